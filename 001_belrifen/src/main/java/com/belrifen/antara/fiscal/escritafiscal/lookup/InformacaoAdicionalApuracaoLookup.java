/*
 * Serves a lookup over InformacaoAdicionalApuracao records: getParameters builds the two search
 * parameters once, getQuery reads their values to build an HQL select, and the inner view turns
 * each result row into four display columns. getQuery indexes the parameters field directly, so
 * getParameters must have run first or the field is still null. The constructor caps results at
 * 500 rows, ordered by codigo.
 */
package com.belrifen.antara.fiscal.escritafiscal.lookup;

import com.belrifen.antara.fiscal.escritafiscal.domain.InformacaoAdicionalApuracao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class InformacaoAdicionalApuracaoLookup extends AbstractLookupDefinition<InformacaoAdicionalApuracao> {

	
	private LookupParameter[] parameters;
	
	public InformacaoAdicionalApuracaoLookup(){
		setInitializer(new InformacaoAdicionalApuracaoLookupInitializer());
		setMaxResults(500);
	}
	
	@Override
	public String getName() {
		return "informacaoAdicionalApuracao";
	}

	@Override
	public InformacaoAdicionalApuracao getBean() {
		return new InformacaoAdicionalApuracao();
	}



	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null){
			parameters = new LookupParameter[2];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
		}
		return parameters;
	}

	@Override
	public String getQuery() {

		StringBuilder hql = new StringBuilder();
		
		hql.append("select info.id ");
		hql.append(", info.codigo ");
		hql.append(", info.descricao ");
		hql.append(", info.dtInicio ");
		hql.append(", info.dtFim ");
		hql.append("from InformacaoAdicionalApuracao info ");
		// "where 1=1" lets every optional condition below start with "and".
		hql.append("where 1=1 ");
		
		// Identifier wins over filter: when both are set, only the exact match on codigo is
		// applied.
		if (parameters[0].getValue() != null){
			hql.append( "and info.codigo = :identifier ");
		}else if (parameters[1].getValue() != null){
			hql.append( "and ( info.descricao like :filter or info.codigo like :filter ) ");
		}
		
		hql.append("order by info.codigo ");
		
		return hql.toString();
	
	}

	class InformacaoAdicionalApuracaoLookupInitializer implements LookupInitializer<InformacaoAdicionalApuracao>{

		@Override
		public InformacaoAdicionalApuracao initialize(
				InformacaoAdicionalApuracao bean) {
			// Forces the selected entity's proxy to load, so its fields can be read without a
			// later lazy load.
			Hibernate.initialize(bean);
			return bean;
		}
		
	}

	@Override
	public LookupView getView() {
		return new InformacaoAdicionalLookupView();
	}
	
	class InformacaoAdicionalLookupView extends AbstractLookupView {

		@Override
		public int getColumnCount() {
			return 4;
		}

		@Override
		public String getColumnName(int index) {
			switch (index){
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			case 2:
				return DefaultMessages.get("DATA_INICIO");
			case 3:
				return DefaultMessages.get("DATA_FIM");
			default:
				return null;
			}
		}

		@Override
		public Object getValue(Object bean, int col) {
			Object[] row = (Object[] )bean;
			// Rows follow the select in getQuery, where index 0 holds info.id and is not shown, so
			// view column n reads row[n+1]; column 0 (CODIGO) reads codigo at row[1].
			return row[col+1];
		}

		@Override
		public int getWidth() {
			return 900;
		}
		
		@Override
		public int getColumnWidth(int column){
			int[] columnWidth = new int[4];
			columnWidth[0] = 60;
			columnWidth[1] = 350;
			columnWidth[2] = 60;
			columnWidth[3] = 60;
			// Indexes 0 to 3 match getColumnCount; any other column index throws
			// ArrayIndexOutOfBoundsException.
			return columnWidth[column];
		}
		
	}


	
}
