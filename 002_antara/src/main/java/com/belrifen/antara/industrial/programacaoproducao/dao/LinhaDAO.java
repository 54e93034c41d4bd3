/*
 * Gives access to Linha through the injected DaoManager. Save and delete run transactionally, load
 * and query-by-example only read, and validaRelacionamentoLinha counts a line's pontosProgramacoes
 * through HQL.
 */
package com.belrifen.antara.industrial.programacaoproducao.dao;

import com.belrifen.antara.industrial.programacaoproducao.domain.Linha;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class LinhaDAO {

	@Resource
	private DaoManager dao;

	@AntaraTransactional
	public void save(Linha bean) {
		dao.save(bean);
	}

	@AntaraTransactional
	public void delete(Linha bean) {
		dao.delete(bean);
	}

	public Linha load(Integer idLinha) {
		Linha bean = dao.load(Linha.class, idLinha);
		return bean;
	}

	public List<Linha> query(Linha bean) {
		return dao.queryByExample(Linha.class, bean);
	}

	/**
	 * Returns true when the line has no joined pontosProgramacoes. The inner join yields one row
	 * per linked ponto, so a line with three gives count 3 and false, and a line with none gives 0
	 * and true.
	 */
	public boolean validaRelacionamentoLinha(Linha linha) {

		StringBuffer hql = new StringBuffer();
		hql.append(" select count(*) ");
		hql.append(" from Linha line ");
		hql.append(" inner join line.pontosProgramacoes popr ");
		hql.append(" where line.idLinha = ?");

		Long result = (Long) dao.uniqueResult(hql.toString(), new Object[] { linha.getIdLinha() });

		return (result <= 0);
	}
}
