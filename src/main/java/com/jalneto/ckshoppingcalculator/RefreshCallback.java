package com.jalneto.ckshoppingcalculator;

/**
 * No-argument hook; what refresh reloads is up to the implementer.
 */
public interface RefreshCallback {
	public void refresh();
}
