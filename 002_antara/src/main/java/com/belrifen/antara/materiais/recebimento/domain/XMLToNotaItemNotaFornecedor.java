/*
 * Links one supplier note item to its matched XMLToNotaItemPedido entries as a selectable table
 * row, with a bean property event on each setter. The ItemNotaFornecedor constructor copies the
 * sequence, product, nature, quantity and, when present, the unit of measure from the note item
 * through those setters. Entries are added with add, which creates the list on first use, and are
 * read back as joined order numbers, joined observations and a summed open balance. A row counts
 * as selected only when dmSelecionada equals "S".
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Classe auxiliar associada a ItemNotaFornecedor
 *
 */
public class XMLToNotaItemNotaFornecedor implements Serializable, CheckTableInterface {
    ////////////////////////////////////
    //    Simple Attribute Section
    ////////////////////////////////////

    private String      dmSelecionada;
    /**
     * Filled from the note item's sqItemNota by the ItemNotaFornecedor constructor.
     */
    private Integer     sequencia;
    /**
     * Filled from the note item's qtItem by the ItemNotaFornecedor constructor; separate from the
     * summed order balance in getQuantidadePedido.
     */
    private Double      quantidade;
    private String      produtoXml;
    private ItemNatureza itemNatureza;
    private Produto     produto;
    private ItemNotaFornecedor             itemNotaFornecedor;
    /**
     * Null until add or setItensPedidos runs; the readers below return null or 0.00 for a null or
     * empty list.
     */
    private List<XMLToNotaItemPedido>     itensPedidos;

    /**
     * The unit code and id are filled together, and only when the note item has a unit of measure.
     */
    private String     cdUnidadeMedida;
    private Integer idUnidadeMedida;

    ////////////////////////////////////
    //      Object Constructors
    ////////////////////////////////////

    public XMLToNotaItemNotaFornecedor() {
    }

    /**
     * Field initializers run before this body even though changeSupport is declared below, so the
     * setter calls find it ready. No listener can be registered yet, so their events reach no one.
     */
    public XMLToNotaItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor) {
        this.itemNotaFornecedor = itemNotaFornecedor;
        setSequencia(itemNotaFornecedor.getSqItemNota());
        setProduto(itemNotaFornecedor.getProduto());
        setItemNatureza(itemNotaFornecedor.getItemNatureza());
        setQuantidade(itemNotaFornecedor.getQtItem());

        //TODO Validar
        UnidadeMedida unidadeMedida = itemNotaFornecedor.getUnidadeMedida();
        // Without a unit on the note item, the unit code and id stay null.
        if (unidadeMedida != null) {
            setCdUnidadeMedida(unidadeMedida.getCdUnidadeMedida());
            setIdUnidadeMedida(unidadeMedida.getIdUnidadeMedida());
        }
    }

    /**
     * Initialized before any constructor body runs, which the constructor's setter calls depend
     * on.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    ////////////////////////////////////
    //       Methods Getters/Setters
    ////////////////////////////////////

    public ItemNotaFornecedor getItemNotaFornecedor() {
        return itemNotaFornecedor;
    }

    public void setItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor) {
        Object oldItemNotaFornecedor = this.itemNotaFornecedor;
        this.itemNotaFornecedor = itemNotaFornecedor;
        changeSupport.firePropertyChange("itemNotaFornecedor", oldItemNotaFornecedor, itemNotaFornecedor);
    }

    public String getDmSelecionada() {
        return dmSelecionada;
    }

    public void setDmSelecionada(String dmSelecionada) {
        String oldDmSelecionada = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", oldDmSelecionada, dmSelecionada);
    }

    public List<XMLToNotaItemPedido> getItensPedidos() {
        return itensPedidos;
    }

    /**
     * Replaces the whole list and fires an event, unlike add, which changes the list in place
     * without one.
     */
    public void setItensPedidos(List<XMLToNotaItemPedido> itensPedidos) {
        List<XMLToNotaItemPedido> oldItensPedidos = this.itensPedidos;
        this.itensPedidos = itensPedidos;
        changeSupport.firePropertyChange("itensPedidos", oldItensPedidos, itensPedidos);
    }
    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        Double oldQuantidade = this.quantidade;
        this.quantidade = quantidade;
        changeSupport.firePropertyChange("quantidade", oldQuantidade, quantidade);
    }

    public String getProdutoXml() {
        return produtoXml;
    }

    public void setProdutoXml(String produtoXml) {
        String oldProdutoXml = this.produtoXml;
        this.produtoXml = produtoXml;
        changeSupport.firePropertyChange("produtoXml", oldProdutoXml, produtoXml);
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Produto oldProduto = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldProduto, produto);
    }

    public ItemNatureza getItemNatureza() {
        return itemNatureza;
    }

    public void setItemNatureza(ItemNatureza itemNatureza) {

        ItemNatureza oldItemNatureza = this.itemNatureza;
        this.itemNatureza = itemNatureza;

        changeSupport.firePropertyChange("itemNatureza", oldItemNatureza, itemNatureza);
    }

    public Integer getSequencia() {
        return sequencia;
    }

    public void setSequencia(Integer sequencia) {
        Integer oldSequencia = this.sequencia;
        this.sequencia = sequencia;
        changeSupport.firePropertyChange("sequencia", oldSequencia, sequencia);
    }

    /**
     * Null when there are no entries; otherwise the formatted order numbers joined with "; ", so
     * entries A and B give "A; B". A null number appears as the text "null".
     */
    public String getPedidos() {
        if(CollectionsUtil.isEmpty(itensPedidos)) {
            return null;
        }

        return itensPedidos.stream()
                           .map(XMLToNotaItemPedido::getNrPedidoFormatted)
                           .collect(Collectors.joining("; "));
    }

    /**
     * Null when there are no entries; otherwise the observations joined with "; ". A null
     * observation appears as the text "null" in the result.
     */
    public String getObservacaoPedidos() {
        if (CollectionsUtil.isEmpty(itensPedidos)) {
            return null;
        }
        return itensPedidos.stream()
                .map(XMLToNotaItemPedido::getTxObservacao)
                .collect(Collectors.joining("; "));
    }


    public Integer getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    public void setIdUnidadeMedida(Integer idUnidadeMedida) {
        Integer oldIdUnidadeMedida = this.idUnidadeMedida;
        this.idUnidadeMedida = idUnidadeMedida;
        changeSupport.firePropertyChange("idUnidadeMedida", oldIdUnidadeMedida, idUnidadeMedida);
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        String oldCdUnidadeMedida = this.cdUnidadeMedida;
        this.cdUnidadeMedida = cdUnidadeMedida;
        changeSupport.firePropertyChange("cdUnidadeMedida", oldCdUnidadeMedida, cdUnidadeMedida);
    }

    ////////////////////////////////////
    //          Business Methods
    ////////////////////////////////////

    @Override
    public boolean isSelecionada() {
        // Exact, case-sensitive match: null, "s" or any other text counts as not selected.
        return "S".equals(dmSelecionada);
    }

    /**
     * Creates the list on first use and accepts duplicates; no property event is fired for the
     * added entry.
     */
    public void add(XMLToNotaItemPedido itemPedido) {
        if (itensPedidos == null) {
            itensPedidos = new ArrayList<>();
        }
        itensPedidos.add(itemPedido);
    }

    /**
     * Sums the open balance of every entry, so balances 3.0 and 2.5 give 5.5; with no entries the
     * result is 0.00.
     */
    public Double getQuantidadePedido() {
        if (CollectionsUtil.isEmpty(itensPedidos)) {
            return 0.00;
        }
        return itensPedidos.stream().mapToDouble(XMLToNotaItemPedido::getQtSaldo).sum();
    }
}
