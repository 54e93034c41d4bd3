/*
 * Lists managerial structure types for selection, optionally narrowed by code, description text,
 * structure kind and company. getParameters builds the four slots once, and getQuery reads them by
 * position to append conditions, so the array must exist before the query is built. The view maps
 * each twelve-value row to columns, shows the kind code through TipoEstruturaGerencialEnum, and
 * offers a form for adding records. Compared with TipoEstruturaGerencialLookup, this query adds
 * the company filter, returns distinct rows and orders them by code.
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
public class TipoEstruturaGerencialEmpresaLookup extends AbstractLookupDefinition<TipoEstruturaGerencial>{
	
	/**
	 * Parameter names; each is also the HQL placeholder bound for slots 2 and 3.
	 */
	public static final String PARAMETER_TIPO_ESTRUTURA_GERENCIAL = "tipoEstrutura";
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";

	/**
	 * Filled lazily by getParameters and read by index in getQuery.
	 */
	private LookupParameter[] parameters;
	
	@Override
	public String getName() {
		return "tipoEstruturaGerencialEmpresa";
	}
	
	/**
	 * Slot order is read by index in getQuery.
	 */
	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[4];
			parameters[0] = new LookupParameter( "identifier" );
			parameters[1] = new LookupParameter( "filter" );		
			parameters[2] = new LookupParameter( PARAMETER_TIPO_ESTRUTURA_GERENCIAL );
			parameters[3] = new LookupParameter( PARAMETER_CD_EMPRESA );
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
		// Twelve fields are selected: code, description, kind and nine level digit counts, in the
		// order the view reads them.
		hql.append("select distinct tieg.cdTipoEstrutura ");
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

		// The always-true condition lets every optional clause begin with and.
		hql.append("where 1 = 1 ");
		// When both identifier and filter are set, only the code equality is applied.
		if( parameters[0].getValue() != null ) 
		{
			// These fragments start with a space and end without one, so each following append
			// must keep its leading space.
			hql.append(" and tieg.cdTipoEstrutura = :identifier");
		} 
		else if( parameters[1].getValue() != null ) 
		{
			hql.append(" and tieg.dsTipoEstrutura like :filter");
		}
		// The kind filter combines with either search.
		if( parameters[2].getValue() != null )
		{
			hql.append(" and tieg.tpEstruturaGerencial = :tipoEstrutura");
		}
		// With a company, only the types that have a management structure linked to it are listed.
		if( parameters[3].getValue() != null )
		{
			// The in (...) form takes one company code, or several when bound as a list. A type
			// qualifies when any of its structures is linked to one of them.
			hql.append(" and exists (select esem from EstruturaEmpresa as esem where esem.estruturaGerencial.tipoEstrutura = tieg and esem.empresa.cdEmpresa in (:cdEmpresa))");
		}
		hql.append(" order by tieg.cdTipoEstrutura ");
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
            // Row values arrive in select order. Column 2 holds the stored kind code and is shown
            // as its meaning text.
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
            // One width per selected field; an index above 11 goes past the array and throws.
            int[] columnWidth = new int[]
            { 40, 100, 100, 20, 20, 20, 20, 20, 20, 20, 20, 20 };
            return columnWidth[column];
        }
        
        @Override
        public String getColumnName(int column)
        {
            // Indexes outside 0 to 11 match no case and return null.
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
