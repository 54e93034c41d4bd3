/*
 * Holds one collection guide record. It has company and period keys next to their object forms, a
 * sequence number, a guide number, a date, an amount, collecting body text and audit stamp fields.
 * Every setter stores the new value and then reports the old and new values under the field's name
 * through one shared PropertyChangeSupport. Identity rests on four fields, cdEmpresa,
 * sqPeriodoApuracao, sqGuiaArrecadacao and nrGuia, which equals and hashCode both use. The object
 * references, date, amount and stamps take no part in it.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class GuiaArrecadacao implements Serializable {

	/**
	 * The raw key fields and the empresa and periodoApuracao objects are set independently. No
	 * setter here keeps a key in step with its object, so a caller who changes one must set the
	 * other too.
	 */
	private Integer cdEmpresa;

	private Integer sqPeriodoApuracao;
	
	private Empresa empresa;
	
	private PeriodoApuracao periodoApuracao;

	private Integer sqGuiaArrecadacao;
        
	private String nrGuia;
        
	private LocalDate dtGuiaArrecadacao; 
          
	private Double vlGuiaArrecadacao;
        
	private String txOrgaoArrecadador;
	
	private Date dataStamp;

	private String usuarioStamp;

    /**
     * This field is not marked transient, so default serialization writes it together with the
     * guide. PropertyChangeSupport is itself Serializable, and the guide is the event source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners registered here receive every setter's event. PropertyChangeSupport skips the
     * event when the old and new values are equal and non-null, so setting the same value twice
     * notifies only once.
     */
    public void addPropertyChangeListener(final PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(final PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Integer getCdEmpresa() {
        return this.cdEmpresa;
    }
    
    public void setCdEmpresa(final Integer cdEmpresa) {
        // The old value is captured before the assignment so the event can carry both values. The
        // same order holds in every setter below.
        final Integer oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        this.changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
    }

    public Integer getSqPeriodoApuracao() {
        return this.sqPeriodoApuracao;
    }
    
    public void setSqPeriodoApuracao(final Integer sqPeriodoApuracao) {
        final Integer oldValue = this.sqPeriodoApuracao;
        this.sqPeriodoApuracao = sqPeriodoApuracao;
        this.changeSupport.firePropertyChange("sqPeriodoApuracao", oldValue, sqPeriodoApuracao);
    }

    public Integer getSqGuiaArrecadacao() {
        return this.sqGuiaArrecadacao;
    }
    
    public void setSqGuiaArrecadacao(final Integer sqGuiaArrecadacao) {
        final Integer oldValue = this.sqGuiaArrecadacao;
        this.sqGuiaArrecadacao = sqGuiaArrecadacao;
        this.changeSupport.firePropertyChange("sqGuiaArrecadacao", oldValue, sqGuiaArrecadacao);
    }

    public PeriodoApuracao getPeriodoApuracao() {
        return this.periodoApuracao;
    }
    
    public void setPeriodoApuracao(final PeriodoApuracao periodoApuracao) {
        final PeriodoApuracao oldValue = this.periodoApuracao;
        this.periodoApuracao = periodoApuracao;
        this.changeSupport.firePropertyChange("periodoApuracao", oldValue, periodoApuracao);
    }

    public Empresa getEmpresa() {
        return this.empresa;
    }
    
    public void setEmpresa(final Empresa empresa) {
        final Empresa oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public String getNrGuia() {
        return this.nrGuia;
    }
    
    public void setNrGuia(final String nrGuia) {
        final String oldValue = this.nrGuia;
        this.nrGuia = nrGuia;
        this.changeSupport.firePropertyChange("nrGuia", oldValue, nrGuia);
    }

    public String getTxOrgaoArrecadador() {
        return this.txOrgaoArrecadador;
    }
    
    public void setTxOrgaoArrecadador(final String txOrgaoArrecadador) {
        final String oldValue = this.txOrgaoArrecadador;
        this.txOrgaoArrecadador = txOrgaoArrecadador;
        this.changeSupport.firePropertyChange("txOrgaoArrecadador", oldValue, txOrgaoArrecadador);
    }

    public LocalDate getDtGuiaArrecadacao() {
        return this.dtGuiaArrecadacao;
    }
    
    public void setDtGuiaArrecadacao(final LocalDate dtGuiaArrecadacao) {
        final LocalDate oldValue = this.dtGuiaArrecadacao;
        this.dtGuiaArrecadacao = dtGuiaArrecadacao;
        this.changeSupport.firePropertyChange("dtGuiaArrecadacao", oldValue, dtGuiaArrecadacao);
    }

    public Double getVlGuiaArrecadacao() {
        return this.vlGuiaArrecadacao;
    }
    
    public void setVlGuiaArrecadacao(final Double vlGuiaArrecadacao) {
        final Double oldValue = this.vlGuiaArrecadacao;
        this.vlGuiaArrecadacao = vlGuiaArrecadacao;
        this.changeSupport.firePropertyChange("vlGuiaArrecadacao", oldValue, vlGuiaArrecadacao);
    }
    
    public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(final Date dataStamp) {
	    final Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(final String usuarioStamp) {
	    final String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

    @Override
    public int hashCode() {
        // Mixes the four fields equals() compares, so equal guides hash alike.
        int hashCode = 1;
        // Worked example: with cdEmpresa 1 and the other fields null, the steps give 32, 992,
        // 30752 and 953312. A null field adds 0 at its step, and int arithmetic wraps silently if
        // it overflows.
        hashCode = 31 * hashCode + ((this.cdEmpresa == null) ? 0 : this.cdEmpresa.hashCode());
        hashCode = 31 * hashCode + ((this.sqPeriodoApuracao == null) ? 0 : this.sqPeriodoApuracao.hashCode());
        hashCode = 31 * hashCode + ((this.sqGuiaArrecadacao == null) ? 0 : this.sqGuiaArrecadacao.hashCode());
        hashCode = 31 * hashCode + ((this.nrGuia == null) ? 0 : this.nrGuia.hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof GuiaArrecadacao)) {
            return false;
        }

        final GuiaArrecadacao castedObj = (GuiaArrecadacao) o;

        // A null among the four key fields on either side makes the guides unequal. Two guides
        // with unset keys are therefore equal only when they are the same instance, which the
        // identity check above catches.
        if (this.cdEmpresa == null || castedObj.cdEmpresa == null || this.sqPeriodoApuracao == null || castedObj.sqPeriodoApuracao == null || this.sqGuiaArrecadacao == null || castedObj.sqGuiaArrecadacao == null || this.nrGuia == null || castedObj.nrGuia == null) {
            return false;
        }

        // All four keys must match, and nrGuia is compared as an exact, case-sensitive string.
        return this.cdEmpresa.equals(castedObj.cdEmpresa) && this.sqPeriodoApuracao.equals(castedObj.sqPeriodoApuracao) && this.sqGuiaArrecadacao.equals(castedObj.sqGuiaArrecadacao) && this.nrGuia.equals(castedObj.nrGuia);
    }

    @Override
    public String toString() {
        // Lists every scalar field but leaves out the empresa and periodoApuracao objects, so
        // printing never calls their toString.
        final StringBuffer buffer = new StringBuffer();

        buffer.append("[OrgaoArrecadadorApuracao: ");

        buffer.append(" cdEmpresa: ");
        buffer.append(this.cdEmpresa);

        buffer.append(" sqPeriodoApuracao: ");
        buffer.append(this.sqPeriodoApuracao);

        buffer.append(" sqGuiaArrecadacao: ");
        buffer.append(this.sqGuiaArrecadacao);

        buffer.append(" nrGuia: ");
        buffer.append(this.nrGuia);

        buffer.append(" txOrgaoArrecadador: ");
        buffer.append(this.txOrgaoArrecadador);

        buffer.append(" dtGuiaArrecadacao: ");
        buffer.append(this.dtGuiaArrecadacao);

        buffer.append(" vlGuiaArrecadacao: ");
        buffer.append(this.vlGuiaArrecadacao);

        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);

        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append(" ]");

        return buffer.toString();
    }    
           
}
