/*
 * Defines the currency lookup. getParameters lazily creates identifier and filter parameters,
 * getQuery builds HQL selecting id, code and name, and getView shows code and name by skipping the
 * id. getQuery reads the parameters field directly, so getParameters must run first.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.geral.domain.Moeda;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class MoedaLookup extends AbstractLookupDefinition<Moeda> {
    
    private LookupParameter[] parameters;

    @Override
    public Moeda getBean() {
        return new Moeda();
    }
    
    @Override
    public String getName() {
        return "moeda";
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

        // Row layout is 0 id, 1 code, 2 name; the view reads from position 1 on.
        final StringBuffer hql = new StringBuffer("select moeda.idMoeda, moeda.cdMoeda, moeda.nmMoeda from Moeda as moeda ");


        hql.append(" where 1=1 ");

        // The identifier is compared with the currency code, not the id. When it is set the name
        // filter is ignored; when neither is set, all currencies are returned.
        if (parameters[0].getValue() != null) {
            hql.append(" and moeda.cdMoeda = :identifier ");
        } else if (parameters[1].getValue() != null) {
            hql.append(" and moeda.nmMoeda like :filter ");
        }

        return hql.toString();
    }

    @Override
    public LookupView getView() {
        return new MoedaView();
    }
    
    class MoedaView extends AbstractLookupView {
        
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
         * View column 0 returns the code (moeda[1]) and column 1 the name (moeda[2]).
         */
        @Override
        public Object getValue(Object bean, int column) {
            
            final Object[] moeda = (Object[]) bean;
            // the id in the first position is not shown
            return moeda[column + 1];
        }
        
        @Override
        public boolean canAddNewRecords() {
            return true;
        }
        
        @Override
        public Object getNewRecordIdentifier() {
            // Class name of the form opened to create a new currency from the lookup.
            return "com.belrifen.antara.geral.cliente.MoedaFrm";
        }
    }
}
