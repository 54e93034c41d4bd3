/*
 * Contract for a scheduling strategy: given an OpProgramacao, a start date, an Empresa, a
 * SentidoProgramacao direction, a capacity flag and a Restricao, it returns the
 * ProgramacaoTurnoDia entries it places, while calculaConsumo supplies the consumption figure for
 * one OpProgramacao.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;

import java.util.List;

import org.joda.time.LocalDate;

public interface ProgramacaoStrategy {
	
	List<ProgramacaoTurnoDia> buscaPontosProgramados(OpProgramacao opProgramcao, LocalDate dataInicial, Empresa empresa,
			SentidoProgramacao sentido, boolean respeitarLimiteCapacidade, Restricao restricao);
	
	Double calculaConsumo(OpProgramacao opProgramacao);

}
