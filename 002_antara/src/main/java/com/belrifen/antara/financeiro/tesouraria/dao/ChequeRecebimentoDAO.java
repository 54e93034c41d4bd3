/*
 * Exposes save, delete, load-by-id and query-by-example for ChequeRecebimento by delegating every
 * call to the injected DaoManager; only save and delete are marked @AntaraTransactional.
 */
package com.belrifen.antara.financeiro.tesouraria.dao;

import com.belrifen.antara.financeiro.tesouraria.domain.ChequeRecebimento;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ChequeRecebimentoDAO
{
	@Resource
	private DaoManager dao;
	
	
		
	@AntaraTransactional
	public void save(ChequeRecebimento bean)
	{
		dao.save(bean);
	}
	
	@AntaraTransactional
	public void delete(ChequeRecebimento bean)
	{
		dao.delete(bean);
	}
	
	/**
	 * Looks the record up by primary key through DaoManager.load and returns whatever that call
	 * yields.
	 */
	public ChequeRecebimento load(Integer idChequeRecebimento)
	{
		ChequeRecebimento bean = dao.load(ChequeRecebimento.class, idChequeRecebimento);
		return bean;
	}
	
	/**
	 * The given bean is the example, so its filled-in properties act as the search criteria passed
	 * to queryByExample.
	 */
	public List<ChequeRecebimento> query(ChequeRecebimento bean)
	{
		return dao.queryByExample(ChequeRecebimento.class, bean);
	}
}
