/*
 * Exposes the pre-volume lookup as a service registered under the name
 * classificacaoOPPreVolumeFacade. It passes both arguments unchanged to the injected DAO and
 * returns its result, so every query rule lives in the DAO.
 */
package com.belrifen.antara.classificacao.ordemproducao.dao;

import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOrdemProducao;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService(value = "classificacaoOPPreVolumeFacade")
public class ClassificacaoOPPreVolumeFacadeImpl implements ClassificacaoOPPreVolumeFacade {

	@Resource
	private ClassificacaoOPPreVolumeDAO classificacaoOPPreVolumeDAO;

	@Override
	public ClassificacaoOPPreVolume getPreVolumeByIdModeloItem(ClassificacaoOrdemProducao classificacaoOrdemProducao, Integer idModeloClassificacaoItem) {
		return classificacaoOPPreVolumeDAO.getPreVolumeByIdModeloItem(classificacaoOrdemProducao, idModeloClassificacaoItem);
	}
}
