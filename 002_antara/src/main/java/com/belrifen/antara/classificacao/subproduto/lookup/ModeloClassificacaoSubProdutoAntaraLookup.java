/*
 * Builds an HQL lookup of subproduct classification models joined to their packaging and company,
 * returning id, code, name and a "code-name" packaging label. getParameters creates three
 * parameters on its first call. getQuery reads them by position, so getParameters must run first.
 * The view skips the id and shows the other three values.
 */
package com.belrifen.antara.classificacao.subproduto.lookup;

import com.belrifen.antara.industrial.ordemproducao.domain.ModeloClassificacaoSubproduto;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class ModeloClassificacaoSubProdutoAntaraLookup extends AbstractLookupDefinition<ModeloClassificacaoSubproduto> {
		
		/**
		 * Created on the first getParameters call; getQuery reads it without a null check.
		 */
		private LookupParameter[] parameters;
		
		public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
		
		@Override
		public LookupParameter[] getParameters() {
			if (parameters == null) {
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
			
			hql.append("select mode.idModeloClassificacaoSubproduto ");
			hql.append(" ,mode.cdModeloClassificacaoSubproduto ");
			hql.append(" ,mode.nmModeloClassificacaoSubproduto ");
			// Joins packaging code and name with a hyphen: code 10 and name Caixa give "10-Caixa".
			hql.append(" ,emba.cdEmbalagem ||'-'|| emba.nmEmbalagem ");
			hql.append(" from ModeloClassificacaoSubproduto mode ");
			// These inner joins drop any model that has no packaging or no company.
			hql.append(" inner join mode.embalagem emba ");
			hql.append(" inner join mode.empresa as empr ");
			hql.append(" where 1=1  ");
			// The identifier is matched against the model code, not the id. When it is set, it
			// takes precedence over the name filter.
			if(this.parameters[0].getValue() != null) {
				hql.append(" and mode.cdModeloClassificacaoSubproduto = :identifier ");
			}
			else if(this.parameters[1].getValue() != null) {
				hql.append(" and mode.nmModeloClassificacaoSubproduto like :filter ");
			}
			if(this.parameters[2].getValue() != null) {
				// Restricts the result to a single company code by equality.
				hql.append("and empr.cdEmpresa = :cdEmpresa ");
			}
			
			return hql.toString();
		}
			
		class ModeloClassificacaoSubprodutoLookupView extends AbstractLookupView {
			
			@Override
			public int getColumnCount() {
				return 3;
			}

			@Override
			public String getColumnName(int index) {
				switch(index) {
				case 0:
					return DefaultMessages.get("CODIGO");
				case 1:
					return DefaultMessages.get("DESCRICAO");
				case 2:
					return DefaultMessages.get("OBSERVACAO");
				default:
					// Indexes outside 0 to 2 get an empty header.
					return "";
				}
			}

			@Override
			public Object getValue(Object element, int col) {
				Object[] row = (Object[]) element;
				// the first selected column is the id, which is not shown
				return row[col + 1];
			}

			@Override
			public boolean canAddNewRecords() {
				// Lets the lookup open the form named below to create a new model.
				return true;
			}

			@Override
			public Object getNewRecordIdentifier() {
				return "com.belrifen.antara.classificacao.cliente.ModeloClassificacaoSubprodutoFrm";
			}
		}
		

		@Override
		public LookupView getView() {
			return new ModeloClassificacaoSubprodutoLookupView();
		}

		@Override
		public String getName() {
			return "modeloClassificacaoSubproduto";
		}

		@Override
		public ModeloClassificacaoSubproduto getBean() {
			return new ModeloClassificacaoSubproduto();
		}

	
}
