/*
 * Serializable grouping of stock balances under one volume: it identifies the volume, its product,
 * stock operation and stock location, and collects SaldoVolumeBatchView entries for it. Entries
 * are either appended one at a time through addView, which creates the list on first use, or the
 * whole list is replaced through the setter.
 */
package com.belrifen.antara.android.aberturaop.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SaldoVolumeAgrupado implements Serializable {

    private Integer idVolume;
    private String volumeFormatted;
    private String cdProduto;
    private String nmProduto;
    private Integer idOperacaoEstoque;
    private Integer idLocalizacaoEstoque;

    /**
     * Stays null until setSaldosVolumesBatch or addView is called, so getSaldosVolumesBatch can
     * return null.
     */
    private List<SaldoVolumeBatchView> saldosVolumesBatch;

    public Integer getIdVolume() {
        return idVolume;
    }

    public void setIdVolume(Integer idVolume) {
        this.idVolume = idVolume;
    }

    public String getVolumeFormatted() {
        return volumeFormatted;
    }

    public void setVolumeFormatted(String volumeFormatted) {
        this.volumeFormatted = volumeFormatted;
    }

    public List<SaldoVolumeBatchView> getSaldosVolumesBatch() {
        return saldosVolumesBatch;
    }

    public void setSaldosVolumesBatch(List<SaldoVolumeBatchView> saldosVolumesBatch) {
        this.saldosVolumesBatch = saldosVolumesBatch;
    }

    /**
     * Appends to whatever list is current: after addView(a) then addView(b) on a new object the
     * list is [a, b]; after a setter call it adds into the caller's list itself, and duplicates or
     * null are kept as given.
     */
    public void addView(SaldoVolumeBatchView view) {
        if (saldosVolumesBatch == null) {
            saldosVolumesBatch = new ArrayList<SaldoVolumeBatchView>();
        }

        saldosVolumesBatch.add(view);
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public Integer getIdOperacaoEstoque() {
        return idOperacaoEstoque;
    }

    public void setIdOperacaoEstoque(Integer idOperacaoEstoque) {
        this.idOperacaoEstoque = idOperacaoEstoque;
    }

    public Integer getIdLocalizacaoEstoque() {
		return idLocalizacaoEstoque;
	}

	public void setIdLocalizacaoEstoque(Integer idLocalizacaoEstoque) {
		this.idLocalizacaoEstoque = idLocalizacaoEstoque;
	}
}
