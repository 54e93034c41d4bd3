/*
 * Standard yield lookup backed by a map from average weight to integral yield, filled once from
 * view rows.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class RendimentoPadraoPorPesoMedio implements RendimentoPadraoFinder, Serializable {

    private HashMap<Double, Double> pesoMedioPorRendIntegral;

    /**
     * Rows are put in list order, so when two rows share a peso medio the later one overwrites the
     * earlier.
     */
    public RendimentoPadraoPorPesoMedio(List<RendimentoWetBlueEsperadoView> listRendimentoPadrao) {
        this.pesoMedioPorRendIntegral = new HashMap<>();

        if (CollectionsUtil.isNotEmpty(listRendimentoPadrao)) {
            for (RendimentoWetBlueEsperadoView agrupamentoRendimentoPadrao : listRendimentoPadrao) {
                this.pesoMedioPorRendIntegral.put(agrupamentoRendimentoPadrao.getVlPesoMedio(), agrupamentoRendimentoPadrao.getVlRendimentoIntegral());
            }
        }
    }


    @Override
    public Double findRendimentoPadrao(Double pesoMedio) {
        if (pesoMedio == null) {
            return 0D;
        }
        Double pesoMedioFormatted = DecimalUtil.roundDouble(pesoMedio, 1);
        Double result = this.pesoMedioPorRendIntegral.get(pesoMedioFormatted);
        return result == null ? 0D : result;
    }
}
