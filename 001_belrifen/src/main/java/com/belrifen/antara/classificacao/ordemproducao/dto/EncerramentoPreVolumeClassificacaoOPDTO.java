/*
 * Carries what is needed to close one pre-volume of a production order classification: the
 * pre-volume and its volume number, the closing timestamp, stock entry and exit operations and
 * locations, the session, the user stamp and a route item id. Every setter captures the previous
 * value, stores the new one, and fires a bound property event named after the field through the
 * shared PropertyChangeSupport. Listeners registered through addPropertyChangeListener therefore
 * see each change only after the field already holds the new value. Getters have no side effects
 * and return the stored references as they are.
 */
package com.belrifen.antara.classificacao.ordemproducao.dto;

import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.domain.SessaoClassificacaoOrdemProducao;
import com.belrifen.antara.geral.domain.UsuarioProgramaDTO;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDateTime;

public class EncerramentoPreVolumeClassificacaoOPDTO implements Serializable {

    /**
     * Boxed so it can stay null until assigned; its setter reports changes under the property name
     * nrVolume.
     */
    private Long nrVolume;
    private ClassificacaoOPPreVolume preVolume;
    private ClassificacaoOrdemProducao classificacaoOrdemProducao;

    private LocalDateTime dtEncerramento;
    private VolumeDTO volumeDTO;
    /**
     * Entry and exit operations and locations are separate fields with separate event names, so
     * each pair has to be set on its own.
     */
    private OperacaoEstoque operacaoEstoqueEntrada;
    private LocalizacaoEstoque localizacaoEstoqueEntrada;
    private OperacaoEstoque operacaoEstoqueSaida;
    private LocalizacaoEstoque localizacaoEstoqueSaida;
    private String usuarioStamp;
    private SessaoClassificacaoOrdemProducao sessaoClassificacaoOrdemProducao;
    private Integer idRoteiroItemPedido;
    private UsuarioProgramaDTO usuarioProgramaDTO;
    /**
     * Built with this DTO as the event source, so getSource() on every event fired by the setters
     * returns this object.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A listener added here receives events from every setter. If the same listener is added
     * twice, it is notified twice for each change.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes one registration only: a listener added twice still gets each event once after a
     * single removal.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public ClassificacaoOPPreVolume getPreVolume() {
        return preVolume;
    }

    public void setPreVolume(ClassificacaoOPPreVolume preVolume) {
        // The old value has to be read before the assignment. Otherwise the event would carry the
        // new value on both sides and would be suppressed.
        ClassificacaoOPPreVolume old = this.preVolume;
        this.preVolume = preVolume;
        // No event is sent when the old and new values are equal and non-null. Setting the same
        // pre-volume twice fires once, while setting null over null still fires.
        changeSupport.firePropertyChange("preVolume", old, preVolume);
    }

    public LocalDateTime getDtEncerramento() {
        return dtEncerramento;
    }

    public void setDtEncerramento(LocalDateTime dtEncerramento) {
        LocalDateTime old = this.dtEncerramento;
        this.dtEncerramento = dtEncerramento;
        // Equality is decided by equals, so assigning a different LocalDateTime instance equal to
        // the current one produces no event.
        changeSupport.firePropertyChange("dtEncerramento", old, dtEncerramento);
    }

    public VolumeDTO getVolumeDTO() {
        return volumeDTO;
    }

    public void setVolumeDTO(VolumeDTO volumeDTO) {
        VolumeDTO old = this.volumeDTO;
        this.volumeDTO = volumeDTO;
        changeSupport.firePropertyChange("volumeDTO", old, volumeDTO);
    }

    public OperacaoEstoque getOperacaoEstoqueEntrada() {
        return operacaoEstoqueEntrada;
    }

    public void setOperacaoEstoqueEntrada(OperacaoEstoque operacaoEstoqueEntrada) {
        OperacaoEstoque old = this.operacaoEstoqueEntrada;
        this.operacaoEstoqueEntrada = operacaoEstoqueEntrada;
        changeSupport.firePropertyChange("operacaoEstoqueEntrada", old, operacaoEstoqueEntrada);
    }

    public LocalizacaoEstoque getLocalizacaoEstoqueEntrada() {
        return localizacaoEstoqueEntrada;
    }

    public void setLocalizacaoEstoqueEntrada(LocalizacaoEstoque localizacaoEstoqueEntrada) {
        LocalizacaoEstoque old = this.localizacaoEstoqueEntrada;
        this.localizacaoEstoqueEntrada = localizacaoEstoqueEntrada;
        changeSupport.firePropertyChange("localizacaoEstoqueEntrada", old, localizacaoEstoqueEntrada);
    }

    public OperacaoEstoque getOperacaoEstoqueSaida() {
        return operacaoEstoqueSaida;
    }

    public void setOperacaoEstoqueSaida(OperacaoEstoque operacaoEstoqueSaida) {
        OperacaoEstoque old = this.operacaoEstoqueSaida;
        this.operacaoEstoqueSaida = operacaoEstoqueSaida;
        changeSupport.firePropertyChange("operacaoEstoqueSaida", old, operacaoEstoqueSaida);
    }

    public LocalizacaoEstoque getLocalizacaoEstoqueSaida() {
        return localizacaoEstoqueSaida;
    }

    public void setLocalizacaoEstoqueSaida(LocalizacaoEstoque localizacaoEstoqueSaida) {
        LocalizacaoEstoque old = this.localizacaoEstoqueSaida;
        this.localizacaoEstoqueSaida = localizacaoEstoqueSaida;
        changeSupport.firePropertyChange("localizacaoEstoqueSaida", old, localizacaoEstoqueSaida);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String old = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", old, usuarioStamp);
    }

    public SessaoClassificacaoOrdemProducao getSessaoClassificacaoOrdemProducao() {
        return sessaoClassificacaoOrdemProducao;
    }

    public void setSessaoClassificacaoOrdemProducao(SessaoClassificacaoOrdemProducao sessaoClassificacaoOrdemProducao) {
        SessaoClassificacaoOrdemProducao old = this.sessaoClassificacaoOrdemProducao;
        this.sessaoClassificacaoOrdemProducao = sessaoClassificacaoOrdemProducao;
        changeSupport.firePropertyChange("sessaoClassificacaoOrdemProducao", old, sessaoClassificacaoOrdemProducao);
    }

    public ClassificacaoOrdemProducao getClassificacaoOrdemProducao() {
        return classificacaoOrdemProducao;
    }

    public void setClassificacaoOrdemProducao(ClassificacaoOrdemProducao classificacaoOrdemProducao) {
        // The old value is held as Object here instead of the field's own type. firePropertyChange
        // takes Object arguments, so the event is the same either way.
        Object old = this.classificacaoOrdemProducao;
        this.classificacaoOrdemProducao = classificacaoOrdemProducao;
        changeSupport.firePropertyChange("classificacaoOrdemProducao", old, classificacaoOrdemProducao);
    }

    public Long getNrVolume() {
        return nrVolume;
    }

    public void setNrVolume(Long nrVolume) {
        Object old = this.nrVolume;
        // Long compares by value: going from 5 to 5 fires nothing, while going from 5 to 6 fires
        // one event carrying both numbers.
        this.nrVolume = nrVolume;
        changeSupport.firePropertyChange("nrVolume", old, nrVolume);
    }

    public Integer getIdRoteiroItemPedido() {
        return idRoteiroItemPedido;
    }

    public void setIdRoteiroItemPedido(Integer idRoteiroItemPedido) {
        // A change from null to any number always fires, because a null side skips the equality
        // check.
        Object old = this.idRoteiroItemPedido;
        this.idRoteiroItemPedido = idRoteiroItemPedido;
        changeSupport.firePropertyChange("idRoteiroItemPedido", old, idRoteiroItemPedido);
    }

    public UsuarioProgramaDTO getUsuarioProgramaDTO() {
        return usuarioProgramaDTO;
    }

    public void setUsuarioProgramaDTO(UsuarioProgramaDTO usuarioProgramaDTO) {
        Object old = this.usuarioProgramaDTO;
        this.usuarioProgramaDTO = usuarioProgramaDTO;
        changeSupport.firePropertyChange("usuarioProgramaDTO", old, usuarioProgramaDTO);
    }

}
