/*
 * Holds one pre-classified record inside a SessaoClassificacaoOrdemProducao: its product model and
 * item, target pre-volume, area and defect list. Every setter reports the change to registered
 * PropertyChangeListeners, so bound views can follow edits. From this state it builds a
 * CONFIRMA_PELE EventoClassificacaoOP and a PeleClassificadaOPDTO, and it derives a "classified -
 * maximum" count label for the target pre-volume. The event builder reads the session and the DTO
 * builder reads the target pre-volume, so each must be set before its builder is called. Equality
 * and hashing depend only on idPelePreClassificadaOP.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.classificacao.eventos.domain.EventoClassificacaoOP;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.SessaoClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.dto.PeleClassificadaOPDTO;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDateTime;

public class PelePreClassificadaOP implements Serializable {

	private Long idPelePreClassificadaOP;
	private Integer sequencia;
	private String cdUnidadeMedida;
	private LocalDateTime dtClassificada;
	private SessaoClassificacaoOrdemProducao sessaoClassificacaoOrdemProducao;
	private ModeloClassificacaoProduto modeloClassificacaoProduto;
	private ModeloClassificacaoItem modeloClassificacaoItem;
	private ClassificacaoOPPreVolume preVolumeDestino;
	private Double qtArea;
	private List<ModeloClassificacaoDefeito> defeitos;
	private SimNao dmPeleIncluida;
	private String txOrdemProducaoOrigem;
	private SimNao peleMedida;
	private Date dataStamp;
	private String usuarioStamp;
	/**
	 * Listener registry with this object as the event source. firePropertyChange skips
	 * notification when the old and new values are equal and non-null, so setting the same value
	 * again notifies no one.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Long getIdPelePreClassificadaOP() { return this.idPelePreClassificadaOP; }
	public void setIdPelePreClassificadaOP(final Long idPelePreClassificadaOP) {
		// The previous value is read before the field is overwritten so listeners receive the
		// before and after pair. Every setter below repeats this pattern under its own property
		// name.
		final Object oldValue = this.idPelePreClassificadaOP;
		this.idPelePreClassificadaOP = idPelePreClassificadaOP;
		changeSupport.firePropertyChange("idPelePreClassificadaOP", oldValue, idPelePreClassificadaOP);
	}
	public LocalDateTime getDtClassificada() { return this.dtClassificada; }
	public void setDtClassificada(final LocalDateTime dtClassificada) {
		final Object oldValue = this.dtClassificada;
		this.dtClassificada = dtClassificada;
		changeSupport.firePropertyChange("dtClassificada", oldValue, dtClassificada);
	}
	public SessaoClassificacaoOrdemProducao getSessaoClassificacaoOrdemProducao() { return this.sessaoClassificacaoOrdemProducao; }
	public void setSessaoClassificacaoOrdemProducao(final SessaoClassificacaoOrdemProducao sessaoClassificacaoOrdemProducao) {
		final Object oldValue = this.sessaoClassificacaoOrdemProducao;
		this.sessaoClassificacaoOrdemProducao = sessaoClassificacaoOrdemProducao;
		changeSupport.firePropertyChange("sessaoClassificacaoOrdemProducao", oldValue, sessaoClassificacaoOrdemProducao);
	}
	public ModeloClassificacaoProduto getModeloClassificacaoProduto() { return this.modeloClassificacaoProduto; }
	public void setModeloClassificacaoProduto(final ModeloClassificacaoProduto modeloClassificacaoProduto) {
		final Object oldValue = this.modeloClassificacaoProduto;
		this.modeloClassificacaoProduto = modeloClassificacaoProduto;
		changeSupport.firePropertyChange("modeloClassificacaoProduto", oldValue, modeloClassificacaoProduto);
	}
	public Double getQtArea() { return this.qtArea; }
	public void setQtArea(final Double qtArea) {
		final Object oldValue = this.qtArea;
		this.qtArea = qtArea;
		changeSupport.firePropertyChange("qtArea", oldValue, qtArea);
	}
	public List<ModeloClassificacaoDefeito> getDefeitos() { return this.defeitos; }
	public void setDefeitos(final  List<ModeloClassificacaoDefeito> defeitos) {
		final Object oldValue = this.defeitos;
		this.defeitos = defeitos;
		changeSupport.firePropertyChange("defeitos", oldValue, defeitos);
	}
	public SimNao getDmPeleIncluida() { return this.dmPeleIncluida; }
	public void setDmPeleIncluida(final SimNao dmPeleIncluida) {
		final Object oldValue = this.dmPeleIncluida;
		this.dmPeleIncluida = dmPeleIncluida;
		changeSupport.firePropertyChange("dmPeleIncluida", oldValue, dmPeleIncluida);
	}
	public String getTxOrdemProducaoOrigem() { return this.txOrdemProducaoOrigem; }
	public void setTxOrdemProducaoOrigem(final String txOrdemProducaoOrigem) {
		final Object oldValue = this.txOrdemProducaoOrigem;
		this.txOrdemProducaoOrigem = txOrdemProducaoOrigem;
		changeSupport.firePropertyChange("txOrdemProducaoOrigem", oldValue, txOrdemProducaoOrigem);
	}
	public SimNao getPeleMedida() { return this.peleMedida; }
	public void setPeleMedida(final SimNao peleMedida) {
		final Object oldValue = this.peleMedida;
		this.peleMedida = peleMedida;
		changeSupport.firePropertyChange("peleMedida", oldValue, peleMedida);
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
	
	/**
	 * Builds a new, unsaved event on each call. It carries the current local time, this record's
	 * id as origin (null if the record is not yet saved) and status ABERTO. Throws
	 * NullPointerException when no session is set, because the classification is taken from the
	 * session.
	 */
	public EventoClassificacaoOP getEvento() {
		final EventoClassificacaoOP evento = new EventoClassificacaoOP();
		evento.setDtEvento(new LocalDateTime());
		evento.setIdOrigemEvento(getIdPelePreClassificadaOP());
		evento.setTipo(TipoEventoClassificacaoOP.CONFIRMA_PELE);
		evento.setClassificacaoOrdemProducao(this.getSessaoClassificacaoOrdemProducao().getClassificacaoOrdemProducao());
		evento.setUsuarioStamp(this.getUsuarioStamp());
		evento.setStatus(StatusClassificacao.ABERTO);
		return evento;
	}
	
	/**
	 * Copies the fields needed for classification into a new DTO and reduces the target pre-volume
	 * to its id. sequencia, dtClassificada, modeloClassificacaoItem, cdUnidadeMedida, peleMedida
	 * and the stamps are not carried over. A null target pre-volume raises NullPointerException.
	 */
	public PeleClassificadaOPDTO toPeleClassificadaOPDTO() {
		final PeleClassificadaOPDTO dto = new PeleClassificadaOPDTO();
		dto.setIdClassificacaoOPPreVolume(getPreVolumeDestino().getIdClassificacaoOPPreVolume());
		dto.setDefeitos(getDefeitos());
		dto.setDmPeleIncluida(getDmPeleIncluida());
		dto.setModeloClassificacaoProduto(getModeloClassificacaoProduto());
		dto.setQtArea(getQtArea());
		dto.setTxOrdemProducaoOrigem(getTxOrdemProducaoOrigem());
		dto.setSessaoClassificacaoOrdemProducao(getSessaoClassificacaoOrdemProducao());
		return dto;
	}	

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof PelePreClassificadaOP)) return false;
        final PelePreClassificadaOP castedObj = (PelePreClassificadaOP) o;
        // Two instances are equal only when both ids are set and equal. A record not yet persisted
        // (null id) matches only itself, through the reference check above.
        if(this.idPelePreClassificadaOP != null && castedObj.idPelePreClassificadaOP != null){
            return this.idPelePreClassificadaOP.equals(castedObj.idPelePreClassificadaOP);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Derived from the class name and the id, so the hash changes once an id is assigned to a
        // new record.
        return BeanUtils.calculateHashcode(getClass().getName(), idPelePreClassificadaOP);
    }

	public ModeloClassificacaoItem getModeloClassificacaoItem() {
		return modeloClassificacaoItem;
	}

	public void setModeloClassificacaoItem(ModeloClassificacaoItem modeloClassificacaoItem) {
		final Object oldValue = this.modeloClassificacaoItem;
		this.modeloClassificacaoItem = modeloClassificacaoItem;
		changeSupport.firePropertyChange("modeloClassificacaoItem", oldValue, modeloClassificacaoItem);
	}

	public Integer getSequencia() {
		return sequencia;
	}

	public void setSequencia(Integer sequencia) {
		final Object oldValue = this.sequencia;
		this.sequencia = sequencia;
		changeSupport.firePropertyChange("sequencia", oldValue, sequencia);
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		final Object oldValue = this.cdUnidadeMedida;
		this.cdUnidadeMedida = cdUnidadeMedida;
		changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
	}

	public ClassificacaoOPPreVolume getPreVolumeDestino() {
		return preVolumeDestino;
	}

	public void setPreVolumeDestino(ClassificacaoOPPreVolume preVolumeDestino) {
		final Object oldValue = this.preVolumeDestino;
		this.preVolumeDestino = preVolumeDestino;
		changeSupport.firePropertyChange("preVolumeDestino", oldValue, preVolumeDestino);
	}

	/**
	 * The target pre-volume's own limit wins when it is present. Otherwise the limit is the
	 * quantity of the model's size, and 0 when there is no model. Example: a pre-volume limit of
	 * 50 gives 50; no pre-volume and a model size of 30 gives 30.
	 */
	public Integer getQuantidadeMaxPeles() {
		if(preVolumeDestino != null && 
				preVolumeDestino.getQtPelesMax() != null) {
			return preVolumeDestino.getQtPelesMax();
		}
		return modeloClassificacaoProduto == null ? 0 : modeloClassificacaoProduto.getTamanho().getQuantidadePeles().intValue();
	}

	/**
	 * Returns an empty string when there is no target pre-volume. Otherwise it joins the
	 * classified count and the limit with " - ": 12 records already in a pre-volume with limit 50
	 * gives "12 - 50".
	 */
	public String getQuantidadePelesAtualMax() {
		if(getPreVolumeDestino() == null) return "";
		final StringBuilder builder = new StringBuilder();
		builder
			.append( getQtPelesClassificadasPreVolume() == null ? 0 : getQtPelesClassificadasPreVolume())
			.append( " - ")
			.append( getQuantidadeMaxPeles());
		return builder.toString();
	}

	/**
	 * Counts the records already placed in the target pre-volume, or returns 0 when there is none.
	 */
	private Integer getQtPelesClassificadasPreVolume() {
		if(preVolumeDestino == null) return 0;
		return preVolumeDestino.getPelesClassificadas().size();
	}

}
