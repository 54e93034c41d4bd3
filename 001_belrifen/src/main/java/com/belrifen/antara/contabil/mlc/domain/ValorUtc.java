/*
 * Plain mutable holder for four Double cost values, each paired by name with a list of
 * ValorIndiceConvertido. Unlike the beans beside it, it fires no change events. Its static factory
 * reads one of two sets of four values from an MlcCustoOperacional, chosen by a
 * TipoCustoOperacionalEnum. The factory leaves every list null for callers to fill through the
 * setters.
 */
package com.belrifen.antara.contabil.mlc.domain;

import com.belrifen.antara.enums.TipoCustoOperacionalEnum;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;

import java.io.Serializable;
import java.util.List;

public class ValorUtc implements Serializable{
    /**
     * The constructor gives no defaults, and fromMlcCustoOperacional leaves all four null for any
     * type besides its two cases.
     */
    private Double vlMaoDeObraDireta;
    private Double vlMaoDeObraIndireta;
    private Double vlGastosGeraisFabricacao;
    private Double vlOutrasVariaveis;

    /**
     * Each list pairs by name with one of the values above. No method here fills them, so they
     * stay null until their setters are called.
     */
    private List<ValorIndiceConvertido> valoresConvertidosMaoDeObraDireta;
    private List<ValorIndiceConvertido> valoresConvertidosMaoDeObraIndireta;
    private List<ValorIndiceConvertido> valoresConvertidosGastosGeraisFabricacao;
    private List<ValorIndiceConvertido> valoresConvertidosOutrasVariaveis;

    public ValorUtc() {
    }

    public Double getVlMaoDeObraDireta () {
        return vlMaoDeObraDireta;
    }

    public void setVlMaoDeObraDireta (Double vlMaoDeObraDireta) {
        this.vlMaoDeObraDireta = vlMaoDeObraDireta;
    }

    public Double getVlMaoDeObraIndireta () {
        return vlMaoDeObraIndireta;
    }

    public void setVlMaoDeObraIndireta (Double vlMaoDeObraIndireta) {
        this.vlMaoDeObraIndireta = vlMaoDeObraIndireta;
    }

    public Double getVlGastosGeraisFabricacao () {
        return vlGastosGeraisFabricacao;
    }

    public void setVlGastosGeraisFabricacao (Double vlGastosGeraisFabricacao) {
        this.vlGastosGeraisFabricacao = vlGastosGeraisFabricacao;
    }

    public Double getVlOutrasVariaveis () {
        return vlOutrasVariaveis;
    }

    public void setVlOutrasVariaveis (Double vlOutrasVariaveis) {
        this.vlOutrasVariaveis = vlOutrasVariaveis;
    }

    public List<ValorIndiceConvertido> getValoresConvertidosMaoDeObraDireta () {
        return valoresConvertidosMaoDeObraDireta;
    }

    public void setValoresConvertidosMaoDeObraDireta (List<ValorIndiceConvertido> valoresConvertidosMaoDeObraDireta) {
        this.valoresConvertidosMaoDeObraDireta = valoresConvertidosMaoDeObraDireta;
    }

    public List<ValorIndiceConvertido> getValoresConvertidosMaoDeObraIndireta () {
        return valoresConvertidosMaoDeObraIndireta;
    }

    public void setValoresConvertidosMaoDeObraIndireta (List<ValorIndiceConvertido> valoresConvertidosMaoDeObraIndireta) {
        this.valoresConvertidosMaoDeObraIndireta = valoresConvertidosMaoDeObraIndireta;
    }

    public List<ValorIndiceConvertido> getValoresConvertidosGastosGeraisFabricacao () {
        return valoresConvertidosGastosGeraisFabricacao;
    }

    public void setValoresConvertidosGastosGeraisFabricacao (List<ValorIndiceConvertido> valoresConvertidosGastosGeraisFabricacao) {
        this.valoresConvertidosGastosGeraisFabricacao = valoresConvertidosGastosGeraisFabricacao;
    }

    public List<ValorIndiceConvertido> getValoresConvertidosOutrasVariaveis () {
        return valoresConvertidosOutrasVariaveis;
    }

    public void setValoresConvertidosOutrasVariaveis (List<ValorIndiceConvertido> valoresConvertidosOutrasVariaveis) {
        this.valoresConvertidosOutrasVariaveis = valoresConvertidosOutrasVariaveis;
    }

    /**
     * Picks the source getters by type and copies each returned Double as is, nulls included. For
     * example, CUSTO_POR_MINUTO makes vlMaoDeObraDireta equal getVlMaoDeObraDiretaMinuto(), while
     * CUSTO_POR_AREA uses the Unidade getters instead. A null type throws NullPointerException at
     * the switch, and a null source throws on either listed case.
     */
    public static ValorUtc fromMlcCustoOperacional(MlcCustoOperacional mlcCustoOperacional, TipoCustoOperacionalEnum tipoCustoOperacional){
        ValorUtc valorUtc = new ValorUtc();
        switch (tipoCustoOperacional){
            case CUSTO_POR_AREA:
                valorUtc.setVlGastosGeraisFabricacao(mlcCustoOperacional.getVlGastosGeraisFabricacaoUnidade());
                valorUtc.setVlMaoDeObraDireta(mlcCustoOperacional.getVlMaoDeObraDiretaUnidade());
                valorUtc.setVlMaoDeObraIndireta(mlcCustoOperacional.getVlMaoDeObraIndiretaUnidade());
                valorUtc.setVlOutrasVariaveis(mlcCustoOperacional.getVlOutrasVariaveisUnidade());
                break;
            case CUSTO_POR_MINUTO:
                valorUtc.setVlGastosGeraisFabricacao(mlcCustoOperacional.getVlGastosGeraisFabricacaoMinuto());
                valorUtc.setVlMaoDeObraDireta(mlcCustoOperacional.getVlMaoDeObraDiretaMinuto());
                valorUtc.setVlMaoDeObraIndireta(mlcCustoOperacional.getVlMaoDeObraIndiretaMinuto());
                valorUtc.setVlOutrasVariaveis(mlcCustoOperacional.getVlOutrasVariaveisMinuto());
                break;
            // Any other constant leaves all four values null and never reads mlcCustoOperacional,
            // so a null source passes here without error.
            default:
                break;
        }

        return valorUtc;
    }
}
