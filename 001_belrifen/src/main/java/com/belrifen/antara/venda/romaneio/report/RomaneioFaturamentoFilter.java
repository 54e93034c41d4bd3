/*
 * Serializable filter holding a romaneio, a date range, an order type, a delivery date and an
 * economic index for a romaneio billing query. Every field starts null, and the setters store
 * values without checks, so code reading it must handle any unset criterion.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class RomaneioFaturamentoFilter implements Serializable{
	private Romaneio romaneio;
	/**
	 * Nothing here checks that dtInicial is on or before dtFinal; both are stored exactly as
	 * given.
	 */
	private LocalDate dtInicial; 
	private LocalDate dtFinal;
	private TipoPedido tipoPedido;
	private LocalDate dtEntrega;
	private IndiceEconomico indiceEconomico;
	
	
	public Romaneio getRomaneio() {
		return romaneio;
	}
	public void setRomaneio(Romaneio romaneio) {
		this.romaneio = romaneio;
	}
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
	public TipoPedido getTipoPedido() {
		return tipoPedido;
	}
	public void setTipoPedido(TipoPedido tipoPedido) {
		this.tipoPedido = tipoPedido;
	}
	public LocalDate getDtEntrega() {
		return dtEntrega;
	}
	public void setDtEntrega(LocalDate dtEntrega) {
		this.dtEntrega = dtEntrega;
	}
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		this.indiceEconomico = indiceEconomico;
	}
	
}
