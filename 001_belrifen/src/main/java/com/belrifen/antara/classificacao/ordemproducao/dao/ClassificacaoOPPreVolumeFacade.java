/*
 * Declares the lookup of the pre-volume that belongs to a classification order for a given
 * classification model item id.
 */
package com.belrifen.antara.classificacao.ordemproducao.dao;

import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOrdemProducao;

public interface ClassificacaoOPPreVolumeFacade {

	ClassificacaoOPPreVolume getPreVolumeByIdModeloItem(ClassificacaoOrdemProducao classificacaoOrdemProducao, Integer idModeloClassificacaoItem);
}
