/*
 * Defines a lookup over VarianteOperacao whose HQL selects id, code and name, optionally narrowed
 * by code, by a name pattern, or by a link to an operation. getQuery reads the parameter array by
 * position, so getParameters must have run before it. The view shows only code and name, shifting
 * each column index past the id.
 */
package com.belrifen.antara.industrial.engenharia.lookup;

import com.belrifen.antara.industrial.engenharia.domain.VarianteOperacao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class VarianteOperacaoLookup extends AbstractLookupDefinition<VarianteOperacao> {

    public static final String PARAMETER_OPERACAO = "operacao";

    private LookupParameter[] parameters;

    @Override
    public LookupParameter[] getParameters() {
        if (parameters == null) {
            parameters = new LookupParameter[3];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_OPERACAO);
        }
        return parameters;
    }

	@Override
    public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append(" select vaop.idVarianteOperacao ");
		hql.append("\t\t,vaop.cdVarianteOperacao ");
		hql.append("\t\t,vaop.nmVarianteOperacao ");
		hql.append(" from VarianteOperacao vaop ");
		hql.append(" where 1=1 ");

		// The identifier is matched against the code, not the id column, and when it is set the
		// name filter is skipped.
		if (parameters[0].getValue() != null) {
			hql.append(" and vaop.cdVarianteOperacao = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and vaop.nmVarianteOperacao like :filter ");
		}

		// Keeps only variants that have an OperacaoVarianteOperacao row joining them to the
		// operation whose idOperacao is given.
		if (parameters[2].getValue() != null) {
			hql.append(" and exists ( select opvo from OperacaoVarianteOperacao opvo ");
			hql.append("\t\t\t  where opvo.varianteOperacao = vaop ");
			hql.append("\t\t\t  and opvo.operacao.idOperacao = :operacao ) ");
		}

		return hql.toString();
    }

	@Override
	public LookupView getView() {	
		return new VarianteOperacaoView();
	}
	
	class VarianteOperacaoView extends AbstractLookupView {
		
		public String getColumnName(int index) {
			switch (index) {
				case 0:
					return DefaultMessages.get("CODIGO");
				case 1:
					return DefaultMessages.get("DESCRICAO");
				default:
					return null;
			}
		}

		public int getColumnCount() {
			return 2;
		}
		
		/**
		 * With col 0 this returns element[1], the code, and with col 1 it returns element[2], the
		 * name.
		 */
		public Object getValue(Object element, int col) {
			// skip the id column of the query
			return ((Object[])element)[col + 1];
		}
		
	}

	@Override
	public String getName() {
		return "operacaoVariante";
	}
	
	@Override
	public VarianteOperacao getBean() {
		return new VarianteOperacao();
	}

}
