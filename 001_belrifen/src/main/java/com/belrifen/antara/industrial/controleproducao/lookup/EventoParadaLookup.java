/*
 * Defines a lookup over EventoParada that selects six fields per row with HQL and shows them in a
 * six-column view with localized headings. getParameters builds and caches the identifier and
 * filter parameters. getQuery reads the cached array directly, so getParameters must run first.
 * Each result row arrives as an Object array whose positions match the view's column indexes one
 * to one.
 */
package com.belrifen.antara.industrial.controleproducao.lookup;

import com.belrifen.antara.industrial.controleproducao.domain.EventoParada;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class EventoParadaLookup extends AbstractLookupDefinition<EventoParada> {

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
		hql.append( "        ,evpa.dmPositivoNegativo " );
		hql.append( "        ,evpa.dmSiglaMaquina " );
		hql.append( "        ,evpa.dmSiglaHomem " );
		hql.append( "        ,evpa.dmReprocesso " );
		hql.append( " from EventoParada evpa " );
		hql.append( " where 1=1 " );
		// The identifier takes precedence: when it is set, the name filter is ignored, so at most
		// one of the two conditions is added.
		if ( this.parameters[0].getValue() != null ) {
			hql.append( " and evpa.idEventoParada = :identifier " );
		} else if ( this.parameters[1].getValue() != null ) {
			hql.append( " and evpa.nmEventoParada like :filter " );
		}
		return hql.toString();
	}

	public LookupView getView() {
		return new EventoParadaView();
	}
	
	class EventoParadaView extends AbstractLookupView {
		
		public int getWidth(){
			return 500;
		}
		@Override
		public int getColumnWidth( int column ) {
			// Widths follow the select order, so column 1, the name, gets 150. An index outside 0
			// to 5 throws ArrayIndexOutOfBoundsException.
			int[] columnWidth = { 20, 150, 50, 50,50,50 };
			return columnWidth[column];
		}

		public String getColumnName( int index ) {
			// Indexes outside 0 to 5 return null rather than a heading.
			switch ( index ) {
			case 0:
				return DefaultMessages.get( "CODIGO" );
			case 1:
				return DefaultMessages.get( "DESCRICAO" );
			case 2:
				return DefaultMessages.get( "POSITIVO_NEGATIVO" );
			case 3:
				return DefaultMessages.get( "SIGLA_MAQUINA" );
			case 4:
				return DefaultMessages.get( "SIGLA_HOMEM" );
			case 5:
				return DefaultMessages.get( "REPROCESSO" );
			default:
				return null;
			}
		}

		public int getColumnCount() {
			return 6;
		}

		/**
		 * The column index equals the position in the select list; for example, col 2 returns
		 * dmPositivoNegativo.
		 */
		public Object getValue( Object bean, int col ) {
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
