/*
 * Runs Task objects on one shared fixed-size thread pool and keeps each submitted task's Future in
 * a concurrent map keyed by the task. submit skips a task already in the map and attaches the
 * shared TaskFinishListener, whose onFinish removes the entry so the same task can be submitted
 * again later. release cancels every tracked future, shuts the pool down and drops the singleton,
 * so the next getInstance builds a fresh pool.
 */
package com.autonavi.tbt;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadPoolManager
{
  private ExecutorService executor;
  private ConcurrentHashMap<Task, Future<?>> futures = new ConcurrentHashMap();
  private static ThreadPoolManager instance = null;
  private Task.TaskCallback callback = new TaskFinishListener(this);
  
  /**
   * A size of zero or less makes newFixedThreadPool throw; the error is only printed and executor
   * stays null, so later submit calls end in TbtException.
   */
  private ThreadPoolManager(int size) {
    try {
      this.executor = Executors.newFixedThreadPool(size);
    }
    catch (Throwable t) {
      t.printStackTrace();
    }
  }
  
  /**
   * size only matters on the first call after startup or after release; later calls return the
   * existing pool unchanged.
   */
  public static synchronized ThreadPoolManager getInstance(int size) {
    if (instance == null)
      instance = new ThreadPoolManager(size);
    return instance;
  }
  
  public synchronized void submit(Task task) throws TbtException 
  {
    try {
      // A task whose future is still in the map is ignored rather than submitted a second time.
      if (!isRunning(task)) {
        // The callback is set before the task reaches the executor so that its finish notification
        // can clear the map entry.
        task.callback = this.callback;
        Future future = this.executor.submit(task);
        if (future != null)
          putFuture(task, future);
      }
    }
    catch (Throwable t)
    {
      // Any failure, such as a null executor or one already shut down, is rethrown as TbtException
      // without its cause.
      throw new TbtException("thread pool has exception");
    }
  }
  
  public static synchronized void release()
  {
    try {
      // Futures are cancelled with interruption and the pool is shut down before the singleton
      // reference is dropped.
      instance.cancelAll();
      instance = null;
    }
    catch (Throwable t) {
      t.printStackTrace();
    }
  }
  
  private void cancelAll()
  {
    try {
      for (Map.Entry entry : this.futures.entrySet()) {
        Task task = (Task) entry.getKey();
        Future future = this.futures.get(task);
        if (future != null) {
          try {
            future.cancel(true);
          }
          catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
      // Clearing after cancelling means finish callbacks that arrive later find no entry and
      // remove nothing.
      this.futures.clear();
      this.executor.shutdown();
    }
    catch (Throwable t) {
      t.printStackTrace();
    }
  }
  
  private synchronized boolean isRunning(Task task)
  {
    boolean running = false;
    try {
      running = this.futures.containsKey(task);
    }
    catch (Throwable t) {
      t.printStackTrace();
    }
    return running;
  }
  
  private synchronized void putFuture(Task task, Future<?> future)
  {
    try {
      this.futures.put(task, future);
    }
    catch (Throwable t) {
      t.printStackTrace();
    }
  }
  
  /** Removes the task's future; cancels it when cancel is set. */
  synchronized void removeTask(Task task, boolean cancel)
  {
    try {
      // Called from TaskFinishListener.onFinish with cancel false; removing a task that is not in
      // the map does nothing.
      Future future = this.futures.remove(task);
      if (cancel && future != null)
        future.cancel(true);
    }
    catch (Throwable t) {
      t.printStackTrace();
    }
  }
}
