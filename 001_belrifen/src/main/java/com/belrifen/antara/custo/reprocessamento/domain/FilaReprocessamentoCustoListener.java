/*
 * Callback contract whose single method runs once the queue is empty.
 */
package com.belrifen.antara.custo.reprocessamento.domain;

import com.belrifen.transactional.annotation.AntaraTransactional;

public interface FilaReprocessamentoCustoListener {

  @AntaraTransactional
  void afterFilaVazia();

}
