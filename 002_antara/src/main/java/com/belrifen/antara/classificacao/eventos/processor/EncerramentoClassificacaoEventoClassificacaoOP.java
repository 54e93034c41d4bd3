/*
 * Handles ENCERRAR_CLASSIFICACAO events. It loads the PreEncerramentoPreVolume named by
 * idOrigemEvento and asks ClassificacaoOrdemProducaoService to close the classification, using the
 * session-closing and close-all-pre-volumes data derived from that record. The returned result
 * always reports the event as processed and carries a message and the ids of the closed
 * pre-volumes.
 */
package com.belrifen.antara.classificacao.eventos.processor;

import com.belrifen.antara.classificacao.domain.PreEncerramentoPreVolume;
import com.belrifen.antara.classificacao.eventos.domain.EventoClassificacaoOP;
import com.belrifen.antara.classificacao.ordemproducao.service.ClassificacaoOrdemProducaoService;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class EncerramentoClassificacaoEventoClassificacaoOP implements EventoClassificacaoOPProcessor {

	@Resource
	private DaoManager dao;
	@Resource(name = "classificacaoOrdemProducaoServiceImpl")
	private ClassificacaoOrdemProducaoService classificacaoOrdemProducaoService;

	@Override
	@AntaraTransactional
	public EncerramentoPreVolumeProcessorResult execute(EventoClassificacaoOP evento) {
		PreEncerramentoPreVolume preEncerramentoPreVolume = dao.load(PreEncerramentoPreVolume.class, evento.getIdOrigemEvento());

		this.classificacaoOrdemProducaoService.encerraClassificacao(preEncerramentoPreVolume.toEncerramentoSessao(), preEncerramentoPreVolume.toEncerraTodosPreVolumes());

		I18nMessage mensagem = I18nMessage.create();
		// Uses the ENCERRAR_TODOS_OS_VOLUMES key, the same message key the close-all-pre-volumes
		// processor uses.
		mensagem.concatI18n("ENCERRAR_TODOS_OS_VOLUMES");

		EncerramentoPreVolumeProcessorResult result = new EncerramentoPreVolumeProcessorResult(mensagem);
		result.setIdsPreVolumesEncerrados(preEncerramentoPreVolume.getIdsPreVolumesEncerrados());
		return result;
	}

}
