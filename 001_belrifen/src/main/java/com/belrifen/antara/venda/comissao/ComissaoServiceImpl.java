/*
 * Implements both entry points with the same steps. It rejects a null item, header or company with
 * an empty list, asks the factory for a fresh builder for that company, and attaches a
 * type-specific result handler and origin built from the item. If the origin reports itself
 * invalid, it returns an empty list; otherwise it calls generate. The handler and origin must be
 * set before generate, because the builders read both fields there. The builder is created before
 * the validity check and is simply dropped when the origin is invalid.
 */
package com.belrifen.antara.venda.comissao;

import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.faturamento.domain.ItemNfClienteComissao;
import com.belrifen.antara.venda.faturamento.domain.ItemNfClienteComissaoOrigem;
import com.belrifen.antara.venda.faturamento.domain.ItemNfClienteComissaoResultHandler;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissao;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissaoOrigem;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissaoResultHandler;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

@AntaraService("comissaoService")
@Deprecated
public class ComissaoServiceImpl implements ComissaoService {

    @Resource
    private ComissaoBuilderFactory comissaoBuilderFactory;

    @Resource
    private NotaClienteBO notaClienteBO;

    /**
     * Injected by the explicit bean name, then passed to the invoice handler.
     */
    @Resource(name = "IndiceEconomicoBO")
    private IndiceEconomicoBO indiceEconomicoBO;

    @Override
    public List<ItemPedidoComissao> getItensPedidosComissoes(ItemPedido itemPedido) {

        if (itemPedido == null || itemPedido.getPedido() == null || itemPedido.getPedido().getEmpresa() == null) {
            // Collections.emptyList is immutable, unlike the list generate returns, so callers
            // must not add to the result.
            return Collections.emptyList();
        }

        ComissaoBuilder comissaoBuilder = comissaoBuilderFactory.createBuilder(itemPedido.getPedido().getEmpresa());

        ItemPedidoComissaoResultHandler handler = new ItemPedidoComissaoResultHandler(itemPedido);

        comissaoBuilder.setResultHandler(handler);

        ItemPedidoComissaoOrigem itemPedidoComissaoOrigem = new ItemPedidoComissaoOrigem(itemPedido);

        comissaoBuilder.setComissaoOrigem(itemPedidoComissaoOrigem);

        // The builder already holds this origin, but generate is reached only when the origin is
        // valid.
        if (!itemPedidoComissaoOrigem.isValid()) {
            return Collections.emptyList();
        }

        // T is inferred as ItemPedidoComissao from the return type. Nothing checks that the
        // handler really produces that type.
        return comissaoBuilder.generate();

    }

    @Override
    public List<ItemNfClienteComissao> getItensNfClientesComissoes(ItemNotaCliente itemNotaCliente, IndiceEconomico indiceEconomico) {

        if (itemNotaCliente == null || itemNotaCliente.getNotaCliente() == null || itemNotaCliente.getNotaCliente().getEmpresa() == null) {
            return Collections.emptyList();
        }

        ComissaoBuilder comissaoBuilder = comissaoBuilderFactory.createBuilder(itemNotaCliente.getNotaCliente().getEmpresa());

        // The handler receives the note item, the given index and the index service, and the
        // origin receives the note service. All of them work per call, so no state carries over
        // between invocations.
        ItemNfClienteComissaoResultHandler handler = new ItemNfClienteComissaoResultHandler(itemNotaCliente, indiceEconomico, indiceEconomicoBO);

        comissaoBuilder.setResultHandler(handler);

        ItemNfClienteComissaoOrigem itemNfClienteComissaoOrigem =  new ItemNfClienteComissaoOrigem(itemNotaCliente, notaClienteBO);

        comissaoBuilder.setComissaoOrigem(itemNfClienteComissaoOrigem);

        if (!itemNfClienteComissaoOrigem.isValid()) {
            return Collections.emptyList();
        }

        // The same inference applies here: the elements are typed as ItemNfClienteComissao only
        // through this handler.
        return comissaoBuilder.generate();

    }

}
