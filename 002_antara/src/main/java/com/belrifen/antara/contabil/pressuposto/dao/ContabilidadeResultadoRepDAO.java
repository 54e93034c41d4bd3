/*
 * Supplies query results over pressuposto groups, their links to accounting accounts, cost factor
 * values, monthly pressuposto amounts and posted accounting entries (lancamentos). Each method
 * takes one of two paths. The example-based readers run dao.queryByExample and then call
 * dao.initialize on the associations a caller will read. The report queries build an HQL string
 * and a named-parameter map side by side and hand both to dao.namedQuery. Optional filter parts
 * (tipoPlano, empresa) append a where clause and put its parameter together, so the string and the
 * map must stay in step.
 */
package com.belrifen.antara.contabil.pressuposto.dao;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.pressuposto.domain.ContabilidadeResultadoRepFilter;
import com.belrifen.antara.contabil.pressuposto.domain.GrupoPressuposto;
import com.belrifen.antara.contabil.pressuposto.domain.GrupoPressupostoContaContabil;
import com.belrifen.antara.contabil.pressuposto.domain.LancamentoContabilMesRepView;
import com.belrifen.antara.contabil.pressuposto.domain.PressupostoContabilMesRepView;
import com.belrifen.antara.contabil.rateio.domain.ValorFatorCusto;
import com.belrifen.antara.contabil.rateio.domain.ValorFatorCustoItem;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class ContabilidadeResultadoRepDAO {

	/**
	 * Shared DaoManager behind every query and initialize call in this class.
	 */
	@Resource
	private DaoManager dao;

	/**
	 * Used only by getMaiorCotacaoMes, which passes its arguments straight through.
	 */
	@Resource
	protected IndiceEconomicoBO indiceEconomicoBO;

	/**
	 * Fetches group-to-account links like the example, passing idGrupoPressupostoContaContabil as
	 * the extra property name. It then runs dao.initialize on each link's account, cost correction
	 * factor and group before returning the list.
	 */
	public List<GrupoPressupostoContaContabil> queryByExample(GrupoPressupostoContaContabil example)
			throws AntaraException {
		List<GrupoPressupostoContaContabil> result = dao.queryByExample(GrupoPressupostoContaContabil.class, example,
				new String[] { "idGrupoPressupostoContaContabil" });
		for (GrupoPressupostoContaContabil gpcc : result) {
			dao.initialize(gpcc.getContaContabil());
			dao.initialize(gpcc.getFatorCorrecaoCusto());
			dao.initialize(gpcc.getGrupoPressuposto());
		}
		return result;
	}

	/**
	 * Same example lookup for groups, passing nrNivel as the property name; no associations are
	 * initialized here.
	 */
	public List<GrupoPressuposto> queryByExample(GrupoPressuposto example) throws AntaraException {
		List<GrupoPressuposto> result = dao.queryByExample(GrupoPressuposto.class, example,
				new String[] { "nrNivel" });
		return result;
	}

	public List<GrupoPressuposto> queryByExampleGrupoPressuposto(GrupoPressuposto example)
			throws PersistenceMechanismException {
		List<GrupoPressuposto> result = dao.queryByExample(GrupoPressuposto.class, example,
				new String[] { "cdEstruturaEditado" });
		if (result != null) {
			for (GrupoPressuposto grupo : result) {
				dao.initialize(grupo);
				// initializes the whole chain of origin groups up to the root
				GrupoPressuposto grupoPressuposto = grupo.getGrupoPressupostoOrigem();
				dao.initialize(grupoPressuposto);
				while (grupoPressuposto != null) {
					grupoPressuposto = grupoPressuposto.getGrupoPressupostoOrigem();
					dao.initialize(grupoPressuposto);
				}
			}
		}
		return result;
	}

	public List<ValorFatorCusto> queryByExampleValorFatorCusto(ValorFatorCusto example) throws AntaraException {
		List<ValorFatorCusto> result = dao.queryByExample(ValorFatorCusto.class, example);
		for (ValorFatorCusto bean : result) {
			dao.initialize(bean.getEmpresa());
			dao.initialize(bean.getValoresFatoresCustosItens());
			for (ValorFatorCustoItem item : bean.getValoresFatoresCustosItens()) {
				dao.initialize(item.getAreaNegocio());
				dao.initialize(item.getFatorCorrecaoCusto());
			}
		}
		return result;

	}

	/**
	 * Returns the twelve monthly values of every pressuposto for the filter year, each tagged with
	 * its group id and the debit/credit type of a linked account.
	 */
	public List<PressupostoContabilMesRepView> getPressupostoContabilMes(ContabilidadeResultadoRepFilter filter)
			throws AntaraException {
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select grpr.idGrupoPressuposto as idGrupoPressuposto ");
		hql.append("      ,prcm.vlJaneiro as vlJaneiro ");
		hql.append("      ,prcm.vlFevereiro as vlFevereiro ");
		hql.append("      ,prcm.vlMarco as vlMarco ");
		hql.append("      ,prcm.vlAbril as vlAbril ");
		hql.append("      ,prcm.vlMaio as vlMaio ");
		hql.append("      ,prcm.vlJunho as vlJunho ");
		hql.append("      ,prcm.vlJulho as vlJulho ");
		hql.append("      ,prcm.vlAgosto as vlAgosto ");
		hql.append("      ,prcm.vlSetembro as vlSetembro ");
		hql.append("      ,prcm.vlOutubro as vlOutubro ");
		hql.append("      ,prcm.vlNovembro as vlNovembro ");
		hql.append("      ,prcm.vlDezembro as vlDezembro ");
		hql.append("      ,coco.tpDevedorCredor as tpDevedorCredor ");
		hql.append("from PressupostoContabilMes prcm ");
		hql.append("inner join prcm.pressupostoContabil prco ");
		hql.append("inner join prco.grupoPressuposto grpr ");
		hql.append("    ,GrupoPressupostoContaContabil gpcc ");
		hql.append("inner join gpcc.contaContabil coco ");
		hql.append("inner join coco.tipoPlano tipl ");
		hql.append("left join grpr.grupoPressupostoOrigem grprOrig ");
		hql.append("where gpcc.grupoPressuposto = grpr ");
		hql.append("  and prco.nrAno = :nrAno ");
		// The year is always bound, so filter.getNrAno() is expected to be set.
		params.put("nrAno", filter.getNrAno());
		// A null tipoPlano or empresa simply drops that restriction, widening the result to all
		// plan types or companies.
		if (filter.getTipoPlano() != null) {
			hql.append("  and tipl.cdTipoPlano = :cdTipoPlano ");
			params.put("cdTipoPlano", filter.getTipoPlano().getCdTipoPlano());
		}
		if (filter.getEmpresa() != null) {
			hql.append("  and prco.empresa.cdEmpresa = :cdEmpresa ");
			params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		}
		hql.append("order by grpr.idGrupoPressuposto ");
		return dao.namedQuery(PressupostoContabilMesRepView.class, hql.toString(), params);
	}

	/**
	 * Totals posted entry values per group, posting date and debit/credit type. Only entries whose
	 * account is linked to a group are counted.
	 */
	public List<LancamentoContabilMesRepView> getLancamentoContabil(ContabilidadeResultadoRepFilter filter)
			throws AntaraException {
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select grpr.idGrupoPressuposto as idGrupoPressuposto ");
		hql.append("      ,sum(laco.vlLancamento) as vlLancamento");
		hql.append("      ,laco.dtLancamento as dtLancamento ");
		hql.append("      ,laco.tpDebitoCredito as tpDebitoCredito ");
		hql.append("from LancamentoContabil laco ");
		hql.append("inner join laco.contaContabil cocoLaco ");
		hql.append("inner join cocoLaco.tipoPlano tiplLaco ");
		hql.append("    ,GrupoPressupostoContaContabil gpcc ");
		hql.append("inner join gpcc.grupoPressuposto grpr ");
		hql.append("inner join gpcc.contaContabil coco ");
		hql.append("inner join coco.tipoPlano tipl ");
		hql.append("inner join laco.empresa empr ");
		// An entry matches a link when its account and that account's plan type equal the linked
		// ones.
		hql.append("where cocoLaco = coco ");
		hql.append("  and tiplLaco = tipl ");
		// Two date windows are accepted: the prior-year range and the current-year range from the
		// filter. All four bounds are always bound, so the filter must supply every date.
		hql.append("  and (laco.dtLancamento between :primeiroDiaAnoAnterior and :ultimoDiaAnoMesAnterior ");
		hql.append("    or laco.dtLancamento between :primeiroDiaAno and :ultimoDiaAnoMes ) ");
		params.put("primeiroDiaAnoAnterior", filter.getPrimeiroDiaAnoAnterior());
		params.put("ultimoDiaAnoMesAnterior", filter.getUltimoDiaAnoMesAnterior());
		params.put("primeiroDiaAno", filter.getPrimeiroDiaAno());
		params.put("ultimoDiaAnoMes", filter.getUltimoDiaAnoMes());

		if (filter.getTipoPlano() != null) {
			hql.append("  and tipl.cdTipoPlano = :cdTipoPlano ");
			params.put("cdTipoPlano", filter.getTipoPlano().getCdTipoPlano());
		}
		if (filter.getEmpresa() != null) {
			hql.append("  and empr.cdEmpresa = :cdEmpresa ");
			params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		}
		// Grouping on the date means the sum is per distinct posting date, not per month. Two
		// entries on the same day, group and type, e.g. 100 and 50, become one row of 150.
		hql.append("group by grpr.idGrupoPressuposto, laco.dtLancamento, laco.tpDebitoCredito ");
		hql.append("order by grpr.idGrupoPressuposto, laco.dtLancamento, laco.tpDebitoCredito ");
		return dao.namedQuery(LancamentoContabilMesRepView.class, hql.toString(), params);
	}

	/**
	 * Thin pass-through to IndiceEconomicoBO.getMaiorCotacaoMes.
	 */
	public ValorIndiceEconomico getMaiorCotacaoMes(IndiceEconomico indiceEconomico, Integer nrAno, Integer nrMes)
			throws AntaraException {
		ValorIndiceEconomico valorIndiceEconomico = indiceEconomicoBO.getMaiorCotacaoMes(indiceEconomico, nrAno, nrMes);
		return valorIndiceEconomico;
	}

	/**
	 * Lists analytic accounts under the revenue or expense structure prefixes that no group link
	 * references. tipoPlano, contaContabilReceita and contaContabilDespesa are all dereferenced
	 * without null checks, so the filter must carry them.
	 */
	public List<ContaContabil> reportContaContabilSemGrupoPressuposto(ContabilidadeResultadoRepFilter filter)
			throws AntaraException {
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select coco ");
		hql.append("from ContaContabil as coco ");
		hql.append("inner join fetch coco.tipoPlano as tipl ");
		hql.append("where tipl.cdTipoPlano = :cdTipoPlano ");
		hql.append("  and (coco.cdEstruturaConta like :cdEstruturaContaReceita ");
		hql.append("   or  coco.cdEstruturaConta like :cdEstruturaContaDespesa) ");
		// A trailing % makes a prefix match. A receita code of "3" becomes "3%", matching "3",
		// "3.1" and "3.1.01".
		params.put("cdEstruturaContaReceita", filter.getContaContabilReceita().getCdEstruturaConta() + "%");
		params.put("cdEstruturaContaDespesa", filter.getContaContabilDespesa().getCdEstruturaConta() + "%");
		hql.append("  and coco.tpAnaliticaSintetica = 'A' ");
		// The account is kept only when no GrupoPressupostoContaContabil row points at its id.
		hql.append("  and not exists (select gppc.idGrupoPressupostoContaContabil ");
		hql.append("                  from GrupoPressupostoContaContabil gppc ");
		hql.append("                  where gppc.contaContabil.idContaContabil = coco.idContaContabil) ");
		params.put("cdTipoPlano", filter.getTipoPlano().getCdTipoPlano());
		List<ContaContabil> list = dao.namedQuery(hql.toString(), params);
		// Each account's tipoPlano is also passed to dao.initialize after the query's fetch join.
		for (ContaContabil coco : list) {
			dao.initialize(coco.getTipoPlano());
		}		
		return list;
	}
}
