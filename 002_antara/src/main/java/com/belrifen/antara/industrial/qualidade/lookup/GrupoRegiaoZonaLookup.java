/*
 * Defines the lookup over region zone groups. getParameters creates three parameters, and getQuery
 * then reads them to add its conditions, so getParameters must run first. The view shows the code
 * and description of each row. When no situation is given, only situation 'A' is listed.
 */
package com.belrifen.antara.industrial.qualidade.lookup;

import com.belrifen.antara.industrial.qualidade.domain.GrupoRegiaoZona;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class GrupoRegiaoZonaLookup extends AbstractLookupDefinition<GrupoRegiaoZona> {

	/**
	 * Parametros da Lookup
	 */
	private LookupParameter[] parameters;

	public static final String PARAMETER_SITUACAO = "situacao";

	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder();

		hql.append(" select grrz.idGrupoRegiaoZona ");
		hql.append("\t   ,grrz.codigo ");
		hql.append(" \t   ,grrz.descricao ");
		hql.append(" from GrupoRegiaoZona grrz ");
		hql.append(" where 1=1 ");

		// The identifier and the filter are independent here, so both conditions apply when both
		// are set. The identifier is matched against the code, not the id.
		if (parameters[0].getValue() != null) {
			hql.append(" and grrz.codigo = :identifier ");
		}

		if (parameters[1].getValue() != null) {
			hql.append(" and grrz.descricao like :filter ");
		}

		// A situation value replaces the default 'A', so passing another value lists the rows with
		// that situation instead.
		if (parameters[2].getValue() != null) {
			hql.append(" and grrz.situacao = :situacao ");
		} else {
			hql.append(" and grrz.situacao = 'A' ");
		}

		return hql.toString();
	}

	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_SITUACAO);
		}
		return parameters;
	}

	class GrupoRegiaoZonaView extends AbstractLookupView {

		@Override
		public int getColumnCount() {
			return 2;
		}

		@Override
		public String getColumnName(int columnIndex) {
			switch (columnIndex) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			default:
				// Any index other than 0 or 1 gets an empty name.
				return "";
			}
		}

		@Override
		public Object getValue(Object element, int col) {
			Object[] row = (Object[]) element;
			// Index 0 of the row is the id, so view column 0 reads the code at index 1 and column
			// 1 reads the description at index 2.
			return row[col + 1];
		}

		@Override
		public int getWidth() {
			return 400;
		}

		@Override
		public int getColumnWidth(int column) {
			// Two widths, one for each column that getColumnCount reports.
			int[] columnWidth = {10, 100};
			return columnWidth[column];
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.qualidade.cliente.GrupoRegiaoZonaFrm";
		}

	}

	@Override
	public String getName() {
		return "grupoRegiaoZona";
	}

	@Override
	public GrupoRegiaoZona getBean() {
		return new GrupoRegiaoZona();
	}

	@Override
	public LookupView getView() {
		return new GrupoRegiaoZonaView();
	}

}
