/*
 * Holds one purchase order as a JavaBean: header data such as supplier, companies, payment terms,
 * dates and status flags, plus two child lists of order items and order texts. Every setter stores
 * the new value and then reports old and new values through one shared PropertyChangeSupport, so
 * registered listeners see each change under the property's name. Children should be attached
 * through addItemPedido and addPedidoTexto, which point each child back at this order before
 * adding it. Equality and hashing rest only on idPedidoCompra, so an order that has no id yet is
 * equal only to itself.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ModalidadePagamento;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TipoFrete;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Implements CheckTableInterface through the dmSelecionada getter and setter near the end of the
 * class.
 */
public class PedidoCompra implements Serializable, CheckTableInterface {

	/**
	 * The only field read by equals and hashCode; it stays null until a caller sets it, and it
	 * changes how the order compares once it is set.
	 */
	private Integer idPedidoCompra;
	private Integer nrPedidoCompra;
	private Empresa empresa;
	private CondicaoPagamento condicaoPagamento;
	private IndiceEconomico indiceEconomico;
	private Pessoa pessoaFornecedor;
	private Pessoa pessoaFuncionario;
	private Empresa empresaPagadora;
	private Empresa empresaDestino;
	private TipoFrete tipoFrete;
	private ModalidadePagamento modalidadePagamento;
	private String nmContato;
	private LocalDate dtEmissao;
	/**
	 * isEncerrado treats the exact value "1" here as closed, and any other value, including null,
	 * as open.
	 */
	private String dmSituacao;
	private TipoPedidoCompra tipoPedidoCompra;
	private String dmTipoPedidoCompra;
	private String dmImpresso;
	private String dmEnviado;
	private Double peTaxaVendor;
	private LocalDate dtBaseVendor;
	private String txObservacao;
	private Date dataStamp;
	private String dmLancamentoEfetivado;
	private Integer usuaIdLancamentoEfetivado;
	private String usuarioStamp;
	private String dmTipoMoeda;
	private LocalDate dtExportacao;
	/**
	 * Starts as "N" because the constructor sets it, and is read and written through the
	 * CheckTableInterface overrides.
	 */
	private String dmSelecionada;

	/**
	 * Stays null until the getter or setter touches it; after the first getter call it is never
	 * null unless a caller sets it back to null.
	 */
	private List<ItemPedidoCompra> itensPedidosCompras;
	/**
	 * Unlike the item list, nothing creates this list on read, so it stays null until the setter
	 * runs or addPedidoTexto is first called.
	 */
	private List<PedidoCompraTexto> itensPedidosComprasTextos;

	public PedidoCompra() {
		// Field initializers run before the constructor body, so changeSupport already exists
		// here; no listener can be registered yet, so the event from this setter reaches no one.
		setDmSelecionada("N");
	}

	/**
	 * Shared by every setter; it is the one channel through which listeners learn of changes to
	 * any property of this order.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * A listener added here hears every property of this order, whatever its name.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * A listener added here hears only events whose name matches the string exactly, so it must
	 * use the names the setters fire, such as "dmSituacao".
	 */
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(propertyName, listener);
	}

	public List<ItemPedidoCompra> getItensPedidosCompras() {
		// Creates the list on first read so callers can add items without a null check; this
		// creation does not fire a property change event.
		if (this.itensPedidosCompras != null) {
			return itensPedidosCompras;
		}
		itensPedidosCompras = new ArrayList<ItemPedidoCompra>();
		return itensPedidosCompras;
	}

	public void setItensPedidosCompras(List<ItemPedidoCompra> itensPedidosCompras) {
		// Replaces the whole list reference and fires one event carrying the old and new lists;
		// items in the new list do not get their order reference set here, unlike addItemPedido.
		final List<ItemPedidoCompra> oldValue = this.itensPedidosCompras;
		this.itensPedidosCompras = itensPedidosCompras;
		changeSupport.firePropertyChange("itensPedidosCompras", oldValue, itensPedidosCompras);
	}

	/**
	 * @return Retorna a condicaoPagamento.
	 *
	 */
	public CondicaoPagamento getCondicaoPagamento() {
		return condicaoPagamento;
	}

	/**
	 * Define o valor da propriedade condicaoPagamento.
	 *
	 */
	public void setCondicaoPagamento(CondicaoPagamento condicaoPagamento) {
		// The old value is read before the field is overwritten so the event carries both;
		// PropertyChangeSupport sends nothing when old and new are equal and not null, so setting
		// the same value twice notifies once.
		final CondicaoPagamento oldValue = this.condicaoPagamento;
		this.condicaoPagamento = condicaoPagamento;
		changeSupport.firePropertyChange("condicaoPagamento", oldValue, condicaoPagamento);
	}

	/**
	 * @return Retorna a empresa.
	 *
	 */
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * Define o valor da propriedade empresa.
	 *
	 */
	public void setEmpresa(Empresa empresa) {
		final Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	/**
	 * @return Retorna a modalidadePagamento.
	 *
	 */
	public ModalidadePagamento getModalidadePagamento() {
		return modalidadePagamento;
	}

	/**
	 * Define o valor da propriedade modalidadePagamento.
	 *
	 */
	public void setModalidadePagamento(ModalidadePagamento modalidadePagamento) {
		final ModalidadePagamento oldValue = this.modalidadePagamento;
		this.modalidadePagamento = modalidadePagamento;
		changeSupport.firePropertyChange("modalidadePagamento", oldValue, modalidadePagamento);
	}

	/**
	 * @return Retorna a empresaPagadora.
	 *
	 */
	public Empresa getEmpresaPagadora() {
		return empresaPagadora;
	}

	/**
	 * Define o valor da propriedade empresaPagadora.
	 *
	 */
	public void setEmpresaPagadora(Empresa empresaPagadora) {
		final Empresa oldValue = this.empresaPagadora;
		this.empresaPagadora = empresaPagadora;
		changeSupport.firePropertyChange("empresaPagadora", oldValue, empresaPagadora);
	}

	/**
	 * @return Retorna a indiceEconomico.
	 *
	 */
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	/**
	 * Define o valor da propriedade indiceEconomico.
	 *
	 */
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		final IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	/**
	 * @return Retorna a pessoaFornecedor.
	 *
	 */
	public Pessoa getPessoaFornecedor() {
		return pessoaFornecedor;
	}

	/**
	 * Define o valor da propriedade pessoaFornecedor.
	 *
	 */
	public void setPessoaFornecedor(Pessoa pessoaFornecedor) {
		final Pessoa oldValue = this.pessoaFornecedor;
		this.pessoaFornecedor = pessoaFornecedor;
		changeSupport.firePropertyChange("pessoaFornecedor", oldValue, pessoaFornecedor);
	}

	/**
	 * @return Retorna a pessoaFuncionario.
	 *
	 */
	public Pessoa getPessoaFuncionario() {
		return pessoaFuncionario;
	}

	/**
	 * Define o valor da propriedade pessoaFuncionario.
	 *
	 */
	public void setPessoaFuncionario(Pessoa pessoaFuncionario) {
		final Pessoa oldValue = this.pessoaFuncionario;
		this.pessoaFuncionario = pessoaFuncionario;
		changeSupport.firePropertyChange("pessoaFuncionario", oldValue, pessoaFuncionario);
	}

	/**
	 * @return Retorna a tipoFrete.
	 *
	 */
	public TipoFrete getTipoFrete() {
		return tipoFrete;
	}

	/**
	 * Define o valor da propriedade tipoFrete.
	 *
	 */
	public void setTipoFrete(TipoFrete tipoFrete) {
		final TipoFrete oldValue = this.tipoFrete;
		this.tipoFrete = tipoFrete;
		changeSupport.firePropertyChange("tipoFrete", oldValue, tipoFrete);
	}

	/**
	 * @return Retorna a dataStamp.
	 *
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * Define o valor da propriedade dataStamp.
	 *
	 */
	public void setDataStamp(Date dataStamp) {
		final Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * @return Retorna a dmImpresso.
	 *
	 */
	public String getDmImpresso() {
		return dmImpresso;
	}

	/**
	 * Define o valor da propriedade dmImpresso.
	 *
	 */
	public void setDmImpresso(String dmImpresso) {
		final String oldValue = this.dmImpresso;
		this.dmImpresso = dmImpresso;
		changeSupport.firePropertyChange("dmImpresso", oldValue, dmImpresso);
	}

	/**
	 * @return Retorna a dmEnviado.
	 *
	 */
	public String getDmEnviado() {
		return dmEnviado;
	}

	/**
	 * Define o valor da propriedade dmEnviado.
	 *
	 */
	public void setDmEnviado(String dmEnviado) {
		final String oldValue = this.dmEnviado;
		this.dmEnviado = dmEnviado;
		changeSupport.firePropertyChange("dmEnviado", oldValue, dmEnviado);
	}

	/**
	 * @return Retorna a dmLancamentoEfetivado.
	 *
	 */
	public String getDmLancamentoEfetivado() {
		return dmLancamentoEfetivado;
	}

	/**
	 * Define o valor da propriedade dmLancamentoEfetivado.
	 *
	 */
	public void setDmLancamentoEfetivado(String dmLancamentoEfetivado) {
		final String oldValue = this.dmLancamentoEfetivado;
		this.dmLancamentoEfetivado = dmLancamentoEfetivado;
		changeSupport.firePropertyChange("dmLancamentoEfetivado", oldValue, dmLancamentoEfetivado);
	}

	/**
	 * @return Retorna a dmSituacao.
	 *
	 */
	public String getDmSituacao() {
		return dmSituacao;
	}

	/**
	 * Define o valor da propriedade dmSituacao.
	 *
	 */
	public void setDmSituacao(String dmSituacao) {
		final String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	/**
	 * @return Retorna a dmTipoPedidoCompra.
	 *
	 */
	public String getDmTipoPedidoCompra() {
		return dmTipoPedidoCompra;
	}

	/**
	 * Define o valor da propriedade dmTipoPedidoCompra.
	 *
	 */
	public void setDmTipoPedidoCompra(String dmTipoPedidoCompra) {
		final String oldValue = this.dmTipoPedidoCompra;
		this.dmTipoPedidoCompra = dmTipoPedidoCompra;
		changeSupport.firePropertyChange("dmTipoPedidoCompra", oldValue, dmTipoPedidoCompra);
	}

	/**
	 * @return Retorna a dtBaseVendor.
	 *
	 */
	public LocalDate getDtBaseVendor() {
		return dtBaseVendor;
	}

	/**
	 * Define o valor da propriedade dtBaseVendor.
	 *
	 */
	public void setDtBaseVendor(LocalDate dtBaseVendor) {
		final LocalDate oldValue = this.dtBaseVendor;
		this.dtBaseVendor = dtBaseVendor;
		changeSupport.firePropertyChange("dtBaseVendor", oldValue, dtBaseVendor);
	}

	/**
	 * @return Retorna a dtEmissao.
	 *
	 */
	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	/**
	 * Define o valor da propriedade dtEmissao.
	 *
	 */
	public void setDtEmissao(LocalDate dtEmissao) {
		final LocalDate oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
	}

	public LocalDate getDtExportacao() {
		return dtExportacao;
	}

	/**
	 * Define o valor da propriedade dtExportacao.
	 *
	 */
	public void setDtExportacao(LocalDate dtExportacao) {
		final LocalDate oldValue = this.dtExportacao;
		this.dtExportacao = dtExportacao;
		changeSupport.firePropertyChange("dtExportacao", oldValue, dtExportacao);
	}

	/**
	 * @return Retorna a idPedidoCompra.
	 *
	 */
	public Integer getIdPedidoCompra() {
		return idPedidoCompra;
	}

	/**
	 * Define o valor da propriedade idPedidoCompra.
	 *
	 */
	public void setIdPedidoCompra(Integer idPedidoCompra) {
		final Integer oldValue = this.idPedidoCompra;
		this.idPedidoCompra = idPedidoCompra;
		changeSupport.firePropertyChange("idPedidoCompra", oldValue, idPedidoCompra);
	}

	/**
	 * @return Retorna a nmContato.
	 *
	 */
	public String getNmContato() {
		return nmContato;
	}

	/**
	 * Define o valor da propriedade nmContato.
	 *
	 */
	public void setNmContato(String nmContato) {
		final String oldValue = this.nmContato;
		this.nmContato = nmContato;
		changeSupport.firePropertyChange("nmContato", oldValue, nmContato);
	}

	/**
	 * @return Retorna a nrPedidoCompra.
	 *
	 */
	public Integer getNrPedidoCompra() {
		return nrPedidoCompra;
	}

	/**
	 * Define o valor da propriedade nrPedidoCompra.
	 *
	 */
	public void setNrPedidoCompra(Integer nrPedidoCompra) {
		final Integer oldValue = this.nrPedidoCompra;
		this.nrPedidoCompra = nrPedidoCompra;
		changeSupport.firePropertyChange("nrPedidoCompra", oldValue, nrPedidoCompra);
	}

	/**
	 * @return Retorna a peTaxaVendor.
	 *
	 */
	public Double getPeTaxaVendor() {
		return peTaxaVendor;
	}

	/**
	 * Define o valor da propriedade peTaxaVendor.
	 *
	 */
	public void setPeTaxaVendor(Double peTaxaVendor) {
		final Double oldValue = this.peTaxaVendor;
		this.peTaxaVendor = peTaxaVendor;
		changeSupport.firePropertyChange("peTaxaVendor", oldValue, peTaxaVendor);
	}

	/**
	 * @return Retorna a txObservacao.
	 *
	 */
	public String getTxObservacao() {
		return txObservacao;
	}

	/**
	 * Define o valor da propriedade txObservacao.
	 *
	 */
	public void setTxObservacao(String txObservacao) {
		final String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	/**
	 * @return Retorna a usuaIdLancamentoEfetivado.
	 *
	 */
	public Integer getUsuaIdLancamentoEfetivado() {
		return usuaIdLancamentoEfetivado;
	}

	/**
	 * Define o valor da propriedade usuaIdLancamentoEfetivado.
	 *
	 */
	public void setUsuaIdLancamentoEfetivado(Integer usuaIdLancamentoEfetivado) {
		final Integer oldValue = this.usuaIdLancamentoEfetivado;
		this.usuaIdLancamentoEfetivado = usuaIdLancamentoEfetivado;
		changeSupport.firePropertyChange("usuaIdLancamentoEfetivado", oldValue, usuaIdLancamentoEfetivado);
	}

	/**
	 * @return Retorna a usuarioStamp.
	 *
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * Define o valor da propriedade usuarioStamp.
	 *
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		final String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * @return Retorna a dmTipoMoeda.
	 *
	 */
	public String getDmTipoMoeda() {
		return dmTipoMoeda;
	}

	/**
	 * Define o valor da propriedade dmTipoMoeda.
	 *
	 */
	public void setDmTipoMoeda(String dmTipoMoeda) {
		final String oldValue = this.dmTipoMoeda;
		this.dmTipoMoeda = dmTipoMoeda;
		changeSupport.firePropertyChange("dmTipoMoeda", oldValue, dmTipoMoeda);
	}

	public List<PedidoCompraTexto> getItensPedidosComprasTextos() {
		return itensPedidosComprasTextos;
	}

	public void setItensPedidosComprasTextos(List<PedidoCompraTexto> itensPedidosComprasTextos) {
		final List<PedidoCompraTexto> oldValue = this.itensPedidosComprasTextos;
		this.itensPedidosComprasTextos = itensPedidosComprasTextos;
		changeSupport.firePropertyChange("itensPedidosComprasTextos", oldValue, itensPedidosComprasTextos);
	}

	/**
	 * Compares by database id alone; two distinct instances are equal only when both ids are set
	 * and match.
	 */
	@Override
	public boolean equals(Object o) {

		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}

		if (!(o instanceof PedidoCompra)) {
			return false;
		}

		PedidoCompra castedObj = (PedidoCompra) o;

		// For example, two orders with idPedidoCompra 42 are equal even when every other field
		// differs.
		if ((this.idPedidoCompra != null) && (castedObj.getIdPedidoCompra() != null)) {
			return this.idPedidoCompra.equals(castedObj.getIdPedidoCompra());
		}

		// When either id is null the result is false, so two new orders with no id are never equal
		// unless they are the same reference.
		return false;
	}

	@Override
	public String toString() {
		// Lists the id, number, contact, emission date, status flags, vendor rate and date, and
		// the stamp fields, but leaves out the associated entities and both child lists.
		StringBuffer buffer = new StringBuffer();

		buffer.append("[PedidoCompra:");
		buffer.append(" idPedidoCompra: ");
		buffer.append(idPedidoCompra);
		buffer.append(" nrPedidoCompra: ");
		buffer.append(nrPedidoCompra);
		buffer.append(" nmContato: ");
		buffer.append(nmContato);
		buffer.append(" dtEmissao: ");
		buffer.append(dtEmissao);
		buffer.append(" dmSituacao: ");
		buffer.append(dmSituacao);
		buffer.append(" dmTipoPedidoCompra: ");
		buffer.append(dmTipoPedidoCompra);
		buffer.append(" dmImpresso: ");
		buffer.append(dmImpresso);
		buffer.append(" peTaxaVendor: ");
		buffer.append(peTaxaVendor);
		buffer.append(" dtBaseVendor: ");
		buffer.append(dtBaseVendor);
		buffer.append(" dmLancamentoEfetivado: ");
		buffer.append(dmLancamentoEfetivado);
		buffer.append(" usuaIdLancamentoEfetivado: ");
		buffer.append(usuaIdLancamentoEfetivado);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dmTipoMoeda: ");
		buffer.append(dmTipoMoeda);
		buffer.append("]");

		return buffer.toString();
	}

	@Override
	public int hashCode() {
		// Built from the runtime class name and idPedidoCompra, the same id that equals compares.
		return BeanUtils.calculateHashcode(getClass().getName(), idPedidoCompra);
	}

	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}

	@Override
	public void setDmSelecionada(String dmSelecionada) {
		final String oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
	}

	public String toFormattedString() {
		// Needs nrPedidoCompra to be set; with a null number this call throws a
		// NullPointerException.
		return nrPedidoCompra.toString();
	}

	public Empresa getEmpresaDestino() {
		return empresaDestino;
	}

	public void setEmpresaDestino(Empresa empresaDestino) {
		Object oldValue = this.empresaDestino;
		this.empresaDestino = empresaDestino;

		changeSupport.firePropertyChange("empresaDestino", oldValue, empresaDestino);
	}

	public boolean possuiCotacao() {
		// Goes through the getter, so an order whose list was never set still works here and
		// yields false; it returns true at the first item whose cotacao collection
		// CollectionsUtil.isNotEmpty reports as non-empty.
		for (ItemPedidoCompra itemPedidoCompra : getItensPedidosCompras()) {
			if (CollectionsUtil.isNotEmpty(itemPedidoCompra.getCotacaoItemPedido())) {
				return true;
			}
		}

		return false;
	}

	/** Envia a referencia do pedido para o item pedido tambem */
	public void addItemPedido(ItemPedidoCompra itemPedidoCompra) {
		if (getItensPedidosCompras() == null) {
			setItensPedidosCompras(new ArrayList<ItemPedidoCompra>());
		}
		// Sets the back-reference before the add so the item already points to this order when it
		// lands in the list; the add changes the list in place and fires no property event.
		itemPedidoCompra.setPedidoCompra(this);
		getItensPedidosCompras().add(itemPedidoCompra);
	}

	/** Envia a referencia do pedido para o texto tambem */
	public void addPedidoTexto(PedidoCompraTexto pedidoCompraTexto) {
		// This getter can return null, so the first call creates the list through the setter,
		// which fires an event from null to the new list.
		if (getItensPedidosComprasTextos() == null) {
			setItensPedidosComprasTextos(new ArrayList<PedidoCompraTexto>());
		}
		pedidoCompraTexto.setPedidoCompra(this);
		getItensPedidosComprasTextos().add(pedidoCompraTexto);
	}

	public boolean isEncerrado() {
		// Comparing the literal to the field keeps a null dmSituacao from throwing and makes it
		// return false.
		return "1".equals(getDmSituacao());
	}

	public TipoPedidoCompra getTipoPedidoCompra() {
		return tipoPedidoCompra;
	}

	public void setTipoPedidoCompra(TipoPedidoCompra tipoPedidoCompra) {
		Object oldValue = this.tipoPedidoCompra;
		this.tipoPedidoCompra = tipoPedidoCompra;

		changeSupport.firePropertyChange("tipoPedidoCompra", oldValue, tipoPedidoCompra);
	}

}
