/*
 * Finds the open pre-volume for a pre-classified hide's product classification model and its
 * production order's classification table, and builds a new one in memory when the DAO finds none.
 * transformFrom walks from the hide through its session and production-order classification to
 * reach the table, then queries the DAO. It calls criarClassificacaoOPPreVolume only when the
 * lookup returns null. Nothing here saves the new pre-volume; it starts with status ABERTO and one
 * link record tying it to the same table and model, with the hide's user stamp copied onto both.
 */
package com.belrifen.antara.classificacao.ordemproducao.service.impl;

import com.belrifen.antara.classificacao.domain.ModeloClassificacaoProduto;
import com.belrifen.antara.classificacao.domain.PelePreClassificadaOP;
import com.belrifen.antara.classificacao.ordemproducao.dao.ClassificacaoMedidoraOPDAO;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPMesaModeloPreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPreVolume;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;

public class ClassificacaoOpMedidoraPreVolumeTransformer {

	private ClassificacaoMedidoraOPDAO classificacaoMedidoraOPDAO;

	public ClassificacaoOpMedidoraPreVolumeTransformer(ClassificacaoMedidoraOPDAO classificacaoMedidoraOPDAO) {
		this.classificacaoMedidoraOPDAO = classificacaoMedidoraOPDAO;
	}

	public ClassificacaoOPPreVolume transformFrom(PelePreClassificadaOP pelePreClassificadaOP) {
		var modeloClassificacaoProduto = pelePreClassificadaOP.getModeloClassificacaoProduto();
		var mesaClassificacao          = pelePreClassificadaOP.getSessaoClassificacaoOrdemProducao().getClassificacaoOrdemProducao().getMesaClassificacao();
		// The lookup is keyed on the model and table pair, so every hide sharing both reaches the
		// same open pre-volume while one exists.
		var preVolume = classificacaoMedidoraOPDAO.findClassificacaoOPPreVolumeAberto(modeloClassificacaoProduto, mesaClassificacao);
		if(preVolume == null) {
			preVolume = criarClassificacaoOPPreVolume(modeloClassificacaoProduto, mesaClassificacao, pelePreClassificadaOP.getUsuarioStamp());
		}
		return preVolume;
	}

	private ClassificacaoOPPreVolume criarClassificacaoOPPreVolume(ModeloClassificacaoProduto modeloClassificacaoProduto, MesaClassificacao mesaClassificacao, String usuarioStamp) {
		var preVolume = new ClassificacaoOPPreVolume();
		preVolume.setDmStatusClassificacao(StatusClassificacao.ABERTO);
		preVolume.setUsuarioStamp(usuarioStamp);

		var classificacaoOPMesaModeloPreVolume = new ClassificacaoOPMesaModeloPreVolume();
		// The link points back to the new pre-volume here and is then handed to it on the
		// addMesaModeloClassificacao call, so each side refers to the other.
		classificacaoOPMesaModeloPreVolume.setClassificacaoOPPreVolume(preVolume);
		classificacaoOPMesaModeloPreVolume.setMesaClassificacao(mesaClassificacao);
		classificacaoOPMesaModeloPreVolume.setModeloClassificacaoProduto(modeloClassificacaoProduto);
		classificacaoOPMesaModeloPreVolume.setUsuarioStamp(usuarioStamp);
		preVolume.addMesaModeloClassificacao(classificacaoOPMesaModeloPreVolume);

		return preVolume;
	}
}
