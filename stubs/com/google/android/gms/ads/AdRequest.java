package com.google.android.gms.ads;

/**
 * Stand-in for the ad library's AdRequest and its builder. The placeholder banner needs no
 * targeting, so a request holds nothing.
 */
public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
