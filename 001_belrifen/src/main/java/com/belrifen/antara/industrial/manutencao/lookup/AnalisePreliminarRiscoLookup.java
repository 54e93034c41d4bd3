/*
 * Defines the lookup for AnalisePreliminarRisco records. getParameters creates the identifier and
 * filter parameters, and getQuery builds an HQL select of id, code and name narrowed by whichever
 * parameter has a value. The inner view shows the code and name columns. getParameters must be
 * called before getQuery, because the query reads its values from the array that getParameters
 * stores. The initializer is created once on first use and forces Hibernate to load a lazily
 * fetched bean before returning it.
 */
package com.belrifen.antara.industrial.manutencao.lookup;

import com.belrifen.antara.industrial.manutencao.domain.AnalisePreliminarRisco;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.IntegerLookupParameter;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class AnalisePreliminarRiscoLookup extends AbstractLookupDefinition<AnalisePreliminarRisco> {

	private LookupInitializer<AnalisePreliminarRisco> analisePreliminarRiscoInitializer;
	private LookupParameter[] parameters;

	@Override
	public String getName() {
		return "analisePreliminarRisco";
	}

	@Override
	public AnalisePreliminarRisco getBean() {
		return new AnalisePreliminarRisco();
	}

	@Override
	public LookupInitializer<AnalisePreliminarRisco> getInitializer() {
		if (analisePreliminarRiscoInitializer == null) {
			analisePreliminarRiscoInitializer = new AnalisePreliminarRiscoInitializer();
		}
		return analisePreliminarRiscoInitializer;
	}

	@Override
	public String getQuery() {

		final StringBuilder hql = new StringBuilder("");

		hql.append(" select anpr.idAnalisePreliminarRisco ");
		hql.append("       ,anpr.cdAnalisePreliminarRisco ");
		hql.append("       ,anpr.nmAnalisePreliminarRisco ");
		hql.append(" from AnalisePreliminarRisco as anpr ");
		// The constant true condition lets each optional clause start with "and", whichever one is
		// appended.
		hql.append("where 1=1 ");

		// The identifier takes precedence: when both parameters hold values, only the code match
		// is applied and the name filter is ignored.
		if (parameters[0].getValue() != null) {
			hql.append("and anpr.cdAnalisePreliminarRisco = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append("and anpr.nmAnalisePreliminarRisco like :filter");
		}

		hql.append(" order by anpr.cdAnalisePreliminarRisco ");

		return hql.toString();
	}

	@Override
	public LookupParameter[] getParameters() {
		// A new array is built on each call, so getQuery reads only the values set on the array
		// returned by the latest call.
		parameters = new LookupParameter[2];
		// This is an integer-typed parameter, and the query matches it against the code column.
		parameters[0] = new IntegerLookupParameter("identifier");
		parameters[1] = new LookupParameter("filter");
		return parameters;
	}

	@Override
	public LookupView getView() {
		return new AnalisePreliminarRiscoView();
	}

	class AnalisePreliminarRiscoView extends AbstractLookupView {

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			default:
				return null;
			}
		}

		@Override
		public int getColumnCount() {
			return 2;
		}

		@Override
		public Object getValue(Object bean, int column) {
			Object[] row = (Object[]) bean;
			// Each row is the select result of id, code and name. The offset skips the id, so
			// column 0 shows the code and column 1 shows the name.
			return row[column + 1];
		}

		@Override
		public int getColumnWidth(int column) {
			int[] columnWidth = { 50, 200 };
			// Only columns 0 and 1 have widths here; any other index throws
			// ArrayIndexOutOfBoundsException.
			return columnWidth[column];
		}

		@Override
		public int getWidth() {
			return 500;
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {			
                        return "com.belrifen.antara.industrial.manutencao.cliente.AnalisePreliminarRiscoFrm";
		}
	}

	class AnalisePreliminarRiscoInitializer implements LookupInitializer<AnalisePreliminarRisco> {

		@Override
		public AnalisePreliminarRisco initialize(AnalisePreliminarRisco bean) {
			// Inicializando o proxy da entidade (Lazy Load do Hibernate)
			Hibernate.initialize(bean);
			return bean;
		}

	}
        

}
