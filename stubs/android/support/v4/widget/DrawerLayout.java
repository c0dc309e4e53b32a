package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the shrunk support library's DrawerLayout: the child laid out at the start edge is
 * the drawer. It starts closed (gone), shows over the content while open, and the listener hears
 * each open and close. No shadow is drawn.
 */
public class DrawerLayout extends FrameLayout {

	public interface DrawerListener {
		/** Drawer opened. */
		void a(View drawerView);

		/** Drawer closed. */
		void b(View drawerView);
	}

	private View drawerView;
	private DrawerListener listener;

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
		if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.START) {
			drawerView = child;
			child.setVisibility(GONE);
		}
	}

	public View getDrawerView() {
		return drawerView;
	}

	/** Drawer shadow. */
	public void a(int shadowResId, int gravity) {
	}

	/** Opens the drawer. */
	public void h(View drawer) {
		if (!j(drawer)) {
			drawer.setVisibility(VISIBLE);
			if (listener != null) {
				listener.a(drawer);
			}
		}
	}

	/** Closes the drawer. */
	public void i(View drawer) {
		if (j(drawer)) {
			drawer.setVisibility(GONE);
			if (listener != null) {
				listener.b(drawer);
			}
		}
	}

	/** Whether the drawer is open. */
	public boolean j(View drawer) {
		return drawer.getVisibility() == VISIBLE;
	}

	public void setDrawerListener(DrawerListener listener) {
		this.listener = listener;
	}
}
