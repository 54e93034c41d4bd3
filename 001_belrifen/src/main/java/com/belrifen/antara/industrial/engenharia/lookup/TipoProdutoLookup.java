/*
 * Defines a lookup over TipoProduto that builds an HQL query from three lazily created parameters,
 * plus a view that turns each result row into three displayed columns. getQuery reads the array
 * that getParameters creates, so getParameters has to run first. Each row is an Object array in
 * select order: id, name, situation code.
 */
package com.belrifen.antara.industrial.engenharia.lookup;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.industrial.engenharia.domain.TipoProduto;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class TipoProdutoLookup extends AbstractLookupDefinition<TipoProduto> {

	public static final String PARAMETER_SITUACAO = "situacao";
	
	private LookupParameter[] parameters;

	@Override
	public TipoProduto getBean() {
		return new TipoProduto();
	}
	
	public String getName() {
		return "tipoProduto";
	}

	public LookupParameter[] getParameters() {
		// The array is created once and reused, so values set on these parameter objects carry
		// into every later getQuery call.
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
		hql.append(" select tipr.idTipoProduto "); //0
		hql.append("       ,tipr.nmTipoProduto ");
		hql.append("       ,tipr.dmSituacao ");
		hql.append(" from TipoProduto as tipr ");
		// The always-true condition lets each optional filter below start with "and".
		hql.append(" where 1=1 ");
		// The identifier takes precedence over the text filter: with both set, only the id
		// equality is added and the filter value is ignored.
		if (parameters[0].getValue() != null) {
			hql.append(" and tipr.idTipoProduto = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and tipr.nmTipoProduto like :filter ");
		} 
		
		// The situation condition combines with either branch above, so an identifier plus a
		// situation yields two conditions.
		if (parameters[2].getValue() != null) {
			hql.append(" and tipr.dmSituacao = :situacao ");
		}
		
		return hql.toString();		
	}

	public LookupView getView() {
		return new TipoProdutoView();
	}


	class TipoProdutoView extends AbstractLookupView {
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
			Object[] tipoProduto = (Object[]) bean;
			
			// Column 2 holds the raw dmSituacao code, which is shown as its AtivoInativo meaning
			// instead.
			if (col == 2){
				return AtivoInativo.ativoInativoDomain().getDomainOption(tipoProduto[col]).getMeaning();
			}else{
			return tipoProduto[col];
			}		
		}

		public boolean canAddNewRecords() {
			return true;
		}

		/**
		 * Names the form class offered for new records, since canAddNewRecords returns true.
		 */
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.engenharia.cliente.TipoProdutoFrm";
		}
	}

}
