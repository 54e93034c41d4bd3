/*
 * Carries one row of a production-order report as a serializable bean of nullable fields, filled
 * either field by field through its setters or in bulk from an ImpressaoRastreabilidadeOP by the
 * copying constructor. Besides the plain accessors it derives four values on demand: a
 * participation percentage of itmcQtPeles against totalOpQtMovimento, and three display strings
 * built from the volume, expediente lot and production-order parts. Nothing derived is cached, so
 * each derived getter reflects whatever the setters last stored, and the totals and parts have to
 * be set before those getters are read. The OPReportView contract is met through
 * getOrprIdOrdemProducao.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

/**
 * Implements OPReportView, whose shown obligation here is getOrprIdOrdemProducao; every other
 * member is specific to this row type.
 */
public class OPItemMovimentoCouroReportView implements Serializable, OPReportView {

    /**
     * Production-order id returned through the OPReportView override; the copying constructor
     * fills it from getIdOrdemProducao.
     */
    private Integer orprIdOrdemProducao;
    /**
     * Numerator of getPeParticipacaoMovimento; the copying constructor stores the source's
     * getQuantidade here, so that quantity is what the percentage measures.
     */
    private Double itmcQtPeles;
    /**
     * Stored and returned as is; no derived getter in this class reads it.
     */
    private Double itmcQtGerencial;
    /**
     * Fields come in Cd/Nm pairs per prefix; the copying constructor fills only the clas, suti,
     * tam, cape, supe and came pairs, so the espe, tipe, corr, anba and arti pairs stay null
     * unless set through their setters.
     */
    private String espeCdDetalheCaracteristica;
    private String espeNmDetalheCaracteristica;
    private String clasCdDetalheCaracteristica;
    private String clasNmDetalheCaracteristica;
    private String tamCdDetalheCaracteristica;
    private String tamNmDetalheCaracteristica;
    private String tipeCdDetalheCaracteristica;
    private String tipeNmDetalheCaracteristica;
    /**
     * Sequence part that getLoteExpedienteFormatedString appends last, after the expediente
     * number, year and company letter.
     */
    private Integer loexSqLoteExpediente;
    private Integer expeNrAno;
    private Long expeNrExpediente;
    private String emprCdLetraEmpresa;
    /**
     * First part of getOPFormatedString; the opem letter, lean letter and tiop code that follow it
     * are appended only when non-null.
     */
    private Integer itopNrOrdemProducao;
    private Integer itopIdOrdemProducao;
    private String leanTxLetraAno;
    private String tiopCdTipoOrdemProducao;
    private String opemCdLetraEmpresa;
    private String fornNmFantasia;
    private String fornNmRazaoSocial;
    private String unmeCdUnidadeMedida;
    private String unmegerCdUnidadeMedida;
    private String prodCdProduto;
    private String prodNmProduto;
    private String expeNrNotaFornecedor;
    private String corrCdDetalheCaracteristica;
    private String corrNmDetalheCaracteristica;
    private String anbaCdDetalheCaracteristica;
    private String anbaNmDetalheCaracteristica;
    private String artiCdDetalheCaracteristica;
    private String artiNmDetalheCaracteristica;
    private String capeCdDetalheCaracteristica;
    private String capeNmDetalheCaracteristica;
    private String supeCdDetalheCaracteristica;
    private String supeNmDetalheCaracteristica;
    private String cameCdDetalheCaracteristica;
    private String cameNmDetalheCaracteristica;
    private String sutiCdDetalheCaracteristica;
    private String sutiNmDetalheCaracteristica;
    private String agenNmAgenciador;
    private Integer expeIdExpediente;
    private Integer opraExNrAno;
    private Long opraExNrExpediente;
    private String emprExCdLetraEmpresa;
    private String fornExNmFantasia;
    /**
     * Kept apart from the expe and loex fields; none of the formatted getters reads any opra or Ex
     * field.
     */
    private Double opraPeLoteExpediente;
    private Integer opraLoSqLoteExpediente;
    /**
     * Starts at 0 rather than null, so on a fresh instance getPeParticipacaoMovimento takes its
     * zero branch instead of unboxing null or dividing by zero.
     */
    private Double totalOpQtMovimento = 0D;
    private Integer iaopIdItemAberturaOP;
    private String cdPrefixoVolume;  // Prefixo do volume
    private Integer nrAnoVolume;  // Ano do volume
    private Long nrVolume; // Número volume
    /**
     * Plain carried value; no derived getter and neither constructor touch it.
     */
    private Long idBatch;
    /**
     * Holds text already formatted by the source, separate from getLoteExpedienteFormatedString
     * and getOPFormatedString, which assemble their text from individual fields and never read
     * this one.
     */
    private String opLoexFormattedString;
    private String clieNmFantasia;
    private String lopfNmFantasia;

    /**
     * Leaves every field null except totalOpQtMovimento at 0, so all data must arrive through the
     * setters.
     */
    public OPItemMovimentoCouroReportView() {}

    /**
     * Copies a fixed subset of the source through the setters; a null argument throws
     * NullPointerException on the first getter call. Fields it does not map, including
     * totalOpQtMovimento (still 0), the volume parts and the OP parts, keep their defaults, so the
     * percentage reads 0 and getOPFormatedString returns "" until they are set.
     */
    public OPItemMovimentoCouroReportView(ImpressaoRastreabilidadeOP rastreabilidadeOP) {
        this.setOrprIdOrdemProducao(rastreabilidadeOP.getIdOrdemProducao());
        // The source quantity becomes the pele count that the participation percentage divides.
        this.setItmcQtPeles(rastreabilidadeOP.getQuantidade());
        this.setClasCdDetalheCaracteristica(rastreabilidadeOP.getCdClasse());
        this.setClasNmDetalheCaracteristica(rastreabilidadeOP.getNmClasse());
        this.setSutiCdDetalheCaracteristica(rastreabilidadeOP.getCdSubtipo());
        this.setSutiNmDetalheCaracteristica(rastreabilidadeOP.getNmSubtipo());
        this.setTamCdDetalheCaracteristica(rastreabilidadeOP.getCdTamanho());
        this.setTamNmDetalheCaracteristica(rastreabilidadeOP.getNmTamanho());
        // The source's ready-made lot-or-order text is kept verbatim; nothing here re-derives it
        // from the expediente fields set around it.
        this.setOpLoexFormattedString(rastreabilidadeOP.getTxLoteOuOrdemProducao());
        this.setExpeNrAno(rastreabilidadeOP.getNrAnoExpediente());
        this.setExpeNrExpediente(rastreabilidadeOP.getNrExpediente());
        this.setAgenNmAgenciador(rastreabilidadeOP.getNmAgenciador());
        // Together with expe year, expediente number and company letter, this gives
        // getLoteExpedienteFormatedString all four of its parts from the source.
        this.setLoexSqLoteExpediente(rastreabilidadeOP.getSqLoteExpediente());
        this.setEmprCdLetraEmpresa(rastreabilidadeOP.getCdLetraEmpresa());
        this.setCapeCdDetalheCaracteristica(rastreabilidadeOP.getCdCaracteristicaPele());
        this.setCapeNmDetalheCaracteristica(rastreabilidadeOP.getNmCaracteristicaPele());
        this.setSupeCdDetalheCaracteristica(rastreabilidadeOP.getCdSubCaracteristicaPele());
        this.setSupeNmDetalheCaracteristica(rastreabilidadeOP.getNmSubCaracteristicaPele());
        this.setCameCdDetalheCaracteristica(rastreabilidadeOP.getCdCaracteristicaMedida());
        this.setCameNmDetalheCaracteristica(rastreabilidadeOP.getNmCaracteristicaMedida());
    }

    /**
     * Satisfies OPReportView; the value is whatever setOrprIdOrdemProducao or the copying
     * constructor stored.
     */
    @Override
    public Integer getOrprIdOrdemProducao() {
        return orprIdOrdemProducao;
    }

    public void setOrprIdOrdemProducao(Integer orprIdOrdemProducao) {
        this.orprIdOrdemProducao = orprIdOrdemProducao;
    }

    public Double getItmcQtPeles() {
        return itmcQtPeles;
    }

    public void setItmcQtPeles(Double itmcQtPeles) {
        this.itmcQtPeles = itmcQtPeles;
    }

    public Double getItmcQtGerencial() {
        return itmcQtGerencial;
    }

    public void setItmcQtGerencial(Double itmcQtGerencial) {
        this.itmcQtGerencial = itmcQtGerencial;
    }

    public String getEspeCdDetalheCaracteristica() {
        return espeCdDetalheCaracteristica;
    }

    public void setEspeCdDetalheCaracteristica(String espeCdDetalheCaracteristica) {
        this.espeCdDetalheCaracteristica = espeCdDetalheCaracteristica;
    }

    public String getEspeNmDetalheCaracteristica() {
        return espeNmDetalheCaracteristica;
    }

    public void setEspeNmDetalheCaracteristica(String espeNmDetalheCaracteristica) {
        this.espeNmDetalheCaracteristica = espeNmDetalheCaracteristica;
    }

    public String getClasCdDetalheCaracteristica() {
        return clasCdDetalheCaracteristica;
    }

    public void setClasCdDetalheCaracteristica(String clasCdDetalheCaracteristica) {
        this.clasCdDetalheCaracteristica = clasCdDetalheCaracteristica;
    }

    public String getClasNmDetalheCaracteristica() {
        return clasNmDetalheCaracteristica;
    }

    public void setClasNmDetalheCaracteristica(String clasNmDetalheCaracteristica) {
        this.clasNmDetalheCaracteristica = clasNmDetalheCaracteristica;
    }

    public String getTamCdDetalheCaracteristica() {
        return tamCdDetalheCaracteristica;
    }

    public void setTamCdDetalheCaracteristica(String tamCdDetalheCaracteristica) {
        this.tamCdDetalheCaracteristica = tamCdDetalheCaracteristica;
    }

    public String getTamNmDetalheCaracteristica() {
        return tamNmDetalheCaracteristica;
    }

    public void setTamNmDetalheCaracteristica(String tamNmDetalheCaracteristica) {
        this.tamNmDetalheCaracteristica = tamNmDetalheCaracteristica;
    }

    public String getTipeCdDetalheCaracteristica() {
        return tipeCdDetalheCaracteristica;
    }

    public void setTipeCdDetalheCaracteristica(String tipeCdDetalheCaracteristica) {
        this.tipeCdDetalheCaracteristica = tipeCdDetalheCaracteristica;
    }

    public String getTipeNmDetalheCaracteristica() {
        return tipeNmDetalheCaracteristica;
    }

    public void setTipeNmDetalheCaracteristica(String tipeNmDetalheCaracteristica) {
        this.tipeNmDetalheCaracteristica = tipeNmDetalheCaracteristica;
    }

    public Integer getLoexSqLoteExpediente() {
        return loexSqLoteExpediente;
    }

    public void setLoexSqLoteExpediente(Integer loexSqLoteExpediente) {
        this.loexSqLoteExpediente = loexSqLoteExpediente;
    }

    public Integer getExpeNrAno() {
        return expeNrAno;
    }

    public void setExpeNrAno(Integer expeNrAno) {
        this.expeNrAno = expeNrAno;
    }

    public Long getExpeNrExpediente() {
        return expeNrExpediente;
    }

    public void setExpeNrExpediente(Long expeNrExpediente) {
        this.expeNrExpediente = expeNrExpediente;
    }

    public String getEmprCdLetraEmpresa() {
        return emprCdLetraEmpresa;
    }

    public void setEmprCdLetraEmpresa(String emprCdLetraEmpresa) {
        this.emprCdLetraEmpresa = emprCdLetraEmpresa;
    }

    public Integer getItopNrOrdemProducao() {
        return itopNrOrdemProducao;
    }

    public void setItopNrOrdemProducao(Integer itopNrOrdemProducao) {
        this.itopNrOrdemProducao = itopNrOrdemProducao;
    }

    public Integer getItopIdOrdemProducao() {
        return itopIdOrdemProducao;
    }

    public void setItopIdOrdemProducao(Integer itopIdOrdemProducao) {
        this.itopIdOrdemProducao = itopIdOrdemProducao;
    }

    public String getLeanTxLetraAno() {
        return leanTxLetraAno;
    }

    public void setLeanTxLetraAno(String leanTxLetraAno) {
        this.leanTxLetraAno = leanTxLetraAno;
    }

    public String getTiopCdTipoOrdemProducao() {
        return tiopCdTipoOrdemProducao;
    }

    public void setTiopCdTipoOrdemProducao(String tiopCdTipoOrdemProducao) {
        this.tiopCdTipoOrdemProducao = tiopCdTipoOrdemProducao;
    }

    public String getOpemCdLetraEmpresa() {
        return opemCdLetraEmpresa;
    }

    public void setOpemCdLetraEmpresa(String opemCdLetraEmpresa) {
        this.opemCdLetraEmpresa = opemCdLetraEmpresa;
    }

    public String getFornNmFantasia() {
        return fornNmFantasia;
    }

    public void setFornNmFantasia(String fornNmFantasia) {
        this.fornNmFantasia = fornNmFantasia;
    }

    public String getFornNmRazaoSocial() {
        return fornNmRazaoSocial;
    }

    public void setFornNmRazaoSocial(String fornNmRazaoSocial) {
        this.fornNmRazaoSocial = fornNmRazaoSocial;
    }

    public String getUnmeCdUnidadeMedida() {
        return unmeCdUnidadeMedida;
    }

    public void setUnmeCdUnidadeMedida(String unmeCdUnidadeMedida) {
        this.unmeCdUnidadeMedida = unmeCdUnidadeMedida;
    }

    public String getUnmegerCdUnidadeMedida() {
        return unmegerCdUnidadeMedida;
    }

    public void setUnmegerCdUnidadeMedida(String unmegerCdUnidadeMedida) {
        this.unmegerCdUnidadeMedida = unmegerCdUnidadeMedida;
    }

    public String getProdCdProduto() {
        return prodCdProduto;
    }

    public void setProdCdProduto(String prodCdProduto) {
        this.prodCdProduto = prodCdProduto;
    }

    public String getProdNmProduto() {
        return prodNmProduto;
    }

    public void setProdNmProduto(String prodNmProduto) {
        this.prodNmProduto = prodNmProduto;
    }

    public String getExpeNrNotaFornecedor() {
        return expeNrNotaFornecedor;
    }

    public void setExpeNrNotaFornecedor(String expeNrNotaFornecedor) {
        this.expeNrNotaFornecedor = expeNrNotaFornecedor;
    }

    public String getCorrCdDetalheCaracteristica() {
        return corrCdDetalheCaracteristica;
    }

    public void setCorrCdDetalheCaracteristica(String corrCdDetalheCaracteristica) {
        this.corrCdDetalheCaracteristica = corrCdDetalheCaracteristica;
    }

    public String getCorrNmDetalheCaracteristica() {
        return corrNmDetalheCaracteristica;
    }

    public void setCorrNmDetalheCaracteristica(String corrNmDetalheCaracteristica) {
        this.corrNmDetalheCaracteristica = corrNmDetalheCaracteristica;
    }

    public String getAnbaCdDetalheCaracteristica() {
        return anbaCdDetalheCaracteristica;
    }

    public void setAnbaCdDetalheCaracteristica(String anbaCdDetalheCaracteristica) {
        this.anbaCdDetalheCaracteristica = anbaCdDetalheCaracteristica;
    }

    public String getAnbaNmDetalheCaracteristica() {
        return anbaNmDetalheCaracteristica;
    }

    public void setAnbaNmDetalheCaracteristica(String anbaNmDetalheCaracteristica) {
        this.anbaNmDetalheCaracteristica = anbaNmDetalheCaracteristica;
    }

    public String getArtiCdDetalheCaracteristica() {
        return artiCdDetalheCaracteristica;
    }

    public void setArtiCdDetalheCaracteristica(String artiCdDetalheCaracteristica) {
        this.artiCdDetalheCaracteristica = artiCdDetalheCaracteristica;
    }

    public String getArtiNmDetalheCaracteristica() {
        return artiNmDetalheCaracteristica;
    }

    public void setArtiNmDetalheCaracteristica(String artiNmDetalheCaracteristica) {
        this.artiNmDetalheCaracteristica = artiNmDetalheCaracteristica;
    }

    public String getCapeCdDetalheCaracteristica() {
        return capeCdDetalheCaracteristica;
    }

    public void setCapeCdDetalheCaracteristica(String capeCdDetalheCaracteristica) {
        this.capeCdDetalheCaracteristica = capeCdDetalheCaracteristica;
    }

    public String getCapeNmDetalheCaracteristica() {
        return capeNmDetalheCaracteristica;
    }

    public void setCapeNmDetalheCaracteristica(String capeNmDetalheCaracteristica) {
        this.capeNmDetalheCaracteristica = capeNmDetalheCaracteristica;
    }

    public String getSupeCdDetalheCaracteristica() {
        return supeCdDetalheCaracteristica;
    }

    public void setSupeCdDetalheCaracteristica(String supeCdDetalheCaracteristica) {
        this.supeCdDetalheCaracteristica = supeCdDetalheCaracteristica;
    }

    public String getSupeNmDetalheCaracteristica() {
        return supeNmDetalheCaracteristica;
    }

    public void setSupeNmDetalheCaracteristica(String supeNmDetalheCaracteristica) {
        this.supeNmDetalheCaracteristica = supeNmDetalheCaracteristica;
    }

    public String getCameCdDetalheCaracteristica() {
        return cameCdDetalheCaracteristica;
    }

    public void setCameCdDetalheCaracteristica(String cameCdDetalheCaracteristica) {
        this.cameCdDetalheCaracteristica = cameCdDetalheCaracteristica;
    }

    public String getCameNmDetalheCaracteristica() {
        return cameNmDetalheCaracteristica;
    }

    public void setCameNmDetalheCaracteristica(String cameNmDetalheCaracteristica) {
        this.cameNmDetalheCaracteristica = cameNmDetalheCaracteristica;
    }

    public String getSutiCdDetalheCaracteristica() {
        return sutiCdDetalheCaracteristica;
    }

    public void setSutiCdDetalheCaracteristica(String sutiCdDetalheCaracteristica) {
        this.sutiCdDetalheCaracteristica = sutiCdDetalheCaracteristica;
    }

    public String getSutiNmDetalheCaracteristica() {
        return sutiNmDetalheCaracteristica;
    }

    public void setSutiNmDetalheCaracteristica(String sutiNmDetalheCaracteristica) {
        this.sutiNmDetalheCaracteristica = sutiNmDetalheCaracteristica;
    }

    public String getAgenNmAgenciador() {
        return agenNmAgenciador;
    }

    public void setAgenNmAgenciador(String agenNmAgenciador) {
        this.agenNmAgenciador = agenNmAgenciador;
    }

    public Integer getExpeIdExpediente() {
        return expeIdExpediente;
    }

    public void setExpeIdExpediente(Integer expeIdExpediente) {
        this.expeIdExpediente = expeIdExpediente;
    }

    public Integer getOpraExNrAno() {
        return opraExNrAno;
    }

    public void setOpraExNrAno(Integer opraExNrAno) {
        this.opraExNrAno = opraExNrAno;
    }

    public Long getOpraExNrExpediente() {
        return opraExNrExpediente;
    }

    public void setOpraExNrExpediente(Long opraExNrExpediente) {
        this.opraExNrExpediente = opraExNrExpediente;
    }

    public String getEmprExCdLetraEmpresa() {
        return emprExCdLetraEmpresa;
    }

    public void setEmprExCdLetraEmpresa(String emprExCdLetraEmpresa) {
        this.emprExCdLetraEmpresa = emprExCdLetraEmpresa;
    }

    public String getFornExNmFantasia() {
        return fornExNmFantasia;
    }

    public void setFornExNmFantasia(String fornExNmFantasia) {
        this.fornExNmFantasia = fornExNmFantasia;
    }

    public Double getOpraPeLoteExpediente() {
        return opraPeLoteExpediente;
    }

    public void setOpraPeLoteExpediente(Double opraPeLoteExpediente) {
        this.opraPeLoteExpediente = opraPeLoteExpediente;
    }

    public Integer getOpraLoSqLoteExpediente() {
        return opraLoSqLoteExpediente;
    }

    public void setOpraLoSqLoteExpediente(Integer opraLoSqLoteExpediente) {
        this.opraLoSqLoteExpediente = opraLoSqLoteExpediente;
    }

    /**
     * Denominator of getPeParticipacaoMovimento; returns 0 until set.
     */
    public Double getTotalOpQtMovimento() {
        return totalOpQtMovimento;
    }

    /**
     * Accepts null, but a null total makes getPeParticipacaoMovimento throw NullPointerException
     * when the comparison unboxes it, so set 0 rather than null for an empty order.
     */
    public void setTotalOpQtMovimento(Double totalOpQtMovimento) {
        this.totalOpQtMovimento = totalOpQtMovimento;
    }

    /**
     * Obtém o percentual de participação de uma determinada pele em uma determinada OP
     * @return Percentual de participação de pele em uma OP
     */
    public Double getPeParticipacaoMovimento() {
        // Only a positive total is divided; zero or a negative total falls through to 0, which
        // avoids dividing by zero when no movement total has been set.
        if (this.getTotalOpQtMovimento() > 0) {
            // Divides itmcQtPeles by the total, handing 4 to DecimalUtil for the ratio, then
            // multiplies by 100 with 2 for the percentage and unwraps it as a double. Example: 30
            // peles of a 120 total gives 30 / 120 = 0.25, and 0.25 * 100 = 25.0.
            return DecimalUtil.multiplicar(DecimalUtil.dividir(this.getItmcQtPeles(), this.getTotalOpQtMovimento(), 4), 100D, 2).doubleValue();
        } else {
            // Returned for a zero or negative total, and for every fresh instance, because the
            // total defaults to 0.
            return 0D;
        }
    }

    public Integer getIaopIdItemAberturaOP() {
        return iaopIdItemAberturaOP;
    }

    public void setIaopIdItemAberturaOP(Integer iaopIdItemAberturaOP) {
        this.iaopIdItemAberturaOP = iaopIdItemAberturaOP;
    }

    /**
     * Optional first part of getVolumeFormatedString; null and "" both drop the prefix and its
     * dash, but a blank string such as " " is still printed.
     */
    public void setCdPrefixoVolume(String cdPrefixoVolume) {
        this.cdPrefixoVolume = cdPrefixoVolume;
    }

    public String getCdPrefixoVolume() {
        return cdPrefixoVolume;
    }

    /**
     * A null or 0 year is left off getVolumeFormatedString; any other value, negative included, is
     * appended after a dash.
     */
    public void setNrAnoVolume(Integer nrAnoVolume) {
        this.nrAnoVolume = nrAnoVolume;
    }

    public Integer getNrAnoVolume() {
        return nrAnoVolume;
    }

    /**
     * Controls getVolumeFormatedString: while this is null the whole volume text is "" whatever
     * the prefix and year hold.
     */
    public void setNrVolume(Long nrVolume) {
        this.nrVolume = nrVolume;
    }

    public Long getNrVolume() {
        return nrVolume;
    }

    public Long getIdBatch() {
        return idBatch;
    }

    public void setIdBatch(Long idBatch) {
        this.idBatch = idBatch;
    }

    /**
     * Builds prefix-number-year, each part optional except the number, which decides whether any
     * text is produced at all.
     */
    public String getVolumeFormatedString() {
        // Example: prefix "A", number 15, year 7 gives "A-15-7"; prefix "" or null with year 0 or
        // null gives just "15"; a null number gives "" even when prefix and year are set.
        return (this.getNrVolume() != null)
                ? ((this.getCdPrefixoVolume() != null && !"".equals(this.getCdPrefixoVolume())) ? this.getCdPrefixoVolume() + "-" : "") + this.getNrVolume() + ((this.getNrAnoVolume() == null || this.getNrAnoVolume() == 0) ? "" : "-" + this.getNrAnoVolume())
                : "";
    }

    /**
     * Joins the expediente number, year, company letter and lot sequence with dashes, skipping
     * each null part; unlike the volume text, a 0 year is not suppressed.
     */
    public String getLoteExpedienteFormatedString(){
        // The first ternary mixes a Long with "", so its value is an Object, but concatenation
        // with the String that follows still yields text. Example: 120, 5, "B", 3 gives
        // "120-5-B-3"; all null gives ""; a null number with year 5 gives "-5", so the text can
        // start with a dash.
        return (this.getExpeNrExpediente() != null ? this.getExpeNrExpediente(): "") +
                (this.getExpeNrAno() != null ? "-" + this.getExpeNrAno() : "") +
                (this.getEmprCdLetraEmpresa() != null ? "-" + this.getEmprCdLetraEmpresa() : "") +
                (this.getLoexSqLoteExpediente() != null ? "-" + this.getLoexSqLoteExpediente() : "");

    }

    /**
     * Joins the order number, opem company letter, lean letter and tiop type code with dashes,
     * skipping each null part in the same way as the lot text.
     */
    public String getOPFormatedString(){
        // Example: 45, "B", "K", "X" gives "45-B-K-X"; a null number with letter "B" gives "-B";
        // an empty-string part is not skipped and leaves a bare dash, as in "45--K".
        return (this.getItopNrOrdemProducao() != null ? this.getItopNrOrdemProducao(): "") +
                (this.getOpemCdLetraEmpresa() != null ? "-" + this.getOpemCdLetraEmpresa() : "") +
                (this.getLeanTxLetraAno() != null ? "-" + this.getLeanTxLetraAno() : "") +
                (this.getTiopCdTipoOrdemProducao() != null ? "-" + this.getTiopCdTipoOrdemProducao() : "");
    }

    /**
     * Overwrites the text the copying constructor took from getTxLoteOuOrdemProducao; the computed
     * lot and OP strings are unaffected.
     */
    public void setOpLoexFormattedString(String opLoexFormattedString) {
        this.opLoexFormattedString = opLoexFormattedString;
    }

    public String getOpLoexFormattedString() {
        return opLoexFormattedString;
    }

    /**
     * Not filled by the copying constructor; stays null until this setter runs.
     */
    public String getClieNmFantasia() {
        return clieNmFantasia;
    }

    public void setClieNmFantasia(String clieNmFantasia) {
        this.clieNmFantasia = clieNmFantasia;
    }

    /**
     * Like clieNmFantasia, left null by both constructors and only set through setLopfNmFantasia.
     */
    public String getLopfNmFantasia() {
        return lopfNmFantasia;
    }

    public void setLopfNmFantasia(String lopfNmFantasia) {
        this.lopfNmFantasia = lopfNmFantasia;
    }
}
