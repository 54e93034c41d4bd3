/*
 * Data access for PermissaoTransito. It lists a company's transit permissions for a date along
 * with their plan items, saves and deletes them, and numbers them per company, official number and
 * series. It also finds load plan vehicles whose gross weighing fell on a given day and whose plan
 * item has no PermissaoPlanoItem yet. Each list method passes the associations its results need to
 * dao.initialize before returning them.
 */
package com.belrifen.antara.transporte.portaria.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItemVeiculo;
import com.belrifen.antara.transporte.portaria.domain.PermissaoPlanoItem;
import com.belrifen.antara.transporte.portaria.domain.PermissaoTransito;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

@AntaraService
public class PermissaoTransitoDAO
{
	@Resource
	private DaoManager dao;

	public List<PermissaoTransito> buscaPermissaoTransito(Empresa empresa, LocalDate dtPermissao)
	{
		HashMap<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select peex ");
		hql.append("from PermissaoTransito peex ");
		hql.append("inner join peex.empresa empr ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());
		hql.append("  and peex.dtPermissao = :dtPermissao ");
		parameters.put("dtPermissao", dtPermissao);

		List<PermissaoTransito> result = dao.namedQuery(hql.toString(), parameters);
		for (PermissaoTransito permissaoTransito : result)
		{
			dao.initialize(permissaoTransito.getEmpresa());
			// The item collection is handed to dao.initialize before the emptiness check and loop.
			// Each item must reach a vehicle and plan item, because the chain to the supplier is
			// dereferenced without checks.
			dao.initialize(permissaoTransito.getPermissoesPlanosItens());
			if (CollectionsUtil.isNotEmpty(permissaoTransito.getPermissoesPlanosItens()))
			{
				for (PermissaoPlanoItem item : permissaoTransito.getPermissoesPlanosItens())
				{
					dao.initialize(item.getPlanoCargaItemVeiculo().getPlanoCargaItem().getPessoaFornecedor());
				}
			}
			
		}
		return result;
	}

	@AntaraTransactional
	public PermissaoTransito savePermissaoTransito(PermissaoTransito permissaoTransito)
	{
		dao.save(permissaoTransito);
		return permissaoTransito;
	}

	public void excluiPermissaoTransito(PermissaoTransito permissaoTransito)
	{
		dao.delete(permissaoTransito);
	}

	/**
	 * Same numbering rule as for export permissions: the highest number for the company, official
	 * number and series plus one, or 1 when none exists. view.getEmpresa() must not be null.
	 */
	public Integer getNextPermissaoTransito(PermissaoTransito view)
	{
		HQLBuilder hql = new HQLBuilder();
		hql.append("select max(peex.nrPermissao) ");
		hql.append("from PermissaoTransito peex ");
		hql.append("inner join peex.empresa empr ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ", view.getEmpresa().getCdEmpresa());
		hql.append("  and peex.txNrOficial = :txNrOficial ", view.getTxNrOficial());
		hql.append("  and peex.txNrSerie = :txNrSerie ", view.getTxNrSerie());
		Integer lastNrPermissao = (Integer) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		return lastNrPermissao == null ? 1 : lastNrPermissao + 1;
	}

	public List<PlanoCargaItemVeiculo> buscaPlanoCargaItemVeiculo(Empresa empresa, LocalDate dtIngresso)
	{
		HashMap<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select pciv ");
		hql.append("from PlanoCargaItemVeiculo pciv ");
		hql.append("inner join pciv.planoCargaItem plci ");
		hql.append("inner join plci.planoCarga plca ");
		hql.append("inner join plca.empresa empr ");
		// The inner join on the supplier leaves out plan items that have no supplier.
		hql.append("inner join plci.pessoaFornecedor forn ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());
		hql.append("  and pciv.dtPesagemBruto between :dtIngressoInicial and :dtIngressoFinal ");
		// The window runs from 00:00:00 to 23:59:59 of dtIngresso, both ends included by between.
		// A weighing at 23:59:59.500 therefore falls outside it.
		parameters.put("dtIngressoInicial", new LocalDateTime(dtIngresso.getYear(), dtIngresso.getMonthOfYear(), dtIngresso.getDayOfMonth(), 0, 0, 0, 0));
		parameters.put("dtIngressoFinal", new LocalDateTime(dtIngresso.getYear(), dtIngresso.getMonthOfYear(), dtIngresso.getDayOfMonth(), 23, 59, 59, 0));
		
		// Inside the subquery, the alias pciv refers to the permission's vehicle, not the outer
		// one. Matching is by plan item, so one permission on any vehicle of a plan item excludes
		// all of that item's vehicles.
		hql.append("  and not exists( from PermissaoPlanoItem as pepi ");
		hql.append("                  inner join pepi.planoCargaItemVeiculo pciv ");
		hql.append("                  where pciv.planoCargaItem = plci) ");

		List<PlanoCargaItemVeiculo> result = dao.namedQuery(hql.toString(), parameters);
		for (PlanoCargaItemVeiculo veiculo : result)
		{
			// Company and supplier are passed to dao.initialize for every vehicle returned.
			dao.initialize(veiculo.getPlanoCargaItem().getPlanoCarga().getEmpresa());
			dao.initialize(veiculo.getPlanoCargaItem().getPessoaFornecedor());
		}
		return result;
	}

}
