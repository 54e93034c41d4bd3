/*
 * Extends ResumoFiscal with ICMS totals. Double getters read the accumulated amounts, and soma
 * methods each take one fiscal book item to add into them. Implementations decide which totals
 * each soma method updates.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

public interface ResumoFiscalIcms extends ResumoFiscal {
    public Double getVlContabilIcms();
    public Double getVlBaseIcms();
    public Double getVlImpostoIcms();
    public Double getVlBaseIsentasIcms();
    public Double getVlBaseOutrasIcms();
    public Double getVlIcmsTransferencia();
    
    public void somaValoresIcms(
        ItemEscritaFiscal itemEscrita
    );
    
    public void somaVlBaseIcms(
        ItemEscritaFiscal itemEscrita
    );
    
    public void somaVlBaseOutrasIcms(
        ItemEscritaFiscal itemEscrita
    );
    
    public void somaVlBaseIsentasIcms(
        ItemEscritaFiscal itemEscrita
    );
 
}
