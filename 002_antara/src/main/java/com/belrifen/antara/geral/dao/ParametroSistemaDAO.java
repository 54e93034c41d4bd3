/*
 * Keeps the single system parameter row, always under id 1. Saving it also passes the persistence
 * flag of the cost reprocessing queue on to a ReprocessamentoRequestDAO, which is created on first
 * use through XMLBusinessFactory.
 */
package com.belrifen.antara.geral.dao;

import com.belrifen.antara.custo.dao.ReprocessamentoRequestDAO;
import com.belrifen.antara.geral.domain.ParametroSistema;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class ParametroSistemaDAO  implements ProxySystemDAO{
	
	@Resource
	private DaoManager dao;

	/**
	 * Not injected; filled on demand by getReprocessamentoRequestDAO.
	 */
	private ReprocessamentoRequestDAO reprocessamentoRequestDAO;  

	public ParametroSistemaDAO(){
			
	}
	@Override
	@AntaraTransactional
	public ParametroSistema getParametroSistema() {
		
		// Reads the row with id 1 directly.
		ParametroSistema load = dao.get(ParametroSistema.class, 1);				
		
		return load;
	}
	
	public ParametroSistema save(ParametroSistema bean){
		// The id is forced to 1, so any bean passed in replaces the single parameter row.
		bean.setIdParametroSistema(1);
		dao.save(bean);
		// Flushed before the flag is passed on, so the row is written to the database before the
		// reprocessing DAO changes its setting.
		dao.flush();
		getReprocessamentoRequestDAO().setDmReprocessamentoPersistente(bean.getDmPersistirFilaReprocessamentoCustoIntegrado());
		return bean;
	}             

	public ReprocessamentoRequestDAO getReprocessamentoRequestDAO() {
		// Created only once per instance; later calls reuse the same object.
		if(reprocessamentoRequestDAO == null){
			reprocessamentoRequestDAO = (ReprocessamentoRequestDAO) XMLBusinessFactory.create("reprocessamentoRequestDAOImpl");
		}
		return reprocessamentoRequestDAO;
	}

	
}
