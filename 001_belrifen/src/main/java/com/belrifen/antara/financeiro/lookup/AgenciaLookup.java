/*
 * Defines the lookup for bank agencies. It declares four lookup parameters and builds an HQL query
 * whose where clause grows with the parameters that hold values. It also supplies a view that lays
 * out the result rows and an initializer that loads the chosen entity. getParameters must run
 * before getQuery, since the query reads the array it creates by position. The view relies on the
 * select order, with the id first.
 */
package com.belrifen.antara.financeiro.lookup;

import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class AgenciaLookup extends AbstractLookupDefinition<Agencia> {
    public static final String PARAMETER_DM_SITUACAO = "dmSituacao";
    public static final String PARAMETER_CD_PORTADOR = "cdPortador";
    /**
     * Both fields are created on first request and then reused by this lookup instance.
     */
    private LookupInitializer<Agencia> agenciaInitializer;
    private LookupParameter[]          parameters;

    @Override
    public LookupInitializer<Agencia> getInitializer() {
        if (agenciaInitializer == null)
        {
            agenciaInitializer = new AgenciaInitializer();
        }

        return agenciaInitializer;
    }

    @Override
    public Agencia getBean() {
        return new Agencia();
    }


    @Override
    public String getName() {
        return "agencia";
    }

    @Override
    public LookupParameter[] getParameters() {
        if (parameters == null)
        {
            // Slot order matters because getQuery reads these slots by index: 0 identifier, 1
            // filter, 2 situation, 3 portador code.
            parameters = new LookupParameter[4];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_DM_SITUACAO);
            parameters[3] = new LookupParameter(PARAMETER_CD_PORTADOR);
            
        }

        return parameters;
    }

    @Override
    public String getQuery() {
        StringBuilder hql = new StringBuilder("select agen.idAgencia, agen.cdAgencia, port.cdPortador, port.nmFantasia, cida.nmCidade ");
        hql.append("from Agencia as agen ");
        hql.append("left join agen.cidade as cida ");
        hql.append("left join agen.portador as port ");
        hql.append("where 1=1 ");
        
        // An exact identifier takes precedence over the filter, so the like condition is not added
        // when both hold values. With neither set, no code condition is applied.
        if (parameters[0].getValue() != null)
            hql.append(" and agen.cdAgencia = :identifier ");
        else if (parameters[1].getValue() != null)
            hql.append(" and agen.cdAgencia like :filter ");
        
        if (parameters[2].getValue() != null)
            hql.append(" and agen.dmSituacao = :dmSituacao ");
        
        // The portador is left-joined, so agencies without a portador have a null cdPortador and
        // drop out whenever a code is given.
        if (parameters[3].getValue() != null)
            hql.append(" and port.cdPortador = :cdPortador ");

        return hql.toString();
    }

    @Override
    public LookupView getView() {
        return new AgenciaView();
    }

    class AgenciaView extends AbstractLookupView {

        @Override
        public int getWidth() {
            return 500;
        }

        @Override
        public int getColumnWidth(int column) {
            // Widths are indexed by view column, and an index above 3 throws
            // ArrayIndexOutOfBoundsException.
            int[] columnWidth = {40, 100, 100, 50};
            return columnWidth[column];
        }

        @Override
        public String getColumnName(int column) {
            switch (column)
            {
                case 0:
                    return DefaultMessages.get("AGENCIA");
                case 1:
                    return DefaultMessages.get("PORTADOR");
                case 2:
                    return DefaultMessages.get("FANTASIA");
                case 3:
                    return DefaultMessages.get("CIDADE");
                default:
                    return null;
            }
        }

        @Override
        public int getColumnCount() {
            return 4;
        }

        @Override
        public Object getValue(Object bean, int column) {

            Object[] row = (Object[]) bean;
            // Offsets by one to skip idAgencia at row index 0. For example, view column 0 shows
            // cdAgencia and column 3 shows nmCidade.
            return row[column+1];

        }

        @Override
        public boolean canAddNewRecords() {
            return true;
        }

        @Override
        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.financeiro.cliente.AgenciaFrm";
        }

    }

    class AgenciaInitializer implements LookupInitializer<Agencia>
    {
        /*
        **************************************************************************************************************************************
        * @see com.belrifen.lookup.LookupInitializer#initialize(java.lang.Object)
        **************************************************************************************************************************************
         */
        @Override
        public Agencia initialize(Agencia bean) {
            // Forces Hibernate to load the bean if it is an uninitialized proxy, so its state is
            // available when the lookup returns it.
            Hibernate.initialize(bean);
            return bean;
        }
    }
}
