/*
 * Stores raw-material origin records. On reading, it forces each record's origin and each item's
 * product to load through Hibernate.initialize, so callers can use them without a further lookup.
 * existeProcedenciaCadastrada enforces uniqueness of the origin by querying for another record
 * that points to the same origin.
 */
package com.belrifen.antara.industrial.engenharia.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.engenharia.domain.ProcedenciaMateriaPrima;
import com.belrifen.antara.industrial.engenharia.domain.ProcedenciaMateriaPrimaItem;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.hibernate.Hibernate;

@AntaraService
public class ProcedenciaMateriaPrimaDAO {
	
	@Resource
	private DaoManager dao;


	public void save(ProcedenciaMateriaPrima bean) {
		dao.save(bean);
	}

	/**
	 * Each returned record gets its origin and every item's product initialized; an empty result
	 * skips the loop and is returned as is.
	 */
	public List<ProcedenciaMateriaPrima> query(ProcedenciaMateriaPrima bean) throws AntaraException {
		List<ProcedenciaMateriaPrima> list = dao.queryByExample(ProcedenciaMateriaPrima.class, bean);
		if (CollectionsUtil.isNotEmpty(list)) {
			for (ProcedenciaMateriaPrima procedenciaMateriaPrima : list) {
				//Buscando dados do relacionamento da procedencia.
				Hibernate.initialize(procedenciaMateriaPrima.getProcedencia());
				for (ProcedenciaMateriaPrimaItem item : procedenciaMateriaPrima.getProcedenciaMateriaPrimaItens()) {
					//Buscando dados do relacionamento do produto.
					Hibernate.initialize(item.getProduto());
				}
			}
		}
		return list;
	}

	/**
	 * Applies the same initialization as query to a single record fetched by id, dereferencing its
	 * origin and its item collection.
	 */
	public ProcedenciaMateriaPrima load(Integer id) {
		ProcedenciaMateriaPrima bean = dao.load(ProcedenciaMateriaPrima.class, id);
		//Buscando dados do relacionamento da procedencia.
		Hibernate.initialize(bean.getProcedencia());
		for (ProcedenciaMateriaPrimaItem item : bean.getProcedenciaMateriaPrimaItens()) {
			//Buscando dados do relacionamento do produto.
			Hibernate.initialize(item.getProduto());
		}
		return bean;
	}

	public void delete(ProcedenciaMateriaPrima bean) {
		dao.delete(bean);
	}
	
	/**
	 * Returns true when another record already uses this bean's origin, which must be set. When
	 * the bean has an id, that record is excluded: editing record 5, whose origin 7 appears
	 * nowhere else, yields an empty list and false. Only whether the result is empty is checked.
	 */
	public boolean existeProcedenciaCadastrada(ProcedenciaMateriaPrima bean) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<>();
		
		hql.append(" select proc                          ");
		hql.append(" from ProcedenciaMateriaPrima as pmpr ");
		hql.append(" inner join pmpr.procedencia as proc  ");
		hql.append(" where proc.idProcedencia = :param    ");
		
		params.put("param", bean.getProcedencia().getIdProcedencia());
		
		if(null != bean.getIdProcedenciaMateriaPrima()){
			hql.append(" and pmpr.idProcedenciaMateriaPrima != :idSendoEditado");
			params.put("idSendoEditado", bean.getIdProcedenciaMateriaPrima());
		}
		
		List<ProcedenciaMateriaPrima> found = dao.namedQuery(hql.toString(), params);
		
		if (found != null && !found.isEmpty()){
			return true;
		}
		
		return false;
	}

}
