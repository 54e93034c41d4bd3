/*
 * Saves and queries representative commission records through an injected DaoManager, mostly with
 * hand-built HQL. Saving first confirms that no other record uses the same code. The loaders call
 * dao.initialize on the associations that callers navigate. Three search methods build the same
 * projection of commission items into ComissaoRepresentanteClienteDTO. They differ only in their
 * filter (client, representative or a single version) and share
 * inicializaComissaoRepresentanteClienteDTO for the initialization step. The remaining methods
 * compute the next free code, feed the report, delete a client's commissions and count matching
 * records or movements.
 */
package com.belrifen.antara.financeiro.comissao.dao;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentante;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentanteItem;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentanteVersao;
import com.belrifen.antara.financeiro.comissao.dto.ComissaoRepresentanteClienteDTO;
import com.belrifen.antara.financeiro.comissao.interfaces.ComissaoRepresentanteInterfaceFilter;
import com.belrifen.antara.financeiro.comissao.report.ComissaoRepresentanteReportView;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ComissaoRepresentanteDAO {

	
	/**
	 * This is the single data-access entry point; every query, save, delete and initialize call in
	 * this class goes through it.
	 */
	@Resource
	private DaoManager dao;
	
	
	@AntaraTransactional
	public void save(ComissaoRepresentante comissaoRepresentante) {
		this.verificarUnicidadeCodigo(comissaoRepresentante);
		dao.save(comissaoRepresentante);
	}

	
	/**
	 * Throws CODIGO_JA_UTILIZADO as soon as consultaCodigoExistente reports at least one other
	 * record holding the same code.
	 */
	private void verificarUnicidadeCodigo(ComissaoRepresentante comissaoRepresentante) {
		Long count = this.consultaCodigoExistente(comissaoRepresentante);
		if (count > 0) {
			throw new BusinessRuleException("CODIGO_JA_UTILIZADO", true);
		}		
	}

	
	private Long consultaCodigoExistente(ComissaoRepresentante comissaoRepresentante) {
		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select count(comi) from ComissaoRepresentante comi ");
		hql.append("where comi.cdComissaoRepresentante = :cdComissaoRepresentante ");
		parameters.put("cdComissaoRepresentante", comissaoRepresentante.getCdComissaoRepresentante());
		// An existing record excludes its own id, so re-saving it with an unchanged code is not a
		// duplicate; a new record with a null id is compared against every row. For example, id 7
		// with code 15 counts only rows that have code 15 and an id other than 7.
		if (comissaoRepresentante.getIdComissaoRepresentante() != null) {
			hql.append("and comi.idComissaoRepresentante <> :idComissaoRepresentante ");
			parameters.put("idComissaoRepresentante", comissaoRepresentante.getIdComissaoRepresentante());
		}
		Long count = dao.uniqueNamedQuery(hql.toString(), parameters);
		return count;
	}
	
	
	@AntaraTransactional
	public void delete(ComissaoRepresentante comissaoRepresentante) {
		dao.delete(comissaoRepresentante);
	}

	
	/**
	 * Matches records by example, then initializes each result's representative, client, version
	 * collection and current version, with that version's accounting value and payment modality.
	 * Unlike loadComissaoRepresentante, it does not initialize version items.
	 */
	public List<ComissaoRepresentante> queryByExample(ComissaoRepresentante comissaoRepresentante) {
		List<ComissaoRepresentante> result = dao.queryByExample(ComissaoRepresentante.class, comissaoRepresentante);
		for (ComissaoRepresentante bean : result) {
			dao.initialize(bean.getRepresentante());
			dao.initialize(bean.getCliente());
			dao.initialize(bean.getComissoesRepresentantesVersoes());
			ComissaoRepresentanteVersao versao = bean.getVersaoAtual();
			// The current version can be null, so its associations are touched only when it
			// exists.
			if (versao != null) {
				dao.initialize(versao);
				dao.initialize(versao.getValorContabil());
				dao.initialize(versao.getModalidadePagamento());
			}
		}
		return result;
	}


	/**
	 * Loads by id and walks the whole tree: every version, and every item of each version with its
	 * article group, skin state and article. The returned graph can then be read without further
	 * loading.
	 */
	public ComissaoRepresentante loadComissaoRepresentante(Integer idComissaoRepresentante) {
		ComissaoRepresentante comissaoRepresentante = dao.load(ComissaoRepresentante.class, idComissaoRepresentante);
		dao.initialize(comissaoRepresentante.getRepresentante());
		dao.initialize(comissaoRepresentante.getCliente());
		dao.initialize(comissaoRepresentante.getComissoesRepresentantesVersoes());
		for (ComissaoRepresentanteVersao comissaoRepresentanteVersao : comissaoRepresentante.getComissoesRepresentantesVersoes()) {
			dao.initialize(comissaoRepresentanteVersao);
			dao.initialize(comissaoRepresentanteVersao.getValorContabil());
			dao.initialize(comissaoRepresentanteVersao.getComissoesRepresentantesItens());
			dao.initialize(comissaoRepresentanteVersao.getModalidadePagamento());
			for (ComissaoRepresentanteItem comissaoRepresentanteItem : comissaoRepresentanteVersao.getComissoesRepresentantesItens()) {
				dao.initialize(comissaoRepresentanteItem);
				dao.initialize(comissaoRepresentanteItem.getGrupoArtigo());
				dao.initialize(comissaoRepresentanteItem.getEstadoPele());
				dao.initialize(comissaoRepresentanteItem.getArtigo());
			}
		}
		return comissaoRepresentante;
	}


	/**
	 * Returns item rows of active commissions, restricted to the latest version, for
	 * representatives linked to the filter's client. Rows are ordered by commission and then by
	 * starting day, so each commission's day ranges arrive in ascending order. The filter's client
	 * must be set because its code is read unconditionally.
	 */
	public List<ComissaoRepresentanteClienteDTO> buscaComissoesRepresentantesDoCliente(ComissaoRepresentanteInterfaceFilter filter) {
		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select crve as comissaoRepresentanteVersao ");
		hql.append(", repr as representante ");
		hql.append(", cocl as cliente ");
		hql.append(", core.dmTipoValorComissao as dmTipoValorComissao ");
		hql.append(", crit.percentualComissao as peComissao ");
		hql.append(", crit.nrDiasInicial as nrDiasInicial ");
		hql.append(", crit.nrDiasFinal as nrDiasFinal ");
		hql.append(", espe as estadoPele ");
		hql.append(", grar as grupoArtigo ");
		hql.append(", arti as artigo ");
		hql.append("from ComissaoRepresentanteItem crit  ");
		hql.append("inner join crit.comissaoRepresentanteVersao crve ");
		hql.append("inner join crve.comissaoRepresentante core ");
		hql.append("inner join core.representante repr ");
		hql.append("left join crit.estadoPele espe ");
		hql.append("left join crit.grupoArtigo grar ");
		hql.append("left join core.cliente cocl ");
		hql.append("left join crit.artigo arti ");
		hql.append(" where 1=1 ");
		
		// This subquery keeps only representatives registered for this client in
		// PessoaRepresentante; the same :cdCliente parameter is bound once and reused below.
		hql.append(" and repr.cdPessoa in (select prep.cdPessoa from PessoaRepresentante pere ");
		hql.append("\t\t\t\t\t\tinner join pere.cliente clie ");
		hql.append("\t\t\t\t\t\tinner join pere.representante prep ");
		hql.append("\t\t\t\t\t\twhere clie.cdPessoa = :cdCliente ) ");
		
		// Keeps commissions made for this client as well as general ones with no client; the left
		// join on core.cliente leaves cocl null for the general ones.
		hql.append("and (cocl is null or cocl.cdPessoa = :cdCliente) ");
		parameters.put("cdCliente", filter.getCliente().getCdPessoa());
		// The value-type filter applies only when it is set; a null value returns every type.
		if (filter.getDmTipoValorComissao() != null) {
			hql.append("and core.dmTipoValorComissao = :tipoValorComissao ");
			parameters.put("tipoValorComissao",filter.getDmTipoValorComissao());
		} 
		hql.append(" and core.ativoInativo = :ativoInativo ");
		parameters.put("ativoInativo", AtivoInativo.ATIVO);
		
		// This correlated subquery keeps only the highest nrVersao of each commission; for
		// example, versions 1, 2 and 3 yield only the item rows of version 3.
		hql.append("and crve.nrVersao = (select max(vers.nrVersao) from ComissaoRepresentanteVersao vers ");
		hql.append("\t\t\t\t\t\tinner join vers.comissaoRepresentante comi ");
		hql.append("\t\t\t\t\t\twhere comi.idComissaoRepresentante = core.idComissaoRepresentante ) ");
		hql.append("order by core.idComissaoRepresentante, crit.nrDiasInicial ");

		// One DTO comes back per commission item row, carrying its version, parties, value type,
		// percentage and day range.
		List<ComissaoRepresentanteClienteDTO> result = dao.namedQuery(ComissaoRepresentanteClienteDTO.class, hql.toString(), parameters);
		this.inicializaComissaoRepresentanteClienteDTO(result);
		return result;
	}

	
	/**
	 * Initializes each DTO's client, representative, skin state, article group and version, then
	 * that version's commission, the commission's current version and that version's payment
	 * modality. getVersaoAtual is dereferenced without a null check, so every commission reached
	 * here needs a current version. The article is not initialized.
	 */
	private void inicializaComissaoRepresentanteClienteDTO(List<ComissaoRepresentanteClienteDTO> result) {
		for (ComissaoRepresentanteClienteDTO comissaoRepresentanteClienteDTO : result) {
			dao.initialize(comissaoRepresentanteClienteDTO.getCliente());
			dao.initialize(comissaoRepresentanteClienteDTO.getRepresentante());
			dao.initialize(comissaoRepresentanteClienteDTO.getEstadoPele());
			dao.initialize(comissaoRepresentanteClienteDTO.getGrupoArtigo());
			dao.initialize(comissaoRepresentanteClienteDTO.getComissaoRepresentanteVersao());
			dao.initialize(comissaoRepresentanteClienteDTO.getComissaoRepresentanteVersao().getComissaoRepresentante());
			dao.initialize(comissaoRepresentanteClienteDTO.getComissaoRepresentanteVersao().getComissaoRepresentante().getVersaoAtual());			
			dao.initialize(comissaoRepresentanteClienteDTO.getComissaoRepresentanteVersao().getComissaoRepresentante().getVersaoAtual().getModalidadePagamento());						
		}
	}

	
	/**
	 * Uses the same projection, active and latest-version rules and ordering as the client search,
	 * but filters on the representative's code. There is no PessoaRepresentante check, so every
	 * such commission of the representative is returned, whatever its client. The filter's
	 * representative must be set.
	 */
	public List<ComissaoRepresentanteClienteDTO> buscaComissoesRepresentantesDoRepresentante(ComissaoRepresentanteInterfaceFilter filter) {
		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select crve as comissaoRepresentanteVersao ");
		hql.append(", repr as representante ");
		hql.append(", clie as cliente ");
		hql.append(", core.dmTipoValorComissao as dmTipoValorComissao ");
		hql.append(", crit.percentualComissao as peComissao ");
		hql.append(", crit.nrDiasInicial as nrDiasInicial ");
		hql.append(", crit.nrDiasFinal as nrDiasFinal ");
		hql.append(", espe as estadoPele ");
		hql.append(", grar as grupoArtigo ");
		hql.append(", arti as artigo ");
		
		
		hql.append("from ComissaoRepresentanteItem crit ");
		hql.append("inner join crit.comissaoRepresentanteVersao crve ");
		hql.append("inner join crve.comissaoRepresentante core ");
		hql.append("inner join core.representante repr ");
		
		hql.append("left join crit.estadoPele espe ");
		hql.append("left join crit.grupoArtigo grar ");			
		hql.append("left join crit.artigo arti ");
		
		hql.append("left join core.cliente clie ");  //tem que ser esquerda caso seja comissao do representante separado do cliente...
								
		hql.append("where repr.cdPessoa = :cdRepresentante ");
		parameters.put("cdRepresentante", filter.getRepresentante().getCdPessoa());
		

		if (filter.getDmTipoValorComissao() != null) {
			hql.append("and core.dmTipoValorComissao = :tipoValorComissao ");
			parameters.put("tipoValorComissao",filter.getDmTipoValorComissao());
		} 
		
		hql.append(" and core.ativoInativo = :ativoInativo ");
		parameters.put("ativoInativo", AtivoInativo.ATIVO);
		hql.append("and crve.nrVersao = (select max(vers.nrVersao) from ComissaoRepresentanteVersao vers ");
		hql.append("\t\t\t\t\t\tinner join vers.comissaoRepresentante comi ");
		hql.append("\t\t\t\t\t\twhere comi.idComissaoRepresentante = core.idComissaoRepresentante ) ");
		hql.append("order by core.idComissaoRepresentante, crit.nrDiasInicial ");

		List<ComissaoRepresentanteClienteDTO> result = dao.namedQuery(ComissaoRepresentanteClienteDTO.class, hql.toString(), parameters);
		this.inicializaComissaoRepresentanteClienteDTO(result);
		return result;
	}


	/**
	 * Returns the item rows of one version chosen by id, with no latest-version rule and no
	 * ordering. The result is empty when the parent commission is inactive.
	 */
	public List<ComissaoRepresentanteClienteDTO> buscaComissoesRepresentantesPelaComissaoRepresentanteVersao(ComissaoRepresentanteVersao comissaoRepresentanteVersao) {
		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select crve as comissaoRepresentanteVersao ");
		hql.append(", repr as representante ");
		hql.append(", clie as cliente ");
		hql.append(", core.dmTipoValorComissao as dmTipoValorComissao ");
		hql.append(", crit.percentualComissao as peComissao ");
		hql.append(", crit.nrDiasInicial as nrDiasInicial ");
		hql.append(", crit.nrDiasFinal as nrDiasFinal ");
		hql.append(", espe as estadoPele ");
		hql.append(", grar as grupoArtigo ");
		hql.append(", arti as artigo ");
		
		hql.append("from ComissaoRepresentanteItem crit  ");
		hql.append("inner join crit.comissaoRepresentanteVersao crve ");
		hql.append("inner join crve.comissaoRepresentante core ");
		hql.append("inner join core.representante repr ");
		
		hql.append("left join crit.estadoPele espe ");
		hql.append("left join crit.grupoArtigo grar ");		
		hql.append("left join core.cliente clie ");
		hql.append("left join crit.artigo arti ");		
				
		hql.append("where crve.idComissaoRepresentanteVersao = :idVersao ");
		parameters.put("idVersao", comissaoRepresentanteVersao.getIdComissaoRepresentanteVersao());

		hql.append(" and core.ativoInativo = :ativoInativo ");
		parameters.put("ativoInativo", AtivoInativo.ATIVO);

		List<ComissaoRepresentanteClienteDTO> result = dao.namedQuery(ComissaoRepresentanteClienteDTO.class, hql.toString(), parameters);
		this.inicializaComissaoRepresentanteClienteDTO(result);
		return result;
	}


	/**
	 * The next code is the highest existing code plus one, or 1 on an empty table, where max
	 * returns null; for example, a maximum of 41 gives 42. Gaps left by deleted codes are never
	 * filled.
	 */
	public Integer pesquisaProximoCodigo() {
		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select max(comi.cdComissaoRepresentante) from ComissaoRepresentante comi ");
		Number ultimoCodigoCadastrado = dao.uniqueNamedQuery(hql.toString(), parameters);
		return ultimoCodigoCadastrado == null ? 1 : ultimoCodigoCadastrado.intValue() + 1;
	}


	/**
	 * Flattens every version of one commission, not only the latest, into report rows ordered by
	 * version and then by item. The inner join means a version without an accounting value yields
	 * no rows. Items without a skin state or article group still appear, with those columns null.
	 */
	public List<ComissaoRepresentanteReportView> getReportList(ComissaoRepresentante comissaoRepresentante) {
		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select cove.idComissaoRepresentanteVersao as idComissaoRepresentanteVersao ");
		hql.append(", cove.nrVersao as nrVersao ");
		hql.append(", cove.dtVersao as dtVersao ");
		hql.append(", core.cdComissaoRepresentante as cdComissaoRepresentante ");
		hql.append(", core.nmComissaoRepresentante as nmComissaoRepresentante ");
		hql.append(", repr.cdPessoa as cdRepresentante ");
		hql.append(", repr.nmFantasia as nmRepresentante ");
		hql.append(", clie.cdPessoa as cdCliente ");
		hql.append(", clie.nmFantasia as nmCliente ");
		hql.append(", cori.percentualComissao as percentualComissao ");
		hql.append(", cori.nrDiasInicial as nrDiasInicial ");
		hql.append(", cori.nrDiasFinal as nrDiasFinal ");
		hql.append(", espe.cdDetalheCaracteristica as cdEstadoPele ");
		hql.append(", espe.nmDetalheCaracteristica as nmEstadoPele ");
		hql.append(", grar.cdDetalheCaracteristica as cdGrupoArtigo ");
		hql.append(", grar.nmDetalheCaracteristica as nmGrupoArtigo ");
		hql.append(", vaco.idValorContabil as idValorContabil ");
		hql.append(", vaco.nmValorContabil as nmValorContabil ");
		hql.append(", core.dmTipoValorComissao as dmTipoValorizacao ");
		hql.append("from ComissaoRepresentanteItem cori ");
		hql.append("left join cori.estadoPele espe ");
		hql.append("left join cori.grupoArtigo grar ");	
		hql.append("inner join cori.comissaoRepresentanteVersao cove ");
		hql.append("inner join cove.valorContabil vaco ");
		hql.append("inner join cove.comissaoRepresentante core ");
		hql.append("inner join core.representante repr ");
		hql.append("left join core.cliente clie ");
		hql.append("where core.idComissaoRepresentante = :idComissaoRepresentante ");
		parameters.put("idComissaoRepresentante", comissaoRepresentante.getIdComissaoRepresentante());
		hql.append("order by cove.idComissaoRepresentanteVersao, cove.nrVersao, cori.idComissaoRepresentanteItem, cori.nrDiasFinal ");

		return dao.namedQuery(ComissaoRepresentanteReportView.class, hql.toString(), parameters);
	}


	/**
	 * Loads every commission whose client is the given person and deletes each one through
	 * dao.delete. Commissions without a client are never reached, because the client join is
	 * inner.
	 */
	public void deleteAllFromCliente(Pessoa pessoa) {
		HQLBuilder builder = new HQLBuilder();
		builder.append("select core from ComissaoRepresentante core ");
		builder.append("inner join core.cliente clie ");
		builder.append("where clie.cdPessoa = :cdPessoa ", pessoa.getCdPessoa());
		List<ComissaoRepresentante> listFromCliente = dao.namedQuery(builder.toString(),builder.toNamedParameters());
		for (ComissaoRepresentante comissaoRepresentante : listFromCliente) {
			dao.delete(comissaoRepresentante);
		}
	}


	/**
	 * Returns true when another active commission exists for the same representative and the same
	 * client. When the bean has no client, it instead matches commissions for that representative
	 * that also have no client. The bean's own id is excluded when it has one, and its
	 * representative must be set.
	 */
	public boolean existeRepresentanteCliente(ComissaoRepresentante bean) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select count(comi) ");
		hql.append("from ComissaoRepresentante comi ");
		hql.append("where comi.representante.cdPessoa = :cdRepresentante ", bean.getRepresentante().getCdPessoa());
		if (bean.getIdComissaoRepresentante() != null) {
			hql.append("and comi.id != :idComissao ", bean.getIdComissaoRepresentante());
		}
		if (bean.getCliente() != null) {
			hql.append("and comi.cliente.cdPessoa = :cdCliente ", bean.getCliente().getCdPessoa());
		} else {
			hql.append("and comi.cliente is null ");
		}
		hql.append("and comi.ativoInativo = 'A' ");
		
		Number count = dao.uniqueNamedQuery(hql.toString(),hql.toNamedParameters());
		return count.longValue() > 0;
	}
	
	/**
	 * Counts commission movements tied to the given receivable-title commission id; any count
	 * above zero means at least one movement exists.
	 */
	public boolean existeMovimentoComissao(Integer idTituloReceberComissaoRepresentante){
		HQLBuilder hql = new HQLBuilder();
		hql.append(" SELECT COUNT(mocr) ")
			.append(" FROM MovimentoComissaoRepresentante mocr ")
			.append(" INNER JOIN mocr.tituloReceberComissaoRepresentante trcr ")
			.append(" WHERE trcr.idTituloReceberComissaoRepresentante = :idTituloRecebComissRepresentante ", idTituloReceberComissaoRepresentante);
		Number countMovimentosComissao = (Number) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		return countMovimentosComissao.intValue() > 0;
	}
}
