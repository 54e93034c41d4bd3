/*
 * Holds one line of a customer invoice: its quantities, units, fiscal data, product and
 * DetalheCaracteristica attributes, plus child lists of per-index values, per-tax values, order
 * movements, stock movements and processing stock. Each set method assigns the field and then
 * fires a PropertyChangeEvent through the shared changeSupport, so bound listeners track edits.
 * Money and tax figures are not stored on the item; they are read from ItemNotaClienteIdx and
 * ItemNotaClienteImpostoIdx rows chosen by IndiceEconomico and tax type. The accounting and fiscal
 * interface methods are thin delegates onto these lookups, onto the parent NotaCliente and onto
 * the stock movement lists. Identity comes from idItemNotaCliente and sort order from
 * sqItemNotaCliente.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.contabil.contabilidade.ItemNotaContabilItf;
import com.belrifen.antara.contabil.contabilidade.OrigemContabilItf;
import com.belrifen.antara.contabil.contabilidade.bo.SugestaoContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.enums.PercentualValor;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoTributariaCofins;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.nota.domain.ItemNotaFCP;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ItemEstoqueItf;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFiscalFornecedorCliente;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamento;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.jxpath.JXPathContext;

/**
 * Implements the raw Comparable type, so compareTo receives Object and casts it to
 * ItemNotaCliente.
 */
public class ItemNotaCliente implements Serializable, ItemNotaContabilItf, ItemNotaFiscalItf, Comparable  {
    /**
     * Persistent key. equals and hashCode depend only on this field, so changing it after the item
     * is in a hash-based collection leaves the item under the wrong hash.
     */
    private Integer idItemNotaCliente;
    /**
     * Position of the item within its invoice. compareTo sorts by it, and getSqItemNota exposes it
     * through the fiscal interface.
     */
    private Integer sqItemNotaCliente;
    private NotaCliente notaCliente;
    private SugestaoContabil sugestaoContabil;
    private UnidadeMedida unidadeMedida;
    /**
     * Paired with qtItemGer. getQtMovimentoGer returns that quantity to stock callers.
     */
    private UnidadeMedida unidadeMedidaGer;
    private ClassificacaoFiscal classificacaoFiscal;
    private ItemNatureza itemNatureza;
    private Produto produto;
    private DetalheCaracteristica artigo;
    private DetalheCaracteristica classe;
    private DetalheCaracteristica tamanho;
    private DetalheCaracteristica qualidade;
    private DetalheCaracteristica acabado;
    private DetalheCaracteristica cor;
    private DetalheCaracteristica tipoPelo;
    private DetalheCaracteristica estadoPele;
    private DetalheCaracteristica subTipo;
    private DetalheCaracteristica animalBase;
    /**
     * Returned as getQtMovimento. It is also the multiplier in getItemValueCalculated and the
     * greater-than-zero gate in integrityItemValueIncorrect.
     */
    private Double qtItem;
    private Double qtItemGer;
    private String txItem;
    private Double qtPeles;
    private Double qtPesQuadrados;

    private NotaFornecedor notaFornecedor;

    /**
     * Filled from Produto.getCodigoFCI whenever a non-null product is set. It can be overwritten
     * afterwards through setCodigoFCI.
     */
    private String codigoFCI;

    /**
     * The three deprecated stock fields are still read and written, with events, by their
     * accessors below.
     */
    @Deprecated
    private OperacaoEstoque operacaoEstoque;

    @Deprecated
    private LocalizacaoEstoque localizacaoEstoqueOrigem;


    @Deprecated
    private LocalizacaoEstoque localizacaoEstoqueDestino;

    private OrigemPreLancamento origemPreLancamento;
	
	private Double vlIpiDevolvido;

	private Double peValorProdutoDevolvido;

	private ItemNotaFCP itemNotaFCP;

	private SituacaoTributariaCofins situacaoTributariaCofins;
	
	private PercentualValor tipoCalculoCofins;

    private Double peTransferencia;
	
	private String dmOrigemProduto;

    /**
     * One value row per economic index. getItemNotaClienteIdx picks a row by its
     * parametroIndexador's indiceEconomico, and getVlItem and the integrity check read amounts
     * from that row.
     */
    private List<ItemNotaClienteIdx> itensNotasClientesIdx;
    /**
     * Tax rows keyed by economic index and tax. The getter creates an empty list on first access,
     * but several lookups read this field directly and therefore still see null.
     */
    private List<ItemNotaClienteImpostoIdx> itensNotasClientesImpostosIdx;

    private List<ItemNotaOrdemProducao> itensNotasOrdensProducoes;

    @Deprecated
    private List<ItemNfClienteComissao> itensNfClientesComissoes;

    /**
     * Order movements linked with MovimentoPedido.setItemNotaCliente. movimentosPedidosOutros
     * below uses the separate setItemNotaClienteOutros link.
     */
    private List<MovimentoPedido> movimentosPedidos;

    private List<MovimentoPedido> movimentosPedidosOutros;


    /**
     * Remessa and retorno movements are kept in two separate lists. Only the retorno list has an
     * add helper.
     */
    private List<MovimentoBeneficiamento> movimentosBeneficiamentosRemessa;
    private List<MovimentoBeneficiamento> movimentosBeneficiamentosRetorno;


    private List<ItemNotaMedicaoPacote> itensNotasMedicoesPacotes;
    /**
     * Link rows between this item and MovimentoEstoque. setListMovimentosEstoques replaces the
     * whole list.
     */
    private List<MovimentoEstoqueNFS> movimentosEstoquesNFS;
    private List<ItemNotaFiscalFornecedorCliente> itensNotasFornecedoresClientes;

    /**
     * Each entry contributes its MovimentoEstoqueBeneficiamento children both to
     * getItensEstoquesItfs and to getListMovimentosEstoques.
     */
    private List<EstoqueBeneficiamento> estoquesBeneficiamentos;

    private List<ExportacaoItemNotaCliente> exportacoesItensNotasClientes;

    private Double qtTributavel;

    private UnidadeMedida unidadeMedidaTributavel;

    private SimNao dmFreteDigitado;

    private Date dataStamp;

    private String usuarioStamp;

	private List<ItemNotaClienteComissaoRepresentante> itensNotasComissoesRepresentantes;

    /**
     * Bound to this item as the event source. It is not transient, so it is serialized with the
     * item; PropertyChangeSupport writes only listeners that are themselves Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this); 
    
    /**
     * A listener added here receives events for every property. The named overloads below limit
     * delivery to events whose name matches the string passed to firePropertyChange.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener); 
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener) { 
        changeSupport.removePropertyChangeListener(listener); 
    }
    public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(property, listener); 
    }
    public void removePropertyChangeListener(String property, PropertyChangeListener listener) { 
        changeSupport.removePropertyChangeListener(property, listener); 
    }
    
    public Integer getIdItemNotaCliente() {
        return idItemNotaCliente;
    }

    public List<MovimentoEstoqueNFS> getMovimentosEstoquesNFS() {
        return movimentosEstoquesNFS;
    }

    /**
     * The old value is read before assignment so the event carries both values.
     * PropertyChangeSupport fires nothing when old and new are equal and non-null.
     */
    public void setMovimentosEstoquesNFS(List<MovimentoEstoqueNFS> movimentosEstoquesNFS) {
        List<MovimentoEstoqueNFS> oldValue = this.movimentosEstoquesNFS;
        this.movimentosEstoquesNFS = movimentosEstoquesNFS;
        changeSupport.firePropertyChange("movimentosEstoquesNFS", oldValue, movimentosEstoquesNFS);
    }	
    
    public List<ItemNotaFiscalFornecedorCliente> getItensNotasFornecedoresClientes() {
        return itensNotasFornecedoresClientes;
    }

    public void setItensNotasFornecedoresClientes(List<ItemNotaFiscalFornecedorCliente> itensNotasFornecedoresClientes) {
        List<ItemNotaFiscalFornecedorCliente> oldValue = this.itensNotasFornecedoresClientes;
        this.itensNotasFornecedoresClientes = itensNotasFornecedoresClientes;
        changeSupport.firePropertyChange("itensNotasFornecedoresClientes", oldValue, itensNotasFornecedoresClientes);
    }    
    
    public void setIdItemNotaCliente(Integer idItemNotaCliente) {
        Integer oldValue = this.idItemNotaCliente;
        this.idItemNotaCliente = idItemNotaCliente;
        changeSupport.firePropertyChange("idItemNotaCliente", oldValue, idItemNotaCliente);
    }
    
    public Integer getSqItemNotaCliente() {
        return sqItemNotaCliente;
    }
    public void setSqItemNotaCliente(Integer sqItemNotaCliente) {
        Integer oldValue = this.sqItemNotaCliente;
        this.sqItemNotaCliente = sqItemNotaCliente;
        changeSupport.firePropertyChange("sqItemNotaCliente", oldValue, sqItemNotaCliente);
    }
    
    public NotaCliente getNotaCliente() {
        return notaCliente;
    }
    public void setNotaCliente(NotaCliente notaCliente) {
        NotaCliente oldValue = this.notaCliente;
        this.notaCliente = notaCliente;
        changeSupport.firePropertyChange("notaCliente", oldValue, notaCliente);
    }	
	
	public SugestaoContabil getSugestaoContabil() {
		return sugestaoContabil;
	}
	public void setSugestaoContabil(SugestaoContabil sugestaoContabil) {
        SugestaoContabil oldValue = this.sugestaoContabil;
		this.sugestaoContabil = sugestaoContabil;
        changeSupport.firePropertyChange("sugestaoContabil", oldValue, sugestaoContabil);
	}
    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }
    
    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        UnidadeMedida oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public UnidadeMedida getUnidadeMedidaGer() {
        return unidadeMedidaGer;
    }
    
    public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
        UnidadeMedida oldValue = this.unidadeMedidaGer;
        this.unidadeMedidaGer = unidadeMedidaGer;
        changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
    }	
	
    public ClassificacaoFiscal getClassificacaoFiscal() {
        return classificacaoFiscal;
    }
    
    public void setClassificacaoFiscal(ClassificacaoFiscal classificacaoFiscal) {
        ClassificacaoFiscal oldValue = this.classificacaoFiscal;
        this.classificacaoFiscal = classificacaoFiscal;
        changeSupport.firePropertyChange("classificacaoFiscal", oldValue, classificacaoFiscal);
    }

    public ItemNatureza getItemNatureza() {
        return itemNatureza;
    }
    public void setItemNatureza(ItemNatureza itemNatureza) {
        ItemNatureza oldValue = this.itemNatureza;
        this.itemNatureza = itemNatureza;
        changeSupport.firePropertyChange("itemNatureza", oldValue, itemNatureza);
    }	
	
    public Produto getProduto() {
        return produto;
    }
    
    /**
     * The produto event fires first, then the codigoFCI event. Setting a null product leaves the
     * previous codigoFCI in place.
     */
    public void setProduto(Produto produto) {
        Produto oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
        
        if (produto != null) {
            setCodigoFCI(produto.getCodigoFCI());
        }
    }

    public DetalheCaracteristica getArtigo() {
        return artigo;
    }
    public void setArtigo(DetalheCaracteristica artigo) {
        DetalheCaracteristica oldValue = this.artigo;
        this.artigo = artigo;
        changeSupport.firePropertyChange("artigo", oldValue, artigo);
    }	

	public DetalheCaracteristica getClasse() {
		return classe;
	}
	public void setClasse(DetalheCaracteristica classe) {
        DetalheCaracteristica oldValue = this.classe;
		this.classe = classe;
        changeSupport.firePropertyChange("classe", oldValue, classe);
	}
	public DetalheCaracteristica getTamanho() {
		return tamanho;
	}
	public void setTamanho(DetalheCaracteristica tamanho) {
        DetalheCaracteristica oldValue = this.tamanho;
		this.tamanho = tamanho;
        changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
	}
	public DetalheCaracteristica getQualidade() {
		return qualidade;
	}
	public void setQualidade(DetalheCaracteristica qualidade) {
        DetalheCaracteristica oldValue = this.qualidade;
		this.qualidade = qualidade;
        changeSupport.firePropertyChange("qualidade", oldValue, qualidade);
	}
	public DetalheCaracteristica getAcabado() {
		return acabado;
	}
	public void setAcabado(DetalheCaracteristica acabado) {
        DetalheCaracteristica oldValue = this.acabado;
		this.acabado = acabado;
        changeSupport.firePropertyChange("acabado", oldValue, acabado);
	}
	public DetalheCaracteristica getCor() {
		return cor;
	}
	public void setCor(DetalheCaracteristica cor) {
        DetalheCaracteristica oldValue = this.cor;
		this.cor = cor;
        changeSupport.firePropertyChange("cor", oldValue, cor);
	}
	public DetalheCaracteristica getTipoPelo() {
		return tipoPelo;
	}
	public void setTipoPelo(DetalheCaracteristica tipoPelo) {
        DetalheCaracteristica oldValue = this.tipoPelo;
		this.tipoPelo = tipoPelo;
        changeSupport.firePropertyChange("tipoPelo", oldValue, tipoPelo);
	}
	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}
	public void setEstadoPele(DetalheCaracteristica estadoPele) {
        DetalheCaracteristica oldValue = this.estadoPele;
		this.estadoPele = estadoPele;
        changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
	}
	public DetalheCaracteristica getSubTipo() {
		return subTipo;
	}
	public void setSubTipo(DetalheCaracteristica subTipo) {
        DetalheCaracteristica oldValue = this.subTipo;
		this.subTipo = subTipo;
        changeSupport.firePropertyChange("subTipo", oldValue, subTipo);
	}
	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}
	public void setAnimalBase(DetalheCaracteristica animalBase) {
        DetalheCaracteristica oldValue = this.animalBase;
		this.animalBase = animalBase;
        changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
	}    
    public Double getQtItem() {
        return qtItem;
    }
    public void setQtItem(Double qtItem) {
        Double oldValue = this.qtItem;
        this.qtItem = qtItem;
        changeSupport.firePropertyChange("qtItem", oldValue, qtItem);
    }
    public Double getQtItemGer() {
        return qtItemGer;
    }
    public void setQtItemGer(Double qtItemGer) {
        Double oldValue = this.qtItemGer;
        this.qtItemGer = qtItemGer;
        changeSupport.firePropertyChange("qtItemGer", oldValue, qtItemGer);
    } 
    public String getTxItem() {
        return txItem;
    }
    public void setTxItem(String txItem) {
    	String oldValue = this.txItem;
        this.txItem = txItem;
        changeSupport.firePropertyChange("txItem", oldValue, txItem);
    }

    public Double getQtPeles() {
        return qtPeles;
    }

    public void setQtPeles(Double qtPeles) {
        Object oldValue = this.qtPeles;
        this.qtPeles = qtPeles;
        changeSupport.firePropertyChange("qtPeles", oldValue, qtPeles);
    }

    public Double getQtPesQuadrados() {
        return qtPesQuadrados;
    }

    public void setQtPesQuadrados(Double qtPesQuadrados) {
        Double oldValue = this.qtPesQuadrados;
        this.qtPesQuadrados = qtPesQuadrados;
        changeSupport.firePropertyChange("qtPesQuadrados", oldValue, qtPesQuadrados);
    }

	public String getDmOrigemProduto() {
		return dmOrigemProduto;
	}
	public void setDmOrigemProduto(String dmOrigemProduto) {
        String oldValue = this.dmOrigemProduto;
		this.dmOrigemProduto = dmOrigemProduto;
        changeSupport.firePropertyChange("dmOrigemProduto", oldValue, dmOrigemProduto);
	}

	public OperacaoEstoque getOperacaoEstoque() {
		return operacaoEstoque;
	}
	public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
		OperacaoEstoque oldValue = this.operacaoEstoque;
		this.operacaoEstoque = operacaoEstoque;
		changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
	}	
	
	public LocalizacaoEstoque getLocalizacaoEstoqueDestino() {
		return localizacaoEstoqueDestino;
	}
	public void setLocalizacaoEstoqueDestino(LocalizacaoEstoque localizacaoEstoqueDestino) {
        LocalizacaoEstoque oldValue = this.localizacaoEstoqueDestino;
		this.localizacaoEstoqueDestino = localizacaoEstoqueDestino;
        changeSupport.firePropertyChange("localizacaoEstoqueDestino", oldValue, localizacaoEstoqueDestino);
	}	
	
	public LocalizacaoEstoque getLocalizacaoEstoqueOrigem() {
		return localizacaoEstoqueOrigem;
	}
	public void setLocalizacaoEstoqueOrigem(LocalizacaoEstoque localizacaoEstoqueOrigem) {
        LocalizacaoEstoque oldValue = this.localizacaoEstoqueOrigem;
		this.localizacaoEstoqueOrigem = localizacaoEstoqueOrigem;
        changeSupport.firePropertyChange("localizacaoEstoqueOrigem", oldValue, localizacaoEstoqueOrigem);
	}

    @Override
    public OrigemPreLancamento getOrigemPreLancamento() {
        return origemPreLancamento;
    }

    @Override
    public void setOrigemPreLancamento(OrigemPreLancamento origemPreLancamento) {
        OrigemPreLancamento oldValue = this.origemPreLancamento;
        this.origemPreLancamento = origemPreLancamento;
        changeSupport.firePropertyChange("origemPreLancamento", oldValue, origemPreLancamento);

    }

	public List<ItemNotaClienteIdx> getItensNotasClientesIdx() {
		return itensNotasClientesIdx;
	}
	public void setItensNotasClientesIdx(List<ItemNotaClienteIdx> itensNotasClientesIdx) {
		  List<ItemNotaClienteIdx> oldValue = this.itensNotasClientesIdx;
		this.itensNotasClientesIdx = itensNotasClientesIdx;
		changeSupport.firePropertyChange("itensNotasClientesIdx", oldValue, itensNotasClientesIdx);
	}
	
	/**
	 * Binds the index to the JXPath variable $indiceEconomico and evaluates a predicate over
	 * itensNotasClientesIdx, yielding the first row whose parametroIndexador/indiceEconomico
	 * equals it. A null or empty list returns null without building a context. It behaves the same
	 * as getItemNotaClienteIdx.
	 */
	public ItemNotaClienteIdx getItensNotasClientesIdx(IndiceEconomico indiceEconomico) {
		if (itensNotasClientesIdx == null || itensNotasClientesIdx.size() == 0) {
			return null;
		} else {
	        JXPathContext context = JXPathContext.newContext(this);					        
	        context.getVariables().declareVariable("indiceEconomico", indiceEconomico);
	        ItemNotaClienteIdx itemNotaClienteIdx = 
	        	(ItemNotaClienteIdx) context.getValue("itensNotasClientesIdx[parametroIndexador/indiceEconomico = $indiceEconomico]");
	        return itemNotaClienteIdx;
		}
	}
	
	/**
	 * Never returns null. When the field is null it is replaced with a new empty list directly, so
	 * no property event is fired.
	 */
	public List<ItemNotaClienteImpostoIdx> getItensNotasClientesImpostosIdx() {
		if (itensNotasClientesImpostosIdx != null) {
			return itensNotasClientesImpostosIdx;
		} else {
			itensNotasClientesImpostosIdx = new ArrayList<ItemNotaClienteImpostoIdx>();
			return itensNotasClientesImpostosIdx;
		}
	}
	public void setItensNotasClientesImpostosIdx(List<ItemNotaClienteImpostoIdx> itensNotasClientesImpostosIdx) {
		List<ItemNotaClienteImpostoIdx> oldValue = this.itensNotasClientesImpostosIdx;
		this.itensNotasClientesImpostosIdx = itensNotasClientesImpostosIdx;
		changeSupport.firePropertyChange("itensNotasClientesImpostosIdx", oldValue, itensNotasClientesImpostosIdx);
	}

	
	
	/**
	 * This is the lookup behind getVlItem, getItemNotaIdx, getItemValueCalculated and
	 * integrityItemValueIncorrect. Those callers dereference the result without a null check.
	 */
	public ItemNotaClienteIdx getItemNotaClienteIdx(IndiceEconomico indiceEconomico) {
		if (itensNotasClientesIdx == null || itensNotasClientesIdx.size() == 0) {
			return null;
		} else {
	        JXPathContext context = JXPathContext.newContext(this);					        
	        context.getVariables().declareVariable("indiceEconomico", indiceEconomico);
	        ItemNotaClienteIdx itemNotaClienteIdx = 
	        	(ItemNotaClienteIdx) context.getValue("itensNotasClientesIdx[parametroIndexador/indiceEconomico = $indiceEconomico]");
	        return itemNotaClienteIdx;
		}
	}	
	
    /**
     * Matches by the Imposto's cdImposto through the private overload, so imposto must not be
     * null.
     */
    @Deprecated
	public List<ItemNotaClienteImpostoIdx> getItemNotaClienteImpostoIdx(Imposto imposto) {
		return getItemNotaClienteImpostoIdx(imposto.getCdImposto());
	}
	
    /**
     * Collects every tax row whose imposto has the given tipoImposto. Returns null, not an empty
     * list, when the field is null or empty, and an empty list when rows exist but none match.
     * Reads the field directly, so it does not trigger the lazy creation in the getter.
     */
    public List<ItemNotaClienteImpostoIdx> getItemNotaClienteImpostoIdx(TipoImpostoEnum tipoImpostoEnum) {
			if (itensNotasClientesImpostosIdx == null || itensNotasClientesImpostosIdx.size() == 0) {
				return null;
			} else {
				List<ItemNotaClienteImpostoIdx> list = new ArrayList<ItemNotaClienteImpostoIdx>();
				for (ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx : itensNotasClientesImpostosIdx) {					
					if ( itemNotaClienteImpostoIdx.getImposto().getTipoImposto().equals(tipoImpostoEnum)) {
						list.add(itemNotaClienteImpostoIdx);
					}
				}
			return list;
		}
	} 
    
    /**
     * Same null and empty rules as the TipoImpostoEnum overload, but it matches on the numeric
     * cdImposto.
     */
    private List<ItemNotaClienteImpostoIdx> getItemNotaClienteImpostoIdx(Integer cdImposto ) {
        if (itensNotasClientesImpostosIdx == null || itensNotasClientesImpostosIdx.size() == 0) {
            return null;
        } else {
            List<ItemNotaClienteImpostoIdx> list = new ArrayList<ItemNotaClienteImpostoIdx>();
            for (ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx : itensNotasClientesImpostosIdx) {                 
                if ( itemNotaClienteImpostoIdx.getImposto().getCdImposto().equals(cdImposto) ) {
                    list.add(itemNotaClienteImpostoIdx);
                }
            }
            return list;
        }
    } 
	
    /**
     * Expects itensNotasOrdensProducoes to be non-null, because addAll is called on it
     * unconditionally. As a side effect, each processing movement gets its qtGerencialMovimentada
     * overwritten with its parent EstoqueBeneficiamento's qtGerencial before being added.
     */
    public List<ItemEstoqueItf> getItensEstoquesItfs(){
        List<ItemEstoqueItf> list = new ArrayList<ItemEstoqueItf>();
        
        list.addAll(itensNotasOrdensProducoes);


        if (CollectionsUtil.isNotEmpty(estoquesBeneficiamentos)) {

            for (EstoqueBeneficiamento estoqueBeneficiamento: estoquesBeneficiamentos) {
                for (MovimentoEstoqueBeneficiamento movimento: estoqueBeneficiamento.getMovimentosEstoquesBeneficiamentos()) {
                    movimento.setQtGerencialMovimentada(estoqueBeneficiamento.getQtGerencial());
                    list.add(movimento);
                }
            }
        }
        return list;
    }
    
	public List<ItemNotaOrdemProducao> getItensNotasOrdensProducoes() {
		return itensNotasOrdensProducoes;
	}
	public void setItensNotasOrdensProducoes(List<ItemNotaOrdemProducao> itensNotasOrdensProducoes) {
        List<ItemNotaOrdemProducao> oldValue = this.itensNotasOrdensProducoes;
		this.itensNotasOrdensProducoes = itensNotasOrdensProducoes;
        changeSupport.firePropertyChange("itensNotasOrdensProducoes", oldValue, itensNotasOrdensProducoes);
	}
    
    /**
     * Creating the list goes through the setter, so a property event fires. The child's
     * back-reference is set after it is added.
     */
    public void addItemNotaOrdemProducao(ItemNotaOrdemProducao itemNotaOrdemProducao) {
        if (getItensNotasOrdensProducoes() == null) {
            setItensNotasOrdensProducoes(new ArrayList<ItemNotaOrdemProducao>());
        }
        getItensNotasOrdensProducoes().add(itemNotaOrdemProducao);
        itemNotaOrdemProducao.setItemNotaCliente(this);
    }
	
	
    @Deprecated
    public List<ItemNfClienteComissao> getItensNfClientesComissoes() {
        return itensNfClientesComissoes;
    }
    @Deprecated
    public void setItensNfClientesComissoes(List<ItemNfClienteComissao> itensNfClientesComissoes) {
        List<ItemNfClienteComissao> oldValue = this.itensNfClientesComissoes;
        this.itensNfClientesComissoes = itensNfClientesComissoes;
        changeSupport.firePropertyChange("itensNfClientesComissoes", oldValue, itensNfClientesComissoes);
    }
    

	
	
	/**
	 * Lazily creates the list without firing an event, so callers such as possuiMovimentosPedidos
	 * never see null.
	 */
	public List<MovimentoPedido> getMovimentosPedidos() {
        if (movimentosPedidos != null) {
            return movimentosPedidos;
        } else {
            movimentosPedidos = new ArrayList<MovimentoPedido>();
            return movimentosPedidos;
        }
	}
	public void setMovimentosPedidos(List<MovimentoPedido> movimentosPedidos) {
        List<MovimentoPedido> oldValue = this.movimentosPedidos;
        this.movimentosPedidos = movimentosPedidos;
        changeSupport.firePropertyChange("movimentosPedidos", oldValue, movimentosPedidos);        
	}

    public List<MovimentoPedido> getMovimentosPedidosOutros() {
        return movimentosPedidosOutros;
    }
    public void setMovimentosPedidosOutros(List<MovimentoPedido> movimentosPedidosOutros) {
        Object oldValue = this.movimentosPedidosOutros;
        this.movimentosPedidosOutros = movimentosPedidosOutros;
        changeSupport.firePropertyChange("movimentosPedidosOutros", oldValue, movimentosPedidosOutros);
    }

    /**
     * Links the movement through setItemNotaClienteOutros rather than setItemNotaCliente, which
     * keeps the two order-movement lists apart on MovimentoPedido.
     */
    public void addMovimentoPedidoOutros(MovimentoPedido movimentoPedido){
        if (getMovimentosPedidosOutros() == null){
            setMovimentosPedidosOutros(new ArrayList<MovimentoPedido>());
        }
        getMovimentosPedidosOutros().add(movimentoPedido);
        movimentoPedido.setItemNotaClienteOutros(this);
    }
    
    /**
     * Does nothing when the list is missing. Removing does not clear the movement's
     * setItemNotaClienteOutros back-reference.
     */
    public void removeMovimentoPedidoOutros(MovimentoPedido movimentoPedido) {
        if (getMovimentosPedidosOutros() == null) {
            return;
        }
        getMovimentosPedidosOutros().remove(movimentoPedido);
    }        
	
	public List<MovimentoBeneficiamento> getMovimentosBeneficiamentosRemessa(){
		return movimentosBeneficiamentosRemessa;
	}
	public void  setMovimentosBeneficiamentosRemessa(List<MovimentoBeneficiamento> movimentosBeneficiamentosRemessa){
		List<MovimentoBeneficiamento> oldValue = this.movimentosBeneficiamentosRemessa;
		this.movimentosBeneficiamentosRemessa = movimentosBeneficiamentosRemessa;
        changeSupport.firePropertyChange("movimentosBeneficiamentosRemessa", oldValue, movimentosBeneficiamentosRemessa);
	}
	
	public List<MovimentoBeneficiamento> getMovimentosBeneficiamentosRetorno(){
		return movimentosBeneficiamentosRetorno;
	}
	public void setMovimentosBeneficiamentosRetorno(List<MovimentoBeneficiamento> movimentosBeneficiamentosRetorno){
		List<MovimentoBeneficiamento> oldValue = this.movimentosBeneficiamentosRetorno;
		this.movimentosBeneficiamentosRetorno = movimentosBeneficiamentosRetorno;
        changeSupport.firePropertyChange("movimentosBeneficiamentosRetorno", oldValue, movimentosBeneficiamentosRetorno);
	}	
	
	public List<ItemNotaMedicaoPacote> getItensNotasMedicoesPacotes() {
		return itensNotasMedicoesPacotes;
	}
	public void setItensNotasMedicoesPacotes(List<ItemNotaMedicaoPacote> itensNotasMedicoesPacotes) {
        List<ItemNotaMedicaoPacote> oldValue = this.itensNotasMedicoesPacotes;
		this.itensNotasMedicoesPacotes = itensNotasMedicoesPacotes;
        changeSupport.firePropertyChange("itensNotasMedicoesPacotes", oldValue, itensNotasMedicoesPacotes);
	}
    public String getUsuarioStamp() {
        return usuarioStamp;
    }
    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }
    public Date getDataStamp() {
        return dataStamp;
    }
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }   

    /**
     * Delegates to the private overload, which matches by getIdIndiceEconomico and cdImposto;
     * imposto must be non-null.
     */
    @Deprecated
    public ItemNotaClienteImpostoIdx getItemNotaClienteImpostoIdx(IndiceEconomico indice, Imposto imposto){
    	return getItemNotaClienteImpostoIdx(indice, imposto.getCdImposto());
    }
    
    /**
     * Returns the first row that matches both the index and the tax type, or null. It compares the
     * IndiceEconomico objects with equals, whereas the private overload compares their ids.
     * Calling the getter creates an empty list when the field is null, so only the size check can
     * return null here. getVlIssqn, getVlPis and the other tax getters use this lookup.
     */
    public ItemNotaClienteImpostoIdx getItemNotaClienteImpostoIdx(IndiceEconomico indice, TipoImpostoEnum tipoImpostoEnum) {

        if (getItensNotasClientesImpostosIdx() == null || getItensNotasClientesImpostosIdx().size() == 0) {
             return null;
        } else{
            for (ItemNotaClienteImpostoIdx indexador : getItensNotasClientesImpostosIdx()) {
               if (indexador.getParametroIndexador().getIndiceEconomico().equals(indice) &&
                   indexador.getImposto().getTipoImposto().equals(tipoImpostoEnum)) {
                    return indexador;
               }
            }

        }

        return null;
    }


    /**
     * Stops at the first row whose indiceEconomico id and cdImposto both match. When rows exist,
     * indice must be non-null because its id is read for each comparison.
     */
    private ItemNotaClienteImpostoIdx getItemNotaClienteImpostoIdx(IndiceEconomico indice, Integer cdImposto) {
        if (itensNotasClientesImpostosIdx == null || itensNotasClientesImpostosIdx.size() == 0) {
            return null;
        } else {
            ItemNotaClienteImpostoIdx indexadorRetorno = null;
            for (ItemNotaClienteImpostoIdx indexador : itensNotasClientesImpostosIdx) {
                if (indexador.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals(indice.getIdIndiceEconomico())
                        && indexador.getImposto().getCdImposto().equals(cdImposto)) {
                    indexadorRetorno = indexador;
                    break;
                }
            }
            return indexadorRetorno;
        }
    }

    /**
     * Always returns a list, possibly empty. It goes through the lazy getter, so it may create the
     * field.
     */
    public List<ItemNotaClienteImpostoIdx> getItemNotaClienteImpostoIdx(IndiceEconomico indice) {
        List<ItemNotaClienteImpostoIdx> list = new ArrayList<ItemNotaClienteImpostoIdx>();
        for (ItemNotaClienteImpostoIdx indexador : getItensNotasClientesImpostosIdx()) {
            if (indexador.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico()
                .equals(indice.getIdIndiceEconomico())) {
                list.add(indexador);
            }
        }
        return list;        
    }
	
	/**
	 * Example: two instances that both have id 7 are equal. An instance with a null id equals only
	 * itself, so two unsaved items are never equal even when their data is identical.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null) {
			return false;
		}
		if (!(o instanceof ItemNotaCliente)) {
			return false;
		}
		ItemNotaCliente castedObj = (ItemNotaCliente) o;
		if (idItemNotaCliente != null && castedObj.getIdItemNotaCliente() != null) {
			return idItemNotaCliente.equals(castedObj.getIdItemNotaCliente());
		}
		return false;
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ItemNotaCliente:");
        buffer.append(" idItemNotaCliente: ");
        buffer.append(idItemNotaCliente);
        buffer.append(" qtItem: ");
        buffer.append(qtItem);
        buffer.append(" qtItemGer: ");
        buffer.append(qtItemGer);            
        buffer.append(" txItem: ");
        buffer.append(txItem);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Uses the same single field as equals, so equal items produce equal hashes.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idItemNotaCliente);
	}

    /**
     * Returns null for every item, so callers of this interface method must handle a null
     * structure.
     */
    public EstruturaGerencial getEstruturaGerencial() {
        return null;
    }

    public Double getQtMovimento() {
        return getQtItem();
    }

    public Double getQtMovimentoGer() {
        return getQtItemGer();
    }

    /**
     * Items report no committed quantity. A new Double of zero is returned on each call.
     */
    public Double getQtComprometida() {
        return new Double(0.0);
    }

    public Double getQtComprometidaGer() {
        return new Double(0.0);
    }

    /**
     * The raw list's elements are treated as MovimentoEstoque. Each one is wrapped in a new
     * MovimentoEstoqueNFS linked to this item and stamped with the current usuarioStamp, so set
     * usuarioStamp before calling. The previous link list is replaced as a whole through the
     * firing setter.
     */
    public void setListMovimentosEstoques(List list) {
        List<MovimentoEstoqueNFS> novosMovtos = new ArrayList<MovimentoEstoqueNFS>();
        Iterator<MovimentoEstoque> it = list.iterator();
        while (it.hasNext()){
            MovimentoEstoque movimentoEstoque = it.next();
            MovimentoEstoqueNFS movimentoEstoqueNFS = new MovimentoEstoqueNFS();
            movimentoEstoqueNFS.setItemNotaCliente(this);
            movimentoEstoqueNFS.setMovimentoEstoque(movimentoEstoque);
            movimentoEstoqueNFS.setUsuarioStamp(usuarioStamp);
            novosMovtos.add(movimentoEstoqueNFS);
        }
        setMovimentosEstoquesNFS(novosMovtos);
    }

    /**
     * Merges the movements behind movimentosEstoquesNFS with those under estoquesBeneficiamentos,
     * in that order. Returns an empty list when both sources are empty or null.
     */
    public List<MovimentoEstoque> getListMovimentosEstoques() {
        List<MovimentoEstoque> movimentos = new ArrayList<MovimentoEstoque>();
        if (getMovimentosEstoquesNFS() != null && getMovimentosEstoquesNFS().size() > 0) {
            for (MovimentoEstoqueNFS movimentoEstoqueNFS : getMovimentosEstoquesNFS()){
                movimentos.add(movimentoEstoqueNFS.getMovimentoEstoque());
            }
        }

        if (CollectionsUtil.isNotEmpty(estoquesBeneficiamentos)) {
            for (EstoqueBeneficiamento estoqueBeneficiamento: estoquesBeneficiamentos) {
                for (MovimentoEstoqueBeneficiamento movimentoBeneficiamento : estoqueBeneficiamento.getMovimentosEstoquesBeneficiamentos()) {
                    movimentos.add(movimentoBeneficiamento.getMovimentoEstoque());
                }
            }
        }

        return movimentos;
    }

    public List<ItemNotaClienteIdx> getListIdx() {
        return getItensNotasClientesIdx();
    }

    /**
     * The parent invoice serves as the accounting origin, so getNotaCliente must be set for
     * accounting callers.
     */
    public OrigemContabilItf getOrigemContabil() {
        return getNotaCliente();
    }

    public ItemNatureza getItemNaturezaOperacao() {
        return getItemNatureza();
    }

    /**
     * Interface adapter: resolves the tax row by cdImposto and the IndiceEconomico id.
     */
    @Override @Deprecated
    public ItemNotaFiscalImpostoIdxItf getItemNotaImpostoIdx(IndiceEconomico indice, Imposto imposto){
    	return getItemNotaClienteImpostoIdx(indice, imposto.getCdImposto());
    }

    /**
     * Interface adapter: resolves the tax row by IndiceEconomico equality and tax type.
     */
    @Override
    public ItemNotaFiscalImpostoIdxItf getItemNotaImpostoIdx(IndiceEconomico indice, TipoImpostoEnum tipoImposto){
    	return getItemNotaClienteImpostoIdx(indice, tipoImposto);
    }

    @Override
    public ItemNotaFicalIdxItf getItemNotaIdx(IndiceEconomico indice) {
        return getItemNotaClienteIdx(indice);
    }

    @Override
    public Integer getSqItemNota() {
        return getSqItemNotaCliente();
    }

    /**
     * Requires sqItemNotaCliente on both items. Example: sequence 1 against 3 gives a negative
     * result, so sorted items follow their invoice order.
     */
    public int compareTo(Object o) {
        return this.sqItemNotaCliente.compareTo(((ItemNotaCliente) o).getSqItemNota());
    }

    /**
     * The same fixed code is returned for every item.
     */
    public String getDmTipoPessoaDaContaContabil(){
        return "C";
    }

    /**
     * Requires origemPreLancamento to be set. It keeps only the pre-entries for which the given
     * SugestaoContabilBO reports lancouAContabilidade for this item, preserving their order.
     */
    @Override
    public List<PreLancamentoContabil> getPreLancamentosContabeisDaSugestao(SugestaoContabilBO sugestaoContabilBO) throws AntaraException {
        List<PreLancamentoContabil> result = new ArrayList<PreLancamentoContabil>();
        for (PreLancamentoContabil prlc : this.origemPreLancamento.getPreLancamentosContabeis()) {
            if (sugestaoContabilBO.lancouAContabilidade(this, prlc))
                result.add(prlc);
        }
        return result;
    }

    public void setSituacaoTributariaCofins(SituacaoTributariaCofins situacaoTributariaCofins) {
        SituacaoTributariaCofins oldValue = this.situacaoTributariaCofins;
        this.situacaoTributariaCofins = situacaoTributariaCofins;
        changeSupport.firePropertyChange("situacaoTributariaCofins", oldValue, situacaoTributariaCofins);
    }

    public SituacaoTributariaCofins getSituacaoTributariaCofins() {
        return situacaoTributariaCofins;
    }

    public PercentualValor getTipoCalculoCofins() {
        return tipoCalculoCofins;
    }

    public void setTipoCalculoCofins(PercentualValor tipoCalculoCofins) {
        PercentualValor oldValue = this.tipoCalculoCofins;
        this.tipoCalculoCofins = tipoCalculoCofins;
        changeSupport.firePropertyChange("tipoCalculoCofins", oldValue, tipoCalculoCofins);
    }

    /**
     * The getter never returns null, so this reduces to a size check. Calling it leaves an empty
     * list in place of a null field.
     */
    public boolean possuiMovimentosPedidos(){
    	return getMovimentosPedidos() != null && getMovimentosPedidos().size() > 0; 
    }

    @Override
    public NotaFiscalItf getNotaFiscal() {
        return getNotaCliente();
    }


    public void setNotaFornecedor(NotaFornecedor notaFornecedor) {
        Object oldValue = this.notaFornecedor;
        this.notaFornecedor = notaFornecedor;
        changeSupport.firePropertyChange("notaFornecedor", oldValue, notaFornecedor);
    }

    public NotaFornecedor getNotaFornecedor() {
        return notaFornecedor;
    }

    public void setPeTransferencia(Double peTransferencia) {
        Double oldValue = this.peTransferencia;
        this.peTransferencia = peTransferencia;
        changeSupport.firePropertyChange("peTransferencia", oldValue, peTransferencia);
    }

    public Double getPeTransferencia() {
        return peTransferencia;
    }

    /**
     * Writes the field directly: no property event fires and no back-reference is set on the
     * movement.
     */
    public void addMovimentoBeneficiamentoRetorno(MovimentoBeneficiamento movimentoBeneficiamento) {
        if (this.movimentosBeneficiamentosRetorno == null){
            this.movimentosBeneficiamentosRetorno = new ArrayList<MovimentoBeneficiamento>();
        }
        this.movimentosBeneficiamentosRetorno.add(movimentoBeneficiamento);
    }

    /**
     * Requires an index row for indiceEmpresa. Missing amounts count as zero; for example, item
     * 100, freight 10, expenses null and insurance 5 sum to 115, with 4 as the first argument to
     * somar.
     */
    public Double getVlItem(IndiceEconomico indiceEmpresa) {
        ItemNotaClienteIdx itemNotaClienteIdx = getItemNotaClienteIdx(indiceEmpresa);
        Double vlItem        = itemNotaClienteIdx.getVlItem();
        Double vlFrete       = itemNotaClienteIdx.getVlFrete();
        Double vlDespesas    = itemNotaClienteIdx.getVlDespesasAcessorias();
        Double vlSeguro      = itemNotaClienteIdx.getVlSeguro();
        return DecimalUtil.somar(
                4, vlItem  != null ? vlItem  : 0,
                                    vlFrete != null ? vlFrete : 0,
                                    vlDespesas != null ? vlDespesas : 0,
                                    vlSeguro != null ? vlSeguro : 0 );
    }

    /**
     * Returns the ISSQN base of calculation (getVlBaseCalculo) from the matching tax row, or 0
     * when there is none.
     */
    public Double getVlIssqn(IndiceEconomico indiceEmpresa) {
        ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx = getItemNotaClienteImpostoIdx(indiceEmpresa, TipoImpostoEnum.ISSQN);
        return itemNotaClienteImpostoIdx != null ? itemNotaClienteImpostoIdx.getVlBaseCalculo().doubleValue() : 0d;
    }

	public List<EstoqueBeneficiamento> getEstoquesBeneficiamentos() {
		return estoquesBeneficiamentos;
	}
	public void setEstoquesBeneficiamentos(List<EstoqueBeneficiamento> estoquesBeneficiamentos) {
        Object oldValue = this.estoquesBeneficiamentos;
		this.estoquesBeneficiamentos = estoquesBeneficiamentos;
        changeSupport.firePropertyChange("estoquesBeneficiamentos", oldValue, estoquesBeneficiamentos);
	}

    /**
     * Creates the list through the firing setter but sets no back-reference on the added entry.
     */
    public void addEstoqueBeneficiamento(EstoqueBeneficiamento estoqueBeneficiamento) {
        if (getEstoquesBeneficiamentos() == null) {
            setEstoquesBeneficiamentos(new ArrayList<EstoqueBeneficiamento>());
        }

        getEstoquesBeneficiamentos().add(estoqueBeneficiamento);
    }

    /**
     * Creates the list by direct assignment, so no event fires. The back-reference is set before
     * the row is added.
     */
    public void addItemNotaClienteIdx(ItemNotaClienteIdx itemNotaClienteIdx){
        if (this.itensNotasClientesIdx == null)
            this.itensNotasClientesIdx = new ArrayList<ItemNotaClienteIdx>();

        itemNotaClienteIdx.setItemNotaCliente(this);
        itensNotasClientesIdx.add(itemNotaClienteIdx);
    }

    /**
     * Returns the tax amount (vlImposto) of the PIS row for the index, or 0 when no row matches.
     * When a row exists its amount must be non-null, because doubleValue is called on it.
     */
    public Double getVlPis(IndiceEconomico indiceEmpresa) {
        ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx = getItemNotaClienteImpostoIdx(indiceEmpresa, TipoImpostoEnum.PIS);
        return itemNotaClienteImpostoIdx != null ? itemNotaClienteImpostoIdx.getVlImposto().doubleValue() : 0d;
    }

    public Double getVlCofins(IndiceEconomico indiceEmpresa) {
        ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx = getItemNotaClienteImpostoIdx(indiceEmpresa, TipoImpostoEnum.COFINS);
        return itemNotaClienteImpostoIdx != null ? itemNotaClienteImpostoIdx.getVlImposto().doubleValue() : 0d;
    }

    /**
     * Same lookup as getVlPis, but returns the base of calculation. The COFINS variant below
     * mirrors it.
     */
    public Double getVlBcPis(IndiceEconomico indiceEmpresa){
        ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx = getItemNotaClienteImpostoIdx(indiceEmpresa, TipoImpostoEnum.PIS);
        return itemNotaClienteImpostoIdx != null ? itemNotaClienteImpostoIdx.getVlBaseCalculo().doubleValue() : 0d;
    }
    
    public Double getVlBcCofins(IndiceEconomico indiceEmpresa){
        ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx = getItemNotaClienteImpostoIdx(indiceEmpresa, TipoImpostoEnum.COFINS);
        return itemNotaClienteImpostoIdx != null ? itemNotaClienteImpostoIdx.getVlBaseCalculo().doubleValue() : 0d;
    }

    /**
     * Returns the rate field (peImposto) of the matching row, or 0 when there is none.
     */
    public Double getPePis(IndiceEconomico indiceEmpresa){
        ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx = getItemNotaClienteImpostoIdx(indiceEmpresa, TipoImpostoEnum.PIS);
        return itemNotaClienteImpostoIdx != null ? itemNotaClienteImpostoIdx.getPeImposto().doubleValue() : 0d;
    }

    public Double getPeCofins(IndiceEconomico indiceEmpresa){
        ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx = getItemNotaClienteImpostoIdx(indiceEmpresa, TipoImpostoEnum.COFINS);
        return itemNotaClienteImpostoIdx != null ? itemNotaClienteImpostoIdx.getPeImposto().doubleValue() : 0d;
    }

    /**
     * The check runs only when qtItem is above zero and the parent invoice has an index; otherwise
     * the item is reported as consistent. It requires notaCliente and an index row for the
     * invoice's index.
     */
    public boolean integrityItemValueIncorrect() {
		if (getQtItem() != null && getQtItem() > 0.0 
				&& getNotaCliente().getIndiceEconomico() != null) {
			ItemNotaClienteIdx itemIdx = getItemNotaClienteIdx(getNotaCliente().getIndiceEconomico()); 
			// tolerates a difference of up to 0.02 between stored and calculated value
			if ( DecimalUtil.isValorDiferente(itemIdx.getVlItem(), getItemValueCalculated(), Double.valueOf(0.02))) {
			    return true;
	        }
		}
    	
    	return false;
    }

    /**
     * Computes unit price times quantity plus the discount/surcharge amount from the invoice's
     * index row. Example: unit price 10.50 and quantity 3 give 31.50; a surcharge/discount of
     * -1.50 gives 30.00.
     */
    public Double getItemValueCalculated() {
    	ItemNotaClienteIdx itemIdx = getItemNotaClienteIdx(getNotaCliente().getIndiceEconomico()); 
    	return DecimalUtil.somar(2, DecimalUtil.multiplicar(2, itemIdx.getVlUnitario(), getQtItem()),
    			itemIdx.getVlDescontoAcrescimo());
    } 

    public String getCodigoFCI() {
        return codigoFCI;
    }

    public void setCodigoFCI(String codigoFCI) {
        Object oldValue = this.codigoFCI;
        this.codigoFCI = codigoFCI;
        changeSupport.firePropertyChange("codigoFCI", oldValue, codigoFCI);
    }


    public List<ItemNotaClienteComissaoRepresentante> getItensNotasComissoesRepresentantes() {
        return itensNotasComissoesRepresentantes;
    }

    public void setItensNotasComissoesRepresentantes(List<ItemNotaClienteComissaoRepresentante> itensNotasComissoesRepresentantes) {
        Object oldValue = this.itensNotasComissoesRepresentantes;
        this.itensNotasComissoesRepresentantes = itensNotasComissoesRepresentantes;
        changeSupport.firePropertyChange("itensNotasComissoesRepresentantes", oldValue, itensNotasComissoesRepresentantes);
    }

    /**
     * A null commission is ignored. Otherwise the list is created through the firing setter if
     * needed, and the back-reference is set after the commission is added.
     */
    public void add(ItemNotaClienteComissaoRepresentante comissao) {
        if (comissao == null){
            return;
        }

        if (getItensNotasComissoesRepresentantes() == null){
            setItensNotasComissoesRepresentantes(new ArrayList<ItemNotaClienteComissaoRepresentante>());
        }

        getItensNotasComissoesRepresentantes().add(comissao);
        comissao.setItemNotaCliente(this);
    }

    /**
     * Returns TRUE as soon as any linked order item has representative commissions. Each
     * MovimentoPedido must carry an ItemPedido, because it is dereferenced without a check.
     */
    public Boolean existeItemPedidoComComissaoRepresentante() {
        if (CollectionsUtil.isEmpty(getMovimentosPedidos())) {
            return Boolean.FALSE;
        }

        for (MovimentoPedido movimentoPedido : getMovimentosPedidos()) {
            ItemPedido itemPedido = movimentoPedido.getItemPedido();
            if (CollectionsUtil.isNotEmpty(itemPedido.getItensPedidosComissoesRepresentantes())){
                return Boolean.TRUE;
            }
        }
        
        return Boolean.FALSE;
    }

    /**
     * Writes the field directly, so creating the list fires no event. The back-reference is set
     * before the movement is added.
     */
    public void addMovimentoPedido(MovimentoPedido movimentoPedido) {
        if (movimentosPedidos == null) {
            movimentosPedidos = new ArrayList<MovimentoPedido>();
        }

        movimentoPedido.setItemNotaCliente(this);
        movimentosPedidos.add(movimentoPedido);
    }

    public SimNao getDmFreteDigitado() {
        return dmFreteDigitado;
    }

    public void setDmFreteDigitado(SimNao dmFreteDigitado) {
        Object oldValue = this.dmFreteDigitado;
        this.dmFreteDigitado = dmFreteDigitado;
        changeSupport.firePropertyChange("dmFreteDigitado", oldValue, dmFreteDigitado);
    }

    /**
     * A null flag counts as not typed, so only SimNao.SIM returns true.
     */
    public boolean isFreteDigitado(){

        if(getDmFreteDigitado() != null && SimNao.SIM.equals(getDmFreteDigitado())){
            return true;
        }
        return false;
    }

    /**
     * A null ItemNatureza counts as not export.
     */
    public boolean isCFOPExportacao(){
        return getItemNatureza() != null && getItemNatureza().isCFOPExportacao();
    }

    public List<ExportacaoItemNotaCliente> getExportacoesItensNotasClientes() {
        return exportacoesItensNotasClientes;
    }

    public void setExportacoesItensNotasClientes(List<ExportacaoItemNotaCliente> exportacoesItensNotasClientes) {
        Object oldValue = this.exportacoesItensNotasClientes;
        this.exportacoesItensNotasClientes = exportacoesItensNotasClientes;
        changeSupport.firePropertyChange("exportacoesItensNotasClientes", oldValue, exportacoesItensNotasClientes);
    }

    public Double getVlIpiDevolvido() {
        return vlIpiDevolvido;
    }

    public void setVlIpiDevolvido(Double vlIpiDevolvido) {
        Object oldValue = this.vlIpiDevolvido;
        this.vlIpiDevolvido = vlIpiDevolvido;
        changeSupport.firePropertyChange("vlIpiDevolvido", oldValue, vlIpiDevolvido);
    }

    public Double getPeValorProdutoDevolvido() {
        return peValorProdutoDevolvido;
    }

    public void setPeValorProdutoDevolvido(Double peValorProdutoDevolvido) {
        Object oldValue = this.peValorProdutoDevolvido;
        this.peValorProdutoDevolvido = peValorProdutoDevolvido;
        changeSupport.firePropertyChange("peValorProdutoDevolvido", oldValue, peValorProdutoDevolvido);
    }

    /**
     * Kept alongside unidadeMedidaTributavel and set independently; nothing in this class derives
     * it from qtItem.
     */
    public Double getQtTributavel() {
        return qtTributavel;
    }

    public void setQtTributavel(Double qtTributavel) {
        Object oldValue = this.qtTributavel;
        this.qtTributavel = qtTributavel;
        changeSupport.firePropertyChange("qtTributavel", oldValue, qtTributavel);
    }

    public UnidadeMedida getUnidadeMedidaTributavel() {
        return unidadeMedidaTributavel;
    }

    public void setUnidadeMedidaTributavel(UnidadeMedida unidadeMedidaTributavel) {
        Object oldValue = this.unidadeMedidaTributavel;
        this.unidadeMedidaTributavel = unidadeMedidaTributavel;
        changeSupport.firePropertyChange("unidadeMedidaTributavel", oldValue, unidadeMedidaTributavel);
    }

    /**
     * A single related object rather than a list. The setter sets no back-reference on it.
     */
    public ItemNotaFCP getItemNotaFCP() {
        return itemNotaFCP;
    }

    public void setItemNotaFCP(ItemNotaFCP itemNotaFCP) {

        Object oldValue = this.itemNotaFCP;
        this.itemNotaFCP = itemNotaFCP;
        changeSupport.firePropertyChange("itemNotaFCP", oldValue, itemNotaFCP);
    }
}
