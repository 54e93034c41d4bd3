/*
 * Defines the GrupoClassificacao lookup, which filters by code or name and shows code and name
 * columns. getParameters builds a new two-entry array on every call and stores it in the field
 * that getQuery reads. Values must therefore be set on the array from the latest getParameters
 * call before getQuery runs. The initializer is created on the first request and reused.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.classificacao.domain.GrupoClassificacao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.IntegerLookupParameter;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class GrupoClassificacaoLookup extends AbstractLookupDefinition<GrupoClassificacao> {

	private LookupInitializer<GrupoClassificacao> grupoClassificacaoInitializer;

    private LookupParameter parameters[];

    @Override
	public String getName() {
		return "grupoClassificacao";
	}

	@Override
	public GrupoClassificacao getBean() {
		return new GrupoClassificacao();
	}

	@Override
	public LookupInitializer<GrupoClassificacao> getInitializer() {
		if (grupoClassificacaoInitializer == null) {
			grupoClassificacaoInitializer = new GrupoClassificacaoInitializer();
		}

		return grupoClassificacaoInitializer;
	}

    @Override
    public String getQuery() {
        StringBuilder hql = new StringBuilder("");
        hql.append(" select ticl.idGrupoClassificacao, ");
        hql.append("        ticl.cdGrupoClassificacao, ");
        hql.append("        ticl.nmGrupoClassificacao ");
        hql.append(" from GrupoClassificacao as ticl ");
        // The '1=1' lets the optional conditions start with 'and'.
        hql.append("where 1=1 ");

        // identifier is compared with cdGrupoClassificacao, the code, not with the
        // idGrupoClassificacao selected first, and it takes precedence over filter.
        if (parameters[0].getValue() != null) {
            hql.append( "and ticl.cdGrupoClassificacao = :identifier ");
        } else if (parameters[1].getValue() != null) {
            // No wildcards are added here, so filter is matched exactly as given.
            hql.append("and ticl.nmGrupoClassificacao like :filter");
        }
        hql.append(" order by ticl.cdGrupoClassificacao ");
        return hql.toString();
    }

    @Override
    public LookupParameter[] getParameters() {
        // Each call creates a fresh array that replaces the previous one, so values set on the old
        // array are no longer seen by getQuery.
        parameters = new LookupParameter[2];
        parameters[0] = new IntegerLookupParameter("identifier");
        parameters[1] =  new LookupParameter("filter");
        return parameters;
    }

    @Override
    public LookupView getView() {
        return new GrupoClassificacaoView();
    }

    class GrupoClassificacaoView extends AbstractLookupView {

        @Override
        public String getColumnName(int column) {
            switch (column) {
                case 0:
                    return DefaultMessages.get("CODIGO");
                case 1:
                    return DefaultMessages.get("Descricao");
                default:
                    return null;
            }			
        }

        @Override
        public int getColumnCount() {
            return 2;
        }

        @Override
        public Object getValue(Object bean, int column) {
            // Rows are id, code, name; the +1 offset skips the id, so column 0 shows the code and
            // column 1 the name.
            Object[] row = (Object[]) bean;
            return row[column + 1];
        }

        @Override
        public int getColumnWidth(int column) {
            // One width per display column.
            final int[] columnWidth = { 75, 150 };
            return columnWidth[column];
        }

        @Override
        public int getWidth() {
            return 500;
        }

        @Override
        public boolean canAddNewRecords() {
            return true;
        }

        @Override
        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.classificacao.client.GrupoClassificacaoFrm";
        }
    }

    class GrupoClassificacaoInitializer implements LookupInitializer<GrupoClassificacao> {
        @Override
        public GrupoClassificacao initialize(GrupoClassificacao bean) {
            // Forces the bean itself to load if it is still a Hibernate proxy.
            Hibernate.initialize(bean);
            return bean;
        }
    }
}
