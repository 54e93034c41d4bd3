package com.remote.tester.server;

import com.remote.tester.runner.Replayer;

/*
 * Stand-in for the remote test runner's hook: runs a test class on the server and hands back its
 * result to replay. RemoteTestRunner finds the implementation through
 * META-INF/services/com.remote.tester.server.ServerRunner.
 */
public interface ServerRunner {

	Replayer run(Class<?> testClass);
}
