/*
 * Saves and loads sales zones, and runs a name-uniqueness check before each save. A clash throws
 * BusinessRuleException, and the zone is not saved.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.ZonaVenda;
import com.belrifen.dao.BOTemplate;

import java.util.ArrayList;
import java.util.List;

public class ZonaVendaBO extends BOTemplate {

	
	@SuppressWarnings("unchecked")
	public void save(ZonaVenda zonaVenda) throws AntaraException {
		verificaUnicidade(zonaVenda);
		this.dao.save(zonaVenda);		
	}
	
	public ZonaVenda get(Integer id) {
		return dao.load(ZonaVenda.class, id);
		
	}

	
	@SuppressWarnings("unchecked")
	private void verificaUnicidade(ZonaVenda zonaVenda) throws AntaraException {
		// The name must not be used by any other zone, for new records and for renamed ones.
			StringBuffer hql = new StringBuffer();
			ArrayList<Object> params = new ArrayList<Object>();
			
			hql.append("select zove from ZonaVenda as zove ");
			hql.append("where zove.nmZonaVenda = ? ");
			params.add(zonaVenda.getNmZonaVenda());
			
			// Fetches every zone that has this name. Each one whose id differs from the zone being
			// saved counts as a clash.
			List<ZonaVenda> result = (List<ZonaVenda>) dao.query(hql.toString(), params.toArray());
			
			// For a new zone the id is null, so equals is false for every match and any zone with
			// the same name throws. When editing zone 3, the only match that passes is zone 3
			// itself.
			if (result != null)
				for (ZonaVenda outra : result)
					if (!outra.getIdZonaVenda().equals(zonaVenda.getIdZonaVenda()))
						throw new BusinessRuleException("Zona Venda ja informado. Utilizar outra combinacao!");
	}
}
