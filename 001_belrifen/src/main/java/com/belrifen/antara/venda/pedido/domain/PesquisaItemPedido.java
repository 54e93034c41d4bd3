package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.enums.CategoriaProdutoEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.FaseProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.venda.romaneio.lookup.FilterResultSelection;
import com.belrifen.antara.venda.romaneio.lookup.FilterRuleSelection;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Search criteria for order items, built as a bean whose setters fire property change events so
 * that bound screen fields and listeners follow every change. Only fields with a setter that fires
 * are observable.
 */
public class PesquisaItemPedido implements Serializable {
	
	/**
	 * The default window is the 60 days up to today. For example, a search created on the 100th
	 * day of a year covers day 40 through day 100, both ending dates taken from the same
	 * LocalDate.
	 */
	public PesquisaItemPedido() {
		// One LocalDate instance feeds both bounds, so both ends of the range come from the same
		// reading of the clock.
		LocalDate ld = new LocalDate();
		// The final date is set before the initial one. No listener can be registered yet, so
		// these two setters fire events to nobody.
		this.setDtEmissaoFinal(ld);
		this.setDtEmissaoInicial(ld.minusDays(60));
	}
	

	private LocalDate dtEmissaoInicial;
	private LocalDate dtEmissaoFinal;
	private Pessoa cliente;
	private Pessoa clienteFaturamento;
	private Pessoa representante;
		
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica cor;
	private Integer nrPedido;
	private String nrPedidoAgente;
	private TipoPedido tipoPedido;
	private String txArtigoCliente;
	private Empresa empresaFabricacao;
	private Empresa empresaPedido;
	private String dmSituacao;
	/**
	 * Starts as "S". A new search therefore carries this restriction unless a caller clears or
	 * replaces it.
	 */
	private String dmLiberacaoIndustrial = "S";
	private Integer idOrdemProducao;
	private OrdemProducao ordemProducao;
	private String cdProgramaSolicitante;
	private String nrPedidoCliente;
	private String dmSituacaoItemPedido;
	private ItemPedido itemPedido;
	private Integer idItemPedido;
	private String dmTipoMovimentoPedidoList;
	private String dmTipoPedidoRetrabalho;
	private FaseProducao faseProducaoInicial;
	private FaseProducao faseProducaoFinal;
	private Integer idPedido;
	private List<CategoriaProdutoEnum> categoriasProdutos;
	
	/**
	 * Changed without an event, so a bound field does not notice later changes made through the
	 * setter.
	 */
	private boolean habilitaSituacao = true;
	private String idsItensPedidos;
	
	private String nmProduto;
	/**
	 * Created once per search and never replaced. Only its filter rule is swapped through
	 * setFilterRule and clearFilterRule, so code holding the getter's result keeps seeing the
	 * current rule.
	 */
	private FilterResultSelection<ItemPedido> filterResultSelection = new FilterResultSelection<ItemPedido>();
	/**
	 * Both flags start with fixed values. Note that the primitive boolean setters box the old and
	 * new values before firing.
	 */
	private boolean somenteBaixaPedidoOPNao = false;

	private boolean sugereEmpresaFabricacao=true;

	
	/**
	 * Created with this object as the event source. PropertyChangeSupport fires nothing when the
	 * old and new values are both non-null and equal, so setting a field to an equal value raises
	 * no event.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Adds a PropertyChangeListener to the listener list.  The listener is
	 * registered for all bound properties of this class.
	 * <p>
	 * If <code>l</code> is <code>null</code>,
	 * no exception is thrown and no action is taken.
	 *
	 * @param   l  the PropertyChangeListener to be added
	 *
	 * @see #removePropertyChangeListener(PropertyChangeListener)
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Removes a PropertyChangeListener from the listener list.
	 * This removes a PropertyChangeListener that was registered
	 * for all properties.
	 * <p>
	 * If <code>l</code> was added more than once to the same event
	 * source, it will be notified one less time after being removed.
	 * If <code>l</code> is <code>null</code>, or was never added,
	 * no exception is thrown and no action is taken.
	 *
	 * @param   l  the PropertyChangeListener to be removed
	 *
	 * @see #addPropertyChangeListener(PropertyChangeListener)
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Adds a PropertyChangeListener for a specific property.  The listener
	 * will be invoked only when a call on firePropertyChange names that
	 * specific property.
	 * The same listener object may be added more than once.  For each
	 * property,  the listener will be invoked the number of times it was added
	 * for that property.
	 * If <code>s</code> or <code>l</code> is
	 * <code>null</code>, no exception is thrown and no action is taken.
	 *
	 * @param   s the name of the property to listen on
	 * @param   l the PropertyChangeListener to be added
	 *
	 * @see #removePropertyChangeListener(String, PropertyChangeListener)
	 */
	public void addPropertyChangeListener(String s, PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(s, l);
	}

	/**
	 * Removes a <code>PropertyChangeListener</code> for a specific property.
	 * If <code>l</code> was added more than once to the same event
	 * source for the specified property, it will be notified one less time
	 * after being removed.
	 * If <code>s</code> is <code>null</code>,  no exception is thrown
	 * and no action is taken.
	 * If <code>l</code> is <code>null</code>, or was never added for
	 * the specified property, no exception is thrown and no action is taken.
	 *
	 * @param   s a valid property name
	 * @param   l the PropertyChangeListener to be removed
	 *
	 * @see #addPropertyChangeListener(String, PropertyChangeListener)
	 */

	public void removePropertyChangeListener(String s, PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(s, l);
	}

	/**
	 * Lets subclasses fire their own events through the same listener list.
	 */
	protected PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}


	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		Object oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}

	public String getTxArtigoCliente() {
		return txArtigoCliente;
	}

	/**
	 * The event is published as "artigoCliente", not under the field name. Listeners registered by
	 * name must use "artigoCliente" to hear this property.
	 */
	public void setTxArtigoCliente(String txArtigoCliente) {
		Object oldValue = this.txArtigoCliente;
		this.txArtigoCliente = txArtigoCliente;
		changeSupport.firePropertyChange("artigoCliente", oldValue, txArtigoCliente);
	}

	public Pessoa getCliente() {
		return cliente;
	}

	public void setCliente(Pessoa cliente) {
		Object oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}
	
	public Pessoa getClienteFaturamento() {
		return clienteFaturamento;
	}

	public void setClienteFaturamento(Pessoa clienteFaturamento) {
		Object oldValue = this.clienteFaturamento;
		this.clienteFaturamento = clienteFaturamento;
		changeSupport.firePropertyChange("clienteFaturamento", oldValue, clienteFaturamento);
	}

	public DetalheCaracteristica getCor() {
		return cor;
	}

	public void setCor(DetalheCaracteristica cor) {
		Object oldValue = this.cor;
		this.cor = cor;
		changeSupport.firePropertyChange("cor", oldValue, cor);
	}

	public LocalDate getDtEmissaoFinal() {
		return dtEmissaoFinal;
	}

	public void setDtEmissaoFinal(LocalDate dtEmissaoFinal) {
		Object oldValue = this.dtEmissaoFinal;
		this.dtEmissaoFinal = dtEmissaoFinal;
		changeSupport.firePropertyChange("dtEmissaoFinal", oldValue, dtEmissaoFinal);
	}

	public LocalDate getDtEmissaoInicial() {
		return dtEmissaoInicial;
	}

	public void setDtEmissaoInicial(LocalDate dtEmissaoInicial) {
		Object oldValue = this.dtEmissaoInicial;
		this.dtEmissaoInicial = dtEmissaoInicial;
		changeSupport.firePropertyChange("dtEmissaoInicial", oldValue, dtEmissaoInicial);
	}

	public String getDmLiberacaoIndustrial() {
		return dmLiberacaoIndustrial;
	}

	public void setDmLiberacaoIndustrial(String dmLiberacaoIndustrial) {
		Object oldValue = this.dmLiberacaoIndustrial;
		this.dmLiberacaoIndustrial = dmLiberacaoIndustrial;
		changeSupport.firePropertyChange("dmLiberacaoIndustrial", oldValue, dmLiberacaoIndustrial);
	}

	public Integer getNrPedido() {
		return nrPedido;
	}

	public void setNrPedido(Integer nrPedido) {
		Object oldValue = this.nrPedido;
		this.nrPedido = nrPedido;
		changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);
	}

	public TipoPedido getTipoPedido() {
		return tipoPedido;
	}

	public void setTipoPedido(TipoPedido tipoPedido) {
		Object oldValue = this.tipoPedido;
		this.tipoPedido = tipoPedido;
		changeSupport.firePropertyChange("tipoPedido", oldValue, tipoPedido);
	}

	public Pessoa getRepresentante() {
		return representante;
	}

	public void setRepresentante(Pessoa representante) {
		Pessoa oldValue = this.representante;
		this.representante = representante;
		changeSupport.firePropertyChange("representante", oldValue, representante);
	}

	public FaseProducao getFaseProducaoFinal() {
		return faseProducaoFinal;
	}

	public FaseProducao getFaseProducaoInicial() {
		return faseProducaoInicial;
	}

	public void setFaseProducaoFinal(FaseProducao faseProducaoFinal) {
		Object oldValue = this.faseProducaoFinal;
		this.faseProducaoFinal = faseProducaoFinal;
		changeSupport.firePropertyChange("faseProducaoFinal", oldValue, faseProducaoFinal);
	}

	public void setFaseProducaoInicial(FaseProducao faseProducaoInicial) {
		Object oldValue = this.faseProducaoInicial;
		this.faseProducaoInicial = faseProducaoInicial;
		changeSupport.firePropertyChange("faseProducaoInicial", oldValue, faseProducaoInicial);
	}
	
	public void setNrPedidoAgente(String nrPedidoAgente) {
		Object oldValue = this.nrPedidoAgente;
		this.nrPedidoAgente = nrPedidoAgente;
		changeSupport.firePropertyChange("nrPedidoAgente", oldValue, nrPedidoAgente);
	}
	
	public String getNrPedidoAgente() {
		return nrPedidoAgente;
	}
	
	public Empresa getEmpresaFabricacao() {
		return empresaFabricacao;
	}

	public void setEmpresaFabricacao(Empresa empresaFabricacao) {
		Object oldValue = this.empresaFabricacao;
		this.empresaFabricacao = empresaFabricacao;
		// The event passes the field after assignment, which is the same value as the parameter.
		changeSupport.firePropertyChange("empresaFabricacao", oldValue, this.empresaFabricacao);

	}
	
	public Empresa getEmpresaPedido() {
		return empresaPedido;
	}

	public void setEmpresaPedido(Empresa empresaPedido) {
		Object oldValue = this.empresaPedido;
		this.empresaPedido = empresaPedido;
		changeSupport.firePropertyChange("empresaPedido", oldValue, this.empresaPedido);

	}
	/**
	 * @return the dmSituacao
	 */
	public String getDmSituacao() {
		return dmSituacao;
	}

	/**
	 * @param dmSituacao the dmSituacao to set
	 */
	public void setDmSituacao(String dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, this.dmSituacao);
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		Object oldValue = this.idOrdemProducao;
		this.idOrdemProducao = idOrdemProducao;
		changeSupport.firePropertyChange("idOrdemProducao", oldValue, idOrdemProducao);
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		// Only the object reference is stored here. idOrdemProducao is a separate property that
		// this setter leaves unchanged, so the two can disagree unless both are set.
		this.ordemProducao=ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);

		
	}
	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}
	/**
	 * @return the cdProgramaSolicitante
	 */
	public String getCdProgramaSolicitante() {
		return cdProgramaSolicitante;
	}
	/**
	 * @param cdProgramaSolicitante the cdProgramaSolicitante to set
	 */
	public void setCdProgramaSolicitante(String cdProgramaSolicitante) {
		Object oldValue = this.cdProgramaSolicitante;
		this.cdProgramaSolicitante = cdProgramaSolicitante;
		changeSupport.firePropertyChange("cdProgramaSolicitante", oldValue, this.cdProgramaSolicitante);
	}

	/**
	 * @return the nrPedidoCliente
	 */
	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}

	/**
	 * @param nrPedidoCliente the nrPedidoCliente to set
	 */
	public void setNrPedidoCliente(String nrPedidoCliente) {
		Object oldValue = this.nrPedidoCliente;
		this.nrPedidoCliente = nrPedidoCliente;
		changeSupport.firePropertyChange("nrPedidoCliente", oldValue, this.nrPedidoCliente);
	}

	public ItemPedido getItemPedido() {
		return itemPedido;
	}

	public void setItemPedido(ItemPedido itemPedido) {
		ItemPedido oldValue = this.itemPedido;
		// Like idItemPedido below, this is kept apart from its id counterpart. Neither setter
		// updates the other.
		this.itemPedido = itemPedido;
		changeSupport.firePropertyChange("itemPedido", oldValue, itemPedido);
	}

	public void setIdItemPedido(Integer idItemPedido) {
		Object oldValue = this.idItemPedido ;
		this.idItemPedido = idItemPedido;
		changeSupport.firePropertyChange("idItemPedido", oldValue, idItemPedido);
	}

	public Integer getIdItemPedido() {
		return idItemPedido;
	}

	public String getDmTipoMovimentoPedidoList() {
		return this.dmTipoMovimentoPedidoList;
	}

	public void setDmTipoMovimentoPedidoList(String dmTipoMovimentoPedidoList) {
		String oldValue = this.dmTipoMovimentoPedidoList;
		this.dmTipoMovimentoPedidoList = dmTipoMovimentoPedidoList;
		changeSupport.firePropertyChange("dmTipoMovimentoPedidoList", oldValue, this.dmTipoMovimentoPedidoList);
	}

	public String getDmTipoPedidoRetrabalho() {
		return dmTipoPedidoRetrabalho;
	}

	public void setDmTipoPedidoRetrabalho(String dmTipoPedidoRetrabalho) {
		Object oldValue = this.dmTipoPedidoRetrabalho;
		this.dmTipoPedidoRetrabalho = dmTipoPedidoRetrabalho;
		changeSupport.firePropertyChange("dmTipoPedidoRetrabalho", oldValue, dmTipoPedidoRetrabalho);
	}

	public void setDmSituacaoItemPedido(String dmSituacaoItemPedido) {
		Object oldValue = this.dmSituacaoItemPedido ;
		this.dmSituacaoItemPedido = dmSituacaoItemPedido;
		changeSupport.firePropertyChange("dmSituacaoItemPedido", oldValue, dmSituacaoItemPedido);
	}

	public String getDmSituacaoItemPedido() {
		return dmSituacaoItemPedido;
	}

	public boolean isSugereEmpresaFabricacao() {
		return sugereEmpresaFabricacao;
	}

	/**
	 * Primitive values are boxed to Boolean, so the equal-value check still suppresses events when
	 * the flag does not change.
	 */
	public void setSugereEmpresaFabricacao(boolean sugereEmpresaFabricacao) {
		Object oldValue = this.sugereEmpresaFabricacao;
		this.sugereEmpresaFabricacao = sugereEmpresaFabricacao;
		changeSupport.firePropertyChange("sugereEmpresaFabricacao", oldValue, sugereEmpresaFabricacao);
	}

	public boolean isSomenteBaixaPedidoOPNao() {
		return somenteBaixaPedidoOPNao;
	}

	public void setSomenteBaixaPedidoOPNao(boolean somenteBaixaPedidoOPNao) {
		Object oldValue = this.somenteBaixaPedidoOPNao;
		this.somenteBaixaPedidoOPNao = somenteBaixaPedidoOPNao;
		changeSupport.firePropertyChange("somenteBaixaPedidoOPNao", oldValue, somenteBaixaPedidoOPNao);
	}

	public Integer getIdPedido() {
		return idPedido;
	}
	
	public void setIdPedido(Integer idPedido) {
	    Object oldValue = this.idPedido;
	    this.idPedido = idPedido;
	    changeSupport.firePropertyChange("idPedido", oldValue, idPedido); 
	}

	public List<CategoriaProdutoEnum> getCategoriasProdutos() {
		return categoriasProdutos;
	}

	/**
	 * The list is stored by reference. Changing its contents afterward fires no event, and
	 * listeners see the same list as both the old and the new value only if it is set again.
	 */
	public void setCategoriasProdutos(List<CategoriaProdutoEnum> categoriasProdutos) {
		Object oldValue = this.categoriasProdutos;
		this.categoriasProdutos=categoriasProdutos;
		changeSupport.firePropertyChange("categoriasProdutos", oldValue, categoriasProdutos);
	}

	public FilterResultSelection<ItemPedido> getFilterResultSelection() {
		return filterResultSelection;
	}


	/**
	 * The rule lives in filterResultSelection, not in this bean, so setting it fires no property
	 * change on this object.
	 */
	public void setFilterRule(FilterRuleSelection<ItemPedido> filterRule) {
		filterResultSelection.setFilterRule(filterRule);
	}
	
	/**
	 * Passing null to the selection removes the active rule.
	 */
	public void clearFilterRule() {
		filterResultSelection.setFilterRule(null);
	}

	public boolean isHabilitaSituacao() {
		return habilitaSituacao;
	}

	/**
	 * Plain assignment with no event. Any UI element bound to this property has to reread it.
	 */
	public void setHabilitaSituacao(boolean habilitaSituacao) {
		this.habilitaSituacao = habilitaSituacao;
	}

	public String getIdsItensPedidos() {
		return idsItensPedidos;
	}

	
	/**
	 * Holds the item ids as a single string. This class does no parsing or checking of its format.
	 */
	public void setIdsItensPedidos(String idsItensPedidos) {
		Object oldValue = this.idsItensPedidos;
		this.idsItensPedidos = idsItensPedidos;
		changeSupport.firePropertyChange("idsItensPedidos", oldValue, idsItensPedidos);
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		Object oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
		changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
	}
}
