/*
 * Serializable bean for an observation tied to an OrdemProducao: text, date, a TipoObservacao, an
 * optional origin OpObservacao, three SimNao flags, an AtivoInativo state and the user/time stamp
 * pair. Setters assign first and then fire a PropertyChangeEvent named after the field. Identity
 * rests on idOpObservacao alone, through equals and hashCode. Two boolean checks read the flags,
 * and toFormattedString builds a one-line summary from the date, type name, text and user.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class OpObservacao implements Serializable {

	private Integer idOpObservacao;
	private String nmObservacao;
	private LocalDate dtObservacao;
	private OrdemProducao ordemProducao;
	private TipoObservacao tipoObservacao;
	/**
	 * Points at another OpObservacao. toString leaves it out, so printing never walks a chain of
	 * origins.
	 */
	private OpObservacao opObservacaoOrigem;
	private SimNao dmObservacaoAutomaticaAberturaOP;
	private SimNao dmApresentarNoInforme;
	private SimNao dmEmailEnviado;
	private AtivoInativo ativoInativo;
	
	private Date dataStamp;
	private String usuarioStamp;
	
    /**
     * Not transient, so it is serialized together with the bean.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    /**
     * Defaults are "not automatic" (NAO) and "email sent" (SIM). Because deveEnviarEmail requires
     * NAO, a new instance never asks for an email until dmEmailEnviado is set to NAO.
     * dmApresentarNoInforme and ativoInativo start null.
     */
    public OpObservacao() {
    	super();
    	dmObservacaoAutomaticaAberturaOP = SimNao.NAO;
    	dmEmailEnviado = SimNao.SIM;
    }
    public void addPropertyChangeListener(PropertyChangeListener l) {
            changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
            changeSupport.removePropertyChangeListener(l);
    }
        
    public Integer getIdOpObservacao() {
        return this.idOpObservacao;
    }
	public void setIdOpObservacao(Integer idOpObservacao) {
		Object oldValue = this.idOpObservacao;
        this.idOpObservacao = idOpObservacao;
        changeSupport.firePropertyChange("idOpObservacao", oldValue, idOpObservacao);
	}    

	public String getNmObservacao() {
		return nmObservacao;
	}
	public void setNmObservacao(String nmObservacao) {
		Object oldValue = this.nmObservacao;
		this.nmObservacao = nmObservacao;
		changeSupport.firePropertyChange("nmObservacao", oldValue, nmObservacao);
	}
	public void setDtObservacao(LocalDate dtObservacao) {
		LocalDate oldValue = this.dtObservacao;
        this.dtObservacao = dtObservacao;
        changeSupport.firePropertyChange("dtObservacao", oldValue, dtObservacao);
	}
	public LocalDate getDtObservacao() {
		return dtObservacao;
	}
	
	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		OrdemProducao oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}
	public TipoObservacao getTipoObservacao() {
		return tipoObservacao;
	}
	public void setTipoObservacao(TipoObservacao tipoObservacao) {
		TipoObservacao oldValue = this.tipoObservacao;
		this.tipoObservacao = tipoObservacao;
		changeSupport.firePropertyChange("tipoObservacao", oldValue, tipoObservacao);
	}
	public OpObservacao getOpObservacaoOrigem() {
		return opObservacaoOrigem;
	}
	public void setOpObservacaoOrigem(OpObservacao opObservacaoOrigem) {
		Object oldValue = this.opObservacaoOrigem;
		this.opObservacaoOrigem = opObservacaoOrigem;
		changeSupport.firePropertyChange("opObservacaoOrigem", oldValue, opObservacaoOrigem);
	}
	public SimNao getDmObservacaoAutomaticaAberturaOP() {
		return dmObservacaoAutomaticaAberturaOP;
	}
	public void setDmObservacaoAutomaticaAberturaOP(
			SimNao dmObservacaoAutomaticaAberturaOP) {
		Object oldValue = this.dmObservacaoAutomaticaAberturaOP;
		this.dmObservacaoAutomaticaAberturaOP = dmObservacaoAutomaticaAberturaOP;
		changeSupport.firePropertyChange("dmObservacaoAutomaticaAberturaOP", oldValue, dmObservacaoAutomaticaAberturaOP);
	}
	/**
	 * True only for SIM. Null and NAO both give false, so the constructor default yields false.
	 */
	public boolean isObservacaoAutomaticaAberturaOP(){
		return (getDmObservacaoAutomaticaAberturaOP()!=null && getDmObservacaoAutomaticaAberturaOP()==SimNao.SIM);
	}
	
	public AtivoInativo getAtivoInativo() {
		return ativoInativo;
	}
	public void setAtivoInativo(AtivoInativo ativoInativo) {
		AtivoInativo oldValue = this.ativoInativo;
		this.ativoInativo = ativoInativo;
		changeSupport.firePropertyChange("ativoInativo", oldValue, ativoInativo);
	}
	public SimNao getDmApresentarNoInforme() {
		return dmApresentarNoInforme;
	}
	public void setDmApresentarNoInforme(SimNao dmApresentarNoInforme) {
		Object oldValue = this.dmApresentarNoInforme;
		this.dmApresentarNoInforme = dmApresentarNoInforme;
		changeSupport.firePropertyChange("dmApresentarNoInforme", oldValue, dmApresentarNoInforme);
	}
	
	   /**
	    * Built from the class name and the id only, matching equals, which also compares only the
	    * id.
	    */
	   @Override
		public int hashCode() {
			return BeanUtils.calculateHashcode(getClass().getName(), idOpObservacao);
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (o == null) {
				return false;
			}
			if (!(o instanceof OpObservacao)) {
				return false;
			}
			OpObservacao castedObj = (OpObservacao) o;
			// An object without an id equals only itself. Two new instances with identical content
			// stay unequal until both ids are set: two null ids give false, while ids 7 and 7 give
			// true.
			if (this.getIdOpObservacao() == null || castedObj.getIdOpObservacao() == null)
				return false;
			return this.getIdOpObservacao().equals(castedObj.getIdOpObservacao());
		}

		@Override
		public String toString() {
			// Lists scalar fields only. Related objects and flags are left out, so printing never
			// touches other entities.
			StringBuffer buffer = new StringBuffer();
			buffer.append("[").append("OpObservacao:");
			buffer.append(" idOpObservacao: ").append(this.idOpObservacao);
			buffer.append(" nmObservacao: ").append(this.nmObservacao);
			buffer.append(" dtObservacao: ").append(this.dtObservacao);
			buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
			buffer.append(" dataStamp: ").append(this.dataStamp);
			buffer.append("]");
			return buffer.toString();
		}
		public SimNao getDmEmailEnviado() {
			return dmEmailEnviado;
		}
		public void setDmEmailEnviado(SimNao dmEmailEnviado) {
			Object oldValue = this.dmEmailEnviado;
			this.dmEmailEnviado = dmEmailEnviado;
			changeSupport.firePropertyChange("dmEmailEnviado", oldValue, dmEmailEnviado);
		}
		
		/**
		 * Every condition must hold: dmEmailEnviado is NAO, a TipoObservacao is set, and that type
		 * reports isLoteObservado. A null flag or a null type gives false instead of an exception.
		 */
		public boolean deveEnviarEmail(){
			return (getDmEmailEnviado()!=null && getDmEmailEnviado()==SimNao.NAO && getTipoObservacao()!=null && getTipoObservacao().isLoteObservado());
		}
		
		/**
		 * Joins date, type name, text and user with " - "; the date uses Joda's short style for
		 * the default locale. tipoObservacao must be set. A null text or user is appended as the
		 * word null.
		 */
		public String toFormattedString() {
			StringBuilder result = new StringBuilder();
			result.append(DateTimeFormat.shortDate().print(getDtObservacao()))
			.append(" - ")
			.append(getTipoObservacao().getNmTipoObservacao())
			.append(" - ")
			.append(getNmObservacao())
			.append(" - ")
			.append(getUsuarioStamp())
			;
			return result.toString();
		}
}
