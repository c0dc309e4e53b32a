package android.support.v7.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Stand-in for the shrunk support library's drawer toggle: a tap on the toolbar's navigation
 * button opens or closes the drawer, and it hears the drawer open and close. The toolbar keeps
 * the framework's own navigation icon, so there is no state to sync.
 */
public class s implements DrawerLayout.DrawerListener {

	public s(Activity activity, final DrawerLayout drawerLayout, Toolbar toolbar, int openDescription, int closeDescription) {
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				View drawer = drawerLayout.getDrawerView();
				if (drawerLayout.j(drawer)) {
					drawerLayout.i(drawer);
				} else {
					drawerLayout.h(drawer);
				}
			}
		});
	}

	/** Drawer opened. */
	@Override
	public void a(View drawerView) {
	}

	/** Drawer closed. */
	@Override
	public void b(View drawerView) {
	}

	/** Sync state. */
	public void a() {
	}

	public void a(Configuration newConfig) {
		a();
	}
}
