package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the shrunk support library's compat activity: only the members the app calls,
 * handing on to the framework Activity, whose own action bar can be a Toolbar.
 */
public class f extends Activity {

	/** Sets the toolbar as this activity's action bar. */
	public void a(Toolbar toolbar) {
		setActionBar(toolbar);
	}

	/** The action bar that a(Toolbar) set. */
	public a g() {
		return new a(getActionBar());
	}
}
