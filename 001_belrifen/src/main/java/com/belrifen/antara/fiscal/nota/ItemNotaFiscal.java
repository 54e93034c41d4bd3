/*
 * Abstract model of one line item of a fiscal note: the product, its quantities and units, stock
 * locations, accounting and classification links, and one optional object for each tax. Each
 * setter stores the value and then reports the change through one shared PropertyChangeSupport, so
 * bound listeners see every assignment made through the accessors. Subclasses supply the owning
 * note through getNotaFiscal. The query methods near the end build their answers from the tax
 * objects and from ItemNotaFiscalValores; several of them dereference that values object without a
 * null check, so it must be set before they are called.
 */
package com.belrifen.antara.fiscal.nota;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.enums.TipoImposto;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.OperacaoImportacao;
import com.belrifen.antara.fiscal.nota.domain.ItemNotaFCP;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Concrete subclasses only have to implement getNotaFiscal; all state, change notification and tax
 * queries live here.
 */
public abstract class ItemNotaFiscal implements Serializable {

    private static final long serialVersionUID = -3106284559423315866L;

    private Integer idItemNotaFiscal;
    private Integer sqItemNotaFiscal;
    private SugestaoContabil sugestaoContabil;
    private ClassificacaoFiscal classificacaoFiscal;
    private OperacaoEstoque operacaoEstoque;
    private LocalizacaoEstoque localizacaoEstoqueOrigem;
    private LocalizacaoEstoque localizacaoEstoqueDestino;
    private ItemNatureza itemNatureza;
    private Produto produto;
    private String txItemNotaFiscal;
    /**
     * The three quantities (qtItem, qtItemGer, qtTributavel) each sit beside a unit of measure
     * field below, but nothing in this class links or converts them; each is stored independently.
     */
    private Double qtItem;
    private Double qtItemGer;
    private Double qtTributavel;
    private UnidadeMedida unidadeMedida;
    private UnidadeMedida unidadeMedidaGer;
    private UnidadeMedida unidadeMedidaTributavel;
    /**
     * dataStamp and usuarioStamp are plain values assigned by callers; this class never fills them
     * itself.
     */
    private Date dataStamp;
    private String usuarioStamp;

    /**
     * Holds the monetary values of the item; getVlTotalProduto, getVlTotalProdutoBruto,
     * possuiOutrasDespesasAcessorias, possuiVlFrete and possuiVlSeguro all read through it, so a
     * null here makes each of them throw NullPointerException.
     */
    private ItemNotaFiscalValores itemNotaFiscalValores;

    /**
     * Created with this item as the event source, so listeners receive events whose source is the
     * item. PropertyChangeSupport writes only listeners that are themselves Serializable when the
     * item is serialized; the rest are dropped.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * For each tax object from here to funrural, null means the item does not carry that tax;
     * possuiImposto, getValorImposto, getValorBaseImposto and getVlTotalTributos all branch on
     * that nullness.
     */
    private Icms icms;

    private IcmsSt icmsSt;

    private Pis pis;

    private Cofins cofins;

    private Issqn issqn;

    private Ipi ipi;

    private ImpostoImportacao impostoImportacao;

    private Funrural funrural;

    private OperacaoImportacao operacaoImportacao;

    private String dmOrigemProduto;

    private Double vlIpiDevolvido;

    private Double peValorProdutoDevolvido;

    /**
     * Read by possuiFCP and possuiFCPST, which treat a null object, a null percentage or a
     * percentage of zero or less as no FCP.
     */
    private ItemNotaFCP itemNotaFCP;

    /**
     * Left null until a list is set or the first declaration is added through
     * addDeclaracaoImportacao, so readers of getDeclaracoesImportacoes must handle null.
     */
    private List<DeclaracaoImportacaoNFe> declaracoesImportacoes;

    /**
     * The six values from here to vICMSUFRemet are stored and reported as given; nothing in this
     * class derives one from another.
     */
    private Double pFCPUFDest;
    private Double vFCPUFDest;
    private Double pICMSUFDest;
    private Double vICMSUFDest;
    private Double pICMSInter;
    private Double vICMSUFRemet;

    //<editor-fold defaultstate="collapsed" desc="Gets e Sets">

    public abstract NotaFiscal getNotaFiscal();

    /**
     * The listener methods just delegate to changeSupport; a listener added without a property
     * name gets every event, and one added with a name gets only events for that name.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.removePropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        this.changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        this.changeSupport.removePropertyChangeListener(propertyName, listener);
    }

    public Integer getIdItemNotaFiscal() {
        return idItemNotaFiscal;
    }

    public void setIdItemNotaFiscal(Integer idItemNotaFiscal) {
        Integer oldValue = this.idItemNotaFiscal;
        this.idItemNotaFiscal = idItemNotaFiscal;
        // firePropertyChange sends nothing when old and new values are both non-null and equal, so
        // assigning the same id again is silent; assigning null over null is silent as well.
        this.changeSupport.firePropertyChange("idItemNotaFiscal", oldValue, idItemNotaFiscal);
    }

    public Integer getSqItemNotaFiscal() {
        return sqItemNotaFiscal;
    }

    public void setSqItemNotaFiscal(Integer sqItemNotaFiscal) {
        Integer oldValue = this.sqItemNotaFiscal;
        this.sqItemNotaFiscal = sqItemNotaFiscal;
        this.changeSupport.firePropertyChange("sqItemNotaFiscal", oldValue, sqItemNotaFiscal);
    }

    public SugestaoContabil getSugestaoContabil() {
        return sugestaoContabil;
    }

    public void setSugestaoContabil(SugestaoContabil sugestaoContabil) {
        SugestaoContabil oldValue = this.sugestaoContabil;
        this.sugestaoContabil = sugestaoContabil;
        this.changeSupport.firePropertyChange("sugestaoContabil", oldValue, sugestaoContabil);
    }

    public ClassificacaoFiscal getClassificacaoFiscal() {
        return classificacaoFiscal;
    }

    public void setClassificacaoFiscal(ClassificacaoFiscal classificacaoFiscal) {
        ClassificacaoFiscal oldValue = this.classificacaoFiscal;
        this.classificacaoFiscal = classificacaoFiscal;
        this.changeSupport.firePropertyChange("classificacaoFiscal", oldValue, classificacaoFiscal);
    }

    public OperacaoEstoque getOperacaoEstoque() {
        return operacaoEstoque;
    }

    public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
        OperacaoEstoque oldValue = this.operacaoEstoque;
        this.operacaoEstoque = operacaoEstoque;
        this.changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
    }

    public LocalizacaoEstoque getLocalizacaoEstoqueOrigem() {
        return localizacaoEstoqueOrigem;
    }

    public void setLocalizacaoEstoqueOrigem(LocalizacaoEstoque localizacaoEstoqueOrigem) {
        LocalizacaoEstoque oldValue = this.localizacaoEstoqueOrigem;
        this.localizacaoEstoqueOrigem = localizacaoEstoqueOrigem;
        this.changeSupport.firePropertyChange("localizacaoEstoqueOrigem", oldValue, localizacaoEstoqueOrigem);
    }

    public LocalizacaoEstoque getLocalizacaoEstoqueDestino() {
        return localizacaoEstoqueDestino;
    }

    public void setLocalizacaoEstoqueDestino(LocalizacaoEstoque localizacaoEstoqueDestino) {
        LocalizacaoEstoque oldValue = this.localizacaoEstoqueDestino;
        this.localizacaoEstoqueDestino = localizacaoEstoqueDestino;
        this.changeSupport.firePropertyChange("localizacaoEstoqueDestino", oldValue, localizacaoEstoqueDestino);
    }

    public ItemNatureza getItemNatureza() {
        return itemNatureza;
    }

    public void setItemNatureza(ItemNatureza itemNatureza) {
        ItemNatureza oldValue = this.itemNatureza;
        this.itemNatureza = itemNatureza;
        this.changeSupport.firePropertyChange("itemNatureza", oldValue, itemNatureza);
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Produto oldValue = this.produto;
        this.produto = produto;
        this.changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public String getTxItemNotaFiscal() {
        return txItemNotaFiscal;
    }

    public void setTxItemNotaFiscal(String txItemNotaFiscal) {
        String oldValue = this.txItemNotaFiscal;
        this.txItemNotaFiscal = txItemNotaFiscal;
        this.changeSupport.firePropertyChange("txItemNotaFiscal", oldValue, txItemNotaFiscal);
    }

    public Double getQtItem() {
        return qtItem;
    }

    public void setQtItem(Double qtItem) {
        Double oldValue = this.qtItem;
        this.qtItem = qtItem;
        this.changeSupport.firePropertyChange("qtItem", oldValue, qtItem);
    }

    public Double getQtItemGer() {
        return qtItemGer;
    }

    public void setQtItemGer(Double qtItemGer) {
        Double oldValue = this.qtItemGer;
        this.qtItemGer = qtItemGer;
        this.changeSupport.firePropertyChange("qtItemGer", oldValue, qtItemGer);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        UnidadeMedida oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        this.changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public UnidadeMedida getUnidadeMedidaGer() {
        return unidadeMedidaGer;
    }

    public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
        UnidadeMedida oldValue = this.unidadeMedidaGer;
        this.unidadeMedidaGer = unidadeMedidaGer;
        this.changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * Replacing the values object fires one event for the whole object; later changes inside it
     * are not reported by this item.
     */
    public void setItemNotaFiscalValores(ItemNotaFiscalValores itemNotaFiscalValores) {
        ItemNotaFiscalValores oldValue = this.itemNotaFiscalValores;
        this.itemNotaFiscalValores = itemNotaFiscalValores;
        this.changeSupport.firePropertyChange("itemNotaFiscalValores", oldValue, itemNotaFiscalValores);
    }

    public ItemNotaFiscalValores getItemNotaFiscalValores() {
        return itemNotaFiscalValores;
    }

    public void setIcmsSt(IcmsSt icmsSt) {
        IcmsSt oldValue = this.icmsSt;
        this.icmsSt = icmsSt;
        this.changeSupport.firePropertyChange("icmsSt", oldValue, icmsSt);
    }

    public IcmsSt getIcmsSt() {
        return icmsSt;
    }

    public void setIcms(Icms icms) {
        Icms oldValue = this.icms;
        this.icms = icms;
        this.changeSupport.firePropertyChange("icms", oldValue, icms);
    }

    public Icms getIcms() {
        return icms;
    }

    public void setPis(Pis pis) {
        Pis oldValue = this.pis;
        this.pis = pis;
        this.changeSupport.firePropertyChange("pis", oldValue, pis);
    }

    public Pis getPis() {
        return pis;
    }

    public void setCofins(Cofins cofins) {
        Cofins oldValue = this.cofins;
        this.cofins = cofins;
        this.changeSupport.firePropertyChange("cofins", oldValue, cofins);
    }

    public Cofins getCofins() {
        return cofins;
    }

    public void setIssqn(Issqn issqn) {
        Issqn oldValue = this.issqn;
        this.issqn = issqn;
        this.changeSupport.firePropertyChange("issqn", oldValue, issqn);
    }

    public Issqn getIssqn() {
        return issqn;
    }

    public void setIpi(Ipi ipi) {
        Ipi oldValue = this.ipi;
        this.ipi = ipi;
        this.changeSupport.firePropertyChange("ipi", oldValue, ipi);
    }

    public Ipi getIpi() {
        return ipi;
    }

    public void setImpostoImportacao(ImpostoImportacao impostoImportacao) {
        ImpostoImportacao oldValue = this.impostoImportacao;
        this.impostoImportacao = impostoImportacao;
        this.changeSupport.firePropertyChange("impostoImportacao", oldValue, impostoImportacao);
    }

    public OperacaoImportacao getOperacaoImportacao() {
        return operacaoImportacao;
    }

    public void setOperacaoImportacao(OperacaoImportacao operacaoImportacao) {
        OperacaoImportacao oldValue = this.operacaoImportacao;
        this.operacaoImportacao = operacaoImportacao;
        this.changeSupport.firePropertyChange("operacaoImportacao", oldValue, operacaoImportacao);
    }

    public Funrural getFunrural() {
        return funrural;
    }

    public void setFunrural(Funrural funrural) {
        Funrural oldValue = this.funrural;
        this.funrural = funrural;
        this.changeSupport.firePropertyChange("funrural", oldValue, funrural);
    }

    //</editor-fold>

    public ImpostoImportacao getImpostoImportacao() {
        return impostoImportacao;
    }

    /**
     * Returns vlItem unchanged from the values object; a null values object throws, and a null
     * vlItem comes back as null.
     */
    public Number getVlTotalProduto(){
        return getItemNotaFiscalValores().getVlItem();
    }

    /**
     * Adds vlItem and vlDescontoAcrescimo through DecimalUtil.somar, passing 2 as the last
     * argument, the same argument getVlTotalTributos passes first. For example, vlItem 100.00 with
     * vlDescontoAcrescimo 5.50 hands 100.00 and 5.50 to somar; how nulls and the sign of the
     * adjustment are handled is left to DecimalUtil.
     */
    public Double getVlTotalProdutoBruto(){
        return DecimalUtil.somar(getItemNotaFiscalValores().getVlItem(), getItemNotaFiscalValores().getVlDescontoAcrescimo(), 2);
    }

    /**
     * Only checks for null, so a value of zero still counts as having accessory expenses.
     */
    public boolean possuiOutrasDespesasAcessorias(){
        return getItemNotaFiscalValores().getVlDespesasAcessoriasMaisAcrescimo() != null;
    }

    /**
     * Switching on a null tipoImposto throws NullPointerException. The ICMS case differs from the
     * others: an ICMS object whose tributação is Simples Nacional counts as absent, and
     * getTributacaoICMS() must be non-null because it is dereferenced. Any enum constant not
     * listed falls to default and yields false.
     */
    public boolean possuiImposto(TipoImposto tipoImposto) {
        switch (tipoImposto) {
            case COFINS:
                return getCofins() != null;
            case ICMS:
                return getIcms() != null && !getIcms().getTributacaoICMS().isSimplesNacional();
            case ICMSST:
                return getIcmsSt() != null;
            case IPI:
                return getIpi() != null;
            case ISSQN:
                return getIssqn() != null;
            case PIS:
                return getPis() != null;
            case FUNRURAL:
                return getFunrural() != null;
            case IMPORTACAO:
                return getImpostoImportacao() != null;
            default:
                return false;
        }
    }

    /**
     * Each case asks possuiImposto first, so the rules there carry over: an item whose ICMS is
     * under Simples Nacional returns 0 here even when its ICMS object holds a value. Only the ICMS
     * branch also tolerates a null vlImposto; for the other taxes a present object with a null
     * vlImposto throws NullPointerException. Example: pis with vlImposto 1.65 returns 1.65; no pis
     * object returns 0.0.
     */
    public Double getValorImposto(TipoImposto tipoImposto) {
        switch (tipoImposto) {
            case COFINS:
                return possuiImposto(tipoImposto) ? getCofins().getVlImposto().doubleValue() : 0D;
            case ICMS:
                return possuiImposto(tipoImposto) && getIcms().getVlImposto() != null ? getIcms().getVlImposto().doubleValue() : 0D;
            case ICMSST:
                return possuiImposto(tipoImposto) ? getIcmsSt().getVlImposto().doubleValue() : 0D;
            case IPI:
                return possuiImposto(tipoImposto) ? getIpi().getVlImposto().doubleValue() : 0D;
            case ISSQN:
                return possuiImposto(tipoImposto) ? getIssqn().getVlImposto().doubleValue() : 0D;
            case PIS:
                return possuiImposto(tipoImposto) ? getPis().getVlImposto().doubleValue() : 0D;
            case FUNRURAL:
                return possuiImposto(tipoImposto) ? getFunrural().getVlImposto().doubleValue() : 0D;
            case IMPORTACAO:
                return possuiImposto(tipoImposto) ? getImpostoImportacao().getVlImposto().doubleValue() : 0D;
            default:
                return 0D;
        }
    }

    /**
     * Mirrors getValorImposto but reads vlBaseCalculo; again only ICMS guards against a null base,
     * and absent or Simples Nacional ICMS yields 0.0.
     */
    public Double getValorBaseImposto(TipoImposto tipoImposto) {
        switch (tipoImposto) {
            case COFINS:
                return possuiImposto(tipoImposto) ? getCofins().getVlBaseCalculo().doubleValue() : 0D;
            case ICMS:
                return possuiImposto(tipoImposto) && getIcms().getVlBaseCalculo() != null ? getIcms().getVlBaseCalculo().doubleValue() : 0D;
            case ICMSST:
                return possuiImposto(tipoImposto) ? getIcmsSt().getVlBaseCalculo().doubleValue() : 0D;
            case IPI:
                return possuiImposto(tipoImposto) ? getIpi().getVlBaseCalculo().doubleValue() : 0D;
            case ISSQN:
                return possuiImposto(tipoImposto) ? getIssqn().getVlBaseCalculo().doubleValue() : 0D;
            case PIS:
                return possuiImposto(tipoImposto) ? getPis().getVlBaseCalculo().doubleValue() : 0D;
            case FUNRURAL:
                return possuiImposto(tipoImposto) ? getFunrural().getVlBaseCalculo().doubleValue() : 0D;
            case IMPORTACAO:
                return possuiImposto(tipoImposto) ? getImpostoImportacao().getVlBaseCalculo().doubleValue() : 0D;
            default:
                return 0D;
        }
    }
    
    /**
     * Presence means only a non-null frete value; zero counts as present. The values object must
     * be set.
     */
    public boolean possuiVlFrete(){
        return getItemNotaFiscalValores().getVlFrete() != null;
    }

    /**
     * Same rule as possuiVlFrete, applied to the insurance value.
     */
    public boolean possuiVlSeguro(){
        return getItemNotaFiscalValores().getVlSeguro() != null;
    }

    /**
     * Unlike getValorImposto, this tests each tax object only for null and does not call
     * possuiImposto, so ICMS under Simples Nacional is still added to the total. A null ICMS
     * vlImposto counts as 0, while a null vlImposto on any other present tax throws. The int
     * literal 0 in each conditional is widened to double before boxing. Example: cofins 7.60, pis
     * 1.65 and icms 18.00, with the rest absent, pass 7.60, 18.00, 0, 0, 0, 1.65, 0, 0 to
     * DecimalUtil.somar, whose arithmetic total is 27.25.
     */
    public Double getVlTotalTributos(){
       Double vlCofins = getCofins() == null ? 0 : getCofins().getVlImposto().doubleValue();
       Double vlIcms = getIcms() == null || getIcms().getVlImposto() == null ? 0 : getIcms().getVlImposto().doubleValue();
       Double vlIcmsSt = getIcmsSt() == null ? 0 : getIcmsSt().getVlImposto().doubleValue();
       Double vlIpi = getIpi() == null ? 0 : getIpi().getVlImposto().doubleValue();
       Double vlIssqn = getIssqn() == null ? 0 : getIssqn().getVlImposto().doubleValue();
       Double vlPis = getPis() == null ? 0 : getPis().getVlImposto().doubleValue();
       Double vlFunrural = getFunrural() == null ? 0 : getFunrural().getVlImposto().doubleValue();
       Double vlImportacao = getImpostoImportacao() == null ? 0 : getImpostoImportacao().getVlImposto().doubleValue();

       return DecimalUtil.somar(2, vlCofins, vlIcms, vlIcmsSt, vlIpi, vlIssqn, vlPis, vlFunrural, vlImportacao);
    }

    public String getDmOrigemProduto() {
        return dmOrigemProduto;
    }

    public void setDmOrigemProduto(String dmOrigemProduto) {
        String oldValue = this.dmOrigemProduto;
        this.dmOrigemProduto = dmOrigemProduto;
        this.changeSupport.firePropertyChange("dmOrigemProduto", oldValue, dmOrigemProduto);
    }

    public Double getVlIpiDevolvido() {
        return vlIpiDevolvido;
    }

    public void setVlIpiDevolvido(Double vlIpiDevolvido) {
        Double oldValue = this.vlIpiDevolvido;
        this.vlIpiDevolvido = vlIpiDevolvido;
        this.changeSupport.firePropertyChange("vlIpiDevolvido", oldValue, vlIpiDevolvido);
    }

    public Double getPeValorProdutoDevolvido() {
        return peValorProdutoDevolvido;
    }

    public void setPeValorProdutoDevolvido(Double peValorProdutoDevolvido) {
        Double oldValue = this.peValorProdutoDevolvido;
        this.peValorProdutoDevolvido = peValorProdutoDevolvido;
        this.changeSupport.firePropertyChange("peValorProdutoDevolvido", oldValue, peValorProdutoDevolvido);
    }

    public List<DeclaracaoImportacaoNFe> getDeclaracoesImportacoes() {
        return declaracoesImportacoes;
    }

    public void setDeclaracoesImportacoes(List<DeclaracaoImportacaoNFe> declaracoesImportacoes) {
        List<DeclaracaoImportacaoNFe> oldValue = this.declaracoesImportacoes;
        this.declaracoesImportacoes = declaracoesImportacoes;
        this.changeSupport.firePropertyChange("declaracoesImportacoes", oldValue, declaracoesImportacoes);
    }

    /**
     * Creates the list on first use, then points the declaration back at this item before adding
     * it, so both sides of the link agree. A null argument throws on the back-reference call,
     * duplicates are accepted, and unlike the setters no property change event is fired.
     */
    public void addDeclaracaoImportacao(DeclaracaoImportacaoNFe declaracaoImportacaoNFe){
        if (declaracoesImportacoes == null)
            declaracoesImportacoes = new ArrayList<>();
        declaracaoImportacaoNFe.setItemNotaFiscal(this);
        declaracoesImportacoes.add(declaracaoImportacaoNFe);
    }

    public Double getQtTributavel() {
        return qtTributavel;
    }

    public void setQtTributavel(Double qtTributavel) {
        Double oldValue = this.qtTributavel;
        this.qtTributavel = qtTributavel;
        this.changeSupport.firePropertyChange("qtTributavel", oldValue, qtTributavel);
    }

    public UnidadeMedida getUnidadeMedidaTributavel() {
        return unidadeMedidaTributavel;
    }

    public void setUnidadeMedidaTributavel(UnidadeMedida unidadeMedidaTributavel) {
        UnidadeMedida oldValue = this.unidadeMedidaTributavel;
        this.unidadeMedidaTributavel = unidadeMedidaTributavel;
        this.changeSupport.firePropertyChange("unidadeMedidaTributavel", oldValue, unidadeMedidaTributavel);
    }

    public Double getpFCPUFDest() {
        return pFCPUFDest;
    }

    public void setpFCPUFDest(Double pFCPUFDest) {
        Double oldValue = this.pFCPUFDest;
        this.pFCPUFDest = pFCPUFDest;
        this.changeSupport.firePropertyChange("pFCPUFDest", oldValue, pFCPUFDest);
    }

    public Double getvFCPUFDest() {
        return vFCPUFDest;
    }

    public void setvFCPUFDest(Double vFCPUFDest) {
        Double oldValue = this.vFCPUFDest;
        this.vFCPUFDest = vFCPUFDest;
        this.changeSupport.firePropertyChange("vFCPUFDest", oldValue, vFCPUFDest);
    }

    public Double getpICMSUFDest() {
        return pICMSUFDest;
    }

    public void setpICMSUFDest(Double pICMSUFDest) {
        Double oldValue = this.pICMSUFDest;
        this.pICMSUFDest = pICMSUFDest;
        this.changeSupport.firePropertyChange("pICMSUFDest", oldValue, pICMSUFDest);
    }

    public Double getvICMSUFDest() {
        return vICMSUFDest;
    }

    public void setvICMSUFDest(Double vICMSUFDest) {
        Double oldValue = this.vICMSUFDest;
        this.vICMSUFDest = vICMSUFDest;
        this.changeSupport.firePropertyChange("vICMSUFDest", oldValue, vICMSUFDest);
    }

    public Double getpICMSInter() {
        return pICMSInter;
    }

    public void setpICMSInter(Double pICMSInter) {
        Double oldValue = this.pICMSInter;
        this.pICMSInter = pICMSInter;
        this.changeSupport.firePropertyChange("pICMSInter", oldValue, pICMSInter);
    }

    public Double getvICMSUFRemet() {
        return vICMSUFRemet;
    }

    public void setvICMSUFRemet(Double vICMSUFRemet) {
        Double oldValue = this.vICMSUFRemet;
        this.vICMSUFRemet = vICMSUFRemet;
        this.changeSupport.firePropertyChange("vICMSUFRemet", oldValue, vICMSUFRemet);
    }

    public ItemNotaFCP getItemNotaFCP() {
        return itemNotaFCP;
    }

    public void setItemNotaFCP(ItemNotaFCP itemNotaFCP) {
        ItemNotaFCP oldValue = this.itemNotaFCP;
        this.itemNotaFCP = itemNotaFCP;
        this.changeSupport.firePropertyChange("itemNotaFCP", oldValue, itemNotaFCP);
    }

    /**
     * True only when an FCP object exists and its percentage is strictly positive. For example,
     * peFCP 2.0 gives true, while 0.0 or null gives false.
     */
    public boolean possuiFCP(){
        return itemNotaFCP != null && itemNotaFCP.getPeFCP() != null && itemNotaFCP.getPeFCP() > 0.0;
    }

    /**
     * Same rule as possuiFCP, applied to the ST percentage peFCPST; the two are checked
     * independently, so an item can have one without the other.
     */
    public boolean possuiFCPST(){
        return itemNotaFCP != null && itemNotaFCP.getPeFCPST() != null && itemNotaFCP.getPeFCPST() > 0.0;
    }
}
