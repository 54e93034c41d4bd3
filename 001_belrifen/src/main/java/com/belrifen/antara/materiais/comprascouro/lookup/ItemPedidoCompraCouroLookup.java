/*
 * Defines a lookup over purchase-order leather items. getParameters builds and caches four
 * parameters, and getQuery reads their values to build an HQL query whose row layout the nested
 * view depends on. The nested initializer loads an item and its movements once one is picked. Each
 * query row holds nine values but the view shows eight, reading one index ahead so the leading id
 * stays hidden. getParameters must run before getQuery, because getQuery reads the cached array
 * directly.
 */
package com.belrifen.antara.materiais.comprascouro.lookup;

import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.MovimentoPedidoCompraCouro;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

@SuppressWarnings("serial")
public class ItemPedidoCompraCouroLookup extends AbstractLookupDefinition<ItemPedidoCompraCouro> {

    /**
     * These must stay equal to the :pedido and :situacao placeholders, which are written as
     * literals in getQuery.
     */
    public static final String PARAMETER_PEDIDO = "pedido";
    public static final String PARAMETER_SITUACAO = "situacao";

    private LookupParameter[] parameters;

    /**
     * Registers the initializer with the base definition when the lookup is constructed.
     */
    public ItemPedidoCompraCouroLookup() {
        this.setInitializer(new ItemPedidoCompraCouroInitializer());
    }

    @Override
    public ItemPedidoCompraCouro getBean() {
        return new ItemPedidoCompraCouro();

    }

    @Override
    public String getName() {
        return "itemPedidoCompraCouro";
    }

    @Override
    public LookupParameter[] getParameters() {
        // The array is built on the first call and then reused, so values set on these parameter
        // objects persist and are what getQuery later inspects.
        if (this.parameters == null) {
            this.parameters = new LookupParameter[4];
            this.parameters[0] = new LookupParameter("identifier");
            this.parameters[1] = new LookupParameter("filter");
            this.parameters[2] = new LookupParameter(PARAMETER_PEDIDO);
            this.parameters[3] = new LookupParameter(PARAMETER_SITUACAO);
        }
        return this.parameters;
    }

    @Override
    public String getQuery() {
        StringBuilder hql = new StringBuilder("");
        // Column order matters: index 0 is the id, which the view skips, and indexes 1 to 8 feed
        // view columns 0 to 7.
        hql.append("select ipcc.idItemPedidoCompraCouro ");
        hql.append("     , ipcc.sqItemPedidoCompraCouro ");
        hql.append("     , (prod.cdProduto || '-' ||  prod.nmProduto) ");
        hql.append("     , ipcc.qtItemPedidoCompraCouro ");
        hql.append("     , unme.cdUnidadeMedida ");
        hql.append("     , ipcc.qtPeles ");
        hql.append("     , ipcc.qtPesQuadrados ");
        hql.append("     , ipcc.qtPeso ");
        hql.append("     , ipcc.qtVolume ");
        hql.append(" from ItemPedidoCompraCouro as ipcc ");
        hql.append(" left join ipcc.produto as prod ");
        hql.append(" left join ipcc.unidadeMedida as unme ");
        // This condition is always true, so each optional filter below can begin with "and"
        // whichever filters are present.
        hql.append(" where 1 = 1 ");
        // obter todos os filtros
        if (this.parameters[0].getValue() != null) {
            // A non-null identifier matches the sequence number exactly, and the text filter is
            // then ignored because the two branches are exclusive.
            hql.append(" and ipcc.sqItemPedidoCompraCouro = :identifier ");
        } else if (this.parameters[1].getValue() != null) {
            // STR turns the numeric sequence into text so it can be matched with like; for
            // example, a filter of 1% matches sequences 1, 10 and 12.
            hql.append(" and STR(ipcc.sqItemPedidoCompraCouro) like :filter ");
        }
        // The order and situation filters do not depend on the branch above or on each other, so
        // any combination of them may be added.
        if (this.parameters[2].getValue() != null) {
            hql.append(" and ipcc.pedidoCompraCouro = :pedido ");
        }
        if (this.parameters[3].getValue() != null) {
            hql.append(" and ipcc.dmSituacao = :situacao ");
        }
        hql.append(" order by ipcc.sqItemPedidoCompraCouro ");

        return hql.toString();
    }

    @Override
    public LookupView getView() {
        return new ItemPedidoCompraCouroView();
    }

    class ItemPedidoCompraCouroInitializer implements LookupInitializer<ItemPedidoCompraCouro> {

        public ItemPedidoCompraCouroInitializer() {
        }

        @Override
        public ItemPedidoCompraCouro initialize(ItemPedidoCompraCouro bean) {
            Hibernate.initialize(bean);

            // Iterating the movements makes Hibernate load the collection, and each element is
            // then initialized so the returned item carries loaded movements.
            for (MovimentoPedidoCompraCouro movimentoPedidoCompraCouro : bean
                    .getMovimentosPedidosComprasCouros()) {
                Hibernate.initialize(movimentoPedidoCompraCouro);
            }

            return bean;
        }

    }

    class ItemPedidoCompraCouroView extends AbstractLookupView {

        @Override
        public int getWidth() {
            return 600;
        }

        @Override
        public int getColumnWidth(int column) {
            // There is one width per visible column; a column outside 0 to 7 throws
            // ArrayIndexOutOfBoundsException.
            int[] columnWidth = {40, 200, 90, 25, 60, 100, 80, 50};
            return columnWidth[column];
        }

        @Override
        public int getColumnCount() {
            return 8;
        }

        @Override
        public Object getValue(Object bean, int column) {
            Object[] row = (Object[]) bean;
            // Reads one index ahead to skip the id: view column 0 reads row[1], the sequence, and
            // column 7 reads row[8], qtVolume.
            return row[column + 1];
        }

        @Override
        public String getColumnName(int column) {
            switch (column) {
            case 0:
                return DefaultMessages.get("SEQ");
            case 1:
                return DefaultMessages.get("PRODUTO");
            case 2:
                return DefaultMessages.get("QTDE");
            case 3:
                return DefaultMessages.get("UN");
            case 4:
                return DefaultMessages.get("PELES");
            case 5:
                return DefaultMessages.get("PES_QUADRADOS");
            case 6:
                return DefaultMessages.get("PESO");
            case 7:
                return DefaultMessages.get("PALLETS");
            default:
                return null;
            }
        }

        @Override
        public boolean canAddNewRecords() {
            return true;
        }

        @Override
        public Object getNewRecordIdentifier() {
            // Returns the fully qualified class name of the PedidoCompraCouroFrm form as the
            // identifier for creating a new record.
            return "com.belrifen.antara.materiais.comprascouro.cliente.PedidoCompraCouroFrm";
        }
    }
}
