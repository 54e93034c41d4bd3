/*
 * Reads RoteiroItemMateriaPrima records through the dao inherited from BOTemplate: loading by id,
 * querying by example, and a lookup query that narrows to one id when the lookup context carries
 * an identifier.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemMateriaPrima;
import com.belrifen.dao.BOTemplate;
import com.belrifen.lookup.compartilhado.LookupContext;

import java.util.List;

public class RoteiroItemMateriaPrimaBO extends BOTemplate {

public RoteiroItemMateriaPrima get(Integer id) throws AntaraException {
	RoteiroItemMateriaPrima result = dao.load(RoteiroItemMateriaPrima.class, id);
	return result;
}

public List<RoteiroItemMateriaPrima> queryByExample(RoteiroItemMateriaPrima example) throws AntaraException {
	List<RoteiroItemMateriaPrima> result = dao.queryByExample(RoteiroItemMateriaPrima.class, example);
	return result;
}	


/**
 * With an identifier, the query adds an equality on the id, bound as ":id". Without one, any text
 * filter in the context is cleared before dao.lookupQuery runs, so it is not applied.
 */
public List<RoteiroItemMateriaPrima> lookupQuery(LookupContext lc) throws AntaraException {
	StringBuffer hql = new StringBuffer();
		
	hql.append("select roteiroItemMateriaPrima from RoteiroItemMateriaPrima as roteiroItemMateriaPrima ");
	if (lc.hasCriterion()) {
		hql.append("where ");
	}
	
	if(lc.getIdentifier() != null){
		hql.append(" roteiroItemMateriaPrima.idRoteiroItemMateriaPrima = :id ");
	} else if(lc.getFilter() != null) {
		lc.setFilter(null);
	}
	
	return  dao.lookupQuery(hql.toString(), lc);
}
}
