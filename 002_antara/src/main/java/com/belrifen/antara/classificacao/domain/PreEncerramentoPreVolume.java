/*
 * Represents a pending closure of one or more pre-volumes within a classification session, holding
 * one PreEncerramentoPreVolumeItem per pre-volume and notifying listeners from each setter. It
 * converts this state into DTOs: one EncerramentoPreVolumeClassificacaoOPDTO per item, or one
 * EncerramentoSessaoClassificacaoOPDTO for the whole session. It also creates
 * EventoClassificacaoOP records of three types through criaEvento. classificacao must be set
 * before any DTO is built, since each DTO reads its entry operation and its mesa. The item-based
 * methods also need itens to be non-null.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.classificacao.eventos.domain.EventoClassificacaoOP;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.domain.SessaoClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.dto.EncerramentoPreVolumeClassificacaoOPDTO;
import com.belrifen.antara.classificacao.ordemproducao.dto.EncerramentoSessaoClassificacaoOPDTO;
import com.belrifen.antara.enums.StatusClassificacao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDateTime;

public class PreEncerramentoPreVolume implements Serializable {

	private Long id;
	private SessaoClassificacaoOrdemProducao sessao;
	private ClassificacaoOrdemProducao classificacao;
	private LocalDateTime dtEncerramento;
	/**
	 * Forwarded only to the session closure DTO, as regularizaOp.
	 */
	private boolean regularizarOP;
	private Date dataStamp;
	private String usuarioStamp;
	private List<PreEncerramentoPreVolumeItem> itens;
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Long getId() { return this.id; }
	public void setId(final Long id) {
		final Object oldValue = this.id;
		this.id = id;
		changeSupport.firePropertyChange("id", oldValue, id);
	}
	public SessaoClassificacaoOrdemProducao getSessao() { return this.sessao; }
	public void setSessao(final SessaoClassificacaoOrdemProducao sessao) {
		final Object oldValue = this.sessao;
		this.sessao = sessao;
		changeSupport.firePropertyChange("sessao", oldValue, sessao);
	}
	public LocalDateTime getDtEncerramento() { return this.dtEncerramento; }
	public void setDtEncerramento(final LocalDateTime dtEncerramento) {
		final Object oldValue = this.dtEncerramento;
		this.dtEncerramento = dtEncerramento;
		changeSupport.firePropertyChange("dtEncerramento", oldValue, dtEncerramento);
	}
	public boolean isRegularizarOP() { return this.regularizarOP; }
	public void setRegularizarOP(final boolean regularizarOP) {
		// The primitive is boxed into a Boolean, so the Object overload of firePropertyChange is
		// used and an unchanged value fires nothing.
		final Object oldValue = this.regularizarOP;
		this.regularizarOP = regularizarOP;
		changeSupport.firePropertyChange("regularizarOP", oldValue, regularizarOP);
	}
	public Date getDataStamp() { return this.dataStamp; }
	public void setDataStamp(final Date dataStamp) {
		final Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	public String getUsuarioStamp() { return this.usuarioStamp; }
	public void setUsuarioStamp(final String usuarioStamp) {
		final Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	public List<PreEncerramentoPreVolumeItem> getItens() {
		return itens;
	}
	public void setItens(List<PreEncerramentoPreVolumeItem> itens) {
		final Object oldValue = this.itens;
		this.itens = itens;
		changeSupport.firePropertyChange("itens", oldValue, itens);
	}

	/**
	 * Closes only the first item, and throws when itens is null or empty.
	 */
	public EncerramentoPreVolumeClassificacaoOPDTO toEncerraPreVolume() {
		return toEncerraPreVolume(itens.get(0));
	}
	
	/**
	 * Combines item-level data with classification-level data. The item supplies the pre-volume
	 * and the stock entry location. The classification supplies the entry operation, and its mesa
	 * supplies the exit operation and exit location.
	 */
	public EncerramentoPreVolumeClassificacaoOPDTO toEncerraPreVolume(final PreEncerramentoPreVolumeItem item) {
		final EncerramentoPreVolumeClassificacaoOPDTO dto = new EncerramentoPreVolumeClassificacaoOPDTO();
		dto.setClassificacaoOrdemProducao(this.classificacao);
		dto.setDtEncerramento(this.dtEncerramento);
		dto.setOperacaoEstoqueEntrada(this.classificacao.getOperacaoEstoqueEntrada());
		dto.setLocalizacaoEstoqueEntrada(item.getLocalizacaoEstoqueDestino());
		dto.setPreVolume(item.getPreVolume());
		dto.setOperacaoEstoqueSaida(this.classificacao.getMesaClassificacao().getOperacaoEstoqueSaida());
		dto.setLocalizacaoEstoqueSaida(this.classificacao.getMesaClassificacao().getLocalizacaoEstoque());
		dto.setUsuarioStamp(this.usuarioStamp);
		dto.setSessaoClassificacaoOrdemProducao(sessao);
		return dto;
	}
	
	public ClassificacaoOrdemProducao getClassificacao() {
		return classificacao;
	}
	public void setClassificacao(ClassificacaoOrdemProducao classificacao) {
		final Object oldValue = this.classificacao;
		this.classificacao = classificacao;
		changeSupport.firePropertyChange("classificacao", oldValue, classificacao);
	}
	
	/**
	 * Builds the session-wide closure without reading itens, so it works even when no item was
	 * added.
	 */
	public EncerramentoSessaoClassificacaoOPDTO toEncerramentoSessao() {
		final EncerramentoSessaoClassificacaoOPDTO dto = new EncerramentoSessaoClassificacaoOPDTO();
		dto.setClassificacaoOrdemProducao(this.classificacao);
		dto.setSessao(this.sessao);
		dto.setDtEncerramento(this.dtEncerramento);
		dto.setRegularizaOp(this.regularizarOP);
		dto.setOperacaoEstoqueEntrada(this.classificacao.getOperacaoEstoqueEntrada());
		dto.setOperacaoEstoqueSaida(this.classificacao.getMesaClassificacao().getOperacaoEstoqueSaida());
		dto.setLocalizacaoEstoqueSaida(this.classificacao.getMesaClassificacao().getLocalizacaoEstoque());
		dto.setUsuarioStamp(this.usuarioStamp);
		return dto;
	}

	/**
	 * Produces one DTO per item, in list order.
	 */
	public List<EncerramentoPreVolumeClassificacaoOPDTO> toEncerraTodosPreVolumes() {
		final List<EncerramentoPreVolumeClassificacaoOPDTO> preVolumes = new ArrayList<>();
		for(final PreEncerramentoPreVolumeItem item : itens) {
			preVolumes.add(toEncerraPreVolume(item));
		}
		return preVolumes;
	}

	/**
	 * Creates the list lazily and sets the item's back-reference to this object before adding it,
	 * so every item added here points to its owner.
	 */
	public void addItem(final PreEncerramentoPreVolumeItem item) {
		if(itens == null) itens = new ArrayList<>();
		item.setPreEncerramentoPreVolume(this);
		itens.add(item);
	}
	
	public EventoClassificacaoOP getEventoEncerramentoTodosPreVolumes() {
		return criaEvento(TipoEventoClassificacaoOP.ENCERRAR_TODOS_VOLUMES);
	}
	
	/**
	 * Shared by the three event getters. Each call makes a new event with the current time, status
	 * ABERTO and this record's id as origin, which is null before saving.
	 */
	private EventoClassificacaoOP criaEvento(final TipoEventoClassificacaoOP tipoEvento) {
		final EventoClassificacaoOP evento = new EventoClassificacaoOP();
		evento.setClassificacaoOrdemProducao(classificacao);
		evento.setDtEvento(new LocalDateTime());
		evento.setIdOrigemEvento(getId());
		evento.setStatus(StatusClassificacao.ABERTO);
		evento.setTipo(tipoEvento);
		evento.setUsuarioStamp(usuarioStamp);
		return evento;
	}
	
	public EventoClassificacaoOP getEventoEncerramentoPreVolume() {
		return criaEvento(TipoEventoClassificacaoOP.ENCERRAR_VOLUME);
	}

	/**
	 * Uses a set, so two items pointing to the same pre-volume yield a single id.
	 */
	public Set<Long> getIdsPreVolumesEncerrados() {
		final Set<Long> ids = new HashSet<>();
		for(final PreEncerramentoPreVolumeItem item : itens) {
			ids.add(item.getPreVolume().getIdClassificacaoOPPreVolume());
		}
		return ids;
	}
	
	public EventoClassificacaoOP getEventoEncerramentoClassificacao() {
		return criaEvento(TipoEventoClassificacaoOP.ENCERRAR_CLASSIFICACAO);		
	}

}
