/*
 * Builds one line of a processing-service purchase order from a service product and the production
 * orders it covers. Setting the service also sets the line's principal and managerial units from
 * that product, and those units drive the quantity totals: each linked production order's balance
 * is converted into the line's unit through the supplied converter factory and summed, trying the
 * matching unit first and the other unit as a fallback. The unit price comes from the first
 * index-price entry, and the line value multiplies that price by the managerial total. Setters
 * fire property events through a shared PropertyChangeSupport so bound screens refresh.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.bo.conversao.ConversorUnidadeMedidaFactory;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.LocalDate;

public class GeracaoItemPedidoCompraBeneficiamento implements Serializable {

    private GeracaoPedidoCompraBeneficiamento geracaoPedido;

    private Produto servico;

    private UnidadeMedida unidadeMedida;

    /**
     * Managerial unit, copied from the service's managerial unit in setServico; when null, the
     * managerial total and so the line value are 0.
     */
    private UnidadeMedida unidadeMedidaGer;

    private LocalDate dtEntregaPrevista;

    /**
     * Index-based prices; getVlUnitario reads only the first entry's unit value.
     */
    private List<GeracaoItemPedidoCompraBeneficiamentoIdx> geracaoItemPedidoCompraBeneficiamentoIdx;

    /**
     * Links to production orders; links without an order are dropped by getOrdensProducoes. The
     * list must be set before any auxiliary getter that streams it.
     */
    private List<GeracaoItemPedidoCompraOrdemProducaoBeneficiamento> itensOrdensProducoes;

    private Integer sqItemGeracao;

    private EventoFinanceiro eventoFinanceiro;

    private ServicoFornecedorPreco servicoFornecedorPreco;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * The named variants let a listener follow a single property, such as "servico", instead of
     * receiving every event.
     */
    public void addPropertyChangeListener(String p, PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(p, l);
    }

    public void removePropertyChangeListener(String p, PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(p, l);
    }

    public UnidadeMedida getUnidadeMedidaGer() {
        return unidadeMedidaGer;
    }

    public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
        Object oldValue = this.unidadeMedidaGer;
        this.unidadeMedidaGer = unidadeMedidaGer;
        changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
    }

    public Integer getSqItemGeracao() {
        return sqItemGeracao;
    }

    public void setSqItemGeracao(Integer sqItemGeracao) {
        Object oldValue = this.sqItemGeracao;
        this.sqItemGeracao = sqItemGeracao;
        changeSupport.firePropertyChange("sqItemGeracao", oldValue, sqItemGeracao);
    }

    //#######################################################
    //####################### Getters e Setters #############
    //#######################################################

    public Produto getServico() {
        return servico;
    }

    public void setServico(Produto servico) {
        // Units are updated before the service itself, so their events fire first and a listener
        // reacting to "servico" already sees the new units; a null service clears both units.
        setUnidadesMedidas(servico);
        Object oldValue = this.servico;
        this.servico = servico;
        changeSupport.firePropertyChange("servico", oldValue, servico);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        Object oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public LocalDate getDtEntregaPrevista() {
        return dtEntregaPrevista;
    }

    public void setDtEntregaPrevista(LocalDate dtEntregaPrevista) {
        Object oldValue = this.dtEntregaPrevista;
        this.dtEntregaPrevista = dtEntregaPrevista;
        changeSupport.firePropertyChange("dtEntregaPrevista", oldValue, dtEntregaPrevista);
    }

    public List<GeracaoItemPedidoCompraBeneficiamentoIdx> getGeracaoItemPedidoCompraBeneficiamentoIdx() {
        return geracaoItemPedidoCompraBeneficiamentoIdx;
    }

    public void setGeracaoItemPedidoCompraBeneficiamentoIdx(List<GeracaoItemPedidoCompraBeneficiamentoIdx> geracaoItemPedidoCompraBeneficiamentoIdx) {
        Object oldValue = this.geracaoItemPedidoCompraBeneficiamentoIdx;
        this.geracaoItemPedidoCompraBeneficiamentoIdx = geracaoItemPedidoCompraBeneficiamentoIdx;
        changeSupport.firePropertyChange("geracaoItemPedidoCompraBeneficiamentoIdx", oldValue, geracaoItemPedidoCompraBeneficiamentoIdx);
    }

    public List<GeracaoItemPedidoCompraOrdemProducaoBeneficiamento> getItensOrdensProducoes() {
        return itensOrdensProducoes;
    }

    public void setItensOrdensProducoes(List<GeracaoItemPedidoCompraOrdemProducaoBeneficiamento> itensOrdensProducoes) {
        Object oldValue = this.itensOrdensProducoes;
        this.itensOrdensProducoes = itensOrdensProducoes;
        changeSupport.firePropertyChange("itensOrdensProducoes", oldValue, itensOrdensProducoes);
    }

    // #################################
    // ########## Auxiliares ###########
    // #################################

    public List<OrdemProducao> getOrdensProducoes() {

        // Rebuilt on each call from itensOrdensProducoes, skipping links whose order is null;
        // callers get a new list, so editing it does not change the links.
        return getItensOrdensProducoes().stream()
                .filter(e -> e.getOrdemProducao() != null)
                .map(GeracaoItemPedidoCompraOrdemProducaoBeneficiamento::getOrdemProducao)
                .collect(Collectors.toList());
    }

    public Double getQuantidadePrincipalTotalItem(ConversorUnidadeMedidaFactory conversorFactory) {

        // Each order contributes one converted quantity and the sum is the line total; this needs
        // the line's principal unit and each order's units to be non-null.
        return getOrdensProducoes().stream().mapToDouble(op -> {

            // Preferred path: the order's principal balance, in its principal unit, converted into
            // the line's unit.
            if (conversorFactory.canConvert(op.getUnidadeMedida().getIdUnidadeMedida(), getUnidadeMedida().getIdUnidadeMedida())) {

                return conversorFactory.create(op.getUnidadeMedida().getIdUnidadeMedida(), getUnidadeMedida().getIdUnidadeMedida()).converte(op.getQtSaldo());

            } else if (conversorFactory.canConvert(op.getUnidadeMedidaGer().getIdUnidadeMedida(), getUnidadeMedida().getIdUnidadeMedida())) {

                // Fallback when the principal unit cannot be converted: the order's managerial
                // balance, in its managerial unit, is used instead.
                return conversorFactory.create(op.getUnidadeMedidaGer().getIdUnidadeMedida(), getUnidadeMedida().getIdUnidadeMedida()).converte(op.getQtSaldoGer());
            }

            // An order whose units cannot reach the line unit adds 0 rather than failing, e.g. one
            // order converting to 10 plus one unconvertible order totals 10.
            return 0D;
        }).sum();
    }

    public Double getQuantidadeGerencialTotalItem(ConversorUnidadeMedidaFactory conversorFactory) {

        // Without a managerial unit there is no managerial quantity, which also makes
        // getValorTotalItem multiply by 0.
        if (getUnidadeMedidaGer() == null) {
            return 0D;
        }

        return getOrdensProducoes().stream().mapToDouble(op -> {

            // Mirror of the principal total with the preference reversed: managerial balance
            // first, principal balance as the fallback.
            if (conversorFactory.canConvert(op.getUnidadeMedidaGer().getIdUnidadeMedida(), getUnidadeMedidaGer().getIdUnidadeMedida())) {

                return conversorFactory.create(op.getUnidadeMedidaGer().getIdUnidadeMedida(), getUnidadeMedidaGer().getIdUnidadeMedida()).converte(op.getQtSaldoGer());

            } else if (conversorFactory.canConvert(op.getUnidadeMedida().getIdUnidadeMedida(), getUnidadeMedidaGer().getIdUnidadeMedida())) {

                return conversorFactory.create(op.getUnidadeMedida().getIdUnidadeMedida(), getUnidadeMedidaGer().getIdUnidadeMedida()).converte(op.getQtSaldo());
            }

            return 0D;
        }).sum();
    }

    public Double getValorTotalItem(ConversorUnidadeMedidaFactory conversorFactory) {
        // The price applies to the managerial total, not the principal one; e.g. a managerial
        // total of 40 at unit value 2.5 multiplies to 100.
        return DecimalUtil.multiplicar(2, getQuantidadeGerencialTotalItem(conversorFactory), getVlUnitario());
    }

    public String getTxObservacao() {

        // Orders are rebuilt once for the check and again for joining; null rather than an empty
        // string signals that no order is linked.
        if (CollectionsUtil.isNotEmpty(getOrdensProducoes())) {
            // Each order's formatted text is joined with ", ", so two orders give "A, B".
            return getOrdensProducoes().stream().map(OrdemProducao::toFormatedString).collect(Collectors.joining(", "));
        }

        return null;
    }

    public Double getVlUnitario() {
        if (CollectionsUtil.isNotEmpty(getGeracaoItemPedidoCompraBeneficiamentoIdx())) {
            // Only the first entry's value counts, and 0 is returned when the list is empty, so a
            // line without index prices has value 0.
            return getGeracaoItemPedidoCompraBeneficiamentoIdx().stream().mapToDouble(GeracaoItemPedidoCompraBeneficiamentoIdx::getVlUnitario).findFirst().orElse(0D);
        }

        return 0D;
    }

    public String getNmServico() {
        if (getServico() != null) {
            return getServico().getNmProduto();
        }

        return null;
    }

    public String getCdUnidadeMedida() {
        return getUnidadeMedida() != null ? getUnidadeMedida().getCdUnidadeMedida() : null;
    }

    /**
     * Keeps the line's units tied to the service: both come from the product, or both are cleared.
     */
    private void setUnidadesMedidas(Produto produto) {

        if (produto != null) {
            setUnidadeMedida(produto.getUnidadeMedida());
            setUnidadeMedidaGer(produto.getUnidadeMedidaGerencial());

        } else {
            setUnidadeMedida(null);
            setUnidadeMedidaGer(null);
        }
    }

    public EventoFinanceiro getEventoFinanceiro() {
        return eventoFinanceiro;
    }

    public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
        Object oldValue = this.eventoFinanceiro;
        this.eventoFinanceiro = eventoFinanceiro;
        changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
    }

    public ServicoFornecedorPreco getServicoFornecedorPreco() {
        return servicoFornecedorPreco;
    }

    public void setServicoFornecedorPreco(ServicoFornecedorPreco servicoFornecedorPreco) {
        Object oldValue = this.servicoFornecedorPreco;
        this.servicoFornecedorPreco = servicoFornecedorPreco;
        changeSupport.firePropertyChange("servicoFornecedorPreco", oldValue, servicoFornecedorPreco);
    }

    public GeracaoPedidoCompraBeneficiamento getGeracaoPedido() {
        return geracaoPedido;
    }

    public void setGeracaoPedido(GeracaoPedidoCompraBeneficiamento geracaoPedido) {
        Object oldValue = this.geracaoPedido;
        this.geracaoPedido = geracaoPedido;
        changeSupport.firePropertyChange("geracaoPedido", oldValue, geracaoPedido);
    }
}
