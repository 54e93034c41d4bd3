/*
 * Holds one order item's query result, mostly strings, Joda dates, Integer codes and Double
 * quantities, as a JavaBean whose setters announce each assignment to registered listeners. Each
 * setter reads the current field, stores the new value and only then calls
 * changeSupport.firePropertyChange with the field's own name, so a listener that calls the getter
 * during the event already sees the new value. Listeners join and leave through the add/remove
 * pair, and since they register without a property name, they hear about every property. No setter
 * validates its argument; nulls are stored as given, and the only conversion is the Double
 * overload for the average cost, which wraps the number in a BigDecimal.
 */
package com.belrifen.antara.venda.pedido.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;

import org.joda.time.LocalDate;

/**
 * Implements Serializable while the listener support is an ordinary field, so it is written out
 * with the object; java.beans.PropertyChangeSupport serializes only listeners that are themselves
 * serializable, so any other listener is gone after deserialization and must be added again.
 */
public class ConsultaItemPedidoView implements Serializable {
	   
	/**
	 * All fields use wrapper or reference types, so an unset field reads as null rather than 0
	 * until its setter is called, and a listener may see null as either the old or the new value.
	 */
	private Integer idItemPedido ; 
    
	private String 	cdProduto ; 
    private String 	nmProduto ;
    private Integer 	nrPedido ; 
    private String 	nrPedidoRepresentante ; 
    private String 	nrPedidoCliente ; 
    private Integer 	sqItemPedido ; 
    private String 	cdTipoPedido ; 
    private String 	nmFantasia ; 
    private String 	nmClienteFaturamento ; 
    private String 	nmArtigo ;
    private String 	cdTipoAcabado ;
    private String 	nmTipoAcabado ;
    private String 	nmCor ;
    private String 	txCorCliente ; 
    private String 	nmClasse ;
    private String 	nmModulo ;
    private String 	nmAnimalBase ;
    private String 	nmPais ;
    private String 	cdTamanho ;
    private String 	cdEspessura ;
    private String 	nmEspessura ;  
    private LocalDate 	dtEntrega ;
    private LocalDate  dtEntregaPCP ;
    /**
     * Quantities are Double, so their change events compare with Double.equals: replacing 0.0 with
     * -0.0 fires an event, while replacing NaN with NaN does not.
     */
    private Double 	qtPedido ; 
    private String 	cdUnidadeMedida ;   
    private Integer idUnidadeMedida ; 
    
    private String 	nmCompanhia ;
    private String 	txModeloCliente ;
    private Integer 	cdEmpresa ;
    private Integer 	cdCartela ;  
    private String 	nmIndiceEconomicoOriginal ; 
    private Double 	vlUnitarioOriginal ; 
    private String 	nmIndiceEconomico ;  
    private Double 	vlUnitario ;  
    private String 	nmRepresentante ;
    private LocalDate 	dtEmissao ;    
    private LocalDate 	dtEntregaOriginal ;
    private LocalDate 	dtConfirmada ;      
    private String 	txMotivoAtraso ;    
    private Double 	qtProducao ; 
    private Double 	qtProducaoEmProcesso ; 
    private Double 	qtEncerrada ;
    private Double 	qtDesclassificada ;
    private Double 	qtFaturada ;
    private Double 	qtEntregue ; 
    private LocalDate dtDeadLine ;   
    private String txObservacaoPedido ;
    private String txObservacaoItemPedido ;
    private String dmSituacaoItemPedido   ;
    private String nmCodigoUtilizado ;
    private Integer idUnidadeMedidaOrdemProducao ;
    private String nrReservaProducao ;
    
    /**
     * The only BigDecimal field; it can be set from a BigDecimal or, through the overload further
     * down, from a Double.
     */
    private BigDecimal valorCustoMedio ;
    /**
     * Built with this view as the event source, so every PropertyChangeEvent returns this object
     * from getSource(); all setters and both listener methods share this one instance.
     */
    private  PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
	 /**
	  * A listener added here gets events for every property, so one that cares about a single
	  * field has to compare getPropertyName() with the string that field's setter passes.
	  */
	 public void addPropertyChangeListener(PropertyChangeListener l) {
	        changeSupport.addPropertyChangeListener(l);
	    }
	 
	    /**
	     * The same listener may be registered more than once; each removal drops one registration,
	     * so a listener added twice still receives events after a single removal.
	     */
	    public void removePropertyChangeListener(PropertyChangeListener l) {
	        changeSupport.removePropertyChangeListener(l);
	    }

	    
		public Integer getIdItemPedido() {
			return idItemPedido;
		}
		
		/**
		 * The old value is captured before assigning because firePropertyChange needs both; it
		 * fires nothing when old and new are equal and non-null, yet does fire when both are null.
		 * Example: on a fresh object, calling with 7 twice fires once (null to 7), while calling
		 * with null twice fires twice.
		 */
		public void setIdItemPedido(Integer idItemPedido) {
	        Object oldValue = this.idItemPedido;
			this.idItemPedido = idItemPedido;
			// The string matches the field name exactly; listeners that filter on the property
			// name would stop seeing updates if the field were renamed and this literal left
			// unchanged.
			changeSupport.firePropertyChange("idItemPedido", oldValue, idItemPedido);
		}
		public String getCdProduto() {
			return cdProduto;
		}
		/**
		 * String equality is by content, so setting an equal but distinct String fires nothing,
		 * whereas a change of case, such as abc to ABC, fires an event.
		 */
		public void setCdProduto(String cdProduto) {
	        Object oldValue = this.cdProduto;
			this.cdProduto = cdProduto;
			changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
		}
		public String getNmProduto() {
			return nmProduto;
		}
		public void setNmProduto(String nmProduto) {
	        Object oldValue = this.nmProduto;
			this.nmProduto = nmProduto;
			changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
			
		}
		
		public Integer getNrPedido() {
			return nrPedido;
		}
		/**
		 * Integer equality is by value, so setting 100 over an existing 100 fires no event even
		 * when the two Integer objects are distinct instances.
		 */
		public void setNrPedido(Integer nrPedido) {
	        Object oldValue = this.nrPedido;
			this.nrPedido = nrPedido;
			changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);
			
		}
		
		
		public String getNrPedidoRepresentante() {
			return nrPedidoRepresentante;
		}
		public void setNrPedidoRepresentante(String nrPedidoRepresentante) {
	        Object oldValue = this.nrPedidoRepresentante;
			this.nrPedidoRepresentante = nrPedidoRepresentante;
			changeSupport.firePropertyChange("nrPedidoRepresentante", oldValue, nrPedidoRepresentante);
		}
		
		
		public String getNrPedidoCliente() {
			return nrPedidoCliente;
		}
		public void setNrPedidoCliente(String nrPedidoCliente) {
	        Object oldValue = this.nrPedidoCliente;
			this.nrPedidoCliente = nrPedidoCliente;
			changeSupport.firePropertyChange("nrPedidoCliente", oldValue, nrPedidoCliente);
		}
		
		
		
		public Integer getSqItemPedido() {
			return sqItemPedido;
		}
		public void setSqItemPedido(Integer sqItemPedido) {
	        Object oldValue = this.sqItemPedido;
			this.sqItemPedido = sqItemPedido;
			changeSupport.firePropertyChange("sqItemPedido", oldValue, sqItemPedido);
		}
		
		
		
		public String getCdTipoPedido() {
			return cdTipoPedido;
		}
		public void setCdTipoPedido(String cdTipoPedido) {
	        Object oldValue = this.cdTipoPedido;
			this.cdTipoPedido = cdTipoPedido;
			changeSupport.firePropertyChange("cdTipoPedido", oldValue, cdTipoPedido);
		}
		
		
		
		public String getNmFantasia() {
			return nmFantasia;
		}
		public void setNmFantasia(String nmFantasia) {
	        Object oldValue = this.nmFantasia;
			this.nmFantasia = nmFantasia;
			changeSupport.firePropertyChange("nmFantasia", oldValue, nmFantasia);
		}
		
		
		public String getNmClienteFaturamento() {
			return nmClienteFaturamento;
		}
		public void setNmClienteFaturamento(String nmClienteFaturamento) {
	        Object oldValue = this.nmClienteFaturamento;
			this.nmClienteFaturamento = nmClienteFaturamento;
			changeSupport.firePropertyChange("nmClienteFaturamento", oldValue, nmClienteFaturamento);
		}
		
		
		public String getNmArtigo() {
			return nmArtigo;
		}
		public void setNmArtigo(String nmArtigo) {
	        Object oldValue = this.nmArtigo;
			this.nmArtigo = nmArtigo;
			changeSupport.firePropertyChange("nmArtigo", oldValue, nmArtigo);
		}
		
		
		public String getCdTipoAcabado() {
			return cdTipoAcabado;
		}
		public void setCdTipoAcabado(String cdTipoAcabado) {
	        Object oldValue = this.cdTipoAcabado;
			this.cdTipoAcabado = cdTipoAcabado;
			changeSupport.firePropertyChange("cdTipoAcabado", oldValue, cdTipoAcabado);
		}
		
		
		public String getNmTipoAcabado() {
			return nmTipoAcabado;
		}
		public void setNmTipoAcabado(String nmTipoAcabado) {
	        Object oldValue = this.nmTipoAcabado;
			this.nmTipoAcabado = nmTipoAcabado;
			changeSupport.firePropertyChange("nmTipoAcabado", oldValue, nmTipoAcabado);
		}
		
		
		public String getNmCor() {
			return nmCor;
		}
		public void setNmCor(String nmCor) {
	        Object oldValue = this.nmCor;
			this.nmCor = nmCor;
			changeSupport.firePropertyChange("nmCor", oldValue, nmCor);
		}
		
		
		public String getTxCorCliente() {
			return txCorCliente;
		}
		public void setTxCorCliente(String txCorCliente) {
	        Object oldValue = this.txCorCliente;
			this.txCorCliente = txCorCliente;
			changeSupport.firePropertyChange("txCorCliente", oldValue, txCorCliente);
		}
		
		
		public String getNmClasse() {
			return nmClasse;
		}
		public void setNmClasse(String nmClasse) {
	        Object oldValue = this.nmClasse;
			this.nmClasse = nmClasse;
			changeSupport.firePropertyChange("nmClasse", oldValue, nmClasse);
		}
		
		
		public String getNmModulo() {
			return nmModulo;
		}
		public void setNmModulo(String nmModulo) {
	        Object oldValue = this.nmModulo;
			this.nmModulo = nmModulo;
			changeSupport.firePropertyChange("nmModulo", oldValue, nmModulo);
		}
		
		
		public String getNmAnimalBase() {
			return nmAnimalBase;
		}
		public void setNmAnimalBase(String nmAnimalBase) {
	        Object oldValue = this.nmAnimalBase;
			this.nmAnimalBase = nmAnimalBase;
			changeSupport.firePropertyChange("nmAnimalBase", oldValue, nmAnimalBase);
		}
		
		
		public String getNmPais() {
			return nmPais;
		}
		public void setNmPais(String nmPais) {
	        Object oldValue = this.nmPais;
			this.nmPais = nmPais;
			changeSupport.firePropertyChange("nmPais", oldValue, nmPais);
		}
				
		public String getCdTamanho() {
			return cdTamanho;
		}
		public void setCdTamanho(String cdTamanho) {
	        Object oldValue = this.cdTamanho;
			this.cdTamanho = cdTamanho;
			changeSupport.firePropertyChange("cdTamanho", oldValue, cdTamanho);
		}
		
		
		public String getCdEspessura() {
			return cdEspessura;
		}
		public void setCdEspessura(String cdEspessura) {
	        Object oldValue = this.cdEspessura;
			this.cdEspessura = cdEspessura;
			changeSupport.firePropertyChange("cdEspessura", oldValue, cdEspessura);
		}
		
		
		public String getNmEspessura() {
			return nmEspessura;
		}
		public void setNmEspessura(String nmEspessura) {
	        Object oldValue = this.nmEspessura;
			this.nmEspessura = nmEspessura;
			changeSupport.firePropertyChange("nmEspessura", oldValue, nmEspessura);
		}
		
		
		public LocalDate getDtEntrega() {
			return dtEntrega;
		}
		/**
		 * Joda LocalDate equality compares the date and its chronology, so setting the same day
		 * again in the same chronology fires nothing, while a different day fires with the
		 * previous date as the old value.
		 */
		public void setDtEntrega(LocalDate dtEntrega) {
	        Object oldValue = this.dtEntrega;
			this.dtEntrega = dtEntrega;
			changeSupport.firePropertyChange("dtEntrega", oldValue, dtEntrega);
		}
		
		
				
		public Double getQtPedido() {
			return qtPedido;
		}
		/**
		 * Example: with qtPedido at 10.0, setting 10.0 fires nothing, and setting 12.5 fires one
		 * event with old value 10.0 and new value 12.5.
		 */
		public void setQtPedido(Double qtPedido) {
	        Object oldValue = this.qtPedido;
			this.qtPedido = qtPedido;
			changeSupport.firePropertyChange("qtPedido", oldValue, qtPedido);
		}
		
		
		public String getCdUnidadeMedida() {
			return cdUnidadeMedida;
		}
		public void setCdUnidadeMedida(String cdUnidadeMedida) {
	        Object oldValue = this.cdUnidadeMedida;
			this.cdUnidadeMedida = cdUnidadeMedida;
			changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
		}
		
		
		public String getNmCompanhia() {
			return nmCompanhia;
		}
		public void setNmCompanhia(String nmCompanhia) {
	        Object oldValue = this.nmCompanhia;
			this.nmCompanhia = nmCompanhia;
			changeSupport.firePropertyChange("nmCompanhia", oldValue, nmCompanhia);
		}
		
		
		public String getTxModeloCliente() {
			return txModeloCliente;
		}
		public void setTxModeloCliente(String txModeloCliente) {
	        Object oldValue = this.txModeloCliente;
			this.txModeloCliente = txModeloCliente;
			changeSupport.firePropertyChange("txModeloCliente", oldValue, txModeloCliente);
		}
		
		
		public Integer getCdEmpresa() {
			return cdEmpresa;
		}
		public void setCdEmpresa(Integer cdEmpresa) {
	        Object oldValue = this.cdEmpresa;
			this.cdEmpresa = cdEmpresa;
			changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
		}
		
		
		
		
		public Integer getCdCartela() {
			return cdCartela;
		}
		public void setCdCartela(Integer cdCartela) {
	        Object oldValue = this.cdCartela;
			this.cdCartela = cdCartela;
			changeSupport.firePropertyChange("cdCartela", oldValue, cdCartela);
			
		}

		
		public String getNmIndiceEconomicoOriginal() {
			return nmIndiceEconomicoOriginal;
		}
		public void setNmIndiceEconomicoOriginal(String nmIndiceEconomicoOriginal) {
	        Object oldValue = this.nmIndiceEconomicoOriginal;
			this.nmIndiceEconomicoOriginal = nmIndiceEconomicoOriginal;
			changeSupport.firePropertyChange("nmIndiceEconomicoOriginal", oldValue, nmIndiceEconomicoOriginal);
		}
		
		
		public Double getVlUnitarioOriginal() {
			return vlUnitarioOriginal;
		}
		/**
		 * Stored apart from vlUnitario and nmIndiceEconomicoOriginal; nothing here derives one of
		 * these values from another, so each keeps whatever its own setter last received.
		 */
		public void setVlUnitarioOriginal(Double vlUnitarioOriginal) {
	        Object oldValue = this.vlUnitarioOriginal;
			this.vlUnitarioOriginal = vlUnitarioOriginal;
			changeSupport.firePropertyChange("vlUnitarioOriginal", oldValue, vlUnitarioOriginal);
		}
		
		
		
		public String getNmIndiceEconomico() {
			return nmIndiceEconomico;
		}
		public void setNmIndiceEconomico(String nmIndiceEconomico) {
	        Object oldValue = this.nmIndiceEconomico;
			this.nmIndiceEconomico = nmIndiceEconomico;
			changeSupport.firePropertyChange("nmIndiceEconomico", oldValue, nmIndiceEconomico);
		}
		
		
		
		
		public Double getVlUnitario() {
			return vlUnitario;
		}
		public void setVlUnitario(Double vlUnitario) {
	        Object oldValue = this.vlUnitario;
			this.vlUnitario = vlUnitario;
			changeSupport.firePropertyChange("vlUnitario", oldValue, vlUnitario);
		}
		
		
		public String getNmRepresentante() {
			return nmRepresentante;
		}
		public void setNmRepresentante(String nmRepresentante) {
	        Object oldValue = this.nmRepresentante;
			this.nmRepresentante = nmRepresentante;
			changeSupport.firePropertyChange("nmRepresentante", oldValue, nmRepresentante);
		}
		
		
		
		
		
		public LocalDate getDtEmissao() {
			return dtEmissao;
		}
		public void setDtEmissao(LocalDate dtEmissao) {
	        Object oldValue = this.dtEmissao;
			this.dtEmissao = dtEmissao;
			changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
		}
		
		
		
		
		public LocalDate getDtEntregaOriginal() {
			return dtEntregaOriginal;
		}
		/**
		 * dtEntregaOriginal, dtEntrega, dtEntregaPCP, dtConfirmada and dtDeadLine are separate
		 * fields with separate events; no setter compares or orders them, so any combination of
		 * dates is accepted.
		 */
		public void setDtEntregaOriginal(LocalDate dtEntregaOriginal) {
	        Object oldValue = this.dtEntregaOriginal;
			this.dtEntregaOriginal = dtEntregaOriginal;
			changeSupport.firePropertyChange("dtEntregaOriginal", oldValue, dtEntregaOriginal);
			
		}
		
		
		
		
		
		public LocalDate getDtConfirmada() {
			return dtConfirmada;
		}
		public void setDtConfirmada(LocalDate dtConfirmada) {
	        Object oldValue = this.dtConfirmada;
			this.dtConfirmada = dtConfirmada;
			changeSupport.firePropertyChange("dtConfirmada", oldValue, dtConfirmada);
		}
		
		
		
		
		public String getTxMotivoAtraso() {
			return txMotivoAtraso;
		}
		public void setTxMotivoAtraso(String txMotivoAtraso) {
	        Object oldValue = this.txMotivoAtraso;
			this.txMotivoAtraso = txMotivoAtraso;
			changeSupport.firePropertyChange("txMotivoAtraso", oldValue, txMotivoAtraso);
		}
		
		
		
		
		
		public Double getQtProducao() {
			return qtProducao;
		}
		public void setQtProducao(Double qtProducao) {
	        Object oldValue = this.qtProducao;
			this.qtProducao = qtProducao;
			changeSupport.firePropertyChange("qtProducao", oldValue, qtProducao);
			
		}
		
	
		
		
		
		
		public Double getQtProducaoEmProcesso() {
			return qtProducaoEmProcesso;
		}
		/**
		 * The quantity fields are not checked against one another; for example qtEntregue may be
		 * set above qtPedido, or a quantity may be negative, and the value is stored and announced
		 * unchanged.
		 */
		public void setQtProducaoEmProcesso(Double qtProducaoEmProcesso) {
	        Object oldValue = this.qtProducaoEmProcesso;
			this.qtProducaoEmProcesso = qtProducaoEmProcesso;
			
			changeSupport.firePropertyChange("qtProducaoEmProcesso", oldValue, qtProducaoEmProcesso);
			
		}
		
		
		
		
		
		public Double getQtEncerrada() {
			return qtEncerrada;
		}
		/**
		 * Same three steps as the other setters; only the blank line differs, and the event is
		 * still fired after the field holds the new value.
		 */
		public void setQtEncerrada(Double qtEncerrada) {
			Object oldValue = this.qtEncerrada;
			this.qtEncerrada = qtEncerrada;
			
			changeSupport.firePropertyChange("qtEncerrada", oldValue, qtEncerrada);
		}
		
		
		
		
		public Double getQtDesclassificada() {
			return qtDesclassificada;
		}
		public void setQtDesclassificada(Double qtDesclassificada) {
			Object oldValue = this.qtDesclassificada;
			this.qtDesclassificada = qtDesclassificada;
			
			changeSupport.firePropertyChange("qtDesclassificada", oldValue, qtDesclassificada);
		}
		
		
		
		
		public Double getQtFaturada() {
			return qtFaturada;
		}
		public void setQtFaturada(Double qtFaturada) {
	        Object oldValue = this.qtFaturada;
			this.qtFaturada = qtFaturada;
			changeSupport.firePropertyChange("qtFaturada", oldValue, qtFaturada);
		}
		
		
		
		
		public  Double getQtEntregue() {
			return qtEntregue;
		}
		public void setQtEntregue(Double qtEntregue) {
	        Object oldValue = this.qtEntregue;
			this.qtEntregue = qtEntregue;
			changeSupport.firePropertyChange("qtEntregue", oldValue, qtEntregue);
		}
		
		
		
		
		public LocalDate getDtDeadLine() {
			return dtDeadLine;
		}
		public void setDtDeadLine(LocalDate dtDeadLine) {
	        Object oldValue = this.dtDeadLine;
			this.dtDeadLine = dtDeadLine;
			changeSupport.firePropertyChange("dtDeadLine", oldValue, dtDeadLine);
		}
		
		
		public String getTxObservacaoPedido() {
			return txObservacaoPedido;
		}
		public void setTxObservacaoPedido(String txObservacaoPedido) {
	        Object oldValue = this.txObservacaoPedido;
			this.txObservacaoPedido = txObservacaoPedido;
			changeSupport.firePropertyChange("txObservacaoPedido", oldValue, txObservacaoPedido);
		}
		
		
		
		
		public String getTxObservacaoItemPedido() {
			return txObservacaoItemPedido;
		}
		public void setTxObservacaoItemPedido(String txObservacaoItemPedido) {
	        Object oldValue = this.txObservacaoItemPedido;
			this.txObservacaoItemPedido = txObservacaoItemPedido;
			changeSupport.firePropertyChange("txObservacaoItemPedido", oldValue, txObservacaoItemPedido);
		}
		
		
		
		public String getDmSituacaoItemPedido() {
			return dmSituacaoItemPedido;
		}
		/**
		 * Any string, including null, is accepted as the status; no set of allowed values is
		 * checked before it is stored and announced.
		 */
		public void setDmSituacaoItemPedido(String dmSituacaoItemPedido) {
	        Object oldValue = this.dmSituacaoItemPedido;
			this.dmSituacaoItemPedido = dmSituacaoItemPedido;
			changeSupport.firePropertyChange("dmSituacaoItemPedido", oldValue, dmSituacaoItemPedido);
		}
		
		
		public String getNmCodigoUtilizado() {
			return nmCodigoUtilizado;
		}
		
		public void setNmCodigoUtilizado(String nmCodigoUtilizado) {
	        Object oldValue = this.nmCodigoUtilizado;
			this.nmCodigoUtilizado = nmCodigoUtilizado;
			changeSupport.firePropertyChange("nmCodigoUtilizado", oldValue, nmCodigoUtilizado);
		}
		
		public Integer getIdUnidadeMedida() {
			return idUnidadeMedida;
		}
		/**
		 * Kept apart from cdUnidadeMedida and idUnidadeMedidaOrdemProducao; setting one of these
		 * leaves the other two unchanged and fires an event only under its own name.
		 */
		public void setIdUnidadeMedida(Integer idUnidadeMedida) {
	        Object oldValue = this.idUnidadeMedida;
			this.idUnidadeMedida = idUnidadeMedida;
			changeSupport.firePropertyChange("idUnidadeMedida", oldValue, idUnidadeMedida);
		}
		public Integer getIdUnidadeMedidaOrdemProducao() {
			return idUnidadeMedidaOrdemProducao;
		}
		public void setIdUnidadeMedidaOrdemProducao(Integer idUnidadeMedidaOrdemProducao) {
	        Object oldValue = this.idUnidadeMedidaOrdemProducao;
			this.idUnidadeMedidaOrdemProducao = idUnidadeMedidaOrdemProducao;
			changeSupport.firePropertyChange("idUnidadeMedidaOrdemProducao", oldValue, idUnidadeMedidaOrdemProducao);
		}
		public String getNrReservaProducao() {
			return nrReservaProducao;
		}
		/**
		 * The value is stored in nrReservaProducao and announced under that property name.
		 */
		public void setNrReservaProducao(String nrReservaProducao) {
	        // Follows the same read, assign, fire order, so a listener receives the previous
	        // reservation number as the old value.
	        Object oldValue = this.nrReservaProducao;
			this.nrReservaProducao = nrReservaProducao;
			changeSupport.firePropertyChange("nrReservaProducao", oldValue, nrReservaProducao);
		}
		public BigDecimal getValorCustoMedio() {
			return valorCustoMedio;
		}
		/**
		 * BigDecimal.equals also compares scale, so replacing 1.0 with 1.00 fires an event even
		 * though compareTo treats the two as equal; replacing 1.0 with an equal 1.0 fires nothing.
		 */
		public void setValorCustoMedio(BigDecimal valorCustoMedio) {
	        Object oldValue = this.valorCustoMedio;
	        this.valorCustoMedio = valorCustoMedio;
			changeSupport.firePropertyChange("valorCustoMedio", oldValue, valorCustoMedio);
			
		}
		
		
		 /**
		  * Because both overloads take a reference type, a literal null argument does not compile
		  * as ambiguous, while a null Double variable compiles and then throws
		  * NullPointerException from doubleValue() before the field changes or any event fires.
		  */
		 public void setValorCustoMedio(Double valorCustoMedio) {
				// new BigDecimal(double) keeps the exact binary value, so 0.1 is stored as
				// 0.1000000000000000055511151231257827021181583404541015625 with that scale;
				// delegating to the BigDecimal setter means the same valorCustoMedio event is
				// fired either way.
				setValorCustoMedio(new BigDecimal(valorCustoMedio.doubleValue()));
		   }
		
		public LocalDate getDtEntregaPCP() {
			return dtEntregaPCP;
		}
		
		/**
		 * Like every other setter, a null here is stored and announced, so listeners of
		 * dtEntregaPCP receive null as the new value whenever the date is cleared.
		 */
		public void setDtEntregaPCP(LocalDate dtEntregaPCP) {
	        Object oldValue = this.dtEntregaPCP;
	        this.dtEntregaPCP = dtEntregaPCP;
			changeSupport.firePropertyChange("dtEntregaPCP", oldValue, dtEntregaPCP);
		}
		
   
}
