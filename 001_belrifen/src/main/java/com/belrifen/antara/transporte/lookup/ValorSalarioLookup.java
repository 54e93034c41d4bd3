/*
 * Defines a lookup over ValorSalario records. getParameters builds three parameters once and keeps
 * them, getQuery turns whichever of them hold values into an HQL query, and the inner view maps
 * each result row to three displayed columns. The query selects scalar columns, so rows arrive as
 * Object[], which is why the view reads by array index.
 */
package com.belrifen.antara.transporte.lookup;

import com.belrifen.antara.transporte.domain.ValorSalario;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class ValorSalarioLookup extends AbstractLookupDefinition<ValorSalario> {

    /**
     * Name of the company filter parameter; it matches the named placeholder :cdEmpresa appended
     * in getQuery.
     */
    public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";

    private LookupParameter[] parameters;

    @Override
    public ValorSalario getBean() {
        return new ValorSalario();
    }

    @Override
    public String getName() {
        return "valorSalario";
    }

    @Override
    public LookupParameter[] getParameters() {
        // Built lazily and cached, so later calls return the same array, and the values set on it
        // are the ones getQuery reads.
        if(parameters == null){
            parameters = new LookupParameter[3];
            parameters[0] = new LookupParameter("identifier" ,false);
            parameters[1] = new LookupParameter("filter" ,false);
            parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA ,false);
        }
        return parameters;
    }

    @Override
    public String getQuery() {

        StringBuilder hql = new StringBuilder();

        hql.append("select vasa.idValorSalario ");
        hql.append("      ,vasa.nrAno ");
        hql.append("      ,vasa.nrMes ");
        hql.append("      ,vasa.txObservacao ");
        hql.append("from ValorSalario as vasa ");
        // where 1=1 lets every optional condition start with and.
        hql.append("where 1=1 ");

        // Reads the cached array directly, so getParameters must have run first. An identifier
        // wins over the filter: if both are set, only the id condition is added. The company
        // condition is independent and can combine with either.
        if(parameters[0].getValue() != null){
            hql.append("and vasa.idValorSalario = :identifier ");
        }else if(parameters[1].getValue() != null){
            hql.append("and (vasa.nrMes like :filter or vasa.nrAno like :filter) ");
        }
        if(parameters[2].getValue() != null){
            hql.append("and vasa.empresa.cdEmpresa = :cdEmpresa ");
        }

        hql.append("order by vasa.nrAno desc, vasa.nrMes desc ");

        return hql.toString();
    }

    @Override
    public LookupView getView() {
        return new ValorSalarioView();
    }

    class ValorSalarioView extends AbstractLookupView {

        @Override
        public int getColumnCount() {
            return 3;
        }

        @Override
        public String getColumnName(int column) {
            switch (column){
                case 0:
                    return DefaultMessages.get("ANO");
                case 1:
                    return DefaultMessages.get("MES");
                case 2:
                    return DefaultMessages.get("OBSERVACAO");
                default:
                    return null;
            }
        }

        @Override
        public Object getValue(Object bean, int column) {

            // Each row is [idValorSalario, nrAno, nrMes, txObservacao]. The id is not displayed,
            // so display column 0 reads row[1] (the year) and column 2 reads row[3] (the
            // observation).
            Object[] row = (Object[]) bean;

            return row[column+1];
        }

        @Override
        public boolean canAddNewRecords() {
            return true;
        }

        @Override
        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.transportes.cliente.ValorSalarioFrm";
        }
    }

}
