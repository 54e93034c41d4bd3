/*
 * Writes the C010 line, with the company's CNPJ/CPF followed by its bookkeeping indicator. The
 * values are fixed when the object is built, and toString only formats them through SpedHelper's
 * writer.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.enums.IndicadorEscrituracao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class IdentificacaoEstabelecimentoEscrituracao implements Registro {

    private String cnpj;
    private String indicadorEscrituracao;


    public IdentificacaoEstabelecimentoEscrituracao(Empresa empresa, IndicadorEscrituracao indicador) {
        this.cnpj = empresa.getNrCnpjCpf();
        // A null indicator falls back to the optional-field constant, so the column is still
        // written.
        this.indicadorEscrituracao = indicador != null ? indicador.getValue() : REGISTRO_FACULTATIVO;
    }

    public String toString() {
        LineWriter writer = SpedHelper.createWriter();

        writer.appendColumn(this.getIdentificador())
                .appendColumn(cnpj)
                .appendColumn(indicadorEscrituracao);
        return writer.toString();
    }



    @Override
    public String getIdentificador() {
        return "C010";
    }
}
