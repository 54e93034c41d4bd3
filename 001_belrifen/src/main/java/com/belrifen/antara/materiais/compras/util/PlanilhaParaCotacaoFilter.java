/*
 * Holds criteria for building a quotation spreadsheet as bound properties: a date range, code
 * lists for suppliers, buyers, products and structures, an IndiceEconomico and an idsCotacoes
 * string. Each setter records the old value, stores the new one and fires a change event through a
 * shared PropertyChangeSupport.
 */
package com.belrifen.antara.materiais.compras.util;

import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PlanilhaParaCotacaoFilter implements Serializable {

	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private String cdFornecedores;
	private String cdCompradores;
	private String cdProdutos;
	private String cdEstruturas;
	private IndiceEconomico indiceEconomico;
	private String idsCotacoes;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

	public void addPropertyChangeListener( PropertyChangeListener l ){
		changeSupport.addPropertyChangeListener( l );
	}

	public void removePropertyChangeListener( PropertyChangeListener l ){
		changeSupport.removePropertyChangeListener( l );
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}
	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial",oldValue,dtInicial);
	}
	public String getCdFornecedores() {
		// The code getters turn null into an empty string, so callers never get null from them,
		// but the events fired by the setters still carry the raw field values.
		return cdFornecedores == null ? "" : cdFornecedores;
	}
	public void setCdFornecedores(String cdFornecedores) {
		// Because the old value is the raw field, setting an empty string over null fires an event
		// from null to empty even though getCdFornecedores returns the same empty string before
		// and after.
		String oldValue = this.cdFornecedores;
		this.cdFornecedores = cdFornecedores;
		changeSupport.firePropertyChange("cdFornecedores",oldValue,cdFornecedores);
	}
	public String getCdCompradores() {
		return cdCompradores == null ? "" : cdCompradores;
	}
	public void setCdCompradores(String cdCompradores) {
		String oldValue = this.cdCompradores;
		this.cdCompradores = cdCompradores;
		changeSupport.firePropertyChange("cdCompradores",oldValue,cdCompradores);
	}
	public String getCdProdutos() {
		return cdProdutos == null ? "" : cdProdutos;
	}
	public void setCdProdutos(String cdProdutos) {
		String oldValue = this.cdProdutos;
		this.cdProdutos = cdProdutos;
		changeSupport.firePropertyChange("cdProdutos",oldValue,cdProdutos);
	}
	public String getCdEstruturas() {
		return cdEstruturas == null ? "" : cdEstruturas;
	}
	public void setCdEstruturas(String cdEstruturas) {
		String oldValue = this.cdEstruturas;
		this.cdEstruturas = cdEstruturas;
		changeSupport.firePropertyChange("cdEstruturas",oldValue,cdEstruturas);
	}

	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal",oldValue,dtFinal);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico",oldValue,indiceEconomico);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	/**
	 * Unlike the code getters, this one returns null when nothing was set.
	 */
	public String getIdsCotacoes() {
		return idsCotacoes;
	}

	public void setIdsCotacoes(String idsCotacoes) {
		// Typed as Object; firePropertyChange takes Object values, so the event is the same as
		// with a String.
		Object oldValue = this.idsCotacoes;
		this.idsCotacoes = idsCotacoes;
		changeSupport.firePropertyChange("idsCotacoes",oldValue,idsCotacoes);
	}
}
