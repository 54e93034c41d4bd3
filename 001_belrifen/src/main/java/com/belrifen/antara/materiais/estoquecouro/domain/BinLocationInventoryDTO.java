/*
 * Carries a flattened view of a bin location inventory. The warehouse appears as separate code and
 * description strings instead of a Deposito, and the full BinLocationInventory can be attached
 * alongside. Setters follow the same store-then-fire PropertyChangeSupport pattern as the entity.
 * Three text getters turn the date, the state and the warehouse fields into display strings, and
 * each returns an empty string when its source is null.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.enums.BinLocationState;
import com.belrifen.antara.enums.SimNao;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class BinLocationInventoryDTO implements Serializable {
    private Integer idBinLocationInventory;
    private String txDescription;
    private LocalDate dtInventory;
    /**
     * The code and description are read together by toFormattedStringDeposito. Set dsDeposito
     * whenever cdDeposito is set.
     */
    private String cdDeposito;
    private String dsDeposito;
    private Integer qtdContagens;
    private SimNao precisaConferencia;
    private SimNao emConferencia;
    private BinLocationState binLocationState;

    /**
     * A plain String with no default. BinLocationInventoryDetail and
     * BinLocationInventoryDetailFilter both return "1" when their count is unset, but this getter
     * returns null.
     */
    private String nrContagem;

    /**
     * An independent reference. Setting it does not copy into or refresh the flattened fields
     * above, so the two can disagree if only one side is updated.
     */
    private BinLocationInventory binLocationInventory;

    /**
     * Same listener mechanism as the entity. Events fire only when the old and new values differ.
     */
    private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

    public BinLocationInventoryDTO() {
    }

    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdBinLocationInventory() {
        return idBinLocationInventory;
    }

    public void setIdBinLocationInventory(Integer idBinLocationInventory) {
        Integer oldValue = this.idBinLocationInventory;
        this.idBinLocationInventory = idBinLocationInventory;
        changeSupport.firePropertyChange("idBinLocationInventory", oldValue, idBinLocationInventory);
    }

    public LocalDate getDtInventory() {
        return dtInventory;
    }

    public void setDtInventory(LocalDate dtInventory) {
        LocalDate oldValue = this.dtInventory;
        this.dtInventory = dtInventory;
        changeSupport.firePropertyChange("dtInventory", oldValue, dtInventory);
    }

    public BinLocationState getBinLocationState() {
        return binLocationState;
    }

    public void setBinLocationState(BinLocationState binLocationState) {
        BinLocationState oldValue = this.binLocationState;
        this.binLocationState = binLocationState;
        changeSupport.firePropertyChange("binLocationState", oldValue, binLocationState);
    }

    public String getTxDescription() {
        return txDescription;
    }

    public void setTxDescription(String txDescription) {
        String oldValue = this.txDescription;
        this.txDescription = txDescription;
        changeSupport.firePropertyChange("txDescription", oldValue, txDescription);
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

    public Integer getQtdContagens() {
        return qtdContagens;
    }

    public void setQtdContagens(Integer qtdContagens) {
        Integer oldValue = this.qtdContagens;
        this.qtdContagens = qtdContagens;
        changeSupport.firePropertyChange("qtdContagens", oldValue, qtdContagens);
    }

    public SimNao getPrecisaConferencia() {
        return precisaConferencia;
    }

    public void setPrecisaConferencia(SimNao precisaConferencia) {
        SimNao oldValue = this.precisaConferencia;
        this.precisaConferencia = precisaConferencia;
        changeSupport.firePropertyChange("precisaConferencia", oldValue, precisaConferencia);
    }

    public SimNao getEmConferencia() {
        return emConferencia;
    }

    public void setEmConferencia(SimNao emConferencia) {
        SimNao oldValue = this.emConferencia;
        this.emConferencia = emConferencia;
        changeSupport.firePropertyChange("emConferencia", oldValue, emConferencia);
    }

    public String getNrContagem() {
        return nrContagem;
    }

    public void setNrContagem(String nrContagem) {
        String oldValue = this.nrContagem;
        this.nrContagem = nrContagem;
        changeSupport.firePropertyChange("nrContagem", oldValue, nrContagem);
    }

    public BinLocationInventory getBinLocationInventory() {
        return binLocationInventory;
    }

    public void setBinLocationInventory(BinLocationInventory binLocationInventory) {
        BinLocationInventory oldValue = this.binLocationInventory;
        this.binLocationInventory = binLocationInventory;
        changeSupport.firePropertyChange("binLocationInventory", oldValue, binLocationInventory);
    }

    /**
     * Formats with Joda's short date style for the default locale, so the text differs between
     * locales. A null date gives an empty string instead of an exception.
     */
    public String getTxDtInventory() {
        return (getDtInventory() == null ? "" : DateTimeFormat.shortDate().print(getDtInventory()));
    }

    /**
     * Returns whatever BinLocationState.toString produces for the current state, or an empty
     * string when no state is set.
     */
    public String getTxDmSituacao() {
        return (getBinLocationState() == null ? "" : getBinLocationState().toString());
    }

    /**
     * Joins code and description with " - ", so "10" and "Main" give "10 - Main". A null code
     * gives an empty string. When the code is set, dsDeposito must be non-null, because
     * String.concat throws NullPointerException on a null argument.
     */
    public String toFormattedStringDeposito() {
        return (getCdDeposito() == null ? "" : getCdDeposito().concat(" - ").concat(getDsDeposito()));
    }

}
