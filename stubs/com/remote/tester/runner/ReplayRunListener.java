package com.remote.tester.runner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.runner.Description;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;
import org.junit.runner.notification.RunNotifier;

/*
 * Stand-in for the remote test runner's recorder: listens to a JUnit run on the server, keeps its
 * events (serializable, to travel back) and replays them, in order, to the caller's notifier.
 */
public class ReplayRunListener extends RunListener implements Replayer, Serializable {

	private static final long serialVersionUID = 1L;

	private enum Tipo {
		STARTED, FINISHED, FAILURE, ASSUMPTION_FAILURE, IGNORED
	}

	private static class Evento implements Serializable {
		private static final long serialVersionUID = 1L;
		private Tipo tipo;
		private String className;
		private String methodName;
		private Throwable exception;
	}

	private final List<Evento> eventos = new ArrayList<>();

	@Override
	public void testStarted(Description description) {
		add(Tipo.STARTED, description, null);
	}

	@Override
	public void testFinished(Description description) {
		add(Tipo.FINISHED, description, null);
	}

	@Override
	public void testFailure(Failure failure) {
		add(Tipo.FAILURE, failure.getDescription(), failure.getException());
	}

	@Override
	public void testAssumptionFailure(Failure failure) {
		add(Tipo.ASSUMPTION_FAILURE, failure.getDescription(), failure.getException());
	}

	@Override
	public void testIgnored(Description description) {
		add(Tipo.IGNORED, description, null);
	}

	private synchronized void add(Tipo tipo, Description description, Throwable exception) {
		Evento evento = new Evento();
		evento.tipo = tipo;
		evento.className = description.getClassName();
		evento.methodName = description.getMethodName();
		evento.exception = exception;
		eventos.add(evento);
	}

	@Override
	public void replay(RunNotifier notifier) {
		for (Evento evento : eventos) {
			Description description = evento.methodName == null ? Description.createSuiteDescription(evento.className)
					: Description.createTestDescription(evento.className, evento.methodName);
			switch (evento.tipo) {
			case STARTED:
				notifier.fireTestStarted(description);
				break;
			case FINISHED:
				notifier.fireTestFinished(description);
				break;
			case FAILURE:
				notifier.fireTestFailure(new Failure(description, evento.exception));
				break;
			case ASSUMPTION_FAILURE:
				notifier.fireTestAssumptionFailed(new Failure(description, evento.exception));
				break;
			default:
				notifier.fireTestIgnored(description);
			}
		}
	}
}
