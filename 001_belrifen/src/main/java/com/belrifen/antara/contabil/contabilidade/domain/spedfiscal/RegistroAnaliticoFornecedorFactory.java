/*
 * Chooses the RegistroAnaliticoFornecedor constructor matching the item's direction, entry or
 * exit; neither overload adds the item's amounts, so callers still pass the item to addItemNota.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemSaidaEscrita;

public class RegistroAnaliticoFornecedorFactory {

    public RegistroAnaliticoFornecedor createFor(ItemEntradaEscrita itemEntradaEscrita) {
        return new RegistroAnaliticoFornecedor(itemEntradaEscrita);
    }

    public RegistroAnaliticoFornecedor createFor(ItemSaidaEscrita itemSaidaEscrita) {
        return new RegistroAnaliticoFornecedor(itemSaidaEscrita);
    }

}
