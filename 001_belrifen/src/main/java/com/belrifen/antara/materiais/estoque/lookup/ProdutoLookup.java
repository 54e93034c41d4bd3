/*
 * Builds a product lookup over active Produto rows. getParameters creates a fixed array of 17
 * parameters. getQuery turns it into an HQL statement, adding one join or condition for each
 * parameter that holds a value. The nested ProdutoView turns each result row (cdProduto,
 * nmProduto, nmComercial) into three display columns, and the nested initializer hands loaded
 * products to ProdutoInitializer. getParameters must run before getQuery, because getQuery indexes
 * the parameters array directly and the array exists only after getParameters has built it.
 * Subclasses can add conditions through updateCustomQuery.
 */
package com.belrifen.antara.materiais.estoque.lookup;

import com.belrifen.antara.materiais.estoque.bo.ProdutoInitializer;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class ProdutoLookup extends
        AbstractLookupDefinition<Produto> {

    /**
     * Each PARAMETER_ constant is both the lookup parameter name and the text written after ':' in
     * getQuery, so renaming one changes both at once.
     */
    public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	
	public static final String PARAMETER_GRUPO_PRODUTO = "grupoProduto";
	
	public static final String PARAMETER_CATEGORIA_PRODUTO = "categoriaProduto";
	
	public static final String PARAMETER_DM_CONTROLA_ESTOQUE = "dmControlaEstoque";
	
	public static final String PARAMETER_DM_CONTROLA_PEPS = "dmControlaPeps";
	
	public static final String PARAMETER_DM_CONTROLA_BATCH = "dmControlaBatch";
	
	public static final String PARAMETER_IDS_DETALHES_PRODUTO = "setIdsDetalhes";
	
	public static final String PARAMETER_GRUPOS_PRODUTO = "gruposProduto";
	
	public static final String PARAMETER_CD_PRODUTO = "cdProduto";
	
	public static final String PARAMETER_PROPRIO_TERCEIRO = "proprioTerceiro";
	
	public static final String PARAMETER_TIPOS_PRODUTOS_APRESENTAR = "tiposProdutosApresentar";
	
	public static final String PARAMETER_TIPOS_PRODUTOS_ELIMINAR = "tiposProdutosEliminar";
	
	public static final String PARAMETER_CD_FORNECEDOR = "cdFornecedor"; 
	
	public static final String PARAMETER_CD_PRODUTO_SIMILAR = "cdProdutoSimilar";
	
	public static final String PARAMETER_ID_CHEMICAL_BATCH = "idChemicalBatch";
	
	/**
	 * Created on the first getInitializer call and reused on every later call.
	 */
	private LookupInitializer<Produto> produtoInitializer;
	
	/**
	 * Built once by getParameters; getQuery tests entries by array index, so each position must
	 * stay in step with the matching check there.
	 */
	private LookupParameter[] parameters;
	
	public ProdutoLookup() {
		super();
		
		// Sets the inherited maximum-results value to 500 for this lookup.
		setMaxResults(500);
	}

	@Override
    public Produto getBean() {
		return new Produto();
	}
	
	@Override
	public LookupInitializer<Produto> getInitializer() {
		if (this.produtoInitializer == null) {
			this.produtoInitializer = new ProdutoLookUpInitializer();
		}
		return this.produtoInitializer;
	}
	
	public String getName() {
		return "produto";
	}

	public LookupParameter[] getParameters() {
		if (parameters == null) {	
			// Size 17 covers indexes 0 to 16, used here and in getQuery; adding a parameter means
			// growing the array and adding its check in getQuery.
			parameters = new LookupParameter[17];
			parameters[0] = new LookupParameter("identifier", false);
			parameters[1] = new LookupParameter("filter", false);
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA, false);
			parameters[3] = new LookupParameter(PARAMETER_GRUPO_PRODUTO, false);
			parameters[4] = new LookupParameter(PARAMETER_CATEGORIA_PRODUTO, false);
			parameters[5] = new LookupParameter(PARAMETER_DM_CONTROLA_ESTOQUE, false);
			parameters[6] = new LookupParameter(PARAMETER_DM_CONTROLA_PEPS, false);
			parameters[7] = new LookupParameter(PARAMETER_DM_CONTROLA_BATCH, false);
			parameters[8] = new LookupParameter(PARAMETER_IDS_DETALHES_PRODUTO, false);
			parameters[9] = new LookupParameter(PARAMETER_GRUPOS_PRODUTO, false);
			parameters[10] = new LookupParameter(PARAMETER_CD_PRODUTO, false);
			// This entry alone is built with the one-argument constructor.
			parameters[11] = new LookupParameter(PARAMETER_PROPRIO_TERCEIRO);
			parameters[12] = new LookupParameter(PARAMETER_TIPOS_PRODUTOS_APRESENTAR, false);
			parameters[13] = new LookupParameter(PARAMETER_TIPOS_PRODUTOS_ELIMINAR, false);
			parameters[14] = new LookupParameter(PARAMETER_CD_FORNECEDOR, false);
			parameters[15] = new LookupParameter(PARAMETER_CD_PRODUTO_SIMILAR, false);
			parameters[16] = new LookupParameter(PARAMETER_ID_CHEMICAL_BATCH, false);
		}
		return parameters;
	}

	public String getQuery() {
		StringBuilder hql = new StringBuilder();

		// These three values, in this order, form the row array that ProdutoView.getValue reads as
		// columns 0, 1 and 2.
		hql.append("select prod.cdProduto ");
		hql.append("     , prod.nmProduto ");
		hql.append("     , prod.nmComercial ");
		hql.append("from Produto as prod ");
		hql.append("inner join prod.grupoProduto as grpr ");

		// The produtosEmpresas join is added only when cdEmpresa is set, and the cdEmpresa
		// condition further down uses its alias prem, so both checks must test the same parameter.
		if (parameters[2].getValue() != null) {
			hql.append("inner join prod.produtosEmpresas as prem ");
		}

		// Only products with dmSituacao 'A' are ever returned; every later clause starts with
		// "and" and ends with a space, so any mix of clauses joins up correctly.
		hql.append("where prod.dmSituacao = 'A' ");

		// identifier wins over filter: with identifier "P01" and filter "%cx%" both set, only the
		// exact code test is added and the filter is ignored.
		if (parameters[0].getValue() != null) {
			hql.append("and prod.cdProduto = :identifier ");
		}
		else if (parameters[1].getValue() != null) {
			// The same filter value is compared with both nmProduto and cdProduto; no wildcards
			// are added here, so any must already be in the bound value.
			hql.append("and (prod.nmProduto like :filter ");
			hql.append(" or prod.cdProduto like :filter) ");
		}
		
		if (parameters[2].getValue() !=  null) {
			hql.append("and prem.empresa.cdEmpresa = :"+PARAMETER_CD_EMPRESA +" ");
		}
		
		if (parameters[3].getValue() != null) {
			hql.append("and grpr = :"+PARAMETER_GRUPO_PRODUTO+" ");
		}
		if (parameters[4].getValue() != null) {
			// Category values are bound as a list inside in (...).
			hql.append("and prod.dmCategoriaProduto in (:"+PARAMETER_CATEGORIA_PRODUTO+") ");
		}
		if (parameters[5].getValue() != null) {
			hql.append("and prod.dmControlaEstoque = :"+PARAMETER_DM_CONTROLA_ESTOQUE+" ");
		}
		if (parameters[6].getValue() != null) {
			hql.append("and prod.dmControlaPeps = :"+PARAMETER_DM_CONTROLA_PEPS+" ");
		}
		
		if (parameters[7].getValue() != null) {
			hql.append("and prod.dmControlaBatch = :"+PARAMETER_DM_CONTROLA_BATCH+" ");
		}
		
		if (parameters[8].getValue() != null) {
			// Keeps products that have at least one produtosDetalhes entry whose
			// idDetalheCaracteristica is in the given list.
			hql.append(" and prod.cdProduto in (select prod2.cdProduto from Produto as prod2 ");
			hql.append(" inner join prod2.produtosDetalhes as prde2 ");
			hql.append(" left join prde2.detalheCaracteristica as deca2 ");
			hql.append(" where deca2.idDetalheCaracteristica in ( :"+PARAMETER_IDS_DETALHES_PRODUTO+" ) )");
		}
		
		// the group codes are bound as a named parameter list
		if (parameters[9].getValue() != null) {
			hql.append("and grpr.cdGrupoProduto in ( :"+PARAMETER_GRUPOS_PRODUTO+" ) ");
		}
		
		if (parameters[10].getValue() != null) {
			hql.append("and prod.cdProduto in ( :"+PARAMETER_CD_PRODUTO+" ) ");
		}
		
		if (parameters[11].getValue() != null) {
			// Groups whose proprioTerceiro is null always pass; only groups with a different
			// non-null value are excluded.
			hql.append("and (grpr.proprioTerceiro is null or grpr.proprioTerceiro = :"+PARAMETER_PROPRIO_TERCEIRO+") ");
		}
		
		if (parameters[12].getValue() != null) {
			// Groups with no tipoProduto pass; typed groups show only when their type is in the
			// list.
			hql.append("and (grpr.tipoProduto is null or grpr.tipoProduto in (:"+PARAMETER_TIPOS_PRODUTOS_APRESENTAR+")) ");
		}
		
		if (parameters[13].getValue() != null) {
			// Groups with no tipoProduto pass; typed groups are dropped when their type is in the
			// exclusion list.
			hql.append("and (grpr.tipoProduto is null or grpr.tipoProduto not in (:"+PARAMETER_TIPOS_PRODUTOS_ELIMINAR+")) ");
		}
		
		if (parameters[14].getValue() != null) {
			// Requires a FornecedorProduto link with dmSituacao 'A' for the given cdPessoa; using
			// exists keeps one row per product even when there are several links.
			hql.append("and exists (select 1 from FornecedorProduto fopr where fopr.produto = prod and fopr.fornecedor.cdPessoa = :"+PARAMETER_CD_FORNECEDOR+" and fopr.dmSituacao = 'A') ");
		}
		
		if (parameters[15].getValue() != null) {
			// Matches a ProdutoSimilar link in either direction: with a stored pair produto 10 and
			// produtoSimilar 20, passing 10 returns product 20 and passing 20 returns product 10.
			hql.append(" and exists ( ");
			hql.append(" \tselect 1 from ProdutoSimilar prsi ");
			hql.append(" \twhere ( prsi.produtoSimilar.id = prod.id and prsi.produto.id = :"+PARAMETER_CD_PRODUTO_SIMILAR+" ) ");
			hql.append(" \tor ( prsi.produto.id = prod.id and prsi.produtoSimilar.id = :"+PARAMETER_CD_PRODUTO_SIMILAR+" ) ");
			hql.append(" ) ");
		}
		
		if (parameters[16].getValue() != null) {
			// Keeps products with at least one MovimentoEstoque of dmSituacao 'N' for the given
			// chemicalBatch id.
			hql.append(" and exists ( ");
			hql.append(" \tselect 1 from MovimentoEstoque moes  ");
			hql.append(" \twhere moes.produto.id = prod.id ");
			hql.append(" \tand moes.chemicalBatch.id = :"+PARAMETER_ID_CHEMICAL_BATCH+" ");
			hql.append(" \tand moes.dmSituacao = 'N' ");
			hql.append(" ) ");
		}
		
		
		// The hook runs after all built-in conditions and before order by, so whatever it appends
		// lands inside the where clause.
		updateCustomQuery(hql);
		hql.append("order by prod.cdProduto ");

		return hql.toString();
	}

	/**
	 * Left empty here; an override should append clauses that start with "and" and end with a
	 * space, matching the format of getQuery.
	 */
	protected void updateCustomQuery(StringBuilder hql) {
		// do nothing
	}
	
	public LookupView getView() {
		return new ProdutoView();
	}

	class ProdutoView extends AbstractLookupView {
		@Override
		public int getWidth() {
			return 500;
		}
		
		@Override
		public int getColumnWidth(int column) {
			// The widths 100 + 200 + 200 add up to the 500 returned by getWidth; a column outside
			// 0 to 2 throws ArrayIndexOutOfBoundsException.
			int[] columnWidth = new int[] { 100, 200, 200};
			return columnWidth[column];
		}
		
		public int getColumnCount() {
			return 3;
		}

		public String getColumnName(int column) {
			switch (column) {
				case 0 : 
					return DefaultMessages.get("CODIGO");
				case 1 : {
					return DefaultMessages.get("DESCRICAO");
				}
				case 2 : {
					return DefaultMessages.get("NOME_COMERCIAL");
				}
			}
			// Any column other than 0 to 2 gets a null name.
			return null;
		}

		public Object getValue(Object bean, int column) {
			// Each bean is one HQL result row, an Object[] in select order, so column n is the nth
			// selected value.
			Object[] result = (Object[]) bean;
			return result[column];
		}
		
		@Override
		public boolean isFilterRequired() {
			return false;
		}
		
		@Override
		public boolean canAddNewRecords() {
			return true;
		}
		
		@Override
		public Object getNewRecordIdentifier() {
		    // A fully qualified form class name, returned as the identifier for adding a new
		    // record.
		    return "com.belrifen.antara.materiais.estoque.cliente.ProdutoFrm";
		}
	}
	
	/**
	 * Passes every product to the static ProdutoInitializer.initialize and returns its result.
	 */
	class ProdutoLookUpInitializer implements LookupInitializer<Produto> {

		@Override
        public Produto initialize(Produto value) {
			return ProdutoInitializer.initialize(value);
		}

	}
}
