/*
 * Declares queue operations: reading the queue state, toggling and checking a paused flag, listing
 * up to a given count of queued requests, and resending or removing requests by id.
 */
package com.belrifen.antara.custo.reprocessamento.domain;

import com.belrifen.antara.custo.dto.ConsultaReprocessamentoCustoIntegrado;

import java.util.List;
import java.util.Set;

public interface ConsultaReprocessamentoCustoIntegradoService {

  ConsultaReprocessamentoCustoIntegrado getSituacaoFila();

  boolean modificarSituacaoProcessamento();

  boolean isProcessamentoPaused();

  List<ReprocessamentoRequestDTO> getReprocessamentosRequestsNaFila(int top);

  void reenviarParaFila(Set<Long> idsReprocessamentosRequest);

  void removerDaFila(Set<Long> idsReprocessamentosRequest);
}
