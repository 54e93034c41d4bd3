/*
 * Provides the Idioma lookup, which lists id and name in a two-column picker, narrowed by id or by
 * a name pattern. getParameters builds the parameters once, and getQuery reads their values, so
 * getParameters must run first. The constructor installs an initializer that loads the chosen
 * bean.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.geral.domain.Idioma;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class IdiomaLookup extends AbstractLookupDefinition<Idioma> {

	private LookupParameter[] parameters;

	public IdiomaLookup() {
		setInitializer(new IdiomaInitializer());
	}

	@Override
	public Idioma getBean() {
		return new Idioma();
	}

	@Override
	public String getName() {
		return "idioma";
	}

	@Override
	public LookupParameter[] getParameters() {
		if ( parameters == null ) {	
			parameters = new LookupParameter[2];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
		}

		return parameters;
	}

	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append("select idio.idIdioma ");
		hql.append("      ,idio.nmIdioma ");
		hql.append("from Idioma as idio ");
		hql.append("where 1=1 ");

		// identifier matches idIdioma and takes precedence over filter.
		if ( parameters[0].getValue() != null ) {
			hql.append(" and idio.idIdioma = :identifier ");
		} else if ( parameters[1].getValue() != null ) {
			// filter is bound as given, with no wildcards or case change added.
			hql.append( " and idio.nmIdioma like :filter " );
		}

		// There is no order by, so row order is left to the database.
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new IdiomaView();
	}

	class IdiomaView extends AbstractLookupView {

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			default:
				return null;
			}			
		}

		@Override
		public int getColumnCount() {
			return 2;
		}

		@Override
		public Object getValue(Object bean, int col) {
			Object[] row = (Object[]) bean;
			// There is no offset: column 0 shows idIdioma and column 1 shows nmIdioma.
			return row[col];
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.geral.cliente.IdiomaFrm";
		}

	}

	class IdiomaInitializer implements LookupInitializer<Idioma> {

		@Override
		public Idioma initialize(Idioma bean) {
			// Forces the bean to load if it is still a Hibernate proxy.
			Hibernate.initialize(bean);
			return bean;
		}

	}

}
