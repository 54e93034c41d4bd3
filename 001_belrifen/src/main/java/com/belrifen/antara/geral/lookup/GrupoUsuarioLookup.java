/*
 * Provides a GrupoUsuario lookup that filters by code or by upper-cased name and shows code and
 * description columns. getParameters creates the two parameters once, and getQuery reads their
 * values, so getParameters must be called first. The initializer is created on the first
 * getInitializer call and reused.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.geral.domain.GrupoUsuario;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class GrupoUsuarioLookup extends AbstractLookupDefinition<GrupoUsuario> {

	private LookupParameter[] parameters;
	private LookupInitializer<GrupoUsuario> grupoUsuarioInitializer;

	@Override
	public GrupoUsuario getBean() {
		return new GrupoUsuario();
	}

	@Override
	public LookupInitializer<GrupoUsuario> getInitializer() {
		if (grupoUsuarioInitializer == null) {
			grupoUsuarioInitializer = new GrupoUsuarioInitializer();
		}

		return grupoUsuarioInitializer;
	}

	@Override
	public String getName() {
		return "grupoUsuario";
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

	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append("select grus.idGrupoUsuario ");
		hql.append("      ,grus.cdGrupoUsuario ");
		hql.append("      ,grus.nmGrupoUsuario ");
		hql.append(" from GrupoUsuario as grus ");
		// The '1=1' lets the optional condition start with 'and'.
		hql.append(" where 1=1 ");

		// identifier matches cdGrupoUsuario and takes precedence over filter.
		if ( parameters[0].getValue() != null ) {
			hql.append( " and grus.cdGrupoUsuario = :identifier " );
		} else if ( parameters[1].getValue() != null ) {
			// Only the stored name is upper-cased; the filter value is bound as given, with no
			// case change or wildcards added.
			hql.append( " and upper(grus.nmGrupoUsuario) like :filter " );
		}

		// There is no order by, so row order is left to the database.
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new GrupoUsuarioView();
	}

	class GrupoUsuarioView extends AbstractLookupView {

		/**
		 * Headings are resolved once, when the view is created.
		 */
		String[] columns = new String[] {
			DefaultMessages.get("CODIGO"),
			DefaultMessages.get("DESCRICAO"),
		};

		@Override
		public String getColumnName(int columnIndex) {
			return columns[columnIndex];
		}

		@Override
		public int getColumnCount() {
			return columns.length;
		}

		@Override
		public Object getValue(Object element, int columnIndex) {
			Object[] row = (Object[]) element;
			// The +1 skips idGrupoUsuario, so column 0 shows the code and column 1 the name.
			return row[columnIndex + 1];
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.geral.cliente.GrupoUsuarioFrm";
		}

	}

	class GrupoUsuarioInitializer implements LookupInitializer<GrupoUsuario> {

		@Override
		public GrupoUsuario initialize(GrupoUsuario bean) {
			// Forces the bean to load if it is still a Hibernate proxy.
			Hibernate.initialize(bean);
			return bean;
		}

	}

}
