/*
 * Defines a named lookup over mixture items and drives a search for them. getParameters lazily
 * builds five parameters, and getQuery turns whichever of them hold values into an HQL query. Each
 * result row holds the item id, mixture number, item sequence and product name. The inner view
 * shows the last three of those fields, and the initializer loads the associations of the chosen
 * item. getQuery reads the parameters field directly, so getParameters must already have run on
 * the same instance, or the first index access throws NullPointerException.
 */
package com.belrifen.antara.industrial.consumo.lookup;

import com.belrifen.antara.industrial.consumo.domain.MisturaItem;
import com.belrifen.antara.industrial.consumo.domain.MisturaItemChemicalBatch;
import com.belrifen.antara.materiais.estoque.batch.ChemicalBatchInitializer;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class MisturaItemProdutoLookup extends AbstractLookupDefinition<MisturaItem> {

    public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
    public static final String PARAMETER_ID_MISTURA_FORMULA = "idMisturaFormula";
    public static final String PARAMETER_CATEGORIA_PRODUTO = "dmCategoriaProduto";

    /**
     * Built once by getParameters and then read by getQuery. getQuery addresses the entries by
     * position (0 identifier, 1 filter, 2 company, 3 formula, 4 category), so reordering the array
     * changes which clause each value controls.
     */
    private LookupParameter[] parameters;

    @Override
    public MisturaItem getBean() {
        return new MisturaItem();
    }

    /**
     * Registers the initializer so that an item picked through this lookup comes back with its
     * associations loaded by MisturaItemLookupInitializer.
     */
    public MisturaItemProdutoLookup() {
        setInitializer(new MisturaItemLookupInitializer());
    }

    public String getName() {
        return "misturaItemProduto";
    }

    public LookupParameter[] getParameters() {
        if (parameters == null) {
            parameters = new LookupParameter[5];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
            parameters[3] = new LookupParameter(PARAMETER_ID_MISTURA_FORMULA);
            parameters[4] = new LookupParameter(PARAMETER_CATEGORIA_PRODUTO);
        }
        return parameters;
    }

    public String getQuery() {
        StringBuffer hql = new StringBuffer();
        hql.append("select miit.idMisturaItem ");
        hql.append("	,mist.nrMistura ");
        hql.append("	,miit.sqMisturaItem ");
        hql.append("	,prod.nmProduto ");
        hql.append("from MisturaItem as miit ");
        hql.append("inner join miit.produto as prod ");
        hql.append("inner join miit.misturaFormula as mifo ");
        hql.append("inner join mifo.mistura as mist ");
        hql.append("inner join mist.empresa as empr ");
        // The always-true condition lets every optional clause below begin with " and ", whichever
        // of them end up being added.
        hql.append("where 1 = 1 ");

        // Identifier takes precedence over filter. If both hold values, only the sequence match is
        // added and the product-name pattern is dropped. The filter goes through like, so any
        // wildcards must already be in the caller's value.
        if (parameters[0].getValue() != null) {
            hql.append(" and miit.sqMisturaItem = :identifier ");
        } else if (parameters[1].getValue() != null) {
            hql.append(" and prod.nmProduto like :filter ");
        }

        // These three clauses are independent. For example, with cdEmpresa and dmCategoriaProduto
        // set and the formula id null, the query gains exactly two extra conditions.
        if (parameters[2].getValue() != null) {
            hql.append(" and empr.cdEmpresa = :cdEmpresa ");
        }
        if (parameters[3].getValue() != null) {
            hql.append(" and mifo.idMisturaFormula = :idMisturaFormula ");
        }
        if (parameters[4].getValue() != null) {
            hql.append(" and prod.dmCategoriaProduto = :dmCategoriaProduto ");
        }

        hql.append("order by mist.nrMistura, miit.sqMisturaItem");
        return hql.toString();
    }

    public LookupView getView() {
        return new MisturaItemView();
    }

    /**
     * Maps each Object[] query row onto the three display columns.
     */
    class MisturaItemView extends AbstractLookupView {

        public String getColumnName(int column) {
            switch (column) {
                case 0:
                    return DefaultMessages.get("MISTURA");
                case 1:
                    return DefaultMessages.get("SEQUENCIA");
                case 2:
                    return DefaultMessages.get("PRODUTO");
            }
            // Any column index other than 0, 1 or 2 gets a null header.
            return null;
        }

        public int getColumnCount() {
            return 3;
        }

        /**
         * Skips row[0], the hidden idMisturaItem. Column 0 reads row[1] (nrMistura), column 1
         * reads row[2] (sqMisturaItem) and column 2 reads row[3] (nmProduto).
         */
        public Object getValue(Object bean, int col) {
            Object[] row = (Object[]) bean;
            return row[col + 1];
        }

    }

    class MisturaItemLookupInitializer implements LookupInitializer<MisturaItem> {

        /**
         * Forces loading of the operator, scale, packaging, product and the product's two units.
         * It then loads every item of the same formula together with their chemical batches, so
         * these graphs are populated before the item is returned.
         */
        public MisturaItem initialize(MisturaItem misturaItem) {
            Hibernate.initialize(misturaItem.getOperador());
            Hibernate.initialize(misturaItem.getBalanca());
            Hibernate.initialize(misturaItem.getEmbalagem());
            Hibernate.initialize(misturaItem.getProduto());
            Hibernate.initialize(misturaItem.getProduto().getUnidadeMedida());
            Hibernate.initialize(misturaItem.getProduto().getUnidadeMedidaGerencial());
            // Walks all items of the item's formula, not just this one, and needs
            // getMisturaFormula to be non-null.
            for (MisturaItem item : misturaItem.getMisturaFormula().getMisturasItens()) {
                Hibernate.initialize(item);
                // Only items whose batch collection CollectionsUtil.isNotEmpty accepts have their
                // batches walked. Each batch's chemical batch is then handed to
                // ChemicalBatchInitializer.
                if (CollectionsUtil.isNotEmpty(item.getMisturasItensChemicalBatches())) {
                    for (MisturaItemChemicalBatch misturaItemChemicalBatch : item.getMisturasItensChemicalBatches()) {
                        Hibernate.initialize(misturaItemChemicalBatch);
                        ChemicalBatchInitializer.initialize(misturaItemChemicalBatch.getChemicalBatch());
                    }
                }
            }

            return misturaItem;
        }
    }

}
