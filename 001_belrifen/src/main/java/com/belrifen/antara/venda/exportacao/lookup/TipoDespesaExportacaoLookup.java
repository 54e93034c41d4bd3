/*
 * Defines a lookup over TipoDespesaExportacao records that lists each id and name, filtered either
 * by id or by name. getParameters builds the identifier and filter parameters once, and getQuery
 * reads them by index, so it depends on getParameters having run on the same instance. No
 * dmSituacao condition is added, so every row matches when both parameters are null.
 */
package com.belrifen.antara.venda.exportacao.lookup;

import com.belrifen.antara.venda.exportacao.domain.TipoDespesaExportacao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class TipoDespesaExportacaoLookup extends AbstractLookupDefinition<TipoDespesaExportacao> {

	private LookupParameter[] parameters;
	
	public LookupParameter[] getParameters() {
		
		if(parameters == null) {
			
			// Index 0 must stay identifier and index 1 filter, because getQuery reads them by
			// position.
			parameters = new LookupParameter[2];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
		}
		
		return parameters;
		
	}
	
	@Override
	public TipoDespesaExportacao getBean() {
		return new TipoDespesaExportacao();
	}

	@Override
	public String getName() {
		return "tipoDespesaExportacao";
	}

	@Override
	public String getQuery() {

		StringBuilder hql = new StringBuilder();

		hql.append(" select tdex.idTipoDespesaExportacao ");
		hql.append("       ,tdex.nmTipoDespesaExportacao ");
		hql.append(" from TipoDespesaExportacao as tdex ");
		hql.append(" where 1 = 1 ");
		
		// identifier matches the id and takes precedence over filter when both are set.
		if(parameters[0].getValue() != null) {
			hql.append(" and tdex.idTipoDespesaExportacao = :identifier ");
		}else if(parameters[1].getValue() != null) {
			hql.append(" and tdex.nmTipoDespesaExportacao like :filter ");
		}
		
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new TipoDespesaExportacaoLookupView();
	}

	public class TipoDespesaExportacaoLookupView extends AbstractLookupView{

		@Override
		public String getColumnName(int column) {

			switch (column) {
				case 0:
					return DefaultMessages.get("CODIGO");
				case 1:
					return DefaultMessages.get("DESCRICAO");
					
			}
			
			// Any column other than 0 and 1 gets a null header.
			return null;
		}

		@Override
		public Object getValue(Object bean, int col) {

			Object[] tipoDespesaExportacao = (Object[]) bean;
			
			// There is no offset, so column 0 under CODIGO shows the id and column 1 shows the
			// name, matching the two selected values exactly.
			return tipoDespesaExportacao[col];
		}

		@Override
		public int getColumnCount() {
			return 2;
		}
		
		@Override
		public boolean canAddNewRecords() {
			return true;
		}
		
		@Override
		public Object getNewRecordIdentifier() {
			// Paired with canAddNewRecords returning true; the value is a fully qualified class
			// name from the cliente package.
			return "com.belrifen.antara.venda.exportacao.cliente.TipoDespesaExportacaoFrm";
		}
		
	}
		
}
