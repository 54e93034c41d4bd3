/*
 * Holds one stock line under an AberturaMultiOPNecessidade: operation, location, product, batch,
 * two quantities and user and date stamps. Each setter stores its value and fires a
 * PropertyChangeEvent named after the property through changeSupport, so listeners added with
 * addPropertyChangeListener hear of every effective change. The necessidade back-reference is set
 * by AberturaMultiOPNecessidade.add, and equality rests on idAberturaMultiOPItem alone.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class AberturaMultiOPItem implements Serializable {

    private Integer idAberturaMultiOPItem;
    /**
     * Back-reference to the owning necessidade; AberturaMultiOPNecessidade.add sets it, while
     * remove there leaves it unchanged.
     */
    private AberturaMultiOPNecessidade necessidade;
    private OperacaoEstoque       operacaoEstoque;
    private LocalizacaoEstoque   localizacaoEstoque;
    private Produto    produto;
    private Batch            batch;
    /**
     * Boxed Double, so null is allowed; a change from null to 0.0 still fires an event because the
     * two values are not equal.
     */
    private Double           quantidade;
    private Double           quantidadeGer;
    private String  usuarioStamp;
    private Date dataStamp;

    /**
     * Listener registry for this item alone; events carry this item as their source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {

        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {

        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdAberturaMultiOPItem() {

        return idAberturaMultiOPItem;
    }

    public void setIdAberturaMultiOPItem(Integer idAberturaMultiOPItem) {

        Object oldValue = this.idAberturaMultiOPItem;
        this.idAberturaMultiOPItem = idAberturaMultiOPItem;
        changeSupport.firePropertyChange("idAberturaMultiOPItem", oldValue, idAberturaMultiOPItem);
    }

    public AberturaMultiOPNecessidade getNecessidade() {

        return necessidade;
    }

    public void setNecessidade(AberturaMultiOPNecessidade necessidade) {

        Object oldValue = this.necessidade;
        this.necessidade = necessidade;
        changeSupport.firePropertyChange("necessidade", oldValue, necessidade);
    }

    public OperacaoEstoque getOperacaoEstoque() {

        return operacaoEstoque;
    }

    public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {

        Object oldValue = this.operacaoEstoque;
        this.operacaoEstoque = operacaoEstoque;
        changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
    }

    public LocalizacaoEstoque getLocalizacaoEstoque() {

        return localizacaoEstoque;
    }

    public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {

        Object oldValue = this.localizacaoEstoque;
        this.localizacaoEstoque = localizacaoEstoque;
        changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
    }

    public Produto getProduto() {

        return produto;
    }

    public void setProduto(Produto produto) {

        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public Batch getBatch() {

        return batch;
    }

    public void setBatch(Batch batch) {

        Object oldValue = this.batch;
        this.batch = batch;
        changeSupport.firePropertyChange("batch", oldValue, batch);
    }

    public Double getQuantidade() {

        return quantidade;
    }

    /**
     * The old value is read before assignment so the event reports both sides; an unchanged
     * non-null value produces no event.
     */
    public void setQuantidade(Double quantidade) {

        Object oldValue = this.quantidade;
        this.quantidade = quantidade;
        changeSupport.firePropertyChange("quantidade", oldValue, quantidade);
    }

    public Double getQuantidadeGer() {

        return quantidadeGer;
    }

    public void setQuantidadeGer(Double quantidadeGer) {

        Object oldValue = this.quantidadeGer;
        this.quantidadeGer = quantidadeGer;
        changeSupport.firePropertyChange("quantidadeGer", oldValue, quantidadeGer);
    }

    public String getUsuarioStamp() {

        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {

        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        // Set for the whole tree by AberturaMultiOP.updateUsuarioStamp, which stamps every item
        // under each necessidade.
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {

        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {

        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * Equality uses only idAberturaMultiOPItem: an item without an id is equal only to itself, so
     * two unsaved items with the same product and quantities stay distinct, and List.remove in
     * AberturaMultiOPNecessidade then matches only that exact instance.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) {return true;}
        if (o == null) {return false;}

        if (!(o instanceof AberturaMultiOPItem)) {return false;

        }

        AberturaMultiOPItem castedObj = (AberturaMultiOPItem) o;

        if (this.getIdAberturaMultiOPItem() == null) {return false;}
        if (castedObj.getIdAberturaMultiOPItem() == null) {return false;}

        return this.getIdAberturaMultiOPItem().equals(castedObj.getIdAberturaMultiOPItem());
    }

    /**
     * Built from the class name and the id through BeanUtils.calculateHashcode, in line with
     * equals, which compares only the id.
     */
    @Override
    public int hashCode() {

        return BeanUtils.calculateHashcode(this.getClass().getName(), this.getIdAberturaMultiOPItem());
    }

}
