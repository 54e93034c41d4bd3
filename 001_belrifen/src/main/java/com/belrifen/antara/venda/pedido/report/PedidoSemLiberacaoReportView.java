/*
 * Holds one flat row of report data, pairing the pedi_ header fields with the itpe_ item fields.
 * Every field is a nullable wrapper, LocalDate or String, and starts out null until its setter
 * runs. Each setter records the previous value, stores the new one and then sends a
 * property-change event through the one shared changeSupport. Listeners added through
 * addPropertyChangeListener get events for every property, with no per-name filtering. The four
 * getTx methods are read-only text views of the LocalDate fields: they are computed on each call,
 * never stored, and never fire events.
 */
package com.belrifen.antara.venda.pedido.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Serializable covers changeSupport as well, because PropertyChangeSupport is serializable; when
 * it is written out, only listeners that are themselves serializable go with it.
 */
public class PedidoSemLiberacaoReportView implements Serializable {


    /**
     * Header-level values; several rows can repeat the same header values, one row per item.
     */
    private Integer pedi_idPedido;
    private String empr_nmFantasia;
    private String tipe_nmTipoPedido;
    private Integer pedi_nrPedido;
    private String clie_nmFantasia;
    private String repr_nmFantasia;
    private String copa_nmCondicaoPagamento;
    private String  mopa_cdModalidadePagamento;
    private String  mopa_nmModalidadePagamento;
    private String inec_nmIndiceEconomico;
    private String comp_nmCompanhia;
    private String grar_nmDetalheCaracteristica;
    private String espe_nmDetalheCaracteristica;
    /**
     * Dates are stored as LocalDate with no time or zone, and the matching getTx methods turn them
     * into text.
     */
    private LocalDate pedi_dtEmissao;
    private LocalDate pedi_dtLiberacaoComercial;
    private String pedi_txUsuarioLibComercial;
    private LocalDate pedi_dtLiberacaoFinanceira;
    private String pedi_txUsuarioLibFinanceira;

    /**
     * Item-level values filled alongside the header values above.
     */
    private Integer itpe_idItemPedido;
    private Integer itpe_sqItemPedido;
    /**
     * Double rather than double so that an absent quantity stays null instead of turning into 0.0.
     */
    private Double itpe_qtPedido;
    private LocalDate itpe_dtEntrega;
    private String unme_cdUnidadeMedida;
    private String itpe_txArtigoCliente;
    private String cor_nmDetalheCaracteristica;
    private String arti_nmDetalheCaracteristica;
    private Double itpx_vlUnitario;
    private String itpe_txCorCliente;
    private String itpe_nrPedidoCliente;
    private String itpe_dmTipoAtendimento;


    /**
     * Built with this object as the event source, so each event's getSource() is the row that
     * changed; one instance is created per row and shared by all setters.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );


    /**
     * Once registered, the listener hears about changes to any property of this row;
     * PropertyChangeSupport ignores a null listener.
     */
    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        this.changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removes one registration of the listener; if it was added twice, it is still registered once
     * after this call.
     */
    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        this.changeSupport.removePropertyChangeListener(listener);
    }


    public Double getItpe_qtPedido() {
        return itpe_qtPedido;
    }

    /**
     * Pattern followed by every setter: read the old value, assign, then fire. Reading after the
     * assignment would make old equal new and suppress the event.
     */
    public void setItpe_qtPedido(final Double itpe_qtPedido) {
        final Double oldValue = this.itpe_qtPedido;

        this.itpe_qtPedido = itpe_qtPedido;

        // PropertyChangeSupport sends no event when old and new are equal and non-null. Setting
        // 5.0 twice fires once, but setting null over null still fires. The property name is a
        // literal, so renaming the field does not change what listeners see.
        changeSupport.firePropertyChange("itpe_qtPedido", oldValue, itpe_qtPedido);


    }

    public Double getItpx_vlUnitario() {
        return itpx_vlUnitario;
    }

    /**
     * Same old-value, assign, fire order as the quantity setter, so listeners can compare the
     * previous unit value with the new one.
     */
    public void setItpx_vlUnitario(final Double itpx_vlUnitario) {
        final Double oldValue = this.itpx_vlUnitario;

        this.itpx_vlUnitario = itpx_vlUnitario;

        changeSupport.firePropertyChange("itpx_vlUnitario", oldValue, itpx_vlUnitario);


    }


    public Integer getPedi_idPedido() {
        return pedi_idPedido;
    }

    /**
     * Setting the same Integer value again fires nothing, because Integer.equals compares values,
     * not object identity.
     */
    public void setPedi_idPedido(final Integer pedi_idPedido) {
        final Integer oldValue = this.pedi_idPedido;

        this.pedi_idPedido = pedi_idPedido;

        changeSupport.firePropertyChange("pedi_idPedido", oldValue, pedi_idPedido);


    }



    public String getEmpr_nmFantasia() {
        return empr_nmFantasia;
    }

    /**
     * Strings are compared with equals, so an identical name set a second time raises no event.
     */
    public void setEmpr_nmFantasia(final String empr_nmFantasia) {
        final String oldValue = this.empr_nmFantasia;

        this.empr_nmFantasia = empr_nmFantasia;

        changeSupport.firePropertyChange("empr_nmFantasia", oldValue, empr_nmFantasia);


    }


    public String getTipe_nmTipoPedido() {
        return tipe_nmTipoPedido;
    }

    public void setTipe_nmTipoPedido(final String tipe_nmTipoPedido) {
        final String oldValue = this.tipe_nmTipoPedido;

        this.tipe_nmTipoPedido = tipe_nmTipoPedido;

        changeSupport.firePropertyChange("tipe_nmTipoPedido", oldValue, tipe_nmTipoPedido);


    }


    public String getClie_nmFantasia() {
        return clie_nmFantasia;
    }

    public void setClie_nmFantasia(final String clie_nmFantasia) {
        final String oldValue = this.clie_nmFantasia;

        this.clie_nmFantasia = clie_nmFantasia;

        changeSupport.firePropertyChange("clie_nmFantasia", oldValue, clie_nmFantasia);


    }


    public Integer getPedi_nrPedido() {
        return pedi_nrPedido;
    }

    public void setPedi_nrPedido(final Integer pedi_nrPedido) {
        final Integer oldValue = this.pedi_nrPedido;

        this.pedi_nrPedido = pedi_nrPedido;

        changeSupport.firePropertyChange("pedi_nrPedido", oldValue, pedi_nrPedido);


    }


    public Integer getItpe_idItemPedido() {
        return itpe_idItemPedido;
    }

    /**
     * Events are fired on the calling thread, and listeners run before this setter returns.
     */
    public void setItpe_idItemPedido(final Integer itpe_idItemPedido) {
        final Integer oldValue = this.itpe_idItemPedido;

        this.itpe_idItemPedido = itpe_idItemPedido;

        changeSupport.firePropertyChange("itpe_idItemPedido", oldValue, itpe_idItemPedido);


    }


    public Integer getItpe_sqItemPedido() {
        return itpe_sqItemPedido;
    }

    public void setItpe_sqItemPedido(final Integer itpe_sqItemPedido) {
        final Integer oldValue = this.itpe_sqItemPedido;

        this.itpe_sqItemPedido = itpe_sqItemPedido;

        changeSupport.firePropertyChange("itpe_sqItemPedido", oldValue, itpe_sqItemPedido);


    }


    public String getRepr_nmFantasia() {
        return repr_nmFantasia;
    }

    public void setRepr_nmFantasia(final String repr_nmFantasia) {
        final String oldValue = this.repr_nmFantasia;

        this.repr_nmFantasia = repr_nmFantasia;

        changeSupport.firePropertyChange("repr_nmFantasia", oldValue, repr_nmFantasia);


    }


    public String getCopa_nmCondicaoPagamento() {
        return copa_nmCondicaoPagamento;
    }

    public void setCopa_nmCondicaoPagamento(final String copa_nmCondicaoPagamento) {
        final String oldValue = this.copa_nmCondicaoPagamento;

        this.copa_nmCondicaoPagamento = copa_nmCondicaoPagamento;

        changeSupport.firePropertyChange("copa_nmCondicaoPagamento", oldValue, copa_nmCondicaoPagamento);


    }


    public String getComp_nmCompanhia() {
        return comp_nmCompanhia;
    }

    public void setComp_nmCompanhia(final String comp_nmCompanhia) {
        final String oldValue = this.comp_nmCompanhia;

        this.comp_nmCompanhia = comp_nmCompanhia;

        changeSupport.firePropertyChange("comp_nmCompanhia", oldValue, comp_nmCompanhia);


    }


    public String getCor_nmDetalheCaracteristica() {
        return cor_nmDetalheCaracteristica;
    }

    public void setCor_nmDetalheCaracteristica(final String cor_nmDetalheCaracteristica) {
        final String oldValue = this.cor_nmDetalheCaracteristica;

        this.cor_nmDetalheCaracteristica = cor_nmDetalheCaracteristica;

        changeSupport.firePropertyChange("cor_nmDetalheCaracteristica", oldValue, cor_nmDetalheCaracteristica);


    }


    public String getArti_nmDetalheCaracteristica() {
        return arti_nmDetalheCaracteristica;
    }

    public void setArti_nmDetalheCaracteristica(final String arti_nmDetalheCaracteristica) {
        final String oldValue = this.arti_nmDetalheCaracteristica;

        this.arti_nmDetalheCaracteristica = arti_nmDetalheCaracteristica;

        changeSupport.firePropertyChange("arti_nmDetalheCaracteristica", oldValue, arti_nmDetalheCaracteristica);


    }


    public String getMopa_cdModalidadePagamento() {
        return mopa_cdModalidadePagamento;
    }

    /**
     * The code and the name of the same item are set separately, and each fires its own event.
     */
    public void setMopa_cdModalidadePagamento(final String mopa_cdModalidadePagamento) {
        final String oldValue = this.mopa_cdModalidadePagamento;

        this.mopa_cdModalidadePagamento = mopa_cdModalidadePagamento;

        changeSupport.firePropertyChange("mopa_cdModalidadePagamento", oldValue, mopa_cdModalidadePagamento);


    }

    public String getMopa_nmModalidadePagamento() {
        return mopa_nmModalidadePagamento;
    }

    public void setMopa_nmModalidadePagamento(final String mopa_nmModalidadePagamento) {
        final String oldValue = this.mopa_nmModalidadePagamento;

        this.mopa_nmModalidadePagamento = mopa_nmModalidadePagamento;

        changeSupport.firePropertyChange("mopa_nmModalidadePagamento", oldValue, mopa_nmModalidadePagamento);


    }


    public String getGrar_nmDetalheCaracteristica() {
        return grar_nmDetalheCaracteristica;
    }

    public void setGrar_nmDetalheCaracteristica(final String grar_nmDetalheCaracteristica) {
        final String oldValue = this.grar_nmDetalheCaracteristica;

        this.grar_nmDetalheCaracteristica = grar_nmDetalheCaracteristica;

        changeSupport.firePropertyChange("grar_nmDetalheCaracteristica", oldValue, grar_nmDetalheCaracteristica);


    }


    public String getEspe_nmDetalheCaracteristica() {
        return espe_nmDetalheCaracteristica;
    }

    public void setEspe_nmDetalheCaracteristica(final String espe_nmDetalheCaracteristica) {
        final String oldValue = this.espe_nmDetalheCaracteristica;

        this.espe_nmDetalheCaracteristica = espe_nmDetalheCaracteristica;

        changeSupport.firePropertyChange("espe_nmDetalheCaracteristica", oldValue, espe_nmDetalheCaracteristica);


    }


    public String getPedi_txUsuarioLibComercial() {
        return pedi_txUsuarioLibComercial;
    }

    public void setPedi_txUsuarioLibComercial(final String pedi_txUsuarioLibComercial) {
        final String oldValue = this.pedi_txUsuarioLibComercial;

        this.pedi_txUsuarioLibComercial = pedi_txUsuarioLibComercial;

        changeSupport.firePropertyChange("pedi_txUsuarioLibComercial", oldValue, pedi_txUsuarioLibComercial);


    }


    public String getPedi_txUsuarioLibFinanceira() {
        return pedi_txUsuarioLibFinanceira;
    }

    public void setPedi_txUsuarioLibFinanceira(final String pedi_txUsuarioLibFinanceira) {
        final String oldValue = this.pedi_txUsuarioLibFinanceira;

        this.pedi_txUsuarioLibFinanceira = pedi_txUsuarioLibFinanceira;

        changeSupport.firePropertyChange("pedi_txUsuarioLibFinanceira", oldValue, pedi_txUsuarioLibFinanceira);


    }


    public String getUnme_cdUnidadeMedida() {
        return unme_cdUnidadeMedida;
    }

    public void setUnme_cdUnidadeMedida(final String unme_cdUnidadeMedida) {
        final String oldValue = this.unme_cdUnidadeMedida;

        this.unme_cdUnidadeMedida = unme_cdUnidadeMedida;

        changeSupport.firePropertyChange("unme_cdUnidadeMedida", oldValue, unme_cdUnidadeMedida);


    }


    public String getItpe_txArtigoCliente() {
        return itpe_txArtigoCliente;
    }

    public void setItpe_txArtigoCliente(final String itpe_txArtigoCliente) {
        final String oldValue = this.itpe_txArtigoCliente;

        this.itpe_txArtigoCliente = itpe_txArtigoCliente;

        changeSupport.firePropertyChange("itpe_txArtigoCliente", oldValue, itpe_txArtigoCliente);


    }


    public String getItpe_txCorCliente() {
        return itpe_txCorCliente;
    }

    public void setItpe_txCorCliente(final String itpe_txCorCliente) {
        final String oldValue = this.itpe_txCorCliente;

        this.itpe_txCorCliente = itpe_txCorCliente;

        changeSupport.firePropertyChange("itpe_txCorCliente", oldValue, itpe_txCorCliente);


    }


    public String getItpe_nrPedidoCliente() {
        return itpe_nrPedidoCliente;
    }

    public void setItpe_nrPedidoCliente(final String itpe_nrPedidoCliente) {
        final String oldValue = this.itpe_nrPedidoCliente;

        this.itpe_nrPedidoCliente = itpe_nrPedidoCliente;

        changeSupport.firePropertyChange("itpe_nrPedidoCliente", oldValue, itpe_nrPedidoCliente);


    }


    public String getItpe_dmTipoAtendimento() {
        return itpe_dmTipoAtendimento;
    }

    public void setItpe_dmTipoAtendimento(final String itpe_dmTipoAtendimento) {
        final String oldValue = this.itpe_dmTipoAtendimento;

        this.itpe_dmTipoAtendimento = itpe_dmTipoAtendimento;

        changeSupport.firePropertyChange("itpe_dmTipoAtendimento", oldValue, itpe_dmTipoAtendimento);


    }


    public String getInec_nmIndiceEconomico() {
        return inec_nmIndiceEconomico;
    }

    public void setInec_nmIndiceEconomico(final String inec_nmIndiceEconomico) {
        final String oldValue = this.inec_nmIndiceEconomico;

        this.inec_nmIndiceEconomico = inec_nmIndiceEconomico;

        changeSupport.firePropertyChange("inec_nmIndiceEconomico", oldValue, inec_nmIndiceEconomico);


    }

    public LocalDate getPedi_dtEmissao() {
        return pedi_dtEmissao;
    }

    /**
     * LocalDate.equals compares calendar fields, so setting the same date again fires nothing;
     * changing it to null fires with old set and new null.
     */
    public void setPedi_dtEmissao(final LocalDate pedi_dtEmissao) {
        final LocalDate oldValue = this.pedi_dtEmissao;

        this.pedi_dtEmissao = pedi_dtEmissao;

        changeSupport.firePropertyChange("pedi_dtEmissao", oldValue, pedi_dtEmissao);


    }


    public LocalDate getPedi_dtLiberacaoComercial() {
        return pedi_dtLiberacaoComercial;
    }

    /**
     * This date and the user field beside it are set independently, so a listener may see one
     * updated before the other.
     */
    public void setPedi_dtLiberacaoComercial(final LocalDate pedi_dtLiberacaoComercial) {
        final LocalDate oldValue = this.pedi_dtLiberacaoComercial;

        this.pedi_dtLiberacaoComercial = pedi_dtLiberacaoComercial;

        changeSupport.firePropertyChange("pedi_dtLiberacaoComercial", oldValue, pedi_dtLiberacaoComercial);


    }


    public LocalDate getPedi_dtLiberacaoFinanceira() {
        return pedi_dtLiberacaoFinanceira;
    }

    public void setPedi_dtLiberacaoFinanceira(final LocalDate pedi_dtLiberacaoFinanceira) {
        final LocalDate oldValue = this.pedi_dtLiberacaoFinanceira;

        this.pedi_dtLiberacaoFinanceira = pedi_dtLiberacaoFinanceira;

        changeSupport.firePropertyChange("pedi_dtLiberacaoFinanceira", oldValue, pedi_dtLiberacaoFinanceira);


    }


    public LocalDate getItpe_dtEntrega() {
        return itpe_dtEntrega;
    }

    public void setItpe_dtEntrega(final LocalDate itpe_dtEntrega) {
        final LocalDate oldValue = this.itpe_dtEntrega;

        // Assigned before the event, so listeners that call getTxItpe_dtEntrega inside the handler
        // already see the new text.
        this.itpe_dtEntrega = itpe_dtEntrega;

        changeSupport.firePropertyChange("itpe_dtEntrega", oldValue, itpe_dtEntrega);


    }

    /**
     * Returns "" for a missing date, otherwise uses Joda's short date style for the JVM default
     * locale. The same row can therefore print differently on machines with different locales, and
     * the text is not meant to be parsed back.
     */
    public String getTxPedi_dtEmissao() {

        return (getPedi_dtEmissao() == null) ? "" : DateTimeFormat.shortDate().print(getPedi_dtEmissao());

    }

    /**
     * Same rule as the emission text: "" when the date is null, otherwise the locale short style.
     */
    public String getTxPedi_dtLiberacaoComercial() {

        return (getPedi_dtLiberacaoComercial() == null) ? "" : DateTimeFormat.shortDate().print(getPedi_dtLiberacaoComercial());

    }

    /**
     * A null date gives "", so a report shows a blank field instead of failing on a null.
     */
    public String getTxPedi_dtLiberacaoFinanceira() {

        return (getPedi_dtLiberacaoFinanceira() == null) ? "" : DateTimeFormat.shortDate().print(getPedi_dtLiberacaoFinanceira());

    }

    /**
     * Reads through the getter rather than the field, so any override of getItpe_dtEntrega also
     * changes this text.
     */
    public String getTxItpe_dtEntrega() {

        return (getItpe_dtEntrega() == null) ? "" : DateTimeFormat.shortDate().print(getItpe_dtEntrega());

    }

}
