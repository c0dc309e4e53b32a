package android.support.v7.app;

import android.app.ActionBar;

/**
 * Stand-in for the shrunk support library's action bar: only the members the app calls, handing
 * on to the framework ActionBar.
 */
public class a {

	private final ActionBar actionBar;

	a(ActionBar actionBar) {
		this.actionBar = actionBar;
	}

	/** Navigation mode. */
	public void a(int mode) {
		actionBar.setNavigationMode(mode);
	}

	/** Home as up. */
	public void a(boolean showHomeAsUp) {
		actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
	}

	/** Show title. */
	public void b(boolean showTitle) {
		actionBar.setDisplayShowTitleEnabled(showTitle);
	}

	/** Home button. */
	public void c(boolean enabled) {
		actionBar.setHomeButtonEnabled(enabled);
	}

	/** Title. */
	public void a(CharSequence title) {
		actionBar.setTitle(title);
	}
}
