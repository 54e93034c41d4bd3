/*
 * Service contract used by the classification monitor to find the classification for a given
 * table.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOrdemProducao;
import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;

public interface MonitorClassificacaoOPService {

    ClassificacaoOrdemProducao buscaClassificacaoPelaMesa(MesaClassificacao mesaClassificacao);
}
