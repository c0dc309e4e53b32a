/*
 * Deferred task that calls syncState on the fragment's drawer toggle once the posting
 * DrawerLayout's message queue reaches it.
 */
package com.jalneto.ckshoppingcalculator;

class DrawerSyncRunnable implements Runnable {

	final NavigationDrawerFragment fragment;

	DrawerSyncRunnable(NavigationDrawerFragment navigationDrawerFragment) {
		
		fragment = navigationDrawerFragment;
	}

	@Override
	public void run() {

		fragment.drawerToggle.syncState();
	}
}
