/*
 * Adapts an ItemPedido to the ComissaoOrigem interface. Each answer is read on every call through
 * the item to its Pedido and that order's TipoPedido, with nothing cached. isValid combines three
 * of those answers to decide whether the origin is complete.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.enums.RepresentanteComissaoPedido;
import com.belrifen.antara.enums.TipoValorComissaoEnum;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.comissao.ComissaoOrigem;
import com.belrifen.antara.venda.faturamento.domain.ItemNfClienteComisIdx;

import java.util.Arrays;
import java.util.List;

public class ItemPedidoComissaoOrigem implements ComissaoOrigem {

    private final ItemPedido itemPedido;

    /**
     * Does not check itemPedido for null; every method except getItensNfClientesComisIdx
     * dereferences it.
     */
    public ItemPedidoComissaoOrigem(ItemPedido itemPedido) {
        this.itemPedido = itemPedido;
    }

    @Override
    public Pessoa getCliente() {
        return itemPedido.getPedido().getCliente();
    }

    @Override
    public Pessoa getRepresentante() {
        // Returns the order's representative only when the TipoPedido's dmGeraComissaoPara is
        // REPRESENTANTE_DO_PEDIDO, and any other setting gives null. Unlike
        // getDmTipoValorComissao, this path needs a non-null TipoPedido.
        if (RepresentanteComissaoPedido.REPRESENTANTE_DO_PEDIDO == itemPedido.getPedido().getTipoPedido().getDmGeraComissaoPara())
            return itemPedido.getPedido().getRepresentante();
        return null;
    }

    @Override
    public List<Companhia> getCompanhias() {
        // Wraps the single Companhia in a fixed-size list, so adding to it throws
        // UnsupportedOperationException. An order without companhia yields null rather than an
        // empty list.
        return itemPedido.getPedido().getCompanhia() != null ? Arrays.asList(itemPedido.getPedido().getCompanhia()) : null;
    }

    @Override
    public Produto getProduto() {
        return itemPedido.getProduto();
    }

    @Override
    public TipoValorComissaoEnum getDmTipoValorComissao() {
        return itemPedido.getPedido().getTipoPedido() == null ? null : itemPedido.getPedido().getTipoPedido().getDmTipoValorComissao();
    }

    public boolean isValid() {
        // Requires cliente, produto and dmTipoValorComissao. A null representative or null
        // companhias still passes.
        return getCliente() != null && getProduto() != null && getDmTipoValorComissao() != null;
    }

    @Override
    public List<ItemNfClienteComisIdx> getItensNfClientesComisIdx() {
        // Always null here, so callers must cope with an absent list.
        return null;
    }
}
