/*
 * Builds the X05B annex record, with the same layout as X05A but carrying the Outras amount.
 * filterAndSplitList keeps rows whose Outras is positive and groups them by 42, one group per
 * builder, so each header's row count is that group's size.
 */
package com.belrifen.antara.fiscal.escritafiscal.GIA.RS;

import com.belrifen.antara.fiscal.escritafiscal.GIA.GIAFilter;
import com.belrifen.antara.fiscal.escritafiscal.domain.Apuracao;

import java.util.ArrayList;
import java.util.List;

public class RegistroAnexoVBBuilder extends RegistroAnexoBuilder {

    private List<Apuracao> saidasIsentasNaoTributadas;

    public RegistroAnexoVBBuilder(GIAFilter giaFilter,
            List<Apuracao> saidasIsentasNaoTributadas) {
        super(giaFilter, saidasIsentasNaoTributadas.size());
        this.saidasIsentasNaoTributadas = saidasIsentasNaoTributadas;
    }

    @Override
    protected String getIdRegistro() {
        return "X05B";
    }

    @Override
    protected String buildAnexo() {
        StringBuilder anexoVB = new StringBuilder();
        for ( Apuracao apuracao : saidasIsentasNaoTributadas ) {
            anexoVB.append(apuracao.getCfop());
            anexoVB.append("000"); //Concatenando o CST
            // Each row is the raw CFOP, CST 000, then Outras in 13 digits; the padding and sign
            // handling come from formatValue.
            anexoVB.append(formatValue(apuracao.getOutras(), 13));
        }
        return anexoVB.toString();
    }

    private static boolean isValid(Apuracao apuracao) {
        return apuracao.getOutras() > 0;
    }

    private static final Integer NR_MAX_REGISTROS = 42;

    /**
     * The 42 cap keeps the two-digit row count in the header; with 43 qualifying rows, the result
     * is one group of 42 and one of 1.
     */
    public static List<List<Apuracao>> filterAndSplitList(
            List<Apuracao> apuracoesCFOP) {

        List<Apuracao> saidasIsentasNaoTributadas = new ArrayList<>();

        for ( Apuracao apuracao : apuracoesCFOP ) {
            if ( isValid(apuracao) ) {
                saidasIsentasNaoTributadas.add(apuracao);
            }
        }

        return new ListSplitter<>(saidasIsentasNaoTributadas, NR_MAX_REGISTROS)
                .split();

    }

}
