/*
 * Carries the criteria for the purchases-by-origin query: a date range, multi-code Strings for
 * base animals, suppliers and stock operations, an origin country, an economic index with a rate
 * value, a company and a stock location. Every setter keeps the old value, assigns the new one and
 * fires a PropertyChangeEvent named after the property, so bound listeners stay in sync. There are
 * no presence helpers here, so callers check for null or empty themselves.
 */
package com.belrifen.antara.materiais.comprascouro.dto;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Classe auxiliar de DTO para filtros na consulta de compras de expedientes
 * por origem.
 */
public class CompraExpedientePorOrigemFilter implements Serializable {

	/**
	 * Both bounds are optional, and nothing here enforces dtInicial on or before dtFinal.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	
	/**
	 * Several codes packed into one String; the name here is plural, cdsAnimaisBases, and the
	 * fired property name follows it exactly.
	 */
	private String cdsAnimaisBases;
	private String cdsFornecedores;
	private Pais paisOrigem;
	
	private IndiceEconomico indiceEconomico;
    /**
     * Boxed, so null means no rate given; it is held apart from indiceEconomico and never derived
     * from it here.
     */
    private Double vlTaxa;
    
    private Empresa empresa;
    private LocalizacaoEstoque localizacaoEstoque;
    private String cdsOperacoesEstoques;

    /**
     * Shared by every setter; the filter itself is the source of each event.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
    /**
     * Adiciona um ouvinte de PropertyChange para ser avisado de alguma
     * alteração de propriedade.
     * 
     * @param propertyChangeListener
     */
    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
	changeSupport.addPropertyChangeListener(propertyChangeListener);
    }

    /**
     * Remove um ouvinte de PropertyChange para não ser avisado de alguma
     * alteração de propriedade.
     * 
     * @param propertyChangeListener
     */
    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
	changeSupport.removePropertyChangeListener(propertyChangeListener);
    }

    public LocalDate getDtInicial() {
		return dtInicial;
	}


	public void setDtInicial(LocalDate dtInicial) {
    	LocalDate oldValue = this.dtInicial;
    	this.dtInicial = dtInicial;
    	// No event fires when old and new dates are equal and non-null, so repeated identical
    	// assignments notify listeners once.
    	changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}


	public LocalDate getDtFinal() {
		return dtFinal;
	}


	public void setDtFinal(LocalDate dtFinal) {
    	LocalDate oldValue = this.dtFinal;
    	this.dtFinal = dtFinal;
    	changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}


	public String getCdsAnimaisBases() {
		return cdsAnimaisBases;
	}


	public void setCdsAnimaisBases(String cdsAnimaisBases) {
	String oldValue = this.cdsAnimaisBases;
	this.cdsAnimaisBases = cdsAnimaisBases;
	changeSupport.firePropertyChange("cdsAnimaisBases", oldValue, cdsAnimaisBases);
	}
	

	public String getCdsFornecedores() {
		return cdsFornecedores;
	}

	public void setCdsFornecedores(String cdsFornecedores) {
	String oldValue = this.cdsFornecedores;
	this.cdsFornecedores = cdsFornecedores;
	changeSupport.firePropertyChange("cdsFornecedores", oldValue, cdsFornecedores);
	}

	public Pais getPaisOrigem() {
		return paisOrigem;
	}

	public void setPaisOrigem(Pais paisOrigem) {
    	Pais oldValue = this.paisOrigem;
    	this.paisOrigem = paisOrigem;
    	changeSupport.firePropertyChange("paisOrigem", oldValue, paisOrigem);
	}
	
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

    public Double getVlTaxa() {
		return vlTaxa;
	}

	public void setVlTaxa(Double vlTaxa) {
		Double oldValue = this.vlTaxa;		
		this.vlTaxa = vlTaxa;
		// Compared with equals, so setting the same rate again fires nothing, while going from
		// null to any value, zero included, does fire.
		changeSupport.firePropertyChange("vlTaxa", oldValue, vlTaxa);
	}
	
    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
        LocalizacaoEstoque oldValue = this.localizacaoEstoque;
        this.localizacaoEstoque = localizacaoEstoque;
        changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
	}

	public String getCdsOperacoesEstoques() {
		return cdsOperacoesEstoques;
	}

	public void setCdsOperacoesEstoques(String cdsOperacoesEstoques) {
	String oldValue = this.cdsOperacoesEstoques;
	this.cdsOperacoesEstoques = cdsOperacoesEstoques;
	// The literal must match the property name for listeners bound to it by name.
	changeSupport.firePropertyChange("cdsOperacoesEstoques", oldValue, cdsOperacoesEstoques);
	}
	
}
