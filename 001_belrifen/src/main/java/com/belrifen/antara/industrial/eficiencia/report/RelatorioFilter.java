/*
 * Holds the report criteria: the same date range, article, article group, order type, client and
 * company that the EficienciaDAO finders take. Each setter captures the old value, stores the new
 * one and fires a property change through changeSupport under the field's own name. Listeners
 * added with addPropertyChangeListener can therefore react to every change. PropertyChangeSupport
 * sends no event when the old and new values are equal and non-null.
 */
package com.belrifen.antara.industrial.eficiencia.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class RelatorioFilter implements Serializable{

	private LocalDate dataInicial;
	private LocalDate dataFinal;
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica grupoArtigo;
	private TipoOrdemProducao tipoOrdemProducao;
	private Pessoa cliente;
	private Empresa empresa;

	public LocalDate getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(LocalDate dataInicial) {
		LocalDate oldValue = this.dataInicial;
		this.dataInicial = dataInicial;
		changeSupport.firePropertyChange("dataInicial", oldValue,dataInicial);
	}

	public LocalDate getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(LocalDate dataFinal) {

		LocalDate oldValue = this.dataFinal;
		this.dataFinal = dataFinal;
		changeSupport.firePropertyChange("dataFinal", oldValue,dataFinal);

	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {

		DetalheCaracteristica oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue,artigo);

	}

	public DetalheCaracteristica getGrupoArtigo() {
		return grupoArtigo;
	}

	public void setGrupoArtigo(DetalheCaracteristica grupoArtigo) {

		DetalheCaracteristica oldValue = this.grupoArtigo;
		this.grupoArtigo = grupoArtigo;
		changeSupport.firePropertyChange("grupoArtigo", oldValue,grupoArtigo);

	}

	public TipoOrdemProducao getTipoOrdemProducao() {
		return tipoOrdemProducao;
	}

	public void setTipoOrdemProducao(TipoOrdemProducao tipoOrdemProducao) {

		TipoOrdemProducao oldValue = this.tipoOrdemProducao;
		this.tipoOrdemProducao = tipoOrdemProducao;
		changeSupport.firePropertyChange("tipoOrdemProducao", oldValue,tipoOrdemProducao);

	}

	public Pessoa getCliente() {
		return cliente;
	}

	public void setCliente(Pessoa cliente) {

		Pessoa oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue,cliente);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue,empresa);
	}

	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}

	/**
	 * Replacing the support object drops every listener registered on the previous one. Passing
	 * null here makes later setters and listener calls throw NullPointerException.
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		this.changeSupport = changeSupport;
	}

	/**
	 * Although declared after the methods, this initializer runs at construction, before any
	 * setter can be called, with this object as the event source.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * A listener added here receives events for all seven properties; this class offers no
	 * per-property registration.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
}
