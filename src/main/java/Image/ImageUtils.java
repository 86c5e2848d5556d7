/*
 * Loads a remote image into an ImageView through the Universal Image Loader singleton, depending
 * on network state. Both public methods initialise the loader with a default configuration,
 * rebuild the shared static display options through initoption, and then display the image. They
 * display only when a connection exists and, if the caller asks for Wi-Fi only, only when that
 * connection is Wi-Fi.
 */
package Image;

import LorriLor.ConnectUtils;

import android.content.Context;
import android.widget.ImageView;

import com.dramerix.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class ImageUtils {
	/**
	 * Shared by every call and rebuilt before each display, so the drawables of the latest call
	 * are the ones used.
	 */
	private static DisplayImageOptions options=null;
    /**
	 * ImageLoader工具类
	 * 
	 * @param context
	 *            上下文
	 * @param url
	 *            图片URL
	 * @param image
	 *            显示控件
	 * @param iswifidownimage
	 *            是否只在wifi情况下显示图片
	 */
	public static void loadImage(Context context, final String url,
			final ImageView image, boolean iswifidownimage) {
        //通用ImageLoader配置
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(context);
		ImageLoader.getInstance().init(configuration);
		initoption(R.drawable.loadimage, R.drawable.show_no);
		// With no connection nothing is requested, and the ImageView keeps whatever it showed
		// before.
		if(ConnectUtils.isConnected(context)){
		      if(!iswifidownimage){//不止在WiFi状态下加载图片    
		    	  ImageLoader.getInstance().displayImage(url, image, options, null);
		      }else{//只在WiFi状态下加载图片               
		    	  if(ConnectUtils.isWIFI(context))  
		    	  ImageLoader.getInstance().displayImage(url, image, options, null);
		  }}
	}
	
	public static void loadImage1(Context context, final String url,
			final ImageView image,int loadimage,int failureimage, boolean iswifidownimage) {
        //通用ImageLoader配置
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(context);
		ImageLoader.getInstance().init(configuration);
		// Same flow as loadImage, but the placeholder and failure drawables come from the caller
		// instead of fixed resources.
		initoption(loadimage,failureimage);
		if(ConnectUtils.isConnected(context)){
		      if(!iswifidownimage){//不止在WiFi状态下加载图片    
		    	  ImageLoader.getInstance().displayImage(url, image, options, null);
		      }else{//只在WiFi状态下加载图片               
		    	  if(ConnectUtils.isWIFI(context))  
		    	  ImageLoader.getInstance().displayImage(url, image, options, null);
		  }}
	}
	
	
     //图片加载过程中的操作
		private static void initoption(int image,int failureImage){
			 // The loading drawable is also used for an empty URL; only the failure drawable
			 // differs.
			 options = new DisplayImageOptions.Builder()
					.showImageOnLoading(image) // 加载时显示的图片
					.showImageForEmptyUri(image)// url为空时显示的图片
					.showImageOnFail(failureImage)// 加载失败时显示的图片
					.cacheInMemory(true)//缓存到内存
					.considerExifParams(true)//考虑图片的EXIF参数(旋转、翻转)
					.build();
	}
}
