/*
 * Lookup over income-tax records. It has two positional parameters and a query ordered by code
 * descending. Its view neither allows adding records nor requires a filter. The initializer
 * returns beans as they are. getQuery indexes the parameter array directly, so getParameters must
 * run first.
 */
package com.belrifen.antara.materiais.recebimento.lookup;

import com.belrifen.antara.materiais.recebimento.domain.ImpostoRenda;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

/**
 * Representa a query de consulta das informações de imposto de renda que será
 * utilizada para popular o LookUP.
 */
public class ImpostoRendaLookup extends AbstractLookupDefinition<ImpostoRenda> {

	private LookupParameter[] parameters;

	/**
	 * Created on the first getInitializer call and returned on every later call.
	 */
	private LookupInitializer<ImpostoRenda> invoiceInitializer;

	@Override
	public LookupInitializer<ImpostoRenda> getInitializer() {

		if (this.invoiceInitializer == null)
			this.invoiceInitializer = new InvoiceInitializer();

		return this.invoiceInitializer;
	}

	public String getQuery() {

		StringBuilder hql = new StringBuilder();

		hql.append("select  ");
		// The code is selected twice, so each row holds five values; getValue skips index 0.
		hql.append("  imre.cdImpostoRenda ");
		hql.append(",  imre.cdImpostoRenda ");
		hql.append(", imre.nmImpostoRenda ");
		hql.append(", imre.dmTipoRecolhimentoIrrf ");
		hql.append(", imre.dmPeriodicidade  ");
		hql.append("from ImpostoRenda as imre ");
		hql.append(" where 1=1 ");

		// If both identifier and filter are set, only the identifier condition is used.
		if (parameters[0].getValue() != null)
			hql.append(" and imre.cdImpostoRenda = :identifier ");

		else if (parameters[1].getValue() != null)
			hql.append(" and imre.nmImpostoRenda like :filter ");

		hql.append(" order by imre.cdImpostoRenda DESC ");

		return hql.toString();
	}

	public LookupParameter[] getParameters() {

		if (this.parameters == null) {

			this.parameters = new LookupParameter[2];
			this.parameters[0] = new LookupParameter("identifier");
			this.parameters[1] = new LookupParameter("filter");
		}

		return this.parameters;
	}

	public LookupView getView() {
		return new ImpostoRendaView();
	}

	class ImpostoRendaView extends AbstractLookupView {

		public int getColumnCount() {
			return 4;
		}

		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			case 2:
				return DefaultMessages.get("RECOLHIMENTO_IRRF");
			case 3:
				return DefaultMessages.get("PERIODICIDADE");
			default:
				return null;
			}
		}

		public Object getValue(Object bean, int column) {

			Object[] result = (Object[]) bean;

			// Shifts past the first selected value: view column 0 reads index 1 (the code), and
			// column 3 reads index 4 (dmPeriodicidade).
			return result[column + 1];
		}

		public boolean isFilterRequired() {
			return false;
		}

		public boolean canAddNewRecords() {
			return false;
		}
	}

	public String getName() {
		return "IMPOSTO_RENDA_LKP";
	}

	class InvoiceInitializer implements LookupInitializer<ImpostoRenda> {

		@Override
		public ImpostoRenda initialize(ImpostoRenda bean) {
			// No associations are loaded; the bean passes through as it is.
			return bean;
		}
	}

	@Override
	public ImpostoRenda getBean() {
		return new ImpostoRenda();
	}
}
