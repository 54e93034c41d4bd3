/*
 * Holds one customer note's values for an export invoice (issue date, economic index value,
 * planned and realized amounts) together with a DespesaInvoiceView from which the remaining
 * display fields are read. The delegating getters all go through a private accessor that creates
 * an empty view on first use if none was set, so they never fail on a missing view. The totals
 * list is likewise created on demand. Only two values are derived here: the formatted realized
 * date and the realized-versus-planned variation.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class NotaInvoiceValorIndiceEconomico implements Serializable {

	private LocalDate dtEmissaoNotaCliente;
	private Integer idIndiceEconomicoNota;
	private Double vlIndEconomico;
	private Integer nrNotaFiscalCliente;
	private Integer idNotaFiscalCliente;
	private Double vlNota;
	private Integer idInvoiceExportacao;
	private LocalDate dtPrevista;
	private Double vlPrevistoPorNota;
	private Double vlRealizadoPorNota;
	private DespesaInvoiceView despesaInvoiceView;
	/**
	 * Created empty by its getter on first read and kept, so items a caller adds to the returned
	 * list stay on this object; setting null makes the next read start a fresh list.
	 */
	private List<NotaInvoiceDespesasView> totalizadores;

	public List<NotaInvoiceDespesasView> getTotalizadores() {
		if(null == totalizadores) {
			totalizadores = new ArrayList<>();
		}
		return totalizadores;
	}

	public void setTotalizadores(List<NotaInvoiceDespesasView> totalizadores) {
		this.totalizadores = totalizadores;
	}

	public Integer getIdNotaFiscalCliente() {
		return idNotaFiscalCliente;
	}

	public void setIdNotaFiscalCliente(Integer idNotaFiscalCliente) {
		this.idNotaFiscalCliente = idNotaFiscalCliente;
	}

	public Integer getIdInvoiceExportacao() {
		return idInvoiceExportacao;
	}

	public void setIdInvoiceExportacao(Integer idInvoiceExportacao) {
		this.idInvoiceExportacao = idInvoiceExportacao;
	}

	public LocalDate getDtEmissaoNotaCliente() {
		return dtEmissaoNotaCliente;
	}

	public void setDtEmissaoNotaCliente(LocalDate dtEmissaoNotaCliente) {
		this.dtEmissaoNotaCliente = dtEmissaoNotaCliente;
	}

	public Integer getIdIndiceEconomicoNota() {
		return idIndiceEconomicoNota;
	}

	public void setIdIndiceEconomicoNota(Integer idIndiceEconomicoNota) {
		this.idIndiceEconomicoNota = idIndiceEconomicoNota;
	}

	public Double getVlIndEconomico() {
		return vlIndEconomico;
	}

	public void setVlIndEconomico(Double vlIndEconomico) {
		this.vlIndEconomico = vlIndEconomico;
	}

	public Double getVlNota() {
		return vlNota;
	}

	public void setVlNota(Double vlNota) {
		this.vlNota = vlNota;
	}

	public LocalDate getDtPrevista() {
		return dtPrevista;
	}

	public void setDtPrevista(LocalDate dtPrevista) {
		this.dtPrevista = dtPrevista;
	}

	public Double getVlPrevistoPorNota() {
		return vlPrevistoPorNota;
	}

	public void setVlPrevistoPorNota(Double vlPrevistoPorNota) {
		this.vlPrevistoPorNota = vlPrevistoPorNota;
	}

	public Double getVlRealizadoPorNota() {
		return vlRealizadoPorNota;
	}

	public void setVlRealizadoPorNota(Double vlRealizadoPorNota) {
		this.vlRealizadoPorNota = vlRealizadoPorNota;
	}

	public Integer getNrNotaFiscalCliente() {
		return nrNotaFiscalCliente;
	}

	public void setNrNotaFiscalCliente(Integer nrNotaFiscalCliente) {
		this.nrNotaFiscalCliente = nrNotaFiscalCliente;
	}
	
	/**
	 * Like the other delegating getters below, reads through getDespesaInvoiceView, so with no
	 * view set it returns whatever a new DespesaInvoiceView holds.
	 */
	public Double getVlAverageTax() {
		return this.getDespesaInvoiceView()
				.getVlAverageTax();
	}
	
	public String getNmTipoDespesaExportacao() {
		return this.getDespesaInvoiceView()
				.getNmTipoDespesaExportacao();
	}

	public String getNrInvoiceExibicao() {
		return this.getDespesaInvoiceView()
				.getNrInvoiceExibicao();
	}
	
	public String getNotaObservacao() {
		return this.getDespesaInvoiceView()
				.getNotaObservacao();
	}
	
	public String getNmCliente() {
		return this.getDespesaInvoiceView()
				.getNmCliente();
	}
	
	public String getDmSiglaFrete() {
		return this.getDespesaInvoiceView()
				.getDmSiglaFrete();
	}
	
	public String getDmViaTransporte() {
		return this.getDespesaInvoiceView()
				.getDmViaTransporte();
	}	
	
	public String getDtEmissaoFormatted() {
		return this.getDespesaInvoiceView()
				.getDtEmissaoFormatted();
	}
	
	public String getNmCondicaoPagamento() {
		return this.getDespesaInvoiceView()
				.getNmCondicaoPagamento();
	}
	
	/**
	 * Formats with Joda's short date style for the default locale, and gives an empty string
	 * rather than null when the view has no realized date, so display code can print the result
	 * directly.
	 */
	public String getDtRealizadaFormatted() {
		if(this.getDespesaInvoiceView().getDtRealizada() != null) {
			return DateTimeFormat.shortDate()
					 .print(this.getDespesaInvoiceView().getDtRealizada());
		}
		return "";
	}
	
	/**
	 * Returns the realized amount over the planned amount minus one, i.e. the relative change:
	 * realized 110 and planned 100 give a quotient of 1.1 and a result of 0.1. When either amount
	 * is zero or negative it returns null instead of dividing.
	 */
	public Double getPeVariacaoRealizadoPrevisto() {
		if(this.getVlPrevistoPorNota() > 0 &&  this.getVlRealizadoPorNota() > 0)
			return (DecimalUtil.dividir(this.getVlRealizadoPorNota(),
										this.getVlPrevistoPorNota(), 2)) - 1;
		else
			return null;
	}

	public void setDespesaInvoiceView(DespesaInvoiceView despesaInvoiceView) {
		this.despesaInvoiceView = despesaInvoiceView;
	}

	/**
	 * Private so the view is only reached through the delegating getters; the first call stores a
	 * new empty view, which a later setDespesaInvoiceView call replaces.
	 */
	private DespesaInvoiceView getDespesaInvoiceView() {
		if(despesaInvoiceView == null) {
			despesaInvoiceView = new DespesaInvoiceView();
		}
		return despesaInvoiceView;
	}
}
