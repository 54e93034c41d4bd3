package com.belrifen.antara.system;

import com.belrifen.system.InvokerRequest;

/**
 * 
 * Implementa es de controle da corrente
 * 
 * 
 */
public abstract class AbstractChainLayer implements Layer {

	/**
	 * camada superior
	 */
	private Layer higherLayer;

	/**
	 * {@inheritDoc}
	 */
	public void setHigherLayer(Layer higherLayer) {
		// Must be set before post is called; post uses it without a null check.
		this.higherLayer = higherLayer;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Response post(InvokerRequest request) throws Throwable {
		// The request hook runs before forwarding and the response hook after it; if the higher
		// layer throws, handleResponse is skipped.
		this.handleRequest(request);
		Response response = this.higherLayer.post(request);
		handleResponse(response);
		return response;
	}

	/**
	 * Bloco de codigo executado ao enviar a resposta
	 * 
	 * @param response
	 */
	protected void handleResponse(Response response) {

	}

	/**
	 * Bloco de codigo executado ao receber a requisicco
	 * 
	 * @param request
	 */
	protected void handleRequest(InvokerRequest request) {

	}

}
