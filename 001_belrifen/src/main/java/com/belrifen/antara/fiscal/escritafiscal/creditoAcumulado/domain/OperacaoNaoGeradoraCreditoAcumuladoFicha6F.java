/*
 * Writes one fixed-code line holding a base amount, a debited ICMS amount and an export
 * declaration number, separated by '|' and ended by CRLF. The getters and setters only hold those
 * three values until toString reads them.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class OperacaoNaoGeradoraCreditoAcumuladoFicha6F implements Serializable{

    private String reg = new String("5350");

    private Double vlBaseCalculo;

    private Double vlIcmsDebitado;

    private String nrDeclaracaoExpo;

    public Double getVlBaseCalculo(){
        return vlBaseCalculo;
    }

    public void setVlBaseCalculo(Double vlBaseCalculo){
        this.vlBaseCalculo = vlBaseCalculo;
    }

    public Double getVlIcmsDebitado(){
        return vlIcmsDebitado;
    }

    public void setVlIcmsDebitado(Double vlIcmsDebitado){
        this.vlIcmsDebitado = vlIcmsDebitado;
    }

    public String getNrDeclaracaoExpo(){
        return nrDeclaracaoExpo;
    }

    public void setNrDeclaracaoExpo(String nrDeclaracaoExpo){
        this.nrDeclaracaoExpo = nrDeclaracaoExpo;
    }

    @Override
    public String toString(){
        StringBuilder s = new StringBuilder();

        s.append(this.reg).append("|");
        // A missing amount is written as 0,00 instead of failing, and a missing declaration number
        // becomes an empty last field, so the record prints even when only some values are set.
        // For example, with all three null the output is the code, then |0,00|0,00|, then CRLF.
        s.append(this.vlBaseCalculo == null ? "0,00" : DecimalUtil.truncate(this.vlBaseCalculo, 2).toString().replace(".", ",")).append("|");
        s.append(this.vlIcmsDebitado == null ? "0,00" : DecimalUtil.truncate(this.vlIcmsDebitado, 2).toString().replace(".", ",")).append("|");
        s.append(this.nrDeclaracaoExpo == null ? "" : this.nrDeclaracaoExpo).append("\r\n");

        return s.toString();
    }

}
