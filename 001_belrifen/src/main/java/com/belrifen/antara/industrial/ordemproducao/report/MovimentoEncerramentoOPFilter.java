/*
 * Holds the criteria for a report on production-order closing movements: a date range, one order
 * number, lists of selected clients, articles, order types, animaisBases and colours, each paired
 * with a cds string, plus report type, situation and company. Every setter except setEmpresa
 * stores the new value and then fires a java.beans property change event named after the field, so
 * registered listeners can follow edits. The two formatted getters turn the date range into text.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.SituacaoOPPosicaoOPEnum;
import com.belrifen.antara.enums.TipoRelatorioPosicaoOPEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class MovimentoEncerramentoOPFilter implements Serializable{

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private Integer nrOrdemProducao;
    private List<Pessoa> clientes;
    private String cdsClientes;
    private List<DetalheCaracteristica> artigos;
    private String cdsArtigos;
    private List<TipoOrdemProducao> tiposOPs;
    private String cdsTiposOPs;
    private List<DetalheCaracteristica> animaisBases;
    private String cdsAnimaisBases;
    private List<DetalheCaracteristica> cores;
    private String cdsCores;
    private TipoRelatorioPosicaoOPEnum tipoRelatorio;
    private SituacaoOPPosicaoOPEnum situacao;
    private Empresa empresa;
    
    /**
     * Created with this filter as the event source. PropertyChangeSupport fires nothing when the
     * old and new values are equal and non-null, so repeating a value raises no event.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A listener added here receives events from every setter except setEmpresa, and only for
     * changes made after it was added.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }
    
    public LocalDate getDtInicial() {
        return dtInicial;
    }
    
    /**
     * DateTimeFormat.shortDate() uses the default locale's short style, so the text can differ
     * between machines, for example in day/month order.
     */
    public String getDtInicialFormated(){
        return DateTimeFormat.shortDate().print(this.getDtInicial());
    }
    
    public void setDtInicial(LocalDate dtInicial) {
        // The old value is read before the assignment so that the event can carry both values;
        // reading it afterwards would report the new value twice.
        LocalDate oldValue= this.dtInicial;
        this.dtInicial = dtInicial;
        this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    /**
     * Uses the same locale-dependent short style as getDtInicialFormated, so both ends of the
     * range print alike.
     */
    public String getDtFinalFormated(){
        return DateTimeFormat.shortDate().print(this.getDtFinal());
    }
    
    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        LocalDate oldValue= this.dtFinal;
        this.dtFinal = dtFinal;
        this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        Integer oldValue= this.nrOrdemProducao;
        this.nrOrdemProducao = nrOrdemProducao;
        this.changeSupport.firePropertyChange("nrOrdemProducao", oldValue, nrOrdemProducao);
    }

    public List<Pessoa> getClientes() {
        return clientes;
    }

    /**
     * Only replacing the list through this setter notifies listeners. Adding to or removing from
     * the list that is already held raises no event. A new list equal element by element to the
     * old one also fires nothing, because List.equals compares contents.
     */
    public void setClientes(List<Pessoa> clientes) {
        List<Pessoa> oldValue= this.clientes;
        this.clientes = clientes;
        this.changeSupport.firePropertyChange("clientes", oldValue, clientes);
    }

    public String getCdsClientes() {
        return cdsClientes;
    }

    /**
     * This string is kept apart from the clientes list and nothing in this class derives one from
     * the other, so callers that change one must update the other themselves.
     */
    public void setCdsClientes(String cdsClientes) {
        String oldValue= this.cdsClientes;
        this.cdsClientes = cdsClientes;
        this.changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
    }

    public List<DetalheCaracteristica> getArtigos() {
        return artigos;
    }

    /**
     * Follows the same rule as setClientes: only a new list that differs in content from the old
     * one fires "artigos".
     */
    public void setArtigos(List<DetalheCaracteristica> artigos) {
        List<DetalheCaracteristica> oldValue= this.artigos;
        this.artigos = artigos;
        this.changeSupport.firePropertyChange("artigos", oldValue, artigos);
    }

    public String getCdsArtigos() {
        return cdsArtigos;
    }

    public void setCdsArtigos(String cdsArtigos) {
        String oldValue= this.cdsArtigos;
        this.cdsArtigos = cdsArtigos;
        this.changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
    }

    public List<TipoOrdemProducao> getTiposOPs() {
        return tiposOPs;
    }

    public void setTiposOPs(List<TipoOrdemProducao> tiposOPs) {
        List<TipoOrdemProducao> oldValue= this.tiposOPs;
        this.tiposOPs = tiposOPs;
        this.changeSupport.firePropertyChange("tiposOPs", oldValue, tiposOPs);
    }

    public String getCdsTiposOPs() {
        return cdsTiposOPs;
    }

    /**
     * As with the other cds strings, this value is not linked to tiposOPs inside the filter.
     */
    public void setCdsTiposOPs(String cdsTiposOPs) {
        String oldValue= this.cdsTiposOPs;
        this.cdsTiposOPs = cdsTiposOPs;
        this.changeSupport.firePropertyChange("cdsTiposOPs", oldValue, cdsTiposOPs);
    }

    public List<DetalheCaracteristica> getAnimaisBases() {
        return animaisBases;
    }

    public void setAnimaisBases(List<DetalheCaracteristica> animaisBases) {
        List<DetalheCaracteristica> oldValue= this.animaisBases;
        this.animaisBases = animaisBases;
        this.changeSupport.firePropertyChange("animaisBases", oldValue, animaisBases);
    }

    public String getCdsAnimaisBases() {
        return cdsAnimaisBases;
    }

    public void setCdsAnimaisBases(String cdsAnimaisBases) {
        String oldValue= this.cdsAnimaisBases;
        this.cdsAnimaisBases = cdsAnimaisBases;
        this.changeSupport.firePropertyChange("cdsAnimaisBases", oldValue, cdsAnimaisBases);
    }

    public List<DetalheCaracteristica> getCores() {
        return cores;
    }

    public void setCores(List<DetalheCaracteristica> cores) {
        List<DetalheCaracteristica> oldValue= this.cores;
        this.cores = cores;
        this.changeSupport.firePropertyChange("cores", oldValue, cores);
    }

    public String getCdsCores() {
        return cdsCores;
    }

    public void setCdsCores(String cdsCores) {
        String oldValue= this.cdsCores;
        this.cdsCores = cdsCores;
        this.changeSupport.firePropertyChange("cdsCores", oldValue, cdsCores);
    }

    public TipoRelatorioPosicaoOPEnum getTipoRelatorio() {
        return tipoRelatorio;
    }

    /**
     * The report type is an enum, so the event fires whenever a different constant or null
     * replaces the current one.
     */
    public void setTipoRelatorio(TipoRelatorioPosicaoOPEnum tipoRelatorio) {
        TipoRelatorioPosicaoOPEnum oldValue= this.tipoRelatorio;
        this.tipoRelatorio = tipoRelatorio;
        this.changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
    }

    public SituacaoOPPosicaoOPEnum getSituacao() {
        return situacao;
    }

    /**
     * Fires "situacao" only when the new constant differs from the previous one.
     */
    public void setSituacao(SituacaoOPPosicaoOPEnum situacao) {
        SituacaoOPPosicaoOPEnum oldValue= this.situacao;
        this.situacao = situacao;
        this.changeSupport.firePropertyChange("situacao", oldValue, situacao);
    }

    /**
     * Unlike the other setters, this one fires no property change event, so listeners are never
     * told about a change of empresa.
     */
    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    public Empresa getEmpresa() {
        return empresa;
    }
        
}
