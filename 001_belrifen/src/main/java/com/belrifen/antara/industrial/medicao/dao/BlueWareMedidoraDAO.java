/*
 * Runs native SQL lookups through Spring's HibernateTemplate. Each query joins planned production
 * orders, their BOM rows, products, product details and characteristic details, filtered by order
 * number, characteristic id 105 and one or more detail codes. Each row is mapped onto
 * ProdutoDetalheDTO by column alias. The single-code overload returns the first match or null, and
 * the set overload returns every distinct match.
 */
package com.belrifen.antara.industrial.medicao.dao;

import com.belrifen.antara.industrial.medicao.dto.ProdutoDetalheDTO;
import com.belrifen.dao.annotation.AntaraRepository;

import java.sql.SQLException;
import java.util.List;
import java.util.Set;

import org.hibernate.HibernateException;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.transform.Transformers;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

@AntaraRepository
public class BlueWareMedidoraDAO extends HibernateDaoSupport {
	
	@SuppressWarnings("unchecked")
	public ProdutoDetalheDTO buscaProdutoDetalhe(final String nrPedidoCliente, final String cdDetalheCaracteristica) {
		// execute returns Object, so the list returned by the callback has to be cast again after
		// the call.
		Object result = getHibernateTemplate().execute(new HibernateCallback() {
			@Override
			@SuppressWarnings("unchecked")
			public List<ProdutoDetalheDTO> doInHibernate(Session session) throws HibernateException, SQLException {
				final StringBuilder sql = new StringBuilder();
				// aliasToBean fills DTO properties by alias name, so each alias must match a
				// ProdutoDetalheDTO property.
				sql.append("SELECT	PROD.CD_PRODUTO AS cdProduto, ");
				sql.append("		PRDE.ID_DETALHE_CARACTERISTICA AS idDetalheCaracteristica ");
				sql.append("FROM	PLANNED_PROD_ORDER_SAP PPOS, ");
				sql.append("		PPO_BOM_SAP PPBS, ");
				sql.append("		PRODUTOS PROD, ");
				sql.append("		PRODUTOS_DETALHES PRDE, ");
				sql.append("		DETALHES_CARACTERISTICAS DECA ");
				sql.append("WHERE	PPOS.ID_PLANNED_PROD_ORDER_SAP = PPBS.ID_PLANNED_PROD_ORDER_SAP ");
				// Here the product is reached only through the BOM row's material column, unlike
				// the set overload, which also accepts the order's own material.
				sql.append("		AND PPBS.MATNR_07 = PROD.CD_PRODUTO ");
				sql.append("		AND PROD.CD_PRODUTO = PRDE.CD_PRODUTO ");
				sql.append("		AND DECA.ID_DETALHE_CARACTERISTICA = PRDE.ID_DETALHE_CARACTERISTICA ");
				sql.append("		AND PRDE.ID_CARACTERISTICA = 105 ");
				// Values are bound as named parameters below rather than concatenated into the SQL
				// text.
				sql.append("		AND DECA.CD_DETALHE_CARACTERISTICA = :detalheCaracteristica ");
				sql.append("		AND PPOS.AUFNR = :pedido ");
				SQLQuery sqlQuery = session.createSQLQuery(sql.toString());
				sqlQuery.setResultTransformer(Transformers.aliasToBean(ProdutoDetalheDTO.class));
				sqlQuery.setString("detalheCaracteristica", cdDetalheCaracteristica);
				sqlQuery.setString("pedido", nrPedidoCliente);
				return sqlQuery.list();
			}
		});
		// A null or empty list yields null, and when several rows match only the first row the
		// database returns is kept.
		return result != null && ((List<ProdutoDetalheDTO>)result).size() > 0 ? ((List<ProdutoDetalheDTO>)result).get(0) : null;
	}

	@SuppressWarnings("unchecked")
	public List<ProdutoDetalheDTO> buscaProdutoDetalhe(final String nrPedidoCliente, final Set<String> setCdDetalhes) {
		List<ProdutoDetalheDTO> result = (List<ProdutoDetalheDTO>) getHibernateTemplate().execute(new HibernateCallback() {
			@Override
			@SuppressWarnings("unchecked")
			public List<ProdutoDetalheDTO> doInHibernate(Session session) throws HibernateException, SQLException {
				final StringBuilder sql = new StringBuilder();
				// DISTINCT collapses repeats from the OR join. An order with three BOM rows whose
				// own material qualifies yields that product once per BOM row, three identical
				// rows, reduced here to one.
				sql.append("SELECT	DISTINCT PROD.CD_PRODUTO AS cdProduto, ");
				sql.append("		PRDE.ID_DETALHE_CARACTERISTICA AS idDetalheCaracteristica, ");
				// The code is selected so callers can tell which requested code each row answers.
				sql.append("		DECA.CD_DETALHE_CARACTERISTICA AS cdDetalheCaracteristica ");
				sql.append("FROM	PLANNED_PROD_ORDER_SAP PPOS, ");
				sql.append("		PPO_BOM_SAP PPBS, ");
				sql.append("		PRODUTOS PROD, ");
				sql.append("		PRODUTOS_DETALHES PRDE, ");
				sql.append("		DETALHES_CARACTERISTICAS DECA ");
				sql.append("WHERE	PPOS.ID_PLANNED_PROD_ORDER_SAP = PPBS.ID_PLANNED_PROD_ORDER_SAP ");
				sql.append("		AND (PPBS.MATNR_07 = PROD.CD_PRODUTO or PPOS.MATNR = PROD.CD_PRODUTO) ");
				sql.append("		AND PROD.CD_PRODUTO = PRDE.CD_PRODUTO ");
				sql.append("		AND DECA.ID_DETALHE_CARACTERISTICA = PRDE.ID_DETALHE_CARACTERISTICA ");
				sql.append("		AND PRDE.ID_CARACTERISTICA = 105 ");
				sql.append("		AND DECA.CD_DETALHE_CARACTERISTICA in (:detalhes) ");
				sql.append("		AND PPOS.AUFNR = :pedido ");
				SQLQuery sqlQuery = session.createSQLQuery(sql.toString());
				sqlQuery.setResultTransformer(Transformers.aliasToBean(ProdutoDetalheDTO.class));
				// setParameterList expands the set into the IN list, one bind value per element.
				sqlQuery.setParameterList("detalhes", setCdDetalhes);
				sqlQuery.setString("pedido", nrPedidoCliente);
				return sqlQuery.list();
			}
		});
		// The list is returned as produced and may be empty.
		return result;
	}

}
