/*
 * Models one detail option under a CaracteristicaAcessorio, with a name, a dmAtivoInativo status
 * and audit stamps, as a serializable bean. Every setter fires a property-change event through the
 * shared support so bound listeners can follow edits. Two helpers build display text: one prefixes
 * the parent characteristic's name, and the other prefixes the numeric id.
 */
package com.belrifen.antara.venda.pedido.analise.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class DetalheAcessorio implements Serializable{
    /**
     * The id is marked as a lookup filter and the name as a lookup property, with maxLenght limits
     * of 10 and 50.
     */
    @LookupFilter(maxLenght = 10)
    private Integer idDetalheAcessorio;
    @LookupProperty(maxLenght = 50)
    private String nmDetalheAcessorio;
    /**
     * Parent characteristic. getNmDetalheAcessorioFormatted reads its name, so it must be set
     * before that method is called.
     */
    private CaracteristicaAcessorio caracteristicaAcessorio;
    private AtivoInativo dmAtivoInativo;
    private String usuarioStamp;
    private Date dataStamp;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l){
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l){
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdDetalheAcessorio() {
        return idDetalheAcessorio;
    }

    public void setIdDetalheAcessorio(Integer idDetalheAcessorio) {
        Object oldValue = this.idDetalheAcessorio;
        this.idDetalheAcessorio = idDetalheAcessorio;
        changeSupport.firePropertyChange("idDetalheAcessorio",oldValue,idDetalheAcessorio);
    }

    public String getNmDetalheAcessorio() {
        return nmDetalheAcessorio;
    }

    /**
     * Joins the parent characteristic's name and this detail's name with " - ", so "Cor" and
     * "Azul" give "Cor - Azul". A null parent or a null parent name throws NullPointerException,
     * and so does a null detail name, because String.concat rejects null.
     */
    public String getNmDetalheAcessorioFormatted() {
        return getCaracteristicaAcessorio().getNmCaracteristicaAcessorio()
                .concat(" - ")
                .concat(getNmDetalheAcessorio());
    }

    public void setNmDetalheAcessorio(String nmDetalheAcessorio) {
        Object oldValue = this.nmDetalheAcessorio;
        this.nmDetalheAcessorio = nmDetalheAcessorio;
        changeSupport.firePropertyChange("nmDetalheAcessorio",oldValue,nmDetalheAcessorio);
    }

    public AtivoInativo getDmAtivoInativo() {
        return dmAtivoInativo;
    }

    /**
     * Fires dmAtivoInativo events. Setting the same enum constant again fires nothing, because
     * equal non-null values are skipped.
     */
    public void setDmAtivoInativo(AtivoInativo dmAtivoInativo) {
        Object oldValue = this.dmAtivoInativo;
        this.dmAtivoInativo = dmAtivoInativo;
        changeSupport.firePropertyChange("dmAtivoInativo",oldValue,dmAtivoInativo);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
    }

    public CaracteristicaAcessorio getCaracteristicaAcessorio() {
        return caracteristicaAcessorio;
    }

    public void setCaracteristicaAcessorio(CaracteristicaAcessorio caracteristicaAcessorio) {
        Object oldValue = this.caracteristicaAcessorio;
        this.caracteristicaAcessorio = caracteristicaAcessorio;
        changeSupport.firePropertyChange("caracteristicaAcessorio",oldValue,caracteristicaAcessorio);
    }

    /**
     * Formats the id and name as "%d - %s", so 7 and "Azul" give "7 - Azul". Unlike
     * getNmDetalheAcessorioFormatted, it needs no parent, and it prints "null" for a missing id or
     * name instead of throwing.
     */
    public String toFormattedString(){
        return String.format("%d - %s",this.getIdDetalheAcessorio(),this.getNmDetalheAcessorio());
    }
}
