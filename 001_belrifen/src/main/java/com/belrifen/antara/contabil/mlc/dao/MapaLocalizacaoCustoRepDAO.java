/*
 * Builds HQL queries for a cost-location map report and runs them through the injected DaoManager.
 * Each method fills a StringBuffer and a parameter map side by side, so every ":name" appended to
 * the query has a matching map entry. Most queries share the same filters: an optional cost-map
 * restriction, a date or year-month range taken from the filter, and an optional company list that
 * HQLUtil.hugeInHQL applies to the "empr" alias. queryRateios picks the allocation items: first
 * the map's own rateio items, converted to MlcItemPercRateio objects, and if there are none, the
 * stored monthly percentage items.
 */
package com.belrifen.antara.contabil.mlc.dao;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.mlc.domain.MapaLocalizacaoCustoFilter;
import com.belrifen.antara.contabil.mlc.domain.MlcCustoOperacionalAcumulado;
import com.belrifen.antara.contabil.mlc.domain.MlcCustoPrimario;
import com.belrifen.antara.contabil.mlc.domain.MlcItemPercRateio;
import com.belrifen.antara.contabil.mlc.domain.MlcMapaCusto;
import com.belrifen.antara.contabil.mlc.domain.MlcPercentualRateio;
import com.belrifen.antara.contabil.mlc.domain.MlcRateio;
import com.belrifen.antara.contabil.mlc.domain.MlcRateioItem;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class MapaLocalizacaoCustoRepDAO {

	/**
	 * Every query in this class goes through this manager's namedQuery or uniqueNamedQuery.
	 */
	@Resource
	private DaoManager dao;

	/**
	 * Returns untyped rows of thirteen columns in select order, from species code through the
	 * indexed value. The comma join with MlcCustoPrimario, together with the first where
	 * condition, pairs each managerial entry with every primary-cost column whose initial
	 * structure is the entry's structure.
	 */
	public List<Object[]> queryLancamentosGerenciais(MapaLocalizacaoCustoFilter filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select espge.cdEspGer ");
		hql.append("      ,espge.noEspGer ");
		hql.append("      ,estgeMLC.cdEstruturaGerencial ");
		hql.append("      ,estgeMLC.dsEstruturaGerencial ");
		hql.append("      ,mlcCuPr.dmSomaCustoOperacional ");
		hql.append("      ,mlcCuPr.nrColuna ");
		hql.append("      ,mlcCuPr.nmDescricao1 ");
		hql.append("      ,mlcCuPr.nmDescricao2 ");
		hql.append("      ,lage.vlLancamento ");
		hql.append("      ,estgeMLC.idEstruturaGerencial ");
		hql.append("      ,espge.dmTipoTrabalho ");
		hql.append("      ,lage.tpDebitoCredito ");
		hql.append("      ,lageIdx.vlLancamento ");
		hql.append("from LancamentoGerencial as lage ");
		hql.append("inner join lage.especieGerencial as espge ");
		hql.append("inner join lage.empresa empr ");
		hql.append("inner join lage.estruturaGerencial as estge ");
		hql.append("inner join estge.tipoEstrutura as ties ");
		hql.append("    ,MlcCustoPrimario as mlcCuPr ");
		hql.append("inner join mlcCuPr.estruturaGerencialInicial as estgeMLC ");
		hql.append("left join lage.lancamentosGerenciaisIdx as lageIdx ");
		hql.append("left join lageIdx.parametroIndexador as pain ");
		hql.append("left join pain.indiceEconomico as inec ");
		hql.append("left join lage.lancamentoContabil as laco ");
		hql.append("left join mlcCuPr.mlcMapaCusto as mapa ");
		hql.append("where estge.idEstruturaGerencial = estgeMLC.idEstruturaGerencial ");
		// Keeps only columns not flagged as summing operational cost, and only species flagged to
		// appear on the cost map.
		hql.append("  and mlcCuPr.dmSomaCustoOperacional = 'N' ");
		hql.append("  and espge.dmApresentaMapaCustos = 'S' ");

		// Without a map in the filter, matching columns from every map are paired with the
		// entries.
		if (filter.getMlcMapaCusto() != null) {
			hql.append("and mapa.idMlcMapaCusto = :idMlcMapaCusto ");
			parameters.put("idMlcMapaCusto", filter.getMlcMapaCusto().getIdMlcMapaCusto());
		}

		// Data Inicial Final
		hql.append(" and lage.dtLancamento between :dtInicial and :dtFinal ");
		// Both dates are always bound, and "between" includes both ends.
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());

		// The index join is optional, so entries with no indexed value pass, and indexed ones pass
		// only for the requested index. getIndiceEconomico() is dereferenced unconditionally, so
		// the filter must carry an index.
		hql.append("  and (lageIdx is null or inec.idIndiceEconomico = :idIndiceEconomico ) ");
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

		// Filtro de Empresa Multipla
		if (CollectionsUtil.isNotEmpty(filter.getEmpresas())) {
			// The alias passed here must match the company join alias declared in the from clause.
			HQLUtil.hugeInHQL(filter.getEmpresas(), "empr", hql, parameters);
		}

		// somente lançamentos sem lançamento contábil de origem
		if (filter.getSomenteGerenciais()) {
			// The accounting entry is left-joined, so null here means the entry has no accounting
			// origin.
			hql.append(" and laco is null ");
		}

		hql.append(" order by espge.cdEspGer, mlcCuPr.nrColuna ");
		return dao.namedQuery(hql.toString(), parameters);
	}

	/**
	 * "where 1=1" lets each optional clause below start with "and" whether or not an earlier
	 * clause was added.
	 */
	public List<MlcCustoPrimario> queryMlcCustoPrimario(MapaLocalizacaoCustoFilter filter) throws AntaraException {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select mlcCuPr ");
		hql.append("from MlcCustoPrimario as mlcCuPr ");
		hql.append("inner join mlcCuPr.mlcMapaCusto as mapa ");
		hql.append("inner join mapa.empresa empr ");
		hql.append("where 1=1 ");

		if (filter.getMlcMapaCusto() != null) {
			hql.append("and mapa.idMlcMapaCusto = :idMlcMapaCusto ");
			parameters.put("idMlcMapaCusto", filter.getMlcMapaCusto().getIdMlcMapaCusto());
		}

		// Filtro de Empresa Multipla
		if (CollectionsUtil.isNotEmpty(filter.getEmpresas())) {
			HQLUtil.hugeInHQL(filter.getEmpresas(), "empr", hql, parameters);
		}

		hql.append("order by mlcCuPr.nrColuna ");

		return dao.namedQuery(hql.toString(), parameters);
	}

	/**
	 * The company restriction here uses the rateio's own company rather than the map's company,
	 * and rows are ordered by line number.
	 */
	public List<MlcRateio> queryMlcRateio(MapaLocalizacaoCustoFilter filter) throws AntaraException {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select mlcRate ");
		hql.append("from MlcRateio as mlcRate ");
		hql.append("inner join mlcRate.mlcMapaCusto as mapa ");
		hql.append("inner join mlcRate.empresa empr ");
		hql.append("where 1=1 ");

		if (filter.getMlcMapaCusto() != null) {
			hql.append("and mapa.idMlcMapaCusto = :idMlcMapaCusto ");
			parameters.put("idMlcMapaCusto", filter.getMlcMapaCusto().getIdMlcMapaCusto());
		}

		if (CollectionsUtil.isNotEmpty(filter.getEmpresas())) {
			HQLUtil.hugeInHQL(filter.getEmpresas(), "empr", hql, parameters);
		}

		hql.append(" order by mlcRate.nrLinha ");

		return dao.namedQuery(hql.toString(), parameters);
	}

	/**
	 * Sums direct capacity, indirect capacity and UTC quantities per managerial structure across
	 * the year-month span. Only structures used as the initial structure of a primary-cost column
	 * with no final structure are included. The select aliases name the values placed into
	 * MlcCustoOperacionalAcumulado, so keep them in step with that class.
	 */
	public List<MlcCustoOperacionalAcumulado> queryMlcCustoOperacionalAcumulado(MapaLocalizacaoCustoFilter filter)
			throws AntaraException {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select esge as estruturaGerencial ");
		hql.append("\t, sum(mlcCuOp.qtCapacidadeDireto) as qtCapacidadeDireto ");
		hql.append("\t, sum(mlcCuOp.qtCapacidadeIndireto) as qtCapacidadeIndireto ");
		hql.append("\t, sum(mlcCuOp.qtUtc) as qtUtc ");
		hql.append("from MlcCustoOperacional as mlcCuOp ");
		hql.append("    ,MlcCustoPrimario as mlcCuPr ");
		hql.append("inner join mlcCuPr.mlcMapaCusto as mapa ");
		hql.append("inner join mlcCuOp.estruturaGerencial as esge ");
		hql.append("inner join mlcCuOp.empresa empr ");
		hql.append("where mlcCuPr.estruturaGerencialInicial = esge ");
		hql.append("  and mlcCuPr.estruturaGerencialFinal is null ");

		if (filter.getMlcMapaCusto() != null) {
			hql.append("and mapa.idMlcMapaCusto = :idMlcMapaCusto ");
			parameters.put("idMlcMapaCusto", filter.getMlcMapaCusto().getIdMlcMapaCusto());
		}

		// Both bounds are strings, so the range compares as text. It only orders correctly while
		// retornaAnoMes gives both sides the same fixed-width form.
		String nrAnoMesInicial = DateUtils.retornaAnoMes(filter.getDtInicial()).toString();
		String nrAnoMesFinal = DateUtils.retornaAnoMes(filter.getDtFinal()).toString();
		hql.append("  and mlcCuOp.nrAnoMes between :nrAnoMesInicial and :nrAnoMesFinal ");
		parameters.put("nrAnoMesInicial", nrAnoMesInicial);
		parameters.put("nrAnoMesFinal", nrAnoMesFinal);

		// Filtro de Empresa Multipla
		if (CollectionsUtil.isNotEmpty(filter.getEmpresas())) {
			HQLUtil.hugeInHQL(filter.getEmpresas(), "empr", hql, parameters);
		}

		hql.append(" group by ");
		// Grouping by the selected entity needs its column list, which is generated for the alias
		// esge used in the select.
		hql.append(this.dao.createGroupByForBean(EstruturaGerencial.class, "esge"));

		hql.append(" order by esge.cdEstruturaGerencial ");

		return dao.namedQuery(MlcCustoOperacionalAcumulado.class, hql.toString(), parameters);

	}

	/**
	 * The map's own rateio items take priority. The monthly percentage items are used only when
	 * the first call gives nothing; that includes a filter without a map, where the first call
	 * returns null.
	 */
	public List<MlcItemPercRateio> queryRateios(MapaLocalizacaoCustoFilter filter) throws AntaraException {
		List<MlcItemPercRateio> list = queryMlcRateioItem(filter);
		if (CollectionsUtil.isEmpty(list)) {
			list = queryMlcItemPercRateio(filter);
		}
		return list;
	}

	/**
	 * Returns null, not an empty list, when there is no map or no item. The date range and company
	 * list in the filter are not applied here.
	 */
	public List<MlcItemPercRateio> queryMlcRateioItem(MapaLocalizacaoCustoFilter filter) throws AntaraException {
		// sem mapa de custo no filtro não há itens de rateio do mapa
		if (filter.getMlcMapaCusto() == null) {
			return null;
		}

		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select mlcItPR ");
		hql.append("from MlcRateioItem as mlcItPR ");
		hql.append("inner join mlcItPR.mlcRateio as mlcPeRa ");
		hql.append("inner join mlcPeRa.estruturaGerencial as esge1 ");
		hql.append("inner join mlcItPR.estruturaGerencial as esge2 ");
		hql.append("inner join mlcPeRa.mlcMapaCusto as mapa ");
		hql.append("inner join mapa.empresa as empr ");
		hql.append("where mapa.idMlcMapaCusto = :idMlcMapaCusto ");
		parameters.put("idMlcMapaCusto", filter.getMlcMapaCusto().getIdMlcMapaCusto());
		hql.append("order by esge1.cdEstruturaGerencial, esge2.cdEstruturaGerencial ");

		List<MlcRateioItem> list = dao.namedQuery(hql.toString(), parameters);
		List<MlcItemPercRateio> result = null;
		if (CollectionsUtil.isNotEmpty(list)) {
			result = new ArrayList<>();
			// Keyed by the id of the rateio's structure, so items whose rateios share a structure
			// get one parent. For example, two items under structure 10 and one under structure 20
			// give two parents and three results.
			Map<Integer, MlcPercentualRateio> mapMlcRateio = new HashMap<>();
			for (MlcRateioItem rait1 : list) {
				MlcRateio rate1 = rait1.getMlcRateio();

				MlcPercentualRateio rate = mapMlcRateio.get(rate1.getEstruturaGerencial().getIdEstruturaGerencial());
				if (rate == null) {
					rate = new MlcPercentualRateio();
					rate.setEmpresa(rate1.getMlcMapaCusto().getEmpresa());
					rate.setEstruturaGerencial(rate1.getEstruturaGerencial());
					rate.setMlcMapaCusto(rate1.getMlcMapaCusto());
					rate.setMlcItensPercRateios(new ArrayList<>());

					// não faz o add para o List de PercentualRateio
					mapMlcRateio.put(rate1.getEstruturaGerencial().getIdEstruturaGerencial(), rate);
				}

				// New, unsaved objects built from the loaded items. Only the parent, the target
				// structure and the base percentage are copied.
				MlcItemPercRateio rait = new MlcItemPercRateio();
				rait.setMlcPercentualRateio(rate);
				rait.setEstruturaGerencial(rait1.getEstruturaGerencial());
				rait.setPeBase(rait1.getPeBase());

				result.add(rait);
			}
		}
		return result;
	}

	/**
	 * Fetch joins load the parent, both structures, the company and the map in this one query.
	 * Only the final date's year-month is used, so a filter spanning several months reads the last
	 * month's percentages.
	 */
	public List<MlcItemPercRateio> queryMlcItemPercRateio(MapaLocalizacaoCustoFilter filter) throws AntaraException {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select mlcItPR ");
		hql.append("from MlcItemPercRateio as mlcItPR ");
		hql.append("inner join fetch mlcItPR.mlcPercentualRateio as mlcPeRa ");
		hql.append("inner join fetch mlcPeRa.estruturaGerencial as esge1 ");
		hql.append("inner join fetch mlcItPR.estruturaGerencial as esge2 ");
		hql.append("inner join fetch mlcPeRa.empresa empr ");
		hql.append("left  join fetch mlcPeRa.mlcMapaCusto as mapa ");
		String nrAnoMes = DateUtils.retornaAnoMes(filter.getDtFinal()).toString();
		hql.append("where mlcPeRa.nrAnoMes = :nrAnoMes ");
		parameters.put("nrAnoMes", nrAnoMes);

		if (filter.getMlcMapaCusto() != null) {
			// The map is left-joined, so percentage rows not tied to any map are kept alongside
			// those of the requested map.
			hql.append("and (mapa is null or mapa.idMlcMapaCusto = :idMlcMapaCusto) ");
			parameters.put("idMlcMapaCusto", filter.getMlcMapaCusto().getIdMlcMapaCusto());
		}

		// Filtro de Empresa Multipla
		if (CollectionsUtil.isNotEmpty(filter.getEmpresas())) {
			HQLUtil.hugeInHQL(filter.getEmpresas(), "empr", hql, parameters);
		}

		hql.append(" order by esge1.cdEstruturaGerencial, esge2.cdEstruturaGerencial ");
		return dao.namedQuery(hql.toString(), parameters);
	}

	/**
	 * A correlated subquery picks the smallest map id among maps whose company has the same code.
	 * empresa must be non-null, since its code is read before the query runs.
	 */
	public MlcMapaCusto pesquisaPrimeiroMapaDeCusto(Empresa empresa) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select mapa ");
		hql.append("from MlcMapaCusto mapa ");
		hql.append("inner join mapa.empresa as empr ");
		hql.append("where 1=1 ");
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());
		hql.append("and mapa.idMlcMapaCusto = (select MIN(mp.idMlcMapaCusto) ");
		hql.append("				from MlcMapaCusto mp ");
		hql.append("				inner join mp.empresa as emp ");
		hql.append("				where emp.cdEmpresa = empr.cdEmpresa) ");

		MlcMapaCusto result = (MlcMapaCusto) dao.uniqueNamedQuery(hql.toString(), parameters);
		return result;
	}

}
