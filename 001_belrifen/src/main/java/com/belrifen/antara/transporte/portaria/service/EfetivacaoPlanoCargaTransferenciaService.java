/*
 * Confirms a transfer load plan and undoes the confirmation. Saving reloads each destination plan
 * item and spreads the net unit weight from CalculadoraPesoPlanoCargaTransferencia over the items
 * as managerial quantities. It then builds and closes a production-order closing, persists the
 * confirmation, marks its single plan as EFETIVADO, links the destination plan item back to that
 * plan and closes the cargo control. Deleting reverses these links: it cancels the closing,
 * unconfirms the plan, deletes the confirmation, unlinks the plan item and reopens the cargo
 * control.
 */
package com.belrifen.antara.transporte.portaria.service;

import com.belrifen.antara.enums.SituacaoPlanoCargaTransferenciaEnum;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.ordemproducao.bo.EncerramentoOPFacade;
import com.belrifen.antara.materiais.comprascouro.domain.EfetivacaoPlanoCargaTransferencia;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaTransferencia;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaTransferenciaItem;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.transporte.portaria.bo.ControleCargaDiversoFacade;
import com.belrifen.antara.transporte.portaria.dao.EfetivacaoPlanoCargaTransferenciaDAO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class EfetivacaoPlanoCargaTransferenciaService {

	@Resource
	protected DaoManager dao;

	@Resource
	protected EfetivacaoPlanoCargaTransferenciaDAO efetivacaoPlanoCargaTransferenciaDAO;

	@Resource
	protected CalculadoraPesoPlanoCargaTransferencia calculadoraPesoPlanoCargaTransferencia;

	@Resource
	protected EfetivacaoPlanoCargaTransferenciaEncerramentoOPBuilder encerramentoOPBuilder;

	@Resource
	protected EncerramentoOPFacade encerramentoOPFacade;

	@Resource
	protected PlanoCargaTransferenciaService planoCargaTransferenciaService;

	@Resource(name = "controleCargaDiversoFacadeImpl")
	protected ControleCargaDiversoFacade controleCargaDiversoFacade;

	@AntaraTransactional
	public EfetivacaoPlanoCargaTransferencia save(EfetivacaoPlanoCargaTransferencia efetivacao) {
		// Only one plan per confirmation is accepted, because later steps here and in delete read
		// only element 0. An empty list is rejected as well.
		if (efetivacao.getPlanosCargasTransferencia().size() != 1) {
			throw new BusinessRuleException("EFETIVACAO_SOMENTE_PODE_POSSUIR_UM_ITEM");
		}

		// Must run before the build, which reads the product from the destination plan item. It
		// replaces the incoming plan item with the one loaded by its id.
		initializeDadosEfetivacao(efetivacao);

		// Must run before the builder, which copies each item's quantidadeGerencial into the
		// closing items.
		atualizarQuantidadesGerenciaisDosItens(efetivacao);

		EncerramentoOP encerramentoOP = encerramentoOPBuilder.buildEncerramentoOP(efetivacao);

		// The closing is handed to the facade first and then attached to the confirmation before
		// the DAO save.
		encerramentoOPFacade.encerrarOP(encerramentoOP, null);
		efetivacao.setEncerramentoOP(encerramentoOP);
		
		efetivacaoPlanoCargaTransferenciaDAO.save(efetivacao);

		PlanoCargaTransferencia planoCargaTransferencia = efetivacao.getPlanosCargasTransferencia().get(0);
		planoCargaTransferencia.setEfetivacaoPlanoCargaTransferencia(efetivacao);
		planoCargaTransferencia.setDmSituacao(SituacaoPlanoCargaTransferenciaEnum.EFETIVADO);
		planoCargaTransferenciaService.save(planoCargaTransferencia);

		PlanoCargaItem planoCargaItem = planoCargaTransferencia.getPlanoCargaItemDestino();
		planoCargaItem.setPlanoCargaTransferencia(planoCargaTransferencia);
		dao.save(planoCargaTransferencia.getPlanoCargaItemDestino());

		controleCargaDiversoFacade.encerrarControleCargaDiverso(efetivacao);

		// Returns a fresh read by id rather than the argument, so callers see the stored state
		// after all the saves.
		return get(efetivacao.getIdEfetivacaoPlanoCargaTransferencia());
	}

	private void atualizarQuantidadesGerenciaisDosItens(EfetivacaoPlanoCargaTransferencia efetivacao) {
		Double pesoLiquidoUnitario = calculadoraPesoPlanoCargaTransferencia.getPesoLiquidoUnitario(efetivacao);
		List<PlanoCargaTransferencia> planosCargasTransferencias = efetivacao.getPlanosCargasTransferencia();
		for (PlanoCargaTransferencia planoCargaTransferencia : planosCargasTransferencias) {
			List<PlanoCargaTransferenciaItem> itens = planoCargaTransferencia.getItens();
			for (PlanoCargaTransferenciaItem item : itens) {
				// Example: a unit weight of 9.75 and an item quantity of 30 give a managerial
				// quantity of 292.5. The calculator is called once, and its result is reused for
				// every item.
				Double quantidadeGerencial = DecimalUtil.multiplicar(4, pesoLiquidoUnitario, item.getQuantidade());
				item.setQuantidadeGerencial(quantidadeGerencial);
			}
		}
		
	}

	/**
	 * Swaps each destination plan item for the instance fetched through DaoManager by its id, so
	 * later reads of its product and the final save act on the loaded entity.
	 */
	private void initializeDadosEfetivacao(EfetivacaoPlanoCargaTransferencia efetivacao) {
		for (PlanoCargaTransferencia planoCargaTransferencia : efetivacao.getPlanosCargasTransferencia()) {
			planoCargaTransferencia.setPlanoCargaItemDestino(dao.get(PlanoCargaItem.class,
					planoCargaTransferencia.getPlanoCargaItemDestino().getIdPlanoCargaItem()));
		}
	}

	public List<EfetivacaoPlanoCargaTransferencia> getByExample(EfetivacaoPlanoCargaTransferencia example) {
		return efetivacaoPlanoCargaTransferenciaDAO.queryByExample(example);
	}

	public EfetivacaoPlanoCargaTransferencia get(Integer id) {
		return efetivacaoPlanoCargaTransferenciaDAO.get(id);
	}

	@AntaraTransactional
	public void delete(EfetivacaoPlanoCargaTransferencia efetivacao) {
		EncerramentoOP encerramentoOP = efetivacao.getEncerramentoOP();
		encerramentoOPFacade.cancelarEncerramentoOP(encerramentoOP, null);

		// Like save, this takes the single plan at index 0.
		PlanoCargaTransferencia planoCargaTransferencia = efetivacao.getPlanosCargasTransferencia().get(0);
		planoCargaTransferenciaService.desefetivar(planoCargaTransferencia);

		efetivacaoPlanoCargaTransferenciaDAO.delete(efetivacao);

		PlanoCargaItem planoCargaItem = planoCargaTransferencia.getPlanoCargaItemDestino();
		planoCargaItem.setPlanoCargaTransferencia(null);
		dao.save(planoCargaItem);

		controleCargaDiversoFacade.reabrirControleCargaDiverso(efetivacao);
	}
}
