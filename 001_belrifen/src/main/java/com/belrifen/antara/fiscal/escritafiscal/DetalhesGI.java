/*
 * Holds one GI cell: a quadro, a state row, a column and a value. The state row is not stored as
 * given. setLinhaEstado turns a UF abbreviation into a two-digit code through codUfs, so
 * getLinhaEstado returns that code.
 */
package com.belrifen.antara.fiscal.escritafiscal;

import java.util.HashMap;

public class DetalhesGI {

    private String quadro;
    private String linhaEstado;
    private String colunaQuadro;
    private Double valor;

    /**
     * The map is rebuilt in every instance's constructor, so each object carries its own 27
     * entries.
     */
    private HashMap<String,String> codUfs = new HashMap<>();

    public DetalhesGI() {

        codUfs.put("AC", "01");
        codUfs.put("AL", "02");
        codUfs.put("AP", "03");
        codUfs.put("AM", "04");
        codUfs.put("BA", "05");
        codUfs.put("CE", "06");
        codUfs.put("DF", "07");
        codUfs.put("ES", "08");
        codUfs.put("GO", "10");
        codUfs.put("MA", "12");
        codUfs.put("MT", "13");
        codUfs.put("MS", "28");
        codUfs.put("MG", "14");
        codUfs.put("PA", "15");
        codUfs.put("PB", "16");
        codUfs.put("PR", "17");
        codUfs.put("PE", "18");
        codUfs.put("PI", "19");
        codUfs.put("RJ", "22");
        codUfs.put("RN", "20");
        codUfs.put("RS", "21");
        codUfs.put("RO", "23");
        codUfs.put("RR", "24");
        codUfs.put("SC", "25");
        codUfs.put("SP", "26");
        codUfs.put("SE", "27");
        codUfs.put("TO", "29");

    }

    public String getQuadro() {
        return quadro;
    }

    public void setQuadro(String quadro) {
        this.quadro = quadro;
    }

    public String getLinhaEstado() {
        return linhaEstado;
    }

    /**
     * The lookup is case-sensitive: an unknown, lower-case or null abbreviation leaves linhaEstado
     * null, because HashMap.get returns null for a missing key.
     */
    public void setLinhaEstado(String uf) {
        this.linhaEstado = codUfs.get(uf);
    }

    public String getColunaQuadro() {
        return colunaQuadro;
    }

    public void setColunaQuadro(String colunaQuadro) {
        this.colunaQuadro = colunaQuadro;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

}
