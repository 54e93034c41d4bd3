/*
 * Builds the commission lookup filter for one client invoice item. The client and company come
 * from the invoice, the skin state and article come from the product, and the value type comes
 * from the item's nature. Unlike the order version, it sets no representative or company list. It
 * always asks for the client's representatives.
 */
package com.belrifen.antara.financeiro.comissao.transformers;

import com.belrifen.antara.enums.RepresentanteComissaoPedido;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentanteVersao;
import com.belrifen.antara.financeiro.comissao.dto.AntaraComissaoRepresentanteFilter;
import com.belrifen.antara.financeiro.comissao.interfaces.ComissaoRepresentanteInterfaceFilter;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class ItemNotaClienteComissaoRepresentanteFilterTransformer {

    public ComissaoRepresentanteInterfaceFilter transform(ItemNotaCliente itemNotaCliente, ComissaoRepresentanteVersao comissaoRepresentanteVersao){
        NotaCliente notaCliente = itemNotaCliente.getNotaCliente();
        // The product is read twice, here and for the skin state, so the invoice item must have a
        // product; the invoice must also be non-null.
        DetalheCaracteristica artigo = itemNotaCliente.getProduto().getArtigo();
        ItemNatureza itemNatureza = itemNotaCliente.getItemNatureza();

        AntaraComissaoRepresentanteFilter filter = new AntaraComissaoRepresentanteFilter();
        filter.setCliente(notaCliente.getPessoa());
        filter.setComissaoRepresentanteVersao(comissaoRepresentanteVersao);
        filter.setEmrpesa(notaCliente.getEmpresa());
        filter.setEstadoPele(itemNotaCliente.getProduto().getEstadoPele());
        filter.setArtigo(artigo);

        // The article group is the article's parent characteristic. Without an article, the group
        // is left unset rather than set to null explicitly.
        if (artigo != null){
            DetalheCaracteristica grupoArtigo = artigo.getDetalheCaracteristicaPai();
            filter.setGrupoArtigo(grupoArtigo);
        }

        // The invoice item itself is stored as the filter's source.
        filter.setSource(itemNotaCliente);
        filter.setUsuarioStamp(itemNotaCliente.getUsuarioStamp());
        // Fixed here, whereas the order filter takes this value from the order type.
        filter.setRepresentanteComissaoPedido(RepresentanteComissaoPedido.REPRESENTANTES_DO_CLIENTE);
        // With no item nature, the value type is null.
        filter.setDmTipoValorComissao(itemNatureza != null ? itemNatureza.getDmTipoValorComissao() : null);

        return filter;
    }

}
