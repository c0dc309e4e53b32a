package com.jalneto.logging;

/**
 * Every call across the app does nothing, but its arguments are still built.
 */
public class Logger {
	
	// Logging is disabled
	public static void log(String msg) {
	}
}
