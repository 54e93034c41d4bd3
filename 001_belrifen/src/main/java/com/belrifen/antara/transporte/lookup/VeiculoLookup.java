/*
 * Defines the vehicle lookup. Two cached parameters select either one vehicle by id or vehicles
 * whose model matches a pattern. The inner view shows every selected column, id included, in query
 * order.
 */
package com.belrifen.antara.transporte.lookup;

import com.belrifen.antara.transporte.domain.Veiculo;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class VeiculoLookup extends AbstractLookupDefinition<Veiculo> {

    private LookupParameter[] parameters;

    @Override
    public Veiculo getBean() {
        return new Veiculo();
    }

    @Override
    public String getName() {
        return "veiculo";
    }

    @Override
    public LookupParameter[] getParameters() {
        // Created on first call and reused. getQuery indexes this array, so it depends on this
        // call having happened.
        if(parameters == null){
            parameters = new LookupParameter[2];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
        }
        return parameters;
    }

    @Override
    public String getQuery() {

        StringBuilder hql = new StringBuilder();

        hql.append("select v.idVeiculo ");
        hql.append("      ,v.marca ");
        hql.append("      ,v.modelo ");
        hql.append("      ,v.nrPlaca ");
        hql.append("from Veiculo as v ");
        hql.append("where 1 = 1 ");

        // With an identifier, the model filter is ignored. With neither set, the query returns all
        // vehicles with no ordering clause.
        if(parameters[0].getValue() != null){
            hql.append(" and v.idVeiculo = :identifier ");
        }else if(parameters[1].getValue() != null){
            // The query adds no % itself, so the filter value is matched exactly as given.
            hql.append(" and v.modelo like :filter ");
        }

        return hql.toString();
    }

    @Override
    public LookupView getView() {
        return new VeiculoView();
    }

    class VeiculoView extends AbstractLookupView {

        @Override
        public String getColumnName(int column) {
            switch (column){
                case 0:
                    return DefaultMessages.get("CODIGO");
                case 1:
                    return DefaultMessages.get("MARCA");
                case 2:
                    return DefaultMessages.get("MODELO");
                case 3:
                    return DefaultMessages.get("PLACA");
                default:
                    return null;
            }
        }

        @Override
        public int getColumnCount() {
            return 4;
        }

        @Override
        public Object getValue(Object bean, int col) {

            // Columns map one-to-one to the select list: 0 id, 1 marca, 2 modelo, 3 nrPlaca,
            // matching getColumnName and the count of 4.
            Object[] row = (Object[]) bean;

            return row[col];
        }

        @Override
        public boolean canAddNewRecords() {
            return true;
        }

        @Override
        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.transporte.VeiculoFrm";
        }
    }
}
