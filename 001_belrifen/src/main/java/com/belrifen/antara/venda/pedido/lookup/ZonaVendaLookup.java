/*
 * Builds the HQL and grid for picking a sales zone (ZonaVenda) by id or name, always limited to
 * rows with dmSituacao 'A'. getParameters lazily creates the array that getQuery indexes, so it
 * must be called first. The view shows id, name and zone type, and translates the stored type code
 * into its domain meaning for display. The initializer forces the chosen entity to load.
 */
package com.belrifen.antara.venda.pedido.lookup;

import com.belrifen.antara.geral.domain.ZonaVenda;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class ZonaVendaLookup extends AbstractLookupDefinition<ZonaVenda> {

	private LookupParameter[] parameters;

	public ZonaVendaLookup() {
		this.setInitializer(new ZonaVendaInitializer());
	}

	@Override
	public ZonaVenda getBean() {		
		return new ZonaVenda();
	}

	public String getName() {		
		return "zonaVenda";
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

		hql.append("select zove.idZonaVenda ");
		hql.append("      ,zove.nmZonaVenda ");
		hql.append("      ,zove.dmTipoZona ");
		hql.append("from ZonaVenda as zove ");
		hql.append("where 1=1 ");
		// Identifier and filter are exclusive: a set identifier wins and the name filter is
		// skipped.
		if (parameters[0].getValue() != null) {
			hql.append(" and zove.idZonaVenda = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and zove.nmZonaVenda like :filter ");
		}
		// Appended after the optional conditions, so it applies even when searching by id: an id
		// whose row has another dmSituacao returns nothing.
		hql.append(" and zove.dmSituacao = 'A' ");
		hql.append(" order by zove.nmZonaVenda ");
		return hql.toString();

	}

	public LookupView getView() {		
		return new ZonaVendaView();
	}

	class ZonaVendaView extends AbstractLookupView {


		public int getWidth() {		
			return 400;
		}

		@Override
		public int getColumnWidth(int column) {
			// Widths for the three columns: id 50, name 200, type 100. Any other index throws
			// ArrayIndexOutOfBoundsException.
			int[] columnWidth = new int[]{50,200,100};
			return columnWidth[column];
		}
		

		public String getColumnName(int column) {

			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			case 2:
				return DefaultMessages.get("TIPO_ZONA");
			default:
				return null;
			}
		}

		public int getColumnCount() {			
			return 3;
		}

		public Object getValue(Object bean, int col) {
			Object[] row = (Object[])bean;
			
			// Column 2 holds the raw dmTipoZona code, which is looked up in the tipoZona domain,
			// and the option's meaning is shown instead of the code. Columns 0 and 1 are returned
			// as stored.
			if (col == 2) {
				return DomainFactory.tipoZona().getDomainOption(row[col]).getMeaning();							
			}						
			else {
				return row[col];
			}

		}

		@Override
		public boolean canAddNewRecords() {			
			return true;
		}
		
		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.geral.cliente.ZonaVendaFrm";
		}

	}

	class ZonaVendaInitializer implements LookupInitializer<ZonaVenda> {

		public ZonaVenda initialize(ZonaVenda bean) {
			// Initializing the bean resolves it when it is a lazy proxy, so the caller can use it
			// outside the session.
			Hibernate.initialize(bean);
			return bean;
		}
	}

}
