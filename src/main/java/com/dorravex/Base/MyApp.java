package com.dorravex.Base;

import android.app.Application;
import android.content.Intent;

import com.dorravex.Activity.WlconActivity;

public class MyApp extends Application {

 // The handler the runtime installed before this class replaces it.
 private static final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

 @Override
 public void onCreate() {
     super.onCreate();
     // Installed at startup; uncaught exceptions on any thread go on to the default handler it
     // replaces.
     Thread.setDefaultUncaughtExceptionHandler(restartHandler);
 }

 private Thread.UncaughtExceptionHandler restartHandler = new Thread.UncaughtExceptionHandler()
 {
     @Override
     public void uncaughtException(Thread thread, Throwable ex)
     {
         defaultHandler.uncaughtException(thread, ex);// 交给系统默认处理：记录崩溃并结束进程
     }
 };

 /**
  * 重启整个APP
  */
 public void restartApp()
 {
    
     Intent intent = new Intent(this,WlconActivity.class);
     // Needed because the activity is started from the Application context, not from an activity.
     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
     startActivity(intent);
     // Ends the crashed process once the welcome screen has been launched.
     android.os.Process.killProcess(android.os.Process.myPid());
 }

}
