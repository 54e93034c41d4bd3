/*
 * Defines a lookup over units of measure. getParameters lazily builds a three-slot parameter
 * array, getQuery reads it by index to build an HQL select of id and code, and the anonymous view
 * shows the first column. getParameters must run before getQuery, which otherwise dereferences a
 * null array.
 */
package com.belrifen.antara.industrial.classificacao.lookup;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;

public class UnidadeMedidaModuloInventarioLookup
        extends AbstractLookupDefinition<UnidadeMedida> {

    static public final String PARAMETER_TIPO_MEDIDA = "tipoMedida";
    /**
     * Slots are 0 identifier, 1 filter and 2 tipoMedida, in the order getQuery reads them.
     */
    private LookupParameter[] parameters;

    @Override
    public UnidadeMedida getBean() {
        return new UnidadeMedida();
    }

    public String getName() {
        return "volume";
    }

    public LookupParameter[] getParameters() {
        if (parameters == null) {
            parameters = new LookupParameter[3];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_TIPO_MEDIDA);
        }
        return parameters;
    }

    public String getQuery() {
        StringBuilder hql = new StringBuilder();
        hql.append(" select unid.idUnidadeMedida ");
        hql.append(" ,unid.cdUnidadeMedida ");
        hql.append(" from UnidadeMedida as unid ");
        hql.append(" where 1=1 ");

        // The identifier is compared with the unit code, cdUnidadeMedida, not with the id that the
        // view displays in column 0.
        if (parameters[0].getValue() != null) {
            hql.append(" and unid.cdUnidadeMedida = :identifier ");
        }
        // Omitted when tipoMedida is null, so units of every measure type are listed.
        if (parameters[2].getValue() != null) { //tipo de medida
            hql.append("and unid.dmTipoMedida = :tipoMedida ");
        }

        return hql.toString();
    }

    public LookupView getView() {
        return new AbstractLookupView() {
            public int getColumnCount() {
                return 1;
            }

            public Object getValue(Object bean, int col) {
                Object[] volume = (Object[]) bean;
                return volume[col];
            }
        };
    }
}
