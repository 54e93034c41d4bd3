/*
 * Builds one summary step from several chemical necessity steps by grouping their items by
 * chemical product code. Each group's periods are merged into one summary item per product. A
 * summary item is a copy of the first item seen for its product, with its periods emptied and then
 * refilled through ChemicalNecessitySummaryPeriodService, which sums demand for matching periods.
 * The summary step is numbered after the input steps and takes the user stamp of the last step.
 */
package com.belrifen.antara.venda.prospeccao.service.chemical;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.enums.PeriodoSemanalMensalEnum;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityItem;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityPeriod;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityStep;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChemicalNecessitySummaryService {

    private PeriodoSemanalMensalEnum tipoPeriodo;

    public ChemicalNecessitySummaryService(PeriodoSemanalMensalEnum tipoPeriodo) {
        this.tipoPeriodo = tipoPeriodo;
    }

    /**
     * Three input steps give a summary step numbered 4. With an empty list, the result is a step
     * numbered 1 with no items, and this method sets no user stamp on it.
     */
    public ChemicalNecessityStep createSummary(List<ChemicalNecessityStep> chemicalNecessitySteps) {
        ChemicalNecessityStep summaryStep = new ChemicalNecessityStep();
        summaryStep.setSequenciaStep(chemicalNecessitySteps.size() + 1);

        Map<GenericKey, ChemicalNecessityItem> summaryItens = new HashMap<>();
        // All items share one period service, so every merge compares periods with the same
        // tipoPeriodo.
        ChemicalNecessitySummaryPeriodService summaryPeriodService = new ChemicalNecessitySummaryPeriodService(tipoPeriodo);

        for(ChemicalNecessityStep chemicalNecessityStep : chemicalNecessitySteps) {

            ChemicalNecessityItem chemicalItemSummary = null;

            for( ChemicalNecessityItem chemicalNecessityItem : chemicalNecessityStep.getItens() ) {

                Produto produtoQuimico = chemicalNecessityItem.getProdutoQuimico();
                // Items from different steps that share a product code map to the same summary
                // item, whichever step they came from.
                GenericKey key = new GenericKey(produtoQuimico.getCdProduto());

                if( summaryItens.containsKey(key) ) {
                    chemicalItemSummary = summaryItens.get( key );
                } else {
                    chemicalItemSummary = createNewChemicalNecessityItem( chemicalNecessityItem );
                    summaryStep.addItem( chemicalItemSummary );
                    summaryItens.put(key, chemicalItemSummary);
                }

                // The first item's own periods also pass through adicionaPeriodo, because its copy
                // started with an empty period list.
                for( ChemicalNecessityPeriod chemicalNecessityPeriod : chemicalNecessityItem.getPeriods()) {
                    summaryPeriodService.adicionaPeriodo(chemicalItemSummary, chemicalNecessityPeriod);
                }

            }

            // Vai ficar com o ultimo usuario no final:
            summaryStep.setUsuarioStamp(chemicalNecessityStep.getUsuarioStamp());
        }

        return summaryStep;

    }

    /**
     * Clears the id and data stamp so the summary item does not carry the source item's identity.
     * It also replaces the periods with a new empty list, so the copy starts with none of the
     * source's periods.
     */
    private ChemicalNecessityItem createNewChemicalNecessityItem(ChemicalNecessityItem chemicalNecessityItem) {
        ChemicalNecessityItem newChemicalItem = new ChemicalNecessityItem();
        BeanUtils.copy(chemicalNecessityItem, newChemicalItem);
        newChemicalItem.setIdChemicalNecessityItem(null);
        newChemicalItem.setDataStamp(null);
        newChemicalItem.setPeriods(new ArrayList<>());
        return newChemicalItem;
    }

}
