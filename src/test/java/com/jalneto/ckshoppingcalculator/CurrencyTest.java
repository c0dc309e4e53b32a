/*
 * Tests the Currency section and the currency picker against a local HTTP converter started before
 * each test and stopped after it. startConverter points the converter.url system property at that
 * server, so every rate fetch the app makes goes over loopback; one test swaps in a server whose
 * page holds no result. Tests seed preferences, open the Currency section through the Phone
 * helpers, and treat the swipe-refresh spinner turning off as the end of a fetch. Offline cases
 * clear the shadow connectivity manager's active network so NetworkUtils reports no connection.
 */
package com.jalneto.ckshoppingcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import converter.RateConverter;

@RunWith(RobolectricTestRunner.class)
public class CurrencyTest {

	private HttpServer converter;

	@Before
	public void startConverter() throws Exception {
		// The port actually bound is read back from the server's address, so any free port works.
		converter = RateConverter.start(0);
		// The app reads this property for its converter address, which is why it must be set
		// before the activity starts fetching.
		System.setProperty("converter.url", "http://127.0.0.1:" + converter.getAddress().getPort() + "/converter");
	}

	@After
	public void stopConverter() {
		converter.stop(0);
	}

	private static String label(MainActivity activity, int position) {
		return ((TextView) Phone.row(activity, R.id.currency_recyclerview, position).findViewById(R.id.currency_tv_foreigntolocal)).getText().toString();
	}

	private static boolean refreshing(MainActivity activity) {
		return ((SwipeRefreshLayout) activity.findViewById(R.id.currency_sr_layout)).isRefreshing();
	}

	private static void goOffline() {
		// With no active network, NetworkUtils.isNetworkAvailable returns false, sending fetch
		// requests to the no-internet snackbar.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Local USD, EUR ticked, on the Currency section. */
	private static MainActivity currencyWithEuro() {
		Phone.prefs().edit().putString("b98683b4-02fe-4f46-8122-f3af6f5237d7", "USD").putBoolean("USD", true).putBoolean("EUR", true).commit();
		MainActivity activity = Phone.start();
		Phone.pickSection(activity, 1);
		return activity;
	}

	@Test
	public void firstRunPicksTheLocalCurrency() {
		// With nothing stored, start shows the first-run dialog asking for the local currency.
		MainActivity activity = Phone.start();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		Spinner spinner = Phone.find(dialog.getWindow().getDecorView(), Spinner.class);
		// The dialog's spinner lists 153 currencies, with Euro at position 41; it is found by
		// walking the dialog's view tree.
		assertEquals(153, spinner.getCount());
		assertEquals("Euro (EUR)", spinner.getItemAtPosition(41));

		spinner.setSelection(41);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.idle();

		// Confirming stores the chosen code under the local-currency key and also ticks that
		// currency, so the list shows one row.
		assertEquals("EUR", Phone.prefs().getString("b98683b4-02fe-4f46-8122-f3af6f5237d7", null));
		assertTrue(Phone.prefs().getBoolean("EUR", false));
		assertEquals(1, Phone.rowCount(activity, R.id.currency_recyclerview));
		assertEquals("Local currency", label(activity, 0));
		// The local currency's row has no fetch button, since it has no rate against itself.
		assertEquals(View.GONE, Phone.row(activity, R.id.currency_recyclerview, 0).findViewById(R.id.currency_btn_get).getVisibility());
	}

	@Test
	public void chosenCurrenciesAreStoredListedAndFetched() throws Exception {
		MainActivity activity = currencyWithEuro();
		Phone.tapMenu(activity, R.id.toolbar, R.id.action_add_currency);
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(CurrencyPickerActivity.class.getName(), pick.getComponent().getClassName());

		// The picker is built with the very intent the main activity started, so it sees whatever
		// extras that intent carries.
		CurrencyPickerActivity picker = Robolectric.buildActivity(CurrencyPickerActivity.class, pick).setup().get();
		Phone.idle();
		assertEquals(153, Phone.rowCount(picker, R.id.currencypicker_recyclerview));
		View euro = Phone.row(picker, R.id.currencypicker_recyclerview, 41);
		assertEquals("Euro (EUR)", ((TextView) euro.findViewById(R.id.currencypicker_tv_currency)).getText());
		// EUR is already ticked in preferences, so its checkbox starts checked when bound.
		assertTrue(((CheckBox) euro.findViewById(R.id.currencypicker_cb_select)).isChecked());
		// Rows 44 and 64 are GBP and JPY; ticking a checkbox stores its preference at once, before
		// the picker closes.
		Phone.row(picker, R.id.currencypicker_recyclerview, 44).findViewById(R.id.currencypicker_cb_select).performClick();
		Phone.row(picker, R.id.currencypicker_recyclerview, 64).findViewById(R.id.currencypicker_cb_select).performClick();
		assertTrue(Phone.prefs().getBoolean("GBP", false) && Phone.prefs().getBoolean("JPY", false));
		picker.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

		// Handing the picker's result back adds GBP and JPY, giving four rows: local, EUR, GBP,
		// JPY.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals(4, Phone.rowCount(activity, R.id.currency_recyclerview));
		assertEquals("Local currency", label(activity, 0));
		// Until the fetch returns, a new row shows zero rates while the refresh spinner runs.
		assertEquals("1 GBP =  0.0000 USD\n1 USD =  0.0000 GBP", label(activity, 2));
		assertTrue(refreshing(activity));

		// waitUntil polls the main looper for up to about five seconds until the spinner stops.
		Phone.waitUntil(() -> !refreshing(activity));
		// Worked figures: each pair is reciprocal, so 1 / 0.92 = 1.0870, 1 / 0.78 = 1.2821 and 1 /
		// 150 = 0.0067 to four places.
		assertEquals("1 EUR =  1.0870 USD\n1 USD =  0.9200 EUR", label(activity, 1));
		assertEquals("1 GBP =  1.2821 USD\n1 USD =  0.7800 GBP", label(activity, 2));
		assertEquals("1 JPY =  0.0067 USD\n1 USD =  150.0000 JPY", label(activity, 3));
	}

	@Test
	public void pickerUpReturnsOk() {
		CurrencyPickerActivity picker = Robolectric.buildActivity(CurrencyPickerActivity.class).setup().get();
		Phone.idle();
		// Tapping the toolbar's up button finishes the picker with RESULT_OK, as the back key
		// does.
		Phone.tapNavigation(picker, R.id.currency_toolbar);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
	}

	@Test
	public void offlineChoosingShowsTheSnackbarInsteadOfFetching() {
		MainActivity activity = currencyWithEuro();
		goOffline();
		Phone.tapMenu(activity, R.id.toolbar, R.id.action_add_currency);
		// An empty OK result is enough to trigger a fetch attempt, which offline shows the
		// snackbar and never starts refreshing.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent());

		TextView snackbar = activity.findViewById(R.id.currency_tv_snackbar);
		assertEquals(View.VISIBLE, snackbar.getVisibility());
		assertEquals("No internet connection", snackbar.getText());
		assertFalse(refreshing(activity));
		// The snackbar hides itself three seconds after it appears.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(View.GONE, snackbar.getVisibility());
	}

	@Test
	public void aRowsButtonFetchesItsRatesForTheCalculator() throws Exception {
		MainActivity activity = currencyWithEuro();
		Phone.row(activity, R.id.currency_recyclerview, 1).findViewById(R.id.currency_btn_get).performClick();
		Phone.waitUntil(() -> label(activity, 1).startsWith("1 EUR =  1.0870 USD"));
		assertEquals("1 EUR =  1.0870 USD\n1 USD =  0.9200 EUR", label(activity, 1));
		// A delta of 0 asks for exact float equality: 1.08696 is stored as sent, not the rounded
		// 1.0870 shown.
		assertEquals(1.08696f, Phone.prefs().getFloat("59a46273-3d03-4d26-bf70-f72c55d039fbEURtoUSD", 0), 0);
		assertEquals(0.92f, Phone.prefs().getFloat("59a46273-3d03-4d26-bf70-f72c55d039fbUSDtoEUR", 0), 0);

		Phone.pickSection(activity, 0);
		((TextView) activity.findViewById(R.id.calc_et_foreign_amount)).setText("100");
		activity.findViewById(R.id.calc_btn_calculate).performClick();
		// Worked figures: 100 EUR at the stored 1.08696 is 108.696, shown rounded to USD 108.70.
		assertEquals("USD 108.70", ((TextView) activity.findViewById(R.id.calc_tv_result_amount)).getText());
	}

	@Test
	public void aPageWithoutTheResultLeavesTheRatesAtZero() throws Exception {
		// A second server on a free loopback port answers every path with a page that holds no
		// result.
		HttpServer changed = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		changed.createContext("/", exchange -> {
			byte[] page = "<html><body>Try again later</body></html>".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		changed.start();
		System.setProperty("converter.url", "http://127.0.0.1:" + changed.getAddress().getPort() + "/converter");
		try {
			MainActivity activity = currencyWithEuro();
			Phone.row(activity, R.id.currency_recyclerview, 1).findViewById(R.id.currency_btn_get).performClick();
			Phone.waitUntil(() -> !refreshing(activity));
			// With no rate found in the page, both directions show zero, yet the rate key is still
			// written.
			assertEquals("1 EUR =  0.0000 USD\n1 USD =  0.0000 EUR", label(activity, 1));
			assertTrue(Phone.prefs().contains("59a46273-3d03-4d26-bf70-f72c55d039fbEURtoUSD"));
		} finally {
			changed.stop(0);
		}
	}

	@Test
	public void offlineRowButtonShowsTheSnackbar() {
		MainActivity activity = currencyWithEuro();
		goOffline();
		Phone.row(activity, R.id.currency_recyclerview, 1).findViewById(R.id.currency_btn_get).performClick();
		Phone.idle();

		assertEquals(View.VISIBLE, activity.findViewById(R.id.currency_tv_snackbar).getVisibility());
		assertFalse(refreshing(activity));
		// Offline, the row's button fetches nothing, so no rate key is stored.
		assertFalse(Phone.prefs().contains("59a46273-3d03-4d26-bf70-f72c55d039fbEURtoUSD"));
	}
}
