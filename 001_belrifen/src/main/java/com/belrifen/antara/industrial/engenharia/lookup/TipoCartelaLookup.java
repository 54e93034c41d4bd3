/*
 * Defines the "tipoCartela" lookup: three parameters built once by getParameters, a query over
 * TipoCartela narrowed by code or name, and a three-column view of code, name and situation.
 * getQuery reads the parameters field directly, so getParameters must have been called first. Each
 * row is an Object[] of id, code, name and dmSituacao, and the view shifts indexes to skip the id.
 */
package com.belrifen.antara.industrial.engenharia.lookup;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.industrial.engenharia.domain.TipoCartela;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class TipoCartelaLookup extends AbstractLookupDefinition<TipoCartela> {
	
	/**
	 * Lazily built; getQuery reads slots 0 and 1 by index.
	 */
	private LookupParameter[] parameters;

	private static final String PARAMETER_SITUACAO = "situacao";
	
	@Override
	public TipoCartela getBean() {
		return new TipoCartela();
	}

	@Override
	public String getName() {
		return "tipoCartela";
	}

	@Override
	public LookupParameter[] getParameters() {
		if(parameters == null){
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_SITUACAO);
		}
		return parameters;
	}

	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append("select tipo.idTipoCartela, tipo.cdTipoCartela, tipo.nmTipoCartela, tipo.dmSituacao from TipoCartela as tipo where 1=1 ");
		// The identifier matches cdTipoCartela; when it is set, the filter is ignored.
		if(parameters[0].getValue() != null){
			hql.append("and tipo.cdTipoCartela = :identifier ");
		}else if(parameters[1].getValue() != null){
			hql.append("and tipo.nmTipoCartela like :filter ");
		}
		// Added on every call whatever the parameters hold, so only rows with dmSituacao 'A' are
		// ever returned.
		hql.append("and tipo.dmSituacao = 'A'");
		
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new TipoCartelaView();
	}
	
	class TipoCartelaView extends AbstractLookupView{

		@Override
		public int getColumnCount() {
			return 3;
		}

		@Override
		public Object getValue(Object bean, int column) {
			Object[] row = (Object[]) bean;
			if(column == 2){
				// Column 2 reads row[3], dmSituacao, and shows the meaning of its AtivoInativo
				// domain option; the other columns use column + 1 to skip the id.
				return AtivoInativo.ativoInativoDomain().getDomainOption(row[3]).getMeaning();
			}
			return row[column + 1];
		}

		@Override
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

		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.engenharia.cliente.TipoCartelaFrm";
		}
		
	}
}
