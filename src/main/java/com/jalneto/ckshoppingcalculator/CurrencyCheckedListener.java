package com.jalneto.ckshoppingcalculator;

import android.widget.CompoundButton;

import com.jalneto.logging.Logger;

class CurrencyCheckedListener implements CompoundButton.OnCheckedChangeListener
{
	final CurrencyAdapter2 adapter;
	final CurrencyItem currency;
	
	CurrencyCheckedListener(CurrencyAdapter2 a, CurrencyItem item)
	{
		adapter = a;
		currency = item;
	}

	@Override
	public void onCheckedChanged(CompoundButton cb, boolean value)
	{
		currency.setSelected(value);
		// The key is the currency name, not its code. Each toggle is committed synchronously.
		adapter.activity.editor.putBoolean(currency.getName(), currency.isSelected()).commit();
		Logger.log(currency.getName() + " " + currency.isSelected());
	}
}
