/*
 * Lookup for note types. Three positional parameters filter an HQL query over TipoNota. A
 * seven-column view shows the selected id, name and flag columns, turning four stored codes into
 * their domain meanings. getQuery indexes the parameter array directly, so getParameters must run
 * first.
 */
package com.belrifen.antara.materiais.recebimento.lookup;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.recebimento.domain.TipoNota;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class TipoNotaLookup extends AbstractLookupDefinition<TipoNota> {

	public static final String PARAMETER_DM_PEDIDO_COMPRA = "dmPedidoCompra";
	public static final String PARAMETER_APENAS_COM_PEDIDO_COMPRA = "apenasComPedidoCompra";

	/**
	 * Built once. Index 2 is the purchase-order parameter, which getQuery binds as :dmPedidoCompra
	 * to match PARAMETER_DM_PEDIDO_COMPRA.
	 */
	private LookupParameter[] parameters;

	@Override
	public TipoNota getBean() {
		return new TipoNota();
	}
	
	public String getName() {
		return "tipoNota";
	}

	public LookupParameter[] getParameters() {

		if(parameters == null) {
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_DM_PEDIDO_COMPRA);
		}
		
		return parameters;
	}

	public String getQuery() {

		StringBuilder hql = new StringBuilder();

		hql.append("select tipoNota.idTipoNota ");
		hql.append(" ,tipoNota.nmTipoNota ");
		hql.append(" ,tipoNota.dmPedidoCompra ");
		hql.append(" ,tipoNota.dmRateio ");
		hql.append(" ,tipoNota.dmTipoNota ");
		hql.append(" ,tipoNota.dmCredFiscalPresumido ");
		hql.append(" ,tipoNota.dmImprime ");

		hql.append("from TipoNota as tipoNota ");
		hql.append("where 1 = 1 ");

		// Identifier wins over filter. The purchase-order condition is added on its own, so it can
		// combine with either.
		if(parameters[0].getValue() != null)
			hql.append("and tipoNota.idTipoNota = :identifier ");
		
		else if(parameters[1].getValue() != null)
			hql.append("and tipoNota.nmTipoNota like :filter ");
		
		if(parameters[2].getValue() != null)
			hql.append("and tipoNota.dmPedidoCompra = :dmPedidoCompra ");

		return hql.toString();
	}

	public LookupView getView() {

		return new TipoNotaView();
	}

	class TipoNotaView extends AbstractLookupView {

		public int getWidth() {
			return 600;
		}

		@Override
		public int getColumnWidth(int column) {

			// Seven widths, one per view column; column 7 or above throws
			// ArrayIndexOutOfBoundsException.
			final int columnWidth[] = { 50, 250, 100, 100, 100, 100, 100};
			return columnWidth[column];
		}

		public int getColumnCount() {

			return 7;
		}

		public String getColumnName(int index) {
			switch(index) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			case 2:
				return DefaultMessages.get("PEDIDO_COMPRA");
			case 3:
				return DefaultMessages.get("RATEIO");
			case 4:
				return DefaultMessages.get("TIPO_NOTA");
			case 5:
				return DefaultMessages.get("CRED_FISCAL_PRESUMIDO");
			case 6:
				return DefaultMessages.get("IMPRIME");
			default:
				return null;
			}
		}
		
		public Object getValue(Object element, int col) {

			Object[] bean = (Object[]) element;

			// Columns 0 to 2 come back as selected. Columns 3, 5 and 6 are looked up in
			// SimNao.simNaoDomain(), and column 4 in DomainFactory.tipoNotaFornecedor(). For those
			// four, the option's getMeaning text is returned instead of the stored code.
			switch(col) {
			case 2: return bean[col];
			case 3: return SimNao.simNaoDomain().getDomainOption(bean[col]).getMeaning();
			case 4: return DomainFactory.tipoNotaFornecedor().getDomainOption(bean[col]).getMeaning();
			case 5: return SimNao.simNaoDomain().getDomainOption(bean[col]).getMeaning();
			case 6: return SimNao.simNaoDomain().getDomainOption(bean[col]).getMeaning();
			default: return bean[col];
			}
		}
		
		public boolean canAddNewRecords() {

			return true;
		}

		public Object getNewRecordIdentifier() {

			// Returns a fully qualified class name as the new-record identifier.
			return "com.belrifen.antara.materiais.recebimento.cliente.TipoNotaFrm";
		}
	}
}
