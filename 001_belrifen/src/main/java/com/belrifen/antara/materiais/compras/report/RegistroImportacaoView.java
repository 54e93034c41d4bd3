/*
 * Serializable row of import-registration data for a selectable table, through
 * CheckTableInterface. It holds supplier, invoice, value, currency, quantity and many departure,
 * arrival, payment and issue dates. Most members are plain accessors. A few read-only getters
 * format dates in Joda's short style, and getNumeroPedidoCompra picks between two order-number
 * fields. The txDt* text fields are set separately and are not derived from the matching LocalDate
 * fields.
 */
package com.belrifen.antara.materiais.compras.report;

import com.belrifen.antara.geral.domain.CheckTableInterface;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Implements CheckTableInterface through getDmSelecionada and setDmSelecionada, which store the
 * row's selection flag.
 */
public class RegistroImportacaoView implements Serializable, CheckTableInterface {
	
	private Integer nrRegistroImportacao;
	/**
	 * This field backs the interface's dmSelecionada property even though its spelling differs, so
	 * use the interface methods, not the field name, to reach it.
	 */
	private String dmSelectionada;
	private String nmFornecedor;
	private String nrProformaInvoice;
	private String nrComercialInvoice;
	private String nmRegistroImportacao;
	private Double vlCompra;
	private String cdMoeda;
	private Double qtPrincipalItem;
	private LocalDate dtPartidaPrevista;
	private LocalDate dtPartidaConfirmada;
	private LocalDate dtPartidaReal;
	/**
	 * Display text for departure, stored as given by the caller and not computed from
	 * dtPartidaPrevista, dtPartidaConfirmada or dtPartidaReal; txDtChegada and txDtPagamento work
	 * the same way.
	 */
	private String txDtPartida;
	private LocalDate dtChegadaPorto;
	private LocalDate dtChegadaReal;
	private String txDtChegada;
	private LocalDate dtPagamentoPrevista;
	private LocalDate dtPagamentoReal;
	private String txDtPagamento;
	private LocalDate dtEmissao;
	private LocalDate dtPedidoCompra;
	/**
	 * Two order numbers exist, an Integer one and a Long one; getNumeroPedidoCompra decides which
	 * one is shown.
	 */
	private Integer nrPedidoCompra;
	private Long nrPedidoCompraCouro;
	private Integer idRegistroImportacao;
	private String nmModalidadePagamento;
	private String txComercialInvoice;
	private String nrBL;
	private String txReferenciaBancaria;
	private LocalDate dtRecebimentoDocumento;
	private String nmPorto;
	/**
	 * A date chosen by the caller, formatted by getDataEscolhida and kept next to nrSemanaDoAno,
	 * which is also set externally.
	 */
	private LocalDate dtEscolhida;
	private Integer nrSemanaDoAno;
	
	public String getNmFornecedor() {
		return nmFornecedor;
	}
	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}
	public String getNrProformaInvoice() {
		return nrProformaInvoice;
	}
	public void setNrProformaInvoice(String nrProformaInvoice) {
		this.nrProformaInvoice = nrProformaInvoice;
	}
	public String getNrComercialInvoice() {
		return nrComercialInvoice;
	}
	public void setNrComercialInvoice(String nrComercialInvoice) {
		this.nrComercialInvoice = nrComercialInvoice;
	}
	public String getNmRegistroImportacao() {
		return nmRegistroImportacao;
	}
	public void setNmRegistroImportacao(String nmRegistroImportacao) {
		this.nmRegistroImportacao = nmRegistroImportacao;
	}
	public Double getVlCompra() {
		return vlCompra;
	}
	public void setVlCompra(Double vlCompra) {
		this.vlCompra = vlCompra;
	}
	public String getCdMoeda() {
		return cdMoeda;
	}
	public void setCdMoeda(String cdMoeda) {
		this.cdMoeda = cdMoeda;
	}
	public Double getQtPrincipalItem() {
		return qtPrincipalItem;
	}
	public void setQtPrincipalItem(Double qtPrincipalItem) {
		this.qtPrincipalItem = qtPrincipalItem;
	}
	public LocalDate getDtPartidaPrevista() {
		return dtPartidaPrevista;
	}
	public void setDtPartidaPrevista(LocalDate dtPartidaPrevista) {
		this.dtPartidaPrevista = dtPartidaPrevista;
	}
	public LocalDate getDtPartidaConfirmada() {
		return dtPartidaConfirmada;
	}
	public void setDtPartidaConfirmada(LocalDate dtPartidaConfirmada) {
		this.dtPartidaConfirmada = dtPartidaConfirmada;
	}
	public LocalDate getDtPartidaReal() {
		return dtPartidaReal;
	}
	public void setDtPartidaReal(LocalDate dtPartidaReal) {
		this.dtPartidaReal = dtPartidaReal;
	}
	public String getTxDtPartida() {
		return txDtPartida;
	}
	public void setTxDtPartida(String txDtPartida) {
		this.txDtPartida = txDtPartida;
	}
	public LocalDate getDtChegadaPorto() {
		return dtChegadaPorto;
	}
	public void setDtChegadaPorto(LocalDate dtChegadaPorto) {
		this.dtChegadaPorto = dtChegadaPorto;
	}
	public LocalDate getDtChegadaReal() {
		return dtChegadaReal;
	}
	public void setDtChegadaReal(LocalDate dtChegadaReal) {
		this.dtChegadaReal = dtChegadaReal;
	}
	public String getTxDtChegada() {
		return txDtChegada;
	}
	public void setTxDtChegada(String txDtChegada) {
		this.txDtChegada = txDtChegada;
	}
	public LocalDate getDtPagamentoPrevista() {
		return dtPagamentoPrevista;
	}
	public void setDtPagamentoPrevista(LocalDate dtPagamentoPrevista) {
		this.dtPagamentoPrevista = dtPagamentoPrevista;
	}
	public LocalDate getDtPagamentoReal() {
		return dtPagamentoReal;
	}
	public void setDtPagamentoReal(LocalDate dtPagamentoReal) {
		this.dtPagamentoReal = dtPagamentoReal;
	}
	public String getTxDtPagamento() {
		return txDtPagamento;
	}
	public void setTxDtPagamento(String txDtPagamento) {
		this.txDtPagamento = txDtPagamento;
	}
	public LocalDate getDtEmissao() {
		return dtEmissao;
	}
	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}
	public LocalDate getDtPedidoCompra() {
		return dtPedidoCompra;
	}
	public void setDtPedidoCompra(LocalDate dtPedidoCompra) {
		this.dtPedidoCompra = dtPedidoCompra;
	}
	public Integer getNrPedidoCompra() {
		return nrPedidoCompra;
	}
	public void setNrPedidoCompra(Integer nrPedidoCompra) {
		this.nrPedidoCompra = nrPedidoCompra;
	}
	public Long getNrPedidoCompraCouro() {
		return nrPedidoCompraCouro;
	}
	public void setNrPedidoCompraCouro(Long nrPedidoCompraCouro) {
		this.nrPedidoCompraCouro = nrPedidoCompraCouro;
	}
	public Integer getIdRegistroImportacao() {
		return idRegistroImportacao;
	}
	public void setIdRegistroImportacao(Integer idRegistroImportacao) {
		this.idRegistroImportacao = idRegistroImportacao;
	}
	public String getNmModalidadePagamento() {
		return nmModalidadePagamento;
	}
	public void setNmModalidadePagamento(String nmModalidadePagamento) {
		this.nmModalidadePagamento = nmModalidadePagamento;
	}
	
	/**
	 * Stores the CheckTableInterface selection flag in dmSelectionada.
	 */
	@Override
	public void setDmSelecionada(String dmSelecionada) {
		dmSelectionada = dmSelecionada;
	}
	
	/**
	 * Returns the selection flag written by setDmSelecionada, or null if it was never set.
	 */
	@Override
	public String getDmSelecionada() {
		return dmSelectionada;
	}
	
	/**
	 * Returns null for a missing date; otherwise it formats with Joda's short date style in the
	 * formatter's default locale.
	 */
	public String getDataPagamentoPrevista() {
		return dtPagamentoPrevista == null ? null : DateTimeFormat.shortDate().print(dtPagamentoPrevista);
	}
	
	/**
	 * Formats dtEmissao with no null check, unlike getDataPagamentoPrevista and getDataEscolhida,
	 * so callers are expected to set the issue date first.
	 */
	public String getDataRegistroImportacao() {
		return DateTimeFormat.shortDate().print(dtEmissao);
	}
	
	/**
	 * Formats dtPedidoCompra the same way, also with no null check.
	 */
	public String getDataPedidoCompra() {
		return DateTimeFormat.shortDate().print(dtPedidoCompra);
	}
	
	public String getNumeroPedidoCompra() {
		if (this.nrPedidoCompra != null) {
			return this.nrPedidoCompra.toString();
		} 
		return this.nrPedidoCompraCouro.toString();
	}
	
	public void setTxComercialInvoice(String txComercialInvoice) {
		this.txComercialInvoice = txComercialInvoice;
	}
	
	public String getTxComercialInvoice() {
		return txComercialInvoice;
	}
	
	public void setNrRegistroImportacao(Integer nrRegistroImportacao) {
		this.nrRegistroImportacao = nrRegistroImportacao;
	}
	
	public Integer getNrRegistroImportacao() {
		return nrRegistroImportacao;
	}
	
	public void setNrBL(String nrBL) {
		this.nrBL = nrBL;
	}
	
	public String getNrBL() {
		return nrBL;
	}
	
	public void setTxReferenciaBancaria(String txReferenciaBancaria) {
		this.txReferenciaBancaria = txReferenciaBancaria;
	}
	
	public String getTxReferenciaBancaria() {
		return txReferenciaBancaria;
	}
	
	public void setDtRecebimentoDocumento(LocalDate dtRecebimentoDocumento) {
		this.dtRecebimentoDocumento = dtRecebimentoDocumento;
	}
	
	public LocalDate getDtRecebimentoDocumento() {
		return dtRecebimentoDocumento;
	}
	
	public void setNmPorto(String nmPorto) {
		this.nmPorto = nmPorto;
	}
	
	public String getNmPorto() {
		return nmPorto;
	}
	
	public void setDtEscolhida(LocalDate dtEscolhida) {
		this.dtEscolhida = dtEscolhida;
	}
	
	public LocalDate getDtEscolhida() {
		return dtEscolhida;
	}

	/**
	 * The value is stored as given; nothing here checks it against dtEscolhida or any week range.
	 */
	public void setNrSemanaDoAno(Integer semanaDoAno) {
		this.nrSemanaDoAno = semanaDoAno;
	}

	public Integer getNrSemanaDoAno() {
		return nrSemanaDoAno;
	}
	
	/**
	 * Null-safe short-style formatting of the chosen date, matching getDataPagamentoPrevista.
	 */
	public String getDataEscolhida() {
		return dtEscolhida == null ? null : DateTimeFormat.shortDate().print(dtEscolhida);
	}
	
}
