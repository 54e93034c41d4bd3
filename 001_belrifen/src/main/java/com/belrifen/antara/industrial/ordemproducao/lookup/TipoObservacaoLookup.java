/*
 * Looks up observation types: the query selects id, code and name, and the view shows code and
 * description. New records can be added through the form named in getNewRecordIdentifier. getQuery
 * reads the cached parameters field, so getParameters must already have run on the instance.
 */
package com.belrifen.antara.industrial.ordemproducao.lookup;

import com.belrifen.antara.industrial.ordemproducao.domain.TipoObservacao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class TipoObservacaoLookup extends AbstractLookupDefinition<TipoObservacao>{
	
	public static final String PARAMETER_TIPO_OBSERVACAO = "dmTipoObservacao";
	private LookupParameter[] parameters;
	
	@Override
	public TipoObservacao getBean() {
		
		return new TipoObservacao();
		
	}
	
	@Override
	public String getName() {
		
		return "tipoObservacao";
		
	}
	
	@Override
	public LookupParameter[] getParameters() {
		
		if(parameters == null) {
			
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_TIPO_OBSERVACAO);
			
		}
		
		return parameters;
		
	}
	
	@Override
	public String getQuery() {
		
		StringBuilder hql = new StringBuilder();
		hql.append(" select tiob.idTipoObservacao ");
		hql.append("      , tiob.cdTipoObservacao ");
		hql.append("      , tiob.nmTipoObservacao ");
		hql.append(" from TipoObservacao as tiob ");
		// Each condition appended below is independent, so identifier, name filter and type can
		// all apply together rather than the identifier replacing the filter.
		hql.append(" where 1=1 ");		
		
		if(parameters[0].getValue() != null) {
			
			hql.append(" and tiob.cdTipoObservacao = :identifier ");
			
		}
		
		if(parameters[1].getValue() != null) {
			
			hql.append(" and tiob.nmTipoObservacao like :filter ");
			
		}
		
		if(parameters[2].getValue() != null) {
			
			// Compared with like, so the value can carry wildcards. The clause has no trailing
			// space, so anything appended after it must start with one.
			hql.append(" and tiob.dmTipoObservacao like :dmTipoObservacao");
			
		}
		
		// No order by is added, so row order is left to the database.
		return hql.toString();
		
	}
	
	@Override
	public LookupView getView() {
		
		return new TipoObservacaoView();
		
	}
	
	class TipoObservacaoView extends AbstractLookupView {
		
		@Override
		public String getColumnName(int index) {
			
			switch(index) {
	
				case 0:
					
					return DefaultMessages.get("CODIGO");
				
				case 1:
					
					return DefaultMessages.get("DESCRICAO");
					
			}
	
			return null;
			
		}
		
		@Override
		public int getColumnCount() {
			
			return 2;
			
		}
		
		@Override
		public Object getValue(Object element, int col) {
			
			Object[] bean = (Object[]) element;
			// Skips the id at bean[0]: column 0 gives cdTipoObservacao and column 1 gives
			// nmTipoObservacao.
			return bean[col + 1];
			
		}
		
		@Override
		public boolean canAddNewRecords() {
			
			return true;
			
		}
		
		@Override
		public Object getNewRecordIdentifier() {
			
			return "com.belrifen.antara.industrial.ordemproducao.cliente.TipoObservacaoFrm";
			
		}
		
	}

}
