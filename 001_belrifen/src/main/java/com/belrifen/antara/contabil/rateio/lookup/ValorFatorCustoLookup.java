/*
 * Defines the lookup over ValorFatorCusto records, listed by year and month. getParameters creates
 * identifier, filter and company code slots, and getQuery reads them to build an HQL select of id,
 * year and month. The company restriction can be combined with either of the other two. The view
 * hides the id and shows only year and month, shifting each column index by one into the row.
 * getParameters must run before getQuery, which reads the parameters array directly.
 */
package com.belrifen.antara.contabil.rateio.lookup;

import com.belrifen.antara.contabil.rateio.domain.ValorFatorCusto;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class ValorFatorCustoLookup extends
        AbstractLookupDefinition<ValorFatorCusto> {

    /**
     * Serves both as the parameter name and as the named placeholder in the query, so the two
     * cannot drift apart.
     */
    public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";

    private LookupInitializer<ValorFatorCusto> valorFatorCustoInitializer;
    private LookupParameter[] parameters;

    public ValorFatorCustoLookup() {
    }

    @Override
    public ValorFatorCusto getBean() {
        return new ValorFatorCusto();
    }

    @Override
    public LookupInitializer<ValorFatorCusto> getInitializer() {
        if (this.valorFatorCustoInitializer == null) {
            this.valorFatorCustoInitializer = new ValorFatorCustoInitializer();
        }
        return this.valorFatorCustoInitializer;
    }

    public String getName() {
        return "valorFatorCusto";
    }

    public LookupParameter[] getParameters() {
        if (this.parameters == null) {
            // The third slot carries the company code. getQuery reads it at index 2.
            this.parameters = new LookupParameter[3];
            this.parameters[0] = new LookupParameter("identifier");
            this.parameters[1] = new LookupParameter("filter");
            this.parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
        }

        return this.parameters;
    }

    public String getQuery() {
        StringBuilder hql = new StringBuilder();
        hql.append("select bean.idValorFatorCusto ");
        hql.append("     , bean.nrAno ");
        hql.append("     , bean.nrMes ");
        hql.append("from ValorFatorCusto as bean ");
        hql.append("where 1 = 1 ");

        if (this.parameters[0].getValue() != null) {
            hql.append(" and bean.idValorFatorCusto = :identifier ");
        } else if (this.parameters[1].getValue() != null) {
            // The same :filter value is compared against both year and month, so a row matches if
            // either one fits.
            hql.append(" and (bean.nrAno like :filter or bean.nrMes like :filter) ");
        }

        // Checked independently of the branch above, so the company restriction is added alongside
        // an identifier, a filter or neither.
        if (this.parameters[2].getValue() != null) {
            hql.append(" and bean.empresa.cdEmpresa = :" + PARAMETER_CD_EMPRESA + " ");
        }

        // Sorting by year, then month, lists periods in chronological order.
        hql.append(" order by bean.nrAno, bean.nrMes ");
        return hql.toString();
    }

    public LookupView getView() {
        return new ValorFatorCustoView();
    }

    class ValorFatorCustoView extends AbstractLookupView {

        public ValorFatorCustoView() {
        }

        public int getWidth() {
            return 300;
        }

        @Override
        public int getColumnWidth(int column) {
            // Only two widths because the id column is not displayed. Index 2 or higher throws
            // ArrayIndexOutOfBoundsException.
            int[] columnWidth = { 50, 50 };
            return columnWidth[column];
        }

        public int getColumnCount() {
            return 2;
        }

        public String getColumnName(int column) {
            switch (column) {
            case 0: {
                return DefaultMessages.get("ANO");
            }
            case 1: {
                return DefaultMessages.get("MES");
            }
            }

            // Any column other than 0 or 1 gets a null header.
            return null;
        }

        public Object getValue(Object bean, int col) {
            Object[] row = (Object[]) bean;
            // the first column of the row holds the identifier, which is not shown
            return row[col + 1];
        }

        public boolean canAddNewRecords() {
            return true;
        }

        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.contabil.rateio.cliente.ValorFatorCustoFrm";
        }
    }

    class ValorFatorCustoInitializer implements
            LookupInitializer<ValorFatorCusto> {

        @Override
        public ValorFatorCusto initialize(ValorFatorCusto bean) {
            // Forces loading of the bean if Hibernate handed over an uninitialized proxy.
            Hibernate.initialize(bean);
            return bean;
        }
    }
}
