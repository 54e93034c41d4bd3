/*
 * Saves ParametroCartela records and reads the one belonging to a company, looked up by cdEmpresa.
 */
package com.belrifen.antara.industrial.engenharia.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.ParametroCartela;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;

import java.util.ArrayList;
import java.util.List;

@AntaraService
public class ParametroCartelaBO extends BOTemplate {

	public void save(ParametroCartela param) {
		dao.save(param);
	}

	/**
	 * Delegates by the company's code, so empresa must not be null.
	 */
	public ParametroCartela getParametroCartela(Empresa empresa) {
		return getParametroCartela(empresa.getCdEmpresa());
	}

	public ParametroCartela getParametroCartela(Integer cdEmpresa) {
		StringBuffer hql = new StringBuffer();
		List<Integer> param = new ArrayList<Integer>();
		hql.append("select param ");
		hql.append("from ParametroCartela as param ");
		hql.append("inner join param.empresa as empr ");
		hql.append("where empr.cdEmpresa = ? ");
		param.add(cdEmpresa);
		// The lookup goes through uniqueResult, so one row per company is assumed; whatever it
		// returns is cast to ParametroCartela.
		ParametroCartela pCartela = (ParametroCartela) dao.uniqueResult(hql.toString(), param.toArray());
		return pCartela;
	}

}
