/*
 * Boolean queries that ValidacaoProgramacao calls in the order existeCalendario,
 * existeCalendarioComCapacidade, existeCalendarioParaTonalidade, existeCalendarioParaGrupoAnimal,
 * stopping at the first false to pick its error message. Each takes the operation, its machines, a
 * start date, the Restricao and nrDiasLimite; only the capacity query also receives the
 * consumption and the capacity flag.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;

import java.util.List;

import org.joda.time.LocalDate;

public interface ValidacaoProgramacaoDAO {

	boolean existeCalendarioParaTonalidade(OpProgramacao opProgramacao, List<Maquina> maquinas, LocalDate dataInicial, Restricao restricao, Integer nrDiasLimite);

	boolean existeCalendarioParaGrupoAnimal(OpProgramacao opProgramacao, List<Maquina> maquinas, LocalDate dataInicial, Restricao restricao, Integer nrDiasLimite);

	boolean existeCalendarioComCapacidade(OpProgramacao opProgramacao, List<Maquina> maquinas, LocalDate dataInicial, boolean respeitarLimiteCapacidade, Restricao restricao, Double consumo, Integer nrDiasLimite);

	boolean existeCalendario(OpProgramacao opProgramacao, List<Maquina> maquinas, LocalDate dataInicial, Restricao restricao, Integer nrDiasLimite);

}
