/*
 * Writes one payment discrimination line from an apuracao date and an amount. The due date is
 * derived from the apuracao month. The section counts as one MOVIMENTO line, so appending it marks
 * movement in the builder.
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME.register;

import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEHelper;
import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEStructureType;

import org.joda.time.LocalDate;

public class DiscriminacaoPagamentosImpostos implements DIMEStructure {

    private LocalDate dtApuracao;
    private Double valorRecolhimento;

    public DiscriminacaoPagamentosImpostos(LocalDate dtApuracao, Double valorRecolhimento) {
        this.dtApuracao = dtApuracao;
        this.valorRecolhimento = valorRecolhimento;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        // Layout is "33", "12", then fixed numeric fields "1" (width 1) and "1449" (width 4), the
        // due date formatted to width 8, the amount formatted to width 17, a fixed "10421" (width
        // 5), and an empty numeric field of width 15.
        builder.append("33")
               .append("12")
               .append(DIMEHelper.formatNumeric("1", 1))
               .append(DIMEHelper.formatNumeric("1449", 4))
               .append(DIMEHelper.formatLocalDate(getDtVencimentoRecolhimento(), 8))
               .append(DIMEHelper.formatNumeric(valorRecolhimento, 17))
               .append(DIMEHelper.formatNumeric("10421", 5))
               .append(DIMEHelper.formatNumeric("", 15))
               .append("\r\n");

        return builder.toString();
    }

    // Due date: day 10 of the month following the apuracao
    private LocalDate getDtVencimentoRecolhimento() {
        // The day is set to 10 before adding the month. Day 10 exists in every month, so no
        // end-of-month clamping can occur, and plusMonths carries the year. For example, a
        // December apuracao yields day 10 of January in the next year.
        LocalDate dtVencimento = new LocalDate(dtApuracao.getYear(),dtApuracao.getMonthOfYear(),10);
        return dtVencimento.plusMonths(1);
    }

    @Override
    public int getSize() {
        // Returns 1, matching the single line toString writes.
        return 1;
    }

    @Override
    public DIMEStructureType getType() {
        return DIMEStructureType.MOVIMENTO;
    }
}
