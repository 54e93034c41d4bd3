/*
 * Implements the vehicle-record operations of a load-plan item. Reads and queries are delegated to
 * PlanoCargaItemVeiculoDAO, while saves are coordinated with the load-plan services. The central
 * save stores the vehicle record and its item; when the item is EM_DESCARGA it runs either the
 * transfer between companies or the automatic generations. Once a tare weight exists, it hands the
 * item to PlanoCargaFacade.saveIasItenPlanCarga. Delete and deleteFinalizacaoVeiculo move the item
 * back to an earlier situation, and the log-removal method deletes the reversal logs written by
 * PlanoCargaItemVeiculoEstornoService.
 */
package com.belrifen.antara.transporte.portaria.bo;

import com.belrifen.antara.enums.SituacaoPlanoCargaItem;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItemVeiculo;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItemVeiculoLogEstorno;
import com.belrifen.antara.transporte.dao.PlanoCargaItemVeiculoDAO;
import com.belrifen.antara.transporte.portaria.service.PlanoCargaService;
import com.belrifen.antara.transporte.portaria.service.PlanoCargaTransferenciaService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class PlanoCargaItemVeiculoFacadeImpl implements PlanoCargaItemVeiculoFacade {

	@Resource
	protected PlanoCargaItemVeiculoDAO planoCargaItemVeiculoDAO;

	@Resource
	protected PlanoCargaService planoCargaService;

	@Resource(name = "planoCargaFacadeImpl")
	protected PlanoCargaFacade planoCargaFacadeImpl;

	@Resource
	protected PlanoCargaTransferenciaService planoCargaTransferenciaService;

	@Resource
	protected DaoManager dao;

	@Override
	public PlanoCargaItemVeiculo get(Integer id) {
		return planoCargaItemVeiculoDAO.get(id);

	}

	@Override
	public PlanoCargaItemVeiculo getPlanoCargaItemVeiculo(Integer idPlanoCargaItem) {

		return planoCargaItemVeiculoDAO.getPlanoCargaItemVeiculo(idPlanoCargaItem);
	}

	@Override
	@AntaraTransactional
	@IntegrationPoint(value = "BalancaPesadaLoteIntegration", methodAlias = "save")
	public void save(PlanoCargaItemVeiculo planoCargaItemVeiculo, boolean isIntegracao, LogProgramacaoProducao parameters) {
		// Ignores isIntegracao and only wraps the regular save with the IntegrationPoint
		// annotation.
		this.save(planoCargaItemVeiculo, parameters);
	}

	@AntaraTransactional
	@Override
	public void deleteFinalizacaoVeiculo(PlanoCargaItemVeiculo planoCargaItemVeiculo) {

		planoCargaItemVeiculo.setDtLiberacaoCaminhao(null);
		planoCargaItemVeiculo.setPesoTara(null);
		// Saves before the situation change, so save still sees the item's previous situation;
		// with pesoTara now null, the saveIasItenPlanCarga step is skipped.
		this.save(planoCargaItemVeiculo, null);

		// The item then returns to EM_DESCARGA and is saved directly through dao, bypassing the
		// transfer and generation logic in save.
		planoCargaItemVeiculo.getPlanoCargaItem().setSituacaoPlanoCargaItem(SituacaoPlanoCargaItem.EM_DESCARGA);

		dao.save(planoCargaItemVeiculo.getPlanoCargaItem());

	}

	@Override
	@AntaraTransactional
	public void save(PlanoCargaItemVeiculo planoCargaItemVeiculo, LogProgramacaoProducao parameters) {

		//Setando a balança de recebimento com a balança de processo
		if ((planoCargaItemVeiculo.getBalancaRecebimento() == null) && (planoCargaItemVeiculo.getBalancaProcesso() != null)) {
			// Fills the receipt scale from the process scale only when the receipt one is empty,
			// so an existing receipt scale is kept.
			planoCargaItemVeiculo.setBalancaRecebimento(planoCargaItemVeiculo.getBalancaProcesso());
		}

		//Salvando plano carga Itens Veiculos
		planoCargaItemVeiculoDAO.save(planoCargaItemVeiculo);

		//Salvando plano carga Item
		PlanoCargaItem item = planoCargaItemVeiculo.getPlanoCargaItem();
		// Links the item back to this vehicle record, so the tare check below reads it through
		// item.getPlanoCargaItemVeiculo().
		item.setPlanoCargaItemVeiculo(planoCargaItemVeiculo);
		dao.save(item);

		//Em descarga: executa a transferência entre empresas ou as gerações automáticas
		if (SituacaoPlanoCargaItem.EM_DESCARGA == item.getSituacaoPlanoCargaItem()) {
			if (item.isTransferenciaEntreEmpresas()) {
				executeTransferenciaEntreEmpresas(item);
			} else {
				executeGeracoesAutomaticas(item, planoCargaItemVeiculo.getUsuarioStamp());
			}
		}

		// The item is saved again after the follow-up services, which receive it and may change
		// it.
		planoCargaItemVeiculoDAO.save(item);

		//Depois que a tara é digitada, gravamos item de plano de carga
		if (item.getPlanoCargaItemVeiculo().getPesoTara() != null) {
			// Runs only when a tare weight is present and always passes true as isIntegracao.
			planoCargaFacadeImpl.saveIasItenPlanCarga(item, true);
		}

	}

	private void executeTransferenciaEntreEmpresas(PlanoCargaItem item) {
		planoCargaTransferenciaService.executeTransferenciaEntreEmpresas(item);
	}

	private void executeGeracoesAutomaticas(PlanoCargaItem planoCargaItem, String usuarioStamp) {
		planoCargaService.executeGeracoesAutomaticasRecebimentoVeiculo(planoCargaItem, usuarioStamp, null);
	}

	/**
	 * Not declared in PlanoCargaItemVeiculoFacade, so callers need the concrete class to reach it.
	 */
	public Boolean hasPlanoCargaItemTicket(PlanoCargaItem example) {
		return planoCargaItemVeiculoDAO.hasPlanoCargaItemTicket(example);
	}

	@Override
	public List<PlanoCargaItemVeiculo> queryByExample(PlanoCargaItemVeiculo example) {

		return planoCargaItemVeiculoDAO.queryByExample(example);

	}

	@Override
	public List<PlanoCargaItemVeiculo> queryByExample(PlanoCargaItemVeiculo example, SituacaoPlanoCargaItem situacao, LocalDate dtInicial,
			LocalDate dtFinal, Empresa empresa) {
		return planoCargaItemVeiculoDAO.queryByExample(example, situacao, dtInicial, dtFinal, empresa);
	}

	@Override
	@AntaraTransactional
	public void delete(PlanoCargaItemVeiculo planoCargaItemVeiculo) {

		//PlanoCargaItem
		PlanoCargaItem item = planoCargaItemVeiculo.getPlanoCargaItem();

		//Se for transferência entre empresas, estorna a transferência
		if (item.isTransferenciaEntreEmpresas()) {
			// The transfer is reversed before the item's link and situation change, so the
			// reversal sees the item as it was.
			planoCargaTransferenciaService.estornarTransferenciaEntreEmpresas(item);
		}

		//Plan carga item veículo
		item.setPlanoCargaItemVeiculo(null);
		// The item goes back to AGUARDA_VEICULO and loses its vehicle link before the vehicle
		// record itself is deleted.
		item.setSituacaoPlanoCargaItem(SituacaoPlanoCargaItem.AGUARDA_VEICULO);
		planoCargaItemVeiculoDAO.save(item);

		//Deletando
		planoCargaItemVeiculoDAO.delete(planoCargaItemVeiculo);

	}

	@Override
	public boolean validaNrNotaFiscal(PlanoCargaItemVeiculo bean) {
		return this.planoCargaItemVeiculoDAO.isNrNotaFiscalValida(bean);

	}

	@Override
	public void deletePlanoCargaItemVeiculoLogEstorno(PlanoCargaItemVeiculo planoCargaItemVeiculo) {
		// Finds the reversal logs by the record's id and deletes them one by one; when none are
		// found, nothing happens.
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();

		hql.append("select pive ");
		hql.append("from PlanoCargaItemVeiculoLogEstorno as pive ");
		hql.append("where pive.idPlanoCargaItemVeiculo = ? ");

		params.add(planoCargaItemVeiculo.getIdPlanoCargaItemVeiculo());

		List<PlanoCargaItemVeiculoLogEstorno> result = dao.query(hql.toString(), params.toArray());

		if (CollectionsUtil.isNotEmpty(result)) {
			for (PlanoCargaItemVeiculoLogEstorno log : result) {
				dao.delete(log);
			}
		}

	}

}
