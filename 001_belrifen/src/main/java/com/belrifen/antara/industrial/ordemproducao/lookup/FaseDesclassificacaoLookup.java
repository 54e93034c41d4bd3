/*
 * Lists declassification phases as [id, name] rows for a lookup, optionally narrowed by id, by
 * name pattern or by a production order type. The caller gets the parameter array from
 * getParameters, fills in its values, and then calls getQuery. getQuery reads those same cached
 * objects to decide which HQL clauses to append, so getParameters must have run first. getView
 * supplies a two-column grid for the rows, and the initializer registered in the constructor loads
 * the proxy of a chosen bean.
 */
package com.belrifen.antara.industrial.ordemproducao.lookup;

import com.belrifen.antara.industrial.ordemproducao.domain.FaseDesclassificacao;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class FaseDesclassificacaoLookup extends AbstractLookupDefinition<FaseDesclassificacao> {

    /** Nome do parâmetro m:m, que filtra os tipos de orderm de produção. */
    public static final String PARAMETER_ID_TIPO_ORDEM_PRODUCAO = "idTipoOrdemProducao";

    /**
     * Built once, on the first getParameters call, and reused afterwards, so values set on these
     * objects are what later getQuery calls see.
     */
    private LookupParameter[] parameters;

    public FaseDesclassificacaoLookup() {
        setInitializer(new FaseDesclassificacaoInitializer());
    }

    /** {@inheritDoc   } */
    @Override
    public FaseDesclassificacao getBean() {
        return new FaseDesclassificacao();
    }

    /** {@inheritDoc   } */
    @Override
    public String getName() {
        return "faseDesclassificacao";
    }

    /** {@inheritDoc   } */
    @Override
    public LookupParameter[] getParameters() {

        if (parameters == null) {
            // Slot order is fixed by getQuery, which reads slot 0 as identifier, slot 1 as filter
            // and slot 2 as the order-type id. The names match the :identifier, :filter and
            // :idTipoOrdemProducao placeholders.
            parameters = new LookupParameter[3];

            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_ID_TIPO_ORDEM_PRODUCAO);
        }

        return parameters;

    }

    /** {@inheritDoc   } */
    @Override
    public String getQuery() {
        StringBuilder hql;

        hql = new StringBuilder();

        // The left join keeps phases that have no allowed types, which the type condition below
        // accepts for any type. Its alias tiposOP is also used by the final order by.
        hql.append("select fade.idFaseDesclassificacao ")
                .append("      ,fade.nmFaseDesclassificacao ")
                .append("from FaseDesclassificacao as fade ")
                //left devido a associação m:m
                .append("left join fade.tiposPermitidos as tiposOP ")
                .append("where 1=1 ");

        // The identifier is compared with the id column and takes precedence, so when it is set
        // the name filter is not applied even if it also has a value.
        if (parameters[0].getValue() != null) {
            hql.append(" and fade.idFaseDesclassificacao = :identifier ");
        } else if (parameters[1].getValue() != null) // somente filtra por descrição
        {
            hql.append(" and fade.nmFaseDesclassificacao like :filter ");
        }
        // A phase passes when its allowed-type set is empty or contains the given id. For example,
        // with id 5, a phase allowing {5, 7} or no types passes, and one allowing only {7} is
        // dropped.
        if (parameters[2].getValue() != null) {
            hql.append(" and ( fade.tiposPermitidos IS EMPTY ")
                    .append("\t   OR EXISTS ( FROM FaseDesclassificacao fade2 ")
                    .append("\t\t\t\t   INNER JOIN fade2.tiposPermitidos tiop ")
                    .append("\t\t\t\t   WHERE fade2 = fade ")
                    .append("\t\t\t\t   AND tiop.id = :idTipoOrdemProducao ")
                    .append("\t   ) ")
                    .append("\t )");
        }
        // Sorts by the joined type's code first and then by phase name.
        hql.append(" order by tiposOP.cdTipoOrdemProducao, fade.nmFaseDesclassificacao ");

        return hql.toString();
    }

    /** {@inheritDoc   } */
    @Override
    public LookupView getView() {
        return new FaseDesclassificacaoView();
    }

    class FaseDesclassificacaoView extends AbstractLookupView {

        /** {@inheritDoc   } */
        @Override
        public int getWidth() {
            return 400;
        }

        /** {@inheritDoc   } */
        @Override
        public int getColumnWidth(int column) {

            // Widths for code and description; only indices 0 and 1 exist in this array.
            int[] columnWidth = {
                50 /* CODIGO */,
                300 /* DESCRICAO */};

            return columnWidth[column];
        }

        /** {@inheritDoc   } */
        @Override
        public String getColumnName(int column) {

            switch (column) {
                case 0:
                    return DefaultMessages.get("CODIGO");
                case 1:
                    return DefaultMessages.get("DESCRICAO");
            }

            return null;
        }

        /** {@inheritDoc   } */
        @Override
        public int getColumnCount() {
            return 2;
        }

        /** {@inheritDoc   } */
        @Override
        public Object getValue(Object bean, int col) {

            Object[] row;

            // Rows are the Object[] projections built by getQuery, and the column index is used as
            // the array position with no offset, so column 0 shows the id and column 1 the name.
            row = ((Object[]) bean);
            if (col == 2) {
                return DomainFactory.tipoZona().getDomainOption(row[col]).getMeaning();
            }
            return row[col];
        }

        /** {@inheritDoc   } */
        @Override
        public boolean canAddNewRecords() {
            return true;
        }

        /** {@inheritDoc   } */
        @Override
        public Object getNewRecordIdentifier() {
            // Fully-qualified class name of the form offered for creating a new phase.
            return "com.belrifen.antara.industrial.ordemproducao.cliente.FaseDesclassificacaoFrm";
        }
    }

    /**
     * {@link LookupInitializer} para o bean {@link FaseDesclassificacao}.
     * <p>
     * Inicializa o proxy LAZY do bean.
     * </p>
     *
     */
    class FaseDesclassificacaoInitializer implements LookupInitializer<FaseDesclassificacao> {

        /** {@inheritDoc   } */
        @Override
        public FaseDesclassificacao initialize(FaseDesclassificacao bean) {
            // Forces Hibernate to load the bean if it is still an uninitialized proxy, so its
            // state can be read outside the session.
            Hibernate.initialize(bean);
            return bean;
        }
    }
}
