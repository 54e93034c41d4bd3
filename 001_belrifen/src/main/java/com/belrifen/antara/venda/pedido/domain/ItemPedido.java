/*
 * Models one sales-order line as a Hibernate Envers–audited JavaBean. Most of its setters publish
 * property-change events through one shared PropertyChangeSupport, so bound views see each edit.
 * Beyond plain state, it derives quantities: getQtCalcula grosses the ordered amount up for
 * breakage and declassification, picking the formula from the compensation article or the line's
 * own adjustment factor, and the setters of those inputs re-announce the derived qtPedidoCalc
 * values. Balances come from the production route of the manufacturing company or from invoiced
 * order movements, and are non-zero only while the situation code is "0". Child lists are filled
 * by add methods that set each child's back-reference to this line, while identity rests on
 * idItemPedido and ordering on parent order number then line sequence.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.enums.CategoriaProdutoEnum;
import com.belrifen.antara.enums.FatorAjuste;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoLiberacaoEnum;
import com.belrifen.antara.enums.TipoValorComissaoEnum;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.industrial.controleproducao.domain.GrupoTamanhoPrima;
import com.belrifen.antara.industrial.engenharia.domain.ArtigoCliente;
import com.belrifen.antara.industrial.engenharia.domain.ArtigoCompensacao;
import com.belrifen.antara.industrial.engenharia.domain.Cartela;
import com.belrifen.antara.industrial.engenharia.domain.Procedencia;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.TamanhoAnimalBase;
import com.belrifen.antara.materiais.estoque.domain.CodigoUtilizado;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.Grade;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.contrato.domain.ItemContratoVendas;
import com.belrifen.antara.venda.exportacao.domain.ProdutoCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;
import org.hibernate.envers.RelationTargetAuditMode;
import org.joda.time.LocalDate;

 @Audited
 public class ItemPedido
   implements Serializable, CheckTableInterface, Comparable<ItemPedido>
 {
	private String nmImage;

	public String getNmImage() {
		return nmImage;
	}

	public void setNmImage(String nmImage) {
		String oldValue = this.nmImage;
		this.nmImage = nmImage;
		changeSupport.firePropertyChange("nmImage", oldValue, nmImage);
	}

	private byte[] imageByteArray;

	public byte[] getImageByteArray() {
		return imageByteArray;
	}

	/**
	 * PropertyChangeSupport compares old and new values with equals, which for arrays is reference
	 * identity. Passing the same array instance again after changing its bytes fires no event; any
	 * other instance, or null on either side, does.
	 */
	public void setImageByteArray(byte[] imageByteArray) {
		byte[] old = this.imageByteArray;
		this.imageByteArray = imageByteArray;
		changeSupport.firePropertyChange("imageByteArray", old, imageByteArray);

	}

	private ProdutoCliente produtoCliente;

   /**
    * The NOT_AUDITED target mode lets Envers record this reference in a revision without requiring
    * the related entity to be audited itself; the same annotation recurs on the other reference
    * getters below.
    */
   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public ProdutoCliente getProdutoCliente() {
	return this.produtoCliente;
   }

   public void setProdutoCliente(ProdutoCliente produtoCliente) {
	PropertyChangeSupport changeSupport = this.changeSupport;
	ProdutoCliente oldValue = this.produtoCliente;
	this.produtoCliente = produtoCliente;
	changeSupport.firePropertyChange("produtoCliente", oldValue, produtoCliente);
   }

   /**
    * Database identity; equals and hashCode depend only on it, so assigning it while the line sits
    * in a hash-based collection leaves it filed under the old hash.
    */
   private Integer idItemPedido;
   private Pedido pedido;
   /**
    * Line sequence within the order, used as the second key of compareTo and after the hyphen in
    * both formatted strings.
    */
   private Integer sqItemPedido;
   private String nrPedidoCliente;
   private String nrPedidoIntegracao;
   private String nrNotaFiscal;

   /**
    * Situation code read by isAberto and isPedidoAberto ("0"), isPedidoEncerrado ("1") and
    * isPedidoCancelado ("9"); every balance method returns zero unless it is "0".
    */
   private String dmSituacao;
   /**
    * Breakage input to getQtCalcula: the percentual formula reads it as a percentage, the area
    * formula adds it as an absolute amount. A null value makes both derived quantities 0.0.
    */
   private Double peQuebra;
   /**
    * Starts at 0.0 because both adjustment formulas unbox it without a null check; at 0 the
    * declassification divisor is 1 and leaves the result unchanged.
    */
   private Double peDesclassificacao = new Double(0.0D);
   private Double qtPedido;
   /**
    * Quantity used by the GERENCIAL variants of the derived quantity and balances, alongside the
    * principal qtPedido.
    */
   private Double qtPedidoGer;

   private LocalDate dtEntrega;
   private LocalDate dtEntregaOriginal;

   private LocalDate dtEntregaPCP;
   private LocalDate dtConfirmacaoPedido;
   private LocalDate dtDeadLine;

   private String dmForro;
   private String dmInspecaoFabrica;

   private String dmTipoAtendimento;
   private String dmLiberacaoIndustrial;
   private String txUsuarioLibIndustrial;
   private String txObsLibIndustrial;
   private LocalDate dtLiberacaoIndustrial;

   private ItemNatureza itemNatureza;
   private UnidadeMedida unidadeMedida;
   private UnidadeMedida unidadeMedidaGer;
   private Cartela cartela;
   private CategoriaProdutoEnum dmCategoriaProduto;

   private Produto produto;

	private String nmProduto;

   private Modulacao modulacao;
   private RoteiroProducao roteiroProducao;
   private Pais pais;

   private TamanhoAnimalBase tamanhoAnimalBase;
   private ArtigoCliente artigoCliente;
   private Procedencia procedencia;
   private GrupoTamanhoPrima grupoTamanhoPrima;

   private DetalheCaracteristica cor;
   private DetalheCaracteristica corFundo;
   private DetalheCaracteristica espessuraFinal;
   private DetalheCaracteristica artigo;
   private DetalheCaracteristica tamanho;
   private DetalheCaracteristica qualidade;
   private DetalheCaracteristica tipoAcabado;

   private DetalheCaracteristica grupoAnimal;
   private DetalheCaracteristica modulo;
   private DetalheCaracteristica animalBase;
   private DetalheCaracteristica pigmento;
   private DetalheCaracteristica brilho;
   private DetalheCaracteristica fixacao;
   private DetalheCaracteristica toque;
   private DetalheCaracteristica tingimento;
   private DetalheCaracteristica estadoPele;

   private String txObservacao;
   private String txCorCliente;
   private String txArtigoCliente;
   private String txModeloCliente;
   private Date dataStamp;
   private String usuarioStamp;
   private String txUrlFoto;
   private Integer nrPrioridade;

   private ToleranciaPedido toleranciaPedido;

   private LocalDate dtInicioProducao;
   private ItemPedido itemPedidoOrigem;

   private Integer nrGrade;

   private ItemOrderType itemOrderType;

   private SituacaoLiberacaoEnum dmSituacaoLiberacao;

   private ItemPedido itemAmostra;

   private Double qtAreaMinima;
   private Double qtAreaMaxima;

   private Double qtAreaMedia;

   private Double qtPesoMedio;

   private Double peMargemArea;

   private Double peMargemPeso;

   private String dmSelecionada;

   private ItemContratoVendas itemContratoVenda;

   private Embalagem embalagem;

   private List<ModulacaoItemPedido> modulacoesItensPedidos;
   private List<MovimentoPedido> movimentosPedidos;
   private List<ItemPedidoIdx> itensPedidosIdx;
   private List<RoteiroItemPedido> roteirosItensPedidos;
	@Deprecated
   private List<ItemPedidoComissao> itensPedidosComissoes;
   private List<ReservaPedidoProducao> listaReservasPedidosProducoes;
   private TipoCupim tipoCupim;
   private Double peFrete;

   /**
    * Index that getValorUnitario and getMoedaValorUnitario use to pick the price entry. Besides
    * its setter, getItemPedidoIdx fills it with the first index it is asked for while it is still
    * null and the index list is non-empty.
    */
   private IndiceEconomico indiceEmpresa = null;
   /**
    * Overrides the company used to select the production route for attended quantities and
    * balances; while null, the parent order's company is used. It has a setter but no getter, and
    * setting it fires no event.
    */
   private Empresa empresaFabricacao = null;

   private CodigoUtilizado codigoUtilizado;
   private String txObservacaoInterna;

   private NaturezaOperacao naturezaOperacao;

   private NotaCliente notaCliente;

   private ArtigoCompensacao artigoCompensacao;

   /**
    * Shared by every bound setter; created with this as the event source, and protected, so
    * subclasses can fire through the same listener list.
    */
   protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

   /**
    * Line-level adjustment factor, consulted by getQtCalcula only when no compensation article
    * supplies the code "P" or "A".
    */
   private FatorAjuste dmFatorAjuste;
   private Integer qtdPar;
   private Grade grade;

   private List<ItemPedidoComissaoRepresentante> itensPedidosComissoesRepresentantes;
   private List<ValorFluxo> valoresFluxos;

   private Boolean dmSemComissao;

   private ItemPedidoExtension itemPedidoExtension;

   /**
    * Registered listeners also receive the derived qtPedidoCalc and qtPedidoCalcGer events fired
    * by the quantity, breakage and declassification setters.
    */
   public void addPropertyChangeListener(PropertyChangeListener listener) {
     this.changeSupport.addPropertyChangeListener(listener);
   }

   public void removePropertyChangeListener(PropertyChangeListener listener) {
     this.changeSupport.removePropertyChangeListener(listener);
   }

   /**
    * Excluded from revisions; may be null until addReservaPedidoProducao or the setter fills it.
    */
   @NotAudited
   public List<ReservaPedidoProducao> getListaReservasPedidosProducoes() {
     return this.listaReservasPedidosProducoes;
   }

   public void setListaReservasPedidosProducoes(List<ReservaPedidoProducao> listaReservasPedidosProducoes) {
     List<ReservaPedidoProducao> oldValue = this.listaReservasPedidosProducoes;
     this.listaReservasPedidosProducoes = listaReservasPedidosProducoes;
     this.changeSupport.firePropertyChange("listaReservasPedidosProducoes", oldValue, listaReservasPedidosProducoes);
   }

	@Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
   public ItemContratoVendas getItemContratoVenda() {
     return this.itemContratoVenda;
   }

   public void setItemContratoVenda(ItemContratoVendas itemContratoVenda) {
     ItemContratoVendas oldValue = this.itemContratoVenda;
     this.itemContratoVenda = itemContratoVenda;
     this.changeSupport.firePropertyChange("itemContratoVenda", oldValue, itemContratoVenda);
   }

   public void setDtInicioProducao(LocalDate dtInicioProducao)
   {
     LocalDate oldValue = this.dtInicioProducao;
     this.dtInicioProducao = dtInicioProducao;
     this.changeSupport.firePropertyChange("dtInicioProducao", oldValue, dtInicioProducao);
   }

   public LocalDate getDtInicioProducao() {
     return this.dtInicioProducao;
   }

   public ItemPedido getItemPedidoOrigem() {
     return this.itemPedidoOrigem;
   }

   public void setItemPedidoOrigem(ItemPedido itemPedidoOrigem) {
     ItemPedido oldValue = this.itemPedidoOrigem;
     this.itemPedidoOrigem = itemPedidoOrigem;
     this.changeSupport.firePropertyChange("itemPedidoOrigem", oldValue, itemPedidoOrigem);
   }

	@Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
   public DetalheCaracteristica getArtigo() {
     return this.artigo;
   }

   public void setArtigo(DetalheCaracteristica artigo) {
     DetalheCaracteristica oldValue = this.artigo;
     this.artigo = artigo;
     this.changeSupport.firePropertyChange("artigo", oldValue, artigo);
   }

   public String getNrPedidoCliente() {
     return this.nrPedidoCliente;
   }

   public void setNrPedidoCliente(String nrPedidoCliente) {
     String oldValue = this.nrPedidoCliente;
     this.nrPedidoCliente = nrPedidoCliente;
     this.changeSupport.firePropertyChange("nrPedidoCliente", oldValue, nrPedidoCliente);
   }

   public String getNrPedidoIntegracao() {
     return this.nrPedidoIntegracao;
   }

   public void setNrPedidoIntegracao(String nrPedidoIntegracao) {
     String oldValue = this.nrPedidoIntegracao;
     this.nrPedidoIntegracao = nrPedidoIntegracao;
     this.changeSupport.firePropertyChange("nrPedidoIntegracao", oldValue, nrPedidoIntegracao);
   }

   public String getNrNotaFiscal() {
     return this.nrNotaFiscal;
   }

   public void setNrNotaFiscal(String nrNotaFiscal) {
     String oldValue = this.nrNotaFiscal;
     this.nrNotaFiscal = nrNotaFiscal;
     this.changeSupport.firePropertyChange("nrNotaFiscal", oldValue, nrNotaFiscal);
   }

	@Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
   public Cartela getCartela() {
     return this.cartela;
   }

   public void setCartela(Cartela cartela) {
     Cartela oldValue = this.cartela;
     this.cartela = cartela;
     this.changeSupport.firePropertyChange("cartela", oldValue, cartela);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public DetalheCaracteristica getCor() {
     return this.cor;
   }

   public void setCor(DetalheCaracteristica cor) {
     DetalheCaracteristica oldValue = this.cor;
     this.cor = cor;
     this.changeSupport.firePropertyChange("cor", oldValue, cor);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public DetalheCaracteristica getAnimalBase() {
     return this.animalBase;
   }

   public void setAnimalBase(DetalheCaracteristica animalBase) {
     DetalheCaracteristica oldValue = this.animalBase;
     this.animalBase = animalBase;
     this.changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public ArtigoCliente getArtigoCliente() {
     return this.artigoCliente;
   }

   public void setArtigoCliente(ArtigoCliente artigoCliente) {
     ArtigoCliente oldValue = this.artigoCliente;
     this.artigoCliente = artigoCliente;
     this.changeSupport.firePropertyChange("artigoCliente", oldValue, artigoCliente);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public DetalheCaracteristica getBrilho() {
     return this.brilho;
   }

   public void setBrilho(DetalheCaracteristica brilho) {
     DetalheCaracteristica oldValue = this.brilho;
     this.brilho = brilho;
     this.changeSupport.firePropertyChange("brilho", oldValue, brilho);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public DetalheCaracteristica getCorFundo() {
     return this.corFundo;
   }

   public void setCorFundo(DetalheCaracteristica corFundo) {
     DetalheCaracteristica oldValue = this.corFundo;
     this.corFundo = corFundo;
     this.changeSupport.firePropertyChange("corFundo", oldValue, corFundo);
   }

   public String getDmForro() {
     return this.dmForro;
   }

   public void setDmForro(String dmForro) {
     String oldValue = this.dmForro;
     this.dmForro = dmForro;
     this.changeSupport.firePropertyChange("dmForro", oldValue, dmForro);
   }

   public String getDmTipoAtendimento() {
     return this.dmTipoAtendimento;
   }

   public void setDmTipoAtendimento(String dmTipoAtendimento) {
     String oldValue = this.dmTipoAtendimento;
     this.dmTipoAtendimento = dmTipoAtendimento;
     this.changeSupport.firePropertyChange("dmTipoAtendimento", oldValue, dmTipoAtendimento);
   }

   public String getDmLiberacaoIndustrial() {
     return this.dmLiberacaoIndustrial;
   }

   public void setDmLiberacaoIndustrial(String dmLiberacaoIndustrial) {
     String oldValue = this.dmLiberacaoIndustrial;
     this.dmLiberacaoIndustrial = dmLiberacaoIndustrial;
     this.changeSupport.firePropertyChange("dmLiberacaoIndustrial", oldValue, dmLiberacaoIndustrial);
   }

   public LocalDate getDtEntrega() {
     return this.dtEntrega;
   }

   public void setDtEntrega(LocalDate dtEntrega) {
     LocalDate oldValue = this.dtEntrega;
     this.dtEntrega = dtEntrega;
     this.changeSupport.firePropertyChange("dtEntrega", oldValue, dtEntrega);
   }

   public LocalDate getDtEntregaPCP() {
     return this.dtEntregaPCP;
   }

   public void setDtEntregaPCP(LocalDate dtEntregaPCP) {
     LocalDate oldValue = this.dtEntregaPCP;
     this.dtEntregaPCP = dtEntregaPCP;
     this.changeSupport.firePropertyChange("dtEntregaPCP", oldValue, dtEntregaPCP);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public DetalheCaracteristica getFixacao() {
     return this.fixacao;
   }

   public void setFixacao(DetalheCaracteristica fixacao) {
     DetalheCaracteristica oldValue = this.fixacao;
     this.fixacao = fixacao;
     this.changeSupport.firePropertyChange("fixacao", oldValue, fixacao);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public DetalheCaracteristica getGrupoAnimal() {
     return this.grupoAnimal;
   }

   public void setGrupoAnimal(DetalheCaracteristica grupoAnimal) {
     DetalheCaracteristica oldValue = this.grupoAnimal;
     this.grupoAnimal = grupoAnimal;
     this.changeSupport.firePropertyChange("grupoAnimal", oldValue, grupoAnimal);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public Modulacao getModulacao() {
     return this.modulacao;
   }

   public void setModulacao(Modulacao modulacao) {
     Modulacao oldValue = this.modulacao;
     this.modulacao = modulacao;
     this.changeSupport.firePropertyChange("modulacao", oldValue, modulacao);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public DetalheCaracteristica getModulo() {
     return this.modulo;
   }

   public void setModulo(DetalheCaracteristica modulo) {
     DetalheCaracteristica oldValue = this.modulo;
     this.modulo = modulo;
     this.changeSupport.firePropertyChange("modulo", oldValue, modulo);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public Pais getPais() {
     return this.pais;
   }

   public void setPais(Pais pais) {
     Pais oldValue = this.pais;
     this.pais = pais;
     this.changeSupport.firePropertyChange("pais", oldValue, pais);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public DetalheCaracteristica getPigmento() {
     return this.pigmento;
   }

   public void setPigmento(DetalheCaracteristica pigmento) {
     DetalheCaracteristica oldValue = this.pigmento;
     this.pigmento = pigmento;
     this.changeSupport.firePropertyChange("pigmento", oldValue, pigmento);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public DetalheCaracteristica getQualidade() {
     return this.qualidade;
   }

   public void setQualidade(DetalheCaracteristica qualidade) {
     DetalheCaracteristica oldValue = this.qualidade;
     this.qualidade = qualidade;
     this.changeSupport.firePropertyChange("qualidade", oldValue, qualidade);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public RoteiroProducao getRoteiroProducao() {
     return this.roteiroProducao;
   }

   public void setRoteiroProducao(RoteiroProducao roteiroProducao) {
     RoteiroProducao oldValue = this.roteiroProducao;
     this.roteiroProducao = roteiroProducao;
     this.changeSupport.firePropertyChange("roteiroProducao", oldValue, roteiroProducao);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public DetalheCaracteristica getTamanho() {
     return this.tamanho;
   }

   public void setTamanho(DetalheCaracteristica tamanho) {
     DetalheCaracteristica oldValue = this.tamanho;
     this.tamanho = tamanho;
     this.changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public TamanhoAnimalBase getTamanhoAnimalBase() {
     return this.tamanhoAnimalBase;
   }

   public void setTamanhoAnimalBase(TamanhoAnimalBase tamanhoAnimalBase) {
     TamanhoAnimalBase oldValue = this.tamanhoAnimalBase;
     this.tamanhoAnimalBase = tamanhoAnimalBase;
     this.changeSupport.firePropertyChange("tamanhoAnimalBase", oldValue, tamanhoAnimalBase);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public DetalheCaracteristica getTipoAcabado() {
     return this.tipoAcabado;
   }

   public void setTipoAcabado(DetalheCaracteristica tipoAcabado) {
     DetalheCaracteristica oldValue = this.tipoAcabado;
     this.tipoAcabado = tipoAcabado;
     this.changeSupport.firePropertyChange("tipoAcabado", oldValue, tipoAcabado);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public DetalheCaracteristica getToque() {
     return this.toque;
   }

   public void setToque(DetalheCaracteristica toque) {
     DetalheCaracteristica oldValue = this.toque;
     this.toque = toque;
     this.changeSupport.firePropertyChange("toque", oldValue, toque);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public DetalheCaracteristica getTingimento() {
     return this.tingimento;
   }

   public void setTingimento(DetalheCaracteristica tingimento) {
     DetalheCaracteristica oldValue = this.tingimento;
     this.tingimento = tingimento;
     this.changeSupport.firePropertyChange("tingimento", oldValue, tingimento);
   }

   public String getTxUsuarioLibIndustrial() {
     return this.txUsuarioLibIndustrial;
   }

   public void setTxUsuarioLibIndustrial(String txUsuarioLibIndustrial) {
     String oldValue = this.txUsuarioLibIndustrial;
     this.txUsuarioLibIndustrial = txUsuarioLibIndustrial;
     this.changeSupport.firePropertyChange("txUsuarioLibIndustrial", oldValue, txUsuarioLibIndustrial);
   }

   public String getTxObsLibIndustrial() {
     return this.txObsLibIndustrial;
   }

   public void setTxObsLibIndustrial(String txObsLibIndustrial) {
     String oldValue = this.txObsLibIndustrial;
     this.txObsLibIndustrial = txObsLibIndustrial;
     this.changeSupport.firePropertyChange("txObsLibIndustrial", oldValue, txObsLibIndustrial);
   }

   public LocalDate getDtLiberacaoIndustrial() {
     return this.dtLiberacaoIndustrial;
   }

   public void setDtLiberacaoIndustrial(LocalDate dtLiberacaoIndustrial) {
     LocalDate oldValue = this.dtLiberacaoIndustrial;
     this.dtLiberacaoIndustrial = dtLiberacaoIndustrial;
     this.changeSupport.firePropertyChange("dtLiberacaoIndustrial", oldValue, dtLiberacaoIndustrial);
   }

   public void setDtDeadLine(LocalDate dtDeadLine) {
     LocalDate oldValue = this.dtDeadLine;
     this.dtDeadLine = dtDeadLine;
     this.changeSupport.firePropertyChange("dtDeadLine", oldValue, dtDeadLine);
   }

   public LocalDate getDtDeadLine() {
     return this.dtDeadLine;
   }

   public LocalDate getDtEntregaOriginal() {
     return this.dtEntregaOriginal;
   }

   public void setDtEntregaOriginal(LocalDate dtEntregaOriginal) {
     LocalDate oldValue = this.dtEntregaOriginal;
     this.dtEntregaOriginal = dtEntregaOriginal;
     this.changeSupport.firePropertyChange("dtEntregaOriginal", oldValue, dtEntregaOriginal);
   }

   public String getDmSituacao() {
     return this.dmSituacao;
   }

   public void setDmSituacao(String dmSituacao) {
     String oldValue = this.dmSituacao;
     this.dmSituacao = dmSituacao;
     this.changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
   }

   public Double getPeQuebra() {
     return this.peQuebra;
   }

   /**
    * Announces the two derived quantities before peQuebra itself, using 0.0 as the old value
    * because the previous derived values are not kept. PropertyChangeSupport drops an event whose
    * old and new values are equal and non-null, so a derived result of exactly 0.0 produces no
    * event. Example: qtPedido 100 with the PERCENTUAL factor and peQuebra 10 fires qtPedidoCalc
    * with 100 / 0.9 = 111.11.
    */
   public void setPeQuebra(Double peQuebra) {
     Double oldValue = this.peQuebra;
     this.peQuebra = peQuebra;

     this.changeSupport.firePropertyChange("qtPedidoCalc", new Double(0.0D), getQtPedidoCalc());

     this.changeSupport.firePropertyChange("qtPedidoCalcGer", new Double(0.0D), getQtPedidoCalcGer());
     this.changeSupport.firePropertyChange("peQuebra", oldValue, peQuebra);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public DetalheCaracteristica getEspessuraFinal() {
     return this.espessuraFinal;
   }

   public void setEspessuraFinal(DetalheCaracteristica espessuraFinal) {
     DetalheCaracteristica oldValue = this.espessuraFinal;
     this.espessuraFinal = espessuraFinal;
     this.changeSupport.firePropertyChange("espessuraFinal", oldValue, espessuraFinal);
   }

   public Integer getIdItemPedido() {
     return this.idItemPedido;
   }

   public void setIdItemPedido(Integer idItemPedido) {
     Integer oldValue = this.idItemPedido;
     this.idItemPedido = idItemPedido;
     this.changeSupport.firePropertyChange("idItemPedido", oldValue, idItemPedido);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public ItemNatureza getItemNatureza() {
     return this.itemNatureza;
   }

   public void setItemNatureza(ItemNatureza itemNatureza) {
     ItemNatureza oldValue = this.itemNatureza;
     this.itemNatureza = itemNatureza;
     this.changeSupport.firePropertyChange("itemNatureza", oldValue, itemNatureza);
   }

   public Pedido getPedido() {
     return this.pedido;
   }

   public void setPedido(Pedido pedido) {
     Pedido oldValue = this.pedido;
     this.pedido = pedido;
     this.changeSupport.firePropertyChange("pedido", oldValue, pedido);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public Procedencia getProcedencia() {
     return this.procedencia;
   }

   public void setProcedencia(Procedencia procedencia) {
     Procedencia oldValue = this.procedencia;
     this.procedencia = procedencia;
     this.changeSupport.firePropertyChange("procedencia", oldValue, procedencia);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public GrupoTamanhoPrima getGrupoTamanhoPrima() {
     return this.grupoTamanhoPrima;
   }

   public void setGrupoTamanhoPrima(GrupoTamanhoPrima grupoTamanhoPrima) {
     GrupoTamanhoPrima oldValue = this.grupoTamanhoPrima;
     this.grupoTamanhoPrima = grupoTamanhoPrima;
     this.changeSupport.firePropertyChange("grupoTamanhoPrima", oldValue, grupoTamanhoPrima);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public Produto getProduto() {
     return this.produto;
   }

   public void setProduto(Produto produto) {
     Produto oldValue = this.produto;
     this.produto = produto;
     this.changeSupport.firePropertyChange("produto", oldValue, produto);
   }

   public CategoriaProdutoEnum getDmCategoriaProduto() {
     return this.dmCategoriaProduto;
   }

   public void setDmCategoriaProduto(CategoriaProdutoEnum dmCategoriaProduto) {
     CategoriaProdutoEnum oldValue = this.dmCategoriaProduto;
     this.dmCategoriaProduto = dmCategoriaProduto;
     this.changeSupport.firePropertyChange("dmCategoriaProduto", oldValue, dmCategoriaProduto);
   }

   public Double getQtPedido() {
     return this.qtPedido;
   }

   /**
    * Re-announces only qtPedidoCalc; qtPedidoCalcGer listeners are notified by setQtPedidoGer,
    * setPeQuebra and setPeDesclassificacao.
    */
   public void setQtPedido(Double qtPedido) {
     Double oldValue = this.qtPedido;
     this.qtPedido = qtPedido;
     this.changeSupport.firePropertyChange("qtPedido", oldValue, qtPedido);

     this.changeSupport.firePropertyChange("qtPedidoCalc", new Double(0.0D), getQtPedidoCalc());
   }

   public Double getQtPedidoGer() {
     return this.qtPedidoGer;
   }

   /**
    * Re-announces only the GERENCIAL derived quantity, with the same 0.0 old-value rule as
    * setPeQuebra.
    */
   public void setQtPedidoGer(Double qtPedidoGer) {
     Double oldValue = this.qtPedidoGer;
     this.qtPedidoGer = qtPedidoGer;
     this.changeSupport.firePropertyChange("qtPedidoGer", oldValue, qtPedidoGer);

     this.changeSupport.firePropertyChange("qtPedidoCalcGer", new Double(0.0D), getQtPedidoCalcGer());
   }

   /**
    * Not stored: recomputed from the current quantity, breakage, declassification and factor
    * fields on each call.
    */
   public Double getQtPedidoCalc() {
     return getQtCalcula(getQtPedido(), getPeQuebra(), getPeDesclassificacao(), PrincipalGerencial.PRINCIPAL);
   }

   /**
    * Same formula as the principal quantity except in the AREA branch, where it may be converted
    * into a pele count.
    */
   public Double getQtPedidoCalcGer() {
     return getQtCalcula(getQtPedidoGer(), getPeQuebra(), getPeDesclassificacao(), PrincipalGerencial.GERENCIAL);
   }

   /**
    * Returns 0.0 when the quantity or peQuebra is null. Otherwise the compensation article's
    * String factor wins: "P" selects the percentual formula and "A" the area formula, each
    * returning at once, so the GERENCIAL pele conversion below never applies then. Without those
    * codes the line's own FatorAjuste decides the same way, and with no factor or another value
    * the quantity comes back unchanged. peDesclassificacao is unboxed in both formulas, so it must
    * be non-null on those paths.
    */
   private Double getQtCalcula(Double qtPedido, Double peQuebra, Double peDesclassificacao, PrincipalGerencial tipoQuantidade)
   {
     if ((qtPedido != null) && (peQuebra != null)) {
       if ((getArtigoCompensacao() != null) && ("P".equals(getArtigoCompensacao().getDmFatorAjuste()))) {
         return retornaValorAplicandoPercentual(qtPedido, peQuebra, peDesclassificacao);
       }
       if ((getArtigoCompensacao() != null) && ("A".equals(getArtigoCompensacao().getDmFatorAjuste()))) {
         return retornaValorPorArea(qtPedido, peQuebra, peDesclassificacao);
       }

       FatorAjuste dmFatorAjuste = getDmFatorAjuste();
       if (FatorAjuste.PERCENTUAL.equals(dmFatorAjuste)) {
         return retornaValorAplicandoPercentual(qtPedido, peQuebra, peDesclassificacao);
       }
       if (FatorAjuste.AREA.equals(dmFatorAjuste)) {
         Double valorArea = retornaValorPorArea(qtPedido, peQuebra, peDesclassificacao);
         // For the GERENCIAL quantity with a base animal size whose pele count is positive, the
         // area result is discarded and replaced by the principal calculated quantity divided by
         // that count through DecimalUtil.dividir with 0 as its last argument. Example:
         // getQtPedidoCalc() of 500 and qtPele 25 give 20. A zero count keeps the area value and
         // avoids dividing by zero.
         if ((tipoQuantidade == PrincipalGerencial.GERENCIAL) && (getTamanhoAnimalBase() != null) && (getTamanhoAnimalBase().getQtPele() > 0.0D))
         {
           // Calling back with PRINCIPAL cannot recurse again, since this branch is only entered
           // for GERENCIAL.
           Double qtPedidoCalc = getQtPedidoCalc();
           valorArea = DecimalUtil.dividir(qtPedidoCalc, getTamanhoAnimalBase().getQtPele(), 0);
         }

         return valorArea;
       }

       return qtPedido;
     }
     // Reached when the quantity or peQuebra is null, so a missing input reads as zero rather than
     // as the raw quantity.
     return new Double(0.0D);
   }

   /**
    * Adds the breakage as an absolute amount, then grosses up for declassification: qtPedido 100,
    * peQuebra 10 and peDesclassificacao 20 give (100 + 10) / 0.8 = 137.5.
    */
   private Double retornaValorPorArea(Double qtPedido, Double peQuebra, Double peDesclassificacao) {
     Double result = new Double(qtPedido.doubleValue() + peQuebra.doubleValue());

     double divPeDesclassificacao = 1.0D - peDesclassificacao.doubleValue() / 100.0D;
     // A declassification of 100 or more makes the divisor zero or negative, so the division is
     // skipped and the plain sum is returned.
     if (divPeDesclassificacao > 0.0D) {
       result = new Double(result.doubleValue() / divPeDesclassificacao);
     }
     return result;
   }

   /**
    * Treats both inputs as percentages lost in sequence: qtPedido 100, peQuebra 10 and
    * peDesclassificacao 20 give 100 / 0.9 = 111.11, then 111.11 / 0.8 = 138.89.
    */
   private Double retornaValorAplicandoPercentual(Double qtPedido, Double peQuebra, Double peDesclassificacao) {
     Double result = qtPedido.doubleValue();

     double divPeQuebra = 1.0D - peQuebra.doubleValue() / 100.0D;
     // With peQuebra at 100 or above neither division runs, not even the declassification one, and
     // the raw quantity is returned.
     if (divPeQuebra > 0.0D) {
       result = new Double(result.doubleValue() / divPeQuebra);

       double divPeDesclassificacao = 1.0D - peDesclassificacao.doubleValue() / 100.0D;
       if (divPeDesclassificacao > 0.0D) {
         result = new Double(result.doubleValue() / divPeDesclassificacao);
       }
     }

     return result;
   }

   public FatorAjuste getDmFatorAjuste() {
     return this.dmFatorAjuste;
   }

   public void setDmFatorAjuste(FatorAjuste dmFatorAjuste) {
     FatorAjuste oldValue = this.dmFatorAjuste;
     this.dmFatorAjuste = dmFatorAjuste;
     this.changeSupport.firePropertyChange("dmFatorAjuste", oldValue, dmFatorAjuste);
   }

   public Integer getSqItemPedido() {
     return this.sqItemPedido;
   }

   public void setSqItemPedido(Integer sqItemPedido) {
     Integer oldValue = this.sqItemPedido;
     this.sqItemPedido = sqItemPedido;
     this.changeSupport.firePropertyChange("sqItemPedido", oldValue, sqItemPedido);
   }

   public String getTxObservacao() {
     return this.txObservacao;
   }

   public void setTxObservacao(String txObservacao) {
     String oldValue = this.txObservacao;
     this.txObservacao = txObservacao;
     this.changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public UnidadeMedida getUnidadeMedidaGer() {
     return this.unidadeMedidaGer;
   }

   public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
     UnidadeMedida oldValue = this.unidadeMedidaGer;
     this.unidadeMedidaGer = unidadeMedidaGer;
     this.changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public UnidadeMedida getUnidadeMedida() {
     return this.unidadeMedida;
   }

   public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
     UnidadeMedida oldValue = this.unidadeMedida;
     this.unidadeMedida = unidadeMedida;
     this.changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
   }

   public String getUsuarioStamp() {
     return this.usuarioStamp;
   }

   public void setUsuarioStamp(String usuarioStamp) {
     String oldValue = this.usuarioStamp;
     this.usuarioStamp = usuarioStamp;
     this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
   }

   public String getTxUrlFoto() {
     return this.txUrlFoto;
   }

   public void setTxUrlFoto(String txUrlFoto) {
     String oldValue = this.txUrlFoto;
     this.txUrlFoto = txUrlFoto;
     this.changeSupport.firePropertyChange("txUrlFoto", oldValue, txUrlFoto);
   }

   public Integer getNrPrioridade() {
     return this.nrPrioridade;
   }

   public void setNrPrioridade(Integer nrPrioridade) {
     Integer oldValue = this.nrPrioridade;
     this.nrPrioridade = nrPrioridade;
     this.changeSupport.firePropertyChange("nrPrioridade", oldValue, nrPrioridade);
   }

   public Date getDataStamp() {
     return this.dataStamp;
   }

   public void setDataStamp(Date dataStamp) {
     Date oldValue = this.dataStamp;
     this.dataStamp = dataStamp;
     this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
   }

   /**
    * Never returns null: a missing list is replaced by an empty ArrayList stored in the field
    * without firing a property change, so a plain read can change the value a later setter reports
    * as old.
    */
   @NotAudited
   public List<ModulacaoItemPedido> getModulacoesItensPedidos() {
     List modulacoesItensPedidos;
	if (this.modulacoesItensPedidos != null)
	{
		modulacoesItensPedidos = this.modulacoesItensPedidos;
		return modulacoesItensPedidos;
	}
	else
	{
		this.modulacoesItensPedidos = (modulacoesItensPedidos = new ArrayList());
	}
	return this.modulacoesItensPedidos;
   }

   public void setModulacoesItensPedidos(List<ModulacaoItemPedido> modulacoesItensPedidos) {
     List oldValue = this.modulacoesItensPedidos;
     this.modulacoesItensPedidos = modulacoesItensPedidos;
     this.changeSupport.firePropertyChange("modulacoesItensPedidos", oldValue, modulacoesItensPedidos);
   }

   /**
    * Unlike the modulation and route getters this can return null; add checks for that before
    * appending.
    */
   @NotAudited
   public List<MovimentoPedido> getMovimentosPedidos() {
     return this.movimentosPedidos;
   }

   public void setMovimentosPedidos(List<MovimentoPedido> movimentosPedidos) {
     List oldValue = this.movimentosPedidos;
     this.movimentosPedidos = movimentosPedidos;
     this.changeSupport.firePropertyChange("movimentosPedidos", oldValue, movimentosPedidos);
   }

   /**
    * Creates the list through the setter, so a movimentosPedidos event fires with null as the old
    * value. A movement already contained, by MovimentoPedido's equals, is ignored and keeps its
    * current back-reference; only a newly added one is pointed at this line.
    */
   public void add(MovimentoPedido movimentoPedido) {
     if (getMovimentosPedidos() == null)
     {
       setMovimentosPedidos(new ArrayList());
     }
     if (getMovimentosPedidos().contains(movimentoPedido)) {
       return;
     }
     getMovimentosPedidos().add(movimentoPedido);
     movimentoPedido.setItemPedido(this);
   }

   /**
    * May return null until addItemPedidoIdx or the setter provides a list.
    */
   public List<ItemPedidoIdx> getItensPedidosIdx() {
     return this.itensPedidosIdx;
   }

   public void setItensPedidosIdx(List<ItemPedidoIdx> itensPedidosIdx) {
     List oldValue = this.itensPedidosIdx;
     this.itensPedidosIdx = itensPedidosIdx;
     this.changeSupport.firePropertyChange("itensPedidosIdx", oldValue, itensPedidosIdx);
   }

   @NotAudited
   public List<RoteiroItemPedido> getRoteirosItensPedidos() {
     List roteirosItensPedidos;
	if (this.roteirosItensPedidos != null)
	{
		roteirosItensPedidos = this.roteirosItensPedidos;

		return roteirosItensPedidos;
	}
	else
	{
		this.roteirosItensPedidos = (roteirosItensPedidos = new ArrayList());
	}

	return this.roteirosItensPedidos;
   }

   public void setRoteirosItensPedidos(List<RoteiroItemPedido> roteirosItensPedidos) {
     List oldValue = this.roteirosItensPedidos;
     this.roteirosItensPedidos = roteirosItensPedidos;
     this.changeSupport.firePropertyChange("roteirosItensPedidos", oldValue, roteirosItensPedidos);
   }

   public String getTxCorCliente() {
     return this.txCorCliente;
   }

   public void setTxCorCliente(String txCorCliente) {
     String oldValue = this.txCorCliente;
     this.txCorCliente = txCorCliente;
     this.changeSupport.firePropertyChange("txCorCliente", oldValue, txCorCliente);
   }

   public String getTxArtigoCliente() {
     return this.txArtigoCliente;
   }

   public void setTxArtigoCliente(String txArtigoCliente) {
     String oldValue = this.txArtigoCliente;
     this.txArtigoCliente = txArtigoCliente;
     this.changeSupport.firePropertyChange("txArtigoCliente", oldValue, txArtigoCliente);
   }

   public String getDmInspecaoFabrica() {
     return this.dmInspecaoFabrica;
   }

   public void setDmInspecaoFabrica(String dmInspecaoFabrica) {
     String oldValue = this.dmInspecaoFabrica;
     this.dmInspecaoFabrica = dmInspecaoFabrica;
     this.changeSupport.firePropertyChange("dmInspecaoFabrica", oldValue, dmInspecaoFabrica);
   }

   public LocalDate getDtConfirmacaoPedido() {
     return this.dtConfirmacaoPedido;
   }

   public void setDtConfirmacaoPedido(LocalDate dtConfirmacaoPedido) {
     LocalDate oldValue = this.dtConfirmacaoPedido;
     this.dtConfirmacaoPedido = dtConfirmacaoPedido;
     this.changeSupport.firePropertyChange("dtConfirmacaoPedido", oldValue, dtConfirmacaoPedido);
   }

   public String getTxModeloCliente() {
     return this.txModeloCliente;
   }

   public void setTxModeloCliente(String txModeloCliente) {
     String oldValue = this.txModeloCliente;
     this.txModeloCliente = txModeloCliente;
     this.changeSupport.firePropertyChange("txModeloCliente", oldValue, txModeloCliente);
   }

   public String getDmSelecionada() {
     return this.dmSelecionada;
   }

   public void setDmSelecionada(String dmSelecionada) {
     String oldValue = this.dmSelecionada;
     this.dmSelecionada = dmSelecionada;
     this.changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public CodigoUtilizado getCodigoUtilizado() {
     return this.codigoUtilizado;
   }

   public void setCodigoUtilizado(CodigoUtilizado codigoUtilizado) {
     CodigoUtilizado oldValue = this.codigoUtilizado;
     this.codigoUtilizado = codigoUtilizado;
     this.changeSupport.firePropertyChange("codigoUtilizado", oldValue, codigoUtilizado);
   }

   public String getTxObservacaoInterna() {
     return this.txObservacaoInterna;
   }

   public void setTxObservacaoInterna(String txObservacaoInterna) {
     String oldValue = this.txObservacaoInterna;
     this.txObservacaoInterna = txObservacaoInterna;
     this.changeSupport.firePropertyChange("txObservacaoInterna", oldValue, txObservacaoInterna);
   }

   public Integer getNrGrade() {
     return this.nrGrade;
   }

   public void setNrGrade(Integer nrGrade) {
     Integer oldValue = this.nrGrade;
     this.nrGrade = nrGrade;
     this.changeSupport.firePropertyChange("nrGrade", oldValue, nrGrade);
   }

   /**
    * No duplicate check: adding the same entry twice leaves two entries, and getItemPedidoIdx
    * returns the first match. The back-reference is set before the entry is appended; creating the
    * list goes through the setter and fires an event.
    */
   public void addItemPedidoIdx(ItemPedidoIdx idx)
   {
     if (getItensPedidosIdx() == null) {
       setItensPedidosIdx(new ArrayList());
     }
     idx.setItemPedido(this);
     getItensPedidosIdx().add(idx);
   }

   /**
    * Matches entries by the id of the economic index reached through each entry's parameter, not
    * by IndiceEconomico equality. Returns null for a null index, for a null or empty list, and
    * when nothing matches.
    */
   public ItemPedidoIdx getItemPedidoIdx(IndiceEconomico indice) {
     if ((indice == null) || (this.itensPedidosIdx == null) || (this.itensPedidosIdx.size() == 0)) {
       return null;
     }
     for (ItemPedidoIdx itemPedidoIdx : this.itensPedidosIdx) {
       // Side effect: the first call that reaches the loop stores the requested index as
       // indiceEmpresa if none was set, whether or not a match is found, which changes what
       // getValorUnitario and getMoedaValorUnitario use afterwards.
       if (this.indiceEmpresa == null) {
         this.indiceEmpresa = indice;
       }
       if (itemPedidoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals(indice.getIdIndiceEconomico())) {
         return itemPedidoIdx;
       }
     }
     return null;
   }

   /**
    * This matches on the company code of each route's fabricating company. The list is read
    * directly, so it is not created as a side effect.
    */
   public RoteiroItemPedido getRoteiroItemPedidoPelaEmpresa(Empresa empresa) {
     if ((this.roteirosItensPedidos == null) || (this.roteirosItensPedidos.size() == 0)) {
       return null;
     }
     for (RoteiroItemPedido roteiroItemPedido : this.roteirosItensPedidos) {
       // Compares company codes with equals, so distinct Empresa instances with the same code
       // match; requires a non-null empresa argument and a fabricating company on each route
       // inspected.
       if (roteiroItemPedido.getEmpresaFabricacao().getCdEmpresa().equals(empresa.getCdEmpresa())) {
    	   return roteiroItemPedido;
       }
     }

     return null;
   }

   /**
    * Unlike getRoteiroItemPedidoPelaEmpresa this goes through the lazy getter, so the route list
    * is created if absent, and compares the Empresa objects themselves with equals rather than
    * their codes. The first matching route wins.
    */
   public RoteiroItemPedido getRoteiroItemPedido(Empresa empresa) {
     if (CollectionsUtil.isEmpty(getRoteirosItensPedidos())) {
       return null;
     }
     for (RoteiroItemPedido roteiroItemPedido : getRoteirosItensPedidos()) {
       if (roteiroItemPedido.getEmpresaFabricacao().equals(empresa)) {
         return roteiroItemPedido;
       }
     }

     return null;
   }

   /**
    * Uses the route for empresaFabricacao, or for the parent order's company when that override is
    * null, which then requires a parent order. Without a matching route the attended quantity is
    * 0.0.
    */
   public Double getQtAtendidaPedido() {
     RoteiroItemPedido roteiroItemPedido = getRoteiroItemPedido(this.empresaFabricacao == null ? getPedido().getEmpresa() : this.empresaFabricacao);
     if (roteiroItemPedido != null) {
       return roteiroItemPedido.getQtAtendidaPedido();
     }
     return new Double(0.0D);
   }

   /**
    * Same route choice as getQtAtendidaPedido, reading the GERENCIAL attended quantity instead.
    */
   public Double getQtAtendidaPedidoGer() {
     RoteiroItemPedido roteiroItemPedido = getRoteiroItemPedido(this.empresaFabricacao == null ? getPedido().getEmpresa() : this.empresaFabricacao);
     if (roteiroItemPedido != null) {
       return roteiroItemPedido.getQtAtendidaPedidoGer();
     }
     return new Double(0.0D);
   }

   /**
    * Requires indiceEmpresa to be set and to have a matching entry, because the lookup result is
    * dereferenced directly; getMoedaValorUnitario below has the same precondition.
    */
   public Double getValorUnitario() {
     return getItemPedidoIdx(this.indiceEmpresa).getVlUnitario();
   }

   public String getMoedaValorUnitario() {
     return getItemPedidoIdx(this.indiceEmpresa).getMoeda();
   }

   public void setEmpresaFabricacao(Empresa empresaFabricacao) {
     this.empresaFabricacao = empresaFabricacao;
   }

   /**
    * Fires no event; because getItemPedidoIdx only fills indiceEmpresa while it is null, a value
    * set here is not replaced by later lookups.
    */
   public void setIndiceEmpresa(IndiceEconomico indiceEmpresa) {
     this.indiceEmpresa = indiceEmpresa;
   }

   public IndiceEconomico getIndiceEmpresa() {
     return this.indiceEmpresa;
   }

   /**
    * Builds a new list, so callers can modify the result without touching the line's movements.
    * Keeps only movements whose type code is "4", "5" or "6", in their stored order.
    */
   public List<MovimentoPedido> getMovimentosPedidosFaturados() {
     List result = new ArrayList<MovimentoPedido>();

     if (CollectionsUtil.isEmpty(getMovimentosPedidos())) {
       return result;
     }

     List<String> dmTiposFaturados = Arrays.asList(new String[] { "4", "5", "6" });

     // Iterates the field directly; the emptiness check above read it through the getter, which
     // returns the same field.
     for (MovimentoPedido movimentoPedido : this.movimentosPedidos) {
       if (dmTiposFaturados.contains(movimentoPedido.getDmTipoMovimentoPedido())) {
         result.add(movimentoPedido);
       }
     }

     return result;
   }

   /**
    * Derived from the runtime class name and idItemPedido only, so it agrees with equals for saved
    * lines and changes once an id is assigned.
    */
   public int hashCode() {
     return BeanUtils.calculateHashcode(getClass().getName(), this.idItemPedido);
   }

   /**
    * Two distinct instances are equal only when both ids are non-null and equal, so an unsaved
    * line equals nothing but itself. Because of instanceof, a subclass instance can equal a plain
    * ItemPedido with the same id.
    */
   public boolean equals(Object o) {
     if (this == o) {
       return true;
     }
     if (o == null) {
       return false;
     }
     if (!(o instanceof ItemPedido)) {
       return false;
     }
     ItemPedido castedObj = (ItemPedido)o;
     if ((getIdItemPedido() != null) && (castedObj.getIdItemPedido() != null)) {
       return getIdItemPedido().equals(castedObj.getIdItemPedido());
     }

     return false;
   }

   /**
    * Joins the order's formatted string and the sequence with a hyphen, e.g. an order formatted
    * "123" with sequence 2 gives "123-2". Requires a parent order and a non-null sequence, since
    * toString is called on it.
    */
   public String toFormattedString()
   {
     return getPedido().toFormattedString().concat("-").concat(getSqItemPedido().toString());
   }

   /**
    * Same layout using the order's second format; StringBuilder.append prints a null sequence as
    * "null" instead of failing.
    */
   public String toFormattedString2() {
     StringBuilder result = new StringBuilder();
     result.append(getPedido().toFormattedString2()).append("-").append(getSqItemPedido());
     return result.toString();
   }

   /**
    * Prints only this line's own scalar fields and stamps, touching no related entity, so it works
    * without a parent order.
    */
   public String toString()
   {
     StringBuffer buffer = new StringBuffer();
     buffer.append("[ItemPedido:");
     buffer.append(" idItemPedido: ");
     buffer.append(this.idItemPedido);
     buffer.append(" sqItemPedido: ");
     buffer.append(this.sqItemPedido);
     buffer.append(" qtPedido: ");
     buffer.append(this.qtPedido);
     buffer.append(" qtPedidoGer: ");
     buffer.append(this.qtPedidoGer);
     buffer.append(" dmSituacao: ");
     buffer.append(this.dmSituacao);
     buffer.append(" dmLiberacaoIndustrial: ");
     buffer.append(this.dmLiberacaoIndustrial);
     buffer.append(" peQuebra: ");
     buffer.append(this.peQuebra);
     buffer.append(" dtEntrega: ");
     buffer.append(this.dtEntrega);
     buffer.append(" txObservacao: ");
     buffer.append(this.txObservacao);
     buffer.append(" usuarioStamp: ");
     buffer.append(this.usuarioStamp);
     buffer.append(" dataStamp: ");
     buffer.append(this.dataStamp);
     buffer.append("]");
     return buffer.toString();
   }

   /**
    * True only for a strictly positive principal balance; a line that is not open, or is fully
    * attended, returns false.
    */
   public boolean isPossuiSaldoQuantidade() {
     return getSaldoQuantidade().doubleValue() > 0.0D;
   }

   /**
    * For raw-material lines the balance is the ordered quantity minus the attended quantity on the
    * selected route, floored at zero: qtPedido 100 with 30.5 attended gives 69.5, while 120
    * attended gives 0. Every other category uses getSaldoMovimentoPedido, which applies no floor.
    */
   public Double getSaldoQuantidade()
   {
     if (!isAberto()) {
       return new Double(0.0D);
     }
     if (CategoriaProdutoEnum.MATERIA_PRIMA == getDmCategoriaProduto()) {
       // Reads this.pedido directly, so a parent order is required when empresaFabricacao is null;
       // a missing route means no balance.
       RoteiroItemPedido roteiroItemPedido = getRoteiroItemPedido(this.empresaFabricacao == null ? this.pedido.getEmpresa() : this.empresaFabricacao);
       if (roteiroItemPedido == null) {
         return new Double(0.0D);
       }
       Double qtAtendidaPedido = roteiroItemPedido.getQtAtendidaPedido();
       Double saldo = DecimalUtil.subtrair(3, new Number[] { getQtPedido(), qtAtendidaPedido });
       return saldo.doubleValue() > 0.0D ? saldo.doubleValue() : new Double(0.0D);
     }

     return getSaldoMovimentoPedido();
   }

   /**
    * Gated on the principal balance: when that is zero or negative this returns zero, even if the
    * GERENCIAL quantities would leave a remainder. Otherwise it mirrors getSaldoQuantidade with
    * qtPedidoGer and the route's GERENCIAL attended quantity.
    */
   public Double getSaldoQuantidadeGerencial()
   {
     if (!isAberto()) {
       return new Double(0.0D);
     }
     if (!isPossuiSaldoQuantidade()) {
       return new Double(0.0D);
     }
     if (CategoriaProdutoEnum.MATERIA_PRIMA == getDmCategoriaProduto()) {
       RoteiroItemPedido roteiroItemPedido = getRoteiroItemPedido(this.empresaFabricacao == null ? this.pedido.getEmpresa() : this.empresaFabricacao);
       if (roteiroItemPedido == null) {
         return new Double(0.0D);
       }
       Double qtAtendidaPedido = roteiroItemPedido.getQtAtendidaPedidoGer();
       Double saldo = DecimalUtil.subtrair(3, new Number[] { getQtPedidoGer(), qtAtendidaPedido });
       return saldo.doubleValue() > 0.0D ? saldo.doubleValue() : new Double(0.0D);
     }

     return getSaldoMovimentoPedidoGer();
   }

   /**
    * Sums qtMovimento over the invoiced movements and takes it from qtPedido through DecimalUtil.
    * Example: qtPedido 50 with invoiced movements of 20 and 35 gives -5, since no floor is applied
    * here.
    */
   public Double getSaldoMovimentoPedido() {
     if (!isAberto()) {
       return new Double(0.0D);
     }

     Double qtMovimentada = new Double(0.0D);
     for (MovimentoPedido movimentoPedido : getMovimentosPedidosFaturados()) {
       qtMovimentada = DecimalUtil.somar(3, new Number[] { qtMovimentada, movimentoPedido.getQtMovimento() });
     }

     return DecimalUtil.subtrair(3, new Number[] { getQtPedido(), qtMovimentada });
   }

   /**
    * GERENCIAL version, summing qtMovimentoGer of the invoiced movements against qtPedidoGer.
    */
   public Double getSaldoMovimentoPedidoGer() {
     if (!isAberto()) {
       return new Double(0.0D);
     }

     Double qtMovimentada = new Double(0.0D);
     for (MovimentoPedido movimentoPedido : getMovimentosPedidosFaturados()) {
       qtMovimentada = DecimalUtil.somar(3, new Number[] { qtMovimentada, movimentoPedido.getQtMovimentoGer() });
     }

     return DecimalUtil.subtrair(3, new Number[] { getQtPedidoGer(), qtMovimentada });
   }

   /**
    * Same test as isPedidoAberto; both read this line's own situation code, not the parent
    * order's.
    */
   public boolean isAberto() {
     return "0".equals(getDmSituacao());
   }

   public void setToleranciaPedido(ToleranciaPedido toleranciaPedido) {
     ToleranciaPedido oldValue = this.toleranciaPedido;
     this.toleranciaPedido = toleranciaPedido;
     this.changeSupport.firePropertyChange("toleranciaPedido", oldValue, toleranciaPedido);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public ToleranciaPedido getToleranciaPedido() {
     return this.toleranciaPedido;
   }

   /**
    * True only when a tolerance exists and carries a value.
    */
   public boolean possuiToleranciaComQuantidade() {
     return (this.toleranciaPedido != null) && (this.toleranciaPedido.getVlToleranciaPedido() != null);
   }

   /**
    * Collects the production orders reached through every route's order-production links into a
    * HashSet, so an order linked from several routes appears once as far as OrdemProducao's equals
    * allows. The lazy route getter never returns null, so the check always passes and the call may
    * create an empty route list.
    */
   public Set<OrdemProducao> getOpsDoItemPedido() {
     Set<OrdemProducao> opsComItemPedido = new HashSet<OrdemProducao>();

     if (getRoteirosItensPedidos() != null) {
       for (RoteiroItemPedido roteiroItemPedido : getRoteirosItensPedidos()) {
         if (roteiroItemPedido.getPedidosOp() != null) {
           for (PedidoOp pedidoOp : roteiroItemPedido.getPedidosOp()) {
             opsComItemPedido.add(pedidoOp.getOrdemProducao());
           }
         }
       }
     }
     return opsComItemPedido;
   }

   /**
    * Same traversal as getOpsDoItemPedido, keeping the link objects themselves instead of their
    * production orders.
    */
   public Set<PedidoOp> getPedidosOPsDoItemPedido() {
     Set pedidosOps = new HashSet();
     if (getRoteirosItensPedidos() != null) {
       for (RoteiroItemPedido roteiroItemPedido : getRoteirosItensPedidos()) {
         if (roteiroItemPedido.getPedidosOp() != null) {
           for (PedidoOp pedidoOp : roteiroItemPedido.getPedidosOp()) {
             pedidosOps.add(pedidoOp);
           }
         }
       }
     }
     return pedidosOps;
   }

   public void setTipoCupim(TipoCupim tipoCupim) {
     TipoCupim oldValue = this.tipoCupim;
     this.tipoCupim = tipoCupim;
     this.changeSupport.firePropertyChange("tipoCupim", oldValue, tipoCupim);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public TipoCupim getTipoCupim() {
     return this.tipoCupim;
   }

   public Double getPeFrete() {
     return this.peFrete;
   }

   public void setPeFrete(Double peFrete) {
     Double oldValue = this.peFrete;
     this.peFrete = peFrete;
     this.changeSupport.firePropertyChange("peFrete", oldValue, peFrete);
   }

   /**
    * An item nature, when present, takes precedence over the stored operation nature, so
    * setNaturezaOperacao with a non-null value has no visible effect here while itemNatureza is
    * set.
    */
   public NaturezaOperacao getNaturezaOperacao() {
     if (this.itemNatureza != null) {
       return this.itemNatureza.getNaturezaOperacao();
     }

     return this.naturezaOperacao;
   }

   public void setNaturezaOperacao(NaturezaOperacao naturezaOperacao) {
     NaturezaOperacao oldValue = this.naturezaOperacao;
     this.naturezaOperacao = naturezaOperacao;
     this.changeSupport.firePropertyChange("naturezaOperacao", oldValue, naturezaOperacao);

     // Clearing the operation nature also clears the item nature, firing an itemNatureza event
     // after the naturezaOperacao one, so the getter stops returning the nature held by
     // itemNatureza.
     if (naturezaOperacao == null)
       setItemNatureza(null);
   }

   /**
    * Converts the stored percent to a fraction: peFrete 5 gives 0.05, while null, zero or negative
    * values give 0.0.
    */
   public Double getPercentualFrete()
   {
     Double result = new Double(0.0D);
     if ((this.peFrete != null) && (this.peFrete.doubleValue() > 0.0D)) {
       result = Double.valueOf(this.peFrete.doubleValue() / 100.0D);
     }
     return result;
   }

   /**
    * Only the exact code "S" counts as released; null or any other value does not.
    */
   public boolean isLiberadoIndustrial() {
     return "S".equals(this.dmLiberacaoIndustrial);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public NotaCliente getNotaCliente() {
     return this.notaCliente;
   }

   public void setNotaCliente(NotaCliente notaCliente) {
     NotaCliente oldValue = this.notaCliente;
     this.notaCliente = notaCliente;
     this.changeSupport.firePropertyChange("notaCliente", oldValue, notaCliente);
   }

   public void setItemOrderType(ItemOrderType itemOrderType) {
     ItemOrderType oldValue = this.itemOrderType;
     this.itemOrderType = itemOrderType;
     this.changeSupport.firePropertyChange("itemOrderType", oldValue, itemOrderType);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public ItemOrderType getItemOrderType() {
     return this.itemOrderType;
   }

   public Double getPeDesclassificacao() {
     return this.peDesclassificacao;
   }

   /**
    * Like setPeQuebra, announces both derived quantities before itself. A null value reaches
    * getQtCalcula unchanged and is unboxed there whenever quantity and peQuebra are set and a "P",
    * "A", PERCENTUAL or AREA factor applies.
    */
   public void setPeDesclassificacao(Double peDesclassificacao) {
     Double oldValue = this.peDesclassificacao;
     this.peDesclassificacao = peDesclassificacao;

     this.changeSupport.firePropertyChange("qtPedidoCalc", new Double(0.0D), getQtPedidoCalc());

     this.changeSupport.firePropertyChange("qtPedidoCalcGer", new Double(0.0D), getQtPedidoCalcGer());
     this.changeSupport.firePropertyChange("peDesclassificacao", oldValue, peDesclassificacao);
   }

   /**
    * Wraps the production reservation item in a new link object pointing back at this line and
    * appends it. The list is created directly without a property-change event, and nothing
    * prevents linking the same item twice.
    */
   public void addReservaPedidoProducao(ReservaItemProducao item) {
     if (this.listaReservasPedidosProducoes == null) {
       this.listaReservasPedidosProducoes = new ArrayList<ReservaPedidoProducao>();
     }
     ReservaPedidoProducao reserva = new ReservaPedidoProducao();
     reserva.setItemPedido(this);
     reserva.setReservaItemProducao(item);

     this.listaReservasPedidosProducoes.add(reserva);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public ArtigoCompensacao getArtigoCompensacao() {
     return this.artigoCompensacao;
   }

   /**
    * Fires no event, although a change here can alter both derived quantities through
    * getQtCalcula.
    */
   public void setArtigoCompensacao(ArtigoCompensacao artigoCompensacao) {
     this.artigoCompensacao = artigoCompensacao;
   }

   public boolean isPedidoAberto() {
     return "0".equals(getDmSituacao());
   }

   public boolean isPedidoEncerrado() {
     return "1".equals(getDmSituacao());
   }

   public boolean isPedidoCancelado() {
     return "9".equals(getDmSituacao());
   }

   public SituacaoLiberacaoEnum getDmSituacaoLiberacao() {
     return this.dmSituacaoLiberacao;
   }

   public void setDmSituacaoLiberacao(SituacaoLiberacaoEnum dmSituacaoLiberacao) {
     SituacaoLiberacaoEnum oldValue = this.dmSituacaoLiberacao;
     this.dmSituacaoLiberacao = dmSituacaoLiberacao;
     this.changeSupport.firePropertyChange("dmSituacaoLiberacao", oldValue, this.dmSituacaoLiberacao);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public DetalheCaracteristica getEstadoPele() {
     return this.estadoPele;
   }

   public void setEstadoPele(DetalheCaracteristica estadoPele) {
     DetalheCaracteristica oldValue = this.estadoPele;
     this.estadoPele = estadoPele;
     this.changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
   }

	@NotAudited
	@Deprecated
   public List<ItemPedidoComissao> getItensPedidosComissoes() {
     return this.itensPedidosComissoes;
   }

	@Deprecated
   public void setItensPedidosComissoes(List<ItemPedidoComissao> itensPedidosComissoes) {
     List<ItemPedidoComissao> oldValue = this.itensPedidosComissoes;
     this.itensPedidosComissoes = itensPedidosComissoes;
     this.changeSupport.firePropertyChange("itensPedidosComissoes", oldValue, itensPedidosComissoes);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public ItemPedido getItemAmostra() {
     return this.itemAmostra;
   }

   public void setItemAmostra(ItemPedido itemAmostra) {
     ItemPedido oldValue = this.itemAmostra;
     this.itemAmostra = itemAmostra;
     this.changeSupport.firePropertyChange("itemAmostra", oldValue, itemAmostra);
   }

   public Integer getQtdPar() {
     return this.qtdPar;
   }

   public void setQtdPar(Integer qtdPar) {
     Integer oldValue = this.qtdPar;
     this.qtdPar = qtdPar;
     this.changeSupport.firePropertyChange("qtdPar", oldValue, qtdPar);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public Grade getGrade() {
     return this.grade;
   }

   public void setGrade(Grade grade) {
     Grade oldValue = this.grade;
     this.grade = grade;
     this.changeSupport.firePropertyChange("grade", oldValue, grade);
   }

   public Double getQtAreaMinima() {
     return this.qtAreaMinima;
   }

   public void setQtAreaMinima(Double qtAreaMinima) {
     Double oldValue = this.qtAreaMinima;
     this.qtAreaMinima = qtAreaMinima;
     this.changeSupport.firePropertyChange("qtAreaMinima", oldValue, qtAreaMinima);
   }

   public Double getQtAreaMaxima() {
     return this.qtAreaMaxima;
   }

   public void setQtAreaMaxima(Double qtAreaMaxima) {
     Double oldValue = this.qtAreaMaxima;
     this.qtAreaMaxima = qtAreaMaxima;
     this.changeSupport.firePropertyChange("qtAreaMaxima", oldValue, qtAreaMaxima);
   }

   /**
    * Returns the parent order's company, or null with no parent order; it ignores
    * empresaFabricacao, unlike the balance methods.
    */
   public Empresa getEmpresa() {
     if (getPedido() != null) {
       return getPedido().getEmpresa();
     }
     return null;
   }

   @NotAudited
   public List<ItemPedidoComissaoRepresentante> getItensPedidosComissoesRepresentantes() {
     return this.itensPedidosComissoesRepresentantes;
   }

   public void setItensPedidosComissoesRepresentantes(List<ItemPedidoComissaoRepresentante> itensPedidosComissoesRepresentantes) {
     List oldValue = this.itensPedidosComissoesRepresentantes;
     this.itensPedidosComissoesRepresentantes = itensPedidosComissoesRepresentantes;
     this.changeSupport.firePropertyChange("itensPedidosComissoesRepresentantes", oldValue, itensPedidosComissoesRepresentantes);
   }

   public Double getQtAreaMedia() {
     return this.qtAreaMedia;
   }

   public void setQtAreaMedia(Double qtAreaMedia) {
     Double oldValue = this.qtAreaMedia;
     this.qtAreaMedia = qtAreaMedia;
     this.changeSupport.firePropertyChange("qtAreaMedia", oldValue, qtAreaMedia);
   }

   public Double getQtPesoMedio() {
     return this.qtPesoMedio;
   }

   public void setQtPesoMedio(Double qtPesoMedio) {
     Double oldValue = this.qtPesoMedio;
     this.qtPesoMedio = qtPesoMedio;
     this.changeSupport.firePropertyChange("qtPesoMedio", oldValue, qtPesoMedio);
   }

   public Double getPeMargemArea() {
     return this.peMargemArea;
   }

   public void setPeMargemArea(Double peMargemArea) {
     Double oldValue = this.peMargemArea;
     this.peMargemArea = peMargemArea;
     this.changeSupport.firePropertyChange("peMargemArea", oldValue, peMargemArea);
   }

   public Double getPeMargemPeso() {
     return this.peMargemPeso;
   }

   public void setPeMargemPeso(Double peMargemPeso) {
     Double oldValue = this.peMargemPeso;
     this.peMargemPeso = peMargemPeso;
     this.changeSupport.firePropertyChange("peMargemPeso", oldValue, peMargemPeso);
   }

   /**
    * Creates the list directly without an event, sets the back-reference, then appends without a
    * duplicate check.
    */
   public void addItemPedidoComissaoRepresentante(ItemPedidoComissaoRepresentante itemPedidoComissaoRepresentante) {
     if (this.itensPedidosComissoesRepresentantes == null) {
       this.itensPedidosComissoesRepresentantes = new ArrayList<ItemPedidoComissaoRepresentante>();
     }
     itemPedidoComissaoRepresentante.setItemPedido(this);
     this.itensPedidosComissoesRepresentantes.add(itemPedidoComissaoRepresentante);
   }

   /**
    * A null filter returns the stored list itself, so changes made through the result change the
    * line; a non-null filter returns a new list of entries whose commission type is that exact
    * constant. A null or empty stored list yields a new empty list either way.
    */
   public List<ItemPedidoComissaoRepresentante> getItensPedidosComissoesReprPorOperacaoFiscal(TipoValorComissaoEnum tipoValorComissaoFilter)
   {
     List result = new ArrayList();

     if (CollectionsUtil.isEmpty(getItensPedidosComissoesRepresentantes())) {
       return result;
     }

     if (tipoValorComissaoFilter == null) {
       return getItensPedidosComissoesRepresentantes();
     }

     for (ItemPedidoComissaoRepresentante item : getItensPedidosComissoesRepresentantes()) {
       if (item.getDmTipoValorComissao() == tipoValorComissaoFilter) {
         result.add(item);
       }
     }

     return result;
   }

   /**
    * Appends to the field directly after setting the back-reference; no event fires and the same
    * route can be added twice.
    */
   public void addRoteiroItemPedido(RoteiroItemPedido roteiroItemPedido) {
     if (this.roteirosItensPedidos == null) {
       this.roteirosItensPedidos = new ArrayList<RoteiroItemPedido>();
     }
     roteiroItemPedido.setItemPedido(this);
     this.roteirosItensPedidos.add(roteiroItemPedido);
   }

   public ItemPedidoExtension getItemPedidoExtension()
   {
     return this.itemPedidoExtension;
   }

   public void setItemPedidoExtension(ItemPedidoExtension itemPedidoExtension) {
     ItemPedidoExtension oldValue = this.itemPedidoExtension;
     this.itemPedidoExtension = itemPedidoExtension;
     this.changeSupport.firePropertyChange("itemPedidoExtension", oldValue, itemPedidoExtension);
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public List<ValorFluxo> getValoresFluxos() {
     return this.valoresFluxos;
   }

   public void setValoresFluxos(List<ValorFluxo> valoresFluxos) {
     List oldValue = this.valoresFluxos;
     this.valoresFluxos = valoresFluxos;
     this.changeSupport.firePropertyChange("valoresFluxos", oldValue, valoresFluxos);
   }

   public Boolean getDmSemComissao() {
     return this.dmSemComissao;
   }

   public void setDmSemComissao(Boolean dmSemComissao) {
     Boolean oldValue = this.dmSemComissao;
     this.dmSemComissao = dmSemComissao;
     this.changeSupport.firePropertyChange("dmSemComissao", oldValue, dmSemComissao);
   }

   /**
    * Null counts as having commission; only Boolean.TRUE marks the line as without commission.
    */
   public boolean isSemComissao() {
     return (getDmSemComissao() != null) && (getDmSemComissao().equals(Boolean.TRUE));
   }

   /**
    * The order type's own SimNao setting wins when present, with any value other than SIM meaning
    * no. Only when it is missing does the parameter decide, and a null parameter means no.
    */
   public boolean utilizaProdutoCliente(ParametroPedido parametroPedido) {
     TipoPedido tipoPedido = getTipoPedido();
     if ((tipoPedido != null) && (tipoPedido.getDmUtilizaProdutoCliente() != null)) {
       return SimNao.SIM == tipoPedido.getDmUtilizaProdutoCliente();
     }
     return (parametroPedido != null) && (parametroPedido.utilizaProdutoCliente());
   }

   /**
    * Guards only against a missing parent order and returns whatever type that order holds,
    * possibly null.
    */
   public TipoPedido getTipoPedido() {
     if (getPedido() == null) {
       return null;
     }
     return getPedido().getTipoPedido();
   }

   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public Embalagem getEmbalagem() {
     return this.embalagem;
   }

   public void setEmbalagem(Embalagem embalagem) {
     Embalagem oldValue = this.embalagem;
     this.embalagem = embalagem;
     this.changeSupport.firePropertyChange("embalagem", oldValue, embalagem);
   }

   /**
    * Sorts the live movement list in place by MovimentoPedido's natural order, then numbers the
    * movements 1 to n in that order, so three movements get 1, 2 and 3 whatever their previous
    * numbers. No events fire for the renumbering.
    */
   public void renumerarSequenciasMovimentos() {
     if (CollectionsUtil.isEmpty(getMovimentosPedidos())) {
       return;
     }

     Collections.sort(getMovimentosPedidos());

     for (int i = 0; i < getMovimentosPedidos().size(); i++)
       getMovimentosPedidos().get(i).setSqMovimentoPedido(Integer.valueOf(i + 1));
   }

   /**
    * Orders by parent order number, then by line sequence; both parents, their numbers and both
    * sequences must be non-null.
    */
   public int compareTo(ItemPedido other)
   {
     int result = getPedido().getNrPedido().compareTo(other.getPedido().getNrPedido());
     if (result == 0) {
       result = getSqItemPedido().compareTo(other.getSqItemPedido());
     }
     return result;
   }

   /**
    * Returns the first movement whose type code is "5" and whose manual-closing flag is SIM, in
    * list order; null when the list is empty or nothing qualifies.
    */
   public MovimentoPedido getMovimentoEncerramentoManual() {
     if (CollectionsUtil.isEmpty(getMovimentosPedidos())) {
       return null;
     }
     for (MovimentoPedido movimento : getMovimentosPedidos()) {
       if (("5".equals(movimento.getDmTipoMovimentoPedido())) && (SimNao.SIM == movimento.getDmEncerradoManualmente())) {
         return movimento;
       }
     }
     return null;
   }

	/**
	 * Stored name, held apart from the produto reference; nothing in this class keeps the two in
	 * step.
	 */
	public String getNmProduto() {
		return this.nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		String oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
		this.changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
	}

 }
