/*
 * Captures a snapshot of a MotivoDesclassificacao's cost and grouping settings, marked with its
 * own id and a version date-time. The one-argument constructor copies the reuse flag, group, cost
 * percentage, calculation type and user stamp from the source record. isDifferent later compares
 * those four settings against a record to tell whether they have diverged. Setters announce
 * changes through a PropertyChangeSupport that accepts listeners by property name only.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.custo.TipoCalculoCustoDesclassificacao;
import com.belrifen.antara.geral.domain.Versao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDateTime;

public class MotivoDesclassificacaoVersao implements Serializable, Versao<MotivoDesclassificacao>, MotivoDesclassificacaoInterface  {

	private Integer idMotivoDesclassificacaoVersao;
	private MotivoDesclassificacao motivoDesclassificacao;
	private Double peAproveitamentoCusto;
	private TipoCalculoCustoDesclassificacao tipoCalculoCusto;
	private GrupoDesclassificacao grupoDesclassificacao;
	private String dmReaproveita;
	private LocalDateTime dtHrVersao;
	private Date dataStamp;
	private String usuarioStamp;

	/**
	 * Support de property change.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Leaves every field null, because the delegated constructor skips copying when it is given
	 * null.
	 */
	public MotivoDesclassificacaoVersao() {
		this(null);
	}
	
	public MotivoDesclassificacaoVersao(MotivoDesclassificacao motivoDesclassificacao) {
		super();
		// A null source means nothing is copied. The id, dtHrVersao and dataStamp are never
		// copied, so the caller must set them. The group reference is shared with the source
		// rather than duplicated. The phase, situation, name and integration code are not captured
		// at all.
		if(motivoDesclassificacao != null){
			this.motivoDesclassificacao = motivoDesclassificacao;
			this.dmReaproveita = motivoDesclassificacao.getDmReaproveita();
			this.grupoDesclassificacao = motivoDesclassificacao.getGrupoDesclassificacao();
			this.peAproveitamentoCusto = motivoDesclassificacao.getPeAproveitamentoCusto();
			this.tipoCalculoCusto = motivoDesclassificacao.getTipoCalculoCusto();
			this.usuarioStamp = motivoDesclassificacao.getUsuarioStamp();
		}
	}

	/**
	 * Only per-name registration is offered. A listener added here hears only events fired with
	 * that exact property name, such as "dtHrVersao".
	 */
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(propertyName, l);
    }

	/**
	 * @return idMotivoDesclassificacaoVersao
	 */
	public Integer getIdMotivoDesclassificacaoVersao() {
		return this.idMotivoDesclassificacaoVersao;
	}

	/**
	 * @param idMotivoDesclassificacaoVersao - Novo valor a ser colocado o idMotivoDesclassificacaoVersao
	 */
	public void setIdMotivoDesclassificacaoVersao(Integer idMotivoDesclassificacaoVersao) {
		Object oldValue = this.idMotivoDesclassificacaoVersao;
		this.idMotivoDesclassificacaoVersao = idMotivoDesclassificacaoVersao;
		changeSupport.firePropertyChange("idMotivoDesclassificacaoVersao", oldValue, idMotivoDesclassificacaoVersao);
	}

	/**
	 * @return motivoDesclassificacao
	 */
	public MotivoDesclassificacao getMotivoDesclassificacao() {
		return this.motivoDesclassificacao;
	}

	/**
	 * @param motivoDesclassificacao - Novo valor a ser colocado o motivoDesclassificacao
	 */
	public void setMotivoDesclassificacao(MotivoDesclassificacao motivoDesclassificacao) {
		Object oldValue = this.motivoDesclassificacao;
		this.motivoDesclassificacao = motivoDesclassificacao;
		changeSupport.firePropertyChange("motivoDesclassificacao", oldValue, motivoDesclassificacao);
	}

	/**
	 * @return peAproveitamentoCusto
	 */
	@Override
	public Double getPeAproveitamentoCusto() {
		return this.peAproveitamentoCusto;
	}

	/**
	 * @param peAproveitamentoCusto - Novo valor a ser colocado o peAproveitamentoCusto
	 */
	public void setPeAproveitamentoCusto(Double peAproveitamentoCusto) {
		Object oldValue = this.peAproveitamentoCusto;
		this.peAproveitamentoCusto = peAproveitamentoCusto;
		changeSupport.firePropertyChange("peAproveitamentoCusto", oldValue, peAproveitamentoCusto);
	}

	/**
	 * @return tipoCalculoCusto
	 */
	@Override
	public TipoCalculoCustoDesclassificacao getTipoCalculoCusto() {
		return this.tipoCalculoCusto;
	}

	/**
	 * @param tipoCalculoCusto - Novo valor a ser colocado o tipoCalculoCusto
	 */
	public void setTipoCalculoCusto(TipoCalculoCustoDesclassificacao tipoCalculoCusto) {
		Object oldValue = this.tipoCalculoCusto;
		this.tipoCalculoCusto = tipoCalculoCusto;
		changeSupport.firePropertyChange("tipoCalculoCusto", oldValue, tipoCalculoCusto);
	}
	
	
	@Override
	public GrupoDesclassificacao getGrupoDesclassificacao() {
		return grupoDesclassificacao;
	}

	public void setGrupoDesclassificacao(GrupoDesclassificacao grupoDesclassificacao) {
		Object oldValue = this.grupoDesclassificacao;
		this.grupoDesclassificacao = grupoDesclassificacao;
		changeSupport.firePropertyChange("grupoDesclassificacao", oldValue, grupoDesclassificacao);
	}

	/**
	 * @return dmReaproveita
	 */
	@Override
	public String getDmReaproveita() {
		return this.dmReaproveita;
	}

	/**
	 * @param dmReaproveita - Novo valor a ser colocado o dmReaproveita
	 */
	public void setDmReaproveita(String dmReaproveita) {
		Object oldValue = this.dmReaproveita;
		this.dmReaproveita = dmReaproveita;
		changeSupport.firePropertyChange("dmReaproveita", oldValue, dmReaproveita);
	}

	/**
	 * @return dtHrVersao
	 */
	public LocalDateTime getDtHrVersao() {
		return this.dtHrVersao;
	}

	/**
	 * @param dtHrVersao - Novo valor a ser colocado o dtHrVersao
	 */
	@Override
	public void setDtHrVersao(LocalDateTime dtHrVersao) {
		Object oldValue = this.dtHrVersao;
		this.dtHrVersao = dtHrVersao;
		changeSupport.firePropertyChange("dtHrVersao", oldValue, dtHrVersao);
	}

	/**
	 * @return dataStamp
	 */
	public Date getDataStamp() {
		return this.dataStamp;
	}

	/**
	 * @param dataStamp - Novo valor a ser colocado o dataStamp
	 */
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * @return usuarioStamp
	 */
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	/**
	 * @param usuarioStamp - Novo valor a ser colocado o usuarioStamp
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	
	/**
	 * Compares only dmReaproveita, grupoDesclassificacao, peAproveitamentoCusto and
	 * tipoCalculoCusto, returning true at the first pair that differs. Stamps, ids and the version
	 * date are ignored. The argument must be non-null, since every check calls its getters.
	 */
	@Override
	public boolean isDifferent(MotivoDesclassificacao motivoDesclassificacao) {
		// First half of a null-aware comparison: null here but set on the record counts as
		// different, while null on both sides falls through as a match.
		if (getDmReaproveita() == null && motivoDesclassificacao.getDmReaproveita() != null) {    	
            return true;
        }

        // If the version holds "S" and the record holds "N", or the record holds null, equals
        // returns false and the method returns true.
        if (getDmReaproveita()!= null  && !getDmReaproveita().equals(motivoDesclassificacao.getDmReaproveita())) {
            return true;
        }
		
		if (getGrupoDesclassificacao() == null && motivoDesclassificacao.getGrupoDesclassificacao() != null) {    	
            return true;
        }

        if (getGrupoDesclassificacao() != null && !getGrupoDesclassificacao().equals(motivoDesclassificacao.getGrupoDesclassificacao())) {
            return true;
        }
        
        if (getPeAproveitamentoCusto() == null && motivoDesclassificacao.getPeAproveitamentoCusto() != null) {    	
            return true;
        }

        // Double.equals compares bit patterns with no tolerance: 0.0 and -0.0 differ, NaN matches
        // NaN, and 10.0 differs from 10.000001.
        if (getPeAproveitamentoCusto() != null && !getPeAproveitamentoCusto().equals(motivoDesclassificacao.getPeAproveitamentoCusto())) {
            return true;
        }
        
        if (getTipoCalculoCusto() == null && motivoDesclassificacao.getTipoCalculoCusto() != null) {    	
            return true;
        }

        if (getTipoCalculoCusto() != null && !getTipoCalculoCusto().equals(motivoDesclassificacao.getTipoCalculoCusto())) {
            return true;
        }
        
		// Reached only when all four pairs are equal or are null on both sides.
		return false;
	}
}
