/*
 * Reports order value per period. One HQL query sums unit price times ordered quantity per
 * emission date for an economic index, optionally bounded by years and company. The resulting rows
 * are then folded in memory into one VendaPeriodo per month, year or day number. Two small lookups
 * fetch a company and its index.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.venda.pedido.bo.VendaPeriodo;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class VendasPeriodoReportDAO {
	
	@Resource
	private DaoManager dao;
	
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	public List<VendaPeriodo> consultaVendasPeriodo(Integer anoInicial, Integer anoFinal, Empresa empresa, String tipoQuery, IndiceEconomico indiceEconomico)
			throws AntaraException {
	
		// Values are added in the same order as the ? marks appended to the HQL, so each condition
		// and its value must stay paired.
		List<Object> parameters = new ArrayList<>();
		StringBuilder hql = new StringBuilder();

		hql.append("select sum(ipix.vlUnitario * itpe.qtPedido) ");
		hql.append("      ,pedi.dtEmissao ");			
		hql.append("from ItemPedido itpe ");
		hql.append("inner join itpe.pedido as pedi ");
		hql.append("inner join itpe.itensPedidosIdx ipix ");
		hql.append("inner join ipix.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("where inec.idIndiceEconomico = ? ");
		parameters.add(indiceEconomico.getIdIndiceEconomico());

		if (anoInicial != null) {
			hql.append(" and pedi.dtEmissao >= ? ");
			// Year bounds become inclusive dates: from January 1 of anoInicial through December 31
			// of anoFinal.
			parameters.add(new LocalDate(anoInicial, 1, 1));
		}
		
		if (anoFinal != null) {
			hql.append(" and pedi.dtEmissao <= ? ");
			parameters.add(new LocalDate(anoFinal, 12, 31));
		}
		
		if (empresa != null) {
			hql.append(" and pedi.empresa = ? ");
			parameters.add(empresa);
		}
		
		hql.append("group by pedi.dtEmissao ");
		
		List<Object[]> resul = dao.query(hql.toString(), parameters.toArray());
		
		Map<Integer, VendaPeriodo> yearMap = new HashMap<Integer, VendaPeriodo>();
			
		for (Object[] object : resul) {
			
			Integer ano;
			
			// tipoQuery "0" keys by month, "1" by year, and anything else by day of month. Month
			// and day keys merge rows across years and months; e.g. the 5th of every month lands
			// in bucket 5.
			if ("0".equals(tipoQuery)){
				ano = (Integer) ((LocalDate) object[1]).getMonthOfYear();
			} else if ("1".equals(tipoQuery)){
				ano = (Integer) ((LocalDate) object[1]).getYear();
			} else {
				ano = (Integer) ((LocalDate) object[1]).getDayOfMonth();			
			}
			
			if (!yearMap.containsKey(ano))
				yearMap.put(ano, new VendaPeriodo(ano, indiceEconomico));
			
			yearMap.get(ano).addVenda((Double) object[0]);
			
		}

		// The list comes out in HashMap iteration order, not sorted by period.
		return yearMap.values() == null ? null : new ArrayList<>(yearMap.values());
	}

	public Empresa getEmpresa(Integer cdEmpresa) {
		Empresa empresa = null;
		empresa = dao.get(Empresa.class, cdEmpresa);
		return empresa;
	}

	public IndiceEconomico getIndiceEconomico(Empresa empresa) {
		IndiceEconomico indiceEconomico;
		
		indiceEconomico = indiceEconomicoBO.get(empresa);
		
		return indiceEconomico;
	}
	
}
