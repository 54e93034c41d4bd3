/*
 * Looks up fiscal classifications by id, or by description or NCM number. getQuery builds HQL from
 * the identifier and filter parameters that getParameters lazily creates. The inner view maps the
 * four selected fields of each Object[] row to columns. getInitializer lazily creates one
 * initializer that loads the taxable unit and the origin unit of each conversion factor. getQuery
 * checks that the parameter array exists, so calling it before getParameters yields the unfiltered
 * query.
 */
package com.belrifen.antara.materiais.estoque.lookup;

import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.FatorConversaoUnidadeTributavelClassificacaoFiscal;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class ClassificacaoFiscalLookup extends AbstractLookupDefinition<ClassificacaoFiscal> {

	public ClassificacaoFiscal getBean() {
		return new ClassificacaoFiscal();
	}

	public String getName() {
		return "classificacaoFiscal";
	}

	private LookupParameter[] parameters;

	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[2];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
		}
		return parameters;
	}

	private LookupInitializer<ClassificacaoFiscal> classificacaoInitializer;

	/**
	 * The initializer is created on the first call and reused afterwards, so every call returns
	 * the same instance.
	 */
	public LookupInitializer<ClassificacaoFiscal> getInitializer() {
		if (classificacaoInitializer == null) {
			classificacaoInitializer = new ClassificacaoInitializer();
		}
		return classificacaoInitializer;
	}

	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append("select clfi.idClassificacaoFiscal, ");
		hql.append(" clfi.nmClassificacaoFiscal, ");
		hql.append(" clfi.nrNcm, ");
		hql.append(" clfi.peIpi ");
		hql.append("from ClassificacaoFiscal as clfi ");
		hql.append(" where 1 = 1 ");
		// If no parameters have been built yet, no condition is added and all classifications are
		// listed, ordered by description.
		if (this.parameters != null) {
			if (this.parameters[0].getValue() != null) {
				hql.append(" and clfi.idClassificacaoFiscal = :identifier ");
			} else if (this.parameters[1].getValue() != null) {
				// The single :filter value is matched against the description and, through STR,
				// against the NCM number as text. The parentheses keep the "or" from escaping the
				// preceding "and".
				hql.append(" and (clfi.nmClassificacaoFiscal like :filter ");
				hql.append(" or STR(clfi.nrNcm) like :filter)");
			}
		}
		hql.append(" order by clfi.nmClassificacaoFiscal ");
		return hql.toString();
	}

	public LookupView getView() {
		return new ClassificacaoFiscalView();
	}

	class ClassificacaoFiscalView extends AbstractLookupView {

		public int getWidth() {
			return 400;
		}

		public int getColumnWidth(int i) {
			// Widths follow the select order: id 30, description 180, NCM 60, IPI 40.
			int[] columnWidth = { 30, 180, 60, 40 };
			return columnWidth[i];
		}

		public String getColumnName(int i) {
			switch (i) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			case 2:
				return DefaultMessages.get("NCM");
			case 3:
				// The header is the translated IPI text with a percent sign prefixed.
				return "% " + DefaultMessages.get("IPI");
			}
			return null;
		}

		public int getColumnCount() {
			return 4;
		}

		public Object getValue(Object bean, int col) {
			Object[] row = (Object[]) bean;
			return row[col];
		}

		public boolean canAddNewRecords() {
			return true;
		}

		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.materiais.estoque.cliente.ClassificacaoFiscalFrm";
		}

	}

	class ClassificacaoInitializer implements LookupInitializer<ClassificacaoFiscal> {

		public ClassificacaoFiscal initialize(ClassificacaoFiscal bean) {

			Hibernate.initialize(bean.getUnidadeMedidaTributavel());
			// Iterating loads the factor collection, and each factor's origin unit is then forced
			// to load as well.
			for (FatorConversaoUnidadeTributavelClassificacaoFiscal fator : bean.getFatoresConversaoUnidadeTributavel()) {
				Hibernate.initialize(fator.getUnidadeOrigem());
			}

			return bean;
		}
	}
}
