/*
 * Callback for a network request: it receives a result string on success and an error message on
 * failure.
 */
package LorriLor;

/**
 * 网络请求回调，在UI线程执行
 */
public interface RequestListener {
	void responseResult(String result);

	void responseException(String error);
}
