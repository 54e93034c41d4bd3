/*
 * Defines the search for TipoIndiceQualidade records. getParameters sets up code, name and company
 * parameters once. getQuery builds an HQL select of id, code, name and target value sorted by
 * name, and the view shows the last three of those. Each call to getInitializer returns a new
 * initializer, which loads every item in the type's index-item list.
 */
package com.belrifen.antara.industrial.qualidade.lookup;

import com.belrifen.antara.industrial.qualidade.domain.TipoIndiceQualidade;
import com.belrifen.antara.industrial.qualidade.domain.TipoIndiceQualidadeItem;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class TipoIndiceQualidadeLookup extends AbstractLookupDefinition<TipoIndiceQualidade>
{
	private LookupParameter[] parameters;

	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";


	@Override
	public TipoIndiceQualidade getBean()
	{
		return new TipoIndiceQualidade();
	}


	public String getName()
	{
		return "tipoIndiceQualidade";
	}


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


	public String getQuery()
	{
		StringBuffer hql = new StringBuffer();

		hql.append(" select tiiq.idTipoIndiceQualidade ");
		hql.append("       ,tiiq.cdTipoIndiceQualidade ");
		hql.append("       ,tiiq.nmTipoIndiceQualidade ");
		hql.append("       ,tiiq.vlMeta ");
		hql.append(" from TipoIndiceQualidade as tiiq ");
		hql.append(" where 1 = 1 ");

		// identifier takes precedence over filter: the code is matched exactly, and only when no
		// code is given is the name matched with LIKE.
		if (parameters[0].getValue() != null)
		{
			hql.append(" and tiiq.cdTipoIndiceQualidade = :identifier ");
		}
		else if (parameters[1].getValue() != null)
		{
			hql.append(" and tiiq.nmTipoIndiceQualidade like :filter ");
		}

		if (parameters[2].getValue() != null)
		{
			// The company is reached through the path tiiq.empresa, without an explicit join.
			hql.append(" and tiiq.empresa.cdEmpresa = :cdEmpresa ");
		}

		// Results are always ordered by name, whichever filters were added.
		hql.append(" order by tiiq.nmTipoIndiceQualidade ");

		return hql.toString();
	}


	public LookupView getView()
	{
		return new TipoIndiceQualidadeView();
	}


	class TipoIndiceQualidadeView extends AbstractLookupView
	{
		public int getWidth()
		{
			return 400;
		}


		public int getColumnWidth(int column)
		{
			int[] columnWidth = new int[]
			{ 10, 100, 10 };
			return columnWidth[column];
		}


		public String getColumnName(int index)
		{
			switch (index)
			{
				case 0:
					return DefaultMessages.get("CODIGO");
				case 1:
					return DefaultMessages.get("DESCRICAO");
				case 2:
					// The third column shows vlMeta under the VALOR label.
					return DefaultMessages.get("VALOR");
			}
			return null;
		}


		public int getColumnCount()
		{
			return 3;
		}


		public Object getValue(Object element, int col)
		{
			Object[] indice = (Object[]) element;
			// indice[0] is the id, so columns 0 to 2 map to the code, the name and vlMeta.
			return indice[col + 1];
		}


		public boolean canAddNewRecords()
		{
			return true;
		}


		public Object getNewRecordIdentifier()
		{
			return "com.belrifen.antara.industrial.qualidade.cliente.TipoIndiceQualidadeFrm";
		}
	}


	@Override
	public LookupInitializer<TipoIndiceQualidade> getInitializer()
	{
		// Not cached: every call builds a fresh initializer.
		return new TipoIndiceQualidadeInitializer();
	}


	class TipoIndiceQualidadeInitializer implements LookupInitializer<TipoIndiceQualidade>
	{
		@Override
		public TipoIndiceQualidade initialize(TipoIndiceQualidade tipoIndiceQualidade)
		{
			// A null item list is skipped and an empty one loops zero times; the type itself and
			// its company are not initialized here.
			if (tipoIndiceQualidade.getTiposIndicesItens() != null)
			{
				for (TipoIndiceQualidadeItem tiqi : tipoIndiceQualidade.getTiposIndicesItens())
				{
					Hibernate.initialize(tiqi);
				}
			}
			return tipoIndiceQualidade;
		}
	}

}
