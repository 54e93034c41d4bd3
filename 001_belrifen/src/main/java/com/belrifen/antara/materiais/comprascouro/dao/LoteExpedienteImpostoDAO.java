/*
 * Sums one lot's tax values for a single economic index through the injected DaoManager.
 */
package com.belrifen.antara.materiais.comprascouro.dao;

import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class LoteExpedienteImpostoDAO 
{
	@Resource private DaoManager dao;

	/**
	 * Adds vlImposto over the lot's tax rows whose indexer parameter points to the given economic
	 * index. With no matching row the SQL sum is null, and that null is returned.
	 */
	public Double getVlTotalImpostoByIdLoteExpediente(Integer idLoteExpediente, Integer idIndiceEconomico) 
	{
		List<Object> param = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		hql.append("select sum(impo.vlImposto) from LoteExpediente as loex ");
		hql.append("inner join loex.lotesExpedientesImpostos as impo ");
		hql.append("inner join impo.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("where loex.idLoteExpediente = ? ");
		hql.append("and inec.idIndiceEconomico = ? ");
		param.add(idLoteExpediente);
		param.add(idIndiceEconomico);
		
		Double queryResult = (Double)dao.uniqueResult(hql.toString(), param.toArray());
		return queryResult;
	}

}
