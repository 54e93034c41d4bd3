/*
 * Loads, saves, deletes and searches Financiamento entities through DaoManager. Load passes the
 * related empresa, imobilizado, economic index, financiador, both accounting suggestions and each
 * parcel's index to dao.initialize. queryByExample initializes only the financiador of each
 * result.
 */
package com.belrifen.antara.financeiro.dao;

import com.belrifen.antara.financeiro.domain.Financiamento;
import com.belrifen.antara.financeiro.domain.ParcelaFinanciamento;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Order;

@AntaraRepository
public class FinanciamentoDAO {

	@Resource
	private DaoManager dao;

	public Financiamento load(Integer id) {
		Financiamento financiamento = dao.load(Financiamento.class, id);
		dao.initialize(financiamento.getEmpresa());
		dao.initialize(financiamento.getImobilizado());
		dao.initialize(financiamento.getIndiceEconomico());
		dao.initialize(financiamento.getFinanciador());
		dao.initialize(financiamento.getSugestaoContabilContratacao());
		dao.initialize(financiamento.getSugestaoContabilMensal());
		// Walks the parcels so each parcel's own economic index is also initialized.
		for (ParcelaFinanciamento parcela : financiamento.getParcelas()) {
			dao.initialize(parcela.getIndiceEconomico());
		}
		return financiamento;
	}
	
	@AntaraTransactional
	public void save(Financiamento financiamento){
		dao.save(financiamento);
	}
	
	@AntaraTransactional
	public void delete(Financiamento financiamento){
		dao.delete(financiamento);
	}
	
	public List<Financiamento> queryByExample(Financiamento o) {
		// Builds a Hibernate Example from the bean. String properties compare with like and ignore
		// case, and null properties are skipped by Example's default. The five value properties
		// listed are never compared, whatever the bean holds. Results are sorted by dtContrato
		// ascending.
		Example example = Example.create(o);
		example.enableLike();
		example.ignoreCase();
		example.excludeProperty("vlBem");
		example.excludeProperty("vlParcelaAVista");
		example.excludeProperty("vlTAC");
		example.excludeProperty("vlOutrasTarifas");
		example.excludeProperty("vlIOF");
		DetachedCriteria criteria = DetachedCriteria.forClass(Financiamento.class);
		criteria.add(example);
		criteria.addOrder(Order.asc("dtContrato"));
		List<Financiamento> result = dao.findByDetachedCriteria(criteria); 
		for (Financiamento financiamento : result) {
			dao.initialize(financiamento.getFinanciador());
		}
		return result;
	}
}
