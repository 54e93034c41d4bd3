/*
 * Holds one stored monetary value with its code, description and user/date stamp as a serializable
 * bean that tells listeners about every change through its setters. Each setter stores the new
 * value before it fires a PropertyChangeEvent under the property's name, so a listener that reads
 * back through a getter sees the updated state. Identity rests only on idValorDadoApuracaoP9: both
 * equals and hashCode use it, and an instance whose id is null equals only itself.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ValorDadoApuracaoP9 implements Serializable {

    private Integer idValorDadoApuracaoP9;
    private CodigoDadoApuracaoP9 codigoDadoApuracaoP9;
    private Integer codigo;
    private String txDescricao;
    private String usuarioStamp;
    private Date dataStamp;
    private Double vlDadoApuracaoP9;


    /**
     * All setters share this helper. PropertyChangeSupport skips the event when the old and new
     * values are equal and non-null, so setting the same value twice notifies only once. The field
     * is not transient, so it is serialized with the bean together with any serializable
     * listeners.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


    /**
     * A listener added here gets events from every setter, and a listener added twice is notified
     * twice for each change.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }


    public Integer getIdValorDadoApuracaoP9() {
        return idValorDadoApuracaoP9;
    }

    public void setIdValorDadoApuracaoP9(Integer idValorDadoApuracaoP9) {
        Object oldValue = this.idValorDadoApuracaoP9;
        this.idValorDadoApuracaoP9 = idValorDadoApuracaoP9;
        // The field is assigned before the event fires, so a listener that calls the getter sees
        // the new id. Changing the id also changes what equals and hashCode return.
        this.changeSupport.firePropertyChange("idValorDadoApuracaoP9", oldValue, idValorDadoApuracaoP9);
    }

    public Double getVlDadoApuracaoP9() {
        return vlDadoApuracaoP9;
    }

    public void setVlDadoApuracaoP9(Double vlDadoApuracaoP9) {
        Object oldValue = this.vlDadoApuracaoP9;
        this.vlDadoApuracaoP9 = vlDadoApuracaoP9;
        this.changeSupport.firePropertyChange("vlDadoApuracaoP9", oldValue, vlDadoApuracaoP9);
    }

    public CodigoDadoApuracaoP9 getCodigoDadoApuracaoP9() {
        return codigoDadoApuracaoP9;
    }

    public void setCodigoDadoApuracaoP9(CodigoDadoApuracaoP9 codigoDadoApuracaoP9) {
        Object oldValue = this.codigoDadoApuracaoP9;
        this.codigoDadoApuracaoP9 = codigoDadoApuracaoP9;
        this.changeSupport.firePropertyChange("codigoDadoApuracaoP9", oldValue, codigoDadoApuracaoP9);
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        Object oldValue = this.codigo;
        this.codigo = codigo;
        this.changeSupport.firePropertyChange("codigo", oldValue, codigo);
    }

    public String getTxDescricao() {
        return txDescricao;
    }

    public void setTxDescricao(String txDescricao) {
        Object oldValue = this.txDescricao;
        this.txDescricao = txDescricao;
        this.changeSupport.firePropertyChange("txDescricao", oldValue, txDescricao);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }




    /**
     * Two instances match only when both ids are non-null and equal. Ids 7 and 7 are equal, but
     * null and null are not, so two unsaved instances with identical fields compare as unequal.
     */
    public boolean equals(Object o) {
        if (this  == o) return true;
        if (o == null) return false;
        if (!(o instanceof ValorDadoApuracaoP9)) return false;

        ValorDadoApuracaoP9 castedObj = (ValorDadoApuracaoP9)o;
        if ((this.getIdValorDadoApuracaoP9() != null) && castedObj.getIdValorDadoApuracaoP9() != null) {
            return this.getIdValorDadoApuracaoP9().equals(castedObj.getIdValorDadoApuracaoP9());
        } else {
            return false;
        }
    }
    /**
     * Only the class name and the id are passed in, so no other field affects the hash.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idValorDadoApuracaoP9);
    }

    /**
     * Prints the scalar fields in declaration order and leaves out the linked
     * CodigoDadoApuracaoP9. Null fields print as the text "null".
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append("[ValorDadoApuracaoP9: ");
        buffer.append(" idValorDadoApuracaoP9: ")
                .append(idValorDadoApuracaoP9);
        buffer.append(" codigo: ")
                .append(codigo);
        buffer.append(" txDescricao: ")
                .append(txDescricao);
        buffer.append(" usuarioStamp: ")
                .append(usuarioStamp);
        buffer.append(" dataStamp: ")
                .append(dataStamp);
        buffer.append(" vlDadoApuracaoP9: ")
                .append(vlDadoApuracaoP9);
        buffer.append("]");

        return buffer.toString();
    }


}
