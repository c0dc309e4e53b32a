package com.jalneto.ads;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;

/**
 * resId must name an AdView in the activity's current layout, or the cast throws. Both branches
 * look up the same view.
 */
public class AdBannerLoader {

	public static void loadAd(Activity activity, int resId) {

		// Check first if premium features have been unlocked
		if(!UpgradeChecker.isFeatureUnlocked(activity, "4ca3e800-bacc-4c11-a9d1-22928a906e58")) {

			// User does not have premium features, therefore, we load ads
			((AdView) activity.findViewById(resId)).a(new d_2().a());	
		} else {

			// User has premium features, no need to show ads
			AdView adView = (AdView) activity.findViewById(resId);
			adView.a();
			// Set visibility to gone so as to not show any empty spaces
			adView.setVisibility(View.GONE);
		}
	}
}
