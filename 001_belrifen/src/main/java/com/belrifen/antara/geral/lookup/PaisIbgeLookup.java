/*
 * Builds an HQL query over IBGE countries and describes the lookup view for its rows.
 * getParameters creates the identifier and filter parameters once. getQuery reads them by index,
 * so getParameters must have run first. Result rows are Object arrays in select order. The
 * initializer is created on first request and then reused.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.geral.domain.PaisIbge;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

/**
 * Lookup que representa o país segundo o IBGE.
 */
public class PaisIbgeLookup extends AbstractLookupDefinition<PaisIbge> {
	private LookupParameter[] parameters;
	
	private LookupInitializer<PaisIbge> paisIbgeInitializer;
	
	@Override
	public PaisIbge getBean() {
		return new PaisIbge();
	}
	
	@Override
	public LookupInitializer<PaisIbge> getInitializer() {
		if (paisIbgeInitializer == null)
			paisIbgeInitializer = new PaisIbgeInitializer();
		return paisIbgeInitializer;
	}
	
	public String getName() {
		return "paisIbge";
	}
	
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			// getQuery reads index 0 as the identifier and index 1 as the filter.
			parameters = new LookupParameter[2];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
		}
		return parameters;
	}	
	  
	public String getQuery() {
		StringBuilder hql = new StringBuilder(" select paib.idPaisIbge, paib.cdPaisIbge, paib.nmPaisIbge ");
		hql.append(" from PaisIbge as paib ");
		hql.append(" where 1 = 1 ");
		
		// The identifier is matched against cdPaisIbge, not against the idPaisIbge shown in column
		// 0. When the identifier is set, the filter is ignored.
		if (parameters[0].getValue() != null) {
			hql.append(" and paib.cdPaisIbge = :identifier ");
		} else if (parameters[1].getValue() != null) {
			// The name is upper-cased in the query, but the filter value is used as given.
			hql.append(" and upper(paib.nmPaisIbge) like :filter ");
		}
		
		return hql.toString();
	}
	
	public LookupView getView() {
		return new PaisIbgeView();
	}
	
	/**
	 * Auxilia a view do lookup {@link PaisIbgeLookup }.
	 */
	class PaisIbgeView extends AbstractLookupView {
		public String getColumnName(int column) {
			switch (column) {
				case 0: return DefaultMessages.get("CODIGO");
				case 1: return DefaultMessages.get("CODIGO_PAIS");
				case 2: return DefaultMessages.get("DESCRICAO");
			}
			return null;
		}
		
		public int getColumnCount() {
			return 3;
		}
		
		/**
		 * Column indexes follow the select order. For example, column 1 gives cdPaisIbge.
		 */
		public Object getValue(Object element, int col) {
			Object[] row = (Object[])element;
			return row[col];
		}
		
		public boolean canAddNewRecords() {
			return true;
		}
		
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.geral.cliente.PaisIbgeFrm";
		}
	}
	
	/**
	 * Auxilia o inicializador do lookup {@link PaisIbgeLookup}.
	 */
	class PaisIbgeInitializer implements LookupInitializer<PaisIbge> {
		@Override
		public PaisIbge initialize(PaisIbge bean) {
			Hibernate.initialize(bean);
			return bean;
		}
	}
}
