/*
 * Read-only row contract: formula text, the Demonstrativo, and the fixed value used in formulas.
 */
package com.belrifen.antara.contabil.demonstrativo.app.desktop;

import com.belrifen.antara.contabil.demonstrativo.domain.Demonstrativo;

public interface PlanejamentoEstrategicoRowView {

    String getTxFormula();

    Demonstrativo getDemonstrativo();

    double getValorFixo();
}
