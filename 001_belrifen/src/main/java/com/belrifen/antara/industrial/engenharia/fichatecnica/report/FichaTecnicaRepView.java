package com.belrifen.antara.industrial.engenharia.fichatecnica.report;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoFichaTecnica;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Ficha técnica em forma legível para relatórios.
 **/
public class FichaTecnicaRepView implements Serializable {
    /**
     * idFtTonalidade is also carried by the child rows, so they can be matched to this sheet when
     * filling its lists.
     */
    private Integer idFichaTecnica;
    private Integer idFtFase;
    private Integer idFtTonalidade;
    private Integer idFtProcedencia;
    /**
     * Identificador da referência do banco de dados (Procedência).
     */
    private Integer idProcedencia;
    /**
     * Número da ficha técnica.
     */
    private Integer nrFichaTecnica;
    /**
     * Número da versão da ficha técnica.
     */
    private Integer nrVersao;
    /**
     * Nome do cliente referente a ficha técnica.
     */
    private String nmCliente;
    /**
     * Nome do artigo referente a ficha técnica.
     */
    private String nmArtigo;
    /**
     * Data de cadastro da ficha técnica.
     */
    private LocalDate dtCadastro;
    /**
     * Data da versão da ficha técnica.
     */
    private LocalDate dtVersao;
    /**
     * Tipo da ficha técnica, como código de {@link TipoFichaTecnica}.
     */
    private String dmTipoFichaTecnica;
    /**
     * Indica a procedência da ficha técnica.
     */
    private String dmProcedencia;
    /**
     * Código do toque referente a ficha técnica.
     */
    private String cdToque;
    /**
     * Descrição do toque referente a ficha técnica.
     */
    private String nmToque;
    /**
     * Descrição do brilho (variante) referente a ficha técnica.
     */
    private String nmBrilho;
    /**
     * Descrição do tingimento (variante) referente a ficha técnica.
     */
    private String nmTingimento;
    /**
     * Descrição da fixação (variante) referente a ficha técnica.
     */
    private String nmFixacao;
    /**
     * Descrição do pigmento (variante) referente a ficha técnica.
     */
    private String nmPigmento;
    /**
     * Código do tipo de acabado do produto referente a ficha técnica.
     */
    private String cdTipoAcabado;
    /**
     * Descrição do tipo de acabado do produto referente a ficha técnica.
     */
    private String nmTipoAcabado;
    /**
     * Tamanho do produto referente a ficha técnica.
     */
    private String nmTamanho;
    /**
     * Descrição do modelo do produto referente a ficha técnica.
     */
    private String nmModeloProduto;
    /**
     * Descrição do tipo do produto referente a ficha técnica.
     */
    private String nmTipoProduto;
    /**
     * Indica se o produto referente a ficha técnica é forrado, como código de {@link SimNao}.
     */
    private String dmProdutoForrado;
    /**
     * Nome da compania referente a ficha técnica.
     */
    private String nmCompanhia;
    /**
     * Indica a observação da ficha técnica.
     */
    private String txObservacao;
    /**
     * Nome do artigo no cliente.
     */
    private String nmArtigoCliente;
    /**
     * Código da fase de produção inicial referente a ficha técnica.
     */
    private String cdFaseProducaoInicial;
    /**
     * Descrição da fase de produção inicial referente a ficha técnica.
     */
    private String nmFaseProducaoInicial;
    /**
     * Código da fase de produção final referente a ficha técnica.
     */
    private String cdFaseProducaoFinal;
    /**
     * Descrição da Fase de produção final referente a ficha técnica.
     */
    private String nmFaseProducaoFinal;
    /**
     * Descrição da Procedência referente a ficha técnica.
     */
    private String nmProcedencia;
    /**
     * Prioridade MRP.
     */
    private Integer nrPrioridadeMrp;
    /**
     * Nome do País - Ficha Técnica
     */
    private String nmPais;
    /**
     * Nome do Animal Base - Ficha Técnica
     */
    private String nmAnimalBase;
    /**
     * Nome da Carcteristica - Ficha Técnica
     */
    private String nmCaracteristica;
    /**
     * Nome da Espessura Final - Ficha Técnica
     */
    private String nmEspessuraFinal;
    /**
     * Nome da Tonalidade - Ficha Técnica
     */
    private String nmTonalidade;
    /**
     * Código do uso da utilização - Ficha Técnica
     */
    private String cdUtilizacao;
    /**
     * Nome da ultilização - Ficha Técnica
     */
    private String nmUtilizacao;
    /**
     * Informa se uma ficha técnica é versão liberada.
     */
    private String dmVersaoLiberada;

    /**
     * Lista de operações referente à ficha técnica.
     */
    private List<FichaTecnicaOperacionalRepView> operacionais;
    /**
     * Lista de programações referentes à ficha técnica.
     */
    private List<FichaTecnicaProgramacaoRepView> programacoes;
    /**
     * Lista de cores referentes à ficha técnica.
     */
    private List<FichaTecnicaCorRepView> cores;
    /**
     * Lista de materiais referentes à ficha técnica.
     */
    private List<FichaTecnicaMatPrimaRepView> materiasPrimas;
    /**
     * Lista de liberações de qualidade referentes à ficha técnica.
     */
    private List<FichaTecnicaLibQualidadeRepView> liberacoesQualidade;
    /**
     * Lista de desdobramentos de ficha técnica referentes à ficha técnica.
     */
    private List<FichaTecnicaDesdobramentoRepView> desdobramentos;
    /**
     * Lista de produtos intermediários referentes à ficha técnica.
     */
    private List<FichaTecnicaProdElabRepView> produtosEmElaboracao;
    /**
     * Lista de produtos acabados referentes à ficha técnica.
     */
    private List<FichaTecnicaProdFinalRepView> produtosFinais;

    /**
     * The list getters return null until a setter or an add method runs, so callers must handle
     * null as well as empty.
     */
    public List<FichaTecnicaOperacionalRepView> getOperacionais() {
        return operacionais;
    }

    /**
     * The given list is stored by reference, so later add calls also change the caller's list.
     */
    public void setOperacionais(List<FichaTecnicaOperacionalRepView> operacionais) {
        this.operacionais = operacionais;
    }

    /**
     * The list is created on the first add, so the field stays null when nothing is added. Null
     * items are accepted and duplicates are not checked.
     */
    public void addOperacional(FichaTecnicaOperacionalRepView operacional) {
        if (this.getOperacionais() == null)
            this.setOperacionais(new ArrayList<>());
        this.getOperacionais().add(operacional);
    }

    public List<FichaTecnicaProgramacaoRepView> getProgramacoes() {
        return programacoes;
    }

    public void setProgramacoes(List<FichaTecnicaProgramacaoRepView> programacoes) {
        this.programacoes = programacoes;
    }

    /**
     * Same lazy creation as addOperacional: a null list is replaced by an empty ArrayList before
     * the add.
     */
    public void addProgramacao(FichaTecnicaProgramacaoRepView programacao) {
        if (this.getProgramacoes() == null)
            this.setProgramacoes(new ArrayList<>());
        this.getProgramacoes().add(programacao);
    }

    public List<FichaTecnicaCorRepView> getCores() {
        return cores;
    }

    public void setCores(List<FichaTecnicaCorRepView> cores) {
        this.cores = cores;
    }

    /**
     * Same lazy creation as addOperacional: a null list is replaced by an empty ArrayList before
     * the add.
     */
    public void addCor(FichaTecnicaCorRepView cor) {
        if (this.getCores() == null)
            this.setCores(new ArrayList<>());
        this.getCores().add(cor);
    }

    public List<FichaTecnicaMatPrimaRepView> getMateriasPrimas() {
        return materiasPrimas;
    }

    public void setMateriasPrimas(List<FichaTecnicaMatPrimaRepView> materiasPrimas) {
        this.materiasPrimas = materiasPrimas;
    }

    /**
     * Same lazy creation as addOperacional: a null list is replaced by an empty ArrayList before
     * the add.
     */
    public void addMateriaPrima(FichaTecnicaMatPrimaRepView materiaPrima) {
        if (this.getMateriasPrimas() == null)
            this.setMateriasPrimas(new ArrayList<>());
        this.getMateriasPrimas().add(materiaPrima);
    }

    public List<FichaTecnicaLibQualidadeRepView> getLiberacoesQualidade() {
        return liberacoesQualidade;
    }

    public void setLiberacoesQualidade(List<FichaTecnicaLibQualidadeRepView> liberacoesQualidade) {
        this.liberacoesQualidade = liberacoesQualidade;
    }

    /**
     * Same lazy creation as addOperacional: a null list is replaced by an empty ArrayList before
     * the add.
     */
    public void addLiberacaoQualidade(FichaTecnicaLibQualidadeRepView liberacaoQualidade) {
        if (this.getLiberacoesQualidade() == null)
            this.setLiberacoesQualidade(new ArrayList<>());
        this.getLiberacoesQualidade().add(liberacaoQualidade);
    }

    public List<FichaTecnicaDesdobramentoRepView> getDesdobramentos() {
        return desdobramentos;
    }

    public void setDesdobramentos(List<FichaTecnicaDesdobramentoRepView> desdobramentos) {
        this.desdobramentos = desdobramentos;
    }

    /**
     * Same lazy creation as addOperacional: a null list is replaced by an empty ArrayList before
     * the add.
     */
    public void addDesdobramento(FichaTecnicaDesdobramentoRepView desdobramento) {
        if (this.getDesdobramentos() == null)
            this.setDesdobramentos(new ArrayList<>());
        this.getDesdobramentos().add(desdobramento);
    }

    public List<FichaTecnicaProdFinalRepView> getProdutosFinais() {
        return produtosFinais;
    }

    public void setProdutosFinais(List<FichaTecnicaProdFinalRepView> produtosFinais) {
        this.produtosFinais = produtosFinais;
    }

    /**
     * Same lazy creation as addOperacional: a null list is replaced by an empty ArrayList before
     * the add.
     */
    public void addProdutoFinal(FichaTecnicaProdFinalRepView produtoFinal) {
        if (this.getProdutosFinais() == null)
            this.setProdutosFinais(new ArrayList<>());
        this.getProdutosFinais().add(produtoFinal);
    }

    public List<FichaTecnicaProdElabRepView> getProdutosEmElaboracao() {
        return produtosEmElaboracao;
    }

    public void setProdutosEmElaboracao(List<FichaTecnicaProdElabRepView> produtosEmElaboracao) {
        this.produtosEmElaboracao = produtosEmElaboracao;
    }

    /**
     * Same lazy creation as addOperacional: a null list is replaced by an empty ArrayList before
     * the add.
     */
    public void addProdutoEmElaboracao(FichaTecnicaProdElabRepView produtoEmElaboracao) {
        if (this.getProdutosEmElaboracao() == null)
            this.setProdutosEmElaboracao(new ArrayList<>());
        this.getProdutosEmElaboracao().add(produtoEmElaboracao);
    }

    public Integer getNrFichaTecnica() {
        return nrFichaTecnica;
    }

    public void setNrFichaTecnica(Integer nrFichaTecnica) {
        this.nrFichaTecnica = nrFichaTecnica;
    }

    public Integer getNrVersao() {
        return nrVersao;
    }

    public void setNrVersao(Integer nrVersao) {
        this.nrVersao = nrVersao;
    }


    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        this.nmCliente = nmCliente;
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        this.nmArtigo = nmArtigo;
    }

    public LocalDate getDtCadastro() {
        return dtCadastro;
    }

    public void setDtCadastro(LocalDate dtCadastro) {
        this.dtCadastro = dtCadastro;
    }

    /**
     * Gives "" rather than null when there is no date, so the report prints a blank cell. The
     * short style follows the default locale of the JVM, so the order of day and month can change
     * between servers.
     */
    public String getTxDtCadastro() {
        return this.getDtCadastro() == null ? "" : DateTimeFormat.shortDate().print(this.getDtCadastro());
    }

    public LocalDate getDtVersao() {
        return dtVersao;
    }

    public void setDtVersao(LocalDate dtVersao) {
        this.dtVersao = dtVersao;
    }

    /**
     * Same rule as getTxDtCadastro: "" when the date is null, otherwise the locale short format.
     */
    public String getTxDtVersao() {
        return this.getDtVersao() == null ? "" : DateTimeFormat.shortDate().print(this.getDtVersao());
    }

    public String getDmTipoFichaTecnica() {
        return dmTipoFichaTecnica;
    }

    public void setDmTipoFichaTecnica(String dmTipoFichaTecnica) {
        this.dmTipoFichaTecnica = dmTipoFichaTecnica;
    }

    /**
     * TipoFichaTecnica.value is called only for a non-null code, and a null code gives "". Any
     * other code goes to the enum lookup as it stands.
     */
    public String getTxDmTipoFichaTecnica() {
        return this.getDmTipoFichaTecnica() == null ? "" : TipoFichaTecnica.value(this.getDmTipoFichaTecnica()).toString();
    }

    /**
     * Unlike the tipo and forrado codes, this code gets no readable-text getter here.
     * nmProcedencia carries the description instead.
     */
    public String getDmProcedencia() {
        return dmProcedencia;
    }

    public void setDmProcedencia(String dmProcedencia) {
        this.dmProcedencia = dmProcedencia;
    }

    public String getCdToque() {
        return cdToque;
    }

    public void setCdToque(String cdToque) {
        this.cdToque = cdToque;
    }

    public String getNmToque() {
        return nmToque;
    }

    public void setNmToque(String nmToque) {
        this.nmToque = nmToque;
    }

    public String getNmBrilho() {
        return nmBrilho;
    }

    public void setNmBrilho(String nmBrilho) {
        this.nmBrilho = nmBrilho;
    }

    public String getNmTingimento() {
        return nmTingimento;
    }

    public void setNmTingimento(String nmTingimento) {
        this.nmTingimento = nmTingimento;
    }

    public String getNmFixacao() {
        return nmFixacao;
    }

    public void setNmFixacao(String nmFixacao) {
        this.nmFixacao = nmFixacao;
    }

    public String getNmPigmento() {
        return nmPigmento;
    }

    public void setNmPigmento(String nmPigmento) {
        this.nmPigmento = nmPigmento;
    }

    public String getCdTipoAcabado() {
        return cdTipoAcabado;
    }

    public void setCdTipoAcabado(String cdTipoAcabado) {
        this.cdTipoAcabado = cdTipoAcabado;
    }

    public String getNmTipoAcabado() {
        return nmTipoAcabado;
    }

    public void setNmTipoAcabado(String nmTipoAcabado) {
        this.nmTipoAcabado = nmTipoAcabado;
    }

    public String getNmTamanho() {
        return nmTamanho;
    }

    public void setNmTamanho(String nmTamanho) {
        this.nmTamanho = nmTamanho;
    }

    public String getNmModeloProduto() {
        return nmModeloProduto;
    }

    public void setNmModeloProduto(String nmModeloProduto) {
        this.nmModeloProduto = nmModeloProduto;
    }

    public String getNmTipoProduto() {
        return nmTipoProduto;
    }

    public void setNmTipoProduto(String nmTipoProduto) {
        this.nmTipoProduto = nmTipoProduto;
    }

    public String getDmProdutoForrado() {
        return dmProdutoForrado;
    }

    public void setDmProdutoForrado(String dmProdutoForrado) {
        this.dmProdutoForrado = dmProdutoForrado;
    }

    /**
     * Same pattern as getTxDmTipoFichaTecnica: "" when null, otherwise the text of the SimNao
     * value for the code.
     */
    public String getTxDmProdutoForrado() {
        return this.getDmProdutoForrado() == null ? "" : SimNao.value(this.getDmProdutoForrado()).toString();
    }

    public String getNmCompanhia() {
        return nmCompanhia;
    }

    public void setNmCompanhia(String nmCompanhia) {
        this.nmCompanhia = nmCompanhia;
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        this.txObservacao = txObservacao;
    }

    public String getNmArtigoCliente() {
        return nmArtigoCliente;
    }

    public void setNmArtigoCliente(String nmArtigoCliente) {
        this.nmArtigoCliente = nmArtigoCliente;
    }

    public Integer getIdFtFase() {
        return idFtFase;
    }

    public void setIdFtFase(Integer idFtFase) {
        this.idFtFase = idFtFase;
    }

    public String getCdFaseProducaoInicial() {
        return cdFaseProducaoInicial;
    }

    public void setCdFaseProducaoInicial(String cdFaseProducaoInicial) {
        this.cdFaseProducaoInicial = cdFaseProducaoInicial;
    }


    public String getNmFaseProducaoInicial() {
        return nmFaseProducaoInicial;
    }

    public void setNmFaseProducaoInicial(String nmFaseProducaoInicial) {
        this.nmFaseProducaoInicial = nmFaseProducaoInicial;
    }

    public String getCdFaseProducaoFinal() {
        return cdFaseProducaoFinal;
    }

    public void setCdFaseProducaoFinal(String cdFaseProducaoFinal) {
        this.cdFaseProducaoFinal = cdFaseProducaoFinal;
    }

    public String getNmFaseProducaoFinal() {
        return nmFaseProducaoFinal;
    }

    public void setNmFaseProducaoFinal(String nmFaseProducaoFinal) {
        this.nmFaseProducaoFinal = nmFaseProducaoFinal;
    }

    public Integer getIdFtProcedencia() {
        return idFtProcedencia;
    }

    public void setIdFtProcedencia(Integer idFtProcedencia) {
        this.idFtProcedencia = idFtProcedencia;
    }

    public Integer getIdProcedencia() {
        return idProcedencia;
    }

    public void setIdProcedencia(Integer idProcedencia) {
        this.idProcedencia = idProcedencia;
    }

    public String getNmProcedencia() {
        return nmProcedencia;
    }

    public void setNmProcedencia(String nmProcedencia) {
        this.nmProcedencia = nmProcedencia;
    }

    public Integer getNrPrioridadeMrp() {
        return nrPrioridadeMrp;
    }

    public void setNrPrioridadeMrp(Integer nrPrioridadeMrp) {
        this.nrPrioridadeMrp = nrPrioridadeMrp;
    }

    public String getNmPais() {
        return nmPais;
    }

    public void setNmPais(String nmPais) {
        this.nmPais = nmPais;
    }

    public String getNmAnimalBase() {
        return nmAnimalBase;
    }

    public void setNmAnimalBase(String nmAnimalBase) {
        this.nmAnimalBase = nmAnimalBase;
    }

    public String getNmCaracteristica() {
        return nmCaracteristica;
    }

    public void setNmCaracteristica(String nmCaracteristica) {
        this.nmCaracteristica = nmCaracteristica;
    }

    public String getNmEspessuraFinal() {
        return nmEspessuraFinal;
    }

    public void setNmEspessuraFinal(String nmEspessuraFinal) {
        this.nmEspessuraFinal = nmEspessuraFinal;
    }

    public Integer getIdFtTonalidade() {
        return idFtTonalidade;
    }

    public void setIdFtTonalidade(Integer idFtTonalidade) {
        this.idFtTonalidade = idFtTonalidade;
    }

    public Integer getIdFichaTecnica() {
        return idFichaTecnica;
    }

    public void setIdFichaTecnica(Integer idFichaTecnica) {
        this.idFichaTecnica = idFichaTecnica;
    }

    public String getNmTonalidade() {
        return nmTonalidade;
    }

    public void setNmTonalidade(String nmTonalidade) {
        this.nmTonalidade = nmTonalidade;
    }

    public String getCdUtilizacao() {
        return cdUtilizacao;
    }

    public void setCdUtilizacao(String cdUtilizacao) {
        this.cdUtilizacao = cdUtilizacao;
    }

    public String getNmUtilizacao() {
        return nmUtilizacao;
    }

    public void setNmUtilizacao(String nmUtilizacao) {
        this.nmUtilizacao = nmUtilizacao;
    }

    /**
     * Kept as a raw code string, with no conversion to text in this class.
     */
    public String getDmVersaoLiberada() {
        return dmVersaoLiberada;
    }

    public void setDmVersaoLiberada(String dmVersaoLiberada) {
        this.dmVersaoLiberada = dmVersaoLiberada;
    }
}
