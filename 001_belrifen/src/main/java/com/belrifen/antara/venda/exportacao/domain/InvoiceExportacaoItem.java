/*
 * Holds one line of an export invoice: product, customer order references, quantities in two units
 * of measure, unit price and total, volume and the economic index used for pricing. Each setter
 * stores its value and notifies the PropertyChangeSupport listeners. buildItem assembles a line
 * from a grouped movement DTO. Descriptive data comes from the DTO's first ItemPedido and
 * quantities from the DTO's sums. The total is the unit price under the order's index times that
 * quantity. addItemNotaCliente can later grow the quantities and total with further movements.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.exportacao.dto.InvoiceExportacaoItemMovimentoPedidoDTO;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.Optional;

public class InvoiceExportacaoItem implements Serializable {

	private Integer idInvoiceExportacaoItem;
	private InvoiceExportacao invoiceExportacao;
	private Produto produto;
	private ItemPedido itemPedido;
	private String nrPedidoCliente;
	private String nrPedido;
	private String txArtigoCliente;
	private String txCorCliente;
	private String classe;
	private String espessura;
	/**
	 * Quantity in unidadeMedida; buildItem fills it from the DTO's summed movements, and the total
	 * is computed from it.
	 */
	private Double qtItem;
	
	/**
	 * Quantity paired with unidadeMedidaGer, summed the same way as qtItem but never used in the
	 * total.
	 */
	private Double qtItemGer;
	
	/**
	 * Line total; it is set by the pricing step of buildItem and then accumulated by
	 * addItemNotaCliente.
	 */
	private Double vlTotal;
	private Double vlUnitario;
	private UnidadeMedida unidadeMedida;
	private UnidadeMedida unidadeMedidaGer;
	private Volume volume;
	/**
	 * Taken from the order in buildItem; it selects which ItemPedidoIdx supplies the unit price.
	 */
	private IndiceEconomico indiceEconomico;
	
	private Date dataStamp;
	private String usuarioStamp;
	
	/**
	 * Stays null when the note item has no fiscal classification.
	 */
	private String nrNcm;
	
	/**
	 * Shared by all setters, so any listener registered here sees every property change of this
	 * line.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(propertyName, listener);
	}

	public Integer getIdInvoiceExportacaoItem() {
		return this.idInvoiceExportacaoItem;
	}
	
	public void setIdInvoiceExportacaoItem(Integer idInvoiceExportacaoItem) {
		// Java evaluates arguments left to right, so the old value is read before the assignment
		// in the third argument stores the new one. PropertyChangeSupport skips the event when old
		// and new are equal and non-null. Every setter in this class uses the same pattern.
		changeSupport.firePropertyChange("idInvoiceExportacaoItem", this.idInvoiceExportacaoItem, this.idInvoiceExportacaoItem = idInvoiceExportacaoItem);
	}

	public InvoiceExportacao getInvoiceExportacao() {
		return this.invoiceExportacao;
	}
	
	public void setInvoiceExportacao(InvoiceExportacao invoiceExportacao) {
		changeSupport.firePropertyChange("invoiceExportacao", this.invoiceExportacao, this.invoiceExportacao = invoiceExportacao);
	}

	public Produto getProduto() {
		return this.produto;
	}
	
	public void setProduto(Produto produto) {
		changeSupport.firePropertyChange("produto", this.produto, this.produto = produto);
	}
	
	public ItemPedido getItemPedido() {
		return this.itemPedido;
	}
	
	public void setItemPedido(ItemPedido itemPedido) {
		changeSupport.firePropertyChange("itemPedido", this.itemPedido, this.itemPedido = itemPedido);
	}

	public String getNrPedidoCliente() {
		return this.nrPedidoCliente;
	}
	
	public void setNrPedidoCliente(String nrPedidoCliente) {
		changeSupport.firePropertyChange("nrPedidoCliente", this.nrPedidoCliente, this.nrPedidoCliente = nrPedidoCliente);
	}

	public String getTxArtigoCliente() {
		return this.txArtigoCliente;
	}
	
	public void setTxArtigoCliente(String txArtigoCliente) {
		changeSupport.firePropertyChange("txArtigoCliente", this.txArtigoCliente, this.txArtigoCliente = txArtigoCliente);
	}

	public String getTxCorCliente() {
		return this.txCorCliente;
	}
	
	public void setTxCorCliente(String txCorCliente) {
		changeSupport.firePropertyChange("txCorCliente", this.txCorCliente, this.txCorCliente = txCorCliente);
	}

	public String getClasse() {
		return this.classe;
	}
	
	public void setClasse(String classe) {
		changeSupport.firePropertyChange("classe", this.classe, this.classe = classe);
	}

	public String getEspessura() {
		return this.espessura;
	}
	
	public void setEspessura(String espessura) {
		changeSupport.firePropertyChange("espessura", this.espessura, this.espessura = espessura);
	}

	public Double getQtItem() {
		return this.qtItem;
	}
	
	public void setQtItem(Double qtItem) {
		changeSupport.firePropertyChange("qtItem", this.qtItem, this.qtItem = qtItem);
	}

	public UnidadeMedida getUnidadeMedida() {
		return this.unidadeMedida;
	}
	
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		changeSupport.firePropertyChange("unidadeMedida", this.unidadeMedida, this.unidadeMedida = unidadeMedida);
	}
	
	public Double getVlTotal() {
		return this.vlTotal;
	}
	
	public void setVlTotal(Double vlTotal) {
		changeSupport.firePropertyChange("vlTotal", this.vlTotal, this.vlTotal = vlTotal);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}
	
	public void setDataStamp(Date dataStamp) {
		changeSupport.firePropertyChange("dataStamp", this.dataStamp, this.dataStamp = dataStamp);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}
	
	public void setUsuarioStamp(String usuarioStamp) {
		changeSupport.firePropertyChange("usuarioStamp", this.usuarioStamp, this.usuarioStamp = usuarioStamp);
	}

	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
		changeSupport.firePropertyChange("volume", this.volume, this.volume = volume);
	}

	public Double getQtItemGer() {
		return qtItemGer;
	}

	public void setQtItemGer(Double qtItemGer) {
		changeSupport.firePropertyChange("qtItemGer", this.qtItemGer, this.qtItemGer = qtItemGer);
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		changeSupport.firePropertyChange("unidadeMedidaGer", this.unidadeMedidaGer, this.unidadeMedidaGer = unidadeMedidaGer);
	}
	
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		changeSupport.firePropertyChange("indiceEconomico", this.indiceEconomico, this.indiceEconomico = indiceEconomico);
	}

	/**
	 * Builds one invoice line per grouped DTO and links it back to the invoice bean; createItens
	 * calls it once per group of each note.
	 */
	public static InvoiceExportacaoItem buildItem(
			final InvoiceExportacaoItemMovimentoPedidoDTO dto, final InvoiceExportacao bean, NotaCliente notaCliente) {
		
		// Only the first order item of the group feeds the descriptive fields. The DTO's own
		// product and customer order number are used where they differ.
		ItemPedido itemPedido = dto.getFirstItemPedido();
		
		validaDadosItemPedidoParaInvoiceItem(itemPedido);
		
		InvoiceExportacaoItem itemInvoice = new InvoiceExportacaoItem();		
		// Falls back to a single space, not null, when the product has no class; espessura below
		// does the same.
		itemInvoice.setClasse(itemPedido.getProduto().getClasse() == null 
				? " " : itemPedido.getProduto().getClasse().getNmDetalheCaracteristica());
		itemInvoice.setEspessura(itemPedido.getProduto().getEspessura() == null 
				? " " : itemPedido.getProduto().getEspessura().getNmDetalheCaracteristica());
		itemInvoice.setNrPedidoCliente(dto.getNrPedidoCliente());
		itemInvoice.setProduto(dto.getProduto());
		itemInvoice.setTxArtigoCliente(itemPedido.getTxArtigoCliente());
		itemInvoice.setTxCorCliente(itemPedido.getTxCorCliente());
		itemInvoice.setUnidadeMedida(itemPedido.getUnidadeMedida()); 
		itemInvoice.setUnidadeMedidaGer(itemPedido.getUnidadeMedidaGer());
	
		// The quantity must be set before the pricing step, because
		// calculaVlTotalAplicantoTaxaDaNota reads it back through getQtItem.
		itemInvoice.setQtItem(dto.getSumQuantidadeMovimentos());
		itemInvoice.setQtItemGer(dto.getSumQuantidadeGerMovimentos());
		
		// The order number is stored as text by converting the order's number with toString.
		itemInvoice.setNrPedido(itemPedido.getPedido().getNrPedido().toString());
		itemInvoice.setItemPedido(itemPedido);
		
		// The NCM comes from the note item attached to the DTO; with no classification the
		// Optional chain yields null.
		String nrNcm = Optional.ofNullable(dto.getItemNotaCliente().getClassificacaoFiscal())
		.map(clas -> clas.getNrNcm()).orElse(null);
		itemInvoice.setNrNcm(nrNcm);
		
		// The index is stored on the line and also passed to the pricing step, so both use the
		// same index.
		IndiceEconomico indiceEconomicoPedido = itemPedido.getPedido().getIndiceEconomico();
		itemInvoice.setIndiceEconomico(indiceEconomicoPedido);
		
		calculaVlTotalAplicantoTaxaDaNota(notaCliente, itemPedido, itemInvoice, indiceEconomicoPedido);
		itemInvoice.setUsuarioStamp(bean.getUsuarioStamp());
		itemInvoice.setVolume(dto.getVolume());
	
		itemInvoice.setInvoiceExportacao(bean);
	
		return itemInvoice;
	}
	
	
	/**
	 * The NotaCliente parameter is received but not read; the price comes from the order item
	 * alone.
	 */
	private static void calculaVlTotalAplicantoTaxaDaNota(NotaCliente notaCliente, ItemPedido itemPedido,
			InvoiceExportacaoItem itemInvoice, IndiceEconomico indiceEconomicoPedido) {
		// Picks the order item's price row for the order's economic index.
		ItemPedidoIdx itemPedidoIdx = itemPedido.getItemPedidoIdx(indiceEconomicoPedido);
		Double vlUnitario = itemPedidoIdx.getVlUnitario();
		// Multiplies unit price by quantity through DecimalUtil, with 2 as the leading argument,
		// where addItemNotaCliente passes 4. For example, a unit price of 3.2 and a quantity of
		// 10.5 give 33.6.
		Double valor = DecimalUtil.multiplicar(2, vlUnitario, itemInvoice.getQtItem());
		itemInvoice.setVlTotal(valor);
		itemInvoice.setVlUnitario(vlUnitario);
	}
	
	
	private static void validaDadosItemPedidoParaInvoiceItem(ItemPedido itemPedido) {
	}


	/**
	 * Adds one more movement to an existing line. For example, a line with qtItem 10 and vlTotal
	 * 30 that receives qtMovimento 5 at vlUnitario 3 ends with qtItem 15 and vlTotal 45.
	 */
	public void addItemNotaCliente(
			Double qtMovimento, Double qtMovimentoGer, Double vlUnitario) {
		
		setQtItem(DecimalUtil.somar(4, getQtItem(), qtMovimento));
		setQtItemGer(DecimalUtil.somar(4, getQtItemGer(), qtMovimentoGer));
		
		// The added value uses the vlUnitario passed in, and the stored vlUnitario field is left
		// unchanged.
		setVlTotal(
				DecimalUtil.somar(4, getVlTotal(), DecimalUtil.multiplicar(4, qtMovimento, vlUnitario)));	
	}


	public void setVlUnitario(Double vlUnitario) {
		changeSupport.firePropertyChange("vlUnitario", this.vlUnitario, this.vlUnitario = vlUnitario);	
	}

	
	public Double getVlUnitario() {
		return vlUnitario;
	}


	public void setNrPedido(String nrPedido) {
		changeSupport.firePropertyChange("nrPedido", this.nrPedido, this.nrPedido = nrPedido);
	}


	public String getNrPedido() {
		return nrPedido;
	}


	public String getNrNcm() {
		return nrNcm;
	}


	public void setNrNcm(String nrNcm) {
		changeSupport.firePropertyChange("nrNcm", this.nrNcm, this.nrNcm = nrNcm);
	}
	
}
