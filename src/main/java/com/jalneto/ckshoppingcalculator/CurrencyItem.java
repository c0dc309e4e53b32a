/*
 * Holds one currency's code, display name and flag drawable resource id, plus a selected flag that
 * starts false. The picker adapter renders these, and the checkbox listener sets the flag and
 * persists it by code.
 */
package com.jalneto.ckshoppingcalculator;

class CurrencyItem
{
	private String code;
	private String name;
	private int flagResId;
	private boolean selected;
	
	final CurrencyPickerActivity activity;
	
	CurrencyItem(CurrencyPickerActivity activity, String code, String name, int flagResId)
	{
		this.activity = activity;
		this.code = code;
		this.name = name;
		this.flagResId = flagResId;
		selected = false;
	}
	
	public String getCode()
	{
		return code;
	}
	
	public void setSelected(boolean value)
	{
		selected = value;
	}
	
	public String getName()
	{
		return name;
	}
	
	public int getFlagResId()
	{
		return flagResId;
	}
	
	public boolean isSelected()
	{
		return selected;
	}
}//end of CurrencyItem
