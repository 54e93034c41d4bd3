/*
 * Lists account plan types reached through unblocked company accounts, optionally narrowed to one
 * company. getParameters creates the identifier, filter and company code parameters once. getQuery
 * reads their values and joins ContaEmpresa to its account, company and plan type, projecting the
 * plan code, description and nine per-level digit counts. TipoPlanoView shows those eleven values
 * as columns. getParameters must be called before getQuery, since the array is null until then.
 * TipoPlanoInitializer loads a chosen plan and two of its associations.
 */
package com.belrifen.antara.contabil.contabilidade.lookup;

import com.belrifen.antara.contabil.contabilidade.domain.TipoPlano;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class TipoPlanoEmpresaLookup extends AbstractLookupDefinition<TipoPlano> {

	/**
	 * Index 0 is the identifier, 1 the filter and 2 the company code; getQuery reads them by
	 * position.
	 */
	private LookupParameter[] parameters;

	private LookupInitializer<TipoPlano> tipoPlanoInitializer;

	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";

	@Override
	public TipoPlano getBean() {
		return new TipoPlano();
	}

	@Override
	public LookupInitializer<TipoPlano> getInitializer() {
		// Created on first use and then reused by every later call.
		if (tipoPlanoInitializer == null) {
			tipoPlanoInitializer = new TipoPlanoInitializer();
		}
		return tipoPlanoInitializer;
	}

	@Override
	public String getName() {
		return "tipoPlano";
	}

	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
		}
		return parameters;
	}

	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		// distinct is needed because the query starts from company accounts: a plan used by 30
		// unblocked accounts would otherwise come back as 30 identical rows.
		hql.append("select distinct tipl.cdTipoPlano ");
		hql.append("      ,tipl.dsTipoPlano ");
		hql.append("      ,tipl.nrDigitosNivel1 ");
		hql.append("      ,tipl.nrDigitosNivel2 ");
		hql.append("      ,tipl.nrDigitosNivel3 ");
		hql.append("      ,tipl.nrDigitosNivel4 ");
		hql.append("      ,tipl.nrDigitosNivel5 ");
		hql.append("      ,tipl.nrDigitosNivel6 ");
		hql.append("      ,tipl.nrDigitosNivel7 ");
		hql.append("      ,tipl.nrDigitosNivel8 ");
		hql.append("      ,tipl.nrDigitosNivel9 ");
		hql.append("from ContaEmpresa as coem ");
		hql.append("inner join coem.contaContabil as coco ");
		hql.append("inner join coem.empresa as empr ");
		hql.append("inner join coco.tipoPlano as tipl ");
		
		// Only accounts whose aoBloqueada flag is 'N' make a plan visible; this condition also
		// lets the optional ones below start with "and".
		hql.append("where coem.aoBloqueada = 'N' ");
		
		// When an identifier is set the filter is ignored; the filter is matched against the
		// upper-cased description.
		if (parameters[0].getValue() != null) {
			hql.append(" and tipl.cdTipoPlano = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and upper(tipl.dsTipoPlano) like :filter ");
		}
		// Without a company code, plans used by the unblocked accounts of any company are listed.
		if (parameters[2].getValue() != null) {
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		}
		hql.append(" order by tipl.cdTipoPlano ");
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new TipoPlanoView();
	}

	class TipoPlanoView extends AbstractLookupView {
		@Override
		public int getWidth() {
			return 500;
		}

		@Override
		public int getColumnWidth(int column) {
			// Widths follow the select order: code, description, then levels 1 to 9; an index past
			// 10 throws ArrayIndexOutOfBoundsException.
			int[] columnWidth = new int[] { 40, 100, 20, 20, 20, 20, 20, 20, 20, 20, 20 };
			return columnWidth[column];
		}

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			case 2:
				return DefaultMessages.get("1_NIVEL");
			case 3:
				return DefaultMessages.get("2_NIVEL");
			case 4:
				return DefaultMessages.get("3_NIVEL");
			case 5:
				return DefaultMessages.get("4_NIVEL");
			case 6:
				return DefaultMessages.get("5_NIVEL");
			case 7:
				return DefaultMessages.get("6_NIVEL");
			case 8:
				return DefaultMessages.get("7_NIVEL");
			case 9:
				return DefaultMessages.get("8_NIVEL");
			case 10:
				return DefaultMessages.get("9_NIVEL");
			default:
				return null;
			}
		}

		@Override
		public int getColumnCount() {
			return 11;
		}

		@Override
		public Object getValue(Object element, int col) {
			Object[] row = (Object[]) element;
			// Returns the raw projected value; col must be 0–10 to stay inside the eleven-element
			// row.
			return row[col];
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.contabil.contabilidade.cliente.TipoPlanoFrm";
		}
	}

	class TipoPlanoInitializer implements LookupInitializer<TipoPlano> {

		@Override
		public TipoPlano initialize(TipoPlano bean) {
			// Initializes the bean itself first, in case it is an uninitialized proxy, then its
			// referential plan and economic index associations.
			Hibernate.initialize(bean);
			Hibernate.initialize(bean.getTipoPlanoReferencial());
			Hibernate.initialize(bean.getIndiceEconomicoFuncional());
			return bean;
		}

	}

}
