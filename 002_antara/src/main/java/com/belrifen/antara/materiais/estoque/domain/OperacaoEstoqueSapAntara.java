/*
 * Links a stock operation to its SAP integration data (movement types, interface number, origin
 * and company) as a bean that fires property-change events. Setting the company also derives the
 * integration company code, so the two fields change together. Identity for equals and hashCode
 * rests only on the generated id.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.enums.TipoIntegracaoAntaraSap;
import com.belrifen.antara.enums.TipoMovimentoAntaraSap;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class OperacaoEstoqueSapAntara implements Serializable {

	private Integer idOperacaoEstoqueSapAntara;
	private Empresa empresa;
	/**
	 * Derived from empresa in setEmpresa, though setCdEmpresa can also assign it on its own,
	 * leaving the two fields out of step.
	 */
	private String cdEmpresa;
	private OperacaoEstoque operacaoEstoque;
	private TipoMovimentoAntaraSap tipoMovimento;
	private TipoIntegracaoAntaraSap origem;
	private String movementType;
	private String reversedMovementType;
	private String interfaceNumber;
	private String usuarioStamp;
	private Date dataStamp;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l){
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getIdOperacaoEstoqueSapAntara() {
		return idOperacaoEstoqueSapAntara;
	}
	public void setIdOperacaoEstoqueSapAntara(Integer idOperacaoEstoqueSapAntara) {
		Integer oldValue = this.idOperacaoEstoqueSapAntara;
		this.idOperacaoEstoqueSapAntara = idOperacaoEstoqueSapAntara;
		changeSupport.firePropertyChange("idOperacaoEstoqueSapAntara",oldValue,idOperacaoEstoqueSapAntara);
	}
	public Empresa getEmpresa() {
		return empresa;
	}
	/**
	 * Fires the "empresa" event first and then, through setCdEmpresa, a second "cdEmpresa" event.
	 * A null company stores "" rather than null, so cdEmpresa is never null after this setter
	 * runs.
	 */
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa",oldValue,empresa);
		
		if (empresa==null)
			this.setCdEmpresa("");
		else
			this.setCdEmpresa(empresa.getCdEmpresaIntegracao());
	}
	public String getCdEmpresa() {
		return cdEmpresa;
	}
	/**
	 * Fires only when the code actually changes. Clearing a company that had code "" leaves
	 * cdEmpresa at "" and sends no "cdEmpresa" event.
	 */
	public void setCdEmpresa(String cdEmpresa) {
		String oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		changeSupport.firePropertyChange("cdEmpresa",oldValue,cdEmpresa);
	}
	public OperacaoEstoque getOperacaoEstoque() {
		return operacaoEstoque;
	}
	public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
		OperacaoEstoque oldValue= this.operacaoEstoque;
		this.operacaoEstoque = operacaoEstoque;
		changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
	}
	public TipoMovimentoAntaraSap getTipoMovimento() {
		return tipoMovimento;
	}
	public void setTipoMovimento(TipoMovimentoAntaraSap tipoMovimento) {
		Object oldValue = this.tipoMovimento;
		this.tipoMovimento = tipoMovimento;
		changeSupport.firePropertyChange("tipoMovimento",oldValue,tipoMovimento);
	}
	public TipoIntegracaoAntaraSap getOrigem() {
		return origem;
	}
	public void setOrigem(TipoIntegracaoAntaraSap origem) {
		Object oldValue = this.origem;
		this.origem = origem;
		changeSupport.firePropertyChange("origem",oldValue,origem);
	}
	public String getMovementType() {
		return movementType;
	}
	public void setMovementType(String movementType) {
		String oldValue = this.movementType;
		this.movementType = movementType;
		changeSupport.firePropertyChange("movementType", oldValue, movementType);
	}
	public String getReversedMovementType() {
		return reversedMovementType;
	}
	public void setReversedMovementType(String reversedMovementType) {
		Object oldValue = this.reversedMovementType;
		this.reversedMovementType = reversedMovementType;
		changeSupport.firePropertyChange("reversedMovementType",oldValue,reversedMovementType);
	}
	public String getInterfaceNumber() {
		return interfaceNumber;
	}
	public void setInterfaceNumber(String interfaceNumber) {
		String oldValue = this.interfaceNumber;
		this.interfaceNumber = interfaceNumber;
		changeSupport.firePropertyChange("interfaceNumber",oldValue,interfaceNumber);
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
	/**
	 * Built from the class name and the id, so objects that equals treats as equal, which share an
	 * id, also share a hash.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(),idOperacaoEstoqueSapAntara);
	}
	/**
	 * Equality is by id only. Two instances with the same id are equal even if every other field
	 * differs.
	 */
	public boolean equals(Object o) {

		if (this == o) return true;
		if (o == null) return false;
		if (!(o instanceof OperacaoEstoqueSapAntara)) return false;

		OperacaoEstoqueSapAntara castedObj = (OperacaoEstoqueSapAntara)o;
		// Two unsaved instances, both with null id, compare unequal unless they are the same
		// reference, so new objects stay distinct in sets.
		if (idOperacaoEstoqueSapAntara != null && castedObj.getIdOperacaoEstoqueSapAntara() != null)
			return idOperacaoEstoqueSapAntara.equals(castedObj.getIdOperacaoEstoqueSapAntara());
		else
			return false;
		
	}
	
	/**
	 * Reports the id, company code, origin, movement kind, movement type and interface number
	 * only. For id 7 with the rest unset, it gives "[OperacaoEstoqueSapAntara:
	 * idOperacaoEstoqueSapAntara: 7 cdEmpresa: null origem: null ...]".
	 */
	public String toString() {
		
		StringBuffer buffer = new StringBuffer();
		buffer.append("[OperacaoEstoqueSapAntara:");
		buffer.append(" idOperacaoEstoqueSapAntara: ");
		buffer.append(idOperacaoEstoqueSapAntara);
		buffer.append(" cdEmpresa: ");
		buffer.append(cdEmpresa);
		buffer.append(" origem: ");
		buffer.append(origem);
		buffer.append(" tipoMovimento: ");
		buffer.append(tipoMovimento);
		buffer.append(" movementType: ");
		buffer.append(movementType);
		buffer.append(" interfaceNumber: ");
		buffer.append(interfaceNumber);
		buffer.append("]");
		
		return buffer.toString();
		
	}
	
	
}
