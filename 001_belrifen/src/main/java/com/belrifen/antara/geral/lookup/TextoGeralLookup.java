/*
 * Defines the "textoGeral" lookup. getQuery selects the id, name and text of TextoGeral rows,
 * optionally narrowed by identifier or by a name filter, and the view shows the three values in
 * select order. getQuery reads the array that getParameters creates lazily, so getParameters must
 * be called first.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.geral.domain.TextoGeral;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class TextoGeralLookup extends AbstractLookupDefinition<TextoGeral> {

    public TextoGeralLookup() {
        super();
        this.setInitializer(new TextoGeralInitializer());
    }

    @Override
    public TextoGeral getBean() {
        return new TextoGeral();
    }

    public String getName() {
        return "textoGeral";
    }

    private LookupParameter[] parameters;

    public LookupParameter[] getParameters() {
        if (this.parameters == null) {
            // Both slots are plain LookupParameter, at positions 0 identifier and 1 filter, which
            // getQuery uses.
            this.parameters = new LookupParameter[2];
            this.parameters[0] = new LookupParameter("identifier");
            this.parameters[1] = new LookupParameter("filter");
        }
        return this.parameters;
    }

    public String getQuery() {
        StringBuilder hql = new StringBuilder();
        hql.append("select tege.idTextoGeral ");
        hql.append("      ,tege.nmTextoGeral ");
        hql.append("      ,tege.txTextoGeral ");
        hql.append("from TextoGeral as tege ");
        hql.append("where 1=1 ");
        // The identifier takes precedence over the filter. The filter is applied whenever it is
        // non-null, even if empty. No order by is added, so row order is left to the database.
        if (this.parameters[0].getValue() != null) {
            hql.append(" and tege.idTextoGeral = :identifier ");
        } else if (this.parameters[1].getValue() != null) {
            hql.append(" and tege.nmTextoGeral like :filter ");
        }
        return hql.toString();
    }

    public LookupView getView() {
        return new TextoGeralView();
    }

    class TextoGeralView extends AbstractLookupView {
        public int getWidth() {
            return 500;
        }

        @Override
        public int getColumnWidth(int column) {
            // An index above 2 throws ArrayIndexOutOfBoundsException.
            final int[] columnWidth = {50, 200, 200};
            return columnWidth[column];
        }
        
        public String getColumnName(int column) {
            switch (column) {
            case 0:
                return DefaultMessages.get("CODIGO");
            case 1:
                return DefaultMessages.get("DESCRICAO");
            case 2:
                return DefaultMessages.get("TEXTO");
            }
            return null;
        }

        public int getColumnCount() {
            return 3;
        }

        /**
         * Column n shows select item n: 0 idTextoGeral, 1 nmTextoGeral, 2 txTextoGeral.
         */
        public Object getValue(Object bean, int col) {
            Object[] row = (Object[]) bean;
            return row[col];
        }
        
        public boolean canAddNewRecords() {
            return true;
        }

        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.geral.cliente.TextoGeralFrm";
        }

    };

    class TextoGeralInitializer implements LookupInitializer<TextoGeral> {
        @Override
        public TextoGeral initialize(TextoGeral bean) {
            // Only the bean itself is initialized; none of its associations are touched.
            Hibernate.initialize(bean);
            return bean;
        }
    };
}
