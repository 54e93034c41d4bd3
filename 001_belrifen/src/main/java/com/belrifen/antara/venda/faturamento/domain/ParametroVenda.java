/*
 * Holds one set of configuration values, keyed by cdEmpresa, as a JavaBean whose getters return
 * fields directly and whose setters each publish a PropertyChangeEvent through one shared
 * PropertyChangeSupport. Every setter follows the same order: read the old value, assign the new
 * one, then fire an event named after the property, so bound views or listeners see each change.
 * Identity rests on cdEmpresa alone in both equals and hashCode. Through ParametroContabilItf the
 * class reports its contabilização flag and a fixed validation message key. Only one getter, for
 * dmFaturamentoAlteraSituacaoRomaneio, fills in a default value when the field is still null.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.contabil.contabilidade.ParametroContabilItf;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemSistema;
import com.belrifen.antara.enums.AvisarBloquear;
import com.belrifen.antara.enums.FormaCalculoComissao;
import com.belrifen.antara.enums.OrigemNomeProdutoProformaEnum;
import com.belrifen.antara.enums.PeriodoSemanalMensalEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoPagamentoComissao;
import com.belrifen.antara.enums.TipoValidacaoCredito;
import com.belrifen.antara.enums.TxItemNota;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TextoGeral;
import com.belrifen.antara.geral.domain.TipoFrete;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/*
* Tabela de Parâmetros de Vendas
*/
public class ParametroVenda implements Serializable, ParametroContabilItf {

    /**
     * Kept at 1, so a serialized instance is matched against this class by this fixed number
     * rather than by a computed one. A field added later is then left null when older serialized
     * data is read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The only field consulted by equals and hashCode. While it is null, an instance is equal only
     * to itself, and the hash depends on the class name alone.
     */
    private Integer cdEmpresa;
    /**
     * Held independently of cdEmpresa: setEmpresa never touches cdEmpresa and setCdEmpresa never
     * touches this reference. Equality follows cdEmpresa only, whatever Empresa is stored here.
     */
    private Empresa empresa;
    private TextoGeral textoGeral;
    private EspecieNotaFiscal especieNotaFiscal;
    private OrigemSistema origemSistema;
    private Produto produto;
    private Pessoa funcionarioPadrao;
    private IndiceEconomico indiceEconomico;
    private EventoFinanceiro eventoFinanceiro;
    /**
     * Plain nullable Double. No setter in this class checks its range or sign, so any value,
     * including null, is stored as given.
     */
    private Double peVariacaoPrecoVenda;
    /**
     * Stored exactly as set. Nothing in this class increments or validates it.
     */
    private Integer nrUltimaNotaCliente;
    private String nrSerieNotaCliente;
    private Integer nrUltimaFatura;
    private Integer nrUltimoSeloFiscal;
    private String nrSerieSeloFiscal;
    private Integer nrColunasCorpoNota;
    private Integer nrLinhasCorpoNota;
    /**
     * The dm String fields from here to dmNotaFiscalFatura hold raw text codes, unlike the SimNao
     * and enum fields further down. Their setters accept any string, including null or empty.
     */
    private String dmNrControleNota;
    private String dmTipoNotaSaida;
    private String dmTipoNumeracao;
    private String dmRetemIrrf;
    private String dmSomaDespesasIpi;
    private String dmNotaFiscalFatura;
    private Double peIrrf;
    private Double vlMinimoIrrf;
    private Double vlMinimoFatura;
    private String dmTipoParcela;
    private String nrParcelaUnica;
    private String dmDispensaVisto;
    private String dmExigeContabilizacao;
    /**
     * dataStamp and usuarioStamp change only through their setters. Nothing in this class fills
     * them in automatically on another change.
     */
    private Date dataStamp;
    private String usuarioStamp;
    private Double pePis;
    private Double peCofins;
    private Double peCsll;
    private String dmPedidoLiberado;
    private UnidadeMedida unidadeMedida;
    private UnidadeMedida unidadeMedidaGer;
    /**
     * Uses Joda LocalDate, which is immutable and carries no time of day, unlike the mutable
     * java.util.Date held in dataStamp.
     */
    private LocalDate dtEncerramento;
    private String dmMultiFormulario;
    private Integer nrMinimoLinha;
    private String dmTransferenciaExigeRoteiro;
    /**
     * The enum-typed fields from here down use null to mean "not set". Only
     * dmFaturamentoAlteraSituacaoRomaneio gets a default from its getter; the others return null
     * until a setter runs.
     */
    private TipoValidacaoCredito tipoValidacaoCredito;
    private FormaCalculoComissao formaCalculoComissao;
    private SimNao dmSugerePrecoVendaPedido;
    private SimNao dmUtilizaPrecoVenda;
    private SimNao dmBloqueiaIndiceEconomico;
    private SimNao dmFaturamentoAlteraSituacaoRomaneio;
    private TxItemNota dmTextoItemNota;
    private SimNao dmObservacaoRedespachoCliente;
    private String dmInclusaoComissoes;
    private String emailNotaEntrada;
    private SimNao dmUsaDescricaoPadrao;
    private Double peVariacaoQuantidadeVendaEstoque;
    private TipoFrete tipoFrete;
    private TipoPagamentoComissao tipoPagamentoComissao;
    private SimNao dmUtilizaFreteNacionalInternacional;
    private SimNao bloqueiaCamposNotaPorCarregamento;
    private PeriodoSemanalMensalEnum dmPeriodoSemanalMensal;
    /**
     * A plain reference that is stored and returned as is. No field is copied between it and this
     * object.
     */
    private ParametroVendaExtension parametroVendaExtension;
    private SimNao dmValidaPedidoSequencia;
    private SimNao utilizaRateioFrete;  
	private SimNao utilizaRateioSeguro;
    private AvisarBloquear dmValidacaoValorUnitarioItemNotaCliente; 
    private OrigemNomeProdutoProformaEnum dmOrigemNomeProdutoProforma;
    private AvisarBloquear dmLimiteVencidoAvisarBloquear; 
    private AvisarBloquear dmValorLimiteAvisarBloquear;
    private SimNao aprovacaoAnaliseCriticaPorSetor;
    private AvisarBloquear dmValidacaoValorFaturadoNotaCliente;
    private SimNao adicionaObservacaoItemPedido;
    
   
    /**
     * Built with this object as the event source, so every PropertyChangeEvent fired by the
     * setters reports this instance. Listeners live inside this object, and replacing it through
     * setChangeSupport leaves any listeners added to the previous instance behind.
     */
    private PropertyChangeSupport changeSupport =  new PropertyChangeSupport(this);
    
    /**
     * Add a PropertyChangeListener to the bean.
     *
     * @param l PropertyChangeListener The instance of PropertyChangeListener
     */
    public void addPropertyChangeListener(final PropertyChangeListener l)
    {
 			// Registers the listener for every property. A listener added twice is notified twice
 			// for each change.
 			changeSupport.addPropertyChangeListener(l);
    }
    
    /**
     * Remove a PropertyChangeListener from the bean.
     *
     * @param l PropertyChangeListener The instance of PropertyChangeListener
     */
    public void removePropertyChangeListener(final PropertyChangeListener l)
    {
			// Removes one registration of the listener. A null or unregistered listener causes no
			// action and no exception.
			changeSupport.removePropertyChangeListener(l);
    }
     
    /**
     * @return Returns the PropertyChangeSupport.
     */
    public PropertyChangeSupport getChangeSupport()
    {
     // Returns the live support object rather than a copy. Callers can attach a listener for a
     // single property through it, for example addPropertyChangeListener("cdEmpresa", l), and
     // receive only events fired under that name.
     return changeSupport;
    }
  
    /**
     * @param changeSupport The PropertyChangeSupport to set.
     */
    public void setChangeSupport(final PropertyChangeSupport changeSupport)
    {
    	// The previous support is captured before the swap so that it can be passed to listeners
    	// as the old value.
    	Object oldValue = this.changeSupport;
    	this.changeSupport = changeSupport;
    	// Fired through the newly installed support, so the event reaches only listeners already
    	// registered on that new object. Passing null here fails on this call, after the field has
    	// already been replaced.
    	changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
    }
	
    public AvisarBloquear getDmValorLimiteAvisarBloquear() {
		return dmValorLimiteAvisarBloquear;
	}

	public void setDmValorLimiteAvisarBloquear(
			AvisarBloquear dmValorLimiteAvisarBloquear) {
		// The old value must be read before the assignment. If it were read afterwards, both
		// values would be equal and non-null, and firePropertyChange would send no event.
		Object oldValue = this.dmValorLimiteAvisarBloquear;
    	this.dmValorLimiteAvisarBloquear = dmValorLimiteAvisarBloquear;
    	// PropertyChangeSupport sends nothing when the old and new values are equal and non-null.
    	// Setting the same enum constant twice therefore notifies listeners only once, while
    	// setting null over null still fires an event.
    	changeSupport.firePropertyChange("dmValorLimiteAvisarBloquear", oldValue, dmValorLimiteAvisarBloquear);
	}

	public AvisarBloquear getDmLimiteVencidoAvisarBloquear() {
		return dmLimiteVencidoAvisarBloquear;
	}

	public void setDmLimiteVencidoAvisarBloquear(
			AvisarBloquear dmLimiteVencidoAvisarBloquear) {
		Object oldValue = this.dmLimiteVencidoAvisarBloquear;
    	this.dmLimiteVencidoAvisarBloquear = dmLimiteVencidoAvisarBloquear;
    	changeSupport.firePropertyChange("dmLimiteVencidoAvisarBloquear", oldValue, dmLimiteVencidoAvisarBloquear);
	}

	public SimNao getDmValidaPedidoSequencia() {
		return dmValidaPedidoSequencia;
	}

	/**
	 * Same read, assign, fire sequence as the other setters. The event name given here must match
	 * the name a listener registered for, or a single-property listener will not receive it.
	 */
	public void setDmValidaPedidoSequencia(SimNao dmValidaPedidoSequencia) {
		Object oldValue = this.dmValidaPedidoSequencia;
    	this.dmValidaPedidoSequencia = dmValidaPedidoSequencia;
    	changeSupport.firePropertyChange("dmValidaPedidoSequencia", oldValue, dmValidaPedidoSequencia);
	}

	/**
     * Returns the cdEmpresa.
     * @return Integer
     */
    public Integer getCdEmpresa() {
        // Returned directly, with no defaulting. A null here means the key was never set.
        return cdEmpresa;
    }

    /**
     * Set the cdEmpresa.
     * @param cdEmpresa The cdEmpresa to set
     */
    public void setCdEmpresa(Integer cdEmpresa) {
    	// Integer equality compares values, so setting 5 when the field already holds an Integer 5
    	// sends no event, even if the object is a different one.
    	Integer oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        // Changing cdEmpresa changes both hashCode and equals. Change it only while the instance
        // is not held in a hash-based collection, or the collection will look for it under the
        // wrong hash.
        changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
    }

    /**
     * Returns the empresa.
     * @return Empresa
     */
    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * Set the empresa.
     * @param empresa The empresa to set
     */
    public void setEmpresa(Empresa empresa) {
    	// The previous Empresa reference goes to listeners as the old value. Whether an equal but
    	// separate Empresa sends an event depends on how Empresa defines equals.
    	Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    /**
     * Returns the textoGeral.
     * @return TextoGeral
     */
    public TextoGeral getTextoGeral() {
        return textoGeral;
    }

    /**
     * Set the textoGeral.
     * @param textoGeral The textoGeral to set
     */
    public void setTextoGeral(TextoGeral textoGeral) {
    	// Only the reference is stored. The TextoGeral object itself is neither copied nor
    	// inspected.
    	TextoGeral oldValue = this.textoGeral;
        this.textoGeral = textoGeral;
        changeSupport.firePropertyChange("textoGeral", oldValue, textoGeral);
    }

    /**
     * Returns the especieNotaFiscal.
     * @return EspecieNotaFiscal
     */
    public EspecieNotaFiscal getEspecieNotaFiscal() {
        return especieNotaFiscal;
    }

    /**
     * Set the especieNotaFiscal.
     * @param especieNotaFiscal The especieNotaFiscal to set
     */
    public void setEspecieNotaFiscal(EspecieNotaFiscal especieNotaFiscal) {
    	// Same pattern as the other reference setters; a null argument clears the field and is
    	// passed to listeners as the new value.
    	EspecieNotaFiscal oldValue = this.especieNotaFiscal;
        this.especieNotaFiscal = especieNotaFiscal;
        changeSupport.firePropertyChange("especieNotaFiscal", oldValue, especieNotaFiscal);
    }

    /**
     * Returns the origemSistema.
     * @return OrigemSistema
     */
    public OrigemSistema getOrigemSistema() {
        return origemSistema;
    }

    /**
     * Set the origemSistema.
     * @param origemSistema The origemSistema to set
     */
    public void setOrigemSistema(OrigemSistema origemSistema) {
    	// Stores the reference as given. Nothing here connects it to getDmExigeContabilizacao or
    	// to getMensagemValidacao.
    	OrigemSistema oldValue = this.origemSistema;
        this.origemSistema = origemSistema;
        changeSupport.firePropertyChange("origemSistema", oldValue, origemSistema);
    }

    /**
     * Returns the produto.
     * @return Produto
     */
    public Produto getProduto() {
        return produto;
    }

    /**
     * Set the produto.
     * @param produto The produto to set
     */
    public void setProduto(Produto produto) {
    	// Reference swap followed by an event. Setting a product equal to the current one, by
    	// Produto.equals, sends no event.
    	Produto oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    /**
     * Returns the indiceEconomico.
     * @return IndiceEconomico
     */
    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    /**
     * Set the indiceEconomico.
     * @param indiceEconomico The indiceEconomico to set
     */
    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
    	// Stored without checking dmBloqueiaIndiceEconomico; the two fields are set independently
    	// of each other.
    	IndiceEconomico oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }	

    /**
     * Returns the eventoFinanceiro.
     * @return EventoFinanceiro
     */
    public EventoFinanceiro getEventoFinanceiro() {
        return eventoFinanceiro;
    }

    /**
     * Set the eventoFinanceiro.
     * @param eventoFinanceiro The eventoFinanceiro to set
     */
    public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
    	// Stored and announced like the other references. Nothing in this class reads it back.
    	EventoFinanceiro oldValue = this.eventoFinanceiro;
        this.eventoFinanceiro = eventoFinanceiro;
        changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
    }

    /**
     * Returns the peVariacaoPrecoVenda.
     * @return Double
     */
    public Double getPeVariacaoPrecoVenda() {
        return peVariacaoPrecoVenda;
    }

    /**
     * Set the peVariacaoPrecoVenda.
     * @param peVariacaoPrecoVenda The peVariacaoPrecoVenda to set
     */
    public void setPeVariacaoPrecoVenda(Double peVariacaoPrecoVenda) {
    	// Double.equals compares bit patterns, so a change from 0.0 to -0.0 still fires an event,
    	// while NaN replaced by NaN does not.
    	Double oldValue = this.peVariacaoPrecoVenda;
        this.peVariacaoPrecoVenda = peVariacaoPrecoVenda;
        changeSupport.firePropertyChange("peVariacaoPrecoVenda", oldValue, peVariacaoPrecoVenda);
    }


    /**
     * Returns the nrUltimaNotaCliente.
     * @return Integer
     */
    public Integer getNrUltimaNotaCliente() {
        return nrUltimaNotaCliente;
    }

    /**
     * Set the nrUltimaNotaCliente.
     * @param nrUltimaNotaCliente The nrUltimaNotaCliente to set
     */
    public void setNrUltimaNotaCliente(Integer nrUltimaNotaCliente) {
    	// Listeners receive the old and new numbers, for example 41 and 42, only when they differ.
    	Integer oldValue = this.nrUltimaNotaCliente;
        this.nrUltimaNotaCliente = nrUltimaNotaCliente;
        changeSupport.firePropertyChange("nrUltimaNotaCliente", oldValue, nrUltimaNotaCliente);
    }


    /**
     * Returns the nrSerieNotaCliente.
     * @return String
     */
    public String getNrSerieNotaCliente() {
        return nrSerieNotaCliente;
    }

    /**
     * Set the nrSerieNotaCliente.
     * @param nrSerieNotaCliente The nrSerieNotaCliente to set
     */
    public void setNrSerieNotaCliente(String nrSerieNotaCliente) {
    	// Compared with String.equals, so replacing "1" with "1" sends no event, while replacing
    	// "1" with " 1" does.
    	String oldValue = this.nrSerieNotaCliente;
        this.nrSerieNotaCliente = nrSerieNotaCliente;
        changeSupport.firePropertyChange("nrSerieNotaCliente", oldValue, nrSerieNotaCliente);
    }


    /**
     * Returns the nrUltimaFatura.
     * @return Integer
     */
    public Integer getNrUltimaFatura() {
        return nrUltimaFatura;
    }

    /**
     * Set the nrUltimaFatura.
     * @param nrUltimaFatura The nrUltimaFatura to set
     */
    public void setNrUltimaFatura(Integer nrUltimaFatura) {
    	// Stored as given, independent of nrUltimaNotaCliente; neither setter updates the other.
    	Integer oldValue = this.nrUltimaFatura;
        this.nrUltimaFatura = nrUltimaFatura;
        changeSupport.firePropertyChange("nrUltimaFatura", oldValue, nrUltimaFatura);
    }

    /**
     * Returns the nrUltimoSeloFiscal.
     * @return Integer
     */
    public Integer getNrUltimoSeloFiscal() {
        return nrUltimoSeloFiscal;
    }

    /**
     * Set the nrUltimoSeloFiscal.
     * @param nrUltimoSeloFiscal The nrUltimoSeloFiscal to set
     */
    public void setNrUltimoSeloFiscal(Integer nrUltimoSeloFiscal) {
    	// Stored as given. Its series string lives separately in nrSerieSeloFiscal.
    	Integer oldValue = this.nrUltimoSeloFiscal;
        this.nrUltimoSeloFiscal = nrUltimoSeloFiscal;
        changeSupport.firePropertyChange("nrUltimoSeloFiscal", oldValue, nrUltimoSeloFiscal);
    }

    /**
     * Returns the nrSerieSeloFiscal.
     * @return String
     */
    public String getNrSerieSeloFiscal() {
        return nrSerieSeloFiscal;
    }

    /**
     * Set the nrSerieSeloFiscal.
     * @param nrSerieSeloFiscal The nrSerieSeloFiscal to set
     */
    public void setNrSerieSeloFiscal(String nrSerieSeloFiscal) {
    	// Any string is accepted, including an empty one. Nothing here checks it against
    	// nrUltimoSeloFiscal.
    	String oldValue = this.nrSerieSeloFiscal;
        this.nrSerieSeloFiscal = nrSerieSeloFiscal;
        changeSupport.firePropertyChange("nrSerieSeloFiscal", oldValue, nrSerieSeloFiscal);
    }

    /**
     * Returns the nrColunasCorpoNota.
     * @return Integer
     */
    public Integer getNrColunasCorpoNota() {
        return nrColunasCorpoNota;
    }

    /**
     * Set the nrColunasCorpoNota.
     * @param nrColunasCorpoNota The nrColunasCorpoNota to set
     */
    public void setNrColunasCorpoNota(Integer nrColunasCorpoNota) {
    	// Accepted without bounds. Zero or a negative value is stored just like any other number.
    	Integer oldValue = this.nrColunasCorpoNota;
        this.nrColunasCorpoNota = nrColunasCorpoNota;
        changeSupport.firePropertyChange("nrColunasCorpoNota", oldValue, nrColunasCorpoNota);
    }

    /**
     * Returns the nrLinhasCorpoNota.
     * @return Integer
     */
    public Integer getNrLinhasCorpoNota() {
        return nrLinhasCorpoNota;
    }

    /**
     * Set the nrLinhasCorpoNota.
     * @param nrLinhasCorpoNota The nrLinhasCorpoNota to set
     */
    public void setNrLinhasCorpoNota(Integer nrLinhasCorpoNota) {
    	// Also unchecked, and independent of nrMinimoLinha, which has its own setter further down.
    	Integer oldValue = this.nrLinhasCorpoNota;
        this.nrLinhasCorpoNota = nrLinhasCorpoNota;
        changeSupport.firePropertyChange("nrLinhasCorpoNota", oldValue, nrLinhasCorpoNota);
    }

    /**
     * Returns the dmNrControleNota.
     * @return String
     */
    public String getDmNrControleNota() {
        return dmNrControleNota;
    }

    /**
     * Set the dmNrControleNota.
     * @param dmNrControleNota The dmNrControleNota to set
     */
    public void setDmNrControleNota(String dmNrControleNota) {
    	// Raw String code, stored without validation against any list of allowed values.
    	String oldValue = this.dmNrControleNota;
        this.dmNrControleNota = dmNrControleNota;
        changeSupport.firePropertyChange("dmNrControleNota", oldValue, dmNrControleNota);
    }

    /**
     * Returns the dmTipoNotaSaida.
     * @return String
     */
    public String getDmTipoNotaSaida() {
        return dmTipoNotaSaida;
    }

    /**
     * Set the dmTipoNotaSaida.
     * @param dmTipoNotaSaida The dmTipoNotaSaida to set
     */
    public void setDmTipoNotaSaida(String dmTipoNotaSaida) {
    	// Same raw-code handling as the other dm String setters.
    	String oldValue = this.dmTipoNotaSaida;
        this.dmTipoNotaSaida = dmTipoNotaSaida;
        changeSupport.firePropertyChange("dmTipoNotaSaida", oldValue, dmTipoNotaSaida);
    }

    /**
     * Returns the dmTipoNumeracao.
     * @return String
     */
    public String getDmTipoNumeracao() {
        return dmTipoNumeracao;
    }

    /**
     * Set the dmTipoNumeracao.
     * @param dmTipoNumeracao The dmTipoNumeracao to set
     */
    public void setDmTipoNumeracao(String dmTipoNumeracao) {
    	// Stored as given; no numbering behaviour is derived from it in this class.
    	String oldValue = this.dmTipoNumeracao;
        this.dmTipoNumeracao = dmTipoNumeracao;
        changeSupport.firePropertyChange("dmTipoNumeracao", oldValue, dmTipoNumeracao);
    }

    /**
     * Returns the dmRetemIrrf.
     * @return String
     */
    public String getDmRetemIrrf() {
        return dmRetemIrrf;
    }

    /**
     * Set the dmRetemIrrf.
     * @param dmRetemIrrf The dmRetemIrrf to set
     */
    public void setDmRetemIrrf(String dmRetemIrrf) {
    	// A plain flag string. peIrrf and vlMinimoIrrf are not cleared or checked when it changes.
    	String oldValue = this.dmRetemIrrf;
        this.dmRetemIrrf = dmRetemIrrf;
        changeSupport.firePropertyChange("dmRetemIrrf", oldValue, dmRetemIrrf);
    }

    /**
     * Returns the dmSomaDespesasIpi.
     * @return String
     */
    public String getDmSomaDespesasIpi() {
        return dmSomaDespesasIpi;
    }

    /**
     * Set the dmSomaDespesasIpi.
     * @param dmSomaDespesasIpi The dmSomaDespesasIpi to set
     */
    public void setDmSomaDespesasIpi(String dmSomaDespesasIpi) {
    	// Stored as given. Nothing here reads it back.
    	String oldValue = this.dmSomaDespesasIpi;
        this.dmSomaDespesasIpi = dmSomaDespesasIpi;
        changeSupport.firePropertyChange("dmSomaDespesasIpi", oldValue, dmSomaDespesasIpi);
    }

    /** 
     * Returns dmNotaFiscalFatura
     * @return String
     */
    public String getDmNotaFiscalFatura() {
		return dmNotaFiscalFatura;
	}

    /**
     * set para dmNotaFiscalFatura
     * @param dmNotaFiscalFatura
     */
	public void setDmNotaFiscalFatura(String dmNotaFiscalFatura) {
		// Raw String code, with the same read, assign, fire order as every other setter.
		String oldValue = this.dmNotaFiscalFatura;
        this.dmNotaFiscalFatura = dmNotaFiscalFatura;
        changeSupport.firePropertyChange("dmNotaFiscalFatura", oldValue, dmNotaFiscalFatura);
	}

	/**
     * Returns the peIrrf.
     * @return Double
     */
    public Double getPeIrrf() {
        return peIrrf;
    }

    /**
     * Set the peIrrf.
     * @param peIrrf The peIrrf to set
     */
    public void setPeIrrf(Double peIrrf) {
    	// Any Double is accepted, including null and negative values.
    	Double oldValue = this.peIrrf;
        this.peIrrf = peIrrf;
        changeSupport.firePropertyChange("peIrrf", oldValue, peIrrf);
    }

    /**
     * Returns the vlMinimoIrrf.
     * @return Double
     */
    public Double getVlMinimoIrrf() {
        return vlMinimoIrrf;
    }

    /**
     * Set the vlMinimoIrrf.
     * @param vlMinimoIrrf The vlMinimoIrrf to set
     */
    public void setVlMinimoIrrf(Double vlMinimoIrrf) {
    	// Stored independently of peIrrf and dmRetemIrrf.
    	Double oldValue = this.vlMinimoIrrf;
        this.vlMinimoIrrf = vlMinimoIrrf;
        changeSupport.firePropertyChange("vlMinimoIrrf", oldValue, vlMinimoIrrf);
    }

    /**
     * Returns the vlMinimoFatura.
     * @return Double
     */
    public Double getVlMinimoFatura() {
        return vlMinimoFatura;
    }

    /**
     * Set the vlMinimoFatura.
     * @param vlMinimoFatura The vlMinimoFatura to set
     */
    public void setVlMinimoFatura(Double vlMinimoFatura) {
    	// Accepted as is; no lower bound is enforced in this class.
    	Double oldValue = this.vlMinimoFatura;
        this.vlMinimoFatura = vlMinimoFatura;
        changeSupport.firePropertyChange("vlMinimoFatura", oldValue, vlMinimoFatura);
    }

    /**
     * Returns the dmTipoParcela.
     * @return String
     */
    public String getDmTipoParcela() {
        return dmTipoParcela;
    }

    /**
     * Set the dmTipoParcela.
     * @param dmTipoParcela The dmTipoParcela to set
     */
    public void setDmTipoParcela(String dmTipoParcela) {
    	// Raw code. nrParcelaUnica is stored in its own field and is not touched here.
    	String oldValue = this.dmTipoParcela;
        this.dmTipoParcela = dmTipoParcela;
        changeSupport.firePropertyChange("dmTipoParcela", oldValue, dmTipoParcela);
    }

    /**
     * Returns the nrParcelaUnica.
     * @return String
     */
    public String getNrParcelaUnica() {
        return nrParcelaUnica;
    }

    /**
     * Set the nrParcelaUnica.
     * @param nrParcelaUnica The nrParcelaUnica to set
     */
    public void setNrParcelaUnica(String nrParcelaUnica) {
    	// Held as a String despite its nr prefix, so its values compare as text rather than as
    	// numbers.
    	String oldValue = this.nrParcelaUnica;
        this.nrParcelaUnica = nrParcelaUnica;
        changeSupport.firePropertyChange("nrParcelaUnica", oldValue, nrParcelaUnica);
    }

    /**
     * Returns the dmDispensaVisto.
     * @return String
     */
    public String getDmDispensaVisto() {
        return dmDispensaVisto;
    }

    /**
     * Set the dmDispensaVisto.
     * @param dmDispensaVisto The dmDispensaVisto to set
     */
    public void setDmDispensaVisto(String dmDispensaVisto) {
    	// Stored as a raw String code.
    	String oldValue = this.dmDispensaVisto;
        this.dmDispensaVisto = dmDispensaVisto;
        changeSupport.firePropertyChange("dmDispensaVisto", oldValue, dmDispensaVisto);
    }

    /** 
     * Indica se exige o uso da contabilidade
     * @see ParametroContabilItf#getDmExigeContabilizacao()
     */
    @Override
    public String getDmExigeContabilizacao() {
        // Implements ParametroContabilItf by returning the raw field. A null is passed through
        // unchanged, and any interpretation of the code is left to the caller.
        return dmExigeContabilizacao;
    }

    /**
     * Set the dmExigeContabilizacao.
     * @param dmExigeContabilizacao The dmExigeContabilizacao to set
     */
    public void setDmExigeContabilizacao(String dmExigeContabilizacao) {
    	// Changing this value does not change getMensagemValidacao, which returns a constant.
    	String oldValue = this.dmExigeContabilizacao;
        this.dmExigeContabilizacao = dmExigeContabilizacao;
        changeSupport.firePropertyChange("dmExigeContabilizacao", oldValue, dmExigeContabilizacao);
    }

    /**
     * Returns the dataStamp.
     * @return Date
     */
    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * Set the dataStamp.
     * @param dataStamp The dataStamp to set
     */
    public void setDataStamp(Date dataStamp) {
    	// No defensive copy is made. The listener and this object share the same mutable Date, so
    	// a later change to that Date object is seen through both.
    	Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * Returns the usuarioStamp.
     * @return String
     */
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * Set the usuarioStamp.
     * @param usuarioStamp The usuarioStamp to set
     */
    public void setUsuarioStamp(String usuarioStamp) {
    	// Stored as given. Nothing in this class sets it on its own.
    	String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * Returns the pePis
     * @return Double
     */
	public Double getPePis() {
		return pePis;
	}

	/** 
	 * Set para pePis
	 * @param pePis
	 */
	public void setPePis(Double pePis) {
    	// The same nullable Double handling as peIrrf.
    	Double oldValue = this.pePis;
        this.pePis = pePis;
        changeSupport.firePropertyChange("pePis", oldValue, pePis);
	}

	/**
	 * returns peCofins
	 * @return Double
	 */
	public Double getPeCofins() {
		return peCofins;
	}

	/**
	 * Set para peCofins
	 * @param peCofins
	 */
	public void setPeCofins(Double peCofins) {
    	// Stored independently of pePis and peCsll.
    	Double oldValue = this.peCofins;
        this.peCofins = peCofins;
        changeSupport.firePropertyChange("peCofins", oldValue, peCofins);
	}

	/**
	 * Returns peCsll
	 * @return Double
	 */
	public Double getPeCsll() {
		return peCsll;
	}

	/**
	 * setPeCsll
	 * @param peCsll
	 */
	public void setPeCsll(Double peCsll) {
    	// Accepted without range checks.
    	Double oldValue = this.peCsll;
        this.peCsll = peCsll;
        changeSupport.firePropertyChange("peCsll", oldValue, peCsll);
	}

	/**
	 * retorna dmPedidoLiberado
	 * @return String
	 */
	public String getDmPedidoLiberado() {
		return dmPedidoLiberado;
	}

	/**
	 * setDmPedidoLiberado
	 * @param dmPedidoLiberado
	 */
	public void setDmPedidoLiberado(String dmPedidoLiberado) {
    	// Raw String code, stored as given.
    	String oldValue = this.dmPedidoLiberado;
        this.dmPedidoLiberado = dmPedidoLiberado;
        changeSupport.firePropertyChange("dmPedidoLiberado", oldValue, dmPedidoLiberado);
	}

	/**
	 * returns unidadeMedida
	 * @return UnidadeMedida
	 */
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	/**
	 * Set para unidadeMedida
	 * @param unidadeMedida
	 */
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
    	// Stored separately from unidadeMedidaGer. The two units are never compared or
    	// synchronised.
    	UnidadeMedida oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	
	/**
	 * returns unidadeMedidaGer
	 * @return UnidadeMedida
	 */
	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	/**
	 * set unidadeMedidaGer
	 * @param unidadeMedidaGer
	 */
	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
    	// Same reference handling as setUnidadeMedida, under its own event name.
    	UnidadeMedida oldValue = this.unidadeMedidaGer;
        this.unidadeMedidaGer = unidadeMedidaGer;
        changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
	}
	
	/**
	 * returns dtEncerramento
	 * @return LocalDate
	 */
	public LocalDate getDtEncerramento() {
		return dtEncerramento;
	}

	/**
	 * set dtEncerramento
	 * @param dtEncerramento
	 */
	public void setDtEncerramento(LocalDate dtEncerramento) {
    	// Joda LocalDate is immutable, so sharing the reference with listeners cannot let either
    	// side alter the stored date.
    	LocalDate oldValue = this.dtEncerramento;
        this.dtEncerramento = dtEncerramento;
        changeSupport.firePropertyChange("dtEncerramento", oldValue, dtEncerramento);
	}

	/**
	 * Returns dmMultiFormulario
	 * @return String
	 */
	public String getDmMultiFormulario() {
		return dmMultiFormulario;
	}

	/**
	 * set dmMultiFormulario
	 * @param dmMultiFormulario
	 */
	public void setDmMultiFormulario(String dmMultiFormulario) {
    	// Raw String code.
    	String oldValue = this.dmMultiFormulario;
        this.dmMultiFormulario = dmMultiFormulario;
        changeSupport.firePropertyChange("dmMultiFormulario", oldValue, dmMultiFormulario);
	}

	
	/**
	 * transferencia exige roteiro
	 * @return String
	 */
	public String getDmTransferenciaExigeRoteiro() {
		return dmTransferenciaExigeRoteiro;
	}

	/**
	 * set transf exige
	 * @param dmTransferenciaExigeRoteiro
	 */
	public void setDmTransferenciaExigeRoteiro(String dmTransferenciaExigeRoteiro) {
    	// Raw String code, stored and announced like the other dm strings.
    	String oldValue = this.dmTransferenciaExigeRoteiro;
        this.dmTransferenciaExigeRoteiro = dmTransferenciaExigeRoteiro;
        changeSupport.firePropertyChange("dmTransferenciaExigeRoteiro", oldValue, dmTransferenciaExigeRoteiro);
	}
	
    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {                
        // Combines the class name with cdEmpresa, so two objects with the same cdEmpresa hash
        // alike. Every other setter leaves the hash unchanged, and only setCdEmpresa can move it.
        return BeanUtils.calculateHashcode(getClass().getName(), this.cdEmpresa);
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {             
        // Identity short-circuit: this is the only way two instances that both have a null
        // cdEmpresa compare as equal.
        if (this == o) { 
            return true; 
        } 	                                       
        if (o == null) { 
            return false; 
        } 	
        // instanceof also accepts subclasses, so a subclass instance can be equal to this one when
        // its cdEmpresa matches.
        if (!(o instanceof ParametroVenda)) { 
            return false; 
        } 	

        ParametroVenda castedObj = (ParametroVenda) o ;	

        // Both keys must be non-null. For example, keys 3 and 3 give true, while 3 against null,
        // or null against null on different objects, fall through to false.
        if (cdEmpresa != null &&  castedObj.cdEmpresa != null) {
            return cdEmpresa.equals(castedObj.cdEmpresa);
        }
        return false;
    }
    
    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
       // Covers only the fields from peVariacaoPrecoVenda to dmPedidoLiberado. Fields declared
       // after dmPedidoLiberado, along with cdEmpresa and the object references, are left out.
       StringBuffer buffer = new StringBuffer();

     	buffer.append("[ParametroVenda:");
		// Labels follow the previous value with no separator. A sample output begins
		// "[ParametroVenda:peVariacaoPrecoVenda:2.5nrUltimaNotaCliente:10", and a null field
		// prints as "null".
		buffer.append("peVariacaoPrecoVenda:");
		buffer.append(this.peVariacaoPrecoVenda);
		buffer.append("nrUltimaNotaCliente:");
		buffer.append(this.nrUltimaNotaCliente);
		buffer.append("nrSerieNotaCliente:");
		buffer.append(this.nrSerieNotaCliente);
		buffer.append("nrUltimaFatura:");
		buffer.append(this.nrUltimaFatura);
		buffer.append("nrUltimoSeloFiscal:");
		buffer.append(this.nrUltimoSeloFiscal);
		buffer.append("nrSerieSeloFiscal:");
		buffer.append(this.nrSerieSeloFiscal);
		buffer.append("nrColunasCorpoNota:");
		buffer.append(this.nrColunasCorpoNota);
		buffer.append("nrLinhasCorpoNota:");
		buffer.append(this.nrLinhasCorpoNota);
		buffer.append("dmNrControleNota:");
		buffer.append(this.dmNrControleNota);
		buffer.append("dmTipoNotaSaida:");
		buffer.append(this.dmTipoNotaSaida);
		buffer.append("dmTipoNumeracao:");
		buffer.append(this.dmTipoNumeracao);
		buffer.append("dmRetemIrrf:");
		buffer.append(this.dmRetemIrrf);
		buffer.append("dmSomaDespesasIpi:");
		buffer.append(this.dmSomaDespesasIpi);
		buffer.append("dmNotaFiscalFatura:");
		buffer.append(this.dmNotaFiscalFatura);
		buffer.append("peIrrf:");
		buffer.append(this.peIrrf);
		buffer.append("vlMinimoIrrf:");
		buffer.append(this.vlMinimoIrrf);
		buffer.append("vlMinimoFatura:");
		buffer.append(this.vlMinimoFatura);
		buffer.append("dmTipoParcela:");
		buffer.append(this.dmTipoParcela);
		buffer.append("nrParcelaUnica:");
		buffer.append(this.nrParcelaUnica);
		buffer.append("dmDispensaVisto:");
		buffer.append(this.dmDispensaVisto);
		buffer.append("dmExigeContabilizacao:");
		buffer.append(this.dmExigeContabilizacao);
		buffer.append("dataStamp:");
		buffer.append(this.dataStamp);
		buffer.append("usuarioStamp:");
		buffer.append(this.usuarioStamp);
		buffer.append("pePis:");
		buffer.append(this.pePis);
		buffer.append("peCofins:");
		buffer.append(this.peCofins);
		buffer.append("peCsll:");
		buffer.append(this.peCsll);
		buffer.append("dmPedidoLiberado:");
		buffer.append(this.dmPedidoLiberado);
		buffer.append("]");
          
        // Built with StringBuffer, and unlike the setters it fires no events.
        return buffer.toString();  
    }
    
	public Integer getNrMinimoLinha() {
		return nrMinimoLinha;
	}

	/**
	 * The parameter name differs from the field, but the event still goes out under
	 * "nrMinimoLinha", which is the name listeners must filter on.
	 */
	public void setNrMinimoLinha(Integer nrMinimoLinhas) {
    	Integer oldValue = this.nrMinimoLinha;
    	this.nrMinimoLinha = nrMinimoLinhas;
        changeSupport.firePropertyChange("nrMinimoLinha", oldValue, nrMinimoLinhas);
	}

    /**
     * Retorna a mensagem de validação da exigencia da geração da précontabilidade
     * @return String
     * @see ParametroContabilItf#getMensagemValidacao()
     */
    @Override
    public String getMensagemValidacao() {
        // Returns the same fixed key for every instance and reads no field, so its result never
        // depends on dmExigeContabilizacao.
        return "PARAMETRO_VENDA_EXIGE_PRE_CONTABILIDADE";
    }
    
    /**
     * Unlike most pairs in this class, the setter comes before the getter here; the behaviour is
     * the same read, assign, fire sequence.
     */
    public void setTipoValidacaoCredito(TipoValidacaoCredito tipoValidacaoCredito) {
		TipoValidacaoCredito oldValue = this.tipoValidacaoCredito;
		this.tipoValidacaoCredito = tipoValidacaoCredito;
		changeSupport.firePropertyChange("tipoValidacaoCredito", oldValue, tipoValidacaoCredito);
	}
	
	public TipoValidacaoCredito getTipoValidacaoCredito() {
		return this.tipoValidacaoCredito;
	}
	
	/**
	 * Stored as given; null clears the calculation choice, and getFormaCalculoComissao then
	 * returns null.
	 */
	public void setFormaCalculoComissao(FormaCalculoComissao formaCalculoComissao) {
		FormaCalculoComissao oldValue = this.formaCalculoComissao;
		this.formaCalculoComissao = formaCalculoComissao;
		changeSupport.firePropertyChange("formaCalculoComissao", oldValue, formaCalculoComissao);
	}
	
	public FormaCalculoComissao getFormaCalculoComissao() {
		return this.formaCalculoComissao;
	}

	public SimNao getDmSugerePrecoVendaPedido() {
		return dmSugerePrecoVendaPedido;
	}

	/**
	 * Stored independently of dmUtilizaPrecoVenda.
	 */
	public void setDmSugerePrecoVendaPedido(SimNao dmSugerePrecoVendaPedido) {
		Object oldValue = this.dmSugerePrecoVendaPedido;
    	this.dmSugerePrecoVendaPedido = dmSugerePrecoVendaPedido;
    	changeSupport.firePropertyChange("dmSugerePrecoVendaPedido", oldValue, dmSugerePrecoVendaPedido);
	}

	/**
	 * The old value is typed as SimNao here rather than Object. The event sent is the same either
	 * way.
	 */
	public void setDmUtilizaPrecoVenda(SimNao dmUtilizaPrecoVenda) {
		SimNao oldValue = this.dmUtilizaPrecoVenda;
    	this.dmUtilizaPrecoVenda = dmUtilizaPrecoVenda;
    	changeSupport.firePropertyChange("dmUtilizaPrecoVenda", oldValue, dmUtilizaPrecoVenda);
	}

	public SimNao getDmUtilizaPrecoVenda() {
		return dmUtilizaPrecoVenda;
	}
	
	public TxItemNota getDmTextoItemNota() {
		return this.dmTextoItemNota;
	}

	/**
	 * Stores the enum as given and fires an event under "dmTextoItemNota".
	 */
	public void setDmTextoItemNota(TxItemNota dmTextoItemNota) {
		TxItemNota oldValue = this.dmTextoItemNota;
		this.dmTextoItemNota = dmTextoItemNota;
		changeSupport.firePropertyChange("dmTextoItemNota", oldValue, dmTextoItemNota);
		
	}

	/**
	 * Stored without reference to indiceEconomico, which keeps its own value.
	 */
	public void setDmBloqueiaIndiceEconomico(SimNao dmBloqueiaIndiceEconomico) {
		SimNao oldValue = this.dmBloqueiaIndiceEconomico;
		this.dmBloqueiaIndiceEconomico = dmBloqueiaIndiceEconomico;
		changeSupport.firePropertyChange("dmBloqueiaIndiceEconomico", oldValue, dmBloqueiaIndiceEconomico);
	}
	
	public SimNao getDmBloqueiaIndiceEconomico() {
		return dmBloqueiaIndiceEconomico;
	}

	/**
	 * Quando ainda não definido, assume SIM.
	 * @return SimNao
	 */
	public SimNao getDmFaturamentoAlteraSituacaoRomaneio() {
		// A value that has been set explicitly, including NAO, is returned unchanged.
		if( this.dmFaturamentoAlteraSituacaoRomaneio != null ){
			return this.dmFaturamentoAlteraSituacaoRomaneio;
		}
		// The default is written into the field without firing an event, so listeners never see
		// this SIM. After the first read the field is non-null. If the field is later set to null,
		// the next read stores SIM again.
		this.dmFaturamentoAlteraSituacaoRomaneio = SimNao.SIM;	
		return this.dmFaturamentoAlteraSituacaoRomaneio;
	}

	public void setDmFaturamentoAlteraSituacaoRomaneio(SimNao dmFaturaAoGerarNotaFiscal) {
		// Reads the raw field rather than the getter, so the old value sent to listeners can be
		// null even though the getter never returns null.
		Object oldValue = this.dmFaturamentoAlteraSituacaoRomaneio;
    	this.dmFaturamentoAlteraSituacaoRomaneio = dmFaturaAoGerarNotaFiscal;
    	changeSupport.firePropertyChange("dmFaturaAoGerarNotaFiscal", oldValue, dmFaturaAoGerarNotaFiscal);
	}

	public SimNao getDmObservacaoRedespachoCliente() {
		return dmObservacaoRedespachoCliente;
	}

	/**
	 * Stored as given; a null value means unset.
	 */
	public void setDmObservacaoRedespachoCliente(SimNao dmObservacaoRedespachoCliente) {
		Object oldValue = this.dmObservacaoRedespachoCliente;
    	this.dmObservacaoRedespachoCliente = dmObservacaoRedespachoCliente;
    	changeSupport.firePropertyChange("dmObservacaoRedespachoCliente", oldValue, dmObservacaoRedespachoCliente);
	}

	public String getDmInclusaoComissoes() {
		return dmInclusaoComissoes;
	}

	/**
	 * A raw String code, not a SimNao like the flags around it.
	 */
	public void setDmInclusaoComissoes(String dmInclusaoComissoes) {
		Object oldValue = this.dmInclusaoComissoes;
    	this.dmInclusaoComissoes = dmInclusaoComissoes;
    	changeSupport.firePropertyChange("dmInclusaoComissoes", oldValue, dmInclusaoComissoes);
	}
	
	/**
	 * Returns the emailNotaEntrada.
	 * @return String
	 */
	public String getEmailNotaEntrada() {
	    return emailNotaEntrada;
	}
	
	/**
	 * Set the emailNotaEntrada.
	 * @param emailNotaEntrada The emailNotaEntrada to set
	 */
	public void setEmailNotaEntrada(String emailNotaEntrada) {
		// Any string is stored; no address format is checked here.
		Object oldValue = this.emailNotaEntrada;
	    this.emailNotaEntrada = emailNotaEntrada;
	    changeSupport.firePropertyChange("emailNotaEntrada", oldValue, emailNotaEntrada);
	}
	
	public boolean canUseDescricaoPadrao() {
		// Reads through the getter. SIM gives true, while NAO or null give false, because
		// SIM.equals(null) is false.
		return SimNao.SIM.equals(getDmUsaDescricaoPadrao());
	}

	public SimNao getDmUsaDescricaoPadrao() {
		return dmUsaDescricaoPadrao;
	}

	/**
	 * This is the setting that canUseDescricaoPadrao checks; changing it changes that method's
	 * answer at once.
	 */
	public void setDmUsaDescricaoPadrao(SimNao dmUsaDescricaoPadrao) {
		Object oldValue = this.dmUsaDescricaoPadrao;
	    this.dmUsaDescricaoPadrao = dmUsaDescricaoPadrao;
	    changeSupport.firePropertyChange("dmUsaDescricaoPadrao", oldValue, dmUsaDescricaoPadrao);
	}

	public Double getPeVariacaoQuantidadeVendaEstoque() {
		return peVariacaoQuantidadeVendaEstoque;
	}

	/**
	 * A nullable Double with no range check, separate from peVariacaoPrecoVenda.
	 */
	public void setPeVariacaoQuantidadeVendaEstoque(Double peVariacaoQuantidadeVendaEstoque) {
		Object oldValue = this.peVariacaoQuantidadeVendaEstoque;
	    this.peVariacaoQuantidadeVendaEstoque = peVariacaoQuantidadeVendaEstoque;
	    changeSupport.firePropertyChange("peVariacaoQuantidadeVendaEstoque", oldValue, peVariacaoQuantidadeVendaEstoque);
	}
	
	/**
	 * Retorna o Tipo de Frete.
	 * @return TipoFrete
	 */
	public TipoFrete getTipoFrete() {
		return tipoFrete;
	}

	/**
	 * Stores the reference as given and fires an event under "tipoFrete".
	 */
	public void setTipoFrete(TipoFrete tipoFrete) {
		TipoFrete oldValue = this.tipoFrete;
	    this.tipoFrete = tipoFrete;
	    changeSupport.firePropertyChange("tipoFrete", oldValue, tipoFrete);
	}
	
	public TipoPagamentoComissao getTipoPagamentoComissao() {
		return tipoPagamentoComissao;
	}
	
	/**
	 * Stored as given; null means not set.
	 */
	public void setTipoPagamentoComissao(TipoPagamentoComissao tipoPagamentoComissao) {
		Object oldValue = this.tipoPagamentoComissao;
	    this.tipoPagamentoComissao = tipoPagamentoComissao;
	    changeSupport.firePropertyChange("tipoPagamentoComissao", oldValue, tipoPagamentoComissao);
	}
	
	public ParametroVendaExtension getParametroVendaExtension() {
		return parametroVendaExtension;
	}
	
	/**
	 * Swaps only the reference. The extension object's own state is neither copied nor inspected.
	 */
	public void setParametroVendaExtension(ParametroVendaExtension parametroVendaExtension) {
		Object oldValue = this.parametroVendaExtension;
	    this.parametroVendaExtension = parametroVendaExtension;
	    changeSupport.firePropertyChange("parametroVendaExtension", oldValue, parametroVendaExtension);
	}

	public SimNao getDmUtilizaFreteNacionalInternacional() {
		return dmUtilizaFreteNacionalInternacional;
	}
	
	/**
	 * Stored as a SimNao; null means not set.
	 */
	public void setDmUtilizaFreteNacionalInternacional(SimNao dmUtilizaFreteNacionalInternacional) {
		Object oldValue = this.dmUtilizaFreteNacionalInternacional;
	    this.dmUtilizaFreteNacionalInternacional = dmUtilizaFreteNacionalInternacional;
	    changeSupport.firePropertyChange("dmUtilizaFreteNacionalInternacional", oldValue, dmUtilizaFreteNacionalInternacional);
	}
		
	public SimNao getBloqueiaCamposNotaPorCarregamento() {
		return bloqueiaCamposNotaPorCarregamento;
	}
	
	/**
	 * This field has no dm prefix, but its handling is the same as the dm flags.
	 */
	public void setBloqueiaCamposNotaPorCarregamento(SimNao bloqueiaCamposNotaPorCarregamento) {
		Object oldValue = this.bloqueiaCamposNotaPorCarregamento;
	    this.bloqueiaCamposNotaPorCarregamento = bloqueiaCamposNotaPorCarregamento;
	    changeSupport.firePropertyChange("bloqueiaCamposNotaPorCarregamento", oldValue, bloqueiaCamposNotaPorCarregamento);
	}
	
	public PeriodoSemanalMensalEnum getDmPeriodoSemanalMensal() {
		return dmPeriodoSemanalMensal;
	}	
	
	/**
	 * Stored as given. Nothing in this class uses it.
	 */
	public void setDmPeriodoSemanalMensal(PeriodoSemanalMensalEnum dmPeriodoSemanalMensal) {
		Object oldValue = this.dmPeriodoSemanalMensal;
	    this.dmPeriodoSemanalMensal = dmPeriodoSemanalMensal;
	    changeSupport.firePropertyChange("dmPeriodoSemanalMensal", oldValue, dmPeriodoSemanalMensal);
	}

	public SimNao getUtilizaRateioSeguro() {
		return utilizaRateioSeguro;
	}

	/**
	 * Set independently of utilizaRateioFrete, even though the two are declared next to each
	 * other.
	 */
	public void setUtilizaRateioSeguro(SimNao utilizaRateioSeguro) {
		Object oldValue = this.utilizaRateioSeguro;
	    this.utilizaRateioSeguro = utilizaRateioSeguro;
	    changeSupport.firePropertyChange("utilizaRateioSeguro", oldValue, utilizaRateioSeguro);
	}

	public SimNao getUtilizaRateioFrete() {
		return utilizaRateioFrete;
	}

	/**
	 * Stored as given, under the event name "utilizaRateioFrete".
	 */
	public void setUtilizaRateioFrete(SimNao utilizaRateioFrete) {
		Object oldValue = this.utilizaRateioFrete;
	    this.utilizaRateioFrete = utilizaRateioFrete;
	    changeSupport.firePropertyChange("utilizaRateioFrete", oldValue, utilizaRateioFrete);
	}
	
	public Pessoa getFuncionarioPadrao() {
		return funcionarioPadrao;
	}
	
	/**
	 * Stores the Pessoa reference without copying it.
	 */
	public void setFuncionarioPadrao(Pessoa funcionarioPadrao) {
		Object oldValue = this.funcionarioPadrao;
	    this.funcionarioPadrao = funcionarioPadrao;
	    changeSupport.firePropertyChange("funcionarioPadrao", oldValue, funcionarioPadrao);
	}

	public AvisarBloquear getDmValidacaoValorUnitarioItemNotaCliente() {
		return dmValidacaoValorUnitarioItemNotaCliente;
	}

	public void setDmValidacaoValorUnitarioItemNotaCliente(
			AvisarBloquear dmValidacaoValorUnitarioItemNotaCliente) {
		// Stored as given; nothing in this class acts on it.
		Object oldValue = this.dmValidacaoValorUnitarioItemNotaCliente;
	    this.dmValidacaoValorUnitarioItemNotaCliente = dmValidacaoValorUnitarioItemNotaCliente;
	    changeSupport.firePropertyChange("dmValidacaoValorUnitarioItemNotaCliente", oldValue, dmValidacaoValorUnitarioItemNotaCliente);
	}
	
	public OrigemNomeProdutoProformaEnum getDmOrigemNomeProdutoProforma() {
		return dmOrigemNomeProdutoProforma;
	}
	
	public void setDmOrigemNomeProdutoProforma(
			OrigemNomeProdutoProformaEnum dmOrigemNomeProdutoProforma) {
		// Stored as given, under the event name "dmOrigemNomeProdutoProforma".
		Object oldValue = this.dmOrigemNomeProdutoProforma;
	    this.dmOrigemNomeProdutoProforma = dmOrigemNomeProdutoProforma;
	    changeSupport.firePropertyChange("dmOrigemNomeProdutoProforma", oldValue, dmOrigemNomeProdutoProforma);
	}

	public SimNao getAprovacaoAnaliseCriticaPorSetor() {
		return aprovacaoAnaliseCriticaPorSetor;
	}

	public void setAprovacaoAnaliseCriticaPorSetor(
			SimNao aprovacaoAnaliseCriticaPorSetor) {
		// A plain SimNao flag, stored as given.
		Object oldValue = this.aprovacaoAnaliseCriticaPorSetor;
	    this.aprovacaoAnaliseCriticaPorSetor = aprovacaoAnaliseCriticaPorSetor;
	    changeSupport.firePropertyChange("aprovacaoAnaliseCriticaPorSetor", oldValue, aprovacaoAnaliseCriticaPorSetor);
	}

	public AvisarBloquear getDmValidacaoValorFaturadoNotaCliente() {
		return dmValidacaoValorFaturadoNotaCliente;
	}

	public void setDmValidacaoValorFaturadoNotaCliente(AvisarBloquear dmValidacaoValorFaturadoNotaCliente) {
		// Stored independently of dmValidacaoValorUnitarioItemNotaCliente.
		Object oldValue= this.dmValidacaoValorFaturadoNotaCliente;
		this.dmValidacaoValorFaturadoNotaCliente = dmValidacaoValorFaturadoNotaCliente;
		changeSupport.firePropertyChange("dmValidacaoValorFaturadoNotaCliente", oldValue, dmValidacaoValorFaturadoNotaCliente);
	}

	public SimNao getAdicionaObservacaoItemPedido() {
		return adicionaObservacaoItemPedido;
	}
	

	public void setAdicionaObservacaoItemPedido(SimNao adicionaObservacaoItemPedido) {
		  // Like every other setter, this one captures the old value first so that
		  // firePropertyChange can compare the two and skip the event when they are equal and
		  // non-null.
		  Object oldValue = this.adicionaObservacaoItemPedido;
		  this.adicionaObservacaoItemPedido = adicionaObservacaoItemPedido;
		  changeSupport.firePropertyChange("adicionaObservacaoItemPedido", oldValue, adicionaObservacaoItemPedido);
	}
	
}
