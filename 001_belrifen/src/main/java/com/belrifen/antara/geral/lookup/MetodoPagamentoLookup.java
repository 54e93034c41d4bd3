/*
 * Defines the payment-method lookup. getParameters lazily creates the identifier and filter
 * parameters, and getQuery builds HQL from their values. getView shows code and name.
 * getInitializer hands out one reused initializer that forces Hibernate to load a chosen bean. The
 * query selects the id first, and the view hides it by shifting column indexes by one. getQuery
 * indexes the parameters field, so getParameters must run before it.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.geral.domain.MetodoPagamento;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class MetodoPagamentoLookup extends AbstractLookupDefinition<MetodoPagamento> {

    private LookupParameter[]          parameters;
    /**
     * Created on the first getInitializer call and reused on later calls.
     */
    private LookupInitializer<MetodoPagamento> metodoPagamentoInitializer;

    @Override
    public LookupInitializer<MetodoPagamento> getInitializer() {

        if (metodoPagamentoInitializer == null) {
            metodoPagamentoInitializer = new MetodoPagamentoInitializer();
        }

        return metodoPagamentoInitializer;
    }

    @Override
    public MetodoPagamento getBean() {
        return new MetodoPagamento();
    }

    @Override
    public String getName() {
        return "metodoPagamento";
    }

    @Override
    public LookupParameter[] getParameters() {

        if (parameters == null) {
            // Slot 0 is identifier and slot 1 is filter; getQuery reads them by these positions.
            parameters = new LookupParameter[2];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
        }

        return parameters;
    }
    
    @Override
    public String getQuery() {

        // Row layout is 0 id, 1 code, 2 name; the view never shows position 0.
        final StringBuilder hql = new StringBuilder("select mepa.idMetodoPagamento, mepa.cdMetodoPagamento, mepa.nmMetodoPagamento ");
        hql.append(" from MetodoPagamento as mepa ");
        hql.append("where 1=1");

        // The identifier is compared with the method code, not the id, and when it is set the name
        // filter is not applied.
        if (parameters[0].getValue() != null) {
            hql.append(" and mepa.cdMetodoPagamento = :identifier ");
        } else if (parameters[1].getValue() != null) {
            hql.append("and mepa.nmMetodoPagamento like :filter ");
        }

        // Results are always sorted by name, whichever condition was added.
        hql.append(" order by mepa.nmMetodoPagamento");

        return hql.toString();
    }
    
    @Override
    public LookupView getView() {
        return new MetodoPagamentoView();
    }

    /**
     * Used after a selection so the chosen MetodoPagamento has its state loaded.
     */
    class MetodoPagamentoInitializer implements LookupInitializer<MetodoPagamento> {

        @Override
        public MetodoPagamento initialize(MetodoPagamento bean) {
            // Hibernate.initialize loads the state of a lazy proxy, so the bean can be read
            // without further database access.
            Hibernate.initialize(bean);
            return bean;
        }
    }

    class MetodoPagamentoView extends AbstractLookupView {

        @Override
        public String getColumnName(int column) {

            switch (column) {
            case 0:
                return DefaultMessages.get("CODIGO");
            case 1:
                return DefaultMessages.get("DESCRICAO");
            default:
                return null;
            }
        }

        @Override
        public int getColumnCount() {
            return 2;
        }

        /**
         * View column 0 returns the code (row[1]) and column 1 the name (row[2]).
         */
        @Override
        public Object getValue(Object bean, int column) {
            Object[] row = (Object[]) bean;
            // the id in the first position is not shown
            return row[column + 1];
        }
        
        @Override
        public boolean canAddNewRecords() {
            return true;
        }

        @Override
        public Object getNewRecordIdentifier() {
            // Class name of the form opened to create a new payment method from the lookup.
            return "com.belrifen.antara.geral.cliente.MetodoPagamentoFrm";
        }
    }
}
