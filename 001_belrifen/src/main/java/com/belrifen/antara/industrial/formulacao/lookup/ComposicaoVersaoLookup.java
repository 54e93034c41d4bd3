/*
 * Defines the "composicaoVersao" lookup over composition versions, ordered by version number.
 * getParameters caches three parameter objects that getQuery reads by index, so it has to be
 * called first. getQuery adds either an id condition or an observation-text condition, plus an
 * optional company condition. ComposicaoVersaoView shows the version number and observation of
 * each row.
 */
package com.belrifen.antara.industrial.formulacao.lookup;

import com.belrifen.antara.industrial.formulacao.domain.ComposicaoVersao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class ComposicaoVersaoLookup extends AbstractLookupDefinition<ComposicaoVersao>
{

	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";

	private LookupParameter[] parameters;

	@Override
	public ComposicaoVersao getBean()
	{
		return new ComposicaoVersao();
	}

	@Override
	public String getName()
	{
		return "composicaoVersao";
	}

	@Override
	public LookupParameter[] getParameters()
	{
		if (parameters == null)
		{
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
		}

		return parameters;
	}

	@Override
	public String getQuery()
	{
		StringBuilder hql = new StringBuilder();

		hql.append(" select comp.idComposicaoVersao ");
		hql.append("        ,comp.nrVersao ");
		hql.append("        ,comp.txObservacao ");

		hql.append(" from ComposicaoVersao as comp ");
		hql.append(" where 1=1 ");

		// The identifier is matched against idComposicaoVersao, the id in row[0], and takes
		// precedence over the text filter.
		if (parameters[0].getValue() != null)
		{
			hql.append(" and comp.idComposicaoVersao = :identifier ");
		} else if (parameters[1].getValue() != null)
		{
			hql.append(" and comp.txObservacao like :filter ");
		}

		if (parameters[2].getValue() != null)
		{
			// The company is reached through the version's composicao, so only versions of
			// compositions owned by that company remain.
			hql.append(" and comp.composicao.empresa.cdEmpresa = :cdEmpresa ");
		}

		hql.append(" order by comp.nrVersao ");

		return hql.toString();
	}

	@Override
	public LookupView getView()
	{
		return new ComposicaoVersaoView();
	}

	class ComposicaoVersaoView extends AbstractLookupView
	{

		@Override
		public String getColumnName(int index)
		{
			switch (index)
			{
				case 0:
					return DefaultMessages.get("CODIGO");

				case 1:
					return DefaultMessages.get("DESCRICAO");

				default:
					return null;
			}
		}

		@Override
		public int getColumnCount()
		{
			return 2;
		}

		@Override
		public Object getValue(Object bean, int col)
		{
			Object[] composicaoVersao = (Object[]) bean;

			// Skips row[0], the id: column 0 is nrVersao and column 1 is txObservacao.
			return composicaoVersao[col + 1];
		}
	}

}
