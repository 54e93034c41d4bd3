package com.remote.tester.server;

/*
 * Stand-in for the remote test runner's hook that prepares each test instance on the server (e.g.
 * fills its dependencies). JUnitServerRunner finds it through
 * META-INF/services/com.remote.tester.server.Injector; without one the tests run as created.
 */
public interface Injector {

	Object inject(Object test);
}
