/*
 * Defines a lookup over account group names that searches by id or by a name pattern.
 * `getParameters` creates two parameters once, and `getQuery` adds a condition for each parameter
 * that has a value. Because `getQuery` reads the `parameters` field, `getParameters` must be
 * called first. The view shows two columns, allows new records to be created and names the form
 * used for that. The nested initializer only loads the entity itself.
 */
package com.belrifen.antara.custo.lookup;

import com.belrifen.antara.custo.domain.NomeGrupoConta;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class NomeGrupoContaLookup extends AbstractLookupDefinition<NomeGrupoConta> {
    private LookupParameter[] parameters;

    public String getQuery() {
        StringBuffer hql = new StringBuffer();
        hql.append("select nogc.idNomeGrupoConta ");
        // The id is selected twice: the first copy is the hidden row id and the second is shown as
        // the CONTROLE column, since the view skips column 0.
        hql.append(", nogc.idNomeGrupoConta ");
        hql.append(", nogc.nmGrupoConta ");
        hql.append("from NomeGrupoConta nogc ");
        // This makes each optional condition below able to begin with "and".
        hql.append("where 1=1 ");
        if (parameters[0].getValue() != null) {
            // The identifier is compared with the numeric id, because this entity has no separate
            // code column.
            hql.append("and nogc.idNomeGrupoConta = :identifier ");
        }
        if (parameters[1].getValue() != null) {
            hql.append("and nogc.nmGrupoConta like :filter ");
        }
        return hql.toString();
    }

    public LookupParameter[] getParameters() {
        if (parameters == null) {
            parameters = new LookupParameter[2];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
        }
        return parameters;
    }

    public LookupView getView() {
        return new NomeGrupoContaLookupView();
    }

    public String getName() {
        // This returns the entity name, as the other lookups do.
        return "nomeGrupoConta";
    }
    
    @Override
    public NomeGrupoConta getBean() {
        return new NomeGrupoConta();
    }

    class NomeGrupoContaLookupView extends AbstractLookupView {

        public String getColumnName(int index) {
            switch (index) {
                case 0: return DefaultMessages.get("CONTROLE");
                case 1: return DefaultMessages.get("DESCRICAO");
                default: return null;
            }
        }
        
        public int getColumnCount() {
            return 2;
        }

        /**
         * For example, col 0 returns row[1], the id shown as CONTROLE, and col 1 returns row[2],
         * the name.
         */
        public Object getValue(Object element, int col) {
            Object[] row = (Object[]) element;
            // the first selected column is the id, which is not shown
            return row[col + 1];
        }
        
        @Override
        public boolean canAddNewRecords(){
            return true;
        }
        
        /**
         * The identifier returned is the fully qualified class name of the form used when
         * `canAddNewRecords` lets the user create a record.
         */
        @Override
        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.contabil.contabilidade.cliente.NomeGrupoContaFrm";
        }
    }
    
    class NomeGrupoContaLookupInitializer implements LookupInitializer<NomeGrupoConta> {
        @Override
        public NomeGrupoConta initialize(NomeGrupoConta value) {
            Hibernate.initialize(value);
            return value;
        }
    }
}
