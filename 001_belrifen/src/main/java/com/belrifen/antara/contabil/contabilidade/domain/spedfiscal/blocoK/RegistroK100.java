/*
 * Writes the K100 line, which gives the start and end dates of the reporting period. Lombok
 * generates the two-argument constructor and the accessors. toString prints both dates through a
 * fixed formatter.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal.blocoK;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@AllArgsConstructor
@Getter
@Setter
public class RegistroK100 implements Registro {

    private LocalDate dtPeriodoInicial;
    private LocalDate dtPeriodoFinal;

    @Override
    public String toString() {
        // Dates are printed as day, month and four-digit year with no separators, using this
        // formatter rather than SpedHelper.format.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("ddMMyyyy");
        LineWriter writer = SpedHelper.createWriter();
        writer.appendColumn(getIdentificador());
        writer.appendColumn(formatter.print(getDtPeriodoInicial()));
        writer.appendColumn(formatter.print(getDtPeriodoFinal()));

        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "K100";
    }
}
