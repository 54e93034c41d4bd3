/*
 * Gathers what is needed to close a whole classification session of a production order. It holds
 * the session and classification, a regularization flag, the closing timestamp, the pre-volumes to
 * close, stock entry and exit operations and locations, the user stamp, and a provider of volume
 * numbers. Every setter except setNumeroVolumeProvider stores the new value and fires a bound
 * property event carrying the old one. hasPreVolumes and regularizarOp are reads derived from the
 * stored fields.
 */
package com.belrifen.antara.classificacao.ordemproducao.dto;

import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.domain.SessaoClassificacaoOrdemProducao;
import com.belrifen.antara.geral.domain.UsuarioProgramaDTO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDateTime;

public class EncerramentoSessaoClassificacaoOPDTO implements Serializable {

    private SessaoClassificacaoOrdemProducao sessao;
    private ClassificacaoOrdemProducao classificacaoOrdemProducao;
    /**
     * Boxed flag read two ways: getRegularizaOp returns it as it is, and regularizarOp unboxes it.
     */
    private Boolean regularizaOp;
    private LocalDateTime dtEncerramento;
    private List<ClassificacaoOPPreVolume> preVolumes;
    private String usuarioStamp;
    private OperacaoEstoque operacaoEstoqueEntrada;
    private LocalizacaoEstoque localizacaoEstoqueEntrada;
    private OperacaoEstoque operacaoEstoqueSaida;
    private LocalizacaoEstoque localizacaoEstoqueSaida;
    /**
     * Defaults to a provider that returns null for any pre-volume. A volume number is produced
     * only if a caller installs another implementation.
     */
    private NumeroVolumeProvider numeroVolumeProvider = new NumeroVolumeProviderDefault();
    private UsuarioProgramaDTO usuarioProgramaDTO;
    /**
     * Source of the events fired by the setters; each event reports this DTO as its source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public SessaoClassificacaoOrdemProducao getSessao() {
        return sessao;
    }

    public void setSessao(SessaoClassificacaoOrdemProducao sessao) {
        SessaoClassificacaoOrdemProducao old = this.sessao;
        this.sessao = sessao;
        changeSupport.firePropertyChange("sessao", old, sessao);
    }

    public Boolean getRegularizaOp() {
        return regularizaOp;
    }

    /**
     * A change from null to false fires an event because a null side skips the equality check,
     * while true to true fires nothing.
     */
    public void setRegularizaOp(Boolean regularizaOp) {
        Boolean old = this.regularizaOp;
        this.regularizaOp = regularizaOp;
        changeSupport.firePropertyChange("regularizaOp", old, regularizaOp);
    }

    public LocalDateTime getDtEncerramento() {
        return dtEncerramento;
    }

    public void setDtEncerramento(LocalDateTime dtEncerramento) {
        LocalDateTime old = this.dtEncerramento;
        this.dtEncerramento = dtEncerramento;
        changeSupport.firePropertyChange("dtEncerramento", old, dtEncerramento);
    }

    public List<ClassificacaoOPPreVolume> getPreVolumes() {
        return preVolumes;
    }

    public void setPreVolumes(List<ClassificacaoOPPreVolume> preVolumes) {
        // The list reference is stored and compared. Replacing it with a list holding equal
        // elements in the same order fires no event, and edits made to the list after it is set
        // fire nothing.
        List old = this.preVolumes;
        this.preVolumes = preVolumes;
        changeSupport.firePropertyChange("preVolumes", old, preVolumes);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String old = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", old, usuarioStamp);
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

    /**
     * Unboxes regularizaOp, so it throws NullPointerException unless setRegularizaOp was first
     * called with a non-null value.
     */
    public boolean regularizarOp() {
        return regularizaOp;
    }

    public ClassificacaoOrdemProducao getClassificacaoOrdemProducao() {
        return classificacaoOrdemProducao;
    }

    public void setClassificacaoOrdemProducao(ClassificacaoOrdemProducao classificacaoOrdemProducao) {
        Object old = this.classificacaoOrdemProducao;
        this.classificacaoOrdemProducao = classificacaoOrdemProducao;
        changeSupport.firePropertyChange("classificacaoOrdemProducao", old, classificacaoOrdemProducao);
    }

    /**
     * Reads the list through getPreVolumes rather than the field, so a subclass overriding the
     * getter changes this result too.
     */
    public boolean hasPreVolumes() {
        return CollectionsUtil.isNotEmpty(getPreVolumes());
    }

    public NumeroVolumeProvider getNumeroVolumeProvider() {
        return numeroVolumeProvider;
    }

    /**
     * Unlike the other setters it fires no property event, so listeners are not told when the
     * provider is swapped. Passing null replaces the default with null.
     */
    public void setNumeroVolumeProvider(NumeroVolumeProvider numeroVolumeProvider) {
        this.numeroVolumeProvider = numeroVolumeProvider;
    }

    public UsuarioProgramaDTO getUsuarioProgramaDTO() {
        return usuarioProgramaDTO;
    }

    public void setUsuarioProgramaDTO(UsuarioProgramaDTO usuarioProgramaDTO) {
        // Fires under usuarioProgramaDTO; as with the other setters, equal non-null old and new
        // values produce no event.
        Object old = this.usuarioProgramaDTO;
        this.usuarioProgramaDTO = usuarioProgramaDTO;
        changeSupport.firePropertyChange("usuarioProgramaDTO", old, usuarioProgramaDTO);
    }
}
