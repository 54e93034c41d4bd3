/*
 * Carries the criteria for looking up a representative's commission setup and exposes them through
 * the ComissaoRepresentanteInterfaceFilter contract. The criteria are company, representative,
 * customer, payment type, article characteristics, order kind, a list of companies, value type,
 * commission version and user stamp. Callers fill it through the setters and pass it to code that
 * reads the getters. Every field starts as null and nothing is checked on set. The only derived
 * value is the set of company ids, built on demand from the companies list.
 */
package com.belrifen.antara.financeiro.comissao.dto;

import com.belrifen.antara.enums.RepresentanteComissaoPedido;
import com.belrifen.antara.enums.TipoPagamentoComissao;
import com.belrifen.antara.enums.TipoValorComissaoEnum;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentanteVersao;
import com.belrifen.antara.financeiro.comissao.interfaces.ComissaoRepresentanteInterfaceFilter;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AntaraComissaoRepresentanteFilter implements ComissaoRepresentanteInterfaceFilter {
	
	private ComissaoRepresentanteVersao 	comissaoRepresentanteVersao;
	
	/**
	 * Held as a plain Object, so readers must cast it; this filter never reads it itself.
	 */
	private Object source;
	private Empresa empresa;
	private Pessoa representante;
	private Pessoa cliente;
	private TipoPagamentoComissao 				dmComissaoEnum;
	private DetalheCaracteristica 				artigo;
	private DetalheCaracteristica 				estadoPele;
	private DetalheCaracteristica 				grupoArtigo;
	private RepresentanteComissaoPedido 		representanteComissaoPedido;
	private List<Companhia> 					companhias;
	private TipoValorComissaoEnum 				dmTipoValorComissao;
	private String 								usuarioStamp;

	public ComissaoRepresentanteVersao getComissaoRepresentanteVersao() {
		return comissaoRepresentanteVersao;
	}

	public void setComissaoRepresentanteVersao( ComissaoRepresentanteVersao comissaoRepresentanteVersao ) {
		this.comissaoRepresentanteVersao = comissaoRepresentanteVersao;
	}

	public Object getSource() {
	    return source;
    }

    public void setSource( Object source ) {
	    this.source = source;
    }

    public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * This method, named setEmrpesa, is the only writer of empresa, so code that sets the company
	 * must call it by that name.
	 */
	public void setEmrpesa( Empresa empresa ) {
		this.empresa = empresa;
	}

	public Pessoa getRepresentante() {
		return representante;
	}

	public void setRepresentante( Pessoa representante ) {
		this.representante = representante;
	}

	public Pessoa getCliente() {
		return cliente;
	}

	public void setCliente( Pessoa cliente ) {
		this.cliente = cliente;
	}

	/**
	 * Returns the value stored by setDmComissaoEnum; the getter and the setter use different names
	 * for the same field.
	 */
	public TipoPagamentoComissao getTipoPagamentoComissao() {
		return dmComissaoEnum;
	}

	public void setDmComissaoEnum( TipoPagamentoComissao dmComissaoEnum ) {
		this.dmComissaoEnum = dmComissaoEnum;
	}

	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}

	public void setEstadoPele( DetalheCaracteristica estadoPele ) {
		this.estadoPele = estadoPele;
	}

	public DetalheCaracteristica getGrupoArtigo() {
		return grupoArtigo;
	}

	public void setGrupoArtigo( DetalheCaracteristica grupoArtigo ) {
		this.grupoArtigo = grupoArtigo;
	}

	/**
	 * Returns what setRepresentanteComissaoPedido stored, under the name
	 * getTipoComissaoTipoPedido.
	 */
	public RepresentanteComissaoPedido getTipoComissaoTipoPedido() {
		return representanteComissaoPedido;
	}

	public void setRepresentanteComissaoPedido( RepresentanteComissaoPedido representanteComissaoPedido ) {
		this.representanteComissaoPedido = representanteComissaoPedido;
	}

	public List<Companhia> getCompanhias() {
		return companhias;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show up in
	 * extraiIdsCompanhias.
	 */
	public void setCompanhias( List<Companhia> companhias ) {
		this.companhias = companhias;
	}
	
	public TipoValorComissaoEnum getDmTipoValorComissao() {
	    return dmTipoValorComissao;
    }

    public void setDmTipoValorComissao( TipoValorComissaoEnum dmTipoValorComissao ) {
	    this.dmTipoValorComissao = dmTipoValorComissao;
    }

    /**
     * Collects each company's getIdCompanhia into a HashSet, so repeated ids collapse: companies
     * with ids 3, 3 and 7 give {3, 7}. The set has no defined order, and every element of the list
     * must be non-null.
     */
    public Set<Integer> extraiIdsCompanhias() {
		
		// When CollectionsUtil.isNotEmpty rejects the list, the method returns null rather than an
		// empty set, so callers must null-check before iterating.
		if( CollectionsUtil.isNotEmpty( companhias ) ) {
			Set<Integer> ids = new HashSet<Integer>();
			for( Companhia companhia : companhias ) {
				ids.add( companhia.getIdCompanhia() );
			}
			
			return ids;
		} else {
		    return null;
		}
    }

	/**
	 * Required by the interface; returns whatever setUsuarioStamp stored, or null until it is
	 * called.
	 */
	@Override
    public String getUsuarioStamp() {
	    return usuarioStamp;
    }

	public void setUsuarioStamp( String usuarioStamp ) {
	    this.usuarioStamp = usuarioStamp;
    }

	public DetalheCaracteristica getArtigo() {
	    return artigo;
    }

	public void setArtigo( DetalheCaracteristica artigo ) {
	    this.artigo = artigo;
    }
}
