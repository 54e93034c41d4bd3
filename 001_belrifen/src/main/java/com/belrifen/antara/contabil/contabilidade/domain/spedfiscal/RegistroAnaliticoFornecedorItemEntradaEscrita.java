/*
 * Specialises the supplier analytic record for entry items by overriding two values after the
 * parent constructor has run.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;

public class RegistroAnaliticoFornecedorItemEntradaEscrita extends RegistroAnaliticoFornecedor {

    public RegistroAnaliticoFornecedorItemEntradaEscrita(ItemEntradaEscrita itemEntradaEscrita) {
        super(itemEntradaEscrita);

        // Replaces the nature's rate with the item's SPED rate; the CST is recomputed only when a
        // Tributacao exists.
        this.peIcms = itemEntradaEscrita.getPeIcmsSped();

        if (itemEntradaEscrita.getTributacao() != null) {
            this.cstIcms = SpedHelper.getSituacaoTributariaIcms(itemEntradaEscrita.getProduto(), itemEntradaEscrita.getTributacao());
        }

    }
}
