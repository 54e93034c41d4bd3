/*
 * Carries one row of the phase-4 semi-finished cost query, which has both an ordinary and a
 * managerial quantity and an article and supplier. transform splits the row into a header view
 * keyed by article and supplier, holding a one-element list of class-level values. Consumers can
 * then group many rows under one header.
 */
package com.belrifen.antara.industrial.classificacao.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Arrays;

public class CustoMedioSemiAcabadoOpFase4QueryView implements Serializable, CustoMedioSemiAcabado {

    private String cdClasse;
    private String nmClasse;
    private Double quantidadeGer;
    /**
     * Both quantities travel to the phase-4 value; quantidadeGer is kept separately from
     * quantidade.
     */
    private Double quantidade;
    /**
     * Stored next to idItemEncerramentoOP, so a row can point to a declassification item as well
     * as a closure item. Neither id is carried over by transform.
     */
    private Integer idItemDesclassificacaoOP;
    private Integer idItemEncerramentoOP;
    private Double peLoteExpediente;
    private String nmFornecedor;
    private String cdArtigo;
    private String nmArtigo;
    private String cdAnimalBase;
    private String nmAnimalBase;
    private BigDecimal vlCusto;

    public String getCdClasse() {
        return cdClasse;
    }

    public void setCdClasse(String cdClasse) {
        this.cdClasse = cdClasse;
    }

    public String getNmClasse() {
        return nmClasse;
    }

    public void setNmClasse(String nmClasse) {
        this.nmClasse = nmClasse;
    }

    public Double getQuantidadeGer() {
        return quantidadeGer;
    }

    public void setQuantidadeGer(Double quantidadeGer) {
        this.quantidadeGer = quantidadeGer;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }

    public Integer getIdItemDesclassificacaoOP() {
        return idItemDesclassificacaoOP;
    }

    public void setIdItemDesclassificacaoOP(Integer idItemDesclassificacaoOP) {
        this.idItemDesclassificacaoOP = idItemDesclassificacaoOP;
    }

    public Integer getIdItemEncerramentoOP() {
        return idItemEncerramentoOP;
    }

    public void setIdItemEncerramentoOP(Integer idItemEncerramentoOP) {
        this.idItemEncerramentoOP = idItemEncerramentoOP;
    }

    public Double getPeLoteExpediente() {
        return peLoteExpediente;
    }

    public void setPeLoteExpediente(Double peLoteExpediente) {
        this.peLoteExpediente = peLoteExpediente;
    }

    @Override
    public String getNmFornecedor() {
        return nmFornecedor;
    }

    public void setNmFornecedor(String nmFornecedor) {
        this.nmFornecedor = nmFornecedor;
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

    public String getCdAnimalBase() {
        return cdAnimalBase;
    }

    public void setCdAnimalBase(String cdAnimalBase) {
        this.cdAnimalBase = cdAnimalBase;
    }

    @Override
    public String getNmAnimalBase() {
        return nmAnimalBase;
    }

    public void setNmAnimalBase(String nmAnimalBase) {
        this.nmAnimalBase = nmAnimalBase;
    }

    public BigDecimal getVlCusto() {
        return vlCusto;
    }

    public void setVlCusto(BigDecimal vlCusto) {
        this.vlCusto = vlCusto;
    }

    /**
     * The header gets article code, article name and supplier. The class name, both quantities and
     * the cost move into the nested value, and cdClasse, the ids, lot weight and animal base are
     * dropped.
     */
    public CustoMedioSemiAcabadoOpFase4View transform(){
        CustoMedioSemiAcabadoOpFase4View view = new CustoMedioSemiAcabadoOpFase4View();
        view.setNmArtigo(this.getNmArtigo());
        view.setCdArtigo(this.getCdArtigo());
        view.setNmFornecedor(this.getNmFornecedor());

        // One value per query row; any grouping of several rows under the same article is done by
        // whoever collects these views.
        CustoMedioSemiAcabadoFase4View fase4View = new CustoMedioSemiAcabadoFase4View();
        fase4View.setNmClasse(this.getNmClasse());
        fase4View.setQuantidade(this.getQuantidade());
        fase4View.setQuantidadeGer(this.getQuantidadeGer());
        fase4View.setVlCusto(this.getVlCusto());

        // Arrays.asList returns a fixed-size list. set works on the returned values, but add or
        // remove on it throws UnsupportedOperationException until setValues replaces the list.
        view.setValues(Arrays.asList(fase4View));

        return view;
    }
}
