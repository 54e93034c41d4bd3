package com.belrifen.antara.classificacao.eventos.domain;

import com.belrifen.antara.classificacao.eventos.processor.EventoProcessorResult;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOrdemProducao;
import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;

/**
 * Entry point for saving and consuming the classification events of a table.
 */
public interface EventoClassificacaoOPService {

	public void saveEvento(EventoClassificacaoOP evento);

	/**
	 * 
	 * @param mesaClassificacao
	 * @return null caso nao tenha processado um evento
	 */
	public EventoProcessorResult processarProximoEvento(MesaClassificacao mesaClassificacao);

	/**
	 * Verifica se tem algum evento aberto
	 * @param classificacaoOrdemProducao
	 */
	public boolean possuiEventoNaoProcessado(ClassificacaoOrdemProducao classificacaoOrdemProducao);

}
