/*
 * Defines the lookup for IBGE states. getParameters creates identifier and filter parameters,
 * getQuery projects id, code and name under a condition chosen from those values, and the view
 * shows the three values in projection order. getQuery reads the array by index, so getParameters
 * must be called before it. The initializer loads the chosen bean itself, and both the initializer
 * and the parameter array are created once and reused.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.geral.domain.EstadoIbge;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class EstadoIbgeLookup extends AbstractLookupDefinition<EstadoIbge> {

    private LookupParameter[] parameters;
    private LookupInitializer<EstadoIbge> estadoIbgeInitializer;

    @Override
    public EstadoIbge getBean() {
        return new EstadoIbge();
    }

    @Override
    public LookupInitializer<EstadoIbge> getInitializer() {
        if (this.estadoIbgeInitializer == null)
            this.estadoIbgeInitializer = new EstadoIbgeInitializer();
        return this.estadoIbgeInitializer;
    }

    @Override
    public String getName() {
        return "estadoIbge";
    }

    @Override
    public LookupParameter[] getParameters() {
        if (this.parameters == null) {
            this.parameters = new LookupParameter[2];
            this.parameters[0] = new LookupParameter("identifier");
            this.parameters[1] = new LookupParameter("filter");
        }
        return this.parameters;
    }

    @Override
    public String getQuery() {
        StringBuilder hql = new StringBuilder(" select esib.idEstadoIbge, esib.cdEstadoIbge, esib.nmEstadoIbge  ");
        hql.append(" from EstadoIbge as esib ");
        hql.append(" where 1 = 1 ");

        // The identifier is compared with cdEstadoIbge, not the id, and takes precedence over the
        // filter. With neither set, every row is returned.
        if (this.parameters[0].getValue() != null)
            hql.append(" and esib.cdEstadoIbge = :identifier ");
        else if (this.parameters[1].getValue() != null)
            hql.append(" and upper (esib.nmEstadoIbge) like :filter ");

        return hql.toString();
    }

    @Override
    public LookupView getView() {
        return new EstadoIbgeView();
    }

    class EstadoIbgeView extends AbstractLookupView {

        @Override
        public String getColumnName(int column) {
            switch (column) {
            case 0:	return DefaultMessages.get("CODIGO");
            // The code column's heading joins the SIGLA and ESTADO messages with a space.
            case 1:	return DefaultMessages.get("SIGLA") + " " + DefaultMessages.get("ESTADO");
            case 2:	return DefaultMessages.get("DESCRICAO");
            }
            return null;
        }

        @Override
        public int getColumnCount() {
            return 3;
        }

        @Override
        public Object getValue(Object element, int col) {
            Object[] row = (Object[]) element;
            // The column index maps straight onto the projection: 0 idEstadoIbge, 1 cdEstadoIbge,
            // 2 nmEstadoIbge.
            return row[col];
        }

        @Override
        public boolean canAddNewRecords() {
            return true;
        }

        @Override
        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.geral.cliente.EstadoIbgeFrm";
        }
    }

    class EstadoIbgeInitializer implements LookupInitializer<EstadoIbge> {

        @Override
        public EstadoIbge initialize(EstadoIbge bean) {
            // Initializing the bean itself loads it if it is an uninitialized proxy, so its fields
            // are populated when it is returned.
            Hibernate.initialize(bean);

            return bean;
        }
    }

}
