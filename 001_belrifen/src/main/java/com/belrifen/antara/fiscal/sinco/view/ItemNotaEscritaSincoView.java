/*
 * Flattens one note item into a serializable row. The row carries the note header (direction,
 * series, number, dates, party and model), the item and product data, and the per-item IPI, ICMS,
 * ICMS substitution, PIS and COFINS figures, along with note-level totals and transport details.
 * Most accessors are plain field reads and writes, but a few reshape values: the string direction
 * setter maps "E" and "S" onto EntradaSaida, both discount setters keep only negative amounts, and
 * the IPI and ICMS value getters return the stored value only when the matching dm flag is "1".
 * Several getters also replace a null with zero and write that zero back into the field, so
 * reading them can change what a later serialization of the object contains.
 */
package com.belrifen.antara.fiscal.sinco.view;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.enums.SituacaoTributariaCofins;
import com.belrifen.antara.enums.SituacaoTributariaIPI;
import com.belrifen.antara.enums.SituacaoTributariaPis;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ItemNotaEscritaSincoView implements Serializable {

    /**
     * Identifies the note, while idItemNota identifies the item itself. The header fields that
     * follow are held directly on this item object rather than in a separate note object.
     */
    private Integer idNota;
    private Integer idItemNota;
    /**
     * Can be filled directly with the enum or through setEntradaSaidaAsString, which handles only
     * the codes "E" and "S".
     */
    private EntradaSaida entradaSaida;
    private String nrSerieNotaFiscal;
    private String nrNotaFiscal;
    private LocalDate dtEmissao;
    private LocalDate dtEntradaSaida;
    private Integer cdPessoa;
    private ModeloDocumento modeloDocumento;
    private Integer sqItemNota;
    private String cdProduto;
    private String nmProduto;
    private LocalDate dtCadastroProduto;
    private String dmOrigemProduto;
    private Integer cdNaturezaOperacao;
    private Integer idItemNatureza;
    private String nrNcm;
    private Double qtItemNota;
    private String cdUnidadeMedida;
    private Double vlUnitario;
    private Double vlItem;
    /**
     * After any setter call this field is never null: null or non-negative input becomes 0.0, so
     * only negative amounts are ever kept.
     */
    private Double vlDescontoAcrescimo;
    private SituacaoTributariaIPI situacaoTributariaIPI;
    /**
     * Read by getVlIpi as a gate, where only the exact string "1" lets the stored vlIpi through.
     */
    private String dmIpi;
    private Double peIpi;
    private Double vlBaseIpi;
    private Double vlIpi;
    /**
     * Read by getVlIcms as the same kind of gate. It does not touch vlBaseIcms, peIcms or the
     * substitution fields.
     */
    private String dmIcms;
    private Double peIcms;
    private Double vlBaseIcms;
    private Double vlIcms;
    private Double vlBaseIcmsSubstituicao;
    private Double vlIcmsSubstituicao;
    private SituacaoTributariaPis situacaoTributariaPis;
    private Double vlBasePis;
    private Double pePis;
    private Double vlPis;
    private SituacaoTributariaCofins situacaoTributariaCofins;
    private Double vlBaseCofins;
    private Double peCofins;
    private Double vlCofins;
    /**
     * The note-level amounts from here to vlTotalNota are stored as given; none is summed from the
     * item fields.
     */
    private Double vlMercadoriasNota;
    private Double vlDescontoAcrescimoNota;
    private Double vlFreteNota;
    private Double vlSeguroNota;
    private Double vlOutrasDespesasNota;
    private Double vlIpiNota;
    private Double vlIcmsSubstituicaoNota;
    private Double vlTotalNota;
    private String txViaTransporte;
    private Integer qtVolumes;
    private String txEspecie;
    private Double qtPesoBruto;
    private Double qtPesoLiquido;
    private String nmTipoFrete;
    private String nrPlacaVeiculo;
    private String dmSituacaoNota;
    private Integer nrPrazoMedioCondicaoPagamento;
    private String txObservacaoNota;
    private Integer cdPessoaTransportadora;


    public Integer getIdNota() {
        return idNota;
    }

    public void setIdNota(Integer idNota) {
        this.idNota = idNota;
    }

    public Integer getIdItemNota() {
        return idItemNota;
    }

    public void setIdItemNota(Integer idItemNota) {
        this.idItemNota = idItemNota;
    }

    public EntradaSaida getEntradaSaida() {
        return entradaSaida;
    }

    public void setEntradaSaida(EntradaSaida entradaSaida) {
        this.entradaSaida = entradaSaida;
    }

    public void setEntradaSaidaAsString(String entradaSaida) {
        // The match is exact and case-sensitive: "E" sets ENTRADA and "S" sets SAIDA. Null, "e" or
        // "X" leave the current value unchanged, which on a fresh object is null.
        if ("E".equals(entradaSaida))
            this.setEntradaSaida(EntradaSaida.ENTRADA);
        else if ("S".equals(entradaSaida))
            this.setEntradaSaida(EntradaSaida.SAIDA);
    }

    public String getNrSerieNotaFiscal() {
        return nrSerieNotaFiscal;
    }

    public void setNrSerieNotaFiscal(String nrSerieNotaFiscal) {
        this.nrSerieNotaFiscal = nrSerieNotaFiscal;
    }

    public String getNrNotaFiscal() {
        return nrNotaFiscal;
    }

    public void setNrNotaFiscal(String nrNotaFiscal) {
        this.nrNotaFiscal = nrNotaFiscal;
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public LocalDate getDtEntradaSaida() {
        return dtEntradaSaida;
    }

    public void setDtEntradaSaida(LocalDate dtEntradaSaida) {
        this.dtEntradaSaida = dtEntradaSaida;
    }

    public Integer getCdPessoa() {
        return cdPessoa;
    }

    public void setCdPessoa(Integer cdPessoa) {
        this.cdPessoa = cdPessoa;
    }

    public ModeloDocumento getModeloDocumento() {
        return modeloDocumento;
    }

    public void setModeloDocumento(ModeloDocumento modeloDocumento) {
        this.modeloDocumento = modeloDocumento;
    }

    public Integer getSqItemNota() {
        return sqItemNota;
    }

    public void setSqItemNota(Integer sqItemNota) {
        this.sqItemNota = sqItemNota;
    }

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

    public LocalDate getDtCadastroProduto() {
        return dtCadastroProduto;
    }

    public void setDtCadastroProduto(LocalDate dtCadastroProduto) {
        this.dtCadastroProduto = dtCadastroProduto;
    }

    public Integer getCdNaturezaOperacao() {
        return cdNaturezaOperacao;
    }

    public void setCdNaturezaOperacao(Integer cdNaturezaOperacao) {
        this.cdNaturezaOperacao = cdNaturezaOperacao;
    }

    public Integer getIdItemNatureza() {
        return idItemNatureza;
    }

    public void setIdItemNatureza(Integer idItemNatureza) {
        this.idItemNatureza = idItemNatureza;
    }

    public String getNrNcm() {
        return nrNcm;
    }

    public void setNrNcm(String nrNcm) {
        this.nrNcm = nrNcm;
    }

    public Double getQtItemNota() {
        return qtItemNota;
    }

    public void setQtItemNota(Double qtItemNota) {
        this.qtItemNota = qtItemNota;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public Double getVlUnitario() {
        return vlUnitario;
    }

    public void setVlUnitario(Double vlUnitario) {
        this.vlUnitario = vlUnitario;
    }

    public Double getVlItem() {
        return vlItem;
    }

    public void setVlItem(Double vlItem) {
        this.vlItem = vlItem;
    }

    public Double getVlDescontoAcrescimo() {
        return vlDescontoAcrescimo;
    }

    public void setVlDescontoAcrescimo(Double vlDescontoAcrescimo) {
        // Only strictly negative values are kept. For example, -12.5 stays -12.5, while 0.0, 3.0
        // and null all store 0.0, so the getter never returns null once this has been called.
        if (vlDescontoAcrescimo != null && vlDescontoAcrescimo < 0.0)
            this.vlDescontoAcrescimo = vlDescontoAcrescimo;
        else
            this.vlDescontoAcrescimo = 0.0;
    }

    public String getDmIpi() {
        return dmIpi;
    }

    public void setDmIpi(String dmIpi) {
        this.dmIpi = dmIpi;
    }

    public Double getPeIpi() {
        return peIpi;
    }

    public void setPeIpi(Double peIpi) {
        this.peIpi = peIpi;
    }

    public Double getVlBaseIpi() {
        return vlBaseIpi;
    }

    public void setVlBaseIpi(Double vlBaseIpi) {
        this.vlBaseIpi = vlBaseIpi;
    }

    public Double getVlIpi() {
        // Returns the stored value only when dmIpi equals "1". With dmIpi null or any other text
        // it reports 0.0, even if vlIpi holds 50.0. When dmIpi is "1" and vlIpi was never set, it
        // returns null. vlBaseIpi and peIpi are not gated this way.
        if ("1".equals(getDmIpi()))
            return vlIpi;
        else
            return 0.0;
    }

    public void setVlIpi(Double vlIpi) {
        this.vlIpi = vlIpi;
    }

    public String getDmOrigemProduto() {
        return dmOrigemProduto;
    }

    public void setDmOrigemProduto(String dmOrigemProduto) {
        this.dmOrigemProduto = dmOrigemProduto;
    }

    public String getDmIcms() {
        return dmIcms;
    }

    public void setDmIcms(String dmIcms) {
        this.dmIcms = dmIcms;
    }

    public Double getPeIcms() {
        return peIcms;
    }

    public void setPeIcms(Double peIcms) {
        this.peIcms = peIcms;
    }

    public Double getVlBaseIcms() {
        return vlBaseIcms;
    }

    public void setVlBaseIcms(Double vlBaseIcms) {
        this.vlBaseIcms = vlBaseIcms;
    }

    public Double getVlIcms() {
        // Works like getVlIpi but is keyed on dmIcms. For dmIcms "1" and vlIcms 18.0 it returns
        // 18.0; for dmIcms "0" it returns 0.0.
        if ("1".equals(getDmIcms()))
            return vlIcms;
        else
            return 0.0;
    }

    public void setVlIcms(Double vlIcms) {
        this.vlIcms = vlIcms;
    }

    public Double getVlBaseIcmsSubstituicao() {
        return vlBaseIcmsSubstituicao;
    }

    public void setVlBaseIcmsSubstituicao(Double vlBaseIcmsSubstituicao) {
        this.vlBaseIcmsSubstituicao = vlBaseIcmsSubstituicao;
    }

    /**
     * Returned as stored whatever dmIcms holds, unlike getVlIcms.
     */
    public Double getVlIcmsSubstituicao() {
        return vlIcmsSubstituicao;
    }

    public void setVlIcmsSubstituicao(Double vlIcmsSubstituicao) {
        this.vlIcmsSubstituicao = vlIcmsSubstituicao;
    }

    public SituacaoTributariaPis getSituacaoTributariaPis() {
        return situacaoTributariaPis;
    }

    public void setSituacaoTributariaPis(SituacaoTributariaPis situacaoTributariaPis) {
        this.situacaoTributariaPis = situacaoTributariaPis;
    }

    public SituacaoTributariaCofins getSituacaoTributariaCofins() {
        return situacaoTributariaCofins;
    }

    public void setSituacaoTributariaCofins(SituacaoTributariaCofins situacaoTributariaCofins) {
        this.situacaoTributariaCofins = situacaoTributariaCofins;
    }

    public Double getVlBasePis() {
        // A null base is replaced by 0.00 and written back to the field, so after the first read
        // the object holds 0.0 instead of null. A later setVlBasePis(null) restores null until the
        // next read.
        return vlBasePis != null ? vlBasePis : (vlBasePis = 0.00);
    }

    public void setVlBasePis(Double vlBasePis) {
        this.vlBasePis = vlBasePis;
    }

    public Double getVlBaseCofins() {
        // Applies the same null-to-zero write-back as getVlBasePis, here to vlBaseCofins.
        return vlBaseCofins != null ? vlBaseCofins : (vlBaseCofins = 0.00);
    }

    public void setVlBaseCofins(Double vlBaseCofins) {
        this.vlBaseCofins = vlBaseCofins;
    }

    public Double getPePis() {
        return pePis;
    }

    public void setPePis(Double pePis) {
        this.pePis = pePis;
    }

    public Double getPeCofins() {
        return peCofins;
    }

    public void setPeCofins(Double peCofins) {
        this.peCofins = peCofins;
    }

    public Double getVlPis() {
        // Uses the same write-back default for vlPis. pePis has no such default and can still
        // return null.
        return vlPis != null ? vlPis : (vlPis = 0.00);
    }

    public void setVlPis(Double vlPis) {
        this.vlPis = vlPis;
    }

    public Double getVlCofins() {
        // Uses the same write-back default for vlCofins. peCofins can still return null.
        return vlCofins != null ? vlCofins : (vlCofins = 0.00);
    }

    public void setVlCofins(Double vlCofins) {
        this.vlCofins = vlCofins;
    }

    public SituacaoTributariaIPI getSituacaoTributariaIPI() {
        return situacaoTributariaIPI;
    }

    public void setSituacaoTributariaIPI(SituacaoTributariaIPI situacaoTributariaIPI) {
        this.situacaoTributariaIPI = situacaoTributariaIPI;
    }

    public Double getVlMercadoriasNota() {
        return vlMercadoriasNota;
    }

    public void setVlMercadoriasNota(Double vlMercadoriasNota) {
        this.vlMercadoriasNota = vlMercadoriasNota;
    }

    public Double getVlDescontoAcrescimoNota() {
        return vlDescontoAcrescimoNota;
    }

    public void setVlDescontoAcrescimoNota(Double vlDescontoAcrescimoNota) {
        // Follows the same rule as setVlDescontoAcrescimo at note level: -40.0 is kept, while
        // null, zero or a positive 40.0 all become 0.0.
        if (vlDescontoAcrescimoNota != null && vlDescontoAcrescimoNota < 0.0)
            this.vlDescontoAcrescimoNota = vlDescontoAcrescimoNota;
        else
            this.vlDescontoAcrescimoNota = 0.0;
    }

    public Double getVlFreteNota() {
        return vlFreteNota;
    }

    public void setVlFreteNota(Double vlFreteNota) {
        this.vlFreteNota = vlFreteNota;
    }

    public Double getVlSeguroNota() {
        return vlSeguroNota;
    }

    public void setVlSeguroNota(Double vlSeguroNota) {
        this.vlSeguroNota = vlSeguroNota;
    }

    public Double getVlOutrasDespesasNota() {
        return vlOutrasDespesasNota;
    }

    public void setVlOutrasDespesasNota(Double vlOutrasDespesasNota) {
        this.vlOutrasDespesasNota = vlOutrasDespesasNota;
    }

    /**
     * Unlike getVlIpi, this note-level amount is returned as stored, with no dmIpi check.
     */
    public Double getVlIpiNota() {
        return vlIpiNota;
    }

    public void setVlIpiNota(Double vlIpiNota) {
        this.vlIpiNota = vlIpiNota;
    }

    public String getTxViaTransporte() {
        return txViaTransporte;
    }

    public void setTxViaTransporte(String txViaTransporte) {
        this.txViaTransporte = txViaTransporte;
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

    public Double getQtPesoBruto() {
        return qtPesoBruto;
    }

    public void setQtPesoBruto(Double qtPesoBruto) {
        this.qtPesoBruto = qtPesoBruto;
    }

    public Double getQtPesoLiquido() {
        return qtPesoLiquido;
    }

    public void setQtPesoLiquido(Double qtPesoLiquido) {
        this.qtPesoLiquido = qtPesoLiquido;
    }

    public String getNmTipoFrete() {
        return nmTipoFrete;
    }

    public void setNmTipoFrete(String nmTipoFrete) {
        this.nmTipoFrete = nmTipoFrete;
    }

    public String getNrPlacaVeiculo() {
        return nrPlacaVeiculo;
    }

    public void setNrPlacaVeiculo(String nrPlacaVeiculo) {
        this.nrPlacaVeiculo = nrPlacaVeiculo;
    }

    public String getDmSituacaoNota() {
        return dmSituacaoNota;
    }

    public void setDmSituacaoNota(String dmSituacaoNota) {
        this.dmSituacaoNota = dmSituacaoNota;
    }

    public Integer getNrPrazoMedioCondicaoPagamento() {
        // Null becomes 0 and is stored back, so a missing value reads as 0 on this and every later
        // call, until a setter puts null back.
        return nrPrazoMedioCondicaoPagamento != null ? nrPrazoMedioCondicaoPagamento : (nrPrazoMedioCondicaoPagamento = 0);
    }

    public void setNrPrazoMedioCondicaoPagamento(Integer nrPrazoMedioCondicaoPagamento) {
        this.nrPrazoMedioCondicaoPagamento = nrPrazoMedioCondicaoPagamento;
    }

    public String getTxObservacaoNota() {
        return txObservacaoNota;
    }

    public void setTxObservacaoNota(String txObservacaoNota) {
        this.txObservacaoNota = txObservacaoNota;
    }

    public Integer getCdPessoaTransportadora() {
        return cdPessoaTransportadora;
    }

    public void setCdPessoaTransportadora(Integer cdPessoaTransportadora) {
        this.cdPessoaTransportadora = cdPessoaTransportadora;
    }

    public String getCdPessoaTransportadoraAsString() {
        // Gives a text form: a null code yields "" and 315 yields "315". It reads through the
        // getter, so a subclass override of getCdPessoaTransportadora would also change this
        // result.
        return getCdPessoaTransportadora() == null ? "" : getCdPessoaTransportadora().toString();
    }

    public Double getVlIcmsSubstituicaoNota() {
        return vlIcmsSubstituicaoNota;
    }

    public void setVlIcmsSubstituicaoNota(Double vlIcmsSubstituicaoNota) {
        this.vlIcmsSubstituicaoNota = vlIcmsSubstituicaoNota;
    }

    /**
     * Stored exactly as passed, with no check against vlMercadoriasNota, vlFreteNota, vlSeguroNota
     * or the other note amounts.
     */
    public void setVlTotalNota(Double vlTotalNota) {
        this.vlTotalNota = vlTotalNota;
    }

    public Double getVlTotalNota() {
        return vlTotalNota;
    }
}
