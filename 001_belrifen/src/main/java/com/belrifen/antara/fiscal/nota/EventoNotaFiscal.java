/*
 * Holds one event recorded against a nota fiscal: the note, batch id, layout and event versions,
 * event id, receiving body code, event date/time, event type code, sequence number and
 * description. The fields are plain assign-only properties; a PropertyChangeSupport is kept and
 * exposed, but none of these setters fire on it. toString prints a short identifying subset of the
 * fields. isEventoCancelamento classifies the event by comparing its type code with the
 * cancellation type from TipoNfeEvento.
 */
package com.belrifen.antara.fiscal.nota;

import com.belrifen.antara.enums.nfe.TipoNfeEvento;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class EventoNotaFiscal  implements Serializable {
	
	/**
	 * Explicit serial version id; changing it makes instances serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -5448243315950097703L;
	// Campos da classe
	private Integer idEventoNotaFiscal;
	private NotaFiscal notaFiscal;
	private Integer idLote;
	private String nrVersaoLeiaute;
	private String cdEventoId;
	private String cdOrgaoRecepcao; //codigo UF
	private Date dtEvento; //data / hora do evento
	private String cdTpEvento; //código do tipo de evento, conforme TipoNfeEvento
	private Integer cdNSeqEvento;
	private String nrVersaoEvento;
	private String nrVersaoInfEvento;
	private String descricaoEvento;
	
	
	
    /**
     * Protected and replaceable through setChangeSupport; listeners registered on the old object
     * are not carried over to a replacement.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

 	
	public void addPropertyChangeListener(PropertyChangeListener l) {
    	changeSupport.addPropertyChangeListener(l);
	}
	  
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}

	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		this.changeSupport = changeSupport;
	}
	
	public Integer getIdEventoNotaFiscal() {
		return idEventoNotaFiscal;
	}
	public void setIdEventoNotaFiscal(Integer idEventoNotaFiscal) {
		this.idEventoNotaFiscal = idEventoNotaFiscal;
	}
	public String getNrVersaoLeiaute() {
		return nrVersaoLeiaute;
	}
	public void setNrVersaoLeiaute(String nrVersaoLeiaute) {
		this.nrVersaoLeiaute = nrVersaoLeiaute;
	}
	public String getCdEventoId() {
		return cdEventoId;
	}
	public void setCdEventoId(String cdEventoId) {
		this.cdEventoId = cdEventoId;
	}
	public String getCdOrgaoRecepcao() {
		return cdOrgaoRecepcao;
	}
	public void setCdOrgaoRecepcao(String cdOrgaoRecepcao) {
		this.cdOrgaoRecepcao = cdOrgaoRecepcao;
	}
	public Date getDtEvento() {
		return dtEvento;
	}
	public void setDtEvento(Date dtEvento) {
		this.dtEvento = dtEvento;
	}
	public String getCdTpEvento() {
		return cdTpEvento;
	}
	public void setCdTpEvento(String cdTpEvento) {
		this.cdTpEvento = cdTpEvento;
	}
	public Integer getCdNSeqEvento() {
		return cdNSeqEvento;
	}
	public void setCdNSeqEvento(Integer cdNSeqEvento) {
		this.cdNSeqEvento = cdNSeqEvento;
	}
	public String getNrVersaoEvento() {
		return nrVersaoEvento;
	}
	public void setNrVersaoEvento(String nrVersaoEvento) {
		this.nrVersaoEvento = nrVersaoEvento;
	}
	public String getNrVersaoInfEvento() {
		return nrVersaoInfEvento;
	}
	public void setNrVersaoInfEvento(String nrVersaoInfEvento) {
		this.nrVersaoInfEvento = nrVersaoInfEvento;
	}
	public String getDescricaoEvento() {
		return descricaoEvento;
	}
	public void setDescricaoEvento(String descricaoEvento) {
		this.descricaoEvento = descricaoEvento;
	}
	public NotaFiscal getNotaFiscal() {
		return notaFiscal;
	}
	public void setNotaFiscal(NotaFiscal notaFiscal) {
		this.notaFiscal = notaFiscal;
	}
	public Integer getIdLote() {
		return idLote;
	}
	public void setIdLote(Integer idLote) {
		this.idLote = idLote;
	}
	

	/**
	 * Lists only ids, type, sequence and date; the linked NotaFiscal, the version fields and the
	 * description are left out of the text.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[EventoNotaFiscal:");
		buffer.append(" idEventoNotaFiscal: ");
		buffer.append(idEventoNotaFiscal);
		buffer.append(" idLote: ");
		buffer.append(idLote);
		buffer.append(" cdEventoId: ");
		buffer.append(cdEventoId);
		buffer.append(" cdTpEvento: ");
		buffer.append(cdTpEvento);
		buffer.append(" cdNSeqEvento: ");
		buffer.append(cdNSeqEvento);
		buffer.append(" dtEvento: ");
		buffer.append(dtEvento);
		
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Compares the stored type code with the string form of CANCELAMENTO's tpEvento and returns
	 * true only when the two strings match exactly. A null cdTpEvento throws NullPointerException,
	 * because equals is called on it.
	 */
	public boolean isEventoCancelamento() {
		return getCdTpEvento().equals(TipoNfeEvento.CANCELAMENTO.getTpEvento().toString());
	}

}
