/*
 * Builds one output line for an operation's credit data: the fixed code, a code field and four
 * decimals, joined by '|' and ended by CRLF. After that line comes the text of the 6A6B child, or
 * of the 6C6D child when no 6A6B child is set. Attaching a child through its setter also raises
 * the line count in the Encerramento, which is reached through operacaoSaida and its
 * OperacaoPrestacao. That keeps the total printed later in step with the lines written.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.io.Serializable;

public class OperacaoGeradoraCreditoAcumulado implements Serializable{

    /**
     * Back-reference used by the child setters to reach the shared Encerramento counter. It must
     * be set before either child setter receives a non-null value, because those setters
     * dereference it.
     */
    private OperacaoSaida operacaoSaida;

    private String reg = new String("5325");

    private Integer codEnquadramentoLegal;

    private Double iva;

    private Double peMedioICMS;

    private Double creditoICMS;

    private Double icmsGeradoOperacao;

    private Double valorOperacaoItem;

    private OperacaoFicha6A6B operacaoFicha6A6B;

    private OperacaoFicha6C6D operacaoFicha6C6D;

    public void setOperacaoSaida(OperacaoSaida operacaoSaida){
        this.operacaoSaida = operacaoSaida;
    }

    public OperacaoSaida getOperacaoSaida(){
        return operacaoSaida;
    }

    public String getReg(){
        return reg;
    }

    public void setReg(String reg){
        this.reg = reg;
    }

    public Integer getCodEnquadramentoLegal(){
        return codEnquadramentoLegal;
    }

    public void setCodEnquadramentoLegal(Integer codEnquadramentoLegal){
        this.codEnquadramentoLegal = codEnquadramentoLegal;
    }

    public Double getIva(){
        return iva;
    }

    public void setIva(Double iva){
        this.iva = iva;
    }

    public Double getPeMedioICMS(){
        return peMedioICMS;
    }

    public void setPeMedioICMS(Double peMedioICMS){
        this.peMedioICMS = peMedioICMS;
    }

    public Double getCreditoICMS(){
        return creditoICMS;
    }

    public void setCreditoICMS(Double creditoICMS){
        this.creditoICMS = creditoICMS;
    }

    public Double getIcmsGeradoOperacao(){
        return icmsGeradoOperacao;
    }

    public void setIcmsGeradoOperacao(Double icmsGeradoOperacao){
        this.icmsGeradoOperacao = icmsGeradoOperacao;
    }

    public OperacaoFicha6A6B getOperacaoFicha6A6B(){
        return operacaoFicha6A6B;
    }

    public void setOperacaoFicha6A6B(OperacaoFicha6A6B operacaoFicha6A6B){
        this.operacaoFicha6A6B = operacaoFicha6A6B;
        // Counts one extra line for the 6A6B child. Every non-null call adds again, so calling it
        // twice with a child counts two lines, and a later null call does not take the line back.
        if(this.operacaoFicha6A6B != null)
            this.operacaoSaida.getOperacaoPrestacao().getEncerramento().addQtdeLinhas(1);
    }

    public OperacaoFicha6C6D getOperacaoFicha6C6D(){
        return operacaoFicha6C6D;
    }

    public void setOperacaoFicha6C6D(OperacaoFicha6C6D operacaoFicha6C6D){
        this.operacaoFicha6C6D = operacaoFicha6C6D;
        if(this.operacaoFicha6C6D != null){
            // The count added is 2 when the child carries a Ficha5H and 1 otherwise. For example,
            // a counter at 5 becomes 7 in the first case and 6 in the second.
            if(this.operacaoFicha6C6D.getExportacaoIndiretaFicha5H() != null)
                this.operacaoSaida.getOperacaoPrestacao().getEncerramento().addQtdeLinhas(2);
            else
                this.operacaoSaida.getOperacaoPrestacao().getEncerramento().addQtdeLinhas(1);
        }
    }

    public Double getValorOperacaoItem(){
        return valorOperacaoItem;
    }

    public void setValorOperacaoItem(Double valorOperacaoItem){
        this.valorOperacaoItem = valorOperacaoItem;
    }

    @Override
    public String toString(){
        StringBuilder s = new StringBuilder();

        s.append(this.reg).append("|");
        // codEnquadramentoLegal must be non-null here because toString is called on it. The four
        // decimals are likewise passed to DecimalUtil.truncate without a null check.
        s.append(StrUtil.lpad(this.codEnquadramentoLegal.toString(), 4, "0")).append("|");
        // Four places are kept for the two rates and two for the two amounts. The dot-to-comma
        // swap turns text such as 12.5 into 12,5.
        s.append(DecimalUtil.truncate(this.iva, 4).toString().replace(".", ",")).append("|");
        s.append(DecimalUtil.truncate(this.peMedioICMS, 4).toString().replace(".", ",")).append("|");
        s.append(DecimalUtil.truncate(this.creditoICMS, 2).toString().replace(".", ",")).append("|");
        s.append(DecimalUtil.truncate(this.icmsGeradoOperacao, 2).toString().replace(".", ",")).append("\r\n");

        // Only one child is written, and 6A6B wins when both are set. The 6A6B text also has every
        // dot turned into a comma, while the 6C6D text is appended unchanged.
        if(this.operacaoFicha6A6B != null)
            s.append(this.operacaoFicha6A6B.toString().toString().replace(".", ","));
        else if(this.operacaoFicha6C6D != null)
            s.append(this.operacaoFicha6C6D.toString());

        return s.toString();
    }
}
