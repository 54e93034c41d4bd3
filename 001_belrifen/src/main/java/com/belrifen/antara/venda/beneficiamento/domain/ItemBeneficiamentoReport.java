/*
 * Holds one processing-item row for a report as flat, prefix-named fields, plus a list of movement
 * rows, totals, per-product totals and an order detail object, all filled through setters by the
 * code that builds the report. The derived getters (balances, unit values, percentages, person
 * name, batch label) are computed on each call from the stored fields and are never cached, so the
 * fields they read must be set before they are called. The tipo-beneficiamento value "D" is the
 * one switch that decides which person name is shown and whether the processing or the return
 * value counts as entry or exit. Rounding and subtraction go through DecimalUtil, with 2 passed as
 * the last argument of every call.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Implements Serializable so whole rows, including the nested movement list, totals list and
 * detail object, can be serialized together; those nested types must then be serializable too.
 */
public class ItemBeneficiamentoReport implements Serializable {

	// beneficiamento
	private Integer	bene_idBeneficiamento;
	// itemBeneficiamento
	private Integer	itbe_idItemBeneficiamento;		
	/**
	 * Compared only with the literal "D" in getNmPessoa, getVlEntradaItem and getVlSaidaItem; any
	 * other value, null included, takes the non-"D" branch in all three.
	 */
	private String	bene_dmTipoBeneficiamento;
	private LocalDate bene_dtBeneficiamento;
	private String	bene_nrNotaFiscal;
	private String  bene_nrSerie;
	private String	pecl_nmFantasia;
	private String	pebe_cdPessoa;
	private String	pebe_nmFantasia;
	private String	pepr_nmFantasia;
	private String	bene_dmTipoMoeda;
	private String	bene_dmSituacao;
	private String	inec_nmIndiceEconomico;
	private String	itbe_dmSituacao;
	private Integer	itbe_sqItemBeneficiamento;
	private Integer	itnf_sqItemNotaFornecedor;
	private Integer	itnc_sqItemNotaCliente;
	// Lote Expediente / Ordem Produção
	private Long expe_nrExpediente;
	private Integer expe_nrAno;
	private String	emex_cdLetraEmpresa;
	private Integer	loex_sqLoteExpediente;
	private String	able_dDetalheCaracteristica;
	private Integer	orpr_nrOrdemProducao;
	private String	emop_cdLetraEmpresa;
	private String lean_txLetraAno;
	// TipoOrdemProducao
	private String tiop_cdTipoOrdemProducao;	
	// DetalheCaract. Acabamento
	private String 	abop_dDetalheCaracteristica;
	//itemBeneficiamento
	private String 	prod_cdProduto;
	private String 	prod_dmCategoriaProduto;
	private String	itbe_nmProduto;
	/**
	 * Base quantity for getQtSaldo, getVlBeneficiamentoUnitario, getPeFaturado and
	 * hasSaldoRetorno; the last three unbox it, so a null here throws NullPointerException when
	 * they are called.
	 */
	private Double	itbe_qtBeneficiamento;
	private String	unme_cdUnidadeMedida;
	private String  unmg_cdUnidadeMedida;
	private Double	itbe_qtBeneficiamentoGer;
	/**
	 * Subtracted from the processed quantity for the balance and used as the divisor in
	 * getVlRetornoUnitario and getVlQuebra; those getters and hasSaldoRetorno unbox it.
	 */
	private Double	itbe_qtRetorno;
	private Double	itbe_qtRetornoGer;
	/**
	 * Read by getVlFaturadoUnitario, getVlQuebra and getPeFaturado, each of which unboxes it.
	 */
	private Double	itbe_qtFaturada;
	/**
	 * Processed value; paired with the return value to form the value balance, and swapped with it
	 * between entry and exit depending on the tipo-beneficiamento.
	 */
	private Double	itbi_vlBeneficiamento;
	private Double	itbi_vlRetorno;
	private Double	itbi_vlFaturado;
	private Double	itbe_qtFaturadaGer;
	// Acabamento
	private String 	abop_cdDetalheCaracteristica;
	private String 	abop_nmDetalheCaracteristica;
	// Especificuidade
	private String espe_cdDetalheCaracteristica ;
	private String espe_nmDetalheCaracteristica;
	// Classificação
	private String clas_cdDetalheCaracteristica;
	private String clas_nmDetalheCaracteristica;
	// LOTE
	private String loex_nrLote;
	private String able_nmDetalheCaracteristica;

	// Batch
	private Long aobh_nrBatch;
	/**
	 * Printed in parentheses after the batch number in getBatchToFormattedString.
	 */
	private Integer aobh_nrAno;
	
	private Long lmbh_nrBatch;
	/**
	 * Printed in parentheses after this batch number only when no other batch number is set.
	 */
	private Integer lmbh_nrAno;

	// MovimentoBeneficiamentos	
	private List<MovimentoBeneficiamentoReport> movimentosBeneficiamentosReport;
	
	/**
	 * These three totals are never computed inside the class; they hold whatever the caller
	 * stored.
	 */
	private Double   qtTotais;
	private Double   qtGerTotais;
	private Double   vlTotais; 
	private Integer  naop_cdNaturezaOperacao; 
	private Integer itna_sqItemNatureza;	
	/**
	 * Per-product totals set from outside; nothing in this class reads or fills the list.
	 */
	private List<TotalizadorPorProdutoBeneficiamentoRepView> totaisPorProduto;
	/**
	 * Opaque detail object kept only so it travels with the row; no method here uses it.
	 */
	private ItemBeneficiamentoDeTerceirosDetalhadoOP detalhesOP; 
	private String nmOriginalProduto;
	
	
	public String getNmOriginalProduto() {
		return nmOriginalProduto;
	}

	public void setNmOriginalProduto(String nmOriginalProduto) {
		this.nmOriginalProduto = nmOriginalProduto;
	}

	public Double getQtTotais() {
		return qtTotais;
	}

	public void setQtTotais(Double qtTotais) {
		this.qtTotais = qtTotais;
	}
	public Double getQtGerTotais() {
		return qtGerTotais;
	}

	public void setQtGerTotais(Double qtGerTotais) {
		this.qtGerTotais = qtGerTotais;
	}

	public Double getVlTotais() {
		return vlTotais;
	}

	public void setVlTotais(Double vlTotais) {
		this.vlTotais = vlTotais;
	}

	public Integer getBene_idBeneficiamento() {
		return bene_idBeneficiamento;
	}

	public void setBene_idBeneficiamento(Integer bene_idBeneficiamento) {
		this.bene_idBeneficiamento = bene_idBeneficiamento;
	}

	public Integer getItbe_idItemBeneficiamento() {
		return itbe_idItemBeneficiamento;
	}

	public void setItbe_idItemBeneficiamento(Integer itbe_idItemBeneficiamento) {
		this.itbe_idItemBeneficiamento = itbe_idItemBeneficiamento;
	}

	public String getBene_dmTipoBeneficiamento() {
		return bene_dmTipoBeneficiamento;
	}

	public void setBene_dmTipoBeneficiamento(String bene_dmTipoBeneficiamento) {
		this.bene_dmTipoBeneficiamento = bene_dmTipoBeneficiamento;
	}

	public LocalDate getBene_dtBeneficiamento() {
		return bene_dtBeneficiamento;
	}

	public void setBene_dtBeneficiamento(LocalDate bene_dtBeneficiamento) {
		this.bene_dtBeneficiamento = bene_dtBeneficiamento;
	}

	public String getBene_nrNotaFiscal() {
		return bene_nrNotaFiscal;
	}

	public void setBene_nrNotaFiscal(String bene_nrNotaFiscal) {
		this.bene_nrNotaFiscal = bene_nrNotaFiscal;
	}

	public String getBene_nrSerie() {
		return bene_nrSerie;
	}

	public void setBene_nrSerie(String bene_nrSerie) {
		this.bene_nrSerie = bene_nrSerie;
	}

	public String getPecl_nmFantasia() {
		return pecl_nmFantasia;
	}

	public void setPecl_nmFantasia(String pecl_nmFantasia) {
		this.pecl_nmFantasia = pecl_nmFantasia;
	}

	public String getPebe_cdPessoa() {
		return pebe_cdPessoa;
	}

	public void setPebe_cdPessoa(String pebe_cdPessoa) {
		this.pebe_cdPessoa = pebe_cdPessoa;
	}

	public String getPebe_nmFantasia() {
		return pebe_nmFantasia;
	}

	public void setPebe_nmFantasia(String pebe_nmFantasia) {
		this.pebe_nmFantasia = pebe_nmFantasia;
	}

	public String getPepr_nmFantasia() {
		return pepr_nmFantasia;
	}

	public void setPepr_nmFantasia(String pepr_nmFantasia) {
		this.pepr_nmFantasia = pepr_nmFantasia;
	}

	public String getBene_dmTipoMoeda() {
		return bene_dmTipoMoeda;
	}

	public void setBene_dmTipoMoeda(String bene_dmTipoMoeda) {
		this.bene_dmTipoMoeda = bene_dmTipoMoeda;
	}

	public String getBene_dmSituacao() {
		return bene_dmSituacao;
	}

	public void setBene_dmSituacao(String bene_dmSituacao) {
		this.bene_dmSituacao = bene_dmSituacao;
	}

	public String getInec_nmIndiceEconomico() {
		return inec_nmIndiceEconomico;
	}

	public void setInec_nmIndiceEconomico(String inec_nmIndiceEconomico) {
		this.inec_nmIndiceEconomico = inec_nmIndiceEconomico;
	}

	public String getItbe_dmSituacao() {
		return itbe_dmSituacao;
	}

	public void setItbe_dmSituacao(String itbe_dmSituacao) {
		this.itbe_dmSituacao = itbe_dmSituacao;
	}

	public Integer getItbe_sqItemBeneficiamento() {
		return itbe_sqItemBeneficiamento;
	}

	public void setItbe_sqItemBeneficiamento(Integer itbe_sqItemBeneficiamento) {
		this.itbe_sqItemBeneficiamento = itbe_sqItemBeneficiamento;
	}

	public Integer getItnf_sqItemNotaFornecedor() {
		return itnf_sqItemNotaFornecedor;
	}

	public void setItnf_sqItemNotaFornecedor(Integer itnf_sqItemNotaFornecedor) {
		this.itnf_sqItemNotaFornecedor = itnf_sqItemNotaFornecedor;
	}

	public Integer getItnc_sqItemNotaCliente() {
		return itnc_sqItemNotaCliente;
	}

	public void setItnc_sqItemNotaCliente(Integer itnc_sqItemNotaCliente) {
		this.itnc_sqItemNotaCliente = itnc_sqItemNotaCliente;
	}

	public Long getExpe_nrExpediente() {
		return expe_nrExpediente;
	}

	public void setExpe_nrExpediente(Long expe_nrExpediente) {
		this.expe_nrExpediente = expe_nrExpediente;
	}

	public Integer getExpe_nrAno() {
		return expe_nrAno;
	}

	public void setExpe_nrAno(Integer expe_nrAno) {
		this.expe_nrAno = expe_nrAno;
	}

	public String getEmex_cdLetraEmpresa() {
		return emex_cdLetraEmpresa;
	}

	public void setEmex_cdLetraEmpresa(String emex_cdLetraEmpresa) {
		this.emex_cdLetraEmpresa = emex_cdLetraEmpresa;
	}

	public Integer getLoex_sqLoteExpediente() {
		return loex_sqLoteExpediente;
	}

	public void setLoex_sqLoteExpediente(Integer loex_sqLoteExpediente) {
		this.loex_sqLoteExpediente = loex_sqLoteExpediente;
	}

	public String getAble_dDetalheCaracteristica() {
		return able_dDetalheCaracteristica;
	}

	public void setAble_dDetalheCaracteristica(String able_dDetalheCaracteristica) {
		this.able_dDetalheCaracteristica = able_dDetalheCaracteristica;
	}

	public Integer getOrpr_nrOrdemProducao() {
		return orpr_nrOrdemProducao;
	}

	public void setOrpr_nrOrdemProducao(Integer orpr_nrOrdemProducao) {
		this.orpr_nrOrdemProducao = orpr_nrOrdemProducao;
	}

	public String getEmop_cdLetraEmpresa() {
		return emop_cdLetraEmpresa;
	}

	public void setEmop_cdLetraEmpresa(String emop_cdLetraEmpresa) {
		this.emop_cdLetraEmpresa = emop_cdLetraEmpresa;
	}

	public String getLean_txLetraAno() {
		return lean_txLetraAno;
	}

	public void setLean_txLetraAno(String lean_txLetraAno) {
		this.lean_txLetraAno = lean_txLetraAno;
	}

	public String getTiop_cdTipoOrdemProducao() {
		return tiop_cdTipoOrdemProducao;
	}

	public void setTiop_cdTipoOrdemProducao(String tiop_cdTipoOrdemProducao) {
		this.tiop_cdTipoOrdemProducao = tiop_cdTipoOrdemProducao;
	}

	public String getAbop_dDetalheCaracteristica() {
		return abop_dDetalheCaracteristica;
	}

	public void setAbop_dDetalheCaracteristica(String abop_dDetalheCaracteristica) {
		this.abop_dDetalheCaracteristica = abop_dDetalheCaracteristica;
	}

	public String getProd_cdProduto() {
		return prod_cdProduto;
	}

	public void setProd_cdProduto(String prod_cdProduto) {
		this.prod_cdProduto = prod_cdProduto;
	}

	public String getProd_dmCategoriaProduto() {
		return prod_dmCategoriaProduto;
	}

	public void setProd_dmCategoriaProduto(String prod_dmCategoriaProduto) {
		this.prod_dmCategoriaProduto = prod_dmCategoriaProduto;
	}

	public String getItbe_nmProduto() {
		return itbe_nmProduto;
	}

	public void setItbe_nmProduto(String itbe_nmProduto) {
		this.itbe_nmProduto = itbe_nmProduto;
	}

	public Double getItbe_qtBeneficiamento() {
		return itbe_qtBeneficiamento;
	}

	public void setItbe_qtBeneficiamento(Double itbe_qtBeneficiamento) {
		this.itbe_qtBeneficiamento = itbe_qtBeneficiamento;
	}

	public String getUnme_cdUnidadeMedida() {
		return unme_cdUnidadeMedida;
	}

	public void setUnme_cdUnidadeMedida(String unme_cdUnidadeMedida) {
		this.unme_cdUnidadeMedida = unme_cdUnidadeMedida;
	}

	public String getUnmg_cdUnidadeMedida() {
		return unmg_cdUnidadeMedida;
	}

	public void setUnmg_cdUnidadeMedida(String unmg_cdUnidadeMedida) {
		this.unmg_cdUnidadeMedida = unmg_cdUnidadeMedida;
	}

	public Double getItbe_qtBeneficiamentoGer() {
		return itbe_qtBeneficiamentoGer;
	}

	public void setItbe_qtBeneficiamentoGer(Double itbe_qtBeneficiamentoGer) {
		this.itbe_qtBeneficiamentoGer = itbe_qtBeneficiamentoGer;
	}

	public Double getItbe_qtRetorno() {
		return itbe_qtRetorno;
	}

	public void setItbe_qtRetorno(Double itbe_qtRetorno) {
		this.itbe_qtRetorno = itbe_qtRetorno;
	}

	public Double getItbe_qtRetornoGer() {
		return itbe_qtRetornoGer;
	}

	public void setItbe_qtRetornoGer(Double itbe_qtRetornoGer) {
		this.itbe_qtRetornoGer = itbe_qtRetornoGer;
	}

	public Double getItbe_qtFaturada() {
		return itbe_qtFaturada;
	}

	public void setItbe_qtFaturada(Double itbe_qtFaturada) {
		this.itbe_qtFaturada = itbe_qtFaturada;
	}

	public Double getItbi_vlBeneficiamento() {
		return itbi_vlBeneficiamento;
	}

	public void setItbi_vlBeneficiamento(Double itbi_vlBeneficiamento) {
		this.itbi_vlBeneficiamento = itbi_vlBeneficiamento;
	}

	public Double getItbi_vlRetorno() {
		return itbi_vlRetorno;
	}

	public void setItbi_vlRetorno(Double itbi_vlRetorno) {
		this.itbi_vlRetorno = itbi_vlRetorno;
	}

	public Double getItbi_vlFaturado() {
		return itbi_vlFaturado;
	}

	public void setItbi_vlFaturado(Double itbi_vlFaturado) {
		this.itbi_vlFaturado = itbi_vlFaturado;
	}

	public Double getItbe_qtFaturadaGer() {
		return itbe_qtFaturadaGer;
	}

	public void setItbe_qtFaturadaGer(Double itbe_qtFaturadaGer) {
		this.itbe_qtFaturadaGer = itbe_qtFaturadaGer;
	}

	public List<MovimentoBeneficiamentoReport> getMovimentosBeneficiamentosReport() {
		return movimentosBeneficiamentosReport;
	}

	public void setMovimentosBeneficiamentosReport(List<MovimentoBeneficiamentoReport> movimentosBeneficiamentosReport) {
		this.movimentosBeneficiamentosReport = movimentosBeneficiamentosReport;
	}

	/**
	 * Creates an ArrayList on the first call so callers need not initialise the list; the movement
	 * is appended, including duplicates or null, in call order.
	 */
	public void add(MovimentoBeneficiamentoReport movimento){
		if (this.getMovimentosBeneficiamentosReport()==null){
			setMovimentosBeneficiamentosReport(new ArrayList<MovimentoBeneficiamentoReport>());
		}
		getMovimentosBeneficiamentosReport().add(movimento);
	}

	/**
	 * Quantity still awaiting return, processed minus returned, e.g. 10.5 minus 4.25 gives 6.25;
	 * it also feeds getVlSaldoUnitario.
	 */
	public Double getQtSaldo() {
		return DecimalUtil.subtrair(this.getItbe_qtBeneficiamento(), this.getItbe_qtRetorno(),2);
	}

	/**
	 * Same balance as getQtSaldo, computed from the Ger quantity pair instead.
	 */
	public Double getQtSaldoGer() {
		return DecimalUtil.subtrair(this.getItbe_qtBeneficiamentoGer(), this.getItbe_qtRetornoGer(),2);
	}

	/**
	 * A zero quantity is replaced by 1 as divisor, so the unit value then equals the whole value:
	 * value 100 over quantity 4 gives 25, but value 100 over quantity 0 gives 100. A null quantity
	 * throws when it is unboxed for the zero test.
	 */
	public Double getVlBeneficiamentoUnitario() {
		return DecimalUtil.dividir(this.getItbi_vlBeneficiamento(), this.getItbe_qtBeneficiamento()==0d?1d:this.getItbe_qtBeneficiamento(),2);
	}
	/**
	 * Returns 0 when the returned quantity is zero instead of dividing; e.g. value 40 over
	 * quantity 4 gives 10.
	 */
	public Double getVlRetornoUnitario() {
		return this.getItbe_qtRetorno()==0d?0d:DecimalUtil.dividir(this.getItbi_vlRetorno(), this.getItbe_qtRetorno(),2);
	}
	/**
	 * Both operands are recomputed on each call: processed value 100 minus return value 40 gives
	 * 60, processed quantity 10 minus returned 4 gives 6, so the unit balance is 10. A zero
	 * quantity balance yields 0 rather than a division.
	 */
	public Double getVlSaldoUnitario() {
		return this.getQtSaldo()==0d?0d:DecimalUtil.dividir(this.getVlSaldo(),this.getQtSaldo(),2);
	}
	/**
	 * Value balance, processed minus returned, used as the numerator in getVlSaldoUnitario.
	 */
	public Double getVlSaldo() {
		return DecimalUtil.subtrair(this.getItbi_vlBeneficiamento(), this.getItbi_vlRetorno(),2);
	}
	/**
	 * Same zero guard as the return unit value; e.g. billed value 90 over billed quantity 3 gives
	 * 30.
	 */
	public Double getVlFaturadoUnitario() {
		return this.getItbe_qtFaturada()==0d?0d:DecimalUtil.dividir(this.getItbi_vlFaturado(), this.getItbe_qtFaturada(),2);
	}
	/**
	 * Loss percentage of billed against returned quantity, computed with plain double arithmetic
	 * and not through DecimalUtil, so it is not passed through the same helper as the other
	 * values: billed 90 against returned 100 gives 100 - 90 = 10.
	 */
	public Double getVlQuebra() {
		return new Double(100d - ((this.getItbe_qtFaturada() * 100d) / this.getItbe_qtRetorno()));
	}
	/**
	 * Percentage by which billed quantity exceeds the processed quantity, negative when it falls
	 * short: billed 110 against 100 gives 10, billed 90 gives -10. Also plain double arithmetic,
	 * not through DecimalUtil.
	 */
	public Double getPeFaturado() {
		return new Double(((this.getItbe_qtFaturada() * 100d) / this.getItbe_qtBeneficiamento()) - 100d);
	}
	
	/**
	 * For "D" the pepr name is preferred and the pecl name is the fallback, returned even if it is
	 * null; every other type returns the pebe name alone.
	 */
	public String getNmPessoa() {
		if ("D".equals(this.getBene_dmTipoBeneficiamento())){
			if (this.getPepr_nmFantasia()!=null){
				return this.getPepr_nmFantasia();
			}else{
				return this.getPecl_nmFantasia();
			}
		}else{
			return this.getPebe_nmFantasia();
		}
	}

	public String getAbop_cdDetalheCaracteristica() {
		return abop_cdDetalheCaracteristica;
	}

	public void setAbop_cdDetalheCaracteristica(String abop_cdDetalheCaracteristica) {
		this.abop_cdDetalheCaracteristica = abop_cdDetalheCaracteristica;
	}

	public String getAbop_nmDetalheCaracteristica() {
		return abop_nmDetalheCaracteristica;
	}

	public void setAbop_nmDetalheCaracteristica(String abop_nmDetalheCaracteristica) {
		this.abop_nmDetalheCaracteristica = abop_nmDetalheCaracteristica;
	}

	public String getClas_cdDetalheCaracteristica() {
		return clas_cdDetalheCaracteristica;
	}

	public void setClas_cdDetalheCaracteristica(String clas_cdDetalheCaracteristica) {
		this.clas_cdDetalheCaracteristica = clas_cdDetalheCaracteristica;
	}

	public String getClas_nmDetalheCaracteristica() {
		return clas_nmDetalheCaracteristica;
	}

	public void setClas_nmDetalheCaracteristica(String clas_nmDetalheCaracteristica) {
		this.clas_nmDetalheCaracteristica = clas_nmDetalheCaracteristica;
	}

	public String getEspe_cdDetalheCaracteristica() {
		return espe_cdDetalheCaracteristica;
	}

	public void setEspe_cdDetalheCaracteristica(String espe_cdDetalheCaracteristica) {
		this.espe_cdDetalheCaracteristica = espe_cdDetalheCaracteristica;
	}

	public String getEspe_nmDetalheCaracteristica() {
		return espe_nmDetalheCaracteristica;
	}

	public void setEspe_nmDetalheCaracteristica(String espe_nmDetalheCaracteristica) {
		this.espe_nmDetalheCaracteristica = espe_nmDetalheCaracteristica;
	}

	public String getLoex_nrLote() {
		return loex_nrLote;
	}

	public void setLoex_nrLote(String loex_nrLote) {
		this.loex_nrLote = loex_nrLote;
	}

	public String getAble_nmDetalheCaracteristica() {
		return able_nmDetalheCaracteristica;
	}

	public void setAble_nmDetalheCaracteristica(String able_nmDetalheCaracteristica) {
		this.able_nmDetalheCaracteristica = able_nmDetalheCaracteristica;
	}

	public Long getAobh_nrBatch() {
		return aobh_nrBatch;
	}

	public void setAobh_nrBatch(Long aobh_nrBatch) {
		this.aobh_nrBatch = aobh_nrBatch;
	}

	public Integer getAobh_nrAno() {
		return aobh_nrAno;
	}

	public void setAobh_nrAno(Integer aobh_nrAno) {
		this.aobh_nrAno = aobh_nrAno;
	}

	public Long getLmbh_nrBatch() {
		return lmbh_nrBatch;
	}

	public void setLmbh_nrBatch(Long lmbh_nrBatch) {
		this.lmbh_nrBatch = lmbh_nrBatch;
	}

	public Integer getLmbh_nrAno() {
		return lmbh_nrAno;
	}

	public void setTotaisPorProduto(List<TotalizadorPorProdutoBeneficiamentoRepView> totaisPorProduto) {
		this.totaisPorProduto = totaisPorProduto;
	}

	public List<TotalizadorPorProdutoBeneficiamentoRepView> getTotaisPorProduto() {
		return totaisPorProduto;
	}

	public void setNaop_cdNaturezaOperacao(Integer naop_cdNaturezaOperacao) {
		this.naop_cdNaturezaOperacao = naop_cdNaturezaOperacao;
	}

	public Integer getNaop_cdNaturezaOperacao() {
		return naop_cdNaturezaOperacao;
	}

	public void setItna_sqItemNatureza(Integer itna_sqItemNatureza) {
		this.itna_sqItemNatureza = itna_sqItemNatureza;
	}

	public Integer getItna_sqItemNatureza() {
		return itna_sqItemNatureza;
	}

	public void setLmbh_nrAno(Integer lmbh_nrAno) {
		this.lmbh_nrAno = lmbh_nrAno;
	}

	/**
	 * Builds a label from whichever batch is set, the aobh batch taking precedence: batch 15, year
	 * 3, order 42, letters X and Y gives "15(3)-OP:42-X-Y". The lmbh branch uses the expediente
	 * fields instead, and with neither batch set the result is an empty string. Null parts inside
	 * a branch are appended as the text "null" by StringBuffer.
	 */
	public String getBatchToFormattedString() {
		StringBuffer buffer = new StringBuffer();
		if (this.getAobh_nrBatch()!=null){
			buffer.append(this.getAobh_nrBatch());
			buffer.append("(");
			buffer.append(this.getAobh_nrAno());
			buffer.append(")-OP:");
			buffer.append(this.getOrpr_nrOrdemProducao());
			buffer.append("-");
			buffer.append(this.getEmop_cdLetraEmpresa());
			buffer.append("-");
			buffer.append(this.getLean_txLetraAno());
		}else if (this.getLmbh_nrBatch()!=null){ 
			buffer.append(this.getLmbh_nrBatch());
			buffer.append("(");
			buffer.append(this.getLmbh_nrAno());
			buffer.append(")-LoteExp.:");
			buffer.append(this.getExpe_nrExpediente());
			buffer.append("-");
			buffer.append(this.getExpe_nrAno());
			buffer.append("-");			
			buffer.append(this.getEmex_cdLetraEmpresa());
			buffer.append("-");
			buffer.append(this.getLoex_sqLoteExpediente());
		}
		return buffer.toString();
	}

	/**
	 * For "D" the processed value counts as entry; otherwise the return value does. getVlSaidaItem
	 * returns the other one, so for a given row the two never return the same field.
	 */
	public Double getVlEntradaItem() { 
		if ("D".equals(this.bene_dmTipoBeneficiamento)){
			return this.getItbi_vlBeneficiamento();
		} else {
			return this.getItbi_vlRetorno();
		}
	}

	/**
	 * Mirror of getVlEntradaItem: returns whichever of the two values that method did not.
	 */
	public Double getVlSaidaItem() {
		if ("D".equals(this.bene_dmTipoBeneficiamento)){
			return this.getItbi_vlRetorno();
		} else {
			return this.getItbi_vlBeneficiamento();
		}
	}	
	
	/**
	 * Strict comparison, so equal quantities mean no balance is left; both quantities are unboxed,
	 * so neither may be null.
	 */
	public boolean hasSaldoRetorno() {
		return this.getItbe_qtBeneficiamento() > this.getItbe_qtRetorno();
	}
	public ItemBeneficiamentoDeTerceirosDetalhadoOP getDetalhesOP() {
		return detalhesOP;
	}
	
	

	public void setDetalhesOP(ItemBeneficiamentoDeTerceirosDetalhadoOP detalhesOP) {
		this.detalhesOP = detalhesOP;
	}
}
