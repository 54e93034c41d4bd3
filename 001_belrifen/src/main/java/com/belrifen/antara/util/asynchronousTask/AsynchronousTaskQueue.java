/*
 * Blocking task queue: post adds a task and wakes one waiting poller, while poll blocks until a
 * task is present and then removes it, with both steps under one shared lock.
 */
package com.belrifen.antara.util.asynchronousTask;

import com.belrifen.business.annotation.AntaraService;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

@AntaraService
public class AsynchronousTaskQueue {
  private ConcurrentLinkedQueue<AsynchronousTask> tasksInTheQueue = new ConcurrentLinkedQueue<AsynchronousTask>();

  private final ReentrantLock lock = new ReentrantLock();

  private final Condition notEmpty = lock.newCondition();

  public void post(AsynchronousTask task) {
    lock.lock();
    try {
      this.tasksInTheQueue.offer(task);
      notEmpty.signal();
    }
    finally {
      lock.unlock();
    }

  }

  public AsynchronousTask poll() {
    lock.lock();
    try {
      // The loop re-checks emptiness after each wakeup; an interrupt is printed and swallowed, so
      // poll keeps waiting instead of returning.
      while (this.tasksInTheQueue.isEmpty()) {
        try {
          notEmpty.await();
        }
        catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      return tasksInTheQueue.poll();
    }
    finally {
      lock.unlock();
    }
  }
}
