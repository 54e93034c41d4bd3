/*
 * Builds the C111 line for a referenced process. The line holds the identifier, the process number
 * and the process indicator value. The ProcessoReferenciado is stored as given and read only in
 * toString.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.domain.ProcessoReferenciado;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class InformacaoComplementarProcessoReferenciado implements Registro {

    private ProcessoReferenciado processoReferenciado;

    public InformacaoComplementarProcessoReferenciado(ProcessoReferenciado processoReferenciado){
        this.processoReferenciado = processoReferenciado;
    }

    @Override
    public String toString() {

        LineWriter writer = SpedHelper.createWriter();
        // The process number is written as returned. getIndiceProcesso must be non-null, because
        // getValue is called on it directly.
        writer
                .appendColumn(getIdentificador())
                .appendColumn(this.processoReferenciado.getNumeroProcesso())
                .appendColumn(this.processoReferenciado.getIndiceProcesso().getValue());
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "C111";
    }
}
