/*
 * Runs HQL queries for accounting indicators through the injected DaoManager and maps each row
 * onto a report view class. getDemonstrativos lists every statement whose type belongs to an
 * indicator group, sorted by edited structure code. getAllDemonstrativos lists every statement
 * sharing the type of one reference statement, with each one's linked-account balance types.
 * getTipoDemonstrativoToView loads a single statement type with the texts of its indicator group.
 */
package com.belrifen.antara.contabil.dao;

import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoTotalAnosRepView;
import com.belrifen.antara.contabil.demonstrativo.domain.IndicadorContabilFilter;
import com.belrifen.antara.contabil.demonstrativo.domain.TipoDemonstrativoIndicadorRepView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class IndicadorContabilDAO {

	@Resource
	private DaoManager dao;

	public List<DemonstrativoTotalAnosRepView> getDemonstrativos(IndicadorContabilFilter filter) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select     demo.idDemonstrativo     as idDemonstrativo ,               ");
		hql.append(" \t\t   demo.nmDemonstrativo     as nmDemonstrativo ,               ");
		hql.append(" \t\t   demo.cdEstruturaEditado  as cdEstruturaDemonstrativo,       ");
		hql.append(" \t\t   demo.cdDemonstrativo     as cdDemonstrativo,                ");
		hql.append(" \t\t   demo.txFormula           as txFormula,                      ");
		hql.append("           demo.negrito             as negrito,                        ");
		hql.append("           demo.fundo               as fundo,                          ");
		hql.append("\t\t   demo.dmImprime           as dmImprime,\t\t\t\t\t   ");
		hql.append("\t\t   tide.cdTipoDemonstrativo as cdTipoDemonstrativo,   \t\t   ");
		hql.append("           dere.idDemonstrativo \tas idDemonstrativoReferencia,      ");
		hql.append("           tide.dmTipoApresentacao  as dmTipoApresentacao              ");
		hql.append(" from      Demonstrativo            as demo                            ");
		hql.append(" inner join demo.tipoDemonstrativo   as tide                           ");
		// The inner join to the indicator group keeps only statements whose type has a group; no
		// other condition is applied.
		hql.append(" inner join tide.grupoIndicador      as grin \t\t\t\t\t\t   ");
		// The left join keeps statements without a reference, with idDemonstrativoReferencia
		// returned as null.
		hql.append(" left join demo.demonstrativoReferencia as dere\t\t\t\t\t\t   ");
		hql.append(" order by demo.cdEstruturaEditado ");

		return dao.namedQuery(DemonstrativoTotalAnosRepView.class,
				hql.toString(), hql.toNamedParameters());
	}
	
	public List<DemonstrativoTotalAnosRepView> getAllDemonstrativos(Integer idDemonstrativoReferencia) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select     demo.idDemonstrativo     as idDemonstrativo ,               ");
		hql.append(" \t\t   demo.cdDemonstrativo     as cdDemonstrativo,                ");
		hql.append(" \t\t   demo.txFormula           as txFormula,                      ");
		hql.append("\t\t   tide.cdTipoDemonstrativo as cdTipoDemonstrativo,  \t\t   ");
		hql.append("\t\t   deco.dmTipoSaldo         as dmTipoSaldo\t\t\t\t\t   ");
		hql.append(" from      Demonstrativo            as demo                            ");
		hql.append(" inner join demo.tipoDemonstrativo   as tide                           ");
		// The left join yields one row per linked account. A statement with three linked accounts
		// appears three times, and one with none appears once with a null dmTipoSaldo.
		hql.append(" left join demo.demonstrativosContas as deco\t\t\t\t\t\t   ");
		// The subquery looks up the type of the reference statement. The outer query then returns
		// every statement of that type, the reference statement included.
		hql.append(" where tide.cdTipoDemonstrativo = (select tide2.cdTipoDemonstrativo         ");
		hql.append("\t\t\t\t\t\t\t\t   from Demonstrativo demo2    \t            ");
		hql.append("\t\t\t\t\t\t\t\t   inner join demo2.tipoDemonstrativo tide2 ");
		hql.append("\t\t\t\t\t\t\t\t   where demo2.idDemonstrativo = :idDemonstrativo ) ", idDemonstrativoReferencia);
		hql.append(" order by demo.cdEstruturaEditado ");

		return dao.namedQuery(DemonstrativoTotalAnosRepView.class,
				hql.toString(), hql.toNamedParameters());
	}
	
	public TipoDemonstrativoIndicadorRepView getTipoDemonstrativoToView(Integer cdTipoDemonstrativo) {

		final HQLBuilder sb = new HQLBuilder();
		sb.append("select     tide.txIndice as txIndice,       \t\t\t ");
		sb.append("           tide.txIndica as txIndica,       \t\t\t ");
		sb.append("           tide.txFormula as txFormula,  \t\t\t     ");
		sb.append("           tide.txInterpretacao as txInterpretacao,      ");
		sb.append("           tide.cdTipoDemonstrativo as cdTipoDemonstrativo, ");
		sb.append("           tide.dsTipoDemonstrativo as dsTipoDemonstrativo, ");
		sb.append("\t\t   grin.cdGrupoIndicador as cdGrupoIndicador,\t ");
		sb.append("\t\t   grin.nmGrupoIndicador as nmGrupoIndicador, \t ");
		sb.append("\t\t   grin.nrOrdem as nrOrdem \t\t\t\t\t\t ");
		sb.append(" from      TipoDemonstrativo        as tide              ");
		sb.append(" inner join tide.grupoIndicador     as grin \t\t\t ");
		// The type code is bound as the named parameter. The inner join means a type without an
		// indicator group matches no row.
		sb.append(" where tide.cdTipoDemonstrativo = :cdTipoDemonstrativo",cdTipoDemonstrativo);

		// uniqueNamedQuery is used because the code selects a single type. Its result is cast to
		// the view class.
		return (TipoDemonstrativoIndicadorRepView) dao.uniqueNamedQuery(TipoDemonstrativoIndicadorRepView.class, sb.toString(), sb.toNamedParameters());
	
	}
	
}
