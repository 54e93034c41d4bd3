package com.belrifen.antara.venda.pedido.domain;

/**
 * Interface para cálculo das quantidades para emissão de OP, prevendo a situação de que pode variar muito
 * o cálculo conforme o fluxo (Pedido, Programação de PV, etc).
 *  
 */
public interface CalculadoraQtdeRoteiroPedido {
	
	/**
	 * 
	 * Calcula a quantidade para emissão de OP
	 * 
	 * @param bean
	 * @return
	 */
	public Double getQtdeRoteiro(RoteiroItemPedido bean);

	/**
	 * 
	 * Calcula a quantidade para gerar estrutura
	 * 
	 * @param bean
	 * @return
	 */	
	public Double getQtdeRoteiroGer(RoteiroItemPedido bean);

}
