/*
 * Checks the main activity's start-up choice of section, its toolbar, the first-run dialog, the
 * banner and the navigation drawer. Which section opens first depends only on whether a local
 * currency is stored in preferences before start. The drawer test opens the drawer once, then
 * picks each row through the Phone helpers and checks the container's fragment, the checked row,
 * the drawer state and the toolbar title.
 */
package com.jalneto.ckshoppingcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void firstStartOpensCurrencyWithBannerAndClosedDrawer() {
		MainActivity activity = Phone.start();
		Toolbar toolbar = activity.findViewById(R.id.toolbar);

		assertEquals("Shopping Calculator", toolbar.getTitle());
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof CurrencyFragment);
		assertFalse(Phone.drawerOpen(activity));
		// The first-run dialog asking for a local currency is already showing on a fresh start.
		assertEquals("Pick local currency", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage());
		TextView banner = activity.findViewById(R.id.adView);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// The banner shows this text only after the activity has loaded an ad request into it.
		assertEquals("Ad banner", banner.getText());

		// Settings is taken and does nothing
		assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void startOpensCalculatorOnceLocalCurrencyIsStored() {
		Phone.prefs().edit().putString("b98683b4-02fe-4f46-8122-f3af6f5237d7", "USD").commit();
		MainActivity activity = Phone.start();

		assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof CalculatorFragment);
		// Opening on the calculator also marks drawer row 0 as checked.
		assertEquals(0, ((ListView) activity.findViewById(R.id.navigation_drawer)).getCheckedItemPosition());
	}

	@Test
	public void drawerRowsSwapSectionsCheckTheRowAndSetTheTitle() {
		MainActivity activity = Phone.start();
		View drawer = activity.findViewById(R.id.navigation_drawer);
		Toolbar toolbar = activity.findViewById(R.id.toolbar);

		Phone.tapNavigation(activity, R.id.toolbar);
		// Robolectric draws no frames, so the drawer only finishes opening after its slide frames
		// are stepped.
		Phone.slideDrawer(activity);
		assertTrue(Phone.drawerOpen(activity));

		Class[] sections = {CalculatorFragment.class, CurrencyFragment.class, AboutFragment.class};
		String[] titles = {"Calculator", "Currency", "About"};
		// Starting with row 2 moves away from the Currency section shown on first start, so each
		// pick changes the section.
		for (int row : new int[] {2, 0, 1}) {
			Phone.pickSection(activity, row);
			assertTrue(sections[row].isInstance(activity.getFragmentManager().findFragmentById(R.id.container)));
			assertEquals(row, ((ListView) drawer).getCheckedItemPosition());
			assertFalse(Phone.drawerOpen(activity));
			assertEquals(titles[row], toolbar.getTitle());
		}

		// A position past the three drawer rows falls through to a plain SectionFragment.
		activity.onNavigationDrawerItemSelected(5);
		Phone.idle();
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof SectionFragment);
		// The container keeps one child after five swaps, so each swap replaces the previous
		// fragment instead of adding to it.
		assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.container)).getChildCount());
	}
}
