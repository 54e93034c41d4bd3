/*
 * Defines the lookup for Comando records. It declares three named query parameters and builds an
 * HQL projection query whose where clause depends on which parameter values are set. It also
 * supplies a two-column view over the resulting rows and an initializer for a chosen bean.
 * getParameters creates the array that getQuery reads by index, so getParameters must run before
 * getQuery, or the query step fails on a null array.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.Comando;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class ComandoLookup extends AbstractLookupDefinition<Comando> {

	public static final String PARAMETER_PORTADOR = "portador";
	
	/**
	 * Created lazily on the first getInitializer call and reused after that.
	 */
	private LookupInitializer<Comando> comandoInitializer;
	private LookupParameter[] parameters;

	@Override
	public LookupInitializer<Comando> getInitializer() {
		if (this.comandoInitializer == null)
			this.comandoInitializer = new ComandoInitializer();
		return this.comandoInitializer;
	}
	
	@Override
	public Comando getBean() {
		return new Comando();
	}

	@Override
	public String getName() {
		return "comando";
	}

	@Override
	public LookupParameter[] getParameters() {
		if (this.parameters == null){
			// Slot order matters, because getQuery reads slot 0 as identifier, 1 as filter and 2
			// as portador.
			this.parameters = new LookupParameter[3];
			this.parameters[0] = new LookupParameter("identifier");
			this.parameters[1] = new LookupParameter("filter");
			this.parameters[2] = new LookupParameter(PARAMETER_PORTADOR);
		}
		return this.parameters;
	}

	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder(" select coma.idComando, coma.cdComando, coma.nmComando ");
		hql.append(" from Comando as coma ");
		hql.append(" where 1 = 1 ");
		
		// The identifier matches cdComando, not idComando, and takes precedence: when it is set,
		// the filter is ignored even if present. The portador condition below is independent and
		// combines with either one.
		if (this.parameters[0].getValue() != null)
			hql.append(" and coma.cdComando = :identifier ");
		else if(this.parameters[1].getValue() != null)
            hql.append(" and coma.nmComando like :filter ");
        if (this.parameters[2].getValue() != null)
			hql.append(" and coma.portador = :portador ");
		
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new ComandoView();
	}
	
	class ComandoView extends AbstractLookupView {
		
		@Override
		public int getWidth() {
			return 500;
		}
		
		@Override
		public int getColumnWidth(int column) {
			// There is one width per visible column, so a column index of 2 or more throws
			// ArrayIndexOutOfBoundsException.
			int[] columnWidth = new int[] { 40, 200 };
			return columnWidth[column];
		}

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0:	return DefaultMessages.get("CODIGO");
			case 1:	return DefaultMessages.get("DESCRICAO");
				
			}
			return null;
		}

		@Override
		public int getColumnCount() {
			return 2;
		}

		@Override
		public Object getValue(Object bean, int column) {
			// Rows are the Object[] projections from getQuery: idComando, cdComando, nmComando.
			// Column 0 therefore shows cdComando and column 1 nmComando, skipping the id.
			Object [] row = (Object []) bean;
			return row[column + 1];
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.financeiro.receber.cobrancaescritural.cliente.ComandoFrm";
		}

	}
	
	class ComandoInitializer implements LookupInitializer<Comando> {
		
		@Override
		public Comando initialize(Comando bean) {
			// Initializing the bean itself loads it if it is a lazy proxy, so its fields are
			// populated when it is returned.
			Hibernate.initialize(bean);
			
			return bean;
		}
	}

}
