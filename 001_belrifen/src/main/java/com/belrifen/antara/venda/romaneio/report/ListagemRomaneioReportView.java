/*
 * Row bean for the romaneio listing report: each instance holds one line's client, product, class,
 * volume, cost and quantity in a principal and a managerial unit. Getters marked with
 * TotalizadorStrategyAnnotation publish quantities, unit codes and a grouping policy under string
 * keys. getStrategy wraps this class in an AnnotatedTotalizadorStrategy, and getTotaisGerais hands
 * that strategy and the list stored by setList to TotalizadorUnidadePrincipalGerencial to get
 * per-unit totals. The totals therefore cover whatever list was last set, not just this row.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;

import java.io.Serializable;
import java.util.List;

public abstract class ListagemRomaneioReportView implements Serializable{
	
	
	protected Integer cdCliente;
	protected String nmCliente;
	protected String cdProduto;
	protected String nmProduto;
	protected Number quantidadePrincipal;
	protected String cdUnidadePrincipal;
	protected Number quantidadeGerencial;
	protected String cdUnidadeGerencial;
	protected Integer idVolume;
	/**
	 * Starts at 0.0 so a row whose cost is never set reports zero instead of null; setVlCusto can
	 * still put null back.
	 */
	protected Double vlCusto=0.0;
	protected Integer nrRomaneio;
	protected Integer idRomaneioItem;
	protected String cdClasse;
	protected String nmClasse;
	protected Long idVolumeBatch;
	
	public Integer getIdRomaneioItem() {
		return idRomaneioItem;
	}

	public void setIdRomaneioItem(Integer idRomaneioItem) {
		this.idRomaneioItem = idRomaneioItem;
	}

	public Double getVlCusto() {
		return vlCusto;
	}

	public void setVlCusto(Double vlCusto) {
		this.vlCusto = vlCusto;
	}

	public Integer getIdVolume() {
		return idVolume;
	}

	public void setIdVolume(Integer idVolume) {
		this.idVolume = idVolume;
	}

	/**
	 * Only the reference is kept, so later changes to the caller's list show up in the totals
	 * computed from it.
	 */
	public void setList(List<ListagemRomaneioReportView> list) {
		this.list = list;
	}

	/**
	 * The rows that getTotaisGerais totals over; this class never fills it itself, only setList
	 * does.
	 */
	protected List<ListagemRomaneioReportView> list;
	
	/**
	 * Built lazily by getStrategy and then reused for every later call on the same instance.
	 */
	protected TotalizadorStrategy<ListagemRomaneioReportView> strategy;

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
	 * The annotation string, not the property name, is the key this value is published under; here
	 * the two happen to match.
	 */
	@TotalizadorStrategyAnnotation("quantidadePrincipal")
	public Number getQuantidadePrincipal() {
		return quantidadePrincipal;
	}

	public void setQuantidadePrincipal(Number quantidadePrincipal) {
		this.quantidadePrincipal = quantidadePrincipal;
	}

	/**
	 * Key cdUnidadeMedidaPrincipal differs from the field name cdUnidadePrincipal, so the
	 * annotation string is what ties this getter to the totaliser and must be kept when renaming.
	 */
	@TotalizadorStrategyAnnotation("cdUnidadeMedidaPrincipal")
	public String getCdUnidadePrincipal() {
		return cdUnidadePrincipal;
	}

	public void setCdUnidadePrincipal(String cdUnidadePrincipal) {
		this.cdUnidadePrincipal = cdUnidadePrincipal;
	}

	@TotalizadorStrategyAnnotation("quantidadeGerencial")
	public Number getQuantidadeGerencial() {
		return quantidadeGerencial;
	}

	public void setQuantidadeGerencial(Number quantidadeGerencial) {
		this.quantidadeGerencial = quantidadeGerencial;
	}

	/**
	 * Same pattern as the principal unit: the key cdUnidadeMedidaGerencial differs from the field
	 * name.
	 */
	@TotalizadorStrategyAnnotation("cdUnidadeMedidaGerencial")
	public String getCdUnidadeGerencial() {
		return cdUnidadeGerencial;
	}

	public void setCdUnidadeGerencial(String cdUnidadeGerencial) {
		this.cdUnidadeGerencial = cdUnidadeGerencial;
	}
	
	/**
	 * Always passes the base class literal, even when called on a subclass instance, and caches
	 * the result in strategy.
	 */
	public TotalizadorStrategy<ListagemRomaneioReportView> getStrategy(){
		if(strategy==null){
			strategy=new AnnotatedTotalizadorStrategy<ListagemRomaneioReportView>(ListagemRomaneioReportView.class);
		}
		return strategy;
	}
	
	/**
	 * A new totaliser is built on every call, so repeated calls recompute the totals from the
	 * current list.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotaisGerais(){
		TotalizadorUnidadePrincipalGerencial<ListagemRomaneioReportView>  totalizador = 
			new TotalizadorUnidadePrincipalGerencial<ListagemRomaneioReportView>(getStrategy(),list);
		return totalizador.getResult();
	}
	/**
	 * Published under the key totalizadorPolicy and returns SUM for every row, with no per-row
	 * choice.
	 */
	@TotalizadorStrategyAnnotation("totalizadorPolicy")
	public AgrupadorUnidadeMedidaPolicy getPolicy(){
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}

	public Integer getNrRomaneio() {
		return nrRomaneio;
	}

	public void setNrRomaneio(Integer nrRomaneio) {
		this.nrRomaneio = nrRomaneio;
	}

	public String getNmClasse() {
		return nmClasse;
	}

	public void setNmClasse(String nmClasse) {
		this.nmClasse = nmClasse;
	}

	public String getCdClasse() {
		return cdClasse;
	}

	public void setCdClasse(String cdClasse) {
		this.cdClasse = cdClasse;
	}

	public Long getIdVolumeBatch() {
		return idVolumeBatch;
	}

	public void setIdVolumeBatch(Long idVolumeBatch) {
		this.idVolumeBatch = idVolumeBatch;
	}
}
