/*
 * Carries the criteria for searching quotation lots (LoteCotacao) and the list of lots found. Each
 * setter stores its value and then reports the change, with the property name and the old and new
 * values, through one PropertyChangeSupport to the listeners added by addPropertyChangeListener.
 * The lot list enters through setResult. getIdsSelecionadas later reads that list back to gather
 * the ids of lots whose dmSelecionada flag is "S", so setResult must have stored a non-null list
 * before that call.
 */
package com.belrifen.antara.materiais.compras.dto;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.TipoEstruturaGerencial;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.compras.domain.LoteCotacao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;

public class LoteCotacaoFilterDTO implements Serializable{
    
    // filtros
    private Empresa empresaLogada;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private Integer nrLoteCotacao;  // campo unico para o usuario informar o codigo do Lote de Cotacao
    private String nrsLotesCotacoes;
    private Pessoa comprador;
    private TipoEstruturaGerencial tipoEstruturaGerencial;
    private EstruturaGerencial estruturaGerencial;
    private String dmEnvio;
    private String dmSituacao;
    /**
     * Starts as SimNao.NAO, so a new filter has this option off instead of null; the setter can
     * still store null.
     */
    private SimNao somenteNaoVencedoras=SimNao.NAO;
    
    /**
     * Not transient, so Java serialization of this filter also writes the lot list, which then
     * needs serializable elements.
     */
    private List<LoteCotacao> result;
    
    /**
     * Built with this as source, so every event names this filter as its source; all setters below
     * fire through this one instance.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    /**
     * Listeners stay registered until removed; PropertyChangeSupport keeps duplicates, so adding
     * the same listener twice delivers each change twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    /**
     * Removes one registration of the listener; a listener that was never added is ignored without
     * an exception.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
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
        // The old value is read before the assignment so the event can carry both values. No event
        // fires when old and new are equal and non-null, but replacing null with null still fires.
        // Every setter below follows this order.
        Object oldValue = this.empresaLogada;
        this.empresaLogada = empresaLogada;
        changeSupport.firePropertyChange("empresaLogada", oldValue, empresaLogada);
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

    /**
     * @return the nrLoteCotacao
     */
    public Integer getNrLoteCotacao() {
        return nrLoteCotacao;
    }

    /**
     * @param nrLoteCotacao the nrLoteCotacao to set
     */
    public void setNrLoteCotacao(Integer nrLoteCotacao) {
        // nrLoteCotacao and nrsLotesCotacoes are separate properties with separate event names, so
        // setting one neither clears nor notifies the other.
        Object oldValue = this.nrLoteCotacao;
        this.nrLoteCotacao = nrLoteCotacao;
        changeSupport.firePropertyChange("nrLoteCotacao", oldValue, nrLoteCotacao);
    }

    /**
     * @return the nrsLotesCotacoes
     */
    public String getNrsLotesCotacoes() {
        return nrsLotesCotacoes;
    }

    /**
     * @param nrsLotesCotacoes the nrsLotesCotacoes to set
     */
    public void setNrsLotesCotacoes(String nrsLotesCotacoes) {
        Object oldValue = this.nrsLotesCotacoes;
        this.nrsLotesCotacoes = nrsLotesCotacoes;
        changeSupport.firePropertyChange("nrsLotesCotacoes", oldValue, nrsLotesCotacoes);
    }

    /**
     * @return the estruturaGerencial
     */
    public EstruturaGerencial getEstruturaGerencial() {
        return estruturaGerencial;
    }

    /**
     * @param estruturaGerencial the estruturaGerencial to set
     */
    public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
        Object oldValue = this.estruturaGerencial;
        this.estruturaGerencial = estruturaGerencial;
        changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
    }

    /**
     * @return the comprador
     */
    public Pessoa getComprador() {
        return comprador;
    }

    /**
     * @param comprador the comprador to set
     */
    public void setComprador(Pessoa comprador) {
        Object oldValue = this.comprador;
        this.comprador = comprador;
        changeSupport.firePropertyChange("comprador", oldValue, comprador);
    }

    /**
     * @return the tipoEstruturaGerencial
     */
    public TipoEstruturaGerencial getTipoEstruturaGerencial() {
        return tipoEstruturaGerencial;
    }

    /**
     * @param tipoEstruturaGerencial the tipoEstruturaGerencial to set
     */
    public void setTipoEstruturaGerencial(TipoEstruturaGerencial tipoEstruturaGerencial) {
        Object oldValue = this.tipoEstruturaGerencial;
        this.tipoEstruturaGerencial = tipoEstruturaGerencial;
        changeSupport.firePropertyChange("tipoEstruturaGerencial", oldValue, tipoEstruturaGerencial);
    }

    
    /**
     * @return the dmEnvio
     */
    public String getDmEnvio() {
        return dmEnvio;
    }

    /**
     * @param dmEnvio the dmEnvio to set
     */
    public void setDmEnvio(String dmEnvio) {
        Object oldValue = this.dmEnvio;
        this.dmEnvio = dmEnvio;
        changeSupport.firePropertyChange("dmEnvio", oldValue, dmEnvio);
    }

    /**
     * @return the dmSituacao
     */
    public String getDmSituacao() {
        return dmSituacao;
    }

    /**
     * @param dmSituacao the dmSituacao to set
     */
    public void setDmSituacao(String dmSituacao) {
        Object oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    /**
     * @return the result
     */
    public List<LoteCotacao> getResult() {
        return result;
    }

    /**
     * @param result the result to set
     */
    public void setResult(List<LoteCotacao> result) {
        // firePropertyChange compares old and new with equals, and lists compare by contents.
        // Passing the same instance again, or a new list with the same elements (for example, an
        // empty list replacing an empty list), therefore fires nothing. Changes made inside the
        // list already held are never reported.
        Object oldValue = this.result;
        this.result = result;
        changeSupport.firePropertyChange("result", oldValue, result);
    }

    /**
     * @return the somenteNaoVencedoras
     */
    public SimNao getSomenteNaoVencedoras() {
        return somenteNaoVencedoras;
    }

    /**
     * @param somenteNaoVencedoras the somenteNaoVencedoras to set
     */
    public void setSomenteNaoVencedoras(SimNao somenteNaoVencedoras) {
        Object oldValue = this.somenteNaoVencedoras;
        this.somenteNaoVencedoras = somenteNaoVencedoras;
        changeSupport.firePropertyChange("somenteNaoVencedoras", oldValue, somenteNaoVencedoras);
    }

    /**
     * Walks result and keeps the id of each lot whose flag equals "S"; the HashSet drops repeated
     * ids and keeps no order. Example: lots with ids 10, 11, 12, 10 and flags "S", "N", null, "S"
     * give {10}. If result is null, the loop throws NullPointerException.
     */
    public Set<Integer> getIdsSelecionadas(){
        Set <Integer> list = new HashSet<>();
        for(LoteCotacao loteCotacao : result){
            // Calling equals on the literal treats a null flag as not selected instead of
            // throwing.
            if("S".equals( loteCotacao.getDmSelecionada() )){
                list.add(loteCotacao.getIdLoteCotacao());
            }
        }
        return(list);
    }
}
