/*
 * Looks up sales order numbers: one check tells whether a number is already in use, and three
 * overloads of getLastNumber return the highest nrPedido for a company, optionally narrowed by
 * year and by order type, with 0 when no order matches.
 */
package com.belrifen.antara.venda.pedido.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ControleNumeroPedidoVendaDAO {

	/**
	 * Every lookup below goes through uniqueResult on this manager.
	 */
	@Resource
	private DaoManager dao;
	
	/**
	 * Counts orders with this number across all companies and years, since no other condition is
	 * applied, and returns true when at least one exists; the count is cast to Long.
	 */
	public boolean existeNumeroPedido(Integer nrPedido) throws AntaraException {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		hql.append("select count(pedi) ");
		hql.append("from Pedido pedi ");
		hql.append("where pedi.nrPedido = ? ");
		params.add(nrPedido);

		return (Long) dao.uniqueResult(hql.toString(), params.toArray()) > 0;
	}
	
	/**
	 * Highest number among the company's orders of the given year; max over no rows is null, which
	 * becomes 0, so numbers 3 and 7 give 7 and an empty year gives 0.
	 */
	public Integer getLastNumber(Empresa empresa, Integer ano) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		List<Integer> params = new ArrayList<Integer>();
		hql.append("select max(pedido.nrPedido) from Pedido as pedido ");
		hql.append("where pedido.empresa.cdEmpresa = ? " );
		params.add(empresa.getCdEmpresa());
		hql.append("and   pedido.nrAno = ? ");
		params.add(ano);
		Number result = (Number) dao.uniqueResult(hql.toString(), params.toArray());
		if (result != null){
			return result.intValue();
		}else{
			return new Integer(0);
		}
		
	}
	
	/**
	 * Same as the yearly overload but across every year of the company.
	 */
	public Integer getLastNumber(Empresa empresa) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		List<Integer> params = new ArrayList<Integer>();
		hql.append("select max(pedido.nrPedido) from Pedido as pedido ");
		hql.append("where pedido.empresa.cdEmpresa = ? " );
		params.add(empresa.getCdEmpresa());
		
		Number result = (Number) dao.uniqueResult(hql.toString(), params.toArray());
		if (result != null){
			return result.intValue();
		}else{
			return new Integer(0);
		}
		
	}	
	
	/**
	 * Narrowest variant, matching company, order type and year together; empresa and tipoPedido
	 * are dereferenced without a null check.
	 */
	public Integer getLastNumber(Empresa empresa, TipoPedido tipoPedido, Integer nrAno) throws AntaraException {

		StringBuffer hql = new StringBuffer();
		
		hql.append("select max(pedi.nrPedido) ");
		hql.append("from Pedido as pedi ");
		hql.append("where pedi.empresa.cdEmpresa = ? ");
		hql.append("and pedi.tipoPedido.idTipoPedido = ? ");
		hql.append("and pedi.nrAno = ? ");

		List<Object> params = new ArrayList<Object>();
		params.add(empresa.getCdEmpresa());
		params.add(tipoPedido.getIdTipoPedido());	
		params.add(nrAno);

		Number nr = (Number) dao.uniqueResult(hql.toString(), params.toArray());
		if (nr != null){
			return nr.intValue();
		}else{
			return new Integer(0);
		}	
	}
}
