/*
 * Defines a lookup over EventoParada that selects the id and name of each stop event with HQL,
 * optionally narrowed to one id. getParameters creates the identifier and filter parameters once
 * and caches them. getQuery reads that cached array directly, so getParameters has to be called
 * before it. The view reads each result row as an Object array by column index and names the form
 * that opens to add a new record.
 */
package com.belrifen.antara.industrial.controleproducao.lookup;

import com.belrifen.antara.industrial.controleproducao.domain.EventoParada;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;

public class EventoParadaApontamentoLookup extends AbstractLookupDefinition<EventoParada> {

	private LookupParameter[] parameters;

	@Override
	public EventoParada getBean() {
		return new EventoParada();
	}

	public String getName() {
		return "eventoParada";
	}

	public LookupParameter[] getParameters() {
		if ( parameters == null ) {
			parameters = new LookupParameter[2];
			parameters[0] = new LookupParameter( "identifier" );
			parameters[1] = new LookupParameter( "filter" );
		}
		return parameters;
	}

	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append( " select evpa.idEventoParada " );
		hql.append( "        ,evpa.nmEventoParada " );
		hql.append( " from EventoParada evpa " );
		hql.append( " where 1=1 " );
		// A non-null identifier adds an equality condition on the id; otherwise the query has no
		// condition beyond 1=1 and returns every stop event.
		if ( this.parameters[0].getValue() != null ) {
			hql.append( " and evpa.idEventoParada = :identifier " );
		}
		return hql.toString();
	}

	public LookupView getView() {
		return new EventoParadaView();
	}
	
	class EventoParadaView extends AbstractLookupView {
		public int getColumnCount() {
			return 1;
		}

		public Object getValue( Object bean, int col ) {
			// Column 0 maps straight to position 0 of the row, the selected id.
			Object[] eventoParada = (Object[]) bean;
			return eventoParada[col];
		}
		
		public boolean canAddNewRecords() {
			return true;
		}
		
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.controleproducao.cliente.EventoParadaFrm";
		}
	}

}
