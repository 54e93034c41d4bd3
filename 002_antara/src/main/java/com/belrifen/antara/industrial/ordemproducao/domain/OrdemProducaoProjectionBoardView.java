/*
 * Flat, serializable row for a production-order projection board. setOrdemProducao copies the
 * order number, balances, client and product data from an order, and the remaining fields are
 * filled by their own setters. Several setters convert types on the way in: a double piece count
 * becomes an integer, date-times become dates, and an S/N flag becomes a Boolean. The read side
 * derives values: the week of the client delivery date, a display sector that prefers the group,
 * and a cached ETD view built from the preferred estimated process date and the stop reason.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class OrdemProducaoProjectionBoardView implements Serializable {
    //CLIENTE
    private Integer cdCliente;
    private String nmCliente;
    private String artigo;
    private String cor;
    private String nmEspessura;
    private String cdProdutoFinal;

    private String nmProdutoFinal;

    //QTDE
    private Double pesQuadrados;
    private Integer pecas;

    /**
     * Created lazily on first read and then kept, so later changes to the estimated dates or the
     * stop reason are not reflected in it.
     */
    private ProjectionBoardProcessoETDView processoETDView;

    private LocalDate dtEntregaEstimadaCliente;

    private String nrOrdemProducao;
    private String processo;
    private String setor;

    private String grupo;

    private Boolean inProcess;

    private LocalDate dtEntregaEstimadaProcesso;

    private LocalDate dtEntregaEstimadaProcessoGrupo;

    /**
     * Has no getter; it reaches callers only through the ETD view.
     */
    private Integer idMotivoParada;

    public Integer getCdCliente() {
        return cdCliente;
    }

    public void setCdCliente(Integer cdCliente) {
        this.cdCliente = cdCliente;
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        this.nmCliente = nmCliente;
    }

    public String getArtigo() {
        return artigo;
    }

    public void setArtigo(String artigo) {
        this.artigo = artigo;
    }

    public String getCor() {
        return cor;
    }

    public void setCor(String cor) {
        this.cor = cor;
    }

    public String getNmEspessura() {
        return nmEspessura;
    }

    public void setNmEspessura(String nmEspessura) {
        this.nmEspessura = nmEspessura;
    }

    /**
     * Expects the order, its number, client, final thickness and product to be non-null, as each
     * is dereferenced directly. Square feet come from saldoOpGer and pieces from saldoOp,
     * truncated to an integer.
     */
    public void setOrdemProducao(OrdemProducao ordemProducao) {
        setNrOrdemProducao(ordemProducao.getNrOrdemProducao().toString());
        setPesQuadrados(ordemProducao.getSaldoOpGer());
        setPecasDouble(ordemProducao.getSaldoOp());
        setCdCliente(ordemProducao.getCliente().getCdPessoa());
        setNmCliente(ordemProducao.getCliente().getNmRazaoSocial());
        setNmEspessura(ordemProducao.getEspessuraFinal().getNmDetalheCaracteristica());
        setCdProdutoFinal(ordemProducao.getProduto().getCdProduto());
        setNmProdutoFinal(ordemProducao.getProduto().getNmProduto());
    }

    public String getCdProdutoFinal() {
        return cdProdutoFinal;
    }

    public void setCdProdutoFinal(String cdProdutoFinal) {
        this.cdProdutoFinal = cdProdutoFinal;
    }

    public String getNmProdutoFinal() {
        return nmProdutoFinal;
    }

    public void setNmProdutoFinal(String nmProdutoFinal) {
        this.nmProdutoFinal = nmProdutoFinal;
    }

    public Double getPesQuadrados() {
        return pesQuadrados;
    }

    public void setPesQuadrados(Double pesQuadrados) {
        this.pesQuadrados = pesQuadrados;
    }

    public Integer getPecas() {
        return pecas;
    }

    public void setPecas(Integer pecas) {
        this.pecas = pecas;
    }

    /**
     * Truncates toward zero via intValue, e.g. 12.9 becomes 12; null stays null instead of
     * throwing.
     */
    public void setPecasDouble(Double pecas) {
        if (pecas != null) {
            this.pecas = pecas.intValue();
        } else {
            this.pecas = null;
        }
    }

    public LocalDate getDtEntregaEstimadaCliente() {
        return dtEntregaEstimadaCliente;
    }

    public void setDtEntregaEstimadaCliente(LocalDate dtEntregaEstimadaCliente) {
        this.dtEntregaEstimadaCliente = dtEntregaEstimadaCliente;
    }

    /**
     * Joda pattern ww gives the two-digit week of the weekyear, e.g. week 7 renders as "07";
     * returns null when no client date is set.
     */
    public String getSemanaEntregaEstimadaCliente() {
        return dtEntregaEstimadaCliente != null ? dtEntregaEstimadaCliente.toString("ww") : null;
    }

    /**
     * Keeps only the date part, dropping the time of day; the group variant below does the same.
     */
    public void setDtEntregaEstimadaProcessoDateTime(LocalDateTime dtEntregaEstimadaProcesso) {

        if (dtEntregaEstimadaProcesso != null) {
            this.dtEntregaEstimadaProcesso = dtEntregaEstimadaProcesso.toLocalDate();
        } else {
            this.dtEntregaEstimadaProcesso = null;
        }
    }

    public void setDtEntregaEstimadaProcessoGrupoDateTime(LocalDateTime dtEntregaEstimadaProcessoGrupo) {
        if (dtEntregaEstimadaProcessoGrupo != null) {
            this.dtEntregaEstimadaProcessoGrupo = dtEntregaEstimadaProcessoGrupo.toLocalDate();
        } else {
            this.dtEntregaEstimadaProcessoGrupo = null;
        }
    }

    public void setIdMotivoParada(Integer idMotivoParada) {
        this.idMotivoParada = idMotivoParada;
    }

    public String getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(String nrOrdemProducao) {
        this.nrOrdemProducao = nrOrdemProducao;
    }

    public String getProcesso() {
        return processo;
    }

    public void setProcesso(String processo) {
        this.processo = processo;
    }

    public String getSetor() {
        return setor;
    }

    public void setSetor(String setor) {
        this.setor = setor;
    }

    public Boolean getInProcess() {
        return inProcess;
    }

    public void setInProcess(Boolean inProcess) {
        this.inProcess = inProcess;
    }

    /**
     * Maps "S" to true and "N" to false; anything else, including null or lowercase letters,
     * leaves the flag null rather than false.
     */
    public void setDmInProcess(String dmInProcess) {
        if ("S".equals(dmInProcess)) {
            inProcess = true;
        } else if ("N".equals(dmInProcess)) {
            inProcess = false;
        } else {
            inProcess = null;
        }

    }

    public ProjectionBoardProcessoETDView getProcessoETDView() {
        if (processoETDView == null) {
            processoETDView = new ProjectionBoardProcessoETDView(getDtEntregaEstimadaProcesso(), idMotivoParada);
        }
        return processoETDView;
    }

    /**
     * The group-level estimate takes precedence and the process-level date is the fallback; if
     * both are null, the result is null.
     */
    private LocalDate getDtEntregaEstimadaProcesso() {
        if (dtEntregaEstimadaProcessoGrupo != null) {
            return dtEntregaEstimadaProcessoGrupo;
        }
        return dtEntregaEstimadaProcesso;
    }

    public String getGrupo() {
        return grupo;
    }

    public void setGrupo(String grupo) {
        this.grupo = grupo;
    }

    /**
     * Falls back to the sector when no group is set, so rows without a group are still labelled.
     */
    public String getNmSetorAgrupado() {
        return grupo != null ? grupo : setor;
    }
}
