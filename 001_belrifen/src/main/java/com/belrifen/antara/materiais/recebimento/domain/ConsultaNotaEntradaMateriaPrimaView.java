package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Classe de veiculação de dados para as consultas visuais de Nota de Entrada
 */
public class ConsultaNotaEntradaMateriaPrimaView implements Serializable {

    /** Identificador único do item da Nota Fiscal do Fornecedor ** */
    private Integer idItemNotaFornecedor;

    /** Empresa emissora do documento */
    private Integer cdEmpresa;

    /** Número da nota fiscal emitida pelo Fornecedor **/
    private String nrNotaFiscalFornecedor;

    /** Código do fornecedor associado a operação de recebimento */
    private Integer cdFornecedor;

    /* Nome do fornecedor associado a operação de recebimento */
    private String nmFantasiaFornecedor;

    /* Data do de fato do recebimento **/
    private LocalDate dtRecebimento;

    /** Sequencial Associado a Nota do Fornecedor * */
    private Integer sqItemNotaFornecedor;

    /** Código do produto associado ao Item da Nota **/
    private String cdProduto;

    /** Nome do produyto associado ao Item da Nota **/
    private String nmProduto;

    /** Valor da operação realizada no recebimento do material **/
    private Double vlUnitario;

    /** Imposto sobre a operação de recebimento */
    private Double vlIcms;

    /** PIS associado a operação de recebimento **/
    private Double vlPis;

    /** COFINS associado a operação de recebimento **/
    private Double vlCofins;

    /** Valor total do item na Nota **/
    private Double vlTotalNF;

    /** Percentual do ICMS associado a operação em questão **/
    private Double peImposto;

    /* Nome do Agente Financeiro associado a operação de negociação do item */
    private String nmEventoFinanceiro;

    /* Código do Grupo do produto Pai ** */
    private Integer cdGrupoProduto;

    /* Nome do Grupo do produto Pai ** */
    private String nmGrupoProduto;

    /** Código da Localização de Estoque associada ao produto **/
    private String cdLocalizacaoEstoque;

    /** Nome da Localização de Estoque associada ao produto **/
    private String nmLocalizacaoEstoque;

    /* Define se a quebra da nota é analítica (agrupada segunda a unidade de medida do produto, caso contrário é gerencial **/
    private boolean dmAnalitico;

    /* Descrição dos agrupadores da quebra da Nota */
    private String nmQuebra;

    /* Nome do agrupador superior da quebra da Nota */
    private String quebra;

    /** Quantidade em Unidade Principal Informada no Documento **/
    private Double qtCourosNF;

    /** Unidade de Medida Principal **/
    private UnidadeMedida unidadeMedidaPrincipal;

    /** Quantidade em Unidade Gerencial Informada no Documento **/
    private Double qtQuilosNF;

    /** Unidade de Medida Gerencial **/
    private UnidadeMedida unidadeMedidaGerencial;

    /** Quantidade a partir da leitura física na entrada da mercadoria**/
    private Number qtCourosEntrada;

    /** Quantidade a partir da leitura física na entrada da mercadoria**/
    private Double qtQuilosEntrada;

    /** Quantidade do item a partir da amarração produto/fornecedor **/
    private Double qtPesoPago;

    /** Indicador se o preço negociado será por unidade principal ou gerencial **/
    private Boolean precoPorQuilo;


    /**
     * Tool for Event Handling
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

    /**
     * Add PropertyChangeListener.
     * 
     * @param l
     */
    public void addPropertyChangeListener( PropertyChangeListener l )
    {
        changeSupport.addPropertyChangeListener( l );
    }

    /**
     * Remove PropertyChangeListener.
     * 
     * @param l
     */
    public void removePropertyChangeListener( PropertyChangeListener l )
    {
        changeSupport.removePropertyChangeListener( l );
    }

    /**
     * Retorna um identificador único do item da Nota do Fornecedor
     * 
     * @return identificador único do item da Nota do Fornecedor
     */
    public Integer getIdItemNotaFornecedor()
    {
        return idItemNotaFornecedor;
    }

    /**
     * Define um identificador único do item da Nota do Fornecedor
     * 
     * @param idItemNotaFornecedor identificador único do item da Nota do Fornecedor
     */
    public void setIdItemNotaFornecedor( Integer idItemNotaFornecedor )
    {
        // Each setter reads the old value before assigning so listeners receive the before/after
        // pair; PropertyChangeSupport sends no event when both values are equal and non-null, so
        // setting the same value again stays silent.
        Object oldValue = this.idItemNotaFornecedor;
        this.idItemNotaFornecedor = idItemNotaFornecedor;
        changeSupport.firePropertyChange( "idItemNotaFornecedor", oldValue, idItemNotaFornecedor );
    }

    /**
     * Retorna o código da Empresa emissora do documento (Nota Fiscal)
     * 
     * @return código da Empresa emissora do documento (Nota Fiscal)
     */
    @AnnotatedTableColumn( columnNameKey = "EMPRESA", column = 0 )
    public Integer getCdEmpresa()
    {
        return this.cdEmpresa;
    }

    /**
     * Define o código da Empresa emissora do documento (Nota Fiscal)
     * 
     * @param cdEmpresa código da Empresa emissora do documento (Nota Fiscal)
     */
    public void setCdEmpresa( Integer cdEmpresa )
    {
        Object oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        changeSupport.firePropertyChange( "cdEmpresa", oldValue, cdEmpresa );
    }
    
    /**
     * Retorna a data em que a nota fiscal do fornecedor foi de fato recebida
     * 
     * @return a data em que a nota fiscal do fornecedor foi de fato recebida
     */
    @AnnotatedTableColumn( columnNameKey = "RECEBIMENTO", column = 1 )
    public LocalDate getDtRecebimento()
    {
        return this.dtRecebimento;
    }

    /**
     * Define a data em que a nota fiscal do fornecedor foi de fato recebida
     * 
     * @param dtRecebimento data em que a nota fiscal do fornecedor foi de fato recebida
     */
    public void setDtRecebimento( LocalDate dtRecebimento )
    {
        Object oldValue = this.dtRecebimento;
        this.dtRecebimento = dtRecebimento;
        // The event name here is "dtRecebimentoNota", not the field name, so listeners for this
        // date must register under that name.
        changeSupport.firePropertyChange( "dtRecebimentoNota", oldValue, dtRecebimento );
    }
    
    /**
     * Retorna o código do fornecedor associado a operação de Recebimento
     * 
     * @return código do fornecedor associado a operação de Recebimento
     */
    public Integer getCdFornecedor()
    {
        return this.cdFornecedor;
    }

    /**
     * Define o código do fornecedor associado a operação de Recebimento
     * 
     * @param cdFornecedor código do fornecedor associado a operação de Recebimento
     */
    public void setCdFornecedor( Integer cdFornecedor )
    {
        Object oldValue = this.cdFornecedor;
        this.cdFornecedor = cdFornecedor;
        changeSupport.firePropertyChange( "cdFornecedor", oldValue, cdFornecedor );
    }

    /**
     * Retorna o Nome fantasia do fornecedor associado a operação de Recebimento
     * 
     * @return Nome fantasia do fornecedor associado a operação de Recebimento
     */
    @AnnotatedTableColumn( columnNameKey = "FORNECEDOR", column = 2 )
    public String getNmFantasiaFornecedor()
    {
        return this.nmFantasiaFornecedor;
    }

    /**
     * Define o Nome fantasia do fornecedor associado a operação de Recebimento
     * 
     * @param nmFantasiaFornecedor Nome fantasia do fornecedor associado a operação de Recebimento
     */
    public void setNmFantasiaFornecedor( String nmFantasiaFornecedor )
    {
        Object oldValue = this.nmFantasiaFornecedor;
        this.nmFantasiaFornecedor = nmFantasiaFornecedor;
        changeSupport.firePropertyChange( "nmFantasiaFornecedor", oldValue, nmFantasiaFornecedor );
    }

    /**
     * Retorna o Nome do funcionário responsável pela operação de recebimento
     * 
     * @return Nome do funcionário responsável pela operação de recebimento
     */
    @AnnotatedTableColumn( columnNameKey = "COMPRADOR", column = 3 )
    public String getNmEventoFinanceiro()
    {
        return this.nmEventoFinanceiro;
    }

    /**
     * Define o Nome do funcionário responsável pela operação de recebimento
     * 
     * @param nmEventoFinanceiro Nome do funcionário responsável pela operação de recebimento
     */
    public void setNmEventoFinanceiro( String nmEventoFinanceiro )
    {
        Object oldValue = this.nmEventoFinanceiro;
        this.nmEventoFinanceiro = nmEventoFinanceiro;
        changeSupport.firePropertyChange( "nmEventoFinanceiro", oldValue, nmEventoFinanceiro );
    }

    /**
     * Retorna o número da nota fiscal de entrada informada pelo Fornecedor de matéria-prima
     * 
     * @return número da nota fiscal de entrada informada pelo Fornecedor de matéria-prima
     */
    @AnnotatedTableColumn( columnNameKey = "NOTA", column = 4 )
    public String getNrNotaFiscalFornecedor()
    {
        return this.nrNotaFiscalFornecedor;
    }

    /**
     * Define o número da nota fiscal de entrada informada pelo Fornecedor de matéria-prima
     * 
     * @param nrNotaFiscalFornecedor número da nota fiscal de entrada informada pelo Fornecedor de matéria-prima
     */
    public void setNrNotaFiscalFornecedor( String nrNotaFiscalFornecedor )
    {
        Object oldValue = this.nrNotaFiscalFornecedor;
        this.nrNotaFiscalFornecedor = nrNotaFiscalFornecedor;
        changeSupport.firePropertyChange( "nrNotaFiscalFornecedor", oldValue, nrNotaFiscalFornecedor );
    }

    /**
     * Retorna o sequencial do item da nota do fornecedor
     * 
     * @return sequencial do item da nota do fornecedor
     */
    @AnnotatedTableColumn( columnNameKey = "SEQ", column = 5 )
    public Integer getSqItemNotaFornecedor()
    {
        return this.sqItemNotaFornecedor;
    }

    /**
     * Define o sequencial do item da nota do fornecedor
     * 
     * @param sqItemNotaFornecedor sequencial do item da nota do fornecedor
     */
    public void setSqItemNotaFornecedor( Integer sqItemNotaFornecedor )
    {
        Object oldValue = this.sqItemNotaFornecedor;
        this.sqItemNotaFornecedor = sqItemNotaFornecedor;
        changeSupport.firePropertyChange( "sqItemNotaFornecedor", oldValue, sqItemNotaFornecedor );
    }

    /**
     * Retorna o código do produto associado a operação de recebimento de matéria-prima
     * 
     * @return código do produto associada a operação de recebimento de matéria-prima
     */
    public String getCdProduto()
    {
        return this.cdProduto;
    }

    /**
     * Define o código do produto associada a operação de recebimento de matéria-prima
     * 
     * @param cdProduto código do produto associado a operação de recebimento de matéria-prima
     */
    public void setCdProduto( String cdProduto )
    {
        Object oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange( "cdProduto", oldValue, cdProduto );
    }

    /**
     * Retorna o Nome do produto
     * 
     * @return Nome do produto
     */
    public String getNmProduto()
    {
        return this.nmProduto;
    }

    /**
     * Define o Nome do produto
     * 
     * @param nmProduto Nome do produto
     */
    public void setNmProduto( String nmProduto )
    {
        Object oldValue = this.nmProduto;
        this.nmProduto = nmProduto;
        changeSupport.firePropertyChange( "nmProduto", oldValue, nmProduto );
    }

    /**
     * Retorna o Código e Nome do produto formatados em uma única String
     * 
     * @return String com código e Nome do produto formatados
     */
    @AnnotatedTableColumn( columnNameKey = "PRODUTO", column = 6 )
    public String getProdutoFormatted()
    {
        // Null parts are joined as the text "null", e.g. code "10" with no name gives "10 - null".
        return getCdProduto() + " - " + getNmProduto();
    }

    /**
     * Retorna a quantidade in natura informada no documento de entrada, que é registrada como não movimenta estoque
     * 
     * @return quantidade in natura informada no documento de entrada
     */
    @AnnotatedTableColumn( columnNameKey = "QTDE_NOTA", column = 7 )
    public Double getQtCourosNF()
    {
        return this.qtCourosNF;
    }

    /**
     * Define a quantidade em in natura, que é registrada no estoque não lançada no estoque
     * 
     * @param qtCourosNF quantidade em in natura informada no documento de entrada
     */
    public void setQtCourosNF( Double qtCourosNF )
    {
        Object oldValue = this.qtCourosNF;
        this.qtCourosNF = qtCourosNF;
        changeSupport.firePropertyChange( "qtCourosNF", oldValue, qtCourosNF );
    }

    /**
     * Retorna a quantidade in natura apurado contabilizado no estoque quando a operação do Recebimento é feita
     * 
     * @return quantidade a partir da leitura física na entrada da mercadoria
     */
    @AnnotatedTableColumn( columnNameKey = "QTDE_REAL", column = 8 )
    public Double getQtCourosEntradaDouble()
    {
        // The count is kept as a Number so any numeric type can be set; doubleValue() brings it to
        // the Double the column expects.
        return qtCourosEntrada != null ? qtCourosEntrada.doubleValue() : 0.0;
    }
    
    /**
     * Retorna a quantidade in natura apurado contabilizado no estoque quando a operação do Recebimento é feita
     * 
     * @return quantidade a partir da leitura física na entrada da mercadoria
     */
    public Number getQtCourosEntrada()
    {
        return this.qtCourosEntrada;
    }

    /**
     * Define a quantidade in natura apurado contabilizado no estoque quando a operação do Recebimento é feita
     * 
     * @param qtCourosEntrada quantidade a partir da leitura física na entrada da mercadoria
     */
    public void setQtCourosEntrada( Number qtCourosEntrada )
    {
        Object oldValue = this.qtCourosEntrada;
        this.qtCourosEntrada = qtCourosEntrada;
        changeSupport.firePropertyChange( "qtCourosEntrada", oldValue, qtCourosEntrada );
    }

    /**
     * Retorna a unidade de medida Principal associada ao produto
     * 
     * @return unidade de medida Principal associada ao produto
     */
    @AnnotatedTableColumn( columnNameKey = "UN", column = 9 )
    public String getCdUnidadeMedidaPrincipal()
    {
        return this.unidadeMedidaPrincipal.getCdUnidadeMedida();
    }

    /**
     * Retorna a quantidade em peso informada no documento de entrada, que é registrada como não movimenta estoque
     * 
     * @return quantidade em peso informada no documento de entrada
     */
    @AnnotatedTableColumn( columnNameKey = "QTDE_NOTA", column = 10 )
    public Double getQtQuilosNF()
    {
        return this.qtQuilosNF;
    }

    /**
     * Define a quantidade em peso, que é registrada no estoque não lançada no estoque
     * 
     * @param qtQuilosNF quantidade em peso informada no documento de entrada
     */
    public void setQtQuilosNF( Double qtQuilosNF )
    {
        Object oldValue = this.qtQuilosNF;
        this.qtQuilosNF = qtQuilosNF;
        changeSupport.firePropertyChange( "qtQuilosNF", oldValue, qtQuilosNF );
    }

    /**
     * Retorna a quantidade em peso apurado contabilizado no estoque quando a operação do Recebimento é feita
     * 
     * @return quantidade a partir da leitura física na entrada da mercadoria
     */
    @AnnotatedTableColumn( columnNameKey = "QTDE_REAL", column = 11 )
    public Double getQtQuilosEntrada()
    {
        return this.qtQuilosEntrada;
    }

    /**
     * Define a quantidade em peso apurado contabilizado no estoque quando a operação do Recebimento é feita
     * 
     * @param qtQuilosEntrada quantidade a partir da leitura física na entrada da mercadoria
     */
    public void setQtQuilosEntrada( Double qtQuilosEntrada )
    {
        Object oldValue = this.qtQuilosEntrada;
        this.qtQuilosEntrada = qtQuilosEntrada;
        changeSupport.firePropertyChange( "qtQuilosEntrada", oldValue, qtQuilosEntrada );
    }

    /**
     * Retorna a unidade de medida Principal no momento do recebimento do Produto, utilizada para contabilização
     * física do item
     * 
     * @return unidade de medida Principal no momento do recebimento do Produto
     */
    public UnidadeMedida getUnidadeMedidaPrincipal()
    {
        return this.unidadeMedidaPrincipal;
    }

    /**
     * Define unidade de medida Principal no momento do recebimento do Produto, utilizada para contabilização
     * física do item
     * 
     * @param unidadeMedidaPrincipal unidade de medida Principal no momento do recebimento do Produto
     */
    public void setUnidadeMedidaPrincipal( UnidadeMedida unidadeMedidaPrincipal )
    {
        Object oldValue = this.unidadeMedidaPrincipal;
        this.unidadeMedidaPrincipal = unidadeMedidaPrincipal;
        changeSupport.firePropertyChange( "unidadeMedidaPrincipal", oldValue, unidadeMedidaPrincipal );
    }

    /**
     * Retorna a unidade de medida Gerencial no momento do recebimento do Produto, utilizada para uma quantificação
     * física diferente da utilizada no momento da contabilização física do item
     * 
     * @return unidade de medida Gerencial no momento do recebimento do Produto
     */
    public UnidadeMedida getUnidadeMedidaGerencial()
    {
        return this.unidadeMedidaGerencial;
    }

    /**
     * Define a unidade de medida Gerencial no momento do recebimento do Produto, utilizada para uma quantificação
     * física diferente da utilizada no momento da contabilização física do item
     * 
     * @param unidadeMedidaGerencial unidade de medida Gerencial no momento do recebimento do Produto
     */
    public void setUnidadeMedidaGerencial( UnidadeMedida unidadeMedidaGerencial )
    {
        Object oldValue = this.unidadeMedidaGerencial;
        this.unidadeMedidaGerencial = unidadeMedidaGerencial;
        changeSupport.firePropertyChange( "unidadeMedidaGerencial", oldValue, unidadeMedidaGerencial );
    }

    /**
     * Retorna a unidade de medida Gerencial do produto associada a operação de recebimento
     * 
     * @return unidade de medida Gerencial do produto
     */
    @AnnotatedTableColumn( columnNameKey = "UN", column = 12 )
    public String getCdUnidadeMedidaGerencial()
    {
        return this.unidadeMedidaGerencial.getCdUnidadeMedida();
    }

    /**
     * Retorna o calculo do fator de conversão em quilos formado a medida em que a operação de Recebimento ocorre
     * 
     * @return fator de conversão em quilos formado a medida em que a operação de Recebimento ocorre
     */
    @AnnotatedTableColumn( columnNameKey = "MEDIA", column = 13 )
    public Double getQtFator()
    {
        if (getQtCourosEntrada() != null && getQtQuilosEntrada() != null)
        {
            if (getQtCourosEntrada().doubleValue() <= 0 || getQtQuilosEntrada().doubleValue() <= 0)
            {
                return 0.0;
            }
            else
            {
                return DecimalUtil.dividir( getQtQuilosEntrada(), getQtCourosEntrada(), 2 ).doubleValue();
            }
        }
        return 0.0;
    }

    /**
     * Retorna o peso negociado associado a apartir da amarração Produto Fornecedor
     * 
     * @return peso negociado associado a apartir da amarração Produto Fornecedor
     */
    @AnnotatedTableColumn( columnNameKey = "PAGO", column = 14 )
    public Double getQtPesoPago()
    {
        return this.qtPesoPago;
    }

    /**
     * Define o peso negociado associado a apartir da amarração Produto Fornecedor
     * 
     * @param qtPesoPago peso negociado associado a apartir da amarração Produto Fornecedor
     */
    public void setQtPesoPago( Double qtPesoPago )
    {
        Object oldValue = this.qtPesoPago;
        this.qtPesoPago = qtPesoPago;
        changeSupport.firePropertyChange( "qtPesoPago", oldValue, qtPesoPago );
    }

    /**
     * Retorna o preço unitário associado a operação de Recebimento
     * 
     * @return preço unitário associado a operação de Recebimento
     */
    public Double getVlUnitario()
    {
        return this.vlUnitario;
    }

    /**
     * Define o preço unitário associado a operação de Recebimento
     * 
     * @param vlUnitario preço unitário associado a operação de Recebimento
     */
    public void setVlUnitario( Double vlUnitario )
    {
        Object oldValue = this.vlUnitario;
        this.vlUnitario = vlUnitario;
        changeSupport.firePropertyChange( "vlUnitario", oldValue, vlUnitario );
    }

    /**
     * Calcula o valor do couro:
     * 
     * PREÇO POR COURO = Valor Total da nota / quantidade de couro
     * 
     * @return Valor do couro
     */
    @AnnotatedTableColumn( columnNameKey = "UNIT", column = 15 )
    public Double getPrecoCouro()
    {
        if (getQtCourosEntrada() != null && getVlTotalNF() != null)
        {
            if (getQtCourosEntrada().doubleValue() <= 0)
            {
                return 0.0;
            }
            else
            {
                return DecimalUtil.dividir( getVlTotalNF(), getQtCourosEntrada(), 2 ).doubleValue();
            }
        }
        return 0.0;
    }

    /**
     * Calcula o valor do quilo:
     * 
     * PREÇO POR QUILO = Valor Total da nota / peso pago
     * 
     * @return Valor por quilo, ou null quando o preço não é por quilo
     */
    @AnnotatedTableColumn( columnNameKey = "UNIT", column = 16 )
    public Double getPrecoQuilo()
    {
        if (precoPorQuilo!=null && !precoPorQuilo)
        {
            return null;
        }
        
        // A missing total or paid weight, or a paid weight of zero or below, gives 0.0 and not
        // null, so the table shows zero.
        if (getQtPesoPago() != null && getVlTotalNF() != null)
        {
            if (getQtPesoPago().doubleValue() <= 0)
            {
                return 0.0;
            }
            else
            {
                return DecimalUtil.dividir( getVlTotalNF(), getQtPesoPago(), 2 ).doubleValue();
            }
        }
        return 0.0;
    }

    /**
     * Retorna o percentual de imposto sobre a nota
     * 
     * @return percentual de imposto sobre a nota
     */
    @AnnotatedTableColumn( columnNameKey = "%_ICMS", column = 17 )
    public Double getPeImposto()
    {
        return this.peImposto;
    }

    /**
     * Define o percentual de imposto sobre a nota
     * 
     * @param peImposto percentual de imposto sobre a nota
     */
    public void setPeImposto( Double peImposto )
    {
        Object oldValue = this.peImposto;
        this.peImposto = peImposto;
        changeSupport.firePropertyChange( "peImposto", oldValue, peImposto );
    }

    /**
     * Retorna o valor de pagamento feito ao fornecedor
     * 
     * @return valor de pagamento feito ao fornecedor
     */
    @AnnotatedTableColumn( columnNameKey = "VALOR_PAGO", column = 18 )
    public Double getVlTotalNF()
    {
        return this.vlTotalNF;
    }

    /**
     * Define o valor de pagamento feito ao fornecedor
     * 
     * @param vlTotalNF valor de pagamento feito ao fornecedor
     */
    public void setVlTotalNF( Double vlTotalNF )
    {
        Object oldValue = this.vlTotalNF;
        this.vlTotalNF = vlTotalNF;
        changeSupport.firePropertyChange( "vlTotalNF", oldValue, vlTotalNF );
    }

    /**
     * Retorna o valor de ICMS associado a operação
     * 
     * @return valor de ICMS associado a operação
     */
    @AnnotatedTableColumn( columnNameKey = "ICMS", column = 19 )
    public Double getVlIcms()
    {
        return this.vlIcms;
    }

    /**
     * Define o valor de ICMS associado a operação
     * 
     * @param vlIcms valor de ICMS associado a operação
     */
    public void setVlIcms( Double vlIcms )
    {
        Object oldValue = this.vlIcms;
        this.vlIcms = vlIcms;
        changeSupport.firePropertyChange( "vlIcms", oldValue, vlIcms );
    }

    /**
     * Retorna a soma de PIS e COFINS associado a operação
     * 
     * @return valor de PIS e COFINS associado a operação
     */
    @AnnotatedTableColumn( columnNameKey = "PIS_/_COFINS", column = 20 )
    public Double getVlPisCofins()
    {
        return DecimalUtil.somar( getVlPis(), getVlCofins(), 2 );
    }

    /**
     * Retorna o valor de PIS associado a operação
     * 
     * @return valor de PIS associado a operação
     */
    public Double getVlPis()
    {
        return this.vlPis;
    }

    /**
     * Define o valor de PIS associado a operação
     * 
     * @param vlPis valor de PIS associado a operação
     */
    public void setVlPis( Double vlPis )
    {
        Object oldValue = this.vlPis;
        this.vlPis = vlPis;
        changeSupport.firePropertyChange( "vlPis", oldValue, vlPis );
    }

    /**
     * Retorna o valor de COFINS associado a operação
     * 
     * @return valor de COFINS associado a operação
     */
    public Double getVlCofins()
    {
        return this.vlCofins;
    }

    /**
     * Define o valor de COFINS associado a operação
     * 
     * @param vlCofins valor de COFINS associado a operação
     */
    public void setVlCofins( Double vlCofins )
    {
        Object oldValue = this.vlCofins;
        this.vlCofins = vlCofins;
        changeSupport.firePropertyChange( "vlCofins", oldValue, vlCofins );
    }

    /**
     * Retorna o valor liquido associado as operação
     * 
     * Valor de pagamento feito ao fornecedor - ICMS - PIS - COFINS
     * 
     * @return valor liquido associado as operação
     */
    @AnnotatedTableColumn( columnNameKey = "VALOR_LIQUIDO", column = 21 )
    public Double getVlCustoLiquido()
    {
        return DecimalUtil.subtrair( 2, getVlTotalNF(), getVlIcms(), getVlPisCofins() );
    }

    /**
     * Retorna o valor unitário líquido (dado por quantidade em Unidades Principal associado as operação)
     * 
     * @return valor unitário líquido
     */
    @AnnotatedTableColumn( columnNameKey = "VALOR_UNITARIO", column = 22 )
    public Double getVlUnitarioLiquido()
    {
        if (getQtCourosEntrada() != null && getVlCustoLiquido() != null)
        {
            if (getQtCourosEntrada().doubleValue() <= 0)
            {
                return 0.0;
            }
            else
            {
                return DecimalUtil.dividir( getVlCustoLiquido(), getQtCourosEntrada(), 2 ).doubleValue();
            }
        }
        return 0.0;
    }

    public Integer getCdGrupoProduto()
    {
        return cdGrupoProduto;
    }

    public void setCdGrupoProduto( Integer cdGrupoProduto )
    {
        Object oldValue = this.cdGrupoProduto;
        this.cdGrupoProduto = cdGrupoProduto;
        changeSupport.firePropertyChange( "cdGrupoProduto", oldValue, cdGrupoProduto );
    }

    public String getNmGrupoProduto()
    {
        return nmGrupoProduto;
    }

    public void setNmGrupoProduto( String nmGrupoProduto )
    {
        Object oldValue = this.nmGrupoProduto;
        this.nmGrupoProduto = nmGrupoProduto;
        changeSupport.firePropertyChange( "nmGrupoProduto", oldValue, nmGrupoProduto );
    }

    public boolean isDmAnalitico()
    {
        return dmAnalitico;
    }

    /**
     * The primitive boolean is boxed for the event, so listeners always receive Boolean values and
     * never null.
     */
    public void setDmAnalitico( boolean dmAnalitico )
    {
        Object oldValue = this.dmAnalitico;
        this.dmAnalitico = dmAnalitico;
        changeSupport.firePropertyChange( "dmAnalitico", oldValue, Boolean.valueOf( dmAnalitico ) );
    }

    public String getNmQuebra()
    {
        return nmQuebra;
    }

    public void setNmQuebra( String nmQuebra )
    {
        Object oldValue = this.nmQuebra;
        this.nmQuebra = nmQuebra;
        changeSupport.firePropertyChange( "nmQuebra", oldValue, nmQuebra );
    }

    public String getQuebra()
    {
        return quebra;
    }

    public void setQuebra( String quebra )
    {
        Object oldValue = this.quebra;
        this.quebra = quebra;
        changeSupport.firePropertyChange( "quebra", oldValue, quebra );
    }

    public String getCdLocalizacaoEstoque()
    {
        return cdLocalizacaoEstoque;
    }

    public void setCdLocalizacaoEstoque( String cdLocalizacaoEstoque )
    {
        Object oldValue = this.cdLocalizacaoEstoque;
        this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
        changeSupport.firePropertyChange( "cdLocalizacaoEstoque", oldValue, cdLocalizacaoEstoque );
    }

    /**
     * A missing location name is returned as an empty string and not null, unlike the other
     * getters of this class.
     */
    public String getNmLocalizacaoEstoque()
    {
        return nmLocalizacaoEstoque!=null ? nmLocalizacaoEstoque : "";
    }

    public void setNmLocalizacaoEstoque( String nmLocalizacaoEstoque )
    {
        Object oldValue = this.nmLocalizacaoEstoque;
        this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
        changeSupport.firePropertyChange( "nmLocalizacaoEstoque", oldValue, nmLocalizacaoEstoque );
    }

    /**
     * This is a three-state flag: getPrecoQuilo reads null the same as true.
     */
    public Boolean getPrecoPorQuilo()
    {
        return precoPorQuilo;
    }

    public void setPrecoPorQuilo( Boolean precoPorQuilo )
    {
        Object oldValue = this.precoPorQuilo;
        this.precoPorQuilo = precoPorQuilo;
        changeSupport.firePropertyChange( "precoPorQuilo", oldValue, precoPorQuilo );
    }

}
