/*
 * Saves and looks up a company's expedition parameters through the inherited dao.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.ParametroExpedicao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;

import java.util.ArrayList;
import java.util.List;

@AntaraService
public class ParametroExpedicaoBO extends BOTemplate {
	
	public void save(ParametroExpedicao param){
		dao.save(param);
	}

	/**
	 * Matches on the company's code with one positional parameter and expects a unique result.
	 * empresa must not be null, because its code is read directly.
	 */
	public ParametroExpedicao getParametroExpedicao(Empresa empresa){
		StringBuffer hql = new StringBuffer();
		List<Integer> param = new ArrayList<Integer>();
		hql.append("select param "); 
		hql.append("from ParametroExpedicao as param ");
		hql.append("inner join param.empresa as empr ");
		hql.append("where empr.cdEmpresa = ? ");
		param.add(empresa.getCdEmpresa());
		ParametroExpedicao pExpedicao = (ParametroExpedicao) dao.uniqueResult(hql.toString(),param.toArray());
		return pExpedicao;
	}
}
