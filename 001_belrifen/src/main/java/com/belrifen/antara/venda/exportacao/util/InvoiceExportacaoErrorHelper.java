package com.belrifen.antara.venda.exportacao.util;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.venda.exportacao.dto.NotasVinculadasInvoiceExportacaoDTO;

import java.util.List;
import java.util.stream.Collectors;

public class InvoiceExportacaoErrorHelper {

    /**
     * Cria I18nMessage com notas fiscais que já estao vinculadas a outras invoices
     *
     * @param notasVinculadasEmOutrasInvoices notas fiscais vinculadas a outras invoices
     */
    public static I18nMessage createMessageNotasVinculadasEmOutraInvoice(List<NotasVinculadasInvoiceExportacaoDTO> notasVinculadasEmOutrasInvoices) {

        // The notes are formatted before duplicates are dropped, so two entries that format to the
        // same text appear once in the joined list, which is separated by ", ".
        I18nMessage message = I18nMessage.create()
                .concatI18n("AS_SEGUINTES_NOTAS_FISCAIS_JA_POSSUEM_VINCULO")
                .with(notasVinculadasEmOutrasInvoices.stream()
                        .map(nota -> nota.toFormattedString())
                        .distinct()
                        .collect(Collectors.joining(", ")))
                .end();

        return message;
    }


}
