/*
 * A serializable JavaBean for one customer receipt movement. It holds amounts, dates, text flags
 * and links to the receivable installment, the bank movement, the accounting suggestion and the
 * cash-flow account, plus two child lists. Every setter stores the new value and then fires a
 * property change through the shared changeSupport, so registered listeners receive the old and
 * new values. Identity rests only on idMovimentoCliente. Children added through the add methods
 * get their back-reference pointed at this instance before they join the list.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ContaFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.jxpath.JXPathContext;
import org.joda.time.LocalDate;

/**
 * Serializing an instance also serializes changeSupport. PropertyChangeSupport writes out only the
 * listeners that are themselves serializable and drops the rest.
 */
public class MovimentoCliente implements Serializable {

    /**
     * Sole input to equals and hashCode. While it is null, an instance equals only itself.
     */
    private Integer idMovimentoCliente;
    /**
     * Printed after the installment's formatted text by toFormattedString.
     */
    private Integer sqMovimentoCliente;
    private Pessoa cliente;
    private MovimentoBancario movimentoBancario;
    private EventoFinanceiro eventoFinanceiro;
    private SugestaoContabil sugestaoContabil;
    private OrigemPreLancamento origemPreLancamento;
    private IndiceEconomico indiceEconomico;
    private Empresa empresaRecebedora;
    private ContaFluxo contaFluxo;
    private LocalDate dtFluxo;
    private LocalDate dtLancamento;
    private LocalDate dtExportacao;
    private LocalDate dtImportacao;
    private LocalDate dtProcessamento;
    /**
     * All amounts are Double wrappers and start as null. Arithmetic that unboxes a never-set
     * amount throws NullPointerException, so callers must check for null or default first.
     */
    private Double vlOutrasDespesas;
    private Double vlDesconto;
    private Double vlJuro;
    private Double vlRecebido;
    private Double vlLancamento;
    private Double vlEncargoFinanceiro;
    private Double vlJurosDevido;
    private Double vlVariacao;
    private Double vlImposto;
    private Double vlVariacaoAtiva;
    private Double vlVariacaoPassiva;
    private Double vlIndEconomico;
    private Double vlRetencao;
    private Double vlComissao;
    private Double vlDespesasCobranca;
    private Double vlOutrasDespesasRecebimento;
    private Double vlComissaoRecebimento;
    private String txObservacao;
    /**
     * These text flags are stored as given, with no check of their values; null and any other
     * string are accepted.
     */
    private String dmDebitoCredito;
    private String dmLancamentoEstornado;
    private String dmLancamentoEfetivado;
    private String dmConfirmaExportacao;
    private Integer usuaIdLancamentoEfetivado;
    /**
     * The getter returns this same Date object, so a caller who mutates it changes the bean
     * without firing an event.
     */
    private Date dataStamp;
    private String usuarioStamp;

    private String nrReciboCartaoCredito;
    private TituloPagar tituloPagar;

    private TituloParcelaReceber tituloParcelaReceber;
    private ValorFluxo valorFluxo;
    /**
     * Created lazily by getMovimentosClientesIdx and addMovimentosClientesIdx, so through those
     * paths callers never see null.
     */
    private List<MovimentoClienteIdx> movimentosClientesIdx;

    /**
     * Unlike the index list, the getter does not create this list; it stays null until it is set
     * or addMovimentoComissao runs.
     */
    private List<MovimentoClienteComissao> movimentosClientesComissoes;

    /**
     * Event source is this bean. firePropertyChange sends nothing when old and new are equal and
     * non-null; for example, setVlJuro(10.0) while vlJuro already holds 10.0 notifies no one,
     * because Double.equals is true.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    /**
     * Each listener added here receives events for every property of the bean, since no property
     * name is given at registration.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes one registration of the listener; a listener that was never added is ignored.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public TituloParcelaReceber getTituloParcelaReceber() {
        return tituloParcelaReceber;
    }

    /**
     * The old value is captured before assignment so the event can carry both values; the same
     * pattern repeats in every setter below.
     */
    public void setTituloParcelaReceber(TituloParcelaReceber tituloParcelaReceber) {
        TituloParcelaReceber oldValue = this.tituloParcelaReceber;
        this.tituloParcelaReceber = tituloParcelaReceber;
        changeSupport.firePropertyChange("tituloParcelaReceber", oldValue, tituloParcelaReceber);
    }

    /**
     * Leaves every field null except changeSupport, so both child lists and all amounts start
     * empty or null.
     */
    public MovimentoCliente() {
    }

    public Integer getIdMovimentoCliente() {
        return idMovimentoCliente;
    }

    /**
     * Changing the id changes hashCode. An instance already held in a hash-based set or map under
     * its old id will not be found afterwards.
     */
    public void setIdMovimentoCliente(Integer idMovimentoCliente) {
        Integer oldValue = this.idMovimentoCliente;
        this.idMovimentoCliente = idMovimentoCliente;
        changeSupport.firePropertyChange("idMovimentoCliente" , oldValue ,idMovimentoCliente);
    }

    public Integer getSqMovimentoCliente() {
        return sqMovimentoCliente;
    }

    /**
     * The value set here appears as the suffix of toFormattedString.
     */
    public void setSqMovimentoCliente(Integer sqMovimentoCliente) {
        Integer oldValue = this.sqMovimentoCliente;
        this.sqMovimentoCliente = sqMovimentoCliente;
        changeSupport.firePropertyChange("sqMovimentoCliente" , oldValue ,sqMovimentoCliente);
    }

    public MovimentoBancario getMovimentoBancario() {
        return movimentoBancario;
    }

    public void setMovimentoBancario(MovimentoBancario movimentoBancario) {
        MovimentoBancario oldValue = this.movimentoBancario;
        this.movimentoBancario = movimentoBancario;
        changeSupport.firePropertyChange("movimentoBancario" , oldValue, movimentoBancario);
    }
    
    public Pessoa getCliente() {
        return cliente;
    }

    public void setCliente(Pessoa cliente) {
        Pessoa oldValue = this.cliente;
        this.cliente = cliente;
        changeSupport.firePropertyChange("cliente" , oldValue , cliente);
    }

    public EventoFinanceiro getEventoFinanceiro() {
        return eventoFinanceiro;
    }

    public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
        EventoFinanceiro oldValue = this.eventoFinanceiro;
        this.eventoFinanceiro = eventoFinanceiro;
        changeSupport.firePropertyChange("eventoFinanceiro" , oldValue , eventoFinanceiro);
    }

    public Empresa getEmpresaRecebedora() {
        return empresaRecebedora;
    }

    public void setEmpresaRecebedora(Empresa empresaRecebedora) {
        Empresa oldValue = this.empresaRecebedora;
        this.empresaRecebedora = empresaRecebedora;
        changeSupport.firePropertyChange("empresaRecebedora" , oldValue, empresaRecebedora);
    }

    public SugestaoContabil getSugestaoContabil() {
        return sugestaoContabil;
    }

    /**
     * Feeds lancaContabilidade; replacing or clearing it changes that method's answer.
     */
    public void setSugestaoContabil(SugestaoContabil sugestaoContabil) {
        SugestaoContabil oldValue = this.sugestaoContabil;
        this.sugestaoContabil = sugestaoContabil;
        changeSupport.firePropertyChange("sugestaoContabil" , oldValue, sugestaoContabil);
    }

    public OrigemPreLancamento getOrigemPreLancamento() {
        return origemPreLancamento;
    }

    public void setOrigemPreLancamento(OrigemPreLancamento origemPreLancamento) {
        OrigemPreLancamento oldValue = this.origemPreLancamento;
        this.origemPreLancamento = origemPreLancamento;
        changeSupport.firePropertyChange("origemPreLancamento" , oldValue, origemPreLancamento);
    }

    public Double getVlOutrasDespesas() {
        return vlOutrasDespesas;
    }

    public void setVlOutrasDespesas(Double vlOutrasDespesas) {
        Double oldValue = this.vlOutrasDespesas;
        this.vlOutrasDespesas = vlOutrasDespesas;
        changeSupport.firePropertyChange("vlOutrasDespesas" , oldValue, vlOutrasDespesas);
    }

    public LocalDate getDtFluxo() {
        return dtFluxo;
    }

    public void setDtFluxo(LocalDate dtFluxo) {
        LocalDate oldValue = this.dtFluxo;
        this.dtFluxo = dtFluxo;
        changeSupport.firePropertyChange("dtFluxo" , oldValue, dtFluxo);
    }

    public LocalDate getDtLancamento() {
        return dtLancamento;
    }

    public void setDtLancamento(LocalDate dtLancamento) {
        LocalDate oldValue = this.dtLancamento;
        this.dtLancamento = dtLancamento;
        changeSupport.firePropertyChange("dtLancamento" , oldValue, dtLancamento);
    }

    public String getDmDebitoCredito() {
        return dmDebitoCredito;
    }

    public void setDmDebitoCredito(String dmDebitoCredito) {
        String oldValue = this.dmDebitoCredito;
        this.dmDebitoCredito = dmDebitoCredito;
        changeSupport.firePropertyChange("dmDebitoCredito" , oldValue, dmDebitoCredito);
    }

    public Double getVlDesconto() {
        return vlDesconto;
    }

    public void setVlDesconto(Double vlDesconto) {
        Double oldValue = this.vlDesconto;
        this.vlDesconto = vlDesconto;
        changeSupport.firePropertyChange("vlDesconto" , oldValue, vlDesconto);
    }

    public Double getVlJuro() {
        return vlJuro;
    }

    public void setVlJuro(Double vlJuro) {
        Double oldValue = this.vlJuro;
        this.vlJuro = vlJuro;
        changeSupport.firePropertyChange("vlJuro" , oldValue, vlJuro);
    }

    public Double getVlRecebido() {
        return vlRecebido;
    }

    /**
     * Each amount setter compares old and new with equals, so assigning an equal Double fires no
     * event.
     */
    public void setVlRecebido(Double vlRecebido) {
        Double oldValue = this.vlRecebido;
        this.vlRecebido = vlRecebido;
        changeSupport.firePropertyChange("vlRecebido" , oldValue, vlRecebido);
    }

    public Double getVlLancamento() {
        return vlLancamento;
    }

    public void setVlLancamento(Double vlLancamento) {
        Double oldValue = this.vlLancamento;
        this.vlLancamento = vlLancamento;
        changeSupport.firePropertyChange("vlLancamento" , oldValue, vlLancamento);
    }

    public Double getVlEncargoFinanceiro() {
        return vlEncargoFinanceiro;
    }

    public void setVlEncargoFinanceiro(Double vlEncargoFinanceiro) {
        Double oldValue = this.vlEncargoFinanceiro;
        this.vlEncargoFinanceiro = vlEncargoFinanceiro;
        changeSupport.firePropertyChange("vlEncargoFinanceiro" , oldValue, vlEncargoFinanceiro);
    }

    public Double getVlJurosDevido() {
        return vlJurosDevido;
    }

    public void setVlJurosDevido(Double vlJurosDevido) {
        Double oldValue = this.vlJurosDevido;
        this.vlJurosDevido = vlJurosDevido;
        changeSupport.firePropertyChange("vlJurosDevido" , oldValue, vlJurosDevido);
    }

    public Double getVlVariacao() {
        return vlVariacao;
    }

    public void setVlVariacao(Double vlVariacao) {
        Double oldValue = this.vlVariacao;
        this.vlVariacao = vlVariacao;
        changeSupport.firePropertyChange("vlVariacao" , oldValue, vlVariacao);
    }

    public String getNrReciboCartaoCredito() {
        return nrReciboCartaoCredito;
    }

    public void setNrReciboCartaoCredito(String nrReciboCartaoCredito) {
        String oldValue = this.nrReciboCartaoCredito;
        this.nrReciboCartaoCredito = nrReciboCartaoCredito;
        changeSupport.firePropertyChange("nrReciboCartaoCredito" , oldValue, nrReciboCartaoCredito);
    }

    public LocalDate getDtProcessamento() {
        return dtProcessamento;
    }

    public void setDtProcessamento(LocalDate dtProcessamento) {
        LocalDate oldValue = this.dtProcessamento;
        this.dtProcessamento = dtProcessamento;
        changeSupport.firePropertyChange("dtProcessamento" , oldValue, dtProcessamento);
    }

    public LocalDate getDtExportacao() {
        return dtExportacao;
    }

    public void setDtExportacao(LocalDate dtExportacao) {
        LocalDate oldValue = this.dtExportacao;
        this.dtExportacao = dtExportacao;
        changeSupport.firePropertyChange("dtExportacao" , oldValue, dtExportacao);
    }

    public LocalDate getDtImportacao() {
        return dtImportacao;
    }

    public void setDtImportacao(LocalDate dtImportacao) {
        LocalDate oldValue = this.dtImportacao;
        this.dtImportacao = dtImportacao;
        changeSupport.firePropertyChange("dtImportacao" , oldValue, dtImportacao);
    }

    public String getDmLancamentoEstornado() {
        return dmLancamentoEstornado;
    }

    public void setDmLancamentoEstornado(String dmLancamentoEstornado) {
        String oldValue = this.dmLancamentoEstornado;
        this.dmLancamentoEstornado = dmLancamentoEstornado;
        changeSupport.firePropertyChange("dmLancamentoEstornado" , oldValue, dmLancamentoEstornado);
    }

    public String getDmLancamentoEfetivado() {
        return dmLancamentoEfetivado;
    }

    public void setDmLancamentoEfetivado(String dmLancamentoEfetivado) {
        String oldValue = this.dmLancamentoEfetivado;
        this.dmLancamentoEfetivado = dmLancamentoEfetivado;
        changeSupport.firePropertyChange("dmLancamentoEfetivado" , oldValue, dmLancamentoEfetivado);
    }

    public String getDmConfirmaExportacao() {
        return dmConfirmaExportacao;
    }

    public void setDmConfirmaExportacao(String dmConfirmaExportacao) {
        String oldValue = this.dmConfirmaExportacao;
        this.dmConfirmaExportacao = dmConfirmaExportacao;
        changeSupport.firePropertyChange("dmConfirmaExportacao" , oldValue, dmConfirmaExportacao);
    }

    public Integer getUsuaIdLancamentoEfetivado() {
        return usuaIdLancamentoEfetivado;
    }

    public void setUsuaIdLancamentoEfetivado(Integer usuaIdLancamentoEfetivado) {
        Integer oldValue = this.usuaIdLancamentoEfetivado;
        this.usuaIdLancamentoEfetivado = usuaIdLancamentoEfetivado;
        changeSupport.firePropertyChange("usuaIdLancamentoEfetivado" , oldValue, usuaIdLancamentoEfetivado);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp" , oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp" , oldValue ,usuarioStamp);
    }

    public Double getVlImposto() {
        return vlImposto;
    }

    public void setVlImposto(Double vlImposto) {
        Double oldValue = this.vlImposto;
        this.vlImposto = vlImposto;
        changeSupport.firePropertyChange("vlImposto" , oldValue ,vlImposto);
    }

    public Double getVlVariacaoAtiva() {
        return vlVariacaoAtiva;
    }

    public void setVlVariacaoAtiva(Double vlVariacaoAtiva) {
        Double oldValue = this.vlVariacaoAtiva;
        this.vlVariacaoAtiva = vlVariacaoAtiva;
        changeSupport.firePropertyChange("vlVariacaoAtiva" , oldValue ,vlVariacaoAtiva);
    }

    public Double getVlVariacaoPassiva() {
        return vlVariacaoPassiva;
    }

    public void setVlVariacaoPassiva(Double vlVariacaoPassiva) {
        Double oldValue = this.vlVariacaoPassiva;
        this.vlVariacaoPassiva = vlVariacaoPassiva;
        changeSupport.firePropertyChange("vlVariacaoPassiva" , oldValue ,vlVariacaoPassiva);
    }

    public Double getVlIndEconomico() {
        return vlIndEconomico;
    }

    public void setVlIndEconomico(Double vlIndEconomico) {
        Double oldValue = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;
        changeSupport.firePropertyChange("vlIndEconomico" , oldValue ,vlIndEconomico);
    }

    public Double getVlRetencao() {
        return vlRetencao;
    }

    public void setVlRetencao(Double vlRetencao) {
        Double oldValue = this.vlRetencao;
        this.vlRetencao = vlRetencao;
        changeSupport.firePropertyChange("vlRetencao" , oldValue ,vlRetencao);
    }

    public Double getVlComissao() {
        return vlComissao;
    }

    public void setVlComissao(Double vlComissao) {
        Double oldValue = this.vlComissao;
        this.vlComissao = vlComissao;
        changeSupport.firePropertyChange("vlComissao" , oldValue ,vlComissao);
    }

    public TituloPagar getTituloPagar() {
        return tituloPagar;
    }

    public void setTituloPagar(TituloPagar tituloPagar) {
        TituloPagar oldValue = this.tituloPagar;
        this.tituloPagar = tituloPagar;
        changeSupport.firePropertyChange("tituloPagar" , oldValue ,tituloPagar);
    }

    public ValorFluxo getValorFluxo() {
        return valorFluxo;
    }

    public void setValorFluxo(ValorFluxo valorFluxo) {
        ValorFluxo oldValue = this.valorFluxo;
        this.valorFluxo = valorFluxo;
        changeSupport.firePropertyChange("valorFluxo" , oldValue ,valorFluxo);
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        String oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao" , oldValue ,txObservacao);
    }

    /**
     * Finds the index entry whose parametroIndexador's indiceEconomico matches the argument, by
     * evaluating a JXPath query over this bean's own list.
     */
    public MovimentoClienteIdx getMovimentoClienteIdx(IndiceEconomico indiceEconomico) {
        // A null or empty list returns null right away without building a JXPath context, which is
        // the same result a lenient lookup with no match gives.
        if((this.movimentosClientesIdx==null)||(this.movimentosClientesIdx.size()==0)) {
            return null;
        } else {
            // Rooting the context at this bean lets the path movimentosClientesIdx resolve through
            // the public getter.
            JXPathContext context = JXPathContext.newContext(this);
            // The variable lives on this freshly created context, so separate calls never share
            // the value being searched for.
            context.getVariables().declareVariable("indiceEconomico", indiceEconomico);
            // With several matches, getValue returns the first in list order. The context is
            // lenient, so with no match getValue returns null instead of throwing.
            context.setLenient(true);
            // The cast assumes every element of the list is a MovimentoClienteIdx, which the
            // generic list type enforces.
            MovimentoClienteIdx movimentoClienteIdx = 
                (MovimentoClienteIdx)context.getValue("movimentosClientesIdx[parametroIndexador/indiceEconomico = $indiceEconomico]");
            return movimentoClienteIdx;
        }
    }

    public List<MovimentoClienteIdx> getMovimentosClientesIdx() {
        // Returns the live list, creating and storing it on first access. Items added to it
        // directly bypass addMovimentosClientesIdx, so their back-reference is not set and no
        // event fires.
        return this.movimentosClientesIdx !=null ?  this.movimentosClientesIdx : (this.movimentosClientesIdx = new ArrayList<MovimentoClienteIdx>());
    }

    /**
     * Replacing the whole list fires an event; changing list contents, or calling the add methods,
     * does not.
     */
    public void setMovimentosClientesIdx(List<MovimentoClienteIdx> movimentosClientesIdx) {
        List<MovimentoClienteIdx> oldValue = this.movimentosClientesIdx;
        this.movimentosClientesIdx = movimentosClientesIdx;
        changeSupport.firePropertyChange("movimentosClientesIdx" , oldValue ,movimentosClientesIdx);
    }


    /**
     * May return null, so callers must check before they iterate.
     */
    public List<MovimentoClienteComissao> getMovimentosClientesComissoes() {
        return movimentosClientesComissoes;
    }

    public void setMovimentosClientesComissoes(List<MovimentoClienteComissao> movimentosClientesComissoes) {
        List<MovimentoClienteComissao> oldValue = this.movimentosClientesComissoes;
        this.movimentosClientesComissoes = movimentosClientesComissoes;
        changeSupport.firePropertyChange("movimentosClientesComissoes" , oldValue ,movimentosClientesComissoes);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    /**
     * This single index held on the movement is separate from the per-entry indices that
     * getMovimentoClienteIdx searches.
     */
    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        IndiceEconomico oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico" , oldValue ,indiceEconomico);
    }
    
    /**
     * The hash uses only the class name and the id, so two instances that are equal by id give the
     * same hash.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), idMovimentoCliente);
    }

    /**
     * Field values other than the id play no part. Two new instances with null ids and identical
     * amounts are unequal, while the same reference is always equal to itself.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if ( o == null )
            return false;
        if ( !(o instanceof MovimentoCliente) ) 
            return false;
        MovimentoCliente castedObj = (MovimentoCliente) o;
        // Both ids must be non-null. If either side has not been assigned an id, the result is
        // false even when the other side's id is set.
        if    ( this.idMovimentoCliente != null && castedObj.getIdMovimentoCliente() != null ) 
            return this.idMovimentoCliente.equals(castedObj.getIdMovimentoCliente());
        else
            return false;
    }

    /**
     * tituloParcelaReceber must be set or this throws NullPointerException. A null sequence prints
     * as "null"; for example, if the installment formats as "X" and the sequence is 3, the result
     * is "X/3".
     */
    public String toFormattedString() {
        return tituloParcelaReceber.toFormattedString() +"/"+sqMovimentoCliente;
    }

    /**
     * Only scalar fields are printed and no related object is traversed, so the output never
     * reaches into the linked installment, bank movement or child lists.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[MovimentoCliente: ");
        buffer.append(" idMovimentoCliente: ");
        buffer.append(idMovimentoCliente);
        buffer.append(" dtFluxo: ");
        buffer.append(dtFluxo);
        buffer.append(" dtLancamento: ");
        buffer.append(dtLancamento);
        buffer.append(" dmDebitoCredito: ");
        buffer.append(dmDebitoCredito);
        buffer.append(" nrReciboCartaoCredito: ");
        buffer.append(nrReciboCartaoCredito);
        buffer.append(" dtProcessamento: ");
        buffer.append(dtProcessamento);
        // Unlike the other labels, this one has no space after the colon, so the note text
        // directly follows it.
        buffer.append(" txObservacao:");
        buffer.append(txObservacao);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Creates the list on demand, points the commission's back-reference at this movement, then
     * appends. There is no duplicate check, so adding the same object twice stores it twice. A
     * null argument throws once the list exists, and no property event fires.
     */
    public void addMovimentoComissao(MovimentoClienteComissao movimentoClienteComissao) {
        if(movimentosClientesComissoes==null) movimentosClientesComissoes = new ArrayList<MovimentoClienteComissao>();
        movimentoClienteComissao.setMovimentoCliente(this);
        movimentosClientesComissoes.add(movimentoClienteComissao);
    }
    
    /**
     * Same steps as addMovimentoComissao. Entries added here become candidates for
     * getMovimentoClienteIdx, where the earliest match wins.
     */
    public void addMovimentosClientesIdx(MovimentoClienteIdx movimentoClienteIdx) {
        if(movimentosClientesIdx==null) movimentosClientesIdx = new ArrayList<MovimentoClienteIdx>();
        movimentoClienteIdx.setMovimentoCliente(this);
        movimentosClientesIdx.add(movimentoClienteIdx);
    }

    /**
     * True only when a suggestion is present and its flag is exactly "S"; a null suggestion, a
     * null flag, or "s" all give false. Calling equals on the literal avoids a
     * NullPointerException when the flag is null.
     */
    public boolean lancaContabilidade() {
        return ((this.sugestaoContabil!=null)&&("S".equals(this.sugestaoContabil.getDmLancaContabilidade()))); 
    }

    /**
     * Setters below are declared before their getters, but they follow the same capture, assign
     * and fire pattern.
     */
    public void setVlDespesasCobranca(Double vlDespesasCobranca) {
        Double oldValue = this.vlDespesasCobranca;
        this.vlDespesasCobranca = vlDespesasCobranca;
        changeSupport.firePropertyChange("vlDespesasCobranca" , oldValue ,vlDespesasCobranca);
    }

    public Double getVlDespesasCobranca() {
        return vlDespesasCobranca;
    }

    public void setVlOutrasDespesasRecebimento(Double vlOutrasDespesasRecebimento) {
        Double oldValue = this.vlOutrasDespesasRecebimento;
        this.vlOutrasDespesasRecebimento = vlOutrasDespesasRecebimento;
        changeSupport.firePropertyChange("vlOutrasDespesasRecebimento" , oldValue ,vlOutrasDespesasRecebimento);
    }

    public Double getVlOutrasDespesasRecebimento() {
        return vlOutrasDespesasRecebimento;
    }

    public void setVlComissaoRecebimento(Double vlComissaoRecebimento) {
        Double oldValue = this.vlComissaoRecebimento;
        this.vlComissaoRecebimento = vlComissaoRecebimento;
        changeSupport.firePropertyChange("vlComissaoRecebimento" , oldValue ,vlComissaoRecebimento);
    }

    public Double getVlComissaoRecebimento() {
        return vlComissaoRecebimento;
    }

    public ContaFluxo getContaFluxo() {
        return contaFluxo;
    }

    /**
     * Listeners receive this change as "contaFluxo"; the event names in these setters are literal
     * strings, so renaming a field without updating its string silently misroutes the events.
     */
    public void setContaFluxo(ContaFluxo contaFluxo) {
        ContaFluxo oldValue = this.contaFluxo;
        this.contaFluxo = contaFluxo;
        changeSupport.firePropertyChange("contaFluxo" , oldValue ,contaFluxo);
    }
}
