/*
 * Defines a lookup over inventory stock volumes. getParameters builds and caches the parameter
 * array, getQuery reads those same parameter objects to assemble an HQL select of id and number,
 * and getView shows one column of each returned row. getQuery indexes the array directly, so
 * getParameters must have run first on the same instance.
 */
package com.belrifen.antara.industrial.classificacao.lookup;

import com.belrifen.antara.materiais.estoquecouro.domain.InventarioEstoqueVolume;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;

public class InventarioEstoqueVolumeModuloInventarioLookup extends AbstractLookupDefinition<InventarioEstoqueVolume> {
    
    public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
     
    /**
     * Built once by getParameters and read by index in getQuery: positions 0, 1 and 2 hold
     * identifier, filter and company.
     */
    private LookupParameter[] parameters;
    
    @Override
    public InventarioEstoqueVolume getBean() {
        return new InventarioEstoqueVolume();
    }

    public String getName() {
        return "volume";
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

    public String getQuery() {
        StringBuilder hql = new StringBuilder();
        
        hql.append(" select invo.idInventarioEstoque ");
        hql.append("       ,invo.nrInventarioEstoque ");
        
        hql.append(" from InventarioEstoqueVolume as invo ");
        // The constant true condition lets every optional clause below begin with and, whichever
        // of them are added.
        hql.append(" where 1=1 ");
        
        if (parameters[0].getValue() != null) {
            hql.append(" and invo.idInventarioEstoque = :identifier ");
        }             
        
        if(parameters[2].getValue() != null) {
            hql.append(" and invo.empresa.cdEmpresa = :cdEmpresa ");
        }
        
        return hql.toString();
    }

    public LookupView getView() {
        return new AbstractLookupView() {
            
            public int getColumnCount() {
                return 1;
            }
            
            public Object getValue(Object bean, int col) {
                Object[] volume = (Object[]) bean;
                
                // With a column count of 1, column 0 maps to index 0, the selected id; the number
                // at index 1 is not shown.
                return volume[col];
            }
        };
    }
}
