/*
 * Wraps the injected DaoManager to save, delete, load by id and query AnalisePreliminarRisco
 * records. save and delete run under AntaraTransactional, while load and query do not. query
 * matches records against an example bean, then passes each match to the manager's initialize call
 * before returning the list.
 */
package com.belrifen.antara.industrial.manutencao.dao;

import com.belrifen.antara.industrial.manutencao.domain.AnalisePreliminarRisco;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class AnalisePreliminarRiscoDAO {

	@Resource private DaoManager dao;
	
	@AntaraTransactional
	public void save(AnalisePreliminarRisco bean) {
		dao.save(bean);
	}
	
	@AntaraTransactional
	public void delete(AnalisePreliminarRisco bean) {
		dao.delete(bean);
	}
	
	public AnalisePreliminarRisco load(Integer idAnalisePreliminarRisco) {
		AnalisePreliminarRisco analisePreliminarRisco;
		
		analisePreliminarRisco = 
				this.dao.load(AnalisePreliminarRisco.class, idAnalisePreliminarRisco);
		
		return analisePreliminarRisco;
	}
	
	/**
	 * Fields set on the example bean act as the match criteria for queryByExample. An empty or
	 * null-free result skips the loop, and the same list object is returned either way.
	 */
	public List<AnalisePreliminarRisco> query(AnalisePreliminarRisco bean) {
		List<AnalisePreliminarRisco> queryByExample = this.dao.queryByExample(AnalisePreliminarRisco.class, bean);
		
		if (CollectionsUtil.isNotEmpty(queryByExample)) {
			for (AnalisePreliminarRisco analisePreliminarRisco : queryByExample) {
				initialize(analisePreliminarRisco);
			}
		}
		
		return queryByExample;
	}
	
	/**
	 * Only query calls this, so records returned by load are never passed through dao.initialize
	 * here.
	 */
	private void initialize(AnalisePreliminarRisco analisePreliminarRisco) {
		this.dao.initialize(analisePreliminarRisco);
	}
}
