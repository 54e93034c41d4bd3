/*
 * Defines the lookup for evaluation requirements (RequisitoAvaliacao). getParameters builds four
 * parameters once, and getQuery reads their values to select id, code, description and type for
 * the requirements of a company. The view shows the three values after the id and allows new
 * records through the class name it returns. getQuery indexes the cached array directly, so
 * getParameters must be called first.
 */
package com.belrifen.antara.industrial.qualidade.lookup;

import com.belrifen.antara.industrial.qualidade.domain.RequisitoAvaliacao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class RequisitoAvaliacaoLookup extends AbstractLookupDefinition<RequisitoAvaliacao> {
		
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	
	public static final String PARAMETER_SITUACAO = "situacao";	
	
	/**
	 * Slots are identifier, filter, company code and situation; getQuery reads them by position.
	 */
	private LookupParameter[] parameters;
			
	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		
		hql.append(" select reav.idRequisitoAvaliacao ");		
		hql.append("	   ,reav.codigo ");
		hql.append(" 	   ,reav.descricao ");
		hql.append("	   ,reav.tipo ");
		hql.append(" from RequisitoAvaliacao reav ");
		hql.append(" inner join reav.empresa empr ");
		// The always-true start lets each optional condition begin with 'and'.
		hql.append(" where 1=1 ");
		
		//código
		if (parameters[0].getValue() != null) {
			hql.append(" and reav.codigo = :identifier ");
		} 
		
		//Descrição
		if (parameters[1].getValue() != null) {
			// Code and description conditions are not exclusive: both apply when both values are
			// set.
			hql.append(" and reav.descricao like :filter ");
		}
		
		//Empresa
		if (parameters[2].getValue() != null) {
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		}

		//Situação
		if (parameters[3].getValue() != null) {
			hql.append(" and reav.situacao = :situacao ");
		} else {
			// Without a situation value, only records with situacao 'A' appear.
			hql.append(" and reav.situacao = 'A' ");
		}
		
		return hql.toString();
	}

	
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[4];
			
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
			parameters[3] = new LookupParameter(PARAMETER_SITUACAO);
		}
		
		return parameters;
	}

	
	public LookupView getView() {
		return new RequisitoAvaliacaoView();
	}

	class RequisitoAvaliacaoView extends AbstractLookupView {

		public int getColumnCount() {
			return 3;
		}

		public String getColumnName(int columnIndex) {
			switch (columnIndex) {
				case 0:	//código
					return DefaultMessages.get("CODIGO");
				case 1:	//Descrição
					return DefaultMessages.get("DESCRICAO");
				case 2:	//Tipo
					return DefaultMessages.get("TIPO");
				default:
					return "";
			}
		}

		public int getWidth() {
			return 400;
		}

		public int getColumnWidth(int column) {
			// Widths for code, description and type; column must be 0 to 2.
			int[] columnWidth = {10, 100, 60};
			return columnWidth[column];
		}

		public Object getValue(Object element, int col) {
			Object[] row = (Object[]) element;

			// Each row is {id, codigo, descricao, tipo}, and col + 1 skips the id. Column 2
			// therefore returns tipo as stored, with no translation.
			return row[col + 1];
		}
		
		public boolean canAddNewRecords() {
			return true;
		}
		
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.qualidade.cliente.RequisitoAvaliacaoFrm";
		}

	}


	public String getName() {		
		return "requisitoAvaliacao";
	}
	
	
	@Override
	public RequisitoAvaliacao getBean() {
		return new RequisitoAvaliacao();
	}
	
}
