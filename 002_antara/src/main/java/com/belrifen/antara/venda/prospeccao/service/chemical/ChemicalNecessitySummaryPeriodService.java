/*
 * Merges one incoming period into a chemical item. LeatherNecessityPeriodEquals, built from
 * tipoPeriodo, compares reference dates, and every stored period it judges to be the same period
 * as the new one gets the new demand added to its own. If nothing matches, a copy of the incoming
 * period is appended instead. The caller's period object is never added to the item.
 */
package com.belrifen.antara.venda.prospeccao.service.chemical;

import com.belrifen.antara.enums.PeriodoSemanalMensalEnum;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityItem;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityPeriod;
import com.belrifen.antara.venda.prospeccao.service.LeatherNecessityPeriodEquals;
import com.belrifen.util.BeanUtils;

public class ChemicalNecessitySummaryPeriodService {

    private PeriodoSemanalMensalEnum tipoPeriodo;

    public ChemicalNecessitySummaryPeriodService(PeriodoSemanalMensalEnum tipoPeriodo) {
        this.tipoPeriodo = tipoPeriodo;
    }

    public void adicionaPeriodo(ChemicalNecessityItem chemicalNecessityItem, ChemicalNecessityPeriod newPeriod) {

        // The loop does not stop at the first match, so if several stored periods match, each one
        // receives the new demand.
        boolean adicionou = false;
        LeatherNecessityPeriodEquals periodEquals = new LeatherNecessityPeriodEquals(this.tipoPeriodo);

        for( ChemicalNecessityPeriod chemicalNecessityPeriod : chemicalNecessityItem.getPeriods() ) {

            if( periodEquals.mesmoPeriodo(chemicalNecessityPeriod.getDataReferenciaPeriodo(), newPeriod.getDataReferenciaPeriodo()) ) {
                // Only qtDemand is summed here. The other quantities of a matched period stay as
                // they were.
                Double qtDemand = DecimalUtil.somar(8,  chemicalNecessityPeriod.getQtDemand(), newPeriod.getQtDemand());
                chemicalNecessityPeriod.setQtDemand( qtDemand );
                adicionou = true;
            }
        }

        if( !adicionou ) {
            chemicalNecessityItem.addPeriod( createNewPeriodo( newPeriod ) );
        }

    }

    /**
     * Copies all properties of the source through BeanUtils, then clears the identifier and the
     * data stamp so the appended period carries neither of them from its source.
     */
    private ChemicalNecessityPeriod createNewPeriodo(ChemicalNecessityPeriod sourcePeriod) {
        ChemicalNecessityPeriod chemicalNecessityPeriod = new ChemicalNecessityPeriod();
        BeanUtils.copy(sourcePeriod, chemicalNecessityPeriod);
        chemicalNecessityPeriod.setIdChemicalNecessityPeriod(null);
        chemicalNecessityPeriod.setDataStamp(null);
        return chemicalNecessityPeriod;
    }

}
