package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.enums.SimNao;

/**
 * Decides whether order data is loaded, with the roteiro item setting taking priority over the
 * general ParametroPedido setting.
 */
public class CarregarDadosPedidoValidator {
	
	
	/**
	 * 
	 * Valida se deve Carregar Dados do Pedido no roteiro de Um ITEM DA OP por regras de negócio, verificando paramêtro geral 
	 * e parâmetro por Item de ROTEIRO.
	 * 
	 * 
	 * @param parametroPedido
	 * @param beanRoteiroItemPedido
	 * @return
	 */
	public static SimNao deveCarregarDadosPedido(ParametroPedido parametroPedido, RoteiroItemPedido beanRoteiroItemPedido)  {
		
		// Throws NullPointerException if the bean has no order item or the order item has no
		// production roteiro; a missing roteiro item yields null and falls back to the general
		// parameter.
		ItemRoteiroProducao itemRoteiro = getItemRoteiroProducao(beanRoteiroItemPedido);		

		return deveCarregarDadosPedido(parametroPedido, itemRoteiro);
		
	}
	
	
	/**
	 * 
	 * Valida se deve Carregar Dados do Pedido no roteiro de Um ITEM DA OP por regras de negócio, verificando paramêtro geral 
	 * e parâmetro por Item de ROTEIRO.
	 * 
	 * 
	 * @param parametroPedido
	 * @param itemRoteiroProducao
	 * @return
	 */
	public static SimNao deveCarregarDadosPedido(ParametroPedido parametroPedido, ItemRoteiroProducao itemRoteiroProducao)  {
		
		//Se o Item do Roteiro tiver valor, retorna imediatamente
		if(itemRoteiroProducao!=null && itemRoteiroProducao.getDmCarregaDadosPedido() != null) {
			// Any non-null roteiro value, Sim or Nao, overrides the general parameter.
			return itemRoteiroProducao.getDmCarregaDadosPedido();
		}
		
		// parametroPedido must not be null; the result may be null when the parameter is unset.
		return parametroPedido.getDmCarregaDadosPedido();
		
	}	
	
	/**
	 * 
	 * Valida se deve Carregar Dados do Pedido verificando apenas o paramêtro geral.
	 * 
	 * 
	 * @param parametroPedido
	 * @return
	 */
	public static SimNao deveCarregarDadosPedido(ParametroPedido parametroPedido)  {
		
		return parametroPedido.getDmCarregaDadosPedido();

	}	

	
	
	/**
	 * 
	 * Recupera, no roteiro de produção do item do pedido, o item de roteiro correspondente.
	 * 
	 * 
	 * @param beanRoteiroItemPedido
	 * @return
	 */
	private static ItemRoteiroProducao getItemRoteiroProducao(RoteiroItemPedido beanRoteiroItemPedido) {
		
		//Recupera o item do roteiro
		Integer sqItemRoteiroProducao = beanRoteiroItemPedido.getSqRoteiroItemPedido();
		
		// The roteiro item is looked up by the sequence of the RoteiroItemPedido itself, so both
		// sequences must match.
		ItemRoteiroProducao itemRoteiro = beanRoteiroItemPedido.getItemPedido().getRoteiroProducao().
				getItemRoteiro(sqItemRoteiroProducao);

		return itemRoteiro;
		
	}	

}
