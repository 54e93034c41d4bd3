/*
 * Defines a lookup over CustoLogisticoDestino. getQuery builds HQL that returns one Object[] row
 * per record: id, transport mode, and the country, state and city names. The nested view maps
 * those row positions to five labelled columns, and the initializer loads a selected bean's
 * references. getQuery reads values from the array that getParameters creates, so getParameters
 * must run before getQuery.
 */
package com.belrifen.antara.transporte.lookup;

import com.belrifen.antara.transporte.domain.CustoLogisticoDestino;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class CustoLogisticoDestinoLookup extends AbstractLookupDefinition<CustoLogisticoDestino>
{
	/**
	 * Both fields are created on first use and then reused by this instance, so values set on the
	 * parameters survive until getQuery reads them.
	 */
	private LookupInitializer<CustoLogisticoDestino> initializer;
	private LookupParameter[] parameters;

	public LookupInitializer<CustoLogisticoDestino> getInitializer()
	{
		if (initializer == null)
		{
			initializer = new CustoLogisticoDestinoLookupInitializer();
		}
		return initializer;
	}

	@Override
	public CustoLogisticoDestino getBean()
	{
		return new CustoLogisticoDestino();
	}

	public String getName()
	{
		return "custoLogisticoDestino";
	}

	public LookupParameter[] getParameters()
	{
		if (parameters == null)
		{
			// Neither parameter is required. Their order is fixed, because getQuery reads them by
			// index 0 and 1.
			parameters = new LookupParameter[2];
			parameters[0] = new LookupParameter("identifier", false);
			parameters[1] = new LookupParameter("filter", false);
		}
		return parameters;
	}

	public String getQuery()
	{
		StringBuilder hql = new StringBuilder();
		hql.append("select ");
		hql.append("  clde.id ");
		hql.append(" ,clde.dmViaTransporte ");
		hql.append(" ,pais.nmPais ");
		hql.append(" ,unfe.nmUnidadeFederativa ");
		hql.append(" ,cida.nmCidade ");
		hql.append(" from CustoLogisticoDestino as clde ");
		// Left joins keep records that have no country, state or city; the matching name columns
		// come back as null.
		hql.append(" left join clde.pais as pais ");
		hql.append(" left join clde.unidadeFederativa as unfe ");
		hql.append(" left join clde.cidade as cida ");
		// "1 = 1" lets every optional condition begin with "and".
		hql.append("where 1 = 1 ");
		// The identifier takes precedence. If both an identifier and a filter are set, only
		// "clde.id = :identifier" is added and the filter is ignored.
		if (parameters[0].getValue() != null)
		{
			hql.append("and clde.id = :identifier ");
		}
		else if (parameters[1].getValue() != null)
		{
			hql.append("and (  ");
			// One :filter value is matched against all three names, so a record is listed if its
			// country, state or city matches.
			hql.append("    pais.nmPais like :filter ");
			hql.append(" or unfe.nmUnidadeFederativa like :filter ");
			hql.append(" or cida.nmCidade like :filter ");
			hql.append(" )  ");
		}
		return hql.toString();
	}

	public LookupView getView()
	{
		return new CustoLogisticoDestinoView();
	}

	class CustoLogisticoDestinoView extends AbstractLookupView
	{
		public int getColumnCount()
		{
			// Five columns, matching the five select items in getQuery.
			return 5;
		}

		@Override
		public String getColumnName(int column)
		{
			switch (column)
			{
				case 0:
					return DefaultMessages.get("CODIGO");
				case 1:
					return DefaultMessages.get("VIA_TRANSPORTE");
				case 2:
					return DefaultMessages.get("PAIS");
				case 3:
					return DefaultMessages.get("UNIDADE_FEDERATIVA");
				case 4:
					return DefaultMessages.get("CIDADE");
			}
			return null;
		}

		public Object getValue(Object bean, int column)
		{
			// Each bean is a query row, not an entity, so a column index is a select position: 0
			// is the id, 1 the transport mode, 2 the country, 3 the state and 4 the city.
			Object[] result = (Object[]) bean;
			return result[column];
		}

		public boolean isFilterRequired()
		{
			return false;
		}

		public boolean canAddNewRecords()
		{
			return true;
		}

		public Object getNewRecordIdentifier()
		{
			return "com.belrifen.antara.transporte.cliente.CustoLogisticoDestinoFrm";
		}

	}

	class CustoLogisticoDestinoLookupInitializer implements LookupInitializer<CustoLogisticoDestino>
	{

		@Override
		public CustoLogisticoDestino initialize(CustoLogisticoDestino bean)
		{
			// This loads the economic index as well, which the DAO's initialize does not touch,
			// but not the state or country nested under the city.
			Hibernate.initialize(bean.getEmpresa());
			Hibernate.initialize(bean.getIndiceEconomico());
			Hibernate.initialize(bean.getPais());
			Hibernate.initialize(bean.getUnidadeFederativa());
			Hibernate.initialize(bean.getCidade());
			return bean;
		}
	}

}
