/*
 * Holds one production order as a row in a scheduling list, keeping identity, customer, company,
 * article, colour, thickness, class, product, status, priority and dates. Every setter stores the
 * new value and then reports the old and new value through the shared PropertyChangeSupport, so
 * any listener registered with addPropertyChangeListener sees each edit. The selection flag comes
 * from CheckTableInterface and starts as "N". getOrdenacaoDtEmbarqueNrPrioridadeQtPrincipal builds
 * a single string from shipping date, priority and main quantity, so rows can be ordered by
 * comparing that one string.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ProgramacaoOrdemProducao implements Serializable, CheckTableInterface {

    /**
     * Selection flag read and written through CheckTableInterface; a new row starts unselected as
     * "N", and setDmSelecionada fires "dmSelecionada" so listeners can react when a row is
     * checked.
     */
    private String                       dmSelecionada                 = "N";

    private Integer                      idOrdemProducao;
    private Integer                      nrOrdemProducao;

    private Double                       qtPrincipal;

    private LocalDate                    dtEmbarque;

    private String                       nmTipoOrdemProducao;

    private String                       txLetraAno;

    private String                       nmCliente;

    private String                       nmEmpresa;

    private Integer                      nrPrioridade;

    private String                       nmArtigo;

    private String                       nmCor;

    private String                       nmEspessura;

    private String                       nmAnimalBase;

    private String                       nmClasse;

    private String                       nmProduto;

    private String                       dmSituacao;

    private LocalDate                    dtLimiteInicial;

    /**
     * Every setter fires through this one object. The java.beans support sends no event when old
     * and new values are equal and non-null, so setting a field to an equal value is silent.
     */
    private PropertyChangeSupport  changeSupport = new PropertyChangeSupport (this);
    
    /**
     * Replaces the support object outright; listeners added before this call stay on the old
     * support and stop getting events, so call this before adding listeners.
     */
    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        this.changeSupport = changeSupport;
    }
    
    /**
     * Delegates to whichever support object is current at the time of the call.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public ProgramacaoOrdemProducao() {
        super();
    }

    @Override
    public String getDmSelecionada() {
        return this.dmSelecionada;
    }

    /**
     * Stores the flag first and fires afterwards, so a listener that reads getDmSelecionada inside
     * the event already sees the new value.
     */
    @Override
    public void setDmSelecionada(String dmSelecionada) {
        String oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }

    public LocalDate getDtEmbarque() {
        return this.dtEmbarque;
    }

    public void setDtEmbarque(LocalDate dtEmbarque) {
        LocalDate oldValue = this.dtEmbarque;
        this.dtEmbarque = dtEmbarque;
        changeSupport.firePropertyChange("dtEmbarque", oldValue, dtEmbarque);
    }

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        Integer oldValue = this.idOrdemProducao;
		this.idOrdemProducao = idOrdemProducao;
		changeSupport.firePropertyChange("idOrdemProducao", oldValue, idOrdemProducao);
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        String oldValue = this.nmCliente;
        this.nmCliente = nmCliente;
        changeSupport.firePropertyChange("nmCliente", oldValue, nmCliente);
    }

    public String getNmEmpresa() {
        return nmEmpresa;
    }

    public void setNmEmpresa(String nmEmpresa) {
        String oldValue = this.nmEmpresa;
        this.nmEmpresa = nmEmpresa;
        changeSupport.firePropertyChange("nmEmpresa", oldValue, nmEmpresa);
    }

    public String getNmTipoOrdemProducao() {
        return nmTipoOrdemProducao;
    }

    public void setNmTipoOrdemProducao(String nmTipoOrdemProducao) {
        String oldValue = this.nmTipoOrdemProducao;
        this.nmTipoOrdemProducao = nmTipoOrdemProducao;
        changeSupport.firePropertyChange("nmTipoOrdemProducao", oldValue, nmTipoOrdemProducao);
    }

    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        Integer oldValue = this.nrOrdemProducao;
        this.nrOrdemProducao = nrOrdemProducao;
        changeSupport.firePropertyChange("nrOrdemProducao", oldValue, nrOrdemProducao);
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        Double oldValue = this.qtPrincipal;
        this.qtPrincipal = qtPrincipal;
        changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
    }

    public String getTxLetraAno() {
        return txLetraAno;
    }

    public void setTxLetraAno(String txLetraAno) {
        String oldValue = this.txLetraAno;
        this.txLetraAno = txLetraAno;
        changeSupport.firePropertyChange("txLetraAno", oldValue, txLetraAno);
    }

    public Integer getNrPrioridade() {
        return nrPrioridade;
    }

    public void setNrPrioridade(Integer nrPrioridade) {
        Integer oldValue = this.nrPrioridade;
        this.nrPrioridade = nrPrioridade;
        changeSupport.firePropertyChange("nrPrioridade", oldValue, nrPrioridade);
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        String oldValue = this.nmArtigo;
        this.nmArtigo = nmArtigo;
        changeSupport.firePropertyChange("nmArtigo", oldValue, nmArtigo);
    }

    public String getNmCor() {
        return nmCor;
    }

    public void setNmCor(String nmCor) {
        String oldValue = this.nmCor;
        this.nmCor = nmCor;
        changeSupport.firePropertyChange("nmCor", oldValue, nmCor);
    }

    public String getNmEspessura() {
        return nmEspessura;
    }

    public void setNmEspessura(String nmEspessura) {
        String oldValue = this.nmEspessura;
        this.nmEspessura = nmEspessura;
        changeSupport.firePropertyChange("nmEspessura", oldValue, nmEspessura);
    }

    public String getNmAnimalBase() {
        return nmAnimalBase;
    }

    /**
     * oldValue is typed Object here, which changes nothing, because firePropertyChange takes
     * Object arguments.
     */
    public void setNmAnimalBase(String nmAnimalBase) {
        Object oldValue = this.nmAnimalBase;
        this.nmAnimalBase = nmAnimalBase;
        changeSupport.firePropertyChange("nmAnimalBase", oldValue, nmAnimalBase);
    }

    public String getNmClasse() {
        return nmClasse;
    }

    public void setNmClasse(String nmClasse) {
        Object oldValue = this.nmClasse;
        this.nmClasse = nmClasse;
        changeSupport.firePropertyChange("nmClasse", oldValue, nmClasse);
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        Object oldValue = this.nmProduto;
        this.nmProduto = nmProduto;
        changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    /**
     * The new value is read back from the field after assignment, so it is the same value the
     * caller passed in.
     */
    public void setDmSituacao(String dmSituacao) {
        Object oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, this.dmSituacao);
        
    }

    /**
     * Builds a composite sort key from shipping date, priority and main quantity, in that order,
     * so string comparison orders first by date, then by priority, then by quantity. A null part
     * becomes a single space before padding, so rows with a missing value still get a key of the
     * same layout instead of failing. Joda LocalDate.toString gives an ISO year-month-day text,
     * which compares chronologically as a string.
     */
    public String getOrdenacaoDtEmbarqueNrPrioridadeQtPrincipal(){

        // Widths 20, 2 and 10 with a space fill keep each part in a fixed column; for example
        // priority 5 becomes the one-character "5" inside a two-wide slot, and quantity 150.0
        // becomes the text "150.0" inside a ten-wide slot.
        return StrUtil.lpad(this.getDtEmbarque() == null ? " " : this.getDtEmbarque().toString(),
                            20,
                            " ") +
                StrUtil.lpad(this.getNrPrioridade() == null ? " " : this.getNrPrioridade().toString(),
                             2,
                             " ") +
                StrUtil.lpad(this.getQtPrincipal() == null ? " " : this.getQtPrincipal().toString(),
                             10,
                             " ");

    }

    public LocalDate getDtLimiteInicial() {
        return dtLimiteInicial;
    }

    /**
     * Fires "dtLimiteInicial" like the other setters, so a listener sees a change to the initial
     * limit date the same way as any other edit.
     */
    public void setDtLimiteInicial(LocalDate dtLimiteInicial) {
        Object oldValue = this.dtLimiteInicial;
        this.dtLimiteInicial = dtLimiteInicial;
        changeSupport.firePropertyChange("dtLimiteInicial", oldValue, dtLimiteInicial);
    }
}
