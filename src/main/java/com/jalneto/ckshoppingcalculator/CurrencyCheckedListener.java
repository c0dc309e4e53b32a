package com.jalneto.ckshoppingcalculator;

import android.widget.CompoundButton;

import com.jalneto.logging.Logger;

class CurrencyCheckedListener implements CompoundButton.OnCheckedChangeListener
{
	final CurrencyPickerAdapter adapter;
	final CurrencyItem currency;
	
	CurrencyCheckedListener(CurrencyPickerAdapter adapter, CurrencyItem item)
	{
		this.adapter = adapter;
		currency = item;
	}

	@Override
	public void onCheckedChanged(CompoundButton cb, boolean value)
	{
		currency.setSelected(value);
		// The key is the currency code, which the list and the calculator read. Each toggle is
		// committed synchronously.
		adapter.activity.editor.putBoolean(currency.getCode(), currency.isSelected()).commit();
		Logger.log(currency.getName() + " " + currency.isSelected());
	}
}
