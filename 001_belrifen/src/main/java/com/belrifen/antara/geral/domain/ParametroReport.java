/*
 * Holds one company's report settings: a String per report kind, a folder for custom reports, a
 * yes/no flag for printing the product filter, and a date-and-user stamp. The class never inspects
 * or checks these strings, so null and empty values are stored as given. Every setter follows the
 * same order: read the old value, store the new one, then fire a bound-property event through one
 * shared PropertyChangeSupport. Because the field is written before the event, a listener that
 * calls a getter from its callback already sees the new value. Only listeners registered before a
 * change hear it, since past events are not replayed.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.enums.SimNao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Being Serializable, an instance carries its change-support object along with its field values;
 * PropertyChangeSupport writes out only the listeners that are themselves serializable, so other
 * listeners are gone after a serialize and deserialize round trip.
 */
public class ParametroReport implements Serializable {

    /**
     * The code and the Empresa reference are set independently; setting one never updates the
     * other, so callers keep them consistent.
     */
    private Integer cdEmpresa;
    private Empresa empresa;
    private String reportOrdemProducaoFase1;
    private String reportOrdemProducaoFase2;
    private String reportOrdemProducaoFase3;
    private String reportOrdemProducaoFase1Curtimento;
    private String reportOrdemProducaoFase1Cabecalho;
    private String reportPedidoCompra;
    private String reportPedidoCompraCouro;
    private String reportPesagem;
    private String reportPesagemCdBarras;
    private String reportPesagemFulao;
    /**
     * Nothing in this class fills the stamp fields automatically, and the other setters never
     * touch them; they change only through their own setters.
     */
    private Date dataStamp;
    private String usuarioStamp;
    private String reportLivroFabricacaoTriagem;
    private String reportLivroFabricacaoFase1;
    private String reportLivroFabricacaoFase2;
    private String reportLivroFabricacaoFase3;
    private String reportLivroFabricacaoFase23;
    /**
     * Kept as a plain String; no path check or normalisation happens here.
     */
    private String folderCustomReports;
    private String reportDuplicata;
    private String reportClassificacaoVolume;
    private String reportChequeEmissao;
    private String reportRomaneio;
    private String reportPedidoVenda;
    private String reportMistura;
    private String reportEtiquetaSubproduto;
    private String reportOfficialQuotation;
    private String reportEtiquetaCartela;
    private String reportChemicalBatch;
    /**
     * Starts as null, and no default is applied until the setter is called.
     */
    private SimNao imprimeProdutoFiltro;

    /**
     * Built with this object as the event source, so each event's getSource() returns this
     * ParametroReport; no code reassigns the field, so every setter fires through the same
     * listener list.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Metodo para enviar a alteração a outros objetos
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        // PropertyChangeSupport ignores a null listener, and it keeps a listener added twice as
        // two entries, so that listener is called twice for each change.
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Metodo para remover o listener
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        // Removes one registration of the listener; removing a listener that was never added does
        // nothing.
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        // Unchanged values fire no event: changing 1 to 1 is skipped because Integer.equals is
        // true, but changing null to null still fires, since only equal non-null values are
        // skipped.
        Integer oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        // The property name is a literal that listeners filter on; renaming the field leaves this
        // string unchanged, so it has to be edited by hand.
        changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
    }

    public String getReportOfficialQuotation() {
        return reportOfficialQuotation;
    }

    public void setReportOfficialQuotation(String reportOfficialQuotation) {
        // Declaring the old value as Object changes nothing, because the event stores both values
        // as Object.
        Object oldValue = this.reportOfficialQuotation;
        this.reportOfficialQuotation = reportOfficialQuotation;
        changeSupport.firePropertyChange("reportOfficialQuotation", oldValue, reportOfficialQuotation);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        // Whether the value counts as unchanged depends on Empresa.equals; without an override
        // there, only the same instance suppresses the event.
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public String getReportOrdemProducaoFase1() {
        return reportOrdemProducaoFase1;
    }

    public void setReportOrdemProducaoFase1(String reportOrdemProducaoFase1) {
        String oldValue = this.reportOrdemProducaoFase1;
        // The assignment comes before the event so listeners do not read a stale value while
        // handling it.
        this.reportOrdemProducaoFase1 = reportOrdemProducaoFase1;
        changeSupport.firePropertyChange("reportOrdemProducaoFase1", oldValue, reportOrdemProducaoFase1);
    }

    public String getReportChemicalBatch() {
        return reportChemicalBatch;
    }

    public void setReportChemicalBatch(String reportChemicalBatch) {
        Object oldValue = this.reportChemicalBatch;
        // Setting an equal string again, for example the same text twice, fires nothing, because
        // String.equals treats the values as equal.
        this.reportChemicalBatch = reportChemicalBatch;
        changeSupport.firePropertyChange("reportChemicalBatch", oldValue, reportChemicalBatch);
    }

    public String getReportOrdemProducaoFase2() {
        return reportOrdemProducaoFase2;
    }

    public void setReportOrdemProducaoFase2(String reportOrdemProducaoFase2) {
        String oldValue = this.reportOrdemProducaoFase2;
        this.reportOrdemProducaoFase2 = reportOrdemProducaoFase2;
        changeSupport.firePropertyChange("reportOrdemProducaoFase2", oldValue, reportOrdemProducaoFase2);
    }

    public String getReportOrdemProducaoFase3() {
        return reportOrdemProducaoFase3;
    }

    public void setReportOrdemProducaoFase3(String reportOrdemProducaoFase3) {
        String oldValue = this.reportOrdemProducaoFase3;
        this.reportOrdemProducaoFase3 = reportOrdemProducaoFase3;
        changeSupport.firePropertyChange("reportOrdemProducaoFase3", oldValue, reportOrdemProducaoFase3);
    }

    public String getReportOrdemProducaoFase1Curtimento() {
        return reportOrdemProducaoFase1Curtimento;
    }

    public void setReportOrdemProducaoFase1Curtimento(String reportOrdemProducaoFase1Curtimento) {
        String oldValue = this.reportOrdemProducaoFase1Curtimento;
        this.reportOrdemProducaoFase1Curtimento = reportOrdemProducaoFase1Curtimento;
        // Like the other report setters, a null argument simply clears the setting and fires an
        // event if the old value was non-null.
        changeSupport.firePropertyChange("reportOrdemProducaoFase1Curtimento", oldValue, reportOrdemProducaoFase1Curtimento);
    }

    public String getReportOrdemProducaoFase1Cabecalho() {
        return reportOrdemProducaoFase1Cabecalho;
    }

    public void setReportOrdemProducaoFase1Cabecalho(String reportOrdemProducaoFase1Cabecalho) {
        String oldValue = this.reportOrdemProducaoFase1Cabecalho;
        this.reportOrdemProducaoFase1Cabecalho = reportOrdemProducaoFase1Cabecalho;
        changeSupport.firePropertyChange("reportOrdemProducaoFase1Cabecalho", oldValue, reportOrdemProducaoFase1Cabecalho);
    }

    public String getReportPedidoCompra() {
        return reportPedidoCompra;
    }

    public void setReportPedidoCompra(String reportPedidoCompra) {
        String oldValue = this.reportPedidoCompra;
        this.reportPedidoCompra = reportPedidoCompra;
        // The event name matches the field name, which lets a listener react to just this setting.
        changeSupport.firePropertyChange("reportPedidoCompra", oldValue, reportPedidoCompra);
    }

    public String getReportPesagem() {
        return reportPesagem;
    }

    public void setReportPesagem(String reportPesagem) {
        String oldValue = this.reportPesagem;
        this.reportPesagem = reportPesagem;
        changeSupport.firePropertyChange("reportPesagem", oldValue, reportPesagem);
    }

    public String getReportPesagemCdBarras() {
        return reportPesagemCdBarras;
    }

    public void setReportPesagemCdBarras(String reportPesagemCdBarras) {
        Object oldValue = this.reportPesagemCdBarras;
        this.reportPesagemCdBarras = reportPesagemCdBarras;
        // A change from null to a non-null String fires an event with null as the old value.
        changeSupport.firePropertyChange("reportPesagemCdBarras", oldValue, reportPesagemCdBarras);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        // Dates compare by their millisecond time, so a different Date instance with the same time
        // fires no event; the getter hands out the held reference, so mutating it elsewhere
        // changes the stamp without notifying anyone.
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        // Setting the user stamp does not touch dataStamp; callers update both if both should move
        // together.
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public String getReportLivroFabricacaoTriagem() {
        return reportLivroFabricacaoTriagem;
    }

    public void setReportLivroFabricacaoTriagem(String reportLivroFabricacaoTriagem) {
        String oldValue = this.reportLivroFabricacaoTriagem;
        this.reportLivroFabricacaoTriagem = reportLivroFabricacaoTriagem;
        // Each livro setting is independent; changing one phase never affects the others.
        changeSupport.firePropertyChange("reportLivroFabricacaoTriagem", oldValue, reportLivroFabricacaoTriagem);
    }

    public String getReportLivroFabricacaoFase1() {
        return reportLivroFabricacaoFase1;
    }

    public void setReportLivroFabricacaoFase1(String reportLivroFabricacaoFase1) {
        String oldValue = this.reportLivroFabricacaoFase1;
        this.reportLivroFabricacaoFase1 = reportLivroFabricacaoFase1;
        changeSupport.firePropertyChange("reportLivroFabricacaoFase1", oldValue, reportLivroFabricacaoFase1);
    }

    public String getReportLivroFabricacaoFase2() {
        return reportLivroFabricacaoFase2;
    }

    public void setReportLivroFabricacaoFase2(String reportLivroFabricacaoFase2) {
        String oldValue = this.reportLivroFabricacaoFase2;
        this.reportLivroFabricacaoFase2 = reportLivroFabricacaoFase2;
        changeSupport.firePropertyChange("reportLivroFabricacaoFase2", oldValue, reportLivroFabricacaoFase2);
    }

    public String getReportLivroFabricacaoFase3() {
        return reportLivroFabricacaoFase3;
    }

    public void setReportLivroFabricacaoFase3(String reportLivroFabricacaoFase3) {
        String oldValue = this.reportLivroFabricacaoFase3;
        this.reportLivroFabricacaoFase3 = reportLivroFabricacaoFase3;
        changeSupport.firePropertyChange("reportLivroFabricacaoFase3", oldValue, reportLivroFabricacaoFase3);
    }

    /**
     * JavaBeans introspection pairs this setter with its getter by name, so placing the setter
     * before the getter does not matter.
     */
    public void setReportLivroFabricacaoFase23(String reportLivroFabricacaoFase23) {
        String oldValue = this.reportLivroFabricacaoFase23;
        this.reportLivroFabricacaoFase23 = reportLivroFabricacaoFase23;
        // The combined phase setting is a separate field and is not derived from the phase 2 or
        // phase 3 values.
        changeSupport.firePropertyChange("reportLivroFabricacaoFase23", oldValue, reportLivroFabricacaoFase23);
    }

    public String getReportLivroFabricacaoFase23() {
        return reportLivroFabricacaoFase23;
    }

    public void setReportDuplicata(String reportDuplicata) {
        String oldValue = this.reportDuplicata;
        this.reportDuplicata = reportDuplicata;
        // The same rule applies here: equal non-null values are skipped and null to null still
        // fires.
        changeSupport.firePropertyChange("reportDuplicata", oldValue, reportDuplicata);
    }

    public String getReportDuplicata() {
        return reportDuplicata;
    }

    public String getReportClassificacaoVolume() {
        return reportClassificacaoVolume;
    }

    public void setReportClassificacaoVolume(String reportClassificacaoVolume) {
        // The local variable is only an alias for the shared support object, so listeners receive
        // the same event as from any other setter.
        PropertyChangeSupport support = this.changeSupport;
        String oldValue = this.reportClassificacaoVolume;
        this.reportClassificacaoVolume = reportClassificacaoVolume;
        support.firePropertyChange("reportClassificacaoVolume", oldValue, reportClassificacaoVolume);
    }

    public String getFolderCustomReports() {
        return folderCustomReports;
    }

    public void setFolderCustomReports(String folderCustomReports) {
        Object oldValue = this.folderCustomReports;
        this.folderCustomReports = folderCustomReports;
        changeSupport.firePropertyChange("folderCustomReports", oldValue, folderCustomReports);
    }

    public void setReportChequeEmissao(String reportChequeEmissao) {
        Object oldValue = this.reportChequeEmissao;
        this.reportChequeEmissao = reportChequeEmissao;
        // After the assignment the field equals the argument, so passing the field as the new
        // value gives the same event as passing the parameter.
        changeSupport.firePropertyChange("reportChequeEmissao", oldValue, this.reportChequeEmissao);
    }

    public String getReportChequeEmissao() {
        return reportChequeEmissao;
    }

    public void setReportRomaneio(String reportRomaneio) {
        Object oldValue = this.reportRomaneio;
        this.reportRomaneio = reportRomaneio;
        changeSupport.firePropertyChange("reportRomaneio", oldValue, reportRomaneio);
    }

    public String getReportRomaneio() {
        return reportRomaneio;
    }

    public SimNao getImprimeProdutoFiltro() {
        return imprimeProdutoFiltro;
    }

    public void setImprimeProdutoFiltro(SimNao imprimeProdutoFiltro) {
        // The flag is compared with SimNao.equals, so setting the same value again fires no event,
        // while clearing it to null fires one with the old value as the old value.
        Object oldValue = this.imprimeProdutoFiltro;
        this.imprimeProdutoFiltro = imprimeProdutoFiltro;
        changeSupport.firePropertyChange("imprimeProdutoFiltro", oldValue, imprimeProdutoFiltro);
    }

    public String getReportPedidoCompraCouro() {
        return reportPedidoCompraCouro;
    }

    public void setReportPedidoCompraCouro(String reportPedidoCompraCouro) {
        Object oldValue = this.reportPedidoCompraCouro;
        this.reportPedidoCompraCouro = reportPedidoCompraCouro;
        // Like the purchase-order setting above, this is a separate field, and changing one leaves
        // the other alone.
        changeSupport.firePropertyChange("reportPedidoCompraCouro", oldValue, reportPedidoCompraCouro);
    }

    public String getReportPesagemFulao() {
        return reportPesagemFulao;
    }

    public void setReportPesagemFulao(String reportPesagemFulao) {
        Object oldValue = this.reportPesagemFulao;
        this.reportPesagemFulao = reportPesagemFulao;
        // The old value is read before the assignment; reversing these two lines would make both
        // event values identical and suppress the event.
        changeSupport.firePropertyChange("reportPesagemFulao", oldValue, reportPesagemFulao);
    }

    public String getReportPedidoVenda() {
        return reportPedidoVenda;
    }

    public void setReportPedidoVenda(String reportPedidoVenda) {
        Object oldValue = this.reportPedidoVenda;
        this.reportPedidoVenda = reportPedidoVenda;
        // Listeners run synchronously inside this call, so a slow or throwing listener delays or
        // aborts the setter after the field has already changed.
        changeSupport.firePropertyChange("reportPedidoVenda", oldValue, reportPedidoVenda);
    }

    public String getReportMistura() {
        return reportMistura;
    }

    public void setReportMistura(String reportMistura) {
        Object oldValue = this.reportMistura;
        this.reportMistura = reportMistura;
        // The value is stored without trimming, so strings that differ only in whitespace count as
        // a change.
        changeSupport.firePropertyChange("reportMistura", oldValue, reportMistura);
    }

    public String getReportEtiquetaSubproduto() {
        return reportEtiquetaSubproduto;
    }

    public void setReportEtiquetaSubproduto(String reportEtiquetaSubproduto) {
        Object oldValue = this.reportEtiquetaSubproduto;
        this.reportEtiquetaSubproduto = reportEtiquetaSubproduto;
        // The event name is the only way listeners can tell this setting from the other label
        // setting below.
        changeSupport.firePropertyChange("reportEtiquetaSubproduto", oldValue, reportEtiquetaSubproduto);
    }

    public String getReportEtiquetaCartela() {
        return reportEtiquetaCartela;
    }

    public void setReportEtiquetaCartela(String reportEtiquetaCartela) {
        Object oldValue = this.reportEtiquetaCartela;
        this.reportEtiquetaCartela = reportEtiquetaCartela;
        // This follows the same pattern as every setter here: read, assign, then fire, with no
        // event for equal non-null values.
        changeSupport.firePropertyChange("reportEtiquetaCartela", oldValue, reportEtiquetaCartela);
    }

}
