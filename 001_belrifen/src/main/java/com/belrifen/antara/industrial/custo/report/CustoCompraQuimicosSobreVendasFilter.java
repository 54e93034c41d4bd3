/*
 * Carries the criteria of a report filter: a date range, a company, an economic index, several
 * selections kept as plain strings, a management unit of measure, a financial event, a destination
 * stock location and a column type. Some setters fire bound-property events through changeSupport,
 * while the setters for the dates, the company and listaArtigos only assign. Getters return the
 * stored references, and every field may be null.
 */
package com.belrifen.antara.industrial.custo.report;

import com.belrifen.antara.enums.TipoColunaCustoCompraQuimico;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class CustoCompraQuimicosSobreVendasFilter implements Serializable{
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Empresa empresa;
	private IndiceEconomico indiceEconomico;
	/**
	 * These selections are single strings, and this class does no parsing or checking of their
	 * content.
	 */
	private String listaArtigos;
	private String listaGrupoArtigos;
	private String listaGrupoProdutos;
	/**
	 * These codes are kept as raw text like the lists above, and no splitting into codes is done
	 * here.
	 */
	private String cdsEventoFinanceiro;
	private String cdsLocalizacoesEstoque;
	private UnidadeMedida unidadeMedidaGerencial;
	private EventoFinanceiro eventoFinanceiro;
	private LocalizacaoEstoque localizacaoDestino;
	private TipoColunaCustoCompraQuimico tipoColuna; 
	/**
	 * PropertyChangeSupport sends no event when the old and new values are equal and non-null, so
	 * setting the same value twice notifies listeners only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);	
	public void addPropertyChangeListener(PropertyChangeListener l){
		this.changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l){
		this.changeSupport.removePropertyChangeListener(l);
	}
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	public LocalDate getDtFinal() {
		return dtFinal;
	}
	public Empresa getEmpresa() {
		return empresa;
	}
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	public String getListaArtigos() {
		return listaArtigos;
	}
	public String getListaGrupoProdutos() {
		return listaGrupoProdutos;
	}
	/**
	 * This is a plain assignment with no event, as in setDtFinal, setEmpresa and setListaArtigos,
	 * so a listener bound to these properties never hears of a change to them.
	 */
	public void setDtInicial(LocalDate dtInicial) {
		this.dtInicial = dtInicial;
	}
	public void setDtFinal(LocalDate dtFinal) {
		this.dtFinal = dtFinal;
	}
	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
	    // The old value is read before the field is overwritten so that the event carries both
	    // states, and each notifying setter here follows the same order.
	    Object old = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		this.changeSupport.firePropertyChange("indiceEconomico", old, indiceEconomico);
	}
	public void setListaArtigos(String listaArtigos) {
		this.listaArtigos = listaArtigos;
	}
	public void setListaGrupoProdutos(String listaGrupoProdutos) {
	    Object old = this.listaGrupoProdutos;
		this.listaGrupoProdutos = listaGrupoProdutos;
		this.changeSupport.firePropertyChange("listaGrupoProdutos", old, listaGrupoProdutos);
	}
	public String getListaGrupoArtigos() {
		return listaGrupoArtigos;
	}
	public void setListaGrupoArtigos(String listaGrupoArtigos) {
	    Object old = this.listaGrupoArtigos;
		this.listaGrupoArtigos = listaGrupoArtigos;
		this.changeSupport.firePropertyChange("listaGrupoArtigos",old,listaGrupoArtigos);
	}
	public UnidadeMedida getUnidadeMedidaGerencial() {
		return unidadeMedidaGerencial;
	}
	public void setUnidadeMedidaGerencial(UnidadeMedida unidadeMedidaGerencial) {
	    UnidadeMedida oldValue = this.unidadeMedidaGerencial;
		this.unidadeMedidaGerencial = unidadeMedidaGerencial;
		this.changeSupport.firePropertyChange("unidadeMedidaGerencial",oldValue,unidadeMedidaGerencial);
	}
	public EventoFinanceiro getEventoFinanceiro() {
		return eventoFinanceiro;
	}
	public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
	    EventoFinanceiro oldValue = this.eventoFinanceiro;
		this.eventoFinanceiro = eventoFinanceiro;
		this.changeSupport.firePropertyChange("eventoFinanceiro",oldValue,eventoFinanceiro);
	}
	public LocalizacaoEstoque getLocalizacaoDestino() {
		return localizacaoDestino;
	}
	public void setLocalizacaoDestino(LocalizacaoEstoque localizacaoDestino) {
	    LocalizacaoEstoque oldValue = this.localizacaoDestino;
		this.localizacaoDestino = localizacaoDestino;
		this.changeSupport.firePropertyChange("localizacaoDestino",oldValue,localizacaoDestino);
	}
	public String getCdsEventoFinanceiro() {
		return cdsEventoFinanceiro;
	}
	public void setCdsEventoFinanceiro(String cdsEventoFinanceiro) {
	    String oldValue = this.cdsEventoFinanceiro;
		this.cdsEventoFinanceiro = cdsEventoFinanceiro;
		this.changeSupport.firePropertyChange("cdsEventoFinanceiro",oldValue,cdsEventoFinanceiro);
	}
	public String getCdsLocalizacoesEstoque() {
		return cdsLocalizacoesEstoque;
	}
	public void setCdsLocalizacoesEstoque(String cdsLocalizacoesEstoque) {
	    String oldValue = this.cdsLocalizacoesEstoque;
		this.cdsLocalizacoesEstoque = cdsLocalizacoesEstoque;
		this.changeSupport.firePropertyChange("cdsLocalizacoesEstoque", oldValue, cdsLocalizacoesEstoque);
	}
	public TipoColunaCustoCompraQuimico getTipoColuna() {
		return tipoColuna;
	}
	public void setTipoColuna(TipoColunaCustoCompraQuimico tipoColuna) {
	    // Java evaluates arguments from left to right, so the old tipoColuna is read first and the
	    // assignment expression then stores the new value and passes it on. If this is split into
	    // separate statements, the read must stay ahead of the assignment.
	    this.changeSupport.firePropertyChange("tipoColuna", this.tipoColuna, this.tipoColuna = tipoColuna);
	}	
}
