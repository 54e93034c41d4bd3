/*
 * Holds one production-order record as a JavaBean: every setter stores its value and then
 * announces the change through one shared PropertyChangeSupport, so registered listeners can react
 * field by field. Many fields come in groups of a Zim-suffixed code or name, a numeric id and a
 * resolved domain object. The members of a group are stored separately, and no setter updates the
 * other members of its group. The one method with logic, configureFtEspessuraItem, walks the
 * parent chain of an FtEspessuraItem and copies espessura, cor, tonalidade, animalBase, pais,
 * artigo, produto and txObservacao wherever they are still null. It then records that item and
 * clears the operational item. Listeners only hear changes made after they are registered, because
 * no event is replayed.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.controleproducao.domain.ItemGrupoTamPrima;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnica;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class OrdemProducaoCutoverDTO implements Serializable, CheckTableInterface {

    /**
     * Identity of this record. It stays null until setIdOrdemProducaoCutover is called, and no
     * method here derives it from the other fields.
     */
    private Number idOrdemProducaoCutover;

    /**
     * Together with cdEmpresa and empresa, this forms three parallel views of the company. Each
     * has its own setter and none is filled from another, so callers must keep them consistent.
     */
    private Number cdEmpresaZim;

    private Number cdEmpresa;

    private Empresa empresa;

    private Number nrOrdemProducaoZim;

    /**
     * The entry date is held twice, as a mutable java.util.Date and as a Joda LocalDate. The two
     * are stored separately, so setting one leaves the other unchanged.
     */
    private Date dtEntrada;

    private LocalDate dtEntradaLocalDate;

    /**
     * The client group also includes dmCnpjCpfZim and nmRazaoSocialZim. None of these fields is
     * looked up or filled from cliente inside this class.
     */
    private Number cdPessoaClienteZim;

    private Number cdPessoaCliente;

    private Pessoa cliente;

    private String dmCnpjCpfZim;

    private String nmRazaoSocialZim;



    /**
     * nrAnoZim, idLetraAno and letraAno are independent. Assigning the LetraAno object does not
     * set idLetraAno.
     */
    private Number nrAnoZim;

    private Number idLetraAno;

    private LetraAno letraAno;

    /**
     * The Zim code and name for the order type sit beside the id and the TipoOrdemProducao object,
     * and each is written only by its own setter.
     */
    private String cdTipoOrdemProducaoZim;

    private String nmTipoOrdemProducaoZim;

    private Number idTipoOrdemProducao;

    private TipoOrdemProducao tipoOrdemProducao;

    /**
     * There are two separate unit-of-measure groups, the plain one and the Ger one. Both hold
     * UnidadeMedida objects and are assigned independently of each other and of the quantities.
     */
    private String cdUnidadeMedidaZim;

    private Number idUnidadeMedida;

    private UnidadeMedida unidadeMedida;

    private String cdUnidadeMedidaGerZim;

    private Number idUnidadeMedidaGer;

    private UnidadeMedida unidadeMedidaGer;


    /**
     * artigo is filled by configureFtEspessuraItem from the FichaTecnica at the root of the chain,
     * but only while it is null. cdArtigoZim, nmArtigoZim and idDcArtigo are never touched by that
     * method.
     */
    private String cdArtigoZim;

    private String nmArtigoZim;

    private Number idDcArtigo;

    private DetalheCaracteristica artigo;

    /**
     * cor is filled by configureFtEspessuraItem from the FtCor of the espessura item when it is
     * null. idDcCor is not updated alongside it.
     */
    private String cdCorZim;

    private String nmCorZim;

    private Number idDcCor;

    private DetalheCaracteristica cor;



    /**
     * The three espessura groups (Inicial, Semi, Final) take their objects from getDetalheInicial,
     * getDetalheSemi and getDetalheFinal of the configured item. Each is filled only when null,
     * and the id fields stay as they were.
     */
    private String nmEspessuraInicialZim;

    private Number idDcEspessuraInicial;

    private DetalheCaracteristica espessuraInicial;



    private String nmEspessuraSemiZim;

    private Number idDcEspessuraSemi;

    private DetalheCaracteristica espessuraSemi;



    private String nmEspessuraFinalZim;

    private Number idDcEspessuraFinal;

    private DetalheCaracteristica espessuraFinal;

    /**
     * configureFtEspessuraItem may fill tonalidade, animalBase and pais from deeper links of the
     * same chain (FtTonalidade, then FtProcedencia), each only when the field is null.
     */
    private String nmTonalidadeZim;

    private Number idDcTonalidade;

    private DetalheCaracteristica tonalidade;

    private String nmAnimalBaseZim;

    private Number idDcAnimalBase;

    private DetalheCaracteristica animalBase;

    private String cdPaisZim;

    private String nmPaisZim;

    private Number idPais;

    private Pais pais;

    /**
     * The ship date follows the same Date and LocalDate pairing as the entry date: two unrelated
     * fields with two setters.
     */
    private Date dtEmbarque;

    private LocalDate dtEmbarqueLocalDate;

    /**
     * Four quantities stored as Number. No code here computes one from another; for example,
     * qtFator is not derived from qtGerencial and qtPrincipal, and qtFatorReal is not derived from
     * qtFator.
     */
    private Number qtGerencial;

    private Number qtPrincipal;

    private Number qtFator;

    private Number qtFatorReal;

    private Number nrPrioridade;

    /**
     * When null, this is filled from the FichaTecnica observation by configureFtEspessuraItem. A
     * value already present is never replaced or extended by that method.
     */
    private String txObservacao;

    /**
     * The order link is kept as a Zim number, an id and an ItemPedido object. Setting itemPedido
     * does not set idItemPedido.
     */
    private Number nrPedidoZim;

    private Number idItemPedido;

    private ItemPedido itemPedido;

    /**
     * cdSiglaZim, idTipoPedido and tipoPedido each have their own setter, and nothing ties them
     * together here.
     */
    private String cdSiglaZim;

    private Number idTipoPedido;

    private TipoPedido tipoPedido;

    private Number seqZim;



    /**
     * configureFtEspessuraItem sets both of these to null on every call, so configuring an
     * espessura item drops any operational item set earlier.
     */
    private Number idFtOperacionalItem;

    private FtOperacionalItem ftOperacionalItem;

    /**
     * Unlike most groups, the local product key cdProduto is a String and there is no numeric id.
     * The produto object may be filled from FtCor by configureFtEspessuraItem.
     */
    private String cdProdutoZim;

    private String nmProdutoZim;

    private String cdProduto;

    private Produto produto;

    /**
     * The id and the ItemGrupoTamPrima object are written by separate setters, and neither updates
     * the other.
     */
    private Number idItemGrupoTamPrima;

    private ItemGrupoTamPrima itemGrupoTamPrima;


    /**
     * Real and theoretical weights are stored as given; nothing here compares them or computes one
     * from the other.
     */
    private Number vlPesoReal;

    private Number vlPesoTeorico;


    /**
     * The operation is kept only as a Zim code and name, with no id or resolved object.
     */
    private Number cdOperacaoZim;

    private String nmOperacaoZim;

    /**
     * The stop-reason group is a Zim code and name, an id and a MotivoParada object, all assigned
     * independently.
     */
    private Number cdMotivoParadaZim;

    private String nmMotivoParadaZim;

    private Number idMotivoParada;

    private MotivoParada motivoParada;

    /**
     * The stock operations and the lot below are held only as object references, with no matching
     * id fields.
     */
    private OperacaoEstoque operacaoEstoqueCutoverEntrada;

    private OperacaoEstoque operacaoEstoqueCutoverSaida;

    private LoteExpediente loteExpedienteCutover;

    /**
     * configureFtEspessuraItem assigns the object but leaves idFtEspessuraItem as it is. The id
     * changes only through setIdFtEspessuraItem.
     */
    private FtEspessuraItem ftEspessuraItem;

    private Number idFtEspessuraItem;



    /**
     * estadoPeleAtual and idDcEstadoPeleAtual are separate. Neither setter reads or writes the
     * other field.
     */
    private DetalheCaracteristica estadoPeleAtual;

    private Number idDcEstadoPeleAtual;


    /**
     * Backs getDmSelecionada and setDmSelecionada, which implement CheckTableInterface.
     */
    private String dmSelecionada;

    private String usuarioStamp;

    /**
     * Created with this DTO as the event source, so every event's getSource() returns this object.
     * Listeners can be added right after construction. The instance changes only through
     * setChangeSupport.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);



    /**
     * A null listener is ignored without error. Adding the same listener twice makes it receive
     * each event twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    /**
     * Removes one registration of the listener. Passing null or a listener that was never added
     * does nothing.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Number getIdFtEspessuraItem() {
        return idFtEspessuraItem;
    }

    /**
     * Updates only the id. The ftEspessuraItem object is not looked up or cleared.
     */
    public void setIdFtEspessuraItem(Number idFtEspessuraItem) {
        Object oldValue = this.idFtEspessuraItem;
        this.idFtEspessuraItem = idFtEspessuraItem;
        // No event is sent when old and new are equal by equals and both non-null. Setting Long 7
        // over Integer 7 still fires, because Integer.equals(Long) is false. Null to null also
        // fires.
        changeSupport.firePropertyChange("idFtEspessuraItem", oldValue, this.idFtEspessuraItem);
    }

    public Number getIdDcEstadoPeleAtual() {
        return idDcEstadoPeleAtual;
    }

    /**
     * Changes only the id, never the estadoPeleAtual object.
     */
    public void setIdDcEstadoPeleAtual(Number idDcEstadoPeleAtual) {
        Object oldValue = this.idDcEstadoPeleAtual;
        this.idDcEstadoPeleAtual = idDcEstadoPeleAtual;
        changeSupport.firePropertyChange("idDcEstadoPeleAtual", oldValue, this.idDcEstadoPeleAtual);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public Number getIdOrdemProducaoCutover() {
        return idOrdemProducaoCutover;
    }

    /**
     * Assigns the record identity. Listeners see the old id, possibly null, and the new one in the
     * event.
     */
    public void setIdOrdemProducaoCutover(Number idOrdemProducaoCutover) {
        Object oldValue = this.idOrdemProducaoCutover;
        this.idOrdemProducaoCutover = idOrdemProducaoCutover;
        changeSupport.firePropertyChange("idOrdemProducaoCutover", oldValue, this.idOrdemProducaoCutover);
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
    }

    public ItemGrupoTamPrima getItemGrupoTamPrima() {
        return itemGrupoTamPrima;
    }

    /**
     * Does not touch idItemGrupoTamPrima; set the id separately if both must match.
     */
    public void setItemGrupoTamPrima(ItemGrupoTamPrima itemGrupoTamPrima) {
        Object oldValue = this.itemGrupoTamPrima;
        this.itemGrupoTamPrima = itemGrupoTamPrima;
        changeSupport.firePropertyChange("itemGrupoTamPrima", oldValue, this.itemGrupoTamPrima);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * Leaves cdEmpresa and cdEmpresaZim untouched, so a changed company object can disagree with
     * the stored codes.
     */
    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
    }

    public Pessoa getCliente() {
        return cliente;
    }

    /**
     * cdPessoaCliente and the Zim client fields are not updated from the Pessoa given here.
     */
    public void setCliente(Pessoa cliente) {
        Object oldValue = this.cliente;
        this.cliente = cliente;
        changeSupport.firePropertyChange("cliente", oldValue, this.cliente);
    }

    public LetraAno getLetraAno() {
        return letraAno;
    }

    /**
     * Sets only the object; idLetraAno keeps its previous value.
     */
    public void setLetraAno(LetraAno letraAno) {
        Object oldValue = this.letraAno;
        this.letraAno = letraAno;
        changeSupport.firePropertyChange("letraAno", oldValue, this.letraAno);
    }

    public TipoOrdemProducao getTipoOrdemProducao() {
        return tipoOrdemProducao;
    }

    public void setTipoOrdemProducao(TipoOrdemProducao tipoOrdemProducao) {
        Object oldValue = this.tipoOrdemProducao;
        this.tipoOrdemProducao = tipoOrdemProducao;
        changeSupport.firePropertyChange("tipoOrdemProducao", oldValue, this.tipoOrdemProducao);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        Object oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, this.unidadeMedida);
    }

    public UnidadeMedida getUnidadeMedidaGer() {
        return unidadeMedidaGer;
    }

    public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
        Object oldValue = this.unidadeMedidaGer;
        this.unidadeMedidaGer = unidadeMedidaGer;
        changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, this.unidadeMedidaGer);
    }

    public DetalheCaracteristica getArtigo() {
        return artigo;
    }

    /**
     * configureFtEspessuraItem calls this only while artigo is null, so a value set here first
     * survives a later configure call.
     */
    public void setArtigo(DetalheCaracteristica artigo) {
        Object oldValue = this.artigo;
        this.artigo = artigo;
        changeSupport.firePropertyChange("artigo", oldValue, this.artigo);
    }

    public DetalheCaracteristica getCor() {
        return cor;
    }

    /**
     * configureFtEspessuraItem calls this only while cor is null, so an explicit cor wins over the
     * value from the chain.
     */
    public void setCor(DetalheCaracteristica cor) {
        Object oldValue = this.cor;
        this.cor = cor;
        changeSupport.firePropertyChange("cor", oldValue, this.cor);
    }

    public DetalheCaracteristica getEspessuraInicial() {
        return espessuraInicial;
    }

    /**
     * The same only-if-null rule as in configureFtEspessuraItem applies. A value set here before
     * configuring is kept.
     */
    public void setEspessuraInicial(DetalheCaracteristica espessuraInicial) {
        Object oldValue = this.espessuraInicial;
        this.espessuraInicial = espessuraInicial;
        changeSupport.firePropertyChange("espessuraInicial", oldValue, this.espessuraInicial);
    }

    public DetalheCaracteristica getEspessuraSemi() {
        return espessuraSemi;
    }

    public void setEspessuraSemi(DetalheCaracteristica espessuraSemi) {
        Object oldValue = this.espessuraSemi;
        this.espessuraSemi = espessuraSemi;
        changeSupport.firePropertyChange("espessuraSemi", oldValue, this.espessuraSemi);
    }

    public DetalheCaracteristica getEspessuraFinal() {
        return espessuraFinal;
    }

    public void setEspessuraFinal(DetalheCaracteristica espessuraFinal) {
        Object oldValue = this.espessuraFinal;
        this.espessuraFinal = espessuraFinal;
        changeSupport.firePropertyChange("espessuraFinal", oldValue, this.espessuraFinal);
    }

    public DetalheCaracteristica getTonalidade() {
        return tonalidade;
    }

    public void setTonalidade(DetalheCaracteristica tonalidade) {
        Object oldValue = this.tonalidade;
        this.tonalidade = tonalidade;
        changeSupport.firePropertyChange("tonalidade", oldValue, this.tonalidade);
    }

    public DetalheCaracteristica getAnimalBase() {
        return animalBase;
    }

    public void setAnimalBase(DetalheCaracteristica animalBase) {
        Object oldValue = this.animalBase;
        this.animalBase = animalBase;
        changeSupport.firePropertyChange("animalBase", oldValue, this.animalBase);
    }

    public Pais getPais() {
        return pais;
    }

    /**
     * This may also be reached from configureFtEspessuraItem with the FtProcedencia country, and
     * then only when pais was null.
     */
    public void setPais(Pais pais) {
        Object oldValue = this.pais;
        this.pais = pais;
        changeSupport.firePropertyChange("pais", oldValue, this.pais);
    }

    public ItemPedido getItemPedido() {
        return itemPedido;
    }

    public void setItemPedido(ItemPedido itemPedido) {
        Object oldValue = this.itemPedido;
        this.itemPedido = itemPedido;
        changeSupport.firePropertyChange("itemPedido", oldValue, this.itemPedido);
    }

    public TipoPedido getTipoPedido() {
        return tipoPedido;
    }

    public void setTipoPedido(TipoPedido tipoPedido) {
        Object oldValue = this.tipoPedido;
        this.tipoPedido = tipoPedido;
        changeSupport.firePropertyChange("tipoPedido", oldValue, this.tipoPedido);
    }

    public Produto getProduto() {
        return produto;
    }

    /**
     * Sets only the object; cdProduto and the Zim product fields keep their values.
     */
    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, this.produto);
    }

    public FtOperacionalItem getFtOperacionalItem() {
        return ftOperacionalItem;
    }

    /**
     * configureFtEspessuraItem calls this with null after recording the espessura item, so
     * listeners see the operational item cleared.
     */
    public void setFtOperacionalItem(FtOperacionalItem ftOperacionalItem) {
        Object oldValue = this.ftOperacionalItem;
        this.ftOperacionalItem = ftOperacionalItem;
        changeSupport.firePropertyChange("ftOperacionalItem", oldValue, this.ftOperacionalItem);
    }

    public OperacaoEstoque getOperacaoEstoqueCutoverEntrada() {
        return operacaoEstoqueCutoverEntrada;
    }

    /**
     * This has no id counterpart. The object reference is the only state for the entry stock
     * operation.
     */
    public void setOperacaoEstoqueCutoverEntrada(OperacaoEstoque operacaoEstoqueCutoverEntrada) {
        Object oldValue = this.operacaoEstoqueCutoverEntrada;
        this.operacaoEstoqueCutoverEntrada = operacaoEstoqueCutoverEntrada;
        changeSupport.firePropertyChange("operacaoEstoqueCutoverEntrada", oldValue, this.operacaoEstoqueCutoverEntrada);
    }

    public OperacaoEstoque getOperacaoEstoqueCutoverSaida() {
        return operacaoEstoqueCutoverSaida;
    }

    /**
     * Like the entry operation, this is a bare object reference with no id field.
     */
    public void setOperacaoEstoqueCutoverSaida(OperacaoEstoque operacaoEstoqueCutoverSaida) {
        Object oldValue = this.operacaoEstoqueCutoverSaida;
        this.operacaoEstoqueCutoverSaida = operacaoEstoqueCutoverSaida;
        changeSupport.firePropertyChange("operacaoEstoqueCutoverSaida", oldValue, this.operacaoEstoqueCutoverSaida);
    }

    public LoteExpediente getLoteExpedienteCutover() {
        return loteExpedienteCutover;
    }

    /**
     * Stores the lot reference only. Nothing else in this DTO reads it.
     */
    public void setLoteExpedienteCutover(LoteExpediente loteExpedienteCutover) {
        Object oldValue = this.loteExpedienteCutover;
        this.loteExpedienteCutover = loteExpedienteCutover;
        changeSupport.firePropertyChange("loteExpedienteCutover", oldValue, this.loteExpedienteCutover);
    }



    /**
     * Returns the flag kept for CheckTableInterface. It is null until setDmSelecionada is called.
     */
    @Override
    public String getDmSelecionada() {
        return dmSelecionada;
    }

    public Number getCdEmpresa() {
        return cdEmpresa;
    }

    /**
     * Changes only the local company code. empresa and cdEmpresaZim are left as they are.
     */
    public void setCdEmpresa(Number cdEmpresa) {
        Object oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        changeSupport.firePropertyChange("cdEmpresa", oldValue, this.cdEmpresa);
    }

    public Number getCdEmpresaZim() {
        return cdEmpresaZim;
    }

    public void setCdEmpresaZim(Number cdEmpresaZim) {
        Object oldValue = this.cdEmpresaZim;
        this.cdEmpresaZim = cdEmpresaZim;
        changeSupport.firePropertyChange("cdEmpresaZim", oldValue, this.cdEmpresaZim);
    }

    public Number getNrOrdemProducaoZim() {
        return nrOrdemProducaoZim;
    }

    public void setNrOrdemProducaoZim(Number nrOrdemProducaoZim) {
        Object oldValue = this.nrOrdemProducaoZim;
        this.nrOrdemProducaoZim = nrOrdemProducaoZim;
        changeSupport.firePropertyChange("nrOrdemProducaoZim", oldValue, this.nrOrdemProducaoZim);
    }

    /**
     * Returns the stored Date reference itself. Mutating it changes this DTO without firing any
     * event.
     */
    public Date getDtEntrada() {
        return dtEntrada;
    }

    /**
     * Stores the caller's Date reference as is, so later changes to that Date show up here
     * silently. dtEntradaLocalDate is not updated.
     */
    public void setDtEntrada(Date dtEntrada) {
        Object oldValue = this.dtEntrada;
        this.dtEntrada = dtEntrada;
        changeSupport.firePropertyChange("dtEntrada", oldValue, this.dtEntrada);
    }

    public Number getCdPessoaClienteZim() {
        return cdPessoaClienteZim;
    }

    public void setCdPessoaClienteZim(Number cdPessoaClienteZim) {
        Object oldValue = this.cdPessoaClienteZim;
        this.cdPessoaClienteZim = cdPessoaClienteZim;
        changeSupport.firePropertyChange("cdPessoaClienteZim", oldValue, this.cdPessoaClienteZim);
    }

    public Number getCdPessoaCliente() {
        return cdPessoaCliente;
    }

    public void setCdPessoaCliente(Number cdPessoaCliente) {
        Object oldValue = this.cdPessoaCliente;
        this.cdPessoaCliente = cdPessoaCliente;
        changeSupport.firePropertyChange("cdPessoaCliente", oldValue, this.cdPessoaCliente);
    }

    public Number getNrAnoZim() {
        return nrAnoZim;
    }

    public void setNrAnoZim(Number nrAnoZim) {
        Object oldValue = this.nrAnoZim;
        this.nrAnoZim = nrAnoZim;
        changeSupport.firePropertyChange("nrAnoZim", oldValue, this.nrAnoZim);
    }

    public Number getIdLetraAno() {
        return idLetraAno;
    }

    public void setIdLetraAno(Number idLetraAno) {
        Object oldValue = this.idLetraAno;
        this.idLetraAno = idLetraAno;
        changeSupport.firePropertyChange("idLetraAno", oldValue, this.idLetraAno);
    }

    public String getCdTipoOrdemProducaoZim() {
        return cdTipoOrdemProducaoZim;
    }

    public void setCdTipoOrdemProducaoZim(String cdTipoOrdemProducaoZim) {
        Object oldValue = this.cdTipoOrdemProducaoZim;
        this.cdTipoOrdemProducaoZim = cdTipoOrdemProducaoZim;
        changeSupport.firePropertyChange("cdTipoOrdemProducaoZim", oldValue, this.cdTipoOrdemProducaoZim);
    }

    public String getNmTipoOrdemProducaoZim() {
        return nmTipoOrdemProducaoZim;
    }

    public void setNmTipoOrdemProducaoZim(String nmTipoOrdemProducaoZim) {
        Object oldValue = this.nmTipoOrdemProducaoZim;
        this.nmTipoOrdemProducaoZim = nmTipoOrdemProducaoZim;
        changeSupport.firePropertyChange("nmTipoOrdemProducaoZim", oldValue, this.nmTipoOrdemProducaoZim);
    }

    public Number getIdTipoOrdemProducao() {
        return idTipoOrdemProducao;
    }

    public void setIdTipoOrdemProducao(Number idTipoOrdemProducao) {
        Object oldValue = this.idTipoOrdemProducao;
        this.idTipoOrdemProducao = idTipoOrdemProducao;
        changeSupport.firePropertyChange("idTipoOrdemProducao", oldValue, this.idTipoOrdemProducao);
    }

    public String getCdUnidadeMedidaZim() {
        return cdUnidadeMedidaZim;
    }

    public void setCdUnidadeMedidaZim(String cdUnidadeMedidaZim) {
        Object oldValue = this.cdUnidadeMedidaZim;
        this.cdUnidadeMedidaZim = cdUnidadeMedidaZim;
        changeSupport.firePropertyChange("cdUnidadeMedidaZim", oldValue, this.cdUnidadeMedidaZim);
    }

    public Number getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    public void setIdUnidadeMedida(Number idUnidadeMedida) {
        Object oldValue = this.idUnidadeMedida;
        this.idUnidadeMedida = idUnidadeMedida;
        changeSupport.firePropertyChange("idUnidadeMedida", oldValue, this.idUnidadeMedida);
    }

    public String getCdUnidadeMedidaGerZim() {
        return cdUnidadeMedidaGerZim;
    }

    public void setCdUnidadeMedidaGerZim(String cdUnidadeMedidaGerZim) {
        Object oldValue = this.cdUnidadeMedidaGerZim;
        this.cdUnidadeMedidaGerZim = cdUnidadeMedidaGerZim;
        changeSupport.firePropertyChange("cdUnidadeMedidaGerZim", oldValue, this.cdUnidadeMedidaGerZim);
    }

    public Number getIdUnidadeMedidaGer() {
        return idUnidadeMedidaGer;
    }

    public void setIdUnidadeMedidaGer(Number idUnidadeMedidaGer) {
        Object oldValue = this.idUnidadeMedidaGer;
        this.idUnidadeMedidaGer = idUnidadeMedidaGer;
        changeSupport.firePropertyChange("idUnidadeMedidaGer", oldValue, this.idUnidadeMedidaGer);
    }

    public String getCdArtigoZim() {
        return cdArtigoZim;
    }

    public void setCdArtigoZim(String cdArtigoZim) {
        Object oldValue = this.cdArtigoZim;
        this.cdArtigoZim = cdArtigoZim;
        changeSupport.firePropertyChange("cdArtigoZim", oldValue, this.cdArtigoZim);
    }

    public Number getIdDcArtigo() {
        return idDcArtigo;
    }

    public void setIdDcArtigo(Number idDcArtigo) {
        Object oldValue = this.idDcArtigo;
        this.idDcArtigo = idDcArtigo;
        changeSupport.firePropertyChange("idDcArtigo", oldValue, this.idDcArtigo);
    }

    public String getCdCorZim() {
        return cdCorZim;
    }

    public void setCdCorZim(String cdCorZim) {
        Object oldValue = this.cdCorZim;
        this.cdCorZim = cdCorZim;
        changeSupport.firePropertyChange("cdCorZim", oldValue, this.cdCorZim);
    }

    public Number getIdDcCor() {
        return idDcCor;
    }

    public void setIdDcCor(Number idDcCor) {
        Object oldValue = this.idDcCor;
        this.idDcCor = idDcCor;
        changeSupport.firePropertyChange("idDcCor", oldValue, this.idDcCor);
    }

    public String getNmEspessuraInicialZim() {
        return nmEspessuraInicialZim;
    }

    public void setNmEspessuraInicialZim(String nmEspessuraInicialZim) {
        Object oldValue = this.nmEspessuraInicialZim;
        this.nmEspessuraInicialZim = nmEspessuraInicialZim;
        changeSupport.firePropertyChange("nmEspessuraInicialZim", oldValue, this.nmEspessuraInicialZim);
    }

    public Number getIdDcEspessuraInicial() {
        return idDcEspessuraInicial;
    }

    public void setIdDcEspessuraInicial(Number idDcEspessuraInicial) {
        Object oldValue = this.idDcEspessuraInicial;
        this.idDcEspessuraInicial = idDcEspessuraInicial;
        changeSupport.firePropertyChange("idDcEspessuraInicial", oldValue, this.idDcEspessuraInicial);
    }

    public String getNmEspessuraSemiZim() {
        return nmEspessuraSemiZim;
    }

    public void setNmEspessuraSemiZim(String nmEspessuraSemiZim) {
        Object oldValue = this.nmEspessuraSemiZim;
        this.nmEspessuraSemiZim = nmEspessuraSemiZim;
        changeSupport.firePropertyChange("nmEspessuraSemiZim", oldValue, this.nmEspessuraSemiZim);
    }

    public Number getIdDcEspessuraSemi() {
        return idDcEspessuraSemi;
    }

    public void setIdDcEspessuraSemi(Number idDcEspessuraSemi) {
        Object oldValue = this.idDcEspessuraSemi;
        this.idDcEspessuraSemi = idDcEspessuraSemi;
        changeSupport.firePropertyChange("idDcEspessuraSemi", oldValue, this.idDcEspessuraSemi);
    }

    public String getNmEspessuraFinalZim() {
        return nmEspessuraFinalZim;
    }

    public void setNmEspessuraFinalZim(String nmEspessuraFinalZim) {
        Object oldValue = this.nmEspessuraFinalZim;
        this.nmEspessuraFinalZim = nmEspessuraFinalZim;
        changeSupport.firePropertyChange("nmEspessuraFinalZim", oldValue, this.nmEspessuraFinalZim);
    }

    public Number getIdDcEspessuraFinal() {
        return idDcEspessuraFinal;
    }

    public void setIdDcEspessuraFinal(Number idDcEspessuraFinal) {
        Object oldValue = this.idDcEspessuraFinal;
        this.idDcEspessuraFinal = idDcEspessuraFinal;
        changeSupport.firePropertyChange("idDcEspessuraFinal", oldValue, this.idDcEspessuraFinal);
    }

    public String getNmTonalidadeZim() {
        return nmTonalidadeZim;
    }

    public void setNmTonalidadeZim(String nmTonalidadeZim) {
        Object oldValue = this.nmTonalidadeZim;
        this.nmTonalidadeZim = nmTonalidadeZim;
        changeSupport.firePropertyChange("nmTonalidadeZim", oldValue, this.nmTonalidadeZim);
    }

    public Number getIdDcTonalidade() {
        return idDcTonalidade;
    }

    public void setIdDcTonalidade(Number idDcTonalidade) {
        Object oldValue = this.idDcTonalidade;
        this.idDcTonalidade = idDcTonalidade;
        changeSupport.firePropertyChange("idDcTonalidade", oldValue, this.idDcTonalidade);
    }

    public String getNmAnimalBaseZim() {
        return nmAnimalBaseZim;
    }

    public void setNmAnimalBaseZim(String nmAnimalBaseZim) {
        Object oldValue = this.nmAnimalBaseZim;
        this.nmAnimalBaseZim = nmAnimalBaseZim;
        changeSupport.firePropertyChange("nmAnimalBaseZim", oldValue, this.nmAnimalBaseZim);
    }

    public Number getIdDcAnimalBase() {
        return idDcAnimalBase;
    }

    public void setIdDcAnimalBase(Number idDcAnimalBase) {
        Object oldValue = this.idDcAnimalBase;
        this.idDcAnimalBase = idDcAnimalBase;
        changeSupport.firePropertyChange("idDcAnimalBase", oldValue, this.idDcAnimalBase);
    }

    public String getCdPaisZim() {
        return cdPaisZim;
    }

    public void setCdPaisZim(String cdPaisZim) {
        Object oldValue = this.cdPaisZim;
        this.cdPaisZim = cdPaisZim;
        changeSupport.firePropertyChange("cdPaisZim", oldValue, this.cdPaisZim);
    }

    public String getNmPaisZim() {
        return nmPaisZim;
    }

    public void setNmPaisZim(String nmPaisZim) {
        Object oldValue = this.nmPaisZim;
        this.nmPaisZim = nmPaisZim;
        changeSupport.firePropertyChange("nmPaisZim", oldValue, this.nmPaisZim);
    }

    public Number getIdPais() {
        return idPais;
    }

    public void setIdPais(Number idPais) {
        Object oldValue = this.idPais;
        this.idPais = idPais;
        changeSupport.firePropertyChange("idPais", oldValue, this.idPais);
    }

    public Date getDtEmbarque() {
        return dtEmbarque;
    }

    public void setDtEmbarque(Date dtEmbarque) {
        Object oldValue = this.dtEmbarque;
        this.dtEmbarque = dtEmbarque;
        changeSupport.firePropertyChange("dtEmbarque", oldValue, this.dtEmbarque);
    }

    public Number getQtGerencial() {
        return qtGerencial;
    }

    /**
     * Any Number subclass is accepted and kept unchanged, so the stored type is whatever the
     * caller supplied.
     */
    public void setQtGerencial(Number qtGerencial) {
        Object oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        changeSupport.firePropertyChange("qtGerencial", oldValue, this.qtGerencial);
    }

    public Number getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Number qtPrincipal) {
        Object oldValue = this.qtPrincipal;
        this.qtPrincipal = qtPrincipal;
        changeSupport.firePropertyChange("qtPrincipal", oldValue, this.qtPrincipal);
    }

    public Number getQtFator() {
        return qtFator;
    }

    public void setQtFator(Number qtFator) {
        Object oldValue = this.qtFator;
        this.qtFator = qtFator;
        changeSupport.firePropertyChange("qtFator", oldValue, this.qtFator);
    }

    public Number getNrPrioridade() {
        return nrPrioridade;
    }

    public void setNrPrioridade(Number nrPrioridade) {
        Object oldValue = this.nrPrioridade;
        this.nrPrioridade = nrPrioridade;
        changeSupport.firePropertyChange("nrPrioridade", oldValue, this.nrPrioridade);
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    /**
     * Setting a non-null value before calling configureFtEspessuraItem stops that method from
     * copying the FichaTecnica observation.
     */
    public void setTxObservacao(String txObservacao) {
        Object oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, this.txObservacao);
    }

    public Number getNrPedidoZim() {
        return nrPedidoZim;
    }

    public void setNrPedidoZim(Number nrPedidoZim) {
        Object oldValue = this.nrPedidoZim;
        this.nrPedidoZim = nrPedidoZim;
        changeSupport.firePropertyChange("nrPedidoZim", oldValue, this.nrPedidoZim);
    }

    /**
     * Sets only the id. itemPedido is not resolved or cleared.
     */
    public void setIdItemPedido(Number idItemPedido) {
        Object oldValue = this.idItemPedido;
        this.idItemPedido = idItemPedido;
        changeSupport.firePropertyChange("idItemPedido", oldValue, this.idItemPedido);
    }

    public Number getIdItemPedido() {
        return idItemPedido;
    }

    public String getCdSiglaZim() {
        return cdSiglaZim;
    }

    public void setCdSiglaZim(String cdSiglaZim) {
        Object oldValue = this.cdSiglaZim;
        this.cdSiglaZim = cdSiglaZim;
        changeSupport.firePropertyChange("cdSiglaZim", oldValue, this.cdSiglaZim);
    }

    public Number getIdTipoPedido() {
        return idTipoPedido;
    }

    public void setIdTipoPedido(Number idTipoPedido) {
        Object oldValue = this.idTipoPedido;
        this.idTipoPedido = idTipoPedido;
        changeSupport.firePropertyChange("idTipoPedido", oldValue, this.idTipoPedido);
    }

    public Number getSeqZim() {
        return seqZim;
    }

    public void setSeqZim(Number seqZim) {
        Object oldValue = this.seqZim;
        this.seqZim = seqZim;
        changeSupport.firePropertyChange("seqZim", oldValue, this.seqZim);
    }

    public Number getIdFtOperacionalItem() {
        return idFtOperacionalItem;
    }

    public void setIdFtOperacionalItem(Number idFtOperacionalItem) {
        Object oldValue = this.idFtOperacionalItem;
        this.idFtOperacionalItem = idFtOperacionalItem;
        changeSupport.firePropertyChange("idFtOperacionalItem", oldValue, this.idFtOperacionalItem);
    }

    public String getCdProdutoZim() {
        return cdProdutoZim;
    }

    public void setCdProdutoZim(String cdProdutoZim) {
        Object oldValue = this.cdProdutoZim;
        this.cdProdutoZim = cdProdutoZim;
        changeSupport.firePropertyChange("cdProdutoZim", oldValue, this.cdProdutoZim);
    }

    public String getNmProdutoZim() {
        return nmProdutoZim;
    }

    public void setNmProdutoZim(String nmProdutoZim) {
        Object oldValue = this.nmProdutoZim;
        this.nmProdutoZim = nmProdutoZim;
        changeSupport.firePropertyChange("nmProdutoZim", oldValue, this.nmProdutoZim);
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        Object oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto", oldValue, this.cdProduto);
    }

    public Number getIdItemGrupoTamPrima() {
        return idItemGrupoTamPrima;
    }

    public void setIdItemGrupoTamPrima(Number idItemGrupoTamPrima) {
        Object oldValue = this.idItemGrupoTamPrima;
        this.idItemGrupoTamPrima = idItemGrupoTamPrima;
        changeSupport.firePropertyChange("idItemGrupoTamPrima", oldValue, this.idItemGrupoTamPrima);
    }

    public Number getVlPesoReal() {
        return vlPesoReal;
    }

    public void setVlPesoReal(Number vlPesoReal) {
        Object oldValue = this.vlPesoReal;
        this.vlPesoReal = vlPesoReal;
        changeSupport.firePropertyChange("vlPesoReal", oldValue, this.vlPesoReal);
    }

    public Number getVlPesoTeorico() {
        return vlPesoTeorico;
    }

    public void setVlPesoTeorico(Number vlPesoTeorico) {
        Object oldValue = this.vlPesoTeorico;
        this.vlPesoTeorico = vlPesoTeorico;
        changeSupport.firePropertyChange("vlPesoTeorico", oldValue, this.vlPesoTeorico);
    }

    /**
     * Returns the live support object. Listeners added through it are the same ones reached by
     * every setter.
     */
    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    /**
     * Replacing the support means later setters and listener registration use the new instance.
     * Listeners on the old one no longer hear anything.
     */
    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        Object oldValue = this.changeSupport;
        this.changeSupport = changeSupport;
        // Fires on the parameter, not the old field value, so only listeners already on the new
        // instance hear this change. The argument must be non-null.
        changeSupport.firePropertyChange("changeSupport", oldValue, this.changeSupport);
    }

    /**
     * Part of CheckTableInterface. The change is announced like any other property, under the name
     * dmSelecionada.
     */
    @Override
    public void setDmSelecionada(String dmSelecionada) {
        Object oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", oldValue, this.dmSelecionada);
    }

    public FtEspessuraItem getFtEspessuraItem() {
        return ftEspessuraItem;
    }

    /**
     * A direct call records the item without the fill-in of configureFtEspessuraItem and without
     * clearing the operational item.
     */
    public void setFtEspessuraItem(FtEspessuraItem ftEspessuraItem) {
        Object oldValue = this.ftEspessuraItem;
        this.ftEspessuraItem = ftEspessuraItem;
        changeSupport.firePropertyChange("ftEspessuraItem", oldValue, this.ftEspessuraItem);
    }

    public DetalheCaracteristica getEstadoPeleAtual() {
        return estadoPeleAtual;
    }

    /**
     * Leaves idDcEstadoPeleAtual unchanged.
     */
    public void setEstadoPeleAtual(DetalheCaracteristica estadoPeleAtual) {
        Object oldValue = this.estadoPeleAtual;
        this.estadoPeleAtual = estadoPeleAtual;
        changeSupport.firePropertyChange("estadoPeleAtual", oldValue, this.estadoPeleAtual);
    }

    /**
     * Fills empty descriptive fields from an espessura item, records the item, and clears the
     * operational item. Fields that already have a value are never overwritten. For example, with
     * cor set and espessuraInicial null, only espessuraInicial takes the item's getDetalheInicial,
     * and cor keeps its value. Each assignment goes through the normal setter, so listeners get
     * one event per field copied.
     */
    public void configureFtEspessuraItem(FtEspessuraItem ftEspessuraItem){
        // A null argument skips every fill-in. The steps after this block still run, which clears
        // ftEspessuraItem and the operational item while keeping the values copied earlier.
        if(ftEspessuraItem!=null){
            // The null test reads the current value each time, so repeating the call with another
            // item changes nothing that was filled the first time.
            if (getEspessuraInicial() == null)
                setEspessuraInicial(ftEspessuraItem.getDetalheInicial());
            if (getEspessuraSemi() == null)
                setEspessuraSemi(ftEspessuraItem.getDetalheSemi());
            if (getEspessuraFinal() == null)
                setEspessuraFinal(ftEspessuraItem.getDetalheFinal());
            // The parent chain is walked with no null checks. Every intermediate getter from
            // getFtEspessura onward must return an object for the fields it reaches.
            if(getCor() == null)
                setCor(ftEspessuraItem.getFtEspessura().getFtCor().getCor());
            if(getTonalidade() == null)
                setTonalidade(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getTonalidade());
            if(getAnimalBase() == null)
                setAnimalBase(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getAnimalBase());
            if(getPais() == null)
                setPais(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getPais());
            // This chain runs whenever the item is non-null, even when artigo and txObservacao are
            // already set. Its links must therefore be present on every call.
            FichaTecnica ficha = ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica();
            if(getArtigo() == null)
                setArtigo(ficha.getArtigo());
            // produto comes from the FtCor link, not from the FichaTecnica that supplies artigo
            // and the observation.
            if(getProduto() == null)
                setProduto(ftEspessuraItem.getFtEspessura().getFtCor().getProduto());
            // Because this runs only when txObservacao is null, the expression yields the
            // FichaTecnica observation itself. An existing observation is left exactly as it was.
            if (getTxObservacao() == null)
                setTxObservacao(getTxObservacao() == null ? ficha.getTxObservacao() : (getTxObservacao() + " - " + (ficha.getTxObservacao() == null ? "" : ficha.getTxObservacao())));
        }
        // The fill-ins run first, so a listener reacting to ftEspessuraItem already sees the
        // copied fields. idFtEspessuraItem is not updated here.
        setFtEspessuraItem(ftEspessuraItem);
        // The operational item is cleared by both id and object after the espessura item is
        // recorded, so the DTO ends up pointing at the espessura item only.
        setIdFtOperacionalItem(null);
        setFtOperacionalItem(null);
    }

    public LocalDate getDtEmbarqueLocalDate() {
        return dtEmbarqueLocalDate;
    }

    /**
     * Independent of dtEmbarque; the Date field is not converted or updated here.
     */
    public void setDtEmbarqueLocalDate(LocalDate dtEmbarqueLocalDate) {
        Object oldValue = this.dtEmbarqueLocalDate;
        this.dtEmbarqueLocalDate = dtEmbarqueLocalDate;
        changeSupport.firePropertyChange("dtEmbarqueLocalDate", oldValue, this.dtEmbarqueLocalDate);
    }

    public LocalDate getDtEntradaLocalDate() {
        return dtEntradaLocalDate;
    }

    /**
     * Stores the LocalDate only; dtEntrada keeps whatever Date it held.
     */
    public void setDtEntradaLocalDate(LocalDate dtEntradaLocalDate) {
        Object oldValue = this.dtEntradaLocalDate;
        this.dtEntradaLocalDate = dtEntradaLocalDate;
        changeSupport.firePropertyChange("dtEntradaLocalDate", oldValue, this.dtEntradaLocalDate);
    }

    public String getNmArtigoZim() {
        return nmArtigoZim;
    }

    public void setNmArtigoZim(String nmArtigoZim) {
        Object oldValue = this.nmArtigoZim;
        this.nmArtigoZim = nmArtigoZim;
        changeSupport.firePropertyChange("nmArtigoZim", oldValue, this.nmArtigoZim);
    }

    public String getNmCorZim() {
        return nmCorZim;
    }

    public void setNmCorZim(String nmCorZim) {
        Object oldValue = this.nmCorZim;
        this.nmCorZim = nmCorZim;
        changeSupport.firePropertyChange("nmCorZim", oldValue, this.nmCorZim);
    }

    public Number getQtFatorReal() {
        return qtFatorReal;
    }

    /**
     * Stored as given; qtFator is not read or changed.
     */
    public void setQtFatorReal(Number qtFatorReal) {
        Object oldValue = this.qtFatorReal;
        this.qtFatorReal = qtFatorReal;
        changeSupport.firePropertyChange("qtFatorReal", oldValue, this.qtFatorReal);
    }

    /**
     * Part of the Zim client data; cliente and cdPessoaCliente are not touched.
     */
    public void setDmCnpjCpfZim(String dmCnpjCpfZim) {
        Object oldValue = this.dmCnpjCpfZim;
        this.dmCnpjCpfZim = dmCnpjCpfZim;
        changeSupport.firePropertyChange("dmCnpjCpfZim", oldValue, this.dmCnpjCpfZim);
    }

    public String getDmCnpjCpfZim() {
        return dmCnpjCpfZim;
    }

    public String getNmRazaoSocialZim() {
        return nmRazaoSocialZim;
    }

    public void setNmRazaoSocialZim(String nmRazaoSocialZim) {
        Object oldValue = this.nmRazaoSocialZim;
        this.nmRazaoSocialZim = nmRazaoSocialZim;
        changeSupport.firePropertyChange("nmRazaoSocialZim", oldValue, this.nmRazaoSocialZim);
    }

    /**
     * The operation has no id or object field, so the Zim code and name are its only state.
     */
    public void setCdOperacaoZim(Number cdOperacaoZim) {
        Object oldValue = this.cdOperacaoZim;
        this.cdOperacaoZim = cdOperacaoZim;
        changeSupport.firePropertyChange("cdOperacaoZim", oldValue, this.cdOperacaoZim);
    }

    public Number getCdOperacaoZim() {
        return cdOperacaoZim;
    }

    public void setNmOperacaoZim(String nmOperacaoZim) {
        Object oldValue = this.nmOperacaoZim;
        this.nmOperacaoZim = nmOperacaoZim;
        changeSupport.firePropertyChange("nmOperacaoZim", oldValue, this.nmOperacaoZim);
    }

    public String getNmOperacaoZim() {
        return nmOperacaoZim;
    }

    public Number getCdMotivoParadaZim() {
        return cdMotivoParadaZim;
    }

    /**
     * Sets only the Zim code; idMotivoParada and motivoParada are unaffected.
     */
    public void setCdMotivoParadaZim(Number cdMotivoParadaZim) {
        Object oldValue = this.cdMotivoParadaZim;
        this.cdMotivoParadaZim = cdMotivoParadaZim;
        changeSupport.firePropertyChange("cdMotivoParadaZim", oldValue, this.cdMotivoParadaZim);
    }

    public String getNmMotivoParadaZim() {
        return nmMotivoParadaZim;
    }

    public void setNmMotivoParadaZim(String nmMotivoParadaZim) {
        Object oldValue = this.nmMotivoParadaZim;
        this.nmMotivoParadaZim = nmMotivoParadaZim;
        changeSupport.firePropertyChange("nmMotivoParadaZim", oldValue, this.nmMotivoParadaZim);
    }

    public Number getIdMotivoParada() {
        return idMotivoParada;
    }

    public void setIdMotivoParada(Number idMotivoParada) {
        Object oldValue = this.idMotivoParada;
        this.idMotivoParada = idMotivoParada;
        changeSupport.firePropertyChange("idMotivoParada", oldValue, this.idMotivoParada);
    }

    public MotivoParada getMotivoParada() {
        return motivoParada;
    }

    /**
     * Sets only the object; idMotivoParada keeps its previous value.
     */
    public void setMotivoParada(MotivoParada motivoParada) {
        Object oldValue = this.motivoParada;
        this.motivoParada = motivoParada;
        changeSupport.firePropertyChange("motivoParada", oldValue, this.motivoParada);
    }
}
