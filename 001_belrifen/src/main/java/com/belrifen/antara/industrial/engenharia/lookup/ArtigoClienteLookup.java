/*
 * Provides the lookup for ArtigoCliente records whose situation is 'A', optionally limited to one
 * pessoa. Parameters are cached on the first getParameters call and getQuery reads them, so the
 * parameters must be requested first. Rows are Object arrays of id, the pessoa's nmFantasia, the
 * name and dmSituacao, and the view shows all four in that order.
 */
package com.belrifen.antara.industrial.engenharia.lookup;

import com.belrifen.antara.industrial.engenharia.domain.ArtigoCliente;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class ArtigoClienteLookup extends AbstractLookupDefinition<ArtigoCliente> {

    private LookupParameter[] parameters;

    /**
     * Name under which callers set the pessoa restriction; it must match the :pessoa placeholder
     * in the query.
     */
    public final static String PARAMETER_PESSOA = "pessoa";

    @Override
    public ArtigoCliente getBean() {

        return new ArtigoCliente();
    }

    @Override
    public String getName() {

        return "artigoCliente";
    }

    @Override
    public LookupParameter[] getParameters() {

        if (parameters == null) {
            parameters = new LookupParameter[3];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_PESSOA);
        }

        return parameters;
    }

    @Override
    public String getQuery() {

        StringBuilder hql = new StringBuilder();

        hql.append(" select artigoCliente.idArtigoCliente, artigoCliente.pessoa.nmFantasia, artigoCliente.nmArtigoCliente, artigoCliente.dmSituacao from ArtigoCliente as artigoCliente ");
        // Each optional condition ends in and, so the fixed situation test always closes the
        // chain. With no identifier or filter, the clause is just the situation check.
        hql.append(" where ");

        // An identifier value takes precedence; the filter is used only when the identifier is
        // null.
        if (parameters[0].getValue() != null) {
            hql.append(" artigoCliente.idArtigoCliente = :identifier and ");
        } else if (parameters[1].getValue() != null) {
            hql.append(" artigoCliente.nmArtigoCliente like :filter and ");
        }
        
        // Only rows whose dmSituacao is 'A' are ever returned, whatever the other parameters hold.
        hql.append(" artigoCliente.dmSituacao = 'A' ");
        
        if (parameters[2].getValue() != null) {
            // Compares the pessoa association itself with the bound value. No order by is added,
            // so row order is left to the database.
            hql.append(" and artigoCliente.pessoa = :pessoa ");
        }

        return hql.toString();
    }

    @Override
    public LookupView getView() {

        return new ArtigoClienteView();
    }

    class ArtigoClienteView extends AbstractLookupView {

        @Override
        public int getColumnCount() {

            return 4;
        }

        @Override
        public Object getValue(Object bean, int column) {

            Object[] row = (Object[]) bean;
            
            // Columns map one to one onto the selected values, so the id is shown at column 0
            // rather than hidden.
            return row[column];
        }

        @Override
        public String getColumnName(int column) {

            switch (column) {

                case 0:
                    return DefaultMessages.get("CODIGO");
                case 1:
                    return DefaultMessages.get("CLIENTE");
                case 2:
                    return DefaultMessages.get("DESCRICAO");
                case 3:
                    return DefaultMessages.get("SITUACAO");
            }

            return null;
        }

        @Override
        public boolean canAddNewRecords() {

            return true;
        }

        @Override
        public Object getNewRecordIdentifier() {

            return "com.belrifen.antara.industrial.engenharia.cliente.ArtigoClienteFrm";
        }
    }

}
