/*
 * Holds the twenty values of the DIME income-statement block and turns them into fixed text lines.
 * Callers fill each nullable Double through its setter and then call toString. toString writes one
 * line per value: a seven-digit code from 8383310 to 8383399, then the value passed through
 * DIMEHelper.formatNumeric with width 17, then CRLF. getSize reports those same twenty lines, and
 * getType tags the block as MOVIMENTO for the code that gathers DIMEStructure records. No subtotal
 * is computed here, so each derived line carries whatever value the caller stored.
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME.domain;

import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEHelper;
import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEStructureType;
import com.belrifen.antara.fiscal.escritafiscal.DIME.register.DIMEStructure;

import java.util.Date;

import org.joda.time.LocalDate;

//DADOS DA DEMONSTRAÇÃO DO RESULTADO DO EXERCÍCIO (CÓDIGOS DE 8383310 A 8383399)
public class DIMEQuadro83Bean implements DIMEStructure {

    /**
     * The identifier and the two stamp fields travel with the bean for storage but are never
     * written by toString; only the Double fields reach the text output.
     */
    private Integer idQuadro83;
    private Date dataStamp;
    private String usuarioStamp;
    /**
     * The declaration date has a getter and setter but is not part of the rendered lines, so
     * changing it does not alter the output.
     */
    private LocalDate dtDime;

    //Receita bruta operacional da venda bruta de produtos + receita bruta serviços prestados
    private Double receitaBrutaVendasServicos;

    //(-)
    private Double deducoesReceitaBruta;

    //(=)
    private Double receitaLiquidaVendasServicos;

    //(-)
    private Double custoMercadoriaProdutosVendidaServicosPrestados;

    //(=)
    private Double lucroBruto;
    /**
     * The loss side of the gross result goes out under its own code, 8383331, right after
     * lucroBruto's 8383330. Both lines are always written, and the bean does not check that only
     * one of the pair is filled.
     */
    private Double prejuizoBruto;

    //(+)
    private Double outrasReceitasOperacionais;

    //(-)
    private Double despesasOperacionais;

    //(=)
    private Double lucroOperacional;
    /**
     * This pair works like the gross pair: 8383340 carries the operating profit and 8383341 this
     * loss, and both lines appear in every output.
     */
    private Double prejuizoOperacional;

    //(+)
    private Double receitasNaoOperacionais;

    //(-)
    private Double despesasNaoOperacionais;

    //(=)
    private Double resultadoAntesIRContribuicaoSocial;
    /**
     * This is the negative result before income tax and social contribution, written as 8383351
     * after the positive figure's 8383350.
     */
    private Double resultadoNegativoAntesIRContribuicaoSocial;

    //(-)
    private Double provisaoIRContribuicaoSocial;

    //(=)
    private Double resultadoAposIRContribuicaoSocial;
    /**
     * This is the negative result after income tax and social contribution, written as 8383361
     * after the positive figure's 8383360.
     */
    private Double resultadoNegativoAposIRContribuicaoSocial;

    //(-)
    private Double participacoesContribuicoes;

    //(-) Ou (=) dependendo da situacao = PREJUIZO OU LUCRO
    private Double prejuizoExecicio;
    /**
     * The two closing lines are 8383398 for the loss and then 8383399 for this profit. They are
     * the last two of the twenty.
     */
    private Double lucroExercicio;

    /**
     * The empty constructor leaves every field null, so any value the caller never sets reaches
     * DIMEHelper.formatNumeric as null.
     */
    public DIMEQuadro83Bean() {

    }

    public Integer getIdQuadro83() {
        return idQuadro83;
    }

    public void setIdQuadro83(Integer idQuadro83) {
        this.idQuadro83 = idQuadro83;
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        this.dataStamp = dataStamp;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }

    public Double getReceitaBrutaVendasServicos() {
        return receitaBrutaVendasServicos;
    }

    public void setReceitaBrutaVendasServicos(Double receitaBrutaVendasServicos) {
        this.receitaBrutaVendasServicos = receitaBrutaVendasServicos;
    }

    public Double getDeducoesReceitaBruta() {
        return deducoesReceitaBruta;
    }

    public void setDeducoesReceitaBruta(Double deducoesReceitaBruta) {
        this.deducoesReceitaBruta = deducoesReceitaBruta;
    }

    public Double getReceitaLiquidaVendasServicos() {
        return receitaLiquidaVendasServicos;
    }

    public void setReceitaLiquidaVendasServicos(Double receitaLiquidaVendasServicos) {
        this.receitaLiquidaVendasServicos = receitaLiquidaVendasServicos;
    }

    public Double getCustoMercadoriaProdutosVendidaServicosPrestados() {
        return custoMercadoriaProdutosVendidaServicosPrestados;
    }

    public void setCustoMercadoriaProdutosVendidaServicosPrestados(Double custoMercadoriaProdutosVendidaServicosPrestados) {
        this.custoMercadoriaProdutosVendidaServicosPrestados = custoMercadoriaProdutosVendidaServicosPrestados;
    }

    public Double getLucroBruto() {
        return lucroBruto;
    }

    public void setLucroBruto(Double lucroBruto) {
        this.lucroBruto = lucroBruto;
    }

    public Double getPrejuizoBruto() {
        return prejuizoBruto;
    }

    public void setPrejuizoBruto(Double prejuizoBruto) {
        this.prejuizoBruto = prejuizoBruto;
    }

    public Double getOutrasReceitasOperacionais() {
        return outrasReceitasOperacionais;
    }

    public void setOutrasReceitasOperacionais(Double outrasReceitasOperacionais) {
        this.outrasReceitasOperacionais = outrasReceitasOperacionais;
    }

    public Double getDespesasOperacionais() {
        return despesasOperacionais;
    }

    public void setDespesasOperacionais(Double despesasOperacionais) {
        this.despesasOperacionais = despesasOperacionais;
    }

    public Double getLucroOperacional() {
        return lucroOperacional;
    }

    public void setLucroOperacional(Double lucroOperacional) {
        this.lucroOperacional = lucroOperacional;
    }

    public Double getPrejuizoOperacional() {
        return prejuizoOperacional;
    }

    public void setPrejuizoOperacional(Double prejuizoOperacional) {
        this.prejuizoOperacional = prejuizoOperacional;
    }

    public Double getReceitasNaoOperacionais() {
        return receitasNaoOperacionais;
    }

    public void setReceitasNaoOperacionais(Double receitasNaoOperacionais) {
        this.receitasNaoOperacionais = receitasNaoOperacionais;
    }

    public Double getDespesasNaoOperacionais() {
        return despesasNaoOperacionais;
    }

    public void setDespesasNaoOperacionais(Double despesasNaoOperacionais) {
        this.despesasNaoOperacionais = despesasNaoOperacionais;
    }

    public Double getResultadoAntesIRContribuicaoSocial() {
        return resultadoAntesIRContribuicaoSocial;
    }

    public void setResultadoAntesIRContribuicaoSocial(Double resultadoAntesIRContribuicaoSocial) {
        this.resultadoAntesIRContribuicaoSocial = resultadoAntesIRContribuicaoSocial;
    }

    public Double getResultadoNegativoAntesIRContribuicaoSocial() {
        return resultadoNegativoAntesIRContribuicaoSocial;
    }

    public void setResultadoNegativoAntesIRContribuicaoSocial(Double resultadoNegativoAntesIRContribuicaoSocial) {
        this.resultadoNegativoAntesIRContribuicaoSocial = resultadoNegativoAntesIRContribuicaoSocial;
    }

    public Double getProvisaoIRContribuicaoSocial() {
        return provisaoIRContribuicaoSocial;
    }

    public void setProvisaoIRContribuicaoSocial(Double provisaoIRContribuicaoSocial) {
        this.provisaoIRContribuicaoSocial = provisaoIRContribuicaoSocial;
    }

    public Double getResultadoAposIRContribuicaoSocial() {
        return resultadoAposIRContribuicaoSocial;
    }

    public void setResultadoAposIRContribuicaoSocial(Double resultadoAposIRContribuicaoSocial) {
        this.resultadoAposIRContribuicaoSocial = resultadoAposIRContribuicaoSocial;
    }

    public Double getResultadoNegativoAposIRContribuicaoSocial() {
        return resultadoNegativoAposIRContribuicaoSocial;
    }

    public void setResultadoNegativoAposIRContribuicaoSocial(Double resultadoNegativoAposIRContribuicaoSocial) {
        this.resultadoNegativoAposIRContribuicaoSocial = resultadoNegativoAposIRContribuicaoSocial;
    }

    public Double getParticipacoesContribuicoes() {
        return participacoesContribuicoes;
    }

    public void setParticipacoesContribuicoes(Double participacoesContribuicoes) {
        this.participacoesContribuicoes = participacoesContribuicoes;
    }

    public Double getPrejuizoExecicio() {
        return prejuizoExecicio;
    }

    public void setPrejuizoExecicio(Double prejuizoExecicio) {
        this.prejuizoExecicio = prejuizoExecicio;
    }

    public Double getLucroExercicio() {
        return lucroExercicio;
    }

    public void setLucroExercicio(Double lucroExercicio) {
        this.lucroExercicio = lucroExercicio;
    }

    public LocalDate getDtDime() {
        return dtDime;
    }

    public void setDtDime(LocalDate dtDime) {
        this.dtDime = dtDime;
    }

    @Override
    public String toString() {
        // The buffer is rebuilt on every call and nothing is cached, so each call reflects the
        // current field values. The order of the appends below is the order of the lines in the
        // output.
        StringBuffer buffer = new StringBuffer();

        // Every line is the literal code followed by the formatted value and CRLF. The codes are
        // plain strings with no validation, so a mistyped code would silently end up in the
        // record.
        buffer.append("8383310").append(DIMEHelper.formatNumeric(this.getReceitaBrutaVendasServicos(), 17)).append("\r\n");
        buffer.append("8383311").append(DIMEHelper.formatNumeric(this.getDeducoesReceitaBruta(), 17)).append("\r\n");
        buffer.append("8383320").append(DIMEHelper.formatNumeric(this.getReceitaLiquidaVendasServicos(), 17)).append("\r\n");
        buffer.append("8383323").append(DIMEHelper.formatNumeric(this.getCustoMercadoriaProdutosVendidaServicosPrestados(), 17)).append("\r\n");
        buffer.append("8383330").append(DIMEHelper.formatNumeric(this.getLucroBruto(), 17)).append("\r\n");
        buffer.append("8383331").append(DIMEHelper.formatNumeric(this.getPrejuizoBruto(), 17)).append("\r\n");
        buffer.append("8383333").append(DIMEHelper.formatNumeric(this.getOutrasReceitasOperacionais(), 17)).append("\r\n");
        buffer.append("8383335").append(DIMEHelper.formatNumeric(this.getDespesasOperacionais(), 17)).append("\r\n");
        buffer.append("8383340").append(DIMEHelper.formatNumeric(this.getLucroOperacional(), 17)).append("\r\n");
        buffer.append("8383341").append(DIMEHelper.formatNumeric(this.getPrejuizoOperacional(), 17)).append("\r\n");
        buffer.append("8383343").append(DIMEHelper.formatNumeric(this.getReceitasNaoOperacionais(), 17)).append("\r\n");
        buffer.append("8383345").append(DIMEHelper.formatNumeric(this.getDespesasNaoOperacionais(), 17)).append("\r\n");
        // Codes rise with gaps: the ten-steps (8383310, 8383320, 8383330…) carry the running
        // results, and the in-between codes carry the amounts added or subtracted. An example is
        // 8383323, the cost subtracted between 8383320 and 8383330.
        buffer.append("8383350").append(DIMEHelper.formatNumeric(this.getResultadoAntesIRContribuicaoSocial(), 17)).append("\r\n");
        buffer.append("8383351").append(DIMEHelper.formatNumeric(this.getResultadoNegativoAntesIRContribuicaoSocial(), 17)).append("\r\n");
        buffer.append("8383353").append(DIMEHelper.formatNumeric(this.getProvisaoIRContribuicaoSocial(), 17)).append("\r\n");
        buffer.append("8383360").append(DIMEHelper.formatNumeric(this.getResultadoAposIRContribuicaoSocial(), 17)).append("\r\n");
        buffer.append("8383361").append(DIMEHelper.formatNumeric(this.getResultadoNegativoAposIRContribuicaoSocial(), 17)).append("\r\n");
        buffer.append("8383363").append(DIMEHelper.formatNumeric(this.getParticipacoesContribuicoes(), 17)).append("\r\n");
        buffer.append("8383398").append(DIMEHelper.formatNumeric(this.getPrejuizoExecicio(), 17)).append("\r\n");
        // The last append is the twentieth line. It must stay in step with the constant returned
        // by getSize.
        buffer.append("8383399").append(DIMEHelper.formatNumeric(this.getLucroExercicio(), 17)).append("\r\n");

        return buffer.toString();
    }

    /**
     * The value 20 counts the appended lines in toString: 20 codes, from 8383310 through 8383399.
     * Adding or removing a line there requires changing this number by hand.
     */
    @Override
    public int getSize() {
        return 20;
    }

    /**
     * MOVIMENTO is the same type DIMEQuadro84Bean returns, so both blocks are grouped together by
     * the code that consumes DIMEStructure.
     */
    @Override
    public DIMEStructureType getType() {
        return DIMEStructureType.MOVIMENTO;
    }
}
