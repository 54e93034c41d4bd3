/*
 * Formats event timestamps in the NF-e pattern using the time zone of a company given up front.
 * The constructor rejects a null company or a blank time zone, so both overloads of
 * montaDataHoraEvento can rely on them. A java.util.Date is split into date and time parts and
 * rejoined before formatting. A LocalDateTime is formatted directly.
 */
package com.belrifen.antara.fiscal.nota.nfe.service;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class DataHoraPadraoNFeEmpresaBuilder {

    private Empresa empresa;

    public DataHoraPadraoNFeEmpresaBuilder(Empresa empresa) {
        this.empresa = empresa;

        valida();
    }

    /**
     * The parts are rejoined in the JVM default zone and only converted to the company zone when
     * printed. The LocalDateTime overload instead takes its wall-clock value as already being in
     * the company zone.
     */
    private DateTime juntaDataHora(Date date) {
        final LocalTime horaEmissao =  DateUtils.convertDateToLocalTime(date);
        final LocalDate dtEmissao = DateUtils.convertDateToLocalDate(date);

        return DataHoraNFeBuilder.juntaDataHora(dtEmissao, horaEmissao);
    }

    public String montaDataHoraEvento(Date date) {
        final DateTime dataHora = juntaDataHora(date);
      

        return DataHoraNFeBuilder.formataDataHoraPadraNFe(dataHora, empresa.getTimeZone());
    }
	
	public String montaDataHoraEvento(LocalDateTime date) {
		return DataHoraNFeBuilder.formataDataHoraPadraNFe(date, empresa.getTimeZone());
	}

    private void valida() {
        if (empresa == null) {
            throw new BusinessRuntimeInternationalizedException(criaMensagemCampoObrigatorio("EMPRESA"));
        }

        if (StringUtils.isBlank(empresa.getTimeZone())) {
            throw new BusinessRuntimeInternationalizedException(criaMensagemCampoObrigatorio("FUSO_HORARIO"));
        }
    }

    private I18nMessage criaMensagemCampoObrigatorio(String campoObrigatorio) {
        final I18nMessage message = I18nMessage.create();

        // No note exists here, so the message carries only the missing field's i18n key.
        message.concatI18n("X_IS_REQUIRED").withI18n(campoObrigatorio);
        return message;
    }
}
