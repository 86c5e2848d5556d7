// Stands in for the com.king.refresh paging library: the service a paged adapter asks for pages.
package com.king.refresh;

public interface PageAndRefreshRequestService {
	void sendRequest(int page, PageAndRefreshRequestCallBack callBack);
}
