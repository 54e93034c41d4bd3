/*
 * Records one classification session: its parent classification, the production order and its
 * operational entry, the operation, the classifier, the company and machine, start and end dates,
 * a status, and audit stamps. ClassificacaoSubprodutoItem reads the classifier from here, through
 * its session items, to report who first worked on an item. Each setter stores the value and then
 * notifies listeners registered on the shared PropertyChangeSupport. equals and hashCode depend on
 * the id alone, so sessions compare as stored rows rather than by content.
 */
package com.belrifen.antara.classificacao.subproduto.domain;

import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class SessaoClassificacaoSubproduto implements Serializable {
	private Integer idSessaoClassificacaoSubproduto;
    /**
     * The parent classification. A session links to exactly one ClassificacaoSubproduto, whose own
     * equals also compares only its id.
     */
    private ClassificacaoSubproduto classificacaoSubproduto;
    private OrdemProducao ordemProducao;
    private OpOperacional opOperacional;
    private Operacao operacao;
    private Pessoa classificador;
    private Empresa empresa;
    private Maquina maquina;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private StatusClassificacao situacao;
    private Date dataStamp;
    private String usuarioStamp;
    /**
     * Holds the listeners and uses this session as the event source. The field is not transient,
     * so it is serialized with the bean, together with any listeners that are themselves
     * serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Each setter in this class reports through the listeners added here. No event fires when the
     * old and new values are equal and non-null.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdSessaoClassificacaoSubproduto() {
        return idSessaoClassificacaoSubproduto;
    }

    public void setIdSessaoClassificacaoSubproduto(Integer idSessaoClassificacaoSubproduto) {
        // The old id is read before overwriting so the event carries both the previous and the new
        // id: for example, null to 15 when an id is first assigned.
        Object oldValue = this.idSessaoClassificacaoSubproduto;
        this.idSessaoClassificacaoSubproduto = idSessaoClassificacaoSubproduto;
        changeSupport.firePropertyChange("idSessaoClassificacaoSubproduto", oldValue, idSessaoClassificacaoSubproduto);
    }

    public ClassificacaoSubproduto getClassificacaoSubproduto() {
        return classificacaoSubproduto;
    }

    public void setClassificacaoSubproduto(ClassificacaoSubproduto classificacaoSubproduto) {
        Object oldValue = this.classificacaoSubproduto;
        this.classificacaoSubproduto = classificacaoSubproduto;
        changeSupport.firePropertyChange("classificacaoSubproduto", oldValue, classificacaoSubproduto);
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        Object oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    /**
     * The classifier that ClassificacaoSubprodutoItem.getFirstFuncionario returns when this
     * session belongs to an item's first session item. Changing it changes whom that method
     * reports.
     */
    public Pessoa getClassificador() {
        return classificador;
    }

    public void setClassificador(Pessoa classificador) {
        Object oldValue = this.classificador;
        this.classificador = classificador;
        changeSupport.firePropertyChange("classificador", oldValue, classificador);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public StatusClassificacao getSituacao() {
        return situacao;
    }

    public void setSituacao(StatusClassificacao situacao) {
        Object oldValue = this.situacao;
        this.situacao = situacao;
        changeSupport.firePropertyChange("situacao", oldValue, situacao);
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

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

	public Maquina getMaquina() {
		return maquina;
	}

	public void setMaquina(Maquina maquina) {
		Object oldValue = this.maquina;
		this.maquina = maquina;
		changeSupport.firePropertyChange("maquina", oldValue, maquina);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof SessaoClassificacaoSubproduto)) {
			return false;
		}
		SessaoClassificacaoSubproduto castedObj = (SessaoClassificacaoSubproduto) o; 
		// A session without an id equals nothing but itself, so two unsaved sessions with
		// identical fields still differ. Once ids are set, only the ids decide.
		if (idSessaoClassificacaoSubproduto == null || castedObj.idSessaoClassificacaoSubproduto == null) {
			return false;
		} else {
			return idSessaoClassificacaoSubproduto.equals(castedObj.idSessaoClassificacaoSubproduto);
		}
	}
	
    @Override
	public int hashCode() {
    	// Uses the class name and the id, the only data equals inspects. Changing the id while the
    	// session sits in a HashSet, or serves as a HashMap key, leaves it filed under the old
    	// hash.
    	return BeanUtils.calculateHashcode(getClass().getName(), this.idSessaoClassificacaoSubproduto);
	}	

	public OpOperacional getOpOperacional() {
		return opOperacional;
	}

	/**
	 * Fires like the other setters, so listeners see the operational entry change separately from
	 * any ordemProducao change.
	 */
	public void setOpOperacional(OpOperacional opOperacional) {
		Object oldValue = this.opOperacional;
		this.opOperacional = opOperacional;
		changeSupport.firePropertyChange("opOperacional", oldValue, opOperacional);
	}

	public Operacao getOperacao() {
		return operacao;
	}

	public void setOperacao(Operacao operacao) {
		Object oldValue = this.operacao;
		this.operacao = operacao;
		changeSupport.firePropertyChange("operacao", oldValue, operacao);
	}
}
