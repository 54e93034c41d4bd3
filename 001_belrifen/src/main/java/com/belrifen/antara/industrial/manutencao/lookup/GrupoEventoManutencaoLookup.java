/*
 * Defines the lookup for GrupoEventoManutencao records. getParameters creates the identifier and
 * filter parameters on the first call and reuses them afterwards. getQuery reads their values to
 * append at most one condition before ordering by code. The view shows the code, name and tipo of
 * each row and leaves the selected id hidden. getParameters must be called before getQuery, which
 * dereferences the stored array.
 */
package com.belrifen.antara.industrial.manutencao.lookup;

import com.belrifen.antara.industrial.manutencao.domain.GrupoEventoManutencao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class GrupoEventoManutencaoLookup extends
		AbstractLookupDefinition<GrupoEventoManutencao> {
	private LookupParameter[] parameters;

	@Override
	public GrupoEventoManutencao getBean() {
		return new GrupoEventoManutencao();
	}

	@Override
	public String getName() {
		return "grupoEventoManutencao";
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
		hql.append(" select grem.idGrupoEventoManutencao ");
		hql.append("       ,grem.cdGrupoEventoManutencao ");
		hql.append("       ,grem.nmGrupoEventoManutencao ");
		// tipo is selected as the fourth value so the view can show it as its third column.
		hql.append("       ,grem.tipo ");		
		hql.append(" from GrupoEventoManutencao as grem ");
		hql.append("where 1=1 ");

		// At most one condition is added, and the code match takes precedence over the name
		// filter.
		if (parameters[0].getValue() != null) {
			hql.append("and grem.cdGrupoEventoManutencao = :identifier ");
		} else if (parameters[1].getValue() != null) {
			// This clause has no trailing space, but the "order by" text that follows begins with
			// one, so the clauses stay separated.
			hql.append("and grem.nmGrupoEventoManutencao like :filter");
		}

		hql.append(" order by grem.cdGrupoEventoManutencao ");
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new GrupoEventoManutencaoView();
	}

	class GrupoEventoManutencaoView extends AbstractLookupView {

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			case 2:
				return DefaultMessages.get("TIPO");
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
			final Object[] row = (Object[]) bean;
			
			// Each row holds id, code, name and tipo. Adding one skips the id, so column 2 reads
			// tipo from row[3].
			return row[col + 1];
		}

		@Override
		public int getWidth() {
			return 500;
		}

		@Override
		public int getColumnWidth(int column) {
			// These widths total 300, against a view width of 500.
			int[] columnWidth = { 75, 150, 75 };
			return columnWidth[column];
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {

                        return "com.belrifen.antara.industrial.manutencao.cliente.GrupoEventoManutencaoFrm";
		}
	}

}
