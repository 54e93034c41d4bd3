/*
 * Runs the release commands for one order in a fixed sequence (comercial, financeira, direção,
 * industrial), each obtained from the injected factory for the same order and executed at once.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class PedidoLiberacaoService implements LiberacaoPedido {

		
  @Resource
  protected PedidoLiberacaoCommandFactory pedidoLiberacaoCommandFactory;
	
  /** {@inheritDoc} */
  public void update(Pedido pedido) {
	  
	  // The calls run one after another, so an exception from an earlier command stops the later
	  // ones.
	  pedidoLiberacaoCommandFactory.getLiberacaoComercialCommand(pedido).execute();
	  pedidoLiberacaoCommandFactory.getLiberacaoFinanceiraCommand(pedido).execute();
	  pedidoLiberacaoCommandFactory.getLiberacaoDirecaoCommand(pedido).execute();
	  pedidoLiberacaoCommandFactory.getLiberacaoIndustrialCommand(pedido).execute();
	  
  }

	

}
