package com.google.android.gms.ads;

/**
 * Stand-in for the ad library's request builder. The placeholder banner needs no targeting, so
 * the builder is its own request.
 */
public class d_2 {

	/** Builds the request. */
	public d_2 a() {
		return this;
	}
}
