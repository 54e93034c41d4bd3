package com.belrifen.customization;

/**
 * Executa as customizacoes configuradas antes e depois de um metodo de servico; before devolve false para
 * impedir a execucao.
 */
public interface Customizer {

	boolean before(String serviceName, String methodName, ParameterStack stack);

	/**
	 * Runs after the service method, with a stack that may also hold the method's return.
	 */
	boolean after(String serviceName, String methodName, ParameterStack stack);
}
