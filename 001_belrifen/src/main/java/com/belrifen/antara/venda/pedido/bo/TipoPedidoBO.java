/*
 * Looks up and persists order types through the inherited dao. Lookups are by id, by cdSigla, by
 * cdIntegracao, by example, and for the first sample-type record; save and delete are
 * transactional.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

public class TipoPedidoBO extends BOTemplate {

	public TipoPedidoBO() {
		super();
	}

	public com.belrifen.antara.venda.pedido.domain.TipoPedido get(
			java.lang.Integer id) throws AntaraException {
		com.belrifen.antara.venda.pedido.domain.TipoPedido result = dao
				.load(com.belrifen.antara.venda.pedido.domain.TipoPedido.class,
						id);
		return result;
	}

	public TipoPedido getTipoPedidoByCd(String cdSigla) {
		// Positional HQL parameter bound to cdSigla; the uniqueResult value is cast straight to
		// TipoPedido.
		StringBuilder hql = new StringBuilder(" SELECT tipo from TipoPedido as tipo where tipo.cdSigla = ? ");
		return (TipoPedido) dao.uniqueResult(hql.toString(), cdSigla);
	}

	public java.util.List<TipoPedido> queryByExample(
			com.belrifen.antara.venda.pedido.domain.TipoPedido example)
			throws AntaraException {
		java.util.List<TipoPedido> result = dao
				.queryByExample(
						com.belrifen.antara.venda.pedido.domain.TipoPedido.class,
						example);

		return result;
	}

	
	/**
	 * Obtem o primeiro Tipo de Pedido do tipo Amostra.
	 * 
	 * @return TipoPedido
	 */
	public TipoPedido buscaPrimeiroTipoPedidoAmostra() {
		StringBuffer hql = new StringBuffer();
		hql.append("select tipe ");
		hql.append("from TipoPedido tipe ");
		// Selects order types whose dmTipoPedidoAmostra flag is 'S'. There is no order by clause,
		// so which match comes first depends on the row order the query returns.
		hql.append("where tipe.dmTipoPedidoAmostra = 'S' ");

		List<TipoPedido> result = dao.namedQuery(hql.toString(), new HashMap<String, Object>());

		if (CollectionsUtil.isNotEmpty(result)) {
			// The loop returns on its first pass, so only the first match is initialized and
			// handed back. An empty result falls through to return null.
			for (Iterator iterator = result.iterator(); iterator.hasNext();) {
				TipoPedido tipoPedido = (TipoPedido) iterator.next();
				dao.initialize(tipoPedido);

				return tipoPedido;
			}
		}

		return null;
	}
	
	public TipoPedido getByCdIntegracao(String cdIntegracao) {
		DetachedCriteria criteria = DetachedCriteria.forClass(TipoPedido.class);
		// Exact match on cdIntegracao through a detached criteria, resolved to a single entity by
		// uniqueResultByDetachedCriteria.
		criteria.add(Restrictions.eq("cdIntegracao", cdIntegracao));
		TipoPedido bean = (TipoPedido) dao.uniqueResultByDetachedCriteria(criteria);
		return bean;
	}

	@AntaraTransactional
	public void save(TipoPedido bean) {
		dao.save(bean);
	}

	@AntaraTransactional
	public void delete(TipoPedido bean) {
		dao.delete(bean);
	}

}
