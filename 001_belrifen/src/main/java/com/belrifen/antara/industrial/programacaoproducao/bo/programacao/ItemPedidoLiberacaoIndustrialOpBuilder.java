/*
 * Turns each quantity detail of an item-release request into a new production order. Each order is
 * created from the technical sheet item found for the route. Its operational composition and
 * quality-release references are reloaded, characteristics are copied from the route item,
 * quantities are rounded and a ratio derived, and a PedidoOp links the order and the route. Each
 * built order is stored back on its detail. Five collaborators are plain fields filled by setters,
 * so callers must set the ones they need before buildOps.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.bo.FichaTecnicaBO;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.ParametroFichaTecnica;
import com.belrifen.antara.industrial.formulacao.bo.ComposicaoBO;
import com.belrifen.antara.industrial.ordemproducao.bo.LiberacaoItemPedidoProgramacaoOP;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroOrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.bo.ProgramacaoOPDetalhe;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.observacoes.OrdemProducaoObservacaoConfigurationService;
import com.belrifen.antara.industrial.qualidade.dao.LiberacaoQualidadeDAO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ItemPedidoLiberacaoIndustrialOpBuilder {

	
	/**
	 * Filled through the setters below, not by injection. ItemPedidoLiberacaoIndustrialFacade sets
	 * the first four of these on each execute.
	 */
	private FichaTecnicaBO fichaTecnicaBO;
	private ParametroIndustrialBO parametroIndustrialBO;
	private OrdemProducaoBO ordemProducaoBO;
	private ComposicaoBO composicaoBO;
	/**
	 * Read in setCaracteristicasOp to fetch the production-order parameters passed to the
	 * observation configurator.
	 */
	private ParametroOrdemProducaoBO parametroOrdemProducaoBO;
	

	@Resource
	private LiberacaoQualidadeDAO liberacaoQualidadeDAO;


	@Resource
	private OrdemProducaoObservacaoConfigurationService ordemProducaoObservacaoConfigurationService;

	public void setFichaTecnicaBO(FichaTecnicaBO fichaTecnicaBO) {
		this.fichaTecnicaBO = fichaTecnicaBO;
	}
	
	public void setParametroIndustrialBO(ParametroIndustrialBO parametroIndustrialBO) {
		this.parametroIndustrialBO = parametroIndustrialBO;
	}
	
	public void setOrdemProducaoBO(OrdemProducaoBO ordemProducaoBO) {
		this.ordemProducaoBO = ordemProducaoBO;
		
	}

	public void setComposicaoBO(ComposicaoBO composicaoBO) {
		this.composicaoBO = composicaoBO;
		
	}

	public void setParametroOrdemProducaoBO(ParametroOrdemProducaoBO parametroOrdemProducaoBO) {
		this.parametroOrdemProducaoBO = parametroOrdemProducaoBO;
	}

	public void setLiberacaoQualidadeDAO(LiberacaoQualidadeDAO liberacaoQualidadeDAO) {
		this.liberacaoQualidadeDAO = liberacaoQualidadeDAO;
	}

	/**
	 * Create a group os OPs based on list of OPs details
	 * @param liberacaoItemPedProgOp
	 */
	public void buildOps(LiberacaoItemPedidoProgramacaoOP liberacaoItemPedProgOp) {


		Empresa empresa = liberacaoItemPedProgOp.getEmpresa();
		String nmUsuario = liberacaoItemPedProgOp.getNmUsuario();
		RoteiroItemPedido roteiroItemPedido = liberacaoItemPedProgOp.getRoteiroItemPedido();

		// The parameter lookup and the technical sheet search run once per call, so every order
		// built in the loop shares their results. With an empty detail list they still run, but no
		// order is built.
		Boolean sugereTamanhoPrevisto = this.parametroIndustrialBO.get(empresa, true).sugereTamanhoPrevisto();
		//Procura pela ficha tecnica vigente
		FtEspessuraItem ftEspessuraItem = this.fichaTecnicaBO.getPesquisaFtEspessuraItem(roteiroItemPedido.getFtEspessuraItem().getIdFtEspessuraItem());
		// One order per detail: three details produce three orders, each with its own PedidoOp.
		for(ProgramacaoOPDetalhe detalhe  : liberacaoItemPedProgOp.getProramacoesOPsDetalhes()) {

			// createOP receives the request company, but setCaracteristicasOp later overwrites the
			// order's company with the route's fabrication company.
			OrdemProducao ordemProducao = this.ordemProducaoBO.createOP(empresa, ftEspessuraItem, roteiroItemPedido.getTipoOrdemProducao(),nmUsuario,"3");
			// Clears any observation text set by createOP; setCaracteristicasOp clears it again
			// before the configurator writes it.
			ordemProducao.setTxObservacao(null);
			if(roteiroItemPedido.getProdutoEmElaboracao() != null)
				ordemProducao.setProdutoEmElaboracao(roteiroItemPedido.getProdutoEmElaboracao());

			// Both calls replace each operational's composition and quality-release references
			// with instances fetched by their ids. References that are null are left as they are.
			configureComposicao(ordemProducao);
			configureLiberacaoQualidade(ordemProducao);

			if(sugereTamanhoPrevisto && roteiroItemPedido.getTamanhoAnimalBase() != null)
				ordemProducao.setTxTamanhoPrevisto(roteiroItemPedido.getTamanhoAnimalBase().getNmTamanhoAnimalBase());

			// Units must be set before updateQuantidades, which reads them from the order to round
			// the quantities.
			ordemProducao.setUnidadeMedida(liberacaoItemPedProgOp.getUnidadeMedida());
			ordemProducao.setUnidadeMedidaGer(liberacaoItemPedProgOp.getUnidadeMedidaGer());
			ordemProducao.setNmUsuarioCriacao(liberacaoItemPedProgOp.getNmUsuario());

			//Bloco utilizado para definir todas as demais caracteristicas na ordem de producao
			//e substituidos na fich tecnica
			setCaracteristicasOp(liberacaoItemPedProgOp,ordemProducao,ftEspessuraItem);
			updateQuantidades(detalhe,ordemProducao);
			// Runs after updateQuantidades so the PedidoOp copies the rounded quantities, not the
			// raw detail values.
			createPedidosOp(nmUsuario, roteiroItemPedido, detalhe, ordemProducao);
			// Called only once the order is fully populated and linked to its PedidoOp.
			this.ordemProducaoBO.updateOrdemProducaoWithNumeroValido(ordemProducao);
			// Stores the built order on its detail, so whoever holds the request can find the
			// order created for each detail.
			detalhe.setOrdemProducaoGerada(ordemProducao);
		}
	}

	protected void setCaracteristicasOp(LiberacaoItemPedidoProgramacaoOP liberacaoItemPedProgOp, OrdemProducao ordemProducao, FtEspessuraItem ftEspessuraItem) {


		// The parameter set fetched with key "W" supplies the generic tonality, used when the
		// route's technical sheet has none.
		ParametroFichaTecnica parametroFichaTecnicaWetBlue = this.fichaTecnicaBO.get(liberacaoItemPedProgOp.getEmpresa(),"W");

		RoteiroItemPedido roteiroItemPedido = liberacaoItemPedProgOp.getRoteiroItemPedido();
		DetalheCaracteristica espessuraFinal = liberacaoItemPedProgOp.getEspessuraFinal();
		DetalheCaracteristica estadoPeleFinal = liberacaoItemPedProgOp.getEstadoPeleFinal();

		ordemProducao.setEstadoPeleInicial(roteiroItemPedido.getEstadoPele());
		// Final skin state and final thickness are overwritten only when the request carries them;
		// otherwise the values left by createOP stay.
		if(estadoPeleFinal != null)
			ordemProducao.setEstadoPeleFinal(estadoPeleFinal);

		ordemProducao.setCliente(roteiroItemPedido.getItemPedido().getPedido().getCliente());
		// Replaces the company given to createOP with the route's fabrication company.
		ordemProducao.setEmpresa(roteiroItemPedido.getEmpresaFabricacao());
		ordemProducao.setAnimalBase(roteiroItemPedido.getAnimalBase());
		ordemProducao.setQualidade(roteiroItemPedido.getItemPedido().getQualidade());
		ordemProducao.setTipoAcabado(roteiroItemPedido.getTipoAcabado());
		ordemProducao.setArtigo(roteiroItemPedido.getArtigo());
		ordemProducao.setCor(roteiroItemPedido.getCor());
		ordemProducao.setEspessuraInicial(roteiroItemPedido.getEspessuraRebaixe());
		ordemProducao.setItemGrupoTamPrima(roteiroItemPedido.getItemGrupoTamPrima());
		ordemProducao.setFixacao(roteiroItemPedido.getFixacao());
		ordemProducao.setBrilho(roteiroItemPedido.getBrilho());
		ordemProducao.setProduto(roteiroItemPedido.getProduto());
		// Takes the tonality from the route technical sheet's color shade. When that value is
		// null, the generic tonality from the "W" parameters is used instead.
		if(roteiroItemPedido.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getTonalidade() != null)
			ordemProducao.setTonalidade(roteiroItemPedido.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getTonalidade());
		else
			ordemProducao.setTonalidade(parametroFichaTecnicaWetBlue.getTonalidadeGenerica());
		if(espessuraFinal != null)
			ordemProducao.setEspessuraFinal(espessuraFinal);
		ordemProducao.setPais(roteiroItemPedido.getPais());
		ordemProducao.setCompanhia(roteiroItemPedido.getItemPedido().getPedido().getCompanhia());
		ParametroOrdemProducao parametroOrdemProducao = this.parametroOrdemProducaoBO.get(liberacaoItemPedProgOp.getEmpresa());
		// Clears the observation right before the configurator runs, so the configurator starts
		// from empty text.
		ordemProducao.setTxObservacao(null);
		this.ordemProducaoObservacaoConfigurationService.createConfigurator(roteiroItemPedido, parametroOrdemProducao, ftEspessuraItem).configurar(ordemProducao);
	}

	/**
	 * Sets both quantities from the detail, rounds each by its unit when the order has one,
	 * recalculates the theoretical weight, then derives the factor. For example, principal 10 and
	 * managerial 25 give a factor of 2.5, computed to 15 decimals. Null detail quantities are
	 * rejected by the validator before this point.
	 */
	protected void updateQuantidades(ProgramacaoOPDetalhe detalhe, OrdemProducao ordemProducao) {

		ordemProducao.setQtPrincipal(detalhe.getQuantidade());
		ordemProducao.setQtGerencial(detalhe.getQuantidadeGer());

		//Ajusta a quantidade de acordo com a capacidade da unidade

		UnidadeMedida unidadeMedida = ordemProducao.getUnidadeMedida();
		// Rounding starts from the raw detail quantity; when there is no unit, the unrounded value
		// set above remains.
		if(unidadeMedida != null)
			ordemProducao.setQtPrincipal(unidadeMedida.roundedValue(detalhe.getQuantidade()));

		UnidadeMedida unidadeMedidaGer = ordemProducao.getUnidadeMedidaGer();
		if(unidadeMedidaGer != null)
			ordemProducao.setQtGerencial(unidadeMedidaGer.roundedValue(detalhe.getQuantidadeGer()));

		// The order returned by calculaPesoTeorico is used from here on, so the factor is set on
		// that object.
		ordemProducao = this.ordemProducaoBO.calculaPesoTeorico(ordemProducao);
		//se quantidade principal diferente de zero ajusta o fator
		if(ordemProducao.getQtPrincipal().doubleValue() != 0)
			ordemProducao.setQtFator(DecimalUtil.dividir(ordemProducao.getQtGerencial(), ordemProducao.getQtPrincipal().doubleValue(),15));
		else
			ordemProducao.setQtFator(new Double(0));
	}

	/**
	 * Creates one PedidoOp per order, copying its already rounded quantities and the user name.
	 * The PedidoOp is added to both the order's and the route item's collections so each side
	 * holds the relation.
	 */
	protected void createPedidosOp(String nmUsuario, RoteiroItemPedido roteiroItemPedido, ProgramacaoOPDetalhe detalhe,
			OrdemProducao ordemProducao) {

		PedidoOp pedidoOp = new PedidoOp();
		pedidoOp.setQtPrincipal(ordemProducao.getQtPrincipal());
		pedidoOp.setQtGerencial(ordemProducao.getQtGerencial());
		pedidoOp.setUsuarioStamp(nmUsuario);
		pedidoOp.setOrdemProducao(ordemProducao);
		pedidoOp.setRoteiroItemPedido(roteiroItemPedido);
		ordemProducao.getPedidosOp().add(pedidoOp);
		roteiroItemPedido.getPedidosOp().add(pedidoOp);
	}

	/**
	 * Pesquisa persitente o objeto composição
	 * @param ordemProducao
	 */
	protected void configureComposicao(OrdemProducao ordemProducao) {

		// Operationals without a composition are skipped; an order with no operationals is left
		// unchanged.
		for(OpOperacional opOperacional : ordemProducao.getOperacionais())
			if(opOperacional.getComposicao() != null)
				opOperacional.setComposicao(this.composicaoBO.get(opOperacional.getComposicao().getIdComposicao()));
	}

	/**
	 * Pesquisa a liberacao de qualidade de cada operacional
	 * @param ordemProducao
	 */
	protected void configureLiberacaoQualidade(OrdemProducao ordemProducao) {

		for (OpOperacional opOperacional : ordemProducao.getOperacionais()) {
			if(opOperacional.getLiberacaoQualidade() != null)
				opOperacional.setLiberacaoQualidade(this.liberacaoQualidadeDAO.load(opOperacional.getLiberacaoQualidade().getIdLiberacaoQualidade()));
		}
	}

}
