/*
 * Reads and writes IBGE municipality records through an injected DaoManager. Both read paths
 * initialize each municipality's estadoIbge before returning it. Save and delete run as
 * transactions.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.MunicipioIbge;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class MunicipioIbgeBO {

	@Resource
	private DaoManager dao;

	/**
	 * load may return null; the state is initialized only for a found record.
	 */
	public MunicipioIbge get(Integer id) throws AntaraException {
		MunicipioIbge result = dao.load(MunicipioIbge.class, id);
		if(result!=null){
			dao.initialize(result.getEstadoIbge());
		}
		return result;
	}

	/**
	 * Builds an example holding only the code and returns the first match from queryByExample, or
	 * null when the result is empty.
	 */
	public MunicipioIbge get(String cd) {
		MunicipioIbge example = new MunicipioIbge();
		example.setCdMunicipioIbge(cd);
		List<MunicipioIbge> result = queryByExample(example);
		return CollectionsUtil.isEmpty(result) ? null : result.get(0);
	}

	public List<MunicipioIbge> queryByExample(MunicipioIbge example) throws AntaraException {
		List<MunicipioIbge> result = dao.queryByExample(MunicipioIbge.class, example, new String[]{"nmMunicipioIbge"});
		if(result!=null){
			for(MunicipioIbge munibge : result){
				dao.initialize(munibge.getEstadoIbge());
			}
		}
		return result;
	}
	
	public boolean verificaUnicidade(MunicipioIbge municipioIbge) throws AntaraException {

		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		hql.append( " select Count(muib) " );
		hql.append( " from MunicipioIbge as muib " );
		hql.append( " where muib.cdMunicipioIbge = ? " );
		params.add(municipioIbge.getCdMunicipioIbge());
		
		// Counts every stored municipality with this code, including the record itself if it is
		// already saved.
		Long quantidadeCd = (Long)dao.uniqueResult(hql.toString(), params.toArray());
		
		// True means no row holds this code.
		return quantidadeCd < 1;
	}
	
	@AntaraTransactional
	public void delete(MunicipioIbge municipioIbge) {
		dao.delete(municipioIbge);
	}
	
	@AntaraTransactional
	public void save(MunicipioIbge municipioIbge) {
		dao.save(municipioIbge);
	}

}
