/*
 * Defines a lookup over OperacaoFaturamento rows by code or name. getParameters lazily builds the
 * identifier and filter inputs, and getQuery selects id, code and name filtered by at most one of
 * them. The inner view displays code and name with a view width of 500 and fixed column widths.
 * The initializer is registered once in the constructor and loads only the chosen entity itself.
 */
package com.belrifen.antara.venda.faturamento.lookup;

import com.belrifen.antara.venda.faturamento.domain.OperacaoFaturamento;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class OperacaoFaturamentoLookup extends AbstractLookupDefinition<OperacaoFaturamento> {

    private LookupParameter[] parameters;

    public OperacaoFaturamentoLookup() {
        setInitializer(new OperacaoFaturamentoInitializer());
    }

    @Override
    public OperacaoFaturamento getBean() {
        return new OperacaoFaturamento();
    }

    public String getName() {
        return "operacaoFaturamento";
    }

    public LookupParameter[] getParameters() {
        if (parameters == null) {
            parameters = new LookupParameter[2];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
        }
        return parameters;
    }

    /**
     * Reads the parameters array directly, so getParameters must have been called first.
     */
    public String getQuery() {
        StringBuilder hql = new StringBuilder();

        hql.append("select opfa.idOperacaoFaturamento ");
        hql.append("      ,opfa.cdOperacaoFaturamento ");
        hql.append("      ,opfa.nmOperacaoFaturamento ");
        hql.append("from OperacaoFaturamento as opfa ");

        // The identifier takes precedence: when it is non-null, the filter is ignored even if it
        // is set. The checks test for null rather than emptiness, so an empty string still adds
        // its condition.
        hql.append("where 1=1 ");
        if (parameters[0].getValue() != null) {
            hql.append(" and opfa.cdOperacaoFaturamento = :identifier ");
        } else if(parameters[1].getValue() != null) {
            hql.append(" and opfa.nmOperacaoFaturamento like :filter ");
        }

        return hql.toString();
    }

    public LookupView getView() {
        return new OperacaoFaturamentoView();
    }

    class OperacaoFaturamentoView extends AbstractLookupView {

        public int getWidth() {
            return 500;
        }

        @Override
        public int getColumnWidth(int column) {
            // Widths are indexed by column, with 40 for the code and 200 for the description; only
            // columns 0 and 1, the count getColumnCount reports, are valid indexes.
            int[] columnWidth = new int[] {40,200};
            return columnWidth[column];
        }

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

        /**
         * Column 0 reads row[1], the code, and column 1 reads row[2], the name.
         */
        public Object getValue(Object bean, int col) {
            Object[] row = (Object[]) bean;
            // the first selected column is the id, which is not displayed
            return row[col + 1];
        }

        public boolean canAddNewRecords() {
            return true;
        }

        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.venda.faturamento.cliente.OperacaoFaturamentoFrm";
        }
    }

    class OperacaoFaturamentoInitializer implements LookupInitializer<OperacaoFaturamento> {

        @Override
        public OperacaoFaturamento initialize(OperacaoFaturamento bean) {
            // Loads the operation itself only; none of its associations are initialized here.
            Hibernate.initialize(bean);
            return bean;
        }
    }
}
