/*
 * A Serializable bean that carries one measurement record for a pacote, keyed by nrPacote,
 * nrMedidora and seqPacote. Each of its 26 fields has a plain getter and setter with no checks,
 * defaults or derived values. Every field is a wrapper or reference type, so each reads null until
 * it is set. Callers fill the fields one by one and then read them back. Nothing in the class ties
 * fields together, so keeping related values consistent is up to the caller.
 */
package com.belrifen.antara.industrial.medicao.dto;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class PacoteMedicaoDTO implements Serializable {

    /**
     * Long rather than Integer, as nrPallet is too, so values above 2147483647 fit; copying these
     * into an Integer elsewhere would overflow.
     */
    private Long nrPacote;
    private Integer nrMedidora;
    private Integer seqPacote;
    private Long nrPallet;
    private Integer nrClasse;
    private String nmClasse;
    private Integer qtPeles;
    private String dtHrMedidora;// Ver qual o formato dessa data para poder formata-la aqui
    /**
     * Both date-time fields are kept as raw Strings with no parsing, so any text is accepted and
     * comparing two of them is lexical, not chronological.
     */
    private String dtHrPC;
    /**
     * The three area fields are independent; setting one does not recompute the others, so a
     * caller that changes one must update the rest itself.
     */
    private Double qtAreaDM2;
    private Double qtAreaM2;
    private Double qtAreaFT2;
    private Integer tipoMedida;
    private String estadoVL;
    private Integer idOrdemProducao;
    private Integer operador;
    private Double peso;
    private Integer numVL2;
    private Integer idCorOP;
    private String cdProdutoOP;
    private Integer idClasse;
    private Integer cdArtigo;
    private Integer cdFornecedorMarca;
    /**
     * A java.io.File serializes only its path, so a deserialized DTO points at a path that may not
     * exist on the receiving side.
     */
    private File file;
    private Integer idEmbalagem;
    /**
     * Null until setMedicoesPeles is called; unlike the GER models there is no add helper here, so
     * callers must supply the list before adding to it.
     */
    private List<MedicaoPeleDTO> medicoesPeles;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public Long getNrPacote() {
        return nrPacote;
    }

    public void setNrPacote(Long nrPacote) {
        this.nrPacote = nrPacote;
    }

    public Integer getNrMedidora() {
        return nrMedidora;
    }

    public void setNrMedidora(Integer nrMedidora) {
        this.nrMedidora = nrMedidora;
    }

    public Integer getSeqPacote() {
        return seqPacote;
    }

    public void setSeqPacote(Integer seqPacote) {
        this.seqPacote = seqPacote;
    }

    public Long getNrPallet() {
        return nrPallet;
    }

    public void setNrPallet(Long nrPallet) {
        this.nrPallet = nrPallet;
    }

    public Integer getNrClasse() {
        return nrClasse;
    }

    public void setNrClasse(Integer nrClasse) {
        this.nrClasse = nrClasse;
    }

    public String getNmClasse() {
        return nmClasse;
    }

    public void setNmClasse(String nmClasse) {
        this.nmClasse = nmClasse;
    }

    public Integer getQtPeles() {
        return qtPeles;
    }

    public void setQtPeles(Integer qtPeles) {
        this.qtPeles = qtPeles;
    }

    public String getDtHrMedidora() {
        return dtHrMedidora;
    }

    public void setDtHrMedidora(String dtHrMedidora) {
        this.dtHrMedidora = dtHrMedidora;
    }

    public String getDtHrPC() {
        return dtHrPC;
    }

    public void setDtHrPC(String dtHrPC) {
        this.dtHrPC = dtHrPC;
    }

    public Double getQtAreaDM2() {
        return qtAreaDM2;
    }

    public void setQtAreaDM2(Double qtAreaDM2) {
        this.qtAreaDM2 = qtAreaDM2;
    }

    public Double getQtAreaM2() {
        return qtAreaM2;
    }

    public void setQtAreaM2(Double qtAreaM2) {
        this.qtAreaM2 = qtAreaM2;
    }

    public Double getQtAreaFT2() {
        return qtAreaFT2;
    }

    public void setQtAreaFT2(Double qtAreaFT2) {
        this.qtAreaFT2 = qtAreaFT2;
    }

    public Integer getTipoMedida() {
        return tipoMedida;
    }

    public void setTipoMedida(Integer tipoMedida) {
        this.tipoMedida = tipoMedida;
    }

    public String getEstadoVL() {
        return estadoVL;
    }

    public void setEstadoVL(String estadoVL) {
        this.estadoVL = estadoVL;
    }

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public Integer getOperador() {
        return operador;
    }

    public void setOperador(Integer operador) {
        this.operador = operador;
    }

    public Double getPeso() {
        return peso;
    }

    public void setPeso(Double peso) {
        this.peso = peso;
    }

    public Integer getNumVL2() {
        return numVL2;
    }

    public void setNumVL2(Integer numVL2) {
        this.numVL2 = numVL2;
    }

    public Integer getIdCorOP() {
        return idCorOP;
    }

    public void setIdCorOP(Integer idCorOP) {
        this.idCorOP = idCorOP;
    }

    public String getCdProdutoOP() {
        return cdProdutoOP;
    }

    public void setCdProdutoOP(String cdProdutoOP) {
        this.cdProdutoOP = cdProdutoOP;
    }

    public Integer getIdClasse() {
        return idClasse;
    }

    public void setIdClasse(Integer idClasse) {
        this.idClasse = idClasse;
    }

    public Integer getCdArtigo() {
        return cdArtigo;
    }

    public void setCdArtigo(Integer cdArtigo) {
        this.cdArtigo = cdArtigo;
    }

    public Integer getCdFornecedorMarca() {
        return cdFornecedorMarca;
    }

    public void setCdFornecedorMarca(Integer cdFornecedorMarca) {
        this.cdFornecedorMarca = cdFornecedorMarca;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by every holder of this
     * DTO.
     */
    public List<MedicaoPeleDTO> getMedicoesPeles() {
        return medicoesPeles;
    }

    public void setMedicoesPeles(List<MedicaoPeleDTO> medicoesPeles) {
        this.medicoesPeles = medicoesPeles;
    }

    public void setIdEmbalagem(Integer idEmbalagem) {
    	this.idEmbalagem = idEmbalagem;
    }
    
    public Integer getIdEmbalagem() {
    	return this.idEmbalagem;
    }
    
}
