/*
 * Persistence operations the baixa-manual-programacao flow relies on: checking whether an
 * operacional has a total or final informe, mapping the calendar days of a ponto programacao by
 * date, and merging an OpProgramacao.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioSetor;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;

import java.util.HashMap;

import org.joda.time.LocalDate;

public interface BaixaManualProgramacaoRepository {

	boolean possuiInformeTotalOuFinal(OpOperacional opOperacional);
	
	HashMap<LocalDate, CalendarioTurnoDia>  buscaCalendarioTurnoDia(CalendarioSetor configOperacao);
	
	OpProgramacao mergeOpProgramacao(OpProgramacao opProgramacao);
}
