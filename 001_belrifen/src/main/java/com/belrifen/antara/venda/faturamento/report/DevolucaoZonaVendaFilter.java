/*
 * Holds the inputs of a returns-by-sales-zone report: company, a unit of measure, a final date and
 * a text of zone codes. Each setter assigns the field first and then fires a PropertyChangeEvent
 * carrying the property name and the old and new values. Listeners added through
 * addPropertyChangeListener therefore always see the updated state when notified.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class DevolucaoZonaVendaFilter implements Serializable{
    
    private Empresa empresa;
    private UnidadeMedida unidadeMedidaP2;
    private LocalDate dtFinal;
    /**
     * Kept as one String exactly as set; this class neither splits nor checks the codes.
     */
    private String cdsZonasVendas;
    
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public DevolucaoZonaVendaFilter() {
    }
    
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public UnidadeMedida getUnidadeMedidaP2() {
        return unidadeMedidaP2;
    }

    public void setUnidadeMedidaP2(UnidadeMedida unidadeMedidaP2) {
        UnidadeMedida oldValue = this.unidadeMedidaP2;
        this.unidadeMedidaP2 = unidadeMedidaP2;
        changeSupport.firePropertyChange("unidadeMedidaP2", oldValue, unidadeMedidaP2);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        // The old value is captured before the assignment so the event reports the true previous
        // date. Firing is skipped when both dates are equal and non-null.
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public String getCdsZonasVendas() {
        return cdsZonasVendas;
    }

    public void setCdsZonasVendas(String cdsZonasVendas) {
        Object oldValue = this.cdsZonasVendas;
        this.cdsZonasVendas = cdsZonasVendas;
        changeSupport.firePropertyChange("cdsZonasVendas", oldValue, cdsZonasVendas);
    }
    
}
