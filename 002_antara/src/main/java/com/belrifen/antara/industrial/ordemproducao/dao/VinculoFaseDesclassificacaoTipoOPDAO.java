/*
 * Repository that lists production order types for a declassification phase with two complementary
 * queries: the types in the phase's tiposPermitidos collection, and all the others. Both build HQL
 * with HQLBuilder, bind the phase id as a named parameter and map each row by alias onto
 * VinculoFaseDesclassificacaoTipoOPView. Results are ordered by type code.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.app.desktop.VinculoFaseDesclassificacaoTipoOPView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

/**
 * Production order types allowed, or not yet allowed, in a declassification phase.
 */
@AntaraRepository
public class VinculoFaseDesclassificacaoTipoOPDAO {

	@Resource
	private DaoManager dao;

	public List<VinculoFaseDesclassificacaoTipoOPView> findLinked(Integer idFaseDesclassificacao) {
		HQLBuilder hql = new HQLBuilder();
		// The aliases are meant to match the property names of the view class passed to
		// namedQuery.
		hql.append("select tiop.idTipoOrdemProducao as idTipoOrdemProducao ");
		hql.append(", tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
		hql.append(", tiop.nmTipoOrdemProducao as nmTipoOrdemProducao ");
		hql.append("from FaseDesclassificacao fade ");
		hql.append("inner join fade.tiposPermitidos tiop ");
		// The inner join yields nothing for a phase without allowed types, so an unknown phase id,
		// or a phase with none, gives an empty list.
		hql.append("where fade.idFaseDesclassificacao = :idFaseDesclassificacao ", idFaseDesclassificacao);
		hql.append("order by tiop.cdTipoOrdemProducao ");
		return dao.namedQuery(VinculoFaseDesclassificacaoTipoOPView.class, hql.toString(), hql.toNamedParameters());
	}

	/**
	 * The complement of findLinked: every order type the phase does not allow yet.
	 */
	public List<VinculoFaseDesclassificacaoTipoOPView> findUnlinked(Integer idFaseDesclassificacao) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select tiop.idTipoOrdemProducao as idTipoOrdemProducao ");
		hql.append(", tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
		hql.append(", tiop.nmTipoOrdemProducao as nmTipoOrdemProducao ");
		hql.append("from TipoOrdemProducao tiop ");
		// Correlated subquery: tiop2 = tiop ties it to the outer row, so a type is kept only when
		// the phase's allowed set lacks it. An unknown phase id returns every type.
		hql.append("where not exists (select fade from FaseDesclassificacao fade ");
		hql.append("                  inner join fade.tiposPermitidos tiop2 ");
		hql.append("                  where fade.idFaseDesclassificacao = :idFaseDesclassificacao ", idFaseDesclassificacao);
		hql.append("                  and tiop2 = tiop) ");
		hql.append("order by tiop.cdTipoOrdemProducao ");
		return dao.namedQuery(VinculoFaseDesclassificacaoTipoOPView.class, hql.toString(), hql.toNamedParameters());
	}
}
