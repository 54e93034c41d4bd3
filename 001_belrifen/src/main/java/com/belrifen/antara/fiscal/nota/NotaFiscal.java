/*
 * Holds the header of a fiscal note (identifiers, NF-e status, key and protocol, emission and exit
 * dates, payment, transport, addresses, audit stamps) as an abstract serializable bean whose
 * setters mostly announce each change through one shared PropertyChangeSupport. Concrete
 * subclasses supply the item list, series, note type and municipality. Every total in the class is
 * computed on demand by walking getItensNotaFiscal() and adding per-item amounts with
 * DecimalUtil.somar, so totals reflect the items at the moment of the call and are never cached.
 * Listeners only hear changes made after they are registered with addPropertyChangeListener.
 */
package com.belrifen.antara.fiscal.nota;

import com.belrifen.antara.enums.FinalidadeEmissao;
import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.enums.SituacaoNotaEnum;
import com.belrifen.antara.enums.TipoImposto;
import com.belrifen.antara.enums.TipoIndiceEconomico;
import com.belrifen.antara.enums.TipoOperacaoConsumidorFinal;
import com.belrifen.antara.enums.TipoPresencaComprador;
import com.belrifen.antara.enums.ValorProduto;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.fiscal.nota.nfe.FormaEmissao;
import com.belrifen.antara.fiscal.nota.nfe.ParametroNFe;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Endereco;
import com.belrifen.antara.geral.domain.MetodoPagamento;
import com.belrifen.antara.geral.domain.ModalidadePagamento;
import com.belrifen.antara.geral.domain.MunicipioIbge;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TextoGeral;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * Can only be instantiated through a subclass, which must return a non-null list from
 * getItensNotaFiscal because every aggregate method iterates it directly; an empty list makes each
 * total come out as zero.
 */
public abstract class NotaFiscal implements Serializable {

	/**
	 * A fixed stream identifier lets serialized notes be read back after recompiling, as long as
	 * the fields stay compatible; changing the number makes previously serialized instances
	 * unreadable.
	 */
	private static final long serialVersionUID = -4534450458536901813L;
	private Integer idNotaFiscal;
	private String nrNotaFiscal;
	private FinalidadeEmissao finalidadeEmissao;
	private SituacaoNFe situacaoNFe;
	private String chaveNFe;
	private String txJustificativaCancelamento;
	private String txJustificativaRejeicao;
	private String numeroProtocolo;
	private Empresa empresa;
	private EspecieNotaFiscal especieNotaFiscal;
	private Pessoa pessoaEmitente;
	private LocalDate dtEmissao;
	private LocalTime horaEmissao;
	private LocalDate dtSaida;
	/**
	 * Unlike dtEmissao, dtSaida and horaEmissao, which are Joda types, this is a java.util.Date,
	 * so callers mixing the two kinds of date must convert between them.
	 */
	private Date hrSaidaEntrada;
	private CondicaoPagamento condicaoPagamento;
	private EventoFinanceiro eventoFinanceiro;
	private String nrSeloFiscal;
	private String nrSerieSeloFiscal;
	private TextoGeral textoGeral;
	private String txObservacao;
	private TipoIndiceEconomico tipoIndiceEconomico;
	private ParametroIndexador parametroIndexador;
	private Double vlIndiceEconomico;
	private NotaFiscalTransporte notaFiscalTransporte;
	private Endereco localRetiradaEmitente;
	private Endereco localEntregaDestinatario;
	private String usuarioStamp;
	private Date dataStamp;
	private NotaFiscalValores notaFiscalValores;
	private SituacaoNotaEnum situacaoNota;
	/**
	 * Holds error text and is the one plain field here whose setter broadcasts nothing, so bound
	 * UI will not refresh when it changes.
	 */
	private String txErro;
	private Integer qtVolumes;
	/**
	 * Also set without a change event, like txErro.
	 */
	private String empresaImpressao;
	private TipoOperacaoConsumidorFinal dmTipoOperacaoConsumidorFinal;
	private TipoPresencaComprador dmTipoPresencaComprador;
	private ModalidadePagamento modalidadePagamento;
	private MetodoPagamento metodoPagamento;
	private FormaEmissao formaEmissao;
	private String txJustificativaContigencia;
	private LocalDateTime dtEntradaEmContigencia;

	/**
	 * Built with this bean as the event source, so every PropertyChangeEvent reports the note
	 * itself; being protected, subclasses fire their own property events through the same
	 * listeners.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Registers a listener for all properties; it receives events only from setters that call
	 * firePropertyChange, which excludes setTxErro and setEmpresaImpressao.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Integer idNotaFiscal) {
		Integer oldValue = this.idNotaFiscal;
		this.idNotaFiscal = idNotaFiscal;
		// PropertyChangeSupport skips the event when old and new values are equal and non-null, so
		// setting id 7 over 7 notifies nobody, while null over null still fires.
		changeSupport.firePropertyChange("idNotaFiscal", oldValue, idNotaFiscal);
	}

	public String getNrNotaFiscal() {
		return nrNotaFiscal;
	}

	public void setNrNotaFiscal(String nrNotaFiscal) {
		String oldValue = this.nrNotaFiscal;
		this.nrNotaFiscal = nrNotaFiscal;
		changeSupport.firePropertyChange("nrNotaFiscal", oldValue, nrNotaFiscal);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public EspecieNotaFiscal getEspecieNotaFiscal() {
		return especieNotaFiscal;
	}

	public void setEspecieNotaFiscal(EspecieNotaFiscal especieNotaFiscal) {
		EspecieNotaFiscal oldValue = this.especieNotaFiscal;
		this.especieNotaFiscal = especieNotaFiscal;
		changeSupport.firePropertyChange("especieNotaFiscal", oldValue, especieNotaFiscal);
	}

	public Pessoa getPessoaEmitente() {
		return pessoaEmitente;
	}

	public void setPessoaEmitente(Pessoa pessoaEmitente) {
		Pessoa oldValue = this.pessoaEmitente;
		this.pessoaEmitente = pessoaEmitente;
		changeSupport.firePropertyChange("pessoaEmitente", oldValue, pessoaEmitente);
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		LocalDate oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
	}

	public LocalDate getDtSaida() {
		return dtSaida;
	}

	public void setDtSaida(LocalDate dtSaida) {
		LocalDate oldValue = this.dtSaida;
		this.dtSaida = dtSaida;
		changeSupport.firePropertyChange("dtSaida", oldValue, dtSaida);
	}

	public CondicaoPagamento getCondicaoPagamento() {
		return condicaoPagamento;
	}

	public void setCondicaoPagamento(CondicaoPagamento condicaoPagamento) {
		CondicaoPagamento oldValue = this.condicaoPagamento;
		this.condicaoPagamento = condicaoPagamento;
		changeSupport.firePropertyChange("condicaoPagamento", oldValue, condicaoPagamento);
	}

	public EventoFinanceiro getEventoFinanceiro() {
		return eventoFinanceiro;
	}

	public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
		EventoFinanceiro oldValue = this.eventoFinanceiro;
		this.eventoFinanceiro = eventoFinanceiro;
		changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
	}

	public String getNrSeloFiscal() {
		return nrSeloFiscal;
	}

	public void setNrSeloFiscal(String nrSeloFiscal) {
		String oldValue = this.nrSeloFiscal;
		this.nrSeloFiscal = nrSeloFiscal;
		changeSupport.firePropertyChange("nrSeloFiscal", oldValue, nrSeloFiscal);
	}

	public String getNrSerieSeloFiscal() {
		return nrSerieSeloFiscal;
	}

	public void setNrSerieSeloFiscal(String nrSerieSeloFiscal) {
		String oldValue = this.nrSerieSeloFiscal;
		this.nrSerieSeloFiscal = nrSerieSeloFiscal;
		changeSupport.firePropertyChange("nrSerieSeloFiscal", oldValue, nrSerieSeloFiscal);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public Double getVlIndiceEconomico() {
		return vlIndiceEconomico;
	}

	public void setVlIndiceEconomico(Double vlIndiceEconomico) {
		Double oldValue = this.vlIndiceEconomico;
		this.vlIndiceEconomico = vlIndiceEconomico;
		changeSupport.firePropertyChange("vlIndiceEconomico", oldValue, vlIndiceEconomico);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public NotaFiscalTransporte getNotaFiscalTransporte() {
		return notaFiscalTransporte;
	}

	/**
	 * The event is published as transporteNotaFiscal, not notaFiscalTransporte, so a listener
	 * filtering by property name must use that string to react to transport changes.
	 */
	public void setNotaFiscalTransporte(NotaFiscalTransporte transporteNotaFiscal) {
		NotaFiscalTransporte oldValue = this.notaFiscalTransporte;
		this.notaFiscalTransporte = transporteNotaFiscal;
		changeSupport.firePropertyChange("transporteNotaFiscal", oldValue, transporteNotaFiscal);
	}

	public void setNotaFiscalValores(NotaFiscalValores notaFiscalValores) {
		NotaFiscalValores oldValue = this.notaFiscalValores;
		this.notaFiscalValores = notaFiscalValores;
		changeSupport.firePropertyChange("notaFiscalValores", oldValue, notaFiscalValores);
	}

	public NotaFiscalValores getNotaFiscalValores() {
		return notaFiscalValores;
	}

	public void setTextoGeral(TextoGeral textoGeral) {
		TextoGeral oldValue = this.textoGeral;
		this.textoGeral = textoGeral;
		changeSupport.firePropertyChange("textoGeral", oldValue, textoGeral);
	}

	public TextoGeral getTextoGeral() {
		return textoGeral;
	}

	public void setTipoIndiceEconomico(TipoIndiceEconomico tipoIndiceEconomico) {
		TipoIndiceEconomico oldValue = this.tipoIndiceEconomico;
		this.tipoIndiceEconomico = tipoIndiceEconomico;
		changeSupport.firePropertyChange("tipoIndiceEconomico", oldValue, tipoIndiceEconomico);
	}

	public TipoIndiceEconomico getTipoIndiceEconomico() {
		return tipoIndiceEconomico;
	}

	public void setSituacaoNota(SituacaoNotaEnum situacaoNota) {
		SituacaoNotaEnum oldValue = this.situacaoNota;
		this.situacaoNota = situacaoNota;
		changeSupport.firePropertyChange("situacaoNota", oldValue, situacaoNota);
	}

	public SituacaoNotaEnum getSituacaoNota() {
		return situacaoNota;
	}

	public void setParametroIndexador(ParametroIndexador parametroIndexador) {
		ParametroIndexador oldValue = this.parametroIndexador;
		this.parametroIndexador = parametroIndexador;
		changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
	}

	public ParametroIndexador getParametroIndexador() {
		return parametroIndexador;
	}

	/**
	 * Adds vlTotalProduto of only those items whose nature has dmSomaValor "S", passing 2 to
	 * DecimalUtil.somar on each step; items at 10.00 (S), 5.50 (N) and 2.25 (S) give 12.25.
	 */
	public Double getVlProdutos() {
		double vlProdutos = 0D;

		for (ItemNotaFiscal itemNota : getItensNotaFiscal()) {
			// The constant is on the left so a null dmSomaValor simply excludes the item instead
			// of throwing; the item's nature itself must still be present.
			if ("S".equals(itemNota.getItemNatureza().getDmSomaValor())) {
				vlProdutos = DecimalUtil.somar(vlProdutos, itemNota.getVlTotalProduto(), 2);
			}
		}

		return vlProdutos;
	}

	/**
	 * Transport counts as present as soon as any NotaFiscalTransporte object is set, whatever its
	 * contents.
	 */
	public boolean possuiTransporte() {
		return getNotaFiscalTransporte() != null;
	}

	/**
	 * Stops at the first item that reports the tax type, so the answer is true if any single item
	 * has it and false for an empty item list.
	 */
	public boolean possuiImposto(TipoImposto tipoImposto) {
		for (ItemNotaFiscal itemNotaFiscal : getItensNotaFiscal()) {
			if (itemNotaFiscal.possuiImposto(tipoImposto)) {
				return true;
			}
		}

		return false;
	}

	public void setLocalRetiradaEmitente(Endereco localRetiradaEmitente) {
		Endereco oldValue = this.localRetiradaEmitente;
		this.localRetiradaEmitente = localRetiradaEmitente;
		changeSupport.firePropertyChange("localRetiradaEmitente", oldValue, localRetiradaEmitente);
	}

	public Endereco getLocalRetiradaEmitente() {
		return localRetiradaEmitente;
	}

	public void setLocalEntregaDestinatario(Endereco localEntregaDestinatario) {
		Endereco oldValue = this.localEntregaDestinatario;
		this.localEntregaDestinatario = localEntregaDestinatario;
		changeSupport.firePropertyChange("localEntregaDestinatario", oldValue, localEntregaDestinatario);
	}

	public Endereco getLocalEntregaDestinatario() {
		return localEntregaDestinatario;
	}

	/**
	 * Every total, lookup and tax check in this class reads the items only through this method, so
	 * its order and contents determine their results.
	 */
	public abstract List<? extends ItemNotaFiscal> getItensNotaFiscal();

	/**
	 * As with transport, presence means only that an Endereco is set, not that its fields are
	 * filled.
	 */
	public boolean possuiLocalRetiradaEmitente() {
		return getLocalRetiradaEmitente() != null;
	}

	public boolean possuiLocalEntregaDestinatario() {
		return getLocalEntregaDestinatario() != null;
	}

	public void setSituacaoNFe(SituacaoNFe situacaoNFe) {
		SituacaoNFe oldValue = this.situacaoNFe;
		this.situacaoNFe = situacaoNFe;
		changeSupport.firePropertyChange("situacaoNFe", oldValue, situacaoNFe);
	}

	public SituacaoNFe getSituacaoNFe() {
		return situacaoNFe;
	}

	public void setChaveNFe(String chaveNFe) {
		String oldValue = this.chaveNFe;
		this.chaveNFe = chaveNFe;
		changeSupport.firePropertyChange("chaveNFe", oldValue, chaveNFe);
	}

	public String getChaveNFe() {
		return chaveNFe;
	}

	public void setTxJustificativaCancelamento(String txJustificativaCancelamento) {
		String oldValue = this.txJustificativaCancelamento;
		this.txJustificativaCancelamento = txJustificativaCancelamento;
		changeSupport.firePropertyChange("txJustificativaCancelamento", oldValue, txJustificativaCancelamento);
	}

	public String getTxJustificativaCancelamento() {
		return txJustificativaCancelamento;
	}

	public void setNumeroProtocolo(String numeroProtocolo) {
		String oldValue = this.numeroProtocolo;
		this.numeroProtocolo = numeroProtocolo;
		changeSupport.firePropertyChange("numeroProtocolo", oldValue, numeroProtocolo);
	}

	public String getNumeroProtocolo() {
		return numeroProtocolo;
	}

	public void setTxJustificativaRejeicao(String txJustificativaRejeicao) {
		String oldValue = this.txJustificativaRejeicao;
		this.txJustificativaRejeicao = txJustificativaRejeicao;
		changeSupport.firePropertyChange("txJustificativaRejeicao", oldValue, txJustificativaRejeicao);
	}

	public String getTxJustificativaRejeicao() {
		return txJustificativaRejeicao;
	}

	public void setTxErro(String txErro) {
		// Assigns without firing an event, unlike the neighbouring justification setters.
		this.txErro = txErro;
	}

	public String getTxErro() {
		return txErro;
	}

	/**
	 * Supplied by each subclass; the base class keeps no series field of its own.
	 */
	public abstract String getNrSerie();

	public abstract String getDmTipoNota();

	public void setFinalidadeEmissao(FinalidadeEmissao finalidadeEmissao) {
		FinalidadeEmissao oldValue = this.finalidadeEmissao;
		this.finalidadeEmissao = finalidadeEmissao;
		changeSupport.firePropertyChange("finalidadeEmissao", oldValue, finalidadeEmissao);
	}

	public FinalidadeEmissao getFinalidadeEmissao() {
		return finalidadeEmissao;
	}

	@Override
	public String toString() {
		// Reports only the identifiers, emission date and audit stamp; values, items and NF-e
		// status are left out, so two notes may print the same text while differing.
		StringBuffer buffer = new StringBuffer();

		buffer.append("[NotaFiscal:");
		buffer.append(" idNotaFiscal: ");
		buffer.append(idNotaFiscal);
		buffer.append(" nrNotaFiscal: ");
		buffer.append(nrNotaFiscal);
		buffer.append(" nrSeloFiscal: ");
		buffer.append(nrSeloFiscal);
		buffer.append(" nrSerieSeloFiscal: ");
		buffer.append(nrSerieSeloFiscal);
		buffer.append(" dtEmissao: ");
		buffer.append(dtEmissao);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append("]");

		return buffer.toString();
	}

	/**
	 * Provided by subclasses; the base class holds no municipality field.
	 */
	public abstract MunicipioIbge getMunicipioIbge();

	public Date getHrSaidaEntrada() {
		return hrSaidaEntrada;
	}

	public void setHrSaidaEntrada(Date hrSaidaEntrada) {
		// The old value is typed as Object here, which changes nothing for firePropertyChange
		// since it accepts Object arguments anyway.
		Object oldValue = this.hrSaidaEntrada;
		this.hrSaidaEntrada = hrSaidaEntrada;
		changeSupport.firePropertyChange("hrSaidaEntrada", oldValue, hrSaidaEntrada);
	}

	public String getEmpresaImpressao() {
		return empresaImpressao;
	}

	public void setEmpresaImpressao(String empresaImpressao) {
		// No event is fired, so listeners do not see this value change.
		this.empresaImpressao = empresaImpressao;
	}

	public Integer getQtVolumes() {
		return qtVolumes;
	}

	public void setQtVolumes(Integer qtVolumes) {
		Object oldValue = this.qtVolumes;
		this.qtVolumes = qtVolumes;
		changeSupport.firePropertyChange("qtVolumes", oldValue, qtVolumes);
	}

	/**
	 * Reads the ValorProduto choice from the NF-e parameters and delegates, so parametroNFe must
	 * be non-null; the result matches calling getValorTotalProdutoPeloValorProduto with that
	 * choice.
	 */
	public Double getValorTotalProdutoPeloParametroNfe(ParametroNFe parametroNFe) {
		ValorProduto valorProduto = parametroNFe.getValorProduto();
		return getValorTotalProdutoPeloValorProduto(valorProduto);
	}

	/**
	 * Uses the same dmSomaValor "S" filter as getVlProdutos but takes from each item's values the
	 * amount selected by valorProduto, so the two totals can differ even over identical items.
	 */
	public Double getValorTotalProdutoPeloValorProduto(ValorProduto valorProduto) {
		Double valorTotalProduto = 0D;

		for (ItemNotaFiscal itemNotaFiscal : getItensNotaFiscal()) {
			if ("S".equals(itemNotaFiscal.getItemNatureza().getDmSomaValor())) {
				// Each counted item must carry an ItemNotaFiscalValores, since the selected amount
				// is read from it without a null check.
				ItemNotaFiscalValores itemNotaFiscalValores = itemNotaFiscal.getItemNotaFiscalValores();
				valorTotalProduto = DecimalUtil.somar(valorTotalProduto,
						itemNotaFiscalValores.getValorPorTipoValorProduto(valorProduto), 2);
			}
		}

		return valorTotalProduto;
	}

	/**
	 * Unlike the product totals, this sums accessory expenses over every item regardless of
	 * dmSomaValor, and leaves it to each item's values to decide what the parameter counts.
	 */
	public Double getValoresOutrasDespesasAcessorias(ParametroNFe parametroNFe) {
		Double valorTotal = 0D;

		for (ItemNotaFiscal itemNotaFiscal : getItensNotaFiscal()) {
			ItemNotaFiscalValores itemValores = itemNotaFiscal.getItemNotaFiscalValores();
			valorTotal = DecimalUtil.somar(valorTotal,
					itemValores.getValorDespesasAcessoriasPeloParametro(parametroNFe), 2);
		}

		return valorTotal;
	}

	/**
	 * Also covers every item with no nature filter; what each item contributes, discount or
	 * surcharge, is decided inside getValorDescontoAcrescimoPeloParametro from the parameter.
	 */
	public Double getValorTotalDescontoPeloParametroNfe(ParametroNFe parametroNFe) {
		Double valorTotal = 0D;

		for (ItemNotaFiscal itemNotaFiscal : getItensNotaFiscal()) {
			ItemNotaFiscalValores itemValores = itemNotaFiscal.getItemNotaFiscalValores();
			valorTotal = DecimalUtil.somar(valorTotal,
					itemValores.getValorDescontoAcrescimoPeloParametro(parametroNFe), 2);
		}

		return valorTotal;
	}

	/**
	 * Returns the first item whose sequence number equals the argument, or null when none matches;
	 * with duplicate sequence numbers later items are never reached.
	 */
	public ItemNotaFiscal getItemNotaFiscal(final Integer sqItemNotaFiscal) {
		for (ItemNotaFiscal itemNotaCliente : getItensNotaFiscal()) {
			// Compares with intValue() because == on two Integer objects would compare references;
			// as a result a null argument, or an item with no sequence, throws
			// NullPointerException.
			if (itemNotaCliente.getSqItemNotaFiscal().intValue() == sqItemNotaFiscal.intValue()) {
				return itemNotaCliente;
			}
		}

		return null;
	}

	/**
	 * True only when a non-empty NF-e key is stored while the status is still DIGITADA; the key
	 * checks short-circuit first, so status is read only when a key exists and must then be
	 * non-null.
	 */
	public Boolean isImportedFromXml() {
		return getChaveNFe() != null && !getChaveNFe().isEmpty()
				&& getSituacaoNFe().equals(SituacaoNFe.DIGITADA);
	}

	public ModalidadePagamento getModalidadePagamento() {
		return modalidadePagamento;
	}

	public void setModalidadePagamento(ModalidadePagamento modalidadePagamento) {
		Object oldValue = this.modalidadePagamento;
		this.modalidadePagamento = modalidadePagamento;
		changeSupport.firePropertyChange("modalidadePagamento", oldValue, modalidadePagamento);
	}

	public MetodoPagamento getMetodoPagamento() {
		return metodoPagamento;
	}

	public void setMetodoPagamento(MetodoPagamento metodoPagamento) {
		Object oldValue = this.metodoPagamento;
		this.metodoPagamento = metodoPagamento;
		changeSupport.firePropertyChange("metodoPagamento", oldValue, metodoPagamento);
	}

	/**
	 * Adds every item's tax total with no filter, so items excluded from the product sums by
	 * dmSomaValor still count here.
	 */
	public Double getVlTotalTributos() {
		Double vlTotalTributos = 0D;

		for (ItemNotaFiscal itemNotaFiscal : getItensNotaFiscal()) {
			vlTotalTributos = DecimalUtil.somar(vlTotalTributos, itemNotaFiscal.getVlTotalTributos(), 2);
		}

		return vlTotalTributos;
	}

	public FormaEmissao getFormaEmissao() {
		return formaEmissao;
	}

	public void setFormaEmissao(FormaEmissao formaEmissao) {
		FormaEmissao oldValue = this.formaEmissao;
		this.formaEmissao = formaEmissao;
		changeSupport.firePropertyChange("formaEmissao", oldValue, formaEmissao);
	}

	public String getTxJustificativaContigencia() {
		return txJustificativaContigencia;
	}

	public void setTxJustificativaContigencia(String txJustificativaContigencia) {
		String oldValue = this.txJustificativaContigencia;
		this.txJustificativaContigencia = txJustificativaContigencia;
		changeSupport.firePropertyChange("txJustificativaContigencia", oldValue, txJustificativaContigencia);
	}

	public LocalDateTime getDtEntradaEmContigencia() {
		return dtEntradaEmContigencia;
	}

	public void setDtEntradaEmContigencia(LocalDateTime dtEntradaEmContigencia) {
		LocalDateTime oldValue = this.dtEntradaEmContigencia;
		this.dtEntradaEmContigencia = dtEntradaEmContigencia;
		changeSupport.firePropertyChange("dtEntradaEmContigencia", oldValue, dtEntradaEmContigencia);
	}

	public TipoOperacaoConsumidorFinal getDmTipoOperacaoConsumidorFinal() {
		return dmTipoOperacaoConsumidorFinal;
	}

	public void setDmTipoOperacaoConsumidorFinal(TipoOperacaoConsumidorFinal dmTipoOperacaoConsumidorFinal) {
		TipoOperacaoConsumidorFinal oldValue = this.dmTipoOperacaoConsumidorFinal;
		this.dmTipoOperacaoConsumidorFinal = dmTipoOperacaoConsumidorFinal;
		changeSupport.firePropertyChange("dmTipoOperacaoConsumidorFinal", oldValue, dmTipoOperacaoConsumidorFinal);
	}

	public TipoPresencaComprador getDmTipoPresencaComprador() {
		return dmTipoPresencaComprador;
	}

	public void setDmTipoPresencaComprador(TipoPresencaComprador dmTipoPresencaComprador) {
		TipoPresencaComprador oldValue = this.dmTipoPresencaComprador;
		this.dmTipoPresencaComprador = dmTipoPresencaComprador;
		changeSupport.firePropertyChange("dmTipoPresencaComprador", oldValue, dmTipoPresencaComprador);
	}

	/**
	 * Holds the time of emission separately from dtEmissao, so both must be set to describe a full
	 * moment.
	 */
	public void setHoraEmissao(LocalTime horaEmissao) {
		Object oldValue = this.horaEmissao;
		this.horaEmissao = horaEmissao;
		changeSupport.firePropertyChange("horaEmissao", oldValue, horaEmissao);
	}

	public LocalTime getHoraEmissao() {
		return horaEmissao;
	}

	/**
	 * Adds each item's ICMS relief amount, passing 2 to DecimalUtil.somar as its first argument
	 * rather than its last, as the other totals here do.
	 */
	public Double getVlDesoneracaoICMSTotal() {
		Double result = 0D;

		for (ItemNotaFiscal itemNotaFiscal : getItensNotaFiscal()) {
			// Items with no ICMS record contribute nothing instead of failing, so a note with no
			// ICMS on any item totals 0.
			if (itemNotaFiscal.getIcms() == null) {
				continue;
			}

			result = DecimalUtil.somar(2, result,
					itemNotaFiscal.getIcms().getVlDesoneracaoICMS());
		}

		return result;
	}

}
