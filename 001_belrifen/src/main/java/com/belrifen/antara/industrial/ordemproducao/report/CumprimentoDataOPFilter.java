/*
 * Holds the criteria chosen on a report screen as a serializable JavaBean. Every setter records
 * the previous value, stores the new one and fires a PropertyChangeEvent through one shared
 * PropertyChangeSupport, so registered listeners see each change as an old/new pair under the
 * property's name. Two derived readings sit on top of the stored fields. filtrarPorData and
 * getDescricaoFiltroData build a date-range caption only when a date type and both dates are
 * present. getSituacoesPossiveisOP turns tipoRelatorio into a quoted literal through
 * isTipoOPsEncerradas and isTipoOPsAbertas.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.CumprimentoDataOPTipoDataAnaliseAtrasoEnum;
import com.belrifen.antara.enums.CumprimentoDataOPTipoDataEnum;
import com.belrifen.antara.enums.CumprimentoDataOPTipoQuebraEnum;
import com.belrifen.antara.enums.CumprimentoDataOPTipoRepEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/** 
*   Classe com os filtros da tela de relat√≥rio.
* 
*/
public class CumprimentoDataOPFilter implements Serializable {
    
    /**
     * Kept as a domain object, while the other selectors here are plain String or Integer codes;
     * null means no value was chosen.
     */
    private Empresa empresa;
    
    private String cdEmpresaFabricacao;
    
    /**
     * One of the three values that must all be non-null for filtrarPorData to return true.
     */
    private CumprimentoDataOPTipoDataEnum cumprimentoDataOPTipoDataEnum;
    
    /**
     * Paired with dtFinal to form the period printed by getDescricaoFiltroData; nothing in this
     * class compares the two dates, so they may be in either order.
     */
    private LocalDate dtInicial;
    
    private LocalDate dtFinal;
    
    private CumprimentoDataOPTipoDataAnaliseAtrasoEnum cumprimentoDataOPTipoDataAnaliseAtrasoEnum;
    
    private String nrOrdemCompraAgente;
    
    private String nrOrdemCompraCliente;
    
    private String idTipoPedido;
    
    /**
     * An Integer rather than an int, so null can stand for "not chosen" like the String fields.
     */
    private Integer nrPedido;
    
    private String cdPessoaRepresentante;
    
    private String idZonaVenda;
    
    private String cdModulacao;
    
    private String cdCliente;
    
    private String cdClienteEntrega;
    
    private String idCompanhia;
    
    private String cdPais;
    
    private String cdUnidadeMedida;
    
    private String cdTipoOrdemProducao;
    
    
    // ---------- GRADE COR //
    
    private String cdArtigo;
    
    private String cdCor;
    
    private String cdEstadoPele;
    
    private String cdTamanho;
    
    private String cdAnimalBase;
    
    private String cdTipoAcabado;
    
    private CumprimentoDataOPTipoQuebraEnum cumprimentoDataOPTipoQuebraEnum;
    
    /**
     * Read by isTipoOPsEncerradas and isTipoOPsAbertas, and through them decides what
     * getSituacoesPossiveisOP returns.
     */
    private CumprimentoDataOPTipoRepEnum tipoRelatorio;

    
    /**
     * Uses this bean as the event source and is shared by every setter. PropertyChangeSupport
     * skips non-serializable listeners when it is serialized, so listeners are not carried across
     * with the filter.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    
    /**
     * A listener added here receives events for every property, keyed by the name string each
     * setter passes.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    } 
    
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    
    /**
     * Every field starts as null, so until setters run filtrarPorData is false and
     * getSituacoesPossiveisOP returns null.
     */
    public CumprimentoDataOPFilter() {
        super();
    }
    
    
    public Empresa getEmpresa() {
        return empresa;
    }
    
    
    public void setEmpresa(final Empresa empresa) {
        // The old value is read before assignment so the event carries both values.
        // PropertyChangeSupport sends nothing when the old and new values are equal and not both
        // null, so setting the same value twice notifies listeners once.
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }
    
    
    public String getCdEmpresaFabricacao() {
        return cdEmpresaFabricacao;
    }
    
    
    public void setCdEmpresaFabricacao(final String cdEmpresaFabricacao) {
        Object oldValue = this.cdEmpresaFabricacao;
        this.cdEmpresaFabricacao = cdEmpresaFabricacao;
        changeSupport.firePropertyChange("cdEmpresaFabricacao", oldValue, cdEmpresaFabricacao);
    }
    
    
    public CumprimentoDataOPTipoDataEnum getCumprimentoDataOPTipoDataEnum() {
        return cumprimentoDataOPTipoDataEnum;
    }
    
    
    /**
     * Changing this can flip filtrarPorData, but listeners receive only the
     * "cumprimentoDataOPTipoDataEnum" event; nothing is fired for the derived date description.
     */
    public void setCumprimentoDataOPTipoDataEnum(final CumprimentoDataOPTipoDataEnum cumprimentoDataOPTipoDataEnum) {
        Object oldValue = this.cumprimentoDataOPTipoDataEnum;
        this.cumprimentoDataOPTipoDataEnum = cumprimentoDataOPTipoDataEnum;
        changeSupport.firePropertyChange("cumprimentoDataOPTipoDataEnum", oldValue, cumprimentoDataOPTipoDataEnum);
    }
    
    
    public CumprimentoDataOPTipoDataAnaliseAtrasoEnum getCumprimentoDataOPTipoDataAnaliseAtrasoEnum() {
        return cumprimentoDataOPTipoDataAnaliseAtrasoEnum;
    }
    
    
    public void setCumprimentoDataOPTipoDataAnaliseAtrasoEnum(final CumprimentoDataOPTipoDataAnaliseAtrasoEnum cumprimentoDataOPTipoDataAnaliseAtrasoEnum) {
        Object oldValue = this.cumprimentoDataOPTipoDataAnaliseAtrasoEnum;
        this.cumprimentoDataOPTipoDataAnaliseAtrasoEnum = cumprimentoDataOPTipoDataAnaliseAtrasoEnum;
        changeSupport.firePropertyChange("cumprimentoDataOPTipoDataAnaliseAtrasoEnum", oldValue, cumprimentoDataOPTipoDataAnaliseAtrasoEnum);
    }
    
    
    public LocalDate getDtInicial() {
        return dtInicial;
    }
    
    
    /**
     * Setting this to null turns the date filter off even if the other two date values are still
     * set.
     */
    public void setDtInicial(final LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }
    
    
    public LocalDate getDtFinal() {
        return dtFinal;
    }
    
    
    public void setDtFinal(final LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }
    
    
    /**
     * Each of the three values is checked for null, and all must be present; a partly filled
     * period counts the same as no period.
     */
    public boolean filtrarPorData() {
        return ((this.getCumprimentoDataOPTipoDataEnum() != null) && (this.getDtInicial() != null) && (this.getDtFinal() != null));
    }
    
    
    /**
     * Gives a caption only when filtrarPorData holds, and otherwise returns null rather than an
     * empty string, so callers must handle null.
     */
    public String getDescricaoFiltroData() {
        if (this.filtrarPorData()) {
            StringBuilder dtFormatada = new StringBuilder();

            // The result has the shape "<type> <PERIODO text>: <start> <ATE text> <end>". The type
            // comes from the enum's toString, and the two words come from DefaultMessages lookups.
            // Both dates go through DateTimeFormat.shortDate, which uses the default locale's
            // short style, so the printed date layout changes with the JVM locale.
            dtFormatada.append(this.getCumprimentoDataOPTipoDataEnum().toString()).
                append(" ").
                append(DefaultMessages.get("PERIODO")).
                append(": ").
                append(DateTimeFormat.shortDate().print(this.getDtInicial())).
                append(" ").
                append(DefaultMessages.get("ATE")).
                append(" ").
                append(DateTimeFormat.shortDate().print(this.getDtFinal()));

            return dtFormatada.toString();
        } else {
            return null;
        }
    }
    
    
    public Integer getNrPedido() {
        return nrPedido;
    }
    
    
    /**
     * A null argument clears the order-number filter, and listeners get null as the new value.
     */
    public void setNrPedido(final Integer nrPedido) {
        Object oldValue = this.nrPedido;
        this.nrPedido = nrPedido;
        changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);
    }
    
    
    public String getNrOrdemCompraAgente() {
        return nrOrdemCompraAgente;
    }
    
    
    public void setNrOrdemCompraAgente(final String nrOrdemCompraAgente) {
        Object oldValue = this.nrOrdemCompraAgente;
        this.nrOrdemCompraAgente = nrOrdemCompraAgente;
        changeSupport.firePropertyChange("nrOrdemCompraAgente", oldValue, nrOrdemCompraAgente);
    }
    
    
    public String getNrOrdemCompraCliente() {
    	return nrOrdemCompraCliente;
	}
    
    
	/**
	 * Uses the same old/new event pattern as the other setters, under the name
	 * "nrOrdemCompraCliente".
	 */
	public void setNrOrdemCompraCliente(String nrOrdemCompraCliente) {
		Object oldValue = this.nrOrdemCompraCliente;
        this.nrOrdemCompraCliente = nrOrdemCompraCliente;
        changeSupport.firePropertyChange("nrOrdemCompraCliente", oldValue, nrOrdemCompraCliente);
	}


	public String getIdTipoPedido() {
        return idTipoPedido;
    }
    
    
    public void setIdTipoPedido(final String idTipoPedido) {
        Object oldValue = this.idTipoPedido;
        this.idTipoPedido = idTipoPedido;
        changeSupport.firePropertyChange("idTipoPedido", oldValue, idTipoPedido);
    }
    
    
    public String getCdPessoaRepresentante() {
        return cdPessoaRepresentante;
    }
    
    
    public void setCdPessoaRepresentante(final String cdPessoaRepresentante) {
        Object oldValue = this.cdPessoaRepresentante;
        this.cdPessoaRepresentante = cdPessoaRepresentante;
        changeSupport.firePropertyChange("cdPessoaRepresentante", oldValue, cdPessoaRepresentante);
    }
    
    
    public String getCdCliente() {
        return cdCliente;
    }
    
    
    public void setCdCliente(final String cdCliente) {
        Object oldValue = this.cdCliente;
        this.cdCliente = cdCliente;
        changeSupport.firePropertyChange("cdCliente", oldValue, cdCliente);
    }
    
    
    public String getCdClienteEntrega() {
        return cdClienteEntrega;
    }
    
    
    public void setCdClienteEntrega(final String cdClienteEntrega) {
        Object oldValue = this.cdClienteEntrega;
        this.cdClienteEntrega = cdClienteEntrega;
        changeSupport.firePropertyChange("cdClienteEntrega", oldValue, cdClienteEntrega);
    }
    
    
    public String getIdCompanhia() {
        return idCompanhia;
    }
    
    
    public void setIdCompanhia(final String idCompanhia) {
        Object oldValue = this.idCompanhia;
        this.idCompanhia = idCompanhia;
        changeSupport.firePropertyChange("idCompanhia", oldValue, idCompanhia);
    }
    
    
    public String getIdZonaVenda() {
        return idZonaVenda;
    }
    
    
    public void setIdZonaVenda(final String idZonaVenda) {
        Object oldValue = this.idZonaVenda;
        this.idZonaVenda = idZonaVenda;
        changeSupport.firePropertyChange("idZonaVenda", oldValue, idZonaVenda);
    }
    
    
    public String getCdModulacao() {
        return cdModulacao;
    }
    
    
    public void setCdModulacao(final String cdModulacao) {
        Object oldValue = this.cdModulacao;
        this.cdModulacao = cdModulacao;
        changeSupport.firePropertyChange("cdModulacao", oldValue, cdModulacao);
    }
    
    
    public String getCdPais() {
        return cdPais;
    }
    
    
    public void setCdPais(final String cdPais) {
        Object oldValue = this.cdPais;
        this.cdPais = cdPais;
        changeSupport.firePropertyChange("cdPais", oldValue, cdPais);
    }
    
    
    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }
    
    
    public void setCdUnidadeMedida(final String cdUnidadeMedida) {
        Object oldValue = this.cdUnidadeMedida;
        this.cdUnidadeMedida = cdUnidadeMedida;
        changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
    }
    
    
    public String getCdTipoOrdemProducao() {
        return cdTipoOrdemProducao;
    }
    
    
    public void setCdTipoOrdemProducao(final String cdTipoOrdemProducao) {
        Object oldValue = this.cdTipoOrdemProducao;
        this.cdTipoOrdemProducao = cdTipoOrdemProducao;
        changeSupport.firePropertyChange("cdTipoOrdemProducao", oldValue, cdTipoOrdemProducao);
    }

    
    // ------------- GRADE COR //
    
    public String getCdArtigo() {
        return cdArtigo;
    }
    
    
    /**
     * The string codes are passed through as given. PropertyChangeSupport compares them with
     * equals, so replacing a code with an equal String fires no event.
     */
    public void setCdArtigo(final String cdArtigo) {
        Object oldValue = this.cdArtigo;
        this.cdArtigo = cdArtigo;
        changeSupport.firePropertyChange("cdArtigo", oldValue, cdArtigo);
    }
    
    
    public String getCdCor() {
        return cdCor;
    }
    
    
    public void setCdCor(final String cdCor) {
        Object oldValue = this.cdCor;
        this.cdCor = cdCor;
        changeSupport.firePropertyChange("cdCor", oldValue, cdCor);
    }
    
    
    public String getCdEstadoPele() {
        return cdEstadoPele;
    }
    
    
    public void setCdEstadoPele(final String cdEstadoPele) {
        Object oldValue = this.cdEstadoPele;
        this.cdEstadoPele = cdEstadoPele;
        changeSupport.firePropertyChange("cdEstadoPele", oldValue, cdEstadoPele);
    }
    
    
    public String getCdTamanho() {
        return cdTamanho;
    }
    
    
    public void setCdTamanho(final String cdTamanho) {
        Object oldValue = this.cdTamanho;
        this.cdTamanho = cdTamanho;
        changeSupport.firePropertyChange("cdTamanho", oldValue, cdTamanho);
    }
    
    
    public String getCdAnimalBase() {
        return cdAnimalBase;
    }
    
    
    public void setCdAnimalBase(final String cdAnimalBase) {
        Object oldValue = this.cdAnimalBase;
        this.cdAnimalBase = cdAnimalBase;
        changeSupport.firePropertyChange("cdAnimalBase", oldValue, cdAnimalBase);
    }
    
    
    public String getCdTipoAcabado() {
        return cdTipoAcabado;
    }
    
    
    public void setCdTipoAcabado(final String cdTipoAcabado) {
        Object oldValue = this.cdTipoAcabado;
        this.cdTipoAcabado = cdTipoAcabado;
        changeSupport.firePropertyChange("cdTipoAcabado", oldValue, cdTipoAcabado);
    }

    
    public CumprimentoDataOPTipoQuebraEnum getCumprimentoDataOPTipoQuebraEnum() {
        return cumprimentoDataOPTipoQuebraEnum;
    }
    
    
    public void setCumprimentoDataOPTipoQuebraEnum(final CumprimentoDataOPTipoQuebraEnum cumprimentoDataOPTipoQuebraEnum) {
        Object oldValue = this.cumprimentoDataOPTipoQuebraEnum;
        this.cumprimentoDataOPTipoQuebraEnum = cumprimentoDataOPTipoQuebraEnum;
        changeSupport.firePropertyChange("cumprimentoDataOPTipoQuebraEnum", oldValue, cumprimentoDataOPTipoQuebraEnum);
    }
    
    
    public CumprimentoDataOPTipoRepEnum getTipoRelatorio() {
        return tipoRelatorio;
    }
    
    
    /**
     * Listeners hear only "tipoRelatorio". The values from isTipoOPsEncerradas, isTipoOPsAbertas
     * and getSituacoesPossiveisOP change with it but raise no events of their own.
     */
    public void setTipoRelatorio(final CumprimentoDataOPTipoRepEnum tipoRelatorio) {
        Object oldValue = this.tipoRelatorio;
        this.tipoRelatorio = tipoRelatorio;
        changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
    }
    
    
    /**
     * The value comes back already wrapped in single quotes and ready to use as a quoted literal.
     * ORDENS_PRODUCOES_ENCERRADAS gives '1' and ORDENS_PRODUCOES_ABERTAS gives '0'. The closed
     * check runs first, but an enum value can match only one constant, so the order does not
     * change the outcome.
     */
    public String getSituacoesPossiveisOP() {
    	if ( this.isTipoOPsEncerradas() ) 
    	return "'1'";
    	else if ( this.isTipoOPsAbertas() )
    	return "'0'";
    	// Reached when tipoRelatorio is null or is any constant other than the two tested, so
    	// callers must expect null here.
    	return null;
    }
    
    
   /**
    * Uses == because enum constants are singletons; a null tipoRelatorio just gives false, with no
    * exception.
    */
   public boolean isTipoOPsEncerradas() 
    	{  return CumprimentoDataOPTipoRepEnum.ORDENS_PRODUCOES_ENCERRADAS == this.getTipoRelatorio();  }
   
   /**
    * Works like isTipoOPsEncerradas but tests for ORDENS_PRODUCOES_ABERTAS, and also returns false
    * when no report type is set.
    */
   public boolean isTipoOPsAbertas()
		{ return CumprimentoDataOPTipoRepEnum.ORDENS_PRODUCOES_ABERTAS == this.getTipoRelatorio(); }
   
     
}
