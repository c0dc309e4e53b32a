/*
 * Asks for the local currency in an AlertDialog that holds a spinner; each entry pairs a friendly
 * name with its code, e.g. a name followed by "(USD)". The OK button's CurrencyDialogClickListener
 * receives the code array and the spinner, so it can map the chosen position back to a code. That
 * mapping relies on currency_friendly_name and currency_code being in the same order. Only an OK
 * button is set.
 */
package com.jalneto.ckshoppingcalculator;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;

public class CurrencyPickerDialog {
	final CurrencyFragment fragment;
	public CurrencyPickerDialog(CurrencyFragment fragment){
		this.fragment = fragment;
	}
	
	public void show(Context mContext){
        Spinner spinner = new Spinner(mContext);
        
        ArrayList spinnerList = new ArrayList();
        String[] currencyNameList = mContext.getResources().getStringArray(R.array.currency_friendly_name);
        String[] currencyCodeList = mContext.getResources().getStringArray(R.array.currency_code);
        
        // The loop runs over the names, so the code array must be at least as long.
        for (int i = 0; i< currencyNameList.length; i++){
            spinnerList.add(currencyNameList[i] + " (" + currencyCodeList[i] + ")");
        }
        ArrayAdapter adapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, spinnerList); 
               adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
               spinner.setAdapter(adapter);
               
        new AlertDialog.Builder(mContext)
            .setMessage("Pick local currency")
            .setView(spinner)
                      .setPositiveButton(mContext.getString(R.string.ok),new CurrencyDialogClickListener(this, currencyCodeList, spinner, mContext))
                      .show();
    } 
	
	
	
}
