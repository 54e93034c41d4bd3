/*
 * Lookup definition for AjusteDocumentoFiscal records. It declares the parameters "identifier" and
 * "filter", builds an HQL query from whichever one is set, and gives a three-column view over the
 * resulting rows. getQuery reads the parameters array, which getParameters creates lazily, so
 * getParameters must run first or getQuery throws NullPointerException.
 */
package com.belrifen.antara.fiscal.lookup;

import com.belrifen.antara.fiscal.domain.AjusteDocumentoFiscal;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class AjusteDocumentoFiscalLookup
		extends
		AbstractLookupDefinition<AjusteDocumentoFiscal>
{

	private LookupParameter[] parameters;

	public LookupParameter[] getParameters()
	{
		// The array is built once and reused, so values set on these LookupParameter objects are
		// what getQuery later reads.
		if (parameters == null)
		{
			parameters = new LookupParameter[2];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
		}
		return parameters;
	}

	public String getQuery()
	{
		StringBuilder hql = new StringBuilder();

		hql.append(" select ajdf.idAjusteDocumentoFiscal ");
		hql.append("\t\t,ajdf.cdAjuste ");
		hql.append("\t\t,ajdf.nmAjuste ");
		hql.append("\t\t,ajdf.txObservacaoComplementar ");
		hql.append(" from AjusteDocumentoFiscal ajdf ");
		hql.append(" where 1=1 ");

		// An exact code match on identifier takes precedence, and filter is ignored when
		// identifier is set. With neither set, the "1=1" clause alone returns all records.
		if (parameters[0].getValue() != null)
		{
			hql.append(" and ajdf.cdAjuste = :identifier ");
		} else if (parameters[1].getValue() != null)
		{
			hql.append(" and ajdf.nmAjuste like :filter ");
		}

		return hql.toString();
	}

	/**
	 * The three columns map to code, name and complementary observation.
	 */
	class AjusteDocumentoFiscalView
			extends
			AbstractLookupView
	{

		public int getColumnCount()
		{
			return 3;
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
					return DefaultMessages.get("OBSERVACAO");
			}
			return "";
		}

		public Object getValue(Object element, int col)
		{
			Object[] row = (Object[]) element;
			// Each row starts with idAjusteDocumentoFiscal at index 0, so col + 1 skips it. View
			// column 0 shows cdAjuste, 1 shows nmAjuste and 2 shows txObservacaoComplementar.
			return row[col + 1];
		}

		public boolean canAddNewRecords()
		{
			return true;
		}

		public Object getNewRecordIdentifier()
		{
			// Identifier returned for creating new records, allowed because canAddNewRecords
			// returns true.
			return "com.belrifen.antara.fiscal.AjusteDocumentoFiscalFrm";
		}
	}

	public LookupView getView()
	{
		return new AjusteDocumentoFiscalView();
	}

	public String getName()
	{
		return "ajusteDocumentoFiscal";
	}

	@Override
	public AjusteDocumentoFiscal getBean()
	{
		return new AjusteDocumentoFiscal();
	}
}
