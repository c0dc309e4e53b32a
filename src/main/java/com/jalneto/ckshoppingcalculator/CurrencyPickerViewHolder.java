/*
 * Caches the flag image, name label and checkbox of one currency row. They are found by id once,
 * when the holder is created, so each later bind of a recycled row reuses them.
 */
package com.jalneto.ckshoppingcalculator;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class CurrencyPickerViewHolder extends RecyclerView.ViewHolder
{
	final CurrencyPickerAdapter adapter;
	
	protected ImageView flagImage;
	protected TextView nameText;
	protected CheckBox selectBox;
	
	public CurrencyPickerViewHolder(CurrencyPickerAdapter adapter, View view)
	{
		super(view);
		this.adapter = adapter;
		flagImage = view.findViewById(R.id.currencypicker_iv_currency);
		nameText = view.findViewById(R.id.currencypicker_tv_currency);
		selectBox = view.findViewById(R.id.currencypicker_cb_select);
	}
}
