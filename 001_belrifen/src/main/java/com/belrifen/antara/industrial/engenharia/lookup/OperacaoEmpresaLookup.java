/*
 * Defines the lookup for company-specific operations, listing each link's id, name, origin
 * operation name and operation name. The constructor registers an initializer that loads the
 * entity together with its company, origin operation and operation before the selected bean is
 * returned. getParameters lazily builds five slots that getQuery reads, so it must run first.
 * Identifier and filter exclude each other, while the company, origin and operation filters add to
 * either one. The view maps the four selected fields onto four labelled columns of fixed width.
 */
package com.belrifen.antara.industrial.engenharia.lookup;

import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class OperacaoEmpresaLookup extends
		AbstractLookupDefinition<OperacaoEmpresa> {
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	public static final String PARAMETER_OPERACAO_ORIGEM = "idOperacaoOrigem";
	public static final String OPERACAO = "idOperacao";
	private LookupParameter[] parameters;

	public OperacaoEmpresaLookup() {
		// The initializer is set once here, so every use of this lookup instance shares the same
		// one.
		setInitializer(new OperEmpresaInitializer());
	}

	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append("select ope.idOperacaoEmpresa ");
		hql.append(" ,ope.nmOperacaoEmpresa ");
		hql.append(" ,opor.nmOperacao ");
		hql.append(" ,oper.nmOperacao ");
		hql.append(" from OperacaoEmpresa ope ");
		// Both an origin operation and an operation are required by these inner joins. The company
		// is left-joined, so links without one still appear until a cdEmpresa value is given, and
		// then they drop out.
		hql.append(" inner join ope.operacaoOrigem opor ");
		hql.append(" inner join ope.operacao oper ");
		hql.append(" left join ope.empresa empr ");
		hql.append(" where 1=1 ");

		// When an identifier is set, the name filter is skipped. The three conditions below can
		// combine with either branch.
		if (parameters[0].getValue() != null) {
			hql.append("  and ope.idOperacaoEmpresa = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append("  and ope.nmOperacaoEmpresa like :filter ");
		}
		if (parameters[2].getValue() != null) {
			hql.append(" and empr.cdEmpresa = :" + PARAMETER_CD_EMPRESA + " ");
		}
		// With an origin of 10 and an operation of 20 set and nothing else, the query ends in and
		// opor.idOperacao = :idOperacaoOrigem and oper.idOperacao = :idOperacao.
		if (parameters[3].getValue() != null) {
			hql.append(" and opor.idOperacao = :" + PARAMETER_OPERACAO_ORIGEM + " ");
		}
		if (parameters[4].getValue() != null) {
			hql.append(" and oper.idOperacao = :" + OPERACAO + " ");
		}
		return hql.toString();
	}

	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[5];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
			parameters[3] = new LookupParameter(PARAMETER_OPERACAO_ORIGEM);
			parameters[4] = new LookupParameter(OPERACAO);
		}
		return parameters;
	}

	public LookupView getView() {
		return new OperacaoEmpresaView();
	}

	public String getName() {
		return "operacaoEmpresa";
	}

	public OperacaoEmpresa getBean() {
		return new OperacaoEmpresa();
	}

	class OperacaoEmpresaView extends AbstractLookupView {

		public int getColumnWidth(int column) {
			// Widths are indexed by column, so the array must stay as long as getColumnCount, and
			// any index of 4 or more throws. Together the four widths take 350 of the 500 that
			// getWidth returns.
			int[] cols = { 50, 200, 50, 50 };
			return cols[column];
		}

		public int getWidth() {
			return 500;
		}

		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			case 2:
				return DefaultMessages.get("OPERACAO_ORIGEM");
			case 3:
				return DefaultMessages.get("OPERACAO");
			}
			return null;
		}

		public int getColumnCount() {
			return 4;
		}

		public Object getValue(Object bean, int col) {
			Object[] operacao = (Object[]) bean;
			return operacao[col];
		}

	}

	class OperEmpresaInitializer implements
			LookupInitializer<OperacaoEmpresa> {

		@Override
		public OperacaoEmpresa initialize(OperacaoEmpresa operacaoEmpresa) {
			// Each call forces a possible lazy proxy to load, so the link and its three
			// associations can be used after the lookup hands the bean back.
			Hibernate.initialize(operacaoEmpresa);
			Hibernate.initialize(operacaoEmpresa.getEmpresa());
			Hibernate.initialize(operacaoEmpresa.getOperacaoOrigem());
			Hibernate.initialize(operacaoEmpresa.getOperacao());
			return operacaoEmpresa;
		}

	}

}
