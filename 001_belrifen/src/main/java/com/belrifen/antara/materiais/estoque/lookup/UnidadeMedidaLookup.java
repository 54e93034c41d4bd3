/*
 * Builds a lookup over UnidadeMedida. getParameters creates four optional parameters, and getQuery
 * selects idUnidadeMedida, cdUnidadeMedida, nmUnidadeMedida, cdUnidadeEan and dmAceitaDecimais for
 * matching rows. UnidadeMedidaView shows the last four of these values and converts
 * dmAceitaDecimais into its meaning through the SimNao domain. getParameters must run before
 * getQuery, which reads its array directly.
 */
package com.belrifen.antara.materiais.estoque.lookup;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class UnidadeMedidaLookup 
	extends AbstractLookupDefinition<UnidadeMedida> {

	public static final String PARAMETER_ACEITA_DECIMAL = "aceitaDecimal";

    public static final String PARAMETER_MEDIDA = "tipoMedida";
	
	private LookupParameter[] parameters;

    
	@Override
	public UnidadeMedida getBean() {
		return new UnidadeMedida();
	}

	public String getName() {
		return "unidadeMedida";
	}

	public LookupParameter[] getParameters() {
		if (parameters == null) {	
			parameters = new LookupParameter[4];
			parameters[0] = new LookupParameter("identifier", false);
			parameters[1] = new LookupParameter("filter", false);
			parameters[2] = new LookupParameter(PARAMETER_ACEITA_DECIMAL, false);
			parameters[3] = new LookupParameter(PARAMETER_MEDIDA, false);
		}
		return parameters;
	}

	public String getQuery() {
		StringBuilder hql = new StringBuilder(
		"select um.idUnidadeMedida, um.cdUnidadeMedida, um.nmUnidadeMedida, um.cdUnidadeEan, um.dmAceitaDecimais");

		hql.append(" from UnidadeMedida as um ");
		
		hql.append("where 1=1 ");
		
		// identifier is compared with cdUnidadeMedida, not the id, and takes precedence over
		// filter, which is compared with nmUnidadeMedida only.
		if (parameters[0].getValue() != null) {
	        hql.append("and um.cdUnidadeMedida = :identifier ");
	    } else if (parameters[1].getValue() != null) {
	        hql.append("and um.nmUnidadeMedida like :filter ");
	    }

	    if (parameters[2].getValue() != null) {
	    	hql.append("and um.dmAceitaDecimais = :"+PARAMETER_ACEITA_DECIMAL+" ");
	    }
	    
	    if (parameters[3].getValue() != null) {
	    	hql.append("and um.dmTipoMedida = :"+PARAMETER_MEDIDA+" ");
	    }

		return hql.toString();
	}

	public LookupView getView() {
		return new UnidadeMedidaView();
	}

	class UnidadeMedidaView extends AbstractLookupView {

		@Override
		public int getWidth() {
			return 400;
		}		
		
		@Override
		public int getColumnWidth(int column) {
			// The widths 50 + 150 + 100 + 100 add up to the 400 returned by getWidth.
			int[] columnWidth = new int[] { 50, 150, 100, 100};
			return columnWidth[column];
		}
		
		public int getColumnCount() {
			return 4;
		}

		public String getColumnName(int column) {
			switch (column) {
				case 0 : 
					return DefaultMessages.get("CODIGO");
				case 1 : {
					return DefaultMessages.get("DESCRICAO");
				}
				case 2 : {
					return DefaultMessages.get("CODIGO_EAN");
				}
				case 3 : {
					return DefaultMessages.get("ACEITA_DECIMAIS");
				}
			}
			return null;
		}

		// row[0] holds the id, which is not shown
		public Object getValue(Object bean, int column) {
			Object[] row = (Object[]) bean;
			// Display column 3 reads row[4], the dmAceitaDecimais value, and returns the meaning
			// of the matching SimNao domain option instead of the raw value.
			if ( column == 3 ) {
				return SimNao.simNaoDomain().getDomainOption(row[column + 1]).getMeaning();
			}

			// Other columns shift by one: column 0 gives row[1] (cdUnidadeMedida) and column 2
			// gives row[3] (cdUnidadeEan).
			return row[column + 1];
		}
		
		@Override
		public boolean canAddNewRecords() {
			return true;
		}
		
		@Override
		public Object getNewRecordIdentifier() {
		    return "com.belrifen.antara.materiais.estoque.cliente.UnidadeMedidaFrm";
		}
	}
}
