/*
 * Parameter object for an order balance search, built from one Pedido: it keeps that order and
 * copies the order's empresa, indice economico and cliente, plus a caller-given commercial release
 * code, exposing them only through getters.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.venda.pedido.domain.Pedido;

import java.io.Serializable;

public class PesquisaSaldoPedidosFilter implements Serializable {
private Pedido pedidoParaExcluirDoSaldo; 
private Empresa empresa;
private IndiceEconomico indiceEconomico;
private Pessoa cliente;
private String dmLiberacaoComercial;
	
	/**
	 * pedido must not be null, because its getters are read here; empresa, indice and cliente are
	 * captured once, so reassigning them on the order later is not reflected by this filter.
	 */
	public PesquisaSaldoPedidosFilter(Pedido pedido, String dmLiberacaoComercial){
	  this.pedidoParaExcluirDoSaldo = pedido;
	  this.dmLiberacaoComercial = dmLiberacaoComercial;
	  this.empresa = pedido.getEmpresa();
	  this.indiceEconomico = pedido.getIndiceEconomico();
	  this.cliente = pedido.getCliente();
	}
    
	public Pedido getPedidoParaExcluirDoSaldo() {
		return pedidoParaExcluirDoSaldo;
	}
	
    public Empresa getEmpresa() {
		return empresa;
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	
	public Pessoa getCliente() {
		return cliente;
	}
	
	public String getDmLiberacaoComercial() {
		return dmLiberacaoComercial;
	}
}
