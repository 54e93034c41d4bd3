/*
 * Lists declassification groups as [id, code, name] rows for a lookup, filtered either by exact
 * code or by name pattern. getParameters builds and caches the two parameters that getQuery later
 * inspects, so it must be called before getQuery. The view shows code and name by skipping the
 * leading id.
 */
package com.belrifen.antara.industrial.ordemproducao.lookup;

import com.belrifen.antara.industrial.ordemproducao.domain.GrupoDesclassificacao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class GrupoDesclassificacaoLookup extends AbstractLookupDefinition<GrupoDesclassificacao> {

    /**
     * Created lazily by getParameters; getQuery indexes it directly.
     */
    private LookupParameter[] parameters;

    /** {@inheritDoc   } */
    @Override
    public GrupoDesclassificacao getBean() {
        return new GrupoDesclassificacao();
    }

    /** {@inheritDoc   } */
    @Override
    public String getName() {
        return "grupoDesclassificacao";
    }

    /** {@inheritDoc   } */
    @Override
    public LookupParameter[] getParameters() {

        if (parameters == null) {
            parameters = new LookupParameter[2];

            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");

        }

        return parameters;

    }

    /** {@inheritDoc   } */
    @Override
    public String getQuery() {

        StringBuilder hql;

        hql = new StringBuilder();

        hql.append("select grde.idGrupoDesclassificacao ");
        hql.append(" ,grde.cdGrupoDesclassificacao ");
        hql.append(" ,grde.nmGrupoDesclassificacao ");
        hql.append(" from GrupoDesclassificacao as grde ");
        hql.append(" where 1 = 1 ");

        // The identifier is matched against the group code, not the id, and it wins over the
        // filter. If both are set, only the code condition is appended; if neither is set, every
        // group is returned.
        if (parameters[0].getValue() != null) {
            hql.append(" and grde.cdGrupoDesclassificacao = :identifier ");
        } else if (parameters[1].getValue() != null) // somente filtra por descrição
        {
            hql.append(" and grde.nmGrupoDesclassificacao like :filter ");
        }

        return hql.toString();
    }

    /** {@inheritDoc   } */
    @Override
    public LookupView getView() {

        return new GrupoDesclassificacaoView();
    }

    class GrupoDesclassificacaoView extends AbstractLookupView {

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
        public Object getValue(Object bean, int column) {

            Object[] row;

            row = ((Object[]) bean);
            // The shift by one skips the id at position 0, so column 0 returns the code and column
            // 1 the name. Valid columns are 0 and 1, matching getColumnCount.
            return row[column + 1 /* devido ao record identifier do lookup */];

        }

        /** {@inheritDoc   } */
        @Override
        public boolean canAddNewRecords() {
            return true;
        }

        /** {@inheritDoc   } */
        @Override
        public Object getNewRecordIdentifier() {
            // Fully-qualified name of the form opened to create a new group.
            return "com.belrifen.antara.industrial.ordemproducao.cliente.GrupoDesclassificacaoFrm";
        }
    }
}
