/*
 * Reads the raw-material traceability of production orders with one HQL query. Each item opened on
 * an order is followed through its batch's traceability to the lot, the expediente and its
 * supplier. The quantity each lot contributes is summed per order, expediente, batch and product.
 * Two loaders fetch a single Batch or Produto by key for the service that enriches these rows.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class RastreabilidadeMateriaPrimaOPDAO {

	@Resource
	private DaoManager dao;

	public List<ImpressaoRastreabilidadeOP> consultaRastreabilidadeMateriaPrimaOP(List<Integer> listIdsOrdensProducoes) {
		// Stays empty: hugeInHQL receives only the HQL text, so the order ids end up written into
		// the query itself.
		Map<String, Object> parameters = new HashMap<>();

		StringBuffer hql = new StringBuffer();
		hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
		hql.append(", expe.idExpediente as idExpediente ");
		hql.append(", batch.idBatch as idBatchItemAbertura ");
		// peLoteExpediente acts as a percentage of the item quantity, so 25 and 40 give 10. Both
		// factors are also grouping columns, so the sum only adds rows that share them.
		hql.append(", sum((rast.peLoteExpediente * itab.quantidade) / 100.0) as quantidade   ");
		hql.append(", prod.cdProduto as cdProduto ");
		hql.append(", expe.nrExpediente as nrExpediente ");
		hql.append(", expe.nrAno as nrAnoExpediente ");
		hql.append(", loex.sqLoteExpediente as sqLoteExpediente ");
		hql.append(", empr.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append(", forn.nmFantasia as nmFornecedor ");
		hql.append(", agen.nmAgenciador as nmAgenciador ");
		hql.append("from ItemAberturaOP itab ");
		hql.append("inner join itab.aberturaOP aber ");
		hql.append("inner join aber.ordemProducao orpr ");
		hql.append("inner join itab.batch batch ");
		hql.append("inner join batch.rastreabilidade rast ");
		hql.append("inner join rast.loteExpediente loex ");
		hql.append("inner join loex.expediente expe ");
		hql.append("inner join expe.pessoaFornecedor forn ");
		// The left join keeps expedientes that have no agenciador, with nmAgenciador null. Every
		// other join is inner, so an item missing any of those links yields no row.
		hql.append("left join expe.agenciador agen ");
		hql.append("inner join itab.produto prod ");
		hql.append("inner join orpr.empresa empr ");
		// A fixed true condition lets the restriction appended by hugeInHQL follow it.
		hql.append("where 1=1 ");

		HQLUtil.hugeInHQL(listIdsOrdensProducoes, "orpr.idOrdemProducao", hql);

		// The group by must be appended after the restriction, because HQL expects the where
		// clause first.
		hql.append("group by orpr.idOrdemProducao ");
		hql.append(", expe.idExpediente ");
		hql.append(", batch.idBatch ");
		hql.append(", prod.cdProduto ");
		hql.append(", rast.peLoteExpediente ");
		hql.append(", itab.quantidade ");
		hql.append(", expe.nrExpediente ");
		hql.append(", expe.nrAno ");
		hql.append(", loex.sqLoteExpediente ");
		hql.append(", empr.cdLetraEmpresa ");
		hql.append(", forn.nmFantasia ");
		hql.append(", agen.nmAgenciador ");

		return dao.namedQuery(ImpressaoRastreabilidadeOP.class, hql.toString(), parameters);
	}

	public Batch carregaBatch(Long idBatchItemAbertura) {
		return dao.load(Batch.class, idBatchItemAbertura);
	}

	public Produto carregaProduto(String cdProduto) {
		return dao.load(Produto.class, cdProduto);
	}
}
