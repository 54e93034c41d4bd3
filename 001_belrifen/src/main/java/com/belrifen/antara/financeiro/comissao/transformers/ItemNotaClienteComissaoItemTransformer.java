/*
 * Copies one commission band (percentage, start and end day counts, user stamp) from an
 * ItemComissaoRepresentanteInterface into a new invoice-item commission entity.
 */
package com.belrifen.antara.financeiro.comissao.transformers;

import com.belrifen.antara.financeiro.comissao.interfaces.ItemComissaoRepresentanteInterface;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteComissaoItem;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class ItemNotaClienteComissaoItemTransformer {

    /**
     * Returns a new entity that is not yet linked to its parent.
     * ItemNotaClienteComissaoRepresentanteTransformer sets that back-reference afterwards.
     */
    public ItemNotaClienteComissaoItem transform(ItemComissaoRepresentanteInterface itemComissaoRepresentanteInterface){
        ItemNotaClienteComissaoItem itemNotaClienteComissaoItem = new ItemNotaClienteComissaoItem();
        itemNotaClienteComissaoItem.setPeComissao(itemComissaoRepresentanteInterface.getPeComissao());
        itemNotaClienteComissaoItem.setNrDiasInicial(itemComissaoRepresentanteInterface.getNrDiasInicial());
        itemNotaClienteComissaoItem.setNrDiasFinal(itemComissaoRepresentanteInterface.getNrDiasFinal());
        itemNotaClienteComissaoItem.setUsuarioStamp(itemComissaoRepresentanteInterface.getUsuarioStamp());
        return itemNotaClienteComissaoItem;
    }

}
