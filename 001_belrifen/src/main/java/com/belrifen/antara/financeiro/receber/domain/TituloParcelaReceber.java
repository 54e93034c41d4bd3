/*
 * Represents one installment of a receivable title as a bean whose setters mostly report each
 * change to registered PropertyChangeListeners, so a bound form or tracker sees edits as they
 * happen. Besides plain state, it works out from today's date and the situation code whether the
 * installment is still to fall due, overdue or open, and sums its customer movements into the
 * matching amount (debits add, everything else subtracts). Values kept per economic index live in
 * a list of TituloParcelaRecebIdx entries found by the index id, and the per-index getters and
 * balances all go through that lookup. Equality and hashing rest only on idTituloParcelaReceber.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoTituloParcelaPagarEnum;
import com.belrifen.antara.enums.TipoCobranca;
import com.belrifen.antara.financeiro.PrintableDuplicateItf;
import com.belrifen.antara.financeiro.TituloParcelaItf;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.domain.HistoricoTitulo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ContaFluxo;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaBancaria;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ModalidadeRecebimento;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.ChangeTrackable;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Instances with no id yet are equal only to themselves, so keep that in mind before putting
 * unsaved installments in sets or maps.
 */
public class TituloParcelaReceber implements Serializable, PrintableDuplicateItf, TituloParcelaItf, ChangeTrackable, CheckTableInterface{
	private TituloReceber tituloReceber;
	private String nrParcelaReceber;
	private Portador portador;
	private ContaFluxo contaFluxo;
	private String dmSituacao;
	private String dmTipoParcela;
	private LocalDate dtVencimento;
	private LocalDate dtPagamento;
	private LocalDate dtCobrarJuros;
	private LocalDate dtPrevistaPagamento;
	private LocalDate dtPrevistaAnterior;
	private String nrTituloBanco;
	private String dmCobrarJuros;
	private TipoCobranca dmCobranca;
	private SimNao dmBoletoGerado;
	private LocalDate dtBoletoGerado;
	private String txObservacao;
	private Double vlRecebido;
	private Double vlComissaoServico;
	private Double vlComissaoVenda;
	private Double vlDesconto;
	private Double vlFaturaServico;
	private Double vlFaturaVenda;
	private Double vlTitulo;
	private Double vlJurosAMais;
	private Double vlEncargoFinanceiro;
	private Double vlJuroDevido;
	private Double vlJuroPago;
	private LocalDate dtCadastro;
	private Double vlIcmsApropriado;
	private Double vlPisApropriado;
	private Double vlCofinsApropriado;
	private String dmImpressao;
	private String dmCobrancaBancaria;
	private String dmLancamentoEfetivado;
	private Integer usuaIdLancamentoEfetivado;
	private Date dataStamp;
	private String usuarioStamp;
	private Double vlImposto;
	private Double vlIndEconomico;
	private Double vlRetencao;
	private Integer idTituloParcelaReceber;
	private ModalidadeRecebimento modalidadeRecebimento;
	private EventoFinanceiro eventoFinanceiro;
    private SugestaoContabil sugestaoContabil;

	private ContaCorrente contaCorrente;
	private String txNossoNumero;
	/**
	 * Holds at most one entry per economic index in practice, since getTituloParcelaRecebIdx
	 * returns the first entry whose index id matches and ignores any later ones.
	 */
	private List<TituloParcelaRecebIdx> titulosParcelasRecebIdx;
	/**
	 * Movement order matters: getMovimentoAbertura takes the first unreversed debit, while
	 * getMovimentoLiquidacao scans from the end for the last unreversed credit.
	 */
	private List<MovimentoCliente> movimentosClientes;
	private List<RemessaBancaria> remessasBancarias;
	private ParametroCobrancaEscritural parametroCobrancaEscritural;
	@Deprecated
	private List<TituloParcelaReceberComissao> titulosParcelasReceberComissoes;
	private Integer idTituloVotorantim;
	private String dmSelecionada;

	/**
	 * Kept apart from dmSelecionada; the two are set by separate setters, each with its own event
	 * name, and neither updates the other.
	 */
	private boolean selecionada ;
	/**
	 * Created once in the constructor and used by nearly every setter, so it must never be null;
	 * an object built without that constructor would fail on its first fired change.
	 */
	private PropertyChangeSupport changeSupport;

	/**
	 * ChangeTrackable flag, changed only through modify; the property setters fire events but
	 * leave this flag alone, so callers must set it themselves.
	 */
	private Boolean modified = false;
	/**
	 * Plain flag with no change event; starts false so the getter never returns null unless a
	 * caller sets null.
	 */
	private Boolean retornoRemessaNaoAut = false;

	private String txIdentificacaoTituloBeneficiario;

	private List<HistoricoTitulo> historicos;

	/**
	 * Sets up the change support that every firing setter needs.
	 */
	public TituloParcelaReceber() {
		changeSupport = new PropertyChangeSupport(this);
	}
	
	/**
	 * Listeners only hear changes made after they are added; values set earlier produce no event
	 * for them.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public String getNrParcelaReceber(){
		return nrParcelaReceber;
	}
	/**
	 * Every firing setter follows this pattern: keep the old value, store the new one, then fire
	 * with both. PropertyChangeSupport skips the event when old and new are equal and non-null, so
	 * setting the same value again notifies nobody.
	 */
	public void setNrParcelaReceber(String nrParcelaReceber){
		String oldValue = this.nrParcelaReceber;
		this.nrParcelaReceber = nrParcelaReceber;
		changeSupport.firePropertyChange("nrParcelaReceber", oldValue, nrParcelaReceber);
	}

	public String getNrTituloBanco(){
		return nrTituloBanco;
	}
	public void setNrTituloBanco(String nrTituloBanco){
		String oldValue = this.nrTituloBanco;
		this.nrTituloBanco = nrTituloBanco;
		changeSupport.firePropertyChange("nrTituloBanco", oldValue, nrTituloBanco);
	}

	public Portador getPortador(){
		return portador;
	}
	public void setPortador(Portador portador){
		Portador oldValue = this.portador;
		this.portador = portador;
		changeSupport.firePropertyChange("portador", oldValue, portador);
	}

	public String getDmTipoParcela(){
		return dmTipoParcela;
	}
	public void setDmTipoParcela(String dmTipoParcela){
		String oldValue = this.dmTipoParcela;
		this.dmTipoParcela = dmTipoParcela;
		changeSupport.firePropertyChange("dmTipoParcela", oldValue, dmTipoParcela);
	}

	public String getDmSituacao(){
		return dmSituacao;
	}
	public void setDmSituacao(String dmSituacao){
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	@Override
	public LocalDate getDtVencimento(){
		return dtVencimento;
	}
	public void setDtVencimento(LocalDate dtVencimento){
		LocalDate oldValue = this.dtVencimento;
		this.dtVencimento = dtVencimento;
		changeSupport.firePropertyChange("dtVencimento", oldValue, dtVencimento);
	}

	public LocalDate getDtPagamento(){
		return dtPagamento;
	}
	public void setDtPagamento(LocalDate dtPagamento){
		LocalDate oldValue = this.dtPagamento;
		this.dtPagamento = dtPagamento;
		changeSupport.firePropertyChange("dtPagamento", oldValue, dtPagamento);
	}

	public LocalDate getDtCobrarJuros(){
		return dtCobrarJuros;
	}
	public void setDtCobrarJuros(LocalDate dtCobrarJuros){
		LocalDate oldValue = this.dtCobrarJuros;
		this.dtCobrarJuros = dtCobrarJuros;
		changeSupport.firePropertyChange("dtCobrarJuros", oldValue, dtCobrarJuros);
	}

	public LocalDate getDtPrevistaPagamento(){
		return dtPrevistaPagamento;
	}
	public void setDtPrevistaPagamento(LocalDate dtPrevistaPagamento){
		LocalDate oldValue = this.dtPrevistaPagamento;
		this.dtPrevistaPagamento = dtPrevistaPagamento;
		changeSupport.firePropertyChange("dtPrevistaPagamento", oldValue, dtPrevistaPagamento);
	}

	public LocalDate getDtPrevistaAnterior(){
		return dtPrevistaAnterior;
	}
	public void setDtPrevistaAnterior(LocalDate dtPrevistaAnterior){
		LocalDate oldValue = this.dtPrevistaAnterior;
		this.dtPrevistaAnterior = dtPrevistaAnterior;
		changeSupport.firePropertyChange("dtPrevistaAnterior", oldValue, dtPrevistaAnterior);
	}

	public String getDmCobrarJuros(){
		return dmCobrarJuros;
	}
	public void setDmCobrarJuros(String dmCobrarJuros){
		String oldValue = this.dmCobrarJuros;
		this.dmCobrarJuros = dmCobrarJuros;
		changeSupport.firePropertyChange("dmCobrarJuros", oldValue, dmCobrarJuros);
	}

	public TipoCobranca getDmCobranca(){
		return dmCobranca;
	}
	public void setDmCobranca(TipoCobranca dmCobranca){
		TipoCobranca oldValue = this.dmCobranca;
		this.dmCobranca = dmCobranca;
		changeSupport.firePropertyChange("dmCobranca", oldValue, dmCobranca);
	}

	public SimNao getDmBoletoGerado() {
		return dmBoletoGerado;
	}

	public void setDmBoletoGerado(SimNao dmBoletoGerado) {
		SimNao oldValue = this.dmBoletoGerado;
		this.dmBoletoGerado = dmBoletoGerado;
		changeSupport.firePropertyChange("dmBoletoGerado", oldValue, dmBoletoGerado);
	}

	public LocalDate getDtBoletoGerado() {
		return dtBoletoGerado;
	}

	public void setDtBoletoGerado(LocalDate dtBoletoGerado) {
		LocalDate oldValue = this.dtBoletoGerado;
		this.dtBoletoGerado = dtBoletoGerado;
		changeSupport.firePropertyChange("dtBoletoGerado", oldValue, dtBoletoGerado);
	}

	public String getTxObservacao(){
		return txObservacao;
	}
	public void setTxObservacao(String txObservacao){
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public Double getVlRecebido(){
		return vlRecebido;
	}
	public void setVlRecebido(Double vlRecebido){
		Double oldValue = this.vlRecebido;
		this.vlRecebido = vlRecebido;
		changeSupport.firePropertyChange("vlRecebido", oldValue, vlRecebido);
	}

	public Double getVlComissaoServico(){
		return vlComissaoServico;
	}
	public void setVlComissaoServico(Double vlComissaoServico){
		Double oldValue = this.vlComissaoServico;
		this.vlComissaoServico = vlComissaoServico;
		changeSupport.firePropertyChange("vlComissaoServico", oldValue, vlComissaoServico);
	}

	public Double getVlComissaoVenda(){
		return vlComissaoVenda;
	}
	public void setVlComissaoVenda(Double vlComissaoVenda){
		Double oldValue = this.vlComissaoVenda;
		this.vlComissaoVenda = vlComissaoVenda;
		changeSupport.firePropertyChange("vlComissaoVenda", oldValue, vlComissaoVenda);
	}

	public Double getVlDesconto(){
		return vlDesconto;
	}
	public void setVlDesconto(Double vlDesconto){
		Double oldValue = this.vlDesconto;
		this.vlDesconto = vlDesconto;
		changeSupport.firePropertyChange("vlDesconto", oldValue, vlDesconto);
	}

	public Double getVlFaturaServico(){
		return vlFaturaServico;
	}
	public void setVlFaturaServico(Double vlFaturaServico){
		Double oldValue = this.vlFaturaServico;
		this.vlFaturaServico = vlFaturaServico;
		changeSupport.firePropertyChange("vlFaturaServico", oldValue, vlFaturaServico);
	}

	public Double getVlFaturaVenda(){
		return vlFaturaVenda;
	}
	public void setVlFaturaVenda(Double vlFaturaVenda){
		Double oldValue = this.vlFaturaVenda;
		this.vlFaturaVenda = vlFaturaVenda;
		changeSupport.firePropertyChange("vlFaturaVenda", oldValue, vlFaturaVenda);
	}

	public Double getVlTitulo(){
		return vlTitulo;
	}
	public void setVlTitulo(Double vlTitulo){
		Double oldValue = this.vlTitulo;
		this.vlTitulo = vlTitulo;
		changeSupport.firePropertyChange("vlTitulo", oldValue, vlTitulo);
	}

	public Double getVlJurosAMais(){
		return vlJurosAMais;
	}
	public void setVlJurosAMais(Double vlJurosAMais){
		Double oldValue = this.vlJurosAMais;
		this.vlJurosAMais = vlJurosAMais;
		changeSupport.firePropertyChange("vlJurosAMais", oldValue, vlJurosAMais);
	}

	public Double getVlEncargoFinanceiro(){
		return vlEncargoFinanceiro;
	}
	public void setVlEncargoFinanceiro(Double vlEncargoFinanceiro){
		Double oldValue = this.vlEncargoFinanceiro;
		this.vlEncargoFinanceiro = vlEncargoFinanceiro;
		changeSupport.firePropertyChange("vlEncargoFinanceiro", oldValue, vlEncargoFinanceiro);
	}

	public Double getVlJuroDevido(){
		return vlJuroDevido;
	}
	public void setVlJuroDevido(Double vlJuroDevido){
		Double oldValue = this.vlJuroDevido;
		this.vlJuroDevido = vlJuroDevido;
		changeSupport.firePropertyChange("vlJuroDevido", oldValue, vlJuroDevido);
	}

	public Double getVlJuroPago(){
		return vlJuroPago;
	}
	public void setVlJuroPago(Double vlJuroPago){
		Double oldValue = this.vlJuroPago;
		this.vlJuroPago = vlJuroPago;
		changeSupport.firePropertyChange("vlJuroPago", oldValue, vlJuroPago);
	}

	public LocalDate getDtCadastro(){
		return dtCadastro;
	}
	public void setDtCadastro(LocalDate dtCadastro){
		LocalDate oldValue = this.dtCadastro;
		this.dtCadastro = dtCadastro;
		changeSupport.firePropertyChange("dtCadastro", oldValue, dtCadastro);
	}

	public Double getVlIcmsApropriado(){
		return vlIcmsApropriado;
	}
	public void setVlIcmsApropriado(Double vlIcmsApropriado){
		Double oldValue = this.vlIcmsApropriado;
		this.vlIcmsApropriado = vlIcmsApropriado;
		changeSupport.firePropertyChange("vlIcmsApropriado", oldValue, vlIcmsApropriado);
	}

	public Double getVlPisApropriado(){
		return vlPisApropriado;
	}
	public void setVlPisApropriado(Double vlPisApropriado){
		Double oldValue = this.vlPisApropriado;
		this.vlPisApropriado = vlPisApropriado;
		changeSupport.firePropertyChange("vlPisApropriado", oldValue, vlPisApropriado);
	}

	public Double getVlCofinsApropriado(){
		return vlCofinsApropriado;
	}
	public void setVlCofinsApropriado(Double vlCofinsApropriado){
		Double oldValue = this.vlCofinsApropriado;
		this.vlCofinsApropriado = vlCofinsApropriado;
		changeSupport.firePropertyChange("vlCofinsApropriado", oldValue, vlCofinsApropriado);
	}

	public String getDmImpressao(){
		return dmImpressao;
	}
	public void setDmImpressao(String dmImpressao){
		String oldValue = this.dmImpressao;
		this.dmImpressao = dmImpressao;
		changeSupport.firePropertyChange("dmImpressao", oldValue, dmImpressao);
	}

	public String getDmCobrancaBancaria(){
		return dmCobrancaBancaria;
	}
	public void setDmCobrancaBancaria(String dmCobrancaBancaria){
		String oldValue = this.dmCobrancaBancaria;
		this.dmCobrancaBancaria = dmCobrancaBancaria;
		changeSupport.firePropertyChange("dmCobrancaBancaria", oldValue, dmCobrancaBancaria);
	}

	public String getDmLancamentoEfetivado(){
		return dmLancamentoEfetivado;
	}
	public void setDmLancamentoEfetivado(String dmLancamentoEfetivado){
		String oldValue = this.dmLancamentoEfetivado;
		this.dmLancamentoEfetivado = dmLancamentoEfetivado;
		changeSupport.firePropertyChange("dmLancamentoEfetivado", oldValue, dmLancamentoEfetivado);
	}

	public Integer getUsuaIdLancamentoEfetivado(){
		return usuaIdLancamentoEfetivado;
	}
	public void setUsuaIdLancamentoEfetivado(Integer usuaIdLancamentoEfetivado){
		Integer oldValue = this.usuaIdLancamentoEfetivado;
		this.usuaIdLancamentoEfetivado = usuaIdLancamentoEfetivado;
		changeSupport.firePropertyChange("usuaIdLancamentoEfetivado", oldValue, usuaIdLancamentoEfetivado);
	}

	public Date getDataStamp(){
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp){
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp(){
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp){
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Double getVlImposto(){
		return vlImposto;
	}
	public void setVlImposto(Double vlImposto){
		Double oldValue = this.vlImposto;
		this.vlImposto = vlImposto;
		changeSupport.firePropertyChange("vlImposto", oldValue, vlImposto);
	}

	public Double getVlIndEconomico(){
		return vlIndEconomico;
	}
	public void setVlIndEconomico(Double vlIndEconomico){
		Double oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
		changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
	}

	public Double getVlRetencao(){
		return vlRetencao;
	}
	public void setVlRetencao(Double vlRetencao){
		Double oldValue = this.vlRetencao;
		this.vlRetencao = vlRetencao;
		changeSupport.firePropertyChange("vlRetencao", oldValue, vlRetencao);
	}

	public TituloReceber getTituloReceber(){
		return tituloReceber;
	}
	public void setTituloReceber(TituloReceber tituloReceber){
		TituloReceber oldValue = this.tituloReceber;
		this.tituloReceber = tituloReceber;
		changeSupport.firePropertyChange("tituloReceber", oldValue, tituloReceber);
	}

	public Integer getIdTituloParcelaReceber(){
		return idTituloParcelaReceber;
	}
	public void setIdTituloParcelaReceber(Integer idTituloParcelaReceber){
		Integer oldValue = this.idTituloParcelaReceber;
		this.idTituloParcelaReceber = idTituloParcelaReceber;
		changeSupport.firePropertyChange("idTituloParcelaReceber", oldValue, idTituloParcelaReceber);
	}

    public EventoFinanceiro getEventoFinanceiro(){
    	return eventoFinanceiro;
    }
    public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro){
    	EventoFinanceiro oldValue = this.eventoFinanceiro;
    	this.eventoFinanceiro = eventoFinanceiro;
    	changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
    }

    public SugestaoContabil getSugestaoContabil(){
    	return sugestaoContabil;
    }
    public void setSugestaoContabil(SugestaoContabil sugestaoContabil){
    	SugestaoContabil oldValue = this.sugestaoContabil;
    	this.sugestaoContabil = sugestaoContabil;
    	changeSupport.firePropertyChange("sugestaoContabil", oldValue, sugestaoContabil);
    }


	public ContaCorrente getContaCorrente(){
		return contaCorrente;
	}
	public void setContaCorrente(ContaCorrente contaCorrente){
		ContaCorrente oldValue = this.contaCorrente;
		this.contaCorrente = contaCorrente;
		changeSupport.firePropertyChange("contaCorrente", oldValue, contaCorrente);
	}

	public String getTxNossoNumero() {
		return txNossoNumero;
	}

	public void setTxNossoNumero(String txNossoNumero) {
		String oldValue = this.txNossoNumero;
		this.txNossoNumero = txNossoNumero;
		changeSupport.firePropertyChange("txNossoNumero", oldValue, txNossoNumero);
	}

	/**
	 * Lazily creates and keeps an empty list when none is set, without firing an event, so callers
	 * can add to the returned list and the entries stay on this object.
	 */
	public List<TituloParcelaRecebIdx> getTitulosParcelasRecebIdx(){
		if(this.titulosParcelasRecebIdx!=null){
			return titulosParcelasRecebIdx;
		} else {
			return this.titulosParcelasRecebIdx = new ArrayList<TituloParcelaRecebIdx>();
		}
	}
	/**
	 * Replaces the whole list; other code that still holds the old list returned by the getter
	 * will no longer affect this object.
	 */
	public void setTitulosParcelasRecebIdx(List<TituloParcelaRecebIdx> titulosParcelasRecebIdx){
		List<TituloParcelaRecebIdx> oldValue = this.titulosParcelasRecebIdx;
		this.titulosParcelasRecebIdx = titulosParcelasRecebIdx;
		changeSupport.firePropertyChange("titulosParcelasRecebIdx", oldValue, titulosParcelasRecebIdx);
	}

	/**
	 * Same lazy creation as the index list: never returns null, and an empty list created here
	 * fires no event.
	 */
	public List<MovimentoCliente> getMovimentosClientes(){
		if(this.movimentosClientes!=null){
			return this.movimentosClientes;
		} else {
			return this.movimentosClientes = new ArrayList<MovimentoCliente>();
		}
	}
	public void setMovimentosClientes(List<MovimentoCliente> movimentosClientes){
		List<MovimentoCliente> oldValue = this.movimentosClientes;
		this.movimentosClientes = movimentosClientes;
		changeSupport.firePropertyChange("movimentosClientes", oldValue, movimentosClientes);
	}
	
	/**
	 * Unlike the two lists above, this getter is not lazy and returns null when nothing was set.
	 */
	public List<RemessaBancaria> getRemessasBancarias(){
		return remessasBancarias;
	}

	public void setRemessasBancarias(List<RemessaBancaria> remessasBancarias) {
		List<RemessaBancaria> oldValue = this.remessasBancarias;
		this.remessasBancarias = remessasBancarias;
		changeSupport.firePropertyChange("remessasBancarias", oldValue, remessasBancarias);
	}
	
	public ModalidadeRecebimento getModalidadeRecebimento() {
		return modalidadeRecebimento;
	}

	public void setModalidadeRecebimento(ModalidadeRecebimento modalidadeRecebimento) {
		ModalidadeRecebimento oldValue = this.modalidadeRecebimento;
		this.modalidadeRecebimento = modalidadeRecebimento;
		changeSupport.firePropertyChange("modalidadeRecebimento", oldValue, modalidadeRecebimento);
	}
	
	public ParametroCobrancaEscritural getParametroCobrancaEscritural() {
		return parametroCobrancaEscritural;
	}

	public void setParametroCobrancaEscritural(
			ParametroCobrancaEscritural parametroCobrEscritural) {
		ParametroCobrancaEscritural oldValue = this.parametroCobrancaEscritural;
		this.parametroCobrancaEscritural = parametroCobrEscritural;
		changeSupport.firePropertyChange("parametroCobrancaEscritural", oldValue, parametroCobrEscritural);
	}

	@Deprecated
	public List<TituloParcelaReceberComissao> getTitulosParcelasReceberComissoes() {
		return titulosParcelasReceberComissoes;
	}

	@Deprecated
	public void setTitulosParcelasReceberComissoes(List<TituloParcelaReceberComissao> titulosParcelasReceberComissoes) {
		List<TituloParcelaReceberComissao> oldValue = this.titulosParcelasReceberComissoes;
		this.titulosParcelasReceberComissoes = titulosParcelasReceberComissoes;
		changeSupport.firePropertyChange("titulosParcelasReceberComissoes", oldValue, titulosParcelasReceberComissoes);
	}

	/**
	 * True when the due date is today or later and the installment still counts as owed: either
	 * its situation is not PAGO_TOTAL, or it is PAGO_TOTAL with a payment date after today.
	 * Example: due tomorrow and open gives true; due tomorrow, paid in full yesterday gives false.
	 */
	public boolean isVencer() {
		// Today comes from new LocalDate() in the default time zone, and a null due date makes
		// this line throw, so dtVencimento must be set before calling.
		boolean dataVencimentoSuperiorIgual = getDtVencimento().isAfter(new LocalDate()) || getDtVencimento().isEqual(new LocalDate());
		boolean pagoDataRecbtoMaior = false;
		// A full payment dated in the future still counts as open until that day; a PAGO_TOTAL
		// installment with no payment date is treated as settled.
		if ((SituacaoTituloParcelaPagarEnum.PAGO_TOTAL.getValue().equals(getDmSituacao())) && (getDtPagamento() != null)) {
			pagoDataRecbtoMaior = getDtPagamento().isAfter(new LocalDate());
		}
		boolean tituloEmAberto = !SituacaoTituloParcelaPagarEnum.PAGO_TOTAL.getValue().equals(getDmSituacao());
		return dataVencimentoSuperiorIgual && (pagoDataRecbtoMaior || tituloEmAberto);
	}

	/**
	 * Mirror of isVencer with a due date strictly before today, so for a given installment and day
	 * at most one of the two is true. Example: due yesterday, situation open gives true.
	 */
	public boolean isVencida() {
		boolean dataVencimentoInferior = getDtVencimento().isBefore(new LocalDate());
		boolean pagoDataRecbtoMaior = false;
		if ((SituacaoTituloParcelaPagarEnum.PAGO_TOTAL.getValue().equals(getDmSituacao())) && (getDtPagamento() != null)) {
			pagoDataRecbtoMaior = getDtPagamento().isAfter(new LocalDate());
		}
		boolean tituloEmAberto = !SituacaoTituloParcelaPagarEnum.PAGO_TOTAL.getValue().equals(getDmSituacao());
		return dataVencimentoInferior && (pagoDataRecbtoMaior || tituloEmAberto);
	}

	/**
	 * Same owed test as isVencer and isVencida but with no date condition, so any open
	 * installment, or one paid in full with a future payment date, counts toward the balance.
	 */
	public boolean isSaldo() {
		boolean pagoDataRecbtoMaior = false;
		if ((SituacaoTituloParcelaPagarEnum.PAGO_TOTAL.getValue().equals(this.getDmSituacao())) && (this.getDtPagamento() != null)) {
			pagoDataRecbtoMaior = this.getDtPagamento().isAfter(new LocalDate());
		}
		boolean tituloEmAberto = !SituacaoTituloParcelaPagarEnum.PAGO_TOTAL.getValue().equals(getDmSituacao());
		return (pagoDataRecbtoMaior || tituloEmAberto);
	}

	/**
	 * Matches by comparing getIdIndiceEconomico values with equals, not the IndiceEconomico
	 * objects, and returns null when no entry matches. Each entry must have a parametro indexador
	 * with an economic index, or the loop fails.
	 */
	public TituloParcelaRecebIdx getTituloParcelaRecebIdx(IndiceEconomico indiceEconomico) {
		for (TituloParcelaRecebIdx tituloParcelaRecebIdx : getTitulosParcelasRecebIdx()) {
			if (tituloParcelaRecebIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals(indiceEconomico.getIdIndiceEconomico())) {
				return tituloParcelaRecebIdx;
			}
		}
		return null;
	}

	/**
	 * Returns the net of the customer movements only when the installment is still to fall due and
	 * its launch is confirmed with "S"; otherwise returns zero without reading any movement.
	 */
	public Double getValorVencer() {
		double valor = 0;
		if ((isVencer()) && ("S".equals(this.getDmLancamentoEfetivado()))) {
			// Reads the field directly rather than the lazy getter, so a missing list simply
			// leaves the sum at zero and creates nothing.
			if (this.movimentosClientes != null) {
				for (MovimentoCliente movimentoCliente : this.movimentosClientes) {
					// Debit movements raise the amount and any other code lowers it. Example:
					// debit 500 and credit 200 gives 300.
					if ("D".equals(movimentoCliente.getDmDebitoCredito())) {
						valor += movimentoCliente.getVlLancamento().doubleValue();
					} else {
						valor -= movimentoCliente.getVlLancamento().doubleValue();
					}
				}
			}
			return new Double(valor);
		}
		return new Double(0);
	}

	/**
	 * Same net sum as getValorVencer, but gated by isVencida, so for one installment and day at
	 * most one of the two returns a non-zero amount.
	 */
	public Double getValorVencido() {
		double valor = 0;
		if ((isVencida()) && ("S".equals(getDmLancamentoEfetivado()))) {
			if (this.movimentosClientes != null) {
				for (MovimentoCliente movimentoCliente : this.movimentosClientes) {
					if ("D".equals(movimentoCliente.getDmDebitoCredito()))
						valor += movimentoCliente.getVlLancamento().doubleValue();
					else {
						valor -= movimentoCliente.getVlLancamento().doubleValue();
					}
				}
			}
			return new Double(valor);
		}
		return new Double(0);
	}

	/**
	 * Same net sum, gated by isSaldo; for an effective installment it is the sum of the other two
	 * amounts, since isSaldo holds whenever either of theirs does.
	 */
	public Double getValorSaldo() {
		double valor = 0;
		if ((isSaldo()) && ("S".equals(getDmLancamentoEfetivado()))) {
			if (movimentosClientes != null) {
				for (MovimentoCliente movimentoCliente : this.movimentosClientes) {
					if ("D".equals(movimentoCliente.getDmDebitoCredito())) {
						valor += movimentoCliente.getVlLancamento().doubleValue();
					} else {
						valor -= movimentoCliente.getVlLancamento().doubleValue();
					}
				}
			}
			return new Double(valor);
		}
		return new Double(0);
	}

	@Override
	public int hashCode() {
		// Built from the class name and the id only, which matches equals; all installments
		// without an id share one hash value.
		return BeanUtils.calculateHashcode(getClass().getName(), idTituloParcelaReceber);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof TituloParcelaReceber))
			return false;
		TituloParcelaReceber castedObj = (TituloParcelaReceber) o;
		// Both ids must be non-null to compare; if either is null the objects are unequal unless
		// they are the same instance, checked above.
		if ((idTituloParcelaReceber != null) && (castedObj.getIdTituloParcelaReceber() != null))
			return idTituloParcelaReceber.equals(castedObj.getIdTituloParcelaReceber());
		return false;
	}

	/**
	 * Gives title number, a slash and the installment number, e.g. "1234/2"; tituloReceber must be
	 * set or this throws.
	 */
	public String toFormattedString() {
		return this.tituloReceber.getNrTituloReceber() + "/" + this.nrParcelaReceber;
	}

	@Override
	public String toString() {
		// Field labels follow the values with no separator between entries, and the related
		// objects and lists are left out, so the output never walks into linked entities.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[TituloParcelaReceber:");
		buffer.append("idTituloParcelaReceber:");
		buffer.append(this.idTituloParcelaReceber);
		buffer.append("nrParcelaReceber:");
		buffer.append(this.nrParcelaReceber);
		buffer.append("dmSituacao:");
		buffer.append(this.dmSituacao);
		buffer.append("dtVencimento:");
		buffer.append(this.dtVencimento);
		buffer.append("dtPagamento:");
		buffer.append(this.dtPagamento);
		buffer.append("dtCobrarJuros:");
		buffer.append(this.dtCobrarJuros);
		buffer.append("dtPrevistaPagamento:");
		buffer.append(this.dtPrevistaPagamento);
		buffer.append("dtPrevistaAnterior:");
		buffer.append(this.dtPrevistaAnterior);
		buffer.append("nrTituloBanco:");
		buffer.append(this.nrTituloBanco);
		buffer.append("dmCobrarJuros:");
		buffer.append(this.dmCobrarJuros);
		buffer.append("dmCobranca:");
		buffer.append(this.dmCobranca);
		buffer.append("txObservacao:");
		buffer.append(this.txObservacao);
		buffer.append("vlRecebido:");
		buffer.append(this.vlRecebido);
		buffer.append("vlComissaoServico:");
		buffer.append(this.vlComissaoServico);
		buffer.append("vlComissaoVenda:");
		buffer.append(this.vlComissaoVenda);
		buffer.append("vlDesconto:");
		buffer.append(this.vlDesconto);
		buffer.append("vlFaturaServico:");
		buffer.append(this.vlFaturaServico);
		buffer.append("vlFaturaVenda:");
		buffer.append(this.vlFaturaVenda);
		buffer.append("vlTitulo:");
		buffer.append(this.vlTitulo);
		buffer.append("vlJurosAMais:");
		buffer.append(this.vlJurosAMais);
		buffer.append("vlEncargoFinanceiro:");
		buffer.append(this.vlEncargoFinanceiro);
		buffer.append("vlJuroDevido:");
		buffer.append(this.vlJuroDevido);
		buffer.append("vlJuroPago:");
		buffer.append(this.vlJuroPago);
		buffer.append("dtCadastro:");
		buffer.append(this.dtCadastro);
		buffer.append("vlIcmsApropriado:");
		buffer.append(this.vlIcmsApropriado);
		buffer.append("vlPisApropriado:");
		buffer.append(this.vlPisApropriado);
		buffer.append("vlCofinsApropriado:");
		buffer.append(this.vlCofinsApropriado);
		buffer.append("dmImpressao:");
		buffer.append(this.dmImpressao);
		buffer.append("dmCobrancaBancaria:");
		buffer.append(this.dmCobrancaBancaria);
		buffer.append("dmLancamentoEfetivado:");
		buffer.append(this.dmLancamentoEfetivado);
		buffer.append("usuaIdLancamentoEfetivado:");
		buffer.append(this.usuaIdLancamentoEfetivado);
		buffer.append("dataStamp:");
		buffer.append(this.dataStamp);
		buffer.append("usuarioStamp:");
		buffer.append(this.usuarioStamp);
		buffer.append("vlImposto:");
		buffer.append(this.vlImposto);
		buffer.append("vlIndEconomico:");
		buffer.append(this.vlIndEconomico);
		buffer.append("vlRetencao:");
		buffer.append(this.vlRetencao);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Alias the shared interface uses; getNrDuplicata builds on it.
	 */
	public String getNrParcela() {
		return this.getNrParcelaReceber();
	}

    @Override
	public Double getVlTitulo(IndiceEconomico indice){
		return this.getTituloParcelaRecebIdx(indice).getVlTitulo();
	}
	
	public Double getVlRecebido(IndiceEconomico indice) {
		return this.getTituloParcelaRecebIdx(indice).getVlRecebido();
	}

	public Double getVlDesconto(IndiceEconomico indice) {
		return this.getTituloParcelaRecebIdx(indice).getVlDesconto();
	}

	public Double getVlImposto(IndiceEconomico indice) {
		return this.getTituloParcelaRecebIdx(indice).getVlImposto();
	}

	/**
	 * Per-index balance as title value minus received value, without any discount. Example: 150.00
	 * due and 40.00 received gives 110.00. getSaldoTitulo instead also subtracts the discount.
	 */
	public Double getVlSaldo(IndiceEconomico indice) {
    	TituloParcelaRecebIdx tituloParcelaRecebIdx = this.getTituloParcelaRecebIdx(indice);
		// DecimalUtil.subtrair is called with 2 as its last argument, the same as every
		// subtraction in this class.
		double saldo = DecimalUtil.subtrair(tituloParcelaRecebIdx.getVlTitulo(), tituloParcelaRecebIdx.getVlRecebido(), 2);
		return saldo;
	}

	/**
	 * Share of the title's total, for the index, that this installment represents, as a
	 * percentage. Returns null when the index list or the parent title is null.
	 */
	public BigDecimal getPeParcelaAtual() {
		IndiceEconomico indice = null;
		BigDecimal vlParcela = null;
		if ((titulosParcelasRecebIdx != null) && (tituloReceber != null)) {
			Iterator iterator = titulosParcelasRecebIdx.iterator();
			// Only the first index entry is used, so the percentage is worked out in that entry's
			// index. The list must hold at least one entry, or the index and amount stay null when
			// reaching the division.
			if (iterator.hasNext()) {
				TituloParcelaRecebIdx idx = (TituloParcelaRecebIdx) iterator.next();
				indice = idx.getParametroIndexador().getIndiceEconomico();
				vlParcela = new BigDecimal(idx.getVlTitulo().toString());
			}
			// Divides 100 by the title's total in the same index to 100 decimal places with
			// half-even rounding, then multiplies by the installment value. Example: title total
			// 400, installment 100 gives 0.25 times 100, which is 25.
			return new BigDecimal("100").divide(tituloReceber.getVlReceber(indice), 100, BigDecimal.ROUND_HALF_EVEN).multiply(vlParcela);
		}
		return null;
	}

	/**
	 * Returns the flag set by modify; property setters do not change it.
	 */
	@Override
	public Boolean isModified() {
		return this.modified;
	}

	@Override
	public void modify(Boolean m) {
		this.modified = m;
	}

	/**
	 * Retorna o movimento de abertura do título
	 */
	public MovimentoCliente getMovimentoAbertura() {
		// Uses the lazy getter, so calling this on an installment without movements leaves an
		// empty list in place and returns null. A debit counts only when its reversed flag is
		// exactly "N".
		for (MovimentoCliente movimentoCliente : this.getMovimentosClientes()) {
			if (("D".equals(movimentoCliente.getDmDebitoCredito())) && (("N").equals(movimentoCliente.getDmLancamentoEstornado()))) {
				return movimentoCliente;
			}
		}
		return null;
	}

	/**
	 * Retorna o movimento de liquidação do título
	 */
	public MovimentoCliente getMovimentoLiquidacao(){
		// With no payment date the installment is taken as not settled, and no movement is
		// returned even if a credit exists.
		if (this.getDtPagamento() == null) {
			return null;
		}
		// Scans from the last movement back, so the most recent unreversed credit in list order
		// wins, e.g. with credits at positions 1 and 4 it returns position 4.
		for (int i = this.getMovimentosClientes().size() - 1; i >= 0; i--) {
			MovimentoCliente movimentoCliente = this.getMovimentosClientes().get(i);
			if (("C".equals(movimentoCliente.getDmDebitoCredito())) && (("N").equals(movimentoCliente.getDmLancamentoEstornado()))) {
				return movimentoCliente;
			}
		}
		return null;
	}

    /**
     * Same text as toFormattedString but read through getters; the parent title must be set.
     */
    @Override
	public String getNrDuplicata() {
		return this.getTituloReceber().getNrTituloReceber() + "/" + this.getNrParcela();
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
     * Plain boolean selection used beside the String code dmSelecionada; changes fire
     * "selecionada" events.
     */
    public boolean isSelecionada() {
		return selecionada;
	}

	public void setSelecionada(boolean selecionada) {
		boolean oldValue = this.selecionada;
		this.selecionada = selecionada;
		changeSupport.firePropertyChange("selecionada", oldValue, selecionada);
	}

	/**
	 * Open amount as value minus discount minus amount received. Example: 1000 minus 50 gives 950,
	 * then minus 200 received leaves 750.
	 */
	public Double getSaldoTitulo(IndiceEconomico indice) {
		// When any index entry exists, the indexed values are used and the given index must match
		// one of them; the plain fields are used only when the list is null or empty.
		if ((titulosParcelasRecebIdx != null) && (titulosParcelasRecebIdx.size() > 0)) {
			// The lookup runs three times here, once per value read, each returning the same first
			// matching entry.
			Double vlReceber = DecimalUtil.subtrair(getTituloParcelaRecebIdx(indice).getVlTitulo(), getTituloParcelaRecebIdx(indice).getVlDesconto(), 2);
			Double saldo = DecimalUtil.subtrair(vlReceber, getTituloParcelaRecebIdx(indice).getVlRecebido(), 2);
			return saldo;
		}

		// Fallback path on the installment's own fields; it reads the getters with no null check
		// before the subtraction.
		Double vlPagar = DecimalUtil.subtrair(this.getVlTitulo(), this.getVlDesconto(), 2);
		Double saldo = DecimalUtil.subtrair(vlPagar, this.getVlRecebido(), 2);
		return saldo;
	}

	public void setIdTituloVotorantim(Integer idTituloVotorantim) {
		this.idTituloVotorantim = idTituloVotorantim;
	}

	public Integer getIdTituloVotorantim() {
		return this.idTituloVotorantim;
	}

	public ContaFluxo getContaFluxo() {
		return contaFluxo;
	}

	public void setContaFluxo(ContaFluxo contaFluxo) {
		ContaFluxo oldValue = this.contaFluxo;
		this.contaFluxo = contaFluxo;
		changeSupport.firePropertyChange("contaFluxo", oldValue, contaFluxo);
	}

	/**
	 * Finds the exchange-variation movement with the highest sequence among unreversed ones.
	 * Starting from -1 lets sequence 0 qualify, and the strict comparison keeps the first of equal
	 * sequences. Returns null when none qualifies.
	 */
	public MovimentoCliente getLastMovimentoClienteVariacaoCambial() {
		int maiorSequencia = -1;
		MovimentoCliente result = null;
		for (MovimentoCliente movimentoCliente : this.getMovimentosClientes()) {
			// Each movement must have an event financeiro and a sequence number, since both are
			// read for every unreversed movement.
			if (("N".equals(movimentoCliente.getDmLancamentoEstornado())) && ("S".equals(movimentoCliente.getEventoFinanceiro().getDmVariacaoCambial())) && (movimentoCliente.getSqMovimentoCliente().intValue() > maiorSequencia)) {
				maiorSequencia = movimentoCliente.getSqMovimentoCliente().intValue();
				result = movimentoCliente;
			}
		}
		return result;
	}

	/**
	 * Returns the first unreversed exchange-variation movement whose launch date falls between the
	 * first and last day of periodo's month as DateUtils gives them, both ends inclusive, or null.
	 */
	public MovimentoCliente getMovimentoClienteVariacaoCambial(LocalDate periodo) {
		for (MovimentoCliente movimentoCliente : this.getMovimentosClientes()) {
			if (("N".equals(movimentoCliente.getDmLancamentoEstornado())) && ("S".equals(movimentoCliente.getEventoFinanceiro().getDmVariacaoCambial())) && (DateUtils.afterEquals(movimentoCliente.getDtLancamento(), DateUtils.primeiroDiaMesLocalDate(periodo))) && (DateUtils.beforeEquals(movimentoCliente.getDtLancamento(), DateUtils.ultimoDiaMesLocalDate(periodo)))) {
				return movimentoCliente;
			}
		}
		return null;
	}

	/**
	 * Stored without firing an event, unlike most setters here.
	 */
	public void setRetornoRemessaNaoAut(Boolean retornoRemessaNaoAut) {
		this.retornoRemessaNaoAut = retornoRemessaNaoAut;
	}

	public Boolean getRetornoRemessaNaoAut() {
		return retornoRemessaNaoAut;
	}

	public String getTxIdentificacaoTituloBeneficiario() {
		return txIdentificacaoTituloBeneficiario;
	}

	/**
	 * Also stored without firing an event, so bound listeners do not see changes to this value.
	 */
	public void setTxIdentificacaoTituloBeneficiario(String txIdentificacaoTituloBeneficiario) {
		this.txIdentificacaoTituloBeneficiario = txIdentificacaoTituloBeneficiario;
	}

	/**
	 * Creates the list on first use so the first add works on an installment loaded without
	 * commissions; no event is fired.
	 */
	@Deprecated
	public void addTituloParcelaReceberComissao(TituloParcelaReceberComissao tituloParcelaReceberComissao) {
		if (this.titulosParcelasReceberComissoes == null) {
			this.titulosParcelasReceberComissoes = new ArrayList<TituloParcelaReceberComissao>();
		}
		this.titulosParcelasReceberComissoes.add(tituloParcelaReceberComissao);
	}

	/**
	 * Appends directly with no check for an existing entry of the same index, so adding a second
	 * entry for one index leaves the later one unused by getTituloParcelaRecebIdx.
	 */
	public void addTituloParcelaReceberIdx(TituloParcelaRecebIdx tituloParcelaReceberIdx) {
		if (this.titulosParcelasRecebIdx == null) {
			this.titulosParcelasRecebIdx = new ArrayList<TituloParcelaRecebIdx>();
		}
		this.titulosParcelasRecebIdx.add(tituloParcelaReceberIdx);
	}

	/**
	 * Not lazy: returns null when no history list was set.
	 */
	public List<HistoricoTitulo> getHistoricos() {
		return historicos;
	}

	public void setHistoricos(List<HistoricoTitulo> historicos) {
		List<HistoricoTitulo> oldValue = this.historicos;
		this.historicos = historicos;
		changeSupport.firePropertyChange("historicos", oldValue, historicos);
	}

	/**
	 * True only when the situation code equals PAGO_TOTAL's value; a null situation gives false,
	 * since the comparison calls equals on the enum value.
	 */
	public boolean isPagoTotal() {
		return SituacaoTituloParcelaPagarEnum.PAGO_TOTAL.getValue().equals(this.getDmSituacao());
	}

}
