/*
 * Holds one product placed by a classification item: the classified Produto, its pallet position,
 * a free-text note, audit data, a size range and a product-level configuration.
 * ModeloClassificacaoItem.getModeloClassificacaoProduto picks an entry by calling cover on its
 * size, and ModeloClassificacaoItem.addProduto sets the back-reference to the owning item. Every
 * setter fires a change event through a shared PropertyChangeSupport. Equality and hash use only
 * the id, and toString prints the id and the audit fields.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Classe que representa um ModeloPalletProduto configurado.
 *
 */
public class ModeloClassificacaoProduto implements Serializable {

    /**
     * The only field equals and hashCode use.
     */
    private Long idModeloClassificacaoProduto;
    // obs: Ligando o produto com o modeloClassificacao eu tenho o item
    private Produto produtoClassificado;
    /**
     * Position of this product on the pallet; nothing in this class checks its range.
     */
    private Integer nrPosicaoPallet;
    private String txObservacao;
    private String usuarioStamp;
    private Date dataStamp;

    /**
     * Range that the owning item tests with cover(area); a null value makes that lookup throw
     * NullPointerException when it reaches this entry.
     */
    private ModeloClassificacaoTamanho tamanho;
    /**
     * Back-reference to the owning item, filled in by ModeloClassificacaoItem.addProduto before
     * the product enters that item's list.
     */
    private ModeloClassificacaoItem modeloClassificacaoItem;
    /**
     * Product-level configuration; it takes no part in equality or toString.
     */
    private ModeloClassificacaoProdutoGerConfiguracao modeloClassificacaoProdutoGerConfiguracao;

    /**
     * Shared by every setter as the event source for this product.
     */
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Adiciona um PropertyChangeListener à instância.
     *
     * @param listener o PropertyChangeListener a ser adicionado.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Remove um PropertyChangeListener da instância.
     *
     * @param listener o PropertyChangeListener a ser removido.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Long getIdModeloClassificacaoProduto() {
        return this.idModeloClassificacaoProduto;
    }

    public void setIdModeloClassificacaoProduto(Long idModeloClassificacaoProduto) {
        final Object oldValue = this.idModeloClassificacaoProduto;
        this.idModeloClassificacaoProduto = idModeloClassificacaoProduto;
        changeSupport.firePropertyChange("idModeloClassificacaoItem", oldValue, idModeloClassificacaoProduto);
    }

    public Produto getProdutoClassificado() {
        return this.produtoClassificado;
    }

    public void setProdutoClassificado(Produto produtoClassificado) {
        final Object oldValue = this.produtoClassificado;
        this.produtoClassificado = produtoClassificado;
        changeSupport.firePropertyChange("produtoClassificado", oldValue, produtoClassificado);
    }

    public Integer getNrPosicaoPallet() {
        return this.nrPosicaoPallet;
    }

    public void setNrPosicaoPallet(Integer nrPosicaoPallet) {
        final Object oldValue = this.nrPosicaoPallet;
        this.nrPosicaoPallet = nrPosicaoPallet;
        changeSupport.firePropertyChange("nrPosicaoPallet", oldValue, nrPosicaoPallet);
    }

    public void setTxObservacao(String txObservacao) {
        final Object oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        // this.txObservacao already holds the new value here, so the event carries the same pair
        // as the other setters.
        changeSupport.firePropertyChange("txObservacao", oldValue, this.txObservacao);
    }

    public String getTxObservacao() {
        return this.txObservacao;
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        final Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        final Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public ModeloClassificacaoItem getModeloClassificacaoItem() {
        return this.modeloClassificacaoItem;
    }

    public void setModeloClassificacaoItem(ModeloClassificacaoItem modeloClassificacaoItem) {
        final Object oldValue = this.modeloClassificacaoItem;
        this.modeloClassificacaoItem = modeloClassificacaoItem;
        // Fired with the old and new item, so a listener can see the product move from one item to
        // another.
        changeSupport.firePropertyChange("modeloClassificacaoItem", oldValue, modeloClassificacaoItem);
    }

    public ModeloClassificacaoTamanho getTamanho() {
        return this.tamanho;
    }

    public void setTamanho(ModeloClassificacaoTamanho tamanho) {
        final Object oldValue = this.tamanho;
        this.tamanho = tamanho;
        changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
    }

    public ModeloClassificacaoProdutoGerConfiguracao getModeloClassificacaoProdutoGerConfiguracao() {
        return this.modeloClassificacaoProdutoGerConfiguracao;
    }

    public void setModeloClassificacaoProdutoGerConfiguracao(
            ModeloClassificacaoProdutoGerConfiguracao modeloClassificacaoProdutoGerConfiguracao) {
        final Object oldValue = this.modeloClassificacaoProdutoGerConfiguracao;
        this.modeloClassificacaoProdutoGerConfiguracao = modeloClassificacaoProdutoGerConfiguracao;
        // No event is sent when the same configuration object is set again, because the old and
        // new values are equal.
        changeSupport.firePropertyChange("modeloClassificacaoProdutoGerConfiguracao", oldValue,
                modeloClassificacaoProdutoGerConfiguracao);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null)) {
            return false;
        }
        // Check for correct type in order to typecast
        if (!(o instanceof ModeloClassificacaoProduto)) {
            return false;
        }
        final ModeloClassificacaoProduto castedObj = (ModeloClassificacaoProduto) o;
        // Check object identifiers for null
        if (this.getIdModeloClassificacaoProduto() == null || castedObj.getIdModeloClassificacaoProduto() == null) {
            return false;
        } else {
            return this.getIdModeloClassificacaoProduto().equals(castedObj.getIdModeloClassificacaoProduto());
        }
    }

    @Override
    public int hashCode() {
        // Uses the class name and the id, the same single field that equals compares.
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idModeloClassificacaoProduto);
    }

    @Override
    public String toString() {
        final StringBuffer buffer = new StringBuffer();
        // Leaves out the product, size, item and configuration, so printing never reaches into the
        // linked objects.
        buffer.append("[ModeloClassificacaoProduto: ").append("idModeloClassificacaoProduto: ")
                .append(this.idModeloClassificacaoProduto).append("usuarioStamp: ").append(this.usuarioStamp)
                .append("dataStamp: ").append(this.dataStamp).append("]");
        return buffer.toString();
    }

}
