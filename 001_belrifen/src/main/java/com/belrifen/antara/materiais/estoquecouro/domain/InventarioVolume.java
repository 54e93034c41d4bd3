/*
 * One counted line of a volume inventory. It links back to its InventarioEstoqueVolume header and
 * to the Volume being checked. It keeps two quantities recorded for the volume and the two
 * quantities typed in, plus the location as an object and as two string codes. It also keeps the
 * unit used for the check, a situation value and audit stamps. Each setter stores the value and
 * fires a PropertyChangeEvent from this instance's support. Three setters fire under names that
 * differ from their fields: inventarioAntara, qtDigitada and qtAreaDigitada. isConferred is
 * derived only from the typed principal quantity.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.enums.SituacaoVolumeInventarioEnum;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class InventarioVolume implements Serializable {
	/**
	 * The link back to the header. The header's addInventarioVolume does not fill it in, so it
	 * stays null until setInventarioEstoqueVolume is called.
	 */
	private InventarioEstoqueVolume inventarioEstoqueVolume;
	private Integer idInventarioVolume;
	private Volume volume;
	/**
	 * The recorded quantities and the *Digitada quantities live in separate fields. Setting one
	 * pair never changes the other, and no method here computes a difference between them.
	 */
	private Double qtPrincipalVolume;
	private Double qtGerencialVolume;
	private Double qtPrincipalDigitada;
	private Double qtGerencialDigitada;
	private String nrVolumeFisico;
	private LocalizacaoEstoque localizacaoEstoque;
	/**
	 * Both location codes are plain strings kept next to localizacaoEstoque. No code here keeps
	 * the three consistent.
	 */
	private String cdLocalizacaoAntara;
	private String cdLocalizacaoArquivo;
	private UnidadeMedida unidadeMedidaConferencia;
	private SituacaoVolumeInventarioEnum dmSituacaoVolumeInventario;
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * One support object per instance, with this bean as the event source. Listeners must be added
	 * before a change to be told about it.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public InventarioEstoqueVolume getInventarioEstoqueVolume() {
		return inventarioEstoqueVolume;
	}

	/**
	 * The event is fired as "inventarioAntara", not "inventarioEstoqueVolume". A listener
	 * filtering by property name has to use that string.
	 */
	public void setInventarioEstoqueVolume(InventarioEstoqueVolume inventarioAntara) {
		Object oldValue = this.inventarioEstoqueVolume;
		this.inventarioEstoqueVolume = inventarioAntara;
		changeSupport.firePropertyChange("inventarioAntara", oldValue, inventarioAntara);
	}

	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
		Object oldValue = this.volume;
		this.volume = volume;
		changeSupport.firePropertyChange("volume", oldValue, volume);
	}

	public Double getQtPrincipalDigitada() {
		return qtPrincipalDigitada;
	}

	/**
	 * The event is fired as "qtDigitada". Any non-null value, even 0.0, makes isConferred return
	 * true. Setting it back to null makes isConferred return false again.
	 */
	public void setQtPrincipalDigitada(Double qtDigitada) {
		Object oldValue = this.qtPrincipalDigitada;
		this.qtPrincipalDigitada = qtDigitada;
		changeSupport.firePropertyChange("qtDigitada", oldValue, qtDigitada);
	}

	public Double getQtGerencialDigitada() {
		return qtGerencialDigitada;
	}

	/**
	 * The event is fired as "qtAreaDigitada". This value has no effect on isConferred.
	 */
	public void setQtGerencialDigitada(Double qtAreaDigitada) {
		Object oldValue = this.qtGerencialDigitada;
		this.qtGerencialDigitada = qtAreaDigitada;
		changeSupport.firePropertyChange("qtAreaDigitada", oldValue, qtAreaDigitada);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public void setIdInventarioVolume(Integer idInventarioVolume) {
		Object oldValue = this.idInventarioVolume;
		this.idInventarioVolume = idInventarioVolume;
		changeSupport.firePropertyChange("idInventarioVolume", oldValue, idInventarioVolume);
	}

	public Integer getIdInventarioVolume() {
		return idInventarioVolume;
	}

	public void setDmSituacaoVolumeInventario(SituacaoVolumeInventarioEnum dmSituacao) {
		Object oldValue = this.dmSituacaoVolumeInventario;
		this.dmSituacaoVolumeInventario = dmSituacao;
		changeSupport.firePropertyChange("dmSituacaoVolumeInventario", oldValue, dmSituacao);
	}

	public SituacaoVolumeInventarioEnum getDmSituacaoVolumeInventario() {
		return dmSituacaoVolumeInventario;
	}

	/**
	 * Tests only qtPrincipalDigitada. A line with qtGerencialDigitada 3.0 but qtPrincipalDigitada
	 * null reports false, and one with qtPrincipalDigitada 0.0 reports true.
	 */
	public boolean isConferred() {
		return qtPrincipalDigitada != null;
	}

	public void setQtPrincipalVolume(Double qtPrincipalVolume) {
		Object oldValue = this.qtPrincipalVolume;
		this.qtPrincipalVolume = qtPrincipalVolume;
		changeSupport.firePropertyChange("qtPrincipalVolume", oldValue, qtPrincipalVolume);
	}

	public Double getQtPrincipalVolume() {
		return qtPrincipalVolume;
	}

	public void setQtGerencialVolume(Double qtGerencialVolume) {
		Object oldValue = this.qtGerencialVolume;
		this.qtGerencialVolume = qtGerencialVolume;
		changeSupport.firePropertyChange("qtGerencialVolume", oldValue, qtGerencialVolume);
	}

	public Double getQtGerencialVolume() {
		return qtGerencialVolume;
	}

	public void setNrVolumeFisico(String nrVolumeFisico) {
		Object oldValue = this.nrVolumeFisico;
		this.nrVolumeFisico = nrVolumeFisico;
		changeSupport.firePropertyChange("nrVolumeFisico", oldValue, nrVolumeFisico);
	}

	public String getNrVolumeFisico() {
		return nrVolumeFisico;
	}

	/**
	 * The unit is stored independently of the header's unidadeMedida, so the two can differ.
	 */
	public void setUnidadeMedidaConferencia(UnidadeMedida unidadeMedidaConferencia) {
		Object oldValue = this.unidadeMedidaConferencia;
		this.unidadeMedidaConferencia = unidadeMedidaConferencia;
		changeSupport.firePropertyChange("unidadeMedidaConferencia", oldValue, unidadeMedidaConferencia);
	}

	public UnidadeMedida getUnidadeMedidaConferencia() {
		return unidadeMedidaConferencia;
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		Object oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
	}

	public String getCdLocalizacaoArquivo() {
		return cdLocalizacaoArquivo;
	}

	public void setCdLocalizacaoArquivo(String cdLocalizacaoArquivo) {
		Object oldValue = this.cdLocalizacaoArquivo;
		this.cdLocalizacaoArquivo = cdLocalizacaoArquivo;
		changeSupport.firePropertyChange("cdLocalizacaoArquivo", oldValue, cdLocalizacaoArquivo);
	}

	public String getCdLocalizacaoAntara() {
		return cdLocalizacaoAntara;
	}

	/**
	 * Only the string is stored. localizacaoEstoque and cdLocalizacaoArquivo are left unchanged,
	 * and an event named after the field is fired.
	 */
	public void setCdLocalizacaoAntara(String cdLocalizacaoAntara) {
		Object oldValue = this.cdLocalizacaoAntara;
		this.cdLocalizacaoAntara = cdLocalizacaoAntara;
		changeSupport.firePropertyChange("cdLocalizacaoAntara", oldValue, cdLocalizacaoAntara);
	}
}
