/*
 * Computes the area-weighted average cut percentage of a list of hides. Each hide adds peCorte/100
 * × area to the numerator, and its area is added to the total. The final value is (sum / total
 * area) × 100, with 8 decimal places. For example, hides at 10% with area 2 and at 20% with area 3
 * give 0.2 + 0.6 = 0.8, then 0.8 / 5 = 0.16, and ×100 = 16.
 */
package com.belrifen.antara.classificacao.service;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.List;

public class CoeficienteConsultaRomaneioService {

    public Double getCoeficiente(List<VolumeGradingPeleDTO> peles) {
        Double coeficiente = 0d;
        Double totalArea = 0d;
        for (VolumeGradingPeleDTO pele : peles) {
            // A null cut percentage or area counts as 0 in the numerator.
            double recorte = pele.getPeCorte() == null ? 0d : pele.getPeCorte().doubleValue();
            double qtArea = pele.getQtArea() == null ? 0d : pele.getQtArea().doubleValue();
            Double peRecorte = DecimalUtil.dividir(recorte, 100d, 8);
            coeficiente = DecimalUtil.somar(8, coeficiente, DecimalUtil.multiplicar(peRecorte, qtArea, 8));
            totalArea = DecimalUtil.somar(8, totalArea, pele.getQtArea());
        }
        coeficiente = DecimalUtil.multiplicar(dividir(coeficiente, totalArea), 100d, 8);

        return coeficiente;
    }

    /**
     * If the division throws for any reason, 0 is returned instead of letting the exception
     * escape.
     */
    private Double dividir(Double coeficiente, Double totalArea) {
        try {
            return DecimalUtil.dividir(coeficiente, totalArea, 8);
        } catch (Exception e) {
            return 0d;
        }
    }
}
