/*
 * A serializable holder for one raw-material line in a production-order cost. It carries the ids
 * of the order, the leather movement and its item, and the volume, plus the origin production
 * order and the origin shipment lot. It also holds the hide attributes (state, class, size,
 * subtype, hair type), units, quantities, values, the product and a back-reference to a
 * CustoOrdemProducao. Equality, hashing and toString all rest on the same seven id fields. Two
 * pairs of accessors are coupled: the Long shipment number setter also drives the Integer one, and
 * the participation percentage has two getter/setter pairs. Two helpers build dash-joined labels
 * for the origins.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class CustoMateriaPrimaOrdemProducao implements Serializable {

    /**
     * First of the seven ids that together form the identity used by equals and hashCode; the
     * other six are marked where they are declared.
     */
    private Integer idOrdemProducao;

    /**
     * Part of the identity key.
     */
    private Integer idItemMovimentoCouro;

    /**
     * Part of the identity key.
     */
    private Integer idMovimentoCouro;

    /**
     * Part of the identity key.
     */
    private Integer idVolume;

    // Ordem Producao Origem
    private Integer idOrdemProducaoOrigem;
    /**
     * When null, toFormatedStringOpOrigem returns an empty string whatever the other origin-order
     * fields hold.
     */
    private Integer nrOrdemProducaoOrigem;
    private String cdTipoOrdemProducaoOpOrigem;
    private String nmTipoOrdemProducaoOpOrigem;
    private Integer idLetraAnoOpOrigem;
    private String txLetraAnoOpOrigem;
    private Integer cdEmpresaOpOrigem;
    private String cdLetraEmpresaOpOrigem;

    // Lote Expedicao Origem
    private Integer idLoteExpedienteOrigem;
    /**
     * Part of the identity key.
     */
    private Integer idExpedienteOrigem;
    private Integer nrAnoExpedienteOrigem;
    /**
     * Doubles as the presence flag for the lot label: if it is null, toFormatedStringLoteOrigem
     * returns an empty string. setNrExpedienteOrigemLong overwrites it, so the two can drift only
     * if this field's own setter is called afterwards.
     */
    private Integer nrExpedienteOrigem;
    /**
     * Wide form of the shipment number; its setter narrows it into nrExpedienteOrigem.
     */
    private Long nrExpedienteOrigemLong;
    private Integer sqLoteExpedienteOrigem;
    private String cdLetraEmpresaExpedienteOrigem;

    // Estado de Pele
    private Integer idEstadoPele;
    private String cdEstadoPele;
    private String nmEstadoPele;

    // Classe
    private Integer idClasse;
    private String cdClasse;
    private String nmClasse;

    // Tamanho
    private Integer idTamanho;
    private String cdTamanho;
    private String nmTamanho;

    // SubTipo
    private Integer idSubTipo;
    private String cdSubTipo;
    private String nmSubTipo;

    // Tipo de Pelo
    private Integer idTipoPelo;
    private String cdTipoPelo;
    private String nmTipoPelo;

    // Unidade de Medida
    private Integer idUnidadeMedidaPrincipal;
    private Integer idUnidadeMedida;
    private String cdUnidadeMedida;
    private String cdUnidadeMedidaPrincipal;

    private Date dtMovimento;

    /**
     * Reached through two accessor pairs, getPeParticipacao/setPeParticipacao and
     * getPeParticipacaoLote/setPeParticipacaoLote, which all read and write this single field.
     */
    private Double peParticipacaoLote;

    /**
     * This field and the next three start at 0.0 from the constructor. Every other field starts
     * null.
     */
    private Double qtPrincipal;
    private Double qtGerencial;
    private Double vlUnitario;
    private Double vlTotal;
    /**
     * Plain text with no part in equals, hashCode or toString.
     */
    private String ordenacao;

    // Produto
    private String cdProduto;
    private String nmProduto;
    private Produto produto;
    /**
     * The only stored form of the opening date; getDtAberturaOp derives a java.util.Date from it
     * on each call.
     */
    private LocalDate dtAberturaOpLocalDate;


    /**
     * Left out of equals, hashCode and toString, so those methods never reach into the referenced
     * cost object.
     */
    private CustoOrdemProducao custoOrdemProducao;

    /**
     * Zeroing the quantity and value fields lets callers unbox them on a fresh instance, for
     * example when summing totals, without a NullPointerException. The setters can still store
     * null later, so this holds only until one of them is called with null.
     */
    public CustoMateriaPrimaOrdemProducao() {
        qtPrincipal = 0.0;
        qtGerencial = 0.0;
        vlUnitario = 0.0;
        vlTotal = 0.0;
    }

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }
    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }
    public Integer getIdItemMovimentoCouro() {
        return idItemMovimentoCouro;
    }

    public void setIdItemMovimentoCouro(Integer idItemMovimentoCouro) {
        this.idItemMovimentoCouro = idItemMovimentoCouro;
    }

    public Integer getIdMovimentoCouro() {
        return idMovimentoCouro;
    }

    public void setIdMovimentoCouro(Integer idMovimentoCouro) {
        this.idMovimentoCouro = idMovimentoCouro;
    }

    public Integer getIdVolume() {
        return idVolume;
    }

    public void setIdVolume(Integer idVolume) {
        this.idVolume = idVolume;
    }

    public Integer getIdEstadoPele() {
        return idEstadoPele;
    }

    public void setIdEstadoPele(Integer idEstadoPele) {
        this.idEstadoPele = idEstadoPele;
    }

    public String getCdEstadoPele() {
        return cdEstadoPele;
    }

    public void setCdEstadoPele(String cdEstadoPele) {
        this.cdEstadoPele = cdEstadoPele;
    }

    public String getNmEstadoPele() {
        return nmEstadoPele;
    }

    public void setNmEstadoPele(String nmEstadoPele) {
        this.nmEstadoPele = nmEstadoPele;
    }

    public Date getDtMovimento() {
        return dtMovimento;
    }

    public void setDtMovimento(Date dtMovimento) {
        this.dtMovimento = dtMovimento;
    }

    /**
     * Same field as getPeParticipacaoLote, so both getters always return the same value.
     */
    public Double getPeParticipacao() {
        return peParticipacaoLote;
    }

    /**
     * Writes the same field as setPeParticipacaoLote; whichever of the two is called last wins.
     */
    public void setPeParticipacao(Double peParticipacao) {
        this.peParticipacaoLote = peParticipacao;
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

    public Double getVlUnitario() {
        return vlUnitario;
    }

    public void setVlUnitario(Double vlUnitario) {
        this.vlUnitario = vlUnitario;
    }

    public Double getVlTotal() {
        return vlTotal;
    }

    public void setVlTotal(Double vlTotal) {
        this.vlTotal = vlTotal;
    }


    public String getOrdenacao() {
        return ordenacao;
    }
    public void setOrdenacao(String ordenacao) {
        this.ordenacao = ordenacao;
    }
    public String getCdClasse() {
        return cdClasse;
    }
    public void setCdClasse(String cdClasse) {
        this.cdClasse = cdClasse;
    }
    public String getCdSubTipo() {
        return cdSubTipo;
    }

    public void setCdSubTipo(String cdSubTipo) {
        this.cdSubTipo = cdSubTipo;
    }
    public String getCdTamanho() {
        return cdTamanho;
    }
    public void setCdTamanho(String cdTamanho) {
        this.cdTamanho = cdTamanho;
    }
    public String getCdTipoPelo() {
        return cdTipoPelo;
    }
    public void setCdTipoPelo(String cdTipoPelo) {
        this.cdTipoPelo = cdTipoPelo;
    }
    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }
    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public String getCdUnidadeMedidaPrincipal() {
        return cdUnidadeMedidaPrincipal;
    }

    public void setCdUnidadeMedidaPrincipal(String cdUnidadeMedidaPrincipal) {
        this.cdUnidadeMedidaPrincipal = cdUnidadeMedidaPrincipal;
    }

    public Integer getIdClasse() {
        return idClasse;
    }

    public void setIdClasse(Integer idClasse) {
        this.idClasse = idClasse;
    }

    public Integer getIdSubTipo() {
        return idSubTipo;
    }

    public void setIdSubTipo(Integer idSubTipo) {
        this.idSubTipo = idSubTipo;
    }

    public Integer getIdTamanho() {
        return idTamanho;
    }

    public void setIdTamanho(Integer idTamanho) {
        this.idTamanho = idTamanho;
    }

    public Integer getIdTipoPelo() {
        return idTipoPelo;
    }

    public void setIdTipoPelo(Integer idTipoPelo) {
        this.idTipoPelo = idTipoPelo;
    }

    public void setIdUnidadeMedidaPrincipal(Integer idUnidadeMedidaPrincipal) {
        this.idUnidadeMedidaPrincipal = idUnidadeMedidaPrincipal;
    }

    public Integer getIdUnidadeMedidaPrincipal() {
        return idUnidadeMedidaPrincipal;
    }

    public Integer getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    public void setIdUnidadeMedida(Integer idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    public String getNmClasse() {
        return nmClasse;
    }

    public void setNmClasse(String nmClasse) {
        this.nmClasse = nmClasse;
    }

    public String getNmSubTipo() {
        return nmSubTipo;
    }

    public void setNmSubTipo(String nmSubTipo) {
        this.nmSubTipo = nmSubTipo;
    }

    public String getNmTamanho() {
        return nmTamanho;
    }

    public void setNmTamanho(String nmTamanho) {
        this.nmTamanho = nmTamanho;
    }

    public String getNmTipoPelo() {
        return nmTipoPelo;
    }

    public void setNmTipoPelo(String nmTipoPelo) {
        this.nmTipoPelo = nmTipoPelo;
    }

    /**
     * Alias pair of getPeParticipacao/setPeParticipacao over the same field.
     */
    public Double getPeParticipacaoLote() {
        return peParticipacaoLote;
    }

    public void setPeParticipacaoLote(Double peParticipacaoLote) {
        this.peParticipacaoLote = peParticipacaoLote;
    }

    public Integer getCdEmpresaOpOrigem() {
        return cdEmpresaOpOrigem;
    }

    public void setCdEmpresaOpOrigem(Integer cdEmpresaOpOrigem) {
        this.cdEmpresaOpOrigem = cdEmpresaOpOrigem;
    }

    public String getCdLetraEmpresaOpOrigem() {
        return cdLetraEmpresaOpOrigem;
    }

    public void setCdLetraEmpresaOpOrigem(String cdLetraEmpresaOpOrigem) {
        this.cdLetraEmpresaOpOrigem = cdLetraEmpresaOpOrigem;
    }

    public String getCdTipoOrdemProducaoOpOrigem() {
        return cdTipoOrdemProducaoOpOrigem;
    }

    public void setCdTipoOrdemProducaoOpOrigem(String cdTipoOrdemProducaoOpOrigem) {
        this.cdTipoOrdemProducaoOpOrigem = cdTipoOrdemProducaoOpOrigem;
    }

    public Integer getIdLetraAnoOpOrigem() {
        return idLetraAnoOpOrigem;
    }

    public void setIdLetraAnoOpOrigem(Integer idLetraAnoOpOrigem) {
        this.idLetraAnoOpOrigem = idLetraAnoOpOrigem;
    }

    public Integer getIdOrdemProducaoOrigem() {
        return idOrdemProducaoOrigem;
    }

    public void setIdOrdemProducaoOrigem(Integer idOrdemProducaoOrigem) {
        this.idOrdemProducaoOrigem = idOrdemProducaoOrigem;
    }

    public String getNmTipoOrdemProducaoOpOrigem() {
        return nmTipoOrdemProducaoOpOrigem;
    }

    public void setNmTipoOrdemProducaoOpOrigem(String nmTipoOrdemProducaoOpOrigem) {
        this.nmTipoOrdemProducaoOpOrigem = nmTipoOrdemProducaoOpOrigem;
    }

    public Integer getNrOrdemProducaoOrigem() {
        return nrOrdemProducaoOrigem;
    }

    public void setNrOrdemProducaoOrigem(Integer nrOrdemProducaoOrigem) {
        this.nrOrdemProducaoOrigem = nrOrdemProducaoOrigem;
    }

    public String getTxLetraAnoOpOrigem() {
        return txLetraAnoOpOrigem;
    }

    public void setTxLetraAnoOpOrigem(String txLetraAnoOpOrigem) {
        this.txLetraAnoOpOrigem = txLetraAnoOpOrigem;
    }

    public String getCdLetraEmpresaExpedienteOrigem() {
        return cdLetraEmpresaExpedienteOrigem;
    }

    public void setCdLetraEmpresaExpedienteOrigem(String cdLetraEmpresaExpedienteOrigem) {
        this.cdLetraEmpresaExpedienteOrigem = cdLetraEmpresaExpedienteOrigem;
    }

    public Integer getIdExpedienteOrigem() {
        return idExpedienteOrigem;
    }

    public void setIdExpedienteOrigem(Integer idExpedienteOrigem) {
        this.idExpedienteOrigem = idExpedienteOrigem;
    }

    public Integer getIdLoteExpedienteOrigem() {
        return idLoteExpedienteOrigem;
    }

    public void setIdLoteExpedienteOrigem(Integer idLoteExpedienteOrigem) {
        this.idLoteExpedienteOrigem = idLoteExpedienteOrigem;
    }

    public Integer getNrAnoExpedienteOrigem() {
        return nrAnoExpedienteOrigem;
    }

    public void setNrAnoExpedienteOrigem(Integer nrAnoExpedienteOrigem) {
        this.nrAnoExpedienteOrigem = nrAnoExpedienteOrigem;
    }

    public Integer getNrExpedienteOrigem() {
        return nrExpedienteOrigem;
    }

    public void setNrExpedienteOrigem(Integer nrExpedienteOrigem) {
        this.nrExpedienteOrigem = nrExpedienteOrigem;
    }

    public Long getNrExpedienteOrigemLong() {
        return nrExpedienteOrigemLong;
    }

    /**
     * Stores the Long and mirrors it into nrExpedienteOrigem. For example, 123L leaves both fields
     * at 123, and null clears both. Values outside the int range are truncated by intValue, so the
     * Integer copy then differs from the Long.
     */
    public void setNrExpedienteOrigemLong(Long nrExpedienteOrigemLong) {
        this.nrExpedienteOrigemLong = nrExpedienteOrigemLong;
        // The null check is needed because calling intValue on a null Long would throw a
        // NullPointerException.
        if (nrExpedienteOrigemLong != null) {
            this.setNrExpedienteOrigem(nrExpedienteOrigemLong.intValue());
        } else {
            this.setNrExpedienteOrigem(null);
        }
    }

    public Integer getSqLoteExpedienteOrigem() {
        return sqLoteExpedienteOrigem;
    }

    public void setSqLoteExpedienteOrigem(Integer sqLoteExpedienteOrigem) {
        this.sqLoteExpedienteOrigem = sqLoteExpedienteOrigem;
    }

    public CustoOrdemProducao getCustoOrdemProducao() {
        return custoOrdemProducao;
    }

    public void setCustoOrdemProducao(CustoOrdemProducao custoOrdemProducao) {
        this.custoOrdemProducao = custoOrdemProducao;
    }

    /**
     * Joins number, year letter, company letter and type with dashes. For example, number 42 with
     * "A", "B" and "C" gives "42-A-B-C". Only the number is checked for null; a null among the
     * other parts appears as the text "null" through string concatenation.
     */
    public String toFormatedStringOpOrigem() {
        return getNrOrdemProducaoOrigem() == null
            ? "" : getNrOrdemProducaoOrigem() +"-" + getTxLetraAnoOpOrigem() +"-" + getCdLetraEmpresaOpOrigem() + "-" + getCdTipoOrdemProducaoOpOrigem();
    }

    /**
     * Builds year-number-sequence-letter in that order. For example, year 7, number 15, sequence 3
     * and letter "X" give "7-15-3-X". The guard tests only the number, so a missing year or
     * sequence shows up as "null" in the label.
     */
    public String toFormatedStringLoteOrigem() {
        return getNrExpedienteOrigem() == null
            ? "" : getNrAnoExpedienteOrigem() + "-" +getNrExpedienteOrigem() + "-" + getSqLoteExpedienteOrigem() + "-" + getCdLetraEmpresaExpedienteOrigem();
    }

    /**
     * Compares the seven id fields pairwise through testEquals, and every pair must match. Two
     * rows with all seven ids null are therefore equal, even if their quantities or products
     * differ. Because the check uses instanceof, an instance of a subclass can compare equal to an
     * instance of this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof CustoMateriaPrimaOrdemProducao)) {
            return false;
        }

        CustoMateriaPrimaOrdemProducao castedObj = (CustoMateriaPrimaOrdemProducao)o;

        return (this.testEquals(this.idOrdemProducao, castedObj.idOrdemProducao)
                && this.testEquals(this.idOrdemProducaoOrigem, castedObj.idOrdemProducaoOrigem)
                && this.testEquals(this.idMovimentoCouro, castedObj.idMovimentoCouro)
                && this.testEquals(this.idItemMovimentoCouro, castedObj.idItemMovimentoCouro)
                && this.testEquals(this.idExpedienteOrigem, castedObj.idExpedienteOrigem)
                && this.testEquals(this.idLoteExpedienteOrigem, castedObj.idLoteExpedienteOrigem)
                && this.testEquals(this.idVolume, castedObj.idVolume)
        );
    }
    /**
     * Treats two nulls as equal and exactly one null as unequal. The final idLocal.equals call is
     * reached only when both values are non-null, because the earlier parts of the condition
     * short-circuit every case involving a null, so it cannot throw.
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
     * Uses the same seven fields in the same order as equals, so objects that are equal always get
     * the same hash. Each step multiplies the running value by 31 and adds the field's hash, with
     * 0 for null; int overflow simply wraps.
     */
    @Override
    public int hashCode() {
        int hashCode = 1;
        hashCode = (31 * hashCode) + (idOrdemProducao == null ? 0 : this.idOrdemProducao.hashCode());
        hashCode = (31 * hashCode) + (idOrdemProducaoOrigem == null ? 0 : this.idOrdemProducaoOrigem.hashCode());
        hashCode = (31 * hashCode) + (idMovimentoCouro == null ? 0 : this.idMovimentoCouro.hashCode());
        hashCode = (31 * hashCode) + (idItemMovimentoCouro == null ? 0 : this.idItemMovimentoCouro.hashCode());
        hashCode = (31 * hashCode) + (idExpedienteOrigem == null ? 0 : this.idExpedienteOrigem.hashCode());
        hashCode = (31 * hashCode) + (idLoteExpedienteOrigem == null ? 0 : this.idLoteExpedienteOrigem.hashCode());
        hashCode = (31 * hashCode) + (idVolume == null ? 0 : this.idVolume.hashCode());
        return hashCode;
    }

    /**
     * Prints only the identity ids, so two rows that toString shows identically are equal under
     * equals; null ids appear as "null".
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("[CustoMateriaPrimaOrdemProducao:");
        sb.append(" idOrdemProducao: ");
        sb.append(this.idOrdemProducao);
        sb.append(" idOrdemProducaoOrigem: ");
        sb.append(this.idOrdemProducaoOrigem);
        sb.append(" idMovimentoCouro: ");
        sb.append(this.idMovimentoCouro);
        sb.append(" idItemMovimentoCouro: ");
        sb.append(this.idItemMovimentoCouro);
        sb.append(" idExpedienteOrigem: ");
        sb.append(this.idExpedienteOrigem);
        sb.append(" idLoteExpedienteOrigem: ");
        sb.append(this.idLoteExpedienteOrigem);
        sb.append(" idVolume: ");
        sb.append(this.idVolume);
        sb.append("]");
        return sb.toString();
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    public LocalDate getDtAberturaOpLocalDate() {
        return dtAberturaOpLocalDate;
    }

    public void setDtAberturaOpLocalDate(LocalDate dtAberturaOpLocalDate) {
        this.dtAberturaOpLocalDate = dtAberturaOpLocalDate;
    }

    /**
     * Returns null when no opening date is set. Otherwise it converts the LocalDate to midnight of
     * that day in the JVM default time zone, as Joda's toDateTimeAtStartOfDay does, and returns a
     * new Date each call. Changing the returned Date therefore never affects the stored LocalDate.
     */
    public Date getDtAberturaOp() {
        return getDtAberturaOpLocalDate() == null ? null
                : getDtAberturaOpLocalDate().toDateTimeAtStartOfDay().toDate();
    }
}
