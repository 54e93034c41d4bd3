/*
 * Fills in expected time for the production rows of a report list, skipping stop rows and rows
 * without an operation. It multiplies qtPelesInforme by qtFator into qtFatorPele and hands the row
 * to the productivity service. How the row's operational step is programmed decides the call:
 * either the programmed-point calculation, which also loads the row's machine, or the standard
 * informe calculation.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.industrial.controleproducao.bo.CalculoProdutividadeService;
import com.belrifen.antara.industrial.formulacao.dao.MaquinaDAO;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CalculoTempoPrevistoService {
  
  @Resource
  private CalculoProdutividadeService calculoProdutividadeService;
  
  @Resource
  private MaquinaDAO maquinaDAO;
  
  public void calcular(List<? extends ProdutividadeProducao> result) {
    result.stream()
    .filter(view -> view.getIdEventoParada() == null && view.getIdOperacao() != null) //somente producao
    .forEach(view -> {
      // Cálculo do TEMPO PREVISTO será calculado sempre da pele/orgânico
      Double qtPelesInforme = view.getQtPelesInforme() == null ? 0.0 : view.getQtPelesInforme().doubleValue();
      Double qtFator = view.getQtFator() == null ? 0.0 : view.getQtFator().doubleValue();

      // A null pelt count or factor counts as zero here, so 100 with a factor of 1.5 gives 150,
      // while a missing factor gives 0. The raw qtPelesInforme, which may still be null, is what
      // gets passed on below.
      Double qtFatorPele = DecimalUtil.multiplicar(qtPelesInforme, qtFator, 6);

      // A step whose programming point has type 3 gets no expected time, and neither does a step
      // with no programming at all. Rows without a step fall to the standard calculation below.
      if (view.getOpOperacional() != null) {
        if (view.getOpOperacional().getProgramacao() != null && view.getOpOperacional().getProgramacao().getPontoProgramacao() != null && !"3".equals(view.getOpOperacional().getProgramacao().getPontoProgramacao().getDmTipoProgramacao())) {	//tipo programação final não calcula o tempo previsto
          Maquina maquina = maquinaDAO.get(view.getIdMaquina());
          calculoProdutividadeService.calcularTempoPrevisto(view.getOpOperacional(), maquina, qtFatorPele, view.getQtPelesInforme(), view);
        } else if (view.getOpOperacional().getProgramacao() != null && view.getOpOperacional().getProgramacao().getPontoProgramacao() == null) {
          calculoProdutividadeService.calculaTempoPadraoInforme(view, qtFatorPele, view.getQtPelesInforme());
        }
      } else {
        calculoProdutividadeService.calculaTempoPadraoInforme(view, qtFatorPele, view.getQtPelesInforme());
      }
      });
      
    }
}
