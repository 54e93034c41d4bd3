/*
 * Lists managerial structure types filtered by code, description text and structure kind.
 * getParameters creates the three slots once, and getQuery reads them by index, so it relies on
 * that call having happened. getQuery appends one condition per filled slot. The view turns each
 * twelve-value row into columns, shows the kind code through TipoEstruturaGerencialEnum as its
 * meaning, and points to a form for new records. No order by clause is added, so row order is
 * whatever the database returns.
 */
package com.belrifen.antara.contabil.contabilidade.lookup;

import com.belrifen.antara.contabil.contabilidade.domain.TipoEstruturaGerencial;
import com.belrifen.antara.enums.TipoEstruturaGerencialEnum;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

/**
 * Lookup de "tipoEstruturaGerencial"
 *
 */
public class TipoEstruturaGerencialLookup extends AbstractLookupDefinition<TipoEstruturaGerencial>{
	
	/**
	 * Name used both for parameter slot 2 and as the :tipoEstrutura placeholder.
	 */
	public static final String PARAMETER_TIPO_ESTRUTURA_GERENCIAL = "tipoEstrutura";

	/**
	 * Built once by getParameters; getQuery reads slot 0 as the code, slot 1 as the description
	 * filter and slot 2 as the kind.
	 */
	private LookupParameter[] parameters;
	
	@Override
	public String getName() {
		return "tipoEstruturaGerencial";
	}
	
	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter( "identifier" );
			parameters[1] = new LookupParameter( "filter" );		
			parameters[2] = new LookupParameter( PARAMETER_TIPO_ESTRUTURA_GERENCIAL );
		}
		return parameters;
	}	
	
	@Override
	public TipoEstruturaGerencial getBean() {
		return new TipoEstruturaGerencial();
	}
	
	@Override
	public String getQuery() {
		StringBuffer hql = new StringBuffer();
		// Select order fixes the column order the view uses: code, description, kind, then nine
		// level digit counts.
		hql.append("select tieg.cdTipoEstrutura ");
		hql.append("     , tieg.dsTipoEstrutura ");
		hql.append("     , tieg.tpEstruturaGerencial ");
		hql.append("     , tieg.nrDigitosNivel1 ");
		hql.append("     , tieg.nrDigitosNivel2 ");
		hql.append("     , tieg.nrDigitosNivel3 ");
		hql.append("     , tieg.nrDigitosNivel4 ");
		hql.append("     , tieg.nrDigitosNivel5 ");
		hql.append("     , tieg.nrDigitosNivel6 ");
		hql.append("     , tieg.nrDigitosNivel7 ");
		hql.append("     , tieg.nrDigitosNivel8 ");
		hql.append("     , tieg.nrDigitosNivel9 ");
		hql.append("from TipoEstruturaGerencial as tieg ");

		// The always-true condition lets each optional clause begin with and. Each clause starts
		// with a space because the one before it ends without one.
		hql.append(" where 1=1 ");
		// A code search shadows the description filter: with both set, only the code equality is
		// added.
		if( parameters[0].getValue() != null ) 
		{
			hql.append(" and tieg.cdTipoEstrutura = :identifier");
		} 
		else if( parameters[1].getValue() != null ) 
		{
			hql.append(" and tieg.dsTipoEstrutura like :filter");
		}
		// The kind filter is independent and narrows either search.
		if( parameters[2].getValue() != null )
		{
			hql.append(" and tieg.tpEstruturaGerencial = :tipoEstrutura");
		}
		return hql.toString();
	}

    @Override
    public LookupView getView()
    {
        return new TipoEstruturaGerencialView();
    }
    
    class TipoEstruturaGerencialView extends AbstractLookupView
    {
        @Override
        public int getColumnCount()
        {
            return 12;
        }

        @Override
        public Object getValue(Object bean, int column)
        {
            // Column 2 holds the stored kind code and is shown as the enum domain's meaning; other
            // columns come straight from the row.
            Object[] row = (Object[])bean;
            if( column == 2 )
            {
                return TipoEstruturaGerencialEnum.tipoEstruturaGerencial().getDomainOption(row[2]).getMeaning();
            }
            
            return row[column];
        }
        
        @Override
        public int getColumnWidth(int column)
        {
            // Widths follow the twelve selected fields; any index above 11 goes past the array and
            // throws.
            int[] columnWidth = new int[]
            { 40, 100, 100, 20, 20, 20, 20, 20, 20, 20, 20, 20 };
            return columnWidth[column];
        }
        
        @Override
        public String getColumnName(int column)
        {
            // Indexes outside 0 to 11 match no case and yield null.
            String retorno = null;
            switch(column)
            {
                case 0: retorno = DefaultMessages.get( "CODIGO" ); break;
                case 1: retorno = DefaultMessages.get( "DESCRICAO" ); break;
                case 2: retorno = DefaultMessages.get( "TIPO_ESTRUTURA" ); break;
                case 3: retorno = DefaultMessages.get( "1_NIVEL" ); break;
                case 4: retorno = DefaultMessages.get( "2_NIVEL" ); break;
                case 5: retorno = DefaultMessages.get( "3_NIVEL" ); break;
                case 6: retorno = DefaultMessages.get( "4_NIVEL" ); break;
                case 7: retorno = DefaultMessages.get( "5_NIVEL" ); break;
                case 8: retorno = DefaultMessages.get( "6_NIVEL" ); break;
                case 9: retorno = DefaultMessages.get( "7_NIVEL" ); break;
                case 10: retorno = DefaultMessages.get( "8_NIVEL" ); break;
                case 11: retorno = DefaultMessages.get( "9_NIVEL" ); break;
            }
            return retorno;
        }
        
        @Override
        public boolean canAddNewRecords() {
        	return true;
        }
        
        @Override
        public Object getNewRecordIdentifier() {
        	// Form opened when a new record is added from this lookup.
        	return "com.belrifen.antara.contabil.contabilidade.cliente.TipoEstruturaGerencialFrm";
        }
    }
}
