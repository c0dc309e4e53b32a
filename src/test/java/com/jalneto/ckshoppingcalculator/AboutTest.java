/*
 * Checks the About section through the main activity: the version text, the tappable links in the
 * other-info text, the version history list and the toolbar menu that opens links. The market and
 * rate menu items appear only when some installed app handles market links, so the second test
 * registers such an app in the shadow package manager before starting the activity.
 */
package com.jalneto.ckshoppingcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	/**
	 * Taps a toolbar menu item and returns the address of the view intent it starts; fails if the
	 * started intent is not ACTION_VIEW, so each link item must open through a plain view intent.
	 */
	private static String openLink(MainActivity activity, int itemId) {
		Phone.tapMenu(activity, R.id.toolbar, itemId);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		return view.getData().toString();
	}

	@Test
	public void showsVersionInfoHistoryAndLinks() {
		MainActivity activity = Phone.start();
		// Drawer row 2 is the About section, as the drawer test in MainActivityTest also shows.
		Phone.pickSection(activity, 2);

		assertEquals("Version 1.2", ((TextView) activity.findViewById(R.id.about_tv_version)).getText());
		TextView otherInfo = activity.findViewById(R.id.about_other_info_content);
		// LinkMovementMethod is what makes the URL spans in this text respond to taps; without it
		// the links would show but do nothing.
		assertTrue(otherInfo.getMovementMethod() instanceof LinkMovementMethod);
		URLSpan[] links = ((Spanned) otherInfo.getText()).getSpans(0, otherInfo.length(), URLSpan.class);
		assertEquals("https://www.facebook.com/jalneto", links[0].getURL());
		ListView history = activity.findViewById(android.R.id.list);
		assertEquals(3, history.getCount());
		// The first history row carries the same version as the heading above it.
		assertEquals("1.2", ((java.util.Map) history.getItemAtPosition(0)).get("key_version"));

		Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
		// With no app registered for market links, the activity leaves the market item out of the
		// menu.
		assertNull(menu.findItem(R.id.menu_about_market));
		assertEquals("https://www.facebook.com/jalneto", openLink(activity, R.id.menu_about_facebook));
		assertEquals("https://plus.google.com/+jalneto", openLink(activity, R.id.menu_about_gplus));
	}

	@Test
	public void marketAppAddsMarketAndRate() {
		// A resolver for any market search intent is enough to make the market and rate items
		// appear, which suggests the activity probes with such an intent before adding them.
		ResolveInfo market = new ResolveInfo();
		market.activityInfo = new ActivityInfo();
		market.activityInfo.packageName = "market.app";
		market.activityInfo.name = "Market";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=dummy")), market);
		MainActivity activity = Phone.start();
		Phone.pickSection(activity, 2);

		assertEquals("market://search?q=pub:jalneto", openLink(activity, R.id.menu_about_market));
		// The rate link opens the details page for this app's own package name.
		assertEquals("market://details?id=com.jalneto.ckshoppingcalculator", openLink(activity, R.id.menu_about_rate));
	}
}
