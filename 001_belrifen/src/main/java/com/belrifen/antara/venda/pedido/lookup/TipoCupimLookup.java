/*
 * Builds the HQL and grid for picking a TipoCupim by id and/or name. getParameters lazily creates
 * the two-slot array that getQuery reads, so it must run first. Unlike the other lookups here,
 * both conditions can apply together, and the id is shown as the first column.
 */
package com.belrifen.antara.venda.pedido.lookup;

import com.belrifen.antara.venda.pedido.domain.TipoCupim;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class TipoCupimLookup extends AbstractLookupDefinition<TipoCupim>{

	private LookupParameter[] parameters;	
	
	public String getName() {
		return "tipoCupim";
	}
	
	public LookupView getView() {
		return new TipoCupimView();
	}
	
	public LookupParameter[] getParameters() {
		if(parameters == null){
			parameters = new LookupParameter[2];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
		}
		return parameters;
	}
	
	public String getQuery() {
			StringBuilder hql = new StringBuilder();
			hql.append(" select ticu.idTipoCupim ");
			hql.append(" ,ticu.nmTipoCupim ");
			hql.append(" from TipoCupim as ticu ");
			// "1 = 1" lets each optional condition be appended with "and".
			hql.append(" where 1 = 1 ");
		
			// The two checks are independent: when identifier and filter are both set, both
			// conditions are added and combined with AND.
			if (parameters[0].getValue() != null) {
				hql.append(" and ticu.idTipoCupim = :identifier ");
			}
		
			// Any non-null filter is added, even a blank one. No ORDER BY is used, so the row
			// order is whatever the database returns.
			if (parameters[1].getValue() != null) {
				hql.append(" and ticu.nmTipoCupim like :filter ");
			}
				
			return hql.toString();
	}
	
	class TipoCupimView extends AbstractLookupView{

		public String getColumnName(int index) {
			switch (index) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			default:
				return null;
			}
		}

		public int getColumnCount() {
			return 2;
		}

		/**
		 * Columns map one-to-one to query positions: column 0 is idTipoCupim and column 1 is
		 * nmTipoCupim.
		 */
		public Object getValue(Object element, int col) {
			Object[] bean = (Object[])element;
			return bean[col];
		}
		
		public boolean canAddNewRecords() {			
			return true;
		}
		
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.materiais.estoque.cliente.TipoCupimFrm";
		}		
		
	}

	@Override
	public TipoCupim getBean() {
		return new TipoCupim();
	}
	

}
