/*
 * Lists year letters as [id, letter, year] rows for a lookup, found either by exact letter or by a
 * pattern on the year. getParameters caches the identifier and filter parameters, and getQuery
 * checks their values to add at most one condition, so the parameters must exist before the query
 * is built. The view shows letter and year side by side.
 */
package com.belrifen.antara.industrial.ordemproducao.lookup;

import com.belrifen.antara.industrial.ordemproducao.domain.LetraAno;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class LetraAnoLookup extends AbstractLookupDefinition<LetraAno> {

    /**
     * Filled lazily by getParameters and read by position in getQuery.
     */
    private LookupParameter[] parameters;

    /** {@inheritDoc   } */
    @Override
    public LetraAno getBean() {
        return new LetraAno();
    }

    /** {@inheritDoc   } */
    @Override
    public String getName() {
        return "letraAno";
    }

    /** {@inheritDoc   } */
    @Override
    public LookupParameter[] getParameters() {
        if( parameters == null ) {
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
        hql.append(" select lean.idLetraAno ")
        .append("        ,lean.txLetraAno ")
        .append("        ,lean.nrAno ")
        .append(" from LetraAno as lean ")
        .append(" where 1 = 1 ");
                
        // The identifier matches the letter text txLetraAno and excludes the year filter. The year
        // filter is only consulted when no identifier is set.
        if( parameters[0].getValue() != null ) {
            hql.append(" and lean.txLetraAno = :identifier ");
        } else {
            if( parameters[1].getValue() != null ) {
                // str() turns the numeric year into text so that like can be applied. For example,
                // a bound value of "202%" matches the years 2020 to 2029.
                hql.append(" and str(lean.nrAno) like :filter");
            }
        }
        
        return hql.toString();
    }

    /** {@inheritDoc   } */
    @Override
    public LookupView getView() {
        return new LetraAnoView();
    }
    
    class LetraAnoView extends AbstractLookupView {
        
        /** {@inheritDoc   } */
        @Override 
        public int getWidth() {
            // Total width of the lookup window, with both columns at 50 each.
            return 300;
        }
        
        /** {@inheritDoc   } */
        @Override
        public int getColumnWidth( int column ) {
            // Only indices 0 (letter) and 1 (year) exist.
            int[] columnWidth = {
                                        50/*LETRA ANO*/,
                                        50/*ANO*/
            };
            return columnWidth[column];
        }
        
        /** {@inheritDoc   } */
        @Override
        public String getColumnName( int index ) {
            switch( index ) {
                case 0: return DefaultMessages.get("LETRA_ANO");
                case 1: return DefaultMessages.get("ANO");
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
        public Object getValue( Object element, int col ) {
            Object[] letraAno;
            letraAno = (Object[] )element;
            // Skips the id at position 0: column 0 returns txLetraAno and column 1 returns nrAno.
            return letraAno[col + 1];
        }
        
        /** {@inheritDoc   } */
        @Override
        public boolean canAddNewRecords() {
            return true;
        }
        
        /** {@inheritDoc   } */
        @Override 
        public Object getNewRecordIdentifier() {
            return "com.belrifen.antara.industrial.ordemproducao.cliente.LetraAnoFrm";
        }
    }
}
