/*
 * Holds the list of output operations and writes them as one block. The block is an opening line
 * with the movement indicator, each operation's text, then the closing Encerramento line with the
 * line total. The Encerramento instance is shared: setters in OperacaoSaida and
 * OperacaoGeradoraCreditoAcumulado reach it through getEncerramento and add to its count as
 * children are attached.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain;

import java.io.Serializable;
import java.util.List;

public class OperacaoPrestacao implements Serializable{

    private String reg = new String("5001");

    private Integer indicadorMovimento = 1;

    private List<OperacaoSaida> operacoesSaida;

    private Encerramento encerramento = new Encerramento();

    public void setIndicadorMovimento(Integer indicadorMovimento){
        this.indicadorMovimento = indicadorMovimento;
    }

    /**
     * The list must not be null, since its size is read. A non-empty list sets the indicator to 0
     * and counts one line per operation. An empty list keeps the indicator (1 by default) and
     * leaves the count at 2.
     */
    public void setOperacoesSaida(List<OperacaoSaida> operacoesSaida){
        this.operacoesSaida = operacoesSaida;
        if(this.operacoesSaida.size() > 0){
            this.indicadorMovimento = 0;
            this.encerramento.addQtdeLinhas(operacoesSaida.size());
        }
    }

    public List<OperacaoSaida> getOperacoesSaida(){
        return operacoesSaida;
    }

    public Encerramento getEncerramento(){
        return encerramento;
    }

    @Override
    public String toString(){
        StringBuilder s = new StringBuilder();

        s.append(reg).append("|").append(indicadorMovimento).append("\r\n");
        for(OperacaoSaida operacaoSaida : operacoesSaida)
            s.append(operacaoSaida.toString());

        s.append(encerramento.toString());

        return s.toString();
    }

    public class Encerramento implements Serializable{

        private String reg = new String("5990");

        private Integer qtdeLinhas = 2; //quantidade de linhas contando o registro 5001 e o 5990

        public Integer getQtdeLinhas(){
            return qtdeLinhas;
        }

        public void setQtdeLinhas(Integer qtdeLinhas){
            this.qtdeLinhas = qtdeLinhas;
        }

        public void addQtdeLinhas(Integer qtdeLinhas){
            this.qtdeLinhas += qtdeLinhas;
        }

        @Override
        public String toString(){
            StringBuilder s = new StringBuilder();

            s.append(reg).append("|").append(qtdeLinhas).append("\r\n");

            return s.toString();
        }
    }
}
