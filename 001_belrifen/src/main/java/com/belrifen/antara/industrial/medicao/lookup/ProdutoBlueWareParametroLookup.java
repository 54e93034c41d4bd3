/*
 * Defines a lookup of products linked to a given company that have no BlueWareParametro for that
 * company yet, shown as code, name and commercial name. Callers take the five-entry array from
 * getParameters, fill in values, then call getQuery. The company code is always part of the query,
 * while identifier, filter, situation and category each add a clause only when set. Rows are
 * Object[] of the three selected fields, read by the view without offset, and the view allows
 * adding a record.
 */
package com.belrifen.antara.industrial.medicao.lookup;

import com.belrifen.antara.materiais.estoque.bo.ProdutoInitializer;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class ProdutoBlueWareParametroLookup extends AbstractLookupDefinition<Produto> {

	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	public static final String PARAMETER_DM_SITUACAO = "dmSituacao";
	public static final String PARAMETER_DM_CATEGORIA_PRODUTO = "dmCategoriaProduto";

	private LookupInitializer<Produto> produtoBlueWareParametroInitializer;	 
	
	private LookupParameter[] parameters;

	public ProdutoBlueWareParametroLookup() {
		// Allows up to 500 rows per search, more than the 100 used by the BlueWare lookups.
		this.setMaxResults(500);
	}

	@Override
	public Produto getBean() {
		return new Produto();
	}

	@Override
	public LookupInitializer<Produto> getInitializer() {
		if (produtoBlueWareParametroInitializer == null) {
			// Created on first use and reused; the work itself is delegated to ProdutoInitializer.
			produtoBlueWareParametroInitializer = new ProdutoLookUpInitializer();
		}
		return produtoBlueWareParametroInitializer;
	}

	public String getName() {
		return "produtoBlueWareParametro";
	}

	public LookupParameter[] getParameters() {
		if (this.parameters == null) {
			// Positions matter: getQuery reads entries 0, 1, 3 and 4 by index, so reordering them
			// changes which value controls which clause. Entry 2 only names the cdEmpresa binding
			// and is never checked for null.
			this.parameters = new LookupParameter[5];
			this.parameters[0] = new LookupParameter("identifier", false);
			this.parameters[1] = new LookupParameter("filter", false);
            this.parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA, false);
            this.parameters[3] = new LookupParameter(PARAMETER_DM_SITUACAO, false);
            this.parameters[4] = new LookupParameter(PARAMETER_DM_CATEGORIA_PRODUTO, false);
		}
		return this.parameters;
	}

	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append("select prod.cdProduto ");
		hql.append("     , prod.nmProduto ");
		hql.append("     , prod.nmComercial ");  
		hql.append("from ProdutoEmpresa as prem ");
		hql.append("inner join prem.produto as prod ");
        hql.append("inner join prem.empresa as empr ");
		// Drops every product that already has a BlueWareParametro for this company. The subquery
		// and the outer company check share the single :cdEmpresa value, which appears whatever
		// the other parameters hold.
		hql.append("where prod.cdProduto not in (select prod2.cdProduto from BlueWareParametro as blwp "); 
		hql.append("							 inner join blwp.produto prod2 ");
		hql.append("							 inner join blwp.empresa empr2 ");
		hql.append("							 where empr2.cdEmpresa = :cdEmpresa ) "); 
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		// An exact code match wins over the text filter; with only a filter, a row matches when
		// either its name or its code is like the value.
		if (this.parameters[0].getValue() != null) {
			hql.append("and prod.cdProduto = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append("and (prod.nmProduto like :filter ");
			hql.append(" or prod.cdProduto like :filter) ");
		}
		
		// Situation and category clauses are independent of the identifier and filter choice, so
		// either may combine with it.
		if (this.parameters[3].getValue() != null) {
			hql.append("and prod.dmSituacao = :dmSituacao ");
		}

		if (this.parameters[4].getValue() != null) {
			// The in form lets the bound category value hold several categories; with two bound,
			// products in either one match.
			hql.append("and prod.dmCategoriaProduto in (:dmCategoriaProduto) ");
		}
		
		hql.append("order by prod.cdProduto ");
		return hql.toString();
	}

	public LookupView getView() {
		return new ProdutoView();
	}

	class ProdutoView extends AbstractLookupView {

		public int getWidth() {
			return 500;
		}

		@Override
		public int getColumnWidth(int column) {
			// Three columns of 100, 200 and 200 fill exactly the 500 from getWidth.
			int[] columnWidth = {100, 200, 200};
			return columnWidth[column];
		}

		public int getColumnCount() {
			return 3;
		}

		public String getColumnName(int column) {
			switch (column) {			
				case 0:
					return DefaultMessages.get("CODIGO");
				case 1:
					return DefaultMessages.get("DESCRICAO");
				case 2:
					return DefaultMessages.get("NOME_COMERCIAL");
			}
			return null;
		}

		public Object getValue(Object bean, int column) {
			Object[] result = (Object[]) bean;
			// No id is selected here, so view column n maps straight to select field n.
			return result[column];
		}

		public boolean isFilterRequired() {
			return false;
		}

		public boolean canAddNewRecords() {
			// Unlike the BlueWare lookups, this view permits adding records;
			// getNewRecordIdentifier below supplies the fully qualified class name tied to that
			// option.
			return true;
		}
		
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.materiais.estoque.cliente.ProdutoFrm";
		}
	} 
	
	class ProdutoLookUpInitializer implements LookupInitializer<Produto> {
		@Override
		public Produto initialize(Produto value) {
			// Returns whatever ProdutoInitializer gives back for the value, not necessarily the
			// argument itself.
			return ProdutoInitializer.initialize(value);
		}
	}
}
