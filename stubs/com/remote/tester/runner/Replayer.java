package com.remote.tester.runner;

import org.junit.runner.notification.RunNotifier;

/* Stand-in for the remote test runner's result of a run on the server, told again to the caller's JUnit. */
public interface Replayer {

	void replay(RunNotifier notifier);
}
