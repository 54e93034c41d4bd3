/*
 * Builds a lookup listing the distinct active products reached through SubProduto that have at
 * least one produtosEmpresas link. getParameters builds three optional parameters: identifier,
 * filter and cdEmpresa. ProdutoView maps each three-value row to display columns. The nested
 * ProdutoInitializer walks a loaded product's associations and passes them to
 * Hibernate.initialize, so they are loaded before the bean is used. getParameters must run before
 * getQuery, which reads the parameters array directly.
 */
package com.belrifen.antara.materiais.estoque.lookup;

import com.belrifen.antara.materiais.estoque.domain.Caracteristica;
import com.belrifen.antara.materiais.estoque.domain.CaracteristicaIdioma;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoque.domain.ProdutoEmpresa;
import com.belrifen.antara.materiais.estoque.domain.ProdutoQuantidade;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.dao.DetalheInitializer;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

import org.hibernate.Hibernate;

public class SubProdutoLookup extends AbstractLookupDefinition<Produto>  {

	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";

	private LookupInitializer<Produto> produtoInitializer;
	
	private LookupParameter[] parameters;
	
	@Override
	public Produto getBean() {
		return new Produto();
	}

	@Override
	public LookupInitializer<Produto> getInitializer() {
		// This resolves to the nested ProdutoInitializer below, not to a class from another
		// package; one instance is created on first use and reused.
		if (this.produtoInitializer == null) {
			this.produtoInitializer = new ProdutoInitializer();
		}
		return this.produtoInitializer;
	}
	
	@Override
    public String getName() {
		return "subProduto";
	}

	@Override
    public LookupParameter[] getParameters() {
		if (parameters == null) {	
			parameters = new LookupParameter[3];
			parameters[0] = new LookupParameter("identifier", false);
			parameters[1] = new LookupParameter("filter", false);
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA, false);
		}
		return parameters;
	}
	
	@Override
    public String getQuery() {
		// Products are reached only through SubProduto and an inner join on produtosEmpresas, so a
		// product without any empresa link never appears. distinct collapses the repeats these
		// joins produce: with no cdEmpresa set, a product linked to two empresas would otherwise
		// be listed twice.
		StringBuilder hql = new StringBuilder(
			"select distinct prod.cdProduto, prod.nmProduto, prod.nmComercial " +
			"from SubProduto as supr " +
			"inner join supr.produto as prod " +
			"inner join prod.produtosEmpresas as prem " +
			"inner join prem.empresa as empr " +
			"where 1 = 1 ");

		// identifier takes precedence; filter is used only when identifier is null, and it is
		// compared with nmProduto only.
		if (parameters[0].getValue() != null) {
			hql.append("and prod.cdProduto = :identifier ");
		}
		else if (parameters[1].getValue() != null) {
			hql.append("and prod.nmProduto like :filter ");
		}
		
		if (parameters[2].getValue() != null) {
	    	hql.append("and empr.cdEmpresa = :" + PARAMETER_CD_EMPRESA + " ");
	    }
		// The dmSituacao 'A' condition is added last; there is no order by, so row order is left
		// to the database.
		hql.append("and prod.dmSituacao = 'A' ");

		return hql.toString();
	}

	@Override
    public LookupView getView() {
		return new ProdutoView();
	}

	class ProdutoView extends AbstractLookupView {

		/**
		 * No width overrides here, so the widths of AbstractLookupView apply.
		 */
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
			return null;
		}

		public Object getValue(Object bean, int column) {
			// Each bean is one result row in select order: cdProduto, nmProduto, nmComercial.
			Object[] result = (Object[]) bean;
			return result[column];
		}
		
		@Override
		public boolean isFilterRequired() {
			return true;
		}
		
	}
	
    class ProdutoInitializer implements LookupInitializer<Produto> {

        @Override
        public Produto initialize(Produto bean) {
            // The group and its characteristics are processed only when grupoProduto is present;
            // characteristics with no caracteristicasIdiomas entries are skipped.
            if (bean.getGrupoProduto() != null) {
                Hibernate.initialize(bean.getGrupoProduto());
                if (bean.getGrupoProduto().getCaracteristicas() != null) {
                    for (Caracteristica carac : bean.getGrupoProduto().getCaracteristicas()) {
                        if (carac != null && carac.getCaracteristicasIdiomas() != null && carac.getCaracteristicasIdiomas().size() > 0) {
                            // For each remaining characteristic, the name for the default locale
                            // string (for example "pt_BR") is fetched, and every entry's idioma is
                            // loaded.
                            carac.getNmCaracteristicaIdioma(Locale.getDefault().toString());
                            for (CaracteristicaIdioma caracIdioma : carac.getCaracteristicasIdiomas()) {
                                Hibernate.initialize(caracIdioma.getIdioma());
                            }
                        }
                    }
                }
            }
            
            // Loads the unit, managerial unit, fiscal classification and produtoSuperior
            // associations.
            Hibernate.initialize(bean.getUnidadeMedida());
            Hibernate.initialize(bean.getUnidadeMedidaGerencial());
            Hibernate.initialize(bean.getClassificacaoFiscal());
            Hibernate.initialize(bean.getProdutoSuperior());

            if (bean.getProdutosEmpresas() != null) {
                for (ProdutoEmpresa produtoEmpresa : bean.getProdutosEmpresas()) {
                    Hibernate.initialize(produtoEmpresa.getEmpresa());
                }
            }

            if (bean.getProdutosDetalhes() != null) {
                // Each detail must carry a non-null detalheCaracteristica, since its
                // characteristic and parent are read directly; the parent is then passed to
                // DetalheInitializer.initializeDetalhe.
                for (ProdutoDetalhe produtoDetalhe : bean.getProdutosDetalhes()) {
                    Hibernate.initialize(produtoDetalhe.getCaracteristica());
                    Hibernate.initialize(produtoDetalhe.getProduto());
                    Hibernate.initialize(produtoDetalhe.getDetalheCaracteristica());
                    Hibernate.initialize(produtoDetalhe.getDetalheCaracteristica().getCaracteristica());
                    Hibernate.initialize(produtoDetalhe.getDetalheCaracteristica().getDetalheCaracteristicaPai());
                    DetalheInitializer.initializeDetalhe(produtoDetalhe.getDetalheCaracteristica().getDetalheCaracteristicaPai());
                }
            }

            if (bean.getProdutosValoresMoedas() != null) {
                for (ProdutoValorMoeda prvm : bean.getProdutosValoresMoedas()) {
                    // Each ProdutoValorMoeda must have a parametroIndexador, whose indiceEconomico
                    // is loaded.
                    Hibernate.initialize(prvm.getParametroIndexador().getIndiceEconomico());
                }
            }

            // produtosQuantidades is iterated without the null check the collections above get, so
            // it must be non-null; an empty collection just skips the loop.
            for (ProdutoQuantidade produtoQuantidade : bean.getProdutosQuantidades()) {
                Hibernate.initialize(produtoQuantidade.getEmpresa());
            }
            
            // Returns the same instance it received, with these associations now loaded.
            return bean;
        }
        
    }
	
}
