/*
 * Builds the HQL and grid for picking an order tolerance (ToleranciaPedido) by code or name.
 * getParameters lazily creates the array that getQuery reads by index, so it must run first. The
 * query returns id, code and name, but the grid shows only code and name. No initializer is set.
 */
package com.belrifen.antara.venda.pedido.lookup;

import com.belrifen.antara.venda.pedido.domain.ToleranciaPedido;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class ToleranciaLookup extends AbstractLookupDefinition<ToleranciaPedido> {

	private LookupParameter[] parameters;

	@Override
	public ToleranciaPedido getBean() {		
		return new ToleranciaPedido();
	}

	public String getName() {		
		return "toleranciaPedido";
	}

	@Override
	public LookupParameter[] getParameters() {

		if (parameters == null) {
			parameters = new LookupParameter[2];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");		
		}
		return parameters;
	}

	public String getQuery() {
		StringBuilder hql = new StringBuilder();

		hql.append(" select toleranciaPedido.idToleranciaPedido ");
		hql.append("       ,toleranciaPedido.cdToleranciaPedido ");
		hql.append("       ,toleranciaPedido.nmToleranciaPedido ");
		hql.append(" from ToleranciaPedido as toleranciaPedido ");
		hql.append(" where 1=1 ");
		
		// The identifier is compared with the code column, not the id, and it takes precedence
		// over the filter, which is then ignored.
		if (parameters[0].getValue() != null) {
			hql.append(" and toleranciaPedido.cdToleranciaPedido = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and toleranciaPedido.nmToleranciaPedido like :filter ");
		}

		// No ORDER BY, so the row order is unspecified.
		return hql.toString();
	}

	public LookupView getView() {
		return new ToleranciaPedidoView();
	}

	class ToleranciaPedidoView extends AbstractLookupView {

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

		/**
		 * Shifts by one past the id: column 0 shows cdToleranciaPedido (row[1]) and column 1 shows
		 * nmToleranciaPedido (row[2]).
		 */
		public Object getValue(Object bean, int col) {

			Object[] toleranciaPedido = (Object[]) bean;
			return toleranciaPedido[col+1];
		}

		public int getColumnCount() {			
			return 2;
		}

		@Override
		public boolean canAddNewRecords() {			
			return true;
		}
		
		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.venda.pedido.cliente.ToleranciaPedidoFrm";
		}	

	}

}
