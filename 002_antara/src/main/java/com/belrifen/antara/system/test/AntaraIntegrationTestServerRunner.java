/*
 * Runs a test class on the server side: it sets the session user name, fetches the
 * integrationTestController bean and replays the serialized test through its runIt.
 */
package com.belrifen.antara.system.test;

import com.remote.tester.runner.Replayer;
import com.remote.tester.server.SerializedTest;
import com.remote.tester.server.ServerRunner;
import com.belrifen.cglib.GlobalSession;
import com.belrifen.system.ServerFacade;

public class AntaraIntegrationTestServerRunner implements ServerRunner{

	@Override
	public Replayer run(Class<?> testClass) {
		GlobalSession.username = "Integration-Test";
		IntegrationTestController controller = ServerFacade.getBo("integrationTestController",IntegrationTestController.class);
		return controller.runIt(new SerializedTest(testClass));
	}

}
