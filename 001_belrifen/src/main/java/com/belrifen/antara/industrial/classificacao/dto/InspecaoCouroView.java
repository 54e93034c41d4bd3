/*
 * Groups inspection rows under one lot header. getFrom copies the header fields from a row.
 * addItemInspecaoClasse then merges rows into one entry per class code, while
 * addItemInspecaoClasseTamanho appends every row unmerged. Both add methods store the result of
 * BeanUtils.cloneBean rather than the passed row. Neither add method touches
 * qtMovimentoTotalClasse, so refreshQtMovimentoTotalClasse must be called after adding to keep it
 * current. Defects per lot sit in defeitosOps, which is created on first read.
 */
package com.belrifen.antara.industrial.classificacao.dto;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class InspecaoCouroView implements Serializable, InspecaoCouroReportView{

    
    private Long nrExpediente;
    private LocalDate dtExpediente;
    private Integer nrAno;
    private String cdLetraEmpresa;
    private Integer idLoteExpediente;
    private Integer sqLoteExpediente;
    private Integer cdFornecedor;
    private String nmFornecedor;
    
    /**
     * Set only by refreshQtMovimentoTotalClasse or the setter; goes stale after adds until
     * refreshed.
     */
    private Double qtMovimentoTotalClasse;
    /**
     * One entry per cdClasse; rows sharing a code are summed into that entry.
     */
    private List<InspecaoCouroItemView> itensInspecoesClasse;
    /**
     * One entry per added row, with duplicates kept.
     */
    private List<InspecaoCouroItemView> itensInspecoesClasseTamanho;
    
    private List<OpDefeitoView> defeitosOps;

    private String nmPaisOrigem;
    
    private LocalDate dtEncerramento;

    private String nmProduto;

    private String cdProduto;

    public Long getNrExpediente() {
        return nrExpediente;
    }

    public void setNrExpediente(Long nrExpediente) {
        this.nrExpediente = nrExpediente;
    }

    public Integer getNrAno() {
        return nrAno;
    }

    public void setNrAno(Integer nrAno) {
        this.nrAno = nrAno;
    }

    public String getCdLetraEmpresa() {
        return cdLetraEmpresa;
    }

    public void setCdLetraEmpresa(String cdLetraEmpresa) {
        this.cdLetraEmpresa = cdLetraEmpresa;
    }

    public Integer getIdLoteExpediente() {
        return idLoteExpediente;
    }

    public void setIdLoteExpediente(Integer idLoteExpediente) {
        this.idLoteExpediente = idLoteExpediente;
    }

    public Integer getSqLoteExpediente() {
        return sqLoteExpediente;
    }

    public void setSqLoteExpediente(Integer sqLoteExpediente) {
        this.sqLoteExpediente = sqLoteExpediente;
    }

    public Integer getCdFornecedor() {
        return cdFornecedor;
    }

    public void setCdFornecedor(Integer cdFornecedor) {
        this.cdFornecedor = cdFornecedor;
    }

    public String getNmFornecedor() {
        return nmFornecedor;
    }

    public void setNmFornecedor(String nmFornecedor) {
        this.nmFornecedor = nmFornecedor;
    }
    
    public LocalDate getDtExpediente() {
        return dtExpediente;
    }
    
    public void setDtExpediente(LocalDate dtExpediente) {
        this.dtExpediente = dtExpediente;
    }
    
    
    public Double getQtMovimentoTotalClasse() {
        return qtMovimentoTotalClasse;
    }
    
    public void setQtMovimentoTotalClasse(Double qtMovimentoTotalClasse) {
        this.qtMovimentoTotalClasse = qtMovimentoTotalClasse;
    }
    
    public List<InspecaoCouroItemView> getItensInspecoesClasse() {
        return itensInspecoesClasse;
    }
    
    public void setItensInspecoesClasse(List<InspecaoCouroItemView> itensInspecoesClasse) {
        this.itensInspecoesClasse = itensInspecoesClasse;
    }
    
    public List<InspecaoCouroItemView> getItensInspecoesClasseTamanho() {
        return itensInspecoesClasseTamanho;
    }
    
    public void setItensInspecoesClasseTamanho(List<InspecaoCouroItemView> itensInspecoesClasseTamanho) {
        this.itensInspecoesClasseTamanho = itensInspecoesClasseTamanho;
    }
    
    /**
     * Never returns null: on first call it stores an empty list, so callers can add to the result
     * directly.
     */
    public List<OpDefeitoView> getDefeitosOps() {
        if(this.defeitosOps != null) {
            return this.defeitosOps;
        } 
       return this.defeitosOps = new ArrayList<>();
    }
    
    public void setDefeitosOps(List<OpDefeitoView> defeitosOps) {
        this.defeitosOps = defeitosOps;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ClassificacaoCrustView ");
        buffer.append(" nrExpediente="      + this.nrExpediente);
        buffer.append(", nrAno="            + this.nrAno);
        buffer.append(", cdLetraEmpresa="   + this.cdLetraEmpresa);
        buffer.append(", sqLoteExpediente=" + this.sqLoteExpediente);
        buffer.append(", cdFornecedor="     + this.cdFornecedor);
        buffer.append("]");
        return buffer.toString();
    }
    
    /**
     * Copies only header fields from the row, which must be non-null. The class lists and
     * qtMovimentoTotalClasse stay null, and defeitosOps stays unset until first read.
     */
    public static InspecaoCouroView getFrom(InspecaoCouroItemView item) {
        InspecaoCouroView inspecao = new InspecaoCouroView();
        inspecao.setCdFornecedor(item.getCdFornecedor());
        inspecao.setCdLetraEmpresa(item.getCdLetraEmpresa());
        inspecao.setDtExpediente(item.getDtExpediente());
        inspecao.setIdLoteExpediente(item.getIdLoteExpediente());
        inspecao.setNmFornecedor(item.getNmFornecedor());
        inspecao.setNrAno(item.getNrAno());
        inspecao.setNrExpediente(item.getNrExpediente());
        inspecao.setSqLoteExpediente(item.getSqLoteExpediente());
        inspecao.setNmPaisOrigem(item.getNmPaisOrigem());
        inspecao.setDtEncerramento(item.getDtEncerramento());
        inspecao.setCdProduto(item.getCdProduto());
        inspecao.setNmProduto(item.getNmProduto());
        return inspecao;
    }
    
    /**
     * These four setters are private, so outside code can only fill these fields through getFrom.
     */
    private void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public String getNmProduto() {
        return nmProduto;
    }
    
    public String getCdProduto() {
        return cdProduto;
    }
    
    private void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }
    
    private void setDtEncerramento(LocalDate dtEncerramento) {
        this.dtEncerramento = dtEncerramento;
    }

    public LocalDate getDtEncerramento() {
        return this.dtEncerramento;
    }
    
    private void setNmPaisOrigem(String nmPaisOrigem) {
        this.nmPaisOrigem = nmPaisOrigem;
    }
    
    public String getNmPaisOrigem() {
        return this.nmPaisOrigem;
    }
    
    /**
     * The first row for a class code is stored as a clone; later rows with that code are merged
     * into it with somar. That entry therefore keeps the first row's size, ids and cost totals.
     * For example, adding A 10, A 5 and B 3 leaves two entries, A 15 and B 3. An existing but
     * empty list is simply replaced by a new one.
     */
    public void addItemInspecaoClasse(InspecaoCouroItemView itemToAdd) {
        if(CollectionsUtil.isEmpty(getItensInspecoesClasse())) {
            setItensInspecoesClasse(new ArrayList<>());
        } 
        InspecaoCouroItemView item = getItemInspecaoClasseComCdClasse(itemToAdd.getCdClasse());
        if(item == null) {
            item = BeanUtils.cloneBean(itemToAdd);
            getItensInspecoesClasse().add(item);
        } else {
            item.somar(itemToAdd);
        }
    }

    
    /**
     * Returns the first entry whose cdClasse equals the argument, scanning in insertion order.
     * Stored entries need a non-null cdClasse, since equals is called on them. A null argument
     * matches nothing.
     */
    protected InspecaoCouroItemView getItemInspecaoClasseComCdClasse(String cdClasse) {
        if(CollectionsUtil.isEmpty(getItensInspecoesClasse())) {
            return null;
        }
        for (InspecaoCouroItemView item : getItensInspecoesClasse()) {
            if(item.getCdClasse().equals(cdClasse)) {
                return item;
            }
        }
        return null;
    }
    
    public void addItemInspecaoClasseTamanho(InspecaoCouroItemView itemToAdd) {
        if(CollectionsUtil.isEmpty(getItensInspecoesClasseTamanho())) {
            setItensInspecoesClasseTamanho(new ArrayList<>());
        } 
        // The parameter is reassigned to the clone, so the list holds the copy, not the caller's
        // object.
        itemToAdd = BeanUtils.cloneBean(itemToAdd);
        getItensInspecoesClasseTamanho().add(itemToAdd);
    }
    
    /**
     * Sums qtMovimento over the per-class list only, never the per-size list. Starting from zero,
     * an empty or null list gives 0.0. With entries A 15 and B 3 the total becomes 18.
     */
    public void refreshQtMovimentoTotalClasse() {
        Double qtTotal = 00D;
        if(CollectionsUtil.isNotEmpty(getItensInspecoesClasse())) {
            for (InspecaoCouroItemView item : getItensInspecoesClasse()) {
                qtTotal = DecimalUtil.somar(4, qtTotal, item.getQtMovimento());
            }
        }
        setQtMovimentoTotalClasse(qtTotal);
    }
    
    
}
