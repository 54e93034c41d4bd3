/*
 * Writes a two-column line made of a caller-chosen record identifier and the company's CNPJ/CPF
 * number. The same class can serve any register with that layout, because the identifier is not
 * fixed.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class IdentificacaoEstabelecimento implements Registro {

    private String reg;
    private String cnpj;

    /**
     * reg is stored as given and is returned by getIdentificador, so it becomes the first column
     * of the line.
     */
    public IdentificacaoEstabelecimento(String reg, Empresa empresa) {
        this.reg = reg;
        this.cnpj = empresa.getNrCnpjCpf();
    }



    public String toString() {
        LineWriter writer = SpedHelper.createWriter();

        writer.appendColumn(this.getIdentificador())
                .appendColumn(cnpj);

        return writer.toString();
    }



    @Override
    public String getIdentificador() {
        return reg;
    }
}
