/*
 * Holds one row of a product value report: product and group codes and names, the unit, several
 * prices and costs, an economic index value with its date, and the date and value of the last
 * purchase. The fields are plain properties and fire no change events. A few derived getters shape
 * values for display. The two date getters turn a null date into an empty string and print other
 * dates in the short style. getProdutoFormatted joins the code and the name, and
 * getOrigemAtualizacao maps the stored dmOrigemAtualizacao code to its meaning through
 * DomainFactory.
 */
package com.belrifen.antara.materiais.estoque.report;

import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ProdutoValorMoedaRepView implements Serializable {

    /**
     * Uses Joda's short date style for the default locale, so the printed pattern depends on the
     * JVM locale. A null date gives "" rather than an exception.
     */
    public String getDtIndEconomicoFormatted() {
        return getDtIndEconomico() == null ? "" : DateTimeFormat.shortDate().print(getDtIndEconomico());
    }

    public String getDtUltimaCompraFormatted() {
        return getDtUltimaCompra() == null ? "" : DateTimeFormat.shortDate().print(getDtUltimaCompra());
    }

    /**
     * Builds the text by plain concatenation: cdProduto "10" and nmProduto "Parafuso" give "10 -
     * Parafuso". A null part prints as the text "null".
     */
    public String getProdutoFormatted() {
        return cdProduto + " - " + nmProduto;
    }

    private String nmIndiceEconomico;

    public String getNmIndiceEconomico() {
        return nmIndiceEconomico;
    }

    public void setNmIndiceEconomico(String nmIndiceEconomico) {
        this.nmIndiceEconomico = nmIndiceEconomico;
    }

    /**
     * Looks up the domain option for the current dmOrigemAtualizacao on every call and casts its
     * meaning to String. If the meaning is not a String, a ClassCastException is thrown.
     */
    public String getOrigemAtualizacao() {
        return (String) DomainFactory.origemAtualizacao()
                .getDomainOption(getDmOrigemAtualizacao()).getMeaning();
    }


    /**
     * The money and index values are boxed Doubles and stay null until set. Unboxing a null one
     * for arithmetic throws NullPointerException.
     */
    private Double vlUltimaCompra;

    public Double getVlUltimaCompra() {
        return this.vlUltimaCompra;
    }

    public void setVlUltimaCompra(Double value) {
        this.vlUltimaCompra = value;
    }

    private Double vlReposicao;

    public Double getVlReposicao() {
        return this.vlReposicao;
    }

    public void setVlReposicao(Double value) {
        this.vlReposicao = value;
    }

    private Double vlIndEconomico;

    public Double getVlIndEconomico() {
        return this.vlIndEconomico;
    }

    public void setVlIndEconomico(Double value) {
        this.vlIndEconomico = value;
    }

    private LocalDate dtIndEconomico;

    public LocalDate getDtIndEconomico() {
        return this.dtIndEconomico;
    }

    public void setDtIndEconomico(LocalDate value) {
        this.dtIndEconomico = value;
    }

    private Double vlCustoMedio;

    public Double getVlCustoMedio() {
        return this.vlCustoMedio;
    }

    public void setVlCustoMedio(Double value) {
        this.vlCustoMedio = value;
    }

    private String cdUnidadeMedida;

    public String getCdUnidadeMedida() {
        return this.cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String value) {
        this.cdUnidadeMedida = value;
    }

    private String cdGrupoProduto;

    public void setCdGrupoProduto(String cdGrupoProduto) {
        this.cdGrupoProduto = cdGrupoProduto;
    }

    public String getCdGrupoProduto() {
        return cdGrupoProduto;
    }

    private String nmGrupoProduto;

    public void setNmGrupoProduto(String nmGrupoProduto) {
        this.nmGrupoProduto = nmGrupoProduto;
    }

    public String getNmGrupoProduto() {
        return nmGrupoProduto;
    }

    private String cdProduto;

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    private String nmProduto;

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    private LocalDate dtUltimaCompra;

    public void setDtUltimaCompra(LocalDate dtUltimaCompra) {
        this.dtUltimaCompra = dtUltimaCompra;
    }

    public LocalDate getDtUltimaCompra() {
        return dtUltimaCompra;
    }

    private Double vlPrecoLista;

    public void setVlPrecoLista(Double vlPrecoLista) {
        this.vlPrecoLista = vlPrecoLista;
    }

    public Double getVlPrecoLista() {
        return vlPrecoLista;
    }


    private Double vlPrecoEspecial;

    public void setVlPrecoEspecial(Double vlPrecoEspecial) {
        this.vlPrecoEspecial = vlPrecoEspecial;
    }

    public Double getVlPrecoEspecial() {
        return vlPrecoEspecial;
    }

    /**
     * Holds the raw code that getOrigemAtualizacao translates, so changing it also changes the
     * displayed origin.
     */
    private String dmOrigemAtualizacao;

    public void setDmOrigemAtualizacao(String dmOrigemAtualizacao) {
        this.dmOrigemAtualizacao = dmOrigemAtualizacao;
    }

    public String getDmOrigemAtualizacao() {
        return dmOrigemAtualizacao;
    }

    /**
     * Boxed Integer that stays null until its setter is called.
     */
    private Integer idProdutoValorMoeda;

    public void setIdProdutoValorMoeda(Integer idProdutoValorMoeda) {
        this.idProdutoValorMoeda = idProdutoValorMoeda;
    }

    public Integer getIdProdutoValorMoeda() {
        return idProdutoValorMoeda;
    }


    private Double vlPrecoAVista;

    public void setVlPrecoAVista(Double vlPrecoAVista) {
        this.vlPrecoAVista = vlPrecoAVista;
    }

    public Double getVlPrecoAVista() {
        return vlPrecoAVista;
    }
}
