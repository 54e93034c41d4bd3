/*
 * Contract that receives the filter built by TempoExecucaoProducaoMailTask and sends the mail.
 */
package com.belrifen.antara.industrial.ordemproducao.schedule.job;

public interface TempoExecucaoProducaoMailService {

  void enviaMail(TempoExecucaoProducaoMailParameters filter);

}
