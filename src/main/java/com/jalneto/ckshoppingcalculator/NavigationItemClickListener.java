/*
 * Forwards drawer row clicks to selectItem, so a tapped row takes the same path as any other
 * selection: record, check, close and notify the host.
 */
package com.jalneto.ckshoppingcalculator;

import android.view.View;
import android.widget.AdapterView;

class NavigationItemClickListener implements AdapterView.OnItemClickListener {
	
	final NavigationDrawerFragment fragment;

	NavigationItemClickListener(NavigationDrawerFragment fragment) {
		
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		fragment.selectItem(position);
	}
}
