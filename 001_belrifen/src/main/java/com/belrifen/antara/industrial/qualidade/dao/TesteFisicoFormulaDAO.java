package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.industrial.qualidade.domain.TesteFisicoFormula;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Hibernate;

/**
 * Classe responsável pela manipulação dos dados de TesteFisicoFormula no banco de dados.
 *  
 */
@AntaraRepository
public class TesteFisicoFormulaDAO{

	@Resource
	private DaoManager dao;
	
	/**
	 * Este método é responsável por gravar uma TesteFisicoFormula no banco de dados.
	 * 
	 * @param  bean TesteFisicoFormula   
	 */
	public void save(TesteFisicoFormula bean) {
		dao.save(bean);
	}
	
	/**
	 * Este método é responsável por apagar uma TesteFisicoFormula do banco de dados.
	 * 
	 * @param  bean TesteFisicoFormula   
	 */	
	public void delete(TesteFisicoFormula bean) {
		dao.delete(bean);
	}	
	
	/**
	 * Este método é responsável por carregar uma TesteFisicoFormula, inicializando suas variáveis.
	 * 
	 * @param  idTesteFisicoFormula Integer
	 * @return bean TesteFisicoFormula
	 */	
	public TesteFisicoFormula load(Integer idTesteFisicoFormula) {
		TesteFisicoFormula bean = dao.load(TesteFisicoFormula.class, idTesteFisicoFormula);
		// Only the variaveis collection is loaded; other lazy associations remain uninitialized.
		Hibernate.initialize(bean.getVariaveis());
		return bean;
	}	
	
	/**
	 * Este método é responsável por instanciar uma lista de TesteFisicoFormula a partir do filtro informado.
	 * 
	 * @param  bean TesteFisicoFormula
	 * @return List<TesteFisicoFormula>
	 */		
	public List<TesteFisicoFormula> queryByExample(TesteFisicoFormula bean) {
		return dao.queryByExample(TesteFisicoFormula.class, bean);
	}
	
	/**
	 * True when another formula in the same company already uses this code.
	 */
	public boolean existsUK(TesteFisicoFormula bean) {
		
		HQLBuilder hql = new HQLBuilder();
		hql.append( "select count(teff) ");
		hql.append( "from TesteFisicoFormula teff ");
		// The empresa id is compared with cdEmpresa, so both must hold the same value.
		hql.append( "where teff.empresa.id = :empresaParam ", bean.getEmpresa().getCdEmpresa() );
		hql.append( "and teff.cdTesteFisicoFormula =:cdTesteFisicoFormulaParam ", bean.getCdTesteFisicoFormula());
		// For a new bean with a null id, the "is null" branch matches every row, so any existing
		// code counts. For a saved bean, its own row is left out.
		hql.append( "and (teff.idTesteFisicoFormula != :idTesteFisicoFormulaParam or :idTesteFisicoFormulaParam is null)" , bean.getIdTesteFisicoFormula());
		
		Long value = (Long)dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		
		return value != null && value > 0 ? true : false;
	}
}
