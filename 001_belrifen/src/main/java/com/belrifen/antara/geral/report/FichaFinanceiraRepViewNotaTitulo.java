package com.belrifen.antara.geral.report;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Report row for one installment of a customer invoice. Every field is nullable and is filled only
 * through its setter.
 */
public class FichaFinanceiraRepViewNotaTitulo implements Serializable, FichaFinanceiraReport {

	private Integer cdPessoa;

	private Integer idNotaCliente;
	
	private Double vlUnitario;

	private String nrDuplicata;

	private String nrTitulo;

	private String sqTitulo;

	private Double vlTotalProduto;

	private Double vlParcela;

	private Double vlDesconto;

	private Double vlSaldo;

	protected LocalDate dtVencimento;

	private LocalDate dtPagamento;

	private String nmPortador;

	private Double vlAVencer;

	private Double vlVencidos;

	private String dmSituacao;
	
	private String nmProduto;
	
	private String cdUnidadeMedida;
	
	private String nmCondicaoPagamento;
	
	private LocalDate dtFiltro;
	
	private Integer idParcela;
	
	protected String situacaoParcela;
	
	protected LocalDate dataAtual;
	
	/**
	 * Formats the due date in the default locale's short style. Throws if dtVencimento is null,
	 * unlike getPagamento.
	 */
	public String getVencimento() {

		return DateTimeFormat.shortDate().print(this.getDtVencimento());
	}

	/**
	 * Returns null when there is no payment date, so unpaid installments print blank instead of
	 * failing.
	 */
	public String getPagamento() {

		return (this.getDtPagamento() == null ? null : DateTimeFormat.shortDate().print(this.getDtPagamento()));
	}

	@Override
	public Integer getCdPessoa() {
		return cdPessoa;
	}

	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}

	public String getNrTitulo() {
		return nrTitulo;
	}

	public void setNrTitulo(String nrTitulo) {
		this.nrTitulo = nrTitulo;
	}

	public String getSqTitulo() {
		return sqTitulo;
	}

	public void setSqTitulo(String sqTitulo) {
		this.sqTitulo = sqTitulo;
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}

	public Double getVlTotalProduto() {
		return vlTotalProduto;
	}

	public void setVlTotalProduto(Double vlTotalProduto) {
		this.vlTotalProduto = vlTotalProduto;
	}

	public Double getVlDesconto() {
		return vlDesconto;
	}

	public void setVlDesconto(Double vlDesconto) {
		this.vlDesconto = vlDesconto;
	}

	public Double getVlSaldo() {
		return vlSaldo;
	}

	public void setVlSaldo(Double vlSaldo) {
		this.vlSaldo = vlSaldo;
	}

	public LocalDate getDtVencimento() {
		return dtVencimento;
	}

	public void setDtVencimento(LocalDate dtVencimento) {
		this.dtVencimento = dtVencimento;
	}

	public LocalDate getDtPagamento() {
		return dtPagamento;
	}

	public void setDtPagamento(LocalDate dtPagamento) {
		this.dtPagamento = dtPagamento;
	}

	public String getNmPortador() {
		return nmPortador;
	}

	public void setNmPortador(String nmPortador) {
		this.nmPortador = nmPortador;
	}

	/**
	 * @param idNotaCliente
	 *            the idNotaCliente to set
	 */
	public void setIdNotaCliente(Integer idNotaCliente) {

		this.idNotaCliente = idNotaCliente;
	}

	/**
	 * @return the idNotaCliente
	 */
	public Integer getIdNotaCliente() {

		return this.idNotaCliente;
	}

	/**
	 * @param nrDuplicata
	 *            the nrDuplicata to set
	 */
	public void setNrDuplicata(String nrDuplicata) {

		this.nrDuplicata = nrDuplicata;
	}

	/**
	 * @return the nrDuplicata
	 */
	public String getNrDuplicata() {

		return this.nrDuplicata;
	}

	/**
	 * @return the vlAVencer
	 */
	public Double getVlAVencer() {
	
		return this.vlAVencer;
	}

	/**
	 * @param vlAVencer the vlAVencer to set
	 */
	public void setVlAVencer(Double vlAVencer) {
	
		this.vlAVencer = vlAVencer;
	}

	/**
	 * @param vlVencidos
	 *            the vlVencidos to set
	 */
	public void setVlVencidos(Double vlVencidos) {

		this.vlVencidos = vlVencidos;
	}

	/**
	 * @return the vlVencidos
	 */
	public Double getVlVencidos() {

		return this.vlVencidos;
	}

	/**
	 * @return the dmSituacao
	 */
	public String getDmSituacao() {
	
		return this.dmSituacao;
	}

	/**
	 * @param dmSituacao the dmSituacao to set
	 */
	public void setDmSituacao(String dmSituacao) {
	
		this.dmSituacao = dmSituacao;
	}

	/**
	 * Dois títulos são iguais quando têm o mesmo número de duplicata.
	 */
	@Override
	public boolean equals(Object obj) {

		if (this == obj) {
			return true;
		}

		if (obj == null) {
			return false;
		}

		// The exact class is compared, so a subclass instance never equals this one.
		if (this.getClass() != obj.getClass()) {
			return false;
		}

		final FichaFinanceiraRepViewNotaTitulo other = (FichaFinanceiraRepViewNotaTitulo) obj;

		// Only nrDuplicata takes part. When it is null here, any other instance of the same class
		// is equal, whatever its own number. hashCode is not overridden, so hash-based collections
		// can hold duplicates that equals treats as the same.
		if (this.nrDuplicata != null) {
			return this.nrDuplicata.equals(other.getNrDuplicata());
		}

		return true;
	}

	/**
	 * @return the vlParcela
	 */
	public Double getVlParcela() {
	
		return this.vlParcela;
	}

	/**
	 * @param vlParcela the vlParcela to set
	 */
	public void setVlParcela(Double vlParcela) {
	
		this.vlParcela = vlParcela;
	}

	/**
	 * @return the nmProduto
	 */
	public String getNmProduto() {
	
		return this.nmProduto;
	}

	/**
	 * @param nmProduto the nmProduto to set
	 */
	public void setNmProduto(String nmProduto) {
	
		this.nmProduto = nmProduto;
	}

	/**
	 * @return the cdUnidadeMedida
	 */
	public String getCdUnidadeMedida() {
	
		return this.cdUnidadeMedida;
	}

	/**
	 * @param cdUnidadeMedida the cdUnidadeMedida to set
	 */
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
	
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	/**
	 * @return the nmCondicaoPagamento
	 */
	public String getNmCondicaoPagamento() {
	
		return this.nmCondicaoPagamento;
	}

	/**
	 * @param nmCondicaoPagamento the nmCondicaoPagamento to set
	 */
	public void setNmCondicaoPagamento(String nmCondicaoPagamento) {
	
		this.nmCondicaoPagamento = nmCondicaoPagamento;
	}

	/**
	 * @return the dtFiltro
	 */
	public LocalDate getDtFiltro() {
	
		return this.dtFiltro;
	}

	/**
	 * @param dtFiltro the dtFiltro to set
	 */
	public void setDtFiltro(LocalDate dtFiltro) {
	
		this.dtFiltro = dtFiltro;
	}

	/**
	 * @return the idParcela
	 */
	public Integer getIdParcela() {
	
		return this.idParcela;
	}

	/**
	 * @param idParcela the idParcela to set
	 */
	public void setIdParcela(Integer idParcela) {
	
		this.idParcela = idParcela;
	}

	/**
	 * @return the situacaoParcela
	 */
	public String getSituacaoParcela() {
	
		return this.situacaoParcela;
	}

	/**
	 * @param situacaoParcela the situacaoParcela to set
	 */
	public void setSituacaoParcela(String situacaoParcela) {
	
		this.situacaoParcela = situacaoParcela;
	}
	
	/**
	 * Falls back to today on every call while dataAtual is unset. Setting dataAtual pins the
	 * reference date, for example in tests.
	 */
	private LocalDate getDataAtual() {
		
		if (dataAtual == null) {
	
			return new LocalDate();
		}
	
		return dataAtual;
	}
}
