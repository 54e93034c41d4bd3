/*
 * Bindable MDF-e parameters of one company: environment, layout, modal and event versions, the
 * emission process and its version, and three folder paths kept as plain strings. Every setter
 * keeps the old value, assigns the new one and then fires a property change named after the field.
 * Listeners reading the property back therefore always get the new value.
 */
package com.belrifen.antara.fiscal.nota.mdfe.domain;

import com.belrifen.antara.enums.TipoAmbiente;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * MDF-e parameters of one company: environment, layout versions and the exchange folders of the SEFAZ communicator.
 */
public class ParametroMDFe implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * An Integer, so it can stay null until one is assigned.
	 */
	private Integer idParametroMDFe;
	private Empresa empresa;
	/**
	 * Listeners receive the enum constants themselves as the old and new values of the event.
	 */
	private TipoAmbiente tipoAmbiente;
	/**
	 * Versions are free text that nothing here checks. "3.00" and "3.0" are therefore different
	 * values, and changing one to the other fires an event.
	 */
	private String versaoLeiaute;
	private String versaoModal;
	private String versaoEvento;
	/**
	 * The process and its version have separate setters and events, so changing the process leaves
	 * versaoProcessoEmissao as it was.
	 */
	private ProcessoEmissaoMDFe processoEmissao;
	private String versaoProcessoEmissao;
	/**
	 * The paths are stored as typed. Nothing here checks that the folders exist or adds a trailing
	 * separator.
	 */
	private String txCaminhoPastaArquivosEnvio;
	private String txCaminhoPastaArquivosRetorno;
	private String txCaminhoDamdfe;
	/**
	 * The stamps are only stored. No other setter updates them.
	 */
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Not transient, so it is serialized with the object. PropertyChangeSupport writes out only
	 * listeners that are themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdParametroMDFe() {
		return idParametroMDFe;
	}

	public void setIdParametroMDFe(Integer idParametroMDFe) {
		Integer oldValue = this.idParametroMDFe;
		this.idParametroMDFe = idParametroMDFe;
		// No event is sent when the old and new ids are equal and non-null. For example, 5 over 5
		// sends nothing, while 5 over null sends one.
		changeSupport.firePropertyChange("idParametroMDFe", oldValue, idParametroMDFe);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public TipoAmbiente getTipoAmbiente() {
		return tipoAmbiente;
	}

	public void setTipoAmbiente(TipoAmbiente tipoAmbiente) {
		TipoAmbiente oldValue = this.tipoAmbiente;
		this.tipoAmbiente = tipoAmbiente;
		changeSupport.firePropertyChange("tipoAmbiente", oldValue, tipoAmbiente);
	}

	public String getVersaoLeiaute() {
		return versaoLeiaute;
	}

	public void setVersaoLeiaute(String versaoLeiaute) {
		String oldValue = this.versaoLeiaute;
		this.versaoLeiaute = versaoLeiaute;
		changeSupport.firePropertyChange("versaoLeiaute", oldValue, versaoLeiaute);
	}

	public String getVersaoModal() {
		return versaoModal;
	}

	public void setVersaoModal(String versaoModal) {
		String oldValue = this.versaoModal;
		this.versaoModal = versaoModal;
		changeSupport.firePropertyChange("versaoModal", oldValue, versaoModal);
	}

	public String getVersaoEvento() {
		return versaoEvento;
	}

	public void setVersaoEvento(String versaoEvento) {
		String oldValue = this.versaoEvento;
		this.versaoEvento = versaoEvento;
		changeSupport.firePropertyChange("versaoEvento", oldValue, versaoEvento);
	}

	public ProcessoEmissaoMDFe getProcessoEmissao() {
		return processoEmissao;
	}

	public void setProcessoEmissao(ProcessoEmissaoMDFe processoEmissao) {
		ProcessoEmissaoMDFe oldValue = this.processoEmissao;
		this.processoEmissao = processoEmissao;
		changeSupport.firePropertyChange("processoEmissao", oldValue, processoEmissao);
	}

	public String getVersaoProcessoEmissao() {
		return versaoProcessoEmissao;
	}

	public void setVersaoProcessoEmissao(String versaoProcessoEmissao) {
		String oldValue = this.versaoProcessoEmissao;
		this.versaoProcessoEmissao = versaoProcessoEmissao;
		changeSupport.firePropertyChange("versaoProcessoEmissao", oldValue, versaoProcessoEmissao);
	}

	public String getTxCaminhoPastaArquivosEnvio() {
		return txCaminhoPastaArquivosEnvio;
	}

	public void setTxCaminhoPastaArquivosEnvio(String txCaminhoPastaArquivosEnvio) {
		String oldValue = this.txCaminhoPastaArquivosEnvio;
		this.txCaminhoPastaArquivosEnvio = txCaminhoPastaArquivosEnvio;
		changeSupport.firePropertyChange("txCaminhoPastaArquivosEnvio", oldValue, txCaminhoPastaArquivosEnvio);
	}

	public String getTxCaminhoPastaArquivosRetorno() {
		return txCaminhoPastaArquivosRetorno;
	}

	public void setTxCaminhoPastaArquivosRetorno(String txCaminhoPastaArquivosRetorno) {
		String oldValue = this.txCaminhoPastaArquivosRetorno;
		this.txCaminhoPastaArquivosRetorno = txCaminhoPastaArquivosRetorno;
		changeSupport.firePropertyChange("txCaminhoPastaArquivosRetorno", oldValue, txCaminhoPastaArquivosRetorno);
	}

	public String getTxCaminhoDamdfe() {
		return txCaminhoDamdfe;
	}

	public void setTxCaminhoDamdfe(String txCaminhoDamdfe) {
		String oldValue = this.txCaminhoDamdfe;
		this.txCaminhoDamdfe = txCaminhoDamdfe;
		changeSupport.firePropertyChange("txCaminhoDamdfe", oldValue, txCaminhoDamdfe);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

}
