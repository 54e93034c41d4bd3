/*
 * Defines the lookup for active divergences. It declares four positional parameters and builds an
 * HQL query whose joins, description column and conditions depend on which parameters hold values.
 * A four-column view reads the Object[] rows that query returns. getQuery indexes the cached
 * parameter array directly, so getParameters must run first. The initializer loads a Divergencia's
 * company links and each linked company.
 */
package com.belrifen.antara.materiais.recebimento.lookup;

import com.belrifen.antara.materiais.recebimento.domain.Divergencia;
import com.belrifen.antara.materiais.recebimento.domain.DivergenciaEmpresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class DivergenciaLookup extends AbstractLookupDefinition<Divergencia> {

	public static final String PARAMETER_ID_USUARIO_ANTARA = "idUsuarioAntara";
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";

	/**
	 * Built on the first getParameters call and reused after that. getQuery reads it by index, so
	 * the entry order must match its checks: 0 identifier, 1 filter, 2 user, 3 company.
	 */
	private LookupParameter[] parameters;

	@Override
	public LookupInitializer<Divergencia> getInitializer() {

		return new DivergenciaInitializer();
	}
	
	@Override
	public Divergencia getBean() {
		return new Divergencia();
	}
	
	public String getName() {
		return "divergencia";
	}

	public LookupParameter[] getParameters() {

		if (parameters == null) {
			parameters = new LookupParameter[4];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_ID_USUARIO_ANTARA);
			parameters[3] = new LookupParameter(PARAMETER_CD_EMPRESA);
		}
		return parameters;
	}

	public String getQuery() {

		StringBuilder hql = new StringBuilder();

		hql.append("select dive.idDivergencia ");

		// With a company code, column 1 is the company-specific name from the inner join below;
		// otherwise it is the general name. Either way the row keeps four columns.
		if (parameters[3].getValue() != null)
			hql.append("      ,diem.nmDivergenciaEmpresa ");
		else
			hql.append("      ,dive.nmDivergencia ");
		
		hql.append("      ,dive.dmTipoDivergencia ");
		hql.append("      ,dive.dmBloqueia ");

		hql.append("from Divergencia as dive ");

		// Theta join: the user link table is listed in from and tied to the divergence in the
		// where clause, so only divergences linked to the given user remain.
		if (parameters[2].getValue() != null)
			hql.append("     ,DivergUsuarioAntara as diua ");
		
		// Inner joins drop divergences with no company link, so with a company code only
		// divergences tied to that company are returned.
		if (parameters[3].getValue() != null) {
			hql.append("inner join dive.divergenciasEmpresas as diem ");
			hql.append("inner join diem.empresa as empr ");
		}

		hql.append("where dive.dmSituacao = 'A' ");

		// Identifier takes precedence: when both identifier and filter are set, only the
		// identifier condition is added. The filter matches nmDivergencia even when column 1 shows
		// the company name.
		if (parameters[0].getValue() != null)
			hql.append(" and dive.idDivergencia = :identifier ");

		else if (parameters[1].getValue() != null)
			hql.append(" and dive.nmDivergencia like :filter ");

		if (parameters[2].getValue() != null) {
			hql.append(" and dive.idDivergencia = diua.divergencia.idDivergencia ");
			hql.append(" and diua.usuarioAntara.idUsuario = :" + PARAMETER_ID_USUARIO_ANTARA + " ");
		}

		if (parameters[3].getValue() != null) 
			hql.append(" and empr.cdEmpresa = :" + PARAMETER_CD_EMPRESA + " ");

		hql.append(" order by dive.idDivergencia ");

		return hql.toString();
	}

	public LookupView getView() {

		return new DivergenciaView();
	}

	class DivergenciaView extends AbstractLookupView {

		public int getWidth() {
			return 500;
		}

		@Override
		public int getColumnWidth(int column) {

			final int columnWidth[] = { 30, 125, 80, 45 };
			return columnWidth[column];
		}

		public String getColumnName(int column) {

			switch (column) {

			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			case 2:
				return DefaultMessages.get("TIPO_DIVERGENCIA");
			case 3:
				return DefaultMessages.get("BLOQUEIO");
			default:
				return null;
			}
		}

		public int getColumnCount() {

			return 4;
		}

		/**
		 * Rows are the select's Object[] tuples, so view column n is select position n.
		 */
		public Object getValue(Object bean, int column) {

			Object[] row = (Object[]) bean;
			return row[column];
		}

		public boolean canAddNewRecords() {

			return true;
		}

		public Object getNewRecordIdentifier() {

			return "com.belrifen.antara.materiais.recebimento.cliente.DivergenciaFrm";
		}
	}
	
	class DivergenciaInitializer implements LookupInitializer<Divergencia> {

		@Override
		public Divergencia initialize(Divergencia bean) {
			
			// Forces the lazy company-link collection, then each link's company, to load so both
			// are populated on the returned bean.
			Hibernate.initialize(bean.getDivergenciasEmpresas());
			
			if (CollectionsUtil.isNotEmpty(bean.getDivergenciasEmpresas())) {
				for(DivergenciaEmpresa obj : bean.getDivergenciasEmpresas()) {
					Hibernate.initialize(obj.getEmpresa());
				}
			}

			return bean;
		}
	}
}
