/*
 * Writes a referenced-process line with the process number and the value of its index enum. The
 * label is not fixed: it is the reg string passed in, so the same class serves whichever register
 * the caller names.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.domain.ProcessoReferenciado;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class ComplementoProcessoReferenciado implements Registro {

    private ProcessoReferenciado processoReferenciado;
    /**
     * Returned unchanged by getIdentificador and written as the first column. The constructor does
     * not check it.
     */
    private String reg;

    public ComplementoProcessoReferenciado(String reg,ProcessoReferenciado processoReferenciado){
        this.processoReferenciado = processoReferenciado;
        this.reg = reg;
    }

    @Override
    public String toString() {
        LineWriter lineWriter = SpedHelper.createWriter()
                .appendColumn(getIdentificador())
                .appendColumn(processoReferenciado.getNumeroProcesso())
                .appendColumn(processoReferenciado.getIndiceProcesso().getValue());
        return lineWriter.toString();
    }

    @Override
    public String getIdentificador() {
        return reg;
    }
}
