package com.belrifen.antara.industrial.metodotempo.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * One line of a time-bank configuration: its dmBancoTempo code, such as a domain value from
 * TipoConfiguracaoBancoTempo, and a back-reference to the owning configuration.
 */
public class MtConfiguracaoBancoTempoItem implements Serializable {
	
	/**
	 * Identificador do Item de Configuração BancoTempo.
	 */
	private Long idMtConfiguracaoBancoTempoItem;
	
	/**
	 * Sequência do item da configuração do banco de tempo..
	 */
	private Integer sqItem;
	
	/**
	 * Domínio da configuração.
	 */
	private String dmBancoTempo;
	
	/**
	 * Campo responsável pelo usuário que está realizando alteração nesta classe.
	 */
	private String usuarioStamp;
	
	/**
	 * Campo responsável pela data que ocorreu uma alteração nesta classe.
	 */
	private Date dataStamp;
	
	/**
	 * Configuração de banco de tempo à qual o item pertence.
	 */
	private MtConfiguracaoBancoTempo mtConfiguracaoBancoTempo;
	
	/*
	 * OBS: O código abaixo implementa a função de pattern listener (eventos).
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Metodo responsável por adicionar um listener de eventos a classe.
	 * @param l objeto listener que será adicionado.
	 */
	public void addPropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Metodo responsável por desfazer a ligação da classe com o listener, de eventos.
	 * @param l objeto listener que será removido.
	 */
	public void removePropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Método para definir critério para comparação entre objetos.
	 * 
	 * @param obj objeto de origem.
	 * @return <true> caso seja o mesmo objeto, ou <idMtConfiguracaoBancoTempoItem> forem iguais.<br>
	 *		   <false> caso <idMtConfiguracaoBancoTempoItem> forem diferentes.
	 */
	public boolean equals(final Object obj) {
		// Identity is the item id only; unsaved items with null ids equal only themselves, so they
		// do not collapse together in a set.
		if (this == obj) return true;

		if (obj == null) return false;

		if (!(obj instanceof MtConfiguracaoBancoTempoItem)) return false;

		MtConfiguracaoBancoTempoItem castedObj = (MtConfiguracaoBancoTempoItem) obj;

		if (idMtConfiguracaoBancoTempoItem == null || castedObj
				.getIdMtConfiguracaoBancoTempoItem() == null) {
			return false;
		}

		return (idMtConfiguracaoBancoTempoItem.equals(castedObj
				.getIdMtConfiguracaoBancoTempoItem()));
	}

	/**
	 * Método para calcular um valor de <hashcode> com base em um critério definido.
	 * 
	 * @return hashcode da classe.
	 */
	public int hashCode() {
		// Consistent with equals because it hashes the same id; an item hashed before it gets its
		// id changes hash afterwards.
		return BeanUtils.calculateHashcode(this.getClass().getName(), idMtConfiguracaoBancoTempoItem);
	}

	/**
	 * Métato para obter o identificador do item de configuração de banco de tempo.
	 * 
	 * @return identificador do item de configuração.
	 */
	public Long getIdMtConfiguracaoBancoTempoItem() {
		return this.idMtConfiguracaoBancoTempoItem;
	}

	/**
	 * Método para definir o valor de <idMtConfiguracaoBancoTempoItem>.
	 * 
	 * @param idMtConfiguracaoBancoTempoItem valor do identificador do item banco tempo 
	 * que será definido.
	 */
	public void setIdMtConfiguracaoBancoTempoItem(final Long idMtConfiguracaoBancoTempoItem) {
		Long oldValue = this.idMtConfiguracaoBancoTempoItem;
		this.idMtConfiguracaoBancoTempoItem = idMtConfiguracaoBancoTempoItem;
		changeSupport.firePropertyChange("idMtConfiguracaoBancoTempoItem",
				oldValue, idMtConfiguracaoBancoTempoItem);
	}
	
	/**
	 * Método para obter a sequêncida do item de banco de tempo.
	 * 
	 * @return sequência do item.
	 */
	public Integer getSqItem() {
		return this.sqItem;
	}

	/**
	 * Método para definir o valor da sequênica do item do banco de tempo.
	 * 
	 * @param sqItem valor da sequência que será definida.
	 */
	public void setSqItem(final Integer sqItem) {
		Integer oldValue = this.sqItem;
		this.sqItem = sqItem;
		changeSupport.firePropertyChange("sqItem",
				oldValue, sqItem);
	}
	
	/**
	 * Método para obter o Domínio do Item de Banco de Tempo.
	 * 
	 * @return domínio do banco de tempo.
	 */
	public String getDmBancoTempo() {
		return this.dmBancoTempo;
	}
	
	/**
	 * Método para definir o valor do Domínio do Banco de Tempo.
	 * 
	 * @param dmBancoTempo valor do domínio do banco de tempo que será definido.
	 */
	public void setDmBancoTempo(final String dmBancoTempo) {
		String oldValue = this.dmBancoTempo;
		// The parent's getMtConfiguracaoBancoTempoItemByDomain matches on this value, so it should
		// not be left null on an item stored in a configuration.
		this.dmBancoTempo = dmBancoTempo;
		changeSupport.firePropertyChange("dmBancoTempo",
				oldValue, dmBancoTempo);
	}
	
	/**
	 * Método para obter nome do usuário responsável pela alteração da classe.
	 * 
	 * @return usuário da sessão.
	 */
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	/**
	 * Método para definir nome do usuário responsável por realizar alteração da classe.
	 * 
	 * @param usuarioStamp usuário da ação que será atualizado.
	 */
	public void setUsuarioStamp(final String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp",
				oldValue, usuarioStamp);
	}
	
	/**
	 * Método para obter a data em que ocorrreu a alteração que originou a
	 * criação do objeto. 
	 * 
	 * @return data de alteração.
	 */
	public Date getDataStamp() {
		return this.dataStamp;
	}

	/**
	 * Método para definir a data de alteração que originou a criação/atualização
	 * do objeto.
	 * 
	 * @param dataStamp data de alteração a ser definida.
	 */
	public void setDataStamp(final Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp",
				oldValue, dataStamp);
	}
	
	/**
	 * Método para obter um MtConfiguracaoBancoTempo.
	 * 
	 * @return objeto MtConfiguracaoBancoTempo.
	 */
	public MtConfiguracaoBancoTempo getMtConfiguracaoBancoTempo() {
		return this.mtConfiguracaoBancoTempo;
	}

	/**
	 * Método para definir o MtConfiguracaoBancoTempo.
	 * 
	 * @param pontoProgramacao objeto MtConfiguracaoBancoTempo a ser definido.
	 */
	public void setMtConfiguracaoBancoTempo(final MtConfiguracaoBancoTempo pontoProgramacao) {
		// Only this side of the relation is updated; the parent's item list is not changed here.
		MtConfiguracaoBancoTempo oldValue = this.mtConfiguracaoBancoTempo;
		this.mtConfiguracaoBancoTempo = pontoProgramacao;
		changeSupport.firePropertyChange("mtConfiguracaoBancoTempo",
				oldValue, pontoProgramacao);
	}
	
}
