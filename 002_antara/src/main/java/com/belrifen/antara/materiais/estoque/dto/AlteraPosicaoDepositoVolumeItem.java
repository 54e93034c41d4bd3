/*
 * Represents one volume row in the batch position-change table, holding the volume's identity,
 * product, current position, production order parts, quantities and a selection flag. Each setter
 * assigns the field and then fires a property change through the shared PropertyChangeSupport, so
 * a bound table sees every edit. AlteraPosicaoDepositoVolumeEmLote reads dmSelecionada to pick the
 * rows to move, and the two formatted getters build display strings for the position and the
 * production order.
 */
package com.belrifen.antara.materiais.estoque.dto;

import com.belrifen.antara.geral.domain.CheckTableInterface;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class AlteraPosicaoDepositoVolumeItem implements Serializable, CheckTableInterface{
	private Integer idVolume;
	private Long nrVolume;
	private Integer nrAnoVolume;
	private String cdProduto;
	private String nmProduto;
	/**
	 * Leads the string built by getNmPosicaoDepositoAtualFormatted; a null name is printed as
	 * "null".
	 */
	private String nmPosicaoDepositoAtual;
	private String cdLocalizacaoEstoque;
	private String nmLocalizacaoEstoque;
	/**
	 * numeroOP, cdEmpresa, txLetraAno and cdTipoOP are joined by getOrdemProducaoFormatted, and
	 * numeroOP alone decides whether that string is empty.
	 */
	private Integer numeroOP;
	private Integer cdEmpresa;
	private String txLetraAno;
	private String cdTipoOP;
	private Long nrExpediente;

	/**
	 * Only the value "S" marks the row as selected for the batch move; any other value, including
	 * null, leaves it out.
	 */
	private String dmSelecionada;
	/**
	 * Row, column and height are kept as strings and appended as they are, with no parsing or
	 * padding.
	 */
	private String nrFila;
	private String nrColuna;
	private String nrAltura;
	/**
	 * Each quantity is paired with its own unit code, and no conversion between the two pairs
	 * happens here.
	 */
	private Double qtEstoque;
	private String cdUnidadeMedida;
	private Double qtEstoqueGer;
	private String cdUnidadeMedidaGer;

	/**
	 * Uses this item as the event source; setChangeSupport can replace it, so the setters read the
	 * field at call time.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners added here attach to whatever support object is installed now and are lost to this
	 * item if setChangeSupport later replaces it.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdVolume() {
		return idVolume;
	}
	public void setIdVolume(Integer idVolume) {
		// The local copy reads the support field once, so the event goes to the object installed
		// when the setter starts.
		PropertyChangeSupport changeSupport = this.changeSupport;
		Integer oldValue = this.idVolume;
		this.idVolume = idVolume;
		// No event fires when the old and new values are equal and non-null, so setting the same
		// value again notifies nobody, while null to null still fires.
		changeSupport.firePropertyChange("idVolume", oldValue, idVolume);
	}

	public Long getNrVolume() {
		return nrVolume;
	}
	public void setNrVolume(Long nrVolume) {
		PropertyChangeSupport changeSupport = this.changeSupport;
		Long oldValue = this.nrVolume;
		this.nrVolume = nrVolume;
		changeSupport.firePropertyChange("nrVolume", oldValue, nrVolume);
	}

	public Integer getNrAnoVolume() {
		return nrAnoVolume;
	}
	public void setNrAnoVolume(Integer nrAnoVolume) {
		PropertyChangeSupport changeSupport = this.changeSupport;
		Integer oldValue = this.nrAnoVolume;
		this.nrAnoVolume = nrAnoVolume;
		changeSupport.firePropertyChange("nrAnoVolume", oldValue, nrAnoVolume);
	}

	public String getCdProduto() {
		return cdProduto;
	}
	public void setCdProduto(String cdProduto) {
		PropertyChangeSupport changeSupport = this.changeSupport;
		String oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}

	public String getNmProduto() {
		return nmProduto;
	}
	public void setNmProduto(String nmProduto) {
		PropertyChangeSupport changeSupport = this.changeSupport;
		String oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
		changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
	}

	public String getNmPosicaoDepositoAtual() {
		return nmPosicaoDepositoAtual;
	}
	public void setNmPosicaoDepositoAtual(String nmPosicaoDepositoAtual) {
		PropertyChangeSupport changeSupport = this.changeSupport;
		String oldValue = this.nmPosicaoDepositoAtual;
		this.nmPosicaoDepositoAtual = nmPosicaoDepositoAtual;
		changeSupport.firePropertyChange("nmPosicaoDepositoAtual", oldValue, nmPosicaoDepositoAtual);
	}

	public String getCdLocalizacaoEstoque() {
		return cdLocalizacaoEstoque;
	}
	public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
		PropertyChangeSupport changeSupport = this.changeSupport;
		String oldValue = this.cdLocalizacaoEstoque;
		this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
		changeSupport.firePropertyChange("cdLocalizacaoEstoque", oldValue, cdLocalizacaoEstoque);
	}

	public String getNmLocalizacaoEstoque() {
		return nmLocalizacaoEstoque;
	}
	public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
		PropertyChangeSupport changeSupport = this.changeSupport;
		String oldValue = this.nmLocalizacaoEstoque;
		this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
		changeSupport.firePropertyChange("nmLocalizacaoEstoque", oldValue, nmLocalizacaoEstoque);
	}

	public Integer getNumeroOP() {
		return numeroOP;
	}
	public void setNumeroOP(Integer numeroOP) {
		PropertyChangeSupport changeSupport = this.changeSupport;
		Integer oldValue = this.numeroOP;
		this.numeroOP = numeroOP;
		changeSupport.firePropertyChange("numeroOP", oldValue, numeroOP);
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	public void setCdEmpresa(Integer cdEmpresa) {
		PropertyChangeSupport changeSupport = this.changeSupport;
		Integer oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}

	public String getTxLetraAno() {
		return txLetraAno;
	}
	public void setTxLetraAno(String txLetraAno) {
		PropertyChangeSupport changeSupport = this.changeSupport;
		String oldValue = this.txLetraAno;
		this.txLetraAno = txLetraAno;
		changeSupport.firePropertyChange("txLetraAno", oldValue, txLetraAno);
	}

	public String getCdTipoOP() {
		return cdTipoOP;
	}
	public void setCdTipoOP(String cdTipoOP) {
		PropertyChangeSupport changeSupport = this.changeSupport;
		String oldValue = this.cdTipoOP;
		this.cdTipoOP = cdTipoOP;
		changeSupport.firePropertyChange("cdTipoOP", oldValue, cdTipoOP);
	}

	public Long getNrExpediente() {
		return nrExpediente;
	}
	public void setNrExpediente(Long nrExpediente) {
		PropertyChangeSupport changeSupport = this.changeSupport;
		Long oldValue = this.nrExpediente;
		this.nrExpediente = nrExpediente;
		changeSupport.firePropertyChange("nrExpediente", oldValue, nrExpediente);
	}

	public String getDmSelecionada() {
		return dmSelecionada;
	}

	public void setDmSelecionada(String dmSelecionada) {
		PropertyChangeSupport changeSupport = this.changeSupport;
		String oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
	}

	public String getNrFila() {
		return nrFila;
	}

	public void setNrFila(String nrFila) {
		PropertyChangeSupport changeSupport = this.changeSupport;
		String oldValue = this.nrFila;
		this.nrFila = nrFila;
		changeSupport.firePropertyChange("nrFila", oldValue, nrFila);
	}

	public String getNrColuna() {
		return nrColuna;
	}

	public void setNrColuna(String nrColuna) {
		PropertyChangeSupport changeSupport = this.changeSupport;
		String oldValue = this.nrColuna;
		this.nrColuna = nrColuna;
		changeSupport.firePropertyChange("nrColuna", oldValue, nrColuna);
	}

	public String getNrAltura() {
		return nrAltura;
	}

	public void setNrAltura(String nrAltura) {
		PropertyChangeSupport changeSupport = this.changeSupport;
		String oldValue = this.nrAltura;
		this.nrAltura = nrAltura;
		changeSupport.firePropertyChange("nrAltura", oldValue, nrAltura);
	}

	public Double getQtEstoque() {
		return qtEstoque;
	}

	public void setQtEstoque(Double qtEstoque) {
		PropertyChangeSupport changeSupport = this.changeSupport;
		Double oldValue = this.qtEstoque;
		this.qtEstoque = qtEstoque;
		changeSupport.firePropertyChange("qtEstoque", oldValue, qtEstoque);
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		PropertyChangeSupport changeSupport = this.changeSupport;
		String oldValue = this.cdUnidadeMedida;
		this.cdUnidadeMedida = cdUnidadeMedida;
		changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
	}

	public Double getQtEstoqueGer() {
		return qtEstoqueGer;
	}

	public void setQtEstoqueGer(Double qtEstoqueGer) {
		PropertyChangeSupport changeSupport = this.changeSupport;
		Double oldValue = this.qtEstoqueGer;
		this.qtEstoqueGer = qtEstoqueGer;
		changeSupport.firePropertyChange("qtEstoqueGer", oldValue, qtEstoqueGer);
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		PropertyChangeSupport changeSupport = this.changeSupport;
		String oldValue = this.cdUnidadeMedidaGer;
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
		changeSupport.firePropertyChange("cdUnidadeMedidaGer", oldValue, cdUnidadeMedidaGer);
	}

	/**
	 * Exposes the internal support object, so callers can register listeners or fire events on it
	 * directly.
	 */
	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}

	/**
	 * The argument must be non-null, since the event is fired on it. Listeners registered on the
	 * old support object are not carried over, so they stop hearing later changes and only hear
	 * this one if it was already on the new object.
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		PropertyChangeSupport oldValue = this.changeSupport;
		this.changeSupport = changeSupport;
		changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
	}

	/**
	 * Always yields three separators after the name, so missing parts leave empty slots. For
	 * example, name "A", row "1", column null and height "3" give "A-1--3", and all three set to
	 * "1", "2" and "3" give "A-1-2-3".
	 */
	public String getNmPosicaoDepositoAtualFormatted(){
		StringBuilder builder = new StringBuilder();
		builder.append(nmPosicaoDepositoAtual).append("-");
		builder.append(nrFila != null ? nrFila + "-": "-");
		builder.append(nrColuna != null ? nrColuna + "-": "-");
		builder.append(nrAltura != null ? nrAltura: "");
		return builder.toString();
	}

	/**
	 * Returns an empty string when numeroOP is null; otherwise it joins the four parts with
	 * dashes, printing "null" for any other missing part. For example, 150, 1, "K" and "PR" give
	 * "150-1-K-PR".
	 */
	public String getOrdemProducaoFormatted(){
		StringBuilder builder = new StringBuilder();
		if(numeroOP != null){
			builder.append(numeroOP).append("-");
			builder.append(cdEmpresa).append("-");
			builder.append(txLetraAno).append("-");
			builder.append(cdTipoOP);
		}
		return builder.toString();
	}
}
