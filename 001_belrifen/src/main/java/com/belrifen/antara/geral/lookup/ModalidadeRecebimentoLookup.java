/*
 * Defines the receipt-modality lookup. getParameters lazily creates identifier and filter
 * parameters, getQuery turns their values into HQL selecting code and name, and getView displays
 * those two columns unchanged. getInitializer returns one reused initializer that forces Hibernate
 * to load the chosen bean. The query has no id column, so view column indexes equal row positions.
 * getQuery reads the parameters field directly and needs getParameters to have run first.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.geral.domain.ModalidadeRecebimento;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class ModalidadeRecebimentoLookup extends AbstractLookupDefinition<ModalidadeRecebimento> {

    private LookupParameter[]          parameters;
    /**
     * Built on the first getInitializer call and reused afterwards.
     */
    private LookupInitializer<ModalidadeRecebimento> modalidadeRecebimentoInitializer;

    @Override
    public LookupInitializer<ModalidadeRecebimento> getInitializer() {

        if (modalidadeRecebimentoInitializer == null) {
            modalidadeRecebimentoInitializer = new ModalidadeRecebimentoInitializer();
        }

        return modalidadeRecebimentoInitializer;
    }

    @Override
    public ModalidadeRecebimento getBean() {
        return new ModalidadeRecebimento();
    }

    @Override
    public String getName() {
        return "modalidadeRecebimento";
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

        // The alias mopa stands for ModalidadeRecebimento here; row positions are 0 code and 1
        // name.
        final StringBuilder hql = new StringBuilder("select mopa.cdModalidadeRecebimento, mopa.nmModalidadeRecebimento ");
        hql.append(" from ModalidadeRecebimento as mopa ");
        hql.append("where 1=1");

        // The identifier is matched against the receipt-modality code; when it is set the name
        // filter is not applied.
        if (parameters[0].getValue() != null) {
            hql.append(" and mopa.cdModalidadeRecebimento = :identifier ");
        } else if (parameters[1].getValue() != null) {
            hql.append("and mopa.nmModalidadeRecebimento like :filter ");
        }

        // Results are ordered by name in every case.
        hql.append(" order by mopa.nmModalidadeRecebimento");

        return hql.toString();
    }
    
    @Override
    public LookupView getView() {
        return new ModalidadeRecebimentoView();
    }

    class ModalidadeRecebimentoInitializer implements LookupInitializer<ModalidadeRecebimento> {

        @Override
        public ModalidadeRecebimento initialize(ModalidadeRecebimento bean) {
            // Hibernate.initialize loads the state of a lazy proxy so the bean is usable after
            // selection.
            Hibernate.initialize(bean);
            return bean;
        }
    }

    class ModalidadeRecebimentoView extends AbstractLookupView {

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
            // Class name of the form opened to create a new receipt modality from the lookup.
            return "com.belrifen.antara.geral.cliente.ModalidadeRecebimentoFrm";
        }
    }
}
