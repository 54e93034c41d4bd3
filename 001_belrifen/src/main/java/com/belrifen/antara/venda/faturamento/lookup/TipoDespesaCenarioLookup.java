/*
 * Defines a lookup over TipoDespesaCenario rows. getParameters lazily declares the identifier,
 * filter and company-code inputs, and getQuery selects id, number and name, adding a condition for
 * each identifier or filter that is set. The inner view shows number and name.
 */
package com.belrifen.antara.venda.faturamento.lookup;

import com.belrifen.antara.venda.faturamento.domain.TipoDespesaCenario;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class TipoDespesaCenarioLookup extends AbstractLookupDefinition<TipoDespesaCenario> {

	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";

	private LookupParameter[] parameters;

	public String getName() {
		return "tipoDespesa";
	}

	public LookupView getView() {
		return new TipoDespesaCenarioView();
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

	/**
	 * Reads the parameters array directly, so getParameters must have been called first.
	 */
	public String getQuery() {
		StringBuilder hql = new StringBuilder();

		hql.append(" select tidc.idTipoDespesaCenario ");
		hql.append(" ,tidc.nrTipoDespesaCenario ");
		hql.append(" ,tidc.nmTipoDespesaCenario ");

		hql.append(" from TipoDespesaCenario as tidc ");

		// The identifier and filter are checked independently for null, so both conditions apply
		// together when both are set, and an empty string still counts as set.
		hql.append(" where 1 = 1 ");
		if (parameters[0].getValue() != null) {
			hql.append(" and tidc.nrTipoDespesaCenario = :identifier ");
		}
		if (parameters[1].getValue() != null) {
			hql.append(" and tidc.nmTipoDespesaCenario like :filter ");
		}

		return hql.toString();
	}

	@Override
	public TipoDespesaCenario getBean() {
		return new TipoDespesaCenario();
	}

	class TipoDespesaCenarioView extends AbstractLookupView {

		public String getColumnName(int index) {
			switch (index) {
				case 0:
					return DefaultMessages.get("CODIGO");
				case 1:
					return DefaultMessages.get("DESCRICAO");
			}
			return null;
		}

		public int getColumnCount() {
			return 2;
		}

		/**
		 * Column 0 maps to bean[1], the number, and column 1 maps to bean[2], the name.
		 */
		public Object getValue(Object element, int col) {
			Object[] bean = (Object[]) element;
			// the first selected column is the id, which is not displayed
			return bean[col + 1];
		}

		public boolean canAddNewRecords() {
			return true;
		}

		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.venda.custos.cliente.TipoDespesaCenarioFrm";
		}
	}
}
