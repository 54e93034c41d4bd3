/*
 * Looks up deposits that can be narrowed by code, description, stock location and company.
 * getParameters lazily builds four named parameters, and getQuery turns each one that has a value
 * into an "and" condition. The inner view hides the leading id of each Object[] row and shows code
 * and description. getParameters must be called before getQuery. No initializer is set here, and
 * the query has no order by.
 */
package com.belrifen.antara.materiais.estoque.lookup;

import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class DepositoLookup extends AbstractLookupDefinition<Deposito> {

	public static final String PARAMETER_LOCALIZACAO_ESTOQUE = "localizacaoEstoque";
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	
	public Deposito getBean() {
		return new Deposito();
	}

	public String getName() {
		return "deposito";
	}

	private LookupParameter[] parameters;

	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[4];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_LOCALIZACAO_ESTOQUE);
			parameters[3] = new LookupParameter(PARAMETER_CD_EMPRESA);
		}
		return parameters;
	}

	public String getQuery() {
		StringBuilder hql = new StringBuilder("");
		hql.append(" select depo.idDeposito ");
		hql.append(" ,depo.cdDeposito ");
		hql.append(" ,depo.dsDeposito ");
		hql.append(" from Deposito as depo ");
		hql.append(" left join depo.empresa empr ");
		hql.append(" where 1=1 ");
		// Identifier and filter are tested independently rather than one over the other. With both
		// set, a deposit must match both.
		if (parameters[0].getValue() != null) {
			hql.append(" and depo.cdDeposito = :identifier ");
		}
		if (parameters[1].getValue() != null) {
			hql.append(" and depo.dsDeposito like :filter ");
		}
		if (parameters[2].getValue() != null) {
			// The subquery yields the deposit of the given stock location. Because it is compared
			// with =, it is expected to return a single id.
			hql.append(" and depo.idDeposito = ( select deposito.idDeposito from LocalizacaoEstoque as loes inner join loes.deposito as deposito  where loes = :localizacaoEstoque ) ");
		}
		if (parameters[3].getValue() != null) {
			// Deposits with no company pass this test, alongside those of company cdEmpresa. The
			// left join above keeps the companyless ones in the result.
			hql.append(" and (empr is null or empr.cdEmpresa = :cdEmpresa) ");
		}
		return hql.toString();
	}

	public LookupView getView() {
		return new DepositoView();
	}
	
	class DepositoView extends AbstractLookupView {
		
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
		
		public Object getValue(Object bean, int column) {
			Object[] row = (Object[]) bean;
			// Column 0 reads row[1] (cdDeposito) and column 1 reads row[2] (dsDeposito). row[0],
			// the id, is skipped.
			return row[column + 1];
		}		

		public int getColumnWidth(int column) {
			// Widths for code and description. An index other than 0 or 1 throws.
			int[] columnWidth = { 60, 150 };
			return columnWidth[column];
		}		
		
		public int getWidth() {
			return 400;
		}
		
		public boolean canAddNewRecords() {
			return true;
		}
		
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.materiais.estoque.cliente.DepositoFrm";
		}

		
	}	
}
