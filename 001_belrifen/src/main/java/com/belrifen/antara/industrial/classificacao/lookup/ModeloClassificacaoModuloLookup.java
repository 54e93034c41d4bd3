/*
 * Defines a lookup over active classification models, selecting id and name, narrowed by id and
 * company. getParameters caches three parameters that getQuery reads by index, so it must run
 * first, and the view shows one column. Each getInitializer call creates a
 * ModeloClassificacaoInitializer. That initializer walks the model's object graph so items,
 * defects and permitted products with their details are loaded.
 */
package com.belrifen.antara.industrial.classificacao.lookup;

import com.belrifen.antara.classificacao.domain.ModeloClassificacao;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoDefeito;
import com.belrifen.antara.classificacao.domain.ProdutoPermitidoModeloClassificacao;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;

import org.hibernate.Hibernate;

public class ModeloClassificacaoModuloLookup extends AbstractLookupDefinition<ModeloClassificacao> {
    
    public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
     
    private LookupParameter[] parameters;
    
    @Override
    public ModeloClassificacao getBean() {
        return new ModeloClassificacao();
    }

    public String getName() {
        return "modeloClassificacao";
    }
    
    @Override
    public LookupInitializer<ModeloClassificacao> getInitializer() {
        // Returns a fresh initializer on each call; the initializer holds no state.
        return new ModeloClassificacaoInitializer();
    }

    public LookupParameter[] getParameters() {
        if (parameters == null) {
            parameters = new LookupParameter[3];
            parameters[0] = new LookupParameter("identifier");
            parameters[1] = new LookupParameter("filter");           
            parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
        }
        return parameters;
    }

    public String getQuery() {
        StringBuffer hql = new StringBuffer();
        hql.append("select mocl.idModeloClassificacao ");
        hql.append("     , mocl.nomeModeloClassificacao ");
        hql.append(" from ModeloClassificacao as mocl ");
        hql.append(" left join mocl.empresa as empr ");
        // The situacao condition is the base of the where clause, so later conditions start with
        // and.
        hql.append(" where mocl.situacao = 'A' ");
        
        if (parameters[0].getValue() != null) {
            hql.append("and mocl.idModeloClassificacao = :identifier ");
        }
        
        if(parameters[2].getValue() != null) {
            // Models without a company survive both the left join and this clause. With cdEmpresa
            // 1, models of company 1 and models with no company match.
            hql.append(" and (empr is null or empr.cdEmpresa = :cdEmpresa) ");
        }
        
        return hql.toString();
    }

    public LookupView getView() {
        return new AbstractLookupView() {
            
            public Object getValue(Object element, int col) {
                Object[] row = (Object[]) element;
                // Column 0 reads index 0, the id; the name at index 1 is not displayed.
                return row[col];
            }
            
            public int getColumnCount() {
                return 1;
            }
        };
    }
    
    class ModeloClassificacaoInitializer implements LookupInitializer<ModeloClassificacao> {

		@Override
		public ModeloClassificacao initialize(ModeloClassificacao modeloClassificacao) {
			Hibernate.initialize(modeloClassificacao.getItens());
			Hibernate.initialize(modeloClassificacao.getMarcaFornecedorPadrao());
			Hibernate.initialize(modeloClassificacao.getUnidadeMedidaEntrada());
			Hibernate.initialize(modeloClassificacao.getDefeitos());
			
			// Each defect and its defect detail characteristic are loaded, but only when
			// CollectionsUtil.isNotEmpty passes for the defects.
			if(CollectionsUtil.isNotEmpty(modeloClassificacao.getDefeitos())) {
				for (ModeloClassificacaoDefeito defeito : modeloClassificacao.getDefeitos()) {
				    Hibernate.initialize(defeito);
				    Hibernate.initialize(defeito.getDetalheCaracteristicaDefeito());
				}
			}
			
			// This loop has no emptiness check, so getProdutosPermitidos and each entry's
			// getProduto must return non-null here, or a NullPointerException follows.
			for (ProdutoPermitidoModeloClassificacao produtoPermitidoModeloClassificacao : modeloClassificacao.getProdutosPermitidos()) {
			    Hibernate.initialize(produtoPermitidoModeloClassificacao);
			    Hibernate.initialize(produtoPermitidoModeloClassificacao.getProduto());
			    
			    if(CollectionsUtil.isNotEmpty(produtoPermitidoModeloClassificacao.getProduto().getProdutosDetalhes())) {
			        for (ProdutoDetalhe produtoDetalhe : produtoPermitidoModeloClassificacao.getProduto().getProdutosDetalhes()) {
			            // For each product detail, loads its detail characteristic and then that
			            // characteristic's parent characteristic; getDetalheCaracteristica must be
			            // non-null for the second call.
			            Hibernate.initialize(produtoDetalhe.getDetalheCaracteristica());
			            Hibernate.initialize(produtoDetalhe.getDetalheCaracteristica().getCaracteristica());
					}
			    }
			}
			
			return modeloClassificacao;
		}
    }
}
