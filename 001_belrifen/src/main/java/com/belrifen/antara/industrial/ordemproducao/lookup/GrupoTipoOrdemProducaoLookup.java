/*
 * Lists production order type groups as [id, code, name] rows for a lookup, filtered by exact code
 * or by name pattern. getParameters lazily builds the two parameters, and getQuery reads their
 * values to pick at most one condition, so getParameters has to be called first. The view shows
 * code and name in two fixed-width columns and points to a form for adding new groups.
 */
package com.belrifen.antara.industrial.ordemproducao.lookup;

import com.belrifen.antara.industrial.ordemproducao.domain.GrupoTipoOrdemProducao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class GrupoTipoOrdemProducaoLookup extends AbstractLookupDefinition<GrupoTipoOrdemProducao> {

    /**
     * Created once by getParameters and read by index in getQuery.
     */
    private LookupParameter[] parameters;
    
    /** {@inheritDoc   } */
    @Override
    public GrupoTipoOrdemProducao getBean() {
        return new GrupoTipoOrdemProducao();
    }
        
    /** {@inheritDoc   } */
    @Override
    public String getName() {
        return "grupoTipoOrdemProducao";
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
        
        hql.append(" select gtop.idGrupoTipoOrdemProducao ")
            .append("       ,gtop.cdGrupoTipoOrdemProducao ")
            .append("       ,gtop.nmGrupoTipoOrdemProducao ")
            .append(" from GrupoTipoOrdemProducao as gtop ")
            .append(" where 1=1 ");
        
         // The identifier is compared with the group code and takes precedence: when it is set,
         // the name pattern is ignored. With neither set, all groups are returned.
         if (parameters[0].getValue() != null) {
            hql.append(" and gtop.cdGrupoTipoOrdemProducao = :identifier ");
         } else if (parameters[1].getValue() != null) {
            hql.append(" and gtop.nmGrupoTipoOrdemProducao like :filter ");
         }
         
        return hql.toString();
    }

    /** {@inheritDoc   } */
    @Override
    public LookupView getView() {
        return new GrupoTipoOrdemProducaoLookup.TipoOrdemProducaoView();
    }
    
    class TipoOrdemProducaoView extends AbstractLookupView {

                       /** {@inheritDoc   } */
            @Override
            public int getColumnWidth(int column) {

                    // Widths for code (30) and description (100); only columns 0 and 1 are
                    // defined.
                    int[] columnWidth = {
                            30/*CODIGO*/,
                            100/*DESCRICAO*/
                    };

                    return columnWidth[column];
            }

            /** {@inheritDoc   } */
            @Override
            public String getColumnName(int column) {

                switch(column) {
                    case 0: return DefaultMessages.get("CODIGO");
                    case 1: return DefaultMessages.get("DESCRICAO");
                }

                return null;
            }

            /** {@inheritDoc   } */		
            @Override
            public Object getValue(Object bean, int col) {

                Object[]tipoOrdemProducao;

                tipoOrdemProducao = (Object[])bean;

                // Both cases add one to skip the id at position 0, giving row[1] (code) for column
                // 0 and row[2] (name) for column 1. Any other column returns null.
                switch(col) {
                    case 0: return tipoOrdemProducao[col + 1];
                    case 1: return tipoOrdemProducao[col + 1];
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
            public boolean canAddNewRecords() {
                return true;
            }

            /** {@inheritDoc   } */
            @Override
            public Object getNewRecordIdentifier() {
                // Fully-qualified class name of the form offered for creating a new record.
                return "com.belrifen.antara.industrial.ordemproducao.cliente.GrupoTipoOrdemProducaoFrm";
            }
    }
}
