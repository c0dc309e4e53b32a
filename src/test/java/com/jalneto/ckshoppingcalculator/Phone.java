package com.jalneto.ckshoppingcalculator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import java.time.Duration;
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

	/** Runs the frames of the drawer's slide: Robolectric draws none, and each drawn frame steps it. */
	static void slideDrawer(MainActivity activity) {
		DrawerLayout layout = activity.findViewById(R.id.drawer_layout);
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			layout.computeScroll();
		}
	}

	/** Opens the drawer with the toolbar's button and taps a row. */
	static void pickSection(MainActivity activity, int row) {
		tapNavigation(activity, R.id.toolbar);
		slideDrawer(activity);
		ListView drawer = activity.findViewById(R.id.navigation_drawer);
		shadowOf(drawer).performItemClick(row);
		idle();
		slideDrawer(activity);
	}

	static void tapMenu(Activity activity, int toolbarId, int itemId) {
		((Toolbar) activity.findViewById(toolbarId)).getMenu().performIdentifierAction(itemId, 0);
		idle();
	}

	static boolean drawerOpen(MainActivity activity) {
		return ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(activity.findViewById(R.id.navigation_drawer));
	}

	static int rowCount(Activity activity, int recyclerId) {
		return ((RecyclerView) activity.findViewById(recyclerId)).getAdapter().getItemCount();
	}

	/** Scrolls the list to a row, as the user does, and returns the row's view. */
	static View row(Activity activity, int recyclerId, int position) {
		RecyclerView list = activity.findViewById(recyclerId);
		list.scrollToPosition(position);
		idle();
		return list.findViewHolderForAdapterPosition(position).itemView;
	}
}
