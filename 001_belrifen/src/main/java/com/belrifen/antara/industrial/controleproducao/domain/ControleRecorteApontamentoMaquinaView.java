/*
 * Serializable, logic-free report row: identifiers of a production order, an expediente lot or a
 * volume, entry and exit times, quantities, and codes and names for machine, shift, article and
 * more. getOrdemLoteVolume turns whichever identifier group is filled into one dash-joined key,
 * and two Date setters convert into the Joda fields.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class ControleRecorteApontamentoMaquinaView implements Serializable {

    /**
     * Production-order group: getOrdemLoteVolume uses nrOrdemProducao with the two letter fields
     * and the type, while idOrdemProducao is not part of that key.
     */
    private Integer idOrdemProducao;
    private Integer nrOrdemProducao;
    private String txLetraAno;
    private String cdLetraEmpresa;
    private String expeCdLetraEmpresa;
    private String cdTipoOrdemProducao;
    /**
     * The expediente group is used only when nrOrdemProducao is null.
     */
    private Long nrExpediente;
    /**
     * cdEmpresa takes no part in the composed key.
     */
    private Integer cdEmpresa;
    private Integer expeNrAno;
    private Integer sqLoteExpediente;
    /**
     * The volume group is used only when both the order and expediente numbers are null;
     * nmEmbalagem below also belongs to its key.
     */
    private Long nrVolume;
    private String cdPrefixo;
    private Integer voluNrAno;
    /**
     * dtApresentacao is a date without time, unlike the two LocalDateTime fields after it.
     */
    private LocalDate dtApresentacao;
    /**
     * Set either directly or from a java.util.Date through the AsDate setters further down.
     */
    private LocalDateTime dtInforme;
    private LocalDateTime dtInformeSaida;
    /**
     * Quantities are boxed Doubles and may be null; nothing here sums or defaults them.
     */
    private Double qtPrincipal;
    private Double qtGerencial;
    private Double vlPesoReal;
    private String nmMaquina;
    private String cdMaquina;
    private String cdTurno;
    private String nmTurno;
    private String cdArtigo;
    private String nmArtigo;
    private String cdCor;
    private String nmCor;
    private String nmFantasia;
    /**
     * cdPessoa is a number, while the other cd* fields are strings.
     */
    private Integer cdPessoa;
    private Double qtRecorte;
    private String nmEmbalagem;
    private Double qtRefiloWetBlue;
    private Double qtRefiloSemiAcabado;
    private Double qtRefiloAcabado;
    /**
     * Kept beside qtGerencial and vlPesoReal as separate fields; no method here relates the two
     * sets.
     */
    private Double qtPelesInforme;
    private Double qtGerencialInforme;
    private Double vlPesoRealInforme;

    /**
     * Picks the first filled group by testing its number field, in the order production order,
     * expediente, volume, and joins four values with dashes. For example, nrOrdemProducao 123,
     * cdLetraEmpresa A, txLetraAno B and cdTipoOrdemProducao C give 123-A-B-C, even when
     * expediente fields are also set.
     */
    public String getOrdemLoteVolume() {
        // Only the number is checked; a null part inside the chosen group is concatenated as the
        // text null.
        if (getNrOrdemProducao() != null) {
            return getNrOrdemProducao() + "-" + getCdLetraEmpresa() + "-" + getTxLetraAno() + "-" + getCdTipoOrdemProducao();
        } else if (getNrExpediente() != null) {
            // For example, nrExpediente 45, expeNrAno 7, expeCdLetraEmpresa X and sqLoteExpediente
            // 2 give 45-7-X-2.
            return getNrExpediente() + "-" + getExpeNrAno() + "-" + getExpeCdLetraEmpresa() + "-" + getSqLoteExpediente();
        } else if (getNrVolume() != null) {
            // Starts with the prefix rather than the number: cdPrefixo P, nrVolume 9, voluNrAno 3
            // and nmEmbalagem E give P-9-3-E.
            return getCdPrefixo() + "-" + getNrVolume() + "-" + getVoluNrAno() + "-" + getNmEmbalagem();
        } else {
            // With no number in any group the key is the empty string, never null.
            return "";
        }
    }

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    /**
     * A null here sends getOrdemLoteVolume on to the expediente and volume groups.
     */
    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        this.nrOrdemProducao = nrOrdemProducao;
    }

    public String getTxLetraAno() {
        return txLetraAno;
    }

    public void setTxLetraAno(String txLetraAno) {
        this.txLetraAno = txLetraAno;
    }

    public String getCdLetraEmpresa() {
        return cdLetraEmpresa;
    }

    public void setCdLetraEmpresa(String cdLetraEmpresa) {
        this.cdLetraEmpresa = cdLetraEmpresa;
    }

    public String getCdTipoOrdemProducao() {
        return cdTipoOrdemProducao;
    }

    public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
        this.cdTipoOrdemProducao = cdTipoOrdemProducao;
    }

    public Long getNrExpediente() {
        return nrExpediente;
    }

    public void setNrExpediente(Long nrExpediente) {
        this.nrExpediente = nrExpediente;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public Integer getExpeNrAno() {
        return expeNrAno;
    }

    public void setExpeNrAno(Integer expeNrAno) {
        this.expeNrAno = expeNrAno;
    }

    public Long getNrVolume() {
        return nrVolume;
    }

    public void setNrVolume(Long nrVolume) {
        this.nrVolume = nrVolume;
    }

    public Integer getVoluNrAno() {
        return voluNrAno;
    }

    public void setVoluNrAno(Integer voluNrAno) {
        this.voluNrAno = voluNrAno;
    }

    public LocalDateTime getDtInforme() {
        return dtInforme;
    }

    public void setDtInforme(LocalDateTime dtInforme) {
        this.dtInforme = dtInforme;
    }

    public LocalDate getDtApresentacao() {
        return dtApresentacao;
    }

    public void setDtApresentacao(LocalDate dtApresentacao) {
        this.dtApresentacao = dtApresentacao;
    }

    public LocalDateTime getDtInformeSaida() {
        return dtInformeSaida;
    }

    /**
     * Unlike setDtInformeSaidaAsDate, this setter accepts null and clears the field.
     */
    public void setDtInformeSaida(LocalDateTime dtInformeSaida) {
        this.dtInformeSaida = dtInformeSaida;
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

    public Double getVlPesoReal() {
        return vlPesoReal;
    }

    public void setVlPesoReal(Double vlPesoReal) {
        this.vlPesoReal = vlPesoReal;
    }

    public String getNmMaquina() {
        return nmMaquina;
    }

    public void setNmMaquina(String nmMaquina) {
        this.nmMaquina = nmMaquina;
    }

    public String getCdMaquina() {
        return cdMaquina;
    }

    public void setCdMaquina(String cdMaquina) {
        this.cdMaquina = cdMaquina;
    }

    public String getCdTurno() {
        return cdTurno;
    }

    public void setCdTurno(String cdTurno) {
        this.cdTurno = cdTurno;
    }

    public String getNmTurno() {
        return nmTurno;
    }

    public void setNmTurno(String nmTurno) {
        this.nmTurno = nmTurno;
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

    public String getCdCor() {
        return cdCor;
    }

    public void setCdCor(String cdCor) {
        this.cdCor = cdCor;
    }

    public String getNmCor() {
        return nmCor;
    }

    public void setNmCor(String nmCor) {
        this.nmCor = nmCor;
    }

    public String getNmFantasia() {
        return nmFantasia;
    }

    public void setNmFantasia(String nmFantasia) {
        this.nmFantasia = nmFantasia;
    }

    public Integer getCdPessoa() {
        return cdPessoa;
    }

    public void setCdPessoa(Integer cdPessoa) {
        this.cdPessoa = cdPessoa;
    }

    public Double getQtRecorte() {
        return qtRecorte;
    }

    public void setQtRecorte(Double qtRecorte) {
        this.qtRecorte = qtRecorte;
    }

    /**
     * Reads the Date's local field values through Joda; there is no null check here, unlike the
     * exit setter below, so callers must pass a non-null Date.
     */
    public void setDtInformeAsDate(Date date) {
        dtInforme = LocalDateTime.fromDateFields(date);
    }

    public void setDtInformeSaidaAsDate(Date date) {
        // A null date leaves any earlier exit time in place instead of clearing it;
        // setDtInformeSaida(null) is the way to clear it.
        if (date != null) {            
            dtInformeSaida = LocalDateTime.fromDateFields(date);
        }
    }

    /**
     * Separate from cdLetraEmpresa; only the expediente key reads it.
     */
    public String getExpeCdLetraEmpresa() {
        return expeCdLetraEmpresa;
    }

    public void setExpeCdLetraEmpresa(String expeCdLetraEmpresa) {
        this.expeCdLetraEmpresa = expeCdLetraEmpresa;
    }

    /**
     * Forms the last part of the expediente key.
     */
    public Integer getSqLoteExpediente() {
        return sqLoteExpediente;
    }

    public void setSqLoteExpediente(Integer sqLoteExpediente) {
        this.sqLoteExpediente = sqLoteExpediente;
    }

    /**
     * Leads the volume key, ahead of nrVolume.
     */
    public String getCdPrefixo() {
        return cdPrefixo;
    }

    public void setCdPrefixo(String cdPrefixo) {
        this.cdPrefixo = cdPrefixo;
    }

    /**
     * Forms the last part of the volume key in getOrdemLoteVolume.
     */
    public String getNmEmbalagem() {
        return nmEmbalagem;
    }

    public void setNmEmbalagem(String nmEmbalagem) {
        this.nmEmbalagem = nmEmbalagem;
    }

    public Double getQtRefiloWetBlue() {
        return qtRefiloWetBlue;
    }

    public void setQtRefiloWetBlue(Double qtRefiloWetBlue) {
        this.qtRefiloWetBlue = qtRefiloWetBlue;
    }

    public Double getQtRefiloSemiAcabado() {
        return qtRefiloSemiAcabado;
    }

    public void setQtRefiloSemiAcabado(Double qtRefiloSemiAcabado) {
        this.qtRefiloSemiAcabado = qtRefiloSemiAcabado;
    }

    public Double getQtRefiloAcabado() {
        return qtRefiloAcabado;
    }

    public void setQtRefiloAcabado(Double qtRefiloAcabado) {
        this.qtRefiloAcabado = qtRefiloAcabado;
    }

    public Double getQtPelesInforme() {
        return qtPelesInforme;
    }

    public void setQtPelesInforme(Double qtPelesInforme) {
        this.qtPelesInforme = qtPelesInforme;
    }

    public Double getQtGerencialInforme() {
        return qtGerencialInforme;
    }

    public void setQtGerencialInforme(Double qtGerencialInforme) {
        this.qtGerencialInforme = qtGerencialInforme;
    }

    public Double getVlPesoRealInforme() {
        return vlPesoRealInforme;
    }

    public void setVlPesoRealInforme(Double vlPesoRealInforme) {
        this.vlPesoRealInforme = vlPesoRealInforme;
    }
}
