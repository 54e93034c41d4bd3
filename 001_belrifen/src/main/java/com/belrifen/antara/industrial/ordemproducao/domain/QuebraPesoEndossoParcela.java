/*
 * Holds one QuebraPesoEndossoParcela record: a number, due and expected-payment dates and a title
 * value, tied to its owning QuebraPesoEndosso and to that owner's EventoFinanceiro, plus audit
 * stamps. createParcela builds a record by copying the owner's event and user and, when a Parcela
 * is given, that Parcela's number, value and dates. Each setter reports the old and new value to
 * registered PropertyChangeListeners through one shared PropertyChangeSupport. Identity rests on
 * idQuebraPesoEndossoParcela alone, so equals and isTheFirst match only records that have an id,
 * or the same instance. Through PrintableQuoteItf the record exposes its due date and value.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.financeiro.PrintableQuoteItf;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Parcela;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class QuebraPesoEndossoParcela  implements Serializable , PrintableQuoteItf{
	// Fields
	private Integer idQuebraPesoEndossoParcela;	 
	private String nrParcela;
	private LocalDate dtVencimento;
    private LocalDate dtPrevistaPagamento;
	/**
	 * Boxed, so it may be null; createParcela fills it from Parcela.getVlParcela() converted with
	 * doubleValue().
	 */
	private Double vlTitulo;
	private EventoFinanceiro eventoFinanceiro;
	private QuebraPesoEndosso quebraPesoEndosso;
	private Date dataStamp;
	private String usuarioStamp;
	/**
	 * Created per instance with this bean as the event source, and every setter in this class
	 * fires through it. PropertyChangeSupport drops the event when the old and new values are
	 * equal and non-null, so setting the same value twice notifies listeners once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public QuebraPesoEndossoParcela() {
    }

    /**
     * Listeners added here hear every later setter call; none are attached during createParcela,
     * so the values it copies raise no events anyone receives.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
       changeSupport.removePropertyChangeListener(l);
    }



	/**
	 * @return the dataStamp
	 */
	public Date getDataStamp() {
		return dataStamp;
	}
	/**
	 * @param dataStamp the dataStamp to set
	 */
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}



	/**
	 * @return the dtVencimento
	 */
	@Override
	public LocalDate getDtVencimento() {
		return dtVencimento;
	}
	/**
	 * @param dtVencimento the dtVencimento to set
	 */
	public void setDtVencimento(LocalDate dtVencimento) {
		LocalDate oldValue = this.dtVencimento;
		this.dtVencimento = dtVencimento;
		changeSupport.firePropertyChange("dtVencimento", oldValue, dtVencimento);
	}

	public Integer getIdQuebraPesoEndossoParcela() {
		return idQuebraPesoEndossoParcela;
	}
	public void setIdQuebraPesoEndossoParcela(Integer idQuebraPesoEndosso) {
		Integer oldValue = this.idQuebraPesoEndossoParcela;
		this.idQuebraPesoEndossoParcela = idQuebraPesoEndosso;
		changeSupport.firePropertyChange("idQuebraPesoEndossoParcela", oldValue, idQuebraPesoEndosso);
	}


	
	public String getNrParcela() {
		return nrParcela;
	}
	public void setNrParcela(String nrParcela) {
		String oldValue = this.nrParcela;
		this.nrParcela = nrParcela;
		changeSupport.firePropertyChange("nrParcela", oldValue, nrParcela);
	}
	/**
	 * @return the usuarioStamp
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	/**
	 * @param usuarioStamp the usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	public Double getVlTitulo() {
		return vlTitulo;
	}
	public void setVlTitulo(Double vlTitulo) {
		Double oldValue = this.vlTitulo;
		this.vlTitulo = vlTitulo;
		changeSupport.firePropertyChange("vlTitulo", oldValue, vlTitulo);
	}
	/**
	 * Besides the class name, only the id is passed in, so the hash follows the same single field
	 * that equals compares; changing the id while the object sits in a hash-based collection
	 * leaves it under the old hash.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), 
				idQuebraPesoEndossoParcela);
	}

	/**
	 * Two distinct instances are equal only when both ids are non-null and equal. If either id is
	 * null the result is false, so an unsaved record equals nothing but itself.
	 */
	public boolean equals(Object o) {

		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}

		if (o instanceof QuebraPesoEndossoParcela) {
			QuebraPesoEndossoParcela castedObj = (QuebraPesoEndossoParcela) o;

			if ((this.getIdQuebraPesoEndossoParcela() != null)
					&& (castedObj.getIdQuebraPesoEndossoParcela() != null)) {
				return (this.getIdQuebraPesoEndossoParcela().equals(castedObj
						.getIdQuebraPesoEndossoParcela()));
			}
		}
		return false;
	}

	/**
	 * Prints the scalar fields and stamps only; the linked QuebraPesoEndosso, the EventoFinanceiro
	 * and dtPrevistaPagamento are not included.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[QuebraPesoEndossoParcela:");
		buffer.append(" idQuebraPesoEndossoParcela:");
		buffer.append(idQuebraPesoEndossoParcela);
		buffer.append(" nrParcela:");
		buffer.append(nrParcela);
		buffer.append(" dtVencimento:");
		buffer.append(dtVencimento);
		buffer.append(" vlTitulo:");
		buffer.append(vlTitulo);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("]");
		return buffer.toString();
	}
	/**
	 * @return the eventoFinanceiro
	 */
	public EventoFinanceiro getEventoFinanceiro() {
		return eventoFinanceiro;
	}
	/**
	 * @param eventoFinanceiro the eventoFinanceiro to set
	 */
	public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
		EventoFinanceiro oldValue = this.eventoFinanceiro;
		this.eventoFinanceiro = eventoFinanceiro;
		changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
	}
    /**
     * @return the quebraPesoEndosso
     */
    public QuebraPesoEndosso getQuebraPesoEndosso() {
        return quebraPesoEndosso;
    }
    /**
     * @param quebraPesoEndosso the quebraPesoEndosso to set
     */
    public void setQuebraPesoEndosso(QuebraPesoEndosso quebraPesoEndosso) {
        QuebraPesoEndosso oldValue = this.quebraPesoEndosso;
        this.quebraPesoEndosso = quebraPesoEndosso;
        changeSupport.firePropertyChange("quebraPesoEndosso", oldValue, quebraPesoEndosso);
    }
    /**
     * quebraPesoEndosso must be non-null because its event and user are read at once. With parcela
     * null, only the owner link, EventoFinanceiro and usuarioStamp are set, and number, value and
     * dates stay null. A Parcela whose value is null fails at doubleValue(). The id and dataStamp
     * are never set here.
     */
    public static QuebraPesoEndossoParcela createParcela(QuebraPesoEndosso quebraPesoEndosso, Parcela parcela) {
        QuebraPesoEndossoParcela quebraPesoEndossoParcela = new QuebraPesoEndossoParcela();
        quebraPesoEndossoParcela.setQuebraPesoEndosso(quebraPesoEndosso);
        quebraPesoEndossoParcela.setEventoFinanceiro(quebraPesoEndosso.getEventoFinanceiro());
        quebraPesoEndossoParcela.setUsuarioStamp(quebraPesoEndosso.getUsuarioStamp());
        if (parcela != null) {
            quebraPesoEndossoParcela.setNrParcela(parcela.getNrParcela());
            quebraPesoEndossoParcela.setVlTitulo(new Double(parcela.getVlParcela().doubleValue()));
            quebraPesoEndossoParcela.setDtVencimento(parcela.getDtVencimento());
            quebraPesoEndossoParcela.setDtPrevistaPagamento(parcela.getDtPrevistaPagamento());
        }
        return quebraPesoEndossoParcela;
    }
    public LocalDate getDtPrevistaPagamento() {
        return dtPrevistaPagamento;
    }
    /**
     * @param dtPrevistaPagamento the dtPrevistaPagamento to set
     */
    public void setDtPrevistaPagamento(LocalDate dtPrevistaPagamento) {
        LocalDate oldValue = this.dtPrevistaPagamento;
        this.dtPrevistaPagamento = dtPrevistaPagamento;
        changeSupport.firePropertyChange("dtPrevistaPagamento", oldValue, dtPrevistaPagamento);
    }
    /**
     * The index argument is not used, so any IndiceEconomico yields the stored vlTitulo; a record
     * holding 150.0 returns 150.0 for every index.
     */
    @Override
    public Double getVlTitulo(IndiceEconomico indice) {
        return getVlTitulo();
    }

    /**
     * Method created to know if it is the first element in the list or not.
     *
     * @return Returns a boolean value
     */
    public boolean isTheFirst() {
        // Needs a linked QuebraPesoEndosso whose list has at least one element, or the lookup or
        // get(0) throws. Because equals matches by id, a record with a null id counts as first
        // only when it is the very instance at position 0.
        return this.equals(getQuebraPesoEndosso().getQuebrasPesosEndossosParcelas().get(0));
    }
	
}
