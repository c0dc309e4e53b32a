package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for the support library's SwipeRefreshLayout: a progress indicator over the content,
 * shown while refreshing.
 */
public class SwipeRefreshLayout extends FrameLayout {

	private final ProgressBar indicator;

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		indicator = new ProgressBar(context);
		indicator.setVisibility(GONE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
	}

	public void setRefreshing(boolean refreshing) {
		indicator.setVisibility(refreshing ? VISIBLE : GONE);
	}
}
