/*
 * Drawer toggle that, on every open and close, also invalidates the host's options menu and
 * resyncs the indicator. Invalidating makes MainActivity.onCreateOptionsMenu run again, and that
 * method shows the main menu and restores the section title only when the drawer is closed.
 */
package com.jalneto.ckshoppingcalculator;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class NavigationDrawerToggle extends ActionBarDrawerToggle {
	
	final NavigationDrawerFragment fragment;
	
	NavigationDrawerToggle(NavigationDrawerFragment navigationDrawerFragment, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int open, int close) {
		
		super(activity, drawerLayout, toolbar, open, close);
		fragment = navigationDrawerFragment;
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		
		super.onDrawerOpened(drawerView);
		
		fragment.getActivity().invalidateOptionsMenu();
		syncState();
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		
		super.onDrawerClosed(drawerView);
		
		fragment.getActivity().invalidateOptionsMenu();
		syncState();
	}
}
