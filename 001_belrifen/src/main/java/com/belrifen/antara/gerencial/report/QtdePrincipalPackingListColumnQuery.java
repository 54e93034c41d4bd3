/*
 * Sums volume item quantities (qtItem) of romaneios per emission date for one company and period,
 * and writes each daily total into a report column. Only romaneios with category 'R' and
 * dmEfetivado 'S' are counted.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.Interval;
import org.joda.time.LocalDate;

public class QtdePrincipalPackingListColumnQuery implements ColumnQuery {

	private final DaoManager dao;
	
	public QtdePrincipalPackingListColumnQuery( DaoManager dao ) {
		this.dao = dao;
	}

	@Override
	public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {
		
		StringBuffer hql = new StringBuffer();
    	hql.append("select roma.dtEmissao ");
    	hql.append(", sum( rovo.qtItem ) ");
    	hql.append("from RomaneioVolume as rovo ");
    	hql.append("inner join rovo.romaneioItem as roit ");
    	hql.append("inner join roit.romaneio as roma ");
    	hql.append("inner join roma.empresa as empr ");
    	hql.append("where 1=1 ");
    	hql.append("and roma.dmCategoriaRomaneio = 'R' ");
    	hql.append("and roma.dmEfetivado = 'S' ");
    	hql.append("and roma.dtEmissao between :dtPeriodoInicial and :dtPeriodoFinal ");
    	hql.append("and empr.cdEmpresa = :cdEmpresa ");
        hql.append(  "group by roma.dtEmissao " );
    	
        Map<String, Object> parameters = new HashMap<>();
        // Bounds are reduced to calendar days, and between includes both end days.
        parameters.put( "dtPeriodoInicial" , periodo.getStart().toLocalDate() );
        parameters.put( "dtPeriodoFinal" , periodo.getEnd().toLocalDate() );
        parameters.put( "cdEmpresa" , empresa.getCdEmpresa() );

        List<Object[]> result = dao.namedQuery( hql.toString(), parameters );
        
        for( Object[] row : result){
        	// The casts assume dtEmissao comes back as LocalDate and the sum as Double; any other
        	// type throws ClassCastException.
        	column.setValue( (LocalDate) row[0], new DoubleValue( (Double) row[1] ) );
		}
		
	}

}
