/*
 * Holds one delivery record of hides as a JavaBean whose setters mostly broadcast changes through
 * one shared PropertyChangeSupport, so bound listeners see every update. The counts and weights
 * from the document, the tannery and the fluxo, together with the supplier price list, feed three
 * calculations. configuraQuebraPeso fills the break percentages, bonus, unit value, average weight
 * and ICMS value. configuraIcms then reworks vlIcms from the CFOP rate, reading the vlUnitario
 * that the first call left. atualizaTotais multiplies quantities by these values to fill the bonus
 * and invoice totals. Identity rests on idQuebraPeso alone, and copiaQuebraPeso builds an unsaved
 * duplicate with copied volume and defect children.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.dto.QuebraPesoEventoEndossoDTO;
import com.belrifen.antara.materiais.comprascouro.domain.ListaPrecoCouroFornecedor;
import com.belrifen.antara.materiais.comprascouro.domain.ListaPrecoCouroFornecedorBonificacaoIdx;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.collection.PersistentBag;
import org.joda.time.LocalDate;

/**
 * Serializable, with the dmSelecionada flag supplied for CheckTableInterface; the listener
 * registry travels with the object because changeSupport is an ordinary instance field.
 */
public class QuebraPeso implements Serializable, CheckTableInterface{

	/**
	 * Sole basis of equals and hashCode; null means the record has no identity yet, which is the
	 * state copiaQuebraPeso gives a fresh copy.
	 */
	private Integer idQuebraPeso;
	private QuebraPesoExtension quebraPesoExtension;
	private Empresa empresa;
	private Pessoa pessoa;
	private LoteExpediente loteExpediente;
	private OrdemProducao ordemProducao;
	private String nrDocumento;
	/**
	 * Skin counts: the document and fluxo counts are summed to get the average weight and, for a
	 * PC bonus unit, the bonus quantity.
	 */
	private Double qtPelesDocumento;
	private Double qtPelesCurtume;
	/**
	 * The document and fluxo weights are summed as the denominator of peQuebraPeso, with
	 * vlPesoCurtume as the numerator.
	 */
	private Double vlPesoDocumento;
	private Double vlPesoCurtume;
	private Double qtDescarnadoAparado;
	private Double vlDescarnadoAparado;
	private Double vlAparasFrigorifico;
	private Double vlAparasCurtume;
	private Double vlPesoTripaLaminado;
	private LocalDate dtAbate;
	private LocalDate dtChegadaCurtume;
	private Date hrAbate;
	private Date hrChegadaCurtume;
	private Date hrInicioDescarga;
	private Date hrFinalDescarga;
	private String txObservacao;
	private String dmGeraLancamento;
	/**
	 * Domain code strings compared against literal codes; estaExportado tests dmSituacao against
	 * "6".
	 */
	private String dmSituacao;
	private String dmSelecionada;
	private String dmAtivoInativo;
	private Pessoa pessoaTransportador;
	private Pessoa pessoaFuncionario;
	private Double qtDistanciaPercorrida;
	private Double vlFrete;
	private Double vlDesconto;
	private Double vlOutros;
	/**
	 * vlTotal is rounded by its setter; vlTotal and vlTotalSemIcms are both written by
	 * atualizaTotais.
	 */
	private Double vlQuebra;
	private Double vlTotal;
	private Double vlTotalSemIcms;
	private Double vlAparasWetblue;
	private Double vlAparasPreDescarne;
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * peQuebraPeso is computed from weights in configuraQuebraPeso; peQuebraPesoAceitavel and
	 * peQuebra both take the price list's limit there; peIcmsCFOP is set only by configuraIcms.
	 */
	private Double peQuebraPeso;
	private Double peQuebraPesoAceitavel;
	private Double peIcmsCFOP;
	/**
	 * Fluxo count and weight are added to the document figures in configuraQuebraPeso and stand
	 * alone as the priced quantity in atualizaTotais.
	 */
	private Double qtPelesFluxo;
	private Double vlPesoFluxo;
	private Double vlPesoTripa;
	private Double vlPesoVerdePago;
	private Double qtTotalEncerramento;
	private UnidadeMedida unidadeMedida;
	private Double qtGerTotalEncerramento;
	private UnidadeMedida unidadeMedidaGer;
	
	private Double qtPesoMedio;
	/**
	 * vlUnitario and vlIcms are the per-unit prices that atualizaTotais multiplies by fluxo and
	 * document quantities; vlBonificacao is the per-unit bonus.
	 */
	private Double vlUnitario;
	private Double vlIcms;
	private Double vlBonificacao;
	private Double peQuebra;
	private Double vlPesoSal;
	private Double vlPesoGordura;
	private Double vlDiferencaPeso;
	private Double peDiferencaPeso;
	private Double qtDiferencaAceitavel;
	private Double peDiferencaAceitavel;
	private Double mediaPesoPele;
	
	/**
	 * Supplier price list that drives configuraQuebraPeso and supplies the bonus and purchase
	 * units read by atualizaTotais; its setter fires no change event.
	 */
	private ListaPrecoCouroFornecedor listaPrecoCouroFornecedor;
	/**
	 * Child collections: volumes and defects are duplicated by copiaQuebraPeso, endossos are
	 * summed by getVlPagarEndossos, and the rest start empty on a copy.
	 */
	private List<QuebraPesoVolume> quebrasPesosVolumes;
	private List<QuebraPesoDefeito> quebrasPesosDefeitos;
	private List<AprovacaoPagamentoRemessa> aprovacoesPagamentosRemessas;
	private List<QuebraPesoEndosso> quebrasPesosEndossos;
	private List<QuebraPesoNotaFornecedor> quebrasPesosNotasFornecedores;
	private List<LogQuebraPeso> logsQuebrasPesos;
	
	private Double vlTotalEndossos;
	private Double vlTotalOutros;
	private Double vlTotalIcms;
	private Double vlComissao;
	private Double vlDescontoOriginal;
	private Double vlFreteSujestao;

	
	
	/**
	 * Per-day event list with a plain setter that notifies no listener.
	 */
	private List<QuebraPesoEventoEndossoDTO> listaEventosPorDia;
	
	public QuebraPesoExtension getQuebraPesoExtension() {
		return quebraPesoExtension;
	}

	/**
	 * Typical setter shape: capture the old value, assign, then fire; PropertyChangeSupport fires
	 * nothing when old and new are equal and non-null, so re-setting the same value is silent.
	 */
	public void setQuebraPesoExtension(QuebraPesoExtension quebraPesoExtension) {
		PropertyChangeSupport changeSupport = this.changeSupport;
		QuebraPesoExtension oldValue = this.quebraPesoExtension;
		this.quebraPesoExtension = quebraPesoExtension;
		changeSupport.firePropertyChange("quebraPesoExtension", oldValue, quebraPesoExtension);
	}



	public List<LogQuebraPeso> getLogsQuebrasPesos() {
		return logsQuebrasPesos;
	}

	/**
	 * Unlike most setters here, this assignment fires no property change.
	 */
	public void setLogsQuebrasPesos(List<LogQuebraPeso> logsQuebrasPesos) {
		this.logsQuebrasPesos = logsQuebrasPesos;
	}

	/**
	 * Shared by every firing setter and by the add and remove listener methods; it is created with
	 * this bean as the event source.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Bonus total and bonus quantity written by atualizaTotais as BigDecimal; their setters fire
	 * no events.
	 */
	private BigDecimal vlTotalBonificacao;
	private BigDecimal qtBonificacao;
	
	/**
	 * Listeners registered here receive the events fired by the setters below, keyed by the
	 * property name string passed to each firePropertyChange.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
	    changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
	    changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getIdQuebraPeso() {
		return idQuebraPeso;
	}

	public ListaPrecoCouroFornecedor getListaPrecoCouroFornecedor() {
		return listaPrecoCouroFornecedor;
	}

	/**
	 * Assigns without notifying listeners, unlike the other association setters.
	 */
	public void setListaPrecoCouroFornecedor(
			ListaPrecoCouroFornecedor listaPrecoCouroFornecedor) {
		this.listaPrecoCouroFornecedor = listaPrecoCouroFornecedor;
	}

	/**
	 * Changing the id also changes hashCode, so a record already placed in a hash-based collection
	 * must not have its id reassigned there.
	 */
	public void setIdQuebraPeso(Integer idQuebraPeso) {
		Integer oldValue = this.idQuebraPeso;
		this.idQuebraPeso = idQuebraPeso;
		changeSupport.firePropertyChange("idQuebraPeso", oldValue, idQuebraPeso);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Pessoa getPessoa() {
		return pessoa;
	}

	public void setPessoa(Pessoa pessoa) {
		Pessoa oldValue = this.pessoa;
		this.pessoa = pessoa;
		changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
	}

	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}

	public void setLoteExpediente(LoteExpediente loteExpediente) {
		LoteExpediente oldValue = this.loteExpediente;
		this.loteExpediente = loteExpediente;
		changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		OrdemProducao oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}

	public String getNrDocumento() {
		return nrDocumento;
	}

	public void setNrDocumento(String nrDocumento) {
		String oldValue = this.nrDocumento;
		this.nrDocumento = nrDocumento;
		changeSupport.firePropertyChange("nrDocumento", oldValue, nrDocumento);
	}

	public Double getQtPelesDocumento() {
		return qtPelesDocumento;
	}

	public void setQtPelesDocumento(Double qtPelesDocumento) {
		Double oldValue = this.qtPelesDocumento;
		this.qtPelesDocumento = qtPelesDocumento;
		changeSupport.firePropertyChange("qtPelesDocumento", oldValue, qtPelesDocumento);
	}

	public Double getQtPelesCurtume() {
		return qtPelesCurtume;
	}

	public void setQtPelesCurtume(Double qtPelesCurtume) {
		Double oldValue = this.qtPelesCurtume;
		this.qtPelesCurtume = qtPelesCurtume;
		changeSupport.firePropertyChange("qtPelesCurtume", oldValue, qtPelesCurtume);
	}

	public Double getVlPesoDocumento() {
		return vlPesoDocumento;
	}

	public void setVlPesoDocumento(Double vlPesoDocumento) {
		Double oldValue = this.vlPesoDocumento;
		this.vlPesoDocumento = vlPesoDocumento;
		changeSupport.firePropertyChange("vlPesoDocumento", oldValue, vlPesoDocumento);
	}

	public Double getVlPesoCurtume() {
		return vlPesoCurtume;
	}

	public void setVlPesoCurtume(Double vlPesoCurtume) {
		Double oldValue = this.vlPesoCurtume;
		this.vlPesoCurtume = vlPesoCurtume;
		changeSupport.firePropertyChange("vlPesoCurtume", oldValue, vlPesoCurtume);
	}

	public Double getVlDescarnadoAparado() {
		return vlDescarnadoAparado;
	}

	public void setVlDescarnadoAparado(Double vlDescarnadoAparado) {
		Double oldValue = this.vlDescarnadoAparado;
		this.vlDescarnadoAparado = vlDescarnadoAparado;
		changeSupport.firePropertyChange("vlDescarnadoAparado", oldValue, vlDescarnadoAparado);
	}

	public Double getVlAparasFrigorifico() {
		return vlAparasFrigorifico;
	}

	public void setVlAparasFrigorifico(Double vlAparasFrigorifico) {
		Double oldValue = this.vlAparasFrigorifico;
		this.vlAparasFrigorifico = vlAparasFrigorifico;
		changeSupport.firePropertyChange("vlAparasFrigorifico", oldValue, vlAparasFrigorifico);
	}

	public Double getVlAparasCurtume() {
		return vlAparasCurtume;
	}

	public void setVlAparasCurtume(Double vlAparasCurtume) {
		Double oldValue = this.vlAparasCurtume;
		this.vlAparasCurtume = vlAparasCurtume;
		changeSupport.firePropertyChange("vlAparasCurtume", oldValue, vlAparasCurtume);
	}

	public LocalDate getDtAbate() {
		return dtAbate;
	}

	public void setDtAbate(LocalDate dtAbate) {
		LocalDate oldValue = this.dtAbate;
		this.dtAbate = dtAbate;
		changeSupport.firePropertyChange("dtAbate", oldValue, dtAbate);
	}

	public LocalDate getDtChegadaCurtume() {
		return dtChegadaCurtume;
	}

	public void setDtChegadaCurtume(LocalDate dtChegadaCurtume) {
		LocalDate oldValue = this.dtChegadaCurtume;
		this.dtChegadaCurtume = dtChegadaCurtume;
		changeSupport.firePropertyChange("dtChegadaCurtume", oldValue, dtChegadaCurtume);
	}

	public Date getHrAbate() {
		return hrAbate;
	}

	public void setHrAbate(Date hrAbate) {
		Date oldValue = this.hrAbate;
		this.hrAbate = hrAbate;
		changeSupport.firePropertyChange("hrAbate", oldValue, hrAbate);
	}

	public Date getHrChegadaCurtume() {
		return hrChegadaCurtume;
	}

	public void setHrChegadaCurtume(Date hrChegadaCurtume) {
		Date oldValue = this.hrChegadaCurtume;
		this.hrChegadaCurtume = hrChegadaCurtume;
		changeSupport.firePropertyChange("hrChegadaCurtume", oldValue, hrChegadaCurtume);
	}

	public Date getHrInicioDescarga() {
		return hrInicioDescarga;
	}

	public void setHrInicioDescarga(Date hrInicioDescarga) {
		Date oldValue = this.hrInicioDescarga;
		this.hrInicioDescarga = hrInicioDescarga;
		changeSupport.firePropertyChange("hrInicioDescarga", oldValue, hrInicioDescarga);
	}

	public Date getHrFinalDescarga() {
		return hrFinalDescarga;
	}

	public void setHrFinalDescarga(Date hrFinalDescarga) {
		Date oldValue = this.hrFinalDescarga;
		this.hrFinalDescarga = hrFinalDescarga;
		changeSupport.firePropertyChange("hrFinalDescarga", oldValue, hrFinalDescarga);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}


	public List<QuebraPesoVolume> getQuebrasPesosVolumes() {
		return quebrasPesosVolumes;
	}

	public void setQuebrasPesosVolumes(List<QuebraPesoVolume> quebrasPesosVolumes) {
		List<QuebraPesoVolume> oldValue = this.quebrasPesosVolumes;
		this.quebrasPesosVolumes = quebrasPesosVolumes;
		changeSupport.firePropertyChange("quebrasPesosVolumes", oldValue, quebrasPesosVolumes);
	}

	public List<QuebraPesoDefeito> getQuebrasPesosDefeitos() {
		return quebrasPesosDefeitos;
	}

	public void setQuebrasPesosDefeitos(List<QuebraPesoDefeito> quebrasPesosDefeitos) {
		List<QuebraPesoDefeito> oldValue = this.quebrasPesosDefeitos;
		this.quebrasPesosDefeitos = quebrasPesosDefeitos;
		changeSupport.firePropertyChange("quebrasPesosDefeitos", oldValue,
				quebrasPesosDefeitos);
	}

	public List<AprovacaoPagamentoRemessa> getAprovacoesPagamentosRemessas() {
		return aprovacoesPagamentosRemessas;
	}

	public void setAprovacoesPagamentosRemessas(
			List<AprovacaoPagamentoRemessa> aprovacoesPagamentosRemessas) {
		List<AprovacaoPagamentoRemessa> oldValue = this.aprovacoesPagamentosRemessas;
		this.aprovacoesPagamentosRemessas = aprovacoesPagamentosRemessas;
		changeSupport.firePropertyChange("aprovacoesPagamentosRemessas",
				oldValue, aprovacoesPagamentosRemessas);
	}

	public List<QuebraPesoEndosso> getQuebrasPesosEndossos() {
		return quebrasPesosEndossos;
	}

	public void setQuebrasPesosEndossos(List<QuebraPesoEndosso> quebrasPesosEndossos) {
		List<QuebraPesoEndosso> oldValue = this.quebrasPesosEndossos;
		this.quebrasPesosEndossos = quebrasPesosEndossos;
		changeSupport.firePropertyChange("quebrasPesosEndossos", oldValue,
				quebrasPesosEndossos);
	}

	public List<QuebraPesoNotaFornecedor> getQuebrasPesosNotasFornecedores() {
		return quebrasPesosNotasFornecedores;
	}

	public void setQuebrasPesosNotasFornecedores(
			List<QuebraPesoNotaFornecedor> quebrasPesosNotasFornecedores) {
		List<QuebraPesoNotaFornecedor> oldValue = this.quebrasPesosNotasFornecedores;
		this.quebrasPesosNotasFornecedores = quebrasPesosNotasFornecedores;
		changeSupport.firePropertyChange("quebrasPesosNotasFornecedores", oldValue,
				quebrasPesosNotasFornecedores);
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

	public String getDmGeraLancamento() {
		return dmGeraLancamento;
	}

	public void setDmGeraLancamento(String dmGeraLancamento) {
		String oldValue = this.dmGeraLancamento;
		this.dmGeraLancamento = dmGeraLancamento;
		changeSupport.firePropertyChange("dmGeraLancamento", oldValue, dmGeraLancamento);
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public String getDmAtivoInativo() {
		return dmAtivoInativo;
	}

	public void setDmAtivoInativo(String dmAtivoInativo) {
		String oldValue = this.dmAtivoInativo;
		this.dmAtivoInativo = dmAtivoInativo;
		changeSupport.firePropertyChange("dmAtivoInativo", oldValue, dmAtivoInativo);
	}

	/**
	 * Implements the selection flag of CheckTableInterface with the same firing pattern as the
	 * other setters.
	 */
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



	public Pessoa getPessoaTransportador() {
		return pessoaTransportador;
	}

	public void setPessoaTransportador(Pessoa pessoaTransportador) {
		Pessoa oldValue = this.pessoaTransportador;
		this.pessoaTransportador = pessoaTransportador;
		changeSupport.firePropertyChange("pessoaTransportador", oldValue,
				pessoaTransportador);
	}

	public Pessoa getPessoaFuncionario() {
		return pessoaFuncionario;
	}

	public void setPessoaFuncionario(Pessoa pessoaFuncionario) {
		Pessoa oldValue = this.pessoaFuncionario;
		this.pessoaFuncionario = pessoaFuncionario;
		changeSupport.firePropertyChange("pessoaFuncionario", oldValue,
				pessoaFuncionario);
	}

	public Double getQtDistanciaPercorrida() {
		return qtDistanciaPercorrida;
	}

	public void setQtDistanciaPercorrida(Double qtDistanciaPercorrida) {
		Double oldValue = this.qtDistanciaPercorrida;
		this.qtDistanciaPercorrida = qtDistanciaPercorrida;
		changeSupport.firePropertyChange("qtDistanciaPercorrida", oldValue,
				qtDistanciaPercorrida);
	}

	public Double getVlDesconto() {
		return vlDesconto;
	}

	public void setVlDesconto(Double vlDesconto) {
		Double oldValue = this.vlDesconto;
		this.vlDesconto = vlDesconto;
		changeSupport.firePropertyChange("vlDesconto", oldValue, vlDesconto);
	}
	
	public Double getVlDescontoOriginal() {
		return vlDescontoOriginal;
	}

	public void setVlDescontoOriginal(Double vlDescontoOriginal) {
		Double oldValue = this.vlDescontoOriginal;
		this.vlDescontoOriginal = vlDescontoOriginal;
		changeSupport.firePropertyChange("vlDescontoOriginal", oldValue,
				vlDescontoOriginal);
	}

	public Double getVlFrete() {
		return vlFrete;
	}

	public void setVlFrete(Double vlFrete) {
		Double oldValue = this.vlFrete;
		this.vlFrete = vlFrete;
		changeSupport.firePropertyChange("vlFrete", oldValue, vlFrete);
	}
	
	public Double getVlFreteSujestao() {
		return vlFreteSujestao;
	}

	public void setVlFreteSujestao(Double vlFreteSujestao) {
		Double oldValue = this.vlFreteSujestao;
		this.vlFreteSujestao = vlFreteSujestao;
		changeSupport.firePropertyChange("vlFreteSujestao", oldValue,
				vlFreteSujestao);
	}

	public Double getVlOutros() {
		return vlOutros;
	}

	public void setVlOutros(Double vlOutros) {
		Double oldValue = this.vlOutros;
		this.vlOutros = vlOutros;
		changeSupport.firePropertyChange("vlOutros", oldValue, vlOutros);
	}

	public Double getVlQuebra() {
		return vlQuebra;
	}

	public void setVlQuebra(Double vlQuebra) {
		Double oldValue = this.vlQuebra;
		this.vlQuebra = vlQuebra;
		changeSupport.firePropertyChange("vlQuebra", oldValue, vlQuebra);
	}

	public Double getVlTotal() {
		return vlTotal;
	}

	/**
	 * Old value is taken before rounding so the event reports the previous stored total against
	 * the rounded new one.
	 */
	public void setVlTotal(Double vlTotal) {
		Double oldValue = this.vlTotal;
		// Null passes through unrounded; other values go through DecimalUtil.roundDouble with 2
		// before being stored and fired.
		if(vlTotal != null){
			vlTotal = DecimalUtil.roundDouble(vlTotal, 2);
		}
		this.vlTotal = vlTotal;
		changeSupport.firePropertyChange("vlTotal", oldValue, vlTotal);
	}
	
	public Double getVlTotalSemIcms() {
		return vlTotalSemIcms;
	}

	public void setVlTotalSemIcms(Double vlTotalSemIcms) {
		Double oldValue = this.vlTotalSemIcms;
		this.vlTotalSemIcms = vlTotalSemIcms;
		changeSupport.firePropertyChange("vlTotalSemIcms", oldValue, vlTotalSemIcms);
	}

	public Double getVlTotalEndossos() {
		return vlTotalEndossos;
	}

	public void setVlTotalEndossos(Double vlTotalEndossos) {
		Double oldValue = this.vlTotalEndossos;
		this.vlTotalEndossos = vlTotalEndossos;
		changeSupport.firePropertyChange("vlTotalEndossos", oldValue, vlTotalEndossos);
	}

	public Double getVlTotalOutros() {
		return vlTotalOutros;
	}

	public void setVlTotalOutros(Double vlTotalOutros) {
		Double oldValue = this.vlTotalOutros;
		this.vlTotalOutros = vlTotalOutros;
		changeSupport.firePropertyChange("vlTotalOutros", oldValue, vlTotalOutros);
	}

	public Double getVlTotalIcms() {
		return vlTotalIcms;
	}

	public void setVlTotalIcms(Double vlTotalIcms) {
		Double oldValue = this.vlTotalIcms;
		this.vlTotalIcms = vlTotalIcms;
		changeSupport.firePropertyChange("vlTotalIcms", oldValue, vlTotalIcms);
	}
	
	public Double getVlComissao() {
		return vlComissao;
	}

	public void setVlComissao(Double vlComissao) {
		Double oldValue = this.vlComissao;
		this.vlComissao = vlComissao;
		changeSupport.firePropertyChange("vlComissao", oldValue, vlComissao);
	}

	
	public List<QuebraPesoEventoEndossoDTO> getListaEventosPorDia() {
		return listaEventosPorDia;
	}

	public void setListaEventosPorDia(
			List<QuebraPesoEventoEndossoDTO> listaEventosPorDia) {
		this.listaEventosPorDia = listaEventosPorDia;
	}

	public Double getVlAparasPreDescarne() {
		return vlAparasPreDescarne;
	}

	public void setVlAparasPreDescarne(Double vlAparasPreDescarne) {
		Double oldValue = this.vlAparasPreDescarne;
		this.vlAparasPreDescarne = vlAparasPreDescarne;
		changeSupport.firePropertyChange("vlAparasPreDescarne", oldValue, vlAparasPreDescarne);
	}

	public Double getVlAparasWetblue() {
		return vlAparasWetblue;
	}

	public void setVlAparasWetblue(Double vlAparasWetblue) {
		Double oldValue = this.vlAparasWetblue;
		this.vlAparasWetblue = vlAparasWetblue;
		changeSupport.firePropertyChange("vlAparasWetblue", oldValue, vlAparasWetblue);
	}	

	public Double getPeQuebraPeso() {
		return peQuebraPeso;
	}

	public void setPeQuebraPeso(Double peQuebraPeso) {
		Double oldValue = this.peQuebraPeso;
		this.peQuebraPeso = peQuebraPeso;
		changeSupport.firePropertyChange("peQuebraPeso", oldValue, peQuebraPeso);
	}

	public Double getPeQuebraPesoAceitavel() {
		return peQuebraPesoAceitavel;
	}

	public void setPeQuebraPesoAceitavel(Double peQuebraPesoAceitavel) {
		Double oldValue = this.peQuebraPesoAceitavel;
		this.peQuebraPesoAceitavel = peQuebraPesoAceitavel;
		changeSupport.firePropertyChange("peQuebraPesoAceitavel", oldValue, peQuebraPesoAceitavel);
	}
	
	public Double getPeIcmsCFOP() {
		return peIcmsCFOP;
	}

	public void setPeIcmsCFOP(Double peIcmsCFOP) {
		Double oldValue = this.peIcmsCFOP;
		this.peIcmsCFOP = peIcmsCFOP;
		changeSupport.firePropertyChange("peIcmsCFOP", oldValue, peIcmsCFOP);
	}

	public Double getQtPesoMedio() {
		return qtPesoMedio;
	}

	public void setQtPesoMedio(Double qtPesoMedio) {
		Double oldValue = this.qtPesoMedio;
		this.qtPesoMedio = qtPesoMedio;
		changeSupport.firePropertyChange("qtPesoMedio", oldValue, qtPesoMedio);
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	public void setVlUnitario(Double vlUnitario) {
		Double oldValue = this.vlUnitario;
		this.vlUnitario = vlUnitario;
		changeSupport.firePropertyChange("vlUnitario", oldValue, vlUnitario);
	}

	public Double getVlIcms() {
		return vlIcms;
	}

	public void setVlIcms(Double vlIcms) {
		Double oldValue = this.vlIcms;
		this.vlIcms = vlIcms;
		changeSupport.firePropertyChange("vlIcms", oldValue, vlIcms);
	}

	public Double getVlBonificacao() {
		return vlBonificacao;
	}

	public void setVlBonificacao(Double vlBonificacao) {
		Double oldValue = this.vlBonificacao;
		this.vlBonificacao = vlBonificacao;
		changeSupport.firePropertyChange("vlBonificacao", oldValue, vlBonificacao);
	}

	public Double getPeQuebra() {
		return peQuebra;
	}

	public void setPeQuebra(Double peQuebra) {
		Double oldValue = this.peQuebra;
		this.peQuebra = peQuebra;
		changeSupport.firePropertyChange("peQuebra", oldValue, peQuebra);
	}

	public void setVlPesoSal(Double vlPesoSal) {
		Object oldValue = this.vlPesoSal;
		this.vlPesoSal = vlPesoSal;
		changeSupport.firePropertyChange("vlPesoSal", oldValue, vlPesoSal);
	}

	public Double getVlPesoSal() {
		return vlPesoSal;
	}

	public void setVlPesoGordura(Double vlPesoGordura) {
		Double oldValue = this.vlPesoGordura;
		this.vlPesoGordura = vlPesoGordura;
		changeSupport.firePropertyChange("vlPesoGordura", oldValue, vlPesoGordura);
	}

	public Double getVlPesoGordura() {
		return vlPesoGordura;
	}

	public Double getQtPelesFluxo() {
		return qtPelesFluxo;
	}

	public void setQtPelesFluxo(Double qtPelesFluxo) {
		Double oldValue = this.qtPelesFluxo;
		this.qtPelesFluxo = qtPelesFluxo;
		changeSupport.firePropertyChange("qtPelesFluxo", oldValue, qtPelesFluxo);
	}

	public Double getVlPesoFluxo() {
		return vlPesoFluxo;
	}

	public void setVlPesoFluxo(Double vlPesoFluxo) {
		Double oldValue = this.vlPesoFluxo;
		this.vlPesoFluxo = vlPesoFluxo;
		changeSupport.firePropertyChange("vlPesoFluxo", oldValue, vlPesoFluxo);
	}

	public Double getVlPesoTripa() {
		return vlPesoTripa;
	}

	public void setVlPesoTripa(Double vlPesoTripa) {
		Object oldValue = this.vlPesoTripa;
		this.vlPesoTripa = vlPesoTripa;
		changeSupport.firePropertyChange("vlPesoTripa", oldValue, vlPesoTripa);
	}
	
	public Double getVlDiferencaPeso() {
		return vlDiferencaPeso;
	}

	public void setVlDiferencaPeso(Double vlDiferencaPeso) {
		Object oldValue = this.vlDiferencaPeso;
		this.vlDiferencaPeso = vlDiferencaPeso;
		changeSupport.firePropertyChange("vlDiferencaPeso", oldValue, vlDiferencaPeso);
	}

	public Double getPeDiferencaPeso() {
		return peDiferencaPeso;
	}

	public void setPeDiferencaPeso(Double peDiferencaPeso) {
		Object oldValue = this.peDiferencaPeso;
		this.peDiferencaPeso = peDiferencaPeso;
		changeSupport.firePropertyChange("peDiferencaPeso", oldValue, peDiferencaPeso);
	}

	public Double getQtDiferencaAceitavel() {
		return qtDiferencaAceitavel;
	}

	public void setQtDiferencaAceitavel(Double qtDiferencaAceitavel) {
		Object oldValue = this.qtDiferencaAceitavel;
		this.qtDiferencaAceitavel = qtDiferencaAceitavel;
		changeSupport.firePropertyChange("qtDiferencaAceitavel", oldValue, qtDiferencaAceitavel);
	}

	public Double getPeDiferencaAceitavel() {
		return peDiferencaAceitavel;
	}

	public void setPeDiferencaAceitavel(Double peDiferencaAceitavel) {
		Object oldValue = this.peDiferencaAceitavel;
		this.peDiferencaAceitavel = peDiferencaAceitavel;
		changeSupport.firePropertyChange("peDiferencaAceitavel", oldValue, peDiferencaAceitavel);
	}

	public Double getMediaPesoPele() {
		return mediaPesoPele;
	}

	public void setMediaPesoPele(Double mediaPesoPele) {
		Object oldValue = this.mediaPesoPele;
		this.mediaPesoPele = mediaPesoPele;
		changeSupport.firePropertyChange("mediaPesoPele", oldValue, mediaPesoPele);
	}

	/**
	 * Calculates a hashcode based on simple java properties. Unless overriden, this is only
	 * based on the Object's class and idQuebraPeso.
	 */
	@Override
	public int hashCode() {
		// Same class name and same id give the same hash; two records with null ids hash alike but
		// are unequal, which the contract allows.
		return BeanUtils.calculateHashcode(this.getClass().getName(),
				idQuebraPeso);
	}

	/**
	 * Compares simple java properties only. Unless overriden, this compares only the
	 * idQuebraPeso's.
	 * 
	 * @param o
	 *            the object to compare to
	 * @return true if equal. otherwise false
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Null never equals a record.
		if (o == null) {
			return false;
		}
		// Subclasses also pass this test, so a subclass instance with the same id compares equal.
		if (!(o instanceof QuebraPeso)) {
			return false;
		}
		QuebraPeso castedObj = (QuebraPeso) o;
		// A null id on either side makes records unequal unless they are the same reference, so
		// unsaved copies never collapse together in sets.
		if ((this.idQuebraPeso == null) || (castedObj.getIdQuebraPeso() == null)) {
			return false;
		} else {
			return this.idQuebraPeso.equals(castedObj.getIdQuebraPeso());
		}
	}


	/**
	 * Generates a toString based on the main simple properties.
	 */
	@Override
	public String toString() {
		// Only scalar fields are appended; associations and child collections are left out, so
		// calling this reads none of them.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[QuebraPeso:");
		buffer.append(" idQuebraPeso:");
		buffer.append(this.idQuebraPeso);
		buffer.append(" nrDocumento: ");
		buffer.append(this.nrDocumento);
		buffer.append(" qtPelesDocumento: ");
		buffer.append(this.qtPelesDocumento);
		buffer.append(" qtPelesCurtume: ");
		buffer.append(this.qtPelesCurtume);
		buffer.append(" vlPesoDocumento: ");
		buffer.append(this.vlPesoDocumento);
		buffer.append(" vlPesoCurtume: ");
		buffer.append(this.vlPesoCurtume);
		buffer.append(" vlDescarnadoAparado: ");
		buffer.append(this.vlDescarnadoAparado);
		buffer.append(" vlAparasFrigorifico: ");
		buffer.append(this.vlAparasFrigorifico);
		buffer.append(" vlAparasCurtume: ");
		buffer.append(this.vlAparasCurtume);
		buffer.append(" dtAbate: ");
		buffer.append(this.dtAbate);
		buffer.append(" dtChegadaCurtume: ");
		buffer.append(this.dtChegadaCurtume);
		buffer.append(" hrAbate: ");
		buffer.append(this.hrAbate);
		buffer.append(" hrChegadaCurtume: ");
		buffer.append(this.hrChegadaCurtume);
		buffer.append(" hrInicioDescarga: ");
		buffer.append(this.hrInicioDescarga);
		buffer.append(" hrFinalDescarga: ");
		buffer.append(this.hrFinalDescarga);
		buffer.append(" qtDistanciaPercorrida: ");
		buffer.append(this.qtDistanciaPercorrida);
		buffer.append(" dmGeraLancamento: ");
		buffer.append(this.dmGeraLancamento);
		buffer.append(" dmSituacao: ");
		buffer.append(this.dmSituacao);
		buffer.append(" dmAtivoInativo: ");
		buffer.append(this.dmAtivoInativo);
		buffer.append(" vlDesconto: ");
		buffer.append(this.vlDesconto);
		buffer.append(" vlFrete: ");
		buffer.append(this.vlFrete);
		buffer.append(" vlOutros: ");
		buffer.append(this.vlOutros);
		buffer.append(" vlQuebra: ");
		buffer.append(this.vlQuebra);
		buffer.append(" vlTotal: ");
		buffer.append(this.vlTotal);
		buffer.append(" vlTotalSemIcms: ");
		buffer.append(this.vlTotalSemIcms);
		buffer.append(" txObservacao: ");
		buffer.append(this.txObservacao);
		buffer.append(" qtPesoMedio: ");
		buffer.append(this.qtPesoMedio);
		buffer.append(" vlUnitario: ");
		buffer.append(this.vlUnitario);
		buffer.append(" vlIcms: ");
		buffer.append(this.vlIcms);
		buffer.append(" vlBonificacao: ");
		buffer.append(this.vlBonificacao);
		buffer.append(" peQuebra: ");
		buffer.append(this.peQuebra);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * With a price list, derives peQuebraPeso, the accepted and break limits, bonus, unit value,
	 * average weight and ICMS from the stored weights and counts; without one, zeroes all seven.
	 * Every result goes through its setter, so listeners are notified. Must run before
	 * configuraIcms and atualizaTotais, which read vlUnitario and vlIcms.
	 */
	public void configuraQuebraPeso(ListaPrecoCouroFornecedor listaPrecoCouroFornecedor, IndiceEconomico indiceEconomicoUsuarioLogado) {
		setListaPrecoCouroFornecedor (listaPrecoCouroFornecedor);
		
		// On this branch vlPesoCurtume, vlPesoDocumento, vlPesoFluxo, qtPelesDocumento and
		// qtPelesFluxo must be non-null, since they are unboxed below and a null throws
		// NullPointerException.
		if(listaPrecoCouroFornecedor != null) {
			ListaPrecoCouroFornecedorBonificacaoIdx listaPrecoCouroFornecedorBonificacaoIdx = null;
			Double vlIcmsCouro = null;
	
			// Loss as a percentage of received weight: document 1000 kg, fluxo 0, tannery 950
			// gives (1 - 950/1000) * 100 = 5.0; a zero document-plus-fluxo weight makes the double
			// division infinite or NaN.
			setPeQuebraPeso(new Double( (1. - (getVlPesoCurtume().doubleValue()) / ( getVlPesoDocumento().doubleValue() + getVlPesoFluxo().doubleValue() ) ) * 100.));
			setPeQuebraPesoAceitavel(listaPrecoCouroFornecedor == null ? new Double(0.) : listaPrecoCouroFornecedor.getPeLimiteQuebra());
			IndiceEconomico indiceEconomico = null;
			// The bonus index comes from the price list's own purchase index when it has one,
			// otherwise from the index passed in for the logged-in user.
			if (listaPrecoCouroFornecedor != null){
				if(listaPrecoCouroFornecedor.getIndiceEconomicoCompra() == null){
					indiceEconomico = indiceEconomicoUsuarioLogado;
				}else{
					indiceEconomico = listaPrecoCouroFornecedor.getIndiceEconomicoCompra();
				}
				// Bonus entry is looked up by the chosen index, while the purchase entry on the
				// next lines is always looked up by the user's index.
				listaPrecoCouroFornecedorBonificacaoIdx = listaPrecoCouroFornecedor.getListaPrcFornecedorBonificacaoIdx(indiceEconomico);
				vlIcmsCouro = listaPrecoCouroFornecedor.getListaPrcFornecedorCompraIdx(indiceEconomicoUsuarioLogado).getVlIcmsCouro();
				vlUnitario = listaPrecoCouroFornecedor.getListaPrcFornecedorCompraIdx(indiceEconomicoUsuarioLogado).getVlPrecoBase();
			}
			// The break percentage takes the same price-list limit as the accepted percentage
			// above.
			setPeQuebra (listaPrecoCouroFornecedor == null ? new Double(0.) : listaPrecoCouroFornecedor.getPeLimiteQuebra());
			setVlBonificacao (listaPrecoCouroFornecedor == null ? new Double(0.) : listaPrecoCouroFornecedorBonificacaoIdx.getVlBonificacao());
			setVlUnitario (vlIcmsCouro == null ? new Double(0.) : vlIcmsCouro);
			// Average weight is total weight over total skins, via DecimalUtil.dividir with 3:
			// 1000 kg document plus 0 fluxo over 40 plus 0 skins gives 25.
			setQtPesoMedio (DecimalUtil.dividir(new Double(getVlPesoDocumento() + getVlPesoFluxo()), new Double(getQtPelesDocumento() + getQtPelesFluxo()), 3));
			// vlIcms starts as the price list's leather ICMS value, or 0; configuraIcms may
			// replace it afterwards.
			setVlIcms (vlIcmsCouro == null ? new Double(0.) : vlIcmsCouro);
		}else {
			// No price list: every derived value is set to 0 so later totals multiply by zero
			// instead of reading stale figures.
			setPeQuebraPeso(0.);
			setPeQuebraPesoAceitavel(0.);
			setPeQuebra (0.);
			setVlBonificacao (0.);
			setVlUnitario (0.);
			setQtPesoMedio (0.);
			setVlIcms (0.);
		}
		
	}
	
	/**
	 * Sets the CFOP percentage and the ICMS-loaded unit price from the given nature of operation;
	 * cfop must be non-null, and vlUnitario must already be non-null, which configuraQuebraPeso
	 * ensures.
	 */
	public void configuraIcms(ItemNatureza cfop){
		// Any dmIcms other than "2", null included, applies the CFOP rate; "2" zeroes both the
		// rate and vlIcms.
		if(!"2".equals(cfop.getDmIcms())){
			setPeIcmsCFOP (cfop.getPeIcms());
			// Product of unit value and rate, both built from their toString forms so the decimal
			// digits shown are the ones multiplied; peIcmsCFOP is read from the field the line
			// above just set.
			BigDecimal icms = new BigDecimal(this.vlUnitario.toString()).multiply(new BigDecimal(this.peIcmsCFOP.toString()));
			// The int argument is a rounding mode, so the quotient keeps the scale of the product:
			// 10.0 * 12.0 = 120.00, divided by 100 gives 1.20.
			icms = icms.divide(new BigDecimal("100"), 5);
			// vlIcms becomes unit value plus its tax: 10.0 + 1.20 = 11.2.
			setVlIcms (new Double(new BigDecimal(this.vlUnitario.toString()).add(icms).doubleValue()));
		}else{
			setPeIcmsCFOP (new Double(0.));
			setVlIcms (new Double(0.));
		}
	}

	public BigDecimal getVlTotalBonificacao() {
		return vlTotalBonificacao;
	}

	public void setVlTotalBonificacao(BigDecimal vlTotalBonificacao) {
		this.vlTotalBonificacao = vlTotalBonificacao;
	}
	
	public BigDecimal getQtBonificacao() {
		return qtBonificacao;
	}

	public void setQtBonificacao(BigDecimal qtBonificacao) {
		this.qtBonificacao = qtBonificacao;
	}

	public void atualizaTotais(){
		// All three accumulators start at zero, so a missing price list, a missing unit, or a unit
		// code other than PC or KG contributes nothing to that part of the total.
		BigDecimal totBonificacao = new BigDecimal("0");
		BigDecimal totalFluxo = new BigDecimal("0");
		BigDecimal totIcms = new BigDecimal("0");
		
		
		//Calcula o Total de Bonificação
		if( (listaPrecoCouroFornecedor != null ? listaPrecoCouroFornecedor.getUnidadeMedidaBonificacao() : null) != null){
			// PC bonus is per skin: 40 document plus 2 fluxo skins at 1.5 gives 42 * 1.5 = 63.00,
			// rounded half-up to 2 places; the counts are converted with intValue first.
			if( "PC".equals( listaPrecoCouroFornecedor.getUnidadeMedidaBonificacao().getCdUnidadeMedida() )){
				totBonificacao = new BigDecimal(this.qtPelesDocumento.intValue() + this.qtPelesFluxo.intValue()).multiply(new BigDecimal(this.vlBonificacao.toString())).setScale(2, BigDecimal.ROUND_HALF_UP);
				// Records the quantity the bonus was applied to, alongside the total stored at the
				// end.
				setQtBonificacao(new BigDecimal(this.qtPelesDocumento.doubleValue() + this.qtPelesFluxo.intValue()));
			}else if("KG".equals( listaPrecoCouroFornecedor.getUnidadeMedidaBonificacao().getCdUnidadeMedida())){
				// KG bonus is per weight: 1000 kg plus 100 kg at 0.05 gives 55.00.
				totBonificacao = new BigDecimal(this.vlPesoDocumento.intValue() + this.vlPesoFluxo.intValue()).multiply(new BigDecimal(this.vlBonificacao.toString())).setScale(2, BigDecimal.ROUND_HALF_UP);
				setQtBonificacao(new BigDecimal(this.vlPesoDocumento.doubleValue() + this.vlPesoFluxo.intValue()));
			}
		}
		
		
		// The purchase unit decides whether fluxo and document are priced by skin count (PC) or by
		// weight (KG).
		if( (listaPrecoCouroFornecedor != null ? listaPrecoCouroFornecedor.getUnidadeMedidaCompra() : null) != null){
			if( "PC".equals( listaPrecoCouroFornecedor.getUnidadeMedidaCompra().getCdUnidadeMedida() )){
				// Fluxo is priced at the bare unit value and the document quantity at the
				// ICMS-loaded vlIcms; both round half-up to 2 places.
				totalFluxo = new BigDecimal(this.qtPelesFluxo.toString()).multiply(new BigDecimal(this.vlUnitario.toString())).setScale(2, BigDecimal.ROUND_HALF_UP);
				totIcms= new BigDecimal(this.qtPelesDocumento.toString()).multiply(new BigDecimal(this.vlIcms.toString())).setScale(2, BigDecimal.ROUND_HALF_UP);
			}else if("KG".equals( listaPrecoCouroFornecedor.getUnidadeMedidaCompra().getCdUnidadeMedida())){
				// KG example: fluxo 100 kg at 2.0 gives 200.00, document 1000 kg at 2.24 gives
				// 2240.00.
				totalFluxo = new BigDecimal(this.vlPesoFluxo.toString()).multiply(new BigDecimal(this.vlUnitario.toString())).setScale(2, BigDecimal.ROUND_HALF_UP);
				totIcms = new BigDecimal(this.vlPesoDocumento.toString()).multiply(new BigDecimal(this.vlIcms.toString())).setScale(2, BigDecimal.ROUND_HALF_UP); 
			}
		}
		
		
		// Stored without an event, since this setter does not fire.
		setVlTotalBonificacao(totBonificacao);
		// Total without ICMS is bonus plus fluxo only: 0 + 200.00 gives 200.0 in the KG example.
		setVlTotalSemIcms(new Double(totBonificacao.add(totalFluxo).doubleValue()));
		
		
		// Full total is ICMS-loaded document value plus fluxo plus bonus, summed through
		// DecimalUtil.somar with 3 and then rounded by setVlTotal: 2240.00 + 200.00 + 0 gives
		// 2440.0.
		setVlTotal( DecimalUtil.somar ( DecimalUtil.somar(totIcms, totalFluxo, 3), totBonificacao, 3).doubleValue());
		
	}

	/**
	 * True only when dmSituacao equals "6"; a null situation returns false.
	 */
	public boolean estaExportado(){
		return "6".equals(getDmSituacao());
	}

	/**
	 * Builds an unsaved duplicate for nmUsuario: no id or date stamp, abate and arrival dates set
	 * to yesterday, no lot or production order, other-values zero, and fresh child lists holding
	 * copies of the source's volumes and defects only. The source's volume and defect lists must
	 * be non-null, or the loops throw NullPointerException.
	 */
	public static QuebraPeso copiaQuebraPeso(QuebraPeso quebraPeso, String nmUsuario){
		QuebraPeso quebraPesoNew = new QuebraPeso();
		// Scalar and association values arrive through BeanUtils.copy; the lines after it
		// overwrite what a new record must not inherit.
		BeanUtils.copy(quebraPeso, quebraPesoNew);
		
		quebraPesoNew.setIdQuebraPeso(null);
		quebraPesoNew.setDataStamp(null);
		// Fresh lists are installed before the loops so copied children are added to lists owned
		// by the new record, not to whatever list the bean copy left in place.
		quebraPesoNew.setQuebrasPesosVolumes(new ArrayList<QuebraPesoVolume>());
		quebraPesoNew.setQuebrasPesosDefeitos(new ArrayList<QuebraPesoDefeito>());
		quebraPesoNew.setQuebrasPesosEndossos(new ArrayList<QuebraPesoEndosso>());
		quebraPesoNew.setQuebrasPesosNotasFornecedores(new ArrayList<QuebraPesoNotaFornecedor>());
		quebraPesoNew.setVlOutros(new Double(0.));
		quebraPesoNew.setAprovacoesPagamentosRemessas(new ArrayList<AprovacaoPagamentoRemessa>());
		quebraPesoNew.setUsuarioStamp(nmUsuario);
		// new LocalDate() is today in the default time zone, so abate falls one day earlier and
		// arrival is set to the same day.
		quebraPesoNew.setDtAbate(new LocalDate().minusDays(1));
		quebraPesoNew.setDtChegadaCurtume(quebraPesoNew.getDtAbate());
		quebraPesoNew.setLoteExpediente(null);
		quebraPesoNew.setOrdemProducao(null);
		
		// Iterates the source's list, not the new record's, since the new one was just emptied.
		for (QuebraPesoVolume quebraPesoVolume : quebraPeso.getQuebrasPesosVolumes()) {
			QuebraPesoVolume quebraPesoVolumeNew = new QuebraPesoVolume();
			BeanUtils.copy(quebraPesoVolume, quebraPesoVolumeNew);
			quebraPesoVolumeNew.setIdQuebraPesoVolume(null);
			quebraPesoVolumeNew.setDataStamp(null);
			// Each child copy is pointed back at the new parent and loses its id and stamp so it
			// is saved as a new row.
			quebraPesoVolumeNew.setQuebraPeso(quebraPesoNew);
			quebraPesoNew.getQuebrasPesosVolumes().add(quebraPesoVolumeNew);
			quebraPesoVolumeNew.setUsuarioStamp(nmUsuario);
		}
		
		// Defects get the same treatment as volumes; endossos, supplier notes and payment
		// approvals stay empty on the copy.
		for (QuebraPesoDefeito quebraPesoDefeito : quebraPeso.getQuebrasPesosDefeitos()) {
			QuebraPesoDefeito quebraPesoDefeitoNew = new QuebraPesoDefeito();
			BeanUtils.copy(quebraPesoDefeito, quebraPesoDefeitoNew);
			quebraPesoDefeitoNew.setIdQuebraPesoDefeito(null);
			quebraPesoDefeitoNew.setDataStamp(null);
			quebraPesoDefeitoNew.setQuebraPeso(quebraPesoNew);
			quebraPesoNew.getQuebrasPesosDefeitos().add(quebraPesoDefeitoNew);
			quebraPesoDefeitoNew.setUsuarioStamp(nmUsuario);
		}
		
		return quebraPesoNew;
	}

	/**
	 * Sums vlPago over the endossos; returns zero when the list is null or is a Hibernate bag not
	 * yet loaded, so this call never triggers a lazy load. Each endosso must have a non-null
	 * vlPago. Example: 100.5 and 49.5 give 150.0.
	 */
	public BigDecimal getVlPagarEndossos() {
		BigDecimal soma = new BigDecimal("0");
		// A PersistentBag is summed only when wasInitialized reports it loaded; any other list
		// type is always summed.
		if(quebrasPesosEndossos != null && (!(quebrasPesosEndossos instanceof PersistentBag) || (quebrasPesosEndossos instanceof PersistentBag && ((PersistentBag)quebrasPesosEndossos).wasInitialized()))){
			for (QuebraPesoEndosso endosso : quebrasPesosEndossos) {
				// Each value is converted through toString so the sum uses the decimal digits as
				// printed rather than the binary double.
				soma = soma.add(new BigDecimal(endosso.getVlPago().toString()));
			}
		}
		return soma;
	}

	public Double getQtGerTotalEncerramento() {
		return qtGerTotalEncerramento;
	}

	public void setQtGerTotalEncerramento(Double qtGerTotalEncerramento) {
		Object oldValue = this.qtGerTotalEncerramento;
		this.qtGerTotalEncerramento = qtGerTotalEncerramento;
		changeSupport.firePropertyChange("qtGerTotalEncerramento", oldValue, qtGerTotalEncerramento);
	}

	public Double getQtTotalEncerramento() {
		return qtTotalEncerramento;
	}

	public void setQtTotalEncerramento(Double qtTotalEncerramento) {
		Object oldValue = this.qtTotalEncerramento;
		this.qtTotalEncerramento = qtTotalEncerramento;
		changeSupport.firePropertyChange("qtTotalEncerramento", oldValue, qtTotalEncerramento);
	}

	public Double getVlPesoVerdePago() {
		return vlPesoVerdePago;
	}

	public void setVlPesoVerdePago(Double vlPesoVerdePago) {
		Object oldValue = this.vlPesoVerdePago;
		this.vlPesoVerdePago = vlPesoVerdePago;
		changeSupport.firePropertyChange("vlPesoVerdePago", oldValue, vlPesoVerdePago);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		Object oldValue = this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedidaGer;
		changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
	}

	public Double getQtDescarnadoAparado() {
		return qtDescarnadoAparado;
	}

	public void setQtDescarnadoAparado(Double qtDescarnadoAparado) {
		Object oldValue = this.qtDescarnadoAparado;
		this.qtDescarnadoAparado = qtDescarnadoAparado;
		changeSupport.firePropertyChange("qtDescarnadoAparado", oldValue, qtDescarnadoAparado);
	}

	public Double getVlPesoTripaLaminado() {
		return vlPesoTripaLaminado;
	}

	public void setVlPesoTripaLaminado(Double vlPesoTripaLaminado) {
		Object oldValue = this.vlPesoTripaLaminado;
		this.vlPesoTripaLaminado = vlPesoTripaLaminado;
		changeSupport.firePropertyChange("vlPesoTripaLaminado", oldValue, vlPesoTripaLaminado);
	}

	/**
	 * Accumulates into vlPesoTripaLaminado by adding vlPTL to the current value through
	 * DecimalUtil.somar with 8 as its first argument, then stores through the setter so listeners
	 * see the new sum.
	 */
	public void addVlPesoTripaLaminado(Double vlPTL) {
		setVlPesoTripaLaminado(DecimalUtil.somar(8,getVlPesoTripaLaminado(), vlPTL));
	}


}
