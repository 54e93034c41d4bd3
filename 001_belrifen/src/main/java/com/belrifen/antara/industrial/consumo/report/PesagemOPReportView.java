/*
 * Serializable bean that carries one weighing and production-order row for a report. It holds the
 * weighing and order numbers, the article, colour and thickness, quantities, client, letters and
 * text notes, and the product name. Each member is a plain getter or setter that only reads or
 * writes its own field. The one exception is getCorFormatted, which builds a single colour label
 * from the colour code and name and returns nothing when no code is set.
 */
package com.belrifen.antara.industrial.consumo.report;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

public class PesagemOPReportView implements Serializable {

	private Integer nrPesagem;
	private Integer nrOrdemProducao;
	private String nmArtigo;
	private String nmCor;
	private String nmEspessuraFinal;
	private Double qtTotalP2;
	private Double qtTotalPeles;
	private String txLetraAno;
	private String cdTipoOrdemProducao;
	private String cdLetraEmpresa;
	private String nmCliente;
	
	private Double qtPrincipal;
	private Double qtGerencial;
	private String txTamanhoPrevisto;
	private String txObservacao;

	/**
	 * cdCor alone decides whether getCorFormatted returns a label; a colour name without a code
	 * never shows through it.
	 */
	private String cdCor;

	private String nmProduto;
	
	public Integer getNrPesagem() {
		return nrPesagem;
	}
	public void setNrPesagem(Integer nrPesagem) {
		this.nrPesagem = nrPesagem;
	}
	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}
	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}
	public String getNmArtigo() {
		return nmArtigo;
	}
	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}
	
	public String getNmCor() {
		return nmCor;
	}
	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}
	public String getNmEspessuraFinal() {
		return nmEspessuraFinal;
	}
	public void setNmEspessuraFinal(String nmEspessuraFinal) {
		this.nmEspessuraFinal = nmEspessuraFinal;
	}
	public Double getQtTotalP2() {
		return qtTotalP2;
	}
	public void setQtTotalP2(Double qtTotalP2) {
		this.qtTotalP2 = qtTotalP2;
	}
	public Double getQtTotalPeles() {
		return qtTotalPeles;
	}
	public void setQtTotalPeles(Double qtTotalPeles) {
		this.qtTotalPeles = qtTotalPeles;
	}
	public String getTxLetraAno() {
		return txLetraAno;
	}
	public void setTxLetraAno(String txLetraAno) {
		this.txLetraAno = txLetraAno;
	}
	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}
	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
	}
	public String getCdLetraEmpresa() {
		return cdLetraEmpresa;
	}
	public void setCdLetraEmpresa(String cdLetraEmpresa) {
		this.cdLetraEmpresa = cdLetraEmpresa;
	}
	public String getNmCliente() {
		return nmCliente;
	}
	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}
	public Double getQtPrincipal() {
		return qtPrincipal;
	}
	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}
	public Double getQtGerencial() {
		return qtGerencial;
	}
	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}
	public String getTxTamanhoPrevisto() {
		return txTamanhoPrevisto;
	}
	public void setTxTamanhoPrevisto(String txTamanhoPrevisto) {
		this.txTamanhoPrevisto = txTamanhoPrevisto;
	}
	public String getTxObservacao() {
		return txObservacao;
	}
	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}
	public String getCdCor() {
		return cdCor;
	}
	public void setCdCor(String cdCor) {
		this.cdCor = cdCor;
	}
	/**
	 * Returns "code - name" only when the code is non-empty, e.g. code "12" and name "Blue" give
	 * "12 - Blue"; a null or empty code gives null even when a name is set.
	 */
	public String getCorFormatted() {
		if(StringUtils.isNotEmpty(getCdCor())) {
			return getCdCor() + " - " + getNmCor();
		}
		return null;
	}
	public String getNmProduto() {
		return nmProduto;
	}
	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}
	
	

}
