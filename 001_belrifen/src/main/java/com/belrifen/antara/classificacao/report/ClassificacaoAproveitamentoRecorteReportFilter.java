/*
 * Holds the criteria for the classification cut-use report and announces each change to registered
 * listeners. Every setter saves the previous value, stores the new one and fires a
 * PropertyChangeEvent named after the field. Getters return the stored value as is, and listeners
 * are registered and removed through the two delegating methods.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.classificacao.domain.ModeloAproveitamentoCorte;
import com.belrifen.antara.enums.PedidoItemPedidoEnum;
import com.belrifen.antara.enums.TipoReportClassificacaoAproveitamentoCorteEnum;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class ClassificacaoAproveitamentoRecorteReportFilter implements Serializable {

    private ModeloAproveitamentoCorte modeloAproveitamentoCorte;
    private String cdsClassificadores;
    private String cdsMateriais;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private List<OrdemProducao> ordensProducoes;
    private String cdsClientes;
    private String cdsArtigos;
    private String cdsCores;
    private String cdsEspessuras;
    private Integer cdEmpresa;
    private TipoReportClassificacaoAproveitamentoCorteEnum tipoRelatorio;
    private UnidadeMedida unidadeMedidaApresentacao;
    private PedidoItemPedidoEnum pedidoFiltro;
    private ItemPedido itemPedido;

    /**
     * Created with this filter as the event source, so listeners receive the filter itself from
     * getSource.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Adding the same listener twice makes it receive every event twice, because
     * PropertyChangeSupport keeps duplicates.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public ModeloAproveitamentoCorte getModeloAproveitamentoCorte() {
        return modeloAproveitamentoCorte;
    }

    public TipoReportClassificacaoAproveitamentoCorteEnum getTipoRelatorio() {
        return tipoRelatorio;
    }

    public UnidadeMedida getUnidadeMedidaApresentacao() {
        return unidadeMedidaApresentacao;
    }

    public void setUnidadeMedidaApresentacao(UnidadeMedida unidadeMedidaApresentacao) {

        // The old value must be read before the assignment; afterwards only the new value is left
        // to report.
        Object oldValue = this.unidadeMedidaApresentacao;
        this.unidadeMedidaApresentacao = unidadeMedidaApresentacao;

        // PropertyChangeSupport skips the event when old and new values are equal and non-null, so
        // setting the same unit twice notifies once; null to null still fires.
        changeSupport.firePropertyChange("unidadeMedidaApresentacao", oldValue, unidadeMedidaApresentacao);

    }

    public void setTipoRelatorio(TipoReportClassificacaoAproveitamentoCorteEnum tipoRelatorio) {

        // Enum constants compare by identity, so reselecting the current report type fires no
        // event.
        Object oldValue = this.tipoRelatorio;
        this.tipoRelatorio = tipoRelatorio;

        changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);

    }

    public void setModeloAproveitamentoCorte(ModeloAproveitamentoCorte modeloAproveitamentoCorte) {

        Object oldValue = this.modeloAproveitamentoCorte;
        this.modeloAproveitamentoCorte = modeloAproveitamentoCorte;

        changeSupport.firePropertyChange("modeloAproveitamentoCorte", oldValue, modeloAproveitamentoCorte);

    }

    public String getCdsClassificadores() {
        return cdsClassificadores;
    }

    public void setCdsClassificadores(String cdsClassificadores) {

        Object oldValue = this.cdsClassificadores;
        this.cdsClassificadores = cdsClassificadores;

        // Each setter passes its own field name as a literal string; the name is not derived from
        // the field.
        changeSupport.firePropertyChange("cdsClassificadores", oldValue, cdsClassificadores);
    }

    public String getCdsMateriais() {
        return cdsMateriais;
    }

    public void setCdsMateriais(String cdsMateriais) {

        Object oldValue = this.cdsMateriais;
        this.cdsMateriais = cdsMateriais;

        changeSupport.firePropertyChange("cdsMateriais", oldValue, cdsMateriais);

    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {

        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;

        // Start and end dates are set independently, with no check that the start precedes the
        // end.
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);

    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {

        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;

        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);

    }

    public List<OrdemProducao> getOrdensProducoes() {
        return ordensProducoes;
    }

    public void setOrdensProducoes(List<OrdemProducao> ordensProducoes) {

        Object oldValue = this.ordensProducoes;
        // The list is stored by reference, so later changes to its contents reach this filter
        // without any event.
        this.ordensProducoes = ordensProducoes;

        // Lists compare by contents, so passing a different list holding the same orders fires
        // nothing.
        changeSupport.firePropertyChange("ordensProducoes", oldValue, ordensProducoes);
    }

    public String getCdsClientes() {
        return cdsClientes;
    }

    public void setCdsClientes(String cdsClientes) {

        Object oldValue = this.cdsClientes;
        this.cdsClientes = cdsClientes;

        changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);

    }

    public String getCdsArtigos() {
        return cdsArtigos;
    }

    public void setCdsArtigos(String cdsArtigos) {

        Object oldValue = this.cdsArtigos;
        this.cdsArtigos = cdsArtigos;

        changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);

    }

    public String getCdsCores() {
        return cdsCores;
    }

    public void setCdsCores(String cdsCores) {

        Object oldValue = this.cdsCores;
        this.cdsCores = cdsCores;

        changeSupport.firePropertyChange("cdsCores", oldValue, cdsCores);

    }

    public String getCdsEspessuras() {
        return cdsEspessuras;
    }

    public void setCdsEspessuras(String cdsEspessuras) {

        Object oldValue = this.cdsEspessuras;
        this.cdsEspessuras = cdsEspessuras;

        // As with the other code fields, the string is stored unchanged, without trimming or
        // parsing.
        changeSupport.firePropertyChange("cdsEspessuras", oldValue, cdsEspessuras);
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {

        Object oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;

        // Integer values compare by value: changing code 1 to another Integer 1 fires nothing,
        // while changing it to 2 fires.
        changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
    }

    public PedidoItemPedidoEnum getPedidoFiltro() {
        return pedidoFiltro;
    }

    public void setPedidoFiltro(PedidoItemPedidoEnum pedidoFiltro) {

        Object oldValue = this.pedidoFiltro;
        this.pedidoFiltro = pedidoFiltro;

        changeSupport.firePropertyChange("pedidoFiltro", oldValue, pedidoFiltro);

    }

    public ItemPedido getItemPedido() {
        return itemPedido;
    }

    public void setItemPedido(ItemPedido itemPedido) {

        Object oldValue = this.itemPedido;
        // The equals method of ItemPedido decides whether an event fires, because it is used for
        // the old and new comparison.
        this.itemPedido = itemPedido;

        changeSupport.firePropertyChange("itemPedido", oldValue, itemPedido);

    }

}
