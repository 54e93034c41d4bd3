/*
 * Accumulates one total for a pair of IPM item code and IBGE municipality code, and prints it as a
 * four-column record through SpedHelper's LineWriter. The codes are copied once at construction.
 * The value starts at zero and grows with each somarValor call, so a record that was never summed
 * prints a zero value.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.domain.MunicipioIbge;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class InformacaoSobreValoresAgregados  implements Registro {
    private String codItemIpm;
    private String codMunicipio;
    private Double valor = 0d;

    public InformacaoSobreValoresAgregados(MunicipioIbge municipio, ItemNatureza itemNatureza) {
        this.codMunicipio = municipio.getCdMunicipioIbge();
        this.codItemIpm = itemNatureza.getCdItemIPM();
    }

    public void somarValor(double vlContabil) {
        // Plain double addition with no rounding; formatting happens only in toString. Example:
        // 100.5 plus 50.25 stores 150.75.
        this.valor = this.valor + vlContabil;
    }

    @Override
    public String toString() {
        final LineWriter writer = SpedHelper.createWriter();

        writer
                .appendColumn(getIdentificador())
                .appendColumn(codItemIpm)
                .appendColumn(codMunicipio)
                .appendColumn(SpedHelper.formatDecimal(valor));

        return writer.toString();

    }

    @Override
    public String getIdentificador() {
        return "1400";
    }
}
