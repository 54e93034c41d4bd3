/*
 * Holds one classification row of a critical-analysis item: a product, its percentage share, a
 * back-reference to the owning ItemAnaliseCritica, an id and user/date stamps. Setters capture the
 * old value, assign, then fire bound-property events through the shared PropertyChangeSupport. The
 * owner adds percentual across these rows in getPeTotalClassificacaoFinal. The static create
 * builds a row from an order-item modulation, copying its product and modulation percentage.
 */
package com.belrifen.antara.venda.pedido.analise.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedido;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemAnaliseCriticaClassificacao implements Serializable {

    private Integer idItemAnaliseCriticaClassificacao;

    private Produto produto;

    /**
     * May be null. A null here adds nothing to the owner's getPeTotalClassificacaoFinal total.
     */
    private Double percentual;

    private ItemAnaliseCritica itemAnaliseCritica;

    private String usuarioStamp;

    private Date dataStamp;

    /**
     * Package-private and used by every setter. Equal non-null old and new values produce no
     * event.
     */
    PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public Double getPercentual() {
        return percentual;
    }

    public void setPercentual(Double percentual) {
        Object oldValue = this.percentual;
        this.percentual = percentual;
        changeSupport.firePropertyChange("percentual", oldValue, percentual);
    }

    public ItemAnaliseCritica getItemAnaliseCritica() {
        return itemAnaliseCritica;
    }

    public void setItemAnaliseCritica(ItemAnaliseCritica itemAnaliseCritica) {
        Object oldValue = this.itemAnaliseCritica;
        this.itemAnaliseCritica = itemAnaliseCritica;
        changeSupport.firePropertyChange("itemAnaliseCritica", oldValue, itemAnaliseCritica);
    }

    public Integer getIdItemAnaliseCriticaClassificacao() {
        return idItemAnaliseCriticaClassificacao;
    }

    public void setIdItemAnaliseCriticaClassificacao(Integer idItemAnaliseCriticaClassificacao) {
        Object oldValue = this.idItemAnaliseCriticaClassificacao;
        this.idItemAnaliseCriticaClassificacao = idItemAnaliseCriticaClassificacao;
        changeSupport.firePropertyChange("idItemAnaliseCriticaClassificacao", oldValue, idItemAnaliseCriticaClassificacao);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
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
     * Delegates to the product, so produto must be set first; otherwise this throws
     * NullPointerException.
     */
    public String getNmProduto(){
        return this.produto.getNmProduto();
    }

    /**
     * Copies the product and peModulacao from the modulation and points the row at bean, but does
     * not add the row to bean's classification list. The caller must append it before the owner's
     * total can include it. For example, a modulation with peModulacao 30.0 yields a row that adds
     * 30.0 once listed. The setter events fired here reach no one, since a new instance has no
     * listeners yet.
     */
    public static ItemAnaliseCriticaClassificacao create(ModulacaoItemPedido modulacao, ItemAnaliseCritica bean){
        ItemAnaliseCriticaClassificacao itemAnaliseCriticaClassificacao = new ItemAnaliseCriticaClassificacao();
        itemAnaliseCriticaClassificacao.setProduto(modulacao.getProduto());
        itemAnaliseCriticaClassificacao.setPercentual(modulacao.getPeModulacao());
        itemAnaliseCriticaClassificacao.setItemAnaliseCritica(bean);
        return itemAnaliseCriticaClassificacao;
    }

}
