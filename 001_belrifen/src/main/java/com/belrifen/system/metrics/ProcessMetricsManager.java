/*
 * Keeps one shared registry of in-flight request processes, keyed by thread name, and forwards
 * start and stop events to listeners. Handling code calls startProcess at the beginning and
 * stopCurrentProcess at the end on the same thread, since both key on the current thread's name. A
 * stop removes the entry, timestamps it and records the response size before listeners hear of it.
 */
package com.belrifen.system.metrics;

import com.belrifen.system.AntaraContext;
import com.belrifen.system.InvokerRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Tracks the running request processes per thread and notifies listeners when they start and stop.
 */
public class ProcessMetricsManager
{
	private  final static ProcessMetricsManager instance = new ProcessMetricsManager();
	
	/**
	 * Keyed by thread name, so one process per thread; a second start on the same thread replaces
	 * the first without a stop event. The map is safe for concurrent use.
	 */
	private final Map<String, Process> processesByThread = new ConcurrentHashMap<>();

	/**
	 * Notified in registration order on the thread that starts or stops the process.
	 */
	private List<ProcessMetricsListener> listeners = new ArrayList<>();

	private ProcessMetricsManager()
	{
	}

	public static void addListener( ProcessMetricsListener l )
	{
		instance.listeners.add( l);
	}

	public static void removeListener( ProcessMetricsListener l )
	{
		instance.listeners.remove( l);
	}

	private void fireProcessStopped(Process p)
	{
		listeners.forEach( it -> it.processStopped( p) );
	}

	private void fireProcessStarted(Process p)
	{
		listeners.forEach( it -> it.processStarted( p) );
	}

	public static void startProcess( InvokerRequest invokerRequest, byte[] request )
	{
		instance.startProcess( Thread.currentThread().getName(), invokerRequest, request );
	}

	public static void stopCurrentProcess( byte[] response )
	{
		// Does nothing when the current thread has no started process, as with a second stop.
		instance.stopProcess( Thread.currentThread().getName(), response );
	}

	public static Process[] getRunningProcesses()
	{
		return instance.listAllRunningProcesses();
	}

	public Process[] listAllRunningProcesses()
	{
		// Returns a new array copied from the map's current values; later starts and stops do not
		// change it.
		return this.processesByThread.values().toArray( new Process[]{} );
	}

	private void stopProcess( String threadName, byte[] response )
	{
		final Process process = this.processesByThread.remove( threadName );
		if( process != null )
		{
			process.stop( response );
			fireProcessStopped( process );
		}

	}

	private void startProcess( String threadName, InvokerRequest invokerRequest, byte[] request )
	{
		Process process = new Process( invokerRequest, threadName, request );
		this.processesByThread.put( threadName, process );
		fireProcessStarted( process );
	}

	public static class Process
	{
		private long startTime;

		/**
		 * A value of -1 marks a process not yet stopped, and totalTimeElapsed relies on it.
		 */
		private long stopTime = -1;

		/**
		 * Held weakly, so tracking does not keep the request alive.
		 */
		private WeakReference<InvokerRequest> invokerRequest;

		private int requestSize;

		private int responseSize;

		private String threadName;

		public Process( InvokerRequest invokerRequest, String threadName, byte[] request )
		{
			super();
			this.threadName = threadName;
			this.invokerRequest = new WeakReference<>( invokerRequest );
			// A null request counts as size 0; stop treats a null response the same way.
			this.requestSize = request != null ? request.length : 0;
			this.startTime = System.currentTimeMillis();
		}

		private void stop( byte[] response )
		{
			this.stopTime = System.currentTimeMillis();
			this.responseSize = response != null ? response.length : 0;
		}

		/**
		 * For example, a start at 1000 and a stop at 1350 give 350; the result is -1 while the
		 * process is still running.
		 */
		public long totalTimeElapsed()
		{
			if( stopTime == -1 )
				return -1;

			return stopTime - startTime;
		}

		public long currentTimeElapsed()
		{
			// Measured against the current time even after stop, so it keeps growing; use
			// totalTimeElapsed for a finished process.
			return System.currentTimeMillis() - startTime;
		}

		public long getStartTime()
		{
			return startTime;
		}

		public long getStopTime()
		{
			return stopTime;
		}

		public String getThreadName()
		{
			return this.threadName;
		}

		public int getRequestSize()
		{
			return requestSize;
		}

		public int getResponseSize()
		{
			return responseSize;
		}

		public String getUsername()
		{
			return get( it -> it.getContext().getUsername() );
		}

		public String getLocale()
		{
			return get( it -> it.getContext().getLocale().toString() );
		}

		public String getMethod()
		{
			return get( it -> it.getMethodName() );
		}

		public Object[] getParameters()
		{
			return  get( it -> it.getParams() );
		}

		public String getService()
		{
			return get( it -> it.getServiceName() );
		}

		public AntaraContext getContext()
		{
			return get( it -> it.getContext() );
		}

		/**
		 * Applies function to the request if it is still reachable and otherwise returns null,
		 * which is why the getters above may return null.
		 */
		public <R> R get( Function<InvokerRequest, R> function )
		{
			return invokerRequest.get() == null ? null : function.apply( invokerRequest.get() );
		}
	}
}
