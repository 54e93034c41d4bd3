/*
 * Defines a lookup over TipoPedidoCompra order types, found by id or by name and optionally
 * restricted by situation. getParameters lazily creates the identifier, filter and dmSituacao
 * parameters. getQuery reads them to build HQL returning id, name and situation ordered by id.
 * TipoPedidoCompraView shows those three values, translating the situation code into text.
 */
package com.belrifen.antara.materiais.compras.lookup;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.materiais.compras.domain.TipoPedidoCompra;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class TipoPedidoCompraLookup  extends AbstractLookupDefinition<TipoPedidoCompra> {

	private LookupParameter[] parameters;
	public static final String PARAMETER_DM_SITUACAO = "dmSituacao";
	
	@Override
	public String getQuery() {
		
		StringBuilder hql = new StringBuilder(" select tipo.idTipoPedidoCompra, tipo.nmTipoPedidoCompra, tipo.dmSituacao ");
		hql.append(" from TipoPedidoCompra as tipo ");
		hql.append(" where 1=1 ");
		
		// Identifier and filter are exclusive, with identifier checked first; the dmSituacao
		// condition is added on top of either, so setting both filter and situation gives a like
		// on the name plus an equality on the situation.
		if (parameters[0].getValue() != null) {
			hql.append("and tipo.idTipoPedidoCompra = :identifier ");
		} else if (parameters[1].getValue() != null){
			hql.append("and tipo.nmTipoPedidoCompra like :filter ");
		}
				
		if (parameters[2].getValue() != null) {
			hql.append(" and tipo.dmSituacao = :dmSituacao ");
		}	
		
		hql.append(" order by tipo.idTipoPedidoCompra ");
		
		return hql.toString();
	}
	
	@Override
	public LookupParameter[] getParameters() {
		
		// Created once; getQuery reads the same array, so it fails if called before this method.
		if (parameters == null) {
			parameters = new LookupParameter[3];
			
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_DM_SITUACAO);
		}
		
		return parameters;
	}
	
	@Override
	public LookupView getView() {
		return new TipoPedidoCompraView();
	}

	class TipoPedidoCompraView extends AbstractLookupView {

		@Override
		public int getWidth() {
			return 500;
		}
		
		@Override
		public int getColumnWidth(int column) {
			// Widths 20, 150 and 50 for code, type name and situation, within the 500 from
			// getWidth.
			int[] columnWidth = new int[] {20, 150, 50};
				
			return columnWidth[column];
		}
		
		@Override
		public String getColumnName(int index) {			
			switch(index) {
				case 0: return DefaultMessages.get("CODIGO");				
				case 1: return DefaultMessages.get("TIPO_PEDIDO");
				case 2: return DefaultMessages.get("SITUACAO");
				default: return null;
			}
		}
		
		@Override
		public int getColumnCount() {
			return 3;
		}
		
		@Override
		public Object getValue(Object bean, int col) {
			Object[] obj = (Object[]) bean;
			
			// Column 2 shows the AtivoInativo meaning of the stored code instead of the raw value;
			// columns 0 and 1 return the id and name unchanged.
			if (col == 2) {				
				return AtivoInativo.ativoInativoDomain().getDomainOption(obj[2]).getMeaning();
			}
			
			return obj[col];
		}

		@Override
		public boolean canAddNewRecords(){
			return true;
		}
		
		@Override
		public Object getNewRecordIdentifier(){
			return "com.belrifen.antara.materiais.compras.cliente.TipoPedidoCompraFrm";
		}		
	}

	@Override
	public String getName() {
		return "tipoPedidoCompra";
	}

	@Override
	public TipoPedidoCompra getBean() {
		return new TipoPedidoCompra();
	}	
}
