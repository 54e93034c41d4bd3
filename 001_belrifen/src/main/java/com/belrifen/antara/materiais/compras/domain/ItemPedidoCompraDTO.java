/*
 * Wraps an ItemPedidoCompra with qtSaldo quantities, units of measure, a note and a list of
 * ValorUnitarioDTO for display in a selectable table through CheckTableInterface. Every setter
 * stores its value, then fires a property change through one PropertyChangeSupport, so bound views
 * can follow edits. getIndexador looks up a unit-value entry by IndiceEconomico, possuiSaldo tests
 * qtSaldo, and isUnidadesMedidasIguais compares the order item's two units. The class defines no
 * equals or hashCode, so two wrappers are equal only when they are the same reference.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

public class ItemPedidoCompraDTO implements Serializable, CheckTableInterface {
    private ItemPedidoCompra itemPedidoCompra;
    /**
     * Selection flag required by CheckTableInterface; it is stored and reported exactly as given.
     */
    private String dmSelecionada;
    /**
     * qtSaldo and qtSaldoGerencial are quantities in the order item's units, and the two
     * NaUnidadeMedidaProduto fields below hold the product's units. Nothing in this class converts
     * between them, so callers set each one separately.
     */
    private Double qtSaldo;
    private Double qtSaldoGerencial;
    private Double qtSaldoNaUnidadeMedidaProduto;
    private Double qtSaldoGerencialNaUnidadeMedidaProduto;
    private String txObservacaoItemPedido;
    /**
     * The Ger variants sit beside the plain units. isUnidadesMedidasIguais compares only the two
     * item-level units.
     */
    private UnidadeMedida unidadeMedidaItemPedido;
    private UnidadeMedida unidadeMedidaGerItemPedido;
    private UnidadeMedida unidadeMedidaProduto;
    private UnidadeMedida unidadeMedidaGerProduto;

    /**
     * Starts as null. getIndexador iterates it without a null check, so it must be set before that
     * call or it throws a NullPointerException.
     */
    private List<ValorUnitarioDTO> valoresUnitariosDTO;

    public ItemPedidoCompraDTO() {
    }

    /**
     * One support object serves every property; a listener added below receives all events.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public void setItemPedidoCompra(ItemPedidoCompra itemPedidoCompra) {
        ItemPedidoCompra oldValue = this.itemPedidoCompra;
        this.itemPedidoCompra = itemPedidoCompra;
        changeSupport.firePropertyChange("itemPedidoCompra", oldValue, itemPedidoCompra);
    }

    public ItemPedidoCompra getItemPedidoCompra() {
        return itemPedidoCompra;
    }

    public void setQtSaldo(Double qtSaldo) {
        Double oldValue = this.qtSaldo;
        this.qtSaldo = qtSaldo;
        changeSupport.firePropertyChange("qtSaldo", oldValue, qtSaldo);
    }

    public Double getQtSaldo() {
        return qtSaldo;
    }

    public void setQtSaldoGerencial(Double qtSaldoGerencial) {
        Double oldValue = this.qtSaldoGerencial;
        this.qtSaldoGerencial = qtSaldoGerencial;
        changeSupport.firePropertyChange("qtSaldoGerencial", oldValue, qtSaldoGerencial);
    }

    public Double getQtSaldoGerencial() {
        return qtSaldoGerencial;
    }

    public void setValoresUnitariosDTO(List<ValorUnitarioDTO> valoresUnitariosDTO) {
        List<ValorUnitarioDTO> oldValue = this.valoresUnitariosDTO;
        this.valoresUnitariosDTO = valoresUnitariosDTO;
        changeSupport.firePropertyChange("valoresUnitariosDTO", oldValue, valoresUnitariosDTO);
    }

    public List<ValorUnitarioDTO> getValoresUnitariosDTO() {
        return valoresUnitariosDTO;
    }

    /**
     * Getter and setter override CheckTableInterface, so the table reads and writes selection
     * through them and the setter also notifies listeners.
     */
    @Override
    public String getDmSelecionada() {
        return dmSelecionada;
    }

    @Override
    public void setDmSelecionada(String dmSelecionada) {
        String oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }

    /**
     * Scans valoresUnitariosDTO in list order and returns the first entry whose indexing
     * parameter's IndiceEconomico equals the argument. For example, in a list whose entries have
     * indices A, B, B, asking for B returns the second entry. It returns null when nothing
     * matches, including for an empty list.
     */
    public ValorUnitarioDTO getIndexador(IndiceEconomico indiceEconomico) {
        for ( ValorUnitarioDTO valorUnitarioDTO : valoresUnitariosDTO ) {
            // Calls equals on the stored index, not the argument, so a null argument simply fails
            // to match. A null getParametroIndexador() or null index in an entry throws instead.
            if (valorUnitarioDTO.getParametroIndexador().getIndiceEconomico().equals(indiceEconomico)){
                return valorUnitarioDTO;
            }
        }
        return null;
    }

    public UnidadeMedida getUnidadeMedidaItemPedido() {
        return unidadeMedidaItemPedido;
    }

    public void setUnidadeMedidaItemPedido(UnidadeMedida unidadeMedidaItemPedido) {
        Object oldValue = this.unidadeMedidaItemPedido;
        this.unidadeMedidaItemPedido = unidadeMedidaItemPedido;
        changeSupport.firePropertyChange("unidadeMedidaItemPedido", oldValue, unidadeMedidaItemPedido);
    }

    public UnidadeMedida getUnidadeMedidaGerItemPedido() {
        return unidadeMedidaGerItemPedido;
    }

    public void setUnidadeMedidaGerItemPedido(UnidadeMedida unidadeMedidaGerItemPedido) {
        Object oldValue = this.unidadeMedidaGerItemPedido;
        this.unidadeMedidaGerItemPedido = unidadeMedidaGerItemPedido;
        changeSupport.firePropertyChange("unidadeMedidaGerItemPedido", oldValue, unidadeMedidaGerItemPedido);
    }

    public UnidadeMedida getUnidadeMedidaProduto() {
        return unidadeMedidaProduto;
    }

    public void setUnidadeMedidaProduto(UnidadeMedida unidadeMedidaProduto) {
        Object oldValue = this.unidadeMedidaProduto;
        this.unidadeMedidaProduto = unidadeMedidaProduto;
        changeSupport.firePropertyChange("unidadeMedidaProduto", oldValue, unidadeMedidaProduto);
    }

    public UnidadeMedida getUnidadeMedidaGerProduto() {
        return unidadeMedidaGerProduto;
    }

    public void setUnidadeMedidaGerProduto(UnidadeMedida unidadeMedidaGerProduto) {
        Object oldValue = this.unidadeMedidaGerProduto;
        this.unidadeMedidaGerProduto = unidadeMedidaGerProduto;
        changeSupport.firePropertyChange("unidadeMedidaGerProduto", oldValue, unidadeMedidaGerProduto);
    }

    public Double getQtSaldoNaUnidadeMedidaProduto() {
        return qtSaldoNaUnidadeMedidaProduto;
    }

    public void setQtSaldoNaUnidadeMedidaProduto(Double qtSaldoNaUnidadeMedidaProduto) {
        Object oldValue = this.qtSaldoNaUnidadeMedidaProduto;
        this.qtSaldoNaUnidadeMedidaProduto = qtSaldoNaUnidadeMedidaProduto;
        changeSupport.firePropertyChange("qtSaldoNaUnidadeMedidaProduto", oldValue, qtSaldoNaUnidadeMedidaProduto);
    }

    public Double getQtSaldoGerencialNaUnidadeMedidaProduto() {
        return qtSaldoGerencialNaUnidadeMedidaProduto;
    }

    public void setQtSaldoGerencialNaUnidadeMedidaProduto(Double qtSaldoGerencialNaUnidadeMedidaProduto) {
        Object oldValue = this.qtSaldoGerencialNaUnidadeMedidaProduto;
        this.qtSaldoGerencialNaUnidadeMedidaProduto = qtSaldoGerencialNaUnidadeMedidaProduto;
        changeSupport.firePropertyChange("qtSaldoGerencialNaUnidadeMedidaProduto", oldValue, qtSaldoGerencialNaUnidadeMedidaProduto);
    }

    public String getTxObservacaoItemPedido() {
        return txObservacaoItemPedido;
    }

    public void setTxObservacaoItemPedido(String txObservacaoItemPedido) {
        Object oldValue = this.txObservacaoItemPedido;
        this.txObservacaoItemPedido = txObservacaoItemPedido;
        changeSupport.firePropertyChange("txObservacaoItemPedido", oldValue, txObservacaoItemPedido);
    }

    /**
     * True only for a strictly positive qtSaldo: null gives false, 0.0 gives false, -1.0 gives
     * false and 2.5 gives true.
     */
    public boolean possuiSaldo() {
        // The null check comes before the comparison because unboxing a null Double throws.
        return getQtSaldo() != null && getQtSaldo() > 0.0;
    }

    /**
     * Gives false whenever the item unit is null, even if the Ger unit is also null. Otherwise
     * UnidadeMedida's equals decides the result.
     */
    public boolean isUnidadesMedidasIguais() {
        return getUnidadeMedidaItemPedido() != null && getUnidadeMedidaItemPedido().equals(getUnidadeMedidaGerItemPedido());
    }
}
