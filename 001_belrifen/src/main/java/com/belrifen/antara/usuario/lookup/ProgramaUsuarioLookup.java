/*
 * Lists the active programs a given user may open. getParameters builds five named parameters,
 * getQuery picks its FROM clause from the user's dmSuperUsuario flag and adds a condition for each
 * parameter that holds a value, and the view shows the code and name from each row. getParameters
 * must run first, and the usuarioAntara parameter must hold a UsuarioAntara, because getQuery
 * reads that flag before it builds anything else. The initializer loads only the program and its
 * language list.
 */
package com.belrifen.antara.usuario.lookup;

import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class ProgramaUsuarioLookup extends AbstractLookupDefinition<Programa> {

	public static final String PARAMETER_ANALITICO_SINTETICO = "analiticoSintetico";
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	public static final String PARAMETER_USUARIO_ANTARA = "usuarioAntara";
	private LookupParameter[] parameters;
	private LookupInitializer<Programa> programaInitializer;

	public ProgramaUsuarioLookup() { super();	}

	public LookupInitializer<Programa> getInitializer() {

		if (programaInitializer == null) {
			programaInitializer = new ProgramaInitializer();
		}
		return programaInitializer;
	}

	public Programa getBean() {

		return new Programa();
	}

	public String getName() {

		return "programa";
	}

	public LookupParameter[] getParameters() {

		if (parameters == null) {
			parameters = new LookupParameter[5];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_ANALITICO_SINTETICO);
			parameters[3] = new LookupParameter(PARAMETER_CD_EMPRESA);
			parameters[4] = new LookupParameter(PARAMETER_USUARIO_ANTARA);
		}
		return parameters;
	}

	public String getQuery() {
		UsuarioAntara usuarioAntara = (UsuarioAntara) parameters[4].getValue();
		StringBuffer hql = new StringBuffer();
		hql.append(" select prog.idPrograma ");
		hql.append("\t,prog.cdPrograma ");
		hql.append("\t,prog.nmPrograma ");
		
		// Users that are neither super users nor administrators only see the programs granted to them
		if (!"S".equals(usuarioAntara.getDmSuperUsuario()) && !"A".equals(usuarioAntara.getDmSuperUsuario())) {
			// Rows come from the user-company-program link, so without cdEmpresa a program granted
			// in several companies appears once per matching grant.
			hql.append(" from UsuarioEmpresaPrograma as usep ");
			hql.append(" inner join usep.programa as prog ");
			hql.append(" inner join usep.usuario as usan ");
			hql.append(" inner join usep.empresa as empr ");
			hql.append(" where 1 = 1 ");
			
			if (parameters[4].getValue() != null) {
				hql.append(" and usan = :usuarioAntara ");
			}
			if (parameters[3].getValue() != null) {
				hql.append(" and empr.cdEmpresa = :cdEmpresa ");
			}

		} else {
			// Here no user or company condition is written, so cdEmpresa and usuarioAntara are not
			// referenced in the HQL at all.
			hql.append(" from Programa as prog ");
			hql.append(" where 1 = 1 ");
		}

		if (parameters[2].getValue() != null) {
			hql.append(" and prog.dmAnaliticoSintetico = :analiticoSintetico ");
		}
		// Identifier takes precedence over filter; the filter here matches the program name, not a
		// language title as in ProgramaLookup.
		if (parameters[0].getValue() != null) {
			hql.append(" and prog.cdPrograma = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and upper(prog.nmPrograma) like :filter ");
		}
		
		hql.append(" and prog.dmSituacao = 'A' ");
		return hql.toString();
	}

	public LookupView getView() {

		return new ProgramaView();
	}

	class ProgramaView extends AbstractLookupView {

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

		public int getColumnCount() {

			return 2;
		}

		public Object getValue(Object bean, int column) {

			Object[] programa = (Object[]) bean;
			// Skips index 0, which is idPrograma: view column 0 shows cdPrograma and view column 1
			// shows nmPrograma.
			return programa[column + 1];
		}

		@Override
		public int getColumnWidth(int column) {
			int[] columnWidth = {100,
								 600};
			return columnWidth[column];
		}

		public int getWidth() {
			return 600;
		}

		public boolean canAddNewRecords() {

			return true;
		}

		public Object getNewRecordIdentifier() {

			return "com.belrifen.antara.usuario.cliente.ProgramaFrm";
		}
	}

	class ProgramaInitializer implements LookupInitializer<Programa> {

		public Programa initialize(Programa bean) {

			Hibernate.initialize(bean);
			Hibernate.initialize(bean.getProgramasIdiomas());
			return bean;
		}
	}
}
