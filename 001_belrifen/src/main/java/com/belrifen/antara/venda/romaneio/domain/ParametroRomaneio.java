/*
 * Holds the per-company romaneio settings as a serializable bean whose setters each report the
 * change through one shared PropertyChangeSupport, so registered listeners see every update.
 * Values are kept as plain references: characteristic and stock-location objects, String codes,
 * SimNao flags and other enums. A few boolean helpers turn flag fields into yes/no answers, and
 * each of them treats an unset (null) field as no. Identity rests on cdEmpresa alone: equals and
 * hashCode read only that field, so an instance with a null code equals only itself.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.enums.OrigemCotacaoNotaClienteRomaneio;
import com.belrifen.antara.enums.PedidoEmpresaEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoBaixaPedido;
import com.belrifen.antara.enums.TipoNumeracaoRomaneio;
import com.belrifen.antara.enums.TipoValidacaoSaldoDoPedidoNoRomaneio;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Serializable, so the changeSupport field and its listener list are written along with the
 * settings; PropertyChangeSupport writes out only the listeners that are themselves serializable.
 */
public class ParametroRomaneio implements Serializable {

	/**
	 * The only field equals and hashCode read, so changing it while the object is a HashMap key or
	 * sits in a HashSet leaves it under the wrong hash.
	 */
	private Integer cdEmpresa;
	/**
	 * Stored separately from cdEmpresa: setEmpresa does not touch cdEmpresa, so the Empresa object
	 * plays no part in equality.
	 */
	private Empresa empresa;
	private FluxoAprovacao fluxoAprovacao;
	/**
	 * Nine DetalheCaracteristica fields follow, each sharing a name with one of the dm String
	 * fields further down (artigo with dmArtigo, cor with dmCor); the two are set independently
	 * and nothing in this class keeps them in step.
	 */
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica qualidade;
	private DetalheCaracteristica estadoPele;
	private DetalheCaracteristica animalBase;
	private DetalheCaracteristica classe;
	private DetalheCaracteristica tipoAcabado;
	private DetalheCaracteristica subTipo;
	private DetalheCaracteristica tamanho;
	private DetalheCaracteristica cor;
	private LocalizacaoEstoque localizacaoEstoque;
	/**
	 * Read by isBaixaPedido, which treats only BAIXA_POR_NOTA_CLIENTE as true.
	 */
	private TipoBaixaPedido dmBaixaPedido;
	/**
	 * These nine String codes are the ones toString prints; the matching DetalheCaracteristica
	 * objects are left out of it.
	 */
	private String dmArtigo;
	private String dmQualidade;
	private String dmEstadoPele;
	private String dmAnimalBase;
	private String dmClasse;
	private String dmTipoAcabado;
	private String dmSubTipo;
	private String dmTamanho;
	private String dmCor;
	private String dmEfetivaManual;
	private String usuarioStamp;
	/**
	 * Read as a flag by efetuaLiberacao, which accepts only the exact uppercase string S.
	 */
	private String dmEfetuaLiberacao;
	/**
	 * The getter and setter pass this Date reference through as is, so changing the Date in place
	 * afterwards fires no property change event.
	 */
	private Date dataStamp;
	private String dmExigeConfirmacaoVolume;
	private SimNao dmHabilitaDmSituacaoPedido;
	private SimNao dmVinculaRomaneioComPedidoANotaCliente;
	private SimNao dmPermiteAlteracaoRomaneio;
	private String dmSituacaoRomaneioAposEfetivacao;
	private String	dmPermiteTransportePalete;
	private PedidoEmpresaEnum dmIndiceEconomicoFaturamento;
	private String dmFluxoAprovacao;
	/**
	 * Flags of this kind hold a SimNao value or null; the helper methods further down count null
	 * as no.
	 */
	private SimNao obrigatorioAprovacaoFinanceiraConferenciaVolume;
	private SimNao obrigatorioAprovacaoComercialConferenciaVolume;
	private SimNao dmAbrirNotaClienteComNotaGerada;
	private SimNao utilizarUnidadeMedidaPedidoNaNota;
	private OrigemCotacaoNotaClienteRomaneio dataOrigemCotacaoNotaClienteRomaneio;
	private TipoNumeracaoRomaneio tipoNumeracaoRomaneio;
	private SimNao dmAtualizarVinculoVolumePedidoAutomaticamente;
	private SimNao obrigatorioPosicaoDepositoNoRecebimentoRomaneio;
	private SimNao dmBloqueiaVinculoVolumeDiferenteDoPedido;
	private SimNao conferenciaParcialRomaneio;
	/**
	 * Read by isValidaSaldoDoPedido, where null and NAO_VALIDAR both mean the order balance is not
	 * validated.
	 */
	private TipoValidacaoSaldoDoPedidoNoRomaneio dmValidaSaldoDoPedido;
	private SimNao dmValidarRomaneioEnviadoNoRecebimento;

	/**
	 * One support object per instance, created with this bean as the event source; every setter
	 * fires through it and the add and remove methods below manage its listener list.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Registers the listener for all properties at once; adding the same listener twice makes it
	 * receive each event twice.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.changeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Removes one registration of the listener, so a listener added twice still receives events
	 * after a single removal.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.changeSupport.removePropertyChangeListener(listener);
	}

	
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	/**
	 * Setter pattern repeated across the class: keep the old value, assign the field, then fire.
	 * Assigning first means a listener that calls the getter already sees the new value.
	 * PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting 5
	 * over 5 notifies nobody, while setting null over null still fires.
	 */
	public void setCdEmpresa(Integer cdEmpresa) {		
		Integer oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;		
		// The property name is a string literal, so it must be updated by hand if the field or
		// accessor is renamed, or listeners that filter by name stop matching.
		this.changeSupport.firePropertyChange("cdEmpresa",oldValue,cdEmpresa);
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa",oldValue,empresa);
	}

	public FluxoAprovacao getFluxoAprovacao() {
		return fluxoAprovacao;
	}

	public void setFluxoAprovacao(FluxoAprovacao fluxoAprovacao) {		
		FluxoAprovacao oldValue = this.fluxoAprovacao;
		this.fluxoAprovacao = fluxoAprovacao;		
		this.changeSupport.firePropertyChange("fluxoAprovacao",oldValue,fluxoAprovacao);
	}
	
	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo){
		DetalheCaracteristica oldValue = this.artigo;
		this.artigo = artigo;
		this.changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}
	
	public DetalheCaracteristica getQualidade() {
		return qualidade;
	}

	public void setQualidade(DetalheCaracteristica qualidade){
		DetalheCaracteristica oldValue = this.qualidade;
		this.qualidade = qualidade;
		this.changeSupport.firePropertyChange("qualidade", oldValue, qualidade);
	}
	
	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}

	public void setEstadoPele(DetalheCaracteristica estadoPele){
		DetalheCaracteristica oldValue = this.estadoPele;
		this.estadoPele = estadoPele;
		this.changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
	}
	
	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}

	public void setAnimalBase(DetalheCaracteristica animalBase){
		DetalheCaracteristica oldValue = this.animalBase;
		this.animalBase = animalBase;
		this.changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
	}
	
	public DetalheCaracteristica getClasse() {
		return classe;
	}

	public void setClasse(DetalheCaracteristica classe){
		DetalheCaracteristica oldValue = this.classe;
		this.classe = classe;
		this.changeSupport.firePropertyChange("classe", oldValue, classe);
	}
	
	public DetalheCaracteristica getTipoAcabado() {
		return tipoAcabado;
	}

	public void setTipoAcabado(DetalheCaracteristica tipoAcabado){
		DetalheCaracteristica oldValue = this.tipoAcabado;
		this.tipoAcabado = tipoAcabado;
		this.changeSupport.firePropertyChange("tipoAcabado", oldValue, tipoAcabado);
	}
	
	public DetalheCaracteristica getSubTipo() {
		return subTipo;
	}

	public void setSubTipo(DetalheCaracteristica subTipo){
		DetalheCaracteristica oldValue = this.subTipo;
		this.subTipo = subTipo;
		this.changeSupport.firePropertyChange("subTipo", oldValue, subTipo);
	}
	
	public DetalheCaracteristica getTamanho() {
		return tamanho;
	}

	public void setTamanho(DetalheCaracteristica tamanho){
		DetalheCaracteristica oldValue = this.tamanho;
		this.tamanho = tamanho;
		this.changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
	}
	
	public DetalheCaracteristica getCor() {
		return cor;
	}

	public void setCor(DetalheCaracteristica cor){
		DetalheCaracteristica oldValue = this.cor;
		this.cor = cor;
		this.changeSupport.firePropertyChange("cor", oldValue, cor);
	}
	
	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	/**
	 * Same old-value, assign, fire order as every other setter; listeners see the new location
	 * when they read back through the getter.
	 */
	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {		
		LocalizacaoEstoque oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;		
		this.changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
	}
	
	public String getDmFluxoAprovacao() {
		return dmFluxoAprovacao;
	}

	/**
	 * dmFluxoAprovacao is a String code kept apart from the FluxoAprovacao object above; setting
	 * one leaves the other as it was.
	 */
	public void setDmFluxoAprovacao(String dmFluxoAprovacao) {		
		String oldValue = this.dmFluxoAprovacao;
		this.dmFluxoAprovacao = dmFluxoAprovacao;		
		this.changeSupport.firePropertyChange("dmFluxoAprovacao", oldValue, dmFluxoAprovacao);
	}
		
	public String getDmArtigo() {
		return dmArtigo;
	}

	public void setDmArtigo(String dmArtigo) {		
		String oldValue = this.dmArtigo;
		this.dmArtigo = dmArtigo;		
		this.changeSupport.firePropertyChange("dmArtigo", oldValue, dmArtigo);
	}
		
	public String getDmQualidade() {
		return dmQualidade;
	}

	public void setDmQualidade(String dmQualidade) {		
		String oldValue = this.dmQualidade;
		this.dmQualidade = dmQualidade;		
		this.changeSupport.firePropertyChange("dmQualidade", oldValue, dmQualidade);
	}
		
	public String getDmEstadoPele() {
		return dmEstadoPele;
	}

	public void setDmEstadoPele(String dmEstadoPele) {		
		String oldValue = this.dmEstadoPele;
		this.dmEstadoPele = dmEstadoPele;		
		this.changeSupport.firePropertyChange("dmEstadoPele", oldValue, dmEstadoPele);
	}
		
	public String getDmAnimalBase() {
		return dmAnimalBase;
	}

	public void setDmAnimalBase(String dmAnimalBase) {		
		String oldValue = this.dmAnimalBase;
		this.dmAnimalBase = dmAnimalBase;		
		this.changeSupport.firePropertyChange("dmAnimalBase", oldValue, dmAnimalBase);
	}
		
	public String getDmClasse() {
		return dmClasse;
	}

	public void setDmClasse(String dmClasse) {		
		String oldValue = this.dmClasse;
		this.dmClasse = dmClasse;		
		this.changeSupport.firePropertyChange("dmClasse", oldValue, dmClasse);
	}
		
	public String getDmTipoAcabado() {
		return dmTipoAcabado;
	}

	public void setDmTipoAcabado(String dmTipoAcabado) {		
		String oldValue = this.dmTipoAcabado;
		this.dmTipoAcabado = dmTipoAcabado;		
		this.changeSupport.firePropertyChange("dmTipoAcabado", oldValue, dmTipoAcabado);
	}
		
	public String getDmSubTipo() {
		return dmSubTipo;
	}

	public void setDmSubTipo(String dmSubTipo) {		
		String oldValue = this.dmSubTipo;
		this.dmSubTipo = dmSubTipo;		
		this.changeSupport.firePropertyChange("dmSubTipo", oldValue, dmSubTipo);
	}
		
	public String getDmTamanho() {
		return dmTamanho;
	}

	public void setDmTamanho(String dmTamanho) {		
		String oldValue = this.dmTamanho;
		this.dmTamanho = dmTamanho;		
		this.changeSupport.firePropertyChange("dmTamanho", oldValue, dmTamanho);
	}
		
	public String getDmCor() {
		return dmCor;
	}

	public void setDmCor(String dmCor) {		
		String oldValue  = this.dmCor;
		this.dmCor = dmCor;		
		this.changeSupport.firePropertyChange("dmCor", oldValue, dmCor);
	}

	/**
	 * Declared before its getter, unlike most pairs here; the event uses the name dmBaixaPedido.
	 */
	public void setDmBaixaPedido(TipoBaixaPedido dmBaixaPedido) {
		TipoBaixaPedido oldValue = this.dmBaixaPedido;
		this.dmBaixaPedido = dmBaixaPedido;
		// Passes this.dmBaixaPedido as the new value, which after the assignment above is the same
		// reference as the parameter.
		this.changeSupport.firePropertyChange("dmBaixaPedido", oldValue, this.dmBaixaPedido);
	}

	public TipoBaixaPedido getDmBaixaPedido() {
		return this.dmBaixaPedido;
	}
	
	/**
	 * Enum constants are compared by reference; a null field or any other TipoBaixaPedido constant
	 * returns false.
	 */
	public boolean isBaixaPedido() {
		return TipoBaixaPedido.BAIXA_POR_NOTA_CLIENTE == this.getDmBaixaPedido();
	}
	
	public String getDmEfetivaManual() {
		return dmEfetivaManual;
	}

	public void setDmEfetivaManual(String dmEfetivaManual) {		
		String oldValue = this.dmEfetivaManual;
		this.dmEfetivaManual = dmEfetivaManual;		
		this.changeSupport.firePropertyChange("dmEfetivaManual", oldValue, dmEfetivaManual);
	}
		
	
	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {		
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;		
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
		
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {		
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;		
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	
	public String getDmEfetuaLiberacao() {
		return dmEfetuaLiberacao;
	}

	public void setDmEfetuaLiberacao(String dmEfetuaLiberacao) {
		// oldValue is typed Object here, which does not change the event because
		// firePropertyChange takes Object arguments.
		Object oldValue = this.dmEfetuaLiberacao;
		this.dmEfetuaLiberacao = dmEfetuaLiberacao;
		this.changeSupport.firePropertyChange("dmEfetuaLiberacao", oldValue, this.dmEfetuaLiberacao);
	}
	
	
	/**
	 * Calling equals on the literal makes a null field return false instead of throwing; only "S"
	 * counts, so "s", "N" or an empty string all give false.
	 */
	public boolean efetuaLiberacao(){
		return "S".equals(this.getDmEfetuaLiberacao());
	}

	/**
	 * This flag is a String with no boolean helper in this class, so callers compare its code
	 * themselves.
	 */
	public void setDmExigeConfirmacaoVolume(String dmExigeConfirmacaoVolume) {
		String oldValue = this.dmExigeConfirmacaoVolume;
		this.dmExigeConfirmacaoVolume = dmExigeConfirmacaoVolume;
		this.changeSupport.firePropertyChange("dmExigeConfirmacaoVolume", oldValue, dmExigeConfirmacaoVolume);
	}

	public String getDmExigeConfirmacaoVolume() {
		return dmExigeConfirmacaoVolume;
	}
	
	@Override
	public int hashCode() {
		// The hash is built through BeanUtils from the runtime class name and cdEmpresa, the same
		// single field that equals compares.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.cdEmpresa);
	}

	public boolean equals(Object o) {
		if (this == o)
			return true;

		if (o == null)
			return false;

		// The instanceof test also lets a subclass instance compare equal to this class when the
		// codes match.
		if (!(o instanceof ParametroRomaneio))
			return false;

		ParametroRomaneio castedObj = (ParametroRomaneio) o;
		// Both codes must be non-null: two distinct instances with null cdEmpresa are never equal,
		// while the reference check above still makes each equal to itself. Example: codes 7 and 7
		// give true, 7 and null give false, null and null on different objects give false.
		if ((this.cdEmpresa != null) && (castedObj.cdEmpresa != null))
			return this.cdEmpresa.equals(castedObj.cdEmpresa);
		else
			return false;
	}

	/**
	 * Prints cdEmpresa, dmFluxoAprovacao, the nine characteristic codes, dmEfetivaManual and the
	 * two stamp fields; objects, enums and the later flags are left out. StringBuffer.append
	 * writes null fields as the text null, so an unset bean with code 3 starts
	 * "[ParametroRomaneio: cdEmpresa:3 dmFluxoAprovacao: null dmArtigo: null".
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();		

		buffer.append("[ParametroRomaneio:");
		buffer.append(" cdEmpresa:");
		buffer.append(cdEmpresa);  
		buffer.append(" dmFluxoAprovacao: ");
		buffer.append(dmFluxoAprovacao); 
		buffer.append(" dmArtigo: ");
		buffer.append(dmArtigo);
		buffer.append(" dmQualidade: ");
		buffer.append(dmQualidade); 
		buffer.append(" dmEstadoPele: ");
		buffer.append(dmEstadoPele);
		buffer.append(" dmAnimalBase: ");
		buffer.append(dmAnimalBase);
		buffer.append(" dmClasse: ");
		buffer.append(dmClasse); 
		buffer.append(" dmTipoAcabado: ");
		buffer.append(dmTipoAcabado); 
		buffer.append(" dmSubTipo: ");
		buffer.append(dmSubTipo); 
		buffer.append(" dmTamanho: ");
		buffer.append(dmTamanho); 
		buffer.append(" dmCor: ");
		buffer.append(dmCor);
		buffer.append(" dmEfetivaManual: ");
		buffer.append(dmEfetivaManual); 
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp); 
		buffer.append("]");

		return buffer.toString();
	}

	/**
	 * Raw SimNao with no boolean helper; callers must handle a null value themselves.
	 */
	public SimNao getDmHabilitaDmSituacaoPedido() {
		return dmHabilitaDmSituacaoPedido;
	}

	public void setDmHabilitaDmSituacaoPedido(SimNao dmHabilitaDmSituacaoPedido) {
		SimNao oldValue = this.dmHabilitaDmSituacaoPedido;
		this.dmHabilitaDmSituacaoPedido = dmHabilitaDmSituacaoPedido;
		
		this.changeSupport.firePropertyChange("dmHabilitaDmSituacaoPedido", oldValue, dmHabilitaDmSituacaoPedido);
	}

	public SimNao getDmVinculaRomaneioComPedidoANotaCliente() {
		return dmVinculaRomaneioComPedidoANotaCliente;
	}

	/**
	 * Accepts null like the other SimNao setters and fires with it as the new value.
	 */
	public void setDmVinculaRomaneioComPedidoANotaCliente(SimNao dmVinculaRomaneioComPedidoANotaCliente) {
		SimNao oldValue = this.dmVinculaRomaneioComPedidoANotaCliente;
		this.dmVinculaRomaneioComPedidoANotaCliente = dmVinculaRomaneioComPedidoANotaCliente;
		
		this.changeSupport.firePropertyChange("dmVinculaRomaneioComPedidoANotaCliente", oldValue, dmVinculaRomaneioComPedidoANotaCliente);
	}

	/**
	 * Declared before its getter; the event name dmPermiteAlteracaoRomaneio matches the field.
	 */
	public void setDmPermiteAlteracaoRomaneio(SimNao dmPermiteAlteracaoRomaneio) {
		SimNao oldValue  = this.dmPermiteAlteracaoRomaneio; 
		this.dmPermiteAlteracaoRomaneio = dmPermiteAlteracaoRomaneio;
		
		this.changeSupport.firePropertyChange("dmPermiteAlteracaoRomaneio", oldValue, dmPermiteAlteracaoRomaneio);
	}

	public SimNao getDmPermiteAlteracaoRomaneio() {
		return dmPermiteAlteracaoRomaneio;
	}

	public String getDmSituacaoRomaneioAposEfetivacao() {
		return dmSituacaoRomaneioAposEfetivacao;
	}

	/**
	 * Stored as a free String code; nothing in this class checks its value.
	 */
	public void setDmSituacaoRomaneioAposEfetivacao(String dmSituacaoRomaneioAposEfetivacao) {
		String oldValue = this.dmSituacaoRomaneioAposEfetivacao;
		this.dmSituacaoRomaneioAposEfetivacao = dmSituacaoRomaneioAposEfetivacao;
		
		this.changeSupport.firePropertyChange("dmSituacaoRomaneioAposEfetivacao",oldValue, dmSituacaoRomaneioAposEfetivacao);
	}

	public String getDmPermiteTransportePalete() {
		return dmPermiteTransportePalete;
	}

	public void setDmPermiteTransportePalete(String dmPermiteTransportePalete) {
		String oldValue = this.dmPermiteTransportePalete;
		this.dmPermiteTransportePalete = dmPermiteTransportePalete;
		
		this.changeSupport.firePropertyChange("dmPermiteTransportePalete", oldValue, dmPermiteTransportePalete);
		
	}

	public PedidoEmpresaEnum getDmIndiceEconomicoFaturamento() {
		return dmIndiceEconomicoFaturamento;
	}

	/**
	 * Holds a PedidoEmpresaEnum constant or null; no helper here reads it.
	 */
	public void setDmIndiceEconomicoFaturamento(PedidoEmpresaEnum dmIndiceEconomicoFaturamento) {
		PedidoEmpresaEnum oldValue = this.dmIndiceEconomicoFaturamento;
		this.dmIndiceEconomicoFaturamento = dmIndiceEconomicoFaturamento;
		
		this.changeSupport.firePropertyChange("dmIndiceEconomicoFaturamento", oldValue, dmIndiceEconomicoFaturamento);
		
	}

	public SimNao getObrigatorioAprovacaoFinanceiraConferenciaVolume() {
		return obrigatorioAprovacaoFinanceiraConferenciaVolume;
	}

	public void setObrigatorioAprovacaoFinanceiraConferenciaVolume(SimNao obrigatorioAprovacaoFinanceiraConferenciaVolume) {
		SimNao oldValue = this.obrigatorioAprovacaoFinanceiraConferenciaVolume;
		this.obrigatorioAprovacaoFinanceiraConferenciaVolume = obrigatorioAprovacaoFinanceiraConferenciaVolume;

		this.changeSupport.firePropertyChange("obrigatorioAprovacaoFinanceiraConferenciaVolume", oldValue, obrigatorioAprovacaoFinanceiraConferenciaVolume);
	}

	public SimNao getObrigatorioAprovacaoComercialConferenciaVolume() {
		return obrigatorioAprovacaoComercialConferenciaVolume;
	}

	public void setObrigatorioAprovacaoComercialConferenciaVolume(SimNao obrigatorioAprovacaoComercialConferenciaVolume) {
		SimNao oldValue = this.obrigatorioAprovacaoComercialConferenciaVolume;
		this.obrigatorioAprovacaoComercialConferenciaVolume = obrigatorioAprovacaoComercialConferenciaVolume;

		this.changeSupport.firePropertyChange("obrigatorioAprovacaoComercialConferenciaVolume", oldValue, obrigatorioAprovacaoComercialConferenciaVolume);
	}
	
	public SimNao getDmAbrirNotaClienteComNotaGerada() {
		return dmAbrirNotaClienteComNotaGerada;
	}

	public void setDmAbrirNotaClienteComNotaGerada(SimNao dmAbrirNotaClienteComNotaGerada) {
		SimNao oldValue = this.dmAbrirNotaClienteComNotaGerada;
		this.dmAbrirNotaClienteComNotaGerada = dmAbrirNotaClienteComNotaGerada;
		
		this.changeSupport.firePropertyChange("dmAbrirNotaClienteComNotaGerada", oldValue, dmAbrirNotaClienteComNotaGerada);
	}

	public TipoNumeracaoRomaneio getTipoNumeracaoRomaneio() {
		return tipoNumeracaoRomaneio;
	}

	public void setTipoNumeracaoRomaneio(TipoNumeracaoRomaneio tipoNumeracaoRomaneio) {
		// Declared Object, as in several setters below; the event carries the same values either
		// way.
		Object oldValue = this.tipoNumeracaoRomaneio;
		this.tipoNumeracaoRomaneio = tipoNumeracaoRomaneio;
		
		this.changeSupport.firePropertyChange("tipoNumeracaoRomaneio", oldValue, tipoNumeracaoRomaneio);
	}
	
	/**
	 * True only when the flag is SIM; null and every other SimNao constant give false.
	 */
	public boolean obrigatorioAprovacaoFinanceiraConferenciaVolume() {
        SimNao obrigatorio = getObrigatorioAprovacaoFinanceiraConferenciaVolume();
        return obrigatorio != null && obrigatorio == SimNao.SIM;
	}
	
	/**
	 * Same rule for the commercial approval flag: only SIM yields true, and an unset flag gives
	 * false.
	 */
	public boolean obrigatorioAprovacaoComercialConferenciaVolume() {
		SimNao obrigatorio = getObrigatorioAprovacaoComercialConferenciaVolume();
        return obrigatorio != null && obrigatorio == SimNao.SIM;
	}

	public SimNao getUtilizarUnidadeMedidaPedidoNaNota() {
		return utilizarUnidadeMedidaPedidoNaNota;
	}

	public void setUtilizarUnidadeMedidaPedidoNaNota(SimNao utilizarUnidadeMedidaPedidoNaNota) {
		// Old value is captured before assignment so listeners receive both the previous and the
		// new SimNao.
		Object oldValue = this.utilizarUnidadeMedidaPedidoNaNota;
		this.utilizarUnidadeMedidaPedidoNaNota = utilizarUnidadeMedidaPedidoNaNota;
		
		this.changeSupport.firePropertyChange("utilizarUnidadeMedidaPedidoNaNota", oldValue, utilizarUnidadeMedidaPedidoNaNota);
	}

	public OrigemCotacaoNotaClienteRomaneio getDataOrigemCotacaoNotaClienteRomaneio() {
		return dataOrigemCotacaoNotaClienteRomaneio;
	}

	/**
	 * Holds an OrigemCotacaoNotaClienteRomaneio constant or null; the event fires under the field
	 * name dataOrigemCotacaoNotaClienteRomaneio.
	 */
	public void setDataOrigemCotacaoNotaClienteRomaneio(OrigemCotacaoNotaClienteRomaneio dataOrigemCotacaoNotaClienteRomaneio) {
		Object oldValue = this.dataOrigemCotacaoNotaClienteRomaneio;
		this.dataOrigemCotacaoNotaClienteRomaneio = dataOrigemCotacaoNotaClienteRomaneio;
		
		this.changeSupport.firePropertyChange("dataOrigemCotacaoNotaClienteRomaneio", oldValue, dataOrigemCotacaoNotaClienteRomaneio);
	}

	public SimNao getDmAtualizarVinculoVolumePedidoAutomaticamente() {
		return dmAtualizarVinculoVolumePedidoAutomaticamente;
	}

	public void setDmAtualizarVinculoVolumePedidoAutomaticamente(SimNao dmAtualizarVinculoVolumePedidoAutomaticamente) {
		Object oldValue = this.dmAtualizarVinculoVolumePedidoAutomaticamente;
		this.dmAtualizarVinculoVolumePedidoAutomaticamente = dmAtualizarVinculoVolumePedidoAutomaticamente;
		
		this.changeSupport.firePropertyChange("dmAtualizarVinculoVolumePedidoAutomaticamente", oldValue, dmAtualizarVinculoVolumePedidoAutomaticamente);
	}

	public SimNao getObrigatorioPosicaoDepositoNoRecebimentoRomaneio() {
		return obrigatorioPosicaoDepositoNoRecebimentoRomaneio;
	}

	/**
	 * Like the other obrigatorio flags this is a plain SimNao, but there is no boolean helper for
	 * it in this class.
	 */
	public void setObrigatorioPosicaoDepositoNoRecebimentoRomaneio(SimNao obrigatorioPosicaoDepositoNoRecebimentoRomaneio) {
		Object oldValue = this.obrigatorioPosicaoDepositoNoRecebimentoRomaneio;
		this.obrigatorioPosicaoDepositoNoRecebimentoRomaneio = obrigatorioPosicaoDepositoNoRecebimentoRomaneio;
		
		this.changeSupport.firePropertyChange("obrigatorioPosicaoDepositoNoRecebimentoRomaneio", oldValue, obrigatorioPosicaoDepositoNoRecebimentoRomaneio);
	}
	
	/**
	 * Reference comparison against SIM; an unset flag reads as false, so automatic updating takes
	 * effect only when the flag is set to SIM.
	 */
	public boolean atualizarVinculoVolumePedidoAutomaticamente() {
		return SimNao.SIM == this.getDmAtualizarVinculoVolumePedidoAutomaticamente();
	}

	/**
	 * Exposed only as the raw SimNao, so a caller deciding on partial checking must treat null
	 * itself.
	 */
	public SimNao getConferenciaParcialRomaneio() {
		return conferenciaParcialRomaneio;
	}

	public void setConferenciaParcialRomaneio(SimNao conferenciaParcialRomaneio) {
		Object oldValue = this.conferenciaParcialRomaneio;
		this.conferenciaParcialRomaneio = conferenciaParcialRomaneio;
		
		this.changeSupport.firePropertyChange("conferenciaParcialRomaneio", oldValue, conferenciaParcialRomaneio);
	}

	public SimNao getDmBloqueiaVinculoVolumeDiferenteDoPedido() {
		return dmBloqueiaVinculoVolumeDiferenteDoPedido;
	}

	/**
	 * Same setter order as the rest: the field holds the new value before listeners are told.
	 */
	public void setDmBloqueiaVinculoVolumeDiferenteDoPedido(SimNao dmBloqueiaVinculoVolumeDiferenteDoPedido) {
		Object oldValue = this.dmBloqueiaVinculoVolumeDiferenteDoPedido;
		this.dmBloqueiaVinculoVolumeDiferenteDoPedido = dmBloqueiaVinculoVolumeDiferenteDoPedido;
		
		this.changeSupport.firePropertyChange("dmBloqueiaVinculoVolumeDiferenteDoPedido", oldValue, dmBloqueiaVinculoVolumeDiferenteDoPedido);
	}
	
	public TipoValidacaoSaldoDoPedidoNoRomaneio getDmValidaSaldoDoPedido() {
		return dmValidaSaldoDoPedido;
	}

	public void setDmValidaSaldoDoPedido(TipoValidacaoSaldoDoPedidoNoRomaneio dmValidaSaldoDoPedido) {
		Object oldValue = this.dmValidaSaldoDoPedido;
		this.dmValidaSaldoDoPedido = dmValidaSaldoDoPedido;
		
		this.changeSupport.firePropertyChange("dmValidaSaldoDoPedido", oldValue, dmValidaSaldoDoPedido);
	}
	
	/**
	 * The condition is true for null or NAO_VALIDAR, and the ternary turns it into false, so any
	 * other TipoValidacaoSaldoDoPedidoNoRomaneio constant returns true. The || short-circuit stops
	 * at the null test, so equals is never reached with a null argument. Example: null gives
	 * false, NAO_VALIDAR gives false, any other constant gives true.
	 */
	public boolean isValidaSaldoDoPedido () {
		return getDmValidaSaldoDoPedido() == null 
				|| TipoValidacaoSaldoDoPedidoNoRomaneio.NAO_VALIDAR.equals(getDmValidaSaldoDoPedido())
				? false : true;
	}

	public SimNao getDmValidarRomaneioEnviadoNoRecebimento() {
		return dmValidarRomaneioEnviadoNoRecebimento;
	}

	/**
	 * No helper in this class reads this flag; callers get the raw SimNao, which may be null.
	 */
	public void setDmValidarRomaneioEnviadoNoRecebimento(SimNao dmValidarRomaneioEnviadoNoRecebimento) {
		Object oldValue = this.dmValidarRomaneioEnviadoNoRecebimento;
		this.dmValidarRomaneioEnviadoNoRecebimento = dmValidarRomaneioEnviadoNoRecebimento;
		
		this.changeSupport.firePropertyChange("dmValidarRomaneioEnviadoNoRecebimento", oldValue, dmValidarRomaneioEnviadoNoRecebimento);
	}

}
