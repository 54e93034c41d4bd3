/*
 * Defines the lookup for standard history entries. getParameters builds three parameters once, and
 * getQuery turns the ones that hold values into HQL conditions. The view shows each Object[] row
 * as code, description, complement name and system origin name. The initializer loads the
 * complement, the system origin and that origin's accounting origin.
 */
package com.belrifen.antara.contabil.contabilidade.lookup;

import com.belrifen.antara.contabil.contabilidade.domain.HistoricoPadrao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class HistoricoPadraoLookup extends AbstractLookupDefinition<HistoricoPadrao>
{
	public static final String PARAMETER_ORIGEM_CONTABIL_ENUM = "origemContabil";
	private LookupParameter[] parameters;

	public HistoricoPadraoLookup()
	{
		super();
		setInitializer(new HistoricoPadraoInitializer());
	}

	@Override
	public HistoricoPadrao getBean()
	{
		return new HistoricoPadrao();
	}

	public String getName()
	{
		return "historicoPadrao";
	}

	public LookupParameter[] getParameters()
	{
		if (parameters == null)
		{
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_ORIGEM_CONTABIL_ENUM);
		}
		return parameters;
	}

	/**
	 * Reads the parameters field directly, so getParameters must have been called first. The left
	 * joins keep entries that have no origin or no complement, with those columns left null.
	 */
	public String getQuery()
	{
		StringBuffer hql = new StringBuffer();
		hql.append("select hipa.cdHistorico ");
		hql.append("     , hipa.dsHistorico ");
		hql.append("     , cohi.nmComplHistorico ");
		hql.append("     , orsi.nmOrigemSistema ");
		hql.append("from HistoricoPadrao as hipa ");
		hql.append("left join hipa.origemSistema as orsi ");
		hql.append("left join hipa.complementoHistorico as cohi ");
		hql.append("where 1=1 ");

		// An identifier takes precedence over the description filter.
		if (parameters[0].getValue() != null)
		{
			hql.append(" and hipa.cdHistorico = :identifier ");
		}
		else if (parameters[1].getValue() != null)
		{
			hql.append(" and hipa.dsHistorico like :filter ");
		}

		if (parameters[2].getValue() != null)
		{
			// Entries with no system origin, or whose origin has no accounting origin, also pass
			// the accounting origin filter.
			hql.append(" and (orsi.origemContabil is null or orsi.origemContabil = :origemContabil) ");
		}

		hql.append("order by hipa.dsHistorico ");
		return hql.toString();
	}

	/**
	 * Returns a new initializer on each call rather than the one set in the constructor.
	 */
	public LookupInitializer<HistoricoPadrao> getInitializer()
	{
		return new HistoricoPadraoInitializer();
	}

	public LookupView getView()
	{
		return new HistoricoPadraoView();
	}

	class HistoricoPadraoView extends AbstractLookupView
	{
		public HistoricoPadraoView()
		{
			super();
		}

		public int getWidth()
		{
			return 700;
		}

		@Override
		public int getColumnWidth(int column)
		{
			int[] columnWidth = {50, 200, 150, 50};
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
					return DefaultMessages.get("COMPLEMENTO");
				case 3:
					return DefaultMessages.get("ORIGEM_SISTEMA");
			}
			return null;
		}

		/**
		 * The select lists its four values in column order, so the column index is used directly
		 * as the array index.
		 */
		public Object getValue(Object bean, int col)
		{
			Object[] row = (Object[]) bean;
			return row[col];
		}

		public int getColumnCount()
		{
			return 4;
		}

		public boolean canAddNewRecords()
		{
			return true;
		}

		public Object getNewRecordIdentifier()
		{
			return "com.belrifen.antara.contabil.contabilidade.cliente.HistoricoPadraoFrm";
		}
	}

	class HistoricoPadraoInitializer implements LookupInitializer<HistoricoPadrao>
	{
		public HistoricoPadrao initialize(HistoricoPadrao bean)
		{
			Hibernate.initialize(bean.getComplementoHistorico());
			Hibernate.initialize(bean.getOrigemSistema());
			// The nested accounting origin is loaded only when an origin exists, because that
			// reference may be null.
			if(bean.getOrigemSistema() != null)Hibernate.initialize(bean.getOrigemSistema().getOrigemContabil());
			return bean;
		}
	}
}
