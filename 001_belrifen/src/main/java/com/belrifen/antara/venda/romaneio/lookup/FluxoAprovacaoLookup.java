/*
 * Defines the lookup for approval flows: its parameters, the HQL query built from them, the
 * two-column result view and the initializer for a chosen bean. The caller fills the parameter
 * array from getParameters, and getQuery then reads those same array slots by position to decide
 * which conditions to append. Each result row is the two selected columns, id and name, which the
 * view maps to its two columns. The initializer loads the company, the versions and each item's
 * approver on a selected bean before it is used.
 */
package com.belrifen.antara.venda.romaneio.lookup;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.romaneio.domain.FluxoAprovacao;
import com.belrifen.antara.venda.romaneio.domain.FluxoAprovacaoItem;
import com.belrifen.antara.venda.romaneio.domain.FluxoAprovacaoVersao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class FluxoAprovacaoLookup extends AbstractLookupDefinition<FluxoAprovacao> {

    /**
     * Built once by getParameters and reused, so values the caller sets on these objects are the
     * ones getQuery later reads.
     */
    private LookupParameter[] parameters;

    public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";

    private LookupInitializer<FluxoAprovacao> fluxoAprovacaoInitializer;

    @Override
    public LookupInitializer<FluxoAprovacao> getInitializer() {
        if (fluxoAprovacaoInitializer == null) {
            fluxoAprovacaoInitializer = new FluxoAprovacaoInitializer();
        }
        return fluxoAprovacaoInitializer;
    }

    @Override
    public FluxoAprovacao getBean() {
        return new FluxoAprovacao();
    }

    public String getName() {
        return "fluxoAprovacao";
    }

    /**
     * Order matters: getQuery reads index 0 as identifier, 1 as filter and 2 as company code, so
     * reordering this array changes the query.
     */
    public LookupParameter[] getParameters() {
        if (parameters == null) {
            parameters = new LookupParameter[]{
                    new LookupParameter("identifier"),
                    new LookupParameter("filter"),
                    new LookupParameter(PARAMETER_CD_EMPRESA)
            };
        }
        return parameters;
    }

    /**
     * Depends on getParameters having run first, since it indexes the parameters array directly.
     */
    public String getQuery() {
        StringBuilder hql = new StringBuilder();

        hql.append("select flap.idFluxoAprovacao ");
        hql.append("      ,flap.nmFluxoAprovacao ");

        hql.append("from FluxoAprovacao as flap ");

        // The always-true condition lets every optional clause below start with "and", whichever
        // of them are present.
        hql.append(" where 1 = 1 ");

        // An identifier takes precedence: when both identifier and filter are set, only the exact
        // id match is used and the name filter is ignored.
        if (parameters[0].getValue() != null) {
            hql.append("and flap.idFluxoAprovacao = :identifier ");
        } else if (parameters[1].getValue() != null) {
            hql.append("and flap.nmFluxoAprovacao like :filter ");
        }

        // The company restriction is independent of the branch above and can combine with either
        // the id or the name condition.
        if (parameters[2].getValue() != null) {
            hql.append(" and flap.empresa.cdEmpresa = :cdEmpresa ");
        }

        hql.append(" order by flap.idFluxoAprovacao ");

        return hql.toString();
    }

    public LookupView getView() {
        return new FluxoAprovacaoView();
    }

    class FluxoAprovacaoView extends AbstractLookupView {
        public String getColumnName(int columnIndex) {
            switch (columnIndex) {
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
         * The bean is a row of the select above, so column 0 is the id and column 1 is the name,
         * matching getColumnName.
         */
        public Object getValue(Object bean, int columnIndex) {
            Object[] fluxoAprovacao = (Object[])bean;
            return fluxoAprovacao[columnIndex];
        }

        public boolean canAddNewRecords() {
            return true;
        }

        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.venda.romaneio.cliente.FluxoAprovacaoFrm";
        }
    }

    /**
     * Forces lazy associations to load so the returned bean can be used without further queries.
     */
    class FluxoAprovacaoInitializer implements LookupInitializer<FluxoAprovacao> {

        @Override
        public FluxoAprovacao initialize(FluxoAprovacao bean) {

            Hibernate.initialize(bean.getEmpresa());
            Hibernate.initialize(bean.getFluxosAprovacoesVersoes());

            // Walks versions and then their items only when each collection is non-empty,
            // initializing each item's approver in turn.
            if(CollectionsUtil.isNotEmpty(bean.getFluxosAprovacoesVersoes())) {
                for (FluxoAprovacaoVersao versao : bean.getFluxosAprovacoesVersoes()) {
                    if(CollectionsUtil.isNotEmpty(versao.getFluxosAprovacoesItens())) {
                        for (FluxoAprovacaoItem item : versao.getFluxosAprovacoesItens()) {
                            Hibernate.initialize(item.getAprovador());
                        }
                    }
                }
            }

            return bean;
        }
    }
}
