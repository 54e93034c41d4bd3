package com.belrifen.antara.industrial.engenharia.fichatecnica.bo;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacionalItem;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacionalItemInstrucao;
import com.belrifen.antara.industrial.engenharia.domain.FluxoProgramacaoItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnica;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnicaEmpresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtCor;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtFase;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProcedencia;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtTonalidade;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoCutoverDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.jxpath.JXPathContext;

public class FichaTecnicaBO extends BOTemplate
{

	@Resource EmpresaBO empresaBO;

	/**
	 * Consulta se a ficha técnica está sendo utilizada em alguma ordem de produção ou
	 * roteiro para inativação
	 * 
	 * @param idFichaTecnica
	 * @return Boolean - informa se a ficha técnica já foi utilizada
	 */
	public Boolean isFichaUtilizadoOrdemProducao(Integer idFichaTecnica)
		throws AntaraException
	{
		StringBuffer hql = new StringBuffer();
		ArrayList<Object> parametros = new ArrayList<>();

		hql.append("select orpr.idOrdemProducao ");
		hql.append("from OrdemProducao orpr ");
		// The same single parameter is reused by the second query below, so both lookups filter on
		// the same sheet id.
		hql.append("where orpr.ftEspessuraItem.ftEspessura.ftCor.ftTonalidade.ftProcedencia.ftFase.fichaTecnica.idFichaTecnica = ? ");

		parametros.add(idFichaTecnica);

		List result = dao.query(hql.toString(), parametros.toArray());

		// A production order alone is enough; the route query only runs when no order uses the
		// sheet.
		if (result != null && result.size() > 0)
			return new Boolean(true);

		// Consulta RoteiroItemPedido

		hql = new StringBuffer();
		hql.append("select roip.idRoteiroItemPedido ");
		hql.append("from RoteiroItemPedido roip ");
		hql.append("where roip.ftEspessuraItem.ftEspessura.ftCor.ftTonalidade.ftProcedencia.ftFase.fichaTecnica.idFichaTecnica = ? ");

		result = dao.query(hql.toString(), parametros.toArray());

		if (result != null && result.size() > 0)
			return true;

		return false;

	}

	public FtEspessuraItem getPesquisaFtEspessuraItem(FtEspessuraItemSearch search)
		throws AntaraException
	{
		FtEspessuraItem ftEspessuraItem = (FtEspessuraItem) dao.uniqueResult(search.getHql(), search.getParams());
		initializeEspessuraItem(ftEspessuraItem);
		// Throws NullPointerException when nothing matches the search, since the item is
		// dereferenced without a null check.
		initializeCor(ftEspessuraItem.getFtEspessura().getFtCor());
		initializeFicha(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica());
		return ftEspessuraItem;
	}

	public FtEspessuraItem getPesquisaFtEspessuraItem(Serializable idFtEspessuraItem)
		throws AntaraException
	{

		// Uses the company of the current request context; the company value is passed along but
		// does not narrow the query.
		return getPesquisaFtEspessuraItem(idFtEspessuraItem, getEmpresa());
	}

	public FtEspessuraItem getPesquisaFtEspessuraLoad(Serializable idFtEspessuraItem)
		throws AntaraException
	{
		StringBuilder hql = new StringBuilder();
		HashMap<String, Object> params = new HashMap<>();
		
		hqlPesquisaFtEspessuraItem(hql);

		hql.append("where ftei.idFtEspessuraItem = :idFtEspessuraItem ");

		params.put("idFtEspessuraItem", idFtEspessuraItem);

		// Unique result over fetch joins that include a collection; if the joins return more than
		// one row for the same item, the lookup can fail.
		FtEspessuraItem result = (FtEspessuraItem) dao.uniqueNamedQuery(hql.toString(), params);

		return result;
	}

	/**
	 * Shared fetch graph for the item lookups, ending just before the where clause; the caller
	 * appends the filter. Inner joins drop items whose thickness, colour, shade, origin, phase,
	 * initial phase or sheet is missing, while left joins keep items with absent optional parts.
	 */
	private void hqlPesquisaFtEspessuraItem(StringBuilder hql) {
			hql.append("select ftei ");
			hql.append("from FtEspessuraItem as ftei ");
			hql.append("inner join fetch ftei.ftEspessura as ftes ");
			hql.append("inner join fetch ftes.ftCor as ftco ");
			hql.append("left join fetch ftco.cartela as cart ");
			hql.append("left join fetch cart.cor ");
			hql.append("left join fetch cart.tipoCartela ");
			hql.append("left join fetch cart.artigo ");
			hql.append("left join fetch cart.modeloProduto ");
			hql.append("left join fetch ftco.cor as cor ");
			hql.append("left join fetch cor.detalheCaracteristicaPai ");
			hql.append("left join fetch ftco.corFundo ");
			hql.append("inner join fetch ftco.ftTonalidade as ftto ");
			hql.append("left join fetch ftto.fluxoOperacional ");
			hql.append("left join fetch ftto.tonalidade ");
			hql.append("inner join fetch ftto.ftProcedencia as ftpr ");
			hql.append("left join fetch ftpr.pais ");
			hql.append("left join fetch ftpr.procedencia ");
			hql.append("left join fetch ftpr.animalBase as anba ");
			hql.append("left join fetch anba.detalheCaracteristicaPai ");
			hql.append("left join fetch ftpr.caracteristica ");
			hql.append("left join fetch ftpr.estadoPele ");
			hql.append("inner join fetch ftpr.ftFase as ftfa ");
			hql.append("inner join fetch ftfa.faseProducaoInicial as fapi ");
			hql.append("left join fetch ftfa.faseProducaoFinal as fapf ");
			hql.append("left join fetch fapi.estadoPele as espi ");
			hql.append("left join fetch fapf.estadoPele as espf ");
			hql.append("left join fetch fapi.localizacaoEstoque as loei ");
			hql.append("left join fetch fapf.localizacaoEstoque as loef ");
			// The fetch of the origin collection can multiply result rows for one item; callers
			// that use query() instead of uniqueResult take the first row for that reason.
			hql.append("left join fetch ftfa.ftProcedencias ");
			hql.append("inner join fetch ftfa.fichaTecnica as fite ");
			hql.append("inner join fetch fite.empresa ");
			hql.append("left join fetch fite.tipoProduto ");
			hql.append("left join fetch fite.companhia ");
			hql.append("left join fetch fite.pessoa ");
			hql.append("left join fetch fite.modeloProduto ");
			hql.append("left join fetch fite.artigo ");
			hql.append("left join fetch fite.brilho ");
			hql.append("left join fetch fite.fixacao ");
			hql.append("left join fetch fite.pigmento ");
			hql.append("left join fetch fite.tamanho ");
			hql.append("left join fetch fite.pigmento ");
			hql.append("left join fetch fite.tingimento ");
			hql.append("left join fetch fite.tipoAcabado ");
			hql.append("left join fetch fite.toque ");
	}

	/**
	 * Consulta o item de espessura inicializando a ficha técnica e o fluxo
	 * operacional da tonalidade do primeiro resultado.
	 * 
	 * @param idFtEspessuraItem
	 * @param empresa
	 * @return
	 * @throws AntaraException
	 */
	public FtEspessuraItem getPesquisaFtEspessuraItem(Serializable idFtEspessuraItem, Empresa empresa) throws AntaraException
	{
		StringBuilder hql = new StringBuilder();
		List<Object> param = new ArrayList<>();
		
		hqlPesquisaFtEspessuraItem(hql);
		
		hql.append("where ftei.idFtEspessuraItem = ? ");

		param.add(idFtEspessuraItem);

		List<FtEspessuraItem> result = dao.query(hql.toString(), param.toArray());
		FtEspessuraItem ftEspessuraItem = null;

		if (CollectionsUtil.isNotEmpty(result))
		{
			// The fetch joins on one-to-many collections can repeat the same item across rows, so
			// only the first row is taken.
			Iterator iterator = result.iterator();
			if (iterator.hasNext())
			{
				FtEspessuraItem ftEspessuraItemFor = (FtEspessuraItem) iterator.next();

				FtTonalidade ftTonalidade = ftEspessuraItemFor.getFtEspessura().getFtCor().getFtTonalidade();
				initializeFicha(ftTonalidade.getFtProcedencia().getFtFase().getFichaTecnica());

				// inicializa detalhes do fluxo do item
				dao.initialize(ftTonalidade.getFluxoOperacional().getItensFluxo());
				// Throws NullPointerException when the shade has no operational flow, because the
				// flow is only left-joined in the query and may be absent.
				for (FluxoOperacionalItem item : ftTonalidade.getFluxoOperacional().getItensFluxo())
				{
					dao.initialize(item.getOperacao());
					dao.initialize(item.getItensDetalhes());

					if (CollectionsUtil.isNotEmpty(item.getItensDetalhes()))
					{
						for (FluxoOperacionalItemInstrucao instrucao : item.getItensDetalhes())
						{
							dao.initialize(instrucao.getAgrupamentoOperacaoInstrucao());
							dao.initialize(instrucao.getOperacaoInstrucao());
							dao.initialize(instrucao.getUnidadeMedida());
						}
					}
				}

				// inicializa itens de programação do fluxo
				dao.initialize(ftTonalidade.getFluxoOperacional().getItensProgramacao());
				if (CollectionsUtil.isNotEmpty(ftTonalidade.getFluxoOperacional().getItensProgramacao()))
				{
					for (FluxoProgramacaoItem item : ftTonalidade.getFluxoOperacional().getItensProgramacao())
					{
						dao.initialize(item.getOperacao());
					}
				}

				// Only the first row is initialized and returned; the loop never advances past it.
				// A null return means the id matched nothing, and the company argument is not used
				// in the query.
				ftEspessuraItem = result.get(0);
			}
		}

		return ftEspessuraItem;
	}

	private Empresa getEmpresa()
	{

		// Depends on a current request context being set for this thread; it supplies the company
		// code.
		return empresaBO.get(Request.getCurrentContext().getCompanyCode());
	}

	/**
	 * Recupera a ficha tecnica pelo código do produto.
	 * 
	 * @param cdProduto - código do produto
	 * @return FichaTecnica
	 * @throws AntaraException
	 */
	public FichaTecnica findFichaTecnicaByProduto(String cdProduto) throws AntaraException {
		FichaTecnica fichaTecnica = null;

		StringBuilder hql = new StringBuilder("");
		hql.append("from FtCor fc inner join fetch fc.ftTonalidade ft ");
		hql.append("inner join fetch ft.ftProcedencia fp ");
		hql.append("inner join fetch fp.ftFase ff ");
		hql.append("inner join fetch ff.fichaTecnica ftec ");
		hql.append("where fc.produto.cdProduto = ?");

		// Several colours may share a product; only the first row is used, and the order is not
		// defined.
		List ftCores = dao.query(hql.toString(), cdProduto);
		if (ftCores == null || ftCores.isEmpty()) {
			return fichaTecnica;
		}
		FtCor ftCor = (FtCor) ftCores.get(0);

		JXPathContext context = JXPathContext.newContext(ftCor);
		// JXPath returns null instead of throwing when a link in the path is missing, so a partial
		// chain yields a null sheet.
		Object object = context.getValue("ftTonalidade/ftProcedencia/ftFase/fichaTecnica");
		if(object != null){
			fichaTecnica = (FichaTecnica) object;
		}

		return fichaTecnica;
	}

	/**
	 * Recupera o Item da Ficha técnica da espessura pelos parâmetros informados.
	 * 
	 * @param dto - parâmetros de consulta
	 * @return FtEspessuraItem
	 * @throws AntaraException
	 */
	public FtEspessuraItem findFtEspessuraItemByProduto(OrdemProducaoCutoverDTO dto) throws AntaraException {

		StringBuilder hql = new StringBuilder("");
		List<Object> params = new ArrayList<>();
		hql.append("select fi from FtEspessuraItem fi ");
		hql.append("inner join fi.ftEspessura fe ");
		hql.append("inner join fe.ftCor fc ");
		hql.append("inner join fc.produto pr ");
		hql.append("inner join fc.ftTonalidade ft ");
		hql.append("inner join ft.ftProcedencia fp ");
		hql.append("inner join fp.ftFase ff ");
		hql.append("inner join ff.fichaTecnica ftec ");
		// The always-true condition lets each optional filter start with "and". With both DTO
		// codes null, the query has no filter and returns the first item of all.
		hql.append("where 1 = 1 ");

		if(dto.getCdProdutoZim() != null){
			hql.append(" and fc.produto.cdProduto = ?");
			params.add(dto.getCdProdutoZim());
		}
		if(dto.getCdCorZim() != null){
			hql.append(" and fc.cor.cdDetalheCaracteristica = ?");
			params.add(dto.getCdCorZim());
		}

		List<FtEspessuraItem> ftEspessurasItens = dao.query(hql.toString(), params.toArray());

		// Only the first match is returned when several items fit the filters; null when none do.
		return ftEspessurasItens != null && ftEspessurasItens.size() > 0 ? ftEspessurasItens.get(0) : null;
	}

	/**
	 * Marca ficha tecnica como liberada para a empresa. Se não existir, será criado o regitro
	 * em FichaTecnicaEmpresa. A validação é feita, antes na regra de negócio.
	 * 
	 * @param fichaTecnica
	 * @param empresa
	 * @param usuarioStamp
	 * @return
	 * @throws AntaraException
	 */
	public FichaTecnica liberarFichaTecnicaEmpresa(FichaTecnica fichaTecnica, Empresa empresa, String usuarioStamp) throws AntaraException
	{
		fichaTecnica = get(fichaTecnica.getIdFichaTecnica());

		// Validation either throws BusinessRuleException or returns true, so in practice this
		// branch is always taken; a missing company detail on any part aborts the release before
		// anything is changed.
		if (validateLiberacaoFichaTecnica(fichaTecnica, empresa))
		{
			// Returns null when the company has no record yet; a new FichaTecnicaEmpresa is then
			// created and attached to the sheet, so saving the sheet persists the new record with
			// it.
			FichaTecnicaEmpresa fichaTecnicaEmpresa = fichaTecnica.getFichaTecnicaEmpresa(empresa);
			if (fichaTecnicaEmpresa == null)
			{
				fichaTecnicaEmpresa = new FichaTecnicaEmpresa();
				fichaTecnicaEmpresa.setEmpresa(empresa);
				fichaTecnicaEmpresa.setFichaTecnica(fichaTecnica);
				fichaTecnica.addFichaTecnicaEmpresa(fichaTecnicaEmpresa);
			}

			fichaTecnicaEmpresa.setUsuarioStamp(usuarioStamp);
			fichaTecnicaEmpresa.setDmSituacao("A");
			
			JXPathContext context = JXPathContext.newContext(fichaTecnica);
			// Throws if no phase, origin or shade exists, or if the path yields no list. The
			// release therefore fails for a sheet without at least one shade, even though the
			// value is not used afterwards.
			FtTonalidade ftTonalidade = (FtTonalidade) ((List) context.getValue("ftFases/ftProcedencias/ftTonalidades")).get(0);

			dao.save(fichaTecnica);

			// Runs after the save so the companies of the sheet and of all its company links are
			// loaded before the object leaves the session; callers may read them without a live
			// session.
			initializeFichaLiberacao(fichaTecnica);
		}

		return fichaTecnica;
	}

	private void initializeFichaLiberacao(FichaTecnica fichaTecnica) throws PersistenceMechanismException
	{
		dao.initialize(fichaTecnica.getEmpresa());
		for (FichaTecnicaEmpresa ftEmpresa : fichaTecnica.getFichasTecnicasEmpresas())
		{
			dao.initialize(ftEmpresa.getEmpresa());
		}
	}

	/**
	 * Marca a fichatencnica como invalida para a empresa informada.
	 * 
	 * @param fichaTecnica
	 * @param empresa
	 * @param usuarioStamp
	 * @return
	 * @throws AntaraException
	 */
	public FichaTecnica inativarFichaTecnicaEmpresa(FichaTecnica fichaTecnica, Empresa empresa, String usuarioStamp) throws AntaraException
	{
		fichaTecnica = get(fichaTecnica.getIdFichaTecnica());
		// The company that owns the sheet can never have its own link inactivated; only other
		// companies' releases can be withdrawn.
		if (empresa.equals(fichaTecnica.getEmpresa()))
			throw new BusinessRuleException(DefaultMessages.get("NAO_E_PERMITIDO_DELETAR_FICHA_TECNICA"));

		// The link passed here may be null when the sheet was never released to this company; how
		// that case is handled depends on inactiveFichaTecnicaEmpresa.
		fichaTecnica.inativeFichaTecnicaEmpresa(fichaTecnica.getFichaTecnicaEmpresa(empresa), usuarioStamp);
		dao.save(fichaTecnica);

		initializeFichaLiberacao(fichaTecnica);

		return fichaTecnica;
	}

	/**
	 * Valida se a ficha pode ser liberada por uma empresa. Apart da ficha, pai todas as partes
	 * de ficha devem possuir o mesmo vinculo de empresa ao qual ela esta sendo liberada, caso
	 * contrario o código envolvido não é possivel de liberar, por possivelmente não exitir para
	 * aquela empresa.
	 * 
	 * @param fichaTecnica
	 * @param empresa
	 * @return Boolean
	 * @throws BusinessRuleException
	 */
	public Boolean validateLiberacaoFichaTecnica(FichaTecnica fichaTecnica, Empresa empresa) throws BusinessRuleException
	{

		if (fichaTecnica.getBrilho() != null)
		{
			if (fichaTecnica.getBrilho().getDetalheEmpresa(empresa) == null)
				throw new BusinessRuleException(fichaTecnica.getBrilho().getCdDetalheCaracteristica() + " - " + fichaTecnica.getBrilho().getNmDetalheCaracteristica() + " "
						+ DefaultMessages.get("NAO_EXISTE_BRILHO_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		if (fichaTecnica.getToque() != null)
		{
			if (fichaTecnica.getToque().getDetalheEmpresa(empresa) == null)
				throw new BusinessRuleException(fichaTecnica.getToque().getCdDetalheCaracteristica() + " - " + fichaTecnica.getToque().getNmDetalheCaracteristica() + " "
						+ DefaultMessages.get("NAO_EXISTE_TOQUE_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		if (fichaTecnica.getArtigo() != null)
		{
			if (fichaTecnica.getArtigo().getDetalheEmpresa(empresa) == null)
				throw new BusinessRuleException(fichaTecnica.getArtigo().getCdDetalheCaracteristica() + " - " + fichaTecnica.getArtigo().getNmDetalheCaracteristica() + " "
						+ DefaultMessages.get("ARTIGO_NAO_EXISTE_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		if (fichaTecnica.getTamanho() != null)
		{
			if (fichaTecnica.getTamanho().getDetalheEmpresa(empresa) == null)
				throw new BusinessRuleException(fichaTecnica.getTamanho().getCdDetalheCaracteristica() + " - " + fichaTecnica.getTamanho().getNmDetalheCaracteristica() + " "
						+ DefaultMessages.get("NAO_EXISTE_TAMANHO_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		if (fichaTecnica.getFixacao() != null)
		{
			if (fichaTecnica.getFixacao().getDetalheEmpresa(empresa) == null)
				throw new BusinessRuleException(fichaTecnica.getFixacao().getCdDetalheCaracteristica() + " - " + fichaTecnica.getFixacao().getNmDetalheCaracteristica() + " "
						+ DefaultMessages.get("NAO_EXISTE_ANEXADO_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		if (fichaTecnica.getPigmento() != null)
		{
			if (fichaTecnica.getPigmento().getDetalheEmpresa(empresa) == null)
				throw new BusinessRuleException(fichaTecnica.getPigmento().getCdDetalheCaracteristica() + " - " + fichaTecnica.getPigmento().getNmDetalheCaracteristica() + " "
						+ DefaultMessages.get("NAO_HA_PIGMENTOS_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		if (fichaTecnica.getTingimento() != null)
		{
			if (fichaTecnica.getTingimento().getDetalheEmpresa(empresa) == null)
				throw new BusinessRuleException(fichaTecnica.getTingimento().getCdDetalheCaracteristica() + " - " + fichaTecnica.getTingimento().getNmDetalheCaracteristica() + " "
						+ DefaultMessages.get("NAO_EXISTE_TINTURA_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		if (fichaTecnica.getTipoAcabado() != null)
		{
			if (fichaTecnica.getTipoAcabado().getDetalheEmpresa(empresa) == null)
				throw new BusinessRuleException(fichaTecnica.getTipoAcabado().getCdDetalheCaracteristica() + " - " + fichaTecnica.getTipoAcabado().getNmDetalheCaracteristica() + " "
						+ DefaultMessages.get("NAO_EXISTE_TIPO_ACABAMENTO_PARA_ESTA_EMPRESA ") + ": " + empresa.getNmFantasia());
		}

		// The check goes down through every phase and origin, and each origin goes on to its
		// shades, so one part missing for the company rejects the whole sheet. Phases are skipped
		// only when the collection itself is null, but each phase's origin list must not be null.
		if (fichaTecnica.getFtFases() != null)
		{
			for (FtFase ftFase : fichaTecnica.getFtFases())
			{
				for (FtProcedencia ftProcedencia : ftFase.getFtProcedencias())
				{
					validateLiberacaoFichaTecnica(ftProcedencia, empresa);
				}
			}
		}

		return new Boolean(true);
	}

	/**
	 * Valida se a procedencia esta vinculada a empresa.
	 * 
	 * @param ftProcedencia
	 * @param empresa
	 * @return Boolean
	 * @throws BusinessRuleException
	 */
	public Boolean validateLiberacaoFichaTecnica(FtProcedencia ftProcedencia, Empresa empresa) throws BusinessRuleException
	{
		if (ftProcedencia.getAnimalBase() != null)
		{
			if (ftProcedencia.getAnimalBase().getDetalheEmpresa(empresa) == null)
				throw new BusinessRuleException(ftProcedencia.getAnimalBase().getCdDetalheCaracteristica() + " - " + ftProcedencia.getAnimalBase().getNmDetalheCaracteristica() + " "
						+ DefaultMessages.get("ANIMAL_BASE_NAO_EXISTE_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		if (ftProcedencia.getCaracteristica() != null)
		{
			if (ftProcedencia.getCaracteristica().getDetalheEmpresa(empresa) == null)
				throw new BusinessRuleException(ftProcedencia.getCaracteristica().getCdDetalheCaracteristica() + " - " + ftProcedencia.getCaracteristica().getNmDetalheCaracteristica() + " "
						+ DefaultMessages.get("NAO_EXISTE_CARACTERISTICA_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		if (ftProcedencia.getEstadoPele() != null)
		{
			if (ftProcedencia.getEstadoPele().getDetalheEmpresa(empresa) == null)
				throw new BusinessRuleException(ftProcedencia.getEstadoPele().getCdDetalheCaracteristica() + " - " + ftProcedencia.getEstadoPele().getNmDetalheCaracteristica() + " "
						+ DefaultMessages.get("NAO_EXISTE_ESTADO_PELE_PARA_ESTA_EMPRESA") + ": " + empresa.getNmFantasia());
		}

		// No null guard here, unlike the phases of the sheet; an origin whose shade collection is
		// null throws NullPointerException.
		for (FtTonalidade ftTonalidade : ftProcedencia.getFtTonalidades())
		{
			validateLiberacaoFichaTecnica(ftTonalidade, empresa);
		}

		return new Boolean(true);
	}

}
