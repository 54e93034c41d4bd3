/*
 * Holds the search criteria for an order-size query: a date range, an Empresa, a TipoPedido and a
 * UnidadeMedida. Every field starts null and is only read and written through plain getters and
 * setters, with no checks.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class TamanhoPedidoFilter implements Serializable{
	/**
	 * The two dates form the range bounds; nothing here checks that dtInicial is on or before
	 * dtFinal.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Empresa empresa;
	private TipoPedido tipoPedido;
	private UnidadeMedida unidadeMedida;
	
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	public void setDtInicial(LocalDate dtInicial) {
		this.dtInicial = dtInicial;
	}
	public LocalDate getDtFinal() {
		return dtFinal;
	}
	public void setDtFinal(LocalDate dtFinal) {
		this.dtFinal = dtFinal;
	}
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}
	public TipoPedido getTipoPedido() {
		return tipoPedido;
	}
	public void setTipoPedido(TipoPedido tipoPedido) {
		this.tipoPedido = tipoPedido;
	}
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}
	
	
}
