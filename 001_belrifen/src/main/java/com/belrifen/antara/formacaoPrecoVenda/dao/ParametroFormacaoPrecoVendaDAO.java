/*
 * Reads and saves the sales price formation parameters kept per company, looking them up by
 * company code.
 */
package com.belrifen.antara.formacaoPrecoVenda.dao;

import com.belrifen.antara.formacaoPrecoVenda.domain.ParametroFormacaoPrecoVenda;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ParametroFormacaoPrecoVendaDAO {
	
	@Resource
	private DaoManager dao;

	/**
	 * The fetch join loads the company with the parameter row. uniqueResult is used, so one row
	 * per company code is assumed.
	 */
	public ParametroFormacaoPrecoVenda get(Empresa empresa) {
		List<Object> params = new ArrayList<>();
		StringBuilder hql = new StringBuilder();
		hql.append(" select pfpv from ParametroFormacaoPrecoVenda as pfpv ");
		hql.append(" inner join fetch pfpv.empresa as empr ");
		hql.append(" where empr.cdEmpresa = ? ");
		params.add(empresa.getCdEmpresa());

		ParametroFormacaoPrecoVenda parametro = (ParametroFormacaoPrecoVenda) dao.uniqueResult(hql.toString(), params.toArray());

		return parametro;

	}

	public void save(ParametroFormacaoPrecoVenda parametroFormacaoPrecoVenda) {
		dao.save(parametroFormacaoPrecoVenda);
	}

}
