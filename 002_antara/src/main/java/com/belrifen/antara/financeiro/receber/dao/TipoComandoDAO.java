/*
 * Saves, deletes, loads by code and searches by example TipoComando records through the injected
 * DaoManager. save and delete are marked @AntaraTransactional, while load and query are not.
 */
package com.belrifen.antara.financeiro.receber.dao;

import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.TipoComando;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class TipoComandoDAO {
		
	@Resource
	private DaoManager dao;

	@AntaraTransactional
	public void save(TipoComando bean) {
		dao.save(bean);
	}

	@AntaraTransactional
	public void delete(TipoComando bean) {
		dao.delete(bean);
	}

	public TipoComando load(String cdTipoComando) {
		TipoComando tipoCartela = dao.load(TipoComando.class, cdTipoComando);
		return tipoCartela;
	}
	
	/**
	 * Searches using the values set on bean and initializes each match before returning it. A null
	 * or empty result skips the loop and is returned unchanged.
	 */
	public List<TipoComando> query(TipoComando bean){
		List<TipoComando> queryByExample = dao.queryByExample(TipoComando.class, bean);
		if (CollectionsUtil.isNotEmpty(queryByExample)) {
			for (TipoComando tipoComando : queryByExample) {
				initialize(tipoComando);
			}
		}
		
		return queryByExample;
	}
	
	private void initialize(TipoComando tipoComando) {
		dao.initialize(tipoComando);
	}
}
