/*
 * Defines the "tipoRomaneio" lookup. It has two parameters, an exact match on the type code and a
 * like match on the type name, and selects id, code and name. The view shows code and name and
 * skips the id at row index 0. getParameters must run before getQuery, which reads the cached
 * array. No order by is added, so row order is left to the database.
 */
package com.belrifen.antara.venda.romaneio.lookup;

import com.belrifen.antara.venda.romaneio.domain.TipoRomaneio;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class TipoRomaneioLookup extends AbstractLookupDefinition<TipoRomaneio> {

    private LookupParameter[] parameters;

    @Override
    public TipoRomaneio getBean() {
        return new TipoRomaneio();
    }

    @Override
    public String getName() {
        return "tipoRomaneio";
    }

    @Override
    public LookupParameter[] getParameters() {
        if (parameters == null) {
            parameters = new LookupParameter[2];
            // A plain LookupParameter, so the value is compared as given against cdTipoRomaneio
            // instead of being treated as an integer.
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
        }
        return parameters;
    }

    @Override
    public String getQuery() {
        StringBuilder hql = new StringBuilder("");
        hql.append(" select tiro.idTipoRomaneio ");
        hql.append(" ,tiro.cdTipoRomaneio ");
        hql.append(" ,tiro.nmTipoRomaneio ");
        hql.append(" from TipoRomaneio as tiro ");
        // Always true, so both optional conditions can start with "and".
        hql.append(" where 1=1 ");

        if (parameters[0].getValue() != null) {
            hql.append(" and tiro.cdTipoRomaneio = :identifier ");
        }
        if (parameters[1].getValue() != null) {
            hql.append(" and tiro.nmTipoRomaneio like :filter ");
        }
        return hql.toString();
    }

    @Override
    public LookupView getView() {
        return new TipoRomaneioView();
    }

    class TipoRomaneioView extends AbstractLookupView {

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

        public int getColumnCount() {
            return 2;
        }

        public Object getValue(Object bean, int column) {
            Object[] row = (Object[]) bean;
            // Offset by one to skip idTipoRomaneio: column 0 shows row[1] (the code) and column 1
            // shows row[2] (the name).
            return row[column + 1];
        }

        @Override
        public int getColumnWidth(int column) {
            // One width per column. Any index other than 0 or 1 throws
            // ArrayIndexOutOfBoundsException.
            int[] columnWidth = {60, 150};
            return columnWidth[column];
        }

        public int getWidth() {
            return 400;
        }

        @Override
        public boolean canAddNewRecords() {
            return true;
        }

        @Override
        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.venda.romaneio.cliente.TipoRomaneioFrm";
        }
    }
}
