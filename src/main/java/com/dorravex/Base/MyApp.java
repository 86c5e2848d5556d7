package com.dorravex.Base;

import android.app.Application;
import android.content.Intent;

import com.dorravex.Activity.WlconActivity;

public class MyApp extends Application {

 @Override
 public void onCreate() {
     super.onCreate();
     // Installed at startup so uncaught exceptions on any thread reach the restart handler.
     Thread.setDefaultUncaughtExceptionHandler(restartHandler);
 }

 private Thread.UncaughtExceptionHandler restartHandler = new Thread.UncaughtExceptionHandler()
 {
     @Override
     public void uncaughtException(Thread thread, Throwable ex)
     {
         restartApp();// 发生崩溃异常时,重启应用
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
