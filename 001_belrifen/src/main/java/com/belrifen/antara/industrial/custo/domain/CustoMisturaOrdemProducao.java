/*
 * Holds one row of production-order mix cost data: the identifiers of the order, mix, formula,
 * item and consumption, descriptive codes and names, and quantities and unit or total values. Rows
 * can nest, because four lists of this same type hold child rows, and nmObjeto and objetoPai carry
 * a caller-set name and back reference. The two unit-price getters work out their result on each
 * call: they prefer a price divided out of stored movement value and quantity pairs, and fall back
 * to the stored field only when that price is not positive. Equality and hashing look only at six
 * identity ids, while compareTo sorts by the ordenacao string, so the two are independent. Two
 * setters keep a paired field in step (Long to Integer, LocalDate to Date), but only in that
 * direction.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Implements raw Comparable, so compareTo accepts any Object and casts it; comparing with an
 * object of another type fails with ClassCastException at runtime instead of being caught at
 * compile time.
 */
public class CustoMisturaOrdemProducao implements Serializable,
	Comparable {

    /**
     * nmObjeto and objetoPai are only stored for callers; inside this class nothing reads them
     * except toString, which prints nmObjeto.
     */
    private String nmObjeto;
    private Object objetoPai;
    
    /**
     * These five ids plus idOrdemProducao form the identity used by equals and hashCode;
     * nrMistura, the sequence numbers and the repeat counts take no part in equality.
     */
    private Integer idMistura;
    private Integer idMisturaFormula;
    private Integer idMisturaItem;
    private Integer idConsumoMisturaItem;
    private Integer idConsumoMistura;
    private Integer nrMistura;
    private Integer sqMisturaFormula;
    private Integer sqMisturaItem;
    private Integer nrVezesConsumo;
    private Date dtAtualizacao;
    /**
     * Paired with dtAtualizacao: setting this through its setter also overwrites dtAtualizacao,
     * but setting dtAtualizacao directly leaves this field as it was.
     */
    private LocalDate dtAtualizacaoLocalDate;
    
    /**
     * idOrdemProducao is part of the identity, while nrOrdemProducao is only used for display by
     * toFormatedString and toString.
     */
    private Integer idOrdemProducao;
    private Integer nrOrdemProducao;
    
    private String cdArtigo;
    private String nmArtigo;
    private String cdCor;
    private String nmCor;
    private String cdEspessuraFinal;
    private String nmEspessuraFinal;
    
    private String cdTipoOrdemProducao;
    private String nmTipoOrdemProducao;
    
    /**
     * idLetraAno and idLetraAnoLong are linked one way: setIdLetraAnoLong also writes idLetraAno,
     * while setIdLetraAno leaves idLetraAnoLong unchanged. txLetraAno and cdLetraEmpresa below
     * feed toFormatedString.
     */
    private Integer idLetraAno;
    private Long idLetraAnoLong;
    private String txLetraAno;
    private Integer cdEmpresa;
    private String cdLetraEmpresa;
    
    private String cdPais;
    private String nmPais;
    
    private String cdAnimalBase;
    private String nmAnimalBase;
    
    private Integer cdCliente;
    private String nmCliente;
    
	/**
	 * The Double order-level fields start at 0.0, so their getters return a number unless a caller
	 * explicitly sets null.
	 */
	private Integer idUnidadeMedidaOP;
	private String cdUnidadeMedidaOP;
	private Double qtPesQuadradosOp = 0.0;
	private Double qtFatorOp = 0.0;
	private Double qtFatorRealOp = 0.0;
	private String dmSituacaoOp;
	private Integer idOpOperacional;
	private Integer sqOpOperacional;
	private Integer nrVezesOperacional;
    
	private Integer idComposicao;
    private String cdComposicao;
    private String nmComposicao;

    private Integer idFormula;
    private Integer nrVersaoFormula;
    private String cdFormula;
    private String nmFormula;
    
    private String cdProduto;
    private String nmProduto;
    
    private String cdProdutoMistura;
    private String nmProdutoMistura;
    
    private String cdProdutoConsumoMistura;
    private String nmProdutoConsumoMistura;
    
    private Integer idOperacao;
    private Integer cdOperacao;
    private String nmOperacao;
    
    private String cdUnidadeMedida;
    
    /**
     * Quantities and values from here on default to 0.0 for the same reason; unboxing one of them
     * in arithmetic can only throw NullPointerException after null has been set explicitly.
     */
    private Double qtConsumo = 0.0;

    private Double qtPrincipal = 0.0;
    private Double qtGerencial = 0.0;
    private Double qtExpedicao = 0.0;
    private Double qtPrincipalExpedicao = 0.0;
    private Double qtGerencialMistura = 0.0;
    private Double fatorExpedicao = 0.0;
    
    private Double qtMistura = 0.0;
    private Double qtItem = 0.0;
    
    /**
     * vlUnitario and vlUnitarioProdutoMistura are fallbacks: their getters return them only when
     * the price derived from the matching movement pair is not positive, so movement data can hide
     * a value stored here.
     */
    private Double vlUnitario = 0.0;
    private Double vlUnitarioPrevisto = 0.0;
    private Double vlUnitarioProdutoMistura = 0.0;
    private Double vlTotal = 0.0;
    
    private Double vlTotalConsumo = 0.0;
    
    private Double peMaterial = 0.0;
    private Double qtCargaAplicada = 0.0;
    private Double percentagemDisperdicio = 0.0;

    /**
     * Defaults to 0 rather than null, so callers reading it see 0 until a unit id is set.
     */
    private Integer idUnidadeMedidaCMIGer = 0;
    
    private String entradaSaida;
    
    /**
     * Sort key for compareTo; it must be non-null on both objects being compared, or compareTo
     * throws NullPointerException.
     */
    private String ordenacao;

    /**
     * Child rows of this same type, forming a tree of cost lines. They stay null until set, and
     * the setters store the caller's list reference as given, so later changes to that list are
     * visible here.
     */
    private List <CustoMisturaOrdemProducao> custosMisturasOrdensProducoes;
    private List <CustoMisturaOrdemProducao> custosMisturasOPMisturasFormulas;
    private List <CustoMisturaOrdemProducao> custosMisturasOPConsumosMisturasItens;
    private List <CustoMisturaOrdemProducao> custosMisturasOPMisturasFormulasItens;

    /**
     * nrMisturas is a String, unlike nrMistura, and nothing in this class derives one from the
     * other.
     */
    private String nrMisturas;
    
    private Double qtPrincipalSemi = 0.0;
    private Double qtGerencialSemi = 0.0;

    private Integer nrPedido;
    private String cdSiglaTipoPedido;
    private Integer sqItemPedido;
    
    /**
     * Link to an order-level cost object; this class only stores and returns it.
     */
    private CustoOrdemProducao custoOrdemProducao;
    
    private Double peFatorFormula = 0.0;

    /**
     * Value and quantity pairs for the mix (Mistura) and for the consumption (Consumo). They have
     * no default and stay null until set, and the two derived unit-price methods treat null as no
     * data and return 0.0.
     */
    private Double moemMisturaVlMovimento;
    private Double moemConsumoVlMovimento;
    private Double moesMisturaQtMovimento;
    private Double moesConsumoQtMovimento;
    
	public Integer getNrVersaoFormula() {
		return nrVersaoFormula;
	}

	public void setNrVersaoFormula(Integer nrVersaoFormula) {
		this.nrVersaoFormula = nrVersaoFormula;
	}

    public Double getPercentagemDisperdicio() {
        return percentagemDisperdicio;
    }

    public void setPercentagemDisperdicio(Double percentagemDisperdicio) {
        this.percentagemDisperdicio = percentagemDisperdicio;
    }
    
    public String getNmObjeto() {
        return nmObjeto;
    }

    public void setNmObjeto(String nmObjeto) {
        this.nmObjeto = nmObjeto;
    }
    
    public Object getObjetoPai() {
        return objetoPai;
    }

    public void setObjetoPai(Object objetoPai) {
        this.objetoPai = objetoPai;
    }
    
    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        this.nrOrdemProducao = nrOrdemProducao;
    }

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public String getCdArtigo() {
        return cdArtigo;
    }

    public void setCdArtigo(String cdArtigo) {
        this.cdArtigo = cdArtigo;
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        this.nmArtigo = nmArtigo;
    }

    public String getCdCor() {
        return cdCor;
    }

    public void setCdCor(String cdCor) {
        this.cdCor = cdCor;
    }

    public String getNmCor() {
        return nmCor;
    }

    public void setNmCor(String nmCor) {
        this.nmCor = nmCor;
    }

    public String getCdEspessuraFinal() {
        return cdEspessuraFinal;
    }

    public void setCdEspessuraFinal(String cdEspessuraFinal) {
        this.cdEspessuraFinal = cdEspessuraFinal;
    }

    public String getNmEspessuraFinal() {
        return nmEspessuraFinal;
    }

    public void setNmEspessuraFinal(String nmEspessuraFinal) {
        this.nmEspessuraFinal = nmEspessuraFinal;
    }
    
    public String getCdTipoOrdemProducao() {
        return cdTipoOrdemProducao;
    }

    public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
        this.cdTipoOrdemProducao = cdTipoOrdemProducao;
    }

    public String getNmTipoOrdemProducao() {
        return nmTipoOrdemProducao;
    }

    public void setNmTipoOrdemProducao(String nmTipoOrdemProducao) {
        this.nmTipoOrdemProducao = nmTipoOrdemProducao;
    }
    
    public Integer getIdLetraAno() {
        return idLetraAno;
    }

    public void setIdLetraAno(Integer idLetraAno) {
        this.idLetraAno = idLetraAno;
    }
    
    public String getTxLetraAno() {
        return txLetraAno;
    }

    public void setTxLetraAno(String txLetraAno) {
        this.txLetraAno = txLetraAno;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public String getCdLetraEmpresa() {
        return cdLetraEmpresa;
    }

    public void setCdLetraEmpresa(String cdLetraEmpresa) {
        this.cdLetraEmpresa = cdLetraEmpresa;
    }
    
    public Integer getCdCliente() {
        return cdCliente;
    }

    public void setCdCliente(Integer cdCliente) {
        this.cdCliente = cdCliente;
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        this.nmCliente = nmCliente;
    }

    public String getCdAnimalBase() {
        return cdAnimalBase;
    }

    public void setCdAnimalBase(String cdAnimalBase) {
        this.cdAnimalBase = cdAnimalBase;
    }

    public String getNmAnimalBase() {
        return nmAnimalBase;
    }

    public void setNmAnimalBase(String nmAnimalBase) {
        this.nmAnimalBase = nmAnimalBase;
    }
    
    public String getCdPais() {
        return cdPais;
    }

    public void setCdPais(String cdPais) {
        this.cdPais = cdPais;
    }

    public String getNmPais() {
        return nmPais;
    }

    public void setNmPais(String nmPais) {
        this.nmPais = nmPais;
    }
    
    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        this.qtPrincipal = qtPrincipal;
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        this.qtGerencial = qtGerencial;
    }

    public Double getQtExpedicao() {
        return qtExpedicao;
    }

    public void setQtExpedicao(Double qtExpedicao) {
        this.qtExpedicao = qtExpedicao;
    }

    public Double getQtConsumo() {
        return qtConsumo;
    }

    public void setQtConsumo(Double qtConsumo) {
        this.qtConsumo = qtConsumo;
    }

    public Double getQtMistura() {
        return qtMistura;
    }

    public void setQtMistura(Double qtMistura) {
        this.qtMistura = qtMistura;
    }

    public Double getQtItem() {
        return qtItem;
    }

    public void setQtItem(Double qtItem) {
        this.qtItem = qtItem;
    }
    
    /**
     * Example: with moemMisturaVlMovimento 150.0 and moesMisturaQtMovimento 60.0 this returns 2.5
     * whatever vlUnitario holds; with a null value or a quantity of 0 the derived price is 0.0 and
     * the stored vlUnitario is returned instead.
     */
    public Double getVlUnitario() {
        // Prefere o valor unitario calculado a partir do movimento de estoque,
        // quando positivo
        if (getVlUnitarioMistura() > 0) { 
            return getVlUnitarioMistura();
        }
        // Can be null here if setVlUnitario(null) was called and the mix pair gives no positive
        // price.
        return vlUnitario;
    }

    /**
     * What is stored here is only visible through getVlUnitario while the mix movement pair does
     * not yield a positive price.
     */
    public void setVlUnitario(Double vlUnitario) {
        this.vlUnitario = vlUnitario;
    }

    public Double getVlUnitarioPrevisto() {
        return vlUnitarioPrevisto;
    }

    public void setVlUnitarioPrevisto(Double vlUnitarioPrevisto) {
        this.vlUnitarioPrevisto = vlUnitarioPrevisto;
    }

    /**
     * Same rule as getVlUnitario but driven by the consumption pair: a positive
     * getVlUnitarioConsumo wins, otherwise the stored vlUnitarioProdutoMistura is returned, which
     * can be null if it was set so.
     */
    public Double getVlUnitarioProdutoMistura() {
        if (getVlUnitarioConsumo() > 0) { 
            return getVlUnitarioConsumo();
        }
        return vlUnitarioProdutoMistura;
    }

    public void setVlUnitarioProdutoMistura(Double vlUnitarioProdutoMistura) {
        this.vlUnitarioProdutoMistura = vlUnitarioProdutoMistura;
    }

    public Double getVlTotal() {
        return vlTotal;
    }

    public void setVlTotal(Double vlTotal) {
        this.vlTotal = vlTotal;
    }

    public Double getVlTotalConsumo() {
        return vlTotalConsumo;
    }

    public void setVlTotalConsumo(Double vlTotalConsumo) {
        this.vlTotalConsumo = vlTotalConsumo;
    }

    public String getOrdenacao() {
        return ordenacao;
    }

    public void setOrdenacao(String ordenacao) {
        this.ordenacao = ordenacao;
    }

    public String getEntradaSaida() {
        return entradaSaida;
    }

    public void setEntradaSaida(String entradaSaida) {
        this.entradaSaida = entradaSaida;
    }

    public List<CustoMisturaOrdemProducao> getCustosMisturasOrdensProducoes() {
        return custosMisturasOrdensProducoes;
    }

    public void setCustosMisturasOrdensProducoes(List<CustoMisturaOrdemProducao> custosProdutosOrdensProducoes) {
        this.custosMisturasOrdensProducoes = custosProdutosOrdensProducoes;
    }

    public List<CustoMisturaOrdemProducao> getCustosMisturasOPMisturasFormulas() {
        return custosMisturasOPMisturasFormulas;
    }

    public void setCustosMisturasOPMisturasFormulas(List<CustoMisturaOrdemProducao> custosOPComposicoes) {
        this.custosMisturasOPMisturasFormulas = custosOPComposicoes;
    }

    public List<CustoMisturaOrdemProducao> getCustosMisturasOPMisturasFormulasItens() {
        return custosMisturasOPMisturasFormulasItens;
    }

    public void setCustosMisturasOPMisturasFormulasItens(List<CustoMisturaOrdemProducao> custosOPComponentes) {
        this.custosMisturasOPMisturasFormulasItens = custosOPComponentes;
    }

    public List<CustoMisturaOrdemProducao> getCustosMisturasOPConsumosMisturasItens() {
        return custosMisturasOPConsumosMisturasItens;
    }

    public void setCustosMisturasOPConsumosMisturasItens(List<CustoMisturaOrdemProducao> custosProdutosOrdensProducoes) {
        this.custosMisturasOPConsumosMisturasItens = custosProdutosOrdensProducoes;
    }

    public String getNrMisturas() {
        return nrMisturas;
    }

    public void setNrMisturas(String nrMisturas) {
        this.nrMisturas = nrMisturas;
    }

    public Double getPeMaterial() {
        return peMaterial;
    }

    public void setPeMaterial(Double peMaterial) {
        this.peMaterial = peMaterial;
    }

    public Double getQtCargaAplicada() {
        return qtCargaAplicada;
    }

    public void setQtCargaAplicada(Double qtCargaAplicada) {
        this.qtCargaAplicada = qtCargaAplicada;
    }
    
    public Integer getIdUnidadeMedidaCMIGer() {
        return idUnidadeMedidaCMIGer;
    }

    public void setIdUnidadeMedidaCMIGer(Integer idUnidadeMedidaCMIGer) {
        this.idUnidadeMedidaCMIGer = idUnidadeMedidaCMIGer;
    }

    /**
     * Orders by plain String comparison of ordenacao, so for example "10" sorts before "9"; this
     * ordering is unrelated to equals, so rows equal by id may compare non-zero and rows with
     * equal keys may be unequal.
     */
    public int compareTo(Object o) {
        return getOrdenacao().compareTo(((CustoMisturaOrdemProducao) o).getOrdenacao());
    }

    /**
     * Builds a label such as 123-A-B-X from nrOrdemProducao, txLetraAno, cdLetraEmpresa and
     * cdTipoOrdemProducao; only a null order number gives an empty string, while any other null
     * part is concatenated as the text null.
     */
    public String toFormatedString() {
        return getNrOrdemProducao() == null ? "" : getNrOrdemProducao() + "-" + getTxLetraAno() + "-" + getCdLetraEmpresa() + "-" + getCdTipoOrdemProducao();
    }

    public String getCdSiglaTipoPedido() {
        return cdSiglaTipoPedido;
    }

    public void setCdSiglaTipoPedido(String cdSiglaTipoPedido) {
        this.cdSiglaTipoPedido = cdSiglaTipoPedido;
    }

    public Integer getNrPedido() {
        return nrPedido;
    }

    public void setNrPedido(Integer nrPedido) {
        this.nrPedido = nrPedido;
    }

    public Integer getSqItemPedido() {
        return sqItemPedido;
    }

    public void setSqItemPedido(Integer sqItemPedido) {
        this.sqItemPedido = sqItemPedido;
    }

	public String getCdComposicao() {
	    return cdComposicao;
	}
	
	public void setCdComposicao(String cdComposicao) {
	    this.cdComposicao = cdComposicao;
	}
	
	public String getCdFormula() {
	    return cdFormula;
	}
	
	public void setCdFormula(String cdFormula) {
	    this.cdFormula = cdFormula;
	}
	
	public Integer getCdOperacao() {
	    return cdOperacao;
	}
	
	public void setCdOperacao(Integer cdOperacao) {
	    this.cdOperacao = cdOperacao;
	}
	
	public String getCdProduto() {
	    return cdProduto;
	}
	
	public void setCdProduto(String cdProduto) {
	    this.cdProduto = cdProduto;
	}
	
	public String getNmProduto() {
	    return nmProduto;
	}
	
	public void setNmProduto(String nmProduto) {
	    this.nmProduto = nmProduto;
	}

	public String getCdProdutoMistura() {
	    return cdProdutoMistura;
	}
	
	public void setCdProdutoMistura(String cdProdutoMistura) {
	    this.cdProdutoMistura = cdProdutoMistura;
	}
	
	public String getNmProdutoMistura() {
	    return nmProdutoMistura;
	}
	
	public void setNmProdutoMistura(String nmProdutoMistura) {
	    this.nmProdutoMistura = nmProdutoMistura;
	}

	public String getCdProdutoConsumoMistura() {
	    return cdProdutoConsumoMistura;
	}
	
	public void setCdProdutoConsumoMistura(String cdProdutoConsumoMistura) {
	    this.cdProdutoConsumoMistura = cdProdutoConsumoMistura;
	}
	
	public String getNmProdutoConsumoMistura() {
	    return nmProdutoConsumoMistura;
	}
	
	public void setNmProdutoConsumoMistura(String nmProdutoConsumoMistura) {
	    this.nmProdutoConsumoMistura = nmProdutoConsumoMistura;
	}

    public Integer getIdComposicao() {
        return idComposicao;
    }

    public void setIdComposicao(Integer idComposicao) {
        this.idComposicao = idComposicao;
    }
    
    public Integer getIdFormula() {
        return idFormula;
    }

    public void setIdFormula(Integer idFormula) {
        this.idFormula = idFormula;
    }
    
    public Integer getIdOperacao() {
        return idOperacao;
    }

    public void setIdOperacao(Integer idOperacao) {
        this.idOperacao = idOperacao;
    }

	public Integer getIdOpOperacional() {
		return idOpOperacional;
	}

	public void setIdOpOperacional(Integer idOpOperacional) {
		this.idOpOperacional = idOpOperacional;
	}

	public Integer getSqOpOperacional() {
		return sqOpOperacional;
	}

	public void setSqOpOperacional(Integer sqOpOperacional) {
		this.sqOpOperacional = sqOpOperacional;
	}

	public Integer getNrVezesOperacional() {
		return nrVezesOperacional;
	}

	public void setNrVezesOperacional(Integer nrVezesOperacional) {
		this.nrVezesOperacional = nrVezesOperacional;
	}

    public Integer getNrVezesConsumo() {
        return nrVezesConsumo;
    }

    public void setNrVezesConsumo(Integer nrVezesConsumo) {
        this.nrVezesConsumo = nrVezesConsumo;
    }
    
    public String getNmComposicao() {
        return nmComposicao;
    }

    public void setNmComposicao(String nmComposicao) {
        this.nmComposicao = nmComposicao;
    }

    public String getNmFormula() {
        return nmFormula;
    }

    public void setNmFormula(String nmFormula) {
        this.nmFormula = nmFormula;
    }
    
    public String getNmOperacao() {
        return nmOperacao;
    }

    public void setNmOperacao(String nmOperacao) {
        this.nmOperacao = nmOperacao;
    }
    
    /**
     * Returns whichever was written last: a direct setDtAtualizacao or the Date derived by
     * setDtAtualizacaoLocalDate.
     */
    public Date getDtAtualizacao() {
        return dtAtualizacao;
    }

    public void setDtAtualizacao(Date dtAtualizacao) {
        this.dtAtualizacao = dtAtualizacao;
    }
    
    public Integer getIdConsumoMisturaItem() {
        return idConsumoMisturaItem;
    }

    public void setIdConsumoMisturaItem(Integer idConsumoMisturaItem) {
        this.idConsumoMisturaItem = idConsumoMisturaItem;
    }

    public Integer getIdConsumoMistura() {
        return idConsumoMistura;
    }

    public void setIdConsumoMistura(Integer idConsumoMistura) {
        this.idConsumoMistura = idConsumoMistura;
    }

    public Integer getIdMistura() {
        return idMistura;
    }

    public void setIdMistura(Integer idMistura) {
        this.idMistura = idMistura;
    }

    public Integer getIdMisturaFormula() {
        return idMisturaFormula;
    }

    public void setIdMisturaFormula(Integer idMisturaFormula) {
        this.idMisturaFormula = idMisturaFormula;
    }

    public Integer getIdMisturaItem() {
        return idMisturaItem;
    }

    public void setIdMisturaItem(Integer idMisturaItem) {
        this.idMisturaItem = idMisturaItem;
    }

    public Integer getNrMistura() {
        return nrMistura;
    }

    public void setNrMistura(Integer nrMistura) {
        this.nrMistura = nrMistura;
    }

    public Integer getSqMisturaFormula() {
        return sqMisturaFormula;
    }

    public void setSqMisturaFormula(Integer sqMisturaFormula) {
        this.sqMisturaFormula = sqMisturaFormula;
    }

    public Integer getSqMisturaItem() {
        return sqMisturaItem;
    }

    public void setSqMisturaItem(Integer sqMisturaItem) {
        this.sqMisturaItem = sqMisturaItem;
    }
    
	public String getCdUnidadeMedidaOP() {
		return cdUnidadeMedidaOP;
	}
	
	public void setCdUnidadeMedidaOP(String cdUnidadeMedidaOP) {
		this.cdUnidadeMedidaOP = cdUnidadeMedidaOP;
	}

	public String getDmSituacaoOp() {
		return dmSituacaoOp;
	}
	
	public void setDmSituacaoOp(String dmSituacaoOp) {
		this.dmSituacaoOp = dmSituacaoOp;
	}

	public Integer getIdUnidadeMedidaOP() {
		return idUnidadeMedidaOP;
	}

	public void setIdUnidadeMedidaOP(Integer idUnidadeMedidaOP) {
		this.idUnidadeMedidaOP = idUnidadeMedidaOP;
	}

	public Double getQtFatorOp() {
		return qtFatorOp;
	}

	public void setQtFatorOp(Double qtFatorOp) {
		this.qtFatorOp = qtFatorOp;
	}

	public Double getQtFatorRealOp() {
		return qtFatorRealOp;
	}

	public void setQtFatorRealOp(Double qtFatorRealOp) {
		this.qtFatorRealOp = qtFatorRealOp;
	}

	public Double getQtPesQuadradosOp() {
		return qtPesQuadradosOp;
	}

	public void setQtPesQuadradosOp(Double qtPesQuadradosOp) {
		this.qtPesQuadradosOp = qtPesQuadradosOp;
	}

	/**
	 * Two rows are equal when all six identity ids match pairwise, with null matching only null;
	 * every other field, including all values and quantities, is ignored, so rows that differ only
	 * in cost are equal and collapse into one entry in a Set or as Map keys.
	 */
	@Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // instanceof also accepts subclasses, so a subclass instance with the same ids is equal to
        // a base-class instance.
        if (! (o instanceof CustoMisturaOrdemProducao)) {
            return false;
        }
        CustoMisturaOrdemProducao castedObj = (CustoMisturaOrdemProducao) o;
        
        return
            testEquals(this.idOrdemProducao, castedObj.idOrdemProducao) &&
            testEquals(this.idConsumoMistura, castedObj.idConsumoMistura) &&
            testEquals(this.idConsumoMisturaItem, castedObj.idConsumoMisturaItem) &&
            testEquals(this.idMistura, castedObj.idMistura) &&
            testEquals(this.idMisturaFormula, castedObj.idMisturaFormula) &&
            testEquals(this.idMisturaItem, castedObj.idMisturaItem);
    }

    /**
     * Null-safe Integer comparison: both null is a match and exactly one null is a mismatch. The
     * last clause of the condition is only reached when both are non-null, because the earlier
     * clauses short-circuit, so idLocal.equals cannot throw here.
     */
    private boolean testEquals(Integer idLocal, Integer idCast) {
        if (idLocal == null && idCast == null) {
            return true;
        }
        if ((idLocal != null && idCast == null) || (idLocal == null && idCast != null) || (!idLocal.equals(idCast))) {
            return false;
        }
        return true;
    }

    /**
     * Combines the same six ids as equals, in a fixed order, using the multiply-by-31 scheme with
     * 0 for null, so equal objects always hash alike. With all ids null the result is 31^6 =
     * 887503681; larger sums wrap around silently in int arithmetic.
     */
    public int hashCode() {
        int hashCode = 1;
        hashCode = 31 * hashCode + (this.idOrdemProducao == null ? 0 : this.idOrdemProducao.hashCode());
        hashCode = 31 * hashCode + (this.idConsumoMistura == null ? 0 : this.idConsumoMistura.hashCode());
        hashCode = 31 * hashCode + (this.idConsumoMisturaItem == null ? 0 : this.idConsumoMisturaItem.hashCode());
        hashCode = 31 * hashCode + (this.idMistura == null ? 0 : this.idMistura.hashCode());
        hashCode = 31 * hashCode + (this.idMisturaFormula == null ? 0 : this.idMisturaFormula.hashCode());
        hashCode = 31 * hashCode + (this.idMisturaItem == null ? 0 : this.idMisturaItem.hashCode());
        return hashCode;
    }

    /**
     * Prints only nmObjeto, the order id and number, and the identity ids; null fields show as
     * null, and all quantities and values are left out.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[").append("CustoMisturaOrdemProducao:");
        buffer.append(" nmObjeto: "); buffer.append(this.nmObjeto);
        buffer.append(" idOrdemProducao: "); buffer.append(this.idOrdemProducao);
        buffer.append(" nrOrdemProducao: "); buffer.append(this.nrOrdemProducao);
        buffer.append(" idConsumoMistura: "); buffer.append(this.idConsumoMistura);
        buffer.append(" idConsumoMisturaItem: "); buffer.append(this.idConsumoMisturaItem);
        buffer.append(" idMistura: "); buffer.append(this.idMistura);
        buffer.append(" idMisturaFormula: "); buffer.append(this.idMisturaFormula);
        buffer.append(" idMisturaItem: "); buffer.append(this.idMisturaItem);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Stays null if only setIdLetraAno was used, since the link runs from the Long to the Integer
     * only.
     */
    public Long getIdLetraAnoLong() {
        return idLetraAnoLong;
    }

    /**
     * Keeps idLetraAno in step: intValue narrows, so a value outside the int range wraps
     * (2147483648L becomes -2147483648). Passing null clears both fields.
     */
    public void setIdLetraAnoLong(Long idLetraAnoLong) {
        this.idLetraAnoLong = idLetraAnoLong;
        if (idLetraAnoLong != null) {
            setIdLetraAno(idLetraAnoLong.intValue());
        } else {
            setIdLetraAno(null);
        }
    }
    
    public LocalDate getDtAtualizacaoLocalDate() {
        return this.dtAtualizacaoLocalDate;
    }

    /**
     * Also sets dtAtualizacao to the start of that day in the JVM default time zone, through
     * Joda's toDateTimeAtStartOfDay; null clears both. The reverse is not kept, because
     * setDtAtualizacao leaves this field untouched.
     */
    public void setDtAtualizacaoLocalDate(LocalDate dtAtualizacaoLocalDate) {
        this.dtAtualizacaoLocalDate = dtAtualizacaoLocalDate;
        if (dtAtualizacaoLocalDate != null) {
            setDtAtualizacao(dtAtualizacaoLocalDate.toDateTimeAtStartOfDay().toDate());
        } else {
            setDtAtualizacao(null);
        }
    }

    /**
     * Setting any of these four movement fields changes what getVlUnitario or
     * getVlUnitarioProdutoMistura return, because those getters recompute from them on every call
     * instead of caching.
     */
    public Double getMoemMisturaVlMovimento() {
        return moemMisturaVlMovimento;
    }

    public void setMoemMisturaVlMovimento(Double moemMisturaVlMovimento) {
        this.moemMisturaVlMovimento = moemMisturaVlMovimento;
    }

    public Double getMoemConsumoVlMovimento() {
        return moemConsumoVlMovimento;
    }

    public void setMoemConsumoVlMovimento(Double moemConsumoVlMovimento) {
        this.moemConsumoVlMovimento = moemConsumoVlMovimento;
    }

    public Double getMoesMisturaQtMovimento() {
        return moesMisturaQtMovimento;
    }

    public void setMoesMisturaQtMovimento(Double moesMisturaQtMovimento) {
        this.moesMisturaQtMovimento = moesMisturaQtMovimento;
    }

    public Double getMoesConsumoQtMovimento() {
        return moesConsumoQtMovimento;
    }

    public void setMoesConsumoQtMovimento(Double moesConsumoQtMovimento) {
        this.moesConsumoQtMovimento = moesConsumoQtMovimento;
    }

    /**
     * Unit price of the mix from its movement pair: returns 0.0 when the value is null or the
     * quantity is null, zero or negative, so it never divides by zero; otherwise it divides value
     * by quantity through DecimalUtil.dividir with 4 as the precision argument. Example: 150.0
     * over 60.0 gives 2.5. A negative value with a positive quantity gives a negative result,
     * which getVlUnitario then passes over in favour of the stored field.
     */
    public Double getVlUnitarioMistura() {
        if (getMoemMisturaVlMovimento() == null) {
            return 0.0;
        }
        if (getMoesMisturaQtMovimento() == null || getMoesMisturaQtMovimento() <= 0) {
            return 0.0;
        }
        return DecimalUtil.dividir(getMoemMisturaVlMovimento(), getMoesMisturaQtMovimento(), 4);
    }

    /**
     * Same guards and division as getVlUnitarioMistura, applied to the consumption pair; its
     * result feeds getVlUnitarioProdutoMistura, which uses it only when it is above 0.
     */
    public Double getVlUnitarioConsumo() {
        if (getMoemConsumoVlMovimento() == null) {
            return 0.0;
        }
        if (getMoesConsumoQtMovimento() == null || getMoesConsumoQtMovimento() <= 0) {
            return 0.0;
        }
        return DecimalUtil.dividir(getMoemConsumoVlMovimento(), getMoesConsumoQtMovimento(), 4);
    }

    /**
     * fatorExpedicao, qtPrincipalExpedicao, peFatorFormula and the Semi and Mistura quantities
     * further down are plain stored values defaulting to 0.0; nothing in this class computes them
     * from other fields.
     */
    public Double getFatorExpedicao() {
        return fatorExpedicao;
    }

    public void setFatorExpedicao(Double fatorExpedicao) {
        this.fatorExpedicao = fatorExpedicao;
    }

    public Double getQtPrincipalExpedicao() {
        return qtPrincipalExpedicao;
    }

    public void setQtPrincipalExpedicao(Double qtPrincipalExpedicao) {
        this.qtPrincipalExpedicao = qtPrincipalExpedicao;
    }

    /**
     * Stores the given reference as it is, without copying, so changes made through the caller's
     * object are visible here.
     */
    public void setCustoOrdemProducao(CustoOrdemProducao custoOrdemProducao) {
        this.custoOrdemProducao = custoOrdemProducao;
    }
    
    public CustoOrdemProducao getCustoOrdemProducao() {
        return custoOrdemProducao;
    }

    public Double getPeFatorFormula() {
        return peFatorFormula;
    }

    public void setPeFatorFormula(Double peFatorFormula) {
        this.peFatorFormula = peFatorFormula;
    }

    public Double getQtPrincipalSemi() {
        return qtPrincipalSemi;
    }

    public void setQtPrincipalSemi(Double qtPrincipalSemi) {
        this.qtPrincipalSemi = qtPrincipalSemi;
    }

    public Double getQtGerencialSemi() {
        return qtGerencialSemi;
    }

    public void setQtGerencialSemi(Double qtGerencialSemi) {
        this.qtGerencialSemi = qtGerencialSemi;
    }

    /**
     * qtGerencialMistura is independent of qtGerencial and qtMistura; setting one of them never
     * updates the others.
     */
    public Double getQtGerencialMistura() {
        return qtGerencialMistura;
    }

    public void setQtGerencialMistura(Double qtGerencialMistura) {
        this.qtGerencialMistura = qtGerencialMistura;
    }

}
