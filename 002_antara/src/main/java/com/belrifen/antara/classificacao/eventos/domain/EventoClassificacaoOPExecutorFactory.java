/*
 * Maps an event's tipo to the injected processor bean that handles it; the service calls build
 * once per event and then runs execute on the returned processor. The processors are shared
 * singletons, so per-event data travels in the event rather than in the processor.
 */
package com.belrifen.antara.classificacao.eventos.domain;

import com.belrifen.antara.classificacao.eventos.processor.ConfirmaPeleEventoClassificacaoOP;
import com.belrifen.antara.classificacao.eventos.processor.EncerramentoClassificacaoEventoClassificacaoOP;
import com.belrifen.antara.classificacao.eventos.processor.EncerramentoPreVolumeEventoClassificacaoOP;
import com.belrifen.antara.classificacao.eventos.processor.EncerramentoTodosPreVolumesEventoClassificacaoOP;
import com.belrifen.antara.classificacao.eventos.processor.EventoClassificacaoOPProcessor;
import com.belrifen.antara.classificacao.eventos.processor.PeleConfirmadaSemClassificacaoEventoClassificacaoOP;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class EventoClassificacaoOPExecutorFactory {

	@Resource
	private ConfirmaPeleEventoClassificacaoOP confirmaPeleEventoClassificacaoOP;
	@Resource
	private EncerramentoPreVolumeEventoClassificacaoOP encerramentoPreVolumeEventoClassificacaoOP;
	@Resource
	private EncerramentoTodosPreVolumesEventoClassificacaoOP encerramentoTodosPreVolumesEventoClassificacaoOP;
	@Resource
	private EncerramentoClassificacaoEventoClassificacaoOP encerramentoClassificacaoEventoClassificacaoOP;
	@Resource
	private PeleConfirmadaSemClassificacaoEventoClassificacaoOP peleConfirmadaSemClassificacaoEventoClassificacaoOP;

	public EventoClassificacaoOPProcessor build(EventoClassificacaoOP evento) {

		// Each listed constant returns the same injected instance on every call.
		switch (evento.getTipo()) {
		case CONFIRMA_PELE:
			return confirmaPeleEventoClassificacaoOP;
		case ENCERRAR_VOLUME:
			return encerramentoPreVolumeEventoClassificacaoOP;
		case ENCERRAR_TODOS_VOLUMES:
			return encerramentoTodosPreVolumesEventoClassificacaoOP;
		case ENCERRAR_CLASSIFICACAO:
			return encerramentoClassificacaoEventoClassificacaoOP;
		case PELE_CONFIRMADA_SEM_CLASSIFICACAO:
			return peleConfirmadaSemClassificacaoEventoClassificacaoOP;
		}
		// Reached only for a tipo constant with no case above, so a constant added to
		// TipoEventoClassificacaoOP without a case here makes events of that type fail with
		// BusinessRuleException.
		throw new BusinessRuleException("Tipo de evento nao esperado");
	}

}
