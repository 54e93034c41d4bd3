/*
 * Builds the HQL and grid for picking an order type (TipoPedido) by id, or by text matched against
 * name or acronym. getParameters lazily creates the array that getQuery indexes, so it must be
 * called first. The view shows id, name and acronym in query order. The initializer forces the
 * chosen entity to load.
 */
package com.belrifen.antara.venda.pedido.lookup;

import com.belrifen.antara.venda.pedido.domain.TipoPedido;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class TipoPedidoLookup extends AbstractLookupDefinition<TipoPedido>{

	private LookupParameter[] parameters;

	public TipoPedidoLookup() {
		this.setInitializer(new TipoPedidoInitializer());
	}

	@Override
	public TipoPedido getBean() {
		return new TipoPedido();
	}

	public String getName() {	
		return "tipoPedido";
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

		hql.append("select tipe.idTipoPedido ");
		hql.append("      ,tipe.nmTipoPedido ");
		hql.append("      ,tipe.cdSigla ");
		hql.append("from TipoPedido as tipe ");
		hql.append("where 1=1 ");
		
		// Identifier and filter are exclusive: a set identifier suppresses the text filter
		// entirely.
		if (parameters[0].getValue() != null) {
			hql.append(" and tipe.idTipoPedido = :identifier ");
		} else if (parameters[1].getValue() != null) {
			// The single :filter parameter is bound once and tested against both name and acronym,
			// so "VE%" finds rows where either field starts with VE.
			hql.append(" and (tipe.nmTipoPedido like :filter or tipe.cdSigla like :filter) ");
		}
		// Results are sorted by name regardless of which condition applied.
		hql.append(" order by tipe.nmTipoPedido ");
		return hql.toString();
	}

	public LookupView getView() {		
		return new TipoPedidoView();
	}


	class TipoPedidoView extends AbstractLookupView{

		public int getWidth() {
			return 400;
		}
		
		@Override
		public int getColumnWidth(int column) {
			// One width per column returned by getColumnCount (3): id 50, name 200, acronym 50. A
			// larger index throws ArrayIndexOutOfBoundsException.
			int[] columnWidth = new int[]{50,200, 50};
			return columnWidth[column];
		}
		

		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			case 2:
				return DefaultMessages.get("SIGLA");
			default:
				return null;
			}
		}

		public int getColumnCount() {
			return 3;
		}

		/**
		 * Columns map directly to query positions 0 to 2, so the id is visible.
		 */
		public Object getValue(Object bean, int col) {
			Object[] row = (Object[]) bean;
			return row[col];	
		}

		@Override
		public boolean canAddNewRecords() {			
			return true;
		}
		
		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.venda.pedido.cliente.TipoPedidoFrm";
		}

	}

	class TipoPedidoInitializer implements LookupInitializer<TipoPedido> {

		public TipoPedido initialize(TipoPedido bean) {
			// Initializing the bean itself resolves it when it is a lazy proxy, so its fields can
			// be read after the session closes.
			Hibernate.initialize(bean);
			return bean;
		}

	}

}
