/*
 * Holds the criteria for a purchase-order portfolio report: a date range, an expected-delivery
 * date range, an order number, an economic index, a situation, several multi-code String filters
 * and a price display flag. Every setter keeps the old value, assigns the new one and reports the
 * change through one shared PropertyChangeSupport, so bound listeners stay in step with the
 * fields. The possui methods tell a caller whether an optional filter was filled in, so empty ones
 * can be skipped. apresentaPrecoPorP2 turns the nullable display flag into a plain yes or no that
 * defaults to showing the price.
 */
package com.belrifen.antara.materiais.comprascouro.dto;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Classe auxiliar de DTO para filtros na consulta do relatório de carteira de pedidos de compras por data prevista de
 * entrega.
 */
public class CarteiraPedidoCompraCouroFilter implements Serializable {

    private Empresa empresa;

    /**
     * Plain date range; either bound may stay null, and nothing here checks that dtInicial falls
     * on or before dtFinal.
     */
    private LocalDate dtInicial;
    private LocalDate dtFinal;

    /**
     * Second range, on expected delivery date, independent of dtInicial and dtFinal and likewise
     * unchecked.
     */
    private LocalDate dtPrevistaInicial;
    private LocalDate dtPrevistaFinal;

    private AnaliticoSintetico analiticoSintetico; // Modalidade do relatório
    private Long nrPedidoCompraCouro;
    private IndiceEconomico indiceEconomico;

    /**
     * There is no possui helper for this field, unlike the cds filters, so a caller must test it
     * for null or empty itself.
     */
    private String dmSituacao;
    /**
     * Each cds field packs several codes into one String; the format is never parsed here, only
     * tested for emptiness by the possui methods.
     */
    private String cdsAnimaisBase;
    private String cdsPaises;
    private String cdsEstadosPeles;
    private String cdsFornecedores;
    /**
     * Starts as TRUE, so a new filter shows the P2 price until a caller sets it otherwise.
     */
    private Boolean dmApresentaPrecoP2 = Boolean.TRUE;

    /**
     * Shared by every setter; passing this makes the filter the source of each
     * PropertyChangeEvent, and the listener list lives here rather than in the bean fields.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
	    this);

    /**
     * Adiciona um ouvinte de PropertyChange para ser avisado de alguma
     * alteração de propriedade.
     * 
     * @param propertyChangeListener
     */
    public void addPropertyChangeListener(
	    PropertyChangeListener propertyChangeListener) {
	changeSupport.addPropertyChangeListener(propertyChangeListener);
    }

    /**
     * Remove um ouvinte de PropertyChange para não ser avisado de alguma
     * alteração de propriedade.
     * 
     * @param propertyChangeListener
     */
    public void removePropertyChangeListener(
	    PropertyChangeListener propertyChangeListener) {
	changeSupport.removePropertyChangeListener(propertyChangeListener);
    }

    public LocalDate getDtInicial() {
	return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
	LocalDate oldValue = this.dtInicial;
	this.dtInicial = dtInicial;
	// The old value is read before the assignment so listeners receive both; PropertyChangeSupport
	// fires nothing when old and new are equal and non-null, so setting the same date twice
	// notifies only once.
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

    public LocalDate getDtPrevistaInicial() {
        return dtPrevistaInicial;
    }

    public void setDtPrevistaInicial(LocalDate dtPrevistaInicial) {
	LocalDate oldValue = this.dtPrevistaInicial;
	this.dtPrevistaInicial = dtPrevistaInicial;
	changeSupport.firePropertyChange("dtPrevistaInicial", oldValue, dtPrevistaInicial);
    }

    public LocalDate getDtPrevistaFinal() {
        return dtPrevistaFinal;
    }

    public void setDtPrevistaFinal(LocalDate dtPrevistaFinal) {
	LocalDate oldValue = this.dtPrevistaFinal;
	this.dtPrevistaFinal = dtPrevistaFinal;
	changeSupport.firePropertyChange("dtPrevistaFinal", oldValue, dtPrevistaFinal);
    }

    public AnaliticoSintetico getAnaliticoSintetico() {
	return analiticoSintetico;
    }

    public void setAnaliticoSintetico(AnaliticoSintetico analiticoSintetico) {
	AnaliticoSintetico oldValue = this.analiticoSintetico;
	this.analiticoSintetico = analiticoSintetico;
	// The literal must match the bean property name, because listeners bound to a named property
	// are matched on it; renaming the field without changing this string silences them.
	changeSupport.firePropertyChange("analiticoSintetico", oldValue,
		analiticoSintetico);
    }

    public IndiceEconomico getIndiceEconomico() {
	return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
    	IndiceEconomico oldValue = this.indiceEconomico;
    	this.indiceEconomico = indiceEconomico;
    	changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }
    
    public Long getNrPedidoCompraCouro() {
    	return nrPedidoCompraCouro;
    }

    public void setNrPedidoCompraCouro(Long nrPedidoCompraCouro) {
    	Long oldValue = this.nrPedidoCompraCouro;
    	this.nrPedidoCompraCouro = nrPedidoCompraCouro;
    	// Old and new Long values are compared with equals, so setting the same number again fires
    	// no event even if it is a different Long instance.
    	changeSupport.firePropertyChange("nrPedidoCompraCouro", oldValue, nrPedidoCompraCouro);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public String getCdsAnimaisBase() {
        return cdsAnimaisBase;
    }

    public void setCdsAnimaisBase(String cdsAnimaisBase) {
	String oldValue = this.cdsAnimaisBase;
	this.cdsAnimaisBase = cdsAnimaisBase;
	changeSupport.firePropertyChange("cdsAnimaisBase", oldValue, cdsAnimaisBase);
    }

    public String getCdsPaises() {
        return cdsPaises;
    }

    public void setCdsPaises(String cdsPaises) {
	String oldValue = this.cdsPaises;
	this.cdsPaises = cdsPaises;
	changeSupport.firePropertyChange("cdsPaises", oldValue, cdsPaises);
    }

    public String getCdsEstadosPeles() {
        return cdsEstadosPeles;
    }

    public void setCdsEstadosPeles(String cdsEstadosPeles) {
	String oldValue = this.cdsEstadosPeles;
	this.cdsEstadosPeles = cdsEstadosPeles;
	changeSupport.firePropertyChange("cdsEstadosPeles", oldValue, cdsEstadosPeles);
    }

    public String getCdsFornecedores() {
        return cdsFornecedores;
    }
    
    public void setCdsFornecedores(String cdsFornecedores) {
	String oldValue = this.cdsFornecedores;
	this.cdsFornecedores = cdsFornecedores;
	changeSupport.firePropertyChange("cdsFornecedores", oldValue, cdsFornecedores);
    }

    public boolean possuiCdsPaises() {
	// isNotEmpty is false for null and for an empty string but true for a blank one such as a
	// single space, so whitespace-only input counts as a filter.
	return StringUtils.isNotEmpty(cdsPaises);
    }
    
    public boolean possuiCdsEstadosPeles() {
	return StringUtils.isNotEmpty(cdsEstadosPeles);
    }
    
    public boolean possuiNrPedidoCompraCouro() {
	// Only null means no order number; zero or a negative value still counts as given.
	return nrPedidoCompraCouro != null;
    }

    public boolean possuiCdsAnimaisBase() {
	return StringUtils.isNotEmpty(cdsAnimaisBase);
    }

    public boolean possuiCdsFornecedores() {
	return StringUtils.isNotEmpty(cdsFornecedores);
    }
    
    public void setDmSituacao(String dmSituacao) {
    	String oldValue = this.dmSituacao;
    	this.dmSituacao = dmSituacao;
    	changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }
    
    public void setDmApresentaPrecoP2(Boolean dmApresentaPrecoP2) {
    	Boolean oldValue = this.dmApresentaPrecoP2;
    	this.dmApresentaPrecoP2 = dmApresentaPrecoP2;
    	// Accepts null; getDmApresentaPrecoP2 then returns null while apresentaPrecoPorP2 still
    	// answers true.
    	changeSupport.firePropertyChange("dmApresentaPrecoP2", oldValue, dmApresentaPrecoP2);
    }

    public Boolean getDmApresentaPrecoP2() {
        return dmApresentaPrecoP2;
    }
    
    public boolean apresentaPrecoPorP2() {
	// Null counts as true, so only an explicit FALSE hides the P2 price: TRUE gives true, null
	// gives true, FALSE gives false.
	return dmApresentaPrecoP2 == null || dmApresentaPrecoP2;
    }

}
