/*
 * Recomputes each note item's ICMS from its base and the rate on its ItemNatureza. It flags every
 * item whose recomputed value differs from the item's recorded ICMS, read through the economic
 * index given at construction. It produces one entry per divergent item, with the item sequence
 * and both values in the text. Items without an ItemNatureza are skipped.
 */
package com.belrifen.antara.materiais.recebimento.service.divergencias;

import com.belrifen.antara.enums.DivergenciaEnum;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.Divergencia;
import com.belrifen.antara.materiais.recebimento.domain.DivergenciaNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.List;

public class DivergenciaNotaFornecedorValorICMSStrategy implements DivergenciaNotaFornecedorStrategy {

    private final NotaFornecedor notaFornecedor;
    private final IndiceEconomico indiceEconomico;

    public DivergenciaNotaFornecedorValorICMSStrategy(NotaFornecedor notaFornecedor, IndiceEconomico indiceEconomico) {
        this.notaFornecedor = notaFornecedor;
        this.indiceEconomico = indiceEconomico;
    }

    @Override
    public DivergenciaEnum getTipoDivergencia() {
        return DivergenciaEnum.VALOR_ICMS_ITEM_INCORRETO;
    }

    @Override
    public NotaFornecedor getNotaFornecedor() {
        return this.notaFornecedor;
    }


    @Override
    public List<DivergenciaNotaFornecedor> gerarDivergencias(Divergencia divergencia) {
        List<DivergenciaNotaFornecedor> result = new ArrayList<>();
        for (ItemNotaFornecedor itemNota : this.notaFornecedor.getItensNotasFornecedores()) {
            // The ICMS rate comes from ItemNatureza, so an item without one cannot be recomputed
            // and is skipped.
            if (itemNota.getItemNatureza() == null) {
                continue;
            }
            // The value is base times rate, then divided by 100, with 2 passed as the scale at
            // each step. For example, a base of 1000.00 at a rate of 18 gives 18000.00, then
            // 180.00. A recorded 179.99 differs by more than the 0.001 tolerance and is flagged.
            Double icms = DecimalUtil.multiplicar(itemNota.getVlBaseIcms(), itemNota.getItemNatureza().getPeIcms(), 2);
            icms = DecimalUtil.dividir(icms, 100, 2);
            if (DecimalUtil.isValorDiferente(icms, itemNota.getVlIcmsIndexador(indiceEconomico), 0.001)) {
                DivergenciaNotaFornecedor divergenciaNota = new DivergenciaNotaFornecedor();
                divergenciaNota.setDivergencia(divergencia);
                // The recorded value is read again through the same index, so the text shows the
                // figure that was compared.
                divergenciaNota.setTxDivergencia("ICMS CALCULADO: $" + icms + " <> DO ICMS DO ITEM " + itemNota.getSqItemNota() + " : $" + itemNota.getVlIcmsIndexador(indiceEconomico));
                result.add(divergenciaNota);
            }
        }
        return result;
    }
}
