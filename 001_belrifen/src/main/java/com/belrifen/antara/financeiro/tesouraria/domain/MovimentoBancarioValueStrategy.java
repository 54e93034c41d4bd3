package com.belrifen.antara.financeiro.tesouraria.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;

import java.io.Serializable;

/**
 * Class para tratar os valores do MovimentoBancario conforme parâmetro financeiro
 * Inverte ou não os valores de débito e crédito do MovimentoBancario
 */
public class MovimentoBancarioValueStrategy implements Serializable {

    /**
     * Starts as NAO, so until updateParameter runs every getter returns its own value unswapped.
     */
    private SimNao inverteDebitoCredito = SimNao.NAO;

    /**
     * All amounts start at zero rather than null, so getters return 0 until set. A setter may
     * still store null.
     */
    private Double vlMovimentoDebito = new Double(0);

    private Double vlMovimentoCredito = new Double(0);

    private Double vlCredito = new Double(0);

    private Double vlDebito = new Double(0);

    private Double vlMovimentoCreditoIndiceConta = new Double(0);

    private Double vlMovimentoDebitoIndiceConta = new Double(0);

    public MovimentoBancarioValueStrategy() {
        super();
    }

    /**
     * Informa o valor de débito do movimento.
     * @param vlMovimentoDebito Valor de débito do movimento
     */
    public void setVlMovimentoDebito(Double vlMovimentoDebito) {
        this.vlMovimentoDebito = vlMovimentoDebito;
    }

    /**
     * Valor de débito do movimento conforme parametro financeiro.
     * @return Se 'Inverte Debito/ Credito' for SIM retorna o valor de crédito do movimento
     */
    public Double getVlMovimentoDebito() {
        Double valor;
        // A null flag is treated the same as NAO.
        if (inverteDebitoCredito != null && SimNao.SIM == inverteDebitoCredito) {
            valor = vlMovimentoCredito;
        } else {
            valor = vlMovimentoDebito;
        }
        return valor;
    }

    /**
     * Informa o valor de crédito do movimento.
     * @param vlMovimentoCredito Valor de crédito do movimento
     */
    public void setVlMovimentoCredito(Double vlMovimentoCredito) {
        this.vlMovimentoCredito = vlMovimentoCredito;
    }

    /**
     * Valor de crédito do movimento conforme parametro financeiro.
     * @return Se 'Inverte Debito/ Credito' for SIM retorna o valor de débito do movimento
     */
    public Double getVlMovimentoCredito() {
        Double valor;
        if (inverteDebitoCredito != null && SimNao.SIM == inverteDebitoCredito) {
            valor = vlMovimentoDebito;
        } else {
            valor = vlMovimentoCredito;
        }
        return valor;
    }

    /**
     * Informa o valor de crédito.
     * @param vlCredito Valor de crédito
     */
    public void setVlCredito(Double vlCredito) {
        this.vlCredito = vlCredito;
    }

    /**
     * Valor de crédito conforme parametro financeiro.
     * @return Se 'Inverte Debito/ Credito' for SIM retorna o valor de débito
     */
    public Double getVlCredito() {
        Double valor;
        if (inverteDebitoCredito != null && SimNao.SIM == inverteDebitoCredito) {
            valor = vlDebito;
        } else {
            valor = vlCredito;
        }
        return valor;
    }

    /**
     * Valor de débito conforme parametro financeiro.
     * @return Se 'Inverte Debito/ Credito' for SIM retorna o valor de crédito
     */
    public Double getVlDebito() {
        Double valor;
        if (inverteDebitoCredito != null && SimNao.SIM == inverteDebitoCredito) {
            valor = vlCredito;
        } else {
            valor = vlDebito;
        }
        return valor;
    }

    /**
     * Informa o valor de débito.
     * @param vlDebito Valor de débito
     */
    public void setVlDebito(Double vlDebito) {
        this.vlDebito = vlDebito;
    }

    /**
     * Inverte o valor de credito/debito dos MovimentoBancario conforme Parametros Financeiros (ParametroFinanceiro.inverteDebitoCredito)
     */
    public void updateParameter(ParametroFinanceiro parametroFinanceiro) {
        inverteDebitoCredito = parametroFinanceiro == null ? SimNao.NAO : parametroFinanceiro.getInverteDebitoCredito();
    }

    public void setVlMovimentoCreditoIndiceConta(Double vlMovimentoCreditoIndiceConta) {
        this.vlMovimentoCreditoIndiceConta = vlMovimentoCreditoIndiceConta;
    }

    /**
     * The account-index amounts follow the same swap as the other pairs. A null flag also leaves
     * them unswapped here.
     */
    public Double getVlMovimentoCreditoIndiceConta() {
        return SimNao.SIM == inverteDebitoCredito ? vlMovimentoDebitoIndiceConta : vlMovimentoCreditoIndiceConta;
    }

    public void setVlMovimentoDebitoIndiceConta(Double vlMovimentoDebitoIndiceConta) {
        this.vlMovimentoDebitoIndiceConta = vlMovimentoDebitoIndiceConta;
    }

    public Double getVlMovimentoDebitoIndiceConta() {
        return SimNao.SIM == inverteDebitoCredito ? vlMovimentoCreditoIndiceConta : vlMovimentoDebitoIndiceConta;
    }

}
