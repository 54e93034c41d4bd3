/*
 * Turns generic representative commission records into order item commission entities with
 * ItemPedidoComissaoRepresentanteTransformer. It makes one entity per input, in input order, and
 * an empty input gives an empty list.
 */
package com.belrifen.antara.financeiro.comissao.service;

import com.belrifen.antara.financeiro.comissao.interfaces.ComissaoRepresentanteBuilder;
import com.belrifen.antara.financeiro.comissao.interfaces.ComissaoRepresentanteInterface;
import com.belrifen.antara.financeiro.comissao.transformers.ItemPedidoComissaoRepresentanteTransformer;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissaoRepresentante;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ItemPedidoComissaoBuilder implements ComissaoRepresentanteBuilder<ItemPedidoComissaoRepresentante>{

    @Resource
    public ItemPedidoComissaoRepresentanteTransformer transformer;

    /**
     * Builds a new list on each call; whatever the transformer returns, including null, is added
     * as is.
     */
    @Override
    public List<ItemPedidoComissaoRepresentante> build(List<ComissaoRepresentanteInterface> comissoesRepresentantes) {

        List<ItemPedidoComissaoRepresentante> itensPedidosComissoes = new ArrayList<ItemPedidoComissaoRepresentante>();

        for (ComissaoRepresentanteInterface comissaoRepresentanteInterface : comissoesRepresentantes) {

            ItemPedidoComissaoRepresentante itemPedidoComissao = transformer.transform(comissaoRepresentanteInterface);

            itensPedidosComissoes.add(itemPedidoComissao);
        }

        return itensPedidosComissoes;
    }
}
