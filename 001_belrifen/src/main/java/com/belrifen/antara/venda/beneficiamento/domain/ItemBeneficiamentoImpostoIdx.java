/*
 * Holds one row of index values tied to an item tax record and announces changes through a
 * JavaBeans property-change channel. Most setters store the new value, then fire an event carrying
 * the old and new values to listeners added through addPropertyChangeListener. The tax balance is
 * not stored by its setter; its getter derives it from the shipment and return amounts whenever
 * both exist. Equality and hashing rest on the identifier alone, so objects are only comparable
 * after that identifier has been assigned.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.component.IdxUpdater;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemBeneficiamentoImpostoIdx implements Serializable, InterfaceIdx {

    /**
     * The setter for this identifier fires no change event, unlike the other mutable fields.
     */
    private Integer idItemBeneficiamentoImpostoIdx;
    private ItemBeneficiamentoImposto itemBeneficiamentoImposto;
    private ParametroIndexador parametroIndexador;
    
    @IdxUpdater
    private Double vlBaseCalculo;
    
    @IdxUpdater
    private Double vlImpostoRemessa;
    
    @IdxUpdater
    private Double vlImpostoRetorno;
    
    @IdxUpdater
    private Double vlImpostoSaldo;
    
    private Double vlIndEconomico;
    private Date dataStamp;
    private String usuarioStamp;

    /**
     * Shared by every firing setter; listeners registered here hear each change made after
     * registration.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdItemBeneficiamentoImpostoIdx() {
        return idItemBeneficiamentoImpostoIdx;
    }

    public void setIdItemBeneficiamentoImpostoIdx(Integer idItemBeneficiamentoImpostoIdx) {
        this.idItemBeneficiamentoImpostoIdx = idItemBeneficiamentoImpostoIdx;
    }

    public ItemBeneficiamentoImposto getItemBeneficiamentoImposto() {
        return itemBeneficiamentoImposto;
    }

    public void setItemBeneficiamentoImposto(ItemBeneficiamentoImposto itemBeneficiamentoImposto) {
        ItemBeneficiamentoImposto oldValue = this.itemBeneficiamentoImposto;
        this.itemBeneficiamentoImposto = itemBeneficiamentoImposto;
        // PropertyChangeSupport skips the event when old and new values are equal and non-null, so
        // re-setting the same value notifies no one.
        changeSupport.firePropertyChange("itemBeneficiamentoImposto", oldValue, itemBeneficiamentoImposto);
    }

    @Override
    public ParametroIndexador getParametroIndexador() {
        return parametroIndexador;
    }

    @Override
    public void setParametroIndexador(ParametroIndexador parametroIndexador) {
        ParametroIndexador oldValue = this.parametroIndexador;
        this.parametroIndexador = parametroIndexador;
        changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
    }

    public Double getVlBaseCalculo() {
        return vlBaseCalculo;
    }

    public void setVlBaseCalculo(Double vlBaseCalculo) {
        Double oldValue = this.vlBaseCalculo;
        this.vlBaseCalculo = vlBaseCalculo;
        changeSupport.firePropertyChange("vlBaseCalculo", oldValue, vlBaseCalculo);
    }

    public Double getVlImpostoRemessa() {
        return vlImpostoRemessa;
    }

    public void setVlImpostoRemessa(Double vlImpostoRemessa) {
        Double oldValue = this.vlImpostoRemessa;
        this.vlImpostoRemessa = vlImpostoRemessa;
        changeSupport.firePropertyChange("vlImpostoRemessa", oldValue, vlImpostoRemessa);
    }

    public Double getVlImpostoRetorno() {
        return vlImpostoRetorno;
    }

    public void setVlImpostoRetorno(Double vlImpostoRetorno) {
        Double oldValue = this.vlImpostoRetorno;
        this.vlImpostoRetorno = vlImpostoRetorno;
        changeSupport.firePropertyChange("vlImpostoRetorno", oldValue, vlImpostoRetorno);
    }

    @Override
    public Double getVlIndEconomico() {
        return vlIndEconomico;
    }

    @Override
    public void setVlIndEconomico(Double vlIndEconomico) {
        Double oldValue = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;
        changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
    }

    /**
     * Derives the balance rather than reading it, e.g. shipment 100.0 and return 30.0 give 70.0.
     */
    public Double getVlImpostoSaldo() {
        if (getVlImpostoRemessa() != null && getVlImpostoRetorno() != null) {
            return new Double(getVlImpostoRemessa() - getVlImpostoRetorno());
        }
        
        // Reached when either amount is null; returns the stored field, which setVlImpostoSaldo
        // never writes.
        return vlImpostoSaldo;
    }

    /**
     * Ignores its argument so the balance always comes from getVlImpostoSaldo, yet keeps the
     * property writable for callers that set every field.
     */
    public void setVlImpostoSaldo(Double vlImpostoSaldo) {
        // Não faz nada
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    @Override
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public int hashCode() {
        // Hashes the class name with the identifier, so two objects with equal ids share a hash,
        // matching equals.
        return BeanUtils.calculateHashcode(getClass().getName(), idItemBeneficiamentoImpostoIdx);
    }

    public boolean equals(Object o) {
        if (this == o) { 
            return true;
        }
        
        if (o == null) {
            return false;
        }
        
        // The instanceof check also admits subclasses, which are compared by identifier like this
        // class.
        if (!(o instanceof ItemBeneficiamentoImpostoIdx)) {
            return false;
        }
        
        ItemBeneficiamentoImpostoIdx castedObj = (ItemBeneficiamentoImpostoIdx) o;

        // Two distinct objects whose ids are both null, or where either id is null, are never
        // equal; only the identity check above can match them.
        if (idItemBeneficiamentoImpostoIdx != null &&
                castedObj.getIdItemBeneficiamentoImpostoIdx() != null) {
            
            return idItemBeneficiamentoImpostoIdx.equals(castedObj.getIdItemBeneficiamentoImpostoIdx());
        }

        return false;
    }

    public String toString() {
        // Lists the stored fields but omits parametroIndexador and the derived balance.
        StringBuffer buffer = new StringBuffer();
        
        buffer.append("[");

        buffer.append("idItemBeneficiamentoImpostoIdx:");
        buffer.append(idItemBeneficiamentoImpostoIdx);
        buffer.append(" itemBeneficiamentoImposto: ");
        buffer.append(itemBeneficiamentoImposto);
        buffer.append(" vlBaseCalculo: ");
        buffer.append(vlBaseCalculo);
        
        buffer.append(" vlImpostoRemessa: ");
        buffer.append(vlImpostoRemessa);
        
        buffer.append(" vlImpostoRetorno: ");
        buffer.append(vlImpostoRetorno);
        
        buffer.append(" vlIndEconomico: ");
        buffer.append(vlIndEconomico);
        
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");

        return buffer.toString();
    }

    @Override
    public Double getVlMovimento() {
        return null;
    }

}
