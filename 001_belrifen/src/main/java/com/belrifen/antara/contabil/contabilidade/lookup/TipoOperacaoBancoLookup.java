/*
 * Provides the bank operation type lookup. getParameters builds three named parameters once, and
 * getQuery reads their current values to build an HQL projection of code, name, debit/credit flag,
 * destination holder and destination operation name. TipoOperacaoBancoView maps each returned
 * Object[] row to five display columns. getParameters must run before getQuery, because the
 * parameters array stays null until then. TipoOperacaoBancoInitializer loads the lazy destination
 * operation of a chosen bean.
 */
package com.belrifen.antara.contabil.contabilidade.lookup;

import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.financeiro.tesouraria.domain.TipoOperacaoBanco;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class TipoOperacaoBancoLookup extends AbstractLookupDefinition<TipoOperacaoBanco> {
	
	/**
	 * Built lazily by getParameters: index 0 is the identifier, 1 the text filter and 2 the
	 * debit/credit restriction; getQuery reads them by position.
	 */
	private LookupParameter[] parameters;
	
	private LookupInitializer<TipoOperacaoBanco> tipoOperacaoBancoInitializer;
	
	public static final String PARAMETER_DEBITO_CREDITO = "dmDebitoCredito";

	@Override
	public String getName() {
		return "tipoOperacaoBanco";
	}

	@Override
	public LookupInitializer<TipoOperacaoBanco> getInitializer() {
		// Created on the first request and reused afterwards, so every caller of this lookup gets
		// the same initializer.
		if (tipoOperacaoBancoInitializer == null) {
			tipoOperacaoBancoInitializer = new TipoOperacaoBancoInitializer();
		}
		return tipoOperacaoBancoInitializer;
	}

	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_DEBITO_CREDITO);
		}
		return parameters;
	}

	@Override
	public TipoOperacaoBanco getBean() {
		return new TipoOperacaoBanco();
	}

	@Override
	public String getQuery() {
		StringBuffer hql = new StringBuffer();
		hql.append("select tiob.idTipoOperacaoBco ");
		hql.append("     , tiob.nmTipoOperacaoBanco ");
		hql.append("     , tiob.dmDebitoCredito ");
		hql.append("     , tiob.dmPortadorDestino ");
		hql.append("     , tobd.nmTipoOperacaoBanco ");
		hql.append("from TipoOperacaoBanco as tiob ");
		hql.append("left join tiob.tipoOperacaoBcoDestino as tobd ");
		// "where 1=1" lets each optional condition start with "and", whether or not an earlier one
		// was added.
		hql.append("where 1=1 ");
		// The identifier takes precedence over the filter: with identifier 7 and filter "TED%"
		// both set, only the "= :identifier" condition is appended.
		if (parameters[0].getValue() != null) {
			hql.append(" and tiob.idTipoOperacaoBco = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and tiob.nmTipoOperacaoBanco like :filter ");
		}
		if (parameters[2].getValue() != null) {
			hql.append(" and tiob.dmDebitoCredito = :dmDebitoCredito ");
		}
		hql.append("order by tiob.idTipoOperacaoBco ");
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new TipoOperacaoBancoView();
	}
	
	class TipoOperacaoBancoView extends AbstractLookupView {

		public int getWidth() {
			return 600;
		}

		@Override
		public int getColumnWidth(int column) {
			// One width per selected column, in select order; a column index outside 0–4 throws
			// ArrayIndexOutOfBoundsException.
			int[] columnWidth = new int[] { 25, 200, 50, 50, 150};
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
				return DefaultMessages.get("DEBITO_CREDITO");
			case 3:
				return DefaultMessages.get("PORTADOR") + " " + DefaultMessages.get("DESTINO");
			case 4:
				// Column 4 holds the destination operation's name, which is null when the left
				// join finds no destination.
				return DefaultMessages.get("TIPO_OPERACAO_BANCO") + " " + DefaultMessages.get("DESTINO");
			default:
				return null;
			}
		}

		@Override
		public Object getValue(Object bean, int column) {
			Object[] row = (Object[])bean;
			// Only the debit/credit column is translated, through the DebitoCredito domain, from
			// its stored value to its meaning; the other columns pass through as selected.
			if (column == 2) {
				return DebitoCredito.debitoCreditoDomain().getDomainOption(row[column]).getMeaning();
			}

			return row[column];
		}

		@Override
		public int getColumnCount() {
			return 5;
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.financeiro.tesouraria.cliente.TipoOperacaoBancoFrm";
		}

	}
	
	class TipoOperacaoBancoInitializer implements LookupInitializer<TipoOperacaoBanco> {
		
		@Override
		public TipoOperacaoBanco initialize(TipoOperacaoBanco bean) {
			// Forces the lazy destination association to load so it can be read once the Hibernate
			// session is gone.
			Hibernate.initialize(bean.getTipoOperacaoBcoDestino());			
			return bean;
		}
	}

}
