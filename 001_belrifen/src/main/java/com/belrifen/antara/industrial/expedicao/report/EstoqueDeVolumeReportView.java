/*
 * Carries one report row, and also the slim weight-lookup rows that fill only idVolume and the two
 * weights. The first query fills most fields by alias name; getPesoVolume adds class, colour and
 * weights afterwards.
 */
package com.belrifen.antara.industrial.expedicao.report;

import com.belrifen.antara.enums.DestinoCaixa;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

public class EstoqueDeVolumeReportView implements Serializable  {
	
	private Long nrVolume;
	/**
	 * Key that getPesoVolume uses to match weight rows to report rows.
	 */
	private Integer idVolume;
	private Integer nrAno;
	private String cdProduto;
	private String nmProduto;
	/**
	 * nmCor and nmClasse come from the product's colour and class, not from the query columns;
	 * they stay null when the product has none.
	 */
	private String nmCor;
	private String nmClasse;
	private Double qtPrincipal;
	private Double qtGerencial;
	private Integer idEmbalagem;
	private String nmEmbalagem;
	/**
	 * Item sequence within the order; the report sorts by client, volume and then this value.
	 */
	private Integer sqItemPedido;
	private DestinoCaixa destinoCaixa;
	/**
	 * The weights stay null when the volume has no PesoVolume row.
	 */
	private Double qtPesoBruto;
	private Double qtPesoLiquido;
	/**
	 * Selected as an entity and initialized with its details before the rows are returned.
	 */
	private Produto produto;
	/**
	 * Filled from the client's cdPessoa; the report is sorted by this value first.
	 */
	private Integer cdCliente;
	private String nmCliente;
	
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
	public Integer getIdEmbalagem() {
		return idEmbalagem;
	}
	public void setIdEmbalagem(Integer idEmbalagem) {
		this.idEmbalagem = idEmbalagem;
	}
	
	public Long getNrVolume() {
		return nrVolume;
	}
	public void setNrVolume(Long nrVolume) {
		this.nrVolume = nrVolume;
	}
	public Integer getNrAno() {
		return nrAno;
	}
	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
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
	public String getNmCor() {
		return nmCor;
	}
	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}
	public String getNmClasse() {
		return nmClasse;
	}
	public void setNmClasse(String nmClasse) {
		this.nmClasse = nmClasse;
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
	public String getNmEmbalagem() {
		return nmEmbalagem;
	}
	public void setNmEmbalagem(String nmEmbalagem) {
		this.nmEmbalagem = nmEmbalagem;
	}
	public Integer getSqItemPedido() {
		return sqItemPedido;
	}
	public void setSqItemPedido(Integer sqItemPedido) {
		this.sqItemPedido = sqItemPedido;
	}
	public DestinoCaixa getDestinoCaixa() {
		return destinoCaixa;
	}
	public void setDestinoCaixa(DestinoCaixa destinoCaixa) {
		this.destinoCaixa = destinoCaixa;
	}
	/**
	 * Text of the destination for display, or null when none is set, so a row without a
	 * destination does not fail.
	 */
	public String getDestinoCaixaFormatted() {
		return destinoCaixa != null ? destinoCaixa.toString() : null;
	}
	public Double getQtPesoBruto() {
		return qtPesoBruto;
	}
	public void setQtPesoBruto(Double qtPesoBruto) {
		this.qtPesoBruto = qtPesoBruto;
	}
	public Double getQtPesoLiquido() {
		return qtPesoLiquido;
	}
	public void setQtPesoLiquido(Double qtPesoLiquido) {
		this.qtPesoLiquido = qtPesoLiquido;
	}
	public Integer getIdVolume() {
		return idVolume;
	}
	public void setIdVolume(Integer idVolume) {
		this.idVolume = idVolume;
	}
	public void setProduto(Produto produto) {
		this.produto = produto;
	}
	public Produto getProduto() {
		return produto;
	}

}
