/*
 * Holds one signatory of the accounting books and renders it as a J930 record line whose width
 * depends on the SPED layout in parametroSped. Instances are filled either from a company
 * signatory entity or from explicit values plus the CRC details of ParametroContabil. toString
 * then writes the base columns for every layout and adds further columns as the layout version
 * rises.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SignatarioEscrituracaoEmpresa;
import com.belrifen.antara.contabil.contabilidade.domain.sped.ParametroSped;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.enums.LayoutSped;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

/**
 * Registro {@code J930}: signatarios da escrituracao contabil, montados a partir dos signatarios da empresa ou dos
 * dados do contador/diretor dos parametros contabeis (ver {@link SignatarioEscrituracaoBuilder}).
 */
public class SignatarioEscrituracao implements Registro {

    private String nmSignatario;

    private String docSignatario;

    private String funcaoSignatario;

    private String cdQualificacao;

    private String nrInscricaoCRC;

    private String ufCRC;

    private String numSeqCRC;

    private LocalDate dtValidadeCRC;

    private String emailSignatario;

    private String telefoneSignatario;

    /**
     * Defaults to NAO; only the first constructor or setResponsavelLegal changes it.
     */
    private SimNao responsavelLegal = SimNao.NAO;

    /**
     * Read when toString runs, not at construction, to choose how many columns are written; it and
     * its layout must be non-null by then.
     */
    private ParametroSped parametroSped;

    /**
     * Copies every field from the company signatory, including its responsavelLegal; the
     * qualification code and function text are getValue and toString of the same function enum, so
     * that enum must be non-null.
     */
    public SignatarioEscrituracao(ParametroSped parametroSped, SignatarioEscrituracaoEmpresa signatario) {
        this.parametroSped = parametroSped;
        this.nmSignatario = signatario.getNmSignatario();
        this.docSignatario = signatario.getTxCpfSignatario();
        this.cdQualificacao = signatario.getDmFuncaoSignatario().getValue();
        this.funcaoSignatario = signatario.getDmFuncaoSignatario().toString();
        this.nrInscricaoCRC = signatario.getNrCRC();
        this.ufCRC = signatario.getCdUfExpedicaoCRC();
        this.numSeqCRC = signatario.getTxUFAnoNumCRC();
        this.dtValidadeCRC = signatario.getDtValidadeCRC();
        this.emailSignatario = signatario.getTxEmail();
        this.telefoneSignatario = signatario.getNrTelefone();
        this.responsavelLegal = signatario.getResponsavelLegal();
    }

    /**
     * CRC UF, sequence and validity always come from parametroContabil, whichever person the other
     * arguments describe, while the CRC number comes from the arguments; responsavelLegal keeps
     * its NAO default.
     */
    public SignatarioEscrituracao(ParametroSped parametroSped, ParametroContabil parametroContabil,
                                  String nmSignatario, String docSignatario, String funcaoSignatario,
                                  String cdQualificacao, String nrInscricaoCRC,
                                  String emailSignatario, String telefoneSignatario) {
        this.parametroSped = parametroSped;
        this.ufCRC = parametroContabil.getUnidadeFederacaoExpediuCRC();
        this.numSeqCRC = parametroContabil.getSeqUFAnoNum();
        this.dtValidadeCRC = parametroContabil.getDtValidadeCRCContador();
        this.nmSignatario = nmSignatario;
        this.docSignatario = docSignatario;
        this.funcaoSignatario = funcaoSignatario;
        this.cdQualificacao = cdQualificacao;
        this.emailSignatario = emailSignatario;
        this.telefoneSignatario = telefoneSignatario;
        this.nrInscricaoCRC = nrInscricaoCRC;
    }

    public void setResponsavelLegal(SimNao responsavelLegal) {
        this.responsavelLegal = responsavelLegal;
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        // The document loses every dot and hyphen, e.g. "123.456.789-00" becomes "12345678900";
        // docSignatario must be non-null or this throws NullPointerException.
        writer.appendColumn(getIdentificador()).appendColumn(this.nmSignatario)
                .appendColumn(this.docSignatario.replaceAll("\\.", "").replaceAll("-", ""))
                .appendColumn(this.funcaoSignatario).appendColumn(this.cdQualificacao)
                .appendColumn(this.nrInscricaoCRC);

        // Layouts 2.0 and later add email, phone, CRC UF, CRC sequence and CRC validity; earlier
        // layouts stop after the CRC number.
        if (this.parametroSped.getLeiauteContabil().ordinal() >= LayoutSped.DOIS_PONTO_ZERO.ordinal()) {
            // A null phone becomes an empty column here, while other null values go to the
            // LineWriter as they are; the layout checks compare enum ordinals, so reordering
            // LayoutSped constants changes which columns appear.
            writer.appendColumn(this.emailSignatario)
                    .appendColumn(this.telefoneSignatario == null ? "" : this.telefoneSignatario.toString())
                    .appendColumn(this.ufCRC)
                    .appendColumn(this.numSeqCRC)
                    .appendColumn(SpedHelper.format(this.dtValidadeCRC));

            // responsavelLegal is written only for layouts with an ordinal at or above
            // CINCO_PONTO_ZERO.
            if (this.parametroSped.getLeiauteContabil().ordinal() >= LayoutSped.CINCO_PONTO_ZERO.ordinal()) {
                writer.appendColumn(responsavelLegal.getValue());
            }
        }

        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "J930";
    }
}
