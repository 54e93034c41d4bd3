/*
 * Defines the "seguradora" lookup. getParameters lazily creates the identifier and filter slots,
 * and getQuery reads them by position, so getParameters has to be called first. SeguradoraView
 * shows id, name and insurance limit, and SeguradoraInitializer loads only the chosen bean.
 */
package com.belrifen.antara.venda.pedido.lookup;

import com.belrifen.antara.venda.pedido.domain.Seguradora;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class SeguradoraLookup extends AbstractLookupDefinition<Seguradora> {

    private LookupParameter[] parameters;

    public SeguradoraLookup() {
        setInitializer(new SeguradoraInitializer());
    }

    @Override
    public Seguradora getBean() {
        return new Seguradora();
    }


    public String getName() {
        return "seguradora";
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
        hql.append("select segu.idSeguradora ");
        hql.append("      ,segu.nmSeguradora ");
        hql.append("      ,segu.vlLimiteSeguro ");
        hql.append("from Seguradora as segu ");
        hql.append("where 1=1 ");

        // Here the identifier is matched against idSeguradora rather than a code column; the name
        // filter applies only when no identifier is set.
        if (parameters[0].getValue() != null) {
            hql.append(" and segu.idSeguradora = :identifier ");
        } else if (parameters[1].getValue() != null) {
            hql.append(" and segu.nmSeguradora like :filter ");
        }

        // No status condition is added, so all insurers are listed, ordered by name.
        hql.append(" order by segu.nmSeguradora ");

        return hql.toString();
    }

    @Override
    public LookupView getView() {
        return new SeguradoraView();
    }



    class SeguradoraView extends AbstractLookupView {
        @Override
        public int getWidth() {
            return 400;
        }

        @Override
        public int getColumnWidth(int column) {
            // Three widths, one for each column reported by getColumnCount; any other index throws
            // ArrayIndexOutOfBoundsException.
            int[] columnWidth = {50, 200, 50};
            return columnWidth[column];
        }

        @Override
        public String getColumnName(int column) {
            switch (column) {
                case 0:
                    return DefaultMessages.get( "CODIGO" );
                case 1:
                    return DefaultMessages.get( "DESCRICAO" );
                case 2:
                    return DefaultMessages.get( "LIMITE_SEGURO" );
                default:
                    return null;
            }
        }

        public int getColumnCount() {
            return 3;
        }

        public Object getValue(Object bean, int col) {
            Object[] row = (Object[]) bean;
            // There is no offset: all three selected fields are shown, so column 0 is idSeguradora
            // under the CODIGO header, column 1 the name and column 2 vlLimiteSeguro.
            return row[col];
        }

        public boolean canAddNewRecords() {
            return true;
        }

        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.venda.pedido.cliente.SeguradoraFrm";
        }

    }

    class SeguradoraInitializer implements LookupInitializer<Seguradora> {
        @Override
        public Seguradora initialize(Seguradora bean) {
            // Only the bean itself is loaded, because no association of it is read here.
            org.hibernate.Hibernate.initialize( bean );
            return bean;
        }
    }

}
