/*
 * Runs the stored queries behind CargaDados records. queryCargaDados lists every record with its
 * Programa fetched in the same query. executaQueryCargaDados runs one record's HQL once per day
 * across a filter's date range and returns one DataValor per day, in date order.
 */
package com.belrifen.antara.cargadados.dao;

import com.belrifen.antara.cargadados.domain.CargaDados;
import com.belrifen.antara.cargadados.domain.CargaDadosPesquisaFilter;
import com.belrifen.antara.cargadados.domain.DataValor;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Hibernate;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

@AntaraService
public class CargaDadosPesquisaDAO {
	
	@Resource 
	DaoManager dao;

	public List<CargaDados> queryCargaDados() {
		StringBuffer hql = new StringBuffer();
		hql.append(" select cada                              ");
		hql.append(" from CargaDados as cada                  ");
		hql.append(" inner join fetch cada.programa as prog   ");
		
		// The join fetch loads programa together with each row. Hibernate.initialize then forces
		// each programa's programasIdiomas collection to load before the list is returned.
		List<CargaDados> result = dao.find(hql.toString());
		for (CargaDados cargaDados : result) {
			Hibernate.initialize(cargaDados.getPrograma().getProgramasIdiomas());
		}
		return result;
	}

	public List<DataValor> executaQueryCargaDados(String codHql, CargaDadosPesquisaFilter filter) {
		List<DataValor> result = new ArrayList<DataValor>();
		
		// Both filter dates must be non-null. If dtFinal is before dtInicial, the loop never runs
		// and the list is empty; a range from the 1st to the 3rd runs the query three times.
		LocalDate dtInicial = filter.getDtInicial();
		
		// one query per day, from the start of the day to its end
		while (filter.getDtFinal().isAfter(dtInicial)
				|| filter.getDtFinal().isEqual(dtInicial)) {
			
			List<Object> params = new ArrayList<Object>();
			// The HQL must take exactly two positional parameters: the day's start, and its end at
			// 23:59:59 plus 59 milliseconds.
			params.add(DateUtils.convertLocalDateTimeToDate(dtInicial.toLocalDateTime(new LocalTime(0, 0, 0, 0))));
			params.add(DateUtils.convertLocalDateTimeToDate(dtInicial.toLocalDateTime(new LocalTime(23, 59, 59, 59))));

			// If uniqueResult yields null, the setData call below throws NullPointerException. The
			// day is stamped onto each result here.
			DataValor dadoValor = (DataValor) this.dao.uniqueResult(DataValor.class, codHql, params.toArray());
			dadoValor.setData(dtInicial);
			result.add(dadoValor);
			
			dtInicial = dtInicial.plusDays(1);
		}
		
		return result;
	}
}
