/*
 * Accumulates the ICMS and IPI totals of one fiscal summary, one item at a time. addItemEscrita
 * first calls setDadosGerais with the item, then runs the accounting, ICMS and IPI sums in a fixed
 * order. The ICMS and IPI accounting and tax sums are implemented here and write their totals
 * through private setters. The taxed, exempt and other base splits for each tax are left abstract.
 * Protected predicates test the item's code fields, and getCfop derives a region label from the
 * first digit of the stored item's CFOP.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

public abstract class ResumoFiscalNota extends ValoresIcmsIpiResumoFiscal{

    @Override
    public void addItemEscrita(ItemEscritaFiscal itemEscritaFiscal){
        // setDadosGerais runs before the sums; the subclass somaVlContabil implementations read
        // their value from getDadosGerais(), not from the argument.
        setDadosGerais(itemEscritaFiscal);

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

    /**
     * Each tax has three base totals (taxed, exempt, other), and each call adds this item's share
     * to one of them under rules that differ by subclass.
     */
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
    public abstract void somaVlBaseOutrasIpi(ItemEscritaFiscal itemEscritaFiscal) ;


    /**
     * The IPI accounting total takes every item's accounting value, whatever its IPI code; only
     * the IPI amount is routed by code.
     */
    @Override
    public void somaValoresIpi(ItemEscritaFiscal itemEscritaFiscal){
        somaVlContabilIpi(itemEscritaFiscal);
        somaVlIpi(itemEscritaFiscal);
    }

    /**
     * "1" goes to the taxed total, "2" to the exempt total, and any other code, null included,
     * goes to the other total; a null amount adds 0. For example, dmIpi "7" with vlIpi 15.0 raises
     * vlImpostoIpiOutros by 15.0.
     */
    private void somaVlIpi(ItemEscritaFiscal itemEscritaFiscal) {
        if("1".equals(itemEscritaFiscal.getDmIpi())){
            setVlImpostoIpi(getVlImpostoIpi() + nvl(itemEscritaFiscal.getVlIpi(),0.0));
        } else if("2".equals(itemEscritaFiscal.getDmIpi())){
            setVlImpostoIpiIsento(getVlImpostoIpiIsento() + nvl(itemEscritaFiscal.getVlIpi(),0.0));
        } else {
            setVlImpostoIpiOutros(getVlImpostoIpiOutros() + nvl(itemEscritaFiscal.getVlIpi(),0.0));
        }
    }

    private void setVlImpostoIpi(Double valor){
        vlImpostoIpi = valor;
    }

    private void setVlImpostoIpiIsento(Double valor){
        vlImpostoIpiIsento = valor;
    }

    private void setVlImpostoIpiOutros(Double valor){
        vlImpostoIpiOutros = valor;
    }

    private void somaVlContabilIpi(ItemEscritaFiscal itemEscritaFiscal) {
        setVlContabilIpi(getVlContabilIpi() + nvl(itemEscritaFiscal.getVlContabil(),0.0));
    }

    private void setVlContabilIpi(Double valor){
        vlContabilIpi = valor;
    }

    /**
     * Unlike the IPI path, both ICMS sums are filtered. The accounting value skips items whose
     * dmValorFiscal is "2", and the tax amount counts only dmIcms "1", so exempt or other ICMS
     * amounts are not totalled here.
     */
    @Override
    public void somaValoresIcms(ItemEscritaFiscal itemEscritaFiscal){
        somaVlContabilIcms(itemEscritaFiscal);
        somaVlIcms(itemEscritaFiscal);
    }

    private void somaVlContabilIcms(ItemEscritaFiscal itemEscritaFiscal) {
        if(!eDoTipoObservacao(itemEscritaFiscal)){
            setVlContabilIcms(getVlContabilIcms() + nvl(itemEscritaFiscal.getVlContabil(),0.0));
        }
    }

    private void setVlContabilIcms(Double valor){
        vlContabilIcms = valor;
    }

    private void somaVlIcms(ItemEscritaFiscal itemEscritaFiscal) {
        if(possuiIcmsTributado(itemEscritaFiscal)){
            setVlImpostoIcms(getVlImpostoIcms() + nvl(itemEscritaFiscal.getVlIcms(),0.0));
        }
    }

    private void setVlImpostoIcms(Double valor){
        vlImpostoIcms = valor;
    }


    public Double getVlBaseIcms() {
        return vlBaseIcms;
    }

    public Double getVlBaseIsentasIcms() {
        return vlBaseIsentasIcms;
    }

    public Double getVlBaseOutrasIcms() {
        return vlBaseOutrasIcms;
    }

    public Double getVlContabilIcms() {
        return vlContabilIcms;
    }

    public Double getVlImpostoIcms() {
        return vlImpostoIcms;
    }

    public Double getVlBaseIpi() {
        return vlBaseIpi;
    }

    public Double getVlBaseIsentasIpi() {
        return vlBaseIsentasIpi;
    }
    public Double getVlBaseOutrasIpi() {
        return vlBaseOutrasIpi;
    }

    public Double getVlContabilIpi() {
        return vlContabilIpi;
    }

    public Double getVlImpostoIpi() {
        return vlImpostoIpi;
    }

    public void setCfopIpi(ItemEscritaFiscal itemEscritaFiscal){}

    /**
     * The two naoPossui checks test for null. The other predicates call equals on a literal, so a
     * null code gives false instead of throwing.
     */
    protected boolean naoPossuiDmValorFiscal(ItemEscritaFiscal itemEscritaFiscal){
        return itemEscritaFiscal.getDmValorFiscal() == null;
    }
    protected boolean tranferenciaIcmsNormal(ItemEscritaFiscal itemEscritaFiscal){
        return "N".equals(itemEscritaFiscal.getDmTransfIcms());
    }

    protected boolean possuiIcmsTributado(ItemEscritaFiscal itemEscritaFiscal) {
        return "1".equals(itemEscritaFiscal.getDmIcms());
    }

    protected boolean possuiIpiTributado(ItemEscritaFiscal itemEscritaFiscal) {
        return "1".equals(itemEscritaFiscal.getDmIpi());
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

    protected boolean eDoTipoObservacao(ItemEscritaFiscal itemEscritaFiscal){
        return "2".equals(itemEscritaFiscal.getDmValorFiscal());
    }

    /**
     * Only null is replaced; a present 0.0 is kept, which is why callers that also want a zero
     * fallback compare the result with 0.
     */
    protected Double nvl(Double value, Double defaultValue) {
        return value == null?defaultValue:value;
    }

    protected Double nvl(Double val){
        return nvl(val, 0D);
    }


    /**
     * getnmNaturezaOperacao below returns this same label.
     */
    public String getCfop(){
        return defineCfop(getCodigoCfop());
    }

    public String getnmNaturezaOperacao(){
        return defineCfop(getCodigoCfop());
    }

    public String getnmItemNatureza(){
        return getDadosGerais().getNmItemNatureza();
    }
    public Integer getSqItemNatureza(){
        return getDadosGerais().getSqItemNatureza();
    }

    /**
     * Keeps the leading digit and pads it with three zeros: 5102 gives "5" + "000" = 5000. A null
     * code becomes 0, giving "0000" = 0, which defineCfop maps to an empty string.
     */
    public Integer getCodigoCfop(){
        Integer cfop = getDadosGerais().getCdNaturezaOperacao() == null?0:getDadosGerais().getCdNaturezaOperacao().intValue();
        return new Integer(cfop.toString().subSequence(0,1) + "000");
    }

    /**
     * Only 1000-3000 and 5000-7000 have labels; any other value, such as 4000 or 0, returns an
     * empty string.
     */
    private String defineCfop(Integer codigoCfop){
        switch (codigoCfop){
            case 1000 : return "ENTRADAS DO ESTADO";
            case 2000 : return "ENTRADAS DE OUTROS ESTADOS";
            case 3000 : return "ENTRADAS DO EXTERIOR";
            case 5000 : return "SAiDAS PARA O ESTADO";
            case 6000 : return "SAiDAS PARA OUTROS ESTADOS";
            case 7000 : return "SAiDAS PARA O EXTERIOR";
            default   : return "";
        }
    }

    @Override
    public ItemEscritaFiscal getDadosGerais(){
        return dadosGerais;
    }
}
