/*
 * Defines a lookup over TipoCDV records whose dmSituacao is 'A', with two parameters: an
 * identifier matched against the code and a filter matched against the name. getParameters must
 * run before getQuery, which reads the array directly. Rows hold id, code and name; the view drops
 * the id and shows code and name.
 */
package com.belrifen.antara.industrial.custo.lookup;

import com.belrifen.antara.industrial.custo.domain.TipoCDV;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

@SuppressWarnings("serial")
public class TipoCDVLookup extends AbstractLookupDefinition<TipoCDV> {
    
    private LookupParameter[] parameters;

    @Override
    public TipoCDV getBean() {
        return new TipoCDV();
    }
    
    public String getName() {
        return "tipoCdv";
    }
    
    public LookupParameter[] getParameters() {
        if (parameters == null) {
            // Index 0 is the identifier and 1 the filter; getQuery depends on this order.
            parameters = new LookupParameter[2];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
        }
        return parameters;
    }

    public String getQuery() {
        StringBuilder hql = new StringBuilder();
        hql.append("select tipo.idTipoCDV, tipo.cdTipoCDV, tipo.nmTipoCDV ")
           .append("from TipoCDV as tipo ")
           .append("where tipo.dmSituacao = 'A' ");
        // The identifier takes precedence, so a filter value is ignored whenever an identifier is
        // set. No order by clause is added, leaving row order to the database.
        if (parameters[0].getValue() != null) {
            hql.append(" and tipo.cdTipoCDV = :identifier ");
        } else if (parameters[1].getValue() != null) {
            hql.append(" and tipo.nmTipoCDV like :filter ");
        }
        return hql.toString();
    }
    
    public LookupView getView() {
        return new TipoCDVView();
    }

    class TipoCDVView extends AbstractLookupView {

        public String getColumnName(int index) {
            switch (index) {
                case 0:
                    return DefaultMessages.get("CODIGO");
                case 1:
                    return DefaultMessages.get("DESCRICAO");
                default:
                    return null;
            }
        }
        
        public int getColumnCount() {
            return 2;
        }

        /**
         * Row position 0 holds the id, so col + 1 maps column 0 to cdTipoCDV and column 1 to
         * nmTipoCDV.
         */
        public Object getValue(Object bean, int col) {
           Object[] tipoCDV = (Object[]) bean;
           return tipoCDV[col+1];
        }
        
        public boolean canAddNewRecords() {
            return true;
        }
        
        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.industrial.custo.cliente.TipoCDVFrm";
        }
        
    }

}
