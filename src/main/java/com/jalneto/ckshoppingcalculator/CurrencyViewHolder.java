/*
 * Caches the flag image, label text and fetch button of one currency row, so onBindViewHolder can
 * fill them without searching the view again. CurrencyAdapter hides the button or wires it for
 * each position.
 */
package com.jalneto.ckshoppingcalculator;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class CurrencyViewHolder extends RecyclerView.ViewHolder {
	final CurrencyAdapter adapter;
    protected ImageView flagView;
    protected Button fetchButton;
    protected TextView nameView;
    
    public CurrencyViewHolder(CurrencyAdapter adapter, View v) {
    	super(v);
    	this.adapter = adapter;
	    flagView = v.findViewById(R.id.currency_iv_flag);
	    nameView = v.findViewById(R.id.currency_tv_foreigntolocal);
	    fetchButton = v.findViewById(R.id.currency_btn_get);
    }
 }
