/*
 * Holds the inputs for mailing a quotation batch: the batch and one supplier entry in it, the
 * logged-in company and user, an economic index, a client e-mail text, a locale and a date range.
 * Every setter replaces its field and fires a property change event through a shared
 * PropertyChangeSupport, so a listening form or controller can react to each field. No field is
 * checked or given a default, and all of them, the dates included, start null.
 */
package com.belrifen.antara.materiais.compras.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.compras.domain.LoteCotacao;
import com.belrifen.antara.materiais.compras.domain.LoteCotacaoForn;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Locale;

import org.joda.time.LocalDate;

public class LoteCotacaoMailFilter implements Serializable {

    //<editor-fold defaultstate="collapsed" desc="Atributos">
    private LoteCotacao loteCotacao;
    /**
     * Nothing here checks that this supplier entry belongs to loteCotacao, so callers must keep
     * the two consistent.
     */
    private LoteCotacaoForn loteCotacaoForn;
    private Empresa empresaLogada;
    private IndiceEconomico indiceEconomico;
    private UsuarioAntara usuarioLogado;
    /**
     * Free text that stays null until set; its format is not checked.
     */
    private String txEmailCliente;
    /**
     * Null until set, and nothing here falls back to a default locale, so code that reads it must
     * handle a missing value.
     */
    private Locale locale;
    /**
     * The two dates are independent, and nothing requires dtInicial to fall on or before dtFinal.
     */
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    /**
     * Shared by all setters as the source of events; when the bean is serialized, only
     * Serializable listeners are written with it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Property Change Support">
    public void addPropertyChangeListener(
            PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(
            PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
    //</editor-fold>

    /**
     * @return the loteCotacao
     */
    public LoteCotacao getLoteCotacao() {
        return loteCotacao;
    }

    /**
     * @param loteCotacao the loteCotacao to set
     */
    public void setLoteCotacao(LoteCotacao loteCotacao) {
        Object oldValue = this.loteCotacao;
        this.loteCotacao = loteCotacao;
        // Events compare values with equals, so setting an equal LoteCotacao again fires nothing,
        // while replacing it with null fires an event.
        changeSupport.firePropertyChange("loteCotacao", oldValue, loteCotacao);
    }

    /**
     * @return the loteCotacaoForn
     */
    public LoteCotacaoForn getLoteCotacaoForn() {
        return loteCotacaoForn;
    }

    /**
     * @param loteCotacaoForn the loteCotacaoForn to set
     */
    public void setLoteCotacaoForn(LoteCotacaoForn loteCotacaoForn) {
        Object oldValue = this.loteCotacaoForn;
        this.loteCotacaoForn = loteCotacaoForn;
        changeSupport.firePropertyChange("loteCotacaoForn", oldValue,
                loteCotacaoForn);
    }

    /**
     * @return the empresaLogada
     */
    public Empresa getEmpresaLogada() {
        return empresaLogada;
    }

    /**
     * @param empresaLogada the empresaLogada to set
     */
    public void setEmpresaLogada(Empresa empresaLogada) {
        Object oldValue = this.empresaLogada;
        this.empresaLogada = empresaLogada;
        changeSupport.firePropertyChange("empresaLogada", oldValue,
                empresaLogada);
    }

    /**
     * @return the indiceEconomico
     */
    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    /**
     * @param indiceEconomico the indiceEconomico to set
     */
    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue,
                indiceEconomico);
    }

    /**
     * @return the usuarioLogado
     */
    public UsuarioAntara getUsuarioLogado() {
        return usuarioLogado;
    }

    /**
     * @param usuarioLogado the usuarioLogado to set
     */
    public void setUsuarioLogado(UsuarioAntara usuarioLogado) {
        Object oldValue = this.usuarioLogado;
        this.usuarioLogado = usuarioLogado;
        changeSupport.firePropertyChange("usuarioLogado", oldValue,
                usuarioLogado);
    }

    /**
     * @return the txEmailCliente
     */
    public String getTxEmailCliente() {
        return txEmailCliente;
    }

    /**
     * @param txEmailCliente the txEmailCliente to set
     */
    public void setTxEmailCliente(String txEmailCliente) {
        // Every setter in this class holds the old value as Object; the event is the same as it
        // would be with the exact type.
        Object oldValue = this.txEmailCliente;
        this.txEmailCliente = txEmailCliente;
        changeSupport.firePropertyChange("txEmailCliente", oldValue,
                txEmailCliente);
    }

    /**
     * @return the locale
     */
    public Locale getLocale() {
        return locale;
    }

    /**
     * @param locale the locale to set
     */
    public void setLocale(Locale locale) {
        Object oldValue = this.locale;
        this.locale = locale;
        // Getters return whatever was last set, so anything that formats text from this locale
        // must listen for this event to refresh.
        changeSupport.firePropertyChange("locale", oldValue, locale);
    }

    /**
     * @return the dtInicial
     */
    public LocalDate getDtInicial() {
        return dtInicial;
    }

    /**
     * @param dtInicial the dtInicial to set
     */
    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        // Setting dtInicial leaves dtFinal unchanged, and each setter fires only its own event.
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    /**
     * @return the dtFinal
     */
    public LocalDate getDtFinal() {
        return dtFinal;
    }

    /**
     * @param dtFinal the dtFinal to set
     */
    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

}
