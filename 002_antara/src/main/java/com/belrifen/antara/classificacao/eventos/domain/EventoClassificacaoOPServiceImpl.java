/*
 * Processes classification events one at a time per classification table. It finds the open
 * classification on the table, fetches that classification's next event from the DAO, runs the
 * processor chosen by the factory, and marks the event ENCERRADO on success. The processor call
 * and the status update both happen inside the @AntaraTransactional processarProximoEvento.
 */
package com.belrifen.antara.classificacao.eventos.domain;

import com.belrifen.antara.classificacao.eventos.processor.EventoClassificacaoOPProcessor;
import com.belrifen.antara.classificacao.eventos.processor.EventoProcessorResult;
import com.belrifen.antara.classificacao.ordemproducao.dao.EventoClassificacaoOPDAO;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.service.ClassificacaoOrdemProducaoService;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class EventoClassificacaoOPServiceImpl implements EventoClassificacaoOPService {

	@Resource
	private EventoClassificacaoOPDAO eventoClassificacaoOPDAO;
	@Resource
	private EventoClassificacaoOPExecutorFactory eventoClassificacaoOPExecutorFactory;
	@Resource(name = "classificacaoOrdemProducaoServiceImpl")
	private ClassificacaoOrdemProducaoService classificacaoOrdemProducaoService;

	@Override
	@AntaraTransactional
	public void saveEvento(EventoClassificacaoOP evento) {
		this.eventoClassificacaoOPDAO.salvarEvento(evento);
	}

	@Override
	@AntaraTransactional
	public EventoProcessorResult processarProximoEvento(MesaClassificacao mesaClassificacao) {

		// A null here, meaning no open classification on the table, ends the call with null, the
		// interface's value for nothing processed; so does a null from getProximoEvento.
		ClassificacaoOrdemProducao classificacaoOrdemProducao = this.classificacaoOrdemProducaoService.getClassificacaoAbertaNaMesa(mesaClassificacao);
		if (classificacaoOrdemProducao == null)
			return null;

		EventoClassificacaoOP evento = this.eventoClassificacaoOPDAO.getProximoEvento(classificacaoOrdemProducao);
		if (evento == null)
			return null;
		EventoClassificacaoOPProcessor executor = this.eventoClassificacaoOPExecutorFactory.build(evento);
		EventoProcessorResult resultado = executor.execute(evento);

		// Only a result whose eventoProcessado is true closes the event. A false result, such as
		// ConfirmaPeleProcessorResult(false), leaves the event's status untouched, and the caller
		// receives null rather than the result object.
		if (resultado.eventoProcessado()) {
			this.encerraEvento(evento);
			return resultado;
		}
		return null;
	}

	/**
	 * Sets the status before saving so the persisted record carries ENCERRADO.
	 */
	private void encerraEvento(EventoClassificacaoOP evento) {
		evento.setStatus(StatusClassificacao.ENCERRADO);
		this.saveEvento(evento);
	}

	@Override
	public boolean possuiEventoNaoProcessado(ClassificacaoOrdemProducao classificacaoOrdemProducao) {
		return eventoClassificacaoOPDAO.existeEventoAberto(classificacaoOrdemProducao);
	}

}
