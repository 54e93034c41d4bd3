/*
 * Holds one row of a detailed stock-cost report: product, article, volume, batch and
 * stock-location data, two quantities, and cost amounts kept per cost category plus a running
 * total. addValorCusto turns a DTO's unit costs into amounts by multiplying each by qtGerencial,
 * then adds each amount to its category field and to vlTotal. agrupa merges another row's
 * quantities and amounts into this one, and the addAll methods merge its production-order and
 * shipment-lot sets. The *Unitario getters divide the accumulated amounts back by qtGerencial, so
 * that quantity is shared by both directions. compareTo builds its sort key from product group,
 * product name and volume number.
 */
package com.belrifen.antara.custo.report.domain;

import com.belrifen.antara.util.compartilhado.BasicComparator;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class ConsultaEstoqueCustoDetalhadoView implements Serializable, Comparable<ConsultaEstoqueCustoDetalhadoView> {

    private String cdProduto;
    private String nmProduto;
    private String nmGrupoProduto; // usado para ordenação

    private Integer idArtigo;
    private String cdArtigo;
    private String nmArtigo;

    /**
     * Declared as Number rather than a fixed type; compareTo and getVolumeFormatted are the places
     * that depend on how it is read.
     */
    private Number nrVolume;
    private Integer idVolume;
    private Integer nrAnoVolume;
    private String nmEmbalagem;

    private Long idBatch;
    private Long nrBatch;
    private Integer nrAnoBatch;

    private Integer idOrdemProducao;
    private Integer idLoteExpediente;

    private Double qtPrincipal;
    private String cdUnidadeMedida;
    /**
     * Scales every cost in addValorCusto and divides every amount in the *Unitario getters, so it
     * must be set before addValorCusto runs; a null here makes addValorCusto fail when it unboxes
     * the value.
     */
    private Double qtGerencial;
    private String cdUnidadeMedidaGer;

    private Integer idLocalizacaoEstoque;
    private String cdLocalizacaoEstoque;
    private String nmLocalizacaoEstoque;
    /**
     * Each vl* field holds an amount already multiplied by quantity, not a unit price;
     * addValorCusto and agrupa add into it at scale 16.
     */
    private BigDecimal vlMateriaPrima;
    private BigDecimal vlRecurtimento;
    private BigDecimal vlAcabamento;
    private BigDecimal vlOperacionalDireto;
    private BigDecimal vlOperacionalIndireto;
    private BigDecimal vlBeneficiamento;
    private BigDecimal vlSubproduto;
    private BigDecimal vlDesclassificacao;
    private BigDecimal vlDesvalorizacao;
    private BigDecimal vlDesvalorizacaoDesclassificacao;
    private BigDecimal vlTotal;

    /**
     * Both sets stay null until the first add or addAll call, or until a setter stores one;
     * duplicates are decided by ConsultaEstoqueCustoOPLoteExpediente.equals, which compares
     * identificador only.
     */
    private Set<ConsultaEstoqueCustoOPLoteExpediente> ordensProducoes;
    private Set<ConsultaEstoqueCustoOPLoteExpediente> lotesExpedientes;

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

    public Integer getIdArtigo() {
        return idArtigo;
    }

    public void setIdArtigo(Integer idArtigo) {
        this.idArtigo = idArtigo;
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

    public Number getNrVolume() {
        return nrVolume;
    }

    public void setNrVolume(Number nrVolume) {
        this.nrVolume = nrVolume;
    }

    public Integer getIdVolume() {
        return idVolume;
    }

    public void setIdVolume(Integer idVolume) {
        this.idVolume = idVolume;
    }

    public Integer getNrAnoVolume() {
        return nrAnoVolume;
    }

    public void setNrAnoVolume(Integer nrAnoVolume) {
        this.nrAnoVolume = nrAnoVolume;
    }

    public String getNmEmbalagem() {
        return nmEmbalagem;
    }

    public void setNmEmbalagem(String nmEmbalagem) {
        this.nmEmbalagem = nmEmbalagem;
    }

    public Long getIdBatch() {
        return idBatch;
    }

    public void setIdBatch(Long idBatch) {
        this.idBatch = idBatch;
    }

    public Long getNrBatch() {
        return nrBatch;
    }

    public void setNrBatch(Long nrBatch) {
        this.nrBatch = nrBatch;
    }

    public Integer getNrAnoBatch() {
        return nrAnoBatch;
    }

    public void setNrAnoBatch(Integer nrAnoBatch) {
        this.nrAnoBatch = nrAnoBatch;
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        this.qtPrincipal = qtPrincipal;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        this.qtGerencial = qtGerencial;
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }

    public BigDecimal getVlMateriaPrima() {
        return vlMateriaPrima;
    }

    public void setVlMateriaPrima(BigDecimal vlMateriaPrima) {
        this.vlMateriaPrima = vlMateriaPrima;
    }

    public BigDecimal getVlBeneficiamento() {
        return vlBeneficiamento;
    }

    public void setVlBeneficiamento(BigDecimal vlBeneficiamento) {
        this.vlBeneficiamento = vlBeneficiamento;
    }

    public BigDecimal getVlSubproduto() {
        return vlSubproduto;
    }

    public void setVlSubproduto(BigDecimal vlSubproduto) {
        this.vlSubproduto = vlSubproduto;
    }

    public BigDecimal getVlRecurtimento() {
        return vlRecurtimento;
    }

    public void setVlRecurtimento(BigDecimal vlRecurtimento) {
        this.vlRecurtimento = vlRecurtimento;
    }

    public BigDecimal getVlAcabamento() {
        return vlAcabamento;
    }

    public void setVlAcabamento(BigDecimal vlAcabamento) {
        this.vlAcabamento = vlAcabamento;
    }

    public BigDecimal getVlDesclassificacao() {
        return vlDesclassificacao;
    }

    public void setVlDesclassificacao(BigDecimal vlDesclassificacao) {
        this.vlDesclassificacao = vlDesclassificacao;
    }

    public BigDecimal getVlOperacionalDireto() {
        return vlOperacionalDireto;
    }

    public void setVlOperacionalDireto(BigDecimal vlOperacionalDireto) {
        this.vlOperacionalDireto = vlOperacionalDireto;
    }

    public BigDecimal getVlOperacionalIndireto() {
        return vlOperacionalIndireto;
    }

    public void setVlOperacionalIndireto(BigDecimal vlOperacionalIndireto) {
        this.vlOperacionalIndireto = vlOperacionalIndireto;
    }

    public BigDecimal getVlDesvalorizacaoDesclassificacao() {
        return vlDesvalorizacaoDesclassificacao;
    }

    public void setVlDesvalorizacaoDesclassificacao(BigDecimal vlDesvalorizacaoDesclassificacao) {
        this.vlDesvalorizacaoDesclassificacao = vlDesvalorizacaoDesclassificacao;
    }

    public BigDecimal getVlDesvalorizacao() {
        return vlDesvalorizacao;
    }

    public void setVlDesvalorizacao(BigDecimal vlDesvalorizacao) {
        this.vlDesvalorizacao = vlDesvalorizacao;
    }

    public BigDecimal getVlTotal() {
        return vlTotal;
    }

    public void setVlTotal(BigDecimal vlTotal) {
        this.vlTotal = vlTotal;
    }

    /**
     * Only cdProduto decides whether text is produced: cdProduto "10" with a null nmProduto gives
     * "10-null" through string concatenation.
     */
    public String getProdutoFormatted() {
        return cdProduto != null ? cdProduto + "-" + nmProduto : null;
    }

    public String getExpedienteFormatted() {
        return printInfo(lotesExpedientes);
    }

    public String getOrdemProducaoFormatted() {
        return printInfo(ordensProducoes);
    }

    /**
     * The field name passed here must stay in step with the txOPLoteExpediente property of
     * ConsultaEstoqueCustoOPLoteExpediente, because renaming that property leaves this string
     * pointing at nothing.
     */
    private String printInfo(Collection<?> collection) {
        return CollectionsUtil.printByField(collection, "txOPLoteExpediente");
    }

    /**
     * Only nrBatch is checked, so nrBatch 45 with no year gives "45-null"; with year 24 it gives
     * "45-24".
     */
    public String getBatchFormatted() {
        return nrBatch != null ? nrBatch + "-" + nrAnoBatch : null;
    }

    /**
     * Joins volume number, volume year and packaging name with hyphens, for example 7, 24 and
     * "Caixa" giving "7-24-Caixa"; a null year or packaging name shows as "null".
     */
    public String getVolumeFormatted() {
        return nrVolume != null ? nrVolume + "-" + nrAnoVolume + "-" + nmEmbalagem : null;
    }


    /**
     * Adds one DTO's costs into this row: each unit cost is multiplied by qtGerencial, added to
     * its own category field and then to vlTotal. Example: unit raw-material cost 2.5 with
     * qtGerencial 10 adds 25 to vlMateriaPrima and 25 to vlTotal. Each call accumulates onto
     * earlier ones, so calling it twice with the same DTO counts that DTO twice.
     */
    public void addValorCusto(ConsultaEstoqueCustoDetalhadoDTO dto) {
        BigDecimal vlCusto = calculaValorCusto(dto.getVlUnitarioMateriaPrima());
        setVlMateriaPrima(DecimalUtil.somar(getVlMateriaPrima(), vlCusto, 16));
        adicionaValorNoTotal(vlCusto);

        vlCusto = calculaValorCusto(dto.getVlUnitarioBeneficiamento());
        setVlBeneficiamento(DecimalUtil.somar(getVlBeneficiamento(), vlCusto, 16));
        adicionaValorNoTotal(vlCusto);

        vlCusto = calculaValorCusto(dto.getVlUnitarioOperacionalIndireto());
        setVlOperacionalIndireto(DecimalUtil.somar(getVlOperacionalIndireto(), vlCusto, 16));
        adicionaValorNoTotal(vlCusto);

        vlCusto = calculaValorCusto(dto.getVlUnitarioOperacionalDireto());
        setVlOperacionalDireto(DecimalUtil.somar(getVlOperacionalDireto(), vlCusto, 16));
        adicionaValorNoTotal(vlCusto);

        vlCusto = calculaValorCusto(dto.getVlUnitarioRecurtimento());
        setVlRecurtimento(DecimalUtil.somar(getVlRecurtimento(), vlCusto, 16));
        adicionaValorNoTotal(vlCusto);

        vlCusto = calculaValorCusto(dto.getVlUnitarioAcabamento());
        setVlAcabamento(DecimalUtil.somar(getVlAcabamento(), vlCusto, 16));
        adicionaValorNoTotal(vlCusto);

        // The by-product amount is negated before it is stored, so with unit cost 1.2 and
        // qtGerencial 10, vlSubproduto receives -12.
        vlCusto = calculaValorCusto(dto.getVlUnitarioSubproduto());
        vlCusto = DecimalUtil.multiplicar(vlCusto, new BigDecimal(-1.0), 16);
        setVlSubproduto(DecimalUtil.somar(getVlSubproduto(), vlCusto, 16));
        // Receives the already negated amount, so the total is adjusted by subtracting -12 in the
        // example above.
        subtraiValorNoTotal(vlCusto);

        vlCusto = calculaValorCusto(dto.getVlUnitarioDesvalorizacaoDesclassificacao());
        setVlDesvalorizacaoDesclassificacao(DecimalUtil.somar(
                getVlDesvalorizacaoDesclassificacao(), vlCusto, 16));
        adicionaValorNoTotal(vlCusto);

        vlCusto = calculaValorCusto(dto.getVlUnitarioDesvalorizacao());
        setVlDesvalorizacao(DecimalUtil.somar(getVlDesvalorizacao(), vlCusto, 16));
        adicionaValorNoTotal(vlCusto);


    }

    private void subtraiValorNoTotal(BigDecimal vlCusto) {
        setVlTotal(DecimalUtil.subtrair(getVlTotal(), vlCusto, 16));
    }

    private void adicionaValorNoTotal(BigDecimal vlCusto) {
        setVlTotal(DecimalUtil.somar(getVlTotal(), vlCusto, 16));
    }

    /**
     * Wraps the Double quantity through doubleValue into a BigDecimal, so the binary value of the
     * double is carried exactly (10.1 becomes a long decimal expansion) before the product is
     * taken at scale 16.
     */
    private BigDecimal calculaValorCusto(BigDecimal vlUnitarioCusto) {
        return DecimalUtil.multiplicar(vlUnitarioCusto, new BigDecimal(qtGerencial.doubleValue()), 16);
    }

    /**
     * Each *Unitario getter divides the matching accumulated amount by qtGerencial, turning totals
     * back into a per-unit value; for example, vlMateriaPrima 25 with qtGerencial 10 gives 2.5.
     */
    public Double getVlMateriaPrimaUnitario() {
        return getValorUnitario(getVlMateriaPrima());
    }

    public Double getVlRecurtimentoUnitario() {
        return getValorUnitario(getVlRecurtimento());
    }

    public Double getVlAcabamentoUnitario() {
        return getValorUnitario(getVlAcabamento());
    }

    public Double getVlOperacionalDiretoUnitario() {
        return getValorUnitario(getVlOperacionalDireto());
    }

    public Double getVlOperacionalIndiretoUnitario() {
        return getValorUnitario(getVlOperacionalIndireto());
    }

    public Double getVlBeneficiamentoUnitario() {
        return getValorUnitario(getVlBeneficiamento());
    }

    public Double getVlSubprodutoUnitario() {
        return getValorUnitario(getVlSubproduto());
    }

    public Double getVlDesclassificacaoUnitario() {
        return getValorUnitario(getVlDesclassificacao());
    }

    public Double getVlDesvalorizacaoUnitario() {
        return getValorUnitario(getVlDesvalorizacao());
    }

    public Double getVlDesvalorizacaoDesclassificacaoUnitario() {
        return getValorUnitario(getVlDesvalorizacaoDesclassificacao());
    }

    public Double getVlTotalUnitario() {
        return getValorUnitario(getVlTotal());
    }


    /**
     * Any exception thrown by the division, whatever its cause, is swallowed and reported as 0, so
     * a failed division cannot be told apart from a real zero cost.
     */
    private Double getValorUnitario(BigDecimal vlCusto) {
        try {
            return DecimalUtil.dividir(vlCusto, qtGerencial, 16);
        } catch (Exception e) {
            return 0d;
        }
    }

    public Set<ConsultaEstoqueCustoOPLoteExpediente> getOrdensProducoes() {
        return ordensProducoes;
    }

    public void setOrdensProducoes(Set<ConsultaEstoqueCustoOPLoteExpediente> ordensProducoes) {
        this.ordensProducoes = ordensProducoes;
    }

    public Set<ConsultaEstoqueCustoOPLoteExpediente> getLotesExpedientes() {
        return lotesExpedientes;
    }

    public void setLotesExpedientes(Set<ConsultaEstoqueCustoOPLoteExpediente> lotesExpedientes) {
        this.lotesExpedientes = lotesExpedientes;
    }

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public Integer getIdLoteExpediente() {
        return idLoteExpediente;
    }

    public void setIdLoteExpediente(Integer idLoteExpediente) {
        this.idLoteExpediente = idLoteExpediente;
    }

    /**
     * The set is created lazily on first use; an element whose identificador equals one already
     * present is not added again.
     */
    public void addLoteExpediente(ConsultaEstoqueCustoOPLoteExpediente loteExpediente) {
        if (lotesExpedientes == null) {
            lotesExpedientes = new HashSet<>();
        }

        lotesExpedientes.add(loteExpediente);
    }

    public void addOrdemProducao(ConsultaEstoqueCustoOPLoteExpediente ordemProducao) {
        if (ordensProducoes == null) {
            ordensProducoes = new HashSet<>();
        }

        ordensProducoes.add(ordemProducao);
    }

    /**
     * Merges another row into this one by summing both quantities at scale 8 and every cost
     * amount, vlTotal included, at scale 16. Identity fields, batch and volume data and the two
     * sets are left untouched, so callers merge the sets separately through addAllLotesExpedientes
     * and addAllOrdensProducoes. Example: qtGerencial 10 and 5 become 15, and vlTotal 150 and 60
     * become 210, so getVlTotalUnitario then gives 14.
     */
    public void agrupa(ConsultaEstoqueCustoDetalhadoView view) {
        setQtPrincipal(DecimalUtil.somar(8, qtPrincipal, view.getQtPrincipal()));
        setQtGerencial(DecimalUtil.somar(8, qtGerencial, view.getQtGerencial()));
        setVlMateriaPrima(DecimalUtil.somar(vlMateriaPrima, view.getVlMateriaPrima(), 16));
        setVlRecurtimento(DecimalUtil.somar(vlRecurtimento, view.getVlRecurtimento(), 16));
        setVlAcabamento(DecimalUtil.somar(vlAcabamento, view.getVlAcabamento(), 16));
        setVlOperacionalDireto(DecimalUtil.somar(vlOperacionalDireto, view.getVlOperacionalDireto(), 16));
        setVlOperacionalIndireto(DecimalUtil.somar(vlOperacionalIndireto, view.getVlOperacionalIndireto(), 16));
        setVlBeneficiamento(DecimalUtil.somar(vlBeneficiamento, view.getVlBeneficiamento(), 16));
        setVlSubproduto(DecimalUtil.somar(vlSubproduto, view.getVlSubproduto(), 16));
        setVlDesclassificacao(DecimalUtil.somar(vlDesclassificacao, view.getVlDesclassificacao(), 16));
        setVlDesvalorizacao(DecimalUtil.somar(vlDesvalorizacao, view.getVlDesvalorizacao(), 16));
        setVlDesvalorizacaoDesclassificacao(DecimalUtil.somar(vlDesvalorizacaoDesclassificacao, view.getVlDesvalorizacaoDesclassificacao(), 16));
        setVlTotal(DecimalUtil.somar(vlTotal, view.getVlTotal(), 16));
    }

    /**
     * A null argument is ignored. Elements are copied into this row's own set, but if a set was
     * earlier stored through setLotesExpedientes, that same caller-owned set is the one that
     * grows.
     */
    public void addAllLotesExpedientes(Set<ConsultaEstoqueCustoOPLoteExpediente> lotesExpedientes) {
        if (lotesExpedientes == null) {
            return;
        }

        if (this.lotesExpedientes == null) {
            this.lotesExpedientes = new HashSet<>();
        }

        this.lotesExpedientes.addAll(lotesExpedientes);
    }

    /**
     * Same null handling and set ownership as addAllLotesExpedientes, applied to production
     * orders.
     */
    public void addAllOrdensProducoes(Set<ConsultaEstoqueCustoOPLoteExpediente> ordensProducoes) {
        if (ordensProducoes == null) {
            return;
        }

        if (this.ordensProducoes == null) {
            this.ordensProducoes = new HashSet<>();
        }

        this.ordensProducoes.addAll(ordensProducoes);
    }

    public String getNmGrupoProduto() {
        return nmGrupoProduto;
    }

    public void setNmGrupoProduto(String nmGrupoProduto) {
        this.nmGrupoProduto = nmGrupoProduto;
    }

    public String getNmLocalizacaoEstoque() {
        return nmLocalizacaoEstoque;
    }

    public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
        this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
    }

    public String getCdLocalizacaoEstoque() {
        return cdLocalizacaoEstoque;
    }

    public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
        this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
    }

    public Integer getIdLocalizacaoEstoque() {
        return idLocalizacaoEstoque;
    }

    public void setIdLocalizacaoEstoque(Integer idLocalizacaoEstoque) {
        this.idLocalizacaoEstoque = idLocalizacaoEstoque;
    }


    /**
     * Builds one key per row from product group, product name and volume number, adding the values
     * in the same order on both sides, and leaves the comparison itself to BasicComparator. The
     * volume is reduced with longValue, so 3.7 and 3 give the same key part, and a null volume
     * stays null. Stock location, batch and article are not part of the key, so rows that differ
     * only in those fields compare as equal.
     */
    @Override
    public int compareTo(ConsultaEstoqueCustoDetalhadoView o2) {
        BasicComparator bc1 = new BasicComparator();
        bc1.addValue(getNmGrupoProduto());
        bc1.addValue(getNmProduto());
        bc1.addValue(getNrVolume() == null ? null : getNrVolume().longValue());

        BasicComparator bc2 = new BasicComparator();
        bc2.addValue(o2.getNmGrupoProduto());
        bc2.addValue(o2.getNmProduto());
        bc2.addValue(o2.getNrVolume() == null ? null : o2.getNrVolume().longValue());

        return bc1.compareTo(bc2);
    }
}
