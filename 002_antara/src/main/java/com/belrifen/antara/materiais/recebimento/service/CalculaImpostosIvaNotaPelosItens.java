/*
 * Totals the IVA-related taxes of a supplier note from its items, once per note index entry. For
 * each NotaFornecedorIdx it walks every item and reads that item's entry for the same economic
 * index. It sums IVA, withheld IVA, ISR and cedular amounts, then writes the four totals back onto
 * that note index entry. Withheld amounts come from the item's ItemNatureza percentages, divided
 * by 100 at 15 decimal places and applied to the item's freight or merchandise value.
 */
package com.belrifen.antara.materiais.recebimento.service;

import com.belrifen.antara.enums.ServicoFrete;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorIdx;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.List;

public class CalculaImpostosIvaNotaPelosItens implements Serializable {

    /**
     * Calcula os impostos IVA da Nota com base nos itens.
     *
     * @param notaFornecedor
     */
    public void calculaImpostosIVANota(NotaFornecedor notaFornecedor) {

        List<ItemNotaFornecedor> itensNotasFornecedores = notaFornecedor.getItensNotasFornecedores();
        List<NotaFornecedorIdx> notasFornecedoresIdx = notaFornecedor.getNotasFornecedoresIdx();

        ItemNotaFornecedorIdx itemNotaFornecedorIdx;

        for (NotaFornecedorIdx notaFornecedorIdx : notasFornecedoresIdx) {
            // Totals restart at zero for each note index, so every index gets sums of its own
            // values. Earlier contents of the four fields are overwritten, not added to.
            Double vlIva = 0D;
            Double vlIvaRetido = 0D;
            Double vlIsrRetido = 0D;
            Double vlCedular = 0D;

            for (ItemNotaFornecedor itemNotaFornecedor : itensNotasFornecedores) {
                ItemNatureza itemNatureza = itemNotaFornecedor.getItemNatureza();
                IndiceEconomico indice = notaFornecedorIdx.getParametroIndexador().getIndiceEconomico();
                // Each item must have an entry for the economic index of the current note entry;
                // otherwise the reads below fail on null.
                itemNotaFornecedorIdx = itemNotaFornecedor.getItemNotaFornecedorIdx(indice);

                // A null IPI value on the item entry is skipped. The IPI sum is stored in the
                // note's IPI field as the IVA total.
                if (null != itemNotaFornecedorIdx.getVlIpi()) {
                    vlIva += itemNotaFornecedorIdx.getVlIpi();
                }

                // Items without an ItemNatureza add only to the IVA total, never to the withheld
                // totals.
                if (null != itemNatureza) {
                    Double peIvaRetido = DecimalUtil.dividir(itemNatureza.getPeIVARetenido(), 100, 15);
                    Double peIsrRetido = DecimalUtil.dividir(itemNatureza.getPeISR(), 100, 15);
                    Double peCedular = DecimalUtil.dividir(itemNatureza.getPeCEDULAR(), 100, 15);

                    // Freight items withhold IVA on the freight value, IMMEX and service items on
                    // the merchandise value, and any other type withholds none. For example, a
                    // rate of 4 becomes 0.04, and on freight of 1000 it adds 40.
                    if (itemNatureza.getDmServicoFrete() == ServicoFrete.FRETE) {
                        vlIvaRetido += DecimalUtil.multiplicar(peIvaRetido, itemNotaFornecedorIdx.getVlFrete(), 15);

                    } else if ((itemNatureza.getDmServicoFrete() == ServicoFrete.IMMEX) ||
                            (itemNatureza.getDmServicoFrete() == ServicoFrete.SERVICO)) {
                        vlIvaRetido += DecimalUtil.multiplicar(peIvaRetido, itemNotaFornecedorIdx.getVlMercadoria(), 15);
                    }

                    // ISR and cedular always apply to the merchandise value, whatever the
                    // freight-service type.
                    vlIsrRetido += DecimalUtil.multiplicar(peIsrRetido, itemNotaFornecedorIdx.getVlMercadoria(), 15);
                    vlCedular += DecimalUtil.multiplicar(peCedular, itemNotaFornecedorIdx.getVlMercadoria(), 15);
                }

            }

            notaFornecedorIdx.setVlIpi(vlIva);
            notaFornecedorIdx.setVlIvaRetenido(vlIvaRetido);
            notaFornecedorIdx.setVlIsr(vlIsrRetido);
            notaFornecedorIdx.setVlCedular(vlCedular);
        }
    }
}
