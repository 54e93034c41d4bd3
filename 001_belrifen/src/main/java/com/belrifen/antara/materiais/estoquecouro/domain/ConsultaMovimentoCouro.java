package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Filter bean for movement queries; every setter except the two id setters fires a property change
 * so bound screens stay in step.
 */
public class ConsultaMovimentoCouro implements Serializable {

	/**
	 * Listeners registered here are not serialized as part of this bean's state by
	 * PropertyChangeSupport unless they are Serializable themselves.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );
	private List<Empresa> empresas;
	private DetalheCaracteristica classe;
	private DetalheCaracteristica tamanho;
	private DetalheCaracteristica tipoPelo;
	private OrdemProducao ordemProducao;
	private TipoOrdemProducao tipoOrdemProducao;
	private LocalizacaoEstoque localizacaoEstoque;
	private Integer cdEmpresa;
	private LocalDate dtFinal;
	private LocalDate dtInicial;
	private String dmTipoMovimento;
	private String dmOrigemMovimento;
	private String dmMovimento;
	private String dmSituacao;
	private InternoExterno internoExterno;
	private ProprioTerceiro proprioTerceiro;
	private String dmTipoExpedienteLote;
	private LoteExpediente loteExpediente;
	private Integer idLoteExpediente;
	private Integer idExpediente;
	private Produto produto;
	private Volume volume;

	/**
	 * Adds a listener to property change events of the domain object.
	 * 
	 * @param listener
	 *            PropertyChangeListener object to be added to the domain object.
	 */
	public void addPropertyChangeListener( PropertyChangeListener listener ) {
		changeSupport.addPropertyChangeListener( listener );
	}

	/**
	 * Removes a listener from the domain object.
	 * 
	 * @param listener
	 *            PropertyChangeListener object to be removed from the domain object.
	 */
	public void removePropertyChangeListener( PropertyChangeListener listener ) {
		changeSupport.removePropertyChangeListener( listener );
	}

	/**
	 * Obtain and return the value in the Empresas field.
	 * 
	 * @return Empresa value in the Empresas field.
	 */
	public List<Empresa> getEmpresas() {
		// Lazily creates and keeps an empty list, so callers can add companies to the returned
		// list without a null check and the additions stay on this bean. This path fires no change
		// event.
		if ( empresas != null )
			return empresas;
		else {
			empresas = new ArrayList<Empresa>();
			return empresas;
		}
	}

	/**
	 * Assign the given Empresa value to the Empresas field.
	 * 
	 * @param empresas
	 *            Empresa value to be assigned to the Empresas field.
	 */
	public void setEmpresas( List<Empresa> empresas ) {
		// The old value is captured before the assignment so listeners get the real previous list;
		// PropertyChangeSupport fires nothing when old and new are equal and non-null.
		final Object oldValue = this.empresas;
		this.empresas = empresas;
		changeSupport.firePropertyChange( "empresas", oldValue, empresas );
	}

	/**
	 * Obtain and return the value in the CdEmpresa field.
	 * 
	 * @return Integer value in the CdEmpresa field.
	 */
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	/**
	 * Assign the given Integer value to the CdEmpresa field.
	 * 
	 * @param cdEmpresa
	 *            Integer value to be assigned to the CdEmpresa field.
	 */
	public void setCdEmpresa( Integer cdEmpresa ) {
		final Object oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		changeSupport.firePropertyChange( "cdEmpresa", oldValue, cdEmpresa );
	}

	/**
	 * @return the classe
	 */
	public DetalheCaracteristica getClasse()
	{
		return classe;
	}

	/**
	 * @param classe the classe to set
	 */
	public void setClasse( DetalheCaracteristica classe )
	{
		final Object oldValue = this.classe;
		this.classe = classe;
		changeSupport.firePropertyChange( "classe", oldValue, classe );
	}

	public DetalheCaracteristica getTamanho()
	{
		return tamanho;
	}

	public void setTamanho( DetalheCaracteristica tamanho )
	{
		final Object oldValue = this.tamanho;
		this.tamanho = tamanho;
		changeSupport.firePropertyChange( "tamanho", oldValue, tamanho );
	}

	public String getDmMovimento() {
		return dmMovimento;
	}

	public void setDmMovimento(String dmMovimento) {
		final Object oldValue = this.dmMovimento;
		this.dmMovimento = dmMovimento;
		changeSupport.firePropertyChange("dmMovimento", oldValue, dmMovimento);
	}


	/**
	 * @return the dmOrigemMovimento
	 */
	public String getDmOrigemMovimento() {
		return dmOrigemMovimento;
	}

	/**
	 * @param dmMovimentoOp
	 *            the dmOrigemMovimento to set
	 */
	public void setDmOrigemMovimento( String dmMovimentoOp ) {
		final Object oldValue = this.dmOrigemMovimento;
		this.dmOrigemMovimento = dmMovimentoOp;
		changeSupport.firePropertyChange( "dmOrigemMovimento", oldValue, dmMovimentoOp );
	}

	/**
	 * @return the dmSituacao
	 */
	public String getDmSituacao()
	{
		return dmSituacao;
	}

	/**
	 * @param dmSituacao the dmSituacao to set
	 */
	public void setDmSituacao( String dmSituacao )
	{
		final Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange( "dmSituacao", oldValue, dmSituacao );
	}

	/**
	 * @return the internoExterno
	 */
	public InternoExterno getInternoExterno()
	{
		return internoExterno;
	}

	/**
	 * @param internoExterno the internoExterno to set
	 */
	public void setInternoExterno( InternoExterno internoExterno )
	{
		final Object oldValue = this.internoExterno;
		this.internoExterno = internoExterno;
		changeSupport.firePropertyChange( "internoExterno", oldValue, internoExterno );
	}

	/**
	 * @return the proprioTerceiro
	 */
	public ProprioTerceiro getProprioTerceiro()
	{
		return proprioTerceiro;
	}

	/**
	 * @param proprioTerceiro the proprioTerceiro to set
	 */
	public void setProprioTerceiro( ProprioTerceiro proprioTerceiro )
	{
		final Object oldValue = this.proprioTerceiro;
		this.proprioTerceiro = proprioTerceiro;
		changeSupport.firePropertyChange( "proprioTerceiro", oldValue, proprioTerceiro );
	}


	/**
	 * @return the dmTipoMovimento
	 */
	public String getDmTipoMovimento()
	{
		return dmTipoMovimento;
	}

	/**
	 * @param dmTipoMovimentoOp
	 *            the dmTipoMovimento to set
	 */
	public void setDmTipoMovimento( String dmTipoMovimentoOp )
	{
		// The event is fired under the name dmTipoMovimento, so listeners bound to dmTipoMovimento
		// are notified by this setter.
		String oldValue = dmTipoMovimento;
		dmTipoMovimento = dmTipoMovimentoOp;
		changeSupport.firePropertyChange( "dmTipoMovimento", oldValue, dmTipoMovimentoOp );
	}


	/**
	 * @return the localizacaoEstoque
	 */
	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	/**
	 * @param localizacaoEstoque
	 *            the localizacaoEstoque to set
	 */
	public void setLocalizacaoEstoque( LocalizacaoEstoque localizacaoEstoque ) {
		final Object oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange( "localizacaoEstoque", oldValue, localizacaoEstoque );
	}

	/**
	 * @return the tipoOrdemProducao
	 */
	public TipoOrdemProducao getTipoOrdemProducao() {
		return tipoOrdemProducao;
	}

	/**
	 * @param tipoOrdemProducao
	 *            the tipoOrdemProducao to set
	 */
	public void setTipoOrdemProducao(TipoOrdemProducao tipoOrdemProducao) {
		final Object oldValue = this.tipoOrdemProducao;
		this.tipoOrdemProducao = tipoOrdemProducao;
		changeSupport.firePropertyChange("tipoOrdemProducao", oldValue, tipoOrdemProducao);
	}

	/**
	 * Obtain and return the value in the OrdemProducao field.
	 *
	 * @return OrdemProducao value in the OrdemProducao field.
	 */
	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	/**
	 * Assign the given OrdemProducao value to the OrdemProducao field.
	 *
	 * @param ordemProducao
	 *            OrdemProducao value to be assigned to the OrdemProducao field.
	 */
	public void setOrdemProducao( OrdemProducao ordemProducao ) {
		final Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange( "ordemProducao", oldValue, ordemProducao );
	}

	/**
	 * Obtain and return the value in the DtFinal field.
	 *
	 * @return LocalDate value in the DtFinal field.
	 */
	public LocalDate getDtFinal() {
		return dtFinal;
	}

	/**
	 * Assign the given LocalDate value to the DtFinal field.
	 *
	 * @param dtFinal
	 *            LocalDate value to be assigned to the DtFinal field.
	 */
	public void setDtFinal( LocalDate dtFinal ) {
		final Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange( "dtFinal", oldValue, dtFinal );
	}

	/**
	 * Obtain and return the value in the DtInicial field.
	 *
	 * @return LocalDate value in the DtInicial field.
	 */
	public LocalDate getDtInicial() {
		return dtInicial;
	}

	/**
	 * Assign the given LocalDate value to the DtInicial field.
	 *
	 * @param dtInicial
	 *            LocalDate value to be assigned to the DtInicial field.
	 */
	public void setDtInicial( LocalDate dtInicial ) {
		final Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange( "dtInicial", oldValue, dtInicial );
	}

	public String getDmTipoExpedienteLote() {
		return dmTipoExpedienteLote;
	}

	public void setDmTipoExpedienteLote(String dmTipoExpedienteLote) {
		final Object oldValue = this.dmTipoExpedienteLote;
		this.dmTipoExpedienteLote = dmTipoExpedienteLote;
		changeSupport.firePropertyChange("dmTipoExpedienteLote", oldValue, dmTipoExpedienteLote);
	}

	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}

	/**
	 * Keeps idLoteExpediente and idExpediente in step with the selected lot; these ids are set
	 * only here or through their own setters.
	 */
	public void setLoteExpediente(LoteExpediente loteExpediente) {
		final Object oldValue = this.loteExpediente;
		this.loteExpediente = loteExpediente;
		changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
		// A non-null lot must also have a non-null expediente, or
		// getExpediente().getIdExpediente() throws a NullPointerException after the loteExpediente
		// event has already fired.
		if(this.loteExpediente!=null){
			this.setIdLoteExpediente(this.loteExpediente.getIdLoteExpediente());
			this.setIdExpediente(this.loteExpediente.getExpediente().getIdExpediente());
		}else{
			// Clearing the lot also clears both ids, so no stale lot or expediente id is left in
			// the filter.
			this.setIdLoteExpediente(null);
			this.setIdExpediente(null);
		}
	}

	public Integer getIdExpediente() {
		return idExpediente;
	}

	/**
	 * Plain setter with no change event; it is also called from setLoteExpediente, so a listener
	 * will not see the expediente id change.
	 */
	public void setIdExpediente(Integer idExpediente) {
		this.idExpediente = idExpediente;
	}

	public Integer getIdLoteExpediente() {
		return idLoteExpediente;
	}

	/**
	 * No change event is fired here either, so screens bound to idLoteExpediente are not refreshed
	 * when setLoteExpediente updates it.
	 */
	public void setIdLoteExpediente(Integer idLoteExpediente) {
		this.idLoteExpediente = idLoteExpediente;
	}

	/**
	 * @return the produto
	 */
	public Produto getProduto()
	{
		return produto;
	}

	/**
	 * @param produto the produto to set
	 */
	public void setProduto( Produto produto )
	{
		final Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange( "produto", oldValue, produto );
	}

	/**
	 * @return the volume
	 */
	public Volume getVolume()
	{
		return volume;
	}

	/**
	 * @param volume the volume to set
	 */
	public void setVolume( Volume volume )
	{
		final Object oldValue = this.volume;
		this.volume = volume;
		changeSupport.firePropertyChange( "volume", oldValue, volume );
	}

	/**
	 * @return the tipoPelo
	 */
	public DetalheCaracteristica getTipoPelo()
	{
		return tipoPelo;
	}

	/**
	 * @param tipoPelo the tipoPelo to set
	 */
	public void setTipoPelo( DetalheCaracteristica tipoPelo )
	{
		final Object oldValue = this.tipoPelo;
		this.tipoPelo = tipoPelo;
		changeSupport.firePropertyChange( "tipoPelo", oldValue, tipoPelo );
	}
}
