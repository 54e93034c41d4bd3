package com.remote.tester.server;

import com.remote.tester.runner.ReplayRunListener;

import java.util.Iterator;
import java.util.ServiceLoader;

import org.junit.runner.Description;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.InitializationError;

/*
 * Stand-in for the remote test runner's server side: runs the test class here with plain JUnit 4
 * (each test instance passed through the Injector, if one is registered in META-INF/services) and
 * records the run for the caller to replay.
 */
public class JUnitServerRunner {

	public ReplayRunListener runTest(SerializedTest serializedTest) throws ClassNotFoundException {
		Class<?> testClass = serializedTest.load(Thread.currentThread().getContextClassLoader());
		Iterator<Injector> injectors = ServiceLoader.load(Injector.class).iterator();
		Injector injector = injectors.hasNext() ? injectors.next() : null;
		ReplayRunListener listener = new ReplayRunListener();
		RunNotifier notifier = new RunNotifier();
		notifier.addListener(listener);
		try {
			new BlockJUnit4ClassRunner(testClass) {
				@Override
				protected Object createTest() throws Exception {
					Object test = super.createTest();
					return injector == null ? test : injector.inject(test);
				}
			}.run(notifier);
		} catch (InitializationError e) {
			for (Throwable cause : e.getCauses()) {
				notifier.fireTestFailure(new Failure(Description.createSuiteDescription(testClass), cause));
			}
		}
		return listener;
	}
}
