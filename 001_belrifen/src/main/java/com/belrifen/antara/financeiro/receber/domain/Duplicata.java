/*
 * Carries one duplicata as flat fields with plain getters and setters, with no change events and
 * no equals or hashCode. Related values sit side by side without being kept in step:
 * cdNaturezaOperacao beside strCdNaturezaOperacao, vlParcela beside vlParcelaPorExtenso, and
 * dtVencimento beside strDtVencimento and dtVencimentoParcela. Whoever fills a row must therefore
 * set each form it wants printed. The only logic is the pair of due-date getters, which expose
 * dtVencimento both as a java.util.Date and as the stored LocalDate.
 */
package com.belrifen.antara.financeiro.receber.domain;

import java.io.Serializable;
import java.util.Date;
import org.joda.time.LocalDate;

/**
 * One duplicata (receivable installment of an invoice) as printed by the duplicata layouts and listed
 * by the duplicata report; report rows are filled by alias from HQL (DuplicataReportBO) or built
 * from DuplicataQueryView (ImpressaoDuplicataReportService).
 */
public class Duplicata implements Serializable {

	/**
	 * nrNotaCliente is a boxed Integer while nrNotaFornecedor is a String. The two are
	 * independent, and either may be null.
	 */
	private Integer nrNotaCliente;
	private String nrNotaFornecedor;
	private String nrSerie;
	private String dmSituacaoNota;
	/**
	 * cdCliente and nmCliente are stored apart; nothing here looks up one from the other.
	 */
	private Integer cdCliente;
	private String nmCliente;
	private String cnpj;
	private String nrInscricaoEstadual;
	private String nmEndereco;
	private String nmBairro;
	/**
	 * dmCep is a String, so leading zeros in the postal code are kept where an Integer would drop
	 * them.
	 */
	private String dmCep;
	private String nmCidade;
	private String nmEstado;
	private Integer nrTituloReceber;
	/**
	 * Unlike nrTituloReceber, nrParcelaReceber is a String, so an installment label with letters
	 * or leading zeros is kept as given.
	 */
	private String nrParcelaReceber;
	private String txParcela;
	/**
	 * The five LocalDate fields hold separate dates, and none is filled from another here. A
	 * layout reading dtEmissao sees null even when only dtEmissaoTitulo is set.
	 */
	private LocalDate dtEmissaoTitulo;
	private LocalDate dtVencimentoParcela;
	private LocalDate dtPagamentoParcela;
	private LocalDate dtEmissao;
	private LocalDate dtPagamento;
	/**
	 * Amounts are boxed Doubles, null when unset; unboxing a null one throws NullPointerException.
	 */
	private Double vlNota;
	private Double vlParcela;
	/**
	 * Stored text, not computed, so changing vlParcela leaves this wording unchanged.
	 */
	private String vlParcelaPorExtenso;
	private Double vlDescontoAcrescimo;
	private String nmPortador;
	private String txViaTransporte;
	/**
	 * Preformatted text kept apart from dtVencimento; setDtVencimento does not update it.
	 */
	private String strDtVencimento;
	private String nmPracaPagamento;
	private String nmRepresentante;
	private Integer cdNaturezaOperacao;
	/**
	 * Text form kept apart from cdNaturezaOperacao; setting one leaves the other as it was.
	 */
	private String strCdNaturezaOperacao;
	private LocalDate dtVencimento;

	public Integer getNrNotaCliente() {
		return nrNotaCliente;
	}

	public void setNrNotaCliente(Integer nrNotaCliente) {
		this.nrNotaCliente = nrNotaCliente;
	}

	public String getNrNotaFornecedor() {
		return nrNotaFornecedor;
	}

	public void setNrNotaFornecedor(String nrNotaFornecedor) {
		this.nrNotaFornecedor = nrNotaFornecedor;
	}

	public String getNrSerie() {
		return nrSerie;
	}

	public void setNrSerie(String nrSerie) {
		this.nrSerie = nrSerie;
	}

	public String getDmSituacaoNota() {
		return dmSituacaoNota;
	}

	public void setDmSituacaoNota(String dmSituacaoNota) {
		this.dmSituacaoNota = dmSituacaoNota;
	}

	public Integer getCdCliente() {
		return cdCliente;
	}

	public void setCdCliente(Integer cdCliente) {
		this.cdCliente = cdCliente;
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getNrInscricaoEstadual() {
		return nrInscricaoEstadual;
	}

	public void setNrInscricaoEstadual(String nrInscricaoEstadual) {
		this.nrInscricaoEstadual = nrInscricaoEstadual;
	}

	public String getNmEndereco() {
		return nmEndereco;
	}

	public void setNmEndereco(String nmEndereco) {
		this.nmEndereco = nmEndereco;
	}

	public String getNmBairro() {
		return nmBairro;
	}

	public void setNmBairro(String nmBairro) {
		this.nmBairro = nmBairro;
	}

	public String getDmCep() {
		return dmCep;
	}

	public void setDmCep(String dmCep) {
		this.dmCep = dmCep;
	}

	public String getNmCidade() {
		return nmCidade;
	}

	public void setNmCidade(String nmCidade) {
		this.nmCidade = nmCidade;
	}

	public String getNmEstado() {
		return nmEstado;
	}

	public void setNmEstado(String nmEstado) {
		this.nmEstado = nmEstado;
	}

	public Integer getNrTituloReceber() {
		return nrTituloReceber;
	}

	public void setNrTituloReceber(Integer nrTituloReceber) {
		this.nrTituloReceber = nrTituloReceber;
	}

	public String getNrParcelaReceber() {
		return nrParcelaReceber;
	}

	public void setNrParcelaReceber(String nrParcelaReceber) {
		this.nrParcelaReceber = nrParcelaReceber;
	}

	public String getTxParcela() {
		return txParcela;
	}

	public void setTxParcela(String txParcela) {
		this.txParcela = txParcela;
	}

	public LocalDate getDtEmissaoTitulo() {
		return dtEmissaoTitulo;
	}

	public void setDtEmissaoTitulo(LocalDate dtEmissaoTitulo) {
		this.dtEmissaoTitulo = dtEmissaoTitulo;
	}

	public LocalDate getDtVencimentoParcela() {
		return dtVencimentoParcela;
	}

	public void setDtVencimentoParcela(LocalDate dtVencimentoParcela) {
		this.dtVencimentoParcela = dtVencimentoParcela;
	}

	public LocalDate getDtPagamentoParcela() {
		return dtPagamentoParcela;
	}

	public void setDtPagamentoParcela(LocalDate dtPagamentoParcela) {
		this.dtPagamentoParcela = dtPagamentoParcela;
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	public LocalDate getDtPagamento() {
		return dtPagamento;
	}

	public void setDtPagamento(LocalDate dtPagamento) {
		this.dtPagamento = dtPagamento;
	}

	public Double getVlNota() {
		return vlNota;
	}

	public void setVlNota(Double vlNota) {
		this.vlNota = vlNota;
	}

	public Double getVlParcela() {
		return vlParcela;
	}

	public void setVlParcela(Double vlParcela) {
		this.vlParcela = vlParcela;
	}

	public String getVlParcelaPorExtenso() {
		return vlParcelaPorExtenso;
	}

	public void setVlParcelaPorExtenso(String vlParcelaPorExtenso) {
		this.vlParcelaPorExtenso = vlParcelaPorExtenso;
	}

	public Double getVlDescontoAcrescimo() {
		return vlDescontoAcrescimo;
	}

	public void setVlDescontoAcrescimo(Double vlDescontoAcrescimo) {
		this.vlDescontoAcrescimo = vlDescontoAcrescimo;
	}

	public String getNmPortador() {
		return nmPortador;
	}

	public void setNmPortador(String nmPortador) {
		this.nmPortador = nmPortador;
	}

	public String getTxViaTransporte() {
		return txViaTransporte;
	}

	public void setTxViaTransporte(String txViaTransporte) {
		this.txViaTransporte = txViaTransporte;
	}

	public String getStrDtVencimento() {
		return strDtVencimento;
	}

	public void setStrDtVencimento(String strDtVencimento) {
		this.strDtVencimento = strDtVencimento;
	}

	public String getNmPracaPagamento() {
		return nmPracaPagamento;
	}

	public void setNmPracaPagamento(String nmPracaPagamento) {
		this.nmPracaPagamento = nmPracaPagamento;
	}

	public String getNmRepresentante() {
		return nmRepresentante;
	}

	public void setNmRepresentante(String nmRepresentante) {
		this.nmRepresentante = nmRepresentante;
	}

	public Integer getCdNaturezaOperacao() {
		return cdNaturezaOperacao;
	}

	public void setCdNaturezaOperacao(Integer cdNaturezaOperacao) {
		this.cdNaturezaOperacao = cdNaturezaOperacao;
	}

	public String getStrCdNaturezaOperacao() {
		return strCdNaturezaOperacao;
	}

	public void setStrCdNaturezaOperacao(String strCdNaturezaOperacao) {
		this.strCdNaturezaOperacao = strCdNaturezaOperacao;
	}

	/**
	 * Due date as a Date, for the report layouts.
	 */
	public Date getDtVencimento() {
		// LocalDate.toDate gives midnight at the start of that day in the JVM default time zone,
		// and a null due date yields null. Each call builds a new Date, so changing the returned
		// object never alters the stored date.
		return dtVencimento == null ? null : dtVencimento.toDate();
	}

	/**
	 * Returns the stored LocalDate itself; it is immutable, so it can be handed out without
	 * copying.
	 */
	public LocalDate getDtVencimentoAsLocalDate() {
		return dtVencimento;
	}

	public void setDtVencimento(LocalDate dtVencimento) {
		this.dtVencimento = dtVencimento;
	}
}
