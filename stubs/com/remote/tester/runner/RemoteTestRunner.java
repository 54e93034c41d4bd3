package com.remote.tester.runner;

import com.remote.tester.server.ServerRunner;

import java.util.Iterator;
import java.util.ServiceLoader;

import org.junit.Test;
import org.junit.runner.Description;
import org.junit.runner.Runner;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.TestClass;

/*
 * Stand-in for the remote test runner (@RunWith): instead of running the test class here, it has
 * the ServerRunner (found through META-INF/services) run it on the server, and replays the result
 * to this JUnit run.
 */
public class RemoteTestRunner extends Runner {

	private final Class<?> testClass;
	private final Description description;

	public RemoteTestRunner(Class<?> testClass) {
		this.testClass = testClass;
		this.description = Description.createSuiteDescription(testClass);
		for (FrameworkMethod method : new TestClass(testClass).getAnnotatedMethods(Test.class)) {
			description.addChild(Description.createTestDescription(testClass, method.getName(), method.getAnnotations()));
		}
	}

	@Override
	public Description getDescription() {
		return description;
	}

	@Override
	public void run(RunNotifier notifier) {
		try {
			Iterator<ServerRunner> serverRunners = ServiceLoader.load(ServerRunner.class).iterator();
			if (!serverRunners.hasNext()) {
				throw new IllegalStateException("No " + ServerRunner.class.getName() + " in META-INF/services");
			}
			Replayer replayer = serverRunners.next().run(testClass);
			if (replayer == null) {
				throw new IllegalStateException("The server could not run " + testClass.getName());
			}
			replayer.replay(notifier);
		} catch (RuntimeException e) {
			notifier.fireTestFailure(new Failure(description, e));
		}
	}
}
