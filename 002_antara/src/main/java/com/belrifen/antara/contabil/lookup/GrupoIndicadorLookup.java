/*
 * Describes a lookup over GrupoIndicador rows. getParameters lazily creates two named parameters,
 * and getQuery reads their values to build an HQL select of code, name and order. The inner view
 * maps each returned Object[] row onto three labelled columns and allows opening a form to add a
 * record. The parameter array is shared state that only getParameters creates, so getParameters
 * must run before getQuery.
 */
package com.belrifen.antara.contabil.lookup;

import com.belrifen.antara.contabil.demonstrativo.domain.GrupoIndicador;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

/**
 * データ定義名：GrupoIndicador
 * 機能：GrupoIndicador検索画面
 */
public class GrupoIndicadorLookup extends AbstractLookupDefinition<GrupoIndicador> {

    /**
     * Holds the identifier at index 0 and the filter at index 1; it stays null until getParameters
     * runs.
     */
    private LookupParameter[] parameters;

    @Override
    public String getQuery() {
        StringBuilder hql = new StringBuilder();
        hql.append(" select grin.cdGrupoIndicador ");
        hql.append(" , grin.nmGrupoIndicador ");
        hql.append(" , grin.nrOrdem ");
        hql.append(" from GrupoIndicador grin ");
        // The 1=1 lets every optional condition below start with and.
        hql.append(" where 1=1 ");
        // The identifier takes precedence: when both values are set, only the exact-code condition
        // is added and the name filter is ignored. With neither set, every GrupoIndicador row is
        // returned.
        if (parameters[0].getValue() != null) {
            hql.append("and grin.cdGrupoIndicador = :identifier ");
        } else if (parameters[1].getValue() != null) {
            hql.append("and grin.nmGrupoIndicador like :filter ");
        }
        return hql.toString();
    }

    @Override
    public LookupParameter[] getParameters() {
        if (parameters == null) {
            parameters = new LookupParameter[2];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
        }

        return parameters;
    }

    @Override
    public LookupView getView() {
        return new GrupoIndicadorView();
    }

    @Override
    public String getName() {
        return "AplicacaoFinanceiraCDB";
    }

    @Override
    public GrupoIndicador getBean() {
        return new GrupoIndicador();
    }

    class GrupoIndicadorView extends AbstractLookupView {

        @Override
        public String getColumnName(int index) {
            // Indexes outside 0 to 2 fall through to an empty header.
            switch (index) {
                case 0 : return DefaultMessages.get("CODIGO");
                case 1 : return DefaultMessages.get("DESCRICAO");
                case 2 : return DefaultMessages.get("ORDEM");
            }
            return "";
        }

        @Override
        public int getColumnCount() {
            return 3;
        }

        @Override
        public int getColumnWidth(int column) {
            int[] columnsWidth = new int[] {50, 120, 50};
            // Column must be 0, 1 or 2; any other index throws ArrayIndexOutOfBoundsException.
            return columnsWidth[column];
        }

        @Override
        public Object getValue(Object element, int col) {
            Object[] row = (Object[]) element;
            // The column index maps straight to the select order: 0 is the code, 1 the name and 2
            // the order.
            return row[col];
        }

        @Override
        public int getWidth() {
            return 400;
        }

        @Override
        public boolean canAddNewRecords() {
            return true;
        }

        @Override
        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.contabil.indicador.GrupoIndicadorFrm";
        }
    }
}
