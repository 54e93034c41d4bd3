/*
 * Searches active users for the lookup framework. getParameters builds three named parameters,
 * getQuery adds a condition for each one that holds a value and sorts the result by user name, and
 * the view shows id, name and e-mail straight from each row. The initializer loads the user's
 * program collection and each company in the user's company collection. getParameters must run
 * before getQuery, which reads the cached array by index.
 */
package com.belrifen.antara.usuario.lookup;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class UsuarioLookup extends AbstractLookupDefinition<UsuarioAntara> {

	public static final String PARAMETER_SOMENTE_COM_EMAIL = "somenteComEmail";
	private LookupParameter[] parameters;
	private LookupInitializer<UsuarioAntara> usuarioInitializer;

	public LookupInitializer<UsuarioAntara> getInitializer() {

		if (usuarioInitializer == null) {
			usuarioInitializer = new UsuarioInitializer();
		}
		return usuarioInitializer;
	}

	public UsuarioAntara getBean() {

		return new UsuarioAntara();
	}

	public String getName() {

		return "usuarioAntara";
	}

	public LookupParameter[] getParameters() {

		if (parameters == null) {
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_SOMENTE_COM_EMAIL);
		}
		return parameters;
	}

	public String getQuery() {

		StringBuilder hql = new StringBuilder();
		hql.append("select usan.idUsuario ");
		hql.append("     , usan.nmUsuario ");
		hql.append("     , usan.txEmail ");
		hql.append("from UsuarioAntara as usan ");
		hql.append("where usan.dmSituacao = 'A' ");
		// Identifier matches idUsuario, the same value shown in column 0, and takes precedence
		// over filter when both are set.
		if (parameters[0].getValue() != null) {
			hql.append(" and usan.idUsuario = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and upper(usan.nmUsuario) like :filter ");
		}
		// Only presence is tested, so any non-null value turns the e-mail check on, including
		// Boolean.FALSE.
		if (parameters[2].getValue() != null) {
			hql.append(" and usan.txEmail is not null ");
		}
		hql.append(" order by usan.nmUsuario ");
		
		return hql.toString();
	}

	public LookupView getView() {

		return new UsuarioAntaraView();
	}

	class UsuarioAntaraView extends AbstractLookupView {

		public int getWidth() {
			return 400;
		}
		
		@Override
		public int getColumnWidth(int column) {
			int[] columnWidth = {10,
								 90,
								200};
			return columnWidth[column];
		}

		public String getColumnName(int column) {

			switch (column) {
				case 0:
					return DefaultMessages.get("CODIGO");
				case 1:
					return DefaultMessages.get("USUARIO");
				case 2:
					return DefaultMessages.get("EMAIL");
				default:
					return null;
			}
		}

		public int getColumnCount() {

			return 3;
		}

		public Object getValue(Object bean, int column) {

			Object[] usuarioAntara = (Object[]) bean;
			// Row indexes follow the select order, so the view column indexes the row directly.
			return usuarioAntara[column];
		}

		public boolean canAddNewRecords() {

			return true;
		}

		public Object getNewRecordIdentifier() {

			return "com.belrifen.antara.usuario.cliente.UsuarioFrm";
		}
	}

	class UsuarioInitializer implements LookupInitializer<UsuarioAntara> {

		public UsuarioAntara initialize(UsuarioAntara bean) {

			Hibernate.initialize(bean.getProgramas());
			// Iterating getUsuariosEmpresas loads that collection, and each Empresa in it is then
			// initialized as well.
			for (Empresa empresa : bean.getUsuariosEmpresas()) {
				Hibernate.initialize(empresa);
			}
			return bean;
		}
	}
}
