/*
 * Handles a row's fetch button. When a network is available, it starts a FetchRateTask for the
 * position given at bind time. Otherwise it shows the no-internet snackbar through
 * CurrencyFragment's static helper, because showSnackbar is private.
 */
package com.jalneto.ckshoppingcalculator;

import android.view.View;

import com.jalneto.logging.Logger;
import com.jalneto.logging.NetworkUtils;

class FetchRateClickListener implements View.OnClickListener {
	final CurrencyAdapter adapter;
	final int position;
	FetchRateClickListener(CurrencyAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View view) {
		Logger.log("" + position);
		if (!NetworkUtils.isNetworkAvailable(adapter.fragment.getActivity())){
    		CurrencyFragment.showSnackbarFor(adapter.fragment, adapter.fragment.getString(R.string.no_internet));
        }
        else{
        	new FetchRateTask(adapter.fragment, position).execute();
        }
		
	}

}
