/*
 * Defines a lookup over classification tables that selects id and code, narrowed by id and
 * company. getParameters caches three parameters that getQuery reads by index, so it must run
 * first. The view shows one column, and getInitializer loads the table's stock location.
 */
package com.belrifen.antara.industrial.classificacao.lookup;

import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;

import org.hibernate.Hibernate;

public class MesaClassificacaoModuloLookup extends AbstractLookupDefinition<MesaClassificacao> {
    
    public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
    
    /**
     * Built once by getParameters; index 0 is identifier and index 2 is company.
     */
    private LookupParameter[] parameters;
    
    @Override
    public MesaClassificacao getBean() {
        return new MesaClassificacao();
    }
    
    public String getName() {
        return "mesaClassificacao";
    }

    public LookupParameter[] getParameters() {
        if (parameters == null) {
            parameters = new LookupParameter[3];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");
            parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
        }
        return parameters;
    }

    /**
     * The filter parameter never narrows this query; only the id and the company apply.
     */
    public String getQuery() {
        StringBuffer hql = new StringBuffer();
        hql.append("select mecl.idMesaClassificacao ");
        hql.append(" ,mecl.cdMesaClassificacao ");
        hql.append(" from MesaClassificacao as mecl ");
        // Constant true so each optional condition can start with and.
        hql.append(" where 1=1 ");
        
        if(parameters[0].getValue() != null) {
            hql.append(" and mecl.idMesaClassificacao = :identifier ");
        }
        
        if(parameters[2].getValue() != null) {
            // The company path is navigated directly, which HQL turns into an implicit inner join,
            // so tables without a company drop out when cdEmpresa is set.
            hql.append(" and mecl.empresa.cdEmpresa = :cdEmpresa ");
        }
                
        return hql.toString();
    }

    public LookupView getView() {
        return new AbstractLookupView() {
            
            public Object getValue(Object element, int col) {
                Object[] obj = (Object[])element;
                
                // No offset here: column 0 reads index 0, the id, so the code is not displayed.
                return obj[col];
            }
            
            public int getColumnCount() {
                return 1;
            }
        };
    }
    
    @Override
    public LookupInitializer<MesaClassificacao> getInitializer() {
        // A new initializer is created on every call instead of being cached.
        return new LookupInitializer<MesaClassificacao>() {
        
            @Override
            public MesaClassificacao initialize(MesaClassificacao mesaClassificacao) {
                // Forces the stock location association to load before the bean is returned.
                Hibernate.initialize(mesaClassificacao.getLocalizacaoEstoque());
                
                return mesaClassificacao;
            }
        };
    }

}
