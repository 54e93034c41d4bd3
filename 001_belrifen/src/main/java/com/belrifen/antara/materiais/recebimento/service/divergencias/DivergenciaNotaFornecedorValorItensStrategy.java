/*
 * Runs two independent total checks on a supplier note, using the economic index given at
 * construction. The first compares the sum of item totals with the note's merchandise value plus
 * its discount or surcharge. The second runs only when the note has transport notes and compares
 * the same item sum with the total of those transport notes. Each failing check adds one entry
 * with the same Divergencia, so the result holds zero, one or two entries.
 */
package com.belrifen.antara.materiais.recebimento.service.divergencias;

import com.belrifen.antara.enums.DivergenciaEnum;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.Divergencia;
import com.belrifen.antara.materiais.recebimento.domain.DivergenciaNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.List;

public class DivergenciaNotaFornecedorValorItensStrategy implements DivergenciaNotaFornecedorStrategy {

    private final NotaFornecedor notaFornecedor;
    private final IndiceEconomico indiceEconomico;

    public DivergenciaNotaFornecedorValorItensStrategy(NotaFornecedor notaFornecedor, IndiceEconomico indiceEconomico) {
        this.notaFornecedor = notaFornecedor;
        this.indiceEconomico = indiceEconomico;
    }

    @Override
    public DivergenciaEnum getTipoDivergencia() {
        return DivergenciaEnum.DIVERGENCIA;
    }

    @Override
    public NotaFornecedor getNotaFornecedor() {
        return this.notaFornecedor;
    }

    @Override
    public List<DivergenciaNotaFornecedor> gerarDivergencias(Divergencia divergencia) {
        List<DivergenciaNotaFornecedor> result = new ArrayList<>();
        // Starts at 0.0 so that a note without items is compared as a zero total.
        Double totalBrutoDosItens = 0.0;
        for (ItemNotaFornecedor itemNotaFornecedor : this.notaFornecedor.getItensNotasFornecedores()) {
            Double valorTotalItem = itemNotaFornecedor.getValorTotal(indiceEconomico);
            // Item totals are added one at a time, with 2 passed as the scale.
            totalBrutoDosItens = DecimalUtil.somar(valorTotalItem, totalBrutoDosItens, 2);
        }
        // The running sum is truncated to 2 decimals before any comparison, and both checks below
        // use this truncated value.
        totalBrutoDosItens = DecimalUtil.truncateDouble(totalBrutoDosItens, 2);
        Double vlMercadorias = this.notaFornecedor.getVlMercadoriasIndexador(indiceEconomico);
        Double vlDescontoAcrescimo = this.notaFornecedor.getVlDescontoAcrescimo(indiceEconomico);
        // The merchandise value and the discount or surcharge are added with scale 4. For example,
        // items of 100.00 and 50.00 sum to 150.00. A merchandise value of 160.00 with a discount
        // or surcharge of -10.00 gives 150.00, so no divergence is raised.
        Double vlMercadoriasTotal = DecimalUtil.somar(vlMercadorias, vlDescontoAcrescimo, 4);
        if (DecimalUtil.isValorDiferente(totalBrutoDosItens, vlMercadoriasTotal, 0.001)) {
            DivergenciaNotaFornecedor divergenciaNota = new DivergenciaNotaFornecedor();
            divergenciaNota.setDivergencia(divergencia);
            // The text shows the merchandise value alone, without the discount or surcharge that
            // went into the comparison.
            divergenciaNota.setTxDivergencia("TOTAL NOTA: $" + this.notaFornecedor.getVlMercadoriasIndexador(indiceEconomico).doubleValue() + " <> TOTAL ITENS: $" + totalBrutoDosItens);
            result.add(divergenciaNota);
        }
        // This check runs whether or not the first one flagged anything.
        if (this.notaFornecedor.hasNotasTransporte()) {
            Double somatorioVlTotaisNotasTransportes = this.notaFornecedor.getSomatorioVlTotaisNotasTransportes(indiceEconomico);
            if (DecimalUtil.isValorDiferente(totalBrutoDosItens, somatorioVlTotaisNotasTransportes, 0.001)) {
                DivergenciaNotaFornecedor divergenciaNota = new DivergenciaNotaFornecedor();
                divergenciaNota.setDivergencia(divergencia);
                // Labels come from DefaultMessages keys, so the text follows the configured
                // messages.
                divergenciaNota.setTxDivergencia(DefaultMessages.get("TOTAL_NOTA_FISCAL") + ": $" + totalBrutoDosItens + " <> " + DefaultMessages.get("TOTAL") + " " + DefaultMessages.get("FATURA_DOC_TRANSPORTE") + ": $" + somatorioVlTotaisNotasTransportes);
                result.add(divergenciaNota);
            }
        }
        return result;
    }
}
