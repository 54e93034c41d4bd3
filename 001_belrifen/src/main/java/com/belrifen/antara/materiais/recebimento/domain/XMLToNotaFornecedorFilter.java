/*
 * Holds the choices made when a supplier note is built from an XML file: the file path, note type,
 * operation nature and item, product and payment condition. It also holds two per-item maps keyed
 * by ItemNotaFornecedor, one for a product text and one for an NCM number. The single-value
 * properties are bound: each setter fires a change event with the old and new values. The map
 * entries fire no events.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class XMLToNotaFornecedorFilter implements Serializable {

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    private String filePath;
    private TipoNota tipoNota;
    private NaturezaOperacao naturezaOperacao;
    private ItemNatureza itemNatureza;
    private Produto produto;
    private CondicaoPagamento condicaoPagamento;
    /**
     * Both maps look items up through the equals and hashCode of ItemNotaFornecedor. Any item
     * never stored gives null from its getter.
     */
    private Map<ItemNotaFornecedor, String> produtosNotas = new HashMap<>();
    private Map<ItemNotaFornecedor, String> ncmNotaFiscal = new HashMap<>();

    /**
     * After construction both maps are empty and every other field is null.
     */
    public XMLToNotaFornecedorFilter() {

    }

    public String getFilePath () {
        return filePath;
    }

    public void setFilePath(String filePath) {
        // The old value is captured before the field is overwritten so listeners receive both
        // values.
        Object oldValue = this.filePath;
        this.filePath = filePath;
        changeSupport.firePropertyChange("filePath", oldValue, filePath);
    }

    public TipoNota getTipoNota() {
        return tipoNota;
    }

    public void setTipoNota(TipoNota tipoNota) {
        Object oldValue = this.tipoNota;
        this.tipoNota = tipoNota;
        changeSupport.firePropertyChange("tipoNota", oldValue, tipoNota);
    }

    public NaturezaOperacao getNaturezaOperacao() {
        return naturezaOperacao;
    }

    public void setNaturezaOperacao(NaturezaOperacao naturezaOperacao) {
        Object oldValue = this.naturezaOperacao;
        this.naturezaOperacao = naturezaOperacao;
        changeSupport.firePropertyChange("naturezaOperacao", oldValue, naturezaOperacao);
    }

    public ItemNatureza getItemNatureza() {
        return itemNatureza;
    }

    public void setItemNatureza(ItemNatureza itemNatureza) {
        Object oldValue = this.itemNatureza;
        this.itemNatureza = itemNatureza;
        changeSupport.firePropertyChange("itemNatureza", oldValue, itemNatureza);
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public CondicaoPagamento getCondicaoPagamento() {
        return condicaoPagamento;
    }

    public void setCondicaoPagamento(CondicaoPagamento condicaoPagamento) {
        Object oldValue = this.condicaoPagamento;
        this.condicaoPagamento = condicaoPagamento;
        changeSupport.firePropertyChange("condicaoPagamento", oldValue, condicaoPagamento);
    }

    public String getProdutoNotaXML(ItemNotaFornecedor item) {
        return produtosNotas.get(item);
    }

    /**
     * Storing under the same item again replaces the earlier text. No change event is fired, so
     * listeners do not see map updates.
     */
    public void setProdutoNotaXML(ItemNotaFornecedor item, String produtoNotaXML) {
        produtosNotas.put(item, produtoNotaXML);
    }

    /**
     * Despite the name, this replaces any NCM already stored for the item rather than adding a
     * second one.
     */
    public void addNcmNotaFiscal(ItemNotaFornecedor item, String nrNcm) {
        ncmNotaFiscal.put(item, nrNcm);
    }

    public String getNcmNotaXML(ItemNotaFornecedor item) {
        return ncmNotaFiscal.get(item);
    }

}
