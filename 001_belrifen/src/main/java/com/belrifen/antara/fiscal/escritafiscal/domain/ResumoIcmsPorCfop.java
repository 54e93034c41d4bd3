/*
 * Accumulates ICMS totals per CFOP from fiscal items and exposes descriptive data from the last
 * item added. addItemEscrita stores the item, adds its accounting value and ICMS amount, and calls
 * the base, other and exempt sums that subclasses define. It then adds the substitution and
 * rate-difference totals. The protected predicates turn the item's code strings into the cases
 * those sums test. Descriptive getters read the stored item, so they need at least one prior
 * addItemEscrita call.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

public abstract class ResumoIcmsPorCfop implements ResumoFiscalIcms {

	/**
	 * Valor Contabil de cada CFOP.
	 */
	protected Double vlContabilIcms = 0.0;

	/**
	 * Base ICMS de cada CFOP.
	 */
	protected Double vlBaseIcms = 0.0;

	/**
	 * Valor ICMS de cada CFOP.
	 */
	protected Double vlImpostoIcms = 0.0;

	/**
	 * Base Isentas/Nao Tributadas de cada CFOP.
	 */
	protected Double vlBaseIsentasIcms = 0.0;

	/**
	 * Base Outras de cada CFOP.
	 */
	protected Double vlBaseOutrasIcms = 0.0;

	/**
	 * Base de Substituicao de cada CFOP.
	 */
	protected Double vlBaseIcmsSubstituicao = 0.0;

	/**
	 * Valor Substituicao de cada CFOP.
	 */
	protected Double vlIcmsSubstituicao = 0.0;

	/**
	 * Diferenca de Aliquota de cada CFOP.
	 */
	protected Double vlDiferencaAliquota = 0.0;

	/**
	 * Valor de Transferencia de cada CFOP.
	 */
	protected Double vlIcmsTransferencia = 0.0;

	/**
	 * Dados Gerais de um ou mais CFOP's.
	 */
	private ItemEscritaFiscal dadosGerais;


	/**
	 * The stored item is replaced on each call, so dadosGerais reflects the most recent item. It
	 * is set before the sums, so any sum that calls getDadosGerais sees the current item.
	 */
	@Override
	public void addItemEscrita(ItemEscritaFiscal itemEscritaFiscal) {
		this.dadosGerais = itemEscritaFiscal;
		somaValoresIcms(itemEscritaFiscal);
		somaVlBaseIcms(itemEscritaFiscal);
		somaVlBaseOutrasIcms(itemEscritaFiscal);
		somaVlBaseIsentasIcms(itemEscritaFiscal);
		somaOutrosValores(itemEscritaFiscal);
	}


	private void somaOutrosValores(ItemEscritaFiscal item) {

		// Null substitution and rate-difference amounts count as zero, and each running total is
		// combined through DecimalUtil.somar with argument 2.
		Double vlItemBaseIcmsSubstituicao = item.getVlBaseIcmsSubstituicao() == null ? 0
				: item.getVlBaseIcmsSubstituicao();
		this.vlBaseIcmsSubstituicao = DecimalUtil.somar(this.vlBaseIcmsSubstituicao,
				vlItemBaseIcmsSubstituicao, 2);

		Double vlItemIcmsSubstituicao = item.getVlIcmsSubstituicao() == null ? 0
				: item.getVlIcmsSubstituicao();
		this.vlIcmsSubstituicao = DecimalUtil.somar(this.vlIcmsSubstituicao,
				vlItemIcmsSubstituicao, 2);

		Double vlItemDiferencaAliquota = item.getVlDiferencaAliquota() == null ? 0
				: item.getVlDiferencaAliquota();
		this.vlDiferencaAliquota = DecimalUtil.somar(this.vlDiferencaAliquota,
				vlItemDiferencaAliquota, 2);
	}


	@Override
	public ItemEscritaFiscal getDadosGerais() {
		return dadosGerais;
	}


	@Override
	public void somaValoresIcms(ItemEscritaFiscal itemEscritaFiscal) {
		somaVlContabilIcms(itemEscritaFiscal);
		somaVlIcms(itemEscritaFiscal);
	}

	private void somaVlIcms(ItemEscritaFiscal itemEscritaFiscal) {
		// A taxed item on a non-transfer CFOP adds its ICMS to the tax total. A transfer CFOP adds
		// its ICMS to the transfer total whatever its ICMS code. Other items add nothing, so
		// dmIcms 2 on a normal CFOP contributes 0.
		if (possuiIcmsTributado(itemEscritaFiscal) && !possuiCfopTransferencia(itemEscritaFiscal)) {
			setVlImpostoIcms(getVlImpostoIcms() +
					nvl(itemEscritaFiscal.getVlIcms(), 0.0));
		} else if (possuiCfopTransferencia(itemEscritaFiscal)) {
			setVlIcmsTransferencia(getVlIcmsTransferencia() +
					nvl(itemEscritaFiscal.getVlIcms(), 0.0));
		}
	}

	protected boolean possuiIcmsTributado(ItemEscritaFiscal itemEscritaFiscal) {
		return "1".equals(itemEscritaFiscal.getDmIcms());
	}

	protected boolean possuiCfopTransferencia(ItemEscritaFiscal itemEscritaFiscal) {
		return itemEscritaFiscal.ehCfopDeTransferenciaIcms();
	}

	protected boolean possuiIcmsReduzidoTipoOutros(
			ItemEscritaFiscal itemEscritaFiscal) {
		return "3".equals(itemEscritaFiscal.getDmIcmsReduzido());
	}

	/**
	 * Null means no reduction; any non-null code counts as reduced, even one other than 2 or 3.
	 */
	protected boolean naoPossuiIcmsReduzido(ItemEscritaFiscal itemEscritaFiscal) {
		return itemEscritaFiscal.getDmIcmsReduzido() == null;
	}

	protected boolean possuiIcmsOutros(ItemEscritaFiscal itemEscritaFiscal) {
		return "3".equals(itemEscritaFiscal.getDmIcms());
	}

	protected boolean possuiIcmsReduzidoTipoIsento(
			ItemEscritaFiscal itemEscritaFiscal) {
		return "2".equals(itemEscritaFiscal.getDmIcmsReduzido());
	}


	protected boolean possuiIcmsIsento(ItemEscritaFiscal itemEscritaFiscal) {
		return "2".equals(itemEscritaFiscal.getDmIcms());
	}



	private void somaVlContabilIcms(ItemEscritaFiscal itemEscritaFiscal) {
		// Items with value-fiscal code 2 are skipped, so they add nothing to the accounting total.
		if (!eDoTipoObservacao(itemEscritaFiscal)) {
			setVlContabilIcms(getVlContabilIcms() +
					nvl(itemEscritaFiscal.getVlContabil(), 0.0));
		}
	}

	private boolean eDoTipoObservacao(ItemEscritaFiscal itemEscritaFiscal) {
		return "2".equals(itemEscritaFiscal.getDmValorFiscal());
	}


	protected Double nvl(Double value, Double defaultValue) {
		return value == null ? defaultValue : value;
	}


	protected Double nvl(Double value) {
		return nvl(value, 0.0);
	}


	/**
	 * Each descriptive getter reads the last added item and throws if none has been added yet.
	 */
	public Integer getCdEmpresa() {
		return this.dadosGerais.getCdEmpresa();
	}


	public Integer getCdNaturezaOperacao() {
		return this.dadosGerais.getCdNaturezaOperacao();
	}


	public String getCnpj() {
		return this.dadosGerais.getCnpj();
	}


	public String getInscricaoEstadual() {
		return this.dadosGerais.getInscricaoEstadual();
	}


	public String getNmEmpresaLogada() {
		return this.dadosGerais.getNmEmpresaLogada();
	}


	public String getNrInscricaoEstadual() {
		return this.dadosGerais.getNrInscricaoEstadual();
	}


	public String getOrdenacao() {
		return this.dadosGerais.getOrdenacao();
	}


	public String getTxObservacao() {
		return this.dadosGerais.getTxObservacao();
	}


	public String getDmTipo() {
		return this.dadosGerais.getDmTipo();
	}


	public String getNmNaturezaOperacao() {
		return this.dadosGerais.getNmNaturezaOperacao();
	}


	public String getNmItemNatureza() {
		return this.dadosGerais.getNmItemNatureza();
	}


	@Override
	public Double getVlContabilIcms() {
		return vlContabilIcms;
	}


	@Override
	public Double getVlBaseIcms() {
		return vlBaseIcms;
	}


	/**
	 * Alias for the ICMS tax total, which excludes transfer amounts.
	 */
	public Double getVlIcms() {
		return getVlImpostoIcms();
	}


	@Override
	public Double getVlBaseIsentasIcms() {
		return vlBaseIsentasIcms;
	}


	@Override
	public Double getVlBaseOutrasIcms() {
		// Negative or null totals read as 0.0, so a stored -5.0 reads as 0.0, while the field
		// itself keeps the raw sum.
		return this.vlBaseOutrasIcms!=null && this.vlBaseOutrasIcms>0.0?this.vlBaseOutrasIcms:0.0;
	}


	protected boolean naoPossuiDmValorFiscal(ItemEscritaFiscal itemEscritaFiscal) {
		return itemEscritaFiscal.getDmValorFiscal() == null;
	}

	protected boolean tranferenciaIcmsNormal(ItemEscritaFiscal itemEscritaFiscal){
		return "N".equals(itemEscritaFiscal.getDmTransfIcms());
	}


	/**
	 * Chooses the subclass from the item's dmTipo alone; this instance's totals play no part. Any
	 * value other than ENTRADAS, null included, yields the exit summary.
	 */
	public ResumoIcmsPorCfop create(ItemEscritaFiscal itemEscritaFiscal){
		if ("ENTRADAS".equals(itemEscritaFiscal.getDmTipo())) {
			return new ResumoIcmsPorCfopEntrada();
		}
		return new ResumoIcmsPorCfopSaida();
	}


	public String getCfop() {
		return defineCfop(getCodigoCfop());
	}


	public Integer getCodigoCfop() {
		// Takes the first character of the nature-of-operation code's decimal text, so 5102 gives
		// 5. A negative code fails to parse, and a null stored item or code throws.
		return new Integer((String) this.dadosGerais.getCdNaturezaOperacao().toString().subSequence(0, 1));
	}


	private String defineCfop(Integer codigoCfop) {
		// Digits other than 1, 2, 3, 5, 6 and 7 map to an empty string; for example, code 4000
		// gives "".
		switch (codigoCfop) {
		case 1:
			return "ENTRADAS DO ESTADO";
		case 2:
			return "ENTRADAS DE OUTROS ESTADOS";
		case 3:
			return "ENTRADAS DO EXTERIOR";
		case 5:
			return "SAiDAS PARA O ESTADO";
		case 6:
			return "SAiDAS PARA OUTROS ESTADOS";
		case 7:
			return "SAiDAS PARA O EXTERIOR";
		}
		return "";
	}

	public void setVlImpostoIcms(Double vlImpostoIcms) {
		this.vlImpostoIcms = vlImpostoIcms;
	}


	@Override
	public Double getVlImpostoIcms() {
		return vlImpostoIcms;
	}

	public void setVlBaseIcms(Double vlBaseIcms) {
		this.vlBaseIcms = vlBaseIcms;
	}

	public void setVlContabilIcms(Double vlContabilIcms) {
		this.vlContabilIcms = vlContabilIcms;
	}

	public void setVlBaseIsentasIcms(Double vlBaseIsentasIcms) {
		this.vlBaseIsentasIcms = vlBaseIsentasIcms;
	}

	public void setVlBaseOutrasIcms(Double vlBaseOutrasIcms) {
		this.vlBaseOutrasIcms = vlBaseOutrasIcms;
	}

	public Double getVlBaseIcmsSubstituicao() {
		return vlBaseIcmsSubstituicao;
	}

	public Double getVlIcmsSubstituicao() {
		return vlIcmsSubstituicao;
	}

	public Double getVlDiferencaAliquota() {
		return vlDiferencaAliquota;
	}

	@Override
	public Double getVlIcmsTransferencia() {
		return vlIcmsTransferencia;
	}

	public void setVlIcmsTransferencia(Double vlIcmsTransferencia) {
		this.vlIcmsTransferencia = vlIcmsTransferencia;
	}

	public String getCdUnidadeFederativa() {
		return getDadosGerais().getCdUnidadeFederativa();
	}

	public String getNmUnidadeFederativa() {
		return getDadosGerais().getNmUnidadeFederativa();
	}

	public String getEntradaSaida(){
		// Throws if the stored item's entry/exit value is null.
		return getDadosGerais().getEntradaSaida().toString();
	}

	public Double getVlIpi() {
		return getDadosGerais().getVlIpi();
	}
}
