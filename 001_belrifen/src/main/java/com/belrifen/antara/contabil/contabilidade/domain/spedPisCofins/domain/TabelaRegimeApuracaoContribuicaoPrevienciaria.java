/*
 * Writes the 0145 line from an AgrupadorAtividadeEconomica, copying at construction the gross
 * revenue total and the revenue of the grouped economic activities. The two trailing columns are
 * always the optional-field constant.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.bo.AgrupadorAtividadeEconomica;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class TabelaRegimeApuracaoContribuicaoPrevienciaria implements Registro {

    private Double vlReceitaBrutaTotal;
    private Double vlReceitaAtividades;

    public TabelaRegimeApuracaoContribuicaoPrevienciaria(AgrupadorAtividadeEconomica agrupadorAtividadeEconomica) {
        this.vlReceitaBrutaTotal = agrupadorAtividadeEconomica.getVlReceitaBrutaTotal();
        this.vlReceitaAtividades = agrupadorAtividadeEconomica.getVlReceitaAtividadesEconomicas();
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        // Only the two revenue figures vary between lines, and each is formatted as captured by
        // SpedHelper.formatDecimal.
        writer.appendColumn(getIdentificador())
                .appendColumn("1") // Alimenta este campo com valor inalterado, sempre deve ser igual a 1
                .appendColumn(SpedHelper.formatDecimal(vlReceitaBrutaTotal))
                .appendColumn(SpedHelper.formatDecimal(vlReceitaAtividades))
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(REGISTRO_FACULTATIVO);
        return writer.toString();

    }

    @Override
    public String getIdentificador() {
        return "0145";
    }

}
