/*
 * Fetches the two rates for one row of the currency list in the background. Back on the main
 * thread, it stores them under the same keys that CalculateClickListener and reloadCurrencies
 * read, rewrites the row's label and notifies the adapter. The refresh spinner shows from
 * onPreExecute until saveRate runs.
 */
package com.jalneto.ckshoppingcalculator;

import android.os.AsyncTask;

class FetchRateTask extends AsyncTask<Void, Void, Float[]> {
	final CurrencyFragment fragment;
	private int position;
	FetchRateTask(CurrencyFragment fragment, int position)
	{
		this.fragment = fragment;
		this.position = position;
	}
	
	protected void saveRate(Float[] rates){
		fragment.refreshLayout.setRefreshing(false);
		// The position is looked up again after the fetch, so the row at that index must still be
		// the same currency.
		Currency currency = (Currency)fragment.currencies.get(position);
		if (!currency.getCode().equals(fragment.localCurrency))
		{
			// rates[0] is the rate from this currency to local and rates[1] from local to it; a
			// failed request stores 0.
			fragment.editor.putFloat("59a46273-3d03-4d26-bf70-f72c55d039fb" + currency.getCode() + "to" + fragment.localCurrency, rates[0]).commit();
			fragment.editor.putFloat("59a46273-3d03-4d26-bf70-f72c55d039fb" + fragment.localCurrency + "to" + currency.getCode(), rates[1]).commit();
			currency.setLabel("1 " + currency.getCode() + " = " + String.format(" %.4f", rates[0]) + " " + fragment.localCurrency + "\n" +
			        "1 " + fragment.localCurrency + " = " + String.format(" %.4f", rates[1]) + " " + currency.getCode());
		}
		fragment.adapter.notifyItemChanged(position);
	}
	
	protected Float[] fetchRate(Void... params)
	{
		Currency currency = (Currency)fragment.currencies.get(position);
		return CurrencyFragment.fetchRatesFor(fragment, currency);
	}
	
	@Override
    protected void onPreExecute(){
    	fragment.refreshLayout.setRefreshing(true);
    }

	@Override
	protected Float[] doInBackground(Void... params) {
		return fetchRate(params);
	}
	
	@Override
	protected void onPostExecute(Float[] rates){
		saveRate(rates);
	}
	
	
}
