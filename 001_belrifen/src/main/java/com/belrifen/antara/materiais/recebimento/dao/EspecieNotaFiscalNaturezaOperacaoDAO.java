/*
 * Data access for invoice species (EspecieNotaFiscal) and their links to operation natures
 * (NaturezaOperacao). It saves either entity, deletes a single link, reads a species by id, and
 * searches natures by example. The last method returns a species with its link collection and each
 * linked nature already loaded. Every method passes its work directly to the injected DaoManager.
 */
package com.belrifen.antara.materiais.recebimento.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscalNaturezaOperacao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class EspecieNotaFiscalNaturezaOperacaoDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Salvar EspecieNotaFiscalNaturezaOperacao
	 * 
	 * @param especieNotaFiscalNaturezaOperacao 
	 */
	public void saveEspecieNotaFiscalNaturezaOperacao(EspecieNotaFiscalNaturezaOperacao especieNotaFiscalNaturezaOperacao) throws AntaraException {
		dao.save(especieNotaFiscalNaturezaOperacao);
	}

	/**
	 * Salvar EspecieNotaFiscal
	 * 
	 * @param especieNotaFiscal 
	 */
	public void saveEspecieNotaFiscal(EspecieNotaFiscal especieNotaFiscal) throws AntaraException {
		dao.save(especieNotaFiscal);
	}

	/**
	 * Excluir EspecieNotaFiscalNaturezaOperacao da EspecieNotaFiscal
	 * 
	 * @param especieNotaFiscal 
	 * @param naturezaOperacao 
	 */
	public void deleteEspecieNotaFiscal( EspecieNotaFiscal especieNotaFiscal, NaturezaOperacao naturezaOperacao) throws AntaraException {
		// The link to delete is found on the species itself through the given nature. Only that
		// link row is removed; the species and the nature stay.
		dao.delete(especieNotaFiscal.getEspecieNotaFiscalNaturezaOperacao(naturezaOperacao));
	}

	/**
	 * Pesquisar EspecieNotaFiscal
	 * @param cdEspecieNotaFiscal
	 * @return EspecieNotaFiscal
	 * @throws AntaraException
	 */
	public EspecieNotaFiscal getEspecieNotaFiscal(Integer cdEspecieNotaFiscal) throws AntaraException {
		return dao.get(EspecieNotaFiscal.class, cdEspecieNotaFiscal);
	}

	/**
	 * Pesquisar NaturezaOperacao
	 * @param example
	 * @return List<NaturezaOperacao>
	 * @throws AntaraException
	 */
	public List<NaturezaOperacao> queryByExampleEspecieNotaFiscalNaturezaOperacao(NaturezaOperacao example) throws AntaraException {

		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select naop ");
		hql.append("from NaturezaOperacao as naop ");

		// createWhere builds the where clause from the example under the alias naop and puts its
		// values into parameters. That is why the same list is handed to query, and why order by
		// must be appended after it.
		hql.append(dao.createWhere(NaturezaOperacao.class, example, "naop", parameters));		
		hql.append("order by naop.cdNaturezaOperacao ");

		return dao.query(hql.toString(), parameters.toArray());

	}

	/**
	 * Pesquisar EspecieNotaFiscalNaturezaOperacao
	 * @param cdEspecieNotaFiscal
	 * @return EspecieNotaFiscal
	 * @throws AntaraException
	 */
	public EspecieNotaFiscal getEspecieNotaFiscalNaturezaOperacao (Integer cdEspecieNotaFiscal) throws AntaraException {

		StringBuffer hql = new StringBuffer("");

		hql.append("select esnf ");
		hql.append("from EspecieNotaFiscal as esnf ");
		hql.append("where esnf.cdEspecieNotaFiscal = ? ");

		// The species is read with load, not with the HQL text built above. Its link collection is
		// then initialized, and after it each link's nature.
		EspecieNotaFiscal result = dao.load(EspecieNotaFiscal.class,cdEspecieNotaFiscal);

		dao.initialize(result.getEspeciesNotasFiscaisNaturezasOperacoes());

		// The loop runs only when the collection holds entries; an empty one is returned as it is.
		if(CollectionsUtil.isNotEmpty(result.getEspeciesNotasFiscaisNaturezasOperacoes())){
			for(EspecieNotaFiscalNaturezaOperacao obj : result.getEspeciesNotasFiscaisNaturezasOperacoes()){
				dao.initialize(obj.getNaturezaOperacao());			
			}
		}		

		return result;
	}


}
