/*
 * Hosts the navigation drawer and the section fragments, swapping the fragment in R.id.container
 * whenever the drawer reports a position and keeping the action bar title in step. Selection flows
 * from NavigationDrawerFragment.selectItem to onNavigationDrawerItemSelected, and
 * CalculatorFragment reaches the same path through onSwitchToCurrencyPage. The chosen title is
 * applied by restoreActionBar when the options menu is rebuilt with the drawer closed.
 */
package com.jalneto.ckshoppingcalculator;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.jalneto.ads.AdBannerLoader;

public class MainActivity extends AppCompatActivity implements NavigationDrawerCallbacks, OnSwitchToCurrencyPageListener {
	
	private NavigationDrawerFragment navigationDrawerFragment;
	private CharSequence title;
	private Toolbar toolbar;

	@Override
	public void onNavigationDrawerItemSelected(int position) {

		// Positions 0 to 2 replace this default with their own fragment. Any other position keeps
		// the SectionFragment, which sets the title itself through setSectionTitle when it
		// attaches.
		Fragment fragment = SectionFragment.newInstance(position);

		switch(position)
		{
		case 0:
			title = getString(R.string.section_calculator);
			fragment = new CalculatorFragment();
			break;
		case 1:
			title = getString(R.string.section_currency);
			fragment = new CurrencyFragment();
			break;
		case 2: 
			title = getString(R.string.section_about);
			fragment = new AboutFragment();
		}

		getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
	}

	/**
	 * Called from SectionFragment.onAttach; positions outside 0 to 2 leave the title unchanged.
	 */
	public void setSectionTitle(int position) {

		switch(position) 
		{
		case 0:
			title = getString(R.string.section_calculator);
			break;
		case 1:
			title = getString(R.string.section_currency);
			break;
		case 2:
			title = getString(R.string.section_about);
        }
    }

	// We will use this so that we can switch to the CurrencyFragment from CalculatorFragment
	@Override
	public void onSwitchToCurrencyPage() {
		
		// Routing through the drawer keeps its checked row and open state in step with the content
		// shown.
		navigationDrawerFragment.selectItem(1);
	}

	public void restoreActionBar() {

		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		toolbar = findViewById(R.id.toolbar);
		if(toolbar != null) {
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		
		navigationDrawerFragment = (NavigationDrawerFragment)
				getFragmentManager().findFragmentById(R.id.navigation_drawer);
		title = getTitle();

		// Set up the drawer.
		navigationDrawerFragment.setUp(
				R.id.navigation_drawer,
				findViewById(R.id.drawer_layout),
				toolbar);

		// Load our ad
		AdBannerLoader.loadAd(this, R.id.adView);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The main menu and the title are restored only while the drawer is closed.
		// NavigationDrawerToggle invalidates the menu on each open and close, so this check runs
		// again.
		if (!navigationDrawerFragment.isDrawerOpen()) {

			// Only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			getMenuInflater().inflate(R.menu.main, menu);
			restoreActionBar();
			return true;
		}
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
