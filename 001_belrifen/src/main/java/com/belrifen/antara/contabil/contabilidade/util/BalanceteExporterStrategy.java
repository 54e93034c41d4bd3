/*
 * Writes each Balancete as one semicolon-separated, fixed-width text record for an
 * ExporterStrategy, and reports that no header is produced. exportBean reads the bean's fields in
 * a fixed order and appends them to the caller's StringBuilder: account code, structured code,
 * description, opening balance and its sign, debits, credits, closing balance and its sign.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.util.compartilhado.text.ExporterStrategy;

import java.text.DecimalFormat;

public class BalanceteExporterStrategy implements ExporterStrategy<Balancete>
{
    public BalanceteExporterStrategy()
    {
    }

    /**
     * Writes nothing, matching haveToExportHeader returning false.
     */
    @Override
    public void exportHeader(Balancete bean, StringBuilder builder)
    {

    }

    @Override
    public boolean haveToExportHeader()
    {
        return false;
    }

    /**
     * A non-null field is padded to its width and followed by ";". A null field is padded blank
     * and also followed by ";", so the columns stay aligned. Text columns are
     * right-padded and amounts left-padded. Amounts use the "#,##0.00" pattern with the default
     * locale's separators.
     */
    @Override
    public void exportBean(Balancete bean, StringBuilder builder)
    {
        // A new formatter per call keeps this method free of shared mutable state, since
        // DecimalFormat instances are not thread-safe.
        DecimalFormat df = new DecimalFormat("#,##0.00");
        // With no value wider than its column, the record is 151 characters: widths 10, 22, 30,
        // 18, 4, 18, 18, 18 and 4 plus nine semicolons. No line break is appended after the last
        // field.
        builder.append(bean.getCdConta() == null ?
                       StrUtil.rpad("", 10, " ").concat(";") :
                       StrUtil.rpad(bean.getCdConta().toString(), 10, " ").concat(";"));
        builder.append(bean.getCdContaEstruturado() == null ?
                       StrUtil.rpad("", 22, " ").concat(";") :
                       StrUtil.rpad(bean.getCdContaEstruturado().toString(), 22, " ").
                       concat(";"));
        builder.append(bean.getDsContaContabil() == null ?
                       StrUtil.rpad("", 30, " ").concat(";") :
                       StrUtil.rpad(bean.getDsContaContabil(), 30, " ").concat(";"));
        builder.append(bean.getVlSaldoInicial() == null ?
                       StrUtil.lpad("", 18, " ").concat(";") :
                       StrUtil.lpad(df.format(bean.getVlSaldoInicial()), 18, " ").concat(";"));
        // The sign getter compares the opening balance with zero, so it needs a non-null
        // vlSaldoInicial. It returns null only when tpDevedorCredor is null and the balance is not
        // negative.
        builder.append(bean.getSinalSaldoInicial() == null ?
                       StrUtil.rpad("", 4, " ").concat(";") :
                       StrUtil.rpad(bean.getSinalSaldoInicial().toString(), 4, " ").concat(";"));
        builder.append(bean.getVlDebitos() == null ?
                       StrUtil.lpad("", 18, " ").concat(";") :
                       StrUtil.lpad(df.format(bean.getVlDebitos()), 18, " ").concat(";"));
        builder.append(bean.getVlCreditos() == null ?
                       StrUtil.lpad("", 18, " ").concat(";") :
                       StrUtil.lpad(df.format(bean.getVlCreditos()), 18, " ").concat(";"));
        builder.append(bean.getVlSaldoFinal() == null ?
                       StrUtil.lpad("", 18, " ").concat(";") :
                       StrUtil.lpad(df.format(bean.getVlSaldoFinal()), 18, " ").concat(";"));
        builder.append(bean.getSinalSaldoFinal() == null ?
                       StrUtil.rpad("", 4, " ").concat(";") :
                       StrUtil.rpad(bean.getSinalSaldoFinal(), 4, " ").concat(";"));
    }
}
