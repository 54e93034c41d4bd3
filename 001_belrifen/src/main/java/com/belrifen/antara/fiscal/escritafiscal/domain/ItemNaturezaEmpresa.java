/*
 * Links one Empresa to one ItemNatureza under an id, with usuarioStamp and dataStamp stored beside
 * them. Each setter saves the previous value in a variable of the field's own type, assigns the
 * argument, then fires a property change with the field's name through the shared changeSupport.
 * Registered listeners therefore receive the old and new values after the object already holds the
 * new one. No setter checks its argument, so any field may be set to null.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemNaturezaEmpresa implements Serializable {

    private Integer idItemNaturezaEmpresa;
    private Empresa empresa;
    private ItemNatureza itemNatureza;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * The event source is this link object; listeners added through the two methods below are held
     * here and notified by every setter.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * @return the idItemNaturezaEmpresa
     */
    public Integer getIdItemNaturezaEmpresa() {
        return idItemNaturezaEmpresa;
    }

    /**
     * @param idItemNaturezaEmpresa the idItemNaturezaEmpresa to set
     */
    public void setIdItemNaturezaEmpresa(Integer idItemNaturezaEmpresa) {
        Integer oldValue = this.idItemNaturezaEmpresa;
        this.idItemNaturezaEmpresa = idItemNaturezaEmpresa;
        changeSupport.firePropertyChange("idItemNaturezaEmpresa",
                oldValue, idItemNaturezaEmpresa);
    }

    /**
     * @return the empresa
     */
    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * @param empresa the empresa to set
     */
    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        // The equal-and-non-null test uses Empresa.equals, so reassigning the instance already
        // held notifies no listener.
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    /**
     * @return the itemNatureza
     */
    public ItemNatureza getItemNatureza() {
        return itemNatureza;
    }

    /**
     * @param itemNatureza the itemNatureza to set
     */
    public void setItemNatureza(ItemNatureza itemNatureza) {
        ItemNatureza oldValue = this.itemNatureza;
        this.itemNatureza = itemNatureza;
        changeSupport.firePropertyChange("itemNatureza", oldValue, itemNatureza);
    }

    /**
     * @param usuarioStamp the usuarioStamp to set
     */
    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * @return the usuarioStamp
     */
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * @param dataStamp the dataStamp to set
     */
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        // Replacing a null dataStamp with a Date fires an event whose old value is null, so
        // listeners must allow for a null old value.
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * @return the dataStamp
     */
    public Date getDataStamp() {
        return dataStamp;
    }
    
}
