/*
 * Writes the header and trailer lines that wrap a digital file of note records, using the
 * inherited AbstractBloco line logic. The header is identifier "10", carrying the layout version,
 * the company's CNPJ/CPF number and the period start and end dates. The trailer is identifier
 * "90", carrying the number of records of each type from "20" to "60", each as a five-wide field.
 * Both lines are built with SpedHelper's LineWriter.
 */
package com.belrifen.antara.fiscal.nota.nfpaulista;

import com.belrifen.antara.contabil.contabilidade.domain.sped.AbstractBloco;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.financeiro.LineWriter;

import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ArquivoDigitalNotaPaulista extends AbstractBloco {

    /**
     * The length range of 11 to 14 characters covers the value stored in either form of the
     * company's registration number.
     */
    @NotNull
    @Length(min = 11, max = 14)
    private String CNPJ;

    @NotNull
    private LocalDate dtInicial;

    @NotNull
    private final LocalDate dtFinal;

    @NotNull
    private String versaoLeiaute;

    /**
     * All four arguments must be non-null, because their getters are called here.
     */
    public ArquivoDigitalNotaPaulista(Empresa empresa, LocalDate dtInicial, LocalDate dtFinal, ParametrosNFPaulista parametroNFPaulista) {
        this.CNPJ = empresa.getNrCnpjCpf();
        this.dtInicial = dtInicial;
        this.dtFinal = dtFinal;
        this.versaoLeiaute = parametroNFPaulista.getVersaoLeiaute();
    }

    @Override
    public String encerramento() {
        LineWriter writer = SpedHelper.createWriter();
        // The counts come from the inherited countIdentificador, so the records must already be
        // registered before the trailer is written.
        writer.appendColumnSemSeparador(getIdentificadorEncerramento())
                .appendColumn(SpedHelper.format(countIdentificador("20"), 5))
                .appendColumn(SpedHelper.format(countIdentificador("30"), 5))
                .appendColumn(SpedHelper.format(countIdentificador("40"), 5))
                .appendColumn(SpedHelper.format(countIdentificador("50"), 5))
                .appendColumn(SpedHelper.format(countIdentificador("60"), 5));

        return writer.toStringSemSeparador();
    }

    @Override
    public String abertura() {
        LineWriter writer = SpedHelper.createWriter();
        writer.appendColumnSemSeparador(getIdentificadorAbertura())
                .appendColumn(versaoLeiaute)
                .appendColumn(CNPJ)
                .appendColumn(DateTimeFormat.forPattern("dd/MM/yyyy").print(this.dtInicial))
                .appendColumn(DateTimeFormat.forPattern("dd/MM/yyyy").print(this.dtFinal));
        return writer.toStringSemSeparador();
    }

    @Override
    public String getIdentificadorAbertura() {
        return "10";
    }

    @Override
    public String getIdentificadorEncerramento() {
        return "90";
    }


}
