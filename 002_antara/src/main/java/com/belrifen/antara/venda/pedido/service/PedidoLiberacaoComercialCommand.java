/*
 * When executed, marks the order as commercially released: sets the flag to "S", records the
 * order's stamp user as releaser and today's date.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.venda.pedido.domain.Pedido;

import org.joda.time.LocalDate;

/**
 * Liberação Comercial
 * 
 *
 */
public class PedidoLiberacaoComercialCommand implements PedidoLiberacaoCommand {
	
	private Pedido pedido;
	
	public PedidoLiberacaoComercialCommand(Pedido pedido) {
		this.pedido = pedido;
	}
	
	@Override
	public void execute() {
		
		this.pedido.setDmLiberacaoComercial("S");
		this.pedido.setTxUsuarioLibComercial(this.pedido.getUsuarioStamp());
		this.pedido.setDtLiberacaoComercial(new  LocalDate());
		
	}

}
