/*
 * Handles ENCERRAR_VOLUME events. It loads the PreEncerramentoPreVolume named by idOrigemEvento
 * and closes its pre-volumes through ClassificacaoOrdemProducaoService. It then appends one
 * message fragment per item, built from the classification name of that pre-volume's product
 * model. The returned result always counts as processed.
 */
package com.belrifen.antara.classificacao.eventos.processor;

import com.belrifen.antara.classificacao.domain.ModeloClassificacaoItem;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoProduto;
import com.belrifen.antara.classificacao.domain.PreEncerramentoPreVolume;
import com.belrifen.antara.classificacao.domain.PreEncerramentoPreVolumeItem;
import com.belrifen.antara.classificacao.eventos.domain.EventoClassificacaoOP;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPMesaModeloPreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPreVolume;
import com.belrifen.antara.classificacao.ordemproducao.service.ClassificacaoOrdemProducaoService;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class EncerramentoPreVolumeEventoClassificacaoOP implements EventoClassificacaoOPProcessor {

	@Resource
	private DaoManager dao;
	@Resource(name = "classificacaoOrdemProducaoServiceImpl")
	private ClassificacaoOrdemProducaoService classificacaoOrdemProducaoService;

	@Override
	@AntaraTransactional
	public EncerramentoPreVolumeProcessorResult execute(EventoClassificacaoOP evento) {
		PreEncerramentoPreVolume preEncerramentoPreVolume = dao.load(PreEncerramentoPreVolume.class, evento.getIdOrigemEvento());

		this.classificacaoOrdemProducaoService.encerraPreVolume(preEncerramentoPreVolume.toEncerraPreVolume());

		I18nMessage mensagem = I18nMessage.create();

		// Example: two items append the ENCERRAR_VOLUME text twice, each followed by " :" and that
		// item's classification name; with no items the message stays as I18nMessage.create()
		// returned it.
		for (PreEncerramentoPreVolumeItem item : preEncerramentoPreVolume.getItens()) {
			ClassificacaoOPPreVolume preVolume = item.getPreVolume();

			// Only the first mesa-model entry is consulted, so each pre-volume needs at least one;
			// an empty list makes get(0) throw IndexOutOfBoundsException.
			ClassificacaoOPMesaModeloPreVolume classificacaoOPMesaModeloPreVolume = preVolume.getMesasModelosClassificacoes().get(0);
			ModeloClassificacaoProduto modeloClassificacaoProduto = classificacaoOPMesaModeloPreVolume.getModeloClassificacaoProduto();
			ModeloClassificacaoItem modeloClassificacaoItem = modeloClassificacaoProduto.getModeloClassificacaoItem();
			mensagem.concatI18n("ENCERRAR_VOLUME").concat(" :").concat(modeloClassificacaoItem.getNomeClassificacao());
		}

		EncerramentoPreVolumeProcessorResult result = new EncerramentoPreVolumeProcessorResult(mensagem);
		// The ids come from the loaded PreEncerramentoPreVolume, not from the encerraPreVolume
		// call.
		result.setIdsPreVolumesEncerrados(preEncerramentoPreVolume.getIdsPreVolumesEncerrados());
		return result;
	}

}
