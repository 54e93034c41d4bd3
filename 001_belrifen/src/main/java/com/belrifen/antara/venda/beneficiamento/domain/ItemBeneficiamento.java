/*
 * Holds one item of a Beneficiamento as a JavaBean: its product, classification details, links to
 * notes, volume, batch and production order, and quantities sent, returned, invoiced and balanced.
 * Each quantity is kept twice, as a plain value read against unidadeMedida and a Ger value read
 * against unidadeMedidaGer. Storing setters report changes through one shared
 * PropertyChangeSupport, and several quantities are also exposed as QuantityDecimalRoundingVO
 * wrappers that are rebuilt on every call. Ratio, balance, break and situation getters compute
 * their result from the stored quantities when those are present and usable, and otherwise return
 * a stored fallback field. The movement methods sum returned quantities from the
 * MovimentoBeneficiamento list and need beneficiamento set first, because they read its type.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.domain.QuantityDecimalRoundingVO;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.jxpath.JXPathContext;

public class ItemBeneficiamento implements Serializable {

    private Integer idItemBeneficiamento;

    private Beneficiamento beneficiamento;

    private Produto produto;

    private UnidadeMedida unidadeMedida;

    private UnidadeMedida unidadeMedidaGer;

    private Double qtBeneficiamento;

    private Double qtBeneficiamentoGer;

    private Double qtRetorno;

    private Double qtRetornoGer;

    private Double qtFaturada;

    private Double qtFaturadaGer;

    private String nmProduto;

    private String dmSituacao;

    private java.util.Date dataStamp;

    private String usuarioStamp;

    private String dmLancamentoEfetivado;

    private Integer usuaIdLancamentoEfetivado;

    private LoteExpediente loteExpediente;

    private OrdemProducao ordemProducao;

    private DetalheCaracteristica classe;

    private DetalheCaracteristica tamanho;

    private DetalheCaracteristica subTipo;

    private DetalheCaracteristica tipoPelo;

    private DetalheCaracteristica estadoPele;

    private Integer sqItemBeneficiamento;

    private List<MovimentoBeneficiamento> movimentosBeneficiamentos;

    private List<ItemBeneficiamentoIdx> itensBeneficiamentosIdx;

    private List<ItemBeneficiamentoImposto> itensBeneficiamentosImpostos;

    /**
     * Shared by the storing setters, which fire both raw-field events and derived VO events
     * through it. It is created in the constructor because every storing setter dereferences it.
     */
    private PropertyChangeSupport changeSupport;

    /**
     * Returned by getVlFatorBeneficiamento only when the ratio cannot be computed, that is when
     * either quantity is null or qtBeneficiamentoGer is not above zero.
     */
    private java.lang.Double vlFatorBeneficiamento;

    private java.lang.Double vlFatorFaturado;

    private java.lang.Double vlFatorRetorno;

    /**
     * Fallback for getVlFatorSaldo, read only when the derived balances are missing or the Ger
     * balance is not above zero.
     */
    private java.lang.Double vlFatorSaldo;

    /**
     * Fallback for getQtSaldo, read only when qtBeneficiamento or qtRetorno is null.
     */
    private java.lang.Double qtSaldo;

    private java.lang.Double qtSaldoGer;

    private java.lang.Double vlQuebra;

    private ItemNotaFornecedor itemNotaFornecedor;

    private ItemNotaCliente itemNotaCliente;

    /**
     * Stored directly rather than derived, unlike qtSaldo. It feeds getVlFatorSaldoBeneficiamento
     * and the qtSaldoRealVO wrapper.
     */
    private java.lang.Double qtSaldoReal;

    private java.lang.Double qtSaldoRealGer;

    private java.lang.Double vlFatorSaldoReal;

    private Volume volume;

    private Batch batch;

    public ItemBeneficiamento() {
        super();
        this.changeSupport = new PropertyChangeSupport(this);
    }

    /**
     * A registered listener gets events for the raw fields and also for the qt*VO wrapper
     * properties, which have no fields of their own.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Volume getVolume() {
        return volume;
    }

    public void setVolume(Volume volume) {
        // The old value is captured before assignment so that the event carries both values.
        // PropertyChangeSupport suppresses the event when the old and new values are equal and
        // non-null.
        Object oldValue = this.volume;
        this.volume = volume;
        changeSupport.firePropertyChange("volume", oldValue, this.volume);
    }

    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
        Object oldValue = this.batch;
        this.batch = batch;
        changeSupport.firePropertyChange("batch", oldValue, this.batch);
    }

    public Integer getIdItemBeneficiamento() {
        return idItemBeneficiamento;
    }

    public void setIdItemBeneficiamento(Integer idItemBeneficiamento) {
        Integer oldValue = this.idItemBeneficiamento;
        this.idItemBeneficiamento = idItemBeneficiamento;
        changeSupport.firePropertyChange("idItemBeneficiamento",
            oldValue, idItemBeneficiamento);
    }

    public com.belrifen.antara.venda.beneficiamento.domain.Beneficiamento getBeneficiamento() {
        return beneficiamento;
    }

    public void setBeneficiamento(Beneficiamento beneficiamento) {
        com.belrifen.antara.venda.beneficiamento.domain.Beneficiamento oldValue = this.beneficiamento;
        this.beneficiamento = beneficiamento;
        changeSupport.firePropertyChange("beneficiamento", oldValue,
            beneficiamento);
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Produto oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        UnidadeMedida oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        // Each quantity VO embeds the unit, so changing the unit fires the three dependent VO
        // properties too. Their old value is passed as null, so the event goes out whenever the
        // rebuilt VO is non-null.
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
        changeSupport.firePropertyChange("qtBeneficiamentoVO", null, getQtBeneficiamentoVO());
        changeSupport.firePropertyChange("qtRetornoVO", null, getQtRetornoVO());
        changeSupport.firePropertyChange("qtSaldoRealVO", null, getQtSaldoRealVO());
    }

    public UnidadeMedida getUnidadeMedidaGer() {
        return unidadeMedidaGer;
    }

    /**
     * Mirrors setUnidadeMedida for the Ger side and refreshes only the Ger VOs that are built from
     * unidadeMedidaGer.
     */
    public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
        UnidadeMedida oldValue = this.unidadeMedidaGer;
        this.unidadeMedidaGer = unidadeMedidaGer;
        changeSupport.firePropertyChange("unidadeMedidaGer", oldValue,
            unidadeMedidaGer);
        changeSupport.firePropertyChange("qtBeneficiamentoGerVO", null, getQtBeneficiamentoGerVO());
        changeSupport.firePropertyChange("qtRetornoGerVO", null, getQtRetornoGerVO());
        changeSupport.firePropertyChange("qtSaldoRealGerVO", null, getQtSaldoRealGerVO());
    }

    public Double getQtBeneficiamento() {
        return qtBeneficiamento;
    }

    public void setQtBeneficiamento(Double qtBeneficiamento) {
        // The VO is captured before the field changes so that the VO event reports the previous
        // quantity wrapped with the current unit.
        QuantityDecimalRoundingVO oldVO = getQtBeneficiamentoVO();
        Double oldValue = this.qtBeneficiamento;
        this.qtBeneficiamento = qtBeneficiamento;
        changeSupport.firePropertyChange("qtBeneficiamento", oldValue,
                qtBeneficiamento);
        changeSupport.firePropertyChange("qtBeneficiamentoVO", oldVO, getQtBeneficiamentoVO());
    }

    public QuantityDecimalRoundingVO getQtBeneficiamentoVO() {
        // Built fresh on each call from the current quantity and unidadeMedida.
        // this::setQtBeneficiamento is passed so that any write the VO makes through that
        // reference goes back through the setter and fires the same events.
        return new QuantityDecimalRoundingVO(getQtBeneficiamento(), getUnidadeMedida(), this::setQtBeneficiamento);
    }

    public Double getQtBeneficiamentoGer() {
        return qtBeneficiamentoGer;
    }

    public void setQtBeneficiamentoGer(Double qtBeneficiamentoGer) {
        QuantityDecimalRoundingVO oldVO = getQtBeneficiamentoGerVO();
        Double oldValue = this.qtBeneficiamentoGer;
        this.qtBeneficiamentoGer = qtBeneficiamentoGer;
        changeSupport.firePropertyChange("qtBeneficiamentoGer", oldValue,
            qtBeneficiamentoGer);
        changeSupport.firePropertyChange("qtBeneficiamentoGerVO", oldVO, getQtBeneficiamentoGerVO());
    }

    public QuantityDecimalRoundingVO getQtBeneficiamentoGerVO() {
        // Pairs the Ger quantity with unidadeMedidaGer, never with unidadeMedida, and passes the
        // Ger setter as its callback.
        return new QuantityDecimalRoundingVO(getQtBeneficiamentoGer(), getUnidadeMedidaGer(), this::setQtBeneficiamentoGer);
    }

    public Double getQtRetorno() {
        return qtRetorno;
    }

    public void setQtRetorno(Double qtRetorno) {
        QuantityDecimalRoundingVO oldVO = getQtRetornoVO();
        Double oldValue = this.qtRetorno;
        this.qtRetorno = qtRetorno;
        changeSupport.firePropertyChange("qtRetorno", oldValue, qtRetorno);
        changeSupport.firePropertyChange("qtRetornoVO", oldVO, getQtRetornoVO());
    }

    public QuantityDecimalRoundingVO getQtRetornoVO() {
        // The returned quantity shares unidadeMedida with qtBeneficiamento and qtSaldoReal, which
        // is why setUnidadeMedida refreshes all three VOs.
        return new QuantityDecimalRoundingVO(getQtRetorno(), getUnidadeMedida(), this::setQtRetorno);
    }

    public Double getQtRetornoGer() {
        return qtRetornoGer;
    }

    public void setQtRetornoGer(Double qtRetornoGer) {
        QuantityDecimalRoundingVO oldVO = getQtRetornoGerVO();
        Double oldValue = this.qtRetornoGer;
        this.qtRetornoGer = qtRetornoGer;
        changeSupport.firePropertyChange("qtRetornoGer", oldValue,
            qtRetornoGer);
        changeSupport.firePropertyChange("qtRetornoGerVO", oldVO, getQtRetornoGerVO());
    }

    public QuantityDecimalRoundingVO getQtRetornoGerVO() {
        return new QuantityDecimalRoundingVO(getQtRetornoGer(), getUnidadeMedidaGer(), this::setQtRetornoGer);
    }

    public Double getQtFaturada() {
        return qtFaturada;
    }

    /**
     * The invoiced quantity has no VO wrapper, so a unit change sends no event for it.
     */
    public void setQtFaturada(Double qtFaturada) {
        Double oldValue = this.qtFaturada;
        this.qtFaturada = qtFaturada;
        changeSupport.firePropertyChange("qtFaturada", oldValue, qtFaturada);
    }

    public Double getQtFaturadaGer() {
        return qtFaturadaGer;
    }

    public void setQtFaturadaGer(Double qtFaturadaGer) {
        Double oldValue = this.qtFaturadaGer;
        this.qtFaturadaGer = qtFaturadaGer;
        changeSupport.firePropertyChange("qtFaturadaGer", oldValue,
            qtFaturadaGer);
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        String oldValue = this.nmProduto;
        this.nmProduto = nmProduto;
        changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
    }

    /**
     * The situation is derived whenever both quantities are present, and the stored dmSituacao is
     * used only when one of them is null. For example, 10 sent and 4 returned gives "A", while 10
     * or more returned gives "E".
     */
    public String getDmSituacao() {
        if ((this.getQtRetorno() == null) || (this.getQtBeneficiamento() == null)) {
            return this.dmSituacao;
        }

        // The comparison unboxes both Doubles, which is safe here only because the null check
        // above has already returned.
        return (this.getQtRetorno() < this.getQtBeneficiamento()) ? "A" : "E";
    }

    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public java.util.Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(java.util.Date dataStamp) {
        java.util.Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public String getDmLancamentoEfetivado() {
        return dmLancamentoEfetivado;
    }

    public void setDmLancamentoEfetivado(String dmLancamentoEfetivado) {
        String oldValue = this.dmLancamentoEfetivado;
        this.dmLancamentoEfetivado = dmLancamentoEfetivado;
        changeSupport.firePropertyChange("dmLancamentoEfetivado", oldValue,
            dmLancamentoEfetivado);
    }

    public Integer getUsuaIdLancamentoEfetivado() {
        return usuaIdLancamentoEfetivado;
    }

    public void setUsuaIdLancamentoEfetivado(
        Integer usuaIdLancamentoEfetivado) {
        Integer oldValue = this.usuaIdLancamentoEfetivado;
        this.usuaIdLancamentoEfetivado = usuaIdLancamentoEfetivado;
        changeSupport.firePropertyChange("usuaIdLancamentoEfetivado",
            oldValue, usuaIdLancamentoEfetivado);
    }

    public com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente getLoteExpediente() {
        return loteExpediente;
    }

    public void setLoteExpediente(LoteExpediente loteExpediente) {
        com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente oldValue = this.loteExpediente;
        this.loteExpediente = loteExpediente;
        changeSupport.firePropertyChange("loteExpediente", oldValue,
            loteExpediente);
    }

    public com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue,
            ordemProducao);
    }

    public DetalheCaracteristica getClasse() {
        return classe;
    }

    public void setClasse(DetalheCaracteristica classe) {
        DetalheCaracteristica oldValue = this.classe;
        this.classe = classe;
        changeSupport.firePropertyChange("classe", oldValue, classe);
    }

    public DetalheCaracteristica getTamanho() {
        return tamanho;
    }

    public void setTamanho(DetalheCaracteristica tamanho) {
        DetalheCaracteristica oldValue = this.tamanho;
        this.tamanho = tamanho;
        changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
    }

    public DetalheCaracteristica getSubTipo() {
        return subTipo;
    }

    public void setSubTipo(DetalheCaracteristica subTipo) {
        DetalheCaracteristica oldValue = this.subTipo;
        this.subTipo = subTipo;
        changeSupport.firePropertyChange("subTipo", oldValue, subTipo);
    }

    public DetalheCaracteristica getTipoPelo() {
        return tipoPelo;
    }

    public void setTipoPelo(DetalheCaracteristica tipoPelo) {
        DetalheCaracteristica oldValue = this.tipoPelo;
        this.tipoPelo = tipoPelo;
        changeSupport.firePropertyChange("tipoPelo", oldValue, tipoPelo);
    }

    public DetalheCaracteristica getEstadoPele() {
        return estadoPele;
    }

    public void setEstadoPele(DetalheCaracteristica estadoPele) {
        DetalheCaracteristica oldValue = this.estadoPele;
        this.estadoPele = estadoPele;
        changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
    }

    public Integer getSqItemBeneficiamento() {
        return sqItemBeneficiamento;
    }

    public void setSqItemBeneficiamento(Integer sqItemBeneficiamento) {
        Integer oldValue = this.sqItemBeneficiamento;
        this.sqItemBeneficiamento = sqItemBeneficiamento;
        changeSupport.firePropertyChange("sqItemBeneficiamento", oldValue,
            sqItemBeneficiamento);
    }

    /**
     * Divides the stored real balance by its Ger counterpart, for example 50 / 20 = 2.5. When
     * either value is null or the divisor is zero or negative, it falls back to
     * getVlFatorBeneficiamento, which may itself compute a ratio or return its stored field.
     */
    public Double getVlFatorSaldoBeneficiamento() {
        if ((qtSaldoReal != null) && (qtSaldoRealGer != null) && (qtSaldoRealGer > 0)) {
            // new BigDecimal(double) takes the exact binary value of each Double. The quotient is
            // rounded to 20 places, half-even, before it is turned back into a double.
            return new Double(new BigDecimal(qtSaldoReal).divide(new BigDecimal(
                        qtSaldoRealGer), 20, BigDecimal.ROUND_HALF_EVEN).doubleValue());
        }
        else {
            return getVlFatorBeneficiamento();
        }
    }

    /**
     * The divisor must be above zero, so a zero denominator reaches the stored fallback instead of
     * making BigDecimal.divide throw ArithmeticException. For example, 120 sent against 40 Ger
     * gives 3.0.
     */
    public Double getVlFatorBeneficiamento() {
        if ((qtBeneficiamento != null) && (qtBeneficiamentoGer != null) &&
                (qtBeneficiamentoGer > 0)) {
            return new Double(new BigDecimal(qtBeneficiamento).divide(
                    new BigDecimal(qtBeneficiamentoGer), 20,
                    BigDecimal.ROUND_HALF_EVEN).doubleValue());
        }
        else {
            return vlFatorBeneficiamento;
        }
    }

    public void setVlFatorBeneficiamento(
        java.lang.Double vlFatorBeneficiamento) {
        java.lang.Double oldValue = this.vlFatorBeneficiamento;
        this.vlFatorBeneficiamento = vlFatorBeneficiamento;
        changeSupport.firePropertyChange("vlFatorBeneficiamento", oldValue,
            vlFatorBeneficiamento);
    }

    /**
     * Uses plain double division rather than BigDecimal. For example, 30 invoiced against 12 Ger
     * gives 2.5, and a Ger value of zero or less returns the stored vlFatorFaturado.
     */
    public Double getVlFatorFaturado() {
        if ((qtFaturada != null) && (qtFaturadaGer != null) &&
                (qtFaturadaGer > 0)) {
            return new Double(qtFaturada / qtFaturadaGer);
        }
        else {
            return vlFatorFaturado;
        }
    }

    public void setVlFatorFaturado(java.lang.Double vlFatorFaturado) {
    }

    /**
     * Same pattern for returned quantities. For example, 9 returned against 3 Ger gives 3.0, and
     * missing values or a non-positive Ger value return the stored vlFatorRetorno.
     */
    public Double getVlFatorRetorno() {
        if ((qtRetorno != null) && (qtRetornoGer != null) &&
                (qtRetornoGer > 0)) {
            return new Double(qtRetorno / qtRetornoGer);
        }
        else {
            return vlFatorRetorno;
        }
    }

    public void setVlFatorRetorno(java.lang.Double vlFatorRetorno) {
    }

    /**
     * Subtracts through BigDecimal built from toString(), so decimal inputs keep their printed
     * form. For example, 0.3 sent minus 0.1 returned gives 0.2, where plain double subtraction
     * would give 0.19999999999999998.
     */
    public Double getQtSaldo() {
        if ((getQtBeneficiamento() != null) && (getQtRetorno() != null)) {
            return new Double(new BigDecimal(getQtBeneficiamento().toString()).subtract(new BigDecimal(
                        getQtRetorno().toString())).doubleValue());
        }
        else {
            return qtSaldo;
        }
    }

    public void setQtSaldo(Double qtSaldo) {
    }

    /**
     * Ger counterpart of getQtSaldo, with the same string-based subtraction. It returns the stored
     * qtSaldoGer when either Ger quantity is null.
     */
    public Double getQtSaldoGer() {
        if ((getQtBeneficiamentoGer() != null) && (getQtRetornoGer() != null)) {
            return new Double(new BigDecimal(getQtBeneficiamentoGer()
                                                 .toString()).subtract(new BigDecimal(
                        getQtRetornoGer().toString())).doubleValue());
        }
        else {
            return qtSaldoGer;
        }
    }

    public void setQtSaldoGer(java.lang.Double qtSaldoGer) {
    }

    public java.lang.Double getQtSaldoReal() {
        return qtSaldoReal;
    }

    public void setQtSaldoReal(java.lang.Double qtSaldoReal) {
        // The old VO is taken before assignment, as in the other quantity setters, so that
        // listeners receive the previous wrapped value.
        QuantityDecimalRoundingVO oldVO = getQtSaldoRealVO();
        java.lang.Double oldValue = this.qtSaldoReal;
        this.qtSaldoReal = qtSaldoReal;
        changeSupport.firePropertyChange("qtSaldoReal", oldValue, qtSaldoReal);
        changeSupport.firePropertyChange("qtSaldoRealVO", oldVO, getQtSaldoRealVO());
    }

    public QuantityDecimalRoundingVO getQtSaldoRealVO() {
        return new QuantityDecimalRoundingVO(getQtSaldoReal(), getUnidadeMedida(), this::setQtSaldoReal);
    }

    public java.lang.Double getQtSaldoRealGer() {
        return qtSaldoRealGer;
    }

    public void setQtSaldoRealGer(java.lang.Double qtSaldoRealGer) {
        QuantityDecimalRoundingVO oldVO = getQtSaldoRealGerVO();
        java.lang.Double oldValue = this.qtSaldoRealGer;
        this.qtSaldoRealGer = qtSaldoRealGer;
        changeSupport.firePropertyChange("qtSaldoRealGer", oldValue,
            qtSaldoRealGer);
        changeSupport.firePropertyChange("qtSaldoRealGerVO", oldVO, getQtSaldoRealGerVO());
    }

    public QuantityDecimalRoundingVO getQtSaldoRealGerVO() {
        return new QuantityDecimalRoundingVO(getQtSaldoRealGer(), getUnidadeMedidaGer(), this::setQtSaldoRealGer);
    }

    public java.lang.Double getVlFatorSaldoReal() {
        return vlFatorSaldoReal;
    }

    public void setVlFatorSaldoReal(java.lang.Double vlFatorSaldoReal) {
        java.lang.Double oldValue = this.vlFatorSaldoReal;
        this.vlFatorSaldoReal = vlFatorSaldoReal;
        changeSupport.firePropertyChange("vlFatorSaldoReal", oldValue,
            vlFatorSaldoReal);
    }

    /**
     * Built on the derived balances, not on stored fields. For example, 10 sent and 4 returned
     * give a balance of 6, and 5 and 2 Ger give 3, so the result is 6 / 3 = 2.0.
     */
    public java.lang.Double getVlFatorSaldo() {
        if ((getQtSaldo() != null) && (getQtSaldoGer() != null) &&
                (getQtSaldoGer() > 0)) {
            return new Double(getQtSaldo() / getQtSaldoGer());
        }
        else {
            return vlFatorSaldo;
        }
    }

    public void setVlFatorSaldo(java.lang.Double vlFatorSaldo) {
    }

    /**
     * Percentage of returned quantity that was not invoiced. For example, 200 returned and 190
     * invoiced gives 100 - (190 * 100 / 200) = 5.0. It needs qtRetorno above zero, and otherwise
     * returns the stored vlQuebra.
     */
    public java.lang.Double getVlQuebra() {
        if ((getQtFaturada() != null) && (getQtRetorno() != null) &&
                (getQtRetorno() > 0)) {
            return new Double(100 - ((getQtFaturada() * 100) / getQtRetorno()));
        }
        else {
            return vlQuebra;
        }
    }

    public void setQuebra(java.lang.Double vlQuebra) {
    }

    public ItemNotaFornecedor getItemNotaFornecedor() {
        return itemNotaFornecedor;
    }

    public void setItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor) {
        ItemNotaFornecedor oldValue = this.itemNotaFornecedor;
        this.itemNotaFornecedor = itemNotaFornecedor;
        changeSupport.firePropertyChange("itemNotaFornecedor", oldValue,
            itemNotaFornecedor);
    }

    public ItemNotaCliente getItemNotaCliente() {
        return itemNotaCliente;
    }

    public void setItemNotaCliente(ItemNotaCliente itemNotaCliente) {
        ItemNotaCliente oldValue = this.itemNotaCliente;
        this.itemNotaCliente = itemNotaCliente;
        changeSupport.firePropertyChange("itemNotaCliente", oldValue,
            itemNotaCliente);
    }

    public List<MovimentoBeneficiamento> getMovimentosBeneficiamentos() {
        return movimentosBeneficiamentos;
    }

    public void setMovimentosBeneficiamentos(
        List<MovimentoBeneficiamento> movimentosBeneficiamentos) {
        List<MovimentoBeneficiamento> oldValue = this.movimentosBeneficiamentos;
        this.movimentosBeneficiamentos = movimentosBeneficiamentos;
        changeSupport.firePropertyChange("movimentosBeneficiamentos",
            oldValue, movimentosBeneficiamentos);
    }

    public List<ItemBeneficiamentoIdx> getItensBeneficiamentosIdx() {
        return itensBeneficiamentosIdx;
    }

    public void setItensBeneficiamentosIdx(
        List<ItemBeneficiamentoIdx> itensBeneficiamentosIdx) {
        List<ItemBeneficiamentoIdx> oldValue = this.itensBeneficiamentosIdx;
        this.itensBeneficiamentosIdx = itensBeneficiamentosIdx;
        changeSupport.firePropertyChange("itensBeneficiamentosIdx",
            oldValue, itensBeneficiamentosIdx);
    }

    /**
     * Returns null at once when the list is null or empty, before any JXPath work. Otherwise the
     * match is resolved by a path evaluated against this bean.
     */
    public ItemBeneficiamentoIdx getItemBeneficiamentoIdx(
        IndiceEconomico indiceEconomico) {
        if ((itensBeneficiamentosIdx == null) ||
                (itensBeneficiamentosIdx.size() == 0)) {
            return null;
        }

        // The context is rooted at this item, so "itensBeneficiamentosIdx" in the path resolves
        // through the getter of that name.
        JXPathContext context = JXPathContext.newContext(this);
        context.getVariables().declareVariable("indiceEconomico",
            indiceEconomico);

        // Keeps the children whose parametroIndexador/indiceEconomico equals the declared
        // variable. getValue returns one node, the first match when several exist.
        ItemBeneficiamentoIdx itemBeneficiamentoIdx = (ItemBeneficiamentoIdx) context.getValue(
                "itensBeneficiamentosIdx[parametroIndexador/indiceEconomico = $indiceEconomico]");

        return itemBeneficiamentoIdx;
    }

    public List<ItemBeneficiamentoImposto> getItensBeneficiamentosImpostos() {
        return itensBeneficiamentosImpostos;
    }

    public void setItensBeneficiamentosImpostos(
        List<ItemBeneficiamentoImposto> itensBeneficiamentosImpostos) {
        List<ItemBeneficiamentoImposto> oldValue = this.itensBeneficiamentosImpostos;
        this.itensBeneficiamentosImpostos = itensBeneficiamentosImpostos;
        changeSupport.firePropertyChange("itensBeneficiamentosImpostos",
            oldValue, itensBeneficiamentosImpostos);
    }

    /**
     * Same lookup pattern as getItemBeneficiamentoIdx, but the children are matched directly on
     * their imposto property against the supplied Imposto.
     */
    public ItemBeneficiamentoImposto getItemBeneficiamentoImposto(
        Imposto imposto) {
        if ((itensBeneficiamentosImpostos == null) ||
                (itensBeneficiamentosImpostos.size() == 0)) {
            return null;
        }

        JXPathContext context = JXPathContext.newContext(this);
        context.getVariables().declareVariable("imposto", imposto);

        ItemBeneficiamentoImposto itemBeneficiamentoImposto = (ItemBeneficiamentoImposto) context.getValue(
                "itensBeneficiamentosImpostos[imposto = $imposto]");

        return itemBeneficiamentoImposto;
    }

    /**
     * The hash uses only the class name and the id, so it stays consistent with equals. Changing
     * the id while the item sits in a hashed collection makes it unreachable there.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(),
            idItemBeneficiamento);
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null) {
            return false;
        }

        if (!(object instanceof ItemBeneficiamento)) {
            return false;
        }

        ItemBeneficiamento castedObj = (ItemBeneficiamento) object;

        // Unsaved items, those with a null id, are equal only to themselves through the identity
        // check above. Two distinct unsaved items compare unequal even though their hash codes
        // match.
        if ((this.idItemBeneficiamento == null) ||
                (castedObj.getIdItemBeneficiamento() == null)) {
            return false;
        }
        else {
            return this.idItemBeneficiamento.equals(castedObj.getIdItemBeneficiamento());
        }
    }

    /**
     * Prints only scalar stored fields. It leaves out associations, lists and the derived getters.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ItemBeneficiamento:");
        buffer.append(" idItemBeneficiamento: ");
        buffer.append(idItemBeneficiamento);
        buffer.append(" qtBeneficiamento: ");
        buffer.append(qtBeneficiamento);
        buffer.append(" qtBeneficiamentoGer: ");
        buffer.append(qtBeneficiamentoGer);
        buffer.append(" qtRetorno: ");
        buffer.append(qtRetorno);
        buffer.append(" qtRetornoGer: ");
        buffer.append(qtRetornoGer);
        buffer.append(" qtFaturada: ");
        buffer.append(qtFaturada);
        buffer.append(" qtFaturadaGer: ");
        buffer.append(qtFaturadaGer);
        buffer.append(" nmProduto: ");
        buffer.append(nmProduto);
        buffer.append(" dmSituacao: ");
        buffer.append(dmSituacao);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dmLancamentoEfetivado: ");
        buffer.append(dmLancamentoEfetivado);
        buffer.append(" usuaIdLancamentoEfetivado: ");
        buffer.append(usuaIdLancamentoEfetivado);
        buffer.append("]");

        return buffer.toString();
    }

    /**
     * Adds each movement that passes the type filter, using exact BigDecimal values of the
     * Doubles, and rounds the total to 3 places, half-even. For example, movements of 1.5 and 2.25
     * give 3.750.
     */
    public BigDecimal getQtRetornoMovimentado() {
        BigDecimal qtRetorno = new BigDecimal(0);
        // The loop reads the field directly, so the movement list must already be set. Each
        // iteration also reads beneficiamento through the filter.
        for (MovimentoBeneficiamento movimento : this.movimentosBeneficiamentos) {
            if (validaTipoBeneficiamentoETipoMovimento(movimento)) {
                qtRetorno = qtRetorno.add(new BigDecimal(movimento.getQtMovimento()));
            }
        }
        return qtRetorno.setScale(3, BigDecimal.ROUND_HALF_EVEN);
    }

    /**
     * Uses the same filter as getQtRetornoMovimentado, but accumulates as Double through
     * DecimalUtil.somar with 16 as its last argument. There is no setScale(3) step here.
     */
    public Double buscaQtRetorno() {
        Double qtTotal = 0.0;
        for (MovimentoBeneficiamento movimentoBeneficiamento : this.getMovimentosBeneficiamentos()) {
            if (validaTipoBeneficiamentoETipoMovimento(movimentoBeneficiamento)) {
                qtTotal = DecimalUtil.somar(qtTotal, movimentoBeneficiamento.getQtMovimento(), 16);
            }
        }
        return qtTotal;
    }

    /**
     * Same summation as buscaQtRetorno, applied to the Ger quantity of each qualifying movement.
     */
    public Double buscaQtRetornoGer() {
        Double qtTotal = 0.0;
        for (MovimentoBeneficiamento movimentoBeneficiamento : this.getMovimentosBeneficiamentos()) {
            if (validaTipoBeneficiamentoETipoMovimento(movimentoBeneficiamento)) {
                qtTotal = DecimalUtil.somar(qtTotal, movimentoBeneficiamento.getQtMovimentoGer(), 16);
            }
        }
        return qtTotal;
    }

    /**
     * Pairs the parent's type with the movement's type: a parent type "E" counts "E" movements, a
     * parent type "D" counts "S" movements, and any other combination is excluded. It requires
     * beneficiamento to be non-null.
     */
    private boolean validaTipoBeneficiamentoETipoMovimento(MovimentoBeneficiamento movimento) {
        return ("E".equals(this.beneficiamento.getDmTipoBeneficiamento()) && "E".equals(movimento.getDmTipoMovimento())) ||
                ("D".equals(this.beneficiamento.getDmTipoBeneficiamento()) && "S".equals(movimento.getDmTipoMovimento()));
    }

    /**
     * Creates the list on first use and only appends to it. No sequence number or owner link is
     * set here.
     */
    public void addMovimentoBeneficiamento (MovimentoBeneficiamento movimentoBeneficiamento) {
        if (this.movimentosBeneficiamentos == null) {
            this.movimentosBeneficiamentos = new ArrayList<>();
        }
        this.movimentosBeneficiamentos.add(movimentoBeneficiamento);
    }

    /**
     * Returns one more than the highest non-null sequence among the movements. For example,
     * sequences 1, 3 and null give 4. A null or empty list gives 1, and a list whose sequences are
     * all null also gives 1.
     */
    public Integer getNextSequence() {
        if (CollectionsUtil.isEmpty(this.getMovimentosBeneficiamentos())) {
            return 1;
        }
        int seqAtual = 0;
        for (MovimentoBeneficiamento mov : this.getMovimentosBeneficiamentos()) {
            if (mov.getSqMovimentoBeneficiamento() != null) {
                seqAtual = Math.max(seqAtual, mov.getSqMovimentoBeneficiamento());
            }
        }
        return ++seqAtual;
    }

    /**
     * Selects movements by isRetorno() rather than by the type pair used in the busca methods. It
     * writes the totals through the setters, so listeners receive events for qtRetorno,
     * qtRetornoGer and their VOs. The movement list must be set before calling this.
     */
    public void atualizaQuantidadeRetornoPelosMovimentos() {
        Double qtRetorno = 0.0;
        Double qtRetornoGer = 0.0;
        for (MovimentoBeneficiamento movimentoBeneficiamento : this.movimentosBeneficiamentos) {
            if (movimentoBeneficiamento.isRetorno()) {
                // Here DecimalUtil.somar takes 8 as its first argument, unlike the calls in
                // buscaQtRetorno, which put 16 last.
                qtRetorno = DecimalUtil.somar(8, qtRetorno, movimentoBeneficiamento.getQtMovimento());
                qtRetornoGer = DecimalUtil.somar(8, qtRetornoGer, movimentoBeneficiamento.getQtMovimentoGer());
            }
        }
        this.setQtRetorno(qtRetorno);
        this.setQtRetornoGer(qtRetornoGer);
    }
}
