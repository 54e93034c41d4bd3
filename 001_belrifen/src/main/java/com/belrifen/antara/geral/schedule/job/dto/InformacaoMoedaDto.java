/*
 * Holds one currency's code with its buy and sell rates, as built by InformacaoMoedaParser from a
 * downloaded line. It matches itself against a stored economic index value by ISO 4217 code, picks
 * the rate that an index asks for, and can take newer rates from another instance.
 */
package com.belrifen.antara.geral.schedule.job.dto;

import com.belrifen.antara.enums.TipoTaxaDeCambio;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;

public class InformacaoMoedaDto {

    private String codigo;
    private Double vlTaxaCompra;
    private Double vlTaxaVenda;


    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public Double getVlTaxaCompra() {
        return vlTaxaCompra;
    }

    public void setVlTaxaCompra(Double vlTaxaCompra) {
        this.vlTaxaCompra = vlTaxaCompra;
    }

    public Double getVlTaxaVenda() {
        return vlTaxaVenda;
    }

    public void setVlTaxaVenda(Double vlTaxaVenda) {
        this.vlTaxaVenda = vlTaxaVenda;
    }

    /**
     * Compares this code with the ISO 4217 code of the value's index currency; a null code here
     * throws NullPointerException.
     */
    public boolean codigosIsoSaoIguais(ValorIndiceEconomico valorAtual) {
        return getCodigo().equals(valorAtual.getIndiceEconomico().getMoeda().getCdMoedaISO4217());
    }

    /**
     * Only the VENDA type selects the sell rate; any other type, including null, falls back to the
     * buy rate.
     */
    public Double getVlMoeda(IndiceEconomico indiceEconomico) {
        if (TipoTaxaDeCambio.VENDA.equals(indiceEconomico.getDmTipoTaxaDeCambio())) {
            return getVlTaxaVenda();
        }

        return getVlTaxaCompra();
    }

    /**
     * Copies a rate only when it is non-null, so missing rates keep their current values; the code
     * is never changed. Parsed instances never carry null rates, because unparsable text becomes
     * 0.0.
     */
    public void merge(InformacaoMoedaDto dto) {
        if (dto.getVlTaxaCompra() != null) {
            setVlTaxaCompra(dto.getVlTaxaCompra());
        }

        if (dto.getVlTaxaVenda() != null) {
            setVlTaxaVenda(dto.getVlTaxaVenda());
        }
    }
}
