/*
 * Defines a lookup over TransferenciaEstoque records, searchable by exact code or by name pattern.
 * getParameters creates the two parameters once and the caller fills their values. getQuery then
 * adds one HQL condition for each non-null value to a projection of id, code and name. The inner
 * view shows code and name from each projected row, and the initializer loads a chosen bean
 * together with its items and their related objects.
 */
package com.belrifen.antara.venda.beneficiamento.lookup;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.beneficiamento.domain.TransferenciaEstoque;
import com.belrifen.antara.venda.beneficiamento.domain.TransferenciaEstoqueItem;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class TransferenciaEstoqueLookup extends AbstractLookupDefinition<TransferenciaEstoque> {

    private LookupParameter[] parameters;

    public TransferenciaEstoqueLookup() {
        // Hibernate.initialize forces lazy proxies to load, so the returned bean and each item's
        // destination, origin and stock operation can be read without further lazy loading. Items
        // are walked only when the collection is not empty.
        this.setInitializer(new LookupInitializer<TransferenciaEstoque>() {
            @Override
            public TransferenciaEstoque initialize(TransferenciaEstoque bean) {
                Hibernate.initialize(bean);
                if (CollectionsUtil.isNotEmpty(bean.getTransferenciaEstoqueItens())) {
                    for (TransferenciaEstoqueItem item : bean.getTransferenciaEstoqueItens()) {
                        Hibernate.initialize(item);
                        Hibernate.initialize(item.getLocalizacaoDestino());
                        Hibernate.initialize(item.getLocalizacaoOrigem());
                        Hibernate.initialize(item.getOperacaoEstoque());
                    }
                }
                return bean;
            }
        });
    }

    public String getName() {
        return "transferenciaEstoque";
    }

    public LookupView getView() {
        return new TransferenciaEstoqueView();
    }

    public LookupParameter[] getParameters() {
        // The array is built once and cached, so values set on these objects persist across
        // getQuery calls. Index 0 is the code match and index 1 the name filter.
        if (parameters == null) {
            parameters = new LookupParameter[2];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
        }
        return parameters;
    }

    public String getQuery() {
        StringBuilder hql = new StringBuilder();

        hql.append(" select tres.idTransferenciaEstoque ");
        hql.append(" , tres.cdTransferenciaEstoque ");
        hql.append(" , tres.nmTransferenciaEstoque ");

        hql.append(" from TransferenciaEstoque as tres ");
        // The 1 = 1 condition lets each optional condition start with and, whatever the other one
        // does. With both values null, every record is returned.
        hql.append(" where 1 = 1 ");

        // This reads the cached array, so getParameters must have run first; until then parameters
        // is null here.
        if (parameters[0].getValue() != null) {
            hql.append(" and tres.cdTransferenciaEstoque = :identifier ");
        }

        if (parameters[1].getValue() != null) {
            hql.append(" and tres.nmTransferenciaEstoque like :filter ");
        }

        return hql.toString();
    }

    @Override
    public TransferenciaEstoque getBean() {
        return new TransferenciaEstoque();
    }

    class TransferenciaEstoqueView extends AbstractLookupView {

        public String getColumnName(int index) {
            switch (index) {
                case 0:
                    return DefaultMessages.get("CODIGO");

                case 1:
                    return DefaultMessages.get("DESCRICAO");

                default:
                    return null;
            }
        }

        public int getColumnCount() {
            return 2;
        }

        /**
         * Rows are the three-column projection from getQuery. Adding one skips the id, so view
         * column 0 shows the code (index 1) and column 1 shows the name (index 2).
         */
        public Object getValue(Object element, int col) {
            Object[] bean = (Object[]) element;
            return bean[col + 1];
        }

        public boolean canAddNewRecords() {
            return true;
        }

        /**
         * Identifies new records by the fully qualified class name of TransferenciaEstoque.
         */
        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.venda.beneficiamento.domain.TransferenciaEstoque";
        }
    }

}
