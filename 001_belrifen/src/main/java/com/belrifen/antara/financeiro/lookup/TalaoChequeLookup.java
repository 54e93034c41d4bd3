/*
 * Defines the lookup over cheque books (TalaoCheque). getParameters creates four filter slots.
 * getQuery reads them by index to select the id, account number, sequence, and first, last and
 * next cheque numbers. The view shows all six values in that order. getParameters must run before
 * getQuery. The lazily created initializer loads the chosen book and its account.
 */
package com.belrifen.antara.financeiro.lookup;

import com.belrifen.antara.financeiro.domain.TalaoCheque;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class TalaoChequeLookup extends AbstractLookupDefinition<TalaoCheque> {

    public static final String PARAMETER_CONTA_CORRENTE = "contaCorrente";
    public static final String PARAMETER_TALAO_CHEQUE_ABERTO = "talaoCheque";


    /**
     * Created on the first call to getInitializer and reused after that.
     */
    private LookupInitializer<TalaoCheque> talaoChequeInitializer;
    private LookupParameter[] parameters;

    @Override
    public LookupInitializer<TalaoCheque> getInitializer() {
        if (talaoChequeInitializer == null) {
            talaoChequeInitializer = new TalaoChequeInitializer();
        }
        return talaoChequeInitializer;
    }

    @Override
    public TalaoCheque getBean() {
        return new TalaoCheque();
    }

    public String getName() {
        return "talaoCheque";
    }

    public LookupParameter[] getParameters() {
        if (parameters == null){
            parameters = new LookupParameter[4];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_CONTA_CORRENTE);
            parameters[3] = new LookupParameter(PARAMETER_TALAO_CHEQUE_ABERTO);
        }
        return parameters;
    }

    public String getQuery() {
        StringBuilder hql = new StringBuilder("");
        hql.append("select tach.idTalaoCheque ");
        hql.append("     , coco.nrContaCorrente ");
        hql.append("     , tach.sqTalaoCheque ");
        hql.append("     , tach.nrPrimeiroCheque ");
        hql.append("     , tach.nrUltimoCheque ");
        hql.append("     , tach.nrProximoCheque ");
        hql.append("from TalaoCheque as tach ");
        hql.append("inner join tach.contaCorrente as coco ");
        hql.append("where 1=1");
        if (parameters[0].getValue() != null) {
            // An identifier matches the sequence number exactly and takes precedence; the filter
            // text is applied only when identifier is null.
            hql.append(" and tach.sqTalaoCheque = :identifier ");
        }else if (parameters[1].getValue() != null) {

            // str() turns the numeric sequence into text so that like can apply. With a filter
            // value of "1%", the sequences 1, 10 and 15 all match.
            hql.append(" and str(tach.sqTalaoCheque) like :filter ");
        }
        if (parameters[2].getValue() != null) {
            // Compares the contaCorrente association itself with the bound contaCorrente value.
            hql.append(" and tach.contaCorrente= :contaCorrente ");
        }
        // only cheque books that still have unused cheques
        if (parameters[3].getValue() != null && parameters[3].getValue().equals("S")) {
            // Only the value "S" applies this condition. Example: a book with last 20 and next 15
            // is kept, while one with next 21 is dropped.
            hql.append(" and tach.nrProximoCheque <= tach.nrUltimoCheque ");
        }
        return hql.toString();
    }

    public LookupView getView() {
        return new TalaoChequeView();
    }


    class TalaoChequeView extends AbstractLookupView {

        public String getColumnName(int column) {
            switch (column) {
            case 0:
                return DefaultMessages.get("CODIGO");
            case 1:
                return DefaultMessages.get("CONTA_CORRENTE");
            case 2:
                return DefaultMessages.get("SEQUENCIA");
            case 3:
                return DefaultMessages.get("PRIMEIRO_CHEQUE");
            case 4:
                return DefaultMessages.get("ULTIMO_CHEQUE");
            case 5:
                return DefaultMessages.get("PROXIMO_CHEQUE");
            default:
                return null;
            }
        }

        public int getColumnCount() {
            return 6;
        }

        public Object getValue(Object bean, int column) {
            Object[] row = (Object[]) bean;
            // Row entries map to display columns one to one, with no offset.
            return row[column];
        }

        @Override
        public int getColumnWidth(int column) {
            switch (column) {
            case 0:
                return 20;
            case 1:
                return 50;
            case 2:
                return 40;
            case 3:
                return 60;
            case 4:
                return 60;
            case 5:
                return 60;
            default:
                // Columns outside 0 to 5 fall back to the base class width.
                return super.getColumnWidth(column);
            }
        }

        public boolean canAddNewRecords() {

            return true;
        }

        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.financeiro.cliente.TalaoChequeFrm";
        }

    }

    class TalaoChequeInitializer implements LookupInitializer<TalaoCheque> {
        @Override
        public TalaoCheque initialize(TalaoCheque bean) {
            // Loads the entity itself and then its current account.
            Hibernate.initialize(bean);
            Hibernate.initialize(bean.getContaCorrente());
            return bean;
        }
    }
}
