/*
 * Defines the lookup for operation instructions, selecting id, code and name sorted by code.
 * getParameters builds identifier and filter slots once, and getQuery reads them, so getParameters
 * must be called first. The view skips the id and shows only code and description.
 */
package com.belrifen.antara.industrial.engenharia.lookup;

import com.belrifen.antara.industrial.engenharia.domain.OperacaoInstrucao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class OperacaoInstrucaoLookup extends
		AbstractLookupDefinition<OperacaoInstrucao> {
	private LookupParameter[] parameters;

	public OperacaoInstrucao getBean() {
		return new OperacaoInstrucao();
	}

	public String getName() {
		return "operacaoInstrucao";
	}

	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[2];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
		}
		return parameters;
	}

	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append(" select opin.idOperacaoInstrucao ");
		hql.append("        ,opin.cdOperacaoInstrucao ");
		hql.append("        ,opin.nmOperacaoInstrucao ");
		hql.append(" from OperacaoInstrucao as opin  ");
		hql.append(" where 1 = 1 ");
		// The identifier is matched against cdOperacaoInstrucao, not the id column, and when it is
		// present it replaces the name filter.
		if (parameters[0].getValue() != null)
			hql
					.append(" and opin.cdOperacaoInstrucao = :identifier ");
		else if (parameters[1].getValue() != null)
			hql.append(" and opin.nmOperacaoInstrucao like :filter ");
		// The ordering is appended after the optional conditions, so it always closes the query
		// whichever branch ran.
		hql.append(" order by opin.cdOperacaoInstrucao asc ");

		return hql.toString();
	}

	public LookupView getView() {
		return new OperacaoInstrucaoView();
	}

	class OperacaoInstrucaoView extends AbstractLookupView {

		public String getColumnName(int column) {
			switch (column) {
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

		public Object getValue(Object bean, int col) {
			Object[] operacao = (Object[]) bean;
			// Indexes are shifted by one past idOperacaoInstrucao, so view column 0 returns the
			// code at row index 1 and column 1 returns the name at index 2.
			return operacao[col + 1];
		}

		public boolean canAddNewRecords() {
			return true;
		}

		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.engenharia.cliente.OperacaoInstrucaoFrm";
		}
	}

}
