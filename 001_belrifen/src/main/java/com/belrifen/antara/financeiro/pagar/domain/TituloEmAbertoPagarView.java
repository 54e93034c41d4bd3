package com.belrifen.antara.financeiro.pagar.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Read-only row for one open payable; setters do no checks, so any field may be null.
 */
public class TituloEmAbertoPagarView  implements Serializable {
    
	private Integer cdFornecedor;
	private String nmFornecedor;
    private String nrTitulo;
    private String nrSerie;
    private LocalDate dtEmissao;
    private Double vlTitulo;
    private Double vlRecebido;
    private Double vlDescAcre;
    private Double vlSaldo;
    private LocalDate dtVencimento;
    private LocalDate dtPrevistaPagamento;
    private LocalDate dataAtual;
    private String dmSituacao;
    private String observacao;
    
	/**
	 * @return the cdFornecedor
	 */
	public Integer getCdFornecedor() {
		return cdFornecedor;
	}
	
	/**
	 * @return the nmFornecedor
	 */
	public String getNmFornecedor() {
		return nmFornecedor;
	}

	/**
	 * @param cdFornecedor the cdFornecedor to set
	 */
	public void setCdFornecedor(Integer cdFornecedor) {
		this.cdFornecedor = cdFornecedor;
	}
	
	/**
	 * @param nmFornecedor the nmFornecedor to set
	 */
	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}

	/**
	 * @return the nrTitulo
	 */
	public String getNrTitulo() {
		return nrTitulo;
	}
	/**
	 * @param nrTitulo the nrTitulo to set
	 */
	public void setNrTitulo(String nrTitulo) {
		this.nrTitulo = nrTitulo;
	}
	/**
	 * @return the nrSerie
	 */
	public String getNrSerie() {
		return nrSerie;
	}
	/**
	 * @param nrSerie the nrSerie to set
	 */
	public void setNrSerie(String nrSerie) {
		this.nrSerie = nrSerie;
	}
	/**
	 * @return the dtEmissao
	 */
	public LocalDate getDtEmissao() {
		return dtEmissao;
	}
	/**
	 * @param dtEmissao the dtEmissao to set
	 */
	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}
	/**
	 * @return the vlTitulo
	 */
	public Double getVlTitulo() {
		return vlTitulo;
	}
	/**
	 * @param vlTitulo the vlTitulo to set
	 */
	public void setVlTitulo(Double vlTitulo) {
		this.vlTitulo = vlTitulo;
	}
	/**
	 * @return the vlRecebido
	 */
	public Double getVlRecebido() {
		return vlRecebido;
	}
	/**
	 * @param vlRecebido the vlRecebido to set
	 */
	public void setVlRecebido(Double vlRecebido) {
		this.vlRecebido = vlRecebido;
	}
	/**
	 * @return the vlDescAcre
	 */
	public Double getVlDescAcre() {
		return vlDescAcre;
	}
	/**
	 * @param vlDescAcre the vlDescAcre to set
	 */
	public void setVlDescAcre(Double vlDescAcre) {
		this.vlDescAcre = vlDescAcre;
	}
	/**
	 * @return the dtVencimento
	 */
	public LocalDate getDtVencimento() {
		return dtVencimento;
	}
	/**
	 * @param dtVencimento the dtVencimento to set
	 */
	public void setDtVencimento(LocalDate dtVencimento) {
		this.dtVencimento = dtVencimento;
	}
	/**
	 * @return the vlSaldo
	 */
	public Double getVlSaldo() {
		return vlSaldo;
	}
	/**
	 * @param vlSaldo the vlSaldo to set
	 */
	public void setVlSaldo(Double vlSaldo) {
		this.vlSaldo = vlSaldo;
	}
	/**
	 * @return the dmSituacao
	 */
	public String getDmSituacao() {
		return dmSituacao;
	}
	/**
	 * @param dmSituacao the dmSituacao to set
	 */
	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}
	
	/**
	 * Returns "0" when not yet due, "1" when overdue and "2" for any situation other than "0".
	 * With situation "0" both dtVencimento and dataAtual must be set, or this throws
	 * NullPointerException; with another situation neither is read.
	 */
	public String getIsVencido() {
		String vencido = null;
		if ("0".equals(dmSituacao)) {
			// Due on the current date still counts as not overdue: due 10 Mar with today 10 Mar
			// gives "0".
			if (dtVencimento.isAfter(dataAtual) || dtVencimento.equals(dataAtual)) {
				vencido = "0";
			} else if (dtVencimento.isBefore(dataAtual) || dtVencimento.equals(dataAtual.minusDays(1))) {
				vencido = "1";
			}
		} else vencido = "2";
		
		return vencido;
	}
	/**
	 * @return the dataAtual
	 */
	public LocalDate getDataAtual() {
		return dataAtual;
	}
	/**
	 * @param dataAtual the dataAtual to set
	 */
	public void setDataAtual(LocalDate dataAtual) {
		// getIsVencido measures against this date rather than the system clock, so every row of
		// one search should get the same value.
		this.dataAtual = dataAtual;
	}
	public String getObservacao() {
		return observacao;
	}
	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}
	/**
	 * @return the dtPrevistaPagamento
	 */
	public LocalDate getDtPrevistaPagamento() {
		return dtPrevistaPagamento;
	}
	/**
	 * @param dtPrevistaPagamento the dtPrevistaPagamento to set
	 */
	public void setDtPrevistaPagamento(LocalDate dtPrevistaPagamento) {
		this.dtPrevistaPagamento = dtPrevistaPagamento;
	}
	
	
	
	

}
