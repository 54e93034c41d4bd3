/*
 * Data access for PlanoCargaTransferencia that passes save, get, query-by-example and delete to
 * the injected DaoManager and also runs HQL quantity and status queries. The get and
 * queryByExample methods send each result through initialize before returning it, so callers
 * receive the transfer with its associations already handed to dao.initialize. Every query method
 * collects its positional parameters in a list in the same order as the ? placeholders it appends.
 * Conditional clauses are appended only when the transfer already has an id, so an unsaved
 * transfer is compared against all rows.
 */
package com.belrifen.antara.transporte.portaria.dao;

import com.belrifen.antara.enums.SituacaoPlanoCargaTransferenciaEnum;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.PessoaEmpresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaTransferencia;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaTransferenciaItem;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.ValidationHelper;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class PlanoCargaTransferenciaDAO {

	@Resource
	private DaoManager dao;

	public void save(PlanoCargaTransferencia planoCargaTransferencia) {
		dao.save(planoCargaTransferencia);
	}

	public PlanoCargaTransferencia get(Integer id) {
		// The transfer found for id goes straight into initialize, which dereferences it and its
		// associations, so a missing row or null association throws NullPointerException here.
		PlanoCargaTransferencia planoCargaTransferencia = dao.get(PlanoCargaTransferencia.class, id);
		initialize(planoCargaTransferencia);
		return planoCargaTransferencia;
	}

	@SuppressWarnings("unchecked")
	public List<PlanoCargaTransferencia> queryByExample(PlanoCargaTransferencia example) {
		List<PlanoCargaTransferencia> queryResult = (List<PlanoCargaTransferencia>) dao
				.queryByExample(PlanoCargaTransferencia.class, example);

		for (PlanoCargaTransferencia planoCargaTransferencia : queryResult) {
			initialize(planoCargaTransferencia);
		}

		return queryResult;
	}

	/**
	 * Walks the association graph in a fixed order and passes each reached object to
	 * dao.initialize. Embalagem, empresaOrigem, ordemProducao, planoCargaItemDestino with its
	 * fornecedor and produto, and the itens list must all be non-null, or the chained getters
	 * throw NullPointerException.
	 */
	private void initialize(PlanoCargaTransferencia planoCargaTransferencia) {
		dao.initialize(planoCargaTransferencia.getEmbalagem().toFormattedString());

		dao.initialize(planoCargaTransferencia.getEmpresaOrigem().toFormattedString());

		OrdemProducao ordemProducao = planoCargaTransferencia.getOrdemProducao();
		dao.initialize(ordemProducao.toFormatedString());
		dao.initialize(ordemProducao.getAnimalBase());

		PlanoCargaItem planoCargaItemDestino = planoCargaTransferencia.getPlanoCargaItemDestino();
		dao.initialize(planoCargaItemDestino);
		dao.initialize(planoCargaItemDestino.getPlanoCarga());
		dao.initialize(planoCargaItemDestino.getPessoaFornecedor());
		dao.initialize(planoCargaItemDestino.getPessoaFornecedor().getPessoasEmpresas());
		// The fornecedor's PessoaEmpresa list is iterated only when non-empty, so each linked
		// empresa is passed to dao.initialize.
		if (CollectionsUtil.isNotEmpty(planoCargaItemDestino.getPessoaFornecedor().getPessoasEmpresas())) {
			for (PessoaEmpresa pessoaEmpresa : planoCargaItemDestino.getPessoaFornecedor().getPessoasEmpresas()) {
				dao.initialize(pessoaEmpresa.getEmpresa());
			}
		}
		dao.initialize(planoCargaItemDestino.getPessoaTransportador());
		Produto produto = planoCargaItemDestino.getProduto();
		dao.initialize(produto);
		dao.initialize(produto.getUnidadeMedida());
		dao.initialize(produto.getUnidadeMedidaGerencial());

		List<PlanoCargaTransferenciaItem> itens = planoCargaTransferencia.getItens();
		dao.initialize(itens);
		// Each item and its produto are passed to dao.initialize after the list itself.
		for (PlanoCargaTransferenciaItem item : itens) {
			dao.initialize(item);
			dao.initialize(item.getProduto());
		}

	}

	public void delete(PlanoCargaTransferencia planoCargaTransferencia) {
		dao.delete(planoCargaTransferencia);
	}

	/**
	 * Nets stock movements for the batches of the order's aberturaOP. Entries ('E') add and every
	 * other movement subtracts, counting only rows with dmSituacao 'N' and dmAtualizaQtde 'S'. For
	 * example, entries of 100 and 20 and one exit of 30 give 90. A sum over no rows is null in
	 * SQL, so callers can get null instead of 0.
	 */
	public Double queryQtSaldoOrdemProducao(OrdemProducao ordemProducao) {
		StringBuffer hql = new StringBuffer();

		hql.append("select sum(case when moes.dmMovimento = 'E' then moes.qtMovimento else -moes.qtMovimento end)  ");
		hql.append("from OrdemProducao orpr ");
		hql.append("inner join orpr.aberturaOP abop ");
		hql.append("inner join abop.ordemProducaoBatch opba ");
		hql.append(", MovimentoEstoque moes ");
		hql.append("where moes.batch.idBatch = opba.idBatch ");
		hql.append("and moes.dmSituacao = 'N' ");
		hql.append("and moes.dmAtualizaQtde = 'S' ");
		hql.append("and orpr.idOrdemProducao = ? ");

		Double result = (Double) dao.uniqueResult(hql.toString(), ordemProducao.getIdOrdemProducao());

		return result;
	}

	/**
	 * Sums item quantities on other GERADO transfers of the same ordem de producao. For example,
	 * existing GERADO transfers of 40 and 25 on that order give 65. If the transfer being checked
	 * is one of them, it is left out and the result is 40 or 25. With no matching rows the sum is
	 * null.
	 */
	public Double queryQtOrdemProducaoFromOutrasTransferencias(PlanoCargaTransferencia planoCargaTransferencia) {
		List<Object> params = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select sum(pcti.quantidade) from PlanoCargaTransferenciaItem pcti ");
		hql.append("inner join pcti.planoCargaTransferencia pctr ");
		hql.append("inner join pctr.ordemProducao orpr ");
		hql.append("where pctr.dmSituacao = ? ");
		params.add(SituacaoPlanoCargaTransferenciaEnum.GERADO);
		// An unsaved transfer has no id and cannot match any stored row, so the exclusion clause
		// and its parameter are skipped.
		if (planoCargaTransferencia.getIdPlanoCargaTransferencia() != null) {
			hql.append("and pctr.idPlanoCargaTransferencia <> ? ");
			params.add(planoCargaTransferencia.getIdPlanoCargaTransferencia());
		}
		hql.append("and orpr.idOrdemProducao = ? ");
		params.add(planoCargaTransferencia.getOrdemProducao().getIdOrdemProducao());

		Double result = (Double) dao.uniqueResult(hql.toString(), params.toArray());

		return result;

	}

	/**
	 * Like the ordem de producao total, but grouped by destination PlanoCargaItem and without a
	 * situation filter, so transfers in any situation count. The "where 1=1" lets the optional
	 * clause below always start with "and".
	 */
	public Double queryQtPlanoCargaItemFromOutrasTransferencias(PlanoCargaTransferencia planoCargaTransferencia) {
		List<Object> params = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select sum(pcti.quantidade) from PlanoCargaTransferenciaItem pcti ");
		hql.append("inner join pcti.planoCargaTransferencia pctr ");
		hql.append("inner join pctr.planoCargaItemDestino pcid ");
		hql.append("where 1=1 ");
		if (planoCargaTransferencia.getIdPlanoCargaTransferencia() != null) {
			hql.append("and pctr.idPlanoCargaTransferencia <> ? ");
			params.add(planoCargaTransferencia.getIdPlanoCargaTransferencia());
		}
		hql.append("and pcid.idPlanoCargaItem = ? ");
		params.add(planoCargaTransferencia.getPlanoCargaItemDestino().getIdPlanoCargaItem());

		Double result = (Double) dao.uniqueResult(hql.toString(), params.toArray());

		return result;

	}

	/**
	 * An unsaved transfer returns false without a query. A saved one is efetivado when a row with
	 * its id is in the EFETIVADO situation, so the count is 0 or 1.
	 */
	public boolean isPlanoCargaTransferenciaEfetivado(PlanoCargaTransferencia planoCargaTransferencia) {

		if (planoCargaTransferencia.getIdPlanoCargaTransferencia() == null) {
			return false;
		}

		List<Object> params = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select count(pctr.idPlanoCargaTransferencia) from PlanoCargaTransferencia pctr ");
		hql.append("where pctr.dmSituacao = ? ");
		params.add(SituacaoPlanoCargaTransferenciaEnum.EFETIVADO);
		hql.append("and pctr.idPlanoCargaTransferencia = ? ");
		params.add(planoCargaTransferencia.getIdPlanoCargaTransferencia());

		Number result = (Number) dao.uniqueResult(hql.toString(), params.toArray());

		return result.longValue() > 0L;
	}

	/**
	 * Fails with a BusinessRuleException about the required plano de carga item before any query
	 * runs. Otherwise returns true when a transfer other than this one, or any transfer if this
	 * one is unsaved, points at the same destination item.
	 */
	public boolean existeOutraTransferenciaVinculadaAoPlanoCargaItem(PlanoCargaTransferencia planoCargaTransferencia) {

		if (planoCargaTransferencia.getPlanoCargaItemDestino() == null) {
			throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("ITEM_PLANO_CARGA")));
		}

		List<Object> params = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select 1 from PlanoCargaTransferencia pctr ");
		hql.append(" inner join pctr.planoCargaItemDestino pcit ");
		hql.append("where 1=1 ");
		hql.append("and pcit.idPlanoCargaItem = ? ");
		params.add(planoCargaTransferencia.getPlanoCargaItemDestino().getIdPlanoCargaItem());

		if (planoCargaTransferencia.getIdPlanoCargaTransferencia() != null) {
			hql.append(" and pctr.idPlanoCargaTransferencia <> ? ");
			params.add(planoCargaTransferencia.getIdPlanoCargaTransferencia());
		}

		Number queryResult = (Number) dao.uniqueResult(hql.toString(), params.toArray());

		// The query selects a constant 1 per matching row, so a non-null result means at least one
		// other transfer exists.
		return queryResult != null;
	}

}
