/*
 * Accumulates per-note totals for the fiscal summary. Each item passed to addItemEscrita is first
 * handed to setDadosGerais. Unless its note situation is "9", it is then folded into the contabil,
 * ICMS and IPI running totals, which live in inherited fields. Tax amounts and contabil values are
 * summed here, while the base, exempt-base and other-base totals are left abstract for subclasses.
 * Item flags such as dmIcms, dmIpi and dmValorFiscal are read through small protected predicates
 * that subclasses reuse. getCodigoCfop groups the note's operation code by its first digit, and
 * getCfop maps that group to a fixed label.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

/**
 * Classe responsavel por totalizar os valores da nota atual somando seus itens
 * na nota SINTEGRA, Entradas e Saidas.
 */
public abstract class ResumoFiscalNotaRegistro extends ValoresIcmsIpiResumoFiscal {

    @Override
    public void addItemEscrita(ItemEscritaFiscal itemEscritaFiscal) {
        // Runs before the situation check, so it is called even for items whose sums are skipped;
        // the sums and getCodigoCfop that read getDadosGerais() run after it.
        setDadosGerais(itemEscritaFiscal);
        // notas com situacao 9 nao entram nos totais
        if (! "9".equals(itemEscritaFiscal.getDmSituacaoNota())){
            somaVlContabil(itemEscritaFiscal);
            somaValoresIcms(itemEscritaFiscal);
            somaVlBaseIcms(itemEscritaFiscal);
            somaVlBaseOutrasIcms(itemEscritaFiscal);
            somaVlBaseIsentasIcms(itemEscritaFiscal);
            somaValoresIpi(itemEscritaFiscal);
            somaVlBaseIpi(itemEscritaFiscal);
            somaVlBaseOutrasIpi(itemEscritaFiscal);
            somaVlBaseIsentasIpi(itemEscritaFiscal);
        }
    }
    @Override
    public abstract void somaVlBaseIcms(ItemEscritaFiscal itemEscritaFiscal);
    @Override
    public abstract void somaVlBaseIsentasIcms(ItemEscritaFiscal itemEscritaFiscal);
    @Override
    public abstract void somaVlBaseOutrasIcms(ItemEscritaFiscal itemEscritaFiscal);

    @Override
    public abstract void somaVlBaseIpi(ItemEscritaFiscal itemEscritaFiscal);
    @Override
    public abstract void somaVlBaseIsentasIpi(ItemEscritaFiscal itemEscritaFiscal);
    @Override
    public abstract void somaVlBaseOutrasIpi(ItemEscritaFiscal itemEscritaFiscal);

    @Override
    public void somaValoresIpi(ItemEscritaFiscal itemEscritaFiscal) {
        somaVlContabilIpi(itemEscritaFiscal);
        somaVlIpi(itemEscritaFiscal);
    }

    private void somaVlIpi(ItemEscritaFiscal itemEscritaFiscal) {
        // dmIpi routes the IPI amount: "1" goes to the taxed total, "2" to the exempt total, and
        // any other value, null included, falls through to the other total. For example, dmIpi "3"
        // with vlIpi 12.5 adds 12.5 to vlImpostoIpiOutros, and a null vlIpi adds 0.
        if ("1".equals(itemEscritaFiscal.getDmIpi())){
            setVlImpostoIpi(getVlImpostoIpi() + nvl(itemEscritaFiscal.getVlIpi(), 0d));
            return;
        }
        if ("2".equals(itemEscritaFiscal.getDmIpi())){
            setVlImpostoIpiIsento(getVlImpostoIpiIsento() + nvl(itemEscritaFiscal.getVlIpi(),0d));
            return;
        }

        setVlImpostoIpiOutros(getVlImpostoIpiOutros() + nvl(itemEscritaFiscal.getVlIpi(),0d));

    }

    private void setVlImpostoIpi(Double valor) {
        vlImpostoIpi = valor;
    }

    private void setVlImpostoIpiIsento(Double valor) {
        vlImpostoIpiIsento = valor;
    }

    private void setVlImpostoIpiOutros(Double valor) {
        vlImpostoIpiOutros = valor;
    }

    private void somaVlContabilIpi(ItemEscritaFiscal itemEscritaFiscal) {
        setVlContabilIpi(getVlContabilIpi() + nvl(itemEscritaFiscal.getVlContabil(),0d));
    }
    private void setVlContabilIpi(Double valor) {
        vlContabilIpi = valor;
    }

    @Override
    public void somaValoresIcms(ItemEscritaFiscal itemEscritaFiscal) {
        somaVlContabilIcms(itemEscritaFiscal);
        somaVlIcms(itemEscritaFiscal);
    }

    private void somaVlContabilIcms(ItemEscritaFiscal itemEscritaFiscal) {
        // Items whose dmValorFiscal is "2" still count in the IPI contabil total but are left out
        // of the ICMS contabil total.
        if (! eDoTipoObservacao(itemEscritaFiscal)) {
            setVlContabilIcms(getVlContabilIcms() + nvl(itemEscritaFiscal.getVlContabil(), 0d));
        }
    }

    private void setVlContabilIcms(Double valor) {
        // The situation is read from getDadosGerais(), not from the incoming value, so the write
        // is skipped whenever that record is in situation "9".
        if (!"9".equals(this.getDadosGerais().getDmSituacaoNota())) {
            vlContabilIcms = valor;
        }
    }

    private void somaVlIcms(ItemEscritaFiscal itemEscritaFiscal) {
        // The ICMS amount goes to the taxed total only for dmIcms "1" outside transfer CFOPs. A
        // transfer CFOP sends it to the transfer total whatever dmIcms is, and a non-transfer item
        // with dmIcms other than "1" adds nothing. Example: dmIcms "1", a transfer CFOP and vlIcms
        // 50 give +50 transfer and +0 taxed.
        if (possuiIcmsTributado(itemEscritaFiscal) && ! possuiCfopTransferencia(itemEscritaFiscal)) {
            setVlImpostoIcms(getVlImpostoIcms() + nvl(itemEscritaFiscal.getVlIcms(), 0d));
        } else if (possuiCfopTransferencia(itemEscritaFiscal)) {
            setVlIcmsTransferencia(getVlIcmsTransferencia() + nvl(itemEscritaFiscal.getVlIcms(), 0d));
        }
        // Only a positive rate-difference value is added, so zero, negative or null values leave
        // vlDiferencialAliquota unchanged.
        if(itemEscritaFiscal.getVlDiferencaAliquota()!= null && itemEscritaFiscal.getVlDiferencaAliquota() > 0.0)
            setVlDiferencialAliquota(getVlDiferencialAliquota() + nvl(itemEscritaFiscal.getVlDiferencaAliquota(), 0d));
    }


    private void setVlImpostoIcms(Double valor) {
        vlImpostoIcms = valor;
    }

    public void setCfopIpi(ItemEscritaFiscal itemEscritaFiscal){

    }
    
    @Override
    public Double getVlBaseIcms() {
        return vlBaseIcms;
    }

	@Override
	public Double getVlBaseIsentasIcms() {
		return vlBaseIsentasIcms;
	}

    @Override
    public Double getVlBaseOutrasIcms() {
        return vlBaseOutrasIcms;
    }

    @Override
    public Double getVlContabilIcms() {
        return vlContabilIcms;
    }

    @Override
    public Double getVlImpostoIcms() {
        return vlImpostoIcms;
    }

    @Override
    public Double getVlBaseIpi() {
        return vlBaseIpi;
    }

    @Override
    public Double getVlBaseIsentasIpi() {
        return vlBaseIsentasIpi;
    }

    @Override
    public Double getVlBaseOutrasIpi() {
        return vlBaseOutrasIpi;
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
     * The flag predicates compare a string code with a literal through "x".equals, so a null flag
     * gives false; the two "naoPossui" checks instead test for null.
     */
    protected boolean naoPossuiDmValorFiscal(ItemEscritaFiscal itemEscritaFiscal) {
        return itemEscritaFiscal.getDmValorFiscal() == null;
    }

    protected boolean tranferenciaIcmsNormal(ItemEscritaFiscal itemEscritaFiscal) {
        return "N".equals(itemEscritaFiscal.getDmTransfIcms());
    }

    protected boolean possuiIcmsTributado(ItemEscritaFiscal itemEscritaFiscal) {
        return "1".equals(itemEscritaFiscal.getDmIcms());
    }
    
    protected boolean possuiIpiTributado(ItemEscritaFiscal itemEscritaFiscal) {
        return "1".equals(itemEscritaFiscal.getDmIpi());
    }

    protected boolean possuiCfopTransferencia(ItemEscritaFiscal itemEscritaFiscal) {
        return itemEscritaFiscal.ehCfopDeTransferenciaIcms();
    }

    protected boolean possuiIcmsReduzidoTipoOutros(ItemEscritaFiscal itemEscritaFiscal) {
        return "3".equals(itemEscritaFiscal.getDmIcmsReduzido());
    }

    protected boolean naoPossuiIcmsReduzido(ItemEscritaFiscal itemEscritaFiscal) {
        return itemEscritaFiscal.getDmIcmsReduzido() == null;
    }

    protected boolean possuiIcmsOutros(ItemEscritaFiscal itemEscritaFiscal) {
        return "3".equals(itemEscritaFiscal.getDmIcms());
    }
    
    protected boolean possuiIpiOutros(ItemEscritaFiscal itemEscritaFiscal) {
        return "3".equals(itemEscritaFiscal.getDmIpi());
    }

    protected boolean possuiIcmsReduzidoTipoIsento(ItemEscritaFiscal itemEscritaFiscal) {
        return "2".equals(itemEscritaFiscal.getDmIcmsReduzido());
    }

    protected boolean possuiIcmsIsento(ItemEscritaFiscal itemEscritaFiscal) {
        return "2".equals(itemEscritaFiscal.getDmIcms());
    }

    protected boolean eDoTipoObservacao(ItemEscritaFiscal itemEscritaFiscal) {
        return "2".equals(itemEscritaFiscal.getDmValorFiscal());
    }

    /**
     * Returns defaultValue for null, so a missing amount adds zero instead of failing when the
     * Double is unboxed.
     */
    protected Double nvl(Double value, Double defaultValue) {
        return value == null ? defaultValue : value;
    }

    protected Double nvl(Double value) {
        return nvl(value,0d);
    }
    
    @Override
    public String getCfop() {
        return defineCfop(getCodigoCfop());
    }
    
    /**
     * Returns the same label as getCfop, derived from the operation code group.
     */
    public String getnmNaturezaOperacao() {
        return defineCfop(getCodigoCfop());
    }
    
    // agrupa pelo primeiro digito da natureza de operacao (ex.: 5102 -> 5000)
    public Integer getCodigoCfop() {
        // A null operation code becomes 0, which gives group 0 and an empty label from defineCfop.
        // Example: 2102 becomes "2" + "000", which is 2000, "ENTRADAS DE OUTROS ESTADOS".
        Integer cfop = getDadosGerais().getCdNaturezaOperacao()==null? 0 : getDadosGerais().getCdNaturezaOperacao().intValue();
        return new Integer(cfop.toString().subSequence(0, 1) + "000");
    }
    
    private String defineCfop(Integer codigoCfop) {
        switch (codigoCfop) {
            case 1000: return "ENTRADAS DO ESTADO";
            case 2000: return "ENTRADAS DE OUTROS ESTADOS";
            case 3000: return "ENTRADAS DO EXTERIOR";

            case 5000: return "SAiDAS PARA O ESTADO";
            case 6000: return "SAiDAS PARA OUTROS ESTADOS";
            case 7000: return "SAiDAS PARA O EXTERIOR";

            // Groups outside 1000-3000 and 5000-7000, such as 0, 4000 or 8000, get an empty label.
            default: return "";

    
         }
    
    }
    
    @Override
    public ItemEscritaFiscal getDadosGerais() {
        return dadosGerais;
    }
}
