/*
 * Defines the search over AplicacaoFinanceiraCDB records that a lookup component runs.
 * getParameters creates the identifier and filter parameters, and getQuery reads their values to
 * build an HQL select of id, code, name and contract number. The inner view shows the last three
 * of those values in a three-column grid 400 wide. getParameters must be called before getQuery,
 * because getQuery reads the array that only getParameters creates. The cached initializer loads a
 * chosen record's associations through Hibernate so they can be read after the query.
 */
package com.belrifen.antara.financeiro.lookup;

import com.belrifen.antara.financeiro.domain.AplicacaoFinanceiraCDB;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class AplicacaoFinanceiraCDBLookup extends AbstractLookupDefinition<AplicacaoFinanceiraCDB> {

    /**
     * Created on the first getParameters call. Index 0 holds identifier and index 1 holds filter,
     * and getQuery depends on that order.
     */
    private LookupParameter[] parameters;
    private AplicacaoFinanceiraCDBInitializer initializer;

    @Override
    public String getQuery() {
        StringBuilder hql = new StringBuilder();

        hql.append(" select acdb.idAplicacaoFinanceiraCDB ");
        hql.append(" , acdb.cdAplicacaoCDB ");
        hql.append(" , acdb.nmAplicacaoCDB ");
        hql.append(" , acdb.nrContrato ");

        hql.append(" from AplicacaoFinanceiraCDB acdb ");
        
        // The condition is always true, so each optional clause below can start with "and" whether
        // or not another clause comes before it.
        hql.append(" where 1=1 ");

        // At most one clause is added. A non-null identifier wins and any filter is ignored, and
        // with neither value set every record matches. The filter value is bound as given, so any
        // like wildcards must already be in it.
        if (parameters[0].getValue() != null) {
            hql.append("and acdb.cdAplicacaoCDB = :identifier ");
        } else if (parameters[1].getValue() != null) {
            hql.append("and acdb.nmAplicacaoCDB like :filter ");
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
    public LookupInitializer<AplicacaoFinanceiraCDB> getInitializer() {
        // The initializer is created once and reused, while getView builds a new view on every
        // call.
        if (initializer == null) {
            initializer = new AplicacaoFinanceiraCDBInitializer();
        }
        return initializer;
    }

    @Override
    public LookupView getView() {
        return new AplicacaoFinanceiraCDBView();
    }

    @Override
    public String getName() {
        return "AplicacaoFinanceiraCDB";
    }

    @Override
    public AplicacaoFinanceiraCDB getBean() {
        return new AplicacaoFinanceiraCDB();
    }

    class AplicacaoFinanceiraCDBView extends AbstractLookupView {

        @Override
        public String getColumnName(int index) {
            switch (index) {
                case 0:
                    return DefaultMessages.get("CODIGO");
                case 1:
                    return DefaultMessages.get("DESCRICAO");
                case 2:
                    return DefaultMessages.get("CONTRATO");
                default:
                    return "";
            }
        }

        @Override
        public int getColumnCount() {
            return 3;
        }

        @Override
        public int getColumnWidth(int column) {
            int[] columnsWidth = new int[]{50, 100, 70};
            // Widths match the three columns in order; a column outside 0 to 2 throws
            // ArrayIndexOutOfBoundsException.
            return columnsWidth[column];
        }

        @Override
        public Object getValue(Object element, int col) {
            // Slot 0 of each query row is the id, which is not shown. Adding one maps column 0 to
            // row[1] (code), column 1 to row[2] (name) and column 2 to row[3] (contract number).
            Object[] row = (Object[]) element;
            return row[col + 1];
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
            // This class name is what the view hands back when a new record is requested, so it
            // has to change if that form class is renamed.
            return "com.belrifen.antara.financeiro.aplicacao.AplicacaoFinanceiraCDBFrm";
        }
    }

    class AplicacaoFinanceiraCDBInitializer implements LookupInitializer<AplicacaoFinanceiraCDB> {

        @Override
        public AplicacaoFinanceiraCDB initialize(AplicacaoFinanceiraCDB value) {
            Hibernate.initialize(value.getFatoresIndices());
            Hibernate.initialize(value.getSugestaoContabilAplicacao());
            Hibernate.initialize(value.getSugestaoContabilAtualizacaoTaxa());
            Hibernate.initialize(value.getSugestaoContabilResgate());
            Hibernate.initialize(value.getPortador());
            return value;
        }

    }
}
