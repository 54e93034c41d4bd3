/*
 * Carries the data needed to print one client invoice record: header numbers, dates, customer and
 * company identity, address, carrier and load details, plus child collections of items,
 * receivables, taxes, accounting entries, stock and processing rows. Setters store values and
 * getters return them with no checks. Only two members compute anything: getEnderecoCompleto
 * builds one address line from three fields, and the lists behind getRomaneiosItens and
 * addMovimentoBeneficiamento are created on demand. Every other list stays null until its setter
 * is called, so callers decide the fill order and must check for null.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.venda.faturamento.report.RomaneioItemView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Instances are Serializable, so every object reachable from the fields must also be serializable
 * for an instance to be written; the Joda LocalDate fields and standard ArrayList instances meet
 * that rule.
 */
public class ImpressaoEspelhoNotaCliente implements Serializable {

    /**
     * Scalar fields use boxed types with no defaults, so each is null until set; unboxing an unset
     * Integer or Double throws NullPointerException.
     */
    private Integer idNotaCliente;
    private Integer nrNotaFiscalCliente;
    private String nrSerie;
    private Integer nrControle;
    private String cdUnidadeFederativa;
    private Integer idCondicaoPagamento;
    private String nmCondicaoPagamento;
    private Integer cdEspecieNotaFiscal;
    private String nmEspecieNotaFiscal;
    private Integer cdPessoaCliente;
    private String nmRazaoSocialCliente;
    /**
     * Joda LocalDate holds a calendar date with no time of day or time zone.
     */
    private LocalDate dtEmissao;
    private LocalDate dtSaida;
    /**
     * Street, number and complement are read only through their getters by getEnderecoCompleto, so
     * a subclass overriding those getters changes the composed address too.
     */
    private String nmEndereco;
    private String nrEndereco;
    private String txComplemento;
    private String nmCidade;
    private String nmBairro;
    private String dmCep;
    private String nrInscricaoEstadual;
    private String dmCnpjCpf;
    private Integer cdEmpresa;
    private String nmRazaoSocialEmpresa;
    private Integer cdPessoaTransportadora;
    private String nmRazaoSocialTransportadora;
    private String dmCnpjCpfTransportadora;
    private Integer qtVolumes;
    private String txEspecie;
    private String txMarca;
    private String txNumero;
    private String nrPlacaVeiculo;
    /**
     * Weights and money amounts are Double, so sums built from them carry binary floating point
     * rounding.
     */
    private Double qtPesoLiquido;
    private Double qtPesoBruto;
    private Double vlFrete;
    private Double vlIndEconomico;
    private String dmSituacao;
    private String nmUnidadeFederativa;
    private String nmPais;

    /**
     * Each Object[] row is untyped and this class never reads a column from it, so column order
     * and types are fixed only by the code that fills the list and the code that prints it.
     */
    private List<Object[]> itensNotasClientes;
    private List<Object[]> titulosReceber;
    private List<Object[]> notasClientesImpostos;
    /**
     * Only the accounting entries use a typed row, and each of those rows holds its own nested
     * list of management entries.
     */
    private List<ImpressaoEspelhoNotaClientePreLancamentoContabil> notasClientesPreLancamentos;
    private List<Object[]> notasClientesEscritas;
    private List<Object[]> notasClientesEstoquesCouros;
    private List<Object[]> notasClientesEstoquesOutros;
    private List<Object[]> beneficiamentoRemessa;
    private List<Object[]> beneficiamentoRetorno;
    private List<RomaneioItemView> romaneiosItens;
    private List<MovimentoBeneficiamentoRepView> movimentosBeneficiamentos;

    public Integer getIdNotaCliente() {
        return idNotaCliente;
    }

    public void setIdNotaCliente(Integer idNotaCliente) {
        this.idNotaCliente = idNotaCliente;
    }

    public Integer getNrNotaFiscalCliente() {
        return nrNotaFiscalCliente;
    }

    public void setNrNotaFiscalCliente(Integer nrNotaFiscalCliente) {
        this.nrNotaFiscalCliente = nrNotaFiscalCliente;
    }

    public String getNrSerie() {
        return nrSerie;
    }

    public void setNrSerie(String nrSerie) {
        this.nrSerie = nrSerie;
    }

    public String getCdUnidadeFederativa() {
        return cdUnidadeFederativa;
    }

    public void setCdUnidadeFederativa(String cdUnidadeFederativa) {
        this.cdUnidadeFederativa = cdUnidadeFederativa;
    }

    public Integer getIdCondicaoPagamento() {
        return idCondicaoPagamento;
    }

    public void setIdCondicaoPagamento(Integer idCondicaoPagamento) {
        this.idCondicaoPagamento = idCondicaoPagamento;
    }

    public String getNmCondicaoPagamento() {
        return nmCondicaoPagamento;
    }

    public void setNmCondicaoPagamento(String nmCondicaoPagamento) {
        this.nmCondicaoPagamento = nmCondicaoPagamento;
    }

    public Integer getCdEspecieNotaFiscal() {
        return cdEspecieNotaFiscal;
    }

    public void setCdEspecieNotaFiscal(Integer cdEspecieNotaFiscal) {
        this.cdEspecieNotaFiscal = cdEspecieNotaFiscal;
    }

    public String getNmEspecieNotaFiscal() {
        return nmEspecieNotaFiscal;
    }

    public void setNmEspecieNotaFiscal(String nmEspecieNotaFiscal) {
        this.nmEspecieNotaFiscal = nmEspecieNotaFiscal;
    }

    public Integer getCdPessoaCliente() {
        return cdPessoaCliente;
    }

    public void setCdPessoaCliente(Integer cdPessoaCliente) {
        this.cdPessoaCliente = cdPessoaCliente;
    }

    public String getNmRazaoSocialCliente() {
        return nmRazaoSocialCliente;
    }

    public void setNmRazaoSocialCliente(String nmRazaoSocialCliente) {
        this.nmRazaoSocialCliente = nmRazaoSocialCliente;
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public LocalDate getDtSaida() {
        return dtSaida;
    }

    public void setDtSaida(LocalDate dtSaida) {
        this.dtSaida = dtSaida;
    }

    public String getNmEndereco() {
        return nmEndereco;
    }

    public void setNmEndereco(String nmEndereco) {
        this.nmEndereco = nmEndereco;
    }

    public String getNrEndereco() {
        return nrEndereco;
    }

    public void setNrEndereco(String nrEndereco) {
        this.nrEndereco = nrEndereco;
    }

    public String getTxComplemento() {
        return txComplemento;
    }

    public void setTxComplemento(String txComplemento) {
        this.txComplemento = txComplemento;
    }

    /**
     * Builds the address line from street, number and complement, using commons-lang isNotBlank,
     * which treats null, empty and whitespace-only text as absent. For example, street "Rua A",
     * number "10" and complement "fundos" give "Rua A, 10 fundos"; with no number the result is
     * "Rua A fundos". Values are appended untrimmed.
     */
    public String getEnderecoCompleto() {
        StringBuilder endereco = new StringBuilder();

        // The street gates everything: if it is blank the result is empty even when a number or
        // complement is set.
        if (StringUtils.isNotBlank(getNmEndereco())) {
            endereco.append(getNmEndereco());

            if (StringUtils.isNotBlank(getNrEndereco())) {
                // Comma and space separate street from number only when a number exists, so no
                // dangling comma appears.
                endereco.append(", ").append(getNrEndereco());
            }

            if (StringUtils.isNotBlank(getTxComplemento())) {
                // A single space separates the complement from whatever came before.
                endereco.append(" ").append(getTxComplemento());
            }
        }
        
        // Returns an empty string, never null, when nothing was appended.
        return endereco.toString();
    }

    public String getNmCidade() {
        return nmCidade;
    }

    public void setNmCidade(String nmCidade) {
        this.nmCidade = nmCidade;
    }

    public String getNmBairro() {
        return nmBairro;
    }

    public void setNmBairro(String nmBairro) {
        this.nmBairro = nmBairro;
    }

    public String getDmCep() {
        return dmCep;
    }

    public void setDmCep(String dmCep) {
        this.dmCep = dmCep;
    }

    public String getNrInscricaoEstadual() {
        return nrInscricaoEstadual;
    }

    public void setNrInscricaoEstadual(String nrInscricaoEstadual) {
        this.nrInscricaoEstadual = nrInscricaoEstadual;
    }

    public String getDmCnpjCpf() {
        return dmCnpjCpf;
    }

    public void setDmCnpjCpf(String dmCnpjCpf) {
        this.dmCnpjCpf = dmCnpjCpf;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public String getNmRazaoSocialEmpresa() {
        return nmRazaoSocialEmpresa;
    }

    public void setNmRazaoSocialEmpresa(String nmRazaoSocialEmpresa) {
        this.nmRazaoSocialEmpresa = nmRazaoSocialEmpresa;
    }

    public Integer getCdPessoaTransportadora() {
        return cdPessoaTransportadora;
    }

    public void setCdPessoaTransportadora(Integer cdPessoaTransportadora) {
        this.cdPessoaTransportadora = cdPessoaTransportadora;
    }

    public String getNmRazaoSocialTransportadora() {
        return nmRazaoSocialTransportadora;
    }

    public void setNmRazaoSocialTransportadora(String nmRazaoSocialTransportadora) {
        this.nmRazaoSocialTransportadora = nmRazaoSocialTransportadora;
    }

    public String getDmCnpjCpfTransportadora() {
        return dmCnpjCpfTransportadora;
    }

    public void setDmCnpjCpfTransportadora(String dmCnpjCpfTransportadora) {
        this.dmCnpjCpfTransportadora = dmCnpjCpfTransportadora;
    }

    public Integer getQtVolumes() {
        return qtVolumes;
    }

    public void setQtVolumes(Integer qtVolumes) {
        this.qtVolumes = qtVolumes;
    }

    public String getTxEspecie() {
        return txEspecie;
    }

    public void setTxEspecie(String txEspecie) {
        this.txEspecie = txEspecie;
    }

    public String getTxMarca() {
        return txMarca;
    }

    public void setTxMarca(String txMarca) {
        this.txMarca = txMarca;
    }

    public String getTxNumero() {
        return txNumero;
    }

    public void setTxNumero(String txNumero) {
        this.txNumero = txNumero;
    }

    public String getNrPlacaVeiculo() {
        return nrPlacaVeiculo;
    }

    public void setNrPlacaVeiculo(String nrPlacaVeiculo) {
        this.nrPlacaVeiculo = nrPlacaVeiculo;
    }

    public Double getQtPesoLiquido() {
        return qtPesoLiquido;
    }

    public void setQtPesoLiquido(Double qtPesoLiquido) {
        this.qtPesoLiquido = qtPesoLiquido;
    }

    public Double getQtPesoBruto() {
        return qtPesoBruto;
    }

    public void setQtPesoBruto(Double qtPesoBruto) {
        this.qtPesoBruto = qtPesoBruto;
    }

    public Double getVlFrete() {
        return vlFrete;
    }

    public void setVlFrete(Double vlFrete) {
        this.vlFrete = vlFrete;
    }

    public Double getVlIndEconomico() {
        return vlIndEconomico;
    }

    public void setVlIndEconomico(Double vlIndEconomico) {
        this.vlIndEconomico = vlIndEconomico;
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        this.dmSituacao = dmSituacao;
    }

    public String getNmUnidadeFederativa() {
        return nmUnidadeFederativa;
    }

    public void setNmUnidadeFederativa(String nmUnidadeFederativa) {
        this.nmUnidadeFederativa = nmUnidadeFederativa;
    }

    public String getNmPais() {
        return nmPais;
    }

    public void setNmPais(String nmPais) {
        this.nmPais = nmPais;
    }

    /**
     * Returns the stored list as is, and null when unset, unlike getRomaneiosItens.
     */
    public List<Object[]> getItensNotasClientes() {
        return itensNotasClientes;
    }

    public void setItensNotasClientes(List<Object[]> itensNotasClientes) {
        this.itensNotasClientes = itensNotasClientes;
    }

    public List<Object[]> getTitulosReceber() {
        return titulosReceber;
    }

    public void setTitulosReceber(List<Object[]> titulosReceber) {
        this.titulosReceber = titulosReceber;
    }

    public List<Object[]> getNotasClientesImpostos() {
        return notasClientesImpostos;
    }

    public void setNotasClientesImpostos(List<Object[]> notasClientesImpostos) {
        this.notasClientesImpostos = notasClientesImpostos;
    }

    public List<ImpressaoEspelhoNotaClientePreLancamentoContabil> getNotasClientesPreLancamentos() {
        return notasClientesPreLancamentos;
    }

    public void setNotasClientesPreLancamentos(List<ImpressaoEspelhoNotaClientePreLancamentoContabil> notasClientesPreLancamentos) {
        this.notasClientesPreLancamentos = notasClientesPreLancamentos;
    }

    public List<Object[]> getNotasClientesEscritas() {
        return notasClientesEscritas;
    }

    public void setNotasClientesEscritas(List<Object[]> notasClientesEscritas) {
        this.notasClientesEscritas = notasClientesEscritas;
    }

    public List<Object[]> getNotasClientesEstoquesCouros() {
        return notasClientesEstoquesCouros;
    }

    public void setNotasClientesEstoquesCouros(List<Object[]> notasClientesEstoquesCouros) {
        this.notasClientesEstoquesCouros = notasClientesEstoquesCouros;
    }

    public List<Object[]> getNotasClientesEstoquesOutros() {
        return notasClientesEstoquesOutros;
    }

    public void setNotasClientesEstoquesOutros(List<Object[]> notasClientesEstoquesOutros) {
        this.notasClientesEstoquesOutros = notasClientesEstoquesOutros;
    }

    public List<Object[]> getBeneficiamentoRemessa() {
        return beneficiamentoRemessa;
    }

    public void setBeneficiamentoRemessa(List<Object[]> beneficiamentoRemessa) {
        this.beneficiamentoRemessa = beneficiamentoRemessa;
    }

    public List<Object[]> getBeneficiamentoRetorno() {
        return beneficiamentoRetorno;
    }

    public void setBeneficiamentoRetorno(List<Object[]> beneficiamentoRetorno) {
        this.beneficiamentoRetorno = beneficiamentoRetorno;
    }

    /**
     * Control number accessors; they sit apart from the other header accessors, but their
     * behaviour is the same.
     */
    public void setNrControle(Integer nrControle) {
        this.nrControle = nrControle;
    }

    public Integer getNrControle() {
        return nrControle;
    }

    public List<RomaneioItemView> getRomaneiosItens() {
        // Lazily creates and stores an empty ArrayList on the first call, so this getter never
        // returns null and later calls return the same list. Items added to the returned list
        // become part of this object.
        return (this.romaneiosItens != null ? this.romaneiosItens : (this.romaneiosItens = new ArrayList<>()));
    }

    /**
     * Passing null clears the list; the next getRomaneiosItens call then creates a fresh empty
     * one.
     */
    public void setRomaneiosItens(List<RomaneioItemView> romaneiosItens) {
        this.romaneiosItens = romaneiosItens;
    }

    /**
     * Returns null until setMovimentosBeneficiamentos or addMovimentoBeneficiamento has run.
     */
    public List<MovimentoBeneficiamentoRepView> getMovimentosBeneficiamentos() {
        return movimentosBeneficiamentos;
    }

    public void setMovimentosBeneficiamentos(List<MovimentoBeneficiamentoRepView> movimentosBeneficiamentos) {
        this.movimentosBeneficiamentos = movimentosBeneficiamentos;
    }

    /**
     * Appends one processing movement, creating the list on the first call when none exists. If a
     * list was passed to the setter, that same list object is changed here, so the caller that
     * supplied it sees the new element. If that list is unmodifiable, add throws
     * UnsupportedOperationException.
     */
    public void addMovimentoBeneficiamento(MovimentoBeneficiamentoRepView movimentoBeneficiamentoRepView) {
        if (movimentosBeneficiamentos == null) {
            movimentosBeneficiamentos = new ArrayList<>();
        }

        // No check is made here, so null arguments and repeated entries are stored as given and
        // keep their call order.
        movimentosBeneficiamentos.add(movimentoBeneficiamentoRepView);
    }

    
    
}
