/*
 * Looks up ParametroGenerico records by id, by code or by name, and builds in-memory maps of every
 * parameter and every Imposto row. All queries go through the dao inherited from BOTemplate.
 * Lookups by code or name use a Hibernate criteria with a single equality restriction. getValue
 * wraps the checked name lookup in a runtime exception and returns the record's code field, not
 * its name.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.geral.domain.ParametroGenerico;
import com.belrifen.dao.BOTemplate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

public class ParametroGenericoBO extends BOTemplate {

	public ParametroGenerico get(Integer id) throws AntaraException {
		ParametroGenerico result = dao.load(ParametroGenerico.class, id);
		return result;
	}
	
	public ParametroGenerico getByCdParametroGenerico(String cdParametroGenerico) throws AntaraException {		
		DetachedCriteria crit = DetachedCriteria.forClass(ParametroGenerico.class);
		crit.add(Restrictions.eq("cdParametroGenerico", cdParametroGenerico));
		ParametroGenerico result = (ParametroGenerico)dao.uniqueResultByDetachedCriteria(crit);
		return result;
	}
	
	public ParametroGenerico get(String nmParametroGenerico) throws AntaraException {
		DetachedCriteria crit = DetachedCriteria.forClass(ParametroGenerico.class);
		crit.add(Restrictions.eq("nmParametroGenerico", nmParametroGenerico));
		// A null result here is read by getValue as "no parameter with this name".
		ParametroGenerico result = (ParametroGenerico)dao.uniqueResultByDetachedCriteria(crit);
		return result;
	}
	
	/**
	 * For a parameter found by name, returns its cdParametroGenerico; returns null when nothing
	 * matches. AntaraException is rethrown as BusinessRuntimeException with the cause kept, so
	 * callers need no throws clause.
	 */
	public String getValue(String nmParametro) {
		try {
			ParametroGenerico parametro = get(nmParametro);
			return (parametro == null ? null : parametro.getCdParametroGenerico()); 
		} catch (AntaraException e) {			
			throw new BusinessRuntimeException(e.getMessage(), e);
		}
	}
	
	public List<ParametroGenerico> queryByExample(ParametroGenerico example) throws AntaraException {
		return (List<ParametroGenerico>)dao.queryByExample(ParametroGenerico.class, example);
	}
	
	/**
	 * Keys are nmParametroGenerico. If two rows share a name, the later one in list order replaces
	 * the earlier. A null result from findAll yields an empty map.
	 */
	public Map<String, ParametroGenerico> loadParameterSet() throws AntaraException {
		Map<String, ParametroGenerico> retorno = new HashMap<String, ParametroGenerico>();
		List<ParametroGenerico> result = (List<ParametroGenerico>)dao.findAll(ParametroGenerico.class);
		if (result != null) {
			for (ParametroGenerico parametroGenerico : result) {
				retorno.put(parametroGenerico.getNmParametroGenerico(), parametroGenerico);
			}
		}
		return retorno;
	}
	
	/**
	 * Keyed by tipo imposto with the same overwrite rule, so only the last Imposto seen for each
	 * TipoImpostoEnum value is kept.
	 */
	public Map<TipoImpostoEnum, Imposto> loadImpostosSet() throws AntaraException {
		Map<TipoImpostoEnum, Imposto> retorno = new HashMap<TipoImpostoEnum, Imposto>();
		List<Imposto> result = (List<Imposto>)dao.findAll(Imposto.class);
		if (result != null) {
			for (Imposto imposto : result) {
				retorno.put(imposto.getTipoImposto(), imposto);
			}
		}
		return retorno; 
	}
	

}
