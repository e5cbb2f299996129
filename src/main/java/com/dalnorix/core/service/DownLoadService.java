/*
 * One FIFO queue of Runnables, guarded by the instance's monitor, links addTask to a pool of
 * daemon worker threads that start launches once; each worker takes the head task under the lock
 * and runs it outside it. Tasks added before start wait in the queue.
 */
package com.dalnorix.core.service;

import android.content.Context;

import com.dalnorix.core.domain.ApiTask;
import com.dalnorix.core.domain.ImageTask;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Runs portal and image tasks on worker threads, in the order they are added. A waiting single
 * task is replaced by a new one of the same category.
 */
public class DownLoadService {

	private static final int WORKERS = 3;

	private static DownLoadService instance;

	private final LinkedList<Runnable> tasks = new LinkedList<Runnable>();

	private boolean started;

	private DownLoadService() {
	}

	public static synchronized DownLoadService getInstance() {
		if (instance == null) {
			instance = new DownLoadService();
		}
		return instance;
	}

	/**
	 * Starts the workers; later calls do nothing.
	 */
	public synchronized void start(Context context) {
		if (started) {
			return;
		}
		started = true;
		for (int i = 0; i < WORKERS; i++) {
			Thread worker = new Thread(new Runnable() {
				@Override
				public void run() {
					while (true) {
						Runnable task;
						synchronized (DownLoadService.this) {
							// The loop guards against spurious wakeups and against another worker
							// taking the task first after notifyAll.
							while (tasks.isEmpty()) {
								try {
									DownLoadService.this.wait();
								} catch (InterruptedException e) {
									return;
								}
							}
							task = tasks.removeFirst();
						}
						try {
							// Running outside the lock lets other workers and addTask proceed
							// during a long task.
							task.run();
						} catch (RuntimeException e) {
							// A RuntimeException is printed and the worker keeps serving; an Error
							// ends the thread.
							e.printStackTrace();
						}
					}
				}
			}, "DownLoadService-" + i);
			worker.setDaemon(true);
			worker.start();
		}
	}

	public synchronized void addTask(ApiTask task) {
		if (task.getApi().isSingleTask()) {
			Iterator<Runnable> it = tasks.iterator();
			while (it.hasNext()) {
				Runnable waiting = it.next();
				if (waiting instanceof ApiTask && ((ApiTask) waiting).getApi().isSingleTask()
						&& ((ApiTask) waiting).getApi().getTaskCategory() == task.getApi().getTaskCategory()) {
					// Only queued tasks are dropped; one a worker already took keeps running.
					it.remove();
				}
			}
		}
		tasks.add(task);
		notifyAll();
	}

	public synchronized void addTask(ImageTask task) {
		tasks.add(task);
		notifyAll();
	}
}
