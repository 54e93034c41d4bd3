/*
 * Carries one row of a stock movement report: movement date, entry/exit direction, opening-balance
 * flag, product data, quantities in main and managerial units, value, location, groups, documents
 * and an optional batch. Derived getters split the value and quantities into entry and exit
 * columns, produce signed totals and unit values, and treat missing data as null or zero as each
 * column requires. somarValor accumulates the value of another row into this one. The comparator
 * sorts rows through these same getters.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.math.BigDecimal;

import org.joda.time.LocalDate;

public class MovimentoEstoqueCouroValorizadoCustoIntegradoView implements Serializable
{
    private LocalDate dtMovimento;
    private EntradaSaida sentido;
    /**
     * Defaults to NAO so a row counts as an ordinary movement unless marked otherwise. The
     * comparator calls compareTo on this field, so it must stay non-null.
     */
    private SimNao isMovimentoSaldo = SimNao.NAO;
    private MovimentoEstoque movimentoEstoque;
    private Batch batch;
    private String cdProduto;
    private String nmProduto;
    private String dmCategoriaProduto;
    private Double qtPrincipal;
    private Double qtGerencial;
    private BigDecimal vlMovimento;
    private String cdUnidadeMedida;
    private String cdUnidadeMedidaGerencial;
    private Integer idOperacaoEstoque;
    private String nmOperacaoEstoque;
    private Integer idLocalizacaoEstoque;
    private String cdLocalizacaoEstoque;
    private String nmLocalizacaoEstoque;
    private Integer cdGrupoProduto;
    private String nmGrupoProduto;
    private Integer cdGrupoProdutoOrigem;
    private String nmGrupoProdutoOrigem;
    private String documentos;
    private Long idDocumento;
    private String dmAtualizaValor;
    private String dmAtualizaQtde;

    public LocalDate getDtMovimento()
    {
        return dtMovimento;
    }

    public void setDtMovimento(LocalDate dtMovimento)
    {
        this.dtMovimento = dtMovimento;
    }

    public EntradaSaida getSentido()
    {
        return sentido;
    }

    public void setSentido(EntradaSaida sentido)
    {
        this.sentido = sentido;
    }

    public SimNao getIsMovimentoSaldo()
    {
        return isMovimentoSaldo;
    }

    public void setIsMovimentoSaldo(SimNao isMovimentoSaldo)
    {
        this.isMovimentoSaldo = isMovimentoSaldo;
    }
    
    /**
     * True only for SIM; both NAO and null give false.
     */
    public boolean isSaldoInicial()
    {
        return SimNao.SIM == getIsMovimentoSaldo();
    }

    public Batch getBatch()
    {
        return batch;
    }

    public void setBatch(Batch batch)
    {
        this.batch = batch;
    }

    public boolean possuiBatch()
    {
        return getBatch() != null;
    }
        
    /**
     * The batch-derived getters return null when no batch is attached.
     */
    public Long getIdBatch()
    {
        return batch != null ? batch.getIdBatch() : null;
    }
    
    public Long getNrBatch()
    {
        return batch != null ? batch.getNrBatch() : null;
    }
    
    public Integer getNrAnoBatch()
    {
        return batch != null ? batch.getNrAno() : null;
    }

    public String getCdProduto()
    {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto)
    {
        this.cdProduto = cdProduto;
    }

    public String getNmProduto()
    {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto)
    {
        this.nmProduto = nmProduto;
    }

    public String getDmCategoriaProduto()
    {
        return dmCategoriaProduto;
    }

    public void setDmCategoriaProduto(String dmCategoriaProduto)
    {
        this.dmCategoriaProduto = dmCategoriaProduto;
    }

    /**
     * A category of exactly "C" is true; null or any other code is false.
     */
    public boolean isProdutoCouro()
    {
        return "C".equals(getDmCategoriaProduto());
    }

    public Double getQtPrincipal()
    {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal)
    {
        this.qtPrincipal = qtPrincipal;
    }

    public Double getQtGerencial()
    {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial)
    {
        this.qtGerencial = qtGerencial;
    }

    public BigDecimal getVlMovimento()
    {        
        return vlMovimento;
    }

    public void setVlMovimento(BigDecimal vlMovimento)
    {
        this.vlMovimento = vlMovimento;
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, so 0.1 becomes
     * 0.1000000000000000055511151231257827... A null argument clears the value.
     */
    public void setVlMovimentoAsDouble(Double vlMovimento)
    {
        this.vlMovimento = vlMovimento != null ? new BigDecimal(vlMovimento): null;
    }

    public String getCdUnidadeMedida()
    {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida)
    {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public String getCdUnidadeMedidaGerencial()
    {
        return cdUnidadeMedidaGerencial;
    }

    public void setCdUnidadeMedidaGerencial(String cdUnidadeMedidaGerencial)
    {
        this.cdUnidadeMedidaGerencial = cdUnidadeMedidaGerencial;
    }

    public Integer getIdOperacaoEstoque()
    {
        return idOperacaoEstoque;
    }

    public void setIdOperacaoEstoque(Integer idOperacaoEstoque)
    {
        this.idOperacaoEstoque = idOperacaoEstoque;
    }

    public Integer getIdLocalizacaoEstoque()
    {
        return idLocalizacaoEstoque;
    }

    public void setIdLocalizacaoEstoque(Integer idLocalizacaoEstoque)
    {
        this.idLocalizacaoEstoque = idLocalizacaoEstoque;
    }

    public String getNmLocalizacaoEstoque()
    {
        return nmLocalizacaoEstoque;
    }

    public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque)
    {
        this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
    }

    public String getNmOperacaoEstoque()
    {
        return nmOperacaoEstoque;
    }

    public void setNmOperacaoEstoque(String nmOperacaoEstoque)
    {
        this.nmOperacaoEstoque = nmOperacaoEstoque;
    }

    public String getCdLocalizacaoEstoque()
    {
        return cdLocalizacaoEstoque;
    }

    public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque)
    {
        this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
    }

    public Integer getCdGrupoProduto()
    {
        return cdGrupoProduto;
    }

    public void setCdGrupoProduto(Integer cdGrupoProduto)
    {
        this.cdGrupoProduto = cdGrupoProduto;
    }

    public Integer getCdGrupoProdutoOrigem()
    {
        return cdGrupoProdutoOrigem;
    }

    public void setCdGrupoProdutoOrigem(Integer cdGrupoProdutoOrigem)
    {
        this.cdGrupoProdutoOrigem = cdGrupoProdutoOrigem;
    }

    public String getNmGrupoProdutoOrigem()
    {
        return nmGrupoProdutoOrigem;
    }

    public void setNmGrupoProdutoOrigem(String nmGrupoProdutoOrigem)
    {
        this.nmGrupoProdutoOrigem = nmGrupoProdutoOrigem;
    }

    public String getNmGrupoProduto()
    {
        return nmGrupoProduto;
    }

    public void setNmGrupoProduto(String nmGrupoProduto)
    {
        this.nmGrupoProduto = nmGrupoProduto;
    }

    public MovimentoEstoque getMovimentoEstoque()
    {
        return movimentoEstoque;
    }

    public void setMovimentoEstoque(MovimentoEstoque movimentoEstoque)
    {
        this.movimentoEstoque = movimentoEstoque;
    }

    /**
     * Returns "" whenever documentos is null, even if a batch exists. Otherwise the batch text is
     * appended after " -> ", so "NF 12" with a batch becomes "NF 12 -> <batch text>".
     */
    public String getDocumentos()
    {
        if (documentos != null)
        {
            if (batch != null)
                return documentos + " -> " + batch.toFormattedString();
            return documentos;
        }
        return "";
    }

    public void setDocumentos(String documentos)
    {
        this.documentos = documentos;
    }

    public Long getIdDocumento()
    {
        return idDocumento;
    }

    public void setIdDocumento(Long idDocumento)
    {
        this.idDocumento = idDocumento;
    }    
    
    public String getBatchToFormattedString()
    {
        // With a batch, its own formatted text is used. Without one, getNrBatch reads the same
        // field and is null, so the result is "".
        if (batch != null)
            return batch.toFormattedString();
            
        if (getNrBatch() == null)
            return "";
        
        return getNrBatch() + "(" + getNrAnoBatch() + ")";
    }    
    
    /**
     * A null value counts as 0.0, so totals built from this getter never see null.
     */
    public Double getVlMovimentoAsDouble()
    {
        Double vlmovimentoAsDouble = vlMovimento != null ? vlMovimento.doubleValue() : 0D;
        return vlmovimentoAsDouble;
    }
    
    /**
     * Replaces this row's value with the DecimalUtil.somar result of both values, called with 4.
     * The other row must not be null.
     */
    public void somarValor (MovimentoEstoqueCouroValorizadoCustoIntegradoView other)
    {
    	setVlMovimento (DecimalUtil.somar(getVlMovimento(), other.getVlMovimento(), 4));                
    }   
    
    public boolean isMovimentoEntrada()
    {
        return EntradaSaida.ENTRADA == getSentido();
    }

    /**
     * Entry columns are null for exit rows and for rows with no direction, so those cells stay
     * blank.
     */
    public Double getQtPrincipalEntrada()
    {
        return isMovimentoEntrada() ? getQtPrincipal() : null;
    }

    public Double getQtGerencialEntrada()
    {
        return isMovimentoEntrada() ? getQtGerencial() : null;
    }

    /**
     * Divides the entry value by the managerial quantity, not the main quantity. The result is
     * null when the value is null or DecimalUtil.isValorDiferente reports the quantity as not
     * different from 0.0. For example, a value of 150.0 over a quantity of 50.0 gives 3.0.
     */
    public Double getVlUnitarioEntrada()
    {
        Double valor = getVlEntrada();
        Double quantidade = getQtGerencial();
        Double vlUnitario = valor != null && 
                            DecimalUtil.isValorDiferente(quantidade, 0.0D, 0.0D) ?
                                DecimalUtil.dividir(valor, quantidade, 16) : null;
                    
        return vlUnitario;
    }

    public Double getVlEntrada()
    {
        // Null both for exit rows and for entry rows whose value is null.
        return isMovimentoEntrada() && getVlMovimento() != null ? getVlMovimento().doubleValue() : null;
    }
    
    public boolean isMovimentoSaida()
    {
        return EntradaSaida.SAIDA == getSentido();
    }

    public Double getQtPrincipalSaida()
    {
        return isMovimentoSaida() ? getQtPrincipal() : null;
    }

    public Double getQtGerencialSaida()
    {
        return isMovimentoSaida() ? getQtGerencial() : null;
    }

    /**
     * Uses the absolute exit value, so the unit value is positive even when the stored value is
     * negative. It passes 3 to dividir, where the entry version passes 16.
     */
    public Double getVlUnitarioSaida()
    {
        Double valor = getVlSaida();
        Double quantidade = getQtGerencial();
        return valor != null && 
               DecimalUtil.isValorDiferente(quantidade, 0.0D, 0.0D) ?
                   DecimalUtil.dividir(valor, quantidade, 3) : null;
    }

    public Double getVlSaida()
    {
        // Math.abs makes the exit value positive whatever its stored sign; for example, -80 and 80
        // both give 80.
        return isMovimentoSaida() && getVlMovimento() != null ? Math.abs(getVlMovimento().doubleValue()): null;
    }

    /**
     * Entry values stay positive and exit values are negated, so an exit stored as -80 or 80 gives
     * -80. Rows with no direction, or with a null value, fall back to getVlMovimentoAsDouble and
     * so yield the raw value or 0.0.
     */
    public Double getVlComSinal()
    {
        Double result = getVlEntrada();
        if (result == null)
        {
            result = getVlSaida();
            if (result != null)                
                result = -result;               
        }
        if (result != null)
            return result;
        
        return getVlMovimentoAsDouble();
    }

    /**
     * Exit quantities are negated without Math.abs, so a stored 10 becomes -10 but a stored -10
     * becomes +10. Rows with no direction return the raw quantity, which may be null.
     */
    public Double getQtPrincipalComSinal()
    {
        Double result = getQtPrincipalEntrada();
        if (result == null)
        {
            result = getQtPrincipalSaida();
            if (result != null)
                result = -result;            
        }
        if (result != null)
            return result;
        
        return getQtPrincipal();
    }

    /**
     * Follows the same sign rules as the main quantity, applied to the managerial quantity.
     */
    public Double getQtGerencialComSinal()
    {
        Double result = getQtGerencialEntrada();
        if (result == null)
        {
            result = getQtGerencialSaida();
            if (result != null)
                result = -result;            
        }
        if (result != null)
            return result;
        
        return getQtGerencial();
    }

    public String getDmAtualizaValor()
    {
        return dmAtualizaValor;
    }

    public void setDmAtualizaValor(String dmAtualizaValor)
    {
        this.dmAtualizaValor = dmAtualizaValor;
    }

    public String getDmAtualizaQtde()
    {
        return dmAtualizaQtde;
    }

    public void setDmAtualizaQtde(String dmAtualizaQtde)
    {
        this.dmAtualizaQtde = dmAtualizaQtde;
    }
    
    /**
     * True only for exactly "S"; null or any other code gives false.
     */
    public boolean atualizaQuantidade()
    {
        return "S".equals(dmAtualizaQtde);
    }
    
    /**
     * Uses the same "S" rule, applied to the value flag.
     */
    public boolean atualizaValor()
    {
        return "S".equals(dmAtualizaValor);
    }    
}
