/*
 * Defines the lookup for Regiao. The identifier and filter parameters narrow an HQL query over
 * idRegiao and nmRegiao, RegiaoView labels the two result columns, and RegiaoInitializer,
 * installed by the constructor, loads the chosen bean. The view does not override the width
 * methods, so those come from AbstractLookupView. getQuery reads the array from getParameters,
 * which must run first.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.geral.domain.Regiao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class RegiaoLookup extends AbstractLookupDefinition<Regiao>{
	
	private LookupParameter[] parameters;

	public RegiaoLookup() {
		setInitializer(new RegiaoInitializer());
	}

	@Override
	public Regiao getBean() {
		return new Regiao();
	}

	@Override
	public String getName() {
		return "regiao";
	}

	@Override
	public LookupParameter[] getParameters() {
		// Built on the first call and reused, so getQuery reads the same entries callers filled
		// in.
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

		hql.append("select regi.idRegiao ");
		hql.append("      ,regi.nmRegiao ");
		hql.append("from Regiao as regi ");
        // The always-true condition lets the optional clauses begin with "and", and it lists every
        // region when no value is set.
        hql.append("where 1=1 ");

		// The identifier wins over the filter; the filter is used only when no identifier is set.
		if(parameters[0].getValue() != null)
			hql.append(" and regi.idRegiao = :identifier ");
		else if(parameters[1].getValue() != null)
			hql.append(" and regi.nmRegiao like :filter ");
		
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new RegiaoView();
	}
	
	class RegiaoView extends AbstractLookupView{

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
			return "com.belrifen.antara.geral.cliente.RegiaoFrm";
		}
	}
	
	class RegiaoInitializer implements LookupInitializer<Regiao>{

		@Override
		public Regiao initialize(final Regiao bean) {
			// Loads the bean itself when it is a lazy proxy.
			Hibernate.initialize(bean);
			return bean;
		}	
	}

}
