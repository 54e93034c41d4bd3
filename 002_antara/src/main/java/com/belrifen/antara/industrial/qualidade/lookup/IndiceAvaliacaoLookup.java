/*
 * Defines the lookup over evaluation indexes. It creates four parameters, builds an HQL query from
 * the ones that hold a value, and shows the code, description and score of each row. getParameters
 * must run before getQuery, which reads its array. The query joins the company so the results can
 * be filtered by company code.
 */
package com.belrifen.antara.industrial.qualidade.lookup;

import com.belrifen.antara.industrial.qualidade.domain.IndiceAvaliacao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class IndiceAvaliacaoLookup extends AbstractLookupDefinition<IndiceAvaliacao> {

	/**
	 * Parametros da Lookup
	 */
	private LookupParameter[] parameters;

	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	public static final String PARAMETER_SITUACAO = "situacao";

	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder();

		hql.append(" select inav.idIndiceAvaliacao ");
		hql.append("\t   ,inav.codigo ");
		hql.append(" \t   ,inav.descricao ");
		hql.append("\t   ,inav.nota ");
		hql.append(" from IndiceAvaliacao inav ");
		// This is an inner join, so indexes without a company never appear.
		hql.append(" inner join inav.empresa empr ");
		hql.append(" where 1=1 ");

		// The identifier and the filter are independent, so both apply when both are set. The
		// identifier is matched against the code.
		if (parameters[0].getValue() != null) {
			hql.append(" and inav.codigo = :identifier ");
		}

		if (parameters[1].getValue() != null) {
			hql.append(" and inav.descricao like :filter ");
		}

		// The company code filter is optional; without it, indexes of every company are listed.
		if (parameters[2].getValue() != null) {
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		}

		// Situation 'A' is the default unless a situation value is given.
		if (parameters[3].getValue() != null) {
			hql.append(" and inav.situacao = :situacao ");
		} else {
			hql.append(" and inav.situacao = 'A' ");
		}

		return hql.toString();
	}

	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[4];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
			parameters[3] = new LookupParameter(PARAMETER_SITUACAO);
		}
		return parameters;
	}

	class IndiceAvaliacaoView extends AbstractLookupView {

		@Override
		public int getColumnCount() {
			return 3;
		}

		@Override
		public String getColumnName(int columnIndex) {
			switch (columnIndex) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			case 2:
				return DefaultMessages.get("NOTA_PONTUACAO_AVALIACAO");
			default:
				// Any other index gets an empty name.
				return "";
			}
		}

		@Override
		public Object getValue(Object element, int col) {
			Object[] row = (Object[]) element;
			// Skips the id at index 0, so columns 0 to 2 read the code, the description and the
			// score.
			return row[col + 1];
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.qualidade.cliente.IndiceAvaliacaoFrm";
		}

	}

	@Override
	public String getName() {
		return "indiceAvaliacao";
	}

	@Override
	public IndiceAvaliacao getBean() {
		return new IndiceAvaliacao();
	}

	@Override
	public LookupView getView() {
		return new IndiceAvaliacaoView();
	}

}
