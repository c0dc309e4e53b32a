/*
 * Runs when the currency dialog's button is clicked. It takes the code at the spinner's selected
 * position as the fragment's local currency, stores it and marks it selected in the default
 * preferences, then has the fragment reload its currencies.
 */
package com.jalneto.ckshoppingcalculator;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Spinner;

class CurrencyDialogClickListener implements DialogInterface.OnClickListener
{
	final CurrencyPickerDialog owner;
	final String[] currencyCodes;
	final Spinner spinner;
	final Context context;
	
	CurrencyDialogClickListener(CurrencyPickerDialog owner, String[] currencyCodes, Spinner spinner, Context context)
	{
		this.owner = owner;
		this.currencyCodes = currencyCodes;
		this.spinner = spinner;
		this.context = context;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		// The spinner position indexes currencyCodes, so the spinner's entries must be in the same
		// order as this array.
		owner.fragment.localCurrency = currencyCodes[spinner.getSelectedItemPosition()];
				
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("b98683b4-02fe-4f46-8122-f3af6f5237d7", owner.fragment.localCurrency);
		edit.putBoolean(currencyCodes[spinner.getSelectedItemPosition()], true);
		edit.commit();
				
		// The reload happens after commit, so it reads the values just written.
		owner.fragment.reloadCurrencies();		
	}
}
