/*
 * Binds the fragment's shared currency list to RecyclerView rows, showing each Currency's label
 * and flag. CurrencyFragment owns the list, changes it and sends the notify calls; the adapter
 * only reads it.
 */
package com.jalneto.ckshoppingcalculator;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

class CurrencyAdapter extends RecyclerView.Adapter<CurrencyViewHolder> {
	
	final CurrencyFragment fragment;
	private ArrayList currencies;
 
	CurrencyAdapter(CurrencyFragment fragment, ArrayList currencies)
	{
	    this.fragment = fragment;
	    this.currencies = currencies;
	}
	
	

 
	@Override
	public int getItemCount() {
	    return currencies.size();
	}
	
 
	// This method called when binding data to a view.   
	@Override
	public void onBindViewHolder(CurrencyViewHolder holder,final int position) {
		Currency currency = (Currency)currencies.get(position);
		
		holder.nameView.setText(currency.getLabel());
		holder.flagView.setImageResource(currency.getFlagResId());
		
		// reloadCurrencies adds the local currency first, and it has no rate to fetch, so row 0
		// hides the button. Every other row gets a listener tied to its position.
		if (position == 0){
			holder.fetchButton.setVisibility(View.GONE);
		}
		else{
			holder.fetchButton.setVisibility(View.VISIBLE);
			holder.fetchButton.setOnClickListener(new FetchRateClickListener(this, position));
		}
	}
	
	@Override
	public CurrencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		    // Create a new view.
		    View itemView = LayoutInflater.from(parent.getContext())
		            .inflate(R.layout.item_currency, parent, false);
		    // The row is inflated with attachToRoot false because the RecyclerView attaches rows
		    // itself.
		    return new CurrencyViewHolder(this, itemView);
	}
	
	
	 
}
