/*
 * Carries the mobile request for opening an order from a pre-order: the chosen PreOpView,
 * classifier, company, observation, user stamp, destination stock operation and location, optional
 * printer ID, and the selected grouped volumes. The two total getters sum the batch balances
 * nested in the selected volumes.
 */
package com.belrifen.antara.android.aberturaop.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.List;

public class AberturaOpDTO implements Serializable {

	private PreOpView ordemProducaoView;
	private ClassificadorView classificadorView;
	private Integer cdEmpresa;
	private String nmEmpresa;
	private String txObservacao;
	private String usuarioStamp;
	private Integer idOperacaoEstoqueDestino;
	private Integer idLocalizacaoEstoqueDestino;
	/**
	 * When null or empty, AberturaOPMobileService opens the order but skips printing.
	 */
	private String printerID;


	private List<SaldoVolumeAgrupado> volumesSelecionados;

	public PreOpView getOrdemProducaoView() {
		return ordemProducaoView;
	}

	public void setOrdemProducaoView(PreOpView ordemProducaoView) {
		this.ordemProducaoView = ordemProducaoView;
	}

	public ClassificadorView getClassificadorView() {
		return classificadorView;
	}

	public void setClassificadorView(ClassificadorView classificadorView) {
		this.classificadorView = classificadorView;
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public String getNmEmpresa() {
		return nmEmpresa;
	}

	public void setNmEmpresa(String nmEmpresa) {
		this.nmEmpresa = nmEmpresa;
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}

    public List<SaldoVolumeAgrupado> getVolumesSelecionados() {
		return volumesSelecionados;
	}

	public void setVolumesSelecionados(List<SaldoVolumeAgrupado> volumesSelecionados) {
		this.volumesSelecionados = volumesSelecionados;
	}

	public Integer getIdOperacaoEstoqueDestino() {
		return idOperacaoEstoqueDestino;
	}

	public void setIdOperacaoEstoqueDestino(Integer idOperacaoEstoqueDestino) {
		this.idOperacaoEstoqueDestino = idOperacaoEstoqueDestino;
	}

	public Integer getIdLocalizacaoEstoqueDestino() {
		return idLocalizacaoEstoqueDestino;
	}

	public void setIdLocalizacaoEstoqueDestino(Integer idLocalizacaoEstoqueDestino) {
		this.idLocalizacaoEstoqueDestino = idLocalizacaoEstoqueDestino;
	}

	public String getPrinterID() {
		return printerID;
	}

	public void setPrinterID(String printerID) {
		this.printerID = printerID;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	/**
	 * Flattens every batch of every selected volume and folds the principal quantities with
	 * DecimalUtil.somar. If no batch exists, reduce yields an empty Optional and get throws
	 * NoSuchElementException. A null list throws NullPointerException.
	 */
	public Double getQtPrincipalTotal(){
		return this.volumesSelecionados
				.stream()
				.flatMap(volu -> volu.getSaldosVolumesBatch().stream())
				.map(SaldoVolumeBatchView::getQtPrincipal)
				.reduce(DecimalUtil::somar).get();
	}

	/**
	 * Uses the same traversal and the same failure cases as getQtPrincipalTotal, but reads
	 * getQtGerencial.
	 */
	public Double getQtGerencialTotal(){
		return this.volumesSelecionados
				.stream()
				.flatMap(volu -> volu.getSaldosVolumesBatch().stream())
				.map(SaldoVolumeBatchView::getQtGerencial)
				.reduce(DecimalUtil::somar).get();
	}
}
