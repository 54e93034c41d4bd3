/*
 * Defines a lookup over Imobilizado records joined to their company and supplier. getParameters
 * lazily builds the identifier, filter and company parameters. getQuery adds a condition for each
 * one that has a value. The nested view shows each four-value row in four columns. The public
 * static initializer loads the bean, its management structure with its type, and its items with
 * each item's supplier note. There is no situation restriction, so every asset that matches the
 * parameters is listed.
 */
package com.belrifen.antara.contabil.imobilizado.lookup;

import com.belrifen.antara.contabil.imobilizado.domain.Imobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class ImobilizadoLookup extends AbstractLookupDefinition<Imobilizado> {

	/**
	 * Name of the third parameter. A value set on it is bound to :cdEmpresa and limits results to
	 * that company.
	 */
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	
	private LookupParameter[] parameters;
	
	public ImobilizadoLookup() {
		super.setInitializer(new ImobilizadoLookupInitializer());
	}
	
	@Override
	public Imobilizado getBean() {
		return new Imobilizado();
	}

	@Override
	public String getName() {
		return "imobilizado";
	}

	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			// The indexes are fixed because getQuery reads 0 as the identifier, 1 as the filter
			// and 2 as the company.
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
		}
		
		return parameters;
	}

	@Override
	public String getQuery() {
		StringBuffer hql = new StringBuffer();
		
		hql.append("select imob.idImobilizado ");
		hql.append("      ,imob.nmImobilizado ");
		hql.append("      ,forn.nmFantasia ");
		hql.append("      ,imob.dtAquisicao ");
		hql.append(" from Imobilizado imob ");
		// Inner joins drop any asset that lacks a company or a supplier.
		hql.append(" inner join imob.empresa empr ");
		hql.append(" inner join imob.pessoaFornecedor forn ");
		// The always-true condition lets every optional condition start with "and". For example,
		// setting the identifier and cdEmpresa gives "where 1 = 1 and imob.idImobilizado =
		// :identifier and empr.cdEmpresa = :cdEmpresa".
		hql.append("where 1 = 1 ");
		
		// Identifier takes precedence over filter; the company restriction is added whenever it
		// is set. getParameters must
		// have run first or this throws NullPointerException.
		if (parameters[0].getValue() != null)
			hql.append(" and imob.idImobilizado = :identifier ");
		else if (parameters[1].getValue() != null)
			hql.append(" and imob.nmImobilizado like :filter ");
		// Checked on its own, so the company restriction combines with either the identifier or
		// the filter.
		if (parameters[2].getValue() != null)
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new ImobilizadoView();
	}
	
	class ImobilizadoView extends AbstractLookupView {
		
		@Override
		public int getColumnWidth(int column) {
			// Widths follow the select order: code, name, supplier trade name, acquisition date.
			int[] columnWidth = {50, 150, 150, 100};
			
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
				return DefaultMessages.get("FORNECEDOR");
			case 3:
				return DefaultMessages.get("AQUISICAO");
			default:
				return null;
			}
		}

		@Override
		public int getColumnCount() {
			return 4;
		}

		@Override
		public Object getValue(Object bean, int column) {
			// Each row holds idImobilizado, nmImobilizado, nmFantasia and dtAquisicao in that
			// order.
			Object[] row = (Object[]) bean;
			
			return row[column];
		}
		
		public boolean canAddNewRecords() {
			return true;
		}
		
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.contabil.imobilizado.ImobilizadoFrm";
		}
		
	}
	
	/**
	 * Being static and public, it can be created without an ImobilizadoLookup instance.
	 */
	public static class ImobilizadoLookupInitializer implements LookupInitializer<Imobilizado> {

		@Override
		public Imobilizado initialize(Imobilizado bean) {
			// getEstruturaGerencial must return non-null, or the next call throws
			// NullPointerException.
			Hibernate.initialize(bean);
			Hibernate.initialize(bean.getEstruturaGerencial());
			Hibernate.initialize(bean.getEstruturaGerencial().getTipoEstrutura());
			Hibernate.initialize(bean.getItensImobilizados());
			
			// Goes through each item, loading the item and its supplier note so that the whole
			// graph can be read outside the session.
			for (ItemImobilizado itemImobilizado : bean.getItensImobilizados()) {
				Hibernate.initialize(itemImobilizado);
				Hibernate.initialize(itemImobilizado.getItemNotaFornecedor());
			}
			
			return bean;
		}
		
	}
	
}
