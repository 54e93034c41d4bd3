/*
 * Turns purchase-order items into pre-generation note item views. create() gives an empty builder,
 * with() attaches the parent note view, and buildByItensPedidos() makes one numbered view per
 * order item, all pointing at that parent. For each item it copies product, quantities, units and
 * notes, builds index rows from the item's economic-index entries, then splits the entries of the
 * view's configurator into tax and expense views. with() has to run before building, since the
 * parent is read only at build time and would otherwise be stored as null.
 */
package com.belrifen.antara.materiais.recebimento.helper;

import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.recebimento.domain.DespesaItemNotaFornecedorView;
import com.belrifen.antara.materiais.recebimento.domain.GeradorNotaConfig;
import com.belrifen.antara.materiais.recebimento.domain.GeradorNotaConfigItem;
import com.belrifen.antara.materiais.recebimento.domain.PreGeradorItemNotaFornecedorView;
import com.belrifen.antara.materiais.recebimento.domain.PreGeradorItemNotaIdx;
import com.belrifen.antara.materiais.recebimento.domain.PreGeradorNotaFornecedorView;
import com.belrifen.antara.materiais.recebimento.domain.TributoItemNotaFornecedorView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.ui.components.binding.DirectListWrapper;

import java.util.ArrayList;
import java.util.List;

public class PreGeradorItemNotaFornecedorViewBuilder {
    
    /**
     * Parent note view from with(); every item view built afterwards gets this same reference.
     */
    private PreGeradorNotaFornecedorView preGeradorNotaFornecedorView;
    
    /**
     * Private so instances come only through create().
     */
    private PreGeradorItemNotaFornecedorViewBuilder() {
        
    }
    
    public static PreGeradorItemNotaFornecedorViewBuilder create() {
        return new PreGeradorItemNotaFornecedorViewBuilder();
    }
    
    public PreGeradorItemNotaFornecedorViewBuilder with(PreGeradorNotaFornecedorView preGeradorNotaFornecedorView) {
        this.preGeradorNotaFornecedorView = preGeradorNotaFornecedorView;
        return this;
    }
    
    public List<PreGeradorItemNotaFornecedorView> buildByItensPedidos(List<ItemPedidoCompra> itensPedidos) {
        List<PreGeradorItemNotaFornecedorView> result = new ArrayList<>();
        // A null or empty input yields a new empty list, never null.
        if (CollectionsUtil.isNotEmpty(itensPedidos)) {
            // Numbering restarts at 1 on each call, so three order items get 1, 2 and 3 in list
            // order.
            int seq = 1;
            for (ItemPedidoCompra itemPedidoCompra : itensPedidos) {
                PreGeradorItemNotaFornecedorView view = new PreGeradorItemNotaFornecedorView();
                view.setSeq(seq++);
                view.setItemPedidoCompra(itemPedidoCompra);
                view.setProduto(itemPedidoCompra.getProduto());
                // A missing supplier-product link leaves the nature null, but getProduto() on the
                // next line is used without a check, so each order item must carry a product.
                view.setItemNatureza((itemPedidoCompra.getFornecedorProduto() != null) ? itemPedidoCompra.getFornecedorProduto().getItemNatureza() : null);
                view.setClassificacaoFiscal(itemPedidoCompra.getProduto().getClassificacaoFiscal());
                // Weight starts at zero instead of being copied from the order item.
                view.setQtPeso(0d);
                view.setQtItem(itemPedidoCompra.getQtPedido());
                view.setUnidadeMedida(itemPedidoCompra.getUnidadeMedida());
                // The management quantity and unit are copied next to the ordered ones, so the
                // view holds both pairs.
                view.setQtItemGerencial(itemPedidoCompra.getQtPedidoGer());
                view.setUnidadeMedidaGerencial(itemPedidoCompra.getUnidadeMedidaGer());
                view.setTxItem(itemPedidoCompra.getTxObservacao());
                view.setPreGeradorNotaFornecedorView(this.preGeradorNotaFornecedorView);
                view.setItensIdx(createItensIdx(view, itemPedidoCompra));
                
                // Runs last, after the parent, indices and quantities are set, so the tax and
                // expense builders receive a fully populated view.
                setValuesByConfigurador(view, itemPedidoCompra);
                
                result.add(view);
            }
        }
        return result;
    }
    
    
    private void setValuesByConfigurador(PreGeradorItemNotaFornecedorView view, ItemPedidoCompra itemPedidoCompra) {
        // The configurator comes from the view itself, whatever the view returns once its parent
        // is set, and is written back to it below.
        GeradorNotaConfig configurador = view.getConfigurador();
        // Both lists are created even without a configurator, so the view always ends with
        // non-null, possibly empty, tax and expense lists.
        List<TributoItemNotaFornecedorView> tributos = new DirectListWrapper<>();
        List<DespesaItemNotaFornecedorView> despesas = new DirectListWrapper<>();
        if (configurador != null) {
            view.setConfigurador(configurador);
            if (CollectionsUtil.isNotEmpty(configurador.getItens())) {
                for (GeradorNotaConfigItem geradorNotaConfigItem : configurador.getItens()) {
                    // Each configurator entry lands in exactly one list: taxes when isTributo is
                    // true, expenses otherwise.
                    if (geradorNotaConfigItem.isTributo()) {
                        tributos.add(TributoItemNotaFornecedorView.build(geradorNotaConfigItem, view));
                    } else {
                        despesas.add(DespesaItemNotaFornecedorView.build(geradorNotaConfigItem, view));
                    } 
                    
                }
            }
        }
        view.setTributos(tributos);
        view.setDespesas(despesas);
        
    }

    private List<PreGeradorItemNotaIdx> createItensIdx(PreGeradorItemNotaFornecedorView view, ItemPedidoCompra itemPedidoCompra) {
        List<PreGeradorItemNotaIdx> result = new ArrayList<>();
        // One index row per order-item index entry, in the same order; getParametroIndexador must
        // be non-null for every entry.
        itemPedidoCompra.getItensPedidosComprasIdx().forEach(ipcIdx -> {
            PreGeradorItemNotaIdx idx = new PreGeradorItemNotaIdx();
            idx.setIndiceEconomico(ipcIdx.getParametroIndexador().getIndiceEconomico());
            idx.setVlIndiceEconomico(ipcIdx.getVlIndEconomico());
            idx.setVlUnitario(ipcIdx.getVlUnitario());
            result.add(idx);
        });
        return result;
    }
    
}
