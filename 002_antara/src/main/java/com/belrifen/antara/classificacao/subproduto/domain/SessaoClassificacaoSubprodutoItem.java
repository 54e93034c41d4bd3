/*
 * Represents one line of a subproduct classification session as a serializable bean, linking the
 * session, a classification item and a model item with a running quantity, a status and stamp
 * data. All setters fire bound property events through changeSupport. addSubproduto and
 * removeSubproduto go through setQuantidadeItem, so quantity changes are announced the same way.
 * equals and hashCode depend only on idSessaoClassificacaoSubprodutoItem.
 */
package com.belrifen.antara.classificacao.subproduto.domain;

import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.industrial.ordemproducao.domain.ModeloClassificacaoSubprodutoItem;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class SessaoClassificacaoSubprodutoItem implements Serializable {

    private Integer idSessaoClassificacaoSubprodutoItem;
    private ClassificacaoSubprodutoItem classificacaoSubprodutoItem;
    private SessaoClassificacaoSubproduto sessaoClassificacaoSubproduto;
    private ModeloClassificacaoSubprodutoItem modeloClassificacaoSubprodutoItem;
    /**
     * This field is boxed and never initialised here, so it stays null until setQuantidadeItem is
     * called. The increment and decrement methods depend on it having been set first.
     */
    private Double quantidadeItem;
    private StatusClassificacao situacao;
    private Date dataStamp;
    private String usuarioStamp;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdSessaoClassificacaoSubprodutoItem() {
        return idSessaoClassificacaoSubprodutoItem;
    }

    public void setIdSessaoClassificacaoSubprodutoItem(Integer idSessaoClassificacaoSubprodutoItem) {
        Object oldValue = this.idSessaoClassificacaoSubprodutoItem;
        this.idSessaoClassificacaoSubprodutoItem = idSessaoClassificacaoSubprodutoItem;
        changeSupport.firePropertyChange("idSessaoClassificacaoSubprodutoItem", oldValue, idSessaoClassificacaoSubprodutoItem);
    }

    public SessaoClassificacaoSubproduto getSessaoClassificacaoSubproduto() {
        return sessaoClassificacaoSubproduto;
    }

    public void setSessaoClassificacaoSubproduto(SessaoClassificacaoSubproduto sessaoClassificacaoSubproduto) {
        Object oldValue = this.sessaoClassificacaoSubproduto;
        this.sessaoClassificacaoSubproduto = sessaoClassificacaoSubproduto;
        changeSupport.firePropertyChange("sessaoClassificacaoSubproduto", oldValue, sessaoClassificacaoSubproduto);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public ModeloClassificacaoSubprodutoItem getModeloClassificacaoSubprodutoItem() {
        return modeloClassificacaoSubprodutoItem;
    }

    public void setModeloClassificacaoSubprodutoItem(ModeloClassificacaoSubprodutoItem modeloClassificacaoSubprodutoItem) {
        Object oldValue = this.modeloClassificacaoSubprodutoItem;
        this.modeloClassificacaoSubprodutoItem = modeloClassificacaoSubprodutoItem;
        changeSupport.firePropertyChange("modeloClassificacaoSubprodutoItem", oldValue, modeloClassificacaoSubprodutoItem);
    }

    public Double getQuantidadeItem() {
        return quantidadeItem;
    }

    public void setQuantidadeItem(Double quantidadeItem) {
        Object oldValue = this.quantidadeItem;
        this.quantidadeItem = quantidadeItem;
        changeSupport.firePropertyChange("quantidadeItem", oldValue, quantidadeItem);
    }

    /**
     * Adds one unit through the setter. For example, 4.0 becomes 5.0, and listeners receive an old
     * value of 4.0 and a new value of 5.0. A null quantity throws NullPointerException when it is
     * unboxed for the addition.
     */
    public void addSubproduto(){
        setQuantidadeItem(this.quantidadeItem + 1D);
    }

    public ClassificacaoSubprodutoItem getClassificacaoSubprodutoItem() {
        return classificacaoSubprodutoItem;
    }

    public void setClassificacaoSubprodutoItem(ClassificacaoSubprodutoItem classificacaoSubprodutoItem){
        Object oldValue = this.classificacaoSubprodutoItem;
        this.classificacaoSubprodutoItem = classificacaoSubprodutoItem;
        changeSupport.firePropertyChange("classificacaoSubprodutoItem", oldValue, classificacaoSubprodutoItem);
    }

    /**
     * Subtracts one unit through the setter with no lower-bound check, so 0.0 becomes -1.0. A null
     * quantity throws NullPointerException, as in addSubproduto.
     */
    public void removeSubproduto(){
        setQuantidadeItem(this.quantidadeItem - 1D);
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
     * Equality rests on the id alone: two distinct instances are equal only when both ids are
     * non-null and equal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof SessaoClassificacaoSubprodutoItem)) {
            return false;
        }
        SessaoClassificacaoSubprodutoItem castedObj = (SessaoClassificacaoSubprodutoItem) o;
        // If either id is null the result is false, so an item without an id equals only itself.
        // Two new items with identical contents therefore stay distinct in sets and in list
        // lookups.
        if (this.idSessaoClassificacaoSubprodutoItem != null && castedObj.idSessaoClassificacaoSubprodutoItem != null) {
            return this.idSessaoClassificacaoSubprodutoItem.equals(castedObj.idSessaoClassificacaoSubprodutoItem);
        }
        return false;
    }

    public int hashCode() {
        // The hash is built from the class name and the id through BeanUtils.calculateHashcode, so
        // it reads only the field that equals compares. Changing the id of an item already held in
        // a hash-based collection can change its hash.
        return BeanUtils.calculateHashcode(getClass().getName(), this.idSessaoClassificacaoSubprodutoItem);
    }

    public StatusClassificacao getSituacao() {
        return situacao;
    }

    public void setSituacao(StatusClassificacao situacao) {
        Object oldValue = this.situacao;
        this.situacao = situacao;
        changeSupport.firePropertyChange("situacao", oldValue, situacao);
    }
}
