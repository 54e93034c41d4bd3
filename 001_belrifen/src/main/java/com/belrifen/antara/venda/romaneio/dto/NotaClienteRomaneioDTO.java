/*
 * Carries the header values used when customer invoices are issued from a set of Romaneio objects:
 * company, issue and departure dates, customer, payment and freight terms, vehicle and volume
 * details, fiscal, stock and accounting settings, and the logged user. Most properties pair a
 * private field with a getter that returns the stored reference and a setter that reads the old
 * value, stores the new one and fires a property-change event through the single shared
 * changeSupport, so registered listeners follow each edit. The romaneios list differs: it has no
 * setter and is filled through its getter. usuarioStamp is derived, and the grouping key's getter
 * creates a default when none is set. No setter checks its argument, so null is accepted for every
 * property.
 */
package com.belrifen.antara.venda.romaneio.dto;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.enums.FinalidadeEmissao;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoOperacaoConsumidorFinal;
import com.belrifen.antara.enums.TipoPresencaComprador;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TextoGeral;
import com.belrifen.antara.geral.domain.TipoFrete;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.SerieNotaFiscal;
import com.belrifen.antara.venda.romaneio.domain.AgrupadorCarregamentoItemNotaDefaultKey;
import com.belrifen.antara.venda.romaneio.domain.AgrupadorCarregamentoItemNotaKey;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Serializable together with its PropertyChangeSupport; when an instance is serialized,
 * PropertyChangeSupport writes only listeners that are themselves serializable, so other listeners
 * are dropped and must be added again after deserialization.
 */
public class NotaClienteRomaneioDTO implements Serializable {

    /**
     * Registers a listener for every property at once; it receives one event per effective setter
     * call, named after the field, for example "cliente" from setCliente. Adding the same listener
     * twice makes it notified twice per change.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removes one registration of the listener; a listener added twice keeps receiving events once
     * until removed again, and removing a null or never-added listener does nothing.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    private Empresa empresa;

    public Empresa getEmpresa()
    {
        return empresa;
    }

    public void setEmpresa(Empresa empresa)
    {
        // The previous value must be read before the field is overwritten; reading it afterwards
        // would pass the same object as old and new value, and PropertyChangeSupport skips firing
        // when old and new are equal and non-null. Every setter in this class keeps this read,
        // assign, fire order.
        Object oldValue = this.empresa;
        this.empresa = empresa;
        // An event fires when old and new differ by equals, and also when both are null; calling
        // setEmpresa twice with the same non-null empresa fires only on the first call.
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    /**
     * Joda LocalDate holds only a calendar day with no time; the departure time is kept apart in
     * hrSaida as a java.util.Date.
     */
    private LocalDate dtEmissao;

    public LocalDate getDtEmissao()
    {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao)
    {
        Object oldValue = this.dtEmissao;
        this.dtEmissao = dtEmissao;
        changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
    }

    private IndiceEconomico indiceEconomico;

    public IndiceEconomico getIndiceEconomico()
    {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico)
    {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    private EspecieNotaFiscal especieNotaFiscal;

    public EspecieNotaFiscal getEspecieNotaFiscal()
    {
        return especieNotaFiscal;
    }

    public void setEspecieNotaFiscal(EspecieNotaFiscal especieNotaFiscal)
    {
        Object oldValue = this.especieNotaFiscal;
        this.especieNotaFiscal = especieNotaFiscal;
        changeSupport.firePropertyChange("especieNotaFiscal", oldValue, especieNotaFiscal);
    }

    /**
     * An empty string and null are different values here, so switching between them fires an
     * event.
     */
    private String txObservacao;

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        Object oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    private Pessoa cliente;
    public Pessoa getCliente() {
        return cliente;
    }
    public void setCliente(Pessoa cliente) {
        Object oldValue = this.cliente;
        this.cliente = cliente;
        changeSupport.firePropertyChange("cliente", oldValue, cliente);
    }

    private CondicaoPagamento condicaoPagamento;

    public CondicaoPagamento getCondicaoPagamento() {
        return condicaoPagamento;
    }
    public void setCondicaoPagamento(CondicaoPagamento condicaoPagamento) {
        Object oldValue = this.condicaoPagamento;
        this.condicaoPagamento = condicaoPagamento;
        changeSupport.firePropertyChange("condicaoPagamento", oldValue, condicaoPagamento);
    }

    private TipoFrete tipoFrete;

    public TipoFrete getTipoFrete() {
        return tipoFrete;
    }
    public void setTipoFrete(TipoFrete tipoFrete) {
        Object oldValue = this.tipoFrete;
        this.tipoFrete = tipoFrete;
        changeSupport.firePropertyChange("tipoFrete", oldValue, tipoFrete);
    }

    private TextoGeral textoGeral;
    public TextoGeral getTextoGeral() {
        return textoGeral;
    }
    public void setTextoGeral(TextoGeral textoGeral) {
        Object oldValue = this.textoGeral;
        this.textoGeral = textoGeral;
        changeSupport.firePropertyChange("textoGeral", oldValue, textoGeral);
    }

    /**
     * Boxed Double, null until set, so readers of either weight must handle null; a first
     * setQtPesoLiquido(2.5) fires with old value null and new value 2.5, and setting 2.5 again
     * fires nothing because Double.equals treats the two as equal.
     */
    private Double qtPesoLiquido;

    public Double getQtPesoLiquido() {
        return qtPesoLiquido;
    }
    public void setQtPesoLiquido(Double qtPesoLiquido) {
        Object oldValue = this.qtPesoLiquido;
        this.qtPesoLiquido = qtPesoLiquido;
        changeSupport.firePropertyChange("qtPesoLiquido", oldValue, qtPesoLiquido);
    }

    private Double qtPesoBruto;

    public Double getQtPesoBruto() {
        return qtPesoBruto;
    }
    public void setQtPesoBruto(Double qtPesoBruto) {
        Object oldValue = this.qtPesoBruto;
        this.qtPesoBruto = qtPesoBruto;
        changeSupport.firePropertyChange("qtPesoBruto", oldValue, qtPesoBruto);
    }

    /**
     * Boxed Integer, null until set; setting 3 and then 3 again fires only once.
     */
    private Integer qtVolumes;

    public Integer getQtVolumes() {
        return qtVolumes;
    }
    public void setQtVolumes(Integer qtVolumes) {
        Object oldValue = this.qtVolumes;
        this.qtVolumes = qtVolumes;
        changeSupport.firePropertyChange("qtVolumes", oldValue, qtVolumes);
    }

    private Pessoa transportadora;
    public Pessoa getTransportadora() {
        return transportadora;
    }
    public void setTransportadora(Pessoa transportadora) {
        Object oldValue = this.transportadora;
        this.transportadora = transportadora;
        changeSupport.firePropertyChange("transportadora", oldValue, transportadora);
    }

    private EventoFinanceiro eventoFinanceiro;

    public EventoFinanceiro getEventoFinanceiro() {
        return eventoFinanceiro;
    }

    public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
        Object oldValue = this.eventoFinanceiro;
        this.eventoFinanceiro = eventoFinanceiro;
        changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
    }

    /**
     * The list is kept by reference as passed, so adding or removing NotaClienteIdx elements
     * through the getter changes this object without firing any event.
     */
    private List<NotaClienteIdx> notasClientesIdx;

    public List<NotaClienteIdx> getNotasClientesIdx() {
        return notasClientesIdx;
    }

    /**
     * List.equals compares elements, so passing a different list holding the same elements in the
     * same order fires no event, while any change in content or order does.
     */
    public void setNotasClientesIdx(List<NotaClienteIdx> notasClientesIdx) {
        Object oldValue = this.notasClientesIdx;
        this.notasClientesIdx = notasClientesIdx;
        changeSupport.firePropertyChange("notasClientesIdx", oldValue, notasClientesIdx);
    }

    private SerieNotaFiscal serieNotaFiscal;

    public SerieNotaFiscal getSerieNotaFiscal()
    {
        return serieNotaFiscal;
    }

    public void setSerieNotaFiscal(SerieNotaFiscal serieNotaFiscal)
    {
        Object oldValue = this.serieNotaFiscal;
        this.serieNotaFiscal = serieNotaFiscal;
        changeSupport.firePropertyChange("serieNotaFiscal", oldValue, serieNotaFiscal);
    }

    private String nmMotorista;

    public String getNmMotorista() {
        return nmMotorista;
    }

    public void setNmMotorista(String nmMotorista) {
        Object oldValue = this.nmMotorista;
        this.nmMotorista = nmMotorista;
        changeSupport.firePropertyChange("nmMotorista", oldValue, nmMotorista);
    }

    private String nrPlacaCarreta;

    public String getNrPlacaCarreta()
    {
        return nrPlacaCarreta;
    }

    public void setNrPlacaCarreta(String nrPlacaCarreta)
    {
        Object oldValue = this.nrPlacaCarreta;
        this.nrPlacaCarreta = nrPlacaCarreta;
        changeSupport.firePropertyChange("nrPlacaCarreta", oldValue, nrPlacaCarreta);
    }

    private String nrPlacaVeiculo;

    public String getNrPlacaVeiculo()
    {
        return nrPlacaVeiculo;
    }

    public void setNrPlacaVeiculo(String nrPlacaVeiculo)
    {
        Object oldValue = this.nrPlacaVeiculo;
        this.nrPlacaVeiculo = nrPlacaVeiculo;
        changeSupport.firePropertyChange("nrPlacaVeiculo", oldValue, nrPlacaVeiculo);
    }

    private String txViaTransporte;

    public String getTxViaTransporte()
    {
        return txViaTransporte;
    }

    public void setTxViaTransporte(String txViaTransporte)
    {
        Object oldValue = this.txViaTransporte;
        this.txViaTransporte = txViaTransporte;
        changeSupport.firePropertyChange("txViaTransporte", oldValue, txViaTransporte);
    }

    /**
     * Independent of unidadeFederativaCarreta; each setter fires only under its own property name,
     * so a listener must watch both names to track both values.
     */
    private UnidadeFederativa unidadeFederativa;

    public UnidadeFederativa getUnidadeFederativa()
    {
        return unidadeFederativa;
    }

    public void setUnidadeFederativa(UnidadeFederativa unidadeFederativa)
    {
        Object oldValue = this.unidadeFederativa;
        this.unidadeFederativa = unidadeFederativa;
        changeSupport.firePropertyChange("unidadeFederativa", oldValue, unidadeFederativa);
    }

    private UnidadeFederativa unidadeFederativaCarreta;

    public UnidadeFederativa getUnidadeFederativaCarreta()
    {
        return unidadeFederativaCarreta;
    }

    public void setUnidadeFederativaCarreta(UnidadeFederativa unidadeFederativaCarreta)
    {
        Object oldValue = this.unidadeFederativaCarreta;
        this.unidadeFederativaCarreta = unidadeFederativaCarreta;
        changeSupport.firePropertyChange("unidadeFederativaCarreta", oldValue, unidadeFederativaCarreta);
    }

    private String txEspecie;

    public String getTxEspecie()
    {
        return txEspecie;
    }

    public void setTxEspecie(String txEspecie)
    {
        Object oldValue = this.txEspecie;
        this.txEspecie = txEspecie;
        changeSupport.firePropertyChange("txEspecie", oldValue, txEspecie);
    }

    private String txMarca;

    public String getTxMarca()
    {
        return txMarca;
    }

    public void setTxMarca(String txMarca)
    {
        Object oldValue = this.txMarca;
        this.txMarca = txMarca;
        changeSupport.firePropertyChange("txMarca", oldValue, txMarca);
    }

    private String txNumero;

    public String getTxNumero()
    {
        return txNumero;
    }

    public void setTxNumero(String txNumero)
    {
        Object oldValue = this.txNumero;
        this.txNumero = txNumero;
        changeSupport.firePropertyChange("txNumero", oldValue, txNumero);
    }

    private LocalDate dtSaida;

    public LocalDate getDtSaida()
    {
        return dtSaida;
    }

    public void setDtSaida(LocalDate dtSaida)
    {
        Object oldValue = this.dtSaida;
        this.dtSaida = dtSaida;
        changeSupport.firePropertyChange("dtSaida", oldValue, dtSaida);
    }

    /**
     * java.util.Date is mutable and is returned as stored, so changing the returned Date in place
     * alters this field without firing an event.
     */
    private Date hrSaida;

    public Date getHrSaida()
    {
        return hrSaida;
    }

    public void setHrSaida(Date hrSaida)
    {
        Object oldValue = this.hrSaida;
        this.hrSaida = hrSaida;
        changeSupport.firePropertyChange("hrSaida", oldValue, hrSaida);
    }

    private ItemNatureza itemNatureza;

    public ItemNatureza getItemNatureza()
    {
        return itemNatureza;
    }

    public void setItemNatureza(ItemNatureza itemNatureza)
    {
        Object oldValue = this.itemNatureza;
        this.itemNatureza = itemNatureza;
        changeSupport.firePropertyChange("itemNatureza", oldValue, itemNatureza);
    }

    private OperacaoEstoque operacaoEstoque;

    public OperacaoEstoque getOperacaoEstoque()
    {
        return operacaoEstoque;
    }

    public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque)
    {
        Object oldValue = this.operacaoEstoque;
        this.operacaoEstoque = operacaoEstoque;
        changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
    }

    /**
     * Destination and origin are separate properties with no check between them; the same
     * LocalizacaoEstoque may be set in both.
     */
    private LocalizacaoEstoque localizacaoDestino;

    public LocalizacaoEstoque getLocalizacaoDestino()
    {
        return localizacaoDestino;
    }

    public void setLocalizacaoDestino(LocalizacaoEstoque localizacaoDestino)
    {
        Object oldValue = this.localizacaoDestino;
        this.localizacaoDestino = localizacaoDestino;
        changeSupport.firePropertyChange("localizacaoDestino", oldValue, localizacaoDestino);
    }

    private LocalizacaoEstoque localizacaoOrigem;

    public LocalizacaoEstoque getLocalizacaoOrigem()
    {
        return localizacaoOrigem;
    }

    public void setLocalizacaoOrigem(LocalizacaoEstoque localizacaoOrigem)
    {
        Object oldValue = this.localizacaoOrigem;
        this.localizacaoOrigem = localizacaoOrigem;
        changeSupport.firePropertyChange("localizacaoOrigem", oldValue, localizacaoOrigem);
    }

    private SugestaoContabil sugestaoContabil;

    public SugestaoContabil getSugestaoContabil()
    {
        return sugestaoContabil;
    }

    public void setSugestaoContabil(SugestaoContabil sugestaoContabil)
    {
        Object oldValue = this.sugestaoContabil;
        this.sugestaoContabil = sugestaoContabil;
        changeSupport.firePropertyChange("sugestaoContabil", oldValue, sugestaoContabil);
    }

    private UsuarioAntara usuarioLogado;

    public UsuarioAntara getUsuarioLogado()
    {
        return usuarioLogado;
    }

    public void setUsuarioLogado(UsuarioAntara usuarioLogado)
    {
        Object oldValue = this.usuarioLogado;
        this.usuarioLogado = usuarioLogado;
        changeSupport.firePropertyChange("usuarioLogado", oldValue, usuarioLogado);
    }

    /**
     * Derived from usuarioLogado on each call with no field of its own, so it fires no event and
     * reflects a new user at once; it throws NullPointerException while usuarioLogado is null, so
     * setUsuarioLogado must run first.
     */
    public String getUsuarioStamp()
    {
        return usuarioLogado.getNmUsuario();
    }

    /**
     * Starts as an empty ArrayList and has no setter, so it is never null; callers fill it by
     * adding to the list returned by getRomaneios, and those additions fire no property-change
     * event.
     */
    private List<Romaneio> romaneios = new ArrayList<>();

    public List<Romaneio> getRomaneios()
    {
        return this.romaneios;
    }

    /**
     * Defaults to SimNao.NAO rather than null, so the first setter call fires with old value NAO;
     * a first call that passes NAO fires nothing, since old and new are the same value.
     */
    private SimNao geraEstoqueSemVolume = SimNao.NAO;

    public SimNao getGeraEstoqueSemVolume()
    {
        return geraEstoqueSemVolume;
    }

    public void setGeraEstoqueSemVolume(SimNao geraEstoqueSemVolume)
    {
        Object oldValue = this.geraEstoqueSemVolume;
        this.geraEstoqueSemVolume = geraEstoqueSemVolume;
        changeSupport.firePropertyChange("geraEstoqueSemVolume", oldValue, geraEstoqueSemVolume);
    }

    /**
     * The three dm fields start null with no default, unlike geraEstoqueSemVolume, so readers must
     * handle null until they are set.
     */
    private FinalidadeEmissao dmFinalidadeEmissao;

    public FinalidadeEmissao getDmFinalidadeEmissao()
    {
        return dmFinalidadeEmissao;
    }

    public void setDmFinalidadeEmissao(FinalidadeEmissao dmFinalidadeEmissao)
    {
        Object oldValue = this.dmFinalidadeEmissao;
        this.dmFinalidadeEmissao = dmFinalidadeEmissao;
        changeSupport.firePropertyChange("dmFinalidadeEmissao", oldValue, dmFinalidadeEmissao);
    }

    private TipoOperacaoConsumidorFinal dmTipoOperacaoConsumidorFinal;

    public TipoOperacaoConsumidorFinal getDmTipoOperacaoConsumidorFinal()
    {
        return dmTipoOperacaoConsumidorFinal;
    }

    public void setDmTipoOperacaoConsumidorFinal(TipoOperacaoConsumidorFinal dmTipoOperacaoConsumidorFinal)
    {
        Object oldValue = this.dmTipoOperacaoConsumidorFinal;
        this.dmTipoOperacaoConsumidorFinal = dmTipoOperacaoConsumidorFinal;
        changeSupport.firePropertyChange("dmTipoOperacaoConsumidorFinal", oldValue, dmTipoOperacaoConsumidorFinal);
    }

    private TipoPresencaComprador dmTipoPresencaComprador;

    public TipoPresencaComprador getDmTipoPresencaComprador()
    {
        return dmTipoPresencaComprador;
    }

    public void setDmTipoPresencaComprador(TipoPresencaComprador dmTipoPresencaComprador)
    {
        Object oldValue = this.dmTipoPresencaComprador;
        this.dmTipoPresencaComprador = dmTipoPresencaComprador;
        changeSupport.firePropertyChange("dmTipoPresencaComprador", oldValue, dmTipoPresencaComprador);
    }

    private AgrupadorCarregamentoItemNotaKey agrupadorCarregamentoItemNotaKey;

    /**
     * Lazily replaces a null key with a new AgrupadorCarregamentoItemNotaDefaultKey and keeps it,
     * so this getter never returns null; the replacement fires no event, and after
     * setAgrupadorCarregamentoItemNotaKey(null) the next call builds a fresh default instance
     * instead of reusing the earlier one.
     */
    public AgrupadorCarregamentoItemNotaKey getAgrupadorCarregamentoItemNotaKey()
    {
        if(this.agrupadorCarregamentoItemNotaKey == null)
            this.agrupadorCarregamentoItemNotaKey = new AgrupadorCarregamentoItemNotaDefaultKey();

        return agrupadorCarregamentoItemNotaKey;
    }

    /**
     * Accepts null; the event then carries null as new value even though the getter will later
     * hand out a default key.
     */
    public void setAgrupadorCarregamentoItemNotaKey(AgrupadorCarregamentoItemNotaKey agrupadorCarregamentoItemNotaKey)
    {
        Object oldValue = this.agrupadorCarregamentoItemNotaKey;
        this.agrupadorCarregamentoItemNotaKey = agrupadorCarregamentoItemNotaKey;
        changeSupport.firePropertyChange("agrupadorCarregamentoItemNotaKey", oldValue, agrupadorCarregamentoItemNotaKey);
    }

    /**
     * Declared after the other fields but final and assigned during field initialization; no
     * setter runs while fields are initialized, so every setter call finds it already created.
     */
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
}
