/*
 * Computes a shopping total from the calculator form when its button is clicked. It checks that a
 * local currency is saved, then parses the amount, discount and tax fields. It applies the
 * discount type chosen in a spinner, adds tax, and converts each figure with a stored exchange
 * rate. All inputs and outputs are fields of the CalculatorFragment passed in. The results fill
 * one headline view and two side-by-side views, and the main calculator layout is shown with a
 * fly-in animation.
 */
package com.jalneto.ckshoppingcalculator;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class CalculateClickListener implements View.OnClickListener {
	final CalculatorFragment fragment;
	CalculateClickListener(CalculatorFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
	    // Without the saved local-currency preference there is no rate key to build, so the click
	    // only shows a snackbar.
	    if (!fragment.preferences.contains("b98683b4-02fe-4f46-8122-f3af6f5237d7")){
	        fragment.showSnackbar(fragment.getString(R.string.no_local_currency));
	        return;
	    }
	    
	    Float shoppingAmount = 0f;
	    try {
	        // The amount is required: an empty or non-numeric field fails Float.valueOf, which
	        // marks the field with an error and stops.
	        shoppingAmount = Float.valueOf(fragment.foreignAmountInput.getText().toString());
	    }
	    catch (NumberFormatException nfe){
	        fragment.foreignAmountInput.setError(fragment.getString(R.string.invalid_amount));
	        return;
	    }
	    
	    Float discount = 0f;
	    try{
	        String discountText = fragment.discountAmountInput.getText().toString();
	        // Discount and tax are optional. An empty field leaves 0, so a blank discount means no
	        // reduction and a blank tax adds nothing.
	        if (!discountText.equals("")){
	            discount = Float.valueOf(discountText);
	        }
	    }
	    catch (NumberFormatException nfe){
	        fragment.discountAmountInput.setError(fragment.getString(R.string.invalid_discount));
	       return;
	    }
	    
	    Float localTax = 0f;
	    try{
	        String localTaxText = fragment.taxPercentInput.getText().toString();
	        if (!localTaxText.equals("")){
	            localTax = Float.valueOf(localTaxText);
	        }
	    }
	    catch (NumberFormatException nfe){
	        fragment.taxPercentInput.setError(fragment.getString(R.string.invalid_tax));
	       return;
	    }
	    
	    // With no currency ticked the spinner has no selection and there is nothing to convert.
	    if (fragment.foreignSpinner.getSelectedItem() == null){
	        fragment.showSnackbar(fragment.getString(R.string.no_foreign_currency));
	        return;
	    }
	    
	    // The rate key is the fixed prefix, then the foreign code, "to" and the local code, e.g.
	    // prefix + "USDtoEUR". A rate never stored reads as 0, which zeroes every converted
	    // figure.
	    Float localizedExchangeRate = fragment.preferences.getFloat("59a46273-3d03-4d26-bf70-f72c55d039fb" + fragment.foreignSpinner.getSelectedItem().toString() + "to" + fragment.localCurrencyValue.getText(), 0);
	    
	    // The same currency on both sides needs no stored rate, so the rate is forced to 1.
	    if (fragment.foreignSpinner.getSelectedItem().toString().equals(fragment.localCurrencyValue.getText())){
	        localizedExchangeRate = 1f;
	    }
	    
	    Float discountedValue = 0f;
	    // Only positions 0 and 1 are handled; any other position leaves discountedValue at 0.
	    switch (fragment.discountTypeSpinner.getSelectedItemPosition()){
		    case 0:
		        // percentage taken off the price
		        
		        // assumes only positive percentage
		        if (discount > 100f) {
		            discount = 100f;
		            fragment.discountAmountInput.setText(discount.toString());
		        }
		        
		        // Example: a price of 80 with 25 off gives (100 - 25) * 80 / 100 = 60.
		        discountedValue = (100f - discount) * shoppingAmount / 100f;
		        break;
            
		    case 1:
		        // percentage of the price to pay, values up to 10 count as tenths
		        
	            // assumes only positive percentage
	            if (discount > 100f) {
	                discount = 100f;
	                fragment.discountAmountInput.setText(discount.toString());
	            }
	            
		        // Values from 0 to 10 are scaled by ten, so 7 means 70 percent and 15 means 15
		        // percent; a price of 80 at 7 gives 56.
		        Float discountedPercentage = discount <= 10f ? discount * 10f : discount;
		        
		        // A value of 0 leaves discountedValue at 0.
		        if (discountedPercentage != 0f){
		            discountedValue = shoppingAmount * discountedPercentage/100f;
		        }
		        
		        break;
	    }
	    
	    // labelText holds the row labels and valueText the matching amounts, one line each, shown in
	    // two views side by side.
	    String labelText = "After Discount\n";
	    String valueText = fragment.foreignSpinner.getSelectedItem().toString() + String.format(" %.2f", discountedValue) + 
				    " (" + fragment.localCurrencyValue.getText() + String.format(" %.2f", discountedValue * localizedExchangeRate) + ")" + "\n";
	    
	    // Tax is added on top of the discounted price: 60 with 8 percent tax gives 60 * 1.08 =
	    // 64.8.
	    Float afterTaxValue = discountedValue * ((100 + localTax) /100);
	    
	    labelText = labelText + "After Tax\n";
	    valueText = valueText + fragment.foreignSpinner.getSelectedItem().toString() + String.format(" %.2f", afterTaxValue) +
	                " (" + fragment.localCurrencyValue.getText() + String.format(" %.2f", afterTaxValue * localizedExchangeRate) + ")" + "\n";
	    
	    // The saving includes the tax on the discounted part: (80 - 60) * 1.08 = 21.6.
	    Float savedValue =  (shoppingAmount - discountedValue) * ((100 + localTax) /100);
	    
	    labelText = labelText + "You Saved\n";
	    valueText = valueText + fragment.foreignSpinner.getSelectedItem().toString() + String.format(" %.2f", savedValue) +
                " (" + fragment.localCurrencyValue.getText() + String.format(" %.2f", savedValue * localizedExchangeRate) + ")" + "\n";
	        
	    // The headline is the after-tax total in local currency: 64.8 at a rate of 2 shows the
	    // local code followed by 129.60.
	    Float shoppingAmountLocalized = afterTaxValue * localizedExchangeRate;
		      
		      fragment.resultAmountView.setText(fragment.localCurrencyValue.getText() + " " + String.format("%.2f", shoppingAmountLocalized));
		      
		      fragment.moreInfoLabels.setText(labelText);
		      fragment.moreInfoValues.setText(valueText);
		      // The layout is made clickable and visible here; HideResultClickListener turns both
		      // back.
		      View layout = fragment.getActivity().findViewById(R.id.calc_ll_main);
		      
		      layout.setClickable(true);
		      
		      Animation slideAni = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.flyinfromtop);
		      
		      layout.setVisibility(View.VISIBLE);
		      layout.startAnimation(slideAni);
	    
	    
	}

}
