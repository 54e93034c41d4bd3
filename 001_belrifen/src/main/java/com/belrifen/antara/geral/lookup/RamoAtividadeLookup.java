/*
 * Defines the lookup for RamoAtividade. The identifier and filter parameters narrow an HQL query
 * over id and name, RamoAtividadeView shows those two columns, and RamoAtividadeInitializer,
 * installed by the constructor, loads the chosen bean. getQuery indexes the array created by
 * getParameters, so that call must come first. No situation condition is applied, so every record
 * can match.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.geral.domain.RamoAtividade;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class RamoAtividadeLookup extends AbstractLookupDefinition<RamoAtividade>{
	
	private LookupParameter[] parameters;

	public RamoAtividadeLookup() {
		setInitializer(new RamoAtividadeInitializer());
	}
	
	@Override
	public RamoAtividade getBean() {
		return new RamoAtividade();
	}

	@Override
	public String getName() {
		return "ramoAtividade";
	}

	@Override
	public LookupParameter[] getParameters() {
		// Created once and reused, so the values set on its two entries reach getQuery.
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
		
		hql.append("select raat.idRamoAtividade ");
		hql.append("      ,raat.nmRamoAtividade ");
		hql.append("from RamoAtividade as raat ");
		// The always-true condition lets both optional clauses start with "and".
		hql.append("where 1 = 1 ");

		// identifier excludes filter; with neither set, every record is returned.
		if(parameters[0].getValue() != null){
			hql.append(" and raat.idRamoAtividade = :identifier ");
		}else if(parameters[1].getValue() != null){
			hql.append(" and raat.nmRamoAtividade like :filter ");
		}
		
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new RamoAtividadeView();
	}
	
	class RamoAtividadeView extends AbstractLookupView{

		@Override
		public int getWidth() {
			return 500;
		}

		@Override
		public int getColumnWidth(int column) {
			// Index 0 is the id and index 1 the name; any other column throws
			// ArrayIndexOutOfBoundsException.
			final int[] columnWidth = new int[] { 40, 200};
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
			// Rows arrive as Object[] in select order: id, then name.
			final Object[] row = (Object[]) bean;
			return row[col];
		}
		
		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.geral.cliente.RamoAtividadeFrm";
		}
	}
	
	class RamoAtividadeInitializer implements LookupInitializer<RamoAtividade>{

		@Override
		public RamoAtividade initialize(final RamoAtividade bean) {
			// Loads the bean itself when it is a lazy proxy, before it is handed back.
			Hibernate.initialize(bean);
			return bean;
		}	
	}
	
}
