/*
 * Lists OperacaoMaquina rows whose dmSituacao is 'A', ordered by id and optionally narrowed to one
 * id or a name pattern. getParameters builds the array once, and getQuery reads its values by
 * index. OperacaoMaquinaView shows four columns, translating the two stored domain codes into
 * readable meanings through their domain lists.
 */
package com.belrifen.antara.industrial.formulacao.lookup;

import com.belrifen.antara.enums.OperacaoMaquinaEnum;
import com.belrifen.antara.industrial.formulacao.domain.OperacaoMaquina;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class OperacaoMaquinaLookup extends AbstractLookupDefinition<OperacaoMaquina> {

	private LookupParameter[] parameters;
	
	@Override
	public OperacaoMaquina getBean() {
		return new OperacaoMaquina();
	}
	
	@Override
	public String getName() {
		return "operacaoMaquina";
	}
	
	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			// Only identifier (index 0) and filter (index 1) exist, and getQuery reads them by
			// these positions.
			parameters = new LookupParameter[2];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
		}
		return parameters;
	}
	
	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append(" select opma.idOperacaoMaquina ");
		hql.append("      , opma.dmTipoOperacaoMaquina ");
		hql.append("      , opma.dmOperacaoMaquina ");
		hql.append("      , opma.nmOperacaoMaquina ");
		hql.append(" from OperacaoMaquina as opma ");
		hql.append(" where opma.dmSituacao = 'A' ");
		// identifier is matched against idOperacaoMaquina and takes priority over filter.
		if (parameters[0].getValue() != null) {
			OperacaoMaquinaEnum.operacaoMaquina().getAllDomainOption().get(0);
			hql.append(" and opma.idOperacaoMaquina = :identifier ");
		} else if (parameters[1].getValue() != null)
			hql.append(" and upper(opma.nmOperacaoMaquina) like :filter ");

		// Sorting by id keeps the list order stable between searches.
		hql.append(" order by opma.idOperacaoMaquina ");
		return hql.toString();
	}
	
	
	@Override
	public boolean hasFilterDefined() {
		return true;
	}
	
	@Override
	public LookupView getView() {
		return new OperacaoMaquinaView();
	}

	class OperacaoMaquinaView extends AbstractLookupView {
		
		public int getWidth() {
			return 600;
		}
		
		@Override
		public int getColumnWidth(int column) {
			// Widths follow the column order of getColumnName: code, type, operation, description.
			int[] columnWidth = {10, 50, 100, 200};
			return columnWidth[column];
		}
		

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0 : return DefaultMessages.get("CODIGO");
			case 1: return DefaultMessages.get("TIPO_OPERACAO_MAQUINA");
			case 2: return DefaultMessages.get("OPERACAO_MAQUINA");
			case 3 : return DefaultMessages.get("DESCRICAO");
			default : return null;
			}
		}
		
		@Override
		public int getColumnCount() {
			return 4;
		}

		@Override
		public Object getValue(Object bean, int col) {					
			// The row is [idOperacaoMaquina, dmTipoOperacaoMaquina, dmOperacaoMaquina,
			// nmOperacaoMaquina]. Columns 1 and 2 hold stored codes, each looked up in its own
			// domain list to show its meaning, while columns 0 and 3 are returned unchanged; col
			// 3, for example, yields the name.
			Object[] operacaoMaquina = (Object[]) bean;
			if (col == 1)
				return DomainFactory.tipoOperacaoMaquina().getDomainOption(operacaoMaquina[1]).getMeaning();
			
			if (col == 2)
				return OperacaoMaquinaEnum.operacaoMaquina().getDomainOption(operacaoMaquina[2]).getMeaning();
			
			return operacaoMaquina[col];
		}
		
		@Override
		public boolean canAddNewRecords() {
			return true;
		}
		
		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.formulacao.cliente.OperacaoMaquinaFrm";
		}
	}
	
}
