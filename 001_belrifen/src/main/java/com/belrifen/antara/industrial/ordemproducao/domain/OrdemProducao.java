/*
 * Holds one production order as a JavaBean whose setters publish PropertyChangeEvents through a
 * single PropertyChangeSupport, so bound views follow every change. The quantity setters are
 * coupled: setting qtPrincipal or qtGerencial recomputes qtFator, and setting qtFator recomputes
 * qtGerencial while alteraQt is true, with equality checks ending the chain. The operational steps
 * (operacionais) and the scheduling steps (programacoes) are rebuilt from either a
 * FluxoOperacional or a technical-sheet thickness item. They are then linked by matching each
 * step's operation origin against each schedule's operation. Other helpers renumber, reorder and
 * look up these lists by one-based sequence numbers, and derive balances, dates and stock-movement
 * origin codes from the fields.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.classificacao.domain.ModeloClassificacao;
import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.ErrorCode;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.consumo.domain.FormacaoPesoFulao;
import com.belrifen.antara.industrial.controleproducao.domain.ItemGrupoTamPrima;
import com.belrifen.antara.industrial.engenharia.domain.ArtigoCliente;
import com.belrifen.antara.industrial.engenharia.domain.Cartela;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.industrial.engenharia.domain.FaseProducao;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacional;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacionalItem;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacionalItemInstrucao;
import com.belrifen.antara.industrial.engenharia.domain.FluxoProgramacaoItem;
import com.belrifen.antara.industrial.engenharia.domain.ModeloProduto;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.engenharia.domain.Procedencia;
import com.belrifen.antara.industrial.engenharia.domain.TipoOperacao;
import com.belrifen.antara.industrial.engenharia.domain.TipoProduto;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnica;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtComposicao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtLiberacaoQualidade;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtObservacao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItemInstrucao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProgramacaoItem;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidora;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.ToleranciaPedido;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang.StringUtils;
import org.hibernate.collection.PersistentBag;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Equality and hashing depend only on idOrdemProducao. The dmSelecionada accessors fulfil
 * CheckTableInterface.
 */
public class OrdemProducao implements Serializable, CheckTableInterface{
	private static final long serialVersionUID = 1L;
	public static final int CLASSIFICACAO = 1;
	public static final int DESCLASSIFICACAO = 2;
	public static final int ESTORNO = 3;
    private Integer qtSaldoCouroCustoIntegrado;
	private Double qtGerencial;
	private Double qtGerencialOriginal;
	private Integer nrPrioridade;
	private LocalDate dtCurtimento;
	private DetalheCaracteristica artigo;
	private Pessoa classificador;
	private ModeloProduto modeloProduto;
	private LetraAno letraAno;
	private DetalheCaracteristica tingimento;
	private String dmTipoEncerramento;
    private String dmSituacao;
    private String dmSelecionada;
    private DetalheCaracteristica qualidade;
    private MotivoParada motivoParada;
    private OrdemProducaoObservacao ordemProducaoObservacao;	
    private String txObservacaoFechamento;
	private LocalDate dtEntrada;
	private LocalDate dtFechamento;
	private DetalheCaracteristica estadoPeleInicial;
    private Double qtDesclassificadaGer;
	private FluxoOperacional fluxoOperacional;
	private Pessoa cliente;
	private Pais pais;
	private String dmFabricacao;
	private String dmTipoFaseOp;
	private Double qtExpedicaoGer;
	private DetalheCaracteristica cor;
	private DetalheCaracteristica espessuraDivisao;
	private DetalheCaracteristica espessuraInicial;
	private DetalheCaracteristica espessuraSemi;
	private DetalheCaracteristica espessuraFinal;
	private DetalheCaracteristica tonalidade;
	private FtEspessuraItem ftEspessuraItem;
	private FaseProducao faseProducaoInicial;
    private Double qtPrincipal;
    private Double qtPrincipalOriginal;
    private Double qtPesQuadrados;
    private String dmImpresso;
    private LocalDateTime dtPrimeiraImpressao;
    private String dmSapatoForrado;
    private Empresa empresa;
    private Integer sqOpProgramacao;
    private Pessoa comprador;
	private DetalheCaracteristica estadoPeleFinal;
	private Procedencia procedencia;
	private LocalDate dtEstoque;
	private Double qtExpedicao;
	/**
	 * Written only through setQtSaldo and printed by toString. getQtSaldo ignores this field and
	 * computes the balance from other quantities.
	 */
	private Double qtSaldo;
	private String txOrdemCompra;
	private String usuarioStamp;
	private DetalheCaracteristica animalBase;
	private Integer sqOpOperacional;
	private FaseProducao faseProducaoFinal;
	private DetalheCaracteristica fixacao;
	private Date dataStamp;
	private DetalheCaracteristica brilho;
	private String dmAtualizaPedido;
	private ArtigoCliente artigoCliente;
	private TipoProduto tipoProduto;
	private UnidadeMedida unidadeMedida;
	private Cartela cartela;
	/**
	 * When positive, getVlFatorPesagem and getSaldoOpGer use this in preference to qtFator.
	 */
	private Double qtFatorReal;
	private DetalheCaracteristica corFundo;
	private DetalheCaracteristica corTingimento;
	private UnidadeMedida unidadeMedidaGer;
	private DetalheCaracteristica pigmento;
	private Double qtDesclassificada;
	private DetalheCaracteristica tipoAcabado;
	private Integer idOrdemProducao;	
	private ItemGrupoTamPrima itemGrupoTamPrima;
	private LocalDate dtEmbarque;
	private TipoOrdemProducao tipoOrdemProducao;
	private DetalheCaracteristica toque;
	private Companhia companhia;
	/**
	 * Ratio qtGerencial / qtPrincipal, kept in step by calculaQuantidadeFator and
	 * calculaQuantidadeGerencial.
	 */
	private Double qtFator;
	private Integer nrOrdemProducao;
	private DetalheCaracteristica caracteristicaPele;
	private Double vlPesoReal;
	private Double vlPesoRealSemi;
	private Double vlPesoRealFinal;
	private Double vlPesoTeorico;
	private Double vlPesoTeoricoSemi;
	private Double vlPesoTeoricoFinal;
	private Double vlPesoTeoricoTripa;
	private String txFulao;
	private String txModuloPrevisto;
	private String txTamanhoPrevisto;
	private DetalheCaracteristica tipoPelo;
	/**
	 * Schedules numbered from 1 by sqOpProgramacao. Sequence lookups and the previous/next
	 * searches rely on that numbering running 1..size.
	 */
	private List<OpProgramacao> programacoes;
	private List<FormacaoPesoFulao> formacoesPesosFuloes;
	/**
	 * Steps numbered from 1 by sqOpOperacional. The reordering methods keep list index i at
	 * sequence i + 1.
	 */
	private List<OpOperacional> operacionais;
	private List<OpComposicaoPeso> composicoesPesos;
	private List<PedidoOp> pedidosOp;
	private List<OpDefeito> defeitos;
	private List<OpTesteFisico> testesFisicos;
	private List<OpFechamento> opFechamentos;
	private List<OpFechamento> opFechamentosOld;
	private List<ItemNotaOrdemProducao> itensNotasOrdensProducoes;
	private List<OpFechamentoResultado> opFechamentoResultados;
	private DetalheCaracteristica subCaracteristicaPele;
	private DetalheCaracteristica estadoPeleAtual;
	private LocalDate dtUltimaPassagem;
	private Produto produto;	
	private Produto produtoEmElaboracao;
	private List<OpObservacao> opObservacoes;
	private LocalDate dtMedicaoSemi;
	private LocalDate dtEncerramento;
	private Double qtPrincipalSemi;
	private Double qtGerencialSemi;
	private Double qtFatorSemi;
	private Double qtRecorteIni;
	private Double qtRecorteSemi;
	private Double qtRecorteExp;
	private LocalDateTime dtExportacaoMedidora;
	private List<PalletMedidora> palletsMedidoras;
	private String deletadaMedidora;
	private LocalDate dtEntregaOriginal;
	private AberturaOP aberturaOP;
	private String nrContrato;
	private List<OpPesoIntermediario> opPesoIntermediario;
	private List<OpMotivoAtraso> opMotivosAtraso;
	private ModeloClassificacao modeloClassificacao;
	private List<MateriaPrimaPrevistaOP> materiasPrimasPrevistasOP;
	private List<CoProdutoPrevistoOP> coProdutosPrevistosOp;
	private Double qtCorteGer;
	private String nmUsuarioCriacao;
	private Double qtRefiloWetBlue;
	private Double qtRefiloSemiAcabado;
	private Double qtRefiloAcabado;
	private Double qtRegularizacao;
	private Double qtRegularizacaoGer;
	private String txObservacaoPedido;
	private LocalDate dtUltimaPosicao;
	private String txUltimaPosicao;
    
	/**
	 * When false, setQtFator stores the factor without recomputing qtGerencial. It is a Boolean
	 * that gets unboxed, so setting it to null makes setQtFator throw NullPointerException.
	 */
	private Boolean alteraQt = new Boolean(true);
    
	private boolean converterParaMeios;
	
	private UnidadeMedida unidadeMedidaFechamentoOP;

	private OrdemProducaoExtension ordemProducaoExtension;

	/**
	 * One support object per instance, with this order as the event source. PropertyChangeSupport
	 * does not fire when the old and new values are equal and non-null, so repeated sets of the
	 * same value stay silent.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
    public OrdemProducao() {
		
	}

	/**
	 * Registered listeners receive every event fired here, including the bulk list events whose
	 * old value is null and which therefore always fire.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	
	public Integer getQtSaldoCouroCustoIntegrado(){
        return qtSaldoCouroCustoIntegrado;
    }

	public void setQtSaldoCouroCustoIntegrado(Integer qtSaldoCouroCustoIntegrado){
        this.qtSaldoCouroCustoIntegrado = qtSaldoCouroCustoIntegrado;
    }
	
	public List<OpObservacao> getOpObservacoes() {
		return opObservacoes;
	}

	public void setOpObservacoes(List<OpObservacao> opObservacoes) {
		List<OpObservacao> oldValue = this.opObservacoes;
		this.opObservacoes = opObservacoes;
		changeSupport.firePropertyChange("opObservacoes", oldValue, opObservacoes);
	}

	/**
	 * Creates the list lazily, then appends only when no existing entry has the same text and
	 * user. The first observation put into a freshly created list is added without any comparison.
	 */
	public void addOpObservacao(OpObservacao opObservacao) {
		boolean add = true;
		if (this.getOpObservacoes() == null) {
			this.setOpObservacoes(new ArrayList<OpObservacao>());
		} else {
			// Vejo se nao posso adicionar
			for (OpObservacao opob : this.getOpObservacoes()) {
				if (this.equalsAddOpObservacao(opObservacao, opob)) {
					add = false;
				}
			}
		}
		if (add) {
			this.getOpObservacoes().add(opObservacao);
		}
	}

	/**
	 * Considera repetida a observacao com o mesmo texto e o mesmo usuario.
	 */
	public boolean equalsAddOpObservacao(OpObservacao opObservacaoNew, OpObservacao opObservacao) {
		// Calls equals on the stored entry's values. A null text or user on the stored entry
		// therefore throws NullPointerException, while a null on the new entry only yields false.
		return (opObservacao.getNmObservacao().equals(opObservacaoNew.getNmObservacao()))
				&& opObservacao.getUsuarioStamp().equals(opObservacaoNew.getUsuarioStamp());
				
	}

	public Double getQtGerencial() {
		
		return this.qtGerencial;
	}
	public Produto getProduto() {
		return produto;
		
	}
	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
		
	}
	public Produto getProdutoEmElaboracao() {
		return produtoEmElaboracao;
	}
	public void setProdutoEmElaboracao(Produto produtoEmElaboracao) {
		Produto oldValue = this.produtoEmElaboracao;
		this.produtoEmElaboracao = produtoEmElaboracao;
		changeSupport.firePropertyChange("produtoEmElaboracao", oldValue, produtoEmElaboracao);
	}

	public String getDmTipoEncerramento() {
		return dmTipoEncerramento;
	}
	public void setDmTipoEncerramento(String dmTipoEncerramento) {
		String oldValue = this.dmTipoEncerramento;
		this.dmTipoEncerramento = dmTipoEncerramento;
		changeSupport.firePropertyChange("dmTipoEncerramento", oldValue, dmTipoEncerramento);
	}

	/**
	 * After storing and firing, the factor is recomputed as gerencial / principal. That may call
	 * setQtFator, which multiplies back and finds gerencial unchanged. Example: principal 100 and
	 * gerencial 250 give fator 2.5, and 100 * 2.5 = 250 ends the chain.
	 */
	public void setQtGerencial(Double qtGerencial) {
		Double oldValue = this.qtGerencial;
		this.qtGerencial = qtGerencial;
		changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
		this.calculaQuantidadeFator();
	}

	public Integer getNrPrioridade() {
		return this.nrPrioridade;
	}

	public void setNrPrioridade(Integer nrPrioridade) {
		Integer oldValue = this.nrPrioridade;
		this.nrPrioridade = nrPrioridade;
		changeSupport.firePropertyChange("nrPrioridade", oldValue, nrPrioridade);
	}

	public LocalDate getDtCurtimento() {
		return this.dtCurtimento;
	}

	public void setDtCurtimento(LocalDate dtCurtimento) {
		LocalDate oldValue = this.dtCurtimento;
		this.dtCurtimento = dtCurtimento;
		changeSupport.firePropertyChange("dtCurtimento", oldValue, dtCurtimento);
	}

	public DetalheCaracteristica getArtigo() {
		return this.artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		DetalheCaracteristica oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}

	public Pessoa getClassificador() {
		return this.classificador;
	}

	public void setClassificador(Pessoa classificador) {
		Pessoa oldValue = this.classificador;
		this.classificador = classificador;
		changeSupport.firePropertyChange("classificador", oldValue, classificador);
	}

	
	public ModeloProduto getModeloProduto() {
		return this.modeloProduto;
	}

	public void setModeloProduto(ModeloProduto modeloProduto) {
		ModeloProduto oldValue = this.modeloProduto;
		this.modeloProduto = modeloProduto;
		changeSupport.firePropertyChange("modeloProduto", oldValue, modeloProduto);
	}

	public LetraAno getLetraAno() {
		return letraAno;
	}

	public void setLetraAno(LetraAno letraAno) {
		LetraAno oldValue = this.letraAno;
		this.letraAno = letraAno;
		changeSupport.firePropertyChange("letraAno", oldValue, letraAno);
	}

	public DetalheCaracteristica getTingimento() {
		return this.tingimento;
	}

	public void setTingimento(DetalheCaracteristica tingimento) {
		DetalheCaracteristica oldValue = this.tingimento;
		this.tingimento = tingimento;
		changeSupport.firePropertyChange("tingimento", oldValue, tingimento);
	}

	public String getDmSituacao() {
		return this.dmSituacao;
	}

	/**
	 * The predicates below read these codes: "0" isAberta, "1" isEncerrada, "2" isCancelada, "3"
	 * isPreOP, "5" isDesclassificada.
	 */
	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	@Override
	public String getDmSelecionada() {
		return this.dmSelecionada;
	}
	
	public boolean isSelecionada(){
		// Only the exact string "S" counts as selected. Null and any other value mean not
		// selected.
		return (this.getDmSelecionada()!=null && this.getDmSelecionada().equals("S"));
	}

	@Override
	public void setDmSelecionada(String dmSelecionada) {
		String oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue,dmSelecionada);
	}

	public DetalheCaracteristica getQualidade() {
		return this.qualidade;
	}

	public void setQualidade(DetalheCaracteristica qualidade) {
		DetalheCaracteristica oldValue = this.qualidade;
		this.qualidade = qualidade;
		changeSupport.firePropertyChange("qualidade", oldValue, qualidade);
	}
	
	public MotivoParada getMotivoParada() {
		return motivoParada;
	}

	public boolean possuiMotivoParada(){
		return this.getMotivoParada()!=null;
	}
	
	public void setMotivoParada(MotivoParada motivoParada) {
		MotivoParada oldValue = this.motivoParada;
		this.motivoParada = motivoParada;
		changeSupport.firePropertyChange("motivoParada", oldValue, motivoParada);
	}
	
	public String getTxObservacao() {
		// The text lives in a separate OrdemProducaoObservacao holder. This returns null when that
		// holder was never created.
		return this.ordemProducaoObservacao==null?null:this.ordemProducaoObservacao.getTxObservacao();
	}

	public void setTxObservacao(String txObservacao) {
		// The holder is created on the first write, even when the new text is null, so after any
		// call getOrdemProducaoObservacao is non-null.
		if(this.ordemProducaoObservacao==null){
			this.ordemProducaoObservacao = new OrdemProducaoObservacao(this);
		}
		String oldValue = this.ordemProducaoObservacao.getTxObservacao();
		this.ordemProducaoObservacao.setTxObservacao(txObservacao);
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);	
	}

	public String getTxObservacaoFechamento() {
		return this.txObservacaoFechamento;
	}

	public void setTxObservacaoFechamento(String txObservacaoFechamento) {
		String oldValue = this.txObservacaoFechamento;
		this.txObservacaoFechamento = txObservacaoFechamento;
		changeSupport.firePropertyChange("txObservacaoFechamento", oldValue, txObservacaoFechamento);
	}

	public LocalDate getDtEntrada() {
		return this.dtEntrada;
	}

	public void setDtEntrada(LocalDate dtEntrada) {
		LocalDate oldValue = this.dtEntrada;
		this.dtEntrada = dtEntrada;
		changeSupport.firePropertyChange("dtEntrada", oldValue, dtEntrada);
	}

	public LocalDate getDtFechamento() {
		return this.dtFechamento;
	}

	public void setDtFechamento(LocalDate dtFechamento) {
		LocalDate oldValue = this.dtFechamento;
		this.dtFechamento = dtFechamento;
		changeSupport.firePropertyChange("dtFechamento", oldValue, dtFechamento);
	}

	public DetalheCaracteristica getEstadoPeleInicial() {
		return this.estadoPeleInicial;
	}

	public void setEstadoPeleInicial(DetalheCaracteristica estadoPeleInicial) {
		DetalheCaracteristica oldValue = this.estadoPeleInicial;
		this.estadoPeleInicial = estadoPeleInicial;
		changeSupport.firePropertyChange("estadoPeleInicial", oldValue, estadoPeleInicial);
	}

	public Double getQtDesclassificadaGer() {
		return qtDesclassificadaGer;
	}

	public void setQtDesclassificadaGer(Double qtDesclassificadaGer) {
		Double oldValue = this.qtDesclassificadaGer;
		this.qtDesclassificadaGer = qtDesclassificadaGer;
		changeSupport.firePropertyChange("qtDesclassificadaGer", oldValue, qtDesclassificadaGer);
	}

	public FluxoOperacional getFluxoOperacional() {
		return fluxoOperacional;
	}

	public void setFluxoOperacional(FluxoOperacional fluxoOperacional) {
		FluxoOperacional oldValue = this.fluxoOperacional;
		this.fluxoOperacional = fluxoOperacional;
		changeSupport.firePropertyChange("fluxoOperacional", oldValue, fluxoOperacional);
	}

	public Pessoa getCliente() {
		return this.cliente;
	}

	public void setCliente(Pessoa cliente) {
		Pessoa oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}

	public Pais getPais() {
		return this.pais;
	}

	public void setPais(Pais pais) {
		Pais oldValue = this.pais;
		this.pais = pais;
		changeSupport.firePropertyChange("pais", oldValue, pais);
	}

	public String getDmFabricacao() {
		return dmFabricacao;
	}

	public void setDmFabricacao(String dmReconversao) {
		String oldValue =  this.dmFabricacao;
		this.dmFabricacao = dmReconversao;
		// The event is fired under the property name dmReconversao, not dmFabricacao. Listeners
		// registered by name must use dmReconversao to see this change.
		changeSupport.firePropertyChange("dmReconversao", oldValue, dmFabricacao);
	}

	public String getDmTipoFaseOp() {
		return dmTipoFaseOp;
	}

	public void setDmTipoFaseOp(String dmTipoFaseOp) {
		String oldValue = this.dmTipoFaseOp;
		this.dmTipoFaseOp = dmTipoFaseOp;
		changeSupport.firePropertyChange("dmTipoFaseOp", oldValue, dmTipoFaseOp);
	}

	public Double getQtExpedicaoGer() {
		return qtExpedicaoGer;
	}

	public void setQtExpedicaoGer(Double qtExpedicaoGer) {
		Double oldValue =  this.qtExpedicaoGer;
		this.qtExpedicaoGer = qtExpedicaoGer;
		changeSupport.firePropertyChange("qtExpedicaoGer", oldValue, qtExpedicaoGer);
	}

	public DetalheCaracteristica getCor() {
		return this.cor;
	}

	public void setCor(DetalheCaracteristica cor) {
		DetalheCaracteristica oldValue = this.cor;
		this.cor = cor;
		changeSupport.firePropertyChange("cor", oldValue, cor);
	}

	
	public DetalheCaracteristica getEspessuraFinal() {
		return this.espessuraFinal;
	}

	public void setEspessuraFinal(DetalheCaracteristica espessuraFinal) {
		DetalheCaracteristica oldValue = this.espessuraFinal;
		this.espessuraFinal = espessuraFinal;
		changeSupport.firePropertyChange("espessuraFinal", oldValue,espessuraFinal);
	}

	public DetalheCaracteristica getEspessuraDivisao() {
		return this.espessuraDivisao;
	}

	public void setEspessuraDivisao(DetalheCaracteristica espessuraDivisao) {
		DetalheCaracteristica oldValue = this.espessuraDivisao;
		this.espessuraDivisao = espessuraDivisao;
		changeSupport.firePropertyChange("espessuraDivisao", oldValue,espessuraDivisao);
	}
	
	public DetalheCaracteristica getTonalidade() {
		return tonalidade;
	}

	public void setTonalidade(DetalheCaracteristica tonalidade) {
		DetalheCaracteristica oldValue = this.tonalidade;
		this.tonalidade = tonalidade;
		changeSupport.firePropertyChange("tonalidade", oldValue, tonalidade);
	}

	public FtEspessuraItem getFtEspessuraItem() {
		return ftEspessuraItem;
	}

	public void setFtEspessuraItem(FtEspessuraItem ftEspessuraItem) {
		FtEspessuraItem oldValue =  this.ftEspessuraItem;
		this.ftEspessuraItem = ftEspessuraItem;
		changeSupport.firePropertyChange("ftEspessuraItem", oldValue, ftEspessuraItem);
	}

	public FaseProducao getFaseProducaoInicial() {
		return faseProducaoInicial;
	}

	public void setFaseProducaoInicial(FaseProducao faseProducaoInicial) {
		FaseProducao oldValue = this.faseProducaoInicial;
		this.faseProducaoInicial = faseProducaoInicial;
		changeSupport.firePropertyChange("faseProducaoInicial", oldValue, faseProducaoInicial);
	}

	public Double getQtPrincipal() {
		return this.qtPrincipal;
	}

	/**
	 * Changing the principal keeps qtGerencial and recomputes the factor instead. Example: with
	 * gerencial 250, moving principal from 100 to 125 makes fator 2.0.
	 */
	public void setQtPrincipal(Double qtPrincipal) {
		Double oldValue = this.qtPrincipal;
		this.qtPrincipal = qtPrincipal;
		
		changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
		this.calculaQuantidadeFator();
	}

	public Double getQtPesQuadrados() {
		return this.qtPesQuadrados;
	}

	public void setQtPesQuadrados(Double qtPesQuadrados) {
		Double oldValue = this.qtPesQuadrados;
		this.qtPesQuadrados = qtPesQuadrados;
		changeSupport.firePropertyChange("qtPesQuadrados", oldValue,qtPesQuadrados);
	}

	public String getDmImpresso() {
		return this.dmImpresso;
	}

	public void setDmImpresso(String dmImpresso) {
		String oldValue =this.dmImpresso;
		this.dmImpresso = dmImpresso;
		changeSupport.firePropertyChange("dmImpresso", oldValue,dmImpresso);
	}
	
	public LocalDateTime getDtPrimeiraImpressao() {
		return this.dtPrimeiraImpressao;
	}

	public void setDtPrimeiraImpressao(LocalDateTime dtPrimeiraImpressao) {
		// Unlike most setters in this class, this one fires no property change event.
		this.dtPrimeiraImpressao = dtPrimeiraImpressao;
	}
 
	public String getDmSapatoForrado() {
		return this.dmSapatoForrado;
	}

	public void setDmSapatoForrado(String dmSapatoForrado) {
		String oldValue =this.dmSapatoForrado;
		this.dmSapatoForrado = dmSapatoForrado;
		changeSupport.firePropertyChange("dmSapatoForrado", oldValue,dmSapatoForrado);
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue =this.empresa; 
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue,empresa);
	}

	public Integer getSqOpProgramacao() {
		return this.sqOpProgramacao;
	}

	public void setSqOpProgramacao(Integer sqOpProgramacao) {
		Integer oldValue =this.sqOpProgramacao;
		this.sqOpProgramacao = sqOpProgramacao;
		changeSupport.firePropertyChange("sqOpProgramacao", oldValue, sqOpProgramacao);
	}

	public Pessoa getComprador() {
		return this.comprador;
	}

	public void setComprador(Pessoa comprador) {
		
		Pessoa oldValue = this.comprador;
		this.comprador = comprador;
		changeSupport.firePropertyChange("comprador", oldValue, comprador);
	}

	public DetalheCaracteristica getEstadoPeleFinal() {
		return estadoPeleFinal;
	}

	public void setEstadoPeleFinal(DetalheCaracteristica estadoPeleFinal) {
		DetalheCaracteristica oldValue = this.estadoPeleFinal;
		this.estadoPeleFinal = estadoPeleFinal;
		changeSupport.firePropertyChange("estadoPeleFinal", oldValue, estadoPeleFinal);
	}

	public Procedencia getProcedencia() {
		return this.procedencia;
	}

	public void setProcedencia(Procedencia procedencia) {
		Procedencia oldValue =this.procedencia;
		this.procedencia = procedencia;
		changeSupport.firePropertyChange("procedencia", oldValue,procedencia);
	}

	public LocalDate getDtEstoque() {
		return dtEstoque;
	}

	public void setDtEstoque(LocalDate dtEstoque) {
		LocalDate oldValue =this.dtEstoque; 
		this.dtEstoque = dtEstoque;
		changeSupport.firePropertyChange("dtEstoque", oldValue,dtEstoque);
		
	}

	public Double getQtExpedicao() {
		return qtExpedicao;
	}

	public void setQtExpedicao(Double qtExpedicao) {
		Double oldValue = this.qtExpedicao;
		this.qtExpedicao = qtExpedicao;
		changeSupport.firePropertyChange("qtExpedicao", oldValue,qtExpedicao);
	}
	
	public Double getQtSaldo(){
		// Returns principal - expedicao - desclassificada + regularizacao, with nulls counted as
		// 0. It never returns null and can be negative. Example: 100 - 30 - 5 + 2 = 67.
		return (this.getQtPrincipal() == null ? 0.0d : this.getQtPrincipal())
				- (this.getQtExpedicao() == null ? 0.0d : this.getQtExpedicao())
				- (this.getQtDesclassificada() == null ? 0.0d : this.getQtDesclassificada())
				+ (this.getQtRegularizacao() == null ? 0.0d : this.getQtRegularizacao());
	}
	
	/**
	 * Cancelled orders (situation "2") report 0. Otherwise a negative balance is clamped to 0,
	 * e.g. -4 becomes 0 and 67 stays 67.
	 */
	public Double getSaldoOp(){
		if(this.isCancelada()){
			return 0.0d;
		}
		if(this.getQtSaldo()==null){
			return null;
		}
		return this.getQtSaldo()<0? 0 : this.getQtSaldo();
	}
	
	/**
	 * Cancelled orders report 0. The first result is the managerial subtraction rounded to 3
	 * decimals by DecimalUtil. It is kept only when nothing has shipped in the managerial unit;
	 * otherwise the physical balance from getSaldoOp is converted to managerial units.
	 */
	public Double getSaldoOpGer(){
		if(this.isCancelada()){
			return 0.0d;
		}
		if(getQtSaldoGer()==null){
			return null;
		}
		// Subtracts the managerial shipped, declassified and cut quantities, each null counted as
		// 0. qtRegularizacaoGer takes no part here.
		Double qtSaldoGerencial  = DecimalUtil.subtrair(3,(this.getQtGerencial()==null?0d:this.getQtGerencial()), (this.getQtExpedicaoGer()!=null?this.getQtExpedicaoGer():0d)
				, (this.getQtDesclassificadaGer()!=null?this.getQtDesclassificadaGer():0d)
				,(this.getQtCorteGer()!=null?this.getQtCorteGer():0d));
		
		// Branches are tried in order. A positive managerial cut uses the shipped ratio
		// expedicaoGer / expedicao at 8 decimals; otherwise a positive qtFatorReal; otherwise
		// qtFator. Example: saldo 40, expedicaoGer 90, expedicao 30 and corte 5 give 40 * 3 = 120.
		if (this.getQtExpedicaoGer() == null || this.getQtExpedicaoGer() <=0d) {
			
		} else if (this.getQtCorteGer() != null && this.getQtCorteGer() > 0d) {
			qtSaldoGerencial = DecimalUtil.multiplicar(this.getSaldoOp(), DecimalUtil.dividir(this.getQtExpedicaoGer(), this.getQtExpedicao(), 8), 3);
		} else if (this.getQtFatorReal() != null && this.getQtFatorReal() > 0d) {
			qtSaldoGerencial = DecimalUtil.multiplicar(this.getSaldoOp(), this.getQtFatorReal(), 3);
		} else {
			qtSaldoGerencial = DecimalUtil.multiplicar(this.getSaldoOp(), this.getQtFator(), 3);
		}
		return qtSaldoGerencial;
	}
	public Double getQtSaldoGer(){
		// Plain double arithmetic with nulls counted as 0, so it never returns null. Unlike
		// getSaldoOpGer it neither rounds nor clamps.
		return (this.getQtGerencial()==null?0d:this.getQtGerencial()) - (this.getQtExpedicaoGer()!=null?this.getQtExpedicaoGer():0d)
				 - (this.getQtDesclassificadaGer()!=null?this.getQtDesclassificadaGer():0d)
				 - (this.getQtCorteGer()!=null?this.getQtCorteGer():0d);
	}
	
	public void setQtSaldo(Double qtSaldo) {
		Double oldValue =this.qtSaldo;
		this.qtSaldo = qtSaldo;
		changeSupport.firePropertyChange("qtSaldo", oldValue,qtSaldo);
	}

	public String getTxOrdemCompra() {
		return txOrdemCompra;
	}

	public void setTxOrdemCompra(String txOrdemCompra) {
		String oldValue =this.txOrdemCompra;
		this.txOrdemCompra = txOrdemCompra;
		changeSupport.firePropertyChange("txOrdemCompra", oldValue,txOrdemCompra);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue =this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue,usuarioStamp);
	}

	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}

	public void setAnimalBase(DetalheCaracteristica animalBase) {
		DetalheCaracteristica oldValue = this.animalBase;
		this.animalBase = animalBase;
		changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
	}

	public Integer getSqOpOperacional() {
		return sqOpOperacional;
	}

	public void setSqOpOperacional(Integer sqOpOperacional) {
		Integer oldValue = this.sqOpOperacional;
		this.sqOpOperacional = sqOpOperacional;
		changeSupport.firePropertyChange("sqOpOperacional", oldValue, sqOpOperacional);
	}

	public FaseProducao getFaseProducaoFinal() {
		return faseProducaoFinal;
	}

	public void setFaseProducaoFinal(FaseProducao faseProducaoFinal) {
		FaseProducao oldValue =this.faseProducaoFinal;
		this.faseProducaoFinal = faseProducaoFinal;
		changeSupport.firePropertyChange("faseProducaoFinal", oldValue,faseProducaoFinal);
	}

	public DetalheCaracteristica getFixacao() {
		return fixacao;
	}

	public void setFixacao(DetalheCaracteristica fixacao) {
		DetalheCaracteristica oldValue = this.fixacao;
		this.fixacao = fixacao;
		changeSupport.firePropertyChange("fixacao", oldValue, fixacao);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue =this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue,dataStamp);
	}

	public DetalheCaracteristica getBrilho() {
		return brilho;
	}

	public void setBrilho(DetalheCaracteristica brilho) {
		DetalheCaracteristica oldValue = this.brilho;
		this.brilho = brilho;
		changeSupport.firePropertyChange("brilho", oldValue, brilho);
	}

	public String getDmAtualizaPedido() {
		return dmAtualizaPedido;
	}

	public void setDmAtualizaPedido(String dmAtualizaPedido) {
		String oldValue =this.dmAtualizaPedido;
		this.dmAtualizaPedido = dmAtualizaPedido;
		changeSupport.firePropertyChange("dmAtualizaPedido", oldValue,dmAtualizaPedido);
	}

	public ArtigoCliente getArtigoCliente() {
		return artigoCliente;
	}

	public void setArtigoCliente(ArtigoCliente artigoCliente) {
		ArtigoCliente oldValue =this.artigoCliente;
		this.artigoCliente = artigoCliente;
		changeSupport.firePropertyChange("artigoCliente", oldValue,artigoCliente);
	}

	public DetalheCaracteristica getEspessuraInicial() {
		return espessuraInicial;
	}

	public void setEspessuraInicial(DetalheCaracteristica espessuraInicial) {
		DetalheCaracteristica oldValue = this.espessuraInicial;
		this.espessuraInicial = espessuraInicial;
		changeSupport.firePropertyChange("espessuraInicial", oldValue,espessuraInicial);
	}

	public TipoProduto getTipoProduto() {
		return tipoProduto;
	}

	public void setTipoProduto(TipoProduto tipoProduto) {
		TipoProduto oldValue =  this.tipoProduto;
		this.tipoProduto = tipoProduto;
		changeSupport.firePropertyChange("tipoProduto", oldValue,tipoProduto);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldValue =  this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue,unidadeMedida);
	}

	public Cartela getCartela() {
		return cartela;
	}

	public void setCartela(Cartela cartela) {
		Cartela oldValue =  this.cartela;
		this.cartela = cartela;
		changeSupport.firePropertyChange("cartela", oldValue,cartela);
	}

	public Double getQtFatorReal() {
		return qtFatorReal;
	}

	public void setQtFatorReal(Double qtFatorReal) {
		Double oldValue =  this.qtFatorReal;
		this.qtFatorReal = qtFatorReal;
		changeSupport.firePropertyChange("qtFatorReal", oldValue,qtFatorReal);
	}

	public DetalheCaracteristica getCorFundo() {
		return corFundo;
	}

	public void setCorFundo(DetalheCaracteristica corFundo) {
		DetalheCaracteristica oldValue = this.corFundo;
		this.corFundo = corFundo;
		changeSupport.firePropertyChange("corFundo", oldValue, corFundo);
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		UnidadeMedida oldValue =  this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedidaGer;
		changeSupport.firePropertyChange("unidadeMedidaGer", oldValue,unidadeMedidaGer);
	}
	
	public DetalheCaracteristica getPigmento() {
		return pigmento;
	}

	public void setPigmento(DetalheCaracteristica pigmento) {
		DetalheCaracteristica oldValue = this.pigmento;
		this.pigmento = pigmento;
		changeSupport.firePropertyChange("pigmento", oldValue, pigmento);
	}

	public DetalheCaracteristica getEspessuraSemi() {
		return espessuraSemi;
	}

	public void setEspessuraSemi(DetalheCaracteristica espessuraSemi) {
		DetalheCaracteristica oldValue = this.espessuraSemi;
		this.espessuraSemi = espessuraSemi;
		changeSupport.firePropertyChange("espessuraSemi", oldValue,espessuraSemi);
	}

	public Double getQtDesclassificada() {
		return qtDesclassificada;
	}

	public void setQtDesclassificada(Double qtDesclassificada) {
		Double oldValue =  this.qtDesclassificada;
		this.qtDesclassificada = qtDesclassificada;
		changeSupport.firePropertyChange("qtDesclassificada", oldValue,qtDesclassificada);
	}

	public DetalheCaracteristica getTipoAcabado() {
		return tipoAcabado;
	}

	public void setTipoAcabado(DetalheCaracteristica tipoAcabado) {
		DetalheCaracteristica oldValue = this.tipoAcabado;
		this.tipoAcabado = tipoAcabado;
		changeSupport.firePropertyChange("tipoAcabado", oldValue, tipoAcabado);
	}
	
	/**
	 * Identity compared by equals and used by hashCode. It is null until assigned.
	 */
	public Integer getIdOrdemProducao(){
		return this.idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao){
		Integer oldValue = this.idOrdemProducao;
		this.idOrdemProducao = idOrdemProducao;
		changeSupport.firePropertyChange("idOrdemProducao", oldValue,idOrdemProducao);
	}
	
	public ItemGrupoTamPrima getItemGrupoTamPrima(){
		return this.itemGrupoTamPrima;
	}

	public void setItemGrupoTamPrima(ItemGrupoTamPrima itemGrupoTamPrima){
		ItemGrupoTamPrima oldValue =  this.itemGrupoTamPrima;
		this.itemGrupoTamPrima = itemGrupoTamPrima;
		changeSupport.firePropertyChange("itemGrupoTamPrima", oldValue,itemGrupoTamPrima);
	}
	
	public LocalDate getDtEmbarque(){
		return this.dtEmbarque;
	}

	public void setDtEmbarque(LocalDate dtEmbarque){
		LocalDate oldValue = this.dtEmbarque;
		this.dtEmbarque = dtEmbarque;
		changeSupport.firePropertyChange("dtEmbarque", oldValue,dtEmbarque);
	}
	
	public TipoOrdemProducao getTipoOrdemProducao(){
		return this.tipoOrdemProducao;
	}

	public void setTipoOrdemProducao(TipoOrdemProducao tipoOrdemProducao){
		TipoOrdemProducao oldValue = this.tipoOrdemProducao;
		this.tipoOrdemProducao = tipoOrdemProducao;
		changeSupport.firePropertyChange("tipoOrdemProducao", oldValue,tipoOrdemProducao);
	}
	
	public DetalheCaracteristica getToque(){
		return this.toque;
	}

	public void setToque(DetalheCaracteristica toque){
		DetalheCaracteristica oldValue = this.toque;
		this.toque = toque;	
		changeSupport.firePropertyChange("toque", oldValue,toque);
	}
	
	public Companhia getCompanhia(){
		return this.companhia;
	}

	public void setCompanhia(Companhia companhia){
		Companhia oldValue = this.companhia;
		this.companhia = companhia;
		changeSupport.firePropertyChange("companhia", oldValue, companhia);
	}
	
	public Double getQtFator(){
		return this.qtFator;
	}

	/**
	 * When alteraQt is true, recomputes gerencial as principal * fator. That happens only if
	 * qtGerencial already has a value, so a null gerencial is never filled in from here.
	 */
	public void setQtFator(Double qtFator){
		Double oldValue = this.qtFator;
		this.qtFator = qtFator;
		changeSupport.firePropertyChange("qtFator", oldValue,qtFator);
		if(this.alteraQt){
			this.calculaQuantidadeGerencial();
		}
	}
	
	public Integer getNrOrdemProducao(){
		return this.nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao){
		Integer oldValue = this.nrOrdemProducao;
		this.nrOrdemProducao = nrOrdemProducao;
		changeSupport.firePropertyChange("nrOrdemProducao", oldValue,nrOrdemProducao);
	}
	
	public DetalheCaracteristica getCaracteristicaPele(){
		return caracteristicaPele;
	}

	public void setCaracteristicaPele(DetalheCaracteristica caracteristicaPele){
		DetalheCaracteristica oldValue = this.caracteristicaPele;
		this.caracteristicaPele = caracteristicaPele;
		changeSupport.firePropertyChange("caracteristicaPele", oldValue,caracteristicaPele);
	}
	
	public String getTxFulao(){
		return txFulao;
	}
	public String getTxModuloPrevisto(){
		return txModuloPrevisto;
	}

	public String getTxTamanhoPrevisto(){
		return txTamanhoPrevisto;
	}
	public Double getVlPesoReal(){
		return this.vlPesoReal;
	}

	public void setVlPesoReal(Double vlPesoReal){
		Double oldValue = this.vlPesoReal;
		this.vlPesoReal = vlPesoReal;
		changeSupport.firePropertyChange("vlPesoReal", oldValue,vlPesoReal);
	}

	/**
	 * Alias for vlPesoReal. Both names read and write the same field and fire the event named
	 * vlPesoReal.
	 */
	public Double getVlPesoRealRebaixe(){
		return getVlPesoReal();
	}

	public void setVlPesoRealRebaixe(Double vlPesoReal){
		setVlPesoReal(vlPesoReal);
	}

	public Double getVlPesoRealSemi() {
		return vlPesoRealSemi;	}

	public void setVlPesoRealSemi(Double vlPesoRealSemi) {
		Double oldValue = this.vlPesoRealSemi;
		this.vlPesoRealSemi = vlPesoRealSemi;
		changeSupport.firePropertyChange("vlPesoRealSemi", oldValue,vlPesoRealSemi);
	}

	public Double getVlPesoRealFinal() {
		return vlPesoRealFinal;	}

	public void setVlPesoRealFinal(Double vlPesoRealFinal) {
		Double oldValue = this.vlPesoRealFinal;
		this.vlPesoRealFinal = vlPesoRealFinal;
		changeSupport.firePropertyChange("vlPesoRealFinal", oldValue,vlPesoRealFinal);
	}

	public Double getVlPesoTeorico(){
		return this.vlPesoTeorico;
	}

	public void setVlPesoTeorico(Double vlPesoTeorico){
		Double oldValue = this.vlPesoTeorico;
		this.vlPesoTeorico = vlPesoTeorico;
		changeSupport.firePropertyChange("vlPesoTeorico", oldValue,vlPesoTeorico);	
	}

	/**
	 * Alias for vlPesoTeorico. recalculaPesoTeorico writes through this name, and the event fired
	 * is still vlPesoTeorico.
	 */
	public Double getVlPesoTeoricoRebaixe(){
		return getVlPesoTeorico();
	}

	public void setVlPesoTeoricoRebaixe(Double vlPesoTeoricoRebaixe){
		setVlPesoTeorico(vlPesoTeoricoRebaixe);	
	}
	public Double getVlPesoTeoricoSemi() {
		return vlPesoTeoricoSemi;	}

	public void setVlPesoTeoricoSemi(Double vlPesoTeoricoSemi) {
		Double oldValue = this.vlPesoTeoricoSemi;
		this.vlPesoTeoricoSemi = vlPesoTeoricoSemi;
		changeSupport.firePropertyChange("vlPesoTeoricoSemi", oldValue, vlPesoTeoricoSemi);
	}

	public Double getVlPesoTeoricoFinal() {
		return vlPesoTeoricoFinal;	}

	public void setVlPesoTeoricoFinal(Double vlPesoTeoricoFinal) {
		Double oldValue = this.vlPesoTeoricoFinal;
		this.vlPesoTeoricoFinal = vlPesoTeoricoFinal;
		changeSupport.firePropertyChange("vlPesoTeoricoFinal", oldValue,vlPesoTeoricoFinal);
	}

	public Double getVlPesoTeoricoTripa(){
		return this.vlPesoTeoricoTripa;
	}
	public void setTxFulao(String txFulao){
		String oldValue = this.txFulao;
		this.txFulao = txFulao;
		changeSupport.firePropertyChange("txFulao", oldValue, txFulao);
	}
	
	public void setTxModuloPrevisto(String txModuloPrevisto){
		String oldValue = this.txModuloPrevisto;
		this.txModuloPrevisto = txModuloPrevisto;
		changeSupport.firePropertyChange("txModuloPrevisto", oldValue, txModuloPrevisto);
	}

	public void setTxTamanhoPrevisto(String txTamanhoPrevisto){
		String oldValue = this.txTamanhoPrevisto;
		this.txTamanhoPrevisto = txTamanhoPrevisto;
		changeSupport.firePropertyChange("txTamanhoPrevisto", oldValue, txTamanhoPrevisto);
	}

	public void setVlPesoTeoricoTripa(Double vlPesoTeoricoTripa){
		Double oldValue = this.vlPesoTeoricoTripa;
		this.vlPesoTeoricoTripa = vlPesoTeoricoTripa;
		changeSupport.firePropertyChange("vlPesoTeoricoTripa", oldValue,vlPesoTeoricoTripa);
	}
	
	public DetalheCaracteristica getTipoPelo(){
		return this.tipoPelo;
	}

	public void setTipoPelo(DetalheCaracteristica tipoPelo){
		DetalheCaracteristica oldValue = this.tipoPelo;
		this.tipoPelo = tipoPelo;
		changeSupport.firePropertyChange("tipoPelo", oldValue,tipoPelo);
	}
	
	public List<OpOperacional> getOperacionais() {
		return this.operacionais;
	}
	
	/**
	 * Moves a step to the sequence already written on it. The step is removed and the rest are
	 * renumbered 1..n-1. It is then appended, every other step at or above the target is shifted
	 * up by one, and the list is sorted. Example: with A1 B2 C3 D4, moving D to 2 ends as A1 D2 B3
	 * C4.
	 */
	public void orderOpOperacionaisBy(OpOperacional opOperacional) throws BusinessRuleException {
		// Runs before anything changes, so a rejected sequence leaves the list exactly as it was.
		this.validateOrder(opOperacional);
		
		this.operacionais.remove(opOperacional);
		
		for(int i = 0; i < this.operacionais.size(); i++){
			OpOperacional operacional = this.operacionais.get(i);
			
			operacional.setSqOpOperacional(i+1);
		}
		
		this.operacionais.add(opOperacional);
		for(OpOperacional operacional : this.operacionais){
			// The moved step is excluded so that it keeps its target sequence while the steps it
			// displaces move up one.
			if(operacional.getSqOpOperacional() >= opOperacional.getSqOpOperacional() && !opOperacional.equals(operacional)){
				operacional.setSqOpOperacional(operacional.getSqOpOperacional()+1);
			}
		}
		this.orderOpOperacionaisBySq();
	}

	public void orderOpOperacionaisBySq() {
		// Collections.sort is stable and sorts the list in place. A null sequence makes
		// Integer.compareTo throw NullPointerException.
		Collections.sort(this.operacionais, new Comparator<OpOperacional>() {
			@Override
			public int compare(OpOperacional opOperacional1, OpOperacional opOperacional2) {
				
				return opOperacional1.getSqOpOperacional().compareTo(opOperacional2.getSqOpOperacional());
			}
		});
	}
	
	private void validateOrder(OpOperacional opOperacional) throws BusinessRuleException {
		// Refuses any sequence at or below the last started step found by canUseSequence.
		if(!this.canUseSequence(opOperacional.getSqOpOperacional())){
			throw new BusinessRuleException("SEQUENCIA_INFORMADA_NAO_PODE_SER_UTILIZADA", true);
		}
		// The range is checked against the size before the step is removed, so sequences 1..size
		// are accepted. Both checks raise the same message key.
		if(opOperacional.getSqOpOperacional() > this.operacionais.size() || opOperacional.getSqOpOperacional() < 1){
			throw new BusinessRuleException("SEQUENCIA_INFORMADA_NAO_PODE_SER_UTILIZADA", true);
		}
	}
	
	public OpOperacional getOpOperacionalBySequence(Integer seq) {
		for(OpOperacional opOperacional : this.operacionais){
			// Compares int values, so both the argument and every step's sequence must be
			// non-null. The first match is returned.
			if(opOperacional.getSqOpOperacional().intValue() == seq.intValue()){
				return opOperacional;
			}
		}
		return null;
	}
	
	public OpOperacional getOpOperacionalById(Integer idOpOperacional) {
		for(OpOperacional opOperacional : this.operacionais){
			// Every step in the list, as well as the argument, needs a non-null id, because the
			// ids are unboxed for comparison.
			if(opOperacional.getIdOpOperacional().intValue() == idOpOperacional.intValue()){
				return opOperacional;
			}
		}
		return null;
	}
	
	public void setOperacionais(List<OpOperacional> operacionais) {
		List<OpOperacional> oldValue = this.operacionais;
		this.operacionais = operacionais;
		changeSupport.firePropertyChange("operacionais", oldValue, this.operacionais);
	}
		
	public List<OpProgramacao> getProgramacoes() {
		return this.programacoes;
	}
	
	public Boolean canEditOperacional(OpOperacional operacional){
		// A step without an id has not been saved yet and is always editable.
		if (operacional.getIdOpOperacional() == null){
			return new Boolean(true);
		}
		
		int sequence = 0;
		
		for (OpOperacional opOperacional : this.operacionais) {
			// The sequence is recorded before the equality test, so after the break it holds the
			// matched step's sequence. If the step is absent, it holds the last element's
			// sequence.
			sequence = opOperacional.getSqOpOperacional();
			// The step itself is locked once it is realized ("S"), has a realization date, or has
			// any status other than "N".
			if(opOperacional.equals(operacional) && ("S".equals(operacional.getDmRealizado()) || operacional.getDtRealizado() != null || !"N".equals(operacional.getDmStatusOperacao()))){
				return new Boolean(false);
			}
			if(opOperacional.equals(operacional)){
				break;
			}
		} 
		
		// Any later step that is already realized or dated also locks this one, even when this
		// step itself is untouched.
		for (OpOperacional opOperacional : this.operacionais) {
			if (opOperacional.getSqOpOperacional()>sequence){
				if("S".equals(opOperacional.getDmRealizado()) || opOperacional.getDtRealizado() != null){
					return new Boolean(false);
				}
			}
		} 
		return new Boolean(true);
	}
	
	/**
	 * Records the sequence of the last step, in list order, that is realized, dated or has a
	 * status other than "N", and allows only sequences strictly above it. Example: steps 1 and 2
	 * started and 3 and 4 untouched, so 2 is refused and 3 accepted. With no started step the
	 * floor is 0.
	 */
	public Boolean canUseSequence(Integer sequence){
		Iterator<OpOperacional> opOpers =  this.operacionais.iterator();
		Integer maiorSequenciaComData = 0;
		while(opOpers.hasNext()){
			OpOperacional opOperacional = opOpers.next(); 
			if("S".equals(opOperacional.getDmRealizado()) || opOperacional.getDtRealizado() != null || !"N".equals(opOperacional.getDmStatusOperacao())){
				maiorSequenciaComData = opOperacional.getSqOpOperacional();
			}
		}
		return new Boolean(maiorSequenciaComData<sequence);
		
	}
	
	public void setProgramacoes(List<OpProgramacao> programacoes) {
		List<OpProgramacao> oldValue = this.programacoes;
		this.programacoes = programacoes;
		changeSupport.firePropertyChange("programacoes", oldValue, programacoes);
	}
	
	public List<OpDefeito> getDefeitos() {
		return defeitos;
	}

	public void setDefeitos(List<OpDefeito> defeitos) {
		List<OpDefeito> oldValue =  this.defeitos;
		this.defeitos = defeitos;
		changeSupport.firePropertyChange("defeitos", oldValue,defeitos);
	}
	
	public List<OpTesteFisico> getTestesFisicos() {
		return testesFisicos;
	}

	public void setTestesFisicos(List<OpTesteFisico> testesFisicos) {
		List<OpTesteFisico> oldValue =  this.testesFisicos;
		this.testesFisicos = testesFisicos;
		changeSupport.firePropertyChange("testesFisicos", oldValue,testesFisicos);
	}
	
	public List<OpFechamento> getOpFechamentos() {
		return opFechamentos;
	}

	public void setOpFechamentos(List<OpFechamento> opFechamentos) {
		List<OpFechamento> oldValue = this.opFechamentos;
		this.opFechamentos = opFechamentos;
		changeSupport.firePropertyChange("opFechamentos", oldValue, opFechamentos);
	}
	
	public List<OpFechamento> getOpFechamentosOld() {
		return opFechamentosOld;
	}
	
	public void setOpFechamentosOld(List<OpFechamento> opFechamentosOld) {
		List<OpFechamento> oldValue = this.opFechamentosOld;
		this.opFechamentosOld = opFechamentosOld;
		changeSupport.firePropertyChange("opFechamentosOld", oldValue, opFechamentosOld);
	}
	
	public List<OpFechamentoResultado> getOpFechamentoResultados() {
		return opFechamentoResultados;
	}

	public void setOpFechamentoResultados(List<OpFechamentoResultado> opFechamentoResultados) {
		List<OpFechamentoResultado> oldValue = this.opFechamentoResultados;
		this.opFechamentoResultados= opFechamentoResultados;
		changeSupport.firePropertyChange("opFechamentoResultados", oldValue, opFechamentoResultados);
	}
	
	public List<OpComposicaoPeso> getComposicoesPesos() {
		return this.composicoesPesos;
	}

	public void setComposicoesPesos(List<OpComposicaoPeso> composicoesPesos) {
		List<OpComposicaoPeso> oldValue = this.composicoesPesos;
		this.composicoesPesos = composicoesPesos;
		changeSupport.firePropertyChange("composicoesPesos", oldValue, composicoesPesos);
	}

	public List<PedidoOp> getPedidosOp() {
		return pedidosOp;
	}

	public void setPedidosOp(List<PedidoOp> pedidosOp) {
		List<PedidoOp> oldValue =  this.pedidosOp;
		this.pedidosOp = pedidosOp;
		 changeSupport.firePropertyChange("pedidosOp", oldValue, pedidosOp);
	}

	public List<ItemNotaOrdemProducao> getItensNotasOrdensProducoes() {
		return this.itensNotasOrdensProducoes;
	}

	public void setItensNotasOrdensProducoes(List<ItemNotaOrdemProducao> itensNotasOrdensProducoes) {
		List<ItemNotaOrdemProducao> oldValue = this.itensNotasOrdensProducoes;
		this.itensNotasOrdensProducoes = itensNotasOrdensProducoes;
		this.changeSupport.firePropertyChange("itensNotasOrdensProducoes", oldValue, itensNotasOrdensProducoes);
	}
	
	/**
	 * When the flow supplies items, the step and schedule lists are replaced by copies of those
	 * items. The flow is then stored and steps are relinked to schedules. A null flow leaves both
	 * lists alone but still sets the flow to null and relinks.
	 */
	public void configureFluxoOperacional(FluxoOperacional fluxoOperacional) {
		if(fluxoOperacional != null){
			if(fluxoOperacional.getItensFluxo() != null){
				if(this.getOperacionais() != null && this.getOperacionais().size() > 0){
					// Removing all elements empties the existing list object in place, so the list
					// instance held by this order is kept rather than replaced.
					this.getOperacionais().removeAll(this.getOperacionais());
				}
				for(FluxoOperacionalItem operacionalItem : fluxoOperacional.getItensFluxo()){
					OpOperacional opOperacional = new OpOperacional();
					opOperacional.setNmDescricaoTecnica(operacionalItem.getNmDescricaoTecnica());
					opOperacional.setNmOperacionalItem(operacionalItem.getNmOperacionalItem());
					opOperacional.setNrVezes(operacionalItem.getNrVezes());
					opOperacional.setOperacao(operacionalItem.getOperacao());
					opOperacional.setQtTempoPadrao(operacionalItem.getQtTempoPadrao());
					opOperacional.setQtTempoRepouso(operacionalItem.getQtTempoRepouso());
					opOperacional.setQtTempoRepousoMaximo(operacionalItem.getQtTempoRepousoMaximo());
					opOperacional.setQtTempoPreparacao(operacionalItem.getQtTempoPreparacao());
					// The flow item's sequence becomes both the current and the original sequence,
					// so the flow's numbering becomes the step numbering.
					opOperacional.setSqOpOperacional(operacionalItem.getSqFluxoOperacionalItem());
					opOperacional.setSqOriginal(operacionalItem.getSqFluxoOperacionalItem());
					opOperacional.setTxObservacao(operacionalItem.getTxObservacao());
					opOperacional.setUsuarioStamp(operacionalItem.getUsuarioStamp());
					// New steps start as not realized with status "N", which is the untouched
					// state that canUseSequence and canEditOperacional look for.
					opOperacional.setDmRealizado("N");
					opOperacional.setDmStatusOperacao("N");
					opOperacional.setDmAdicionadaDeletada("N");
					
					// addOpOperacional creates the list when it is null and sets the step's
					// back-reference to this order.
					this.addOpOperacional(opOperacional);
					List<OpOperInstrucao> instrucoes = new ArrayList<OpOperInstrucao>();
					// Each instruction is copied field by field and pointed back at its new step.
					// getItensDetalhes must be non-null for every flow item.
					for(FluxoOperacionalItemInstrucao itemInstrucao : operacionalItem.getItensDetalhes()){
						OpOperInstrucao opOperInstrucao = new OpOperInstrucao(); 
						
						opOperInstrucao.setOpOperacional(opOperacional);
						opOperInstrucao.setAgrupamentoOperacaoInstrucao(itemInstrucao.getAgrupamentoOperacaoInstrucao());
						opOperInstrucao.setOperacaoInstrucao(itemInstrucao.getOperacaoInstrucao());
						opOperInstrucao.setQtMontante(itemInstrucao.getQtMontante());
						opOperInstrucao.setSqOpOperInstrucao(itemInstrucao.getSqFluxoOperacionalItemInstrucao());
						opOperInstrucao.setUnidadeMedida(itemInstrucao.getUnidadeMedida());
						opOperInstrucao.setUsuarioStamp(itemInstrucao.getUsuarioStamp());
						opOperInstrucao.setDmCritico(itemInstrucao.getDmCritico());
						opOperInstrucao.setQtDesvio(itemInstrucao.getQtDesvio());
						opOperInstrucao.setQtFrequencia(itemInstrucao.getQtFrequencia());
						opOperInstrucao.setDmValorRealProducao(itemInstrucao.getDmValorRealProducao());
						
						instrucoes.add(opOperInstrucao);
					}
					opOperacional.setInstrucoes(instrucoes);
				}
				// A single bulk event with a null old value, so it always fires, even when the
				// rebuilt list is the same instance.
				this.changeSupport.firePropertyChange("operacionais", null, this.operacionais);
			}
			if(fluxoOperacional.getItensProgramacao() != null){
				// Like the steps, the schedule list is emptied in place and refilled in the flow's
				// order, keeping each item's own sequence.
				if(this.getProgramacoes() != null && this.getProgramacoes().size() > 0){
					this.getProgramacoes().removeAll(this.getProgramacoes());
				}
				for(FluxoProgramacaoItem programacaoItem : fluxoOperacional.getItensProgramacao()){
					OpProgramacao opProgramacao = new OpProgramacao();
					opProgramacao.setNrDiasPrevisto(programacaoItem.getNrDiasPrevisto());
					opProgramacao.setNrDiasUrgente(programacaoItem.getNrDiasUrgente());
					opProgramacao.setOperacao(programacaoItem.getOperacao());
					opProgramacao.setSqOpProgramacao(programacaoItem.getSqFluxoProgramacaoItem());
					opProgramacao.setUsuarioStamp(programacaoItem.getUsuarioStamp());
					this.addOpProgramacao(opProgramacao);
				}
				this.changeSupport.firePropertyChange("programacoes", null, this.programacoes);
			}
		}
		// The flow is stored before relinking. Relinking needs every step's operation to have an
		// OperacaoEmpresa for this order's company, or BusinessRuleException IN-1008 is thrown.
		this.setFluxoOperacional(fluxoOperacional);
		this.updateOpOperacionaisWithOpProgramacoes();
	}
	
	private void addOpOperacional(OpOperacional opOperacional) {
		if(this.operacionais == null)
			this.operacionais = new ArrayList<OpOperacional>();
		
		opOperacional.setOrdemProducao(this);
		this.operacionais.add(opOperacional);		
	}

	public void configureFtEspessuraItem(FtEspessuraItem ftEspessuraItem, ParametroOrdemProducao parametroOrdemProducao) {
		// Shortcut that always sets the cartela and has no order item, so product attributes come
		// from the technical sheet.
		this.configureFtEspessuraItem(ftEspessuraItem, true, parametroOrdemProducao, null);
	}

	public void configureFtEspessuraItemComItemPedido(FtEspessuraItem ftEspessuraItem, ParametroOrdemProducao parametroOrdemProducao,
			ItemPedido itemPedido) {
		// Same as above, but the product, finish, artigo and colour fields are taken from the
		// given order item.
		this.configureFtEspessuraItem(ftEspessuraItem, true, parametroOrdemProducao, itemPedido);
	}
	
	public void configureFtEspessuraItem(FtEspessuraItem ftEspessuraItem,boolean setCartela, ParametroOrdemProducao parametroOrdemProducao) {
		this.configureFtEspessuraItem(ftEspessuraItem, setCartela, parametroOrdemProducao, null);
	}
	
	/**
	 * Copies thicknesses, colour, tone, flow, origin, phases and sheet attributes along the chain
	 * FtEspessura, FtCor, FtTonalidade, FtProcedencia, FtFase, FichaTecnica. It then rebuilds and
	 * links steps and schedules and computes the shipping date. A null item skips everything and
	 * only clears ftEspessuraItem.
	 */
	public void configureFtEspessuraItem(FtEspessuraItem ftEspessuraItem,boolean setCartela, ParametroOrdemProducao parametroOrdemProducao, ItemPedido itpe) {
		if(ftEspessuraItem != null){
			this.setEspessuraDivisao(ftEspessuraItem.getDetalheDivisao());
			this.setEspessuraInicial(ftEspessuraItem.getDetalheInicial());
			this.setEspessuraSemi(ftEspessuraItem.getDetalheSemi());
			this.setEspessuraFinal(ftEspessuraItem.getDetalheFinal());
			
			// Callers can pass false to keep an existing cartela. Background and dye colours are
			// always overwritten.
			if(setCartela)
				this.setCartela(ftEspessuraItem.getFtEspessura().getFtCor().getCartela());
			this.setCorFundo(ftEspessuraItem.getFtEspessura().getFtCor().getCorFundo());
			this.setCorTingimento(ftEspessuraItem.getFtEspessura().getFtCor().getCorTingimento());
			// The tone's own tonalidade is replaced by the colour's parent detail when one exists,
			// which is the same preference buscaTonalidade applies.
			this.setTonalidade(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getTonalidade());
			if(ftEspessuraItem.getFtEspessura().getFtCor().getCor().getDetalheCaracteristicaPai()!=null){
				this.setTonalidade(ftEspessuraItem.getFtEspessura().getFtCor().getCor().getDetalheCaracteristicaPai());
			}
			// This flow is only stored. The steps below come from the tone's FtOperacionaisItens,
			// not from this flow's items.
			this.setFluxoOperacional(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFluxoOperacional());
			this.setProcedencia(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getProcedencia());
			this.setCaracteristicaPele(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getCaracteristica());
			this.setPais(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getPais());
			this.setFaseProducaoInicial(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFaseProducaoInicial());
			this.setFaseProducaoFinal(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFaseProducaoFinal());
			this.setEstadoPeleInicial(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFaseProducaoInicial().getEstadoPele());
			this.setEstadoPeleInicial(this.getEstadoPeleInicial());
			this.setEstadoPeleFinal(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFaseProducaoFinal().getEstadoPele());
			
			// The technical sheet reached through the phase supplies company, model, type and
			// finish attributes. Every link in the chain must be non-null.
			FichaTecnica ficha = ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica(); 
			this.setCompanhia(ficha.getCompanhia());
			this.setModeloProduto(ficha.getModeloProduto());
			this.setTipoProduto(ficha.getTipoProduto());
			this.setArtigoCliente(ficha.getArtigoCliente());			
			this.setPigmento(ficha.getPigmento());
			this.setTingimento(ficha.getTingimento());
			this.setToque(ficha.getToque());
			this.setModeloClassificacao(ftEspessuraItem.getFtEspessura().getFtCor().getModeloClassificacao());
			
			// The order matters: steps, then schedules, then linking. The first two call clear()
			// on the current lists, so both must be non-null whenever the tone supplies items.
			this.configureFtOperacional(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtOperacionaisItens(), ftEspessuraItem);
			this.configureFtProgramacao(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProgramacoesItens());
			this.configureFtOperacionaisWithFtProgramacoes();
			this.setProdutoEmElaboracao(ftEspessuraItem.getFtEspessura().getFtCor().getProdutoEmElaboracao());
			// Computed after the schedules are rebuilt, so it sums the new planned day counts. It
			// needs a non-null schedule list when dtEntrada is set.
			this.setDtEmbarque(this.calculaDataEmbarque());
			
			// parametroOrdemProducao must be non-null, because the merge reads its flag
			// unconditionally.
			this.configureTxObservacaoByFichaTecnica(ftEspessuraItem, parametroOrdemProducao);
			if(itpe!=null){
				this.setProduto(itpe.getProduto());
				this.setBrilho(itpe.getBrilho());
				this.setFixacao(itpe.getFixacao());
				// The animal base is read from the item's product by the ANIMAL_BASE
				// characteristic id, not from the sheet.
				this.setAnimalBase(itpe.getProduto().getDetalheCaracteristica(CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica()));
				this.setArtigo(itpe.getArtigo());
				this.setCor(itpe.getCor());
				this.setTipoAcabado(itpe.getTipoAcabado());
			}else{
				this.setProduto(ftEspessuraItem.getFtEspessura().getFtCor().getProduto());
				// Without an order item, the procedence's animal base is preferred and the sheet
				// product's animal base is the fallback.
				if(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getAnimalBase()!=null){
					this.setAnimalBase(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getAnimalBase());	
				}else{
					this.setAnimalBase(ftEspessuraItem.getFtEspessura().getFtCor().getProduto().getAnimalBase());					
				}				
				this.setArtigo(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getArtigo());
				this.setCor(ftEspessuraItem.getFtEspessura().getFtCor().getCor());				
				this.setTipoAcabado(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getTipoAcabado());
				this.setFixacao(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getFixacao());
				this.setBrilho(ficha.getBrilho());
			}
		}
		// Stored last and also when null, so ftEspessuraItem always reflects the most recent call.
		this.setFtEspessuraItem(ftEspessuraItem);
	}

	/**
	 * When the parameter enables sheet observations, builds a block from the sheet's main text and
	 * each FtObservacao name, each followed by a newline. A non-blank current text gets " - " plus
	 * the block appended. A blank one is replaced by the block. Example: "A", sheet "B" and
	 * observation "C" give "A - B\nC\n".
	 */
	public void configureTxObservacaoByFichaTecnica(FtEspessuraItem ftEspessuraItem, ParametroOrdemProducao parametroOrdemProducao) {
		String txObservacao = this.getTxObservacao();
		if(parametroOrdemProducao.isObservacaoFichaTecnica()){
			StringBuffer strBuffer = new StringBuffer();
			FichaTecnica fichaTecnica = ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica();
			// The main sheet text is skipped only when it equals the whole current text. A second
			// call therefore appends the block again, because the current text has already grown.
			if(StringUtils.isNotEmpty(fichaTecnica.getTxObservacao())&& !fichaTecnica.getTxObservacao().equals(txObservacao)){
				strBuffer.append(fichaTecnica.getTxObservacao()+"\n");
			}
			for(FtObservacao observacao : fichaTecnica.getFtObservacoes()){
				strBuffer.append(observacao.getNmObservacao()+"\n");
			}
			
			if (StringUtils.isNotBlank(txObservacao)) {
				txObservacao = StringUtils.isNotBlank(strBuffer.toString()) ? txObservacao + " - "
						+ strBuffer.toString() : txObservacao;
			} else {
				txObservacao = strBuffer.toString();
			}
		}
		// Runs even with the parameter off and writes back the unchanged text, which creates the
		// observation holder if it was absent.
		this.setTxObservacao(txObservacao);
	}
	
	/**
	 * Adds each positive planned day count to the entry date, ignoring zero or negative counts.
	 * Example: entry on the 1st with schedules of 3, 0 and 5 days gives the 9th. Returns null
	 * without an entry date.
	 */
	private LocalDate calculaDataEmbarque() {
		if(this.getDtEntrada() != null){
			int totalDias = 0;
			for(OpProgramacao opProgramacao : this.getProgramacoes()){
				if(opProgramacao.getNrDiasPrevisto() > 0)
					totalDias += opProgramacao.getNrDiasPrevisto();
			}
			return this.getDtEntrada().plusDays(totalDias);
		}
		return null;
	}

	/**
	 * Rebuilds the steps from the technical-sheet items, copying sequences, times and criticality.
	 * The user stamp comes from this order, not from the sheet item. A null item list leaves the
	 * steps untouched.
	 */
	private void configureFtOperacional(List<FtOperacionalItem> ftOperacionaisItens, FtEspessuraItem espessuraItem) {
		if (ftOperacionaisItens != null) {
			this.operacionais.clear();
			for (FtOperacionalItem ftOperacionalItem : ftOperacionaisItens) {
				OpOperacional opOperacional = new OpOperacional();
				opOperacional.setNmDescricaoTecnica(ftOperacionalItem.getNmDescricaoTecnica());
				opOperacional.setNmOperacionalItem(ftOperacionalItem.getNmOperacionalItem());
				opOperacional.setNrVezes(ftOperacionalItem.getNrVezes());
				opOperacional.setOperacao(ftOperacionalItem.getOperacao());
				opOperacional.setQtTempoPadrao(ftOperacionalItem.getQtTempoPadrao());
				opOperacional.setQtTempoRepouso(ftOperacionalItem.getQtTempoRepouso());
				opOperacional.setQtTempoRepousoMaximo(ftOperacionalItem.getQtTempoRepousoMaximo());
				opOperacional.setQtTempoPreparacao(ftOperacionalItem.getQtTempoPreparacao());
				opOperacional.setSqOpOperacional(ftOperacionalItem.getSqFtOperacionalItem());
				opOperacional.setSqOriginal(ftOperacionalItem.getSqFtOperacionalItem());
				opOperacional.setTxObservacao(ftOperacionalItem.getTxObservacao());
				opOperacional.setCriticidadeOperacao(ftOperacionalItem.getCriticidadeOperacao());
				opOperacional.setDmRealizado("N");
				opOperacional.setDmStatusOperacao("N");
				opOperacional.setDmAdicionadaDeletada("N");
				opOperacional.setUsuarioStamp(this.getUsuarioStamp());
				
				if (ftOperacionalItem.getFtComposicoes() != null) {
					for (FtComposicao ftComposicao : ftOperacionalItem.getFtComposicoes()) {
						// Takes the first composition whose thickness has the same combination id
						// as the chosen thickness. Without a match the step's composicao stays
						// unset.
						if (ftComposicao.getFtEspessura().getIdCombinacao().equals(espessuraItem.getFtEspessura().getIdCombinacao())) {
							opOperacional.setComposicao(ftComposicao.getComposicao());
							break;
						}
					}
				}
				
				if (ftOperacionalItem.getFtLiberacoesQualidades() != null) {
					// Only the first quality release is copied; the loop exits after one element.
					for (FtLiberacaoQualidade ftLiberacaoQualidade : ftOperacionalItem.getFtLiberacoesQualidades()) {
						opOperacional.setLiberacaoQualidade(ftLiberacaoQualidade.getLiberacaoQualidade());
						break;
					}
				}
				
				this.addOpOperacional(opOperacional);

				List<OpOperInstrucao> instrucoes = new ArrayList<OpOperInstrucao>();
				// getFtOperacoesInstrucoes must be non-null. Each copied instruction also carries
				// the sheet instruction's criticality.
				for (FtOperacionalItemInstrucao itemInstrucao : ftOperacionalItem.getFtOperacoesInstrucoes()) {
					OpOperInstrucao opOperInstrucao = new OpOperInstrucao();

					opOperInstrucao.setOpOperacional(opOperacional);
					opOperInstrucao.setAgrupamentoOperacaoInstrucao(itemInstrucao.getAgrupamentoOperacaoInstrucao());
					opOperInstrucao.setOperacaoInstrucao(itemInstrucao.getOperacaoInstrucao());
					opOperInstrucao.setQtMontante(itemInstrucao.getQtMontante());
					opOperInstrucao.setSqOpOperInstrucao(itemInstrucao.getSqFtOperacionalItemInstrucao());
					opOperInstrucao.setUnidadeMedida(itemInstrucao.getUnidadeMedida());
					opOperInstrucao.setUsuarioStamp(itemInstrucao.getUsuarioStamp());
					opOperInstrucao.setDmCritico(itemInstrucao.getDmCritico());
					opOperInstrucao.setQtDesvio(itemInstrucao.getQtDesvio());
					opOperInstrucao.setQtFrequencia(itemInstrucao.getQtFrequencia());
					opOperInstrucao.setDmValorRealProducao(itemInstrucao.getDmValorRealProducao());
					opOperInstrucao.setCriticidadeOperacao(itemInstrucao.getCriticidadeOperacao());

					instrucoes.add(opOperInstrucao);
				}
				opOperacional.setInstrucoes(instrucoes);
			}
			this.changeSupport.firePropertyChange("operacionais", null, this.operacionais);
		}
	}
	
	/**
	 * Keeps only items whose planned day count is not 0. The kept items are numbered 1, 2, 3 in
	 * input order instead of copying the sheet's sequence. Example: items with 2, 0 and 4 days
	 * become sequences 1 and 2.
	 */
	private void configureFtProgramacao(List<FtProgramacaoItem> ftProgramacoesItens){
		if(ftProgramacoesItens != null){
			this.programacoes.clear();
			int sqProgramacao = 1;
			for(FtProgramacaoItem ftProgramacaoItem : ftProgramacoesItens){
				if (ftProgramacaoItem.getNrDiasPrevisto()!=0) {
					OpProgramacao opProgramacao = new OpProgramacao();
					
					opProgramacao.setNrDiasPrevisto(ftProgramacaoItem.getNrDiasPrevisto());
					opProgramacao.setNrDiasUrgente(ftProgramacaoItem.getNrDiasUrgente());
					opProgramacao.setOperacao(ftProgramacaoItem.getOperacao());
					// Sequential numbering keeps the numbering gap-free after the filter, which
					// the sequence-based lookups rely on.
					opProgramacao.setSqOpProgramacao(sqProgramacao++);
					opProgramacao.setUsuarioStamp(ftProgramacaoItem.getUsuarioStamp());
	
					this.addOpProgramacao(opProgramacao);
				}
			}
			this.changeSupport.firePropertyChange("programacoes", null, this.programacoes);
		}
	}
	
	private void addOpProgramacao(OpProgramacao opProgramacao) {
		if(this.programacoes == null)
			this.programacoes = new ArrayList<OpProgramacao>();
		
		// Sets the back-reference before adding, so every schedule in the list points to this
		// order.
		opProgramacao.setOrdemProducao(this);
		this.programacoes.add(opProgramacao);		
	}

	/**
	 * Resets only the step side of the links before relinking. Schedules keep the steps already in
	 * their own lists, and the contains check in the linker stops a step being added to the same
	 * schedule twice.
	 */
	public void updateOpOperacionaisWithOpProgramacoes() {
		if (this.getProgramacoes() != null && this.getOperacionais() != null) {
			for (OpOperacional opOperacional : this.getOperacionais()) {
				opOperacional.setProgramacao(null);
			}
			this.configureFtOperacionaisWithFtProgramacoes();
		}
	}
	
	/**
	 * For each schedule in list order, walks the steps in list order and skips those already
	 * linked. A step whose operation origin equals the schedule's operation is linked to it. At
	 * the first unlinked step with another origin the walk for that schedule stops, so runs of
	 * consecutive steps group under one schedule.
	 */
	private void configureFtOperacionaisWithFtProgramacoes() {
		if (this.getProgramacoes() != null && this.getOperacionais() != null) {
			for (OpProgramacao opProgramacao : this.getProgramacoes()) {
				for (OpOperacional opOperacional : this.getOperacionais()) {
					if (opOperacional.getProgramacao() == null) {
						
						Operacao operacao = opOperacional.getOperacao();
						OperacaoEmpresa operacaoEmpresa = operacao.getOperacaoEmpresa(getEmpresa());
						if(operacaoEmpresa == null){
							// A step whose operation has no relation to this order's company stops
							// the whole linking with error IN-1008, naming the operation and
							// company codes.
							throw new BusinessRuleException(
									ErrorCode
											.create("IN-1008"), I18nMessage
											.create()
											.concatI18n(
													"A_OPERACAO_X_NAO_TEM_RELACAO_COM_A_EMPRESA_Y")
											.withI18n(operacao.getCdOperacao())
											.withI18n(
													getEmpresa()
															.getCdEmpresa())
											.end());
						}
						Operacao setorOrigem = operacaoEmpresa.getOperacaoOrigem();
						// Example: schedules S1 for X and S2 for Y, steps a and b with origin X
						// and c with origin Y. S1 takes a and b and stops at c; S2 skips a and b
						// and takes c.
						if (opProgramacao.getOperacao().equals(setorOrigem)) {

							opOperacional.setProgramacao(opProgramacao);

							if (opProgramacao.getOperacionais() == null
									|| !opProgramacao.getOperacionais().contains(opOperacional)) {
								opProgramacao.addOpOperacional(opOperacional);
							}

							// An operation that generates individual schedules claims only one
							// step per schedule, so the next matching step goes to a later
							// schedule with the same operation.
							if (operacao.getGeraProgramacaoIndividual() == SimNao.SIM) {
								break;
							}
						} else { // Se operação não for igual, nenhum setor
									// deste item operacional será igual a esta
									// operação
							break;
						}
					}
				}
			}
		}
	}

	@Override
	public boolean equals(Object o) {
		// Identity is checked first, so an unsaved order still equals itself. Two distinct orders
		// are equal only when both ids are non-null and equal.
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof OrdemProducao))
			return false;
		OrdemProducao castedObj = (OrdemProducao) o;
		if (this.idOrdemProducao == null || castedObj.getIdOrdemProducao() == null) {
			return false;
		}
		return (this.idOrdemProducao.equals(castedObj.getIdOrdemProducao()));
	}

	@Override
	public int hashCode() {
		// Built from the class name and the id, the same field equals compares.
		return BeanUtils.calculateHashcode(this.getClass()
				.getName(), this.idOrdemProducao);
	}

	@Override
	public String toString(){
		// Prints the stored qtSaldo field rather than the computed balance, and labels
		// dmFabricacao as dmReconversao.
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("[OrdemProducao:");
		
		buffer.append(" idOrdemProducao: ");
		buffer.append(this.idOrdemProducao);
		buffer.append(" nrOrdemProducao: ");
		buffer.append(this.nrOrdemProducao);
		buffer.append(" qtPrincipal: ");
		buffer.append(this.qtPrincipal);
		buffer.append(" dmSituacao: ");
		buffer.append(this.dmSituacao);
		buffer.append(" qtGerencial: ");
		buffer.append(this.qtGerencial);
		buffer.append(" nrPrioridade: ");
		buffer.append(this.nrPrioridade);
		buffer.append(" dtCurtimento: ");
		buffer.append(this.dtCurtimento);
		buffer.append(" dmSelecionada: ");
		buffer.append(this.dmSelecionada);
		buffer.append(" dtEntrada: ");
		buffer.append(this.dtEntrada);
		buffer.append(" dtFechamento: ");
		buffer.append(this.dtFechamento);
		buffer.append(" qtDesclassificadaGer: ");
		buffer.append(this.qtDesclassificadaGer);
		buffer.append(" dmReconversao: ");
		buffer.append(this.dmFabricacao);
		buffer.append(" dmTipoFaseOp: ");
		buffer.append(this.dmTipoFaseOp);
		buffer.append(" qtExpedicaoGer: ");
		buffer.append(this.qtExpedicaoGer);
		buffer.append(" dmImpresso: ");
		buffer.append(this.dmImpresso);
		buffer.append(" dmSapatoForrado: ");
		buffer.append(this.dmSapatoForrado);
		buffer.append(" sqOpProgramacao: ");
		buffer.append(this.sqOpProgramacao);
		buffer.append(" dtEstoque: ");
		buffer.append(this.dtEstoque);
		buffer.append(" qtExpedicao: ");
		buffer.append(this.qtExpedicao);
		buffer.append(" qtSaldo: ");
		buffer.append(this.qtSaldo);
		buffer.append(" txOrdemCompra: ");
		buffer.append(this.txOrdemCompra);
		buffer.append(" sqOpOperacional: ");
		buffer.append(this.sqOpOperacional);
		buffer.append(" dmAtualizaPedido: ");
		buffer.append(this.dmAtualizaPedido);
		buffer.append(" qtFatorReal: ");
		buffer.append(this.qtFatorReal);
		buffer.append(" qtDesclassificada: ");
		buffer.append(this.qtDesclassificada);
		buffer.append(" dtEmbarque: ");
		buffer.append(this.dtEmbarque);
		buffer.append(" qtFator: ");
		buffer.append(this.qtFator);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dtExportacaoMedidora: ");
		buffer.append(this.dtExportacaoMedidora);
		buffer.append("]");
		
		return buffer.toString();
	}
	
	public String toFormatedString(){
		// Joins the number (or the localized NOVA message when unnumbered), company letter, year
		// letter and type code with hyphens, e.g. 1234-A-K-7. empresa, letraAno and
		// tipoOrdemProducao must be set.
		return ((null == this.getNrOrdemProducao())?DefaultMessages.get("NOVA"):this.getNrOrdemProducao()) + "-"+getEmpresa().getCdLetraEmpresa() +"-" + getLetraAno().getTxLetraAno() + "-" +getTipoOrdemProducao().getCdTipoOrdemProducao();
	}
	
	/**
	 * Moves a step to the list position matching the sequence written on it and renumbers the
	 * affected range. Example: the step at index 3 given sequence 2 is removed, inserted at index
	 * 1, and indexes 1..3 are renumbered 2..4. The step must already be in the list.
	 */
	public void reposiciona(OpOperacional operacional){
		int operacionalPosition = this.operacionais.indexOf(operacional);
		// A sequence past the end is clamped to the size and the step moved last. If it already
		// was last, nothing else happens and no event fires.
		if (this.operacionais.size() < operacional.getSqOpOperacional()) {
			operacional.setSqOpOperacional(new Integer(this.operacionais.size()));
			int lastPosition = this.operacionais.size() - 1;
			if (lastPosition != operacionalPosition) {
				this.operacionais.remove(operacional);
				this.operacionais.add(lastPosition, operacional);
				// Renumbers from the step's old index to the end, closing the gap it left.
				this.renumeraOperacionais(operacionalPosition, this.operacionais.size() - 1);
				this.changeSupport.firePropertyChange("operacionais", null, this.operacionais);
			}
		} else if (operacionalPosition != operacional.getSqOpOperacional() - 1) {
			this.operacionais.remove(operacional);
			int novaPosicao = operacional.getSqOpOperacional().intValue() - 1;
			this.operacionais.add(novaPosicao, operacional);
			// Only the indexes between the old and new positions can change number, so renumbering
			// is limited to that range.
			this.renumeraOperacionais(Math.min(operacionalPosition, novaPosicao), Math.max(operacionalPosition, novaPosicao));
			this.changeSupport.firePropertyChange("operacionais", null, this.operacionais);
		}
	}

	public void renumeraOperacionais(){
		// Renumbers the whole list. An empty list gives the range 0..-1, so nothing happens.
		this.renumeraOperacionais(0, this.operacionais.size() - 1);
	}

	/**
	 * Writes a sequence only when it differs from index + 1. Unlike the schedule version below, it
	 * fires no event.
	 */
	public void renumeraOperacionais(int posInicial, int posFinal) {
		for(int i = posInicial; i <= posFinal; i++){
			OpOperacional opOperacional = this.operacionais.get(i);
			if(opOperacional.getSqOpOperacional() != i + 1){
				opOperacional.setSqOpOperacional(new Integer(i + 1));
			}
		}
	}
	
	/**
	 * Makes schedule sequences match list positions 1..n, then fires a bulk event.
	 */
	public void renumeraProgramacoes(){
		for(int i = 0; i < this.programacoes.size(); i++){
			OpProgramacao opProgramacao = this.programacoes.get(i);
			if(opProgramacao.getSqOpProgramacao() != i + 1){
				opProgramacao.setSqOpProgramacao(new Integer(i + 1));
			}
		}		
    	this.changeSupport.firePropertyChange("programacoes", null, this.programacoes);
	}
	
	/**
	 * Sums the compositions' principal quantities, giving 0 when the list is null or empty.
	 */
	public double quantidadeComposicaoPeso() {
		double qtdTotal = 0d;
		if (composicoesPesos != null) {
			for(OpComposicaoPeso composicao : composicoesPesos){
				qtdTotal += composicao.getQtPrincipal();
			}
		}
		return qtdTotal;
	}

	/**
	 * Sums the compositions' weights into the theoretical weight through the Rebaixe alias, so
	 * listeners see vlPesoTeorico. A null list stores 0.
	 */
	public void recalculaPesoTeorico() {
		double qtdTotal = 0d;
		if (composicoesPesos != null) {
			for(OpComposicaoPeso composicao : composicoesPesos){
				qtdTotal += composicao.getQtPeso();
			}
		}
		this.setVlPesoTeoricoRebaixe(new Double(qtdTotal));
	}
	
	/**
	 * Multiplies principal by fator and ignores NaN or infinite results. It writes only when
	 * gerencial already exists and differs; that write recomputes the factor, and an unchanged
	 * ratio ends the chain.
	 */
	private void calculaQuantidadeGerencial() {
		if (this.getQtPrincipal()!=null && this.getQtFator()!=null) {
			double qtdGerencial = this.getQtPrincipal() * this.getQtFator();
			if(Double.isNaN(qtdGerencial) || Double.isInfinite(qtdGerencial)){
				return;
			}
			if (this.getQtGerencial() != null && qtdGerencial != this.getQtGerencial()) {
				this.setQtGerencial(new Double(qtdGerencial));
			}
		}
	}
	
	/**
	 * Divides gerencial by principal. A zero principal gives Infinity or NaN (0/0), which is
	 * skipped and leaves the factor unchanged.
	 */
	private void calculaQuantidadeFator() {
		if (this.getQtPrincipal()!=null && this.getQtGerencial()!=null) {
			double qtdFator = this.getQtGerencial() / this.getQtPrincipal();
			if(Double.isNaN(qtdFator) || Double.isInfinite(qtdFator)){
				return;
			}
			// A null factor is always filled in. A different one is replaced, which through
			// setQtFator may recompute gerencial.
			if (this.getQtFator() == null || qtdFator != this.getQtFator()) {
				this.setQtFator(new Double(qtdFator));
			}
		}
	}
	
	/**
	 * Divides the semi-finished managerial quantity by the principal quantity at 2 decimals
	 * through DecimalUtil. An ArithmeticException from that division sets the factor to 0.00
	 * instead of propagating.
	 */
	public void calculaQtFatorSemi(){
		try{
			this.setQtFatorSemi(DecimalUtil.dividir(this.getQtGerencialSemi(), this.getQtPrincipalSemi(), 2));
		} catch (ArithmeticException e){
			this.setQtFatorSemi(new Double(0.00));
		}
	}

	public DetalheCaracteristica getSubCaracteristicaPele() {
		return subCaracteristicaPele;
	}

	public void setSubCaracteristicaPele(DetalheCaracteristica subCaracteristicaPele) {
		DetalheCaracteristica oldValue = this.subCaracteristicaPele;
		this.subCaracteristicaPele = subCaracteristicaPele;
		changeSupport.firePropertyChange("subCaracteristicaPele", oldValue, subCaracteristicaPele);
	}
	
	public DetalheCaracteristica getEstadoPeleAtual() {
		return estadoPeleAtual;
	}

	public void setEstadoPeleAtual(DetalheCaracteristica estadoPeleAtual) {
		DetalheCaracteristica oldValue = this.estadoPeleAtual;
		this.estadoPeleAtual = estadoPeleAtual;
		changeSupport.firePropertyChange("estadoPeleAtual", oldValue, estadoPeleAtual);
	}
	
	public LocalDate getDtUltimaPassagem() {
		return dtUltimaPassagem;
	}

	public void setDtUltimaPassagem(LocalDate dtUltimaPassagem) {
		LocalDate oldValue = this.dtUltimaPassagem;
		this.dtUltimaPassagem = dtUltimaPassagem;
		changeSupport.firePropertyChange("dtUltimaPassagem", oldValue, this.dtUltimaPassagem);
	}

	public void setAlteraQt(Boolean alteraQt) {
		this.alteraQt = alteraQt;
	}
	/**
	 * Prefers a positive qtFatorReal, then any non-null qtFator (even zero or negative), else
	 * null. new BigDecimal(double) keeps the exact binary value, so 2.5 stays 2.5 but 0.1 becomes
	 * a long expansion.
	 */
	public BigDecimal getVlFatorPesagem(){
		if(this.qtFatorReal!=null && this.qtFatorReal>0d){
			return new BigDecimal(this.qtFatorReal);
		}
		if(this.qtFator!=null){
			return new BigDecimal(this.qtFator);
		}
		
		return null;
		
	}
	/**
	 * Returns the delivery date of the first linked order item found, else dtEmbarque. The initial
	 * value of today is always overwritten before returning.
	 */
	public LocalDate getDataPrevistaProgramacao() {
		LocalDate dtPrevista = new LocalDate();
		// An uninitialized Hibernate PersistentBag is skipped, so this read does not trigger
		// loading of the order links.
		if (this.getPedidosOp() != null && (!(this.getPedidosOp() instanceof PersistentBag) || ((PersistentBag) this.getPedidosOp()).wasInitialized())) {
			for (PedidoOp pedidoOp : this.getPedidosOp()) {
				if (pedidoOp.getRoteiroItemPedido() != null && pedidoOp.getRoteiroItemPedido().getItemPedido() != null) {
					// The item's delivery date is returned even when it is null; the search does
					// not continue to other links.
					dtPrevista = pedidoOp.getRoteiroItemPedido().getItemPedido().getDtEntrega();
					return dtPrevista;
				}
			}
		}
		dtPrevista = this.getDtEmbarque();
		return dtPrevista;
	}

	public List<OpProgramacao> getProgramacoesFromSequence(int seq) {
	    List<OpProgramacao> result = new ArrayList<OpProgramacao>();
	    for (OpProgramacao opProgramacao : this.getProgramacoes()) {
	    	// Every schedule at or above seq, in list order, is included, e.g. seq 3 of five
	    	// schedules yields 3, 4 and 5.
	    	if(opProgramacao.getSqOpProgramacao()>=seq){
	    		result.add(opProgramacao);
	    	}
	    }
		return result;
	}
	
	public OpProgramacao getProgramacoesBySequence(Integer seq) {
	    for (OpProgramacao opProgramacao : this.getProgramacoes()) {
	    	// Uses Integer.equals on the argument, so a null seq throws NullPointerException.
	    	// Returns the first schedule with that sequence.
	    	if (seq.equals(opProgramacao.getSqOpProgramacao())){
	    		return opProgramacao;
	    	}
	    }
	    return null;
	}

	public List<OpProgramacao> getProgramacoesFromSequenceWithoutDtRealizada(int seq) {
	    List<OpProgramacao> result = new ArrayList<OpProgramacao>();
	    for (OpProgramacao opProgramacao : this.getProgramacoes()) {
	    	// Same cut-off as getProgramacoesFromSequence, but schedules that already have a
	    	// realized date are dropped.
	    	if(opProgramacao.getSqOpProgramacao()>=seq && opProgramacao.getDtRealizada()==null){
	    		result.add(opProgramacao);
	    	}
	    }
		return result;
	}
	
	/**
	 * Sorts the schedules in place by their natural order and uses the last one's planned date as
	 * the shipping date, falling back to dtEntrada. The original delivery date gets the same value
	 * only while it is still null.
	 */
	public void atualizaDataEntrega() {
		if(this.getProgramacoes() != null && this.getProgramacoes().size() > 0){
			Collections.sort(this.getProgramacoes());
			
			LocalDateTime dtPrevista = this.getProgramacoes().get(this.getProgramacoes().size() - 1).getDtPrevista();
			this.setDtEmbarque((dtPrevista == null) ? this.getDtEntrada() : dtPrevista.toLocalDate());
			
			if(this.getDtEntregaOriginal() == null){
				this.setDtEntregaOriginal((dtPrevista == null) ? this.getDtEntrada() : dtPrevista.toLocalDate());
			}
		}
	}

	/**
	 * Same sort and choice of last schedule, but the fallback is the given date, and
	 * dtEntregaOriginal is never touched.
	 */
	public void atualizaDataEntrega(LocalDate dtEntrega) {
		if(CollectionsUtil.isNotEmpty(this.getProgramacoes())){
			Collections.sort(this.getProgramacoes());
			LocalDateTime dtPrevista = this.getProgramacoes().get(this.getProgramacoes().size() - 1).getDtPrevista();
			this.setDtEmbarque((dtPrevista == null) ? dtEntrega : dtPrevista.toLocalDate());
		}
	}

	public Boolean containsOpOperacional(OpOperacional opOperacional) {
		for(OpOperacional operacional : operacionais){
			// Matches by id only. The argument needs a non-null id, and steps with a null id never
			// match it.
			if(opOperacional.getIdOpOperacional().equals(operacional.getIdOpOperacional()))
				return true;
		}
		return false;
	}

	public void setConverterParaMeios(boolean converte) {
		boolean oldValue = this.converterParaMeios;
		this.converterParaMeios = converte;
		changeSupport.firePropertyChange("converterParaMeios", oldValue, converterParaMeios);
	}
	
	public boolean isConverterParaMeios(){
		return converterParaMeios;
	}

	public LocalDate getDtMedicaoSemi() {
		return dtMedicaoSemi;
	}

	public void setDtMedicaoSemi(LocalDate dtMedicaoSemi) {
		LocalDate oldValue = this.dtMedicaoSemi;
		this.dtMedicaoSemi = dtMedicaoSemi;
		changeSupport.firePropertyChange("dtMedicaoSemi", oldValue, dtMedicaoSemi);
	}

	public LocalDate getDtEncerramento() {
		return dtEncerramento;
	}

	public void setDtEncerramento(LocalDate dtEncerramento) {
		LocalDate oldValue = this.dtEncerramento;
		this.dtEncerramento = dtEncerramento;
		changeSupport.firePropertyChange("dtEncerramento", oldValue,dtEncerramento);
	}

	public Double getQtPrincipalSemi() {
		return qtPrincipalSemi;
	}

	public void setQtPrincipalSemi(Double qtPrincipalSemi) {
		Double oldValue = this.qtPrincipalSemi;
		this.qtPrincipalSemi = qtPrincipalSemi;
		changeSupport.firePropertyChange("qtPrincipalSemi", oldValue, qtPrincipalSemi);
	}

	public Double getQtGerencialSemi() {
		return qtGerencialSemi;
	}

	public void setQtGerencialSemi(Double qtGerencialSemi) {
		Double oldValue = this.qtGerencialSemi;
		this.qtGerencialSemi = qtGerencialSemi;
		changeSupport.firePropertyChange("qtGerencialSemi", oldValue, qtGerencialSemi);
	}

	public Double getQtFatorSemi() {
		return qtFatorSemi;
	}

	public void setQtFatorSemi(Double qtFatorSemi) {
		Double oldValue = this.qtFatorSemi;
		this.qtFatorSemi = qtFatorSemi;
		changeSupport.firePropertyChange("qtFatorSemi", oldValue, qtFatorSemi);
	}

	public Double getQtRecorteIni() {
		return qtRecorteIni;
	}

	public void setQtRecorteIni(Double qtRecorteIni) {
		Double oldValue = this.qtRecorteIni;
		this.qtRecorteIni = qtRecorteIni;
		changeSupport.firePropertyChange("qtRecorteIni", oldValue, qtRecorteIni);
	}

	public Double getQtRecorteSemi() {
		return qtRecorteSemi;
	}

	public void setQtRecorteSemi(Double qtRecorteSemi) {
		Double oldValue = this.qtRecorteSemi;
		this.qtRecorteSemi = qtRecorteSemi;
		changeSupport.firePropertyChange("qtRecorteSemi", oldValue, qtRecorteSemi);
	}

	public Double getQtRecorteExp() {
		return qtRecorteExp;
	}

	public void setQtRecorteExp(Double qtRecorteExp) {
		Double oldValue = this.qtRecorteExp;
		this.qtRecorteExp = qtRecorteExp;
		changeSupport.firePropertyChange("qtRecorteExp", oldValue, qtRecorteExp);
	}

	public LocalDateTime getDtUltimaProgramacao() {
		// Sorts the schedules in place by their natural order before reading the last planned
		// date, so calling it reorders the list.
		if(this.getProgramacoes()!=null && this.getProgramacoes().size()>0){
			Collections.sort(this.getProgramacoes());
			
			return this.getProgramacoes().get(this.getProgramacoes().size() - 1).getDtPrevista();
		}
				
		return null;
	}

	public LocalDateTime getDtExportacaoMedidora() {
		return dtExportacaoMedidora;
	}

	public void setDtExportacaoMedidora(LocalDateTime dtExportacaoMedidora) {
		LocalDateTime oldValue = this.dtExportacaoMedidora;
		this.dtExportacaoMedidora = dtExportacaoMedidora;
		changeSupport.firePropertyChange("dtExportacaoMedidora", oldValue, this.dtExportacaoMedidora);
	}

	public List<PalletMedidora> getPalletsMedidoras() {
		return palletsMedidoras;
	}

	public void setPalletsMedidoras(List<PalletMedidora> palletsMedidoras) {
		List<PalletMedidora> oldValue = this.palletsMedidoras;
		this.palletsMedidoras = palletsMedidoras;
		changeSupport.firePropertyChange("palletsMedidoras", oldValue, this.palletsMedidoras);
	}
	
	public String getDeletadaMedidora() {
		return deletadaMedidora;
	}

	public void setDeletadaMedidora(String deletadaMedidora) {
		String oldValue = this.deletadaMedidora;
		this.deletadaMedidora = deletadaMedidora;
		changeSupport.firePropertyChange("deletadaMedidora", oldValue, this.deletadaMedidora);
	}

	public String defineOrigemMovimentoEstoqueCouro(){
		// With an origin configured on the order type, returns "11" when its value is "C" and "10"
		// otherwise. Without one, phase "1" or "4" gives "11" and anything else "10".
		// tipoOrdemProducao must be set.
		if(this.tipoOrdemProducao.getOrigemEncerramentoOp() != null){
			//VERIFICA DE DEFINIR A ORIGEM QUE TEM VALOR 10 OU 11
			return "C".equals(this.tipoOrdemProducao.getOrigemEncerramentoOp().getValue()) ? "11" : "10";
		}else{
			return ("1".equals(dmTipoFaseOp) || "4".equals(dmTipoFaseOp)) ? "11" : "10";
		}
	}	
	
	public String defineOrigemMovimentoCouro(){
			// Returns the configured origin value as is. Otherwise returns "C" for phases "1" and
			// "4" and "E" for the rest, the same split that yields 11 and 10 above.
			if(this.tipoOrdemProducao.getOrigemEncerramentoOp() != null){
				return this.tipoOrdemProducao.getOrigemEncerramentoOp().getValue();
			}else{
				return ("1".equals(dmTipoFaseOp) || "4".equals(dmTipoFaseOp)) ? "C" : "E";
			}
		}

	public String defineOrigemMovimentoExpediente(){		
		// Uses the same phase test with no order-type override, returning CCR or CAC.
		return ("1".equals(dmTipoFaseOp) || "4".equals(dmTipoFaseOp)) ? "CCR" : "CAC";
	}
	
	public ItemPedido getItemPedidoComMenorTolerancia() {

		// Returns null when there are no order links, or when no linked item carries a tolerance
		// value.
		if (this.getPedidosOp() == null || this.getPedidosOp().size() == 0) return null;

		List<ItemPedido> itensPedidosComTolerancia = this.getItensPedidosComTolerancia();
		
		if (itensPedidosComTolerancia.size() == 0) return null;

		ItemPedido itemPedidoComMenorTolerancia = itensPedidosComTolerancia.get(0);

		// Only a strictly smaller value replaces the current pick, so the earliest item wins ties.
		// Example: tolerances 5, 2, 2 return the second item.
		for (ItemPedido itemPedido : itensPedidosComTolerancia) {
			ToleranciaPedido toleranciaPedido = itemPedido.getToleranciaPedido();
			if (toleranciaPedido.getVlToleranciaPedido() < itemPedidoComMenorTolerancia.getToleranciaPedido().getVlToleranciaPedido()) {
				itemPedidoComMenorTolerancia = itemPedido;
			}
		}

		return itemPedidoComMenorTolerancia;
	}

	/**
	 * Every order link must have a roteiro with an item. An item reached through two links is
	 * listed twice.
	 */
	public List<ItemPedido> getItensPedidosComTolerancia() {
		List<ItemPedido> itensPedidosComTolerancia = new ArrayList<ItemPedido>();

		if (this.getPedidosOp() != null) {
			for (PedidoOp pedidoOp : this.getPedidosOp()) {
				ItemPedido itemPedido = pedidoOp.getRoteiroItemPedido().getItemPedido();
				ToleranciaPedido toleranciaPedido = itemPedido.getToleranciaPedido();
				if (toleranciaPedido != null && toleranciaPedido.getVlToleranciaPedido() != null) {
					itensPedidosComTolerancia.add(itemPedido);
				}
			}
		}
		
		return itensPedidosComTolerancia;
	}

	public void setDtEntregaOriginal(LocalDate dtEntregaOriginal) {
		LocalDate oldValue = this.dtEntregaOriginal;
		this.dtEntregaOriginal = dtEntregaOriginal;
		changeSupport.firePropertyChange("dtEntregaOriginal", oldValue, this.dtEntregaOriginal);
	}

	public LocalDate getDtEntregaOriginal() {
		return dtEntregaOriginal;
	}

	public void setAberturaOP(AberturaOP aberturaOP) {
		AberturaOP oldValue = this.aberturaOP;
		this.aberturaOP = aberturaOP;
		changeSupport.firePropertyChange("aberturaOP", oldValue, this.aberturaOP);
	}

	public AberturaOP getAberturaOP() {
		return this.aberturaOP;
	}
	
	public String getNrContrato() {
		return nrContrato;
	}

	public void setNrContrato(String nrContrato) {
		String oldValue = this.nrContrato;
		this.nrContrato = nrContrato;
	
		changeSupport.firePropertyChange("nrContrato", oldValue, this.nrContrato);
	}

	public boolean possuiNumero() {
		return this.getNrOrdemProducao() != null;
	}
	
	public boolean possuiPedidosOP() {
		return this.getPedidosOp() != null;
	}
	
	public boolean isFase1OrCurtimento(){
		// Accepts the same phase codes "1" and "4" that select "11", "C" and "CCR" in the origin
		// methods.
		return "1".equals(this.getDmTipoFaseOp()) || "4".equals(this.getDmTipoFaseOp());
	}

	public boolean isFase23(){
		return "2".equals(this.getDmTipoFaseOp()) || "3".equals(this.getDmTipoFaseOp());
	}
	
	public boolean possuiAberturaOP() {
		return this.getAberturaOP() != null;
	}

	public boolean isAberta() {
		return "0".equals(this.getDmSituacao());
	}

	public boolean isEncerrada() {
		return "1".equals(this.getDmSituacao());
	}

	public boolean isDesclassificada() {
		return "5".equals(this.getDmSituacao());
	}

	public boolean isCancelada() {
		return "2".equals(this.getDmSituacao());
	}
	
	public String defineOrigemMovimentoEncerramento() {
		// Delegates to the order type, so tipoOrdemProducao must be set.
		return this.tipoOrdemProducao.defineOrigemMovimento();
	}

	public String getDtExpedicao(){
		OpProgramacao opProgramacao = null;
		// More than two schedules pick the second-to-last; otherwise the first is picked, which
		// with exactly two is also the second-to-last. The list must be non-null and non-empty.
		// Example: five schedules pick index 3.
		if(this.getProgramacoes().size()>2){
			opProgramacao = this.getProgramacoes().get(this.getProgramacoes().size()-2);
		}else{
			opProgramacao = this.getProgramacoes().get(0);
		}
		String complemento = "";
		// A realized date wins and gets suffix " R"; otherwise a planned date gets " P". Both use
		// the default short date style, and the result is an empty string when neither date
		// exists.
		if(opProgramacao.getDtRealizada() != null){
			complemento += DateTimeFormat.shortDate().print(opProgramacao.getDtRealizada()) + " R";
		}else if(opProgramacao.getDtPrevista()!= null){
			complemento += DateTimeFormat.shortDate().print(opProgramacao.getDtPrevista()) + " P";
		}
		return complemento;
	}

	public String getUltimaDtProgramada() {
		// Takes the last schedule in the current list order without sorting, unlike
		// getDtUltimaProgramacao. A realized date is preferred over a planned one.
		if(CollectionsUtil.isEmpty(this.getProgramacoes())){
			return null;
		}
		
		OpProgramacao opProgramacao = this.getProgramacoes().get(this.getProgramacoes().size() - 1);
		
		if(opProgramacao.getDtRealizada() != null)
			return DateTimeFormat.shortDate().print(opProgramacao.getDtRealizada());
		
		if(opProgramacao.getDtPrevista() != null)
			return DateTimeFormat.shortDate().print(opProgramacao.getDtPrevista());
		
		return null;
	}

	public DetalheCaracteristica buscaTonalidade() {
		// Prefers the colour's parent detail and otherwise falls back to the stored tonalidade,
		// the same rule configureFtEspessuraItem applies.
		if(this.getCor()!=null){
			if(this.getCor().getDetalheCaracteristicaPai()!=null){
				return this.getCor().getDetalheCaracteristicaPai();
			}
		}
		return this.getTonalidade();
	}

	public void setTxObservacaoPedido(String txObservacaoPedido) {
		String oldValue = this.txObservacaoPedido;
		this.txObservacaoPedido = txObservacaoPedido;
		changeSupport.firePropertyChange("txObservacaoPedido", oldValue, this.txObservacaoPedido);
	}

	public String getTxObservacaoPedido() {
		return this.txObservacaoPedido;
	}

	public void setDtUltimaPosicao(LocalDate dtUltimaPosicao) {
		LocalDate oldValue = this.dtUltimaPosicao;
		this.dtUltimaPosicao = dtUltimaPosicao;
		changeSupport.firePropertyChange("dtUltimaPosicao", oldValue, this.dtUltimaPosicao);
	}
	
	public LocalDate getDtUltimaPosicao() {
		return this.dtUltimaPosicao;
	}

	public void setTxUltimaPosicao(String txUltimaPosicao) {
		String oldValue = this.txUltimaPosicao;
		this.txUltimaPosicao = txUltimaPosicao;
		changeSupport.firePropertyChange("txUltimaPosicao", oldValue, this.txUltimaPosicao);
	}
	
	public String getTxUltimaPosicao() {
		return this.txUltimaPosicao;
	}
	
	public String imprimeTxObservacaoPedido(){
		return txObservacaoPedido;
	}

	public List<OpPesoIntermediario> getOpPesoIntermediario() {
		return this.opPesoIntermediario;
	}

	public void setOpPesoIntermediario(List<OpPesoIntermediario> opPesoIntermediario) {
		// Unlike most setters, this one fires no property change event.
		this.opPesoIntermediario = opPesoIntermediario;
	}

	public boolean existeOperacaoOperacionais(Operacao operacao) {
		if(operacionais!=null && operacionais.size()>0){
			for(OpOperacional opop : operacionais){
				// Compares each step's operation with equals, so every step needs a non-null
				// operation.
				if(opop.getOperacao().equals(operacao)){
					return true;
				}
			}
		}
		return false;
	}

	public OpOperacional getOpOperacionalNaoIniciadaByOperacao(Operacao operacao) {
		if(operacionais!=null && operacionais.size()>0){
			// Sorts the steps in place by sequence first, so the result is the lowest-sequence
			// step with that operation whose status is "N", or null.
			this.orderOpOperacionaisBySq();
			for(OpOperacional opop : operacionais){
				if(opop.getOperacao().equals(operacao)){
					if(opop.getDmStatusOperacao().equals("N")){
						return opop;
					}
				}
			}
		}
		return null;
	}

	public List<OpMotivoAtraso> getOpMotivosAtraso() {
		return opMotivosAtraso;
	}
	
	public void setOpMotivosAtraso(List<OpMotivoAtraso> opMotivosAtraso) {
		List<OpMotivoAtraso> oldValue = this.opMotivosAtraso;
		this.opMotivosAtraso = opMotivosAtraso;
		changeSupport.firePropertyChange("opMotivosAtraso", oldValue, this.opMotivosAtraso);
	}

	public boolean isProgramada() {
		// True only when schedules exist and the last one in list order already has a planned
		// date.
		return CollectionsUtil.isNotEmpty(this.getProgramacoes()) && this.getProgramacoes().get(this.getProgramacoes().size()-1).getDtPrevista()!=null;
	}

	public void setFormacoesPesosFuloes(List<FormacaoPesoFulao> formacoesPesosFuloes) {
		List<FormacaoPesoFulao> oldValue = this.formacoesPesosFuloes;
		this.formacoesPesosFuloes = formacoesPesosFuloes;
		changeSupport.firePropertyChange("formacoesPesosFuloes", oldValue, this.formacoesPesosFuloes);
	}

	public List<FormacaoPesoFulao> getFormacoesPesosFuloes() {
		return formacoesPesosFuloes;
	}

	public void setModeloClassificacao(ModeloClassificacao modeloClassificacao) {
		ModeloClassificacao oldValue = this.modeloClassificacao;
		this.modeloClassificacao = modeloClassificacao;
		changeSupport.firePropertyChange("modeloClassificacao", oldValue, modeloClassificacao);		
	}

	public ModeloClassificacao getModeloClassificacao() {
		return modeloClassificacao;
	}

	public Double getQtCorteGer() {
		return qtCorteGer;
	}

	public void setQtCorteGer(Double qtCorteGer) {
		Double oldValue = this.qtCorteGer;
		this.qtCorteGer = qtCorteGer;
		changeSupport.firePropertyChange("qtCorteGer", oldValue, qtCorteGer);
	}

	public String getNmUsuarioCriacao() {
		return nmUsuarioCriacao;
	}

	public void setNmUsuarioCriacao(String nmUsuarioCriacao) {
		String oldValue = this.nmUsuarioCriacao;
		this.nmUsuarioCriacao = nmUsuarioCriacao;
		changeSupport.firePropertyChange("nmUsuarioCriacao", oldValue, nmUsuarioCriacao);
	}

	public Double getQtPrincipalOriginal() {
		return qtPrincipalOriginal;
	}

	public void setQtPrincipalOriginal(Double qtPrincipalOriginal) {
		Double oldValue = this.qtPrincipalOriginal;
		this.qtPrincipalOriginal = qtPrincipalOriginal;
		changeSupport.firePropertyChange("qtPrincipalOriginal",oldValue,this.qtPrincipalOriginal);
	}

	public Double getQtGerencialOriginal() {
		return qtGerencialOriginal;
	}

	public void setQtGerencialOriginal(Double qtGerencialOriginal) {
		Double oldValue = this.qtGerencialOriginal;
		this.qtGerencialOriginal = qtGerencialOriginal;
		changeSupport.firePropertyChange("qtGerencialOriginal",oldValue,this.qtGerencialOriginal);
	}

	public List<MateriaPrimaPrevistaOP> getMateriasPrimasPrevistasOP() {
		return materiasPrimasPrevistasOP;
	}

	public void setMateriasPrimasPrevistasOP(List<MateriaPrimaPrevistaOP> materiasPrimasPrevistasOP) {
		Object oldValue = this.materiasPrimasPrevistasOP;
		this.materiasPrimasPrevistasOP = materiasPrimasPrevistasOP;
		changeSupport.firePropertyChange("materiasPrimasPrevistasOP", oldValue, this.materiasPrimasPrevistasOP);
	}

	public List<CoProdutoPrevistoOP> getCoProdutosPrevistosOp() {
		return coProdutosPrevistosOp;
	}

	public void setCoProdutosPrevistosOp(List<CoProdutoPrevistoOP> coProdutosPrevistosOp) {
		// The argument holding the old value is evaluated before the assignment inside the call,
		// so the event carries both the old and the new list.
		this.changeSupport.firePropertyChange("coProdutosPrevistosOp", this.coProdutosPrevistosOp, this.coProdutosPrevistosOp = coProdutosPrevistosOp);
	}

	/**
	 * A missing list is created through the setter, which fires an event. Each added item gets its
	 * back-reference set to this order.
	 */
	public void addMateriaPrimaPrevistaOP(MateriaPrimaPrevistaOP materiaPrimaPrevistaOP) {
		if (this.getMateriasPrimasPrevistasOP() == null) {
			this.setMateriasPrimasPrevistasOP(new ArrayList<MateriaPrimaPrevistaOP>());
		}
		
		materiaPrimaPrevistaOP.setOrdemProducao(this);
		this.getMateriasPrimasPrevistasOP().add(materiaPrimaPrevistaOP);
	}

	public void addCoProdutoPrevistoOP(CoProdutoPrevistoOP coProdutoPrevistoOP) {
		if (this.getCoProdutosPrevistosOp() == null) {
			this.setCoProdutosPrevistosOp(new ArrayList<CoProdutoPrevistoOP>());
		}
		
		coProdutoPrevistoOP.setOrdemProducao(this);
		this.getCoProdutosPrevistosOp().add(coProdutoPrevistoOP);
	}

	public UnidadeMedida getUnidadeMedidaFechamentoOP() {
		return unidadeMedidaFechamentoOP;
	}

	public void setUnidadeMedidaFechamentoOP(UnidadeMedida unidadeMedidaFechamentoOP) {
		UnidadeMedida oldValue = this.unidadeMedidaFechamentoOP;
		this.unidadeMedidaFechamentoOP = unidadeMedidaFechamentoOP;
		changeSupport.firePropertyChange("unidadeMedidaFechamentoOP", oldValue, unidadeMedidaFechamentoOP);
	}

	public boolean isPreOP() {
		return "3".equals(this.getDmSituacao());
	}

	public void addOpDefeito(OpDefeito opDefeito) {
		// Writes the field directly, so creating the list or adding to it fires no event.
		if (this.defeitos == null)
			this.defeitos = new ArrayList<OpDefeito>();

		opDefeito.setOrdemProducao(this);
		this.defeitos.add(opDefeito);
	}

	public OrdemProducaoExtension getOrdemProducaoExtension() {
		return ordemProducaoExtension;
	}

	public void setOrdemProducaoExtension(OrdemProducaoExtension ordemProducaoExtension) {
		OrdemProducaoExtension oldValue = this.ordemProducaoExtension;
		this.ordemProducaoExtension = ordemProducaoExtension;
		changeSupport.firePropertyChange("ordemProducaoExtension", oldValue, this.ordemProducaoExtension);
	}
	
	public Double getQtRefiloWetBlue() {
		return qtRefiloWetBlue;
	}

	public void setQtRefiloWetBlue(Double qtRefiloWetBlue) {
		Double oldValue = this.qtRefiloWetBlue;
		this.qtRefiloWetBlue = qtRefiloWetBlue;
		changeSupport.firePropertyChange("qtRefiloWetBlue", oldValue,qtRefiloWetBlue);
	}
	
	public Double getQtRefiloSemiAcabado() {
		return qtRefiloSemiAcabado;
	}

	public void setQtRefiloSemiAcabado(Double qtRefiloSemiAcabado) {
		Double oldValue = this.qtRefiloSemiAcabado;
		this.qtRefiloSemiAcabado = qtRefiloSemiAcabado;
		changeSupport.firePropertyChange("qtRefiloSemiAcabado", oldValue,qtRefiloSemiAcabado);
	}
	
	public Double getQtRefiloAcabado() {
		return qtRefiloAcabado;
	}

	public void setQtRefiloAcabado(Double qtRefiloAcabado) {
		Double oldValue = this.qtRefiloAcabado;
		this.qtRefiloAcabado = qtRefiloAcabado;
		changeSupport.firePropertyChange("qtRefiloAcabado", oldValue,qtRefiloAcabado);
	}
	
	public Double getQtRegularizacao() {
		return qtRegularizacao;
	}

	public void setQtRegularizacao(Double qtRegularizacao) {
		Double oldValue = this.qtRegularizacao;
		this.qtRegularizacao = qtRegularizacao;
		changeSupport.firePropertyChange("qtRegularizacao", oldValue,qtRegularizacao);
	}
	
	public Double getQtRegularizacaoGer() {
		return qtRegularizacaoGer;
	}

	public void setQtRegularizacaoGer(Double qtRegularizacaoGer) {
		Double oldValue = this.qtRegularizacaoGer;
		this.qtRegularizacaoGer = qtRegularizacaoGer;
		changeSupport.firePropertyChange("qtRegularizacaoGer", oldValue,qtRegularizacaoGer);
	}

	public DetalheCaracteristica getCorTingimento() {
		return corTingimento;
	}

	public void setCorTingimento(DetalheCaracteristica corTingimento) {
		Object oldValue = this.corTingimento;
		this.corTingimento = corTingimento;
		changeSupport.firePropertyChange("corTingimento", oldValue, corTingimento);
	}
	
	public OpOperacional getOpOperacionalConsumoListaComponente(){
		// Returns the first step in list order whose operation type has formula type "C", or null.
		// The step list must be non-null.
		Optional<OpOperacional> findFirst = operacionais.stream().filter(opop -> {
			Operacao operacao = opop.getOperacao();
			TipoOperacao tipoOperacao = operacao.getTipoOperacao();
			return "C".equals(tipoOperacao.getDmTipoFormula());
		}).findFirst();
		return findFirst.isPresent() ? findFirst.get() : null;
	}

	public OrdemProducaoObservacao getOrdemProducaoObservacao() {
		return ordemProducaoObservacao;
	}
	
	/**
	 * Restores principal first and gerencial second. Each setter recomputes the factor, so it ends
	 * as original gerencial / original principal, e.g. originals 100 and 250 give 2.5.
	 */
	public void retornaQuantidadesOriginais(){
		this.setQtPrincipal(this.getQtPrincipalOriginal());
		this.setQtGerencial(this.getQtGerencialOriginal());
	}

	public void appendTxObservacao(String txObervacaoToAppend) {
		
		// Blank input is ignored. Otherwise the text is appended after a newline when the current
		// text is non-blank, e.g. "A" plus "B" gives "A\nB".
		if(StringUtils.isNotBlank(txObervacaoToAppend)){
			
			String thisTxObservacao =this.getTxObservacao();
			// Só para não tratar casos especiais de strings nulas...
			if(null == thisTxObservacao) {
				
				// A null current text becomes empty and gets no newline. A blank but non-null
				// current text is kept as a prefix, also without a newline.
				thisTxObservacao = new String();
			}
			else if(StringUtils.isNotBlank(thisTxObservacao)) {
				
				thisTxObservacao = thisTxObservacao.concat("\n");
			}
			
			String txObservacaoFinal = thisTxObservacao.concat(txObervacaoToAppend);
			this.setTxObservacao(txObservacaoFinal);
		}
	}
	
	/**
	 * Searches downward from the current sequence minus one to 1 for the nearest schedule whose
	 * operation is programmable, or null. Example: at 5, with 4 and 3 not programmable and 2
	 * programmable, it returns 2.
	 */
	public OpProgramacao getOpProgramacaoAnteriorProgramavel(int sequenciaAtual){
		sequenciaAtual--;
		for(int sequencia = sequenciaAtual;sequencia > 0;sequencia--){
			final OpProgramacao setor = this.getProgramacoesBySequence(sequencia);
			if(setor != null && setor.getOperacao().deveProgramar()){
			    return setor;
			}
		}
		return null;
	}
	
	/**
	 * Searches upward from the current sequence plus one up to the list size, assuming sequences
	 * run 1..size. A null argument throws when unboxed.
	 */
	public OpProgramacao getOpProgramacaoPosteriorProgramavel(Integer sequenciaAtual){
		sequenciaAtual = sequenciaAtual + 1;
		for(int sequencia = sequenciaAtual;sequencia <= this.getProgramacoes().size();sequencia++){
			final OpProgramacao setor = this.getProgramacoesBySequence(sequencia);
			if(setor != null && setor.getOperacao().deveProgramar()){
			    return setor;
			}
		}
		return null;
	}	
}
