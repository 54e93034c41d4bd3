/*
 * Declares the operations for classifying a production order at a classification table. These
 * cover opening a session with exit and entry stock operations, finding the open classification
 * and session, and reading and saving pre-volumes. Closing comes in several shapes: a whole
 * classification with per-pre-volume closings, a classification without pre-volumes, a single
 * pre-volume, all pre-volumes, or just the session. The session and pre-volume closing DTO types
 * are the same ones the helper in this package turns into stock movements. Counters, balances to
 * classify and order details are also read here.
 */
package com.belrifen.antara.classificacao.ordemproducao.service;

import com.belrifen.antara.classificacao.domain.ModeloClassificacao;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoItem;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.domain.ContadorPelesClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.domain.SessaoClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.dto.ClassificacaoOPPelePreVolumeView;
import com.belrifen.antara.classificacao.ordemproducao.dto.EncerramentoClassificacaoOPSemPreVolumesDTO;
import com.belrifen.antara.classificacao.ordemproducao.dto.EncerramentoPreVolumeClassificacaoOPDTO;
import com.belrifen.antara.classificacao.ordemproducao.dto.EncerramentoSessaoClassificacaoOPDTO;
import com.belrifen.antara.classificacao.ordemproducao.dto.InformacaoAdicionalOrdemProducaoDTO;
import com.belrifen.antara.classificacao.ordemproducao.dto.ResumoClassificacaoOPPreVolumeDTO;
import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadePrincipalGerencial;

import java.util.List;
import java.util.Set;

public interface ClassificacaoOrdemProducaoService {
	
	ClassificacaoOrdemProducao atualizarClassificacaoVolume(ClassificacaoOrdemProducao classificacaoOrdemProducao);

	List<ResumoClassificacaoOPPreVolumeDTO> getResumoClassificacoesPreVolumes(
			ClassificacaoOrdemProducao classificacaoOrdemProducao);

	/**
	 * Takes the session closing and the list of per-pre-volume closings together, the same pair
	 * the session-wide helper method consumes.
	 */
	void encerraClassificacao(EncerramentoSessaoClassificacaoOPDTO encerramentoSessao,
			List<EncerramentoPreVolumeClassificacaoOPDTO> encerramentosPreVolumes);

	void encerraClassificacaoSemPreVolumes(EncerramentoClassificacaoOPSemPreVolumesDTO encerramento);

	void encerraPreVolume(EncerramentoPreVolumeClassificacaoOPDTO encerramentoPreVolume);

	/**
	 * Same argument pair as encerraClassificacao, limited by name to closing the pre-volumes.
	 */
	void encerraTodosPreVolumes(EncerramentoSessaoClassificacaoOPDTO encerramentoSessao,
			List<EncerramentoPreVolumeClassificacaoOPDTO> encerramentosPreVolumes);

	void encerraSessao(EncerramentoSessaoClassificacaoOPDTO encerramentoSessao);

	/**
	 * Exit and entry stock operations travel as separate arguments beside the session object.
	 */
	SessaoClassificacaoOrdemProducao abrirSessao(SessaoClassificacaoOrdemProducao sessao, OperacaoEstoque operacaoEstoqueSaida, OperacaoEstoque operacaoEstoqueEntrada);

	ClassificacaoOrdemProducao getClassificacaoAbertaNaMesa(MesaClassificacao mesaClassificacao);

	SessaoClassificacaoOrdemProducao getSessaoAbertaFromClassificacao(ClassificacaoOrdemProducao classificacaoOrdemProducao);

	List<ClassificacaoOPPreVolume> getPreVolumes(ClassificacaoOrdemProducao classificacaoOrdemProducao);

	ClassificacaoOPPreVolume getPreVolumeById(Long idPreVolume);

	List<ClassificacaoOPPreVolume> getPresVolumesByIds(Set<Long> idsPreVolumes);

	/**
	 * Returns a set of Long ids for the given classification and model item.
	 */
	Set<Long> buscaIdsTamanhosDisponiveis(ClassificacaoOrdemProducao classificacaoOrdemProducao,
			ModeloClassificacaoItem modeloClassificacaoItem);

	List<SessaoClassificacaoOrdemProducao> getSessoesAbertas();

	List<ClassificacaoOrdemProducao> getClassificacoesOpsAbertas();

	/**
	 * Both volume and picking-list ids are Integer here, unlike the Long pre-volume ids elsewhere
	 * in this interface.
	 */
	boolean volumeExisteEmListaSeparacao(Integer idVolume, Integer idListaSeparacao);

	void salvarPreVolume(ClassificacaoOPPreVolume preVolume);

	List<InformacaoAdicionalOrdemProducaoDTO> getInformacaoAdicionalOrdemProducao(OrdemProducao ordemProducao);

	ModeloClassificacao getModeloClassificacaoOPFtCor(Integer idOrdemProducao);

	List<ClassificacaoOPPelePreVolumeView> getPelesPreVolumeFromPreVolume(Long idPreVolume);

	/**
	 * Resolves a volume id from a code string plus company id.
	 */
	Integer getIdVolumeFromPreVolume(String codigoVolume, Integer idEmpresa);

	ContadorPelesClassificacaoOrdemProducao getContadorPelesClassificacaoOrdemProducao(Integer idOrdemProducao);

	void save(ContadorPelesClassificacaoOrdemProducao contadorPeles);

	/**
	 * Produces the ConversorUnidadeDigitacao declared in this package for one classification model
	 * id.
	 */
	ConversorUnidadeDigitacao createConversorForModeloClassificacao(Long idModeloClassificacao);

	/**
	 * Two overloads: this one receives the classification explicitly, the next only the session.
	 */
	QuantidadePrincipalGerencial getSaldoClassificar(
			ClassificacaoOrdemProducao classificacaoOrdemProducao, SessaoClassificacaoOrdemProducao sessao);

	QuantidadePrincipalGerencial getSaldoClassificar(SessaoClassificacaoOrdemProducao sessao);
}
