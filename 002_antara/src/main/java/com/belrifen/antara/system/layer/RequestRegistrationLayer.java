package com.belrifen.antara.system.layer;

import com.belrifen.antara.system.AbstractChainLayer;
import com.belrifen.system.InvokerRequest;
import com.belrifen.system.Request;

/**
 * Classe que representa o registro de requisições do Antara.
 */
public class RequestRegistrationLayer extends AbstractChainLayer {

	/**
	 * Registers the request's service, method, parameters, parameter types and context through
	 * Request.createRequest on every call.
	 */
	@Override
	protected void handleRequest(InvokerRequest request) {
		/*
		 * Registrando a requisição que está sendo executada.
		 */
		Request.createRequest(request.getServiceName(), request.getMethodName(), request.getParams(), request.getParamTypes(), request.getContext());
	}
}
