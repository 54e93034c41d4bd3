/*
 * Defines the "motivoCancelamento" lookup. getParameters lazily creates the identifier and filter
 * slots, and getQuery builds HQL over MotivoCancelamento from them. MotivoCancelamentoView shows
 * code and description, and MotivoCancelamentoInitializer loads the chosen bean. getQuery reads
 * the array that getParameters creates, so getParameters has to be called first.
 */
package com.belrifen.antara.venda.pedido.lookup;

import com.belrifen.antara.venda.pedido.domain.MotivoCancelamento;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class MotivoCancelamentoLookup extends AbstractLookupDefinition<MotivoCancelamento> {

    private LookupParameter[] parameters;

    public MotivoCancelamentoLookup() {
        setInitializer(new MotivoCancelamentoInitializer());
    }

    @Override
    public MotivoCancelamento getBean() {
        return new MotivoCancelamento();
    }


    public String getName() {
        return "motivoCancelamento";
    }

    public LookupParameter[] getParameters() {
        if (parameters == null) {
            parameters = new LookupParameter[2];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
        }
        return parameters;
    }


    public String getQuery() {
        StringBuilder hql = new StringBuilder();
        hql.append("select moca.idMotivoCancelamento ");
        hql.append("      ,moca.cdMotivoCancelamento ");
        hql.append("      ,moca.nmMotivoCancelamento ");
        hql.append("from MotivoCancelamento as moca ");
        hql.append("where 1=1 ");

        // The identifier is an exact match on the code and takes precedence; the filter, a like
        // pattern on the name, applies only when no identifier is set.
        if (parameters[0].getValue() != null) {
            hql.append(" and moca.cdMotivoCancelamento = :identifier ");
        } else if (parameters[1].getValue() != null) {
            hql.append(" and moca.nmMotivoCancelamento like :filter ");
        }

        // The active-status condition is appended after the optional clause, so it applies in
        // every case; results are then ordered by code.
        hql.append(" and moca.dmSituacao = 'A' ");
        hql.append(" order by moca.cdMotivoCancelamento ");

        return hql.toString();
    }

    @Override
    public LookupView getView() {
        return new MotivoCancelamentoView();
    }



    class MotivoCancelamentoView extends AbstractLookupView {
        @Override
        public int getWidth() {
            return 400;
        }

        @Override
        public int getColumnWidth(int column) {
            // Two widths matching getColumnCount; any other index throws
            // ArrayIndexOutOfBoundsException.
            int[] columnWidth = {50, 300};
            return columnWidth[column];
        }

        @Override
        public String getColumnName(int column) {
            switch (column) {
                case 0:
                    return DefaultMessages.get( "CODIGO" );
                case 1:
                    return DefaultMessages.get( "DESCRICAO" );
                default:
                    return null;
            }
        }

        public int getColumnCount() {
            return 2;
        }

        public Object getValue(Object bean, int col) {
            Object[] row = (Object[]) bean;
            // row[0] is idMotivoCancelamento and is kept out of the grid, so column 0 shows the
            // code (row[1]) and column 1 the name (row[2]).
            return row[col + 1];
        }

        public boolean canAddNewRecords() {
            return true;
        }

        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.venda.pedido.cliente.MotivoCancelamentoFrm";
        }

    }

    class MotivoCancelamentoInitializer implements LookupInitializer<MotivoCancelamento> {
        @Override
        public MotivoCancelamento initialize(MotivoCancelamento bean) {
            // Only the bean itself is loaded, because no association is read from it here.
            org.hibernate.Hibernate.initialize( bean );
            return bean;
        }
    }

}
