/*
 * Refreshes the rates of every row in the currency list in the background, showing the refresh
 * spinner meanwhile. doInBackground fetches both directions for each row into one flat array with
 * two slots per row. onPostExecute then runs on the main thread: it saves the rates to
 * preferences, rewrites the row labels and notifies the adapter.
 */
package com.jalneto.ckshoppingcalculator;

import android.os.AsyncTask;

class FetchAllRatesTask extends AsyncTask<Void, Void, Float[]> {
	final CurrencyFragment fragment;
	FetchAllRatesTask(CurrencyFragment fragment)
	{
		this.fragment = fragment;
	}
	
	/**
	 * Slot i*2 holds the rate from currency i to local, and slot i*2+1 the rate from local to
	 * currency i. The local row's slots are fetched but not saved, and each commit writes
	 * synchronously.
	 */
	protected void publishRates(Float[] rates){
		fragment.refreshLayout.setRefreshing(false);
		// Rows are matched to slots by index, so the list must not change between the background
		// fetch and this step.
		for (int i = 0; i < fragment.currencies.size(); i++){
			Currency currency = (Currency)fragment.currencies.get(i);
			if (!currency.getCode().equals(fragment.localCurrency))
			{
				fragment.editor.putFloat("59a46273-3d03-4d26-bf70-f72c55d039fb" + currency.getCode() + "to" + fragment.localCurrency, rates[i*2]).commit();
				fragment.editor.putFloat("59a46273-3d03-4d26-bf70-f72c55d039fb" +  fragment.localCurrency + "to" + currency.getCode(), rates[i*2+1]).commit();
				currency.setLabel("1 " + currency.getCode() + " = " + String.format(" %.4f", rates[i*2]) + " " + fragment.localCurrency + "\n" +
							        "1 " + fragment.localCurrency + " = " + String.format(" %.4f", rates[i*2+1]) + " " + currency.getCode());
			}
			fragment.adapter.notifyItemChanged(i);
		}
	}
	
	protected Float[] fetchAllRates(Void... params)
	{
		Float[] rates = new Float [fragment.currencies.size()*2];
		for (int i = 0; i < fragment.currencies.size(); i++){
			Currency currency = (Currency) fragment.currencies.get(i);
			
			// Each call blocks for up to two network requests; the local currency row is fetched
			// too, against itself.
			Float[] currencyRates = CurrencyFragment.fetchRatesFor(fragment, currency);
			rates[i * 2] = currencyRates[0];
			rates[i * 2 + 1] = currencyRates[1];
		}
		return rates;
	}
	
	@Override
    protected void onPreExecute(){
    	fragment.refreshLayout.setRefreshing(true);
	}

	@Override
	protected Float[] doInBackground(Void... params) {
			return fetchAllRates(params);
	}
	
	@Override
	protected void onPostExecute(Float[] rates){
		publishRates(rates);
	}
	
}
