/*
 * Reads OpDefeitoEstadoPele records through the inherited dao and passes each record's
 * getEstadoPele() to initializeDetalhe before returning, so callers receive that detail already
 * loaded. Records can be read by id, by example, or by an HQL query for one phase type.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.domain.OpDefeitoEstadoPele;
import com.belrifen.dao.BOTemplate;

import java.util.ArrayList;
import java.util.List;

public class OpDefeitoEstadoPeleBO extends BOTemplate {

	public OpDefeitoEstadoPele get(Integer id) throws AntaraException {
		OpDefeitoEstadoPele result = this.dao.load(OpDefeitoEstadoPele.class, id);
		initializeDetalhe(result.getEstadoPele());
		return result;
	}
	
	@SuppressWarnings("unchecked")
	public List<OpDefeitoEstadoPele> queryByExample(OpDefeitoEstadoPele example) throws AntaraException {
		List<OpDefeitoEstadoPele> result = this.dao.queryByExample(OpDefeitoEstadoPele.class, example);
		// A null result from the dao is returned as null without iterating.
		if(result != null){
			for (OpDefeitoEstadoPele opDefeitoEstadoPele : result) {
				initializeDetalhe(opDefeitoEstadoPele.getEstadoPele());
			}
		}
		return result;
	}
	
	public List<OpDefeitoEstadoPele> defeitoEstadoPele(String dmTipoFaseOp) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		hql.append("select deep ");
		hql.append("from OpDefeitoEstadoPele as deep ");
		// Only rows with dmSituacao 'A' match, and the single ? placeholder is bound by position
		// to the one element of param, which is dmTipoFaseOp.
		hql.append("where deep.dmSituacao = 'A' ");
		hql.append("and deep.dmTipoFaseOp = ? ");
		
		List<Object> param = new ArrayList<Object>();
		param.add(dmTipoFaseOp);

		List<OpDefeitoEstadoPele> result = this.dao.query(hql.toString(), param.toArray());
		for (OpDefeitoEstadoPele deep : result) {
			this.initializeDetalhe(deep.getEstadoPele());
		}
		return result;
	}
}
