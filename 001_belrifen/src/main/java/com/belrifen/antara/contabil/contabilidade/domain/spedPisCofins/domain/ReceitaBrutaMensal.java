/*
 * Writes the 0111 line, which splits gross revenue into four parts: non-cumulative taxed domestic,
 * non-cumulative untaxed domestic, non-cumulative export and cumulative, plus the total. It holds
 * only the ParametroSped and reads all five values when toString runs, so the parameters must be
 * filled before the line is written.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.ParametroSped;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class ReceitaBrutaMensal implements Registro {

    private ParametroSped parametroSped;

    public ReceitaBrutaMensal(ParametroSped parametroSped) {

        this.parametroSped = parametroSped;
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        // Column order is fixed, and the total is read as given rather than recomputed from the
        // four parts.
        writer.appendColumn(getIdentificador())
                .appendColumn(SpedHelper.formatDecimal(parametroSped.getVlReceitaBrutaNaoCumulativaTribMercadoInterno()))
                .appendColumn(SpedHelper.formatDecimal(parametroSped.getVlReceitaBrutaNaoCumulativaNaoTribMercadoInterno()))
                .appendColumn(SpedHelper.formatDecimal(parametroSped.getVlReceitaBrutaNaoCumulativaExportacao()))
                .appendColumn(SpedHelper.formatDecimal(parametroSped.getVlReceitaBrutaCumulativa()))
                .appendColumn(SpedHelper.formatDecimal(parametroSped.getVlReceitaBrutaTotal()));
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "0111";
    }

}
