/*
 * Holds one production order's costing data: identification codes and names, quantities, cost
 * values and five lists of detailed cost records. Every Double field starts at 0D and every list
 * starts empty, so a fresh instance can be read or added to without null checks until a setter
 * stores null. Equality and hashing use only idOrdemProducao, while sorting uses the ordenacao
 * string, so two orders can sort as equal yet be unequal, or the reverse. setIdLetraAnoLong keeps
 * the Integer and Long year-letter ids in step, and toFormatedString joins the order's identifying
 * parts into one dash-separated label.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.industrial.formulacao.domain.Formula;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the raw Comparable type, so compareTo accepts any Object and casts it, and sorting a
 * mixed collection throws ClassCastException.
 */
public class CustoOrdemProducao implements Serializable, Comparable {

	/**
	 * Sole key for equals and hashCode; while it is null, the instance equals only itself.
	 */
	private Integer idOrdemProducao;

	private Integer nrOrdemProducao;

	private String cdArtigo;

	private String nmArtigo;

	private String cdCor;

	private String nmCor;

	private String cdAnimalBase;

	private String nmAnimalBase;

	private String cdEspessuraFinal;

	private String nmEspessuraFinal;

	private String cdTipoOrdemProducao;

	private String nmTipoOrdemProducao;

	/**
	 * Also written by setIdLetraAnoLong, but setIdLetraAno on its own leaves idLetraAnoLong
	 * unchanged, so the two can drift apart if only this one is set.
	 */
	private Integer idLetraAno;

	private Long idLetraAnoLong;

	private String txLetraAno;

	private Integer cdEmpresa;
	
	private String cdLetraEmpresa;

	private Integer cdCliente;

	private String nmCliente;

	private Integer idUnidadeMedida;

	private String cdUnidadeMedida;

	private Integer idUnidadeMedidaGer;

	private String cdUnidadeMedidaGer;

	private String cdPais;

	private String nmPais;

	/**
	 * Numeric fields start at 0D rather than null, so totals can be accumulated directly; passing
	 * null to a setter removes that guarantee for the field.
	 */
	private Double qtPrincipal = 0D;

	private Double qtGerencial = 0D;

	private Double vlUnitario = 0D;

	private Double vlTotal = 0D;
	
	private Double vlBeneficiamento = 0D;

	/**
	 * Sort key read by compareTo; it must be non-null on both compared instances before sorting.
	 */
	private String ordenacao;

	private Produto produto;

	private Double qtItem = 0D;

	private Formula formula;

	private Date dtEmissao;

	private String nrInvoice;

	private Double qtPesQuadrados = 0D;

	private Double qtExpedicao = 0D;

	private Double qtFaturada = 0D;
	
	private Double qtPrincipalExpedicao = 0D;
	
	private Double vlInvoice = 0D;

	private Double vlMateriaPrima = 0D;

	private Double vlRecurtimento = 0D;

	private Double vlAcabamento = 0D;

	private Double vlAcabamentoImpregnacao = 0D;

	private Double vlOperacional = 0D;

	private Integer idComposicao;

	private String cdComposicao;

	private String nmComposicao;

	private Integer nrPedido;

	private String cdSiglaTipoPedido;

	private Integer sqItemPedido;

	private Double qtFatorOp = 0D;

	private Double qtFatorRealOp = 0D;

	private String dmSituacao;

	private Integer idUnidadeMedidaEncerramento;

	private Double vlCustoMedioOpBenef = 0D;
	
	private Double vlMateriaPrimaEncerramentoOP = 0D;

	private String nmPessoaFornecedor;

	/**
	 * Detail lists start as empty ArrayLists; their setters store whatever reference is passed,
	 * including null, and only getCustosOperacionais restores a null list.
	 */
	private List<CustoMateriaPrimaOrdemProducao> custosMateriasPrimas = new ArrayList<>();

	private List<CustoOperacionalOrdemProducao> custosOperacionais = new ArrayList<>();

	private List<CustoPesagemOrdemProducao> custosPesagens = new ArrayList<>();

	private List<CustoMisturaOrdemProducao> custosMisturas = new ArrayList<>();

	private List<RateioCustoCompraExpediente> rateiosCustosComprasExpedientes = new ArrayList<>();

	/**
	 * Leaves every id and code null and every quantity and value at 0D, so equals treats a new
	 * instance as distinct from all others until idOrdemProducao is set.
	 */
	public CustoOrdemProducao() {

	}

	public String getCdArtigo() {
		return cdArtigo;
	}

	public void setCdArtigo(String cdArtigo) {
		this.cdArtigo = cdArtigo;
	}

	public String getCdCor() {
		return cdCor;
	}

	public void setCdCor(String cdCor) {
		this.cdCor = cdCor;
	}

	public String getCdEspessuraFinal() {
		return cdEspessuraFinal;
	}

	public void setCdEspessuraFinal(String cdEspessuraFinal) {
		this.cdEspessuraFinal = cdEspessuraFinal;
	}

	public Integer getIdUnidadeMedidaEncerramento() {
		return idUnidadeMedidaEncerramento;
	}

	public void setIdUnidadeMedidaEncerramento(Integer idUnidadeMedidaEncerramento) {
		this.idUnidadeMedidaEncerramento = idUnidadeMedidaEncerramento;
	}

	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}

	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public Integer getIdUnidadeMedidaGer() {
		return idUnidadeMedidaGer;
	}

	public void setIdUnidadeMedidaGer(Integer idUnidadeMedidaGer) {
		this.idUnidadeMedidaGer = idUnidadeMedidaGer;
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public String getNmCor() {
		return nmCor;
	}

	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}

	public String getNmEspessuraFinal() {
		return nmEspessuraFinal;
	}

	public void setNmEspessuraFinal(String nmEspessuraFinal) {
		this.nmEspessuraFinal = nmEspessuraFinal;
	}

	public String getNmTipoOrdemProducao() {
		return nmTipoOrdemProducao;
	}

	public void setNmTipoOrdemProducao(String nmTipoOrdemProducao) {
		this.nmTipoOrdemProducao = nmTipoOrdemProducao;
	}

	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}

	public Double getVlTotal() {
		return vlTotal;
	}

	public void setVlTotal(Double vlTotal) {
		this.vlTotal = vlTotal;
	}

	public String getOrdenacao() {
		return ordenacao;
	}

	public void setOrdenacao(String ordenacao) {
		this.ordenacao = ordenacao;
	}

	public List<CustoMateriaPrimaOrdemProducao> getCustosMateriasPrimas() {
		return custosMateriasPrimas;
	}

	/**
	 * Keeps the caller's list object itself, so later changes the caller makes to that list show
	 * through getCustosMateriasPrimas.
	 */
	public void setCustosMateriasPrimas(List<CustoMateriaPrimaOrdemProducao> param) {
		this.custosMateriasPrimas = param;
	}

	/**
	 * The only getter that repairs a null list: if setCustosOperacionais(null) was called, it
	 * creates an empty ArrayList, stores it and returns it, so callers always get a non-null list.
	 */
	public List<CustoOperacionalOrdemProducao> getCustosOperacionais() {
		// Declared as a raw List, so the return converts unchecked to the generic type.
		List custosOperacionais;
		if (this.custosOperacionais != null) {
			custosOperacionais = this.custosOperacionais;
		} else {
			// The chained assignment puts the new list in both the field and the local, so the
			// next call returns this same instance instead of making another.
			this.custosOperacionais = custosOperacionais = new ArrayList<>();
		}
		return custosOperacionais;
	}

	public void setCustosOperacionais(List<CustoOperacionalOrdemProducao> param) {
		this.custosOperacionais = param;
	}

	public List<CustoPesagemOrdemProducao> getCustosPesagens() {
		return custosPesagens;
	}

	public void setCustosPesagens(List<CustoPesagemOrdemProducao> param) {
		this.custosPesagens = param;
	}

	public List<CustoMisturaOrdemProducao> getCustosMisturas() {
		return custosMisturas;
	}

	public void setCustosMisturas(List<CustoMisturaOrdemProducao> param) {
		this.custosMisturas = param;
	}

	public List<RateioCustoCompraExpediente> getRateiosCustosComprasExpedientes() {
		return rateiosCustosComprasExpedientes;
	}

	public void setRateiosCustosComprasExpedientes(List<RateioCustoCompraExpediente> param) {
		this.rateiosCustosComprasExpedientes = param;
	}

	public String getNmPessoaFornecedor() {
		return nmPessoaFornecedor;
	}

	public void setNmPessoaFornecedor(String nmPessoaFornecedor) {
		this.nmPessoaFornecedor = nmPessoaFornecedor;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public Double getQtItem() {
		return qtItem;
	}

	public void setQtItem(Double qtItem) {
		this.qtItem = qtItem;
	}

	public Formula getFormula() {
		return formula;
	}

	public void setFormula(Formula formula) {
		this.formula = formula;
	}

	public Date getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(Date dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	public String getNrInvoice() {
		return nrInvoice;
	}

	public void setNrInvoice(String nrInvoice) {
		this.nrInvoice = nrInvoice;
	}

	public Double getVlInvoice() {
		return vlInvoice;
	}

	public void setVlInvoice(Double vlInvoice) {
		this.vlInvoice = vlInvoice;
	}

	public Double getQtPesQuadrados() {
		return qtPesQuadrados;
	}

	public void setQtPesQuadrados(Double qtPesQuadrados) {
		this.qtPesQuadrados = qtPesQuadrados;
	}

	public Double getQtExpedicao() {
		return qtExpedicao;
	}

	public void setQtExpedicao(Double qtExpedicao) {
		this.qtExpedicao = qtExpedicao;
	}

	public Double getQtPrincipalExpedicao() {
		return qtPrincipalExpedicao;
	}

	public void setQtPrincipalExpedicao(Double qtPrincipalExpedicao) {
		this.qtPrincipalExpedicao = qtPrincipalExpedicao;
	}

	public Double getQtFaturada() {
		return qtFaturada;
	}

	public void setQtFaturada(Double qtFaturada) {
		this.qtFaturada = qtFaturada;
	}

	public Double getVlMateriaPrima() {
		return vlMateriaPrima;
	}

	public void setVlMateriaPrima(Double vlMateriaPrima) {
		this.vlMateriaPrima = vlMateriaPrima;
	}

	public Double getVlAcabamento() {
		return vlAcabamento;
	}

	public void setVlAcabamento(Double vlAcabamento) {
		this.vlAcabamento = vlAcabamento;
	}

	public Double getVlAcabamentoImpregnacao() {
		return vlAcabamentoImpregnacao;
	}

	public void setVlAcabamentoImpregnacao(Double vlAcabamentoImpregnacao) {
		this.vlAcabamentoImpregnacao = vlAcabamentoImpregnacao;
	}

	public Double getVlRecurtimento() {
		return vlRecurtimento;
	}

	public void setVlRecurtimento(Double vlRecurtimento) {
		this.vlRecurtimento = vlRecurtimento;
	}

	public Double getVlOperacional() {
		return vlOperacional;
	}

	public void setVlOperacional(Double vlOperacional) {
		this.vlOperacional = vlOperacional;
	}

	public Integer getNrPedido() {
		return nrPedido;
	}

	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
	}

	public String getCdSiglaTipoPedido() {
		return cdSiglaTipoPedido;
	}

	public void setCdSiglaTipoPedido(String cdSiglaTipoPedido) {
		this.cdSiglaTipoPedido = cdSiglaTipoPedido;
	}

	public Integer getSqItemPedido() {
		return sqItemPedido;
	}

	public void setSqItemPedido(Integer sqItemPedido) {
		this.sqItemPedido = sqItemPedido;
	}

	public Integer getIdLetraAno() {
		return idLetraAno;
	}

	public void setIdLetraAno(Integer idLetraAno) {
		this.idLetraAno = idLetraAno;
	}

	public Long getIdLetraAnoLong() {
		return idLetraAnoLong;
	}

	/**
	 * Stores the Long and mirrors it into idLetraAno; for example 7L sets idLetraAno to 7, and
	 * null clears both, while a value outside int range is cut to its low 32 bits by intValue.
	 */
	public void setIdLetraAnoLong(Long idLetraAnoLong) {
		this.idLetraAnoLong = idLetraAnoLong;
		if (idLetraAnoLong != null)
			setIdLetraAno(idLetraAnoLong.intValue());
		else
			setIdLetraAno(null);
	}

	public String getTxLetraAno() {
		return txLetraAno;
	}

	public void setTxLetraAno(String txLetraAno) {
		this.txLetraAno = txLetraAno;
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}
	
	public String getCdLetraEmpresa() {
		return cdLetraEmpresa;
	}

	public void setCdLetraEmpresa(String cdLetraEmpresa) {
		this.cdLetraEmpresa = cdLetraEmpresa;
	}	

	public Integer getCdCliente() {
		return cdCliente;
	}

	public void setCdCliente(Integer cdCliente) {
		this.cdCliente = cdCliente;
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}

	public String getCdAnimalBase() {
		return cdAnimalBase;
	}

	public void setCdAnimalBase(String cdAnimalBase) {
		this.cdAnimalBase = cdAnimalBase;
	}

	public String getNmAnimalBase() {
		return nmAnimalBase;
	}

	public void setNmAnimalBase(String nmAnimalBase) {
		this.nmAnimalBase = nmAnimalBase;
	}

	public String getCdPais() {
		return cdPais;
	}

	public void setCdPais(String cdPais) {
		this.cdPais = cdPais;
	}

	public String getNmPais() {
		return nmPais;
	}

	public void setNmPais(String nmPais) {
		this.nmPais = nmPais;
	}

	/**
	 * Orders by comparing the ordenacao strings as text, so "10" sorts before "9". A null
	 * ordenacao on this instance or on the argument throws NullPointerException.
	 */
	public int compareTo(Object o) {
		return this.getOrdenacao().compareTo(((CustoOrdemProducao) o).getOrdenacao());
	}

	/**
	 * Returns an empty string when nrOrdemProducao is null; otherwise each part is concatenated as
	 * is, so a null part shows as "null". For example order 152 with letter "C", company letter
	 * "M" and type "P" gives "152-C-M-P".
	 */
	public String toFormatedString() {
		return getNrOrdemProducao() == null ? "" : getNrOrdemProducao() + "-" + getTxLetraAno() + "-"
				+ getCdLetraEmpresa() + "-" + getCdTipoOrdemProducao();
	}

	public String getCdComposicao() {
		return cdComposicao;
	}

	public void setCdComposicao(String cdComposicao) {
		this.cdComposicao = cdComposicao;
	}

	public Integer getIdComposicao() {
		return idComposicao;
	}

	public void setIdComposicao(Integer idComposicao) {
		this.idComposicao = idComposicao;
	}

	public String getNmComposicao() {
		return nmComposicao;
	}

	public void setNmComposicao(String nmComposicao) {
		this.nmComposicao = nmComposicao;
	}

	public Double getQtFatorOp() {
		return qtFatorOp;
	}

	public void setQtFatorOp(Double qtFatorOp) {
		this.qtFatorOp = qtFatorOp;
	}

	public Double getQtFatorRealOp() {
		return qtFatorRealOp;
	}

	public void setQtFatorRealOp(Double qtFatorRealOp) {
		this.qtFatorRealOp = qtFatorRealOp;
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public Double getVlCustoMedioOpBenef() {
		return vlCustoMedioOpBenef;
	}

	public void setVlCustoMedioOpBenef(Double vlCustoMedioOpBenef) {
		this.vlCustoMedioOpBenef = vlCustoMedioOpBenef;
	}

	/**
	 * Identity rests only on idOrdemProducao; descriptive fields and cost values play no part.
	 */
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if ((obj == null)) {
			return false;
		}
		// Uses instanceof rather than a class check, so an instance of a subclass can compare
		// equal to this one.
		if (!(obj instanceof CustoOrdemProducao)) {
			return false;
		}
		final CustoOrdemProducao castedObj = (CustoOrdemProducao) obj;
		// When either id is null the method falls through and returns false, so two unsaved orders
		// with identical contents are still unequal.
		if ((this.idOrdemProducao != null) && (castedObj.idOrdemProducao != null)) {
			return this.idOrdemProducao.equals(castedObj.idOrdemProducao);
		}
		return false;
	}

	/**
	 * Combines the runtime class name with idOrdemProducao through the BeanUtils helper, so the
	 * hash depends on the same id that equals compares.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), this.idOrdemProducao);
	}

	/**
	 * Prints only the id and the order number; quantities, costs and the detail lists are left
	 * out, so the output stays short even for large orders.
	 */
	public String toString() {
		final StringBuffer buffer = new StringBuffer();
		buffer.append("[CustoOrdemProducao:");
		buffer.append(" idOrdemProducao: ");
		buffer.append(this.idOrdemProducao);
		buffer.append(" nrOrdemProducao: ");
		buffer.append(this.nrOrdemProducao);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Accepts null, which replaces the 0D starting value, so getVlBeneficiamento may then return
	 * null.
	 */
	public void setVlBeneficiamento(Double vlBeneficiamento) {
		this.vlBeneficiamento = vlBeneficiamento;
	}

	public Double getVlBeneficiamento() {
		return vlBeneficiamento;
	}

	/**
	 * Stored separately from vlMateriaPrima and never derived from it here; each must be set on
	 * its own.
	 */
	public void setVlMateriaPrimaEncerramentoOP(Double vlMateriaPrimaEncerramentoOP) {
		this.vlMateriaPrimaEncerramentoOP = vlMateriaPrimaEncerramentoOP;
	}

	public Double getVlMateriaPrimaEncerramentoOP() {
		return vlMateriaPrimaEncerramentoOP;
	}

}
