/*
 * Holds the share of one ItemEncerramentoOP that belongs to one cdMarcaFornecedor, as qtPrincipal
 * and qtGerencial, with its own stamp fields and a link back to the owning item. Each setter fires
 * a property change with old and new values through changeSupport. The two add methods sum through
 * DecimalUtil.somar and store the result through those setters, so increments notify listeners
 * too.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemEncerramentoOPMarca implements Serializable {

    private Integer idItemEncOPMarca;

    private Double qtPrincipal;

    private Double qtGerencial;

    private ItemEncerramentoOP itemEncOP;

    private String cdMarcaFornecedor;

    private Date dataStamp;

    private String usuarioStamp;

    /**
     * Only unnamed listeners can be registered on this class, so each listener gets events for
     * every property.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


    public ItemEncerramentoOPMarca() {
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }


    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    public Integer getIdItemEncOPMarca() {
        return idItemEncOPMarca;
    }

    public void setIdItemEncOPMarca(Integer idItemEncOPMarca) {
        Object oldValue = this.idItemEncOPMarca;
        this.idItemEncOPMarca = idItemEncOPMarca;
        changeSupport.firePropertyChange("idItemEncOPMarca", oldValue, idItemEncOPMarca);
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        Object oldValue = this.qtPrincipal;
        this.qtPrincipal = qtPrincipal;
        changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        Object oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
    }

    public ItemEncerramentoOP getItemEncOP() {
        return itemEncOP;
    }

    /**
     * ItemEncerramentoOP.addMarcaEncerramentoOP calls this when it attaches the entry. Setting it
     * here alone does not put the entry in that item's list.
     */
    public void setItemEncOP(ItemEncerramentoOP itemEncOP) {
        Object oldValue = this.itemEncOP;
        this.itemEncOP = itemEncOP;
        changeSupport.firePropertyChange("itemEncOP", oldValue, itemEncOP);
    }

    public String getCdMarcaFornecedor() {
        return cdMarcaFornecedor;
    }

    public void setCdMarcaFornecedor(String cdMarcaFornecedor) {
        Object oldValue = this.cdMarcaFornecedor;
        this.cdMarcaFornecedor = cdMarcaFornecedor;
        changeSupport.firePropertyChange("cdMarcaFornecedor", oldValue, cdMarcaFornecedor);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * Sums qtPrincipal and the given amount through DecimalUtil.somar with 3, then stores the sum
     * through setQtPrincipal. A "qtPrincipal" event fires unless the sum equals the old value.
     */
    public void addQuantidade(Double qtPeleAsDouble) {
        setQtPrincipal(DecimalUtil.somar(getQtPrincipal(), qtPeleAsDouble, 3));
    }

    /**
     * Accumulates the same way as addQuantidade, but into qtGerencial, and fires a "qtGerencial"
     * event.
     */
    public void addQuantidadeGer(Double qtGerencialToAdd) {
        setQtGerencial(DecimalUtil.somar(getQtGerencial(), qtGerencialToAdd, 3));
    }
}
