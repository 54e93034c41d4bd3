/*
 * Defines the lookup for maintenance order types. getParameters lazily creates an identifier and a
 * filter parameter, and getQuery builds an HQL select of id, name and status limited to status
 * 'A'. The inner view shows all three selected columns in order. getQuery reads the parameters
 * array directly, so getParameters must have run first.
 */
package com.belrifen.antara.industrial.manutencao.lookup;

import com.belrifen.antara.industrial.manutencao.domain.TipoOSManutencao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class TipoOSManutencaoLookup extends AbstractLookupDefinition<TipoOSManutencao> {

	/**
	 * Created on the first getParameters call and kept, so getQuery sees the values set on these
	 * same objects.
	 */
	private LookupParameter[] parameters;

	@Override
	public TipoOSManutencao getBean() {
		return new TipoOSManutencao();
	}

	@Override
	public String getName() {
		return "tipoOSManutencao";
	}

	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[2];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
		}

		return parameters;
	}

	@Override
	public String getQuery() {
		StringBuffer hql = new StringBuffer();
		hql.append("select tposm.idTipoOSManutencao ");
		hql.append("\t,tposm.nmTipoOSManutencao ");
		hql.append("\t,tposm.dmSituacao ");
		hql.append("from TipoOSManutencao as tposm ");		
		// This condition is fixed, so rows with any other status never appear, whatever the
		// parameters hold.
		hql.append("where tposm.dmSituacao = 'A' ");
		// The identifier match on the id takes precedence; the name filter applies only when no
		// identifier is set.
		if (parameters[0].getValue() != null) {
			hql.append(" and tposm.idTipoOSManutencao = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and tposm.nmTipoOSManutencao like :filter ");
		}
		hql.append("order by tposm.idTipoOSManutencao");
		return hql.toString();
	}
	
	@Override
	public LookupView getView() {
		return new TipoOSManutencaoView();
	}
	
	class TipoOSManutencaoView extends AbstractLookupView {

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			case 2:
				return DefaultMessages.get("SITUACAO");
			default:
				return null;
			}
		}

		@Override
		public int getColumnCount() {
			return 3;
		}

		@Override
		public Object getValue(Object bean, int col) {
			// Row indexes match view columns one to one, so the id is shown as the first column.
			Object[] row = (Object[]) bean;
			return row[col];
		}		
		
		@Override
		public boolean canAddNewRecords() {
			return true;
		}
		
		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.manutencao.cliente.TipoOSManutencaoFrm";
		}
	
	}
	
}
