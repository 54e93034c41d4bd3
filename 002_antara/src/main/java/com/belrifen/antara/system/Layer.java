package com.belrifen.antara.system;

import com.belrifen.system.InvokerRequest;

/**
 * Classe que representa camada do sistema.
 */
public interface Layer {
	/**
	 * Handles one invoker request and returns its response. Any failure is passed on to the caller
	 * as a Throwable.
	 */
	public Response post(InvokerRequest request) throws Throwable;
}
