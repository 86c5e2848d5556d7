// Stands in for the com.king.refresh paging library: the answer to one page request.
package com.king.refresh;

import java.util.List;

public interface PageAndRefreshRequestCallBack {
	void onRequestComplete(List<?> data, int pageCount);
}
