/*
 * Fills each item's accumulated quantity, period by period, from the balance of the period just
 * before it, after ordenaPeriodos has sorted the item's periods. The first period of every item
 * gets zero, and each later period gets a value derived from its neighbour's qtBalance. The
 * sorting must come first, because it decides which period counts as the neighbour.
 */
package com.belrifen.antara.venda.prospeccao.service.chemical;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityItem;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityPeriod;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityStep;

import java.util.ListIterator;

public class ChemicalNecessitySummaryCalculator {

    public void calc(ChemicalNecessityStep summaryStep) {

        for( ChemicalNecessityItem chemicalNecessityItem : summaryStep.getItens() ) {

            chemicalNecessityItem.ordenaPeriodos();

            ListIterator<ChemicalNecessityPeriod> listIterator = chemicalNecessityItem.getPeriods().listIterator();

            while( listIterator.hasNext() ) {

                // Reset for every period, so a period with no predecessor keeps zero as its
                // accumulated quantity.
                Double saldoAnterior = 0D;
                ChemicalNecessityPeriod period;

                // Calling previous() and then next() puts the cursor back where it was, so the
                // next() further down returns the current period and not its neighbour.
                if( listIterator.hasPrevious() ) {

                    period = listIterator.previous();

                    Double qtBalance = period.getQtBalance();

                    // A negative balance becomes its absolute value, so a previous balance of -5
                    // gives an accumulated 5. A zero or positive balance is passed with zero to
                    // DecimalUtil.subtrair, with 8 as the first argument.
                    if( qtBalance < 0 ) {
                        saldoAnterior = Math.abs(qtBalance);
                    } else {
                        saldoAnterior = DecimalUtil.subtrair(8, saldoAnterior, qtBalance);
                    }

                    listIterator.next();

                }

                period = listIterator.next();
                period.setQtAccumulated(saldoAnterior);

            }

        }

    }

}
