package com.jalneto.ckshoppingcalculator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests do as the phone's user: start the app, tap, wait. */
class Phone {

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static MainActivity start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, as the user waits for a fetch. */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static void tapNavigation(Activity activity, int toolbarId) {
		find(activity.findViewById(toolbarId), ImageButton.class).performClick();
		idle();
	}

	/** Opens the drawer with the toolbar's button and taps a row. */
	static void pickSection(MainActivity activity, int row) {
		tapNavigation(activity, R.id.toolbar);
		ListView drawer = activity.findViewById(R.id.navigation_drawer);
		shadowOf(drawer).performItemClick(row);
		idle();
	}

	static void tapMenu(Activity activity, int toolbarId, int itemId) {
		((android.widget.Toolbar) activity.findViewById(toolbarId)).getMenu().performIdentifierAction(itemId, 0);
		idle();
	}

	/** The rows that a stand-in RecyclerView shows. */
	static List<View> rows(Activity activity, int recyclerId) {
		ViewGroup list = (ViewGroup) ((ViewGroup) activity.findViewById(recyclerId)).getChildAt(0);
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(list.getChildAt(i));
		}
		return rows;
	}
}
