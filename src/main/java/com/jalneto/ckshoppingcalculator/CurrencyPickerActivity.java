/*
 * Lists every currency from the resource arrays in a RecyclerView, and each item starts selected
 * when the boolean preference named by its code is true. names, codes and FlagIcons.flagIds are
 * read as parallel arrays indexed together. Leaving by Back or by the toolbar's Up arrow sets
 * RESULT_OK first.
 */
package com.jalneto.ckshoppingcalculator;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.jalneto.logging.Logger;

import java.util.ArrayList;

public class CurrencyPickerActivity extends AppCompatActivity {

	private RecyclerView.LayoutManager layoutManager;
	private RecyclerView.Adapter adapter;
	private SharedPreferences preferences;
	SharedPreferences.Editor editor;
	private RecyclerView recyclerView;
	private ArrayList currencies;
	private Toolbar toolbar;
	
	// Override this so that we flag the activity result as OK
	@Override
	public void onBackPressed() {
		// Both exit paths pass through here, because the home item in onOptionsItemSelected calls
		// onBackPressed, so the caller receives RESULT_OK either way.
		setResult(RESULT_OK, new Intent());
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_currency_picker);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		
		// Toolbar
		toolbar = findViewById(R.id.currency_toolbar);
		// The support action bar and Up arrow are set up only when the layout includes
		// currency_toolbar.
		if(toolbar != null) {
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		
		// RecyclerView for List
		recyclerView = findViewById(R.id.currencypicker_recyclerview);		
		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		
		// Fill out initial information
		currencies = new ArrayList();
		
		String[] names = getResources().getStringArray(R.array.currency_friendly_name);
		String[] codes = getResources().getStringArray(R.array.currency_code);
		
		Logger.log("Names Count: " + names.length + " Codes Count: " + codes.length + " Images Count: " + FlagIcons.flagIds.length);
		
		// The loop is bounded by names, so codes and FlagIcons.flagIds must each hold at least
		// names.length entries in the same order, or indexing throws
		// ArrayIndexOutOfBoundsException; the log line above reports the three lengths.
		for(int i = 0; i < names.length; i++) {
			CurrencyItem item = new CurrencyItem(this, codes[i], names[i], FlagIcons.flagIds[i]);
			item.setSelected(preferences.getBoolean(codes[i], false));
			currencies.add(item);
		}
		
		adapter = new CurrencyPickerAdapter(this, currencies);
		recyclerView.setAdapter(adapter);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;

		switch(item.getItemId())
		{
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			result = super.onOptionsItemSelected(item); 
			break;
		}

		return result;
	}
}
