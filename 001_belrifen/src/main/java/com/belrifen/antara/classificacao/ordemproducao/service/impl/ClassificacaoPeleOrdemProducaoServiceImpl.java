/*
 * Records, discards and reports skins classified against a production order, coordinating
 * validators, DAOs and helper services inside transactional methods. Confirming a skin converts
 * its area to the product unit when needed and validates the session. It then builds the skin
 * entry and its destination pre-volume, links traceability and measures, and flags the entry as
 * regularization once the order has no balance left. Discarding reverses this: it validates,
 * refuses skins already closed, deletes the skin, reloads its pre-volume and deletes that too when
 * no skins remain. The view and discard-limit methods read balances and totals through the same
 * order service and pre-volume DAO.
 */
package com.belrifen.antara.classificacao.ordemproducao.service.impl;

import com.belrifen.antara.classificacao.domain.ModeloClassificacao;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoProduto;
import com.belrifen.antara.classificacao.ordemproducao.dao.ClassificacaoOPPreVolumeDAO;
import com.belrifen.antara.classificacao.ordemproducao.dao.ClassificacaoOrdemProducaoDAO;
import com.belrifen.antara.classificacao.ordemproducao.dao.SaldoClassificadosEDescartesView;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPelePreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.domain.SessaoClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.dto.CancelamentoPeleClassificadaOPDTO;
import com.belrifen.antara.classificacao.ordemproducao.dto.OldPeleClassificadaOPView;
import com.belrifen.antara.classificacao.ordemproducao.dto.PeleClassificadaOPDTO;
import com.belrifen.antara.classificacao.ordemproducao.dto.PeleClassificadaOPView;
import com.belrifen.antara.classificacao.ordemproducao.exceptions.ClassificacaoOpException;
import com.belrifen.antara.classificacao.ordemproducao.log.ClassificacaoOPLogger;
import com.belrifen.antara.classificacao.ordemproducao.service.ClassificacaoOPPeleMedidaService;
import com.belrifen.antara.classificacao.ordemproducao.service.ClassificacaoOrdemProducaoService;
import com.belrifen.antara.classificacao.ordemproducao.service.ClassificacaoPeleOrdemProducaoService;
import com.belrifen.antara.classificacao.ordemproducao.service.ClassificacaoRegularizacaoOrdemProducaoService;
import com.belrifen.antara.classificacao.ordemproducao.service.RastreabilidadeClassificacaoOp;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadePrincipalGerencial;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ClassificacaoPeleOrdemProducaoServiceImpl implements ClassificacaoPeleOrdemProducaoService {

	@Resource
	private SessaoClassificacaoOrdemProducaoValidator sessaoClassificacaoOrdemProducaoValidator;
	
	@Resource
	private ClassificacaoRegularizacaoOrdemProducaoService classificacaoRegularizacaoOrdemProducaoService;
	
	@Resource
	private ClassificacaoOpPreVolumeTransformer classificacaoOpPreVolumeTransformer;
	
	@Resource
	private ClassificacaoOPPreVolumeService classificacaoOPPreVolumeService;
	
	@Resource 
	private ClassificacaoOPPreVolumeDAO classificacaoOPPreVolumeDAO;
	
	@Resource
	private RastreabilidadeClassificacaoOp rastreabilidadeClassificacaoOp;
	
	@Resource
	private ClassificacaoOPPeleMedidaService classificacaoOPPeleMedidaService;
	
	@Resource
	private FatorConversaoBO fatorConversaoBO;
	
	@Resource
	private ClassificacaoOrdemProducaoDAO classificacaoOrdemProducaoDAO;
	
	/**
	 * Injected by bean name, as is the same service in the regularization service, so both read
	 * balances from the same implementation.
	 */
	@Resource(name = "classificacaoOrdemProducaoServiceImpl")
	private ClassificacaoOrdemProducaoService classificacaoOrdemProducaoService;

	@IntegrationPoint(value = "ClassificacaoPeleOrdemProducao", methodAlias = "confirmarPele")
	@AntaraTransactional
	@Override
	public ClassificacaoOPPelePreVolume confirmarPele(PeleClassificadaOPDTO peleClassificadaOPDTO) {
		SessaoClassificacaoOrdemProducao sessao = peleClassificadaOPDTO.getSessaoClassificacaoOrdemProducao();
		String nomeClassificacao = peleClassificadaOPDTO.getModeloClassificacaoProduto().getModeloClassificacaoItem().getNomeClassificacao();
		
		// Area conversion runs before the DTO is turned into entities below, so those steps read
		// the area in the product's managerial unit; it is skipped when the model defines no input
		// unit.
		if(peleClassificadaOPDTO.getModeloClassificacaoProduto().getModeloClassificacaoItem().getModeloClassificacao().getUnidadeMedidaEntrada() != null) {			
			converteAreaPeleConfirmada( peleClassificadaOPDTO );		
		}
		
		ClassificacaoOPLogger.appendInfoInicial(sessao, "confirmar pele classificacao: "+nomeClassificacao);
		
		// Session validation happens after the start is logged, so a rejected session still leaves
		// the initial log entry.
		this.sessaoClassificacaoOrdemProducaoValidator.validate(sessao);
		
		ClassificacaoOPPelePreVolume pelePreVolume = peleClassificadaOPDTO.toClassificacaoOPPreVolume();
		
		// When the order has no positive balance left, the skin is still accepted but marked as
		// regularization instead of being refused.
		if(opNaoPossuiMaisSaldo( pelePreVolume.getSessaoClassificacaoOrdemProducao() )) {
			pelePreVolume.setRegularizacao(Boolean.TRUE);
		}
		
		// The destination pre-volume is derived from the same DTO; the skin entry is then linked
		// to its batch origin, attached to that pre-volume and given its measures, in that order.
		final ClassificacaoOPPreVolume preVolume = classificacaoOpPreVolumeTransformer.transformFrom(peleClassificadaOPDTO);
		
		rastreabilidadeClassificacaoOp.vincularBatchOrigem(pelePreVolume);
		
		classificacaoOPPreVolumeService.vincularPeleToPreVolume(pelePreVolume, preVolume);
		
		classificacaoOPPeleMedidaService.confirmaPeleMedida(peleClassificadaOPDTO, pelePreVolume);
		
		ClassificacaoOPLogger.appendInfoFinal(sessao, "confirmar pele classificacao: "+nomeClassificacao+" pele pre volume id: "+pelePreVolume.getIdClassificacaoOPPelePreVolume()+" pre volume id: "+preVolume.getIdClassificacaoOPPreVolume());
		
		return pelePreVolume;
	}

	
	/**
	 * Converts the DTO's area in place from the model's input unit to the product's managerial
	 * unit; when the two units are equal the area is left untouched. The product's managerial unit
	 * must be non-null, since equals is called on it.
	 */
	private void converteAreaPeleConfirmada( PeleClassificadaOPDTO peleClassificadaOPDTO ) {
		
		UnidadeMedida unidadeProduto = peleClassificadaOPDTO.getModeloClassificacaoProduto().getProdutoClassificado().getUnidadeMedidaGerencial();
		UnidadeMedida unidadeDigitacao = peleClassificadaOPDTO.getModeloClassificacaoProduto().getModeloClassificacaoItem().getModeloClassificacao().getUnidadeMedidaEntrada();
		
		if( !unidadeProduto.equals(unidadeDigitacao) ) {
			Double areaConvertida = fatorConversaoBO.converteValor( unidadeDigitacao, unidadeProduto, peleClassificadaOPDTO.getQtArea() );
			peleClassificadaOPDTO.setQtArea(areaConvertida);
		}
		
	}	
	
	/**
	 * True when the regularization service reports no positive main-quantity balance, that is a
	 * balance of 0 or below.
	 */
	private boolean opNaoPossuiMaisSaldo(SessaoClassificacaoOrdemProducao sessao) {
		return !classificacaoRegularizacaoOrdemProducaoService.opAindaPossuiSaldo(sessao);
		
	}

	/**
	 * Delegates directly to the DAO, with no session validation and no pre-volume creation here.
	 */
	@Override
	public ClassificacaoOPPreVolume getPreVolumeDestino(ClassificacaoOrdemProducao classificacaoOrdemProducao,
			ModeloClassificacaoProduto modeloClassificacaoProduto) {
		
		return classificacaoOPPreVolumeDAO.getPreVolumeDestino(classificacaoOrdemProducao, modeloClassificacaoProduto);
	}

	@Override
	public PeleClassificadaOPView getPeleClassificadaOPView(ClassificacaoOrdemProducao classificacao, SessaoClassificacaoOrdemProducao sessao) {
		// Builds the screen data: the order, the remaining balance in main and managerial units,
		// and the latest classified skins with their undo flags adjusted.
		PeleClassificadaOPView view = new PeleClassificadaOPView();
		
		view.setClassificacaoOrdemProducao(classificacao);
		
		QuantidadePrincipalGerencial saldoClassificar = classificacaoOrdemProducaoService.getSaldoClassificar( classificacao, sessao );
		
		view.setCdUnidadeMedidaGerencial(saldoClassificar.getUnidadeMedidaGerencial().getCdUnidadeMedida());
		// intValue drops any fraction of the main quantity, so a balance of 12.7 shows as 12
		// remaining skins.
		view.setSaldoPelesRestantes( saldoClassificar.getQuantidadePrincipal().intValue() );
		view.setSaldoPelesRestantesGer( saldoClassificar.getQuantidadeGerencialAsDouble() );
		
		List<OldPeleClassificadaOPView> pelesAnteriores = classificacaoOPPreVolumeDAO.findUltimasPeles(classificacao);
		desabilitaPelesQueNaoMaisPoderaoSerCanceladas( pelesAnteriores);
		
		view.setPelesAnteriores(pelesAnteriores);
		
		return view;
	}
	
	/**
	 * Walks the list in DAO order; once an entry is undoable, every later entry is also marked
	 * undoable, while entries before the first undoable one keep their flag. Example: flags false,
	 * true, false become false, true, true. An empty list is left as is.
	 */
	private void desabilitaPelesQueNaoMaisPoderaoSerCanceladas( List<OldPeleClassificadaOPView> pelesAnteriores) {
		boolean undoable = false;
		
		for (OldPeleClassificadaOPView oldPeleClassificadaOPView : pelesAnteriores) {
			if(oldPeleClassificadaOPView.isUndoable()) {
				undoable = true;
			}
			if(undoable) {
				oldPeleClassificadaOPView.setUndoable(true);
			}
		}
		
	}

	/**
	 * Discards the latest open skin of the order without the measure step that the DTO overload
	 * runs; the same closed-skin check and pre-volume cleanup apply.
	 */
	@AntaraTransactional
	@Override
	public void descartarUltimaPele(ClassificacaoOrdemProducao classificacaoOrdemProducao) {
		// getUltimaPeleClassificadaAberta may return null. Like the DTO overload, this one does
		// nothing when there is no open skin.
		ClassificacaoOPPelePreVolume peleDescartar = getUltimaPeleClassificada(classificacaoOrdemProducao);
		if (peleDescartar == null) {
			return;
		}
		ClassificacaoOPPreVolume preVolume = peleDescartar.getClassificacaoOPPreVolume();
		
		ClassificacaoOPLogger.appendInfoInicial(classificacaoOrdemProducao, "descartar pele pre volume id: "+peleDescartar.getIdClassificacaoOPPelePreVolume());
		
		sessaoClassificacaoOrdemProducaoValidator.validate(peleDescartar.getSessaoClassificacaoOrdemProducao());
		// A skin that is already closed cannot be reversed; the exception is thrown before
		// anything is deleted.
		if (peleDescartar.estaEncerrada()) {
			throw new ClassificacaoOpException(classificacaoOrdemProducao,"NAO_EH_POSSIVEL_ESTORNAR_PELE_JAH_CLASSIFICADA", true);
		}
		
		
		// deleteAndFlush pushes the deletion out before the pre-volume is reloaded, so the reload
		// below can see the skin gone.
		this.classificacaoOPPreVolumeDAO.deleteAndFlush(peleDescartar);
		
		preVolume = this.classificacaoOPPreVolumeDAO.get( preVolume.getIdClassificacaoOPPreVolume() );
		
		// The pre-volume is removed only when the discarded skin was its last one.
		if (CollectionsUtil.isEmpty(preVolume.getPelesClassificadas())) {
			this.classificacaoOPPreVolumeDAO.delete(preVolume);
		}
		ClassificacaoOPLogger.appendInfo(classificacaoOrdemProducao, "descartar pele pre volume id: "+peleDescartar.getIdClassificacaoOPPelePreVolume());
	}

	/**
	 * Same flow as the order overload, except that the measure service discards the skin's
	 * measures before the skin itself is deleted; when no open skin exists nothing happens and
	 * nothing is logged.
	 */
	@AntaraTransactional
	@IntegrationPoint(value = "ClassificacaoPeleOrdemProducao", methodAlias = "descartarUltimaPele")
	@Override
	public void descartarUltimaPele(CancelamentoPeleClassificadaOPDTO cancelamentoPeleClassificadaOPDTO) {
		ClassificacaoOrdemProducao classificacaoOrdemProducao = cancelamentoPeleClassificadaOPDTO.getClassificacaoOrdemProducao();
		ClassificacaoOPPelePreVolume peleDescartar = getUltimaPeleClassificada(classificacaoOrdemProducao);
		if(peleDescartar != null) {
			ClassificacaoOPPreVolume preVolume = peleDescartar.getClassificacaoOPPreVolume();
			
			ClassificacaoOPLogger.appendInfoInicial(classificacaoOrdemProducao, "descartar pele pre volume id: "+peleDescartar.getIdClassificacaoOPPelePreVolume());
			
			sessaoClassificacaoOrdemProducaoValidator.validate(peleDescartar.getSessaoClassificacaoOrdemProducao());
			if (peleDescartar.estaEncerrada()) {
				throw new ClassificacaoOpException(classificacaoOrdemProducao,"NAO_EH_POSSIVEL_ESTORNAR_PELE_JAH_CLASSIFICADA", true);
			}
			
			// Measures are discarded first, while the skin row still exists.
			this.classificacaoOPPeleMedidaService.descartarPele(peleDescartar);
			
			this.classificacaoOPPreVolumeDAO.deleteAndFlush(peleDescartar);
			
			preVolume = this.classificacaoOPPreVolumeDAO.get( preVolume.getIdClassificacaoOPPreVolume() );
			
			if (CollectionsUtil.isEmpty(preVolume.getPelesClassificadas())) {
				this.classificacaoOPPreVolumeDAO.delete(preVolume);
			}
			ClassificacaoOPLogger.appendInfo(classificacaoOrdemProducao, "descartar pele pre volume id: "+peleDescartar.getIdClassificacaoOPPelePreVolume());	
			
		}
	}

	/**
	 * Returns the DAO's latest open skin for the order, or null when there is none; callers must
	 * check for null.
	 */
	@Override
	public ClassificacaoOPPelePreVolume getUltimaPeleClassificada(ClassificacaoOrdemProducao classificacaoOrdemProducao) {
		ClassificacaoOPPelePreVolume ultimaPeleClassificada = 
				this.classificacaoOPPreVolumeDAO.getUltimaPeleClassificadaAberta(classificacaoOrdemProducao);
		return ultimaPeleClassificada;
	}

	/**
	 * Discards the given skins one by one from a single pre-volume, then renumbers the skins left
	 * in it. A skin belonging to another pre-volume raises BusinessRuleException, and skins
	 * processed before it have already been deleted within this call.
	 */
	@AntaraTransactional
	@Override
	public void descartarPeles(ClassificacaoOPPreVolume preVolume, List<ClassificacaoOPPelePreVolume> peles) {
		for (ClassificacaoOPPelePreVolume peleDescartar: peles) {
			ClassificacaoOrdemProducao classificacaoOrdemProducao = peleDescartar.getSessaoClassificacaoOrdemProducao().getClassificacaoOrdemProducao();
			
			if (!preVolume.equals(peleDescartar.getClassificacaoOPPreVolume())) {
				throw new BusinessRuleException();
			}
			
			ClassificacaoOPLogger.appendInfoInicial(classificacaoOrdemProducao, "descartar pele pre volume id: "+peleDescartar.getIdClassificacaoOPPelePreVolume());
			
			sessaoClassificacaoOrdemProducaoValidator.validate(peleDescartar.getSessaoClassificacaoOrdemProducao());
			if (peleDescartar.estaEncerrada()) {
				throw new ClassificacaoOpException(classificacaoOrdemProducao,"NAO_EH_POSSIVEL_ESTORNAR_PELE_JAH_CLASSIFICADA", true);
			}
			
			// Removing the skin from the in-memory collection as well keeps the pre-volume's list
			// in step with the flushed delete.
			preVolume.getPelesClassificadas().remove(peleDescartar);
			
			this.classificacaoOPPreVolumeDAO.deleteAndFlush(peleDescartar);
			
			// Reloaded after each deletion so the emptiness check and the next iteration use the
			// current state.
			preVolume = this.classificacaoOPPreVolumeDAO.get( preVolume.getIdClassificacaoOPPreVolume() );
			
			if (CollectionsUtil.isEmpty(preVolume.getPelesClassificadas())) {
				this.classificacaoOPPreVolumeDAO.delete(preVolume);
			}
			ClassificacaoOPLogger.appendInfo(classificacaoOrdemProducao, "descartar pele pre volume id: "+peleDescartar.getIdClassificacaoOPPelePreVolume());
		}
		
		// Renumbering runs once, after all deletions, rather than once per skin.
		resequenciarPelesRestantesPreVolume(preVolume);
	}
	
	/**
	 * Reloads the pre-volume and numbers its remaining skins 1, 2, 3 and so on in collection
	 * order, saving only skins whose number changes. Example: sequences 1, 3, 4 become 1, 2, 3,
	 * saving the second and third. Nothing happens when the reload returns null.
	 */
	private void resequenciarPelesRestantesPreVolume(ClassificacaoOPPreVolume preVolume) {
		preVolume = classificacaoOPPreVolumeDAO.get(preVolume.getIdClassificacaoOPPreVolume());
		if (preVolume != null) {
			Integer novaSequencia = 1;
			for (ClassificacaoOPPelePreVolume pele: preVolume.getPelesClassificadas()) {
				if (!novaSequencia.equals(pele.getSqPele())) {
					pele.setSqPele(novaSequencia);
					classificacaoOPPreVolumeDAO.save(pele);
				}
				novaSequencia++;
			}
		}
	}

	/**
	 * Tells whether confirming this skin would bring the discard percentage to or above the
	 * model's acceptable limit.
	 */
	@Override
	public boolean excedePeDescarteAceitavel(PeleClassificadaOPDTO peleClassificadaOPDTO) {
		SessaoClassificacaoOrdemProducao sessao = peleClassificadaOPDTO.getSessaoClassificacaoOrdemProducao();
		sessaoClassificacaoOrdemProducaoValidator.validate(sessao);
		
		ModeloClassificacao modelo = peleClassificadaOPDTO.getModeloClassificacaoProduto().getModeloClassificacaoItem().getModeloClassificacao();
		// Unless the model has both the acceptable limit and the start-of-evaluation percentage,
		// no limit applies.
		if (modelo.getPeAceitavelDescarte() == null || modelo.getPeInicioAvaliacaoDescarte() == null) {
			return false;
		}
		
		SaldoClassificadosEDescartesView saldo = classificacaoOPPreVolumeDAO.getSaldoClassificadoEDescarteClassificacao(sessao);
		// No check applies until the order has a non-zero quantity and the classified percentage
		// reaches the start threshold; for example, with a threshold of 10 and 8 classified, the
		// result is false whatever the discards.
		if (saldo.getQtdeOrdemProducao() == 0d || saldo.getPeClassificado() < modelo.getPeInicioAvaliacaoDescarte()) {
			return false;
		}
		
		// The current skin's discard value is added to the totals before comparing, so the result
		// reflects the state after this skin; reaching the limit exactly counts as exceeding it.
		saldo.addPeleAtual(peleClassificadaOPDTO.getModeloClassificacaoProduto().getModeloClassificacaoItem().getDescarte());
		return saldo.getPeDescarte() >= modelo.getPeAceitavelDescarte();
	}
}
