/*
 * Writes the 0110 line with the tax incidence, the credit apportionment method and the type of
 * contribution. Each is read from ParametroSped as an enum value when toString runs.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.ParametroSped;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.enums.IncidenciaTributariaPisCofins;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class RegimeApuracao implements Registro {

    private ParametroSped parametroSped;

    public RegimeApuracao(ParametroSped parametroSped) {
        this.parametroSped = parametroSped;
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        writer.appendColumn(getIdentificador())
                .appendColumn(parametroSped.getIncidenciaTributaria().getValue())
                .appendColumn(parametroSped.getMetodoApropriacaoCredito().getValue())
                .appendColumn(parametroSped.getTipoContribuicaoApurada().getValue());

        // Layout versions below 3 get four columns. From version 3 on, a fifth column is appended;
        // it holds "9" only when incidence is exclusively cumulative and null otherwise. For
        // example, version 3 with any other incidence passes null as the fifth column.
        if (parametroSped.getVersaoLeiautePisCofins() >= 3) {
            writer.appendColumn(parametroSped.getIncidenciaTributaria() == IncidenciaTributariaPisCofins.EXCLUSIVAMENTE_REGIME_CUMULATIVO ? "9" : null);
        }
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "0110";
    }

}
