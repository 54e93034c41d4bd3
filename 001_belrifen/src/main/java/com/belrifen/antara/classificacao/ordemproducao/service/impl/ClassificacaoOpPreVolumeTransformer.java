/*
 * Resolves the pre-volume that a classified pele DTO belongs to. An explicit pre-volume id loads
 * that pre-volume. Otherwise the DAO looks up the open pre-volume for the DTO's classification
 * model and for the table of its session's production order. When no pre-volume is found, a new
 * one is built in memory with status ABERTO and one table/model link, and both carry the
 * production order's user stamp. No save call is made in this class.
 */
package com.belrifen.antara.classificacao.ordemproducao.service.impl;

import com.belrifen.antara.classificacao.domain.ModeloClassificacaoProduto;
import com.belrifen.antara.classificacao.ordemproducao.dao.ClassificacaoOPPreVolumeDAO;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPMesaModeloPreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPreVolume;
import com.belrifen.antara.classificacao.ordemproducao.dto.PeleClassificadaOPDTO;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ClassificacaoOpPreVolumeTransformer {
	
	@Resource
	protected ClassificacaoOPPreVolumeDAO classificacaoOPPreVolumeDAO;

	/**
	 * A null result from either lookup leads to creation, including when an id is supplied but the
	 * DAO finds nothing for it.
	 */
	public ClassificacaoOPPreVolume transformFrom(PeleClassificadaOPDTO peleClassificadaOPDTO) {

		ClassificacaoOPPreVolume preVolume = loadClassificacaoOPPreVolumeAberto(peleClassificadaOPDTO);
		if(preVolume==null){
			preVolume = criarClassificacaoOPPreVolume(peleClassificadaOPDTO);
		}

		return preVolume;

	}
	
	private ClassificacaoOPPreVolume loadClassificacaoOPPreVolumeAberto(PeleClassificadaOPDTO peleClassificadaOPDTO) {
		
		// A supplied id takes precedence, and the model and table are then not consulted.
		if(peleClassificadaOPDTO.getIdClassificacaoOPPreVolume() != null) {
			ClassificacaoOPPreVolume preVolume = classificacaoOPPreVolumeDAO.getPreVolumeByIdSemInitialize(peleClassificadaOPDTO.getIdClassificacaoOPPreVolume());
			return preVolume;
		}else {
			ModeloClassificacaoProduto modeloClassificacaoProduto = peleClassificadaOPDTO.getModeloClassificacaoProduto();
			// This chain requires the session and its production order to be non-null.
			MesaClassificacao mesaClassificacao = peleClassificadaOPDTO.getSessaoClassificacaoOrdemProducao().getClassificacaoOrdemProducao().getMesaClassificacao();
			
			ClassificacaoOPPreVolume preVolume = classificacaoOPPreVolumeDAO.loadClassificacaoOPPreVolumeAberto(modeloClassificacaoProduto, mesaClassificacao);
			return preVolume;
		}
	}

	/**
	 * The link receives its back-reference to the pre-volume before it is added, so both sides of
	 * the association are set on return.
	 */
	private ClassificacaoOPPreVolume criarClassificacaoOPPreVolume(PeleClassificadaOPDTO peleClassificadaOPDTO) {

		ClassificacaoOPPreVolume preVolume = new ClassificacaoOPPreVolume();
		preVolume.setDmStatusClassificacao(StatusClassificacao.ABERTO);
		preVolume.setUsuarioStamp(peleClassificadaOPDTO.getSessaoClassificacaoOrdemProducao().getClassificacaoOrdemProducao().getUsuarioStamp());

		ClassificacaoOPMesaModeloPreVolume classificacaoOPMesaModeloPreVolume = new ClassificacaoOPMesaModeloPreVolume();
		classificacaoOPMesaModeloPreVolume.setClassificacaoOPPreVolume(preVolume);
		classificacaoOPMesaModeloPreVolume.setMesaClassificacao(peleClassificadaOPDTO.getSessaoClassificacaoOrdemProducao().getClassificacaoOrdemProducao().getMesaClassificacao());
		classificacaoOPMesaModeloPreVolume.setModeloClassificacaoProduto(peleClassificadaOPDTO.getModeloClassificacaoProduto());
		classificacaoOPMesaModeloPreVolume.setUsuarioStamp(peleClassificadaOPDTO.getSessaoClassificacaoOrdemProducao().getClassificacaoOrdemProducao().getUsuarioStamp());

		preVolume.addMesaModeloClassificacao(classificacaoOPMesaModeloPreVolume);
		
		return preVolume;

	}

}
