/*
 * Holds one flat row of report data that mixes header-level fields (idPedido through
 * txObsLibFinanceira) with item-level, article, pricing and address fields, and is filled entirely
 * through setters. The derived getters prefixed getTxDt or getTxDm, plus getTxDmSiglaFrete,
 * getTxDmSituacao, getTxDmSituacaoItem and getTxDmForro, turn the stored LocalDate values and code
 * strings into display text, and each returns an empty string when its source field is null. Five
 * lists of PedidoItemSubRepView carry child rows. They stay null until a setter or an add method
 * runs, and each add method creates an ArrayList on its first call. No getter derives one field
 * from another, so the numbers and codes a caller reads are exactly what was set.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Implements Serializable but declares no serialVersionUID, so the JVM computes one from the class
 * shape. Serialization also walks the five list fields and every element they hold.
 */
public class PedidoItemRepView implements Serializable {
    /**
     * The boxed Integer and Double fields default to null rather than zero, and their getters
     * return null until set. Code that reads a number for arithmetic has to handle the unset case
     * itself.
     */
    private Integer idPedido;
    private Integer nrPedido;
    private Integer nrAno;
    private String nmEmpresa;
    private String nmTipoPedido;
    private String nmCliente;
    private String nmClienteEntrega;
    private String nmRepresentante;
    private String nmTextoGeral;
    private String nmCondicaoPagamento;
    private String nmIndiceEconomico;
    private String nmCompanhia;
    private String nmGrupoArtigo;
    private String nmEstadoPele;
    /**
     * A Joda LocalDate has no time or zone part. getTxDtEmissao renders it as text for display.
     */
    private LocalDate dtEmissao;
    /**
     * Like the percentage-style Double fields below, this value is stored and returned as given.
     * Nothing in this class scales, rounds or combines it with other fields.
     */
    private Double vlIndEconomico;
    private Double peTransfIcms;
    private Double peDesconto;
    private Double peImposto;
    private Double peFrete;
    /**
     * Holds a code, not display text. getTxDmSituacao resolves it through
     * DomainFactory.situacaoPedido(), the same domain that getTxDmSituacaoItem uses for
     * dmSituacaoItem.
     */
    private String dmSituacao;
    /**
     * The three release groups (comercial, financeira, industrial) each pair a dm code with a
     * LocalDate and a user text. Only the dates get formatted getters; the codes and user texts
     * come back raw.
     */
    private String dmLiberacaoComercial;
    private LocalDate dtLiberacaoComercial;
    private String txUsuarioLibComercial;
    private String dmLiberacaoFinanceira;
    private LocalDate dtLiberacaoFinanceira;
    private String txUsuarioLibFinanceira;
    private String txObsLibFinanceira;
    private Integer idItemPedido;
    private Integer sqItemPedido;
    private String dmSituacaoItem;
    /**
     * qtPedido goes with cdUnidadeMedida, and qtPedidoGer goes with cdUnidadeMedidaGer. The class
     * does no unit conversion between the two pairs, so each quantity is only meaningful next to
     * its own unit code.
     */
    private Double qtPedido;
    private Double qtPedidoGer;
    private LocalDate dtEntrega;
    /**
     * Resolved to display text by getTxDmForro through DomainFactory.forro().
     */
    private String dmForro;
    /**
     * Resolved to display text by getTxDmInspecaoFabrica through the SimNao enum rather than
     * through DomainFactory.
     */
    private String dmInspecaoFabrica;
    private String dmLiberacaoIndustrial;
    private String txUsuarioLibIndustrial;
    private String cdUnidadeMedida;
    private String cdUnidadeMedidaGer;
    private String nmPais;
    private String nmTamanhoAnimalBase;
    private String txArtigoCliente;
    private String nmProcedencia;
    private String nmGrupoTamanhoPrima;
    private String nmCor;
    private String nmCorFundo;
    private String nmEspessuraFinal;
    private String nmArtigo;
    private String nmTamanho;
    private String nmQualidade;
    private String nmTipoAcabado;
    private String nmGrupoAnimal;
    private String nmModulo;
    private String nmAnimalBase;
    private String nmPigmento;
    private String nmBrilho;
    private String nmFixacao;
    private String nmToque;
    private String nmTingimento;
    private String nmClasse;
    private String txObservacaoItem;
    private LocalDate dtLiberacaoIndustrial;
    private Integer idModulacaoItemPedido;
    private Double vlModulacao;
    private Double peModulacao;
    private Double vlUnitario;
    private String nmEndereco;
    private String nmBairro;
    private String txEmail;
    private String dmCep;
    private String txTelefone;
    private String txContatoPessoa;
    private String nmCidade;
    private String cdUnidadeFederativa;
    /**
     * Resolved to display text by getTxDmSiglaFrete through DomainFactory.siglaFrete().
     */
    private String dmSiglaFrete;

    /**
     * None of the five lists is initialised at declaration. A getter returns null until the
     * matching setter or add method runs, so readers must check for null before iterating.
     */
    private List<PedidoItemSubRepView> transportes;
    private List<PedidoItemSubRepView> locaisEntregas;
    private List<PedidoItemSubRepView> roteiros;
    private List<PedidoItemSubRepView> itensIdx;
    private List<PedidoItemSubRepView> locaisCarregamentos;


    public Integer getIdPedido() {
        return idPedido;
    }

    public void setIdPedido(Integer idPedido) {
        this.idPedido = idPedido;
    }

    public Integer getNrPedido() {
        return nrPedido;
    }

    public void setNrPedido(Integer nrPedido) {
        this.nrPedido = nrPedido;
    }

    public Integer getNrAno() {
        return nrAno;
    }

    public void setNrAno(Integer nrAno) {
        this.nrAno = nrAno;
    }

    public String getNmEmpresa() {
        return nmEmpresa;
    }

    public void setNmEmpresa(String nmEmpresa) {
        this.nmEmpresa = nmEmpresa;
    }

    public String getNmTipoPedido() {
        return nmTipoPedido;
    }

    public void setNmTipoPedido(String nmTipoPedido) {
        this.nmTipoPedido = nmTipoPedido;
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        this.nmCliente = nmCliente;
    }

    public String getNmClienteEntrega() {
        return nmClienteEntrega;
    }

    public void setNmClienteEntrega(String nmClienteEntrega) {
        this.nmClienteEntrega = nmClienteEntrega;
    }

    public String getNmRepresentante() {
        return nmRepresentante;
    }

    public void setNmRepresentante(String nmRepresentante) {
        this.nmRepresentante = nmRepresentante;
    }

    public String getNmTextoGeral() {
        return nmTextoGeral;
    }

    public void setNmTextoGeral(String nmTextoGeral) {
        this.nmTextoGeral = nmTextoGeral;
    }

    public String getNmCondicaoPagamento() {
        return nmCondicaoPagamento;
    }

    public void setNmCondicaoPagamento(String nmCondicaoPagamento) {
        this.nmCondicaoPagamento = nmCondicaoPagamento;
    }

    public String getNmIndiceEconomico() {
        return nmIndiceEconomico;
    }

    public void setNmIndiceEconomico(String nmIndiceEconomico) {
        this.nmIndiceEconomico = nmIndiceEconomico;
    }

    public String getNmCompanhia() {
        return nmCompanhia;
    }

    public void setNmCompanhia(String nmCompanhia) {
        this.nmCompanhia = nmCompanhia;
    }

    public String getNmGrupoArtigo() {
        return nmGrupoArtigo;
    }

    public void setNmGrupoArtigo(String nmGrupoArtigo) {
        this.nmGrupoArtigo = nmGrupoArtigo;
    }

    public String getNmEstadoPele() {
        return nmEstadoPele;
    }

    public void setNmEstadoPele(String nmEstadoPele) {
        this.nmEstadoPele = nmEstadoPele;
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }
    /**
     * Returns an empty string for a null date, so a report field shows blank instead of the text
     * "null". DateTimeFormat.shortDate() is a style-based Joda formatter that prints with the
     * default locale unless one is set, so the text layout follows the JVM locale.
     */
    public String getTxDtEmissao() {
        return getDtEmissao() == null ? "" : DateTimeFormat.shortDate().print(getDtEmissao());
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public Double getVlIndEconomico() {
        return vlIndEconomico;
    }

    public void setVlIndEconomico(Double vlIndEconomico) {
        this.vlIndEconomico = vlIndEconomico;
    }

    public Double getPeTransfIcms() {
        return peTransfIcms;
    }

    public void setPeTransfIcms(Double peTransfIcms) {
        this.peTransfIcms = peTransfIcms;
    }

    public Double getPeDesconto() {
        return peDesconto;
    }

    public void setPeDesconto(Double peDesconto) {
        this.peDesconto = peDesconto;
    }

    public Double getPeImposto() {
        return peImposto;
    }

    public void setPeImposto(Double peImposto) {
        this.peImposto = peImposto;
    }

    public Double getPeFrete() {
        return peFrete;
    }

    public void setPeFrete(Double peFrete) {
        this.peFrete = peFrete;
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        this.dmSituacao = dmSituacao;
    }

    public String getDmLiberacaoComercial() {
        return dmLiberacaoComercial;
    }

    public void setDmLiberacaoComercial(String dmLiberacaoComercial) {
        this.dmLiberacaoComercial = dmLiberacaoComercial;
    }

    public LocalDate getDtLiberacaoComercial() {
        return dtLiberacaoComercial;
    }

    public void setDtLiberacaoComercial(LocalDate dtLiberacaoComercial) {
        this.dtLiberacaoComercial = dtLiberacaoComercial;
    }
    /**
     * Follows the same rule as getTxDtEmissao: null gives an empty string, and any other date
     * gives Joda short-style text in the default locale.
     */
    public String getTxDtLiberacaoComercial() {
        return getDtLiberacaoComercial() == null ? "" : DateTimeFormat.shortDate().print(getDtLiberacaoComercial());
    }

    public String getTxUsuarioLibComercial() {
        return txUsuarioLibComercial;
    }

    public void setTxUsuarioLibComercial(String txUsuarioLibComercial) {
        this.txUsuarioLibComercial = txUsuarioLibComercial;
    }

    public String getDmLiberacaoFinanceira() {
        return dmLiberacaoFinanceira;
    }

    public void setDmLiberacaoFinanceira(String dmLiberacaoFinanceira) {
        this.dmLiberacaoFinanceira = dmLiberacaoFinanceira;
    }

    public LocalDate getDtLiberacaoFinanceira() {
        return dtLiberacaoFinanceira;
    }

    public void setDtLiberacaoFinanceira(LocalDate dtLiberacaoFinanceira) {
        this.dtLiberacaoFinanceira = dtLiberacaoFinanceira;
    }
    /**
     * Formats dtLiberacaoFinanceira with the same null-to-empty rule and locale-dependent short
     * style as the other date getters.
     */
    public String getTxDtLiberacaoFinanceira() {
        return getDtLiberacaoFinanceira() == null ? "" : DateTimeFormat.shortDate().print(getDtLiberacaoFinanceira());
    }

    public String getTxUsuarioLibFinanceira() {
        return txUsuarioLibFinanceira;
    }

    public void setTxUsuarioLibFinanceira(String txUsuarioLibFinanceira) {
        this.txUsuarioLibFinanceira = txUsuarioLibFinanceira;
    }

    public String getTxObsLibFinanceira() {
        return txObsLibFinanceira;
    }

    public void setTxObsLibFinanceira(String txObsLibFinanceira) {
        this.txObsLibFinanceira = txObsLibFinanceira;
    }

    public Integer getIdItemPedido() {
        return idItemPedido;
    }

    public void setIdItemPedido(Integer idItemPedido) {
        this.idItemPedido = idItemPedido;
    }

    public Integer getSqItemPedido() {
        return sqItemPedido;
    }

    public void setSqItemPedido(Integer sqItemPedido) {
        this.sqItemPedido = sqItemPedido;
    }

    public String getDmSituacaoItem() {
        return dmSituacaoItem;
    }

    public void setDmSituacaoItem(String dmSituacaoItem) {
        this.dmSituacaoItem = dmSituacaoItem;
    }

    public Double getQtPedido() {
        return qtPedido;
    }

    public void setQtPedido(Double qtPedido) {
        this.qtPedido = qtPedido;
    }

    public Double getQtPedidoGer() {
        return qtPedidoGer;
    }

    public void setQtPedidoGer(Double qtPedidoGer) {
        this.qtPedidoGer = qtPedidoGer;
    }

    public LocalDate getDtEntrega() {
        return dtEntrega;
    }

    public void setDtEntrega(LocalDate dtEntrega) {
        this.dtEntrega = dtEntrega;
    }
    /**
     * Formats dtEntrega. A null delivery date gives an empty string, not an exception.
     */
    public String getTxDtEntrega() {
        return getDtEntrega() == null ? "" : DateTimeFormat.shortDate().print(getDtEntrega());
    }

    public String getDmForro() {
        return dmForro;
    }

    public void setDmForro(String dmForro) {
        this.dmForro = dmForro;
    }

    public String getDmInspecaoFabrica() {
        return dmInspecaoFabrica;
    }

    public void setDmInspecaoFabrica(String dmInspecaoFabrica) {
        this.dmInspecaoFabrica = dmInspecaoFabrica;
    }

    /**
     * Only a null code is short-circuited to an empty string. Any other value goes to
     * SimNao.value, and the text shown is the toString of the constant it returns.
     */
    public String getTxDmInspecaoFabrica() {
        return getDmInspecaoFabrica() == null ? "" : SimNao.value(getDmInspecaoFabrica()).toString();
    }

    public String getDmLiberacaoIndustrial() {
        return dmLiberacaoIndustrial;
    }

    public void setDmLiberacaoIndustrial(String dmLiberacaoIndustrial) {
        this.dmLiberacaoIndustrial = dmLiberacaoIndustrial;
    }

    public String getTxUsuarioLibIndustrial() {
        return txUsuarioLibIndustrial;
    }

    public void setTxUsuarioLibIndustrial(String txUsuarioLibIndustrial) {
        this.txUsuarioLibIndustrial = txUsuarioLibIndustrial;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }

    public String getNmPais() {
        return nmPais;
    }

    public void setNmPais(String nmPais) {
        this.nmPais = nmPais;
    }

    public String getNmTamanhoAnimalBase() {
        return nmTamanhoAnimalBase;
    }

    public void setNmTamanhoAnimalBase(String nmTamanhoAnimalBase) {
        this.nmTamanhoAnimalBase = nmTamanhoAnimalBase;
    }

    public String getTxArtigoCliente() {
        return txArtigoCliente;
    }

    public void setTxArtigoCliente(String txArtigoCliente) {
        this.txArtigoCliente = txArtigoCliente;
    }

    public String getNmProcedencia() {
        return nmProcedencia;
    }

    public void setNmProcedencia(String nmProcedencia) {
        this.nmProcedencia = nmProcedencia;
    }

    public String getNmGrupoTamanhoPrima() {
        return nmGrupoTamanhoPrima;
    }

    public void setNmGrupoTamanhoPrima(String nmGrupoTamanhoPrima) {
        this.nmGrupoTamanhoPrima = nmGrupoTamanhoPrima;
    }

    public String getNmCor() {
        return nmCor;
    }

    public void setNmCor(String nmCor) {
        this.nmCor = nmCor;
    }

    public String getNmCorFundo() {
        return nmCorFundo;
    }

    public void setNmCorFundo(String nmCorFundo) {
        this.nmCorFundo = nmCorFundo;
    }

    public String getNmEspessuraFinal() {
        return nmEspessuraFinal;
    }

    public void setNmEspessuraFinal(String nmEspessuraFinal) {
        this.nmEspessuraFinal = nmEspessuraFinal;
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        this.nmArtigo = nmArtigo;
    }

    public String getNmTamanho() {
        return nmTamanho;
    }

    public void setNmTamanho(String nmTamanho) {
        this.nmTamanho = nmTamanho;
    }

    public String getNmQualidade() {
        return nmQualidade;
    }

    public void setNmQualidade(String nmQualidade) {
        this.nmQualidade = nmQualidade;
    }

    public String getNmTipoAcabado() {
        return nmTipoAcabado;
    }

    public void setNmTipoAcabado(String nmTipoAcabado) {
        this.nmTipoAcabado = nmTipoAcabado;
    }

    public String getNmGrupoAnimal() {
        return nmGrupoAnimal;
    }

    public void setNmGrupoAnimal(String nmGrupoAnimal) {
        this.nmGrupoAnimal = nmGrupoAnimal;
    }

    public String getNmModulo() {
        return nmModulo;
    }

    public void setNmModulo(String nmModulo) {
        this.nmModulo = nmModulo;
    }

    public String getNmAnimalBase() {
        return nmAnimalBase;
    }

    public void setNmAnimalBase(String nmAnimalBase) {
        this.nmAnimalBase = nmAnimalBase;
    }

    public String getNmPigmento() {
        return nmPigmento;
    }

    public void setNmPigmento(String nmPigmento) {
        this.nmPigmento = nmPigmento;
    }

    public String getNmBrilho() {
        return nmBrilho;
    }

    public void setNmBrilho(String nmBrilho) {
        this.nmBrilho = nmBrilho;
    }

    public String getNmFixacao() {
        return nmFixacao;
    }

    public void setNmFixacao(String nmFixacao) {
        this.nmFixacao = nmFixacao;
    }

    public String getNmToque() {
        return nmToque;
    }

    public void setNmToque(String nmToque) {
        this.nmToque = nmToque;
    }

    public String getNmTingimento() {
        return nmTingimento;
    }

    public void setNmTingimento(String nmTingimento) {
        this.nmTingimento = nmTingimento;
    }

    public String getNmClasse() {
        return nmClasse;
    }

    public void setNmClasse(String nmClasse) {
        this.nmClasse = nmClasse;
    }

    public String getTxObservacaoItem() {
        return txObservacaoItem;
    }

    public void setTxObservacaoItem(String txObservacaoItem) {
        this.txObservacaoItem = txObservacaoItem;
    }

    public LocalDate getDtLiberacaoIndustrial() {
        return dtLiberacaoIndustrial;
    }

    public void setDtLiberacaoIndustrial(LocalDate dtLiberacaoIndustrial) {
        this.dtLiberacaoIndustrial = dtLiberacaoIndustrial;
    }
    /**
     * Formats dtLiberacaoIndustrial in the same way as the other date getters.
     */
    public String getTxDtLiberacaoIndustrial() {
        return getDtLiberacaoIndustrial() == null ? "" : DateTimeFormat.shortDate().print(getDtLiberacaoIndustrial());
    }

    public Integer getIdModulacaoItemPedido() {
        return idModulacaoItemPedido;
    }

    public void setIdModulacaoItemPedido(Integer idModulacaoItemPedido) {
        this.idModulacaoItemPedido = idModulacaoItemPedido;
    }

    public Double getVlModulacao() {
        return vlModulacao;
    }

    public void setVlModulacao(Double vlModulacao) {
        this.vlModulacao = vlModulacao;
    }

    public Double getPeModulacao() {
        return peModulacao;
    }

    public void setPeModulacao(Double peModulacao) {
        this.peModulacao = peModulacao;
    }

    /**
     * The unit value is returned exactly as set. No discount, tax, freight or modulation
     * percentage from this object is applied to it here.
     */
    public Double getVlUnitario() {
        return vlUnitario;
    }

    public void setVlUnitario(Double vlUnitario) {
        this.vlUnitario = vlUnitario;
    }

    public String getNmEndereco() {
        return nmEndereco;
    }

    public void setNmEndereco(String nmEndereco) {
        this.nmEndereco = nmEndereco;
    }

    public String getNmBairro() {
        return nmBairro;
    }

    public void setNmBairro(String nmBairro) {
        this.nmBairro = nmBairro;
    }

    public String getTxEmail() {
        return txEmail;
    }

    public void setTxEmail(String txEmail) {
        this.txEmail = txEmail;
    }

    public String getDmCep() {
        return dmCep;
    }

    public void setDmCep(String dmCep) {
        this.dmCep = dmCep;
    }

    public String getTxTelefone() {
        return txTelefone;
    }

    public void setTxTelefone(String txTelefone) {
        this.txTelefone = txTelefone;
    }

    public String getTxContatoPessoa() {
        return txContatoPessoa;
    }

    public void setTxContatoPessoa(String txContatoPessoa) {
        this.txContatoPessoa = txContatoPessoa;
    }

    public String getNmCidade() {
        return nmCidade;
    }

    public void setNmCidade(String nmCidade) {
        this.nmCidade = nmCidade;
    }

    public String getCdUnidadeFederativa() {
        return cdUnidadeFederativa;
    }

    public void setCdUnidadeFederativa(String cdUnidadeFederativa) {
        this.cdUnidadeFederativa = cdUnidadeFederativa;
    }

    public String getDmSiglaFrete() {
        return dmSiglaFrete;
    }

    public void setDmSiglaFrete(String dmSiglaFrete) {
        this.dmSiglaFrete = dmSiglaFrete;
    }

    /**
     * Returns the stored list reference itself, not a copy, so callers that change the returned
     * list also change this object's state.
     */
    public List<PedidoItemSubRepView> getTransportes() {
        return transportes;
    }

    /**
     * Stores the given reference directly. A list passed in here is the one that addTransporte
     * appends to later, so it must support add, and the caller sees those additions.
     */
    public void setTransportes(List<PedidoItemSubRepView> transportes) {
        this.transportes = transportes;
    }

    /**
     * Creates the list on first use, which lets a report builder call this repeatedly without
     * setting up the list first. The null check and creation are not synchronized, so concurrent
     * first calls on one instance can each create a list and lose elements.
     */
    public void addTransporte(PedidoItemSubRepView view){
        if(this.getTransportes() == null){
            this.setTransportes(new ArrayList<>());
        }
        // Goes back through the getter rather than using a local reference, so the element lands
        // in whichever list is current after the lazy creation above. ArrayList also accepts a
        // null view and a duplicate view, keeping both as entries.
        this.getTransportes().add(view);
    }

    public List<PedidoItemSubRepView> getLocaisEntregas() {
        return locaisEntregas;
    }

    public void setLocaisEntregas(List<PedidoItemSubRepView> locaisEntregas) {
        this.locaisEntregas = locaisEntregas;
    }

    /**
     * Uses the same lazy-create-then-append pattern as addTransporte, applied to locaisEntregas.
     */
    public void addLocalEntrega(PedidoItemSubRepView view){
        if(this.getLocaisEntregas() == null){
            this.setLocaisEntregas(new ArrayList<>());
        }
        this.getLocaisEntregas().add(view);
    }

    public List<PedidoItemSubRepView> getRoteiros() {
        return roteiros;
    }

    public void setRoteiros(List<PedidoItemSubRepView> roteiros) {
        this.roteiros = roteiros;
    }

    /**
     * Appends to roteiros, creating it on the first call. Elements keep insertion order because
     * the backing list is an ArrayList unless a different list was set.
     */
    public void addRoteiro(PedidoItemSubRepView view){
        if(this.getRoteiros() == null){
            this.setRoteiros(new ArrayList<>());
        }
        this.getRoteiros().add(view);
    }

    public List<PedidoItemSubRepView> getItensIdx() {
        return itensIdx;
    }

    /**
     * Unlike the other lists, itensIdx has its add method further down, after the
     * locaisCarregamentos members, but it follows the same rules.
     */
    public void setItensIdx(List<PedidoItemSubRepView> itensIdx) {
        this.itensIdx = itensIdx;
    }

    public List<PedidoItemSubRepView> getLocaisCarregamentos() {
        return locaisCarregamentos;
    }

    public void setLocaisCarregamentos(List<PedidoItemSubRepView> locaisCarregamentos) {
        this.locaisCarregamentos = locaisCarregamentos;
    }

    /**
     * Lazily creates locaisCarregamentos on the first call, then appends. A list supplied earlier
     * through setLocaisCarregamentos is reused rather than replaced.
     */
    public void addLocalCarregamento(PedidoItemSubRepView view){
        if(this.getLocaisCarregamentos() == null){
            this.setLocaisCarregamentos(new ArrayList<>());
        }
        this.getLocaisCarregamentos().add(view);
    }

    /**
     * Lazily creates itensIdx on the first call, then appends.
     */
    public void addItemIdx(PedidoItemSubRepView view){
        if(this.getItensIdx() == null){
            this.setItensIdx(new ArrayList<>());
        }
        this.getItensIdx().add(view);
    }


    /**
     * Resolves dmSiglaFrete in three steps: DomainFactory.siglaFrete() supplies the domain,
     * getDomainOption looks up the option for the stored code, and the option's meaning is turned
     * into text with toString. Only a null code is short-circuited to an empty string.
     */
    public String getTxDmSiglaFrete(){return this.getDmSiglaFrete() == null ? "" : DomainFactory.siglaFrete().getDomainOption(this.getDmSiglaFrete()).getMeaning().toString();}
    /**
     * Resolves the header-level situation code through the situacaoPedido domain, returning an
     * empty string when the code is null.
     */
    public String getTxDmSituacao(){return this.getDmSituacao() == null ? "" : DomainFactory.situacaoPedido().getDomainOption(this.getDmSituacao()).getMeaning().toString();}
    /**
     * Uses the same situacaoPedido domain as getTxDmSituacao but reads the item-level code, so the
     * header and the item can show different texts from one lookup table.
     */
    public String getTxDmSituacaoItem(){return this.getDmSituacaoItem() == null ? "" : DomainFactory.situacaoPedido().getDomainOption(this.getDmSituacaoItem()).getMeaning().toString();}
    /**
     * Resolves dmForro through DomainFactory.forro() using the same lookup-then-toString chain,
     * with an empty string for a null code.
     */
    public String getTxDmForro() {
        return this.getDmForro() == null ? "": DomainFactory.forro().getDomainOption(this.getDmForro()).getMeaning().toString();
    }

}
