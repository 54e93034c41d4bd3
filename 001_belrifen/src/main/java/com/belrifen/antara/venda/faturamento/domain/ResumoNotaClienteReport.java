/*
 * Holds one row of report data as a mutable JavaBean: private fields, each reached through its own
 * getter and setter, with nothing that links one field to another. The only logic is in the six
 * sum getters, which turn a null field into 0 so callers can add or print them without null
 * checks. Every other getter returns its field exactly as stored, null included. Instances are
 * plain carriers: a caller fills them through the setters and readers then use the getters, in any
 * order.
 */
package com.belrifen.antara.venda.faturamento.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Serializable, so instances can go through Java serialization; every field type used here
 * (Integer, Double, String and Joda's LocalDate) is itself serializable.
 */
public class ResumoNotaClienteReport implements Serializable {

    private Integer noclNrNotaFiscalCliente;

    private Integer clieCdPessoa;

    private String clieNmFantasia;

    /**
     * Joda LocalDate keeps a calendar date with no time of day or time zone, so two rows on the
     * same day compare equal whatever hour produced them.
     */
    private LocalDate noclDtEmissao;

    private Integer copaIdCondicaoPagamento;

    private String copaNmCondicaoPagamento;

    private Integer naopCdNaturezaOperacao;
    
    private Integer itnaSqItemNatureza;

    private String itncTxItem;

    /**
     * Quantity and value fields are boxed Doubles that start null; code that unboxes them, for
     * example by adding with a primitive, throws NullPointerException on a row where they were
     * never set.
     */
    private Double itncQtItem;
    
    private Double itncQtItemGer;

    /**
     * Two unit-of-measure codes, with two matching ids and one name further down, are stored side
     * by side and are never checked against each other.
     */
    private String unmeCdUnidadeMedida;
    
    private String unmgCdUnidadeMedida;
    
    private Integer unmeIdUnidadeMedida;
    
    private Integer unmgIdUnidadeMedida;

    private Double itncIdxVlItem;

    private Double itciIdxVlImposto;
    
    private Double itncIdxVlUnitario;
    
    private String unmeNmUnidadeMedida;

    private Double noclIdxVlNota;

    private Integer itncIdItemNotaCliente;

    private String clasCdDetalheCaracteristica;

    private String artiNmDetalheCaracteristica;
    
    private Integer emprCdEmpresa;
    
    private String artiCdDetalheCaracteristica;

    private Double noclIdxVlFaturado;
    
    private String prodCdProduto;
    
    private Double itncIdxVlFrete;
    
    private Double itncIdxVlSeguro;
    
    private Double itncIdxVlDespesasAcessorias;
    
    private Double itncIdxVlDescontoAcrescimo;
    
    private String prodNmProduto;

    private String periodo;
    
    /**
     * These three venda sums start null. They still read as 0 through their getters, so an unset
     * sum and a zero sum cannot be told apart by a caller.
     */
    private Double sumItncQtItemVenda;
    
    private Double sumItncQtPelesVenda;
    
    private Double sumItnxVlItemVenda;

    /**
     * The devolucao sums start at 0d rather than null. Through the getters this reads the same as
     * the venda sums, but code that reads the fields directly sees 0.0 here and null there.
     */
    private Double sumItncQtItemDevolucao = 0d;
    
    private Double sumItncQtPelesDevolucao = 0d;
    
    private Double sumItnxVlItemDevolucao = 0d;
    
    private String cdGrupoArtigo;
    private String nmGrupoArtigo;

    /**
     * The two id accessors below pass values through unchanged, null included.
     */
    public Integer getUnmeIdUnidadeMedida() {
		return unmeIdUnidadeMedida;
	}

	public void setUnmeIdUnidadeMedida(Integer unmeIdUnidadeMedida) {
		this.unmeIdUnidadeMedida = unmeIdUnidadeMedida;
	}

	public Integer getUnmgIdUnidadeMedida() {
		return unmgIdUnidadeMedida;
	}

	public void setUnmgIdUnidadeMedida(Integer unmgIdUnidadeMedida) {
		this.unmgIdUnidadeMedida = unmgIdUnidadeMedida;
	}

	/**
	 * The null-to-zero default happens on every read, not on write: with the field unset this
	 * returns 0.0; after setSumItncQtItemVenda(12.5) it returns 12.5.
	 */
	public Double getSumItncQtItemVenda() {
		return sumItncQtItemVenda == null ? 0d : sumItncQtItemVenda;		
	}

	/**
	 * Accepts null and stores it as given, which the getter above then reports as 0.
	 */
	public void setSumItncQtItemVenda(Double sumItncQtItemVenda) {
		this.sumItncQtItemVenda = sumItncQtItemVenda;
	}

	public Double getSumItncQtPelesVenda() {
		return sumItncQtPelesVenda == null ? 0d : sumItncQtPelesVenda;		
	}

	public void setSumItncQtPelesVenda(Double sumItncQtPelesVenda) {
		this.sumItncQtPelesVenda = sumItncQtPelesVenda;
	}

	public Double getSumItnxVlItemVenda() {
		return sumItnxVlItemVenda == null ? 0d : sumItnxVlItemVenda;		
	}

	public void setSumItnxVlItemVenda(Double sumItnxVlItemVenda) {
		this.sumItnxVlItemVenda = sumItnxVlItemVenda;
	}

	/**
	 * The null check is still needed even though the field starts at 0d, because the setter below
	 * can put null back into it.
	 */
	public Double getSumItncQtItemDevolucao() {
		return sumItncQtItemDevolucao == null ? 0d : sumItncQtItemDevolucao;		
	}

	public void setSumItncQtItemDevolucao(Double sumItncQtItemDevolucao) {
		this.sumItncQtItemDevolucao = sumItncQtItemDevolucao;
	}

	/**
	 * Same default as the other sums: a null field reads as 0.0, any other value is returned
	 * unchanged.
	 */
	public Double getSumItncQtPelesDevolucao() {
		return sumItncQtPelesDevolucao == null ? 0d : sumItncQtPelesDevolucao;
	}

	public void setSumItncQtPelesDevolucao(Double sumItncQtPelesDevolucao) {
		this.sumItncQtPelesDevolucao = sumItncQtPelesDevolucao;
	}

	/**
	 * Last of the six defaulting getters; no getter outside this group converts null.
	 */
	public Double getSumItnxVlItemDevolucao() {
		return sumItnxVlItemDevolucao == null ? 0d : sumItnxVlItemDevolucao;
	}

	public void setSumItnxVlItemDevolucao(Double sumItnxVlItemDevolucao) {
		this.sumItnxVlItemDevolucao = sumItnxVlItemDevolucao;
	}

	/**
	 * From here on the getters return null for any field that was never set, unlike the sum
	 * getters above.
	 */
	public Integer getNoclNrNotaFiscalCliente() {
        return noclNrNotaFiscalCliente;
    }

    public void setNoclNrNotaFiscalCliente(Integer noclNrNotaFiscalCliente) {
        this.noclNrNotaFiscalCliente = noclNrNotaFiscalCliente;
    }

    public Integer getClieCdPessoa() {
        return clieCdPessoa;
    }

    public void setClieCdPessoa(Integer clieCdPessoa) {
        this.clieCdPessoa = clieCdPessoa;
    }

    public String getClieNmFantasia() {
        return clieNmFantasia;
    }

    public void setClieNmFantasia(String clieNmFantasia) {
        this.clieNmFantasia = clieNmFantasia;
    }

    public LocalDate getNoclDtEmissao() {
        return noclDtEmissao;
    }

    public void setNoclDtEmissao(LocalDate noclDtEmissao) {
        this.noclDtEmissao = noclDtEmissao;
    }

    public Integer getCopaIdCondicaoPagamento() {
        return copaIdCondicaoPagamento;
    }

    public void setCopaIdCondicaoPagamento(Integer copaIdCondicaoPagamento) {
        this.copaIdCondicaoPagamento = copaIdCondicaoPagamento;
    }

    public String getCopaNmCondicaoPagamento() {
        return copaNmCondicaoPagamento;
    }

    public void setCopaNmCondicaoPagamento(String copaNmCondicaoPagamento) {
        this.copaNmCondicaoPagamento = copaNmCondicaoPagamento;
    }

    public Integer getNaopCdNaturezaOperacao() {
        return naopCdNaturezaOperacao;
    }

    public void setNaopCdNaturezaOperacao(Integer naopCdNaturezaOperacao) {
        this.naopCdNaturezaOperacao = naopCdNaturezaOperacao;
    }

    public Integer getItnaSqItemNatureza() {
        return itnaSqItemNatureza;
    }

    public void setItnaSqItemNatureza(Integer itnaSqItemNatureza) {
        this.itnaSqItemNatureza = itnaSqItemNatureza;
    }

    public String getItncTxItem() {
        return itncTxItem;
    }

    public void setItncTxItem(String itncTxItem) {
        this.itncTxItem = itncTxItem;
    }

    /**
     * May return null; multiplying this by a unit value without a check unboxes null and fails.
     */
    public Double getItncQtItem() {
        return itncQtItem;
    }

    public void setItncQtItem(Double itncQtItem) {
        this.itncQtItem = itncQtItem;
    }

    /**
     * Kept apart from itncQtItem; neither setter reads or changes the other field.
     */
    public Double getItncQtItemGer() {
        return itncQtItemGer;
    }

    public void setItncQtItemGer(Double itncQtItemGer) {
        this.itncQtItemGer = itncQtItemGer;
    }

    public String getUnmeCdUnidadeMedida() {
        return unmeCdUnidadeMedida;
    }

    public void setUnmeCdUnidadeMedida(String unmeCdUnidadeMedida) {
        this.unmeCdUnidadeMedida = unmeCdUnidadeMedida;
    }
    
    public String getUnmgCdUnidadeMedida() {
        return unmgCdUnidadeMedida;
    }

    public void setUnmgCdUnidadeMedida(String unmgCdUnidadeMedida) {
        this.unmgCdUnidadeMedida = unmgCdUnidadeMedida;
    }

    /**
     * A Double value with no rounding or scale, so a sum of many rows can differ in the last
     * decimal places from the same sum done in decimal arithmetic.
     */
    public Double getItncIdxVlItem() {
        return itncIdxVlItem;
    }

    public void setItncIdxVlItem(Double itncIdxVlItem) {
        this.itncIdxVlItem = itncIdxVlItem;
    }

    /**
     * Stored separately from the item value; nothing here adds the two together.
     */
    public Double getItciIdxVlImposto() {
        return itciIdxVlImposto;
    }

    public void setItciIdxVlImposto(Double itciIdxVlImposto) {
        this.itciIdxVlImposto = itciIdxVlImposto;
    }

    public Double getItncIdxVlUnitario() {
        return itncIdxVlUnitario;
    }

    public void setItncIdxVlUnitario(Double itncIdxVlUnitario) {
        this.itncIdxVlUnitario = itncIdxVlUnitario;
    }

    public String getUnmeNmUnidadeMedida() {
        return unmeNmUnidadeMedida;
    }

    public void setUnmeNmUnidadeMedida(String unmeNmUnidadeMedida) {
        this.unmeNmUnidadeMedida = unmeNmUnidadeMedida;
    }

    public Double getNoclIdxVlNota() {
        return noclIdxVlNota;
    }

    public void setNoclIdxVlNota(Double noclIdxVlNota) {
        this.noclIdxVlNota = noclIdxVlNota;
    }

    public Integer getItncIdItemNotaCliente() {
        return itncIdItemNotaCliente;
    }

    public void setItncIdItemNotaCliente(Integer itncIdItemNotaCliente) {
        this.itncIdItemNotaCliente = itncIdItemNotaCliente;
    }

    public String getClasCdDetalheCaracteristica() {
        return clasCdDetalheCaracteristica;
    }

    public void setClasCdDetalheCaracteristica(String clasCdDetalheCaracteristica) {
        this.clasCdDetalheCaracteristica = clasCdDetalheCaracteristica;
    }

    public String getArtiNmDetalheCaracteristica() {
        return artiNmDetalheCaracteristica;
    }

    public void setArtiNmDetalheCaracteristica(String artiNmDetalheCaracteristica) {
        this.artiNmDetalheCaracteristica = artiNmDetalheCaracteristica;
    }

    public Integer getEmprCdEmpresa() {
		return emprCdEmpresa;
	}

	public void setEmprCdEmpresa(Integer emprCdEmpresa) {
		this.emprCdEmpresa = emprCdEmpresa;
	}

	public String getArtiCdDetalheCaracteristica() {
		return artiCdDetalheCaracteristica;
	}

	public void setArtiCdDetalheCaracteristica(String artiCdDetalheCaracteristica) {
		this.artiCdDetalheCaracteristica = artiCdDetalheCaracteristica;
	}

	/**
	 * Set on its own and not derived from noclIdxVlNota or from the item values.
	 */
	public Double getNoclIdxVlFaturado() {
        return noclIdxVlFaturado;
    }

    public void setNoclIdxVlFaturado(Double noclIdxVlFaturado) {
        this.noclIdxVlFaturado = noclIdxVlFaturado;
    }

	public String getProdCdProduto() {
		return prodCdProduto;
	}

	public void setProdCdProduto(String prodCdProduto) {
		this.prodCdProduto = prodCdProduto;
	}

	/**
	 * The frete, seguro, despesas and desconto/acrescimo values below are all independent nullable
	 * Doubles, and nothing here combines them into a total.
	 */
	public Double getItncIdxVlFrete() {
		return itncIdxVlFrete;
	}

	public void setItncIdxVlFrete(Double itncIdxVlFrete) {
		this.itncIdxVlFrete = itncIdxVlFrete;
	}

	public Double getItncIdxVlSeguro() {
		return itncIdxVlSeguro;
	}

	public void setItncIdxVlSeguro(Double itncIdxVlSeguro) {
		this.itncIdxVlSeguro = itncIdxVlSeguro;
	}

	public Double getItncIdxVlDespesasAcessorias() {
		return itncIdxVlDespesasAcessorias;
	}

	public void setItncIdxVlDespesasAcessorias(Double itncIdxVlDespesasAcessorias) {
		this.itncIdxVlDespesasAcessorias = itncIdxVlDespesasAcessorias;
	}

	public Double getItncIdxVlDescontoAcrescimo() {
		return itncIdxVlDescontoAcrescimo;
	}

	public void setItncIdxVlDescontoAcrescimo(Double itncIdxVlDescontoAcrescimo) {
		this.itncIdxVlDescontoAcrescimo = itncIdxVlDescontoAcrescimo;
	}

	public String getProdNmProduto() {
		return prodNmProduto;
	}

	public void setProdNmProduto(String prodNmProduto) {
		this.prodNmProduto = prodNmProduto;
	}

	/**
	 * periodo is free text; no format is enforced, so readers get whatever string the caller
	 * stored.
	 */
	public void setPeriodo(String periodo) {
		this.periodo = periodo;
	}
	
	public String getPeriodo() {
		return periodo;
	}
	/**
	 * The artigo group code and name are set separately, so one can be present while the other is
	 * null.
	 */
	public String getCdGrupoArtigo() {
		return cdGrupoArtigo;
	}

	public void setCdGrupoArtigo(String cdGrupoArtigo) {
		this.cdGrupoArtigo = cdGrupoArtigo;
	}

	public String getNmGrupoArtigo() {
		return nmGrupoArtigo;
	}

	/**
	 * Last setter; like the rest it overwrites the field with no validation.
	 */
	public void setNmGrupoArtigo(String nmGrupoArtigo) {
		this.nmGrupoArtigo = nmGrupoArtigo;
	}


}
