/*
 * Slides the currency screen's snackbar out and hides it. CurrencyFragment posts it 3 seconds
 * after each showSnackbar and removes it in onDestroy.
 */
package com.jalneto.ckshoppingcalculator;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class HideCurrencySnackbarRunnable implements Runnable {
	final CurrencyFragment fragment;
	HideCurrencySnackbarRunnable (CurrencyFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void run() {
	    Animation slideoutsnackbar = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.flyoutfromtop);
	    fragment.snackbarView.startAnimation(slideoutsnackbar);
	    fragment.snackbarView.setVisibility(View.GONE);
	}
}
