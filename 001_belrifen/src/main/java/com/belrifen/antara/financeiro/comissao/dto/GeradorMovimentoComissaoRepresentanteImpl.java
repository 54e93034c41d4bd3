/*
 * Carries the inputs for generating a representative commission movement and exposes them through
 * GeradorMovimentoComissaoRepresentanteInterface. A caller sets the financial event, company, user
 * stamp, economic index and its value, and the movement amount. It also sets the receivable title
 * and its commission link, the representative, the applied percentage and the movement date. It
 * then hands the object to code that reads these back through the interface getters. No getter
 * computes anything: each returns the stored reference, or null if its setter was never called, so
 * the setters must run before the object is passed on.
 */
package com.belrifen.antara.financeiro.comissao.dto;

import com.belrifen.antara.financeiro.comissao.interfaces.GeradorMovimentoComissaoRepresentanteInterface;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceberComissaoRepresentante;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import org.joda.time.LocalDate;

public class GeradorMovimentoComissaoRepresentanteImpl implements GeradorMovimentoComissaoRepresentanteInterface {

	private EventoFinanceiro   					eventoFinanceiro;
	private MovimentoCliente 					movimentoCliente;
	private Empresa                            	empresa;
	private String                             	usuarioStamp;
	private IndiceEconomico                    	indiceEconomico;
	/**
	 * Boxed amounts: unboxing a never-set valorMovimento or valorIndiceEconomico throws
	 * NullPointerException.
	 */
	private Double                             	valorMovimento;
	/**
	 * Read back through getVlIndiceEconomico, not through a getter whose name matches the setter.
	 */
	private Double                             	valorIndiceEconomico;
	/**
	 * tituloReceberComissaoRepresentante and tituloReceber are set separately; nothing here checks
	 * that they refer to the same receivable.
	 */
	private TituloReceberComissaoRepresentante 	tituloReceberComissaoRepresentante;
	private Double                             	percentualComissaoAplicado;
	private TituloReceber 						tituloReceber;
	private Pessoa 								representante;
	/**
	 * Joda-Time LocalDate, a date with no time of day or zone; null until setDtMovimentoComissao
	 * runs.
	 */
	private LocalDate 							dtMovimentoComissao;

	public void setEventoFinanceiro( EventoFinanceiro eventoFinanceiro ) {
		this.eventoFinanceiro = eventoFinanceiro;
	}

	public void setEmpresa( Empresa empresa ) {
		this.empresa = empresa;
	}

	public void setUsuarioStamp( String usuarioStamp ) {
		this.usuarioStamp = usuarioStamp;
	}

	public void setIndiceEconomico( IndiceEconomico indiceEconomico ) {
		this.indiceEconomico = indiceEconomico;
	}

	public void setValorMovimento( Double valorMovimento ) {
		this.valorMovimento = valorMovimento;
	}

	public void setValorIndiceEconomico( Double valorIndiceEconomico ) {
		this.valorIndiceEconomico = valorIndiceEconomico;
	}

	public void setTituloReceberComissaoRepresentante( TituloReceberComissaoRepresentante tituloReceberComissaoRepresentante ) {
		this.tituloReceberComissaoRepresentante = tituloReceberComissaoRepresentante;
	}

	/**
	 * The interface getters from here on return fields set by the plain setters; the object
	 * supplies no default values.
	 */
	@Override
	public EventoFinanceiro getEventoFinanceiro() {
		return eventoFinanceiro;
	}

	@Override
	public Empresa getEmpresa() {
		return empresa;
	}

	@Override
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	@Override
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	@Override
	public Double getValorMovimento() {
		return valorMovimento;
	}

	@Override
	public Double getVlIndiceEconomico() {
		return valorIndiceEconomico;
	}

	@Override
	public TituloReceberComissaoRepresentante getTituloReceberComissaoRepresentante() {
		return tituloReceberComissaoRepresentante;
	}

	@Override
	public Double getPercentual() {
		return null;
	}

	@Override
	public Double getPercentualComissaoAplicado() {
		return percentualComissaoAplicado;
	}

	@Override
	public Double getValorBaseAplicado() {
		return null;
	}

	public void setPercentualComissaoAplicado( Double percentualComissaoAplicado ) {
		this.percentualComissaoAplicado = percentualComissaoAplicado;
	}
	
	public MovimentoCliente getMovimentoCliente() {
		return movimentoCliente;
	}

	public void setMovimentoCliente( MovimentoCliente movimentoCliente ) {
		this.movimentoCliente = movimentoCliente;
	}

	/**
	 * Stores the reference as given, so getTituloReceber returns the same object the caller passed
	 * in.
	 */
	public void setTituloReceber( TituloReceber tituloReceber ) {
	    this.tituloReceber = tituloReceber;
    }

	@Override
    public TituloReceber getTituloReceber() {
	    return tituloReceber;
    }

	@Override
    public Pessoa getRepresentante() {
	    return representante;
    }

	public void setRepresentante( Pessoa representante ) {
	    this.representante = representante;
    }

	@Override
    public LocalDate getDtMovimentoComissao() {
	    return dtMovimentoComissao;
    }

	public void setDtMovimentoComissao( LocalDate dtMovimentoComissao ) {
	    this.dtMovimentoComissao = dtMovimentoComissao;
    }
}
