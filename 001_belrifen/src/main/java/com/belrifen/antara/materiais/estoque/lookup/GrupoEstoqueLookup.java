/*
 * Defines a lookup over stock groups. The constructor installs an initializer and caps results at
 * 500, and getParameters builds identifier and filter once. getQuery reads them to select id, code
 * and name ordered by code, and the view shows all three values. getParameters must run before
 * getQuery, since getQuery indexes the cached array directly.
 */
package com.belrifen.antara.materiais.estoque.lookup;

import com.belrifen.antara.materiais.estoque.domain.GrupoEstoque;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class GrupoEstoqueLookup extends AbstractLookupDefinition<GrupoEstoque> {

	public static final String PARAMETER_ID_GRUPO_ESTOQUE = "idGrupoEstoque";
	public static final String PARAMETER_CD_GRUPO_ESTOQUE = "cdGrupoEstoque";
	public static final String PARAMETER_NM_GRUPO_ESTOQUE = "nmGrupoEstoque";
	/**
	 * Position 0 is identifier and position 1 is filter; getQuery reads them by these indexes.
	 */
	private LookupParameter[] parameters;

	
	/**
	 * {@inheritDoc}
	 * */
	@Override
	public GrupoEstoque getBean() {
		
		return new GrupoEstoque();
	}

	public GrupoEstoqueLookup() {
		
		// Installed once per lookup instance here, unlike the lookups that create their
		// initializer lazily in getInitializer.
		this.setInitializer(new GrupoEstoqueInitializer());
		this.setMaxResults(500);
	}
	
	/**
	 * {@inheritDoc}
	 * */
	@Override
	public String getName() {
		
		return "grupoEstoque";
	}

	/**
	 * {@inheritDoc}
	 * */
	@Override
	public LookupParameter[] getParameters() {
		
		if (parameters == null) {
		
			parameters = new LookupParameter[2];
			parameters[0] = new LookupParameter("identifier", false);
			parameters[1] = new LookupParameter("filter", false);
		
		}
		
		return parameters;
	}

	/**
	 * {@inheritDoc}
	 * */
	@Override
	public String getQuery() {
		
		StringBuilder hql = new StringBuilder();
	    hql.append("select gres.idGrupoEstoque, ");
	    hql.append("       gres.cdGrupoEstoque, ");
	    hql.append("       gres.nmGrupoEstoque  ");
	    hql.append("from   GrupoEstoque as gres ");
		hql.append("where 1 = 1 ");
		
		// Identifier and filter are independent here. When both are set, a row must match the
		// exact code and also the like pattern on the name.
		if(parameters[0].getValue() != null){
			
			hql.append(" and cdGrupoEstoque = :identifier ");
		}
		
		if(parameters[1].getValue() != null){
			
			hql.append(" and nmGrupoEstoque like :filter ");
		}
		
		// Ordering by code matches the code column the view shows second.
		hql.append("order by gres.cdGrupoEstoque ");
		
		return hql.toString();
	}
	
	/**
	 * {@inheritDoc}
	 * */
	@Override
	public LookupView getView() {
		return new GrupoEstoqueView();
	}
	
	class GrupoEstoqueView extends AbstractLookupView {
		
		@Override
		public int getWidth() {
		
			return 500;
		}
		
		@Override
		public int getColumnWidth(int column) {
			
			  // One width per column, indexed 0 to 2 as getColumnCount allows.
			  int[] columnWidth = {100,200,200};
	            return columnWidth[column];
		}

		/**
		 * {@inheritDoc}
		 * */
		@Override
		public int getColumnCount() {
			return 3;
		}

		/**
		 * {@inheritDoc}
		 * */
		@Override
		public String getColumnName(int column) {

			switch (column) {

			case 0: return DefaultMessages.get("IDENTIFICADOR");
			case 1: return DefaultMessages.get("CODIGO");
			case 2: return DefaultMessages.get("DESCRICAO");			
			}

			return null;
		}

		/**
		 * {@inheritDoc}
		 * */
		@Override
		public Object getValue(Object bean, int column) {
			
			// No offset is applied: the row's id, code and name map directly to columns 0, 1 and
			// 2, matching the labels in getColumnName.
			Object[] result = (Object[]) bean;
			
			return result[column];
		}

		/**
		 * {@inheritDoc}
		 * */
		@Override
		public boolean isFilterRequired() {
		
			return false;
		}
		
		/**
		 * {@inheritDoc}
		 * */
		@Override
		public boolean canAddNewRecords() {
			return true;
		}
		
		@Override
		public Object getNewRecordIdentifier() {
			
			return "com.belrifen.antara.materiais.estoque.cliente.GrupoEstoqueFrm";
		}
	}
	
	class GrupoEstoqueInitializer implements LookupInitializer<GrupoEstoque> {
		/**
		 * {@inheritDoc}
		 * */
		@Override
		public GrupoEstoque initialize(GrupoEstoque grupoEstoque) {
			
			Hibernate.initialize(grupoEstoque.getIdGrupoEstoque());
			
			return grupoEstoque;
		}
	}
}
