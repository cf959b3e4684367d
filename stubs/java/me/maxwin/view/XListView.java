/**
 * Stands for the pull-to-refresh list (XListView): its own header row (always row 0) shows the
 * pull hint and the last refresh time; its footer row loads more when tapped or when the list is
 * scrolled to its end.
 */
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView implements AbsListView.OnScrollListener {

	private a_2 refreshListener;
	private b_2 loadListener;
	private final TextView header;
	private final TextView footer;
	private String refreshTime = "";
	private boolean refreshing, loading, noMore;
	private float downY;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout headerRow = new LinearLayout(context);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, 20, 0, 20);
		header.setVisibility(View.GONE);
		headerRow.addView(header, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		addHeaderView(headerRow, null, false);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 30, 0, 30);
		footer.setText("查看更多");
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setPullRefreshEnable(a_2 listener) {
		refreshListener = listener;
	}

	public void setPullLoadEnable(b_2 listener) {
		loadListener = listener;
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
	}

	// start a refresh now
	public void k() {
		if (refreshListener == null) {
			return;
		}
		refreshing = true;
		showHeader("正在加载...");
		refreshListener.c();
	}

	// refresh finished
	public void a(String time) {
		refreshTime = time;
		refreshing = false;
		noMore = false;
		header.setVisibility(View.GONE);
		footer.setText("查看更多");
	}

	// load finished
	public void e() {
		loading = false;
		if (!noMore) {
			footer.setText("查看更多");
		}
	}

	// nothing more to load
	public void b(String text) {
		loading = false;
		refreshing = false;
		noMore = true;
		header.setVisibility(View.GONE);
		footer.setText(text);
	}

	// pull-to-refresh off
	public void c() {
		refreshListener = null;
		header.setVisibility(View.GONE);
	}

	private void showHeader(String hint) {
		header.setText(hint + "\n最近更新: " + refreshTime);
		header.setVisibility(View.VISIBLE);
	}

	private void loadMore() {
		if (loadListener != null && !loading && !noMore) {
			loading = true;
			footer.setText("正在加载...");
			loadListener.b();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (refreshListener != null && !refreshing) {
			float pull = ev.getRawY() - downY;
			// A fixed 60 dp of finger travel decides the refresh here; the library's header grows
			// with the pull and refreshes once it is pulled past its full height.
			boolean ready = pull > 60 * getResources().getDisplayMetrics().density;
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (getFirstVisiblePosition() == 0 && pull > 0) {
					showHeader(ready ? "松开刷新数据" : "下拉刷新");
				}
				break;
			case MotionEvent.ACTION_UP:
				if (ready && getFirstVisiblePosition() == 0) {
					k();
				} else {
					header.setVisibility(View.GONE);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				header.setVisibility(View.GONE);
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
