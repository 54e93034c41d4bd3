/*
 * Defines the lookup for EventoManutencao records, and every query is limited to rows whose
 * dmSituacao is 'A'. getParameters builds the identifier, filter and group parameters once and
 * keeps them. getQuery must run after it, because it reads their values to decide which clauses to
 * append. The view shows code and name from each row.
 */
package com.belrifen.antara.industrial.manutencao.lookup;

import com.belrifen.antara.industrial.manutencao.domain.EventoManutencao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class EventoManutencaoLookup extends
		AbstractLookupDefinition<EventoManutencao> {
	private LookupParameter[] parameters;

	/**
	 * This constant is used both as the parameter name and as the named placeholder in the HQL, so
	 * the two always match. Callers set the group value under this name.
	 */
	public static final String PARAMETER_ID_GRUPO_EVENTO_MANUTENCAO = "idGrupoEventoManutencao";
	
	@Override
	public EventoManutencao getBean() {
		return new EventoManutencao();
	}

	@Override
	public String getName() {
		return "eventoManutencao";
	}

	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_ID_GRUPO_EVENTO_MANUTENCAO);
		}
		return parameters;
	}

	@Override
	public String getQuery() {
		StringBuffer hql = new StringBuffer();
		hql.append("select evma.idEventoManutencao ");
		hql.append("\t,evma.cdEventoManutencao ");
		hql.append("\t,evma.nmEventoManutencao ");
		hql.append("from EventoManutencao as evma ");
		// The left join keeps events that have no group. Once the group clause below is added,
		// those rows drop out, because their grem id is null.
		hql.append("left join evma.grupoEventoManutencao as grem ");
		hql.append("where evma.dmSituacao = 'A' ");

		// Code and name filters are exclusive, with the code taking precedence when both are set.
		// The group clause is added independently, so one query can filter by group and code
		// together.
		if (parameters[0].getValue() != null) {
			hql.append(" and evma.cdEventoManutencao = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and evma.nmEventoManutencao like :filter ");
		}
		
		if (parameters[2].getValue() != null){
			hql.append(" and grem.idGrupoEventoManutencao = :" + PARAMETER_ID_GRUPO_EVENTO_MANUTENCAO + " ");
		}

		hql.append("order by evma.cdEventoManutencao");
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new EventoManutencaoView();
	}

	class EventoManutencaoView extends AbstractLookupView {

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			default:
				return null;
			}
		}

		@Override
		public int getColumnCount() {
			return 2;
		}

		@Override
		public Object getValue(Object bean, int col) {
			final Object[] row = (Object[]) bean;

			// This skips row[0], which holds the id, so column 0 shows the code and column 1 the
			// name.
			return row[col + 1];
		}

		@Override
		public int getWidth() {
			return 500;
		}

		@Override
		public int getColumnWidth(int column) {
			int[] columnWidth = { 10, 100, 20 };
			return columnWidth[column];
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
                        return "com.belrifen.antara.industrial.manutencao.cliente.EventoManutencaoFrm";
		}
	}

}
