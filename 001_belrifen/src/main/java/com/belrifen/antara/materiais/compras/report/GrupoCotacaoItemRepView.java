/*
 * Report row bean for one item of a quotation group, holding the ids and names of the group, its
 * product group, its product and its supplier. Each setter stores the new value and then notifies
 * listeners registered through addPropertyChangeListener, passing the property name and the old
 * and new values. Getters only read fields and fire nothing.
 */
package com.belrifen.antara.materiais.compras.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class GrupoCotacaoItemRepView implements Serializable {

    /**
     * Identifiers and most codes are Integer and names are String; cdProduto is the only code held
     * as a String.
     */
    private Integer idGrupoCotacaoItem;
    private Integer idGrupoCotacao;
    private String nmGrupoCotacao;
    private Integer cdGrupoProduto;
    private String nmGrupoProduto;
    private String cdProduto;
    private String nmProduto;
    private Integer cdFornecedor;
    private String nmFornecedor;
    /**
     * Created once per instance with this bean as the event source, and every setter goes through
     * it. When the bean is serialized, PropertyChangeSupport writes only the listeners that are
     * themselves Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    //<editor-fold defaultstate="collapsed" desc="Property Change Support">
    public void addPropertyChangeListener(
            PropertyChangeListener listener) {
        // Adding the same listener twice makes it receive each event twice.
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(
            PropertyChangeListener listener) {
        // This removes one registration, so a listener added twice must be removed twice.
        changeSupport.removePropertyChangeListener(listener);
    }
    //</editor-fold>

    /**
     * @return the idGrupoCotacaoItem
     */
    public Integer getIdGrupoCotacaoItem() {
        return idGrupoCotacaoItem;
    }

    /**
     * @param idGrupoCotacaoItem the idGrupoCotacaoItem to set
     */
    public void setIdGrupoCotacaoItem(Integer idGrupoCotacaoItem) {
        // The old value is read before the assignment so the event can report both values.
        // firePropertyChange sends nothing when the old and new values are equal and non-null, so
        // setting 5 over 5 fires no event, while setting null over null still fires one.
        Integer oldValue = this.idGrupoCotacaoItem;
        this.idGrupoCotacaoItem = idGrupoCotacaoItem;
        changeSupport.firePropertyChange("idGrupoCotacaoItem", oldValue,
                idGrupoCotacaoItem);
    }

    /**
     * @return the idGrupoCotacao
     */
    public Integer getIdGrupoCotacao() {
        return idGrupoCotacao;
    }

    /**
     * @param idGrupoCotacao the idGrupoCotacao to set
     */
    public void setIdGrupoCotacao(Integer idGrupoCotacao) {
        // Here the old value is held as Object, which does not change the event that is fired.
        Object oldValue = this.idGrupoCotacao;
        this.idGrupoCotacao = idGrupoCotacao;
        changeSupport.firePropertyChange("idGrupoCotacao", oldValue,
                idGrupoCotacao);
    }

    /**
     * @return the nmGrupoCotacao
     */
    public String getNmGrupoCotacao() {
        return nmGrupoCotacao;
    }

    /**
     * @param nmGrupoCotacao the nmGrupoCotacao to set
     */
    public void setNmGrupoCotacao(String nmGrupoCotacao) {
        String oldValue = this.nmGrupoCotacao;
        this.nmGrupoCotacao = nmGrupoCotacao;
        changeSupport.firePropertyChange("nmGrupoCotacao", oldValue,
                nmGrupoCotacao);
    }

    /**
     * @return the cdGrupoProduto
     */
    public Integer getCdGrupoProduto() {
        return cdGrupoProduto;
    }

    /**
     * @param cdGrupoProduto the cdGrupoProduto to set
     */
    public void setCdGrupoProduto(Integer cdGrupoProduto) {
        Integer oldValue = this.cdGrupoProduto;
        this.cdGrupoProduto = cdGrupoProduto;
        changeSupport.firePropertyChange("cdGrupoProduto", oldValue,
                cdGrupoProduto);
    }

    /**
     * @return the nmGrupoProduto
     */
    public String getNmGrupoProduto() {
        return nmGrupoProduto;
    }

    /**
     * @param nmGrupoProduto the nmGrupoProduto to set
     */
    public void setNmGrupoProduto(String nmGrupoProduto) {
        String oldValue = this.nmGrupoProduto;
        this.nmGrupoProduto = nmGrupoProduto;
        changeSupport.firePropertyChange("nmGrupoProduto", oldValue,
                nmGrupoProduto);
    }

    /**
     * @return the cdProduto
     */
    public String getCdProduto() {
        return cdProduto;
    }

    /**
     * @param cdProduto the cdProduto to set
     */
    public void setCdProduto(String cdProduto) {
        String oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        // Listeners that subscribe to a named property get only the events whose name string
        // matches, so each string must stay equal to its property name.
        changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
    }

    /**
     * @return the nmProduto
     */
    public String getNmProduto() {
        return nmProduto;
    }

    /**
     * @param nmProduto the nmProduto to set
     */
    public void setNmProduto(String nmProduto) {
        String oldValue = this.nmProduto;
        this.nmProduto = nmProduto;
        changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
    }

    /**
     * @return the cdFornecedor
     */
    public Integer getCdFornecedor() {
        return cdFornecedor;
    }

    /**
     * @param cdFornecedor the cdFornecedor to set
     */
    public void setCdFornecedor(Integer cdFornecedor) {
        Integer oldValue = this.cdFornecedor;
        this.cdFornecedor = cdFornecedor;
        // This setter follows the same order of capture, assign and fire; swapping the first two
        // lines would report the new value as the old one.
        changeSupport.firePropertyChange("cdFornecedor", oldValue,
                cdFornecedor);
    }

    /**
     * @return the nmFornecedor
     */
    public String getNmFornecedor() {
        return nmFornecedor;
    }

    /**
     * @param nmFornecedor the nmFornecedor to set
     */
    public void setNmFornecedor(String nmFornecedor) {
        String oldValue = this.nmFornecedor;
        this.nmFornecedor = nmFornecedor;
        changeSupport.firePropertyChange("nmFornecedor", oldValue,
                nmFornecedor);
    }

}
