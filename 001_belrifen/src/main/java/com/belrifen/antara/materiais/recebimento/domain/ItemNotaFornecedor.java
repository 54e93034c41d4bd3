/*
 * Holds one item line of a NotaFornecedor: quantities, units, unit price, per-tax values and
 * percentages, plus lists of index entries, stock records, purchase order movements, import
 * operations and beneficiamento movements tied to the item. Almost every setter saves the old
 * value, assigns the new one and publishes a bound-property event through one shared
 * PropertyChangeSupport, so registered listeners hear each change by property name. Values per
 * IndiceEconomico live in ItemNotaFornecedorIdx and ItemNotaFornecedorImpostoIdx entries; the
 * indexador getters, totals and percentage recalculation all read through getItemNotaFornecedorIdx
 * and getItemNotaImpostoIdx. Add methods create their list on first use, and most of them also
 * point the child back at this item.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.contabil.contabilidade.ItemNotaContabilItf;
import com.belrifen.antara.contabil.contabilidade.OrigemContabilItf;
import com.belrifen.antara.contabil.contabilidade.bo.SugestaoContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.OperacaoImportacao;
import com.belrifen.antara.fiscal.nota.domain.ItemNotaFCP;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.ClienteSHConstants;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ItemEstoqueItf;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompra;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteItemNotaFornecedor;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.recebimento.bo.NotaFornecedorBO;
import com.belrifen.antara.materiais.recebimento.dto.SaldoBeneficiamentoView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamento;
import com.belrifen.antara.venda.faturamento.domain.EstoqueBeneficiamento;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaFicalIdxItf;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaFiscalImpostoIdxItf;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaFiscalItf;
import com.belrifen.antara.venda.faturamento.domain.NotaFiscalItf;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Meets the accounting, fiscal-item and check-table interfaces by mapping onto its own members:
 * getOrigemContabil and getNotaFiscal both return the owning NotaFornecedor, getSqItemNota returns
 * the sequence, getItemNatureza the natureza item and getQtItemGer the gerencial quantity. Natural
 * order (compareTo) uses sqItemNotaFornecedor, while equals and hashCode use idItemNotaFornecedor.
 */
public class ItemNotaFornecedor implements Serializable, ItemNotaContabilItf, ItemNotaFiscalItf, Comparable<ItemNotaFornecedor>, CheckTableInterface {

    /**
     * Identity of the item: equals and hashCode look only at this value, and canEnableCFOPChange
     * returns true only while it is still null.
     */
    private Integer idItemNotaFornecedor;
    private NotaFornecedor notaFornecedor;
    /**
     * Position of the item within its NotaFornecedor. compareTo sorts by it, eUltimoItem compares
     * it with the size of the note's item list, and toFormattedString prints it after the note
     * number.
     */
    private Integer sqItemNotaFornecedor;
    private SugestaoContabil sugestaoContabil;
    private UnidadeMedida unidadeMedida;
    private UnidadeMedida unidadeMedidaGerencial;
    private ImpostoRenda impostoRenda;
    private ClassificacaoFiscal classificacaoFiscal;
    private ItemNatureza itemNaturezaOperacao;
    private Pessoa procedencia;
    private Produto produto;
    /**
     * qtItem pairs with unidadeMedida and qtItemGerencial with unidadeMedidaGerencial;
     * configureLoteExpediente fills all four together from a lote.
     */
    private Double qtItem;
    private Double qtItemGerencial;
    private Double vlPrecoUnitario;
    private Double vlIcms;
    private Double vlIpi;
    private Double vlDescontoAcrescimo;
    private Double vlFrete;
    private Double vlOutrasDespesas;
    private Double vlSeguro;
    private String txItem;
    private Double vlBaseIcms;
    /**
     * Fields starting with pe hold percentages. atualizaPercercentuaisDeImpostos derives peIcms as
     * vlIcms × 100 / vlBaseIcms of the chosen index entry, and most of the other pe fields as
     * their value × 100 / vlMercadoria.
     */
    private Double peIcms;
    private Double peReducaoIcms;
    private Double peIpi;
    private Double vlConhecimento;
    private Double vlIcmsConhecimento;
    private Double vlPrevidenciaRural;
    private Double vlDiferencaAliqIcms;
    private Double pePrevidenciaRural;
    private Double vlIssqn;
    private Double vlBaseIssqn;
    private Double peIssqn;
    private Double vlIcmsSubstituicao;
    private Double vlBaseIcmsSubstituicao;
    private Double peIcmsSubstituicao;
    private Double vlImpostoRenda;
    private Double vlBaseImpostoRenda;
    private Double vlInss;
    private Double vlSestSenat;
    private String dmOrigemProduto;
    private Double peDiferencaAliqIcms;
    private Date dataStamp;
    private String usuarioStamp;
    private String dmLancamentoEfetivado;
    private Integer usuaIdLancamentoEfetivado;
    private Double qtEstoque;
    private Double qtEstoqueGer;
    /**
     * Still read by deveMovimentaEstoque, which returns false whenever this reference is null.
     */
    @Deprecated
    private OperacaoEstoque operacaoEstoque;
    private Double vlPis;
    private Double vlBaseContribuicao;
    private Double vlContribuicao;
    private Double peContribuicao;
    private Double vlCofins;
    private Double vlCsll;
    private EstruturaGerencial estruturaGerencial;
    private Double vlIndEconomico;
    private Double vlBasePis;
    private Double vlBaseCofins;
    private Double vlBaseCsll;
    private OrigemPreLancamento origemPreLancamento;
    private TipoCreditoPresumido tipoCreditoPresumido;
    /**
     * The only money field held as BigDecimal. Its getter turns null into zero, while the Double
     * fields are returned exactly as stored, null included.
     */
    private BigDecimal vlItem;
    private NotaFornecedor notaFornecedorTransporte;
    private Double peVAT;
    private Double vlIpiDevolvido;
    private Double peValorProdutoDevolvido;
    
    private ItemNotaFCP itemNotaFCP;
    private LocalizacaoEstoque localizacaoEstoqueDestino;
    private LocalizacaoEstoque localizacaoEstoqueOrigem;
    private String dmSelecionada;
    /**
     * One entry per index parameter. getItemNotaFornecedorIdx returns the first match in list
     * order, and an entry without a parametroIndexador matches any index, so list order decides
     * which entry is used.
     */
    private List<ItemNotaFornecedorIdx> itensNotasFornecedoresIdx;
    private List<ComplementoItemNotaFornecedor> complementosItensNotasFornecedores;
    private List<EtiquetaItemNotaFornecedor> etiquetasItensNotasFornecedores;
    /**
     * getItensEstoques copies every element, but getValorARatear reads only the first one.
     */
    private List<EstoqueItemNotaFornecedor> estoquesItensNotasFornecedores;
    private List<MovimentoEstoqueNotaFiscal> movimentosEstoquesItensNotasFornecedores;
    private List<MovtoPedidoCompra> movtosPedidosCompras;
    private List<ItemNotaFiscalFornecedorCliente> itensNotasFiscasFornecedoresClientes;
    /**
     * createSaldoBeneficiamentoRetornoView and atualizaClassificacaoFiscal use only the first
     * element, while atualizaDescricao walks the whole list.
     */
    private List<MovimentoBeneficiamento> movimentosBeneficiamentosRetornos;
    private List<MovimentoBeneficiamento> movtosBeneficiamentosRemessa;
    private List<ItemBeneficiamento> itensBeneficiamentosRemessas;
    private List<LoteExpedienteItemNotaFornecedor> lotesExpedientesItensNotasFornecedores;
    private List<ItemNotaFornecedorRetorno> itensNotasFornecedoresRetornos;
    private List<OperacaoImportacao> operacoesImportacoes;
    private List<EstoqueBeneficiamento> estoqueBeneficiamentos;
    /**
     * Filled by the constructor with an object linked back to this item, so it is non-null unless
     * setImobilizado is later given null.
     */
    private ItemNotaFornecedorImobilizado imobilizado;
    /**
     * Like vlIndEconomico, peVAT, vlIpiDevolvido and peValorProdutoDevolvido, the tributável unit
     * and quantity are left untouched by setaValoresPadroes.
     */
    private UnidadeMedida unidadeMedidaTributavel;
    private Double qtTributavel;

    /**
     * Shared by every bound setter, with this item as event source. PropertyChangeSupport skips
     * the event when old and new values are equal and both non-null, so setting the same value
     * twice notifies listeners once. Property names are plain strings, so a renamed field keeps
     * publishing under the old name until the string is changed too.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A listener added here receives events from every setter that fires. None can be registered
     * before the constructor ends, so the imobilizado event raised during construction reaches no
     * one.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Created lazily by getItensImpostosIdx. setItensImpostosIdx replaces it without firing a
     * property change event.
     */
    private List<ItemNotaFornecedorImpostoIdx> itensImpostosIdx;

    /**
     * Field initializers run before this body, so changeSupport already exists when setImobilizado
     * fires. The new imobilizado is linked in both directions: this item holds it, and it points
     * back to this item.
     */
    public ItemNotaFornecedor() {
        super();

        ItemNotaFornecedorImobilizado imobilizado = new ItemNotaFornecedorImobilizado();
        this.setImobilizado(imobilizado);
        imobilizado.setItemNotaFornecedor(this);
    }

    /**
     * Assigns fields directly instead of through the setters, so no property change events fire
     * and listeners keep showing the earlier values. Afterwards every field listed here reads as
     * zero instead of null; vlIndEconomico, peVAT, vlIpiDevolvido, peValorProdutoDevolvido,
     * qtTributavel, all references and all lists keep their current values.
     */
    public void setaValoresPadroes() {
        vlIcms = new Double(0);
        peReducaoIcms = new Double(0);
        vlDiferencaAliqIcms = new Double(0);
        vlFrete = new Double(0);
        vlIpi = new Double(0);
        vlDescontoAcrescimo = new Double(0);
        vlOutrasDespesas = new Double(0);
        vlSeguro = new Double(0);
        vlBaseIcms = new Double(0);
        peIcms = new Double(0);
        vlConhecimento = new Double(0);
        vlIcmsConhecimento = new Double(0);
        pePrevidenciaRural = new Double(0);
        vlPrevidenciaRural = new Double(0);
        vlIssqn = new Double(0);
        vlBaseIssqn = new Double(0);
        peIssqn = new Double(0);
        vlIcmsSubstituicao = new Double(0);
        vlBaseIcmsSubstituicao = new Double(0);
        peIcmsSubstituicao = new Double(0);
        vlImpostoRenda = new Double(0);
        vlBaseImpostoRenda = new Double(0);
        vlInss = new Double(0);
        vlSestSenat = new Double(0);
        peDiferencaAliqIcms = new Double(0);
        vlPis = new Double(0);
        vlBaseContribuicao = new Double(0);
        vlContribuicao = new Double(0);
        vlCofins = new Double(0);
        vlCsll = new Double(0);
        vlBasePis = new Double(0);
        vlBaseCofins = new Double(0);
        vlBaseCsll = new Double(0);
        peIpi = new Double(0);
        peContribuicao = new Double(0);
        // vlItem gets a BigDecimal zero with scale 0, matching what getVlItem returns for null.
        vlItem = new BigDecimal(0);
        qtItem = new Double(0);
        qtItemGerencial = new Double(0);
        vlPrecoUnitario = new Double(0);
        qtEstoque = new Double(0);
        qtEstoqueGer = new Double(0);
    }

    public Integer getIdItemNotaFornecedor() {
        return this.idItemNotaFornecedor;
    }

    public ClassificacaoFiscal getClassificacaoFiscal() {
        return this.classificacaoFiscal;
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public String getDmLancamentoEfetivado() {
        return this.dmLancamentoEfetivado;
    }

    public String getDmOrigemProduto() {
        return this.dmOrigemProduto;
    }

  
    public ImpostoRenda getImpostoRenda() {
        return this.impostoRenda;
    }

    public ItemNatureza getItemNaturezaOperacao() {
        return this.itemNaturezaOperacao;
    }

    public NotaFornecedor getNotaFornecedor() {
        return this.notaFornecedor;
    }

    @Deprecated
    public OperacaoEstoque getOperacaoEstoque() {
        return this.operacaoEstoque;
    }

    public Double getPeContribuicao() {
        return this.peContribuicao;
    }

    public Double getPeDiferencaAliqIcms() {
        return this.peDiferencaAliqIcms;
    }

    public Double getPeIcms() {
        return this.peIcms;
    }

    public Double getPeIcmsSubstituicao() {
        return this.peIcmsSubstituicao;
    }

    public Double getPeIpi() {
        return this.peIpi;
    }

    public Double getPeIssqn() {
        return this.peIssqn;
    }

    public Double getPePrevidenciaRural() {
        return this.pePrevidenciaRural;
    }

    public Double getPeReducaoIcms() {
        return this.peReducaoIcms;
    }

    public Pessoa getProcedencia() {
        return this.procedencia;
    }

    
    public Produto getProduto() {
        return this.produto;
    }

    public Double getQtEstoque() {
        return this.qtEstoque;
    }

    public Double getQtEstoqueGer() {
        return this.qtEstoqueGer;
    }

    
    public Double getQtItem() {
        return this.qtItem;
    }

    public Double getQtItemGerencial() {
        return this.qtItemGerencial;
    }

    /**
     * Interface name for qtItemGerencial; both getters read the same field.
     */
    @Override
    public Double getQtItemGer() {
        return this.getQtItemGerencial();
    }

    public Integer getSqItemNotaFornecedor() {
        return this.sqItemNotaFornecedor;
    }

    
    public SugestaoContabil getSugestaoContabil() {
        return this.sugestaoContabil;
    }

    
    public String getTxItem() {
        return this.txItem;
    }

  
    
    public UnidadeMedida getUnidadeMedida() {
        return this.unidadeMedida;
    }

    public UnidadeMedida getUnidadeMedidaGerencial() {
        return this.unidadeMedidaGerencial;
    }

    /**
     * Interface name for unidadeMedidaGerencial; see setUnidadeMedidaGer for the matching setter.
     */
    @Override
    public UnidadeMedida getUnidadeMedidaGer() {
        return this.unidadeMedidaGerencial;
    }

    public Integer getUsuaIdLancamentoEfetivado() {
        return this.usuaIdLancamentoEfetivado;
    }

    
    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public Double getVlBaseCofins() {
        return this.vlBaseCofins;
    }

    public Double getVlBaseContribuicao() {
        return this.vlBaseContribuicao;
    }

    public Double getVlBaseCsll() {
        return this.vlBaseCsll;
    }

    public Double getVlBaseIcms() {
        return this.vlBaseIcms;
    }

    public Double getVlBaseIcmsSubstituicao() {
        return this.vlBaseIcmsSubstituicao;
    }

    public Double getVlBaseImpostoRenda() {
        return this.vlBaseImpostoRenda;
    }

    public Double getVlBaseIssqn() {
        return this.vlBaseIssqn;
    }

    public Double getVlBasePis() {
        return this.vlBasePis;
    }

    public Double getVlCofins() {
        return this.vlCofins;
    }

    public Double getVlConhecimento() {
        return this.vlConhecimento;
    }

    public Double getVlContribuicao() {
        return this.vlContribuicao;
    }

    public Double getVlCsll() {
        return this.vlCsll;
    }

    public Double getVlDescontoAcrescimo() {
        return this.vlDescontoAcrescimo;
    }

    /**
     * setVlItem stores null as given, so the field itself can be null even though this getter
     * never returns null.
     */
    public BigDecimal getVlItem() {
    	// Returns the stored value as is; BigDecimal is immutable, so callers cannot mutate the
    	// stored field. A null value reads as zero.
    	return this.vlItem != null ? this.vlItem : new BigDecimal(0);
    }
    
    /**
     * BigDecimal.equals also compares scale, so replacing 1.0 with 1.00 still fires a vlItem event
     * through PropertyChangeSupport.
     */
    public void setVlItem(BigDecimal vlItem) {
    	BigDecimal oldValue = this.vlItem;
        this.vlItem = vlItem;
        this.changeSupport.firePropertyChange("vlItem", oldValue, vlItem);
	}

	/**
	 * Valor do item no indexador informado; zero quando não houver indexador.
	 */
	public Double getVlItemIndexador(IndiceEconomico indice) {
		// Reads the entry chosen by getItemNotaFornecedorIdx. Example: entries [index A with
		// vlItem 120.0]; asking for A gives 120.0, and asking for B, which has no entry, gives
		// 0.0. If the first entry has no parametroIndexador, its value is returned for every
		// index.
		double valor = 0;
		ItemNotaFornecedorIdx indexador = getItemNotaFornecedorIdx(indice);
		if (indexador != null && indexador.getVlItem() != null) {
			valor = indexador.getVlItem();
		}
		return new Double(valor);
	}

	/**
	 * Valor do desconto ou acréscimo no indexador informado; zero quando não
	 * houver indexador.
	 */
	public Double getVlDescontoAcrescimoIndexador(IndiceEconomico indice) {
		// Uses the same lookup and zero default as getVlItemIndexador. A null value on a matching
		// entry also reads as zero.
		double valor = 0;
		ItemNotaFornecedorIdx indexador = getItemNotaFornecedorIdx(indice);
		if (indexador != null && indexador.getVlDescontoAcrescimo() != null) {
			valor = indexador.getVlDescontoAcrescimo();
		}
		return new Double(valor);
	}

    public Double getVlDiferencaAliqIcms() {
        return this.vlDiferencaAliqIcms;
    }

    public Double getVlFrete() {
        return this.vlFrete;
    }
    
    /**
     * Returns zero when there is no matching entry or its freight is null, unlike the ICMS and IPI
     * variants, which return null.
     */
    public Double getVlFreteIndexador(IndiceEconomico indice) {
        double valor = 0;
        ItemNotaFornecedorIdx indexador = this.getItemNotaFornecedorIdx(indice);
        if (indexador != null && indexador.getVlFrete() != null) {
            valor = indexador.getVlFrete();
        }
        return new Double(valor);
    }    

    public Double getVlIcms() {
        return this.vlIcms;
    }
    
    /**
     * Valor do icms no indexador informado; null quando não houver indexador.
     */
    public Double getVlIcmsIndexador(IndiceEconomico indice) {
    	// Even when an entry is found, its own ICMS value may be null, so callers get null in both
    	// situations.
    	ItemNotaFornecedorIdx indexador = this.getItemNotaFornecedorIdx(indice);
      return (indexador == null) ? null : indexador.getVlIcms();
    }

    /**
     * Valor do ipi no indexador informado; null quando não houver indexador.
     */
    public Double getVlIpiIndexador(IndiceEconomico indice) {
    	// Same lookup and null behaviour as getVlIcmsIndexador, reading the entry's IPI instead.
    	ItemNotaFornecedorIdx indexador = this.getItemNotaFornecedorIdx(indice);
    	return (indexador == null) ? null : indexador.getVlIpi();
    }


    public Double getVlIcmsConhecimento() {
        return this.vlIcmsConhecimento;
    }

    public Double getVlIcmsSubstituicao() {
        return this.vlIcmsSubstituicao;
    }

  
    public Double getVlImpostoRenda() {
        return this.vlImpostoRenda;
    }

    public Double getVlIndEconomico() {
        return this.vlIndEconomico;
    }

    public Double getVlInss() {
        return this.vlInss;
    }

    public Double getVlIpi() {
        return this.vlIpi;
    }

    public Double getVlIssqn() {
        return this.vlIssqn;
    }

    public Double getVlOutrasDespesas() {
        return this.vlOutrasDespesas;
    }

    public Double getVlPis() {
        return this.vlPis;
    }

    public Double getVlPrecoUnitario() {
        return this.vlPrecoUnitario;
    }

    public Double getVlPrevidenciaRural() {
        return this.vlPrevidenciaRural;
    }
    
    /**
     * Returns zero, not null, when no entry matches or its unit price is null.
     */
    public Double getVlPrecoUnitarioIndexador(IndiceEconomico indice){  
        double valor = 0;
       ItemNotaFornecedorIdx indexador = this.getItemNotaFornecedorIdx(indice);
       if(indexador != null && indexador.getVlPrecoUnitario() != null){ 
           valor = indexador.getVlPrecoUnitario();
       }
       return new Double(valor);
    }

    public Double getVlSeguro() {
        return this.vlSeguro;
    }
    
    /**
     * Returns zero for a missing entry or a null insurance value, like the freight and unit price
     * variants.
     */
    public Double getVlSeguroIndexador(IndiceEconomico indice) {
        double valor = 0;
        ItemNotaFornecedorIdx indexador = this.getItemNotaFornecedorIdx(indice);
        if (indexador != null && indexador.getVlSeguro() != null) {
            valor = indexador.getVlSeguro();
        }
        return new Double(valor);
    }
    
   
    public Double getVlSestSenat() {
        return this.vlSestSenat;
    }

   
    public List<ComplementoItemNotaFornecedor> getComplementosItensNotasFornecedores() {
        return this.complementosItensNotasFornecedores;
    }
    
    /**
     * Recupera a lista com os estoques do item. Quando existem estoques de
     * beneficiamento, inclui os movimentos de retorno ao calculo do estoque.
     */
    public List<ItemEstoqueItf> getItensEstoques() {
        // Builds a new list on each call, so adding to the result leaves the item's own lists
        // unchanged. estoquesItensNotasFornecedores must be non-null, because ArrayList.addAll
        // throws NullPointerException on a null argument. Plain stock entries come first, followed
        // by the movements of each EstoqueBeneficiamento in list order.
        List<ItemEstoqueItf> list = new ArrayList<>();
        list.addAll(estoquesItensNotasFornecedores);
        
        if (CollectionsUtil.isNotEmpty(estoqueBeneficiamentos)) {
            // One saldo view is built and handed to every EstoqueBeneficiamento in the loop, not a
            // new one per estoque.
            SaldoBeneficiamentoView saldo = createSaldoBeneficiamentoRetornoView();
            
            for (EstoqueBeneficiamento estoque : estoqueBeneficiamentos) {
                // Must run before getMovimentosEstoquesBeneficiamentos so that the movements
                // copied into the result reflect the saldo just applied.
                estoque.atualizaMovimentosBeneficiamentos(saldo);
                list.addAll(estoque.getMovimentosEstoquesBeneficiamentos());
            }
        }
       
        return list;
    }
    
    /**
     * commons-collections CollectionUtils.isNotEmpty is false for both null and empty lists, so
     * either case yields an empty saldo view. Only the first return movement feeds the view; any
     * later ones are ignored.
     */
    private SaldoBeneficiamentoView createSaldoBeneficiamentoRetornoView(){
        if(CollectionUtils.isNotEmpty(movimentosBeneficiamentosRetornos)){
            return SaldoBeneficiamentoView.fromBeneficiamentoRetorno(movimentosBeneficiamentosRetornos.get(0));
        }else{
            return SaldoBeneficiamentoView.createEmpty();
        }
        
    }

    public List<EstoqueItemNotaFornecedor> getEstoquesItensNotasFornecedores() {
        return this.estoquesItensNotasFornecedores;
    }

    public List<EtiquetaItemNotaFornecedor> getEtiquetasItensNotasFornecedores() {
        return this.etiquetasItensNotasFornecedores;
    }

    public List<ItemNotaFornecedorIdx> getItensNotasFornecedoresIdx() {
        return this.itensNotasFornecedoresIdx;
    }

    public List<ItemNotaFornecedorRetorno> getItensNotasFornecedoresRetornos() {
        return this.itensNotasFornecedoresRetornos;
    }

    /**
     * Linear scan in list order where the first hit wins. An entry without a parametroIndexador
     * matches any index, so it shadows indexed entries placed after it. Example: [e1 for index A,
     * e2 without parameter]; asking for A returns e1, asking for B returns e2. Indexed entries are
     * matched with IndiceEconomico.equals, and a null or empty list returns null.
     */
    public ItemNotaFornecedorIdx getItemNotaFornecedorIdx(IndiceEconomico indice) {
        if (CollectionsUtil.isEmpty(this.getItensNotasFornecedoresIdx())) {
            return null;
        }
        for (ItemNotaFornecedorIdx idx : this.getItensNotasFornecedoresIdx()) {
            if (idx.getParametroIndexador() == null || idx.getParametroIndexador().getIndiceEconomico().equals(indice)) {
                return idx;
            }
        }
        return null;
    }
   
    public List<MovimentoEstoqueNotaFiscal> getMovimentosEstoquesItensNotasFornecedores() {
        return this.movimentosEstoquesItensNotasFornecedores;
    }

    /**
     * The total is the entry's stored vlMercadoria, not quantity times price; qtItem only decides
     * whether zero is returned. Example: qtItem 5 with vlMercadoria 250 gives 250.0; qtItem null
     * or 0 gives 0.0 whatever the entry holds.
     */
    public Double getValorTotal(IndiceEconomico indice) {
    	ItemNotaFornecedorIdx indexador = getItemNotaFornecedorIdx(indice);
      if (indexador == null || this.qtItem == null || this.qtItem.doubleValue() == 0) {
        return new Double(0);
      } else {
        return new Double(indexador.getVlMercadoria().doubleValue());
      }
    }
  /**
   * Multiplies qtItem by the unit price of the entry returned by getItemNotaIdx, for example 4 ×
   * 12.5 = 50.0. For a non-zero quantity a matching entry must exist, because the result of the
   * lookup is dereferenced without a null check.
   */
  public Double getValorTotalBruto(IndiceEconomico indice){
  	if(this.qtItem == null || this.qtItem .doubleValue() == 0){
    	return new Double(0);
    }else{
    	return DecimalUtil.multiplicar(qtItem, getItemNotaIdx(indice).getVlUnitario(), 2);
    }
  }
  
    public List<MovtoPedidoCompra> getMovtosPedidosCompras() {
        return this.movtosPedidosCompras;
    }

    public OrigemPreLancamento getOrigemPreLancamento() {
        return this.origemPreLancamento;
    }
    
    public EstruturaGerencial getEstruturaGerencial() {
		return this.estruturaGerencial;
	}
    
    /**
     * Fires estruturaGerencial with the old and new references, following the same pattern as the
     * other bound setters.
     */
    public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
    	EstruturaGerencial oldValue = this.estruturaGerencial;
        this.estruturaGerencial = estruturaGerencial;
        this.changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);		
	}

    /**
     * ***************** Metodos Set
     */
    public void setIdItemNotaFornecedor(Integer idItemNotaFornecedor) {
        // Pattern shared by the bound setters: keep the old value, assign, then publish under the
        // field name. Changing the id also changes equals and hashCode, so an item already stored
        // in a HashSet or used as a HashMap key can no longer be found there.
        Integer oldValue = this.idItemNotaFornecedor;
        this.idItemNotaFornecedor = idItemNotaFornecedor;
        this.changeSupport.firePropertyChange("idItemNotaFornecedor", oldValue, idItemNotaFornecedor);
    }

    public void setClassificacaoFiscal(ClassificacaoFiscal classificacaoFiscal) {
        ClassificacaoFiscal oldValue = this.classificacaoFiscal;
        this.classificacaoFiscal = classificacaoFiscal;
        this.changeSupport.firePropertyChange("classificacaoFiscal", oldValue, classificacaoFiscal);
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public void setDmLancamentoEfetivado(String dmLancamentoEfetivado) {
        String oldValue = this.dmLancamentoEfetivado;
        this.dmLancamentoEfetivado = dmLancamentoEfetivado;
        this.changeSupport.firePropertyChange("dmLancamentoEfetivado", oldValue, dmLancamentoEfetivado);
    }

    public void setDmOrigemProduto(String dmOrigemProduto) {
        String oldValue = this.dmOrigemProduto;
        this.dmOrigemProduto = dmOrigemProduto;
        this.changeSupport.firePropertyChange("dmOrigemProduto", oldValue, dmOrigemProduto);
    }

    public void setImpostoRenda(ImpostoRenda impostoRenda) {
        ImpostoRenda oldValue = this.impostoRenda;
        this.impostoRenda = impostoRenda;
        this.changeSupport.firePropertyChange("impostoRenda", oldValue, impostoRenda);
    }

    public void setItemNaturezaOperacao(ItemNatureza itemNaturezaOperacao) {
        ItemNatureza oldValue = this.itemNaturezaOperacao;
        this.itemNaturezaOperacao = itemNaturezaOperacao;
        this.changeSupport.firePropertyChange("itemNaturezaOperacao", oldValue, itemNaturezaOperacao);
    }

    public void setNotaFornecedor(NotaFornecedor notaFornecedor) {
        NotaFornecedor oldValue = this.notaFornecedor;
        this.notaFornecedor = notaFornecedor;
        this.changeSupport.firePropertyChange("notaFornecedor", oldValue, notaFornecedor);
    }

    /**
     * Setter for the deprecated operacaoEstoque. deveMovimentaEstoque still depends on the value
     * set here.
     */
    public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
        OperacaoEstoque oldValue = this.operacaoEstoque;
        this.operacaoEstoque = operacaoEstoque;
        this.changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
    }

    public void setPeContribuicao(Double peContribuicao) {
        Double oldValue = this.peContribuicao;
        this.peContribuicao = peContribuicao;
        this.changeSupport.firePropertyChange("peContribuicao", oldValue, peContribuicao);
    }

    public void setPeDiferencaAliqIcms(Double peDiferencaAliqIcms) {
        Double oldValue = this.peDiferencaAliqIcms;
        this.peDiferencaAliqIcms = peDiferencaAliqIcms;
        this.changeSupport.firePropertyChange("peDiferencaAliqIcms", oldValue, peDiferencaAliqIcms);
    }

    public void setPeIcms(Double peIcms) {
        Double oldValue = this.peIcms;
        this.peIcms = peIcms;
        this.changeSupport.firePropertyChange("peIcms", oldValue, peIcms);
    }

    public void setPeIcmsSubstituicao(Double peIcmsSubstituicao) {
        Double oldValue = this.peIcmsSubstituicao;
        this.peIcmsSubstituicao = peIcmsSubstituicao;
        this.changeSupport.firePropertyChange("peIcmsSubstituicao", oldValue, peIcmsSubstituicao);
    }

    public void setPeIpi(Double peIpi) {
        Double oldValue = this.peIpi;
        this.peIpi = peIpi;
        this.changeSupport.firePropertyChange("peIpi", oldValue, peIpi);
    }

    public void setPeIssqn(Double peIssqn) {
        Double oldValue = this.peIssqn;
        this.peIssqn = peIssqn;
        this.changeSupport.firePropertyChange("peIssqn", oldValue, peIssqn);
    }

    public void setPePrevidenciaRural(Double pePrevidenciaRural) {
        Double oldValue = this.pePrevidenciaRural;
        this.pePrevidenciaRural = pePrevidenciaRural;
        this.changeSupport.firePropertyChange("pePrevidenciaRural", oldValue, pePrevidenciaRural);
    }

    public void setPeReducaoIcms(Double peReducaoIcms) {
        Double oldValue = this.peReducaoIcms;
        this.peReducaoIcms = peReducaoIcms;
        this.changeSupport.firePropertyChange("peReducaoIcms", oldValue, peReducaoIcms);
    }

    public void setProcedencia(Pessoa procedencia) {
        Pessoa oldValue = this.procedencia;
        this.procedencia = procedencia;
        this.changeSupport.firePropertyChange("procedencia", oldValue, procedencia);
    }

    public void setProduto(Produto produto) {
        Produto oldValue = this.produto;
        this.produto = produto;
        this.changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public void setQtEstoque(Double qtEstoque) {
        Double oldValue = this.qtEstoque;
        this.qtEstoque = qtEstoque;
        this.changeSupport.firePropertyChange("qtEstoque", oldValue, qtEstoque);
    }

    public void setQtEstoqueGer(Double qtEstoqueGer) {
        Double oldValue = this.qtEstoqueGer;
        this.qtEstoqueGer = qtEstoqueGer;
        this.changeSupport.firePropertyChange("qtEstoqueGer", oldValue, qtEstoqueGer);
    }

    public void setQtItem(Double qtItem) {
        Double oldValue = this.qtItem;
        this.qtItem = qtItem;
        this.changeSupport.firePropertyChange("qtItem", oldValue, qtItem);
    }

    public void setQtItemGerencial(Double qtItemGerencial) {
        Double oldValue = this.qtItemGerencial;
        this.qtItemGerencial = qtItemGerencial;
        this.changeSupport.firePropertyChange("qtItemGerencial", oldValue, qtItemGerencial);
    }

    public void setSqItemNotaFornecedor(Integer sqItemNotaFornecedor) {
        Integer oldValue = this.sqItemNotaFornecedor;
        this.sqItemNotaFornecedor = sqItemNotaFornecedor;
        this.changeSupport.firePropertyChange("sqItemNotaFornecedor", oldValue, sqItemNotaFornecedor);
    }

    public void setSugestaoContabil(SugestaoContabil sugestaoContabil) {
        SugestaoContabil oldValue = this.sugestaoContabil;
        this.sugestaoContabil = sugestaoContabil;
        this.changeSupport.firePropertyChange("sugestaoContabil", oldValue, sugestaoContabil);
    }

    public void setTxItem(String txItem) {
        String oldValue = this.txItem;
        this.txItem = txItem;
        this.changeSupport.firePropertyChange("txItem", oldValue, txItem);
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        UnidadeMedida oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        this.changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public void setUnidadeMedidaGerencial(UnidadeMedida unidadeMedidaGerencial) {
        UnidadeMedida oldValue = this.unidadeMedidaGerencial;
        this.unidadeMedidaGerencial = unidadeMedidaGerencial;
        this.changeSupport.firePropertyChange("unidadeMedidaGerencial", oldValue, unidadeMedidaGerencial);
    }

    /**
     * Publishes under the name unidadeMedidaGerencial, the same as setUnidadeMedidaGerencial, so
     * listeners see both setters as one property.
     */
    public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGerencial) {
        UnidadeMedida oldValue = this.unidadeMedidaGerencial;
        this.unidadeMedidaGerencial = unidadeMedidaGerencial;
        this.changeSupport.firePropertyChange("unidadeMedidaGerencial", oldValue, unidadeMedidaGerencial);
    }

    public void setUsuaIdLancamentoEfetivado(Integer usuaIdLancamentoEfetivado) {
        Integer oldValue = this.usuaIdLancamentoEfetivado;
        this.usuaIdLancamentoEfetivado = usuaIdLancamentoEfetivado;
        this.changeSupport.firePropertyChange("usuaIdLancamentoEfetivado", oldValue, usuaIdLancamentoEfetivado);
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public void setVlBaseCofins(Double vlBaseCofins) {
        Double oldValue = this.vlBaseCofins;
        this.vlBaseCofins = vlBaseCofins;
        this.changeSupport.firePropertyChange("vlBaseCofins", oldValue, vlBaseCofins);
    }

    public void setVlBaseContribuicao(Double vlBaseContribuicao) {
        Double oldValue = this.vlBaseContribuicao;
        this.vlBaseContribuicao = vlBaseContribuicao;
        this.changeSupport.firePropertyChange("vlBaseContribuicao", oldValue, vlBaseContribuicao);
    }

    public void setVlBaseCsll(Double vlBaseCsll) {
        Double oldValue = this.vlBaseCsll;
        this.vlBaseCsll = vlBaseCsll;
        this.changeSupport.firePropertyChange("vlBaseCsll", oldValue, vlBaseCsll);
    }

    public void setVlBaseIcms(Double vlBaseIcms) {
        Double oldValue = this.vlBaseIcms;
        this.vlBaseIcms = vlBaseIcms;
        this.changeSupport.firePropertyChange("vlBaseIcms", oldValue, vlBaseIcms);
    }

    public void setVlBaseIcmsSubstituicao(Double vlBaseIcmsSubstituicao) {
        Double oldValue = this.vlBaseIcmsSubstituicao;
        this.vlBaseIcmsSubstituicao = vlBaseIcmsSubstituicao;
        this.changeSupport.firePropertyChange("vlBaseIcmsSubstituicao", oldValue, vlBaseIcmsSubstituicao);
    }

    public void setVlBaseImpostoRenda(Double vlBaseImpostoRenda) {
        Double oldValue = this.vlBaseImpostoRenda;
        this.vlBaseImpostoRenda = vlBaseImpostoRenda;
        this.changeSupport.firePropertyChange("vlBaseImpostoRenda", oldValue, vlBaseImpostoRenda);
    }

    public void setVlBaseIssqn(Double vlBaseIssqn) {
        Double oldValue = this.vlBaseIssqn;
        this.vlBaseIssqn = vlBaseIssqn;
        this.changeSupport.firePropertyChange("vlBaseIssqn", oldValue, vlBaseIssqn);
    }

    public void setVlBasePis(Double vlBasePis) {
        Double oldValue = this.vlBasePis;
        this.vlBasePis = vlBasePis;
        this.changeSupport.firePropertyChange("vlBasePis", oldValue, vlBasePis);
    }

    public void setVlCofins(Double vlCofins) {
        Double oldValue = this.vlCofins;
        this.vlCofins = vlCofins;
        this.changeSupport.firePropertyChange("vlCofins", oldValue, vlCofins);
    }

    public void setVlConhecimento(Double vlConhecimento) {
        Double oldValue = this.vlConhecimento;
        this.vlConhecimento = vlConhecimento;
        this.changeSupport.firePropertyChange("vlConhecimento", oldValue, vlConhecimento);
    }

    public void setVlContribuicao(Double vlContribuicao) {
        Double oldValue = this.vlContribuicao;
        this.vlContribuicao = vlContribuicao;
        this.changeSupport.firePropertyChange("vlContribuicao", oldValue, vlContribuicao);
    }

    public void setVlCsll(Double vlCsll) {
        Double oldValue = this.vlCsll;
        this.vlCsll = vlCsll;
        this.changeSupport.firePropertyChange("vlCsll", oldValue, vlCsll);
    }

    public void setVlDescontoAcrescimo(Double vlDescontoAcrescimo) {
        Double oldValue = this.vlDescontoAcrescimo;
        this.vlDescontoAcrescimo = vlDescontoAcrescimo;
        this.changeSupport.firePropertyChange("vlDescontoAcrescimo", oldValue, vlDescontoAcrescimo);
    }

    public void setVlDiferencaAliqIcms(Double vlDiferencaAliqIcms) {
        Double oldValue = this.vlDiferencaAliqIcms;
        this.vlDiferencaAliqIcms = vlDiferencaAliqIcms;
        this.changeSupport.firePropertyChange("vlDiferencaAliqIcms", oldValue, vlDiferencaAliqIcms);
    }

    public void setVlFrete(Double vlFrete) {
        Double oldValue = this.vlFrete;
        this.vlFrete = vlFrete;
        this.changeSupport.firePropertyChange("vlFrete", oldValue, vlFrete);
    }

    public void setVlIcms(Double vlIcms) {
        Double oldValue = this.vlIcms;
        this.vlIcms = vlIcms;
        this.changeSupport.firePropertyChange("vlIcms", oldValue, vlIcms);
    }

    public void setVlIcmsConhecimento(Double vlIcmsConhecimento) {
        Double oldValue = this.vlIcmsConhecimento;
        this.vlIcmsConhecimento = vlIcmsConhecimento;
        this.changeSupport.firePropertyChange("vlIcmsConhecimento", oldValue, vlIcmsConhecimento);
    }

    public void setVlIcmsSubstituicao(Double vlIcmsSubstituicao) {
        Double oldValue = this.vlIcmsSubstituicao;
        this.vlIcmsSubstituicao = vlIcmsSubstituicao;
        this.changeSupport.firePropertyChange("vlIcmsSubstituicao", oldValue, vlIcmsSubstituicao);
    }

    public void setVlImpostoRenda(Double vlImpostoRenda) {
        Double oldValue = this.vlImpostoRenda;
        this.vlImpostoRenda = vlImpostoRenda;
        this.changeSupport.firePropertyChange("vlImpostoRenda", oldValue, vlImpostoRenda);
    }

    public void setVlIndEconomico(Double vlIndEconomico) {
        Double oldValue = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;
        this.changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
    }

    public void setVlInss(Double vlInss) {
        Double oldValue = this.vlInss;
        this.vlInss = vlInss;
        this.changeSupport.firePropertyChange("vlInss", oldValue, vlInss);
    }

    public void setVlIpi(Double vlIpi) {
        Double oldValue = this.vlIpi;
        this.vlIpi = vlIpi;
        this.changeSupport.firePropertyChange("vlIpi", oldValue, vlIpi);
    }

    public void setVlIssqn(Double vlIssqn) {
        Double oldValue = this.vlIssqn;
        this.vlIssqn = vlIssqn;
        this.changeSupport.firePropertyChange("vlIssqn", oldValue, vlIssqn);
    }

    public void setVlOutrasDespesas(Double vlOutrasDespesas) {
        Double oldValue = this.vlOutrasDespesas;
        this.vlOutrasDespesas = vlOutrasDespesas;
        this.changeSupport.firePropertyChange("vlOutrasDespesas", oldValue, vlOutrasDespesas);
    }

    public void setVlPis(Double vlPis) {
        Double oldValue = this.vlPis;
        this.vlPis = vlPis;
        this.changeSupport.firePropertyChange("vlPis", oldValue, vlPis);
    }

    public void setVlPrecoUnitario(Double vlPrecoUnitario) {
        Double oldValue = this.vlPrecoUnitario;
        this.vlPrecoUnitario = vlPrecoUnitario;
        this.changeSupport.firePropertyChange("vlPrecoUnitario", oldValue, vlPrecoUnitario);
    }

    public void setVlPrevidenciaRural(Double vlPrevidenciaRural) {
        Double oldValue = this.vlPrevidenciaRural;
        this.vlPrevidenciaRural = vlPrevidenciaRural;
        this.changeSupport.firePropertyChange("vlPrevidenciaRural", oldValue, vlPrevidenciaRural);
    }

    public void setVlSeguro(Double vlSeguro) {
        Double oldValue = this.vlSeguro;
        this.vlSeguro = vlSeguro;
        this.changeSupport.firePropertyChange("vlSeguro", oldValue, vlSeguro);
    }

    public void setVlSestSenat(Double vlSestSenat) {
        Double oldValue = this.vlSestSenat;
        this.vlSestSenat = vlSestSenat;
        this.changeSupport.firePropertyChange("vlSestSenat", oldValue, vlSestSenat);
    }

    /**
     * List setters replace the reference and fire with the old and new lists.
     * PropertyChangeSupport compares them with List.equals, so passing a different list with equal
     * elements fires nothing. Later changes made inside the list fire no events at all.
     */
    public void setComplementosItensNotasFornecedores(List<ComplementoItemNotaFornecedor> complementos) {
        List<ComplementoItemNotaFornecedor> oldValue = this.complementosItensNotasFornecedores;
        this.complementosItensNotasFornecedores = complementos;
        this.changeSupport.firePropertyChange("complementosItensNotasFornecedores", oldValue, complementos);
    }

    public void setEstoquesItensNotasFornecedores(List<EstoqueItemNotaFornecedor> estoques) {
        List<EstoqueItemNotaFornecedor> oldValue = this.estoquesItensNotasFornecedores;
        this.estoquesItensNotasFornecedores = estoques;
        this.changeSupport.firePropertyChange("estoquesItensNotasFornecedores", oldValue, estoques);
    }

    public void setEtiquetasItensNotasFornecedores(List<EtiquetaItemNotaFornecedor> etiquetas) {
        List<EtiquetaItemNotaFornecedor> oldValue = this.etiquetasItensNotasFornecedores;
        this.etiquetasItensNotasFornecedores = etiquetas;
        this.changeSupport.firePropertyChange("etiquetasItensNotasFornecedores", oldValue, etiquetas);
    }

  
    
    /**
     * Replacing this list changes what every indexador getter, total and percentage calculation
     * reads, since all of them look up entries here.
     */
    public void setItensNotasFornecedoresIdx(List<ItemNotaFornecedorIdx> indexadores) {
        List<ItemNotaFornecedorIdx> oldValue = this.itensNotasFornecedoresIdx;
        this.itensNotasFornecedoresIdx = indexadores;
        this.changeSupport.firePropertyChange("itensNotasFornecedoresIdx", oldValue, indexadores);
    }

    public void setItensNotasFornecedoresRetornos(List<ItemNotaFornecedorRetorno> itensNotasFornecedoresRetornos) {
        List<ItemNotaFornecedorRetorno> oldValue = this.itensNotasFornecedoresRetornos;
        this.itensNotasFornecedoresRetornos = itensNotasFornecedoresRetornos;
        this.changeSupport.firePropertyChange("itensNotasFornecedoresRetornos", oldValue, itensNotasFornecedoresRetornos);
    }

  
    public void setMovimentosEstoquesItensNotasFornecedores(List<MovimentoEstoqueNotaFiscal> movimentosEstoques) {
        List<MovimentoEstoqueNotaFiscal> oldValue = this.movimentosEstoquesItensNotasFornecedores;
        this.movimentosEstoquesItensNotasFornecedores = movimentosEstoques;
        this.changeSupport.firePropertyChange("movimentosEstoquesItensNotasFornecedores", oldValue, movimentosEstoques);
    }

    public void setMovtosPedidosCompras(List<MovtoPedidoCompra> movtosPedidosCompras) {
        List<MovtoPedidoCompra> oldValue = this.movtosPedidosCompras;
        this.movtosPedidosCompras = movtosPedidosCompras;
        this.changeSupport.firePropertyChange("movtosPedidosCompras", oldValue, movtosPedidosCompras);
    }

    public void setOrigemPreLancamento(OrigemPreLancamento origemPreLancamento) {
        OrigemPreLancamento oldValue = this.origemPreLancamento;
        this.origemPreLancamento = origemPreLancamento;
        this.changeSupport.firePropertyChange("origemPreLancamento", oldValue, origemPreLancamento);
    }

    public List<ItemNotaFiscalFornecedorCliente> getItensNotasFiscasFornecedoresClientes() {
        return itensNotasFiscasFornecedoresClientes;
    }

    public void setItensNotasFiscasFornecedoresClientes(List<ItemNotaFiscalFornecedorCliente> itensNotasFiscasFornecedoresClientes) {
        List<ItemNotaFiscalFornecedorCliente> oldValue = this.itensNotasFiscasFornecedoresClientes;
        this.itensNotasFiscasFornecedoresClientes = itensNotasFiscasFornecedoresClientes;
        this.changeSupport.firePropertyChange("itensNotasFiscasFornecedoresClientes", oldValue, itensNotasFiscasFornecedoresClientes);
    }

    /**
     * Recupera os movimentos de beneficiamento de retorno associados a este
     * item.
     */
    public List<MovimentoBeneficiamento> getMovimentosBeneficiamentosRetornos() {        
        return movimentosBeneficiamentosRetornos;
    }

    public void setMovimentosBeneficiamentosRetornos(List<MovimentoBeneficiamento> movimentosBeneficiamentosRetornos) {
        List<MovimentoBeneficiamento> oldValue = this.movimentosBeneficiamentosRetornos;
        this.movimentosBeneficiamentosRetornos = movimentosBeneficiamentosRetornos;
        this.changeSupport.firePropertyChange("movimentosBeneficiamentosRetornos", oldValue, movimentosBeneficiamentosRetornos);
    }

    /**
     * Itens de beneficiamento de remessa associados a este item.
     */
    public List<ItemBeneficiamento> getItensBeneficiamentosRemessas() {
        return itensBeneficiamentosRemessas;
    }

    public void setItensBeneficiamentosRemessas(List<ItemBeneficiamento> itensBeneficiamentosRemessas) {
        List<ItemBeneficiamento> oldValue = this.itensBeneficiamentosRemessas;
        this.itensBeneficiamentosRemessas = itensBeneficiamentosRemessas;
        this.changeSupport.firePropertyChange("itensBeneficiamentosRemessas", oldValue, itensBeneficiamentosRemessas);
    }

    public List<MovimentoBeneficiamento> getMovtosBeneficiamentosRemessa() {
        return movtosBeneficiamentosRemessa;
    }

    public void setMovtosBeneficiamentosRemessa(List<MovimentoBeneficiamento> movtosBeneficiamentosRemessa) {
        List<MovimentoBeneficiamento> oldValue = this.movtosBeneficiamentosRemessa;
        this.movtosBeneficiamentosRemessa = movtosBeneficiamentosRemessa;
        this.changeSupport.firePropertyChange("movtosBeneficiamentosRemessa", oldValue, movtosBeneficiamentosRemessa);
    }

    public List<LoteExpedienteItemNotaFornecedor> getLotesExpedientesItensNotasFornecedores() {
        return lotesExpedientesItensNotasFornecedores;
    }

    public void setLotesExpedientesItensNotasFornecedores(List<LoteExpedienteItemNotaFornecedor> lotesExpedientesItensNotasFornecedores) {
        List<LoteExpedienteItemNotaFornecedor> oldValue = this.lotesExpedientesItensNotasFornecedores;
        this.lotesExpedientesItensNotasFornecedores = lotesExpedientesItensNotasFornecedores;
        this.changeSupport.firePropertyChange("lotesExpedientesItensNotasFornecedores", oldValue, lotesExpedientesItensNotasFornecedores);
    }

    public TipoCreditoPresumido getTipoCreditoPresumido() {
        return tipoCreditoPresumido;
    }

    public void setTipoCreditoPresumido(TipoCreditoPresumido tipoCreditoPresumido) {
        TipoCreditoPresumido oldValue = this.tipoCreditoPresumido;
        this.tipoCreditoPresumido = tipoCreditoPresumido;
        this.changeSupport.firePropertyChange("tipoCreditoPresumido", oldValue, tipoCreditoPresumido);
    }

    public List<OperacaoImportacao> getOperacoesImportacoes() {
        return operacoesImportacoes;
    }

    /**
     * A missing list is created through the setter, so listeners get one operacoesImportacoes
     * event from null to an empty list, and nothing for the additions that follow. The back
     * reference is set before the element is appended.
     */
    public void addOperacaoImportacao(OperacaoImportacao operacaoImportacao){
        if(this.getOperacoesImportacoes() == null){
            this.setOperacoesImportacoes(new ArrayList<OperacaoImportacao>());
        }
        operacaoImportacao.setItemNotaFornecedor(this);
        this.getOperacoesImportacoes().add(operacaoImportacao);
    }    
    
    public void setOperacoesImportacoes(List<OperacaoImportacao> operacoesImportacoes) {
        List<OperacaoImportacao> oldValue = this.operacoesImportacoes;
        this.operacoesImportacoes = operacoesImportacoes;
        this.changeSupport.firePropertyChange("operacoesImportacoes", oldValue, operacoesImportacoes);
    }

    public NotaFornecedor getNotaFornecedorTransporte() {
        return notaFornecedorTransporte;
    }

    public void setNotaFornecedorTransporte(NotaFornecedor notaFornecedorTransporte) {
        NotaFornecedor oldValue = this.notaFornecedorTransporte;
        this.notaFornecedorTransporte = notaFornecedorTransporte;
        this.changeSupport.firePropertyChange("notaFornecedorTransporte", oldValue, notaFornecedorTransporte);
    }

    /**
     * Items are equal only by id. Two items that both lack an id are equal only when they are the
     * same reference, caught by the first check. The instanceof test also accepts subclasses.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ItemNotaFornecedor)) {
            return false;
        }
        ItemNotaFornecedor castedObj = (ItemNotaFornecedor) obj;
        // When either id is null the result is false, even if all other fields match.
        if (this.getIdItemNotaFornecedor() != null && castedObj.getIdItemNotaFornecedor() != null) {
            return this.getIdItemNotaFornecedor().equals(castedObj.getIdItemNotaFornecedor());
        } else {
            return false;
        }
    }

    /**
     * Prints only the sequence, id, text, stock quantities and stamp fields; money, tax and list
     * fields are left out.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ItemNotaFornecedor:");
        buffer.append(" sqItemNotaFornecedor: " + this.sqItemNotaFornecedor);
        buffer.append(" idItemNotaFornecedor: " + this.idItemNotaFornecedor);
        buffer.append(" txItem: " + this.txItem);
        buffer.append(" qtEstoque: " + this.qtEstoque);
        buffer.append(" qtEstoqueGer: " + this.qtEstoqueGer);
        buffer.append(" dataStamp: " + this.dataStamp);
        buffer.append(" usuarioStamp: " + this.usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Uses the class name and the id, the same single field equals compares, so equal items get
     * equal hash codes.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idItemNotaFornecedor);
    }
    
    /**
     * Returns true only while the item has no id; once one is assigned, this returns false.
     */
    public boolean canEnableCFOPChange(){
    	return this.idItemNotaFornecedor  == null;
    }
    
    /**
     * size() returns an int, so the Integer sequence is unboxed and compared numerically; a null
     * sequence throws NullPointerException. With sequences 1 to n, only item n returns true: for 3
     * items, sequence 3 gives true and sequence 2 gives false. The note and its item list must be
     * non-null.
     */
    public boolean eUltimoItem(){
        return this.getSqItemNotaFornecedor() == this.getNotaFornecedor().getItensNotasFornecedores().size();
}

	/**
	 * Exposes the sequence under the interface name.
	 */
	@Override
	public Integer getSqItemNota() {
		return this.getSqItemNotaFornecedor();
	}

	/**
	 * The owning NotaFornecedor is the accounting origin; getNotaFiscal returns the same object.
	 */
	@Override
	public OrigemContabilItf getOrigemContabil() {
		return this.getNotaFornecedor();
	}

	@Override
	public ItemNatureza getItemNatureza() {
		return this.getItemNaturezaOperacao();
	}
	
	/**
	 * This item type has no artigo detail, so the answer is always null, as it is for
	 * getEstadoPele below.
	 */
	@Override
	public DetalheCaracteristica getArtigo() {
		return null;
	}
	
	@Override
	public DetalheCaracteristica getEstadoPele() {
		return null;
	}

	/**
	 * Creates and stores an empty list on first call, so elements a caller adds to the returned
	 * list persist on the item. Never returns null.
	 */
	public List<ItemNotaFornecedorImpostoIdx> getItensImpostosIdx() {
		return itensImpostosIdx != null ? itensImpostosIdx : (itensImpostosIdx = new ArrayList<>());
	}

	public void setItensImpostosIdx(List<ItemNotaFornecedorImpostoIdx> itensImpostosIdx) {
		this.itensImpostosIdx = itensImpostosIdx;
	}
	
	/**
	 * Converts the Imposto into its cdImposto code and uses the private overload below, so imposto
	 * must be non-null.
	 */
	@Override
	@Deprecated
	public ItemNotaFiscalImpostoIdxItf getItemNotaImpostoIdx(IndiceEconomico indice, Imposto imposto) {
		return getItemNotaImpostoIdx(indice, imposto.getCdImposto());
	}
	
	/**
	 * Returns the first entry whose index matches and whose imposto type equals the one requested,
	 * or null when none does. Indexes are compared by getIdIndiceEconomico, not by
	 * IndiceEconomico.equals as in getItemNotaFornecedorIdx.
	 */
	@Override
	public ItemNotaFiscalImpostoIdxItf getItemNotaImpostoIdx(IndiceEconomico indice, TipoImpostoEnum tipoImpostoEnum) {
		for (ItemNotaFornecedorImpostoIdx impostoIdx : getItensImpostosIdx()) {
			// When parametroIndexador is null the condition short-circuits, so indice is not
			// dereferenced and the entry counts for any index.
			if (impostoIdx.getParametroIndexador() == null || impostoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals(indice.getIdIndiceEconomico())) {
				if (impostoIdx.getImposto().getTipoImposto().equals(tipoImpostoEnum)) {
					return impostoIdx;
				}
			}
		}
		return null;
	}

	/**
	 * Same matching rule as the TipoImpostoEnum overload, but it compares the imposto code with
	 * Integer.equals.
	 */
	private ItemNotaFiscalImpostoIdxItf getItemNotaImpostoIdx(IndiceEconomico indice, Integer cdImposto) {
		for (ItemNotaFornecedorImpostoIdx impostoIdx : getItensImpostosIdx()) {
			if (impostoIdx.getParametroIndexador() == null || 
				impostoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico()
				.equals(indice.getIdIndiceEconomico())) {
					if (impostoIdx.getImposto().getCdImposto().equals(cdImposto)) {
						return impostoIdx;
					}
			}
		}
		return null;
	}
	
	/**
	 * Interface callers get the same first-match rule, including the match-any entry without a
	 * parameter.
	 */
	@Override
	public ItemNotaFicalIdxItf getItemNotaIdx(IndiceEconomico indice) {
		return getItemNotaFornecedorIdx(indice);
	}
	
	/**
	 * Popula a descricao do item: do item de beneficiamento de retorno quando
	 * for de beneficiamento proprio, senao do nome do produto.
	 */
	public void atualizaDescricao(){
		// Three outcomes: for a beneficiamento próprio natureza with return movements, the name
		// comes from the movements; with no movements, or for any other natureza, it comes from
		// the product in upper case; with no product, txItem stays as it was. Example: natureza
		// flagged S with two movements whose items are named X and Y ends with txItem Y.
		if(this.getItemNaturezaOperacao() != null && "S".equals(this.getItemNaturezaOperacao().getDmBenefProprio())){
			if(this.getMovimentosBeneficiamentosRetornos() != null && this.getMovimentosBeneficiamentosRetornos().size() > 0){
				// Each movement with an item overwrites txItem, so the last one wins. If no
				// movement has an item, txItem is left unchanged and the product is not consulted.
				for (MovimentoBeneficiamento movimento : this.getMovimentosBeneficiamentosRetornos()) {
					if (movimento.getItemBeneficiamento() != null) {
						this.setTxItem(movimento.getItemBeneficiamento().getNmProduto());
					}
				}
			}else if(this.getProduto() != null){
				// Only the product name is upper-cased; names taken from beneficiamento items are
				// kept exactly as stored. getNmProduto must be non-null here.
				this.setTxItem(this.getProduto().getNmProduto().toUpperCase());
			}
		}else if(this.getProduto() != null){
			this.setTxItem(this.getProduto().getNmProduto().toUpperCase());
		}
	}
	/**
	 * Atualiza a classificacao fiscal: se o item for de beneficiamento 
	 * proprio, recupera do movimento de beneficiamento de retorno,
	 * senao recupera do produto.
	 */
	public void atualizaClassificacaoFiscal(NotaFornecedorBO notaFornecedorBO) throws AntaraException{
		// All three conditions concern the first return movement only. When it has no item, the
		// code falls back to the product, unlike atualizaDescricao. The setter runs only after the
		// service returns, so an AntaraException leaves the classification unchanged.
		if(this.getItemNaturezaOperacao() != null && "S".equals(this.getItemNaturezaOperacao().getDmBenefProprio())
				&& this.getMovimentosBeneficiamentosRetornos() != null && this.getMovimentosBeneficiamentosRetornos().size() > 0
				&& this.getMovimentosBeneficiamentosRetornos().get(0).getItemBeneficiamento() != null){
			this.setClassificacaoFiscal( notaFornecedorBO.getClassificacaoFiscal(this.getMovimentosBeneficiamentosRetornos().get(0).getItemBeneficiamento()) );			
		}else if(this.getProduto() != null){
			this.setClassificacaoFiscal(this.getProduto().getClassificacaoFiscal());
		}
	}
	
	/**
	 * Ascending by sequence, for example 1, 2, 3. A null sequence on either item throws
	 * NullPointerException.
	 */
	public int compareTo(ItemNotaFornecedor o) {
		return this.getSqItemNotaFornecedor().compareTo(o.getSqItemNotaFornecedor());
	}
	
	/**
	 * Keeps, in their original order, the pre-lançamentos of the origem for which
	 * sugestaoContabilBO.lancouAContabilidade accepts this item. Returns a new empty list when
	 * there is no origem, so the result is never null.
	 */
	public List<PreLancamentoContabil> getPreLancamentosContabeisDaSugestao(SugestaoContabilBO sugestaoContabilBO) 
		throws AntaraException{
		List<PreLancamentoContabil> result = new ArrayList<PreLancamentoContabil>();
		if (this.origemPreLancamento != null) {
			for (PreLancamentoContabil prlc : this.origemPreLancamento.getPreLancamentosContabeis()) {
				if (sugestaoContabilBO.lancouAContabilidade(this, prlc)) {
					result.add(prlc);
				}
			}
		}
		return result;
	}

	/**
	 * Constant answer for every supplier item; the value does not depend on any field.
	 */
	public String getDmTipoPessoaDaContaContabil() {
		return "F";
	}

	/**
	 * Copies quantities, units and per-index prices and totals from the lote. When cdClienteSh
	 * equals CD_TOURO the units are set first; otherwise the quantities and index values come
	 * first, so listeners receive the same events in a different order.
	 */
	public void configureLoteExpediente(LoteExpediente lote, Integer cdClienteSh){
		if (cdClienteSh != null && cdClienteSh.intValue() == ClienteSHConstants.CD_TOURO) {
			setUnidadeMedida(lote.getUnidadeMedida());
			setUnidadeMedidaGerencial(lote.getUnidadeMedidaEst());
			setQtItem(lote.getQtLoteExpediente());
			// getQtPeles is a Double, since the other branch passes it straight to
			// setQtItemGerencial. Here it is unboxed and boxed again, which gives the same value.
			setQtItemGerencial(lote.getQtPeles().doubleValue());

			// Each entry must have a parametroIndexador, and the lote must return an index entry
			// for that IndiceEconomico; either one missing throws NullPointerException. The lote
			// lookup runs twice per entry, once for the unit price and once for the total.
			for (ItemNotaFornecedorIdx idx : getItensNotasFornecedoresIdx()) {
				idx.setVlPrecoUnitario(
						lote.getLoteExpedienteIdx(idx.getParametroIndexador().getIndiceEconomico()).getVlUnitario());

				Double vlTotal = lote.getLoteExpedienteIdx(idx.getParametroIndexador().getIndiceEconomico())
						.getVlTotal();

				idx.setVlItem(vlTotal);
			}
		} else {
			setQtItem(lote.getQtLoteExpediente());
			setQtItemGerencial(lote.getQtPeles());

			for (ItemNotaFornecedorIdx idx : getItensNotasFornecedoresIdx()) {
				idx.setVlPrecoUnitario(
						lote.getLoteExpedienteIdx(idx.getParametroIndexador().getIndiceEconomico()).getVlUnitario());

				Double vlTotal = lote.getLoteExpedienteIdx(idx.getParametroIndexador().getIndiceEconomico())
						.getVlTotal();

				idx.setVlItem(vlTotal);
			}

			setUnidadeMedida(lote.getUnidadeMedida());
			setUnidadeMedidaGerencial(lote.getUnidadeMedidaEst());
		}
	}
	
	/**
	 * Recomputes the percentage fields from the amounts in the entry for the given index. A
	 * matching entry is required, since its vlMercadoria is read before any check. When
	 * vlMercadoria is zero or negative, only peReducaoIcms is updated.
	 */
	public void atualizaPercercentuaisDeImpostos(IndiceEconomico indice) {
		if (this.getItemNotaFornecedorIdx(indice).getVlMercadoria().doubleValue() > 0) {

			// A zero ICMS base yields peIcms 0, because BigDecimal.divide by zero throws
			// ArithmeticException.
			if (this.getItemNotaFornecedorIdx(indice).getVlBaseIcms().doubleValue() == 0) {

				this.setPeIcms(new Double(0));

			} else {

				// Percentage = vlIcms × 100 / vlBaseIcms at scale 2 with rounding mode 6,
				// BigDecimal.ROUND_HALF_EVEN. Example: vlIcms 18.0 and base 100.0 give 1800.0 /
				// 100 = 18.00. The dividend is built from the Double's text; the divisor is built
				// from the double itself.
				BigDecimal baseIcms = new BigDecimal(this.getItemNotaFornecedorIdx(indice).getVlIcms().toString())
						.multiply(new BigDecimal("100")).divide(
								new BigDecimal(this.getItemNotaFornecedorIdx(indice).getVlBaseIcms().doubleValue()), 2,
								6);

				this.setPeIcms(new Double(baseIcms.doubleValue()));
			}

			// Same formula over vlMercadoria. Example: contribuição 3.75 on mercadoria 250 gives
			// 375 / 250 = 1.50. The ICMS-ST, ISSQN and previdência rural percentages below follow
			// the same steps.
			BigDecimal vlContribuicao = new BigDecimal(
					this.getItemNotaFornecedorIdx(indice).getVlContribuicao().toString())
							.multiply(new BigDecimal("100"))
							.divide(this.getItemNotaFornecedorIdx(indice).getVlMercadoria(), 2, 6);

			this.setPeContribuicao(new Double(vlContribuicao.doubleValue()));

			BigDecimal vlDiferencaAliqIcms = new BigDecimal(
					this.getItemNotaFornecedorIdx(indice).getVlDiferencaAliqIcms().toString())
							.multiply(new BigDecimal("100"))
							.divide(this.getItemNotaFornecedorIdx(indice).getVlMercadoria(), 2, 6);

			this.setPeDiferencaAliqIcms(new Double(vlDiferencaAliqIcms.doubleValue()));

			BigDecimal vlIcmsSubstituicao = new BigDecimal(
					this.getItemNotaFornecedorIdx(indice).getVlIcmsSubstituicao().toString())
							.multiply(new BigDecimal("100"))
							.divide(this.getItemNotaFornecedorIdx(indice).getVlMercadoria(), 2, 6);

			this.setPeIcmsSubstituicao(new Double(vlIcmsSubstituicao.doubleValue()));

			// peIpi is not derived from amounts but copied from the classificação fiscal of the
			// entry's owning item, which is this item when the back reference was set through
			// addItemNotaFornecedorIdx.
			if (this.getItemNotaFornecedorIdx(indice).getItemNotaFornecedor().getClassificacaoFiscal() != null) {
				this.setPeIpi(this.getItemNotaFornecedorIdx(indice).getItemNotaFornecedor().getClassificacaoFiscal()
						.getPeIpi().doubleValue());
			}

			BigDecimal vlIssqn = new BigDecimal(this.getItemNotaFornecedorIdx(indice).getVlIssqn().toString())
					.multiply(new BigDecimal("100"))
					.divide(this.getItemNotaFornecedorIdx(indice).getVlMercadoria(), 2, 6);

			this.setPeIssqn(new Double(vlIssqn.doubleValue()));

			BigDecimal vlPrevidenciaRural = new BigDecimal(
					this.getItemNotaFornecedorIdx(indice).getVlPrevidenciaRural().toString())
							.multiply(new BigDecimal("100"))
							.divide(this.getItemNotaFornecedorIdx(indice).getVlMercadoria(), 2, 6);

			this.setPePrevidenciaRural(new Double(vlPrevidenciaRural.doubleValue()));
		}
		// Runs whether or not vlMercadoria is positive, copying the natureza's reduction
		// percentage when a natureza is set.
		if(this.getItemNatureza() != null){
			this.setPeReducaoIcms(this.getItemNatureza().getPeReducaoIcms());
		}
	}

	/**
	 * Takes vlMovimento from the given index entry of the first stock record only; with no stock
	 * records the value is zero. The stock list must be non-null.
	 */
	public BigDecimal getValorARatear(IndiceEconomico indiceEconomico) {
		if (getEstoquesItensNotasFornecedores().size() > 0) {
			return new BigDecimal(getEstoquesItensNotasFornecedores().get(0).getIndexador(indiceEconomico).getVlMovimento().doubleValue());
		} else {
			return new BigDecimal(0);
		}
	}
	
        /**
         * Calcula o valor total do item: quantidade vezes valor unitario,
         * somado ao desconto ou acrescimo do indexador.
         */
	public Double calculaValorTotalItem(IndiceEconomico indice) {
           // Quantity × unit price of the matching index entry, plus that entry's discount or
           // surcharge. Example: 3 × 10.5 = 31.5, then a desconto of -1.5 gives 30.0. A matching
           // entry is required.
           return DecimalUtil.somar(
                   DecimalUtil.multiplicar(this.getQtItem(), this.getItemNotaIdx(indice).getVlUnitario(), 4), 
                   this.getItemNotaFornecedorIdx(indice).getVlDescontoAcrescimo(), 
                   4);
	}
	
	/**
	 * Gross value, plus discount or surcharge, plus ICMS substituição, minus previdência rural.
	 * Example: 2 × 50 = 100; with -10 it becomes 90; adding 5 gives 95; subtracting 1.5 leaves
	 * 93.5. All terms come from the same index entry, which must exist.
	 */
	public Double calculaValorTotalItemComFunrural(IndiceEconomico indice) {
		
		Double vlBruto = DecimalUtil.multiplicar(this.getQtItem(), this.getItemNotaIdx(indice).getVlUnitario(), 2);

		Double vlComDescAcres = DecimalUtil.somar(vlBruto, this.getItemNotaFornecedorIdx(indice).getVlDescontoAcrescimo(), 2);
		
		Double vlTotalItem = DecimalUtil.somar(this.getItemNotaFornecedorIdx(indice).getVlIcmsSubstituicao(), vlComDescAcres, 2);
		
		return DecimalUtil.subtrair(vlTotalItem, this.getItemNotaFornecedorIdx(indice).getVlPrevidenciaRural(), 2);
	}

	/**
	 * True whenever a SugestaoContabil reference is set, whatever it contains.
	 */
	public Boolean possuiSugestaoContabil() {
		return this.getSugestaoContabil() != null;
	}

	/**
	 * && binds tighter than ||, so this reads: operação set AND (product set and stock-controlled,
	 * OR note is a rateio). The note is consulted only when the product is missing or does not
	 * control stock, and then it must be non-null.
	 */
	public Boolean deveMovimentaEstoque() {
		return this.getOperacaoEstoque() != null && (this.getProduto() != null && this.getProduto().controlaEstoque() || this.getNotaFornecedor().isNotaRateio());
	}
	
	/**
	 * Creates the list directly, so no property event fires. The movement is appended first and
	 * then pointed back at this item.
	 */
	public void addMovtoPedidoCompra(MovtoPedidoCompra movto){
		if (movtosPedidosCompras == null) {
			movtosPedidosCompras = new ArrayList<>();
		}
		movtosPedidosCompras.add(movto);
		movto.setItemNotaFornecedor(this);
	}

	/**
	 * False for both a null list and an empty one.
	 */
	public boolean possuiPedidoCompra() {
		return this.movtosPedidosCompras != null ? !this.movtosPedidosCompras.isEmpty() : false;
		
	}

	/**
	 * Compares enum constants by identity. itemNaturezaOperacao must be non-null.
	 */
	public boolean ehUmaTransferencia() {
		return TipoOperacaoFiscal.TRANSFERENCIA == this.itemNaturezaOperacao.getDmOperacao();
	}

	/**
	 * Same object as getOrigemContabil, seen through the fiscal-note interface.
	 */
	public NotaFiscalItf getNotaFiscal() {
		return this.getNotaFornecedor();
	}

	/**
	 * Bound like the other setters. setaValoresPadroes does not reset this percentage.
	 */
	public void setPeVAT(Double peVAT) {

		Object oldValue = this.peVAT;

		this.peVAT = peVAT;

		this.changeSupport.firePropertyChange("peVAT", oldValue, peVAT);

	}

	public Double getPeVAT() {

		return peVAT;

	}

	/**
	 * Appends without setting a back reference on the movement and without any event. A movement
	 * added to an empty list becomes the first element, the one used by the saldo view and by the
	 * classificação fiscal lookup.
	 */
	public void addMovimentoBeneficiamentoRetorno(MovimentoBeneficiamento movimentoBeneficiamento) {
		if (movimentosBeneficiamentosRetornos == null) {
			movimentosBeneficiamentosRetornos = new ArrayList<>();
		}
		movimentosBeneficiamentosRetornos.add(movimentoBeneficiamento);		
	}
	
	public List<EstoqueBeneficiamento> getEstoqueBeneficiamentos() {
		return estoqueBeneficiamentos;
	}

	/**
	 * Fires estoqueBeneficiamentos with the old and new list references.
	 */
	public void setEstoqueBeneficiamentos(List<EstoqueBeneficiamento> estoqueBeneficiamentos) {
		Object oldValue = this.estoqueBeneficiamentos;

		this.estoqueBeneficiamentos = estoqueBeneficiamentos;

		this.changeSupport.firePropertyChange("estoqueBeneficiamentos", oldValue, estoqueBeneficiamentos);
	}
	
	/**
	 * A missing list is created through the setter, which fires one event. Estoques added here
	 * contribute their movements to the next getItensEstoques call.
	 */
	public void addEstoqueBeneficiamento(EstoqueBeneficiamento estoqueBeneficiamento){
		if (getEstoqueBeneficiamentos() == null) {
			setEstoqueBeneficiamentos(new ArrayList<>());
		}
		getEstoqueBeneficiamentos().add(estoqueBeneficiamento);
	}

        /**
         * Cria um ItemNotaFornecedorDevolucao a partir deste item.
         */
	public ItemNotaFornecedorDevolucao toItemNotaFornecedorDevolucao() {
		// Builds the devolução item from this item through
		// ItemNotaFornecedorDevolucao.getInstance.
		return ItemNotaFornecedorDevolucao.getInstance(this);
	}

	public Double getVlIpiDevolvido() {
		return vlIpiDevolvido;
	}

	/**
	 * Bound setter. This value and peValorProdutoDevolvido are not reset by setaValoresPadroes.
	 */
	public void setVlIpiDevolvido(Double vlIpiDevolvido) {
		Object oldValue = this.vlIpiDevolvido;

		this.vlIpiDevolvido = vlIpiDevolvido;

		this.changeSupport.firePropertyChange("vlIpiDevolvido", oldValue, vlIpiDevolvido);
	}

	public Double getPeValorProdutoDevolvido() {
		return peValorProdutoDevolvido;
	}

	public void setPeValorProdutoDevolvido(Double peValorProdutoDevolvido) {
		Object oldValue = this.peValorProdutoDevolvido;

		this.peValorProdutoDevolvido = peValorProdutoDevolvido;

		this.changeSupport.firePropertyChange("peValorProdutoDevolvido", oldValue, peValorProdutoDevolvido);
	}

	/**
	 * The back reference is set before appending. New entries go to the end, so an entry added
	 * earlier for the same index, or one without a parameter, still wins the lookup.
	 */
	public void addItemNotaFornecedorIdx(ItemNotaFornecedorIdx itemNotaFornecedorIdx) {
		if (itensNotasFornecedoresIdx == null) {
			itensNotasFornecedoresIdx = new ArrayList<>();
		}
		itemNotaFornecedorIdx.setItemNotaFornecedor(this);
		itensNotasFornecedoresIdx.add(itemNotaFornecedorIdx);
	}

	/**
	 * The first record added here is the one getValorARatear reads. The list is created without
	 * firing an event.
	 */
	public void addEstoqueItemNotaFornecedor(EstoqueItemNotaFornecedor estoqueItemNotaFornecedor) {
		if (estoquesItensNotasFornecedores == null) {
			estoquesItensNotasFornecedores = new ArrayList<>();
		}
		estoqueItemNotaFornecedor.setItemNotaFornecedor(this);
		estoquesItensNotasFornecedores.add(estoqueItemNotaFornecedor);
	}

	public LocalizacaoEstoque getLocalizacaoEstoqueDestino() {
		return localizacaoEstoqueDestino;
	}

	public void setLocalizacaoEstoqueDestino(LocalizacaoEstoque localizacaoEstoqueDestino) {
		Object oldValue = this.localizacaoEstoqueDestino;

		this.localizacaoEstoqueDestino = localizacaoEstoqueDestino;

		this.changeSupport.firePropertyChange("localizacaoEstoqueDestino", oldValue, localizacaoEstoqueDestino);
	}

	public LocalizacaoEstoque getLocalizacaoEstoqueOrigem() {
		return localizacaoEstoqueOrigem;
	}

	public void setLocalizacaoEstoqueOrigem(LocalizacaoEstoque localizacaoEstoqueOrigem) {
		Object oldValue = this.localizacaoEstoqueOrigem;

		this.localizacaoEstoqueOrigem = localizacaoEstoqueOrigem;

		this.changeSupport.firePropertyChange("localizacaoEstoqueOrigem", oldValue, localizacaoEstoqueOrigem);
	}

	/**
	 * Selection flag required by the interface; the setter below publishes it as dmSelecionada.
	 */
	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}

	@Override
	public void setDmSelecionada(String dmSelecionada) {
		Object oldValue = this.dmSelecionada;

		this.dmSelecionada = dmSelecionada;

		this.changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
	}

	public ItemNotaFornecedorImobilizado getImobilizado() {
		return imobilizado;
	}

	/**
	 * Unlike the constructor, this does not point the given imobilizado back at this item; callers
	 * passing a new one set that link themselves.
	 */
	public void setImobilizado(ItemNotaFornecedorImobilizado imobilizado) {
		Object oldValue = this.imobilizado;

		this.imobilizado = imobilizado;

		this.changeSupport.firePropertyChange("imobilizado", oldValue, imobilizado);
	}

	/**
	 * Note number, a dash, then the sequence. Example: note 1234, item 3 gives "1234-3". The
	 * owning note must be non-null.
	 */
	public String toFormattedString() {
		return getNotaFornecedor().getNrNotaFiscal() + "-" + getSqItemNota();
	}

	public UnidadeMedida getUnidadeMedidaTributavel() {
		return unidadeMedidaTributavel;
	}

	public void setUnidadeMedidaTributavel(UnidadeMedida unidadeMedidaTributavel) {
		Object oldValue = this.unidadeMedidaTributavel;

		this.unidadeMedidaTributavel = unidadeMedidaTributavel;

		this.changeSupport.firePropertyChange("unidadeMedidaTributavel", oldValue, unidadeMedidaTributavel);
	}

	public Double getQtTributavel() {
		return qtTributavel;
	}

	/**
	 * Bound setter for the tributável quantity, paired with unidadeMedidaTributavel.
	 */
	public void setQtTributavel(Double qtTributavel) {
		Object oldValue = this.qtTributavel;

		this.qtTributavel = qtTributavel;

		this.changeSupport.firePropertyChange("qtTributavel", oldValue, qtTributavel);
	}

	public ItemNotaFCP getItemNotaFCP() {
		return itemNotaFCP;
	}

	/**
	 * Bound setter for the FCP item. Like the other reference setters, it does not link the given
	 * object back to this item.
	 */
	public void setItemNotaFCP(ItemNotaFCP itemNotaFCP) {
		Object oldValue = this.itemNotaFCP;

		this.itemNotaFCP = itemNotaFCP;

		this.changeSupport.firePropertyChange("itemNotaFCP", oldValue, itemNotaFCP);
	}
	
}
