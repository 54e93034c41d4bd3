/*
 * Writes one fixed-width line per Apuracao, holding its state code and that apuracao's contábil,
 * base and outras amounts, then a final line marked TT with the sums of those three columns. The
 * non-contribuinte and ST columns come from fields set to zero and never changed in this class, so
 * every line carries zero there. getSize counts the per-state lines plus the TT line.
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME.register;

import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEHelper;
import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEStructureType;
import com.belrifen.antara.fiscal.escritafiscal.domain.Apuracao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.List;

public class SaidasUF implements DIMEStructure {

    private Double valorContabilNaoContribuinte = Double.valueOf(0);

    private Double baseCalculoNaoContribuinte = Double.valueOf(0);

    private Double icmsCobradoST = Double.valueOf(0);

    private List<Apuracao> apuracoes;

    public SaidasUF(List<Apuracao> apuracoes) {
        this.apuracoes = apuracoes;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        Double valorContabil = Double.valueOf(0);
        Double valorBase = Double.valueOf(0);
        Double valorOutras = Double.valueOf(0);

        // Totals are summed in the same pass that writes each detail line, so the TT line always
        // follows the last state line; an empty list writes only the TT line, with zero sums.
        for(Apuracao apuracao: apuracoes) {
            valorContabil = DecimalUtil.somar(valorContabil, apuracao.getValorContabil(), 2);
            valorBase = DecimalUtil.somar(valorBase, apuracao.getValorBase(), 2);
            valorOutras = DecimalUtil.somar(valorOutras, apuracao.getOutras(), 2);

            builder.append("50")
                .append("50")
                .append(DIMEHelper.formatText(apuracao.getCdUf(), 2))
                .append(DIMEHelper.formatNumeric(valorContabilNaoContribuinte, 17))
                .append(DIMEHelper.formatNumeric(apuracao.getValorContabil(), 17))
                .append(DIMEHelper.formatNumeric(baseCalculoNaoContribuinte, 17))
                .append(DIMEHelper.formatNumeric(apuracao.getValorBase(), 17))
                .append(DIMEHelper.formatNumeric(apuracao.getOutras(), 17))
                .append(DIMEHelper.formatNumeric(icmsCobradoST, 17))
                .append("\r\n");
        }

        builder.append("50")
            .append("50")
            .append(DIMEHelper.formatText("TT", 2))
            .append(DIMEHelper.formatNumeric(valorContabilNaoContribuinte, 17))
            .append(DIMEHelper.formatNumeric(valorContabil, 17))
            .append(DIMEHelper.formatNumeric(baseCalculoNaoContribuinte, 17))
            .append(DIMEHelper.formatNumeric(valorBase, 17))
            .append(DIMEHelper.formatNumeric(valorOutras, 17))
            .append(DIMEHelper.formatNumeric(icmsCobradoST, 17))
            .append("\r\n");

        return builder.toString();
    }

    /**
     * Counts only the per-state lines, one fewer than getSize; three apuracoes give size 3 and
     * getSize 4.
     */
    public int size() {
        return this.apuracoes.size();
    }

    @Override
    public int getSize() {
        return this.apuracoes.size() + 1;
    }

    @Override
    public DIMEStructureType getType() {
        return DIMEStructureType.MOVIMENTO;
    }

}
