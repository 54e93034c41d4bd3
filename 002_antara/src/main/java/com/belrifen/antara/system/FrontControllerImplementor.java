/*
 * Inflates a zipped request into an InvokerRequest, posts it to the service stack and returns the
 * zipped response, turning any error into a failure response.
 */
package com.belrifen.antara.system;

import com.belrifen.dao.hibernate.OpenSessionInView;
import com.belrifen.system.InvokerRequest;
import com.belrifen.system.Request;
import com.belrifen.util.ZipHandler;

import java.io.IOException;

/**
 * Entrada do cliente para a API do serviço de chamadas
 * 
 */

public class FrontControllerImplementor implements FrontController {
	/**
	 * Must be set before invoke; if null, post throws, which becomes a failure response.
	 */
	private ServiceStack stack;

	public void setStack(ServiceStack stack) {
		this.stack = stack;
	}


	@OpenSessionInView
	public byte[] invoke(byte[] zippedRequest) {
		Response response = null;
		try {
			InvokerRequest request = (InvokerRequest) ZipHandler.inflateRequest(zippedRequest);
			response = stack.post(request);
		} catch (Throwable e) {
			e.printStackTrace();
			response = Response.failureResponse(e);
		} finally {
			// Clears request state on both success and failure.
			Request.clear();
		}
		try {
			// Only a deflate error escapes, wrapped in RuntimeException.
			return ZipHandler.deflate(response);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e); 
		}
	}

}
