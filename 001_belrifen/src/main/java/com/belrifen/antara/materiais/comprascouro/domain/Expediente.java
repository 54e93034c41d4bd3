/*
 * A mutable bean for one expediente: it holds its scalar values, its related records, its lots and
 * its per-index entries, and it tells registered listeners about every change. Each setter saves
 * the old value, assigns the new one, and fires a property change event through the shared
 * PropertyChangeSupport under the field's name. The lot list and the index-entry list are created
 * empty on first read. Lookup helpers search the index entries by ParametroIndexador or
 * IndiceEconomico, and getVlDespesaPorTipo builds on them. getVlTotalLotes adds up lot values with
 * DecimalUtil, and identity rests on idExpediente alone.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.enums.TipoDespesaExpedienteEnum;
import com.belrifen.antara.geral.domain.Agenciador;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Implements CheckTableInterface with no extra methods shown here. Equality and hashing depend
 * only on idExpediente, so two instances loaded separately with the same id count as equal.
 */
public class Expediente implements Serializable, CheckTableInterface {

	private Double peDesconto;
	private String txLocalCondExport;
	/**
	 * Created lazily by getLotesExpedientes, so reading it through the getter never yields null,
	 * while reading the field directly can.
	 */
	private List<LoteExpediente> lotesExpedientes;
	/**
	 * Created lazily by getExpedientesIdx. The lookup methods below read this field directly, not
	 * through the getter.
	 */
	private List<ExpedienteIdx> expedientesIdx;
	private Date dataStamp;
	private Double peCustos;
	private String dmRecepcao;
	private Integer idExpediente;
	private String txReferenciaBancaria;
	private String txReferenciaNota;
	private String dmModal;
	private Double qtPeles;
	private Pessoa pessoaFornecedor;
	private Pessoa pessoaTransportador;
	private Pessoa pessoaFuncionario;
	private IndiceEconomico indiceEconomico;
	private OperacaoEstoque operacaoEstoque;
	private LocalizacaoEstoque localizacaoEstoque;
	private PedidoCompraCouro pedidoCompraCouro;
	private Agenciador agenciador;
	private Pais pais;
	private String dmDocumentoRetirado;
	private String dmTipoMoeda;
	private String dmSiglaFrete;
	private String usuarioStamp;
	private Long nrExpediente;
	private String txObservacao;
	private Empresa empresa;
	private Integer nrAno;
	private LocalDate dtExpediente;
	private String dmSituacao;
	private String nrNotaFornecedor;
	private String dmSelecionada;

	/**
	 * Unlike the two lists above, this list is never created lazily, so its getter returns null
	 * until a list is set.
	 */
	private List<EscalaAbateDiaExpediente> escalasAbatesDiasExpedientes;

	/**
	 * Built with this object as the event source, so every listener receives this Expediente as
	 * PropertyChangeEvent.getSource().
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	private OperacaoEstoque operacaoEstoqueRegEntrada;
	private OperacaoEstoque operacaoEstoqueRegSaida;
	/**
	 * A primitive, so it starts as false rather than null, and its event values are boxed
	 * Booleans.
	 */
	private boolean comSaldo;

	/**
	 * Listeners added here receive the events fired by every setter. PropertyChangeSupport skips
	 * the event when the old and new values are equal and both non-null, so setting the same value
	 * again notifies nobody.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Double getPeDesconto() {
		return peDesconto;
	}

	/**
	 * Every setter follows this order: read the old value, assign, then fire. Assigning first
	 * would make the event carry the new value as both old and new, and PropertyChangeSupport
	 * would then drop it as unchanged.
	 */
	public void setPeDesconto(Double peDesconto) {
		final Double oldValue = this.peDesconto;
		this.peDesconto = peDesconto;
		changeSupport.firePropertyChange("peDesconto", oldValue, peDesconto);
	}

	public String getDmSiglaFrete() {
		return dmSiglaFrete;
	}

	public void setDmSiglaFrete(String dmSiglaFrete) {
		final String oldValue = this.dmSiglaFrete;
		this.dmSiglaFrete = dmSiglaFrete;
		changeSupport.firePropertyChange("dmSiglaFrete", oldValue, dmSiglaFrete);
	}

	public String getDmTipoMoeda() {
		return dmTipoMoeda;
	}

	public void setDmTipoMoeda(String dmTipoMoeda) {
		final String oldValue = this.dmTipoMoeda;
		this.dmTipoMoeda = dmTipoMoeda;
		changeSupport.firePropertyChange("dmTipoMoeda", oldValue, dmTipoMoeda);
	}

	public LocalDate getDtExpediente() {
		return dtExpediente;
	}

	public void setDtExpediente(LocalDate dtExpediente) {
		final LocalDate oldValue = this.dtExpediente;
		this.dtExpediente = dtExpediente;
		changeSupport.firePropertyChange("dtExpediente", oldValue, dtExpediente);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		final IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public OperacaoEstoque getOperacaoEstoque() {
		return operacaoEstoque;
	}

	public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
		final OperacaoEstoque oldValue = this.operacaoEstoque;
		this.operacaoEstoque = operacaoEstoque;
		changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		final LocalizacaoEstoque oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
	}

	public PedidoCompraCouro getPedidoCompraCouro() {
		return pedidoCompraCouro;
	}

	public void setPedidoCompraCouro(PedidoCompraCouro pedidoCompraCouro) {
		final PedidoCompraCouro oldValue = this.pedidoCompraCouro;
		this.pedidoCompraCouro = pedidoCompraCouro;
		changeSupport.firePropertyChange("pedidoCompraCouro", oldValue, pedidoCompraCouro);
	}

	public Pessoa getPessoaFuncionario() {
		return pessoaFuncionario;
	}

	public void setPessoaFuncionario(Pessoa pessoaFuncionario) {
		final Pessoa oldValue = this.pessoaFuncionario;
		this.pessoaFuncionario = pessoaFuncionario;
		changeSupport.firePropertyChange("pessoaFuncionario", oldValue, pessoaFuncionario);
	}

	public Pessoa getPessoaTransportador() {
		return pessoaTransportador;
	}

	public void setPessoaTransportador(Pessoa pessoaTransportador) {
		final Pessoa oldValue = this.pessoaTransportador;
		this.pessoaTransportador = pessoaTransportador;
		changeSupport.firePropertyChange("pessoaTransportador", oldValue, pessoaTransportador);
	}

	public String getTxLocalCondExport() {
		return txLocalCondExport;
	}

	public void setTxLocalCondExport(String txLocalCondExport) {
		final String oldValue = this.txLocalCondExport;
		this.txLocalCondExport = txLocalCondExport;
		changeSupport.firePropertyChange("txLocalCondExport", oldValue, txLocalCondExport);
	}

	/**
	 * Stores the newly created empty list in the field before returning it. Elements added through
	 * the returned list therefore persist on this object, and this method never returns null.
	 */
	public List<LoteExpediente> getLotesExpedientes() {
		if (lotesExpedientes == null) {
			lotesExpedientes = new ArrayList<LoteExpediente>();
		}
		return lotesExpedientes;
	}

	/**
	 * Accepts null. The next call to getLotesExpedientes then replaces it with an empty list, and
	 * that replacement fires no event.
	 */
	public void setLotesExpedientes(List<LoteExpediente> lotesExpedientes) {
		final List<LoteExpediente> oldValue = this.lotesExpedientes;
		this.lotesExpedientes = lotesExpedientes;
		changeSupport.firePropertyChange("lotesExpedientes", oldValue, lotesExpedientes);
	}

	/**
	 * The getter already creates a list when needed, so the add always lands in the stored list.
	 * Adding a single lot fires no property change event; only replacing the whole list through
	 * the setter notifies listeners.
	 */
	public void addLoteExpediente(LoteExpediente loteExpediente) {
		if (getLotesExpedientes() == null) {
			setLotesExpedientes(new ArrayList<LoteExpediente>());
		}
		getLotesExpedientes().add(loteExpediente);
	}

	/**
	 * Same lazy creation as getLotesExpedientes, written with a local variable: an existing list
	 * is returned as is, otherwise a new empty list is stored and returned.
	 */
	public List<ExpedienteIdx> getExpedientesIdx() {
		final List<ExpedienteIdx> expedientesIdx;
		if (this.expedientesIdx != null) {
			expedientesIdx = this.expedientesIdx;
		} else {
			expedientesIdx = new ArrayList<ExpedienteIdx>();
			this.expedientesIdx = expedientesIdx;
		}
		return expedientesIdx;
	}

	/**
	 * A linear scan that returns the first entry whose ParametroIndexador equals the argument,
	 * using that object's equals, or null when nothing matches. If entries are duplicated, only
	 * the first in list order is ever returned.
	 */
	public ExpedienteIdx getExpedienteIdx(ParametroIndexador parametroIndexador) {
		for (ExpedienteIdx idx : expedientesIdx) {
			if (idx.getParametroIndexador().equals(parametroIndexador)) {
				return idx;
			}
		}
		return null;
	}

	/**
	 * Matches one level deeper: it compares the IndiceEconomico held by each entry's
	 * ParametroIndexador. If several parameters share an index, the earliest entry in the list
	 * wins.
	 */
	public ExpedienteIdx getExpedienteIdx(IndiceEconomico indiceEconomico) {
		for (ExpedienteIdx idx : expedientesIdx) {
			if (idx.getParametroIndexador().getIndiceEconomico().equals(indiceEconomico)) {
				return idx;
			}
		}
		return null;
	}

	public void setExpedientesIdx(List<ExpedienteIdx> expedientesIdx) {
		final List<ExpedienteIdx> oldValue = this.expedientesIdx;
		this.expedientesIdx = expedientesIdx;
		changeSupport.firePropertyChange("expedientesIdx", oldValue, expedientesIdx);
	}

	/**
	 * Adds directly to the lazily created list, with no duplicate check and no property change
	 * event.
	 */
	public void addExpedienteIdx(ExpedienteIdx expedienteIdx) {
		if (getExpedientesIdx() == null) {
			setExpedientesIdx(new ArrayList<ExpedienteIdx>());
		}
		getExpedientesIdx().add(expedienteIdx);
	}

	/**
	 * Finds the entry for the index and asks it for the expense of the given type. When no entry
	 * matches, the lookup returns null and the call throws; the catch turns that into 0. Any other
	 * exception also yields 0, so callers never see an exception from here and cannot tell "no
	 * entry" apart from a real zero.
	 */
	public Double getVlDespesaPorTipo(IndiceEconomico indiceEconomico,
	                                  TipoDespesaExpedienteEnum tipoDespesa) {
		Double vlRetorno = null;
		try {
			vlRetorno = getExpedienteIdx(indiceEconomico).getVlDespesaPorTipo(tipoDespesa);
		} catch (Exception ex) {
			vlRetorno = 0d;
		}
		return vlRetorno;
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		final Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Double getPeCustos() {
		return peCustos;
	}

	public void setPeCustos(Double peCustos) {
		final Double oldValue = this.peCustos;
		this.peCustos = peCustos;
		changeSupport.firePropertyChange("peCustos", oldValue, peCustos);
	}

	public String getDmRecepcao() {
		return dmRecepcao;
	}

	public void setDmRecepcao(String dmRecepcao) {
		final String oldValue = this.dmRecepcao;
		this.dmRecepcao = dmRecepcao;
		changeSupport.firePropertyChange("dmRecepcao", oldValue, dmRecepcao);
	}

	public Integer getIdExpediente() {
		return idExpediente;
	}

	public void setIdExpediente(Integer idExpediente) {
		final Integer oldValue = this.idExpediente;
		this.idExpediente = idExpediente;
		changeSupport.firePropertyChange("idExpediente", oldValue, idExpediente);
	}

	public String getTxReferenciaBancaria() {
		return txReferenciaBancaria;
	}

	public void setTxReferenciaBancaria(String txReferenciaBancaria) {
		final String oldValue = this.txReferenciaBancaria;
		this.txReferenciaBancaria = txReferenciaBancaria;
		changeSupport.firePropertyChange("txReferenciaBancaria", oldValue, txReferenciaBancaria);
	}

	public String getTxReferenciaNota() {
		return txReferenciaNota;
	}

	public void setTxReferenciaNota(String txReferenciaNota) {
		final String oldValue = this.txReferenciaNota;
		this.txReferenciaNota = txReferenciaNota;
		changeSupport.firePropertyChange("txReferenciaNota", oldValue, txReferenciaNota);
	}

	public String getDmModal() {
		return dmModal;
	}

	public void setDmModal(String dmModal) {
		final String oldValue = this.dmModal;
		this.dmModal = dmModal;
		changeSupport.firePropertyChange("dmModal", oldValue, dmModal);
	}

	public Double getQtPeles() {
		return qtPeles;
	}

	/**
	 * The old value is typed as Object, but the same Object-based firePropertyChange overload is
	 * used, so listeners see Double values as with the other setters.
	 */
	public void setQtPeles(Double qtPeles) {
		final Object oldValue = this.qtPeles;
		this.qtPeles = qtPeles;
		changeSupport.firePropertyChange("qtPeles", oldValue, qtPeles);
	}

	public Pessoa getPessoaFornecedor() {
		return pessoaFornecedor;
	}

	public void setPessoaFornecedor(Pessoa pessoaFornecedor) {
		final Pessoa oldValue = this.pessoaFornecedor;
		this.pessoaFornecedor = pessoaFornecedor;
		changeSupport.firePropertyChange("pessoaFornecedor", oldValue, pessoaFornecedor);
	}

	public Agenciador getAgenciador() {
		return agenciador;
	}

	public void setAgenciador(Agenciador agenciador) {
		final Agenciador oldValue = this.agenciador;
		this.agenciador = agenciador;
		changeSupport.firePropertyChange("agenciador", oldValue, agenciador);
	}

	public Pais getPais() {
		return pais;
	}

	public void setPais(Pais pais) {
		final Pais oldValue = this.pais;
		this.pais = pais;
		changeSupport.firePropertyChange("pais", oldValue, pais);
	}

	public String getDmDocumentoRetirado() {
		return dmDocumentoRetirado;
	}

	public void setDmDocumentoRetirado(String dmDocumentoRetirado) {
		final String oldValue = this.dmDocumentoRetirado;
		this.dmDocumentoRetirado = dmDocumentoRetirado;
		changeSupport.firePropertyChange("dmDocumentoRetirado", oldValue, dmDocumentoRetirado);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		final String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Long getNrExpediente() {
		return nrExpediente;
	}

	public void setNrExpediente(Long nrExpediente) {
		final Long oldValue = this.nrExpediente;
		this.nrExpediente = nrExpediente;
		changeSupport.firePropertyChange("nrExpediente", oldValue, nrExpediente);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		final String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		final Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		final Integer oldValue = this.nrAno;
		this.nrAno = nrAno;
		changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		final String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public String getNrNotaFornecedor() {
		return nrNotaFornecedor;
	}

	public void setNrNotaFornecedor(String nrNotaFornecedor) {
		final String oldValue = this.nrNotaFornecedor;
		this.nrNotaFornecedor = nrNotaFornecedor;
		changeSupport.firePropertyChange("nrNotaFornecedor", oldValue, nrNotaFornecedor);
	}

	public String getDmSelecionada() {
		return dmSelecionada;
	}

	public void setDmSelecionada(String dmSelecionada) {
		final String oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
	}

	/**
	 * May return null, because this list is never created lazily; check before iterating.
	 */
	public List<EscalaAbateDiaExpediente> getEscalasAbatesDiasExpedientes() {
		return escalasAbatesDiasExpedientes;
	}

	public void setEscalasAbatesDiasExpedientes(List<EscalaAbateDiaExpediente> escalasAbatesDiasExpedientes) {
		final List<EscalaAbateDiaExpediente> oldValue = this.escalasAbatesDiasExpedientes;
		this.escalasAbatesDiasExpedientes = escalasAbatesDiasExpedientes;
		changeSupport.firePropertyChange("escalasAbatesDiasExpedientes", oldValue, escalasAbatesDiasExpedientes);
	}

	/**
	 * Combines the class name with idExpediente through BeanUtils. It uses the same single field
	 * as equals, so equal objects hash alike. Changing idExpediente while the object sits in a
	 * hash-based collection moves its hash and strands it there.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idExpediente);
	}

	/**
	 * Returns true for the same instance. Otherwise both ids must be non-null and equal. Two
	 * distinct unsaved instances with null ids are never equal. Because instanceof is used, an
	 * instance of a subclass with the same id also counts as equal.
	 */
	public boolean equals(final Object obj) {
		if (this == obj) return true;
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof Expediente)) {
			return false;
		}
		Expediente castedObj = (Expediente) obj;
		if ((this.getIdExpediente() == null) || (castedObj.getIdExpediente() == null)) {
			return false;
		} else {
			return this.getIdExpediente().equals(castedObj.getIdExpediente());
		}
	}

	/**
	 * Lists only scalar fields, in a fixed order. Related entities, the lists, the dates
	 * dtExpediente and the stock operations are left out, so printing never walks the collections.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[Expediente:");
		buffer.append(" idExpediente: ");
		buffer.append(idExpediente);
		buffer.append(" nrExpediente: ");
		buffer.append(nrExpediente);
		buffer.append(" nrAno: ");
		buffer.append(nrAno);
		buffer.append(" qtPeles: ");
		buffer.append(qtPeles);
		buffer.append(" peDesconto: ");
		buffer.append(peDesconto);
		buffer.append(" txLocalCondExport: ");
		buffer.append(txLocalCondExport);
		buffer.append(" peCustos: ");
		buffer.append(peCustos);
		buffer.append(" dmRecepcao: ");
		buffer.append(dmRecepcao);
		buffer.append(" txReferenciaBancaria: ");
		buffer.append(txReferenciaBancaria);
		buffer.append(" txReferenciaNota: ");
		buffer.append(txReferenciaNota);
		buffer.append(" dmModal: ");
		buffer.append(dmModal);
		buffer.append(" dmDocumentoRetirado: ");
		buffer.append(dmDocumentoRetirado);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" txObservacao: ");
		buffer.append(txObservacao);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Keeps the lots whose dmSituacao is exactly "A", case-sensitive. Calling equals on the
	 * literal makes lots with a null situation fall out instead of throwing. The result is a fresh
	 * list, so adding to or removing from it leaves the stored lots untouched.
	 */
	public List<LoteExpediente> getLotesExpedientesAtivos() {
		List<LoteExpediente> loteExpedientesAtivos = new ArrayList<LoteExpediente>();
		if (getLotesExpedientes() != null) {
			for (LoteExpediente lote : getLotesExpedientes()) {
				if ("A".equals(lote.getDmSituacao())) {
					loteExpedientesAtivos.add(lote);
				}
			}
		}
		return loteExpedientesAtivos;
	}

	public OperacaoEstoque getOperacaoEstoqueRegEntrada() {
		return operacaoEstoqueRegEntrada;
	}

	/**
	 * Stored apart from operacaoEstoque and operacaoEstoqueRegSaida. Each of the three has its own
	 * property name in change events.
	 */
	public void setOperacaoEstoqueRegEntrada(OperacaoEstoque operacaoEstoqueRegEntrada) {
		final OperacaoEstoque oldValue = this.operacaoEstoqueRegEntrada;
		this.operacaoEstoqueRegEntrada = operacaoEstoqueRegEntrada;
		changeSupport.firePropertyChange("operacaoEstoqueRegEntrada", oldValue, operacaoEstoqueRegEntrada);
	}

	public OperacaoEstoque getOperacaoEstoqueRegSaida() {
		return operacaoEstoqueRegSaida;
	}

	public void setOperacaoEstoqueRegSaida(OperacaoEstoque operacaoEstoqueRegSaida) {
		final OperacaoEstoque oldValue = this.operacaoEstoqueRegSaida;
		this.operacaoEstoqueRegSaida = operacaoEstoqueRegSaida;
		changeSupport.firePropertyChange("operacaoEstoqueRegSaida", oldValue, operacaoEstoqueRegSaida);
	}

	public boolean isComSaldo() {
		return comSaldo;
	}

	/**
	 * The old value is boxed through Object, so an unchanged true or false compares as equal and
	 * no event is fired.
	 */
	public void setComSaldo(boolean comSaldo) {
		final Object oldValue = this.comSaldo;
		this.comSaldo = comSaldo;
		changeSupport.firePropertyChange("comSaldo", oldValue, comSaldo);
	}

	/**
	 * Joins the number, the year and the company letter with hyphens. For example, nrExpediente
	 * 125, nrAno 7 and letter "X" give "125-7-X". A null nrExpediente or empresa throws
	 * NullPointerException, while a null nrAno appears as "null" through string concatenation.
	 */
	public String toFormattedString() {
		return getNrExpediente().toString() + "-" + getNrAno() + "-" + getEmpresa().getCdLetraEmpresa();
	}

	/**
	 * Starts from 0 and adds each lot's indexed total for the given index through
	 * DecimalUtil.somar. Every lot counts, not only those returned by getLotesExpedientesAtivos.
	 * For example, lots worth 10.5 and 4.5 under that index sum to 15.0, and an empty list gives
	 * 0.
	 */
	public Double getVlTotalLotes(IndiceEconomico indice) {
		Double result = 0d;
		for (LoteExpediente lote : lotesExpedientes) {
			result = DecimalUtil.somar(result, lote.getVlTotalIndexador(indice));
		}
		return result;
	}

}
