/*
 * Defines a lookup over grades together with their unit of measure. getParameters builds
 * identifier and filter once, and getQuery selects id, name, unit code and quantity. The view
 * shows all four values and formats the quantity. getParameters must run before getQuery, which
 * indexes the cached array directly. The initializer is created on first request and loads each
 * grade's unit.
 */
package com.belrifen.antara.materiais.estoque.lookup;

import com.belrifen.antara.materiais.estoque.domain.Grade;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import java.text.DecimalFormat;

import org.hibernate.Hibernate;

public class GradeLookup extends AbstractLookupDefinition<Grade> {

	private static final long serialVersionUID = 1L;
	
	private LookupParameter[] parameters;
	/**
	 * The pattern gives exactly four decimals and no grouping. For example, 1234.5 becomes
	 * 1234.5000, written with the default locale's decimal separator.
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("###0.0000");
	private GradeInitializer initializer;

	@Override
	public Grade getBean() {
		
		return new Grade();
	}
	
	@Override
	public String getName() {
		
		return "grade";
	}
	
	/*
	 * Parameters definition
	 */

	@Override
	public LookupParameter[] getParameters() {
		
		if(parameters == null){
		
			parameters = new LookupParameter[2];
			parameters[0] = new LookupParameter("identifier", false);
			parameters[1] = new LookupParameter("filter", false);
		}
		
		return parameters;
	}
	
	/*
	 * Query definition
	 */
	@Override
	public String getQuery() {
		
		StringBuilder hql = new StringBuilder("select grad.idGrade, grad.nmGrade, unme.cdUnidadeMedida, grad.quantidade ");
		hql.append(" from Grade as grad ");
		// The inner join drops grades that have no unit of measure.
		hql.append(" inner join grad.unidadeMedida unme ");
		hql.append("where 1=1 ");

		// The identifier is compared with idGrade, not with a code, and it takes precedence over
		// the name filter.
		if (parameters[0].getValue() != null) {
			
			hql.append("and grad.idGrade = :identifier ");
		
		} else if (parameters[1].getValue() != null) {
		
			hql.append("and grad.nmGrade like :filter ");
		}
		
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		
		return new GradeView();
	}
	
	/*
	 * View class
	 */
	private class GradeView extends AbstractLookupView {

		@Override
		public int getWidth() {
			
			return 400;
		}
		
		@Override
		public int getColumnWidth(int column) {
			
			int[] columnWidth = {50, 150, 100, 100};
            return columnWidth[column];
		}
		
		@Override
		public int getColumnCount() {
			
			return 4;
		}

		@Override
		public String getColumnName(int column) {
			
			switch (column) {

			case 0:
				return DefaultMessages.get("CONTROLE");
			case 1:
				return DefaultMessages.get("GRADE");
			case 2:
				return DefaultMessages.get("UNIDADE_MEDIDA");
			case 3:
				return DefaultMessages.get("QUANTIDADE");
			}
			
			return null;
		}

		
		public Object getValue(Object bean, int column) {
			
			// Row positions map one to one to columns, so column 0 shows idGrade. Column 3
			// requires quantidade to arrive as a Double for the formatter.
			Object[] row = (Object[]) bean;
			if(column == 3){
				
				return decimalFormat.format((Double)row[3]);
			}
			
			return row[column];
		}

		@Override
		public boolean canAddNewRecords() {
			
			return true;
		}
		
		@Override
		public Object getNewRecordIdentifier() {
			
			return "com.belrifen.antara.materiais.estoque.cliente.GradeFrm";
		}
	}

	@Override
	public LookupInitializer<Grade> getInitializer() {
		
		// Built on the first request and reused afterwards for this lookup instance.
		if(initializer == null){
			
			initializer = new GradeInitializer();
		}
		
		return initializer;
	}
	
	private class GradeInitializer implements LookupInitializer<Grade> {

		@Override
		public Grade initialize(Grade grade) {

			// Forces the unit-of-measure proxy to load before the grade is returned.
			Hibernate.initialize(grade.getUnidadeMedida());
			return grade;
		}
		
	}
}
