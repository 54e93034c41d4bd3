/*
 * Business operations for fulões built on the dao inherited from BOTemplate. Reads load entities
 * and then initialize their machine, company and management structure, and also the unit of
 * measure except in the automation search. Save and delete simply delegate inside a transaction.
 */
package com.belrifen.antara.industrial.formulacao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.formulacao.domain.Fulao;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

/**
 * Regras de negócio para Fulãos
 */
public class FulaoBO extends BOTemplate {
	
	/**
	 * Busca um fulão existente através do seu id
	 */
	public Fulao get(Integer id) throws AntaraException {
		// The result is used at once, so the initialize calls below expect the id to exist; each
		// one makes that related object available to callers along with the fulão.
		Fulao result = dao.load(Fulao.class, id);
		dao.initialize(result.getMaquina());
		dao.initialize(result.getEstruturaGerencial());
		dao.initialize(result.getEmpresa());
		dao.initialize(result.getUnidadeMedida());
		return result;
	}
	
	/**
	 * Pesquisa fulões através de um exemplo
	 */
	public List<Fulao> queryByExample(Fulao example) throws AntaraException {
		// The string array passes idMaquina to the example query, and each returned fulão then
		// gets the same four associations initialized as in get.
		List<Fulao> list = dao.queryByExample(Fulao.class, example, new String[] {"idMaquina"});
		for(Fulao fulao : list) {
			dao.initialize(fulao.getMaquina());
			dao.initialize(fulao.getEmpresa());
			dao.initialize(fulao.getEstruturaGerencial());
			dao.initialize(fulao.getUnidadeMedida());
		}
		return list;
	}
	
	/**
	 * Busca os fulões ativos da empresa que possuem endereço IP ou ModBus cadastrado, indicando interface de automação
	 */
	public List<Fulao> buscaFulaoAutomacao(Empresa empresa) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select fulao ");
		hql.append("from   Fulao fulao ");
		// Only situation 'A' is selected, and the company filter is the single positional
		// parameter, bound from cdEmpresa through params.
		hql.append("where  fulao.dmSituacao = 'A' ");
		hql.append("and    fulao.empresa.cdEmpresa = ? ");
		hql.append("and    (    fulao.nrEnderecoIp is not null ");
		hql.append("         or fulao.nrEnderecoModBus is not null ) ");
		params.add(empresa.getCdEmpresa());
		List<Fulao> list = dao.query(hql.toString(), params.toArray());
		// Unlike get and queryByExample, the unit of measure is not initialized here.
		for(Fulao fulao : list) {
			dao.initialize(fulao.getMaquina());
			dao.initialize(fulao.getEmpresa());
			dao.initialize(fulao.getEstruturaGerencial());
		}
		return list;
	}

	/**
	 * Salva um fulão
	 */
	@AntaraTransactional
	public void save(Fulao bean) {
		dao.save(bean);
	}
	
	/**
	 * Apaga um fulão
	 */
	@AntaraTransactional
	public void delete(Fulao bean) {
		dao.delete(bean);
	}

}
