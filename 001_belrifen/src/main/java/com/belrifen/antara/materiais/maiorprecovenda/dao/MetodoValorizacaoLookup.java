/*
 * Defines the lookup for MetodoValorizacao records. It supplies the HQL, three parameters, a
 * three-column view and an initializer for the chosen bean. getQuery reads the parameters array,
 * which stays null until getParameters creates it, so getParameters must run first. Each result
 * row is an Object[] holding the id, the company name and the phase name, in select order, and the
 * view reads them by column index.
 */
package com.belrifen.antara.materiais.maiorprecovenda.dao;

import com.belrifen.antara.materiais.estoquecouro.domain.MetodoValorizacao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.IntegerLookupParameter;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class MetodoValorizacaoLookup extends AbstractLookupDefinition<MetodoValorizacao> {

	/**
	 * Name of the third parameter; when it has a value, the listed methods are limited to that
	 * company code.
	 */
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";

    /**
     * Created on first request and reused for later calls.
     */
    private LookupInitializer<MetodoValorizacao> metodoInitializer;
    private LookupParameter[] parameters;

    @Override
    public LookupInitializer<MetodoValorizacao> getInitializer() {
        if(metodoInitializer == null){
        	metodoInitializer = new MetodoValorizacaoInitializer();
        }
        return metodoInitializer;
    }

    /**
     * The identifier takes precedence over the filter: when both are set, only the id condition is
     * added. The company condition is independent of both. For example, identifier 5 with a
     * company set yields "where 1=1 and meva.idMetodoValorizacao = :identifier  and empr.cdEmpresa
     * = :cdEmpresa". The filter value is used with "like" as given. Inner joins leave out methods
     * without a company or phase.
     */
    public String getQuery() {
        StringBuilder hql = new StringBuilder("");
        hql.append("select meva.idMetodoValorizacao ");
        hql.append("      ,empr.nmRazaoSocial ");
        hql.append("      ,favo.nmFaseValorizacao ");
        hql.append("from MetodoValorizacao as meva ");
        hql.append("inner join meva.empresa as empr ");
        hql.append("inner join meva.faseValorizacao as favo ");
        hql.append("where 1=1 ");
        if (parameters[0].getValue() != null) {
            hql.append("and meva.idMetodoValorizacao = :identifier ");
        } else if (parameters[1].getValue() != null) {
            hql.append("and (empr.nmRazaoSocial like :filter or favo.nmFaseValorizacao like :filter) ");
        }
        if(parameters[2].getValue() != null){
        	hql.append(" and empr.cdEmpresa = :cdEmpresa ");
        }
        return hql.toString();
    }

    /**
     * Array positions are fixed: 0 is the integer identifier, 1 is the text filter and 2 is the
     * company. getQuery depends on this order.
     */
    public LookupParameter[] getParameters() {
        if (parameters == null) {
            parameters = new LookupParameter[3];
            parameters[0] = new IntegerLookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
        }
        return parameters;
    }

    public LookupView getView() {
        return new MetodoValorizacaoView();
    }

    public String getName() {
        return "metodoValorizacao";
    }

    @Override
    public MetodoValorizacao getBean() {
        return new MetodoValorizacao();
    }

    /**
     * Column indices 0 to 2 follow the select order: id, company name, phase name.
     */
    class MetodoValorizacaoView extends AbstractLookupView {
        public String getColumnName(int column) {
            switch (column) {
                case 0:
                    return DefaultMessages.get("CODIGO");
                case 1:
                    return DefaultMessages.get("EMPRESA");
                case 2:
                    return DefaultMessages.get("FASE_VALORIZACAO");
                default:
                    return null;
            }
        }

        public int getColumnCount() {
            return 3;
        }

        public Object getValue(Object bean, int column) {
            Object[] row = (Object[]) bean;
            return row[column];
        }

        @Override
        public int getColumnWidth(int column) {
			// Only three widths exist, so a column outside 0 to 2 throws an index exception here,
			// while getColumnName returns null for the same column.
			int[] columnWidth = new int[] { 15, 150, 100 };
			return columnWidth[column];
		}

        public int getWidth() {
            return 725;
        }

        public boolean canAddNewRecords() {
        	return true;
        }

		/**
		 * Because canAddNewRecords returns true, this string is returned as the identifier for
		 * adding a new record, naming the MetodoValorizacaoFrm form class.
		 */
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.materiais.estoquecouro.cliente.MetodoValorizacaoFrm";
		}
    }

    /**
     * Loads the selected bean together with its phase and company.
     */
    class MetodoValorizacaoInitializer implements LookupInitializer<MetodoValorizacao> {
        @Override
        public MetodoValorizacao initialize(MetodoValorizacao bean) {
            Hibernate.initialize(bean);
            Hibernate.initialize(bean.getFaseValorizacao());
            Hibernate.initialize(bean.getEmpresa());
            return bean;
        }
    }
}
