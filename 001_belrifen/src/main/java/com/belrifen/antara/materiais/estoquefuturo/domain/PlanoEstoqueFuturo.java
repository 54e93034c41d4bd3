/*
 * Holds one stock plan entry as a JavaBean: product, supplier, dates, lead time, movement
 * direction, status, two quantities with their original values, and links to the records it may
 * come from. Every setter stores the new value first and then reports the old and new values to
 * listeners through the shared changeSupport, so a listener that reads the bean inside its
 * callback already sees the new state. Parent and child plans are held as independent references
 * that no setter keeps in step. equals and hashCode rest on idPlanoEstoqueFuturo alone, and
 * toFormattedString uses dmOrigemRegistro to choose which linked record to describe.
 */
package com.belrifen.antara.materiais.estoquefuturo.domain;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.OrigemRegistroPlanoEstoqueFuturoEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.NomenclatorVersao;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

@SuppressWarnings("serial")
public class PlanoEstoqueFuturo implements Serializable, PlanoEstoqueFuturoInterface {

    /**
     * Sole basis of equality and hashing; while it is null the instance equals only itself, so two
     * id-less plans placed in a Set are never merged.
     */
    private Integer idPlanoEstoqueFuturo;
    private Pessoa pessoaFornecedor;
    private Produto produto;
    private LocalDate dtRegistro;
    private LocalDate dtInicio;
    private LocalDate dtEntrega;
    private Integer nrLeadTime;
    private EntradaSaida dmTipoMovimento;
    private NormalCancelado dmSituacao;
    private OrigemRegistroPlanoEstoqueFuturoEnum dmOrigemRegistro;
    private LoteExpediente loteExpediente;
    private ItemPedidoCompraCouro itemPedidoCompraCouro;
    private NomenclatorVersao nomenclatorVersao;
    private OrdemProducao ordemProducao;
    private ItemEncerramentoOP itemEncerramentoOP;
    private ItemPedido itemPedido;
    /**
     * No setter checks these values, so null, zero or negative quantities are stored as given; the
     * direction of the movement is a separate field, dmTipoMovimento.
     */
    private Double qtPrincipal;
    private Double qtGerencial;
    /**
     * The original quantities are independent fields: setting qtPrincipal or qtGerencial leaves
     * them untouched, and nothing here copies values between the pairs.
     */
    private Double qtPrincipalOriginal;
    private Double qtGerencialOriginal;
    /**
     * The only timestamp kept as a mutable java.util.Date rather than a Joda LocalDate; getter and
     * setter pass the same reference through, so changing the returned Date alters this bean
     * without firing an event.
     */
    private Date dataStamp;
    private String usuarioStamp;
    /**
     * Self-reference to another plan; setting it does not add this plan to the parent's
     * planosEstoquesFuturosFilhos, so callers must update both sides.
     */
    private PlanoEstoqueFuturo planoEstoqueFuturoPai;
    private UnidadeMedida unidadeMedidaEst;
    private UnidadeMedida unidadeMedidaEstGer;
    /**
     * Starts as null, not as an empty list; code that iterates it must check for null until a list
     * has been set.
     */
    private List<PlanoEstoqueFuturo> planosEstoquesFuturosFilhos;
    private SimNao dmAlterado;
    private Empresa empresa;
    /**
     * Created per instance with this bean as the event source, and every setter fires through it;
     * it is not transient, so it is serialized with the bean, and only listeners that are
     * themselves Serializable are written with it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
            this);

    /**
     * Registers the listener for all properties; the same listener added twice is notified twice
     * for each change.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes one registration of the listener; a null listener or one never added is ignored
     * without an exception.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdPlanoEstoqueFuturo() {
        return this.idPlanoEstoqueFuturo;
    }

    public void setIdPlanoEstoqueFuturo(Integer idPlanoEstoqueFuturo) {
        // Each setter follows this pattern of capturing the old value, assigning, then firing;
        // PropertyChangeSupport suppresses the event only when old and new are equal and non-null,
        // so setting an id of 7 over 7 stays silent while setting null over null still fires.
        Object oldValue = this.idPlanoEstoqueFuturo;
        this.idPlanoEstoqueFuturo = idPlanoEstoqueFuturo;
        changeSupport.firePropertyChange("idPlanoEstoqueFuturo", oldValue,
                this.idPlanoEstoqueFuturo);
    }

    public Pessoa getPessoaFornecedor() {
        return this.pessoaFornecedor;
    }

    public void setPessoaFornecedor(Pessoa pessoaFornecedor) {
        Object oldValue = this.pessoaFornecedor;
        this.pessoaFornecedor = pessoaFornecedor;
        changeSupport.firePropertyChange("pessoaFornecedor", oldValue,
                this.pessoaFornecedor);
    }

    public Produto getProduto() {
        return this.produto;
    }

    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, this.produto);
    }

    public LocalDate getDtRegistro() {
        return this.dtRegistro;
    }

    public void setDtRegistro(LocalDate dtRegistro) {
        Object oldValue = this.dtRegistro;
        this.dtRegistro = dtRegistro;
        changeSupport.firePropertyChange("dtRegistro", oldValue, this.dtRegistro);
    }

    public LocalDate getDtInicio() {
        return this.dtInicio;
    }

    public void setDtInicio(LocalDate dtInicio) {
        Object oldValue = this.dtInicio;
        this.dtInicio = dtInicio;
        changeSupport.firePropertyChange("dtInicio", oldValue, this.dtInicio);
    }

    public LocalDate getDtEntrega() {
        return this.dtEntrega;
    }

    public void setDtEntrega(LocalDate dtEntrega) {
        Object oldValue = this.dtEntrega;
        this.dtEntrega = dtEntrega;
        changeSupport.firePropertyChange("dtEntrega", oldValue, this.dtEntrega);
    }

    public Integer getNrLeadTime() {
        return this.nrLeadTime;
    }

    public void setNrLeadTime(Integer nrLeadTime) {
        Object oldValue = this.nrLeadTime;
        this.nrLeadTime = nrLeadTime;
        changeSupport.firePropertyChange("nrLeadTime", oldValue, this.nrLeadTime);
    }

    public EntradaSaida getDmTipoMovimento() {
        return this.dmTipoMovimento;
    }

    public void setDmTipoMovimento(EntradaSaida dmTipoMovimento) {
        Object oldValue = this.dmTipoMovimento;
        this.dmTipoMovimento = dmTipoMovimento;
        changeSupport.firePropertyChange("dmTipoMovimento", oldValue,
                this.dmTipoMovimento);
    }

    public NormalCancelado getDmSituacao() {
        return this.dmSituacao;
    }

    public void setDmSituacao(NormalCancelado dmSituacao) {
        Object oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport
                .firePropertyChange("dmSituacao", oldValue, this.dmSituacao);
    }

    public OrigemRegistroPlanoEstoqueFuturoEnum getDmOrigemRegistro() {
        return this.dmOrigemRegistro;
    }

    public void setDmOrigemRegistro(
            OrigemRegistroPlanoEstoqueFuturoEnum dmOrigemRegistro) {
        Object oldValue = this.dmOrigemRegistro;
        this.dmOrigemRegistro = dmOrigemRegistro;
        changeSupport.firePropertyChange("dmOrigemRegistro", oldValue,
                this.dmOrigemRegistro);
    }

    public LoteExpediente getLoteExpediente() {
        return this.loteExpediente;
    }

    public void setLoteExpediente(LoteExpediente loteExpediente) {
        Object oldValue = this.loteExpediente;
        this.loteExpediente = loteExpediente;
        changeSupport.firePropertyChange("loteExpediente", oldValue,
                this.loteExpediente);
    }

    public ItemPedidoCompraCouro getItemPedidoCompraCouro() {
        return this.itemPedidoCompraCouro;
    }

    public void setItemPedidoCompraCouro(
            ItemPedidoCompraCouro itemPedidoCompraCouro) {
        Object oldValue = this.itemPedidoCompraCouro;
        this.itemPedidoCompraCouro = itemPedidoCompraCouro;
        changeSupport.firePropertyChange("itemPedidoCompraCouro", oldValue,
                this.itemPedidoCompraCouro);
    }

    public NomenclatorVersao getNomenclatorVersao() {
        return this.nomenclatorVersao;
    }

    public void setNomenclatorVersao(NomenclatorVersao nomenclatorVersao) {
        Object oldValue = this.nomenclatorVersao;
        this.nomenclatorVersao = nomenclatorVersao;
        changeSupport.firePropertyChange("nomenclatorVersao", oldValue,
                this.nomenclatorVersao);
    }

    public OrdemProducao getOrdemProducao() {
        return this.ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        Object oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue,
                this.ordemProducao);
    }

    public ItemEncerramentoOP getItemEncerramentoOP() {
        return this.itemEncerramentoOP;
    }

    public void setItemEncerramentoOP(ItemEncerramentoOP itemEncerramentoOP) {
        Object oldValue = this.itemEncerramentoOP;
        this.itemEncerramentoOP = itemEncerramentoOP;
        changeSupport.firePropertyChange("itemEncerramentoOP", oldValue,
                this.itemEncerramentoOP);
    }

    public Double getQtPrincipal() {
        return this.qtPrincipal;
    }

    /**
     * The comparison uses Double.equals, so replacing 2.5 with another 2.5 fires nothing, while
     * 0.0 over -0.0 does fire because Double.equals tells them apart.
     */
    public void setQtPrincipal(Double qtPrincipal) {
        Object oldValue = this.qtPrincipal;
        this.qtPrincipal = qtPrincipal;
        changeSupport.firePropertyChange("qtPrincipal", oldValue,
                this.qtPrincipal);
    }

    public Double getQtGerencial() {
        return this.qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        Object oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        changeSupport.firePropertyChange("qtGerencial", oldValue,
                this.qtGerencial);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue,
                this.usuarioStamp);
    }

    public PlanoEstoqueFuturo getPlanoEstoqueFuturoPai() {
        return planoEstoqueFuturoPai;
    }

    /**
     * Because equals compares ids, replacing the parent with a different instance that has the
     * same id fires no event.
     */
    public void setPlanoEstoqueFuturoPai(
            PlanoEstoqueFuturo planoEstoqueFuturoPai) {
        Object oldValue = this.planoEstoqueFuturoPai;
        this.planoEstoqueFuturoPai = planoEstoqueFuturoPai;
        changeSupport.firePropertyChange("planoEstoqueFuturoPai", oldValue,
                this.planoEstoqueFuturoPai);
    }

    public SimNao getDmAlterado() {
        return dmAlterado;
    }

    public void setDmAlterado(SimNao dmAlterado) {
        Object oldValue = this.dmAlterado;
        this.dmAlterado = dmAlterado;
        changeSupport.firePropertyChange("dmAlterado", oldValue,
                this.dmAlterado);
    }

    public UnidadeMedida getUnidadeMedidaEst() {
        return unidadeMedidaEst;
    }

    public void setUnidadeMedidaEst(UnidadeMedida unidadeMedidaEst) {
        Object oldValue = this.unidadeMedidaEst;
        this.unidadeMedidaEst = unidadeMedidaEst;
        changeSupport.firePropertyChange("unidadeMedidaEst", oldValue,
                this.unidadeMedidaEst);
    }

    public UnidadeMedida getUnidadeMedidaEstGer() {
        return unidadeMedidaEstGer;
    }

    public void setUnidadeMedidaEstGer(UnidadeMedida unidadeMedidaEstGer) {
        Object oldValue = this.unidadeMedidaEstGer;
        this.unidadeMedidaEstGer = unidadeMedidaEstGer;
        changeSupport.firePropertyChange("unidadeMedidaEstGer", oldValue,
                this.unidadeMedidaEstGer);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue,
                this.empresa);
    }

    public List<PlanoEstoqueFuturo> getPlanosEstoquesFuturosFilhos() {
        return planosEstoquesFuturosFilhos;
    }

    /**
     * Stores the caller's list reference as is; adding or removing elements on that list later
     * fires no event, only replacing the list does.
     */
    public void setPlanosEstoquesFuturosFilhos(
            List<PlanoEstoqueFuturo> planosEstoquesFuturosFilhos) {
        Object oldValue = this.planosEstoquesFuturosFilhos;
        this.planosEstoquesFuturosFilhos = planosEstoquesFuturosFilhos;
        changeSupport.firePropertyChange("planosEstoquesFuturosFilhos",
                oldValue, this.planosEstoquesFuturosFilhos);
    }

    /**
     * Matches any PlanoEstoqueFuturo instance, subclasses included, by id only; quantities, dates
     * and links are not compared.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (!(o instanceof PlanoEstoqueFuturo))
            return false;
        PlanoEstoqueFuturo castedObj = (PlanoEstoqueFuturo) o;
        // A null id on either side means not equal, e.g. two new plans with null ids differ even
        // if every other field matches; only the same reference, caught above, counts as equal.
        if (this.getIdPlanoEstoqueFuturo() == null
                || castedObj.getIdPlanoEstoqueFuturo() == null)
            return false;
        return this.getIdPlanoEstoqueFuturo().equals(
                castedObj.getIdPlanoEstoqueFuturo());
    }

    /**
     * Combines the runtime class name with the id through BeanUtils; as the id is an input, assign
     * it before storing the bean in a hash-based collection.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(this.getClass().getName(),
                this.idPlanoEstoqueFuturo);
    }

    /**
     * Lists only scalar fields; associations such as produto, ordemProducao, the parent and the
     * children are left out, so printing never walks into linked objects.
     */
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("PlanoEstoqueFuturo [");
        builder.append("idPlanoEstoqueFuturo=");
        builder.append(this.idPlanoEstoqueFuturo);
        builder.append(", dtRegistro=");
        builder.append(this.dtRegistro);
        builder.append(", dtInicio=");
        builder.append(this.dtInicio);
        builder.append(", dtEntrega=");
        builder.append(this.dtEntrega);
        builder.append(", nrLeadTime=");
        builder.append(this.nrLeadTime);
        builder.append(", dmTipoMovimento=");
        builder.append(this.dmTipoMovimento);
        builder.append(", dmSituacao=");
        builder.append(this.dmSituacao);
        builder.append(", dmOrigemRegistro=");
        builder.append(this.dmOrigemRegistro);
        builder.append(", qtPrincipal=");
        builder.append(this.qtPrincipal);
        builder.append(", qtGerencial=");
        builder.append(this.qtGerencial);
        builder.append(", dmAlterado=");
        builder.append(this.dmAlterado);
        builder.append(", dataStamp=");
        builder.append(this.dataStamp);
        builder.append(", usuarioStamp=");
        builder.append(this.usuarioStamp);
        builder.append("]");
        return builder.toString();
    }

    public ItemPedido getItemPedido() {
        return this.itemPedido;
    }

    public void setItemPedido(ItemPedido itemPedido) {
        Object oldValue = this.itemPedido;
        this.itemPedido = itemPedido;
        changeSupport.firePropertyChange("itemPedido", oldValue,
                this.itemPedido);
    }

    /**
     * Retornar a identificacao da origem do registro de acordo com o
     * indicador de origem
     *
     * @return descricao formatada do documento de origem
     */
    public String toFormattedString() {
        // An empty string, not null, is returned when dmOrigemRegistro is null or is a value not
        // handled below.
        String text = "";
        if(getDmOrigemRegistro() != null){
            // All three production-order origins format ordemProducao; for ENCERRAMENTO_OP it is
            // still ordemProducao, not itemEncerramentoOP, that gets described.
            if(OrigemRegistroPlanoEstoqueFuturoEnum.ABERTURA_OP == getDmOrigemRegistro()){
                text = ordemProducao.toFormatedString();
            } else if(OrigemRegistroPlanoEstoqueFuturoEnum.ENCERRAMENTO_OP == getDmOrigemRegistro()){
                text = ordemProducao.toFormatedString();
            }else if(OrigemRegistroPlanoEstoqueFuturoEnum.PROGRAMACAO_OP == getDmOrigemRegistro()){
                text = ordemProducao.toFormatedString();
            } else if(OrigemRegistroPlanoEstoqueFuturoEnum.PEDIDO_COMPRA == getDmOrigemRegistro()){
                // Fields are read directly, so if dmOrigemRegistro is PEDIDO_COMPRA but
                // itemPedidoCompraCouro is null this throws NullPointerException; every branch has
                // the same precondition for its own link.
                text = itemPedidoCompraCouro.toFormatedString();
            }else if(OrigemRegistroPlanoEstoqueFuturoEnum.PEDIDO_VENDA == getDmOrigemRegistro()){
                // ItemPedido exposes toFormattedString while the other linked classes expose
                // toFormatedString; each call must match the spelling on its own class.
                text = itemPedido.toFormattedString();
            }else if(OrigemRegistroPlanoEstoqueFuturoEnum.EXPEDIENTE == getDmOrigemRegistro()){
                // For EXPEDIENTE the description comes from loteExpediente.
                text = loteExpediente.toFormatedString();
            }
        }
        return text;
    }

    public Double getQtPrincipalOriginal() {
        return qtPrincipalOriginal;
    }

    /**
     * Fires under its own property name, so listeners watching qtPrincipal are not told about
     * changes to the original value.
     */
    public void setQtPrincipalOriginal(Double qtPrincipalOriginal) {
        Object oldValue = this.qtPrincipalOriginal;
        this.qtPrincipalOriginal = qtPrincipalOriginal;
        changeSupport.firePropertyChange("qtPrincipalOriginal",
                oldValue, this.qtPrincipalOriginal);
    }

    public Double getQtGerencialOriginal() {
        return qtGerencialOriginal;
    }

    public void setQtGerencialOriginal(Double qtGerencialOriginal) {
        Object oldValue = this.qtGerencialOriginal;
        this.qtGerencialOriginal = qtGerencialOriginal;
        changeSupport.firePropertyChange("qtGerencialOriginal",
                oldValue, this.qtGerencialOriginal);
    }

}
