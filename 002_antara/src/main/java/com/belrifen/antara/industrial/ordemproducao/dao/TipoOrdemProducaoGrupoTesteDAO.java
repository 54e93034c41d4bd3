/*
 * Repository for the link entity that joins a TipoOrdemProducao to a GrupoTeste. For one
 * production order type, findLinked and findUnlinked split the test groups into those linked to it
 * and those not, so the two lists do not overlap. get fetches the link for one pair by criteria,
 * and save and delete persist or remove a link through the DaoManager.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.GrupoTeste;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducaoGrupoTeste;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraRepository
public class TipoOrdemProducaoGrupoTesteDAO {

	@Resource
	private DaoManager dao;

	public void save(TipoOrdemProducaoGrupoTeste tipoOrdemProducaoGrupoTeste) {
		dao.save(tipoOrdemProducaoGrupoTeste);
	}

	/**
	 * Walks the link entity from the type's id to its groups; a group linked to the type more than
	 * once would appear once per link.
	 */
	public List<GrupoTeste> findLinked(TipoOrdemProducao tipoOp) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select grte ");
		hql.append(" from TipoOrdemProducaoGrupoTeste topg ");
		hql.append(" inner join topg.grupoTeste grte ");
		hql.append(" inner join topg.tipoOrdemProducao tiop ");
		hql
				.append(" where tiop.idTipoOrdemProducao = :idTipoOrdemProducao ",
						tipoOp.getIdTipoOrdemProducao());
		return dao.namedQuery(hql.toString(), hql.toNamedParameters());

	}

	/**
	 * The correlated NOT EXISTS compares each group with the groups linked to this type. Groups
	 * with no links to any type are also returned.
	 */
	public List<GrupoTeste> findUnlinked(TipoOrdemProducao tipoOp) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select grte ");
		hql.append(" from GrupoTeste grte ");
		hql
				.append(" where not exists (select topg from TipoOrdemProducaoGrupoTeste topg ");
		hql.append("					inner join topg.grupoTeste grte2 ");
		hql
				.append("					where topg.tipoOrdemProducao.idTipoOrdemProducao = :idTipoOrdemProducao ",
						tipoOp.getIdTipoOrdemProducao());
		hql.append("					and grte = grte2 ) ");
		return dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Both restrictions compare the associations as entities, so the criteria match the single
	 * link for this exact type and group pair.
	 */
	public TipoOrdemProducaoGrupoTeste get(TipoOrdemProducao tipoOp,
			GrupoTeste grupoTeste) {
		DetachedCriteria criteria = DetachedCriteria
				.forClass(TipoOrdemProducaoGrupoTeste.class);
		criteria.add(Restrictions.eq("tipoOrdemProducao", tipoOp));
		criteria.add(Restrictions.eq("grupoTeste", grupoTeste));
		return (TipoOrdemProducaoGrupoTeste) dao
				.uniqueResultByDetachedCriteria(criteria);
	}

	public void delete(TipoOrdemProducaoGrupoTeste tipoOrdemProducaoGrupoTeste) {
		dao.delete(tipoOrdemProducaoGrupoTeste);

	}

}
