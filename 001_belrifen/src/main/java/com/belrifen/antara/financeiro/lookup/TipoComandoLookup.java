/*
 * Defines the lookup over TipoComando records. The query selects the code and name, filtered
 * either by exact code or by a name pattern. The view shows those two values as its two columns.
 * getParameters must run before getQuery, which reads the array that getParameters creates.
 */
package com.belrifen.antara.financeiro.lookup;

import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.TipoComando;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class TipoComandoLookup extends AbstractLookupDefinition<TipoComando> {


    private LookupParameter[] parameters;

    @Override
    public TipoComando getBean() {
        return new TipoComando();
    }

    public String getName() {
        return "tipoComando";
    }

    public LookupParameter[] getParameters() {
        if (parameters == null){
            parameters = new LookupParameter[2];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
        }
        return parameters;
    }

    public String getQuery() {
        StringBuffer hql = new StringBuffer();
        hql.append(" select tico.cdTipoComando, tico.nmTipoComando from TipoComando as tico ");
        hql.append(" where 1 = 1 ");
        // Identifier takes precedence over filter; when both are null, every command type is
        // listed.
        if (parameters[0].getValue() != null){
            hql.append(" and tico.cdTipoComando = :identifier ");
        }else if ( parameters[1].getValue() != null){
            hql.append(" and tico.nmTipoComando like :filter ");
        }
        return hql.toString();
    }

    public LookupView getView() {
        return new TipoComandoView();
    }


    class TipoComandoView extends AbstractLookupView {

        public int getColumnCount() {
            return 2;
        }

        public String getColumnName(int column) {
            switch(column){
            case 0:
                return DefaultMessages.get("CODIGO");
            case 1:
                return DefaultMessages.get("DESCRICAO");
            default:
                return null;
            }
        }

        public Object getValue(Object bean, int column) {
            Object[] row = (Object[])bean;
            // Row entries map directly to display columns: 0 is the code and 1 is the name.
            return row[column];
        }

        @Override
        public int getColumnWidth(int column) {
            // Widths exist only for columns 0 and 1; any other index throws
            // ArrayIndexOutOfBoundsException.
            int[] columnWidth = {30, 120};
            return columnWidth[column];

        }

        public boolean canAddNewRecords() {

            return true;
        }

        public Object getNewRecordIdentifier() {

            return "com.belrifen.antara.financeiro.receber.cobrancaescritural.cliente.TipoComandoFrm";
        }


    }

    class TipoComandoInitializer implements LookupInitializer<TipoComando> {
        @Override
        public TipoComando initialize(TipoComando tipoComando) {
            // Only the entity itself is loaded; no association is touched.
            Hibernate.initialize(tipoComando);
            return tipoComando;
        }
    }

}
