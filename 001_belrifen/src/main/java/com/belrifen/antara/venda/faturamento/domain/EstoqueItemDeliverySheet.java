/*
 * Associates an ItemDeliverySheet with stock data: product, batch, stock operation, location, two
 * quantities, a MovimentoEstoque and an audit stamp. Each setter saves the prior value, assigns
 * the new one, then fires a property change through one PropertyChangeSupport owned by the
 * instance, so observers see every edit. Listeners can subscribe to all properties or, through the
 * String overloads, to a single property name. The names fired are the field names spelled as
 * string literals, so renaming a field without changing its string makes per-property listeners
 * silently stop receiving events.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Estoque do Item da Delivery Sheet.
 *
 */
public class EstoqueItemDeliverySheet implements Serializable {

    private Integer idEstoqueItemDeliverySheet;
    private ItemDeliverySheet itemDeliverySheet;
    private Produto produto;
    private Batch batch;
    private OperacaoEstoque operacaoEstoque;
    private LocalizacaoEstoque localizacaoEstoque;
    private Double qtPrincipal;
    private Double qtGerencial;
    private String usuarioStamp;
    private Date dataStamp;
    private MovimentoEstoque movimentoEstoque;

    /**
     * One support object, with this entity as the source, serves both the all-property and the
     * per-property listener registrations below.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Registers a listener for one property only. It hears nothing from the other setters, and the
     * name must equal the literal that setter fires, for example "batch" or "qtPrincipal".
     */
    public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(property, listener);
    }

    /**
     * Removal must use the same property name that was used to add the listener; otherwise the
     * listener stays registered for that property.
     */
    public void removePropertyChangeListener(String property, PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(property, listener);
    }

    public EstoqueItemDeliverySheet() {
    }

    public Integer getIdEstoqueItemDeliverySheet() {
        return idEstoqueItemDeliverySheet;
    }

    public void setIdEstoqueItemDeliverySheet(Integer idEstoqueItemDeliverySheet) {
        // The old value is read before assignment so the event can carry both values. Setting id 5
        // over id 5 fires nothing because equal non-null values are dropped, while null over null
        // still fires.
        final Object oldValue = this.idEstoqueItemDeliverySheet;
        this.idEstoqueItemDeliverySheet = idEstoqueItemDeliverySheet;
        changeSupport.firePropertyChange("idEstoqueItemDeliverySheet", oldValue, idEstoqueItemDeliverySheet);
    }

    public ItemDeliverySheet getItemDeliverySheet() {
        return itemDeliverySheet;
    }

    public void setItemDeliverySheet(ItemDeliverySheet itemDeliverySheet) {
        // Only the reference is stored, so changes made inside the ItemDeliverySheet itself
        // produce no event from this object.
        final Object oldValue = this.itemDeliverySheet;
        this.itemDeliverySheet = itemDeliverySheet;
        changeSupport.firePropertyChange("itemDeliverySheet", oldValue, itemDeliverySheet);
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        final Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
        final Object oldValue = this.batch;
        this.batch = batch;
        changeSupport.firePropertyChange("batch", oldValue, batch);
    }

    public OperacaoEstoque getOperacaoEstoque() {
        return operacaoEstoque;
    }

    public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
        final Object oldValue = this.operacaoEstoque;
        this.operacaoEstoque = operacaoEstoque;
        changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
    }

    public LocalizacaoEstoque getLocalizacaoEstoque() {
        return localizacaoEstoque;
    }

    public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
        final Object oldValue = this.localizacaoEstoque;
        this.localizacaoEstoque = localizacaoEstoque;
        changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        // The comparison uses Double.equals: replacing 1.0 with 1.0 fires nothing, but replacing
        // 0.0 with -0.0 fires, because Double.equals treats those two as different.
        final Object oldValue = this.qtPrincipal;
        this.qtPrincipal = qtPrincipal;
        changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        final Object oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        final Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        // Date is mutable and only the reference is kept. Altering the same Date object afterwards
        // changes this field without any event, since no setter runs.
        final Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public MovimentoEstoque getMovimentoEstoque() {
        return movimentoEstoque;
    }

    public void setMovimentoEstoque(MovimentoEstoque movimentoEstoque) {
        final Object oldValue = this.movimentoEstoque;
        this.movimentoEstoque = movimentoEstoque;
        changeSupport.firePropertyChange("movimentoEstoque", oldValue, movimentoEstoque);
    }
    
}
