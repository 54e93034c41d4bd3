/*
 * Searches the active compositions of one company using optional filters, and loads a single
 * composition with its lookups filled in. pesquisaComposicao starts from a fixed select of four
 * columns. For each filled field of the search bean it appends one "and" clause and puts the value
 * in a parameter map under the same name as the clause's placeholder. The DaoManager then runs the
 * text with that map. getPesquisaComposicao loads one entity by id and returns whatever the lookup
 * initializer makes of it.
 */
package com.belrifen.antara.industrial.formulacao.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.engenharia.lookup.ComposicaoPesagemLookupInitializer;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.formulacao.domain.PesquisaComposicao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
@AntaraService
public class PesquisaComposicaoDAO  {

	@Resource
	private DaoManager dao;
	
	/**
	 * Only the company filter is required: bean.getEmpresa() is dereferenced without a check, so a
	 * bean with no company fails before any query runs. Every other filter is skipped when unset.
	 */
	public List<Composicao> pesquisaComposicao(PesquisaComposicao bean) throws AntaraException {
		HashMap<String,Object> parameters = new HashMap<String,Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append(" select comp.idComposicao as idComposicao ");
		hql.append("       ,comp.cdComposicao as cdComposicao ");
		hql.append("       ,comp.nmComposicao as nmComposicao  ");
		hql.append("       ,comp.dmTipoComposicao as dmTipoComposicao ");
		hql.append("from Composicao as comp ");
		hql.append("where comp.dmSituacao = 'A' ");
		hql.append("  and comp.empresa.cdEmpresa = :cdEmpresa ");

		// The map key must match the ":cdEmpresa" placeholder. Each clause below keeps the same
		// pairing, so renaming only one side leaves a parameter unbound or unused.
		parameters.put("cdEmpresa", bean.getEmpresa().getCdEmpresa());
		
		// isNotBlank treats null, "" and whitespace-only text alike. A code of "  " therefore adds
		// no filter, and every code matches.
		if (StringUtils.isNotBlank(bean.getCdComposicao())) {
			hql.append(" and comp.cdComposicao = :cdComposicao ");
			parameters.put("cdComposicao", bean.getCdComposicao());
		}

		// The name is bound as given, with no wildcards added. A value such as "Base" matches only
		// that exact name, while "Base%" matches names that start with it.
		if (StringUtils.isNotBlank(bean.getNmComposicao())) {
			hql.append(" and comp.nmComposicao like :nmComposicao ");
			parameters.put("nmComposicao", bean.getNmComposicao());
		}

		if (bean.getDmTipoComposicao() != null) {
			hql.append(" and comp.dmTipoComposicao = :dmTipoComposicao ");
			parameters.put("dmTipoComposicao", bean.getDmTipoComposicao());
		}
		
		// Only a null entity skips its clause. An entity that is set but has a null key is still
		// appended and bound.
		if (bean.getCliente() != null) {
			hql.append(" and comp.cliente.cdPessoa = :cdCliente ");
			parameters.put("cdCliente", bean.getCliente().getCdPessoa());
		}

		if (bean.getPais() != null) {
			hql.append(" and comp.pais.idPais = :idPais ");
			parameters.put("idPais", bean.getPais().getIdPais());
		}

		if (bean.getProduto() != null) {
			hql.append(" and comp.produto.cdProduto = :cdProduto ");
			parameters.put("cdProduto", bean.getProduto().getCdProduto());
		}
		
		if (bean.getFaseProducao() != null) {
			hql.append(" and comp.faseProducao.idFaseProducao = :idFaseProducao ");
			parameters.put("idFaseProducao", bean.getFaseProducao().getIdFaseProducao());
		}
		
		if (bean.getAnimalBase() != null) {
			hql.append(" and comp.animalBase.idDetalheCaracteristica = :idAnimalBase ");
			parameters.put("idAnimalBase", bean.getAnimalBase().getIdDetalheCaracteristica());
		}
		
		if (bean.getArtigo() != null) {
			hql.append(" and comp.artigo.idDetalheCaracteristica = :idArtigo ");
			parameters.put("idArtigo", bean.getArtigo().getIdDetalheCaracteristica());
		}

		if (bean.getUnidadeMedida() != null) {
			hql.append(" and comp.unidadeMedida.idUnidadeMedida = :idUnidadeMedida ");
			parameters.put("idUnidadeMedida", bean.getUnidadeMedida().getIdUnidadeMedida());
		}

		if (bean.getOperacao() != null) {
			hql.append(" and comp.operacao.idOperacao = :idOperacao ");
			parameters.put("idOperacao", bean.getOperacao().getIdOperacao());
		}
		
		if (bean.getTipoAcabado() != null) {
			hql.append(" and comp.tipoAcabado.idDetalheCaracteristica = :idTipoAcabado ");
			parameters.put("idTipoAcabado", bean.getTipoAcabado().getIdDetalheCaracteristica());
		}

		if (bean.getTonalidade() != null) {
			hql.append(" and comp.tonalidade.idDetalheCaracteristica = :idTonalidade ");
			parameters.put("idTonalidade", bean.getTonalidade().getIdDetalheCaracteristica());
		}
		
		if (bean.getEspessuraFinal() != null) {
			hql.append(" and comp.espessuraFinal.idDetalheCaracteristica = :idEspessuraFinal ");
			parameters.put("idEspessuraFinal", bean.getEspessuraFinal().getIdDetalheCaracteristica());
		}
		
		// Results are sorted by composition code, highest first, after all filters have been
		// applied.
		hql.append(" order by comp.cdComposicao desc ");
		
		// The select aliases match the Composicao property names used in the where clauses, and
		// the entity class is passed with the query text and the parameter map.
		return dao.namedQuery(Composicao.class, hql.toString(), parameters);
	}
	
	/**
	 * A new initializer is made on each call. The entity is loaded first and then handed to it,
	 * and its result is what is returned.
	 */
	public Composicao getPesquisaComposicao(Serializable idComposicao) throws AntaraException {
		ComposicaoPesagemLookupInitializer initializer = new ComposicaoPesagemLookupInitializer();
		Composicao composicao = dao.load(Composicao.class, idComposicao);
		return initializer.initialize(composicao);
	}
	
}
