/*
 * Lists the local currency and each currency ticked in preferences, showing their stored exchange
 * rates, and fetches fresh rates from a web converter page. If no local currency is saved,
 * onActivityCreated opens CurrencyPickerDialog; otherwise it builds the list with
 * reloadCurrencies. The add-currency menu item starts CurrencyPickerActivity with request code 1;
 * its result rebuilds the list and runs FetchAllRatesTask when the network is up. The currency
 * list, adapter, editor, refresh layout and snackbar view are package fields shared with the
 * adapter, tasks and listeners. Rates are stored in SharedPreferences under keys built from a
 * fixed prefix and both codes.
 */
package com.jalneto.ckshoppingcalculator;

import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import com.jalneto.logging.Logger;
import com.jalneto.logging.NetworkUtils;

public class CurrencyFragment extends Fragment{
	private SharedPreferences preferences;
	SharedPreferences.Editor editor;
	TextView snackbarView;
	String localCurrency;
	ArrayList currencies;
	RecyclerView.Adapter adapter;
	SwipeRefreshLayout refreshLayout;
	private RecyclerView recyclerView;
	private RecyclerView.LayoutManager layoutManager;
	private Handler handler;
    private Runnable hideRunnable;
	
    /**
     * Rebuilds the list from preferences in three steps: it empties it, adds the local currency
     * with a fixed label, then adds each ticked currency labelled with its stored rates. Flag ids
     * come from FlagIcons.flagIds at the same index as the code in the currency_code array, so the
     * two arrays must stay in the same order.
     */
    final void reloadCurrencies(){
    	String[] currencyArray = getResources().getStringArray(R.array.currency_code);
    	
    	// clear all listed currencies
    	for (int i = currencies.size(); i > 0; i--){
    		currencies.remove(i-1);
    		adapter.notifyItemRemoved(i-1);
    	}
    	
    	// add local currency
    	for (int i = 0; i< currencyArray.length; i++){
    		if (currencyArray[i].equals(localCurrency))
    		{
    			Currency currency = new Currency(this, currencyArray[i], "", FlagIcons.flagIds[i]);
    			currency.setLabel(getString(R.string.local_currency));
    			currencies.add(currency);
			    adapter.notifyItemInserted(currencies.size() - 1);
			    break;
    		}
    	}
    	
    	// add all selected checkboxes to shown as list
    	for (int i = 0; i< currencyArray.length; i++){
    		// Each code's boolean preference marks it as ticked; a code with no entry counts as
    		// not ticked.
    		if (preferences.getBoolean(currencyArray[i], false)){
    		    Logger.log("Adding currency " + currencyArray[i]);
    			Currency currency = new Currency(this, currencyArray[i], "", FlagIcons.flagIds[i]);
    			
    			
    			// The local currency is already the first row, so ticking it does not add a second
    			// row.
    			if (!currency.getCode().equals(localCurrency))
				{
					// Element 0 is the rate from this currency to local, element 1 from local to
					// this currency. Rates never fetched read as 0 and show as 0.0000.
					Float[] exchangeDirectRates = {preferences.getFloat("59a46273-3d03-4d26-bf70-f72c55d039fb" + currency.getCode() + "to" + localCurrency, 0), preferences.getFloat("59a46273-3d03-4d26-bf70-f72c55d039fb" + localCurrency + "to" + currency.getCode(), 0)};
					currency.setLabel("1 " + currency.getCode() + " = " + String.format(" %.4f", exchangeDirectRates[0]) + " " + localCurrency + "\n" +
								        "1 " + localCurrency + " = " + String.format(" %.4f", exchangeDirectRates[1]) + " " + currency.getCode());
    			    currencies.add(currency);
			        adapter.notifyItemInserted(currencies.size() - 1);
				}
    		}
    	}
    }
    
	private void showSnackbar(String text){
    	Animation slideinsnackbar = AnimationUtils.loadAnimation(getActivity(), R.anim.flyinfromtop);
    	
    	snackbarView.setText(text);
    	snackbarView.setVisibility(View.VISIBLE);
    	snackbarView.startAnimation(slideinsnackbar);
        // hideRunnable hides the view after 3 seconds; each call posts its own hide.
        handler.postDelayed(hideRunnable , 3000);
    }
	
	// gives the fetch tasks access to the private rate lookup
	static Float[] fetchRatesFor(CurrencyFragment fragment, Currency currency){
		return fragment.fetchRates(currency);
	}
	
	/**
	 * Fetches both directions for currency against the local currency. Blocks on the network with
	 * a 10 s timeout per request, so it must run off the main thread, as the fetch tasks do.
	 * Returns {direct, inverse}; a direction stays 0 when its request fails, the page lacks the
	 * result or the text doesn't match.
	 */
	private Float[] fetchRates(Currency currency){
		// The converter's address is a setting, the system property converter.url
		final String CONVERTER_URL = System.getProperty("converter.url", "https://www.google.com/finance/converter");
		final String DIRECT_URL = CONVERTER_URL + "?a=1&from=" + currency.getCode() + "&to=" + localCurrency;
	    final String INVERSE_URL = CONVERTER_URL + "?a=1&from=" + localCurrency + "&to=" + currency.getCode();
	    
	    // Each entry stays 0 when its request throws IOException or the page has no result
	    // element.
	    Float[] rates = {0f, 0f};
	    
		final String[] urls = {DIRECT_URL, INVERSE_URL};
		for (int i = 0; i < urls.length; i++){
    			try {
    			    Document doc = Jsoup.connect(urls[i]).referrer(urls[i]).timeout(10000)
    			    		.userAgent("Mozilla/5.0 (Android 4.0) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/27.0.1453.116 Safari/537.36").get();
    			    // The rate is read from the text of the element with id
    			    // currency_converter_result. The regex takes what lies between "= " and a
    			    // trailing three-letter code, so "1 USD = 0.9123 EUR" gives 0.9123.
    			    Elements results = doc.select("div[id=currency_converter_result]");
    			    Element  result = results.first();
    			    String res = result == null ? null : result.text();
    			    if (res != null){
    			    	Matcher m = Pattern.compile("= (.*) \\w{3}").matcher(res);
    			    	if ( m.find() ) {
    			    		Logger.log("[" +  m.group(1) + "]");
    			    		
    			    		rates[i] = Float.valueOf(m.group(1));
    			    	}
    			    	else{
    			    		rates[i] = 0f;
    			    	}
    			    }}
    			    catch (IOException ioe) {
    			    	ioe.printStackTrace();
    			    }
		}
		
		return (rates);
	}
	
	// gives the list click listener access to the private snackbar
	static void showSnackbarFor(CurrencyFragment fragment, String text){
		fragment.showSnackbar(text);
	}

	@Override 
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Preferences, the editor and the handler are set first, and the adapter is attached
        // before reloadCurrencies runs, because that method reads preferences and notifies the
        // adapter.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = preferences.edit();
        snackbarView = getActivity().findViewById(R.id.currency_tv_snackbar);
        handler = new Handler();
    	hideRunnable = new HideCurrencySnackbarRunnable(this); 
    	localCurrency = preferences.getString("b98683b4-02fe-4f46-8122-f3af6f5237d7", getString(R.string.default_local_currency));
    	
    	recyclerView = getActivity().findViewById(R.id.currency_recyclerview);

        // Using a linear layout manager
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        
        currencies = new ArrayList<Currency>();

        // Set my custom adapter as the adapter of the RecyclerView
        adapter = new CurrencyAdapter(this, currencies);
        recyclerView.setAdapter(adapter);
        
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    	refreshLayout = getActivity().findViewById(R.id.currency_sr_layout);
		// Pull-to-refresh is disabled; the fetch tasks use this layout only to show a progress
		// spinner.
		refreshLayout.setEnabled(false);
    	
		// Without a saved local currency, the list is not built here and the picker dialog is
		// shown instead.
		if (!preferences.contains("b98683b4-02fe-4f46-8122-f3af6f5237d7")){
		    Logger.log("No Preference, pop");
	    	CurrencyPickerDialog pickerDialog = new CurrencyPickerDialog(this);
	    	pickerDialog.show(getActivity());
		}
		else
		{
	    	reloadCurrencies();
		}
        
    }
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {        
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the one sent by the add-currency menu item, is handled; resultCode
        // is not checked.
        switch(requestCode) {
	        case (1) : {
	            Logger.log("REQ_ADD_CURRENCY");
	            reloadCurrencies();
	            // When offline, the rebuilt list keeps its stored rates and a snackbar reports
	            // that there is no internet.
	            if (!NetworkUtils.isNetworkAvailable(getActivity())){
	        		showSnackbar(getString(R.string.no_internet));
	            }
	            else{
		            new FetchAllRatesTask(this).execute();
	            }
	            	
                break;
	        } 
        }
    }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_currency, container, false);
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
	        Log.i("JalneTo", "CurrencyFragment::onCreateOptionsMenu");
	        // Inflate the menu items for use in the action bar
	        inflater.inflate(R.menu.menu_currency, menu);
    }
    
    @Override
    public void onDestroy() {
    	// Removing the pending hide keeps it from running after the fragment is destroyed.
    	handler.removeCallbacks(hideRunnable);
    	super.onDestroy();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
	        // Handle presses on the action bar items
	        switch (item.getItemId()) {
	        	
	            case (R.id.action_add_currency):
	            {
	            	Intent intent = new Intent(getActivity(),CurrencyPickerActivity.class);
	    		    // Request code 1 matches the case handled in onActivityResult.
	    		    startActivityForResult(intent, 1);
	    		    return (true);
	            }
	            default:
	                return (super.onOptionsItemSelected(item));
	        }
    }
    
    }
