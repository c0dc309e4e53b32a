/*
 * Drives the calculator section through the Phone helpers and checks what it shows. Preferences
 * are committed before Phone.start because the activity reads the local currency, the ticked
 * currencies, the last foreign choice and stored rates while starting. The calculate helper fills
 * the amount, discount type, discount and tax, taps Calculate and returns the result text, so each
 * test reads only the displayed outcome.
 */
package com.jalneto.ckshoppingcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

	private MainActivity activity;

	/** Local USD with EUR, JPY and USD ticked and a stored EUR to USD rate of 1.1. */
	private void startWithRate() {
		// The rate key is a fixed prefix followed by the from and to codes, here EURtoUSD;
		// CurrencyTest reads keys of the same shape after a fetch.
		Phone.prefs().edit().putString("b98683b4-02fe-4f46-8122-f3af6f5237d7", "USD").putBoolean("EUR", true)
				.putBoolean("JPY", true).putBoolean("USD", true).putFloat("59a46273-3d03-4d26-bf70-f72c55d039fbEURtoUSD", 1.1f).commit();
		activity = Phone.start();
	}

	private EditText field(int id) {
		return activity.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Types the three fields and taps Calculate; returns the total shown. */
	private String calculate(String amount, int discountType, String discount, String tax) {
		field(R.id.calc_et_foreign_amount).setText(amount);
		((Spinner) activity.findViewById(R.id.calculator_sp_discount_type)).setSelection(discountType);
		field(R.id.calc_et_discount_amount).setText(discount);
		field(R.id.calc_et_tax_percent).setText(tax);
		activity.findViewById(R.id.calc_btn_calculate).performClick();
		return text(R.id.calc_tv_result_amount);
	}

	@Test
	public void workedExampleWithMoreAndDone() {
		startWithRate();
		assertEquals("USD", text(R.id.calc_tv_local_currency_value));
		assertEquals("Amount (EUR)", text(R.id.calc_tv_foreign_amount));

		// Worked figures: 50 less 20% gives 40, 10% tax on 40 gives 44, and 44 at rate 1.1 gives
		// USD 48.40. The saving of 11.00 is the 10 taken off raised by the same 10% tax, and 11 at
		// 1.1 is USD 12.10.
		assertEquals("USD 48.40", calculate("50", 0, "20", "10"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.calc_ll_main).getVisibility());
		activity.findViewById(R.id.calc_btn_result_more).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.calc_ll_result).getVisibility());
		assertEquals("After Discount\nAfter Tax\nYou Saved\n", text(R.id.calc_tv_more_info));
		assertEquals("EUR 40.00 (USD 44.00)\nEUR 44.00 (USD 48.40)\nEUR 11.00 (USD 12.10)\n", text(R.id.calc_tv_more_info2));

		// Done hides the result panel and the main panel again but leaves the More button visible
		// for the next result.
		activity.findViewById(R.id.calc_btn_result_done).performClick();
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.calc_ll_main).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.calc_ll_result).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.calc_btn_result_more).getVisibility());
	}

	@Test
	public void spinnerListsTickedCurrenciesAndKeepsTheLastChoice() {
		// The last foreign choice is seeded before start, so the spinner opens on JPY instead of
		// its first item.
		Phone.prefs().edit().putString("9f15b2a4-5477-4dd3-a669-80a50a61fbcc", "JPY").commit();
		startWithRate();
		Spinner foreign = activity.findViewById(R.id.calculator_sp_foreign);
		assertEquals(3, foreign.getCount());
		assertEquals("JPY", foreign.getSelectedItem());
		assertEquals("Amount (JPY)", text(R.id.calc_tv_foreign_amount));

		// Index 2 is USD among the three ticked currencies; the choice is written back to the same
		// key and the amount label follows it.
		foreign.setSelection(2);
		Phone.idle();
		assertEquals("USD", Phone.prefs().getString("9f15b2a4-5477-4dd3-a669-80a50a61fbcc", null));
		assertEquals("Amount (USD)", text(R.id.calc_tv_foreign_amount));
	}

	@Test
	public void discountRulesAndTheSameCurrency() {
		Phone.prefs().edit().putString("9f15b2a4-5477-4dd3-a669-80a50a61fbcc", "USD").commit();
		startWithRate();
		// percentage to pay: up to 10 counts as tenths; the same currency converts at rate 1
		assertEquals("USD 35.00", calculate("50", 1, "7", ""));
		// over 100 is clamped and written back
		assertEquals("USD 0.00", calculate("50", 0, "150", ""));
		assertEquals("100.0", field(R.id.calc_et_discount_amount).getText().toString());
	}

	@Test
	public void badInputsSetTheirFieldsError() {
		startWithRate();
		// An empty amount and a lone dot both fail parsing and set the same error on the amount
		// field.
		calculate("", 0, "", "");
		assertEquals("Invalid amount", field(R.id.calc_et_foreign_amount).getError());
		calculate(".", 0, "", "");
		assertEquals("Invalid amount", field(R.id.calc_et_foreign_amount).getError());
		calculate("5", 0, ".", "");
		assertEquals("Invalid discount", field(R.id.calc_et_discount_amount).getError());
		calculate("5", 0, "", ".");
		assertEquals("Invalid tax", field(R.id.calc_et_tax_percent).getError());
		// After any of these errors the result panel stays hidden.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.calc_ll_main).getVisibility());
	}

	@Test
	public void withoutLocalCurrencyTheSnackbarLeadsToCurrency() {
		// No preferences are seeded, so there is no local currency and the calculator opens with
		// the warning snackbar.
		activity = Phone.start();
		Phone.pickSection(activity, 0);
		View snackbar = activity.findViewById(R.id.calc_fl_snackbar);
		assertEquals(View.VISIBLE, snackbar.getVisibility());
		assertEquals("No local currency set", text(R.id.calc_tv_snackbar));
		// Three seconds on the main looper run the delayed hide, after which the snackbar is gone.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(View.GONE, snackbar.getVisibility());

		// Without a local currency, Calculate shows the snackbar again and skips input checks, so
		// the amount field gets no error.
		activity.findViewById(R.id.calc_btn_calculate).performClick();
		assertEquals(View.VISIBLE, snackbar.getVisibility());
		assertNull(field(R.id.calc_et_foreign_amount).getError());
		// The snackbar's button switches the container to the Currency section.
		activity.findViewById(R.id.calc_btn_snackbar).performClick();
		Phone.idle();
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof CurrencyFragment);
	}

	@Test
	public void withoutForeignCurrencyTheSnackbarSaysSo() {
		// A local currency with nothing ticked leaves the foreign spinner empty, which Calculate
		// reports through the snackbar.
		Phone.prefs().edit().putString("b98683b4-02fe-4f46-8122-f3af6f5237d7", "USD").commit();
		activity = Phone.start();
		calculate("50", 0, "", "");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.calc_fl_snackbar).getVisibility());
		assertEquals("No foreign currency chosen", text(R.id.calc_tv_snackbar));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.calc_ll_main).getVisibility());
	}

	@Test
	public void clearEmptiesTheFieldsAndFocusesTheAmount() {
		startWithRate();
		calculate("50", 0, "20", "10");
		field(R.id.calc_et_tax_percent).requestFocus();
		// Reset clears all three fields and moves focus from the tax field back to the amount
		// field.
		activity.findViewById(R.id.calc_btn_reset).performClick();
		assertEquals("", text(R.id.calc_et_foreign_amount) + text(R.id.calc_et_discount_amount) + text(R.id.calc_et_tax_percent));
		assertTrue(field(R.id.calc_et_foreign_amount).isFocused());
	}
}
