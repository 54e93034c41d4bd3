/*
 * Access to IBGE country records on a BOTemplate typed to PaisIbge. It loads by id, searches by
 * example with nmPaisIbge passed to the DAO, and checks whether a code is unique.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.PaisIbge;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;

import java.util.ArrayList;
import java.util.List;

@AntaraService
public class PaisIbgeBO extends BOTemplate<PaisIbge> {

	public PaisIbge get(Integer id) throws AntaraException {
		return dao.load(PaisIbge.class, id);
	}

	@Override
	public List<PaisIbge> queryByExample(PaisIbge paisIbge) throws AntaraException {
		return dao.queryByExample(PaisIbge.class, paisIbge, new String[]{"nmPaisIbge"});
	}

	public boolean verificaUnicidade(PaisIbge paisIbge) throws AntaraException {

		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append( " select Count(paib) " );
		hql.append( " from PaisIbge as paib " );
		hql.append( " where paib.cdPaisIbge = ? " );
		
		params.add(paisIbge.getCdPaisIbge());
		
		// For a record that is already stored, "is not ?" is bound to the entity itself, which
		// leaves its own row out of the count.
		if (paisIbge.getIdPaisIbge() != null) {
			hql.append( " and paib is not ? ");
			params.add(paisIbge);
		}				
		
		Long quantidadeCd = (Long)dao.uniqueResult(hql.toString(), params.toArray());
		
		// True when no other record uses the code.
		return quantidadeCd < 1;
	}
	
}
