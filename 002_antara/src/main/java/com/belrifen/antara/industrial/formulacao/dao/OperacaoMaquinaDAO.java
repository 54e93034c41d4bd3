/*
 * Wraps DaoManager for OperacaoMaquina: save, load by id, query by example, delete, and a lookup
 * of one entry by its dmOperacaoMaquina value.
 */
package com.belrifen.antara.industrial.formulacao.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.formulacao.domain.OperacaoMaquina;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class OperacaoMaquinaDAO {

	@Resource
	private DaoManager dao;

	public void save(OperacaoMaquina operacaoMaquina) {
		dao.save(operacaoMaquina);
	}

	public List<OperacaoMaquina> queryByExample(final OperacaoMaquina example) throws AntaraException {
		List<OperacaoMaquina> result = dao.queryByExample(OperacaoMaquina.class, example,
				new String[] { "idOperacaoMaquina" });
		return result;
	}

	public OperacaoMaquina get(Integer id) throws AntaraException {
		OperacaoMaquina result = dao.load(OperacaoMaquina.class, id);
		return result;
	}

	public void delete(OperacaoMaquina operacaoMaquina) {
		dao.delete(operacaoMaquina);
	}
	
	@SuppressWarnings("unchecked")
	public OperacaoMaquina findFirstByType(String tipo) {
		HQLBuilder hql = new HQLBuilder();
		
		hql.append("select om ")
		   .append(" from OperacaoMaquina om ")
		   .append(" where om.dmOperacaoMaquina = :dmOperacao ", tipo);
		
		List<OperacaoMaquina> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
		// Returns null when nothing matches. With several matches it returns the first of a list
		// that has no order by, so which one is returned is not fixed.
		return (result.size() > 0) ? result.get(0) : null;
	}
}
