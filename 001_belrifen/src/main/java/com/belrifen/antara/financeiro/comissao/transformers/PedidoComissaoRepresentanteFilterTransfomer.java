/*
 * Builds the commission lookup filter for one order item. The client, company, business and
 * representative come from the order, and the skin state and article come from the item. The
 * commission target comes from the order's type, and the value type comes from the item's own
 * type. The order item must have an order, since most fields are read through it.
 */
package com.belrifen.antara.financeiro.comissao.transformers;

import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentanteVersao;
import com.belrifen.antara.financeiro.comissao.dto.AntaraComissaoRepresentanteFilter;
import com.belrifen.antara.financeiro.comissao.interfaces.ComissaoRepresentanteInterfaceFilter;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;
import com.belrifen.business.annotation.AntaraService;

import java.util.Arrays;

@AntaraService
public class PedidoComissaoRepresentanteFilterTransfomer {

    public ComissaoRepresentanteInterfaceFilter transform(ItemPedido itemPedido, ComissaoRepresentanteVersao comissaoRepresentanteVersao){
        AntaraComissaoRepresentanteFilter filter = new AntaraComissaoRepresentanteFilter();

        Pedido pedido = itemPedido.getPedido();

        filter.setComissaoRepresentanteVersao(comissaoRepresentanteVersao);
        filter.setSource(itemPedido);
        filter.setCliente(pedido.getCliente());
        // Wraps the order's single company in a fixed-size one-element list; a null company gives
        // a list holding one null.
        filter.setCompanhias(Arrays.asList(new Companhia[]{pedido.getCompanhia()}));
        filter.setEmrpesa(pedido.getEmpresa());
        filter.setEstadoPele(itemPedido.getEstadoPele());

        DetalheCaracteristica artigo = itemPedido.getArtigo();
        filter.setArtigo(artigo);

        // The article group is the article's parent characteristic, and it is left unset when the
        // item has no article.
        if (artigo != null){
            DetalheCaracteristica grupoArtigo = artigo.getDetalheCaracteristicaPai();
            filter.setGrupoArtigo(grupoArtigo);
        }

        filter.setRepresentante(pedido.getRepresentante());
        filter.setCliente(pedido.getCliente());

        TipoPedido tipoPedido = pedido.getTipoPedido();
        // Without an order type, the commission target is left unset instead of defaulting as the
        // invoice filter does.
        if (tipoPedido!= null){
            filter.setRepresentanteComissaoPedido(tipoPedido.getDmGeraComissaoPara());
        }

        filter.setUsuarioStamp(itemPedido.getUsuarioStamp());
        // The value type is read from the item's type, which may differ from the order's type used
        // above. A null item type gives null.
        filter.setDmTipoValorComissao(itemPedido.getTipoPedido() == null ? null : itemPedido.getTipoPedido().getDmTipoValorComissao());

        return filter;
    }
}
