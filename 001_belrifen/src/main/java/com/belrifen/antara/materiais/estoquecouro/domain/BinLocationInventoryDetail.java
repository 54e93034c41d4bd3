/*
 * Models one inventory line that ties a Volume to a stock position and to its parent
 * BinLocationInventory, and keeps the counted items as a list of BinLocationInventoryDetailItem.
 * The item list is created lazily on first access, so getItens never returns null, and both
 * addItem and getMainQuantity work on that list. Most setters notify PropertyChangeListeners
 * through a shared PropertyChangeSupport; setItens does not. Getters for the count number and the
 * two pallet flags supply defaults ("1" and false) when the fields are null.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/*
* esta classe contem o controle individual por volume das posicoes para a digitacao de inventario do tipo volume
* */
public class BinLocationInventoryDetail implements Serializable {
    private Integer idBinLocationInventoryDetail;
    /**
     * binLocation and currentBinLocation are two separate positions, each set on its own. Nothing
     * in this class keeps them in step.
     */
    private PosicaoDeposito binLocation;
    private Boolean verifyQuantity;
    private PosicaoDeposito currentBinLocation;
    private String usuarioStamp;
    private Date dataStamp;
    private Volume volume;
    private BinLocationInventory binLocationInventory;
    /**
     * May be null. Read it through isJaLido, which maps null to false.
     */
    private Boolean palletJaLido;

    /**
     * Stored raw and may be null. getNrContagem substitutes "1" when reading.
     */
    private String nrContagem;

    /**
     * May be null. isJaConferido maps null to false.
     */
    private Boolean palletJaConferido;

    /**
     * Left null until first read. getItens then creates it, so callers do not need to initialise
     * it.
     */
    private java.util.List<BinLocationInventoryDetailItem> itens;

    private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

    public BinLocationInventoryDetail() {
    }

    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public PosicaoDeposito getBinLocation() {
        return binLocation;
    }

    public void setBinLocation(PosicaoDeposito binLocation) {
        PosicaoDeposito oldValue = this.binLocation;
        this.binLocation = binLocation;
        changeSupport.firePropertyChange("binLocation", oldValue, binLocation);
    }

    /**
     * Recomputed on every call by summing each item's main quantity, starting from 0.0. No items
     * gives 0.0; items of 2.5 and 1.5 give 4.0. The value is never stored, and no event fires when
     * it changes.
     */
    public Double getMainQuantity() {
        Double mainQuantity = 0D;

        if (CollectionsUtil.isNotEmpty(getItens())) {
            for (BinLocationInventoryDetailItem item : getItens()) {
                mainQuantity += item.getMainQuantity();
            }
        }

        return mainQuantity;
    }

    public Boolean getVerifyQuantity() {
        return verifyQuantity;
    }

    public void setVerifyQuantity(Boolean verifyQuantity) {
        Boolean oldValue = this.verifyQuantity;
        this.verifyQuantity = verifyQuantity;
        changeSupport.firePropertyChange("verifyQuantity", oldValue, verifyQuantity);
    }

    public PosicaoDeposito getCurrentBinLocation() {
        return currentBinLocation;
    }

    public void setCurrentBinLocation(PosicaoDeposito currentBinLocation) {
        PosicaoDeposito oldValue = this.currentBinLocation;
        this.currentBinLocation = currentBinLocation;
        changeSupport.firePropertyChange("currentBinLocation", oldValue, currentBinLocation);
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

    public BinLocationInventory getBinLocationInventory() {
        return binLocationInventory;
    }

    public void setBinLocationInventory(BinLocationInventory binLocationInventory) {
        BinLocationInventory oldValue = this.binLocationInventory;
        this.binLocationInventory = binLocationInventory;
        changeSupport.firePropertyChange("binLocationInventory", oldValue, binLocationInventory);
    }

    public Integer getIdBinLocationInventoryDetail() {
        return idBinLocationInventoryDetail;
    }

    public void setIdBinLocationInventoryDetail(Integer idBinLocationInventoryDetail) {
        Integer oldValue = this.idBinLocationInventoryDetail;
        this.idBinLocationInventoryDetail = idBinLocationInventoryDetail;
        changeSupport.firePropertyChange("idBinLocationInventoryDetail", oldValue, idBinLocationInventoryDetail);
    }

    public Volume getVolume() {
        return volume;
    }

    public void setVolume(Volume volume) {
        Volume oldValue = this.volume;
        this.volume = volume;
        changeSupport.firePropertyChange("volume", oldValue, volume);
    }

    public Boolean getPalletJaLido() {
        return palletJaLido;
    }

    public void setPalletJaLido(Boolean palletJaLido) {
        Boolean oldValue = this.palletJaLido;
        this.palletJaLido = palletJaLido;
        changeSupport.firePropertyChange("palletJaLido", oldValue, palletJaLido);
    }

    /**
     * Appends to the live list from getItens, which creates the list on first use. No property
     * change event is fired for the new item.
     */
    public void addItem(BinLocationInventoryDetailItem item) {
        if (null == getItens()) {
            setItens(new ArrayList<>());
        }
        getItens().add(item);
    }

    /**
     * Creates an empty ArrayList when the field is null and keeps it in the field. It returns that
     * same list, not a copy, so callers that modify it change this detail directly.
     */
    public java.util.List<BinLocationInventoryDetailItem> getItens() {
        if (this.itens == null) {
            this.itens = new ArrayList<>();
        }
        return this.itens;
    }

    /**
     * Stores the reference without firing an event, so listeners never see item-list replacements.
     * A null argument is accepted, and the next getItens call replaces it with a new empty list.
     */
    public void setItens(java.util.List<BinLocationInventoryDetailItem> itens) {
        this.itens = itens;
    }

    /**
     * Defaults to "1" while no count is set. The setter stores and fires the raw value, so a
     * listener may receive null while this getter reports "1".
     */
    public String getNrContagem() {
        return (nrContagem == null ? "1" : nrContagem);
    }

    public void setNrContagem(String nrContagem) {
        String oldValue = this.nrContagem;
        this.nrContagem = nrContagem;
        changeSupport.firePropertyChange("nrContagem", oldValue, nrContagem);
    }

    public Boolean getPalletJaConferido() {
        return palletJaConferido;
    }

    public void setPalletJaConferido(Boolean palletJaConferido) {
        Boolean oldValue = this.palletJaConferido;
        this.palletJaConferido = palletJaConferido;
        changeSupport.firePropertyChange("palletJaConferido", oldValue, palletJaConferido);
    }

    /**
     * Converts the nullable Boolean to a primitive, with null treated as false. isJaLido below
     * does the same for palletJaLido.
     */
    public boolean isJaConferido() {
        return (getPalletJaConferido() == null ? false : getPalletJaConferido());
    }

    public boolean isJaLido() {
        return (getPalletJaLido() == null ? false : getPalletJaLido());
    }

    /**
     * Prints only the id and the two stamp fields. It does not walk the items, volume or
     * positions.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[BinLocationInventoryDetail:");
        buffer.append(" idBinLocationInventoryDetail: ");
        buffer.append(idBinLocationInventoryDetail);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append("]");
        return buffer.toString();
    }

}
