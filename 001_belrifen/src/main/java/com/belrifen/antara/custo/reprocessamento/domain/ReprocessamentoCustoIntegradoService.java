/*
 * Declares two reprocessing entry points, one taking a whole ReprocessamentoCustoIntegrado and one
 * taking a set of request ids, both marked @AntaraTransactional.
 */
package com.belrifen.antara.custo.reprocessamento.domain;

import com.belrifen.antara.custo.dto.ReprocessamentoCustoIntegrado;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.Set;

public interface ReprocessamentoCustoIntegradoService {

  @AntaraTransactional
  void reprocessar(ReprocessamentoCustoIntegrado reprocessamento);

  @AntaraTransactional
  void reprocessarLotesCustosByIds(Set<Long> reprocessamentoRequestsIds);

}
