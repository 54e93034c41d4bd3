/*
 * Holds one item row of an incoming note together with the header values of that note, so that a
 * query can return one flat row per item. The builder groups rows by idNota, and the register
 * writes the header from a group's first row and one detail line from each row. The header-level
 * fields must therefore repeat on every row of the same note.
 */
package com.belrifen.antara.fiscal.nota.unixHelp;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class NotaEntradaUnixHelp implements Serializable {

	/**
	 * CO_EMPR,	
	 */
	private Integer cdEmpresa;
		
	/**
	 * CD_PESSOA,	
	 */
	private Integer cdPessoa;
	
	/**
	 * DT_EMISSAO_DOCUMENTO_FISCAL,	
	 */
	private LocalDate dtEmissao;
	
	/**
	 * DT_VALIDADE ,	
	 */
	private LocalDate dtEntrada;
	
	/**
	 * NR_NOTA,	
	 */
	private String nrNota;
	
	
	//Cabeçalho
	
	/**
	 * PE_IVA,
	 */
	private Double peIva;
	
	/**
	 * VL_INDEXADOR,
	 */
	private Double vlIndexador;
	
	/**
	 * VL_TOTAL_FRETE,
	 */
	private Double vlTotalFrete;
	
	/**
	 * VL_TOTAL_ITENS	
	 * 
	 */
	private Double vlTotalItens;
	
	/**
	 * VL_TOTAL_IVA
	 */
	private Double vlTotalIva;
	
	/**
	 * VL_TOTAL_NOTA
	 */
	private Double vlTotalNota;
	
	
	//Detalhe
	
	/**
	 * SQ_ITEM,		
	 */
	private Integer sqItem;
	
	/**
	 * QT_ITEM,	
	 */
	private Double qtItem;
	
	/**
	 * VL_IVA_ITEM,	
	 */
	private Double vlIvaItem;
	
	/**
	 * VL_DESCONTO_ACRESCIMO,	
	 */
	private Double vlDescontoAcrescimo;
	
	/**
	 * VL_ITEM,	
	 */
	private Double vlItem;
	
	/**
	 * VL_UNITARIO
	 */
	private Double vlUnitario;
	
	
	//Guardar dados que serão utilizados na hora de exportar a classe
	
	/**
	 * CD_LOCALIZACAO_ESTOQUE
	 */
	private String cdLocalizacaoEstoque;
	
	/**
	 * CD_PRODUTO
	 */
	private String cdProduto;
	
	/**
	 * NR_SERIE
	 */
	private String nrSerie;
	
	//Utilizado apenas para agrupar os itens no hashMap
	
	/**
	 * ID_NOTA
	 */
	private Integer idNota;
	
	/**
	 * The register does not read this value; it takes the company letter from nrSerie instead.
	 */
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}
	public Integer getCdPessoa() {
		return cdPessoa;
	}
	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}
	public LocalDate getDtEmissao() {
		return dtEmissao;
	}
	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}
	/**
	 * The register writes this date into the entry date column of the header.
	 */
	public LocalDate getDtEntrada() {
		return dtEntrada;
	}
	public void setDtEntrada(LocalDate dtEntrada) {
		this.dtEntrada = dtEntrada;
	}
	public String getNrNota() {
		return nrNota;
	}
	public void setNrNota(String nrNota) {
		this.nrNota = nrNota;
	}
	public Double getPeIva() {
		return peIva;
	}
	public void setPeIva(Double peIva) {
		this.peIva = peIva;
	}
	public Double getVlIndexador() {
		return vlIndexador;
	}
	public void setVlIndexador(Double vlIndexador) {
		this.vlIndexador = vlIndexador;
	}
	/**
	 * The register writes this same value into two header columns.
	 */
	public Double getVlTotalFrete() {
		return vlTotalFrete;
	}
	public void setVlTotalFrete(Double vlTotalFrete) {
		this.vlTotalFrete = vlTotalFrete;
	}
	public Double getVlTotalItens() {
		return vlTotalItens;
	}
	public void setVlTotalItens(Double vlTotalItens) {
		this.vlTotalItens = vlTotalItens;
	}
	public Double getVlTotalIva() {
		return vlTotalIva;
	}
	public void setVlTotalIva(Double vlTotalIva) {
		this.vlTotalIva = vlTotalIva;
	}
	public Double getVlTotalNota() {
		return vlTotalNota;
	}
	public void setVlTotalNota(Double vlTotalNota) {
		this.vlTotalNota = vlTotalNota;
	}
	/**
	 * The register does not read this value; it numbers detail lines with its own running counter.
	 */
	public Integer getSqItem() {
		return sqItem;
	}
	public void setSqItem(Integer sqItem) {
		this.sqItem = sqItem;
	}
	public Double getQtItem() {
		return qtItem;
	}
	public void setQtItem(Double qtItem) {
		this.qtItem = qtItem;
	}
	public Double getVlIvaItem() {
		return vlIvaItem;
	}
	public void setVlIvaItem(Double vlIvaItem) {
		this.vlIvaItem = vlIvaItem;
	}
	/**
	 * The register divides this by vlItem to get the item's discount percentage, so it is read as
	 * an amount, not a rate.
	 */
	public Double getVlDescontoAcrescimo() {
		return vlDescontoAcrescimo;
	}
	public void setVlDescontoAcrescimo(Double vlDescontoAcrescimo) {
		this.vlDescontoAcrescimo = vlDescontoAcrescimo;
	}
	/**
	 * The register unboxes this value, so it must be non-null. When it is zero, the register
	 * writes the discount percentage as 0 instead of dividing by it.
	 */
	public Double getVlItem() {
		return vlItem;
	}
	public void setVlItem(Double vlItem) {
		this.vlItem = vlItem;
	}
	public void setIdNota(Integer idNota) {
		this.idNota = idNota;
	}
	/**
	 * This is the builder's grouping key; rows with a null id land together under the HashMap's
	 * null key.
	 */
	public Integer getIdNota() {
		return idNota;
	}
	public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
		this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
	}
	/**
	 * Only the value PQ01 changes the exported local code; any other value gives the same code.
	 */
	public String getCdLocalizacaoEstoque() {
		return cdLocalizacaoEstoque;
	}
	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}
	public Double getVlUnitario() {
		return vlUnitario;
	}
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	public String getCdProduto() {
		return cdProduto;
	}
	public void setNrSerie(String nrSerie) {
		this.nrSerie = nrSerie;
	}
	/**
	 * Series 1 and 3 mark company A in the export, and every other value marks company B.
	 */
	public String getNrSerie() {
		return nrSerie;
	}
}
