/*
 * Stores and reads the history of PCP delivery date updates: getUltimasAlteracoes returns, for one
 * order, only the newest history entry of each of its items, and save persists a new entry.
 */
package com.belrifen.antara.venda.pedido.dao;

import com.belrifen.antara.venda.pedido.domain.HistoricoAtualizacaoDataEntregaPCP;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class HistoricoAtualizacaoDataEntregaPCPDAO {

	@Resource
	private DaoManager dao;
	
	/**
	 * The subquery picks the highest history id per item of the order and the outer query keeps
	 * only those rows, so an item with three updates contributes its latest one; the same idPedido
	 * is bound to both :idPedido occurrences.
	 */
	@SuppressWarnings("unchecked")
	public List<HistoricoAtualizacaoDataEntregaPCP> getUltimasAlteracoes(Integer idPedido) {
		HQLBuilder hql = new HQLBuilder()
				
		.append(" SELECT hade ")
		.append(" FROM HistoricoAtualizacaoDataEntregaPCP hade ")
		.append(" INNER JOIN hade.itemPedido itpe ")
		.append(" INNER JOIN itpe.pedido pedi ")
		.append(" WHERE pedi.id = :idPedido ", idPedido)
		.append(" AND hade.id IN ( SELECT MAX(hade2.id) ")
		.append("\t\t\t\t   FROM HistoricoAtualizacaoDataEntregaPCP hade2 ")
		.append("\t\t\t\t   INNER JOIN hade2.itemPedido itpe2 ")
		.append("\t\t\t\t   INNER JOIN itpe2.pedido pedi2 ")
		.append("\t\t\t\t   WHERE pedi2 .id = :idPedido ", idPedido)
		.append("\t\t\t\t   GROUP BY itpe2.id ) ");
		
		return  (List<HistoricoAtualizacaoDataEntregaPCP>) dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Delegates directly to DaoManager.save.
	 */
	public void save(HistoricoAtualizacaoDataEntregaPCP atualizacao) {
		dao.save(atualizacao);
	}
}
