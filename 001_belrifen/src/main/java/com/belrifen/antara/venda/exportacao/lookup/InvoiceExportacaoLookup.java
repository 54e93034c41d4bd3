/*
 * Defines a lookup over export invoices joined to their client, listing invoice number, issue date
 * and the client's nmFantasia with the newest invoices first. getParameters creates the identifier
 * and filter parameters once. getQuery reads them by index, so it needs getParameters to have run
 * first. The initializer is created on the first request and loads the cliente association of each
 * invoice it receives.
 */
package com.belrifen.antara.venda.exportacao.lookup;

import com.belrifen.antara.venda.exportacao.domain.InvoiceExportacao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class InvoiceExportacaoLookup extends AbstractLookupDefinition<InvoiceExportacao> {

	private LookupParameter[] parameters;
	/**
	 * Created on the first getInitializer call and reused after that.
	 */
	private LookupInitializer<InvoiceExportacao> invoiceInitializer;

	@Override
	public LookupInitializer<InvoiceExportacao> getInitializer() {
		if (invoiceInitializer == null) {
			invoiceInitializer = new InvoiceInitializer();
		}
		return invoiceInitializer;
	}

	public String getQuery() {

		StringBuilder hql = new StringBuilder();

		hql.append(" select ingo.idInvoiceExportacao ");
		hql.append("       ,ingo.nrInvoice ");
		hql.append("       ,ingo.dtEmissao ");
		hql.append("       ,clie.nmFantasia ");
		hql.append(" from InvoiceExportacao as ingo ");
		hql.append(" inner join ingo.cliente as clie ");
		hql.append(" where 1=1 ");

		// identifier matches the invoice id. filter is only used when no identifier is given, and
		// it is matched against the client's nmFantasia rather than any invoice field.
		if (parameters[0].getValue() != null)
			hql.append(" and ingo.idInvoiceExportacao = :identifier ");

		else if (parameters[1].getValue() != null)
			hql.append(" and clie.nmFantasia like :filter ");

		// Sorting by issue date in descending order puts the most recent invoices first.
		hql.append(" order by ingo.dtEmissao DESC ");

		return hql.toString();
	}

	public LookupParameter[] getParameters() {

		if (parameters == null) {
			parameters = new LookupParameter[2];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
		}

		return parameters;
	}

	public LookupView getView() {
		return new InvoiceExportacaoView();
	}

	public String getName() {
		return "INVOICE_EXPORTACAO";
	}

	class InvoiceExportacaoView extends AbstractLookupView {

		public int getColumnCount() {
			return 3;
		}

		public String getColumnName(int column) {

			switch (column) {
				case 0:
					return DefaultMessages.get("INVOICE");
				case 1:
					return DefaultMessages.get("DATA_EMISSAO");
				case 2:
					return DefaultMessages.get("CLIENTE");
				default:
					return null;
			}
		}

		public Object getValue(Object bean, int column) {

			Object[] result = (Object[]) bean;

			// Skips the id at index 0, so column 0 shows nrInvoice, column 1 shows dtEmissao and
			// column 2 shows nmFantasia.
			return result[column + 1];
		}

		@Override
		public boolean isFilterRequired() {
			return false;
		}

		public boolean canAddNewRecords() {
			return false;
		}
	}

	class InvoiceInitializer implements LookupInitializer<InvoiceExportacao> {

		@Override
		public InvoiceExportacao initialize(InvoiceExportacao bean) {
			// Only the cliente association is initialized; the invoice itself is returned
			// unchanged.
			Hibernate.initialize(bean.getCliente());
			return bean;
		}

	}

	@Override
	public InvoiceExportacao getBean() {
		return new InvoiceExportacao();
	}

}
