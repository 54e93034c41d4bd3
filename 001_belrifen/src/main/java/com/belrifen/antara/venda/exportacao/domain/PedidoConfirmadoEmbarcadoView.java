/*
 * Carries one row of the order report's results as a plain JavaBean with no change events and no
 * logic: each getter returns exactly what its setter stored. All values are boxed, so any of them
 * may be null when the source gave none. The sub list lets a row hold child rows of the same type,
 * so results can form a tree of any depth.
 */
package com.belrifen.antara.venda.exportacao.domain;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class PedidoConfirmadoEmbarcadoView implements Serializable
{
	private LocalDate dtEmissao;
	private String nmCliente;
	private String ufCliente;
	private Integer nrPedido;
	private String nmClasse;
	private String nmEspessura;
	/**
	 * Quantities and amounts are stored as given. No setter computes vlTotal or vlMedia from price
	 * and quantity, so the caller keeps them consistent.
	 */
	private Double qtPecas;
	private Double qtFaturada;
	private String cdUnidadeMedida;
	private Double vlPrecoVenda; 
	private Double vlTotal;
	private Double vlMedia;
	private String nmPrazo;
	/**
	 * prevEntrega is text while dtEntrega is a date; they are separate fields and nothing here
	 * links them.
	 */
	private String prevEntrega;
	private String nmVend;
	private Double peComissao;
	private Integer cdCliente;
	private Integer cdReprese;
	private LocalDate dtEntrega;
	private String nmProduto;
	private String cdProduto;
	/**
	 * Null until setSub is called, so a row with no children may have either null or an empty list
	 * here.
	 */
	private List<PedidoConfirmadoEmbarcadoView> sub;
	
	
	public LocalDate getDtEmissao() {
		return dtEmissao;
	}
	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}
	public String getNmCliente() {
		return nmCliente;
	}
	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}
	public String getUfCliente() {
		return ufCliente;
	}
	public void setUfCliente(String ufCliente) {
		this.ufCliente = ufCliente;
	}
	
	public Integer getNrPedido() {
		return nrPedido;
	}
	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
	}
	public String getNmClasse() {
		return nmClasse;
	}
	public void setNmClasse(String nmClasse) {
		this.nmClasse = nmClasse;
	}
	public String getNmEspessura() {
		return nmEspessura;
	}
	public void setNmEspessura(String nmEspessura) {
		this.nmEspessura = nmEspessura;
	}
	public Double getQtFaturada() {
		return qtFaturada;
	}
	public void setQtFaturada(Double qtFaturada) {
		this.qtFaturada = qtFaturada;
	}
	public Double getQtPecas() {
		return qtPecas;
	}
	public void setQtPecas(Double qtPecas) {
		this.qtPecas = qtPecas;
	}
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	public Double getVlPrecoVenda() {
		return vlPrecoVenda;
	}
	public void setVlPrecoVenda(Double vlPrecoVenda) {
		this.vlPrecoVenda = vlPrecoVenda;
	}
	public Double getVlTotal() {
		return vlTotal;
	}
	public void setVlTotal(Double vlTotal) {
		this.vlTotal = vlTotal;
	}
	public Double getVlMedia() {
		return vlMedia;
	}
	public void setVlMedia(Double vlMedia) {
		this.vlMedia = vlMedia;
	}
	public String getNmPrazo() {
		return nmPrazo;
	}
	public void setNmPrazo(String nmPrazo) {
		this.nmPrazo = nmPrazo;
	}
	public String getPrevEntrega() {
		return prevEntrega;
	}
	public void setPrevEntrega(String prevEntrega) {
		this.prevEntrega = prevEntrega;
	}
	public String getNmVend() {
		return nmVend;
	}
	public void setNmVend(String nmVend) {
		this.nmVend = nmVend;
	}
	public Double getPeComissao() {
		return peComissao;
	}
	public void setPeComissao(Double peComissao) {
		this.peComissao = peComissao;
	}
	public Integer getCdReprese() {
		return cdReprese;
	}
	public void setCdReprese(Integer cdReprese) {
		this.cdReprese = cdReprese;
	}
	public Integer getCdCliente() {
		return cdCliente;
	}
	public void setCdCliente(Integer cdCliente) {
		this.cdCliente = cdCliente;
	}
	public LocalDate getDtEntrega() {
		return dtEntrega;
	}
	public void setDtEntrega(LocalDate dtEntrega) {
		this.dtEntrega = dtEntrega;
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
	/**
	 * Keeps the caller's list itself, so rows added to that list later also appear in getSub.
	 */
	public void setSub(List<PedidoConfirmadoEmbarcadoView> values)
	{
		this.sub = values;
		
	}
	public List<PedidoConfirmadoEmbarcadoView> getSub()
	{
		return this.sub;
	}
	
	
	
}
