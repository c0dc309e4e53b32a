/*
 * Manages the side drawer: a three-entry ListView of sections, the DrawerLayout that slides it,
 * and an ActionBarDrawerToggle tied to the toolbar. Every selection, whether from a row click,
 * restored state or the host, goes through selectItem, which records the position, checks the row,
 * closes the drawer and notifies the host activity. The host must call setUp, because
 * drawerLayout, fragmentContainerView and drawerToggle are assigned only there.
 */
package com.jalneto.ckshoppingcalculator;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class NavigationDrawerFragment extends Fragment {

	private NavigationDrawerCallbacks callbacks;
	/**
	 * Package-visible so that DrawerSyncRunnable can call syncState on it.
	 */
	ActionBarDrawerToggle drawerToggle;
	private DrawerLayout drawerLayout;
	private ListView drawerListView;
	private View fragmentContainerView;
	private int currentPosition = 0;
	private boolean fromSavedInstanceState;
	private boolean userLearnedDrawer;
	
	private ActionBar getActionBarFromActivity() {
		return ((AppCompatActivity) getActivity()).getSupportActionBar();
	}

	/**
	 * The null checks matter because onCreate calls this before onCreateView creates the list and
	 * before setUp supplies the layout. In that case only the position is recorded and the host is
	 * notified.
	 */
	public void selectItem(int position) {

		currentPosition = position;
		if(drawerListView != null) {
			drawerListView.setItemChecked(position, true);
		}
		if(drawerLayout != null) {
			drawerLayout.closeDrawer(fragmentContainerView);
		}
		if(callbacks != null) {
			callbacks.onNavigationDrawerItemSelected(position);
		}
	}

	public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {

		fragmentContainerView = getActivity().findViewById(fragmentId);
		this.drawerLayout = drawerLayout;

		this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		ActionBar actionBar = getActionBarFromActivity();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		drawerToggle = new NavigationDrawerToggle(this, getActivity(), this.drawerLayout, toolbar, 0, 0);

		// userLearnedDrawer defaults to true when its preference is missing, so the drawer opens
		// here only if that value is stored as false and the fragment is not being restored.
		if(!userLearnedDrawer && !fromSavedInstanceState) {
			this.drawerLayout.openDrawer(fragmentContainerView);
		}

		// syncState is posted instead of called directly, so it runs after the current setup work
		// on the UI thread finishes.
		this.drawerLayout.post(new DrawerSyncRunnable(this));

		// Registering the toggle as the drawer listener lets NavigationDrawerToggle refresh the
		// options menu on every open and close.
		this.drawerLayout.setDrawerListener(drawerToggle);
	}

	public boolean isDrawerOpen() {

		return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onAttach(Activity activity) {
		
		super.onAttach(activity);
		try {
			callbacks = (NavigationDrawerCallbacks) activity;
		} catch (ClassCastException cce) {
			throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Requires setUp to have run, since drawerToggle is created there.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		userLearnedDrawer = preferences.getBoolean("navigation_drawer_learned", true);

		// A restored position replaces the default 0 and marks the state as restored, which
		// suppresses the automatic open in setUp.
		if(savedInstanceState != null) {
			currentPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
			fromSavedInstanceState = true;
		}
		
		// If this is the first time entering the app, i.e. no Local/Home currency set, highlight the currency section
		if(!preferences.contains("b98683b4-02fe-4f46-8122-f3af6f5237d7")) {
			// Default home/local currency not set, highlight Currency section
			currentPosition = 1;
		}
		
		// This runs before the view exists, so onCreateView checks the row again from
		// currentPosition. Example: a first launch with no local currency stored gives position 1,
		// so the host shows the currency section.
		selectItem(currentPosition);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		drawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
		drawerListView.setOnItemClickListener(new NavigationItemClickListener(this));
		drawerListView.setAdapter(new ArrayAdapter(getActivity().getBaseContext(),
				android.R.layout.simple_list_item_activated_1, android.R.id.text1, 
				new String[] {
						getString(R.string.section_calculator),
						getString(R.string.section_currency),
						getString(R.string.section_about)
				}
				));
		drawerListView.setItemChecked(currentPosition, true);
		return drawerListView;
	}

	@Override
	public void onDetach() {
		
		super.onDetach();
		callbacks = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		
		super.onSaveInstanceState(outState);
		outState.putInt("selected_navigation_drawer_position", currentPosition);
	}

}
