/*
 * Holds four Double cost figures for a technical sheet. Two BigDecimal accessors pick between the
 * per-sheet-number values and the general ones, so callers get a direct or an indirect value
 * without choosing the source themselves.
 */
package com.belrifen.antara.formacaoPrecoVenda.domain;

import java.math.BigDecimal;

public class ValorCustoFichaTecnicaOperacionalDTO {

    private Double vlOperacionalPeloNrFicha;
    private Double vlCustoFixoPeloNrFicha;
    private Double vlCustoFixo;
    private Double vlOperacional;

    public Double getVlOperacionalPeloNrFicha() {
        return vlOperacionalPeloNrFicha;
    }

    public void setVlOperacionalPeloNrFicha(Double vlOperacionalPeloNrFicha) {
        this.vlOperacionalPeloNrFicha = vlOperacionalPeloNrFicha;
    }

    public Double getVlCustoFixoPeloNrFicha() {
        return vlCustoFixoPeloNrFicha;
    }

    public void setVlCustoFixoPeloNrFicha(Double vlCustoFixoPeloNrFicha) {
        this.vlCustoFixoPeloNrFicha = vlCustoFixoPeloNrFicha;
    }

    public Double getVlCustoFixo() {
        return vlCustoFixo;
    }

    public void setVlCustoFixo(Double vlCustoFixo) {
        this.vlCustoFixo = vlCustoFixo;
    }

    public Double getVlOperacional() {
        return vlOperacional;
    }

    public void setVlOperacional(Double vlOperacional) {
        this.vlOperacional = vlOperacional;
    }
    
    /**
     * The choice depends on vlOperacionalPeloNrFicha. When it is null the result comes from
     * vlCustoFixo, otherwise from vlCustoFixoPeloNrFicha. Whichever field is chosen must be
     * non-null, or doubleValue throws NullPointerException.
     */
    public BigDecimal getVlIndireto(){
        if(getVlOperacionalPeloNrFicha() == null){
            return BigDecimal.valueOf(getVlCustoFixo().doubleValue());
        }
        return BigDecimal.valueOf(getVlCustoFixoPeloNrFicha().doubleValue());
    }
    
    /**
     * The choice depends on vlCustoFixoPeloNrFicha: null yields vlOperacional, otherwise
     * vlOperacionalPeloNrFicha. BigDecimal.valueOf uses the double's string form, so 0.1 becomes
     * 0.1.
     */
    public BigDecimal getVlDireto(){
        if(getVlCustoFixoPeloNrFicha() == null){
            return BigDecimal.valueOf(getVlOperacional().doubleValue());
        }
        return BigDecimal.valueOf(getVlOperacionalPeloNrFicha().doubleValue());
    }
}
