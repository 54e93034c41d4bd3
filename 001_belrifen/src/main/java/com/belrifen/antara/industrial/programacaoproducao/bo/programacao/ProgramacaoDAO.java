package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;
import com.belrifen.antara.industrial.programacaoproducao.domain.Linha;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoProgramacao;

import java.util.List;

import org.joda.time.LocalDate;

public interface ProgramacaoDAO extends ProgramacaoProducaoRepository {

	/**
	 * Retorna os PontosProgramacao ativos da mesma operacao e empresa da
	 * programacao informada, em uma Linha informada.
	 * 
	 * @param opProgramacao Operacao do programacao a ser executada.
	 * @param linha Linha onde sera programado o ponto
	 */
	List<PontoProgramacao> pontoNaMesmaLinha(OpProgramacao opProgramacao, Linha linha);

	/**
	 * Busca os calendarios para um determinado PontoProgramacao em um
	 * intervalo de datas.
	 * 
	 * @param pontoProgramacao
	 * @param dtInicial Data inicial
	 * @param dtFinal Data final
	 * @return A collection de calendarios do ponto ordenados pela data
	 */
	List<CalendarioTurnoDia> findCalendarios(PontoProgramacao pontoProgramacao, LocalDate dtInicial,
			LocalDate dtFinal);

	/**
	 * Returns the order's operation steps whose sequence is greater than or equal to
	 * sequenciaInicial, so the starting step itself is included.
	 */
	List<OpProgramacao> getSetoresSeguintes(Integer idOrdemProducao,
			int sequenciaInicial);


	
}
