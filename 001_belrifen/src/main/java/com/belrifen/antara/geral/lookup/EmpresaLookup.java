/*
 * Defines the lookup for active companies. Seven parameters steer an HQL query that projects
 * company fields plus the city name, and a five-column view shows those rows unchanged. Besides
 * identifier and filter, the parameters can switch the identifier to the company letter code,
 * restrict by dmAnalitica and exclude one company. For non-super users, they can also keep only
 * companies where the given user has access to the given program. getQuery reads the parameter
 * array by index, so getParameters must run first.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class EmpresaLookup extends AbstractLookupDefinition<Empresa> {

	public static final String PARAMETER_ANALITICO = "analitico";
	/**
	 * Its value doubles as the parameter name. getQuery only checks whether it is set and never
	 * uses it in the HQL text, so only its presence matters.
	 */
	public static final String PARAMETER_PESQUISA_POR_LETRA_EMPRESA = "S";
	public static final String PARAMETER_USUARIO_ANTARA = "usuarioAntara";
	public static final String PARAMETER_PROGRAMA = "cdPrograma";
	public static final String PARAMETER_IGNORAR_EMPRESA = "ignorarEmpresa";

	private LookupParameter[] parameters;

	@Override
	public LookupInitializer<Empresa> getInitializer() {
		// A new initializer is created on every call rather than cached.
		return new EmpresaInitializer();
	}

	@Override
	public Empresa getBean() {
		return new Empresa();
	}

	@Override
    public String getName() {
        return "empresa";
    }

	@Override
	public LookupParameter[] getParameters() {
		if (this.parameters == null) {
			this.parameters = new LookupParameter[7];
			this.parameters[0] = new LookupParameter("identifier");
			this.parameters[1] = new LookupParameter("filter");
			this.parameters[2] = new LookupParameter(PARAMETER_ANALITICO);
			this.parameters[3] = new LookupParameter(PARAMETER_PESQUISA_POR_LETRA_EMPRESA);
			this.parameters[4] = new LookupParameter(PARAMETER_USUARIO_ANTARA);
			this.parameters[5] = new LookupParameter(PARAMETER_PROGRAMA);
			this.parameters[6] = new LookupParameter(PARAMETER_IGNORAR_EMPRESA);
		}
		return this.parameters;
	}

	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append("select empresa.cdEmpresa ");
		hql.append("      ,empresa.nmFantasia ");
		hql.append("      ,empresa.nmRazaoSocial ");
		hql.append("      ,empresa.nrInscricaoEstadual ");
		hql.append("      ,cida.nmCidade ");
		hql.append("from Empresa as empresa ");
		hql.append("inner join empresa.cidade as cida ");
		hql.append("where 1=1 ");

		// The first else binds to the inner if and the second to the outer one. With the
		// identifier set, parameter 3 picks cdLetraEmpresa over cdEmpresa; the nmRazaoSocial
		// filter applies only when the identifier is null.
		if (this.parameters[0].getValue() != null)
			if (this.parameters[3].getValue() != null)
				hql.append(" and empresa.cdLetraEmpresa = :identifier ");
			else
				hql.append(" and empresa.cdEmpresa = :identifier ");

		else if (this.parameters[1].getValue() != null)
			hql.append(" and empresa.nmRazaoSocial like :filter ");
		// The analitico condition and the later ones combine with whichever identifier or filter
		// condition was added.
		if (this.parameters[2].getValue() != null)
			hql.append(" and empresa.dmAnalitica = :analitico ");

		// Both user and program must be set, or the access check is skipped. The user value is
		// cast to UsuarioAntara, so any other type throws ClassCastException. A user whose
		// dmSuperUsuario is anything other than "N" gets no access restriction.
		if (this.parameters[4].getValue() != null && this.parameters[5].getValue() != null) {
			UsuarioAntara usuarioAntara = (UsuarioAntara) this.parameters[4].getValue();
			if ("N".equals(usuarioAntara.getDmSuperUsuario())) {
				hql.append(" and exists (from UsuarioEmpresaPrograma uepr ");
				hql.append(" inner join uepr.usuario as usua ");
				hql.append(" inner join uepr.empresa as empr ");
				hql.append(" inner join uepr.programa as prog ");
				hql.append(" where empr = empresa ");
				hql.append(" and usua = :usuarioAntara ");
				hql.append(" and prog.cdPrograma = :cdPrograma) ");
			}
		}

		if (this.parameters[6].getValue() != null)
			hql.append(" and empresa.cdEmpresa != :ignorarEmpresa ");
		// Always appended, so inactive companies never appear, not even when searched by
		// identifier.
		hql.append(" and empresa.dmSituacao = 'A' ");
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new EmpresaView();
	}

	class EmpresaView extends AbstractLookupView {

		@Override
		public int getWidth() {
			return 600;
		}

		@Override
		public int getColumnWidth(int column) {
			// There is one width per projected column, in query order; together they take 400 of
			// the 600 total width.
			int[] columnWidth = new int[] { 20, 110, 130, 60, 80 };
			return columnWidth[column];
		}

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0:	return DefaultMessages.get("CODIGO");
			case 1:	return DefaultMessages.get("FANTASIA");
			case 2:	return DefaultMessages.get("RAZAO_SOCIAL");
			case 3:	return DefaultMessages.get("INSCRICAO_ESTADUAL");
			case 4:	return DefaultMessages.get("CIDADE");
			}
			return null;
		}

		@Override
		public int getColumnCount() {
			return 5;
		}

		@Override
		public Object getValue(Object bean, int column) {
			Object[] row = (Object[]) bean;
			return row[column];
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.geral.cliente.EmpresaFrm";
		}

	}

	class EmpresaInitializer implements LookupInitializer<Empresa> {

		@Override
		public Empresa initialize(Empresa bean) {
			// Each line dereferences the previous result, so cidade and its unidadeFederativa must
			// be non-null or a NullPointerException follows.
			Hibernate.initialize(bean.getCidade());
			Hibernate.initialize(bean.getCidade().getUnidadeFederativa());
			Hibernate.initialize(bean.getCidade().getUnidadeFederativa().getPais());

			return bean;
		}

	}

}
