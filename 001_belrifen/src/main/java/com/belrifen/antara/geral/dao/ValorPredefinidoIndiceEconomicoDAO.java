/*
 * Saves, deletes, loads and queries ValorPredefinidoIndiceEconomico records, each pairing an
 * Empresa with an IndiceEconomico, through the injected DaoManager. The read paths load,
 * queryByExample and get all pass their results through initialize before handing them back.
 * queryIndicesSemValorPredeterminado lists the indices that still lack such a record for a given
 * company.
 */
package com.belrifen.antara.geral.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorPredefinidoIndiceEconomico;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ValorPredefinidoIndiceEconomicoDAO
{
	@Resource
	private DaoManager dao;

	public void save(ValorPredefinidoIndiceEconomico valorPredefinidoIndiceEconomico)
	{
		dao.save(valorPredefinidoIndiceEconomico);
	}

	public void delete(ValorPredefinidoIndiceEconomico valorPredefinidoIndiceEconomico)
	{
		dao.delete(valorPredefinidoIndiceEconomico);
	}

	public ValorPredefinidoIndiceEconomico load(Integer id)
	{
		ValorPredefinidoIndiceEconomico valorPredefinidoIndiceEconomico = dao.load(ValorPredefinidoIndiceEconomico.class,id);
		initialize(valorPredefinidoIndiceEconomico);
		return valorPredefinidoIndiceEconomico;
	}

	public List<ValorPredefinidoIndiceEconomico> queryByExample(ValorPredefinidoIndiceEconomico example)
	{
		List<ValorPredefinidoIndiceEconomico> result = dao.queryByExample(ValorPredefinidoIndiceEconomico.class,example);

		// Each entity in the list is initialised one by one, so the associations are prepared for
		// the whole result before it is returned.
		for (ValorPredefinidoIndiceEconomico valorPredefinidoIndiceEconomico : result) initialize(valorPredefinidoIndiceEconomico);

		return result;
	}

	/**
	 * Null is ignored, which lets get pass a missing result straight in. A non-null entity must
	 * have both empresa and indiceEconomico set, because both are dereferenced to obtain the
	 * values given to dao.initialize.
	 */
	public void initialize(ValorPredefinidoIndiceEconomico valorPredefinidoIndiceEconomico)
	{
		if (valorPredefinidoIndiceEconomico==null) return;
		dao.initialize(valorPredefinidoIndiceEconomico.getEmpresa().toFormattedString());

		dao.initialize(valorPredefinidoIndiceEconomico.getIndiceEconomico().toFormattedString());
	}

	/**
	 * Carrega o ValorPredefinidoIndiceEconomico filtrando pela Empresa e IndiceEconomico
	 * 
	 * @param empresa
	 * @param indiceEconomico
	 * @return ValorPredefinidoIndiceEconomico
	 */
	public ValorPredefinidoIndiceEconomico get(Empresa empresa, IndiceEconomico indiceEconomico)
	{
		// A missing company or index ends the lookup with null before any query is built.
		if(empresa == null)        return null;
		if(indiceEconomico == null) return null;

		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();

		hql.append("select vpie from ValorPredefinidoIndiceEconomico vpie ");

		// Positional parameters are bound in list order, so each condition appended must add its
		// value in the same sequence.
		hql.append(" where vpie.empresa.id = ? ");
		params.add(empresa.getCdEmpresa());

		hql.append(" and vpie.indiceEconomico.id = ? ");
		params.add(indiceEconomico.getIdIndiceEconomico());

		ValorPredefinidoIndiceEconomico result = (ValorPredefinidoIndiceEconomico) dao.uniqueResult(hql.toString(),params.toArray());
		initialize(result);

		return result;
	}

	public List<IndiceEconomico> queryIndicesSemValorPredeterminado(Empresa empresa)
	{
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select inec from IndiceEconomico inec ");
		// The correlated subquery keeps only indices with no predefined value for this company.
		// empresa must not be null, because its code is read while the query is built.
		hql.append(" where not exists ( ");
		hql.append(" \tselect 1 from ValorPredefinidoIndiceEconomico vpie ");
		hql.append(" \twhere vpie.empresa.id = :cdEmpresa ", empresa.getCdEmpresa());
		hql.append(" \tand vpie.indiceEconomico.id = inec.id ");
		hql.append(" ) ");

		List<IndiceEconomico> result = dao.namedQuery(hql.toString(),hql.toNamedParameters());
		return result;
	}

}
