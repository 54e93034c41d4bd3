/*
 * Writes entradas by UF: one line per Apuracao, followed by a "TT" totals line. Contabil, base and
 * outras values are summed over all apuracoes before any line is written, so the totals line can
 * come last. The two ICMS ST fields stay 0.0 and are repeated on every line.
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME.register;

import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEHelper;
import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEStructureType;
import com.belrifen.antara.fiscal.escritafiscal.domain.Apuracao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.List;

public class EntradasUF implements DIMEStructure {

    private List<Apuracao> apuracoes;
    /**
     * Neither ST field is assigned after construction, so every line carries 0.0 in both
     * positions.
     */
    private Double icmsCobradoSTPetroleoEnergia = new Double(0.0);
    private Double icmsCobradoSTOutrosProdutos = new Double(0.0);

    public EntradasUF(List<Apuracao> apuracoes) {
        this.apuracoes = apuracoes;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Totals start at 0.0, so an empty list still produces a TT line of zeros.
        Double vlContabilTotalizador = new Double(0.0);
        Double vlBaseTotalizador = new Double(0.0);
        Double vlOutrasTotalizador = new Double(0.0);
        for(Apuracao apuracao : apuracoes){
            // DecimalUtil.somar is called with 2 as its last argument for each running total.
            vlContabilTotalizador = DecimalUtil.somar(vlContabilTotalizador, apuracao.getValorContabil(), 2);
            vlBaseTotalizador = DecimalUtil.somar(vlBaseTotalizador, apuracao.getValorBase(), 2);
            vlOutrasTotalizador = DecimalUtil.somar(vlOutrasTotalizador, apuracao.getOutras(), 2);
        }

        for (Apuracao apuracao : apuracoes) {
            // Each line holds "49", "49", the UF code formatted to width 2, then five numeric
            // fields formatted to width 17: contabil, base, outras and the two ST values.
            builder.append("49")
                    .append("49")
                    .append(DIMEHelper.formatText(apuracao.getCdUf(), 2))
                    .append(DIMEHelper.formatNumeric(apuracao.getValorContabil(), 17))
                    .append(DIMEHelper.formatNumeric(apuracao.getValorBase(), 17))
                    .append(DIMEHelper.formatNumeric(apuracao.getOutras(), 17))
                    .append(DIMEHelper.formatNumeric(icmsCobradoSTPetroleoEnergia, 17))
                    .append(DIMEHelper.formatNumeric(icmsCobradoSTOutrosProdutos, 17))
                    .append("\r\n");

        }

        // Totals line
        builder.append("49")
               .append("49")
               .append(DIMEHelper.formatText("TT", 2))
               .append(DIMEHelper.formatNumeric(vlContabilTotalizador, 17))
               .append(DIMEHelper.formatNumeric(vlBaseTotalizador, 17))
               .append(DIMEHelper.formatNumeric(vlOutrasTotalizador, 17))
               .append(DIMEHelper.formatNumeric(icmsCobradoSTPetroleoEnergia, 17))
               .append(DIMEHelper.formatNumeric(icmsCobradoSTOutrosProdutos, 17))
               .append("\r\n");

        return builder.toString();
    }

    /**
     * Counts only the per-UF lines, without the totals line.
     */
    public int size() {
        return apuracoes.size();
    }

    @Override
    public int getSize() {
        // Adds one for the TT line. For example, 3 apuracoes give 4 lines, which
        // DIMEStructureBuilder adds to its count.
        return apuracoes.size() + 1;
    }

    @Override
    public DIMEStructureType getType() {
        return DIMEStructureType.MOVIMENTO;
    }
}
