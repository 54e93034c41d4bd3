/*
 * Collects entry Apuracao rows through addApuracao and renders each one as a fixed-width line
 * keyed by CFOP. Each line holds contábil, base, tax, exempt, other, ST base, ST tax and
 * rate-difference amounts in 17-wide fields. Rows are written in insertion order and getSize
 * equals the row count, so an empty instance yields an empty string and size 0.
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME.register;

import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEHelper;
import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEStructureType;
import com.belrifen.antara.fiscal.escritafiscal.domain.Apuracao;

import java.util.ArrayList;
import java.util.List;

public class ValoresFiscaisEntrada implements DIMEStructure {

    private List<Apuracao> apuracoes = new ArrayList<>();

    public void addApuracao(Apuracao apuracao) {
        this.apuracoes.add(apuracao);
    }

    @Override
    public int getSize() {
        return this.apuracoes.size();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        for(Apuracao apuracao: apuracoes) {
            builder.append("22")
                .append("01")
                .append(DIMEHelper.formatNumeric(apuracao.getCfop(), 5))
                .append(DIMEHelper.formatNumeric(apuracao.getValorContabil(), 17))
                .append(DIMEHelper.formatNumeric((apuracao.getValor() == 0 ? 0 : apuracao.getValorBase()), 17))
                .append(DIMEHelper.formatNumeric(apuracao.getValor(), 17))
                .append(DIMEHelper.formatNumeric(apuracao.getValorBaseIsentas(), 17))
                .append(DIMEHelper.formatNumeric(apuracao.getOutras(), 17))
                .append(DIMEHelper.formatNumeric(apuracao.getValorBaseIcmsSubstituicao(), 17))
                .append(DIMEHelper.formatNumeric(apuracao.getValorIcmsSubstituicao(), 17))
                .append(DIMEHelper.formatNumeric(apuracao.getValorDiferencialAliquota(), 17))
                .append("\r\n");
        }

        return builder.toString();
    }

    @Override
    public DIMEStructureType getType() {
        return DIMEStructureType.MOVIMENTO;
    }
}
