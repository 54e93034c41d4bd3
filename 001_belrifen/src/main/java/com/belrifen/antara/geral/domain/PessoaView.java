/*
 * Flat bean holding cdPessoa plus four String fields (nmFantasia, nmRazaoSocial, dmCnpjCpf,
 * dmTipoPessoa), with plain values only and no references to other entities. Each setter stores
 * the new value and then fires a PropertyChangeEvent named after the property, so listeners added
 * through addPropertyChangeListener stay in step. No equals or hashCode is defined, so two views
 * with the same cdPessoa are still distinct objects in collections.
 */
package com.belrifen.antara.geral.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class PessoaView implements Serializable {

    private Integer cdPessoa;
    private String nmFantasia;
    private String nmRazaoSocial;
    private String dmCnpjCpf;
    private String dmTipoPessoa;

    /**
     * Listeners hear only real changes: firePropertyChange drops the event when the old and new
     * values are equal and non-null. For example, setting dmTipoPessoa to its current value fires
     * nothing.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getCdPessoa() {
        return cdPessoa;
    }

    public void setCdPessoa(Integer cdPessoa) {
        Integer oldValue = this.cdPessoa;
        this.cdPessoa = cdPessoa;
        changeSupport.firePropertyChange("cdPessoa", oldValue, cdPessoa);
    }

    public String getNmFantasia() {
        return nmFantasia;
    }

    public void setNmFantasia(String nmFantasia) {
        String oldValue = this.nmFantasia;
        this.nmFantasia = nmFantasia;
        changeSupport.firePropertyChange("nmFantasia", oldValue, nmFantasia);
    }

    public String getNmRazaoSocial() {
        return nmRazaoSocial;
    }

    public void setNmRazaoSocial(String nmRazaoSocial) {
        String oldValue = this.nmRazaoSocial;
        this.nmRazaoSocial = nmRazaoSocial;
        changeSupport.firePropertyChange("nmRazaoSocial", oldValue, nmRazaoSocial);
    }

    public String getDmCnpjCpf() {
        return dmCnpjCpf;
    }

    public void setDmCnpjCpf(String dmCnpjCpf) {
        String oldValue = this.dmCnpjCpf;
        this.dmCnpjCpf = dmCnpjCpf;
        changeSupport.firePropertyChange("dmCnpjCpf", oldValue, dmCnpjCpf);
    }

    public String getDmTipoPessoa() {
        return dmTipoPessoa;
    }

    public void setDmTipoPessoa(String dmTipoPessoa) {
        String oldValue = this.dmTipoPessoa;
        this.dmTipoPessoa = dmTipoPessoa;
        changeSupport.firePropertyChange("dmTipoPessoa", oldValue, dmTipoPessoa);
    }


}
