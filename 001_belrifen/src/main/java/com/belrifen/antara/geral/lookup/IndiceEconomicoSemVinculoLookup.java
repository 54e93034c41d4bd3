/*
 * Defines an economic-index lookup that queries IndiceEconomico directly instead of going through
 * ParametroIndexador, so results are not narrowed by company or situation. Its only optional
 * conditions are the identifier-or-name match and a currency to exclude. getParameters lazily
 * builds three named parameters, getQuery turns their values into HQL, and getView formats the
 * five selected columns by position. getQuery reads the parameters field directly, so
 * getParameters must be called first.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class IndiceEconomicoSemVinculoLookup extends AbstractLookupDefinition<IndiceEconomico> {
    
    public static final String PARAMETER_NAO_EXIBE_MOEDA = "moeda";
    
    /**
     * Slots are 0 identifier, 1 filter and 2 currency to exclude; getQuery depends on this order.
     */
    private LookupParameter[] parameters;

    @Override
    public IndiceEconomico getBean() {
        return new IndiceEconomico();
    }
    
    @Override
    public String getName() {
        return "indiceEconomico";
    }

    @Override public LookupParameter[] getParameters() {

        if (parameters == null) {
            parameters = new LookupParameter[3];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_NAO_EXIBE_MOEDA);
        }

        return parameters;
    }

    @Override public String getQuery() {

        final StringBuffer hql = new StringBuffer();

        // Column order matches the company-linked variant: id, name, indexer type code, acronym,
        // currency name. The view reads them by these positions.
        hql.append(" select inec.idIndiceEconomico ").append("        ,inec.nmIndiceEconomico ")
                .append("        ,inec.dmTipoIndexador ").append("        ,inec.nmSiglaIndiceEconomico ")
                .append("        ,moed.nmMoeda ").append(" from IndiceEconomico as inec ");
                // The inner join leaves out any index with no currency; the where 1 = 1 lets each
                // optional clause start with "and".
                hql.append(" inner join inec.moeda as moed ");
                hql.append(" where 1 = 1 ");

        // When identifier has a value the name filter is skipped, so at most one of the two
        // clauses is added.
        if (this.parameters[0].getValue() != null) {
            hql.append(" and inec.idIndiceEconomico = :identifier ");
        } else if (this.parameters[1].getValue() != null) {
            hql.append(" and inec.nmIndiceEconomico like :filter ");
        }
        // Drops indexes whose currency entity equals the one bound to :moeda.
        if (parameters[2].getValue() != null) {
            hql.append(" and moed <> :moeda ");
        }

        hql.append(" order by inec.nmIndiceEconomico ");

        return hql.toString();
    }
    

    @Override public LookupView getView() {
        return new IndiceEconomicoView();
    }

    class IndiceEconomicoView extends AbstractLookupView {

        public IndiceEconomicoView() {
            super();
        }

        /**
         * Headers follow the select order; an index outside 0 to 4 returns null.
         */
        @Override public String getColumnName(int index) {
            switch (index) {
            case 0:
                return DefaultMessages.get("CODIGO");
            case 1:
                return DefaultMessages.get("INDICE_ECONOMICO");
            case 2:
                return DefaultMessages.get("TIPO_INDICE_ECONOMICO");
            case 3:
                return DefaultMessages.get("SIGLA");
            case 4:
                return DefaultMessages.get("MOEDA");    
            default:
                return null;
            }
        }

        @Override public int getColumnCount() {
            return 5;
        }

        /**
         * Column 2 is translated from the stored code to its domain meaning; the other columns
         * pass through, e.g. col 1 returns the index name.
         */
        @Override public Object getValue(Object element, int col) {

            final Object[] indice = (Object[]) element;
            // the indexer type is shown by its domain meaning
            if (col==2){
                return DomainFactory.indexador().getDomainOption(indice[2]).getMeaning();
            }else{ 
            return indice[col];}
        }

        @Override public boolean canAddNewRecords() {
            return true;
        }

        /**
         * Class name of the form opened to create a new index from the lookup.
         */
        @Override public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.geral.cliente.IndiceEconomicoFrm";
        }
    }

}
