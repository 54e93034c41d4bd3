/*
 * Defines a lookup over CenarioFaturamento rows. getParameters declares the identifier, filter and
 * company-code inputs, and getQuery turns whichever of them hold values into an HQL select of id,
 * code, name, observation and qtPeles. The inner view shows every selected column except the id.
 * The inner initializer loads a chosen scenario's full object graph. getQuery reads the parameters
 * array directly, so getParameters must run before it.
 */
package com.belrifen.antara.venda.faturamento.lookup;

import com.belrifen.antara.materiais.estoque.bo.ProdutoInitializer;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.CenarioFaturamento;
import com.belrifen.antara.venda.faturamento.domain.ItemCenarioFaturamento;
import com.belrifen.antara.venda.faturamento.domain.TipoCenarioFaturamento;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;

public class CenarioFaturamentoLookup extends AbstractLookupDefinition<CenarioFaturamento> {

	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";

	private LookupParameter[] parameters;
	private CenarioFaturamentoInitializer initializer;

	public String getName() {
		return "tipoDespesa";
	}

	public LookupView getView() {
		return new CenarioFaturamentoView();
	}

	/**
	 * Built once and then reused, so values the caller sets on these parameters remain in place
	 * for every later getQuery call.
	 */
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
	public LookupInitializer<CenarioFaturamento> getInitializer() {
		// Created lazily on first request, after which the same instance is returned.
		if (initializer == null) {
			initializer = new CenarioFaturamentoInitializer();
		}
		return initializer;
	}

	public String getQuery() {
		StringBuilder hql = new StringBuilder();

		hql.append(" select cefa.idCenarioFaturamento ");
		hql.append(" ,cefa.cdCenarioFaturamento ");
		hql.append(" ,cefa.nmCenarioFaturamento ");
		hql.append(" ,cefa.txObservacao ");
		hql.append(" ,cefa.qtPeles ");

		hql.append(" from CenarioFaturamento as cefa ");
		hql.append(" inner join cefa.empresa as cempr ");

		// The always-true condition lets each optional condition start with "and". For example, an
		// empty identifier, a filter of "abc" and a set cdEmpresa add only the name-like and
		// company conditions.
		hql.append(" where 1 = 1 ");
		// The value is cast to String, so the identifier and filter parameters must hold strings;
		// null or empty values add no condition, while cdEmpresa only needs to be non-null.
		if (StringUtils.isNotEmpty((String) parameters[0].getValue())) {
			hql.append(" and cefa.cdCenarioFaturamento = :identifier ");
		}
		if (StringUtils.isNotEmpty((String) parameters[1].getValue())) {
			hql.append(" and cefa.nmCenarioFaturamento like :filter ");
		}
		if (parameters[2].getValue() != null) {
			hql.append("and cempr.cdEmpresa = :cdEmpresa ");
		}

		return hql.toString();
	}

	@Override
	public CenarioFaturamento getBean() {
		return new CenarioFaturamento();
	}

	class CenarioFaturamentoView extends AbstractLookupView {

		public String getColumnName(int index) {
			switch (index) {
				case 0:
					return DefaultMessages.get("CODIGO");
				case 1:
					return DefaultMessages.get("DESCRICAO");
				case 2:
					return DefaultMessages.get("OBSERVACAO");
				case 3:
					return DefaultMessages.get("QUANTIDADE_PELES");
			}
			return null;
		}

		public int getColumnCount() {
			return 4;
		}

		/**
		 * With the id skipped, column 0 reads bean[1], the code, and column 3 reads bean[4],
		 * qtPeles; the column order here must match the select order in getQuery.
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
			return "com.belrifen.antara.venda.custos.cliente.CenarioFaturamentoFrm";
		}
	}

	class CenarioFaturamentoInitializer implements LookupInitializer<CenarioFaturamento> {

		@Override
		public CenarioFaturamento initialize(CenarioFaturamento cenario) {
			Hibernate.initialize(cenario);
			Hibernate.initialize(cenario.getUnidadeMedida());
			Hibernate.initialize(cenario.getEmpresa());
			Hibernate.initialize(cenario.getTiposCenarios());
			if (CollectionsUtil.isNotEmpty(cenario.getTiposCenarios())) {
				for (TipoCenarioFaturamento tipoCenario : cenario.getTiposCenarios()) {
					Hibernate.initialize(tipoCenario);
					Hibernate.initialize(tipoCenario.getTipoDespesa());
					Hibernate.initialize(tipoCenario.getItensCenarios());

					if (CollectionsUtil.isNotEmpty(tipoCenario.getItensCenarios())) {
						for (ItemCenarioFaturamento itemCenario : tipoCenario.getItensCenarios()) {
							Hibernate.initialize(itemCenario);
							Hibernate.initialize(itemCenario.getIndiceEconomico());
							Hibernate.initialize(itemCenario.getMoneyVlItem());
							Hibernate.initialize(itemCenario.getItemDespesa());
							if (CollectionsUtil.isNotEmpty(itemCenario.getItemDespesa().getImpostos())) {
								Hibernate.initialize(itemCenario.getItemDespesa().getImpostos());
							}
							// The product is optional and goes through ProdutoInitializer only
							// when it is present.
							if (itemCenario.getProdutoRaspa() != null) {
								ProdutoInitializer.initialize(itemCenario.getProdutoRaspa());
							}
						}
					}
				}
			}
			Hibernate.initialize(cenario.getCenariosProdutos());
			return cenario;
		}
	}
}
