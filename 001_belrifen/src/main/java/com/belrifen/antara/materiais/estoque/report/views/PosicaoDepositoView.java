/*
 * Holds one warehouse position row for reporting as an observable JavaBean. Getters return the
 * fields. Each setter stores the new value and then fires a PropertyChangeEvent named after the
 * field, through one shared PropertyChangeSupport. Listeners registered with
 * addPropertyChangeListener are told of each setter call that changes a value.
 * PropertyChangeSupport skips the event when the old and new values are equal and non-null.
 */
package com.belrifen.antara.materiais.estoque.report.views;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * The class is Serializable and changeSupport is not transient, so serializing an instance also
 * writes the support object. That object keeps only those listeners that are themselves
 * Serializable.
 */
public class PosicaoDepositoView implements Serializable {

    private Integer idPosicaoDeposito;
    private String cdDeposito;
    private String dsDeposito;
    private String nrFila;
    private String nrColuna;
    private String nrAltura;
    private Integer qtMaximoVolumes;
    private String cdPosicaoDeposito;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * Created with this bean as its source, so every event's getSource() is this instance; it is
     * the single listener registry that all setters fire through.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Registers l for all properties; adding the same listener twice makes it receive each event
     * twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes one registration of l; removing a listener that was never added has no effect.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdPosicaoDeposito() {
        return idPosicaoDeposito;
    }

    public void setIdPosicaoDeposito(Integer idPosicaoDeposito) {
        // The old value is captured before the assignment so the event carries both the previous
        // and the new id. Reversing these steps would make both values equal, and the event would
        // not fire.
        Integer oldValue = this.idPosicaoDeposito;
        this.idPosicaoDeposito = idPosicaoDeposito;
        // The property name is a literal that matches the field name; a listener that filters on
        // "idPosicaoDeposito" relies on this exact spelling.
        this.changeSupport.firePropertyChange("idPosicaoDeposito", oldValue, idPosicaoDeposito);
    }


    public String getNrFila() {
        return nrFila;
    }

    public void setNrFila(String nrFila) {
        String oldValue = this.nrFila;
        this.nrFila = nrFila;
        this.changeSupport.firePropertyChange("nrFila", oldValue, nrFila);
    }

    public String getNrColuna() {
        return nrColuna;
    }

    public void setNrColuna(String nrColuna) {
        String oldValue = this.nrColuna;
        this.nrColuna = nrColuna;
        this.changeSupport.firePropertyChange("nrColuna", oldValue, nrColuna);
    }

    public String getNrAltura() {
        return nrAltura;
    }

    public void setNrAltura(String nrAltura) {
        String oldValue = this.nrAltura;
        this.nrAltura = nrAltura;
        this.changeSupport.firePropertyChange("nrAltura", oldValue, nrAltura);
    }

    public Integer getQtMaximoVolumes() {
        return qtMaximoVolumes;
    }

    public void setQtMaximoVolumes(Integer qtMaximoVolumes) {
        Integer oldValue = this.qtMaximoVolumes;
        this.qtMaximoVolumes = qtMaximoVolumes;
        this.changeSupport.firePropertyChange("qtMaximoVolumes", oldValue, qtMaximoVolumes);
    }

    public String getCdPosicaoDeposito() {
        return cdPosicaoDeposito;
    }

    public void setCdPosicaoDeposito(String cdPosicaoDeposito) {
        String oldValue = this.cdPosicaoDeposito;
        this.cdPosicaoDeposito = cdPosicaoDeposito;
        this.changeSupport.firePropertyChange("cdPosicaoDeposito", oldValue, cdPosicaoDeposito);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * The deposit code and description setters keep the same read-old, assign, fire order as the
     * other setters, under the names "cdDeposito" and "dsDeposito".
     */
    public void setCdDeposito(String cdDeposito) {
        String oldValue = this.cdDeposito;
        this.cdDeposito = cdDeposito;
        this.changeSupport.firePropertyChange("cdDeposito", oldValue, cdDeposito);
    }

    public String getCdDeposito() {
        return cdDeposito;
    }

    public void setDsDeposito(String dsDeposito) {
        String oldValue = this.dsDeposito;
        this.dsDeposito = dsDeposito;
        this.changeSupport.firePropertyChange("dsDeposito", oldValue, dsDeposito);
    }

    public String getDsDeposito() {
        return dsDeposito;
    }
}
