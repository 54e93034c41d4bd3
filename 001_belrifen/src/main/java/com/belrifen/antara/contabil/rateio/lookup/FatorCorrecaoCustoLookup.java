/*
 * Defines the lookup over FatorCorrecaoCusto records. getParameters creates the identifier and
 * filter slots, getQuery turns their values into an HQL select of id, name, order number and
 * observation text, and the inner view shows those four values as columns of each Object[] row.
 * getQuery dereferences the parameters array, so getParameters must be called first. The
 * initializer is created once and reused on later calls.
 */
package com.belrifen.antara.contabil.rateio.lookup;

import com.belrifen.antara.contabil.rateio.domain.FatorCorrecaoCusto;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class FatorCorrecaoCustoLookup extends
        AbstractLookupDefinition<FatorCorrecaoCusto> {

    private LookupInitializer<FatorCorrecaoCusto> fatorCorrecaoCustoInitializer;
    /**
     * Filled lazily by getParameters. Position 0 is the identifier and position 1 the filter,
     * which is the order getQuery expects.
     */
    private LookupParameter[] parameters;

    public FatorCorrecaoCustoLookup() {
    }

    @Override
    public FatorCorrecaoCusto getBean() {
        return new FatorCorrecaoCusto();
    }

    @Override
    public LookupInitializer<FatorCorrecaoCusto> getInitializer() {
        if (this.fatorCorrecaoCustoInitializer == null) {
            this.fatorCorrecaoCustoInitializer = new FatorCorrecaoCustoInitializer();
        }
        return this.fatorCorrecaoCustoInitializer;
    }

    public String getName() {
        return "fatorCorrecaoCusto";
    }

    public LookupParameter[] getParameters() {
        if (this.parameters == null) {
            this.parameters = new LookupParameter[2];
            this.parameters[0] = new LookupParameter("identifier");
            this.parameters[1] = new LookupParameter("filter");
        }

        return this.parameters;
    }

    public String getQuery() {
        StringBuilder hql = new StringBuilder();
        hql.append("select bean.idFatorCorrecaoCusto ");
        hql.append("     , bean.nmFatorCorrecaoCusto ");
        hql.append("     , bean.nrOrdem ");
        hql.append("     , bean.txObservacao ");
        hql.append("from FatorCorrecaoCusto as bean ");
        // The constant true condition lets each optional restriction be appended with a leading
        // "and".
        hql.append("where 1 = 1 ");

        // When an identifier is set, the filter is ignored even if it also has a value. The query
        // adds no wildcards, so any like pattern must already be in the filter value.
        if (this.parameters[0].getValue() != null) {
            hql.append(" and bean.idFatorCorrecaoCusto = :identifier ");
        } else if (this.parameters[1].getValue() != null) {
            hql.append(" and bean.nmFatorCorrecaoCusto like :filter ");
        }

        hql.append(" order by bean.nmFatorCorrecaoCusto ");
        return hql.toString();
    }

    public LookupView getView() {
        return new FatorCorrecaoCustoView();
    }

    class FatorCorrecaoCustoView extends AbstractLookupView {

        public FatorCorrecaoCustoView() {
        }

        public int getWidth() {
            return 400;
        }

        @Override
        public int getColumnWidth(int column) {
            // Widths add up to 360, inside the view width of 400. A column index outside 0..3
            // throws ArrayIndexOutOfBoundsException.
            int[] columnWidth = { 30, 150, 30, 150 };
            return columnWidth[column];
        }

        public int getColumnCount() {
            return 4;
        }

        public String getColumnName(int column) {
            switch (column) {
            case 0: {
                return DefaultMessages.get("CODIGO");
            }
            case 1: {
                return DefaultMessages.get("DESCRICAO");
            }
            case 2: {
                return DefaultMessages.get("ORDEM");
            }
            // The observation text is the fourth item of the select, so it takes column 3.
            case 3: {
                return DefaultMessages.get("OBSERVACAO");
            }
            }

            // Reached for any column outside 0..3, giving a null header.
            return null;
        }

        public Object getValue(Object bean, int col) {
            // Row values follow the select order, so col maps straight to the array index.
            Object[] row = (Object[]) bean;
            return row[col];
        }

        public boolean canAddNewRecords() {
            return true;
        }

        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.contabil.rateio.cliente.FatorCorrecaoCustoFrm";
        }
    }

    class FatorCorrecaoCustoInitializer implements
            LookupInitializer<FatorCorrecaoCusto> {

        @Override
        public FatorCorrecaoCusto initialize(FatorCorrecaoCusto bean) {
            // Makes Hibernate load the bean if it is still a lazy proxy.
            Hibernate.initialize(bean);
            return bean;
        }
    }
}
