/*
 * Holds references to one ItemCupomFiscal and one ParametroIndexador, together with the vlItem,
 * vlPis, vlCofins and vlIndEconomico amounts, an id, and the usuarioStamp and dataStamp values.
 * Every setter takes the same three steps: keep the current value, assign the new one, then fire a
 * property change named after the field through the shared changeSupport. Listeners registered
 * with addPropertyChangeListener therefore hear about each real change. Because the event fires
 * after the assignment, a listener that calls the getter already sees the new value.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.geral.domain.ParametroIndexador;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemCupomFiscalIdx implements Serializable {

    private Integer idItemCupomFiscalIdx;
    private ItemCupomFiscal itemCupomFiscal;
    private ParametroIndexador parametroIndexador;
    private Double vlItem;
    private Double vlPis;
    private Double vlCofins;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * Created with this object as the event source, so getSource() on every event returns this
     * record; it holds the listener list that all setters fire through.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private Double vlIndEconomico;

    /**
     * PropertyChangeSupport ignores a null listener, and a listener added twice receives each
     * event twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes one registration of the listener, so a listener added twice must be removed twice to
     * stop all notifications.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * @return the idItemCupomFiscalIdx
     */
    public Integer getIdItemCupomFiscalIdx() {
        return idItemCupomFiscalIdx;
    }

    /**
     * @param idItemCupomFiscalIdx the idItemCupomFiscalIdx to set
     */
    public void setIdItemCupomFiscalIdx(Integer idItemCupomFiscalIdx) {
        Object oldValue = this.idItemCupomFiscalIdx;
        this.idItemCupomFiscalIdx = idItemCupomFiscalIdx;
        // No event fires when the old and new values are equal and non-null, so setting 7 twice
        // notifies once, while two nulls in a row still fire.
        changeSupport.firePropertyChange("idItemCupomFiscalIdx", oldValue, idItemCupomFiscalIdx);
    }

    /**
     * @return the itemCupomFiscal
     */
    public ItemCupomFiscal getItemCupomFiscal() {
        return itemCupomFiscal;
    }

    /**
     * @param itemCupomFiscal the itemCupomFiscal to set
     */
    public void setItemCupomFiscal(ItemCupomFiscal itemCupomFiscal) {
        Object oldValue = this.itemCupomFiscal;
        this.itemCupomFiscal = itemCupomFiscal;
        changeSupport.firePropertyChange("itemCupomFiscal", oldValue, itemCupomFiscal);
    }

    /**
     * @return the parametroIndexador
     */
    public ParametroIndexador getParametroIndexador() {
        return parametroIndexador;
    }

    /**
     * @param parametroIndexador the parametroIndexador to set
     */
    public void setParametroIndexador(ParametroIndexador parametroIndexador) {
        Object oldValue = this.parametroIndexador;
        this.parametroIndexador = parametroIndexador;
        changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
    }

    /**
     * @return the usuarioStamp
     */
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * @param usuarioStamp the usuarioStamp to set
     */
    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * @return the dataStamp
     */
    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * @param dataStamp the dataStamp to set
     */
    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        // The Date reference is stored as passed and compared with Date.equals, so passing a Date
        // with the same millisecond value as the current one fires no event.
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * @return the vlItem
     */
    public Double getVlItem() {
        return vlItem;
    }

    /**
     * @param vlItem the vlItem to set
     */
    public void setVlItem(Double vlItem) {
        Object oldValue = this.vlItem;
        this.vlItem = vlItem;
        // Double values are compared with equals, so setVlItem(10.0) after 10.0 stays silent,
        // while going from 10.0 to null fires an event whose old value is 10.0.
        changeSupport.firePropertyChange("vlItem", oldValue, vlItem);
    }
    
    /**
     * @return the vlPis
     */
    public Double getVlPis() {
        return vlPis;
    }

    /**
     * @param vlPis the vlPis to set
     */
    public void setVlPis(Double vlPis) {
        Object oldValue = this.vlPis;
        this.vlPis = vlPis;
        changeSupport.firePropertyChange("vlPis", oldValue, vlPis);
    }

    /**
     * @return the vlCofins
     */
    public Double getVlCofins() {
        return vlCofins;
    }

    /**
     * @param vlCofins the vlCofins to set
     */
    public void setVlCofins(Double vlCofins) {
        Object oldValue = this.vlCofins;
        this.vlCofins = vlCofins;
        changeSupport.firePropertyChange("vlCofins", oldValue, vlCofins);
    }

    /**
     * @param vlIndEconomico the vlIndEconomico to set
     */
    public void setVlIndEconomico(Double vlIndEconomico) {
        Object oldValue = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;
        changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
    }
    
    public Double getVlIndEconomico() {
        return vlIndEconomico;
    }
}
