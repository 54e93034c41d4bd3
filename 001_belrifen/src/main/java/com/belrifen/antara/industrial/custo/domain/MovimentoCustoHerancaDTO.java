/*
 * Carries one cost entry for a production order: the source (a batch, or else a product with an
 * optional stock location), two opening quantities, the cost type with optional operational and
 * weighing value types, and the amount. The AsDouble accessors turn a null amount or quantity into
 * 0. The three toCrosstabData methods all take their row label from getOrigemToFormattedString,
 * and each picks its own column and value. Those three read the locale from
 * Request.getCurrentContext(), so they need a current request context when they are called.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.enums.TipoValorCustoOperacionalEnum;
import com.belrifen.antara.enums.TipoValorCustoPesagemEnum;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.geral.domain.CrosstabData;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.Request;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Locale;

public class MovimentoCustoHerancaDTO implements Serializable {
    private Integer               idOrdemProducao;
    private Batch                 batchOrigem;
    private Produto               produtoOrigem;
    private LocalizacaoEstoque    localizacaoEstoqueOrigem;
    /**
     * The quantities are typed as Number, so any numeric type is accepted; readers convert them
     * through doubleValue().
     */
    private Number                qtPrincipalAbertura;
    private Number                qtGerencialAbertura;
    /**
     * toCrosstabData calls toString(locale) on this without a null check, so it must be set before
     * a row is built.
     */
    private TipoCusto             tipoCusto;
    private TipoValorCustoOperacionalEnum tipoValorCustoOperacional;
    private TipoValorCustoPesagemEnum tipoValorCustoPesagem;
    private BigDecimal            valor;

    /**
     * @return the idOrdemProducao
     */
    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    /**
     * @param idOrdemProducao the idOrdemProducao to set
     */
    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    /**
     * @return the batchOrigem
     */
    public Batch getBatchOrigem() {
        return batchOrigem;
    }
    /**
     * @param batchOrigem the batchOrigem to set
     */
    public void setBatchOrigem(Batch batchOrigem) {
        this.batchOrigem = batchOrigem;
    }

    
    /**
     * @return the produtoOrigem
     */
    public Produto getProdutoOrigem() {
		return produtoOrigem;
	}
	/**
	 * @param produtoOrigem the produtoOrigem to set
	 */
	public void setProdutoOrigem(Produto produtoOrigem) {
		this.produtoOrigem = produtoOrigem;
	}
    
    /**
     * @return the localizacaoEstoqueOrigem
     */
    public LocalizacaoEstoque getLocalizacaoEstoqueOrigem() {
		return localizacaoEstoqueOrigem;
	}
	/**
	 * @param localizacaoEstoqueOrigem the localizacaoEstoqueOrigem to set
	 */
	public void setLocalizacaoEstoqueOrigem(
			LocalizacaoEstoque localizacaoEstoqueOrigem) {
		this.localizacaoEstoqueOrigem = localizacaoEstoqueOrigem;
	}
	/**
     * @return the qtPrincipalAbertura
     */
    public Number getQtPrincipalAbertura() {
        return qtPrincipalAbertura;
    }
    /**
     * @param qtPrincipalAbertura the qtPrincipalAbertura to set
     */
    public void setQtPrincipalAbertura(Number qtPrincipalAbertura) {
        this.qtPrincipalAbertura = qtPrincipalAbertura;
    }
    /**
     * @return the qtGerencialAbertura
     */
    public Number getQtGerencialAbertura() {
        return qtGerencialAbertura;
    }
    /**
     * @param qtGerencialAbertura the qtGerencialAbertura to set
     */
    public void setQtGerencialAbertura(Number qtGerencialAbertura) {
        this.qtGerencialAbertura = qtGerencialAbertura;
    }
    /**
     * @return the tipoCusto
     */
    public TipoCusto getTipoCusto() {
        return tipoCusto;
    }
    /**
     * @param tipoCusto the tipoCusto to set
     */
    public void setTipoCusto(TipoCusto tipoCusto) {
        this.tipoCusto = tipoCusto;
    }
    
    

	/**
	 * @return the tipoValorCustoOperacional
	 */
	public TipoValorCustoOperacionalEnum getTipoValorCustoOperacional() {
		return tipoValorCustoOperacional;
	}
	/**
	 * @param tipoValorCustoOperacional the tipoValorCustoOperacional to set
	 */
	public void setTipoValorCustoOperacional(
			TipoValorCustoOperacionalEnum tipoValorCustoOperacional) {
		this.tipoValorCustoOperacional = tipoValorCustoOperacional;
	}
	
	/**
	 * @return the tipoValorCustoPesagem
	 */
	public TipoValorCustoPesagemEnum getTipoValorCustoPesagem() {
		return tipoValorCustoPesagem;
	}
	
	/**
	 * @param tipoValorCustoPesagem the tipoValorCustoPesagem to set
	 */
	public void setTipoValorCustoPesagem(TipoValorCustoPesagemEnum tipoValorCustoPesagem) {
		this.tipoValorCustoPesagem = tipoValorCustoPesagem;
	}

	/**
     * @return the valor
     */
    public BigDecimal getValor() {
        return valor;
    }

    /**
     * @param valor the valor to set
     */
    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }
    
    /**
     * A null amount becomes 0 rather than null, so a crosstab cell is never empty. doubleValue()
     * can drop BigDecimal digits that a double cannot hold.
     */
    public Double getValorAsDouble() {
    	if (valor != null) {
    		return valor.doubleValue();
    	}
    	return 0D;
    }

    /**
     * The batch takes precedence: with a batch whose formatted text is "L1" and whose product code
     * is "P9", the result is "L1 - P9". Without a batch, produtoOrigem is dereferenced without a
     * check, so it must then be set. The location is appended after " / " only when present.
     */
    public String getOrigemToFormattedString() {
    	if (this.batchOrigem != null) {
    		return this.batchOrigem.toFormattedString() + " - " + this.batchOrigem.getProduto().getCdProduto();
    	} else {
    		StringBuilder sb = new StringBuilder();
    		sb.append(this.produtoOrigem.toFormattedString());
    		if (this.localizacaoEstoqueOrigem != null) {
    			sb.append(" / ").append(this.localizacaoEstoqueOrigem.toFormatedString());
    		}
    		return sb.toString();
    	}
    }
    
    /**
     * Null-safe like getValorAsDouble: an unset quantity yields 0.
     */
    public Double getQtPrincipalAberturaAsDouble() {
		if (this.getQtPrincipalAbertura() != null) {
			return this.getQtPrincipalAbertura().doubleValue();
		}
		return 0D;
	}
    
    /**
     * Same as the principal quantity: null gives 0.
     */
    public Double getQtGerencialAberturaAsDouble() {
    	if (this.getQtGerencialAbertura() != null) {
    		return this.getQtGerencialAbertura().doubleValue();
    	}
    	return 0D;
    }

	/**
	 * The column name is the cost type, followed by " - " and each optional value type that is
	 * present. With type text "A", operational "B" and no weighing type, the column is "A - B".
	 * Rows from the same origin share a label, so the crosstab groups them on one line.
	 */
	public CrosstabData toCrosstabData() {
    	CrosstabData result = new CrosstabData();
    	final Locale locale = Request.getCurrentContext().getLocale();
    	
        result.setNmColuna(
        		this.getTipoCusto().toString(locale) + 
        		(this.getTipoValorCustoOperacional() != null ? " - " + this.getTipoValorCustoOperacional().toString(locale) : "") +
        		(this.getTipoValorCustoPesagem() != null ? " - " + this.getTipoValorCustoPesagem().toString(locale) : "")
        		);
    	result.setNmLinha(this.getOrigemToFormattedString());
    	result.setValor(this.getValorAsDouble());
    	
    	return result;
    }

    /**
     * Uses the same row label as toCrosstabData, but the column is the localized "QTDE" message
     * and the cell holds the principal opening quantity, with 0 when it is unset.
     */
    public CrosstabData toCrosstabDataQuantidade() {
    	CrosstabData result = new CrosstabData();
    	final Locale locale = Request.getCurrentContext().getLocale();
    	
        result.setNmColuna(DefaultMessages.get("QTDE", locale));
    	result.setNmLinha(this.getOrigemToFormattedString());
    	result.setValor(this.getQtPrincipalAberturaAsDouble());
    	
    	return result;
    }
	
    /**
     * Mirrors toCrosstabDataQuantidade, using the "QTDE_GER" message as the column and
     * qtGerencialAbertura as the value.
     */
    public CrosstabData toCrosstabDataQuantidadeGer() {
    	CrosstabData result = new CrosstabData();
    	final Locale locale = Request.getCurrentContext().getLocale();
    	
        result.setNmColuna(DefaultMessages.get("QTDE_GER", locale));
    	result.setNmLinha(this.getOrigemToFormattedString());
    	result.setValor(this.getQtGerencialAberturaAsDouble());
    	
    	return result;
    }
}
