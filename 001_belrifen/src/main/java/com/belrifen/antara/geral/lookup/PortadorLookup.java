/*
 * Defines the lookup for active Portador records. Two parameters select either a single code or a
 * name filter, the query returns cdPortador and nmRazaoSocial pairs, PortadorView shows them in
 * two columns, and PortadorInitializer loads the chosen bean. The initializer is created lazily by
 * getInitializer. getQuery reads the array built by getParameters, so getParameters must be called
 * first.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class PortadorLookup extends AbstractLookupDefinition<Portador> {
	
	/**
	 * Created on the first request by getInitializer and reused afterwards.
	 */
	private LookupInitializer<Portador> portadorInitializer;
	private LookupParameter[] parameters;

	@Override
	public LookupInitializer<Portador> getInitializer() {
		if(portadorInitializer == null)
			portadorInitializer = new PortadorInitializer();
		return portadorInitializer;
	}

	@Override
	public Portador getBean() {
		return new Portador();
	}

	@Override
	public String getName() {
		return "portador";
	}

	@Override
	public LookupParameter[] getParameters() {
		// Built once, so the shared entries carry the values that getQuery checks at indexes 0 and
		// 1.
		if(parameters==null){
			parameters = new LookupParameter[2];
			parameters[0] = new LookupParameter("identifier");
	        parameters[1] = new LookupParameter("filter");
		}
		return parameters;
	}

	@Override
	public String getQuery() {
		final StringBuilder hql = new StringBuilder("select port.cdPortador, port.nmRazaoSocial");
	    hql.append(" from Portador as port ");
	    // Only records with situation 'A' are listed, and the identifier takes precedence over the
	    // name filter.
	    hql.append(" where port.dmSituacao = 'A' ");
		if(parameters[0].getValue() != null)
			hql.append(" and port.cdPortador = :identifier ");
		else if(parameters[1].getValue() != null)
			hql.append(" and port.nmRazaoSocial like :filter ");
		
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new PortadorView();
	}
	
	class PortadorView extends AbstractLookupView{

		@Override
		public int getWidth() {
			return 500;
		}

		@Override
		public int getColumnWidth(int column) {
			// Index 0 is the code and index 1 the name; any other column throws
			// ArrayIndexOutOfBoundsException.
			final int[] columnWidth = new int[] { 40, 200};
			return columnWidth[column];
		}

		@Override
		public String getColumnName(int column) {
			switch(column){
				case 0  :	return DefaultMessages.get("CODIGO");
				case 1  :	return DefaultMessages.get("DESCRICAO");
				default: 	return null;			
			}
		}

		@Override
		public int getColumnCount() {
			return 2;
		}

		@Override
		public Object getValue(Object bean, int column) {
			// Each row is the Object[] from the select, in select order.
			final Object[] row = (Object[]) bean;
			return row[column];
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.geral.cliente.PortadorFrm";
		}
	}
	
	class PortadorInitializer implements LookupInitializer<Portador>{

		@Override
		public Portador initialize(final Portador bean) {
			// Loads the bean itself when it is a lazy proxy.
			Hibernate.initialize(bean);
			return bean;
		}	
	}
}
