/*
 * Defines the "composicaoEmpresa" lookup, which lists compositions at their latest version
 * together with the trade name of the owning company. getParameters caches eight parameter objects
 * whose positions getQuery relies on, so it must run first. getQuery then appends one HQL
 * condition for each parameter that has a value, plus a test-composition condition that is always
 * present. ComposicaoView shows five columns from each result row and translates the type code,
 * and the shared ComposicaoPesagemLookupInitializer prepares the chosen bean.
 */
package com.belrifen.antara.industrial.formulacao.lookup;

import com.belrifen.antara.enums.NormalTesteAmbosEnum;
import com.belrifen.antara.industrial.engenharia.lookup.ComposicaoPesagemLookupInitializer;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class ComposicaoEmpresaLookup extends AbstractLookupDefinition<Composicao>
{

	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	public static final String PARAMETER_TIPO_COMPOSICAO = "tipoComposicao";
	public static final String PARAMETER_COMPOSICAO_COM_PRODUTO = "composicaoComProduto";
	public static final String PARAMETER_DM_SITUACAO = "dmSituacao";
	public static final String PARAMETER_DM_LIBERADO = "dmLiberado";

	public static final String PARAMETER_DM_COMP_TESTES = "dmComposicaoTestes"; //NormalTesteAmbosEnum

	private LookupParameter[] parameters;

	public ComposicaoEmpresaLookup()
	{
		super();

		setInitializer(new ComposicaoPesagemLookupInitializer());
	}

	@Override
	public Composicao getBean()
	{
		return new Composicao();
	}

	@Override
	public String getName()
	{
		return "composicaoEmpresa";
	}

	@Override
	public LookupParameter[] getParameters()
	{
		if (parameters == null)
		{
			// Index order here is what getQuery reads: 0 identifier, 1 filter, 2 company, 3 type,
			// 4 product flag, 5 situation, 6 release, 7 test mode.
			parameters = new LookupParameter[8];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
			parameters[3] = new LookupParameter(PARAMETER_TIPO_COMPOSICAO);
			parameters[4] = new LookupParameter(PARAMETER_COMPOSICAO_COM_PRODUTO);

			parameters[5] = new LookupParameter(PARAMETER_DM_SITUACAO);
			parameters[6] = new LookupParameter(PARAMETER_DM_LIBERADO);
			parameters[7] = new LookupParameter(PARAMETER_DM_COMP_TESTES);

		}

		return parameters;
	}

	@Override
	public String getQuery()
	{
		StringBuilder hql = new StringBuilder();

		hql.append(" select comp.idComposicao ");
		hql.append("        ,comp.cdComposicao ");
		hql.append("        ,comp.nmComposicao ");
		hql.append("        ,comp.dmTipoComposicao ");
		hql.append("        ,comp.composicaoDeTeste ");
		hql.append("\t\t,emp.nmFantasia ");
		hql.append(" from Composicao as comp ");
		hql.append(" left join comp.composicoesVersoes as vers ");
		hql.append(" left join comp.empresa as emp");
		hql.append(" where 1=1 ");

		// Keeps only the join row for the highest nrVersao of each composition. A composition with
		// no versions has a null vers.nrVersao, so it drops out despite the left join.
		hql.append(" and vers.nrVersao = (select max(versao.nrVersao) from ComposicaoVersao as versao where versao.composicao = comp ) ");

		if (parameters[0].getValue() != null)
		{
			hql.append(" and comp.cdComposicao = :identifier ");
		} else if (parameters[1].getValue() != null)
		{
			// Used only when no identifier is given. The same :filter value is matched against
			// both name and code, with no wildcards added here.
			hql.append(" and (comp.nmComposicao like :filter or comp.cdComposicao like :filter) ");
		}

		if (parameters[2].getValue() != null)
		{
			// A company matches a composition it owns, or one shared with it through a
			// ComposicaoEmpresa row. Both occurrences of :cdEmpresa take the same value.
			hql.append(" and (comp.empresa.cdEmpresa = :cdEmpresa or comp in ");
			hql.append("      (select coem.composicao from ComposicaoEmpresa as coem where coem.composicao = comp and coem.empresa.cdEmpresa = :cdEmpresa)) ");
		}

		if (parameters[3].getValue() != null)
		{
			hql.append(" and comp.dmTipoComposicao = :tipoComposicao ");
		}

		// Only a true Boolean restricts the list to compositions with a product; false and null
		// add nothing. A value that is not a Boolean would fail the cast.
		if (parameters[4].getValue() != null && ((Boolean) parameters[4].getValue()).booleanValue())
		{
			hql.append(" and comp.produto is not null ");
		}

		if (parameters[5].getValue() != null)
		{
			hql.append(" and comp.dmSituacao = :dmSituacao ");
		}

		if (parameters[6].getValue() != null)
		{
			// Checks the release flag of the latest-version row kept above, not of older versions.
			hql.append(" and vers.dmLiberado = :dmLiberado ");
		}

		// Null and NORMAL both fall to the else branch and show only non-test compositions ('N' or
		// null). AMBAS accepts null, 'N' and 'S', and TESTE accepts only 'S'.
		if (parameters[7].getValue() != null && !NormalTesteAmbosEnum.NORMAL.equals(parameters[7].getValue()))
		{
			if (NormalTesteAmbosEnum.AMBAS.equals(parameters[7].getValue()))
			{
				hql.append(" and (comp.composicaoDeTeste is null or comp.composicaoDeTeste='N' or comp.composicaoDeTeste='S' ) ");
			} else if (NormalTesteAmbosEnum.TESTE.equals(parameters[7].getValue()))
			{
				hql.append(" and comp.composicaoDeTeste='S' ");
			}
		} else
		{
			hql.append(" and (comp.composicaoDeTeste is null or comp.composicaoDeTeste='N' )");
		}

		hql.append(" order by comp.cdComposicao ");

		return hql.toString();
	}

	@Override
	public LookupView getView()
	{
		return new ComposicaoView();
	}

	class ComposicaoView extends AbstractLookupView
	{

		@Override
		public int getWidth()
		{
			return 680;
		}

		@Override
		public int getColumnWidth(int column)
		{
			int[] columnWidth =
			{ 60, 300, 60, 80, 300 };

			return columnWidth[column];
		}

		@Override
		public String getColumnName(int index)
		{
			switch (index)
			{
				case 0:
					return DefaultMessages.get("CODIGO");

				case 1:
					return DefaultMessages.get("DESCRICAO");

				case 2:
					return DefaultMessages.get("TIPO");
				case 3:
					return DefaultMessages.get("DE_TESTE");
				case 4:
					return DefaultMessages.get("EMPRESA");
				default:
					return null;
			}
		}

		@Override
		public int getColumnCount()
		{
			return 5;
		}

		@Override
		public Object getValue(Object bean, int col)
		{
			Object[] composicao = (Object[]) bean;

			// Column 2 reads row[3], dmTipoComposicao, and shows its meaning in the tipoComposicao
			// domain. Other columns return row[col + 1] unchanged: for example, column 3 gives the
			// raw composicaoDeTeste flag and column 4 gives row[5], the company trade name.
			if (col == 2)
			{
				return DomainFactory.tipoComposicao().getDomainOption(composicao[col + 1]).getMeaning();
			} else
			{
				return composicao[col + 1];
			}
		}

		@Override
		public boolean canAddNewRecords()
		{
			return true;
		}

		@Override
		public Object getNewRecordIdentifier()
		{
			return "com.belrifen.antara.industrial.formulacao.cliente.ComposicaoFrm";
		}

	}

}
