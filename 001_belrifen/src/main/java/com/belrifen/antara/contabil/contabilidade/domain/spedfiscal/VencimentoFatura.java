/*
 * Builds one C141 line, carrying an instalment's number, due date and value, from either a payable
 * or a receivable instalment. The value is read through the economic index that is passed in. When
 * unicaParcela is set, or setParcelaUnica is called later, the instalment number is forced to "1".
 * toString writes the columns, and getNrParcela turns the stored number into a two-character form.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

/**
 * C141 - Código: C141
 */
public class VencimentoFatura implements Registro {

    /**
     * Nr. Parcela
     */
    private String nrParcela;

    /**
     * Data Vencimento
     */
    private org.joda.time.LocalDate dtVencimento;

    /**
     * Valor Titulo Parcela
     */
    private Double vlTitulo;

    /**
     * Builds the C141 line from a payable instalment; any exception while reading it is rethrown
     * with the original error as its cause.
     */
    public VencimentoFatura(TituloParcelaPagar tituloParcela, IndiceEconomico indiceEconomico, boolean unicaParcela) {
        try {
            this.dtVencimento = tituloParcela.getDtVencimento();
            this.vlTitulo = tituloParcela.getTituloParcelaPagarIdx(indiceEconomico).getVlTitulo();
            // With unicaParcela the stored "1" is later padded by getNrParcela, so the line prints
            // "01".
            if (unicaParcela) {
                this.nrParcela = "1";
            } else {
                this.nrParcela = tituloParcela.getNrParcela();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Receivable variant; unlike the payable one it lets exceptions propagate to the caller unwrapped.
     */
    public VencimentoFatura(TituloParcelaReceber tituloParcela, IndiceEconomico indiceEconomico, boolean unicaParcela) {
        this.dtVencimento = tituloParcela.getDtVencimento();
        this.vlTitulo = tituloParcela.getTituloParcelaRecebIdx(indiceEconomico).getVlTitulo();
        if (unicaParcela) {
            this.nrParcela = "1";
        } else {
            this.nrParcela = tituloParcela.getNrParcela();
        }
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        writer
                .appendColumn(getIdentificador())
                .appendColumn(getNrParcela(this.nrParcela))
                .appendColumn(SpedHelper.format(this.dtVencimento))
                .appendColumn(SpedHelper.formatDecimal(this.vlTitulo));
        return writer.toString();
    }

    /**
     * nrParcela must be non-null here, because startsWith is called on it directly.
     */
    private String getNrParcela(String nrParcela) {
        if (nrParcela.startsWith("A") || nrParcela.startsWith("B") || nrParcela.startsWith("C") ||
                nrParcela.startsWith("D") || nrParcela.startsWith("E") || nrParcela.startsWith("F") ||
                nrParcela.startsWith("G") || nrParcela.startsWith("H") || nrParcela.startsWith("I") ||
                nrParcela.startsWith("J") || nrParcela.startsWith("K") || nrParcela.startsWith("L") ||
                nrParcela.startsWith("M") || nrParcela.startsWith("N") || nrParcela.startsWith("O")) {

            // Only the letters A to O are mapped to numbers; any other leading character takes the
            // numeric branch below.
            if (nrParcela.length() == 1) {
                // A single letter becomes its alphabet position, since '@' is the character just
                // before 'A'; for example "C" gives 'C' - '@' = 3, printed as "03".
                return String.format("%02d", nrParcela.charAt(0) - '@');
            } else {
                // Any longer value that starts with one of these letters, such as "AB", always
                // collapses to "01".
                return "01";
            }
        } else {
            if (nrParcela.length() == 1) {
                // A single character is zero-padded, so "5" gives "05", while longer values such
                // as "12" pass through unchanged.
                return "0" + nrParcela;
            } else {
                return nrParcela;
            }
        }
    }

    @Override
    public String getIdentificador() {
        return "C141";
    }

    /**
     * Overrides whatever number the constructor read, so the next toString prints "01".
     */
    public void setParcelaUnica() {
        this.nrParcela = "1";
    }
}
