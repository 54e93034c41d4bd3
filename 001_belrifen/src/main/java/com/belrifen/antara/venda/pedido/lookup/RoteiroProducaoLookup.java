/*
 * Defines the "roteiroProducao" lookup over active RoteiroProducao records. getParameters lazily
 * fills four slots: identifier, filter, company code and the PARAMETER_ONLY_WITH_SAP_INTEGRATION
 * flag. getQuery reads them by position, so getParameters has to run first. RoteiroProducaoView
 * shows code and name, and RoteiroProducaoInitializer loads the route's company and its items with
 * their company, phases and search filter.
 */
package com.belrifen.antara.venda.pedido.lookup;

import com.belrifen.antara.venda.pedido.domain.ItemRoteiroProducao;
import com.belrifen.antara.venda.pedido.domain.RoteiroProducao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class RoteiroProducaoLookup extends AbstractLookupDefinition<RoteiroProducao> {

    public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
    public static final String PARAMETER_ONLY_WITH_SAP_INTEGRATION = "Zenda_SAP_Integration";
    /**
     * Created once and reused, so values set on its entries carry over to every later getQuery
     * call.
     */
    private LookupParameter[] parameters;

    public RoteiroProducaoLookup() {
        setInitializer(new RoteiroProducaoInitializer());
    }

    @Override
    public RoteiroProducao getBean() {
        return new RoteiroProducao();
    }

    public String getName() {
        return "roteiroProducao";
    }

    public LookupParameter[] getParameters() {
        if (parameters == null) {
            parameters = new LookupParameter[4];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
            parameters[3] = new LookupParameter(PARAMETER_ONLY_WITH_SAP_INTEGRATION);
        }
        return parameters;

    }


    public String getQuery() {

        StringBuilder hql = new StringBuilder("");
        hql.append("select ropr.idRoteiroProducao ");
        hql.append("     , ropr.cdRoteiroProducao ");
        hql.append("     , ropr.nmRoteiroProducao ");
        hql.append(" from RoteiroProducao as ropr ");
        // The left join keeps routes without a company, but once the cdEmpresa clause is added
        // those routes drop out, because empr.cdEmpresa is null for them.
        hql.append(" left join ropr.empresa as empr ");
        hql.append(" where ropr.dmSituacao = 'A' ");

        // The identifier is an exact match on the route code and takes precedence; the name filter
        // applies only when no identifier is set.
        if (parameters[0].getValue() != null) {
            hql.append(" and ropr.cdRoteiroProducao = :identifier ");
        } else if (parameters[1].getValue() != null) {
            hql.append(" and ropr.nmRoteiroProducao like :filter ");
        }

        if (parameters[2].getValue() != null) {
            hql.append(" and empr.cdEmpresa = :cdEmpresa ");
        }



        // Each branch keeps a route when at least one of its items satisfies the existence test,
        // not when all of them do; a non-null value other than "S" or "N" adds no condition at
        // all.
        if (parameters[3].getValue() != null) {

            if ( "S".equals(parameters[3].getValue())) {

                // COM INTEGRAÇÃO: SOMENTE ROTEIROS COM ITEM CUJO BAIXAR_PEDIDO_POR_OP SEJA NÃO (N) OU NULL
                hql.append(" and exists (select rp  ");
                hql.append("                 from ItemRoteiroProducao irp ");
                hql.append("                 inner join irp.roteiroProducao rp  ");
                hql.append("                 left  join irp.extension ext  ");
                hql.append("                 where rp = ropr ");
                hql.append("                   and (ext is null or ext.dmBaixarPedidoPorOP = 'N') ) ");

            } else if ( "N".equals(parameters[3].getValue())) {

                // SEM INTEGRAÇÃO: SOMENTE ROTEIROS COM ITEM CUJO BAIXAR_PEDIDO_POR_OP SEJA IGUAL A SIM (S)

                hql.append(" and exists (select rp  ");
                hql.append("                 from ItemRoteiroProducao irp ");
                hql.append("                 inner join irp.roteiroProducao rp  ");
                // The inner join drops items that have no extension, so in this branch only an
                // explicit 'S' on an existing extension qualifies.
                hql.append("                 inner join irp.extension ext ");
                hql.append("                 where rp = ropr ");
                hql.append("                   and ext.dmBaixarPedidoPorOP = 'S' ) ");

            }
        }
        hql.append(" order by ropr.cdRoteiroProducao ");
        return  hql.toString();

    }


    public LookupView getView() {
        return new RoteiroProducaoView();
    }



    class RoteiroProducaoView extends AbstractLookupView {

        public int getWidth() {
            return 400;
        }

        @Override
        public int getColumnWidth(int column) {
            // Two widths matching getColumnCount; any other column index throws
            // ArrayIndexOutOfBoundsException.
            int[] columnWidth = {50, 400};
            return columnWidth[column];
        }

        public int getColumnCount() {
            return 2;
        }

        public Object getValue(Object bean, int column) {
            Object[] row = (Object[]) bean;
            // Skips idRoteiroProducao at row[0], so column 0 shows the code and column 1 the name.
            return row[column + 1];
        }

        public String getColumnName(int column) {
            switch (column) {
                case 0:
                    return DefaultMessages.get( "CODIGO" );
                case 1:
                    return DefaultMessages.get( "DESCRICAO" );
                default:
                    return null;
            }
        }

        public boolean canAddNewRecords() {
            return true;
        }

        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.venda.pedido.cliente.RoteiroProducaoFrm";
        }
    }

    class RoteiroProducaoInitializer implements LookupInitializer<RoteiroProducao> {
        @Override
        public RoteiroProducao initialize(RoteiroProducao bean) {

            // The bean and its company are loaded first; the item list must be loaded before it is
            // walked below.
            org.hibernate.Hibernate.initialize(bean);
            org.hibernate.Hibernate.initialize(bean.getEmpresa());
            org.hibernate.Hibernate.initialize(bean.getItensRoteiro());

            // Items are visited only when the list is non-null and non-empty; each one gets its
            // company, its initial and final production phases and dmFiltroPesquisaFt loaded.
            if ( bean.getItensRoteiro() != null && bean.getItensRoteiro().size() > 0 ) {
                for (ItemRoteiroProducao item : bean.getItensRoteiro()) {
                    org.hibernate.Hibernate.initialize(item.getEmpresa());
                    org.hibernate.Hibernate.initialize(item.getFaseProducaoInicial());
                    org.hibernate.Hibernate.initialize(item.getFaseProducaoFinal());
                    org.hibernate.Hibernate.initialize(item.getDmFiltroPesquisaFt());
                }
            }
            return bean;
        }
    }

}
