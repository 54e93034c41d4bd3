package com.belrifen.antara.contabil.imobilizado.report;

import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Filter for the credit appropriation report. The start and final dates are read by the facade,
 * and the code text fields feed the range filters.
 */
public class ApropriacaoCreditoCiapFilter implements Serializable {
    private LocalDate dfDtInicial;
    private LocalDate dfDtFinal;
    private List<Empresa> empresas;
    private List<Imposto> impostos;
    /**
     * Range text of company codes. A blank value means all companies.
     */
    private String cdsEmpresas;
    /**
     * Range text of tax codes. A blank value means all taxes.
     */
    private String cdsImpostos;

    // Event Handler suport
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }


    //<editor-fold defaultstate="collapsed" desc="gets and sets">
    /**
     * @return the dfDtInicial
     */
    public LocalDate getDfDtInicial() {
        return dfDtInicial;
    }

    /**
     * @param dfDtInicial the dfDtInicial to set
     */
    public void setDfDtInicial(LocalDate dfDtInicial) {
        LocalDate oldValue = this.dfDtInicial;
        this.dfDtInicial = dfDtInicial;
        // The event name must match the property name for listeners bound by name.
        changeSupport.firePropertyChange("dfDtInicial", oldValue, dfDtInicial);
    }

    /**
     * @return the dfDtFinal
     */
    public LocalDate getDfDtFinal() {
        return dfDtFinal;
    }

    /**
     * @param dfDtFinal the dfDtFinal to set
     */
    public void setDfDtFinal(LocalDate dfDtFinal) {
        LocalDate oldValue = this.dfDtFinal;
        this.dfDtFinal = dfDtFinal;
        changeSupport.firePropertyChange("dfDtFinal", oldValue, dfDtFinal);
    }

    /**
     * @return the empresas
     */
    public List<Empresa> getEmpresas() {
        return empresas;
    }

    /**
     * @param empresas the empresas to set
     */
    public void setEmpresas(List<Empresa> empresas) {
        List<Empresa> oldValue = this.empresas;
        this.empresas = empresas;
        // The list reference itself is stored and compared, so changing its contents does not fire
        // an event.
        changeSupport.firePropertyChange("empresas", oldValue, empresas);
    }

    /**
     * @return the impostos
     */
    public List<Imposto> getImpostos() {
        return impostos;
    }

    /**
     * @param impostos the impostos to set
     */
    public void setImpostos(List<Imposto> impostos) {
        List<Imposto> oldValue = this.impostos;
        this.impostos = impostos;
        changeSupport.firePropertyChange("impostos", oldValue, impostos);
    }

    /**
     * @return the cdsEmpresas
     */
    public String getCdsEmpresas() {
        return cdsEmpresas;
    }

    /**
     * @param cdsEmpresas the cdsEmpresas to set
     */
    public void setCdsEmpresas(String cdsEmpresas) {
        String oldValue = this.cdsEmpresas;
        this.cdsEmpresas = cdsEmpresas;
        changeSupport.firePropertyChange("cdsEmpresas", oldValue, cdsEmpresas);
    }

    /**
     * @return the cdsImpostos
     */
    public String getCdsImpostos() {
        return cdsImpostos;
    }

    /**
     * @param cdsImpostos the cdsImpostos to set
     */
    public void setCdsImpostos(String cdsImpostos) {
        String oldValue = this.cdsImpostos;
        this.cdsImpostos = cdsImpostos;
        changeSupport.firePropertyChange("cdsImpostos", oldValue, cdsImpostos);
    }
    //</editor-fold>
}
