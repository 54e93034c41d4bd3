/*
 * Defines the lookup for management reports: getParameters creates the identifier and filter
 * parameters once, getQuery builds an HQL select of id and description narrowed by whichever
 * parameter is set, and the inner view shows those two values as columns.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

/**
 * Definição da lookup de ManagementReport.
 */
public class ManagementReportLookup extends
		AbstractLookupDefinition<ManagementReport> {

	private LookupParameter[] parameters;

	@Override
	public String getQuery() {
		// Reads the parameters array directly, so getParameters must have run first. The
		// identifier takes precedence over the filter, and with neither set the query lists every
		// report.
		StringBuilder hql = new StringBuilder();
		hql.append(" select r.id, r.reportDescription ");
		hql.append(" from ManagementReport r");
		if (parameters[0].getValue() != null) {
			hql.append(" where r.id = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" where r.reportDescription like :filter ");
		}
		return hql.toString();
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
	public LookupView getView() {
		return new ManagementReportView();
	}

	@Override
	public String getName() {
		return "ManagementReportLookup";
	}

	class ManagementReportView extends AbstractLookupView {

		@Override
		public int getWidth() {
			return 500;
		}

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("RELATORIO");

			default:
				return null;
			}
		}

		@Override
		public int getColumnCount() {
			return 2;
		}

		@Override
		public Object getValue(Object bean, int column) {
			// Each result is the Object[] built from the two-item select, so column 0 holds the id
			// and column 1 the description.
			Object[] row = (Object[]) bean;
			return row[column];
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.gerencial.report.ManagementReportFrm";
		}

	}

	@Override
	public ManagementReport getBean() {
		return new ManagementReport();
	}
}
