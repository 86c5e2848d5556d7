// Stands in for the com.king.refresh paging library: an adapter that holds the pages loaded so far.
package com.king.refresh;

import android.database.DataSetObserver;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class PageAndRefreshBaseAdapter extends BaseAdapter implements PageAndRefreshRequestCallBack {
	private final PageAndRefreshRequestService service;
	private final List<Object> data = new ArrayList<Object>();
	private int page, requested;
	private boolean started, loading, failed, more = true;

	public PageAndRefreshBaseAdapter(PageAndRefreshRequestService service) {
		this.service = service;
	}

	public List<Object> getAllData() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return position >= 0 && position < data.size() ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** Starts page 1 on its own when no PageAndRefreshListView did. */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		super.registerDataSetObserver(observer);
		if (!started) {
			refresh();
		}
	}

	public boolean refresh() {
		return request(1);
	}

	/** Asks for the page after the last loaded one; after a failed request only once allowRetry() was called. */
	public boolean loadNextPage() {
		return !failed && more && request(page + 1);
	}

	public void allowRetry() {
		failed = false;
	}

	public boolean isLoading() {
		return loading;
	}

	public boolean isFailed() {
		return failed;
	}

	public boolean hasMore() {
		return more;
	}

	private boolean request(int p) {
		if (loading) {
			return false;
		}
		started = true;
		loading = true;
		requested = p;
		service.sendRequest(p, this);
		return true;
	}

	@Override
	public void onRequestComplete(List<?> list, int pageCount) {
		loading = false;
		failed = list == null;
		if (list != null) {
			if (requested == 1) {
				data.clear();
			}
			data.addAll(list);
			page = requested;
			more = requested < pageCount;
		}
		notifyDataSetChanged();
	}
}
