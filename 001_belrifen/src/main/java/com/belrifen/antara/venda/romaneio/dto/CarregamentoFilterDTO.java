/*
 * Holds the criteria and results of a load (Romaneio) search as a JavaBean. Each property setter
 * stores the new value and then reports the old and new values through one shared
 * PropertyChangeSupport, so listeners added with addPropertyChangeListener see changes made
 * through the setters. The carregamentos list holds the loads returned by the filter, and both
 * existemItensSelecionados and the CarregamentoInterface contract read from it. A few getters
 * derive flags or a joined string from stored fields and keep no state of their own. The nested
 * KeyBuilder lets callers choose how a per-volume key string is built.
 */
package com.belrifen.antara.venda.romaneio.dto;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.FinalidadeEmissao;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoOperacaoConsumidorFinal;
import com.belrifen.antara.enums.TipoPresencaComprador;
import com.belrifen.antara.enums.VolumeBatchVolumeEnum;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TipoFrete;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.SerieNotaFiscal;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.LocalDate;

public class CarregamentoFilterDTO implements Serializable, CarregamentoInterface {

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    /**
     * Kept as a plain String rather than an enum like the SimNao fields, so the setter accepts any
     * value without checking it.
     */
    private String dmSituacao;
    private EventoFinanceiro eventoFinanceiro;
    private EspecieNotaFiscal especieNotaFiscal;
    private SerieNotaFiscal serieNotaFiscal;
    private Empresa empresa;
    private IndiceEconomico indiceEconomico;
    private UsuarioAntara usuarioAntara;
    private TipoFrete tipoFrete;
    private AnaliticoSintetico analiticoSintetico;
    private VolumeBatchVolumeEnum tipoVolumeBatchVolume;
    private SimNao dmUtilizaDataPrevistaFaturamento;
    private SimNao efetivado;
    private Romaneio romaneio;
    /**
     * Starts as a DefaultKeyCarregamentoBuilder, so getKeyBuilder returns a usable builder on a
     * new instance unless setKeyBuilder replaces it, including with null.
     */
    private KeyBuilder keyBuilder = new DefaultKeyCarregamentoBuilder();

    private List<Romaneio> listRomaneios;
    /**
     * Stored separately from listRomaneios and never derived from it; getCdsRomaneios builds its
     * string from the list only, so the two can disagree if only one is set.
     */
    private String nrRomaneios;

    /**
     * Carregamentos retornados pelo filtro e selecionados pelo usuario
     */
    private List<Romaneio> carregamentos;

    /**
     * Codigos dos transportadores que serao utilizados para filtrar o carregamento
     */
    private String cdsTransportadores;
    private List<Pessoa> listTransportadores;

    /**
     * Lista de ids de pedidos a serem encerrados.
     */
    private List<Integer> idsPedidosParaEncerrar;

    /**
     * Codigos dos clientes que serao utilizados para filtrar o carregamento
     */
    private String cdsClientes;
    private List<Pessoa> listClientes;

    private FinalidadeEmissao dmFinalidadeEmissao;

    private TipoOperacaoConsumidorFinal dmTipoOperacaoConsumidorFinal;

    private TipoPresencaComprador dmTipoPresencaComprador;

    /**
     * Defaults to NAO, so isExportacao is false on a fresh instance until a caller sets SIM.
     */
    private SimNao dmExportacao = SimNao.NAO;

    private ItemNatureza cfopTriangular;

    private List<NotaClienteIdx> notasClientesIdx;

    /**
     * Built with this object as the event source, so every event a listener receives names this
     * DTO as its source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    // <editor-fold defaultstate="collapsed" desc=" Listeners ">

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Listeners are registered for all properties at once, so a listener must check the
        // property name on the event to react to one field.
        this.changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.removePropertyChangeListener(listener);
    }
    // </editor-fold>

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        // The old value is captured before assignment so the event carries the previous value;
        // PropertyChangeSupport fires nothing when old and new are equal and non-null.
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public List<Romaneio> getListRomaneios() {
        return listRomaneios;
    }

    public void setListRomaneios(List<Romaneio> listRomaneios) {
        // The list is stored by reference; if a caller mutates the same list and passes it back,
        // old and new are the same object and equal, so no event reaches listeners.
        Object oldValue = this.listRomaneios;
        this.listRomaneios = listRomaneios;
        this.changeSupport.firePropertyChange("listRomaneios", oldValue, listRomaneios);
    }

    public String getNrRomaneios() {
        return nrRomaneios;
    }

    public void setNrRomaneios(String nrRomaneios) {
        Object oldValue = this.nrRomaneios;
        this.nrRomaneios = nrRomaneios;
        this.changeSupport.firePropertyChange("nrRomaneios", oldValue, nrRomaneios);
    }

    public EventoFinanceiro getEventoFinanceiro() {
        return eventoFinanceiro;
    }

    public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
        Object oldValue = this.eventoFinanceiro;
        this.eventoFinanceiro = eventoFinanceiro;
        this.changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
    }

    public EspecieNotaFiscal getEspecieNotaFiscal() {
        return especieNotaFiscal;
    }

    public void setEspecieNotaFiscal(EspecieNotaFiscal especieNotaFiscal) {
        Object oldValue = this.especieNotaFiscal;
        this.especieNotaFiscal = especieNotaFiscal;
        this.changeSupport.firePropertyChange("especieNotaFiscal", oldValue, especieNotaFiscal);
    }

    public SerieNotaFiscal getSerieNotaFiscal() {
        return serieNotaFiscal;
    }

    public void setSerieNotaFiscal(SerieNotaFiscal serieNotaFiscal) {
        Object oldValue = this.serieNotaFiscal;
        this.serieNotaFiscal = serieNotaFiscal;
        this.changeSupport.firePropertyChange("serieNotaFiscal", oldValue, serieNotaFiscal);
    }

    /**
     * Returns the stored list itself, so callers and this DTO share one list, and the result is
     * null until setCarregamentos is called.
     */
    @Override
    public List<Romaneio> getCarregamentos() {
        return carregamentos;
    }

    public void setCarregamentos(List<Romaneio> carregamentos) {
        Object oldValue = this.carregamentos;
        this.carregamentos = carregamentos;
        this.changeSupport.firePropertyChange("carregamentos", oldValue, carregamentos);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        this.changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public UsuarioAntara getUsuarioAntara() {
        return usuarioAntara;
    }

    public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
        Object oldValue = this.usuarioAntara;
        this.usuarioAntara = usuarioAntara;
        this.changeSupport.firePropertyChange("usuarioAntara", oldValue, usuarioAntara);
    }

    public AnaliticoSintetico getAnaliticoSintetico() {
        return analiticoSintetico;
    }

    public void setAnaliticoSintetico(AnaliticoSintetico analiticoSintetico) {
        Object oldValue = this.analiticoSintetico;
        this.analiticoSintetico = analiticoSintetico;
        this.changeSupport.firePropertyChange("analiticoSintetico", oldValue, analiticoSintetico);
    }

    public String getCdsTransportadores() {
        return cdsTransportadores;
    }

    public void setCdsTransportadores(String cdsTransportadores) {
        Object oldValue = this.cdsTransportadores;
        this.cdsTransportadores = cdsTransportadores;
        this.changeSupport.firePropertyChange("cdsTransportadores", oldValue, cdsTransportadores);
    }

    public List<Pessoa> getListTransportadores() {
        return listTransportadores;
    }

    public void setListTransportadores(List<Pessoa> listTransportadores) {
        Object oldValue = this.listTransportadores;
        this.listTransportadores = listTransportadores;
        this.changeSupport.firePropertyChange("listTransportadores", oldValue, listTransportadores);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        Object oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        this.changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    /**
     * Answers whether the user marked at least one returned load.
     */
    public boolean existemItensSelecionados() {

        // A null or empty list goes straight to false without iterating.
        if (validateCollection(carregamentos)) {
            for (Romaneio romaneio : carregamentos) {
                // Returns on the first load whose flag is exactly "S"; for flags [N, S, null] it
                // stops at the second. A constant-first equals keeps a null flag from throwing,
                // and a lowercase s does not count.
                if ("S".equals(romaneio.getDmSelecionada())) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean validateCollection(Collection<?> col) {
        // Null and size zero both count as invalid, so callers need only this one check before
        // looping.
        return col != null && col.size() > 0;
    }

    public void setTipoFrete(TipoFrete tipoFrete) {
        TipoFrete antigo = this.tipoFrete;
        this.tipoFrete = tipoFrete;
        this.changeSupport.firePropertyChange("tipoFrete", antigo, tipoFrete);
    }

    public TipoFrete getTipoFrete() {
        return tipoFrete;
    }

    public void setIdsPedidosParaEncerrar(List<Integer> idsPedidosParaEncerrar) {
        Object oldValue = this.idsPedidosParaEncerrar;
        this.idsPedidosParaEncerrar = idsPedidosParaEncerrar;
        // Passing the field after assignment sends the same value as the parameter, so listeners
        // see the new list as in the other setters.
        this.changeSupport.firePropertyChange("idsPedidosParaEncerrar", oldValue, this.idsPedidosParaEncerrar);
    }

    public List<Integer> getIdsPedidosParaEncerrar() {
        return idsPedidosParaEncerrar;
    }

    public void setTipoVolumeBatchVolume(VolumeBatchVolumeEnum tipoVolumeBatchVolume) {
        Object oldValue = this.tipoVolumeBatchVolume;
        this.tipoVolumeBatchVolume = tipoVolumeBatchVolume;
        this.changeSupport.firePropertyChange("tipoVolumeBatchVolume", oldValue, this.tipoVolumeBatchVolume);
    }

    public VolumeBatchVolumeEnum getTipoVolumeBatchVolume() {
        return tipoVolumeBatchVolume;
    }

    public SimNao getDmUtilizaDataPrevistaFaturamento() {
        return dmUtilizaDataPrevistaFaturamento;
    }

    public void setDmUtilizaDataPrevistaFaturamento(SimNao dmUtilizaDataPrevistaFaturamento) {
        Object oldValue = this.dmUtilizaDataPrevistaFaturamento;
        this.dmUtilizaDataPrevistaFaturamento = dmUtilizaDataPrevistaFaturamento;
        this.changeSupport.firePropertyChange("dmUtilizaDataPrevistaFaturamento", oldValue, dmUtilizaDataPrevistaFaturamento);
    }

    public SimNao getEfetivado() {
        return efetivado;
    }

    public void setEfetivado(SimNao efetivado) {
        Object oldValue = this.efetivado;
        this.efetivado = efetivado;
        this.changeSupport.firePropertyChange("efetivado", oldValue, efetivado);
    }

    public Romaneio getRomaneio() {
        return romaneio;
    }

    public void setRomaneio(Romaneio romaneio) {
        // Java evaluates arguments left to right, so this.romaneio is read as the old value before
        // the assignment expression stores the parameter and yields it as the new value; putting
        // the assignment first would report the new value as both.
        this.changeSupport.firePropertyChange("romaneio", this.romaneio, this.romaneio = romaneio);
    }

    public void setKeyBuilder(KeyBuilder keyBuilder) {
        // Unlike the other setters this fires no property change, so bound listeners are not told
        // when the builder is replaced.
        this.keyBuilder = keyBuilder;
    }

    public KeyBuilder getKeyBuilder() {
        return keyBuilder;
    }

    public String getCdsClientes() {
        return cdsClientes;
    }

    public void setCdsClientes(String cdsClientes) {
        Object oldValue = this.cdsClientes;
        this.cdsClientes = cdsClientes;
        this.changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
    }

    public List<Pessoa> getListClientes() {
        return listClientes;
    }

    public void setListClientes(List<Pessoa> listClientes) {
        Object oldValue = this.listClientes;
        this.listClientes = listClientes;
        this.changeSupport.firePropertyChange("listClientes", oldValue, listClientes);
    }

    public FinalidadeEmissao getDmFinalidadeEmissao() {
        return dmFinalidadeEmissao;
    }

    public void setDmFinalidadeEmissao(FinalidadeEmissao dmFinalidadeEmissao) {
        Object oldValue = this.dmFinalidadeEmissao;
        this.dmFinalidadeEmissao = dmFinalidadeEmissao;
        this.changeSupport.firePropertyChange("dmFinalidadeEmissao", oldValue, dmFinalidadeEmissao);
    }

    public TipoOperacaoConsumidorFinal getDmTipoOperacaoConsumidorFinal() {
        return dmTipoOperacaoConsumidorFinal;
    }

    public void setDmTipoOperacaoConsumidorFinal(TipoOperacaoConsumidorFinal dmTipoOperacaoConsumidorFinal) {
        Object oldValue = this.dmTipoOperacaoConsumidorFinal;
        this.dmTipoOperacaoConsumidorFinal = dmTipoOperacaoConsumidorFinal;
        this.changeSupport.firePropertyChange("dmTipoOperacaoConsumidorFinal", oldValue, dmTipoOperacaoConsumidorFinal);
    }

    public TipoPresencaComprador getDmTipoPresencaComprador() {
        return dmTipoPresencaComprador;
    }

    public void setDmTipoPresencaComprador(TipoPresencaComprador dmTipoPresencaComprador) {
        Object oldValue = this.dmTipoPresencaComprador;
        this.dmTipoPresencaComprador = dmTipoPresencaComprador;
        this.changeSupport.firePropertyChange("dmTipoPresencaComprador", oldValue, dmTipoPresencaComprador);
    }

    public List<NotaClienteIdx> getNotasClientesIdx() {
        return notasClientesIdx;
    }

    public void setNotasClientesIdx(List<NotaClienteIdx> notasClientesIdx) {
        Object oldValue = this.notasClientesIdx;
        this.notasClientesIdx = notasClientesIdx;
        this.changeSupport.firePropertyChange("notasClientesIdx", oldValue, notasClientesIdx);
    }

    public SimNao getDmExportacao() {
        return dmExportacao;
    }

    public void setDmExportacao(SimNao dmExportacao) {
        Object oldValue = this.dmExportacao;
        this.dmExportacao = dmExportacao;
        this.changeSupport.firePropertyChange("dmExportacao", oldValue, dmExportacao);
    }

    public ItemNatureza getCfopTriangular() {
        return cfopTriangular;
    }

    public void setCfopTriangular(ItemNatureza cfopTriangular) {
        Object oldValue = this.cfopTriangular;
        this.cfopTriangular = cfopTriangular;
        this.changeSupport.firePropertyChange("cfopTriangular", oldValue, cfopTriangular);
    }

    public boolean isExportacao() {
        // Comparing enum constants by reference is exact; a null value gives false, as NAO does.
        return getDmExportacao() == SimNao.SIM;
    }

    public boolean isRelatorioPackingList() {
        // True only for these two constants; any other constant or null yields false.
        return VolumeBatchVolumeEnum.PACKING_LIST == getTipoVolumeBatchVolume() ||
                VolumeBatchVolumeEnum.PACKING_LIST_ARTIGO_COR_CLIENTE == getTipoVolumeBatchVolume();
    }

    public String getCdsRomaneios() {
        // For loads with nrRomaneio 10 and 12 this yields "10,12"; when CollectionsUtil.isNotEmpty
        // reports the list as empty, the method returns null rather than an empty string.
        if(CollectionsUtil.isNotEmpty(getListRomaneios())) {
            return getListRomaneios().stream()
                    .map(r -> String.valueOf(r.getNrRomaneio()))
                    .collect(Collectors.joining(","));
        }
        return null;
    }

    public interface KeyBuilder {
        /**
         * The moeda and indiceEconomico parameters share one type, so swapping them at a call site
         * still compiles but builds a different key.
         */
        String build(Integer idCarregamento, PedidoVolume pedidoVolume, IndiceEconomico moeda, IndiceEconomico indiceEconomico);
    }
}
