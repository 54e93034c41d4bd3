/*
 * Parses a Banrisul payment return file, given as one string, into a RemessaResponseDTO. The text
 * is split into records. The second record becomes the batch header line, and each record accepted
 * by isRegistroJ is parsed into a TituloRemessaOcorrenciaLineBanrisul. The header and lines then
 * go to the injected service, which does the lookups.
 */
package com.belrifen.antara.financeiro.pagar.service.retorno.banrisul;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.pagar.pagamentoEscritural.RemessaPagamentoOcorrenciaLine;
import com.belrifen.antara.financeiro.pagar.pagamentoEscritural.RemessaResponseDTO;
import com.belrifen.antara.financeiro.pagar.service.PagamentoEscrituralRetornoReader;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PagamentoEscrituralRetornoReaderBanrisul implements PagamentoEscrituralRetornoReader {

    @Resource
    protected PagamentoEscrituralRetornoBanrisulService pagamentoEscrituralRetornoBanrisulService;

    /**
     * Expects newline-separated records with the batch header at index 1; a file with fewer than
     * two records throws ArrayIndexOutOfBoundsException before any check. A carriage return
     * before each newline is dropped from the record.
     */
    @Override
    public RemessaResponseDTO getRemessaResponseDTO(String pagamentoEscritural) {
        String registros[] = pagamentoEscritural.split("\r?\n");
        String registroHeaderLote = registros[1];

        RemessaPagamentoOcorrenciaLine remessaPagamentoOcorrenciaLine =
                new RemessaPagamentoOcorrenciaLine(registroHeaderLote);

        List<TituloRemessaOcorrenciaLineBanrisul> titulosLines = extraiSegmentosJ(registros);

        // A file with no segment J records fails here with a BusinessRuleException, so the service
        // is never called with an empty list.
        if (titulosLines.isEmpty()) {
            throw new BusinessRuleException(DefaultMessages.get("NAO_HA_DADOS_PARA_O_SEGMENTO_J_DESTE_ARQUIVO"));
        }

        return
                pagamentoEscrituralRetornoBanrisulService.getRemessaResponse(remessaPagamentoOcorrenciaLine, titulosLines);
    }

    protected List<TituloRemessaOcorrenciaLineBanrisul> extraiSegmentosJ(String registros[]) {
        List<TituloRemessaOcorrenciaLineBanrisul> titulosLines = new ArrayList<>();

        for (int i = 0; i < registros.length; i++) {
            // Each accepted record must be exactly 240 characters, otherwise the line constructor
            // throws and the whole read fails.
            if (isRegistroJ(registros[i])) {
                titulosLines.add(new TituloRemessaOcorrenciaLineBanrisul(registros[i]));
            }
        }
        return titulosLines;
    }

    /**
     * Accepts a record only when index 7 holds 3 and index 13 holds J. Both characters must match,
     * so a J at index 13 with any other type at index 7 is rejected.
     */
    private boolean isRegistroJ(String registro) {
        try {
            String linha = registro.substring(7, 8);
            if (!"3".equals(linha)) return false;
            String segmento = registro.substring(13, 14);
            if ("J".equals(segmento)) return true;
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
