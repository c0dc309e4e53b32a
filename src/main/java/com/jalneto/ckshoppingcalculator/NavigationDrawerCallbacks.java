/*
 * Callback that the drawer fragment's host must implement to be told which drawer position was
 * selected.
 */
package com.jalneto.ckshoppingcalculator;

public interface NavigationDrawerCallbacks {
	void onNavigationDrawerItemSelected(int position);
}
