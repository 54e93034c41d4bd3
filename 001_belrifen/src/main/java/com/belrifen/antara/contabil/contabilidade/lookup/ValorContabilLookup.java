/*
 * Lists accounting values (ValorContabil) with code, name and accounting origin, optionally
 * narrowed by code, name or one or more origins. getParameters builds the identifier, filter and
 * origin parameters once. getQuery reads them and switches to an HQLRangeParser-generated clause
 * when the origin value is a List. ValorContabilView shows the three projected values.
 * getParameters must be called before getQuery. The constructor registers a
 * ValorContabilInitializer, and getInitializer creates another on each call.
 */
package com.belrifen.antara.contabil.contabilidade.lookup;

import com.belrifen.antara.contabil.contabilidade.domain.ValorContabil;
import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import org.hibernate.Hibernate;

public class ValorContabilLookup extends AbstractLookupDefinition<ValorContabil> {

	public static final String PARAMETER_ORIGEM_CONTABIL_ENUM = "origemContabil";

	/**
	 * Index 0 is the identifier, 1 the filter and 2 the origin; getQuery reads them by position.
	 */
	private LookupParameter[] parameters;

	public ValorContabilLookup() {
		setInitializer(new ValorContabilInitializer());
	}

	@Override
	public ValorContabil getBean() {
		return new ValorContabil();
	}

	@Override
	public String getName() {
		return "valorContabil";
	}

	@Override
	public LookupParameter[] getParameters() {

		if (parameters == null) {
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_ORIGEM_CONTABIL_ENUM);
		}
		return parameters;
	}

	@Override
	public String getQuery() {
		StringBuffer hql = new StringBuffer();

		hql.append("select vaco.idValorContabil, vaco.nmValorContabil, vaco.origemContabil ");
		hql.append("from ValorContabil as vaco ");
		// "1=1" lets every optional condition start with "and".
		hql.append("where 1=1 ");

		// The identifier takes precedence; the name filter applies only when no identifier is set.
		if (parameters[0].getValue() != null) {
			hql.append("and vaco.idValorContabil = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append("and vaco.nmValorContabil like :filter ");
		}
		if (parameters[2].getValue() != null) {
			// A List of origins is turned by HQLRangeParser into a clause over
			// vaco.origemContabil, appended after " and ". Any other non-null value is compared by
			// equality through :origemContabil.
			if (parameters[2].getValue() instanceof List) {
				HQLRangeParser parser = new HQLRangeParser();
				parser.parse("vaco.origemContabil", (List) parameters[2].getValue(), false);
				hql.append(" and ").append(parser.hql());
			} else {
				hql.append(" and vaco.origemContabil = :origemContabil ");
			}
		}
		// No order by clause is appended, so row order is left to the database.
		return hql.toString();
	}

	@Override
	public LookupInitializer<ValorContabil> getInitializer() {
		return new ValorContabilInitializer();
	}

	@Override
	public LookupView getView() {
		return new ValorContabilView();
	}

	class ValorContabilView extends AbstractLookupView {

		public int getWidth() {
			return 500;
		}

		@Override
		public int getColumnWidth(int column) {
			// Widths for code, name and origin, in select order.
			int[] columnWidth = new int[] { 5, 150, 150 };
			return columnWidth[column];
		}

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			case 2:
				return DefaultMessages.get("ORIGEM_CONTABIL");
			default:
				return null;
			}
		}

		@Override
		public Object getValue(Object bean, int col) {
			Object retorno = null;
			Object[] origem = (Object[]) bean;
			// Columns outside 0–2 match no case and return null. The cast in case 2 throws
			// ClassCastException if the row holds something other than an OrigemContabilEnum,
			// while null passes through.
			switch (col) {
			case 0:
				retorno = origem[0];
				break;
			case 1:
				retorno = origem[1];
				break;
			case 2:
				retorno = (OrigemContabilEnum) origem[2];
				break;
			}
			return retorno;
		}

		@Override
		public int getColumnCount() {
			return 3;
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.contabil.contabilidade.cliente.ValorContabilFrm";
		}

	}

	class ValorContabilInitializer implements LookupInitializer<ValorContabil> {
		@Override
		public ValorContabil initialize(ValorContabil valorContabil) {
			// Initializes the origin value read from the bean before handing the bean back.
			Hibernate.initialize(valorContabil.getOrigemContabil());
			return valorContabil;
		}

	}

}
