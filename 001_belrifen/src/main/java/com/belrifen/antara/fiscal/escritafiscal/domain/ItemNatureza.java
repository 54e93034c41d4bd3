/*
 * Holds the settings of one item of a fiscal operation nature: text and SimNao flags that switch
 * each tax on or off, rates held as Doubles, and links to the parent NaturezaOperacao and to
 * billing, stock and accounting objects. Every setter follows one pattern. It saves the old value,
 * assigns the field, then fires a bound property event named after the field through the shared
 * PropertyChangeSupport, so registered listeners see each real change. Predicate methods such as
 * geraPis, deduzImposto and geraComissao turn those raw flags into booleans by comparing them with
 * fixed literals or enum constants, so a null flag reads as false. Identity rests only on
 * idItemNatureza, which equals and hashCode both use. naturezaOperacao must be set before
 * isCFOPImportacao or toFormattedString is called.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.ValorContabil;
import com.belrifen.antara.enums.Artigo71RICMS00;
import com.belrifen.antara.enums.AutomaticoManual;
import com.belrifen.antara.enums.BaseDeCalculoCredito;
import com.belrifen.antara.enums.CodigoTipoCredito;
import com.belrifen.antara.enums.DescItemNotaFiscal;
import com.belrifen.antara.enums.ModalidadeBaseSubstituicaoTributaria;
import com.belrifen.antara.enums.NaturezaFrete;
import com.belrifen.antara.enums.PercentualValor;
import com.belrifen.antara.enums.ServicoFrete;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoTributariaCofins;
import com.belrifen.antara.enums.SituacaoTributariaIPI;
import com.belrifen.antara.enums.SituacaoTributariaPis;
import com.belrifen.antara.enums.TipoExigibilidadeISS;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.enums.TipoSomaValorFreteBaseCalculo;
import com.belrifen.antara.enums.TipoValorComissaoEnum;
import com.belrifen.antara.enums.TributacaoIVA;
import com.belrifen.antara.enums.nfe.MotivoDesoneracaoICMS;
import com.belrifen.antara.fiscal.domain.AjusteDocumentoFiscal;
import com.belrifen.antara.fiscal.nota.nfe.TributacaoICMS;
import com.belrifen.antara.geral.domain.TextoGeral;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.recebimento.domain.ImpostoRenda;
import com.belrifen.antara.materiais.recebimento.domain.TipoCreditoPresumido;
import com.belrifen.antara.venda.faturamento.domain.OperacaoFaturamento;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Implements Serializable, so serialization writes every non-transient field, including the change
 * support and each associated object. Any non-null associated object whose type is not
 * serializable makes serialization fail with NotSerializableException.
 */
public class ItemNatureza implements Serializable {
	
	
	/**
	 * The source bean of every event is this instance, and all setters route through this one
	 * object. PropertyChangeSupport fires nothing when the old and new values are equal and both
	 * non-null. Setting 18.0 over 18.0 is therefore silent, but setting null over null still
	 * delivers an event to listeners.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Only isProdutoSuperior reads this flag, and it treats just SimNao.SIM as true. Null and
	 * every other constant give false.
	 */
	private SimNao dmUsaProdutoSuperior;
	
	
	/**
	 * A listener gets one event per setter call whose value actually changed.
	 * PropertyChangeSupport keeps duplicates, so a listener added twice is called twice for every
	 * event.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {		
		changeSupport.addPropertyChangeListener(listener);		
	}
	
	/**
	 * Removes one registration of the listener. A listener added twice needs two removals, and
	 * removing one that was never added changes nothing.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}
	
	public SimNao getDmUsaProdutoSuperior() {
		return dmUsaProdutoSuperior;
	}

	/**
	 * The old value is read before the assignment so that the event carries the previous value. If
	 * the two steps were swapped, old and new would be the same object and PropertyChangeSupport
	 * would suppress the event entirely.
	 */
	public void setDmUsaProdutoSuperior(SimNao dmUsaProdutoSuperior) {
		SimNao old = this.dmUsaProdutoSuperior;
		this.dmUsaProdutoSuperior = dmUsaProdutoSuperior;
		changeSupport.firePropertyChange("dmUsaProdutoSuperior", old, dmUsaProdutoSuperior);		
	}
	
	/**
	 * The fields behind these first accessors are declared further down. Java lets methods refer
	 * to instance fields declared later in the class body.
	 */
	public Double getPeIVARetenido() {
		return peIVARetenido;
	}
	
	/**
	 * Each property name string must match its field name exactly, because listeners that filter
	 * by property name compare against it. A misspelt name would fire an event that such a
	 * listener never recognises.
	 */
	public void setPeIVARetenido(Double peIVARetenido) {
		Double old = this.peIVARetenido;
		this.peIVARetenido = peIVARetenido;
		changeSupport.firePropertyChange("peIVARetenido", old, peIVARetenido);		
	}
	
	public Double getPeISR() {
		return peISR;
	}
	
	public void setPeISR(Double peISR) {
		Double old = this.peISR;
		this.peISR = peISR;
		changeSupport.firePropertyChange("peISR", old, peISR);		
	}
	
	public Double getPeCEDULAR() {
		return peCEDULAR;
	}
	
	public void setPeCEDULAR(Double peCEDULAR) {
		Double old = this.peCEDULAR;
		this.peCEDULAR = peCEDULAR;
		changeSupport.firePropertyChange("peCEDULAR", old, peCEDULAR);		
	}


	@LookupFilter(maxLenght=4)
	private Integer sqItemNatureza;

	/**
	 * This is the only identity of an item. equals and hashCode ignore every other field, and
	 * while this id is null, equals returns false against every object except the same reference.
	 */
	private Integer idItemNatureza;

	@LookupProperty(maxLenght=50)
	private String nmItemNatureza;

	/**
	 * Only the exact text "S" makes icmsIncideSobreIPI true. Lower-case "s", text with padding,
	 * null and any other value all read as false.
	 */
	private String dmIcmsSobreIpi;

	private String dmSomaValor;
	
	private String dmCreditoIcms;

	/**
	 * Rate fields declared as Double may be null. This class neither defaults them nor checks
	 * their range, so any code that does arithmetic with them must handle null itself.
	 */
	private Double peReducaoIcms;

	private ServicoFrete dmServicoFrete;

	private Double peIVARetenido;

	private Double peISR;

	private Double peCEDULAR;

	private TipoOperacaoFiscal dmOperacao;

	private String dmExigeContabilizacao;

	private String usuarioStamp;

	private String dmIrrf;

	private String dmIpi;

	private SimNao dmCreditaIpi;

	/**
	 * geraIPI tests this flag and no other. The String flag dmIpi plays no part in that decision,
	 * so setting dmIpi alone does not make geraIPI return true.
	 */
	private SimNao dmCalculaIpi;

	private SimNao dmCalculaBaseIpi;
	
	private String dmBenefTerceiro;

	private String dmTransfereIcms;

	private String dmFaturamento;

	private String dmEscrita;

	private String dmCsll;
	
	private String dmContribuicaoSocial;

	private String dmIssqn;

	private Double peIssqn;

	private Integer cdServicoIssqn;

	private Date dataStamp;

	/**
	 * Unlike the PIS and COFINS flags, which are tested against "S", this flag is tested against
	 * "1" by geraIcms and calculaValorIcms. Storing "S" here makes both of those methods return
	 * false.
	 */
	private String dmIcms;

	private String dmValorGiaB;

	private String dmIsencao;

	private String nmIpi;

	private String dmDevolucaoIpi;

	/**
	 * geraPis and calculaValorPis both test this flag for the exact text "S" in the same way, so
	 * the two methods always agree.
	 */
	private String dmPis;

	private String nmIcms;

	private Tributacao tributacao;

	private OperacaoFaturamento operacaoFaturamento;

	private TextoGeral textoGeral;

	private SugestaoContabil sugestaoContabil;

	private OperacaoEstoque operacaoEstoque;

	private OperacaoEstoque operacaoEstoqueConsumoDireto;
	
	/**
	 * This is the parent nature. isCFOPImportacao and toFormattedString call methods on it without
	 * a null check and throw NullPointerException while it is unset. isCFOPExportacao checks for
	 * null and returns false instead.
	 */
	private NaturezaOperacao naturezaOperacao;

	private String dmGrupoRelatorio;

	private String dmConsignacao;

	private String dmValorFiscal;

	private String dmBenefProprio;

	private Double peIcms;
	
	/**
	 * geraCofins and calculaValorCofins read this flag with the same "S" test. It follows the same
	 * rules as dmPis but is stored separately, so PIS and COFINS can be switched independently.
	 */
	private String dmCofins;

	private String dmIcmsReduzido;

	private String dmSomaQuantidade;

	private String dmCiap;

	private String dmImobilizado;
	
	/**
	 * geraComissao reads this field. Null and SEM_COMISSAO both mean no commission, and every
	 * other constant means a commission is generated.
	 */
	private TipoValorComissaoEnum dmTipoValorComissao;

	/**
	 * The eight dmDeduz text flags declared from here on feed deduzImposto, one flag per tax type.
	 * Each one counts only when it holds exactly "S", so a null flag never causes a deduction.
	 */
	private String dmDeduzIrrf;

	private String dmDeduzSestSenat;
	
	/**
	 * Besides deduzImposto, calculaValorInss also reads this flag. It compares the flag with
	 * SimNao.SIM.getValue() rather than the literal "S", so the two methods agree only while that
	 * value is the same text.
	 */
	private String dmDeduzInss;

	private String dmDeduzContribuicao;

	private String dmDeduzPis;

	private String dmDeduzCofins;

	private String dmDeduzCsll;

	private String dmDeduzIssqn;

	private TipoSomaValorFreteBaseCalculo dmSomaValorFrete;

	private SimNao dmDescontaFunrural;
	
	private SimNao dmExigePedidoVenda;

	private TipoCreditoPresumido tipoCreditoPresumido;

	/**
	 * COFINS and PIS each have a situation code and a PercentualValor calculation type. The two
	 * pairs are set independently, and nothing in this class keeps them consistent with each other
	 * or with the dmPis and dmCofins flags.
	 */
	private SituacaoTributariaCofins situacaoTributariaCofins;

	private PercentualValor tipoCalculoCofins;

	private TributacaoICMS tributacaoICMS;

	private SituacaoTributariaPis situacaoTributariaPis;

	private PercentualValor tipoCalculoPis;

	/**
	 * The RICMS parts from here on are stored as separate plain strings, each with its own setter.
	 * Filling in every part therefore fires up to eight separate events, one per changed text
	 * field, besides the enum held here.
	 */
	private Artigo71RICMS00 artigo71RICMS00;
	
	private String nmArtigoRICMS;
	
	private String nmAnexoRICMS;

	private String nmIncisoRICMS;
	
	private String nmAlineaRICMS;
	
	private String nmParagrafoRICMS;
	
	private String nmItemRICMS;

	private String nmLetraRICMS;
	
	private String txObservacaoRICMS;	

	/**
	 * A Joda-Time LocalDate is immutable, so sharing the instance is harmless. In contrast,
	 * setDataStamp keeps the caller's mutable java.util.Date by reference.
	 */
	private LocalDate dtAtualizacao;
	
	private ModalidadeBaseSubstituicaoTributaria modalidadeBaseST;

	private BaseDeCalculoCredito baseDeCalculoCredito;
	
	private NaturezaFrete naturezaFrete;
	
	private SituacaoTributariaIPI situacaoTribIPI;
	
	/**
	 * The setter stores the caller's list reference without copying it, and the getter hands that
	 * same list back. Adding or removing elements through either reference changes this item
	 * without firing any event.
	 */
	private List<ItemNaturezaEmpresa> itensNaturezasEmpresas;
	
	private DescItemNotaFiscal descItemNotaFiscal;
	
	private Double peReducaoCofins;	
	
	private Double peReducaoPis;	
	
	private SimNao permiteAlterarImpostos;
	
	private SimNao dmEnviaDadosCombustivel;
	
	private TributacaoIVA tributacaoIVA;	
	
	private Double peIva;
	
	private Double peIeps;
	
	private SimNao dmGeraIcmsST;
	
	private Double peDescontoRetornoBeneficiamento;

	private CodigoTipoCredito dmCodigoTipoCredito;
	
	private AutomaticoManual tipoInclusaoComissao;

	/**
	 * permiteQtdItemDiferenteQtdEstoque reads this flag with SimNao.SIM.equals, so null gives
	 * false. It is also the last value that toString prints.
	 */
	private SimNao dmPermiteQtdItemDiferenteQtdEstoque;
	
	
	private TipoExigibilidadeISS dmTipoExigibilidadeISS;
	private SimNao dmIndicadorIncentivoFiscal;

	private Double peIcmsDiferimento;
	private AjusteDocumentoFiscal ajusteDocumentoFiscal;
	
	private SimNao dmEmissaoEmRegimeEspecial;
	
	private SimNao rateioFrete;
	
	private SimNao dmGeraTituloImposto;

	private SimNao somarIcmsEscrita;

	private SimNao somarPISEscrita;
	 
	private SimNao somarCOFINSEscrita;
	
	/**
	 * These two ValorContabil references are independent. Setting one leaves the other unchanged,
	 * and each fires under its own property name.
	 */
	private ValorContabil valorContabil;
	private ValorContabil valorContabilFiscal;
	
	private SimNao dmIcmsComDiferencialAliquota;
	
	private ImpostoRenda impostoRenda;
	
	private SimNao apresentaBaseCalculoIcms;
	
	private SimNao dmDesconsiderarICMSBase;
	
	/**
	 * nrCEST is kept as text, so any leading zeros survive. nrCEnq is an Integer, and an Integer
	 * does not keep leading zeros.
	 */
	private String nrCEST;
	private Integer nrCEnq;
	

	private Double peFCP;
	
	private Double peIcmsInterestadual;
	private Double peIcmsInterestadualPartilha;
	
	private Double pePis;
	private Double peCofins;
	
	/**
	 * recebeValorBeneficiamento and distribuiValorBeneficiamento each read one of these two flags.
	 * The flags are independent, so both can be SIM at once and nothing here prevents it.
	 */
	private SimNao dmRecebeValorBeneficiamento;
	private SimNao dmDistribuiValorBeneficiamento;
	
	private MotivoDesoneracaoICMS dmMotivoDesoneracaoICMS;
	
	private String cdItemIPM;
	private SimNao dmGeraNotaTriangular;
	
	/**
	 * Both fields use the InformacaoAdicionalApuracao type but are separate references with
	 * separate property names, so replacing one never affects the other.
	 */
	private InformacaoAdicionalApuracao informacaoAdicionalApuracao;
	
	private InformacaoAdicionalApuracao observacaoInformacaoComplementar;

	/**
	 * The boolean method utilizaValorContabilIPI reads this field, and only SimNao.SIM makes it
	 * true.
	 */
	private SimNao utilizaValorContabilIPI;
	
	private Double peFCPIcms;
	
	private Double peFCPIcmsST;
	
	public String getDmDeduzSestSenat() {
		return dmDeduzSestSenat;
	}
	
	
	
	/**
	 * Fires under "dmDeduzSestSenat". deduzImposto reads this flag for the SEST_SENAT tax type, so
	 * changing it changes whether that tax is deducted.
	 */
	public void setDmDeduzSestSenat(String dmDeduzSestSenat) {
		String old = this.dmDeduzSestSenat;
		this.dmDeduzSestSenat = dmDeduzSestSenat;
		changeSupport.firePropertyChange("dmDeduzSestSenat", old, dmDeduzSestSenat);
		
	}
	
	/**
	 * Classifies the item by the parent nature's numeric code: any code strictly between 3000 and
	 * 4000 counts as import. Nothing is cached, so the answer follows the current naturezaOperacao
	 * on every call.
	 */
	public boolean isCFOPImportacao() {
		
		// Both bounds are exclusive. A code of 3101 returns true, while exactly 3000 or exactly
		// 4000 returns false. This line throws if naturezaOperacao has not been set.
		if ((naturezaOperacao.getCdNaturezaOperacao() > 3000) && (naturezaOperacao.getCdNaturezaOperacao() < 4000)){
					
			return true;
			
		}
		
		return false;
		
	}	
	
	public BaseDeCalculoCredito getBaseDeCalculoCredito() {
		return baseDeCalculoCredito;
	}
	
	public void setBaseDeCalculoCredito(BaseDeCalculoCredito baseDeCalculoCredito) {
		BaseDeCalculoCredito old = this.baseDeCalculoCredito;
		this.baseDeCalculoCredito = baseDeCalculoCredito;
		changeSupport.firePropertyChange("baseDeCalculoCredito", old, baseDeCalculoCredito);
		
	}

	public NaturezaFrete getNaturezaFrete() {
		return naturezaFrete;
	}
	
	/**
	 * Like the other setters that take an object, suppression uses the value's equals. Assigning a
	 * different but equal NaturezaFrete instance therefore fires nothing.
	 */
	public void setNaturezaFrete(NaturezaFrete naturezaFrete) {
		NaturezaFrete old = this.naturezaFrete;
		this.naturezaFrete = naturezaFrete;
		changeSupport.firePropertyChange("naturezaFrete", old, naturezaFrete);
	}
	
	public Double getPeReducaoCofins() {
		return peReducaoCofins;
	}

	/**
	 * Double.equals decides whether the event fires. Replacing 0.0 with -0.0 fires, because those
	 * are unequal as Double objects, while replacing NaN with NaN does not.
	 */
	public void setPeReducaoCofins(Double peReducaoCofins) {
		Double old = this.peReducaoCofins;
		this.peReducaoCofins = peReducaoCofins;
		changeSupport.firePropertyChange("peReducaoCofins", old, peReducaoCofins);
	}

	public Double getPeReducaoPis() {
		return peReducaoPis;
	}

	public void setPeReducaoPis(Double peReducaoPis) {
		Double old = this.peReducaoPis;
		this.peReducaoPis = peReducaoPis;
		changeSupport.firePropertyChange("peReducaoPis", old, peReducaoPis);
	}
	
	
	/**
	 * Decides whether the given tax is deducted for this item by pairing the tax's type with its
	 * own dmDeduz flag. The imposto argument must be non-null, because getTipoImposto is called on
	 * it without a check.
	 */
	public boolean deduzImposto(Imposto imposto) {
		 // The clauses short-circuit, so the first matching type decides the result. A COFINS tax
		 // with dmDeduzCofins set to "S" returns true, while the same tax with only dmDeduzPis set
		 // to "S" returns false. A null tax type, or any type other than these eight, always
		 // returns false.
		 return  ( TipoImpostoEnum.PIS.equals(imposto.getTipoImposto()) && "S".equals(dmDeduzPis) ) || 
				 ( TipoImpostoEnum.COFINS.equals(imposto.getTipoImposto()) && "S".equals(dmDeduzCofins)) || 
				 ( TipoImpostoEnum.CSLL.equals(imposto.getTipoImposto()) && "S".equals(dmDeduzCsll)) ||
				 ( TipoImpostoEnum.ISSQN.equals(imposto.getTipoImposto())  && "S".equals(dmDeduzIssqn)) || 
				 ( TipoImpostoEnum.INSS.equals(imposto.getTipoImposto())  && "S".equals(dmDeduzInss)) || 
				 ( TipoImpostoEnum.SEST_SENAT.equals(imposto.getTipoImposto())  && "S".equals(dmDeduzSestSenat)) || 
				 ( TipoImpostoEnum.CONTRIBUICAO_SOCIAL.equals(imposto.getTipoImposto())  && "S".equals(dmDeduzContribuicao)) || 
				 ( TipoImpostoEnum.IRRF.equals(imposto.getTipoImposto()) && "S".equals(dmDeduzIrrf));
	}

	public DescItemNotaFiscal getDescItemNotaFiscal() {
		return descItemNotaFiscal;
	}
	public void setDescItemNotaFiscal(DescItemNotaFiscal descItemNotaFiscal) {
		DescItemNotaFiscal old = this.descItemNotaFiscal;
		this.descItemNotaFiscal = descItemNotaFiscal;
		changeSupport.firePropertyChange("descItemNotaFiscal", old, descItemNotaFiscal);
	}
	
	public SimNao getPermiteAlterarImpostos() {
		return permiteAlterarImpostos;
	}
	
	public void setPermiteAlterarImpostos(SimNao permiteAlterarImpostos) {
		SimNao old = this.permiteAlterarImpostos;
		this.permiteAlterarImpostos = permiteAlterarImpostos;
		changeSupport.firePropertyChange("permiteAlterarImpostos", old, permiteAlterarImpostos);
	}

	public SimNao getDmDescontaFunrural() {
		return dmDescontaFunrural;
	}

	public void setDmDescontaFunrural(SimNao dmDescontaFunrural) {
		SimNao old = this.dmDescontaFunrural;
		this.dmDescontaFunrural = dmDescontaFunrural;
		changeSupport.firePropertyChange("dmDescontaFunrural", old, dmDescontaFunrural);
	}
	
	public TipoValorComissaoEnum getDmTipoValorComissao() {
		return dmTipoValorComissao;
	}

	public void setDmTipoValorComissao(TipoValorComissaoEnum dmTipoValorComissao) {
		TipoValorComissaoEnum old = this.dmTipoValorComissao;
		this.dmTipoValorComissao = dmTipoValorComissao;
		// After the assignment, this.dmTipoValorComissao equals the argument, so the event carries
		// the new value just as the other setters do.
		changeSupport.firePropertyChange("dmTipoValorComissao", old, this.dmTipoValorComissao);
	}
	
	public SimNao getDmExigePedidoVenda() {
		return dmExigePedidoVenda;
	}

	public void setDmExigePedidoVenda(SimNao dmExigePedidoVenda) {
		SimNao old = this.dmExigePedidoVenda;
		this.dmExigePedidoVenda = dmExigePedidoVenda;
		changeSupport.firePropertyChange("dmExigePedidoVenda", old, dmExigePedidoVenda);
	}
		
	public CodigoTipoCredito getDmCodigoTipoCredito() {
		return dmCodigoTipoCredito;
	}

	public void setDmCodigoTipoCredito(CodigoTipoCredito dmCodigoTipoCredito) {
		CodigoTipoCredito old = this.dmCodigoTipoCredito;
		this.dmCodigoTipoCredito = dmCodigoTipoCredito;
		changeSupport.firePropertyChange("dmCodigoTipoCredito", old, dmCodigoTipoCredito);
	}
	
	public SimNao getDmEnviaDadosCombustivel() {
		return dmEnviaDadosCombustivel;
	}

	public void setDmEnviaDadosCombustivel(SimNao dmEnviaDadosCombustivel) {
		SimNao old = this.dmEnviaDadosCombustivel;
		this.dmEnviaDadosCombustivel = dmEnviaDadosCombustivel;
		changeSupport.firePropertyChange("dmEnviaDadosCombustivel", old, dmEnviaDadosCombustivel);
	}	
	
	
		

	public String getDmContribuicaoSocial() {
		return dmContribuicaoSocial;
	}

	public void setDmContribuicaoSocial(String dmContribuicaoSocial) {
		String old = this.dmContribuicaoSocial;
		this.dmContribuicaoSocial = dmContribuicaoSocial;
		changeSupport.firePropertyChange("dmContribuicaoSocial", old, dmContribuicaoSocial);
	}

	public TributacaoIVA getTributacaoIVA() {
		return tributacaoIVA;
	}
	
	public void setTributacaoIVA(TributacaoIVA tributacaoIVA) {
		TributacaoIVA old = this.tributacaoIVA;
		this.tributacaoIVA = tributacaoIVA;
		changeSupport.firePropertyChange("tributacaoIVA", old, tributacaoIVA);		
	}
	
	public Double getPeIva() {
		return peIva;
	}
	
	public void setPeIva(Double peIva) {
		Double old = this.peIva;
		this.peIva = peIva;
		changeSupport.firePropertyChange("peIva", old, peIva);		
	}

	public Integer getIdItemNatureza() {
		return this.idItemNatureza;
	}

	/**
	 * Changing the id changes both equals and hashCode. An instance already stored in a HashSet,
	 * or used as a HashMap key, can no longer be found by lookup once its id is reassigned.
	 */
	public void setIdItemNatureza(Integer idItemNatureza) {
		Integer oldValue = this.idItemNatureza;
		this.idItemNatureza = idItemNatureza;
		changeSupport.firePropertyChange("idItemNatureza", oldValue, idItemNatureza);
	}
	
	public ImpostoRenda getImpostoRenda() {
		return impostoRenda;
	}
	public void setImpostoRenda(ImpostoRenda impostoRenda) {
		ImpostoRenda oldValue = this.impostoRenda;
		this.impostoRenda = impostoRenda;
		changeSupport.firePropertyChange("impostoRenda", oldValue, impostoRenda);
	}

	public String getDmIcmsSobreIpi() {
		return this.dmIcmsSobreIpi;
	}

	public void setDmIcmsSobreIpi(String dmIcmsSobreIpi) {
		String oldValue = this.dmIcmsSobreIpi;
		this.dmIcmsSobreIpi = dmIcmsSobreIpi;
		changeSupport.firePropertyChange("dmIcmsSobreIpi", oldValue, dmIcmsSobreIpi);
	}
	
	/**
	 * Only the exact text "S" in dmIcmsSobreIpi gives true, and null gives false without throwing.
	 */
	public boolean icmsIncideSobreIPI(){
		return "S".equals(getDmIcmsSobreIpi());
	}

	public String getDmSomaValor() {
		return this.dmSomaValor;
	}

	public void setDmSomaValor(String dmSomaValor) {
		String oldValue = this.dmSomaValor;
		this.dmSomaValor = dmSomaValor;
		changeSupport.firePropertyChange("dmSomaValor", oldValue, dmSomaValor);
	}

	public String getDmCreditoIcms() {
		return this.dmCreditoIcms;
	}

	public void setDmCreditoIcms(String dmCreditoIcms) {
		String oldValue = this.dmCreditoIcms;
		this.dmCreditoIcms = dmCreditoIcms;
		changeSupport.firePropertyChange("dmCreditoIcms", oldValue, dmCreditoIcms);
	}

	public Double getPeReducaoIcms() {
		return this.peReducaoIcms;
	}

	public void setPeReducaoIcms(Double peReducaoIcms) {
		Double oldValue = this.peReducaoIcms;
		this.peReducaoIcms = peReducaoIcms;
		changeSupport.firePropertyChange("peReducaoIcms", oldValue, peReducaoIcms);
	}

	public OperacaoFaturamento getOperacaoFaturamento() {
		return operacaoFaturamento;
	}
	
	/**
	 * Event suppression relies on OperacaoFaturamento's equals. An equal but distinct instance
	 * replaces the reference silently, so listeners are not told that the object changed.
	 */
	public void setOperacaoFaturamento(OperacaoFaturamento operacaoFaturamento) {
		OperacaoFaturamento oldValue = this.operacaoFaturamento;
		this.operacaoFaturamento = operacaoFaturamento;
		changeSupport.firePropertyChange("operacaoFaturamento", oldValue, operacaoFaturamento);
	}

	public TipoOperacaoFiscal getDmOperacao() {
		return this.dmOperacao;
	}

	public void setDmOperacao(TipoOperacaoFiscal dmOperacao) {
		TipoOperacaoFiscal oldValue = this.dmOperacao;
		this.dmOperacao = dmOperacao;
		changeSupport.firePropertyChange("dmOperacao", oldValue, dmOperacao);
	}

	public TextoGeral getTextoGeral() {
		return this.textoGeral;
	}

	public void setTextoGeral(TextoGeral textoGeral) {
		TextoGeral oldValue = this.textoGeral;
		this.textoGeral = textoGeral;
		changeSupport.firePropertyChange("textoGeral", oldValue, textoGeral);
	}

	public String getDmExigeContabilizacao() {
		return this.dmExigeContabilizacao;
	}

	public void setDmExigeContabilizacao(String dmExigeContabilizacao) {
		String oldValue = this.dmExigeContabilizacao;
		this.dmExigeContabilizacao = dmExigeContabilizacao;
		changeSupport.firePropertyChange("dmExigeContabilizacao",	oldValue, dmExigeContabilizacao);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue,	usuarioStamp);
	}

	public String getDmIrrf() {
		return this.dmIrrf;
	}

	public void setDmIrrf(String dmIrrf) {
		String oldValue = this.dmIrrf;
		this.dmIrrf = dmIrrf;
		changeSupport.firePropertyChange("dmIrrf", oldValue, dmIrrf);
	}

	public String getDmIpi() {
		return this.dmIpi;
	}

	public void setDmIpi(String dmIpi) {
		String oldValue = this.dmIpi;
		this.dmIpi = dmIpi;
		changeSupport.firePropertyChange("dmIpi", oldValue, dmIpi);
	}
	
	/**
	 * The comparison uses == on the enum constant, so a null dmCalculaIpi gives false rather than
	 * throwing.
	 */
	public boolean geraIPI(){
		return SimNao.SIM == getDmCalculaIpi();
	}
	
	public Tributacao getTributacao() {
		return tributacao;
	}

	public void setTributacao(Tributacao tributacao) {
		Tributacao oldValue = this.tributacao;
		this.tributacao = tributacao;
		changeSupport.firePropertyChange("tributacao", oldValue, tributacao);
	}

	public String getDmBenefTerceiro() {
		return this.dmBenefTerceiro;
	}

	public void setDmBenefTerceiro(String dmBenefTerceiro) {
		String oldValue = this.dmBenefTerceiro;
		this.dmBenefTerceiro = dmBenefTerceiro;
		changeSupport.firePropertyChange("dmBenefTerceiro", oldValue, dmBenefTerceiro);
	}

	public String getDmTransfereIcms() {
		return this.dmTransfereIcms;
	}

	public void setDmTransfereIcms(String dmTransfereIcms) {
		String oldValue = this.dmTransfereIcms;
		this.dmTransfereIcms = dmTransfereIcms;
		changeSupport.firePropertyChange("dmTransfereIcms", oldValue, dmTransfereIcms);
	}

	public String getDmFaturamento() {
		return this.dmFaturamento;
	}

	public void setDmFaturamento(String dmFaturamento) {
		String oldValue = this.dmFaturamento;
		this.dmFaturamento = dmFaturamento;
		changeSupport.firePropertyChange("dmFaturamento", oldValue, dmFaturamento);
	}

	public String getDmEscrita() {
		return this.dmEscrita;
	}

	public void setDmEscrita(String dmEscrita) {
		String oldValue = this.dmEscrita;
		this.dmEscrita = dmEscrita;
		changeSupport.firePropertyChange("dmEscrita", oldValue, dmEscrita);
	}

	public String getDmCsll() {
		return this.dmCsll;
	}

	public void setDmCsll(String dmCsll) {
		String oldValue = this.dmCsll;
		this.dmCsll = dmCsll;
		changeSupport.firePropertyChange("dmCsll", oldValue, dmCsll);
	}

	public String getDmIssqn() {
		return this.dmIssqn;
	}

	public void setDmIssqn(String dmIssqn) {
		String oldValue = this.dmIssqn;
		this.dmIssqn = dmIssqn;
		changeSupport.firePropertyChange("dmIssqn", oldValue, dmIssqn);
	}

	public Double getPeIssqn() {
		return this.peIssqn;
	}

	public void setPeIssqn(Double peIssqn) {
		Double oldValue = this.peIssqn;
		this.peIssqn = peIssqn;
		changeSupport.firePropertyChange("peIssqn", oldValue, peIssqn);
	}

	public Integer getCdServicoIssqn() {
		return this.cdServicoIssqn;
	}

	public void setCdServicoIssqn(Integer cdServicoIssqn) {
		Integer oldValue = this.cdServicoIssqn;
		this.cdServicoIssqn = cdServicoIssqn;
		changeSupport.firePropertyChange("cdServicoIssqn", oldValue, cdServicoIssqn);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	/**
	 * The caller's Date object is stored by reference. Mutating that Date afterwards changes this
	 * item without any event being fired.
	 */
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getDmIcms() {
		return this.dmIcms;
	}

	public void setDmIcms(String dmIcms) {
		String oldValue = this.dmIcms;
		this.dmIcms = dmIcms;
		changeSupport.firePropertyChange("dmIcms", oldValue, dmIcms);
	}
	
	/**
	 * Uses the same "1" test as calculaValorIcms, so the two methods always return the same answer
	 * for the same dmIcms value.
	 */
	public boolean geraIcms(){
		return "1".equals(getDmIcms());
	}

	public String getNmItemNatureza() {
		return this.nmItemNatureza;
	}

	public void setNmItemNatureza(String nmItemNatureza) {
		String oldValue = this.nmItemNatureza;
		this.nmItemNatureza = nmItemNatureza;
		changeSupport.firePropertyChange("nmItemNatureza", oldValue, nmItemNatureza);
	}

	public String getDmValorGiaB() {
		return this.dmValorGiaB;
	}

	public void setDmValorGiaB(String dmValorGiaB) {
		String oldValue = this.dmValorGiaB;
		this.dmValorGiaB = dmValorGiaB;
		changeSupport.firePropertyChange("dmValorGiaB", oldValue, dmValorGiaB);
	}

	public String getDmIsencao() {
		return this.dmIsencao;
	}

	public void setDmIsencao(String dmIsencao) {
		String oldValue = this.dmIsencao;
		this.dmIsencao = dmIsencao;
		changeSupport.firePropertyChange("dmIsencao", oldValue, dmIsencao);
	}

	public String getNmIpi() {
		return this.nmIpi;
	}

	public void setNmIpi(String nmIpi) {
		String oldValue = this.nmIpi;
		this.nmIpi = nmIpi;
		changeSupport.firePropertyChange("nmIpi", oldValue, nmIpi);
	}

	public String getDmDevolucaoIpi() {
		return this.dmDevolucaoIpi;
	}

	public void setDmDevolucaoIpi(String dmDevolucaoIpi) {
		String oldValue = this.dmDevolucaoIpi;
		this.dmDevolucaoIpi = dmDevolucaoIpi;
		changeSupport.firePropertyChange("dmDevolucaoIpi", oldValue, dmDevolucaoIpi);
	}

	public String getDmPis() {
		return this.dmPis;
	}

	public void setDmPis(String dmPis) {
		String oldValue = this.dmPis;
		this.dmPis = dmPis;
		changeSupport.firePropertyChange("dmPis", oldValue, dmPis);
	}
	
	/**
	 * Returns the same answer as calculaValorPis for the same dmPis value. Either method can be
	 * called.
	 */
	public boolean geraPis(){
		return "S".equals(getDmPis());
	}

	public String getNmIcms() {
		return this.nmIcms;
	}

	public void setNmIcms(String nmIcms) {
		String oldValue = this.nmIcms;
		this.nmIcms = nmIcms;
		changeSupport.firePropertyChange("nmIcms", oldValue, nmIcms);
	}

	public SugestaoContabil getSugestaoContabil() {
		return sugestaoContabil;
	}

	public void setSugestaoContabil(SugestaoContabil sugestaoContabil) {
		SugestaoContabil oldValue = this.sugestaoContabil;
		this.sugestaoContabil = sugestaoContabil;
		changeSupport.firePropertyChange("sugestaoContabil", oldValue, sugestaoContabil);
	}

	public OperacaoEstoque getOperacaoEstoque() {
		return operacaoEstoque;
	}
	
	public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
		OperacaoEstoque oldValue = this.operacaoEstoque;
		// This field is separate from operacaoEstoqueConsumoDireto. The two are set independently,
		// and neither falls back to the other in this class.
		this.operacaoEstoque = operacaoEstoque;
		changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
	}

	public NaturezaOperacao getNaturezaOperacao() {
		return naturezaOperacao;
	}
	
	public void setNaturezaOperacao(NaturezaOperacao naturezaOperacao) {
		NaturezaOperacao oldValue = this.naturezaOperacao;
		this.naturezaOperacao = naturezaOperacao;
		// Replacing the parent also changes what isCFOPImportacao, isCFOPExportacao and
		// toFormattedString return. Those methods read this field on every call rather than
		// caching it.
		changeSupport.firePropertyChange("naturezaOperacao", oldValue, naturezaOperacao);
	}

	public String getDmGrupoRelatorio() {
		return this.dmGrupoRelatorio;
	}

	public void setDmGrupoRelatorio(String dmGrupoRelatorio) {
		String oldValue = this.dmGrupoRelatorio;
		this.dmGrupoRelatorio = dmGrupoRelatorio;
		changeSupport.firePropertyChange("dmGrupoRelatorio", oldValue, dmGrupoRelatorio);
	}

	
	public String getDmConsignacao() {
		return this.dmConsignacao;
	}

	public void setDmConsignacao(String dmConsignacao) {
		String oldValue = this.dmConsignacao;
		this.dmConsignacao = dmConsignacao;
		changeSupport.firePropertyChange("dmConsignacao", oldValue, dmConsignacao);
	}

	public String getDmValorFiscal() {
		return this.dmValorFiscal;
	}

	public void setDmValorFiscal(String dmValorFiscal) {
		String oldValue = this.dmValorFiscal;
		this.dmValorFiscal = dmValorFiscal;
		changeSupport.firePropertyChange("dmValorFiscal", oldValue, dmValorFiscal);
	}

	public String getDmBenefProprio() {
		return this.dmBenefProprio;
	}

	public void setDmBenefProprio(String dmBenefProprio) {
		String oldValue = this.dmBenefProprio;
		this.dmBenefProprio = dmBenefProprio;
		changeSupport.firePropertyChange("dmBenefProprio", oldValue, dmBenefProprio);
	}

	public Double getPeIcms() {
		return this.peIcms;
	}

	public void setPeIcms(Double peIcms) {
		Double oldValue = this.peIcms;
		this.peIcms = peIcms;
		changeSupport.firePropertyChange("peIcms", oldValue, peIcms);
	}

	public String getDmCofins() {
		return this.dmCofins;
	}

	public void setDmCofins(String dmCofins) {
		String oldValue = this.dmCofins;
		this.dmCofins = dmCofins;
		changeSupport.firePropertyChange("dmCofins", oldValue, dmCofins);
	}
	
	/**
	 * Returns the same answer as calculaValorCofins, because both test dmCofins against "S".
	 */
	public boolean geraCofins(){
		return "S".equals(getDmCofins());
	}

	public String getDmIcmsReduzido() {
		return this.dmIcmsReduzido;
	}

	public void setDmIcmsReduzido(String dmIcmsReduzido) {
		String oldValue = this.dmIcmsReduzido;
		this.dmIcmsReduzido = dmIcmsReduzido;
		changeSupport.firePropertyChange("dmIcmsReduzido", oldValue, dmIcmsReduzido);
	}

	public Integer getSqItemNatureza() {
		return this.sqItemNatureza;
	}

	public void setSqItemNatureza(Integer sqItemNatureza) {
		Integer oldValue = this.sqItemNatureza;
		this.sqItemNatureza = sqItemNatureza;
		// toFormattedString shows this value after the slash. It plays no part in equals or
		// hashCode.
		changeSupport.firePropertyChange("sqItemNatureza", oldValue, sqItemNatureza);
	}
	
	public String getDmSomaQuantidade() {
		return this.dmSomaQuantidade;
	}

	public void setDmSomaQuantidade(String dmSomaQuantidade) {
		String oldValue = this.dmSomaQuantidade;
		this.dmSomaQuantidade = dmSomaQuantidade;
		changeSupport.firePropertyChange("dmSomaQuantidade", oldValue, dmSomaQuantidade);
	}
	
	public String getDmCiap() {
		return this.dmCiap;
	}

	public void setDmCiap(String dmCiap) {
		String oldValue = this.dmCiap;
		this.dmCiap = dmCiap;
		changeSupport.firePropertyChange("dmCiap", oldValue, dmCiap);
	}
	
	public String getDmImobilizado() {
		return this.dmImobilizado;
	}

	public void setDmImobilizado(String dmImobilizado) {
		String oldValue = this.dmImobilizado;
		this.dmImobilizado = dmImobilizado;
		changeSupport.firePropertyChange("dmImobilizado", oldValue, dmImobilizado);
	}
	
	public String getDmDeduzIrrf() {
		return this.dmDeduzIrrf;
	}

	public void setDmDeduzIrrf(String dmDeduzIrrf) {
		String oldValue = this.dmDeduzIrrf;
		this.dmDeduzIrrf = dmDeduzIrrf;
		changeSupport.firePropertyChange("dmDeduzIrrf", oldValue, dmDeduzIrrf);
	}
	
	public String getDmDeduzInss() {
		return this.dmDeduzInss;
	}

	public void setDmDeduzInss(String dmDeduzInss) {
		String oldValue = this.dmDeduzInss;
		this.dmDeduzInss = dmDeduzInss;
		changeSupport.firePropertyChange("dmDeduzInss", oldValue, dmDeduzInss);
	}
	
	public String getDmDeduzContribuicao() {
		return this.dmDeduzContribuicao;
	}

	public void setDmDeduzContribuicao(String dmDeduzContribuicao) {
		String oldValue = this.dmDeduzContribuicao;
		this.dmDeduzContribuicao = dmDeduzContribuicao;
		changeSupport.firePropertyChange("dmDeduzContribuicao", oldValue, dmDeduzContribuicao);
	}
	
	public String getDmDeduzPis() {
		return this.dmDeduzPis;
	}

	public void setDmDeduzPis(String dmDeduzPis) {
		String oldValue = this.dmDeduzPis;
		this.dmDeduzPis = dmDeduzPis;
		changeSupport.firePropertyChange("dmDeduzPis", oldValue, dmDeduzPis);
	}
	
	public String getDmDeduzCofins() {
		return this.dmDeduzCofins;
	}

	public void setDmDeduzCofins(String dmDeduzCofins) {
		String oldValue = this.dmDeduzCofins;
		this.dmDeduzCofins = dmDeduzCofins;
		changeSupport.firePropertyChange("dmDeduzCofins", oldValue, dmDeduzCofins);
	}
	
	public String getDmDeduzCsll() {
		return this.dmDeduzCsll;
	}

	public void setDmDeduzCsll(String dmDeduzCsll) {
		String oldValue = this.dmDeduzCsll;
		this.dmDeduzCsll = dmDeduzCsll;
		changeSupport.firePropertyChange("dmDeduzCsll", oldValue, dmDeduzCsll);
	}
	
	public TipoCreditoPresumido getTipoCreditoPresumido() {
		
		return tipoCreditoPresumido;
		
	}
	
	
	public void setTipoCreditoPresumido(TipoCreditoPresumido tipoCreditoPresumido) {
		TipoCreditoPresumido oldValue = this.tipoCreditoPresumido;
		this.tipoCreditoPresumido = tipoCreditoPresumido;
		changeSupport.firePropertyChange("tipoCreditoPresumido", oldValue, tipoCreditoPresumido);		
	}
	
	public String getDmDeduzIssqn() {
		return this.dmDeduzIssqn;
	}

	public void setDmDeduzIssqn(String dmDeduzIssqn) {
		String oldValue = this.dmDeduzIssqn;
		this.dmDeduzIssqn = dmDeduzIssqn;
		changeSupport.firePropertyChange("dmDeduzIssqn", oldValue, dmDeduzIssqn);
	}

	/**
	 * The hash combines the runtime class name with idItemNatureza and nothing else. Two items
	 * that are equal under equals share an id and therefore hash alike, while changing any other
	 * field leaves the hash unchanged.
	 */
	public int hashCode() {					
		return BeanUtils.calculateHashcode(this.getClass().getName(), idItemNatureza);	
	}

	public boolean equals(Object o) {
		if ( this == o ) return true;
			if ( o == null ) return false;
			// The instanceof check accepts ItemNatureza and any subclass of it.
			if ( o instanceof ItemNatureza ==false) return false;
			ItemNatureza castedObj = (ItemNatureza) o;
			// Two instances that both lack an id are never equal, even if every other field
			// matches. Only the same reference, caught by the first check, counts as equal while
			// the id is null.
			if ( (getIdItemNatureza() == null) || (castedObj.getIdItemNatureza()==null) ) return false;
			return ( getIdItemNatureza().equals(castedObj.getIdItemNatureza()) );
	}

	/**
	 * Joins the parent nature code and the sequence number with a slash. A nature code of 5102
	 * with sequence 1 gives "5102/1", and a null sequence prints as "5102/null". This method
	 * throws if naturezaOperacao is unset.
	 */
	public String toFormattedString() {
		StringBuilder sb = new StringBuilder();
		sb.append(getNaturezaOperacao().getCdNaturezaOperacao());
		sb.append("/");
		sb.append(getSqItemNatureza());
		return sb.toString();
	}

	/**
	 * Prints the id, name, the text flags, a few rates and the enum values tributacaoIVA,
	 * dmOperacao and dmTipoValorComissao. It prints no associated objects, so it reads only this
	 * instance's fields and the enums' own toString.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ItemNatureza:");
		buffer.append(" idItemNatureza: ");
		buffer.append(idItemNatureza);
		buffer.append(" sqItemNatureza: ");
		buffer.append(sqItemNatureza);  
		buffer.append(" nmItemNatureza: ");
		buffer.append(nmItemNatureza);
		buffer.append(" dmIcmsSobreIpi: ");
		buffer.append(dmIcmsSobreIpi);
		buffer.append(" dmSomaValor: ");
		buffer.append(dmSomaValor);
		buffer.append(" dmCreditoIcms: ");
		buffer.append(dmCreditoIcms);
		buffer.append(" peReducaoIcms: ");
		buffer.append(peReducaoIcms);
		buffer.append(" dmOperacao: ");
		buffer.append(dmOperacao);
		buffer.append(" dmExigeContabilizacao: ");
		buffer.append(dmExigeContabilizacao);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dmIrrf: ");
		buffer.append(dmIrrf);
		buffer.append(" dmIpi: ");
		buffer.append(dmIpi);
		buffer.append(" dmBenefTerceiro: ");
		buffer.append(dmBenefTerceiro);
		buffer.append(" dmTransfereIcms: ");
		buffer.append(dmTransfereIcms);
		buffer.append(" dmFaturamento: ");
		buffer.append(dmFaturamento);
		buffer.append(" dmEscrita: ");
		buffer.append(dmEscrita);
		buffer.append(" dmIssqn: ");
		buffer.append(dmIssqn);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" dmIcms: ");
		buffer.append(dmIcms);
		buffer.append(" dmValorGiaB: ");
		buffer.append(dmValorGiaB);
		buffer.append(" nmIpi: ");
		buffer.append(nmIpi);
		buffer.append(" dmDevolucaoIpi: ");
		buffer.append(dmDevolucaoIpi);
		buffer.append(" dmPis: ");
		buffer.append(dmPis);
		buffer.append(" nmIcms: ");
		buffer.append(nmIcms);
		buffer.append(" dmGrupoRelatorio: ");
		buffer.append(dmGrupoRelatorio);
		buffer.append(" dmConsignacao: ");
		buffer.append(dmConsignacao);
		buffer.append(" dmValorFiscal: ");
		buffer.append(dmValorFiscal);
		buffer.append(" dmBenefProprio: ");
		buffer.append(dmBenefProprio);
		buffer.append(" peIcms: ");
		buffer.append(peIcms);
		buffer.append(" dmCofins: ");
		buffer.append(dmCofins);
		buffer.append(" dmIcmsReduzido: ");
		buffer.append(dmIcmsReduzido);
		buffer.append(" dmSomaQuantidade: ");
		buffer.append(dmSomaQuantidade);
		buffer.append(" dmCiap: ");
		buffer.append(dmCiap);
		buffer.append(" dmTipoValorComissao: ");
		buffer.append(dmTipoValorComissao);
		buffer.append(" dmDeduzIrrf: ");
		buffer.append(dmDeduzIrrf);
		buffer.append(" dmDeduzInss: ");
		buffer.append(dmDeduzInss);
		buffer.append(" dmDeduzContribuicao: ");
		buffer.append(dmDeduzContribuicao);
		buffer.append(" dmDeduzPis: ");
		buffer.append(dmDeduzPis);
		buffer.append(" dmDeduzCofins: ");
		buffer.append(dmDeduzCofins);
		buffer.append(" dmDeduzCsll: ");
		buffer.append(dmDeduzCsll);
		buffer.append(" dmDeduzIssqn: ");
		buffer.append(dmDeduzIssqn);
		buffer.append(" tributacaoIva: ");
		buffer.append(tributacaoIVA);
		buffer.append(" peIva: ");
		buffer.append(peIva);
		buffer.append(" dmPermiteQtdItemDiferenteQtdEstoque: ");
		// This is the last value printed before the closing bracket. A field added to the class
		// appears in the output only if its own append is placed here.
		buffer.append(dmPermiteQtdItemDiferenteQtdEstoque);
		
		
		buffer.append("]");
		return buffer.toString();
	}
	
	/* Métodos Set e Get específicos para Cofins, Pis, Icms*/
	
	public void setSituacaoTributariaCofins(SituacaoTributariaCofins situacaoTributariaCofins) {
		SituacaoTributariaCofins oldValue = this.situacaoTributariaCofins;
		this.situacaoTributariaCofins = situacaoTributariaCofins;
		// The event fires only when the new situation constant differs from the old one. Null over
		// null still fires, following the rule shared by every setter.
		changeSupport.firePropertyChange("situacaoTributariaCofins", oldValue, situacaoTributariaCofins);		
	}
	
	public SituacaoTributariaCofins getSituacaoTributariaCofins() {
		return this.situacaoTributariaCofins;
	}
	
	public void setTipoCalculoCofins(PercentualValor tipoCalculoCofins) {
		PercentualValor oldValue = this.tipoCalculoCofins;
		this.tipoCalculoCofins = tipoCalculoCofins;		
		changeSupport.firePropertyChange("tipoCalculoCofins", oldValue, tipoCalculoCofins);
	}
	
	public PercentualValor getTipoCalculoCofins() {
		return this.tipoCalculoCofins;
	}
	
	public TributacaoICMS getTributacaoICMS() {
		return tributacaoICMS;
	}
	
	public void setTributacaoICMS(TributacaoICMS tributacaoICMS) {
		TributacaoICMS oldValue = this.tributacaoICMS;
		this.tributacaoICMS = tributacaoICMS;
		changeSupport.firePropertyChange("tributacaoICMS", oldValue, tributacaoICMS);		
	}

	public void setSituacaoTributariaPis(SituacaoTributariaPis situacaoTributariaPis) {
		SituacaoTributariaPis oldValue = this.situacaoTributariaPis;
		this.situacaoTributariaPis = situacaoTributariaPis;
		changeSupport.firePropertyChange("situacaoTributariaPis", oldValue, situacaoTributariaPis);		
	}
	
	public SituacaoTributariaPis getSituacaoTributariaPis() {
		return this.situacaoTributariaPis;
	}
	
	public void setTipoCalculoPis(PercentualValor tipoCalculoPis) {
		PercentualValor oldValue = this.tipoCalculoPis;
		this.tipoCalculoPis = tipoCalculoPis;		
		// The PercentualValor type is shared with tipoCalculoCofins, but each field fires under
		// its own name, so a listener on one never sees changes to the other.
		changeSupport.firePropertyChange("tipoCalculoPis", oldValue, tipoCalculoPis);
		
	}
	
	public PercentualValor getTipoCalculoPis() {
		return this.tipoCalculoPis;
	}

	public void setDmServicoFrete(ServicoFrete dmServicoFrete) {
		ServicoFrete oldValue = this.dmServicoFrete;
		this.dmServicoFrete = dmServicoFrete;
		changeSupport.firePropertyChange("dmServicoFrete", oldValue, dmServicoFrete);		
	}
	
	public ServicoFrete getDmServicoFrete() {
		return this.dmServicoFrete;
	}
	
	public void setArtigo71RICMS00(Artigo71RICMS00 artigo71RICMS00) {
		Artigo71RICMS00 oldValue = this.artigo71RICMS00;
		this.artigo71RICMS00 = artigo71RICMS00;
		// The enum value and the separate RICMS text fields are not linked. Setting one leaves the
		// others as they were.
		changeSupport.firePropertyChange("artigo71RICMS00", oldValue, artigo71RICMS00);		
	}
	
	public Artigo71RICMS00 getArtigo71RICMS00() {
		return this.artigo71RICMS00;
	}

	public String getNmArtigoRICMS() {
		return nmArtigoRICMS;
	}

	public void setNmArtigoRICMS(String nmArtigoRICMS) {
		String oldValue = this.nmArtigoRICMS;
		this.nmArtigoRICMS = nmArtigoRICMS;
		changeSupport.firePropertyChange("nmArtigoRICMS", oldValue, nmArtigoRICMS);		
	}

	public String getNmAnexoRICMS() {
		return nmAnexoRICMS;
	}
	
	public void setNmAnexoRICMS(String nmAnexoRICMS) {
		String oldValue = this.nmAnexoRICMS;
		this.nmAnexoRICMS = nmAnexoRICMS;
		changeSupport.firePropertyChange("nmAnexoRICMS", oldValue, nmAnexoRICMS);		
	}

	public String getNmIncisoRICMS() {
		return nmIncisoRICMS;
	}

	public void setNmIncisoRICMS(String nmIncisoRICMS) {
		String oldValue = this.nmIncisoRICMS;
		this.nmIncisoRICMS = nmIncisoRICMS;
		changeSupport.firePropertyChange("nmIncisoRICMS", oldValue, nmIncisoRICMS);		
	}

	public String getNmAlineaRICMS() {
		return nmAlineaRICMS;
	}

	public void setNmAlineaRICMS(String nmAlineaRICMS) {
		String oldValue = this.nmAlineaRICMS;
		this.nmAlineaRICMS = nmAlineaRICMS;
		changeSupport.firePropertyChange("nmAlineaRICMS", oldValue, nmAlineaRICMS);		
	}

	public String getNmParagrafoRICMS() {
		return nmParagrafoRICMS;
	}

	public void setNmParagrafoRICMS(String nmParagrafoRICMS) {
		String oldValue = this.nmParagrafoRICMS;
		this.nmParagrafoRICMS = nmParagrafoRICMS;
		changeSupport.firePropertyChange("nmParagrafoRICMS", oldValue, nmParagrafoRICMS);		
	}

	public String getNmItemRICMS() {
		return nmItemRICMS;
	}

	public void setNmItemRICMS(String nmItemRICMS) {
		String oldValue = this.nmItemRICMS;
		this.nmItemRICMS = nmItemRICMS;
		changeSupport.firePropertyChange("nmItemRICMS", oldValue, nmItemRICMS);		
	}

	public String getNmLetraRICMS() {
		return nmLetraRICMS;
	}

	public void setNmLetraRICMS(String nmLetraRICMS) {
		String oldValue = this.nmLetraRICMS;
		this.nmLetraRICMS = nmLetraRICMS;
		changeSupport.firePropertyChange("nmLetraRICMS", oldValue, nmLetraRICMS);		
	}

	public String getTxObservacaoRICMS() {
		return txObservacaoRICMS;
	}

	public void setTxObservacaoRICMS(String txObservacaoRICMS) {
		String oldValue = this.txObservacaoRICMS;
		this.txObservacaoRICMS = txObservacaoRICMS;
		changeSupport.firePropertyChange("txObservacaoRICMS", oldValue, txObservacaoRICMS);		
	}

	public TipoSomaValorFreteBaseCalculo getDmSomaValorFrete() {
		return dmSomaValorFrete;
	}

	public void setDmSomaValorFrete(TipoSomaValorFreteBaseCalculo dmSomaValorFrete) {
		TipoSomaValorFreteBaseCalculo oldValue = this.dmSomaValorFrete;
		this.dmSomaValorFrete = dmSomaValorFrete;
		changeSupport.firePropertyChange("dmSomaValorFrete", oldValue, dmSomaValorFrete);		
	}
	
	public void setDtAtualizacao(LocalDate dtAtualizacao) {
		LocalDate oldValue = this.dtAtualizacao;
		this.dtAtualizacao = dtAtualizacao;
		changeSupport.firePropertyChange("dtAtualizacao", oldValue, dtAtualizacao);		
	}
	
	public LocalDate getDtAtualizacao() {
		return dtAtualizacao;
	}
	

	public ModalidadeBaseSubstituicaoTributaria getModalidadeBaseST() {
		return modalidadeBaseST;
	}
	
	public void setModalidadeBaseST(ModalidadeBaseSubstituicaoTributaria modalidadeBaseST) {
		ModalidadeBaseSubstituicaoTributaria oldValue = this.modalidadeBaseST;
		this.modalidadeBaseST = modalidadeBaseST;
		changeSupport.firePropertyChange("modalidadeBaseST", oldValue, modalidadeBaseST);		
	}
	
	public SituacaoTributariaIPI getSituacaoTribIPI() {
		return situacaoTribIPI;
	}
	
	public void setSituacaoTribIPI(SituacaoTributariaIPI situacaoTribIPI) {
		SituacaoTributariaIPI oldValue = this.situacaoTribIPI;
		this.situacaoTribIPI = situacaoTribIPI;
		changeSupport.firePropertyChange("situacaoTribIPI", oldValue, situacaoTribIPI);		
	}
	
	public void setItensNaturezasEmpresas(
			List<ItemNaturezaEmpresa> itensNaturezasEmpresas) {
		List<ItemNaturezaEmpresa> oldValue = this.itensNaturezasEmpresas;
		this.itensNaturezasEmpresas = itensNaturezasEmpresas;
		// PropertyChangeSupport compares lists with equals, which compares their contents.
		// Replacing the list with a new one holding the same elements therefore fires nothing.
		changeSupport.firePropertyChange("itensNaturezasEmpresas", oldValue, itensNaturezasEmpresas);
	}
	
	public List<ItemNaturezaEmpresa> getItensNaturezasEmpresas() {
		return itensNaturezasEmpresas;
	}
	
	public void setOperacaoEstoqueConsumoDireto(
			OperacaoEstoque operacaoEstoqueConsumoDireto) {
		OperacaoEstoque oldValue = this.operacaoEstoqueConsumoDireto;
		this.operacaoEstoqueConsumoDireto = operacaoEstoqueConsumoDireto;
		// Fires under "operacaoEstoqueConsumoDireto", which is distinct from the "operacaoEstoque"
		// property, so listeners can tell the two stock links apart.
		changeSupport.firePropertyChange("operacaoEstoqueConsumoDireto", oldValue, operacaoEstoqueConsumoDireto);
	}
	
	public OperacaoEstoque getOperacaoEstoqueConsumoDireto() {
		return operacaoEstoqueConsumoDireto;
	}

	/**
	 * Reads no instance state and works only on its argument. It parses the code as a decimal
	 * integer and accepts 50 to 56, both ends included.
	 */
	public boolean isCodeSitTributariaComDireitoCredito(String codeSituacaoTributariaPisCofins) {
		// Integer.parseInt throws NumberFormatException for null, empty or non-numeric text.
		// Leading zeros are accepted, so "056" parses to 56 and returns true.
		int codeSitPisCofins = Integer.parseInt(codeSituacaoTributariaPisCofins);
		// As worked examples, "50" and "56" return true, while "49" and "57" return false.
		if (codeSitPisCofins >= 50 && codeSitPisCofins <= 56 )
			return true;
		return false;
	}

	public boolean isCFOPExportacao() {		
		// The null check comes first, so an item without a parent nature is simply not treated as
		// export. Otherwise the answer comes from the parent's own isCFOPExportacao.
		return (naturezaOperacao!=null && naturezaOperacao.isCFOPExportacao());
	}

	public boolean calculaValorPis() {
		return "S".equals(getDmPis());
	}
	
	public boolean calculaValorCofins() {
		return "S".equals(getDmCofins());
	}
	
	public boolean calculaValorIcms() {
		return "1".equals(getDmIcms());
	}
	/**
	 * Returns true only when dmDeduzInss equals the text form of SimNao.SIM. With a null flag it
	 * returns false.
	 */
	public boolean calculaValorInss() {
		return SimNao.SIM.getValue().equals(getDmDeduzInss());
	}
	
	public SimNao getDmGeraIcmsST() {
		return dmGeraIcmsST;
	}
	
	
	public void setDmGeraIcmsST(SimNao dmGeraIcmsST) {
		SimNao old = this.dmGeraIcmsST;
		this.dmGeraIcmsST = dmGeraIcmsST;
		changeSupport.firePropertyChange("dmGeraIcmsST", old, dmGeraIcmsST);
		
	}
	
	public Double getPeDescontoRetornoBeneficiamento() {
		return peDescontoRetornoBeneficiamento;
	}
	
	public void setPeDescontoRetornoBeneficiamento(
			Double peDescontoRetornoBeneficiamento) {
		Double old = this.peDescontoRetornoBeneficiamento;
		this.peDescontoRetornoBeneficiamento = peDescontoRetornoBeneficiamento;
		changeSupport.firePropertyChange("peDescontoRetornoBeneficiamento", old, peDescontoRetornoBeneficiamento);
		
	}

	public AutomaticoManual getTipoInclusaoComissao() {
		return tipoInclusaoComissao;
	}

	public void setTipoInclusaoComissao(AutomaticoManual tipoInclusaoComissao) {
		AutomaticoManual oldValue = this.tipoInclusaoComissao;
		this.tipoInclusaoComissao = tipoInclusaoComissao;
		changeSupport.firePropertyChange("tipoInclusaoComissao",oldValue, tipoInclusaoComissao);
	}

	public SimNao getDmPermiteQtdItemDiferenteQtdEstoque() {
		return dmPermiteQtdItemDiferenteQtdEstoque;
	}

	public void setDmPermiteQtdItemDiferenteQtdEstoque(SimNao dmPermiteQtdItemDiferenteQtdEstoque) {
		SimNao old = this.dmPermiteQtdItemDiferenteQtdEstoque;
		this.dmPermiteQtdItemDiferenteQtdEstoque = dmPermiteQtdItemDiferenteQtdEstoque;
		changeSupport.firePropertyChange("dmPermiteQtdItemDiferenteQtdEstoque", old, dmPermiteQtdItemDiferenteQtdEstoque);
	}

	/**
	 * A missing commission type means no commission. Otherwise any type except SEM_COMISSAO
	 * produces one.
	 */
	public boolean geraComissao() {
		if(getDmTipoValorComissao() == null){
			return false;
		}
		// Uses != on the enum constant. The null case has already returned above, so this line
		// only separates SEM_COMISSAO from the other constants.
		return TipoValorComissaoEnum.SEM_COMISSAO != getDmTipoValorComissao();
	}
	
	/**
	 * Returns true only when the inclusion type is AUTOMATICO. It does not check geraComissao, so
	 * it can return true even when no commission is generated.
	 */
	public boolean comissaoAutomatica() {
		AutomaticoManual inclusaoComissao = getTipoInclusaoComissao();
		if(inclusaoComissao == null){
			return false;
		}
		return AutomaticoManual.AUTOMATICO == inclusaoComissao;
	}
	
	/**
	 * Calling equals on the constant SimNao.SIM, rather than on the field, keeps this line
	 * null-safe: a null flag gives false.
	 */
	public boolean permiteQtdItemDiferenteQtdEstoque() {
		return SimNao.SIM.equals(dmPermiteQtdItemDiferenteQtdEstoque);
	}

	public TipoExigibilidadeISS getDmTipoExigibilidadeISS() {
		return dmTipoExigibilidadeISS;
	}
	
	public void setDmTipoExigibilidadeISS(TipoExigibilidadeISS dmTipoExigibilidadeISS) {
		TipoExigibilidadeISS old = this.dmTipoExigibilidadeISS;
		this.dmTipoExigibilidadeISS = dmTipoExigibilidadeISS;
		changeSupport.firePropertyChange("dmTipoExigibilidadeISS", old, dmTipoExigibilidadeISS);
		
	}

	public SimNao getDmCreditaIpi() {
		return dmCreditaIpi;
	}
	
	public void setDmCreditaIpi(SimNao dmCreditaIpi) {
		SimNao old = this.dmCreditaIpi;
		this.dmCreditaIpi = dmCreditaIpi;
		changeSupport.firePropertyChange("dmCreditaIpi", old, dmCreditaIpi);
	}

	public SimNao getDmCalculaIpi() {
		return dmCalculaIpi;
	}
	
	public void setDmCalculaIpi(SimNao dmCalculaIpi) {
		SimNao old = this.dmCalculaIpi;
		this.dmCalculaIpi = dmCalculaIpi;
		changeSupport.firePropertyChange("dmCalculaIpi", old, dmCalculaIpi);
	}
	public SimNao getDmCalculaBaseIpi() {
		return dmCalculaBaseIpi;
	}
	public void setDmCalculaBaseIpi(SimNao dmCalculaBaseIpi) {
		SimNao old = this.dmCalculaBaseIpi;
		this.dmCalculaBaseIpi = dmCalculaBaseIpi;
		changeSupport.firePropertyChange("dmCalculaBaseIpi", old, dmCalculaBaseIpi);
	}

	public Double getPeIeps() {
		return peIeps;
	}

	public void setPeIeps(Double peIeps) {
		Double old = this.peIeps;
		this.peIeps = peIeps;
		changeSupport.firePropertyChange("peIeps", old, peIeps);
	}

	public SimNao getDmIndicadorIncentivoFiscal() {
		return dmIndicadorIncentivoFiscal;
	}
	
	public void setDmIndicadorIncentivoFiscal(SimNao dmIndicadorIncentivoFiscal) {
		SimNao old = this.dmIndicadorIncentivoFiscal;
		this.dmIndicadorIncentivoFiscal = dmIndicadorIncentivoFiscal;
		changeSupport.firePropertyChange("dmIndicadorIncentivoFiscal", old, dmIndicadorIncentivoFiscal);
	}

	public Double getPeIcmsDiferimento() {
		return peIcmsDiferimento;
	}

	public void setPeIcmsDiferimento(Double peIcmsDiferimento) {
		Double oldValue = this.peIcmsDiferimento;
		this.peIcmsDiferimento = peIcmsDiferimento;
		changeSupport.firePropertyChange("peIcmsDiferimento", oldValue, peIcmsDiferimento);
	}

	public AjusteDocumentoFiscal getAjusteDocumentoFiscal() {
		return ajusteDocumentoFiscal;
	}
	
	public void setAjusteDocumentoFiscal(AjusteDocumentoFiscal ajusteDocumentoFiscal) {
		AjusteDocumentoFiscal oldValue = this.ajusteDocumentoFiscal;
		this.ajusteDocumentoFiscal = ajusteDocumentoFiscal;
		changeSupport.firePropertyChange("ajusteDocumentoFiscal", oldValue, ajusteDocumentoFiscal);		
	}

	public SimNao getDmEmissaoEmRegimeEspecial() {
		return dmEmissaoEmRegimeEspecial;
	}

	public void setDmEmissaoEmRegimeEspecial(SimNao dmEmissaoEmRegimeEspecial) {
		SimNao old = this.dmEmissaoEmRegimeEspecial;
		this.dmEmissaoEmRegimeEspecial = dmEmissaoEmRegimeEspecial;
		changeSupport.firePropertyChange("dmEmissaoEmRegimeEspecial", old, dmEmissaoEmRegimeEspecial);
	}

    public SimNao getRateioFrete() {
        return rateioFrete;
    }

    public void setRateioFrete(SimNao rateioFrete) {
    	SimNao old = this.rateioFrete;
		this.rateioFrete = rateioFrete;
		changeSupport.firePropertyChange("rateioFrete", old, rateioFrete);
    }

	public SimNao getDmGeraTituloImposto() {
		return dmGeraTituloImposto;
	}
	public void setDmGeraTituloImposto(SimNao dmGeraTituloImposto) {
		SimNao old = this.dmGeraTituloImposto;
		this.dmGeraTituloImposto = dmGeraTituloImposto;
		changeSupport.firePropertyChange("dmGeraTituloImposto", old, dmGeraTituloImposto);
	}	
	
	/**
	 * Reads the field directly instead of its getter. Only SIM gives true, and null gives false.
	 */
	public boolean isProdutoSuperior() {
		return dmUsaProdutoSuperior == SimNao.SIM;
	}

	public String getNrCEST() {
		return nrCEST;
	}

	public void setNrCEST(String nrCEST) {
		String old = this.nrCEST;
		this.nrCEST = nrCEST;
		changeSupport.firePropertyChange("nrCEST", old, nrCEST);
		
	}

	public Integer getNrCEnq() {
		return nrCEnq;
	}

	public void setNrCEnq(Integer nrCEnq) {
		Integer old = this.nrCEnq;
		this.nrCEnq = nrCEnq;
		changeSupport.firePropertyChange("nrCEnq", old, nrCEnq);
	}

	public Double getPeFCP() {
		return peFCP;
	}

	public void setPeFCP(Double peFCP) {
		Double old = this.peFCP;
		this.peFCP = peFCP;
		changeSupport.firePropertyChange("peFCP", old, peFCP);
	}

	public Double getPeIcmsInterestadual() {
		return peIcmsInterestadual;
	}

	public void setPeIcmsInterestadual(Double peIcmsInterestadual) {
		Double old = this.peIcmsInterestadual;
		this.peIcmsInterestadual = peIcmsInterestadual;
		changeSupport.firePropertyChange("peIcmsInterestadual", old, peIcmsInterestadual);
	}

	public Double getPeIcmsInterestadualPartilha() {
		return peIcmsInterestadualPartilha;
	}

	public void setPeIcmsInterestadualPartilha(Double peIcmsInterestadualPartilha) {
		Double old = this.peIcmsInterestadualPartilha;
		this.peIcmsInterestadualPartilha = peIcmsInterestadualPartilha;
		changeSupport.firePropertyChange("peIcmsInterestadualPartilha", old, peIcmsInterestadualPartilha);
	}
	
	public SimNao getSomarIcmsEscrita() {
		return somarIcmsEscrita;
	}

	public void setSomarIcmsEscrita(SimNao somarIcmsEscrita) {
		SimNao old = this.somarIcmsEscrita;
		this.somarIcmsEscrita = somarIcmsEscrita;
		changeSupport.firePropertyChange("somarIcmsEscrita", old, somarIcmsEscrita);
	}
	
	public SimNao getSomarPISEscrita() {
		return somarPISEscrita;
	}

	public void setSomarPISEscrita(SimNao somarPISEscrita) {
		SimNao old = this.somarPISEscrita;
		this.somarPISEscrita = somarPISEscrita;
		changeSupport.firePropertyChange("somarPISEscrita", old, somarPISEscrita);
	}
	
	public SimNao getSomarCOFINSEscrita() {
		return somarCOFINSEscrita;
	}

	public void setSomarCOFINSEscrita(SimNao somarCOFINSEscrita) {
		SimNao old = this.somarCOFINSEscrita;
		this.somarCOFINSEscrita = somarCOFINSEscrita;
		changeSupport.firePropertyChange("somarCOFINSEscrita", old, somarCOFINSEscrita);
	}

	public ValorContabil getValorContabil() {
		return valorContabil;
	}

	public void setValorContabil(ValorContabil valorContabil) {
		ValorContabil old = this.valorContabil;
		this.valorContabil = valorContabil;
		changeSupport.firePropertyChange("valorContabil", old, valorContabil);
	}

	public ValorContabil getValorContabilFiscal() {
		return valorContabilFiscal;
	}

	public void setValorContabilFiscal(ValorContabil valorContabilFiscal) {
		ValorContabil old = this.valorContabilFiscal;
		this.valorContabilFiscal = valorContabilFiscal;
		changeSupport.firePropertyChange("valorContabilFiscal", old, valorContabilFiscal);
	}

	public SimNao getDmIcmsComDiferencialAliquota() {
		return dmIcmsComDiferencialAliquota;
	}

	public void setDmIcmsComDiferencialAliquota(SimNao dmIcmsComDiferencialAliquota) {
		SimNao old = this.dmIcmsComDiferencialAliquota;
		this.dmIcmsComDiferencialAliquota = dmIcmsComDiferencialAliquota;
		changeSupport.firePropertyChange("dmIcmsComDiferencialAliquota", old, dmIcmsComDiferencialAliquota);
	}

	public Double getPePis() {
		return pePis;
	}

	public void setPePis(Double pePis) {
		Double old = this.pePis;
		this.pePis = pePis;
		changeSupport.firePropertyChange("pePis", old, pePis);
	}

	public Double getPeCofins() {
		return peCofins;
	}

	public void setPeCofins(Double peCofins) {
		Double old = this.peCofins;
		this.peCofins = peCofins;
		changeSupport.firePropertyChange("peCofins", old, peCofins);
	}

	public SimNao getApresentaBaseCalculoIcms() {
		return apresentaBaseCalculoIcms;
	}

	public void setApresentaBaseCalculoIcms(SimNao apresentaBaseCalculoIcms) {
		SimNao old = this.apresentaBaseCalculoIcms;
		this.apresentaBaseCalculoIcms = apresentaBaseCalculoIcms;
		changeSupport.firePropertyChange("apresentaBaseCalculoIcms", old, apresentaBaseCalculoIcms);
	}

	public SimNao getDmDesconsiderarICMSBase() {
		return dmDesconsiderarICMSBase;
	}

	public void setDmDesconsiderarICMSBase(SimNao dmDesconsiderarICMSBase) {
		SimNao old = this.dmDesconsiderarICMSBase;
		this.dmDesconsiderarICMSBase = dmDesconsiderarICMSBase;
		changeSupport.firePropertyChange("dmDesconsiderarICMSBase", old, dmDesconsiderarICMSBase);
	}

	public String getCdItemIPM() {
		return cdItemIPM;
	}

	public void setCdItemIPM(String cdItemIPM) {
		String oldValue = this.cdItemIPM;
		this.cdItemIPM = cdItemIPM;
		changeSupport.firePropertyChange("cdItemIPM", oldValue, cdItemIPM);
	}

	public SimNao getDmRecebeValorBeneficiamento() {
		return dmRecebeValorBeneficiamento;
	}

	public void setDmRecebeValorBeneficiamento(
			SimNao dmRecebeValorBeneficiamento) {
		SimNao old = this.dmRecebeValorBeneficiamento;
		this.dmRecebeValorBeneficiamento = dmRecebeValorBeneficiamento;
		changeSupport.firePropertyChange("dmRecebeValorBeneficiamento", old, dmRecebeValorBeneficiamento);
	}
	
	/**
	 * Uses == against SIM, so null and any other constant give false.
	 */
	public boolean recebeValorBeneficiamento(){
		return SimNao.SIM == getDmRecebeValorBeneficiamento();
	}
	
	
	public SimNao getDmDistribuiValorBeneficiamento() {
		return dmDistribuiValorBeneficiamento;
	}

	public void setDmDistribuiValorBeneficiamento(
			SimNao dmDistribuiValorBeneficiamento) {
		SimNao old = this.dmDistribuiValorBeneficiamento;
		this.dmDistribuiValorBeneficiamento = dmDistribuiValorBeneficiamento;
		changeSupport.firePropertyChange("dmDistribuiValorBeneficiamento", old, dmDistribuiValorBeneficiamento);
	}

	/**
	 * Works the same way as recebeValorBeneficiamento but reads the separate distribution flag, so
	 * the two answers can differ.
	 */
	public boolean distribuiValorBeneficiamento(){
		return SimNao.SIM == getDmDistribuiValorBeneficiamento();
	}


	public MotivoDesoneracaoICMS getDmMotivoDesoneracaoICMS() {
		return dmMotivoDesoneracaoICMS;
	}


	public void setDmMotivoDesoneracaoICMS(
			MotivoDesoneracaoICMS dmMotivoDesoneracaoICMS) {
		MotivoDesoneracaoICMS old = this.dmMotivoDesoneracaoICMS;
		this.dmMotivoDesoneracaoICMS = dmMotivoDesoneracaoICMS;
		changeSupport.firePropertyChange("dmMotivoDesoneracaoICMS", old, dmMotivoDesoneracaoICMS);

	}


	public SimNao getDmGeraNotaTriangular() {
		return dmGeraNotaTriangular;
	}


	public void setDmGeraNotaTriangular(SimNao dmGeraNotaTriangular) {
		SimNao old = this.dmGeraNotaTriangular;
		this.dmGeraNotaTriangular = dmGeraNotaTriangular;
		changeSupport.firePropertyChange("dmGeraNotaTriangular", old, dmGeraNotaTriangular);
	}


	public InformacaoAdicionalApuracao getInformacaoAdicionalApuracao() {
		return informacaoAdicionalApuracao;
	}


	/**
	 * The parameter is named infoAdicional, but the event is fired under
	 * "informacaoAdicionalApuracao", the field's name.
	 */
	public void setInformacaoAdicionalApuracao(
			InformacaoAdicionalApuracao infoAdicional) {
		InformacaoAdicionalApuracao oldValue = this.informacaoAdicionalApuracao;
		this.informacaoAdicionalApuracao = infoAdicional;
		changeSupport.firePropertyChange("informacaoAdicionalApuracao", oldValue, infoAdicional);		
	}


	/**
	 * Only the exact text "S" in dmTransfereIcms gives true, and null gives false.
	 */
	public boolean transfereICMS() {
		return "S".equals(getDmTransfereIcms());
	}


	public SimNao getUtilizaValorContabilIPI() {
		return utilizaValorContabilIPI;
	}


	public void setUtilizaValorContabilIPI(SimNao utilizaValorContabilIPI) {
		SimNao old = this.utilizaValorContabilIPI;
		this.utilizaValorContabilIPI = utilizaValorContabilIPI;
		changeSupport.firePropertyChange("utilizaValorContabilIPI", old, utilizaValorContabilIPI);
	}
		/**
		 * Uses == against SIM, so a null flag gives false.
		 */
		public boolean utilizaValorContabilIPI() {
		return getUtilizaValorContabilIPI() == SimNao.SIM;
	}


	public InformacaoAdicionalApuracao getObservacaoInformacaoComplementar() {
		return observacaoInformacaoComplementar;
	}


	public void setObservacaoInformacaoComplementar(
			InformacaoAdicionalApuracao observacaoInformacaoComplementar) {
		InformacaoAdicionalApuracao old = this.observacaoInformacaoComplementar;
		this.observacaoInformacaoComplementar = observacaoInformacaoComplementar;
		// This setter only replaces the reference. Changes made inside the
		// InformacaoAdicionalApuracao object itself fire nothing here.
		changeSupport.firePropertyChange("observacaoInformacaoComplementar", old, observacaoInformacaoComplementar);
	}


	public void setPeFCPIcms(Double peFCPIcms) {
		Double oldValue = this.peFCPIcms;
		this.peFCPIcms = peFCPIcms;
		changeSupport.firePropertyChange("peFCPIcms", oldValue, peFCPIcms);
	}
	
	public Double getPeFCPIcms() {
		return peFCPIcms;
	}


	public Double getPeFCPIcmsST() {
		return peFCPIcmsST;
	}


	/**
	 * peFCPIcmsST is stored separately from peFCPIcms and peFCP. Each of the three fires under its
	 * own property name, and nothing in this class derives one from another.
	 */
	public void setPeFCPIcmsST(Double peFCPIcmsST) {
		Double old = this.peFCPIcmsST;
		this.peFCPIcmsST = peFCPIcmsST;
		changeSupport.firePropertyChange("peFCPIcmsST", old, peFCPIcmsST);
	}

}
