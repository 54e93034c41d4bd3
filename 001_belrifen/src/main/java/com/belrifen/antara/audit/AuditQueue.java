/*
 * Passes Audit objects from the threads that post them to a consumer that takes them. post appends
 * an audit and signals under a ReentrantLock. poll holds the same lock, waits on the notEmpty
 * condition while the queue is empty, and then removes the head in FIFO order.
 */
package com.belrifen.antara.audit;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Mantem a fila de audit's a ser persistida pelo Thread de auditoria
 */
public class AuditQueue {

	private ConcurrentLinkedQueue<Audit> auditsInTheQueue;

	//Locks
	private final ReentrantLock lock;
	private final Condition notEmpty;

	public AuditQueue() {

		this.auditsInTheQueue = new ConcurrentLinkedQueue<Audit>();

		this.lock = new ReentrantLock();
		this.notEmpty = this.lock.newCondition();
	}

	public void post(Audit audit) {

		this.lock.lock();

		try {

			this.auditsInTheQueue.offer(audit);

			this.notEmpty.signal();
		} finally {

			this.lock.unlock();
		}
	}

	public Audit poll() {

		this.lock.lock();

		try {

			// A loop rather than an if re-checks emptiness after every wake-up. An interrupt is
			// printed and waiting resumes, so poll returns only once an element is present.
			while (this.auditsInTheQueue.isEmpty()) {

				try {

					this.notEmpty.await();
				} catch (InterruptedException e) {

				    e.printStackTrace();
				}
			}

			return this.auditsInTheQueue.poll();
		} finally {

			this.lock.unlock();
		}
	}
}
