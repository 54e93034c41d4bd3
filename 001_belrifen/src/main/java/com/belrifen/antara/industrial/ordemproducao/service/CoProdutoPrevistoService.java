/*
 * Manages the co-products expected from a production order and the percentage splits around them.
 * Co-products are either copied from the technical sheet of the order's thickness item or saved
 * from a DTO, and in both paths their percentages must sum to 100. Raw-material participation
 * lists turn each input's gerencial quantity, converted into the order's gerencial unit, into a
 * share of the order total, and the last input takes the remainder. The other methods pass through
 * to DAOs, force lazy Hibernate associations to load before results are returned, or check for
 * existing closure or declassification records.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.enums.TipoBuscaArtigoCompensacao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.engenharia.bo.ArtigoCompensacaoBO;
import com.belrifen.antara.industrial.engenharia.domain.ArtigoCompensacao;
import com.belrifen.antara.industrial.engenharia.domain.ArtigosCompensacoesFilter;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProdutoFinal;
import com.belrifen.antara.industrial.ordemproducao.dao.DesclassificacaoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.dao.EncerramentoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.dao.IndicadorMateriaPrimaDAO;
import com.belrifen.antara.industrial.ordemproducao.dao.impl.CoProdutoPrevistoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.CoProdutoPrevistoOP;
import com.belrifen.antara.industrial.ordemproducao.domain.IndicadorMateriaPrimaItem;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.dto.CoProdutoPrevistoOPDTO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquefuturo.dao.PlanoEstoqueFuturoDAO;
import com.belrifen.antara.materiais.estoquefuturo.domain.PlanoEstoqueFuturo;
import com.belrifen.antara.materiais.estoquefuturo.dto.MateriaPrimaProcessamentoCoProdutoDto;
import com.belrifen.antara.materiais.estoquefuturo.dto.PlanoEstoqueCoProdutosFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.hibernate.Hibernate;

@AntaraService
public class CoProdutoPrevistoService {

	@Resource
	protected CoProdutoPrevistoDAO coProdutoPrevistoDAO;
	
	@Resource
	private ArtigoCompensacaoBO artigoCompensacaoBO;
	
	@Resource
	protected ConversorUnidadeMedidaService conversorUnidadeMedidaService;
	
	@Resource
	protected PlanoEstoqueFuturoDAO planoEstoqueFuturoDAO;
	
	@Resource
	protected IndicadorMateriaPrimaDAO indicadorMateriaPrimaDAO;
	
	@Resource
	protected EncerramentoOPDAO encerramentoOPDAOImpl;
	
	@Resource
	protected DesclassificacaoOPDAO desclassificacaoOPDAOImpl;

	/**
	 * Rebuilds the order's co-product list from the technical sheet. Nothing happens when the
	 * order has no thickness item; otherwise the list is emptied first, so repeated calls do not
	 * duplicate entries. Each co-product takes the order's user stamp. The 100% check runs only
	 * when the sheet returned co-products, so an empty sheet leaves an empty list and raises no
	 * error.
	 */
	public void createCoProdutosFinaisOP(OrdemProducao ordemProducao) {
		if (ordemProducao.getFtEspessuraItem() == null) {
			return;
		}

		clearListCoProdutos(ordemProducao);

		Double totalPe = 0D;
		CoProdutoPrevistoOP coProduto;
		List<FtProdutoFinal> coProdutos = coProdutoPrevistoDAO.getCoProdutosFinaisByFtEspessuraItem(ordemProducao.getFtEspessuraItem());
		if (CollectionsUtil.isNotEmpty(coProdutos)) {
			for (FtProdutoFinal ftProdutoFinal : coProdutos) {
				coProduto = CoProdutoPrevistoOP.create().fillBy(ftProdutoFinal);
				coProduto.setUsuarioStamp(ordemProducao.getUsuarioStamp());

				ordemProducao.addCoProdutoPrevistoOP(coProduto);

				// Plain double addition here, unlike save, which sums through DecimalUtil.somar.
				totalPe = totalPe + coProduto.getPeCoProduto();
			}

			validaPercentualCoProdutos(totalPe);
		}
	}

	/**
	 * An existing list instance is reused rather than replaced, so other holders of that reference
	 * see it emptied.
	 */
	private void clearListCoProdutos(OrdemProducao ordemProducao) {
		if (ordemProducao.getCoProdutosPrevistosOp() == null) {
			ordemProducao.setCoProdutosPrevistosOp(new ArrayList<CoProdutoPrevistoOP>());
		} else {
			ordemProducao.getCoProdutosPrevistosOp().clear();
		}
	}

	/**
	 * Shared by both co-product paths: the total is compared with 100 through
	 * DecimalUtil.isValorDiferente, with 0.1 passed as the allowed difference, and a difference
	 * raises the BusinessRuleException.
	 */
	private void validaPercentualCoProdutos(Double totalPe) {
		if (DecimalUtil.isValorDiferente(totalPe, 100D, 0.1)) {
			throw new BusinessRuleException("SOMATORIO_DO_PERCENTUAL_DE_CO_PRODUTOS_DEVE_FECHAR_EM_100", true);
		}
	}

	@AntaraTransactional
	public void save(CoProdutoPrevistoOPDTO coProdutoPrevistoOPDTO) {
		if(CollectionsUtil.isNotEmpty(coProdutoPrevistoOPDTO.getItensToDelete())){
			for(Integer id : coProdutoPrevistoOPDTO.getItensToDelete()){
				coProdutoPrevistoDAO.deleteById(id);
			}
		}
		Double totalPeCoProduto = 0D;
		for (CoProdutoPrevistoOP coProdutoPrevistoOP : coProdutoPrevistoOPDTO.getItens()) {
			coProdutoPrevistoDAO.save(coProdutoPrevistoOP);

			totalPeCoProduto = DecimalUtil.somar(2, totalPeCoProduto, coProdutoPrevistoOP.getPeCoProduto());
		}
		validaPercentualCoProdutos(totalPeCoProduto);
	}

	@AntaraTransactional
	public void delete(CoProdutoPrevistoOPDTO coProdutoPrevistoOPDto) {
		for(CoProdutoPrevistoOP coproProdutoPrevistoOP : coProdutoPrevistoOPDto.getItens()) {
			coProdutoPrevistoDAO.delete(coproProdutoPrevistoOP);
		}
	}

	public CoProdutoPrevistoOP load(Integer idCoProdutoPrevistoOP) {
		return coProdutoPrevistoDAO.load(idCoProdutoPrevistoOP);
	}

	public List<CoProdutoPrevistoOP> queryByExample(CoProdutoPrevistoOP coProdutoPrevistoOP){
		return coProdutoPrevistoDAO.queryByExample(coProdutoPrevistoOP);
	}
	
	public List<CoProdutoPrevistoOP> getCoProdutosByOP(OrdemProducao ordemProducao){
		return coProdutoPrevistoDAO.getCoProdutosByOP(ordemProducao);
	}

	/**
	 * Looks up compensation articles for the given articles using the filter values shown and
	 * article-only search, then indexes them by article. An article with no match is absent from
	 * the map, and if two results share an article, the later one replaces the earlier.
	 */
	public Map<DetalheCaracteristica, ArtigoCompensacao> getArtigosCompensacoesBy(Set<DetalheCaracteristica> artigos) {
		ArtigosCompensacoesFilter filter = ArtigosCompensacoesFilter.create()
				.paraArtigos(artigos)
				.comDeFatorAjuste("P")
				.comSituacao("A")
				.tipoBusca(TipoBuscaArtigoCompensacao.SOMENTE_ARTIGO);
		List<ArtigoCompensacao> artigosCompensacoes = artigoCompensacaoBO.findArtigosCompensacoesByFilter(filter);

		Map<DetalheCaracteristica, ArtigoCompensacao> result = new HashMap<>();
		for (ArtigoCompensacao artigoCompensacao : artigosCompensacoes) {
			result.put(artigoCompensacao.getDetalheCaracteristica(), artigoCompensacao);
		}

		return result;
	}

	/**
	 * Splits 100% among the opening's items: each item's gerencial quantity is converted into the
	 * gerencial unit of the opening batch's product and divided by the opening's gerencial
	 * quantity. Example with a total of 120 and items of 30, 30 and 60: the first two get 25.0
	 * each, and the last gets 100 minus 50, i.e. 50.0, whatever its own quantity. A single item
	 * always gets 100.
	 */
	public List<MateriaPrimaProcessamentoCoProdutoDto> createListPercentualMateriaPrimaOP(OrdemProducao ordemProducao) {
		List<MateriaPrimaProcessamentoCoProdutoDto> result = new ArrayList<>();

		Double qtGerencial = ordemProducao.getAberturaOP().getQtGerencial();
		UnidadeMedida unidadeMedidaGerencialAbertura = ordemProducao.getAberturaOP().getOrdemProducaoBatch().getProduto().getUnidadeMedidaGerencial();

		Double somatorioPeParticipacao = 0D;
		List<ItemAberturaOP> itensAbertura = ordemProducao.getAberturaOP().getItensAbertura();
		for (Iterator<ItemAberturaOP> it = itensAbertura.iterator(); it.hasNext();) {
			ItemAberturaOP itemAberturaOP = it.next();

			MateriaPrimaProcessamentoCoProdutoDto dto = new MateriaPrimaProcessamentoCoProdutoDto();
			dto.setProduto(itemAberturaOP.getProduto());

			Number qtItemConvertidoGer = conversorUnidadeMedidaService.valorConvertido(itemAberturaOP.getProduto().getUnidadeMedidaGerencial(), unidadeMedidaGerencialAbertura, itemAberturaOP.getQuantidadeGer());
			if(it.hasNext()){
				Double peParticipacao = DecimalUtil.multiplicar(DecimalUtil.dividir(qtItemConvertidoGer, qtGerencial, 10), 100, 3);
				dto.setPeParticipacao(peParticipacao);
				somatorioPeParticipacao += peParticipacao;
			} else {
				// o último item recebe o restante para fechar em 100%
				dto.setPeParticipacao(DecimalUtil.subtrair(BigDecimal.valueOf(100), somatorioPeParticipacao, 3));
			}

			result.add(dto);
		}
		return result;
	}

	public void savePlanoEstoque(PlanoEstoqueFuturo planoEstoqueFuturo) {
		planoEstoqueFuturoDAO.saveOrUpdate(planoEstoqueFuturo);
	}

	public List<PlanoEstoqueFuturo> getPlanosEstoquesGerados(PlanoEstoqueCoProdutosFilter filter) {
		return planoEstoqueFuturoDAO.findByCoProdutosFilter(filter);
	}

	public void deletePlanos(List<PlanoEstoqueFuturo> planosEstoques) {
		// A null or empty list does nothing; each plan is deleted with its own DAO call.
		if(CollectionsUtil.isNotEmpty(planosEstoques)){
			for (PlanoEstoqueFuturo planoEstoqueFuturo : planosEstoques) {
				planoEstoqueFuturoDAO.delete(planoEstoqueFuturo);
			}
		}
	}
	
	/**
	 * Only the order inside the given DTO is used as the search key. For each returned DTO, the
	 * order's getEmpresa, getLetraAno and getTipoOrdemProducao associations are loaded with
	 * Hibernate.initialize so they can be read outside the session.
	 */
	public List<CoProdutoPrevistoOPDTO> findCoProdutoPrevistoOPDTO(CoProdutoPrevistoOPDTO coProdutoPrevistoOPDTO) {
		List<CoProdutoPrevistoOPDTO> result = coProdutoPrevistoDAO.findListDtoByOp(coProdutoPrevistoOPDTO.getOrdemProducao());
		for(CoProdutoPrevistoOPDTO coProdutoPrevistoOPDTO2 : result) {
			Hibernate.initialize(coProdutoPrevistoOPDTO2.getOrdemProducao().getEmpresa());
			Hibernate.initialize(coProdutoPrevistoOPDTO2.getOrdemProducao().getLetraAno());
			Hibernate.initialize(coProdutoPrevistoOPDTO2.getOrdemProducao().getTipoOrdemProducao());
		}
		
		return result;
	}
	
	/**
	 * For each of the order's co-products, the order, its getEmpresa, getLetraAno,
	 * getTipoOrdemProducao and getAnimalBase associations, and the product are loaded before
	 * fillByListCoProdutos builds one DTO from the whole list.
	 */
	public CoProdutoPrevistoOPDTO getCoProdutoPrevistoOPDTO(OrdemProducao ordemProducao) {
		List<CoProdutoPrevistoOP> listCoProdutos = coProdutoPrevistoDAO.findByOp(ordemProducao);
		for(CoProdutoPrevistoOP coProdutoPrevistoOP : listCoProdutos) {
			Hibernate.initialize(coProdutoPrevistoOP.getOrdemProducao());
			Hibernate.initialize(coProdutoPrevistoOP.getOrdemProducao().getEmpresa());
			Hibernate.initialize(coProdutoPrevistoOP.getOrdemProducao().getLetraAno());
			Hibernate.initialize(coProdutoPrevistoOP.getOrdemProducao().getTipoOrdemProducao());
			Hibernate.initialize(coProdutoPrevistoOP.getOrdemProducao().getAnimalBase());
			Hibernate.initialize(coProdutoPrevistoOP.getProduto());
		}
		
		CoProdutoPrevistoOPDTO result = new CoProdutoPrevistoOPDTO();
		result.fillByListCoProdutos(listCoProdutos);
		
		return result;
	}

	/**
	 * Same split as createListPercentualMateriaPrimaOP, but over the indicator items stored for
	 * the order, and the total and target unit are the order's own original gerencial quantity and
	 * gerencial unit rather than the opening's. An empty item list gives an empty result.
	 */
	public List<MateriaPrimaProcessamentoCoProdutoDto> createListPercentualIndicadorMateriaPrima(OrdemProducao ordemProducao) {
		List<MateriaPrimaProcessamentoCoProdutoDto> result = new ArrayList<>();

		List<IndicadorMateriaPrimaItem> indicadores = indicadorMateriaPrimaDAO.findItensByOrdemProducao(ordemProducao);

		Double qtGerencial = ordemProducao.getQtGerencialOriginal();
		UnidadeMedida unidadeMedidaGerencialAbertura = ordemProducao.getUnidadeMedidaGer();

		Double somatorioPeParticipacao = 0D;
		for (Iterator<IndicadorMateriaPrimaItem> it = indicadores.iterator(); it.hasNext();) {
			IndicadorMateriaPrimaItem indicadorMateriaPrimaItem = it.next();

			MateriaPrimaProcessamentoCoProdutoDto dto = new MateriaPrimaProcessamentoCoProdutoDto();
			dto.setProduto(indicadorMateriaPrimaItem.getProduto());

			// Converte a quantidade do item do indicador para a UM gerencial da OP
			Number qtItemConvertidoGer = conversorUnidadeMedidaService.valorConvertido(indicadorMateriaPrimaItem.getProduto().getUnidadeMedidaGerencial(), unidadeMedidaGerencialAbertura, indicadorMateriaPrimaItem.getQuantidadeGer());
			if(it.hasNext()){
				Double peParticipacao = DecimalUtil.multiplicar(DecimalUtil.dividir(qtItemConvertidoGer, qtGerencial, 10), 100, 3);
				dto.setPeParticipacao(peParticipacao);
				somatorioPeParticipacao += peParticipacao;
			} else {
				// o último item recebe o restante para fechar em 100%
				dto.setPeParticipacao(DecimalUtil.subtrair(BigDecimal.valueOf(100), somatorioPeParticipacao, 3));
			}

			result.add(dto);
		}
		return result;
	}

	/**
	 * Short-circuits: the declassification query runs only when existeEncerramentoOP is false.
	 */
	public boolean verificaExistenciaEncerramentoOuDesclassificacaoEfetivados(OrdemProducao ordemProducao) {
		return encerramentoOPDAOImpl.existeEncerramentoOP(ordemProducao) || desclassificacaoOPDAOImpl.existeDesclassificacao(ordemProducao);
	}

}
