/*
 * Defines a lookup over sale forecasts. getParameters builds three named parameters, getQuery
 * turns whichever of them hold values into an HQL query over forecast versions joined to their
 * forecast, and the inner view maps each row onto five display columns. getQuery reads the array
 * that getParameters creates, so getParameters must run first on the same instance.
 */
package com.belrifen.antara.venda.prospeccao.lookup;

import com.belrifen.antara.venda.prospeccao.domain.SaleForecast;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class SaleForecastLookup extends AbstractLookupDefinition<SaleForecast> {
	/**
	 * Created lazily by getParameters and read by getQuery: index 0 is identifier, 1 is filter and
	 * 2 is the approval-only flag.
	 */
	private LookupParameter[] parameters;
	/**
	 * Any non-null value on this parameter limits results to versions whose aprovacao is 'A'; the
	 * value itself is never inspected.
	 */
	public static final String PARAMETER_APENAS_APROVADAS = "situacao";
	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append("select  ");
		hql.append("  sf.idSaleForecast ");
		hql.append(", sf.cdSaleForecast ");
		hql.append(", sf.nrAno ");
		hql.append(", sf.dtInicial ");
		hql.append(", sf.dtFinal ");
		hql.append(", sfv.aprovacao ");
		hql.append("from SaleForecastVersion as sfv ");
		hql.append("inner join sfv.saleForecast as sf ");
		hql.append(" ");
		
		boolean hasWhere = false;
		// The identifier takes precedence over the filter, so when both hold values only the id
		// condition is added.
		if (parameters[0].getValue() != null) {
			hql.append("where sf.idSaleForecast = :identifier ");
			hasWhere = true;
		}else if (parameters[1].getValue() != null) {
			hql.append("where sf.cdSaleForecast = :filter ");
			hasWhere = true;
		}
		
		if(null != parameters[2].getValue()) {
			// Uses "and" when an id or code condition is already present, and otherwise opens the
			// where clause.
			hql.append(hasWhere ? " and " : " where ");
			hql.append("sfv.aprovacao = 'A' ");
		}
		
		hql.append(" order by sf.cdSaleForecast ASC, sf.nrAno ASC, sfv.saleForecast ASC ");
		return hql.toString();
	}

	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_APENAS_APROVADAS);
		}

		return parameters;
	}

	@Override
	public LookupView getView() {
		return new SaleForecastlkpView();
	}

	@Override
	public String getName() {
		return "saleForecastLookup";
	}
	
	@Override
	public SaleForecast getBean() {
		return new SaleForecast();
	}
	
	class SaleForecastlkpView extends AbstractLookupView {

		@Override
		public int getColumnCount() {
			return 5;
		}

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("ANO");
			case 2:
				return DefaultMessages.get("DATA_INICIAL");
			case 3:
				return DefaultMessages.get("DATA_FINAL");
			case 4:
				return DefaultMessages.get("STATUS");
			default:
				return null;
			}
		}

		@Override
		public Object getValue(Object element, int col) {
			Object[] row = (Object[]) element;
			// Skips the id in slot 0 by shifting one place. Column 0 shows cdSaleForecast and
			// column 4 shows aprovacao; for example, col 1 reads row[2], which is nrAno.
			return row[col + 1];
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.venda.prospeccao.cliente.SalesForecastFrm";
		}

	}

}
