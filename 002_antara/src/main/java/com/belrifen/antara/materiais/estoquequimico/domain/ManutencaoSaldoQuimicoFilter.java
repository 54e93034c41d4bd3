/*
 * Gathers the inputs for recording chemical stock balances: the balance date, company, product,
 * stock location, InternoExterno and ProprioTerceiro values, batch, economic index, outbound and
 * inbound stock operations, a note, the user and a list of balance detail rows. Every setter
 * publishes its change through a shared PropertyChangeSupport, so bound listeners stay in step
 * with edits. criaParametrosManutencao turns the header values into a SaldoAjustarParameter. The
 * product, the two enum values, the batch and the list of rows are not part of that object and
 * have to be read from the filter directly.
 */
package com.belrifen.antara.materiais.estoquequimico.domain;

import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoAjustarParameter;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDetalheDTO;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * 
 * Filtro para registro de saldos do Estágio da Manutenção
 *
 */
public class ManutencaoSaldoQuimicoFilter implements Serializable {
	
	/**
	 * A Joda-Time LocalDate holds a date with no time or zone, and it is passed as is into the
	 * parameters.
	 */
	private LocalDate dtSaldo;
	private Empresa empresa;
	private Produto produto;
	private LocalizacaoEstoque localizacaoEstoque;
	private InternoExterno internoExterno;
	private ProprioTerceiro proprioTerceiro;
	/**
	 * The batch is kept for the caller but is not carried into the parameters built by
	 * criaParametrosManutencao.
	 */
	private ChemicalBatch chemicalBatch;
	private IndiceEconomico indiceEconomico;
	/**
	 * Two separate operations are kept, one for the outbound side and one for the inbound side.
	 * criaParametrosManutencao maps each one to its own setter, so they must not be swapped.
	 */
	private OperacaoEstoque operacaoEstoqueSaida;
	private OperacaoEstoque operacaoEstoqueEntrada;
	private String txObservacao;
	private String usuarioStamp;
	/**
	 * These detail rows are edited as a list. Only replacing the list through the setter fires an
	 * event. Adding or removing rows in the same list fires nothing.
	 */
	private List<SaldoProdutoDetalheDTO> saldosManutencao;
		
	/**
	 * Events carry the Java property name, for example "dtSaldo", so listeners filter on those
	 * strings.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );
	
	/**
	 * Every field starts null, including saldosManutencao, so callers must set the list before
	 * iterating it.
	 */
	public ManutencaoSaldoQuimicoFilter() {
		
	}
	
	public void addPropertyChangeListener( PropertyChangeListener l ) {
		this.changeSupport.addPropertyChangeListener( l );
    }

    public void removePropertyChangeListener( PropertyChangeListener l ) {
    	this.changeSupport.removePropertyChangeListener( l );
    }

	public LocalDate getDtSaldo() {
		return this.dtSaldo;
	}

	public void setDtSaldo( LocalDate dtSaldo ) {
		Object oldValue = this.dtSaldo;
		this.dtSaldo = dtSaldo;
		changeSupport.firePropertyChange( "dtSaldo", oldValue, dtSaldo );
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa( Empresa empresa ) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange( "empresa", oldValue, empresa );
	}

	public Produto getProduto() {
		return this.produto;
	}

	public void setProduto( Produto produto ) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange( "produto", oldValue, produto );
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return this.localizacaoEstoque;
	}

	public void setLocalizacaoEstoque( LocalizacaoEstoque localizacaoEstoque ) {
		Object oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange( "localizacaoEstoque", oldValue, localizacaoEstoque );
	}

	public InternoExterno getInternoExterno() {
		return this.internoExterno;
	}

	public void setInternoExterno( InternoExterno internoExterno ) {
		Object oldValue = this.internoExterno;
		this.internoExterno = internoExterno;
		changeSupport.firePropertyChange( "internoExterno", oldValue, internoExterno );
	}

	public ProprioTerceiro getProprioTerceiro() {
		return this.proprioTerceiro;
	}

	public void setProprioTerceiro( ProprioTerceiro proprioTerceiro ) {
		Object oldValue = this.proprioTerceiro;
		this.proprioTerceiro = proprioTerceiro;
		changeSupport.firePropertyChange( "proprioTerceiro", oldValue, proprioTerceiro );
	}

	public IndiceEconomico getIndiceEconomico() {
		return this.indiceEconomico;
	}

	public void setIndiceEconomico( IndiceEconomico indiceEconomico ) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange( "indiceEconomico", oldValue, indiceEconomico );
	}

	public OperacaoEstoque getOperacaoEstoqueSaida() {
		return this.operacaoEstoqueSaida;
	}

	public void setOperacaoEstoqueSaida( OperacaoEstoque operacaoEstoqueSaida ) {
		Object oldValue = this.operacaoEstoqueSaida;
		this.operacaoEstoqueSaida = operacaoEstoqueSaida;
		changeSupport.firePropertyChange( "operacaoEstoqueSaida", oldValue, operacaoEstoqueSaida );
	}

	public OperacaoEstoque getOperacaoEstoqueEntrada() {
		return this.operacaoEstoqueEntrada;
	}

	public void setOperacaoEstoqueEntrada( OperacaoEstoque operacaoEstoqueEntrada ) {
		Object oldValue = this.operacaoEstoqueEntrada;
		this.operacaoEstoqueEntrada = operacaoEstoqueEntrada;
		changeSupport.firePropertyChange( "operacaoEstoqueEntrada", oldValue, operacaoEstoqueEntrada );
	}

	public String getTxObservacao() {
		return this.txObservacao;
	}

	public void setTxObservacao( String txObservacao ) {
		Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange( "txObservacao", oldValue, txObservacao );
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp( String usuarioStamp ) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange( "usuarioStamp", oldValue, usuarioStamp );
	}

	public List<SaldoProdutoDetalheDTO> getSaldosManutencao() {
		return this.saldosManutencao;
	}

	public void setSaldosManutencao( List<SaldoProdutoDetalheDTO> saldosManutencao ) {
		Object oldValue = this.saldosManutencao;
		this.saldosManutencao = saldosManutencao;
		// Passing the same list instance again fires nothing, because the old and new values are
		// equal and non-null.
		changeSupport.firePropertyChange( "saldosManutencao", oldValue, saldosManutencao );
	}

	public ChemicalBatch getChemicalBatch() {
		return this.chemicalBatch;
	}

	public void setChemicalBatch( ChemicalBatch chemicalBatch ) {
		Object oldValue = this.chemicalBatch;
		this.chemicalBatch = chemicalBatch;
		changeSupport.firePropertyChange( "chemicalBatch", oldValue, chemicalBatch );
	}
	
	/**
	 * Builds a new SaldoAjustarParameter on every call from eight header values. usuarioStamp goes
	 * to nmUsuario and txObservacao goes to observacaoGeral. Any field left null in the filter is
	 * passed on as null, and nothing is validated here.
	 */
	public SaldoAjustarParameter criaParametrosManutencao() {
		SaldoAjustarParameter parameters = new SaldoAjustarParameter();
		parameters.setEmpresa( this.getEmpresa() );
		parameters.setDtSaldo( this.getDtSaldo() );
		parameters.setIndiceEconomico( this.getIndiceEconomico() );
		parameters.setLocalizacaoEstoque( this.getLocalizacaoEstoque() );
		// The user recorded on the filter becomes the parameter's user name. Set usuarioStamp
		// before calling, or the parameter carries null.
		parameters.setNmUsuario( this.getUsuarioStamp() );
		parameters.setOperacaoEstoqueEntrada( this.getOperacaoEstoqueEntrada() );
		parameters.setOperacaoEstoqueSaida( this.getOperacaoEstoqueSaida() );
		parameters.setObservacaoGeral( this.getTxObservacao() );
		return parameters;
	}	
	
}// eof class: ManutencaoSaldoQuimicoFilter
