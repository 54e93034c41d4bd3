/*
 * Defines the lookup for active payment conditions. The constructor installs an initializer and an
 * unlimited result count, getParameters creates the identifier and filter parameters, and getQuery
 * builds an HQL projection that the five-column view shows field by field. getQuery reads the
 * parameter array by index, so getParameters must have been called first. When a bean is chosen,
 * the initializer loads its installment collection and stores the collection's size in qtParcelas.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class CondicaoPagamentoLookup extends AbstractLookupDefinition<CondicaoPagamento> {

	private LookupParameter[] parameters;

	public CondicaoPagamentoLookup() {
		this.setInitializer(new CondicaoPagamentoInitializer());
		// Integer.MAX_VALUE is passed as the result limit, so the list is not capped at a smaller
		// count.
		this.setMaxResults(Integer.MAX_VALUE);
	}

	@Override
	public CondicaoPagamento getBean() {
		return new CondicaoPagamento();
	}

	@Override
	public String getName() {
		return "condicaoPagamento";
	}

	@Override
	public LookupParameter[] getParameters() {
		if (this.parameters == null) {
			this.parameters = new LookupParameter[2];
			this.parameters[0] = new LookupParameter("identifier");
			this.parameters[1] = new LookupParameter("filter");
		}
		return this.parameters;
	}

	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append("select distinct copa.idCondicaoPagamento ");
		hql.append("      ,copa.nmCondicaoPagamento ");
		hql.append("      ,copa.nrPrazoMedio ");
		hql.append("      ,copa.peJuroPrazo ");
		// The fifth projected value is the size of the parcelasCondicoesPagtos collection, shown
		// under the NR_PARCELA heading.
		hql.append("      ,copa.parcelasCondicoesPagtos.size ");
		hql.append("from CondicaoPagamento as copa ");
		hql.append("where 1 = 1 ");
		// The identifier wins over the filter. With neither set, every row that passes the fixed
		// conditions below is returned.
		if (this.parameters[0].getValue() != null)
			hql.append(" and copa.idCondicaoPagamento = :identifier ");
		else if (this.parameters[1].getValue() != null)
			hql.append(" and copa.nmCondicaoPagamento like :filter ");
		// These two conditions are always appended, so only rows with dmSituacao 'A' and
		// dmLancamentoEfetivado 'S' appear, whichever parameter is used.
		hql.append(" and copa.dmSituacao = 'A' ");
		hql.append(" and copa.dmLancamentoEfetivado = 'S' ");
		hql.append(" order by copa.idCondicaoPagamento");
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new CondicaoPagamentoView();
	}

	class CondicaoPagamentoView extends AbstractLookupView {

		@Override
		public String getColumnName(int index) {
			switch (index) {
			case 0:	return DefaultMessages.get("CODIGO");
			case 1:	return DefaultMessages.get("DESCRICAO");
			case 2:	return DefaultMessages.get("PRAZO_MEDIO");
			case 3:	return DefaultMessages.get("%_JURO_PRAZO");
			case 4:	return DefaultMessages.get("NR_PARCELA");
			}
			return null;
		}

		@Override
		public int getColumnCount() {
			return 5;
		}

		@Override
		public Object getValue(Object element, int col) {
			Object[] bean = (Object[]) element;
			// The column index maps straight onto the projection order: 0 id, 1 name, 2
			// nrPrazoMedio, 3 peJuroPrazo, 4 installment count.
			return bean[col];
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.geral.cliente.CondicaoPagamentoFrm";
		}

	}

	class CondicaoPagamentoInitializer implements LookupInitializer<CondicaoPagamento> {

		@Override
		public CondicaoPagamento initialize(CondicaoPagamento condicaoPagamento) {
			Hibernate.initialize(condicaoPagamento.getParcelasCondicoesPagtos());

			// With a null collection, qtParcelas keeps its previous value. Otherwise a collection
			// of three installments, for example, sets it to 3.
			if (condicaoPagamento.getParcelasCondicoesPagtos() != null)
				condicaoPagamento.setQtParcelas(condicaoPagamento.getParcelasCondicoesPagtos().size());
			return condicaoPagamento;
		}
	}
}
