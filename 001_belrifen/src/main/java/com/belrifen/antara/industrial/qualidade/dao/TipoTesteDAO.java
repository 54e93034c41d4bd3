/*
 * Reads, saves and deletes TipoTeste records through DaoManager, and refuses to save a new record
 * whose code already exists.
 */
package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.qualidade.domain.TipoTeste;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class TipoTesteDAO {

	@Resource
	DaoManager dao;
	
	public TipoTeste get(Integer idTipoTeste){
		TipoTeste tipoTeste = dao.load(TipoTeste.class,idTipoTeste);
		return tipoTeste;
	}
	
	public List<TipoTeste> queryByExample(TipoTeste example){
		List<TipoTeste> list = dao.queryByExample(TipoTeste.class,example);
		return list;
	}
	
	/**
	 * Returns the same instance it was given after saving; a duplicate code raises
	 * BusinessRuleException with the MSG_REGISTRO_JA_EXISTENTE key.
	 */
	public TipoTeste save(TipoTeste tipoTeste){
		if(validaUnicidade(tipoTeste)){
			dao.save(tipoTeste);
			return tipoTeste;
		}else{
			throw new BusinessRuleException("MSG_REGISTRO_JA_EXISTENTE", true);
		}
	}
	
	/**
	 * True means saving may go ahead. Any record with an id passes unchecked, while a new one
	 * passes only if no stored TipoTeste has the same code, across all rows regardless of company.
	 */
	private boolean validaUnicidade(TipoTeste tipoTeste){
		
		if(tipoTeste.getIdTipoTeste()!=null){
			return true;
		}
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select tite ");
		hql.append(" from TipoTeste as tite ");
		hql.append(" where 1 = 1 ");
		hql.append("   and tite.cdTipoTeste = ? ");
		params.add(tipoTeste.getCdTipoTeste());
		
		List<TipoTeste> result = dao.query(hql.toString(),params.toArray());
		if(result!=null && result.size()>0){
			return false;
		}
		return true;
	}
	
	public void delete(TipoTeste tipoTeste){
		 dao.delete(tipoTeste);
	}
	
}
