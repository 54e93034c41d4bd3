/*
 * Resolves a product's value in currency for a forecast-cost run, first looking in the per-run
 * cache held by the parameters and, on a miss, querying ProdutoValorMoedaBO and storing the
 * result. The lookup uses the company, the economic index and the order-closing unit from the
 * form. A product with no matching value stops the calculation with an internationalized business
 * exception naming the product and the unit.
 */
package com.belrifen.antara.custo.report.previsto.domain.service;

import com.belrifen.antara.custo.report.previsto.domain.bean.ParametrosConsultaCustoPrevistoOp;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.estoque.bo.ProdutoValorMoedaBO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ConsultaCustoPrevistoOpProdutoValorMoedaService
{
  @Resource(name = "ProdutoValorMoedaBO")
  protected ProdutoValorMoedaBO produtoValorMoedaBO;
  
  public ProdutoValorMoeda getProdutoValorMoeda(Produto produto, ParametrosConsultaCustoPrevistoOp parametros)
  {
    // Keyed by product code, so equal codes share one entry across every order in the run.
    ProdutoValorMoeda produtoValorMoedaCached = parametros.getProdutoValorMoedaCache().get(produto.getCdProduto());
    
    if (produtoValorMoedaCached == null)
    {
      return this.findAndCache(produto, parametros);
    }
    
    return produtoValorMoedaCached;
  }

  private ProdutoValorMoeda findAndCache(Produto produto, ParametrosConsultaCustoPrevistoOp parametros)
  {
    
    ProdutoValorMoeda produtoValoreMoedaFind = 
        this.produtoValorMoedaBO.findByEmpresaAndProdutoAndIndiceAndUnidadeMedida(parametros.getParameters().getEmpresa(), 
                                                                                  produto, 
                                                                                  parametros.getIndiceEconomico(), 
                                                                                  parametros.getParameters().getUnidadeMedidaEncerramentoOP());
    if (produtoValoreMoedaFind != null)
    {
      // Only found values are cached; a miss throws instead, so the cache never holds null.
      parametros.getProdutoValorMoedaCache().put(produto.getCdProduto(), produtoValoreMoedaFind);
      return produtoValoreMoedaFind;
    }
    else
    {
      throw new BusinessRuntimeInternationalizedException (I18nMessage.create()
        .concatI18n("PRODUTO_X_SEM_PRODUTO_VALOR_MOEDA_PARA_UNIDADE_MEDIDA_Y")
        .with(produto.toFormattedString())
        .with(parametros.getParameters().getUnidadeMedidaEncerramentoOP().toFormattedString()).end());
    }
    
  }

}
