/*
 * Defines the payment-modality lookup. getParameters lazily creates identifier and filter
 * parameters, getQuery builds HQL selecting code and name, and getView shows those two columns as
 * they come. getInitializer returns one reused initializer that makes Hibernate load a chosen
 * bean. No id is selected, so view columns map one-to-one onto row positions. getQuery reads the
 * parameters field directly, so getParameters must have been called first.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.geral.domain.ModalidadePagamento;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class ModalidadePagamentoLookup extends AbstractLookupDefinition<ModalidadePagamento> {

    private LookupParameter[]          parameters;
    /**
     * Created lazily by getInitializer and reused afterwards.
     */
    private LookupInitializer<ModalidadePagamento> modalidadePagamentoInitializer;

    @Override
    public LookupInitializer<ModalidadePagamento> getInitializer() {

        if (modalidadePagamentoInitializer == null) {
            modalidadePagamentoInitializer = new ModalidadePagamentoInitializer();
        }

        return modalidadePagamentoInitializer;
    }

    @Override
    public ModalidadePagamento getBean() {
        return new ModalidadePagamento();
    }

    @Override
    public String getName() {
        return "modalidadePagamento";
    }

    @Override
    public LookupParameter[] getParameters() {

        if (parameters == null) {
            // Slot 0 is identifier and slot 1 is filter; getQuery depends on this order.
            parameters = new LookupParameter[2];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
        }

        return parameters;
    }
    
    @Override
    public String getQuery() {

        // Only code and name are selected, so row positions equal view columns and getValue needs
        // no offset.
        final StringBuilder hql = new StringBuilder("select mopa.cdModalidadePagamento, mopa.nmModalidadePagamento ");
        hql.append(" from ModalidadePagamento as mopa ");
        hql.append("where 1=1");

        // The identifier matches the modality code exactly; when it is set the name filter is
        // skipped.
        if (parameters[0].getValue() != null) {
            hql.append(" and mopa.cdModalidadePagamento = :identifier ");
        } else if (parameters[1].getValue() != null) {
            hql.append("and mopa.nmModalidadePagamento like :filter ");
        }

        // Results are ordered by name whichever condition applies.
        hql.append(" order by mopa.nmModalidadePagamento");

        return hql.toString();
    }
    
    @Override
    public LookupView getView() {
        return new ModalidadePagamentoView();
    }

    class ModalidadePagamentoInitializer implements LookupInitializer<ModalidadePagamento> {

        @Override
        public ModalidadePagamento initialize(ModalidadePagamento bean) {
            // Hibernate.initialize loads a lazy proxy's state so the returned bean can be read
            // fully.
            Hibernate.initialize(bean);
            return bean;
        }
    }

    class ModalidadePagamentoView extends AbstractLookupView {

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

        @Override
        public Object getValue(Object bean, int column) {
            Object[] row = (Object[]) bean;
            return row[column];
        }
        
        @Override
        public boolean canAddNewRecords() {
            return true;
        }

        @Override
        public Object getNewRecordIdentifier() {
            // Class name of the form opened to create a new payment modality from the lookup.
            return "com.belrifen.antara.geral.cliente.ModalidadePagamentoFrm";
        }
    }
}
