/*
 * Binds a list of CurrencyItem objects to RecyclerView rows. Each row is inflated from the item
 * layout and wrapped in a CurrencyPickerViewHolder. It is then filled with the item's flag, a
 * "name (code)" label and a checkbox whose changes go through CurrencyCheckedListener to the item
 * and to the activity's preference editor.
 */
package com.jalneto.ckshoppingcalculator;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

class CurrencyPickerAdapter extends RecyclerView.Adapter<CurrencyPickerViewHolder>
{
	final CurrencyPickerActivity activity;
	/**
	 * The caller's list is kept by reference, so items added to it later are bound on the next
	 * refresh.
	 */
	private ArrayList<CurrencyItem> currencies;
	
	CurrencyPickerAdapter(CurrencyPickerActivity activity, ArrayList<CurrencyItem> items)
	{
		super();
		this.activity = activity;
		currencies = items;
	}
	
	@Override
	public int getItemCount()
	{
		return currencies.size();
	}
	
	@Override
	public void onBindViewHolder(CurrencyPickerViewHolder holder, int position)
	{
		CurrencyItem item = currencies.get(position);
		holder.flagImage.setImageResource(item.getFlagResId());
		// For example, code "USD" and name "US Dollar" give "US Dollar (USD)".
		holder.nameText.setText(item.getName() + " (" + item.getCode() + ")");
		// the listener is attached before the state is restored, so restoring also stores it
		holder.selectBox.setOnCheckedChangeListener(new CurrencyCheckedListener(this, item));
		holder.selectBox.setChecked(item.isSelected());
	}
	
	@Override
	public CurrencyPickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// attachToRoot is false because the RecyclerView adds the row to its parent itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.currency_picker_item_layout, parent, false);
		return new CurrencyPickerViewHolder(this, view);
	}
}
