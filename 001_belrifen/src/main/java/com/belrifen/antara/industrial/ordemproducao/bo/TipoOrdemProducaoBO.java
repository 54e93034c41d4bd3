/*
 * Holds the business rules for production order types, with all persistence going through the
 * inherited dao. Before persisting, save runs two checks: a guard that blocks changing the closing
 * origin while production orders use the type, and a uniqueness query on the code. Lookups by id,
 * by code, by code list and by example pass their results through initialize so the associations
 * are loaded before return. The Produto and LinhaNumeracaoVolume overloads of get return their
 * result without initialize.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.IntegrityException;
import com.belrifen.antara.industrial.classificacao.domain.LinhaNumeracaoVolume;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.dao.BOTemplate;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class TipoOrdemProducaoBO extends BOTemplate<TipoOrdemProducao> {

	public TipoOrdemProducaoBO() {
		super(TipoOrdemProducao.class);		
	}
	
	/**
	 * The origin guard runs first, and because of && the order count query runs only when the
	 * stored origin differs. A record without an id skips both, since each helper returns false
	 * for it.
	 */
	@Override
	public TipoOrdemProducao save(TipoOrdemProducao tipoOrdemProducao) throws AntaraException {
		if(origemEncerramentoOpFoiModificado(tipoOrdemProducao) && exiseOpUsandoTipoOp(tipoOrdemProducao)){
			throw new BusinessRuleException("ORIGEM_ENCERRAMENTO_OP_NAO_PODE_SER_ALTERADO", true);
		}
		if(!validaUnicidade(tipoOrdemProducao)){
			throw new BusinessRuleException(DefaultMessages.get("MSG_CODIGO_JA_CADASTRADO"));
		}		
		dao.save(tipoOrdemProducao);
		return tipoOrdemProducao;
	}

	/**
	 * Returns true when no other row has the same code. For a new type (id null), any row with
	 * that code is a clash. For an existing type with id 5, the query adds id <> 5, so the record
	 * does not clash with itself. select 1 yields null when nothing matches, which is the passing
	 * case.
	 */
	private boolean validaUnicidade(TipoOrdemProducao tipoOrdemProducao) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		hql.append("select 1 from TipoOrdemProducao tiop ");
		hql.append(" where tiop.cdTipoOrdemProducao = ? ");
		params.add(tipoOrdemProducao.getCdTipoOrdemProducao());
		if(tipoOrdemProducao.getIdTipoOrdemProducao() != null){
			hql.append(" and tiop.idTipoOrdemProducao <> ? ");
			params.add(tipoOrdemProducao.getIdTipoOrdemProducao());
		}
		Number result = (Number)dao.uniqueResult(hql.toString(), params.toArray());
		return result == null;
	}
	
	/**
	 * Counts rows that have this id and the same origin, so a count of 0 means the stored value
	 * differs. A null origin needs is null because = ? with a null parameter matches nothing in
	 * SQL, which would make an unchanged null look modified.
	 */
	private Boolean origemEncerramentoOpFoiModificado(TipoOrdemProducao tipoOrdemProducao) throws AntaraException {
		if(tipoOrdemProducao.getIdTipoOrdemProducao() == null){
			return false;
		}
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select count(tipoOp) ");
		hql.append(" from TipoOrdemProducao as tipoOp ");
		hql.append(" where tipoOp.idTipoOrdemProducao = ?  ");
		params.add(tipoOrdemProducao.getIdTipoOrdemProducao());
		if(tipoOrdemProducao.getOrigemEncerramentoOp() != null){
			hql.append(" and tipoOp.origemEncerramentoOp = ? ");
			params.add(tipoOrdemProducao.getOrigemEncerramentoOp());
		} else{
			hql.append(" and tipoOp.origemEncerramentoOp is null ");
		}
		Number nrTipoOp = (Number)dao.uniqueResult(hql.toString(), params.toArray());
		return nrTipoOp.longValue() == 0;
	}
	
	/**
	 * Counts production orders joined to this type's id and returns true when at least one exists.
	 */
	private Boolean exiseOpUsandoTipoOp(TipoOrdemProducao tipoOrdemProducao) throws AntaraException {
		if(tipoOrdemProducao.getIdTipoOrdemProducao() == null){
			return false;
		}
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select count(ordem) ");
		hql.append(" from OrdemProducao as ordem ");
		hql.append(" inner join ordem.tipoOrdemProducao as tipoOp ");
		hql.append(" where tipoOp.idTipoOrdemProducao = ? ");
		params.add(tipoOrdemProducao.getIdTipoOrdemProducao());
		Number nrOps = (Number)dao.uniqueResult(hql.toString(), params.toArray());
		return nrOps != null && nrOps.longValue() > 0;
	}
	
	/**
	 * initialize tolerates a null result, so no check is needed here.
	 */
	public TipoOrdemProducao get(Integer id) throws AntaraException{
		TipoOrdemProducao result = dao.load(TipoOrdemProducao.class, id);
		initialize(result);
		return result;
	}
	
	/**
	 * A code with no match returns null, which initialize passes over.
	 */
	public TipoOrdemProducao getByCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		List<Object> param = new ArrayList<Object>();
		String hql = "select tiop from TipoOrdemProducao as tiop where tiop.cdTipoOrdemProducao = ? ";
		param.add(cdTipoOrdemProducao);
		TipoOrdemProducao result = (TipoOrdemProducao) dao.uniqueResult(hql.toString(), param.toArray());
		initialize(result);
		return result;
	}
	
	@Override	
	public List<TipoOrdemProducao> queryByExample(TipoOrdemProducao example) throws AntaraException {		
		List<TipoOrdemProducao> result = dao.queryByExample(TipoOrdemProducao.class, example, new String[]{"cdTipoOrdemProducao"});
		for (TipoOrdemProducao tipoOrdemProducao : result) {
			initialize(tipoOrdemProducao);
		}
		return result;
	}
	
	/**
	 * Forces loading of six associations and passes the initial and final estadoPele values to
	 * initializeDetalhe. A null input returns at once, so lookups that found nothing can call this
	 * freely.
	 */
	private void initialize(TipoOrdemProducao tipoOrdemProducao){
		if(tipoOrdemProducao == null){
			return;
		}
		dao.initialize(tipoOrdemProducao.getUnidadeMedida());
		dao.initialize(tipoOrdemProducao.getUnidadeMedidaGer());
		dao.initialize(tipoOrdemProducao.getProdutoElaboracao());		
		dao.initialize(tipoOrdemProducao.getGrupoTipoOrdemProducao());
		dao.initialize(tipoOrdemProducao.getTipoObservacaoControleTempo());
		dao.initialize(tipoOrdemProducao.getLinhaNumeracaoVolume());
		initializeDetalhe(tipoOrdemProducao.getEstadoPeleInicial());
		initializeDetalhe(tipoOrdemProducao.getEstadoPeleFinal());		
	}
	
	/**
	 * An IntegrityException becomes a message saying a linked production order exists. Any other
	 * exception is wrapped in AntaraException.
	 */
	@Override
	public void delete(TipoOrdemProducao obj) throws AntaraException {
		try{
			dao.delete(obj);
		} catch (IntegrityException e) {			
			throw new AntaraException(DefaultMessages.get("REGISTRO_NAO_PODE_SER_EXCLUIDO") + " " + DefaultMessages.get("EXISTE_ORDEM_PRODUCAO_VINCULADA") + ".");
		}catch (Exception e){
			throw new AntaraException(e);
		}
	}

	/**
	 * Matches types whose initial estadoPele id equals the product's estadoPele id. It returns the
	 * first row of the list, or null when nothing matches. The product and its estadoPele must be
	 * non-null.
	 */
	public TipoOrdemProducao get(Produto produto) {
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		hql.append("select tiop  ");
		hql.append("from TipoOrdemProducao as tiop ");
		hql.append("  where tiop.estadoPeleInicial.idDetalheCaracteristica = ? ");
		params.add(produto.getEstadoPele().getIdDetalheCaracteristica());
		List<TipoOrdemProducao> tiposOrdemProducao = dao.query(hql.toString(), params.toArray());
		return tiposOrdemProducao.size() > 0 ? tiposOrdemProducao.get(0) : null;
		
	}

	/**
	 * Matches on the association itself through uniqueResult.
	 */
	public TipoOrdemProducao get(LinhaNumeracaoVolume linhaNumeracaoVolume) {
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		hql.append("select tiop  ");
		hql.append("from TipoOrdemProducao as tiop ");
		hql.append("  where tiop.linhaNumeracaoVolume = ? ");
		params.add(linhaNumeracaoVolume);
		return (TipoOrdemProducao) dao.uniqueResult(hql.toString(), params.toArray());
	}

	/**
	 * Verifica se houve algum encerramento de OP para o <code>tipoOrdemProducao</code>.
	 */
	public boolean tipoOrdemProducaoPossuiEncerramentos(
			TipoOrdemProducao tipoOrdemProducao) {
		// Follows EncerramentoOP to its batch, then to the production order, then to the type, and
		// counts only closings whose dmSituacao is 'N'. An unsaved type returns false without
		// running a query.
		if(tipoOrdemProducao.getIdTipoOrdemProducao() == null){
			return false;
		}
		StringBuilder hql = new StringBuilder();
		hql.append("select count(tiop) from EncerramentoOP as enop ");
		hql.append("inner join enop.ordemProducaoBatch as opba ");
		hql.append("inner join opba.ordemProducao as orpr ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("where enop.dmSituacao = 'N' ");
		hql.append("and tiop.idTipoOrdemProducao = ? ");
		return (Long)dao.uniqueResult(hql.toString(), tipoOrdemProducao.getIdTipoOrdemProducao()) > 0;
	}

	/**
	 * Recebe uma lista de cds de Tipos de Ordem de Produção separadas por virgula e retorna 
	 * a lista de objetos correspondentes a estes cds ignorando os códigos que não foram localizados
	 * 
	 * @param cdsTiposOrdensProducoes
	 * @return Lista de objetos correspondentes aos cds
	 */
	public List<TipoOrdemProducao> getByCdsTipoOrdemProducao(
			String cdsTiposOrdensProducoes) {
		List<TipoOrdemProducao> result = new ArrayList<TipoOrdemProducao>();
		
		// Null or blank input returns the empty list.
		if (StringUtils.isBlank(cdsTiposOrdensProducoes)) {
			return result; 
		}
		
		// Any exception in the loop is printed, and the list filled so far is still returned.
		try {
			// Cria um set com os cds, evitando, por esta forma, repetição
			Set<String> cds = new HashSet<String>(Arrays.asList(cdsTiposOrdensProducoes.split(","))); 
			// Localiza os objetos em cada um dos cds
			for (String cdTipoOrdemProducao : cds) {
				// Spaces are stripped only after deduplication, so the set compares raw tokens.
				// For example, "A, B,A" splits into "A", " B" and "A"; the set keeps "A" and " B",
				// and lookups then run for A and B. Result order follows the HashSet, not the
				// input.
				cdTipoOrdemProducao = cdTipoOrdemProducao.replaceAll(" ", "");
				// Busca o Tipo de ordem através do cd
				TipoOrdemProducao tipo = this.getByCdTipoOrdemProducao(cdTipoOrdemProducao);
				if(tipo == null)
					continue;
				result.add(tipo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
}
