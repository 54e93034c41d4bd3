/*
 * Business rules for currencies (Moeda) on BOTemplate, whose dao field runs every query. It looks
 * currencies up by id or code and finds a company's currency through its city, federative unit and
 * country. It refuses to delete a currency that an economic index or a country still points at. On
 * save it rejects a second currency with the same ISO 4217 code.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Moeda;
import com.belrifen.dao.BOTemplate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class MoedaBO extends BOTemplate {
	
	public Moeda get(Integer id) throws AntaraException {
		
		Moeda result = dao.load(Moeda.class, id);
		
		return result;
	}	
	
	public Moeda getMoedaByCd(String cdMoeda) throws AntaraException{
		
		String hql = "select moed " +
					 "from Moeda as moed " +
					 "where moed.cdMoeda = ? ";		
		// The code is bound to the single placeholder, and the DAO's unique result is cast to
		// Moeda.
		return (Moeda) dao.uniqueResult(hql, cdMoeda);
	}	

	@SuppressWarnings({ "unchecked" })
	public List<Moeda> queryByExample( Moeda example ) throws AntaraException {		
		
		return dao.queryByExample(Moeda.class, example);
	}
	
	/**
	 * Economic indexes are checked before countries, so a currency referenced by both reports
	 * INDICE_ECONOMICO_VINCULADO. dao.delete runs only when neither link exists.
	 */
	public void delete(Moeda moeda) throws AntaraException {
		
		if(verificaIndiceEconomicoVinculado(moeda.getIdMoeda())) {	
			throw new ApplicationException("INDICE_ECONOMICO_VINCULADO", true);
		} else if(verificaPaisVinculado(moeda.getIdMoeda())) {
			throw new ApplicationException("PAIS_VINCULADO", true);
		} else
			dao.delete(moeda);		
	}
	
	/**
	 * True when at least one IndiceEconomico references the currency id; the result is judged only
	 * by the list size.
	 */
	public boolean verificaIndiceEconomicoVinculado( Integer idMoeda ) 
		throws PersistenceMechanismException {
		
		StringBuffer hql = new StringBuffer();
		
		hql.append( "select inec ");
		hql.append( "from IndiceEconomico as inec ");
		hql.append( "inner join inec.moeda as moed ");
		hql.append( "where moed.idMoeda = ? " );
		
		List<Moeda> list = dao.query( hql.toString(), idMoeda );
		
		if ( list != null && list.size() > 0 ) {
			return true;					
		} else {
			return false;
		}
	}
	
	/**
	 * True when at least one Pais references the currency id, decided the same way as the economic
	 * index check.
	 */
	public boolean verificaPaisVinculado( Integer idMoeda ) 
		throws PersistenceMechanismException {
		
		StringBuffer hql = new StringBuffer();
		
		hql.append( "select pais ");
		hql.append( "from Pais as pais ");
		hql.append( "inner join pais.moeda as moed ");
		hql.append( "where moed.idMoeda = ? " );
		
		List<Moeda> list = dao.query( hql.toString(), idMoeda );
		
		if ( list != null && list.size() > 0 ) {
			return true;					
		} else {
			return false;
		}		
	}
	
	/**
	 * Follows the company's city, federative unit and country to that country's currency, matching
	 * the company by cdEmpresa. Returns the first row, or null when the query yields nothing.
	 */
	public Moeda getMoeda( Empresa empresa ) throws AntaraException {

		StringBuffer hql = new StringBuffer();
		
		hql.append( "select empresa.cidade.unidadeFederativa.pais.moeda ");
		hql.append( "from Empresa as empresa ");
		hql.append( "where empresa.cdEmpresa = ? ");
		
		List<Moeda> list = dao.query(hql.toString(), empresa.getCdEmpresa() );
		
		if(list != null && !list.isEmpty()) 
			return list.get(0);
		else
			return null;
	}	

	public void saveMoeda(Moeda moeda){
		
		// The duplicate check is skipped when the ISO code is null, empty or only whitespace, so
		// any number of currencies may be saved without one.
		if ( StringUtils.isNotBlank( moeda.getCdMoedaISO4217() )) {
			verificaUnicidade(moeda);		
		}
		
		this.save(moeda);
	}
	
	private void verificaUnicidade(Moeda moeda) {
		Map<String, Object> parameters = new HashMap<String, Object>();		
		StringBuffer hql = new StringBuffer();
		
		hql.append( "select count(moed) " );
		hql.append( "from Moeda moed " );
		// The always-true 5 = 5 lets each following condition begin with "and".
		hql.append( "where 5 = 5 " );
		
		hql.append( "and moed.cdMoedaISO4217 = :cdMoedaISO " );
		parameters.put( "cdMoedaISO", moeda.getCdMoedaISO4217() );
		
		// When an existing currency is edited, its own row is excluded, so saving it unchanged
		// does not count as a duplicate.
		if ( moeda.getIdMoeda() != null ) {
			hql.append( "and moed.idMoeda <> :idMoeda " );
			parameters.put( "idMoeda", moeda.getIdMoeda() );				
		}		
		
		Number count = (Number) dao.uniqueNamedQuery(hql.toString(), parameters);
		
		// Any other currency with the same ISO code raises a BusinessRuleException whose text
		// joins the translated CODIGO label, the code and MSG_REGISTRO_JA_EXISTENTE.
		if ( count.longValue() > 0 ) {
			I18nMessage message = I18nMessage.create();			
			message
					.concatI18n("CODIGO") 
					.concat(" (ISO-4217): ")
					.concat( moeda.getCdMoedaISO4217() ) 
					.concat( "\n" ) 
					.concatI18n("MSG_REGISTRO_JA_EXISTENTE");
			throw new BusinessRuleException( message );
		}
	}
}
