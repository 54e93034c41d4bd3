/*
 * Holds one company's sales-order settings as a JavaBean. Each setter saves the current value,
 * stores the new one and fires a property change event through one shared PropertyChangeSupport,
 * so registered listeners get the property name with its old and new values. Flags use two
 * encodings. String fields are read by helper methods as "S" for yes, and SimNao fields are
 * compared with SIM. A null flag reads as no everywhere except utilizaProduto and
 * condicaoPagamentoAPartirCliente, where it reads as yes. Identity rests on the company code
 * alone, because equals and hashCode look at no other field.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.enums.AvisarBloquear;
import com.belrifen.antara.enums.ControleNumeroPedidoVenda;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoExigeCartela;
import com.belrifen.antara.enums.TipoValidacaoVinculoPedidoVolumeEnum;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ModalidadePagamento;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Instances travel as Serializable beans, and the change-support field is serialized with them,
 * since it is an ordinary non-transient field.
 */
public class ParametroPedido implements Serializable {

	/**
	 * This company code is the only field equals and hashCode read. Two instances with the same
	 * code are equal whatever their other settings, and an instance with a null code equals only
	 * itself.
	 */
	private Integer cdEmpresa;
	/**
	 * This field is kept apart from cdEmpresa. setEmpresa does not update the code, so equality
	 * and hashing ignore which Empresa is set here.
	 */
	private Empresa empresa;
	/**
	 * This audit value, like usuarioStamp, changes only through its setter, and nothing in this
	 * class fills it automatically.
	 */
	private Date dataStamp;

	/**
	 * This and the String flags below it are read by their utiliza helper as exactly "S" for yes.
	 * Null, "N", lowercase "s" or any other text all read as no.
	 */
	private String dmEstadoPeleVenda;

	private String dmTamanho;
	private String dmQualidade;
	private String dmTipoAcabado;
	private String dmCorFundo;
	private String dmCorCliente;
	/**
	 * No helper method reads this flag, so callers compare the raw String themselves.
	 */
	private String dmGrupoAnimal;
	private String dmModulo;

	private String dmAnimalBase;

	private String dmPais;
	private String dmTamanhoAnimal;
	private String dmPigmento;
	private String dmBrilho;
	private String dmFixacao;
	private String dmEspessura;
	private String dmCompanhia;
	private String dmPeImposto;
	private String dmPeTransfIcms;
	private String dmModulacaoVenda;
	/**
	 * This flag is read inverted: utilizaProduto is false only for exactly "N", so null also
	 * counts as in use.
	 */
	private String dmProduto;
	private String dmToque;
	private String dmArtigoCliente;
	/**
	 * These three release flags are plain Strings with no helper here, and nothing restricts the
	 * text they hold.
	 */
	private String dmLiberaComercialAutomatico;
	private String dmLiberaFinanceiroAutomatico;
	private String dmLiberaDirecaoAutomatico;
	/**
	 * The SimNao flags from here down are nullable. Where a helper exists, null reads as no,
	 * except dmCondPagDoCliente.
	 */
	private SimNao dmCarregaDadosPedido;
	private TipoExigeCartela dmExigeCartela;
	private SimNao dmModeloCliente;
	private SimNao dmSugereVlModulacao;
	private SimNao dmAtualizaDataLiberacao;
	private SimNao dmAceitaPrecoZero;
	private SimNao dmPermiteEncerrarOpAberta;
	/**
	 * When this is null, condicaoPagamentoAPartirCliente treats it as yes.
	 */
	private SimNao dmCondPagDoCliente;

	private ControleNumeroPedidoVenda dmControleNrPedidoVenda;
	private RoteiroProducao roteiroProducao;

	/**
	 * These entity references have no helper logic. Each setter fires its event under its own
	 * field name.
	 */
	private Pessoa pessoaRepresentanteImp;
	private CondicaoPagamento condicaoPagamentoImp;
	private IndiceEconomico indiceEconomicoImp;
	private Empresa empresaImp;
	private TipoPedido tipoPedidoImp;
	private ModalidadePagamento modalidadePagamentoImp;
	private Companhia companhiaImp;
	private DetalheCaracteristica estadoPeleImp;
	private UnidadeMedida unidadeMedidaImp;

	private String usuarioStamp;

	/**
	 * This limit is a nullable Integer with no default, so readers must handle null before any
	 * arithmetic.
	 */
	private Integer limiteDeCaracteresNaImpressao;

	private SimNao dmLivreEscolhaCliente;

	private SimNao dmTipoCupim;
	private SimNao dmExigeQuantidadeModulacao;
	private SimNao dmExigeNrPedidoCliente;
	private SimNao dmPermiteAlterarQtde;
	private SimNao dmUtilizaPedidoProforma;
	private SimNao dmUtilizaOfficialQuotation;
	private SimNao dmPermiteContratoVendas;
	/**
	 * Three helper methods read this enum, and a null value makes all three return false.
	 */
	private TipoValidacaoVinculoPedidoVolumeEnum dmTipoValidacaoVinculoPedidoVolume;

	/**
	 * This length setting is nullable and is stored without range checks, so zero or negative
	 * values pass through unchanged.
	 */
	private Integer nrCaracteresNrPedido;

	/**
	 * The address is stored exactly as given, with no format check here.
	 */
	private String emailNotaEntrada;

	/**
	 * This field lacks the dm prefix, and its event name matches the field name as written.
	 */
	private SimNao validaNrPedidoCliente;

	private SimNao dmUtilizaProdutoCliente;

	private SimNao dmExigeCompanhia;

	private SimNao dmObrigaPrecoOfficialQuotation;

	private SimNao geraFluxoCaixaPrevisto;

	private String dmTipoAtendimentoPadrao;

	private SimNao dmUtilizaGrade;

	private PrincipalGerencial dmPrincipalGerencial;

	private SimNao dmPermiteQtdExcedenteVinculoPedidoVolume;

	private SimNao dmValidarCaracteristicasDaOPNaNotaCliente;

	private SimNao dmExigeSenhaAlteracaoPrecoVenda;

	private SimNao dmExigeSenhaAlteracaoQuantidadeFaturamento;

	private SimNao dmPermiteProdDiffOPeItemPedido;

	private SimNao dmAbrirDocumentos;

	private AvisarBloquear dmValorLimiteAvisarBloquear;

	private SimNao dmComissaoObrigatoria;

	/**
	 * The change-support object is created with this bean as the event source, so every listener
	 * sees this instance. All setters share it, and building it at declaration means it exists
	 * before any setter runs.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	/**
	 * The listener is registered for every property. Adding the same listener twice makes
	 * PropertyChangeSupport notify it twice for each change.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public AvisarBloquear getDmValorLimiteAvisarBloquear() {
		return dmValorLimiteAvisarBloquear;
	}

	public void setDmValorLimiteAvisarBloquear(
			AvisarBloquear dmValorLimiteAvisarBloquear) {
		// The old value must be read before the assignment. Otherwise the event would carry the
		// new value twice, and PropertyChangeSupport would drop it as no change.
		final Object oldValue = this.dmValorLimiteAvisarBloquear;
		this.dmValorLimiteAvisarBloquear = dmValorLimiteAvisarBloquear;
		// PropertyChangeSupport fires nothing when the old and new values are equal and non-null.
		// For example, setting AVISAR over AVISAR is silent, while setting null over null still
		// sends an event.
		this.changeSupport.firePropertyChange("dmValorLimiteAvisarBloquear",
				oldValue, dmValorLimiteAvisarBloquear);
	}

	public SimNao getDmPermiteProdDiffOPeItemPedido() {
		return dmPermiteProdDiffOPeItemPedido;
	}

	public void setDmPermiteProdDiffOPeItemPedido(
			SimNao dmPermiteProdDiffOPeItemPedido) {
		// Every setter below follows the same save, assign, fire order for the reason described
		// above.
		final SimNao oldValue = this.dmPermiteProdDiffOPeItemPedido;
		this.dmPermiteProdDiffOPeItemPedido = dmPermiteProdDiffOPeItemPedido;
		this.changeSupport.firePropertyChange("dmPermiteProdDiffOPeItemPedido",
				oldValue, dmPermiteProdDiffOPeItemPedido);
	}

	public SimNao getDmExigeCompanhia() {
		return dmExigeCompanhia;
	}

	public void setDmExigeCompanhia(SimNao dmExigeCompanhia) {
		final SimNao oldValue = this.dmExigeCompanhia;
		this.dmExigeCompanhia = dmExigeCompanhia;
		// The string passed here is the property name listeners filter on. Renaming the field
		// without changing this literal would silently stop listeners bound to the old name.
		this.changeSupport.firePropertyChange("dmExigeCompanhia", oldValue, dmExigeCompanhia);
	}

	/**
	 * The listener must be the same object that was added. Removing one that was added twice
	 * removes a single registration.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public SimNao getDmCarregaDadosPedido() {
		return this.dmCarregaDadosPedido;
	}

	public SimNao getDmUtilizaProdutoCliente() {
		return dmUtilizaProdutoCliente;
	}

	public void setDmUtilizaProdutoCliente(SimNao dmUtilizaProdutoCliente) {
		final SimNao oldValue = this.dmUtilizaProdutoCliente;
		this.dmUtilizaProdutoCliente = dmUtilizaProdutoCliente;
		this.changeSupport.firePropertyChange("dmUtilizaProdutoCliente", oldValue, dmUtilizaProdutoCliente);
	}

	/**
	 * This compares by identity with SIM, which is reliable for enum constants. A null flag gives
	 * false.
	 */
	public boolean utilizaProdutoCliente() {
		return SimNao.SIM == this.getDmUtilizaProdutoCliente();
	}

	public void setDmCarregaDadosPedido(SimNao dmCarregaDadosPedido) {
		final SimNao oldValue = this.dmCarregaDadosPedido;
		this.dmCarregaDadosPedido = dmCarregaDadosPedido;
		this.changeSupport.firePropertyChange("dmCarregaDadosPedido",
				oldValue, dmCarregaDadosPedido);
	}

	public String getDmAnimalBase() {
		return dmAnimalBase;
	}

	public void setDmAnimalBase(String dmAnimalBase) {
		final String oldValue = this.dmAnimalBase;
		this.dmAnimalBase = dmAnimalBase;
		this.changeSupport.firePropertyChange("dmAnimalBase", oldValue,	dmAnimalBase);
	}

	/**
	 * The call runs on the "S" literal, so a null field yields false instead of throwing.
	 */
	public boolean utilizaAnimalBase() {
		return "S".equals(this.getDmAnimalBase());
	}

	public String getDmArtigoCliente() {
		return dmArtigoCliente;
	}

	public void setDmArtigoCliente(String dmArtigoCliente) {
		final String oldValue = this.dmArtigoCliente;
		this.dmArtigoCliente = dmArtigoCliente;
		this.changeSupport.firePropertyChange("dmArtigoCliente", oldValue, dmArtigoCliente);
	}

	/**
	 * The result is true only when the flag is exactly "S".
	 */
	public boolean utilizaArtigoCliente() {
		return "S".equals(this.getDmArtigoCliente());
	}

	public Integer getLimiteDeCaracteresNaImpressao() {
		return limiteDeCaracteresNaImpressao;
	}

	public void setLimiteDeCaracteresNaImpressao(
			Integer limiteDeCaracteresNaImpressao) {
		final Integer oldValue = this.limiteDeCaracteresNaImpressao;
		this.limiteDeCaracteresNaImpressao = limiteDeCaracteresNaImpressao;
		this.changeSupport.firePropertyChange("limiteDeCaracteresNaImpressao",
				oldValue, limiteDeCaracteresNaImpressao);
	}

	public SimNao getDmLivreEscolhaCliente() {
		return dmLivreEscolhaCliente;
	}

	public void setDmLivreEscolhaCliente(SimNao dmLivreEscolhaCliente) {
		final Object oldValue = this.dmLivreEscolhaCliente;
		this.dmLivreEscolhaCliente = dmLivreEscolhaCliente;
		// oldValue is typed as Object here. That does not change the event, which carries plain
		// Object values anyway.
		this.changeSupport.firePropertyChange("dmLivreEscolhaCliente",	oldValue, dmLivreEscolhaCliente);
	}

	public String getDmBrilho() {
		return this.dmBrilho;
	}

	public void setDmBrilho(String dmBrilho) {
		final String oldValue = this.dmBrilho;
		this.dmBrilho = dmBrilho;
		this.changeSupport.firePropertyChange("dmBrilho", oldValue,	dmBrilho);
	}

	/**
	 * Same rule as the other String flags: only "S" returns true.
	 */
	public boolean utilizaBrilho() {
		return "S".equals(this.getDmBrilho());
	}

	/**
	 * This String flag has no helper and is separate from the SimNao flag dmExigeCompanhia and the
	 * companhiaImp entity.
	 */
	public String getDmCompanhia() {
		return this.dmCompanhia;
	}

	public void setDmCompanhia(String dmCompanhia) {
		final String oldValue = this.dmCompanhia;
		this.dmCompanhia = dmCompanhia;
		this.changeSupport.firePropertyChange("dmCompanhia", oldValue, dmCompanhia);
	}

	public String getDmCorFundo() {
		return this.dmCorFundo;
	}

	public void setDmCorFundo(String dmCorFundo) {
		final String oldValue = this.dmCorFundo;
		this.dmCorFundo = dmCorFundo;
		this.changeSupport.firePropertyChange("dmCorFundo", oldValue, dmCorFundo);
	}

	public String getDmCorCliente() {
		return this.dmCorCliente;
	}

	public void setDmCorCliente(String dmCorCliente) {
		final String oldValue = this.dmCorCliente;
		this.dmCorCliente = dmCorCliente;
		this.changeSupport.firePropertyChange("dmCorCliente", oldValue,	dmCorCliente);
	}

	/**
	 * Null or any text other than "S" means the flag is off.
	 */
	public boolean utilizaCorCliente() {
		return "S".equals(this.getDmCorCliente());
	}

	public String getDmEspessura() {
		return this.dmEspessura;
	}

	public void setDmEspessura(String dmEspessura) {
		final String oldValue = this.dmEspessura;
		this.dmEspessura = dmEspessura;
		this.changeSupport.firePropertyChange("dmEspessura", oldValue, dmEspessura);
	}

	public boolean utilizaEspessura() {
		return "S".equals(this.getDmEspessura());
	}

	public String getDmEstadoPeleVenda() {
		return this.dmEstadoPeleVenda;
	}

	public void setDmEstadoPeleVenda(String dmEstadoPeleVenda) {
		final String oldValue = this.dmEstadoPeleVenda;
		this.dmEstadoPeleVenda = dmEstadoPeleVenda;
		this.changeSupport.firePropertyChange("dmEstadoPeleVenda", oldValue, dmEstadoPeleVenda);
	}

	/**
	 * The result is true only for exactly "S", so "s" or " S" read as off.
	 */
	public boolean utilizaEstadoPeleVenda() {
		return "S".equals(this.getDmEstadoPeleVenda());
	}

	public String getDmFixacao() {
		return this.dmFixacao;
	}

	public void setDmFixacao(String dmFixacao) {
		final String oldValue = this.dmFixacao;
		this.dmFixacao = dmFixacao;
		this.changeSupport.firePropertyChange("dmFixacao", oldValue, dmFixacao);
	}

	public boolean utilizaFixacao() {
		return "S".equals(this.getDmFixacao());
	}

	public String getDmGrupoAnimal() {
		return this.dmGrupoAnimal;
	}

	public void setDmGrupoAnimal(String dmGrupoAnimal) {
		final String oldValue = this.dmGrupoAnimal;
		this.dmGrupoAnimal = dmGrupoAnimal;
		this.changeSupport.firePropertyChange("dmGrupoAnimal", oldValue, dmGrupoAnimal);
	}

	public String getDmModulacaoVenda() {
		return this.dmModulacaoVenda;
	}

	public void setDmModulacaoVenda(String dmModulacaoVenda) {
		final String oldValue = this.dmModulacaoVenda;
		this.dmModulacaoVenda = dmModulacaoVenda;
		this.changeSupport.firePropertyChange("dmModulacaoVenda", oldValue, dmModulacaoVenda);
	}

	/**
	 * This gives the same answer as controlaModulacaoVenda. This method goes through the getter,
	 * and the other reads the field directly.
	 */
	public boolean utilizaModulacaoVenda() {
		return "S".equals(this.getDmModulacaoVenda());
	}

	public String getDmModulo() {
		return this.dmModulo;
	}

	public void setDmModulo(String dmModulo) {
		final String oldValue = this.dmModulo;
		this.dmModulo = dmModulo;
		this.changeSupport.firePropertyChange("dmModulo", oldValue, dmModulo);
	}

	public boolean utilizaModulo() {
		return "S".equals(this.getDmModulo());
	}

	public String getDmPais() {
		return this.dmPais;
	}

	public void setDmPais(String dmPais) {
		final String oldValue = this.dmPais;
		this.dmPais = dmPais;
		this.changeSupport.firePropertyChange("dmPais", oldValue, dmPais);
	}

	public boolean utilizaPais() {
		return "S".equals(this.getDmPais());
	}

	public String getDmPeImposto() {
		return this.dmPeImposto;
	}

	public void setDmPeImposto(String dmPeImposto) {
		final String oldValue = this.dmPeImposto;
		this.dmPeImposto = dmPeImposto;
		this.changeSupport.firePropertyChange("dmPeImposto", oldValue, dmPeImposto);
	}

	public boolean utilizaPeImposto() {
		return "S".equals(this.getDmPeImposto());
	}

	public String getDmPeTransfIcms() {
		return this.dmPeTransfIcms;
	}

	public void setDmPeTransfIcms(String dmPeTransfIcms) {
		final String oldValue = this.dmPeTransfIcms;
		this.dmPeTransfIcms = dmPeTransfIcms;
		this.changeSupport.firePropertyChange("dmPeTransfIcms", oldValue, dmPeTransfIcms);
	}

	public boolean utilizaPeTransfIcms() {
		return "S".equals(this.getDmPeTransfIcms());
	}

	public String getDmPigmento() {
		return this.dmPigmento;
	}

	public void setDmPigmento(String dmPigmento) {
		final String oldValue = this.dmPigmento;
		this.dmPigmento = dmPigmento;
		this.changeSupport.firePropertyChange("dmPigmento", oldValue, dmPigmento);
	}

	public boolean utilizaPigmento() {
		return "S".equals(this.getDmPigmento());
	}

	public String getDmProduto() {
		return this.dmProduto;
	}

	public void setDmProduto(String dmProduto) {
		final String oldValue = this.dmProduto;
		this.dmProduto = dmProduto;
		this.changeSupport.firePropertyChange("dmProduto", oldValue, dmProduto);
	}

	/**
	 * Unlike the other String helpers, this one returns true unless the value is exactly "N". For
	 * example, null gives true, "S" gives true, "" gives true and "N" gives false.
	 */
	public boolean utilizaProduto() {
		return !"N".equals(this.getDmProduto());
	}

	public String getDmQualidade() {
		return this.dmQualidade;
	}

	public void setDmQualidade(String dmQualidade) {
		final String oldValue = this.dmQualidade;
		this.dmQualidade = dmQualidade;
		this.changeSupport.firePropertyChange("dmQualidade", oldValue, dmQualidade);
	}

	public boolean utilizaQualidade() {
		return "S".equals(this.getDmQualidade());
	}

	public String getDmTamanho() {
		return this.dmTamanho;
	}

	public void setDmTamanho(String dmTamanho) {
		final String oldValue = this.dmTamanho;
		this.dmTamanho = dmTamanho;
		this.changeSupport
				.firePropertyChange("dmTamanho", oldValue, dmTamanho);
	}

	public boolean utilizaTamanho() {
		return "S".equals(this.getDmTamanho());
	}

	public String getDmTamanhoAnimal() {
		return this.dmTamanhoAnimal;
	}

	public void setDmTamanhoAnimal(String dmTamanhoAnimal) {
		final String oldValue = this.dmTamanhoAnimal;
		this.dmTamanhoAnimal = dmTamanhoAnimal;
		this.changeSupport.firePropertyChange("dmTamanhoAnimal", oldValue, dmTamanhoAnimal);
	}

	public boolean utilizaTamanhoAnimal() {
		return "S".equals(this.getDmTamanhoAnimal());
	}

	public String getDmTipoAcabado() {
		return this.dmTipoAcabado;
	}

	public void setDmTipoAcabado(String dmTipoAcabado) {
		final String oldValue = this.dmTipoAcabado;
		this.dmTipoAcabado = dmTipoAcabado;
		this.changeSupport.firePropertyChange("dmTipoAcabado", oldValue, dmTipoAcabado);
	}

	public boolean utilizaTipoAcabado() {
		// The result is true only for exactly "S".
		return "S".equals(this.getDmTipoAcabado());
	}

	public String getDmToque() {
		return this.dmToque;
	}

	public void setDmToque(String dmToque) {
		final String oldValue = this.dmToque;
		this.dmToque = dmToque;
		this.changeSupport.firePropertyChange("dmToque", oldValue, dmToque);
	}

	public boolean utilizaToque() {
		return "S".equals(this.getDmToque());
	}

	public String getDmLiberaComercialAutomatico() {
		return this.dmLiberaComercialAutomatico;
	}

	/**
	 * No helper reads this flag, so any String, including null, is stored and announced as is.
	 */
	public void setDmLiberaComercialAutomatico(String dmLiberaComercialAutomatico) {
		final String oldValue = this.dmLiberaComercialAutomatico;
		this.dmLiberaComercialAutomatico = dmLiberaComercialAutomatico;
		this.changeSupport.firePropertyChange("dmLiberaComercialAutomatico",
				oldValue, dmLiberaComercialAutomatico);
	}

	public String getDmLiberaFinanceiroAutomatico() {
		return this.dmLiberaFinanceiroAutomatico;
	}

	public void setDmLiberaFinanceiroAutomatico(
			String dmLiberaFinanceiroAutomatico) {
		final String oldValue = this.dmLiberaFinanceiroAutomatico;
		this.dmLiberaFinanceiroAutomatico = dmLiberaFinanceiroAutomatico;
		this.changeSupport.firePropertyChange("dmLiberaFinanceiroAutomatico",
				oldValue, dmLiberaFinanceiroAutomatico);
	}

	public String getDmLiberaDirecaoAutomatico() {
		return this.dmLiberaDirecaoAutomatico;
	}

	public void setDmLiberaDirecaoAutomatico(String dmLiberaDirecaoAutomatico) {
		final String oldValue = this.dmLiberaDirecaoAutomatico;
		this.dmLiberaDirecaoAutomatico = dmLiberaDirecaoAutomatico;
		this.changeSupport.firePropertyChange("dmLiberaDirecaoAutomatico",
				oldValue, dmLiberaDirecaoAutomatico);
	}

	public TipoExigeCartela getDmExigeCartela() {
		return this.dmExigeCartela;
	}

	/**
	 * The old value is held as Object. The event and the stored value are the same as in the typed
	 * setters.
	 */
	public void setDmExigeCartela(TipoExigeCartela dmExigeCartela) {
		final Object oldValue = this.dmExigeCartela;
		this.dmExigeCartela = dmExigeCartela;
		this.changeSupport.firePropertyChange("dmExigeCartela", oldValue, dmExigeCartela);
	}

	public SimNao getDmModeloCliente() {
		return this.dmModeloCliente;
	}

	public void setDmModeloCliente(SimNao dmModeloCliente) {
		final SimNao oldValue = this.dmModeloCliente;
		this.dmModeloCliente = dmModeloCliente;
		this.changeSupport.firePropertyChange("dmModeloCliente", oldValue, dmModeloCliente);
	}

	public SimNao getDmSugereVlModulacao() {
		return this.dmSugereVlModulacao;
	}

	public void setDmSugereVlModulacao(SimNao dmSugereVlModulacao) {
		final SimNao oldValue = this.dmSugereVlModulacao;
		this.dmSugereVlModulacao = dmSugereVlModulacao;
		this.changeSupport.firePropertyChange("dmSugereVlModulacao", oldValue, dmSugereVlModulacao);
	}

	public SimNao getDmAtualizaDataLiberacao() {
		return this.dmAtualizaDataLiberacao;
	}

	public void setDmAtualizaDataLiberacao(SimNao dmAtualizaDataLiberacao) {
		final SimNao oldValue = this.dmAtualizaDataLiberacao;
		this.dmAtualizaDataLiberacao = dmAtualizaDataLiberacao;
		this.changeSupport.firePropertyChange("dmAtualizaDataLiberacao",
				oldValue, dmAtualizaDataLiberacao);
	}

	public ControleNumeroPedidoVenda getDmControleNrPedidoVenda() {
		return this.dmControleNrPedidoVenda;
	}

	/**
	 * This enum is stored without checks. Null is allowed and is announced like any other value.
	 */
	public void setDmControleNrPedidoVenda(ControleNumeroPedidoVenda dmControleNrPedidoVenda) {
		final ControleNumeroPedidoVenda oldValue = this.dmControleNrPedidoVenda;
		this.dmControleNrPedidoVenda = dmControleNrPedidoVenda;
		this.changeSupport.firePropertyChange("dmControleNrPedidoVenda", oldValue, dmControleNrPedidoVenda);
	}

	public Integer getCdEmpresa() {
		return this.cdEmpresa;
	}

	/**
	 * Changing the code changes both equals and hashCode. If this runs while the instance is in a
	 * HashSet or is a HashMap key, later lookups may not find it.
	 */
	public void setCdEmpresa(Integer cdEmpresa) {
		final Integer oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		this.changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		final String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}

	/**
	 * cdEmpresa is left untouched, so setting an Empresa does not change this bean's identity.
	 */
	public void setEmpresa(Empresa empresa) {
		final Empresa oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public RoteiroProducao getRoteiroProducao() {
		return roteiroProducao;
	}

	/**
	 * The route reference is stored as given, and listeners see the previous reference as the old
	 * value.
	 */
	public void setRoteiroProducao(RoteiroProducao roteiroProducao) {
		final RoteiroProducao oldValue = this.roteiroProducao;
		this.roteiroProducao = roteiroProducao;
		this.changeSupport.firePropertyChange("roteiroProducao",
				oldValue, roteiroProducao);
	}

	public Pessoa getPessoaRepresentanteImp() {
		return pessoaRepresentanteImp;
	}

	public void setPessoaRepresentanteImp(Pessoa pessoaRepresentanteImp) {
		final Pessoa oldValue = this.pessoaRepresentanteImp;
		this.pessoaRepresentanteImp = pessoaRepresentanteImp;
		this.changeSupport.firePropertyChange("pessoaRepresentanteImp",
				oldValue, pessoaRepresentanteImp);
	}

	public CondicaoPagamento getCondicaoPagamentoImp() {
		return condicaoPagamentoImp;
	}

	public void setCondicaoPagamentoImp(CondicaoPagamento condicaoPagamentoImp) {
		final CondicaoPagamento oldValue = this.condicaoPagamentoImp;
		this.condicaoPagamentoImp = condicaoPagamentoImp;
		this.changeSupport.firePropertyChange("condicaoPagamentoImp", oldValue, condicaoPagamentoImp);
	}

	public IndiceEconomico getIndiceEconomicoImp() {
		return indiceEconomicoImp;
	}

	public void setIndiceEconomicoImp(IndiceEconomico indiceEconomicoImp) {
		final IndiceEconomico oldValue = this.indiceEconomicoImp;
		this.indiceEconomicoImp = indiceEconomicoImp;
		this.changeSupport.firePropertyChange("indiceEconomicoImp", oldValue, indiceEconomicoImp);
	}

	public Empresa getEmpresaImp() {
		return empresaImp;
	}

	public void setEmpresaImp(Empresa empresaImp) {
		final Empresa oldValue = this.empresaImp;
		this.empresaImp = empresaImp;
		this.changeSupport.firePropertyChange("empresaImp", oldValue, empresaImp);
	}

	public TipoPedido getTipoPedidoImp() {
		return tipoPedidoImp;
	}

	public void setTipoPedidoImp(TipoPedido tipoPedidoImp) {
		final TipoPedido oldValue = this.tipoPedidoImp;
		this.tipoPedidoImp = tipoPedidoImp;
		this.changeSupport.firePropertyChange("tipoPedidoImp", oldValue, tipoPedidoImp);
	}

	public ModalidadePagamento getModalidadePagamentoImp() {
		return modalidadePagamentoImp;
	}

	public void setModalidadePagamentoImp(ModalidadePagamento modalidadePagamentoImp) {
		final ModalidadePagamento oldValue = this.modalidadePagamentoImp;
		this.modalidadePagamentoImp = modalidadePagamentoImp;
		this.changeSupport.firePropertyChange("modalidadePagamentoImp", oldValue, modalidadePagamentoImp);
	}

	public Companhia getCompanhiaImp() {
		return companhiaImp;
	}

	public void setCompanhiaImp(Companhia companhiaImp) {
		final Companhia oldValue = this.companhiaImp;
		this.companhiaImp = companhiaImp;
		this.changeSupport.firePropertyChange("companhiaImp", oldValue, companhiaImp);
	}

	public DetalheCaracteristica getEstadoPeleImp() {
		return estadoPeleImp;
	}

	public void setEstadoPeleImp(DetalheCaracteristica estadoPeleImp) {
		final DetalheCaracteristica oldValue = this.estadoPeleImp;
		this.estadoPeleImp = estadoPeleImp;
		this.changeSupport.firePropertyChange("estadoPeleImp", oldValue, estadoPeleImp);
	}

	public UnidadeMedida getUnidadeMedidaImp() {
		return unidadeMedidaImp;
	}

	public void setUnidadeMedidaImp(UnidadeMedida unidadeMedidaImp) {
		final UnidadeMedida oldValue = this.unidadeMedidaImp;
		this.unidadeMedidaImp = unidadeMedidaImp;
		this.changeSupport.firePropertyChange("unidadeMedidaImp", oldValue, unidadeMedidaImp);
	}

	public SimNao getDmAceitaPrecoZero() {
		return dmAceitaPrecoZero;
	}

	public void setDmAceitaPrecoZero(SimNao dmAceitaPrecoZero) {
		final SimNao oldValue = this.dmAceitaPrecoZero;
		this.dmAceitaPrecoZero = dmAceitaPrecoZero;
		this.changeSupport.firePropertyChange("dmAceitaPrecoZero", oldValue, dmAceitaPrecoZero);
	}

	/**
	 * The setter comes before its getter here, but the save, assign, fire order is the same as
	 * elsewhere.
	 */
	public void setDmPermiteEncerrarOpAberta(SimNao dmPermiteEncerrarOpAberta) {
		final SimNao oldValue = this.dmPermiteEncerrarOpAberta;
		this.dmPermiteEncerrarOpAberta = dmPermiteEncerrarOpAberta;
		this.changeSupport.firePropertyChange("dmPermiteEncerrarOpAberta", oldValue, dmPermiteEncerrarOpAberta);
	}

	public SimNao getDmPermiteEncerrarOpAberta() {
		return dmPermiteEncerrarOpAberta;
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		final Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp",
				oldValue, dataStamp);
	}

	/**
	 * The result is decided by reference identity first, then by type, then by the company code.
	 * For example, two instances with code 5 are equal, code 5 against code 7 is not, and two
	 * distinct instances with null codes are not equal either.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;

		if (o == null)
			return false;

		// instanceof also accepts subclasses of ParametroPedido as candidates for equality.
		if (!(o instanceof ParametroPedido))
			return false;

		final ParametroPedido castedObj = (ParametroPedido) o;

		// Equality holds only when both codes are non-null. Then the Integer equals decides,
		// comparing values, not references.
		if ((this.cdEmpresa != null) && (castedObj.cdEmpresa != null))
			return this.cdEmpresa.equals(castedObj.cdEmpresa);

		// This is reached when either code is null, so null-coded instances never match another
		// instance.
		return false;
	}

	public void setDmCondPagDoCliente(SimNao dmCondPagDoCliente) {
		final SimNao oldValue = this.dmCondPagDoCliente;
		this.dmCondPagDoCliente = dmCondPagDoCliente;
		this.changeSupport.firePropertyChange("dmCondPagDoCliente", oldValue, dmCondPagDoCliente);
	}

	public SimNao getDmCondPagDoCliente() {
		return dmCondPagDoCliente;
	}

	/**
	 * The answer is yes when the flag is null or SIM. Only a non-null value other than SIM, such
	 * as NAO, gives false, so an unset setting behaves as enabled.
	 */
	public boolean condicaoPagamentoAPartirCliente() {
		return this.getDmCondPagDoCliente() == null || SimNao.SIM.equals(this.getDmCondPagDoCliente());
	}

	/**
	 * This reads the field directly and returns true only for exactly "S".
	 */
	public boolean controlaModulacaoVenda() {
		return "S".equals(dmModulacaoVenda);
	}

	@Override
	public int hashCode() {
		// The hash is built from the runtime class name and cdEmpresa, the field equals compares.
		// For a given class, only a change of company code changes the hash.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.cdEmpresa);
	}

	public void setDmTipoCupim(SimNao dmTipoCupim) {
		final SimNao oldValue = this.dmTipoCupim;
		this.dmTipoCupim = dmTipoCupim;
		this.changeSupport.firePropertyChange("dmTipoCupim", oldValue, dmTipoCupim);
	}

	/**
	 * This getter has no boolean helper, so callers compare the SimNao value themselves.
	 */
	public SimNao getDmTipoCupim() {
		return dmTipoCupim;
	}

	public SimNao getDmExigeQuantidadeModulacao() {
		return dmExigeQuantidadeModulacao;
	}

	public void setDmExigeQuantidadeModulacao(SimNao dmExigeQuantidadeModulacao) {
		final SimNao oldValue = this.dmExigeQuantidadeModulacao;
		this.dmExigeQuantidadeModulacao = dmExigeQuantidadeModulacao;
		this.changeSupport.firePropertyChange("dmExigeQuantidadeModulacao", oldValue, dmExigeQuantidadeModulacao);
	}

	public SimNao getDmExigeNrPedidoCliente() {
		return dmExigeNrPedidoCliente;
	}

	public void setDmExigeNrPedidoCliente(SimNao dmExigeNrPedidoCliente) {
		final Object oldValue = this.dmExigeNrPedidoCliente;
		this.dmExigeNrPedidoCliente = dmExigeNrPedidoCliente;
		this.changeSupport.firePropertyChange("dmExigeNrPedidoCliente", oldValue, dmExigeNrPedidoCliente);
	}

	public SimNao getDmPermiteAlterarQtde() {
		return dmPermiteAlterarQtde;
	}

	public void setDmPermiteAlterarQtde(SimNao dmPermiteAlterarQtde) {
		final SimNao oldValue = this.dmPermiteAlterarQtde;
		this.dmPermiteAlterarQtde = dmPermiteAlterarQtde;
		this.changeSupport.firePropertyChange("dmPermiteAlterarQtde", oldValue, dmPermiteAlterarQtde);
	}

	@Override
	public String toString() {
		// Only some fields are printed: the Empresa through its own toString, the String flags and
		// a few SimNao flags. cdEmpresa, the entity references and the release flags are left out,
		// and null fields print as "null".
		final StringBuffer buffer = new StringBuffer();
		buffer.append("[ParametroPedido:");
		buffer.append(" empresa: ");
		buffer.append(this.empresa);
		buffer.append(" dmEstadoPeleVenda: ");
		buffer.append(this.dmEstadoPeleVenda);
		buffer.append(" dmTamanho: ");
		buffer.append(this.dmTamanho);
		buffer.append(" dmQualidade: ");
		buffer.append(this.dmQualidade);
		buffer.append(" dmTipoAcabado: ");
		buffer.append(this.dmTipoAcabado);
		buffer.append(" dmCorFundo: ");
		buffer.append(this.dmCorFundo);
		buffer.append(" dmCorCliente: ");
		buffer.append(this.dmCorCliente);
		buffer.append(" dmGrupoAnimal: ");
		buffer.append(this.dmGrupoAnimal);
		buffer.append(" dmModulo: ");
		buffer.append(this.dmModulo);
		buffer.append(" dmAnimalBase: ");
		buffer.append(this.dmAnimalBase);
		buffer.append(" dmPais: ");
		buffer.append(this.dmPais);
		buffer.append(" dmTamanhoAnimal: ");
		buffer.append(this.dmTamanhoAnimal);
		buffer.append(" dmPigmento: ");
		buffer.append(this.dmPigmento);
		buffer.append(" dmBrilho: ");
		buffer.append(this.dmBrilho);
		buffer.append(" dmFixacao: ");
		buffer.append(this.dmFixacao);
		buffer.append(" dmEspessura: ");
		buffer.append(this.dmEspessura);
		buffer.append(" dmCompanhia: ");
		buffer.append(this.dmCompanhia);
		buffer.append(" dmPeImposto: ");
		buffer.append(this.dmPeImposto);
		buffer.append(" dmPeTransfIcms: ");
		buffer.append(this.dmPeTransfIcms);
		buffer.append(" dmModulacaoVenda: ");
		buffer.append(this.dmModulacaoVenda);
		buffer.append(" dmProduto: ");
		buffer.append(this.dmProduto);
		buffer.append(" dmToque: ");
		buffer.append(this.dmToque);
		buffer.append(" dmArtigoCliente: ");
		buffer.append(this.dmArtigoCliente);
		buffer.append(" dmExigeCartela: ");
		buffer.append(this.dmExigeCartela);
		buffer.append(" dmModeloCliente: ");
		buffer.append(this.dmModeloCliente);
		buffer.append(" dmPermiteEncerrarOpAberta: ");
		buffer.append(this.dmPermiteEncerrarOpAberta);
		buffer.append(" dmLivreEscolhaCliente: ");
		buffer.append(this.dmLivreEscolhaCliente);
		buffer.append(" dmCondPagDoCliente: ");
		buffer.append(this.dmCondPagDoCliente);
		buffer.append("]");

		return buffer.toString();
	}

	/**
	 * equals on an enum constant behaves like ==. Null gives false.
	 */
	public boolean exigeQuantidadeModulacao() {
		return SimNao.SIM.equals(this.getDmExigeQuantidadeModulacao());
	}

	public void setDmUtilizaPedidoProforma(SimNao dmUtilizaPedidoProforma) {
		final SimNao oldValue = this.dmUtilizaPedidoProforma;
		this.dmUtilizaPedidoProforma = dmUtilizaPedidoProforma;
		this.changeSupport.firePropertyChange("dmUtilizaPedidoProforma", oldValue, dmUtilizaPedidoProforma);
	}

	public SimNao getDmUtilizaPedidoProforma() {
		return dmUtilizaPedidoProforma;
	}

	public void setDmUtilizaOfficialQuotation(SimNao dmUtilizaOfficialQuotation) {
		final Object oldValue = this.dmUtilizaOfficialQuotation;
		this.dmUtilizaOfficialQuotation = dmUtilizaOfficialQuotation;
		// The event name must match the property name for listeners bound to it.
		this.changeSupport.firePropertyChange("dmUtilizaOfficialQuotation", oldValue, dmUtilizaOfficialQuotation);
	}

	public SimNao getDmUtilizaOfficialQuotation() {
		return dmUtilizaOfficialQuotation;
	}

	public SimNao getDmPermiteContratoVendas() {
		return dmPermiteContratoVendas;
	}

	public void setDmPermiteContratoVendas(SimNao dmPermiteContratoVendas) {
		final Object oldValue = this.dmPermiteContratoVendas;
		this.dmPermiteContratoVendas = dmPermiteContratoVendas;
		this.changeSupport.firePropertyChange("dmPermiteContratoVendas", oldValue, dmPermiteContratoVendas);
	}

	public TipoValidacaoVinculoPedidoVolumeEnum getDmTipoValidacaoVinculoPedidoVolume() {
		return dmTipoValidacaoVinculoPedidoVolume;
	}

	public void setDmTipoValidacaoVinculoPedidoVolume(TipoValidacaoVinculoPedidoVolumeEnum dmTipoValidacaoVinculoPedidoVolume) {
		final Object oldValue = this.dmTipoValidacaoVinculoPedidoVolume;
		this.dmTipoValidacaoVinculoPedidoVolume = dmTipoValidacaoVinculoPedidoVolume;
		this.changeSupport.firePropertyChange("dmTipoValidacaoVinculoPedidoVolume", oldValue, dmTipoValidacaoVinculoPedidoVolume);
	}

	/**
	 * This is true only for PRODUTO. PRODUTO_SUPERIOR returns false here and true in the next
	 * method, so at most one of the two holds.
	 */
	public boolean volumeDevePossuirMesmoProdutoDoItemPedido() {
		return TipoValidacaoVinculoPedidoVolumeEnum.PRODUTO == this.getDmTipoValidacaoVinculoPedidoVolume();
	}

	/**
	 * This is true only for PRODUTO_SUPERIOR. Null gives false.
	 */
	public boolean produtoSuperiorDoProdutoDoVolumeDeveSerMesmoProdutoDoItemPedido() {
		return TipoValidacaoVinculoPedidoVolumeEnum.PRODUTO_SUPERIOR == this.getDmTipoValidacaoVinculoPedidoVolume();
	}

	/**
	 * This is true for any non-null value other than SEM_VALIDACAO. For example, PRODUTO and
	 * PRODUTO_SUPERIOR give true, while null and SEM_VALIDACAO give false.
	 */
	public boolean possuiValidacaoVinculoPedidoVolume() {
		return this.getDmTipoValidacaoVinculoPedidoVolume() != null && TipoValidacaoVinculoPedidoVolumeEnum.SEM_VALIDACAO != this.getDmTipoValidacaoVinculoPedidoVolume();
	}

	public Integer getNrCaracteresNrPedido() {
		return nrCaracteresNrPedido;
	}

	public void setNrCaracteresNrPedido(Integer nrCaracteresNrPedido) {
		final Object oldValue = this.nrCaracteresNrPedido;
		this.nrCaracteresNrPedido = nrCaracteresNrPedido;
		// The value is stored as given. Null or zero pass through, and listeners see them like any
		// other change.
		this.changeSupport.firePropertyChange("nrCaracteresNrPedido", oldValue, nrCaracteresNrPedido);
	}

	public SimNao getDmUtilizaGrade() {
		return dmUtilizaGrade;
	}

	public void setDmUtilizaGrade(SimNao dmUtilizaGrade) {
		final Object oldValue = this.dmUtilizaGrade;
		this.dmUtilizaGrade = dmUtilizaGrade;
		// No helper reads this flag, so callers compare the SimNao value themselves.
		this.changeSupport.firePropertyChange("dmUtilizaGrade", oldValue, dmUtilizaGrade);
	}

	public String getEmailNotaEntrada() {
		return emailNotaEntrada;
	}

	public void setEmailNotaEntrada(String emailNotaEntrada) {
		final Object oldValue = this.emailNotaEntrada;
		this.emailNotaEntrada = emailNotaEntrada;
		this.changeSupport.firePropertyChange("emailNotaEntrada", oldValue, emailNotaEntrada);
	}

	public SimNao getValidaNrPedidoCliente() {
		return validaNrPedidoCliente;
	}

	public void setValidaNrPedidoCliente(SimNao validaNrPedidoCliente) {
		final Object oldValue = this.validaNrPedidoCliente;
		this.validaNrPedidoCliente = validaNrPedidoCliente;
		this.changeSupport.firePropertyChange("validaNrPedidoCliente", oldValue, validaNrPedidoCliente);
	}

	/**
	 * The result is true only when the flag is SIM. Null or any other value means the customer
	 * order number is not required.
	 */
	public boolean isExigeNrPedidoCliente() {
		return SimNao.SIM.equals(getDmExigeNrPedidoCliente());
	}

	public PrincipalGerencial getDmPrincipalGerencial() {
		return dmPrincipalGerencial;
	}

	public void setDmPrincipalGerencial(PrincipalGerencial dmPrincipalGerencial) {
		final Object oldValue = this.dmPrincipalGerencial;
		this.dmPrincipalGerencial = dmPrincipalGerencial;
		this.changeSupport.firePropertyChange("dmPrincipalGerencial", oldValue, dmPrincipalGerencial);
	}

	public SimNao getDmPermiteQtdExcedenteVinculoPedidoVolume() {
		return dmPermiteQtdExcedenteVinculoPedidoVolume;
	}

	public void setDmPermiteQtdExcedenteVinculoPedidoVolume(
			SimNao dmPermiteQtdExcedenteVinculoPedidoVolume) {
		final Object oldValue = this.dmPermiteQtdExcedenteVinculoPedidoVolume;
		this.dmPermiteQtdExcedenteVinculoPedidoVolume = dmPermiteQtdExcedenteVinculoPedidoVolume;
		// The event is fired under the full field name, which listeners must use when filtering.
		this.changeSupport.firePropertyChange(
				"dmPermiteQtdExcedenteVinculoPedidoVolume", oldValue,
				dmPermiteQtdExcedenteVinculoPedidoVolume);
	}

	public SimNao getDmObrigaPrecoOfficialQuotation() {
		return dmObrigaPrecoOfficialQuotation;
	}

	public void setDmObrigaPrecoOfficialQuotation(
			SimNao dmObrigaPrecoOfficialQuotation) {
		final Object oldValue = this.dmObrigaPrecoOfficialQuotation;
		this.dmObrigaPrecoOfficialQuotation = dmObrigaPrecoOfficialQuotation;
		this.changeSupport.firePropertyChange(
				"dmObrigaPrecoOfficialQuotation", oldValue,
				dmObrigaPrecoOfficialQuotation);
	}

	/**
	 * This flag has no dm prefix, and its event name matches the field name exactly.
	 */
	public SimNao getGeraFluxoCaixaPrevisto() {
		return geraFluxoCaixaPrevisto;
	}

	public void setGeraFluxoCaixaPrevisto(SimNao geraFluxoCaixaPrevisto) {
		final Object oldValue = this.geraFluxoCaixaPrevisto;
		this.geraFluxoCaixaPrevisto = geraFluxoCaixaPrevisto;
		this.changeSupport.firePropertyChange("geraFluxoCaixaPrevisto", oldValue, geraFluxoCaixaPrevisto);
	}

	public SimNao getDmValidarCaracteristicasDaOPNaNotaCliente() {
		return dmValidarCaracteristicasDaOPNaNotaCliente;
	}

	public void setDmValidarCaracteristicasDaOPNaNotaCliente(
			SimNao dmValidarCaracteristicasDaOPNaNotaCliente) {
		final Object oldValue = this.dmValidarCaracteristicasDaOPNaNotaCliente;
		this.dmValidarCaracteristicasDaOPNaNotaCliente = dmValidarCaracteristicasDaOPNaNotaCliente;
		this.changeSupport.firePropertyChange("dmValidarCaracteristicasDaOPNaNotaCliente", oldValue, dmValidarCaracteristicasDaOPNaNotaCliente);
	}

	/**
	 * This compares by identity with SIM. A null setting means no validation.
	 */
	public boolean validarCaracteristicasDaOPNaNotaCliente() {
		return SimNao.SIM == getDmValidarCaracteristicasDaOPNaNotaCliente();
	}

	public SimNao getDmExigeSenhaAlteracaoPrecoVenda() {
		return dmExigeSenhaAlteracaoPrecoVenda;
	}

	public void setDmExigeSenhaAlteracaoPrecoVenda(SimNao dmExigeSenhaAlteracaoPrecoVenda) {
		final Object oldValue = this.dmExigeSenhaAlteracaoPrecoVenda;
		this.dmExigeSenhaAlteracaoPrecoVenda = dmExigeSenhaAlteracaoPrecoVenda;
		this.changeSupport.firePropertyChange("dmExigeSenhaAlteracaoPrecoVenda", oldValue, dmExigeSenhaAlteracaoPrecoVenda);
	}

	/**
	 * This is true only when the flag is SIM. Null reads as no password required.
	 */
	public boolean exigeSenhaAlteracaoPrecoVenda() {
		return SimNao.SIM == this.getDmExigeSenhaAlteracaoPrecoVenda();
	}

	public SimNao getDmExigeSenhaAlteracaoQuantidadeFaturamento() {
		return dmExigeSenhaAlteracaoQuantidadeFaturamento;
	}

	public void setDmExigeSenhaAlteracaoQuantidadeFaturamento(SimNao dmExigeSenhaAlteracaoQuantidadeFaturamento) {
		final Object oldValue = this.dmExigeSenhaAlteracaoQuantidadeFaturamento;
		this.dmExigeSenhaAlteracaoQuantidadeFaturamento = dmExigeSenhaAlteracaoQuantidadeFaturamento;
		this.changeSupport.firePropertyChange("dmExigeSenhaAlteracaoQuantidadeFaturamento", oldValue, dmExigeSenhaAlteracaoQuantidadeFaturamento);
	}

	/**
	 * This is true only for SIM. Any other value, including null, gives false.
	 */
	public boolean exigeSenhaAlteracaoQuantidadeFaturamento() {
		return SimNao.SIM == this.getDmExigeSenhaAlteracaoQuantidadeFaturamento();
	}

	public String getDmTipoAtendimentoPadrao() {
		return dmTipoAtendimentoPadrao;
	}

	public void setDmTipoAtendimentoPadrao(String dmTipoAtendimentoPadrao) {
		// The old value is typed Object, but the event still carries the previous String.
		final Object oldValue = this.dmTipoAtendimentoPadrao;
		this.dmTipoAtendimentoPadrao = dmTipoAtendimentoPadrao;
		this.changeSupport.firePropertyChange("dmTipoAtendimentoPadrao", oldValue, dmTipoAtendimentoPadrao);
	}

	public SimNao getDmAbrirDocumentos() {
		return dmAbrirDocumentos;
	}

	public void setDmAbrirDocumentos(SimNao dmAbrirDocumentos) {
		final Object oldValue = this.dmAbrirDocumentos;
		this.dmAbrirDocumentos = dmAbrirDocumentos;
		this.changeSupport.firePropertyChange("dmAbrirDocumentos", oldValue, dmAbrirDocumentos);
	}

	/**
	 * This is true only for SIM. Null reads as no.
	 */
	public boolean abrirDocumentos() {
		return SimNao.SIM.equals(this.getDmAbrirDocumentos());
	}

	public SimNao getDmComissaoObrigatoria() {
		return this.dmComissaoObrigatoria;
	}

	public void setDmComissaoObrigatoria(SimNao dmComissaoObrigatoria) {
		final SimNao oldValue = this.dmComissaoObrigatoria;
		this.dmComissaoObrigatoria = dmComissaoObrigatoria;
		this.changeSupport.firePropertyChange("dmComissaoObrigatoria", oldValue, dmComissaoObrigatoria);
	}

	/**
	 * This compares by identity with SIM, so a null setting makes the commission optional.
	 */
	public boolean isComissaoObrigatoria() {
		return SimNao.SIM == this.getDmComissaoObrigatoria();
	}
}
