/*
 * Carries one row of supplier tax data for a report: an id, a company code and name, a tax name
 * and a supplier name. Each setter records the previous value, assigns the new one and fires a
 * property change named after the field, so a bound view stays in step with the bean.
 */
package com.belrifen.antara.financeiro.pagar.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ImpostoFornecedorView implements Serializable {

    private Integer idImpostoFornecedor;
    private Integer cdEmpresa;
    private String nmEmpresa;
    private String nmImposto;
    private String nmFornecedor;

    /**
     * Protected, so subclasses and classes in this package can fire their own events through the
     * same listener list. It is built with this bean as the event source.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdImpostoFornecedor() {
        return idImpostoFornecedor;
    }

    public void setIdImpostoFornecedor(Integer idImpostoFornecedor) {
        Integer oldValue = this.idImpostoFornecedor;
        this.idImpostoFornecedor = idImpostoFornecedor;
        this.changeSupport.firePropertyChange("idImpostoFornecedor", oldValue, idImpostoFornecedor);
    }

    /**
     * Fires cdEmpresa only after the field is assigned, so a listener that reads getCdEmpresa
     * during the event already sees the new code.
     */
    public void setCdEmpresa(Integer cdEmpresa) {
        Integer oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        this.changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public String getNmEmpresa() {
        return nmEmpresa;
    }

    public void setNmEmpresa(String nmEmpresa) {
        String oldValue = this.nmEmpresa;
        this.nmEmpresa = nmEmpresa;
        this.changeSupport.firePropertyChange("nmEmpresa", oldValue, nmEmpresa);
    }

    public String getNmImposto() {
        return nmImposto;
    }

    public void setNmImposto(String nmImposto) {
        String oldValue = this.nmImposto;
        this.nmImposto = nmImposto;
        this.changeSupport.firePropertyChange("nmImposto", oldValue, nmImposto);
    }

    public String getNmFornecedor() {
        return nmFornecedor;
    }

    public void setNmFornecedor(String nmFornecedor) {
        String oldValue = this.nmFornecedor;
        this.nmFornecedor = nmFornecedor;
        this.changeSupport.firePropertyChange("nmFornecedor", oldValue, nmFornecedor);
    }
}
