/*
 * Builds a receivable-title commission from a note item's commission. It copies the descriptive
 * fields, rebuilds the monetary value with the same economic index and index value, and converts
 * each commission tier through NotaClienteTituloReceberComissaoItemTransformer, linking every tier
 * to the new parent. Nothing is persisted here; the facade saves the title that ends up holding
 * the result.
 */
package com.belrifen.antara.financeiro.comissao.service;

import com.belrifen.antara.financeiro.receber.domain.TituloReceberComissaoItem;
import com.belrifen.antara.financeiro.receber.domain.TituloReceberComissaoRepresentante;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteComissaoItem;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteComissaoRepresentante;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.domain.Money;

import javax.annotation.Resource;

@AntaraService
public class NotaClienteTituloReceberComissaoRepresentanteTransform {

    @Resource
    protected NotaClienteTituloReceberComissaoItemTransformer notaClienteTituloReceberComissaoItemTransformer;

    public TituloReceberComissaoRepresentante build(ItemNotaClienteComissaoRepresentante itemNotaComissaoRepresentante) {
        TituloReceberComissaoRepresentante tituloReceberComissaoRepresentante = new TituloReceberComissaoRepresentante();
        tituloReceberComissaoRepresentante.setAutomaticoManual(itemNotaComissaoRepresentante.getAutomaticoManual());
        tituloReceberComissaoRepresentante.setRepresentante(itemNotaComissaoRepresentante.getRepresentante());
        tituloReceberComissaoRepresentante.setTipoValorComissao(itemNotaComissaoRepresentante.getDmTipoValorComissao());
        tituloReceberComissaoRepresentante.setModalidadePagamento(itemNotaComissaoRepresentante.getModalidadePagamento());
        tituloReceberComissaoRepresentante.setUsuarioStamp(itemNotaComissaoRepresentante.getUsuarioStamp());
        tituloReceberComissaoRepresentante.setComissaoRepresentanteVersao(itemNotaComissaoRepresentante.getComissaoRepresentanteVersao());

        // The index and its value are read once into locals because they feed both their own
        // setters and the Money constructor below, which keeps all three consistent.
        IndiceEconomico indiceEconomico = itemNotaComissaoRepresentante.getIndiceEconomico();
        tituloReceberComissaoRepresentante.setIndiceEconomico(indiceEconomico);

        Double vlIndiceEconomico = itemNotaComissaoRepresentante.getVlIndiceEconomico();
        tituloReceberComissaoRepresentante.setVlIndiceEconomico(vlIndiceEconomico);

        // A new Money is built from the raw value plus the item's index and index value, so the
        // title commission does not share the note item's Money instance.
        tituloReceberComissaoRepresentante.setMoney(new Money(itemNotaComissaoRepresentante.getMoney().getValue(), indiceEconomico, vlIndiceEconomico));

        // Each tier gets its parent set before it is added, which gives a two-way link. An empty
        // tier list yields a commission with no tiers.
        for (ItemNotaClienteComissaoItem itemNotaClienteComissaoItem : itemNotaComissaoRepresentante.getItensNotasClientesComissoesItens()) {
            TituloReceberComissaoItem tituloReceberComissaoItem = notaClienteTituloReceberComissaoItemTransformer.transformItemComissao(itemNotaClienteComissaoItem);
            tituloReceberComissaoItem.setTituloReceberComissaoRepresentante(tituloReceberComissaoRepresentante);
            tituloReceberComissaoRepresentante.addTituloReceberComissaoItem(tituloReceberComissaoItem);
        }

        return tituloReceberComissaoRepresentante;
    }
}
