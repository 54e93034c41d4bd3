/*
 * Defines the lookup for product models. getParameters lazily builds identifier, filter and
 * situation slots, getQuery adds an HQL condition for each filled slot, and the inner view labels
 * the three selected fields and shows the situation's meaning instead of its stored value.
 * getQuery reads the array that getParameters creates, so it must be called after it. The
 * situation slot starts empty, so models of every situation are listed until one is set.
 */
package com.belrifen.antara.industrial.engenharia.lookup;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.industrial.engenharia.domain.ModeloProduto;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class ModeloProdutoLookup extends AbstractLookupDefinition<ModeloProduto> {
	public static final String PARAMETER_SITUACAO = "situacao";
	private LookupParameter[] parameters;

	public ModeloProduto getBean() {
		return new ModeloProduto();
	}

	public String getName() {
		return "tipoProduto";
	}

	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_SITUACAO);
		}
		return parameters;
	}

	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append(" select mopr.idModeloProduto ");
		hql.append("       ,mopr.nmModeloProduto ");
		hql.append("       ,mopr.dmSituacao ");
		hql.append(" from ModeloProduto as mopr ");
		hql.append(" where 1=1 ");
		// When an identifier is set, the like filter is skipped entirely.
		if (parameters[0].getValue() != null) {
			hql.append(" and mopr.idModeloProduto = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and mopr.nmModeloProduto like :filter ");
		}
		// Situation is checked outside the branch above, so it narrows either the identifier match
		// or the name filter.
		if (parameters[2].getValue() != null)
			hql.append(" and mopr.dmSituacao = :" + PARAMETER_SITUACAO + " ");
		return hql.toString();
	}

	public LookupView getView() {
		return new ModeloProdutoView();
	}

	class ModeloProdutoView extends AbstractLookupView {

		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			case 2:
				return DefaultMessages.get("SITUACAO");
			}
			return null;
		}

		public int getColumnCount() {
			return 3;
		}

		public Object getValue(Object bean, int col) {
			Object[] modeloProduto = (Object[]) bean;
			// Column 2 holds the raw dmSituacao value, which is looked up in the AtivoInativo
			// domain so that its meaning text is shown. Columns 0 and 1 come back as selected.
			if(col==2)
				return AtivoInativo.ativoInativoDomain().getDomainOption(modeloProduto[col]).getMeaning();
			return modeloProduto[col];
		}

		public boolean canAddNewRecords() {
			return true;
		}

		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.engenharia.cliente.ModeloProdutoFrm";
		}

	}

}
