/*
 * Serializable bean for a cost map that owns two lists: MlcCustoPrimario entries added as columns
 * and MlcRateio entries added as rows. It also holds a company, a TipoEstruturaGerencial, a code,
 * a name, a status and audit fields. Every setter, including the list setters, replaces the value
 * and then notifies listeners through one shared PropertyChangeSupport. addColuna and addLinha
 * instead append to the lists in place, creating each list on first use, and fire no event. Text
 * helpers render nulls as empty strings, toFormattedString joins the code and name, and equality
 * uses only the id.
 */
package com.belrifen.antara.contabil.mlc.domain;

import com.belrifen.antara.contabil.contabilidade.domain.TipoEstruturaGerencial;
import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MlcMapaCusto implements Serializable {

	private Integer idMlcMapaCusto;
	private Empresa empresa;
	private TipoEstruturaGerencial tipoEstruturaGerencial;
	@LookupFilter(maxLenght = 6)
	private String cdMapaCusto;
	@LookupProperty(maxLenght = 50)
	private String nmMapaCusto;
	private AtivoInativo dmSituacao;
	private Date dataStamp;
	private String usuarioStamp;
	
	/**
	 * Each list stays null until it is set or until the first addColuna or addLinha call creates
	 * an ArrayList, so callers reading the getters must allow for null.
	 */
	private List<MlcCustoPrimario> mlcCustosPrimarios;
	private List<MlcRateio> mlcRateios;
	
	/**
	 * Every setter fires through this object; no event is sent when the old and new values are
	 * equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getIdMlcMapaCusto() {
		return idMlcMapaCusto;
	}

	public void setIdMlcMapaCusto(Integer idMlcMapaCusto) {
		Object oldValue = this.idMlcMapaCusto;
		this.idMlcMapaCusto = idMlcMapaCusto;
		changeSupport.firePropertyChange("idMlcMapaCusto", oldValue,
				idMlcMapaCusto);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public String getCdMapaCusto() {
		return cdMapaCusto;
	}

	public void setCdMapaCusto(String cdMapaCusto) {
		Object oldValue = this.cdMapaCusto;
		this.cdMapaCusto = cdMapaCusto;
		changeSupport.firePropertyChange("cdMapaCusto", oldValue, cdMapaCusto);
	}

	public String getNmMapaCusto() {
		return nmMapaCusto;
	}

	public void setNmMapaCusto(String nmMapaCusto) {
		Object oldValue = this.nmMapaCusto;
		this.nmMapaCusto = nmMapaCusto;
		changeSupport.firePropertyChange("nmMapaCusto", oldValue, nmMapaCusto);
	}

	public AtivoInativo getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(AtivoInativo dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}
	
	/**
	 * Null-safe status text: an empty string when unset, otherwise the enum's toString.
	 */
	public String getTxDmSituacao() {
		return this.getDmSituacao()==null?"":this.getDmSituacao().toString();
	}

	public TipoEstruturaGerencial getTipoEstruturaGerencial() {
		return tipoEstruturaGerencial;
	}

	public void setTipoEstruturaGerencial(
			TipoEstruturaGerencial tipoEstruturaGerencial) {
		Object oldValue = this.tipoEstruturaGerencial;
		this.tipoEstruturaGerencial = tipoEstruturaGerencial;
		changeSupport.firePropertyChange("tipoEstruturaGerencial", oldValue,
				tipoEstruturaGerencial);
	}
	
	/**
	 * Displays the type's getDsTipoEstrutura text, or an empty string when no type is set.
	 */
	public String getTxTipoEstruturaGerencial(){
		return this.getTipoEstruturaGerencial()==null?"":this.getTipoEstruturaGerencial().getDsTipoEstrutura();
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

	public void setUsuarioStamp(String usuario) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuario;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuario);
	}
	
	

	public List<MlcCustoPrimario> getMlcCustosPrimarios() {
		return mlcCustosPrimarios;
	}

	/**
	 * Replaces the whole list reference. Because lists compare by content, swapping in an equal
	 * list (same elements in the same order) fires no event, and changes made through addColuna
	 * never pass through this setter.
	 */
	public void setMlcCustosPrimarios(List<MlcCustoPrimario> mlcCustosPrimarios) {
		Object oldValue = this.mlcCustosPrimarios;
		this.mlcCustosPrimarios = mlcCustosPrimarios;
		changeSupport.firePropertyChange("mlcCustosPrimarios", oldValue, mlcCustosPrimarios);
	}

	public List<MlcRateio> getMlcRateios() {
		return mlcRateios;
	}

	public void setMlcRateios(List<MlcRateio> mlcRateios) {
		Object oldValue = this.mlcRateios;
		this.mlcRateios = mlcRateios;
		changeSupport.firePropertyChange("mlcRateios", oldValue, mlcRateios);
	}

	/**
	 * Two maps are equal if they are the same instance or both ids are non-null and equal. Two
	 * maps with null ids are never equal, whatever their code or name.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if ((o instanceof MlcMapaCusto)) {
			MlcMapaCusto castedObj = (MlcMapaCusto) o;
			if (this.idMlcMapaCusto != null
					&& castedObj.getIdMlcMapaCusto() != null) {
				return this.idMlcMapaCusto.equals(castedObj.getIdMlcMapaCusto());
			}
		}
		return false;
	}

	public int hashCode() {

		return BeanUtils.calculateHashcode(getClass().getName(),
				this.idMlcMapaCusto);
	}

	/**
	 * Prints scalar fields only, not the column and row lists, so the output does not grow with
	 * those lists.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[").append("MlcMapaCusto").append(":");
		buffer.append(" idMlcMapaCusto: ").append(idMlcMapaCusto);
		buffer.append(" cdMapaCusto: ").append(cdMapaCusto);
		buffer.append(" nmMapaCusto: ").append(nmMapaCusto);
		buffer.append(" dmSituacao: ").append(dmSituacao);
		buffer.append(" usuarioStamp: ").append(usuarioStamp);
		buffer.append(" dataStamp: ").append(dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Requires both the code and the name to be non-null, because concat throws
	 * NullPointerException on a null receiver or argument. Code "A01" and name "Main" give "A01 -
	 * Main".
	 */
	public String toFormattedString() {
		return this.getCdMapaCusto().concat(" - ").concat(this.getNmMapaCusto());
	}

	/**
	 * Appends without checking for duplicates, without firing a change event and without setting
	 * the column's mlcMapaCusto back-reference. If the list came from setMlcCustosPrimarios, the
	 * caller's own list is the one modified.
	 */
	public void addColuna(MlcCustoPrimario coluna) {
		if (this.mlcCustosPrimarios == null) {
			this.mlcCustosPrimarios = new ArrayList<MlcCustoPrimario>();
		}
		this.mlcCustosPrimarios.add(coluna);
		
	}

	/**
	 * Row counterpart of addColuna: appends to mlcRateios, creating an ArrayList first if it is
	 * null, with no event and no check for repeats.
	 */
	public void addLinha(MlcRateio linha) {
		if (this.mlcRateios == null) {
			this.mlcRateios = new ArrayList<MlcRateio>();
		}
		this.mlcRateios.add(linha);
	}
	
	
}
