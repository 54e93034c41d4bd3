/*
 * Defines the search for TesteFisicoFormula records, filtered by code, name and company.
 * getParameters creates three named parameters once, and getQuery reads them to add one WHERE
 * clause for each parameter that has a value. The view shows the code and name from each row and
 * skips the id. The initializer loads only the formula's company.
 */
package com.belrifen.antara.industrial.qualidade.lookup;

import com.belrifen.antara.industrial.qualidade.domain.TesteFisicoFormula;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class TesteFisicoFormulaLookup extends AbstractLookupDefinition<TesteFisicoFormula>
{
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";

	private LookupParameter[] parameters;

	private LookupInitializer<TesteFisicoFormula> testeFisicoFormulaInitializer;


	@Override
	public LookupInitializer<TesteFisicoFormula> getInitializer()
	{
		if (testeFisicoFormulaInitializer == null)
		{
			// Built on first use and reused afterwards.
			testeFisicoFormulaInitializer = new TesteFisicoFormulaInitializer();
		}
		return testeFisicoFormulaInitializer;
	}


	class TesteFisicoFormulaInitializer implements LookupInitializer<TesteFisicoFormula>
	{
		@Override
		public TesteFisicoFormula initialize(TesteFisicoFormula value)
		{
			// Only the company association is loaded; the formula's other associations are left
			// untouched.
			Hibernate.initialize(value.getEmpresa());
			return value;
		}
	}


	public String getQuery()
	{
		StringBuilder hql = new StringBuilder();
		hql.append(" select tefifo.idTesteFisicoFormula ");
		hql.append("       ,tefifo.cdTesteFisicoFormula ");
		hql.append("       ,tefifo.nmTesteFisicoFormula ");
		hql.append(" from TesteFisicoFormula tefifo ");
		hql.append(" inner join tefifo.empresa as empr ");
		hql.append(" where 1=1 ");

		// The code must match exactly, not as a LIKE pattern. The code and name clauses are
		// independent, so both apply when both are set.
		if (parameters[0].getValue() != null)
		{
			hql.append(" and tefifo.cdTesteFisicoFormula = :identifier ");
		}
		if (parameters[1].getValue() != null)
		{
			hql.append(" and tefifo.nmTesteFisicoFormula like :filter ");
		}
		if (parameters[2].getValue() != null)
		{
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		}
		return hql.toString();
	}


	public LookupParameter[] getParameters()
	{
		if (parameters == null)
		{
			// getQuery depends on this order: 0 is identifier, 1 is filter and 2 is company.
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
		}

		return parameters;
	}


	public LookupView getView()
	{
		return new TesteFisicoFormulaView();
	}


	class TesteFisicoFormulaView extends AbstractLookupView
	{
		public String getColumnName(int column)
		{
			switch (column)
			{
				case 0:
					return DefaultMessages.get("CODIGO");
				case 1:
					return DefaultMessages.get("DESCRICAO");
			}
			return null;
		}


		public int getColumnCount()
		{
			return 2;
		}


		public Object getValue(Object element, int col)
		{
			Object[] result = (Object[]) element;
			// The row follows the select order: 0 is the id, 1 the code and 2 the name, so col + 1
			// skips the id.
			return result[col + 1];
		}


		/**
		 * Reports that filter text is optional; with no values set, getQuery has no extra clauses
		 * and returns every formula.
		 */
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
			return "com.belrifen.antara.industrial.ordemproducao.cliente.TesteFisicoFormulaFrm";
		}
	}


	public String getName()
	{
		return "testeFisicoFormula";
	}


	@Override
	public TesteFisicoFormula getBean()
	{
		return new TesteFisicoFormula();
	}
}
