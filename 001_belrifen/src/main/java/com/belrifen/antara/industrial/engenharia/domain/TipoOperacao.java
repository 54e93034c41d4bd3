package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 *
 * A classe {@code TipoOperacao} representa o tipo de operação que será utilizada
 * </br>na Ordem de Produção.
 */

public class TipoOperacao implements Serializable{

	/**
	 * Holds the customizing instance described by TipoOperacaoExtension. It changes only through
	 * its setter, which fires "tipoOperacaoExtension".
	 */
	private TipoOperacaoExtension tipoOperacaoExtension;
	/**
	 * The lookup filter is an Integer id limited to 3 characters, and the name shown in lookups is
	 * limited to 20.
	 */
	@LookupFilter(maxLenght = 3)
	private Integer idTipoOperacao;
	@LookupProperty(maxLenght = 20)
	private String nmTipoOperacao;
	private String dmTipoFluxo;
	private String dmTipoFormula;
	private String dmSituacao;
	private String dmMaterialUtilizado;
	private String dmCoProduto;
	/**
	 * These SimNao flags may be null until they are set. Callers that compare them with SIM treat
	 * null as no.
	 */
	private SimNao dmInspecaoQualidade;
	private SimNao dmRequerMedicaoNoApontamento;
	private SimNao dmRequerDadosRefilo; //Informar que a Ordem de Producao requer dados de Refilo como origem.
	private SimNao dmAlertaPorEmail;
	private SimNao dmBeneficiamentoEmTerceiros;
	private Date dataStamp;
	private String usuarioStamp;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	* Add property change listener.
	*
	* @param l
	*/
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	* Remove property change listener.
	*
	* @param l
	*/
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public SimNao getDmRequerMedicaoNoApontamento() {
		return dmRequerMedicaoNoApontamento;
	}

	public void setDmRequerMedicaoNoApontamento(SimNao dmRequerMedicaoNoApontamento) {
		// oldValue is declared as Object so that the firePropertyChange(String, Object, Object)
		// overload is used for the enum value.
		Object oldValue = this.dmRequerMedicaoNoApontamento;
		this.dmRequerMedicaoNoApontamento = dmRequerMedicaoNoApontamento;
		changeSupport.firePropertyChange("dmRequerMedicaoNoApontamento",oldValue,dmRequerMedicaoNoApontamento);
	}

	/**
	* Retorna um Integer que representa o identificador que identifica um tipo de operação
	*/

	public Integer getIdTipoOperacao() {
		return idTipoOperacao;
	}

	/**
	* Especifica o identificador que identifica um tipo de operação
	*
	* @param idTipoOperacao - Identificador que identifica um tipo de operação
	*/

	public void setIdTipoOperacao(Integer idTipoOperacao) {
		Integer oldValue = this.idTipoOperacao;
		this.idTipoOperacao = idTipoOperacao;
		changeSupport.firePropertyChange("idTipoOperacao",oldValue,idTipoOperacao);
	}

	/**
	* Retorna uma String que identifica a descrição do tipo de operação
	*/

	public String getNmTipoOperacao() {
		return nmTipoOperacao;
	}

	/**
	* Especifica a descrição do tipo de operação
	*
	* @param nmTipoOperacao - Descrição do tipo de operação
	*/

	public void setNmTipoOperacao(String nmTipoOperacao) {
		String oldValue = this.nmTipoOperacao;
		this.nmTipoOperacao = nmTipoOperacao;
		changeSupport.firePropertyChange("nmTipoOperacao",oldValue,nmTipoOperacao);
	}

	/**
	* Retorna o valor que representa o Tipo de Fluxo do item que será cadastrado
	* dentro da Ordem de Produção baseado em uma ENUM
	*/

	public String getDmTipoFluxo() {
		return dmTipoFluxo;
	}

	/**
	* Especifica o valor que representa o Tipo de Fluxo do item que será cadastrado
	* dentro da Ordem de Produção baseado em uma ENUM
	*
	* @param dm_tipofluxo - Baseado em uma ENUM representa o fluxo do item. Ou seja,
	* 					  	entrada, passagem, saída.
	*/

	public void setDmTipoFluxo(String dm_tipofluxo) {
		String oldValue = this.dmTipoFluxo;
		this.dmTipoFluxo = dm_tipofluxo;
		changeSupport.firePropertyChange("dmTipoFluxo",oldValue,dm_tipofluxo);
	}

	/**
	* Retorna o valor que representa o Tipo de Formula que o computador utilizará para
	* calcular a Ordem de Produção.
	*/

	public String getDmTipoFormula() {
		return dmTipoFormula;
	}

	/**
	* Especifica o valor do Tipo de Formula que o computador a utilizará para calcular
	* a Ordem de Produção.
	*
	* @param dmTipoFormula - Tipo de Formula que o computador a utilizará para calcular a
	* 						Ordem de Produção.
	*/

	public void setDmTipoFormula(String dmTipoFormula) {
		String oldValue = this.dmTipoFormula;
		this.dmTipoFormula = dmTipoFormula;
		changeSupport.firePropertyChange("dmTipoFormula",oldValue,dmTipoFormula);
	}

	/**
	* Retorna o valor que representa a situação do Tipo de Operação em um enum 'A' Ativo,
	* 'I' Inativo.
	*/

	public String getDmSituacao() {
		return dmSituacao;
	}

	/**
	* Especifica o valor que represena a situação do Tipo de Operação em um enum 'A' Ativo,
	* 'I' Inativo.
	*
	* @param dmSituacao - Representa a situação do Tipo de Operação ('A'-Ativo, 'I'-Inativo)
	*/

	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao",oldValue,dmSituacao);
	}

	/**
	* Retorna uma String contendo a pessoa que fez o último registro.
	*/

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	* Especifica a pessoa que fez o último registro.
	*
	* @param usuarioStamp - pessoa que fez o último registro.
	*/

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
	}

	/**
	* Retorna o valor que representa o material que está sendo utilizado.
	*/

	public String getDmMaterialUtilizado() {
		return dmMaterialUtilizado;
	}

	/**
	* Especifica o valor que representa o material que está sendo utilizado.
	*
	* @param dmMaterialUtilizado - Representa o material que está sendo utilizado
	*/

	public void setDmMaterialUtilizado(String dmMaterialUtilizado) {
		String oldValue = this.dmMaterialUtilizado;
		this.dmMaterialUtilizado = dmMaterialUtilizado;
		changeSupport.firePropertyChange("dmMaterialUtilizado",oldValue,dmMaterialUtilizado);
	}

	/**
	* Retorna a data do último registro que foi feito.
	*/

	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	* Especifica a data em que foi modificado o último registro.
	*
	* @param dataStamp - Data da modificação do último registro.
	*/

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
	}

	/**
	* Retorna um valor que represena o coproduto.
	*/

	public String getDmCoProduto() {
		return dmCoProduto;
	}

	/**
	* Especifica um valor que represena o coproduto.
	*
	* @param dmCoProduto - Valor que represena o coproduto.
	*/

	public void setDmCoProduto(String dmCoProduto) {
		String oldValue = this.dmCoProduto;
		this.dmCoProduto = dmCoProduto;
		changeSupport.firePropertyChange("dmCoProduto",oldValue,dmCoProduto);
	}

	/**
	* Retorna um valor que represena o se a operação tem inspeção de qualidade.
	*/

	public SimNao getDmInspecaoQualidade() {
		return dmInspecaoQualidade;
	}

	/**
	* Especifica um valor que represena a inspeção de qualidade da operação.
	*
	* @param dmInspecaoQualidade - Valor que represena a inspeção de qualidade da operação.
	*/

	public void setDmInspecaoQualidade(SimNao dmInspecaoQualidade) {
		Object oldValue = this.dmInspecaoQualidade;
		this.dmInspecaoQualidade = dmInspecaoQualidade;
		changeSupport.firePropertyChange("dmInspecaoQualidade",oldValue,dmInspecaoQualidade);
	}

	/**
	* Retorna uma intância de fabrica
	*/
	public TipoOperacaoExtension getTipoOperacaoExtension() {
		return tipoOperacaoExtension;
	}

	public void setTipoOperacaoExtension(TipoOperacaoExtension tipoOperacaoExtension) {
		// The assignment inside the argument runs after the old field value has been read as the
		// second argument, so the event still carries the previous extension as oldValue. Keep
		// this argument order if the line is ever split.
		changeSupport.firePropertyChange("tipoOperacaoExtension", this.tipoOperacaoExtension, this.tipoOperacaoExtension = tipoOperacaoExtension);
	}

	public SimNao getDmRequerDadosRefilo() {
		return dmRequerDadosRefilo;
	}

	public void setDmRequerDadosRefilo(SimNao dm_requer_dados_refilo) {
		Object oldValue = this.dmRequerDadosRefilo;
		this.dmRequerDadosRefilo = dm_requer_dados_refilo;
		changeSupport.firePropertyChange("dmRequerDadosRefilo",oldValue,dm_requer_dados_refilo);
	}

	public SimNao getDmAlertaPorEmail() {
		return dmAlertaPorEmail;
	}

	public void setDmAlertaPorEmail(SimNao dmAlertaPorEmail) {
		Object oldValue = this.dmAlertaPorEmail;
		this.dmAlertaPorEmail = dmAlertaPorEmail;
		changeSupport.firePropertyChange("dmAlertaPorEmail",oldValue,dmAlertaPorEmail);
	}

	public SimNao getDmBeneficiamentoEmTerceiros() {
		return dmBeneficiamentoEmTerceiros;
	}

	public void setDmBeneficiamentoEmTerceiros(SimNao dmBeneficiamentoEmTerceiros) {
		Object oldValue = this.dmBeneficiamentoEmTerceiros;
		this.dmBeneficiamentoEmTerceiros = dmBeneficiamentoEmTerceiros;
		changeSupport.firePropertyChange("dmBeneficiamentoEmTerceiros",oldValue,dmBeneficiamentoEmTerceiros);
	}

	public boolean isBeneficiamentoEmTerceiros(){
		// Compares by identity, which works because SimNao is an enum. A null flag counts as not
		// SIM, so this returns false.
		return SimNao.SIM == getDmBeneficiamentoEmTerceiros();
	}

	/**
	* Realiza a comparação entre dois objetos da clase TipoOperacao.
	*
	* @param o
	*/

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
	    }
		if (!(o instanceof TipoOperacao)) {
			return false;
		}
		final TipoOperacao castedObj = (TipoOperacao)o;
		// Equality rests only on idTipoOperacao and needs both ids non-null. Objects not yet
		// saved, with a null id, are equal only to themselves.
		if (idTipoOperacao != null && castedObj.getIdTipoOperacao() != null) {
			return idTipoOperacao.equals(castedObj.getIdTipoOperacao());
		} else {
			return false;
		}
	}

	/**
	* Calcula um hashcode para table TIPOOPERACAO.
	*/

	@Override
	public int hashCode() {
		// The hash uses the class name and idTipoOperacao, in line with equals. Do not change the
		// id while the object sits in a hashed collection.
		return BeanUtils.calculateHashcode(getClass().getName(), idTipoOperacao);
	}

	@Override
	public String toString() {
		// Covers only part of the fields. The SimNao flags, dmCoProduto and the extension are left
		// out of this text.
		final StringBuffer buffer = new StringBuffer();
		buffer.append("[TipoOperacao:");
		buffer.append(" idTipoOperacao: ");
		buffer.append(idTipoOperacao);
		buffer.append(" nmTipoOperacao: ");
		buffer.append(this.nmTipoOperacao);
		buffer.append(" dmTipoFormula: ");
		buffer.append(this.dmTipoFormula);
		buffer.append(" dmMaterialUtilizado: ");
		buffer.append(this.dmMaterialUtilizado);
		buffer.append(" dmTipoFluxo: ");
		buffer.append(this.dmTipoFluxo);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" dmSituacao: ");
		buffer.append(this.dmSituacao);
		buffer.append("]");
		return buffer.toString();
	}
}
