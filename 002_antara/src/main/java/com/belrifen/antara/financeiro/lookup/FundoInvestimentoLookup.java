/*
 * Defines the search over FundoInvestimento records that a lookup component runs, following the
 * same steps as the CDB lookup. getParameters creates the identifier and filter parameters, and
 * getQuery uses their values to pick at most one where clause on code or name. The inner view
 * shows code, name and contract number from each row. getParameters must be called first, because
 * getQuery indexes the array it creates. The cached initializer loads the chosen fund's
 * associations through Hibernate.
 */
package com.belrifen.antara.financeiro.lookup;

import com.belrifen.antara.financeiro.domain.FundoInvestimento;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class FundoInvestimentoLookup extends AbstractLookupDefinition<FundoInvestimento> {

    /**
     * Null until getParameters runs. Slot 0 is identifier and slot 1 is filter, matching the named
     * parameters in the query text.
     */
    private LookupParameter[] parameters;
    private FundoInvestimentoInitializer initializer;

    @Override
    public String getQuery() {
        StringBuilder hql = new StringBuilder();

        hql.append(" select fuiv.idFundoInvestimento ");
        hql.append(" , fuiv.cdFundoInvestimento ");
        hql.append(" , fuiv.nmFundoInvestimento ");
        hql.append(" , fuiv.nrContrato ");

        hql.append(" from FundoInvestimento fuiv ");
        
        // A true condition that lets the optional clause below start with "and".
        hql.append(" where 1=1 ");

        // A code match takes priority over the name pattern. If neither value is set, no clause is
        // added and all funds are listed.
        if (parameters[0].getValue() != null) {
            hql.append("and fuiv.cdFundoInvestimento = :identifier ");
        } else if (parameters[1].getValue() != null) {
            hql.append("and fuiv.nmFundoInvestimento like :filter ");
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
    public LookupInitializer<FundoInvestimento> getInitializer() {
        if (initializer == null) {
            initializer = new FundoInvestimentoInitializer();
        }
        return initializer;
    }

    @Override
    public LookupView getView() {
        return new FundoInvestimentoView();
    }

    @Override
    public String getName() {
        return "FundoInvestimento";
    }

    @Override
    public FundoInvestimento getBean() {
        return new FundoInvestimento();
    }

    class FundoInvestimentoView extends AbstractLookupView {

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
            // Widths for code, name and contract; any other column index throws.
            int[] columnsWidth = new int[]{50, 100, 70};
            return columnsWidth[column];
        }

        @Override
        public Object getValue(Object element, int col) {
            // Skips the id in slot 0 of the query row, so view column 0 reads
            // fuiv.cdFundoInvestimento.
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
            // Returned as the identifier the lookup uses to open the form for a new fund.
            return "com.belrifen.antara.financeiro.aplicacao.FundoInvestimentoFrm";
        }
    }

    class FundoInvestimentoInitializer implements LookupInitializer<FundoInvestimento> {

        @Override
        public FundoInvestimento initialize(FundoInvestimento value) {
           Hibernate.initialize(value.getPortador());
           Hibernate.initialize(value.getSugestaoContabilAplicacao());
           Hibernate.initialize(value.getPortador());
           return value;
        }

    }
}
