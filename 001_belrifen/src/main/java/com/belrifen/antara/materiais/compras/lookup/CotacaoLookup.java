/*
 * Defines a lookup over Cotacao records. getParameters creates three parameters once. getQuery
 * reads their values to build an HQL select of id, number and product name with optional
 * conditions, and CotacaoLookupView turns each result row into two displayed columns.
 * getParameters must have run before getQuery, because getQuery indexes the parameters field
 * directly.
 */
package com.belrifen.antara.materiais.compras.lookup;

import com.belrifen.antara.materiais.compras.domain.Cotacao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class CotacaoLookup extends AbstractLookupDefinition<Cotacao> {

	private LookupParameter[] parameters;
	
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa"; 
	
	@Override
	public String getQuery() {

		StringBuilder hql = new StringBuilder();
		
		hql.append(" select cota.idCotacao ");
		hql.append(" 	   ,cota.nrCotacao ");
		hql.append(" 	   ,cota.nmProduto ");
		hql.append(" from Cotacao as cota ");
		// The constant true condition lets every optional condition below begin with "and",
		// whichever parameters are set.
		hql.append(" where 1=1 ");
		
		// Each of the three conditions is added on its own, so all three can apply at once;
		// identifier is compared with nrCotacao, not with the id column.
		if (parameters[0].getValue() != null) {
			hql.append(" and cota.nrCotacao = :identifier ");
		}
		
		if (parameters[1].getValue() != null) {
			hql.append(" and cota.nmProduto like :filter ");
		}
		
		if (parameters[2].getValue() != null) {
			hql.append(" and cota.empresa.cdEmpresa = :cdEmpresa ");
		}
		
		hql.append(" order by cota.idCotacao ");
		
		return hql.toString();
	}

	@Override
	public LookupParameter[] getParameters() {
		
		// Built on the first call, then the same array is returned, so values set on these objects
		// are the ones getQuery reads.
		if (parameters == null) {
			parameters = new LookupParameter[3];
			
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
		}
		
		return parameters;
	}

	@Override
	public LookupView getView() {
		return new CotacaoLookupView();
	}

	@Override
	public String getName() {
		return "cotacao";
	}

	@Override
	public Cotacao getBean() {
		return new Cotacao();
	}
	
	class CotacaoLookupView extends AbstractLookupView {
		
		@Override
		public int getWidth() {
			return 400;
		}
		
		@Override
		public int getColumnWidth(int column) {
			// Widths 50 and 300 sum to 350, inside the 400 from getWidth; any column index other
			// than 0 or 1 throws ArrayIndexOutOfBoundsException.
			int columnWidth[] = new int[]{50, 300};
			return columnWidth[column];
		}

		@Override
		public int getColumnCount() {
			return 2;
		}
		
		@Override
		public String getColumnName(int column) {
			
			switch(column) {
			
				case 0: return DefaultMessages.get("CODIGO");
				case 1: return DefaultMessages.get("DESCRICAO");
				default: return null;
			}
		}

		@Override
		public Object getValue(Object bean, int col) {
			Object[] row = (Object[]) bean;
			
			// skip the id column, which is not displayed
			return row[col + 1];
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.materiais.compras.cliente.CotacaoFrm";
		}
	}
	
	class CotacaoInitializer implements LookupInitializer<Cotacao> {

		@Override
		public Cotacao initialize(Cotacao bean) {
			// Forces Hibernate to load the bean if it is an uninitialized proxy, then hands back
			// the same instance.
			Hibernate.initialize(bean);
			
			return bean;
		}
		
	}
}
