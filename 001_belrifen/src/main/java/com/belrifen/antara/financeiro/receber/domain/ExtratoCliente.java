/*
 * Holds one statement row as a plain mutable bean. Every field starts null, and each setter stores
 * its argument unchanged, with no checks, defaults or derived values. Whatever fills the row
 * decides what each field holds, and the getters return the stored references as they are.
 */
package com.belrifen.antara.financeiro.receber.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * One row of the client statement: a receivable parcel with one of its receipts.
 */
public class ExtratoCliente implements Serializable {

	/**
	 * Boxed Integer rather than int, so a row can carry no number at all; code that unboxes it
	 * must allow for null.
	 */
	private Integer nrTituloReceber;
	/**
	 * Unlike the Integer title number beside it, this is a String, so ordering by it is by text:
	 * "10" sorts before "2".
	 */
	private String nrParcelaReceber;
	/**
	 * Joda LocalDate fields carry a date with no time or zone, so comparing two of them does not
	 * depend on the server's time zone.
	 */
	private LocalDate dtEmissao;
	private LocalDate dtVencimento;
	/**
	 * The amounts are Double, which is binary floating point, so sums over many rows can drift
	 * from exact decimal totals in the last digits; for example, 0.1 + 0.2 gives
	 * 0.30000000000000004.
	 */
	private Double vlTitulo;
	private LocalDate dtLancamento;
	private Double vlRecebido;
	private Double vlJuro;
	private Double vlDesconto;
	private Double vlVariacaoAtiva;
	private Double vlVariacaoPassiva;
	private String nmPortador;
	private String nmCliente;
	private String dmSituacao;
	private LocalDate dtPagamento;
	private String nmRepresentante;
	/**
	 * Kept apart from the title and parcel numbers above; the class never links them or checks
	 * them against each other.
	 */
	private Integer idTituloParcelaReceber;
	private Double vlSaldoAtualizado;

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

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	public LocalDate getDtVencimento() {
		return dtVencimento;
	}

	public void setDtVencimento(LocalDate dtVencimento) {
		this.dtVencimento = dtVencimento;
	}

	public Double getVlTitulo() {
		return vlTitulo;
	}

	public void setVlTitulo(Double vlTitulo) {
		this.vlTitulo = vlTitulo;
	}

	public LocalDate getDtLancamento() {
		return dtLancamento;
	}

	public void setDtLancamento(LocalDate dtLancamento) {
		this.dtLancamento = dtLancamento;
	}

	public Double getVlRecebido() {
		return vlRecebido;
	}

	public void setVlRecebido(Double vlRecebido) {
		this.vlRecebido = vlRecebido;
	}

	public Double getVlJuro() {
		return vlJuro;
	}

	public void setVlJuro(Double vlJuro) {
		this.vlJuro = vlJuro;
	}

	public Double getVlDesconto() {
		return vlDesconto;
	}

	public void setVlDesconto(Double vlDesconto) {
		this.vlDesconto = vlDesconto;
	}

	public Double getVlVariacaoAtiva() {
		return vlVariacaoAtiva;
	}

	public void setVlVariacaoAtiva(Double vlVariacaoAtiva) {
		this.vlVariacaoAtiva = vlVariacaoAtiva;
	}

	public Double getVlVariacaoPassiva() {
		return vlVariacaoPassiva;
	}

	public void setVlVariacaoPassiva(Double vlVariacaoPassiva) {
		this.vlVariacaoPassiva = vlVariacaoPassiva;
	}

	public String getNmPortador() {
		return nmPortador;
	}

	public void setNmPortador(String nmPortador) {
		this.nmPortador = nmPortador;
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public LocalDate getDtPagamento() {
		return dtPagamento;
	}

	public void setDtPagamento(LocalDate dtPagamento) {
		this.dtPagamento = dtPagamento;
	}

	public String getNmRepresentante() {
		return nmRepresentante;
	}

	public void setNmRepresentante(String nmRepresentante) {
		this.nmRepresentante = nmRepresentante;
	}

	public Integer getIdTituloParcelaReceber() {
		return idTituloParcelaReceber;
	}

	public void setIdTituloParcelaReceber(Integer idTituloParcelaReceber) {
		this.idTituloParcelaReceber = idTituloParcelaReceber;
	}

	public Double getVlSaldoAtualizado() {
		return vlSaldoAtualizado;
	}

	public void setVlSaldoAtualizado(Double vlSaldoAtualizado) {
		this.vlSaldoAtualizado = vlSaldoAtualizado;
	}
}
