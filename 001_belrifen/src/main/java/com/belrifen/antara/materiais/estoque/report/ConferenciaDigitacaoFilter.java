package com.belrifen.antara.materiais.estoque.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Filter bean for the data-entry check report. Most criteria are held twice: once as selected
 * entity lists and once as a code or id String, for example localizacoesEstoques next to
 * cdsLocalizacoes. The setters do not keep the two in step, so whoever sets one must also set the
 * other.
 */
public class ConferenciaDigitacaoFilter implements Serializable {

    private LocalDate dtEmissaoInicial;
    private LocalDate dtEmissaoFinal;
    private List<LocalizacaoEstoque> localizacoesEstoques;
    private String cdsLocalizacoes;
    private List<OperacaoEstoque> operacoesEstoques;
    private String idsOperacoes;
    private List<GrupoProduto> gruposProdutos;
    private List<Produto> produtos;
    private String cdsProdutos;
    private String cdsGruposProdutos;
    private String documentos;
    private String dmTipoMovimento;
    private String dmMovimento;
    private String dmQuebraRelatorio;
    private IndiceEconomico indiceEconomico;
    private Empresa empresa;
    private String dmCategoriaProduto;
    private String idsOrdensProducoes;
    /**
     * This is private, unlike in AuditoriaEstoqueFilter, so subclasses cannot fire events through
     * it. It is assigned only in the constructor. Any other constructor added later must also
     * create it, or every setter throws NullPointerException.
     */
    private PropertyChangeSupport changeSupport;

    public ConferenciaDigitacaoFilter() {
        // Passing this makes the filter the source of every PropertyChangeEvent sent to listeners.
        changeSupport = new PropertyChangeSupport(this);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * @return the dtEmissaoInicial
     */
    public LocalDate getDtEmissaoInicial() {
        return dtEmissaoInicial;
    }

    /**
     * @param dtEmissaoInicial the dtEmissaoInicial to set
     */
    public void setDtEmissaoInicial(LocalDate dtEmissaoInicial) {
        // The old value is read before the assignment inside the argument list, so listeners
        // receive the true previous date. No event is sent when old and new dates are equal and
        // non-null.
        changeSupport.firePropertyChange("dtEmissaoInicial", this.dtEmissaoInicial, this.dtEmissaoInicial = dtEmissaoInicial);
    }

    /**
     * @return the dtEmissaoFinal
     */
    public LocalDate getDtEmissaoFinal() {
        return dtEmissaoFinal;
    }

    /**
     * @param dtEmissaoFinal the dtEmissaoFinal to set
     */
    public void setDtEmissaoFinal(LocalDate dtEmissaoFinal) {
        // Nothing here checks that the final date is on or after dtEmissaoInicial. Each date is
        // stored as given, including null.
        changeSupport.firePropertyChange("dtEmissaoFinal", this.dtEmissaoFinal, this.dtEmissaoFinal = dtEmissaoFinal);
    }

    /**
     * @return the localizacoesEstoques
     */
    public List<LocalizacaoEstoque> getLocalizacoesEstoques() {
        // The stored list itself is returned, so adding to it or removing from it changes the
        // filter without firing any event. Use the setter to notify listeners.
        return localizacoesEstoques;
    }

    /**
     * @param localizacoesEstoques the localizacoesEstoques to set
     */
    public void setLocalizacoesEstoques(List<LocalizacaoEstoque> localizacoesEstoques) {
        // Lists compare by content. Replacing the list with a different list holding equal
        // elements replaces the field but fires no event. Passing the same list instance after
        // mutating it also fires nothing, because old and new are equal.
        changeSupport.firePropertyChange("localizacoesEstoques", this.localizacoesEstoques, this.localizacoesEstoques = localizacoesEstoques);
    }

    /**
     * @return the cdsLocalizacoes
     */
    public String getCdsLocalizacoes() {
        return cdsLocalizacoes;
    }

    /**
     * @param cdsLocalizacoes the cdsLocalizacoes to set
     */
    public void setCdsLocalizacoes(String cdsLocalizacoes) {
        changeSupport.firePropertyChange("cdsLocalizacoes", this.cdsLocalizacoes, this.cdsLocalizacoes = cdsLocalizacoes);
    }

    /**
     * @return the operacoesEstoques
     */
    public List<OperacaoEstoque> getOperacoesEstoques() {
        return operacoesEstoques;
    }

    /**
     * @param operacoesEstoques the operacoesEstoques to set
     */
    public void setOperacoesEstoques(List<OperacaoEstoque> operacoesEstoques) {
        // The same list rules apply as for localizacoesEstoques. The list is kept as given,
        // including null or empty, and is not copied.
        changeSupport.firePropertyChange("operacoesEstoques", this.operacoesEstoques, this.operacoesEstoques = operacoesEstoques);
    }

    /**
     * @return the idsOperacoes
     */
    public String getIdsOperacoes() {
        return idsOperacoes;
    }

    /**
     * @param idsOperacoes the idsOperacoes to set
     */
    public void setIdsOperacoes(String idsOperacoes) {
        changeSupport.firePropertyChange("idsOperacoes", this.idsOperacoes, this.idsOperacoes = idsOperacoes);
    }

    /**
     * @return the produtos
     */
    public List<Produto> getProdutos() {
        return produtos;
    }

    /**
     * @param produtos the produtos to set
     */
    public void setProdutos(List<Produto> produtos) {
        // The same list rules apply. Equal content means no event, even though the stored
        // reference changes.
        changeSupport.firePropertyChange("produtos", this.produtos, this.produtos = produtos);
    }

    /**
     * @return the gruposProdutos
     */
    public List<GrupoProduto> getGruposProdutos() {
        return gruposProdutos;
    }

    /**
     * @param gruposProdutos the gruposProdutos to set
     */
    public void setGruposProdutos(List<GrupoProduto> gruposProdutos) {
        // The same list rules apply as for the other entity lists.
        changeSupport.firePropertyChange("gruposProdutos", this.gruposProdutos, this.gruposProdutos = gruposProdutos);
    }

    /**
     * @return the cdsProdutos
     */
    public String getCdsProdutos() {
        return cdsProdutos;
    }

    /**
     * @param cdsProdutos the cdsProdutos to set
     */
    public void setCdsProdutos(String cdsProdutos) {
        // The String is stored exactly as given. Its format is not checked here, and an empty
        // String fires an event when it replaces null.
        changeSupport.firePropertyChange("cdsProdutos", this.cdsProdutos, this.cdsProdutos = cdsProdutos);
    }

    /**
     * @return the cdsGruposProdutos
     */
    public String getCdsGruposProdutos() {
        return cdsGruposProdutos;
    }

    /**
     * @param cdsGruposProdutos the cdsGruposProdutos to set
     */
    public void setCdsGruposProdutos(String cdsGruposProdutos) {
        changeSupport.firePropertyChange("cdsGruposProdutos", this.cdsGruposProdutos, this.cdsGruposProdutos = cdsGruposProdutos);
    }

    /**
     * @return the documentos
     */
    public String getDocumentos() {
        return documentos;
    }

    /**
     * @param documentos the documentos to set
     */
    public void setDocumentos(String documentos) {
        changeSupport.firePropertyChange("documentos", this.documentos, this.documentos = documentos);
    }

    /**
     * @return the dmTipoMovimento
     */
    public String getDmTipoMovimento() {
        return dmTipoMovimento;
    }

    /**
     * @param dmTipoMovimento the dmTipoMovimento to set
     */
    public void setDmTipoMovimento(String dmTipoMovimento) {
        // The dm* fields are free Strings, not enums. Any value, including null, is accepted and
        // passed on to listeners unchanged.
        changeSupport.firePropertyChange("dmTipoMovimento", this.dmTipoMovimento, this.dmTipoMovimento = dmTipoMovimento);
    }

    /**
     * @return the dmMovimento
     */
    public String getDmMovimento() {
        return dmMovimento;
    }

    /**
     * @param dmMovimento the dmMovimento to set
     */
    public void setDmMovimento(String dmMovimento) {
        changeSupport.firePropertyChange("dmMovimento", this.dmMovimento, this.dmMovimento = dmMovimento);
    }

    /**
     * @return the dmQuebraRelatorio
     */
    public String getDmQuebraRelatorio() {
        return dmQuebraRelatorio;
    }

    /**
     * @param dmQuebraRelatorio the dmQuebraRelatorio to set
     */
    public void setDmQuebraRelatorio(String dmQuebraRelatorio) {
        changeSupport.firePropertyChange("dmQuebraRelatorio", this.dmQuebraRelatorio, this.dmQuebraRelatorio = dmQuebraRelatorio);
    }

    /**
     * @return the indiceEconomico
     */
    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    /**
     * @param indiceEconomico the indiceEconomico to set
     */
    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        // IndiceEconomico is compared with its own equals to decide whether listeners are
        // notified.
        changeSupport.firePropertyChange("indiceEconomico", this.indiceEconomico, this.indiceEconomico = indiceEconomico);
    }

    /**
     * @return the empresa
     */
    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * @param empresa the empresa to set
     */
    public void setEmpresa(Empresa empresa) {
        changeSupport.firePropertyChange("empresa", this.empresa, this.empresa = empresa);
    }

    /**
     * @return the dmCategoriaProduto
     */
    public String getDmCategoriaProduto() {
        return dmCategoriaProduto;
    }

    /**
     * @param dmCategoriaProduto the dmCategoriaProduto to set
     */
    public void setDmCategoriaProduto(String dmCategoriaProduto) {
        changeSupport.firePropertyChange("dmCategoriaProduto", this.dmCategoriaProduto, this.dmCategoriaProduto = dmCategoriaProduto);
    }

    /**
     * @return the idsOrdensProducoes
     */
    public String getIdsOrdensProducoes() {
        return idsOrdensProducoes;
    }

    /**
     * @param idsOrdensProducoes the idsOrdensProducoes to set
     */
    public void setIdsOrdensProducoes(String idsOrdensProducoes) {
        // This follows the same pattern as the other setters: old value read first, then the field
        // assigned, then an event sent unless both values are non-null and equal.
        changeSupport.firePropertyChange("idsOrdensProducoes", this.idsOrdensProducoes, this.idsOrdensProducoes = idsOrdensProducoes);
    }
}
