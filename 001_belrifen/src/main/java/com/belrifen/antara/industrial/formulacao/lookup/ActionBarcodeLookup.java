/*
 * Defines the "actionBarcode" lookup. getParameters builds a parameter array once. getQuery reads
 * the values placed on those same parameter objects and builds an HQL query over ActionBarcode
 * rows joined to their empresa, ordered by code. ActionBarcodeView turns each result row into grid
 * cells, and the initializer makes Hibernate load a chosen bean and its empresa. getQuery indexes
 * the cached array directly, so getParameters must have run on this instance before any query is
 * built.
 */
package com.belrifen.antara.industrial.formulacao.lookup;

import com.belrifen.antara.industrial.formulacao.domain.ActionBarcode;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class ActionBarcodeLookup extends AbstractLookupDefinition<ActionBarcode>
{

	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";

	/**
	 * Built once by getParameters and then reused. getQuery reads values from these objects by
	 * position, so the order 0 identifier, 1 filter, 2 company code must stay in step with it.
	 */
	private LookupParameter[] parameters;

	public ActionBarcodeLookup()
	{
		super();
		setInitializer(new ActionBarcodeInitializer());
	}

	@Override
	public ActionBarcode getBean()
	{
		return new ActionBarcode();
	}

	@Override
	public String getName()
	{
		return "actionBarcode";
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

		hql.append("select acba.idActionBarcode ");
		hql.append("      ,acba.cdActionBarcode ");
		hql.append("      ,acba.nmActionBarcode ");
		hql.append("from ActionBarcode as acba ");
		hql.append("inner join acba.empresa as empr ");
		hql.append("where 1 = 1 ");

		// An exact code match takes precedence over the name filter: when both have values, only
		// :identifier is added. No wildcards are put around :filter here, so any pattern must
		// already be in its value.
		if (parameters[0].getValue() != null)
		{
			hql.append("and acba.cdActionBarcode = :identifier ");
		} else if (parameters[1].getValue() != null)
		{
			hql.append("and acba.nmActionBarcode like :filter ");
		}

		// Independent of the code or name choice, so a company restriction can combine with
		// either.
		if (parameters[2].getValue() != null)
		{
			hql.append("and empr.cdEmpresa = :cdEmpresa ");
		}

		hql.append(" order by acba.cdActionBarcode ");

		return hql.toString();
	}

	@Override
	public LookupView getView()
	{
		return new ActionBarcodeView();
	}

	class ActionBarcodeView extends AbstractLookupView
	{

		@Override
		public int getWidth()
		{
			return 500;
		}

		@Override
		public int getColumnWidth(int column)
		{
			int[] columnWidth =
			{ 50, 250, 250 };

			return columnWidth[column];
		}

		@Override
		public int getColumnCount()
		{
			return 2;
		}

		@Override
		public String getColumnName(int index)
		{
			switch (index)
			{
				case 0:
					return DefaultMessages.get("CODIGO");

				case 1:
					return DefaultMessages.get("METODO");

				default:
					return null;
			}
		}

		@Override
		public Object getValue(Object element, int col)
		{
			// Each row follows the select list, with the id first. Shifting by one hides the id,
			// so column 0 shows cdActionBarcode and column 1 shows nmActionBarcode.
			Object[] bean = (Object[]) element;
			return bean[col + 1];
		}

		@Override
		public boolean canAddNewRecords()
		{
			return false;
		}

		@Override
		public Object getNewRecordIdentifier()
		{
			return "com.belrifen.antara.industrial.controleproducao.cliente.ActionBarcodeFrm";
		}

	}

	class ActionBarcodeInitializer implements LookupInitializer<ActionBarcode>
	{

		@Override
		public ActionBarcode initialize(ActionBarcode bean)
		{
			Hibernate.initialize(bean);
			Hibernate.initialize(bean.getEmpresa());
			return bean;
		}
	}

}
