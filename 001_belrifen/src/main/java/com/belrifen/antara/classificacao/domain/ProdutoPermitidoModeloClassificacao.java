/*
 * Links a product to a classification model as one row of permitted products, with an id and audit
 * stamps. Every setter fires a property-change event through the shared PropertyChangeSupport. The
 * two annotated getters expose the product's code and name as columns 0 and 1 of an annotated
 * table, so a table model can show these rows directly without extra mapping.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ProdutoPermitidoModeloClassificacao implements Serializable {

    // Constructors

    /**
     * default constructor
     */
    public ProdutoPermitidoModeloClassificacao() {
    }



    private Integer idProdutoPermitidoModeloClassificacao;

    private ModeloClassificacao modeloClassificacao;

    private Produto produto;

    private java.util.Date dataStamp;

    private String usuarioStamp;

    /**
     * Final, so listeners registered through the add and remove methods always attach to the same
     * support object for the bean's whole lifetime.
     */
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public java.lang.Integer getIdProdutoPermitidoModeloClassificacao() {
        return idProdutoPermitidoModeloClassificacao;
    }

    public void setIdProdutoPermitidoModeloClassificacao(java.lang.Integer idProdutoPermitidoModeloClassificacao) {
        Object oldValue = this.idProdutoPermitidoModeloClassificacao;
        this.idProdutoPermitidoModeloClassificacao = idProdutoPermitidoModeloClassificacao;
        changeSupport.firePropertyChange("idProdutoPermitidoModeloClassificacao", oldValue, idProdutoPermitidoModeloClassificacao);
    }

    public ModeloClassificacao getModeloClassificacao() {
        return modeloClassificacao;
    }

    public void setModeloClassificacao(ModeloClassificacao modeloClassificacao) {
        Object oldValue = this.modeloClassificacao;
        this.modeloClassificacao = modeloClassificacao;
        changeSupport.firePropertyChange("modeloClassificacao", oldValue, modeloClassificacao);
    }

    public Produto getProduto() {
        return produto;
    }

    /**
     * Reads through produto, so produto must be set before the table asks for this column, or a
     * NullPointerException results. The same holds for getNmProduto.
     */
    @AnnotatedTableColumn(column = 0, columnNameKey = "CODIGO")
    public String getCdProduto() {
        return produto.getCdProduto();
    }

    @AnnotatedTableColumn(column = 1, columnNameKey = "DESCRICAO")
    public String getNmProduto() {
        return produto.getNmProduto();
    }

    /**
     * PropertyChangeSupport skips the event when the old and new values are equal and non-null, so
     * setting the same product again notifies no listener.
     */
    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public java.util.Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(java.util.Date dataStamp) {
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
     * Shows only the id and leaves out the model and product, so two rows with null ids print the
     * same text.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append("[ProdutoPermitidoModeloClassificacao:");
        buffer.append(" id: ").append(idProdutoPermitidoModeloClassificacao);
        buffer.append(" ] ");

        return buffer.toString();
    }
}
