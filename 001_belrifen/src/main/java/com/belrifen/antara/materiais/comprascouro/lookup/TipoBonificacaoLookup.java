/*
 * Defines a lookup over active bonus types, showing code, description and payment days.
 * getParameters caches the identifier and filter parameters, and getQuery reads their values to
 * add conditions; getParameters must run before getQuery. The view hides the leading id column.
 * The initializer loads a picked type.
 */
package com.belrifen.antara.materiais.comprascouro.lookup;

import com.belrifen.antara.materiais.comprascouro.domain.TipoBonificacao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

@SuppressWarnings("serial")
public class TipoBonificacaoLookup extends AbstractLookupDefinition<TipoBonificacao> {

    private LookupParameter[] parameters;

    public TipoBonificacaoLookup() {
        this.setInitializer(new TipoBonificacaoInitializer());
    }

    @Override
    public TipoBonificacao getBean() {
        return new TipoBonificacao();
    }

    @Override
    public String getName() {
        // This name is distinct from the one TamanhoAnimalBaseLookup returns, so the two do not
        // collide when names are used as keys.
        return "tipoBonificacao";
    }

    @Override
    public LookupParameter[] getParameters() {
        if (this.parameters == null) {
            this.parameters = new LookupParameter[2];
            this.parameters[0] = new LookupParameter("identifier");
            this.parameters[1] = new LookupParameter("filter");
        }
        return this.parameters;
    }

    @Override
    public String getQuery() {
        StringBuilder hql = new StringBuilder("");
        // Index 0 is the id, which the view skips, and indexes 1 to 3 feed view columns 0 to 2.
        hql.append("select tibo.idTipoBonificacao ");
        hql.append("     , tibo.cdTipoBonificacao ");
        hql.append("     , tibo.nmTipoBonificacao ");
        hql.append("     , tibo.nrDiasPagamento ");
        hql.append(" from TipoBonificacao as tibo ");
        // Only types in situation A are listed.
        hql.append(" where tibo.dmSituacao = 'A' ");
        // obter todos os filtros
        if (this.parameters[0].getValue() != null) {
            // The identifier is compared with the type code rather than the id, and it takes
            // precedence over the name filter.
            hql.append(" and tibo.cdTipoBonificacao = :identifier ");
        } else if (this.parameters[1].getValue() != null) {
            hql.append(" and tibo.nmTipoBonificacao like :filter ");
        }
        // Results are sorted by code, which is the first visible column.
        hql.append(" order by tibo.cdTipoBonificacao ");

        return hql.toString();
    }

    @Override
    public LookupView getView() {
        return new TipoBonificacaoView();
    }

    class TipoBonificacaoInitializer implements LookupInitializer<TipoBonificacao> {

        public TipoBonificacaoInitializer() {
        }

        @Override
        public TipoBonificacao initialize(TipoBonificacao bean) {
            // Only the record itself is initialized; no associated objects are loaded here.
            Hibernate.initialize(bean);

            return bean;
        }

    }

    class TipoBonificacaoView extends AbstractLookupView {

        @Override
        public int getWidth() {
            // This is the total view width; the three column widths add up to 250.
            return 400;
        }

        @Override
        public int getColumnWidth(int column) {
            // There is one width per visible column; an index outside 0 to 2 throws
            // ArrayIndexOutOfBoundsException.
            int[] columnWidth = { 50, 150, 50 };
            return columnWidth[column];
        }

        @Override
        public int getColumnCount() {
            return 3;
        }

        @Override
        public Object getValue(Object bean, int column) {
            Object[] row = (Object[]) bean;
            // Skips the id; for example, column 2 reads row[3], the payment days.
            return row[column + 1];
        }

        @Override
        public String getColumnName(int column) {
            switch (column) {
            case 0:
                return DefaultMessages.get("CODIGO");
            case 1:
                return DefaultMessages.get("DESCRICAO");
            case 2:
                return DefaultMessages.get("DIAS_PAGAMENTO");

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
            // Returns the fully qualified name of the form offered for adding a new record.
            return "com.belrifen.antara.materiais.comprascouro.cliente.TipoBonificacaoFrm";
        }
    }
}
