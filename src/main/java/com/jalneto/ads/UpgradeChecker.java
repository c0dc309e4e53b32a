/*
 * Decides whether premium features are unlocked by reading a fixed preference entry, undoing its
 * character swap with shiftChars, and comparing the result with the device's ANDROID_ID. Any
 * exception during the lookup is printed and the answer stays false.
 */
package com.jalneto.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.jalneto.logging.Logger;

public class UpgradeChecker {

	// Swaps the digits 0-4 with 5-9 and the letters a-c with d-f
	private static String shiftChars(String input) {

		// The swap is its own inverse, so applying it twice returns the input: "4a7" becomes "9d2"
		// and back again. Characters outside 0-9 and a-f pass through unchanged.
		String result = "";

		for(int i = 0; i < input.length(); i++) {

			char c = input.charAt(i);

			if(c >= 48 && c <= 52) {
				c += 5;
			} else if(c >= 53 && c <= 57) { 
				c -= 5;
			} else if(c >= 97 && c <= 99) {
				c +=  3;
			} else if(c >= 100 && c <= 102) {
				c -= 3;
			}

			result += c;
		}

		return result;
	}

	public static boolean isFeatureUnlocked(Context context, String featureKey) {

		Logger.log("CKUpgrade.CheckFeature");
		boolean result = false;

		try {

			// The stored unlock value is the shifted ANDROID_ID of the device
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			String encodedValue = prefs.getString("4ca3e800-bacc-4c11-a9d1-22928a906e58", "");
			String decodedValue = shiftChars(encodedValue);
			Logger.log(decodedValue);
			String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

			if(decodedValue.equals(androidID)) {
				result = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
