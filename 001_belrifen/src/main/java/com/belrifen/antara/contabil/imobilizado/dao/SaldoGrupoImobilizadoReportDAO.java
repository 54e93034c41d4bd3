/*
 * Builds and runs an HQL query that sums the indexed movement values (`moid.vlMovimento`) of
 * fixed-asset movements, giving one row per asset group. It filters by economic index,
 * depreciation method, companies and movement type, and optionally by a single group, all taken
 * from the report filter. Which of the two date arguments are non-null picks both the date
 * condition and the alias of the sum column, so each call fills one period column of
 * `GrupoImobilizadoReportView`.
 */
package com.belrifen.antara.contabil.imobilizado.dao;

import com.belrifen.antara.contabil.imobilizado.domain.GrupoImobilizadoReportView;
import com.belrifen.antara.contabil.imobilizado.report.SaldoGrupoImobilizadoRepFilter;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class SaldoGrupoImobilizadoReportDAO {

	@Resource
	private DaoManager dao;
	
	/**
	 * Both dates set gives an inclusive range labelled `vlMesAtual`, only `dtInicial` gives
	 * movements strictly before it (`vlMesesAnteriores`), and only `dtFinal` gives movements
	 * strictly after it (`vlMesesPosteriores`).
	 */
	public List<GrupoImobilizadoReportView> saldoGrupoImobilizadoReportQuery(
			LocalDate dtInicial, LocalDate dtFinal,
			String dmTipoMovimento, SaldoGrupoImobilizadoRepFilter filter)  throws AntaraException {
		StringBuffer hql = new StringBuffer();
		HashMap<String,Object> params = new HashMap<>();
		
		hql.append(" select grim.idGrupoImobilizado as idGrupoImobilizado");
		hql.append("	,grim.nmGrupoImobilizado as nmGrupoImobilizado ");
		// The alias is appended by the branch below, and it must match the date condition built
		// further down from the same null checks.
		hql.append("	,sum(moid.vlMovimento) as ");
		
		if (dtInicial != null && dtFinal != null){
			hql.append("vlMesAtual");
		}else if (dtInicial != null){		
			hql.append("vlMesesAnteriores");
		}else if (dtFinal != null){
			hql.append("vlMesesPosteriores");
		}
		
		hql.append(" from MovimentoImobilizado as moim ");
		hql.append("	inner join moim.itemImobilizado as itim ");
		hql.append("	inner join itim.grupoImobilizado as grim ");
		hql.append("	inner join moim.movimentosImobilizadosIdx as moid ");
		hql.append("	inner join moid.parametroIndexador as pain ");
		hql.append("	inner join pain.indiceEconomico as inec ");
		hql.append("	inner join itim.imobilizado imob ");
		
		hql.append(" where inec.idIndiceEconomico = :idIndiceEconomico ");
		// `filter.getIndiceEconomico()` must be non-null, or this line throws a
		// `NullPointerException` before any query runs.
		params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		
		hql.append(" and moim.dmMetodoDepreciacaoImobilizado = :dmMetodoDepreciacao ");
		params.put("dmMetodoDepreciacao", filter.getMetodoDepreciacaoImobilizado());
		
		hql.append(" and imob.empresa in (:empresas) ");
		params.put("empresas",filter.getEmpresas());
		
		if (dtInicial != null && dtFinal != null){
			hql.append("	and moim.dtMovimento between :dtInicial and :dtFinal ");
			params.put("dtInicial",dtInicial);
			params.put("dtFinal",dtFinal);
		}else if (dtInicial != null){		
			// Both single-date branches reuse the `dtMovimento` parameter name, which is safe
			// because the branches exclude each other.
			hql.append("	and moim.dtMovimento < :dtMovimento ");
			params.put("dtMovimento", dtInicial);
		}else if (dtFinal != null){
			hql.append("	and moim.dtMovimento > :dtMovimento ");
			params.put("dtMovimento", dtFinal);
		}
		
		// Any value other than "A", including null, selects every movement whose type is not 'A'.
		if ("A".equals(dmTipoMovimento)){
			hql.append("	and moim.dmTipoMovimento = 'A' ");
		}else{
			hql.append("	and moim.dmTipoMovimento <> 'A' ");
		}
		
		// Without a group in the filter, all groups that match the other conditions are returned.
		if (filter.getGrupoImobilizado() != null){
			hql.append(" and grim.idGrupoImobilizado = :idGrupoImobilizado ");
			params.put("idGrupoImobilizado", filter.getGrupoImobilizado().getIdGrupoImobilizado());
		}
		
		// Grouping by both id and name gives one summed row per group.
		hql.append("group by grim.idGrupoImobilizado, grim.nmGrupoImobilizado ");
		
		return dao.namedQuery(GrupoImobilizadoReportView.class, hql.toString(), params);
	}
	
}
