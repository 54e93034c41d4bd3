/*
 * Defines the lookup for the return commands of bank collection. It provides a two-parameter HQL
 * query over commands joined to their portador, and a three-column view over the resulting rows.
 * An initializer loads a chosen command together with its portador. The parameters array is built
 * by getParameters and read by position in getQuery, so it must exist before the query is
 * composed. Rows come back as arrays of id, code, name and portador corporate name, and the view
 * skips the id.
 */
package com.belrifen.antara.financeiro.lookup;

import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ComandoRetorno;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class ComandoRetornoLookup extends AbstractLookupDefinition<ComandoRetorno> {

    private LookupInitializer<ComandoRetorno> comandoRetornoInitializer;
    /**
     * Created on the first getParameters call. Index 0 is the exact identifier and index 1 the
     * like filter.
     */
    private LookupParameter                 parameters[];


    /**
     * Método:
     * @see com.belrifen.lookup.AbstractLookupDefinition#getBean()
     */
    @Override
    public ComandoRetorno getBean() {
        return new ComandoRetorno();
    }

    /**
     * Método:
     * @see com.belrifen.lookup.AbstractLookupDefinition#getName()
     */
    @Override
    public String getName() {
        return "comandoRetorno";
    }

    /**
     * Método:
     * @see com.belrifen.lookup.AbstractLookupDefinition#getParameters()
     */
    @Override
    public LookupParameter[] getParameters() {
     if (parameters == null)
        {
            this.parameters = new LookupParameter[2];
            this.parameters[0] = new LookupParameter("identifier", false);
            this.parameters[1] = new LookupParameter("filter", false);
        }
        return this.parameters;
    }

    /**
     * Método:
     * @see com.belrifen.lookup.AbstractLookupDefinition#getQuery()
     */
    @Override
    public String getQuery() {
        StringBuffer hql = new StringBuffer();
        hql.append("select core.idComandoRetorno, core.cdComando, core.nmComando, port.nmRazaoSocial ");
        hql.append("from ComandoRetorno as core ");
        // The inner join means commands without a portador never appear in the results.
        hql.append("inner join core.portador as port ");
        hql.append("where 1 = 1 ");

        // The identifier takes precedence, so when it has a value the filter condition is skipped.
        // When neither is set, every command with a portador is listed.
        if (parameters[0].getValue() != null)
        {
            hql.append(" and core.cdComando = :identifier ");
        }
        else if (parameters[1].getValue() != null)
        {
            hql.append(" and core.nmComando like :filter ");
        }

        return hql.toString();
    }

    /**
     * Método:
     * @return
     * @see com.belrifen.lookup.AbstractLookupDefinition#getInitializer()
     */
    @Override
    public LookupInitializer<ComandoRetorno> getInitializer() {
        if (comandoRetornoInitializer == null)
        {
            comandoRetornoInitializer = new ComandoRetornoInitializer();
        }


        return comandoRetornoInitializer;
    }

    /**
     * Método:
     * @return
     * @see com.belrifen.lookup.AbstractLookupDefinition#getView()
     */
    @Override
    public LookupView getView() {

        return new ComandoRetornoView();
    }



    class ComandoRetornoView extends AbstractLookupView {

        /**
         * Método:
         * @return
         * @see com.belrifen.lookup.AbstractLookupView#getColumnCount()
         */
        @Override
        public int getColumnCount() {
            // The three visible columns map to row indexes 1 to 3 through getValue.
            return 3;
        }

        /**
         * Método:
         * @param column
         * @return
         * @see com.belrifen.lookup.AbstractLookupView#getColumnName(int)
         */
        @Override
        public String getColumnName(int column) {
            switch (column)
            {
                case 0:
                    return DefaultMessages.get("CODIGO");
                case 1:
                    return DefaultMessages.get("DESCRICAO");
                case 2:
                    return DefaultMessages.get("PORTADOR");

                default:
                    return null;
            }
        }

        /**
         * Método:
         * @param bean
         * @param column
         * @return
         * @see com.belrifen.lookup.AbstractLookupView#getValue(java.lang.Object, int)
         */
        @Override
        public Object getValue(Object bean, int column) {
            Object[] row = (Object[]) bean;

            // Shifting by one skips idComandoRetorno. For example, view column 2 reads row[3], the
            // portador corporate name.
            return row[column + 1];
        }

       /**
         * Método:
         * @return
         * @see com.belrifen.lookup.AbstractLookupView#isFilterRequired()
         */

        @Override
        public boolean isFilterRequired() {
            // Lets the lookup run with no filter value, which the query supports by listing all
            // commands when no parameter is set.
            return false;
        }

        /**
         * Método:
         * @return
         * @see com.belrifen.lookup.AbstractLookupView#canAddNewRecords()
         */
        @Override
        public boolean canAddNewRecords() {
            return true;
        }

        /**
         * Método:
         * @return
         * @see com.belrifen.lookup.AbstractLookupView#getNewRecordIdentifier()
         */
        @Override
        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.financeiro.receber.cobrancaescritural.cliente.ComandoRetornoFrm";
        }
    }

    class ComandoRetornoInitializer implements LookupInitializer<ComandoRetorno> {

        /**
         * Método:
         * @param bean
         * @return
         * @see com.belrifen.lookup.LookupInitializer#initialize(java.lang.Object)
         */
        @Override
        public ComandoRetorno initialize(ComandoRetorno bean) {
            Hibernate.initialize(bean);
            // Loads the portador association as well as the command itself, so both are populated
            // in the returned bean.
            Hibernate.initialize(bean.getPortador());
            return bean;
        }

    }

}
