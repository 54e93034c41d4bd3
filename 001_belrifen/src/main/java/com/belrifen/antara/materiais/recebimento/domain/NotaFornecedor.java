/*
 * Models a supplier invoice received into stock. It holds header amounts, tax rates, flags, dates
 * and links, plus its items, one total record per economic index (NotaFornecedorIdx), per-index
 * tax totals, divergences, titles, and linked apportionment and transport notes. Most setters
 * store the value and then fire a property change through the shared changeSupport, so bound
 * listeners follow each edit; setDtEstoque, setNotasFornecedoresImpostosIdx, setNotaFiscalEntrada
 * and setUsuarioDigitacao assign without firing. Amounts exist twice, as header fields and per
 * index: getIndexador picks the record for an IndiceEconomico, and somaValoresItens and
 * calcularVlDiferencaAliquotaIcms roll item-level index values up into those records. The class
 * also serves stock, accounting and invoice interfaces by mapping them onto its own fields, and
 * its flag tests decide whether a note may be edited and whether it counts as released, printed or
 * cancelled.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.contabil.contabilidade.OrigemContabilItf;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.enums.TipoOperacaoConsumidorFinal;
import com.belrifen.antara.enums.TipoPresencaComprador;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.fiscal.escritafiscal.domain.InformacaoComplementarNotaFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscalEntrada;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.ClienteSHConstants;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.EstoqueItf;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ItemEstoqueItf;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TextoGeral;
import com.belrifen.antara.geral.domain.TipoFrete;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPesoNotaFornecedor;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteItemNotaFornecedor;
import com.belrifen.antara.materiais.estoque.domain.ConsumoDireto;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.beneficiamento.domain.Beneficiamento;
import com.belrifen.antara.venda.faturamento.domain.NotaFiscalIdxItf;
import com.belrifen.antara.venda.faturamento.domain.NotaFiscalImpostoIdxItf;
import com.belrifen.antara.venda.faturamento.domain.NotaFiscalItf;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/**
 * Classe que representa a nota do Fornecedor
 */
public class NotaFornecedor 
    implements 
        Serializable, 
        EstoqueItf, 
        OrigemContabilItf,
        NotaFiscalItf,
        CheckTableInterface {

    /**
     * idNotaFornecedor is the only field that equals and hashCode look at. While it is null, a
     * note equals nothing but the same object, and its hashCode changes once the id is assigned.
     */
    private Integer idNotaFornecedor;
    /**
     * trimUK normalises this number together with nrSerieFornecedor: a null becomes empty, both
     * are trimmed, and an empty result is stored as a single space, so after it runs neither field
     * is null or zero-length.
     */
    @LookupFilter(maxLenght=15)
    private String nrNotaFiscalFornecedor;
    private String nrSerieFornecedor;
    private String nrDanfe;
    private Pessoa emitente;
    private Empresa empresa;
    private EspecieNotaFiscal especieNotaFiscal;

    private TextoGeral textoGeral;
    private TipoNota tipoNota;
    private CondicaoPagamento condicaoPagamento;
    private Pessoa produtor;
    private Pessoa transportador;    
    /**
     * Single reference to another note, kept apart from the notasFornecedoresRateios list;
     * getValorLancadoPorNotasRateadas and isNotaRateio do not read this field.
     */
    private NotaFornecedor notaFornecedorRateio;
    /**
     * Read and written only through the deprecated accessors. hasNotasTransporte and
     * getSomatorioVlTotaisNotasTransportes work from the notasFornecedoresTransportes list
     * instead, so a note set here is not counted in those totals.
     */
    private NotaFornecedor notaFornecedorTransporte;
    private UnidadeFederativa unidadeFederativa;
    private LocalDate dtEmissao;
    private LocalDate dtRecebimento;
    /**
     * Header amounts, rates and quantities start out null on a fresh instance and become zero only
     * when setaValoresPadroes runs. Per-index versions of several of them, such as note total,
     * goods, discount, freight, insurance, other expenses, ICMS base and ICMS, live on the entries
     * of notasFornecedoresIdx. The summing methods below write those entries, not these header
     * fields.
     */
    private Double vlNota;
    private Double vlMercadorias;
    private Double vlDescontoAcrescimo;
    private Double vlOutrasDespesas;
    private Double vlFrete;
    private Double vlSeguro;
    private Double vlBaseIcms;
    private Double vlIcms;
    private Double peIcms;
    private Double vlIpi;
    private Double vlBaseIcmsSubstituicao;
    private Double vlIcmsSubstituicao;
    private Double peIcmsSubstituicao;
    private Double vlBaseIssqn;
    private Double vlIssqn;
    private Double peIssqn;
    private Double vlPrevidenciaRural;
    /**
     * calculatePrevidenciaRural overwrites this rate from ParametroMaterial for notes of tipo "5"
     * and sets it to 0.0 for every other note. The matching per-index amount is computed on the
     * indexers and is not stored back into vlPrevidenciaRural.
     */
    private Double pePrevidenciaRural;
    private Double vlInss;
    private Double vlBaseImpostoRenda;
    private Double vlImpostoRenda;
    private Double vlSestSenat;
    private Double vlDiferencaAliquotaIcms;
    private String nrPlaca;
    private Double qtPesoLiquido;
    private Double qtPesoBruto;
    private String txMarca;
    private String txEspecie;
    private Integer qtVolumes;
    private String txNumeroVolume;
    private Integer nrControleNotaFiscal;
    private String nrSeloFiscal;
    private String nrSerieSeloFiscal;
    private String txObservacao;
    private LocalDate dtImpressaoAp;
    private String dmExportado;
    private LocalDate dtExportado;
    /**
     * Situation code tested by isNotaImpressa and isImpressa (value "1") and by isNotaCancelada
     * (value "9"). canEdit refuses "9" but, unlike isPermitidoLiberarCampos, does not refuse "1".
     */
    private String dmSituacao;
    private String dmLancamentoEfetivado;
    private Integer usuaIdLancamentoEfetivado;
    private String dmSituacaoBeneficiamento;
    private Double peDiferencaAliquotaIcms;
    private java.util.Date dataStamp;
    private String usuarioStamp;
    private String nrTituloPagar;
    private EventoFinanceiro eventoFinanceiro;
    /**
     * canEdit needs this to be exactly "N", so a null value blocks editing there.
     * isPermitidoLiberarCampos only refuses "S", and isNotaNaoLiberada and isNotaLiberada both
     * return false for null.
     */
    private String dmNotaLiberada;
    private Double vlIvaRetenido;
    private Double vlIsr;
    private Double vlCedular;
    private String dmSelecionada;
    private SimNao rateioVlDescAcresc;
    private Integer usuaIdLiberacao;
    private EventoFinanceiro eventoFinanceiroFluxo;
    private LocalDate dtSaida;
    private Double vlBaseContribuicao;
    private Double vlContribuicao;
    private Double peContribuicao;
    private TipoFrete tipoFrete;
    private String dmTipoMoeda;
    private Double vlIndEconomico;
    private Double vlAdiantamento;
    /**
     * The note's own index. getVlBaseIcmsFromItens, getPeDescontoAcrecimo,
     * calcularVlDiferencaAliquotaIcms and atualizaObsFunrural use it to pick both item and note
     * indexers, so it has to be set, and backed by a matching indexer, before they are called.
     */
    private IndiceEconomico indiceEconomico;
    private LocalTime hrEmissao;
    private LocalDate dtEstoque;
    private java.util.Date dtLiberacao;
    private String nrFaturaTransporte;

    /**
     * May hold a Hibernate PersistentBag. calculatePrevidenciaRural and getTotalItens check
     * wasInitialized before walking it, and getStoredOrigemPreLancamento reads its stored
     * snapshot. Methods such as getList, getMaiorSequencia, somaValoresItens and getQtTotalItens
     * iterate it directly and expect it to be non-null.
     */
    private java.util.List<ItemNotaFornecedor> itensNotasFornecedores;
    private java.util.List<DivergenciaNotaFornecedor> divergenciasNotasFornecedores;
    /**
     * One entry per economic index. In getIndexador and the tax-indexer lookups, an entry with a
     * null parametroIndexador matches any index. getNotaFornecedorIdx,
     * getVlIvaRetenido(IndiceEconomico) and somaValoresItens read parametroIndexador straight away
     * and expect every entry to have one.
     */
    private java.util.List<NotaFornecedorIdx> notasFornecedoresIdx;
    private java.util.List<NotaEntradaEscrita> notasEntradasEscritas;
    private java.util.List<Beneficiamento> beneficiamentos;
    private java.util.List<TituloNotaFornecedor> titulosNotasFornecedores;
    private java.util.List<QuebraPesoNotaFornecedor> quebrasPesosNotasFornecedores;
    /**
     * Linked apportionment notes whose items are summed by getValorLancadoPorNotasRateadas; that
     * method iterates this list, and the items of each note, without null checks.
     */
    private java.util.List<NotaFornecedor> notasFornecedoresRateios;
    /**
     * Linked transport notes. hasNotasTransporte guards this list, and
     * getSomatorioVlTotaisNotasTransportes adds getVlTotalBrutoDosItens of each one.
     */
    private java.util.List<NotaFornecedor> notasFornecedoresTransportes;

    /**
     * When set, its SituacaoNFe decides through canEditNotaFiscalEntrada whether canEdit may
     * return true; getNotaFiscal exposes it under the NotaFiscal interface.
     */
    private NotaFiscalEntrada notaFiscalEntrada;
    private String nrChaveNfe;
    
    /**
     * Usuário que digitou a nota e NÃO que a vinculou a uma notaFiscalEntrada
     */
    private UsuarioAntara usuarioDigitacao;
    private TipoOperacaoConsumidorFinal dmTipoOperacaoConsumidorFinal;
    private TipoPresencaComprador dmTipoPresencaComprador;
    
    /**
     * Shared by every bound setter below. PropertyChangeSupport hands old and new value to the
     * registered listeners and sends nothing when both are equal and non-null, so setting the same
     * value again is silent.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    /**
     * Per-index and per-tax totals searched by both public getNotaImpostoIdx overloads. Those
     * loops start on the list without a null check, so it has to be set before any tax lookup.
     */
    private List<NotaFornecedorImpostoIdx> notasFornecedoresImpostosIdx;
    
    /**
     * The getter replaces a null here with a new empty list, so readers going through the getter
     * never see null even though the field itself may be null.
     */
    private List<InformacaoComplementarNotaFiscal> informacoesComplementaresNotaFiscal;
    
    /**
     * Listeners added here receive every property fired by the setters. The String overloads below
     * limit a listener to one property name, which must match the literal names passed to
     * firePropertyChange.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public void addPropertyChangeListener(String s, PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(s, l);
    }

    public void removePropertyChangeListener(String s, PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(s, l);
    }
    
    /**
     * Takes the origin from the first item in list order that has one and stops there, so later
     * items are not consulted even if their origin differs. Returns null when the list is null or
     * empty, or when no item has an origin.
     */
    public OrigemPreLancamento getOrigemPreLancamento(){
        OrigemPreLancamento origemPreLancamento = null;
        if(getItensNotasFornecedores() != null){
            for (ItemNotaFornecedor itemNotaFornecedor : getItensNotasFornecedores()) {
                if(itemNotaFornecedor.getOrigemPreLancamento() != null){
                   origemPreLancamento = itemNotaFornecedor.getOrigemPreLancamento();
                    break;
                }
            }
        }
        return origemPreLancamento;
    }

    /**
     * Same first-match search as getOrigemPreLancamento, but over the state Hibernate recorded
     * when the bag was loaded or last flushed rather than over the current list, so a caller can
     * compare the stored origin with the edited one. A list that is not a PersistentBag, such as a
     * fresh ArrayList on a new note, gives null.
     */
    public OrigemPreLancamento getStoredOrigemPreLancamento() {
        OrigemPreLancamento origemPreLancamento = null;
        if (getItensNotasFornecedores() instanceof org.hibernate.collection.PersistentBag) {
            // getStoredSnapshot is declared as Serializable; for a bag it holds a List, hence the
            // raw cast to the item list type.
            List<ItemNotaFornecedor> itensStored = (List)((org.hibernate.collection.PersistentBag) getItensNotasFornecedores()).getStoredSnapshot();
            for (ItemNotaFornecedor itemNotaFornecedor : itensStored ) {
                if (itemNotaFornecedor.getOrigemPreLancamento() != null) {
                    origemPreLancamento = itemNotaFornecedor.getOrigemPreLancamento();
                    break;
                }
            }
        }
        return origemPreLancamento;
    }
    
    /**
     * Sets every numeric header amount, rate, weight and volume count to zero so that later
     * arithmetic on a new note does not meet nulls. Fields are written directly, so no property
     * change fires. Lists, flags, dates and references are left as they are, and calling it on a
     * loaded note replaces its header totals with zeros.
     */
    public void setaValoresPadroes() {
        this.vlNota = new Double(0); 
        this.vlMercadorias= new Double(0);
        this.vlDescontoAcrescimo= new Double(0);
        this.vlOutrasDespesas= new Double(0);
        this.vlFrete= new Double(0);
        this.vlSeguro= new Double(0);
        this.vlBaseIcms= new Double(0);
        this.vlIcms= new Double(0);
        this.peIcms= new Double(0);
        this.vlIpi= new Double(0);
        this.vlIvaRetenido = new Double(0);
        this.vlIsr = new Double(0);
        this.vlCedular = new Double(0);
        this.vlBaseIcmsSubstituicao= new Double(0);
        this.vlIcmsSubstituicao= new Double(0);
        this.peIcmsSubstituicao= new Double(0);
        this.vlBaseIssqn= new Double(0);
        this.vlIssqn= new Double(0);
        this.peIssqn= new Double(0);
        this.vlPrevidenciaRural= new Double(0);
        this.pePrevidenciaRural= new Double(0);
        this.vlInss= new Double(0);
        this.vlBaseImpostoRenda= new Double(0);
        this.vlImpostoRenda= new Double(0);
        this.vlSestSenat= new Double(0);
        this.vlDiferencaAliquotaIcms= new Double(0);
        this.qtPesoLiquido= new Double(0);
        this.qtPesoBruto= new Double(0);
        this.vlBaseContribuicao= new Double(0);
        this.vlContribuicao= new Double(0);
        this.peContribuicao= new Double(0);
        this.vlAdiantamento= new Double(0);
        this.qtVolumes= new Integer(0);
        this.peDiferencaAliquotaIcms= new Double(0);
        this.vlIndEconomico= new Double(0);    
    }

    /**
     * Condição de pagamento
     */
    @Override
    public CondicaoPagamento getCondicaoPagamento() {
        return condicaoPagamento;
    }

    /**
     * Flag que representa se a nota foi exportada para o Contas a Pagar
     */
    public String getDmExportado() {
        return dmExportado;
    }

    /**
     * Flag que indica se o usuário efetivou o lançamento (geração de consumo direto ou reservas)
     * Esse procedimento trata somente as entradas de insumos (industrial)
     */
    public String getDmLancamentoEfetivado() {
        return dmLancamentoEfetivado;
    }

    /**
     * Situação da Liberação do lançamento (gerado estoque e gerado financeiro)
     * 
     * 'S' - Liberada
     * 'N' - Não Liberada
     */
    public String getDmNotaLiberada() {
        return dmNotaLiberada;
    }

    /**
     * Se a nota foi impressa
     */
    public String getDmSituacao() {
        return dmSituacao;
    }

    /**
     * Se a nota foi ou não beneficiada, utilizada em compra de pele em couro wet blue
     */
    public String getDmSituacaoBeneficiamento() {
        return dmSituacaoBeneficiamento;
    }

    /**
     * Moeda da nota
     */
    @Override
    public String getDmTipoMoeda() {
        return dmTipoMoeda;
    }

    /**
     * Data de Emissão da nota
     */
    @Override
    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    /**
     * Data da exportação ao contas a pagar
     */
    public LocalDate getDtExportado() {
        return dtExportado;
    }

    /**
     * Data da Impressão do aplicativo
     */
    public LocalDate getDtImpressaoAp() {
        return dtImpressaoAp;
    }

    /**
     * Data de Recebimento da nota
     */
    public LocalDate getDtRecebimento() {
        return dtRecebimento;
    }

    /**
     * Data de saída
     */
    @Override
    public LocalDate getDtSaida() {
        return dtSaida;
    }

    /**
     * Identificação da empresa
     */
    @Override
    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * Espécie da nota fiscal
     */
    public EspecieNotaFiscal getEspecieNotaFiscal() {
        return especieNotaFiscal;
    }

    /**
     * Evento Financeiro
     */
    public EventoFinanceiro getEventoFinanceiro() {
        return eventoFinanceiro;
    }

    /**
     * Evento Financeiro das Retenções
     */
    public EventoFinanceiro getEventoFinanceiroFluxo() {
        return eventoFinanceiroFluxo;
    }

    /**
     * Identificação do Produtor pele nota
     */
    public Pessoa getEmitente() {
        return emitente;
    }

     /**
     * Identificação da nota do Fornecedor
     */
    public Integer getIdNotaFornecedor() {
        return idNotaFornecedor;
    }

    /**
     * Indice Econômico
     */
    @Override
    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    /**
     * Nota Fornecedor Rateio
     */
    public NotaFornecedor getNotaFornecedorRateio() {
        return notaFornecedorRateio;
    }

    /**
     * Número de controle da nota
     */
    public Integer getNrControleNotaFiscal() {
        return nrControleNotaFiscal;
    }

    /**
     * Número da Nota do Fornecedor
     */
    public String getNrNotaFiscalFornecedor() {
        return nrNotaFiscalFornecedor;
    }

    /**
     * Número da placa se houver, utilizar nas notas de couro do curtume como forma de transporte
     */
    public String getNrPlaca() {
        return nrPlaca;
    }

    /**
     * Número do selo fiscal
     */
    public String getNrSeloFiscal() {
        return nrSeloFiscal;
    }

    /**
     * Número da série do Fornecedor
     */
    public String getNrSerieFornecedor() {
        return nrSerieFornecedor;
    }

    /**
     * Número da série do selo fiscal
     */
    public String getNrSerieSeloFiscal() {
        return nrSerieSeloFiscal;
    }

    /**
     * Número do título
     */
    public String getNrTituloPagar() {
        return nrTituloPagar;
    }

    /**
     * Percentual de Contribuição
     */
    public Double getPeContribuicao() {
        return peContribuicao;
    }

    /**
     * Percentual de diferença de alíquota de ICMS
     */
    public Double getPeDiferencaAliquotaIcms() {
        return peDiferencaAliquotaIcms;
    }

    /**
     * Percentual de ICMS
     */
    public Double getPeIcms() {
        return peIcms;
    }

    /**
     * Percentual de ICMS substituição
     */
    public Double getPeIcmsSubstituicao() {
        return peIcmsSubstituicao;
    }

    /**
     * Percentual de ISSQN
     */
    public Double getPeIssqn() {
        return peIssqn;
    }

    /**
     * Percentual de Previdência Rural
     */
    public Double getPePrevidenciaRural() {
        return pePrevidenciaRural;
    }

    /**
     * Produtor
     */
    public Pessoa getProdutor() {
        return produtor;
    }

    /**
     * Quantidade do Peso Bruto
     */
    @Override
    public Double getQtPesoBruto() {
        return qtPesoBruto;
    }

    /**
     * Quantidade do Peso Liquido
     */
    @Override
    public Double getQtPesoLiquido() {
        return qtPesoLiquido;
    }

    /**
     * Quantidade de Volumes
     */
    @Override
    public Integer getQtVolumes() {
        return qtVolumes;
    }

    /**
     * Texto geral
     */
    public TextoGeral getTextoGeral() {
        return textoGeral;
    }

    /**
     * Tipo do Frete
     */
    @Override
    public TipoFrete getTipoFrete() {
        return tipoFrete;
    }

    /**
     * Tipo da nota
     */
    public TipoNota getTipoNota() {
        return tipoNota;
    }

    /**
     * Transportador
     */
    public Pessoa getTransportador() {
        return transportador;
    }

    /**
     * Espécie
     */
    @Override
    public String getTxEspecie() {
        return txEspecie;
    }

    /**
     * Texto da Marca
     */
    @Override
    public String getTxMarca() {
        return txMarca;
    }

    /**
     * Número do Volume
     */
    public String getTxNumeroVolume() {
        return txNumeroVolume;
    }

    /**
     * Texto de Observação
     */
    @Override
    public String getTxObservacao() {
        return txObservacao;
    }

    @Override
    public UnidadeFederativa getUnidadeFederativa() {
        return unidadeFederativa;
    }

    /**
     * Id do usuário que efetivou o lançamento  (gerou consumo direto ou reservas)
     * Esse procedimento trata somente as entradas de insumos (industrial)
     */
    public Integer getUsuaIdLancamentoEfetivado() {
        return usuaIdLancamentoEfetivado;
    }

    public Integer getUsuaIdLiberacao() {
        return usuaIdLiberacao;
    }

    /**
     * Usuário que gerou o stamp
     */
    @Override
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * Valor da Base de Contribuição
     */
    public Double getVlBaseContribuicao() {
        return vlBaseContribuicao;
    }

    /**
     * Valor da Base de ICMS
     */
    public Double getVlBaseIcms() {
        return vlBaseIcms;
    }
    
    /**
     * Sums the ICMS base of every item's indexer for the note's indiceEconomico; for example,
     * bases 100.00 and 50.25 give 150.25. The item list must be non-null and every item needs an
     * indexer for that index. The header field vlBaseIcms is neither read nor changed.
     */
    public Double getVlBaseIcmsFromItens(){
        Double vlBaseIcms = 0.0;
        for (ItemNotaFornecedor item : itensNotasFornecedores) {
            ItemNotaFornecedorIdx itemNotaFornecedorIdx = item.getItemNotaFornecedorIdx(indiceEconomico);            
            vlBaseIcms = DecimalUtil.somar(vlBaseIcms, itemNotaFornecedorIdx.getVlBaseIcms());
        }
        return vlBaseIcms;
    }

    /**
     * Valor da base de ICMS Substituição
     */
    public Double getVlBaseIcmsSubstituicao() {
        return vlBaseIcmsSubstituicao;
    }

    /**
     * Valor da base de imposto de renda
     */
    public Double getVlBaseImpostoRenda() {
        return vlBaseImpostoRenda;
    }

    /**
     * Valor da base de ISSQN
     */
    public Double getVlBaseIssqn() {
        return vlBaseIssqn;
    }

    /**
     * Valor de Contribuição
     */
    public Double getVlContribuicao() {
        return vlContribuicao;
    }

    /**
     * Valor do Desconto / Acrescimo
     */
    public Double getVlDescontoAcrescimo() {
        return vlDescontoAcrescimo;
    }

    /**
     * Valor da diferença de alíquota de ICMS
     */
    public Double getVlDiferencaAliquotaIcms() {
        return vlDiferencaAliquotaIcms;
    }

    /**
     * Valor do Frete
     */
    public Double getVlFrete() {
        return vlFrete;
    }

    /**
     * Valor do ICMS
     */
    public Double getVlIcms() {
        return vlIcms;
    }

    /**
     * Valor do ICMS subsituição
     */
    public Double getVlIcmsSubstituicao() {
        return vlIcmsSubstituicao;
    }

    /**
     * Valor do Imposto de renda
     */
    public Double getVlImpostoRenda() {
        return vlImpostoRenda;
    }

    /**
     * Valor do Indice Econnômico
     */
    @Override
    public Double getVlIndEconomico() {
        return vlIndEconomico;
    }
    
    /**
     * Valor do INSS
     */
    public Double getVlInss() {
        return vlInss;
    }

    /**
     * Valor do IPI
     */
    public Double getVlIpi() {
        return vlIpi;
    }

    /**
     * Valor do ISS
     */
    public Double getVlIssqn() {
        return vlIssqn;
    }

    /**
     * Valor das Mercadorias
     */
    public Double getVlMercadorias() {
        return vlMercadorias;
    }
    
    /**
     * Reads goods from the indexer that getIndexador picks and returns null when none matches.
     * Unlike getVlNotaIndexador, it passes a null indice straight through to getIndexador instead
     * of returning null first.
     */
    public Double getVlMercadoriasIndexador(IndiceEconomico indice){
        NotaFornecedorIdx indexador = getIndexador(indice);
        return indexador == null ? null : indexador.getVlMercadorias();
    }

    /**
     * Valor da Nota
     */
    public Double getVlNota() {
        return vlNota;
    }
    
    /**
     * Returns null both for a null indice and when no indexer matches, so callers have to tell
     * null from zero themselves.
     */
    public Double getVlNotaIndexador(IndiceEconomico indice){
        if (indice == null) {
            return null;
        }
        NotaFornecedorIdx indexador = getIndexador(indice);
        return indexador == null ? null : indexador.getVlNota();
    }
    
    /**
     * Valor das Outras Despesas
     */
    public Double getVlOutrasDespesas() {
        return vlOutrasDespesas;
    }

    /**
     * Valor da Previdencia Rural
     */
    public Double getVlPrevidenciaRural() {
        return vlPrevidenciaRural;
    }

    /**
     * Valor do Seguro
     */
    public Double getVlSeguro() {
        return vlSeguro;
    }

    /**
     * Valor do SEST/SENAT
     */
    public Double getVlSestSenat() {
        return vlSestSenat;
    }
    
    /**
     * Data Stamp (para auditoria)
     */
    public java.util.Date getDataStamp() {
        return dataStamp;
    }

    /**
     * Itens da Nota do Fornecedor
     */
    public java.util.List<ItemNotaFornecedor> getItensNotasFornecedores() {
        return itensNotasFornecedores;
    }

    /**
     * Indexadores da Nota de Entrada 
     */    
    public java.util.List<NotaFornecedorIdx> getNotasFornecedoresIdx() {
        return notasFornecedoresIdx;
    }
    
    /**
     * Indexador da Nota de Entrada para um índice
     * 
     * @param indice Índice Econômico
     * @return Indexador
     */    
    public NotaFornecedorIdx getIndexador(IndiceEconomico indice) {
        // An absent or empty indexer list gives null without looking at indice, so indice is only
        // read when entries exist.
        if(notasFornecedoresIdx == null || notasFornecedoresIdx.size() == 0) return null;
        NotaFornecedorIdx indexador = null;
        for (NotaFornecedorIdx idx : notasFornecedoresIdx) {
            // The first match in list order wins, and an entry with a null parametroIndexador
            // matches any index, so its position decides whether it shadows a specific entry.
            // Example: with entries [A for index 1, B with null parametro], index 2 returns B and
            // index 1 returns A; with the order reversed, both return B. Ids are compared with
            // equals, so two distinct IndiceEconomico objects with the same id match.
            if (idx.getParametroIndexador() == null || 
                idx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals(indice.getIdIndiceEconomico())) {
                indexador = idx;
                break;
            }
        }
        return indexador;
    }
    
    public java.util.Date getDtLiberacao() {
        return dtLiberacao;
    }

    /**
     * Data base para a geração do estoque
     * @return data base para a geração do estoque
     */
    public LocalDate getDtEstoque() {
        return dtEstoque;
    }
    
    /**
     * Data base para a geração do estoque
     */
    public void setDtEstoque(LocalDate dtEstoque) {
        // Plain assignment: unlike most setters here it fires no property change, so bound
        // listeners are not told about a new stock date.
        this.dtEstoque = dtEstoque;
    }

    /**
     * Condição de pagamento
     */
    public void setCondicaoPagamento(CondicaoPagamento condicaoPagamento) {
        // Pattern shared by the bound setters: the old value is captured, the field is updated,
        // and then the event fires, so a listener that reads the note back already sees the new
        // value.
        CondicaoPagamento oldValue= this.condicaoPagamento;
        this.condicaoPagamento = condicaoPagamento;
        changeSupport.firePropertyChange("condicaoPagamento",oldValue,condicaoPagamento);
    }

    /**
     * Flag que representa se a nota foi exportada para o Contas a Pagar
     */
    public void setDmExportado(String dmExportado) {
        String oldValue= this.dmExportado;
        this.dmExportado = dmExportado;
        changeSupport.firePropertyChange("dmExportado",oldValue,dmExportado);
    }

    /**
     * Flag que indica se o usuário efetivou o lançamento (geração de consumo direto ou reservas)
     * Esse procedimento trata somente as entradas de insumos (industrial)
     */
    public void setDmLancamentoEfetivado(String dmLancamentoEfetivado) {
        String oldValue= this.dmLancamentoEfetivado;
        this.dmLancamentoEfetivado = dmLancamentoEfetivado;
        changeSupport.firePropertyChange("dmLancamentoEfetivado",oldValue,dmLancamentoEfetivado);
    }

    /**
     * Situação da Liberação do lançamento (gerado estoque e gerado financeiro)
     * 
     * 'S' - Liberada
     * 'N' - Não Liberada
     */
    public void setDmNotaLiberada(String dmNotaLiberada) {
        String oldValue= this.dmNotaLiberada;
        this.dmNotaLiberada = dmNotaLiberada;
        changeSupport.firePropertyChange("dmNotaLiberada",oldValue,dmNotaLiberada);
    }

    /**
     * Se a nota foi impressa
     */
    public void setDmSituacao(String dmSituacao) {
        String oldValue= this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao",oldValue,dmSituacao);
    }

    /**
     * Se a nota foi ou não beneficiada, utilizada em compra de pele em couro wet blue
     */
    public void setDmSituacaoBeneficiamento(String dmSituacaoBeneficiamento) {
        String oldValue= this.dmSituacaoBeneficiamento;
        this.dmSituacaoBeneficiamento = dmSituacaoBeneficiamento;
        changeSupport.firePropertyChange("dmSituacaoBeneficiamento",oldValue,dmSituacaoBeneficiamento);
    }

    /**
     * Moeda da nota
     */
    public void setDmTipoMoeda(String dmTipoMoeda) {
        String oldValue= this.dmTipoMoeda;
        this.dmTipoMoeda = dmTipoMoeda;
        changeSupport.firePropertyChange("dmTipoMoeda",oldValue,dmTipoMoeda);
    }

    /**
     * Data de Emissão da nota
     */
    public void setDtEmissao(LocalDate dtEmissao) {
        LocalDate oldValue= this.dtEmissao;
        this.dtEmissao = dtEmissao;
        changeSupport.firePropertyChange("dtEmissao",oldValue,dtEmissao);
    }

    /**
     * Data da exportação ao contas a pagar
     */
    public void setDtExportado(LocalDate dtExportado) {
        LocalDate oldValue= this.dtExportado;
        this.dtExportado = dtExportado;
        changeSupport.firePropertyChange("dtExportado",oldValue,dtExportado);
    }

    /**
     * Data da Impressão do aplicativo
     */
    public void setDtImpressaoAp(LocalDate dtImpressaoAp) {
        LocalDate oldValue= this.dtImpressaoAp;
        this.dtImpressaoAp = dtImpressaoAp;
        changeSupport.firePropertyChange("dtImpressaoAp",oldValue,dtImpressaoAp);
    }

    /**
     * Data de Recebimento da nota
     */
    public void setDtRecebimento(LocalDate dtRecebimento) {
        LocalDate oldValue= this.dtRecebimento;
        this.dtRecebimento = dtRecebimento;
        changeSupport.firePropertyChange("dtRecebimento",oldValue,dtRecebimento);
    }

    /**
     * Data de saída
     */
    public void setDtSaida(LocalDate dtSaida) {
        LocalDate oldValue= this.dtSaida;
        this.dtSaida = dtSaida;
        changeSupport.firePropertyChange("dtSaida",oldValue,dtSaida);
    }

    /**
     * Identificação da empresa
     */
    public void setEmpresa(Empresa empresa) {
        Empresa oldValue= this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa",oldValue,empresa);
    }

    /**
     * Espécie da nota fiscal
     */
    public void setEspecieNotaFiscal(EspecieNotaFiscal especieNotaFiscal) {
        EspecieNotaFiscal oldValue= this.especieNotaFiscal;
        this.especieNotaFiscal = especieNotaFiscal;
        changeSupport.firePropertyChange("especieNotaFiscal",oldValue,especieNotaFiscal);
    }

    /**
     * Evento Financeiro
     */
    public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
        EventoFinanceiro oldValue= this.eventoFinanceiro;
        this.eventoFinanceiro = eventoFinanceiro;
        changeSupport.firePropertyChange("eventoFinanceiro",oldValue,eventoFinanceiro);
    }

    /**
     * Evento Financeiro de Retenções
     */
    public void setEventoFinanceiroFluxo(EventoFinanceiro eventoFinanceiroFluxo) {
        EventoFinanceiro oldValue= this.eventoFinanceiroFluxo;
        this.eventoFinanceiroFluxo = eventoFinanceiroFluxo;
        changeSupport.firePropertyChange("eventoFinanceiroFluxo",oldValue,eventoFinanceiroFluxo);
    }

    /**
     * Identificação do Produtor pele nota
     */
    public void setEmitente(Pessoa emitente) {
        Pessoa oldValue= this.emitente;
        this.emitente = emitente;
        changeSupport.firePropertyChange("emitente",oldValue,emitente);
    }

     /**
     * Identificação da nota do Fornecedor
     */
    public void setIdNotaFornecedor(Integer idNotaFornecedor) {
        Integer oldValue= this.idNotaFornecedor;
        this.idNotaFornecedor = idNotaFornecedor;
        changeSupport.firePropertyChange("idNotaFornecedor",oldValue,idNotaFornecedor);
    }

    /**
     * Indice Econômico
     */
    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        IndiceEconomico oldValue= this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico",oldValue,indiceEconomico);
    }

    /**
     * Nota Fornecedor Rateio
     */
    public void setNotaFornecedorRateio(NotaFornecedor notaFornecedorRateio) {
        NotaFornecedor oldValue= this.notaFornecedorRateio;
        this.notaFornecedorRateio = notaFornecedorRateio;
        changeSupport.firePropertyChange("notaFornecedorRateio",oldValue,notaFornecedorRateio);
    }

    /**
     * Número de controle da nota
     */
    public void setNrControleNotaFiscal(Integer nrControleNotaFiscal) {
        Integer oldValue= this.nrControleNotaFiscal;
        this.nrControleNotaFiscal = nrControleNotaFiscal;
        changeSupport.firePropertyChange("nrControleNotaFiscal",oldValue,nrControleNotaFiscal);
    }

    /**
     * Número da Nota do Fornecedor
     */
    public void setNrNotaFiscalFornecedor(String nrNotaFiscalFornecedor) {
        String oldValue= this.nrNotaFiscalFornecedor;
        this.nrNotaFiscalFornecedor = nrNotaFiscalFornecedor;
        changeSupport.firePropertyChange("nrNotaFiscalFornecedor",oldValue,nrNotaFiscalFornecedor);
    }

    /**
     * Número da placa se houver, utilizar nas notas de couro do curtume como forma de transporte
     */
    public void setNrPlaca(String nrPlaca) {
        String oldValue= this.nrPlaca;
        this.nrPlaca = nrPlaca;
        changeSupport.firePropertyChange("nrPlaca",oldValue,nrPlaca);
    }

    /**
     * Número do selo fiscal
     */
    public void setNrSeloFiscal(String nrSeloFiscal) {
        String oldValue= this.nrSeloFiscal;
        this.nrSeloFiscal = nrSeloFiscal;
        changeSupport.firePropertyChange("nrSeloFiscal",oldValue,nrSeloFiscal);
    }

    /**
     * Número da série do Fornecedor
     */
    public void setNrSerieFornecedor(String nrSerieFornecedor) {
        String oldValue= this.nrSerieFornecedor;
        this.nrSerieFornecedor = nrSerieFornecedor;
        changeSupport.firePropertyChange("nrSerieFornecedor",oldValue,nrSerieFornecedor);
    }

    /**
     * Número da série do selo fiscal
     */
    public void setNrSerieSeloFiscal(String nrSerieSeloFiscal) {
        String oldValue= this.nrSerieSeloFiscal;
        this.nrSerieSeloFiscal = nrSerieSeloFiscal;
        changeSupport.firePropertyChange("nrSerieSeloFiscal",oldValue,nrSerieSeloFiscal);
    }

    /**
     * Número do título
     */
    public void setNrTituloPagar(String nrTituloPagar) {
        String oldValue= this.nrTituloPagar;
        this.nrTituloPagar = nrTituloPagar;
        changeSupport.firePropertyChange("nrTituloPagar",oldValue,nrTituloPagar);
    }

    /**
     * Percentual de Contribuição
     */
    public void setPeContribuicao(Double peContribuicao) {
        Double oldValue= this.peContribuicao;
        this.peContribuicao = peContribuicao;
        changeSupport.firePropertyChange("peContribuicao",oldValue,peContribuicao);
    }

    /**
     * Percentual de diferença de alíquota de ICMS
     */
    public void setPeDiferencaAliquotaIcms(Double peDiferencaAliquotaIcms) {
        Double oldValue= this.peDiferencaAliquotaIcms;
        this.peDiferencaAliquotaIcms = peDiferencaAliquotaIcms;
        changeSupport.firePropertyChange("peDiferencaAliquotaIcms",oldValue,peDiferencaAliquotaIcms);
    }

    /**
     * Percentual de ICMS
     */
    public void setPeIcms(Double peIcms) {
        Double oldValue= this.peIcms;
        this.peIcms = peIcms;
        changeSupport.firePropertyChange("peIcms",oldValue,peIcms);
    }

    /**
     * Percentual de ICMS substituição
     */
    public void setPeIcmsSubstituicao(Double peIcmsSubstituicao) {
        Double oldValue= this.peIcmsSubstituicao;
        this.peIcmsSubstituicao = peIcmsSubstituicao;
        changeSupport.firePropertyChange("peIcmsSubstituicao",oldValue,peIcmsSubstituicao);
    }

    /**
     * Percentual de ISSQN
     */
    public void setPeIssqn(Double peIssqn) {
        Double oldValue= this.peIssqn;
        this.peIssqn = peIssqn;
        changeSupport.firePropertyChange("peIssqn",oldValue,peIssqn);
    }

    /**
     * Percentual de Previdência Rural
     */
    public void setPePrevidenciaRural(Double pePrevidenciaRural) {
        Double oldValue= this.pePrevidenciaRural;
        this.pePrevidenciaRural = pePrevidenciaRural;
        changeSupport.firePropertyChange("pePrevidenciaRural",oldValue,pePrevidenciaRural);
    }

    /**
     * Produtor
     */
    public void setProdutor(Pessoa produtor) {
        Pessoa oldValue= this.produtor;
        this.produtor = produtor;
        changeSupport.firePropertyChange("produtor",oldValue,produtor);
    }

    /**
     * Quantidade do Peso Bruto
     */
    public void setQtPesoBruto(Double qtPesoBruto) {
        Double oldValue= this.qtPesoBruto;
        this.qtPesoBruto = qtPesoBruto;
        changeSupport.firePropertyChange("qtPesoBruto",oldValue,qtPesoBruto);
    }

    /**
     * Quantidade do Peso Liquido
     */
    public void setQtPesoLiquido(Double qtPesoLiquido) {
        Double oldValue= this.qtPesoLiquido;
        this.qtPesoLiquido = qtPesoLiquido;
        changeSupport.firePropertyChange("qtPesoLiquido",oldValue,qtPesoLiquido);
    }

    /**
     * Quantidade de Volumes
     */
    public void setQtVolumes(Integer qtVolumes) {
        Integer oldValue= this.qtVolumes;
        this.qtVolumes = qtVolumes;
        changeSupport.firePropertyChange("qtVolumes",oldValue,qtVolumes);
    }

    /**
     * Texto geral
     */
    public void setTextoGeral(TextoGeral textoGeral) {
        TextoGeral oldValue= this.textoGeral;
        this.textoGeral = textoGeral;
        changeSupport.firePropertyChange("textoGeral",oldValue,textoGeral);
    }

    /**
     * Tipo do Frete
     */
    public void setTipoFrete(TipoFrete tipoFrete) {
        TipoFrete oldValue= this.tipoFrete;
        this.tipoFrete = tipoFrete;
        changeSupport.firePropertyChange("tipoFrete",oldValue,tipoFrete);
    }

    /**
     * Tipo da nota
     */
    public void setTipoNota(TipoNota tipoNota) {
        TipoNota oldValue= this.tipoNota;
        this.tipoNota = tipoNota;
        changeSupport.firePropertyChange("tipoNota",oldValue,tipoNota);
    }

    /**
     * Transportador
     */
    public void setTransportador(Pessoa transportador) {
        Pessoa oldValue= this.transportador;
        this.transportador = transportador;
        changeSupport.firePropertyChange("transportador",oldValue,transportador);
    }

    /**
     * Espécie
     */
    public void setTxEspecie(String txEspecie) {
        String oldValue= this.txEspecie;
        this.txEspecie = txEspecie;
        changeSupport.firePropertyChange("txEspecie",oldValue,txEspecie);
    }

    /**
     * Texto da Marca
     */
    public void setTxMarca(String txMarca) {
        String oldValue= this.txMarca;
        this.txMarca = txMarca;
        changeSupport.firePropertyChange("txMarca",oldValue,txMarca);
    }

    /**
     * Número do Volume
     */
    public void setTxNumeroVolume(String txNumeroVolume) {
        String oldValue= this.txNumeroVolume;
        this.txNumeroVolume = txNumeroVolume;
        changeSupport.firePropertyChange("txNumeroVolume",oldValue,txNumeroVolume);
    }

    /**
     * Texto de Observação
     */
    public void setTxObservacao(String txObservacao) {
        String oldValue= this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao",oldValue,txObservacao);
    }

    public void setUnidadeFederativa(UnidadeFederativa unidadeFederativa) {
        UnidadeFederativa oldValue= this.unidadeFederativa;
        this.unidadeFederativa = unidadeFederativa;
        changeSupport.firePropertyChange("unidadeFederativa",oldValue,unidadeFederativa);
    }

    /**
     * Id do usuário que efetivou o lançamento  (gerou consumo direto ou reservas)
     * Esse procedimento trata somente as entradas de insumos (industrial)
     */
    public void setUsuaIdLancamentoEfetivado(Integer usuaIdLancamentoEfetivado) {
        Integer oldValue= this.usuaIdLancamentoEfetivado;
        this.usuaIdLancamentoEfetivado = usuaIdLancamentoEfetivado;
        changeSupport.firePropertyChange("usuaIdLancamentoEfetivado",oldValue,usuaIdLancamentoEfetivado);
    }

    public void setUsuaIdLiberacao(Integer usuaIdLiberacao) {
        Integer oldValue= this.usuaIdLiberacao;
        this.usuaIdLiberacao = usuaIdLiberacao;
        changeSupport.firePropertyChange("usuaIdLiberacao",oldValue,usuaIdLiberacao);
    }

    /**
     * Valor da Base de Contribuição
     */
    public void setVlBaseContribuicao(Double vlBaseContribuicao) {
        Double oldValue= this.vlBaseContribuicao;
        this.vlBaseContribuicao = vlBaseContribuicao;
        changeSupport.firePropertyChange("vlBaseContribuicao",oldValue,vlBaseContribuicao);
    }

    /**
     * Valor da Base de ICMS
     */
    public void setVlBaseIcms(Double vlBaseIcms) {
        Double oldValue= this.vlBaseIcms;
        this.vlBaseIcms = vlBaseIcms;
        changeSupport.firePropertyChange("vlBaseIcms",oldValue,vlBaseIcms);
    }

    /**
     * Valor da base de ICMS Substituição
     */
    public void setVlBaseIcmsSubstituicao(Double vlBaseIcmsSubstituicao) {
        Double oldValue= this.vlBaseIcmsSubstituicao;
        this.vlBaseIcmsSubstituicao = vlBaseIcmsSubstituicao;
        changeSupport.firePropertyChange("vlBaseIcmsSubstituicao",oldValue,vlBaseIcmsSubstituicao);
    }

    /**
     * Valor da base de imposto de renda
     */
    public void setVlBaseImpostoRenda(Double vlBaseImpostoRenda) {
        Double oldValue= this.vlBaseImpostoRenda;
        this.vlBaseImpostoRenda = vlBaseImpostoRenda;
        changeSupport.firePropertyChange("vlBaseImpostoRenda",oldValue,vlBaseImpostoRenda);
    }

    /**
     * Valor da base de ISSQN
     */
    public void setVlBaseIssqn(Double vlBaseIssqn) {
        Double oldValue= this.vlBaseIssqn;
        this.vlBaseIssqn = vlBaseIssqn;
        changeSupport.firePropertyChange("vlBaseIssqn",oldValue,vlBaseIssqn);
    }

    /**
     * Valor de Contribuição
     */
    public void setVlContribuicao(Double vlContribuicao) {
        Double oldValue= this.vlContribuicao;
        this.vlContribuicao = vlContribuicao;
        changeSupport.firePropertyChange("vlContribuicao",oldValue,vlContribuicao);
    }

    /**
     * Valor do Desconto / Acrescimo
     */
    public void setVlDescontoAcrescimo(Double vlDescontoAcrescimo) {
        Double oldValue= this.vlDescontoAcrescimo;
        this.vlDescontoAcrescimo = vlDescontoAcrescimo;
        changeSupport.firePropertyChange("vlDescontoAcrescimo",oldValue,vlDescontoAcrescimo);
    }

    /**
     * Valor da diferença de alíquota de ICMS
     */
    public void setVlDiferencaAliquotaIcms(Double vlDiferencaAliquotaIcms) {
        Double oldValue= this.vlDiferencaAliquotaIcms;
        this.vlDiferencaAliquotaIcms = vlDiferencaAliquotaIcms;
        changeSupport.firePropertyChange("vlDiferencaAliquotaIcms",oldValue,vlDiferencaAliquotaIcms);
    }

    /**
     * Valor do Frete
     */
    public void setVlFrete(Double vlFrete) {
        Double oldValue= this.vlFrete;
        this.vlFrete = vlFrete;
        changeSupport.firePropertyChange("vlFrete",oldValue,vlFrete);
    }

    /**
     * Valor do ICMS
     */
    public void setVlIcms(Double vlIcms) {
        Double oldValue= this.vlIcms;
        this.vlIcms = vlIcms;
        changeSupport.firePropertyChange("vlIcms",oldValue,vlIcms);
    }

    /**
     * Valor do ICMS subsituição
     */
    public void setVlIcmsSubstituicao(Double vlIcmsSubstituicao) {
        Double oldValue= this.vlIcmsSubstituicao;
        this.vlIcmsSubstituicao = vlIcmsSubstituicao;
        changeSupport.firePropertyChange("vlIcmsSubstituicao",oldValue,vlIcmsSubstituicao);
    }

    /**
     * Valor do Imposto de renda
     */
    public void setVlImpostoRenda(Double vlImpostoRenda) {
        Double oldValue= this.vlImpostoRenda;
        this.vlImpostoRenda = vlImpostoRenda;
        changeSupport.firePropertyChange("vlImpostoRenda",oldValue,vlImpostoRenda);
    }

    /**
     * Valor do Indice Econnômico
     */
    public void setVlIndEconomico(Double vlIndEconomico) {
        Double oldValue= this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;
        changeSupport.firePropertyChange("vlIndEconomico",oldValue,vlIndEconomico);
    }

    public Double getVlAdiantamento() {
        return vlAdiantamento;
    }

    public void setVlAdiantamento(Double vlAdiantamento) {
        Double oldValue= this.vlAdiantamento;
        this.vlAdiantamento = vlAdiantamento;
        changeSupport.firePropertyChange("vlAdiantamento",oldValue,vlAdiantamento);
    }

    /**
     * Valor do INSS
     */
    public void setVlInss(Double vlInss) {
        Double oldValue= this.vlInss;
        this.vlInss = vlInss;
        changeSupport.firePropertyChange("vlInss",oldValue,vlInss);
    }

    /**
     * Valor do IPI
     */
    public void setVlIpi(Double vlIpi) {
        Double oldValue= this.vlIpi;
        this.vlIpi = vlIpi;
        changeSupport.firePropertyChange("vlIpi",oldValue,vlIpi);
    }

    /**
     * Valor do ISS
     */
    public void setVlIssqn(Double vlIssqn) {
        Double oldValue= this.vlIssqn;
        this.vlIssqn = vlIssqn;
        changeSupport.firePropertyChange("vlIssqn",oldValue,vlIssqn);
    }

    /**
     * Valor das Mercadorias
     */
    public void setVlMercadorias(Double vlMercadorias) {
        Double oldValue= this.vlMercadorias;
        this.vlMercadorias = vlMercadorias;
        changeSupport.firePropertyChange("vlMercadorias",oldValue,vlMercadorias);
    }

    /**
     * Valor da Nota
     */
    public void setVlNota(Double vlNota) {
        Double oldValue= this.vlNota;
        this.vlNota = vlNota;
        changeSupport.firePropertyChange("vlNota",oldValue,vlNota);
    }

    /**
     * Valor das Outras Despesas
     */
    public void setVlOutrasDespesas(Double vlOutrasDespesas) {
        Double oldValue= this.vlOutrasDespesas;
        this.vlOutrasDespesas = vlOutrasDespesas;
        changeSupport.firePropertyChange("vlOutrasDespesas",oldValue,vlOutrasDespesas);
    }

    /**
     * Valor da Previdencia Rural
     */
    public void setVlPrevidenciaRural(Double vlPrevidenciaRural) {
        Double oldValue= this.vlPrevidenciaRural;
        this.vlPrevidenciaRural = vlPrevidenciaRural;
        changeSupport.firePropertyChange("vlPrevidenciaRural",oldValue,vlPrevidenciaRural);
    }

    /**
     * Valor do Seguro
     */
    public void setVlSeguro(Double vlSeguro) {
        Double oldValue= this.vlSeguro;
        this.vlSeguro = vlSeguro;
        changeSupport.firePropertyChange("vlSeguro",oldValue,vlSeguro);
    }

    /**
     * Valor do SEST/SENAT
     */
    public void setVlSestSenat(Double vlSestSenat) {
        Double oldValue= this.vlSestSenat;
        this.vlSestSenat = vlSestSenat;
        changeSupport.firePropertyChange("vlSestSenat",oldValue,vlSestSenat);
    }

    /**
     * Data Stamp (para auditoria)
     */
    public void setDataStamp(java.util.Date dataStamp) {
        java.util.Date oldValue= this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
    }

    /**
     * Usuário que gerou o stamp
     */
    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue= this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
    }

    /**
     * Itens da nota
     */
    public void setItensNotasFornecedores(java.util.List<ItemNotaFornecedor> itens) {
        // Swaps the list reference only. The items are not pointed at this note, unlike
        // addItemNotaFornecedor and vinculaItensNotasFornecedores, which call setNotaFornecedor on
        // each item.
        java.util.List<ItemNotaFornecedor> oldValue = this.itensNotasFornecedores;
        this.itensNotasFornecedores = itens;
        changeSupport.firePropertyChange("itensNotasFornecedores",oldValue,itens);
    }

    /**
     * Divergências da nota
     */
    public java.util.List<DivergenciaNotaFornecedor> getDivergenciasNotasFornecedores() {
        return divergenciasNotasFornecedores;
    }
    
    /**
     * Divergências da nota
     */
    public void setDivergenciasNotasFornecedores(java.util.List<DivergenciaNotaFornecedor> divergencias) {
        java.util.List<DivergenciaNotaFornecedor> oldValue = this.divergenciasNotasFornecedores;
        this.divergenciasNotasFornecedores = divergencias;
        changeSupport.firePropertyChange("divergenciasNotasFornecedores",oldValue,divergencias);
    }
    
    /**
     * Divergência da nota
     */
    public void add(DivergenciaNotaFornecedor divergenciaNota) {
        // A null divergence is ignored, and a missing list is created through the setter, which
        // itself fires a change for the list property. The divergence is appended, then stamped
        // with this note, the current date from Joda's LocalDate in the default time zone, and
        // this note's usuarioStamp at call time. Adding the same object twice puts it in the list
        // twice.
        if (divergenciaNota == null) return;
        if (getDivergenciasNotasFornecedores() == null) {
            setDivergenciasNotasFornecedores(new java.util.ArrayList<DivergenciaNotaFornecedor>());
        }
        getDivergenciasNotasFornecedores().add(divergenciaNota);
        divergenciaNota.setNotaFornecedor(this);
        divergenciaNota.setDtDivergencia(new LocalDate());
        divergenciaNota.setUsuarioStamp(getUsuarioStamp());
    }

    /**
     * Indexadores da nota Fornecedor
     */
    public void setNotasFornecedoresIdx(java.util.List<NotaFornecedorIdx> indexadores) {
        java.util.List<NotaFornecedorIdx> oldValue = this.notasFornecedoresIdx;
        this.notasFornecedoresIdx = indexadores;
        changeSupport.firePropertyChange("notasFornecedoresIdx",oldValue,indexadores);
    }

    public void setDtLiberacao(java.util.Date dtLiberacao) {
        java.util.Date oldValue= this.dtLiberacao;
        this.dtLiberacao = dtLiberacao;
        changeSupport.firePropertyChange("dtLiberacao",oldValue,dtLiberacao);
    }
    
    @Override
    public String getDmSelecionada() {
        return dmSelecionada;
    }

    @Override
    public void setDmSelecionada(String dmSelecionada) {
        String oldValue= this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada",oldValue,dmSelecionada);
    }

    public SimNao getRateioVlDescAcresc() {
        return rateioVlDescAcresc;
    }

    public void setRateioVlDescAcresc(SimNao rateioVlDescAcresc) {
        SimNao oldValue= this.rateioVlDescAcresc;
        this.rateioVlDescAcresc = rateioVlDescAcresc;
        changeSupport.firePropertyChange("rateioVlDescAcresc",oldValue,rateioVlDescAcresc);
    }
    
    /**
     * Collects the natureza of each item that has one, skipping an item only when its code equals
     * the code of the entry added just before it, so only adjacent repeats are dropped. Example:
     * item codes 5101, 5101, 5102, 5101 give three entries: 5101, 5102, 5101. Items without a
     * natureza neither add an entry nor reset the comparison.
     */
    @Override
    public List<NaturezaOperacao> getCFOPItensNota() {
        List<NaturezaOperacao> list = new ArrayList<NaturezaOperacao>();
        Integer idCfop = new Integer(0);
        // A null or empty item list gives null rather than an empty list. A list whose items all
        // lack a natureza gives an empty list.
        if(itensNotasFornecedores == null || itensNotasFornecedores.size() == 0) return null;
        for (ItemNotaFornecedor item : itensNotasFornecedores) {
            if(item.getItemNaturezaOperacao() != null){
                                    
                if(!item.getItemNaturezaOperacao().getNaturezaOperacao().getCdNaturezaOperacao().equals(idCfop)){
                    list.add(item.getItemNaturezaOperacao().getNaturezaOperacao());
                    idCfop = item.getItemNaturezaOperacao().getNaturezaOperacao().getCdNaturezaOperacao();
                }
            }
        }
        
        return list;
    }

    /**
     * So compara se é a mesma se tiver o idNotaFornecedor
     */
    @Override
    public boolean equals(Object o) {
        // The identity check comes first, so an unsaved note still equals itself; any other pair
        // in which either id is null is unequal. The instanceof test lets subclass instances with
        // the same id compare equal.
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (!(o instanceof NotaFornecedor))
            return false;
        NotaFornecedor castedObj = (NotaFornecedor) o;
        if (this.idNotaFornecedor == null || castedObj.getIdNotaFornecedor() == null) {
            return false;
        } else {
            return (this.idNotaFornecedor.equals(castedObj.getIdNotaFornecedor()));
        }
    }

    /**
     * Appends only scalar header fields and leaves out references and collections, so printing a
     * note does not touch its items or lazily loaded associations.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[NotaFornecedor:");
        buffer.append(" idNotaFornecedor: ").append(this.idNotaFornecedor);
        buffer.append(" nrNotaFiscalFornecedor: ").append(this.nrNotaFiscalFornecedor);
        buffer.append(" nrSerieFornecedor: ").append(this.nrSerieFornecedor);
        buffer.append(" dtEmissao: ").append(this.dtEmissao);
        buffer.append(" dtRecebimento: ").append(this.dtRecebimento);
        buffer.append(" vlNota: ").append(this.vlNota);
        buffer.append(" vlMercadorias: ").append(this.vlMercadorias);
        buffer.append(" vlDescontoAcrescimo: ").append(this.vlDescontoAcrescimo);
        buffer.append(" vlOutrasDespesas: ").append(this.vlOutrasDespesas);
        buffer.append(" vlFrete: ").append(this.vlFrete);
        buffer.append(" vlSeguro: ").append(this.vlSeguro);
        buffer.append(" vlBaseIcms: ").append(this.vlBaseIcms);
        buffer.append(" vlIcms: ").append(this.vlIcms);
        buffer.append(" peIcms: ").append(this.peIcms);
        buffer.append(" vlIpi: ").append(this.vlIpi);
        buffer.append(" vlBaseIcmsSubstituicao: ").append(this.vlBaseIcmsSubstituicao);
        buffer.append(" vlIcmsSubstituicao: ").append(this.vlIcmsSubstituicao);
        buffer.append(" peIcmsSubstituicao: ").append(this.peIcmsSubstituicao);
        buffer.append(" vlBaseIssqn: ").append(this.vlBaseIssqn);
        buffer.append(" vlIssqn: ").append(this.vlIssqn);
        buffer.append(" peIssqn: ").append(this.peIssqn);
        buffer.append(" vlPrevidenciaRural: ").append(this.vlPrevidenciaRural);
        buffer.append(" pePrevidenciaRural: ").append(this.pePrevidenciaRural);
        buffer.append(" vlInss: ").append(this.vlInss);
        buffer.append(" vlBaseImpostoRenda: ").append(this.vlBaseImpostoRenda);
        buffer.append(" vlImpostoRenda: ").append(this.vlImpostoRenda);
        buffer.append(" vlSestSenat: ").append(this.vlSestSenat);
        buffer.append(" vlDiferencaAliquotaIcms: ").append(this.vlDiferencaAliquotaIcms);
        buffer.append(" nrPlaca: ").append(this.nrPlaca);
        buffer.append(" qtPesoLiquido: ").append(this.qtPesoLiquido);
        buffer.append(" qtPesoBruto: ").append(this.qtPesoBruto);
        buffer.append(" txMarca: ").append(this.txMarca);
        buffer.append(" txEspecie: ").append(this.txEspecie);
        buffer.append(" qtVolumes: ").append(this.qtVolumes);
        buffer.append(" txNumeroVolume: ").append(this.txNumeroVolume);
        buffer.append(" nrControleNotaFiscal: ").append(this.nrControleNotaFiscal);
        buffer.append(" nrSeloFiscal: ").append(this.nrSeloFiscal);
        buffer.append(" nrSerieSeloFiscal: ").append(this.nrSerieSeloFiscal);
        buffer.append(" txObservacao: ").append(this.txObservacao);
        buffer.append(" dtImpressaoAp: ").append(this.dtImpressaoAp);
        buffer.append(" dmExportado: ").append(this.dmExportado);
        buffer.append(" dtExportado: ").append(this.dtExportado);
        buffer.append(" dmSituacao: ").append(this.dmSituacao);
        buffer.append(" dmLancamentoEfetivado: ").append(this.dmLancamentoEfetivado);
        buffer.append(" usuaIdLancamentoEfetivado: ").append(this.usuaIdLancamentoEfetivado);
        buffer.append(" dmSituacaoBeneficiamento: ").append(this.dmSituacaoBeneficiamento);
        buffer.append(" peDiferencaAliquotaIcms: ").append(this.peDiferencaAliquotaIcms);
        buffer.append(" dataStamp: ").append(this.dataStamp);
        buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
        buffer.append(" nrTituloPagar: ").append(this.nrTituloPagar);
        buffer.append(" dmNotaLiberada: ").append(this.dmNotaLiberada);
        buffer.append(" usuaIdLiberacao: ").append(this.usuaIdLiberacao);
        buffer.append(" dtSaida: ").append(this.dtSaida);
        buffer.append(" vlBaseContribuicao: ").append(this.vlBaseContribuicao);
        buffer.append(" vlContribuicao: ").append(this.vlContribuicao);
        buffer.append(" peContribuicao: ").append(this.peContribuicao);
        buffer.append(" dmTipoMoeda: ").append(this.dmTipoMoeda);
        buffer.append(" vlIndEconomico: ").append(this.vlIndEconomico);
        buffer.append(" vlAdiantamento: ").append(this.vlAdiantamento);
        buffer.append(" dtLiberacao: ").append(this.dtLiberacao);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Built only from the class name and idNotaFornecedor, so a note placed in a hash-based
     * collection before its id is assigned will hash differently afterwards.
     */
    @Override
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), idNotaFornecedor);
    }

    public java.util.List<NotaEntradaEscrita> getNotasEntradasEscritas() {
        return notasEntradasEscritas;
    }

    public void setNotasEntradasEscritas(java.util.List<NotaEntradaEscrita> notasEntradasEscritas) {
        java.util.List<NotaEntradaEscrita> oldValue = this.notasEntradasEscritas;
        this.notasEntradasEscritas = notasEntradasEscritas;
        changeSupport.firePropertyChange("notasEntradasEscritas",oldValue,notasEntradasEscritas);
    }

    public java.util.List<Beneficiamento> getBeneficiamentos() {
        return beneficiamentos;
    }

    public void setBeneficiamentos(java.util.List<Beneficiamento> beneficiamentos) {
        java.util.List<Beneficiamento> oldValue = this.beneficiamentos;
        this.beneficiamentos = beneficiamentos;
        changeSupport.firePropertyChange("beneficiamentos",oldValue,beneficiamentos);
    }

    public java.util.List<TituloNotaFornecedor> getTitulosNotasFornecedores() {
        return titulosNotasFornecedores;
    }

    public void setTitulosNotasFornecedores(java.util.List<TituloNotaFornecedor> titulosNotasFornecedores) {
        java.util.List<TituloNotaFornecedor> oldValue = this.titulosNotasFornecedores;
        this.titulosNotasFornecedores = titulosNotasFornecedores;
        changeSupport.firePropertyChange("titulosNotasFornecedores",oldValue,titulosNotasFornecedores);
    }

    public java.util.List<QuebraPesoNotaFornecedor> getQuebrasPesosNotasFornecedores() {
        return quebrasPesosNotasFornecedores;
    }

    public void setQuebrasPesosNotasFornecedores(java.util.List<QuebraPesoNotaFornecedor> quebrasPesosNotasFornecedores) {
        java.util.List<QuebraPesoNotaFornecedor> oldValue = this.quebrasPesosNotasFornecedores;
        this.quebrasPesosNotasFornecedores = quebrasPesosNotasFornecedores;
        changeSupport.firePropertyChange("quebrasPesosNotasFornecedores",oldValue,quebrasPesosNotasFornecedores);
    }
    
    /**
     * Itens de estoque dos itens da nota, incluindo os consumos diretos
     */
    @Override
    public java.util.List<ItemEstoqueItf> getList() {
        // Builds a new list on every call. For each item in order, it adds that item's stock
        // entries, then the direct consumptions of each of its EstoqueItemNotaFornecedor. Items
        // without stock links contribute only getItensEstoques, and the item list has to be
        // non-null.
        List<ItemEstoqueItf> list = new ArrayList<ItemEstoqueItf>();
        for (ItemNotaFornecedor item : getItensNotasFornecedores()) {
            list.addAll(item.getItensEstoques());
            if (CollectionsUtil.isNotEmpty(item.getEstoquesItensNotasFornecedores())) {
                for (EstoqueItemNotaFornecedor estoqueItemNotaFornecedor : item.getEstoquesItensNotasFornecedores()) {
                    List<ConsumoDireto> consumosDiretos = estoqueItemNotaFornecedor.getConsumosDiretos();
                    if (CollectionsUtil.isNotEmpty(consumosDiretos)) {
                        list.addAll(consumosDiretos);
                    }
                }                
            }
        }
        return list;
    }

    /**
     * Stock movements are dated by the receipt date, whereas getDtLancamento, used for accounting,
     * returns the emission date.
     */
    @Override
    public LocalDate getDtMovimento() {
        return getDtRecebimento();
    }
    
    /**
     * Only a note of tipo "5" with an emitente and a ParametroMaterial gets a rural pension rate,
     * taken from the parameter for that emitente. In that case the observation text is rewritten
     * afterwards, even when the inner recalculation is skipped. In every other case the rate
     * becomes 0.0, and indexers, items and observation text are left untouched.
     */
    public void calculatePrevidenciaRural(ParametroMaterial parametroMaterial, ResourceBundle resource) {
       
        if (getEmitente()!=null && parametroMaterial !=null && tipoNota!=null && "5".equals(tipoNota.getDmTipoNota())) { // 5=Produtor
            // preciso buscar o percentual da previdencia do emitente    
            setPePrevidenciaRural(parametroMaterial.getPePrevidenciaRural(getEmitente()));
            // Recalculation runs only when the rate is known, indexers exist, and the item list is
            // non-empty and either not a PersistentBag or already initialised, so an unloaded bag
            // is not loaded here.
            if (pePrevidenciaRural != null && 
                getNotasFornecedoresIdx() != null &&
                getItensNotasFornecedores() != null &&
                getItensNotasFornecedores().size()>0 &&
                (!(getItensNotasFornecedores() instanceof org.hibernate.collection.PersistentBag) || ((org.hibernate.collection.PersistentBag)getItensNotasFornecedores()).wasInitialized()) ) {
                
                // calcular vpr total nos indexadores                
                for (NotaFornecedorIdx idx : getNotasFornecedoresIdx()) {
                    idx.calculePrevidenciaRural();
                }
                
                // calcular vpr de cada item
                for (ItemNotaFornecedor item : getItensNotasFornecedores()) {
                    // Every item receives the note-level rate, replacing whatever rate it carried
                    // before.
                    item.setPePrevidenciaRural(pePrevidenciaRural);
                }
            }    

            // acertar o valor da PR ja existente na observação
            atualizaObsFunrural(resource);
        } else {
            // zerar o percentual da previdência rural da nota
            setPePrevidenciaRural(new Double(0.0));
        }
        
    }

    /**
     * Busca as sugestões contábeis de cada item da nota
     * 
     * @return
     */
    public List<SugestaoContabil> getSugestoesContabeisDosItens(){
        // Returns a new, possibly empty list of non-null suggestions in item order; two items that
        // share the same suggestion put it in the list twice.
        List<SugestaoContabil> sugestoesContabeis = new ArrayList<SugestaoContabil>();
        if(this.getItensNotasFornecedores() != null){           
            for (ItemNotaFornecedor itnf : this.getItensNotasFornecedores()) {
                if(itnf.getSugestaoContabil() != null){
                    sugestoesContabeis.add(itnf.getSugestaoContabil());
                }
            }
        }
        return sugestoesContabeis;
    }

    
    /**
     * Acts only when the company's cdClienteSh equals one of two ClienteSHConstants codes; other
     * companies keep their observation unchanged. It needs indiceEconomico and its indexer,
     * because both are dereferenced to build the line.
     */
    private void atualizaObsFunrural(ResourceBundle resource) {
        // acertar o valor da PR ja existente na observação
        if (getEmpresa() != null && (ClienteSHConstants.CD_ABUHLER == empresa.getCdClienteSh() || ClienteSHConstants.CD_COUROADA == empresa.getCdClienteSh())) {
            if(getTxObservacao() == null){
                setTxObservacao("");
            }
            // The new line is made of CRLF, the bundle text for key FUNRURAL, a colon, the index
            // symbol, and the indexer's previdencia value formatted by InterfaceIdx.formatter.
            String tx = "\r\n" + resource.getString("FUNRURAL") + ": " + getIndiceEconomico().getNmSiglaIndiceEconomico() + " " + InterfaceIdx.formatter.format(getIndexador(getIndiceEconomico()).getVlPrevidenciaRural().doubleValue());
            // The search runs on an upper-cased copy, so an entry typed as "Funrural" is also
            // found and replaced rather than appended a second time.
            int i = getTxObservacao().toUpperCase().indexOf("FUNRURAL");
            if (i<0) {
                setTxObservacao(getTxObservacao()+tx);
            } else {
                // Rewrites an existing FUNRURAL entry in place. The text is cut one character
                // before the match (at the start, if the text starts with FUNRURAL) and resumes
                // three characters after the first comma that follows it, so the old entry is
                // expected to end in a comma and two digits. With no comma after it, the old entry
                // runs to the end of the text.
                int f = getTxObservacao().indexOf(",", i);
                // Example: for the text "FUNRURAL: X 1,50 ok", i is 0 and the comma sits at 13.
                // The kept prefix is therefore empty, the suffix starts at 16, and the result is
                // the new line followed by " ok".
                setTxObservacao(getTxObservacao().substring(0, Math.max(i-1, 0))+tx+(f<0 ? "" : getTxObservacao().substring( f+3 )) );
            }
        }
    }
    
    /**
     * Judges the whole note by its first item only: the result is true when that item has a
     * natureza whose integer code divided by 1000 is 3. Example: 3102 / 1000 = 3 gives true, while
     * 1102 / 1000 = 1 gives false. An empty list gives false; the list must be non-null because
     * iterator() is called on it.
     */
    public boolean isNotaImportacao(){
        Iterator iterator = itensNotasFornecedores.iterator();
        if( iterator.hasNext() )
        {
            ItemNotaFornecedor itemNotaFornecedor = (ItemNotaFornecedor) iterator.next();
            return ( itemNotaFornecedor.getItemNaturezaOperacao() != null &&  itemNotaFornecedor.getItemNaturezaOperacao().getNaturezaOperacao().getCdNaturezaOperacao() / 1000 == 3 );            
        }
        return false;
    }
    
    /**
     * Editable only while dmNotaLiberada is exactly "N", dmSituacao is not "9", and any linked
     * NotaFiscalEntrada is still in an editable state. isPermitidoLiberarCampos uses a different
     * rule: it also refuses printed notes, but it accepts a null release flag and ignores the
     * NotaFiscalEntrada.
     */
    public boolean canEdit() {
        return "N".equals(dmNotaLiberada) && !"9".equals(dmSituacao) && canEditNotaFiscalEntrada();
    }

    private boolean canEditNotaFiscalEntrada() {
        // Without a linked NotaFiscalEntrada there is nothing to restrict.
        if (notaFiscalEntrada == null) {
            return true;
        }
        
        // Only DIGITADA, REJEITADA and REDIGITADA allow editing; any other situation, including
        // null, returns false. The enum constants are compared with ==, which for enums is
        // identity.
        if (notaFiscalEntrada.getSituacaoNFe() == SituacaoNFe.DIGITADA || 
            notaFiscalEntrada.getSituacaoNFe() == SituacaoNFe.REJEITADA || 
            notaFiscalEntrada.getSituacaoNFe() == SituacaoNFe.REDIGITADA ) {
            return true;
        }
        
        return false;
    }
        
    /**
     * The interface accessors below map this note onto the shared invoice and accounting
     * contracts: the person is the emitente, the lançamento date is the emission date, and both
     * item views hand out the same live item list, so changes made through them change the note.
     */
    @Override
    public Pessoa getPessoa() {
        return getEmitente();
    }
          
    @Override
    public LocalDate getDtLancamento() {
         return this.getDtEmissao();
    }

    @Override
    public java.util.List<ItemNotaFornecedor> getItensContabeisInterface() {
         return getItensNotasFornecedores();
    }

    @Override
    public java.util.List<ItemNotaFornecedor> getItensNotasFiscais() {
        return getItensNotasFornecedores();
    }

    /**
     * Returns exactly what getIndexador picks, including its wildcard match on a null
     * parametroIndexador.
     */
    @Override
    public NotaFiscalIdxItf getNotaIdx(IndiceEconomico indice) {
        return getIndexador(indice);
    }

    public java.util.List<NotaFornecedorImpostoIdx> getNotasFornecedoresImpostosIdx() {
        return notasFornecedoresImpostosIdx;
    }

    /**
     * Plain assignment without a property change event, unlike the other list setters here.
     */
    public void setNotasFornecedoresImpostosIdx(java.util.List<NotaFornecedorImpostoIdx> notasFornecedoresImpostosIdx) {
        this.notasFornecedoresImpostosIdx = notasFornecedoresImpostosIdx;
    }

    /**
     * Delegates to the private lookup by the tax's numeric code; imposto has to be non-null.
     */
    @Override
    @Deprecated
    public NotaFiscalImpostoIdxItf getNotaImpostoIdx(IndiceEconomico indice, Imposto imposto) {
        return getNotaImpostoIdx(indice, imposto.getCdImposto());
    }

    /**
     * Returns the first tax indexer in list order whose parametroIndexador is null or matches the
     * index id, and whose tax type equals the one requested; an index mismatch just moves on to
     * the next entry. Returns null when nothing matches.
     */
    @Override
    public NotaFiscalImpostoIdxItf getNotaImpostoIdx(IndiceEconomico indice, TipoImpostoEnum tipoImpostoEnum) {
        for (NotaFornecedorImpostoIdx impostoIdx : notasFornecedoresImpostosIdx) {
            if (impostoIdx.getParametroIndexador() == null
                    || impostoIdx.getParametroIndexador()
                                 .getIndiceEconomico()
                                 .getIdIndiceEconomico()
                                 .equals(indice.getIdIndiceEconomico()))
                if (impostoIdx.getImposto().getTipoImposto().equals(tipoImpostoEnum))
                    return impostoIdx;
        }

        return null;
    }

    /**
     * Same matching as the TipoImpostoEnum overload, but compares the Integer tax code with
     * equals, so a null cdImposto never matches.
     */
    private NotaFiscalImpostoIdxItf getNotaImpostoIdx(IndiceEconomico indice, Integer cdImposto) {
        for (NotaFornecedorImpostoIdx impostoIdx : notasFornecedoresImpostosIdx) {
            if (impostoIdx.getParametroIndexador() == null
                    || impostoIdx.getParametroIndexador()
                                 .getIndiceEconomico()
                                 .getIdIndiceEconomico()
                                 .equals(indice.getIdIndiceEconomico()))
                if (impostoIdx.getImposto().getCdImposto().equals(cdImposto))
                    return impostoIdx;
        }

        return null;
    }

    /**
     * Returns null rather than an empty list, so callers going through the interface have to guard
     * against null.
     */
    @Override
    public List getNotasClientesComissoes() {
        return null;
    }

    /**
     * Hands out the titulosNotasFornecedores list itself rather than a copy.
     */
    @Override
    public List getTitulosNotas() {
        return getTitulosNotasFornecedores();
    }

    /**
     * True as soon as one item's natureza has dmFaturamento "S". Items without a natureza are
     * skipped, and a null or empty list gives false.
     */
    public boolean algumItemGeraTitulo() {
        
        if(getItensNotasFornecedores() != null){
        
            for (ItemNotaFornecedor itemNotaFornecedor : getItensNotasFornecedores()) {
                if(itemNotaFornecedor.getItemNatureza() != null){
                    if("S".equals(itemNotaFornecedor.getItemNatureza().getDmFaturamento())){
                        return true;
                    }
                }
            }
        
        }    
        return false;
    }

    /**
     * The interface's invoice number is the supplier's number as stored, not nrControleNotaFiscal.
     */
    @Override
    public String getNrNotaFiscal() {
        return getNrNotaFiscalFornecedor();
    }

    /**
     * getTxDadoAdicional and getHrSaida have no backing field on this note and always return null.
     */
    @Override
    public String getTxDadoAdicional() {
        return null;
    }

    @Override
    public Date getHrSaida() {
        return null;
    }

    @Override
    public Pessoa getPessoaTransportadora() {
        return getTransportador();
    }

    /**
     * No driver name is stored on the note, so this is always null.
     */
    @Override
    public String getNmMotorista() {
        return null;
    }

    /**
     * The vehicle plate and the trailer plate (getNrPlacaCarreta) both come from the single
     * nrPlaca field.
     */
    @Override
    public String getNrPlacaVeiculo() {        
        return getNrPlaca();
    }

    /**
     * The interface's number text maps to txNumeroVolume.
     */
    @Override
    public String getTxNumero() {
        return getTxNumeroVolume();
    }

    public java.util.List<NotaFornecedor> getNotasFornecedoresRateios() {
        return notasFornecedoresRateios;
    }

    public void setNotasFornecedoresRateios(java.util.List<NotaFornecedor> notasFornecedoresRateios) {
        java.util.List<NotaFornecedor> oldValue = this.notasFornecedoresRateios;
        this.notasFornecedoresRateios = notasFornecedoresRateios;
        changeSupport.firePropertyChange("notasFornecedoresRateios",oldValue,notasFornecedoresRateios);
    }

    /**
     * Adds each item's getValorTotal for the index, rounding every item to 2 decimals with
     * HALF_EVEN before adding, so the total can differ from rounding the raw sum. Example: two
     * items of 0.125 become 0.12 each and total 0.24, while the raw sum 0.25 would stay 0.25. A
     * null list, an empty list or a PersistentBag not yet loaded gives zero without loading
     * anything.
     */
    public BigDecimal getTotalItens(IndiceEconomico indice) {
        BigDecimal total = BigDecimal.ZERO;
        if(itensNotasFornecedores != null && itensNotasFornecedores.size()>0 && (!(itensNotasFornecedores instanceof org.hibernate.collection.PersistentBag) || ((org.hibernate.collection.PersistentBag)itensNotasFornecedores).wasInitialized())){
            for (ItemNotaFornecedor item : itensNotasFornecedores) {
                total = total.add(new BigDecimal(item.getValorTotal(indice)).setScale(2, BigDecimal.ROUND_HALF_EVEN));
            }
        }
        return total;
    }
    
    /**
     * When cdClienteSh equals one particular ClienteSHConstants code, the product value is the
     * running total of each item indexer's vlItem through DecimalUtil.somar with a scale argument
     * of 8. For any other code it is the vlProduto of the note's own indexer for the index, which
     * then has to exist.
     */
    @Override
    public BigDecimal getVlProdutoImpressao(IndiceEconomico indice, Integer cdClienteSh) {
        BigDecimal vlProduto = new BigDecimal(0);
        
            if(ClienteSHConstants.CD_CBC == cdClienteSh){
                for (ItemNotaFornecedor item : itensNotasFornecedores){
                    ItemNotaFornecedorIdx itemNotaFornecedorIdx = item.getItemNotaFornecedorIdx(indice);                
                    vlProduto = new BigDecimal(DecimalUtil.somar(vlProduto, itemNotaFornecedorIdx.getVlItem(), 8));
                }        
            } else {
                vlProduto = vlProduto.add(new BigDecimal(this.getIndexador(indice).getVlProduto()));
            }         
        
        return vlProduto;
    }

    /**
     * Highest item sequence, treating a null sequence as 0; for example, sequences 1, null and 4
     * give 4, and an empty list gives 0. The item list has to be non-null.
     */
    public int getMaiorSequencia(){
        int max = 0;
        for (ItemNotaFornecedor itemNotaFornecedor : getItensNotasFornecedores()) {
            max = Math.max(max, itemNotaFornecedor.getSqItemNotaFornecedor() == null ? 0 : itemNotaFornecedor.getSqItemNotaFornecedor());
        }
        return max;
    }
    
    /**
     * True when any divergence whose Divergencia has dmBloqueia SIM still has no solution date;
     * non-blocking or solved divergences do not count. The list has to be non-null, which
     * add(DivergenciaNotaFornecedor) ensures once anything has been added through it.
     */
    public boolean possuiDivergenciasNaoSolucinadas(){
        for (DivergenciaNotaFornecedor divergenciaNota : getDivergenciasNotasFornecedores()) {
            if(SimNao.SIM.equals(divergenciaNota.getDivergencia().getDmBloqueia()) && divergenciaNota.getDtSolucao() == null){
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the same tipo "5" and emitente test as calculatePrevidenciaRural, without needing a
     * ParametroMaterial.
     */
    public boolean geraPrevidencialRural(){               
        return (getEmitente()!=null && tipoNota!=null && "5".equals(tipoNota.getDmTipoNota())); // 5=Produtor
    }
    
    /**
     * Copies identifying header fields into a new NotaFornecedorQueryView. empresa and emitente
     * have to be non-null because their nmFantasia is read.
     */
    public NotaFornecedorQueryView toArray() {
        NotaFornecedorQueryView view = new NotaFornecedorQueryView();
        
        view.setIdNotaFornecedor(this.getIdNotaFornecedor());
        view.setNmEmpresa(this.getEmpresa().getNmFantasia());
        view.setNrNotaFiscalFornecedor(this.getNrNotaFiscalFornecedor());
        view.setNrSerieFornecedor(this.getNrSerieFornecedor());
        view.setNmEmitente(this.getEmitente().getNmFantasia());
        view.setDtEmissao(this.getDtEmissao());
        view.setDtRecebimento(this.getDtRecebimento());
        view.setDmNotaLiberada(this.dmNotaLiberada);
        view.setDmSituacao(this.getDmSituacao());
        view.setDataStamp(this.dataStamp);
        view.setUsuarioStamp(this.usuarioStamp);
        return view;
    }
    
    /**
     * Adds getValorARatear of every item of every linked rateio note. Example: linked items worth
     * 40 and 60 give 100, while with no linked items the sum stays 0 and is replaced by 1 below.
     * The rateio list and each note's item list have to be non-null.
     */
    public java.math.BigDecimal getValorLancadoPorNotasRateadas(IndiceEconomico indice){
        java.math.BigDecimal valorLancadoNoEstoque = new BigDecimal(0);
        for (NotaFornecedor notaRateanda : getNotasFornecedoresRateios()) {
            for (ItemNotaFornecedor itemRateando : notaRateanda.getItensNotasFornecedores()) {
                valorLancadoNoEstoque = valorLancadoNoEstoque.add(itemRateando.getValorARatear(indice));
            }
        }
        
        // para não dar divisão por 0 deixar no mínimo 1
        if ( valorLancadoNoEstoque.doubleValue() == 0 ) {
            valorLancadoNoEstoque = new BigDecimal(1);
        }
        
        return valorLancadoNoEstoque;
    }
    
    /**
     * Takes the movement value of the first stock entry of the first item, through that entry's
     * indexer for the index; any further items and entries are ignored. The note needs at least
     * one item with at least one stock entry.
     */
    public BigDecimal getValorARatear(IndiceEconomico indice) {
        ItemNotaFornecedor itemNotaFornecedor = getItensNotasFornecedores().get(0);
        // presume um estoque por item da entrada
        EstoqueItemNotaFornecedor estoqueItemNotaFornecedor = itemNotaFornecedor.getEstoquesItensNotasFornecedores().get(0);
        
        return new BigDecimal(estoqueItemNotaFornecedor.getIndexador(indice).getVlMovimento());
    }

    /**
     * Decided only by the TipoNota flag dmRateio being "S"; a null tipo gives false, and the
     * rateio list is not consulted.
     */
    public boolean isNotaRateio() {
        return getTipoNota() != null && "S".equals(getTipoNota().getDmRateio());
    }

    /**
     * Returns the discount or surcharge of the note's indexer as a percentage of the goods total.
     * The goods total is the indexer's vlMercadorias when positive, otherwise the sum of the
     * items' vlItem for indiceEconomico. Example: a discount of 15 over goods of 200 gives 15 ×
     * 100 / 200 = 7.5000, kept to 4 decimals with HALF_UP. A total that is not positive gives 0.0,
     * and an indexer for indiceEconomico is needed.
     */
    public Double getPeDescontoAcrecimo() {
        Double vlTotalItens = new Double(0);
        if ( getIndexador(getIndiceEconomico()).getVlMercadorias() > 0 ) {
            vlTotalItens = getIndexador(getIndiceEconomico()).getVlMercadorias();
        } else {
            for (ItemNotaFornecedor item : getItensNotasFornecedores()) {
                vlTotalItens = DecimalUtil.somar(vlTotalItens, item.getItemNotaFornecedorIdx(indiceEconomico).getVlItem(), 2);
            }
        }

        if (getIndexador(getIndiceEconomico()) != null && vlTotalItens > 0) {

            // Going through toString builds each BigDecimal from the Double's decimal text, so 0.1
            // enters as 0.1 rather than its binary expansion; only the final division is rounded.
            return new Double(new BigDecimal(getIndexador(getIndiceEconomico()).getVlDescontoAcrescimo().toString()).multiply(new BigDecimal("100")).divide(new BigDecimal(vlTotalItens.toString()), 4, BigDecimal.ROUND_HALF_UP).doubleValue());
        }
        return new Double(0.0);
    }

    /**
     * Normalises the supplier number and series: a null becomes empty, both are trimmed, and an
     * empty result is stored as a single space. Example: " 123 " and null end as "123" and " ".
     * Each step calls the setter, so listeners can see intermediate values such as null, then "",
     * then " ".
     */
    public void trimUK() {
        
        if ( getNrNotaFiscalFornecedor() == null ) {
            setNrNotaFiscalFornecedor("");
        }
        if ( getNrSerieFornecedor() == null ) {
            setNrSerieFornecedor("");
        }
        
        setNrNotaFiscalFornecedor(getNrNotaFiscalFornecedor().trim());
        setNrSerieFornecedor(getNrSerieFornecedor().trim());
        String nrNota = getNrNotaFiscalFornecedor().trim();
        String nrSerie = getNrSerieFornecedor().trim();
        
        if ( getNrNotaFiscalFornecedor().length()< 1 ) {
            nrNota =" ";
        }
        if ( getNrSerieFornecedor().length() < 1 ) {
            nrSerie = " ";
        }
        setNrNotaFiscalFornecedor(nrNota);
        setNrSerieFornecedor(nrSerie);
        
    }

    /**
     * Makes this note the owner of every suggested item before appending them all, creating a
     * plain ArrayList when the list is missing. There is no duplicate check and no property change
     * event, and the argument has to be non-null.
     */
    public void vinculaItensNotasFornecedores(List<ItemNotaFornecedor> itensNotaSugeridos) {
        for(ItemNotaFornecedor itemNotaFornecedor : itensNotaSugeridos){
            itemNotaFornecedor.setNotaFornecedor(this);
        }
        if(this.getItensNotasFornecedores() == null){
            this.itensNotasFornecedores = new ArrayList<ItemNotaFornecedor>();            
        }
        this.itensNotasFornecedores.addAll(itensNotaSugeridos);
    }
    
    /**
     * For every note indexer, recomputes ICMS base, ICMS, goods and note total from the item
     * indexers of that indexer's index. When the general parameter uses IVA, the note total also
     * includes the ICMS total. Example: one item with vlItem 100.00 and vlIcms 16.00 yields vlNota
     * 116.00 with IVA and 100.00 without. Other indexer fields and all header fields are left as
     * they are.
     */
    public void somaValoresItens(ParametroGeral parametroGeral) {
        for (NotaFornecedorIdx notaIdx : getNotasFornecedoresIdx()) {
            Double vlBaseIcms = new Double(0);
            Double vlIcms = new Double(0);
            Double vlMercadorias = new Double(0);
            Double vlNota = new Double(0);
            
            for(ItemNotaFornecedor itemNotaFornecedor : itensNotasFornecedores){            
                // The index comes from the indexer's parametroIndexador, so every indexer needs
                // one, and every item needs an indexer for that index.
                IndiceEconomico indice = notaIdx.getParametroIndexador().getIndiceEconomico();
                ItemNotaFornecedorIdx itemIdx = itemNotaFornecedor.getItemNotaFornecedorIdx(indice);            
                vlBaseIcms = DecimalUtil.somar(vlBaseIcms, itemIdx.getVlBaseIcms(), 2);
                vlIcms = DecimalUtil.somar(vlIcms, itemIdx.getVlIcms(), 2);                
                // Goods per item are the indexer's unit price times the owning item's quantity,
                // multiplied with a scale argument of 2 before being added.
                vlMercadorias = DecimalUtil.somar(vlMercadorias, DecimalUtil.multiplicar(itemIdx.getVlPrecoUnitario(), itemIdx.getItemNotaFornecedor().getQtItem(), 2), 2);
                vlNota = DecimalUtil.somar(vlNota, itemIdx.getVlItem(), 2);
            }            
            notaIdx.setVlBaseIcms(vlBaseIcms);
            notaIdx.setVlIcms(vlIcms);
            notaIdx.setVlMercadorias(vlMercadorias);
            // Only SimNao.SIM on dmUsaIVA adds ICMS to the note total; any other value, including
            // null, keeps the item total alone.
            if (SimNao.SIM.equals(parametroGeral.getDmUsaIVA())) {
                notaIdx.setVlNota(DecimalUtil.somar(4,vlNota,vlIcms));
            } else {
                notaIdx.setVlNota(vlNota);
            }
        }
    }
 
    public void setInformacoesComplementaresNotaFiscal(List<InformacaoComplementarNotaFiscal> informacoesComplementaresNotaFiscal) {
        java.util.List<InformacaoComplementarNotaFiscal> oldValue = this.informacoesComplementaresNotaFiscal;
        this.informacoesComplementaresNotaFiscal = informacoesComplementaresNotaFiscal;
        changeSupport.firePropertyChange("informacoesComplementaresNotaFiscal",oldValue,informacoesComplementaresNotaFiscal);
    }

    /**
     * On the first call, creates and stores an empty ArrayList without firing a property change,
     * so callers can add to the result directly.
     */
    public List<InformacaoComplementarNotaFiscal> getInformacoesComplementaresNotaFiscal() {
        if ( this.informacoesComplementaresNotaFiscal != null )
        	return this.informacoesComplementaresNotaFiscal;
        else
        {
        	this.informacoesComplementaresNotaFiscal = new ArrayList<InformacaoComplementarNotaFiscal>();
        	return informacoesComplementaresNotaFiscal;
        }
    }

    /**
     * Same sum as getVlBaseIcmsFromItens, but for an explicit index and with DecimalUtil.somar
     * given a scale of 2; every item needs an indexer for that index.
     */
    public Double getVlBaseItensIcms(IndiceEconomico indiceEconomico) {
        Double result = new Double(0.0);
        for (ItemNotaFornecedor itemNotaFornecedor : this.itensNotasFornecedores) {
            result = DecimalUtil.somar(result, itemNotaFornecedor.getItemNotaFornecedorIdx(indiceEconomico).getVlBaseIcms(),2);
        }
        return result;
    }

    /**
     * Flattens the LoteExpediente of every link of every item, in item order; a lote linked to two
     * items appears twice. The item and link lists have to be non-null.
     */
    public List<LoteExpediente> getLotesExpedientes() {
        List<LoteExpediente> lotes = new ArrayList<LoteExpediente>();
        for (ItemNotaFornecedor item : getItensNotasFornecedores()) {
            for (LoteExpedienteItemNotaFornecedor loteExpediente : item.getLotesExpedientesItensNotasFornecedores()) {
                lotes.add(loteExpediente.getLoteExpediente());
            }
        }
        return lotes;
    }

    public void setNotasFornecedoresTransportes(List<NotaFornecedor> notasFornecedoresTransportes) {
        java.util.List<NotaFornecedor> oldValue = this.notasFornecedoresTransportes;
        this.notasFornecedoresTransportes = notasFornecedoresTransportes;
        changeSupport.firePropertyChange("notasFornecedoresTransportes",oldValue,notasFornecedoresTransportes);
    }

    public List<NotaFornecedor> getNotasFornecedoresTransportes() {
        return notasFornecedoresTransportes;
    }
    
    /**
     * D A D O    D E S A T I V A D O 
     * USAR  {@link NotaFornecedor#getNotasFornecedoresTransportes()}
     * 
     * @param notaFornecedorTransporte
     */
    @Deprecated
    public void setNotaFornecedorTransporte(NotaFornecedor notaFornecedorTransporte) {
        NotaFornecedor oldValue= this.notaFornecedorTransporte;
        this.notaFornecedorTransporte = notaFornecedorTransporte;
        changeSupport.firePropertyChange("notaFornecedorTransporte",oldValue,notaFornecedorTransporte);
    }

    /**
     * @deprecated 
     * 
     * USAR  {@link NotaFornecedor#getNotasFornecedoresTransportes()}
     * 
     * @return notaFornecedorTransporte
     */
    @Deprecated
    public NotaFornecedor getNotaFornecedorTransporte() {
        return notaFornecedorTransporte;
    }
    
    public String getNrFaturaTransporte() {
        return nrFaturaTransporte;
    }

    public void setNrFaturaTransporte(String nrFaturaTransporte) {
        String oldValue= this.nrFaturaTransporte;
        this.nrFaturaTransporte = nrFaturaTransporte;
        changeSupport.firePropertyChange("nrFaturaTransporte",oldValue,nrFaturaTransporte);
    }

    /**
     * True only for a non-null, non-empty transport list; getSomatorioVlTotaisNotasTransportes
     * relies on this guard before iterating.
     */
    public boolean hasNotasTransporte() {
        return getNotasFornecedoresTransportes() != null && getNotasFornecedoresTransportes().size() > 0;
    }

    /**
     * @param indiceEconomico
     * @return Somatório do somatório dos vlTotalBrutosDosItens das notasFornecedoresTransportes
     */
    public double getSomatorioVlTotaisNotasTransportes(IndiceEconomico indiceEconomico) {
        // Adds getVlTotalBrutoDosItens of each linked transport note with a scale of 2; without
        // linked notes the result is 0.0. Example: transport notes totalling 120.50 and 79.50 give
        // 200.00.
        double somatorioVlNotasTransportes = 0.0;
        if(this.hasNotasTransporte()){
            for(NotaFornecedor notaTransporte : this.getNotasFornecedoresTransportes()){
                double totalBrutosDosItens = notaTransporte.getVlTotalBrutoDosItens(indiceEconomico);
                somatorioVlNotasTransportes = DecimalUtil.somar(somatorioVlNotasTransportes, totalBrutosDosItens, 2);
            }
        }
        return somatorioVlNotasTransportes;
    }
    
    /**
     * Soma o valor total dos itens para o indiceCorrente informado,
     * truncado em 2 casas decimais.
     * 
     * @param indiceCorrente
     * @return
     */
    public double getVlTotalBrutoDosItens(IndiceEconomico indiceCorrente) {
        // Starts at 0.0, so an empty item list gives 0.0, though the list itself has to be
        // non-null. Each addition passes a scale of 2 to DecimalUtil.somar, and truncateDouble
        // then cuts the final value to 2 decimals.
        Double totalBrutoDosItens = new Double(0.0);
        for(ItemNotaFornecedor itnf : getItensNotasFornecedores()){
            totalBrutoDosItens = DecimalUtil.somar(itnf.getValorTotal(indiceCorrente), totalBrutoDosItens , 2);
        }
        return DecimalUtil.truncateDouble(totalBrutoDosItens, 2);
    }

    /**
     * Linear search by sequence number. The first item wins if two share a sequence, null is
     * returned when none matches, and sq has to be non-null because equals is called on it.
     */
    public ItemNotaFornecedor getItemNotaFornecedor(Integer sq) {
        for (ItemNotaFornecedor itemNotaFornecedor : itensNotasFornecedores) {
            if(sq.equals(itemNotaFornecedor.getSqItemNotaFornecedor())){
                return itemNotaFornecedor;
            }
        }
        return null;
    }

    /**
     * Adds PIS from each item's indexer for the given index; every item needs an indexer for it,
     * and the item list has to be non-null. getVlCofins below follows the same pattern for COFINS.
     */
    public Double getVlPis(IndiceEconomico indiceEmpresa) {
        Double vlPis = new Double(0.0);
        for (ItemNotaFornecedor itemNotaFornecedor: itensNotasFornecedores) {
            vlPis = DecimalUtil.somar(vlPis, itemNotaFornecedor.getItemNotaFornecedorIdx(indiceEmpresa).getVlPis(), 2);
        }
        return vlPis;
    }

    public Double getVlCofins(IndiceEconomico indiceEmpresa) {
        Double vlCofins = new Double(0.0);
        for (ItemNotaFornecedor itemNotaFornecedor: itensNotasFornecedores) {
            vlCofins = DecimalUtil.somar(vlCofins, itemNotaFornecedor.getItemNotaFornecedorIdx(indiceEmpresa).getVlCofins(), 2);
        }
        return vlCofins;
    }

    /**
     * @param indiceEmpresa
     * @return valor das mercadorias do indexador do índice informado
     */
    @Override
    public Object getVlProdutoSemRetornos(IndiceEconomico indiceEmpresa) {
        // The interface declares Object; the value here is the Double, or null, returned by
        // getVlMercadoriasIndexador.
        return this.getVlMercadoriasIndexador(indiceEmpresa);
    }

    public void setNotaFiscalEntrada(NotaFiscalEntrada notaFiscalEntrada) {
        // Plain assignment with no event. Linking or unlinking a NotaFiscalEntrada changes what
        // canEdit allows.
        this.notaFiscalEntrada = notaFiscalEntrada;
    }

    public NotaFiscalEntrada getNotaFiscalEntrada() {
        return notaFiscalEntrada;
    }

    public UsuarioAntara getUsuarioDigitacao() {
        return usuarioDigitacao;
    }

    public void setUsuarioDigitacao(UsuarioAntara usuarioDigitacao) {
        // Plain assignment without a property change event.
        this.usuarioDigitacao = usuarioDigitacao;
    }

    public void setNrDanfe(String nrDanfe) {
        String oldValue= this.nrDanfe;
        this.nrDanfe = nrDanfe;
        changeSupport.firePropertyChange("nrDanfe",oldValue,nrDanfe);
    }

    public String getNrDanfe() {
        return nrDanfe;
    }
    
    /**
     * Indexed variant: returns null for a null index or when no indexer matches, otherwise the
     * indexer's value. getVlFrete, getVlSeguro and getVlOutrasDespesas below follow the same rule.
     */
    public Double getVlDescontoAcrescimo(IndiceEconomico indiceEmpresa) {
        if(indiceEmpresa == null) return null;
        NotaFornecedorIdx indexador = getIndexador(indiceEmpresa);
        return indexador == null ? null : indexador.getVlDescontoAcrescimo();
    }

    public Double getVlFrete(IndiceEconomico indiceEmpresa) {
        if(indiceEmpresa == null) return null;
        NotaFornecedorIdx indexador = getIndexador(indiceEmpresa);
        return indexador == null ? null : indexador.getVlFrete();
    }

    public Double getVlSeguro(IndiceEconomico indiceEmpresa) {
        if(indiceEmpresa == null) return null;
        NotaFornecedorIdx indexador = getIndexador(indiceEmpresa);
        return indexador == null ? null : indexador.getVlSeguro();
    }

    public Double getVlOutrasDespesas(IndiceEconomico indiceEmpresa) {
        if(indiceEmpresa == null) return null;
        NotaFornecedorIdx indexador = getIndexador(indiceEmpresa);
        return indexador == null ? null : indexador.getVlOutrasDespesas();
    }

    @Override
    public Double getSubTotalCfop(NaturezaOperacao naturezaOperacao) {
        return null;
    }

    public void setVlIvaRetenido(Double vlIvaRetenido) {
        Double oldValue= this.vlIvaRetenido;
        this.vlIvaRetenido = vlIvaRetenido;
        changeSupport.firePropertyChange("vlIvaRetenido",oldValue,vlIvaRetenido);
    }

    public Double getVlIvaRetenido() {
        return vlIvaRetenido;
    }

    /**
     * Unlike getIndexador, this compares whole IndiceEconomico objects with equals rather than ids
     * and has no wildcard for a null parametroIndexador. It returns 0 instead of null when nothing
     * matches, so a missing indexer reads as zero.
     */
    public Double getVlIvaRetenido(IndiceEconomico indiceEconomico) {
        if ( getNotasFornecedoresIdx() != null ) {
            for (NotaFornecedorIdx idx : getNotasFornecedoresIdx()) {
                if ( idx.getParametroIndexador().getIndiceEconomico().equals(indiceEconomico) ) {
                    return new Double( idx.getVlIvaRetenido() );
                }
            }
        }
        
        return new Double(0);
    }

    public void setVlIsr(Double vlIsr) {
        Double oldValue= this.vlIsr;
        this.vlIsr = vlIsr;
        changeSupport.firePropertyChange("vlIsr",oldValue,vlIsr);
    }

    public Double getVlIsr() {
        return vlIsr;
    }

    public void setVlCedular(Double vlCedular) {
        Double oldValue= this.vlCedular;
        this.vlCedular = vlCedular;
        changeSupport.firePropertyChange("vlCedular",oldValue,vlCedular);
    }

    public Double getVlCedular() {
        return vlCedular;
    }

    /**
     * Also compares IndiceEconomico objects with equals and has no wildcard for a null
     * parametroIndexador; it returns null when none matches. The indexer list has to be non-null.
     */
    public NotaFornecedorIdx getNotaFornecedorIdx(IndiceEconomico indice) {
        for (NotaFornecedorIdx idx : getNotasFornecedoresIdx()) {
            if(idx.getParametroIndexador().getIndiceEconomico().equals(indice)){
                return idx;
            }
        }
        return null;
    }
    
    /**
     * Adds every item's quantity with a scale argument of 6; for example, 1.5 and 2.25 give 3.75.
     */
    public Double getQtTotalItens() {
        Double qtTotal = 0.0;
        for (ItemNotaFornecedor item : itensNotasFornecedores) {
            qtTotal = DecimalUtil.somar(qtTotal, item.getQtItem(), 6);
        }
        return qtTotal;
    }

    public String getNrChaveNfe() {
        return nrChaveNfe;
    }

    public void setNrChaveNfe(String nrChaveNfe) {
        String oldValue= this.nrChaveNfe;
        this.nrChaveNfe = nrChaveNfe;
        changeSupport.firePropertyChange("nrChaveNfe",oldValue,nrChaveNfe);
    }
    
    /**
     * Creates the list if needed, appends the item and makes this note its owner. No event fires,
     * and duplicates are not checked.
     */
    public void addItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor) {
        if(this.itensNotasFornecedores == null){
            this.itensNotasFornecedores = new ArrayList<ItemNotaFornecedor>();
        }
        this.itensNotasFornecedores.add(itemNotaFornecedor);
        itemNotaFornecedor.setNotaFornecedor(this);
    }
    
    @Override
    public String getNrPlacaCarreta() {
        return getNrPlaca();
    }

    public TipoOperacaoConsumidorFinal getDmTipoOperacaoConsumidorFinal() {
        return dmTipoOperacaoConsumidorFinal;
    }

    public void setDmTipoOperacaoConsumidorFinal(TipoOperacaoConsumidorFinal dmTipoOperacaoConsumidorFinal) {
        TipoOperacaoConsumidorFinal oldValue= this.dmTipoOperacaoConsumidorFinal;
        this.dmTipoOperacaoConsumidorFinal = dmTipoOperacaoConsumidorFinal;
        changeSupport.firePropertyChange("dmTipoOperacaoConsumidorFinal",oldValue,dmTipoOperacaoConsumidorFinal);
    }

    public TipoPresencaComprador getDmTipoPresencaComprador() {
        return dmTipoPresencaComprador;
    }

    public void setDmTipoPresencaComprador(TipoPresencaComprador dmTipoPresencaComprador) {
        TipoPresencaComprador oldValue= this.dmTipoPresencaComprador;
        this.dmTipoPresencaComprador = dmTipoPresencaComprador;
        changeSupport.firePropertyChange("dmTipoPresencaComprador",oldValue,dmTipoPresencaComprador);
    }

    /**
     * Hora de emissão da nota
     */
    public LocalTime getHrEmissao() {
        return hrEmissao;
    }

    /**
     * Hora de emissão da nota
     */
    public void setHrEmissao(LocalTime hrEmissao) {
        LocalTime oldValue= this.hrEmissao;
        this.hrEmissao = hrEmissao;
        changeSupport.firePropertyChange("hrEmissao",oldValue,hrEmissao);
    }
    
    /**
     * False when no especie is set; otherwise ModeloDocumento.isNFe decides from the especie's
     * document model.
     */
    public boolean isNFe() {
        EspecieNotaFiscal especieNotaFiscal = getEspecieNotaFiscal();
        if (especieNotaFiscal==null) {
            return false;
        }
        ModeloDocumento modeloDocumento = especieNotaFiscal.getModeloDocumento();
        return ModeloDocumento.isNFe(modeloDocumento);
    }
    
    /**
     * Same test as isNotaImpressa.
     */
    public boolean isImpressa() {
        return "1".equals(getDmSituacao());
    }
    
    public boolean isLiberada(){
        return "S".equals(getDmNotaLiberada());
    }
    
    /**
     * Stops at the first item that reports a suggestion; a null or empty list gives false.
     */
    public boolean possuiAlgumItemComSugestaoContabil() {
        if(CollectionsUtil.isNotEmpty(getItensNotasFornecedores())){
            for (ItemNotaFornecedor itemNotaFornecedor : getItensNotasFornecedores()) {
                if(itemNotaFornecedor.possuiSugestaoContabil()){
                    return true;
                }
            }
        }
        return false;
    }    

    /**
     * Esse método faz o somatório da vlDifAliqIcms dos ItensNotasFornecedores.
     * O seu resultado é preparado apenas para o índice econômico da nota. 
     */
    public void calcularVlDiferencaAliquotaIcms() {
        // A null or empty item list returns before anything is written. Otherwise the sum (for
        // example, 3.10 and 1.90 give 5.00) is stored on the indexer found by getNotaFornecedorIdx
        // for the note's index, which has to exist. The header field vlDiferencaAliquotaIcms is
        // not touched.
        if (CollectionUtils.isEmpty(this.getItensNotasFornecedores()))
            return;
        
        Double total = new Double(0);
        for (ItemNotaFornecedor item : this.getItensNotasFornecedores()) {
            total = DecimalUtil.somar(2, total, item.getItemNotaFornecedorIdx(this.getIndiceEconomico()).getVlDiferencaAliqIcms());
        }

        NotaFornecedorIdx notaFornecedorIdx = this.getNotaFornecedorIdx(this.getIndiceEconomico());
        notaFornecedorIdx.setVlDiferencaAliqIcms(total);
    }

    /**
     * True only when the note is not printed ("1"), not cancelled ("9") and not released ("S"). A
     * null release flag counts as not released here, whereas canEdit needs "N".
     */
    public boolean isPermitidoLiberarCampos() {
        if (!isNotaImpressa() && !isNotaCancelada() && !isNotaLiberada())
            return true;
        else
            return false;
    }

    public boolean isNotaImpressa() {
        return "1".equals(this.getDmSituacao());
    }
    
    /**
     * isNotaNaoLiberada and isNotaLiberada are not complements: null, or any value other than "N"
     * and "S", makes both false.
     */
    public boolean isNotaNaoLiberada() {
        return "N".equals(this.getDmNotaLiberada());
    }
    
    public boolean isNotaLiberada() {
        return "S".equals(this.getDmNotaLiberada());
    }

    public boolean isNotaCancelada() {
        return "9".equals(this.getDmSituacao());
    }

    /**
     * Exposes the linked NotaFiscalEntrada under the NotaFiscal interface; returns null when none
     * is linked.
     */
    @Override
    public NotaFiscal getNotaFiscal() {
        return getNotaFiscalEntrada();
    }

}
