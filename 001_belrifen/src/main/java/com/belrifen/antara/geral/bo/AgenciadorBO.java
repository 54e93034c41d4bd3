/*
 * Persistence rules for Agenciador records, built on the dao shared through BOTemplate.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Agenciador;
import com.belrifen.dao.BOTemplate;

import java.util.List;

public class AgenciadorBO extends BOTemplate<Agenciador> {
	
	/**
	 * The country association is initialized on both load paths so callers can read it after the
	 * session that loaded the record has closed.
	 */
	public Agenciador get(final Integer id) throws AntaraException {
		Agenciador result = dao.load(Agenciador.class, id);
		dao.initialize(result.getPais());
		return result;
	}
	
	@Override
	public List<Agenciador> queryByExample(Agenciador example) throws AntaraException {
		List<Agenciador> result = dao.queryByExample(Agenciador.class, example);
		for(Agenciador agenciador : result) {
			dao.initialize(agenciador.getPais());
		}
		return result;
	}
	
	@Override
	public Agenciador save(Agenciador agenciador) {
		return super.save(agenciador);
	}
	
	@Override
	public void delete(Agenciador agenciador) throws AntaraException {
		dao.delete(agenciador);
	}
	
	/**
	 * Looks up the record by cdCodigoCliente through a positional HQL parameter; unlike get and
	 * queryByExample, it does not initialize the country.
	 */
	public Agenciador getAgenciadorByCdCodigoCliente(String cdCodigoCliente) {
		String hql = "select agen from Agenciador as agen where agen.cdCodigoCliente = ? ";
		return dao.uniqueResult(hql, cdCodigoCliente); 
	}
}
