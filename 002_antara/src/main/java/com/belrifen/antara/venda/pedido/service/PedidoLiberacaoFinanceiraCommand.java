/*
 * When executed, marks the order as financially released: sets the flag to "S", storing the
 * order's stamp user as releaser and today's date.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.venda.pedido.domain.Pedido;

import org.joda.time.LocalDate;

/**
 * Liberação Financeira
 * 
 *
 */
public class PedidoLiberacaoFinanceiraCommand implements PedidoLiberacaoCommand {
	
	private Pedido pedido;
	
	public PedidoLiberacaoFinanceiraCommand(Pedido pedido) {
		this.pedido = pedido;
	}
	
	@Override
	public void execute() {
		
		this.pedido.setDmLiberacaoFinanceira("S");
		this.pedido.setTxUsuarioLibFinanceira(this.pedido.getUsuarioStamp());
		this.pedido.setDtLiberacaoFinanceira(new  LocalDate());
		
	}

}
