/*
 * Copies one planning version's results and formulas onto a list of comparison views. The caller
 * sets the planning, the view list and two setter callbacks in any order through the chained
 * methods, then calls distribui. distribui asserts that all four are set, indexes the planning
 * records by demonstrativo, and passes each view either its record's result and formula or zero
 * and an empty formula. Because the setters are callbacks, the same distribution can fill
 * different columns of the views.
 */
package com.belrifen.antara.contabil.demonstrativo.app.desktop;

import com.belrifen.antara.contabil.demonstrativo.domain.Demonstrativo;
import com.belrifen.antara.contabil.demonstrativo.domain.PlanejamentoEstrategico;
import com.belrifen.antara.contabil.demonstrativo.domain.PlanejamentoEstrategicoRegistro;

import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import org.springframework.util.Assert;

class DistribuidorDadosComparativoVersoesPlanejamento {

  private List<ComparativoVersoesPlanejamentoEstrategicoView> resultList;
  private PlanejamentoEstrategico planejamento;
  private BiConsumer<ComparativoVersoesPlanejamentoEstrategicoView, Double> setValorFunction;
  private BiConsumer<ComparativoVersoesPlanejamentoEstrategicoView, String> setFormulaFunction;

  public DistribuidorDadosComparativoVersoesPlanejamento
      planejamento(PlanejamentoEstrategico planejamento) {
    this.planejamento = planejamento;
    return this;
  }

  public DistribuidorDadosComparativoVersoesPlanejamento
      sobre(List<ComparativoVersoesPlanejamentoEstrategicoView> resultList) {
    this.resultList = resultList;
    return this;
  }

  public DistribuidorDadosComparativoVersoesPlanejamento
      setandoValorCom(BiConsumer<ComparativoVersoesPlanejamentoEstrategicoView, Double> setValorFunction) {
    this.setValorFunction = setValorFunction;
    return this;
  }

  public DistribuidorDadosComparativoVersoesPlanejamento
      setandoFormulaCom(BiConsumer<ComparativoVersoesPlanejamentoEstrategicoView, String> setFormulaFunction) {
    this.setFormulaFunction = setFormulaFunction;
    return this;
  }

  /**
   * Spring's Assert throws IllegalArgumentException when any of the four inputs was never set.
   */
  public void distribui() {
    Assert.notNull(resultList);
    Assert.notNull(planejamento);
    Assert.notNull(setValorFunction);
    Assert.notNull(setFormulaFunction);

    Map<Demonstrativo, PlanejamentoEstrategicoRegistro> registrosOrganizados =
        planejamento.getRegistros()
            .stream()
            .collect(Collectors.toMap(registro -> registro.getDemonstrativo(), registro -> registro, (r1, r2) -> r1));

    resultList.forEach(view -> {
      PlanejamentoEstrategicoRegistro registro =
          registrosOrganizados.get(view.getDemonstrativo());
      if (registro != null) {
        setValorFunction.accept(view, registro.getResultado());
        setFormulaFunction.accept(view, registro.getTxFormula());
      } else {
        // Views without a record are explicitly reset, so values left from an earlier distribution
        // are overwritten.
        setValorFunction.accept(view, 0d);
        setFormulaFunction.accept(view, "");
      }
    });
  }
}
