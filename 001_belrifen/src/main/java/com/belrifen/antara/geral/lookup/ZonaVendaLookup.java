/*
 * Defines a lookup over ZonaVenda rows whose dmSituacao is 'A'. getParameters creates the
 * identifier and filter parameters once, getQuery turns their values into HQL, and ZonaVendaView
 * shows each result row as three columns: id, name and zone type. getQuery reads the parameters
 * field directly, so getParameters must be called first.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.geral.domain.ZonaVenda;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class ZonaVendaLookup extends AbstractLookupDefinition<ZonaVenda> {

	private LookupParameter[] parameters;

	/**
	 * {@inheritDoc}
	 */
	public ZonaVenda getBean() {
		return new ZonaVenda();
	}

	/**
	 * {@inheritDoc}
	 */
	public String getName() {
		return "zonaVenda";
	}

	/**
	 * {@inheritDoc}
	 */
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[2];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
		}
		return parameters;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append("select zove.idZonaVenda, zove.nmZonaVenda, zove.dmTipoZona ");
		hql.append("from ZonaVenda as zove ");
		// The always-true 1=1 lets each appended condition start with and, whichever ones are
		// added. identifier takes priority over filter.
		hql.append("where 1=1 ");

		if (parameters[0].getValue() != null) {
			hql.append(" and zove.idZonaVenda = :identifier ");
		}
		else if (parameters[1].getValue() != null) {
			hql.append(" and zove.nmZonaVenda like :filter ");
		}
		hql.append(" and zove.dmSituacao = 'A' ");
		return hql.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	public LookupView getView() {
		return new ZonaVendaView();
	}

	@SuppressWarnings("serial")
	class ZonaVendaView extends AbstractLookupView {

		public String getColumnName(int column) {
			switch (column) {
				case 0: return DefaultMessages.get("CODIGO");
				case 1: return DefaultMessages.get("DESCRICAO");
				case 2: return DefaultMessages.get("TIPO_ZONA");
			}
			return null;
		}

		public int getColumnCount() {
			return 3;
		}

		public Object getValue(Object bean, int column) {
			// Only cell 2, the dmTipoZona code, is converted, using the toString of its tipoZona
			// domain option. Cells 0 and 1 pass through unchanged.
			Object[] row = (Object[]) bean;
            if (column == 2) {
                return DomainFactory.tipoZona().getDomainOption(row[column])
                        .toString();
            }
			return row[column];
		}
		
	}
}
