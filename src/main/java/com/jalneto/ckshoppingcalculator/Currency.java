/*
 * Holds one row of the currency list: a code, a display label and a flag drawable resource id.
 * Only the label can change after construction; rate fetches rewrite it with the latest rates.
 */
package com.jalneto.ckshoppingcalculator;

class Currency{
	final CurrencyFragment fragment;
	private String code;
	private String label;
	private int flagResId; 
	Currency (CurrencyFragment fragment, String code, String label, int flagResId){
		this.fragment = fragment;
		this.code = code;
		this.label = label;
		this.flagResId  = flagResId;
	}
	
	public String getCode(){
		return (code);
	}
	
	public void setLabel(String label){
		this.label = label;
	}
	
	public String getLabel(){
		return (label);
	}
	
	public int getFlagResId(){
		return (flagResId);
	}
}
