/*
 * Starts the full Spring context on an in-memory H2 database once for all tests. It then sends
 * zipped InvokerRequest objects to the launcher bean's launchBo and reads back the zipped
 * InvokerResponse. The tests cover a call with no session, a login that opens a session and then a
 * call with it, and a request carrying a class that is refused. The call, context and launch
 * helpers share the static launcher.
 */
package com.belrifen.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.system.session.NonExistentSessionException;
import com.belrifen.util.ZipHandler;

import java.io.InvalidClassException;

import org.apache.commons.collections.map.LinkedMap;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The server's start on a fresh database, called as the desktop client calls it (LauncherBean.launchBo).
 */
public class StartTest {

	private static ClassPathXmlApplicationContext context;
	private static ILauncherBean launcher;

	@BeforeClass
	public static void start() {
		// The property is set before the context is built. DB_CLOSE_DELAY=-1 keeps the in-memory
		// database alive between connections, and NON_KEYWORDS lets those words serve as plain
		// identifiers in H2.
		System.setProperty("JDBC_URL", "jdbc:h2:mem:start-test;DB_CLOSE_DELAY=-1;NON_KEYWORDS=VALUE,KEY,YEAR,MONTH,DAY,USER");
		context = new ClassPathXmlApplicationContext("applicationContext.xml");
		launcher = context.getBean("launcher", ILauncherBean.class);
	}

	@AfterClass
	public static void stop() {
		context.close();
	}

	@Test
	public void callWithoutSessionIsRefused() throws Throwable {
		// A null session id is refused, and the refusal arrives as the response's throwable.
		InvokerResponse response = call(null, "UsuarioBO", "getByNmUsuarioIgnoreCase", "ADMIN");
		assertTrue(response.getThrowable() instanceof NonExistentSessionException);
	}

	@Test
	public void callAfterLoginReturnsWhatTheServiceComputed() throws Throwable {
		// On the fresh database, admin/admin passes checkLogin.
		assertEquals(Boolean.TRUE, call(null, "loginServiceImpl", "checkLogin", "admin", "admin").getResult());
		UsuarioAntara admin = (UsuarioAntara) call(null, "loginServiceImpl", "get", "admin").getResult();
		// createSession takes a UsuarioAntara, so this request is built by hand; call only handles
		// String parameters.
		InvokerRequest login = new InvokerRequest("sessionPool", "createSession",
				new Object[] { admin, "localhost", "127.0.0.1", "test", "admin" },
				new Class<?>[] { UsuarioAntara.class, String.class, String.class, String.class, String.class }, context(null));
		// The session id returned here is what later calls must carry in their context.
		String sessionId = (String) launch(login).getResult();

		// "ADMIN" finds the user stored as "admin", showing the lookup ignores case.
		UsuarioAntara found = (UsuarioAntara) call(sessionId, "UsuarioBO", "getByNmUsuarioIgnoreCase", "ADMIN").getResult();
		assertEquals("admin", found.getNmUsuario());
	}

	@Test
	public void callCarryingAClassNoRequestCarriesIsRefused() throws Throwable {
		// Even with a session-less context, the LinkedMap is refused with InvalidClassException.
		InvokerRequest request = new InvokerRequest("UsuarioBO", "getByNmUsuarioIgnoreCase", new Object[] { new LinkedMap() },
				new Class<?>[] { Object.class }, context(null));
		assertTrue(launch(request).getThrowable() instanceof InvalidClassException);
	}

	private static InvokerResponse call(String sessionId, String service, String method, String... params) throws Throwable {
		// Every parameter is declared as String, one type per argument.
		Class<?>[] types = new Class<?>[params.length];
		java.util.Arrays.fill(types, String.class);
		return launch(new InvokerRequest(service, method, params, types, context(sessionId)));
	}

	private static AntaraContext context(String sessionId) {
		return new AntaraContext("admin", 1, "pt_BR", false, sessionId, null, null, null);
	}

	private static InvokerResponse launch(InvokerRequest request) throws Throwable {
		// Deflate the request, pass the bytes to launchBo, inflate the returned bytes.
		return (InvokerResponse) ZipHandler.inflate((byte[]) launcher.launchBo(ZipHandler.deflate(request)));
	}
}
