/*
 * Defines the municipality lookup. getParameters lazily creates identifier and filter parameters,
 * getQuery builds HQL selecting id, code and name, and getView shows all three columns in select
 * order. getInitializer returns one reused initializer that makes Hibernate load the chosen bean.
 * getQuery reads the parameters field directly, so getParameters must be called first.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.geral.domain.MunicipioDmd;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class MunicipioDmdLookup extends AbstractLookupDefinition<MunicipioDmd> {

    private LookupParameter[] parameters;
    /**
     * Created lazily by getInitializer and reused afterwards.
     */
    private LookupInitializer<MunicipioDmd> municipioDmdInitializer;

    @Override
    public MunicipioDmd getBean() {
        return new MunicipioDmd();
    }

    @Override
    public LookupInitializer<MunicipioDmd> getInitializer() {

        if (municipioDmdInitializer == null) {
            municipioDmdInitializer = new MunicipioDmdInitializer();
        }
        return municipioDmdInitializer;
    }

    @Override
    public String getName() {
        return "municipioDmd";
    }

    @Override public LookupParameter[] getParameters() {

        if (parameters == null) {
            // Slot 0 is identifier and slot 1 is filter; getQuery reads them by these positions.
            parameters = new LookupParameter[2];

            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
        }

        return parameters;
    }

    @Override public String getQuery() {

        final StringBuilder hql = new StringBuilder();

        // Row layout is 0 id, 1 code, 2 name; the view displays every position, id included.
        hql.append(" select mdmd.idMunicipioDmd ");
        hql.append(" \t\t,mdmd.cdMunicipioDmd ");
        hql.append(" \t\t,mdmd.nmMunicipioDmd ");
        hql.append(" from MunicipioDmd as mdmd ");

        hql.append(" where 1=1 ");

        // The identifier matches the municipality code exactly. The filter is compared with the
        // upper-cased name, so a pattern containing lowercase letters finds no row.
        if (parameters[0].getValue() != null) {
            hql.append(" and mdmd.cdMunicipioDmd = :identifier ");
        } else if (parameters[1].getValue() != null) {
            hql.append(" and upper(mdmd.nmMunicipioDmd) like :filter ");
        }
        return hql.toString();
    }

    @Override public LookupView getView() {
        return new MunicipioDmdView();
    }

    class MunicipioDmdInitializer implements LookupInitializer<MunicipioDmd> {

        @Override
        public MunicipioDmd initialize(MunicipioDmd bean) {
            // Hibernate.initialize loads a lazy proxy's state so the chosen bean can be read
            // fully.
            Hibernate.initialize(bean);
            return bean;
        }

    }

    class MunicipioDmdView extends AbstractLookupView {

        /**
         * Headers line up with the select order: id, code shown with a DMD suffix, and name. Its
         * length also sets the column count.
         */
        String[] columns = { DefaultMessages.get("CODIGO"), DefaultMessages.get("CODIGO") + " DMD",
                DefaultMessages.get("DESCRICAO") };
        
        @Override public String getColumnName(int columnIndex) {
            return columns[columnIndex];
        }

        @Override public int getColumnCount() {
            return columns.length;
        }

        /**
         * Returns the row value at the same position, e.g. column 1 gives the municipality code.
         */
        @Override public Object getValue(Object element, int columnIndex) {

            final Object[] row = (Object[]) element;
            return row[columnIndex];
        }
        
        @Override
        public boolean canAddNewRecords() {
            return true;
        }

        @Override
        public Object getNewRecordIdentifier() {
            // Class name of the form opened to create a new municipality from the lookup.
            return "com.belrifen.antara.geral.cliente.MunicipioDmdFrm";
        }
    }
}
