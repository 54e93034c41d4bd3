/*
 * Base for one GIA-RS annex record line: subclasses supply a record id and a body, and build()
 * joins a common header, that body and a CRLF. The header takes the period dates, state
 * registration and a running sequence from the shared GIAFilter, plus the row count given to the
 * constructor. Each call to build() therefore consumes one sequence number.
 */
package com.belrifen.antara.fiscal.escritafiscal.GIA.RS;

import com.belrifen.antara.fiscal.escritafiscal.GIA.GIAFilter;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;

public abstract class RegistroAnexoBuilder {

    private GIAFilter giaFilter;
    private Integer nrTotalRegistros;

    public RegistroAnexoBuilder(GIAFilter giaFilter, Integer nrTotalRegistros) {
        this.giaFilter = giaFilter;
        this.nrTotalRegistros = nrTotalRegistros;
    }

    protected abstract String getIdRegistro();

    protected abstract String buildAnexo();

    protected String buildHeader() {
        // The increment comes before getSequencia is read, so the header carries the new number.
        // Building the same record twice advances the sequence twice.
        giaFilter.incrementaSequencia();
        StringBuilder header = new StringBuilder();
        header.append(StrUtil.lpad("", 4, "*"));
        header.append("08");
        // Dia inicial do período, seguido de dia, mês e ano do fim do período
        header.append(format(giaFilter.getDtEmissaoDe().getDayOfMonth(), 2));
        header.append(format(giaFilter.getDtEmissaoAte().getDayOfMonth(), 2));
        header.append(format(giaFilter.getDtEmissaoAte().getMonthOfYear(), 2));
        header.append(format(giaFilter.getDtEmissaoAte().getYear(), 4));
        header.append(StrUtil.lpad(giaFilter.getEmpresa().getNrInscricaoEstadual(), 10, "0"));
        header.append(format(giaFilter.getSequencia(), 4));
        header.append(getIdRegistro());
        // Written in two digits; the X05A and X05B groupings cap each record at 42 rows, which
        // fits.
        header.append(format(this.nrTotalRegistros, 2));
        return header.toString();
    }

    public String build() {
        StringBuilder builder = new StringBuilder();
        builder.append(buildHeader());
        builder.append(buildAnexo());
        //Quebra de Linha
        builder.append("\r\n"); //NOPMD
        return builder.toString();
    }

    protected String format(Integer valor, Integer tamanho) {
        return StrUtil.lpad(valor == null ? "" : valor.toString(), tamanho, "0"); //NOPMD
    }

    /**
     * Scales the value to cents through DecimalUtil and drops any fraction through longValue. For
     * negatives, the minus sign moves to the front and the digits are zero-padded to tamanho - 1,
     * so -5.00 at width 13 becomes "-000000000500". Null gives "0" padded to the width.
     */
    protected String formatValue(Double valor, Integer tamanho) {
        String value = new String("0");
        if (valor != null) {
            valor = DecimalUtil.arredondar(valor, 2);
            valor = DecimalUtil.multiplicar(valor, 100);
            value = Long.toString(valor.longValue());
            if (valor < 0) {
                value = value.replace("-", "");
                if (value.length() < tamanho) {
                    value = "-" + StrUtil
                            .lpad(value, tamanho - 1, "0");
                } else {
                    value = "-" + value.substring(0, tamanho - 1);
                }
            }
        }
        return StrUtil.lpad(value, tamanho, "0");
    }

}
