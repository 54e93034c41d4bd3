/*
 * Turns parsed Banrisul segment J return lines into a RemessaResponseDTO. The barcodes of the
 * lines are gathered into a set, which drives two lookups on the injected PagamentoEscrituralBO:
 * the matching remittances, keyed by Integer, and the matching payable installments. The
 * remittances are paired with the batch header line, the installments with the original lines, and
 * both results go into the response.
 */
package com.belrifen.antara.financeiro.pagar.service.retorno.banrisul;

import com.belrifen.antara.financeiro.pagar.bo.PagamentoEscrituralBO;
import com.belrifen.antara.financeiro.pagar.domain.RemessaPagamentoDTO;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.pagamentoEscritural.RemessaPagamentoOcorrencia;
import com.belrifen.antara.financeiro.pagar.pagamentoEscritural.RemessaPagamentoOcorrenciaLine;
import com.belrifen.antara.financeiro.pagar.pagamentoEscritural.RemessaResponseDTO;
import com.belrifen.antara.financeiro.pagar.pagamentoEscritural.TituloRemessaOcorrencia;
import com.belrifen.business.annotation.AntaraService;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class PagamentoEscrituralRetornoBanrisulService {

    @Resource
    private PagamentoEscrituralBO pagamentoEscrituralBO;

    public RemessaResponseDTO getRemessaResponse(RemessaPagamentoOcorrenciaLine remessaPagamentoOcorrenciaLine,
                                                 List<TituloRemessaOcorrenciaLineBanrisul> titulosLines) {
        // Duplicate barcodes collapse here, so each is looked up once, while titulosLines itself,
        // duplicates included, still goes to buildTitulosOcorrencias.
        Set<String> codigosDeBarras = convertTitulosLinesToSet(titulosLines);

        Map<Integer, RemessaPagamentoDTO> remessaPagamento =
                pagamentoEscrituralBO.getRemessaCorrespondentePeloCodigoDeBarras(codigosDeBarras);

        RemessaPagamentoOcorrencia remessaPagamentoOcorrencia =
                new RemessaPagamentoOcorrencia(remessaPagamento, remessaPagamentoOcorrenciaLine);

        List<TituloParcelaPagar> titulosParcelasPagar =
                pagamentoEscrituralBO.getTitulosCorrespondentesPeloCodigoDeBarras(codigosDeBarras);

        // The installments found by barcode are combined with every line, so a line whose barcode
        // matched nothing is still passed on.
        List<TituloRemessaOcorrencia> titulosRemessasOcorrencias =
                pagamentoEscrituralBO.buildTitulosOcorrencias(titulosLines, titulosParcelasPagar);

        return new RemessaResponseDTO(remessaPagamentoOcorrencia, titulosRemessasOcorrencias);
    }

    /**
     * A null list throws NullPointerException in the loop.
     */
    private Set<String> convertTitulosLinesToSet(List<TituloRemessaOcorrenciaLineBanrisul> titulosLines) {
        Set<String> codigosDeBarras = new HashSet<>();

        for (TituloRemessaOcorrenciaLineBanrisul titulo : titulosLines) {
            codigosDeBarras.add(titulo.getTxCodigoBarras());
        }

        return codigosDeBarras;
    }
}
