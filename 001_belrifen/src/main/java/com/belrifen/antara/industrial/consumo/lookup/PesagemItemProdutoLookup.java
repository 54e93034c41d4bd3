/*
 * Defines a named lookup over weighing items and drives a search for them. getParameters lazily
 * builds five parameters, and getQuery turns whichever of them hold values into an HQL query. Each
 * result row holds the item id, weighing number, item sequence and product name. The view shows
 * the last three fields, and the initializer loads the associations of the picked item together
 * with its sibling items. getQuery indexes the parameters field directly, so getParameters must be
 * called first on the same instance.
 */
package com.belrifen.antara.industrial.consumo.lookup;

import com.belrifen.antara.industrial.consumo.domain.PesagemItem;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class PesagemItemProdutoLookup extends AbstractLookupDefinition<PesagemItem> {

    public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
    public static final String PARAMETER_NR_PESAGEM = "nrPesagem";
    public static final String PARAMETER_CATEGORIA_PRODUTO = "dmCategoriaProduto";

    /**
     * Shared between getParameters and getQuery by fixed position (0 identifier, 1 filter, 2
     * company, 3 weighing number, 4 category). Reordering the array changes which clause each
     * value drives.
     */
    private LookupParameter[] parameters;

    @Override
    public PesagemItem getBean() {
        return new PesagemItem();
    }

    /**
     * Registers the initializer that loads associations of the item the user picks.
     */
    public PesagemItemProdutoLookup() {
        setInitializer(new PesagemItemLookupInitializer());
    }

    public String getName() {
        return "pesagemItemProduto";
    }

    public LookupParameter[] getParameters() {
        if (parameters == null) {
            parameters = new LookupParameter[5];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
            parameters[3] = new LookupParameter(PARAMETER_NR_PESAGEM);
            parameters[4] = new LookupParameter(PARAMETER_CATEGORIA_PRODUTO);
        }
        return parameters;
    }

    public String getQuery() {
        StringBuffer hql = new StringBuffer();
        hql.append("select peit.idPesagemItem ");
        hql.append("	,pesa.nrPesagem ");
        hql.append("	,peit.sqPesagemItem ");
        hql.append("	,prod.nmProduto ");
        hql.append("from PesagemItem as peit ");
        hql.append("inner join peit.produto as prod ");
        hql.append("inner join peit.pesagem as pesa ");
        hql.append("inner join pesa.empresa as empr ");
        // The always-true condition lets every optional clause begin with " and ".
        hql.append("where 1 = 1 ");

        // A value in identifier wins over filter. The product-name like pattern is added only when
        // identifier is null.
        if (parameters[0].getValue() != null) {
            hql.append(" and peit.sqPesagemItem = :identifier ");
        } else if (parameters[1].getValue() != null) {
            hql.append(" and prod.nmProduto like :filter ");
        }

        // The remaining clauses are independent. For example, setting nrPesagem alone narrows the
        // results to the items of that weighing across every company.
        if (parameters[2].getValue() != null) {
            hql.append(" and empr.cdEmpresa = :cdEmpresa ");
        }
        if (parameters[3].getValue() != null) {
            hql.append(" and pesa.nrPesagem = :nrPesagem ");
        }
        if (parameters[4].getValue() != null) {
            hql.append(" and prod.dmCategoriaProduto = :dmCategoriaProduto ");
        }

        hql.append("order by pesa.nrPesagem, peit.sqPesagemItem");
        return hql.toString();
    }

    public LookupView getView() {
        return new PesagemItemView();
    }

    /**
     * Presents the Object[] rows as three columns.
     */
    class PesagemItemView extends AbstractLookupView {

        public String getColumnName(int column) {
            switch (column) {
                case 0:
                    return DefaultMessages.get("PESAGEM");
                case 1:
                    return DefaultMessages.get("SEQUENCIA");
                case 2:
                    return DefaultMessages.get("PRODUTO");
            }
            return null;
        }

        public int getColumnCount() {
            return 3;
        }

        /**
         * row[0] is the hidden idPesagemItem, so display column n reads row[n + 1]. For example,
         * column 2 reads row[3], the product name.
         */
        public Object getValue(Object bean, int col) {
            Object[] row = (Object[]) bean;
            return row[col + 1];
        }

    }

    class PesagemItemLookupInitializer implements LookupInitializer<PesagemItem> {

        /**
         * Loads the operator, scale, packaging and product of this item. It then initializes each
         * item of the same weighing, which requires getPesagem to be non-null. No chemical batches
         * are touched here.
         */
        public PesagemItem initialize(PesagemItem pesagemItem) {
            Hibernate.initialize(pesagemItem.getOperador());
            Hibernate.initialize(pesagemItem.getBalanca());
            Hibernate.initialize(pesagemItem.getEmbalagem());
            Hibernate.initialize(pesagemItem.getProduto());
            for (PesagemItem item : pesagemItem.getPesagem().getPesagensItens()) {
                Hibernate.initialize(item);
            }

            return pesagemItem;
        }
    }

}
