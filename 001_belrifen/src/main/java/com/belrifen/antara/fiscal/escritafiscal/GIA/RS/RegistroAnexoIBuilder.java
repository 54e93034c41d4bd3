/*
 * Writes the X01 annex record, with one fixed-width row for each incoming Apuracao, after the
 * shared header.
 */
package com.belrifen.antara.fiscal.escritafiscal.GIA.RS;

import com.belrifen.antara.fiscal.escritafiscal.GIA.GIAFilter;
import com.belrifen.antara.fiscal.escritafiscal.domain.Apuracao;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.util.List;

public class RegistroAnexoIBuilder extends RegistroAnexoBuilder {

    private final List<Apuracao> entradas;

    public RegistroAnexoIBuilder(GIAFilter giaFilter, List<Apuracao> entradas) {
        // The header's row count is the list size, so every element passed here becomes a row; a
        // null list fails at size().
        super(giaFilter, entradas.size());
        this.entradas = entradas;
    }

    @Override
    protected String getIdRegistro() {
        return "X01 ";
    }

    @Override
    protected String buildAnexo() {
        StringBuilder anexo = new StringBuilder();
        for (Apuracao entrada : entradas) {
            // Each row is the CFOP right-aligned in 4 spaces, five 13-digit amounts and a final
            // 16-digit amount, 85 characters in all.
            anexo.append(StrUtil.lpad(entrada.getCfop(), 4, " ")); //CFOP
            anexo.append(formatValue(entrada.getValorContabil(), 13));
            anexo.append(formatValue(entrada.getValorBase(), 13));
            anexo.append(formatValue(entrada.getValor(), 13));
            anexo.append(formatValue(entrada.getValorBaseIsentas(), 13));
            anexo.append(formatValue(entrada.getOutras(), 13));
            anexo.append(formatValue(entrada.getValorBaseOutras(), 16));
        }
        return anexo.toString();
    }
}
