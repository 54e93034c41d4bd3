/*
 * Holds one transit permit as a JavaBean whose properties are bound. Every setter follows the same
 * three steps: it saves the current value, stores the new one, and then reports the pair through
 * the single shared PropertyChangeSupport. Any listener registered through
 * addPropertyChangeListener therefore hears about every property change, after the field already
 * holds the new value. The class does no validation and derives no values. Any field may be null
 * until a caller sets it, and the list of PermissaoPlanoItem is kept exactly as the caller passed
 * it.
 */
package com.belrifen.antara.transporte.portaria.domain;

import com.belrifen.antara.enums.TipoPermissaoTransito;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public class PermissaoTransito implements Serializable {

    /**
     * Nothing in this class assigns the identifier, so it stays null until a caller sets it.
     */
    private Integer idPermissaoTransito;
    private Empresa empresa;
    private TipoPermissaoTransito tipoPermissaoTransito;
    private String txNrOficial;
    private String txNrSerie;
    private Integer nrPermissao;
    private LocalDate dtPermissao;
    private LocalTime hrPermissao;
    private LocalDate dtIngresso;
    private String txLugarEmissao;
    private String txEstabelecimento;
    private String txDestino;
    private String txMercadoria;
    private String txTipoMercadoria;
    /**
     * Piece counts and net weight are whole Integer values that start as null, so a caller that
     * unboxes them must check for null first.
     */
    private Integer qtPecas;
    private Integer qtPesoLiquido;
    private String txLacre;
    private String txHabilitacaoSenasa;
    private String txPlaca;
    private String txMotorista;
    private String txDniMotorista;
    /**
     * The validity period is only stored here, and no date is computed from it inside this class.
     */
    private Integer qtDiasValidade;
    /**
     * This is a three-state Boolean: null means not yet set, which is different from false.
     */
    private Boolean usoIndustrial;
    /**
     * The stamp fields are plain properties, and this class never fills them in itself.
     */
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * The caller's list is held by reference, so adding or removing elements in place fires no
     * property event.
     */
    private List<PermissaoPlanoItem> permissoesPlanosItens;
    /**
     * One support object, bound to this bean as the event source, serves every property.
     * PropertyChangeSupport is itself serializable, and when serialized it keeps only the
     * listeners that are Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * The listener receives events for every property of this bean. A null listener is ignored.
     * Adding the same listener twice means it is called twice for each change.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Each call removes one registration of the listener, so a listener that was added twice needs
     * two removals.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdPermissaoTransito() {
        return idPermissaoTransito;
    }

    public void setIdPermissaoTransito(Integer idPermissaoTransito) {
        // The old value must be read before the field is overwritten, or the event would report
        // the new value on both sides.
        Object oldValue = this.idPermissaoTransito;
        this.idPermissaoTransito = idPermissaoTransito;
        // No event fires when the old and new values are equal and non-null. For example, setting
        // 7 over 7 stays silent, while null over null, or 7 over null, does fire. The field is
        // assigned first, so a listener that calls the getter sees the new value.
        changeSupport.firePropertyChange("idPermissaoTransito", oldValue, idPermissaoTransito);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public String getTxNrOficial() {
        return txNrOficial;
    }

    public void setTxNrOficial(String txNrOficial) {
        Object oldValue = this.txNrOficial;
        this.txNrOficial = txNrOficial;
        changeSupport.firePropertyChange("txNrOficial", oldValue, txNrOficial);
    }

    public String getTxNrSerie() {
        return txNrSerie;
    }

    public void setTxNrSerie(String txNrSerie) {
        Object oldValue = this.txNrSerie;
        this.txNrSerie = txNrSerie;
        changeSupport.firePropertyChange("txNrSerie", oldValue, txNrSerie);
    }

    public Integer getNrPermissao() {
        return nrPermissao;
    }

    public void setNrPermissao(Integer nrPermissao) {
        Object oldValue = this.nrPermissao;
        this.nrPermissao = nrPermissao;
        changeSupport.firePropertyChange("nrPermissao", oldValue, nrPermissao);
    }

    public LocalDate getDtPermissao() {
        return dtPermissao;
    }

    /**
     * LocalDate is immutable and compares by value, so setting an equal date again fires no event.
     */
    public void setDtPermissao(LocalDate dtPermissao) {
        Object oldValue = this.dtPermissao;
        this.dtPermissao = dtPermissao;
        changeSupport.firePropertyChange("dtPermissao", oldValue, dtPermissao);
    }

    public LocalTime getHrPermissao() {
        return hrPermissao;
    }

    public void setHrPermissao(LocalTime hrPermissao) {
        Object oldValue = this.hrPermissao;
        this.hrPermissao = hrPermissao;
        changeSupport.firePropertyChange("hrPermissao", oldValue, hrPermissao);
    }

    /**
     * The entry date is a separate field from the permit date, and nothing here keeps the two
     * consistent.
     */
    public LocalDate getDtIngresso() {
        return dtIngresso;
    }

    public void setDtIngresso(LocalDate dtIngresso) {
        Object oldValue = this.dtIngresso;
        this.dtIngresso = dtIngresso;
        changeSupport.firePropertyChange("dtIngresso", oldValue, dtIngresso);
    }

    public TipoPermissaoTransito getTipoPermissaoTransito() {
        return tipoPermissaoTransito;
    }

    public void setTipoPermissaoTransito(TipoPermissaoTransito tipoPermissaoTransito) {
        Object oldValue = this.tipoPermissaoTransito;
        this.tipoPermissaoTransito = tipoPermissaoTransito;
        changeSupport.firePropertyChange("tipoPermissaoTransito", oldValue, tipoPermissaoTransito);
    }

    public String getTxLugarEmissao() {
        return txLugarEmissao;
    }

    public void setTxLugarEmissao(String txLugarEmissao) {
        Object oldValue = this.txLugarEmissao;
        this.txLugarEmissao = txLugarEmissao;
        changeSupport.firePropertyChange("txLugarEmissao", oldValue, txLugarEmissao);
    }

    public String getTxEstabelecimento() {
        return txEstabelecimento;
    }

    public void setTxEstabelecimento(String txEstabelecimento) {
        Object oldValue = this.txEstabelecimento;
        this.txEstabelecimento = txEstabelecimento;
        changeSupport.firePropertyChange("txEstabelecimento", oldValue, txEstabelecimento);
    }

    public String getTxDestino() {
        return txDestino;
    }

    public void setTxDestino(String txDestino) {
        Object oldValue = this.txDestino;
        this.txDestino = txDestino;
        changeSupport.firePropertyChange("txDestino", oldValue, txDestino);
    }

    public String getTxMercadoria() {
        return txMercadoria;
    }

    public void setTxMercadoria(String txMercadoria) {
        Object oldValue = this.txMercadoria;
        this.txMercadoria = txMercadoria;
        changeSupport.firePropertyChange("txMercadoria", oldValue, txMercadoria);
    }

    public String getTxTipoMercadoria() {
        return txTipoMercadoria;
    }

    public void setTxTipoMercadoria(String txTipoMercadoria) {
        Object oldValue = this.txTipoMercadoria;
        this.txTipoMercadoria = txTipoMercadoria;
        changeSupport.firePropertyChange("txTipoMercadoria", oldValue, txTipoMercadoria);
    }

    public String getTxLacre() {
        return txLacre;
    }

    public void setTxLacre(String txLacre) {
        Object oldValue = this.txLacre;
        this.txLacre = txLacre;
        changeSupport.firePropertyChange("txLacre", oldValue, txLacre);
    }

    public String getTxHabilitacaoSenasa() {
        return txHabilitacaoSenasa;
    }

    public void setTxHabilitacaoSenasa(String txHabilitacaoSenasa) {
        Object oldValue = this.txHabilitacaoSenasa;
        this.txHabilitacaoSenasa = txHabilitacaoSenasa;
        changeSupport.firePropertyChange("txHabilitacaoSenasa", oldValue, txHabilitacaoSenasa);
    }

    public String getTxPlaca() {
        return txPlaca;
    }

    public void setTxPlaca(String txPlaca) {
        Object oldValue = this.txPlaca;
        this.txPlaca = txPlaca;
        changeSupport.firePropertyChange("txPlaca", oldValue, txPlaca);
    }

    public String getTxMotorista() {
        return txMotorista;
    }

    public void setTxMotorista(String txMotorista) {
        Object oldValue = this.txMotorista;
        this.txMotorista = txMotorista;
        changeSupport.firePropertyChange("txMotorista", oldValue, txMotorista);
    }

    public String getTxDniMotorista() {
        return txDniMotorista;
    }

    public void setTxDniMotorista(String txDniMotorista) {
        Object oldValue = this.txDniMotorista;
        this.txDniMotorista = txDniMotorista;
        changeSupport.firePropertyChange("txDniMotorista", oldValue, txDniMotorista);
    }

    public Integer getQtPecas() {
        return qtPecas;
    }

    public void setQtPecas(Integer qtPecas) {
        Object oldValue = this.qtPecas;
        this.qtPecas = qtPecas;
        changeSupport.firePropertyChange("qtPecas", oldValue, qtPecas);
    }

    public Integer getQtPesoLiquido() {
        return qtPesoLiquido;
    }

    public void setQtPesoLiquido(Integer qtPesoLiquido) {
        Object oldValue = this.qtPesoLiquido;
        this.qtPesoLiquido = qtPesoLiquido;
        changeSupport.firePropertyChange("qtPesoLiquido", oldValue, qtPesoLiquido);
    }

    public Integer getQtDiasValidade() {
        return qtDiasValidade;
    }

    public void setQtDiasValidade(Integer qtDiasValidade) {
        Object oldValue = this.qtDiasValidade;
        this.qtDiasValidade = qtDiasValidade;
        changeSupport.firePropertyChange("qtDiasValidade", oldValue, qtDiasValidade);
    }

    /**
     * This setter sits before its getter but follows the same save, assign and fire order as every
     * other setter.
     */
    public void setUsoIndustrial(Boolean usoIndustrial) {
        Object oldValue = this.usoIndustrial;
        this.usoIndustrial = usoIndustrial;
        changeSupport.firePropertyChange("usoIndustrial", oldValue, usoIndustrial);
    }

    /**
     * This can return null, so unboxing it straight into a boolean would throw a
     * NullPointerException.
     */
    public Boolean getUsoIndustrial() {
        return usoIndustrial;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * The Date is stored by reference and is mutable, so changing it in place afterwards fires no
     * event.
     */
    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public List<PermissaoPlanoItem> getPermissoesPlanosItens() {
        return permissoesPlanosItens;
    }

    /**
     * List equality compares elements. A different list holding equal elements in the same order
     * fires no event, and passing the same list instance again is silent as well.
     */
    public void setPermissoesPlanosItens(List<PermissaoPlanoItem> permissoesPlanosItens) {
        Object oldValue = this.permissoesPlanosItens;
        this.permissoesPlanosItens = permissoesPlanosItens;
        changeSupport.firePropertyChange("permissoesPlanosItens", oldValue, permissoesPlanosItens);
    }
}
