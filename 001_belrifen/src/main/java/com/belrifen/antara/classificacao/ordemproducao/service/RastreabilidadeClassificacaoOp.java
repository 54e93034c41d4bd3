/*
 * Declares one step that links a classified pre-volume hide to its origin batch.
 */
package com.belrifen.antara.classificacao.ordemproducao.service;

import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPelePreVolume;

public interface RastreabilidadeClassificacaoOp {
	
	void vincularBatchOrigem(ClassificacaoOPPelePreVolume pelePreVolume);

}
