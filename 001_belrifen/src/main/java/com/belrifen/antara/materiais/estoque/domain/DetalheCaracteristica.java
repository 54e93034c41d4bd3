/*
 * Models one detail value of a characteristic: a code, a default name, an order, a situation, an
 * optional parent detail and a list of per-company name overrides, as an observable bean. Display
 * text is resolved in layers. getDsDetalheCaracteristica may return the code; otherwise
 * getNmDetalheEmpresa looks up the override for the static empresaLogada through getDetalheEmpresa
 * and falls back to the default name. Equality rests on idDetalheCaracteristica alone, while
 * natural ordering rests on the code.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.geral.domain.ClienteSHConstants;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DetalheCaracteristica implements Serializable, Comparable<DetalheCaracteristica> {
	
	private Integer nrOrdem;
	
	/**
	 * Starts as an empty list, not null. The getter hands out this same list, so adding entries
	 * through it fires no property change; only setDetalhesEmpresas does.
	 */
	private List<DetalheCaracteristicaEmpresa> detalhesEmpresas = new ArrayList<DetalheCaracteristicaEmpresa>();
	
	
	private Date dataStamp;
	
	private DetalheCaracteristica detalheCaracteristicaPai;
	
	private String dmSituacao;
	
	private Caracteristica caracteristica;
	
	private Integer idDetalheCaracteristica;
	
	private String usuarioStamp;
	
	@LookupFilter(maxLenght = 30)
	private String cdDetalheCaracteristica;
	
	@LookupProperty(maxLenght = 100)
	private String nmDetalheCaracteristica;
	
	private String cdIntegracao;
	
	//usado para manter a refência a logada aos valores de detalheCaracteristicaEmpresa
	private static transient Empresa empresaLogada;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}
    
	public void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getNrOrdem()	{
		return nrOrdem;
	}

	public void setNrOrdem( Integer  nrOrdem )	{
		Object oldValue = this.nrOrdem;
		this.nrOrdem = nrOrdem;
		changeSupport.firePropertyChange("nrOrdem", oldValue, nrOrdem);
	}
	
	public List<DetalheCaracteristicaEmpresa> getDetalhesEmpresas() {
		return detalhesEmpresas;
	}

	/**
	 * Replaces the list reference itself and sends both lists to listeners. Null is accepted, and
	 * getDetalheEmpresa then returns null.
	 */
	public void setDetalhesEmpresas(List<DetalheCaracteristicaEmpresa> detalhesEmpresas) {
		Object oldValue = this.detalhesEmpresas;
		this.detalhesEmpresas = detalhesEmpresas;
		changeSupport.firePropertyChange("detalhesEmpresas", oldValue, detalhesEmpresas);
	}
	

	public Date getDataStamp()	{
		return dataStamp;
	}

	public void setDataStamp( Date  dataStamp )	{
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	

	public DetalheCaracteristica getDetalheCaracteristicaPai()	{
		return detalheCaracteristicaPai;
	}

	public void setDetalheCaracteristicaPai( DetalheCaracteristica  detalheCaracteristicaPai )	{
		Object oldValue = this.detalheCaracteristicaPai;
		this.detalheCaracteristicaPai = detalheCaracteristicaPai;
		changeSupport.firePropertyChange("detalheCaracteristicaPai", oldValue, detalheCaracteristicaPai);
	}
	

	public String getDmSituacao()	{
		return dmSituacao;
	}

	public void setDmSituacao( String  dmSituacao )	{
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}
	

	public Caracteristica getCaracteristica()	{
		return caracteristica;
	}

	public void setCaracteristica( Caracteristica  caracteristica )	{
		Object oldValue = this.caracteristica;
		this.caracteristica = caracteristica;
		changeSupport.firePropertyChange("caracteristica", oldValue, caracteristica);
	}
	

	public Integer getIdDetalheCaracteristica()	{
		return idDetalheCaracteristica;
	}

	public void setIdDetalheCaracteristica( Integer  idDetalheCaracteristica )	{
		Object oldValue = this.idDetalheCaracteristica;
		this.idDetalheCaracteristica = idDetalheCaracteristica;
		changeSupport.firePropertyChange("idDetalheCaracteristica", oldValue, idDetalheCaracteristica);
	}
	

	public String getUsuarioStamp()	{
		return usuarioStamp;
	}

	public void setUsuarioStamp( String  usuarioStamp )	{
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	

	public String getCdDetalheCaracteristica()	{
		return cdDetalheCaracteristica;
	}

	public void setCdDetalheCaracteristica( String  cdDetalheCaracteristica )	{
		Object oldValue = this.cdDetalheCaracteristica;
		this.cdDetalheCaracteristica = cdDetalheCaracteristica;
		changeSupport.firePropertyChange("cdDetalheCaracteristica", oldValue, cdDetalheCaracteristica);
	}
	

	public String getNmDetalheCaracteristica()	{
		return nmDetalheCaracteristica;
	}

	public void setNmDetalheCaracteristica( String  nmDetalheCaracteristica )	{
		Object oldValue = this.nmDetalheCaracteristica;
		this.nmDetalheCaracteristica = nmDetalheCaracteristica;
		changeSupport.firePropertyChange("nmDetalheCaracteristica", oldValue, nmDetalheCaracteristica);
	}
	
	/**
	 * Obtém a descrição do detalhe com base na empresa. É preciso que seja populada a propriedade
	 * 'DetalheCaracteristica.empresaLogada' para que seja obtido o nome do detalhe da empresa;
	 * caso contrário, retorna o nome padrão do detalhe.
	 */
	public String getNmDetalheEmpresa() {
		// empresaLogada is static, so one call to setEmpresaLogada changes this result for every
		// instance at once.
		if (empresaLogada != null) {
			DetalheCaracteristicaEmpresa dcEmpresa = getDetalheEmpresa(empresaLogada);
			if (dcEmpresa != null) {
				return dcEmpresa.getNmDetalheCaracteristicaEmpresa();
			}
		}
		return getNmDetalheCaracteristica();
	}
	/**
	 * Retorna o detalhe da caracteristica com base em empresa informada
	 */
	public DetalheCaracteristicaEmpresa getDetalheEmpresa(Empresa e) {
		// Linear scan using Empresa.equals. If two entries share a company, the first in list
		// order wins. A null company, a null list or an empty list all yield null.
		if ((e != null) && (detalhesEmpresas != null) && (detalhesEmpresas.size() > 0)) {
			for (DetalheCaracteristicaEmpresa detalhe : detalhesEmpresas) {
				if (e.equals(detalhe.getEmpresa())) {
					return detalhe;
				}
			}
		}
		return null;
	}
	/**
	 * Retorna a descrição do detalhe característica de acordo com a empresa informada
	 */
	public String getDsDetalheCaracteristica(Empresa emp) {
		// Only the client code compared here gets the code instead of a name. Any other company,
		// or a null one, goes to getNmDetalheEmpresa, which uses the static empresaLogada and not
		// emp. A non-null emp must have a non-null cdClienteSh, or the intValue call throws.
		if ((emp != null) && (emp.getCdClienteSh().intValue() == ClienteSHConstants.CD_COBRASIL)) {
			return this.getCdDetalheCaracteristica();
		}
		return this.getNmDetalheEmpresa();
	}
	
	public boolean equals(Object o) {
        
        if (this == o){
            return true;
        }
        
        if (o == null){
            return false;
        }
        
        if (! (o instanceof DetalheCaracteristica)){
        	return false;
        }
        
        DetalheCaracteristica castedObj = (DetalheCaracteristica) o;
        
        // Two unsaved details with null ids are never equal unless they are the same object. New
        // instances are therefore told apart by reference until they get ids.
        if (this.getIdDetalheCaracteristica() == null || castedObj.getIdDetalheCaracteristica() == null){
            return false;
        }
        
		return this.getIdDetalheCaracteristica().equals(castedObj.getIdDetalheCaracteristica());
	}

	
	public int hashCode() {
		// Uses only the class name and the id, as equals looks only at the id. Changing the id
		// after insertion into a hash set leaves the object in the wrong bucket.
		return BeanUtils.calculateHashcode(this.getClass().getName(), getIdDetalheCaracteristica());
	}
	
	public String toString() {

		// Only scalar fields are printed, so this never walks caracteristica, the parent chain or
		// the company list.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[DetalheCaracteristica:");
		buffer.append(" cdDetalheCaracteristica: ");
		buffer.append(cdDetalheCaracteristica);
		buffer.append(" nmDetalheCaracteristica: ");
		buffer.append(nmDetalheCaracteristica);
		buffer.append(" idDetalheCaracteristica: ");
		buffer.append(idDetalheCaracteristica);
		buffer.append(" nrOrdem: ");
		buffer.append(nrOrdem);
		buffer.append(" dmSituacao: ");
		buffer.append(dmSituacao);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	public String toFormattedString() {
		return getCdDetalheCaracteristica() + " - " + getNmDetalheCaracteristica();
	}
	
	public String toFormattedStringWithCaracteristica() {
		// Requires caracteristica to be set. For a characteristic named "Color" with code "01" and
		// name "Blue", the result is "Color: 01 - Blue".
		return getCaracteristica().getNmCaracteristica() + ": " + toFormattedString();
	}

	public static void setEmpresaLogada(Empresa e) {
		DetalheCaracteristica.empresaLogada = e;
	}

	@Override
	public int compareTo(DetalheCaracteristica o) {
		// Both codes pass through StrUtil.lpad with width 30 and fill "0" before a string
		// comparison. When padding brings the codes to equal length, "7" sorts before "12",
		// whereas a plain comparison puts "12" first.
		return StrUtil.lpad(this.getCdDetalheCaracteristica(), 30,"0").compareTo(StrUtil.lpad(o.getCdDetalheCaracteristica(), 30, "0"));
	}

	public String getCdIntegracao() {
		return cdIntegracao;
	}

	public void setCdIntegracao(String cdIntegracao) {
		Object oldValue = this.cdIntegracao;
		this.cdIntegracao = cdIntegracao;
		changeSupport.firePropertyChange("cdIntegracao", oldValue, cdIntegracao);
	}
	

}
