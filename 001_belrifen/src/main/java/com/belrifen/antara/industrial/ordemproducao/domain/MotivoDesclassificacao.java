/*
 * Holds one MotivoDesclassificacao record: its id, name, integration code, reuse flag, cost-use
 * percentage and calculation type, group, phase, AtivoInativo situation and change stamps. Setters
 * keep the prior value and announce old and new through a PropertyChangeSupport, so bound
 * listeners can track edits. It exposes the cost and grouping getters of
 * MotivoDesclassificacaoInterface, which MotivoDesclassificacaoVersao also implements. Code
 * written against that interface can therefore read either the live record or a saved version.
 * Equality depends on the id only.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.custo.TipoCalculoCustoDesclassificacao;
import com.belrifen.antara.geral.domain.Versionavel;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class MotivoDesclassificacao implements Serializable, Versionavel, MotivoDesclassificacaoInterface {
	
	/**
	 * The id is the only identity key for equals and hashCode and is also the text used by
	 * toFormattedString.
	 */
	@LookupFilter( maxLenght = 9 )
	private Integer idMotivoDesclassificacao;

	@LookupProperty( maxLenght = 50 )
	private String nmMotivoDesclassificacao;
	
	private String cdIntegracao;
	
	private String dmReaproveita;

	/**
	 * Read together with tipoCalculoCusto. Both are copied into each MotivoDesclassificacaoVersao
	 * and compared there by isDifferent, as are dmReaproveita and the group.
	 */
	private Double peAproveitamentoCusto;
	private TipoCalculoCustoDesclassificacao tipoCalculoCusto;
	
	private Date dataStamp;
	private String usuarioStamp;
	
	private GrupoDesclassificacao grupoDesclassificacao;
	
	private FaseDesclassificacao faseDesclassificacao;
	
	private AtivoInativo dmSituacao;
	
	/**
	 * Support de property change.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * @see java.beans.PropertyChangeSupport#addPropertyChangeListener(java.beans.PropertyChangeListener)
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * @see java.beans.PropertyChangeSupport#removePropertyChangeListener(java.beans.PropertyChangeListener)
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * @return idMotivoDesclassificacao
	 */
	public Integer getIdMotivoDesclassificacao() {
		return this.idMotivoDesclassificacao;
	}

	/**
	 * @param idMotivoDesclassificacao - Novo valor a ser colocado o idMotivoDesclassificacao
	 */
	public void setIdMotivoDesclassificacao(Integer idMotivoDesclassificacao) {
		Integer oldValue = this.idMotivoDesclassificacao;
		this.idMotivoDesclassificacao = idMotivoDesclassificacao;
		changeSupport.firePropertyChange("idMotivoDesclassificacao", oldValue, idMotivoDesclassificacao);
	}

	/**
	 * @return nmMotivoDesclassificacao
	 */
	public String getNmMotivoDesclassificacao() {
		return this.nmMotivoDesclassificacao;
	}

	/**
	 * @param nmMotivoDesclassificacao - Novo valor a ser colocado o nmMotivoDesclassificacao
	 */
	public void setNmMotivoDesclassificacao(String nmMotivoDesclassificacao) {
		String oldValue = this.nmMotivoDesclassificacao;
		this.nmMotivoDesclassificacao = nmMotivoDesclassificacao;
		changeSupport.firePropertyChange("nmMotivoDesclassificacao", oldValue, nmMotivoDesclassificacao);
	}

	/**
	 * Logico para indicar se este motivo desclassificação é reaproveitado
	 * 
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
		String oldValue = this.dmReaproveita;
		this.dmReaproveita = dmReaproveita;
		changeSupport.firePropertyChange("dmReaproveita", oldValue, dmReaproveita);
	}

	/**
	 * Percentual de Aproveitamento do Custo.
	 * 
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
		// Java evaluates arguments left to right, so the field is read as the old value before the
		// inline assignment replaces it. The event therefore gets old and new, just as the
		// two-step setters pass them.
		changeSupport.firePropertyChange("peAproveitamentoCusto", this.peAproveitamentoCusto, this.peAproveitamentoCusto = peAproveitamentoCusto);
	}

	/**
	 * Tipo de Calculo Custo Desclassificacao 
	 * 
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
		// Same inline pattern: the old value is read first and then overwritten within the same
		// argument list.
		changeSupport.firePropertyChange("tipoCalculoCusto", this.tipoCalculoCusto, this.tipoCalculoCusto = tipoCalculoCusto);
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
		Date oldValue = this.dataStamp;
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
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	
	public String getCdIntegracao() {
		return cdIntegracao;
	}

	public void setCdIntegracao(String cdIntegracao) {
		String oldValue = this.cdIntegracao;
		this.cdIntegracao = cdIntegracao;
		changeSupport.firePropertyChange("cdIntegracao", oldValue, cdIntegracao);
	}

	public String toFormattedString(){
		// The id and name must both be non-null, because toString is called on the id and concat
		// rejects a null argument. Id 12 with name "Corte" gives "12 - Corte".
		return getIdMotivoDesclassificacao().toString().concat(" - ").concat(getNmMotivoDesclassificacao());
	}
	
	//-------------------------------------------------------------------------
	// Metodos da Classe Object
	//-------------------------------------------------------------------------
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		
		if (o == null)
			return false;

		// Uses instanceof rather than getClass, so a subclass instance with the same id counts as
		// equal.
		if (!(o instanceof MotivoDesclassificacao)) 
			return false;

		MotivoDesclassificacao castedObj = (MotivoDesclassificacao) o;
		
		// If either id is null the result is false, so a record with no id equals only itself. Two
		// distinct unsaved records never match, even when all their other fields are identical.
		if (idMotivoDesclassificacao != null 
				&& castedObj.getIdMotivoDesclassificacao() != null) {

			return idMotivoDesclassificacao.equals(castedObj.getIdMotivoDesclassificacao());
		}

		return false;
	}

	@Override
	public int hashCode() {
		// Hashes the class name together with the id, the same single field that equals relies on.
		return BeanUtils.calculateHashcode(getClass().getName(), idMotivoDesclassificacao);
	}

	@Override
	public String toString() {

		// Lists only the id, name, dmReaproveita and the two stamps. The cost fields, group,
		// phase, situation and integration code do not appear.
		StringBuffer buffer = new StringBuffer();

		buffer.append("[MotivoDesclassificacao:");
		buffer.append(" idMotivoDesclassificacao: ");
		buffer.append(idMotivoDesclassificacao);
		buffer.append(" nmMotivoDesclassificacao: ");
		buffer.append(nmMotivoDesclassificacao);
		buffer.append(" dmReaproveita: ");
		buffer.append(dmReaproveita);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("]");

		return buffer.toString();
	}
	
	public void setGrupoDesclassificacao(GrupoDesclassificacao grupoDesclassificacao) {
		GrupoDesclassificacao oldValue = this.grupoDesclassificacao;
		this.grupoDesclassificacao = grupoDesclassificacao;
		changeSupport.firePropertyChange("grupoDesclassificacao", oldValue, grupoDesclassificacao);
	}
	
	@Override
	public GrupoDesclassificacao getGrupoDesclassificacao() {
		return this.grupoDesclassificacao;
	}

	public boolean calculaCustoPorPercentual(){
		// The constant is the receiver, so a null tipoCalculoCusto yields false instead of
		// throwing.
		return TipoCalculoCustoDesclassificacao.PERCENTUAL.equals(this.getTipoCalculoCusto());
	}

	public FaseDesclassificacao getFaseDesclassificacao() {
		return faseDesclassificacao;
	}

	public void setFaseDesclassificacao(FaseDesclassificacao faseDesclassificacao) {
		FaseDesclassificacao oldValue = this.faseDesclassificacao;
		this.faseDesclassificacao = faseDesclassificacao;
		changeSupport.firePropertyChange("faseDesclassificacao", oldValue, faseDesclassificacao);
	}
	
	public AtivoInativo getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(AtivoInativo dmSituacao) {
		AtivoInativo oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}
	

}
