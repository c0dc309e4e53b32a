package com.jalneto.ads;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * resId must name an AdView in the activity's current layout, or the cast throws. Both branches
 * look up the same view.
 */
public class AdBannerLoader {

	public static void loadAd(Activity activity, int resId) {

		// Check first if premium features have been unlocked
		if(!UpgradeChecker.isFeatureUnlocked(activity, "4ca3e800-bacc-4c11-a9d1-22928a906e58")) {

			// User does not have premium features, therefore, we load ads
			((AdView) activity.findViewById(resId)).loadAd(new AdRequest.Builder().build());	
		} else {

			// User has premium features, no need to show ads
			AdView adView = (AdView) activity.findViewById(resId);
			adView.destroy();
			// Set visibility to gone so as to not show any empty spaces
			adView.setVisibility(View.GONE);
		}
	}
}
