/*
 * Defines the lookup for the note generator configurations: a query returning id and name, two
 * parameters, a two-column view and an initializer. getParameters builds the parameter array that
 * getQuery reads by position, so it must run first. getInitializer creates its initializer once
 * and reuses it; the initializer loads the configuration's items and each item's tax so they can
 * be used outside the session.
 */
package com.belrifen.antara.materiais.recebimento.lookup;

import com.belrifen.antara.materiais.recebimento.domain.GeradorNotaConfig;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class GeradorNotaConfigLookup extends AbstractLookupDefinition<GeradorNotaConfig> {

	private LookupParameter[] parameters;
	/**
	 * Created on the first getInitializer call and returned on every later one.
	 */
	private LookupInitializer<GeradorNotaConfig> lookupInitializer;

	/**
	 * @see com.belrifen.lookup.LookupDefinition#getQuery()
	 */
	@Override
	public String getQuery() {
		StringBuffer hql = new StringBuffer();
		hql.append("select  gera.idGeradorNotaConfig, gera.nmGeradorNotaConfig from GeradorNotaConfig as gera  ");
		hql.append(" where 1=1 ");
		// The identifier wins over the text filter; with neither set the query returns every
		// configuration.
		if (parameters[0].getValue() != null) {
			hql.append("and gera.idGeradorNotaConfig = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append("and  gera.nmGeradorNotaConfig like :filter ");
		}
		return hql.toString();
	}

	/**
	 * @see com.belrifen.lookup.LookupDefinition#getParameters()
	 */
	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[2];
			// Unlike the identifier in the CT-e account lookup, this one is a plain
			// LookupParameter.
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
		}
		return parameters;
	}

	/**
	 * @see com.belrifen.lookup.LookupDefinition#getView()
	 */
	@Override
	public LookupView getView() {
		return new GeradorNotaConfigLookupView();
	}

	class GeradorNotaConfigLookupView extends AbstractLookupView {

		/**
		 * @see com.belrifen.lookup.AbstractLookupView#getWidth()
		 */
		@Override
		public int getWidth() {
			return 520;
		}

		/**
		 * @see com.belrifen.lookup.AbstractLookupView#getColumnWidth(int)
		 */
		@Override
		public int getColumnWidth(int column) {
			// Widths follow the two selected columns: 100 for the id and 400 for the name, 500 in
			// total within the 520 view width.
			int[] columnWidth = { 100, 400 };
			return columnWidth[column];
		}

		/**
		 * @see com.belrifen.lookup.LookupViewColumn#getColumnCount()
		 */
		@Override
		public int getColumnCount() {
			return 2;
		}

		/**
		 * @see com.belrifen.lookup.LookupView#getValue(java.lang.Object, int)
		 */
		@Override
		public Object getValue(Object bean, int column) {
			Object[] row = (Object[]) bean;
			// Each row is the Object[] from the select, so column 0 is the id and column 1 the
			// name.
			return row[column];
		}

		/**
		 * @see com.belrifen.lookup.LookupViewColumn#getColumnName(int)
		 */
		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("ID");
			case 1:
				return DefaultMessages.get("CONFIGURACAO");
			default:
				return null;
			}
		}

		/**
		 * @see com.belrifen.lookup.AbstractLookupView#canAddNewRecords()
		 */
		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		/**
		 * @see com.belrifen.lookup.AbstractLookupView#getNewRecordIdentifier()
		 */
		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.materiais.recebimento.cliente.GeradorNotaEntradaConfigFrm";
		}

	}

	/**
	 * @see com.belrifen.lookup.LookupDefinition#getName()
	 */
	@Override
	public String getName() {
		return "geradorNotaConfig";
	}

	/**
	 * @see com.belrifen.lookup.LookupDefinition#getBean()
	 */
	@Override
	public GeradorNotaConfig getBean() {
		return new GeradorNotaConfig();
	}

	@Override
	public LookupInitializer<GeradorNotaConfig> getInitializer() {
		if (lookupInitializer == null) {
			lookupInitializer = new GeradorNotaConfigInitializer();
		}
		return lookupInitializer;
	}

	class GeradorNotaConfigInitializer implements LookupInitializer<GeradorNotaConfig> {

		@Override
		public GeradorNotaConfig initialize(GeradorNotaConfig bean) {
			// Loads the items collection first and then each item's tax, so the full item tree is
			// available after the session closes.
			Hibernate.initialize(bean.getItens());
			bean.getItens().forEach(item -> {
				Hibernate.initialize(item.getImposto());
			});
			return bean;
		}

	}

}
