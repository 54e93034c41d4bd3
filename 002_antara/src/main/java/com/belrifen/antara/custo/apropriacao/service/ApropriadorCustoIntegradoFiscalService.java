/*
 * Contract for producing a generator's cost appropriations for a given cost value type;
 * ApropriacaoCustoIntegradoFiscalService calls it, and the shown template implements it.
 */
package com.belrifen.antara.custo.apropriacao.service;

import com.belrifen.antara.custo.apropriacao.domain.ApropriacaoCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.GeradorCustoIntegradoFiscal;
import com.belrifen.antara.enums.TipoValorCusto;

import java.util.List;

public interface ApropriadorCustoIntegradoFiscalService {


    List<ApropriacaoCustoIntegradoFiscal> gerarApropriacoes(final GeradorCustoIntegradoFiscal gerador, final TipoValorCusto tipoValorCusto);
}
