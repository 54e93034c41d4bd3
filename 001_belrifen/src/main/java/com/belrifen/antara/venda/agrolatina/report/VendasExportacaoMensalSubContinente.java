/*
 * Holds one summary row keyed by a continent string: per-row quantities and values in dollars and
 * reais, an invoice code, and four running totals, each exposed as a bean property. Every setter
 * saves the old value, stores the new one and then reports the change through the shared
 * PropertyChangeSupport, so listeners see each update after it has taken effect. Listeners can
 * only be attached through getChangeSupport, since the class has no add or remove listener methods
 * of its own.
 */
package com.belrifen.antara.venda.agrolatina.report;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class VendasExportacaoMensalSubContinente implements Serializable  {
    
    private String continente;
    /**
     * Per-row figures start as null until set, unlike the totals below.
     */
    private Double qtCouros;
    private Double qtP2;
    private Double valorDolar;
    private Double valorReal;
    private String sgInvoice;
    /**
     * Totals start at zero so a getter returns 0.0 rather than null before any setter runs.
     */
    private Double totalQtCouro = new Double(0);
    private Double totalP2 = new Double(0);
    private Double totalVlDolar = new Double(0);
    private Double totalVlReais = new Double(0);
    /**
     * The pattern keeps two decimals and groups thousands, with separators taken from the default
     * locale when the object is built: 1234.5 becomes 1,234.50 under an English locale and
     * 1.234,50 under a Brazilian one. No method here applies it; it is only stored and exposed.
     */
    private DecimalFormat format = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(Locale.getDefault()));
    /**
     * Built with this object as the event source, so every event names this row as its source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
        
    public DecimalFormat getFormat() {
        return format;
    }

    public void setFormat(DecimalFormat format) {
        DecimalFormat oldFormat = this.format;
        this.format = format;
        changeSupport.firePropertyChange("format", oldFormat, format);
    }

    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        PropertyChangeSupport oldChangeSupport = this.changeSupport;
        this.changeSupport = changeSupport;
        // The event goes through the new support object, so listeners registered only on the old
        // one are not told of the swap; a null argument is stored and then throws
        // NullPointerException here, and every later setter fails the same way.
        changeSupport.firePropertyChange("changeSupport", oldChangeSupport, changeSupport);
    }
    
    public String getContinente() {
        return continente;
    }

    public void setContinente(String continente) {
        String oldContinente = this.continente;
        this.continente = continente;
        changeSupport.firePropertyChange("continente", oldContinente, continente);
    }
    
    public Double getQtCouros() {
        return qtCouros;
    }

    public void setQtCouros(Double qtCouros) {
        Double oldQtCouros = this.qtCouros;
        this.qtCouros = qtCouros;
        // No event fires when old and new values are equal and non-null, so setting qtCouros to
        // 5.0 twice fires once; a change from null to null still fires.
        changeSupport.firePropertyChange("qtCouros", oldQtCouros, qtCouros);
    }

    public Double getQtP2() {
        return qtP2;
    }

    public void setQtP2(Double qtP2) {
        Double oldQtP2 = this.qtP2;
        this.qtP2 = qtP2;
        changeSupport.firePropertyChange("qtP2", oldQtP2, qtP2);
    }

    public Double getValorDolar() {
        return valorDolar;
    }

    public void setValorDolar(Double valorDolar) {
        Double oldValorDolar = this.valorDolar;
        this.valorDolar = valorDolar;
        changeSupport.firePropertyChange("valorDolar", oldValorDolar, valorDolar);
    }

    public Double getValorReal() {
        return valorReal;
    }

    public void setValorReal(Double valorReal) {
        Double oldValorReal = this.valorReal;
        this.valorReal = valorReal;
        changeSupport.firePropertyChange("valorReal", oldValorReal, valorReal);
    }
    
    public Double getTotalQtCouro() {
        return totalQtCouro;
    }

    public void setTotalQtCouro(Double totalQtCouro) {
        Double oldTotalQtCouro = this.totalQtCouro;
        // The setter replaces the total outright rather than adding to it, as with each total in
        // this class.
        this.totalQtCouro = totalQtCouro;
        changeSupport.firePropertyChange("totalQtCouro", oldTotalQtCouro, totalQtCouro);
    }

    public Double getTotalP2() {
        return totalP2;
    }

    public void setTotalP2(Double totalP2) {
        Double oldTotalP2 = this.totalP2;
        this.totalP2 = totalP2;
        changeSupport.firePropertyChange("totalP2", oldTotalP2, totalP2);
    }

    public Double getTotalVlDolar() {
        return totalVlDolar;
    }

    public void setTotalVlDolar(Double totalVlDolar) {
        Double oldTotalVlDolar = this.totalVlDolar;
        this.totalVlDolar = totalVlDolar;
        changeSupport.firePropertyChange("totalVlDolar", oldTotalVlDolar, totalVlDolar);
    }

    public Double getTotalVlReais() {
        return totalVlReais;
    }

    public void setTotalVlReais(Double totalVlReais) {
        Double oldTotalVlReais = this.totalVlReais;
        this.totalVlReais = totalVlReais;
        changeSupport.firePropertyChange("totalVlReais", oldTotalVlReais, totalVlReais);
    }
    
    public String getSgInvoice() {
        return sgInvoice;
    }

    public void setSgInvoice(String sgInvoice) {
        String oldSgInvoice = this.sgInvoice;
        this.sgInvoice = sgInvoice;
        // Fires under the name sgInvoice, which listeners must match exactly, as with every
        // property name string in this class.
        changeSupport.firePropertyChange("sgInvoice", oldSgInvoice, sgInvoice);
    }   
}
