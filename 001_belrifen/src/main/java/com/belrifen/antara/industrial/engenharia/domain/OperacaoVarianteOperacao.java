/*
 * Serializable bean that links one Operacao to one VarianteOperacao with a sequence number and
 * user/date stamps. Every setter captures the old value, assigns the new one and fires a bound
 * property event through a shared PropertyChangeSupport, so registered listeners can follow edits.
 * The annotated getters define table columns 0 to 5. Most of them are not stored but read through
 * the linked Operacao or VarianteOperacao and return null when that link is missing. Setting the
 * operation also announces the derived "obrigatorio" column, because that value depends on the
 * operation.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class OperacaoVarianteOperacao implements Serializable {
	
	/**
	 * The event source is this object. Listeners registered through the two methods below receive
	 * the events fired by every setter in this class.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
	
	private Integer idOperacaoVarianteOperacao;
	private Operacao operacao;
	private VarianteOperacao varianteOperacao;
	private Integer sequencia;
	
	private String usuarioStamp;
	private Date dataStamp;


	
	

	public Integer getIdOperacaoVarianteOperacao() {
		return idOperacaoVarianteOperacao;
	}
	public void setIdOperacaoVarianteOperacao(Integer idOperacaoVarianteOperacao) {
		// The old value is read before the assignment so firePropertyChange can compare the two.
		// It fires nothing when old and new are equal and non-null.
		Object oldValue = this.idOperacaoVarianteOperacao;
        this.idOperacaoVarianteOperacao = idOperacaoVarianteOperacao;
        changeSupport.firePropertyChange("idOperacaoVarianteOperacao", oldValue,this.idOperacaoVarianteOperacao);
	}
	public Operacao getOperacao() {
		return operacao;
	}
	public void setOperacao(Operacao operacao) {
		Object oldValue = this.operacao;
        this.operacao = operacao;
        changeSupport.firePropertyChange("operacao", oldValue,this.operacao);        
        // "obrigatorio" has no field of its own; it is computed from the operation. Passing null
        // as the old value makes the event fire every time, even when the derived value has not
        // changed, so listeners always re-read it after the operation changes.
        changeSupport.firePropertyChange("obrigatorio", null, getObrigatorio());
	}
	public VarianteOperacao getVarianteOperacao() {
		return varianteOperacao;
	}
	public void setVarianteOperacao(VarianteOperacao varianteOperacao) {
		Object oldValue = this.varianteOperacao;
        this.varianteOperacao = varianteOperacao;
        changeSupport.firePropertyChange("varianteOperacao", oldValue,this.varianteOperacao);        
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
		Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue,this.usuarioStamp);        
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
		Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue,this.dataStamp);        
	}

	public void setSequencia(Integer sequencia) {
		Object oldValue = this.sequencia;
        this.sequencia = sequencia;
        changeSupport.firePropertyChange("sequencia", oldValue,this.sequencia);
	}
	
	/**
	 * The column indexes run 0 to 5 across this class's getters, and this stored sequence is the
	 * last column.
	 */
	@AnnotatedTableColumn(column = 5, columnNameKey = "SEQUENCIA")
	public Integer getSequencia() {
		return sequencia;
	}
	
	
	
	
	
	
	
	/**
	 * The column getters read through the linked operation. With no operation set they return null
	 * instead of throwing.
	 */
	@AnnotatedTableColumn(column=0, columnNameKey="CODIGO_OPERACAO")
	public Integer getCdOperacao() {
		return getOperacao()==null?null:getOperacao().getCdOperacao();
	}
	
	
	@AnnotatedTableColumn(column=1, columnNameKey="OPERACAO")
	public String getNmOperacao() {
		return getOperacao()==null?null:getOperacao().getNmOperacao();
	}
	
	@AnnotatedTableColumn(column=2, columnNameKey="OBRIGATORIO")
	public SimNao getObrigatorio() {
		// The operation's empresaExigeVarianteOperacao result is returned as is, so the column
		// shows whatever SimNao value that call gives, or null when no operation is linked.
		if (getOperacao()==null)return null;
		return getOperacao().empresaExigeVarianteOperacao();
	}
	/**
	 * The variant columns 3 and 4 use the same null guard on varianteOperacao as the operation
	 * columns use on operacao.
	 */
	@AnnotatedTableColumn(column=3, columnNameKey="CODIGO_VARIANTE")
	public String getCdVariante() {
		return getVarianteOperacao()==null?null:getVarianteOperacao().getCdVarianteOperacao();
	}
	
	@AnnotatedTableColumn(column=4, columnNameKey="VARIANTE")
	public String getNmVariante() {
		return getVarianteOperacao()==null?null:getVarianteOperacao().getNmVarianteOperacao();
	}
	
	
	
	
	
}
