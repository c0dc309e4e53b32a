package com.jalneto.ckshoppingcalculator;

/**
 * The host switches to the currency section when this is called.
 */
public interface OnSwitchToCurrencyPageListener {
	public void onSwitchToCurrencyPage();
}
