/*
 * Defines a lookup that lists the latest version of each group whose dmSituacao is 'A', optionally
 * narrowed by group code, by a text filter on code or name, and by company. The constructor
 * registers an initializer that loads the version's group, the group's extension and every
 * definition with its unit and economic index. getParameters must be called before getQuery, which
 * reads the parameter array directly. Rows are Object arrays of version id, group code, group name
 * and version number; the view hides the id by shifting column indexes by one.
 */
package com.belrifen.antara.industrial.custo.lookup;

import com.belrifen.antara.industrial.custo.domain.DefinicaoCDV;
import com.belrifen.antara.industrial.custo.domain.GrupoCDVVersao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

@SuppressWarnings("serial")
public class GrupoCDVVersaoLookup extends AbstractLookupDefinition<GrupoCDVVersao> {

	private LookupParameter[] parameters;

	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";

	public GrupoCDVVersaoLookup() {
		super.setInitializer(new GrupoCDVVersaoLookupInitializer());
	}

	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
		}
		return parameters;
	}

	public String getQuery() {
		StringBuffer hql = new StringBuffer();

		hql.append("select vers.idGrupoCDVVersao ");
		hql.append(", gcdv.cdGrupoCDV ");
		hql.append(", gcdv.nmGrupoCDV ");
		hql.append(", vers.nrVersao ");
		hql.append("from GrupoCDVVersao vers ");
		hql.append("inner join vers.grupoCDV gcdv ");
		hql.append("where 1=1 ");
		hql.append("and gcdv.dmSituacao = 'A' ");
		// The correlated subquery keeps only the row whose nrVersao is the highest for its group;
		// a group with versions 1, 2 and 3 appears once, as version 3.
		hql.append("and vers.nrVersao = ( select max(grve.nrVersao) from GrupoCDVVersao grve  ");
		hql.append("\t\t\t\t\t\twhere grve.grupoCDV.idGrupoCDV = gcdv.idGrupoCDV ) ");

		// The identifier is matched against cdGrupoCDV, the group code, not the version id, and it
		// takes precedence over the filter. The filter value is bound to both the code and the
		// name comparisons.
		if (parameters[0].getValue() != null) {
			hql.append("and gcdv.cdGrupoCDV = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql
					.append("and (gcdv.cdGrupoCDV like :filter or gcdv.nmGrupoCDV like :filter ) ");
		}

		// A group with no company links is listed for every company; otherwise it appears only
		// when one of its links points to the given company code.
		if (parameters[2].getValue() != null) {
			hql.append("and (gcdv.vinculosEmpresas.size = 0  ");
			hql.append("\t\tor exists( from VinculoGrupoCDVEmpresa grem  ");
			hql.append("\t\t\t\t\twhere grem.grupo.idGrupoCDV = gcdv.idGrupoCDV ");
			hql.append("\t\t\t\t\tand grem.empresa.cdEmpresa = :cdEmpresa )) ");
		}

		hql.append("order by gcdv.cdGrupoCDV ");

		return hql.toString();
	}

	public LookupView getView() {
		return new GrupoCDVVersaoLookupView();
	}

	public String getName() {
		return "GrupoCDVVersao";
	}

	@Override
	public GrupoCDVVersao getBean() {
		return new GrupoCDVVersao();
	}

	private class GrupoCDVVersaoLookupView extends AbstractLookupView {

		/**
		 * Equals the sum of the three column widths, 100 + 150 + 100.
		 */
		public int getWidth() {
			return 350;
		}

		@Override
		public int getColumnWidth(int column) {
			int columnWidth[] = { 100, 150, 100 };
			return columnWidth[column];
		}

		public int getColumnCount() {
			return 3;
		}

		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			case 2:
				return DefaultMessages.get("VERSAO");
			default:
				return null;
			}
		}

		/**
		 * Shifts by one to skip the id at row position 0: column 0 reads cdGrupoCDV, 1 nmGrupoCDV
		 * and 2 nrVersao.
		 */
		public Object getValue(Object element, int col) {
			Object row[] = (Object[]) element;
			return row[col + 1];
		}

	}

	private class GrupoCDVVersaoLookupInitializer implements LookupInitializer<GrupoCDVVersao> {
		private static final long serialVersionUID = 1L;

		@Override
		public GrupoCDVVersao initialize(GrupoCDVVersao bean) {
	    	Hibernate.initialize(bean.getGrupoCDV());
			Hibernate.initialize(bean.getGrupoCDV().getGrupoCDVExtension());
	        Hibernate.initialize(bean.getDefinicoesCDV());
	        
	        for (DefinicaoCDV definicaoCDV : bean.getDefinicoesCDV()) {
	        	Hibernate.initialize(definicaoCDV);
	        	Hibernate.initialize(definicaoCDV.getUnidadeMedida());
	        	Hibernate.initialize(definicaoCDV.getIndiceEconomico());
			}

	        return bean;
	    }
	}
}
