/*
 * Holds one production order row of the cost consultation as a bound bean. Every setter stores the
 * new value and then fires a property change named after the field, with the old and new values,
 * through a single PropertyChangeSupport, so listeners added through addPropertyChangeListener
 * follow edits. As a CheckTableInterface it keeps the selection flag in dmSelecionada, where only
 * "S" counts as selected. As a ValorCustoIntegrado it answers getValorMateriaPrima,
 * getValorProdutoQuimico and getQtEncerrada from valorMP, valorQuimico and qtGerencial.
 * countPesagensNaoEfetivadas is reduced to a SimNao flag on read.
 */
package com.belrifen.antara.custo.report.view;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.industrial.custo.domain.ValorCustoIntegrado;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;

import org.joda.time.LocalDate;

public class ConsultaCustoOPView implements Serializable, CheckTableInterface, ValorCustoIntegrado {

    private Integer idOrdemProducao;
    private String dmSelecionada;
    private String nmEmpresa;
    private String txLetraAno;
    private Integer nrOrdemProducao;
    private String cdTipoOrdemProducao;
    private String nmTipoOrdemProducao;
    /**
     * Each quantity has its own unit name: qtPrincipal pairs with nmUnidadeMedida and qtGerencial
     * with nmUnidadeMedidaGer. No conversion between them is made here.
     */
    private Double qtPrincipal;
    private String nmUnidadeMedida;
    private Double qtGerencial;
    private String nmUnidadeMedidaGer;
    private String nmCliente;
    private String dmSituacao;
    private String nmArtigo;
    private String nmCor;
    private LocalDate dtEncerramento;
    private Integer idTipoOrdemProducao;

    /**
     * The three cost values are BigDecimal and may be null. valorMP and valorQuimico are also
     * exposed under the interface getter names further down.
     */
    private BigDecimal valorMP;
    private BigDecimal valorQuimico;
    private BigDecimal valorOperacional;
    /**
     * A Number, so any numeric count can be stored; only its intValue is used when deriving
     * getPesagensEfetivadas.
     */
    private Number countPesagensNaoEfetivadas;
    /**
     * Created with this bean as the event source and shared by all setters. Being non-transient,
     * it is serialized with the row, and PropertyChangeSupport writes out only listeners that are
     * themselves Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    private String nmClasse;

    /**
     * Listeners added here receive events from every setter of this class; no per-property
     * registration is offered.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        // The old value is captured before assignment because firePropertyChange needs both. It
        // sends nothing when old and new are equal and not null, so setting 42 twice fires once,
        // while setting null over null fires each time.
        Object oldValue = this.idOrdemProducao;
        this.idOrdemProducao = idOrdemProducao;
        changeSupport.firePropertyChange("idOrdemProducao", oldValue, idOrdemProducao);
    }

    @Override
    public void setDmSelecionada(String dmSelecionada) {
        // Each event carries the literal property name written in its setter, so renaming a field
        // without changing its string leaves listeners receiving the old name.
        Object oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }

    @Override
    public String getDmSelecionada() {
        return dmSelecionada;
    }

    public String getNmEmpresa() {
        return nmEmpresa;
    }

    public void setNmEmpresa(String nmEmpresa) {
        Object oldValue = this.nmEmpresa;
        this.nmEmpresa = nmEmpresa;
        changeSupport.firePropertyChange("nmEmpresa", oldValue, nmEmpresa);
    }

    public String getTxLetraAno() {
        return txLetraAno;
    }

    public void setTxLetraAno(String txLetraAno) {
        Object oldValue = this.txLetraAno;
        this.txLetraAno = txLetraAno;
        changeSupport.firePropertyChange("txLetraAno", oldValue, txLetraAno);
    }

    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        Object oldValue = this.nrOrdemProducao;
        this.nrOrdemProducao = nrOrdemProducao;
        changeSupport.firePropertyChange("nrOrdemProducao", oldValue, nrOrdemProducao);
    }

    public String getCdTipoOrdemProducao() {
        return cdTipoOrdemProducao;
    }

    public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
        Object oldValue = this.cdTipoOrdemProducao;
        this.cdTipoOrdemProducao = cdTipoOrdemProducao;
        changeSupport.firePropertyChange("cdTipoOrdemProducao", oldValue, cdTipoOrdemProducao);
    }

    public String getNmTipoOrdemProducao() {
        return nmTipoOrdemProducao;
    }

    public void setNmTipoOrdemProducao(String nmTipoOrdemProducao) {
        Object oldValue = this.nmTipoOrdemProducao;
        this.nmTipoOrdemProducao = nmTipoOrdemProducao;
        changeSupport.firePropertyChange("nmTipoOrdemProducao", oldValue, nmTipoOrdemProducao);
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        Object oldValue = this.qtPrincipal;
        this.qtPrincipal = qtPrincipal;
        changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
    }

    public String getNmUnidadeMedida() {
        return nmUnidadeMedida;
    }

    public void setNmUnidadeMedida(String nmUnidadeMedida) {
        Object oldValue = this.nmUnidadeMedida;
        this.nmUnidadeMedida = nmUnidadeMedida;
        changeSupport.firePropertyChange("nmUnidadeMedida", oldValue, nmUnidadeMedida);
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        Object oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
    }

    public String getNmUnidadeMedidaGer() {
        return nmUnidadeMedidaGer;
    }

    public void setNmUnidadeMedidaGer(String nmUnidadeMedidaGer) {
        Object oldValue = this.nmUnidadeMedidaGer;
        this.nmUnidadeMedidaGer = nmUnidadeMedidaGer;
        changeSupport.firePropertyChange("nmUnidadeMedidaGer", oldValue, nmUnidadeMedidaGer);
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        Object oldValue = this.nmCliente;
        this.nmCliente = nmCliente;
        changeSupport.firePropertyChange("nmCliente", oldValue, nmCliente);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        Object oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    /**
     * Only the exact string "S" counts as selected. null, "s", "N" or any other value gives false,
     * and the null check comes first so a null flag does not throw.
     */
    public boolean isSelecionada() {
        return getDmSelecionada() != null && getDmSelecionada().equals("S");
    }

    @Override
    public LocalDate getDtEncerramento() {
        return dtEncerramento;
    }

    public void setDtEncerramento(LocalDate dtEncerramento) {
        Object oldValue = this.dtEncerramento;
        this.dtEncerramento = dtEncerramento;
        changeSupport.firePropertyChange("dtEncerramento", oldValue, dtEncerramento);
    }

    @Override
    public Integer getIdTipoOrdemProducao() {
        return idTipoOrdemProducao;
    }

    public void setIdTipoOrdemProducao(Integer idTipoOrdemProducao) {
        Object oldValue = this.idTipoOrdemProducao;
        this.idTipoOrdemProducao = idTipoOrdemProducao;
        changeSupport.firePropertyChange("idTipoOrdemProducao", oldValue, idTipoOrdemProducao);
    }

    public BigDecimal getValorMP() {
        return valorMP;
    }

    public void setValorMP(BigDecimal valorMP) {
        Object oldValue = this.valorMP;
        this.valorMP = valorMP;
        changeSupport.firePropertyChange("valorMP", oldValue, valorMP);
    }

    public BigDecimal getValorQuimico() {
        return valorQuimico;
    }

    public void setValorQuimico(BigDecimal valorQuimico) {
        Object oldValue = this.valorQuimico;
        this.valorQuimico = valorQuimico;
        changeSupport.firePropertyChange("valorQuimico", oldValue, valorQuimico);
    }

    @Override
    public BigDecimal getValorOperacional() {
        return valorOperacional;
    }

    public void setValorOperacional(BigDecimal valorOperacional) {
        Object oldValue = this.valorOperacional;
        this.valorOperacional = valorOperacional;
        changeSupport.firePropertyChange("valorOperacional", oldValue, valorOperacional);
    }

    /**
     * Interface alias of getValorMP: both read the same field, so setValorMP changes this value
     * too, but its event is named valorMP only.
     */
    @Override
    public BigDecimal getValorMateriaPrima() {
        return valorMP;
    }

    @Override
    public BigDecimal getValorProdutoQuimico() {
        return valorQuimico;
    }

    /**
     * Returns qtGerencial, not qtPrincipal, as the interface quantity.
     */
    @Override
    public Double getQtEncerrada() {
        return qtGerencial;
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        Object oldValue = this.nmArtigo;
        this.nmArtigo = nmArtigo;
        changeSupport.firePropertyChange("nmArtigo", oldValue, nmArtigo);
    }

    public String getNmClasse() {
        return nmClasse;
    }

    public void setNmClasse(String nmClasse) {
        Object oldValue = this.nmClasse;
        this.nmClasse = nmClasse;
        changeSupport.firePropertyChange("nmClasse", oldValue, nmClasse);
    }

    public String getNmCor() {
        return nmCor;
    }

    public void setNmCor(String nmCor) {
        Object oldValue = this.nmCor;
        this.nmCor = nmCor;
        changeSupport.firePropertyChange("nmCor", oldValue, nmCor);
    }

    public Number getCountPesagensNaoEfetivadas() {
        return countPesagensNaoEfetivadas;
    }

    public void setCountPesagensNaoEfetivadas(Number countPesagensNaoEfetivadas) {
        Object oldValue = this.countPesagensNaoEfetivadas;
        this.countPesagensNaoEfetivadas = countPesagensNaoEfetivadas;
        changeSupport.firePropertyChange("countPesagensNaoEfetivadas", oldValue, countPesagensNaoEfetivadas);
    }

    /**
     * Derived on each read, with no field or event of its own. A null count is treated as 0, the
     * count is truncated by intValue, and any positive result gives NAO. For example, 3 gives NAO,
     * while null, 0 or 0.7 (truncated to 0) give SIM. Listeners see a change only as
     * countPesagensNaoEfetivadas.
     */
    public SimNao getPesagensEfetivadas() {
        int pesagensNaoEfetivadas = countPesagensNaoEfetivadas == null ? 0 : countPesagensNaoEfetivadas.intValue();
        return pesagensNaoEfetivadas > 0 ? SimNao.NAO : SimNao.SIM;
    }
}
