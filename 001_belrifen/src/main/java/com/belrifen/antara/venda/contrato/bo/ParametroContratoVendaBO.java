/*
 * Stores the per-company parameter record and looks it up by company, both through the injected
 * DaoManager. getParametro builds an HQL join from the parameter to its company and binds the
 * company code as the only positional value.
 */
package com.belrifen.antara.venda.contrato.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.contrato.domain.ParametroContratoVenda;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ParametroContratoVendaBO {
	
	@Resource
	private DaoManager dao;
	
	public void save(ParametroContratoVenda param) {
		dao.save(param);
	}

	public ParametroContratoVenda getParametro(Empresa empresa) {
		StringBuffer hql = new StringBuffer();
		List<Integer> param = new ArrayList<Integer>();

		hql.append("select param ");
		hql.append("from ParametroContratoVenda as param ");
		hql.append("inner join param.empresa as empr ");
		hql.append("where empr.cdEmpresa = ? ");
		// A null empresa throws NullPointerException here, before any query runs. This value fills
		// the single ? placeholder.
		param.add(empresa.getCdEmpresa());
		
		return (ParametroContratoVenda) dao.uniqueResult(hql.toString(), param.toArray());
	}
	
}
