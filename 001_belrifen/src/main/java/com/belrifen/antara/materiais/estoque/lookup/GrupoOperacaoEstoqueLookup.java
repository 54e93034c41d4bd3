/*
 * Defines a lookup over stock operation groups. getParameters builds identifier and filter once,
 * and getQuery reads them to select id, code, name and order number. The view shows those four
 * values in the same order. getParameters must run before getQuery, which indexes the cached array
 * directly. No order clause is added, so row order is left to the database.
 */
package com.belrifen.antara.materiais.estoque.lookup;

import com.belrifen.antara.materiais.estoque.domain.GrupoOperacaoEstoque;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class GrupoOperacaoEstoqueLookup extends AbstractLookupDefinition<GrupoOperacaoEstoque>{
	
	private LookupParameter[] parameters;
	
	@Override
	public GrupoOperacaoEstoque getBean() {
		
		return new GrupoOperacaoEstoque();
	}
	
	/**
	 * {@inheritDoc}
	 * */
	@Override
	public String getName() {
		
		return "grupoOperacaoEstoqueLookup";
	}
	
	@Override
	public LookupParameter[] getParameters() {
	
		if(parameters == null) {
		
			parameters = new LookupParameter[2];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
		
		}
		return parameters;
	}
	
	@Override
	public String getQuery() {
		
		StringBuilder query =  new StringBuilder();
		query.append("select groe.idGrupoOperacaoEstoque ");
		query.append("\t,groe.cdGrupoOperacaoEstoque ");
		query.append("\t,groe.nmGrupoOperacaoEstoque ");
		query.append("\t,groe.nrOrdem ");
		query.append(" from GrupoOperacaoEstoque as groe");
		query.append(" where 1=1 ");
		query.append(""); 
		
		// A set identifier gives an exact code match and the name filter is then ignored.
		// Otherwise the filter is matched with like on the name.
		if(parameters[0].getValue() != null) {
			
			query.append(" and groe.cdGrupoOperacaoEstoque = :identifier ");
		
		} else if(parameters[1].getValue() != null){
			
			query.append(" and groe.nmGrupoOperacaoEstoque like :filter ");
		}
		
		return query.toString();
	}

	@Override
	public LookupView getView() {
		
		return new GrupoOperacaoEstoqueLookupView();
	}
	
	class GrupoOperacaoEstoqueLookupView extends AbstractLookupView{
		
		@Override
		public int getWidth() {
		
			return 500;
		}
		
		@Override
		public int getColumnWidth(int column) {
			
			// Four widths, one per selected value, indexed as getColumnCount allows.
			int[] columnWidth = {50,50,200,50};
            return columnWidth[column];
		}
		
		public String getColumnName(int index) {
			
			switch (index) {
			
			case 0: return DefaultMessages.get("IDENTIFICADOR");
			case 1: return DefaultMessages.get("CODIGO"); 
			case 2: return DefaultMessages.get("DESCRICAO");
			case 3: return DefaultMessages.get(""); 
			}
			return null;
		}
		
		public int getColumnCount() {
			return 4;
		}
		
		public Object getValue(Object element, int col) {
			
			// No offset is applied: column i is row position i, so column 0 shows the id and
			// column 3 shows nrOrdem.
			Object[] bean = (Object[]) element;
			return bean[col]; 
		}
		
		public boolean canAddNewRecords() {
		
			return true;
		}
		
		@Override
		public Object getNewRecordIdentifier() {
			
			return "com.belrifen.antara.materiais.estoque.cliente.GrupoOperacaoEstoqueFrm";
		}
	}
}
