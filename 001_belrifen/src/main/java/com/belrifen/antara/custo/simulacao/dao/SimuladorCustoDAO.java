/*
 * Saves, deletes and queries cost simulations and initializes their associated entities through
 * the DAO manager. A full initialization walks the whole graph: direct references, the thickness
 * item chain down to the product and its units, each child collection through a private overload
 * chosen by parameter type, the markup strategy's CDV group versions and definitions, index values
 * and markups. load and selectionQuery run this full initialization on every result, while
 * queryByExample initializes only a few references per row.
 */
package com.belrifen.antara.custo.simulacao.dao;

import com.belrifen.antara.custo.simulacao.domain.SimuladorCusto;
import com.belrifen.antara.custo.simulacao.domain.SimuladorCustoFormula;
import com.belrifen.antara.custo.simulacao.domain.SimuladorCustoFormulaItem;
import com.belrifen.antara.custo.simulacao.domain.SimuladorCustoListaComponente;
import com.belrifen.antara.custo.simulacao.domain.SimuladorCustoListaComponenteItem;
import com.belrifen.antara.custo.simulacao.domain.SimuladorCustoMateriaPrima;
import com.belrifen.antara.custo.simulacao.domain.SimuladorCustoOperacional;
import com.belrifen.antara.custo.simulacao.domain.SimuladorCustoQuimico;
import com.belrifen.antara.custo.simulacao.domain.SimuladorCustoSelecionFilter;
import com.belrifen.antara.custo.simulacao.domain.SimuladorCustoSubProduto;
import com.belrifen.antara.custo.simulacao.domain.SimuladorCustoValorIndiceEconomico;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaMarkUp;
import com.belrifen.antara.industrial.custo.domain.DefinicaoCDV;
import com.belrifen.antara.industrial.custo.domain.GrupoCDVVersao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtCor;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessura;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class SimuladorCustoDAO {

	@Resource
	private DaoManager dao;

	public void save(SimuladorCusto simulador) {
		dao.save(simulador);
	}

	public void delete(SimuladorCusto simulador) {
		dao.delete(simulador);
	}

	/**
	 * Results come newest first by descending id; only artigo, cliente, the unit, the economic
	 * index and the thickness item details are initialized here, and other associations are left
	 * as the DAO returns them.
	 */
	@SuppressWarnings("unchecked")
	public List<SimuladorCusto> queryByExample(SimuladorCusto example) {
		List<SimuladorCusto> result = (List<SimuladorCusto>) dao.queryByExample(SimuladorCusto.class, example, new String[]{ "id desc" });
		for(SimuladorCusto simulador : result) {
			dao.initialize(simulador.getArtigo());
			dao.initialize(simulador.getCliente());
			dao.initialize(simulador.getUnidadeMedida());
			dao.initialize(simulador.getIndiceEconomico());
			
			if(simulador.getFtEspessuraItem() != null) {
				dao.initialize(simulador.getFtEspessuraItem().toFormattedString());
				dao.initialize(simulador.getFtEspessuraItem().getDetalheFinal());
			}
		}
		return result;
	}

	/**
	 * After dao.load the whole graph is initialized; if the load yields null, initialize returns
	 * at once and null is passed back to the caller.
	 */
	public SimuladorCusto load(Integer id) {
		SimuladorCusto simulador = dao.load(SimuladorCusto.class, id);

		initialize(simulador);

		return simulador;
	}

	/**
	 * Public so a simulation obtained elsewhere can be fully initialized; a null simulation is
	 * ignored.
	 */
	public void initialize(SimuladorCusto simulador) {
		if(simulador == null) return;

		dao.initialize(simulador.getEmpresa());
		dao.initialize(simulador.getArtigo());
		dao.initialize(simulador.getCliente());
		dao.initialize(simulador.getIndiceEconomico());
		dao.initialize(simulador.getIndiceEconomicoEmpresa());
		dao.initialize(simulador.getUnidadeMedida());
		dao.initialize(simulador.getFaseAcabamento());
		dao.initialize(simulador.getFaseRecurtimento());
		dao.initialize(simulador.getFaseOperacional());
		dao.initialize(simulador.getUnidadeMedidaGer());
		dao.initialize(simulador.getAnimalBase());
		dao.initialize(simulador.getEspessuraFinal());
		dao.initialize(simulador.getItemGrupoTamPrima());
		dao.initialize(simulador.getArtigoBancoTempos());

		// Only the item is checked for null: its FtEspessura and that one's FtCor are dereferenced
		// directly, so both must exist whenever an item is set, while the product may be absent.
		if(simulador.getFtEspessuraItem() != null) {
			FtEspessuraItem ftEspessuraItem = simulador.getFtEspessuraItem();
			dao.initialize(ftEspessuraItem.toFormattedString());
			dao.initialize(ftEspessuraItem.getDetalheFinal());
			
			FtEspessura ftEspessura = ftEspessuraItem.getFtEspessura();
			dao.initialize(ftEspessura);

			FtCor ftCor = ftEspessura.getFtCor();
			dao.initialize(ftCor);

			Produto produto = ftCor.getProduto();
			dao.initialize(produto);

			if(produto != null) {
				dao.initialize(produto.getUnidadeMedida());
				dao.initialize(produto.getUnidadeMedidaGerencial());
			}
		}
		
		// The logistic destination is optional; only its description is initialized.
		if(simulador.getCustoLogisticoDestino() != null) {
			dao.initialize(simulador.getCustoLogisticoDestino().getDescricao());
		}

		// The child collections are iterated directly, so none of them may be null; an empty one
		// adds nothing.
		for(SimuladorCustoMateriaPrima materiaPrima : simulador.getMateriasPrimas()) {
			initialize(materiaPrima);
		}

		for(SimuladorCustoQuimico quimico : simulador.getQuimicosAcabamento()) {
			initialize(quimico);
		}

		for(SimuladorCustoQuimico quimico : simulador.getQuimicosRecurtimento()) {
			initialize(quimico);
		}

		for(SimuladorCustoOperacional operacional : simulador.getOperacionais()) {
			initialize(operacional);
		}

		for(SimuladorCustoSubProduto subProduto : simulador.getSubProdutos()) {
			initialize(subProduto);
		}
		
		for(SimuladorCustoListaComponente listaComponente : simulador.getListasComponentes()) {
			initialize(listaComponente);
		}

		// The markup strategy must be non-null; for each CDV group version, its group and every
		// definition with its version and type are initialized.
		for(GrupoCDVVersao grupoCDVVersao : simulador.getMarkUpStrategy().getGruposCDVVersoes()) {
			dao.initialize(grupoCDVVersao);
			dao.initialize(grupoCDVVersao.getGrupoCDV());

			for(DefinicaoCDV definicaoCDV : grupoCDVVersao.getDefinicoesCDV()) {
				dao.initialize(definicaoCDV);
				dao.initialize(definicaoCDV.getGrupoCDVVersao());
				dao.initialize(definicaoCDV.getTipoCDV());	
			}
		}

		for(SimuladorCustoValorIndiceEconomico valorIndiceEconomico : simulador.getValoresIndicesEconomicos()) {
			dao.initialize(valorIndiceEconomico);
			dao.initialize(valorIndiceEconomico.getIndiceEconomico());
		}

		for(FormacaoPrecoVendaMarkUp markUp : simulador.getMarkUps()) {
			initialize(markUp);
		}
	}

	private void initialize(SimuladorCustoMateriaPrima materiaPrima) {
		dao.initialize(materiaPrima.getSimuladorCusto());
		dao.initialize(materiaPrima.getProduto());
	}

	/**
	 * Serves both finishing and retanning chemicals, walking from the chemical to each formula and
	 * on to each formula item and its product.
	 */
	private void initialize(SimuladorCustoQuimico quimico) {
		dao.initialize(quimico.getComposicao());
		dao.initialize(quimico.getSimuladorCusto());

		for(SimuladorCustoFormula formula : quimico.getFormulas()) {
			dao.initialize(formula.getFormula());
			dao.initialize(formula.getSimuladorCustoQuimico());

			for(SimuladorCustoFormulaItem item : formula.getItens()) {
				dao.initialize(item.getFormula());
				dao.initialize(item.getProduto());
			}
		}
	}

	/**
	 * The operation and the simulation's company must be present, since isProgramacaoPorQuilo is
	 * called with that company before the simulation itself is initialized.
	 */
	private void initialize(SimuladorCustoOperacional operacional) {
		dao.initialize(operacional.getOperacao());
		dao.initialize(operacional.getOperacao().isProgramacaoPorQuilo(operacional.getSimuladorCusto().getEmpresa()));
		dao.initialize(operacional.getSimuladorCusto());
		dao.initialize(operacional.getComposicao());
		dao.initialize(operacional.getMaquinaPadrao());
	}

	private void initialize(SimuladorCustoSubProduto subProduto) {
		dao.initialize(subProduto.getProduto());
		dao.initialize(subProduto.getSimuladorCusto());
	}

	private void initialize(SimuladorCustoListaComponente listaComponente) {
		dao.initialize(listaComponente.getListaComponenteVersao());
		dao.initialize(listaComponente.getSimuladorCusto());

		// Every item must have a product, because its two units are read from it without a check.
		for(SimuladorCustoListaComponenteItem item : listaComponente.getItens()) {
			dao.initialize(item.getProduto());
			dao.initialize(item.getProduto().getUnidadeMedida());
			dao.initialize(item.getProduto().getUnidadeMedidaGerencial());
			dao.initialize(item.getSimuladorCustoListaComponente());
		}
	}

	private void initialize(FormacaoPrecoVendaMarkUp markUp) {
		dao.initialize(markUp.getSimuladorCusto());
		dao.initialize(markUp.getGrupoCDVVersao());
	}
	
	/**
	 * Each non-null filter field adds one and-clause with its bound value, and the constant 1=1
	 * lets every clause begin with and. With only empresa and dtInicial set, the query ends in
	 * where 1=1 and sicu.empresa.id = :cdEmpresa and sicu.dtSimulacao >= :dtInicial; with no field
	 * set, every simulation is returned.
	 */
	public List<SimuladorCusto> selectionQuery(SimuladorCustoSelecionFilter filter) {
		HQLBuilder hql = new HQLBuilder();

		hql.append("select sicu ");
		hql.append(" from SimuladorCusto sicu ");
		hql.append(" where 1=1 ");
		
		if(filter.getCustoPadrao() != null) {
			hql.append(" and sicu.custoPadrao = :custoPadrao ", filter.getCustoPadrao());
		}
		
		// Code and date bounds are inclusive, and either end may be given alone, which leaves the
		// range open on the other side.
		if(filter.getCodigoInicial() != null) {
			hql.append(" and sicu.id >= :codigoInicial ", filter.getCodigoInicial());
		}
		
		if(filter.getCodigoFinal() != null) {
			hql.append(" and sicu.id <= :codigoFinal ", filter.getCodigoFinal());
		}
		
		if(filter.getEmpresa() != null) {
			// The company filter compares the entity id with the company's code.
			hql.append(" and sicu.empresa.id = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
		}
		
		if(filter.getDtInicial() != null) {
			hql.append(" and sicu.dtSimulacao >= :dtInicial ", filter.getDtInicial());
		}
		
		if(filter.getDtFinal() != null) {
			hql.append(" and sicu.dtSimulacao <= :dtFinal ", filter.getDtFinal());
		}
		
		if(filter.getFtEspessuraItem() != null) {
			hql.append(" and sicu.ftEspessuraItem.id = :idEspessura ", filter.getFtEspessuraItem().getIdFtEspessuraItem());
		}
		
		if(filter.getArtigo() != null) {
			hql.append(" and sicu.artigo.id = :idArtigo ", filter.getArtigo().getIdDetalheCaracteristica());
		}
		
		if(filter.getIndiceEconomico() != null) {
			hql.append(" and sicu.indiceEconomico.id = :indice ", filter.getIndiceEconomico().getIdIndiceEconomico());
		}
		
		if(filter.getUnidadeMedida() != null) {
			hql.append(" and sicu.unidadeMedida.id = :idUnidade ", filter.getUnidadeMedida().getIdUnidadeMedida());
		}
		
		// Each result then gets the full graph initialization, so a large selection costs many DAO
		// calls.
		List<SimuladorCusto> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
		
		for(SimuladorCusto simuladorCusto : result) {
			initialize(simuladorCusto);
			dao.initialize(simuladorCusto.getArtigo());
			dao.initialize(simuladorCusto.getEspessuraFinal());
			dao.initialize(simuladorCusto.getIndiceEconomico());
		}

		return result;
	}
}
