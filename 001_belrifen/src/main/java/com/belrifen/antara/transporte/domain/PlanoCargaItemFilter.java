/*
 * Holds a set of criteria values about PlanoCargaItem records as a bound JavaBean. Each field has
 * a getter, and every setter except the boolean flag's stores the value and then fires a
 * PropertyChangeEvent named after the field through one shared PropertyChangeSupport. The static
 * factory builds a filter from an existing PlanoCargaItem. It copies the item's city, date, item
 * number, supplier, transporter, product and situation, plus the company of its PlanoCarga when
 * there is one. The factory's setter calls run before any listener can be registered, so they
 * notify nobody.
 */
package com.belrifen.antara.transporte.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoPlanoCargaItem;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.classificacao.domain.MarcaFornecedor;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCarga;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItemVeiculo;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * Every field starts null, or false for the boolean, and nothing here checks combinations of
 * values, such as a dataInicial later than dataFinal.
 */
public class PlanoCargaItemFilter implements Serializable {

	/**
	 * The factory fills this only through the item's PlanoCarga, never from the item directly.
	 */
	private Empresa empresa;
	private Integer numeroItem;
	private PlanoCarga planoCarga;
	private Produto produto;
	private Pessoa pessoaFornecedor;
	private Pessoa pessoaTransportador;
	private Cidade cidade;
	/**
	 * dataInicial and dataFinal are joda LocalDate values with no time of day, while dtRecebimento
	 * below is a java.util.Date, so they carry different types.
	 */
	private LocalDate dataInicial;
	private LocalDate dataFinal;
	private Date dtRecebimento;
	/**
	 * The quantity fields are boxed Double, so each can hold null as well as zero.
	 */
	private Double qtPecas;
	private String nrNotaFiscal;
	private Double qtNotaFiscal;
	private Double qtNotaFiscalGer;
	private LoteExpediente loteExpediente;
	private ItemPedido itemPedido;
	private PlanoCargaItemVeiculo planoCargaItemVeiculo;
	private OrdemProducao ordemProducao; 
	private DetalheCaracteristica estadoPele;
	/**
	 * As an object type this can be null as well as any SimNao constant.
	 */
	private SimNao dmRelacionadoComPlanoCargaTransferenciaNaoEfetivado;
	private MarcaFornecedor marcaFornecedor;
	private SituacaoPlanoCargaItem situacaoPlanoCargaItem;
	/**
	 * Primitive boolean, so it defaults to false and cannot be left unset; its setter is the only
	 * one that fires no change event.
	 */
	private boolean planoCargaSemVinculoComExpediente;
	
	/**
	 * Returns a new filter even for a null item, in which case every field keeps its default.
	 * Fields the item does not supply, such as planoCarga, the nota fiscal values, lote, pedido
	 * and vehicle, stay null.
	 */
	public static PlanoCargaItemFilter getFromPlanoCargaItem(PlanoCargaItem planoCargaItem) {
		
		PlanoCargaItemFilter filter = new PlanoCargaItemFilter();
		
		if (planoCargaItem != null) {
			
			filter.setCidade(planoCargaItem.getCidade());
			// Start and end both get the item's date, so the range spans exactly one day: an item
			// dated day D gives dataInicial = dataFinal = D.
			filter.setDataInicial(planoCargaItem.getDtPlanoCargaItem());
			filter.setDataFinal(planoCargaItem.getDtPlanoCargaItem());
			filter.setNumeroItem(planoCargaItem.getNumeroItem());
			filter.setPessoaFornecedor(planoCargaItem.getPessoaFornecedor());
			filter.setPessoaTransportador(planoCargaItem.getPessoaTransportador());
			filter.setProduto(planoCargaItem.getProduto());
			filter.setSituacaoPlanoCargaItem(planoCargaItem.getSituacaoPlanoCargaItem());
			
			// The guard stops an item with no PlanoCarga from throwing a NullPointerException and
			// leaves empresa null; the PlanoCarga itself is not copied into the filter.
			if (planoCargaItem.getPlanoCarga() != null){
				filter.setEmpresa(planoCargaItem.getPlanoCarga().getEmpresa());				
			}
		}
		
		return filter;
	}
	
	/**
	 * Shared by every bound setter, with this bean as the event source; events go to listeners
	 * synchronously on the thread that called the setter.
	 */
	private PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

	/**
	 * Registers a listener for changes to any property. Unlike ReciboFrete, this class has no
	 * overload that listens to a single named property.
	 */
	public void addPropertyChangeListener(
			java.beans.PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(
			java.beans.PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * Pattern used by the setters below: keep the old value, assign, then fire. firePropertyChange
	 * sends nothing when the old and new values are equal and non-null, so setting the same
	 * Empresa twice notifies only once. Replacing null with null does still send an event.
	 */
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Integer getNumeroItem() {
		return numeroItem;
	}

	/**
	 * Integer values are compared with equals, so setting 5 while 5 is held fires nothing, even
	 * when the two are different Integer objects.
	 */
	public void setNumeroItem(Integer numeroItem) {
		Object oldValue = this.numeroItem;
		this.numeroItem = numeroItem;
		changeSupport.firePropertyChange("numeroItem", oldValue, numeroItem);
	}

	public PlanoCarga getPlanoCarga() {
		return planoCarga;
	}

	public void setPlanoCarga(PlanoCarga planoCarga) {
		Object oldValue = this.planoCarga;
		this.planoCarga = planoCarga;
		changeSupport.firePropertyChange("planoCarga", oldValue, planoCarga);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Pessoa getPessoaFornecedor() {
		return pessoaFornecedor;
	}

	public void setPessoaFornecedor(Pessoa pessoaFornecedor) {
		Object oldValue = this.pessoaFornecedor;
		this.pessoaFornecedor = pessoaFornecedor;
		changeSupport.firePropertyChange("pessoaFornecedor", oldValue, pessoaFornecedor);
	}

	public Pessoa getPessoaTransportador() {
		return pessoaTransportador;
	}

	public void setPessoaTransportador(Pessoa pessoaTransportador) {
		Object oldValue = this.pessoaTransportador;
		this.pessoaTransportador = pessoaTransportador;
		changeSupport.firePropertyChange("pessoaTransportador", oldValue, pessoaTransportador);
	}

	public Cidade getCidade() {
		return cidade;
	}

	public void setCidade(Cidade cidade) {
		Object oldValue = this.cidade;
		this.cidade = cidade;
		changeSupport.firePropertyChange("cidade", oldValue, cidade);
	}

	public LocalDate getDataInicial() {
		return dataInicial;
	}

	/**
	 * Nothing compares this with dataFinal; a start after the end is stored as given.
	 */
	public void setDataInicial(LocalDate dataInicial) {
		Object oldValue = this.dataInicial;
		this.dataInicial = dataInicial;
		changeSupport.firePropertyChange("dataInicial", oldValue, dataInicial);
	}

	public LocalDate getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(LocalDate dataFinal) {
		Object oldValue = this.dataFinal;
		this.dataFinal = dataFinal;
		changeSupport.firePropertyChange("dataFinal", oldValue, dataFinal);
	}

	public Date getDtRecebimento() {
		return dtRecebimento;
	}

	/**
	 * The given Date reference is stored as is, and Date is mutable, so later changes to that
	 * object alter the filter without any event.
	 */
	public void setDtRecebimento(Date dtRecebimento) {
		Object oldValue = this.dtRecebimento;
		this.dtRecebimento = dtRecebimento;
		changeSupport.firePropertyChange("dtRecebimento", oldValue, dtRecebimento);
	}

	public Double getQtPecas() {
		
		return qtPecas;
	}

	public void setQtPecas(Double qtPecas) {
		Object oldValue = this.qtPecas;
		this.qtPecas = qtPecas;
		changeSupport.firePropertyChange("qtPecas", oldValue, qtPecas);
	}

	public SituacaoPlanoCargaItem getSituacaoPlanoCargaItem() {
		return situacaoPlanoCargaItem;
	}

	public void setSituacaoPlanoCargaItem(SituacaoPlanoCargaItem situacaoPlanoCargaItem) {
		Object oldValue = this.situacaoPlanoCargaItem;
		this.situacaoPlanoCargaItem = situacaoPlanoCargaItem;
		changeSupport.firePropertyChange("situacaoPlanoCargaItem", oldValue, situacaoPlanoCargaItem);
	}

	public String getNrNotaFiscal() {
		return nrNotaFiscal;
	}

	/**
	 * An empty string and null are different values here, so switching between them fires an
	 * event.
	 */
	public void setNrNotaFiscal(String nrNotaFiscal) {
		Object oldValue = this.nrNotaFiscal;
		this.nrNotaFiscal = nrNotaFiscal;
		changeSupport.firePropertyChange("nrNotaFiscal", oldValue, nrNotaFiscal);
	}

	public Double getQtNotaFiscal() {
		return qtNotaFiscal;
	}

	/**
	 * Equal Double values, such as 10.0 replacing 10.0, fire nothing, while 10.0 replacing null
	 * does.
	 */
	public void setQtNotaFiscal(Double qtNotaFiscal) {
		Object oldValue = this.qtNotaFiscal;
		this.qtNotaFiscal = qtNotaFiscal;
		changeSupport.firePropertyChange("qtNotaFiscal", oldValue, qtNotaFiscal);
	}

	public Double getQtNotaFiscalGer() {
		return qtNotaFiscalGer;
	}

	public void setQtNotaFiscalGer(Double qtNotaFiscalGer) {
		Object oldValue = this.qtNotaFiscalGer;
		this.qtNotaFiscalGer = qtNotaFiscalGer;
		changeSupport.firePropertyChange("qtNotaFiscalGer", oldValue, qtNotaFiscalGer);
	}

	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}

	public void setLoteExpediente(LoteExpediente loteExpediente) {
		Object oldValue = this.loteExpediente;
		this.loteExpediente = loteExpediente;
		changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
	}

	public ItemPedido getItemPedido() {
		return itemPedido;
	}

	public void setItemPedido(ItemPedido itemPedido) {
		Object oldValue = this.itemPedido;
		this.itemPedido = itemPedido;
		changeSupport.firePropertyChange("itemPedido", oldValue, itemPedido);
	}

	public PlanoCargaItemVeiculo getPlanoCargaItemVeiculo() {
		return planoCargaItemVeiculo;
	}

	/**
	 * The event's property name is planoCargaItemVeiculo, matching the field, which is the name a
	 * listener must check for.
	 */
	public void setPlanoCargaItemVeiculo(
			PlanoCargaItemVeiculo planoCargaItemVeiculo) {
		Object oldValue = this.planoCargaItemVeiculo;
		this.planoCargaItemVeiculo = planoCargaItemVeiculo;
		changeSupport.firePropertyChange("planoCargaItemVeiculo", oldValue,
				planoCargaItemVeiculo);
	}
	
	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}

	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}

	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		Object oldValue = this.estadoPele;
		this.estadoPele = estadoPele;
		changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
	}

	public SimNao getDmRelacionadoComPlanoCargaTransferenciaNaoEfetivado() {
		return dmRelacionadoComPlanoCargaTransferenciaNaoEfetivado;
	}

	/**
	 * Listeners that filter by name must match this full field name exactly.
	 */
	public void setDmRelacionadoComPlanoCargaTransferenciaNaoEfetivado(
			SimNao dmRelacionadoComPlanoCargaTransferenciaNaoEfetivado) {
		Object oldValue = this.dmRelacionadoComPlanoCargaTransferenciaNaoEfetivado;
		this.dmRelacionadoComPlanoCargaTransferenciaNaoEfetivado = dmRelacionadoComPlanoCargaTransferenciaNaoEfetivado;
		changeSupport.firePropertyChange("dmRelacionadoComPlanoCargaTransferenciaNaoEfetivado", oldValue,
				dmRelacionadoComPlanoCargaTransferenciaNaoEfetivado);
	}

	public MarcaFornecedor getMarcaFornecedor() {
		return marcaFornecedor;
	}

	public void setMarcaFornecedor(MarcaFornecedor marcaFornecedor) {
		Object oldValue = this.marcaFornecedor;
		this.marcaFornecedor = marcaFornecedor;
		changeSupport.firePropertyChange("marcaFornecedor", oldValue, marcaFornecedor);
	}

	/**
	 * This setter fires no PropertyChangeEvent, so registered listeners do not learn when the flag
	 * changes.
	 */
	public void setPlanoCargaSemVinculoComExpediente(boolean planoCargaSemVinculoComExpediente) {
		this.planoCargaSemVinculoComExpediente = planoCargaSemVinculoComExpediente;
	}

	/**
	 * The is prefix on a primitive boolean lets bean introspection read this as a property named
	 * planoCargaSemVinculoComExpediente.
	 */
	public boolean isPlanoCargaSemVinculoComExpediente() {
		return planoCargaSemVinculoComExpediente;
	}	
}
