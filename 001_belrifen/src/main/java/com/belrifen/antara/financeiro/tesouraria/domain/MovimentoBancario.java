/*
 * Holds one bank movement as a JavaBean: its scalar values and dates, links to accounts, origin,
 * company, accounting suggestion and other related entities, and lists of per-index rows and of
 * supplier and client movements. Every setter stores the new value and then fires a
 * PropertyChangeEvent through the shared changeSupport, so listeners see each change after the
 * field already holds it. The value getters that take an IndiceEconomico read from the matching
 * MovimentoBancarioIdx row, not from the object's own fields. The modified flag is kept apart from
 * these events and changes only through modify.
 */
package com.belrifen.antara.financeiro.tesouraria.domain;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemSistema;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.enums.SituacaoMovimentoBancarioEnum;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.domain.ContaCorrenteForn;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.fluxocaixa.domain.LiquidacaoValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.ChangeTrackable;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Listeners may subscribe to every property or to one property name, and a per-name listener only
 * hears events whose fired name matches exactly.
 */
public class MovimentoBancario implements Serializable, ChangeTrackable, CheckTableInterface {
    private Integer idMovimentoBancario;
    private String dmConferido;
    private String dmConfirmaExportacao;
    private String dmLancamentoExtornado;
    /**
     * Unlike the other dm fields, which are plain Strings, the situation is an enum, so only its
     * declared constants or null can be stored here.
     */
    private SituacaoMovimentoBancarioEnum dmSituacao;
    private String dmTipoMoeda;
    private String usuarioStamp;
    private String txDocumento;
    private String txHistorico;
    private String txNominalA;
    /**
     * These amounts belong to the movement itself; the getter overloads taking an IndiceEconomico
     * ignore them and read the same-named amounts from a MovimentoBancarioIdx row instead.
     */
    private Double vlImposto;
    private Double vlRetencao;
    private Double vlMovimentoBancario;
    private Double vlIndEconomico;
    /**
     * The movement, import and export dates are Joda LocalDate values without a time of day, while
     * dataStamp below is a java.util.Date that does carry a time.
     */
    private LocalDate dtImportacao;
    private LocalDate dtExportacao;
    private LocalDate dtMovimentoBancario;
    private Date dataStamp;

    private ContaCorrente contaCorrente;
    private ContaCorrente contaCorrenteDestino;
    private OrigemPreLancamento origemPreLancamento;
    private ChequeEmitido chequeEmitido;
    private TipoOperacaoBanco tipoOperacaoBanco;
    /**
     * Refers to another MovimentoBancario; toString does not follow this link, so a chain or cycle
     * of such links causes no recursion there.
     */
    private MovimentoBancario movimentoBancarioOrig;
    private OrigemSistema origemSistema;
    private Empresa empresa;
    private SugestaoContabil sugestaoContabil;
    private EventoFinanceiro eventoFinanceiro;
    private IndiceEconomico indiceEconomico;

    /**
     * Created empty on first read by getMovimentosBancariosIdx, unlike the supplier and client
     * lists below, whose getters can return null.
     */
    private List<MovimentoBancarioIdx> movimentosBancariosIdx;
    private List<MovimentoFornecedor> movimentosFornecedores;
    private List<MovimentoCliente> movimentosClientes;
    private LiquidacaoValorFluxo liquidacaoValorFluxo;

    private ContaCorrenteForn contaCorrenteForn;
    private Pessoa fornecedor;
    private ValorFluxo valorFluxo;

    /**
     * Starts as false and changes only through modify; no setter touches it and no event is fired
     * for it, so callers must keep it in step themselves.
     */
    private Boolean modified = Boolean.valueOf(false);

    private String dmSelecionada;
    /**
     * Created once in the constructor and shared by every setter; it dispatches events to the
     * listeners added through the four methods below.
     */
    private PropertyChangeSupport changeSupport;

    /**
     * Creating changeSupport here, before any setter can run, keeps every setter and listener
     * method from working on a null support object.
     */
    public MovimentoBancario() {
        changeSupport = new PropertyChangeSupport(this);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Only events fired under propertyName reach this listener; setEmpresa fires under cdEmpresa,
     * so a listener registered for empresa never hears company changes.
     */
    public void addPropertyChangeListener(String propertyName,
        PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName,
        PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(propertyName, listener);
    }

    public Integer getIdMovimentoBancario() {
        return idMovimentoBancario;
    }

    public List<MovimentoCliente> getMovimentosClientes() {
        return movimentosClientes;
    }

    /**
     * The given list itself is stored, and firePropertyChange sends no event when old and new are
     * both non-null and equal, so swapping in a list with equal contents is silent.
     */
    public void setMovimentosClientes(List<MovimentoCliente> movimentosClientes) {
        List<MovimentoCliente> oldValue = this.movimentosClientes;
        this.movimentosClientes = movimentosClientes;
        changeSupport.firePropertyChange("movimentosClientes", oldValue,
            movimentosClientes);
    }

    /**
     * Going from null to 5 fires one event carrying null and 5; setting 5 again fires none,
     * because old and new are equal.
     */
    public void setIdMovimentoBancario(Integer idMovimentoBancario) {
        Integer old = this.idMovimentoBancario;
        this.idMovimentoBancario = idMovimentoBancario;
        changeSupport.firePropertyChange("idMovimentoBancario", old,
            this.idMovimentoBancario);
    }

    public String getDmConferido() {
        return dmConferido;
    }

    public void setDmConferido(String dmConferido) {
        String old = this.dmConferido;
        this.dmConferido = dmConferido;
        changeSupport.firePropertyChange("dmConferido", old, this.dmConferido);
    }

    public String getDmConfirmaExportacao() {
        return dmConfirmaExportacao;
    }

    public void setDmConfirmaExportacao(String dmConfirmaExportacao) {
        String old = this.dmConfirmaExportacao;
        this.dmConfirmaExportacao = dmConfirmaExportacao;
        changeSupport.firePropertyChange("dmConfirmaExportacao", old,
            this.dmConfirmaExportacao);
    }

    public String getDmLancamentoExtornado() {
        return dmLancamentoExtornado;
    }

    public void setDmLancamentoExtornado(String dmLancamentoExtornado) {
        String old = this.dmLancamentoExtornado;
        this.dmLancamentoExtornado = dmLancamentoExtornado;
        changeSupport.firePropertyChange("dmLancamentoExtornado", old,
            this.dmLancamentoExtornado);
    }

    public SituacaoMovimentoBancarioEnum getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(SituacaoMovimentoBancarioEnum dmSituacao) {
        SituacaoMovimentoBancarioEnum old = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", old, this.dmSituacao);
    }

    public String getDmTipoMoeda() {
        return dmTipoMoeda;
    }

    public void setDmTipoMoeda(String dmTipoMoeda) {
        String old = this.dmTipoMoeda;
        this.dmTipoMoeda = dmTipoMoeda;
        changeSupport.firePropertyChange("dmTipoMoeda", old, this.dmTipoMoeda);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String old = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", old, this.usuarioStamp);
    }

    public String getTxDocumento() {
        return txDocumento;
    }

    public void setTxDocumento(String txDocumento) {
        String old = this.txDocumento;
        this.txDocumento = txDocumento;
        changeSupport.firePropertyChange("txDocumento", old, this.txDocumento);
    }

    public String getTxHistorico() {
        return txHistorico;
    }

    public void setTxHistorico(String txHistorico) {
        String old = this.txHistorico;
        this.txHistorico = txHistorico;
        changeSupport.firePropertyChange("txHistorico", old, this.txHistorico);
    }

    public String getTxNominalA() {
        return txNominalA;
    }

    public void setTxNominalA(String txNominalA) {
        String old = this.txNominalA;
        this.txNominalA = txNominalA;
        changeSupport.firePropertyChange("txNominalA", old, this.txNominalA);
    }

    /**
     * Finds the index row for the given index and returns its tax amount; with no matching row it
     * returns null rather than falling back to the vlImposto field. The parameter shadows the
     * indiceEconomico field, so that field plays no part in the lookup.
     */
    public Double getVlImposto(IndiceEconomico indiceEconomico) {
        MovimentoBancarioIdx mbi = getMovimentoBancarioIdx(indiceEconomico);

        if (mbi != null) {
            return mbi.getVlImposto();
        }

        return null;
    }

    public Double getVlImposto() {
        return vlImposto;
    }

    public void setVlImposto(Double vlImposto) {
        Double old = this.vlImposto;
        this.vlImposto = vlImposto;
        changeSupport.firePropertyChange("vlImposto", old, this.vlImposto);
    }

    /**
     * Same lookup as the indexed tax getter, returning the matching row's retention amount or null
     * when no row matches.
     */
    public Double getVlRetencao(IndiceEconomico indice) {
        MovimentoBancarioIdx mbi = getMovimentoBancarioIdx(indice);

        if (mbi != null) {
            return mbi.getVlRetencao();
        }

        return null;
    }

    public Double getVlRetencao() {
        return vlRetencao;
    }

    public void setVlRetencao(Double vlRetencao) {
        Double old = this.vlRetencao;
        this.vlRetencao = vlRetencao;
        changeSupport.firePropertyChange("vlRetencao", old, this.vlRetencao);
    }

    /**
     * Same lookup again, returning the row's vlMovimento; with rows indexed by A and B, passing B
     * yields B's amount and passing an index with no row yields null.
     */
    public Double getVlMovimentoBancario(IndiceEconomico indice) {
        MovimentoBancarioIdx mbi = getMovimentoBancarioIdx(indice);

        if (mbi != null) {
            return mbi.getVlMovimento();
        }

        return null;
    }

    /**
     * Returns the movement's own amount, independent of any index row.
     */
    public Double getVlMovimentoBancario() {
        return vlMovimentoBancario;
    }

    public void setVlMovimentoBancario(Double vlMovimentoBancario) {
        Double old = this.vlMovimentoBancario;
        this.vlMovimentoBancario = vlMovimentoBancario;
        changeSupport.firePropertyChange("vlMovimentoBancario", old,
            this.vlMovimentoBancario);
    }

    /**
     * Stored and fired like the other values; nothing in this class ties it to the indiceEconomico
     * reference or to the index rows.
     */
    public Double getVlIndEconomico() {
        return vlIndEconomico;
    }

    public void setVlIndEconomico(Double vlIndEconomico) {
        Double old = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;
        changeSupport.firePropertyChange("vlIndEconomico", old,
            this.vlIndEconomico);
    }

    public LocalDate getDtImportacao() {
        return dtImportacao;
    }

    public void setDtImportacao(LocalDate dtImportacao) {
        LocalDate old = this.dtImportacao;
        this.dtImportacao = dtImportacao;
        changeSupport.firePropertyChange("dtImportacao", old, this.dtImportacao);
    }

    public LocalDate getDtExportacao() {
        return dtExportacao;
    }

    public void setDtExportacao(LocalDate dtExportacao) {
        LocalDate old = this.dtExportacao;
        this.dtExportacao = dtExportacao;
        changeSupport.firePropertyChange("dtExportacao", old, this.dtExportacao);
    }

    public LocalDate getDtMovimentoBancario() {
        return dtMovimentoBancario;
    }

    public void setDtMovimentoBancario(LocalDate dtMovimentoBancario) {
        LocalDate old = this.dtMovimentoBancario;
        this.dtMovimentoBancario = dtMovimentoBancario;
        changeSupport.firePropertyChange("dtMovimentoBancario", old,
            this.dtMovimentoBancario);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * The Date object is stored as given, so a caller who mutates it afterwards changes this value
     * without any event being fired.
     */
    public void setDataStamp(Date dataStamp) {
        Date old = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", old, this.dataStamp);
    }

    public ContaCorrente getContaCorrente() {
        return contaCorrente;
    }

    public void setContaCorrente(ContaCorrente contaCorrente) {
        ContaCorrente old = this.contaCorrente;
        this.contaCorrente = contaCorrente;
        changeSupport.firePropertyChange("contaCorrente", old,
            this.contaCorrente);
    }

    public ContaCorrente getContaCorrenteDestino() {
        return contaCorrenteDestino;
    }

    public void setContaCorrenteDestino(ContaCorrente contaCorrenteDestino) {
        ContaCorrente old = this.contaCorrenteDestino;
        this.contaCorrenteDestino = contaCorrenteDestino;
        changeSupport.firePropertyChange("contaCorrenteDestino", old,
            this.contaCorrenteDestino);
    }

    public OrigemPreLancamento getOrigemPreLancamento() {
        return origemPreLancamento;
    }

    public void setOrigemPreLancamento(
        OrigemPreLancamento origemPreLancamento) {
        OrigemPreLancamento old = this.origemPreLancamento;
        this.origemPreLancamento = origemPreLancamento;
        changeSupport.firePropertyChange("origemPreLancamento", old,
            this.origemPreLancamento);
    }

    public TipoOperacaoBanco getTipoOperacaoBanco() {
        return tipoOperacaoBanco;
    }

    public void setTipoOperacaoBanco(TipoOperacaoBanco tipoOperacaoBanco) {
        TipoOperacaoBanco old = this.tipoOperacaoBanco;
        this.tipoOperacaoBanco = tipoOperacaoBanco;
        changeSupport.firePropertyChange("tipoOperacaoBanco", old,
            this.tipoOperacaoBanco);
    }

    public MovimentoBancario getMovimentoBancarioOrig() {
        return movimentoBancarioOrig;
    }

    public void setMovimentoBancarioOrig(
        MovimentoBancario movimentoBancarioOrig) {
        MovimentoBancario old = this.movimentoBancarioOrig;
        this.movimentoBancarioOrig = movimentoBancarioOrig;
        changeSupport.firePropertyChange("movimentoBancarioOrig", old,
            this.movimentoBancarioOrig);
    }

    public OrigemSistema getOrigemSistema() {
        return origemSistema;
    }

    public void setOrigemSistema(OrigemSistema origemSistema) {
        OrigemSistema old = this.origemSistema;
        this.origemSistema = origemSistema;
        changeSupport.firePropertyChange("origemSistema", old, this.origemSistema);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * Fires under the name cdEmpresa, not empresa, so per-name listeners must use cdEmpresa to be
     * told of company changes.
     */
    public void setEmpresa(Empresa empresa) {
        Empresa old = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("cdEmpresa", old, this.empresa);
    }

    public SugestaoContabil getSugestaoContabil() {
        return sugestaoContabil;
    }

    public void setSugestaoContabil(SugestaoContabil sugestaoContabil) {
        SugestaoContabil old = this.sugestaoContabil;
        this.sugestaoContabil = sugestaoContabil;
        changeSupport.firePropertyChange("sugestaoContabil", old,
            this.sugestaoContabil);
    }

    public EventoFinanceiro getEventoFinanceiro() {
        return eventoFinanceiro;
    }

    public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
        EventoFinanceiro old = this.eventoFinanceiro;
        this.eventoFinanceiro = eventoFinanceiro;
        changeSupport.firePropertyChange("eventoFinanceiro", old,
            this.eventoFinanceiro);
    }

    public ChequeEmitido getChequeEmitido() {
        return chequeEmitido;
    }

    public void setChequeEmitido(ChequeEmitido chequeEmitido) {
        ChequeEmitido old = this.chequeEmitido;
        this.chequeEmitido = chequeEmitido;
        changeSupport.firePropertyChange("chequeEmitido", old,
            this.chequeEmitido);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    /**
     * The movement's own index reference; the indexed getters above take their index as a
     * parameter instead of reading this field.
     */
    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        IndiceEconomico old = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", old,
            this.indiceEconomico);
    }

    /**
     * Lazily creates and keeps an empty ArrayList when the field is null, so callers can iterate
     * or add without a null check; this creation fires no event. The live list is returned, so
     * adds go straight into this object.
     */
    public List<MovimentoBancarioIdx> getMovimentosBancariosIdx() {
        if (movimentosBancariosIdx != null) {
            return movimentosBancariosIdx;
        } else {
            movimentosBancariosIdx = new ArrayList<MovimentoBancarioIdx>();

            return movimentosBancariosIdx;
        }
    }

    /**
     * Null is accepted; the next getMovimentosBancariosIdx call replaces it with a fresh empty
     * list.
     */
    public void setMovimentosBancariosIdx(
        List<MovimentoBancarioIdx> movimentosBancariosIdx) {
        List<MovimentoBancarioIdx> old = this.movimentosBancariosIdx;
        this.movimentosBancariosIdx = movimentosBancariosIdx;
        changeSupport.firePropertyChange("movimentosBancariosIdx", old,
            this.movimentosBancariosIdx);
    }

    /**
     * Scans the rows in list order and returns the first whose parametroIndexador and its
     * indiceEconomico are both set and equal to the argument; rows lacking either are skipped
     * instead of failing. A null argument matches nothing, since equals(null) is false by
     * contract, and no match returns null.
     */
    public MovimentoBancarioIdx getMovimentoBancarioIdx(
        IndiceEconomico indiceEconomico) {
        // Iterating through the getter rather than the field guarantees a non-null list even
        // before any rows were set.
        for (MovimentoBancarioIdx movimentoBancarioIdx : getMovimentosBancariosIdx()) {
            if ((movimentoBancarioIdx.getParametroIndexador() != null) &&
                    (movimentoBancarioIdx.getParametroIndexador()
                                             .getIndiceEconomico() != null) &&
                    movimentoBancarioIdx.getParametroIndexador()
                                            .getIndiceEconomico()
                                            .equals(indiceEconomico)) {
                return movimentoBancarioIdx;
            }
        }

        return null;
    }

    /**
     * Returns null until a list is set; there is no lazy creation here.
     */
    public List<MovimentoFornecedor> getMovimentosFornecedores() {
        return movimentosFornecedores;
    }

    public void setMovimentosFornecedores(
        List<MovimentoFornecedor> movimentosFornecedores) {
        List<MovimentoFornecedor> oldValue = this.movimentosFornecedores;
        this.movimentosFornecedores = movimentosFornecedores;
        changeSupport.firePropertyChange("movimentosFornecedores", oldValue,
            movimentosFornecedores);
    }

    public void setContaCorrenteForn(ContaCorrenteForn contaCorrenteForn) {
        ContaCorrenteForn old = this.contaCorrenteForn;
        this.contaCorrenteForn = contaCorrenteForn;
        changeSupport.firePropertyChange("contaCorrenteForn", old,
            this.contaCorrenteForn);
    }

    public ContaCorrenteForn getContaCorrenteForn() {
        return contaCorrenteForn;
    }

    /**
     * Prints only the scalar fields in declaration order; references, lists, dmSelecionada and
     * modified are left out, so the output never walks into related objects. Null fields print as
     * the text null through StringBuffer.append.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append("[MovimentoBancario:");

        buffer.append(" idMovimentoBancario: ");
        buffer.append(idMovimentoBancario);
        buffer.append(" dmConferido: ");
        buffer.append(dmConferido);
        buffer.append(" dmConfirmaExportacao: ");
        buffer.append(dmConfirmaExportacao);
        buffer.append(" dmLancamentoExtornado: ");
        buffer.append(dmLancamentoExtornado);
        buffer.append(" dmSituacao: ");
        buffer.append(dmSituacao);
        buffer.append(" dmTipoMoeda: ");
        buffer.append(dmTipoMoeda);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" txDocumento: ");
        buffer.append(txDocumento);
        buffer.append(" txHistorico: ");
        buffer.append(txHistorico);
        buffer.append(" txNominalA: ");
        buffer.append(txNominalA);
        buffer.append(" vlImposto: ");
        buffer.append(vlImposto);
        buffer.append(" vlRetencao: ");
        buffer.append(vlRetencao);
        buffer.append(" vlMovimentoBancario: ");
        buffer.append(vlMovimentoBancario);
        buffer.append(" vlIndEconomico: ");
        buffer.append(vlIndEconomico);
        buffer.append(" dtImportacao: ");
        buffer.append(dtImportacao);
        buffer.append(" dtExportacao: ");
        buffer.append(dtExportacao);
        buffer.append(" dtMovimentoBancario: ");
        buffer.append(dtMovimentoBancario);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append("]");

        return buffer.toString();
    }

    /**
     * Returns the Boolean object itself, which is null if modify(null) was called.
     */
    public Boolean isModified() {
        return modified;
    }

    /**
     * Sets the flag directly and fires no property event; no setter calls this.
     */
    public void modify(Boolean m) {
        this.modified = m;
    }

    public String getDmSelecionada() {
        return dmSelecionada;
    }

    /**
     * Fired like the other properties, though toString leaves this value out.
     */
    public void setDmSelecionada(String dmSelecionada) {
        String old = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", old, this.dmSelecionada);
    }

    public void setFornecedor(Pessoa fornecedor) {
        Pessoa oldValue = this.fornecedor;
        this.fornecedor = fornecedor;
        changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
    }

    public Pessoa getFornecedor() {
        return fornecedor;
    }

    public void setLiquidacaoValorFluxo(LiquidacaoValorFluxo liquidacaoValorFluxo) {
        LiquidacaoValorFluxo oldValue = this.liquidacaoValorFluxo;
        this.liquidacaoValorFluxo = liquidacaoValorFluxo;
        changeSupport.firePropertyChange("liquidacaoValorFluxo", oldValue,
            liquidacaoValorFluxo);
    }

    public LiquidacaoValorFluxo getLiquidacaoValorFluxo() {
        return liquidacaoValorFluxo;
    }

    public ValorFluxo getValorFluxo() {
        return valorFluxo;
    }

    /**
     * Arguments are evaluated left to right: this.valorFluxo is read first as the old value, then
     * the assignment stores the new value and yields it as the event's new value, matching the
     * other setters.
     */
    public void setValorFluxo(ValorFluxo valorFluxo) {
        changeSupport.firePropertyChange("valorFluxo", this.valorFluxo,
            this.valorFluxo = valorFluxo);
    }
}
