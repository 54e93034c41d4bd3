/*
 * Sends a serialized lookup request carrying a LinkedMap through LookupService.initialize. It
 * checks that the refusal comes back inside the response, not as a thrown exception.
 */
package com.belrifen.lookup;

import static org.junit.Assert.assertTrue;

import com.belrifen.system.AntaraContext;
import com.belrifen.system.InvokerRequest;
import com.belrifen.system.InvokerResponse;
import com.belrifen.util.ZipHandler;

import java.io.InvalidClassException;

import org.apache.commons.collections.map.LinkedMap;
import org.junit.Test;

/**
 * A lookup request is read back from the client's bytes; a class no request carries is refused.
 */
public class LookupServiceTest {

	@Test
	public void aClassOutsideTheRequestsIsRefused() throws Exception {
		// Only the parameter array matters here; the request carries a LinkedMap and a context
		// with no session.
		InvokerRequest request = new InvokerRequest(null, null, new Object[] { new LinkedMap() }, null,
				new AntaraContext("admin", 1, "pt_BR", false, null, null, null, null));
		// The request goes in as deflated bytes, and the answer is inflated back to an
		// InvokerResponse.
		InvokerResponse response = (InvokerResponse) ZipHandler.inflate(
				(byte[]) new LookupService().initialize(ZipHandler.deflate(request), 1));
		assertTrue(response.getThrowable() instanceof InvalidClassException);
	}
}
