/*
 * Carries the data of an IPI calculation report in the same shape as the ICMS report DTO, except
 * that the main list holds ItemEscritaFiscal entries. Its fields are plain properties: no change
 * events are fired and nothing is derived from them.
 */
package com.belrifen.antara.fiscal.escritafiscal.dto;

import com.belrifen.antara.fiscal.escritafiscal.domain.Apuracao;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEscritaFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorApuracao;

import java.io.Serializable;
import java.util.List;

public class ApuracaoIpiReportDTO implements Serializable {
    
    /**
     * This is a plain List, so unlike the ICMS report there is no summary accessor here; callers
     * read the items directly.
     */
    private List<ItemEscritaFiscal> listaPrincipal;
    /**
     * Entry and exit totals are kept in separate Apuracao lists; the caller that fills them
     * decides which rows go into each.
     */
    private List<Apuracao> listTotaisEntradas;
    private List<Apuracao> listTotaisSaidas;
    private List<ValorApuracao> listDemonstrativoCreditos;
    private List<ValorApuracao> listDemonstrativoDebitos;
    /**
     * Each list is stored and returned by reference, so a caller that changes a list after setting
     * it also changes what the report holds.
     */
    private List<ValorApuracao> listDemonstrativoSaldos;

    public List<ItemEscritaFiscal> getListaPrincipal() {
        return listaPrincipal;
    }

    public void setListaPrincipal(List<ItemEscritaFiscal> listaPrincipal) {
        this.listaPrincipal = listaPrincipal;
    }

    public List<Apuracao> getListTotaisEntradas() {
        return listTotaisEntradas;
    }

    public void setListTotaisEntradas(List<Apuracao> listTotaisEntradas) {
        this.listTotaisEntradas = listTotaisEntradas;
    }

    public List<Apuracao> getListTotaisSaidas() {
        return listTotaisSaidas;
    }

    public void setListTotaisSaidas(List<Apuracao> listTotaisSaidas) {
        this.listTotaisSaidas = listTotaisSaidas;
    }

    public List<ValorApuracao> getListDemonstrativoCreditos() {
        return listDemonstrativoCreditos;
    }

    public void setListDemonstrativoCreditos(List<ValorApuracao> listDemonstrativoCreditos) {
        this.listDemonstrativoCreditos = listDemonstrativoCreditos;
    }

    public List<ValorApuracao> getListDemonstrativoDebitos() {
        return listDemonstrativoDebitos;
    }

    public void setListDemonstrativoDebitos(List<ValorApuracao> listDemonstrativoDebitos) {
        this.listDemonstrativoDebitos = listDemonstrativoDebitos;
    }

    public List<ValorApuracao> getListDemonstrativoSaldos() {
        return listDemonstrativoSaldos;
    }

    public void setListDemonstrativoSaldos(List<ValorApuracao> listDemonstrativoSaldos) {
        this.listDemonstrativoSaldos = listDemonstrativoSaldos;
    }

    
}
