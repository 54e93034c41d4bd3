/*
 * Holds one classification event queued against a ClassificacaoOrdemProducao, with its type, the
 * id of the record it came from, its status and message, and audit stamps. Every setter captures
 * the old value, assigns the new one, then notifies PropertyChangeListeners through one shared
 * PropertyChangeSupport, so observers only ever see values already stored. The service reads tipo
 * to pick a processor, and processors load their source record by idOrigemEvento. Once a processor
 * reports success, the service sets status to ENCERRADO and saves the event.
 */
package com.belrifen.antara.classificacao.eventos.domain;

import com.belrifen.antara.classificacao.domain.TipoEventoClassificacaoOP;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOrdemProducao;
import com.belrifen.antara.enums.StatusClassificacao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDateTime;

public class EventoClassificacaoOP implements Serializable {

	private Long idEvento;
	private LocalDateTime dtEvento;
	private ClassificacaoOrdemProducao classificacaoOrdemProducao;
	private TipoEventoClassificacaoOP tipo;
	private Long idOrigemEvento;
	private StatusClassificacao status;
	private String message;

	private Date dataStamp;
	private String usuarioStamp;

	/**
	 * Built with this object as the event source; PropertyChangeSupport fires nothing when old and
	 * new values are equal and non-null, and when serialized it writes only listeners that are
	 * themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Add PropertyChangeListener.
	 * 
	 * @param listener
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Remove PropertyChangeListener.
	 * 
	 * @param listener
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * @return the idEvento
	 */
	public Long getIdEvento() {
		return idEvento;
	}

	/**
	 * @param idEvento
	 *            the idEvento to set
	 */
	public void setIdEvento(Long idEvento) {
		// The old value is read before assignment; reading it afterwards would make old and new
		// equal and suppress the notification.
		Object oldValue = this.idEvento;
		this.idEvento = idEvento;
		changeSupport.firePropertyChange("idEvento", oldValue, idEvento);
	}

	/**
	 * @return the dtEvento
	 */
	public LocalDateTime getDtEvento() {
		return dtEvento;
	}

	/**
	 * @param dtEvento
	 *            the dtEvento to set
	 */
	public void setDtEvento(LocalDateTime dtEvento) {
		Object oldValue = this.dtEvento;
		this.dtEvento = dtEvento;
		changeSupport.firePropertyChange("dtEvento", oldValue, dtEvento);
	}

	/**
	 * @return the tipo
	 */
	public TipoEventoClassificacaoOP getTipo() {
		return tipo;
	}

	/**
	 * @param tipo
	 *            the tipo to set
	 */
	public void setTipo(TipoEventoClassificacaoOP tipo) {
		// The factory switches on this value, so a null tipo makes that switch throw
		// NullPointerException before any processor runs.
		Object oldValue = this.tipo;
		this.tipo = tipo;
		changeSupport.firePropertyChange("tipo", oldValue, tipo);
	}

	/**
	 * @return the idOrigemEvento
	 */
	public Long getIdOrigemEvento() {
		return idOrigemEvento;
	}

	/**
	 * @param idOrigemEvento
	 *            the idOrigemEvento to set
	 */
	public void setIdOrigemEvento(Long idOrigemEvento) {
		// Processors pass this id to dao.load for their own source type: a PelePreClassificadaOP
		// for CONFIRMA_PELE, and a PreEncerramentoPreVolume for the three closing types.
		Object oldValue = this.idOrigemEvento;
		this.idOrigemEvento = idOrigemEvento;
		changeSupport.firePropertyChange("idOrigemEvento", oldValue, idOrigemEvento);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public StatusClassificacao getStatus() {
		return status;
	}

	public void setStatus(StatusClassificacao status) {
		// EventoClassificacaoOPServiceImpl sets this to ENCERRADO after a processor reports the
		// event processed.
		Object oldValue = this.status;
		this.status = status;
		changeSupport.firePropertyChange("status", oldValue, status);
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		Object oldValue = this.message;
		this.message = message;
		changeSupport.firePropertyChange("message", oldValue, message);
	}

	public ClassificacaoOrdemProducao getClassificacaoOrdemProducao() {
		return classificacaoOrdemProducao;
	}

	public void setClassificacaoOrdemProducao(ClassificacaoOrdemProducao classificacaoOrdemProducao) {
		Object oldValue = this.classificacaoOrdemProducao;
		this.classificacaoOrdemProducao = classificacaoOrdemProducao;
		changeSupport.firePropertyChange("classificacaoOrdemProducao", oldValue, classificacaoOrdemProducao);
	}
}
