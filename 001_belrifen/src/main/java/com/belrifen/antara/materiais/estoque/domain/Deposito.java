/*
 * Represents a stock deposit with an id, a code and description marked for lookups, a yes/no flag,
 * audit stamp fields, a prefix and its company. Every setter fires a PropertyChangeEvent named
 * after its field through the support object created in the constructor, so bound listeners see
 * each change. equals and hashCode rest only on idDeposito. toFormattedString joins code and
 * description for display.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class Deposito implements Serializable {

    private Integer idDeposito;

    /**
     * Length limits appear only on the annotations, 20 here and 50 on the description; the setters
     * below do not check lengths.
     */
    @LookupFilter(maxLenght = 20)
    private String cdDeposito;


    @LookupProperty(maxLenght = 50)
    private String dsDeposito;

    private SimNao dmRegistroCustoms;

    private String usuarioStamp;

    private Date dataStamp;

    private String prefixoCustom;

    private Empresa empresa;

    /**
     * Assigned in the only constructor, before any setter can run.
     */
    private PropertyChangeSupport changeSupport;

    public Deposito() {
        changeSupport = new PropertyChangeSupport(this);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getCdDeposito() {
        return cdDeposito;
    }

    public void setCdDeposito(String cdDeposito) {
        String oldValue = this.cdDeposito;
        this.cdDeposito = cdDeposito;
        changeSupport.firePropertyChange("cdDeposito", oldValue, cdDeposito);
    }

    public String getDsDeposito() {
        return dsDeposito;
    }

    public void setDsDeposito(String dsDeposito) {
        String oldValue = this.dsDeposito;
        this.dsDeposito = dsDeposito;
        changeSupport.firePropertyChange("dsDeposito", oldValue, dsDeposito);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public void setIdDeposito(Integer idDeposito) {
        Integer oldValue = this.idDeposito;
        this.idDeposito = idDeposito;
        changeSupport.firePropertyChange("idDeposito", oldValue, idDeposito);
    }

    public Integer getIdDeposito() {
        return idDeposito;
    }

    /**
     * Hashes only the id, so a deposit with a null id hashes to 31. Setting the id changes the
     * hash, so the id should be set before the object goes into a hash-based set or map.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getIdDeposito() == null) ? 0 : getIdDeposito().hashCode());
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) { return true; }
        if(o == null) { return false; }
        if(!(o instanceof Deposito)) { return false; }
        final Deposito castedObj = ((Deposito) o);
        // Two distinct instances with null ids are never equal, even when all their other fields
        // match; only the same instance matches itself. Code, description and company are not
        // compared.
        if(getIdDeposito() == null || castedObj.getIdDeposito() == null) { return false; }
        return getIdDeposito().equals(castedObj.getIdDeposito());
    }

    public void setDmRegistroCustoms(SimNao dmRegistroCustoms) {
        SimNao oldValue = this.dmRegistroCustoms;
        this.dmRegistroCustoms = dmRegistroCustoms;
        changeSupport.firePropertyChange("dmRegistroCustoms", oldValue, dmRegistroCustoms);
    }

    public SimNao getDmRegistroCustoms() {
        return dmRegistroCustoms;
    }

    public String getPrefixoCustom() {
        return prefixoCustom;
    }

    public void setPrefixoCustom(String prefixoCustom) {
        Object oldValue = this.prefixoCustom;
        this.prefixoCustom = prefixoCustom;
        changeSupport.firePropertyChange("prefixoCustom", oldValue, this.prefixoCustom);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    /**
     * Gives "code - description"; a missing part prints as "null", so code "D1" with no
     * description gives "D1 - null".
     */
    public String toFormattedString(){
        return String.format("%s - %s", getCdDeposito(), getDsDeposito());
    }
    
}
