/*
 * Lookup for presumed-credit types. Two positional parameters filter an HQL query that pairs each
 * type with its superior's name. A three-column view shows code, name and superior name. The
 * constructor registers an initializer that loads a bean's superior. getQuery indexes the
 * parameter array directly, so getParameters must run first.
 */
package com.belrifen.antara.materiais.recebimento.lookup;

import com.belrifen.antara.materiais.recebimento.domain.TipoCreditoPresumido;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class TipoCreditoPresumidoLookup extends AbstractLookupDefinition<TipoCreditoPresumido> {

	private LookupParameter[] parameters;

	public TipoCreditoPresumidoLookup() {
		setInitializer(new TipoCreditoPresumidoInitializer());
	}
	

	@Override
	public TipoCreditoPresumido getBean() {
		return new TipoCreditoPresumido();
	}

	public String getName() {
		return "tipoCreditoPresumido";
	}

	public LookupParameter[] getParameters() {

		if(parameters == null) {
			parameters = new LookupParameter[2];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
		}
		
		return parameters;
	}

	public String getQuery() {

		StringBuilder hql = new StringBuilder();

		hql.append("select ticp.idTipoCreditoPresumido ");
		hql.append("      ,ticp.nmTipoCreditoPresumido ");
		hql.append("      ,tcps.nmTipoCreditoPresumido ");
		hql.append("from TipoCreditoPresumido as ticp ");
		// The left join keeps types with no superior; for them the third selected value, and view
		// column 2, is null.
		hql.append("left join ticp.tipoCreditoPresumidoSuperior as tcps ");

		hql.append("where 1 = 1 ");

		// Identifier wins over filter when both hold values.
		if(parameters[0].getValue() != null)
			hql.append("and ticp.idTipoCreditoPresumido = :identifier ");
		
		else if(parameters[1].getValue() != null)
			hql.append("and ticp.nmTipoCreditoPresumido like :filter ");

		hql.append(" order by ticp.nmTipoCreditoPresumido ");

		return hql.toString();
	}

	public LookupView getView() {

		return new TipoCreditoPresumidoView();
	}

	class TipoCreditoPresumidoView extends AbstractLookupView {

		public int getWidth() {
			return 500;
		}

		@Override
		public int getColumnWidth(int column) {

			// Widths for columns 0 to 2; column 3 or above throws ArrayIndexOutOfBoundsException.
			final int columnWidth[] = { 50, 250, 250};
			return columnWidth[column];
		}

		public int getColumnCount() {

			return 3;
		}

		public String getColumnName(int index) {
			switch(index) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			case 2:
				return DefaultMessages.get("SUPERIOR");
			default:
				return null;
			}
		}
		
		/**
		 * View column n is select position n: id, own name, superior name.
		 */
		public Object getValue(Object element, int col) {

			Object[] bean = (Object[]) element;
			return bean[col];
		}
		
		public boolean canAddNewRecords() {

			return true;
		}

		public Object getNewRecordIdentifier() {

			return "com.belrifen.antara.materiais.recebimento.cliente.TipoCreditoPresumidoFrm";
		}
	}
	
	class TipoCreditoPresumidoInitializer implements LookupInitializer<TipoCreditoPresumido> {

		@Override
		public TipoCreditoPresumido initialize(TipoCreditoPresumido bean) {
			
			// Forces the lazy superior reference to load so it is populated on the returned bean.
			Hibernate.initialize(bean.getTipoCreditoPresumidoSuperior());

			return bean;
		}
	}
}
