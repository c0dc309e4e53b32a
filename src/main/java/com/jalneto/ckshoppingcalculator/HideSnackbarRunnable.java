/*
 * Hides CalculatorFragment's snackbar by starting the fly-out animation on snackbarLayout and then
 * setting that layout GONE. showSnackbar posts it with a delay, and the fragment's onDestroy
 * cancels it.
 */
package com.jalneto.ckshoppingcalculator;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class HideSnackbarRunnable implements Runnable {

	final CalculatorFragment fragment;

	HideSnackbarRunnable(CalculatorFragment calculatorFragment) {
		
		fragment = calculatorFragment;
	}

	@Override
	public void run() {

		Animation snackbarFlyOut = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.flyoutfromtop);
		fragment.snackbarLayout.startAnimation(snackbarFlyOut);
		fragment.snackbarLayout.setVisibility(View.GONE);
	}
}
