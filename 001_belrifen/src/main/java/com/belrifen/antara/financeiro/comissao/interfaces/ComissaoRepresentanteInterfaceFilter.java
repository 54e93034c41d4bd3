/*
 * Criteria for producing commission definitions: version, company, representative, client, payment
 * type, article characteristics, order-type rule, companies, and the value type that serves as
 * calculation base. It is the argument of both AntaraComissaoRepresentanteInterface.build and
 * ComissaoRepresentanteService.criaComissoes, and both of these return lists of
 * ComissaoRepresentanteInterface.
 */
package com.belrifen.antara.financeiro.comissao.interfaces;

import com.belrifen.antara.enums.RepresentanteComissaoPedido;
import com.belrifen.antara.enums.TipoPagamentoComissao;
import com.belrifen.antara.enums.TipoValorComissaoEnum;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentanteVersao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.util.List;
import java.util.Set;

public interface ComissaoRepresentanteInterfaceFilter {
	
	ComissaoRepresentanteVersao getComissaoRepresentanteVersao();
	Object getSource();
	Empresa getEmpresa();
	Pessoa getRepresentante();
	Pessoa getCliente();
	TipoPagamentoComissao getTipoPagamentoComissao();
	DetalheCaracteristica getArtigo();
	DetalheCaracteristica getEstadoPele();
	DetalheCaracteristica getGrupoArtigo();
	RepresentanteComissaoPedido getTipoComissaoTipoPedido();
	List<Companhia> getCompanhias();
	TipoValorComissaoEnum getDmTipoValorComissao();//Valor de origem para apuração da comissão
	
	/**
	 * As a Set, the returned ids hold no duplicates and have no defined order.
	 */
	Set<Integer> extraiIdsCompanhias();
	String getUsuarioStamp();
}
