/*
 * Handles ENCERRAR_TODOS_VOLUMES events. It loads the PreEncerramentoPreVolume named by
 * idOrigemEvento and passes its session-closing and close-all data to encerraTodosPreVolumes. It
 * returns an always-processed result with the ENCERRAR_TODOS_OS_VOLUMES message and the closed
 * pre-volume ids.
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
public class EncerramentoTodosPreVolumesEventoClassificacaoOP implements EventoClassificacaoOPProcessor {

	@Resource
	private DaoManager dao;
	@Resource(name = "classificacaoOrdemProducaoServiceImpl")
	private ClassificacaoOrdemProducaoService classificacaoOrdemProducaoService;

	@Override
	@AntaraTransactional
	public EncerramentoPreVolumeProcessorResult execute(EventoClassificacaoOP evento) {
		PreEncerramentoPreVolume preEncerramentoPreVolume = dao.load(PreEncerramentoPreVolume.class, evento.getIdOrigemEvento());

		// Differs from the ENCERRAR_CLASSIFICACAO processor only in this call: the same two
		// arguments go to encerraTodosPreVolumes instead of encerraClassificacao.
		this.classificacaoOrdemProducaoService.encerraTodosPreVolumes(	preEncerramentoPreVolume.toEncerramentoSessao(), 
																		preEncerramentoPreVolume.toEncerraTodosPreVolumes());

		I18nMessage mensagem = I18nMessage.create();
		mensagem.concatI18n("ENCERRAR_TODOS_OS_VOLUMES");

		EncerramentoPreVolumeProcessorResult result = new EncerramentoPreVolumeProcessorResult(mensagem);
		result.setIdsPreVolumesEncerrados(preEncerramentoPreVolume.getIdsPreVolumesEncerrados());
		return result;
	}

}
