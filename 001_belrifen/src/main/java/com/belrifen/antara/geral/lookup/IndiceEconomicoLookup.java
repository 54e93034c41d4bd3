/*
 * Defines the economic-index lookup. getParameters lazily builds six named parameters. getQuery
 * reads their values to assemble HQL over ParametroIndexador rows joined to their index, currency
 * and country. getView supplies the inner view that labels and formats the five selected columns.
 * The select order in getQuery fixes the row positions that the view's getValue reads, so the two
 * must change together. getQuery indexes the parameters field directly, so getParameters must have
 * run on the same instance first, or the field is still null.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class IndiceEconomicoLookup extends AbstractLookupDefinition<IndiceEconomico> {
    
    /**
     * Names under which callers set parameter values; getQuery checks slots 2 to 4 for a value
     * before adding a clause bound to the placeholder of the same name.
     */
    public static final String PARAMETER_CD_EMPRESA  = "cdEmpresa";
    public static final String PARAMETER_SITUACAO    = "situacao";
    public static final String PARAMETER_NAO_EXIBE_MOEDA = "moeda";
    public static final String PARAMETER_ID_PAIS = "idPais";
    
    /**
     * Built on the first getParameters call and then shared with getQuery, which relies on the
     * fixed slot positions.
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
            // Slot order matters: getQuery reads slot 0 as identifier, 1 as filter, 2 as company
            // code, 3 as situation and 4 as the currency to exclude.
            parameters = new LookupParameter[6];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
            parameters[3] = new LookupParameter(PARAMETER_SITUACAO);
            parameters[4] = new LookupParameter(PARAMETER_NAO_EXIBE_MOEDA);
            parameters[5] = new LookupParameter(PARAMETER_ID_PAIS);
        }

        return parameters;
    }

    @Override public String getQuery() {

        final StringBuffer hql = new StringBuffer();

        // Each result row is an Object[] in this order: 0 id, 1 name, 2 indexer type code, 3
        // acronym, 4 currency name; IndiceEconomicoView reads values by these positions.
        hql.append(" select inec.idIndiceEconomico ").append("        ,inec.nmIndiceEconomico ")
                .append("        ,inec.dmTipoIndexador ").append("        ,inec.nmSiglaIndiceEconomico ")
                .append("        ,moed.nmMoeda ").append(" from ParametroIndexador as pain ");
                // Starting from ParametroIndexador means an index linked to several such rows can
                // appear once per matching row, and the inner joins drop an index with no currency
                // or country.
                hql.append(" inner join pain.indiceEconomico as inec ");
                hql.append(" inner join inec.moeda as moed ");
                hql.append(" inner join inec.pais as pais ");
                // The always-true condition lets every optional clause below begin with "and".
                hql.append(" where 1 = 1 ");

        // An identifier takes precedence: when both identifier and filter are set, only the exact
        // id match is added and the filter is ignored.
        if (this.parameters[0].getValue() != null) {
            hql.append(" and inec.idIndiceEconomico = :identifier ");
        } else if (this.parameters[1].getValue() != null) {
            hql.append(" and inec.nmIndiceEconomico like :filter ");
        }

        if (parameters[2].getValue() != null) {
            hql.append(" and pain.empresa.cdEmpresa = :cdEmpresa ");
        }

        if (parameters[3].getValue() != null) {
            hql.append(" and pain.dmSituacao = :situacao ");
        }
        // Leaves out indexes whose currency entity equals the one bound to :moeda.
        if (parameters[4].getValue() != null) {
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
         * Headers follow the select order; any index outside 0 to 4 returns null.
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
         * Column 2 holds a code that DomainFactory.indexador() turns into its displayed meaning;
         * every other column is returned as selected, e.g. col 4 gives the currency name.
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
         * Class name of the form opened when the user adds a new record from this lookup.
         */
        @Override public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.geral.cliente.IndiceEconomicoFrm";
        }
    }

}
