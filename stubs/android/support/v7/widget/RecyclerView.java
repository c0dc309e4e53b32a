package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Stand-in for the support library's RecyclerView: a vertical scrolling list that creates and
 * binds a holder per item, and rebinds every item on each notify call.
 */
public class RecyclerView extends ScrollView {

	public abstract static class Adapter<VH extends ViewHolder> {

		private RecyclerView recyclerView;

		public abstract int getItemCount();

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public final void notifyItemInserted(int position) {
			rebind();
		}

		public final void notifyItemRemoved(int position) {
			rebind();
		}

		public final void notifyItemChanged(int position) {
			rebind();
		}

		private void rebind() {
			if (recyclerView != null) {
				recyclerView.bindAll();
			}
		}
	}

	public abstract static class ViewHolder {

		public final View itemView;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}
	}

	public abstract static class LayoutManager {
	}

	public abstract static class ItemAnimator {
	}

	private final LinearLayout rows;
	private Adapter adapter;

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setLayoutManager(LayoutManager layoutManager) {
	}

	public void setItemAnimator(ItemAnimator itemAnimator) {
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		adapter.recyclerView = this;
		bindAll();
	}

	@SuppressWarnings("unchecked")
	private void bindAll() {
		rows.removeAllViews();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			ViewHolder holder = adapter.onCreateViewHolder(rows, 0);
			adapter.onBindViewHolder(holder, i);
			rows.addView(holder.itemView);
		}
	}
}
