/*
 * Expands a formula by replacing each ${V...} placeholder with that variable's value from
 * VariavelCalculoDAO. parser first stores the column and the last day of the period's starting
 * month in fields, and getCode and exceptionIfNull then read them. A missing value for any
 * variable stops the expansion with a business exception naming the variable, the column and the
 * month.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.gerencial.dao.VariavelCalculoDAO;
import com.belrifen.business.annotation.AntaraService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.joda.time.Interval;
import org.joda.time.LocalDate;

@AntaraService
public class PredefinedValuesParser {


    @Resource
    protected VariavelCalculoDAO variavelCalculoDAO;

    private LocalDate period;

    private ManagementColumn column;

    public String parser(String formula, Interval periodo, ManagementColumn column) {
        this.column = column;
        // Every lookup uses the month-end of the period start, e.g. a period beginning on the 10th
        // of a 30-day month queries the 30th.
        this.period = periodo.getStart().toLocalDate().dayOfMonth().withMaximumValue();
        String code = getCode(formula);
        return code;
    }

    private String getCode(final String formula) {
        // substitui cada ${V...} pelo valor da variavel no periodo
        String regex = "\\$\\{(V\\w+)\\}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(formula);

        String expression = formula;

        // The matcher scans the original formula, while replacements build up in expression.
        while(matcher.find() ) {
            String variable = matcher.group(1);
            String group = matcher.group();
            Double value = variavelCalculoDAO.getValue(variable, period);
            // String.replace substitutes every occurrence of the token at once, so a later match
            // of the same token finds nothing left to replace.
            expression = expression.replace(group, exceptionIfNull(period, variable, value));
        }
        return expression;
    }

    private String exceptionIfNull(LocalDate period, String variable, Double value) {
        String date = period.toString("MM/yyyy");
        if (value == null ) {
            throw new BusinessRuntimeInternationalizedException(I18nMessage.create()
                    .concatI18n("VARIAVEL_DA_COLUNA_NAO_ENCONTRADA_NO_PERIODO")
                    .with(variable)
                    .with(column.getDescription())
                    .with(date)
                    .end());
        }
        // Double.toString is used, so 2.5 becomes "2.5" and very large or small values appear in
        // exponent form such as "1.0E7".
        return value.toString();

    }

}
