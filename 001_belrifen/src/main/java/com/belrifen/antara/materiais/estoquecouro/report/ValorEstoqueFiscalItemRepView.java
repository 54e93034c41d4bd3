/*
 * Holds one row of a fiscal stock value report as a serializable bean: identifying keys, period,
 * quantities, prices, descriptive texts and a unit code, each behind a plain getter and setter
 * pair. No field is computed or checked here. In particular, vlTotal is stored as it is set and is
 * not derived from the quantities and prices.
 */
package com.belrifen.antara.materiais.estoquecouro.report;

import java.io.Serializable;

public class ValorEstoqueFiscalItemRepView implements Serializable{

	/**
	 * Every field uses a wrapper type, so any of them may be null when the source left it unset,
	 * and callers must handle that before unboxing.
	 */
	private Integer idValorEstoqueFiscal;
	private Integer cdEmpresa;
	private String dmTipoValor;
	/**
	 * The period is kept as two separate numbers, nrAno and nrMes, with no range check on the
	 * month.
	 */
	private Integer nrAno;
	private Integer nrMes;
	/**
	 * Two quantities sit side by side, qtPrincipal and qtGerencial, but the bean keeps only one
	 * unit code, cdUnidadeMedida, and does not record which quantity it belongs to.
	 */
	private Double qtPrincipal;
	private Double qtGerencial;
	private Double vlPrecoMedio;
	private Double vlPrecoLiquido;
	private Double vlTotal;
	/**
	 * The tx fields are plain strings rather than entity references, so rendering this bean needs
	 * no further database access.
	 */
	private String txLocalizacaoEstoque;
	private String txAnimalBase;
	private String txEstadoPele;
	private String txModuloClasse;
	private String txProduto;
	private String cdUnidadeMedida;
	
	public Integer getIdValorEstoqueFiscal() {
		return idValorEstoqueFiscal;
	}
	public void setIdValorEstoqueFiscal(Integer idValorEstoqueFiscal) {
		this.idValorEstoqueFiscal = idValorEstoqueFiscal;
	}
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}
	public String getDmTipoValor() {
		return dmTipoValor;
	}
	public void setDmTipoValor(String dmTipoValor) {
		this.dmTipoValor = dmTipoValor;
	}
	public Integer getNrAno() {
		return nrAno;
	}
	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
	}
	public Integer getNrMes() {
		return nrMes;
	}
	public void setNrMes(Integer nrMes) {
		this.nrMes = nrMes;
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
	public Double getVlPrecoMedio() {
		return vlPrecoMedio;
	}
	public void setVlPrecoMedio(Double vlPrecoMedio) {
		this.vlPrecoMedio = vlPrecoMedio;
	}
	public Double getVlPrecoLiquido() {
		return vlPrecoLiquido;
	}
	public void setVlPrecoLiquido(Double vlPrecoLiquido) {
		this.vlPrecoLiquido = vlPrecoLiquido;
	}
	public Double getVlTotal() {
		return vlTotal;
	}
	public void setVlTotal(Double vlTotal) {
		this.vlTotal = vlTotal;
	}
	public String getTxLocalizacaoEstoque() {
		return txLocalizacaoEstoque;
	}
	public void setTxLocalizacaoEstoque(String txLocalizacaoEstoque) {
		this.txLocalizacaoEstoque = txLocalizacaoEstoque;
	}
	public String getTxAnimalBase() {
		return txAnimalBase;
	}
	public void setTxAnimalBase(String txAnimalBase) {
		this.txAnimalBase = txAnimalBase;
	}
	public String getTxEstadoPele() {
		return txEstadoPele;
	}
	public void setTxEstadoPele(String txEstadoPele) {
		this.txEstadoPele = txEstadoPele;
	}
	public String getTxModuloClasse() {
		return txModuloClasse;
	}
	public void setTxModuloClasse(String txModuloClasse) {
		this.txModuloClasse = txModuloClasse;
	}
	public String getTxProduto() {
		return txProduto;
	}
	public void setTxProduto(String txProduto) {
		this.txProduto = txProduto;
	}
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
}
