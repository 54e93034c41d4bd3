/*
 * Defines the companhia lookup. getParameters caches identifier, filter, situation and
 * analytic/synthetic type parameters, and getQuery turns those holding values into HQL conditions.
 * The nested view renders id, name and type in a 400-wide table. getQuery reads the parameter
 * array directly, so getParameters must create it beforehand. Rows hold idCompanhia, nmCompanhia
 * and tpAnaliticaSintetica, and the view shows them at the same indexes, translating the type
 * code.
 */
package com.belrifen.antara.industrial.engenharia.lookup;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class CompanhiaLookup extends AbstractLookupDefinition<Companhia> {

    /**
     * Names callers use for the optional situation and type restrictions; each equals the named
     * placeholder bound in the query.
     */
    public final static String PARAMETER_SITUACAO = "situacao";
    public final static String PARAMETER_TIPO_ANALITICO_SINTETICO = "analiticaSintetica";

    private LookupParameter[] parameters;

    @Override
    public Companhia getBean() {

        return new Companhia();
    }

    @Override
    public String getName() {

        return "companhia";
    }

    @Override
    public LookupParameter[] getParameters() {

        if (parameters == null) {
            parameters = new LookupParameter[4];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_SITUACAO);
            parameters[3] = new LookupParameter(PARAMETER_TIPO_ANALITICO_SINTETICO);
        }

        return parameters;
    }

    @Override
    public String getQuery() {

        StringBuilder hql = new StringBuilder();

        hql.append(" select comp.idCompanhia ");
        hql.append("      , comp.nmCompanhia ");
        hql.append("      , comp.tpAnaliticaSintetica ");
        hql.append(" from Companhia as comp ");
        hql.append(" where 1=1 ");

        // identifier is compared against idCompanhia; when it has a value, the name filter is
        // skipped.
        if (parameters[0].getValue() != null) {
            hql.append(" and comp.idCompanhia = :identifier ");
        } else if (parameters[1].getValue() != null) {
            hql.append(" and comp.nmCompanhia like :filter ");
        }

        // Filters on dmSituacao even though that field is not among the selected columns.
        if (parameters[2].getValue() != null) {
            hql.append(" and comp.dmSituacao = :situacao ");
        }

        // The type restriction stacks with the other conditions. With an identifier and both extra
        // parameters set, three and clauses follow where 1=1.
        if (parameters[3].getValue() != null) {
            hql.append(" and comp.tpAnaliticaSintetica = :analiticaSintetica ");
        }

        // Sorted by name, so results appear alphabetically rather than by id.
        hql.append(" order by comp.nmCompanhia ");

        return hql.toString();
    }

    @Override
    public LookupView getView() {

        return new CompanhiaView();
    }

    class CompanhiaView extends AbstractLookupView {

        @Override
        public int getWidth() {

            return 400;
        }

        @Override
        public int getColumnWidth(int column) {

            // One width per visible column; an index beyond 2 throws
            // ArrayIndexOutOfBoundsException.
            int[] columnWidth = {20, 200, 50};

            return columnWidth[column];
        }

        @Override
        public String getColumnName(int column) {

            switch (column) {
                case 0:
                    return DefaultMessages.get("CODIGO");
                case 1:
                    return DefaultMessages.get("DESCRICAO");
                case 2:
                    return DefaultMessages.get("ANALITICA_SINTETICA");
            }

            return null;
        }

        @Override
        public int getColumnCount() {

            return 3;
        }

        @Override
        public Object getValue(Object bean, int col) {

            Object[] companhia = (Object[]) bean;

            // Column indexes are used directly on the row. Column 2 is the stored type code, which
            // is replaced by its meaning from the AnaliticoSintetico domain.
            if (col == 2) {

                return AnaliticoSintetico.analiticoSinteticoDomain().getDomainOption(companhia[col]).getMeaning();

            } else if (col == 3) {

                return AtivoInativo.ativoInativoDomain().getDomainOption(companhia[col]).getMeaning();
            }

            // Columns 0 and 1 return the id and name unchanged.
            return companhia[col];
        }

        @Override
        public boolean canAddNewRecords() {

            return true;
        }

        @Override
        public Object getNewRecordIdentifier() {

            return "com.belrifen.antara.industrial.engenharia.cliente.CompanhiaFrm";
        }

    }

}
