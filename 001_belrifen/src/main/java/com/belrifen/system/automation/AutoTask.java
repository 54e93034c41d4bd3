/*
 * Base for automation tasks: it holds a name and the RunnableTask to run, and after each run it
 * tells every registered TaskListener.
 */
package com.belrifen.system.automation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tarefa automatica: executa um RunnableTask e avisa os listeners depois de cada execucao.
 */
public abstract class AutoTask {

	private final RunnableTask runnable;
	private final String name;
	/**
	 * The copy-on-write list lets listeners be added while perform is iterating over them.
	 */
	private final List<TaskListener> listeners = new CopyOnWriteArrayList<TaskListener>();

	protected AutoTask(RunnableTask runnable, String name) {
		this.runnable = runnable;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public RunnableTask getRunnable() {
		return runnable;
	}

	public void addTaskListener(TaskListener listener) {
		listeners.add(listener);
	}

	public void perform(String... args) {
		// If run throws, no listener is told about that run.
		runnable.run(args);
		for (TaskListener listener : listeners) {
			listener.taskPerfomed(this);
		}
	}
}
