/*
 * Holds the filter criteria for an inspection-programming report and hands them to the report as a
 * parameter map. Every property setter fires a change event through one shared
 * PropertyChangeSupport, so bound listeners see each edit. Two helpers widen the start and end
 * dates into a full-day time range. getReportParameters reads the current values without copying
 * or checking them, so an empresa must be set before it is called.
 */
package com.belrifen.antara.industrial.qualidade.report;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

public class ProgramacaoInspecaoRepFilter implements Serializable {
    private Empresa empresa;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private String ordemProducao;
    private String pedido;
    private String cdsCliente;
    private String cdsArtigo;
    private String pedidoCliente;
    private String cdsCor;
    private String cdsTipoOP;
    private String cdsTipoPedido;
    private String cdsLiberacaoQualidade;

    /**
     * The event source is this filter; listeners registered here are kept only as long as this
     * support object is not replaced.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    /**
     * The event is fired on the new support object, so only listeners already on the replacement
     * hear it, and listeners on the old one are dropped without notice.
     */
    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        PropertyChangeSupport oldChangeSupport = this.changeSupport;
        this.changeSupport = changeSupport;
        changeSupport.firePropertyChange("changeSupport", oldChangeSupport, changeSupport);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * A listener added with a property name gets only events with that name, for example
     * "dtInicial" or "cdsCor".
     */
    public void addPropertyChangeListener(String p, PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(p, l);
    }

    public void removePropertyChangeListener(String p, PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(p, l);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        // The arguments are evaluated left to right, so the old value is read first and the
        // assignment then returns the new one; the field is already updated when listeners run.
        // When the old and new values are equal and not null, PropertyChangeSupport fires nothing.
        changeSupport.firePropertyChange("dtInicial", this.dtInicial, this.dtInicial = dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        changeSupport.firePropertyChange("dtFinal", this.dtFinal, this.dtFinal = dtFinal);
    }

    public String getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(String ordemProducao) {
        changeSupport.firePropertyChange("ordemProducao", this.ordemProducao, this.ordemProducao = ordemProducao);
    }

    public String getPedido() {
        return pedido;
    }

    public void setPedido(String pedido) {
        changeSupport.firePropertyChange("pedido", this.pedido, this.pedido = pedido);
    }

    public String getCdsCliente() {
        return cdsCliente;
    }

    public void setCdsCliente(String cdsCliente) {
        changeSupport.firePropertyChange("cdsCliente", this.cdsCliente, this.cdsCliente = cdsCliente);
    }

    public String getCdsArtigo() {
        return cdsArtigo;
    }

    public void setCdsArtigo(String cdsArtigo) {
        changeSupport.firePropertyChange("cdsArtigo", this.cdsArtigo, this.cdsArtigo = cdsArtigo);
    }

    public String getPedidoCliente() {
        return pedidoCliente;
    }

    public void setPedidoCliente(String pedidoCliente) {
        changeSupport.firePropertyChange("pedidoCliente", this.pedidoCliente, this.pedidoCliente = pedidoCliente);
    }

    public String getCdsCor() {
        return cdsCor;
    }

    public void setCdsCor(String cdsCor) {
        changeSupport.firePropertyChange("cdsCor", this.cdsCor, this.cdsCor = cdsCor);
    }

    public String getCdsTipoOP() {
        return cdsTipoOP;
    }

    public void setCdsTipoOP(String cdsTipoOP) {
        changeSupport.firePropertyChange("cdsTipoOP", this.cdsTipoOP, this.cdsTipoOP = cdsTipoOP);
    }

    public String getCdsTipoPedido() {
        return cdsTipoPedido;
    }

    public void setCdsTipoPedido(String cdsTipoPedido) {
        changeSupport.firePropertyChange("cdsTipoPedido", this.cdsTipoPedido, this.cdsTipoPedido = cdsTipoPedido);
    }

    public String getCdsLiberacaoQualidade() {
        return cdsLiberacaoQualidade;
    }

    public void setCdsLiberacaoQualidade(String cdsLiberacaoQualidade) {
        changeSupport.firePropertyChange("cdsLiberacaoQualidade", this.cdsLiberacaoQualidade, this.cdsLiberacaoQualidade = cdsLiberacaoQualidade);
    }

    /**
     * @return Returns the empresa.
     */
    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * @param empresa The empresa to set.
     */
    public void setEmpresa(Empresa empresa) {
        changeSupport.firePropertyChange("empresa", this.empresa, this.empresa = empresa);
    }
    
    /**
     * Verifica se há numero do pedido, pedido do cliente ou tipo de pedido digitado
     */
    public boolean hasNrPedido(){
    	// True when any one of the three fields has non-whitespace text; for example, pedido "  ",
    	// pedidoCliente null and cdsTipoPedido "A" gives true, while all blank or null gives
    	// false.
    	return StringUtils.isNotBlank(getPedido()) || StringUtils.isNotBlank(getPedidoCliente()) || StringUtils.isNotBlank(getCdsTipoPedido());
    }

	/**
	 * Atribuir hora inicial 00:00:00
	 */
	public LocalDateTime getDtInicialDateTime(){
		// A null dtInicial gives null. Otherwise the start of the day is taken in the JVM default
		// time zone before the zone is dropped again.
		return dtInicial == null ? null : dtInicial.toDateTimeAtStartOfDay().toDateTime().toLocalDateTime();
	}

	/**
	 * Atribuir hora final 23:59:59
	 */
	public LocalDateTime getDtFinalDateTime(){
		// Adds 23h 59m 59s to the start of the day, so any time after 23:59:59.000 on that day
		// falls outside the range. A null dtFinal gives null.
		return dtFinal == null ? null : dtFinal.toDateTimeAtStartOfDay().plusHours(23).plusMinutes(59).plusSeconds(59).toLocalDateTime();
	}
    
    /**
     * The dates are passed as plain LocalDate values, not the widened full-day versions. Unset
     * text filters go in as null values, which HashMap accepts.
     */
    public Map<String, Object> getReportParameters() {
        Map<String, Object> reportParameters = new HashMap<String, Object>();
        // getEmpresa() must not be null here, or a NullPointerException is thrown before the map
        // is returned.
        reportParameters.put("CD_EMPRESA_LOGADA", getEmpresa().getCdEmpresa());
        reportParameters.put("NM_EMPRESA_LOGADA", getEmpresa().getNmFantasia());
        reportParameters.put("DIA_INICIAL", getDtInicial());
        reportParameters.put("DIA_FINAL", getDtFinal());
        reportParameters.put("TIPO_ORDEM_PRODUCAO", getCdsTipoOP());
        reportParameters.put("TIPO_PEDIDO", getCdsTipoPedido());
        reportParameters.put("LIBERACAO_QUALIDADE", getCdsLiberacaoQualidade());
        reportParameters.put("ARTIGO", getCdsArtigo());
        reportParameters.put("COR", getCdsCor());
        reportParameters.put("NR_ORDEM_PRODUCAO", getOrdemProducao());
        reportParameters.put("NR_PEDIDO_VENDA", getPedido());
        reportParameters.put("NR_PEDIDO_CLIENTE", getPedidoCliente());
        // Passes a Joda formatter in short date style for the default locale, so the report can
        // print the LocalDate parameters.
        reportParameters.put("FORMATO_DATA_LOCAL_DATE", DateTimeFormat.shortDate());
        return reportParameters;
    }
}
