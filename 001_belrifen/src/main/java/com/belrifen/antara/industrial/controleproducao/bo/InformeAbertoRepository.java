/*
 * Persistence contract for reports in progress (InformeAberto) and the data they depend on:
 * lookups by example, person, order, machine and id, checks on operators and machines, realised
 * quantities per operation, shift and daily statistics lookups, and saving or deleting reports and
 * operational steps. Implementations decide how each query runs; callers depend only on these
 * signatures and their declared exceptions.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.controleproducao.domain.EstatisticaDiaOperador;
import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAbertoDTO;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;

import java.util.Date;
import java.util.List;

public interface InformeAbertoRepository {

	public List<InformeAberto> queryByExample(InformeAberto exemploConsulta) throws AntaraException;

	public List<InformeAberto> getInformesAbertosByPessoa(Pessoa pessoa, Boolean arquivado) throws AntaraException;

	/**
	 * Unlike most methods here it declares no AntaraException, as is also true of
	 * existeParadaAberto, existeTrabalhoAberto, getQtRealizadaOperacaoAnterior and save(List).
	 */
	public List<InformeAberto> getInformeAbertos(OrdemProducao ordemProducao);

	public InformeAberto getInformeAberto(Integer id) throws AntaraException;

	/**
	 * Despite their question-like names, operatorIsAuxiliary, machineIsWorking and
	 * operatorIsLeader return an InformeAberto list rather than a Boolean; this second overload
	 * also takes an Informe.
	 */
	public List<InformeAberto> operatorIsAuxiliary(Pessoa operador) throws AntaraException;

	public List<InformeAberto> operatorIsAuxiliary(Pessoa operador, Informe informe) throws AntaraException;

	public List<InformeAberto> machineIsWorking(Maquina maquina, Boolean isAtivo) throws AntaraException;

	public List<InformeAberto> operatorIsLeader(Pessoa operador) throws AntaraException;

	/**
	 * Returns a boxed Boolean, so unboxing a null result would throw NullPointerException.
	 */
	public Boolean existsMaquinaOperacao(Maquina maquina, Operacao operacao) throws AntaraException;

	public Boolean isApenasUmaOpSeOperacaoTipoRequerApontamento(InformeAberto informeAberto, Operacao operacao) throws AntaraException;

	public Double getQtRealizadaOperacaoOrdemProducao(Operacao operacao, OpOperacional opOperacional, OrdemProducao ordemProducao, Empresa empresa) throws AntaraException;

	public List<OpOperacional> getOpOperacionais(OrdemProducao ordemProducao) throws AntaraException;

	public OrdemProducao getOrdemProducaoOpProgramacoesOpOperacionais(Integer idOrdemProducao, Empresa empresa) throws AntaraException;

	public OpProgramacao getOpProgramacaoByOpOperacional(OpOperacional opOperacional, Empresa empresa) throws AntaraException;

	public TurnoItem getTurnoItem(Turno turno, Date data) throws AntaraException;

	public EstatisticaDiaOperador getEstatisticaDiaOperador(Pessoa pessoa, Turno turno, Date dtEstatisticaDiaOperador) throws AntaraException;

	/**
	 * Has no return value, so the declared way to signal a problem with the order is
	 * AntaraException.
	 */
	public void validateProductionOrderToEndingPO(OrdemProducao ordemProducao, String explicacao) throws AntaraException;

	public ParametroInforme getParametroInforme(Empresa empresa) throws AntaraException;

	/**
	 * Two save overloads exist: this one takes a single InformeAberto and may throw
	 * AntaraException, while the one at the end takes a list of OpOperacional and declares none.
	 */
	public void save(InformeAberto entity) throws AntaraException;
	
	/**
	 * Takes a plain Object, so the compiler does not restrict what is passed for deletion.
	 */
	public void deleteInformeAberto(Object entity) throws AntaraException;
	
	/**
	 * Declares the broad checked Exception, so every caller must catch or rethrow Exception
	 * itself.
	 */
	public void saveInforme(Informe informe) throws Exception;
	
	public Empresa getEmpresa(Integer idEmpresa) throws AntaraException;
	
	/**
	 * Uses the same InformeAberto example as queryByExample but returns InformeAbertoDTO rows.
	 */
	public List<InformeAbertoDTO> queryByExampleDTO(InformeAberto exemploConsulta) throws AntaraException;
	
	public InformeAberto getInformeFromIdInformeAbertoDTO(Integer id) throws AntaraException;

	public boolean existeParadaAberto(InformeAberto informeAberto);

	public boolean existeTrabalhoAberto(InformeAberto informeAberto);
	
	/**
	 * The two RespeitandoFluxoOperacional lookups differ in input: this one takes an order, the
	 * one below a whole InformeAberto.
	 */
	public List<OpOperacional> getOpOperacionaisRespeitandoFluxoOperacional(OrdemProducao ordemProducao) throws AntaraException;
	
	public Double getQtRealizadaOperacaoAnterior(Operacao operacaoAtual, OpOperacional opOperacional, OrdemProducao ordemProducao, Empresa empresa);
	
	public List<OpOperacional> getOpOperacionaisRespeitandoFluxoOperacionalNaoRealizados(InformeAberto informeAberto) throws AntaraException;

	public void save(List<OpOperacional> opOperacionais);

}
