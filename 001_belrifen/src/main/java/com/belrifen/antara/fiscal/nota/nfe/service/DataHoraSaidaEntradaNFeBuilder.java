/*
 * Builds the optional exit/entry date-time of a fiscal note in the NF-e pattern with the company's
 * offset. Unlike the emission builder, a missing date, time, company or blank time zone does not
 * throw. The method returns null instead, so callers must handle a null value.
 */
package com.belrifen.antara.fiscal.nota.nfe.service;

import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.DateUtils;

import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public class DataHoraSaidaEntradaNFeBuilder {

    private NotaFiscal notaFiscal;

    public DataHoraSaidaEntradaNFeBuilder(NotaFiscal notaFiscal) {
        this.notaFiscal = notaFiscal;
    }

    public String montaDataHoraSaidaEntrada() {
        if (deveGerarDataHoraSaidaEntrada()) {
            final Empresa empresa = notaFiscal.getEmpresa();

            // The time is stored in a separate field from the exit date and is converted through
            // DateUtils before the two are joined in the default zone.
            final LocalTime hrSaidaEntrada =
                    DateUtils.convertDateToLocalTime(notaFiscal.getHrSaidaEntrada());
            final LocalDate dataSaida = notaFiscal.getDtSaida();

            DateTime dataHora = DataHoraNFeBuilder.juntaDataHora(dataSaida, hrSaidaEntrada);

            return DataHoraNFeBuilder.formataDataHoraPadraNFe(dataHora, empresa.getTimeZone());
        } else {
            return null; // campos opcionais
        }
    }

    private boolean deveGerarDataHoraSaidaEntrada() {
        if (notaFiscal.getDtSaida() == null) {
            return false;
        }
        if (notaFiscal.getHrSaidaEntrada() == null) {
            return false;
        }
        final Empresa empresa = notaFiscal.getEmpresa();
        if (empresa == null) {
            return false;
        }
        // Company null is ruled out above, so getTimeZone cannot be called on null here.
        if (StringUtils.isBlank(empresa.getTimeZone())) {
            return false;
        }

        return true;
    }

}
