/*
 * Models one installment of a payable title as a JavaBean: every setter fires a
 * PropertyChangeEvent through one shared PropertyChangeSupport, so bound views can follow edits.
 * The bar code text (txBarra) and the typed line (txDigitavel) are kept in step. Setting one
 * rebuilds the other through BarCodebuilder or WritableLineBuilder, but only while the modified
 * flag is set or the id is still null. The predicates isVencer, isVencida and isSaldo classify the
 * installment against today's date, and the getValorX methods sum the supplier movements only when
 * the matching predicate holds and the launch flag is "S". Money getters that take an
 * IndiceEconomico read the matching indexed row, found by a JXPath query, whenever any indexed
 * rows exist; otherwise they fall back to the plain fields.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.enums.SituacaoTituloParcelaPagarEnum;
import com.belrifen.antara.financeiro.PrintableDuplicateItf;
import com.belrifen.antara.financeiro.TituloParcelaItf;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.domain.HistoricoTitulo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ContaFluxo;
import com.belrifen.antara.financeiro.pagar.BarCodebuilder;
import com.belrifen.antara.financeiro.pagar.WritableLineBuilder;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ModalidadePagamento;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.ChangeTrackable;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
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
 * Identity rests on idTituloParcelaPagar and nrParcela. hashCode uses only the class name and id,
 * while equals also demands a non-null, equal nrParcela on both sides. Two unsaved instances with
 * null ids are therefore never equal unless they are the same reference. Changing the id of an
 * instance already held in a hash-based collection changes its hash code.
 */
public class TituloParcelaPagar implements Serializable, PrintableDuplicateItf, TituloParcelaItf, ChangeTrackable,
        CheckTableInterface {

    private Integer idTituloParcelaPagar;

    private TituloPagar tituloPagar;

    private ContaFluxo contaFluxo;

    private String nrParcela;

    private Portador portador;

    private String txObservacao;

    private String dmNotaDuplicata;

    private String dmSituacao;

    private String dmBloqueado;

    private LocalDate dtProcessamento;

    private LocalDate dtVencimento;

    private LocalDate dtPagamentoComDesconto;

    private LocalDate dtPagamento;

    private LocalDate dtAceite;

    private Double vlTitulo;

    private Double vlDescontoAcrescimo;

    private Double vlPago;

    private LocalDate dtPrevistaPagamento;

    private LocalDate dtEntrada;

    private String txEndosso;

    private String dmVendor;

    private String dmLancamentoEfetivado;

    private Integer usuaIdLancamentoEfetivado;

    private String dmDebitoEmConta;

    private Date dataStamp;

    private String usuarioStamp;

    private String txBarra;

    /**
     * Starts as an empty object rather than null, so getTxDigitavel returns non-null until
     * setTxDigitavel(null) or a cleared bar code replaces it.
     */
    private LinhaDigitavelBoletoBancario txDigitavel = new LinhaDigitavelBoletoBancario();

    private String nrTituloBanco;

    private Portador portadorDestino;

    private String nrAgenciaDestino;

    private String nrContaCorrenteDestino;

    private Pessoa endosso;

    private String dmTipoContaBancaria;

    private ModalidadePagamento modalidadePagamento;

    private Double vlImposto;

    private Double vlIndEconomico;

    private String dmConvertido;

    private Double vlRetencao;

    private String dmTipoParcela;

    private SugestaoContabil sugestaoContabil;

    private EventoFinanceiro eventoFinanceiro;

    private ContaCorrente contaCorrente;

    /**
     * Created lazily by its getter. The indexed-value methods read the field directly, so an
     * untouched instance behaves as having no indexed rows.
     */
    private List<TituloParcelaPagarIdx> titulosParcelasPagarIdx;

    private List<MovimentoFornecedor> movimentosFornecedores;

    private List<HistoricoTitulo> historicosTitulos;

    /**
     * Shared by every setter. PropertyChangeSupport fires no event when the old and new values are
     * equal and non-null, so re-setting the same value is silent.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Gates the bar code and typed line sync in setTxBarra and setTxDigitavel. It changes only
     * through modify and fires no event. Passing null to modify would make the boolean checks in
     * those setters throw on unboxing.
     */
    private Boolean modified = false;

    private String dmSelecionada;

    @Override
    public String getNrDuplicata() {
        // Joins the parent's supplier title number and the installment number with a slash, for
        // example "4521" and "2" give "4521/2". A null nrParcela shows as "null", and a null
        // tituloPagar throws.
        return getTituloPagar().getNrTituloFornecedor() + "/" + getNrParcela();
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        // Listeners added here receive events from every setter, including the extra txDigitavel
        // or txBarra event that a bar code sync fires.
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdTituloParcelaPagar() {
        return idTituloParcelaPagar;
    }

    public void setIdTituloParcelaPagar(Integer idTituloParcelaPagar) {
        Integer oldValue = this.idTituloParcelaPagar;
        this.idTituloParcelaPagar = idTituloParcelaPagar;
        changeSupport.firePropertyChange("idTituloParcelaPagar", oldValue, idTituloParcelaPagar);
    }

    public String getNrParcela() {
        return nrParcela;
    }

    public void setNrParcela(String nrParcela) {
        String oldValue = this.nrParcela;
        this.nrParcela = nrParcela;
        changeSupport.firePropertyChange("nrParcela", oldValue, nrParcela);
    }

    public Portador getPortador() {
        return portador;
    }

    public void setPortador(Portador portador) {
        Portador oldValue = this.portador;
        this.portador = portador;
        changeSupport.firePropertyChange("portador", oldValue, portador);
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        String oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    public String getDmNotaDuplicata() {
        return dmNotaDuplicata;
    }

    public void setDmNotaDuplicata(String dmNotaDuplicata) {
        String oldValue = this.dmNotaDuplicata;
        this.dmNotaDuplicata = dmNotaDuplicata;
        changeSupport.firePropertyChange("dmNotaDuplicata", oldValue, dmNotaDuplicata);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public String getDmBloqueado() {
        return dmBloqueado;
    }

    public void setDmBloqueado(String dmBloqueado) {
        String oldValue = this.dmBloqueado;
        this.dmBloqueado = dmBloqueado;
        changeSupport.firePropertyChange("dmBloqueado", oldValue, dmBloqueado);
    }

    public LocalDate getDtProcessamento() {
        return dtProcessamento;
    }

    public void setDtProcessamento(LocalDate dtProcessamento) {
        LocalDate oldValue = this.dtProcessamento;
        this.dtProcessamento = dtProcessamento;
        changeSupport.firePropertyChange("dtProcessamento", oldValue, dtProcessamento);
    }

    @Override
    public LocalDate getDtVencimento() {
        return dtVencimento;
    }

    public void setDtVencimento(LocalDate dtVencimento) {
        LocalDate oldValue = this.dtVencimento;
        this.dtVencimento = dtVencimento;
        changeSupport.firePropertyChange("dtVencimento", oldValue, dtVencimento);
    }

    public LocalDate getDtPagamentoComDesconto() {
        return dtPagamentoComDesconto;
    }

    public void setDtPagamentoComDesconto(LocalDate dtPagamentoComDesconto) {
        LocalDate oldValue = this.dtPagamentoComDesconto;
        this.dtPagamentoComDesconto = dtPagamentoComDesconto;
        changeSupport.firePropertyChange("dtPagamentoComDesconto", oldValue, dtPagamentoComDesconto);
    }

    public LocalDate getDtPagamento() {
        return dtPagamento;
    }

    public void setDtPagamento(LocalDate dtPagamento) {
        LocalDate oldValue = this.dtPagamento;
        this.dtPagamento = dtPagamento;
        changeSupport.firePropertyChange("dtPagamento", oldValue, dtPagamento);
    }

    public LocalDate getDtAceite() {
        return dtAceite;
    }

    public void setDtAceite(LocalDate dtAceite) {
        LocalDate oldValue = this.dtAceite;
        this.dtAceite = dtAceite;
        changeSupport.firePropertyChange("dtAceite", oldValue, dtAceite);
    }

    public Double getVlTitulo() {
        return vlTitulo;
    }

    public void setVlTitulo(Double vlTitulo) {
        Double oldValue = this.vlTitulo;
        this.vlTitulo = vlTitulo;
        changeSupport.firePropertyChange("vlTitulo", oldValue, vlTitulo);
    }

    public Double getVlDescontoAcrescimo() {
        return vlDescontoAcrescimo;
    }

    public void setVlDescontoAcrescimo(Double vlDescontoAcrescimo) {
        Double oldValue = this.vlDescontoAcrescimo;
        this.vlDescontoAcrescimo = vlDescontoAcrescimo;
        changeSupport.firePropertyChange("vlDescontoAcrescimo", oldValue, vlDescontoAcrescimo);
    }

    public Double getVlPago() {
        return vlPago;
    }

    public void setVlPago(Double vlPago) {
        Double oldValue = this.vlPago;
        this.vlPago = vlPago;
        changeSupport.firePropertyChange("vlPago", oldValue, vlPago);
    }

    public LocalDate getDtPrevistaPagamento() {
        return dtPrevistaPagamento;
    }

    public void setDtPrevistaPagamento(LocalDate dtPrevistaPagamento) {
        LocalDate oldValue = this.dtPrevistaPagamento;
        this.dtPrevistaPagamento = dtPrevistaPagamento;
        changeSupport.firePropertyChange("dtPrevistaPagamento", oldValue, dtPrevistaPagamento);
    }

    public LocalDate getDtEntrada() {
        return dtEntrada;
    }

    public void setDtEntrada(LocalDate dtEntrada) {
        LocalDate oldValue = this.dtEntrada;
        this.dtEntrada = dtEntrada;
        changeSupport.firePropertyChange("dtEntrada", oldValue, dtEntrada);
    }

    public String getTxEndosso() {
        return txEndosso;
    }

    public void setTxEndosso(String txEndosso) {
        String oldValue = this.txEndosso;
        this.txEndosso = txEndosso;
        changeSupport.firePropertyChange("txEndosso", oldValue, txEndosso);
    }

    public String getDmVendor() {
        return dmVendor;
    }

    public void setDmVendor(String dmVendor) {
        String oldValue = this.dmVendor;
        this.dmVendor = dmVendor;
        changeSupport.firePropertyChange("dmVendor", oldValue, dmVendor);
    }

    public String getDmLancamentoEfetivado() {
        return dmLancamentoEfetivado;
    }

    public void setDmLancamentoEfetivado(String dmLancamentoEfetivado) {
        String oldValue = this.dmLancamentoEfetivado;
        this.dmLancamentoEfetivado = dmLancamentoEfetivado;
        changeSupport.firePropertyChange("dmLancamentoEfetivado", oldValue, dmLancamentoEfetivado);
    }

    public Integer getUsuaIdLancamentoEfetivado() {
        return usuaIdLancamentoEfetivado;
    }

    public void setUsuaIdLancamentoEfetivado(Integer usuaIdLancamentoEfetivado) {
        Integer oldValue = this.usuaIdLancamentoEfetivado;
        this.usuaIdLancamentoEfetivado = usuaIdLancamentoEfetivado;
        changeSupport.firePropertyChange("usuaIdLancamentoEfetivado", oldValue, usuaIdLancamentoEfetivado);
    }

    public String getDmDebitoEmConta() {
        return dmDebitoEmConta;
    }

    public void setDmDebitoEmConta(String dmDebitoEmConta) {
        String oldValue = this.dmDebitoEmConta;
        this.dmDebitoEmConta = dmDebitoEmConta;
        changeSupport.firePropertyChange("dmDebitoEmConta", oldValue, dmDebitoEmConta);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public String getTxBarra() {
        return txBarra;
    }

    public void setTxBarra(String txBarra) {
        String oldValue = this.txBarra;
        this.txBarra = txBarra;
        changeSupport.firePropertyChange("txBarra", oldValue, txBarra);
        // A null or empty bar code clears the typed line only when the bean is marked modified. An
        // unmodified bean being filled from storage keeps whatever typed line it already holds.
        if (txBarra == null || "".equals(txBarra)) {
            if (isModified()) {
                // The private helper writes the field directly instead of calling setTxDigitavel,
                // which would in turn try to sync txBarra again and ping-pong between the two
                // setters.
                setTxDigitavelNull(null);
            }
        } else if (isModified() || idTituloParcelaPagar == null) {
            setTxDigitavelByBarra(txBarra);
        }
    }

    private void setTxDigitavelNull(LinhaDigitavelBoletoBancario txDigitavel) {
        LinhaDigitavelBoletoBancario oldValue = this.txDigitavel;
        this.txDigitavel = txDigitavel;
        changeSupport.firePropertyChange("txDigitavel", oldValue, txDigitavel);
    }

    private void setTxDigitavelByBarra(String txBarra) {
        LinhaDigitavelBoletoBancario oldValue = txDigitavel;
        // Direct field assignment again avoids re-entering setTxDigitavel. Listeners still see one
        // txDigitavel event after the txBarra event.
        txDigitavel = WritableLineBuilder.build(txBarra);
        changeSupport.firePropertyChange("txDigitavel", oldValue, txDigitavel);
    }

    public LinhaDigitavelBoletoBancario getTxDigitavel() {
        return txDigitavel;
    }

    public void setTxDigitavel(LinhaDigitavelBoletoBancario txDigitavel) {
        LinhaDigitavelBoletoBancario oldValue = this.txDigitavel;
        this.txDigitavel = txDigitavel;
        changeSupport.firePropertyChange("txDigitavel", oldValue, txDigitavel);
        // Mirrors setTxBarra. A null typed line clears the bar code only when the bean is
        // modified. Otherwise the bar code is rebuilt from the typed line when the bean is
        // modified or unsaved.
        if (txDigitavel == null) {
            if (isModified()) {
                // Uses the private field-only setter so clearing does not loop back into
                // setTxBarra.
                setTxBarraNull(null);
            }
        } else if (isModified() || idTituloParcelaPagar == null) {
            setTxBarraByDigitavel(txDigitavel);
        }
    }

    private void setTxBarraNull(String txBarra) {
        String oldValue = this.txBarra;
        this.txBarra = txBarra;
        changeSupport.firePropertyChange("txBarra", oldValue, txBarra);
    }

    /**
     * Public, so callers can force a bar code rebuild from a typed line regardless of the modified
     * flag or id. It does not touch the txDigitavel field itself.
     */
    public void setTxBarraByDigitavel(LinhaDigitavelBoletoBancario txDigitavel) {
        String oldValue = txBarra;
        txBarra = BarCodebuilder.build(txDigitavel);
        changeSupport.firePropertyChange("txBarra", oldValue, txBarra);
    }

    public String getNrTituloBanco() {
        return nrTituloBanco;
    }

    public void setNrTituloBanco(String nrTituloBanco) {
        String oldValue = this.nrTituloBanco;
        this.nrTituloBanco = nrTituloBanco;
        changeSupport.firePropertyChange("nrTituloBanco", oldValue, nrTituloBanco);
    }

    public Portador getPortadorDestino() {
        return portadorDestino;
    }

    public void setPortadorDestino(Portador portadorDestino) {
        Portador oldValue = this.portadorDestino;
        this.portadorDestino = portadorDestino;
        changeSupport.firePropertyChange("portadorDestino", oldValue, portadorDestino);
    }

    public String getNrAgenciaDestino() {
        return nrAgenciaDestino;
    }

    public void setNrAgenciaDestino(String nrAgenciaDestino) {
        String oldValue = this.nrAgenciaDestino;
        this.nrAgenciaDestino = nrAgenciaDestino;
        changeSupport.firePropertyChange("nrAgenciaDestino", oldValue, nrAgenciaDestino);
    }

    public String getNrContaCorrenteDestino() {
        return nrContaCorrenteDestino;
    }

    public void setNrContaCorrenteDestino(String nrContaCorrenteDestino) {
        String oldValue = this.nrContaCorrenteDestino;
        this.nrContaCorrenteDestino = nrContaCorrenteDestino;
        changeSupport.firePropertyChange("nrContaCorrenteDestino", oldValue, nrContaCorrenteDestino);
    }

    public Pessoa getEndosso() {
        return endosso;
    }

    public void setEndosso(Pessoa endosso) {
        Pessoa oldValue = this.endosso;
        this.endosso = endosso;
        changeSupport.firePropertyChange("endosso", oldValue, endosso);
    }

    public String getDmTipoContaBancaria() {
        return dmTipoContaBancaria;
    }

    public void setDmTipoContaBancaria(String dmTipoContaBancaria) {
        String oldValue = this.dmTipoContaBancaria;
        this.dmTipoContaBancaria = dmTipoContaBancaria;
        changeSupport.firePropertyChange("dmTipoContaBancaria", oldValue, dmTipoContaBancaria);
    }

    public ModalidadePagamento getModalidadePagamento() {
        return modalidadePagamento;
    }

    public void setModalidadePagamento(ModalidadePagamento modalidadePagamento) {
        ModalidadePagamento oldValue = this.modalidadePagamento;
        this.modalidadePagamento = modalidadePagamento;
        changeSupport.firePropertyChange("modalidadePagamento", oldValue, modalidadePagamento);
    }

    public Double getVlImposto() {
        return vlImposto;
    }

    public void setVlImposto(Double vlImposto) {
        Double oldValue = this.vlImposto;
        this.vlImposto = vlImposto;
        changeSupport.firePropertyChange("vlImposto", oldValue, vlImposto);
    }

    public Double getVlIndEconomico() {
        return vlIndEconomico;
    }

    public void setVlIndEconomico(Double vlIndEconomico) {
        Double oldValue = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;
        changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
    }

    public String getDmConvertido() {
        return dmConvertido;
    }

    public void setDmConvertido(String dmConvertido) {
        String oldValue = this.dmConvertido;
        this.dmConvertido = dmConvertido;
        changeSupport.firePropertyChange("dmConvertido", oldValue, dmConvertido);
    }

    public Double getVlRetencao() {
        return vlRetencao;
    }

    public void setVlRetencao(Double vlRetencao) {
        Double oldValue = this.vlRetencao;
        this.vlRetencao = vlRetencao;
        changeSupport.firePropertyChange("vlRetencao", oldValue, vlRetencao);
    }

    public String getDmTipoParcela() {
        return dmTipoParcela;
    }

    public void setDmTipoParcela(String dmTipoParcela) {
        Object oldValue = this.dmTipoParcela;
        this.dmTipoParcela = dmTipoParcela;
        changeSupport.firePropertyChange("dmTipoParcela", oldValue, dmTipoParcela);
    }

    public TituloPagar getTituloPagar() {
        return tituloPagar;
    }

    public void setTituloPagar(TituloPagar tituloPagar) {
        TituloPagar oldValue = this.tituloPagar;
        this.tituloPagar = tituloPagar;
        changeSupport.firePropertyChange("tituloPagar", oldValue, tituloPagar);
    }

    public SugestaoContabil getSugestaoContabil() {
        return sugestaoContabil;
    }

    public void setSugestaoContabil(SugestaoContabil sugestaoContabil) {
        SugestaoContabil oldValue = this.sugestaoContabil;
        this.sugestaoContabil = sugestaoContabil;
        changeSupport.firePropertyChange("sugestaoContabil", oldValue, sugestaoContabil);
    }

    public EventoFinanceiro getEventoFinanceiro() {
        return eventoFinanceiro;
    }

    public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
        EventoFinanceiro oldValue = this.eventoFinanceiro;
        this.eventoFinanceiro = eventoFinanceiro;
        changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
    }

    public ContaCorrente getContaCorrente() {
        return contaCorrente;
    }

    public void setContaCorrente(ContaCorrente contaCorrente) {
        ContaCorrente oldValue = this.contaCorrente;
        this.contaCorrente = contaCorrente;
        changeSupport.firePropertyChange("contaCorrente", oldValue, contaCorrente);
    }

    /**
     * Never returns null. The first call on an empty bean stores a new ArrayList, so later direct
     * field checks see an empty list rather than null.
     */
    public List<TituloParcelaPagarIdx> getTitulosParcelasPagarIdx() {
        List titulosParcelasPagarIdx;
        if (this.titulosParcelasPagarIdx != null) {
            titulosParcelasPagarIdx = this.titulosParcelasPagarIdx;
        } else {
            this.titulosParcelasPagarIdx = titulosParcelasPagarIdx = new ArrayList<TituloParcelaPagarIdx>();
        }
        return titulosParcelasPagarIdx;
    }

    public void setTitulosParcelasPagarIdx(List<TituloParcelaPagarIdx> titulosParcelasPagarIdx) {
        List<TituloParcelaPagarIdx> oldValue = this.titulosParcelasPagarIdx;
        this.titulosParcelasPagarIdx = titulosParcelasPagarIdx;
        changeSupport.firePropertyChange("titulosParcelasPagarIdx", oldValue, titulosParcelasPagarIdx);
    }

    /**
     * Same lazy creation as the indexed list. getMovimentoAbertura and the variation-exchange
     * lookups go through this getter, so they never iterate over null.
     */
    public List<MovimentoFornecedor> getMovimentosFornecedores() {
        List movimentosFornecedores;
        if (this.movimentosFornecedores != null) {
            movimentosFornecedores = this.movimentosFornecedores;
        } else {
            this.movimentosFornecedores = movimentosFornecedores = new ArrayList<MovimentoFornecedor>();
        }
        return movimentosFornecedores;
    }

    public void setMovimentosFornecedores(List<MovimentoFornecedor> movimentosFornecedores) {
        List<MovimentoFornecedor> oldValue = this.movimentosFornecedores;
        this.movimentosFornecedores = movimentosFornecedores;
        changeSupport.firePropertyChange("movimentosFornecedores", oldValue, movimentosFornecedores);
    }

    public TituloParcelaPagarIdx getTituloParcelaPagarIdx(IndiceEconomico indiceEconomico) {
        // Returns null when no indexed rows exist, so callers that dereference the result must
        // check for rows first, as the getVlX(IndiceEconomico) overloads do.
        if (titulosParcelasPagarIdx == null || titulosParcelasPagarIdx.size() == 0) {
            return null;
        }
        // The JXPath context is rooted at this bean, so the path walks getTitulosParcelasPagarIdx.
        // It keeps a row whose parametroIndexador.indiceEconomico equals the declared variable,
        // and getValue returns the first such row in list order.
        JXPathContext context = JXPathContext.newContext(this);
        context.getVariables().declareVariable("indiceEconomico", indiceEconomico);
        TituloParcelaPagarIdx tituloParcelaPagarIdx = (TituloParcelaPagarIdx) context
                .getValue("titulosParcelasPagarIdx[parametroIndexador/indiceEconomico = $indiceEconomico]");
        return tituloParcelaPagarIdx;
    }

    /**
     * True when the due date is today or later and the installment still counts as open. Example:
     * due tomorrow with any situation but PAGO_TOTAL gives true. Due tomorrow, PAGO_TOTAL and paid
     * yesterday gives false. A null dtVencimento throws.
     */
    public boolean isVencer() {
        boolean dataVencimentoSuperiorIgual = getDtVencimento().isAfter(new LocalDate())
                || getDtVencimento().isEqual(new LocalDate());
        boolean pagoDataPagtoMaior = false;
        // A fully paid installment still counts as open while its payment date lies after today,
        // that is, a payment scheduled for the future. A null payment date leaves this false.
        if (SituacaoTituloParcelaPagarEnum.PAGO_TOTAL.getValue().equals(getDmSituacao()) && getDtPagamento() != null) {
            pagoDataPagtoMaior = getDtPagamento().isAfter(new LocalDate());
        }
        // Any situation other than PAGO_TOTAL is open, including a null dmSituacao, because
        // equals(null) is false.
        boolean tituloEmAberto = !SituacaoTituloParcelaPagarEnum.PAGO_TOTAL.getValue().equals(getDmSituacao());
        return dataVencimentoSuperiorIgual && (pagoDataPagtoMaior || tituloEmAberto);
    }

    /**
     * Same open test as isVencer but with the due date strictly before today. For a given due
     * date, at most one of isVencer and isVencida can be true, and together they cover the same
     * open installments that isSaldo does.
     */
    public boolean isVencida() {
        boolean dataVencimentoInferior = getDtVencimento().isBefore(new LocalDate());
        boolean pagoDataPagtoMaior = false;
        if (SituacaoTituloParcelaPagarEnum.PAGO_TOTAL.getValue().equals(getDmSituacao()) && getDtPagamento() != null) {
            pagoDataPagtoMaior = getDtPagamento().isAfter(new LocalDate());
        }
        boolean tituloEmAberto = !SituacaoTituloParcelaPagarEnum.PAGO_TOTAL.getValue().equals(getDmSituacao());
        return dataVencimentoInferior && (pagoDataPagtoMaior || tituloEmAberto);
    }

    /**
     * The open test alone, without the due date, so this predicate never reads dtVencimento and
     * cannot throw on a null one.
     */
    public boolean isSaldo() {
        boolean pagoDataPagtoMaior = false;
        if (SituacaoTituloParcelaPagarEnum.PAGO_TOTAL.getValue().equals(getDmSituacao()) && getDtPagamento() != null) {
            pagoDataPagtoMaior = getDtPagamento().isAfter(new LocalDate());
        }
        boolean tituloEmAberto = !SituacaoTituloParcelaPagarEnum.PAGO_TOTAL.getValue().equals(getDmSituacao());
        return pagoDataPagtoMaior || tituloEmAberto;
    }

    /**
     * This sums supplier movements only for effected launches ("S"), credits (the opening)
     * positive and debits (the payments) negative. For example, credit 100 and debit 30 give 70.
     * Otherwise it returns 0.
     */
    public Double getValorVencer() {
        double valor = 0.0;
        if (isVencer() && "S".equals(getDmLancamentoEfetivado())) {
            // Reads the field, not the lazy getter, so a bean whose movements were never loaded
            // yields 0 even when the gate passes.
            if (movimentosFornecedores != null) {
                for (MovimentoFornecedor movimentoFornecedor : movimentosFornecedores) {
                    if (movimentoFornecedor.getDmDebitoCredito() == DebitoCredito.CREDITO) {
                        valor += movimentoFornecedor.getVlLancamento();
                    } else {
                        valor -= movimentoFornecedor.getVlLancamento();
                    }
                }
            }
            return new Double(valor);
        } else {
            return new Double(0.0);
        }
    }

    /**
     * Same signed sum as getValorVencer, gated by isVencida instead. For example, credits 500 and
     * 200 with a debit of 150 give 550 when the due date is past and the launch flag is "S".
     */
    public Double getValorVencido() {
        double valor = 0.0;
        if (isVencida() && "S".equals(getDmLancamentoEfetivado())) {
            if (movimentosFornecedores != null) {
                for (MovimentoFornecedor movimentoFornecedor : movimentosFornecedores) {
                    if (movimentoFornecedor.getDmDebitoCredito() == DebitoCredito.CREDITO) {
                        valor += movimentoFornecedor.getVlLancamento();
                    } else {
                        valor -= movimentoFornecedor.getVlLancamento();
                    }
                }
            }
            return new Double(valor);
        } else {
            return new Double(0.0);
        }
    }

    /**
     * Gated by isSaldo. With a due date set, the result always equals getValorVencer plus
     * getValorVencido, because exactly one of those two gates can pass for an open installment.
     */
    public Double getValorSaldo() {
        double valor = 0.0;
        if (isSaldo() && "S".equals(getDmLancamentoEfetivado())) {
            if (movimentosFornecedores != null) {
                for (MovimentoFornecedor movimentoFornecedor : movimentosFornecedores) {
                    if (movimentoFornecedor.getDmDebitoCredito() == DebitoCredito.CREDITO) {
                        valor += movimentoFornecedor.getVlLancamento();
                    } else {
                        valor -= movimentoFornecedor.getVlLancamento();
                    }
                }
            }
            return new Double(valor);
        } else {
            return new Double(0.0);
        }
    }

    @Override
    public int hashCode() {

        // Uses only the id, so it stays consistent with equals: equal objects share an id and thus
        // a hash.
        return BeanUtils.calculateHashcode(getClass().getName(), idTituloParcelaPagar);
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof TituloParcelaPagar)) {
            return false;
        }
        TituloParcelaPagar castedObj = (TituloParcelaPagar) o;
        // Any missing id or installment number on either side makes the objects unequal. Only the
        // reference check above can make an unsaved instance equal to anything.
        if (idTituloParcelaPagar == null || castedObj.getIdTituloParcelaPagar() == null || nrParcela == null
                || castedObj.nrParcela == null) {
            return false;
        } else {
            return idTituloParcelaPagar.equals(castedObj.idTituloParcelaPagar)
                    && nrParcela.equals(castedObj.nrParcela);
        }
    }

    @Override
    public String toString() {

        // Includes the identity fields, the due date, the billed and paid values, and the audit
        // stamp, for logs. The parent title is left out, so no other object is touched.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[TituloParcelaPagar:");
        buffer.append(" idTituloPagar: ");
        buffer.append(idTituloParcelaPagar);
        buffer.append(" nrParcela: ");
        buffer.append(nrParcela);
        buffer.append(" dtVencimento: ");
        buffer.append(dtVencimento);
        buffer.append(" vlTitulo: ");
        buffer.append(vlTitulo);
        buffer.append(" vlPago: ");
        buffer.append(vlPago);
        buffer.append(" dtPagamento: ");
        buffer.append(dtPagamento);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append("]");
        return buffer.toString();
    }

    @Override
    public Double getVlTitulo(IndiceEconomico indice) {
        // With any indexed row present, the value comes from the row for the given index. With
        // none, it falls back to the plain vlTitulo field, so callers get a single entry point
        // either way.
        if (titulosParcelasPagarIdx != null && titulosParcelasPagarIdx.size() > 0) {
            return getTituloParcelaPagarIdx(indice).getVlTitulo();
        }
        return getVlTitulo();
    }

    public Double getVlImposto(IndiceEconomico indice) {
        // Same index-or-plain fallback as getVlTitulo(IndiceEconomico), applied to the tax amount.
        if (titulosParcelasPagarIdx != null && titulosParcelasPagarIdx.size() > 0) {
            return getTituloParcelaPagarIdx(indice).getVlImposto();
        }
        return getVlImposto();
    }

    public Double getVlRetencao(IndiceEconomico indice) {
        // Same fallback, applied to the retention amount.
        if (titulosParcelasPagarIdx != null && titulosParcelasPagarIdx.size() > 0) {
            return getTituloParcelaPagarIdx(indice).getVlRetencao();
        }
        return getVlRetencao();
    }

    public Double getVlDescontoAcrescimo(IndiceEconomico indice) {
        // Same fallback, applied to the discount or surcharge.
        if (titulosParcelasPagarIdx != null && titulosParcelasPagarIdx.size() > 0) {
            return getTituloParcelaPagarIdx(indice).getVlDescontoAcrescimo();
        }
        return getVlDescontoAcrescimo();
    }

    public Double getVlPago(IndiceEconomico indice) {
        // Same fallback, applied to the amount paid.
        if (titulosParcelasPagarIdx != null && titulosParcelasPagarIdx.size() > 0) {
            return getTituloParcelaPagarIdx(indice).getVlPago();
        }
        return getVlPago();
    }

    @Override
    public Boolean isModified() {
        // Returns the wrapper itself, so a null set through modify comes back as null.
        return modified;
    }

    @Override
    public void modify(Boolean m) {
        this.modified = m;
    }

    /**
     * Returns the first credit movement, in list order, whose reversal flag is "N". The null check
     * always passes because the getter creates the list.
     */
    public MovimentoFornecedor getMovimentoAbertura() {
        List<MovimentoFornecedor> movimentos = getMovimentosFornecedores();
        if (movimentos != null) {
            for (MovimentoFornecedor movimentoFornecedor : movimentos) {
                if (movimentoFornecedor.getDmDebitoCredito() == DebitoCredito.CREDITO
                        && "N".equals(movimentoFornecedor.getDmLancamentoEstornado())) {
                    return movimentoFornecedor;
                }
            }
        }
        return null;
    }

    /**
     * The balance is billed value plus discount or surcharge minus amount paid, passing 2 to each
     * DecimalUtil call. For example, 1000 plus -50 minus 300 gives 650. The indexed branch runs
     * the JXPath lookup three times, once per value read.
     */
    public Double getSaldoTitulo(IndiceEconomico indice) {
        if (titulosParcelasPagarIdx != null && titulosParcelasPagarIdx.size() > 0) {
            Double vlPagar = DecimalUtil.somar(getTituloParcelaPagarIdx(indice).getVlTitulo(),
                    getTituloParcelaPagarIdx(indice).getVlDescontoAcrescimo(), 2);
            Double saldo = DecimalUtil.subtrair(vlPagar, getTituloParcelaPagarIdx(indice).getVlPago(), 2);
            return saldo;
        }
        Double vlPagar = DecimalUtil.somar(getVlTitulo(), getVlDescontoAcrescimo(), 2);
        Double saldo = DecimalUtil.subtrair(vlPagar, getVlPago(), 2);
        return saldo;
    }

    @Override
    public String getDmSelecionada() {
        return dmSelecionada;
    }

    @Override
    public void setDmSelecionada(String dmSelecionada) {
        String oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }

    /**
     * Returns the movement with the largest sequence number greater than 0. On a tie the first one
     * in list order wins, and an empty list or only non-positive sequences give null.
     */
    public MovimentoFornecedor getMovimentoFornecedorDeMaiorSequencia() {
        int maiorSeq = 0;
        MovimentoFornecedor movimentoFornecedor = null;

        if (CollectionsUtil.isNotEmpty(getMovimentosFornecedores())) {
            for (MovimentoFornecedor movto : getMovimentosFornecedores()) {
                if (movto.getSqMovimentoFornecedor() > maiorSeq) {
                    maiorSeq = movto.getSqMovimentoFornecedor();
                    movimentoFornecedor = movto;
                }
            }
        }

        return movimentoFornecedor;
    }

    public ContaFluxo getContaFluxo() {
        return contaFluxo;
    }

    public void setContaFluxo(ContaFluxo contaFluxo) {
        Object oldValue = this.contaFluxo;
        this.contaFluxo = contaFluxo;
        changeSupport.firePropertyChange("contaFluxo", oldValue, contaFluxo);
    }

    public MovimentoFornecedor getLastMovimentoFornecedorVariacaoCambial() {

        // Starting at -1 lets a movement with sequence 0 be chosen, unlike
        // getMovimentoFornecedorDeMaiorSequencia, which starts at 0.
        int maiorSequencia = -1;
        MovimentoFornecedor result = null;

        for (MovimentoFornecedor movimentoFornecedor : getMovimentosFornecedores()) {
            // The reversal flag is tested first and short-circuits. Only non-reversed movements
            // need a non-null eventoFinanceiro; for them, a missing event throws.
            if ("N".equals(movimentoFornecedor.getDmLancamentoEstornado()) && "S"
                    .equals(movimentoFornecedor.getEventoFinanceiro().getDmVariacaoCambial())
                    && movimentoFornecedor.getSqMovimentoFornecedor() > maiorSequencia) {
                maiorSequencia = movimentoFornecedor.getSqMovimentoFornecedor();
                result = movimentoFornecedor;
            }
        }

        return result;
    }

    /**
     * Returns the first non-reversed exchange-variation movement, in list order, whose launch date
     * falls between the dates DateUtils derives from periodo as first and last day, both ends
     * inclusive. It returns null when none qualifies.
     */
    public MovimentoFornecedor getMovimentoFornecedorVariacaoCambial(LocalDate periodo) {
        for (MovimentoFornecedor movimentoFornecedor : getMovimentosFornecedores()) {

            if ("N".equals(movimentoFornecedor.getDmLancamentoEstornado()) && "S"
                    .equals(movimentoFornecedor.getEventoFinanceiro().getDmVariacaoCambial()) && DateUtils
                    .afterEquals(movimentoFornecedor.getDtLancamento(), DateUtils.primeiroDiaMesLocalDate(periodo)) && DateUtils
                    .beforeEquals(movimentoFornecedor.getDtLancamento(), DateUtils.ultimoDiaMesLocalDate(periodo))) {
                return movimentoFornecedor;
            }
        }
        return null;
    }

    public String toFormattedString() {
        // Gives the same text as getNrDuplicata, but reads the tituloPagar field directly instead
        // of through its getter.
        return tituloPagar.getNrTituloFornecedor() + "/" + this.nrParcela;
    }

    public List<HistoricoTitulo> getHistoricosTitulos() {
        // Unlike the other two lists, this one is not created lazily and may be null.
        return historicosTitulos;
    }

    public void setHistoricosTitulos(List<HistoricoTitulo> historicosTitulos) {
        List<HistoricoTitulo> oldValue = this.historicosTitulos;
        this.historicosTitulos = historicosTitulos;
        changeSupport.firePropertyChange("historicosTitulos", oldValue, historicosTitulos);
    }

    public boolean isNovaParcela() {
        // True when no non-reversed credit movement exists, which includes an installment with no
        // movements at all.
        return getMovimentoAbertura() == null;
    }
}
