/*
 * Defines the TarifaCompra lookup. getQuery builds HQL over TarifaCompra with its empresa,
 * indiceEconomico and unidadeMedida, and the view shows four of the five selected values. The
 * static initializer loads the linked objects of a chosen bean. getQuery indexes the array that
 * getParameters creates lazily, so getParameters must have been called first.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.comprascouro.domain.TarifaCompra;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.IntegerLookupParameter;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;

public class TarifaCompraLookup extends AbstractLookupDefinition<TarifaCompra> {

    public static final String EMPRESA = "empresa";

    public TarifaCompraLookup() {
        super();
        this.setInitializer(new TarifaCompraInitializer());
    }

    public String getQuery() {
        StringBuilder hql = new StringBuilder("");

        hql.append("SELECT taco.id ");
        hql.append("     , taco.nrAno ");
        hql.append("     , taco.txObservacao1 ");
        hql.append("     , inec.nmIndiceEconomico ");
        hql.append("     , unme.nmUnidadeMedida ");
        hql.append("FROM TarifaCompra as taco ");
        hql.append("left join taco.empresa as empr ");
        hql.append("left join taco.indiceEconomico as inec ");
        hql.append("left join taco.unidadeMedida as unme ");
        hql.append("WHERE 1 = 1 ");

        // The identifier is compared with taco.nrAno, not taco.id, so it selects by year; when it
        // is set, the text filter is skipped. The filter is added only if it is not blank and not
        // exactly "%%", so a bare wildcard adds no condition.
        if (parameters[0].getValue() != null) {
            hql.append(" AND taco.nrAno = :identifier ");
        } else if (StringUtils.isNotBlank((String) parameters[1].getValue()) && !"%%".equals((String) parameters[1].getValue())) {
            hql.append(" AND (taco.txObservacao1 like :filter) ");
        }
        // The empresa parameter must hold an Empresa, or the cast throws ClassCastException. Its
        // cdEmpresa is written into the query text itself, so no :empresa placeholder exists for
        // this parameter.
        if (parameters[2].getValue() != null) {
            Empresa empresa = (Empresa) parameters[2].getValue();
            hql.append(" AND empr.cdEmpresa = " + empresa.getCdEmpresa());
        }

        // The newest year comes first.
        hql.append(" order by taco.nrAno DESC ");
        return hql.toString();
    }

    public String getName() {
        return TarifaCompra.class.getSimpleName();
    }

    /**
     * Cached array with fixed positions, 0 identifier, 1 filter and 2 empresa, which getQuery
     * relies on.
     */
    private LookupParameter[] parameters;

    public LookupParameter[] getParameters() {
        if (parameters == null) {
            parameters = new LookupParameter[3];
            parameters[0] = new IntegerLookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(EMPRESA);
        }

        return parameters;
    }

    public LookupView getView() {
        return new TarifaCompraView();
    }

    @Override
    public TarifaCompra getBean() {
        return new TarifaCompra();
    }

    class TarifaCompraView extends AbstractLookupView {

        public int getWidth() {
            return 500;
        }

        public int getColumnCount() {
            return 4;
        }

        /**
         * The view skips select item 0 (taco.id): column 0 shows row[1] nrAno and column 3 shows
         * row[4] nmUnidadeMedida.
         */
        public Object getValue(Object element, int col) {
            Object[] row = (Object[]) element;
            return row[col + 1];
        }

        public String getColumnName(int columnIndex) {
            switch (columnIndex) {
            case 0:
              return DefaultMessages.get("ANO");
            case 1:
                return DefaultMessages.get("TARIFA_COMPRA");
            case 2:
                return DefaultMessages.get("INDICE_ECONOMICO");
            case 3:
                  return DefaultMessages.get("UNIDADE_MEDIDA");
            }
            return null;
        }

        public boolean canAddNewRecords() {
            return true;
        }

        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.materiais.comprascouro.cliente.TarifaCompraFrm";
        }

        @Override
        public int getColumnWidth(int column) {
            // Widths by column; an index above 3 throws ArrayIndexOutOfBoundsException.
            final int[] columnWidth = {
                     15, 150, 50, 50
            };
            return columnWidth[column];
        }


    };

    /**
     * Static nested, so it needs no enclosing lookup instance. It initializes the bean, its
     * indiceEconomico, its unidadeMedida and the tarifasComprasVersoes collection.
     */
    public static class TarifaCompraInitializer implements LookupInitializer<TarifaCompra> {
        @Override
        public TarifaCompra initialize(TarifaCompra tarifaCompra) {
            Hibernate.initialize(tarifaCompra);
            Hibernate.initialize(tarifaCompra.getIndiceEconomico());
            Hibernate.initialize(tarifaCompra.getUnidadeMedida());
            Hibernate.initialize(tarifaCompra.getTarifasComprasVersoes());
            return tarifaCompra;
        }
    };

}
