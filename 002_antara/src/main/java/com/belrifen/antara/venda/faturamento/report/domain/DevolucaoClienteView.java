/*
 * Row object for a report. Setters load quantities per person and representative, and getters
 * derive a unit code, two percentages and a single display date from them. Each percentage comes
 * from a quantity pair, one current and one annual, and falls back to 0 when its base quantity is
 * missing or zero. totais holds further rows of this same type.
 */
package com.belrifen.antara.venda.faturamento.report.domain;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class DevolucaoClienteView implements Serializable {

    //Atributos da view
    private Integer cdPessoa;
    private String nmPessoa;
    private Integer cdRepresentante;
    private String nmRepresentante;
    private LocalDate dtEmissao;
    private LocalDate dtRecebimento;
    private Double quantidade;
    private Double quantidadeDevolucoes;

    /**
     * The annual pair feeds getPeDevolucoesAnual, just as quantidade and quantidadeDevolucoes feed
     * getPeDevolucoes.
     */
    private Double quantidadeAnual;
    private Double quantidadeDevolucoesAnual;

    private UnidadeMedida unidadeMedida;

    /**
     * Nested rows of the same type. No getter in this class reads them for its own calculations.
     */
    private List<DevolucaoClienteView> totais;

    /**
     * Takes the code from the attached unit, so callers always get a String, even when no unit is
     * set.
     */
    public String getCdUnidadeMedida() {
        //Sem unidade de medida retorna vazio
        if(unidadeMedida!=null){
            return unidadeMedida.getCdUnidadeMedida();
        }else{
            return "";
        }
    }

    public Double getPeDevolucoes() {
        // Guards against both a null and a zero base quantity, so no division by zero is
        // attempted. For example, 5 returned out of 200 gives 0.0250 at four places, then 2.5
        // after multiplying by 100.
        if(this.getQuantidade()!=null && this.getQuantidade()!=0d){
            return DecimalUtil.multiplicar(4, DecimalUtil.dividir(this.getQuantidadeDevolucoes(), this.getQuantidade(), 4), 100d);
        }else{
            return 0d;
        }
    }
    public Double getPeDevolucoesAnual() {
        if(this.getQuantidadeAnual() !=null && this.getQuantidadeAnual()!=0d){
            // Same calculation as getPeDevolucoes, on the annual pair, with the same zero
            // fallback.
            return DecimalUtil.multiplicar(4, DecimalUtil.dividir(this.getQuantidadeDevolucoesAnual(), this.getQuantidadeAnual(), 4), 100d);
        }else{
            return 0d;
        }
    }

    public Integer getCdPessoa() {
        return cdPessoa;
    }

    public void setCdPessoa(Integer cdPessoa) {
        this.cdPessoa = cdPessoa;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public String getNmPessoa() {
        return nmPessoa;
    }

    public void setNmPessoa(String nmPessoa) {
        this.nmPessoa = nmPessoa;
    }

    public Double getQuantidadeDevolucoes() {
        return quantidadeDevolucoes;
    }

    public void setQuantidadeDevolucoes(Double quantidadeDevolucoes) {
        this.quantidadeDevolucoes = quantidadeDevolucoes;
    }

    public Double getQuantidadeAnual() {
        return quantidadeAnual;
    }

    public void setQuantidadeAnual(Double quantidadeAnual) {
        this.quantidadeAnual = quantidadeAnual;
    }

    public Double getQuantidadeDevolucoesAnual() {
        return quantidadeDevolucoesAnual;
    }

    public void setQuantidadeDevolucoesAnual(Double quantidadeDevolucoesAnual) {
        this.quantidadeDevolucoesAnual = quantidadeDevolucoesAnual;
    }

    public Integer getCdRepresentante() {
        return cdRepresentante;
    }

    public void setCdRepresentante(Integer cdRepresentante) {
        this.cdRepresentante = cdRepresentante;
    }

    public String getNmRepresentante() {
        return nmRepresentante;
    }

    public void setNmRepresentante(String nmRepresentante) {
        this.nmRepresentante = nmRepresentante;
    }

    public List<DevolucaoClienteView> getTotais() {
        return totais;
    }

    public void setTotais(List<DevolucaoClienteView> totais) {
        this.totais = totais;
    }

    public void setDtRecebimento(LocalDate dtRecebimento) {
        this.dtRecebimento = dtRecebimento;
    }

    public LocalDate getDtEmissReceb() {
        // Prefers the emission date and falls back to the receipt date. The result is null only
        // when both dates are unset.
        return dtEmissao == null ? dtRecebimento : dtEmissao;
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public LocalDate getDtRecebimento() {
        return dtRecebimento;
    }
}
