/*
 * Picks, for each order release stage, either the real release command or a no-op one, so callers
 * can always call execute. Each getter asks the lazily built rules whether that stage releases
 * automatically. Stages chain: financial needs commercial already set, direction needs both,
 * industrial needs all three plus a stock-service item. Commands change the order only when
 * executed, so a later stage must be requested after earlier ones run.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.venda.pedido.bo.ParametroPedidoBO;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

/**
 * Fábrica de comando para liberação de um pedido
 * 
 *
 */
@AntaraService
public class PedidoLiberacaoCommandFactory {

	@Resource
	protected ParametroPedidoBO parametroPedidoBO;
	
	protected LiberacaoPedidoRules liberacaoPedidoRules;
	
	/**
	 * Um comercial Command
	 * @param pedido
	 * @return
	 */
	public PedidoLiberacaoCommand getLiberacaoComercialCommand( Pedido pedido) {

		if ( getLiberacaoPedidoRules().deveLiberarComercial(pedido) ) {
			return new PedidoLiberacaoComercialCommand(pedido);
		}

		return new PedidoLiberacaoEmptyCommand();
	}
	
	/**
	 * Uma liberação Financeira
	 * @param pedido
	 * @return
	 */
	public PedidoLiberacaoCommand getLiberacaoFinanceiraCommand( Pedido pedido) {

		if ( getLiberacaoPedidoRules().deveLiberarFinanceiro(pedido) ) {
			return new PedidoLiberacaoFinanceiraCommand(pedido);
		}

		return new PedidoLiberacaoEmptyCommand();
	}
	
	/**
	 * Uma liberação Direção
	 * @param pedido
	 * @return
	 */
	public PedidoLiberacaoCommand getLiberacaoDirecaoCommand( Pedido pedido) {

		if ( getLiberacaoPedidoRules().deveLiberarDirecao(pedido) ) {
			return new PedidoLiberacaoDirecaoCommand(pedido);
		}

		return new PedidoLiberacaoEmptyCommand();
	}
	
	/**
	 * Uma Liberação Industrial
	 * @param pedido
	 * @return
	 */
	public PedidoLiberacaoCommand getLiberacaoIndustrialCommand( Pedido pedido) {

		if ( getLiberacaoPedidoRules().deveLiberarIndustrial(pedido) ) {
			return new PedidoLiberacaoIndustrialCommand(pedido, parametroPedidoBO); 
		}
		
		return new PedidoLiberacaoEmptyCommand();
	}
	
	/**
	 * Built on first use rather than in the constructor, because the injected parameter BO is only
	 * set after construction.
	 */
	public LiberacaoPedidoRules getLiberacaoPedidoRules() {
		
		if ( liberacaoPedidoRules == null ) {
			liberacaoPedidoRules = LiberacaoPedidoRules.create(parametroPedidoBO);
		}
		
		return liberacaoPedidoRules;
	}
	
	
}
