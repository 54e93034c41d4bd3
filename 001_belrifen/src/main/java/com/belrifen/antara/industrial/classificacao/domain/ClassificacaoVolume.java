/*
 * Holds one classification run for a company: its table, model, date range, status, type, the
 * stock operations for entry and exit, and an audit stamp. Each setter stores the new value and
 * then notifies property-change listeners under the field's name, passing the old and new values.
 * Identity rests only on idClassificacaoVolume: equals compares ids, and hashCode comes from the
 * class name and the id. As a result, an instance that has not yet been given an id equals only
 * itself.
 */
package com.belrifen.antara.industrial.classificacao.domain;

import com.belrifen.antara.classificacao.domain.ModeloClassificacao;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.enums.TipoClassificacao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class ClassificacaoVolume implements Serializable {

	private Integer idClassificacaoVolume;
	private StatusClassificacao statusClassificacao;
    private MesaClassificacao mesaClassificacao;
    private ModeloClassificacao modeloClassificacao;
    /**
     * Joda LocalDate values carry no time of day, unlike dataStamp, which is a java.util.Date.
     */
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private Empresa empresa;
    private Date dataStamp;
    private String usuarioStamp;
    private OperacaoEstoque operacaoEstoqueEntrada;
    private OperacaoEstoque operacaoEstoqueSaida;
    private TipoClassificacao dmTipoClassificacao;
    
    /**
     * Created per instance with this object as the event source. Each setter reports through it,
     * and it stays silent when the old and new values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
       changeSupport.addPropertyChangeListener(l);
    }
 
    public void removePropertyChangeListener(PropertyChangeListener l) {
       changeSupport.removePropertyChangeListener(l);
    }
  
	public void setIdClassificacaoVolume(Integer idClassificacaoVolume) {
		Object oldValue = this.idClassificacaoVolume;
		this.idClassificacaoVolume = idClassificacaoVolume;
		changeSupport.firePropertyChange("idClassificacaoVolume",oldValue, idClassificacaoVolume);
	}
	
	public Integer getIdClassificacaoVolume() {
		return idClassificacaoVolume;
	}
  
	public StatusClassificacao getStatusClassificacao() {
		return statusClassificacao;
	}
  
	public void setStatusClassificacao(StatusClassificacao statusClassificacao) {
		Object oldValue = this.statusClassificacao;
		this.statusClassificacao = statusClassificacao;
		changeSupport.firePropertyChange("statusClassificacao",oldValue, statusClassificacao);
	}
	  
	public MesaClassificacao getMesaClassificacao() {
		return mesaClassificacao;
	}
	  
	public void setMesaClassificacao(MesaClassificacao mesaClassificacao) {
		Object oldValue = this.mesaClassificacao;
		this.mesaClassificacao = mesaClassificacao;
		changeSupport.firePropertyChange("mesaClassificacao",oldValue, mesaClassificacao);
	}
	  
	public ModeloClassificacao getModeloClassificacao() {
		return modeloClassificacao;
	}
	  
	public void setModeloClassificacao(ModeloClassificacao modeloClassificacao) {
		Object oldValue = this.modeloClassificacao;
		this.modeloClassificacao = modeloClassificacao;
		changeSupport.firePropertyChange("modeloClassificacao",oldValue, modeloClassificacao);
	}
	  
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	  
	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial",oldValue, dtInicial);
	}
	  
	public LocalDate getDtFinal() {
		return dtFinal;
	}
	  
	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal",oldValue, dtFinal);
	}
	  
	public Empresa getEmpresa() {
		return empresa;
	}
	  
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa",oldValue, empresa);
	}
	  
	public OperacaoEstoque getOperacaoEstoqueEntrada() {
		return operacaoEstoqueEntrada;
	}
	  
	public void setOperacaoEstoqueEntrada(OperacaoEstoque operacaoEstoqueEntrada) {
		Object oldValue = this.operacaoEstoqueEntrada;
		this.operacaoEstoqueEntrada = operacaoEstoqueEntrada;
		changeSupport.firePropertyChange("operacaoEstoqueEntrada",oldValue, operacaoEstoqueEntrada);
	}
	  
	public OperacaoEstoque getOperacaoEstoqueSaida() {
		return operacaoEstoqueSaida;
	}
	  
	public void setOperacaoEstoqueSaida(OperacaoEstoque operacaoEstoqueSaida) {
		Object oldValue = this.operacaoEstoqueSaida;
		this.operacaoEstoqueSaida = operacaoEstoqueSaida;
		changeSupport.firePropertyChange("operacaoEstoqueSaida",oldValue, operacaoEstoqueSaida);
	}

	public TipoClassificacao getDmTipoClassificacao() {
		return dmTipoClassificacao;
	}

	public void setDmTipoClassificacao(TipoClassificacao dmTipoClassificacao) {
		Object oldValue = this.dmTipoClassificacao;
		this.dmTipoClassificacao = dmTipoClassificacao;
		changeSupport.firePropertyChange("dmTipoClassificacao",oldValue, dmTipoClassificacao);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp",oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp",oldValue, usuarioStamp);		
	}

	/**
	 * Identity is judged by id alone, so two instances loaded separately with the same id are
	 * equal even if their other fields differ.
	 */
	@Override
	public boolean equals(Object o) {
        
		if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof ClassificacaoVolume)) {
            return false;
        }
        
        ClassificacaoVolume castedObj = (ClassificacaoVolume)o;
        
        // An id missing on either side makes the objects unequal. Two new instances with null ids
        // are therefore different unless they are the same reference, which the first check
        // already returned true for.
        if (getIdClassificacaoVolume()  == null || castedObj.getIdClassificacaoVolume() == null) {
        	return false;
        }
        
        return getIdClassificacaoVolume().equals(castedObj.getIdClassificacaoVolume());
    }
  
	@Override
	public int hashCode() {
	    // Uses the same id as equals, so objects that are equal by id and of the same class hash
	    // alike. The name of the runtime class is mixed in as well.
	    return BeanUtils.calculateHashcode(getClass().getName(), this.idClassificacaoVolume);
	}
	  
	@Override
	public String toString() {
	    // Shows only the id, status and stamp fields, with no separator between a value and the
	    // next label, for example
	    // "[ClassificacaoVolume:idClassificacaoVolume:7statusClassificacao:...]".
	    StringBuffer buffer = new StringBuffer();
	    buffer.append("[ClassificacaoVolume:");
	    buffer.append("idClassificacaoVolume:");
	    buffer.append(this.idClassificacaoVolume);
	    buffer.append("statusClassificacao:");
	    buffer.append(this.statusClassificacao);
	    buffer.append("dataStamp:");
	    buffer.append(dataStamp);
	    buffer.append("usuarioStamp:");
	    buffer.append(usuarioStamp);
	    buffer.append("]");
	    return buffer.toString();
	}
	
	/**
	 * The constant is compared first, so a null dmTipoClassificacao gives false instead of
	 * throwing.
	 */
	public boolean isTipoClassificacao() {
		return TipoClassificacao.CLASSIFICACAO.equals(dmTipoClassificacao);
	}
}
