/*
 * Chooses the pre-volume that a newly classified pele goes into. transformFrom reuses the open
 * pre-volume that the DAO finds for the pele's classification model and table. It builds a new one
 * only when none exists.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.classificacao.domain.ModeloClassificacaoProduto;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.industrial.classificacao.dao.PreVolumeDAO;
import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;
import com.belrifen.antara.industrial.classificacao.domain.PreVolume;
import com.belrifen.antara.industrial.classificacao.dto.PeleClassificadaDTO;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class PreVolumeTransformer {

	@Resource
	private PreVolumeDAO preVolumeDAO;

	public void setPreVolumeDAO(PreVolumeDAO preVolumeDAO) {
		this.preVolumeDAO = preVolumeDAO;
	}

	public PreVolume transformFrom(PeleClassificadaDTO peleDTO) {

		ModeloClassificacaoProduto modeloClassificacaoProduto = peleDTO.getModeloClassificacaoProduto();
		MesaClassificacao mesaClassificacao = peleDTO.getSessaoClassificacaoVolume().getClassificacaoVolume().getMesaClassificacao();
		// The table comes from the pele's session through its classification volume, so that chain
		// must be filled in.
		PreVolume preVolume = this.preVolumeDAO.loadPreVolumeAberto(modeloClassificacaoProduto, mesaClassificacao);

		if (preVolume == null) {
			preVolume = this.criarPreVolume(peleDTO);
		}

		return preVolume;
	}

	/**
	 * The new pre-volume starts ABERTO with the same table, model and stamp user as the pele's
	 * session. It is not saved here.
	 */
	private PreVolume criarPreVolume(PeleClassificadaDTO peleDTO) {
		PreVolume preVolume = new PreVolume();
		preVolume.setStatusClassificacao(StatusClassificacao.ABERTO);
		preVolume.setMesaClassificacao(peleDTO.getSessaoClassificacaoVolume().getClassificacaoVolume().getMesaClassificacao());
		preVolume.setModeloClassificacaoProduto(peleDTO.getModeloClassificacaoProduto());
		preVolume.setUsuarioStamp(peleDTO.getSessaoClassificacaoVolume().getClassificacaoVolume().getUsuarioStamp());
		return preVolume;
	}
	
}
