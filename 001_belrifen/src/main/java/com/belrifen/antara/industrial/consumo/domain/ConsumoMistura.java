/*
 * Groups a list of ConsumoMisturaItem entries under one numbered, dated record with an Empresa, an
 * OperacaoEstoque and a LocalizacaoEstoque. As an EstoqueItf it exposes the item list through
 * getList and the record's date through getDtMovimento. Items are attached with
 * addConsumoMisturaItem, which also sets each item's back-reference. atualizarInformacoesDosItens
 * then condenses the items into three comma-separated summary strings. The persistent fields'
 * setters notify PropertyChangeListeners, while the three summary setters assign without firing
 * any event.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.EstoqueItf;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.LocalDate;

@SuppressWarnings("serial")
public class ConsumoMistura implements Serializable, EstoqueItf {

    /**
     * Sole input of equals and hashCode. A null id makes this instance equal only to itself.
     */
    private Integer idConsumoMistura;

    private Empresa empresa;

    private OperacaoEstoque operacaoEstoque;

    private Integer nrConsumoMistura;

    private LocalDate dtConsumoMistura;

    private LocalizacaoEstoque localizacaoEstoque;

    /**
     * Null until a list is set or the first item is added. addConsumoMisturaItem creates it on
     * demand.
     */
    private List<ConsumoMisturaItem> consumosMisturasItens;

    private Date dataStamp;

    private String usuarioStamp;

    /**
     * Summary text filled by atualizarInformacoesDosItens. It is not refreshed when items change,
     * so that method must run again after any edit to the list.
     */
    private String ordensProducoesAsString;
    private String misturasAsString;
    private String produtosAsString;

    //region Implementation of PropertyChangeListeners
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    //endregion

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date date) {
        Date oldValue = this.dataStamp;
        this.dataStamp = date;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, date);
    }

    public Integer getIdConsumoMistura() {
        return idConsumoMistura;
    }

    public void setIdConsumoMistura(Integer idConsumoMistura) {
        Integer oldValue = this.idConsumoMistura;
        this.idConsumoMistura = idConsumoMistura;
        this.changeSupport.firePropertyChange("idConsumoMistura", oldValue, idConsumoMistura);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
        LocalizacaoEstoque oldValue = this.localizacaoEstoque;
        this.localizacaoEstoque = localizacaoEstoque;
        this.changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
    }

    public LocalizacaoEstoque getLocalizacaoEstoque() {
        return localizacaoEstoque;
    }

    public void setConsumosMisturasItens(List<ConsumoMisturaItem> consumosMisturasItens) {
        List<ConsumoMisturaItem> oldValue = this.consumosMisturasItens;
        this.consumosMisturasItens = consumosMisturasItens;
        this.changeSupport.firePropertyChange("consumosMisturasItens", oldValue, consumosMisturasItens);
    }

    public List<ConsumoMisturaItem> getConsumosMisturasItens() {
        return consumosMisturasItens;
    }

    /**
     * The first call creates the list through the setter, so listeners see consumosMisturasItens
     * change from null to the new list. Later additions mutate that list in place and fire no
     * event. A null item throws NullPointerException at the back-reference call.
     */
    public void addConsumoMisturaItem(ConsumoMisturaItem item) {
        if (this.getConsumosMisturasItens() == null) {
            this.setConsumosMisturasItens(new ArrayList<ConsumoMisturaItem>());
        }

        this.getConsumosMisturasItens().add(item);
        // The back-reference makes the item point at this record, keeping both sides of the
        // relation in step.
        item.setConsumoMistura(this);
    }

    public OperacaoEstoque getOperacaoEstoque() {
        return operacaoEstoque;
    }

    public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
        OperacaoEstoque oldValue = this.operacaoEstoque;
        this.operacaoEstoque = operacaoEstoque;
        this.changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
    }

    public Integer getNrConsumoMistura() {
        return nrConsumoMistura;
    }

    public void setNrConsumoMistura(Integer nrConsumoMistura) {
        Integer oldValue = this.nrConsumoMistura;
        this.nrConsumoMistura = nrConsumoMistura;
        this.changeSupport.firePropertyChange("nrConsumoMistura", oldValue, nrConsumoMistura);
    }

    public LocalDate getDtConsumoMistura() {
        return dtConsumoMistura;
    }

    public void setDtConsumoMistura(LocalDate dtConsumoMistura) {
        LocalDate oldValue = this.dtConsumoMistura;
        this.dtConsumoMistura = dtConsumoMistura;
        this.changeSupport.firePropertyChange("dtConsumoMistura", oldValue, dtConsumoMistura);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * Depends only on the class name and idConsumoMistura, the same field equals compares.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), idConsumoMistura);
    }

    /**
     * Lists only the scalar fields. The item list, Empresa, location and operation are left out,
     * so printing never walks the children.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ConsumoMistura:");
        buffer.append(" idConsumoMistura: ");
        buffer.append(idConsumoMistura);
        buffer.append(" nrConsumoMistura: ");
        buffer.append(nrConsumoMistura);
        buffer.append(" dtConsumoMistura: ");
        buffer.append(dtConsumoMistura);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return (buffer.toString());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (!(o instanceof ConsumoMistura)) {
            return false;
        }

        ConsumoMistura castedObj = (ConsumoMistura) o;
        // Both ids must be non-null. Two records without ids compare unequal unless they are the
        // same reference.
        if ((this.idConsumoMistura != null) && (castedObj.getIdConsumoMistura() != null)) {
            return this.idConsumoMistura.equals(castedObj.getIdConsumoMistura());
        } else {
            return false;
        }
    }

    /**
     * Hands the item list to EstoqueItf callers. It is the same list object the field holds, not a
     * copy, and it is null when no list was ever set or added to.
     */
    @Override
    public List<ConsumoMisturaItem> getList() {
        return getConsumosMisturasItens();
    }

    /**
     * For EstoqueItf, the movement date is dtConsumoMistura.
     */
    @Override
    public LocalDate getDtMovimento() {
        return getDtConsumoMistura();
    }

    public String getOrdensProducoesAsString() {
        return ordensProducoesAsString;
    }

    public void setOrdensProducoesAsString(String ordensProducoesAsString) {
        this.ordensProducoesAsString = ordensProducoesAsString;
    }

    public String getMisturasAsString() {
        return misturasAsString;
    }

    public void setMisturasAsString(String misturasAsString) {
        this.misturasAsString = misturasAsString;
    }

    public String getProdutosAsString() {
        return produtosAsString;
    }

    public void setProdutosAsString(String produtosAsString) {
        this.produtosAsString = produtosAsString;
    }

    public void atualizarInformacoesDosItens() {

        // When CollectionsUtil.isEmpty reports the list empty, all three summaries are reset to
        // null rather than empty strings. This way no text from earlier items remains.
        if (CollectionsUtil.isEmpty(this.getConsumosMisturasItens())) {
            this.setOrdensProducoesAsString(null);
            this.setMisturasAsString(null);
            this.setProdutosAsString(null);
        } else {
            // Each item must have an OrdemProducao, or a NullPointerException follows. distinct
            // keeps the first occurrence of each formatted order in list order, so items for
            // orders A, B and A give "A, B".
            String ordensProducoesAsString = this.getConsumosMisturasItens().stream()
                    .map(item -> item.getOrdemProducao().toFormatedString())
                    .distinct()
                    .collect(Collectors.joining(", "));
            this.setOrdensProducoesAsString(ordensProducoesAsString);

            // Walks item to MisturaFormula to Mistura to nrMistura, and each step must be
            // non-null. Numbers are deduplicated as strings, so items with mixtures 7, 3 and 7
            // yield "7, 3".
            String misturasAsString = this.getConsumosMisturasItens().stream()
                    .map(item -> item.getMisturaFormula().getMistura().getNrMistura().toString())
                    .distinct()
                    .collect(Collectors.joining(", "));
            this.setMisturasAsString(misturasAsString);

            // Deduplication compares the formatted text. Two items that reach the same product
            // through different formulas therefore produce a single entry.
            String produtosAsString = this.getConsumosMisturasItens().stream()
                    .map(item -> item.getMisturaFormula().getProduto().toFormattedString())
                    .distinct()
                    .collect(Collectors.joining(", "));
            this.setProdutosAsString(produtosAsString);

        }

    }


}
