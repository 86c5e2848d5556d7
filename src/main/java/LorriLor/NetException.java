/*
 * Wraps a lower-level exception and replaces its text with a user-facing Chinese network message
 * chosen by exception type. getMessage falls back to a generic message when none is set.
 */
package LorriLor;

import android.util.Log;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

public class NetException extends Exception {
	private static final long serialVersionUID = -186398609309963910L;
	private Exception e;// 异常
	private String message;// 异常信息

	/**
	 * 调用父类的构造方法， 检测上面的异常大类型，并赋予新型信息！
	 * 
	 * @param e
	 * @param message
	 */
	public NetException(Exception e, String message) {
		// The superclass keeps the caller's message, while getMessage below returns the mapped
		// field instead.
		super(message);
		this.e = e;
		this.message = message;
		Log.e("", "异常e " + (e != null ? e.getMessage() : null));
		// When e is non-null every branch overwrites the caller's message, so that message
		// survives only when e is null.
		if (e != null) {
			 if (e instanceof ClientProtocolException) {
					this.message = "请检查您的网络设置";	
                }
			 else if (e instanceof SocketTimeoutException){
				 this.message = "读取服务器数据超时拉";
		     }
			 else if (e instanceof ConnectTimeoutException){
				 this.message = "您的网络好像不给力";
			 }
			 else if (e instanceof HttpHostConnectException){
				 this.message = "服务器不给力";
			 }else if (e instanceof SocketException ){
				 this.message = "网络好像不给力 ";
			 }else if (e instanceof HttpHostConnectException ){
				 this.message = "网络好像不给力";
			 }else{
				 this.message = "网络连接失败或请求失败！";
			 }
		}
	}

	public Exception getE() {
		return e;
	}

	public void setE(Exception e) {
		this.e = e;
	}

	@Override
	public String getMessage() {
		if (message == null) {
			message = "网络请求异常";
		}
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
