package com.belrifen.antara.fiscal.escritafiscal.domain;

/**
 * Accumulates IPI totals for one nature-of-operation group. Each added item increases the
 * accounting, tax, base, "outros" and exempt totals, with null values counted as zero. It also
 * keeps the latest item as a source of descriptive data. Most of the getters below simply read
 * that stored item, so they reflect only the last item added.
 */
public class ResumoIpiPorCfop implements ResumoFiscalIpi {

	/**
	 * This stays null until the first addItemEscrita call, so every delegating getter needs at
	 * least one item added first.
	 */
	private ItemEscritaFiscal dadosGerais;
	/**
	 * Totals start at zero and only grow by addition. None of them is reset.
	 */
	protected Double vlContabilIpi = 0d;
	protected Double vlBaseIpi = 0d;
	protected Double vlImpostoIpi = 0d;
	protected Double vlBaseIsentasIpi = 0d;
	protected Double vlBaseOutrasIpi = 0d;

	@Override
	public void addItemEscrita(ItemEscritaFiscal itemEscritaFiscal) {
		// Each call replaces the stored item, so the descriptive fields come from whichever item
		// was added last.
		this.dadosGerais = itemEscritaFiscal;
		somaValoresIpi(itemEscritaFiscal);
		somaVlBaseIpi(itemEscritaFiscal);
		somaVlBaseOutrasIpi(itemEscritaFiscal);
		somaVlBaseIsentasIpi(itemEscritaFiscal);
	}

	@Override
	public Double getVlBaseIpi() {
		return this.vlBaseIpi;
	}

	@Override
	public Double getVlBaseIsentasIpi() {
		return vlBaseIsentasIpi;
	}

	@Override
	public Double getVlBaseOutrasIpi() {
		return this.vlBaseOutrasIpi;
	}

	@Override
	public Double getVlContabilIpi() {
		return vlContabilIpi;
	}

	@Override
	public Double getVlImpostoIpi() {
		return vlImpostoIpi;
	}

	/**
	 * The exempt and "outros" IPI tax amounts are always reported as zero. A new Double is
	 * returned on each call.
	 */
	@Override
	public Double getVlImpostoIpiIsento() {
		return new Double(0);
	}

	@Override
	public Double getVlImpostoIpiOutros() {
		return new Double(0);
	}

	/**
	 * Also called from addItemEscrita. Calling it directly as well would count the item's
	 * accounting value and IPI twice.
	 */
	@Override
	public void somaValoresIpi(ItemEscritaFiscal itemEscritaFiscal) {
		somaVlContabilIpi(itemEscritaFiscal);
		somaVlIpi(itemEscritaFiscal);
	}

	private void somaVlIpi(ItemEscritaFiscal itemEscritaFiscal) {
		// With a total of 10 and an item IPI of null, the total stays 10. With an item IPI of 2.5,
		// it becomes 12.5.
		setVlImpostoIpi(getVlImpostoIpi() + nvl(itemEscritaFiscal.getVlIpi(), 0d));
	}

	private void setVlImpostoIpi(Double valor) {
		vlImpostoIpi = valor;
	}

	private void somaVlContabilIpi(ItemEscritaFiscal itemEscritaFiscal) {
		setVlContabilIpi(getVlContabilIpi() + nvl(itemEscritaFiscal.getVlContabil(), 0d));
	}

	private void setVlContabilIpi(Double valor) {
		vlContabilIpi = valor;
	}

	@Override
	public ItemEscritaFiscal getDadosGerais() {
		return dadosGerais;
	}

	@Override
	public void somaVlBaseIsentasIpi(ItemEscritaFiscal itemEscritaFiscal) {
		// A null exempt IPI base on an item adds nothing.
		this.vlBaseIsentasIpi += nvl(itemEscritaFiscal.getVlBaseIsentasIpi(), 0d);
	}

	@Override
	public void somaVlBaseOutrasIpi(ItemEscritaFiscal itemEscritaFiscal) {
		this.vlBaseOutrasIpi += nvl(itemEscritaFiscal.getVlBaseOutrasIpi(), 0d);
	}

	@Override
	public void somaVlBaseIpi(ItemEscritaFiscal itemEscritaFiscal) {
		this.vlBaseIpi += nvl(itemEscritaFiscal.getVlBaseIpi(), 0d);
	}
	
	/**
	 * The getters from here on read the last added item. None of them reads an accumulated total.
	 */
	public java.lang.Integer getCdConta() {
		return dadosGerais.getCdConta();
	}

	public java.lang.Integer getCdEmpresa() {
		return dadosGerais.getCdEmpresa();
	}

	public java.lang.Integer getCdNaturezaOperacao() {
		return dadosGerais.getCdNaturezaOperacao();
	}

	public java.lang.String getCdPais() {
		return dadosGerais.getCdPais();
	}

	public java.lang.Integer getCdPessoa() {
		return dadosGerais.getCdPessoa();
	}

	public java.lang.String getCdUnidadeFederativa() {
		return dadosGerais.getCdUnidadeFederativa();
	}

	public java.lang.String getCnpj() {
		return dadosGerais.getCnpj();
	}

	public java.lang.String getDmCnpjCpf() {
		return dadosGerais.getDmCnpjCpf();
	}

	public java.lang.String getDmIpi() {
		return dadosGerais.getDmIpi();
	}

	public java.lang.String getDmLancamentoEfetivado() {
		return dadosGerais.getDmLancamentoEfetivado();
	}

	public java.lang.String getDmOrigemProduto() {
		return dadosGerais.getDmOrigemProduto();
	}

	public java.lang.String getDmTipo() {
		return dadosGerais.getDmTipo();
	}

	public java.lang.String getDmValorFiscal() {
		return dadosGerais.getDmValorFiscal();
	}

	public java.util.Date getDtEmissao() {
		return dadosGerais.getDtEmissao();
	}

	public java.util.Date getDtEntrada() {
		return dadosGerais.getDtEntrada();
	}

	public java.lang.String getInscricaoEstadual() {
		return dadosGerais.getInscricaoEstadual();
	}

	public java.lang.String getNmAbreviaturaEspecieNF() {
		return dadosGerais.getNmAbreviaturaEspecieNF();
	}

	public java.lang.String getNmClassificacaoFiscal() {
		return dadosGerais.getNmClassificacaoFiscal();
	}

	public java.lang.String getNmEmpresaLogada() {
		return dadosGerais.getNmEmpresaLogada();
	}

	public java.lang.String getNmEspecieNotaFiscal() {
		return dadosGerais.getNmEspecieNotaFiscal();
	}

	public java.lang.String getNmItemNatureza() {
		return dadosGerais.getNmItemNatureza();
	}

	public java.lang.String getNmNaturezaOperacao() {
		return dadosGerais.getNmNaturezaOperacao();
	}

	public java.lang.String getNmPais() {
		return dadosGerais.getNmPais();
	}

	public java.lang.String getNmPessoa() {
		return dadosGerais.getNmPessoa();
	}

	public java.lang.String getNmUnidadeFederativa() {
		return dadosGerais.getNmUnidadeFederativa();
	}

	public java.lang.String getNrAidf() {
		return dadosGerais.getNrAidf();
	}

	public java.lang.String getNrInscricaoEstadual() {
		return dadosGerais.getNrInscricaoEstadual();
	}

	public java.lang.String getNrNcm() {
		return dadosGerais.getNrNcm();
	}

	public java.lang.String getNrNotaFiscalFornecedor() {
		return dadosGerais.getNrNotaFiscalFornecedor();
	}

	public java.lang.String getNrSerieFornecedor() {
		return dadosGerais.getNrSerieFornecedor();
	}

	public java.lang.String getOldDmIpi() {
		return dadosGerais.getOldDmIpi();
	}

	public java.lang.Double getOldVlIpi() {
		return dadosGerais.getOldVlIpi();
	}

	public java.lang.String getOrdenacao() {
		return dadosGerais.getOrdenacao();
	}

	public java.lang.Double getPeDiferencaAliquota() {
		return dadosGerais.getPeDiferencaAliquota();
	}

	public java.lang.Double getPeIpi() {
		return dadosGerais.getPeIpi();
	}

	/**
	 * Reads the item's sqItemEscrita despite the different getter name.
	 */
	public java.lang.Integer getSqItemEntradaEscrita() {
		return dadosGerais.getSqItemEscrita();
	}

	public java.lang.Integer getSqItemNatureza() {
		return dadosGerais.getSqItemNatureza();
	}

	public java.lang.String getTxObservacao() {
		return dadosGerais.getTxObservacao();
	}

	/**
	 * This is the last item's own accounting value. The group total is getVlContabilIpi.
	 */
	public java.lang.Double getVlContabil() {
		return dadosGerais.getVlContabil();
	}

	public java.lang.Double getVlIpi() {
		return dadosGerais.getVlIpi();
	}

	/**
	 * Returns the default only for null, so a stored zero is kept as zero.
	 */
	private Double nvl(Double value, Double defaultValue) {
		return value == null ? defaultValue : value;
	}
}
