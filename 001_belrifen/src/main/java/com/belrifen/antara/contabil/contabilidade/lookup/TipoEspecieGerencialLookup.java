/*
 * Defines the managerial species type search. getParameters builds the code and text slots once.
 * getQuery reads them by index to select the code, the name and six level digit counts, and the
 * view shows those eight values as columns. getQuery expects getParameters to have run first.
 */
package com.belrifen.antara.contabil.contabilidade.lookup;

import com.belrifen.antara.contabil.contabilidade.domain.TipoEspecieGerencial;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

/**
 * Lookup de Tipos de Especies Gerenciais
 * @see com.belrifen.antara.contabil.contabilidade.domain.TipoEspecieGerencial
 */
public class TipoEspecieGerencialLookup extends AbstractLookupDefinition<TipoEspecieGerencial> {
	
	/**
	 * Built on the first call to getParameters; getQuery reads slot 0 as the code and slot 1 as
	 * the name filter.
	 */
	private LookupParameter[] parameters;

	@Override
	public String getName() {
		return "tipoEspecieGerencial";
	}
	
	@Override
	public LookupParameter[] getParameters() {
		if(parameters == null) {
			parameters = new LookupParameter[2];
			parameters[0] = new LookupParameter( "identifier" );
			parameters[1] = new LookupParameter( "filter" );
		}
		return parameters;
	}	
	
	@Override
	public TipoEspecieGerencial getBean() {
		return new TipoEspecieGerencial();
	}

	@Override
	public String getQuery() {
		StringBuffer hql = new StringBuffer();
		hql.append("select tieg.cdTipoEspGer "); //$NON-NLS-1$
		hql.append("     , tieg.noTipoEspGer "); //$NON-NLS-1$
		hql.append("     , tieg.nrDigitoNivel1 "); //$NON-NLS-1$
		hql.append("     , tieg.nrDigitoNivel2 "); //$NON-NLS-1$
		hql.append("     , tieg.nrDigitoNivel3 "); //$NON-NLS-1$
		hql.append("     , tieg.nrDigitoNivel4 "); //$NON-NLS-1$
		hql.append("     , tieg.nrDigitoNivel5 "); //$NON-NLS-1$
		hql.append("     , tieg.nrDigitoNivel6 "); //$NON-NLS-1$
		hql.append("from TipoEspecieGerencial as tieg ");
		// The always-true condition lets every optional clause start with and.
		hql.append("where 1=1 ");
		// A code search takes precedence; the name filter is used only when no identifier is
		// given.
		if(parameters[0].getValue() != null) {
			hql.append(" and tieg.cdTipoEspGer = :identifier ");
		} else if(parameters[1].getValue()!=null) {
			hql.append(" and tieg.noTipoEspGer like :filter ");
		}
		// Results are ordered by code.
		hql.append("order by tieg.cdTipoEspGer");
		return hql.toString();
	}

	@Override
    public LookupView getView()
    {
        return new TipoEspecieGerencialView();
    }
    
    class TipoEspecieGerencialView extends AbstractLookupView{

        @Override
        public int getColumnCount()
        {
            return 8;
        }

        @Override
        public Object getValue(Object bean, int column)
        {
                // Each row holds the eight selected values in select order, so the column index
                // reads them directly.
                Object[] row = (Object[]) bean;
                return row[column];
        }
        
        @Override
        public int getColumnWidth(int column)
        {
            // Widths follow the select order; an index above 7 goes past the array and throws.
            int[] columnWidth = new int[]
            { 40, 100, 20, 20, 20, 20, 20, 20 };
            return columnWidth[column];
        }

        @Override
        public String getColumnName(int column)
        {
            // Indexes outside 0 to 7 match no case and return null.
            String retorno = null;
            switch(column)
            {
                case 0:     retorno = DefaultMessages.get("CODIGO"); break;
                case 1:     retorno = DefaultMessages.get("DESCRICAO"); break;
                case 2:     retorno = DefaultMessages.get("1_NIVEL"); break;
                case 3:     retorno = DefaultMessages.get("2_NIVEL"); break;
                case 4:     retorno = DefaultMessages.get("3_NIVEL"); break;
                case 5:     retorno = DefaultMessages.get("4_NIVEL"); break;
                case 6:     retorno = DefaultMessages.get("5_NIVEL"); break;
                case 7:     retorno = DefaultMessages.get("6_NIVEL"); break;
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
        	return "com.belrifen.antara.contabil.contabilidade.cliente.TipoEspecieGerencialFrm";
        }
    }
}
