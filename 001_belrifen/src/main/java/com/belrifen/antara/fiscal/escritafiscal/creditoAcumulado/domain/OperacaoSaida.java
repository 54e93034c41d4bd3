/*
 * Represents one output document and writes it as a '|'-separated line ending in CRLF, followed by
 * the lines of whichever of its three optional children are set. It links upward to
 * OperacaoPrestacao, whose Encerramento keeps the line count. The parent counts this operation's
 * own line when its list is set, and each child setter here adds one more.
 * OperacaoGeradoraCreditoAcumulado reaches the same counter through getOperacaoSaida, so the tree
 * must be wired parent-first before children are attached.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class OperacaoSaida implements Serializable{

    /**
     * Must be set before any of the three child setters receives a non-null value, since each of
     * them dereferences it.
     */
    private OperacaoPrestacao operacaoPrestacao;

    private String reg = new String("5315");

    private LocalDate dataEmissao;

    /**
     * Defaults to "01". toString writes whatever value is stored, with no padding.
     */
    private String tipoDocumento = "01";

    private String serie;

    private String numero;

    private Integer codParticipante;

    private Double valor;

    private Double peCreditoOutorgado;

    private Double vlCreditoOutorgado;

    private DevolucaoSaida devolucaoSaida;

    private OperacaoGeradoraCreditoAcumulado operacaoGeradoraCreditoAcumulado;

    private OperacaoNaoGeradoraCreditoAcumuladoFicha6F operacaoNaoGeradoraCreditoAcumuladoFicha6F;

    public void setOperacaoPrestacao(OperacaoPrestacao operacaoPrestacao){
        this.operacaoPrestacao = operacaoPrestacao;
    }

    public OperacaoPrestacao getOperacaoPrestacao(){
        return operacaoPrestacao;
    }

    public String getReg(){
        return reg;
    }

    public void setReg(String reg){
        this.reg = reg;
    }

    public LocalDate getDataEmissao(){
        return dataEmissao;
    }

    public void setDataEmissao(LocalDate dataEmissao){
        this.dataEmissao = dataEmissao;
    }

    public String getTipoDocumento(){
        return tipoDocumento;
    }

    public void setTipoDocumento(String tipoDocumento){
        this.tipoDocumento = tipoDocumento;
    }

    public String getSerie(){
        return serie;
    }

    public void setSerie(String serie){
        this.serie = serie;
    }

    public String getNumero(){
        return numero;
    }

    public void setNumero(String numero){
        this.numero = numero;
    }

    public Integer getCodParticipante(){
        return codParticipante;
    }

    public void setCodParticipante(Integer codParticipante){
        this.codParticipante = codParticipante;
    }

    public Double getValor(){
        return valor;
    }

    public void setValor(Double valor){
        this.valor = valor;
    }

    public Double getPeCreditoOutorgado(){
        return peCreditoOutorgado;
    }

    public void setPeCreditoOutorgado(Double peCreditoOutorgado){
        this.peCreditoOutorgado = peCreditoOutorgado;
    }

    public Double getVlCreditoOutorgado(){
        return vlCreditoOutorgado;
    }

    public void setVlCreditoOutorgado(Double vlCreditoOutorgado){
        this.vlCreditoOutorgado = vlCreditoOutorgado;
    }

    public DevolucaoSaida getDevolucaoSaida(){
        return devolucaoSaida;
    }

    public void setDevolucaoSaida(DevolucaoSaida devolucaoSaida){
        this.devolucaoSaida = devolucaoSaida;
        // Every non-null call adds one line, so a repeated call adds again. Setting null
        // afterwards leaves the count unchanged.
        if(this.devolucaoSaida != null)
            operacaoPrestacao.getEncerramento().addQtdeLinhas(1);
    }

    public OperacaoGeradoraCreditoAcumulado getOperacaoGeradoraCreditoAcumulado(){
        return operacaoGeradoraCreditoAcumulado;
    }

    public void setOperacaoGeradoraCreditoAcumulado(OperacaoGeradoraCreditoAcumulado operacaoGeradoraCreditoAcumulado){
        this.operacaoGeradoraCreditoAcumulado = operacaoGeradoraCreditoAcumulado;
        // Only the generating record's own line is counted here; its 6A6B or 6C6D child adds its
        // own lines through its setter. Example: one operation with a devolution and a generating
        // record whose 6C6D child has a Ficha5H gives 2 + 1 + 1 + 1 + 2 = 7 in the Encerramento.
        if(this.operacaoGeradoraCreditoAcumulado != null)
            operacaoPrestacao.getEncerramento().addQtdeLinhas(1);
    }

    public OperacaoNaoGeradoraCreditoAcumuladoFicha6F getOperacaoNaoGeradoraCreditoAcumuladoFicha6F(){
        return operacaoNaoGeradoraCreditoAcumuladoFicha6F;
    }

    public void setOperacaoNaoGeradoraCreditoAcumuladoFicha6F(OperacaoNaoGeradoraCreditoAcumuladoFicha6F operacaoNaoGeradoraCreditoAcumuladoFicha6F){
        this.operacaoNaoGeradoraCreditoAcumuladoFicha6F = operacaoNaoGeradoraCreditoAcumuladoFicha6F;
        if(this.operacaoNaoGeradoraCreditoAcumuladoFicha6F != null)
            operacaoPrestacao.getEncerramento().addQtdeLinhas(1);
    }

    @Override
    public String toString(){
        StringBuilder s = new StringBuilder();

        s.append(this.reg).append("|");
        // The date is printed with the pattern ddMMyyyy: a two-digit day, a two-digit month and a
        // four-digit year, with no separators.
        s.append(DateTimeFormat.forPattern("ddMMyyyy").print(this.dataEmissao)).append("|");
        s.append(this.tipoDocumento).append("|");
        // serie, numero and codParticipante are appended directly, so a null among them is written
        // as the text null.
        s.append(this.serie).append("|");
        s.append(this.numero).append("|");
        s.append(this.codParticipante).append("|");
        // The three amounts go through DecimalUtil.truncate with two places and then have their
        // dots turned into commas. All three must be set.
        s.append(DecimalUtil.truncate(this.valor, 2).toString().replace(".", ",")).append("|");
        s.append(DecimalUtil.truncate(this.peCreditoOutorgado, 2).toString().replace(".", ",")).append("|");
        s.append(DecimalUtil.truncate(this.vlCreditoOutorgado, 2).toString().replace(".", ",")).append("\r\n");

        // Children follow in a fixed order (devolution, then generating record, then
        // non-generating record), each written only when set. Any combination of them may appear.
        if(this.devolucaoSaida != null)
            s.append(this.devolucaoSaida.toString());
        if(this.operacaoGeradoraCreditoAcumulado != null)
            s.append(this.operacaoGeradoraCreditoAcumulado.toString());
        if(this.operacaoNaoGeradoraCreditoAcumuladoFicha6F != null)
            s.append(this.operacaoNaoGeradoraCreditoAcumuladoFicha6F.toString());

        return s.toString();
    }
}
