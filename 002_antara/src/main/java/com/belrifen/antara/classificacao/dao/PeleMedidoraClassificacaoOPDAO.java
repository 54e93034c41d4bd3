/*
 * Stores measuring-skin records for a production-order classification and reads back the latest
 * one, meaning the record with the highest sequence for that classification. Records can be
 * deleted one at a time or all at once for a whole classification.
 */
package com.belrifen.antara.classificacao.dao;

import com.belrifen.antara.classificacao.domain.PeleMedidoraClassificacaoOP;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOrdemProducao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class PeleMedidoraClassificacaoOPDAO {

	@Resource
	private DaoManager dao;		
	
	public void save(PeleMedidoraClassificacaoOP peleMedidora) {
		dao.save(peleMedidora);
	}
	
	public PeleMedidoraClassificacaoOP getUltimaPeleMedidoraByClassificacaoOP(ClassificacaoOrdemProducao classificacaoOrdemProducao) {

		HQLBuilder hql = new HQLBuilder();

		hql.append("select pmco ");
		hql.append("from PeleMedidoraClassificacaoOP pmco ");
		hql.append("inner join pmco.classificacaoOrdemProducao clop ");
		hql.append("where clop.id = :idParam ", classificacaoOrdemProducao.getIdClassificacaoOrdemProducao());
		// The subquery keeps only rows whose sequence equals the maximum within the same
		// classification; several rows can share that maximum.
		hql.append("and pmco.sequencia = ( ");
		hql.append("\t\tselect max(pmco1.sequencia) ");
		hql.append("\t\tfrom PeleMedidoraClassificacaoOP pmco1 ");
		hql.append("\t\twhere pmco1.classificacaoOrdemProducao = clop ");
		hql.append("\t\t) ");
		// Ties on the maximum sequence go to the largest id; e.g. sequences 1, 3, 3 with ids 10,
		// 11, 12 yield id 12.
		hql.append(" order by pmco.idPeleMedidoraClassificacaoOP desc ");
		
		List<PeleMedidoraClassificacaoOP> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());

		// Returns null when the classification has no records.
		return CollectionsUtil.isNotEmpty(result) ? result.get(0) : null;
	}

	public void delete(PeleMedidoraClassificacaoOP peleMedidoraClassificacaoOP) {
		
		// A null record is skipped instead of being handed to the DaoManager.
		if (peleMedidoraClassificacaoOP != null) {
			dao.delete(peleMedidoraClassificacaoOP);
		}
	}

	public void clear(ClassificacaoOrdemProducao classificacao) {
		// A bulk HQL delete with one positional parameter removes every record of the
		// classification in one statement, without loading them first.
		dao.delete("delete PeleMedidoraClassificacaoOP where classificacaoOrdemProducao = ? ", new Object[] { classificacao });
	}
}
