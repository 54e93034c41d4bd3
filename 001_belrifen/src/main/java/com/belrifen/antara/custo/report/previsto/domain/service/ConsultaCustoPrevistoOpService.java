/*
 * Fills the forecast-cost columns of each production-order row in the cost-versus-actual report.
 * For one call it loads the company's economic index, industrial parameter and cost parameter
 * once, and creates one product-value cache shared by all rows. For each row it builds a
 * ParametrosConsultaCustoPrevistoOp, then computes raw-material, retanning, finishing and direct
 * and indirect operational costs. Each result is written straight onto the row, and nothing is
 * returned.
 */
package com.belrifen.antara.custo.report.previsto.domain.service;

import com.belrifen.antara.custo.report.filter.ConsultaCustoOPParameters;
import com.belrifen.antara.custo.report.previsto.domain.bean.ParametrosConsultaCustoPrevistoOp;
import com.belrifen.antara.custo.report.view.MovimentoConsultaCustoOPPrevistoVersusRealizadoReportView;
import com.belrifen.antara.enums.TipoCustoOperacionalEnum;
import com.belrifen.antara.formacaoPrecoVenda.domain.ValorCustoFichaTecnicaOperacionalDTO;
import com.belrifen.antara.formacaoPrecoVenda.service.CalculadoraProdutoQuimicoAcabamento;
import com.belrifen.antara.formacaoPrecoVenda.service.CalculadoraProdutoQuimicoRecurtimento;
import com.belrifen.antara.formacaoPrecoVenda.service.FormadorPrecoVendaFichaTecnicaOperacionalService;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.custo.bo.ParametroCustoBO;
import com.belrifen.antara.industrial.custo.domain.ParametroCusto;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.business.annotation.AntaraService;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ConsultaCustoPrevistoOpService
{
  @Resource(name = "IndiceEconomicoBO")
  private IndiceEconomicoBO indiceEconomicoBO;
  
  @Resource(name = "ParametroIndustrialBO")
  private ParametroIndustrialBO parametroIndustrialBO;
  
  @Resource(name = "ParametroCustoBO")
  private ParametroCustoBO ParametroCustoBO;
  
  @Resource
  private CalculadorCustoPrevistoMateriaPrimaOpService calculadorCustoPrevistoMateriaPrimaOpService;
  
  @Resource
  protected CalculadoraProdutoQuimicoRecurtimento calculadoraProdutoQuimicoRecurtimento;
  
  @Resource
  protected CalculadoraProdutoQuimicoAcabamento calculadoraProdutoQuimicoAcabamento;
  
  @Resource
  protected FormadorPrecoVendaFichaTecnicaOperacionalService formadorPrecoVendaFichaTecnicaOperacionalService ;

  
  /**
   * Mutates the given rows in place; an empty list leaves nothing to compute.
   */
  public void getQuantidadesPrevisao(List<MovimentoConsultaCustoOPPrevistoVersusRealizadoReportView> quantidadesEncerramentoPorOp, ConsultaCustoOPParameters parameters)
  {
    IndiceEconomico indiceEconomico = this.getIndiceEconomico (parameters);
    ParametroIndustrial parametroIndustrial = this.getParametroIndustrial (parameters);
    ParametroCusto parametroCusto = this.getParametroCusto (parameters);
    // One map for the whole call, so a product's value is fetched at most once across all orders.
    Map<String, ProdutoValorMoeda> produtoValorMoedaCache = new HashMap<>();
    
    
    for (MovimentoConsultaCustoOPPrevistoVersusRealizadoReportView movimentoConsultaCustoOPPrevistoVersusRealizadoReportView : quantidadesEncerramentoPorOp)
    {
      
      ParametrosConsultaCustoPrevistoOp parametrosConsultaCustoPrevistoOp = 
          ParametrosConsultaCustoPrevistoOp
            .create()
            .withMovimento(movimentoConsultaCustoOPPrevistoVersusRealizadoReportView)
            .withProdutoValorMoedaCache(produtoValorMoedaCache)
            .withIndiceEconomico(indiceEconomico)
            .withFormParameters (parameters)
            .withIndiceEconomicoEmpresa(indiceEconomico)
            .withUnidadeMedidaKg(parametroIndustrial.getUnidadeMedidaKg())
            .withParametroCusto(parametroCusto.getDmTipoCustoOperacional() != null ? TipoCustoOperacionalEnum.getFromValue(parametroCusto.getDmTipoCustoOperacional()) : null);
      
      // Sets the forecast raw-material value on the row itself, so it is not assigned here.
      calculadorCustoPrevistoMateriaPrimaOpService.calculaValoresPrevistosMateriasPrimasOPs(parametrosConsultaCustoPrevistoOp);
      // The calculators return Double, and it is wrapped in BigDecimal before being stored on the
      // row.
      Double vlPrevistoRecurtimento = calculadoraProdutoQuimicoRecurtimento.calculaValorRecurtimento(parametrosConsultaCustoPrevistoOp, parametrosConsultaCustoPrevistoOp.getFtEspessuraItem());
      movimentoConsultaCustoOPPrevistoVersusRealizadoReportView.setVlPrevistoRecurtimento(BigDecimal.valueOf(vlPrevistoRecurtimento));
      Double vlPrevistoAcabamento = calculadoraProdutoQuimicoAcabamento.calculaValorAcabamento(parametrosConsultaCustoPrevistoOp, parametrosConsultaCustoPrevistoOp.getFtEspessuraItem());
      movimentoConsultaCustoOPPrevistoVersusRealizadoReportView.setVlPrevistoAcabamento(BigDecimal.valueOf(vlPrevistoAcabamento));
      // Direct and indirect operational costs both come from this one result.
      ValorCustoFichaTecnicaOperacionalDTO valorCustoFTOperacional = formadorPrecoVendaFichaTecnicaOperacionalService.updateVlTotalCustoOperacionalAndCustoFixo(parametrosConsultaCustoPrevistoOp);
      movimentoConsultaCustoOPPrevistoVersusRealizadoReportView.setVlPrevistoOperacionalDireto(valorCustoFTOperacional.getVlDireto());
      movimentoConsultaCustoOPPrevistoVersusRealizadoReportView.setVlPrevistoOperacionalIndireto(valorCustoFTOperacional.getVlIndireto());
      
      
    }
  }
  
  /**
   * Each of these three helpers looks up the company's configuration once per call to
   * getQuantidadesPrevisao, not once per order.
   */
  private ParametroIndustrial getParametroIndustrial(ConsultaCustoOPParameters parameters)
  {
    return this.parametroIndustrialBO.get (parameters.getEmpresa());
  }
  
  private IndiceEconomico getIndiceEconomico(ConsultaCustoOPParameters parameters)
  {
    return this.indiceEconomicoBO.get(parameters.getEmpresa());
  }
  
  private ParametroCusto getParametroCusto(ConsultaCustoOPParameters parameters)
  {
    return this.ParametroCustoBO.get(parameters.getEmpresa());
  }

}
