/*
 * Holds IntegrationListenerInvoker objects behind the Collection interface and folds each new
 * invoker's settings into merged values, so callers can query the whole set at once.
 */
package com.belrifen.antara.integration;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Collects invokers and combines their transaction and ignore-exception settings. Only add()
 * updates the combined flags; addAll goes through add() for each invoker.
 */
public class IntegrationListenerInvokerContainer extends AbstractCollection<IntegrationListenerInvoker>{

	private List<IntegrationListenerInvoker> listeners = new ArrayList<IntegrationListenerInvoker>();
	
	private boolean inTransaction = false;
	
	/**
	 * -1 means no transactional invoker was added; otherwise this is the largest timeout seen,
	 * e.g. invokers with 30 and 60 give 60.
	 */
	private int transactionTimeout = -1;

	private boolean shouldIgnoreBeforeExecutionException;
	
	private boolean shouldIgnoreAfterExecutionException;
	
	@Override
	public Iterator<IntegrationListenerInvoker> iterator() {
		// Iterating, and removing through the iterator, touches only the list; the merged flags
		// are not recalculated.
		return listeners.iterator();
	}

	@Override
	public int size() {
		return listeners.size();
	}

	@Override
	public boolean add(IntegrationListenerInvoker e) {
		if (e.shouldRunInTransaction()) {
			inTransaction = true;
			transactionTimeout = Math.max(transactionTimeout, e.getTransactionTimeout());
		}
		if (e.shouldIgnoreBeforeExecutionException()) {
			this.shouldIgnoreBeforeExecutionException = true;
		}
		if (e.shouldIgnoreAfterExecutionException()) {
			this.shouldIgnoreAfterExecutionException = true;
		}
		
		return listeners.add(e);
	}

	public boolean isInTransaction() {
		return inTransaction;
	}

	public int getTransactionTimeout() {
		return transactionTimeout;
	}
	
	public boolean shouldIgnoreBeforeExecutionException() {
		// Ignoring before-exceptions is switched off whenever any invoker is transactional, even
		// if some invoker asked to ignore them.
		return this.shouldIgnoreBeforeExecutionException && ! inTransaction;
	}
	
	public boolean shouldIgnoreAfterExecutionException() {
		return this.shouldIgnoreAfterExecutionException && ! inTransaction;
	}

}
