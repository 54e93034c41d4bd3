/*
 * Writes one 9900 line pairing a record identifier with a line count, both exactly as the caller
 * supplies them, with no check made here against any actual lines.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class RegistroArquivo implements Registro {

    private String registro;
    private Integer totalLinhas;

    public RegistroArquivo(String registro, Integer totalLinhas) {
        this.registro = registro;
        this.totalLinhas = totalLinhas;
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        writer.appendColumn(getIdentificador())
                .appendColumn(registro)
                .appendColumn(totalLinhas.toString());
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "9900";
    }

}
