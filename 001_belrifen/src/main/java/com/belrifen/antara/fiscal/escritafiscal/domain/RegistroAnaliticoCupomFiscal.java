/*
 * Serializable bean for one analytic row attached to a ReducaoZ. It holds four Double amounts
 * (vlIcms, vlBaseIcms, vlOperacao, vlAliquotaIcms), an ItemNatureza, a Tributacao, the owning
 * Empresa and audit stamps. Each setter reads the old value, stores the new one and then fires a
 * PropertyChangeEvent named after the property; listeners register through
 * addPropertyChangeListener.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("serial")
public class RegistroAnaliticoCupomFiscal implements Serializable {

    /**
     * This is the identifier, null until assigned; its setter notifies listeners like any other
     * property.
     */
    private java.lang.Integer idRegistroAnaliticoCupomFiscal;
    private Empresa empresa;
    private java.lang.String usuarioStamp;
    private java.util.Date dataStamp;
    private ReducaoZ reducaoZ;
    private java.lang.Double vlIcms;
    private java.lang.Double vlBaseIcms;
    /**
     * The amounts are Double, and null means no value was set. Passing a setter a value equal to
     * the current non-null one raises no event.
     */
    private java.lang.Double vlOperacao;
    private java.lang.Double vlAliquotaIcms;
    private ItemNatureza itemNatureza;
    private Tributacao tributacao;
    

    /**
     * Each instance has its own support object with this bean as the source; because it is not
     * transient, it is serialized with the bean.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public java.lang.Integer getIdRegistroAnaliticoCupomFiscal() {
        return idRegistroAnaliticoCupomFiscal;
    }

    public void setIdRegistroAnaliticoCupomFiscal(java.lang.Integer idRegistroAnaliticoCupomFiscal) {
        Object oldValue = this.idRegistroAnaliticoCupomFiscal;
        this.idRegistroAnaliticoCupomFiscal = idRegistroAnaliticoCupomFiscal;
        changeSupport.firePropertyChange("idRegistroAnaliticoCupomFiscal", oldValue, idRegistroAnaliticoCupomFiscal);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public java.lang.String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(java.lang.String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public java.util.Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(java.util.Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public ReducaoZ getReducaoZ() {
        return reducaoZ;
    }

    /**
     * This sets only this side of the link. The ReducaoZ's registroAnaliticoCupomFiscals list is
     * left unchanged, and that list's getter does not keep a lazily created list, so both sides
     * must be set separately for them to agree.
     */
    public void setReducaoZ(ReducaoZ reducaoZ) {
        Object oldValue = this.reducaoZ;
        this.reducaoZ = reducaoZ;
        changeSupport.firePropertyChange("reducaoZ", oldValue, reducaoZ);
    }

    public java.lang.Double getVlIcms() {
        return vlIcms;
    }

    public void setVlIcms(java.lang.Double vlIcms) {
        Object oldValue = this.vlIcms;
        this.vlIcms = vlIcms;
        changeSupport.firePropertyChange("vlIcms", oldValue, vlIcms);
    }

    public java.lang.Double getVlBaseIcms() {
        return vlBaseIcms;
    }

    public void setVlBaseIcms(java.lang.Double vlBaseIcms) {
        Object oldValue = this.vlBaseIcms;
        this.vlBaseIcms = vlBaseIcms;
        changeSupport.firePropertyChange("vlBaseIcms", oldValue, vlBaseIcms);
    }

    public java.lang.Double getVlOperacao() {
        return vlOperacao;
    }

    public void setVlOperacao(java.lang.Double vlOperacao) {
        Object oldValue = this.vlOperacao;
        this.vlOperacao = vlOperacao;
        changeSupport.firePropertyChange("vlOperacao", oldValue, vlOperacao);
    }

    public java.lang.Double getVlAliquotaIcms() {
        return vlAliquotaIcms;
    }

    public void setVlAliquotaIcms(java.lang.Double vlAliquotaIcms) {
        Object oldValue = this.vlAliquotaIcms;
        this.vlAliquotaIcms = vlAliquotaIcms;
        changeSupport.firePropertyChange("vlAliquotaIcms", oldValue, vlAliquotaIcms);
    }

    public ItemNatureza getItemNatureza() {
        return itemNatureza;
    }

    public void setItemNatureza(ItemNatureza itemNatureza) {
        Object oldValue = this.itemNatureza;
        this.itemNatureza = itemNatureza;
        changeSupport.firePropertyChange("itemNatureza", oldValue, itemNatureza);
    }

    /**
     * oldValue is declared as Tributacao rather than Object, which does not change the event:
     * PropertyChangeSupport still skips it when old and new are equal and non-null.
     */
    public void setTributacao(Tributacao tributacao) {
        Tributacao oldValue = this.tributacao;
        this.tributacao = tributacao;
        changeSupport.firePropertyChange("tributacao", oldValue, tributacao);
    }

    public Tributacao getTributacao() {
        return tributacao;
    }
    
}
