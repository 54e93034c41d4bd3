package com.belrifen.antara.venda.pedido.domain;

/**
 * 
 * Implementação para cálculo final a ser feito quando o PV é gerado (O Pedido já foi gerado).
 * Ou seja, usará o % de quebra e desclassificação para aumentar o peso da OP
 * 
 */
public class CalculadoraQtdeRoteiroPedidoGeracaoOP implements CalculadoraQtdeRoteiroPedido {
	
	/**
	 * May be null; then the percentages fall back to zero when the roteiro bean has none.
	 */
	private ItemPedido itemPedido;
	
	public CalculadoraQtdeRoteiroPedidoGeracaoOP(ItemPedido itemPedido) {
		super();
		this.itemPedido = itemPedido;
	}


	/**
	 * Calcula a quantidade para emissão de OP
	 */
	@Override
	public Double getQtdeRoteiro(RoteiroItemPedido beanRoteiroItemPedido) {
		
		// Raises the roteiro quantity by breakage, then by disqualification, to get the OP
		// quantity.
		Double quantidade = retornaValorAplicandoPercentual(
				beanRoteiroItemPedido.getQtRoteiro(), getPeQuebra(beanRoteiroItemPedido),getPeDesclassificacao(beanRoteiroItemPedido));
		
		return quantidade;
		
	}
	
	

	/**
	 * Calcula a quantidade para emissão de OP para gerar estrutura
	 */
	@Override
	public Double getQtdeRoteiroGer(RoteiroItemPedido beanRoteiroItemPedido) {
		
		Double quantidade = retornaValorAplicandoPercentual(
				beanRoteiroItemPedido.getQtRoteiroGer(), getPeQuebra(beanRoteiroItemPedido),getPeDesclassificacao(beanRoteiroItemPedido));
		
		return quantidade;
	}


	/**
	 * Calcula a quantidade prevista para produção aumentando a quantidade informada pelos percentuais de quebra e desclassificação.
	 * @return
	 */
	private Double retornaValorAplicandoPercentual(Double qtPedido, Double peQuebra, Double peDesclassificacao) {

		// Throws NullPointerException when the quantity is null.
		Double result = qtPedido.doubleValue();

		//Calcula quebra
		double divPeQuebra = 1 - (peQuebra / 100);
		// A breakage of 100% or more would divide by zero or give a negative result, so the
		// quantity is left unchanged. Disqualification is applied only when breakage passes this
		// check. Example: 100 with 10% breakage gives 100 / 0.9 = 111.11; with 5% disqualification
		// this becomes 111.11 / 0.95 = 116.96.
		if(divPeQuebra > 0) {
			result = new Double(result / divPeQuebra);

	        //Calcula Desclassificação
	        double divPeDesclassificacao = 1 - (peDesclassificacao / 100);
	        if(divPeDesclassificacao > 0) {
	        	result = new Double(result / divPeDesclassificacao);
	        }

		}

		return result;

	}

	
	/**
	 * The roteiro value wins even when it is 0; the order item value is used only when the roteiro
	 * value is null.
	 */
	private Double getPeQuebra(RoteiroItemPedido bean) {
		
		if(bean.getPeQuebra()!=null) {
			return bean.getPeQuebra();
		}
					
		//Sem quebra informada no roteiro, considera a quebra do item do Pedido
		return itemPedido != null && itemPedido.getPeQuebra() !=null ? itemPedido.getPeQuebra().doubleValue() : 0.0;
		
	}


	/**
	 * Same precedence as getPeQuebra: roteiro first, then order item, then 0.0.
	 */
	private Double getPeDesclassificacao(RoteiroItemPedido bean) {
		
		if(bean.getPeDesclassificacao()!=null) {
			return bean.getPeDesclassificacao();
		}
		
		//Sem desclassificação informada no roteiro, considera a desclassificação do item do Pedido
		return itemPedido != null && itemPedido.getPeDesclassificacao() !=null ? itemPedido.getPeDesclassificacao().doubleValue() : 0.0;
		
	}	

}
