/*
 * Serializable row bean for a stock-movement query report. It holds one movement's product text,
 * operation, location, direction, situation, quantity, values, chemical batch and audit stamp.
 * Every setter fires a PropertyChangeEvent through the shared changeSupport. The derived getters
 * split quantity and value into entry and exit columns using the dmMovimento code "E" or "S", turn
 * null numbers into zero, and build display strings for dates, origin and batch. Equality and
 * hashing rest on idMovimentoEstoque alone.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ConsultaEstoqueReportView implements Serializable {

	private String produtoFormatted;
	private Integer idOperacaoEstoque;
	private String nmOperacaoEstoque;
	private String cdLocalizacaoEstoque;
	private String dmMovimento;
	private String dmAtualizaQtde;
	private String dmAtualizaValor;
	private String dmSituacao;
	private Double qtMovimento;
	private Double vlEstoque;	
	private Double vlUnitario;
	private String usuarioStamp;
	private Date dataStamp;	
	private Double vlReposicao;
	private Double vlUltimaCompra;
	private Long nrChemicalBatch;
	private Integer nrAnoChemicalBatch;
	private String nrLoteFornecedor;
	private Integer idMovimentoEstoque;
	
	
	private String dmOrigemMovimento;
	private String nrDocumento;
	private LocalDate dtMovimento;

	
	/**
	 * Shared by every setter below. Listeners added through addPropertyChangeListener receive each
	 * change; PropertyChangeSupport skips the event when the old and new values are equal and
	 * non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	
	/**
	 * @see java.beans.PropertyChangeSupport#addPropertyChangeListener(PropertyChangeListener)
	 * */		
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	/**
	 * @see java.beans.PropertyChangeSupport#removePropertyChangeListener(PropertyChangeListener)
	 * */		
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	
	public String getProdutoFormatted() {
		return produtoFormatted;
	}
	public void setProdutoFormatted(String produtoFormatted) {
		Object oldValue = this.produtoFormatted;
		this.produtoFormatted = produtoFormatted;
		changeSupport.firePropertyChange("produtoFormatted",oldValue,produtoFormatted);
	}
	
	
	public Double getQtMovimento() {
		// A null quantity reads as 0.0, so the entry, exit and unit-price getters never see null.
		// The field itself still keeps null, so a listener can get null as an old value.
		return (qtMovimento != null) ? qtMovimento.doubleValue() : new Double(0).doubleValue();
		
	}
	public void setQtMovimento(Double qtMovimento) {
		Object oldValue = this.qtMovimento;
		this.qtMovimento = qtMovimento;
		changeSupport.firePropertyChange("qtMovimento",oldValue,qtMovimento);
	}
	
	
	public Double getQtMovimentoEntrada() {		
		// Gives the quantity only for entries. For example, dmMovimento "E" with quantity 5.0
		// gives 5.0, while "S", null or any other code gives 0.0. A movement with an unknown code
		// therefore counts in neither the entry nor the exit column.
		return (isEntrada())?getQtMovimento().doubleValue():new Double(0).doubleValue();
	}
	
	
	public Double getQtMovimentoSaida() {
		// Mirror of getQtMovimentoEntrada: only dmMovimento "S" returns the quantity, and every
		// other code returns 0.0.
		return (isSaida())?getQtMovimento().doubleValue():new Double(0).doubleValue();
	}
	
	
	public String getNrDocumento() {
		return nrDocumento;
	}
	public void setNrDocumento(String nrDocumento) {
		Object oldValue = this.nrDocumento;
		this.nrDocumento = nrDocumento;
		changeSupport.firePropertyChange("nrDocumento",oldValue,nrDocumento);
	}
	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
	}
	public String getDmSituacao() {
		return dmSituacao;
	}
	public void setDmSituacao(String dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao",oldValue,dmSituacao);
	}
	
	
	public String getDmAtualizaValor() {
		return dmAtualizaValor;
	}
	
	public void setDmAtualizaValor(String dmAtualizaValor) {
		Object oldValue = this.dmAtualizaValor;
		this.dmAtualizaValor = dmAtualizaValor;
		changeSupport.firePropertyChange("dmAtualizaValor",oldValue,dmAtualizaValor);
	}
	
	
	public String getDmAtualizaQtde() {
		return dmAtualizaQtde;
	}
	
	
	public void setDmAtualizaQtde(String dmAtualizaQtde) {
		Object oldValue = this.dmAtualizaQtde;
		this.dmAtualizaQtde = dmAtualizaQtde;
		changeSupport.firePropertyChange("dmAtualizaQtde",oldValue,dmAtualizaQtde);
	}
	
	
	public Integer getIdMovimentoEstoque() {
		return idMovimentoEstoque;
	}
	
	public void setIdMovimentoEstoque(Integer idMovimentoEstoque) {
		Object oldValue = this.idMovimentoEstoque;
		this.idMovimentoEstoque = idMovimentoEstoque;
		changeSupport.firePropertyChange("idMovimentoEstoque",oldValue,idMovimentoEstoque);
	}
	
	
	public String getDmOrigemMovimento() {
		return dmOrigemMovimento;
	}
	
	public void setDmOrigemMovimento(String dmOrigemMovimento) {
		Object oldValue = this.dmOrigemMovimento;
		this.dmOrigemMovimento = dmOrigemMovimento;
		changeSupport.firePropertyChange("dmOrigemMovimento",oldValue,dmOrigemMovimento);
	}
	
	
	/**
	 * Data do movimento no estoque.
	 * @return LocalDate (Joda)
	 */
	public LocalDate getDtMovimento(){
		return dtMovimento;
	}
	/**
	 * Data do movimento no estoque.
	 * @param dtMovimento LocalDate (Joda)
	 */
	public void setDtMovimento( LocalDate dtMovimento ) {
		Object oldValue = this.dtMovimento;
		this.dtMovimento = dtMovimento;
		changeSupport.firePropertyChange("dtMovimento", oldValue, dtMovimento );
	}
	
	
	public String getUsuarioStamp(){
		return usuarioStamp;
	}
	public void setUsuarioStamp( String usuarioStamp ) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp );
	}
	
	
	/**
	 * Tipo do movimento no estoque (Entrada | Saida)
	 * @return String 
	 */
	public String getDmMovimento(){
		return dmMovimento;
	}
	/**
	 * Tipo do movimento no estoque (Entrada | Saida)
	 * @param dmMovimento String 
	 */
	public void setDmMovimento( String dmMovimento ) {
		Object oldValue = this.dmMovimento;
		this.dmMovimento = dmMovimento;
		changeSupport.firePropertyChange("dmMovimento", oldValue, dmMovimento );
	}
	
	
	/**
	 * Codigo da localizacao do estoque
	 * @return String 
	 */
	public String getCdLocalizacaoEstoque(){
		return cdLocalizacaoEstoque;
	}
	/**
	 * Codigo da localizacao do estoque
	 * @param cdLocalizacaoEstoque String 
	 */
	public void setCdLocalizacaoEstoque( String cdLocalizacaoEstoque ) {
		Object oldValue = this.cdLocalizacaoEstoque;
		this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
		changeSupport.firePropertyChange("cdLocalizacaoEstoque", oldValue, cdLocalizacaoEstoque );
	}
	

	/**{@inheritDoc}*/
	@Override
	public boolean equals( final Object other ){
		if ( this == other ) return true;
		if ( ( other == null ) ) return false;
		if ( !( other instanceof ConsultaEstoqueReportView ) ) return false;
		ConsultaEstoqueReportView castedObj = ( ConsultaEstoqueReportView ) other;
		// Only two non-null ids are compared. When either side has a null id, two distinct
		// instances are never equal, even if all their other fields match.
		if (	idMovimentoEstoque != null
				&& castedObj.getIdMovimentoEstoque() != null ) {
			return idMovimentoEstoque.equals( castedObj.getIdMovimentoEstoque() );
		}
		return false;
	}


	/**{@inheritDoc}*/
	@Override
	public int hashCode(){
		// Built from the class name and the same id that equals uses, so equal objects produce
		// equal hash codes.
		return BeanUtils.calculateHashcode( getClass().getName(), idMovimentoEstoque );
	}

	
	public boolean isNormal() {
		// These situation checks read dmSituacao, not dmMovimento. The letter "E" means isEstorno
		// here but isEntrada on dmMovimento, so the two codes cannot be swapped.
		return "N".equals(this.getDmSituacao()); 
	}
	
	
	public boolean isEntrada() {
		return "E".equals(this.getDmMovimento());
	}
	
	
	public boolean isSaida() {
		return "S".equals(this.getDmMovimento());
	}
	
	
	public boolean isCancelamento() {
		return "C".equals(this.getDmSituacao());
	}
	
	
	public boolean isEstorno() {
		return "E".equals(this.getDmSituacao());
	}

	
	public Double getVlEstoque() {
		// A null stock value reads as 0.0, the same rule as getQtMovimento. The entry, exit and
		// unit-price getters depend on this.
		return (vlEstoque != null) ? vlEstoque.doubleValue() : new Double(0).doubleValue();
	}
	public void setVlEstoque(Double vlEstoque) {
		Object oldValue = this.vlEstoque;
		this.vlEstoque = vlEstoque;
		changeSupport.firePropertyChange("vlEstoque",oldValue,vlEstoque);
	}
	
	
	public Double getVlEstoqueEntrada() {
		// The value is split into entry and exit columns by the same "E"/"S" rule as the quantity.
		return (isEntrada())?getVlEstoque().doubleValue():new Double(0).doubleValue();
	}
	
	
	public Double getVlEstoqueSaida() {
		return (isSaida())?getVlEstoque().doubleValue():new Double(0).doubleValue();
	}

	
	public Double getVlUnitario() {
		return (vlUnitario != null) ? vlUnitario.doubleValue() : new Double(0).doubleValue();
	}
	public void setVlUnitario(Double vlUnitario) {
		Object oldValue = this.vlUnitario;
		this.vlUnitario = vlUnitario;
		changeSupport.firePropertyChange("vlUnitario",oldValue,vlUnitario);
	}

	
	public Double getVlUltimaCompra() {
		return (vlUltimaCompra != null) ? vlUltimaCompra.doubleValue():new Double(0).doubleValue() ;
	}
	public void setVlUltimaCompra(Double vlUltimaCompra) {
		Object oldValue = this.vlUltimaCompra;
		this.vlUltimaCompra = vlUltimaCompra;
		changeSupport.firePropertyChange("vlUltimaCompra",oldValue,vlUltimaCompra);
	}
	

	public Double getVlReposicao() {
		return (vlReposicao != null)?this.vlReposicao.doubleValue():new Double(0).doubleValue();
	}
	public void setVlReposicao(Double vlReposicao) {
		Object oldValue = this.vlReposicao;
		this.vlReposicao = vlReposicao;
		changeSupport.firePropertyChange("vlReposicao",oldValue,vlReposicao);
	}

	
	public String getDmOrigemMovimentoEstoqueFormattedString() {
		// A null origin yields an empty string. Otherwise the code is looked up in the origin
		// domain from DomainFactory, and the option's toString is the label.
		return ( getDmOrigemMovimento() == null )
				? ""
				: DomainFactory.origemMovimentoEstoque().getDomainOption( getDmOrigemMovimento() ).toString();
	}
	
	
	public String getDtMovimentoFormattedString() {
		// Prints the Joda LocalDate in the short date style of the default locale. A null date
		// yields an empty string.
		return ( getDtMovimento() == null ) 
				? ""
				: DateTimeFormat.shortDate().print( getDtMovimento() );
	}
	
	
	public Double getVlMovimento(){
		// Returns the stock value, which is 0.0 whenever the stored value is null.
		return ( getVlEstoque() == null )
			   ? new Double( 0 )
			   : getVlEstoque().doubleValue();
	}
	
	public Double getVlUnitarioCalculado(){
		// A quantity of zero or less gives 0.0 and so avoids dividing by zero. For example,
		// quantity 0 or -2 returns 0.0. Otherwise the movement value and the quantity go to
		// DecimalUtil.dividir, with the third argument 4 passed through unchanged.
		return ( getVlEstoque() == null || getQtMovimento() == null || getQtMovimento().doubleValue() <= 0 )
			   ? new Double( 0 )
			   : ( DecimalUtil.dividir( getVlMovimento(), getQtMovimento(), 4 ).doubleValue() );
	}
	
	
	public String getDataStampFormattedString(){
		// A new formatter is created on each call because SimpleDateFormat is not thread-safe, so
		// no instance is shared. The pattern is day/month/year with a 24-hour clock, and a null
		// stamp gives an empty string.
		SimpleDateFormat sdf = new SimpleDateFormat( "dd/MM/yyyy HH:mm:ss" );
		return ( getDataStamp() == null ) 
				? ""
				: sdf.format( getDataStamp() );
	}
	

	public Long getNrChemicalBatch() {
		return nrChemicalBatch;
	}
	public void setNrChemicalBatch(Long nrChemicalBatch) {
		Object oldValue = this.nrChemicalBatch;
		this.nrChemicalBatch = nrChemicalBatch;
		changeSupport.firePropertyChange("nrChemicalBatch",oldValue,nrChemicalBatch);
	}
	
	
	public Integer getNrAnoChemicalBatch() {
		return nrAnoChemicalBatch;
	}
	public void setNrAnoChemicalBatch(Integer nrAnoChemicalBatch) {
		Object oldValue = this.nrAnoChemicalBatch;
		this.nrAnoChemicalBatch = nrAnoChemicalBatch;
		changeSupport.firePropertyChange("nrAnoChemicalBatch",oldValue,nrAnoChemicalBatch);
	}
	
	
	public String getNrLoteFornecedor() {
		return nrLoteFornecedor;
	}
	public void setNrLoteFornecedor(String nrLoteFornecedor) {
		Object oldValue = this.nrLoteFornecedor;
		this.nrLoteFornecedor = nrLoteFornecedor;
		changeSupport.firePropertyChange("nrLoteFornecedor",oldValue,nrLoteFornecedor);
	}
	
	
	public  String getChemicalBatchFormatted(){
		// Returns null, not an empty string, when there is no batch number. For example, batch 15
		// in year 7 gives "15/7", and with supplier lot "L9" it gives "15/7-L9". A blank or
		// whitespace-only lot is left out. A null year is joined as the text "null".
		if( getNrChemicalBatch() != null ){
			String result = getNrChemicalBatch() + "/" + getNrAnoChemicalBatch();
			if( StringUtils.isNotBlank( getNrLoteFornecedor() ) ){
				result += "-" + getNrLoteFornecedor();
			}
			return result;
		}
		return null;
	}
	
	
	public Integer getIdOperacaoEstoque() {
		return idOperacaoEstoque;
	}
	public void setIdOperacaoEstoque(Integer idOperacaoEstoque) {
		Object oldValue = this.idOperacaoEstoque;
		this.idOperacaoEstoque = idOperacaoEstoque;
		changeSupport.firePropertyChange("idOperacaoEstoque",oldValue,idOperacaoEstoque);
	}
	
	
	public String getNmOperacaoEstoque() {
		return nmOperacaoEstoque;
	}
	public void setNmOperacaoEstoque(String nmOperacaoEstoque) {
		Object oldValue = this.nmOperacaoEstoque;
		this.nmOperacaoEstoque = nmOperacaoEstoque;
		changeSupport.firePropertyChange("nmOperacaoEstoque",oldValue,nmOperacaoEstoque);
	}
	
}
