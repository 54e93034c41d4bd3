package com.belrifen.antara.industrial.engenharia.fichatecnica.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnica;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtComposicao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtCor;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtCorOperacional;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtDesdobramento;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessura;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtMateriaPrima;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtObservacao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProdutoFinal;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProgramacaoItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtTonalidade;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.ParametroFichaTecnica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.resources.DefaultMessages;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Business rules for a technical sheet (ficha técnica). The validateLiberacaoFichaTecnica
 * overloads check that every characteristic, operation and product the sheet refers to is
 * registered for a given company before the sheet is released to it. Each check throws on the
 * first item that is missing, so the caller learns of one problem at a time.
 */
@SuppressWarnings("unchecked")
public class FichaTecnicaBO extends BOTemplate {

	/**
	 * Validar se existem possiveis problemas que podem ocorrer na hora da liberacao da Ficha dada a importacao caso exista algum item nao
	 * cadastrado para determinada filial
	 *
	 */

	public Boolean validateLiberacaoFichaTecnica(FtTonalidade ftTonalidade, Empresa empresa) throws BusinessRuleException {

		// A null tonality is skipped. A tonality with no detail for this company stops the release
		// before any child item is checked.
		if (ftTonalidade.getTonalidade() != null && ftTonalidade.getTonalidade().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftTonalidade.getTonalidade().getCdDetalheCaracteristica() + " - " + ftTonalidade.getTonalidade().getNmDetalheCaracteristica() + "  " + DefaultMessages.get("NAO_EXISTE_TONALIDADE_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}
		// verifica os itens da ficha dadas as operações
		if (ftTonalidade.getFtOperacionaisItens() != null) {
			// Only the operational items of this tonality and their raw materials are walked here.
			// A null list is skipped, and an empty list passes.
			for (FtOperacionalItem ftOperacionalItem : ftTonalidade.getFtOperacionaisItens()) {
				// The item's operation is checked before its raw materials, so a missing operation
				// is reported ahead of any raw-material problem.
				validateLiberacaoFichaTecnica(ftOperacionalItem, empresa);

				if (ftOperacionalItem.getFtMateriasPrimas() != null) {
					for (FtMateriaPrima ftMateriaPrima : ftOperacionalItem.getFtMateriasPrimas()) {
						validateLiberacaoFichaTecnica(ftMateriaPrima, empresa);
					}
				}
			}
		}
		// verifica os itens da ficha dada a programacao
		if (ftTonalidade.getFtProgramacoesItens() != null) {
			// The operation of each programming item must exist for the company.
			for (FtProgramacaoItem ftProgramacaoItem : ftTonalidade.getFtProgramacoesItens()) {
				validateLiberacaoFichaTecnica(ftProgramacaoItem, empresa);
			}
		}
		// verifica os itens da ficha dado os desdobramentos
		if (ftTonalidade.getFtDesdobramentos() != null) {
			// Each breakdown item's class, size and product must exist for the company.
			for (FtDesdobramento ftDesdobramento : ftTonalidade.getFtDesdobramentos()) {
				validateLiberacaoFichaTecnica(ftDesdobramento, empresa);
			}
		}
		// verifica os itens da ficha dado as cores do couro
		if (ftTonalidade.getFtCores() != null) {
			for (FtCor ftCor : ftTonalidade.getFtCores()) {
				// Before the company checks, the sheet is reached by walking up tonality, origin
				// and phase. That chain must be fully set on every color, or this line fails with
				// a NullPointerException instead of a BusinessRuleException.
				this.verificaExistenciaProdutoFinalEmOutraFicha(ftCor.getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica(), ftCor);
				validateLiberacaoFichaTecnica(ftCor, empresa);
			}
		}
		// Every check that finds a problem throws, so success always returns true and never false.
		return new Boolean(true);
	}

	/**
	 * Realiza a validação do FtOperacional
	 *
	 * @param ftOperacionalItem
	 * @param empresa
	 * @throws BusinessRuleException
	 */
	public Boolean validateLiberacaoFichaTecnica(FtOperacionalItem ftOperacionalItem, Empresa empresa) throws BusinessRuleException {

		// The operation is dereferenced without a null check. An item with no operation throws a
		// NullPointerException, not a business error.
		if (ftOperacionalItem.getOperacao().getOperacaoEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftOperacionalItem.getOperacao().getCdOperacao() + " - " + ftOperacionalItem.getOperacao().getNmOperacao() + " - " + DefaultMessages.get("NAO_EXISTE_OPERACAO_PARA_ESTA_EMPRESA") + " " + empresa.getCdEmpresa());
		}

		return new Boolean(true);
	}

	/**
	 * Realiza a validação do FtProgramacaoItem
	 *
	 * @param ftProgramacaoItem
	 * @param empresa
	 * @throws BusinessRuleException
	 */
	public Boolean validateLiberacaoFichaTecnica(FtProgramacaoItem ftProgramacaoItem, Empresa empresa) throws BusinessRuleException {

		// The operation is treated as required here as well: a null operation fails with a
		// NullPointerException.
		if (ftProgramacaoItem.getOperacao().getOperacaoEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftProgramacaoItem.getOperacao().getCdOperacao() + " - " + ftProgramacaoItem.getOperacao().getNmOperacao() + " - " + DefaultMessages.get("NAO_EXISTE_OPERACAO_PARA_ESTA_EMPRESA") + " " + empresa.getCdEmpresa());
		}

		return new Boolean(true);
	}

	/**
	 * Realiza a validação da materia prima x empresa
	 *
	 * @param ftMateriaPrima
	 * @param empresa
	 * @throws BusinessRuleException
	 */
	public Boolean validateLiberacaoFichaTecnica(FtMateriaPrima ftMateriaPrima, Empresa empresa) throws BusinessRuleException {

		// Each attribute is optional, and a null one is not checked. The order of the checks
		// decides which missing registration is reported first: class, then size, subtype, hair
		// type, and last the product.
		if (ftMateriaPrima.getClasse() != null && ftMateriaPrima.getClasse().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftMateriaPrima.getClasse().getCdDetalheCaracteristica() + " - " + ftMateriaPrima.getClasse().getNmDetalheCaracteristica() + " " + DefaultMessages.get("NAO_EXISTE_CLASSE_PARA_ESTA_EMPRESA") + " " + empresa.getNmFantasia());
		}

		if (ftMateriaPrima.getTamanho() != null && ftMateriaPrima.getTamanho().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftMateriaPrima.getTamanho().getCdDetalheCaracteristica() + " - " + ftMateriaPrima.getTamanho().getNmDetalheCaracteristica() + " " + DefaultMessages.get("NAO_EXISTE_TAMANHO_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		if (ftMateriaPrima.getSubTipo() != null && ftMateriaPrima.getSubTipo().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftMateriaPrima.getSubTipo().getCdDetalheCaracteristica() + " - " + ftMateriaPrima.getSubTipo().getNmDetalheCaracteristica() + " " + DefaultMessages.get("NAO_EXISTE_SUBTIPO_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		if (ftMateriaPrima.getTipoPelo() != null && ftMateriaPrima.getTipoPelo().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftMateriaPrima.getTipoPelo().getCdDetalheCaracteristica() + " - " + ftMateriaPrima.getTipoPelo().getNmDetalheCaracteristica() + " " + DefaultMessages.get("NAO_EXISTE_TIPO_PELO_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		if (ftMateriaPrima.getProduto() != null && ftMateriaPrima.getProduto().getProdutoEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftMateriaPrima.getProduto().getCdProduto() + " - " + ftMateriaPrima.getProduto().getNmProduto() + " " + DefaultMessages.get("PRODUTO_NAO_EXISTE_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		return new Boolean(true);
	}

	/**
	 * Realiza a validação do desdobramento x empresa
	 *
	 * @param ftDesdobramento
	 * @param empresa
	 * @throws BusinessRuleException
	 */
	public Boolean validateLiberacaoFichaTecnica(FtDesdobramento ftDesdobramento, Empresa empresa) throws BusinessRuleException {

		// Only class, size and product are checked for a breakdown item. Any attribute left null
		// is accepted.
		if (ftDesdobramento.getClasse() != null && ftDesdobramento.getClasse().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftDesdobramento.getClasse().getCdDetalheCaracteristica() + " - " + ftDesdobramento.getClasse().getNmDetalheCaracteristica() + " " + DefaultMessages.get("NAO_EXISTE_CLASSE_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		if (ftDesdobramento.getTamanho() != null && ftDesdobramento.getTamanho().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftDesdobramento.getTamanho().getCdDetalheCaracteristica() + " - " + ftDesdobramento.getTamanho().getNmDetalheCaracteristica() + " " + DefaultMessages.get("NAO_EXISTE_TAMANHO_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		if (ftDesdobramento.getProduto() != null && ftDesdobramento.getProduto().getProdutoEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftDesdobramento.getProduto().getCdProduto() + " - " + ftDesdobramento.getProduto().getNmProduto() + " " + DefaultMessages.get("PRODUTO_NAO_EXISTE_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		return new Boolean(true);
	}

	/**
	 * Faz a validacao de uma ficha de cor x empresa
	 *
	 * @param ftCor
	 * @param empresa
	 * @throws BusinessRuleException
	 */
	public Boolean validateLiberacaoFichaTecnica(FtCor ftCor, Empresa empresa) throws BusinessRuleException {
		// Valida se a cor existe para essa empresa
		if (ftCor.getCor() != null && ftCor.getCor().getDetalheEmpresa(empresa) == null) {
			// This message joins the company name with a space and no colon, unlike the messages
			// that follow.
			throw new BusinessRuleException(ftCor.getCor().getCdDetalheCaracteristica() + " - " + ftCor.getCor().getNmDetalheCaracteristica() + " " + DefaultMessages.get("COR_NAO_EXISTE_PARA_ESTA_EMPRESA") + " " + empresa.getNmFantasia());
		}

		// Valida se o tipo do tingimento de cor de fundo existe para essa empresa
		if (ftCor.getCorFundo() != null && ftCor.getCorFundo().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftCor.getCorFundo().getCdDetalheCaracteristica() + " - " + ftCor.getCorFundo().getNmDetalheCaracteristica() + " " + DefaultMessages.get("NAO_EXISTE_TIPO_COR_TINGIMENTO_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		// Verifica se o produto existe na empresa
		if (ftCor.getProduto() != null && ftCor.getProduto().getProdutoEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftCor.getProduto().getCdProduto() + " - " + ftCor.getProduto().getNmProduto() + " " + DefaultMessages.get("PRODUTO_NAO_EXISTE_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		// verifica os itens da espessura
		if (ftCor.getFtEspessuras() != null) {

			// Compositions are checked for every thickness of the color, and null lists at either
			// level are skipped.
			for (FtEspessura ftEspessura : ftCor.getFtEspessuras()) {
				if (ftEspessura.getFtComposicoes() != null) {

					for (FtComposicao ftComposicao : ftEspessura.getFtComposicoes()) {
						validateLiberacaoFichaTecnica(ftComposicao, empresa);
					}
				}

			}

		}

		// Verifica aqui um dos cadastros mais importantes quando se ve liberar uma ficha para uma empresa filial...
		// pois ele contem os produto finais quais serao faturados...
		if (ftCor.getFtCoresOperacionais() != null && ftCor.getFtCoresOperacionais() != null) {
			// Final products are checked last, after the color's own attributes and compositions.
			for (FtCorOperacional ftCorOperacional : ftCor.getFtCoresOperacionais()) {
				if (ftCorOperacional.getFtProdutosFinais() != null) {
					for (FtProdutoFinal ftProdutoFinal : ftCorOperacional.getFtProdutosFinais()) {
						validateLiberacaoFichaTecnica(ftProdutoFinal, empresa);
					}
				}

			}
		}

		return new Boolean(true);
	}

	/**
	 * Checks that the product of one composition is registered for the company. getComposicao()
	 * must not be null; a null product is accepted.
	 */
	public Boolean validateLiberacaoFichaTecnica(FtComposicao ftComposicao, Empresa empresa) throws BusinessRuleException {

		if (ftComposicao.getComposicao().getProduto() != null && ftComposicao.getComposicao().getProduto().getProdutoEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftComposicao.getComposicao().getProduto().getCdProduto() + " - " + ftComposicao.getComposicao().getProduto().getNmProduto() + " " + DefaultMessages.get("PRODUTO_NAO_EXISTE_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		return new Boolean(true);
	}

	/**
	 * Realiza uma validacao pensando no produto x empresa
	 *
	 * @param ftProdutoFinal
	 * @param empresa
	 * @throws BusinessRuleException
	 */
	public Boolean validateLiberacaoFichaTecnica(FtProdutoFinal ftProdutoFinal, Empresa empresa) throws BusinessRuleException {

		// The order of the checks is skin state, hair type, size, article, class, thickness,
		// subtype, then product. The first one missing for the company is the one reported.
		if (ftProdutoFinal.getEstadoPele() != null && ftProdutoFinal.getEstadoPele().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftProdutoFinal.getEstadoPele().getCdDetalheCaracteristica() + " - " + ftProdutoFinal.getEstadoPele().getNmDetalheCaracteristica() + " " + DefaultMessages.get("NAO_EXISTE_ESTADO_PELE_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}
		if (ftProdutoFinal.getTipoPelo() != null && ftProdutoFinal.getTipoPelo().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftProdutoFinal.getTipoPelo().getCdDetalheCaracteristica() + " - " + ftProdutoFinal.getTipoPelo().getNmDetalheCaracteristica() + " " + DefaultMessages.get("NAO_EXISTE_TIPO_PELO_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}
		if (ftProdutoFinal.getTamanho() != null && ftProdutoFinal.getTamanho().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftProdutoFinal.getTamanho().getCdDetalheCaracteristica() + " - " + ftProdutoFinal.getTamanho().getNmDetalheCaracteristica() + " " + DefaultMessages.get("NAO_EXISTE_TAMANHO_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}
		if (ftProdutoFinal.getArtigo() != null && ftProdutoFinal.getArtigo().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftProdutoFinal.getArtigo().getCdDetalheCaracteristica() + " - " + ftProdutoFinal.getArtigo().getNmDetalheCaracteristica() + " " + DefaultMessages.get("ARTIGO_NAO_EXISTE_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}
		if (ftProdutoFinal.getClasse() != null && ftProdutoFinal.getClasse().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftProdutoFinal.getClasse().getCdDetalheCaracteristica() + " - " + ftProdutoFinal.getClasse().getNmDetalheCaracteristica() + " " + DefaultMessages.get("NAO_EXISTE_CLASSE_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}
		if (ftProdutoFinal.getEspessura() != null && ftProdutoFinal.getEspessura().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftProdutoFinal.getEspessura().getCdDetalheCaracteristica() + " - " + ftProdutoFinal.getEspessura().getNmDetalheCaracteristica() + " " + DefaultMessages.get("ESPESSURA_FINAL_NAO_EXISTE_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}
		if (ftProdutoFinal.getSubTipo() != null && ftProdutoFinal.getSubTipo().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftProdutoFinal.getSubTipo().getCdDetalheCaracteristica() + " - " + ftProdutoFinal.getSubTipo().getNmDetalheCaracteristica() + " " + DefaultMessages.get("NAO_EXISTE_SUBTIPO_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}
		if (ftProdutoFinal.getProduto() != null && ftProdutoFinal.getProduto().getProdutoEmpresa(empresa) == null) {
			throw new BusinessRuleException(ftProdutoFinal.getProduto().getCdProduto() + " - " + ftProdutoFinal.getProduto().getNmProduto() + " " + DefaultMessages.get("PRODUTO_NAO_EXISTE_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}
		return new Boolean(true);
	}

	/**
	 * Loads the technical-sheet parameters of one company. A null dmTipoFicha returns every type,
	 * ordered by type. The joins fetch the client people and their addresses in the same query.
	 */
	public List<ParametroFichaTecnica> getParametrosFichaTecnica(Empresa empresa, String dmTipoFicha) throws AntaraException {
		List<Object> params = new ArrayList<>();
		StringBuffer hql = new StringBuffer("select paft ");
		hql.append("from ParametroFichaTecnica as paft ");
		hql.append("inner join fetch paft.empresa as empr ");
		hql.append(" left join fetch paft.pessoaClienteInterno as peci ");
		hql.append(" left join fetch paft.pessoaClienteExterno  as pece ");
		hql.append(" left join fetch paft.corGenerica ");
		hql.append(" left join fetch paft.tonalidadeGenerica as tona");
		hql.append(" left join fetch tona.caracteristica as cato");
		hql.append(" left join fetch peci.enderecoEntrega ");
		hql.append(" left join fetch peci.enderecoCobranca ");
		hql.append(" left join fetch peci.dadoRepresentante ");
		hql.append(" left join fetch peci.complementoPessoa ");
		hql.append(" left join fetch pece.enderecoEntrega ");
		hql.append(" left join fetch pece.enderecoCobranca ");
		hql.append(" left join fetch pece.dadoRepresentante ");
		hql.append(" left join fetch pece.complementoPessoa ");
		// The query always filters by company code, so empresa must not be null.
		hql.append("where empr.cdEmpresa = ? ");
		params.add(empresa.getCdEmpresa());
		if (dmTipoFicha != null) {
			hql.append("  and paft.dmTipoFichaTecnica = ? ");
			params.add(dmTipoFicha);
		}
		hql.append("order by paft.dmTipoFichaTecnica ASC ");

		// The ? placeholders are filled by position from params. The optional type filter is added
		// in the same order as its placeholder.
		List<ParametroFichaTecnica> list = dao.query(hql.toString(), params.toArray());

		// The operational flow and the generic color and tonality details are initialized here as
		// well, so they can be read after the session closes.
		if (CollectionsUtil.isNotEmpty(list)) {
			for (ParametroFichaTecnica parametro : list) {
				initializeParametroFicha(parametro);
			}
		}

		return list;
	}

	/**
	 * Initializes associations the query does not fully fetch. Null associations are passed along
	 * as they are.
	 */
	private void initializeParametroFicha(ParametroFichaTecnica parametro) {
		dao.initialize(parametro.getEmpresa());
		dao.initialize(parametro.getPessoaClienteInterno());
		dao.initialize(parametro.getPessoaClienteExterno());
		dao.initialize(parametro.getFluxoOperacionalPadrao());
		initializeDetalhe(parametro.getCorGenerica());
		initializeDetalhe(parametro.getTonalidadeGenerica());
	}

	/**
	 * Returns true when a sheet already exists with the same number, version, person and company.
	 * If this object is already saved, it matches itself and the result is true.
	 */
	public Boolean existsUniqueFT(FichaTecnica fichaTecnica) {

		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();

		hql.append("select ft from FichaTecnica ft ");

		// Each value is bound with an equality test, so a null number, version, person or company
		// never matches a row.
		hql.append("where ft.nrFichaTecnica = ? ");
		params.add(fichaTecnica.getNrFichaTecnica());

		hql.append(" and ft.nrVersao = ? ");
		params.add(fichaTecnica.getNrVersao());

		hql.append(" and ft.pessoa = ? ");
		params.add(fichaTecnica.getPessoa());

		hql.append(" and ft.empresa = ? ");
		params.add(fichaTecnica.getEmpresa());

		List<FichaTecnica> ficha = dao.query(hql.toString(), params.toArray());

		if (ficha != null && ficha.size() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * Finds the product of a final product with the given class code. The search walks color,
	 * tonality, origin and phase up to the sheet with this number and version. Returns null when
	 * none is found; when several match, the first row returned wins, and the query sets no order.
	 */
	public Produto getProdutoFinal(Integer nrFichaTecnica, Integer nrVersao, String cdClasse) {
		Map<String, Object> params = new HashMap<>();

		StringBuffer hql = new StringBuffer();
		hql.append("select prod ");
		hql.append("from FtProdutoFinal as prodFinal ");
		hql.append("inner join prodFinal.produto as prod ");
		hql.append("inner join prodFinal.classe as classe ");
		hql.append("inner join prodFinal.ftCorOperacional as corOp ");
		hql.append("inner join corOp.ftCor as cor ");
		hql.append("inner join cor.ftTonalidade as tona ");
		hql.append("inner join tona.ftProcedencia as proc ");
		hql.append("inner join proc.ftFase as fase ");
		hql.append("inner join fase.fichaTecnica as ficha ");
		// "1 = 1" lets every real filter start with "and".
		hql.append("where 1 = 1  ");
		hql.append("and ficha.nrFichaTecnica = :nrFichaTecnica ");
		hql.append("and ficha.nrVersao = :nrVersao ");
		hql.append("and classe.cdDetalheCaracteristica = :cdClasse ");

		params.put("nrFichaTecnica", nrFichaTecnica);
		params.put("nrVersao", nrVersao);
		params.put("cdClasse", cdClasse);
		List<Produto> result = dao.namedQuery(hql.toString(), params);

		// A null or empty result both map to null for the caller.
		if (result == null || result.size() == 0) {
			return null;
		}

		return result.get(0);

	}

	/**
	 * Returns only the observations of this sheet that are marked 'S' in dmVisualiza.
	 */
	public List<FtObservacao> getFtObservacao(FichaTecnica fichaTecnica) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();

		hql.append("select ftob from FtObservacao ftob ");

		hql.append("where ftob.fichaTecnica = ? ");
		params.add(fichaTecnica);

		hql.append("and ftob.dmVisualiza = 'S' ");

		List<FtObservacao> ftObservacaos = dao.query(hql.toString(), params.toArray());

		return ftObservacaos;

	}

}
