/*
 * Empties the calculator's amount, discount and tax fields on click, and moves focus back to the
 * amount field for the next entry.
 */
package com.jalneto.ckshoppingcalculator;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
	final CalculatorFragment fragment;
	
	ClearClickListener(CalculatorFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.foreignAmountInput.setText("");
		fragment.discountAmountInput.setText("");
		fragment.taxPercentInput.setText("");
		
		fragment.foreignAmountInput.requestFocus();
	}

}
