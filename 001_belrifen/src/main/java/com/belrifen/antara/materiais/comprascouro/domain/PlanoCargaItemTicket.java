/*
 * A mutable JavaBean for one ticket record that belongs to a PlanoCargaItem. It holds two Pessoa
 * references, a ticket code, three Double quantities, lot and item numbers, two dates and an audit
 * stamp of date and user. Each setter stores the new value and then announces it through the
 * shared PropertyChangeSupport, so registered listeners are told of every effective change.
 * Identity rests only on idPlanoCargaItemTicket: both equals and hashCode depend on it, while
 * toString prints the scalar fields for logging.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class PlanoCargaItemTicket implements Serializable {
	private Integer idPlanoCargaItemTicket;
	private PlanoCargaItem planoCargaItem;

	private Pessoa pessoaSupervisor;
	private Pessoa pessoaClassificador;
	private String ticketGanchera;
	private Double kgBruto;
	private Double kgNeto;
	private Double kgRecorte;
	private Integer numeroItemGanchera;
	private String numeroLote;
	private Integer crosFabrica;

	private Date dataStamp;
	
	private Date dtEntradaGancheira;
	private Date dtSaidaGancheira;
	
	
	private String usuarioStamp;
	/**
	 * Built with this bean as the event source, so listeners always receive this instance as the
	 * source of each event. PropertyChangeSupport skips firing when the old and new values are
	 * non-null and equal, so setting the same value again notifies no one.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
    /**
     * Listeners added here receive events from every setter in this class, keyed by the field name
     * passed to firePropertyChange.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
	
    public PlanoCargaItemTicket() {
    	super();
    }

    
	public Integer getNumeroItemGanchera() {
		return numeroItemGanchera;
	}

	public void setNumeroItemGanchera(Integer numeroItemGanchera) {
		 // The old value must be captured before the assignment. If it were read afterwards, old
		 // and new would be the same object and PropertyChangeSupport would suppress the event.
		 Object old = this.numeroItemGanchera;
		this.numeroItemGanchera = numeroItemGanchera;
	       changeSupport.firePropertyChange("numeroItemGanchera", old, this.numeroItemGanchera);
	}

	public String getNumeroLote() {
		return numeroLote;
	}

	public void setNumeroLote(String numeroLote) {
		 Object old = this.numeroLote;
		this.numeroLote = numeroLote;
	       changeSupport.firePropertyChange("numeroLote", old, this.numeroLote);
	}

	public Integer getCrosFabrica() {
		return crosFabrica;
	}

	public void setCrosFabrica(Integer crosFabrica) {
		 Object old = this.crosFabrica;
		this.crosFabrica = crosFabrica;
	       changeSupport.firePropertyChange("crosFabrica", old, this.crosFabrica);
	}

	

    public PlanoCargaItem getPlanoCargaItem() {
		return planoCargaItem;
	}

	/**
	 * The whole PlanoCargaItem reference is replaced and announced. Changes inside that object are
	 * not reported by this bean.
	 */
	public void setPlanoCargaItem(PlanoCargaItem planoCargaItem) {
		Object old = this.planoCargaItem;
		this.planoCargaItem = planoCargaItem;
	       changeSupport.firePropertyChange("planoCargaItem", old, this.planoCargaItem);
	}

	
	
	 public Pessoa getPessoaSupervisor() {
			return pessoaSupervisor;
		}
	
		public void setPessoaSupervisor(Pessoa pessoaSupervisor) {
			Object old = this.pessoaSupervisor;
			this.pessoaSupervisor = pessoaSupervisor;
		       changeSupport.firePropertyChange("pessoaSupervisor", old, this.pessoaSupervisor);
		}
		
		 public Pessoa getPessoaClassificador() {
				return pessoaClassificador;
			}

			public void setPessoaClassificador(Pessoa pessoaClassificador) {
				Object old = this.pessoaClassificador;
				this.pessoaClassificador = pessoaClassificador;
			       changeSupport.firePropertyChange("pessoaClassificador", old, this.pessoaClassificador);
			}
		
		

	

	public Integer getIdPlanoCargaItemTicket() {
		return idPlanoCargaItemTicket;
	}


	public void setIdPlanoCargaItemTicket(Integer idPlanoCargaItemTicket) {
		Object old = this.idPlanoCargaItemTicket;
		this.idPlanoCargaItemTicket = idPlanoCargaItemTicket;
	       changeSupport.firePropertyChange("idPlanoCargaItemTicket", old, this.idPlanoCargaItemTicket);
	}

	
	public String getTicketGanchera() {
		return ticketGanchera;
	}


	public void setTicketGanchera(String ticketGanchera) {
		Object old = this.ticketGanchera;
		this.ticketGanchera = ticketGanchera;
	       changeSupport.firePropertyChange("ticketGanchera", old, this.ticketGanchera);
	}

	

	
	
	public Double getKgBruto() {
		return kgBruto;
	}

	public void setKgBruto(Double kgBruto) {
		Object old = this.kgBruto;
		this.kgBruto = kgBruto;
	       changeSupport.firePropertyChange("kgBruto", old, this.kgBruto);
	}

	public Double getKgNeto() {
		return kgNeto;
	}

	public void setKgNeto(Double kgNeto) {
		Object old = this.kgNeto;
		this.kgNeto = kgNeto;
	       changeSupport.firePropertyChange("kgNeto", old, this.kgNeto);
	}

	public Double getKgRecorte() {
		return kgRecorte;
	}

	 
	public void setKgRecorte(Double kgRecorte) {
		Object old = this.kgRecorte;
		this.kgRecorte = kgRecorte;
	       changeSupport.firePropertyChange("kgRecorte", old, this.kgRecorte);
	}


	
	
	public Date getDataStamp() {
		return dataStamp;
	}


	
	public void setDataStamp(Date dataStamp) {
		Object old = this.dataStamp;
		this.dataStamp = dataStamp;
	       changeSupport.firePropertyChange("dataStamp", old, this.dataStamp);
	}

	

	
	
	public Date getDtEntradaGancheira() {
		return dtEntradaGancheira;
	}

	public void setDtEntradaGancheira(Date dtEntradaGancheira) {
		Object old = this.dtEntradaGancheira;
		this.dtEntradaGancheira = dtEntradaGancheira;
	       // Here the parameter is passed as the new value instead of this field. Both hold the
	       // same reference after the assignment, so the event is identical to the other setters.
	       changeSupport.firePropertyChange("dtEntradaGancheira", old, dtEntradaGancheira);
	}

	public Date getDtSaidaGancheira() {
		return dtSaidaGancheira;
	}

	public void setDtSaidaGancheira(Date dtSaidaGancheira) {
		Object old = this.dtSaidaGancheira;
		this.dtSaidaGancheira = dtSaidaGancheira;
	       changeSupport.firePropertyChange("dtSaidaGancheira", old, dtSaidaGancheira);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}


	
	public void setUsuarioStamp(String usuarioStamp) {
		Object old = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
	       changeSupport.firePropertyChange("usuarioStamp", old, this.usuarioStamp);
	}

	 /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {
        // A reference to itself is equal even when the id is null. This is the only way an
        // instance without an id can be equal to anything.
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof PlanoCargaItemTicket)) return false;

        //cast to native object is now safe
        PlanoCargaItemTicket castedObj = (PlanoCargaItemTicket)o;

        //only tickets with an id can be equal, compared by id
		if (this.getIdPlanoCargaItemTicket() != null && castedObj.getIdPlanoCargaItemTicket() != null) {
            // Both ids are present, so the result is plain Integer equality. For example, ids 5
            // and 5 give true, and ids 5 and 6 give false, whatever the weights or dates hold.
            return (
                this.getIdPlanoCargaItemTicket().equals(castedObj.getIdPlanoCargaItemTicket())
            );
        }
        // Reached when either id is null. Two distinct instances with identical field values but
        // no id are therefore never equal.
        return false;
    }
    
    
		
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // The hash uses only the class name and the id, which keeps it consistent with equals,
        // because equal instances share an id. If the id is set after the object has been placed
        // in a hash-based set or map, the entry is left in the wrong bucket and lookups miss it.
        return BeanUtils.calculateHashcode(getClass().getName(), this.idPlanoCargaItemTicket);
    }

    

    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString(){
        // The output leaves out planoCargaItem, both Pessoa references and the listener support,
        // and prints null fields as "null". This keeps the text free of the associated objects'
        // own output.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[PlanoCargaItemTicket:");
        buffer.append(" idPlanoCargaItemTicket: ").append(idPlanoCargaItemTicket);
        buffer.append(" ticketGanchera: ").append(ticketGanchera);
        buffer.append(" numeroItemGanchera: ").append(numeroItemGanchera);
        buffer.append(" numeroLote: ").append(numeroLote);
        buffer.append(" crosFabrica: ").append(crosFabrica);
        buffer.append(" kgBruto: ").append(kgBruto);
        buffer.append(" kgNeto: ").append(kgNeto);
        buffer.append(" kgRecorte: ").append(kgRecorte);
        buffer.append(" dtEntradaGancheira: ").append(dtEntradaGancheira);
        buffer.append(" dtSaidaGancheira: ").append(dtSaidaGancheira);
        buffer.append(" dataStamp: ").append(dataStamp);
        buffer.append(" usuarioStamp: ").append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

}
