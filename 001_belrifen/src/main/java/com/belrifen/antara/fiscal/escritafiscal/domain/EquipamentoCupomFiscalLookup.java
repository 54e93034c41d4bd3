/*
 * Defines the lookup for fiscal coupon equipment records. getParameters lazily creates three
 * parameters, and getQuery reads their values to build an HQL query that joins each equipment to
 * its empresa. The inner view maps the five selected columns to labels and row values. getQuery
 * indexes the parameters array directly, so getParameters must run before it. The initializer
 * forces a chosen bean and its related objects to load, and getBean hands out an empty instance.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.IntegerLookupParameter;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class EquipamentoCupomFiscalLookup extends AbstractLookupDefinition<EquipamentoCupomFiscal> {

    public static final String PARAMETER_CD_EMPRESA = "empresa";

    /**
     * Created on the first call to getInitializer and reused on every later call.
     */
    private LookupInitializer<EquipamentoCupomFiscal> equipamentoCupomFiscalInitializer;

    /**
     * Holds identifier, filter and empresa in that order, and getQuery reads them by these
     * positions.
     */
    private LookupParameter[] parameters;

    public LookupInitializer<EquipamentoCupomFiscal> getInitializer() {
        if (equipamentoCupomFiscalInitializer == null) {
            equipamentoCupomFiscalInitializer = new EquipamentoCupomFiscalInitializer();
        }
        return equipamentoCupomFiscalInitializer;
    }

    public String getQuery() {
        StringBuffer hql = new StringBuffer();

        hql.append(" select ecfi.idEquipamentoCupomFiscal, empr.nmRazaoSocial, ecfi.nmModeloEquipamento, ecfi.nrCaixaECF, ecfi.nrSeriaFabricacaoECF ");
        hql.append(" from EquipamentoCupomFiscal as ecfi ");
        hql.append(" inner join ecfi.empresa as empr ");
        // The always-true condition lets each optional clause below start with and, whether or not
        // another clause came before it.
        hql.append(" where 1=1 ");

        // An identifier value wins over the filter: if both are set, only the identifier clause is
        // added and the filter is ignored.
        if (parameters[0].getValue() != null) {
            hql.append("and ecfi.idEquipamentoCupomFiscal = :identifier ");

        } else if (parameters[1].getValue() != null) {
            hql.append("and (ecfi.nmModeloEquipamento like :filter) ");
        }

        // The empresa clause is checked separately from the two above, so it can combine with
        // either. For example, an identifier of 7 and an empresa of 2 add both conditions.
        if (parameters[2].getValue() != null) {
            hql.append(" and empr.cdEmpresa = :empresa ");
        }

        return hql.toString();
    }

    public LookupParameter[] getParameters() {
        if (parameters == null) {
            parameters = new LookupParameter[3];
            // Only the identifier is an IntegerLookupParameter, while filter and empresa use the
            // base parameter type.
            parameters[0] = new IntegerLookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
        }
        return parameters;
    }

    public LookupView getView() {
        return new EquipamentoCupomFiscalView();
    }

    public String getName() {
        return "equipamentoCupomFiscal";
    }

    class EquipamentoCupomFiscalView extends AbstractLookupView {

        @Override
        public String getColumnName(int column) {
            // Column numbers follow the order of the select list in getQuery, from the id at 0 to
            // the serial number at 4. Any other number has no label and returns null.
            switch (column) {
                case 0:
                    return DefaultMessages.get("CODIGO");
                case 1:
                    return DefaultMessages.get("EMPRESA");
                case 2:
                    return DefaultMessages.get("MODELO_EQUIPAMENTO");
                case 3:
                    return DefaultMessages.get("NR_CAIXA");
                case 4:
                    return DefaultMessages.get("SERIE");
                default:
                    return null;
            }
        }

        public int getColumnCount() {
            return 5;
        }

        public Object getValue(final Object bean, final int column) {
            // Each query result row is an array in select order, so the column index picks the
            // matching value directly.
            Object[] row = (Object[]) bean;
            Object value = row[column];
            return value;
        }

        public int getWidth() {
            return 725;
        }

        @Override
        public boolean canAddNewRecords() {
            return true;
        }

        @Override
        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.fiscal.escritafiscal.cliente.EquipamentoCupomFiscalFrm";
        }
    }

    class EquipamentoCupomFiscalInitializer implements LookupInitializer<EquipamentoCupomFiscal> {

        public EquipamentoCupomFiscal initialize(final EquipamentoCupomFiscal bean) {
            // Loading the bean, its empresa and its serieNotaFiscal here means callers can read
            // them later without triggering a lazy load.
            Hibernate.initialize(bean);
            Hibernate.initialize(bean.getEmpresa());
            Hibernate.initialize(bean.getSerieNotaFiscal());
            return bean;
        }
    }

    @Override
    public EquipamentoCupomFiscal getBean() {
        return new EquipamentoCupomFiscal();
    }
}
