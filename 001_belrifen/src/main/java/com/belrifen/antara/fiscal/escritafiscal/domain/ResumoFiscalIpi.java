/*
 * Extends ResumoFiscal with IPI totals, including exempt and other tax amounts that the ICMS
 * contract lacks. Double getters read the accumulated values, and soma methods add one item's
 * values into them. Implementations decide which totals each one touches.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

public interface ResumoFiscalIpi extends ResumoFiscal {
    public Double getVlContabilIpi();
    public Double getVlBaseIpi();
    public Double getVlImpostoIpi();
    public Double getVlImpostoIpiIsento();
    public Double getVlImpostoIpiOutros();
    public Double getVlBaseIsentasIpi();
    public Double getVlBaseOutrasIpi();

    public void somaValoresIpi(
            ItemEscritaFiscal itemEscrita
    );
    
    public void somaVlBaseIpi(
    	ItemEscritaFiscal itemEscrita
    );
    
    public void somaVlBaseOutrasIpi(
            ItemEscritaFiscal itemEscrita
    );
    
    public void somaVlBaseIsentasIpi(
        ItemEscritaFiscal itemEscrita
    );
}
