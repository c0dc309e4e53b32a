/*
 * Reacts to a choice in the calculator's foreign-currency spinner. It saves the chosen code under
 * a fixed preference key and updates the amount label, e.g. the foreign_amount text followed by "
 * (USD)".
 */
package com.jalneto.ckshoppingcalculator;

import android.view.View;
import android.widget.AdapterView;

class ForeignSpinnerListener implements AdapterView.OnItemSelectedListener{
	
	final CalculatorFragment fragment;
	ForeignSpinnerListener(CalculatorFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the spinner with id calculator_sp_foreign is handled, so attaching this listener to
		// other spinners has no effect on them.
		if (parent.getId() == R.id.calculator_sp_foreign){
		    String selectedForeignCode = fragment.foreignSpinner.getSelectedItem().toString();
		    // commit writes synchronously on the main thread.
		    fragment.preferences.edit().putString("9f15b2a4-5477-4dd3-a669-80a50a61fbcc", selectedForeignCode).commit();
		    
		    fragment.foreignAmountView.setText(parent.getContext().getString(R.string.foreign_amount) + " (" + selectedForeignCode + ")" );
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
