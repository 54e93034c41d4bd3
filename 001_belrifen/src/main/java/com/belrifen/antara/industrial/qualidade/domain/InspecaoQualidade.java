package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;

import java.io.Serializable;
import java.util.List;

/**
 * Quality inspection header that owns the lists of detail rows by kind. Property events use the
 * changeSupport inherited from Inspecao.
 */
public class InspecaoQualidade extends Inspecao implements Serializable {

    private Integer idInspecaoQualidade;
    private String origem;
    private RequisitoFase requisitoFase;
    private Double nota;
    private Double peRecorte;
    private Integer quantidade;
    /**
     * These lists may be null until set, and callers must check for that before iterating.
     */
    private List<InspecaoNota> inspecoesNotas;
    private List<InspecaoOutro> inspecoesOutros;
    
    private List<InspecaoAgrupacao> inspecoesAgrupacoes;
    // Relativo as inspeções de um tipo de maciez
    private List<InspecaoMaciez> inspecoesMaciez;

    /**
     * @return the idInspecaoQualidade
     */
    public Integer getIdInspecaoQualidade() {
        return idInspecaoQualidade;
    }

    /**
     * @param idInspecaoQualidade the idInspecaoQualidade to set
     */
    public void setIdInspecaoQualidade(Integer idInspecaoQualidade) {
        final Object oldValue = this.idInspecaoQualidade;
        this.idInspecaoQualidade = idInspecaoQualidade;
        changeSupport.firePropertyChange("idInspecaoQualidade", oldValue, idInspecaoQualidade);
    }

    /**
     * @return the origem
     */
    public String getOrigem() {
        return origem;
    }

    /**
     * @param origem the origem to set
     */
    public void setOrigem(String origem) {
        final Object oldValue = this.origem;
        this.origem = origem;
        changeSupport.firePropertyChange("origem", oldValue, origem);
    }

    /**
     * @return the requisitoFase
     */
    public RequisitoFase getRequisitoFase() {
        return requisitoFase;
    }

    /**
     * @param requisitoFase the requisitoFase to set
     */
    public void setRequisitoFase(RequisitoFase requisitoFase) {
        final Object oldValue = this.requisitoFase;
        this.requisitoFase = requisitoFase;
        changeSupport.firePropertyChange("requisitoFase", oldValue, requisitoFase);
    }

    /**
     * @return the nota
     */
    public Double getNota() {
        return nota;
    }

    /**
     * @param nota the nota to set
     */
    public void setNota(Double nota) {
        final Object oldValue = this.nota;
        this.nota = nota;
        changeSupport.firePropertyChange("nota", oldValue, nota);
    }

    /**
     * @return the peRecorte
     */
    public Double getPeRecorte() {
        return peRecorte;
    }

    /**
     * @param peRecorte the peRecorte to set
     */
    public void setPeRecorte(Double peRecorte) {
        final Object oldValue = this.peRecorte;
        this.peRecorte = peRecorte;
        changeSupport.firePropertyChange("peRecorte", oldValue, peRecorte);
    }

    /**
     * @return the quantidade
     */
    public Integer getQuantidade() {
        return quantidade;
    }

    /**
     * @param quantidade the quantidade to set
     */
    public void setQuantidade(Integer quantidade) {
        final Object oldValue = this.quantidade;
        this.quantidade = quantidade;
        changeSupport.firePropertyChange("quantidade", oldValue, quantidade);
    }

    /**
     * @return the inspecoesNotas
     */
    public List<InspecaoNota> getInspecoesNotas() {
        return inspecoesNotas;
    }

    /**
     * @param inspecoesNotas the inspecoesNotas to set
     */
    public void setInspecoesNotas(List<InspecaoNota> inspecoesNotas) {
        // Replacing a list fires one event with the old and new list references. Adding to or
        // removing from the current list fires nothing.
        Object oldValue = this.inspecoesNotas;
        this.inspecoesNotas = inspecoesNotas;
        changeSupport.firePropertyChange("inspecoesNotas", oldValue, inspecoesNotas);
    }

    /**
     * @return the inspecoesOutros
     */
    public List<InspecaoOutro> getInspecoesOutros() {
        return inspecoesOutros;
    }

    /**
     * @param inspecoesOutros the inspecoesOutros to set
     */
    public void setInspecoesOutros(List<InspecaoOutro> inspecoesOutros) {
        Object oldValue = this.inspecoesOutros;
        this.inspecoesOutros = inspecoesOutros;
        changeSupport.firePropertyChange("inspecoesOutros", oldValue, inspecoesOutros);
    }

    /**
     * @return the inspecoesAgrupacoes
     */
    public List<InspecaoAgrupacao> getInspecoesAgrupacoes() {
        return inspecoesAgrupacoes;
    }

    /**
     * @param inspecoesAgrupacoes the inspecoesAgrupacoes to set
     */
    public void setInspecoesAgrupacoes(List<InspecaoAgrupacao> inspecoesAgrupacoes) {
        Object oldValue = this.inspecoesAgrupacoes;
        this.inspecoesAgrupacoes = inspecoesAgrupacoes;
        changeSupport.firePropertyChange("inspecoesAgrupacoes", oldValue, inspecoesAgrupacoes);
    }

    /**
     * @return the inspecoesMaciez
     */
    public List<InspecaoMaciez> getInspecoesMaciez() {
        return inspecoesMaciez;
    }

    /**
     * @param inspecoesMaciez the inspecoesMaciez to set
     */
    public void setInspecoesMaciez(List<InspecaoMaciez> inspecoesMaciez) {
        Object oldValue = this.inspecoesMaciez;
        this.inspecoesMaciez = inspecoesMaciez;
        changeSupport.firePropertyChange("inspecoesMaciez", oldValue, inspecoesMaciez);
    }

    @Override
    public String toString() {
        // The "usuarioStamp" label is appended twice before the value, so the text shows it
        // repeated.
        final StringBuffer buffer = new StringBuffer();
        buffer.append("[InspecaoQualidade:");
        buffer.append(" idInspecaoQualidade: ");
        buffer.append(this.idInspecaoQualidade);
        buffer.append(" dataColeta: ");
        buffer.append(this.getDataColeta());
        buffer.append(" usuarioStamp: ");
        buffer.append(" usuarioStamp: ");
        buffer.append(this.getUsuarioStamp());
        buffer.append(" dataStamp: ");
        buffer.append(this.getDataStamp());
        buffer.append("]");
        return buffer.toString();
    }
    
    /**
     * Retorna descrição da fase de produção formatada
     * @return 
     */    
    public String getTxFaseProducao() {
        // Guards only requisitoFase. A phase whose getFaseProducao returns null would throw here.
        return getRequisitoFase() == null ? "" : getRequisitoFase().getFaseProducao().toFormattedString();
    }
    
    /**
     * Retorna descrição do requisito de avaliação formatada
     * @return 
     */    
    public String getTxRequisitoAvaliacao() {
        // Both levels are null-checked, so a phase without a requirement gives an empty string.
        return getRequisitoFase() == null || getRequisitoFase().getRequisitoAvaliacao() == null ? "" : 
                getRequisitoFase().getRequisitoAvaliacao().toFormattedString();
    }    

    /**
     * Retorna descrição do requisito de avaliação simples
     * @return 
     */    
    public String getTxRequisitoAvaliacaoDescricao() {
        return getRequisitoFase() == null || getRequisitoFase().getRequisitoAvaliacao() == null ? "" : getRequisitoFase().getRequisitoAvaliacao().getDescricao();
    }
    
    /**
     * Retorna descrição do pedido
     * @return
     */
    public String getTxPedido() {
        // Only the first linked order is used for the text. Orders with several PedidoOp entries
        // show just one.
        if (getOrdemProducao() == null || CollectionsUtil.isEmpty(getOrdemProducao().getPedidosOp())) {
            return "";
        }
        // The chain below assumes the roteiro item and item pedido are present.
        PedidoOp pedidoOp = getOrdemProducao().getPedidosOp().get(0);
        return pedidoOp.getRoteiroItemPedido().getItemPedido().toFormattedString2();
    }
}
