/*
 * Builds the X05A annex record from outgoing Apuracao rows that have a positive exempt base.
 * filterAndSplitList picks those rows and groups them by 42. Each group is meant for one builder,
 * whose header then counts that group's rows.
 */
package com.belrifen.antara.fiscal.escritafiscal.GIA.RS;

import com.belrifen.antara.fiscal.escritafiscal.GIA.GIAFilter;
import com.belrifen.antara.fiscal.escritafiscal.domain.Apuracao;

import java.util.ArrayList;
import java.util.List;

public class RegistroAnexoVABuilder extends RegistroAnexoBuilder {

    private List<Apuracao> saidasIsentasNaoTributadas;

    public RegistroAnexoVABuilder(GIAFilter giaFilter,
            List<Apuracao> saidasIsentasNaoTributadas) {
        super(giaFilter, saidasIsentasNaoTributadas.size());
        this.saidasIsentasNaoTributadas = saidasIsentasNaoTributadas;
    }

    @Override
    protected String getIdRegistro() {
        return "X05A";
    }

    @Override
    protected String buildAnexo() {
        StringBuilder anexoVA = new StringBuilder();
        for ( Apuracao apuracao : saidasIsentasNaoTributadas ) {
            // Unlike the X05 record, the CFOP is appended without padding. It is followed by a
            // fixed CST of 000 and the exempt base in 13 digits.
            anexoVA.append(apuracao.getCfop());
            anexoVA.append("000"); //Concatenando o CST
            anexoVA.append(
                    formatValue(apuracao.getValorBaseIsentas(), 13));
        }
        return anexoVA.toString();
    }

    private static boolean isValid(Apuracao apuracao) {
        return apuracao.getValorBaseIsentas() > 0;
    }

    private static final Integer NR_MAX_REGISTROS = 42;

    /**
     * Rows with a zero or negative exempt base are dropped; 100 remaining rows come back as groups
     * of 42, 42 and 16.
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
