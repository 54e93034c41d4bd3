/*
 * Builds a transport-document analytic record from one entry or exit fiscal item, taking the
 * product and the item's nature from it. Both overloads follow the same rule. When the item
 * carries a Tributacao, the ICMS tax situation is derived from the product and that Tributacao and
 * handed to the three-argument constructor. When it is null, the two-argument constructor is used
 * and the situation is left to it.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemSaidaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.Tributacao;
import com.belrifen.antara.materiais.estoque.domain.Produto;

public class RegistroAnaliticoDocumentosNotaTransporteFactory {

    public RegistroAnaliticoDocumentosNotaTransporte createFor(ItemEntradaEscrita itemEntradaEscrita) {
        Tributacao tributacao = itemEntradaEscrita.getTributacao();

        Produto produto = itemEntradaEscrita.getProduto();
        ItemNatureza itemNatureza = itemEntradaEscrita.getItemNatureza();
        // Only a non-null Tributacao is passed to SpedHelper; the exit overload below repeats this
        // branch unchanged.
        if (tributacao != null) {
            return new RegistroAnaliticoDocumentosNotaTransporte(produto, itemNatureza, SpedHelper.getSituacaoTributariaIcms(produto, tributacao));
        } else {
            return new RegistroAnaliticoDocumentosNotaTransporte(produto, itemNatureza);
        }
    }

    public RegistroAnaliticoDocumentosNotaTransporte createFor(ItemSaidaEscrita itemSaidaEscrita) {
        Tributacao tributacao = itemSaidaEscrita.getTributacao();

        Produto produto = itemSaidaEscrita.getProduto();
        ItemNatureza itemNatureza = itemSaidaEscrita.getItemNatureza();
        if (tributacao != null) {
            return new RegistroAnaliticoDocumentosNotaTransporte(produto, itemNatureza, SpedHelper.getSituacaoTributariaIcms(produto, tributacao));
        } else {
            return new RegistroAnaliticoDocumentosNotaTransporte(produto, itemNatureza);
        }
    }
}
