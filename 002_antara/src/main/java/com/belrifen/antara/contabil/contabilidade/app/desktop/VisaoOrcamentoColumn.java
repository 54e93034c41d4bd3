/*
 * Keeps one cell of a budget view row: a management structure with its percentage and value, where
 * the value can be derived from a row total.
 */
package com.belrifen.antara.contabil.contabilidade.app.desktop;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class VisaoOrcamentoColumn implements Serializable {

    private EstruturaGerencial estruturaGerencial;

    private double valor;

    private double percentual;

    public VisaoOrcamentoColumn(EstruturaGerencial estruturaGerencial) {
        this.setEstruturaGerencial(estruturaGerencial);
    }

    public EstruturaGerencial getEstruturaGerencial() {
        return estruturaGerencial;
    }

    public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
        this.estruturaGerencial = estruturaGerencial;
    }

    public double getPercentual() {
        return percentual;
    }

    public void setPercentual(double percentual) {
        this.percentual = percentual;
    }

    public double getValor() {
        return valor;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }

    /**
     * Divides percentual by 100 to 4 decimals, then multiplies valorTotal by that factor to 2
     * decimals. For example, 25 percent of 1000 gives a factor of 0.25 and a value of 250.00.
     */
    public void distribuiValorPorcentagemDoTotal(double valorTotal) {
        double fator = DecimalUtil.dividir(Double.valueOf(percentual), Double.valueOf(100.0), 4);
        setValor(DecimalUtil.multiplicar(2, valorTotal, fator));
    }
}
