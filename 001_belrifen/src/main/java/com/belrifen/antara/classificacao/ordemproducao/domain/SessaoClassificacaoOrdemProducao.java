package com.belrifen.antara.classificacao.ordemproducao.domain;

import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Bindable session state for classifying a production order. Every setter fires a
 * PropertyChangeEvent, so listeners registered through the methods below see each change.
 */
public class SessaoClassificacaoOrdemProducao implements Serializable {

	private Integer	                    idSessaoClassificacaoOrdemProducao;
	private ClassificacaoOrdemProducao  classificacaoOrdemProducao;
	private Pessoa	                    classificador;	// Atributo "classificador" do objeto;
	private OrdemProducao	            ordemProducaoEmClassificacao;	// Atributo "ordemProducaoEmClassificacao" do objeto;
	private String	                    txOrdemProducaoOrigem;	// Atributo "txOrdemProducaoOrigem" do objeto;
	private StatusClassificacao	        dmStatusClassificacao;	// Atributo "dmStatusClassificacao" do objeto;
	private LocalDate	                dtInicial;	// Atributo "dtInicial" do objeto;
	private LocalDate	                dtFinal;	// Atributo "dtFinal" do objeto;
	private Date	                    dataStamp;	// Atributo "dataStamp" do objeto;
	private String	                    usuarioStamp;	// Atributo "usuarioStamp" do objeto;
	
	private Volume                      volume;// Volume

	private String strOrdemProducaoEmClassificacao;
	
	private String strVolumeEmClassificacao;
	
	/**
	 * Starts as an empty list rather than null, so callers can add to it without a null check
	 * until a setter replaces it.
	 */
	private List<Volume> volumesGeracaoOP = new ArrayList<Volume>();
	
	private PropertyChangeSupport changeSupport;

	public SessaoClassificacaoOrdemProducao() {
		// Created in the constructor, so every instance can take listeners. This field is not
		// transient, so serializing the session also serializes the support object and the
		// listeners it holds.
		changeSupport = new PropertyChangeSupport(this);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	/**
	 * Listeners registered under a property name only receive events whose name matches one of the
	 * string literals used by the setters below.
	 */
	public void addPropertyChangeListener(String p, PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(p, l);
	}
	public void removePropertyChangeListener(String p, PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(p, l);
	}
	/**
	 * @return Integer return the value of the variable idSessaoClassificacaoOrdemProducao
	 */
	public Integer getIdSessaoClassificacaoOrdemProducao() {
		return this.idSessaoClassificacaoOrdemProducao;
	}

    /**
     * @param idSessaoClassificacaoOrdemProducao the idSessaoClassificacaoOrdemProducao to set
     */
    public void setIdSessaoClassificacaoOrdemProducao(Integer idSessaoClassificacaoOrdemProducao) {
        Integer oldIdSessaoClassificacaoOrdemProducao = this.idSessaoClassificacaoOrdemProducao;
        this.idSessaoClassificacaoOrdemProducao = idSessaoClassificacaoOrdemProducao;
        changeSupport.firePropertyChange("idSessaoClassificacaoOrdemProducao", oldIdSessaoClassificacaoOrdemProducao, idSessaoClassificacaoOrdemProducao);
    }
	/**
	 * @return ClassificacaoOrdemProducao return the value of the variable classificacaoOrdemProducao
	 */
	public ClassificacaoOrdemProducao getClassificacaoOrdemProducao() {
		return this.classificacaoOrdemProducao;
	}

	/**
	 * @param classificacaoOrdemProducao The classificacaoOrdemProducao to
	 * set.
	 */
	public void setClassificacaoOrdemProducao(ClassificacaoOrdemProducao classificacaoOrdemProducao) {
		ClassificacaoOrdemProducao oldClassificacaoOrdemProducao = this.classificacaoOrdemProducao;
		this.classificacaoOrdemProducao = classificacaoOrdemProducao;
		changeSupport.firePropertyChange("classificacaoOrdemProducao", oldClassificacaoOrdemProducao, classificacaoOrdemProducao);
	}
	/**
	 * @return Pessoa return the value of the variable classificador
	 */
	public Pessoa getClassificador() {
		return this.classificador;
	}

	/**
	 * @param classificador The classificador to set.
	 */
	public void setClassificador(Pessoa classificador) {
		Pessoa oldClassificador = this.classificador;
		this.classificador = classificador;
		changeSupport.firePropertyChange("classificador", oldClassificador, classificador);
	}

	/**
	 * Retorna o atributo ordemProducaoEmClassificacao
	 *
	 * @return OrdemProducao
	 */
	public OrdemProducao getOrdemProducaoEmClassificacao() {
		return this.ordemProducaoEmClassificacao;
	}

	/**
	 * atribui o atributo ordemProducaoEmClassificacao
	 *
	 * @param ordemProducaoEmClassificacao OrdemProducao
	 */
	public void setOrdemProducaoEmClassificacao(OrdemProducao ordemProducaoEmClassificacao) {
		OrdemProducao oldOrdemProducaoEmClassificacao = this.ordemProducaoEmClassificacao;
		this.ordemProducaoEmClassificacao = ordemProducaoEmClassificacao;
		changeSupport.firePropertyChange("ordemProducaoEmClassificacao", oldOrdemProducaoEmClassificacao, ordemProducaoEmClassificacao);
		// Runs after the order's own event fires, so listeners see ordemProducaoEmClassificacao
		// change first and then strOrdemProducaoEmClassificacao.
		setDadosOpEmClassificacao(ordemProducaoEmClassificacao);
	}
	/**
	 * @return String return the value of the variable txOrdemProducaoOrigem
	 */
	public String getTxOrdemProducaoOrigem() {
		return this.txOrdemProducaoOrigem;
	}

	/**
	 * @param txOrdemProducaoOrigem The txOrdemProducaoOrigem to set.
	 */
	public void setTxOrdemProducaoOrigem(String txOrdemProducaoOrigem) {
		String oldTxOrdemProducaoOrigem = this.txOrdemProducaoOrigem;
		this.txOrdemProducaoOrigem = txOrdemProducaoOrigem;
		changeSupport.firePropertyChange("txOrdemProducaoOrigem", oldTxOrdemProducaoOrigem, txOrdemProducaoOrigem);
	}
	/**
	 * @return StatusClassificacao return the value of the variable dmStatusClassificacao
	 */
	public StatusClassificacao getDmStatusClassificacao() {
		return this.dmStatusClassificacao;
	}

	/**
	 * @param dmStatusClassificacao The dmStatusClassificacao to set.
	 */
	public void setDmStatusClassificacao(StatusClassificacao dmStatusClassificacao) {
		StatusClassificacao oldDmStatusClassificacao = this.dmStatusClassificacao;
		this.dmStatusClassificacao = dmStatusClassificacao;
		changeSupport.firePropertyChange("dmStatusClassificacao", oldDmStatusClassificacao, dmStatusClassificacao);
	}
	/**
	 * @return LocalDate return the value of the variable dtInicial
	 */
	public LocalDate getDtInicial() {
		return this.dtInicial;
	}

	/**
	 * @param dtInicial The dtInicial to set.
	 */
	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldDtInicial = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldDtInicial, dtInicial);
	}
	/**
	 * @return LocalDate return the value of the variable dtFinal
	 */
	public LocalDate getDtFinal() {
		return this.dtFinal;
	}

	/**
	 * @param dtFinal The dtFinal to set.
	 */
	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldDtFinal = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldDtFinal, dtFinal);
	}
	/**
	 * @return Date return the value of the variable dataStamp
	 */
	public Date getDataStamp() {
		return this.dataStamp;
	}

	/**
	 * @param dataStamp The dataStamp to set.
	 */
	public void setDataStamp(Date dataStamp) {
		Date oldDataStamp = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldDataStamp, dataStamp);
	}
	/**
	 * @return String return the value of the variable usuarioStamp
	 */
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	/**
	 * @param usuarioStamp The usuarioStamp to set.
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		String oldUsuarioStamp = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldUsuarioStamp, usuarioStamp);
	}

	public String getStrOrdemProducaoEmClassificacao() {
		return strOrdemProducaoEmClassificacao;
	}

	public void setStrOrdemProducaoEmClassificacao(String strOrdemProducaoEmClassificacao) {
		String oldStrOrdemProducaoEmClassificacao = this.strOrdemProducaoEmClassificacao;
		this.strOrdemProducaoEmClassificacao = strOrdemProducaoEmClassificacao;
		changeSupport.firePropertyChange("strOrdemProducaoEmClassificacao", oldStrOrdemProducaoEmClassificacao, strOrdemProducaoEmClassificacao);
	}

	/**
	 * Atualiza a descrição formatada da ordem de produção em classificação.
	 */
	private void setDadosOpEmClassificacao(OrdemProducao ordemProducaoEmClassificacao){
		// Clearing first makes a null order leave null text. For a non-null order this produces
		// two events: one to null, then one to the formatted value.
		setStrOrdemProducaoEmClassificacao(null);

		if(ordemProducaoEmClassificacao != null){
			setStrOrdemProducaoEmClassificacao(ordemProducaoEmClassificacao.toFormatedString());
		}
	}

	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
		Object oldValue = this.volume;
		this.volume = volume;
		changeSupport.firePropertyChange("volume", oldValue, volume);
		// The derived text is refreshed after the volume event. A null volume gives null text, and
		// toFormatedString is never called on null.
		this.setStrVolumeEmClassificacao(volume != null ? volume.toFormatedString() : null);
	}

	public String getStrVolumeEmClassificacao() {
		return strVolumeEmClassificacao;
	}

	public void setStrVolumeEmClassificacao(String strVolumeEmClassificacao) {
		Object oldValue = this.strVolumeEmClassificacao;
		this.strVolumeEmClassificacao = strVolumeEmClassificacao;
		changeSupport.firePropertyChange("strVolumeEmClassificacao", oldValue, strVolumeEmClassificacao);
	}

	public List<Volume> getVolumesGeracaoOP() {
		// This returns the live list, not a copy. Changing it in place fires no event, and only
		// setVolumesGeracaoOP notifies listeners.
		return volumesGeracaoOP;
	}

	public void setVolumesGeracaoOP(List<Volume> volumesGeracaoOP) {
		Object oldValue = this.volumesGeracaoOP;
		// PropertyChangeSupport fires no event when the old and new values are equal. Passing a
		// list equal to the current one therefore notifies nobody.
		this.volumesGeracaoOP = volumesGeracaoOP;
		changeSupport.firePropertyChange("volumesGeracaoOP", oldValue, volumesGeracaoOP);
	}
}
