package com.belrifen.lookup;

import java.io.Serializable;

/**
 * Runs lookups; the server's LookupService is exported over Hessian at /hessianLookup. Requests and
 * responses are deflated InvokerRequest / InvokerResponse.
 */
public interface LookupExecutor {

	/**
	 * Both methods take and return Object, so callers cast the result to the response type they
	 * expect.
	 */
	public Object execute(Object request) throws Exception;

	public Object initialize(Object request, Serializable id) throws Exception;
}
