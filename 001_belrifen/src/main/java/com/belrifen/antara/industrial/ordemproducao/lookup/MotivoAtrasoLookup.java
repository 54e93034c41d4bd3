/*
 * Lists delay reasons as [id, code, name] rows for a lookup. The identifier and filter parameters
 * each add an independent like condition. getParameters must build the cached array before
 * getQuery reads its values. The view shows code and name, skipping the leading id.
 */
package com.belrifen.antara.industrial.ordemproducao.lookup;

import com.belrifen.antara.industrial.ordemproducao.domain.MotivoAtraso;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class MotivoAtrasoLookup extends AbstractLookupDefinition<MotivoAtraso> {

    /**
     * Created on the first getParameters call and reused by getQuery.
     */
    private LookupParameter[] parameters;

    /** {@inheritDoc   } */
    @Override
    public MotivoAtraso getBean() {
        return new MotivoAtraso();
    }

    /** {@inheritDoc   } */
    @Override
    public String getName() {
        return "motivoAtraso";
    }
    
    /** {@inheritDoc   } */
    @Override
    public LookupParameter[] getParameters() { 
        
        if(parameters == null) {
            parameters = new LookupParameter[2];
            
            parameters[0] = new LookupParameter( "identifier" );
            parameters[1] = new LookupParameter( "filter" );
            
        }
        
        return parameters;
    }
    
    /** {@inheritDoc   } */
    @Override
    public String getQuery() {
        StringBuilder hql;
        
        hql = new StringBuilder();
        
        hql.append(" select moat.idMotivoAtraso, moat.cdMotivoAtraso, moat.nmMotivoAtraso from MotivoAtraso as moat ")
            .append(" where 1=1 ");
        
        if( parameters[0].getValue() != null ) {
            // The code is matched with like rather than equality, so an identifier containing
            // wildcards can match several codes. This condition and the name condition below can
            // both apply at once.
            hql.append(" and moat.cdMotivoAtraso like :identifier ");
        }
        if( parameters[1].getValue() != null ) {
            hql.append(" and moat.nmMotivoAtraso like :filter ");
        }
        
        return hql.toString();
    }
    
    /** {@inheritDoc   } */
    @Override
    public LookupView getView() {
        return new MotivoAtrasoView();
    }
    
    class MotivoAtrasoView extends AbstractLookupView {

            /** {@inheritDoc   } */
            @Override
            public String getColumnName( int column ) {

                switch( column ) {
                    case 0 : return DefaultMessages.get( "CODIGO" );
                    case 1 : return DefaultMessages.get( "DESCRICAO" );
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
            public Object getValue( Object bean, int column) {

                Object[] row;

                row = ( ( Object[] )bean );
                // Adding one skips the id, so column 0 returns cdMotivoAtraso and column 1 returns
                // nmMotivoAtraso.
                return row[column + 1];
            }

            /** {@inheritDoc   } */
            @Override
            public boolean canAddNewRecords() {
                return true;
            }

            /** {@inheritDoc   } */
            @Override
            public Object getNewRecordIdentifier() {
                // Fully-qualified name of the form used to register a new delay reason.
                return "com.belrifen.antara.industrial.ordemproducao.cliente.MotivoAtrasoFrm";
            }
    }
}
