/*
 * Runs the queries behind the daily MedicaoPacote report. query returns one unaggregated row per
 * MedicaoPacote in the filter's date range, splitting qtMedicao into production and rework when
 * rework order-type codes are given. The facade calls the other methods once per group view:
 * searchItemPressupostoMedicao fetches the month's budget item, getQuantidadeMedidaAno sums
 * year-to-date measurements per unit, and getMetaAcumuladaAno sums budget items from the start of
 * the year up to the filter month. The conditions on rework codes, group codes and
 * dmMedidoDigitado are added only when the filter has a value for them.
 */
package com.belrifen.antara.industrial.medicao.report.dao;

import com.belrifen.antara.industrial.medicao.domain.ItemPressupostoMedicao;
import com.belrifen.antara.industrial.medicao.report.dto.MedicaoPacoteDiariaFilter;
import com.belrifen.antara.industrial.medicao.report.view.MedicaoPacoteDiariaView;
import com.belrifen.antara.industrial.medicao.report.view.MedicaoPacoteTotalAnualView;
import com.belrifen.antara.industrial.medicao.report.view.QuantidadeMedidaView;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.tool.hbm2x.StringUtils;

@AntaraService
@SuppressWarnings({ "unused", "rawtypes", "unchecked" })
public class MedicaoPacoteDiariaDAO extends HibernateDaoManager {
	
	public MedicaoPacoteDiariaDAO() {
		super();
	}
	
	// Rows are not aggregated here. The facade converts and groups them, so the select aliases
	// must match the QuantidadeMedidaView properties it reads.
	public List<QuantidadeMedidaView> query(MedicaoPacoteDiariaFilter filter) {

		Map<String,Object> parameters = new HashMap<String,Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select gtop as grupoTipoOrdemProducao");
		hql.append("      ,mepa.dtMedicao as dtMedicao ");
		hql.append("      ,unmg as unidadeMedida ");
		hql.append("      ,gtop.nmGrupoTipoOrdemProducao as nmGrupoTipoOP ");

		// With rework codes, each row puts qtMedicao in exactly one column and 0.0 in the other;
		// e.g. 120 measured on a rework order type gives qtProducao 0.0 and qtRetrabalho 120.
		if (StrUtil.validateString(filter.getCdsTiposOpsRetrabalho())) {
			hql.append("  ,CASE WHEN tiop.cdTipoOrdemProducao not in ( :cdsTiposOpsRetrabalho ) ");
			hql.append("        THEN mepa.qtMedicao ");
			hql.append("        ELSE 0.0 ");
			hql.append("   END as qtProducao ");
			hql.append("  ,CASE WHEN tiop.cdTipoOrdemProducao in ( :cdsTiposOpsRetrabalho ) ");
			hql.append("        THEN mepa.qtMedicao  ");
			hql.append("        ELSE 0.0 ");
			hql.append("   END as qtRetrabalho ");
		} else {
			// Without rework codes, every measurement counts as production and no qtRetrabalho
			// column is selected.
			hql.append("   ,mepa.qtMedicao as qtProducao ");
		}

		hql.append("from MedicaoPacote mepa ");
		hql.append("inner join mepa.ordemProducao orpr ");
		hql.append("inner join orpr.tipoOrdemProducao tiop ");
		hql.append("inner join tiop.grupoTipoOrdemProducao gtop ");
		hql.append("inner join mepa.unidadeMedidaGer unmg ");
		hql.append("where mepa.dtMedicao between :dtInicial and :dtFinal ");

		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal",filter.getDtFinal());

		parameters.put("cdsTiposOpsRetrabalho", filter.getCdsTiposOpsRetrabalho());

		// The group-code condition text comes from HQLRangeParser and is appended directly, not
		// bound as a parameter.
		if (StrUtil.validateString(filter.getCdsGruposTiposOrdensProducoes())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("gtop.cdGrupoTipoOrdemProducao", filter.getCdsGruposTiposOrdensProducoes(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if(StringUtils.isNotEmpty(filter.getDmMedidoDigitado())) {
			hql.append(" and mepa.dmMedidoDigitado = :dmMedidoDigitado ");
			parameters.put("dmMedidoDigitado", filter.getDmMedidoDigitado());
		}

		// Ordered by group code and then by date, so each group's rows come out in date sequence.
		hql.append(" order by gtop.cdGrupoTipoOrdemProducao, mepa.dtMedicao ");

		return namedQuery(QuantidadeMedidaView.class,hql.toString(), parameters);
	}

	

	
	// Looks up the budget item matching the filter's unit, the view's group, the filter's year and
	// the filter's month. The parent, its unit and its group are join-fetched so they load
	// together with the item.
	public ItemPressupostoMedicao searchItemPressupostoMedicao(MedicaoPacoteDiariaView view,
			MedicaoPacoteDiariaFilter filter) {

		DetachedCriteria criteria = DetachedCriteria.forClass(ItemPressupostoMedicao.class);
	
		criteria.setFetchMode("pressupostoMedicao", FetchMode.JOIN);
		criteria.setFetchMode("pressupostoMedicao.unidadeMedida", FetchMode.JOIN);
		criteria.setFetchMode("pressupostoMedicao.grupoTipoOrdemProducao", FetchMode.JOIN);
		

		criteria.createAlias("pressupostoMedicao", "prme");
		criteria.createAlias("prme.unidadeMedida", "unme");
		criteria.createAlias("prme.grupoTipoOrdemProducao", "gtop");

		criteria.add(Restrictions.eq("unme.cdUnidadeMedida", filter.getUnidadeMedida().getCdUnidadeMedida()));
		criteria.add(Restrictions.eq("gtop.cdGrupoTipoOrdemProducao", view.getCdGrupoTipoOrdemProducao()));
		criteria.add(Restrictions.eq("prme.nrAno", filter.getNrAno()));
		// nrMes is on the item itself while nrAno is on the parent pressupostoMedicao, so this
		// restriction needs no alias.
		criteria.add(Restrictions.eq("nrMes", filter.getNrMes()));

		return (ItemPressupostoMedicao) uniqueResultByDetachedCriteria(criteria);
	}

	// Rework variant: sums only measurements whose order type is in the rework codes.
	public List<MedicaoPacoteTotalAnualView> getQuantidadesAno(MedicaoPacoteDiariaView medicaoPacoteDiariaView,
			MedicaoPacoteDiariaFilter filter) {
		return getQuantidadeMedidaAno(medicaoPacoteDiariaView, filter, true);
	}

	// Production variant used by the facade: excludes rework order types when codes are given, and
	// otherwise counts every measurement of the group.
	public List<MedicaoPacoteTotalAnualView> getQuantidadeProducaoAno(MedicaoPacoteDiariaView medicaoPacoteDiariaView,
			MedicaoPacoteDiariaFilter filter) {
		return getQuantidadeMedidaAno(medicaoPacoteDiariaView, filter, false);
	}

	/** Procura a quantidade de um determinado Grupo ocorridos no ano. Considera deste o primeiro dia do ano até a data final
	 * 	do filtro */
	public List<MedicaoPacoteTotalAnualView> getQuantidadeMedidaAno(MedicaoPacoteDiariaView view,
			MedicaoPacoteDiariaFilter filter, boolean isRetrabalho) {

		// Without rework codes no measurement can count as rework, so the rework variant returns
		// an empty list instead of querying.
		if (isRetrabalho && !StrUtil.validateString(filter.getCdsTiposOpsRetrabalho())) {
			return new ArrayList<MedicaoPacoteTotalAnualView>();
		}


		Map<String,Object> parameters = new HashMap<String,Object>();

		StringBuffer hql = new StringBuffer();

		// The sum is labelled qtProducaoAno in both variants, so rework totals also come back in
		// that property.
		hql.append("select sum(mepa.qtMedicao) as qtProducaoAno ");
		hql.append("\t   ,unmg as unmeProducao ");
		hql.append("from MedicaoPacote mepa ");
		hql.append("inner join mepa.ordemProducao orpr ");
		hql.append("inner join orpr.tipoOrdemProducao tiop ");
		hql.append("inner join tiop.grupoTipoOrdemProducao gtop ");
		hql.append("inner join mepa.unidadeMedidaGer unmg ");
		hql.append("where mepa.dtMedicao between :dtInicial and :dtFinal ");

		// The range starts at the first day of the year of dtInicial, not at dtInicial itself;
		// e.g. a filter from the 10th to the 20th of a month covers January 1 of that year through
		// the 20th.
		parameters.put("dtInicial", DateUtils.primeiroDiaAnoLocalDate(filter.getDtInicial()));
		parameters.put("dtFinal", filter.getDtFinal());

		hql.append("  and gtop.cdGrupoTipoOrdemProducao = :cdGrupoTipoOrdemProducao ");
		parameters.put("cdGrupoTipoOrdemProducao", view.getCdGrupoTipoOrdemProducao());

		if (StrUtil.validateString(filter.getCdsTiposOpsRetrabalho())) {
			if (isRetrabalho) {
				hql.append("  and tiop.cdTipoOrdemProducao in ( :cdsTiposOpsRetrabalho ) ");
			} else {
				hql.append("  and tiop.cdTipoOrdemProducao not in ( :cdsTiposOpsRetrabalho ) ");
			}
			parameters.put("cdsTiposOpsRetrabalho", filter.getCdsTiposOpsRetrabalho());
		}
		if(StringUtils.isNotEmpty(filter.getDmMedidoDigitado())) {
			hql.append(" and mepa.dmMedidoDigitado = :dmMedidoDigitado ");
			parameters.put("dmMedidoDigitado", filter.getDmMedidoDigitado());
		}

		// Grouping by the unit as well as the group gives one row per unit of measure found; e.g.
		// a group measured in two units yields two rows, which the caller converts and adds.
		hql.append("group by gtop.cdGrupoTipoOrdemProducao ");
		hql.append(", ").append(createGroupByForBean(UnidadeMedida.class, "unmg"));

		return namedQuery(MedicaoPacoteTotalAnualView.class,hql.toString(), parameters);
	}

	/** Obtem a Meta Acumulada durante ano */
	public List<MedicaoPacoteTotalAnualView> getMetaAcumuladaAno(MedicaoPacoteDiariaView view,
			MedicaoPacoteDiariaFilter filter) {

		Map<String,Object> parameters = new HashMap<String,Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select sum(itpm.qtGerencial) as qtMetaAcumulado ");
		hql.append("\t  ,unme as unmeMeta ");
		hql.append("from ItemPressupostoMedicao itpm ");
		hql.append("inner join itpm.pressupostoMedicao prme ");
		hql.append("inner join prme.unidadeMedida unme ");
		hql.append("inner join prme.grupoTipoOrdemProducao gtop ");
		// Only items whose budget is in the filter's unit are summed, so the unit grouping below
		// leaves at most one row.
		hql.append("where prme.unidadeMedida.cdUnidadeMedida = :unidadeMedida ");
		parameters.put("unidadeMedida", filter.getUnidadeMedida().getCdUnidadeMedida());
		hql.append("  and gtop.cdGrupoTipoOrdemProducao = :cdGrupoTipoOrdemProducao ");
		parameters.put("cdGrupoTipoOrdemProducao", view.getCdGrupoTipoOrdemProducao());
		hql.append("  and prme.nrAno = :nrAno ");
		parameters.put("nrAno", filter.getNrAno());
		// The nrMes <= condition accumulates from the start of the year; e.g. month 3 adds the
		// items of months 1, 2 and 3.
		hql.append("  and itpm.nrMes <= :nrMes ");
		parameters.put("nrMes", filter.getNrMes());
		hql.append(" group by ");
		hql.append(createGroupByForBean(UnidadeMedida.class, "unme"));

		return namedQuery(MedicaoPacoteTotalAnualView.class,hql.toString(), parameters);
	}

	public Integer searchDiasHabeisMes(MedicaoPacoteDiariaFilter filter) {
		return null;
	}

}
