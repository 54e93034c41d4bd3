/*
 * Holds the data printed on one volume's label as a JavaBean whose setters mostly notify
 * PropertyChangeListeners through a single PropertyChangeSupport. setVolume is the main entry
 * point: it stores the Volume and then copies its id, number, prefix and observation through their
 * own setters, so listeners see one event per copied field. cdEmpresa and dmSelecionada are the
 * exceptions and change silently. The two weight getters with the Formatted suffix turn the raw
 * Double weights into whole-number text and substitute zero when no weight is set.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DecimalFormat;

import org.joda.time.LocalDate;

/**
 * Custom view para impressao da etiqueta de um volume
 * 
 */
public class ImpressaoEtiquetaClassificacaoView implements Serializable,
		CheckTableInterface {

	private String nrVolume;
	private String cdPrefixo;
	private Integer idVolume;
	private Volume volume;
	private Double qtPrincipal;
	private Double qtGerencial;
	private String nmClasse;
	private String nmTamanho;
	/**
	 * Starts as the current date in the default time zone when the object is constructed, so an
	 * unset volume date still prints a date rather than null.
	 */
	private LocalDate dtVolume = new LocalDate();
	private Integer cdEmpresa;
	private String dmSelecionada;
	private String txObservacao;
	private Double pesoBruto;
	private Double pesoLiquido;
	private String txObservacaoImpressao;
	private String cdUnidadeMedida;
	private String cdUnidadeMedidaGer;
	private String cdProduto;
	private String nmProduto;
	private Integer idPosicaoDeposito;
	private String cdPosicaoDeposito;
	private Integer nrAnoVolume;
	private String cdEmbalagem;
	private String nmPais;
	private String nmFornecedor;

	/**
	 * One support object, with this view as the event source, serves every notifying setter.
	 * PropertyChangeSupport fires nothing when old and new values are equal and non-null, so
	 * setting "A" twice produces one event, while null to null still fires.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);
	private Batch batch;
	private String nmUnidadeEtiqueta;
	private String nmUnidadeEtiquetaGer;

	/**
	 * Listeners added here receive events from every notifying setter, including the ones
	 * setVolume triggers indirectly.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public String getNrVolume() {
		return nrVolume;
	}

	public void setNrVolume(String nrVolume) {
		Object oldValue = this.nrVolume;
		this.nrVolume = nrVolume;
		changeSupport.firePropertyChange("nrVolume", oldValue, nrVolume);
	}

	public String getCdPrefixo() {
		return cdPrefixo;
	}

	public void setCdPrefixo(String cdPrefixo) {
		Object oldValue = this.cdPrefixo;
		this.cdPrefixo = cdPrefixo;
		changeSupport.firePropertyChange("cdPrefixo", oldValue, cdPrefixo);
	}

	public Integer getIdVolume() {
		return idVolume;
	}

	public void setIdVolume(Integer idVolume) {
		Object oldValue = this.idVolume;
		this.idVolume = idVolume;
		changeSupport.firePropertyChange("idVolume", oldValue, idVolume);
	}

	public Volume getVolume() {
		return volume;
	}

	/**
	 * The "volume" event fires before the four copied fields change, so a listener reacting to it
	 * still reads the previous id, number, prefix and observation. Passing null clears only the
	 * Volume reference; the copied fields keep their last values.
	 */
	public void setVolume(Volume volume) {
		Object oldValue = this.volume;
		this.volume = volume;
		changeSupport.firePropertyChange("volume", oldValue, volume);
		if (volume != null) {
			setIdVolume(volume.getIdVolume());
			// The volume's number is stored as text, and the volume's getNrVolume() must be
			// non-null here or toString throws NullPointerException.
			setNrVolume(volume.getNrVolume().toString());
			setCdPrefixo(volume.getCdPrefixo());
			setTxObservacao(volume.getTxObservacao());
		}
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		Object oldValue = this.qtPrincipal;
		this.qtPrincipal = qtPrincipal;
		changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		Object oldValue = this.qtGerencial;
		this.qtGerencial = qtGerencial;
		changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
	}

	public String getNmClasse() {
		return nmClasse;
	}

	public void setNmClasse(String nmClasse) {
		Object oldValue = this.nmClasse;
		this.nmClasse = nmClasse;
		changeSupport.firePropertyChange("nmClasse", oldValue, nmClasse);
	}

	public String getNmTamanho() {
		return nmTamanho;
	}

	public void setNmTamanho(String nmTamanho) {
		// Java evaluates arguments left to right, so this.nmTamanho is read as the old value
		// before the assignment inside the third argument stores and yields the new one. Swapping
		// the two would pass the new value twice and the event would be suppressed.
		changeSupport.firePropertyChange("nmTamanho", this.nmTamanho,
				this.nmTamanho = nmTamanho);
	}

	public LocalDate getDtVolume() {
		return dtVolume;
	}

	public void setDtVolume(LocalDate dtVolume) {
		Object oldValue = this.dtVolume;
		this.dtVolume = dtVolume;
		changeSupport.firePropertyChange("dtVolume", oldValue, dtVolume);
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	/**
	 * Plain assignment with no change event, so listeners never learn of company changes.
	 */
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}

	/**
	 * Required by CheckTableInterface; like cdEmpresa it assigns without firing an event.
	 */
	@Override
	public void setDmSelecionada(String dmSelecionada) {
		this.dmSelecionada = dmSelecionada;
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue,
				txObservacao);
	}

	public String getTxObservacaoImpressao() {
		return txObservacaoImpressao;
	}

	public void setTxObservacaoImpressao(String txObservacaoImpressao) {
		Object oldValue = this.txObservacaoImpressao;
		this.txObservacaoImpressao = txObservacaoImpressao;
		// Passes the field after assignment, which already equals the parameter, so the event
		// carries the new value as usual.
		changeSupport.firePropertyChange("txObservacaoImpressao", oldValue,
				this.txObservacaoImpressao);
	}

	public void setBatch(Batch batch) {
		Object oldValue = this.batch;
		this.batch = batch;
		changeSupport.firePropertyChange("batch", oldValue, batch);
	}

	public Batch getBatch() {
		return batch;
	}

	public Double getPesoBruto() {
		return pesoBruto;
	}

	/**
	 * "#,##0" groups thousands and drops decimals, rounding half-even with the default locale's
	 * symbols: 1234.6 becomes "1,235" in an English locale, and a null weight prints "0". A new
	 * formatter is built on each call, so no formatter state is shared between calls.
	 */
	public String getPesoBrutoFormatted() {
		DecimalFormat decimalFormat = new DecimalFormat("#,##0");
		if (pesoBruto != null)
			return decimalFormat.format(pesoBruto);
		else
			return decimalFormat.format(0D);
	}

	public void setPesoBruto(Double pesoBruto) {
		Object oldValue = this.pesoBruto;
		this.pesoBruto = pesoBruto;
		changeSupport.firePropertyChange("pesoBruto", oldValue, pesoBruto);
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		Object oldValue = this.cdUnidadeMedidaGer;
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
		changeSupport.firePropertyChange("cdUnidadeMedidaGer", oldValue,
				cdUnidadeMedidaGer);
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		// Same read-before-assign argument order as setNmTamanho, so the old product code is
		// captured before being replaced.
		changeSupport.firePropertyChange("cdProduto", this.cdProduto,
				this.cdProduto = cdProduto);
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		changeSupport.firePropertyChange("nmProduto", this.nmProduto,
				this.nmProduto = nmProduto);
	}

	public String getCdPosicaoDeposito() {
		return cdPosicaoDeposito;
	}

	public void setCdPosicaoDeposito(String cdPosicaoDeposito) {
		Object oldValue = this.cdPosicaoDeposito;
		this.cdPosicaoDeposito = cdPosicaoDeposito;
		changeSupport.firePropertyChange("cdPosicaoDeposito", oldValue,
				cdPosicaoDeposito);
	}

	public Integer getIdPosicaoDeposito() {
		return idPosicaoDeposito;
	}

	public void setIdPosicaoDeposito(Integer idPosicaoDeposito) {
		Object oldValue = this.idPosicaoDeposito;
		this.idPosicaoDeposito = idPosicaoDeposito;
		changeSupport.firePropertyChange("idPosicaoDeposito", oldValue,
				idPosicaoDeposito);
	}

	public Integer getNrAnoVolume() {
		return nrAnoVolume;
	}

	public void setNrAnoVolume(Integer nrAnoVolume) {
		Object oldValue = this.nrAnoVolume;
		this.nrAnoVolume = nrAnoVolume;
		changeSupport.firePropertyChange("nrAnoVolume", oldValue, nrAnoVolume);
	}

	public String getCdEmbalagem() {
		return cdEmbalagem;
	}

	public void setCdEmbalagem(String cdEmbalagem) {
		Object oldValue = this.cdEmbalagem;
		this.cdEmbalagem = cdEmbalagem;
		changeSupport.firePropertyChange("cdEmbalagem", oldValue, cdEmbalagem);
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		Object oldValue = this.cdUnidadeMedida;
		this.cdUnidadeMedida = cdUnidadeMedida;
		changeSupport.firePropertyChange("cdUnidadeMedida", oldValue,
				cdUnidadeMedida);
	}

	public String getNmPais() {
		return nmPais;
	}

	public void setNmPais(String nmPais) {
		Object oldValue = this.nmPais;
		this.nmPais = nmPais;
		changeSupport.firePropertyChange("nmPais", oldValue, nmPais);
	}

	public String getNmFornecedor() {
		return nmFornecedor;
	}

	public void setNmFornecedor(String nmFornecedor) {
		Object oldValue = this.nmFornecedor;
		this.nmFornecedor = nmFornecedor;
		changeSupport.firePropertyChange("nmFornecedor", oldValue, nmFornecedor);
	}

	public void setPesoLiquido(Double pesoLiquido) {
		Object oldValue = this.pesoLiquido;
		this.pesoLiquido = pesoLiquido;
		changeSupport.firePropertyChange("pesoLiquido", oldValue, pesoLiquido);
	}

	public Double getPesoLiquido() {
		return pesoLiquido;
	}

	/**
	 * Same pattern and null-to-"0" rule as the gross weight; half-even rounding turns 999.5 into
	 * "1,000" and 1000.5 into "1,000" as well.
	 */
	public String getPesoLiquidoFormatted() {
		DecimalFormat decimalFormat = new DecimalFormat("#,##0");
		if (pesoLiquido != null)
			return decimalFormat.format(pesoLiquido);
		else
			return decimalFormat.format(0D);
	}

	/**
	 * Fires under its own property name, separate from nmUnidadeEtiquetaGer, so listeners can tell
	 * the two label unit names apart.
	 */
	public void setNmUnidadeEtiqueta(String nmUnidadeEtiqueta) {
		Object oldValue = this.nmUnidadeEtiqueta;
		this.nmUnidadeEtiqueta = nmUnidadeEtiqueta;
		changeSupport.firePropertyChange("nmUnidadeEtiqueta", oldValue, nmUnidadeEtiqueta);
	}

	public String getNmUnidadeEtiqueta() {
		return nmUnidadeEtiqueta;
	}

	public void setNmUnidadeEtiquetaGer(String nmUnidadeEtiquetaGer) {
		Object oldValue = this.nmUnidadeEtiquetaGer;
		this.nmUnidadeEtiquetaGer = nmUnidadeEtiquetaGer;
		changeSupport.firePropertyChange("nmUnidadeEtiquetaGer", oldValue, nmUnidadeEtiquetaGer);
	}

	public String getNmUnidadeEtiquetaGer() {
		return nmUnidadeEtiquetaGer;
	}

}
