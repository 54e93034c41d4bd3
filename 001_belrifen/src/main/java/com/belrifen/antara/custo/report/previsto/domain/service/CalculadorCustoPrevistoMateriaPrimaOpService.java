/*
 * Computes the forecast raw-material cost of one production order and writes it into the order's
 * report view. The DAO lists the raw materials and percentages on the order's technical-sheet
 * thickness item. ConsultaCustoPrevistoOpProdutoValorMoedaService then supplies each product's
 * replacement value, going through the cache shared in the parameters.
 */
package com.belrifen.antara.custo.report.previsto.domain.service;

import com.belrifen.antara.custo.report.previsto.domain.ProdutoPeMpView;
import com.belrifen.antara.custo.report.previsto.domain.bean.ParametrosConsultaCustoPrevistoOp;
import com.belrifen.antara.custo.report.view.MovimentoConsultaCustoOPPrevistoVersusRealizadoReportView;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.math.BigDecimal;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CalculadorCustoPrevistoMateriaPrimaOpService
{
  @Resource
  protected ConsultaCustoPrevistoOpDAO consultaCustoPrevistoOpDAO;
  
  @Resource
  protected ConsultaCustoPrevistoOpProdutoValorMoedaService consultaCustoPrevistoOpProdutoValorMoedaService;

  public void calculaValoresPrevistosMateriasPrimasOPs(ParametrosConsultaCustoPrevistoOp parametros)
  {
    List<ProdutoPeMpView> produtos = this.consultaCustoPrevistoOpDAO.getFtMateriasPrimasByFtEspessuraItem(parametros.getMovimento()
        .getOrdemProducao().getFtEspessuraItem());
    
    // Writes its result onto the movement held by the parameters.
    this.calculaValorPrevistoMp(parametros.getMovimento(), produtos, parametros);
  }

  private void calculaValorPrevistoMp(MovimentoConsultaCustoOPPrevistoVersusRealizadoReportView movimentoConsultaCustoOPPrevistoVersusRealizadoReportView, List<ProdutoPeMpView> produtos,
      ParametrosConsultaCustoPrevistoOp parametros)
  {
    // Stays 0 when the item has no raw materials, so the view then receives zero.
    Double vlUnitarioReposicao = 0D;
    for (ProdutoPeMpView prodPe : produtos)
    {
      // Throws a business exception if a product has no value for the closing unit, which aborts
      // the whole calculation.
      ProdutoValorMoeda produtoValorMoeda = consultaCustoPrevistoOpProdutoValorMoedaService.getProdutoValorMoeda(prodPe.getProduto(), parametros);
     
      // Example: replacement 10 at 50% gives 500, replacement 20 at 25% gives 500; the sum is
      // 1000.
      Double fator = (produtoValorMoeda.getVlReposicao() * prodPe.getPeMateriaPrima());
      vlUnitarioReposicao = DecimalUtil.somar (fator, vlUnitarioReposicao);
    }
    
    if (vlUnitarioReposicao != 0d)
    {
      // Turns the percentage-weighted sum into a unit value: 1000 / 100 = 10.
      vlUnitarioReposicao = (vlUnitarioReposicao / 100D);
    }
    
    movimentoConsultaCustoOPPrevistoVersusRealizadoReportView.setVlPrevistoMateriaPrima(BigDecimal.valueOf(vlUnitarioReposicao));
  }

}
