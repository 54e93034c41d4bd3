/*
 * Defines the lookup for system origins. getParameters builds the identifier, name filter and
 * accounting origin parameters once, and getQuery adds an HQL condition for each one that holds a
 * value. The view shows code, name and accounting origin from each Object[] row. The query sets no
 * ordering, and the initializer loads the accounting origin of a bean passed to it.
 */
package com.belrifen.antara.contabil.contabilidade.lookup;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemSistema;
import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class OrigemSistemaLookup extends AbstractLookupDefinition<OrigemSistema>
{
	public static final String PARAMETER_ORIGEM_CONTABIL_ENUM = "origemContabil";
	private LookupParameter[] parameters;

	public OrigemSistemaLookup()
	{
		super();
		setInitializer(new OrigemSistemaInitializer());
	}

	@Override
	public OrigemSistema getBean()
	{
		return new OrigemSistema();
	}

	public String getName()
	{
		return "origemSistema";
	}

	public LookupParameter[] getParameters()
	{
		if (parameters == null)
		{
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_ORIGEM_CONTABIL_ENUM,false);
		}
		return parameters;
	}

	public String getQuery()
	{
		StringBuffer hql = new StringBuffer();
		hql.append("select orsi.cdOrigemSistema ");
		hql.append("     , orsi.nmOrigemSistema ");
		hql.append("     , orsi.origemContabil ");
		hql.append("from OrigemSistema as orsi ");
		hql.append("where 1=1 ");
		// Reads the parameters field directly, so getParameters must run first. An identifier
		// takes precedence over the name filter.
		if (parameters[0].getValue() != null)
		{
			hql.append("and orsi.cdOrigemSistema = :identifier ");
		}
		else if (parameters[1].getValue() != null)
		{
			hql.append("and orsi.nmOrigemSistema like :filter ");
		}
		
		// Only an exact match passes; unlike the history lookup, origins with no accounting origin
		// are excluded while this filter is set.
		if(parameters[2].getValue() != null)
		{
			hql.append(" and orsi.origemContabil = :origemContabil ");
		}
		return hql.toString();
	}

	/**
	 * Returns a new initializer on each call instead of the one set in the constructor.
	 */
	public LookupInitializer<OrigemSistema> getInitializer()
	{
		return new OrigemSistemaInitializer();
	}

	public LookupView getView()
	{
		return new OrigemSistemaView();
	}

	class OrigemSistemaView extends AbstractLookupView
	{
		public OrigemSistemaView()
		{
			super();
		}

		public int getWidth()
		{
			return 500;
		}

		@Override
		public int getColumnWidth(int column)
		{
			int[] columnWidth = {5, 150,150};
			return columnWidth[column];
		}

		public String getColumnName(int column)
		{
			switch (column)
			{
				case 0:
					return DefaultMessages.get("CODIGO");
				case 1:
					return DefaultMessages.get("DESCRICAO");
				case 2:
					return DefaultMessages.get("ORIGEM_CONTABIL");
			}
			return null;
		}

		/**
		 * Columns follow the select order. Column 2 is cast to OrigemContabilEnum, so a value of
		 * another type there throws ClassCastException, and unknown columns return null.
		 */
		public Object getValue(Object bean, int col)
		{
			Object retorno = null;

			Object[] origem = (Object[]) bean;
			switch (col)
			{
				case 0:
					retorno = origem[0];
					break;
				case 1:
					retorno = origem[1];
					break;
				case 2:
					retorno = (OrigemContabilEnum) origem[2];
					break;
			}

			return retorno;
		}

		public int getColumnCount()
		{
			return 3;
		}

		public boolean canAddNewRecords()
		{
			return true;
		}

		public Object getNewRecordIdentifier()
		{
			return "com.belrifen.antara.contabil.contabilidade.cliente.OrigemSistemaFrm";
		}
	}

	/**
	 * Asks Hibernate to initialize the accounting origin of the given origin and returns the same
	 * instance.
	 */
	class OrigemSistemaInitializer implements LookupInitializer<OrigemSistema>
	{
		public OrigemSistema initialize(OrigemSistema origemSistema)
		{
			Hibernate.initialize(origemSistema.getOrigemContabil());
			return origemSistema;
		}
	}
}
