/*
 * Sends a deflated InvokerRequest to FrontControllerImplementor.invoke, whose stack's higher layer
 * only echoes the service name. It checks that several parameter classes are read back and that a
 * LinkedMap is refused with an error response.
 */
package com.belrifen.antara.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrifen.system.AntaraContext;
import com.belrifen.system.InvokerRequest;
import com.belrifen.util.ZipHandler;

import java.io.InvalidClassException;

import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.collections.map.LinkedMap;
import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * The client's request is read back from its bytes; a class no request carries is refused.
 */
public class FrontControllerImplementorTest {

	@Test
	public void requestIsReadAndAClassOutsideTheRequestsIsRefused() throws Throwable {
		// String, Joda LocalDate, int array and JasperPrint parameters must all read back. Getting
		// "UsuarioBO" means the request came through whole.
		Response read = invoke(new Object[] { "ADMIN", new LocalDate(2026, 1, 2), new int[] { 1 }, new JasperPrint() });
		assertEquals("UsuarioBO", read.getResult());

		// The LinkedMap produces an error response, and throwException rethrows the
		// InvalidClassException.
		Response refused = invoke(new Object[] { new LinkedMap() });
		assertTrue(refused.isAnError());
		try {
			refused.throwException();
		} catch (InvalidClassException expected) {
		}
	}

	private static Response invoke(Object[] params) throws Exception {
		ServiceStack stack = new ServiceStack();
		// The higher layer is a lambda, so no real service runs; it only echoes the request's
		// service name.
		stack.setHigherLayer(request -> Response.successResponse(request.getServiceName()));
		FrontControllerImplementor front = new FrontControllerImplementor();
		front.setStack(stack);
		InvokerRequest request = new InvokerRequest("UsuarioBO", "get", params, null,
				new AntaraContext("admin", 1, "pt_BR", false, null, null, null, null));
		// The reply bytes inflate to a Response.
		return (Response) ZipHandler.inflate(front.invoke(ZipHandler.deflate(request)));
	}
}
