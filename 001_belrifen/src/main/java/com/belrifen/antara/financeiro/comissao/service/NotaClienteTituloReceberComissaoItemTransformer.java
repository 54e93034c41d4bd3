/*
 * Copies one note item's commission tier (percentage, initial and final day counts, user stamp)
 * into a new receivable-title commission item, creating a fresh object on each call.
 */
package com.belrifen.antara.financeiro.comissao.service;

import com.belrifen.antara.financeiro.receber.domain.TituloReceberComissaoItem;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteComissaoItem;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class NotaClienteTituloReceberComissaoItemTransformer {

    /**
     * Only these four fields are copied. The link to the owning TituloReceberComissaoRepresentante
     * stays unset here, and NotaClienteTituloReceberComissaoRepresentanteTransform.build sets it
     * afterwards.
     */
    public TituloReceberComissaoItem transformItemComissao(ItemNotaClienteComissaoItem itemNotaClienteComissaoItem) {
        TituloReceberComissaoItem tituloReceberComissaoItem = new TituloReceberComissaoItem();
        tituloReceberComissaoItem.setPeComissao(itemNotaClienteComissaoItem.getPeComissao());
        tituloReceberComissaoItem.setNrDiasInicial(itemNotaClienteComissaoItem.getNrDiasInicial());
        tituloReceberComissaoItem.setNrDiasFinal(itemNotaClienteComissaoItem.getNrDiasFinal());
        tituloReceberComissaoItem.setUsuarioStamp(itemNotaClienteComissaoItem.getUsuarioStamp());
        return tituloReceberComissaoItem;
    }
}
