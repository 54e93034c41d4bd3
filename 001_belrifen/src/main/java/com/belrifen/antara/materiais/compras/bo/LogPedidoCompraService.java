/*
 * Fetches edit-log entries for purchase orders and leather purchase orders within a date range,
 * optionally narrowed by company, program and order-number ranges, and initializes their
 * associations through Hibernate before returning them.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.materiais.compras.domain.LogEdicaoPedidoCompra;
import com.belrifen.antara.materiais.compras.util.LogEdicaoFilter;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;

@AntaraService
public class LogPedidoCompraService {
	
	@Resource
	private HibernateDaoManager dao;
	
	/**
	 * Parameters are positional, so each value must be added to params in the same order as its ?
	 * in hql. Both dates are always bound after conversion from LocalDate. The left joins keep
	 * logs that point to only one of the two order kinds; each result then has its company,
	 * program, program languages and both orders initialized.
	 */
	public List<LogEdicaoPedidoCompra> getLogs(LogEdicaoFilter filter) {
		List<Object> params= new ArrayList<Object>();
		StringBuffer hql= new StringBuffer();
		hql.append(" SELECT lepc FROM LogEdicaoPedidoCompra as lepc ");
		hql.append(" LEFT JOIN lepc.pedidoCompra peco ");
		hql.append(" LEFT JOIN lepc.pedidoCompraCouro pecc ");
		hql.append(" WHERE 1=1 ");
		hql.append(" AND lepc.dataStamp BETWEEN ? AND ? ");
		params.add(DateUtils.convertLocalDateToDate(filter.getDtInicial()));
		params.add(DateUtils.convertLocalDateToDate(filter.getDtFinal()));
		if ( filter.getEmpresa()!= null ) {
			hql.append(" AND lepc.empresa = ? ");
			params.add(filter.getEmpresa());
		}
		if ( filter.getPrograma()!= null) {
			hql.append(" AND lepc.programa = ? ");
			params.add(filter.getPrograma());
		}
		// StringUtils.isNotEmpty skips null and empty strings, but a string of spaces still goes
		// to the parser.
		if ( StringUtils.isNotEmpty(filter.getCdsPedidosCompras() ) ) {
			HQLRangeParser parser= new HQLRangeParser();
			parser.parse("peco.nrPedidoCompra", filter.getCdsPedidosCompras(), true);
			hql.append(" AND " + parser.hql()) ;
		}
		if ( StringUtils.isNotEmpty(filter.getCdsPedidosComprasCouro() ) ) {
			HQLRangeParser parser= new HQLRangeParser();
			parser.parse("pecc.nrPedidoCompraCouro", filter.getCdsPedidosComprasCouro(), true);
			hql.append(" AND " + parser.hql()) ;
		}
		List<LogEdicaoPedidoCompra> query = dao.query(hql.toString(), params.toArray());
		for ( LogEdicaoPedidoCompra log : query ) {
			Hibernate.initialize(log.getEmpresa());
			Hibernate.initialize(log.getPrograma());
			Hibernate.initialize(log.getPrograma().getProgramasIdiomas());
			Hibernate.initialize(log.getPedidoCompra());
			Hibernate.initialize(log.getPedidoCompraCouro());
		}
		return query;
	}
}
