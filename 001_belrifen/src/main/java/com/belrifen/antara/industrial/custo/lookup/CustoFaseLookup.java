/*
 * Defines a lookup over CustoFase records: it declares three named parameters, builds an HQL query
 * whose filters depend on which parameters hold values, describes the result columns for display,
 * and loads the bean's lazy associations through an inner initializer. getParameters must run
 * before getQuery, because getQuery reads the parameter array directly and would meet a null field
 * otherwise. Each query row is an Object array in select-list order: idCustoFase, then the names
 * from animalBase, unidadeMedida and indiceEconomico.
 */
package com.belrifen.antara.industrial.custo.lookup;

import com.belrifen.antara.industrial.custo.domain.CustoFase;
import com.belrifen.dao.DetalheInitializer;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

@SuppressWarnings("serial")
public class CustoFaseLookup extends AbstractLookupDefinition<CustoFase> {

    /**
     * Built once by getParameters and reused afterwards, so the values placed on these objects are
     * the ones getQuery later inspects.
     */
    private LookupParameter[] parameters;

    public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";

    private LookupInitializer<CustoFase> custoFaseInitializer;


    /**
     * Creates the initializer on the first call and returns that same instance on every later
     * call.
     */
    @Override
    public LookupInitializer<CustoFase> getInitializer() {
        if (custoFaseInitializer == null)
            custoFaseInitializer = new CustoFaseInitializer();
        return custoFaseInitializer;
    }

    @Override
    public CustoFase getBean() {
        return new CustoFase();
    }

    public String getName() {
        return "custoFase";
    }

    /**
     * The index order is fixed and getQuery relies on it: 0 is the identifier, 1 the text filter,
     * 2 the company code.
     */
    public LookupParameter[] getParameters() {
        if (parameters == null) {
            parameters = new LookupParameter[3];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
        }
        return parameters;
    }

    public String getQuery() {
        StringBuilder hql = new StringBuilder();

        // The left joins keep a CustoFase row even when animalBase, unidadeMedida or
        // indiceEconomico is missing, giving null names in those positions. The always-true 1 = 1
        // lets every optional condition below begin with "and" whichever ones are appended.
        hql.append("select cufa.idCustoFase ")
           .append("      ,anba.nmDetalheCaracteristica ")
           .append("      ,unme.nmUnidadeMedida ")
           .append("      ,inec.nmIndiceEconomico ")
           .append("from CustoFase as cufa ")
           .append("left join cufa.animalBase as anba ")
           .append("left join cufa.unidadeMedida as unme ")
           .append("left join cufa.indiceEconomico as inec ")
           .append(" where 1 = 1 ");

        // An identifier wins over the filter: when both hold values only the id condition is added
        // and the filter is ignored. With neither set, only the company condition can restrict
        // rows.
        if (parameters[0].getValue() != null) {
            hql.append("and cufa.idCustoFase = :identifier ");
        } else if (parameters[1].getValue() != null) {
            hql.append("and anba.nmDetalheCaracteristica like :filter ");
        }

        // The company restriction is independent of the branch above and combines with either
        // outcome.
        if (parameters[2].getValue() != null) {
            hql.append("and cufa.empresa.cdEmpresa = :cdEmpresa ");
        }

        hql.append(" order by cufa.idCustoFase ");

        return hql.toString();
    }

    public LookupView getView() {
        return new CustoFaseView();
    }

    /**
     * Forces lazy associations to load so the bean can be used after the Hibernate session closes;
     * animalBase goes through DetalheInitializer rather than Hibernate.initialize.
     */
    class CustoFaseInitializer implements LookupInitializer<CustoFase> {
        @Override
        public CustoFase initialize(CustoFase bean) {
            Hibernate.initialize(bean.getEmpresa());
            DetalheInitializer.initializeDetalhe(bean.getAnimalBase());
            Hibernate.initialize(bean.getUnidadeMedida());
            Hibernate.initialize(bean.getIndiceEconomico());


            return bean;
        }
    }

    class CustoFaseView extends AbstractLookupView {

        /**
         * Labels come from DefaultMessages keys in select-list order; any index outside 0 to 3
         * yields null.
         */
        public String getColumnName(int index) {
            switch (index) {
                case 0:
                    return DefaultMessages.get("CODIGO");
                case 1:
                    return DefaultMessages.get("ANIMAL_BASE");
                case 2:
                    return DefaultMessages.get("UNIDADE_MEDIDA");
                case 3:
                    return DefaultMessages.get("INDICE_ECONOMICO");
                default:
                    return null;
            }
        }


        public int getColumnCount() {
            return 2;
        }

        /**
         * The bean here is a query row, not a CustoFase; col indexes the row directly, so column 0
         * shows idCustoFase and column 1 the animalBase name.
         */
        public Object getValue(Object bean, int col) {
            Object[] obj = (Object[]) bean;
            return obj[col];
        }

        public boolean canAddNewRecords() {
            return true;
        }

        /**
         * Returns a fully qualified class name string as this view's new-record identifier.
         */
        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.industrial.custo.cliente.CustoFaseFrm";
        }
    }


}
