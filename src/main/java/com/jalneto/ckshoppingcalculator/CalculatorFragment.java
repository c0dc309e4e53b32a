/*
 * Drives the calculator screen: it looks up its views, fills the foreign-currency spinner with
 * only the currency codes whose boolean preference is true, and wires the buttons to separate
 * listener classes that receive this fragment and use its package-visible fields. A snackbar
 * slides in with a message and is hidden by HideSnackbarRunnable three seconds later through a
 * Handler. The snackbar's button asks the host activity, held in listener, to switch to the
 * currency page.
 */
package com.jalneto.ckshoppingcalculator;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class CalculatorFragment extends Fragment {

	/**
	 * Fields without private are read by the listener classes in this package; for example,
	 * HideSnackbarRunnable uses snackbarLayout and SnackbarActionListener uses listener.
	 */
	Spinner foreignSpinner;
	TextView localCurrencyValue, foreignAmountView, resultAmountView;
	SharedPreferences preferences;
	EditText foreignAmountInput, discountAmountInput, taxPercentInput;
	Spinner discountTypeSpinner;
	RelativeLayout snackbarLayout;
	LinearLayout resultLayout;
	TextView moreInfoLabels, moreInfoValues;
	private TextView snackbarText;
	private Button snackbarButton;
	private Button resetButton;
	private Button calculateButton;
	private Button doneButton;
	Button moreButton;
	private Handler handler;
	private Runnable hideSnackbarRunnable;
	OnSwitchToCurrencyPageListener listener;
	private AdapterView.OnItemSelectedListener spinnerListener = null;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		spinnerListener = new ForeignSpinnerListener(this);

		localCurrencyValue = getActivity().findViewById(R.id.calc_tv_local_currency_value);
		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

		// Setup the currency spinner
		ArrayList<String> list = new ArrayList();
		String[] codes = getResources().getStringArray(R.array.currency_code);

		// Only codes whose preference is true are offered; with none set, the spinner has no
		// items.
		for(int i = 0; i < codes.length; i++) {
			if(preferences.getBoolean(codes[i], false)) {
				list.add(codes[i]);
			}
		}

		foreignSpinner = getActivity().findViewById(R.id.calculator_sp_foreign);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		foreignSpinner.setAdapter(adapter);
		// The saved preferred code picks the initial item. If it is absent or no longer enabled,
		// chosenIndex stays 0 and the first code is shown. Example: a list [A, B, C] with B stored
		// selects index 1.
		String preferredSelection = preferences.getString("9f15b2a4-5477-4dd3-a669-80a50a61fbcc", "");
		int chosenIndex = 0;
		for(int i = 0; i < list.size(); i++) {
			if(list.get(i).equals(preferredSelection)) {
				chosenIndex = i;
				break;
			}
		}
		foreignSpinner.setSelection(chosenIndex);
		foreignSpinner.setOnItemSelectedListener(spinnerListener);

		// Set up foreign currency stuff
		foreignAmountView = getActivity().findViewById(R.id.calc_tv_foreign_amount);
		foreignAmountInput = getActivity().findViewById(R.id.calc_et_foreign_amount);

		// Set up discount type stuff
		discountTypeSpinner = getActivity().findViewById(R.id.calculator_sp_discount_type);
		ArrayAdapter<CharSequence> discountAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.discount_types, 
				android.R.layout.simple_spinner_item);
		discountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		discountTypeSpinner.setAdapter(discountAdapter);

		// Set up all editTextViews
		discountAmountInput = getActivity().findViewById(R.id.calc_et_discount_amount);
		taxPercentInput = getActivity().findViewById(R.id.calc_et_tax_percent);
		resultAmountView = getActivity().findViewById(R.id.calc_tv_result_amount);

		// Extras for with result
		resultLayout = getActivity().findViewById(R.id.calc_ll_result);
		moreInfoLabels = getActivity().findViewById(R.id.calc_tv_more_info);
		moreInfoValues = getActivity().findViewById(R.id.calc_tv_more_info2);

		// Handler related stuff for Snackbar
		snackbarLayout = getActivity().findViewById(R.id.calc_fl_snackbar);
		snackbarText = getActivity().findViewById(R.id.calc_tv_snackbar);
		handler = new Handler();
		// One runnable instance is reused for every post, so the single removeCallbacks call in
		// onDestroy cancels all pending hides.
		hideSnackbarRunnable = new HideSnackbarRunnable(this);
		// Set up snackbar button(s)
		snackbarButton = getActivity().findViewById(R.id.calc_btn_snackbar);
		snackbarButton.setOnClickListener(new SnackbarActionListener(this));

		// Show the local currency if set, otherwise ask the user to set it up
		if(preferences.contains("b98683b4-02fe-4f46-8122-f3af6f5237d7"))
		{
			// The second argument is only a fallback, since contains() above has already confirmed
			// that the key exists.
			localCurrencyValue.setText(preferences.getString("b98683b4-02fe-4f46-8122-f3af6f5237d7", getString(R.string.default_local_currency)));
		}
		else
		{
			// The snackbar button calls listener.onSwitchToCurrencyPage, which takes the user to the
			// currency section.
			showSnackbar(getString(R.string.no_local_currency));
		}

		// Each button listener receives this fragment so it can reach the inputs and result views
		// held in the fields above.
		calculateButton = getActivity().findViewById(R.id.calc_btn_calculate);
		calculateButton.setOnClickListener(new CalculateClickListener(this));

		doneButton = getActivity().findViewById(R.id.calc_btn_result_done);
		doneButton.setOnClickListener(new HideResultClickListener(this));

		moreButton = getActivity().findViewById(R.id.calc_btn_result_more);
		moreButton.setOnClickListener(new SlideOutClickListener(this));

		resetButton = getActivity().findViewById(R.id.calc_btn_reset);
		resetButton.setOnClickListener(new ClearClickListener(this));
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);

		// The host must implement OnSwitchToCurrencyPageListener, or the cast fails at attach time.
		try {
			listener = (OnSwitchToCurrencyPageListener) activity;
		} catch (ClassCastException cce) {
			throw new ClassCastException(activity.toString() + " must implement OnSwitchToCurrencyPageListener");
		}
	}

	/**
	 * Shows the message with the fly-in animation and schedules HideSnackbarRunnable 3000 ms later
	 * on this fragment's Handler. Earlier posts are not cancelled here, so each pending hide still
	 * runs at its own time.
	 */
	final void showSnackbar(String message) {

		Animation snackbarFlyIn = AnimationUtils.loadAnimation(getActivity(), R.anim.flyinfromtop);
		snackbarText.setText(message);
		snackbarLayout.setVisibility(View.VISIBLE);
		snackbarLayout.startAnimation(snackbarFlyIn);
		handler.postDelayed(hideSnackbarRunnable, 3000);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_calculator, container, false);
	}

	@Override
	public void onDestroy() {

		// Pending hides are cancelled before destruction, so HideSnackbarRunnable cannot touch the
		// views or call getActivity() after the fragment is gone.
		handler.removeCallbacks(hideSnackbarRunnable);
		super.onDestroy();
	}
}
