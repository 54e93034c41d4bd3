/*
 * Defines the "tipoOperacao" lookup: two parameters built once by getParameters, a query over
 * TipoOperacao narrowed by id or name, and a three-column view of id, name and situation. getQuery
 * reads the parameters field directly, so getParameters must have been called first. Each row is
 * an Object[] of idTipoOperacao, nmTipoOperacao and dmSituacao, which the view shows in the same
 * order.
 */
package com.belrifen.antara.industrial.engenharia.lookup;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.industrial.engenharia.domain.TipoOperacao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class TipoOperacaoLookup extends AbstractLookupDefinition<TipoOperacao>{

	/**
	 * Lazily built; slot 0 is the identifier and slot 1 the filter, as getQuery reads them.
	 */
	private LookupParameter[] parameters;

	@Override
	public TipoOperacao getBean() {
		return new TipoOperacao();
	}

	@Override
	public String getName() {
		return "tipoOperacao";
	}

	@Override
	public LookupParameter[] getParameters() {
		if(parameters == null){
			parameters = new LookupParameter[2];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
		}
		return parameters;
	}

	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder("select tipoOperacao.idTipoOperacao, tipoOperacao.nmTipoOperacao, tipoOperacao.dmSituacao ");
		hql.append(" from TipoOperacao as tipoOperacao");
		// Without a "1=1" base, each branch writes its own "where"; only one of the two can apply,
		// and with neither set every TipoOperacao is returned.
		if(parameters[0].getValue() != null){
			hql.append(" where tipoOperacao.idTipoOperacao = :identifier ");
		}
		else if(parameters[1].getValue() != null){
			hql.append(" where tipoOperacao.nmTipoOperacao like :filter ");
		}
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new TipoOperacaoView();
	}

	class TipoOperacaoView extends AbstractLookupView{
		
		public int getColumnWidth(int column) {
			// One width per column 0 to 2, matching getColumnCount.
			int[] columnWidth = { 50, 300, 100};
			return columnWidth[column];
		}
		
		public int getColumnCount() {
			return 3;
		}

		public Object getValue(Object bean, int column) {
			Object[] row = (Object[]) bean;
			if(column == 2){
				return AtivoInativo.ativoInativoDomain().getDomainOption(row[2]).getMeaning();
			}
			// No offset is applied: the id in row[0] is displayed as the code column.
			return row[column];
		}

		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
				
			case 1:
				return DefaultMessages.get("DESCRICAO");
				
			case 2:
				return DefaultMessages.get("SITUACAO");
			}
			return null;
		}

		public boolean canAddNewRecords() {
			return true;
		}

		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.engenharia.cliente.TipoOperacaoFrm";
		}
	}

}
