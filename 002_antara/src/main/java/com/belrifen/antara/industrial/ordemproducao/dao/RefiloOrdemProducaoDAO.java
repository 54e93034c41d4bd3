/*
 * Saves, deletes and searches RefiloOrdemProducao records through a HibernateDaoManager. The
 * search loads each result's related objects before returning the list.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.RefiloOrdemProducao;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class RefiloOrdemProducaoDAO {
	
	@Resource
	private HibernateDaoManager dao;

	public void save(RefiloOrdemProducao refiloOrdemProducao) {
		dao.save(refiloOrdemProducao);
	}

	public void delete(RefiloOrdemProducao refiloOrdemProducao) {
		dao.delete(refiloOrdemProducao);
	}

	/**
	 * Example-based search, then for each result loads the employee, the machine and the
	 * production order. From the order it loads the company, order type, getLetraAno and
	 * getAnimalBase; each result must have a production order.
	 */
	public List<RefiloOrdemProducao> queryRefilos(RefiloOrdemProducao refiloOrdemProducao) {
		List<RefiloOrdemProducao> result = dao.queryByExample(RefiloOrdemProducao.class, refiloOrdemProducao);
		for(RefiloOrdemProducao bean : result){
			dao.initialize(bean.getFuncionario());
			dao.initialize(bean.getMaquina());
			dao.initialize(bean.getOrdemProducao());
			dao.initialize(bean.getOrdemProducao().getEmpresa());
			dao.initialize(bean.getOrdemProducao().getTipoOrdemProducao());
			dao.initialize(bean.getOrdemProducao().getLetraAno());
			dao.initialize(bean.getOrdemProducao().getAnimalBase());
		}
		return result;
	}
}
