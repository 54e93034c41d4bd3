/*
 * Assembles a GrupoValorizacaoEstadoPele for one valuation configuration and filter period by
 * filling its quantity, value and average-cost fields from DAO queries. Quantities recorded in
 * other units are brought into the configuration's unit through converteSeNecessario before they
 * are summed. Each cost is derived as value divided by quantity, with 0 used when the quantity is
 * zero. The steps share state only through the bean, which build returns.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.GrupoContaContabil;
import com.belrifen.antara.custo.domain.GrupoValorizacaoConfiguracao;
import com.belrifen.antara.custo.domain.GrupoValorizacaoEstadoPele;
import com.belrifen.antara.custo.domain.ValorGrupoContaContabil;
import com.belrifen.antara.custo.dto.GrupoValorizacaoBuilderDTO;
import com.belrifen.antara.custo.repository.GrupoValorizacaoDAO;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class GrupoValorizacaoBuilder {
	
	@Resource
	protected GrupoValorizacaoDAO grupoValorizacaoDAO;
	
	@Resource
	protected FatorConversaoBO fatorConversaoBO;
	
	public GrupoValorizacaoEstadoPele build(
			GrupoValorizacaoConfiguracao grupoValorizacaoEstadoPeleConfiguracao, GrupoValorizacaoServiceFilter filter ) {
		
		GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele = criaGrupoValorizacaoEstadoPele(filter);
		// The configuration must be set on the bean before geraValoresDeEstoqueInicial, because
		// that step reads it back from the bean to query the previous month.
		grupoValorizacaoEstadoPele.setGrupoValorizacaoEstadoPeleConfiguracao(grupoValorizacaoEstadoPeleConfiguracao);
		
		geraValoresDeEstoqueInicial(grupoValorizacaoEstadoPele);
		buscaComprasMateriaPrima(grupoValorizacaoEstadoPele, grupoValorizacaoEstadoPeleConfiguracao, filter);
		geraGruposContasContabeis(grupoValorizacaoEstadoPele, grupoValorizacaoEstadoPeleConfiguracao, filter);
		// Order matters here. This step reads the opening stock, purchase quantity and
		// account-group values set by the three calls above. The two calls below multiply by the
		// custoMedioSomaEntrada it sets.
		somarAsEntradas(grupoValorizacaoEstadoPele);
		geraValoresSaidaVenda(grupoValorizacaoEstadoPele, grupoValorizacaoEstadoPeleConfiguracao, filter);
		geraValoresEstoqueFinal(grupoValorizacaoEstadoPele, grupoValorizacaoEstadoPeleConfiguracao, filter);

		return grupoValorizacaoEstadoPele;
	}
	
	
	
	/**
	 * Takes the previous month's closing figures as opening stock. The start date moves back one
	 * month, and the end date moves back one month and snaps to that month's last day. With no
	 * previous result, all three figures are 0.0 and habilitaCampoEstoqueInicial is true; it is
	 * false whenever a previous closing is found.
	 */
	protected void geraValoresDeEstoqueInicial(GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {
		LocalDate dtInicialMesAnterior = grupoValorizacaoEstadoPele.getDtInicial().minusMonths(1);
		LocalDate dtFinalMesAnterior = DateUtils.getUltimoDiaMes(grupoValorizacaoEstadoPele.getDtFinal().minusMonths(1));
		GrupoValorizacaoBuilderDTO builderDto = grupoValorizacaoDAO.buscaValoresEstoqueFinalGrupoValorizacaoEstadoPele( dtInicialMesAnterior, dtFinalMesAnterior,
				grupoValorizacaoEstadoPele.getGrupoValorizacaoEstadoPeleConfiguracao());
		grupoValorizacaoEstadoPele.setQtEstoqueInicial(builderDto != null ? builderDto.getQtEstoqueFinal().doubleValue() : 0.0d);
		grupoValorizacaoEstadoPele.setValorEstoqueInicial(builderDto != null ? builderDto.getValorEstoqueFinal().doubleValue() : 0.0d);
		grupoValorizacaoEstadoPele.setCustoMedioEstoqueInicial(builderDto != null ? builderDto.getCustoMedioEstoqueFinal().doubleValue() : 0.0d);
		grupoValorizacaoEstadoPele.setHabilitaCampoEstoqueInicial(builderDto == null);
	}


	
	/**
	 * Closing quantity is the unit-converted sum of the product balances, and its value is that
	 * quantity times the entry average cost. The closing average therefore matches
	 * custoMedioSomaEntrada apart from rounding: an average of 4.0 and a quantity of 50 give a
	 * value of 200.0 and an average of 4.0.
	 */
	protected void geraValoresEstoqueFinal(GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele, GrupoValorizacaoConfiguracao grupoValorizacaoEstadoPeleConfiguracao,
			GrupoValorizacaoServiceFilter filter) {
		List<GrupoValorizacaoBuilderDTO> buildersDtos = grupoValorizacaoDAO.buscaSaldoProdutosPorEstadoPele(
				 grupoValorizacaoEstadoPeleConfiguracao, filter);
		
		UnidadeMedida unidadeMedidaSaida = grupoValorizacaoEstadoPeleConfiguracao.getUnidadeMedida();
		Double qtTotalEstoqueFinal = 0d;
		for(GrupoValorizacaoBuilderDTO grupoValorizacaoBuilderDTO : buildersDtos){
			Double qtConvertida = converteSeNecessario(grupoValorizacaoBuilderDTO.getQtEstoque(), grupoValorizacaoBuilderDTO.getIdUnidadeMedida(),
					unidadeMedidaSaida.getIdUnidadeMedida());
			qtTotalEstoqueFinal = DecimalUtil.somar(qtTotalEstoqueFinal, qtConvertida, 8);
		}
		grupoValorizacaoEstadoPele.setQtEstoqueFinal(qtTotalEstoqueFinal);
		grupoValorizacaoEstadoPele.setValorEstoqueFinal(DecimalUtil.multiplicar(grupoValorizacaoEstadoPele.getCustoMedioSomaEntrada(),
				grupoValorizacaoEstadoPele.getQtEstoqueFinal(),8)); 
		grupoValorizacaoEstadoPele.setCustoMedioEstoqueFinal(grupoValorizacaoEstadoPele.getQtEstoqueFinal() != 0d  
				? DecimalUtil.dividir(grupoValorizacaoEstadoPele.getValorEstoqueFinal(), grupoValorizacaoEstadoPele.getQtEstoqueFinal(),8).doubleValue() 
				: 0d) ;
	}
	
	/**
	 * Follows the same pattern as the closing stock but over sold quantities. For example, 30
	 * units at an entry average of 4.0 give a sales-exit value of 120.0.
	 */
	protected void geraValoresSaidaVenda(GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele, GrupoValorizacaoConfiguracao grupoValorizacaoEstadoPeleConfiguracao,
			GrupoValorizacaoServiceFilter filter) {
		List<GrupoValorizacaoBuilderDTO> buildersDtos = grupoValorizacaoDAO.buscaQuantidadeVendidaPorEstadoPele(
				 grupoValorizacaoEstadoPeleConfiguracao, filter);
		
		UnidadeMedida unidadeMedidaSaida = grupoValorizacaoEstadoPeleConfiguracao.getUnidadeMedida();
		Double qtTotalSaidaVenda = 0d;
		for(GrupoValorizacaoBuilderDTO grupoValorizacaoBuilderDTO : buildersDtos){
			Double qtConvertida = converteSeNecessario(grupoValorizacaoBuilderDTO.getQtTotalSaidaVenda(), grupoValorizacaoBuilderDTO.getIdUnidadeMedida(),
					unidadeMedidaSaida.getIdUnidadeMedida());
			qtTotalSaidaVenda = DecimalUtil.somar(qtTotalSaidaVenda, qtConvertida, 8);
		}
		grupoValorizacaoEstadoPele.setQtSaidaVenda(qtTotalSaidaVenda);
		grupoValorizacaoEstadoPele.setValorSaidaVenda(DecimalUtil.multiplicar(grupoValorizacaoEstadoPele.getCustoMedioSomaEntrada(),
				grupoValorizacaoEstadoPele.getQtSaidaVenda(),8)); 
		grupoValorizacaoEstadoPele.setCustoMedioSaidaVenda(grupoValorizacaoEstadoPele.getQtSaidaVenda() != 0d  
				? DecimalUtil.dividir(grupoValorizacaoEstadoPele.getValorSaidaVenda(), grupoValorizacaoEstadoPele.getQtSaidaVenda(),8).doubleValue() 
				: 0d) ;
	}
	
	/**
	 * Entry quantity adds opening stock, purchased raw material and each account group's main
	 * quantity. Entry value adds only the opening stock value and the account-group values, so
	 * purchases contribute quantity alone. For example, a value of 1000.0 over 250 units gives an
	 * average of 4.0.
	 */
	protected void somarAsEntradas(GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {
		Double qtTotalEntrada =  0d;
		Double vlTotalEntrada = 0d;
		qtTotalEntrada = DecimalUtil.somar(qtTotalEntrada, grupoValorizacaoEstadoPele.getQtEstoqueInicial() ,8);
		vlTotalEntrada = DecimalUtil.somar(vlTotalEntrada, grupoValorizacaoEstadoPele.getValorEstoqueInicial(),8);
		qtTotalEntrada = DecimalUtil.somar(qtTotalEntrada, grupoValorizacaoEstadoPele.getQtCompraMateriaPrima(),8);
		if(CollectionsUtil.isNotEmpty(grupoValorizacaoEstadoPele.getValoresGruposContasContabeis())){
			for(ValorGrupoContaContabil  valorGrupoContaContabil : grupoValorizacaoEstadoPele.getValoresGruposContasContabeis()){
				qtTotalEntrada = DecimalUtil.somar(qtTotalEntrada, valorGrupoContaContabil.getQuantidadePrincipal(),8);
				vlTotalEntrada = DecimalUtil.somar(vlTotalEntrada, valorGrupoContaContabil.getValorGrupoContaContabil(),8);
			}
		}

		
		grupoValorizacaoEstadoPele.setQtSomaEntrada(qtTotalEntrada);
		grupoValorizacaoEstadoPele.setValorSomaEntrada(vlTotalEntrada);
		grupoValorizacaoEstadoPele.setCustoMedioSomaEntrada(qtTotalEntrada != 0d  
										? DecimalUtil.dividir(vlTotalEntrada, qtTotalEntrada,8).doubleValue() : 0d) ; 
	}
	
	/**
	 * Creates one ValorGrupoContaContabil per configured account group. Its value comes from
	 * management pre-postings for the group's accounts within the configuration's management
	 * structures and the filter, and a null posting value becomes 0.0. Each entry is linked to the
	 * bean and added to it, so somarAsEntradas sees it.
	 */
	protected void geraGruposContasContabeis(GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele,
			GrupoValorizacaoConfiguracao grupoValorizacaoConfiguracao, GrupoValorizacaoServiceFilter filter) {
		for(GrupoContaContabil grupoContaContabil : grupoValorizacaoConfiguracao.getGruposContasContabeis()){
			GrupoValorizacaoBuilderDTO builderDTO = grupoValorizacaoDAO.buscaValoresPreLancamentosGerenciais(
					grupoContaContabil.getContasContabeis(),
					grupoValorizacaoConfiguracao.getEstruturasGerencias(), filter);
			ValorGrupoContaContabil  valorGrupoContaContabil = new ValorGrupoContaContabil();
			valorGrupoContaContabil.setNomeGrupoConta(grupoContaContabil.getNomeGrupoConta());
			valorGrupoContaContabil.setGrupoValorizacaoEstadoPele(grupoValorizacaoEstadoPele);
			valorGrupoContaContabil.setValorGrupoContaContabil( builderDTO.getVlLancamento()== null ? 0d : builderDTO.getVlLancamento().doubleValue() );
			valorGrupoContaContabil.setUsuarioStamp(filter.getUsuarioStamp());
			grupoValorizacaoEstadoPele.addValorGrupoContaContabil(valorGrupoContaContabil );	
		
		}
		
	}

	/**
	 * Runs only when the configuration says purchases exist. If none are found, the purchase
	 * quantity on the bean is left untouched.
	 */
	public void buscaComprasMateriaPrima(GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele, GrupoValorizacaoConfiguracao grupoValorizacaoConfiguracao,
			GrupoValorizacaoServiceFilter filter) {
		if(grupoValorizacaoConfiguracao.getExisteCompraMateriaPrima()) {
			List<GrupoValorizacaoBuilderDTO> comprasMateriasPrimas = grupoValorizacaoDAO.pesquisaComprasMateriasPrimas(grupoValorizacaoConfiguracao, filter);
			if(CollectionsUtil.isNotEmpty(comprasMateriasPrimas)) {
				Double qtTotal = 0d;
				for(GrupoValorizacaoBuilderDTO grupoValorizacaoBuilderDTO : comprasMateriasPrimas) {
					UnidadeMedida unidadeMedidaSaida = grupoValorizacaoConfiguracao.getUnidadeMedida();
					Double quantidadeComprada = converteSeNecessario(grupoValorizacaoBuilderDTO.getQtPrincipal(), grupoValorizacaoBuilderDTO.getIdUnidadeMedida(),
							unidadeMedidaSaida.getIdUnidadeMedida());
					qtTotal = DecimalUtil.somar(qtTotal, quantidadeComprada,8);
				}
				grupoValorizacaoEstadoPele.setQtCompraMateriaPrima(qtTotal);
			}
		}
	}
	
	/**
	 * Returns the quantity unchanged when the units match, and converts it through
	 * FatorConversaoBO when a factor exists between the two units. Otherwise it returns 0, so a
	 * quantity in a unit with no factor adds nothing to the totals.
	 */
	private Double converteSeNecessario(Double qtPrincipal, Integer idUnidadeMedidaEntrada, Integer idUnidadeMedidaSaida) {
		Double qtConvertida = 0d;
		if(idUnidadeMedidaEntrada.equals(idUnidadeMedidaSaida)){
			qtConvertida = qtPrincipal;
		}else if(fatorConversaoBO.existeFatorConversao(idUnidadeMedidaEntrada, idUnidadeMedidaSaida)) {
			qtConvertida = fatorConversaoBO.converteValores(idUnidadeMedidaEntrada, idUnidadeMedidaSaida, qtPrincipal);
		}
		return 	qtConvertida;
	}
	
	/**
	 * Copies the period, company, user stamp and economic index from the filter; build fills in
	 * every other field.
	 */
	public GrupoValorizacaoEstadoPele criaGrupoValorizacaoEstadoPele(GrupoValorizacaoServiceFilter filter) {
		GrupoValorizacaoEstadoPele bean = new GrupoValorizacaoEstadoPele();
		bean.setDtInicial(filter.getDtInicial());
		bean.setDtFinal(filter.getDtFinal());
		bean.setEmpresa(filter.getEmpresa());
		bean.setUsuarioStamp(filter.getUsuarioStamp());
		bean.setIndiceEconomico(filter.getIndiceEconomico());
		return bean;
	}
}
