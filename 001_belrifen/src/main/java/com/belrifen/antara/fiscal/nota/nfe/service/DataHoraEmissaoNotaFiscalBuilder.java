/*
 * Produces the emission date-time text of a fiscal note by joining its separate emission date and
 * time and printing them with the company's time-zone offset. The constructor validates first and
 * joins second, so each required value is checked before any of them is read. A missing value
 * aborts construction with an internationalized business exception. The joined value is kept in a
 * field and formatted only on request, through the shared helpers in DataHoraNFeBuilder.
 */
package com.belrifen.antara.fiscal.nota.nfe.service;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.geral.domain.Empresa;

import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public class DataHoraEmissaoNotaFiscalBuilder {

    protected NotaFiscal notaFiscal;

    protected DateTime dataHoraEmissao;

    public DataHoraEmissaoNotaFiscalBuilder(NotaFiscal notaFiscal) {
        this.notaFiscal = notaFiscal;

        // Validation has to run before joining, because juntaDataHora reads the date and time with
        // no null checks.
        validaNotaFiscal();
        juntaDataHora();
    }

    private void juntaDataHora() {
        final LocalTime horaEmissao = notaFiscal.getHoraEmissao();
        final LocalDate dtEmissao = notaFiscal.getDtEmissao();

        dataHoraEmissao = DataHoraNFeBuilder.juntaDataHora(dtEmissao, horaEmissao);
    }

    public String montaDataHoraEmissao() {
        final Empresa empresa = notaFiscal.getEmpresa();

        return DataHoraNFeBuilder.formataDataHoraPadraNFe(dataHoraEmissao, empresa.getTimeZone());
    }

    private void validaNotaFiscal() {
        if (notaFiscal.getDtEmissao() == null) {
            throw new BusinessRuntimeInternationalizedException(criaMensagemCampoObrigatorio("DATA_EMISSAO"));
        }

        if (notaFiscal.getHoraEmissao() == null) {
            throw new BusinessRuntimeInternationalizedException(criaMensagemCampoObrigatorio("HORA_EMISSAO"));
        }

        if (notaFiscal.getEmpresa() == null) {
            throw new BusinessRuntimeInternationalizedException(criaMensagemCampoObrigatorio("EMPRESA"));
        }

        // This check comes after the company null check, because getTimeZone would otherwise be
        // called on null.
        if (StringUtils.isBlank(notaFiscal.getEmpresa().getTimeZone())) {
            throw new BusinessRuntimeInternationalizedException(criaMensagemCampoObrigatorio("FUSO_HORARIO"));
        }
    }

    private I18nMessage criaMensagemCampoObrigatorio(String campoObrigatorio) {
        final I18nMessage message = I18nMessage.create();

        // The first line of the message names the note number, and the second names the missing
        // field as an i18n key.
        message.concatI18n("NOTA_FISCAL").concat(": ").concat(notaFiscal.getNrNotaFiscal()).concat("\n");
        message.concatI18n("X_IS_REQUIRED").withI18n(campoObrigatorio);
        return message;
    }
}
