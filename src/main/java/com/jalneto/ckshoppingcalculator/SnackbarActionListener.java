package com.jalneto.ckshoppingcalculator;

import android.view.View;

/**
 * listener is the host set in onAttach. In MainActivity, onSwitchToCurrencyPage selects drawer
 * position 1.
 */
class SnackbarActionListener implements View.OnClickListener {
	
	final CalculatorFragment fragment;

	SnackbarActionListener(CalculatorFragment calculatorFragment) {
		
		fragment = calculatorFragment;
	}

	@Override
	public void onClick(View view) {

		// Clicked set currency in snackbar, so go to the CurrencyFragment
		fragment.listener.onSwitchToCurrencyPage();
	}
}
