/*
 * A flat, serializable row for a report on lot entries, carrying the entry date, supplier code and
 * name, supplier lot number, product group and product codes and names, quantity, total and net
 * values, and two unit codes, the second paired with qtLoteGer. It has no listeners and no
 * identity logic. Every field starts null and is filled through its setter by whatever code builds
 * the report. getTxDtLoteEntrada is the only derived value: it turns the entry date into
 * short-style text for display.
 */
package com.belrifen.antara.materiais.peps.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ManutencaoEntradaPepsRepView implements Serializable {
	/**
	 * Kept as a Joda LocalDate, with no time part; the text form comes from getTxDtLoteEntrada.
	 */
	private LocalDate dtLoteEntrada;
	private Integer cdFornecedor;
	private String nmFornecedor;
	private String nrLoteFornecedor;
	private Integer cdGrupoProduto;
	private String nmGrupoProduto;
	/**
	 * The product code is text while the supplier and group codes are Integer, so callers must
	 * fill each with the matching type.
	 */
	private String cdProduto;
	private String nmProduto;
	private Double qtLote;
	private Double vlTotal;
	private String cdUnidadeMedida;
	private Double vlLiquido;
	private String cdUnidadeMedidaGer;
	private Double qtLoteGer;
	
	/** Construtor padrão. */
	public ManutencaoEntradaPepsRepView() {		
	}
	
	public LocalDate getDtLoteEntrada() {
		return dtLoteEntrada;
	}

	public void setDtLoteEntrada(LocalDate dtLoteEntrada) {
		this.dtLoteEntrada = dtLoteEntrada;
	}

	public Integer getCdFornecedor() {
		return cdFornecedor;
	}

	public void setCdFornecedor(Integer cdFornecedor) {
		this.cdFornecedor = cdFornecedor;
	}

	public String getNmFornecedor() {
		return nmFornecedor;
	}

	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}

	public String getNrLoteFornecedor() {
		return nrLoteFornecedor;
	}

	public void setNrLoteFornecedor(String nrLoteFornecedor) {
		this.nrLoteFornecedor = nrLoteFornecedor;
	}

	public Integer getCdGrupoProduto() {
		return cdGrupoProduto;
	}

	public void setCdGrupoProduto(Integer cdGrupoProduto) {
		this.cdGrupoProduto = cdGrupoProduto;
	}
	
	public String getNmGrupoProduto() {
		return nmGrupoProduto;
	}

	public void setNmGrupoProduto(String nmGrupoProduto) {
		this.nmGrupoProduto = nmGrupoProduto;
	}
	
	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public Double getQtLote() {
		return qtLote;
	}

	public void setQtLote(Double qtLote) {
		this.qtLote = qtLote;
	}

	public Double getVlTotal() {
		return vlTotal;
	}
	
	public void setVlTotal(Double vlTotal) {
		this.vlTotal = vlTotal;
	}
	
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	
	public Double getVlLiquido() {
		return vlLiquido;
	}
	
	public void setVlLiquido(Double vlLiquido) {
		this.vlLiquido = vlLiquido;
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	public Double getQtLoteGer() {
		return qtLoteGer;
	}

	public void setQtLoteGer(Double qtLoteGer) {
		this.qtLoteGer = qtLoteGer;
	}

	/** Retorna a data em formato String. */
	public String getTxDtLoteEntrada() {
		// A null date yields an empty string rather than null, so report cells never print "null".
		// Otherwise Joda's shortDate style formats the date using the JVM default locale, so the
		// day, month and year order and the separators vary between machines.
		return getDtLoteEntrada() == null ? "" : DateTimeFormat.shortDate().print(getDtLoteEntrada());
	}

}
