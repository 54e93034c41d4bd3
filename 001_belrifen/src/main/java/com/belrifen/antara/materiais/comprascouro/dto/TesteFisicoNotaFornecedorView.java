/*
 * Serializable view that gathers a supplier invoice item, a shipment lot and its test record
 * together with flattened order, supplier, product, tax, freight and company values. Callers fill
 * it through setters. Apart from plain accessors, three getters derive display text: two format
 * the order and shipment issue dates, and one joins the test code and name. The three lists of
 * TesteFisicoNotaExpedienteView let one view carry nested rows.
 */
package com.belrifen.antara.materiais.comprascouro.dto;

import com.belrifen.antara.industrial.ordemproducao.domain.NotaExpedienteTesteFisico;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * View do Pedido de compra que será usada no Teste Fisico
 */
public class TesteFisicoNotaFornecedorView implements Serializable{
	
	/**
	 * Domain references kept beside the flat fields. Nothing in this class reads values out of
	 * them, so the flat fields must be set separately and are not kept in step with these objects.
	 */
	private ItemNotaFornecedor itemNotaFornecedor;
	private LoteExpediente loteExpediente;
	private NotaExpedienteTesteFisico notaExpedienteTesteFisico;
	/**
	 * Raw order issue date; getDtPedido is its formatted counterpart.
	 */
	private LocalDate dtEmissaoPedido;
	private Long nrPedidoCompra;
	private String nmFornecedor;
	private String nmCidadeFornecedor;
	private String nmProduto;
	private Long nrExpediente;
	private Integer nrAnoExpediente;
	private String nrNotaFornecedor;
	/**
	 * Quantity and unit code are kept as separate fields, and no conversion happens here.
	 */
	private Double qtLoteExpediente;
	private String cdUnidadeMedida;
	/**
	 * Monetary and percentage values are independent boxed Doubles, stored exactly as set and
	 * possibly null. No getter computes vlPisCofins from vlPis and vlCofins, or net values from
	 * gross ones, so whoever fills the view must keep them consistent.
	 */
	private Double vlUnitario; 
	private Double vlIcms;  
	private Double vlPis;
	private Double vlCofins;
	private Double vlPisCofins;
	private Double vlPercentIcms;
	private Double vlPercentPisCofins;
	private Double vlUnitarioLiquido;
	private Double vlCustoLiquido;
	private Double vlTotalBruto;
	private String nmTipoFrete;
	private Double vlFrete;
	private String condPagamento;
	private String nmMotorista;
	/**
	 * Raw shipment issue date, exposed both as LocalDate and, through getDtExpediente, as
	 * formatted text.
	 */
	private LocalDate dtEmissaoExpediente;
	private Integer cdGrupoProduto;
	private Integer cdEmpresa;
	private String nmEmpresa;
	private String nmGrupoProduto;
	/**
	 * Integer ids of the shipment, lot and invoice, held apart from the entity references above.
	 */
	private Integer idExpediente;
	private Integer idLoteExpediente;
	private Integer idNotaFornecedor;
	private String cdProduto;
	/**
	 * Single test item data; cdTesteFisico and nmTesteFisico feed getTesteFisicoFormatted.
	 */
	private Double vlTesteFisico;
	private Integer idItemTesteFisico;
	private Integer cdTesteFisico;
	private String nmTesteFisico;
	
	/**
	 * All three lists share the element type TesteFisicoNotaExpedienteView and start null. The
	 * setters store the caller's list reference as given, so later changes to that list show
	 * through the getter.
	 */
	private List<TesteFisicoNotaExpedienteView> listNotas;
	private List<TesteFisicoNotaExpedienteView> listExpedientes;
	private List<TesteFisicoNotaExpedienteView> listTestes;
	
	public Integer getIdExpediente() {
		return idExpediente;
	}

	public void setIdExpediente(Integer idExpediente) {
		this.idExpediente = idExpediente;
	}

	public Integer getIdLoteExpediente() {
		return idLoteExpediente;
	}

	public void setIdLoteExpediente(Integer idLoteExpediente) {
		this.idLoteExpediente = idLoteExpediente;
	}

	public Integer getIdNotaFornecedor() {
		return idNotaFornecedor;
	}

	public void setIdNotaFornecedor(Integer idNotaFornecedor) {
		this.idNotaFornecedor = idNotaFornecedor;
	}

	public LocalDate getDtEmissaoPedido() {
		return dtEmissaoPedido;
	}
	
	/**
	 * Formats the order date with Joda's short date style. No locale is set here, so the pattern
	 * follows the JVM default locale. A missing date returns null rather than throwing.
	 */
	public String getDtPedido() {
		return dtEmissaoPedido  == null ? null : DateTimeFormat.shortDate().print(dtEmissaoPedido) ;
	}

	public void setDtEmissaoPedido(LocalDate dtEmissaoPedido) {
		this.dtEmissaoPedido = dtEmissaoPedido;
	}

	public Long getNrPedidoCompra() {
		return nrPedidoCompra;
	}

	public void setNrPedidoCompra(Long nrPedidoCompra) {
		this.nrPedidoCompra = nrPedidoCompra;
	}

	public String getNmFornecedor() {
		return nmFornecedor;
	}

	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}

	public String getNmCidadeFornecedor() {
		return nmCidadeFornecedor;
	}

	public void setNmCidadeFornecedor(String nmCidadeFornecedor) {
		this.nmCidadeFornecedor = nmCidadeFornecedor;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public Long getNrExpediente() {
		return nrExpediente;
	}

	public void setNrExpediente(Long nrExpediente) {
		this.nrExpediente = nrExpediente;
	}

	public Integer getNrAnoExpediente() {
		return nrAnoExpediente;
	}

	public void setNrAnoExpediente(Integer nrAnoExpediente) {
		this.nrAnoExpediente = nrAnoExpediente;
	}

	public String getNrNotaFornecedor() {
		return nrNotaFornecedor;
	}

	public void setNrNotaFornecedor(String nrNotaFornecedor) {
		this.nrNotaFornecedor = nrNotaFornecedor;
	}

	public Double getQtLoteExpediente() {
		return qtLoteExpediente;
	}

	public void setQtLoteExpediente(Double qtLoteExpediente) {
		this.qtLoteExpediente = qtLoteExpediente;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}

	public Double getVlIcms() {
		return vlIcms;
	}

	public void setVlIcms(Double vlIcms) {
		this.vlIcms = vlIcms;
	}

	public Double getVlPis() {
		return vlPis;
	}

	public void setVlPis(Double vlPis) {
		this.vlPis = vlPis;
	}

	public Double getVlCofins() {
		return vlCofins;
	}

	public void setVlCofins(Double vlCofins) {
		this.vlCofins = vlCofins;
	}

	public Double getVlPercentPisCofins() {
		return vlPercentPisCofins;
	}

	public void setVlPercentPisCofins(Double vlPercentPisCofins) {
		this.vlPercentPisCofins = vlPercentPisCofins;
	}

	public Double getVlUnitarioLiquido() {
		return vlUnitarioLiquido;
	}

	public void setVlUnitarioLiquido(Double vlUnitarioLiquido) {
		this.vlUnitarioLiquido = vlUnitarioLiquido;
	}

	public Double getVlCustoLiquido() {
		return vlCustoLiquido;
	}

	public void setVlCustoLiquido(Double vlCustoLiquido) {
		this.vlCustoLiquido = vlCustoLiquido;
	}

	public String getNmTipoFrete() {
		return nmTipoFrete;
	}

	public void setNmTipoFrete(String nmTipoFrete) {
		this.nmTipoFrete = nmTipoFrete;
	}

	public String getCondPagamento() {
		return condPagamento;
	}

	public void setCondPagamento(String condPagamento) {
		this.condPagamento = condPagamento;
	}

	public String getNmMotorista() {
		return nmMotorista;
	}

	public void setNmMotorista(String nmMotorista) {
		this.nmMotorista = nmMotorista;
	}

	/**
	 * Same formatting as getDtPedido, applied to dtEmissaoExpediente so both dates render alike.
	 */
	public String getDtExpediente() {
		return dtEmissaoExpediente == null ? null : DateTimeFormat.shortDate().print(dtEmissaoExpediente);
	}

	public void setVlFrete(Double vlFrete) {
		this.vlFrete = vlFrete;
	}
	public Double getVlFrete() {
		return vlFrete;
	}

	public void setCdGrupoProduto(Integer cdGrupoProduto) {
		this.cdGrupoProduto = cdGrupoProduto;
	}

	public Integer getCdGrupoProduto() {
		return cdGrupoProduto;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setNmEmpresa(String nmEmpresa) {
		this.nmEmpresa = nmEmpresa;
	}

	public String getNmEmpresa() {
		return nmEmpresa;
	}

	public void setVlPercentIcms(Double vlPercentIcms) {
		this.vlPercentIcms = vlPercentIcms;
	}

	public Double getVlPercentIcms() {
		return vlPercentIcms;
	}

	public void setVlTotalBruto(Double vlTotalBruto) {
		this.vlTotalBruto = vlTotalBruto;
	}

	public Double getVlTotalBruto() {
		return vlTotalBruto;
	}

	public void setVlPisCofins(Double vlPisCofins) {
		this.vlPisCofins = vlPisCofins;
	}

	public Double getVlPisCofins() {
		return vlPisCofins;
	}

	public void setNmGrupoProduto(String nmGrupoProduto) {
		this.nmGrupoProduto = nmGrupoProduto;
	}

	public String getNmGrupoProduto() {
		return nmGrupoProduto;
	}

	/**
	 * Also changes what getDtExpediente returns, since that method formats this field on every
	 * call.
	 */
	public void setDtEmissaoExpediente(LocalDate dtEmissaoExpediente) {
		this.dtEmissaoExpediente = dtEmissaoExpediente;
	}

	public LocalDate getDtEmissaoExpediente() {
		return dtEmissaoExpediente;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setVlTesteFisico(Double vlTesteFisico) {
		this.vlTesteFisico = vlTesteFisico;
	}

	public Double getVlTesteFisico() {
		return vlTesteFisico;
	}

	public void setIdItemTesteFisico(Integer idItemTesteFisico) {
		this.idItemTesteFisico = idItemTesteFisico;
	}

	public Integer getIdItemTesteFisico() {
		return idItemTesteFisico;
	}

	public void setCdTesteFisico(Integer cdTesteFisico) {
		this.cdTesteFisico = cdTesteFisico;
	}

	public Integer getCdTesteFisico() {
		return cdTesteFisico;
	}

	public void setNmTesteFisico(String nmTesteFisico) {
		this.nmTesteFisico = nmTesteFisico;
	}

	public String getNmTesteFisico() {
		return nmTesteFisico;
	}
	
	/**
	 * Joins code and name with a hyphen, e.g. code 12 and name "Abc" give "12-Abc". cdTesteFisico
	 * must be set, because toString on a null code throws NullPointerException; a null name is
	 * rendered as the text null.
	 */
	public String getTesteFisicoFormatted() {
		return cdTesteFisico.toString() + "-" + nmTesteFisico;
	}

	/**
	 * Sets only the reference; idItemTesteFisico, cdTesteFisico and nmTesteFisico are not read
	 * from it.
	 */
	public void setNotaExpedienteTesteFisico(NotaExpedienteTesteFisico notaExpedienteTesteFisico) {
		this.notaExpedienteTesteFisico = notaExpedienteTesteFisico;
	}

	public NotaExpedienteTesteFisico getNotaExpedienteTesteFisico() {
		return notaExpedienteTesteFisico;
	}

	public void setItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor) {
		this.itemNotaFornecedor = itemNotaFornecedor;
	}

	public ItemNotaFornecedor getItemNotaFornecedor() {
		return itemNotaFornecedor;
	}

	public void setLoteExpediente(LoteExpediente loteExpediente) {
		this.loteExpediente = loteExpediente;
	}

	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}

	/**
	 * Stores the caller's list itself; passing null makes getListNotas return null.
	 */
	public void setListNotas(List<TesteFisicoNotaExpedienteView> listNotas) {
		this.listNotas = listNotas;
	}

	public List<TesteFisicoNotaExpedienteView> getListNotas() {
		return listNotas;
	}

	public void setListTestes(List<TesteFisicoNotaExpedienteView> listTestes) {
		this.listTestes = listTestes;
	}

	public List<TesteFisicoNotaExpedienteView> getListTestes() {
		return listTestes;
	}

	public void setListExpedientes(List<TesteFisicoNotaExpedienteView> listExpedientes) {
		this.listExpedientes = listExpedientes;
	}

	public List<TesteFisicoNotaExpedienteView> getListExpedientes() {
		return listExpedientes;
	}
	
}
