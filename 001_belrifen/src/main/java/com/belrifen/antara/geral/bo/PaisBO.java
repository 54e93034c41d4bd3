/*
 * Country (Pais) business rules on BOTemplate. It loads countries with their currency, economic
 * bloc and IBGE country initialized, and looks them up by code. On save it enforces unique code
 * and name, and it refuses to delete a country that still has federative units. A combined save
 * stores a country and one federative unit in a single transaction.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.exceptions.UniquenessViolatedException;
import com.belrifen.antara.geral.domain.Moeda;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

public class PaisBO extends BOTemplate{
	
	public Pais get( Integer id ) throws AntaraException {
		
		Pais result = dao.load(Pais.class, id);
	
		// Currency and economic bloc are initialized unconditionally; the IBGE country only when
		// one is set.
		dao.initialize(result.getMoeda());
		dao.initialize(result.getBlocoEconomico());
		
		if(result.getPaisIbge() != null) {
			dao.initialize(result.getPaisIbge());
		}
		return result;
	}
	
	public Pais getPaisByCd( String cdPais ) {
		
		String hql = "select pais " +
					 "from Pais as pais "  +
					 "where pais.cdPais = ? " ;  
		Pais pais = (Pais) dao.uniqueResult( hql, cdPais );
		// Only the currency is initialized here, and only when a country matched the code.
		if ( pais != null ) {
			dao.initialize( pais.getMoeda() );
		}
		return pais;
	}

	public Object save(Pais obj){
		
		// Code is checked before name, so a country duplicating both reports CODIGO.
		verificaUnicidade(obj);
		
		return super.save(obj);		
	}
	
	private void verificaUnicidade(Pais pais) throws AntaraException {
		
		Long quantidadeMesmoCodigo = getCountByProperty(pais.getIdPais(), "cdPais", pais.getCdPais());
		
		if(quantidadeMesmoCodigo > 0){
			throw new UniquenessViolatedException("CODIGO", true);
		}
		
		Long quantidadeMesmoNome = getCountByProperty(pais.getIdPais(), "nmPais", pais.getNmPais());
		
		if(quantidadeMesmoNome > 0){
			throw new UniquenessViolatedException("DESCRICAO", true);
		}
		
	}
	
	/**
	 * Counts countries whose property equals the value, leaving out the row with currentId when
	 * one is given. Example: editing country 3 with cdPais "BR" while country 7 also has "BR"
	 * gives 1, and save throws.
	 */
	private Long getCountByProperty(Integer currentId, String property, Object value){
		
		DetachedCriteria get = DetachedCriteria.forClass(Pais.class);
		get.setProjection(Projections.rowCount());
		get.add(Restrictions.eq(property, value));
		if(currentId != null){
			get.add(Restrictions.ne("idPais", currentId));
		}
		Long count = (Long) dao.uniqueResultByDetachedCriteria(get);
		return count;
	}
	
	public void delete(Pais pais) throws AntaraException {
		
		// Deletes only when no UnidadeFederativa references the country; otherwise it throws
		// UNIDADE_FEDERATIVA_VINCULADA.
		if(!verificaUnidadeFederativaVinculada(pais.getIdPais())){		
			dao.delete(pais);			
		} else {
			throw new ApplicationException("UNIDADE_FEDERATIVA_VINCULADA", true);
		}
	}

	public boolean verificaUnidadeFederativaVinculada(Integer idPais) throws PersistenceMechanismException {
		
		StringBuffer hql = new StringBuffer();
		
		hql.append( "select unfe " );
		hql.append( "from UnidadeFederativa as unfe " );
		hql.append( "inner join unfe.pais as pais " );
		hql.append( "where pais.idPais = ? " );
		
		List<Moeda> list = dao.query(hql.toString(), idPais);
		
		if(list != null && list.size() > 0) {
			return true;
		} else
			return false;
	}
	
	/**
	 * Realiza a consulta por example fazendo as consultas lazy.
	 * 
	 * @param example
	 * @return a lista de example.
	 */
	@SuppressWarnings("unchecked")
	public List<Pais> queryByExample(Pais example) throws AntaraException {
		
		List<Pais> result = (List<Pais>)dao.queryByExample(Pais.class, example, new String[]{"nmPais"});
		
		// Each result has its bloc, currency and, when present, IBGE country initialized.
		for(Pais pais : result){
			dao.initialize(pais.getBlocoEconomico());
			dao.initialize(pais.getMoeda());			
			if(pais.getPaisIbge() != null) {
				dao.initialize(pais.getPaisIbge());
			}
		}
		return result;		
	}
	
	@AntaraTransactional
	public void save(Pais pais, UnidadeFederativa unidadeFederativa) {		
		verificaUnicidade(pais);
		// this.save resolves to save(Pais) above, which repeats the uniqueness check before
		// persisting.
		this.save(pais);
		// The flush sends the country's pending write to the database before the federative unit
		// is saved.
		dao.flush();
		dao.save(unidadeFederativa);		
	}		
}
