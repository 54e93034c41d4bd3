/*
 * Defines the lookup for active RegiaoPais records. The identifier and filter parameters narrow an
 * HQL query over id and name, RegiaoPaisView shows those two columns in a 500-wide view, and
 * RegiaoPaisInitializer, installed by the constructor, loads the chosen bean. getQuery reads
 * values from the array that getParameters builds, so getParameters must be called before the
 * query is built.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.geral.domain.RegiaoPais;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class RegiaoPaisLookup extends AbstractLookupDefinition<RegiaoPais>{
	
	private LookupParameter[] parameters;

	public RegiaoPaisLookup() {
		setInitializer(new RegiaoPaisInitializer());
	}

	@Override
	public RegiaoPais getBean() {
		return new RegiaoPais();
	}

	@Override
	public String getName() {
		return "regiaoPais";
	}

	@Override
	public LookupParameter[] getParameters() {
		// Built only once, so the values set on entries 0 and 1 are the ones getQuery checks.
		if(parameters == null){
			parameters = new LookupParameter[2];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
		}
		return parameters;
	}

	@Override
	public String getQuery() {
		final StringBuilder hql = new StringBuilder();
		
		hql.append("select repa.idRegiaoPais ");
		hql.append("      ,repa.nmRegiaoPais ");
		hql.append("from RegiaoPais as repa ");
		// Only records with dmSituacao 'A' can be returned, even when searching by identifier.
		hql.append("where repa.dmSituacao = 'A' ");

		// The identifier takes precedence; the name filter is applied only when no identifier is
		// given.
		if(parameters[0].getValue() != null)
			hql.append(" and repa.idRegiaoPais = :identifier ");
		else if(parameters[1].getValue() != null)
			hql.append(" and repa.nmRegiaoPais like :filter ");

		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new RegiaoPaisView();
	}
	
	class RegiaoPaisView extends AbstractLookupView{

		@Override
		public int getWidth() {
			return 500;
		}

		@Override
		public int getColumnWidth(int column) {
			// Index 0 is the id and index 1 the name; any other column throws
			// ArrayIndexOutOfBoundsException.
			final int[] columnWidth = new int[] { 50, 200};
			return columnWidth[column];
		}

		@Override
		public String getColumnName(int column) {
			switch(column){
				case 0  :	return DefaultMessages.get("CODIGO");
				case 1  :	return DefaultMessages.get("DESCRICAO");
				default: 	return null;			
			}
		}

		@Override
		public int getColumnCount() {
			return 2;
		}

		@Override
		public Object getValue(Object bean, int col) {
			// Rows are the select's Object[] in order: id, then name.
			final Object[] row = (Object[]) bean;
			return row[col];
		}
		
		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.geral.cliente.RegiaoPaisFrm";
		}
	}
	
	class RegiaoPaisInitializer implements LookupInitializer<RegiaoPais>{

		@Override
		public RegiaoPais initialize(final RegiaoPais bean) {
			// Loads the bean itself when it is a lazy proxy.
			Hibernate.initialize(bean);
			return bean;
		}	
	}

}
